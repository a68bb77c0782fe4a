/*
 * Shows one patient's medication calendar for span_ days from a base date, with buttons to step
 * the range, print or preview, export tab-separated text, save and go back. getInstance hands out
 * one shared frame, building it or resetting the existing one. setPatient must then run, as it
 * loads the room and facility names, fills the header labels and has showCalendar place a
 * MedicineCalendarLargePanel in jPanel2. The other handlers cast touyakuPanel_ to that class, and
 * navigation moves startCal_ in place before a redraw. Back and save dispose the frame and clear
 * the shared instance.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendar;

/**
 * 投薬カレンダー画面
 */
public class MedicineCalendarIFrame extends UseMenuIFrameAdapter {

	/**
	 * Mode codes in large and small pairs for 10, 14 and 30 days; each small code is its large
	 * code plus one, e.g. 14 and 15.
	 */
	public static final int IT_CAL10_LRG = 10;
	public static final int IT_CAL10_SML = 11;
	public static final int IT_CAL14_LRG = 14;
	public static final int IT_CAL14_SML = 15;
	public static final int IT_CAL30_LRG = 30;
	public static final int IT_CAL30_SML = 31;
	/**
	 * The calendar panel built by showCalendar, and whenever it is set it is a
	 * MedicineCalendarLargePanel. It is null until setPatient runs and again after initComp, and
	 * the save, export, print and navigation handlers all cast it, so they need setPatient first.
	 */
	JPanel touyakuPanel_ = null;
	/**
	 * Room name from the patient's Yakurekibo2 record, or empty when that record or its room value
	 * is missing.
	 */
	private String byoushitsu_ = "";
	/**
	 * Facility name from UserEstablishDAO, or empty when the lookup fails or returns no name.
	 */
	private String shisetsu_ = "";
	private Patient patient_ = null;			//患者
	private Calendar startCal_ = null;			//基準日
	/**
	 * Number of days shown. getYMDText ends the range at start plus span_ - 1, and the span
	 * buttons move startCal_ by this many days.
	 */
	private int span_ = 0;

	private boolean isYouhouAri_ = true;		//容法フラグ
	/**
	 * Only print reads this, and only when isYouhouAri_ is false; with youhou on, the standard
	 * layout is used whatever this holds.
	 */
	private boolean isMonthForm_ = true;		//印刷形態（月単位形式フラグ）

	private boolean isPrescription_ = true;		//処方のとき場合のみtrue

	/**
	 * The single frame handed out by getInstance. It is set on first use, cleared by the back
	 * path, and read by initScrollBar, which therefore needs it non-null.
	 */
	private static MedicineCalendarIFrame own_ = null;

	/**
	 * Cell separator for the text export; each cell ends with one, and empty day slots are written
	 * as runs of them.
	 */
	private static final String TAB = "\t";

    /**
     * カレンダーフレーム
     * @param span 指定カレンダーモード
     * @param start 基準日
     * @param isYouhouAri 容法あり、容法なしモード
     * @param isMonthForm 印刷形態 in:月単位形式,not in:投与形態
     */
    public MedicineCalendarIFrame(int span, Calendar start, boolean isYouhouAri, boolean isMonthForm) {
        // initComponents must come first, because the scroll pane used just below and every label
        // and button are created there. A unit increment of 10 makes one arrow click scroll ten
        // pixels.
        initComponents();
        span_ = span;
        startCal_ = start;
        isYouhouAri_ = isYouhouAri;
        isMonthForm_ = isMonthForm;

        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);

    }

	/** 自己インスタンス取得 */
    public static MedicineCalendarIFrame getInstance(int span, Calendar start, boolean isYouhouAri, boolean isMonthForm) {
    	// A first call builds the frame; later calls reuse it, wiping all patient state through
    	// initComp before applying the new range and flags. Either way touyakuPanel_ is null
    	// afterwards, so setPatient must be called before any button. The previous panel stays
    	// inside jPanel2 until showCalendar's removeAll replaces it.
    	if(own_ == null) {
    		own_ = new MedicineCalendarIFrame(span, start, isYouhouAri, isMonthForm);
    	}
    	else {
    		own_.initComp();
    		own_.span_ = span;
    		own_.startCal_ = start;
    		own_.isYouhouAri_ = isYouhouAri;
    		own_.isMonthForm_ = isMonthForm;

    		own_.jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
    		own_.jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);
    	}
    	// Runs after own_ is assigned, which initScrollBar needs because it reads own_ at once
    	// rather than in the queued task.
    	initScrollBar();
    	return own_;
    }
    

    /** インスタンス変数の初期化 */
    private void initComp() {
    	// Restores the values the field initializers give, so a reused frame starts like a new one
    	// apart from its Swing components.
    	touyakuPanel_ = null;
    	byoushitsu_ = "";
    	shisetsu_ = "";
    	patient_ = null;
    	startCal_ = null;
    	span_ = 0;

    	isYouhouAri_ = true;
    	isMonthForm_ = true;

    	isPrescription_ = true;
	}

	/**
     * 渡したカレンダーオブジェクトから年月日だけを持ったカレンダーオブジェクトを新しく作成して返す
     */
    private Calendar setCalYMD(Calendar cal) {
    	// Builds a fresh Calendar in the default time zone, zeroes its time fields, then copies
    	// year, month and day from cal, so the result is midnight of the same day and cal itself
    	// is not changed. getYMDText relies on that copy so that adding days does not move
    	// startCal_.
    	Calendar resultCal = Calendar.getInstance();

    	resultCal.set(Calendar.HOUR_OF_DAY, 0);
    	resultCal.set(Calendar.MINUTE, 0);
    	resultCal.set(Calendar.SECOND, 0);
    	resultCal.set(Calendar.MILLISECOND, 0);

    	resultCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
    	resultCal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
    	resultCal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));

    	return resultCal;
    }

    /**
     * 日付表示ラベル用文字列の取得
     *
     * ex)2007年2月 ～ 2007年3月
     */
    private String getYMDText() {
    	// Works on a copy of startCal_ and adds span_ - 1 days, because the range is inclusive: a
    	// span of 10 starting on the 25th of a 31-day month ends on the 3rd of the next month, so
    	// the label shows both months. When start and end share year and month, only one is
    	// written. Calendar months count from zero, hence the + 1.
    	StringBuffer buf = new StringBuffer();

    	//最終日カレンダーの取得
    	Calendar cal = setCalYMD(startCal_);

    	//開始日の年月日取得
    	int fYear = startCal_.get(Calendar.YEAR);
    	int fMonth = startCal_.get(Calendar.MONTH);
    	int fDay = startCal_.get(Calendar.DAY_OF_MONTH);

    	//終了日に日にちを加える
    	cal.add(Calendar.DAY_OF_MONTH,  span_ - 1);

    	//終了日の年月日取得
    	int tYear = cal.get(Calendar.YEAR);
    	int tMonth = cal.get(Calendar.MONTH);
    	int tDay = cal.get(Calendar.DAY_OF_MONTH);

    	//文字列生成
    	buf.append(fYear + "年" + (fMonth + 1) + "月");

    	if(fYear != tYear || fMonth != tMonth) {
    		buf.append("　～　" + tYear + "年" + (tMonth + 1) + "月");
    	}
    	return buf.toString();
    }

    /**
     * Expects getInstance to have set startCal_ and span_, since both are read here through
     * getYMDText and showCalendar. The room and facility lookups share one try, so an SQLException
     * in the first skips the second as well; the error is logged and each name falls back to an
     * empty string. The labels, title and a freshly built calendar panel then follow the new
     * state.
     */
    public void setPatient(Patient pat, boolean isPrescription){
    	this.patient_ = pat;
    	isPrescription_ = isPrescription;

    	Yakurekibo2 yaku2 = null;
    	UserEstablishBean establish = null;
    	try {
    		//患者IDから病室情報を取得する
    		Yakurekibo2JpaController jpa = new Yakurekibo2JpaController();
    		// The key is the code of the patient just stored, so a null pat fails here with a
    		// NullPointerException, which the SQLException catch does not handle.
    		yaku2 = jpa.selectYakurekibo2ByPatientCd(this.patient_.getPatientCd());

    		//施設情報を取得する
    		establish = UserEstablishDAO.select();
		} catch (SQLException ex) {
			Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}

    	// Both names are normalized to non-null text, so the labels below get an empty string
    	// rather than null.
    	if(yaku2 != null && yaku2.getByousitsu() != null){
    		byoushitsu_ = yaku2.getByousitsu();
    	}else{
    		byoushitsu_ = "";
    	}

    	if(establish != null && establish.getName() != null){
    		shisetsu_ = establish.getName();
    	}else{
    		shisetsu_ = "";
    	}

    	byoushitsuLabel.setText(byoushitsu_);
    	patientNameLabel.setText(patient_.getName());
    	// Reads startCal_ and span_, so the range label matches the values getInstance applied.
    	ymdLabel.setText(getYMDText());
    	shisetsuLabel.setText(shisetsu_);

    	if(isPrescription_){
    	}

    	this.setTitle("投薬カレンダー登録");

    	//カレンダーの呼び出し
    	showCalendar();
    }

    /**
     * Generated layout with three regions. The north strip holds four bottom-bordered cells for
     * room, patient name, date range and facility; the scroll pane in the center holds jPanel2,
     * and the buttons form a column in the east. Label and button texts come from the
     * application's ResourceMap, keyed by component name plus ".text". jPanel2 is created as a
     * MedicineCalendar10DaysSmallPanel but serves only as the container that showCalendar clears
     * and refills.
     */
    @SuppressWarnings("unchecked")
	private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        byoushitsuLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        patientNameLabel = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        ymdLabel = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        shisetsuLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel2 = new MedicineCalendar10DaysSmallPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        previousDayBut = new javax.swing.JButton();
        forwardDayBut = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        previousBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        saveBut = new javax.swing.JButton();

        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(906, 600));
        jPanel3.setName("jPanel3");
        jPanel3.setPreferredSize(new java.awt.Dimension(890, 25));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 1));

        jPanel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5");
        jPanel5.setPreferredSize(new java.awt.Dimension(130, 20));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 4));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineCalendarIFrame.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(30, 13));
        jPanel5.add(jLabel1);

        byoushitsuLabel.setText(resourceMap.getString("byoushitsuLabel.text")); // NOI18N
        byoushitsuLabel.setName("byoushitsuLabel"); // NOI18N
        byoushitsuLabel.setPreferredSize(new java.awt.Dimension(90, 13));
        jPanel5.add(byoushitsuLabel);

        jPanel3.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel6.setName("jPanel6");
        jPanel6.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jPanel12.setName("jPanel12");
        jPanel12.setPreferredSize(new java.awt.Dimension(110, 15));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        patientNameLabel.setText(resourceMap.getString("patientNameLabel.text")); // NOI18N
        patientNameLabel.setName("patientNameLabel"); // NOI18N
        jPanel12.add(patientNameLabel);

        jPanel6.add(jPanel12);

        jPanel11.setName("jPanel11");
        jPanel11.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 1));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel11.add(jLabel4);

        jPanel6.add(jPanel11);

        jPanel3.add(jPanel6);

        jPanel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel7.setName("jPanel7");
        jPanel7.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 4));

        ymdLabel.setText(resourceMap.getString("ymdLabel.text")); // NOI18N
        ymdLabel.setName("ymdLabel"); // NOI18N
        jPanel7.add(ymdLabel);

        jPanel3.add(jPanel7);

        jPanel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel8.setName("jPanel8");
        jPanel8.setPreferredSize(new java.awt.Dimension(232, 20));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 4));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel8.add(jLabel6);

        shisetsuLabel.setText(resourceMap.getString("shisetsuLabel.text")); // NOI18N
        shisetsuLabel.setName("shisetsuLabel"); // NOI18N
        jPanel8.add(shisetsuLabel);

        jPanel3.add(jPanel8);

        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);

        // The horizontal bar is never shown while the vertical one always is; initScrollBar still
        // sets the horizontal bar's value to 0.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(760, 480));
        jPanel2.setName("jPanel2");
        // A 1 by 1 grid makes the single calendar panel added by showCalendar take the whole of
        // jPanel2.
        jPanel2.setLayout(new java.awt.GridLayout(1, 1));

        jScrollPane1.setViewportView(jPanel2);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.setName("jPanel4");
        jPanel4.setPreferredSize(new java.awt.Dimension(130, 480));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 20));

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new java.awt.Dimension(90, 325));
        // Seven rows match the seven children added below: the day-step pair, the span-step pair,
        // then print, preview, export, back and save.
        jPanel1.setLayout(new java.awt.GridLayout(7, 1, 0, 3));

        jPanel9.setName("jPanel9");
        // Holds the one-day back and forward buttons side by side; jPanel10 does the same for the
        // span-sized steps.
        jPanel9.setLayout(new java.awt.GridLayout(1, 2));

        previousDayBut.setText(resourceMap.getString("previousDayBut.text")); // NOI18N
        previousDayBut.setFocusable(false);
        previousDayBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        previousDayBut.setName("previousDayBut"); // NOI18N
        previousDayBut.setPreferredSize(new java.awt.Dimension(60, 21));
        previousDayBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousDayButActionPerformed(evt);
            }
        });

        jPanel9.add(previousDayBut);

        forwardDayBut.setText(resourceMap.getString("forwardDayBut.text")); // NOI18N
        forwardDayBut.setFocusable(false);
        forwardDayBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        forwardDayBut.setName("forwardDayBut"); // NOI18N
        forwardDayBut.setPreferredSize(new java.awt.Dimension(60, 21));
        forwardDayBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardDayButActionPerformed(evt);
            }
        });

        jPanel9.add(forwardDayBut);

        jPanel1.add(jPanel9);

        jPanel10.setName("jPanel10");
        jPanel10.setLayout(new java.awt.GridLayout(1, 2));

        previousBut.setText(resourceMap.getString("previousBut.text")); // NOI18N
        previousBut.setFocusable(false);
        previousBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        previousBut.setName("previousBut"); // NOI18N
        previousBut.setPreferredSize(new java.awt.Dimension(29, 21));
        previousBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButActionPerformed(evt);
            }
        });

        jPanel10.add(previousBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setFocusable(false);
        forwardBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(60, 21));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });

        jPanel10.add(forwardBut);

        jPanel1.add(jPanel10);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setFocusable(false);
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });

        jPanel1.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setFocusable(false);
        previewBut.setName("previewBut"); // NOI18N
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });

        jPanel1.add(previewBut);

        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setFocusable(false);
        writeBut.setName("writeBut"); // NOI18N
        writeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });

        jPanel1.add(writeBut);

        backBut.setText(resourceMap.getString("backBut.text")); // NOI18N
        backBut.setFocusable(false);
        backBut.setName("backBut"); // NOI18N
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });

        jPanel1.add(backBut);

        saveBut.setText(resourceMap.getString("saveBut.text")); // NOI18N
        saveBut.setFocusable(false);
        saveBut.setName("saveBut"); // NOI18N
        saveBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });

        jPanel1.add(saveBut);

        jPanel4.add(jPanel1);

        getContentPane().add(jPanel4, java.awt.BorderLayout.EAST);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the frame, hands it to HukuyakuUtil.getBackWardFrame, then disposes the shared
     * instance and clears own_, so the next getInstance builds a new frame. evt is not read, which
     * lets doReturn call this with null.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
    	this.setVisible(false);

		HukuyakuUtil.getBackWardFrame(this);

    	own_.dispose();
    	own_ = null;
    }//GEN-LAST:event_backButActionPerformed

    /**
     * Saving goes through the panel, so setPatient must have run. The frame is then hidden,
     * disposed and own_ cleared, so the next getInstance constructs a new frame.
     */
    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed

    	((MedicineCalendarLargePanel)touyakuPanel_).save();

    	backButActionPerformed(evt);
    }//GEN-LAST:event_saveButActionPerformed

    /**
     * Exports the calendar as tab-separated text: a heading row, a sign row, one row per entry of
     * the panel's three show lists in turn, and a final memo row. The first four columns hold a
     * running number and obj[1] to obj[3]; obj[0] is not written, and day data starts at obj[4].
     * With youhou each day spans five cells, without it one, so the padding differs between the
     * two branches.
     */
    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
    	//ファイルのエクスポート
		FileOutputStream outputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		BufferedWriter bufWriter = null;

		String text = "";

		File file = null;

		boolean overWrite = false;

		// Shows the save dialog until confirmOverwrite accepts the chosen file; cancelling at any
		// point returns without writing. Each new chooser is given the previous choice, and the
		// choice is passed through addExtension with ".txt".
		do{
			ExportSaveChooser esc = new ExportSaveChooser(file, 150);
			esc.setDialogTitle("名前を付けて保存");
			int result = esc.showSaveDialog(this);
			if(result != JFileChooser.APPROVE_OPTION){
				return;
			}else{
				file = esc.getSelectedFile();
				file = ExportSaveChooser.addExtension(file, ".txt");
				overWrite = ExportSaveChooser.confirmOverwrite(file);	//上書き確認
			}
			esc.setCurrentPath(esc.getCurrentDirectory(), 150);
		}while(!overWrite);


		try {

			// Text is encoded as MS932. Closing bufWriter in finally also closes the writer and
			// stream it wraps; the separate outputStreamWriter and outputStream locals stay null,
			// so their close branches do nothing.
			bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));

			if(isYouhouAri_){//容法あり

				StringBuffer buf = new StringBuffer();

				List<CalendarHeaderYouhouAriLargePanel> youhouList = ((MedicineCalendarLargePanel)touyakuPanel_).getYouhouAriPanelList_();
				List<CalendarMemoYouhouAriPanel> memoList = ((MedicineCalendarLargePanel)touyakuPanel_).getMemoYouhouAriPanelList_();

				// Four tabs skip the four leading columns, and each heading is followed by five
				// tabs so it lines up over its day's five cells.
				buf.append(TAB + TAB + TAB + TAB);

				//ヘッダー生成
				for(int i = 0; i < youhouList.size(); i++){
					CalendarHeaderYouhouAriLargePanel panel = youhouList.get(i);
					buf.append(panel.getExportStr() + TAB + TAB + TAB + TAB + TAB);
				}
				//改行コードの置換　ＯＳ依存の改行コード($n)につきます
				bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
				// The replace just before turns CRLF and LF inside cell text into a lone CR, so
				// only this newLine, which writes the platform separator, ends the row; for
				// example "a\r\nb" is written as "a\rb".
				bufWriter.newLine();

				buf = new StringBuffer();
				buf.append(TAB);

				// The sign row has one leading tab, then the panel's sign string as it stands.
				buf.append(	((MedicineCalendarLargePanel)touyakuPanel_).getSignStr());

				//改行コードの置換　ＯＳ依存の改行コード($n)につきます
				bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
				bufWriter.newLine();

				buf = new StringBuffer();

				//内用のエクスポート
				List<Object[]> list1 = ((MedicineCalendarLargePanel)touyakuPanel_).getShowList1();
				// Row numbers are 1-based (i + 1); the fourth column drops LF characters from
				// obj[3] for internal entries.
				for(int i = 0; i < list1.size(); i++) {
					Object[] obj = list1.get(i);
    				buf.append(i+1 + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[3]).replace("\n", "") + TAB);

					// One pass per day slot, obj.length - 4 of them, so an 18-element row gives 14
					// days. A null slot becomes five empty cells; a non-null internal slot is
					// written as objToString returns it, with no tabs added here.
					for(int j = 0; j < obj.length - 4; j++) {
						Object data = obj[4+j];
						if(data != null) {
	    					buf.append(HukuyakuUtil.objToString(data));
						}else{
							buf.append(TAB + TAB + TAB + TAB + TAB);
						}
					}

					//改行コードの置換　ＯＳ依存の改行コード($n)につきます
					bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
					bufWriter.newLine();
					buf = new StringBuffer();
				}

				//外用のエクスポート
				List<Object[]> list2 = ((MedicineCalendarLargePanel)touyakuPanel_).getShowList2();
				for(int i = 0; i < list2.size(); i++) {
					Object[] obj = list2.get(i);
    				buf.append(i+1 + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
    				// External rows leave the fourth column empty and do not read obj[3].
    				buf.append(TAB);

					for(int j = 0; j < obj.length - 4; j++) {
						Object data = obj[4+j];
						if(data != null) {
	    					// For external and injection rows a filled slot is followed by five
	    					// tabs, the same width as an empty one.
	    					buf.append(HukuyakuUtil.objToString(data) + TAB + TAB + TAB + TAB + TAB);
						}else{
							buf.append(TAB + TAB + TAB + TAB + TAB);
						}
					}

					//改行コードの置換　ＯＳ依存の改行コード($n)につきます
					bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
					bufWriter.newLine();
					buf = new StringBuffer();
				}

				//注射のエクスポート
				List<Object[]> list3 = ((MedicineCalendarLargePanel)touyakuPanel_).getShowList3();
				for(int i = 0; i < list3.size(); i++) {
					Object[] obj = list3.get(i);
    				buf.append(i+1 + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
    				// Injection rows keep obj[3] with its line breaks, which the row-level replace
    				// then turns into CR.
    				buf.append(HukuyakuUtil.objToString(obj[3]) + TAB);

					for(int j = 0; j < obj.length - 4; j++) {
						Object data = obj[4+j];
						if(data != null) {
	    					buf.append(HukuyakuUtil.objToString(data) + TAB + TAB + TAB + TAB + TAB);
						}else{
							buf.append(TAB + TAB + TAB + TAB + TAB);
						}
					}

					//改行コードの置換　ＯＳ依存の改行コード($n)につきます
					bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
					bufWriter.newLine();
					buf = new StringBuffer();
				}

				//備考欄のエクスポート
				buf.append(TAB);

				// The memo row is one tab, the panel's memo with LF removed, three tabs, then each
				// memo panel's current text followed by five tabs so it sits under its day.
				buf.append( ((MedicineCalendarLargePanel)touyakuPanel_).getMemoStr().replace("\n", "") + TAB + TAB + TAB);

				for(int i = 0; i < memoList.size(); i++){
					CalendarMemoYouhouAriPanel panel = memoList.get(i);
					buf.append(panel.getCurrentMemo() + TAB);
					buf.append(TAB + TAB + TAB + TAB);
				}

				//改行コードの置換　ＯＳ依存の改行コード($n)につきます
				bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
				bufWriter.newLine();
				buf = new StringBuffer();
			}else{//容法なし

				// No-youhou branch: each day is a single cell, so headings, slots and memos each
				// carry one trailing tab.
				StringBuffer buf = new StringBuffer();

				List<CalendarHeaderYouhouNashiLargePanel> youhouList =
						((MedicineCalendarLargePanel)touyakuPanel_).getYouhouNashiPanelList_();

				List<CalendarMemoYouhouNashiPanel> memoList =
						((MedicineCalendarLargePanel)touyakuPanel_).getMemoYouhouNashiPanelList_();


				//ヘッダー生成
				buf.append(TAB + TAB + TAB + TAB);
				for(int i = 0; i < youhouList.size(); i++){
					CalendarHeaderYouhouNashiLargePanel panel = youhouList.get(i);
					buf.append(panel.getExportStr() + TAB);
				}

				//改行コードの置換　ＯＳ依存の改行コード($n)につきます
				bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
				bufWriter.newLine();
				buf = new StringBuffer();

				buf.append(TAB);
				buf.append(	((MedicineCalendarLargePanel)touyakuPanel_).getSignStr());

				//改行コードの置換　ＯＳ依存の改行コード($n)につきます
				bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
				bufWriter.newLine();
				buf = new StringBuffer();

				//内用のエクスポート
				List<Object[]> list1 = ((MedicineCalendarLargePanel)touyakuPanel_).getShowList1();
				for(int i = 0; i < list1.size(); i++) {
					Object[] obj = list1.get(i);
    				buf.append(i+1 + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[3]).replace("\n", "") + TAB);
					for(int j = 0; j < obj.length - 4; j++) {
						Object data = obj[4+j];
						if(data != null) {
	    					buf.append(HukuyakuUtil.objToString(data) + TAB);
						}else{
							buf.append(TAB);
						}
					}

					//改行コードの置換　ＯＳ依存の改行コード($n)につきます
					bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
					bufWriter.newLine();
					buf = new StringBuffer();
				}


				//外用のエクスポート
				List<Object[]> list2 = ((MedicineCalendarLargePanel)touyakuPanel_).getShowList2();
				for(int i = 0; i < list2.size(); i++) {
					Object[] obj = list2.get(i);
    				buf.append(i+1 + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
    				buf.append(TAB);
					for(int j = 0; j < obj.length - 4; j++) {
						Object data = obj[4+j];
						if(data != null) {
	    					buf.append(HukuyakuUtil.objToString(data) + TAB);
						}else{
							buf.append(TAB);
						}
					}

					//改行コードの置換　ＯＳ依存の改行コード($n)につきます
					bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
					bufWriter.newLine();
					buf = new StringBuffer();
				}

				//注射のエクスポート
				List<Object[]> list3 = ((MedicineCalendarLargePanel)touyakuPanel_).getShowList3();
				for(int i = 0; i < list3.size(); i++) {
					Object[] obj = list3.get(i);
    				buf.append(i+1 + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
    				buf.append(HukuyakuUtil.objToString(obj[3]) + TAB);
					for(int j = 0; j < obj.length - 4; j++) {
						Object data = obj[4+j];
						if(data != null) {
	    					buf.append(HukuyakuUtil.objToString(data) + TAB);
						}else{
							buf.append(TAB);
						}
					}

					//改行コードの置換　ＯＳ依存の改行コード($n)につきます
					bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
					bufWriter.newLine();
					buf = new StringBuffer();
				}
				//備考空エクスポート
				buf.append(TAB);
				// Here the memo row is a tab, the memo without LF and three tabs in total, then
				// each memo panel's text plus one tab.
				buf.append(((MedicineCalendarLargePanel)touyakuPanel_).getMemoStr().replace("\n", "") + TAB);
				buf.append(TAB + TAB);

				//備考欄エクスポート
				for(int i = 0; i < memoList.size(); i++){
					CalendarMemoYouhouNashiPanel panel = memoList.get(i);
					buf.append(panel.getCurrentMemo() + TAB);
				}

				//改行コードの置換　ＯＳ依存の改行コード($n)につきます
				bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
				bufWriter.newLine();
				buf = new StringBuffer();

			}

			// Flushing before the success message means the text has been passed to the file
			// stream when the user is told it is done. Any exception in the try, not only an I/O
			// one, leads to the warning below, and a partly written file is left as it is.
			bufWriter.flush();
			javax.swing.JOptionPane.showMessageDialog(this, Message.INFO_M00001, "完了", javax.swing.JOptionPane.INFORMATION_MESSAGE);


		}catch (Exception ex){
			String message = "このボリュームには書き込めません。\n" +
			"ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n"
			+"\nTEXTファイルを書き込めません。";
			javax.swing.JOptionPane.showMessageDialog(this, message, "エラー", javax.swing.JOptionPane.WARNING_MESSAGE);
			//ログ
			Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}finally{
			// Each close has its own try, so a failure in one is logged without skipping the
			// others.
			try {
				if(bufWriter != null) bufWriter.close();
			} catch (IOException ex) {
				Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
			try {
				if(outputStreamWriter != null) outputStreamWriter.close();
			} catch (IOException ex) {
				Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
			try {
				if(outputStream != null) outputStream.close();
			} catch (IOException ex) {
				Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

    }//GEN-LAST:event_writeButActionPerformed

    /**
     * Moves the start back one day and rebuilds the panel, with the frame hidden during the redraw
     * and shown again afterwards. The queued task then focuses the scroll pane and scrolls to its
     * top-left corner, on top of the reset that initScrollBar queues.
     */
    private void previousDayButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousDayButActionPerformed
    	this.setVisible(false);
        startCal_.add(Calendar.DAY_OF_MONTH, -1);
        ymdLabel.setText(getYMDText());
        ( (MedicineCalendarLargePanel)touyakuPanel_ ).redraw();
        touyakuPanel_.repaint();
        this.setVisible(true);
        MedicineCalendarIFrame.initScrollBar();
        javax.swing.SwingUtilities.invokeLater(new Runnable(){

			public void run() {
				jScrollPane1.requestFocus();
				jScrollPane1.scrollRectToVisible(new java.awt.Rectangle(0, 0, 0, 0));
			}

		});

    }//GEN-LAST:event_previousDayButActionPerformed

    /**
     * The same one-day step forward, without hiding the frame or calling repaint.
     */
    private void forwardDayButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardDayButActionPerformed
        startCal_.add(Calendar.DAY_OF_MONTH, 1);
        ymdLabel.setText(getYMDText());
        ( (MedicineCalendarLargePanel)touyakuPanel_ ).redraw();
        MedicineCalendarIFrame.initScrollBar();
        javax.swing.SwingUtilities.invokeLater(new Runnable(){

			public void run() {
				jScrollPane1.requestFocus();
				jScrollPane1.scrollRectToVisible(new java.awt.Rectangle(0, 0, 0, 0));
			}

		});
    }//GEN-LAST:event_forwardDayButActionPerformed

    /**
     * Moves the start forward a whole span, so the new range begins on the day after the old end:
     * with span 14 the start advances 14 days. This queued task only requests focus; the scroll
     * reset comes from initScrollBar.
     */
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        startCal_.add(Calendar.DAY_OF_MONTH, span_);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel)touyakuPanel_).redraw();
        touyakuPanel_.repaint();
        MedicineCalendarIFrame.initScrollBar();
        javax.swing.SwingUtilities.invokeLater(new Runnable(){

			public void run() {
				jScrollPane1.requestFocus();
			}

		});
    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * Moves the start back a whole span, e.g. 14 days for a 14-day span, then redraws and scrolls
     * to the top-left like the one-day handlers.
     */
    private void previousButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousButActionPerformed
        startCal_.add(Calendar.DAY_OF_MONTH, -span_);
        ymdLabel.setText(getYMDText());
        ( (MedicineCalendarLargePanel)touyakuPanel_ ).redraw();
        touyakuPanel_.repaint();
        MedicineCalendarIFrame.initScrollBar();
        javax.swing.SwingUtilities.invokeLater(new Runnable(){

			public void run() {
				jScrollPane1.requestFocus();
				jScrollPane1.scrollRectToVisible(new java.awt.Rectangle(0, 0, 0, 0));
			}

		});
    }//GEN-LAST:event_previousButActionPerformed

    /**
     * Print and preview share print, which differs only in where the finished layout goes.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed

		print(false);

    }//GEN-LAST:event_printButActionPerformed

    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed

		print(true);

    }//GEN-LAST:event_previewButActionPerformed

    //カレンダーモードによってカレンダーの種類と日付の設定をする
    private void showCalendar(){

    	// jPanel2 stays hidden from removeAll until the new panel has been added; removeAll drops
    	// the previous calendar panel.
    	jPanel2.setVisible(false);
    	jPanel2.removeAll();

    	// Both branches build the same panel class with the same arguments, including
    	// isYouhouAri_. The panel receives the startCal_ object itself, the one the navigation
    	// handlers later move with add.
    	if(isYouhouAri_){
			touyakuPanel_ = new MedicineCalendarLargePanel();
			((MedicineCalendarLargePanel)touyakuPanel_).setPatient(patient_, startCal_, span_, isYouhouAri_);
		}else {
			touyakuPanel_ = new MedicineCalendarLargePanel();
			((MedicineCalendarLargePanel)touyakuPanel_).setPatient(patient_, startCal_, span_, isYouhouAri_);
		}

    	jPanel2.add(touyakuPanel_);
    	jPanel2.setVisible(true);

    }
    
    /**
     * Resets both scroll bars of the shared frame to 0. The anonymous Runnable's fields are
     * initialized when it is created, during this call, so own_ must already be non-null; only the
     * setValue calls wait for the event thread.
     */
    public static void initScrollBar(){
    	javax.swing.SwingUtilities.invokeLater(new Runnable(){
    		javax.swing.JScrollBar vBar = own_.jScrollPane1.getVerticalScrollBar();
    		javax.swing.JScrollBar hBar = own_.jScrollPane1.getHorizontalScrollBar();
			public void run() {
				vBar.setValue(0);
				hBar.setValue(0);
			}

		});
    }

    /**
     * 印刷ボタン押下とプレビュー押下の処理
     * @param isPreview　true = プレビュー , false = 印刷
     */
    private void print(boolean isPreview){

		//事業所情報
		UserEstablishBean ue = null;
		// Looks up the facility and the patient's Yakurekibo2 record in separate tries, so either
		// may be null when passed to the layout after a logged SQLException. Nothing is printed or
		// previewed when all three medication groups are empty.
		try {
			ue = UserEstablishDAO.select();
		} catch (SQLException ex) {
			Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}

		//薬歴簿から病室情報を取得
		Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
		Yakurekibo2 yak2 = null;
		try {
			yak2 = yak2Con.selectYakurekibo2ByPatientCd(patient_.getPatientCd());
		} catch (SQLException ex) {
			Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}

		//印刷データの取得
		Vector<HashMap> vTCData = ((MedicineCalendarLargePanel)touyakuPanel_).getTouyakuDatas();

		// getTouyakuDatas yields four maps in this order: internal, external, injection, memo. The
		// loops below look up keys 0 to size() - 1, so each map needs consecutive keys from 0 and,
		// for the first three, a String in element 0 of each row.
		HashMap<Integer, Object[]> hNAIY = vTCData.get(0);
		HashMap<Integer, Object[]> hGAIY = vTCData.get(1);
		HashMap<Integer, Object[]> hCYUS = vTCData.get(2);
		HashMap<Integer, String> hMEMO = vTCData.get(3);

		//投薬内容が空のときデータなしダイアログ表示
		boolean nFlag = true;
		// Each flag starts true and turns false once any entry has a non-empty first element, e.g.
		// one filled row out of ten in the injection map clears cFlag.
		boolean gFlag = true;
		boolean cFlag = true;
		boolean mFlag = true;

		//内服
		for (int i = 0; i < hNAIY.size(); i++) {
			Object[] gObj = hNAIY.get(i);
			if (!((String)gObj[0]).equals("")) {
				nFlag = false;
			}
		}
		//外用
		for (int i = 0; i < hGAIY.size(); i++) {
			Object[] gObj = hGAIY.get(i);
			if (!((String)gObj[0]).equals("")) {
				gFlag = false;
			}
		}
		//注射
		for (int i = 0; i < hCYUS.size(); i++) {
			Object[] gObj = hCYUS.get(i);
			if (!((String)gObj[0]).equals("")) {
				cFlag = false;
			}
		}
		//備考
		for (int i = 0; i < hMEMO.size(); i++) {
			String gObj = hMEMO.get(i);
			if (!gObj.equals("")) {
				mFlag = false;
			}
		}

		//データなしダイアログの表示
		if (nFlag && gFlag && cFlag) {
			//データなし確認ダイアログ
			javax.swing.JOptionPane.showMessageDialog(this, "対象となるデータが存在しません。");
			// Only the three medication flags decide this, so a calendar holding memo text alone
			// still ends here with the no-data message.
			return;
		}

		//容法なしかつ月単位形式の場合は月単位形式で印刷
		if(!isYouhouAri_ && isMonthForm_){

			// The month-form layout is used only without youhou and with isMonthForm_ set; every
			// other combination goes to PrintLayoutTouyakuCalendar, which also receives
			// isYouhouAri_.
			jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendarMonthForm pltc =
                new jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendarMonthForm();
			// The data is fetched again from the panel rather than reused from vTCData. The date
			// label text, the sign and memo strings and the start day in milliseconds go to the
			// layout along with the two lookups.
			pltc.print(((MedicineCalendarLargePanel)touyakuPanel_).getTouyakuDatas(),
					ymdLabel.getText(),
					((MedicineCalendarLargePanel)touyakuPanel_).getSignStr(),
					((MedicineCalendarLargePanel)touyakuPanel_).getMemoStr(),
					startCal_.getTimeInMillis(),
					patient_, yak2, ue);

			// Preview hands the prepared layout to a PrintPreviewDlg on the main frame; otherwise
			// DoPrint runs, and a PrintException is only logged, so the user gets no message.
			if(isPreview){
		        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
			    oPrevDlg.setPrintLayout(pltc);
			    oPrevDlg.setVisible(true);
			}else{
				try {
					pltc.DoPrint();
				} catch (javax.print.PrintException ex) {
					Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}else{

			PrintLayoutTouyakuCalendar pltc =
			                new PrintLayoutTouyakuCalendar();

			pltc.print(((MedicineCalendarLargePanel)touyakuPanel_).getTouyakuDatas(),
					ymdLabel.getText(),
					((MedicineCalendarLargePanel)touyakuPanel_).getSignStr(),
					((MedicineCalendarLargePanel)touyakuPanel_).getMemoStr(),
					startCal_.getTimeInMillis(),
					isYouhouAri_,
					patient_, yak2, ue);

			if(isPreview){
		        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
			    oPrevDlg.setPrintLayout(pltc);
			    oPrevDlg.setVisible(true);
			}else{
				try {
					pltc.DoPrint();
				} catch (javax.print.PrintException ex) {
					Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
    }


		// 変数宣言部 //////////////////////////////////////////////////////////////////////
		private javax.swing.JButton backBut;
		private javax.swing.JLabel byoushitsuLabel;
		private javax.swing.JButton forwardBut;
		private javax.swing.JButton forwardDayBut;
		private javax.swing.JLabel jLabel1;
		private javax.swing.JLabel jLabel4;
		private javax.swing.JLabel jLabel6;
		private javax.swing.JPanel jPanel1;
		private javax.swing.JPanel jPanel10;
		private javax.swing.JPanel jPanel11;
		private javax.swing.JPanel jPanel12;
		/**
		 * Declared as JPanel but created as MedicineCalendar10DaysSmallPanel in initComponents;
		 * showCalendar uses it only as the holder for the large panel.
		 */
		private javax.swing.JPanel jPanel2;
		private javax.swing.JPanel jPanel3;
		private javax.swing.JPanel jPanel4;
		private javax.swing.JPanel jPanel5;
		private javax.swing.JPanel jPanel6;
		private javax.swing.JPanel jPanel7;
		private javax.swing.JPanel jPanel8;
		private javax.swing.JPanel jPanel9;
		/**
		 * Read through own_ by the static initScrollBar, so the scroll bars reset are those of the
		 * shared instance.
		 */
		private javax.swing.JScrollPane jScrollPane1;
		private javax.swing.JLabel patientNameLabel;
		private javax.swing.JButton previewBut;
		private javax.swing.JButton previousBut;
		private javax.swing.JButton previousDayBut;
		private javax.swing.JButton printBut;
		private javax.swing.JButton saveBut;
		private javax.swing.JLabel shisetsuLabel;
		private javax.swing.JButton writeBut;
		private javax.swing.JLabel ymdLabel;
		// 変数宣言終了部 //////////////////////////////////////////////////////////////////////

	@Override
	public boolean canReturn() {
		// Return is always allowed; doReturn runs the back button's path.
		return true;
	}

	/**
	 * Calls the back handler with a null event, so the frame is hidden, disposed and own_ cleared.
	 */
	@Override
	public void doReturn() {
		backButActionPerformed(null);
	}

	@Override
	public boolean canPrint() {
		return true;
	}

	/**
	 * Prints directly through print(false), never the preview.
	 */
	@Override
	public void doPrint() {
		printButActionPerformed(null);
	}

	/**
	 * 摘要:カレンダー内容の保存
	 */
	@Override
	public void doSave() {
		((MedicineCalendarLargePanel)touyakuPanel_).save();
	}

	/**
	 * Reports unsaved changes whatever the panel holds. doSave above saves without closing the
	 * frame, unlike the save button.
	 */
	@Override
	public boolean isChanged() {
		return true;
	}
}
