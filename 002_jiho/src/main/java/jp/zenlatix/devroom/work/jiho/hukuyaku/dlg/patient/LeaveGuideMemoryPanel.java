/*
 * Shows a Swing form for one TaiinziSidou record, loads the record into the widgets, and writes
 * the widgets back into it. The caller hands over the record through setParam. setParam fills the
 * text areas and, through setDate, the two date fields. When the record has a flag, setParam also
 * ticks the boxes and radios from the mask held in changeflags, which checkFlag(int) replaces.
 * Saving, from the button or from doSave, copies every widget into the same record, rebuilds the
 * mask with one bit per box, and passes both to the owning LeaveGuidanceIFrame before asking it to
 * switch panels. Printing builds a fresh record from the widgets and hands it to
 * PrintRecordMedicationTeaching, leaving the held record untouched.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintRecordMedicationTeaching;

/**
 * LeaveGuideMemoryPanelのクラス
 * 退院時指導メモを入力するためのパネルである<br>
 */
public class LeaveGuideMemoryPanel extends javax.swing.JPanel {
    /**
     * Owning frame. saveEnd reports the mask and the record to it, and both the back and save
     * paths call its changePanel to leave this form.
     */
    private LeaveGuidanceIFrame lgif_ = null;
    /**
     * Patient whose name setParam puts in patNameLabel; it is read only there.
     */
    private Patient patient_ = null;
    /**
     * Record being edited. setParam and setDate read it, and saveEnd writes every widget back into
     * this same object rather than a new one, so the caller sees the edits through its own
     * reference.
     */
    private TaiinziSidou taiinziSidou_ = null;
    private List<HukuyakuSub> subList_ = null;
    /**
     * Shared by setDate, saveEnd and getData, so the text setDate writes (year, month and day
     * separated by slashes) is the form the two parse calls accept. SimpleDateFormat is lenient by
     * default, so out-of-range month or day numbers roll over instead of failing.
     */
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Copy of changeflags taken in setParam and tested bit by bit there to tick the boxes; nothing
     * else reads it.
     */
    private int flags = 0;
    /**
     * Mask shared between the frame and this form. checkFlag(int) replaces it, setParam shows it
     * in the boxes, and saveEnd edits it in place with one bit per box from 8 up to 0x8000. Bits
     * 1, 2 and 4 are not owned by any box and keep their values.
     */
    private int changeflags = 0;
    /** コンストラクタ
     * 画面を初期化し、呼び出し元のLeaveGuidanceIFrameを保持する*/
    public LeaveGuideMemoryPanel(LeaveGuidanceIFrame lgif) {
        
        // The widgets must exist before the Mac resizing and the verifiers below touch them.
        initComponents();
        lgif_ = lgif;
        // On Mac the two one-line fields are made narrower than initComponents sets them:
        // familyField goes from 55x15 to 49x15 and othersField goes from 180x15 to 173x15.
        if (HukuyakuUtil.isMac() == true){
            familyField.setPreferredSize(new Dimension(49,15));
            othersField.setPreferredSize(new Dimension(173,15));
        }
        // Verifiers are attached last because setInputVerifier needs the fields built by
        // initComponents.
        initInputVerifier();
    }
    /**
     * 入力のバリデーションの設定を行う
     */
    private void initInputVerifier() {
        // The same one-element array {2} is passed to all eight text verifiers. The five
        // multi-line areas get 4096 as the second argument and the three one-line fields get 20.
        // ValidateInputVerifier decides what these values check.
        int[] CHK_LEN = new int[]{2};
        youhouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                4096));
        youryouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                4096));
        attentionArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                4096));
        othersArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                4096));
        remarkArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                4096));
        wardField.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                20));
        familyField.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                20));
        othersField.setInputVerifier(new ValidateInputVerifier(CHK_LEN,
                20));
        // The date fields get their own array {7} and no second argument, so they are checked
        // separately from the text inputs.
        int[] CHK_DATE = new int[]{7};
        guidanceDateField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        nextDateField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
    }
    /**
     * Must run before the form is saved or shown with data, because saveEnd and setDate
     * dereference taiinziSidou_ and the name label reads patient_. Neither object may be null, but
     * any getter result may be null.
     */
    public void setParam(List<HukuyakuSub> subList,Patient patient,
            TaiinziSidou taiinziSidou){
        subList_ = subList;
        patient_ = patient;
        taiinziSidou_ = taiinziSidou;
        // temp and temp2 stay null when the record has no text for them. setText(null) on a Swing
        // text component deletes the old text, so both areas are refreshed either way when they
        // are set below.
        String temp = null;
        String temp2 = null;
        if(taiinziSidou_.getShohouyakuYouhou() != null){
            temp = taiinziSidou_.getShohouyakuYouhou();
        }
        if(taiinziSidou_.getYouryouNissuu() != null){
            temp2 = taiinziSidou_.getYouryouNissuu();
        }
        // The attention and remark areas are written when the value is non-null. A null value
        // clears the area, so no text from a previous record remains.
        if(taiinziSidou_.getHukuyakuSidou() != null){
            attentionArea.setText(taiinziSidou_.getHukuyakuSidou());
        }else{
            attentionArea.setText("");
        }
        if(taiinziSidou_.getBikou() != null){
            remarkArea.setText(taiinziSidou_.getBikou());
        }else{
            remarkArea.setText("");
        }
        // Every box and both radios are cleared first. When the record's flag is null, the block
        // below is skipped and nothing stays ticked from an earlier record.
        initCheckRadio();
        // Only the presence of the record's flag is tested here. The bits come from changeflags,
        // which is the mask last given to checkFlag(int) or built by saveEnd. The boxes therefore
        // show a given mask only if it was handed in before this call.
        if(taiinziSidou_.getFlag() != null){
            flags = changeflags;
            
            // Positions are 1-based and checkFlag turns position p into 2 to the power p-1.
            // Position 4 tests 8, and each position up to 16 tests the same value saveEnd writes
            // for that box, ending with 0x8000 for examExistRadio. For example, a mask of 0x1008
            // ticks only youhouChek (8) and familyCheck (0x1000).
            if(checkFlag(flags,4) == true){
                youhouChek.setSelected(true);
            }else{
                youhouChek.setSelected(false);
            }
            if(checkFlag(flags,5) == true){
                sideEffectCheck.setSelected(true);
            }else{
                sideEffectCheck.setSelected(false);
            }
            if(checkFlag(flags,6) == true){
                medicineExplainCheck.setSelected(true);
            }else{
                medicineExplainCheck.setSelected(false);
            }
            if(checkFlag(flags,7) == true){
                interactionCheck.setSelected(true);
            }else{
                interactionCheck.setSelected(false);
            }
            if(checkFlag(flags,8) == true){
                prescriptionChangeCheck.setSelected(true);
            }else{
                prescriptionChangeCheck.setSelected(false);
            }
            if(checkFlag(flags,9) == true){
                preserveCheck.setSelected(true);
            }else{
                preserveCheck.setSelected(false);
            }
            if(checkFlag(flags,10) == true){
                fogetCheck.setSelected(true);
            }else{
                fogetCheck.setSelected(false);
            }
            if(checkFlag(flags,11) == true){
                observeCheck.setSelected(true);
            }else{
                observeCheck.setSelected(false);
            }
            if(checkFlag(flags,12) == true){
                youCheck.setSelected(true);
            }else{
                youCheck.setSelected(false);
            }
            if(checkFlag(flags,13) == true){
                familyCheck.setSelected(true);
            }else{
                familyCheck.setSelected(false);
            }
            if(checkFlag(flags,14) == true){
                othersCheck.setSelected(true);
            }else{
                othersCheck.setSelected(false);
            }
            // initCheckRadio already cleared both radios, so these else branches leave them as
            // they are. If both 0x4000 and 0x8000 are set, examExistRadio is selected last and the
            // shared ButtonGroup drops examNothingRadio.
            if(checkFlag(flags,15) == true){
                examNothingRadio.setSelected(true);
            }else{
                examNothingRadio.setSelected(false);
            }
            if(checkFlag(flags,16) == true){
                examExistRadio.setSelected(true);
            }else{
                examExistRadio.setSelected(false);
            }
        }
        youhouArea.setText(temp);
        youryouArea.setText(temp2);
        // The name shown here is also what printButActionPerformed passes to the printer along
        // with the data.
        patNameLabel.setText(patient_.getName());
        // Ward, family and other-party texts go in straight from the getters, and a null value
        // clears the field.
        wardField.setText(taiinziSidou_.getByoutou());
        familyField.setText(taiinziSidou_.getAiteKazoku());
        othersField.setText(taiinziSidou_.getAiteOther());
        othersArea.setText(taiinziSidou_.getSidouNaiyou());
        // Dates come last and go through format, so the fields show the slash form that saveEnd
        // and getData parse back.
        setDate();
    }
    /**
     * メソッドの説明<br>
     * 画面のコンポーネント設定を行う<br>
     * @return なし
     */
    private void initComponents() {
        // Every widget is created before any is configured, so the listener bodies and the add
        // calls below refer to fields that already exist.
        mihonButGroup = new javax.swing.ButtonGroup();
        titlePane = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        printBut = new javax.swing.JButton();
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
        youhouArea = new CancelTabTextArea();
        youryouPane = new javax.swing.JPanel();
        youryouArea = new CancelTabTextArea();
        middleEastPane = new javax.swing.JPanel();
        attentionPane = new javax.swing.JScrollPane();
        attentionArea = new CancelTabTextArea();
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
        othersArea = new CancelTabTextArea();
        middle3Pane = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        examExistRadio = new javax.swing.JRadioButton();
        jLabel21 = new javax.swing.JLabel();
        examNothingRadio = new javax.swing.JRadioButton();
        middle4Pane = new javax.swing.JPanel();
        remarkArea = new CancelTabTextArea();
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

        // The panel has a title strip in NORTH with the heading and three buttons, and infoPane in
        // CENTER with the form itself.
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        titlePane.setName("titlePane"); // NOI18N
        titlePane.setPreferredSize(new java.awt.Dimension(530, 40));
        titlePane.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 40));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // Texts and fonts for the widgets come from the Swing Application Framework resource map
        // for this class, looked up by keys of the form widgetName.text or widgetName.font.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(LeaveGuideMemoryPanel.class);
        jLabel22.setFont(resourceMap.getFont("jLabel22.font")); // NOI18N
        jLabel22.setText(resourceMap.getString("jLabel22.text", new Object[] {})); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N
        jLabel22.setPreferredSize(new java.awt.Dimension(280, 40));
        jPanel1.add(jLabel22);

        titlePane.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // The buttons are laid out right-aligned in the order print, back, save. Each listener
        // only forwards the event to its handler method.
        printBut.setText(resourceMap.getString("printBut.text", new Object[] {})); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(65, 30));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        backBut.setText(resourceMap.getString("backBut.text", new Object[] {})); // NOI18N
        backBut.setName("backBut"); // NOI18N
        backBut.setPreferredSize(new java.awt.Dimension(65, 30));
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        jPanel2.add(backBut);

        saveEndBut.setText(resourceMap.getString("saveEndBut.text", new Object[] {})); // NOI18N
        saveEndBut.setName("saveEndBut"); // NOI18N
        saveEndBut.setPreferredSize(new java.awt.Dimension(81, 30));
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
        // infoPane has five GridBag rows: name and ward; the west and east columns side by side;
        // the exam radios; the remark area; the dates and sign area. Every row except the second
        // spans both columns.
        infoPane.setLayout(new java.awt.GridBagLayout());

        topPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        topPane.setName("topPane"); // NOI18N
        topPane.setPreferredSize(new java.awt.Dimension(530, 20));
        // The single row of two equal cells splits the strip into the patient name on the left and
        // the ward field on the right.
        topPane.setLayout(new java.awt.GridLayout(1, 2));

        patNamePane.setName("patNamePane"); // NOI18N
        patNamePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[] {})); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        patNamePane.add(jLabel1);

        jLabel20.setText(resourceMap.getString("jLabel20.text", new Object[] {})); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N
        patNamePane.add(jLabel20);

        patNameLabel.setText(resourceMap.getString("patNameLabel.text", new Object[] {})); // NOI18N
        patNameLabel.setName("patNameLabel"); // NOI18N
        patNameLabel.setPreferredSize(new java.awt.Dimension(150, 13));
        patNamePane.add(patNameLabel);

        topPane.add(patNamePane);

        wardPane.setName("wardPane"); // NOI18N
        wardPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        wardField.setText(resourceMap.getString("wardField.text", new Object[] {})); // NOI18N
        wardField.setName("wardField"); // NOI18N
        wardField.setPreferredSize(new java.awt.Dimension(145, 17));
        wardPane.add(wardField);

        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[] {})); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        wardPane.add(jLabel3);

        topPane.add(wardPane);

        // gridx and gridy are left at RELATIVE for this first cell, so topPane lands in row 0,
        // column 0, spanning two columns.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPane.add(topPane, gridBagConstraints);

        middleWestPane.setName("middleWestPane"); // NOI18N
        // The west column is 250 wide and the east column 277 wide, both 327 tall, so row 1 is 527
        // wide next to the 530-wide top strip.
        middleWestPane.setPreferredSize(new java.awt.Dimension(250, 327));
        middleWestPane.setLayout(new java.awt.BorderLayout());

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(250, 20));
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel20.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel20.setMinimumSize(new java.awt.Dimension(186, 25));
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(186, 20));

        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[] {})); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel20.add(jLabel2);

        jPanel10.add(jPanel20, java.awt.BorderLayout.WEST);

        jPanel21.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel21.setName("jPanel21"); // NOI18N

        jLabel15.setText(resourceMap.getString("jLabel15.text", new Object[] {})); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel21.add(jLabel15);

        jPanel10.add(jPanel21, java.awt.BorderLayout.CENTER);

        middleWestPane.add(jPanel10, java.awt.BorderLayout.NORTH);

        youhouYouryouPane.setName("youhouYouryouPane"); // NOI18N
        youhouYouryouPane.setLayout(new java.awt.BorderLayout());

        youhouPane.setName("youhouPane"); // NOI18N
        youhouPane.setPreferredSize(new java.awt.Dimension(186, 120));
        youhouPane.setLayout(new java.awt.BorderLayout());

        // youhouArea and youryouArea sit directly in BorderLayout panels, not in scroll panes, so
        // their visible size is set by those panels.
        youhouArea.setColumns(20);
        youhouArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouArea.setName("youhouArea"); // NOI18N
        youhouPane.add(youhouArea, java.awt.BorderLayout.CENTER);

        youhouYouryouPane.add(youhouPane, java.awt.BorderLayout.WEST);

        youryouPane.setName("youryouPane"); // NOI18N
        youryouPane.setLayout(new java.awt.BorderLayout());

        youryouArea.setColumns(20);
        youryouArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youryouArea.setName("youryouArea"); // NOI18N
        youryouPane.add(youryouArea, java.awt.BorderLayout.CENTER);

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

        // The attention area never scrolls sideways and always shows a vertical bar. Line wrap on
        // the area keeps long lines inside the visible width.
        attentionPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        attentionPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        attentionPane.setName("attentionPane"); // NOI18N
        attentionPane.setPreferredSize(new java.awt.Dimension(227, 100));

        attentionArea.setColumns(20);
        attentionArea.setFont(resourceMap.getFont("attentionArea.font")); // NOI18N
        attentionArea.setLineWrap(true);
        attentionArea.setText(resourceMap.getString("attentionArea.text", new Object[] {})); // NOI18N
        attentionArea.setName("attentionArea"); // NOI18N
        attentionPane.setViewportView(attentionArea);

        middleEastPane.add(attentionPane, java.awt.BorderLayout.NORTH);

        checkPane.setName("checkPane"); // NOI18N
        checkPane.setPreferredSize(new java.awt.Dimension(277, 92));
        checkPane.setLayout(new java.awt.BorderLayout());

        guidanceContentPane.setName("guidanceContentPane"); // NOI18N
        guidanceContentPane.setPreferredSize(new java.awt.Dimension(277, 92));
        guidanceContentPane.setLayout(new java.awt.BorderLayout());

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(277, 20));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel4.setText(resourceMap.getString("jLabel4.text", new Object[] {})); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel12.add(jLabel4);

        guidanceContentPane.add(jPanel12, java.awt.BorderLayout.NORTH);

        checkGroupPane1.setName("checkGroupPane1"); // NOI18N
        checkGroupPane1.setPreferredSize(new java.awt.Dimension(277, 81));
        // The eight check boxes fill a grid of four rows and two columns, row by row, in the order
        // they are added below.
        checkGroupPane1.setLayout(new java.awt.GridLayout(4, 2, 5, 0));

        youhouChek.setText(resourceMap.getString("youhouChek.text", new Object[] {})); // NOI18N
        youhouChek.setMargin(new java.awt.Insets(0, 0, 0, 0));
        youhouChek.setName("youhouChek"); // NOI18N
        checkGroupPane1.add(youhouChek);

        sideEffectCheck.setText(resourceMap.getString("sideEffectCheck.text", new Object[] {})); // NOI18N
        sideEffectCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sideEffectCheck.setName("sideEffectCheck"); // NOI18N
        checkGroupPane1.add(sideEffectCheck);

        medicineExplainCheck.setText(resourceMap.getString("medicineExplainCheck.text", new Object[] {})); // NOI18N
        medicineExplainCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        medicineExplainCheck.setName("medicineExplainCheck"); // NOI18N
        checkGroupPane1.add(medicineExplainCheck);

        interactionCheck.setText(resourceMap.getString("interactionCheck.text", new Object[] {})); // NOI18N
        interactionCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        interactionCheck.setName("interactionCheck"); // NOI18N
        checkGroupPane1.add(interactionCheck);

        prescriptionChangeCheck.setText(resourceMap.getString("prescriptionChangeCheck.text", new Object[] {})); // NOI18N
        prescriptionChangeCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prescriptionChangeCheck.setName("prescriptionChangeCheck"); // NOI18N
        checkGroupPane1.add(prescriptionChangeCheck);

        preserveCheck.setText(resourceMap.getString("preserveCheck.text", new Object[] {})); // NOI18N
        preserveCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        preserveCheck.setName("preserveCheck"); // NOI18N
        checkGroupPane1.add(preserveCheck);

        fogetCheck.setText(resourceMap.getString("fogetCheck.text", new Object[] {})); // NOI18N
        fogetCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fogetCheck.setName("fogetCheck"); // NOI18N
        checkGroupPane1.add(fogetCheck);

        observeCheck.setText(resourceMap.getString("observeCheck.text", new Object[] {})); // NOI18N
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

        jLabel5.setText(resourceMap.getString("jLabel5.text", new Object[] {})); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel15.add(jLabel5);

        guidancePane.add(jPanel15, java.awt.BorderLayout.NORTH);

        checkGroup2Pane.setName("checkGroup2Pane"); // NOI18N
        checkGroup2Pane.setPreferredSize(new java.awt.Dimension(277, 15));
        // One row of two cells: youCheck on the left, and the family check with its text field on
        // the right.
        checkGroup2Pane.setLayout(new java.awt.GridLayout(1, 2));

        youPane.setName("youPane"); // NOI18N
        youPane.setPreferredSize(new java.awt.Dimension(159, 15));
        youPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        youCheck.setText(resourceMap.getString("youCheck.text", new Object[] {})); // NOI18N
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

        familyCheck.setText(resourceMap.getString("familyCheck.text", new Object[] {})); // NOI18N
        familyCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        familyCheck.setName("familyCheck"); // NOI18N
        jPanel19.add(familyCheck);

        jLabel6.setText(resourceMap.getString("jLabel6.text", new Object[] {})); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel19.add(jLabel6);

        familyField.setText(resourceMap.getString("familyField.text", new Object[] {})); // NOI18N
        familyField.setMargin(new java.awt.Insets(1, 2, 1, 2));
        familyField.setName("familyField"); // NOI18N
        // The constructor replaces this preferred size on Mac.
        familyField.setPreferredSize(new java.awt.Dimension(55, 15));
        jPanel19.add(familyField);

        jLabel7.setText(resourceMap.getString("jLabel7.text", new Object[] {})); // NOI18N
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

        othersInfoPane.setName("othersInfoPane"); // NOI18N
        othersInfoPane.setPreferredSize(new java.awt.Dimension(277, 20));
        othersInfoPane.setLayout(new java.awt.BorderLayout());

        othersCheckPane.setName("othersCheckPane"); // NOI18N
        othersCheckPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        othersCheck.setText(resourceMap.getString("othersCheck.text", new Object[] {})); // NOI18N
        othersCheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
        othersCheck.setName("othersCheck"); // NOI18N
        othersCheckPane.add(othersCheck);

        othersInfoPane.add(othersCheckPane, java.awt.BorderLayout.WEST);

        othersFieldPane.setName("othersFieldPane"); // NOI18N
        othersFieldPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel8.setText(resourceMap.getString("jLabel8.text", new Object[] {})); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        othersFieldPane.add(jLabel8);

        othersField.setText(resourceMap.getString("othersField.text", new Object[] {})); // NOI18N
        othersField.setMargin(new java.awt.Insets(1, 2, 1, 2));
        othersField.setName("othersField"); // NOI18N
        // The constructor replaces this preferred size on Mac as well.
        othersField.setPreferredSize(new java.awt.Dimension(180, 15));
        othersFieldPane.add(othersField);

        jLabel9.setText(resourceMap.getString("jLabel9.text", new Object[] {})); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        othersFieldPane.add(jLabel9);

        othersInfoPane.add(othersFieldPane, java.awt.BorderLayout.CENTER);

        othersPane.add(othersInfoPane, java.awt.BorderLayout.NORTH);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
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

        middle3Pane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        middle3Pane.setName("middle3Pane"); // NOI18N
        middle3Pane.setPreferredSize(new java.awt.Dimension(277, 30));
        middle3Pane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel10.setText(resourceMap.getString("jLabel10.text", new Object[] {})); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        middle3Pane.add(jLabel10);

        jLabel16.setText(resourceMap.getString("jLabel16.text", new Object[] {})); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        middle3Pane.add(jLabel16);

        // Both radios share mihonButGroup, so selecting one clears the other. initCheckRadio takes
        // them out of this group to clear both.
        mihonButGroup.add(examExistRadio);
        examExistRadio.setText(resourceMap.getString("examExistRadio.text", new Object[] {})); // NOI18N
        examExistRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        examExistRadio.setName("examExistRadio"); // NOI18N
        middle3Pane.add(examExistRadio);

        jLabel21.setText(resourceMap.getString("jLabel21.text", new Object[] {})); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N
        middle3Pane.add(jLabel21);

        mihonButGroup.add(examNothingRadio);
        examNothingRadio.setText(resourceMap.getString("examNothingRadio.text", new Object[] {})); // NOI18N
        examNothingRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        examNothingRadio.setName("examNothingRadio"); // NOI18N
        middle3Pane.add(examNothingRadio);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPane.add(middle3Pane, gridBagConstraints);

        middle4Pane.setName("middle4Pane"); // NOI18N
        middle4Pane.setPreferredSize(new java.awt.Dimension(277, 90));
        middle4Pane.setLayout(new javax.swing.BoxLayout(middle4Pane, javax.swing.BoxLayout.LINE_AXIS));

        remarkArea.setColumns(20);
        remarkArea.setText(resourceMap.getString("remarkArea.text", new Object[] {})); // NOI18N
        remarkArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        remarkArea.setName("remarkArea"); // NOI18N
        middle4Pane.add(remarkArea);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        infoPane.add(middle4Pane, gridBagConstraints);

        bottomPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        bottomPane.setName("bottomPane"); // NOI18N
        bottomPane.setPreferredSize(new java.awt.Dimension(529, 50));
        bottomPane.setLayout(new java.awt.BorderLayout());

        datePane.setName("datePane"); // NOI18N
        datePane.setPreferredSize(new java.awt.Dimension(329, 50));
        // Two equal rows: the next-date line above the guidance-date line.
        datePane.setLayout(new java.awt.GridLayout(2, 1));

        nextDatePane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        nextDatePane.setName("nextDatePane"); // NOI18N
        nextDatePane.setPreferredSize(new java.awt.Dimension(329, 25));
        nextDatePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jLabel11.setText(resourceMap.getString("jLabel11.text", new Object[] {})); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        nextDatePane.add(jLabel11);

        jLabel17.setText(resourceMap.getString("jLabel17.text", new Object[] {})); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new java.awt.Dimension(70, 0));
        nextDatePane.add(jLabel17);

        // The formatter uses the default locale's LONG date style. Elsewhere in this class only
        // getText and setText are used on this field, never getValue, so the text decides what is
        // saved.
        nextDateField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG))));
        nextDateField.setText(resourceMap.getString("nextDateField.text", new Object[] {})); // NOI18N
        nextDateField.setMargin(new java.awt.Insets(1, 1, 1, 1));
        nextDateField.setName("nextDateField"); // NOI18N
        nextDateField.setPreferredSize(new java.awt.Dimension(155, 17));
        // Focus gain and loss swap the text between the two forms that HukuyakuUtil produces. The
        // slash form restored on focus loss is the form saveEnd and getData parse.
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

        guidanceDataPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        guidanceDataPane.setName("guidanceDataPane"); // NOI18N
        guidanceDataPane.setPreferredSize(new java.awt.Dimension(329, 25));
        guidanceDataPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jLabel12.setText(resourceMap.getString("jLabel12.text", new Object[] {})); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        guidanceDataPane.add(jLabel12);

        jLabel18.setText(resourceMap.getString("jLabel18.text", new Object[] {})); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jLabel18.setPreferredSize(new java.awt.Dimension(58, 0));
        guidanceDataPane.add(jLabel18);

        guidanceDateField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG))));
        guidanceDateField.setMargin(new java.awt.Insets(1, 1, 1, 1));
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
        // Two equal rows: the spacer jPanel4 on top and the pharmacist box below.
        signPane.setLayout(new java.awt.GridLayout(2, 1));

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(200, 25));

        // jPanel4 holds no children. Its layout gives it a preferred size of 198x24 that can
        // stretch, so it only fills the first row of signPane.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 198, Short.MAX_VALUE)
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

        jLabel13.setText(resourceMap.getString("jLabel13.text", new Object[] {})); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        pharmacistPane.add(jLabel13);

        jLabel19.setText(resourceMap.getString("jLabel19.text", new Object[] {})); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setOpaque(true);
        jLabel19.setPreferredSize(new java.awt.Dimension(95, 0));
        pharmacistPane.add(jLabel19);

        jLabel14.setText(resourceMap.getString("jLabel14.text", new Object[] {})); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        pharmacistPane.add(jLabel14);

        signPane.add(pharmacistPane);

        bottomPane.add(signPane, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        // No fill is set for this row, so bottomPane keeps its 529x50 preferred size inside the
        // two spanned columns.
        infoPane.add(bottomPane, gridBagConstraints);

        add(infoPane, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * 印刷ボタンを押した時のアクションである
     * 入力内容を印刷する
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // The data comes from getData, which builds a fresh record from the widgets, not from
        // taiinziSidou_. Printing therefore needs no prior save and changes nothing the form
        // holds.
        PrintRecordMedicationTeaching prmt =
                        new PrintRecordMedicationTeaching();
            try {
                // print receives the record and the shown name first, and DoPrint then runs the
                // job. A PrintException from either call is only logged at SEVERE, with nothing
                // shown to the user.
                prmt.print(getData(), patNameLabel.getText());
                prmt.DoPrint();
            }
            catch (PrintException ex) {
                Logger.getLogger(LeaveGuideMemoryPanel.class.getName()
                        ).log(Level.SEVERE, null, ex);
            }
}//GEN-LAST:event_printButActionPerformed
    /**
     *戻るボタンを押した時のアクションである
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        // Leaves without writing back, so taiinziSidou_ and changeflags keep the values they had
        // before this form's edits.
        lgif_.changePanel();
}//GEN-LAST:event_backButActionPerformed
    /**
     * メソッドの説明<br>
     * 保存ボタンを押した時のアクションである
     */
    private void saveEndButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveEndButActionPerformed
        // Takes the same path as doSave: write back into the record, report to the frame, then
        // switch panels.
        saveEnd();
}//GEN-LAST:event_saveEndButActionPerformed
    /**
     * メソッドの説明<br>
     * 外来予定日のフィールドがフォーカスを得た時、8桁表記にする
     */
    private void nextDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextDateFieldFocusGained
        // Only swaps the displayed text to the HukuyakuUtil form used while typing. How partial
        // input is handled is decided in that helper.
        String str = nextDateField.getText();
        nextDateField.setText(HukuyakuUtil.eightSequenceDate(str));
    }//GEN-LAST:event_nextDateFieldFocusGained
    /**
     * メソッドの説明<br>
     * 外来予定日のフィールドがフォーカスを失った時、スラッシュ区切りにする
     */
    private void nextDateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextDateFieldFocusLost
        // Restoring the slash form here is what lets saveEnd parse this text with format.
        String str = nextDateField.getText();
        nextDateField.setText(HukuyakuUtil.slashDelimitDate(str));
    }//GEN-LAST:event_nextDateFieldFocusLost
    /**
     * メソッドの説明<br>
     * 退院日のフィールドがフォーカスを得た時、8桁表記にする
     */
    private void guidanceDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_guidanceDateFieldFocusGained
        // Same swap as for the next-date field, applied to the guidance date.
        String str = guidanceDateField.getText();
        guidanceDateField.setText(HukuyakuUtil.eightSequenceDate(str));
    }//GEN-LAST:event_guidanceDateFieldFocusGained
    /**
     * メソッドの説明<br>
     * 退院日のフィールドがフォーカスを失った時、スラッシュ区切りにする
     */
    private void guidanceDateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_guidanceDateFieldFocusLost
        // Restores the slash form that saveEnd parses with format into the value for setTaiinbi.
        String str = guidanceDateField.getText();
        guidanceDateField.setText(HukuyakuUtil.slashDelimitDate(str));
    }//GEN-LAST:event_guidanceDateFieldFocusLost

    // 変数宣言 - 編集しないでください//GEN-BEGIN:variables
    private javax.swing.JTextArea attentionArea;
    private javax.swing.JScrollPane attentionPane;
    private javax.swing.JButton backBut;
    private javax.swing.JPanel bottomPane;
    private javax.swing.JPanel checkGroup2Pane;
    private javax.swing.JPanel checkGroupPane1;
    private javax.swing.JPanel checkPane;
    private javax.swing.JPanel datePane;
    /**
     * Exam-present radio; bit 0x8000 in the mask, position 16 in setParam.
     */
    private javax.swing.JRadioButton examExistRadio;
    /**
     * Exam-absent radio; bit 0x4000 in the mask, position 15 in setParam.
     */
    private javax.swing.JRadioButton examNothingRadio;
    private javax.swing.JCheckBox familyCheck;
    private javax.swing.JTextField familyField;
    private javax.swing.JPanel familyPane;
    private javax.swing.JCheckBox fogetCheck;
    private javax.swing.JPanel guidanceContentPane;
    private javax.swing.JPanel guidanceDataPane;
    /**
     * Text parsed into the date stored through setTaiinbi.
     */
    private javax.swing.JFormattedTextField guidanceDateField;
    private javax.swing.JPanel guidancePane;
    private javax.swing.JPanel infoPane;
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
    private javax.swing.JCheckBox medicineExplainCheck;
    private javax.swing.JPanel middle3Pane;
    private javax.swing.JPanel middle4Pane;
    private javax.swing.JPanel middleEastPane;
    private javax.swing.JPanel middleWestPane;
    /**
     * Holds only the two exam radios, so at most one of them is selected.
     */
    private javax.swing.ButtonGroup mihonButGroup;
    /**
     * Text parsed into the date stored through setGairaiYoteibi.
     */
    private javax.swing.JFormattedTextField nextDateField;
    private javax.swing.JPanel nextDatePane;
    private javax.swing.JCheckBox observeCheck;
    private javax.swing.JTextArea othersArea;
    private javax.swing.JCheckBox othersCheck;
    private javax.swing.JPanel othersCheckPane;
    private javax.swing.JTextField othersField;
    private javax.swing.JPanel othersFieldPane;
    private javax.swing.JPanel othersInfoPane;
    private javax.swing.JPanel othersPane;
    private javax.swing.JLabel patNameLabel;
    private javax.swing.JPanel patNamePane;
    private javax.swing.JPanel pharmacistPane;
    private javax.swing.JCheckBox prescriptionChangeCheck;
    private javax.swing.JCheckBox preserveCheck;
    private javax.swing.JButton printBut;
    private javax.swing.JTextArea remarkArea;
    private javax.swing.JButton saveEndBut;
    private javax.swing.JCheckBox sideEffectCheck;
    private javax.swing.JPanel signPane;
    private javax.swing.JPanel titlePane;
    private javax.swing.JPanel topPane;
    private javax.swing.JTextField wardField;
    private javax.swing.JPanel wardPane;
    private javax.swing.JCheckBox youCheck;
    private javax.swing.JPanel youPane;
    private javax.swing.JTextArea youhouArea;
    private javax.swing.JCheckBox youhouChek;
    private javax.swing.JPanel youhouPane;
    private javax.swing.JPanel youhouYouryouPane;
    private javax.swing.JTextArea youryouArea;
    private javax.swing.JPanel youryouPane;
    // 変数宣言 終了//GEN-END:variables
    /**
     * メソッドの説明<br>
     * 入力内容を退院時指導データに保存し、前の画面に戻る
     */
    private void saveEnd() {
        // An empty field leaves its date null. Any other text is parsed with format, and only the
        // slash pattern it uses is accepted; anything else raises ParseException.
        String taiinbiStr = guidanceDateField.getText();
        String gairaiStr = nextDateField.getText();
        Date taiinbi = null;
        Date gairai = null;
        try {
            if(taiinbiStr.length() != 0){
                taiinbi = format.parse(guidanceDateField.getText());
            }
            if(gairaiStr.length() != 0){
                gairai = format.parse(nextDateField.getText());
            }
        }
        catch (ParseException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Every text widget is copied into the held record, empty text included, so clearing a
        // field clears the stored value rather than keeping the old one.
        taiinziSidou_.setByoutou(wardField.getText());
        taiinziSidou_.setHukuyakuSidou(attentionArea.getText());
        taiinziSidou_.setAiteKazoku(familyField.getText());
        taiinziSidou_.setAiteOther(othersField.getText());
        taiinziSidou_.setSidouNaiyou(othersArea.getText());
        taiinziSidou_.setBikou(remarkArea.getText());
        taiinziSidou_.setYouryouNissuu(youryouArea.getText());
        taiinziSidou_.setShohouyakuYouhou(youhouArea.getText());
        // Both dates are written even when null, so an empty or unparsable field removes the
        // stored date.
        taiinziSidou_.setGairaiYoteibi(gairai);
        taiinziSidou_.setTaiinbi(taiinbi);
        // Each box sets or clears its own bit in the field changeflags, so bits 1, 2 and 4 keep
        // whatever checkFlag(int) last put there. Every clear mask is 16-bit, so each else branch
        // also drops bits from 0x10000 up. The group allows at most one radio, so one of these
        // first two else branches runs. For example, 0x10005 with only youhouChek ticked becomes
        // 0xD.
        if(examExistRadio.isSelected() == true){
            changeflags |= 0x8000;
        }else{
            changeflags &= 0x7fff;
        }
        if(examNothingRadio.isSelected() == true){
            changeflags |= 0x4000;
        }else{
            changeflags &= 0xbfff;
        }
        if(othersCheck.isSelected() == true){
            changeflags |= 0x2000;
        }else{
            changeflags &= 0xdfff;
        }
        if(familyCheck.isSelected() == true){
            changeflags |= 0x1000;
        }else{
            changeflags &= 0xefff;
        }
        if(youCheck.isSelected() == true){
            changeflags |= 0x800;
        }else{
            changeflags &= 0xf7ff;
        }
        if(observeCheck.isSelected() == true){
            changeflags |= 0x400;
        }else{
            changeflags &= 0xfbff;
        }
        if(fogetCheck.isSelected() == true){
            changeflags |= 0x200;
        }else{
            changeflags &= 0xfdff;
        }
        if(preserveCheck.isSelected() == true){
            changeflags |= 0x100;
        }else{
            changeflags &= 0xfeff;
        }
        if(prescriptionChangeCheck.isSelected() == true){
            changeflags |= 0x80;
        }else{
            changeflags &= 0xff7f;
        }
        if(interactionCheck.isSelected() == true){
            changeflags |= 0x40;
        }else{
            changeflags &= 0xffbf;
        }
        if(medicineExplainCheck.isSelected() == true){
            changeflags |= 0x20;
        }else{
            changeflags &= 0xffdf;
        }
        if(sideEffectCheck.isSelected() == true){
            changeflags |= 0x10;
        }else{
            changeflags &= 0xffef;
        }
        if(youhouChek.isSelected() == true){
            changeflags |= 8;
        }else{
            changeflags &= 0xfff7;
        }
        // setFlag takes a BigInteger. Because the high bits were cleared above, the value here
        // lies between 0 and 0xFFFF.
        java.math.BigInteger flagSet = java.math.BigInteger.valueOf(changeflags);
        taiinziSidou_.setFlag(flagSet);
        // The frame gets the mask first, then the updated record, and only after that is asked to
        // switch panels.
        lgif_.checkFlag(changeflags);
        lgif_.taiinziSidouBean(taiinziSidou_,0);
        lgif_.changePanel();
    }
    /**
     * メソッドの説明<br>
     * 指定したビットのフラグが立っているかどうかを判断する
     * @param int value 判断するフラグ値
     * @param int bit 判断するビット位置（1始まり）
     * @return boolean フラグが立っているかどうか
     */
    private boolean checkFlag(int value,int bit) {
        // x becomes 2 to the power bit-1 by repeated doubling, so bit 4 gives 8 and bit 16 gives
        // 0x8000. A bit of 1 or less gives 1. Bit 32 gives Integer.MIN_VALUE, so the test below is
        // never true for it, and from 33 up x overflows to 0.
        int x = 1;
        for (int i = 0; i < (bit - 1); i++) {
            x *= 2;
        }
        // Testing > 0 instead of != 0 only changes the result for the sign bit. Positions 4 to 16,
        // which setParam uses, are unaffected.
        return ( value & x) > 0;
    }
    /**
     * メソッドの説明<br>
     * フラグ値を設定する
     * @param int flag フラグ値
     * @return なし
     */
    public void checkFlag(int flag) {
        // Shares a name with the bit test but replaces the whole mask. It ticks no boxes itself;
        // they follow this value only when setParam runs afterwards.
        changeflags = flag;
    }
    /**
     * メソッドの説明<br>
     * チェックボックスやラジオボタンの初期化を行う
     * @return なし */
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
        // A ButtonGroup ignores setSelected(false) on its selected member, so each radio is taken
        // out of the group, cleared, and then put back.
        mihonButGroup.remove(examExistRadio);
        mihonButGroup.remove(examNothingRadio);
        examExistRadio.setSelected(false);
        examNothingRadio.setSelected(false);
        // Adding both back with neither selected leaves the group with no selection, which is the
        // state setParam starts from.
        mihonButGroup.add(examExistRadio);
        mihonButGroup.add(examNothingRadio);
    }
    /**
     * メソッドの説明<br>
     * 画面の入力内容からデータを作成する
     * @return TaiinziSidou
     */
    private TaiinziSidou getData() {
        // Fills a new record, so neither taiinziSidou_ nor the field changeflags is read or
        // changed. The local changeflags shadows the field.
        TaiinziSidou taiinziSidou = new TaiinziSidou();
        // The emptiness tests use the slash-converted text, but the parse calls read the raw field
        // text, so the field must hold the form format writes.
        String strDate1 = HukuyakuUtil.slashDelimitDate(guidanceDateField.getText());
        String strDate2 = HukuyakuUtil.slashDelimitDate(nextDateField.getText());
        int changeflags = 0;
        Date taiinbi = null;
        Date gairai = null;
        
        // As in saveEnd, one failure skips any later parse in the block, leaving those dates null,
        // and is only logged.
        try {
            if (strDate1.length() != 0) {
                taiinbi = format.parse(guidanceDateField.getText());
            } else {
                taiinbi = null;
            }
            if (strDate2.length() != 0) {
                gairai = format.parse(nextDateField.getText());
            } else {
                gairai = null;
            }
        }  catch (ParseException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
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
        // Starting from 0, the clear masks change nothing and only the set branches count. The
        // result holds one bit per ticked box, with bits 1, 2 and 4 always zero. For example,
        // sideEffectCheck and examExistRadio ticked give 0x10 | 0x8000 = 0x8010, which is 32784.
        if (examExistRadio.isSelected() == true) {
            changeflags |= 0x8000;
        } else {
            changeflags &= 0x7fff;
        }
        if (examNothingRadio.isSelected() == true) {
            changeflags |= 0x4000;
        } else {
            changeflags &= 0xbfff;
        }
        if (othersCheck.isSelected() == true) {
            changeflags |= 0x2000;
        } else {
            changeflags &= 0xdfff;
        }
        if (familyCheck.isSelected() == true) {
            changeflags |= 0x1000;
        } else {
            changeflags &= 0xefff;
        }
        if (youCheck.isSelected() == true) {
            changeflags |= 0x800;
        } else {
            changeflags &= 0xf7ff;
        }
        if (observeCheck.isSelected() == true) {
            changeflags |= 0x400;
        } else {
            changeflags &= 0xfbff;
        }
        if (fogetCheck.isSelected() == true) {
            changeflags |= 0x200;
        } else {
            changeflags &= 0xfdff;
        }
        if (preserveCheck.isSelected() == true) {
            changeflags |= 0x100;
        } else {
            changeflags &= 0xfeff;
        }
        if (prescriptionChangeCheck.isSelected() == true) {
            changeflags |= 0x80;
        } else {
            changeflags &= 0xff7f;
        }
        if (interactionCheck.isSelected() == true) {
            changeflags |= 0x40;
        } else {
            changeflags &= 0xffbf;
        }
        if (medicineExplainCheck.isSelected() == true) {
            changeflags |= 0x20;
        } else {
            changeflags &= 0xffdf;
        }
        if (sideEffectCheck.isSelected() == true) {
            changeflags |= 0x10;
        } else {
            changeflags &= 0xffef;
        }
        if (youhouChek.isSelected() == true) {
            changeflags |= 8;
        } else {
            changeflags &= 0xfff7;
        }
        
        // This mask travels only on the returned record; the form keeps no copy of it.
        BigInteger flagSet = BigInteger.valueOf(changeflags);
        taiinziSidou.setFlag(flagSet);
        return taiinziSidou;
    }
    /**
     * メソッドの説明<br>
     * 退院日と外来予定日の表示を行う
     * @return なし
     */
    private void setDate() {
        
        // A null date empties its field so no date from an earlier record stays visible. A set
        // date is shown through format in the slash form that saveEnd parses back.
        if(taiinziSidou_.getTaiinbi() != null){
            guidanceDateField.setText(format.format(taiinziSidou_.getTaiinbi()));
        }else{
            guidanceDateField.setText("");
        }
        if(taiinziSidou_.getGairaiYoteibi() != null){
            nextDateField.setText(format.format(taiinziSidou_.getGairaiYoteibi()));
        }else{
            nextDateField.setText("");
        }
    }
    /**
     * メソッドの説明<br>
     * 外部から保存処理を呼び出す
     */
    public void doSave() {
        // Lets code outside this panel save without the button press. It also ends in changePanel,
        // just as the button does.
        saveEnd();
    }
    
}
