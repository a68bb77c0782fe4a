/*
 * Shows a two-choice dialog: two radio buttons in one group, with the first preselected, above 実行
 * and 取消 buttons. 実行 and the Enter key set isOk_ true and hide the dialog, 取消 sets it false and
 * hides it, and the window's close box sets it false. When the dialog is modal, hiding it lets the
 * caller's setVisible(true) return, and the caller then reads isOk() and isSelect1(). The result
 * lives in isOk_ and in the radio buttons' selection state, so it can still be read after the
 * dialog is hidden.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * 二択の処理選択ダイアログ。setVisible(true)から戻った後、isOk()とisSelect1()で結果を読む。
 * Enterで実行、閉じるボタンは取消と同じ。
 */
public class BranchDialog extends javax.swing.JDialog {

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JButton okButton;

    /**
     * Starts false and becomes true only through okButtonActionPerformed, so a dialog left by 取消
     * or the close box reports false.
     */
    private boolean isOk_ = false;

    public BranchDialog(java.awt.Frame parent, boolean modal, String title, String rButName1, String rButName2) {
        super(parent, modal);
        initComponents();
        setTitle(title);
        jRadioButton1.setText(rButName1);
        jRadioButton2.setText(rButName2);
        // Because the two buttons share buttonGroup1, one choice is always selected, so
        // isSelect1() false means the second choice.
        jRadioButton1.setSelected(true);
        // Packed again because the labels set above change the radio buttons' preferred sizes
        // after initComponents already packed.
        pack();
        JComponent root = getRootPane();
        // The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Enter triggers 実行
        // whichever component in the dialog has focus.
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        root.getActionMap().put("enter", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(e);
            }
        });
    }

    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jPanel2 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setName("Form"); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                isOk_ = false;
            }
        });

        jPanel1.setName("jPanel1"); // NOI18N
        // The border puts 10 px above and below the radio buttons and 50 px on each side.
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 50, 10, 50));
        jPanel1.setLayout(new java.awt.GridLayout(2, 1));
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setName("jRadioButton1"); // NOI18N
        jPanel1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setName("jRadioButton2"); // NOI18N
        jPanel1.add(jRadioButton2);
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        okButton.setText("実行");
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jPanel2.add(okButton);
        cancelButton.setText("取消");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOk_ = false;
                setVisible(false);
            }
        });
        jPanel2.add(cancelButton);
        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        isOk_ = true;
        setVisible(false);
    }

    public boolean isOk() {
        return isOk_;
    }

    /**
     * 一つ目を選んだか
     */
    public boolean isSelect1() {
        // Reads the live radio state, so it gives the same answer after 取消 as after 実行; only
        // isOk() tells the two apart.
        return jRadioButton1.isSelected();
    }
}
