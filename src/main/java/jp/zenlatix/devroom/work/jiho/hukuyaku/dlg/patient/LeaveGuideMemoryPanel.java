/*
 * Shows one TaiinziSidou record and its Patient in a Swing form, lets the user edit it, and writes
 * the edits back. setParam fills the texts, the two dates and the check boxes; saveEnd copies the
 * controls back into the same record object and passes it to the owning LeaveGuidanceIFrame. The
 * check boxes and two radio buttons map to bits 0x08 through 0x8000 of an int kept in changeflags.
 * setParam reads those bits from changeflags rather than from the record, so checkFlag(int) has to
 * run before it. Preview and print work on a separate copy built by getData and save nothing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintRecordMedicationTeaching;

/**
 * 退院服薬指導記録票パネル
 *
 */
public class LeaveGuideMemoryPanel extends javax.swing.JPanel {

    //退院服薬指導画面
    private LeaveGuidanceIFrame lgif_ = null;
    //患者情報
    private Patient patient_ = null;
    //退院指導Bean
    private TaiinziSidou taiinziSidou_ = null;
    //サブ情報
    private List<HukuyakuSub> subList_ = null;
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * チェック状態のフラグ
     */
    private int flags = 0;
    /**
     * Bit set shared by setParam, getSelectedFlagValue, saveEnd and checkFlag(int). setParam
     * copies it into flags and ticks the controls from it. getSelectedFlagValue rewrites bits 0x08
     * to 0x8000 from the controls, and saveEnd passes the result to lgif_. Bits 0x01, 0x02 and
     * 0x04 are never set or cleared by the control masks, so whatever value the caller put there
     * is still there after a save.
     */
    private int changeflags = 0;
    /**
     * Byte limit for one youhou row, including its newline, counted by setParam with getBytes() in
     * the platform default charset. A row over 36 bytes gets one blank row inserted under the
     * matching youryou row. A row over 72 bytes gets a second blank row.
     */
    private int maxLengthYakuzai = 36;
    /**
     * Byte limit for one youryou row, counted the same way. A row over it gets a blank row
     * inserted in the youhou column. Example: 20 ASCII characters plus the newline make 21 bytes,
     * which is more than 19, so that row is padded.
     */
    private int maxLengthYouryou = 19;
    //服薬指導画面
    private GuidanceIFrame gif = GuidanceIFrame.getInstance(true);

    /** Creates new form LeaveGuideMemoryPanel */
    public LeaveGuideMemoryPanel(LeaveGuidanceIFrame lgif) {
        // initComponents must run first, because every control used below stays null until it
        // creates them.
        initComponents();
        // Replaces the DateFormat.LONG formatter that initComponents put on this field with a
        // yyyy/MM/dd pattern in the Japanese locale. That matches the text that setDate and the
        // focus-lost handlers write into the field.
        nextDateField.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN))));
        guidanceDateField.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN))));

        // The owning frame. saveEnd sends it the flag value and the edited record, then calls its
        // changePanel.
        lgif_ = lgif;

        // When HukuyakuUtil.isMac() is true, the preview button and the family and others fields
        // get other preferred sizes. Their two rows also switch to a left FlowLayout with no gaps
        // (jPanel19 used a horizontal gap of 3). Setting jPanel19's preferred size to null lets
        // its layout size it from its children instead of the fixed 159 by 16.
        if (HukuyakuUtil.isMac()) {
            previewBut.setPreferredSize(new Dimension(105, 30));
            familyField.setPreferredSize(new Dimension(49, 15));
            othersField.setPreferredSize(new Dimension(170, 15));

            jPanel19.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            othersFieldPane.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            jPanel19.setPreferredSize(null);
        }
        // Verifiers are attached only after the controls exist. Swing asks a component's
        // InputVerifier before focus leaves it, so these limits apply as the user moves between
        // fields.
        initInputVerifier();
    }

    /**
     * 入力チェックの設定
     */
    private void initInputVerifier() {
        // One mode array is shared by the five multi-line areas. Each area gets its own
        // ValidateInputVerifier with MODE_VAR_LENGTH and a limit of 4096.
        final int CHK_LEN[] = {ValidateInputVerifier.MODE_VAR_LENGTH};
        youhouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        youryouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        attentionArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        othersArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        remarkArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));

        // The three single-line text fields use MODE_VAR_LEN_BYTE with a limit of 20.
        final int CHK_LEN_BYTE[] = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        wardField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));
        familyField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));
        othersField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));

        // The two date fields get verifiers built from a mode array alone, with no limit argument.
        guidanceDateField.setInputVerifier(new ValidateInputVerifier(new int[]{ValidateInputVerifier.MODE_VAR_FLOAT_01_1000E}));
        nextDateField.setInputVerifier(new ValidateInputVerifier(new int[]{ValidateInputVerifier.MODE_DATE3}));
    }

    /**
     * 値設定
     */
    public void setParam(List<HukuyakuSub> subList, Patient patient, TaiinziSidou taiinziSidou) {
        // Stores the three arguments for the later save. taiinziSidou_ and patient_ are
        // dereferenced below, so neither may be null. saveEnd writes the edited values into this
        // same taiinziSidou_ object, so the caller's reference sees them.
        subList_ = subList;
        patient_ = patient;
        taiinziSidou_ = taiinziSidou;
        String youhouText = "";
        String youryouText = "";
        // Null text values become empty strings, so the split below always has input. Null notes
        // and remarks clear the areas, so no text from a previous record remains.
        if (taiinziSidou_.getShohouyakuYouhou() != null) {
            youhouText = taiinziSidou_.getShohouyakuYouhou();
        }
        if (taiinziSidou_.getYouryouNissuu() != null) {
            youryouText = taiinziSidou_.getYouryouNissuu();
        }

        if (taiinziSidou_.getHukuyakuSidou() != null) {
            attentionArea.setText(taiinziSidou_.getHukuyakuSidou());
        } else {
            attentionArea.setText("");
        }
        if (taiinziSidou_.getBikou() != null) {
            remarkArea.setText(taiinziSidou_.getBikou());
        } else {
            remarkArea.setText("");
        }

        //各種フラグ（ビット位置ごとにチェック状態へ反映）
        initCheckRadio();
        // The check states come from changeflags, which checkFlag(int) or the last
        // getSelectedFlagValue set. The flag stored in the record passed in is not read.
        // initCheckRadio has just cleared every control, and each branch below sets its control
        // either way.
        flags = changeflags;
        // checkFlag tests bit 2^(position-1), so positions 4 to 16 map to 0x08 through 0x8000, the
        // same bits getSelectedFlagValue writes. Example: position 4 tests 0x08 for youhouChek,
        // and position 14 tests 0x2000 for othersCheck.
        if (checkFlag(flags, 4)) {
            youhouChek.setSelected(true);
        } else {
            youhouChek.setSelected(false);
        }
        if (checkFlag(flags, 5)) {
            sideEffectCheck.setSelected(true);
        } else {
            sideEffectCheck.setSelected(false);
        }
        if (checkFlag(flags, 6)) {
            medicineExplainCheck.setSelected(true);
        } else {
            medicineExplainCheck.setSelected(false);
        }
        if (checkFlag(flags, 7)) {
            interactionCheck.setSelected(true);
        } else {
            interactionCheck.setSelected(false);
        }
        if (checkFlag(flags, 8)) {
            prescriptionChangeCheck.setSelected(true);
        } else {
            prescriptionChangeCheck.setSelected(false);
        }
        if (checkFlag(flags, 9)) {
            preserveCheck.setSelected(true);
        } else {
            preserveCheck.setSelected(false);
        }
        if (checkFlag(flags, 10)) {
            fogetCheck.setSelected(true);
        } else {
            fogetCheck.setSelected(false);
        }
        if (checkFlag(flags, 11)) {
            observeCheck.setSelected(true);
        } else {
            observeCheck.setSelected(false);
        }
        if (checkFlag(flags, 12)) {
            youCheck.setSelected(true);
        } else {
            youCheck.setSelected(false);
        }
        if (checkFlag(flags, 13)) {
            familyCheck.setSelected(true);
        } else {
            familyCheck.setSelected(false);
        }
        if (checkFlag(flags, 14)) {
            othersCheck.setSelected(true);
        } else {
            othersCheck.setSelected(false);
        }
        // Bits 15 (0x4000) and 16 (0x8000) drive the two radio buttons, which share mihonButGroup.
        // If both bits are set, the later setSelected(true) on examExistRadio wins and the group
        // deselects examNothingRadio. If neither is set, both stay clear, as initCheckRadio left
        // them.
        if (checkFlag(flags, 15)) {
            examNothingRadio.setSelected(true);
        } else {
            examNothingRadio.setSelected(false);
        }

        if (checkFlag(flags, 16)) {
            examExistRadio.setSelected(true);
        } else {
            examExistRadio.setSelected(false);
        }

        // 行の長さに応じて空行を入れ、用法と用量の行を揃える
        String[] youhous = youhouText.split("\n");
        // String.split drops trailing empty strings, so the newline appended after every row below
        // does not come back as an extra row on the next load. An empty text still splits into one
        // empty row, which shows as a single newline in each area.
        String[] youryous = youryouText.split("\n");
        // A saved record holds the padded texts, so one column may have more lines than the
        // other; the shorter one is walked as blank lines up to the length of the longer one.
        youhous = Arrays.copyOf(youhous, Math.max(youhous.length, youryous.length));
        youryous = Arrays.copyOf(youryous, youhous.length);
        // Arrays.asList writes through to the array, so replaceAll turns the padding nulls from
        // copyOf into empty strings in place. The byte counts and trim calls below then never meet
        // a null.
        Collections.replaceAll(Arrays.asList(youhous), null, "");
        Collections.replaceAll(Arrays.asList(youryous), null, "");
        // Both texts are rebuilt row by row. Every row ends with a newline, and a blank row is
        // added to one column whenever the matching row in the other column is longer than that
        // column's byte limit.
        StringBuilder tempNew = new StringBuilder();
        StringBuilder temp2New = new StringBuilder();
        for (int i = 0; i < youhous.length; i++) {
            tempNew.append(youhous[i]).append("\n");
            // A youryou row over maxLengthYouryou adds a blank row after the current youhou row.
            // This happens only when a next row exists and the next youhou row is not blank, so a
            // blank left there by an earlier save is not doubled. Example: youhou A,B with a
            // 20-character youryou row followed by z gives the youhou text A, blank, B.
            if (youhous.length > (i + 1)
                    && (youryous[i] + "\n").getBytes().length > maxLengthYouryou
                    && (!youhous[i + 1].trim().equals(""))) {
                // Each padded row is printed to standard output and logged at SEVERE, with the
                // row, its byte length including the newline, and the limit.
                System.out.println(youryous[i] + ", Length:" + (youryous[i] + "\n").getBytes().length);
                Logger.getLogger(LeaveGuideMemoryPanel.class.getName()).log(Level.SEVERE, "{0}, Length:{1}, MaxLength:{2}", new Object[]{youryous[i], (youryous[i] + "\n").getBytes().length, maxLengthYouryou});
                tempNew.append("\n");
            }
            temp2New.append(youryous[i]).append("\n");
            // The mirror case: a youhou row over maxLengthYakuzai (36 bytes) adds one blank row to
            // the youryou column, again only when a next row exists and the next youryou row is
            // not blank.
            if (youryous.length > (i + 1)
                    && (youhous[i] + "\n").getBytes().length > maxLengthYakuzai
                    && (!youryous[i + 1].trim().equals(""))) {
                System.out.println(youhous[i] + ", Length:" + (youhous[i] + "\n").getBytes().length);
                Logger.getLogger(LeaveGuideMemoryPanel.class.getName()).log(Level.SEVERE, "{0}, Length:{1}, MaxLength:{2}", new Object[]{youhous[i], (youhous[i] + "\n").getBytes().length, maxLengthYakuzai});
                temp2New.append("\n");
                // Above twice the limit (more than 72 bytes) a second blank row follows. Example:
                // an 80-character ASCII youhou row is 81 bytes, which is over both 36 and 72, so
                // two blank rows go under its youryou row.
                if ((youhous[i] + "\n").getBytes().length > (maxLengthYakuzai * 2)
                        && (!youryous[i + 1].trim().equals(""))) {
                    temp2New.append("\n");
                }
            }
        }
        // The areas now hold the padded texts, and saveEnd stores them exactly as they are, blank
        // rows included. That is why the next load has to avoid adding padding twice.
        youhouArea.setText(tempNew.toString());
        youryouArea.setText(temp2New.toString());

        //名前
        patNameLabel.setText(patient_.getName());
        //病院・病棟名
        wardField.setText(taiinziSidou_.getByoutou());
        //相手方家族
        familyField.setText(taiinziSidou_.getAiteKazoku());
        //その他
        othersField.setText(taiinziSidou_.getAiteOther());
        //指導内容
        othersArea.setText(taiinziSidou_.getSidouNaiyou());

        // setDate fills both date fields in yyyy/MM/dd, the same form the focus-lost handlers
        // produce.
        setDate();

        // Runs after every setText of the load, so each field's clearUndoEdit comes after the
        // loaded values are in place.
        clearUndoHistory();
    }
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the whole control tree and assigns every field declared at the end of the class.
        // The text fields and areas are created as HighLightNextFocusDeal subclasses, which
        // clearUndoHistory relies on when it casts them. Texts and fonts come from the
        // ResourceMap.
        java.awt.GridBagConstraints gridBagConstraints;

        // mihonButGroup holds the two radio buttons, so a click on one clears the other.
        mihonButGroup = new javax.swing.ButtonGroup();
        titlePane = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        printBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        saveEndBut = new javax.swing.JButton();
        infoPane = new javax.swing.JPanel();
        topPane = new javax.swing.JPanel();
        patNamePane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        patNameLabel = new javax.swing.JLabel();
        wardPane = new javax.swing.JPanel();
        wardField = new HighLightNextFocusDealTextField();
        jLabel3 = new javax.swing.JLabel();
        middleWestPane = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel21 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        youhouYouryouPane = new javax.swing.JPanel();
        youhouPane = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        youhouArea = new HighLightNextFocusDealTextArea();
        youryouPane = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        youryouArea = new HighLightNextFocusDealTextArea();
        middleEastPane = new javax.swing.JPanel();
        attentionPane = new javax.swing.JScrollPane();
        attentionArea = new HighLightNextFocusDealTextArea();
        checkPane = new javax.swing.JPanel();
        guidanceContentPane = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        checkGroupPane1 = new javax.swing.JPanel();
        youhouChek = new javax.swing.JCheckBox();
        sideEffectCheck = new javax.swing.JCheckBox();
        medicineExplainCheck = new javax.swing.JCheckBox();
        interactionCheck = new javax.swing.JCheckBox();
        prescriptionChangeCheck = new javax.swing.JCheckBox();
        preserveCheck = new javax.swing.JCheckBox();
        fogetCheck = new javax.swing.JCheckBox();
        observeCheck = new javax.swing.JCheckBox();
        guidancePane = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        checkGroup2Pane = new javax.swing.JPanel();
        youPane = new javax.swing.JPanel();
        youCheck = new javax.swing.JCheckBox();
        familyPane = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        familyCheck = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        familyField = new HighLightNextFocusDealTextField();
        jLabel7 = new javax.swing.JLabel();
        othersPane = new javax.swing.JPanel();
        othersInfoPane = new javax.swing.JPanel();
        othersCheckPane = new javax.swing.JPanel();
        othersCheck = new javax.swing.JCheckBox();
        othersFieldPane = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        othersField = new HighLightNextFocusDealTextField();
        jLabel9 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        othersArea = new HighLightNextFocusDealTextArea();
        middle3Pane = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        examExistRadio = new javax.swing.JRadioButton();
        jLabel21 = new javax.swing.JLabel();
        examNothingRadio = new javax.swing.JRadioButton();
        middle4Pane = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        remarkArea = new HighLightNextFocusDealTextArea();
        bottomPane = new javax.swing.JPanel();
        datePane = new javax.swing.JPanel();
        nextDatePane = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        nextDateField = new HighLightNextFocusDealFormattedField();
        guidanceDataPane = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        guidanceDateField = new HighLightNextFocusDealFormattedField();
        signPane = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        pharmacistPane = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        titlePane.setName("titlePane"); // NOI18N
        titlePane.setPreferredSize(new java.awt.Dimension(545, 40));
        titlePane.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 40));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // Label and button texts, and the title font, are looked up by key in the ResourceMap that
        // the jdesktop Application context keeps for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(LeaveGuideMemoryPanel.class);
        jLabel22.setFont(resourceMap.getFont("jLabel22.font")); // NOI18N
        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N
        jLabel22.setPreferredSize(new java.awt.Dimension(280, 40));
        jPanel1.add(jLabel22);

        titlePane.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(67, 30));
        // The four title-bar buttons only forward to their handlers. Print and preview build a
        // copy with getData, while back and save-end both call saveEnd.
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        previewBut.setFont(previewBut.getFont().deriveFont(12f));
        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new java.awt.Dimension(80, 30));
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel2.add(previewBut);

        backBut.setText(resourceMap.getString("backBut.text")); // NOI18N
        backBut.setName("backBut"); // NOI18N
        backBut.setPreferredSize(new java.awt.Dimension(65, 30));
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        jPanel2.add(backBut);

        saveEndBut.setText(resourceMap.getString("saveEndBut.text")); // NOI18N
        saveEndBut.setName("saveEndBut"); // NOI18N
        saveEndBut.setPreferredSize(new java.awt.Dimension(83, 30));
        saveEndBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveEndButActionPerformed(evt);
            }
        });
        jPanel2.add(saveEndBut);

        titlePane.add(jPanel2, java.awt.BorderLayout.CENTER);

        add(titlePane, java.awt.BorderLayout.NORTH);

        infoPane.setName("infoPane"); // NOI18N
        infoPane.setPreferredSize(new java.awt.Dimension(545, 517));
        // infoPane lays out five GridBag rows. Row 0 holds the name and ward, row 1 the two
        // medication columns at x 0 and the notes and check boxes at x 1, row 2 the radio buttons,
        // row 3 the remark area and row 4 the dates and signature boxes.
        infoPane.setLayout(new java.awt.GridBagLayout());

        topPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        topPane.setName("topPane"); // NOI18N
        topPane.setPreferredSize(new java.awt.Dimension(545, 20));
        topPane.setLayout(new java.awt.GridLayout(1, 2));

        patNamePane.setName("patNamePane"); // NOI18N
        patNamePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        patNamePane.add(jLabel1);

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N
        patNamePane.add(jLabel20);

        patNameLabel.setText(resourceMap.getString("patNameLabel.text")); // NOI18N
        patNameLabel.setName("patNameLabel"); // NOI18N
        patNameLabel.setPreferredSize(new java.awt.Dimension(150, 13));
        patNamePane.add(patNameLabel);

        topPane.add(patNamePane);

        wardPane.setName("wardPane"); // NOI18N
        wardPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        wardField.setText(resourceMap.getString("wardField.text")); // NOI18N
        wardField.setName("wardField"); // NOI18N
        wardField.setPreferredSize(new java.awt.Dimension(145, 17));
        wardPane.add(wardField);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        wardPane.add(jLabel3);

        topPane.add(wardPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPane.add(topPane, gridBagConstraints);

        middleWestPane.setName("middleWestPane"); // NOI18N
        middleWestPane.setPreferredSize(new java.awt.Dimension(265, 327));
        middleWestPane.setLayout(new java.awt.BorderLayout());

        jPanel10.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(250, 20));
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel20.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel20.setMinimumSize(new java.awt.Dimension(186, 25));
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(186, 20));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel20.add(jLabel2);

        jPanel10.add(jPanel20, java.awt.BorderLayout.WEST);

        jPanel21.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 3));

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel21.add(jLabel15);

        jPanel10.add(jPanel21, java.awt.BorderLayout.CENTER);

        middleWestPane.add(jPanel10, java.awt.BorderLayout.NORTH);

        youhouYouryouPane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        youhouYouryouPane.setName("youhouYouryouPane"); // NOI18N
        youhouYouryouPane.setLayout(new java.awt.BorderLayout());

        youhouPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouPane.setName("youhouPane"); // NOI18N
        youhouPane.setPreferredSize(new java.awt.Dimension(186, 120));
        youhouPane.setLayout(new java.awt.BorderLayout());

        // The youhou and youryou areas never show scroll bars and have no line wrap, so long rows
        // are not wrapped on screen.
        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        youhouArea.setColumns(20);
        youhouArea.setName("youhouArea"); // NOI18N
        jScrollPane2.setViewportView(youhouArea);

        youhouPane.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        youhouYouryouPane.add(youhouPane, java.awt.BorderLayout.WEST);

        youryouPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youryouPane.setName("youryouPane"); // NOI18N
        youryouPane.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBorder(null);
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        youryouArea.setColumns(20);
        youryouArea.setName("youryouArea"); // NOI18N
        jScrollPane3.setViewportView(youryouArea);

        youryouPane.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        youhouYouryouPane.add(youryouPane, java.awt.BorderLayout.CENTER);

        middleWestPane.add(youhouYouryouPane, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        infoPane.add(middleWestPane, gridBagConstraints);

        middleEastPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        middleEastPane.setName("middleEastPane"); // NOI18N
        middleEastPane.setPreferredSize(new java.awt.Dimension(277, 327));
        middleEastPane.setLayout(new java.awt.BorderLayout());

        // Unlike the two medication columns, the attention area wraps lines and always shows a
        // vertical scroll bar.
        attentionPane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        attentionPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        attentionPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        attentionPane.setName("attentionPane"); // NOI18N
        attentionPane.setPreferredSize(new java.awt.Dimension(227, 100));

        attentionArea.setColumns(20);
        attentionArea.setFont(attentionArea.getFont().deriveFont(12f));
        attentionArea.setLineWrap(true);
        attentionArea.setText(resourceMap.getString("attentionArea.text")); // NOI18N
        attentionArea.setName("attentionArea"); // NOI18N
        attentionPane.setViewportView(attentionArea);

        middleEastPane.add(attentionPane, java.awt.BorderLayout.NORTH);

        checkPane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        checkPane.setName("checkPane"); // NOI18N
        checkPane.setPreferredSize(new java.awt.Dimension(277, 92));
        checkPane.setLayout(new java.awt.BorderLayout());

        guidanceContentPane.setName("guidanceContentPane"); // NOI18N
        guidanceContentPane.setPreferredSize(new java.awt.Dimension(277, 92));
        guidanceContentPane.setLayout(new java.awt.BorderLayout());

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(277, 20));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel12.add(jLabel4);

        guidanceContentPane.add(jPanel12, java.awt.BorderLayout.NORTH);

        checkGroupPane1.setName("checkGroupPane1"); // NOI18N
        checkGroupPane1.setPreferredSize(new java.awt.Dimension(277, 81));
        checkGroupPane1.setLayout(new java.awt.GridLayout(4, 2, 5, 0));

        youhouChek.setText(resourceMap.getString("youhouChek.text")); // NOI18N
        youhouChek.setMargin(new java.awt.Insets(0, 0, 0, 0));
        youhouChek.setName("youhouChek"); // NOI18N
        checkGroupPane1.add(youhouChek);

        sideEffectCheck.setText(resourceMap.getString("sideEffectCheck.text")); // NOI18N
        sideEffectCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sideEffectCheck.setName("sideEffectCheck"); // NOI18N
        checkGroupPane1.add(sideEffectCheck);

        medicineExplainCheck.setText(resourceMap.getString("medicineExplainCheck.text")); // NOI18N
        medicineExplainCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        medicineExplainCheck.setName("medicineExplainCheck"); // NOI18N
        checkGroupPane1.add(medicineExplainCheck);

        interactionCheck.setText(resourceMap.getString("interactionCheck.text")); // NOI18N
        interactionCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        interactionCheck.setName("interactionCheck"); // NOI18N
        checkGroupPane1.add(interactionCheck);

        prescriptionChangeCheck.setText(resourceMap.getString("prescriptionChangeCheck.text")); // NOI18N
        prescriptionChangeCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prescriptionChangeCheck.setName("prescriptionChangeCheck"); // NOI18N
        checkGroupPane1.add(prescriptionChangeCheck);

        preserveCheck.setText(resourceMap.getString("preserveCheck.text")); // NOI18N
        preserveCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        preserveCheck.setName("preserveCheck"); // NOI18N
        checkGroupPane1.add(preserveCheck);

        fogetCheck.setText(resourceMap.getString("fogetCheck.text")); // NOI18N
        fogetCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fogetCheck.setName("fogetCheck"); // NOI18N
        checkGroupPane1.add(fogetCheck);

        observeCheck.setText(resourceMap.getString("observeCheck.text")); // NOI18N
        observeCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        observeCheck.setName("observeCheck"); // NOI18N
        checkGroupPane1.add(observeCheck);

        guidanceContentPane.add(checkGroupPane1, java.awt.BorderLayout.WEST);

        checkPane.add(guidanceContentPane, java.awt.BorderLayout.NORTH);

        guidancePane.setName("guidancePane"); // NOI18N
        guidancePane.setPreferredSize(new java.awt.Dimension(277, 35));
        guidancePane.setLayout(new java.awt.BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(277, 20));
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel15.add(jLabel5);

        guidancePane.add(jPanel15, java.awt.BorderLayout.NORTH);

        checkGroup2Pane.setName("checkGroup2Pane"); // NOI18N
        checkGroup2Pane.setPreferredSize(new java.awt.Dimension(277, 15));
        checkGroup2Pane.setLayout(new java.awt.GridLayout(1, 2));

        youPane.setName("youPane"); // NOI18N
        youPane.setPreferredSize(new java.awt.Dimension(159, 15));
        youPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        youCheck.setText(resourceMap.getString("youCheck.text")); // NOI18N
        youCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        youCheck.setName("youCheck"); // NOI18N
        youPane.add(youCheck);

        checkGroup2Pane.add(youPane);

        familyPane.setName("familyPane"); // NOI18N
        familyPane.setPreferredSize(new java.awt.Dimension(116, 15));
        familyPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(159, 16));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        familyCheck.setText(resourceMap.getString("familyCheck.text")); // NOI18N
        familyCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        familyCheck.setName("familyCheck"); // NOI18N
        jPanel19.add(familyCheck);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel19.add(jLabel6);

        familyField.setText(resourceMap.getString("familyField.text")); // NOI18N
        familyField.setMargin(new java.awt.Insets(1, 2, 1, 2));
        familyField.setName("familyField"); // NOI18N
        familyField.setPreferredSize(new java.awt.Dimension(55, 15));
        jPanel19.add(familyField);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel19.add(jLabel7);

        familyPane.add(jPanel19);

        checkGroup2Pane.add(familyPane);

        guidancePane.add(checkGroup2Pane, java.awt.BorderLayout.CENTER);

        checkPane.add(guidancePane, java.awt.BorderLayout.CENTER);

        middleEastPane.add(checkPane, java.awt.BorderLayout.CENTER);

        othersPane.setName("othersPane"); // NOI18N
        othersPane.setPreferredSize(new java.awt.Dimension(277, 90));
        othersPane.setLayout(new java.awt.BorderLayout());

        othersInfoPane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        othersInfoPane.setName("othersInfoPane"); // NOI18N
        othersInfoPane.setPreferredSize(new java.awt.Dimension(277, 20));
        othersInfoPane.setLayout(new java.awt.BorderLayout());

        othersCheckPane.setName("othersCheckPane"); // NOI18N
        othersCheckPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        othersCheck.setText(resourceMap.getString("othersCheck.text")); // NOI18N
        othersCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        othersCheck.setName("othersCheck"); // NOI18N
        othersCheckPane.add(othersCheck);

        othersInfoPane.add(othersCheckPane, java.awt.BorderLayout.WEST);

        othersFieldPane.setName("othersFieldPane"); // NOI18N
        othersFieldPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        othersFieldPane.add(jLabel8);

        othersField.setText(resourceMap.getString("othersField.text")); // NOI18N
        othersField.setMargin(new java.awt.Insets(1, 2, 1, 2));
        othersField.setName("othersField"); // NOI18N
        othersField.setPreferredSize(new java.awt.Dimension(180, 15));
        othersFieldPane.add(othersField);

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        othersFieldPane.add(jLabel9);

        othersInfoPane.add(othersFieldPane, java.awt.BorderLayout.CENTER);

        othersPane.add(othersInfoPane, java.awt.BorderLayout.NORTH);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(277, 67));

        othersArea.setColumns(20);
        othersArea.setName("othersArea"); // NOI18N
        jScrollPane1.setViewportView(othersArea);

        othersPane.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        middleEastPane.add(othersPane, java.awt.BorderLayout.SOUTH);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        infoPane.add(middleEastPane, gridBagConstraints);

        middle3Pane.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 2, 1, 2, new java.awt.Color(0, 0, 0)));
        middle3Pane.setName("middle3Pane"); // NOI18N
        middle3Pane.setPreferredSize(new java.awt.Dimension(277, 30));
        middle3Pane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        middle3Pane.add(jLabel10);

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        middle3Pane.add(jLabel16);

        // Both radio buttons join mihonButGroup here. initCheckRadio later takes them out and puts
        // them back so it can clear them.
        mihonButGroup.add(examExistRadio);
        examExistRadio.setText(resourceMap.getString("examExistRadio.text")); // NOI18N
        examExistRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        examExistRadio.setName("examExistRadio"); // NOI18N
        middle3Pane.add(examExistRadio);

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N
        middle3Pane.add(jLabel21);

        mihonButGroup.add(examNothingRadio);
        examNothingRadio.setText(resourceMap.getString("examNothingRadio.text")); // NOI18N
        examNothingRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        examNothingRadio.setName("examNothingRadio"); // NOI18N
        middle3Pane.add(examNothingRadio);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPane.add(middle3Pane, gridBagConstraints);

        middle4Pane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        middle4Pane.setName("middle4Pane"); // NOI18N
        middle4Pane.setPreferredSize(new java.awt.Dimension(277, 90));
        middle4Pane.setLayout(new javax.swing.BoxLayout(middle4Pane, javax.swing.BoxLayout.LINE_AXIS));

        jScrollPane4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane4.setName("jScrollPane4"); // NOI18N

        remarkArea.setColumns(20);
        remarkArea.setText(resourceMap.getString("remarkArea.text")); // NOI18N
        remarkArea.setName("remarkArea"); // NOI18N
        jScrollPane4.setViewportView(remarkArea);

        middle4Pane.add(jScrollPane4);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPane.add(middle4Pane, gridBagConstraints);

        bottomPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        bottomPane.setName("bottomPane"); // NOI18N
        bottomPane.setPreferredSize(new java.awt.Dimension(545, 50));
        bottomPane.setLayout(new java.awt.BorderLayout());

        datePane.setName("datePane"); // NOI18N
        datePane.setPreferredSize(new java.awt.Dimension(330, 50));
        datePane.setLayout(new java.awt.GridLayout(2, 1));

        nextDatePane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        nextDatePane.setName("nextDatePane"); // NOI18N
        nextDatePane.setPreferredSize(new java.awt.Dimension(329, 25));
        nextDatePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        nextDatePane.add(jLabel11);

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new java.awt.Dimension(70, 0));
        nextDatePane.add(jLabel17);

        // This LONG date formatter is replaced by a yyyy/MM/dd one in the constructor as soon as
        // initComponents returns.
        nextDateField.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(DateFormat.getDateInstance(DateFormat.LONG))));
        nextDateField.setText(resourceMap.getString("nextDateField.text")); // NOI18N
        nextDateField.setName("nextDateField"); // NOI18N
        nextDateField.setPreferredSize(new java.awt.Dimension(155, 17));
        // The focus handlers show the date as yyyyMMdd while the field is being edited and as
        // yyyy/MM/dd once focus leaves.
        nextDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nextDateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nextDateFieldFocusLost(evt);
            }
        });
        nextDatePane.add(nextDateField);

        datePane.add(nextDatePane);

        guidanceDataPane.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        guidanceDataPane.setName("guidanceDataPane"); // NOI18N
        guidanceDataPane.setPreferredSize(new java.awt.Dimension(329, 25));
        guidanceDataPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        guidanceDataPane.add(jLabel12);

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jLabel18.setPreferredSize(new java.awt.Dimension(58, 0));
        guidanceDataPane.add(jLabel18);

        guidanceDateField.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(DateFormat.getDateInstance(DateFormat.LONG))));
        guidanceDateField.setName("guidanceDateField"); // NOI18N
        guidanceDateField.setPreferredSize(new java.awt.Dimension(155, 17));
        guidanceDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                guidanceDateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                guidanceDateFieldFocusLost(evt);
            }
        });
        guidanceDataPane.add(guidanceDateField);

        datePane.add(guidanceDataPane);

        bottomPane.add(datePane, java.awt.BorderLayout.WEST);

        signPane.setName("signPane"); // NOI18N
        signPane.setLayout(new java.awt.GridLayout(2, 1));

        jPanel4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(200, 25));

        // jPanel4 holds no components. Its GroupLayout only gives it a size of 211 by 24 that can
        // grow, so it shows as an empty bordered box above the pharmacist row.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 211, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 24, Short.MAX_VALUE)
        );

        signPane.add(jPanel4);

        pharmacistPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pharmacistPane.setName("pharmacistPane"); // NOI18N
        pharmacistPane.setPreferredSize(new java.awt.Dimension(200, 25));
        pharmacistPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        pharmacistPane.add(jLabel13);

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setOpaque(true);
        jLabel19.setPreferredSize(new java.awt.Dimension(95, 0));
        pharmacistPane.add(jLabel19);

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        pharmacistPane.add(jLabel14);

        signPane.add(pharmacistPane);

        bottomPane.add(signPane, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        infoPane.add(bottomPane, gridBagConstraints);

        add(infoPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

/**
 * Prints the current controls straight away, without a preview.
 */
private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
    doPrint();
}//GEN-LAST:event_printButActionPerformed

/**
 * Back does the same as save-end: both copy the form into taiinziSidou_ and hand it to lgif_,
 * which is then told to change panels.
 */
private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
    saveEnd();
}//GEN-LAST:event_backButActionPerformed

private void saveEndButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveEndButActionPerformed
    saveEnd();
}//GEN-LAST:event_saveEndButActionPerformed

private void nextDateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextDateFieldFocusLost
    // On leaving the field, the text is rewritten as yyyy/MM/dd. When parseDateToStringX returns
    // null, the field is emptied rather than keeping the typed text.
    String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", nextDateField.getText());
    nextDateField.setText(str == null ? "" : str);
}//GEN-LAST:event_nextDateFieldFocusLost

private void guidanceDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_guidanceDateFieldFocusGained
    // On entering the field, the date is shown as yyyyMMdd and fully selected, so typing replaces
    // it. A null result empties the field. The focus-lost handler turns the text back into
    // yyyy/MM/dd.
    String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", guidanceDateField.getText());
    guidanceDateField.setText(str == null ? "" : str);
    guidanceDateField.selectAll();
}//GEN-LAST:event_guidanceDateFieldFocusGained

private void nextDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextDateFieldFocusGained
    // Same conversion as for the guidance date: yyyyMMdd while focused, selected as a whole, and
    // emptied on a null result.
    String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", nextDateField.getText());
    nextDateField.setText(str == null ? "" : str);
    nextDateField.selectAll();
}//GEN-LAST:event_nextDateFieldFocusGained

private void guidanceDateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_guidanceDateFieldFocusLost
    String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", guidanceDateField.getText());
    guidanceDateField.setText(str == null ? "" : str);
}//GEN-LAST:event_guidanceDateFieldFocusLost

private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
    // The preview uses getData's new copy of the controls, so nothing is written to taiinziSidou_
    // or sent to lgif_. The steps match doPrint, except that the prepared layout goes to a
    // PrintPreviewDlg on the application's main frame instead of to DoPrint.
    PrintRecordMedicationTeaching prmt = new PrintRecordMedicationTeaching();
    prmt.print(getData(), patNameLabel.getText());
    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
    oPrevDlg.setPrintLayout(prmt);
    oPrevDlg.setVisible(true);
}//GEN-LAST:event_previewButActionPerformed

    /**
     * 日付設定
     */
    private void setDate() {
        // 服薬指導日
        if (taiinziSidou_.getTaiinbi() != null) {
            // Both dates are shown in yyyy/MM/dd. A null date clears its field, so no date from a
            // previously loaded record remains.
            guidanceDateField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getTaiinbi()));
        } else {
            guidanceDateField.setText("");
        }
        // 外来予定日
        if (taiinziSidou_.getGairaiYoteibi() != null) {
            nextDateField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getGairaiYoteibi()));
        } else {
            nextDateField.setText("");
        }
    }

    /**
     * 保存処理
     */
    private void saveEnd() {
        // 服薬指導日
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(guidanceDateField.getText());
        // 外来予定日
        Date gairai = HukuyakuDBUtil.parseDateToDateX(nextDateField.getText());
        //病院・病棟
        taiinziSidou_.setByoutou(wardField.getText());
        //服薬指導上の注目点・留意点
        taiinziSidou_.setHukuyakuSidou(attentionArea.getText());
        //相手方家族
        taiinziSidou_.setAiteKazoku(familyField.getText());
        //相手方その他
        taiinziSidou_.setAiteOther(othersField.getText());
        //指導内容
        taiinziSidou_.setSidouNaiyou(othersArea.getText());
        //備考
        taiinziSidou_.setBikou(remarkArea.getText());
        //用量情報
        taiinziSidou_.setYouryouNissuu(youryouArea.getText());
        //薬品情報
        taiinziSidou_.setShohouyakuYouhou(youhouArea.getText());
        // The two dates were parsed from the field texts at the start of the method and are stored
        // after all the texts.
        taiinziSidou_.setGairaiYoteibi(gairai);
        taiinziSidou_.setTaiinbi(taiinbi);
        // The control bits are not written into taiinziSidou_ with setFlag, as getData does for
        // its copy. getSelectedFlagValue updates changeflags, and the value goes to lgif_ through
        // its checkFlag.
        changeflags = getSelectedFlagValue();
        lgif_.checkFlag(changeflags);

        // The second argument is passed as 0. changePanel runs only after lgif_ has both the flag
        // value and the record.
        lgif_.taiinziSidouBean(taiinziSidou_, 0);
        lgif_.changePanel();

        // gif is the GuidanceIFrame fetched with getInstance(true) when this panel was built. It
        // receives the same patient_ that setParam stored.
        gif.setPatient(patient_);
    }

    /**
     * チェック状態からフラグ値を取得
     */
    public int getSelectedFlagValue() {
        // 各チェック状態を対応するビットに設定
        if (examExistRadio.isSelected()) {
            // Each control sets or clears exactly one bit, from 0x8000 for examExistRadio down to
            // 0x08 for youhouChek. Bits 0x01 to 0x04 are kept. Each clearing mask is a 16-bit
            // value, so an unselected control also clears any bit above 0xFFFF. Example:
            // examExistRadio, familyCheck and youhouChek selected give 0x8000 | 0x1000 | 0x08 =
            // 0x9008 (36872).
            changeflags |= 0x8000;
        } else {
            changeflags = (changeflags & 0x7FFF);
        }
        if (examNothingRadio.isSelected()) {
            changeflags |= 0x4000;
        } else {
            changeflags = (changeflags & 0xbFFF);
        }
        if (othersCheck.isSelected()) {
            changeflags |= 0x2000;
        } else {
            changeflags = (changeflags & 0xdFFF);
        }
        if (familyCheck.isSelected()) {
            changeflags |= 0x1000;
        } else {
            changeflags = (changeflags & 0xeFFF);
        }
        if (youCheck.isSelected()) {
            changeflags |= 0x800;
        } else {
            changeflags = (changeflags & 0xf7FF);
        }
        if (observeCheck.isSelected()) {
            changeflags |= 0x400;
        } else {
            changeflags = (changeflags & 0xfBFF);
        }
        if (fogetCheck.isSelected()) {
            changeflags |= 0x200;
        } else {
            changeflags = (changeflags & 0xfDFF);
        }
        if (preserveCheck.isSelected()) {
            changeflags |= 0x100;
        } else {
            changeflags = (changeflags & 0xfEFF);
        }
        if (prescriptionChangeCheck.isSelected()) {
            changeflags |= 0x80;
        } else {
            changeflags = (changeflags & 0xfF7F);
        }
        if (interactionCheck.isSelected()) {
            changeflags |= 0x40;
        } else {
            changeflags = (changeflags & 0xfFBF);
        }
        if (medicineExplainCheck.isSelected()) {
            changeflags |= 0x20;
        } else {
            changeflags = (changeflags & 0xfFDF);
        }
        if (sideEffectCheck.isSelected()) {
            changeflags |= 0x10;
        } else {
            changeflags = (changeflags & 0xfFEF);
        }
        if (youhouChek.isSelected()) {
            changeflags |= 0x08;
        } else {
            changeflags = (changeflags & 0xfFF7);
        }

        // The result also stays in changeflags, so a later setParam with no checkFlag(int) call in
        // between shows these states again.
        return changeflags;
    }

    /**
     * 指定ビット位置（1始まり）が立っているか
     */
    private boolean checkFlag(int value, int position) {
        // Builds the mask 2^(position-1) by doubling. Position 1 gives 1 (no doublings), position
        // 4 gives 8 (three doublings) and position 16 gives 0x8000. Any position of 1 or less also
        // gives 1.
        int x = 1;
        for (int i = 0; i < position - 1; ++i) {
            x *= 2;
        }
        // For the positions 4 to 16 used by setParam, a set bit under the mask makes the AND
        // positive and a clear bit makes it zero.
        return (value & x) > 0;
    }

    /**
     * Replaces the whole bit set that the next setParam will show. It does not touch the controls
     * itself, so it has to be called before setParam to have any effect on screen.
     */
    public void checkFlag(int flag) {
        changeflags = flag;
    }

    /**
     * チェックをすべて外す
     */
    private void initCheckRadio() {
        //チェックを外す
        youhouChek.setSelected(false);
        // Plain check boxes can simply be cleared. The radio buttons below need extra steps
        // because they belong to a group.
        sideEffectCheck.setSelected(false);
        medicineExplainCheck.setSelected(false);
        interactionCheck.setSelected(false);
        prescriptionChangeCheck.setSelected(false);
        preserveCheck.setSelected(false);
        observeCheck.setSelected(false);
        fogetCheck.setSelected(false);
        youCheck.setSelected(false);
        familyCheck.setSelected(false);
        othersCheck.setSelected(false);
        //ラジオボタンをグループから外す
        mihonButGroup.remove(examExistRadio);
        // Leaving the group first is needed because a ButtonGroup ignores setSelected(false) on
        // its selected button. Outside the group both radios can be cleared, so neither is
        // selected when bits 15 and 16 are both zero.
        mihonButGroup.remove(examNothingRadio);
        //ラジオボタンのチェックを外す
        examExistRadio.setSelected(false);
        examNothingRadio.setSelected(false);
        //ラジオボタンをグループに加える。
        mihonButGroup.add(examExistRadio);
        // Back in the group with neither button selected, the group has no selection until
        // setParam or a click picks one.
        mihonButGroup.add(examNothingRadio);
    }

    /**
     * 値取得
     */
    private TaiinziSidou getData() {
        // A new TaiinziSidou is filled from the controls, so the returned object is separate from
        // taiinziSidou_. Any field this method does not set keeps the TaiinziSidou default.
        TaiinziSidou taiinziSidou = new TaiinziSidou();
        // This local hides the changeflags field and starts at zero. Bits 0x01 to 0x04 are
        // therefore always clear here, the field itself is not changed, and the clearing masks
        // below only clear bits that are already zero.
        int changeflags = 0x0;
        BigInteger flagSet = null;
        // 服薬指導日
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(guidanceDateField.getText());
        // 外来予定日
        Date gairai = HukuyakuDBUtil.parseDateToDateX(nextDateField.getText());
        //病院・病棟
        taiinziSidou.setByoutou(wardField.getText());
        //服薬指導上の注目点・留意点
        taiinziSidou.setHukuyakuSidou(attentionArea.getText());
        //相手方家族
        taiinziSidou.setAiteKazoku(familyField.getText());
        //相手方その他
        taiinziSidou.setAiteOther(othersField.getText());
        //指導内容
        taiinziSidou.setSidouNaiyou(othersArea.getText());
        //備考
        taiinziSidou.setBikou(remarkArea.getText());
        //用量情報
        taiinziSidou.setYouryouNissuu(youryouArea.getText());
        //薬品情報
        taiinziSidou.setShohouyakuYouhou(youhouArea.getText());
        taiinziSidou.setGairaiYoteibi(gairai);
        taiinziSidou.setTaiinbi(taiinbi);
        // 各チェック状態を対応するビットに設定
        if (examExistRadio.isSelected()) {
            // Same bit mapping as getSelectedFlagValue. Example: examNothingRadio and
            // sideEffectCheck selected give 0x4000 | 0x10 = 0x4010 (16400).
            changeflags |= 0x8000;
        } else {
            changeflags = (changeflags & 0x7FFF);
        }
        if (examNothingRadio.isSelected()) {
            changeflags |= 0x4000;
        } else {
            changeflags = (changeflags & 0xbFFF);
        }
        if (othersCheck.isSelected()) {
            changeflags |= 0x2000;
        } else {
            changeflags = (changeflags & 0xdFFF);
        }
        if (familyCheck.isSelected()) {
            changeflags |= 0x1000;
        } else {
            changeflags = (changeflags & 0xeFFF);
        }
        if (youCheck.isSelected()) {
            changeflags |= 0x800;
        } else {
            changeflags = (changeflags & 0xf7FF);
        }
        if (observeCheck.isSelected()) {
            changeflags |= 0x400;
        } else {
            changeflags = (changeflags & 0xfBFF);
        }
        if (fogetCheck.isSelected()) {
            changeflags |= 0x200;
        } else {
            changeflags = (changeflags & 0xfDFF);
        }
        if (preserveCheck.isSelected()) {
            changeflags |= 0x100;
        } else {
            changeflags = (changeflags & 0xfEFF);
        }
        if (prescriptionChangeCheck.isSelected()) {
            changeflags |= 0x80;
        } else {
            changeflags = (changeflags & 0xfF7F);
        }
        if (interactionCheck.isSelected()) {
            changeflags |= 0x40;
        } else {
            changeflags = (changeflags & 0xfFBF);
        }
        if (medicineExplainCheck.isSelected()) {
            changeflags |= 0x20;
        } else {
            changeflags = (changeflags & 0xfFDF);
        }
        if (sideEffectCheck.isSelected()) {
            changeflags |= 0x10;
        } else {
            changeflags = (changeflags & 0xfFEF);
        }
        if (youhouChek.isSelected()) {
            changeflags |= 0x08;
        } else {
            changeflags = (changeflags & 0xfFF7);
        }
        // The int becomes a BigInteger for setFlag. Example: youhouChek alone gives 8.
        flagSet = BigInteger.valueOf(changeflags);

        taiinziSidou.setFlag(flagSet);
        return taiinziSidou;
    }

    /**
     * 1行目に設定させる
     */
    public void initCaretPosition() {
        // Moves the caret of each multi-line area to offset 0, which is valid even for an empty
        // document. The single-line and date fields are left as they are.
        youhouArea.setCaretPosition(0);
        youryouArea.setCaretPosition(0);
        attentionArea.setCaretPosition(0);
        othersArea.setCaretPosition(0);
        remarkArea.setCaretPosition(0);
    }

    /**
     * 内部保存処理
     */
    public void doSave() {
        // Public entry to the same save that the back and save-end buttons run.
        saveEnd();
    }

    /**
     * 印刷処理
     */
    public void doPrint() {
        // print receives getData's copy and the displayed patient name, and DoPrint then runs that
        // layout. Nothing is saved to taiinziSidou_ or sent to lgif_.
        PrintRecordMedicationTeaching prmt = new PrintRecordMedicationTeaching();
        prmt.print(getData(), patNameLabel.getText());
        try {
            prmt.DoPrint();
        } catch (PrintException ex) {
            // A print failure is logged and reported to the user. Nothing is retried.
            Logger.getLogger(LeaveGuideMemoryPanel.class.getName()).log(Level.SEVERE, null, ex);
            javax.swing.JOptionPane.showMessageDialog(this, "印刷できませんでした。\n" + ex.getLocalizedMessage(), "印刷", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Undo履歴クリア
     */
    private void clearUndoHistory() {
        ((HighLightNextFocusDealTextField) wardField).clearUndoEdit();
        ((HighLightNextFocusDealTextArea) youhouArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea) youryouArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea) attentionArea).clearUndoEdit();
        ((HighLightNextFocusDealTextField) familyField).clearUndoEdit();
        ((HighLightNextFocusDealTextField) othersField).clearUndoEdit();
        ((HighLightNextFocusDealTextArea) othersArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea) remarkArea).clearUndoEdit();
        ((HighLightNextFocusDealFormattedField) nextDateField).clearUndoEdit();
        ((HighLightNextFocusDealFormattedField) guidanceDateField).clearUndoEdit();
    }

    /**
     * フォーカス移動設定
     */
    public void setRequestFocus() {
        // requestFocusInWindow may be refused, for example while the panel is not showing, and its
        // result is not checked.
        wardField.requestFocusInWindow();
    }
// <editor-fold defaultstate="collapsed" desc="Variables declaration">//GEN-BEGIN:variables
    private javax.swing.JTextArea attentionArea;
    private javax.swing.JScrollPane attentionPane;
    private javax.swing.JButton backBut;
    private javax.swing.JPanel bottomPane;
    private javax.swing.JPanel checkGroup2Pane;
    private javax.swing.JPanel checkGroupPane1;
    private javax.swing.JPanel checkPane;
    private javax.swing.JPanel datePane;
    /**
     * examExistRadio: bit 0x8000 (checkFlag position 16), grouped with examNothingRadio in
     * mihonButGroup.
     */
    private javax.swing.JRadioButton examExistRadio;
    /**
     * examNothingRadio: bit 0x4000 (position 15). Bit 16 wins when setParam finds both bits set.
     */
    private javax.swing.JRadioButton examNothingRadio;
    /**
     * familyCheck: bit 0x1000 (position 13).
     */
    private javax.swing.JCheckBox familyCheck;
    /**
     * Created as a HighLightNextFocusDealTextField, limited to 20 under MODE_VAR_LEN_BYTE, and
     * saved with setAiteKazoku.
     */
    private javax.swing.JTextField familyField;
    private javax.swing.JPanel familyPane;
    /**
     * fogetCheck: bit 0x200 (position 10).
     */
    private javax.swing.JCheckBox fogetCheck;
    private javax.swing.JPanel guidanceContentPane;
    private javax.swing.JPanel guidanceDataPane;
    /**
     * Shows the record's Taiinbi. Its text is parsed back into a Date by saveEnd and getData.
     */
    private javax.swing.JFormattedTextField guidanceDateField;
    private javax.swing.JPanel guidancePane;
    private javax.swing.JPanel infoPane;
    /**
     * interactionCheck: bit 0x40 (position 7).
     */
    private javax.swing.JCheckBox interactionCheck;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    /**
     * medicineExplainCheck: bit 0x20 (position 6).
     */
    private javax.swing.JCheckBox medicineExplainCheck;
    private javax.swing.JPanel middle3Pane;
    private javax.swing.JPanel middle4Pane;
    private javax.swing.JPanel middleEastPane;
    private javax.swing.JPanel middleWestPane;
    /**
     * Holds only the two radio buttons. initCheckRadio removes them and adds them back again.
     */
    private javax.swing.ButtonGroup mihonButGroup;
    /**
     * Shows the record's GairaiYoteibi, converted between yyyyMMdd and yyyy/MM/dd by its focus
     * handlers.
     */
    private javax.swing.JFormattedTextField nextDateField;
    private javax.swing.JPanel nextDatePane;
    /**
     * observeCheck: bit 0x400 (position 11).
     */
    private javax.swing.JCheckBox observeCheck;
    /**
     * Saved with setSidouNaiyou and limited to 4096 under MODE_VAR_LENGTH.
     */
    private javax.swing.JTextArea othersArea;
    /**
     * othersCheck: bit 0x2000 (position 14).
     */
    private javax.swing.JCheckBox othersCheck;
    private javax.swing.JPanel othersCheckPane;
    /**
     * Saved with setAiteOther and limited to 20 under MODE_VAR_LEN_BYTE.
     */
    private javax.swing.JTextField othersField;
    private javax.swing.JPanel othersFieldPane;
    private javax.swing.JPanel othersInfoPane;
    private javax.swing.JPanel othersPane;
    /**
     * Holds the patient's name from setParam, which preview and print pass along with getData's
     * copy.
     */
    private javax.swing.JLabel patNameLabel;
    private javax.swing.JPanel patNamePane;
    private javax.swing.JPanel pharmacistPane;
    /**
     * prescriptionChangeCheck: bit 0x80 (position 8).
     */
    private javax.swing.JCheckBox prescriptionChangeCheck;
    /**
     * preserveCheck: bit 0x100 (position 9).
     */
    private javax.swing.JCheckBox preserveCheck;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    /**
     * Saved with setBikou. setParam clears it when the record's value is null.
     */
    private javax.swing.JTextArea remarkArea;
    private javax.swing.JButton saveEndBut;
    /**
     * sideEffectCheck: bit 0x10 (position 5).
     */
    private javax.swing.JCheckBox sideEffectCheck;
    private javax.swing.JPanel signPane;
    private javax.swing.JPanel titlePane;
    private javax.swing.JPanel topPane;
    /**
     * Declared as JTextField but created in initComponents as a HighLightNextFocusDealTextField.
     * clearUndoHistory casts it, and the other text fields and areas, back to those subclasses, so
     * the creation and the casts must stay in step or a ClassCastException follows.
     */
    private javax.swing.JTextField wardField;
    private javax.swing.JPanel wardPane;
    /**
     * youCheck: bit 0x800 (position 12).
     */
    private javax.swing.JCheckBox youCheck;
    private javax.swing.JPanel youPane;
    /**
     * Holds the youhou column as padded by setParam, and saveEnd stores it with
     * setShohouyakuYouhou.
     */
    private javax.swing.JTextArea youhouArea;
    /**
     * youhouChek: bit 0x08 (position 4), the lowest bit the controls use.
     */
    private javax.swing.JCheckBox youhouChek;
    private javax.swing.JPanel youhouPane;
    private javax.swing.JPanel youhouYouryouPane;
    /**
     * Holds the youryou column as padded by setParam, and saveEnd stores it with setYouryouNissuu.
     */
    private javax.swing.JTextArea youryouArea;
    private javax.swing.JPanel youryouPane;
    // End of variables declaration//GEN-END:variables
}
