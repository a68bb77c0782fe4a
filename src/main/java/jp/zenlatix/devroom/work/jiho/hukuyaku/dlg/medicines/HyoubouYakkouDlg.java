/*
 * Small modal editor for one text value, with OK and Cancel buttons. Callers load the current
 * value with setHyoubouyakkou, show the dialog, and after it closes check getIsOK before reading
 * getHyoubouyakkou. OK sets isOk_ to true and hides the dialog; Cancel and the
 * menu-shortcut-plus-R binding set it to false. A ValidateInputVerifier guards the field.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 標棒薬効Dlg
 *
 * 標棒薬効Dlg
 */
@SuppressWarnings("serial")
public class HyoubouYakkouDlg extends JDialog {

    /**
     * コンストラクタ
     */
    public HyoubouYakkouDlg(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
            this.pack();
        }

        // The verifier and the shortcut are installed only after any magnification and repack.
        initInputVerifier();
        addAction();
    }

    /**
     * Binds the menu shortcut plus R, active anywhere in the focused window, to cancel: isOk_
     * becomes false and the dialog is hidden.
     */
    private void addAction() {
        Action act1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                isOk_ = false;
                setVisible(false);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        getRootPane().getActionMap().put("return", act1);
    }

    /**
     * コンポーネント初期化メソッド
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        // Created as a HighLightNextFocusDealTextField; setHyoubouyakkou relies on this when it
        // casts the field back to that class.
        yakkouTextField = new HighLightNextFocusDealTextField();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing with the window's close button disposes the dialog without touching isOk_, so
        // getIsOK stays false unless OK was pressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(HyoubouYakkouDlg.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        setResizable(false);

        jPanel1.setName("jPanel1");

        // Initial text comes from the resource map and is normally replaced by setHyoubouyakkou.
        yakkouTextField.setText(resourceMap.getString("yakkouTextField.text"));
        yakkouTextField.setName("yakkouTextField");
        yakkouTextField.setPreferredSize(new Dimension(250, 21));
        yakkouTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                yakkouTextFieldActionPerformed(evt);
            }
        });
        yakkouTextField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                yakkouTextFieldFocusGained(evt);
            }
        });
        jPanel1.add(yakkouTextField);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setName("jPanel2");

        jButton1.setText(resourceMap.getString("jButton1.text"));
        jButton1.setName("jButton1");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        jButton2.setText(resourceMap.getString("jButton2.text"));
        jButton2.setName("jButton2");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pack();
    }

    /**
     * フォカスイベント発生
     *
     * @param evt イベント
     */
    private void yakkouTextFieldFocusGained(FocusEvent evt) {
    }

    /**
     * OKイベント発生
     *
     * @param evt イベント
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
    // On macOS an action event is ignored unless this button owns focus; a null event skips the
    // check and always confirms.
    if (evt != null && HukuyakuUtil.isMac() && !jButton1.isFocusOwner()) {
            return;
        }
        isOk_ = true;
        setVisible(false);
    }

    /**
     * CANCELイベント発生
     *
     * @param evt イベント
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // Same focus check as the OK button; a null event skips it and always cancels.
        if (evt != null && HukuyakuUtil.isMac() && !jButton2.isFocusOwner()) {
            return;
        }
        isOk_ = false;
        setVisible(false);
    }

    /**
     * テキストフィールドのアクションイベント
     *
     * @param evt イベント
     */
    private void yakkouTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Standalone launcher: shows the dialog on the event thread over a new frame and exits the JVM
     * when the window is closing.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                HyoubouYakkouDlg dialog = new HyoubouYakkouDlg(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * 標棒薬効をテキストボックス表示
     *
     * @param hyouboyakkoucd 標棒薬効
     */
    public void setHyoubouyakkou(String hyouboyakkoucd) {
        // The text is set as given, without passing through the input verifier, which Swing
        // consults only when focus leaves the field; the field's undo edits are then cleared.
        this.yakkouTextField.setText(hyouboyakkoucd);
        ((HighLightNextFocusDealTextField) this.yakkouTextField).clearUndoEdit();
    }
    /**
     * OKフラグ
     */
    private boolean isOk_ = false;

    /**
     * 標棒薬効を取得する
     *
     * @return 処理結果
     */
    public String getHyoubouyakkou() {
        // Returns the raw field text whether or not OK was pressed, so callers check getIsOK
        // first.
        return this.yakkouTextField.getText();
    }
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField yakkouTextField;

    /**
     * InputVerifier
     */
    private void initInputVerifier() {
        // Passes one check mode, MODE_VAR_LEN_BYTE, and the value 80 to the verifier, which Swing
        // calls before letting focus leave the field.
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        yakkouTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 80));
    }

    /**
     * オーケーフラグを戻す
     *
     * @return boolean値
     */
    public boolean getIsOK() {
        // True only after the OK button; Cancel and the shortcut make it false.
        return  isOk_;
    }
}
