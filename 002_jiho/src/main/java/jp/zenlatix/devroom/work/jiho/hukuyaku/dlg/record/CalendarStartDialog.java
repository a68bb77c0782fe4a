/*
 * A modal Swing dialog that collects a start date as separate year, month and day fields, a span
 * in days and a choice between two radio buttons, then opens a MedicineCalendarIFrame inside the
 * desktop pane given to the constructor. The constructor builds the widgets and fills in today's
 * date with a 14-day span. Each date field's focus-lost handler rebuilds a calendar from the field
 * texts to refresh the weekday label. The OK button validates the input and copies it into cal_,
 * span_ and isYouhouAri_. showCalendarFrame then passes those values, together with the patient
 * stored earlier by setPatient, to the frame, so setPatient has to be called before OK for a
 * patient to reach it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusRadioButton;

import org.jdesktop.application.ResourceMap;

public class CalendarStartDialog extends JDialog  {

    /**
     * Return codes held in returnStatus. It starts as RET_CANCEL, becomes RET_OK only in the OK
     * handler, and is otherwise set through doClose.
     */
    public static final int RET_CANCEL =0;
    public static final int RET_OK = 1;

    /**
     * Starts as the current date and time. It is replaced only when OK passes check(), by a new
     * calendar built from the three date fields.
     */
    private Calendar cal_ = Calendar.getInstance();
    /**
     * Stays 0 until OK is accepted. It then holds the spinner value, which check() has already
     * required to be at least 1.
     */
    private int span_ = 0;
    /**
     * Default true matches youhouAriRadioBut, which is preselected. On OK it is overwritten with
     * that button's selection state.
     */
    private boolean isYouhouAri_ = true;

    /**
     * patient_ and isPrescription_ are only stored here and read in showCalendarFrame. If
     * setPatient is never called, null and true are passed to the frame.
     */
    private Patient patient_ = null;
    private boolean isPrescription_ = true;
    /**
     * Null makes showCalendarFrame show an error message and dispose instead of opening the frame.
     * main passes null.
     */
    private JDesktopPane desktop_ = null;

    /**
     * These getters return the values recorded when OK was accepted, or the initial field values
     * before that. getCal_ returns the field itself, not a copy.
     */
    public Calendar getCal_() {
        return cal_;
    }

    public int getSpan_() {
        return span_;
    }

    public boolean getIsYouhouAri_() {
        return isYouhouAri_;
    }

    /**
     * initComponents must run before init, because init writes into the fields and the spinner
     * that initComponents creates. desktop_ is assigned last and is only read later, when OK is
     * pressed.
     */
    public CalendarStartDialog(java.awt.Frame parent, boolean modal, JDesktopPane desktop) {
        super(parent, modal);
        initComponents();
        init();
        desktop_ = desktop;
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added for display: January gives 0 and is shown as
     * "1". The weekday label is then computed from the field texts just written, and the span of
     * 14 matches the two-week preset button.
     */
    private void init(){
        yearFField.setText(cal_.get(Calendar.YEAR)+"");
        monthFField.setText(cal_.get(Calendar.MONTH)+1+"");
        dayFField.setText(cal_.get(Calendar.DAY_OF_MONTH)+"");
        setDayOfWeek();
        spanSpinner.setValue(14);
    }

    /**
     * Only stores the values. They take effect when OK opens the calendar frame.
     */
    public void setPatient(Patient pat , boolean isPrescription){
        patient_ = pat;
        isPrescription_ = isPrescription;
    }

    /**
     * Reads the current field texts through createTempCalendar rather than cal_, so the label
     * follows the user's edits before OK is pressed. The default branch leaves the label
     * unchanged.
     */
    private void setDayOfWeek(){
        Calendar cal = createTempCalendar();
        int i = cal.get(Calendar.DAY_OF_WEEK);
        switch (i){
            case Calendar.SUNDAY:
                dayOfWeekLabel.setText("日");
                break;
            case Calendar.MONDAY:
                dayOfWeekLabel.setText("月");
                break;
            case Calendar.TUESDAY:
                dayOfWeekLabel.setText("火");
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekLabel.setText("水");
                break;
            case Calendar.THURSDAY:
                dayOfWeekLabel.setText("木");
                break;
            case Calendar.FRIDAY:
                dayOfWeekLabel.setText("金");
                break;
            case Calendar.SATURDAY:
                dayOfWeekLabel.setText("土");

                break;
            default:
        }
    }

    /**
     * Reads returnStatus, which stays RET_CANCEL unless OK was accepted.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Lays out a header at the top, a three-row grid in the centre (date fields with weekday
     * label, span spinner with preset buttons, and the two radio buttons), and Cancel and OK at
     * the bottom. Texts, titles and one font come from the ResourceMap for this class. Closing the
     * window is routed to closeDialog.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel4 = new javax.swing.JPanel();
        headerLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        yearFField = new HighLightNextFocusDealFormattedField();
        yearLabel = new javax.swing.JLabel();
        monthFField = new HighLightNextFocusDealFormattedField();
        monthLabel = new javax.swing.JLabel();
        dayFField = new HighLightNextFocusDealFormattedField();
        dayAndWeekLabel = new javax.swing.JLabel();
        dayOfWeekLabel = new javax.swing.JLabel();
        weekLabel2 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        seirekiLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        spanSpinner = new javax.swing.JSpinner();
        dayLabel = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        oneWeekBut = new javax.swing.JButton();
        twoWeeksBut = new javax.swing.JButton();
        fourWeeksBut = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        youhouAriRadioBut = new NextFocusRadioButton();
        jPanel12 = new javax.swing.JPanel();
        youhouNashiRadioBut = new NextFocusRadioButton();
        jPanel5 = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        doButton = new javax.swing.JButton();


        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(CalendarStartDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(270, 23));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 7));

        headerLabel.setText(resourceMap.getString("headerLabel.text")); // NOI18N
        headerLabel.setName("headerLabel"); // NOI18N
        jPanel4.add(headerLabel);

        getContentPane().add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(276, 265));
        jPanel6.setLayout(new java.awt.GridLayout(3, 1));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(272, 80));
        jPanel1.setLayout(new java.awt.GridLayout(2, 1));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 6, 1));

        // The "#0" pattern formats digits with no grouping separator, so a year such as 2024 is
        // shown without a comma. The month and day fields use the same formatter.
        yearFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat( "#0"))));
        yearFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        yearFField.setName("yearFField"); // NOI18N
        yearFField.setPreferredSize(new java.awt.Dimension(60, 20));
        yearFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                yearFFieldFocusLost(evt);
            }
        });
        yearFField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                yearFFieldKeyPressed(evt);
            }
        });
        jPanel7.add(yearFField);

        yearLabel.setText(resourceMap.getString("yearLabel.text")); // NOI18N
        yearLabel.setName("yearLabel"); // NOI18N
        jPanel7.add(yearLabel);

        monthFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat( "#0"))));
        monthFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        monthFField.setName("monthFField"); // NOI18N
        monthFField.setPreferredSize(new java.awt.Dimension(36, 20));
        monthFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                monthFFieldFocusLost(evt);
            }
        });
        monthFField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                monthFFieldKeyPressed(evt);
            }
        });
        jPanel7.add(monthFField);

        monthLabel.setText(resourceMap.getString("monthLabel.text")); // NOI18N
        monthLabel.setName("monthLabel"); // NOI18N
        jPanel7.add(monthLabel);

        dayFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat( "#0"))));
        dayFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        dayFField.setName("dayFField"); // NOI18N
        dayFField.setPreferredSize(new java.awt.Dimension(36, 20));
        dayFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                dayFFieldFocusLost(evt);
            }
        });
        dayFField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                dayFFieldKeyPressed(evt);
            }
        });
        jPanel7.add(dayFField);

        dayAndWeekLabel.setText(resourceMap.getString("dayAndWeekLabel.text")); // NOI18N
        dayAndWeekLabel.setName("dayAndWeekLabel"); // NOI18N
        jPanel7.add(dayAndWeekLabel);

        dayOfWeekLabel.setFont(resourceMap.getFont("dayOfWeekLabel.font")); // NOI18N
        dayOfWeekLabel.setText(resourceMap.getString("dayOfWeekLabel.text")); // NOI18N
        dayOfWeekLabel.setName("dayOfWeekLabel"); // NOI18N
        jPanel7.add(dayOfWeekLabel);

        weekLabel2.setText(resourceMap.getString("weekLabel2.text")); // NOI18N
        weekLabel2.setName("weekLabel2"); // NOI18N
        jPanel7.add(weekLabel2);

        jPanel1.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 17, 3));

        seirekiLabel.setText(resourceMap.getString("seirekiLabel.text")); // NOI18N
        seirekiLabel.setName("seirekiLabel"); // NOI18N
        jPanel8.add(seirekiLabel);

        jPanel1.add(jPanel8);

        jPanel6.add(jPanel1);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel2.border.title"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(272, 80));
        jPanel2.setLayout(new java.awt.GridLayout(2, 1));

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 6, 0));

        // The spinner, the three preset buttons and Cancel/OK are all made non-focusable.
        spanSpinner.setFocusable(false);
        spanSpinner.setName("spanSpinner"); // NOI18N
        spanSpinner.setPreferredSize(new Dimension(50, 18));
        jPanel9.add(spanSpinner);

        dayLabel.setText(resourceMap.getString("dayLabel.text")); // NOI18N
        dayLabel.setName("dayLabel"); // NOI18N
        jPanel9.add(dayLabel);

        jPanel2.add(jPanel9);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        oneWeekBut.setText(resourceMap.getString("oneWeekBut.text")); // NOI18N
        oneWeekBut.setFocusable(false);
        oneWeekBut.setName("oneWeekBut"); // NOI18N
        oneWeekBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oneWeekButActionPerformed(evt);
            }
        });
        jPanel10.add(oneWeekBut);

        twoWeeksBut.setText(resourceMap.getString("twoWeeksBut.text")); // NOI18N
        twoWeeksBut.setFocusable(false);
        twoWeeksBut.setName("twoWeeksBut"); // NOI18N
        twoWeeksBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                twoWeeksButActionPerformed(evt);
            }
        });
        jPanel10.add(twoWeeksBut);

        fourWeeksBut.setText(resourceMap.getString("fourWeeksBut.text")); // NOI18N
        fourWeeksBut.setFocusable(false);
        fourWeeksBut.setName("fourWeeksBut"); // NOI18N
        fourWeeksBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fourWeeksButActionPerformed(evt);
            }
        });
        jPanel10.add(fourWeeksBut);

        jPanel2.add(jPanel10);

        jPanel6.add(jPanel2);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(272, 80));
        jPanel3.setLayout(new java.awt.GridLayout(2, 1));

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(270, 41));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        // Both radio buttons belong to buttonGroup1, so selecting one deselects the other.
        // youhouAriRadioBut starts selected, matching the default of isYouhouAri_.
        buttonGroup1.add(youhouAriRadioBut);
        youhouAriRadioBut.setSelected(true);
        youhouAriRadioBut.setText(resourceMap.getString("youhouAriRadioBut.text")); // NOI18N
        youhouAriRadioBut.setName("youhouAriRadioBut"); // NOI18N
        jPanel11.add(youhouAriRadioBut);

        jPanel3.add(jPanel11);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(270, 45));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        buttonGroup1.add(youhouNashiRadioBut);
        youhouNashiRadioBut.setText(resourceMap.getString("youhouNashiRadioBut.text")); // NOI18N
        youhouNashiRadioBut.setName("youhouNashiRadioBut"); // NOI18N
        jPanel12.add(youhouNashiRadioBut);

        jPanel3.add(jPanel12);

        jPanel6.add(jPanel3);

        getContentPane().add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(270, 30));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 3));

        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setFocusable(false);
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jPanel5.add(cancelButton);

        doButton.setText(resourceMap.getString("doButton.text")); // NOI18N
        doButton.setFocusable(false);
        doButton.setName("doButton"); // NOI18N
        doButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doButtonActionPerformed(evt);
            }
        });
        jPanel5.add(doButton);

        getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * The preset buttons only set the spinner value: 28 here, 7 and 14 in the other two handlers.
     * The value is read again when OK is pressed.
     */
    private void fourWeeksButActionPerformed(java.awt.event.ActionEvent evt) {
        spanSpinner.setValue(28);
    }

    /**
     * Cancel and closing the window both end in doClose(RET_CANCEL), so neither changes cal_,
     * span_ or isYouhouAri_.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void oneWeekButActionPerformed(java.awt.event.ActionEvent evt) {
        spanSpinner.setValue(7);
    }

    private void twoWeeksButActionPerformed(java.awt.event.ActionEvent evt) {
        spanSpinner.setValue(14);
    }

    /**
     * If HukuyakuUtil.canToInt rejects the text, the field is reset to "0" and the weekday label
     * is blanked with a full-width space. Otherwise the label is recomputed. The month and day
     * handlers follow the same pattern.
     */
    private void yearFFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!HukuyakuUtil.canToInt(yearFField.getText())){
            yearFField.setText("0");
            dayOfWeekLabel.setText("　");
        }else{
            setDayOfWeek();
        }
    }

    private void monthFFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!HukuyakuUtil.canToInt(monthFField.getText())){
            monthFField.setText("0");
            dayOfWeekLabel.setText("　");
        }else{
            setDayOfWeek();
        }
    }

    private void dayFFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!HukuyakuUtil.canToInt(dayFField.getText())){
            dayFField.setText("0");
            dayOfWeekLabel.setText("　");
        }else{
            setDayOfWeek();
        }
    }

    /**
     * The three key handlers are registered in initComponents but have empty bodies.
     */
    private void dayFFieldKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void monthFFieldKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void yearFFieldKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Rejects only empty field texts or a span below 1, and does not check numeric ranges. For
     * example, "2024", "2", "30" with span 14 passes, and the lenient calendar later turns 30
     * February into 1 March. The cast to Integer relies on the spinner's default number model,
     * which holds Integer values.
     */
    private boolean check(){
        String year = yearFField.getText();
        String month = monthFField.getText();
        String day = dayFField.getText();
        int span = (Integer)spanSpinner.getValue();
        if (year.length() == 0 || month.length() == 0 || day.length() == 0){
            return false;
        }else{
            if (span < 1){
                return false;
            }
        }
        return true;
    }

    private void doButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // On failure a warning box is shown and the dialog stays open with its stored values
        // untouched.
        if (!check()){
            JOptionPane.showMessageDialog(this, "不正な入力値です。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The values must be copied before showCalendarFrame, which reads span_, cal_ and
        // isYouhouAri_ to build the frame.
        cal_ = createTempCalendar();
        span_ = (Integer)spanSpinner.getValue();
        isYouhouAri_ = youhouAriRadioBut.isSelected();
        // Set here rather than through doClose, because disposal happens later inside
        // showCalendarFrame.
        returnStatus = RET_OK;
        setVisible(false);
        showCalendarFrame();
    }

    /**
     * Records the status before hiding and disposing, so getReturnStatus gives the final result
     * once the modal setVisible call returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Standalone launch with a null desktop, so pressing OK takes the error path in
     * showCalendarFrame. The extra window listener exits the JVM when the window is closed, in
     * addition to the dialog's own closeDialog handler.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                CalendarStartDialog dialog = new CalendarStartDialog(new javax.swing.JFrame(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dayAndWeekLabel;
    private javax.swing.JFormattedTextField dayFField;
    private javax.swing.JLabel dayLabel;
    private javax.swing.JLabel dayOfWeekLabel;
    private javax.swing.JButton doButton;
    private javax.swing.JButton fourWeeksBut;
    private javax.swing.JLabel headerLabel;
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
    private javax.swing.JFormattedTextField monthFField;
    private javax.swing.JLabel monthLabel;
    private javax.swing.JButton oneWeekBut;
    private javax.swing.JLabel seirekiLabel;
    private javax.swing.JSpinner spanSpinner;
    private javax.swing.JButton twoWeeksBut;
    private javax.swing.JLabel weekLabel2;
    private javax.swing.JFormattedTextField yearFField;
    private javax.swing.JLabel yearLabel;
    private javax.swing.JRadioButton youhouAriRadioBut;
    private javax.swing.JRadioButton youhouNashiRadioBut;
    // End of variables declaration

    private int returnStatus = RET_CANCEL;

    private void showCalendarFrame(){

        // This branch shows a message, releases the dialog and stops.
        if (desktop_ == null){
            JOptionPane.showMessageDialog(this, "内部エラー\n親フレームの取得に失敗しました.\nダイアログを閉じてもう一度操作してください");
            this.dispose();
            return;
        }


        // The dialog is hidden before the frame is fetched and shown, and it is disposed at the
        // end on both branches.
        this.setVisible(false);
        // Receives the span, the start calendar and the radio choice. Its parent is checked next
        // so that a frame already inside a desktop pane is not added a second time.
        MedicineCalendarIFrame mcif = MedicineCalendarIFrame.getInstance(span_,cal_, isYouhouAri_);
        // an already attached frame is only brought to front
        if (mcif.getParent() instanceof JDesktopPane){
            try {
                mcif.setSelected(true);
            } catch (PropertyVetoException ex) {
                // A vetoed selection is only logged at SEVERE. Execution continues, so the patient
                // is still set and the frame is still made visible.
                Logger.getLogger(CalendarStartDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else{
            desktop_.add(mcif);
        }
        // The patient is applied after the frame has been attached or selected, and before it is
        // shown.
        mcif.setPatient(patient_,isPrescription_);
        mcif.setVisible(true);
        this.dispose();
    }

    /**
     * Starts from the current date and time, so the hour, minute and second of "now" are kept and
     * only the year, month and day are overwritten. The month text has 1 subtracted for the
     * zero-based field. Calendar is lenient by default, so out-of-range values roll over: a month
     * of "0" becomes -1, which is December of the previous year, and a day of "0" becomes the last
     * day of the previous month.
     */
    private Calendar createTempCalendar(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,HukuyakuUtil.strToInt(yearFField.getText()));
        cal.set(Calendar.MONTH,HukuyakuUtil.strToInt(monthFField.getText())-1);
        cal.set(Calendar.DAY_OF_MONTH,HukuyakuUtil.strToInt(dayFField.getText()));
        return cal;
    }
}
