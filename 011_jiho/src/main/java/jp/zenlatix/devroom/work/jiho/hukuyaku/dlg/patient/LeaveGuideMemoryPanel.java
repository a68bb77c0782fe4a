/*
 * Shows and edits one TaiinziSidou memo record for a patient, together with a set of check boxes
 * and two exclusive radio buttons. setParam copies the record, and the bit set the parent frame
 * stored earlier through checkFlag(int), onto the screen. saveEnd writes the screen back into that
 * same record object, hands the record and a recomputed bit set to the LeaveGuidanceIFrame, and
 * asks the frame to change panels. Print and preview do not save: they build a separate snapshot
 * with getData and pass it to PrintRecordMedicationTeaching. The bit set lives in the int
 * changeflags, one bit per box, from value 8 (position 4) up to 0x8000 (position 16).
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;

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
 * 退院時指導メモ部分（記録）
 */
public class LeaveGuideMemoryPanel extends javax.swing.JPanel {

    /**
     * Owning frame, set once in the constructor. saveEnd passes it the bit set and the edited
     * record and then calls its changePanel, so every save path dereferences it.
     */
    private LeaveGuidanceIFrame lgif_ = null;
    /**
     * Set by setParam. Only its name is used, copied into patNameLabel, and that label text later
     * becomes the name argument for print and preview.
     */
    private Patient patient_ = null;
    /**
     * The record being edited, kept by reference from setParam. saveEnd writes the screen into
     * this same object, so the caller's instance already holds the edits when the frame is
     * notified. It is null until setParam runs, so any save before setParam throws a
     * NullPointerException.
     */
    private TaiinziSidou taiinziSidou_ = null;
    private List<HukuyakuSub> subList_ = null;
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Copy of changeflags taken in setParam. It is read only there, to restore the check boxes and
     * radios one bit at a time.
     */
    private int flags = 0;
    /**
     * Bit set for the boxes: 8 youhouChek, 0x10 sideEffectCheck, 0x20 medicineExplainCheck, 0x40
     * interactionCheck, 0x80 prescriptionChangeCheck, 0x100 preserveCheck, 0x200 fogetCheck, 0x400
     * observeCheck, 0x800 youCheck, 0x1000 familyCheck, 0x2000 othersCheck, 0x4000
     * examNothingRadio, 0x8000 examExistRadio. It is written by checkFlag(int) and by
     * getSelectedFlagValue. Bits with values 1, 2 and 4 are never set or cleared here.
     */
    private int changeflags = 0;

    /** Creates new form Form */
    public LeaveGuideMemoryPanel(LeaveGuidanceIFrame lgif) {
        // initComponents must run first. Before it, every component field is null, and both the
        // platform tweaks and initInputVerifier below dereference them.
        initComponents();
        lgif_ = lgif;
        // When HukuyakuUtil.isMac() is true, the preview button and the family and others fields
        // get other preferred sizes, and two flow panels lose their gaps. Clearing jPanel19's
        // preferred size lets its FlowLayout compute the size from its children instead of using
        // the fixed 159 by 16 set in initComponents.
        if (HukuyakuUtil.isMac()) {
            previewBut.setPreferredSize(new Dimension(105, 30));
            familyField.setPreferredSize(new Dimension(49, 15));
            othersField.setPreferredSize(new Dimension(170, 15));
            jPanel19.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            othersFieldPane.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            jPanel19.setPreferredSize(null);
        }
        //各テキストエリアとかのInputVerifierを初期化
        initInputVerifier();
    }

    /**
     * InputVerifierを初期化する
     */
    private void initInputVerifier() {

        // The five multi-line areas share one check array and the argument 4096 for
        // ValidateInputVerifier. The three single-line fields share another array with the
        // argument 20. Each date field gets its own single-entry array and no second argument.
        // Under Swing's InputVerifier contract, the verifier decides whether focus may leave its
        // component.
        int[] CHK_LEN = {2};
        youhouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        youryouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        attentionArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        othersArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        remarkArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));

        // A separate array object from CHK_LEN. Only the three short text fields below use it,
        // each with the same second argument, 20.
        int[] CHK_LEN_BYTE = {13};
        wardField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));
        familyField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));
        othersField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));

        // Each date field has its own check array, so the two date rules can differ. The focus
        // handlers further down also rewrite these fields' text between two date patterns.
        guidanceDateField.setInputVerifier(new ValidateInputVerifier(new int[]{21}));
        nextDateField.setInputVerifier(new ValidateInputVerifier(new int[]{20}));
    }

    /**
     * 退院時指導の内容を画面に設定する
     * @param subList
     * @param patient
     * @param taiinziSidou
     */
    public void setParam(List<HukuyakuSub> subList,
            Patient patient, TaiinziSidou taiinziSidou) {

        // Stores references, not copies. The patient and the record must both be non-null, because
        // both are dereferenced below without checks. subList is stored as passed.
        subList_ = subList;
        patient_ = patient;
        taiinziSidou_ = taiinziSidou;
        // These two hold the youhou and youryou texts until after the boxes are restored. They
        // stay null when the record has no value, and JTextComponent.setText(null) then leaves the
        // area empty.
        String temp = null;
        String temp2 = null;

        //処方薬
        if (taiinziSidou_.getShohouyakuYouhou() != null) {
            temp = taiinziSidou_.getShohouyakuYouhou();
        }

        //用量
        if (taiinziSidou_.getYouryouNissuu() != null) {
            temp2 = taiinziSidou_.getYouryouNissuu();
        }

        //注意点
        if (taiinziSidou_.getHukuyakuSidou() != null) {
            // Unlike the two held texts, the attention and remark areas are filled at once, with
            // "" used explicitly when the record value is null.
            attentionArea.setText(taiinziSidou_.getHukuyakuSidou());
        } else {
            attentionArea.setText("");
        }

        //備考
        if (taiinziSidou_.getBikou() != null) {
            remarkArea.setText(taiinziSidou_.getBikou());
        } else {
            remarkArea.setText("");
        }

        //ﾁｪｯｸﾎﾞｯｸｽ
        initCheckRadio();

        // The boxes are restored from changeflags, not from the record's own flag. The frame must
        // therefore call checkFlag(int) before setParam. Otherwise the boxes show the bits left by
        // the last saveEnd, or all clear on first use. Example: changeflags 0x4018 selects
        // youhouChek (position 4, value 8), sideEffectCheck (position 5, value 0x10) and
        // examNothingRadio (position 15, value 0x4000).
        flags = changeflags;


        // Positions are 1-based, so position 4 tests value 8. Positions 4 through 16 match, one
        // for one, the masks that getSelectedFlagValue writes.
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
        // The radios are restored after initCheckRadio has put them back into mihonButGroup, so
        // selecting one deselects the other. If both bits 15 and 16 are set, examExistRadio is set
        // last and stays selected.
        if (checkFlag(flags, 15)) {
            examNothingRadio.setSelected(true);
        } else {
            examNothingRadio.setSelected(false);
        }
        // Position 16 is value 0x8000, the highest bit this panel uses.
        if (checkFlag(flags, 16)) {
            examExistRadio.setSelected(true);
        } else {
            examExistRadio.setSelected(false);
        }

        // Applied only now, after the boxes. A null record value leaves the area empty.
        youhouArea.setText(temp);
        youryouArea.setText(temp2);

        //患者名
        patNameLabel.setText(patient_.getName());

        //病棟
        wardField.setText(taiinziSidou_.getByoutou());
        // The family, others and content fields take the record's values without a null check, so
        // a null value simply empties them through setText(null).
        familyField.setText(taiinziSidou_.getAiteKazoku());
        othersField.setText(taiinziSidou_.getAiteOther());
        othersArea.setText(taiinziSidou_.getSidouNaiyou());

        // Dates are written in the yyyy/MM/dd display form before clearUndoHistory runs, so the
        // loaded date text cannot be undone either.
        setDate();

        // Must stay last. It drops the undo history of all ten editable components, so undo cannot
        // bring back the previous record's text or the blanks that existed before loading.
        clearUndoHistory();

    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // One constraints object is created for each child of infoPane. The rows of its grid are:
        // row 0 name and ward, row 1 the west and east columns, row 2 the exam radios, row 3 the
        // remark area, and row 4 the dates and signature.
        java.awt.GridBagConstraints gridBagConstraints;

        // Holds the two exam radios so that at most one is selected. initCheckRadio removes them
        // for a moment, because deselecting is ignored while they are in the group.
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
        // The editable components are created as HighLightNextFocusDeal subclasses but declared as
        // plain Swing types. clearUndoHistory casts them back, so constructing any of them as a
        // plain Swing class here would make that cast throw ClassCastException.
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
        titlePane.setPreferredSize(new java.awt.Dimension(530, 40));
        titlePane.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 40));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // Texts and fonts come from the Swing Application Framework resource map for this class.
        // The literal keys, such as "jLabel22.text", must match entries in that map; a missing key
        // gives the component no text from it.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(LeaveGuideMemoryPanel.class);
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
        // The print button prints a snapshot of the screen without saving.
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        // The preview button uses a 12-point font. When isMac() is true, the constructor widens it
        // from 80 to 105.
        previewBut.setFont(previewBut.getFont().deriveFont(12.0f));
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
        // The back button and saveEndBut, below, both call saveEnd, so both store the screen and
        // switch panels.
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
        infoPane.setPreferredSize(new java.awt.Dimension(530, 517));
        // infoPane uses GridBagLayout. Only the middle row fills in both directions; the other
        // rows fill horizontally, except the bottom row, which does not fill.
        infoPane.setLayout(new java.awt.GridBagLayout());

        topPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        topPane.setName("topPane"); // NOI18N
        topPane.setPreferredSize(new java.awt.Dimension(530, 20));
        // The top strip is split into two equal cells: the patient name on the left and the
        // right-aligned ward field on the right.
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
        middleWestPane.setPreferredSize(new java.awt.Dimension(250, 327));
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

        // The youhou and youryou areas have neither scroll bar nor line wrap, so longer text
        // cannot be reached with a scroll bar. initCaretPosition moves both back to their start.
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

        // The attention area wraps lines, never scrolls sideways and always shows a vertical bar.
        // It is the only area here that sets a 12-point font.
        attentionPane.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        attentionPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        attentionPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        attentionPane.setName("attentionPane"); // NOI18N
        attentionPane.setPreferredSize(new java.awt.Dimension(227, 100));

        attentionArea.setColumns(20);
        attentionArea.setFont(attentionArea.getFont().deriveFont(12.0f));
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
        // The four-by-two grid fills row by row in the order the boxes are added. youhouChek and
        // sideEffectCheck share the first row, and fogetCheck and observeCheck share the last.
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
        // Two equal cells: youCheck on the left, and the family box with its short text field on
        // the right.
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
        // Flow gap of 3. When isMac() is true, the constructor replaces this layout with one that
        // has no gaps and removes the fixed size.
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

        // The others area always shows a vertical bar, has no horizontal bar and does not wrap
        // lines.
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

        // Both radios join mihonButGroup here, so only one of them can be selected by clicking.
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
        // A horizontal BoxLayout lets the single scroll pane stretch over the full width of this
        // row.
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
        bottomPane.setPreferredSize(new java.awt.Dimension(530, 50));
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

        // A DateFormatter using the locale's LONG date style is installed, but the focus handlers
        // set the text directly, switching it between the yyyyMMdd and yyyy/MM/dd patterns.
        nextDateField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(DateFormat.getDateInstance(DateFormat.LONG))));
        nextDateField.setText(resourceMap.getString("nextDateField.text")); // NOI18N
        nextDateField.setName("nextDateField"); // NOI18N
        nextDateField.setPreferredSize(new java.awt.Dimension(155, 17));
        // Focus gained and focus lost switch this field between its editing form and its display
        // form.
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

        // Same formatter setup as nextDateField. Unlike that field, no resource text is set here,
        // so the field starts empty.
        guidanceDateField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(DateFormat.getDateInstance(DateFormat.LONG))));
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

        // jPanel4 has no children. Its group layout only reserves a blank area, 196 by 24 and
        // stretchable, in the upper cell of signPane's two-row grid.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 196, Short.MAX_VALUE)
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
        // No fill is set, so bottomPane keeps its preferred 530 by 50 size inside its cell.
        infoPane.add(bottomPane, gridBagConstraints);

        add(infoPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints a snapshot of the current screen without saving the record or updating changeflags.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        //印刷ボタン
        doPrint();
    }//GEN-LAST:event_printButActionPerformed

    /**
     * Both this handler and the save-end handler go through saveEnd, so either button stores the
     * screen before the frame changes panels.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        //保存してもとに戻るボタン
        saveEnd();
    }//GEN-LAST:event_backButActionPerformed

    private void saveEndButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveEndButActionPerformed
        //保存して終了ボタン
        saveEnd();
    }//GEN-LAST:event_saveEndButActionPerformed

    /**
     * On focus, the displayed date is rewritten in the compact yyyyMMdd pattern and all of it is
     * selected, so typing replaces it. When parseDateToStringX returns null, the field is shown
     * empty.
     */
    private void nextDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextDateFieldFocusGained
        //フォーカス取得時に編集形式に変更
        String dateText = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", nextDateField.getText());
        nextDateField.setText(dateText == null ? "" : dateText);
        nextDateField.selectAll();
    }//GEN-LAST:event_nextDateFieldFocusGained

    /**
     * On leaving focus, the text is put back into the yyyy/MM/dd display pattern, the same form
     * setDate writes. saveEnd and getData later parse whatever text is present through
     * parseDateToDateX.
     */
    private void nextDateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextDateFieldFocusLost
        //フォーカス解放時に表示形式に変更
        String dateText = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", nextDateField.getText());
        nextDateField.setText(dateText == null ? "" : dateText);
    }//GEN-LAST:event_nextDateFieldFocusLost

    /**
     * Same editing-form switch as for nextDateField, applied to the guidance date field.
     */
    private void guidanceDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_guidanceDateFieldFocusGained
        //フォーカス取得時に編集形式に変更
        String dateText = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", guidanceDateField.getText());
        guidanceDateField.setText(dateText == null ? "" : dateText);
        guidanceDateField.selectAll();
    }//GEN-LAST:event_guidanceDateFieldFocusGained

    /**
     * Same display-form switch as for nextDateField. A null result leaves the field empty.
     */
    private void guidanceDateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_guidanceDateFieldFocusLost
        //フォーカス解放時に表示形式に変更
        String dateText = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", guidanceDateField.getText());
        guidanceDateField.setText(dateText == null ? "" : dateText);
    }//GEN-LAST:event_guidanceDateFieldFocusLost

    /**
     * Preview shows unsaved edits: it uses a fresh getData snapshot and leaves taiinziSidou_ and
     * changeflags unchanged. It builds the same layout object that doPrint builds.
     */
    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
        //プレビュー 
      PrintRecordMedicationTeaching prmt = new PrintRecordMedicationTeaching();
      prmt.print(getData(), patNameLabel.getText());

      //プレビューDialogの実装
      PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
      oPrevDlg.setPrintLayout(prmt);
      oPrevDlg.setVisible(true);
    }//GEN-LAST:event_previewButActionPerformed

    /**
     * Fills the two date fields in the yyyy/MM/dd display form. The guidance field comes from
     * getTaiinbi and the next-date field from getGairaiYoteibi, and a null value gives an empty
     * field.
     */
    private void setDate() {
        if (taiinziSidou_.getTaiinbi() != null) {
            guidanceDateField.setText(HukuyakuDBUtil.
                    parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getTaiinbi()));
        } else {
            guidanceDateField.setText("");
        }

        if (taiinziSidou_.getGairaiYoteibi() != null) {
            nextDateField.setText(HukuyakuDBUtil.
                    parseDateToStringX("yyyy/MM/dd", taiinziSidou_.getGairaiYoteibi()));
        } else {
            nextDateField.setText("");
        }
    }

    /**
     * The one save path, reached from the back button, the save-end button and doSave. It writes
     * every editable value into the stored record, recomputes the bit set from the boxes, sends
     * the bit set to the frame before the record, and calls changePanel last.
     */
    private void saveEnd() {

        // Both dates are parsed from the current field text before anything is written. Whatever
        // parseDateToDateX returns, including for an empty field, is stored without further
        // checks.
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(guidanceDateField.getText());
        Date gairai = HukuyakuDBUtil.parseDateToDateX(nextDateField.getText());

        //保存
        taiinziSidou_.setByoutou(wardField.getText());
        taiinziSidou_.setHukuyakuSidou(attentionArea.getText());
        taiinziSidou_.setAiteKazoku(familyField.getText());
        taiinziSidou_.setAiteOther(othersField.getText());
        taiinziSidou_.setSidouNaiyou(othersArea.getText());
        taiinziSidou_.setBikou(remarkArea.getText());
        taiinziSidou_.setYouryouNissuu(youryouArea.getText());
        taiinziSidou_.setShohouyakuYouhou(youhouArea.getText());
        // The next-date field feeds setGairaiYoteibi and the guidance field feeds setTaiinbi, the
        // reverse of the pairing in setDate.
        taiinziSidou_.setGairaiYoteibi(gairai);
        taiinziSidou_.setTaiinbi(taiinbi);

        // The bit set is recomputed in place from changeflags, so bits 1, 2 and 4 survive as the
        // frame passed them. It is not written into the record's flag here; only the frame
        // receives it, through checkFlag.
        changeflags = getSelectedFlagValue();
        lgif_.checkFlag(changeflags);
        lgif_.taiinziSidouBean(taiinziSidou_, 0);

        //パネル変換
        lgif_.changePanel();

    }

    /**
     * Public, and it changes changeflags as a side effect rather than building a new value. Each
     * box sets or clears only its own bit. Example: with changeflags 0x0005 and only familyCheck
     * and examExistRadio selected, the result is 0x1000 + 0x8000 + 0x5 = 0x9005.
     */
    public int getSelectedFlagValue() {

        if (examExistRadio.isSelected()) {
            // Each clearing mask is 16 bits wide: it keeps the bits below 0x10000 except its own
            // and zeroes every bit from 0x10000 upward. The result of this method therefore
            // normally fits in 16 bits.
            changeflags |= 0x8000;
        } else {
            changeflags &= 0x7fff;
        }

        if (examNothingRadio.isSelected()) {
            changeflags |= 0x4000;
        } else {
            changeflags &= 0xbfff;
        }

        if (othersCheck.isSelected()) {
            changeflags |= 0x2000;
        } else {
            changeflags &= 0xdfff;
        }

        if (familyCheck.isSelected()) {
            changeflags |= 0x1000;
        } else {
            changeflags &= 0xefff;
        }

        if (youCheck.isSelected()) {
            changeflags |= 0x800;
        } else {
            changeflags &= 0xf7ff;
        }

        if (observeCheck.isSelected()) {
            changeflags |= 0x400;
        } else {
            changeflags &= 0xfbff;
        }

        if (fogetCheck.isSelected()) {
            changeflags |= 0x200;
        } else {
            changeflags &= 0xfdff;
        }

        if (preserveCheck.isSelected()) {
            changeflags |= 0x100;
        } else {
            changeflags &= 0xfeff;
        }

        if (prescriptionChangeCheck.isSelected()) {
            changeflags |= 0x80;
        } else {
            changeflags &= 0xff7f;
        }

        if (interactionCheck.isSelected()) {
            changeflags |= 0x40;
        } else {
            changeflags &= 0xffbf;
        }

        if (medicineExplainCheck.isSelected()) {
            changeflags |= 0x20;
        } else {
            changeflags &= 0xffdf;
        }

        if (sideEffectCheck.isSelected()) {
            changeflags |= 0x10;
        } else {
            changeflags &= 0xffef;
        }

        if (youhouChek.isSelected()) {
            // The value 8, decimal here, is the same bit that setParam tests as position 4.
            changeflags |= 8;
        } else {
            changeflags &= 0xfff7;
        }

        return changeflags;
    }

    /**
     * 指定位置のビットが立っているかを判定する
     * @param value 判定する値
     * @param bit ビット位置（1始まり）
     * @return ビットが立っていればtrue
     */
    private boolean checkFlag(int value, int bit) {
        // Builds the mask 2 to the power bit - 1 by doubling: bit 1 gives 1, bit 4 gives 8, bit 16
        // gives 0x8000. A bit of 1 or less leaves the loop unrun, so the mask is 1. This class
        // calls it only with bits 4 to 16.
        int x = 1;
        for (int i = 0; i < bit - 1; i++) {
            x *= 2;
        }
        // Tests with > 0 instead of != 0. For every mask this class uses, the two tests give the
        // same result.
        return (value & x) > 0;
    }

    /**
     * チェック項目の格納
     * @param flag
     */
    public void checkFlag(int flag) {
        // Shares its name with the private bit test but only stores the value. Nothing shown here
        // updates the screen from it; setParam reads it later, so the frame must call this first.
        changeflags = flag;
    }

    /**
     * Clears all eleven check boxes and both radios, so that setParam only has to select what the
     * bits ask for.
     */
    private void initCheckRadio() {
        youhouChek.setSelected(false);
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
        //グループから外さないと選択を解除できない
        mihonButGroup.remove(examExistRadio);
        mihonButGroup.remove(examNothingRadio);
        examExistRadio.setSelected(false);
        examNothingRadio.setSelected(false);
        // Re-adding the radios restores their exclusivity before setParam selects them from the
        // bits. Both are unselected at this point, so the group keeps no selection.
        mihonButGroup.add(examExistRadio);
        mihonButGroup.add(examNothingRadio);
    }

    /**
     * 退院時指導ﾒﾓの内容を返す
     * @return 画面の入力内容
     */
    private TaiinziSidou getData() {
        // Builds a new record on each call from the screen alone. It leaves taiinziSidou_ and
        // changeflags untouched, which is why preview and print can show unsaved edits.
        TaiinziSidou taiinziSidou = new TaiinziSidou();

        // Starts from zero, so bits 1, 2 and 4 are always zero in this snapshot, unlike the value
        // saveEnd sends to the frame. Starting from zero, the else branches below leave the value
        // as it is.
        int changeflags1 = 0;

        // The dates are parsed the same way saveEnd parses them, so the printout shows what a save
        // would store.
        Date taiinbi = HukuyakuDBUtil.parseDateToDateX(guidanceDateField.getText());
        Date gairai = HukuyakuDBUtil.parseDateToDateX(nextDateField.getText());

        taiinziSidou.setByoutou(wardField.getText());
        taiinziSidou.setHukuyakuSidou(attentionArea.getText());
        taiinziSidou.setAiteKazoku(familyField.getText());
        taiinziSidou.setAiteOther(othersField.getText());
        taiinziSidou.setSidouNaiyou(othersArea.getText());
        taiinziSidou.setBikou(remarkArea.getText());
        taiinziSidou.setYouryouNissuu(youryouArea.getText());
        taiinziSidou.setShohouyakuYouhou(youhouArea.getText());
        taiinziSidou.setGairaiYoteibi(gairai);
        taiinziSidou.setTaiinbi(taiinbi);



        if (examExistRadio.isSelected()){
            // 1 << 15 is 0x8000, the same bit that getSelectedFlagValue uses for examExistRadio.
            // Each shift below matches the mask in that method.
            changeflags1 |= (1 << 15);
        } else {
            changeflags1 &= ~(1 << 15);
        }

        if (examNothingRadio.isSelected()) {
            changeflags1 |= (1 << 14);
        } else {
            changeflags1 &= ~(1 << 14);
        }

        if (othersCheck.isSelected()) {
            changeflags1 |= (1 << 13);
        } else {
            changeflags1 &= ~(1 << 13);
        }

        if (familyCheck.isSelected()) {
            changeflags1 |= (1 << 12);
        } else {
            changeflags1 &= ~(1 << 12);
        }

        if (youCheck.isSelected()) {
            changeflags1 |= (1 << 11);
        } else {
            changeflags1 &= ~(1 << 11);
        }

        if (observeCheck.isSelected()) {
            changeflags1 |= (1 << 10);
        } else {
            changeflags1 &= ~(1 << 10);
        }

        if (fogetCheck.isSelected()) {
            changeflags1 |= (1 << 9);
        } else {
            changeflags1 &= ~(1 << 9);
        }

        if (preserveCheck.isSelected()) {
            changeflags1 |= (1 << 8);
        } else {
            changeflags1 &= ~(1 << 8);
        }

        if (prescriptionChangeCheck.isSelected()) {
            changeflags1 |= (1 << 7);
        } else {
            changeflags1 &= ~(1 << 7);
        }

        if (interactionCheck.isSelected()) {
            changeflags1 |= (1 << 6);
        } else {
            changeflags1 &= ~(1 << 6);
        }

        if (medicineExplainCheck.isSelected()) {
            changeflags1 |= (1 << 5);
        } else {
            changeflags1 &= ~(1 << 5);
        }

        if (sideEffectCheck.isSelected()) {
            changeflags1 |= (1 << 4);
        } else {
            changeflags1 &= ~(1 << 4);
        }

        if (youhouChek.isSelected()) {
            changeflags1 |= (1 << 3);
        } else {
            changeflags1 &= ~(1 << 3);
        }

        // With all thirteen boxes selected, the value is 0xFFF8. BigInteger.valueOf keeps it as a
        // non-negative number of the same value for setFlag.
        BigInteger flagSet = BigInteger.valueOf(changeflags1);

        taiinziSidou.setFlag(flagSet);

        return taiinziSidou;
    }

    /**
     * カレット位置を先頭へ移動する。
     */
    public void initCaretPosition() {
        // Moving each caret to 0 makes the areas show their first line. This matters most for the
        // youhou, youryou and remark areas, which have no vertical scroll bar.
        youhouArea.setCaretPosition(0);
        youryouArea.setCaretPosition(0);
        attentionArea.setCaretPosition(0);
        othersArea.setCaretPosition(0);
        remarkArea.setCaretPosition(0);
    }

    /**
     * メモ限定 セーブ処理
     */
    public void doSave() {
        // Same as the save buttons. It also calls the frame's changePanel, not only a save.
        saveEnd();
    }

    public void doPrint() {
        // Builds the same layout as preview from a fresh getData snapshot and the name label, then
        // sends it to the printer through DoPrint.
        PrintRecordMedicationTeaching prmt = new PrintRecordMedicationTeaching();
        prmt.print(getData(), patNameLabel.getText());
        try {
            prmt.DoPrint();
        } catch (PrintException ex) {
            // A PrintException is logged at SEVERE with no message and not rethrown, so callers
            // and the user get no signal from this method.
            Logger.getLogger(LeaveGuideMemoryPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 各入力欄のUndo履歴をクリアする
     */
    private void clearUndoHistory() {
        ((HighLightNextFocusDealTextField)wardField).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)youhouArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)youryouArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)attentionArea).clearUndoEdit();
        ((HighLightNextFocusDealTextField)familyField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)othersField).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)othersArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)remarkArea).clearUndoEdit();
        ((HighLightNextFocusDealFormattedField)nextDateField).clearUndoEdit();
        ((HighLightNextFocusDealFormattedField)guidanceDateField).clearUndoEdit();
    }

    public void setRequestFocus() {
        // Puts the initial focus on the ward field. requestFocusInWindow has no effect until the
        // panel is showing in a focused window.
        wardField.requestFocusInWindow();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea attentionArea;
    /**
     * The attention area's scroll pane; it always shows a vertical bar.
     */
    private javax.swing.JScrollPane attentionPane;
    private javax.swing.JButton backBut;
    private javax.swing.JPanel bottomPane;
    private javax.swing.JPanel checkGroup2Pane;
    private javax.swing.JPanel checkGroupPane1;
    private javax.swing.JPanel checkPane;
    private javax.swing.JPanel datePane;
    /**
     * Bit 0x8000, position 16. setParam sets it after examNothingRadio, so it wins when both bits
     * are set.
     */
    private javax.swing.JRadioButton examExistRadio;
    /**
     * Bit 0x4000, position 15. It shares mihonButGroup with examExistRadio.
     */
    private javax.swing.JRadioButton examNothingRadio;
    /**
     * Bit 0x1000, position 13. The text typed next to it in familyField is saved separately,
     * through setAiteKazoku.
     */
    private javax.swing.JCheckBox familyCheck;
    /**
     * Holds a HighLightNextFocusDealTextField. clearUndoHistory depends on that subtype.
     */
    private javax.swing.JTextField familyField;
    private javax.swing.JPanel familyPane;
    /**
     * Bit 0x200, position 10.
     */
    private javax.swing.JCheckBox fogetCheck;
    private javax.swing.JPanel guidanceContentPane;
    private javax.swing.JPanel guidanceDataPane;
    /**
     * Holds a HighLightNextFocusDealFormattedField. Its text switches between yyyyMMdd while
     * focused and yyyy/MM/dd otherwise.
     */
    private javax.swing.JFormattedTextField guidanceDateField;
    private javax.swing.JPanel guidancePane;
    private javax.swing.JPanel infoPane;
    /**
     * Bit 0x40, position 7.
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
     * Bit 0x20, position 6.
     */
    private javax.swing.JCheckBox medicineExplainCheck;
    private javax.swing.JPanel middle3Pane;
    private javax.swing.JPanel middle4Pane;
    private javax.swing.JPanel middleEastPane;
    private javax.swing.JPanel middleWestPane;
    /**
     * Exclusive group for the two exam radios. initCheckRadio removes both radios and adds them
     * back while clearing.
     */
    private javax.swing.ButtonGroup mihonButGroup;
    /**
     * Next-date field, stored through setGairaiYoteibi. Its text uses the same two patterns as the
     * guidance date field.
     */
    private javax.swing.JFormattedTextField nextDateField;
    private javax.swing.JPanel nextDatePane;
    /**
     * Bit 0x400, position 11.
     */
    private javax.swing.JCheckBox observeCheck;
    private javax.swing.JTextArea othersArea;
    /**
     * Bit 0x2000, position 14. Its free text goes to setAiteOther through othersField.
     */
    private javax.swing.JCheckBox othersCheck;
    private javax.swing.JPanel othersCheckPane;
    private javax.swing.JTextField othersField;
    private javax.swing.JPanel othersFieldPane;
    private javax.swing.JPanel othersInfoPane;
    private javax.swing.JPanel othersPane;
    /**
     * Shows the patient name from setParam, and this text is reused as the printout name.
     */
    private javax.swing.JLabel patNameLabel;
    private javax.swing.JPanel patNamePane;
    private javax.swing.JPanel pharmacistPane;
    /**
     * Bit 0x80, position 8.
     */
    private javax.swing.JCheckBox prescriptionChangeCheck;
    /**
     * Bit 0x100, position 9.
     */
    private javax.swing.JCheckBox preserveCheck;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JTextArea remarkArea;
    private javax.swing.JButton saveEndBut;
    /**
     * Bit 0x10, position 5.
     */
    private javax.swing.JCheckBox sideEffectCheck;
    private javax.swing.JPanel signPane;
    private javax.swing.JPanel titlePane;
    private javax.swing.JPanel topPane;
    /**
     * Ward text, stored through setByoutou. setRequestFocus gives it the initial focus.
     */
    private javax.swing.JTextField wardField;
    private javax.swing.JPanel wardPane;
    /**
     * Bit 0x800, position 12.
     */
    private javax.swing.JCheckBox youCheck;
    private javax.swing.JPanel youPane;
    private javax.swing.JTextArea youhouArea;
    /**
     * Bit 8, position 4, the lowest bit this panel manages.
     */
    private javax.swing.JCheckBox youhouChek;
    private javax.swing.JPanel youhouPane;
    private javax.swing.JPanel youhouYouryouPane;
    private javax.swing.JTextArea youryouArea;
    private javax.swing.JPanel youryouPane;
    // End of variables declaration//GEN-END:variables
}
