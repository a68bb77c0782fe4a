/*
 * Shows a grid of check boxes with execute and cancel buttons. The caller shows the dialog and,
 * once it is hidden, reads getIsOk and then the getIs… getters, each of which queries its box
 * directly. Execute hides the dialog only when isSelectedCBox reports a selection; otherwise it
 * warns and stays open. Cancel always hides it with getIsOk false. hrmCBox and rfCBox are created
 * and then removed from the grid in the constructor, so the user never sees them. Whether showing
 * blocks depends on the modal argument, since nothing here forces modality.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

/**
 * 薬品一覧出力項目選択
 */
public class MedicineListOutputSelectDlg extends javax.swing.JDialog {

  /**
   * Execute sets this true only after validation passes, and cancel sets it false; it starts
   * false, so closing from the frame reads as not confirmed.
   */
  private boolean isOk_ = false;

  /**
   * Okボタン押下
   * @return 
   */
  public boolean getIsOk() {
    return isOk_;
  }

  public MedicineListOutputSelectDlg(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    // Removal comes before magnification and the final minimum size, so the two boxes take no grid
    // cell. With 19 boxes left, GridLayout(5, 5) keeps 5 rows and derives (19 + 5 − 1) / 5 = 4
    // columns.
    jPanel8.remove(hrmCBox);
    jPanel8.remove(rfCBox);
    ////// 表示倍率変更
    if (DlgUtil.enableMagnification()) {
      DlgUtil.changeMagnification(this);
      this.pack();
    }
    // Runs whether or not magnification was applied, pinning the minimum to the current preferred
    // size so the layout never packs smaller than the grid and buttons need.
    this.setMinimumSize(this.getPreferredSize());
  }
  
  /**
   * ORs nineteen boxes, including the two removed ones, which stay unselected because nothing in
   * this class selects them. shuukeiCBox and memoCBox are not in the condition, so a choice made
   * only of those two yields false and execute refuses it.
   */
  public boolean isSelectedCBox()
  {
    boolean result = false;
    
    if(saiyouCBox.isSelected()
      || hrmCBox.isSelected()
      || rfCBox.isSelected()
      || bunreiCBox.isSelected()
      || pictureCBox.isSelected()
      || yakuzaimeiCBox.isSelected()
      || ryakuCBox.isSelected()
      || kiseiCBox.isSelected()
      || ippanmeiCBox.isSelected()
      || keiroCBox.isSelected()
      || kaisyaCBox.isSelected()
      || zaikeiCBox.isSelected()
      || kikakutaniCBox.isSelected()
      || yakkaCBox.isSelected()
      || iroCBox.isSelected()
      || shikibetuCBox.isSelected()
      || yakkaCDCBox.isSelected()
      || honbunCBox.isSelected()
      || honbunLongCBox.isSelected())
    {
      result = true;
    }
    
    return result;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // All 21 check boxes are created here and added to jPanel8 in the order below; GridLayout
    // fills cells row by row in that order, so reordering the adds moves boxes on screen.
    jPanel8 = new javax.swing.JPanel();
    saiyouCBox = new javax.swing.JCheckBox();
    hrmCBox = new javax.swing.JCheckBox();
    rfCBox = new javax.swing.JCheckBox();
    bunreiCBox = new javax.swing.JCheckBox();
    pictureCBox = new javax.swing.JCheckBox();
    yakuzaimeiCBox = new javax.swing.JCheckBox();
    ryakuCBox = new javax.swing.JCheckBox();
    kiseiCBox = new javax.swing.JCheckBox();
    ippanmeiCBox = new javax.swing.JCheckBox();
    keiroCBox = new javax.swing.JCheckBox();
    kaisyaCBox = new javax.swing.JCheckBox();
    zaikeiCBox = new javax.swing.JCheckBox();
    kikakutaniCBox = new javax.swing.JCheckBox();
    yakkaCBox = new javax.swing.JCheckBox();
    iroCBox = new javax.swing.JCheckBox();
    shikibetuCBox = new javax.swing.JCheckBox();
    yakkaCDCBox = new javax.swing.JCheckBox();
    shuukeiCBox = new javax.swing.JCheckBox();
    memoCBox = new javax.swing.JCheckBox();
    honbunCBox = new javax.swing.JCheckBox();
    honbunLongCBox = new javax.swing.JCheckBox();
    jPanel2 = new javax.swing.JPanel();
    execBut = new javax.swing.JButton();
    cancelBut = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineListOutputSelectDlg.class);
    setTitle(resourceMap.getString("Form.title")); // NOI18N
    setName("Form"); // NOI18N
    setResizable(false);

    jPanel8.setMinimumSize(new java.awt.Dimension(405, 80));
    jPanel8.setName("jPanel8"); // NOI18N
    // An explicit preferred size of 445 by 120 takes the place of the one GridLayout would
    // compute, so pack sizes the grid by this figure and the cells share it.
    jPanel8.setPreferredSize(new java.awt.Dimension(445, 120));
    // Because rows is non-zero, GridLayout ignores the 5 given for columns and derives the column
    // count from the component count.
    jPanel8.setLayout(new java.awt.GridLayout(5, 5));

    saiyouCBox.setText(resourceMap.getString("saiyouCBox.text")); // NOI18N
    saiyouCBox.setName("saiyouCBox"); // NOI18N
    jPanel8.add(saiyouCBox);

    hrmCBox.setText(resourceMap.getString("hrmCBox.text")); // NOI18N
    hrmCBox.setName("hrmCBox"); // NOI18N
    jPanel8.add(hrmCBox);

    rfCBox.setText(resourceMap.getString("rfCBox.text")); // NOI18N
    rfCBox.setName("rfCBox"); // NOI18N
    jPanel8.add(rfCBox);

    bunreiCBox.setText(resourceMap.getString("bunreiCBox.text")); // NOI18N
    bunreiCBox.setName("bunreiCBox"); // NOI18N
    jPanel8.add(bunreiCBox);

    pictureCBox.setText(resourceMap.getString("pictureCBox.text")); // NOI18N
    pictureCBox.setName("pictureCBox"); // NOI18N
    jPanel8.add(pictureCBox);

    yakuzaimeiCBox.setText(resourceMap.getString("yakuzaimeiCBox.text")); // NOI18N
    yakuzaimeiCBox.setName("yakuzaimeiCBox"); // NOI18N
    jPanel8.add(yakuzaimeiCBox);

    ryakuCBox.setText(resourceMap.getString("ryakuCBox.text")); // NOI18N
    ryakuCBox.setName("ryakuCBox"); // NOI18N
    jPanel8.add(ryakuCBox);

    kiseiCBox.setText(resourceMap.getString("kiseiCBox.text")); // NOI18N
    kiseiCBox.setName("kiseiCBox"); // NOI18N
    jPanel8.add(kiseiCBox);

    ippanmeiCBox.setText(resourceMap.getString("ippanmeiCBox.text")); // NOI18N
    ippanmeiCBox.setName("ippanmeiCBox"); // NOI18N
    jPanel8.add(ippanmeiCBox);

    keiroCBox.setText(resourceMap.getString("keiroCBox.text")); // NOI18N
    keiroCBox.setName("keiroCBox"); // NOI18N
    jPanel8.add(keiroCBox);

    kaisyaCBox.setText(resourceMap.getString("kaisyaCBox.text")); // NOI18N
    kaisyaCBox.setName("kaisyaCBox"); // NOI18N
    jPanel8.add(kaisyaCBox);

    zaikeiCBox.setText(resourceMap.getString("zaikeiCBox.text")); // NOI18N
    zaikeiCBox.setName("zaikeiCBox"); // NOI18N
    jPanel8.add(zaikeiCBox);

    kikakutaniCBox.setText(resourceMap.getString("kikakutaniCBox.text")); // NOI18N
    kikakutaniCBox.setName("kikakutaniCBox"); // NOI18N
    jPanel8.add(kikakutaniCBox);

    yakkaCBox.setText(resourceMap.getString("yakkaCBox.text")); // NOI18N
    yakkaCBox.setName("yakkaCBox"); // NOI18N
    jPanel8.add(yakkaCBox);

    iroCBox.setText(resourceMap.getString("iroCBox.text")); // NOI18N
    iroCBox.setName("iroCBox"); // NOI18N
    jPanel8.add(iroCBox);

    shikibetuCBox.setText(resourceMap.getString("shikibetuCBox.text")); // NOI18N
    shikibetuCBox.setName("shikibetuCBox"); // NOI18N
    jPanel8.add(shikibetuCBox);

    yakkaCDCBox.setText(resourceMap.getString("yakkaCDCBox.text")); // NOI18N
    yakkaCDCBox.setName("yakkaCDCBox"); // NOI18N
    jPanel8.add(yakkaCDCBox);

    shuukeiCBox.setText(resourceMap.getString("shuukeiCBox.text")); // NOI18N
    shuukeiCBox.setName("shuukeiCBox"); // NOI18N
    jPanel8.add(shuukeiCBox);

    memoCBox.setText(resourceMap.getString("memoCBox.text")); // NOI18N
    memoCBox.setName("memoCBox"); // NOI18N
    jPanel8.add(memoCBox);

    honbunCBox.setText(resourceMap.getString("honbunCBox.text")); // NOI18N
    honbunCBox.setName("honbunCBox"); // NOI18N
    jPanel8.add(honbunCBox);

    honbunLongCBox.setText(resourceMap.getString("honbunLongCBox.text")); // NOI18N
    honbunLongCBox.setName("honbunLongCBox"); // NOI18N
    jPanel8.add(honbunLongCBox);

    // The grid takes CENTER and the button row takes SOUTH, so extra height goes to the grid while
    // the buttons stay at the bottom.
    getContentPane().add(jPanel8, java.awt.BorderLayout.CENTER);

    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.setPreferredSize(new java.awt.Dimension(174, 37));
    // Centred flow with a 20-pixel horizontal gap between execute and cancel, inside a 174 by 37
    // preferred band.
    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

    execBut.setText(resourceMap.getString("execBut.text")); // NOI18N
    // Neither button takes keyboard focus, so clicking execute or cancel leaves focus where it
    // was.
    execBut.setFocusable(false);
    execBut.setName("execBut"); // NOI18N
    execBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        execButActionPerformed(evt);
      }
    });
    jPanel2.add(execBut);

    cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
    cancelBut.setFocusable(false);
    cancelBut.setName("cancelBut"); // NOI18N
    cancelBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButActionPerformed(evt);
      }
    });
    jPanel2.add(cancelBut);

    getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void execButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_execButActionPerformed
    // Validation happens before isOk_ is set, so a refused attempt leaves isOk_ unchanged.
    if(isSelectedCBox())
    {
      isOk_ = true;
      this.setVisible(false);
    } else {
      // The message and title are literal strings rather than resource-map entries; the dialog
      // stays visible, so the user can tick a box and press execute again.
      MessageDialog.showMessageDialog(this, "書き出し項目を選択して下さい。",
          "アラート", javax.swing.JOptionPane.WARNING_MESSAGE);    
    }
  }//GEN-LAST:event_execButActionPerformed

  private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
    // Cancel skips validation; the box states stay as left and the getters still report them, so
    // callers should check getIsOk first.
    isOk_ = false;
    this.setVisible(false);
  }//GEN-LAST:event_cancelButActionPerformed

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Runs on the event dispatch thread with a throwaway JFrame parent; the listener exits the JVM
    // when the dialog is closed from its frame.
    java.awt.EventQueue.invokeLater(new Runnable() {

      @Override
      public void run() {
        MedicineListOutputSelectDlg dialog = new MedicineListOutputSelectDlg(new javax.swing.JFrame(), true);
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
   * Each getIs… method reads its box live rather than a value saved at execute time, so calling
   * these before the dialog is hidden returns whatever is currently ticked.
   */
  public boolean getIsSaiyouCBox() {
    return saiyouCBox.isSelected();
  }
  
  /**
   * hrmCBox is detached from the grid in the constructor and never selected here, so this returns
   * false.
   */
  public boolean getIsHrmCBox() {
    return hrmCBox.isSelected();
  }
  
  /**
   * rfCBox is detached like hrmCBox, so this likewise returns false.
   */
  public boolean getIsRfCBox() {
    return rfCBox.isSelected();
  }
  
  public boolean getIsBunreiCBox() {
    return bunreiCBox.isSelected();
  }
  
  public boolean getIsPictureCBox() {
    return pictureCBox.isSelected();
  }
  
  public boolean getIsYakuzaimeiCBox() {
    return yakuzaimeiCBox.isSelected();
  }
  
  public boolean getIsRyakuCBox() {
    return ryakuCBox.isSelected();
  }
  
  public boolean getIsKiseiCBox() {
    return kiseiCBox.isSelected();
  }
  
  public boolean getIsIppanmeiCBox() {
    return ippanmeiCBox.isSelected();
  }
  
  public boolean getIsKeiroCBox() {
    return keiroCBox.isSelected();
  }
  
  public boolean getIsKaisyaCBox() {
    return kaisyaCBox.isSelected();
  }
  
  public boolean getIsZaikeiCBox() {
    return zaikeiCBox.isSelected();
  }
  
  public boolean getIsKikakutaniCBox() {
    return kikakutaniCBox.isSelected();
  }
  
  public boolean getIsYakkaCBox() {
    return yakkaCBox.isSelected();
  }
  
  public boolean getIsIroCBox() {
    return iroCBox.isSelected();
  }
  
  public boolean getIsShikibetuCBox() {
    return shikibetuCBox.isSelected();
  }
  
  public boolean getIsYakkaCDCBox() {
    return yakkaCDCBox.isSelected();
  }
  
  public boolean getIsHonbunCBox() {
    return honbunCBox.isSelected();
  }
  
  /**
   * Reports shuukeiCBox even though isSelectedCBox does not count it toward the selection check.
   */
  public boolean getIsShuukeiCBox() {
    return shuukeiCBox.isSelected();
  }
  
  /**
   * Reports memoCBox, which isSelectedCBox likewise leaves out of its check.
   */
  public boolean getIsMemoCBox() {
    return memoCBox.isSelected();
  }
  
  public boolean getIsHonbunLongCBox() {
    return honbunLongCBox.isSelected();
  }


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox bunreiCBox;
  private javax.swing.JButton cancelBut;
  private javax.swing.JButton execBut;
  private javax.swing.JCheckBox honbunCBox;
  private javax.swing.JCheckBox honbunLongCBox;
  /**
   * Built and labelled in initComponents but removed from jPanel8 by the constructor, so it never
   * appears on screen.
   */
  private javax.swing.JCheckBox hrmCBox;
  private javax.swing.JCheckBox ippanmeiCBox;
  private javax.swing.JCheckBox iroCBox;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JCheckBox kaisyaCBox;
  private javax.swing.JCheckBox keiroCBox;
  private javax.swing.JCheckBox kikakutaniCBox;
  private javax.swing.JCheckBox kiseiCBox;
  private javax.swing.JCheckBox memoCBox;
  private javax.swing.JCheckBox pictureCBox;
  /**
   * Removed from jPanel8 by the constructor together with hrmCBox, so it is never shown.
   */
  private javax.swing.JCheckBox rfCBox;
  private javax.swing.JCheckBox ryakuCBox;
  private javax.swing.JCheckBox saiyouCBox;
  private javax.swing.JCheckBox shikibetuCBox;
  private javax.swing.JCheckBox shuukeiCBox;
  private javax.swing.JCheckBox yakkaCBox;
  private javax.swing.JCheckBox yakkaCDCBox;
  private javax.swing.JCheckBox yakuzaimeiCBox;
  private javax.swing.JCheckBox zaikeiCBox;
  // End of variables declaration//GEN-END:variables
}
