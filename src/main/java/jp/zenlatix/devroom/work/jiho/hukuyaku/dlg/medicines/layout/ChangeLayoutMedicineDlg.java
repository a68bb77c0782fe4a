/*
 * Shows a Swing dialog where the user picks one medicine layout from a set of radio buttons and
 * hands the choice back as an int layout code. The constructor builds the components, binds Enter
 * to the OK path, and treats closing the window as a cancel. A caller seeds the selection with
 * setSelectedLayout and shows the dialog. After it is hidden, the caller reads getSelectedLayout,
 * which returns -1 unless OK or Enter was used. OK and Cancel only hide the dialog, so the radio
 * state can still be read afterwards. isPanelsLayout sorts the codes into two groups without
 * touching any instance.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;

/**
 * All sixteen radio buttons share buttonGroup1, so selecting one deselects the rest, and the two
 * setSelectedLayout overloads and getSelectedLayout translate between those buttons and the
 * IT_LAY_ constants.
 */
public class ChangeLayoutMedicineDlg extends javax.swing.JDialog {

    /**
     * IT_LAY_INPUT is 0, while every other layout code lies between 101 and 125; the codes must
     * stay distinct from -1, which getSelectedLayout uses for "no choice", and from 9999, which
     * the Integer setSelectedLayout treats as "use the stored setting".
     */
    public static final int IT_LAY_INPUT = 0;

    /**
     * initComponents must run before keyInit, because keyInit reads jPanel1 and the content pane,
     * which are null or unset until the form is built.
     */
    public ChangeLayoutMedicineDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();

        keyInit();

        // Closing through the window frame does not go through either button, so this listener
        // makes that path count as a cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Clears a true value left over from an earlier OK, so a reused dialog closed from
                // its frame reports -1.
                isOk = false;
            }
        });
    }
    /**
     * Set to true only by okButActionPerformed, which both the OK button and the Enter key reach;
     * getSelectedLayout returns -1 whenever it is false.
     */
    private boolean isOk = false;
    /**
     * Each code below pairs with exactly one radio button in getSelectedLayout and in the int
     * setSelectedLayout; adding a layout means adding a branch in both and a button in
     * initComponents.
     */
    public static final int IT_LAY_6 = 102;
    public static final int IT_LAY_6_ENG = 106;
    public static final int IT_LAY_4_CHAR = 113;
    public static final int IT_LAY_4_2PIC = 101;
    public static final int IT_LAY_4_2PIC_IPPAN = 111;
    public static final int IT_LAY_4_BIKOU = 115;
    public static final int IT_LAY_2 = 107;
    public static final int IT_LAY_WITHOUT_TYUUI = 104;
    public static final int IT_LAY_8 = 105;
    public static final int IT_LAY_HUKUYOUJI = 108;
    public static final int IT_LAY_ENGLISH = 110;
    public static final int IT_LAY_NOPIC = 112;
    public static final int IT_LAY_LONG = 123;
    public static final int IT_LAY_4_GENERIC = 124;
    public static final int IT_LAY_4_2PIC_GENERIC = 125;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any is configured, because the layout code further
        // down refers to all of them together.
        buttonGroup1 = new javax.swing.ButtonGroup();
        inputRBut = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        lay6RBut = new javax.swing.JRadioButton();
        lay6EngRBut = new javax.swing.JRadioButton();
        lay4CharRBut = new javax.swing.JRadioButton();
        lay42PicRBut = new javax.swing.JRadioButton();
        lay42PicIppanRBut = new javax.swing.JRadioButton();
        lay4BikouRBut = new javax.swing.JRadioButton();
        lay2RBut = new javax.swing.JRadioButton();
        layNoTyuuiRBut = new javax.swing.JRadioButton();
        lay8 = new javax.swing.JRadioButton();
        layHukuyoujiRBut = new javax.swing.JRadioButton();
        layEnglishRBut = new javax.swing.JRadioButton();
        layNoPicRBut = new javax.swing.JRadioButton();
        layLongSentenseRBut = new javax.swing.JRadioButton();
        lay4GenericRBut = new javax.swing.JRadioButton();
        lay42PicGenericRBut = new javax.swing.JRadioButton();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        // Closing from the frame disposes the dialog, while OK and Cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Button texts and the title come from the resource map for this class, looked up by keys
        // of the form "<component name>.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(ChangeLayoutMedicineDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        // inputRBut is in the same button group as the layout buttons but sits outside the titled
        // panel, above it.
        buttonGroup1.add(inputRBut);
        inputRBut.setText(resourceMap.getString("inputRBut.text")); // NOI18N
        inputRBut.setName("inputRBut"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        buttonGroup1.add(lay6RBut);
        // lay6RBut starts selected, so a fresh dialog always has one button chosen even if
        // setSelectedLayout is never called.
        lay6RBut.setSelected(true);
        lay6RBut.setText(resourceMap.getString("lay6RBut.text")); // NOI18N
        lay6RBut.setName("lay6RBut"); // NOI18N

        buttonGroup1.add(lay6EngRBut);
        lay6EngRBut.setText(resourceMap.getString("lay6EngRBut.text")); // NOI18N
        lay6EngRBut.setName("lay6EngRBut"); // NOI18N

        buttonGroup1.add(lay4CharRBut);
        lay4CharRBut.setText(resourceMap.getString("lay4CharRBut.text")); // NOI18N
        lay4CharRBut.setName("lay4CharRBut"); // NOI18N

        buttonGroup1.add(lay42PicRBut);
        lay42PicRBut.setText(resourceMap.getString("lay42PicRBut.text")); // NOI18N
        lay42PicRBut.setName("lay42PicRBut"); // NOI18N

        buttonGroup1.add(lay42PicIppanRBut);
        lay42PicIppanRBut.setText(resourceMap.getString("lay42PicIppanRBut.text")); // NOI18N
        lay42PicIppanRBut.setName("lay42PicIppanRBut"); // NOI18N

        buttonGroup1.add(lay4BikouRBut);
        lay4BikouRBut.setText(resourceMap.getString("lay4BikouRBut.text")); // NOI18N
        lay4BikouRBut.setName("lay4BikouRBut"); // NOI18N

        buttonGroup1.add(lay2RBut);
        lay2RBut.setText(resourceMap.getString("lay2RBut.text")); // NOI18N
        lay2RBut.setName("lay2RBut"); // NOI18N

        buttonGroup1.add(layNoTyuuiRBut);
        layNoTyuuiRBut.setText(resourceMap.getString("layNoTyuuiRBut.text")); // NOI18N
        layNoTyuuiRBut.setName("layNoTyuuiRBut"); // NOI18N

        buttonGroup1.add(lay8);
        lay8.setText(resourceMap.getString("lay8.text")); // NOI18N
        lay8.setName("lay8"); // NOI18N

        buttonGroup1.add(layHukuyoujiRBut);
        layHukuyoujiRBut.setText(resourceMap.getString("layHukuyoujiRBut.text")); // NOI18N
        layHukuyoujiRBut.setName("layHukuyoujiRBut"); // NOI18N

        buttonGroup1.add(layEnglishRBut);
        layEnglishRBut.setText(resourceMap.getString("layEnglishRBut.text")); // NOI18N
        layEnglishRBut.setName("layEnglishRBut"); // NOI18N

        buttonGroup1.add(layNoPicRBut);
        layNoPicRBut.setText(resourceMap.getString("layNoPicRBut.text")); // NOI18N
        layNoPicRBut.setName("layNoPicRBut"); // NOI18N

        buttonGroup1.add(layLongSentenseRBut);
        layLongSentenseRBut.setText(resourceMap.getString("layLongSentenseRBut.text")); // NOI18N
        layLongSentenseRBut.setName("layLongSentenseRBut"); // NOI18N

        buttonGroup1.add(lay4GenericRBut);
        lay4GenericRBut.setText(resourceMap.getString("lay4GenericRBut.text")); // NOI18N
        lay4GenericRBut.setName("lay4GenericRBut"); // NOI18N

        buttonGroup1.add(lay42PicGenericRBut);
        lay42PicGenericRBut.setText(resourceMap.getString("lay42PicGenericRBut.text")); // NOI18N
        lay42PicGenericRBut.setName("lay42PicGenericRBut"); // NOI18N

        // Inside the panel, the buttons form one left-aligned column in the same order as the
        // constants are checked in getSelectedLayout.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lay6RBut)
                    .add(lay6EngRBut)
                    .add(lay4CharRBut)
                    .add(lay42PicRBut)
                    .add(lay42PicIppanRBut)
                    .add(lay4BikouRBut)
                    .add(lay2RBut)
                    .add(layNoTyuuiRBut)
                    .add(lay8)
                    .add(layHukuyoujiRBut)
                    .add(layEnglishRBut)
                    .add(layNoPicRBut)
                    .add(layLongSentenseRBut)
                    .add(lay4GenericRBut)
                    .add(lay42PicGenericRBut))
                .addContainerGap(37, Short.MAX_VALUE))
        );
        // The gap between layLongSentenseRBut and lay4GenericRBut is the only stretchable one in
        // this column, so any extra panel height collects there.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(lay6RBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay6EngRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay4CharRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay42PicRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay42PicIppanRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay4BikouRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay2RBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layNoTyuuiRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layHukuyoujiRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layEnglishRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layNoPicRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layLongSentenseRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(lay4GenericRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lay42PicGenericRBut)
                .addContainerGap())
        );

        // The OK handler is wired here, and keyInit routes the Enter key to the same method.
        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        // inputRBut is indented 28 pixels above the panel, and OK and Cancel share a
        // baseline-aligned row below it, with a gap between them that can stretch.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(28, 28, 28)
                        .add(inputRBut)))
                .addContainerGap())
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(40, 40, 40)
                .add(okBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 63, Short.MAX_VALUE)
                .add(cancelBut)
                .add(45, 45, 45))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(inputRBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cancelBut)
                    .add(okBut))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes computed above; setResizable(false) keeps that
        // size fixed.
        pack();
    }

    /**
     * isOk is set before hiding because, for a modal dialog, hiding lets the caller's
     * setVisible(true) return, and the caller then reads getSelectedLayout straight away.
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk = true;
        setVisible(false);
    }

    /**
     * Hiding rather than disposing keeps the dialog reusable by the same caller.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk = false;
        setVisible(false);
    }

    /**
     * Standalone launcher that builds the dialog on the event dispatch thread with a throwaway
     * frame as parent; closing it ends the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                ChangeLayoutMedicineDlg dialog = new ChangeLayoutMedicineDlg(new javax.swing.JFrame(), true);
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
     * Returns -1 unless the last close went through OK or Enter; otherwise it returns the code of
     * the first selected button in the chain. For example, choosing lay4CharRBut and pressing OK
     * gives 113, but choosing the same button and closing from the frame gives -1.
     */
    public int getSelectedLayout() {
        if (isOk == false) {
            return -1;
        }

        if (inputRBut.isSelected()) {
            return IT_LAY_INPUT;
        } else if (lay6RBut.isSelected()) {
            return IT_LAY_6;
        } else if (lay6EngRBut.isSelected()) {
            return IT_LAY_6_ENG;
        } else if (lay4CharRBut.isSelected()) {
            return IT_LAY_4_CHAR;
        } else if (lay42PicRBut.isSelected()) {
            return IT_LAY_4_2PIC;
        } else if (lay42PicIppanRBut.isSelected()) {
            return IT_LAY_4_2PIC_IPPAN;
        } else if (lay4BikouRBut.isSelected()) {
            return IT_LAY_4_BIKOU;
        } else if (lay2RBut.isSelected()) {
            return IT_LAY_2;
        } else if (layNoTyuuiRBut.isSelected()) {
            return IT_LAY_WITHOUT_TYUUI;
        } else if (lay8.isSelected()) {
            return IT_LAY_8;
        } else if (layHukuyoujiRBut.isSelected()) {
            return IT_LAY_HUKUYOUJI;
        } else if (layEnglishRBut.isSelected()) {
            return IT_LAY_ENGLISH;
        } else if (layNoPicRBut.isSelected()) {
            return IT_LAY_NOPIC;
        } else if (layLongSentenseRBut.isSelected()) {
            return IT_LAY_LONG;
        } else if (lay4GenericRBut.isSelected()) {
            return IT_LAY_4_GENERIC;
        } else if (lay42PicGenericRBut.isSelected()) {
            return IT_LAY_4_2PIC_GENERIC;
        } else {
            return -1;
        }
    }

    /**
     * When the argument is null or 9999, the layout stored in the initial settings is read and
     * passed back through setSelectedLayout. If that read throws SQLException, the error is logged
     * and the current selection is left unchanged.
     */
    public void setSelectedLayout(Integer layout) {
        // null or 9999 falls back to the layout from the initial settings
        if (layout == null || layout == 9999) {
            try {
                setSelectedLayout(InitSettingDAO.select().getLayout());
            } catch (SQLException ex) {
                Logger.getLogger(ChangeLayoutMedicineDlg.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // The explicit intValue() selects the int overload; passing the Integer itself would
            // resolve to this same method again and recurse.
            setSelectedLayout(layout.intValue());
        }
    }

    /**
     * Selects the button whose constant matches; any other value, including -1 and 9999, falls
     * through to lay6RBut. For example, 124 selects lay4GenericRBut and 200 selects lay6RBut.
     * Because of the shared group, the button selected before is cleared automatically.
     */
    public void setSelectedLayout(int layout) {
        if (layout == IT_LAY_INPUT) {
            inputRBut.setSelected(true);
        } else if (layout == IT_LAY_6) {
            lay6RBut.setSelected(true);
        } else if (layout == IT_LAY_6_ENG) {
            lay6EngRBut.setSelected(true);
        } else if (layout == IT_LAY_4_CHAR) {
            lay4CharRBut.setSelected(true);
        } else if (layout == IT_LAY_4_2PIC) {
            lay42PicRBut.setSelected(true);
        } else if (layout == IT_LAY_4_2PIC_IPPAN) {
            lay42PicIppanRBut.setSelected(true);
        } else if (layout == IT_LAY_4_BIKOU) {
            lay4BikouRBut.setSelected(true);
        } else if (layout == IT_LAY_2) {
            lay2RBut.setSelected(true);
        } else if (layout == IT_LAY_WITHOUT_TYUUI) {
            layNoTyuuiRBut.setSelected(true);
        } else if (layout == IT_LAY_8) {
            lay8.setSelected(true);
        } else if (layout == IT_LAY_HUKUYOUJI) {
            layHukuyoujiRBut.setSelected(true);
        } else if (layout == IT_LAY_ENGLISH) {
            layEnglishRBut.setSelected(true);
        } else if (layout == IT_LAY_NOPIC) {
            layNoPicRBut.setSelected(true);
        } else if (layout == IT_LAY_LONG) {
            layLongSentenseRBut.setSelected(true);
        } else if (layout == IT_LAY_4_GENERIC) {
            lay4GenericRBut.setSelected(true);
        } else if (layout == IT_LAY_4_2PIC_GENERIC) {
            lay42PicGenericRBut.setSelected(true);
        } else {
            lay6RBut.setSelected(true);
        }
    }

    /**
     * Returns false only for the four codes 0, 110, 108 and 112, and true for everything else,
     * including -1 and codes no button uses. For example, 102 gives true and 108 gives false.
     */
    public static boolean isPanelsLayout(int lay) {
        if (lay == IT_LAY_INPUT || lay == IT_LAY_ENGLISH || lay == IT_LAY_HUKUYOUJI || lay == IT_LAY_NOPIC) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Binds Enter in the WHEN_IN_FOCUSED_WINDOW input map, so pressing Enter while any part of the
     * dialog has focus runs the OK path.
     */
    private void keyInit() {
        // jPanel1's map is only the fallback; the content pane's map replaces it whenever the
        // content pane is a JComponent.
        InputMap im1 = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        if (getContentPane() instanceof JComponent) {
            im1 = ((JComponent) getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

        // The key "enter" links this input-map entry to the action registered below through
        // im1.get(enter).
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        im1.put(enter, "enter");

        // Reuses okButActionPerformed, so Enter sets isOk and hides the dialog exactly as the OK
        // button does.
        Action enterAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                okButActionPerformed(e);
            }
        };

        // The action must go into the action map of the same component whose input map received
        // the binding, so the instanceof test here mirrors the one above.
        if (getContentPane() instanceof JComponent) {
            ((JComponent) getContentPane()).getActionMap().put(im1.get(enter), enterAction);
        } else {
            jPanel1.getActionMap().put(im1.get(enter), enterAction);
        }
    }
    /**
     * Component fields filled only by initComponents; they are null until the constructor has run
     * it.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelBut;
    private javax.swing.JRadioButton inputRBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton lay2RBut;
    private javax.swing.JRadioButton lay42PicGenericRBut;
    private javax.swing.JRadioButton lay42PicIppanRBut;
    private javax.swing.JRadioButton lay42PicRBut;
    private javax.swing.JRadioButton lay4BikouRBut;
    private javax.swing.JRadioButton lay4CharRBut;
    private javax.swing.JRadioButton lay4GenericRBut;
    private javax.swing.JRadioButton lay6EngRBut;
    private javax.swing.JRadioButton lay6RBut;
    private javax.swing.JRadioButton lay8;
    private javax.swing.JRadioButton layEnglishRBut;
    private javax.swing.JRadioButton layHukuyoujiRBut;
    private javax.swing.JRadioButton layLongSentenseRBut;
    private javax.swing.JRadioButton layNoPicRBut;
    private javax.swing.JRadioButton layNoTyuuiRBut;
    private javax.swing.JButton okBut;
    /**
     * Stored by setFukSys; within this class it is read only there.
     */
    private boolean isFukSys_ = false;

    /**
     * Re-packs the dialog to its preferred size when the flag is true; a false value is only
     * stored.
     */
    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
        if (isFukSys_) {
            pack();
        }
    }
}
