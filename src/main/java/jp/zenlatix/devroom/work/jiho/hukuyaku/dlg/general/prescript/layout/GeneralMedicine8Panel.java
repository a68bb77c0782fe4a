/*
 * A Swing panel that shows one HanyouShohouHanyouSub record as a header row (check box, id, drug
 * name, company, price, generic label), a row of five dose fields, usage, code, days and two
 * free-text areas. setHanyouShohouSub stores the record in sub_ and copies its values into the
 * widgets; getHanyouShohouSub copies widget text back into a record; setUsage, setSeihin and the
 * drug-name focus-lost handler update sub_ and the widgets together. isChange reloads the saved
 * row through the JPA controller and compares it with the widgets. sub_ must be set through
 * setHanyouShohouSub before setUsage, setSeihin, isChange or the no-argument getHanyouShohouSub
 * run, because each of them dereferences it. The drug-name handler also needs parentPanel_, which
 * only the one-argument constructor sets.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import java.awt.Dimension;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

/**
 *
 * 汎用処方の薬剤1件を表示・編集するパネル。
 *
 */
public class GeneralMedicine8Panel extends AbstractGeneralMedicineLayoutPanel {

    /**
     * Record shown by this panel. It starts null, is assigned by setHanyouShohouSub, and is
     * replaced when the drug-name lookup succeeds. The same object is shared with the caller, not
     * copied.
     */
    private HanyouShohouHanyouSub sub_ = null;
    /**
     * Owning prescription panel. Only the one-argument constructor assigns it;
     * yakuzaiFieldFocusLost passes the updated record to its setYakuzai2 and redisplays the
     * returned record.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;

    /**
     * Builds the widgets and border only: no input verifiers are installed and parentPanel_ stays
     * null.
     */
    public GeneralMedicine8Panel() {
        initComponents();
        // Must follow initComponents, which sets its own line border; this replaces it with the
        // superclass border object whose setIsKei flag follows keiCheckBox.
        this.setBorder(border);
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Full constructor: same steps as the no-argument one, plus the parent link and the length
     * verifiers on the three text areas.
     */
    public GeneralMedicine8Panel(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();
        this.setBorder(border);
        parentPanel_ = parent;
        // Verifiers are attached after initComponents because the text areas they wrap are created
        // there.
        initInputVerifier();
        // Runs last so its size changes override the sizes fixed in initComponents.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Limits the three text areas by byte length: 40 for youhouField, 120 for sayouArea, 240 for
     * tyuuiArea. No other widget gets a verifier.
     */
    private void initInputVerifier() {
        // A single-mode array, shared by all three verifiers, that selects variable-length byte
        // checking.
        final int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    /**
     * Widens kouhatsuhinLabel from 36 to 50 and jLabel3 from 25 to 30, both 18 high.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
        jLabel3.setPreferredSize(new Dimension(30, 18));
        // Clearing the preferred size lets the layout compute jPanel14's size instead of the fixed
        // 20x80 set in initComponents.
        jPanel14.setPreferredSize(null);
    }

    /**
     * Keeps a reference to the given record, then fills every display widget from it. Numeric
     * values go through deleteDecimalPint, and a null result becomes an empty string. It ends by
     * syncing the border, calling showPicture and resetting carets.
     */
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub_ = sub;

        // sub_ and sub are the same object here, so reading from either gives the same value.
        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));
        String kouhatsu = "";
        // The yakka code is checked for null before chkGeneric. If either test fails, the label is
        // set to "" so text left from an earlier record is cleared.
        if (sub.getYakkaCd() != null && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
            kouhatsu = "後発品";
        }
        kouhatsuhinLabel.setText(kouhatsu);
        // This pattern repeats for kishou, asa, hiru, yuu, neru and chouzai nissuu: convert with
        // deleteDecimalPint, then map a null result to "" before setText.
        String temp = "";
        temp = HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        temp = temp != null ? temp : "";
        kisyoField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getAsa());
        temp = temp != null ? temp : "";
        asaField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getHiru());
        temp = temp != null ? temp : "";
        hiruField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getYuu());
        temp = temp != null ? temp : "";
        yuuField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getNeru());
        temp = temp != null ? temp : "";
        neruField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp = temp != null ? temp : "";
        nissuuFiled.setText(temp);
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));
        tyuuiArea.setText(HukuyakuUtil.objToString(sub.getChuui()));
        // Only a stored value of exactly 1 checks the box; null, 0 or any other number leaves it
        // unchecked.
        boolean hoshi = false;
        if (sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
            hoshi = true;
        }
        hennkouCheckBox.setSelected(hoshi);
        // The ruled-line flag follows the same rule: null or any value other than 1 means false.
        boolean keisen = false;
        if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
            keisen = true;
        }
        keiCheckBox.setSelected(keisen);
        // setSelected does not fire an ActionEvent, so keiCheckBoxActionPerformed does not run
        // here; the border flag has to be set directly or it would keep the previous record's
        // state.
        border.setIsKei(keisen);
        // showPicture has an empty body in this class. setCaretPosition moves every caret to 0 so
        // long text is shown from its start.
        showPicture();
        setCaretPosition();
    }

    /**
     * Writes id, the five dose values, usage text, the two text areas and the two flags into the
     * given record, and returns that same object. Drug name, code, days and usage code are not
     * written here; they reach sub_ through setUsage, setSeihin and the drug-name handler.
     */
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub.setKishou(kisyoField.getText());
        sub.setAsa(asaField.getText());
        sub.setHiru(hiruField.getText());
        sub.setYuu(yuuField.getText());
        sub.setNeru(neruField.getText());
        sub.setOther(youhouField.getText());
        sub.setSayou(sayouArea.getText());
        sub.setChuui(tyuuiArea.getText());
        // Flags are stored as 1 or 0, matching the ==1 test in setHanyouShohouSub. For example, a
        // stored 2 shows unchecked and is written back as 0.
        sub.setIsMark(hennkouCheckBox.isSelected() ? 1 : 0);
        sub.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);
        return sub;
    }
    /**
     * Writes into sub_ itself, so the held record is changed in place and then returned.
     */
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        return getHanyouShohouSub(sub_);
    }

    /**
     * True when the panel or any listed child owns focus. companyField and yakkaFField are not in
     * the list; both are made non-focusable in initComponents.
     */
    @Override
    public boolean isContainFocus() {
        return this.isFocusOwner() || keiCheckBox.isFocusOwner() || hennkouCheckBox.isFocusOwner() || kisyoField.isFocusOwner()
                || asaField.isFocusOwner() || hiruField.isFocusOwner() || yuuField.isFocusOwner() || neruField.isFocusOwner()
                || youhouField.isFocusOwner() || sayouArea.isFocusOwner() || tyuuiArea.isFocusOwner()
                || idField.isFocusOwner() || yakuzaiField.isFocusOwner() || kigouField.isFocusOwner() || hennkouCheckBox.isFocusOwner()
                || keiCheckBox.isFocusOwner() || nissuuFiled.isFocusOwner();
    }

    /**
     * Empty in this panel, so the call at the end of setHanyouShohouSub has no effect.
     */
    @Override
    public void showPicture() {
    }

    /**
     * Stores the usage code on sub_ and shows the usage text. The five dose fields are recomputed
     * only when sub_'s youryou parses as a float; otherwise they keep their old values.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));

        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // The returned array is read by index: 0 to kisyoField, 1 asaField, 2 hiruField, 3
            // yuuField, 4 neruField. Each float becomes a string by concatenation (1.0f gives
            // "1.0") before deleteDecimalPint.
            final float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            kisyoField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        // Resets carets so recomputed values are shown from their first character.
        setCaretPosition();
    }

    /**
     * The casts depend on initComponents creating all three text areas as CancelTabTextArea; any
     * other type there would throw ClassCastException here.
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every widget is created before any is configured or added. The NextFocus and HighLight
        // subclasses take the place of plain JTextField and JCheckBox for most inputs.
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel15 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        kisyoField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        youhouField = new CancelTabTextArea();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        kigouField = new NextFocusDealTextField();
        jPanel9 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();

        // Colors, texts and fonts below are looked up in this class's resource map by keys of the
        // form name.property.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine8Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // This line border is replaced by the constructors' setBorder(border) call.
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum and preferred size are both fixed at 727x100.
        setMinimumSize(new java.awt.Dimension(727, 100));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(727, 100));
        // The root uses BorderLayout: header row jPanel3 at NORTH, body jPanel17 at CENTER.
        setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        // Left half of the header, flowing left with 5 px gaps: hennkouCheckBox, idField, jLabel1,
        // yakuzaiField.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text", new Object[0])); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        idField.setText(resourceMap.getString("idField.text", new Object[0])); // NOI18N
        idField.setBorder(null);
        // Borderless and non-focusable, so idField acts as a display; its text is still read back
        // by getHanyouShohouSub.
        idField.setFocusable(false);
        idField.setMaximumSize(new java.awt.Dimension(22, 13));
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[0])); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text", new Object[0])); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setMinimumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // Leaving yakuzaiField triggers the product lookup in yakuzaiFieldFocusLost.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        // The left half is placed at WEST and the right half at EAST, so extra width opens a gap
        // between them.
        jPanel3.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // Right half of the header, flowing right: jLabel5, companyField, yakkaFField,
        // kouhatsuhinLabel.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel5.setText(resourceMap.getString("jLabel5.text", new Object[0])); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel5);

        companyField.setText(resourceMap.getString("companyField.text", new Object[0])); // NOI18N
        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setMaximumSize(new java.awt.Dimension(105, 13));
        companyField.setMinimumSize(new java.awt.Dimension(105, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(105, 13));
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
        // The formatter uses pattern #0.00; formatting 12.5 gives "12.50" and 0.5 gives "0.50".
        yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text", new Object[0])); // NOI18N
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMaximumSize(new java.awt.Dimension(140, 17));
        yakkaFField.setMinimumSize(new java.awt.Dimension(140, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(140, 17));
        yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakkaFField);

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text", new Object[0])); // NOI18N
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

        // The finished header row goes at the top of the panel.
        add(jPanel3, java.awt.BorderLayout.NORTH);

        // Body: jPanel17 holds jPanel16 at EAST, which wraps jPanel14 (keiCheckBox at SOUTH over
        // spacer jPanel15), and jPanel13 with the fields at CENTER.
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new java.awt.BorderLayout());

        // Fixed 20x80 column for keiCheckBox; macLayout clears the preferred size.
        jPanel14.setMaximumSize(new java.awt.Dimension(20, 80));
        jPanel14.setMinimumSize(new java.awt.Dimension(20, 80));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(20, 80));
        jPanel14.setLayout(new java.awt.BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text", new Object[0])); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // Only user clicks fire this listener; setSelected calls made by code do not.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel14.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N

        // jPanel15 is an empty spacer, 20 wide and 54 high, stretchable in both directions.
        org.jdesktop.layout.GroupLayout jPanel15Layout = new org.jdesktop.layout.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 54, Short.MAX_VALUE)
        );

        jPanel14.add(jPanel15, java.awt.BorderLayout.CENTER);

        jPanel16.add(jPanel14, java.awt.BorderLayout.EAST);

        jPanel17.add(jPanel16, java.awt.BorderLayout.EAST);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(810, 80));
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel11.setMaximumSize(new java.awt.Dimension(235, 80));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(235, 80));
        // Two equal rows: jPanel7 (dose row over youhouField) and jPanel10 (code row over days
        // row).
        jPanel11.setLayout(new java.awt.GridLayout(2, 1));

        jPanel7.setMaximumSize(new java.awt.Dimension(235, 40));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(235, 40));
        // jPanel7 splits into two equal rows: the dose row jPanel5 on top, the youhouField scroll
        // pane below.
        jPanel7.setLayout(new java.awt.GridLayout(2, 1));

        jPanel5.setMaximumSize(new java.awt.Dimension(235, 20));
        jPanel5.setMinimumSize(new java.awt.Dimension(235, 20));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(235, 20));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setMaximumSize(new java.awt.Dimension(215, 20));
        jPanel4.setMinimumSize(new java.awt.Dimension(215, 20));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(215, 20));
        // The five dose fields share the row equally; at the preferred 215 px width each is 43 px.
        jPanel4.setLayout(new java.awt.GridLayout(1, 5));

        kisyoField.setForeground(resourceMap.getColor("kisyoField.foreground")); // NOI18N
        kisyoField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The dose fields cannot take keyboard focus, so their text comes from setHanyouShohouSub
        // and setUsage.
        kisyoField.setFocusable(false);
        kisyoField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kisyoField.setName("kisyoField"); // NOI18N
        kisyoField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyoFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyoFieldFocusLost(evt);
            }
        });
        jPanel4.add(kisyoField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text", new Object[0])); // NOI18N
        asaField.setFocusable(false);
        asaField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        asaField.setName("asaField"); // NOI18N
        asaField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                asaFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                asaFieldFocusLost(evt);
            }
        });
        jPanel4.add(asaField);

        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text", new Object[0])); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hiruField.setName("hiruField"); // NOI18N
        hiruField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                hiruFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                hiruFieldFocusLost(evt);
            }
        });
        jPanel4.add(hiruField);

        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text", new Object[0])); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        yuuField.setName("yuuField"); // NOI18N
        yuuField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yuuFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yuuFieldFocusLost(evt);
            }
        });
        jPanel4.add(yuuField);

        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text", new Object[0])); // NOI18N
        neruField.setFocusable(false);
        neruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        neruField.setName("neruField"); // NOI18N
        neruField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                neruFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                neruFieldFocusLost(evt);
            }
        });
        jPanel4.add(neruField);

        // The dose fields sit at EAST; jPanel6, a 20 px spacer, fills the CENTER to the left.
        jPanel5.add(jPanel4, java.awt.BorderLayout.EAST);

        // jPanel6 is an empty spacer of about 20x18 that takes the width left over beside the dose
        // fields.
        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMaximumSize(new java.awt.Dimension(20, 20));
        jPanel6.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel6.setName("jPanel6"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 18, Short.MAX_VALUE)
        );

        jPanel5.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel5);

        // No scroll bars: youhouField wraps lines, and text beyond the visible area is clipped
        // rather than scrolled. The two scroll panes below do the same.
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        youhouField.setLineWrap(true);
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
        jScrollPane3.setViewportView(youhouField);

        jPanel7.add(jScrollPane3);

        // The finished top row becomes the first cell of jPanel11.
        jPanel11.add(jPanel7);

        jPanel10.setMaximumSize(new java.awt.Dimension(235, 40));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(235, 40));
        jPanel10.setLayout(new java.awt.GridLayout(2, 1));

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setMaximumSize(new java.awt.Dimension(235, 20));
        jPanel8.setMinimumSize(new java.awt.Dimension(235, 20));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(235, 20));
        jPanel8.setLayout(new java.awt.BorderLayout());

        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[0])); // NOI18N
        jLabel3.setMaximumSize(new java.awt.Dimension(25, 13));
        jLabel3.setMinimumSize(new java.awt.Dimension(25, 13));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(25, 13));
        jPanel8.add(jLabel3, java.awt.BorderLayout.WEST);

        kigouField.setText(resourceMap.getString("kigouField.text", new Object[0])); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new java.awt.Dimension(195, 18));
        kigouField.setMinimumSize(new java.awt.Dimension(195, 18));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(195, 18));
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel8.add(kigouField, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel8);

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new java.awt.Dimension(235, 20));
        jPanel9.setMinimumSize(new java.awt.Dimension(235, 20));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(235, 20));
        // Days row: nissuuFiled followed by jLabel2, centered with 5 px horizontal and 3 px
        // vertical gaps.
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 3));

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text", new Object[0])); // NOI18N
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
        jPanel9.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[0])); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel9.add(jLabel2);

        jPanel10.add(jPanel9);

        jPanel11.add(jPanel10);

        // The fixed-width left column goes at WEST, so extra width goes to the two text areas in
        // jPanel12.
        jPanel13.add(jPanel11, java.awt.BorderLayout.WEST);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        // Width can grow without limit and cannot drop below 575, so jPanel12 takes the extra
        // horizontal space.
        jPanel12.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 80));
        jPanel12.setMinimumSize(new java.awt.Dimension(575, 80));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(575, 80));
        jPanel12.setLayout(new java.awt.BorderLayout());

        // Titled border with a 12 pt plain MS UI Gothic font; the title text and color come from
        // the resource map.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title", new Object[0]), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        // Preferred width 165 at WEST; jScrollPane2 at CENTER takes the remaining width.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(165, 109));
        // Wheel events are handed to the parent through transToParentWheel, since this pane never
        // scrolls.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setMaximumSize(new java.awt.Dimension(195, 80));
        sayouArea.setMinimumSize(new java.awt.Dimension(195, 80));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(sayouArea);

        // sayouArea's pane sits at the left of jPanel12.
        jPanel12.add(jScrollPane1, java.awt.BorderLayout.WEST);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title", new Object[0]), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(resourceMap.getFont("tyuuiArea.font")); // NOI18N
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        // Autoscroll is off, and tyuuiArea gets no focus listener, unlike the other inputs.
        tyuuiArea.setAutoscrolls(false);
        tyuuiArea.setBorder(null);
        tyuuiArea.setMaximumSize(new java.awt.Dimension(1380, 80));
        tyuuiArea.setMinimumSize(new java.awt.Dimension(380, 80));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        jScrollPane2.setViewportView(tyuuiArea);

        // tyuuiArea's pane fills the rest of jPanel12.
        jPanel12.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel13.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel17.add(jPanel13, java.awt.BorderLayout.CENTER);

        // The body goes under the header and takes the remaining height.
        add(jPanel17, java.awt.BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves the current name, then asks the superclass to resolve the typed text against sub_. On
     * a match the product is merged into sub_, the parent adjusts it through setYakuzai2, the
     * result is redisplayed, the product name is forced into field and record, and isChange_ is
     * set. With no match, both field and record go back to the saved name and the typed text is
     * dropped.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        final String org_yakuzai_name = sub_.getYakuzaiName();
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            // setHanyouShohouSub stores the parent's returned record in sub_, so the next two
            // lines update that returned object.
            this.setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            // Set after the redisplay, because setHanyouShohouSub writes the returned record's
            // name into the field; this makes the product name the one shown and stored.
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            isChange_ = true;
        } else {    // 薬剤がない場合
            // Restores both the field and the record, so they stay equal when the typed name
            // matches no product.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * This and the focus handlers below have empty bodies; the listeners added in initComponents
     * call them, but they change nothing.
     */
    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void kouhatsuhinLabelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusGained
    }//GEN-LAST:event_kouhatsuhinLabelFocusGained

    private void kouhatsuhinLabelFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusLost
    }//GEN-LAST:event_kouhatsuhinLabelFocusLost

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

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
    }//GEN-LAST:event_nissuuFiledFocusLost

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
    }//GEN-LAST:event_kigouFieldFocusGained

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
    }//GEN-LAST:event_kigouFieldFocusLost

    private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
    }//GEN-LAST:event_youhouFieldFocusLost

    private void asaFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusGained
    }//GEN-LAST:event_asaFieldFocusGained

    private void asaFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusLost
    }//GEN-LAST:event_asaFieldFocusLost

    private void hiruFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusGained
    }//GEN-LAST:event_hiruFieldFocusGained

    private void hiruFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusLost
    }//GEN-LAST:event_hiruFieldFocusLost

    private void yuuFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusGained
    }//GEN-LAST:event_yuuFieldFocusGained

    private void yuuFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusLost
    }//GEN-LAST:event_yuuFieldFocusLost

    private void neruFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusGained
    }//GEN-LAST:event_neruFieldFocusGained

    private void neruFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusLost
    }//GEN-LAST:event_neruFieldFocusLost

    private void kisyoFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyoFieldFocusGained
    }//GEN-LAST:event_kisyoFieldFocusGained

    private void kisyoFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyoFieldFocusLost
    }//GEN-LAST:event_kisyoFieldFocusLost

    /**
     * Forwarding the wheel event lets the surrounding view scroll while the pointer is over a text
     * area.
     */
    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    /**
     * The border paints according to its kei flag, so the flag follows the check box and the panel
     * is repainted; without repaint the change would appear only on the next paint.
     */
    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        border.setIsKei(keiCheckBox.isSelected());
        this.repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Switches the enabled state rather than editability, so check boxes and read-only displays
     * are greyed out too.
     */
    public void setEditable(boolean b) {

        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        companyField.setEnabled(b);
        yakkaFField.setEnabled(b);

        kisyoField.setEnabled(b);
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
        hennkouCheckBox.setEnabled(b);
    }

    /**
     * Empty body; the argument is ignored.
     */
    public void focusAction(boolean ischeck) {
    }

    /**
     * Stores name, code and yakka code on sub_, then shows the name (caret at 0) and the price.
     * kigouField and kouhatsuhinLabel are not refreshed here; they pick up the new values on the
     * next setHanyouShohouSub.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());

        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
        // The price is turned into text by string concatenation and goes into the field through
        // setText.
        yakkaFField.setText(seihin.getYakka() + "");

    }

    /**
     * Returns the field text, which can differ from sub_'s name while the user is still typing
     * before focus leaves.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * Reports whether the widgets differ from the saved row. A record without a primary key counts
     * as changed. Otherwise it loads the row by key and compares only the two flags, drug name,
     * youhou text and sayou text; dose fields, id and tyuuiArea are not compared.
     */
    @Override
    public boolean isChange() {
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();
        // A null key means the row has no saved counterpart to load, so the method falls through
        // to return true.
        if (sub_.getHanyouShohouHanyouSubPK() != null) {
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());
            // Uses the same rule as setHanyouShohouSub: only 1 counts as checked, and null counts
            // as unchecked.
            boolean mark = dbSub.getIsMark() != null && dbSub.getIsMark() == 1;
            boolean keisen = dbSub.getIsKeisen() != null && dbSub.getIsKeisen() == 1;
            // String.equals against a null column is false, so an empty field next to a null
            // column counts as a change.
            if (mark == hennkouCheckBox.isSelected() && keisen == keiCheckBox.isSelected()
                    && yakuzaiField.getText().equals(dbSub.getYakuzaiName()) && youhouField.getText().equals(dbSub.getOther())
                    && sayouArea.getText().equals(dbSub.getSayou())) {
                return false;
            }
            return true;
        }
        return true;
    }
    /**
     * Starts false; set to true by yakuzaiFieldFocusLost when the typed name resolves to a
     * product.
     */
    private boolean isChange_ = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField asaField;
    private javax.swing.JTextField companyField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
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
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * A plain JCheckBox, not the NextFocusCheckBox used for hennkouCheckBox.
     */
    private javax.swing.JCheckBox keiCheckBox;
    private javax.swing.JTextField kigouField;
    private javax.swing.JTextField kisyoField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JFormattedTextField yakkaFField;
    private javax.swing.JTextField yakuzaiField;
    /**
     * Declared as JTextArea but created as CancelTabTextArea, which clearUndoHistory relies on.
     */
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;
    // End of variables declaration//GEN-END:variables

    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // Looks the product up by yakka code and returns true when its kisei text contains "後". If
        // the query throws SQLException, the error is logged and the empty bean created here is
        // checked instead.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // indexOf returns -1 only when the character is absent, so any position, including 0,
        // yields true.
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the product found for the code. On SQLException the error is logged and a newly
     * constructed, empty SeihinBean is returned.
     */
    private SeihinBean getYakuzaiBean(String code12) {
        SeihinBean nowSeihin = new SeihinBean();
        try {
            nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return nowSeihin;
    }

    /**
     * Looks up a UsageBean by its usage text. On SQLException the error is logged and an empty
     * UsageBean is returned.
     */
    private UsageBean getYouhouCd(String yohouCmt) {
        UsageBean usage = new UsageBean();
        try {
            usage = UsageDAO.getUsageBeanByUsage(yohouCmt);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return usage;
    }

    /**
     * Moves the caret to 0 in thirteen text components so long values show their beginning;
     * yakkaFField is not included. Position 0 is valid even when a document is empty.
     */
    private void setCaretPosition() {
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        kisyoField.setCaretPosition(0);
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
