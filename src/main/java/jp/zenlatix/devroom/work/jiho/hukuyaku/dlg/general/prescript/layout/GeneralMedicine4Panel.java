/*
 * A fixed-size Swing row that shows and edits one drug entry of a stored general prescription.
 * setHanyouShohouSub loads a HanyouShohouHanyouSub into sub_ and fills the fields: number, drug
 * name, generic marker, five per-timing doses, days, identification code, usage, effects, cautions
 * and two flag checkboxes. getHanyouShohouSub copies the edited values back into a record, and
 * isChange compares the screen with the persisted row. Leaving the drug-name field completes the
 * name, merges master data into sub_ and reloads the row from the parent panel. Most methods
 * dereference sub_, so setHanyouShohouSub must run before them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

/**
 * Holds the record being edited in sub_ and keeps the superclass border's ruled-line state in step
 * with keiCheckBox, both on load and on user clicks.
 */
public class GeneralMedicine4Panel extends AbstractGeneralMedicineLayoutPanel {

    /**
     * Set only by the one-argument constructor. showPicture reads the owner's current prescription
     * through it, and yakuzaiFieldFocusLost asks it to rebuild the record, so both of those paths
     * need a panel built with a parent.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;
    
    /** 標準コンストラクタ */
    public GeneralMedicine4Panel() {
        // Must come first, because every component touched below is created inside initComponents.
        // The setBorder call that follows replaces the plain line border set there with the
        // superclass border that draws the ruled line.
        initComponents();

        // 枠線の設定
        this.setBorder(border);
        // Only on Mac is the generic-drug label resized after the components exist.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Does the same setup as the no-argument form, and also links the parent panel and installs
     * the length verifiers on the three free-text areas.
     */
    public GeneralMedicine4Panel(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();

        // 枠線の設定
        this.setBorder(border);
        // 親のパネルをセット
        parentPanel_ = parent;

        // Verifiers are attached only in this constructor. A panel built with the no-argument form
        // accepts text of any length in these areas.
        initInputVerifier();
        
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }
    
    /**
     * 入力チェッククラスの生成
     */
    private void initInputVerifier() {

        // All three verifiers share one check-mode array. Only the numeric limit passed beside it
        // differs per area: 40 for the usage text, 120 for effects and 240 for cautions.
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};

        // 用法入力欄
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));

        // 作用・副作用入力欄
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));

        // 注意事項記載欄
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    /**
     * Replaces the 36x13 size that initComponents gives kouhatsuhinLabel with 50x18. Each
     * constructor calls it only after initComponents, since the label does not exist before that.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
    }

    /**
     * Keeps a reference to the given record rather than a copy, then overwrites every displayed
     * field from it and restarts the picture load. companyField and yakkaFField are not touched
     * here. The caller must pass a non-null record, since its getters are called without checks.
     */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        // Assigned before anything else so that showPicture, started near the end, reads this
        // record through sub_.
        sub_ = sub;

        // Noのセット
        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));

        // 薬剤名
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));

        // 後発品表示
        String kouhatsu = "";
        // The label gets text only when a yakka code exists and HukuyakuUtil.chkGeneric accepts
        // it. Otherwise it is reset to an empty string, so a marker left by a previously loaded
        // record does not stay on screen.
        if (sub.getYakkaCd() != null
                && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
            kouhatsu = "後発品";
        }
        kouhatsuhinLabel.setText(kouhatsu);

        /** 用法系 **/
        String temp = "";

        // 起床時
        temp = HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        // deleteDecimalPint can hand back null, for example for a missing value. The guard turns
        // that into an empty field instead of the text "null". Each of the five timing fields and
        // the day count below repeats this pattern.
        temp = temp != null ? temp : "";
        kisyouField.setText(temp);
        // 朝
        temp = HukuyakuUtil.deleteDecimalPint(sub.getAsa());
        temp = temp != null ? temp : "";
        asaField.setText(temp);

        // 昼
        temp = HukuyakuUtil.deleteDecimalPint(sub.getHiru());
        temp = temp != null ? temp : "";
        hiruField.setText(temp);

        // 夕
        temp = HukuyakuUtil.deleteDecimalPint(sub.getYuu());
        temp = temp != null ? temp : "";
        yuuField.setText(temp);

        // 寝る前
        temp = HukuyakuUtil.deleteDecimalPint(sub.getNeru());
        temp = temp != null ? temp : "";
        neruField.setText(temp);

        // 処方日数
        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp = temp != null ? temp : "";
        // The day field is not focusable, and getHanyouShohouSub never reads it. The day count
        // therefore only flows from the record to the screen.
        nissuuFiled.setText(temp);

        // 識別コード
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));

        // 用法略記載欄
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));

        // 作用・副作用記載欄
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));

        // 注意事項記載欄
        tyuuiArea.setText(HukuyakuUtil.objToString(sub.getChuui()));

        // ★
        boolean hoshi = false;
        // Only an Integer equal to exactly 1 checks the box. A null, 0 or any other number leaves
        // it clear. getHanyouShohouSub writes back 1 or 0, so a loaded null is saved as 0.
        if (sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
            hoshi = true;
        }
        hennkouCheckBox.setSelected(hoshi);

        boolean keisen = false;
        if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
            keisen = true;
        }
        keiCheckBox.setSelected(keisen);
        // Needed in addition to setSelected: setSelected does not fire an ActionEvent, so
        // keiCheckBoxActionPerformed would not run and the border would keep the previous record's
        // ruled-line state.
        border.setIsKei(keisen);

        // 薬剤画像表示
        showPicture();

        // カーソル位置の設定
        setCaretPosition();
    }

    /**
     * Writes the screen values into the given record and returns that same object. Written: the
     * number, the five timing texts exactly as typed (for example "1.5" or an empty string),
     * usage, effects, cautions and both flags. The drug name, identification code, days and yakka
     * code are not written here; they reach the record through setSeihin or the drug-name focus
     * handler.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));

        // 起床時
        sub.setKishou(kisyouField.getText());

        // 朝
        sub.setAsa(asaField.getText());

        // 昼
        sub.setHiru(hiruField.getText());

        // 夕
        sub.setYuu(yuuField.getText());

        // 寝る前
        sub.setNeru(neruField.getText());

        // 用法略称記載欄
        sub.setOther(youhouField.getText());

        // 作用・副作用
        sub.setSayou(sayouArea.getText());

        // 注意事項記載欄
        sub.setChuui(tyuuiArea.getText());

        // 変更欄
        int mark = hennkouCheckBox.isSelected() ? 1 : 0;
        // Mirrors the "== 1" test in setHanyouShohouSub, so a round trip keeps the flag. For
        // example, a loaded 1 gives a checked box, which is saved back as 1, and a loaded null
        // gives an unchecked box, which is saved as 0.
        sub.setIsMark(mark);

        // 罫線
        int keisen = keiCheckBox.isSelected() ? 1 : 0;
        sub.setIsKeisen(keisen);

        return sub;
    }

    /**
     * Writes into sub_ itself, so it changes the panel's own record in place. It therefore needs
     * setHanyouShohouSub to have run first.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        return getHanyouShohouSub(sub_);
    }

    /**
     * True when the panel or any listed child holds keyboard focus. The fields made non-focusable
     * in initComponents (number, timings, code, days) can only match if they are made focusable
     * again later.
     */
    @Override
    public boolean isContainFocus() {
        return this.isFocusOwner()
                || keiCheckBox.isFocusOwner()
                || hennkouCheckBox.isFocusOwner()
                || kisyouField.isFocusOwner()
                || asaField.isFocusOwner()
                || hiruField.isFocusOwner()
                || yuuField.isFocusOwner()
                || neruField.isFocusOwner()
                || youhouField.isFocusOwner()
                || sayouArea.isFocusOwner()
                || tyuuiArea.isFocusOwner()
                || idField.isFocusOwner()
                || yakuzaiField.isFocusOwner()
                || kigouField.isFocusOwner()
                || hennkouCheckBox.isFocusOwner()
                || keiCheckBox.isFocusOwner()
                ||nissuuFiled.isFocusOwner();
    }

    @Override
    public void showPicture() {
        // The picture is loaded off the calling thread, so the lookup and image read do not hold
        // up the caller. Each call starts its own thread; the label is changed on the event
        // thread, and only by the latest call.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                Icon icon = null;

                // Runs on the worker thread. A fresh HanyouShohou is passed to the owner's
                // getCurrentHanyouShohou, and the returned header is used for the picture lookup.
                // This line needs parentPanel_ to be non-null.
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());

                // sub_ is read when the thread runs, not when showPicture was called. If a newer
                // record was loaded meanwhile, that record is looked up, and the sequence check
                // still decides which result reaches the label.
                InputStream is = getPicture1(han, sub_);

                if (is != null) {
                    // The 78x50 size fits inside picLabel's 80x60 preferred area, which already
                    // loses one pixel on each side to its black line border.
                    icon = MedicinePictureDlg.createIcon(is, 78, 50);
                }

                // The anonymous Runnable below can only capture a final local. The icon is
                // assigned conditionally above, so it is copied into a final variable here.
                final Icon shown = icon;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // The label is hidden while its icon is swapped and made visible again at
                        // the end, all on the event thread via runForLatestPicture.
                        picLabel.setVisible(false);
                        // ラベルに貼り付け
                        if (shown != null) {
                            picLabel.setIcon(shown);
                            // Centring is applied only when there is an icon to show.
                            picLabel.setHorizontalAlignment(JLabel.CENTER);
                        } else {
                            // Clearing the icon when no image stream was found keeps the previous
                            // drug's picture from remaining under the new entry.
                            picLabel.setIcon(null);
                        }
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        // The thread is started and not kept. A quick series of calls runs several lookups at
        // once, and only the last one changes the label.
        th.start();
    }

    /**
     * Stores the usage code in sub_ and shows the usage text. When the stored dose parses as a
     * float, the five timing fields are recomputed from it. If it does not parse, for example when
     * it is empty or non-numeric, the timing fields keep their current values. Requires sub_ to be
     * set.
     */
    @Override
    public void setUsage(UsageBean usage) {

        // 用法コードのセット
        sub_.setYouhouCd(usage.getCode());

        // 用法文字列のセット
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));

        // 用法表示欄、数値入力欄の設定
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // calcurateAmount receives the dose, the per-day amount derived from the usage and the
            // usage id. It must return at least five values, since indexes 0 to 4 are read below
            // in the order wake-up, morning, noon, evening, bedtime.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()).floatValue(),
                    HukuyakuDBUtil.getAmountByDay(usage),
                    usage.getIdUsage());

            // A float concatenated with an empty string gives text such as "1.0" or "0.5". That
            // text passes through deleteDecimalPint before it is displayed.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }

        // カーソル位置を0に
        setCaretPosition();
    }

    /**
     * These casts hold only because initComponents builds all three areas as CancelTabTextArea,
     * although they are declared as JTextArea. Building any of them as another type would make
     * this throw ClassCastException.
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea)youhouField).clearUndoEdit();
        ((CancelTabTextArea)sayouArea).clearUndoEdit();
        ((CancelTabTextArea)tyuuiArea).clearUndoEdit();
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {
        // Builds the row as a BorderLayout. The NORTH strip holds the number and drug name on the
        // left, and company, price and generic label on the right. The CENTER holds the effects
        // and cautions areas, a block with the picture, timing fields and usage text, the day
        // count and identification code, and at the far right the ruled-line checkbox. Texts and
        // colours come from the resource map, keyed by component name.
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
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
        jScrollPane3 = new javax.swing.JScrollPane();
        youhouField = new CancelTabTextArea();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        kigouField = new NextFocusDealTextField();
        jPanel17 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();

        // The resource map for this class supplies each "name.text", "name.background" and similar
        // entry used below. Components whose keys are missing fall back to whatever the resource
        // map returns for an absent key.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine4Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // This border is only temporary: both constructors replace it with the superclass border
        // right after initComponents returns.
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum, maximum and preferred sizes are all 727x145, which pins the row to that size in
        // any layout manager that honours these hints.
        setMaximumSize(new java.awt.Dimension(727, 145));
        setMinimumSize(new java.awt.Dimension(727, 145));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(727, 145));
        setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text", new Object[0])); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text", new Object[0])); // NOI18N
        idField.setBorder(null);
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

        jLabel4.setText(resourceMap.getString("jLabel4.text", new Object[0])); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel4);

        companyField.setText(resourceMap.getString("companyField.text", new Object[0])); // NOI18N
        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setMinimumSize(new java.awt.Dimension(104, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(104, 13));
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
        // The "#0.00" pattern shows at least one integer digit and exactly two decimals. For
        // example, a value of 12.5 is rendered as "12.50" and 0.5 as "0.50".
        yakkaFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text", new Object[0])); // NOI18N
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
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
        jPanel2.add(yakkaFField);

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text", new Object[0])); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(kouhatsuhinLabel);

        jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout());

        // Both scroll bars are turned off, so the effects text is clipped to the visible area
        // rather than scrolled. Wheel events over it are handed on by the listener below.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title", new Object[0]), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(150, 109));
        // With no scroll bars of its own, the pane passes wheel events to
        // HukuyakuUtil.transToParentWheel together with this panel. jScrollPane2 does the same for
        // the cautions area.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        // Derives a 12-point copy of the area's current font, keeping its family and style.
        sayouArea.setFont(sayouArea.getFont().deriveFont(12f));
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
        jScrollPane1.setViewportView(sayouArea);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.WEST);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title", new Object[0]), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12f));
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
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
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMaximumSize(new java.awt.Dimension(290, 60));
        jPanel7.setMinimumSize(new java.awt.Dimension(290, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(290, 60));
        jPanel7.setLayout(new java.awt.BorderLayout());

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setText(resourceMap.getString("picLabel.text", new Object[0])); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setName("picLabel"); // NOI18N
        // The picture label sits on the WEST of the 290x60 block. Its 80x60 size is what the 78x50
        // icon in showPicture is scaled to fit.
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel7.add(picLabel, java.awt.BorderLayout.WEST);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // A GridLayout with one row and zero columns puts the five timing fields side by side at
        // equal widths, in the order they are added.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text", new Object[0])); // NOI18N
        // Each timing field is non-focusable, so its value comes from setHanyouShohouSub or
        // setUsage rather than from typing.
        kisyouField.setFocusable(false);
        kisyouField.setName("kisyouField"); // NOI18N
        kisyouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusLost(evt);
            }
        });
        jPanel5.add(kisyouField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text", new Object[0])); // NOI18N
        asaField.setFocusable(false);
        asaField.setName("asaField"); // NOI18N
        asaField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                asaFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                asaFieldFocusLost(evt);
            }
        });
        jPanel5.add(asaField);

        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text", new Object[0])); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setName("hiruField"); // NOI18N
        hiruField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                hiruFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                hiruFieldFocusLost(evt);
            }
        });
        jPanel5.add(hiruField);

        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text", new Object[0])); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setName("yuuField"); // NOI18N
        yuuField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yuuFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yuuFieldFocusLost(evt);
            }
        });
        jPanel5.add(yuuField);

        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text", new Object[0])); // NOI18N
        neruField.setFocusable(false);
        neruField.setName("neruField"); // NOI18N
        neruField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                neruFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                neruFieldFocusLost(evt);
            }
        });
        jPanel5.add(neruField);

        jPanel6.add(jPanel5, java.awt.BorderLayout.NORTH);

        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // The usage text area carries the 40-limit verifier from initInputVerifier. It is the text
        // that setUsage replaces and that getHanyouShohouSub stores as "other".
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

        jPanel6.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel11.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        // The day count is right-aligned and placed before jLabel2 in a right-flowing row.
        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text", new Object[0])); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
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

        jPanel8.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[0])); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel12.add(jLabel3);

        jPanel8.add(jPanel12, java.awt.BorderLayout.WEST);

        jPanel10.add(jPanel8, java.awt.BorderLayout.NORTH);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.GridLayout(1, 0));

        // Inside the one-cell GridLayout of jPanel15, the identification code field stretches to
        // the space that jPanel13 gives it. Its 15x45 size is only a starting hint.
        kigouField.setText(resourceMap.getString("kigouField.text", new Object[0])); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setMinimumSize(new java.awt.Dimension(15, 45));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(15, 45));
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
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

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text", new Object[0])); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // Each user click updates the border's ruled-line state through
        // keiCheckBoxActionPerformed.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel17.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel19.add(jPanel17, java.awt.BorderLayout.EAST);

        add(jPanel19, java.awt.BorderLayout.CENTER);
    }// </editor-fold>

    /**
     * Starts from an empty SeihinBean, so an SQLException, which is logged at SEVERE, yields that
     * empty bean rather than null. After a successful query, whatever getSeihinByYakkaCd returns
     * is passed through unchanged.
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
     * 薬剤入力欄からフォーカスが外れた場合 薬剤名の補完を行い、
     * 各マスタより薬剤情報を取得し、コントロールに反映
     * @param evt 
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_yakuzaiFieldFocusLost
        // Keeps the name from before the edit so it can be restored if completion fails. On
        // success, the order matters: setHanyouShohouSub replaces sub_ with the record returned by
        // the parent's setYakuzai2 and refills every field. The name is therefore written
        // afterwards, into that new record and the field. isChange_ is then set.
        String org_yakuzai_name = sub_.getYakuzaiName();

        // A null result is treated as no matching product. For example, typing text that matches
        // nothing takes the else branch and puts the earlier name back.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            // sub_に取得した内容をセット
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);

            // 薬剤情報をセット
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));

            // 画面の薬剤入力欄に入力された薬剤名を設定
            yakuzaiField.setText(seihin.getName());

            // HanyouShohouHanyouSubに薬剤名をセット
            sub_.setYakuzaiName(seihin.getName());

            // 更新フラグを立てる
            isChange_ = true;
        } else {
            // Restores both the screen and the record, so neither keeps the unmatched text the
            // user typed.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }// GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * This and the following empty handlers are the targets of the focus listeners wired in
     * initComponents. Focus changes on those fields have no effect in this panel.
     */
    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_yakuzaiFieldFocusGained
    }// GEN-LAST:event_yakuzaiFieldFocusGained

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_companyFieldFocusGained
    }// GEN-LAST:event_companyFieldFocusGained

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_companyFieldFocusLost
    }// GEN-LAST:event_companyFieldFocusLost

    private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_yakkaFFieldFocusGained
    }// GEN-LAST:event_yakkaFFieldFocusGained

    private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_yakkaFFieldFocusLost
    }// GEN-LAST:event_yakkaFFieldFocusLost

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_sayouAreaFocusGained
    }// GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_sayouAreaFocusLost
    }// GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_tyuuiAreaFocusGained
    }// GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_tyuuiAreaFocusLost
    }// GEN-LAST:event_tyuuiAreaFocusLost

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_kigouFieldFocusGained
    }// GEN-LAST:event_kigouFieldFocusGained

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_kigouFieldFocusLost
    }// GEN-LAST:event_kigouFieldFocusLost

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_nissuuFiledFocusGained
    }// GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_nissuuFiledFocusLost
    }// GEN-LAST:event_nissuuFiledFocusLost

    private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_youhouFieldFocusGained
    }// GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_youhouFieldFocusLost
    }// GEN-LAST:event_youhouFieldFocusLost

    private void kisyouFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_kisyouFieldFocusGained
    }// GEN-LAST:event_kisyouFieldFocusGained

    private void kisyouFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_kisyouFieldFocusLost
    }// GEN-LAST:event_kisyouFieldFocusLost

    private void asaFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_asaFieldFocusGained
    }// GEN-LAST:event_asaFieldFocusGained

    private void asaFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_asaFieldFocusLost
    }// GEN-LAST:event_asaFieldFocusLost

    private void hiruFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_hiruFieldFocusGained
    }// GEN-LAST:event_hiruFieldFocusGained

    private void hiruFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_hiruFieldFocusLost
    }// GEN-LAST:event_hiruFieldFocusLost

    private void yuuFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_yuuFieldFocusGained
    }// GEN-LAST:event_yuuFieldFocusGained

    private void yuuFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_yuuFieldFocusLost
    }// GEN-LAST:event_yuuFieldFocusLost

    private void neruFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_neruFieldFocusGained
    }// GEN-LAST:event_neruFieldFocusGained

    private void neruFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_neruFieldFocusLost
    }// GEN-LAST:event_neruFieldFocusLost

    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {// GEN-FIRST:event_jScrollPane1MouseWheelMoved
        // Passes the wheel event on because the effects pane has no scroll bars of its own.
        HukuyakuUtil.transToParentWheel(evt, this);
    }// GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {// GEN-FIRST:event_jScrollPane2MouseWheelMoved
        // Same hand-off for the cautions pane.
        HukuyakuUtil.transToParentWheel(evt, this);
    }// GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_keiCheckBoxActionPerformed
        // The ruled line is drawn by the border, so its state is updated first. The repaint that
        // follows makes the change visible straight away.
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }// GEN-LAST:event_keiCheckBoxActionPerformed
    /**
     * コントロールの編集可否を設定する
     * @param b trueは編集可能、falseは編集不可
     */
    public void setEditable(boolean b) {
        // Enables or disables the fields below.
        idField.setEnabled(b);
        // Only the enabled state changes. The texts and sub_ stay as they are, so
        // getHanyouShohouSub reads the same values whether the row is enabled or not.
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
        hennkouCheckBox.setEnabled(b);
    }
    
    /** DBからとってきた値 */
    private HanyouShohouHanyouSub sub_ = null;

    /**
     * Receives the flag and does nothing in this panel.
     */
    public void focusAction(boolean ischeck) {
    }

    /**
     * Writes the product's name, identification code and yakka code into sub_, and shows the name
     * and price on screen. The generic label, timing fields and code field are not refreshed here;
     * they change on the next setHanyouShohouSub. Requires sub_ to be set.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        // 名前を登録
        sub_.setYakuzaiName(seihin.getName());

        // 識別コードを登録
        sub_.setShikibetuKigou(seihin.getShikibetu());

        // 厚生省コードを登録
        sub_.setYakkaCd(seihin.getYakkaCd());

        // 画面へ反映
        yakuzaiField.setText(seihin.getName());
        // Moving the caret to 0 shows the beginning of a long name in the 300-pixel field instead
        // of its end.
        yakuzaiField.setCaretPosition(0);
        yakkaFField.setText(seihin.getYakka() + "");
    }

    /**
     * Returns the field's current text, which can be an edit that has not yet been completed by
     * the focus-lost handler.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * An entry without a primary key has never been saved, so it always counts as changed.
     * Otherwise the stored row is loaded and compared on the two flags and four texts only. Edits
     * to timings, number, code or days do not count. Text comparison uses equals, so an empty
     * field against a null column counts as a change.
     */
    @Override
    public boolean isChange() {
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();

        // 一応保存されているか検証
        if (sub_.getHanyouShohouHanyouSubPK() != null) {
            // A new controller is created and the row is queried on every call, so each check
            // reads the database afresh.
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());

            // Uses the same "exactly 1" rule as setHanyouShohouSub. For example, a stored null
            // compared with an unchecked box counts as equal.
            boolean mark = false;
            if (dbSub.getIsMark() != null && dbSub.getIsMark().intValue() == 1) {
                mark = true;
            }

            boolean keisen = false;
            if (dbSub.getIsKeisen() != null && dbSub.getIsKeisen().intValue() == 1) {
                keisen = true;
            }

            // 内容を比較,
            if (mark == hennkouCheckBox.isSelected()
                    && keisen == keiCheckBox.isSelected()
                    && yakuzaiField.getText().equals(dbSub.getYakuzaiName())
                    && youhouField.getText().equals(dbSub.getOther())
                    && sayouArea.getText().equals(dbSub.getSayou())
                    && tyuuiArea.getText().equals(dbSub.getChuui())) {

                // Returned only when both checkboxes and all four texts match the stored row.
                return false;
            }

            return true;
        }

        // Reached only when the entry has no primary key.
        return true;
    }

    /** マスタから得た/修正にて得た薬剤情報かどうかを判断する。 */
    private boolean isChange_ = false;
 
    /**
     * 後発品チェック
     * @param yakuzaiCode 12桁の薬剤コード
     * @return true：後発品、false：先発品 
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // Looks the product up by code. On an SQLException the error is logged and the empty
        // starting bean is checked instead. The result is true whenever the product's kisei text
        // contains "後" anywhere.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (bean.getKisei().indexOf("後") != -1) {
            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Every component field is assigned only in initComponents. The three text areas are declared
     * as JTextArea but hold CancelTabTextArea, and the timing fields hold
     * HighLightNextFocusDealTextField; clearUndoHistory relies on the text-area subclass.
     */
    private javax.swing.JTextField asaField;
    private javax.swing.JTextField companyField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel17;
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
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JCheckBox keiCheckBox;
    private javax.swing.JTextField kigouField;
    private javax.swing.JTextField kisyouField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel picLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JFormattedTextField yakkaFField;
    private javax.swing.JTextField yakuzaiField;
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;
    // End of variables declaration//GEN-END:variables

    private void setCaretPosition() {

        // Called after setHanyouShohouSub and setUsage so every field shows the start of its text.
        // Position 0 is valid for any text, including an empty one, so these calls cannot go out
        // of range. yakkaFField is not reset here.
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
