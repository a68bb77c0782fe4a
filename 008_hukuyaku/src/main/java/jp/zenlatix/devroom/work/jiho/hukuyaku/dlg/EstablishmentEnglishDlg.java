/*
 * A Swing dialog for editing an establishment's name, address and telephone number next to their
 * English versions, with values loaded from and written back to a UserEstablishBean. A caller
 * constructs it, calls setData, shows it, and after it hides reads isOk and, if wanted, getData
 * into a bean. OK hides the dialog with isOk_ true only when the English lengths pass check;
 * Cancel, or the menu-shortcut-plus-R key, hides it with isOk_ false. Typing in the phone field
 * arms autoFillNumberEng, so the next focus loss rebuilds the English phone with a "+81-" prefix.
 * Each field gets a ValidateInputVerifier, and a custom policy fixes the Tab order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

public class EstablishmentEnglishDlg extends javax.swing.JDialog {

    /**
     * Becomes true only when OK passes check, and false after Cancel or the cancel shortcut;
     * closing the window with its close box changes neither, so it keeps its last value, which
     * starts false.
     */
    public boolean isOk() {
        return isOk_;
    }
    private boolean isOk_ = false;
    /**
     * Set by every key typed into telTextField and cleared by telTextFieldFocusLost, so the
     * English phone is regenerated only after the user typed in the phone field, never when
     * setData fills it in code.
     */
    private boolean autoFillNumberEng = false;

    /** Creates new form EstablishmentEnglishDlg */
    public EstablishmentEnglishDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The dialog is packed again after DlgUtil.changeMagnification so that the window size
        // follows whatever that call changed in its components.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
            pack();
        }
        // These steps must follow initComponents, since the shortcut binding, the verifiers and
        // the focus policy all refer to the components it creates.
        addAction();
        initInputVerifier();
        setFocusTraversalPolicy(new EstablishmentEnglishFocusPolicy());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        nameTextField = new HighLightNextFocusDealTextField();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        nameEngTextArea = new CancelTabTextArea(true);
        jPanel7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        address1TextField = new HighLightNextFocusDealTextField();
        address2TextField = new HighLightNextFocusDealTextField();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        addressEngTextArea = new CancelTabTextArea(true);
        jPanel9 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        telTextField = new HighLightNextFocusDealTextField();
        jPanel10 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        telEngTextField = new HighLightNextFocusDealTextField();
        jPanel3 = new javax.swing.JPanel();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles and texts are looked up by key, such as "Form.title", in the resource map that
        // the application framework keeps for this dialog class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(EstablishmentEnglishDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        // Three rows by two columns, filled in add order: name, English name, address, English
        // address, phone, English phone, so the left column holds the original values and the
        // right column their English versions.
        jPanel4.setLayout(new java.awt.GridLayout(3, 2));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(265, 75));
        // FlowLayout alignment 0 is FlowLayout.LEFT; each cell stacks a label and its field
        // left-aligned inside a 265 by 75 panel.
        jPanel5.setLayout(new java.awt.FlowLayout(0));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(235, 13));
        jPanel5.add(jLabel1);

        nameTextField.setText(resourceMap.getString("nameTextField.text")); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new java.awt.Dimension(235, 19));
        jPanel5.add(nameTextField);

        jPanel4.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(265, 75));
        jPanel6.setLayout(new java.awt.FlowLayout(0));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(235, 13));
        jPanel6.add(jLabel4);

        // The English name pane never shows a vertical scroll bar and is only 36 pixels high, so
        // the text area relies on line wrap to keep its text within the visible width.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(235, 36));

        nameEngTextArea.setColumns(20);
        nameEngTextArea.setLineWrap(true);
        nameEngTextArea.setRows(5);
        nameEngTextArea.setName("nameEngTextArea"); // NOI18N
        nameEngTextArea.setPreferredSize(new java.awt.Dimension(144, 42));
        jScrollPane1.setViewportView(nameEngTextArea);

        jPanel6.add(jScrollPane1);

        jPanel4.add(jPanel6);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(265, 75));
        jPanel7.setLayout(new java.awt.FlowLayout(0));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(215, 13));
        jPanel7.add(jLabel2);

        address1TextField.setText(resourceMap.getString("address1TextField.text")); // NOI18N
        address1TextField.setName("address1TextField"); // NOI18N
        address1TextField.setPreferredSize(new java.awt.Dimension(215, 19));
        jPanel7.add(address1TextField);

        address2TextField.setText(resourceMap.getString("address2TextField.text")); // NOI18N
        address2TextField.setName("address2TextField"); // NOI18N
        address2TextField.setPreferredSize(new java.awt.Dimension(215, 19));
        jPanel7.add(address2TextField);

        jPanel4.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(265, 75));
        jPanel8.setLayout(new java.awt.FlowLayout(0));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(235, 13));
        jPanel8.add(jLabel5);

        // Both scroll bars are off for the English address, and its text area does not wrap, so
        // text beyond the visible area stays hidden rather than scrolled.
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(235, 36));

        addressEngTextArea.setColumns(20);
        addressEngTextArea.setRows(5);
        addressEngTextArea.setName("addressEngTextArea"); // NOI18N
        addressEngTextArea.setPreferredSize(new java.awt.Dimension(235, 36));
        jScrollPane2.setViewportView(addressEngTextArea);

        jPanel8.add(jScrollPane2);

        jPanel4.add(jPanel8);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(265, 75));
        jPanel9.setLayout(new java.awt.FlowLayout(0));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(135, 13));
        jPanel9.add(jLabel3);

        telTextField.setText(resourceMap.getString("telTextField.text")); // NOI18N
        telTextField.setName("telTextField"); // NOI18N
        telTextField.setPreferredSize(new java.awt.Dimension(135, 19));
        // These two listeners drive the English phone autofill: keyTyped arms the flag and
        // focusLost consumes it.
        telTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                telTextFieldFocusLost(evt);
            }
        });
        telTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                telTextFieldKeyTyped(evt);
            }
        });
        jPanel9.add(telTextField);

        jPanel4.add(jPanel9);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(265, 75));
        jPanel10.setLayout(new java.awt.FlowLayout(0));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jLabel6.setPreferredSize(new java.awt.Dimension(235, 13));
        jPanel10.add(jLabel6);

        telEngTextField.setText(resourceMap.getString("telEngTextField.text")); // NOI18N
        telEngTextField.setName("telEngTextField"); // NOI18N
        telEngTextField.setPreferredSize(new java.awt.Dimension(235, 19));
        jPanel10.add(telEngTextField);

        jPanel4.add(jPanel10);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel3.setName("jPanel3"); // NOI18N
        // FlowLayout alignment 1 is FlowLayout.CENTER, with 20 pixels between the OK and Cancel
        // buttons and a 5 pixel vertical gap.
        jPanel3.setLayout(new java.awt.FlowLayout(1, 20, 5));

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        jPanel3.add(okBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel3.add(cancelBut);

        jPanel2.add(jPanel3, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A call with a null event skips the Mac focus test, so code can trigger OK directly; when
     * check fails the dialog stays open and isOk_ keeps its previous value.
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButActionPerformed
        // macの場合、OKボタンがフォーカスを持っていなければ何もしない
        if (evt != null && HukuyakuUtil.isMac()) {
            if (!okBut.isFocusOwner()) return;
        }
        if (!check()) return;
        isOk_ = true;
        // The dialog is hidden, not disposed, so a modal show returns to the caller while the
        // fields still hold the values getData reads.
        setVisible(false);
    }//GEN-LAST:event_okButActionPerformed

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        isOk_ = false;
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    /**
     * The phone text is taken as typed and only one leading '0' is dropped. For example,
     * "03-1234-5678" becomes "+81-3-1234-5678" (15 characters) and is then cut by
     * Validate.cutStringByByteLength to at most 16; "0012" becomes "+81-012", and an empty field
     * gives "+81-".
     */
    private void telTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_telTextFieldFocusLost
        if (!autoFillNumberEng) return;
        String tellNo = telTextField.getText();
        if (tellNo.length() > 0 && !tellNo.equals("")) {
            char one = tellNo.charAt(0);
            if (one == '0') {
                tellNo = tellNo.substring(1);
            }
            StringBuffer headNo = new StringBuffer("+81-");
            headNo.append(tellNo);
            telEngTextField.setText(Validate.cutStringByByteLength(headNo.toString(), 16));
        } else {
            telEngTextField.setText("+81-");
        }
        // Clearing the flag means later focus losses without new typing leave any manual edit of
        // the English phone untouched.
        autoFillNumberEng = false;
    }//GEN-LAST:event_telTextFieldFocusLost

    private void telTextFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_telTextFieldKeyTyped
        autoFillNumberEng = true;
    }//GEN-LAST:event_telTextFieldKeyTyped

    /**
     * Lengths are counted with String.length against 48, 50 and 16. Every failing rule adds its
     * own line, so a 50-character English name plus a 17-character English phone yields one dialog
     * listing both errors before it returns false.
     */
    private boolean check() {
        StringBuffer buf = new StringBuffer();

        if (nameEngTextArea.getText().length() > 48) buf.append("施設名英名は、48文字以内で指定してください" + "\n");
        if (addressEngTextArea.getText().length() > 50) buf.append("住所英名は、50文字以内で指定してください" + "\n");
        if (telEngTextField.getText().length() > 16) buf.append("電話番号英名は、16文字以内で指定してください" + "\n");

        if (buf.length() > 0) {
            MessageDialog.showMessageDialog(this, "設定にエラーがあります" + "\n" + buf.toString());
            return false;
        }
        return true;
    }

    private boolean checkVerifier() {
        return (nameEngTextArea.getText().length() == 0 || Validate.checkHankakuEisuuSpace(nameEngTextArea.getText())) &&
                (addressEngTextArea.getText().length() == 0 || Validate.checkHankakuEisuuSpace(addressEngTextArea.getText()))  &&
                (telTextField.getText().length() == 0 || Validate.checkHankakuEisuuSpace(telTextField.getText())) &&
                (telEngTextField.getText().length() == 0 || Validate.checkHankakuEisuuSpace(telEngTextField.getText()));
    }

    /**
     * The bean must be non-null. When it has no English phone (null or empty), one is derived from
     * getTel through getTelEngByTel and cut to 16; for example, tel "0612345678" gives
     * "+81-612345678". Setting text does not arm autoFillNumberEng, since only typed keys do.
     */
    public void setData(UserEstablishBean bean) {

        nameTextField.setText(bean.getName());
        nameEngTextArea.setText(bean.getNameEng());
        address1TextField.setText(bean.getAddress1());
        address2TextField.setText(bean.getAddress2());
        addressEngTextArea.setText(bean.getAddressEng());
        telTextField.setText(bean.getTel());
        if (bean.getTelEng() == null || bean.getTelEng().length() == 0) {
            telEngTextField.setText(Validate.cutStringByByteLength(getTelEngByTel(bean.getTel()), 16));
        } else {
            telEngTextField.setText(bean.getTelEng());
        }
        // データセット時に変更内容のセットは除去
        clearUndoHistory();
    }

    /**
     * All seven field values are written into the bean passed in, which is changed in place and
     * returned; isOk is not consulted, so the caller decides whether to call this after a cancel.
     */
    public UserEstablishBean getData(UserEstablishBean bean) {

        bean.setName(nameTextField.getText());
        bean.setNameEng(nameEngTextArea.getText());
        bean.setAddress1(address1TextField.getText());
        bean.setAddress2(address2TextField.getText());
        bean.setAddressEng(addressEngTextArea.getText());
        bean.setTel(telTextField.getText());
        bean.setTelEng(telEngTextField.getText());

        return bean;
    }

    /**
     * Prefixes "+81-" and drops one leading "0" when present; an empty tel returns just "+81-".
     * Unlike the focus-lost path, this method does not cut the result, so setData applies the 16
     * limit itself.
     */
    private String getTelEngByTel(String tel) {
        String result = "+81-";
        if (tel.length() > 0) {
            if (tel.startsWith("0")) {
                result += tel.substring(1);
            } else {
                result += tel;
            }
        }
        return result;
    }

    private void initInputVerifier() {
        // One code array is shared by the name, address and both phone fields, and a second by the
        // two English text areas; the second argument is the length passed to each verifier, and
        // the English name and address use the same 48 and 50 that check enforces.
        int[] CHK_LEN = { 13 };
        nameTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 36));
        address1TextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 30));
        address2TextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 30));
        int[] CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU = { 2, 9 };
        nameEngTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU, 48));
        addressEngTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU, 50));
        telTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 16));
        telEngTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 16));
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // A standalone launcher that builds the dialog on the event dispatch thread with a
        // throwaway owner frame and exits the JVM when its window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                EstablishmentEnglishDlg dialog = new EstablishmentEnglishDlg(new javax.swing.JFrame(), true);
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
     * The binding works from any field because it uses WHEN_IN_FOCUSED_WINDOW; the key is the
     * platform menu shortcut modifier plus R, and the string "cancel" links the InputMap entry to
     * the ActionMap entry, so both must change together.
     */
    private void addAction() {
        // キャンセル
        Action act1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Focus is requested for the dialog before the cancel handler runs, so the
                // shortcut path passes through a focus change before the dialog is hidden.
                requestFocus();
                cancelButActionPerformed(e);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "cancel");
        getRootPane().getActionMap().put("cancel", act1);
    }

    /**
     * Tab order is fixed as name, English name, address 1, address 2, English address, phone,
     * English phone, OK, Cancel, then back to name; any other component falls back to the layout
     * order of LayoutFocusTraversalPolicy.
     */
    class EstablishmentEnglishFocusPolicy extends LayoutFocusTraversalPolicy {
        public Component getComponentAfter( Container container, Component component)
        {
            if (component == nameTextField) return nameEngTextArea;
            else if (component == nameEngTextArea) return address1TextField;
            else if (component == address1TextField) return address2TextField;
            else if (component == address2TextField) return addressEngTextArea;
            else if (component == addressEngTextArea) return telTextField;
            else if (component == telTextField) return telEngTextField;
            else if (component == telEngTextField) return okBut;
            else if (component == okBut) return cancelBut;
            else if (component == cancelBut) return nameTextField;
            else return super.getComponentAfter(container, component);
        }

        //逆順フォーカス移動の実装
        public Component getComponentBefore(Container container, Component component)
        {
            // This list is the exact reverse of getComponentAfter, so adding or reordering a field
            // means editing both methods to keep Tab and Shift-Tab consistent.
            if (component == cancelBut) return okBut;
            else if (component == okBut) return telEngTextField;
            else if (component == telEngTextField) return telTextField;
            else if (component == telTextField) return addressEngTextArea;
            else if (component == addressEngTextArea) return address2TextField;
            else if (component == address2TextField) return address1TextField;
            else if (component == address1TextField) return nameEngTextArea;
            else if (component == nameEngTextArea) return nameTextField;
            else if (component == nameTextField) return cancelBut;
            else return super.getComponentBefore(container, component);
        }
    } // end of class

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField address1TextField;
    /**
     * These fields are declared as plain Swing types, but initComponents assigns the custom
     * subclasses, and clearUndoHistory casts back to them to call clearUndoEdit. A plain
     * JTextField or JTextArea assigned here would make those casts throw ClassCastException.
     */
    private javax.swing.JTextField address2TextField;
    private javax.swing.JTextArea addressEngTextArea;
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * nameEngTextArea and addressEngTextArea hold CancelTabTextArea instances; the remaining text
     * fields hold HighLightNextFocusDealTextField instances.
     */
    private javax.swing.JTextArea nameEngTextArea;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton okBut;
    private javax.swing.JTextField telEngTextField;
    private javax.swing.JTextField telTextField;
    // End of variables declaration//GEN-END:variables

    public void clearUndoHistory() {
        // 現在フィールドのすべての履歴をクリア（復元不可能）
        ((HighLightNextFocusDealTextField) nameTextField).clearUndoEdit();
        ((CancelTabTextArea) nameEngTextArea).clearUndoEdit();
        ((HighLightNextFocusDealTextField) address1TextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField) address2TextField).clearUndoEdit();
        ((CancelTabTextArea) addressEngTextArea).clearUndoEdit();
        ((HighLightNextFocusDealTextField) telTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField) telEngTextField).clearUndoEdit();
    }
}
