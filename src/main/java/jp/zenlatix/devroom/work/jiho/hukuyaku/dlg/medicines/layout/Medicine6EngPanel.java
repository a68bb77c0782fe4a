/*
 * Swing panel that shows and edits one prescription-detail record (HukuyakuSub) in a layout built
 * around an English drug name. The layout has a header row with a change checkbox, item number and
 * name, a picture beside five dose fields and a usage text, and two titled text areas.
 * setHukuyakuSub copies a record into the widgets and keeps it in sub_, and getHukuyakuSub writes
 * widget text back into that same object. Product data reaches the record through setSeihin,
 * setDaitai, setUsage and the name lookup that runs when the name field loses focus. isChange
 * reads the stored row and compares it with the screen and the isChange_ flag. The enclosing
 * PrescriptMedicineLayoutPanel receives focus, usage and name changes and supplies patient data
 * for the picture.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

/**
 * Holds one record in sub_ and a dirty flag in isChange_. initComponents builds the widgets once
 * and never replaces them, so the casts in clearUndoHistory depend on the concrete classes created
 * there.
 */
public class Medicine6EngPanel extends AbstractMedicineLayoutPanel {

    /**
     * Builds the widgets first, because every later step in this constructor touches them. It then
     * swaps in the inherited border, adjusts the header label on Mac, and attaches the byte-length
     * verifiers last.
     */
    public Medicine6EngPanel(PrescriptMedicineLayoutPanel parent) {
        super(parent);
        this.initComponents();
        // Must come after initComponents, which sets its own line border on this panel. The later
        // call wins, so the inherited border object, whose kei flag keiCheckBox toggles, is the
        // one drawn.
        this.setBorder(border);
        // Field initializers, including parentPanel = null, run right after super returns and
        // before this body. This assignment is therefore the value that stays.
        parentPanel = parent;
        
        // On Mac the header label becomes 45x18 instead of the 36x13 set in initComponents.
        if(HukuyakuUtil.isMac()){
            macLayout();
        }

        initInputVerifier();
    }

    /**
     * Caps free text by byte length through ValidateInputVerifier: 40 for the usage text, 120 for
     * the effect area and 240 for the caution area. Swing consults an InputVerifier when focus
     * tries to leave the component, so whether an over-long entry keeps focus depends on what the
     * verifier answers.
     */
    private void initInputVerifier(){
        final int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        final int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    /**
     * Owner panel. It is used for focus forwarding (mainPanelButEnabled), the name lookup
     * (setYakuzai2), the change notice in setUsage, and the patient and current code for the
     * picture. The shown code never reassigns it after the constructor.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;

    /** Macレイアウト。 */
    private void macLayout() {
        // Called only from the constructor, and only when HukuyakuUtil.isMac() is true.
        kouhatsuhinLabel.setPreferredSize(new Dimension(45,18));
    }


    /**
     * Creates every widget and nests them with BorderLayout. The header jPanel3 goes on NORTH.
     * jPanel17 goes on CENTER and holds the picture, doses, mark and days on the left, the two
     * text areas in the middle, and keiCheckBox at the bottom right. Colours and texts come from
     * the application ResourceMap, keyed by component name.
     */
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox();
        idField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        youhouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
        jPanel6 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        kisyouFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        asaFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        hiruFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        yuuFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        neruFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        picLabel = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        kigouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jPanel10 = new javax.swing.JPanel();
        nissuuFiled = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        nissuuLabel = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
        jPanel19 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
        jPanel15 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel16 = new javax.swing.JPanel();

        // The map is fetched for this class, so keys such as jPanel3.background and
        // hennkouCheckBox.text resolve against this class's resources.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(Medicine6EngPanel.class);
        this.setBackground(resourceMap.getColor("Form.background")); // NOI18N
        this.setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum and maximum heights are both 100, so the row height is fixed. Width may range
        // from 720 to 830.
        this.setMaximumSize(new java.awt.Dimension(830, 100));
        this.setMinimumSize(new java.awt.Dimension(720, 100));
        this.setName("Form"); // NOI18N
        this.setPreferredSize(new java.awt.Dimension(725, 100));
        this.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setBackground(resourceMap.getColor("hennkouCheckBox.background")); // NOI18N
        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        jPanel1.add(hennkouCheckBox);

        // Item number field. It is right-aligned, borderless and unfocusable, so the user only
        // sees it. setHukuyakuSub fills it, and getHukuyakuSub parses it back with strToInt.
        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMaximumSize(new java.awt.Dimension(22, 13));
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setMinimumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // Losing focus is what triggers the product lookup in yakuzaiFieldFocusLost. The
        // focus-gained handler does nothing.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel3.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel5);

        // setHukuyakuSub replaces this text with the result of kouhatsuhinCheck. Both focus
        // handlers wired here are empty.
        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kouhatsuhinLabelFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kouhatsuhinLabelFocusLost(evt);
            }
        });
        jPanel2.add(kouhatsuhinLabel);

        jPanel3.add(jPanel2, java.awt.BorderLayout.EAST);

        this.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel17.setMaximumSize(new java.awt.Dimension(830, 80));
        jPanel17.setMinimumSize(new java.awt.Dimension(830, 80));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(830, 80));
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel14.setMaximumSize(new java.awt.Dimension(8106, 81));
        jPanel14.setMinimumSize(new java.awt.Dimension(810, 81));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(810, 81));
        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel12.setMaximumSize(new java.awt.Dimension(235, 81));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(245, 81));
        jPanel12.setLayout(new java.awt.BorderLayout(0, 1));

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setMaximumSize(new java.awt.Dimension(235, 60));
        jPanel8.setMinimumSize(new java.awt.Dimension(235, 60));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(245, 60));
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMaximumSize(new java.awt.Dimension(155, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(165, 60));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel5.setMaximumSize(new java.awt.Dimension(155, 40));
        jPanel5.setMinimumSize(new java.awt.Dimension(155, 40));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(165, 40));
        jPanel5.setLayout(new java.awt.BorderLayout());

        // Usage text. setUsage overwrites it with the chosen usage, getHukuyakuSub stores it as
        // sonota, and isChange compares it with the stored sonota.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setMaximumSize(new java.awt.Dimension(165, 30));
        youhouField.setMinimumSize(new java.awt.Dimension(165, 30));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.setPreferredSize(new java.awt.Dimension(165, 30));
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel5.add(youhouField, java.awt.BorderLayout.CENTER);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMaximumSize(new java.awt.Dimension(155, 10));
        jPanel6.setMinimumSize(new java.awt.Dimension(155, 10));
        jPanel6.setName("jPanel6"); // NOI18N

        // Empty spacer, 10 pixels high, placed below the usage text by the SOUTH slot of jPanel5.
        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 165, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jPanel5.add(jPanel6, java.awt.BorderLayout.SOUTH);

        jPanel7.add(jPanel5, java.awt.BorderLayout.CENTER);

        // One row with equal columns, since GridLayout(1, 0) makes as many columns as there are
        // children. The five dose fields are added in the order kisyou, asa, hiru, yuu, neru,
        // which matches the elements 0 to 4 that setUsage writes.
        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setMaximumSize(new java.awt.Dimension(155, 20));
        jPanel4.setMinimumSize(new java.awt.Dimension(155, 20));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(165, 20));
        jPanel4.setLayout(new java.awt.GridLayout(1, 0));

        // All five dose fields are unfocusable, so they cannot be typed into. Apart from the
        // resource text set in initComponents, the shown code changes them only in setHukuyakuSub
        // and setUsage.
        kisyouFField.setForeground(resourceMap.getColor("kisyouFField.foreground")); // NOI18N
        kisyouFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        kisyouFField.setFocusable(false);
        kisyouFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
        kisyouFField.setName("kisyouFField"); // NOI18N
        kisyouFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyouFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyouFFieldFocusLost(evt);
            }
        });
        jPanel4.add(kisyouFField);

        asaFField.setForeground(resourceMap.getColor("asaFField.foreground")); // NOI18N
        asaFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        asaFField.setText(resourceMap.getString("asaFField.text")); // NOI18N
        asaFField.setFocusable(false);
        asaFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
        asaFField.setName("asaFField"); // NOI18N
        asaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                asaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                asaFFieldFocusLost(evt);
            }
        });
        jPanel4.add(asaFField);

        hiruFField.setForeground(resourceMap.getColor("hiruFField.foreground")); // NOI18N
        hiruFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        hiruFField.setFocusable(false);
        hiruFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
        hiruFField.setName("hiruFField"); // NOI18N
        hiruFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                hiruFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                hiruFFieldFocusLost(evt);
            }
        });
        jPanel4.add(hiruFField);

        yuuFField.setForeground(resourceMap.getColor("yuuFField.foreground")); // NOI18N
        yuuFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        yuuFField.setFocusable(false);
        yuuFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
        yuuFField.setName("yuuFField"); // NOI18N
        yuuFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yuuFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yuuFFieldFocusLost(evt);
            }
        });
        jPanel4.add(yuuFField);

        neruFField.setForeground(resourceMap.getColor("neruFField.foreground")); // NOI18N
        neruFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        neruFField.setFocusable(false);
        neruFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
        neruFField.setName("neruFField"); // NOI18N
        neruFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                neruFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                neruFFieldFocusLost(evt);
            }
        });
        jPanel4.add(neruFField);

        jPanel7.add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel8.add(jPanel7, java.awt.BorderLayout.CENTER);

        // 80x60 bordered box. showPictureInput later puts an icon scaled to 78x50 in it and
        // centres it.
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setMaximumSize(new java.awt.Dimension(80, 60));
        picLabel.setMinimumSize(new java.awt.Dimension(80, 60));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel8.add(picLabel, java.awt.BorderLayout.WEST);

        jPanel12.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel11.setMaximumSize(new java.awt.Dimension(235, 20));
        jPanel11.setMinimumSize(new java.awt.Dimension(235, 20));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(235, 20));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanel9.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3, java.awt.BorderLayout.WEST);

        // Identification mark. It is unfocusable, filled by setHukuyakuSub and written back by
        // getHukuyakuSub.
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

        jPanel11.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
        jPanel10.setMaximumSize(new java.awt.Dimension(75, 20));
        jPanel10.setMinimumSize(new java.awt.Dimension(75, 20));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(75, 20));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 2));

        // Dispensing days, shown after HukuyakuUtil.deleteDecimalPint and stored back as plain
        // text. It is unfocusable and borderless like the item number.
        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new java.awt.Dimension(28, 15));
        nissuuFiled.setMinimumSize(new java.awt.Dimension(28, 15));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(28, 15));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel10.add(nissuuFiled);

        nissuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text")); // NOI18N
        nissuuLabel.setName("nissuuLabel"); // NOI18N
        jPanel10.add(nissuuLabel);

        jPanel11.add(jPanel10, java.awt.BorderLayout.EAST);

        jPanel12.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanel14.add(jPanel12, java.awt.BorderLayout.WEST);

        // Maximum width is Integer.MAX_VALUE, so this middle block takes whatever width the fixed
        // left column leaves.
        jPanel13.setMaximumSize(new java.awt.Dimension(2147483647, 80));
        jPanel13.setMinimumSize(new java.awt.Dimension(585, 81));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(585, 81));
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.GridLayout(1, 0));

        // Both scrollbar policies are NEVER, so text beyond the visible height is not scrolled
        // here. Wheel events on this pane and its area are handed to
        // HukuyakuUtil.transToParentWheel instead.
        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        // Effect text: wraps lines, uses a 13-point font and has a byte cap of 120 from
        // initInputVerifier.
        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(13.0f));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setMaximumSize(new java.awt.Dimension(210, 80));
        sayouArea.setMinimumSize(new java.awt.Dimension(210, 80));
        sayouArea.setName("sayouArea"); // NOI18N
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
        jScrollPane1.setViewportView(sayouArea);

        jPanel18.add(jScrollPane1);

        jPanel13.add(jPanel18, java.awt.BorderLayout.WEST);

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.GridLayout(1, 0));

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

        // Caution text: wraps lines, uses a 12-point font and has a byte cap of 240. Its minimum
        // width of 360 is larger than the effect area's 210.
        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12.0f));
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setMaximumSize(new java.awt.Dimension(3851, 80));
        tyuuiArea.setMinimumSize(new java.awt.Dimension(360, 80));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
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
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel19.add(jScrollPane2);

        jPanel13.add(jPanel19, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel13, java.awt.BorderLayout.CENTER);

        jPanel17.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.BorderLayout());

        // Ticking the box changes the drawn border at once, through keiCheckBoxActionPerformed.
        // The record's isKeisen changes only when getHukuyakuSub runs.
        keiCheckBox.setBackground(resourceMap.getColor("keiCheckBox.background")); // NOI18N
        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel15.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setMaximumSize(new java.awt.Dimension(20, 80));
        jPanel16.setMinimumSize(new java.awt.Dimension(20, 80));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(20, 80));

        // Filler of 21x54 in the CENTER of jPanel15, which keeps keiCheckBox pressed to the SOUTH
        // edge.
        org.jdesktop.layout.GroupLayout jPanel16Layout = new org.jdesktop.layout.GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 21, Short.MAX_VALUE)
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 54, Short.MAX_VALUE)
        );

        jPanel15.add(jPanel16, java.awt.BorderLayout.CENTER);

        jPanel17.add(jPanel15, java.awt.BorderLayout.EAST);

        this.add(jPanel17, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * If the typed English name equals the one stored in sub_, the method returns early, so
     * neither the lookup nor the interaction check runs. Otherwise the product found for the text
     * rebuilds the record, which goes through the parent and is shown again. If nothing is found,
     * the old names come back. Both of those branches end with the interaction check.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        if(sub_.getNameEng() != null && sub_.getNameEng().equals(yakuzaiField.getText())){
            return;
        }
        // 補完する．
        String org_yakuzai_en = sub_.getNameEng();
        // Both names are saved before the lookup so the no-match branch can write them back onto
        // sub_ afterwards.
        String org_yakuzai_jp = sub_.getYakuzaiName();
        // A null result means no product matched the typed text.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if(seihin != null){
            // setSeihinToSub's result replaces sub_. setYakuzai2 then returns the record that
            // setHukuyakuSub reloads into every field. That reload clears isChange_, so the
            // isChange_ = true below must stay after it.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            this.setHukuyakuSub(parentPanel.setYakuzai2(sub_));
            // The display text is the English generic name passed through getTrancateText with a
            // limit of 80.
            yakuzaiField.setText(HukuyakuUtil.getTrancateText(seihin.getIppanEng(), 80));
            // These writes go to the record just reloaded, after setYakuzai2, so they override
            // what it returned. zaikeimei takes getInjiZaikei here, whereas setSeihin uses
            // getZaikei.
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei( seihin.getInjiZaikei() );
            isChange_ = true;
        }else{
            // No match: the typed text is dropped, and the field and both names on sub_ return to
            // the values saved above.
            yakuzaiField.setText(org_yakuzai_en);
            sub_.setNameEng(org_yakuzai_en);
            sub_.setYakuzaiName(org_yakuzai_jp);
        }

        // isCallKinkiCheck is raised only for the duration of checkSougoKinki and lowered right
        // after, in both the match and no-match cases.
        isCallKinkiCheck = true;
        this.checkSougoKinki();
        isCallKinkiCheck = false;
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * This handler and the focus handlers that follow are wired in initComponents but have empty
     * bodies, so focus on those fields has no effect here.
     */
    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void kouhatsuhinLabelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusGained
    }//GEN-LAST:event_kouhatsuhinLabelFocusGained

    private void kouhatsuhinLabelFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusLost
        
    }//GEN-LAST:event_kouhatsuhinLabelFocusLost

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
        
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
        
    }//GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
        
    }//GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
        
    }//GEN-LAST:event_tyuuiAreaFocusLost

    private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
        
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
        
    }//GEN-LAST:event_youhouFieldFocusLost

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
        
    }//GEN-LAST:event_kigouFieldFocusGained

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
        
    }//GEN-LAST:event_kigouFieldFocusLost

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
        
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
        
    }//GEN-LAST:event_nissuuFiledFocusLost

    private void asaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusGained
        
    }//GEN-LAST:event_asaFFieldFocusGained

    private void asaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusLost
        
    }//GEN-LAST:event_asaFFieldFocusLost

    private void hiruFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusGained
        
    }//GEN-LAST:event_hiruFFieldFocusGained

    private void hiruFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusLost
        
    }//GEN-LAST:event_hiruFFieldFocusLost

    private void yuuFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusGained
        
    }//GEN-LAST:event_yuuFFieldFocusGained

    private void yuuFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusLost
        
    }//GEN-LAST:event_yuuFFieldFocusLost

    private void neruFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusGained
        
    }//GEN-LAST:event_neruFFieldFocusGained

    private void neruFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusLost
        
    }//GEN-LAST:event_neruFFieldFocusLost

    private void kisyouFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusGained
        
    }//GEN-LAST:event_kisyouFFieldFocusGained

    private void kisyouFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusLost
        
    }//GEN-LAST:event_kisyouFFieldFocusLost

    /**
     * Each wheel handler passes the event and this panel to HukuyakuUtil.transToParentWheel. The
     * text areas have no scrollbars of their own.
     */
    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_sayouAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_sayouAreaMouseWheelMoved

    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_tyuuiAreaMouseWheelMoved

    /**
     * Sets the inherited border's kei flag to match the box and repaints so the new frame is drawn
     * at once. sub_ is not touched until getHukuyakuSub.
     */
    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Turns the inputs on or off together. setHukuyakuSub calls it with sub != null, so a panel
     * with no record shows disabled fields.
     */
    public void setEditable(boolean b){
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        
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
     * The record on screen. getHukuyakuSub returns this same object, not a copy. After
     * setHukuyakuSub(null) it holds a new HukuyakuSub built with a new key object, so methods that
     * read sub_ still have an object to work on.
     */
    private HukuyakuSub sub_ = null;

    /**
     * Passes the flag straight to the parent's mainPanelButEnabled.
     */
    @Override
    public void focusAction(boolean ischeck){
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * 薬の処方詳細の情報を表示する。
     * @param sub
     */
    @Override
    public void setHukuyakuSub(HukuyakuSub sub){
        // sub_ is assigned before the widgets are filled, so everything below reads the new
        // record. The fields are enabled or disabled according to whether a record was given.
        sub_ = sub;
        this.setEditable(sub != null);
        if(sub != null) {
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getNameEng());
            // Caret at 0 so a long value shows its beginning rather than its end.
            yakuzaiField.setCaretPosition(0);
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKisyou()));
            kisyouFField.setCaretPosition(0);
            asaFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            asaFField.setCaretPosition(0);
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            hiruFField.setCaretPosition(0);
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            yuuFField.setCaretPosition(0);
            neruFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            neruFField.setCaretPosition(0);
            youhouField.setText(sub.getSonota());
            youhouField.setCaretPosition(0);
            kigouField.setText(sub.getShikibetsukigou());
            nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            // Runs a product query for every load. If the returned kisei contains 後, the label
            // shows 後発品; otherwise it is cleared.
            if( kouhatsuhinCheck(sub.getYakkaCd()) ){
                kouhatsuhinLabel.setText("後発品");
            }else{
                kouhatsuhinLabel.setText("");
            }
            sayouArea.setText(sub.getSayou());
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(sub.getTyuui());
            tyuuiArea.setCaretPosition(0);
            // Only isKeisen == 1 ticks the box. Null, 2 or any other value leaves it clear. The
            // border follows the box so the frame matches the record.
            if(sub.getIsKeisen() != null && sub.getIsKeisen() == 1){
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            }else{
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }

            // Same rule for isMark: only 1 ticks the change checkbox, matching the 1/2 coding
            // written by getHukuyakuSub.
            if(sub.getIsMark()!= null && sub.getIsMark() == 1){
                hennkouCheckBox.setSelected(true);
            }else{
                hennkouCheckBox.setSelected(false);
            }
            

            // The picture is requested only when a record is present. With null, whatever icon the
            // label held stays in place.
            this.showPictureInput();
        }else{
            // Placeholder record, so getHukuyakuSub, setUsage, setSeihin and isChange have an
            // object to act on while the panel is empty.
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        // A load is not an edit, so the flag is cleared in both branches.
        isChange_ = false;

        // Resets every caret once more, including those of idField, kigouField and nissuuFiled,
        // which are not reset above.
        setCaretPosition();
    }

    /**
     * 薬の処方詳細の情報を取得する。
     */
    @Override
    public HukuyakuSub getHukuyakuSub(){
        // Copies widget text back into sub_ and returns that same object. The English name,
        // company and price are not taken from widgets. They come from sub_ as set by setSeihin or
        // the lookup.
        sub_.setNoNum(HukuyakuUtil.strToInt( idField.getText()) );
        sub_.setNameEng(sub_.getNameEng());
        sub_.setCompany(sub_.getCompany());
        sub_.setYakka(sub_.getYakka());
        // The five dose texts are stored exactly as shown, without parsing.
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
        sub_.setIsMark(hennkouCheckBox.isSelected()? 1: 2); // 1:変更あり 2:変更なし
        // Uses the same coding as isMark: 1 when ticked, 2 when not. setHukuyakuSub reads it back
        // the same way.
        sub_.setIsKeisen(keiCheckBox.isSelected()? 1: 2);

        return sub_;
    }

    @Override
    public boolean isContainFocus(){
        // True when the panel itself or any of the listed children owns focus. kisyouFField is not
        // asked, since it cannot take focus.
        return    this.isFocusOwner()
                ||keiCheckBox.isFocusOwner()
                ||hennkouCheckBox.isFocusOwner()

                ||asaFField.isFocusOwner()
                ||hiruFField.isFocusOwner()
                ||yuuFField.isFocusOwner()
                ||neruFField.isFocusOwner()
                ||youhouField.isFocusOwner()
                ||sayouArea.isFocusOwner()
                ||tyuuiArea.isFocusOwner()
                ||idField.isFocusOwner()
                ||yakuzaiField.isFocusOwner()
                ||kigouField.isFocusOwner()
                ||nissuuFiled.isFocusOwner();
    }

    
    @Override
    public void setUsage(UsageBean usage){
        // Stores the usage code and shows its text. The five doses are recomputed only when sub_'s
        // youryou converts to a float; otherwise they keep their current text. calcurateAmount
        // receives the youryou value, the per-day value from getAmountByDay and the usage id, and
        // returns an array read as elements 0 to 4.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());

        if(HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            float[] fs = HukuyakuDBUtil.calcurateAmount(
                    HukuyakuUtil.strToFloat(sub_.getYouryou()),
                    HukuyakuDBUtil.getAmountByDay(usage),
                    usage.getIdUsage());
            // fs[i] + "" gives Java's float text, for example 1.0f becomes "1.0", which
            // deleteDecimalPint then processes before display.
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(fs[0]+""));
            asaFField.setText(HukuyakuUtil.deleteDecimalPint(fs[1]+""));
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[2]+""));
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint(fs[3]+""));
            neruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[4]+""));
        }
        setCaretPosition();

        // Tells the parent something changed. isChange_ is left as it was, so isChange detects
        // this edit through the usage text compared with the stored sonota.
        parentPanel.setIsChange(true);
    }

    @Override
    public void setSeihin(SeihinBean seihin) {
        // Copies the product's fields into sub_ and refreshes only the name field. isChange_ is
        // not set here.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetsukigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        sub_.setIro(seihin.getColor());
        sub_.setIppanName(seihin.getIppanName());
        sub_.setNameEng(seihin.getIppanEng());
        sub_.setCompany(seihin.getKaisyaName());
        // The price goes into the record as text, made by string concatenation.
        sub_.setYakka(seihin.getYakka() + "");
        sub_.setHyoubouyakkou(seihin.getYakkou());
        sub_.setZaikeimei(seihin.getZaikei());

        //表示を更新
        yakuzaiField.setText(seihin.getIppanEng());
        yakuzaiField.setCaretPosition(0);
    }
    @Override
    public String getYakuzaiName(){
        // Returns the displayed text, not sub_'s name. After a lookup this is the text produced by
        // getTrancateText.
        return yakuzaiField.getText();
    }


    /**
     * 薬の写真を表示します。
     */
    private void showPictureInput(){
        // The picture is read on a separate thread so that showing a record is not held up by the
        // read. When no stream comes back, the icon is set to null and any previous picture
        // disappears. The label is changed on the event thread, and only by the latest call.
        final int seq = nextPictureSeq();
        // The worker reads sub_ when it runs, not when the thread is created, so the record
        // current at that moment is the one queried. seq ties the result to this particular call.
        Thread th = new Thread(new Runnable(){
            @Override
            public void run(){
                // A null result means there is no picture. Only the first stream of the array is
                // used.
                InputStream[] iss = DlgUtil.getPictureInputStream(
                    parentPanel.getPatient(),
                    parentPanel.getCurrentShinryouCD(), 
                    sub_);
                Icon icon1 = null;
                if(iss != null) {
                    // Scaled to 78x50 so it fits inside the 80x60 bordered label.
                    icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                }
                // icon1 is assigned twice, so it is not effectively final. The inner Runnable
                // needs this final copy to capture it.
                final Icon shown = icon1;
                runForLatestPicture(seq, new Runnable(){
                    @Override
                    public void run(){
                        picLabel.setVisible(false);
                        picLabel.setIcon(shown);
                        picLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        // start, not run, so the picture read happens on the new thread and not on the caller's.
        th.start();
    }

    
    /**
     * If there is no stored key, or no row is found for it, the record counts as changed.
     * Otherwise it counts as unchanged only when isChange_ is false, both checkboxes match the
     * stored flags read as 1 or not 1, and the name, usage, effect and caution texts match under
     * isEqualWithoutNull. For example, stored isMark 1 with the box cleared gives true versus
     * false, so true is returned.
     */
    @Override
    public boolean isChange(){
        HukuyakuSub hukuSub = new HukuyakuSub();
        if(sub_.getHukuyakuSubPK() != null){
            // The placeholder HukuyakuSub created above is replaced by the stored row before any
            // comparison.
            hukuSub = getDBHukuyakuSub();
            if(hukuSub == null) return true;
            boolean mark    = hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1;
            boolean keisen  = hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1;

            if( !isChange_
                && mark == hennkouCheckBox.isSelected()
                && keisen == keiCheckBox.isSelected()
                && HukuyakuUtil.isEqualWithoutNull(yakuzaiField.getText(),  hukuSub.getNameEng())
                && HukuyakuUtil.isEqualWithoutNull(youhouField.getText(),  hukuSub.getSonota())
                && HukuyakuUtil.isEqualWithoutNull(sayouArea.getText(),  hukuSub.getSayou())
                && HukuyakuUtil.isEqualWithoutNull(tyuuiArea.getText(),  hukuSub.getTyuui()) ){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
        
    }

    /**
     * Set by a successful name lookup and by setDaitai, and cleared by setHukuyakuSub. While it is
     * set, isChange returns true whenever a stored row exists.
     */
    private boolean isChange_ = false;

    @Override
    public void setDaitai(SeihinBean daitai) {
        // Writes the substitute's name and code to sub_ only. No widget shows them, so raising
        // isChange_ is how isChange learns of this edit.
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    /**
     * 後発品チェック。後発品の場合true.
     * @param yakuzaiCode
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode){
        // Reports true when the kisei text of the product found for the code contains 後 anywhere.
        // If the query throws SQLException, it is logged and the check goes on with the empty bean
        // created here.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(bean.getKisei().indexOf("後") == -1){
            return false;
        }else{
            return true;
        }
    }

    /**
     * DBに保存されている処方詳細を取得
     */
    private HukuyakuSub getDBHukuyakuSub(){
        // A new controller on each call looks up the stored row by sub_'s key. isChange treats a
        // null result as a change.
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /**
     * Casts each field to the class built in initComponents and clears its undo record. The casts
     * hold only while initComponents builds exactly these classes; a plain Swing type there would
     * throw ClassCastException here.
     */
    @Override
    public void clearUndoHistory(){
        ((NextFocusDealTextField)this.yakuzaiField).clearUndoEdit();
        
        ((NextFocusDealTextField)this.kigouField).clearUndoEdit();
        ((NextFocusDealTextField)this.nissuuFiled).clearUndoEdit();
        ((CancelTabTextArea)this.youhouField).clearUndoEdit();
        ((NextFocusDealFormattedField)this.kisyouFField).clearUndoEdit();
        ((NextFocusDealFormattedField)this.asaFField).clearUndoEdit();
        ((NextFocusDealFormattedField)this.hiruFField).clearUndoEdit();
        ((NextFocusDealFormattedField)this.yuuFField).clearUndoEdit();
        ((NextFocusDealFormattedField)this.neruFField).clearUndoEdit();

        ((CancelTabTextArea)this.sayouArea).clearUndoEdit();
        ((CancelTabTextArea)this.tyuuiArea).clearUndoEdit();
    }


    /**
     * 文字列の先頭に移動。
     */
    private void setCaretPosition(){
        // Called after a load and after setUsage so every field shows the start of its text.
        // Position 0 is valid for any document, even an empty one.
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JFormattedTextField asaFField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JFormattedTextField hiruFField;
    /**
     * Declared as JTextField but built as NextFocusDealTextField, the same as yakuzaiField,
     * kigouField and nissuuFiled. clearUndoHistory relies on that.
     */
    private javax.swing.JTextField idField;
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
     * The dose fields are declared as JFormattedTextField but created as
     * NextFocusDealFormattedField, which the casts in clearUndoHistory require.
     */
    private javax.swing.JFormattedTextField kisyouFField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JFormattedTextField neruFField;
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel nissuuLabel;
    private javax.swing.JLabel picLabel;
    /**
     * Declared as JTextArea, like tyuuiArea and youhouField, but built as CancelTabTextArea, whose
     * clearUndoEdit clearUndoHistory calls.
     */
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JTextField yakuzaiField;
    private javax.swing.JTextArea youhouField;
    private javax.swing.JFormattedTextField yuuFField;
    // End of variables declaration//GEN-END:variables

}
