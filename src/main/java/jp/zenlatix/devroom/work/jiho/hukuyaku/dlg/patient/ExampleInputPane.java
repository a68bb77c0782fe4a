/*
 * Edits the text of one TaiinziCyuui entry inside ExamDlg and saves it through
 * TaiinziCyuuiJpaController. The dialog sets the save mode with setRegist, and sets the starting
 * text, entity and back-button behaviour with setBunrei. Saving creates a new entity or edits the
 * given one, then clears the text area and asks the dialog to switch back to the list. The back
 * button either does the same without saving or hides the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziCyuuiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextArea;

public class ExampleInputPane extends javax.swing.JPanel {

    /**
     * True means the register button creates a new entity; false means it edits taiin_.
     * ExamDlg.changePanel sets it on every switch.
     */
    private boolean regist_=true;
    /**
     * Set only through setBunrei; when true, the back button hides the whole dialog because the
     * dialog was opened straight into this editor.
     */
    private boolean isNew_=false;
    private String bunrei="";
    private ExamDlg exam_=null;
    private TaiinziCyuui taiin_=null;

    public void setRegist(boolean regist) {
        regist_ = regist;
    }

    /** Creates new form ExampleInputPane
     * @param dialog */
    public ExampleInputPane(ExamDlg dialog) {
        initComponents();
        exam_=dialog;
        initInputVerifier();
    }

    /**
     * 入力規制チェックを行う
     */
    private void initInputVerifier(){
        // The verifier gets the variable-length mode and a limit of 4096; as an InputVerifier it
        // is consulted when focus tries to leave the text area.
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};

        jTextArea1.setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096)); //NOI18N

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        butPane = new javax.swing.JPanel();
        ResistBut = new javax.swing.JButton();
        backFowardBut = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new HighLightNextFocusDealTextArea();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        butPane.setName("butPane"); // NOI18N
        butPane.setPreferredSize(new java.awt.Dimension(497, 101));
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 35, 47));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(ExampleInputPane.class);
        ResistBut.setText(resourceMap.getString("ResistBut.text")); // NOI18N
        ResistBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        ResistBut.setName("ResistBut"); // NOI18N
        ResistBut.setPreferredSize(new java.awt.Dimension(60, 25));
        ResistBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ResistButActionPerformed(evt);
            }
        });
        butPane.add(ResistBut);

        backFowardBut.setText(resourceMap.getString("backFowardBut.text")); // NOI18N
        backFowardBut.setName("backFowardBut"); // NOI18N
        backFowardBut.setPreferredSize(new java.awt.Dimension(60, 25));
        backFowardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backFowardButActionPerformed(evt);
            }
        });
        butPane.add(backFowardBut);

        add(butPane, java.awt.BorderLayout.SOUTH);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(477, 205));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(477, 205));

        // Line wrapping keeps text inside the width, which is why the horizontal scroll bar can be
        // turned off while the vertical one is always shown.
        jTextArea1.setLineWrap(true);
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setName("jTextArea1"); // NOI18N
        jScrollPane1.setViewportView(jTextArea1);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(500, 60));

        add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 100));

        add(jPanel3, java.awt.BorderLayout.EAST);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(10, 100));

        add(jPanel4, java.awt.BorderLayout.WEST);
    }// </editor-fold>//GEN-END:initComponents

    private void ResistButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ResistButActionPerformed
        TaiinziCyuuiJpaController con=new TaiinziCyuuiJpaController();
        // In register mode a fresh entity replaces taiin_, so any entity the dialog passed earlier
        // is left untouched.
        if (regist_) {
            TaiinziCyuui taiin=new TaiinziCyuui();
            taiin_=taiin;
        }
        // In edit mode taiin_ must already hold the entity passed in by setBunrei, since the text
        // is written onto it here.
        taiin_.setExample(jTextArea1.getText());
        if (regist_) {
            // Unlike edit, create is called without a catch, so any runtime exception it throws
            // leaves this handler before the text is cleared or the panel switches.
            con.create(taiin_);
        }else {
            // Edit failures are logged and reported, and the pane keeps the text and stays open
            // so the entry is not lost.
            try {
                con.edit(taiin_);
            } catch (Exception ex) {
                Logger.getLogger(ExampleInputPane.class.getName()).log(Level.SEVERE, null, ex);
                javax.swing.JOptionPane.showMessageDialog(this, "保存に失敗しました。", null, javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // Clearing here means the editor starts empty the next time it opens in register mode,
        // since changePanel loads no text in that mode.
        jTextArea1.setText("");
        // The editor is the visible pane, so changePanel switches to the list and reloads it; true
        // also resets the editor to register mode for its next use.
        exam_.changePanel(taiin_,true);
    }//GEN-LAST:event_ResistButActionPerformed

    private void backFowardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backFowardButActionPerformed
        if(isNew_){
            exam_.back();
        }else {
            // Going back without saving discards the typed text so it does not reappear the next
            // time the editor opens.
            jTextArea1.setText("");
            exam_.changePanel(taiin_,true);
        }
    }//GEN-LAST:event_backFowardButActionPerformed

    /**
     * 編集しようとした治癒時注意名を
     * 編集画面のテキストエリアにあらかじめ設定させておく
     */
    public void setBunrei(String nm,TaiinziCyuui taiin,boolean isNew) {
        taiin_ = taiin;
        bunrei = nm;
        isNew_=isNew;
        // Loading the text replaces anything typed before; nm is an empty string when the dialog
        // opens in new mode.
        jTextArea1.setText(bunrei);
    }
    /**
     * テキストエリアにフォーカスを移動させるメソッド
     */
    public void setRequestFocus() {
        // requestFocusInWindow moves focus only within this window; ExamDlg's componentShown
        // listener calls this whenever the editor is swapped in.
        jTextArea1.requestFocusInWindow();

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton ResistBut;
    private javax.swing.JButton backFowardBut;
    private javax.swing.JPanel butPane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables



}
