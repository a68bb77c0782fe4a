/*
 * Modal dialog in which the user picks one of three print layouts for the brought-in medicines
 * list and then chooses print, preview or cancel. The three radio buttons share one button group,
 * so exactly one option is always selected. The print and preview handlers translate the selection
 * into one of the public constants, store it with the isOk and isPreview_ flags, and hide the
 * dialog. Because the dialog is modal, setVisible(true) blocks the caller until a handler hides
 * it. Only after that should the caller read IsOk, isPreview and isSelectChange.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

/**
 * 持参薬の印刷方法を選択するダイアログ
 */
public class JisanyakuPrintDlg extends javax.swing.JDialog {

    /** Creates new form JisanyakuPrintDlg */
    public JisanyakuPrintDlg( java.awt.Frame parent, boolean modal) {
        // The modal argument is effectively overridden, because initComponents later calls
        // setModal(true).
        super(parent, modal);
        initComponents();
    }

    /**
     * Becomes true only through the print or preview button. Cancel or the window's close box
     * leaves it false, so callers must check it before using the other getters.
     */
    private boolean isOk = false;

    /**
     * Holds one of the three constants below. It starts at 0, which equals JISANYAKU, and changes
     * only when print or preview is pressed.
     */
    private int isSelect = 0;

    /**
     * Set only by the preview handler. The print handler never writes it.
     */
    private boolean isPreview_ = false;
    
    /**
     * Layout codes that isSelectChange returns, chosen from whichever radio button was selected
     * when print or preview was pressed.
     */
    public static final int JISANYAKU = 0;
    public static final int JISANYAKU_SHIKIBETSU = 1;
    public static final int JISANYAKU_PHOTO = 10;


    /**
     * Meaningful only once a modal setVisible(true) call has returned.
     */
    public boolean IsOk()
    {
        return isOk;
    }

    public boolean isPreview()
    {
        return isPreview_;
    }
    /**
     * Returns the stored layout code, not the radio button's live state, so it reflects the moment
     * print or preview was pressed.
     */
    public int isSelectChange()
    {
        return isSelect;
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        printBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jisanyakuBut = new javax.swing.JRadioButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jisannyakuShikibetsuBut = new javax.swing.JRadioButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jisanyakuPhotoBut = new javax.swing.JRadioButton();

        // The close box disposes the window without running any handler, so the result flags keep
        // their previous values.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Texts are looked up in the application's resource map by the keys passed to getString,
        // so the title and all button captions come from that map.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(JisanyakuPrintDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        // Being modal lets the caller's setVisible(true) act as a blocking "ask and wait" call.
        setModal(true);
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setMaximumSize(new java.awt.Dimension(305, 50));
        jPanel1.setMinimumSize(new java.awt.Dimension(305, 50));
        jPanel1.setName("jPanel1"); // NOI18N
        // Centres the three action buttons with a 10-pixel horizontal and a 15-pixel vertical gap.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 15));

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel1.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel1.add(previewBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel1.add(cancelBut);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        // jLabel4 is a small fixed-size spacer placed after the action buttons.
        jLabel4.setPreferredSize(new java.awt.Dimension(16, 10));
        jLabel4.setRequestFocusEnabled(false);
        jPanel1.add(jLabel4);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setMaximumSize(new java.awt.Dimension(305, 105));
        jPanel2.setMinimumSize(new java.awt.Dimension(305, 105));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(305, 105));
        // Four equal rows: the empty jPanel3 as top padding, then one row per radio option.
        jPanel2.setLayout(new java.awt.GridLayout(4, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // jPanel3 holds no components. It is only a 305 by 26 pixel spacer.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 305, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 26, Short.MAX_VALUE)
        );
        jPanel2.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        // A 12-pixel-wide empty label indents each radio button from the left edge. jLabel2 and
        // jLabel3 do the same below.
        jLabel1.setPreferredSize(new java.awt.Dimension(12, 4));
        jPanel4.add(jLabel1);

        // The group keeps the options mutually exclusive. Pre-selecting jisanyakuBut guarantees
        // that a selection exists even if the user never clicks.
        buttonGroup1.add(jisanyakuBut);
        jisanyakuBut.setSelected(true);
        jisanyakuBut.setText(resourceMap.getString("jisanyakuBut.text")); // NOI18N
        jisanyakuBut.setName("jisanyakuBut"); // NOI18N
        jPanel4.add(jisanyakuBut);

        jPanel2.add(jPanel4);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(12, 4));
        jPanel5.add(jLabel2);

        buttonGroup1.add(jisannyakuShikibetsuBut);
        jisannyakuShikibetsuBut.setText(resourceMap.getString("jisannyakuShikibetsuBut.text")); // NOI18N
        jisannyakuShikibetsuBut.setName("jisannyakuShikibetsuBut"); // NOI18N
        jPanel5.add(jisannyakuShikibetsuBut);

        jPanel2.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(12, 4));
        jPanel6.add(jLabel3);

        buttonGroup1.add(jisanyakuPhotoBut);
        jisanyakuPhotoBut.setText(resourceMap.getString("jisanyakuPhotoBut.text")); // NOI18N
        jisanyakuPhotoBut.setName("jisanyakuPhotoBut"); // NOI18N
        jPanel6.add(jisanyakuPhotoBut);

        jPanel2.add(jPanel6);

        // The option rows sit at the top (PAGE_START) and the action buttons fill the centre below
        // them.
        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // Sizes the dialog to its components' preferred sizes. Since setResizable(false) was
        // called, this size is final.
        pack();
    }//GEN-END:initComponents

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        // Hides rather than disposes. The caller sees isOk false and may reuse or dispose the
        // dialog.
        isOk = false;
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        isOk = true;

        // The final else stands for the photo option only because the button group always keeps
        // exactly one button selected. For example, if the third button is chosen, the first two
        // tests fail and isSelect becomes JISANYAKU_PHOTO, that is 10.
        if(this.jisanyakuBut.isSelected())
        {
            isSelect = JISANYAKU;
        }
        else if (this.jisannyakuShikibetsuBut.isSelected())
        {
                isSelect = JISANYAKU_SHIKIBETSU;
        }else{
            isSelect = JISANYAKU_PHOTO;
        }
        
        // Hiding instead of disposing unblocks the caller's modal setVisible(true) while keeping
        // the fields readable.
        setVisible(false);
    }//GEN-LAST:event_printButActionPerformed

    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
        isOk = true;
        // Same as print, but the caller is also told to show a preview.
        isPreview_ = true;

        // Duplicates the selection mapping in printButActionPerformed, so any new option must be
        // added to both handlers.
        if(this.jisanyakuBut.isSelected())
        {
            isSelect = JISANYAKU;
        }
        else if (this.jisannyakuShikibetsuBut.isSelected())
        {
                isSelect = JISANYAKU_SHIKIBETSU;
        }else{
            isSelect = JISANYAKU_PHOTO;
        }
        setVisible(false);

    }//GEN-LAST:event_previewButActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Lets the dialog be opened on its own, built on the Swing event thread with a throwaway
        // frame as parent.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JisanyakuPrintDlg dialog = new JisanyakuPrintDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Only the close box ends the JVM here. The buttons merely hide the
                        // dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JRadioButton jisannyakuShikibetsuBut;
    private javax.swing.JRadioButton jisanyakuBut;
    private javax.swing.JRadioButton jisanyakuPhotoBut;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    // End of variables declaration//GEN-END:variables

}
