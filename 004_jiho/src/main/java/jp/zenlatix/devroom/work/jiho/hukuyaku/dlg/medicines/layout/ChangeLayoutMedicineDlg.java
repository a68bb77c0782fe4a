/*
 * Lets the user pick exactly one layout code from a set of radio buttons and confirm it with OK,
 * Cancel or the Enter key. A caller presets the choice with one of the setSelectedLayout
 * overloads, shows the dialog, and after it hides reads getSelectedLayout. That method turns the
 * selected button back into an int code, or returns -1 when the dialog was not confirmed. The OK
 * and Cancel handlers share the isOk flag with getSelectedLayout and only hide the window, so the
 * same instance can be shown again. The static isPanelsLayout sorts the same codes into two groups
 * without needing a dialog instance.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;

public class ChangeLayoutMedicineDlg extends javax.swing.JDialog {
    /**
     * Layout codes passed to setSelectedLayout and returned by getSelectedLayout. IT_LAY_INPUT is
     * 0 and the rest are in the 100s, so the -1 returned for an unconfirmed dialog cannot collide
     * with any of them.
     */
    public static final int IT_LAY_INPUT = 0;
    /**
     * IT_LAY_6 (102) is accepted by setSelectedLayout and selects lay6RBut. getSelectedLayout
     * reports that button as IT_LAY_6_PIC2, so presetting 102 and pressing OK yields 121.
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

    /**
     * initComponents has to run before keyInit, because keyInit reads jPanel1 and the content
     * pane's maps, and jPanel1 is only created inside initComponents.
     */
    public ChangeLayoutMedicineDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        keyInit();
    }

    /**
     * Set true only by OK or Enter and false only by Cancel. Closing the window through its frame
     * leaves it unchanged, so a first show closed that way still reads as not confirmed and
     * getSelectedLayout returns -1.
     */
    private boolean isOk = false;

    /**
     * IT_LAY_6_PIC2 and IT_LAY_6_PIC1 are what getSelectedLayout returns for lay6RBut and
     * lay6RButPic1. The codes here run from 121 to 127 and do not overlap the block above.
     */
    public static final int IT_LAY_6_PIC2 = 121;
    public static final int IT_LAY_6_PIC1 = 122;
    public static final int IT_LAY_LONG = 123;
    public static final int IT_LAY_4_GENERIC = 124;
    public static final int IT_LAY_4_2PIC_GENERIC = 125;
    public static final int IT_LAY_CHINESE = 126;
    public static final int IT_LAY_KOREAN = 127;
    /**
     * Every radio button is added to this one group, including inputRBut outside the titled panel,
     * so selecting any of them deselects the others.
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
    private javax.swing.JRadioButton lay6RButPic1;

    private javax.swing.JRadioButton lay8;
    private javax.swing.JRadioButton layChineseRBut;
    private javax.swing.JRadioButton layEnglishRBut;

    private javax.swing.JRadioButton layHukuyoujiRBut;

    private javax.swing.JRadioButton layKoreanRBut;
    private javax.swing.JRadioButton layLongSentenseRBut;
    private javax.swing.JRadioButton layNoPicRBut;
    private javax.swing.JRadioButton layNoTyuuiRBut;
    private javax.swing.JButton okBut;

    /**
     * Builds all widgets, reads their text from the resource map keyed by each component's name,
     * and lays them out with GroupLayout. The fields stay null until this runs, so it must come
     * before anything else touches them.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        inputRBut = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        lay6RBut = new javax.swing.JRadioButton();
        lay6RButPic1 = new javax.swing.JRadioButton();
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
        layChineseRBut = new javax.swing.JRadioButton();
        layKoreanRBut = new javax.swing.JRadioButton();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        // Closing through the frame disposes the dialog, whereas the OK and Cancel handlers only
        // call setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Strings for this class are looked up in the framework's resource map under keys built
        // from a component name plus a property, for example lay6RBut.text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application
                .getInstance().getContext()
                .getResourceMap(ChangeLayoutMedicineDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        // inputRBut joins the same group as the panel buttons even though it sits above the panel,
        // so choosing it clears any panel choice.
        buttonGroup1.add(inputRBut);
        inputRBut.setText(resourceMap.getString("inputRBut.text")); // NOI18N
        inputRBut.setName("inputRBut"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory
                .createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        buttonGroup1.add(lay6RBut);
        lay6RBut.setText(resourceMap.getString("lay6RBut.text")); // NOI18N
        lay6RBut.setName("lay6RBut"); // NOI18N

        buttonGroup1.add(lay6RButPic1);
        // This is the only button preselected here. A dialog shown without a setSelectedLayout
        // call and confirmed with OK therefore returns IT_LAY_6_PIC1 (122).
        lay6RButPic1.setSelected(true);
        lay6RButPic1.setText(resourceMap.getString("lay6RButPic1.text")); // NOI18N
        lay6RButPic1.setName("lay6RButPic1"); // NOI18N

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

        buttonGroup1.add(layChineseRBut);
        // The Chinese button's caption is set through setLabel, which sets the same text as
        // setText. Both it and the Korean button also take an action command from resources.
        layChineseRBut.setActionCommand(resourceMap.getString("layChineseRBut.actionCommand")); // NOI18N
        layChineseRBut.setLabel(resourceMap.getString("layChineseRBut.label")); // NOI18N
        layChineseRBut.setName("layChineseRBut"); // NOI18N

        buttonGroup1.add(layKoreanRBut);
        layKoreanRBut.setText(resourceMap.getString("layKoreanRBut.text")); // NOI18N
        layKoreanRBut.setActionCommand(resourceMap.getString("layKoreanRBut.actionCommand")); // NOI18N
        layKoreanRBut.setName("layKoreanRBut"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
                jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, every panel button is left-aligned in one column except English, Chinese
        // and Korean, which share a row. The trailing container gap of at least 37 pixels can
        // stretch to absorb extra width.
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel1Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(lay6RBut).add(lay6RButPic1).add(lay6EngRBut)
                                        .add(lay4CharRBut).add(lay42PicRBut)
                                        .add(lay42PicIppanRBut).add(lay4BikouRBut)
                                        .add(lay2RBut).add(layNoTyuuiRBut).add(lay8)
                                        .add(layHukuyoujiRBut)
                                        .add(jPanel1Layout
                                                .createSequentialGroup()
                                                .add(layEnglishRBut)
                                                .addPreferredGap(
                                                        org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(layChineseRBut)
                                                .addPreferredGap(
                                                        org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(layKoreanRBut)).add(layNoPicRBut)
                                        .add(layLongSentenseRBut).add(lay4GenericRBut)
                                        .add(lay42PicGenericRBut))
                                .addContainerGap(37, Short.MAX_VALUE)));
        // Vertically the buttons are stacked in the same order getSelectedLayout checks them. The
        // English, Chinese and Korean row is aligned on the text baseline.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel1Layout
                                .createSequentialGroup()
                                .add(lay6RBut)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lay6RButPic1)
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
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(layEnglishRBut).add(layChineseRBut)
                                        .add(layKoreanRBut))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layNoPicRBut)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layLongSentenseRBut)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lay4GenericRBut)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lay42PicGenericRBut)
                                .addContainerGap(
                                        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));

        // Only the Chinese button gets an explicit accessible name from resources.
        layChineseRBut.getAccessibleContext().setAccessibleName(
                resourceMap.getString("layChineseRBut.AccessibleContext.accessibleName")); // NOI18N

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        // The anonymous listeners only forward to the private handlers below, which hold the
        // logic.
        okBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
                getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, inputRBut is indented 28 pixels, OK sits 43 pixels in with 65 pixels
        // before Cancel, and the panel stretches across the width between container gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING).add(
                layout.createSequentialGroup()
                        .add(layout
                                .createParallelGroup(
                                        org.jdesktop.layout.GroupLayout.LEADING)
                                .add(layout
                                        .createSequentialGroup()
                                        .add(28, 28, 28)
                                        .add(inputRBut))
                                .add(layout
                                        .createSequentialGroup()
                                        .add(43, 43, 43)
                                        .add(okBut)
                                        .add(65, 65, 65)
                                        .add(cancelBut))
                                .add(layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel1,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)))
                        .addContainerGap()));
        // Vertically, inputRBut sits above the panel, and the panel keeps its preferred height. OK
        // and Cancel share a baseline 18 pixels below the panel, with 28 pixels underneath.
        layout.setVerticalGroup(layout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING).add(
                org.jdesktop.layout.GroupLayout.TRAILING,
                layout.createSequentialGroup()
                        .addContainerGap()
                        .add(inputRBut)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(layout
                                .createParallelGroup(
                                        org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(okBut).add(cancelBut)).add(28, 28, 28)));

        // pack sizes the dialog to these preferred sizes. The size then stays fixed because
        // setResizable(false) was called earlier.
        pack();
    }

    /**
     * Hiding a modal dialog returns control to the code that called setVisible(true), which can
     * then read getSelectedLayout. The selected button itself is not read here.
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk = true;
        setVisible(false);
    }

    /**
     * Clearing isOk makes getSelectedLayout return -1 whatever button is on. The selection itself
     * is kept for the next show.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk = false;
        setVisible(false);
    }

    /**
     * Standalone launcher that builds the dialog on the event dispatch thread with a throwaway
     * parent frame. Closing the window through its frame exits the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ChangeLayoutMedicineDlg dialog = new ChangeLayoutMedicineDlg(
                        new javax.swing.JFrame(), true);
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
     * 選択した（しようとしている）レイアウトを取得する
     */
    public int getSelectedLayout() {
        // Checked first so that Cancel, or a close before any OK, yields -1 regardless of which
        // button is on.
        if (!isOk) {
            return -1;
        }

        // Because the buttons share one group, the order of these checks does not change the
        // result, and each button maps to one code. lay6RBut maps to IT_LAY_6_PIC2, not IT_LAY_6.
        if (inputRBut.isSelected()) {
            return IT_LAY_INPUT;
        }

        if (lay6RBut.isSelected()) {
            return IT_LAY_6_PIC2;
        }

        if (lay6RButPic1.isSelected()) {
            return IT_LAY_6_PIC1;
        }

        if (lay6EngRBut.isSelected()) {
            return IT_LAY_6_ENG;
        }

        if (lay4CharRBut.isSelected()) {
            return IT_LAY_4_CHAR;
        }

        if (lay42PicRBut.isSelected()) {
            return IT_LAY_4_2PIC;
        }

        if (lay42PicIppanRBut.isSelected()) {
            return IT_LAY_4_2PIC_IPPAN;
        }

        if (lay4BikouRBut.isSelected()) {
            return IT_LAY_4_BIKOU;
        }

        if (lay2RBut.isSelected()) {
            return IT_LAY_2;
        }

        if (layNoTyuuiRBut.isSelected()) {
            return IT_LAY_WITHOUT_TYUUI;
        }

        if (lay8.isSelected()) {
            return IT_LAY_8;
        }

        if (layHukuyoujiRBut.isSelected()) {
            return IT_LAY_HUKUYOUJI;
        }

        if (layEnglishRBut.isSelected()) {
            return IT_LAY_ENGLISH;
        }

        if (layChineseRBut.isSelected()) {
            return IT_LAY_CHINESE;
        }

        if (layKoreanRBut.isSelected()) {
            return IT_LAY_KOREAN;
        }

        if (layNoPicRBut.isSelected()) {
            return IT_LAY_NOPIC;
        }

        if (layLongSentenseRBut.isSelected()) {
            return IT_LAY_LONG;
        }

        if (lay4GenericRBut.isSelected()) {
            return IT_LAY_4_GENERIC;
        }

        if (lay42PicGenericRBut.isSelected()) {
            return IT_LAY_4_2PIC_GENERIC;
        }

        // Reached only if no button in the group is selected.
        return -1;
    }

    /** null or 9999 falls back to the layout stored in the initial settings. */
    public void setSelectedLayout(Integer layout) {
        // The null test comes first so that the 9999 comparison, which unboxes layout, never runs
        // on null. If reading the settings throws SQLException, the error is logged at SEVERE and
        // the current selection stays as it was.
        if (null == layout || 9999 == layout) {
            try {
                // The stored value is passed back into setSelectedLayout, so it is matched to a
                // button the same way as a value passed in directly.
                setSelectedLayout(InitSettingDAO.select().getLayout());
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ChangeLayoutMedicineDlg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        } else {
            // intValue() selects the int overload. Passing layout itself would resolve to this
            // Integer overload again.
            setSelectedLayout(layout.intValue());
        }
    }

    /**
     * Maps a code to its button through an equality chain. Unlisted codes fall to the last branch
     * and select lay6RBut, including -1 and 9999 passed as a plain int. For example,
     * setSelectedLayout(999) selects lay6RBut, and OK then returns IT_LAY_6_PIC2.
     */
    public void setSelectedLayout(int layout) {
        if (layout == IT_LAY_INPUT) {
            inputRBut.setSelected(true);
        } else if (layout == IT_LAY_6) {
            lay6RBut.setSelected(true);
        } else if (layout == IT_LAY_6_PIC1) {
            lay6RButPic1.setSelected(true);
        } else if (layout == IT_LAY_6_PIC2) {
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
        } else if (layout == IT_LAY_CHINESE) {
            layChineseRBut.setSelected(true);
        } else if (layout == IT_LAY_KOREAN) {
            layKoreanRBut.setSelected(true);
        } else if (layout == IT_LAY_NOPIC) {
            layNoPicRBut.setSelected(true);
        } else if (layout == IT_LAY_LONG) {
            layLongSentenseRBut.setSelected(true);
        } else if (layout == IT_LAY_4_GENERIC) {
            lay4GenericRBut.setSelected(true);
        } else if (layout == IT_LAY_4_2PIC_GENERIC) {
            lay42PicGenericRBut.setSelected(true);
        } else {
            // Selecting this button also deselects whichever button was on, through the shared
            // group.
            lay6RBut.setSelected(true);
        }
    }

    /** パネルの種類を判定する */
    public static boolean isPanelsLayout( int lay ){
        // Returns false for exactly six codes: input, English, Chinese, Korean, IT_LAY_HUKUYOUJI
        // and IT_LAY_NOPIC. Every other int returns true, including -1 from an unconfirmed dialog
        // and unknown codes. For example, isPanelsLayout(IT_LAY_6_PIC1) is true and
        // isPanelsLayout(IT_LAY_NOPIC) is false.
        if( lay == IT_LAY_INPUT || lay == IT_LAY_ENGLISH || lay == IT_LAY_CHINESE
                || lay == IT_LAY_KOREAN || lay == IT_LAY_HUKUYOUJI
                || lay == IT_LAY_NOPIC ){
            return false;
        }else {
            return true;
        }
    }

    /** Enter key anywhere in the dialog acts as the OK button. */
    private void keyInit() {

        // Prefers the content pane's WHEN_IN_FOCUSED_WINDOW map, which fires while any component
        // in the dialog has focus. jPanel1's map is used only when the content pane is not a
        // JComponent.
        InputMap im1 = jPanel1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW);

        if (this.getContentPane() instanceof JComponent) {

            im1 = ((JComponent) this.getContentPane())
                    .getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW);
        }

        // A modifier mask of 0 binds plain Enter only. Enter combined with Shift or Ctrl is not
        // bound here.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        im1.put(enter, "enter");

        // Routes Enter through okButActionPerformed, so it sets isOk and hides the dialog exactly
        // as the OK button does.
        Action enterAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                okButActionPerformed(e);
            }
        };

        // The same instanceof test decides where the action goes, keeping the action on the
        // component whose input map holds the key. Swing looks the action up on that component.
        // im1.get(enter) returns the "enter" key just put in.
        if (this.getContentPane() instanceof JComponent) {

            ((JComponent) this.getContentPane()).getActionMap().put(im1.get(enter), enterAction);
        }
        else {

            this.jPanel1.getActionMap().put(im1.get(enter), enterAction);
        }
    }
    private boolean isFukSys_ = false;

    /**
     * Only a true argument triggers pack(), which recomputes the dialog size from the components'
     * current preferred sizes. A false argument just records the flag.
     */
    public void setFukSys( boolean isFukSys ) {
        isFukSys_ = isFukSys;
        if( isFukSys_ ) {
            pack();
        }
    }
}
