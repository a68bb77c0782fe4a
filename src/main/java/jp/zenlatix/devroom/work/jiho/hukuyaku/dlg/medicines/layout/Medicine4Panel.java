/*
 * Swing panel that shows and edits one medicine row (a HukuyakuSub) of a prescription inside a
 * PrescriptMedicineLayoutPanel. setHukuyakuSub copies a row into the widgets, or disables them
 * when given null. getHukuyakuSub writes the field text back into the same object, and setUsage,
 * setSeihin and setDaitai patch that object from lookups. The shared state is sub_ plus the
 * isChange_ flag: each load clears the flag, while name resolution on focus loss and setDaitai set
 * it. isChange rereads the stored row and compares it with a few visible fields and that flag, and
 * the drug picture is fetched on its own thread and handed back through runForLatestPicture.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

import org.jdesktop.application.Application;

/**
 * Member layout variant of the medicine panel. border, complementYakuzaiName, nextPictureSeq and
 * runForLatestPicture are used here but come from AbstractMedicineLayoutPanel, so their behaviour
 * is not defined in this class.
 */
public class Medicine4Panel extends AbstractMedicineLayoutPanel {
    /**
     * Preferred size given to the days field when setHukuyakuSub takes the getFixedFukintou
     * branch. It replaces the 30x13 size set in initComponents, so the longer text with the 日分
     * suffix fits.
     */
    private Dimension dimNissuQt = new Dimension(160, 13);

    /**
     * Builds only the widgets and the border. parentPanel stays null, and no input verifiers or
     * Mac sizing are applied, so every method that calls parentPanel needs a panel made with the
     * other constructor.
     */
    public Medicine4Panel() { super(null);
        initComponents();
        this.setBorder(border);
    }

    /**
     * Field initializers such as parentPanel = null run after super(parent) and before this body,
     * so the assignment below is the value that stays. initComponents must run first, because
     * initInputVerifier and macLayout use the widgets it creates.
     */
    public Medicine4Panel(PrescriptMedicineLayoutPanel parent) { super(parent);
        initComponents();
        this.setBorder(border);
        parentPanel = parent;
        initInputVerifier();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Puts a ValidateInputVerifier in byte-length mode on the usage, effect and caution areas,
     * each with its own figure (88, 120, 240). The verifier then runs whenever focus tries to
     * leave that area.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 88));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }
    /**
     * Owning list panel. It is used for drug resolution (setYakuzai2), the current prescription
     * and patient, button enabling and the change flag, and it is null for panels built with the
     * no-argument constructor.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;
    private javax.swing.JTextField asaField;
    private javax.swing.JTextField companyField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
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
    private javax.swing.JTextField kisyouField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel nissuuLabel;
    private javax.swing.JLabel picLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JFormattedTextField yakkaFField;
    private javax.swing.JTextField yakuzaiField;
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;

    /**
     * On Mac, only the generic-drug label is resized: from the 36x13 set in initComponents to
     * 50x18.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
    }

    /**
     * Builds the widget tree. The NORTH strip holds the mark box, row number and drug name on the
     * left, and the generic label, company and price on the right. The CENTER holds the picture,
     * dose row, usage text, days, identification code, effect and caution areas, with the line
     * check box at the far right. Colours, texts and the price font are read from the resource
     * map, and every sub-panel and field is added to its parent here.
     */
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        jPanel19 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel18 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel11 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        picLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        kisyouField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        youhouField = new CancelTabTextArea();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        nissuuLabel = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        kigouField = new NextFocusDealTextField();
        jPanel17 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();

        // Colours, texts and the price font come from the resource map of this class, so the
        // HukuyakuApp (or FukuSysApp) instance must exist before a panel is built.
        org.jdesktop.application.ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(Medicine4Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        setName("Form"); // NOI18N
        // Only two regions of the panel are used: NORTH takes the header strip (jPanel3) and
        // CENTER takes the body (jPanel19).
        setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        // The 1-pixel vertical gap keeps the header row close to the 13-pixel field height.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        // Display only: the row number comes from getNoNum in setHukuyakuSub and is parsed back
        // with strToInt in getHukuyakuSub.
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
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // The focusLost handler is where a typed drug name is resolved against the product data;
        // focusGained does nothing.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel3.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // Right alignment pushes the generic label, company name and price to the right edge of
        // the header.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                kouhatsuhinLabelFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                kouhatsuhinLabelFocusLost(evt);
            }
        });
        jPanel2.add(kouhatsuhinLabel);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel4);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setMinimumSize(new java.awt.Dimension(104, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(104, 13));

        companyField.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                companyFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                companyFieldFocusLost(evt);
            }
        });
        jPanel2.add(companyField);

        yakkaFField.setBorder(null);
        // Formatter with at least one integer digit and exactly two decimals, for example 12.5
        // shown as 12.50. The text itself is set directly by setHukuyakuSub and setSeihin.
        yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMinimumSize(new java.awt.Dimension(133, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(133, 17));
        yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakkaFField);

        jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        // Holds the effect area (WEST) and the caution area (CENTER) side by side at a fixed
        // 460x120.
        jPanel4.setMinimumSize(new java.awt.Dimension(460, 120));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(460, 120));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel16.setMinimumSize(new java.awt.Dimension(232, 106));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        // Both scroll bars are off, so the area shows only what fits. The wheel listeners below
        // pass scrolling on to the enclosing panel instead.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {

            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(12f));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        // In Swing, a component with its own MouseWheelListener receives wheel events instead of
        // its ancestors. The area therefore has to pass the event on itself, or the list behind it
        // would stop scrolling while the pointer is over the text.
        sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {

            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(sayouArea);

        jPanel16.add(jScrollPane1);

        jPanel4.add(jPanel16, java.awt.BorderLayout.WEST);

        jPanel18.setMinimumSize(new java.awt.Dimension(232, 106));
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {

            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12f));
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusLost(evt);
            }
        });
        tyuuiArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {

            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                tyuuiAreaMouseWheelMoved(evt);
            }
        });
        // The caution area is wired the same way as the effect area above: a focus listener, a
        // wheel listener that passes the event on, and a scroll pane with no scroll bars.
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel18.add(jScrollPane2);

        jPanel4.add(jPanel18, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        // Fixed 290x60 block: the 80x60 picture label in CENTER and the 220x60 dose and usage
        // column at EAST. The 78x50 icon built in showPicture fits inside the bordered label.
        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMaximumSize(new java.awt.Dimension(290, 60));
        jPanel7.setMinimumSize(new java.awt.Dimension(290, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(290, 60));
        jPanel7.setLayout(new java.awt.BorderLayout());

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setMaximumSize(new java.awt.Dimension(80, 60));
        picLabel.setMinimumSize(new java.awt.Dimension(80, 60));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));

        jPanel7.add(picLabel, java.awt.BorderLayout.CENTER);

        jPanel6.setMaximumSize(new java.awt.Dimension(220, 60));
        jPanel6.setMinimumSize(new java.awt.Dimension(220, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(220, 60));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // GridLayout(1, 0) gives the five dose fields equal widths in one row. Their order
        // (kisyou, asa, hiru, yuu, neru) matches fs[0] to fs[4] in setUsage.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text")); // NOI18N
        // The dose fields cannot take focus; their text is changed only by setHukuyakuSub and
        // setUsage.
        kisyouField.setFocusable(false);
        kisyouField.setName("kisyouField"); // NOI18N
        jPanel5.add(kisyouField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
        asaField.setName("asaField"); // NOI18N
        jPanel5.add(asaField);

        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setName("hiruField"); // NOI18N
        jPanel5.add(hiruField);

        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setName("yuuField"); // NOI18N
        jPanel5.add(yuuField);

        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
        neruField.setFocusable(false);
        neruField.setName("neruField"); // NOI18N
        jPanel5.add(neruField);

        jPanel6.add(jPanel5, java.awt.BorderLayout.NORTH);

        // Usage text area. It is written into sonota by getHukuyakuSub and compared with the
        // stored sonota in isChange.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setName("youhouField"); // NOI18N
        jPanel6.add(youhouField, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel11.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N
        // Days row: the value field followed by its unit label, right-aligned. setHukuyakuSub may
        // hide the label and widen the field.
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMinimumSize(new java.awt.Dimension(30, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(30, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel9.add(nissuuFiled);

        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text")); // NOI18N
        nissuuLabel.setName("nissuuLabel"); // NOI18N
        jPanel9.add(nissuuLabel);

        jPanel8.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel12.add(jLabel3);

        jPanel8.add(jPanel12, java.awt.BorderLayout.WEST);

        jPanel10.add(jPanel8, java.awt.BorderLayout.NORTH);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.GridLayout(1, 0));

        // Display-only identification code field, 45 pixels tall inside a one-cell grid, so it
        // fills the lower part of the left column.
        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setMinimumSize(new java.awt.Dimension(15, 45));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(15, 45));
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel15.add(kigouField);

        jPanel13.add(jPanel15, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel13, java.awt.BorderLayout.SOUTH);

        jPanel11.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel11, java.awt.BorderLayout.WEST);

        jPanel19.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel17.setBackground(resourceMap.getColor("jPanel17.background")); // NOI18N
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel20.setBackground(resourceMap.getColor("jPanel20.background")); // NOI18N
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new java.awt.BorderLayout());
        jPanel17.add(jPanel20, java.awt.BorderLayout.CENTER);

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // Only this check box has an action listener; it redraws the line flag in the border at
        // once.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel17.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel19.add(jPanel17, java.awt.BorderLayout.EAST);

        add(jPanel19, java.awt.BorderLayout.CENTER);
    }

    /**
     * Resolves the typed name through complementYakuzaiName. On a hit, the product is copied into
     * sub_, passed through parentPanel.setYakuzai2 and reloaded with setHukuyakuSub. On a miss,
     * the field reverts to the name sub_ held before the edit, so text that does not resolve is
     * never kept. It needs sub_ and parentPanel to be set.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {
        String org_yakuzai_name = sub_.getYakuzaiName();
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            setHukuyakuSub(parentPanel.setYakuzai2(sub_));
            // setHukuyakuSub has just replaced sub_ and refilled the fields, so the product name
            // and printed form are written again onto the new sub_.
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            // This must follow setHukuyakuSub, which clears isChange_. Set any earlier and the
            // resolved drug would not count as a change.
            isChange_ = true;
        } else {
            // The name is saved before complementYakuzaiName runs, so the revert restores it even
            // if that call altered sub_.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }

    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void kouhatsuhinLabelFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void kouhatsuhinLabelFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Whatever text the days field holds when focus leaves is replaced by HukuyakuUtil.convert of
     * that text.
     */
    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {
        nissuuFiled.setText(HukuyakuUtil.convert(nissuuFiled.getText()));
    }

    /**
     * The four wheel handlers all pass the event and this panel to
     * HukuyakuUtil.transToParentWheel.
     */
    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    /**
     * setIsKei only records the flag on the shared border; repaint is needed for the panel to show
     * it.
     */
    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }

    /**
     * Toggles fifteen widgets together. hennkouCheckBox and the labels are not touched, so the
     * mark box stays usable even with no row loaded.
     */
    public void setEditable(boolean b) {
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        companyField.setEnabled(b);
        yakkaFField.setEnabled(b);
        kisyouField.setEnabled(b);
        asaField.setEnabled(b);
        hiruField.setEnabled(b);
        yuuField.setEnabled(b);
        neruField.setEnabled(b);
        youhouField.setEnabled(b);
        kigouField.setEnabled(b);
        nissuuFiled.setEnabled(b);
        sayouArea.setEnabled(b);
        tyuuiArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
    }
    private HukuyakuSub sub_ = null;

    /**
     * Passes the flag to the parent so it can enable or disable its main panel buttons.
     */
    @Override
    public void focusAction(boolean ischeck) {
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * A null row disables the widgets and leaves their old text in place. It also puts a blank
     * HukuyakuSub with an empty key into sub_, so later calls such as getHukuyakuSub and setUsage
     * have an object to write into. Both paths end by clearing isChange_ and moving every caret to
     * the start.
     */
    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {

        // 各種情報をセットする
        sub_ = sub;
        setEditable((sub != null));
        if (sub != null) {
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            yakuzaiField.setCaretPosition(0);
            companyField.setText(sub.getCompany());
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKisyou()));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            youhouField.setText(sub.getSonota());
            kigouField.setText(sub.getShikibetsukigou());
            nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            // With a fixed value of 1, the unit label is hidden and the widened field carries the
            // unit itself. For example "14" passes canToInt and is shown as 14日分, while text that
            // is not an integer is shown as is. The other branch leaves the label visibility and
            // field width as earlier loads set them.
            if (FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2()) == 1) {
                nissuuLabel.setVisible(false);
                nissuuFiled.setPreferredSize(dimNissuQt);
                String tyouzaiNissuu = sub.getTyouzainissuu();
                if (HukuyakuUtil.canToInt(tyouzaiNissuu)) {
                    tyouzaiNissuu += "日分";
                }
                nissuuFiled.setText(tyouzaiNissuu);
                nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
            } else {
                nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            }
            nissuuFiled.setCaretPosition(0);
            // Price text comes from HukuyakuUtil.formatSeihinYakka; a null price clears the field.
            if (sub.getYakka() != null && sub.getYakka() != null) {
                yakkaFField.setText(HukuyakuUtil.formatSeihinYakka(sub.getYakka()));
            } else {
                yakkaFField.setText("");
            }
            // The label text 後発品 is driven by a database lookup on the price code (see
            // kouhatsuhinCheck) each time a row is loaded.
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }
            sayouArea.setText(sub.getSayou());
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(sub.getTyuui());
            tyuuiArea.setCaretPosition(0);
            // Only the value 1 selects the check box. null, 2 and any other value leave it clear,
            // which matches getHukuyakuSub storing 1 or 2.
            if (sub.getIsKeisen() != null && sub.getIsKeisen() == 1) {
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            } else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }

            if (sub.getIsMark() != null && sub.getIsMark() == 1) {
                hennkouCheckBox.setSelected(true);
            } else {
                hennkouCheckBox.setSelected(false);
            }
            // The picture is requested after all text fields are filled and returns later on
            // another thread.
            showPicture();
        } else {
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        isChange_ = false;
        setCaretPosition();
    }

    @Override
    public HukuyakuSub getHukuyakuSub() {
        // フィールドから内容を取得し、各種情報をセット
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        // The drug name is kept from sub_, not taken from the field, so it changes only through
        // focus-loss resolution, setSeihin or a reload.
        sub_.setYakuzaiName(sub_.getYakuzaiName());
        sub_.setCompany(companyField.getText());
        sub_.setKisyou(kisyouField.getText());
        sub_.setAsa(asaField.getText());
        sub_.setHiru(hiruField.getText());
        sub_.setYuu(yuuField.getText());
        sub_.setNeru(neruField.getText());
        sub_.setSonota(youhouField.getText());
        sub_.setShikibetsukigou(kigouField.getText());
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setTyuui(tyuuiArea.getText());
        // Check boxes are stored as 1 when selected and 2 otherwise.
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 2);
        return sub_;
    }

    /**
     * True when the panel itself or one of its focusable children owns focus. companyField,
     * yakkaFField and picLabel are not checked.
     */
    @Override
    public boolean isContainFocus() {
        return isFocusOwner() || keiCheckBox.isFocusOwner() || hennkouCheckBox.isFocusOwner()
                || kisyouField.isFocusOwner() || asaField.isFocusOwner()
                || hiruField.isFocusOwner() || yuuField.isFocusOwner()
                || neruField.isFocusOwner() || youhouField.isFocusOwner() || sayouArea.isFocusOwner()
                || tyuuiArea.isFocusOwner() || idField.isFocusOwner() || yakuzaiField.isFocusOwner() || kigouField.isFocusOwner() || nissuuFiled.isFocusOwner();
    }

    /**
     * Stores the usage code and text. When the current quantity (youryou) parses as a float, it
     * also recomputes the five per-timing doses from that quantity, the daily amount of the usage
     * and the usage id. Otherwise the dose fields keep their values. The parent is marked changed
     * directly; isChange_ is left alone.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // fs holds five amounts in timing order. Each is turned into text with its float form
            // (for example 1.0 becomes "1.0") before deleteDecimalPint.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        setCaretPosition();
        parentPanel.setIsChange(true);
    }

    /**
     * Copies twelve product properties into sub_ and shows the name and the raw price text
     * (getYakka plus "", without formatSeihinYakka). isChange_ is not set here; a new name still
     * makes isChange true because the name field is compared with the stored row.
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
        yakkaFField.setText(seihin.getYakka() + "");
    }

    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * 薬の画像を別スレッドで読み込み、画像欄に表示する
     */
    private void showPicture() {
        // 画像の取得
        final HukuyakuSub sub = sub_;
        // The sequence number is taken on the calling thread before the worker starts. It is
        // handed to runForLatestPicture with the finished icon.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on its own thread so the picture lookup does not hold up loading. The row
                // is taken when showPicture is called. Only the first stream
                // is used, scaled to 78x50, and a null array leaves the label without an icon.
                InputStream[] iss = DlgUtil.getPictureInputStream(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku(), sub);
                Icon icon = null;
                if (iss != null) {
                    icon = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                }
                final Icon shownIcon = icon;
                // The Swing update is wrapped in a Runnable and passed with seq to
                // runForLatestPicture, which decides when and whether it runs.
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // The label is hidden while its icon is swapped and then shown again. A
                        // failed lookup clears any icon left from an earlier row.
                        picLabel.setVisible(false);
                        if (shownIcon != null) {
                            picLabel.setIcon(shownIcon);
                            picLabel.setHorizontalAlignment(JLabel.CENTER);
                        } else {
                            picLabel.setIcon(null);
                        }
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Only a row with a key is compared. It is reread from the database, and a missing row counts
     * as changed. Otherwise the row is unchanged only if isChange_ is false and the mark box, line
     * box, drug name, usage, effect and caution text all match. Dose, code and day fields are not
     * compared. The blank row set for null input has a key object, so it also goes through the
     * lookup.
     */
    @Override
    public boolean isChange() {
        HukuyakuSub hukuSub = new HukuyakuSub();
        // 既存のレコードのときのみ判定
        if (sub_.getHukuyakuSubPK() != null) {
            // DBからデータを取得
            hukuSub = getDBHukuyakuSub();
            if (hukuSub == null) {
                return true;
            }
            boolean mark = hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1;
            boolean keisen = hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1;
            // 比較
            if (!isChange_
                    && (mark == hennkouCheckBox.isSelected())
                    && (keisen == keiCheckBox.isSelected())
                    && yakuzaiField.getText().equals(hukuSub.getYakuzaiName())
                    && youhouField.getText().equals(hukuSub.getSonota())
                    && sayouArea.getText().equals(hukuSub.getSayou())
                    && tyuuiArea.getText().equals(hukuSub.getTyuui())) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
    /**
     * Records changes that the field comparison in isChange cannot see: a resolved drug on focus
     * loss and a substitute from setDaitai. setHukuyakuSub clears it.
     */
    private boolean isChange_ = false;

    /**
     * Stores the substitute drug's name and price code in fields this panel never displays.
     * isChange_ is therefore set so isChange reports the edit.
     */
    @Override
    public void setDaitai(SeihinBean daitai) {
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    /**
     * Looks up the product by price code and returns true when its kisei text contains 後.
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // 後発品チェック
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 比較用に、DBからデータを新たに取得する
     */
    private HukuyakuSub getDBHukuyakuSub() {
        // A new controller is made on each call, and the row is reread by the key in sub_, so the
        // comparison in isChange sees stored data rather than the edited object.
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /**
     * The casts depend on the classes chosen in initComponents. Changing one of these eight fields
     * to another type would make the cast throw ClassCastException. The dose and id fields have no
     * undo history cleared here.
     */
    @Override
    public void clearUndoHistory() {
        ((NextFocusDealTextField) yakuzaiField).clearUndoEdit();
        ((NextFocusDealTextField) companyField).clearUndoEdit();
        ((NextFocusDealFormattedField) yakkaFField).clearUndoEdit();
        ((NextFocusDealTextField) kigouField).clearUndoEdit();
        ((NextFocusDealTextField) nissuuFiled).clearUndoEdit();
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
    }

    /**
     * Moves every text caret to position 0, so long text is shown from its start after a load or a
     * usage change.
     */
    private void setCaretPosition() {
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        kisyouField.setCaretPosition(0);
        asaField.setCaretPosition(0);
        hiruField.setCaretPosition(0);
        yuuField.setCaretPosition(0);
        neruField.setCaretPosition(0);
        youhouField.setCaretPosition(0);
        kigouField.setCaretPosition(0);
        nissuuFiled.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
    }
}
