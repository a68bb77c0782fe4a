/*
 * Shows one patient's medication calendar in an internal frame. The frame has a header with the
 * ward, patient name, month range and facility name, a scrolling calendar panel, and a column of
 * buttons. getInstance hands out one shared instance and stores the day count, the start day and
 * the youhou flag. setPatient must be called next: it loads the ward and facility names, fills the
 * header and builds the MedicineCalendarLargePanel. Save, print, export and the day-shift buttons
 * all cast and call that panel. The shift buttons move the start Calendar in place and then redraw
 * the panel; export writes a tab-separated MS932 text file, and print passes the panel's data to
 * PrintLayoutTouyakuCalendar.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Rectangle;
import java.beans.PropertyVetoException;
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
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.injection.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendar;

/**
 * Extends UseMenuIFrameAdapter, whose doSave and isChanged are overridden at the end of the class.
 * Every caller gets the same instance from getInstance, so its state is reset and refilled on each
 * use rather than rebuilt.
 */
public class MedicineCalendarIFrame extends UseMenuIFrameAdapter {

    // 10日大が押された場合のステータス
    public static final int IT_CAL10_LRG = 10;
    // 10日小が押された場合のステータス
    public static final int IT_CAL10_SML = 11;
    /**
     * Status values for the 14-day large and small choices. As with the 10-day and 30-day pairs,
     * each small value is its large value plus one.
     */
    public static final int IT_CAL14_LRG = 14;
    public static final int IT_CAL14_SML = 15;
    // 30日大が押された場合のステータス
    public static final int IT_CAL30_LRG = 30;
    // 30日小が押された場合のステータス
    public static final int IT_CAL30_SML = 31;

    /**
     * Holds the calendar panel that showCalendar creates, which is always a
     * MedicineCalendarLargePanel. It stays null until setPatient runs, so save, print, export and
     * the day-shift handlers must not be reached before that.
     */
    JPanel touyakuPanel_ = null;
    /**
     * Ward name shown in byoushitsuLabel. Filled from the patient's Yakurekibo2 record in
     * setPatient, or "" when the record or its ward is missing.
     */
    private String byoushitsu_ = "";
    /**
     * Facility name shown in shisetsuLabel. Taken from UserEstablishDAO.select() in setPatient, or
     * "" when nothing is returned.
     */
    private String shisetsu_ = "";

    /**
     * Patient whose calendar is shown. setPatient reads its code and name, so it must be non-null
     * when passed in.
     */
    private Patient patient_ = null;

    /**
     * First day of the shown range. It is the Calendar object the caller passed to getInstance,
     * not a copy, and the navigation buttons move it with add(). Both the caller's object and the
     * object passed to the panel therefore change.
     */
    private Calendar startCal_ = null;
    /**
     * Number of days shown. getYMDText uses span_ - 1 to find the last day, and
     * forwardBut/previousBut shift the start by a whole span.
     */
    private int span_ = 0;
    /**
     * Chooses the youhou-ari or youhou-nashi export layout in writeBut. It is also passed to the
     * panel and to the print layout.
     */
    private boolean isYouhouAri_ = true;
    /**
     * When true, the input button opens the prescription medicine frame; when false, it opens the
     * injection frame. It also sets that button's caption.
     */
    private boolean isPrescription_ = true;
    /**
     * The shared instance returned by getInstance. It is created on first call and reused
     * afterwards.
     */
    private static MedicineCalendarIFrame own_ = null;

    /**
     * コンフィグ
     */
    public static ConfigManager conf = new ConfigManager(
            "/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * Warning shown when the prescription input frame is already on the desktop. Read from
     * Message.properties when the class loads.
     */
    public static String DUPLICATE_MEDICINE_INPUT_IFRAME_ = conf.CONFIG
            .getProperty("ALERT_M00017");
    /**
     * Warning shown when the injection input frame is already on the desktop. Read the same way as
     * the prescription warning.
     */
    public static String DUPLICATE_INJECTION_INPUT_IFRAME_ = conf.CONFIG
            .getProperty("ALERT_M00018");

    /** Creates new form MedicineCalendarIFrame */
    public MedicineCalendarIFrame(int span, Calendar start, boolean isYouhouAri) {
        // The components must exist before the scroll pane can be tuned below.
        initComponents();
        span_ = span;
        startCal_ = start;
        isYouhouAri_ = isYouhouAri;
        // Scrolls 10 pixels per arrow click instead of the default small step, so the large
        // calendar can be moved through at a usable speed.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);
    }

    /**
     * Returns the shared frame. On first call it is built with the given values. Later calls clear
     * the old patient data through initComp and then store the new span, start and flag. The
     * caller must still call setPatient before showing it, since that is what builds the calendar
     * panel.
     */
    public static MedicineCalendarIFrame getInstance(int span, Calendar start,
            boolean isYouhouAri) {
        if (own_ == null) {
            own_ = new MedicineCalendarIFrame(span, start, isYouhouAri);
        } else {
            // initComp also clears startCal_, span_ and isYouhouAri_, but the next three lines
            // overwrite them at once. Its lasting effect is to drop the previous panel, patient
            // and header strings.
            own_.initComp();
            own_.span_ = span;
            own_.startCal_ = start;
            own_.isYouhouAri_ = isYouhouAri;
            own_.jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
            own_.jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);
        }
        return own_;
    }

    /**
     * Puts the per-patient fields back to the values they are declared with. The labels and the
     * panel inside jPanel2 are left untouched until setPatient refreshes them.
     */
    private void initComp() {
        touyakuPanel_ = null;
        byoushitsu_ = "";
        shisetsu_ = "";
        patient_ = null;
        startCal_ = null;
        span_ = 0;
        isYouhouAri_ = true;
        isPrescription_ = true;

    }

    /**
     * Returns a new Calendar holding only the year, month and day of cal, at midnight. Later date
     * arithmetic can then run on the copy without moving cal. The copy uses the default time zone
     * of Calendar.getInstance().
     */
    private Calendar setCalYMD(Calendar cal) {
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
     * Builds the header text for the shown range as year-month, plus a second year-month only when
     * the last day falls in another month. Calendar.MONTH is zero-based, so 1 is added for
     * display. Example: with span 10, a start on the 25th of a 31-day month ends on the 3rd of the
     * next month, so both months are printed. A start on the 1st ends on the 10th, so only one
     * month is printed.
     */
    private String getYMDText() {
        StringBuffer buf = new StringBuffer();

        Calendar cal = setCalYMD(startCal_);
        int fYear = startCal_.get(cal.YEAR);
        int fMonth = startCal_.get(cal.MONTH);
        int fDay = startCal_.get(cal.DAY_OF_MONTH);
        // Adding span_ - 1 gives the last shown day, because the start day counts as day one. This
        // is done on the copy so that startCal_ stays unchanged.
        cal.add(Calendar.DAY_OF_MONTH, span_ - 1);
        int tYear = cal.get(cal.YEAR);
        int tMonth = cal.get(cal.MONTH);
        int tDay = cal.get(cal.DAY_OF_MONTH);

        buf.append(fYear + "年" + (fMonth + 1) + "月");

        // Compares year as well as month, so a range that crosses a year boundary from the twelfth
        // month to the first still shows both ends.
        if (fYear != tYear || fMonth != tMonth) {
            buf.append("　～　" + tYear + "年" + (tMonth + 1) + "月");
        }
        return buf.toString();
    }

    /**
     * Loads everything the frame shows for pat, then rebuilds the calendar. A SQLException from
     * either lookup is logged, and the affected name falls back to "" instead of stopping the
     * display. The header labels, input-button caption and title are set before showCalendar
     * replaces the panel.
     */
    public void setPatient(Patient pat, boolean isPrescription) {
        patient_ = pat;
        isPrescription_ = isPrescription;
        Yakurekibo2 yaku2 = null;
        UserEstablishBean establish = null;
        try {
            Yakurekibo2JpaController jpa = new Yakurekibo2JpaController();
            // Uses the patient's code to fetch the Yakurekibo2 record that holds the ward name.
            // This is why pat must not be null.
            yaku2 = jpa.selectYakurekibo2ByPatientCd(patient_.getPatientCd());
            // If selectYakurekibo2ByPatientCd throws, this line is skipped, so the facility name
            // also ends up empty in that case.
            establish = UserEstablishDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
        if (yaku2 != null && yaku2.getByousitsu() != null) {
            byoushitsu_ = yaku2.getByousitsu();
        } else {
            byoushitsu_ = "";
        }
        if (establish != null && establish.getName() != null) {
            shisetsu_ = establish.getName();
        } else {
            shisetsu_ = "";
        }
        byoushitsuLabel.setText(byoushitsu_);
        patientNameLabel.setText(patient_.getName());
        ymdLabel.setText(getYMDText());
        shisetsuLabel.setText(shisetsu_);
        if (isPrescription_) {
            prescriptionBut.setText("処方薬入力");
        } else {
            prescriptionBut.setText("注射薬入力");
        }
        setTitle("投薬カレンダー登録");
        // Must come after span_, startCal_ and patient_ are set, because the new panel is created
        // from them.
        showCalendar();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        // The viewport holder starts as a MedicineCalendar10DaysSmallPanel. showCalendar empties
        // it and adds the MedicineCalendarLargePanel, so the holder's own content is never what
        // the user sees.
        jPanel2 = new MedicineCalendar10DaysSmallPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        prescriptionBut = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        previousDayBut = new javax.swing.JButton();
        forwardDayBut = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        previousBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        saveBut = new javax.swing.JButton();

        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setName("Form"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(890, 25));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10,
                1));

        jPanel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1,
                0, new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(130, 20));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5,
                4));

        // Button and label captions come from the application framework's resource map for this
        // class. setPatient then overwrites the four header labels at runtime.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineCalendarIFrame.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(25, 13));
        jPanel5.add(jLabel1);

        byoushitsuLabel.setText(resourceMap.getString("byoushitsuLabel.text")); // NOI18N
        byoushitsuLabel.setName("byoushitsuLabel"); // NOI18N
        byoushitsuLabel.setPreferredSize(new java.awt.Dimension(95, 13));
        jPanel5.add(byoushitsuLabel);

        jPanel3.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1,
                0, new java.awt.Color(0, 0, 0)));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5,
                3));

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(110, 15));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5,
                1));

        patientNameLabel.setText(resourceMap.getString("patientNameLabel.text")); // NOI18N
        patientNameLabel.setName("patientNameLabel"); // NOI18N
        jPanel12.add(patientNameLabel);

        jPanel6.add(jPanel12);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT,
                0, 1));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel11.add(jLabel4);

        jPanel6.add(jPanel11);

        jPanel3.add(jPanel6);

        jPanel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1,
                0, new java.awt.Color(0, 0, 0)));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,
                5, 4));

        ymdLabel.setText(resourceMap.getString("ymdLabel.text")); // NOI18N
        ymdLabel.setName("ymdLabel"); // NOI18N
        jPanel7.add(ymdLabel);

        jPanel3.add(jPanel7);

        jPanel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1,
                0, new java.awt.Color(0, 0, 0)));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(232, 20));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5,
                4));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel8.add(jLabel6);

        shisetsuLabel.setText(resourceMap.getString("shisetsuLabel.text")); // NOI18N
        shisetsuLabel.setName("shisetsuLabel"); // NOI18N
        jPanel8.add(shisetsuLabel);

        jPanel3.add(jPanel8);

        // The header strip of ward, patient, month range and facility sits above the calendar in
        // the frame's BorderLayout.
        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);

        jScrollPane1
                .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1
                .setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(760, 480));

        jPanel2.setName("jPanel2"); // NOI18N
        // A 1x1 grid makes the single calendar panel added later fill the whole scroll viewport.
        jPanel2.setLayout(new java.awt.GridLayout(1, 1));
        jScrollPane1.setViewportView(jPanel2);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(130, 480));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,
                5, 20));

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(90, 325));
        // Seven grid rows give one row each to the input button, the two pairs of shift buttons,
        // print, export, back and save.
        jPanel1.setLayout(new java.awt.GridLayout(7, 1, 0, 3));

        prescriptionBut.setText(resourceMap.getString("prescriptionBut.text")); // NOI18N
        prescriptionBut.setFocusable(false);
        prescriptionBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prescriptionBut.setName("prescriptionBut"); // NOI18N
        prescriptionBut
                .addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        prescriptionButActionPerformed(evt);
                    }
                });
        jPanel1.add(prescriptionBut);

        jPanel9.setName("jPanel9"); // NOI18N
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

        // Sizes the frame from the preferred sizes set above, including the 760x480 scroll pane
        // and the 130-wide button column.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the frame without saving. The shared instance stays alive for the next getInstance.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_backButActionPerformed
        setVisible(false);
    }// GEN-LAST:event_backButActionPerformed

    /**
     * Saves through the calendar panel first and hides the frame only after save() returns. An
     * exception thrown by save() would leave the frame visible.
     */
    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_saveButActionPerformed
        ((MedicineCalendarLargePanel) touyakuPanel_).save();
        setVisible(false);
    }// GEN-LAST:event_saveButActionPerformed

    /**
     * Opens the prescription or injection input frame according to isPrescription_. Each of those
     * frames is itself shared through getInstance. A frame that already sits in a JDesktopPane is
     * treated as already open.
     */
    private void prescriptionButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_prescriptionButActionPerformed
        if (isPrescription_) {
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame
                    .getInstance();
            // A frame not yet attached to a desktop is added to this frame's parent and given the
            // current patient before it is shown and selected.
            if (!(pmif.getParent() instanceof JDesktopPane)) {
                getParent().add(pmif);
                pmif.setPatient(patient_);
                pmif.setVisible(true);
                try {
                    pmif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            } else {
                // When the input frame is already open, the user is warned and the existing frame
                // is brought forward. setPatient is not called here, so it keeps whichever patient
                // it was opened with.
                JOptionPane.showMessageDialog(this,
                        DUPLICATE_MEDICINE_INPUT_IFRAME_, "アラート",
                        JOptionPane.WARNING_MESSAGE);
                try {
                    pmif.setSelected(true);
                    pmif.setVisible(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            }
        } else {
            InjectionSeparatedIFrame isif = InjectionSeparatedIFrame
                    .getInstance();
            if (!(isif.getParent() instanceof JDesktopPane)) {
                getParent().add(isif);
                isif.setPatient(patient_);
                isif.setVisible(true);
                try {
                    isif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            } else {
                // Same duplicate handling as the prescription branch, using the injection warning
                // text.
                JOptionPane.showMessageDialog(this,
                        DUPLICATE_INJECTION_INPUT_IFRAME_, "アラート",
                        JOptionPane.WARNING_MESSAGE);
                try {
                    isif.setSelected(true);
                    isif.setVisible(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            }
        }
    }// GEN-LAST:event_prescriptionButActionPerformed

    /**
     * Asks for a target file, forces a .txt extension, builds the tab-separated text for the
     * current layout and writes it as MS932. A success or failure dialog follows.
     */
    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_writeButActionPerformed
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;

        String str = "";
        File file = null;

        boolean overWrite = false;
        // Repeats the save dialog until confirmOverwrite returns true. Passing the previous choice
        // back to ExportSaveChooser starts the next dialog from it. Cancelling returns without
        // writing anything.
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file);
            esc.setDialogTitle("名前を付けて保存");
            // ファイル選択ダイアログ表示

            int result = esc.showSaveDialog(this);

            if (result != JFileChooser.APPROVE_OPTION)
                return;
            file = esc.getSelectedFile();
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);

        } while (!overWrite);

        // 拡張子を .txt にそろえる
        int last = file.getPath().lastIndexOf('.');
        // A dot counts as an extension only if it comes after the last path separator. A dot in a
        // folder name therefore does not cut the path. The check is case-sensitive: "a.csv"
        // becomes "a.txt", "a.TXT" becomes "a.txt", and "a" becomes "a.txt".
        if (last >= 0 && last > file.getPath().lastIndexOf(File.separatorChar)) {
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file = new File(file.getPath() + ".txt");
        }

        // The two layouts differ only in how many tabs follow each header and memo cell.
        if (isYouhouAri_) {
            str = getExportStringYouhouAri();
        } else {
            str = getExportStringYouhouNashi();
        }

        try {
            // MS932 is the Windows Japanese code page. The whole text is written in one call and
            // flushed before the success message is shown.
            bufWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));
            bufWriter.write(str);
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, "書き出しは終了しました。", "アラート",
                    JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            // Any exception while opening or writing, including an unsupported encoding, is
            // reported with the same message about disk space, write protection or access rights,
            // and is then logged.
            String message = new StringBuilder()
                    .append("このボリュームには書き込めません。\n")
                    .append("ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n")
                    .append("TEXTファイルを書き込めません。").toString();

            JOptionPane.showMessageDialog(this, message, "エラー",
                    JOptionPane.WARNING_MESSAGE);

            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                    Level.SEVERE, null, ex);

        } finally {
            // Only bufWriter is created in this method, and closing it also closes the writer and
            // stream it wraps. Each close is wrapped separately so that one failure does not skip
            // the others.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                        Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                        Level.SEVERE, null, ioe);
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                        Level.SEVERE, null, ioe);
            }
        }
    }// GEN-LAST:event_writeButActionPerformed

    /**
     * Builds the youhou-ari export text. The first line is four leading tabs, then each header
     * panel's export string followed by five tabs. Next come a tab, the sign line and a newline,
     * then the panel's medication rows as given. The last line holds the panel memo, then each day
     * memo followed by five tabs. With two header panels the first line is 4 tabs, text, 5 tabs,
     * text, 5 tabs.
     */
    private String getExportStringYouhouAri() {
        StringBuffer buf = new StringBuffer();

        List<CalendarHeaderYouhouAriLargePanel> youhouList = ((MedicineCalendarLargePanel) touyakuPanel_)
                .getYouhouAriPanelList_();
        List<CalendarMemoYouhouAriPanel> memoList = ((MedicineCalendarLargePanel) touyakuPanel_)
                .getMemoYouhouAriPanelList_();
        buf.append("\t\t\t\t");
        for (int i = 0; i < youhouList.size(); i++) {
            CalendarHeaderYouhouAriLargePanel panel = (CalendarHeaderYouhouAriLargePanel) youhouList
                    .get(i);
            buf.append(panel.getExportStr() + "\t\t\t\t\t");

        }

        buf.append("\n\t");
        buf.append(((MedicineCalendarLargePanel) touyakuPanel_).getSignStr()
                + "\n");
        buf.append(((MedicineCalendarLargePanel) touyakuPanel_)
                .getExportTouyakuStr());

        // Newlines are removed from the memo so that it stays within the one memo row of the
        // tab-separated file.
        buf.append("\t"
                + ((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr()
                        .replace("\n", "") + "\t\t\t");
        for (int i = 0; i < memoList.size(); i++) {
            CalendarMemoYouhouAriPanel panel = (CalendarMemoYouhouAriPanel) memoList
                    .get(i);
            buf.append(panel.getCurrentMemo() + "\t\t\t\t\t");
        }
        buf.append("\n");
        return buf.toString();
    }

    /**
     * Same row order as getExportStringYouhouAri. Each header and day-memo cell is followed by a
     * single tab instead of five, so cells sit in adjacent columns.
     */
    private String getExportStringYouhouNashi() {
        StringBuffer buf = new StringBuffer();

        List<CalendarHeaderYouhouNashiLargePanel> youhouList = ((MedicineCalendarLargePanel) touyakuPanel_)
                .getYouhouNashiPanelList_();
        List<CalendarMemoYouhouNashiPanel> memoList = ((MedicineCalendarLargePanel) touyakuPanel_)
                .getMemoYouhouNashiPanelList_();
        buf.append("\t\t\t\t");
        for (int i = 0; i < youhouList.size(); i++) {
            CalendarHeaderYouhouNashiLargePanel panel = (CalendarHeaderYouhouNashiLargePanel) youhouList
                    .get(i);
            buf.append(panel.getExportStr() + "\t");

        }
        buf.append("\n\t");
        buf.append(((MedicineCalendarLargePanel) touyakuPanel_).getSignStr()
                + "\n");
        buf.append(((MedicineCalendarLargePanel) touyakuPanel_)
                .getExportTouyakuStr());

        buf.append("\t"
                + ((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr()
                        .replace("\n", "") + "\t\t\t");
        for (int i = 0; i < memoList.size(); i++) {
            CalendarMemoYouhouNashiPanel panel = (CalendarMemoYouhouNashiPanel) memoList
                    .get(i);
            buf.append(panel.getCurrentMemo() + "\t");
        }

        buf.append("\n");

        return buf.toString();
    }

    /**
     * Moves the range back one day. The frame is hidden while the start is changed and the panel
     * redrawn, then shown again.
     */
    private void previousDayButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_previousDayButActionPerformed
        this.setVisible(false);
        // startCal_ is the same object the panel received in showCalendar, so this change is what
        // redraw() works from.
        startCal_.add(Calendar.DAY_OF_MONTH, -1);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();
        this.touyakuPanel_.repaint();
        this.setVisible(true);

        // Runs after the events already queued, so focus and scrolling to the top-left corner
        // apply to the redrawn layout.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane1.requestFocus();
                Rectangle posi = new Rectangle(0, 0, 0, 0);
                jScrollPane1.scrollRectToVisible(posi);
            }
        });

    }// GEN-LAST:event_previousDayButActionPerformed

    /**
     * Moves the range forward one day and redraws without hiding the frame, then returns focus to
     * the scroll pane and scrolls to the top-left corner.
     */
    private void forwardDayButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_forwardDayButActionPerformed
        startCal_.add(Calendar.DAY_OF_MONTH, 1);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane1.requestFocus();
                Rectangle posi = new Rectangle(0, 0, 0, 0);
                jScrollPane1.scrollRectToVisible(posi);
            }
        });
    }// GEN-LAST:event_forwardDayButActionPerformed

    /**
     * Moves the start forward by a whole span, e.g. from day 1 to day 11 when span_ is 10. Focus
     * returns to the scroll pane, but the scroll position is left as it was.
     */
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_forwardButActionPerformed
        startCal_.add(Calendar.DAY_OF_MONTH, span_);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();
        this.touyakuPanel_.repaint();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane1.requestFocus();
            }
        });
    }// GEN-LAST:event_forwardButActionPerformed

    /**
     * Moves the start back by a whole span and redraws. Afterwards it focuses the scroll pane and
     * scrolls to the top-left corner.
     */
    private void previousButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_previousButActionPerformed
        startCal_.add(Calendar.DAY_OF_MONTH, -span_);
        ymdLabel.setText(getYMDText());
        ((MedicineCalendarLargePanel) touyakuPanel_).redraw();
        this.touyakuPanel_.repaint();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane1.requestFocus();
                Rectangle posi = new Rectangle(0, 0, 0, 0);
                jScrollPane1.scrollRectToVisible(posi);
            }
        });
    }// GEN-LAST:event_previousButActionPerformed

    /**
     * Prints the calendar. It first loads the facility data and the patient's Yakurekibo2 record;
     * a failure in either lookup is logged, and null is passed on to the print layout. Printing is
     * skipped with a message when the oral, external and injection data are all empty.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_printButActionPerformed
        UserEstablishBean ue = null;
        try {
            ue = UserEstablishDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                    Level.SEVERE, null, ex);
        }

        Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
        Yakurekibo2 yak2 = null;
        try {
            yak2 = yak2Con.selectYakurekibo2ByPatientCd(patient_
                    .getPatientCd());
        } catch (SQLException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                    Level.SEVERE, null, ex);
        }

        PrintLayoutTouyakuCalendar pltc = new PrintLayoutTouyakuCalendar();

        // ----------------------------------------------------------
        // ＜クリア処理＞
        // 内服、外用、注射のデータが完全に空の場合印刷処理を行わない
        // ----------------------------------------------------------

        Vector<HashMap> vTCData = ((MedicineCalendarLargePanel) touyakuPanel_)
                .getTouyakuDatas();
        // getTouyakuDatas returns four maps in fixed order: oral, external and injection
        // medicines, then memos. The loops below look up keys 0 to size-1, so each map is expected
        // to use consecutive Integer keys from 0.
        HashMap<Integer, Object[]> hNAIY = vTCData.get(0);
        HashMap<Integer, Object[]> hGAIY = vTCData.get(1);
        HashMap<Integer, Object[]> hCYUS = vTCData.get(2);
        HashMap<Integer, String> hMEMO = vTCData.get(3);

        boolean nFlag = true;
        boolean gFlag = true;
        boolean cFlag = true;
        boolean mFlag = true;

        // A section counts as empty only if the String in slot 0 of every entry is "". A single
        // non-empty entry clears its flag.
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
            if (!((String) gObj).equals("")) {
                mFlag = false;
            }
        }

        // Only the three medicine flags decide this. A calendar with memos but no medicine is not
        // printed.
        if (nFlag == true && gFlag == true && cFlag == true) {
            JOptionPane.showMessageDialog(this, "対象となるデータが存在しません。");
            return;
        }

        try {
            // The panel's data is fetched again here and passed together with the header month
            // text, sign line, memo, start time in milliseconds and youhou flag. DoPrint then
            // sends the laid-out pages, and a PrintException is logged.
            pltc.print(
                    ((MedicineCalendarLargePanel) touyakuPanel_)
                            .getTouyakuDatas(), ymdLabel.getText(),
                    ((MedicineCalendarLargePanel) touyakuPanel_).getSignStr(),
                    ((MedicineCalendarLargePanel) touyakuPanel_).getMemoStr(),
                    startCal_.getTimeInMillis(), isYouhouAri_, patient_, yak2,
                    ue);
            pltc.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(MedicineCalendarIFrame.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
    }// GEN-LAST:event_printButActionPerformed

    /**
     * Replaces the calendar inside jPanel2 with a new MedicineCalendarLargePanel built from the
     * current patient, start, span and youhou flag. jPanel2 is hidden during the swap so the
     * removal and addition are not shown half done. Both branches build the same panel type and
     * pass isYouhouAri_ through.
     */
    private void showCalendar() {
        this.jPanel2.setVisible(false);
        jPanel2.removeAll();
        if (isYouhouAri_) {
            touyakuPanel_ = new MedicineCalendarLargePanel();
            ((MedicineCalendarLargePanel) this.touyakuPanel_).setPatient(
                    patient_, startCal_, span_, isYouhouAri_);
        } else {
            touyakuPanel_ = new MedicineCalendarLargePanel();
            ((MedicineCalendarLargePanel) this.touyakuPanel_).setPatient(
                    patient_, startCal_, span_, isYouhouAri_);
        }
        jPanel2.add(touyakuPanel_);

        this.jPanel2.setVisible(true);
    }

    /**
     * Sets both scroll bars to value 0, which scrolls the view back to its top-left corner.
     */
    private void jScrollPaneScrollBarInit() {
        JScrollBar vBar = jScrollPane1.getVerticalScrollBar();
        vBar.getMinimum();
        vBar.setValue(0);
        JScrollBar hBar = jScrollPane1.getHorizontalScrollBar();
        hBar.getMinimum();
        hBar.setValue(0);
    }

    /**
     * Save entry point for the surrounding menu adapter. It delegates to the calendar panel, so
     * setPatient must have run first.
     */
    @Override
    public void doSave() {
        ((MedicineCalendarLargePanel) touyakuPanel_).save();

    }

    /**
     * Always reports unsaved changes, so any caller that checks before closing will treat this
     * frame as modified.
     */
    @Override
    public boolean isChanged() {
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel patientNameLabel;
    private javax.swing.JButton prescriptionBut;
    private javax.swing.JButton previousBut;
    private javax.swing.JButton previousDayBut;
    private javax.swing.JButton printBut;
    private javax.swing.JButton saveBut;
    private javax.swing.JLabel shisetsuLabel;
    private javax.swing.JButton writeBut;
    private javax.swing.JLabel ymdLabel;
    // End of variables declaration//GEN-END:variables

}
