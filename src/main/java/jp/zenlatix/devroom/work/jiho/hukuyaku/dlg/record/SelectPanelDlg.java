/*
 * A dialog that asks the user to pick one of two options, stored as the setting value 1 or 2 read
 * and written through UserEstablishDAO. The constructor reads the stored value to preselect a
 * radio button. The confirm button records the choice in isSelectedPanel1_, sets isSelected_ and
 * writes the value back, while cancel only hides. Callers read getIsSelected and
 * getIsSelectedPanel1 after the dialog hides. A SQLException from the DAO is logged rather than
 * thrown, so the dialog still works with its defaults.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

public class SelectPanelDlg extends javax.swing.JDialog {

    /** Creates new form SelectPanelDlg */
    public SelectPanelDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // init runs after initComponents, so its title replaces the one loaded from resources, and
        // its radio selection overrides the default.
        init();
        // Resets the confirm flag after init, so a fresh dialog reports no selection until the
        // confirm button is pressed.
        isSelected_ = false;
    }

    private void init() {

        setTitle("診療簿様式選択");
        try {
        // One settings read. Only 1 and 2 change the radio buttons; any other value leaves
        // panel1RadioBut selected, as initComponents set it.
        int yakNum = UserEstablishDAO.select().getYakurekibo();
        if (yakNum == 1) {
            panel1RadioBut.setSelected(true);
            panel2RadioBut.setSelected(false);
        }

        if (yakNum == 2) {
            panel1RadioBut.setSelected(false);
            panel2RadioBut.setSelected(true);
        }
        } catch (SQLException ex) {
            Logger.getLogger(SelectPanelDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public boolean getIsSelected() {
        return isSelected_;
    }
    /**
     * True only after the confirm button has been pressed at least once on this instance.
     */
    private boolean isSelected_ = false;
    /**
     * Starts true and changes only in doButActionPerformed, so it is meaningful mainly when
     * getIsSelected is true.
     */
    private boolean isSelectedPanel1_ = true;

    public boolean getIsSelectedPanel1() {
        return isSelectedPanel1_;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        panel1RadioBut = new javax.swing.JRadioButton();
        panel2RadioBut = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        doBut = new javax.swing.JButton();
        calcelBut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(SelectPanelDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setForeground(resourceMap.getColor("jLabel1.foreground")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N

        buttonGroup1.add(panel1RadioBut);
        // Default choice, kept when the stored setting cannot be read or is neither 1 nor 2.
        panel1RadioBut.setSelected(true);
        panel1RadioBut.setText(resourceMap.getString("panel1RadioBut.text")); // NOI18N
        panel1RadioBut.setName("panel1RadioBut"); // NOI18N
        panel1RadioBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                panel1RadioButActionPerformed(evt);
            }
        });

        buttonGroup1.add(panel2RadioBut);
        panel2RadioBut.setText(resourceMap.getString("panel2RadioBut.text")); // NOI18N
        panel2RadioBut.setName("panel2RadioBut"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(32, 32, 32)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panel2RadioBut)
                    .add(panel1RadioBut))
                .addContainerGap(73, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(panel1RadioBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panel2RadioBut)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setName("jPanel3"); // NOI18N
        // Centers the two buttons with 40 pixels between them and 18 pixels above and below.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 40, 18));

        doBut.setText(resourceMap.getString("doBut.text")); // NOI18N
        doBut.setName("doBut"); // NOI18N
        doBut.setPreferredSize(new java.awt.Dimension(60, 25));
        doBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doButActionPerformed(evt);
            }
        });
        jPanel3.add(doBut);

        calcelBut.setText(resourceMap.getString("calcelBut.text")); // NOI18N
        calcelBut.setName("calcelBut"); // NOI18N
        calcelBut.setPreferredSize(new java.awt.Dimension(60, 25));
        calcelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calcelButActionPerformed(evt);
            }
        });
        jPanel3.add(calcelBut);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>

    /**
     * Has no effect; the selection is read only when the confirm button is pressed.
     */
    private void panel1RadioButActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Hides without touching isSelected_ or the stored setting, so cancelling a fresh dialog
     * leaves getIsSelected false.
     */
    private void calcelButActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    private void doButActionPerformed(java.awt.event.ActionEvent evt) {
        if (panel1RadioBut.isSelected()) {
            isSelectedPanel1_ = true;
        } else if (panel2RadioBut.isSelected()) {
            isSelectedPanel1_ = false;
        }
        // Set before the database write, so callers see a confirmed choice even if the write then
        // fails.
        isSelected_ = true;
        try {
            // Read-modify-write: fetches the current settings bean, so its other fields are passed
            // back unchanged to update.
            UserEstablishBean ue = UserEstablishDAO.select();
            // Uses the same mapping as init: panel1RadioBut maps to 1, anything else to 2.
            ue.setYakurekibo(panel1RadioBut.isSelected() ? 1 : 2);
            UserEstablishDAO.update(ue);
        } catch (SQLException ex) {
            Logger.getLogger(SelectPanelDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
        setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog alone, for previewing; closing its window exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                SelectPanelDlg dialog = new SelectPanelDlg(new javax.swing.JFrame(), true);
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

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton calcelBut;
    private javax.swing.JButton doBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JRadioButton panel1RadioBut;
    private javax.swing.JRadioButton panel2RadioBut;
    // End of variables declaration
}
