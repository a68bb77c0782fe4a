/*
 * Shows a fixed-size About dialog whose title, label texts, font and colour come from the
 * application's resource map, with three buttons for the support page, PDF help and OK. Each
 * button sets its own flag and hides the dialog. A caller that shows the dialog modally regains
 * control once it is hidden, then reads getSupportBut, getPdfHelpBut and getisOk to learn which
 * button was pressed. Closing through the window frame disposes the dialog and leaves all three
 * flags false.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

public class AboutHukuyakuDlg extends javax.swing.JDialog {

    /** Creates new form AboutHukuyakuDlg */
    public AboutHukuyakuDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
    }
    /**
     * The three flags start false and are only ever set to true, so a reused instance still
     * reports earlier presses.
     */
    private boolean support = false;
    private boolean pdfHelp = false;
    private boolean isOk = false;

    /**
     * True once the support-page button has been pressed.
     */
    public boolean getSupportBut() {

        return support;
    }

    public boolean getPdfHelpBut() {

        return pdfHelp;
    }

    public boolean getisOk() {

        return isOk;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        supportPageBut = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        pdfHelpBut = new javax.swing.JButton();
        okBut = new javax.swing.JButton();

        // A window-frame close disposes rather than hides and sets no flag, so the caller sees all
        // three getters return false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Texts, fonts and colours are looked up in this class's resource map from HukuyakuApp's
        // application context; keys such as "jLabel1.text" are literal strings, so renaming a
        // component does not rename its key.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(AboutHukuyakuDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        // A fixed 430x24 strip at the top that centres the styled heading label.
        jPanel1.setMinimumSize(new java.awt.Dimension(430, 24));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(430, 24));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 3));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setForeground(resourceMap.getColor("jLabel1.foreground")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        // A two-row grid that stacks the two text labels in the centre area.
        jPanel3.setLayout(new java.awt.GridLayout(2, 1));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 10));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel7.add(jLabel2);

        jPanel3.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel8.add(jLabel3);

        jPanel3.add(jPanel8);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setName("jPanel4"); // NOI18N
        // A two-row grid on the right, with the support button on top and the PDF help and OK
        // buttons below.
        jPanel4.setLayout(new java.awt.GridLayout(2, 1));

        // Both button rows are fixed at 160x33 for preferred and minimum size.
        jPanel5.setMinimumSize(new java.awt.Dimension(160, 33));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(160, 33));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 7));

        supportPageBut.setText(resourceMap.getString("supportPageBut.text")); // NOI18N
        supportPageBut.setName("supportPageBut"); // NOI18N
        supportPageBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supportPageButActionPerformed(evt);
            }
        });
        jPanel5.add(supportPageBut);

        jPanel4.add(jPanel5);

        jPanel6.setMinimumSize(new java.awt.Dimension(160, 33));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(160, 33));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 7));

        pdfHelpBut.setText(resourceMap.getString("pdfHelpBut.text")); // NOI18N
        pdfHelpBut.setName("pdfHelpBut"); // NOI18N
        pdfHelpBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfHelpButActionPerformed(evt);
            }
        });
        jPanel6.add(pdfHelpBut);

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        jPanel6.add(okBut);

        jPanel4.add(jPanel6);

        jPanel2.add(jPanel4, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from these preferred sizes, and setResizable(false) keeps the user
        // from changing it.
        pack();
    }

/**
 * Records the choice, then hides rather than disposes, so the caller can still read the flag and
 * the dialog can be shown again.
 */
private void supportPageButActionPerformed(java.awt.event.ActionEvent evt) {
    support = true;
    setVisible(false);
}

private void pdfHelpButActionPerformed(java.awt.event.ActionEvent evt) {
    pdfHelp = true;
    setVisible(false);
}

private void okButActionPerformed(java.awt.event.ActionEvent evt) {
    isOk = true;
    setVisible(false);
}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone preview that builds the dialog on the event dispatch thread, with a new frame
        // as its owner.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                AboutHukuyakuDlg dialog = new AboutHukuyakuDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Only a window-frame close calls System.exit here; the buttons merely
                        // hide the dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * Component fields, each assigned once in initComponents.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JButton okBut;
    private javax.swing.JButton pdfHelpBut;
    private javax.swing.JButton supportPageBut;
}
