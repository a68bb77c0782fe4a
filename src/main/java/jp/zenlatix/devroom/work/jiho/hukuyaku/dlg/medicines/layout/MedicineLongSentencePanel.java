/*
 * Shows one medicine record (a HukuyakuSub) as a Swing form with a name row, a picture, five dose
 * fields, a usage text, day count and two long text areas, and lets the user edit it.
 * setHukuyakuSub loads a record into the held sub_ and the fields and resets the change flag;
 * getHukuyakuSub writes the field text back into that same object. Typing a name triggers a
 * product lookup on focus loss, setUsage recomputes the five doses, and isChange compares the
 * screen against the row stored in the database. The sub_ field, the isChange_ flag, the inherited
 * border and the parent panel are shared by these methods. setHukuyakuSub must run before the
 * other methods, since they dereference sub_.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseWheelEvent;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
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
 * Edit panel for one medicine row inside a PrescriptMedicineLayoutPanel, with long free-text areas
 * under the dose area; the inherited border draws the line state that keiCheckBox controls.
 */
public class MedicineLongSentencePanel extends AbstractMedicineLayoutPanel {

    /**
     * Fixed size given to nissuuFiled when the day count is shown with its unit in setHukuyakuSub;
     * it matches the 240 by 13 set in initComponents.
     */
    private Dimension dimNissuQt = new Dimension(240, 13);

    /** Creates new form MedicineLongSentencePanel */
    public MedicineLongSentencePanel(PrescriptMedicineLayoutPanel parent) { super(parent);
        // Components must exist before anything else touches them. The border set next replaces
        // the matte border initComponents installs, so the inherited border object is the one
        // keiCheckBox toggles and repaints.
        initComponents();
        this.setBorder(border);
        //macのレイアウト
        parentPanel = parent;
        // macLayout runs after initComponents so its size overrides the 36 by 13 set there.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }

        // Verifiers are attached last, once the three text areas exist.
        initInputVerifier();
    }

    /**
     * Attaches byte-length verifiers: youhouField gets a limit of 40, and sayouArea and tyuuiArea
     * get 8192 each, all with the single MODE_VAR_LEN_BYTE check.
     */
    private void initInputVerifier() {
        int[] CHK_LEN_BYTE = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 8192));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 8192));
    }
    /**
     * Owning layout panel; used for the product replacement in yakuzaiFieldFocusLost, the
     * fixed-split setting, patient data for pictures, the change flag and button enabling.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;
    private JFormattedTextField asaFField;
    private JTextField companyField;
    private JCheckBox hennkouCheckBox;
    private JFormattedTextField hiruFField;
    private JTextField idField;
    private JTextField ikkaiField;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JCheckBox keiCheckBox;
    private JTextField kigouField;
    private JFormattedTextField kisyouFField;
    private JLabel kouhatsuhinLabel;
    private JFormattedTextField neruFField;
    /**
     * Day-count field; its text is rebuilt in setHukuyakuSub depending on the fixed-split setting
     * and read back unchanged by getHukuyakuSub.
     */
    private JTextField nissuuFiled;
    private JLabel nissuuLabel;
    /**
     * Shows the record's picture, loaded in the background by showPictureInput and scaled to fit
     * the 80 by 60 label.
     */
    private JLabel picLabel;
    /**
     * The two long text areas hold the record's long texts; both wrap lines and are limited by the
     * verifiers set in initInputVerifier.
     */
    private JTextArea sayouArea;
    private JTextArea tyuuiArea;
    private JFormattedTextField yakkaFField;
    private JTextField yakuzaiField;
    private JTextArea youhouField;
    private JFormattedTextField yuuFField;

    /**
     * Widens the label that shows "後発品" to 45 by 18.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(45, 18));
    }

    /**
     * Builds the form with a BorderLayout: NORTH holds the check box, number, name, company and
     * price; CENTER holds the picture, the five dose fields, kigouField, then ikkaiField,
     * youhouField and the day count; EAST holds keiCheckBox; SOUTH holds the two long text areas.
     * Colours, texts and fonts come from the application resource map by component key.
     */
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new javax.swing.JCheckBox();
        idField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        jPanel10 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        picLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        kisyouFField = new NextFocusDealFormattedField();
        asaFField = new NextFocusDealFormattedField();
        new NextFocusDealFormattedField();
        hiruFField = new javax.swing.JFormattedTextField();
        new NextFocusDealFormattedField();
        yuuFField = new javax.swing.JFormattedTextField();
        neruFField = new NextFocusDealFormattedField();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        kigouField = new NextFocusDealTextField();
        jPanel4 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        ikkaiField = new javax.swing.JTextField();
        jPanel17 = new javax.swing.JPanel();
        youhouField = new CancelTabTextArea();
        jPanel18 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        nissuuLabel = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel16 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();

        // Resource lookups below go through this map, keyed by the component names used in
        // setName.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineLongSentencePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // Temporary border; the constructor replaces it with the inherited border right after this
        // method returns.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, resourceMap.getColor("Form.border.matteColor"))); // NOI18N
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setMaximumSize(new java.awt.Dimension(573, 23));
        jPanel1.setMinimumSize(new java.awt.Dimension(257, 23));
        jPanel1.setName("jPanel1"); // NOI18N
        // The focus listeners in this method forward to handler methods further down; only
        // yakuzaiField's focus-lost handler does work.
        jPanel1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jPanel1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jPanel1FocusLost(evt);
            }
        });
        // Left-aligned flow with a 5 pixel horizontal and 1 pixel vertical gap keeps the
        // 23-pixel-high row compact.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setBackground(resourceMap.getColor("hennkouCheckBox.background")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        jPanel1.add(hennkouCheckBox);

        // Non-focusable right-aligned display of the row number; getHukuyakuSub parses it back
        // with strToInt.
        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(25, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[]{})); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        // The only editable field in the top row; leaving it runs the product lookup in
        // yakuzaiFieldFocusLost.
        yakuzaiField.setBorder(null);
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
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
        jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jPanel2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jPanel2FocusLost(evt);
            }
        });
        // Right-aligned flow keeps the generic label, company and price at the right end of the
        // row.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text", new Object[]{})); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(kouhatsuhinLabel);

        jLabel4.setText(resourceMap.getString("jLabel4.text", new Object[]{})); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel4);

        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(100, 13));
        companyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                companyFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                companyFieldFocusLost(evt);
            }
        });
        jPanel2.add(companyField);

        yakkaFField.setBorder(null);
        // The formatter renders a numeric value with at least one integer digit and two decimals,
        // so 5.6 shows as 5.60; text placed with setText is shown as given.
        yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(133, 13));
        yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakkaFField);

        jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new java.awt.Dimension(251, 60));
        jPanel9.setMinimumSize(new java.awt.Dimension(239, 50));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(252, 60));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setMaximumSize(new java.awt.Dimension(252, 60));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout(1, 1));

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        picLabel.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                picLabelFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                picLabelFocusLost(evt);
            }
        });
        jPanel8.add(picLabel, java.awt.BorderLayout.WEST);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMaximumSize(new java.awt.Dimension(170, 60));
        jPanel6.setMinimumSize(new java.awt.Dimension(170, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(170, 60));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // One row with as many equal columns as components, so the five dose fields share the
        // width evenly.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        kisyouFField.setForeground(resourceMap.getColor("kisyouFField.foreground")); // NOI18N
        kisyouFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The dose fields are display-only; their text comes from setHukuyakuSub or the
        // calculation in setUsage.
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
        jPanel5.add(kisyouFField);

        asaFField.setForeground(resourceMap.getColor("asaFField.foreground")); // NOI18N
        asaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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
        jPanel5.add(asaFField);

        hiruFField.setForeground(resourceMap.getColor("hiruFField.foreground")); // NOI18N
        hiruFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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
        jPanel5.add(hiruFField);

        yuuFField.setForeground(resourceMap.getColor("yuuFField.foreground")); // NOI18N
        yuuFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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
        jPanel5.add(yuuFField);

        neruFField.setForeground(resourceMap.getColor("neruFField.foreground")); // NOI18N
        neruFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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
        jPanel5.add(neruFField);

        jPanel6.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[]{})); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel7.add(jLabel3);

        // Non-focusable display of the record's shikibetsukigou value, set in setHukuyakuSub.
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new java.awt.Dimension(133, 18));
        kigouField.setMinimumSize(new java.awt.Dimension(133, 18));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(133, 18));
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel7.add(kigouField);

        jPanel6.add(jPanel7, java.awt.BorderLayout.SOUTH);

        jPanel8.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel9.add(jPanel8, java.awt.BorderLayout.NORTH);

        jPanel10.add(jPanel9, java.awt.BorderLayout.WEST);

        jPanel4.setMaximumSize(new java.awt.Dimension(650, 86));
        jPanel4.setMinimumSize(new java.awt.Dimension(450, 86));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(450, 60));
        jPanel4.setLayout(new java.awt.BorderLayout(1, 1));

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
        jPanel14.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanel14.setName("jPanel14"); // NOI18N
        // Three equal rows: ikkaiField, youhouField and the day-count row.
        jPanel14.setLayout(new java.awt.GridLayout(3, 1));

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setOpaque(false);
        jPanel15.setLayout(new java.awt.BorderLayout());

        ikkaiField.setText(resourceMap.getString("ikkaiField.text", new Object[]{})); // NOI18N
        ikkaiField.setBorder(null);
        ikkaiField.setFocusable(false);
        ikkaiField.setName("ikkaiField"); // NOI18N
        jPanel15.add(ikkaiField, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel15);

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setOpaque(false);
        jPanel17.setLayout(new java.awt.BorderLayout());

        youhouField.setColumns(20);
        // Read-only here; its text is replaced through setUsage.
        youhouField.setEditable(false);
        youhouField.setLineWrap(true);
        youhouField.setBorder(null);
        youhouField.setFocusable(false);
        youhouField.setMaximumSize(new java.awt.Dimension(252, 65));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel17.add(youhouField, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel17);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setOpaque(false);
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        // Same 240 by 13 size as dimNissuQt, fixed by minimum, maximum and preferred size
        // together.
        nissuuFiled.setMaximumSize(new java.awt.Dimension(240, 13));
        nissuuFiled.setMinimumSize(new java.awt.Dimension(240, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(240, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel18.add(nissuuFiled);

        nissuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text", new Object[]{})); // NOI18N
        nissuuLabel.setName("nissuuLabel"); // NOI18N
        jPanel18.add(nissuuLabel);

        jPanel14.add(jPanel18);

        jPanel4.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel4, java.awt.BorderLayout.CENTER);

        add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(28, 60));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        // Empty spacer, preferred 28 wide and 88 high, that fills the east column so keiCheckBox
        // sits at its bottom.
        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 28, Short.MAX_VALUE));
        jPanel12Layout.setVerticalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 88, Short.MAX_VALUE));

        jPanel11.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.GridLayout(1, 0));

        keiCheckBox.setBackground(resourceMap.getColor("keiCheckBox.background")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        // Toggling this check box changes how the border draws, through
        // keiCheckBoxActionPerformed.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel13.add(keiCheckBox);

        jPanel11.add(jPanel13, java.awt.BorderLayout.SOUTH);

        add(jPanel11, java.awt.BorderLayout.EAST);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(722, 150));
        // Two equal rows in a 150-pixel-high strip, one per long text area.
        jPanel16.setLayout(new java.awt.GridLayout(2, 1));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title", new Object[]{}))); // NOI18N
        // Horizontal scrolling is switched off because the area wraps lines to the visible width.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Wheel events on the scroll panes and on the text areas inside them are all forwarded
        // through HukuyakuUtil.transToParentWheel.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        // Derives a 13-point font from the area's current font, keeping its family and style.
        sayouArea.setFont(sayouArea.getFont().deriveFont(13f));
        sayouArea.setLineWrap(true);
        sayouArea.setBorder(null);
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

        jPanel16.add(jScrollPane1);

        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title", new Object[]{}))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setMinimumSize(new java.awt.Dimension(300, 86));
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 86));
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(13f));
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setBorder(null);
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

        jPanel16.add(jScrollPane2);

        add(jPanel16, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Looks up a product for the typed name. A match copies its data into sub_, lets the parent
     * return the replacement record and reloads the form; no match restores the previous name, so
     * an unmatched name is never kept.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {
        // Saved before the lookup so the else branch can restore it.
        String org_yakuzai_name = sub_.getYakuzaiName();

        // complementYakuzaiName gets the typed text and the current record and returns a product
        // or null.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            // setHukuyakuSub refills every field from the parent's record and resets isChange_ to
            // false, so the lines after it must run afterwards.
            setHukuyakuSub(parentPanel.setYakuzai2(sub_));
            yakuzaiField.setText(seihin.getName());
            // Applied to the new sub_ installed by setHukuyakuSub, not the one passed to the
            // parent.
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            // Set after the reload above, which would otherwise clear it; isChange does not
            // compare the product fields copied here, so this flag is what reports them.
            isChange_ = true;
        } else {
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }

    /**
     * The empty focus handlers below are called by the listeners wired in initComponents, so each
     * one can only be removed together with its listener.
     */
    private void yakuzaiFieldFocusGained(FocusEvent evt) {
    }

    private void sayouAreaFocusGained(FocusEvent evt) {
    }

    private void sayouAreaFocusLost(FocusEvent evt) {
    }

    private void tyuuiAreaFocusGained(FocusEvent evt) {
    }

    private void tyuuiAreaFocusLost(FocusEvent evt) {
    }

    private void youhouFieldFocusGained(FocusEvent evt) {
    }

    private void youhouFieldFocusLost(FocusEvent evt) {
    }

    private void picLabelFocusGained(FocusEvent evt) {
    }

    private void picLabelFocusLost(FocusEvent evt) {
    }

    private void kigouFieldFocusGained(FocusEvent evt) {
    }

    private void kigouFieldFocusLost(FocusEvent evt) {
    }

    private void jPanel1FocusGained(FocusEvent evt) {
    }

    private void jPanel1FocusLost(FocusEvent evt) {
    }

    private void jPanel2FocusGained(FocusEvent evt) {
    }

    private void jPanel2FocusLost(FocusEvent evt) {
    }

    private void companyFieldFocusGained(FocusEvent evt) {
    }

    private void companyFieldFocusLost(FocusEvent evt) {
    }

    private void yakkaFFieldFocusGained(FocusEvent evt) {
    }

    private void yakkaFFieldFocusLost(FocusEvent evt) {
    }

    private void asaFFieldFocusGained(FocusEvent evt) {
    }

    private void asaFFieldFocusLost(FocusEvent evt) {
    }

    private void hiruFFieldFocusGained(FocusEvent evt) {
    }

    private void hiruFFieldFocusLost(FocusEvent evt) {
    }

    private void yuuFFieldFocusGained(FocusEvent evt) {
    }

    private void yuuFFieldFocusLost(FocusEvent evt) {
    }

    private void neruFFieldFocusGained(FocusEvent evt) {
    }

    private void neruFFieldFocusLost(FocusEvent evt) {
    }

    private void nissuuFiledFocusGained(FocusEvent evt) {
    }

    private void nissuuFiledFocusLost(FocusEvent evt) {
    }

    private void kisyouFFieldFocusGained(FocusEvent evt) {
    }

    private void kisyouFFieldFocusLost(FocusEvent evt) {
    }

    /**
     * The four wheel handlers hand the event and this panel to HukuyakuUtil.transToParentWheel.
     */
    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void sayouAreaMouseWheelMoved(MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void jScrollPane2MouseWheelMoved(MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void tyuuiAreaMouseWheelMoved(MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    /**
     * Keeps the border's line flag in step with the check box; repaint makes the change visible at
     * once instead of on the next paint.
     */
    private void keiCheckBoxActionPerformed(ActionEvent evt) {
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }

    /**
     * Enables or disables the input components together; hennkouCheckBox, kisyouFField and
     * ikkaiField are not changed here.
     */
    public void setEditable(boolean enabled) {
        idField.setEnabled(enabled);
        yakuzaiField.setEnabled(enabled);
        companyField.setEnabled(enabled);
        yakkaFField.setEnabled(enabled);
        asaFField.setEnabled(enabled);
        hiruFField.setEnabled(enabled);
        yuuFField.setEnabled(enabled);
        neruFField.setEnabled(enabled);
        youhouField.setEnabled(enabled);
        kigouField.setEnabled(enabled);
        nissuuFiled.setEnabled(enabled);
        sayouArea.setEnabled(enabled);
        tyuuiArea.setEnabled(enabled);
        keiCheckBox.setEnabled(enabled);
    }
    /**
     * Record being edited; null until the first setHukuyakuSub call, after which it is never null
     * again.
     */
    private HukuyakuSub sub_ = null;

    /**
     * A null record disables the inputs and installs an empty HukuyakuSub with a new empty key,
     * leaving the field text as it was. A record fills every field, queries the generic flag and
     * starts a picture load; either way isChange_ ends false and all carets move to the start.
     */
    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
        sub_ = sub;
        setEditable(sub != null);
        if (sub != null) {
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            yakuzaiField.setCaretPosition(0);
            companyField.setText(sub.getCompany());
            companyField.setCaretPosition(0);

            // Each dose text passes through deleteDecimalPint before display.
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
            // A null or empty yakka clears yakkaFField.
            if (sub != null && sub.getYakka() != null && sub.getYakka().length() != 0) {
                yakkaFField.setText(HukuyakuUtil.formatSeihinYakka(sub.getYakka()));
            } else {
                yakkaFField.setText("");
            }
            // kouhatsuhinCheck runs a database lookup by the record's price code on every load.
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }

            // With the parent's fixed-split setting equal to 1, the unit label is hidden and the
            // day count gets "日分" appended when it parses as an int, so "14" shows as "14日分"; text
            // that does not parse is shown unchanged.
            if (FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2())==1) {
                nissuuLabel.setVisible(false);
                nissuuFiled.setPreferredSize(dimNissuQt);
                String tyouzaiNissuu = sub.getTyouzainissuu();
                if (HukuyakuUtil.canToInt(tyouzaiNissuu)) {
                    tyouzaiNissuu = tyouzaiNissuu + "日分";
                }
                nissuuFiled.setText(tyouzaiNissuu);
                nissuuFiled.setHorizontalAlignment(NextFocusDealTextField.RIGHT);
            } else {
                nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            }
            nissuuFiled.setCaretPosition(0);

            sayouArea.setText(sub.getSayouLong());
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(sub.getTyuuiLong());
            tyuuiArea.setCaretPosition(0);

            // Only 1 counts as checked; null or any other value clears the box, and the border
            // flag follows the box.
            if (sub.getIsKeisen() != null && sub.getIsKeisen() == 1) {
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            } else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }

            // Same rule as the line flag: only 1 means checked.
            if (sub.getIsMark() != null && sub.getIsMark() == 1) {
                hennkouCheckBox.setSelected(true);
            } else {
                hennkouCheckBox.setSelected(false);
            }

            // Runs after sub_ is assigned because the background load captures the current sub_.
            showPictureInput();
            ikkaiField.setText(sub.getYouryouranhyouki());
        } else {
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        // A freshly loaded record counts as unchanged until an edit sets the flag.
        isChange_ = false;
        setCaretPosition();
    }

    /**
     * Copies the field texts back into sub_ and returns that same object. The name is kept from
     * sub_ itself, which the lookup and setSeihin maintain, and display-only values such as the
     * price and ikkaiField are not copied back.
     */
    @Override
    public HukuyakuSub getHukuyakuSub() {
        // The row number is parsed back from its display text.
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub_.setYakuzaiName(sub_.getYakuzaiName());
        sub_.setCompany(companyField.getText());
        sub_.setKisyou(kisyouFField.getText());
        sub_.setAsa(asaFField.getText());
        sub_.setHiru(hiruFField.getText());
        sub_.setYuu(yuuFField.getText());
        sub_.setNeru(neruFField.getText());
        sub_.setSonota(youhouField.getText());
        sub_.setShikibetsukigou(kigouField.getText());
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayouLong(sayouArea.getText());
        sub_.setTyuuiLong(tyuuiArea.getText());
        // Check boxes are stored as 1 for checked and 2 for unchecked; setHukuyakuSub and isChange
        // read only 1 as checked.
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);

        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 2);
        return sub_;
    }

    /**
     * True when the panel itself or any of the listed components owns focus.
     */
    @Override
    public boolean isContainFocus() {
        return isFocusOwner() || keiCheckBox.isFocusOwner() || hennkouCheckBox.isFocusOwner() || asaFField.isFocusOwner() || hiruFField.isFocusOwner() || yuuFField.isFocusOwner() || neruFField.isFocusOwner() || youhouField.isFocusOwner()
                || sayouArea.isFocusOwner() || tyuuiArea.isFocusOwner() || idField.isFocusOwner() || yakuzaiField.isFocusOwner() || kigouField.isFocusOwner() || nissuuFiled.isFocusOwner();
    }

    /**
     * Stores the usage code, shows the usage text and, when the record's youryou parses as a
     * float, recomputes the five dose fields. Otherwise the dose fields keep their text. The
     * parent is marked changed; isChange_ is left alone.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // calcurateAmount takes the single amount, the per-day amount for the usage and the
            // usage id, and returns five values in the field order used below.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            // 　計算し　各フィールドに　値を入れる
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            // A float such as 1.0f becomes the text "1.0" before deleteDecimalPint.
            asaFField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));

        }
        // Moves every caret back to the start after the text changes.
        setCaretPosition();
        parentPanel.setIsChange(true);
    }

    /**
     * Copies the product's names, codes, colour, company, price, efficacy and form into sub_, then
     * shows the name and the price text. isChange_ is not set here.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetsukigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        sub_.setIro(seihin.getColor());
        sub_.setIppanName(seihin.getIppanName());
        sub_.setNameEng(seihin.getIppanEng());
        sub_.setNameChn(seihin.getIppanChn());
        sub_.setNameKor(seihin.getIppanKor());
        sub_.setCompany(seihin.getKaisyaName());
        sub_.setYakka(seihin.getYakka() + "");
        sub_.setHyoubouyakkou(seihin.getYakkou());
        sub_.setZaikeimei(seihin.getZaikei());

        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
        // The price is shown as the plain float text, not through formatSeihinYakka as in
        // setHukuyakuSub.
        yakkaFField.setText(seihin.getYakka() + "");
    }

    /**
     * Returns the typed text, which can differ from the name held in sub_ until focus leaves the
     * field.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * Passes the flag straight to the parent's main-panel button enabling.
     */
    @Override
    public void focusAction(boolean ischeck) {
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * Loads the picture on a new thread so the database or file access does not hold up the
     * caller. The thread uses the sub_ held when it is started, and the label is updated on the
     * event thread only by the latest load. Only the first stream is used. A null result
     * clears the icon.
     */
    private void showPictureInput() {
        // Captured on the calling thread so a later setHukuyakuSub that swaps sub_ does not change
        // which record this load reads.
        final HukuyakuSub sub = sub_;
        // Taken before the thread starts, so each call gets its own number in call order.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on the new thread, reading the parent's patient and current code from
                // there.
                InputStream[] iss = DlgUtil.getPictureInputStream(parentPanel.getPatient(), parentPanel.getCurrentShinryouCD(), sub);

                Icon icon1 = null;
                if (iss != null) {
                    // The first stream is scaled to 78 by 50, inside the 80 by 60 label.
                    icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                }
                final Icon icon = icon1;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // The label is hidden while icon and alignment change, then shown again.
                        picLabel.setVisible(false);
                        picLabel.setIcon(icon);
                        picLabel.setHorizontalAlignment(JLabel.CENTER);
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        th.start();

    }

    /**
     * A record with no key always counts as changed. Otherwise the stored row is loaded and
     * compared with the flag isChange_, both check boxes, the name, the usage text and the two
     * long texts; any difference, or isChange_ being true, reports a change.
     */
    @Override
    public boolean isChange() {
        // Replaced by the database row in the keyed branch.
        HukuyakuSub hukuSub = new HukuyakuSub();
        if (sub_.getHukuyakuSubPK() != null) {
            hukuSub = getDBHukuyakuSub();

            // A null stored flag reads as unchecked, so a null flag with an unchecked box counts
            // as equal.
            boolean mark = hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1;
            boolean keisen = hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1;
            // Name and usage are compared with equals, the long texts with HukuyakuUtil.isSame;
            // dose fields, company and day count are not compared.
            if (!isChange_ && mark == hennkouCheckBox.isSelected() && keisen == keiCheckBox.isSelected() && yakuzaiField.getText().equals(hukuSub.getYakuzaiName()) && youhouField.getText().equals(hukuSub.getSonota())
                    && HukuyakuUtil.isSame(sayouArea.getText(), hukuSub.getSayouLong()) && HukuyakuUtil.isSame(tyuuiArea.getText(), hukuSub.getTyuuiLong())) {

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }
    /**
     * Set by a successful name lookup and by setDaitai, cleared on each setHukuyakuSub; it carries
     * changes that isChange does not compare field by field.
     */
    private boolean isChange_ = false;

    /**
     * Records the substitute's name and code in sub_. isChange compares neither value, so the flag
     * set here is what reports this edit.
     */
    @Override
    public void setDaitai(SeihinBean daitai) {
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    /**
     * 
     * @param yakuzaiCode 後発品フラグ取得用薬剤コード
     * @return 後発品の場合。true
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // Starts as an empty bean so a SQLException, which is only logged, leaves this default in
        // place.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(MedicineLongSentencePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Returns true when the bean's getKisei text contains "後" anywhere.
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Creates a new controller on each call and looks up the stored row by the key held in sub_.
     */
    private HukuyakuSub getDBHukuyakuSub() {
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());

        return dbSub;
    }

    /**
     * Clears the undo history of the editable text components; each cast assumes the class the
     * field is created with in initComponents, so changing that class without changing the cast
     * throws ClassCastException.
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
     * Puts every caret at position 0 so long text is shown from its beginning; called at the end
     * of setHukuyakuSub and setUsage.
     */
    private void setCaretPosition() {
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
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
