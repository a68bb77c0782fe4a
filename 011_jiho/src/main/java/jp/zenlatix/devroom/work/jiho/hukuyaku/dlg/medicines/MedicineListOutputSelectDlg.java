/*
 * Lets the user tick which medicine-list columns to write out, then reports the choice to the
 * caller. The constructor builds eighteen check boxes in a grid, plus an execute button and a
 * cancel button, and reads every label from the application's resource map. Execute closes the
 * dialog and sets isOk_ only when isSelectedCBox finds a counted box ticked; cancel clears isOk_.
 * Either button only hides the dialog, so after a modal setVisible(true) returns, the caller reads
 * getIsOk and then the per-box getters to decide which columns to export.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import javax.swing.JOptionPane;

/**
 * 
 * 薬品リスト出力項目選択画面.
 * 
 */
public class MedicineListOutputSelectDlg extends javax.swing.JDialog {
    
    // OKボタンが押されたか否か
    private boolean isOk_ = false;
    
    /**
     * isOk_を取得.
     * @return boolean
     */
    public boolean getIsOk() {
        // True only after execute passed the selection check; cancel resets it, and closing
        // through the window frame leaves it unchanged.
        return isOk_;
    }
        
    /** Creates new form MedicineListOutputSelectDlg */
    public MedicineListOutputSelectDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // This is read after pack() in initComponents, so the minimum size equals the packed size
        // and the dialog can't be shrunk below the check-box grid and button row.
        java.awt.Dimension d = getPreferredSize();
        setMinimumSize(d);
    }

    /**
     * Returns true if any of sixteen boxes is ticked. shuukeiCBox and memoCBox are not part of the
     * test, so ticking only one or both of them counts as no selection and execute shows the
     * warning.
     */
    public boolean isSelectedCBox()
    {
        boolean result = false;
        if (saiyouCBox.isSelected() || bunreiCBox.isSelected() || pictureCBox.isSelected() ||
            yakuzaimeiCBox.isSelected() || ryakuCBox.isSelected() || kiseiCBox.isSelected()
            || ippanmeiCBox.isSelected()|| keiroCBox.isSelected() || kaisyaCBox.isSelected() 
            || zaikeiCBox.isSelected() || kikakutaniCBox.isSelected() || yakkaCBox.isSelected() 
            || iroCBox.isSelected() || shikibetuCBox.isSelected()|| yakkaCDCBox.isSelected()
            || honbunCBox.isSelected())
        {
            result = true;
        }
        return result;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The order in which the boxes are added to jPanel8 below fixes their grid positions,
        // filled left to right and then top to bottom.
        jPanel8 = new javax.swing.JPanel();
        saiyouCBox = new javax.swing.JCheckBox();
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
        jPanel2 = new javax.swing.JPanel();
        execBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without calling
        // cancelButActionPerformed, so isOk_ keeps whatever value it already had.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title and labels come from the resource map for this class in the HukuyakuApp
        // context, looked up as the component name plus .text, so renaming a component means
        // renaming its resource key as well.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineListOutputSelectDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jPanel8.setMinimumSize(new java.awt.Dimension(405, 80));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(445, 120));
        // With 4 rows fixed, GridLayout derives the column count from the number of components: 18
        // boxes give (18 + 4 - 1) / 4 = 5 columns, so the rows hold 5, 5, 5 and 3 boxes, and a
        // 21st box would make 6 columns.
        jPanel8.setLayout(new java.awt.GridLayout(4, 5));

        saiyouCBox.setText(resourceMap.getString("saiyouCBox.text")); // NOI18N
        saiyouCBox.setName("saiyouCBox"); // NOI18N
        jPanel8.add(saiyouCBox);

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

        // shuukeiCBox and memoCBox share the grid but are read only through their own getters and
        // are left out of isSelectedCBox.
        shuukeiCBox.setText(resourceMap.getString("shuukeiCBox.text")); // NOI18N
        shuukeiCBox.setName("shuukeiCBox"); // NOI18N
        jPanel8.add(shuukeiCBox);

        memoCBox.setText(resourceMap.getString("memoCBox.text")); // NOI18N
        memoCBox.setName("memoCBox"); // NOI18N
        jPanel8.add(memoCBox);

        honbunCBox.setText(resourceMap.getString("honbunCBox.text")); // NOI18N
        honbunCBox.setName("honbunCBox"); // NOI18N
        jPanel8.add(honbunCBox);

        getContentPane().add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(174, 37));
        // The buttons are centred with a 20-pixel horizontal gap between them and a 5-pixel
        // vertical gap.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        execBut.setText(resourceMap.getString("execBut.text")); // NOI18N
        // Neither button takes keyboard focus, so Tab moves only among the check boxes.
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

        // Sizes the dialog to the preferred sizes of both panels; the constructor then uses that
        // result as the minimum size.
        pack();
    }

    private void execButActionPerformed(java.awt.event.ActionEvent evt) {
        
        // On success the dialog is only hidden, not disposed, so the getters can still read its
        // boxes; on failure it stays open and isOk_ is left as it was.
        if (isSelectedCBox()) {
            isOk_ = true;
            setVisible(false);
        } else {
            // 書き出し項目を選択して
            JOptionPane.showMessageDialog(this, "書き出し項目を選択して下さい。", "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        // The boxes keep their ticks after cancel, so callers must check getIsOk before trusting
        // the box getters.
        isOk_ = false;
        setVisible(false);
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds the dialog on the event thread with a new parent frame; the listener exits the
        // JVM only when the window is closed through its frame, since execute and cancel merely
        // hide it.
        java.awt.EventQueue.invokeLater(new Runnable() {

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
     * These fields are assigned once in initComponents, and the getters below report each box's
     * state at the time they are called.
     */
    private javax.swing.JCheckBox bunreiCBox;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton execBut;
    private javax.swing.JCheckBox honbunCBox;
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
    private javax.swing.JCheckBox ryakuCBox;
    private javax.swing.JCheckBox saiyouCBox;
    private javax.swing.JCheckBox shikibetuCBox;
    private javax.swing.JCheckBox shuukeiCBox;
    private javax.swing.JCheckBox yakkaCBox;
    private javax.swing.JCheckBox yakkaCDCBox;
    private javax.swing.JCheckBox yakuzaimeiCBox;
    private javax.swing.JCheckBox zaikeiCBox;
        
    /**
     * Each getter returns the current selected state of one box; read them after the modal dialog
     * has been hidden and getIsOk has returned true.
     */
    public boolean getIsSaiyouCBox()
    {
        return saiyouCBox.isSelected();
    }
    public boolean getIsBunreiCBox()
    {
        return bunreiCBox.isSelected();
    }
    public boolean getIsPictureCBox()
    {
        return pictureCBox.isSelected();
    }
    public boolean getIsYakuzaimeiCBox()
    {
        return yakuzaimeiCBox.isSelected();
    }
    public boolean getIsRyakuCBox()
    {
        return ryakuCBox.isSelected();
    }
    public boolean getIsKiseiCBox()
    {
        return kiseiCBox.isSelected();
    }
    public boolean getIsIppanmeiCBox()
    {
        return ippanmeiCBox.isSelected();
    }
    public boolean getIsKeiroCBox()
    {
        return keiroCBox.isSelected();
    }
    public boolean getIsKaisyaCBox()
    {
        return kaisyaCBox.isSelected();
    }
    public boolean getIsZaikeiCBox()
    {
        return zaikeiCBox.isSelected();
    }
    public boolean getIsKikakutaniCBox()
    {
        return kikakutaniCBox.isSelected();
    }
    public boolean getIsYakkaCBox()
    {
        return yakkaCBox.isSelected();
    }
    public boolean getIsIroCBox()
    {
        return iroCBox.isSelected();
    }
    public boolean getIsShikibetuCBox()
    {
        return shikibetuCBox.isSelected();
    }
    public boolean getIsYakkaCDCBox()
    {
        return yakkaCDCBox.isSelected();
    }
    public boolean getIsHonbunCBox()
    {
        return honbunCBox.isSelected();
    }
    
    // 集計項目・メモ 用 ///////////////////////////////////////////////
    public boolean getIsShuukeiCBox()
    {
        // These two getters are the only way to read shuukeiCBox and memoCBox, which
        // isSelectedCBox ignores.
        return shuukeiCBox.isSelected();
    }
    public boolean getIsMemoCBox()
    {
        return memoCBox.isSelected();
    }
    
}
