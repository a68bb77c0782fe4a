/*
 * Shows a patient's medication calendar in one shared internal frame. The user can page through
 * dates, save, print or preview the calendar, and export it as tab-separated text. getInstance
 * creates or resets the shared frame and stores the start date, day span and display flags.
 * setPatient must be called next: it loads the room and facility names, fills the header labels
 * and builds the calendar panel through showCalendar. Every handler after that works on the panel
 * held in touyakuPanel_, cast to MedicineCalendarLargePanel, and leaving through the back or save
 * button clears the shared instance.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Rectangle;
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

import javax.print.PrintException;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendar;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendarMonthForm;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Internal frame that holds the calendar panel in a scroll pane, with header labels above and a
 * column of navigation, print, export, save and return buttons on the right; the menu hooks it
 * overrides call the same handlers.
 */
public class MedicineCalendarIFrame extends MaximizableUseMenuIFrameAdapter {

        //ユーザーコントロールのパネル
    JPanel touyakuPanel_ = null;
    //病室
    private String byoushitsu_ = "";
    //施設名
    private String shisetsu_ = "";
    //患者
    private Patient patient_ = null;
    //開始日時
    private Calendar startCal_ = null;
    //表示日数
    private int span_ = 0;
    //用法あり フラグ
    private boolean isYouhouAri_ = true;
    //月形式フラグ
    private boolean isMonthForm_ = true;
    //持参薬表示フラグ
    private boolean isShowJisanyaku_ = false;
    //処方か使用薬か
    private boolean isPrescription_ = true;
    //インスタンス
    private static MedicineCalendarIFrame own_ = null;
    //TAB文字
    private static final String TAB = "\t";
    public static final int IT_CAL14_LRG = 14;
    public static final int IT_CAL14_SML = 15;
    public static final int IT_CAL30_LRG = 30;
    public static final int IT_CAL30_SML = 31;
    public static final int IT_CAL10_LRG = 10;
    public static final int IT_CAL10_SML = 11;

    /** Creates new form MedicineCalendarIFrame */
    public MedicineCalendarIFrame(int span, Calendar start, boolean isYouhouAri,
            boolean isMonthForm, boolean isShowJisanyaku) {
        // Builds the widgets first, so the magnification step and the scroll pane setup below have
        // components to act on.
        initComponents();

        // When magnification is on, the whole frame is rescaled and then packed again so its size
        // fits the scaled components.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
            pack();
        }

        //表示日数
        span_ = span;
        //開始日時
        startCal_ = start;
        //用法あり フラグ
        isYouhouAri_ = isYouhouAri;
        //月形式フラグ
        isMonthForm_ = isMonthForm;
        //持参薬表示フラグ
        isShowJisanyaku_ = isShowJisanyaku;

        // Scroll arrows move 10 pixels per click on each axis instead of the default step.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);

    }

    /**
     * Returns the one shared frame and creates it on first use. When it already exists, initComp
     * clears its fields and the arguments are then written back, so patient_ and touyakuPanel_
     * stay null until setPatient is called again.
     */
    public static MedicineCalendarIFrame getInstance(int span, Calendar start, boolean isYouhouAri,
            boolean isMonthForm, boolean isShowJisanyaku) {

        if (own_ == null) {
            // A new frame takes its settings through the constructor, so only the reuse branch
            // needs initComp.
            own_ = new MedicineCalendarIFrame(span, start, isYouhouAri, isMonthForm, isShowJisanyaku);

        } else {
            //インスタンスがnullでない場合
            own_.initComp();
            //表示日数
            own_.span_ = span;

            //開始日時
            own_.startCal_ = start;
            //用法あり フラグ
            own_.isYouhouAri_ = isYouhouAri;
            //月形式フラグ
            own_.isMonthForm_ = isMonthForm;
            //持参薬表示フラグ
            own_.isShowJisanyaku_ = isShowJisanyaku;

            // Reapplied on reuse with the same 10-pixel step the constructor sets.
            own_.jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
            own_.jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);


        }
        // Queued only after own_ is assigned, because initScrollBar reads the scroll bars of own_
        // and not of a frame passed to it.
        initScrollBar();
        // The caller receives the same object on every call until back or save clears own_.
        return own_;
    }

    /**
     * Returns the instance fields to their declared defaults; isShowJisanyaku_ is left as it was,
     * and getInstance overwrites it right after this call.
     */
    private void initComp() {
        //ユーザーコントロールのパネル
        touyakuPanel_ = null;
        //病室
        byoushitsu_ = "";
        //施設名
        shisetsu_ = "";
        //患者
        patient_ = null;
        //開始日時
        startCal_ = null;
        //表示日数
        span_ = 0;
        //用法あり フラグ
        isYouhouAri_ = true;
        //月形式フラグ
        isMonthForm_ = true;
        //処方か使用薬かのフラグ
        isPrescription_ = true;
    }

    /**
     * 年、月、日のみCalendarオブジェクトを生成して帰す。
     * @param cal
     * @return
     */
    private Calendar setCalYMD(Calendar cal) {

        // Starts from the current moment, then overwrites the time fields with zero and the date
        // fields with those of cal. The result is a new Calendar at midnight of the same day, so
        // add calls on it leave cal untouched.
        Calendar resultCal = Calendar.getInstance();

        resultCal.set(Calendar.HOUR_OF_DAY, 0);
        resultCal.set(Calendar.MINUTE, 0);
        resultCal.set(Calendar.SECOND, 0);
        resultCal.set(Calendar.MILLISECOND, 0);

        // Only year, month and day are copied, so the input's hour, minute and seconds never reach
        // the result.
        resultCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        resultCal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        resultCal.set(Calendar.DATE, cal.get(Calendar.DATE));
        return resultCal;
    }

    /**
     * 日付ラベル用の文字列を生成
     * @return
     */
    private String getYMDText() {

        StringBuffer buf = new StringBuffer();

        // Works on a copy so that stepping to the last day does not shift startCal_, which the
        // navigation buttons and the panel still use.
        Calendar cal = setCalYMD(startCal_);

        // The start fields come from startCal_ itself; the copy is used only for the end of the
        // range.
        int fYear = startCal_.get(Calendar.YEAR);
        int fMonth = startCal_.get(Calendar.MONTH);
        int fDate = startCal_.get(Calendar.DATE);

        // The range includes the start day, so the last day is span_ - 1 days later. With span_ 14
        // and a start on the 25th of a 31-day month, the end falls on the 7th of the next month.
        cal.add(Calendar.DAY_OF_MONTH, span_ - 1);

        int tYear = cal.get(Calendar.YEAR);
        int tMonth = cal.get(Calendar.MONTH);
        int tDate = cal.get(Calendar.DATE);

        // Calendar months are zero-based, hence the +1 for display.
        buf.append(fYear + "年" + (fMonth + 1) + "月");

        // The end month is appended only when year or month differs. A range inside one month
        // shows just its start month, while a range from month index 11 into index 0 shows both
        // years.
        if (!(fYear == tYear && fMonth == tMonth)) {
            buf.append("　～　" + tYear + "年" + (tMonth + 1) + "月");
        }


        // Days are not part of the label; only year and month appear.
        return buf.toString();

    }

    /**
     * 患者オブジェクトをセットする。
     * @param pat
     */
    public void setPatient(Patient pat, boolean isPrescription) {
        // pat must not be null, because its code and name are read below without a check.
        patient_ = pat;

        isPrescription_ = isPrescription;

        Yakurekibo2 yaku2 = null;
        UserEstablishBean establish = null;

        // Both lookups share one try, so an SQLException in the first query also leaves establish
        // null. The failure is only logged, and the names below fall back to empty strings.
        try {
            Yakurekibo2JpaController jpa = new Yakurekibo2JpaController();
            // The room comes from the record found by the patient's code; a null record or a null
            // room both give an empty label.
            yaku2 = jpa.selectYakurekibo2ByPatientCd(patient_.getPatientCd());
            // The facility name is read from the user settings record, independent of the patient.
            establish = UserEstablishDAO.select();

        } catch (SQLException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

        //病室
        if (yaku2 != null && yaku2.getByousitsu() != null) {
            byoushitsu_ = yaku2.getByousitsu();
        } else {
            byoushitsu_ = "";
        }
        //施設名
        if (establish != null && establish.getName() != null) {
            shisetsu_ = establish.getName();
        } else {
            shisetsu_ = "";
        }

        // getYMDText needs startCal_ and span_, which getInstance has already set before this
        // method can run.
        byoushitsuLabel.setText(byoushitsu_);
        patientNameLabel.setText(patient_.getName());
        ymdLabel.setText(getYMDText());
        shisetsuLabel.setText(shisetsu_);

        if (isPrescription_) {
        }

        setTitle("投薬カレンダー登録");

        // Builds the calendar panel last, after patient_ is set, because showCalendar hands
        // patient_ and the current flags to the new panel.
        showCalendar();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Creates every widget before any is configured; jPanel2 becomes the viewport content into
        // which showCalendar later places the calendar panel.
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
        setResizable(true);
        // The minimum and preferred sizes keep the frame at about 900 by 600 pixels or larger.
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(906, 600));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(890, 25));
        // Header strip: a left-aligned row of four boxes for room, patient name, date range and
        // facility, each underlined by a one-pixel bottom border.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 1));

        jPanel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(130, 20));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 4));

        // Label and button texts come from this class's resource map in the application context,
        // keyed by component name plus .text.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineCalendarIFrame.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(30, 13));
        jPanel5.add(jLabel1);

        // The label texts set here are only initial values; setPatient replaces them with the
        // loaded data.
        byoushitsuLabel.setText(resourceMap.getString("byoushitsuLabel.text")); // NOI18N
        byoushitsuLabel.setName("byoushitsuLabel"); // NOI18N
        byoushitsuLabel.setPreferredSize(new java.awt.Dimension(90, 13));
        jPanel5.add(byoushitsuLabel);

        jPanel3.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(110, 15));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        patientNameLabel.setText(resourceMap.getString("patientNameLabel.text")); // NOI18N
        patientNameLabel.setName("patientNameLabel"); // NOI18N
        patientNameLabel.setPreferredSize(new java.awt.Dimension(100, 13));
        jPanel12.add(patientNameLabel);

        jPanel6.add(jPanel12);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 1));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel11.add(jLabel4);

        jPanel6.add(jPanel11);

        jPanel3.add(jPanel6);

        jPanel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 4));

        ymdLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ymdLabel.setText(resourceMap.getString("ymdLabel.text")); // NOI18N
        ymdLabel.setName("ymdLabel"); // NOI18N
        ymdLabel.setPreferredSize(new java.awt.Dimension(175, 13));
        jPanel7.add(ymdLabel);

        jPanel3.add(jPanel7);

        jPanel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(232, 20));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 4));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel8.add(jLabel6);

        shisetsuLabel.setText(resourceMap.getString("shisetsuLabel.text")); // NOI18N
        shisetsuLabel.setName("shisetsuLabel"); // NOI18N
        shisetsuLabel.setPreferredSize(new java.awt.Dimension(170, 13));
        jPanel8.add(shisetsuLabel);

        jPanel3.add(jPanel8);

        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);

        // Both scroll bars always show, so the viewport size does not change as the calendar
        // content grows or shrinks.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(760, 480));
        jPanel2.setName("jPanel2"); // NOI18N
        // A 1 by 1 grid makes the single calendar panel fill jPanel2.
        jPanel2.setLayout(new java.awt.GridLayout(1, 1));
        jScrollPane1.setViewportView(jPanel2);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(130, 480));
        // The right column is a centered flow with 20 pixels of vertical gap, holding the raised
        // button panel.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 20));

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(90, 325));
        // Seven equal rows: two rows of paired buttons for the one-day and one-span steps, then
        // five single buttons.
        jPanel1.setLayout(new java.awt.GridLayout(7, 1, 0, 3));

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.GridLayout(1, 2));

        previousDayBut.setText(resourceMap.getString("previousDayBut.text")); // NOI18N
        previousDayBut.setFocusable(false);
        previousDayBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        previousDayBut.setName("previousDayBut"); // NOI18N
        previousDayBut.setPreferredSize(new java.awt.Dimension(60, 21));
        // Each button forwards its event to the matching handler method below; the handlers ignore
        // the event object, which lets the menu hooks pass null.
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

        jPanel10.setName("jPanel10"); // NOI18N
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

        // Packs the frame to the preferred sizes set above.
        pack();
    }// </editor-fold>

    /**
     * Shows the previous frame, hides this one and drops the shared reference, so the next
     * getInstance builds a new frame.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        own_ = null;

    }

    /**
     * 保存して前の画面に戻る
     * @param evt
     */
    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {
        ((MedicineCalendarLargePanel) touyakuPanel_).save();
        // Reached only once the panel's save has returned normally; an exception from save leaves
        // the frame open and own_ in place.
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        own_ = null;
    }

    /**
     * エクセル出力( タブ区切りテキスト )を行う
     * @param evt
     */
    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {
        //ファイルを保存する
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;

        //出力します。
        String text = "";
        // file is passed to each new chooser and is null on the first pass.
        File file = null;

        boolean overWrite = false;

        // 既存の同じ名前のファイルの確認 --------------
        do {
            // The chooser is shown again until confirmOverwrite accepts the chosen file. Any
            // answer other than approve ends the export without writing anything.
            ExportSaveChooser esc = new ExportSaveChooser(file, 150);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            // キャンセルが押された場合は処理しない
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();

            // The .txt extension is added before the overwrite check, so the check sees the final
            // file name.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);

            // 最後に保存したディレクトリを保持 ----------
            esc.setCurrentPath(esc.getCurrentDirectory(), 150);
        } while (!overWrite);
        // --------------------------------------------

        try {
            //出力フォルダと出力ファイルの指定
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            //処方に対するそれぞれのパネルを扱う
            if (isYouhouAri_) {

                //1 日付のところ
                StringBuffer buf = new StringBuffer();

                // Youhou-ari layout, in which every day spans five tab cells. The header row
                // starts with four empty cells that clear the number, name, code and drug-name
                // columns, then writes each header panel's text followed by five tabs.
                List<CalendarHeaderYouhouAriLargePanel> youhouList =
                        ((MedicineCalendarLargePanel) touyakuPanel_).getYouhouAriPanelList_();

                // The memo panels are fetched here but are used only in the last section.
                List<CalendarMemoYouhouAriPanel> memoList = ((MedicineCalendarLargePanel) touyakuPanel_).getMemoYouhouAriPanelList_();

                buf.append(TAB + TAB + TAB + TAB);
                for (int i = 0; i < youhouList.size(); i++) {
                    CalendarHeaderYouhouAriLargePanel panel = youhouList.get(i);
                    buf.append(panel.getExportStr() + TAB + TAB + TAB + TAB + TAB);
                }
                // Each row goes through the same replacement: CRLF and LF inside cell text become
                // a lone CR, so the only LF characters in the file are the ones newLine writes.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                bufWriter.newLine();

                //2 Sign のところ

                buf = new StringBuffer();

                // Sign row: one empty cell, then the panel's sign text as returned.
                buf.append(TAB);
                buf.append(((MedicineCalendarLargePanel) touyakuPanel_).getSignStr());

                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                bufWriter.newLine();

                //3 対象が内用のところ

                buf = new StringBuffer();

                // Internal-use rows. Element 0 of each Object[] is not written; the row number is
                // the 1-based list position instead and restarts at 1 for each of the three lists.
                List<Object[]> list1 = ((MedicineCalendarLargePanel) touyakuPanel_).getShowList1();

                for (int i = 0; i < list1.size(); i++) {

                    Object[] obj = list1.get(i);

                    // Every data row puts number, name, code and drug name in columns 0 to 3, so
                    // day data starts at column 4, matching the header's four leading tabs.
                    buf.append((i + 1) + TAB);
                    //ur名
                    buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
                    //製剤コード
                    buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
                    //薬品名
                    buf.append(HukuyakuUtil.objToString(obj[3]).replace("\n", "") + TAB);
                    //servicemap
                    for (int j = 0; j < (obj.length - 4); j++) {
                        // Day values start at index 4, so an array of length 4 + n yields n days.
                        // A null day is written as five empty tabs, while a non-null value is
                        // appended as objToString returns it, with no tabs added.
                        Object data = obj[4 + j];

                        if (data != null) {
                            buf.append(HukuyakuUtil.objToString(data));

                        } else {
                            buf.append(TAB + TAB + TAB + TAB + TAB);
                        }

                    }
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                    bufWriter.newLine();

                    // A fresh buffer per row keeps earlier rows out of the next write.
                    buf = new StringBuffer();

                }

                //4 対象が外用のところ

                List<Object[]> list2 = ((MedicineCalendarLargePanel) touyakuPanel_).getShowList2();

                for (int i = 0; i < list2.size(); i++) {


                    Object[] obj = list2.get(i);

                    // External-use rows leave the drug-name column empty, and each non-null day is
                    // followed by five tabs to keep the day width.
                    buf.append((i + 1) + TAB);
                    //ur名
                    buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
                    //製剤コード
                    buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
                    //薬品名
                    buf.append(TAB);

                    //servicemap
                    for (int j = 0; j < (obj.length - 4); j++) {
                        Object data = obj[4 + j];

                        if (data != null) {
                            buf.append(HukuyakuUtil.objToString(data) + TAB + TAB + TAB + TAB + TAB);

                        } else {
                            buf.append(TAB + TAB + TAB + TAB + TAB);
                        }

                    }
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                    bufWriter.newLine();

                    buf = new StringBuffer();

                }

                //5 対象が注射のところ

                List<Object[]> list3 = ((MedicineCalendarLargePanel) touyakuPanel_).getShowList3();

                for (int i = 0; i < list3.size(); i++) {

                    Object[] obj = list3.get(i);

                    // Injection rows keep obj[3] with its line breaks, and the replacement below
                    // turns those into CR inside the cell instead of removing them.
                    buf.append((i + 1) + TAB);
                    //ur名
                    buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
                    //製剤コード
                    buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
                    //薬品名
                    buf.append(HukuyakuUtil.objToString(obj[3]) + TAB);
                    //servicemap
                    for (int j = 0; j < (obj.length - 4); j++) {
                        Object data = obj[4 + j];

                        if (data != null) {
                            buf.append(HukuyakuUtil.objToString(data) + TAB + TAB + TAB + TAB + TAB);

                        } else {
                            buf.append(TAB + TAB + TAB + TAB + TAB);
                        }

                    }
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                    bufWriter.newLine();

                    buf = new StringBuffer();

                }

                //6 対象が備考のところ

                buf.append(TAB);
                // Memo row: the general memo goes in column 1 with its line breaks removed, and
                // three tabs bring the day memos to column 4 like the other rows. Each day memo
                // then takes five cells, one tab after the text plus four more.
                buf.append(((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr().replace("\n", "") + TAB + TAB + TAB);

                for (int i = 0; i < memoList.size(); i++) {
                    CalendarMemoYouhouAriPanel panel = memoList.get(i);

                    buf.append(panel.getCurrentMemo() + TAB);
                    buf.append(TAB + TAB + TAB + TAB);
                }
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                bufWriter.newLine();

                buf = new StringBuffer();

                //------------------------------------------------------------------------------
            } else {
                //用法あり未チェックの場合

                //1 日付のところ
                StringBuffer buf = new StringBuffer();

                // Youhou-nashi layout: the same six sections, but each day is one cell wide, so
                // every header, day value and day memo is followed by a single tab.
                List<CalendarHeaderYouhouNashiLargePanel> youhouList =
                        ((MedicineCalendarLargePanel) touyakuPanel_).getYouhouNashiPanelList_();

                List<CalendarMemoYouhouNashiPanel> memoList = ((MedicineCalendarLargePanel) touyakuPanel_).getMemoYouhouNashiPanelList_();

                // The same four leading empty cells line the day headers up with column 4 of the
                // data rows.
                buf.append(TAB + TAB + TAB + TAB);
                for (int i = 0; i < youhouList.size(); i++) {
                    CalendarHeaderYouhouNashiLargePanel panel = youhouList.get(i);
                    buf.append(panel.getExportStr() + TAB);
                }
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                bufWriter.newLine();

                //2 Sign のところ

                buf = new StringBuffer();

                buf.append(TAB);
                buf.append(((MedicineCalendarLargePanel) touyakuPanel_).getSignStr());

                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                bufWriter.newLine();

                //3 対象が内用のところ

                buf = new StringBuffer();

                List<Object[]> list1 = ((MedicineCalendarLargePanel) touyakuPanel_).getShowList1();

                for (int i = 0; i < list1.size(); i++) {

                    Object[] obj = list1.get(i);

                    buf.append((i + 1) + TAB);
                    //ur名
                    buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
                    //製剤コード
                    buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
                    //薬品名
                    buf.append(HukuyakuUtil.objToString(obj[3]).replace("\n", "") + TAB);
                    //servicemap
                    for (int j = 0; j < (obj.length - 4); j++) {
                        Object data = obj[4 + j];

                        if (data != null) {
                            // Unlike the youhou-ari branch, every non-null day here is followed by
                            // its own tab.
                            buf.append(HukuyakuUtil.objToString(data) + TAB);

                        } else {
                            // A missing day still writes one tab so that later days stay in their
                            // columns.
                            buf.append(TAB);
                        }

                    }
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                    bufWriter.newLine();

                    buf = new StringBuffer();

                }

                //4 対象が外用のところ

                List<Object[]> list2 = ((MedicineCalendarLargePanel) touyakuPanel_).getShowList2();

                for (int i = 0; i < list2.size(); i++) {


                    Object[] obj = list2.get(i);

                    // As in the other branch, external rows write an empty drug-name cell.
                    buf.append((i + 1) + TAB);
                    //ur名
                    buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
                    //製剤コード
                    buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
                    //薬品名
                    buf.append(TAB);
                    //servicemap
                    for (int j = 0; j < (obj.length - 4); j++) {
                        Object data = obj[4 + j];

                        if (data != null) {
                            buf.append(HukuyakuUtil.objToString(data) + TAB);

                        } else {
                            buf.append(TAB);
                        }

                    }
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                    bufWriter.newLine();

                    buf = new StringBuffer();

                }

                //5 対象が注射のところ

                List<Object[]> list3 = ((MedicineCalendarLargePanel) touyakuPanel_).getShowList3();

                for (int i = 0; i < list3.size(); i++) {

                    Object[] obj = list3.get(i);

                    buf.append((i + 1) + TAB);
                    //ur名
                    buf.append(HukuyakuUtil.objToString(obj[1]) + TAB);
                    //製剤コード
                    buf.append(HukuyakuUtil.objToString(obj[2]) + TAB);
                    //薬品名
                    buf.append(HukuyakuUtil.objToString(obj[3]) + TAB);
                    //servicemap
                    for (int j = 0; j < (obj.length - 4); j++) {
                        Object data = obj[4 + j];

                        if (data != null) {
                            buf.append(HukuyakuUtil.objToString(data) + TAB);

                        } else {
                            buf.append(TAB);
                        }

                    }
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                    bufWriter.newLine();

                    buf = new StringBuffer();

                }

                //6 対象が備考のところ

                buf.append(TAB);
                // The memo, its tab and the two further tabs again put the first day memo in
                // column 4.
                buf.append(((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr().replace("\n", "") + TAB);
                buf.append(TAB + TAB);

                for (int i = 0; i < memoList.size(); i++) {
                    CalendarMemoYouhouNashiPanel panel = memoList.get(i);

                    buf.append(panel.getCurrentMemo() + TAB);
                }
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));

                bufWriter.newLine();

                buf = new StringBuffer();
            }

            // Flushes before the success message is shown, so a failed write reaches the catch and
            // shows the warning instead.
            bufWriter.flush();

            //確認ダイアログのの表示
            MessageDialog.showMessageDialog(this, Message.INFO_M00001, "完了", JOptionPane.INFORMATION_MESSAGE);

        } catch (Exception ex) {
            // Any exception, including one from the panel getters, ends here. The user gets a
            // warning about disk space, write protection or access rights, and the stack trace is
            // logged.
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\nTEXTファイルを書き込めません。";
            //エラーダイアログの表示
            MessageDialog.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            //Logのはきだし
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing the BufferedWriter also closes the OutputStreamWriter and FileOutputStream
            // it wraps; a failure to close is only logged.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }

    /**
     * Steps one day back. The frame is hidden during the redraw and shown again afterwards, a step
     * that the other three navigation handlers do not take.
     */
    private void previousDayButActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        // startCal_ is changed in place; it is the same Calendar object that showCalendar passed
        // to the panel, and redraw takes no date argument.
        startCal_.add(Calendar.DATE, -1);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();
        touyakuPanel_.repaint();
        setVisible(true);

        // The scroll reset and the runnable below both run later on the event thread; the runnable
        // gives the scroll pane focus and scrolls its view to the top-left corner.
        this.initScrollBar();
        // RequestFocusをinvokeLaterで実行する
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                jScrollPane1.requestFocus();
                jScrollPane1.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
            }
        });

    }

    private void forwardDayButActionPerformed(java.awt.event.ActionEvent evt) {
        // One day forward: the same sequence as the day-back handler, but without hiding the frame
        // or repainting it.
        startCal_.add(Calendar.DATE, 1);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();

        this.initScrollBar();
        // RequestFocusをinvokeLaterで実行する
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                jScrollPane1.requestFocus();
                jScrollPane1.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
            }
        });
    }

    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {

        // Moves forward a whole span. With span_ 14 the start moves 14 days, so the new range
        // begins on the day after the old range's last day.
        startCal_.add(Calendar.DATE, span_);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();

        touyakuPanel_.repaint();

        this.initScrollBar();
        // RequestFocusをinvokeLaterで実行する
        SwingUtilities.invokeLater(new Runnable() {

            // Only focus is requested here; the view is not scrolled to the origin, although
            // initScrollBar above still resets both bars.
            public void run() {
                jScrollPane1.requestFocus();
            }
        });
    }

    private void previousButActionPerformed(java.awt.event.ActionEvent evt) {
        // Moves back a whole span, so the new range ends on the day before the old start. With
        // span_ 14 the new last day is the old start minus 1.
        startCal_.add(Calendar.DATE, -span_);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();

        touyakuPanel_.repaint();

        this.initScrollBar();

        // RequestFocusをinvokeLaterで実行する
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                jScrollPane1.requestFocus();
                jScrollPane1.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
            }
        });
    }

    /**
     * 印刷ボタンのイベント
     * @param evt
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {

        // Prints directly; the preview button shares the same print method with true.
        print(false);

    }

    /**
     * プレビュー表示
     * @param evt
     */
    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {

        print(true);

    }

    /**
     * 表示を行う。
     */
    private void showCalendar() {

        // jPanel2 is hidden while its contents are replaced and shown again once the new panel has
        // been added.
        jPanel2.setVisible(false);
        jPanel2.removeAll();

        // Both branches build the same panel type with the same arguments, including isYouhouAri_,
        // so the flag itself reaches the panel.
        if (isYouhouAri_) {

            //用法あり の場合

            touyakuPanel_ = new MedicineCalendarLargePanel();

            ((MedicineCalendarLargePanel) touyakuPanel_).setPatient(
                    patient_, startCal_, span_, isYouhouAri_, isShowJisanyaku_);

        } else {
            //用法なし の場合
            touyakuPanel_ = new MedicineCalendarLargePanel();

            ((MedicineCalendarLargePanel) touyakuPanel_).setPatient(
                    patient_, startCal_, span_, isYouhouAri_, isShowJisanyaku_);

        }
        // Any earlier panel was removed above, so jPanel2 always holds exactly one calendar panel.
        jPanel2.add(touyakuPanel_);

        jPanel2.setVisible(true);

        // When magnification is on, the new panel is rescaled and the frame is packed to its new
        // size.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(jPanel2);
            pack();
        }

    }

    /**
     * スクロールバーの位置を初期化する
     */
    public static void initScrollBar() {

        // Works on own_ and not on a frame passed in, so own_ must be set when this is called. The
        // anonymous class's field initializers run on the calling thread as the runnable is built,
        // so the bars come from own_ as it is now; they are reset to 0 later on the event thread,
        // after pending layout work.
        SwingUtilities.invokeLater(new Runnable() {

            private JScrollBar vBar = MedicineCalendarIFrame.own_.jScrollPane1.getVerticalScrollBar();
            private JScrollBar hBar = MedicineCalendarIFrame.own_.jScrollPane1.getHorizontalScrollBar();

            public void run() {
                vBar.setValue(0);
                hBar.setValue(0);
            }
        });
    }

    /**
     * 印刷処理
     */
    private void print(boolean isPreview) {
        // Lookup failures are only logged, and a null ue or yak2 is then passed on to the layout.
        UserEstablishBean ue = null;
        try {
            ue = UserEstablishDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();

        Yakurekibo2 yak2 = null;
        try {
            yak2 = yak2Con.selectYakurekibo2ByPatientCd(patient_.getPatientCd());
        } catch (SQLException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The panel returns four maps: internal, external and injection rows as Object[], and
        // memos as String. Each map must use keys 0 to size - 1, because the loops fetch get(i)
        // and read from it without a null check.
        Vector<HashMap> vTCData = ((MedicineCalendarLargePanel) touyakuPanel_).getTouyakuDatas();

        HashMap<Integer, Object[]> hNAIY = vTCData.get(0);
        HashMap<Integer, Object[]> hGAIY = vTCData.get(1);
        HashMap<Integer, Object[]> hCYUS = vTCData.get(2);
        HashMap<Integer, String> hMEMO = vTCData.get(3);

        boolean nFlag = true;
        boolean gFlag = true;
        boolean cFlag = true;
        boolean mFlag = true;

        // A flag stays true only while every entry's first element is an empty string; one
        // non-empty entry in a map sets it to false.
        for (int i = 0; i < hNAIY.size(); i++) {
            Object[] gObj = hNAIY.get(i);
            if (!((String) gObj[0]).equals("")) {
                nFlag = false;
            }
        }
        for (int i = 0; i < hGAIY.size(); i++) {
            Object[] gObj = hGAIY.get(i);
            if (!((String) gObj[0]).equals("")) {
                gFlag = false;
            }
        }
        for (int i = 0; i < hCYUS.size(); i++) {
            Object[] gObj = hCYUS.get(i);
            if (!((String) gObj[0]).equals("")) {
                cFlag = false;
            }
        }
        for (int i = 0; i < hMEMO.size(); i++) {
            String gObj = hMEMO.get(i);
            if (!gObj.equals("")) {
                mFlag = false;
            }
        }

        // Printing stops with a message only when all three medicine maps are empty; the memo flag
        // is not part of the check, so memos alone do not count as data.
        if (nFlag && gFlag && cFlag) {
            MessageDialog.showMessageDialog(this, "対象となるデータが存在しません。");
            return;
        }

        // The month-form layout is chosen only when youhou is off and the month form is selected.
        // Youhou on, or month form off, selects the general layout, which also receives the youhou
        // flag.
        if (isYouhouAri_ || !isMonthForm_) {
            //---------------------
            //紙が一般的なものの場合
            PrintLayoutTouyakuCalendar pltc = new PrintLayoutTouyakuCalendar();

            // getTouyakuDatas is called again to feed the layout, and the start date is passed as
            // epoch milliseconds.
            pltc.print(((MedicineCalendarLargePanel) touyakuPanel_).getTouyakuDatas(),
                    ymdLabel.getText(), ((MedicineCalendarLargePanel) touyakuPanel_).getSignStr(),
                    ((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr(),
                    startCal_.getTimeInMillis(),
                    isYouhouAri_, patient_, yak2, ue);
            if (isPreview) {
                // A preview shows the filled layout in a dialog owned by the application's main
                // frame; otherwise DoPrint sends it to the printer, and a PrintException is only
                // logged.
                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                oPrevDlg.setPrintLayout(pltc);
                oPrevDlg.setVisible(true);
            } else {
                try {
                    pltc.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        } else {
            //---------------------
            //紙が月ごとにわかれた専用の物の場合
            PrintLayoutTouyakuCalendarMonthForm pltc = new PrintLayoutTouyakuCalendarMonthForm();

            // Takes the same inputs as the general layout, without the youhou flag.
            pltc.print(((MedicineCalendarLargePanel) touyakuPanel_).getTouyakuDatas(),
                    ymdLabel.getText(), ((MedicineCalendarLargePanel) touyakuPanel_).getSignStr(),
                    ((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr(),
                    startCal_.getTimeInMillis(),
                    patient_, yak2, ue);

            if (isPreview) {
                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                oPrevDlg.setPrintLayout(pltc);
                oPrevDlg.setVisible(true);
            } else {
                try {
                    pltc.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Menu hooks: return and print are always available and map onto the back button and the print
     * button without preview.
     */
    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        backButActionPerformed(null);
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public void doPrint() {
        printButActionPerformed(null);
    }

    /**
     * Always reports unsaved changes, whatever the panel holds.
     */
    @Override
    public boolean isChanged() {
        return true;
    }

    /**
     * Saves through the panel but, unlike the save button, leaves the frame open and own_ set.
     */
    @Override
    public void doSave() {
        ((MedicineCalendarLargePanel) touyakuPanel_).save();
    }
    // Variables declaration - do not modify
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
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Read by the static initScrollBar through own_, in addition to the instance handlers.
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
    // End of variables declaration
}
