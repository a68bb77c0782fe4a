/*
 * Shows and edits one prescribed-medicine row (a HukuyakuSub) as a fixed-size Swing panel. It has
 * a header line with name, generic name, maker and price, two picture slots, five dose fields, a
 * usage text, a day count and two note areas. setHukuyakuSub copies a row into the widgets and
 * starts a background picture load, and getHukuyakuSub writes the widget text back into that same
 * held object. isChange compares the screen against the row stored in the database. The held row
 * sub_ and the flag isChange_ are shared by these methods and by the name, usage and substitute
 * setters, so a row has to be set before any of them is used. The owning
 * PrescriptMedicineLayoutPanel supplies patient data, the day-count mode and button state, and it
 * also takes the row back when the drug name is replaced.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

/**
 * The inherited border object is what draws the rule-line state toggled by keiCheckBox. The
 * picture-sequence helpers used in showPicture come from AbstractMedicineLayoutPanel as well.
 */
public class Medicine4Pic2IppanPanel extends AbstractMedicineLayoutPanel {

    private Dimension dimNissuPt = new Dimension(24, 13);
    /**
     * Width used for nissuuFiled when the current prescription is in the uneven-dose mode,
     * replacing the 30x13 size set in initComponents so the appended unit text fits.
     */
    private Dimension dimNissuQt = new Dimension(160, 13);

    /**
     * With this constructor parentPanel stays null and no input verifiers are installed. Anything
     * that calls parentPanel therefore needs the other constructor: name lookup on focus loss,
     * focusAction, setHukuyakuSub, setUsage and the picture load.
     */
    public Medicine4Pic2IppanPanel() {
        super(null);
        initComponents();
        // Runs after initComponents, which installs a plain line border from the resource map.
        // This call replaces it with the inherited border whose rule-line flag the check box and
        // setHukuyakuSub change.
        this.setBorder(border);
    }

    public Medicine4Pic2IppanPanel(PrescriptMedicineLayoutPanel parent) {
        super(parent);
        initComponents();
        this.setBorder(border);
        // The field initializer for parentPanel runs after super returns and before this body, so
        // this assignment is what leaves the field non-null.
        parentPanel = parent;

        // Placed after initComponents because macLayout adjusts components that only exist once
        // initComponents has run.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
        // Verifiers are attached last, once the text areas they guard have been created.
        initInputVerifier();
    }

    private void initInputVerifier() {

        final int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        // A one-element mode array that selects variable byte-length checking in
        // ValidateInputVerifier. The number passed next to it is the limit.
        final int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // Byte-length caps are 88 for the usage text, 120 for sayouArea and 240 for tyuuiArea.
        // Swing consults an InputVerifier when focus is about to leave the component.
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 88));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }
    /**
     * The owning list panel. It is used for the day-count mode, patient and treatment codes,
     * button enabling, the change flag and replacing the row after a name lookup.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;
    // Variables declaration - do not modify
    private javax.swing.JFormattedTextField asaFField;
    private javax.swing.JTextField companyField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JFormattedTextField hiruFField;
    private javax.swing.JTextField idField;
    private javax.swing.JTextField ippanField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JCheckBox keiCheckBox;
    private javax.swing.JTextField kigouField;
    /**
     * The five formatted fields kisyouFField, asaFField, hiruFField, yuuFField and neruFField form
     * one grid row of dose amounts. setHukuyakuSub and setUsage fill them, and getHukuyakuSub
     * reads them back.
     */
    private javax.swing.JFormattedTextField kisyouFField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JFormattedTextField neruFField;
    /**
     * The day count field. Its width and text format depend on the uneven-dose mode chosen in
     * setHukuyakuSub.
     */
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel nissuuLabel;
    private javax.swing.JLabel picLabel1;
    private javax.swing.JLabel picLabel2;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JFormattedTextField yakkaFField;
    private javax.swing.JTextField yakuzaiField;
    /**
     * Declared as a JTextArea despite the Field suffix. It holds the usage text, stored in the row
     * as sonota.
     */
    private javax.swing.JTextArea youhouField;
    private javax.swing.JFormattedTextField yuuFField;
    // End of variables declaration

    private void macLayout() {
        // Widens the generic-drug label from 36x13 to 50x18 and makes kigouField opaque so that
        // its own background is painted.
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
        kigouField.setOpaque(true);
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created first, then configured and nested. NORTH is the header: jPanel2
        // holds the check box, number and name, jPanel3 holds the marker, maker and price, and
        // jPanel4 holds the generic name. CENTER is jPanel19, with the rule-line check box on the
        // east, the picture and dose block in jPanel15 and the two note areas in jPanel6.
        jPanel19 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel17 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        picLabel1 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        youhouField = new CancelTabTextArea();
        jPanel7 = new javax.swing.JPanel();
        kisyouFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        asaFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        hiruFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        yuuFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        neruFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        jPanel14 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        kigouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jPanel11 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        nissuuFiled = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        nissuuLabel = new javax.swing.JLabel();
        picLabel2 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel21 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        hennkouCheckBox = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox();
        idField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jPanel3 = new javax.swing.JPanel();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        companyField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        yakkaFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        jPanel4 = new javax.swing.JPanel();
        ippanField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();

        // Colors, strings and fonts are looked up by keys built from each component's name. The
        // setName calls must therefore keep matching the keys in the resource file for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(Medicine4Pic2IppanPanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum and preferred size are both 725x162, so the list that stacks these panels gets a
        // fixed row height.
        setMinimumSize(new java.awt.Dimension(725, 162));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(725, 162));
        setLayout(new java.awt.BorderLayout());

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.BorderLayout());

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new java.awt.BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // The rule-line check box is the only component here with an action listener. Its state
        // reaches the border through keiCheckBoxActionPerformed.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel16.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel17.setBackground(resourceMap.getColor("jPanel17.background")); // NOI18N
        jPanel17.setName("jPanel17"); // NOI18N

        // jPanel17 is an empty 28x101 spacer above the check box, which pushes the box to the
        // bottom of the east column.
        org.jdesktop.layout.GroupLayout jPanel17Layout = new org.jdesktop.layout.GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 28, Short.MAX_VALUE)
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 101, Short.MAX_VALUE)
        );

        jPanel16.add(jPanel17, java.awt.BorderLayout.CENTER);

        jPanel19.add(jPanel16, java.awt.BorderLayout.EAST);

        jPanel18.setBackground(resourceMap.getColor("jPanel18.background")); // NOI18N
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.BorderLayout(2, 0));

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.BorderLayout(0, 2));

        jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
        // The top row is pinned to 345x60: an 80-pixel picture on the west plus a 260-pixel dose
        // and usage block, with a 2-pixel gap.
        jPanel10.setMaximumSize(new java.awt.Dimension(345, 60));
        jPanel10.setMinimumSize(new java.awt.Dimension(345, 60));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(345, 60));
        jPanel10.setLayout(new java.awt.BorderLayout(2, 0));

        picLabel1.setText(resourceMap.getString("picLabel1.text")); // NOI18N
        picLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel1.setName("picLabel1"); // NOI18N
        // 80x60 picture slot. showPicture scales icons to 78x50 so they fit inside the one-pixel
        // line border.
        picLabel1.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel10.add(picLabel1, java.awt.BorderLayout.WEST);

        jPanel8.setMaximumSize(new java.awt.Dimension(260, 60));
        jPanel8.setMinimumSize(new java.awt.Dimension(260, 60));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(260, 60));
        jPanel8.setLayout(new java.awt.BorderLayout());

        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel8.add(youhouField, java.awt.BorderLayout.CENTER);

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        // GridLayout(1, 0) puts the five dose fields in a single row of equal-width cells.
        jPanel7.setLayout(new java.awt.GridLayout(1, 0));

        kisyouFField.setForeground(resourceMap.getColor("kisyouFField.foreground")); // NOI18N
        kisyouFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The dose fields cannot take keyboard focus. Their values come only from setHukuyakuSub
        // and setUsage, although their focus handlers are still registered.
        kisyouFField.setFocusable(false);
        kisyouFField.setName("kisyouFField"); // NOI18N
        kisyouFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyouFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyouFFieldFocusLost(evt);
            }
        });
        jPanel7.add(kisyouFField);

        asaFField.setForeground(resourceMap.getColor("asaFField.foreground")); // NOI18N
        asaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaFField.setText(resourceMap.getString("asaFField.text")); // NOI18N
        asaFField.setFocusable(false);
        asaFField.setName("asaFField"); // NOI18N
        asaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                asaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                asaFFieldFocusLost(evt);
            }
        });
        jPanel7.add(asaFField);

        hiruFField.setForeground(resourceMap.getColor("hiruFField.foreground")); // NOI18N
        hiruFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruFField.setFocusable(false);
        hiruFField.setName("hiruFField"); // NOI18N
        hiruFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                hiruFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                hiruFFieldFocusLost(evt);
            }
        });
        jPanel7.add(hiruFField);

        yuuFField.setForeground(resourceMap.getColor("yuuFField.foreground")); // NOI18N
        yuuFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuFField.setFocusable(false);
        yuuFField.setName("yuuFField"); // NOI18N
        yuuFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yuuFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yuuFFieldFocusLost(evt);
            }
        });
        jPanel7.add(yuuFField);

        neruFField.setForeground(resourceMap.getColor("neruFField.foreground")); // NOI18N
        neruFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruFField.setFocusable(false);
        neruFField.setName("neruFField"); // NOI18N
        neruFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                neruFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                neruFFieldFocusLost(evt);
            }
        });
        jPanel7.add(neruFField);

        jPanel8.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel10.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel15.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
        jPanel14.setMinimumSize(new java.awt.Dimension(345, 60));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(345, 60));
        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.BorderLayout());

        // The identification code field is display-only. It is filled from the row or from a
        // product through setSeihin.
        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setName("kigouField"); // NOI18N
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel9.add(kigouField, java.awt.BorderLayout.CENTER);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel11.add(jLabel3);

        jPanel9.add(jPanel11, java.awt.BorderLayout.WEST);

        jPanel13.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N
        // Right-aligned flow keeps the day count and its unit label against the right edge, under
        // the code field.
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        // The day count is borderless at 30x13 by default. setHukuyakuSub may widen it to
        // dimNissuQt and hide nissuuLabel.
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new java.awt.Dimension(30, 13));
        nissuuFiled.setMinimumSize(new java.awt.Dimension(30, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(30, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel12.add(nissuuFiled);

        nissuuLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text")); // NOI18N
        nissuuLabel.setName("nissuuLabel"); // NOI18N
        jPanel12.add(nissuuLabel);

        jPanel13.add(jPanel12, java.awt.BorderLayout.SOUTH);

        jPanel14.add(jPanel13, java.awt.BorderLayout.CENTER);

        picLabel2.setBackground(resourceMap.getColor("picLabel2.background")); // NOI18N
        picLabel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel2.setName("picLabel2"); // NOI18N
        // The second picture slot sits on the lower row beside the code and day count.
        picLabel2.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel14.add(picLabel2, java.awt.BorderLayout.WEST);

        jPanel15.add(jPanel14, java.awt.BorderLayout.SOUTH);

        jPanel18.add(jPanel15, java.awt.BorderLayout.WEST);

        jPanel6.setMinimumSize(new java.awt.Dimension(460, 120));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(460, 120));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(232, 120));
        jPanel20.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        // Both scroll bars are turned off, so the note areas never scroll themselves. Wheel events
        // on the pane and on the area are sent on to the parent instead.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        // The note text is shown at 12 points, derived from the area's current font.
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12f));
        // Line wrap combined with the fixed 232x120 size keeps long notes inside the box without a
        // horizontal scroll.
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setMinimumSize(new java.awt.Dimension(232, 120));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.setPreferredSize(new java.awt.Dimension(232, 120));
        tyuuiArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusLost(evt);
            }
        });
        tyuuiArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                tyuuiAreaMouseWheelMoved(evt);
            }
        });
        // tyuuiArea goes in the CENTER of jPanel6 through jPanel20, and sayouArea goes on the WEST
        // through jPanel21.
        jScrollPane1.setViewportView(tyuuiArea);

        jPanel20.add(jScrollPane1);

        jPanel6.add(jPanel20, java.awt.BorderLayout.CENTER);

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(232, 120));
        jPanel21.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(12f));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setMaximumSize(new java.awt.Dimension(232, 120));
        sayouArea.setMinimumSize(new java.awt.Dimension(232, 120));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.setPreferredSize(new java.awt.Dimension(232, 120));
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane2.setViewportView(sayouArea);

        jPanel21.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel21, java.awt.BorderLayout.WEST);

        jPanel18.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel19.add(jPanel18, java.awt.BorderLayout.CENTER);

        add(jPanel19, java.awt.BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // Left flow with a 1-pixel vertical gap keeps the header row thin.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel2.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        idField.setFocusable(false);
        // Narrow 22x13 row-number field. setHukuyakuSub fills it from noNum, and getHukuyakuSub
        // parses it back.
        idField.setMaximumSize(new java.awt.Dimension(22, 13));
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel2.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setMinimumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // yakuzaiField is the only header text field left focusable. Its focus loss runs the
        // product lookup below.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakuzaiField);

        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setFocusable(false);
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel3.add(kouhatsuhinLabel);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        jLabel5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jLabel5FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jLabel5FocusLost(evt);
            }
        });
        jPanel3.add(jLabel5);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setMaximumSize(new java.awt.Dimension(104, 13));
        companyField.setMinimumSize(new java.awt.Dimension(104, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(104, 13));
        // The maker field also refuses focus requests from mouse clicks.
        companyField.setRequestFocusEnabled(false);
        companyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                companyFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                companyFieldFocusLost(evt);
            }
        });
        jPanel3.add(companyField);

        yakkaFField.setBorder(null);
        yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
        yakkaFField.setFocusable(false);
        // The price uses its own font from the resource map.
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMaximumSize(new java.awt.Dimension(133, 17));
        yakkaFField.setMinimumSize(new java.awt.Dimension(133, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(133, 17));
        yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel3.add(yakkaFField);

        jPanel1.add(jPanel3, java.awt.BorderLayout.EAST);

        jPanel5.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        // A 30-pixel horizontal gap indents the generic name under the header row.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 1));

        ippanField.setText(resourceMap.getString("ippanField.text")); // NOI18N
        ippanField.setBorder(null);
        ippanField.setFocusable(false);
        ippanField.setMaximumSize(new java.awt.Dimension(540, 13));
        ippanField.setMinimumSize(new java.awt.Dimension(540, 13));
        ippanField.setName("ippanField"); // NOI18N
        ippanField.setPreferredSize(new java.awt.Dimension(540, 13));
        jPanel4.add(ippanField);

        jPanel5.add(jPanel4, java.awt.BorderLayout.SOUTH);

        add(jPanel5, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The name held in sub_ is remembered before the typed text is looked up. On a match the
     * product is merged into sub_ and the row is handed to the parent. The panel is then reloaded
     * from the row the parent returns, and the product name and form are written again. isChange_
     * is set after that reload on purpose, because setHukuyakuSub clears it. With no match the
     * typed text is dropped and the previous name is restored in both the field and sub_.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        String org_yakuzai_name = sub_.getYakuzaiName();
        SeihinBean seihin = complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);

            setHukuyakuSub(parentPanel.setYakuzai2(sub_));

            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            isChange_ = true;
        } else {
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * Among the focus handlers only the name field's focus loss and yuuFField's focus gain have
     * bodies. The remaining handlers are empty generated hooks.
     */
    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void jLabel5FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jLabel5FocusGained
    }//GEN-LAST:event_jLabel5FocusGained

    private void jLabel5FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jLabel5FocusLost
    }//GEN-LAST:event_jLabel5FocusLost

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
    }//GEN-LAST:event_companyFieldFocusGained

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
    }//GEN-LAST:event_companyFieldFocusLost

    private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
    }//GEN-LAST:event_yakkaFFieldFocusGained

    private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
    }//GEN-LAST:event_yakkaFFieldFocusLost

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
    }//GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
    }//GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
    }//GEN-LAST:event_tyuuiAreaFocusLost

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
    }//GEN-LAST:event_kigouFieldFocusGained

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
    }//GEN-LAST:event_kigouFieldFocusLost

    private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
    }//GEN-LAST:event_youhouFieldFocusLost

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
    }//GEN-LAST:event_nissuuFiledFocusLost

    private void neruFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusGained
    }//GEN-LAST:event_neruFFieldFocusGained

    private void neruFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusLost
    }//GEN-LAST:event_neruFFieldFocusLost

    /**
     * Asks the parent to enable its main-panel buttons through focusAction(true).
     */
    private void yuuFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusGained
        focusAction(true);
    }//GEN-LAST:event_yuuFFieldFocusGained

    private void yuuFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusLost
    }//GEN-LAST:event_yuuFFieldFocusLost

    private void hiruFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusGained
    }//GEN-LAST:event_hiruFFieldFocusGained

    private void hiruFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusLost
    }//GEN-LAST:event_hiruFFieldFocusLost

    private void asaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusGained
    }//GEN-LAST:event_asaFFieldFocusGained

    private void asaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusLost
    }//GEN-LAST:event_asaFFieldFocusLost

    private void kisyouFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusGained
    }//GEN-LAST:event_kisyouFFieldFocusGained

    private void kisyouFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusLost
    }//GEN-LAST:event_kisyouFFieldFocusLost

    /**
     * The four wheel handlers forward the event through transToParentWheel. Turning the wheel over
     * a note area then acts on the enclosing container, since these panes have no scroll bars of
     * their own.
     */
    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_sayouAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_sayouAreaMouseWheelMoved

    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_tyuuiAreaMouseWheelMoved

    /**
     * Only the border flag changes here, and repaint is needed because the border is drawn during
     * painting. sub_ is not touched. The box state reaches the row in getHukuyakuSub and is
     * compared in isChange.
     */
    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        border.setIsKei(keiCheckBox.isSelected());
        this.repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Switches the enabled state of the listed widgets. setHukuyakuSub calls it with false for a
     * null row, which greys the panel out as well as blocking input.
     */
    public void setEditable(boolean b) {
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        ippanField.setEnabled(b);
        companyField.setEnabled(b);
        yakkaFField.setEnabled(b);
        kisyouFField.setEnabled(b);
        asaFField.setEnabled(b);
        hiruFField.setEnabled(b);
        yuuFField.setEnabled(b);
        neruFField.setEnabled(b);
        youhouField.setEnabled(b);
        kigouField.setEnabled(b);
        nissuuFiled.setEnabled(b);
        sayouArea.setEnabled(b);
        tyuuiArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
    }
    
    /**
     * The row shown by this panel. It is null until setHukuyakuSub runs and is then either the
     * given row or a fresh HukuyakuSub with a new empty primary key. getHukuyakuSub and the
     * setters assume it is non-null.
     */
    private HukuyakuSub sub_ = null;

    @Override
    public void focusAction(boolean ischeck) {
        parentPanel.mainPanelButEnabled(ischeck);
    }

    @Override
    public void setHukuyakuSub(HukuyakuSub s) {
        sub_ = s;
        this.setEditable(s == null ? false : true);
        if (s != null) {
            // noNum is turned into text by string concatenation. getHukuyakuSub parses it back
            // with strToInt.
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(s.getYakuzaiName());
            yakuzaiField.setCaretPosition(0);
            ippanField.setText(s.getIppanName());
            ippanField.setCaretPosition(0);
            companyField.setText(s.getCompany());
            companyField.setCaretPosition(0);
            // Dose strings pass through deleteDecimalPint before display, as they do in setUsage.
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(s.getKisyou()));
            kisyouFField.setCaretPosition(0);
            asaFField.setText(HukuyakuUtil.deleteDecimalPint(s.getAsa()));
            asaFField.setCaretPosition(0);
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint(s.getHiru()));
            hiruFField.setCaretPosition(0);
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint(s.getYuu()));
            yuuFField.setCaretPosition(0);
            neruFField.setText(HukuyakuUtil.deleteDecimalPint(s.getNeru()));
            neruFField.setCaretPosition(0);
            youhouField.setText(s.getSonota());
            youhouField.setCaretPosition(0);
            kigouField.setText(s.getShikibetsukigou());
            kigouField.setCaretPosition(0);
            // 不均等のときは日数ラベルを隠し、日数欄に「日分」付きで表示する。
            if (FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2()) == 1) {
                nissuuLabel.setVisible(false);
                nissuuFiled.setPreferredSize(dimNissuQt);
                // In this mode an integer day count gets the unit appended, so "14" is shown as
                // "14日分". Text that canToInt rejects is shown unchanged.
                String tyouzaiNissuu = s.getTyouzainissuu();
                if (HukuyakuUtil.canToInt(tyouzaiNissuu)) {
                    tyouzaiNissuu += "日分";
                }
                nissuuFiled.setText(tyouzaiNissuu);
                nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
            } else {
                // In the normal mode the day count goes through deleteDecimalPint like the dose
                // fields.
                nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(s.getTyouzainissuu()));
            }

            nissuuFiled.setCaretPosition(0);

            // A null or empty price clears yakkaFField; only non-empty text is formatted.
            if (s.getYakka() != null && s.getYakka() != null && s.getYakka().length() != 0) {
                yakkaFField.setText(HukuyakuUtil.formatSeihinYakka(s.getYakka()));
            } else {
                yakkaFField.setText("");
            }
            // 後発品かどうか判断する
            if (kouhatsuhinCheck(s.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }
            sayouArea.setText(s.getSayou());
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(s.getTyuui());
            tyuuiArea.setCaretPosition(0);

            // The Integer flag is checked for null before comparing with 1, and anything else
            // counts as off. The border is set directly because setSelected does not fire the
            // check box's ActionListener.
            if (s.getIsKeisen() != null && s.getIsKeisen() == 1) {
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            } else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }
            // The change-mark box follows the same rule: only a stored 1 ticks it.
            if (s.getIsMark() != null && s.getIsMark() == 1) {
                hennkouCheckBox.setSelected(true);
            } else {
                hennkouCheckBox.setSelected(false);
            }

            // Started after every field is filled, so the picture thread reads the yakka code and
            // picture number from the row just set.
            showPicture();
        } else {
            // A null row leaves sub_ as an empty row, so getHukuyakuSub and the setters still have
            // an object to write into.
            sub_ = new HukuyakuSub(new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK());
        }
        // Cleared last, so a freshly loaded row counts as unchanged until an edit, a name lookup
        // or setDaitai sets the flag again.
        isChange_ = false;
    }

    @Override
    public HukuyakuSub getHukuyakuSub() {
        // An idField text such as "3" becomes noNum 3 through strToInt.
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub_.setYakuzaiName(sub_.getYakuzaiName());
        sub_.setIppanName(ippanField.getText());

        sub_.setCompany(companyField.getText());
        sub_.setKisyou(kisyouFField.getText());
        sub_.setAsa(asaFField.getText());
        sub_.setHiru(hiruFField.getText());
        sub_.setYuu(yuuFField.getText());
        sub_.setNeru(neruFField.getText());
        sub_.setSonota(youhouField.getText());
        sub_.setShikibetsukigou(kigouField.getText());
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setTyuui(tyuuiArea.getText());
        sub_.setIsMark((hennkouCheckBox.isSelected()) ? 1 : 2);
        sub_.setIsKeisen((keiCheckBox.isSelected()) ? 1 : 2);

        return sub_;
    }

    @Override
    public boolean isContainFocus() {
        return isFocusOwner()
                || keiCheckBox.isFocusOwner()
                || hennkouCheckBox.isFocusOwner()
                || kisyouFField.isFocusOwner()
                || asaFField.isFocusOwner()
                || hiruFField.isFocusOwner()
                || yuuFField.isFocusOwner()
                || neruFField.isFocusOwner()
                || youhouField.isFocusOwner()
                || sayouArea.isFocusOwner()
                || tyuuiArea.isFocusOwner()
                || idField.isFocusOwner()
                || yakuzaiField.isFocusOwner()
                || ippanField.isFocusOwner()
                || kigouField.isFocusOwner()
                || nissuuFiled.isFocusOwner();
    }

    /**
     * 指定した用法を現在のフィールドへ設定します。
     * 同時に１回当たり量、一日当たり回数を基に初期分量を設定します。
     * @param usage
     */
    @Override
    public void setUsage(UsageBean usage) {
        // The usage code goes to the row and the usage text to youhouField. Dose fields are
        // recomputed only when the row's youryou text parses as a float. Otherwise the five dose
        // values stay as they were.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // calcurateAmount takes the per-dose amount, the daily count derived from the usage,
            // the usage id and the row. Its result is read by index: 0 to kisyouFField, 1 to
            // asaFField, 2 to hiruFField, 3 to yuuFField and 4 to neruFField.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()),
                    HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage(), sub_);
            // Each float is turned into text by concatenation, for example 1.5f gives "1.5", and
            // the result is then passed through deleteDecimalPint.
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaFField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        // Marks the parent as changed. This panel's own isChange_ is left alone.
        parentPanel.setIsChange(true);
    }

    /**
     * 医薬品情報を現在のフィールドへ設定します。
     * 同時に、薬剤名、色、剤形、薬価等々をHukuyakuSubへセットします。
     * @param bean
     */
    @Override
    public void setSeihin(SeihinBean bean) {
        // Copies product data into sub_: name, code, color, generic names in four languages,
        // maker, price, efficacy and dosage form. Only the name and price widgets are refreshed.
        // The generic name, maker, marker and pictures keep their old display until the row is
        // loaded again, and isChange_ is not set.
        sub_.setYakuzaiName(bean.getName());

        sub_.setShikibetsukigou(bean.getShikibetu());
        sub_.setYakkaCd(bean.getYakkaCd());
        sub_.setIro(bean.getColor());

        sub_.setIppanName(bean.getIppanName());
        sub_.setNameEng(bean.getIppanEng());
        sub_.setNameChn(bean.getIppanChn());
        sub_.setNameKor(bean.getIppanKor());
        sub_.setCompany(bean.getKaisyaName());
        sub_.setYakka(bean.getYakka() + "");
        sub_.setHyoubouyakkou(bean.getYakkou());
        sub_.setZaikeimei(bean.getZaikei());

        yakuzaiField.setText(bean.getName());
        yakuzaiField.setCaretPosition(0);
        // The price is shown as the raw concatenated value, without the formatSeihinYakka
        // formatting that setHukuyakuSub applies.
        yakkaFField.setText(bean.getYakka() + "");
    }

    @Override
    public String getYakuzaiName() {
        // Returns what is typed in the name field, which can differ from sub_ until focus loss
        // resolves it.
        return yakuzaiField.getText();
    }

    /**
     * 別スレッドで薬品画像を貼る。
     */
    private void showPicture() {
        // Picture loading runs on a new thread each time a row is loaded, so the stream lookup and
        // icon scaling do not hold up setHukuyakuSub. The code and picture number are read from
        // the row held in sub_ when loading starts.
        final HukuyakuSub row = sub_;
        // The sequence number is taken on the calling thread before the worker starts and goes
        // with the label update to runForLatestPicture.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                // Picture streams are chosen by yakka code and picture number from the captured
                // row, along with the parent's current patient and treatment code.
                InputStream[] iss = DlgUtil.getPictureInputStream(row.getYakkaCd(),
                        row.getPictno(), parentPanel.getPatient(), parentPanel.getCurrentShinryouCD());
                Icon icon1 = null;
                Icon icon2 = null;
                // When no streams come back, both icons stay null, and the labels then show no
                // image.
                if (iss != null) {
                    // Icons are scaled to 78x50 to fit the 80x60 bordered labels. Index 0 and
                    // index 1 are both read, so a non-null result has to hold at least two
                    // entries.
                    icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                    icon2 = MedicinePictureDlg.createIcon(iss[1], 78, 50);
                }
                final Icon fIcon1 = icon1;
                final Icon fIcon2 = icon2;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // The labels are hidden while icon and alignment change and shown again
                        // afterwards. picLabel1, the upper slot, receives the icon from the second
                        // stream, and picLabel2, the lower slot, receives the icon from the first.
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        picLabel1.setIcon(fIcon2);
                        picLabel2.setIcon(fIcon1);
                        picLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                        picLabel2.setHorizontalAlignment(SwingConstants.CENTER);

                        picLabel1.setVisible(true);
                        picLabel2.setVisible(true);
                    }
                });
            }
        });
        // A new thread is created and started each time a row is loaded.
        th.start();
    }

    @Override
    public boolean isChange() {
        // Returns true at once when sub_ has no primary key or no stored row. Otherwise it reads the stored row
        // from the database on every call. It then compares both check boxes, the name, the usage
        // text, sayouArea and tyuuiArea with the screen. Any other field takes part only through
        // isChange_.
        HukuyakuSub hukuSub = new HukuyakuSub();
        // A row without a primary key has never been saved, so it always counts as changed. So
        // does a key that finds nothing in the database.
        if (sub_.getHukuyakuSubPK() != null) {
            hukuSub = getDBHukuyakuSub();
            if (hukuSub == null) {
                return true;
            }
        } else {
            return true;
        }

        // Stored flags are decoded the same way as in setHukuyakuSub: only a non-null 1 counts as
        // ticked.
        boolean mark = (hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1);
        boolean keisen = (hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1);

        // Example: a row loaded with the rule line off, where the user then ticks keiCheckBox.
        // keisen is false while the box is selected, the condition fails, and true is returned
        // even though no text changed.
        if (!isChange_ && mark == hennkouCheckBox.isSelected() && keisen == keiCheckBox.isSelected()
                && yakuzaiField.getText().equals(hukuSub.getYakuzaiName())
                && youhouField.getText().equals(hukuSub.getSonota())
                && sayouArea.getText().equals(hukuSub.getSayou())
                && tyuuiArea.getText().equals(hukuSub.getTyuui())) {
            return false;
        }
        return true;
    }
    /**
     * Set by a successful name lookup and by setDaitai, and cleared at the end of setHukuyakuSub.
     * It is the only way isChange sees changes to fields it does not compare directly.
     */
    private boolean isChange_ = false;

    @Override
    public void setDaitai(SeihinBean bean) {
        // Stores the substitute drug's name and code in sub_. No widget shows them, so isChange_
        // is what makes isChange report the edit.
        sub_.setDaisenyaku(bean.getName());
        sub_.setSyouhouCode12(bean.getYakkaCd());
        isChange_ = true;
    }

    /**
     * Looks up the product by yakka code and reports true when its Kisei text contains "後". On an
     * SQLException the error is logged and the check runs on the empty SeihinBean created first.
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new JPA controller on each call and finds the stored row by sub_'s primary key.
     * isChange treats a null result as a changed row.
     */
    private HukuyakuSub getDBHukuyakuSub() {
        jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController subCon =
                new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /**
     * The casts depend on the concrete types created in initComponents. Changing a constructor
     * call there to a plain Swing class would make this method throw ClassCastException.
     */
    @Override
    public void clearUndoHistory() {
        ((NextFocusDealTextField) yakuzaiField).clearUndoEdit();
        ((NextFocusDealTextField) companyField).clearUndoEdit();
        ((NextFocusDealFormattedField) yakkaFField).clearUndoEdit();
        ((NextFocusDealTextField) kigouField).clearUndoEdit();
        ((NextFocusDealTextField) nissuuFiled).clearUndoEdit();

        ((CancelTabTextArea) youhouField).clearUndoEdit();

        ((NextFocusDealFormattedField) kisyouFField).clearUndoEdit();
        ((NextFocusDealFormattedField) asaFField).clearUndoEdit();
        ((NextFocusDealFormattedField) neruFField).clearUndoEdit();

        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
    }

    /**
     * Moves the caret of each listed text field back to position 0 so each one shows the start of
     * its text.
     */
    private void setCaretPosition() {
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        ippanField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        kisyouFField.setCaretPosition(0);
        asaFField.setCaretPosition(0);
        hiruFField.setCaretPosition(0);
        yuuFField.setCaretPosition(0);
        neruFField.setCaretPosition(0);
        youhouField.setCaretPosition(0);
        kigouField.setCaretPosition(0);
        nissuuFiled.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
    }
}
