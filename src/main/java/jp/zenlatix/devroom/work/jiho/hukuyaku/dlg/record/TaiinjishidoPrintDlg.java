/*
 * Shows a small settings dialog with two check boxes and three buttons, then hands the user's
 * choice back to the caller through getters once it hides. The caller constructs it and calls
 * setVisible(true), which blocks until a button hides it when the dialog is modal. The caller then
 * reads getIsOk, isPreview, getisA4 and getisOkusuri. Each button handler only sets the flags and
 * hides the window; nothing here prints or previews anything.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class TaiinjishidoPrintDlg extends JDialog {

    /**
     * Reads the check box live rather than a cached copy. The box starts selected in
     * initComponents, so this returns true unless the user clears it.
     */
    public boolean getisA4() {
        return a4CheckBox.isSelected();
    }


    /**
     * Stays false unless okBut or okBut1 is pressed. canBut sets it back to false.
     */
    private boolean isOk_ = false;
    public boolean getIsOk() { return isOk_; }
    /**
     * Only okBut1's handler ever changes this flag, and no handler clears it. Read it together
     * with getIsOk.
     */
    private boolean isPreview_ = false;
    public boolean isPreview() { return isPreview_; }

    /**
     * okusuriCheckBox is created unselected, so this returns false unless the user ticks it.
     */
    public boolean getisOkusuri(){
        return okusuriCheckBox.isSelected();
    }

    /**
     * initComponents must run here before any getter is called, because the getters dereference
     * check box fields that stay null until then.
     */
    public TaiinjishidoPrintDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        a4CheckBox = new JCheckBox();
        jPanel5 = new JPanel();
        okusuriCheckBox = new JCheckBox();
        jPanel2 = new JPanel();
        okBut = new JButton();
        okBut1 = new JButton();
        canBut = new JButton();

        // Closing through the window frame disposes the dialog without running any handler. The
        // flags keep their current values, so on a first showing getIsOk reports false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Texts are looked up from this class's resource map through the HukuyakuApp application
        // instance, so that instance must already exist when the dialog is built.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(TaiinjishidoPrintDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setMaximumSize(new java.awt.Dimension(205, 80));
        jPanel1.setMinimumSize(new java.awt.Dimension(205, 80));
        jPanel1.setName("jPanel1"); // NOI18N
        // Gives three equal rows, filled top to bottom in the order the sub-panels are added:
        // jPanel3, jPanel4, then jPanel5.
        jPanel1.setLayout(new java.awt.GridLayout(3, 1));

        jPanel3.setMaximumSize(new java.awt.Dimension(205, 36));
        jPanel3.setMinimumSize(new java.awt.Dimension(205, 36));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(205, 36));
        jPanel3.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,5,1));


        // jPanel3 holds no component, so the first grid row stays blank above the two check boxes.
        jPanel1.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,5,1));

        a4CheckBox.setSelected(true);
        a4CheckBox.setText(resourceMap.getString("a4CheckBox.text")); // NOI18N
        a4CheckBox.setName("a4CheckBox"); // NOI18N
        jPanel4.add(a4CheckBox);

        jPanel1.add(jPanel4);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,5,1));

        okusuriCheckBox.setText(resourceMap.getString("okusuriCheckBox.text")); // NOI18N
        okusuriCheckBox.setName("okusuriCheckBox"); // NOI18N
        jPanel5.add(okusuriCheckBox);

        jPanel1.add(jPanel5);


        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setMaximumSize(new java.awt.Dimension(205, 65));
        jPanel2.setMinimumSize(new java.awt.Dimension(205, 65));
        jPanel2.setName("jPanel2"); // NOI18N
        // The vertical gap of 8 pads the button row above and below the buttons.
        jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,5,8));

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        jPanel2.add(okBut);

        okBut1.setText(resourceMap.getString("okBut1.text")); // NOI18N
        okBut1.setName("okBut1"); // NOI18N
        okBut1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okBut1ActionPerformed(evt);
            }
        });
        jPanel2.add(okBut1);

        canBut.setText(resourceMap.getString("canBut.text")); // NOI18N
        canBut.setName("canBut"); // NOI18N
        canBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canButActionPerformed(evt);
            }
        });
        jPanel2.add(canBut);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // pack sizes the window from the preferred sizes of everything added, so it has to come
        // after the last add. setResizable(false) then keeps that size.
        pack();
    }

    /**
     * Marks the choice as accepted and hides the dialog. For a modal dialog, hiding returns
     * control to the code that called setVisible(true).
     */
    private void okButActionPerformed(ActionEvent evt) {
        isOk_ = true;
        setVisible(false);
    }

    /**
     * Marks the choice as rejected before hiding, so the caller can tell this exit apart from
     * okBut.
     */
    private void canButActionPerformed(ActionEvent evt) {
        isOk_ = false;
        setVisible(false);
    }


    /**
     * Sets both flags, so the caller sees an accepted choice that also asks for preview.
     */
    private void okBut1ActionPerformed(java.awt.event.ActionEvent evt) {
        isOk_ = true;
        isPreview_ = true;
        setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Stand-alone launcher that builds the dialog on the event dispatch thread with a
        // throwaway parent frame. It exits the JVM when the window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                TaiinjishidoPrintDlg dialog = new TaiinjishidoPrintDlg(new javax.swing.JFrame(), true);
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

 private JPanel jPanel1;
 private JPanel jPanel2;
 private JCheckBox a4CheckBox;
 private JCheckBox okusuriCheckBox;
 private JPanel jPanel3;
 private JPanel jPanel4;
 private JPanel jPanel5;
 private ButtonGroup buttonGroup1;
 private JButton okBut;
 private JButton okBut1;
 private JButton canBut;
}
