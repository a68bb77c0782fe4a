/*
 * Modal dialog for editing one line of text: the caller loads a value with setHyoubouyakkou, shows
 * the dialog, and after it hides reads getIsOK and getHyoubouyakkou. The constructor builds the
 * widgets, attaches a ValidateInputVerifier to the text field and binds a menu-shortcut+R key.
 * jButton1 hides the dialog with isOk_ true, while jButton2 and the key binding hide it with isOk_
 * false. Because the dialog is hidden rather than disposed, the field's text can still be read
 * after it closes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

@SuppressWarnings("serial")
public class HyoubouYakkouDlg extends javax.swing.JDialog {
    public HyoubouYakkouDlg(java.awt.Frame parent, boolean modal) {
	super(parent, modal);
	// initInputVerifier and addAction use yakkouTextField and the root pane, so they must run
	// after initComponents has created them.
	initComponents();
	initInputVerifier();
	addAction();
    }
    /**
     * dialog内のアクションを定義します
     */
    private void addAction() {
	Action act1 = new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		isOk_ = false;
		setVisible(false);
	    }
	};
	// The modifier comes from the toolkit, so the binding is Command+R on a Mac and Ctrl+R on
	// Windows; it fires whenever the dialog window has focus, even while the text field is being
	// edited.
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
		KeyStroke.getKeyStroke(KeyEvent.VK_R,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
		"return");
	getRootPane().getActionMap().put("return", act1);
    }



    private void initComponents() {

        // The field is declared as JTextField but created as HighLightNextFocusDealTextField;
        // setHyoubouyakkou casts it back to call clearUndoEdit, so changing this type breaks that
        // cast.
        yakkouTextField = new HighLightNextFocusDealTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(HyoubouYakkouDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        yakkouTextField.setText(resourceMap.getString("yakkouTextField.text")); // NOI18N
        yakkouTextField.setName("yakkouTextField"); // NOI18N
        yakkouTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yakkouTextFieldActionPerformed(evt);
            }
        });
        yakkouTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkouTextFieldFocusGained(evt);
            }
        });

        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text field is fixed at 290 pixels wide; the buttons sit at the right edge behind a
        // gap of at least 181 that grows if the content gets wider.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(yakkouTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 290, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(181, Short.MAX_VALUE)
                .add(jButton1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton2)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(yakkouTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton2)
                    .add(jButton1))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the window to the layout's preferred sizes, and with setResizable(false) that
        // size stays fixed.
        pack();
    }//GEN-END:initComponents

    private void yakkouTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkouTextFieldFocusGained
    }//GEN-LAST:event_yakkouTextFieldFocusGained

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // MacとWindousの両方で動作するようにする
        if (evt != null && HukuyakuUtil.isMac()) {
        	// On a Mac an action event reaching this button while it lacks focus is ignored, so
        	// only a press on the focused button closes the dialog; a null event, as from a direct
        	// call, skips the check.
        	if (!jButton1.isFocusOwner())
        		return;
        }
	// The dialog is hidden, not disposed, so a caller blocked on a modal setVisible(true) resumes
	// and can still read isOk_ and the text.
	isOk_ = true;
	setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // MacとWindousの両方で動作するようにする
        if (evt != null && HukuyakuUtil.isMac()) {
        	if (!jButton2.isFocusOwner())
        		return;
        }
	// Same closing path as jButton1 but reports false, like the key binding in addAction.
	isOk_ = false;
	setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void yakkouTextFieldActionPerformed(ActionEvent evt) {}

    /**
     * Standalone launch for trying the dialog: it is created on the event thread with a throwaway
     * JFrame parent, and closing it ends the JVM.
     */
    public static void main(String args[]) {
	java.awt.EventQueue.invokeLater(new Runnable() {
	    public void run() {
		HyoubouYakkouDlg dialog = new HyoubouYakkouDlg(new javax.swing.JFrame(), true);
		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
		    @Override
		    public void windowClosing(java.awt.event.WindowEvent e) {
			System.exit(0);
		    }
		});
		dialog.setVisible(true);
	    }
	});
    }

    /**
     * Loads the value to edit, then calls clearUndoEdit on the field; the cast relies on
     * initComponents having created a HighLightNextFocusDealTextField.
     */
    public void setHyoubouyakkou(String str) {
	yakkouTextField.setText(str);
	((HighLightNextFocusDealTextField)yakkouTextField).clearUndoEdit();
    }

    /**
     * Starts false and is set only by the two button handlers and the key action; closing through
     * the window's close box leaves it unchanged.
     */
    private boolean isOk_ = false;
    public String getHyoubouyakkou() {
	return yakkouTextField.getText();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JTextField yakkouTextField;
    // End of variables declaration//GEN-END:variables

    /**
     * 標榜薬効入力用の入力チェックInputVerifierをセットする。
     */
    private void initInputVerifier() {
	// The one-element array and the limit 80 are handed to ValidateInputVerifier, which Swing
	// consults when the field is about to lose focus.
	final int[] CHK_LEN = { 13 };
	yakkouTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 80));
    }

    /**
     * ＯＫで終了したかどうかを判定する。
     *
     * @return ＯＫで終了した場合true
     */
    public boolean getIsOK() {
	// Reflects whichever handler last hid the dialog, so read it after setVisible(true) returns.
	return isOk_;
    }

}
