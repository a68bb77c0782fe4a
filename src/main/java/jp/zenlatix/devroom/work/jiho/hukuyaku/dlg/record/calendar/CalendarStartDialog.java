/*
 * Collects a start date, a day span and two display choices for a medication calendar, then opens
 * that calendar as an internal frame on the desktop pane given to the constructor. The year, month
 * and day fields are turned into integers when they lose focus and are checked again after each
 * change, so the weekday label follows the date. The span spinner is cleaned up the same way, and
 * the preset buttons and the one-month radio set it to fixed values. Pressing the run button
 * commits the spinner, validates the span and the date, copies the choices into cal_, span_,
 * isYouhouAri_ and isMonthForm_, and passes them with the patient from setPatient to
 * MedicineCalendarIFrame. Cancel and window closing set RET_CANCEL and dispose the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusRadioButton;

/**
 * 服用一覧カレンダーの開始ダイアログ
 *
 */
public class CalendarStartDialog extends JDialog {

    /**
     * 各種フィールドのgetter
     */
    private Calendar cal_ = Calendar.getInstance();
    /**
     * Returns the field itself, not a copy, so a caller that changes it changes the dialog's
     * state. Before a successful run it holds the moment the dialog was built; afterwards it holds
     * the calendar from createTempCalendar.
     */
    public Calendar getCal_() {
        return cal_;
    }

    /**
     * Stays 0 until the run button passes check(). After that it lies between 1 and 100 inclusive.
     */
    private int span_ = 0;
    public int getSpan_() {
        return span_;
    }

    /**
     * True until the run button copies the state of youhouAriRadioBut. The radio group starts with
     * youhouNashiRadioBut selected, so a submission with the default choice sets this to false.
     */
    private boolean isYouhouAri_ = true;
    public boolean getIsYouhouAri_() {
        return isYouhouAri_;
    }

    /**
     * Copied from oneMonthRadioBut on success and passed to MedicineCalendarIFrame.getInstance;
     * unlike the fields above it has no getter.
     */
    private boolean isMonthForm_ = true;
    
    /**
     * Set by setPatient and passed to the calendar frame in showCalendarFrame; it remains null if
     * setPatient is never called.
     */
    private Patient patient_ = null;

    private boolean isPrescription_ = true;
    
    /**
     * Desktop that receives the calendar frame. When it is null, showCalendarFrame shows an error
     * message instead of opening anything.
     */
    private JDesktopPane desktop_ = null;

    /** Creates new form CalendarStartDialog */
    public CalendarStartDialog(java.awt.Frame parent, boolean modal, JDesktopPane desktop) {
        super(parent, modal);
        initComponents();
        init();
        // init never reads desktop_, so it can be assigned after the components are built.
        desktop_ = desktop;
        // When HukuyakuUtil.isMac reports true, the panels get taller preferred sizes and jPanel12
        // goes back to a layout-computed size. setSize runs after initComponents has already
        // called pack, so the fixed 400 by 380 bounds replace the packed size.
        if (HukuyakuUtil.isMac()) {
            jPanel6.setPreferredSize(new Dimension(276, 310));
            jPanel2.setPreferredSize(new Dimension(272, 90));
            jPanel3.setPreferredSize(new Dimension(272, 140));
            jPanel12.setPreferredSize(null);
            dayOfWeekLabel.setPreferredSize(new Dimension(12, 30));
            this.setSize(400, 380);
        }
    }

    /**
     * イニシャライズ
     */
    private void init() {
        // Fills the date fields with today's values from cal_. Calendar months start at zero, so
        // one is added: MONTH 0 is shown as 1.
        yearFField.setText(cal_.get(Calendar.YEAR) + "");
        monthFField.setText((cal_.get(Calendar.MONTH) + 1) + "");
        dayFField.setText(cal_.get(Calendar.DAY_OF_MONTH) + "");
        // Runs the silent date check and shows today's weekday.
        setDayOfWeek();

        // The cast relies on the SpinnerNumberModel set in initComponents, which gives the spinner
        // a NumberEditor. Allowing invalid edits lets the user type freely. PERSIST keeps that
        // text when focus leaves instead of reverting or committing it, so the focusLost handler
        // below receives the raw text to clean up.
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spanSpinner.getEditor();
        ((DefaultFormatter) editor.getTextField().getFormatter())
                .setAllowsInvalid(true);
        editor.getTextField().setFocusLostBehavior(JFormattedTextField.PERSIST);

        ((JSpinner.DefaultEditor) spanSpinner.getEditor()).getTextField().addFocusListener(new FocusAdapter() {
            // Skips temporary focus changes and any source that is not a text component. Writing
            // the text back into itself and then selecting all of it leaves the whole value
            // highlighted, so typing replaces it.
            public void focusGained(FocusEvent evt) {
                if (evt == null || evt.isTemporary() || evt.getSource() == null 
                        || (!(evt.getSource() instanceof JTextComponent))) return;

                ((JTextComponent)evt.getSource()).setText(((JTextComponent)evt.getSource()).getText());
                ((JTextComponent)evt.getSource()).selectAll();
            }
            // Turns whatever text is present into an integer through HukuyakuUtil. When the
            // conversion returns null the span falls back to 31. The result is written to both the
            // text field and the spinner model so the two agree.
            public void focusLost(FocusEvent evt) {
                JFormattedTextField jf = ((JSpinner.NumberEditor)spanSpinner.getEditor()).getTextField();
                Integer temp = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(jf.getText()));
                if (temp == null) temp = 31;
                jf.setText(temp.toString());
                spanSpinner.setValue(temp);
            }
        });
        // Starts the span at 31, matching the one-month radio that is selected by default.
        spanSpinner.setValue(31);
    }
    
    /**
     * 患者情報を渡す
     */
    public void setPatient(Patient pat, boolean isPrescription) {
        // Only stores the values; they reach the calendar frame when showCalendarFrame runs.
        patient_ = pat;
        isPrescription_ = isPrescription;
    }
    
    /**
     * 日付に対してチェック・同時に曜日のセット
     */
    private void setDayOfWeek() {
        // Uses the silent form of checkDate, so partial or invalid input blanks the weekday label
        // with a full-width space instead of popping a message on every focus change.
        if (!checkDate(false)) {
            dayOfWeekLabel.setText("　");
            return;
        }
        // createTempCalendar is reached only after checkDate has accepted all three fields, so its
        // integer conversions work on text that has already been validated.
        Calendar cal = createTempCalendar();
        int i = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7; each value maps to the single
        // kanji weekday shown beside the date.
        switch (i) {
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
        }
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        // RET_CANCEL until the run button succeeds and sets RET_OK.
        return returnStatus;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {
        // Builds three titled sections inside jPanel6: date entry at the top, span in the centre
        // and display options at the bottom. The header sits above them and the cancel and run
        // buttons below.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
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
        oneMonthBut = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        youhouAriRadioBut = new NextFocusRadioButton();
        jPanel13 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        youhouNashiRadioBut = new NextFocusRadioButton();
        jPanel14 = new javax.swing.JPanel();
        oneMonthRadioBut = new javax.swing.JRadioButton();
        oneWeekRadioBut = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        doButton = new javax.swing.JButton();
        // All label texts and the weekday font come from this class's resource map, looked up
        // through the HukuyakuApp application context.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(CalendarStartDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        // Closing the window counts as cancel, through closeDialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(320, 23));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 7));

        headerLabel.setText(resourceMap.getString("headerLabel.text")); // NOI18N
        headerLabel.setName("headerLabel"); // NOI18N
        jPanel4.add(headerLabel);

        getContentPane().add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(276, 280));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(272, 80));
        jPanel1.setLayout(new java.awt.GridLayout(2, 1));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 6, 1));

        // The "#0" pattern formats whole numbers without grouping, so a year is shown without a
        // thousands separator.
        yearFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        yearFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yearFField.setName("yearFField"); // NOI18N
        yearFField.setPreferredSize(new java.awt.Dimension(60, 20));
        // On focus loss the field text is turned into an integer and the weekday label is
        // refreshed. The month and day fields use the same wiring.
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

        monthFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        monthFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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

        dayFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        dayFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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

        jPanel6.add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel2.border.title"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(272, 80));
        jPanel2.setLayout(new java.awt.GridLayout(2, 1));

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 6, 0));

        // Initial value 31, minimum 0, no maximum and a step of 1. The allowed range of 1 to 100
        // is enforced only in check().
        spanSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(31), Integer.valueOf(0), null, Integer.valueOf(1)));
        spanSpinner.setFocusable(false);
        spanSpinner.setName("spanSpinner"); // NOI18N
        spanSpinner.setPreferredSize(new java.awt.Dimension(50, 18));
        jPanel9.add(spanSpinner);

        dayLabel.setText(resourceMap.getString("dayLabel.text")); // NOI18N
        dayLabel.setName("dayLabel"); // NOI18N
        jPanel9.add(dayLabel);

        jPanel2.add(jPanel9);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        oneWeekBut.setText(resourceMap.getString("oneWeekBut.text")); // NOI18N
        // The preset buttons cannot take focus, so clicking one leaves focus and any pending edit
        // where they were.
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

        oneMonthBut.setText(resourceMap.getString("oneMonthBut.text")); // NOI18N
        oneMonthBut.setFocusable(false);
        oneMonthBut.setName("oneMonthBut"); // NOI18N
        oneMonthBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oneMonthButActionPerformed(evt);
            }
        });
        jPanel10.add(oneMonthBut);

        jPanel2.add(jPanel10);

        jPanel6.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(272, 120));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(270, 31));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        // buttonGroup1 makes the two youhou radios mutually exclusive, and youhouNashiRadioBut
        // starts selected.
        buttonGroup1.add(youhouAriRadioBut);
        youhouAriRadioBut.setText(resourceMap.getString("youhouAriRadioBut.text")); // NOI18N
        youhouAriRadioBut.setName("youhouAriRadioBut"); // NOI18N
        youhouAriRadioBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                youhouAriRadioButActionPerformed(evt);
            }
        });
        jPanel11.add(youhouAriRadioBut);

        jPanel3.add(jPanel11, java.awt.BorderLayout.NORTH);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(270, 30));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        buttonGroup1.add(youhouNashiRadioBut);
        youhouNashiRadioBut.setSelected(true);
        youhouNashiRadioBut.setText(resourceMap.getString("youhouNashiRadioBut.text")); // NOI18N
        youhouNashiRadioBut.setName("youhouNashiRadioBut"); // NOI18N
        youhouNashiRadioBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                youhouNashiRadioButActionPerformed(evt);
            }
        });
        jPanel12.add(youhouNashiRadioBut);

        jPanel13.add(jPanel12, java.awt.BorderLayout.NORTH);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.GridLayout(2, 0));

        // buttonGroup2 holds the one-month or one-week layout choice, with one month selected at
        // start.
        buttonGroup2.add(oneMonthRadioBut);
        oneMonthRadioBut.setSelected(true);
        oneMonthRadioBut.setText(resourceMap.getString("oneMonthRadioBut.text")); // NOI18N
        oneMonthRadioBut.setName("oneMonthRadioBut"); // NOI18N
        oneMonthRadioBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oneMonthRadioButActionPerformed(evt);
            }
        });
        jPanel14.add(oneMonthRadioBut);

        buttonGroup2.add(oneWeekRadioBut);
        oneWeekRadioBut.setText(resourceMap.getString("oneWeekRadioBut.text")); // NOI18N
        oneWeekRadioBut.setName("oneWeekRadioBut"); // NOI18N
        oneWeekRadioBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oneWeekRadioButActionPerformed(evt);
            }
        });
        jPanel14.add(oneWeekRadioBut);

        jPanel13.add(jPanel14, java.awt.BorderLayout.CENTER);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(20, 0));
        jPanel13.add(jLabel1, java.awt.BorderLayout.WEST);

        jPanel3.add(jPanel13, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel3, java.awt.BorderLayout.SOUTH);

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
        // The run button cannot take focus either, so clicking it does not fire the focusLost
        // handlers of the date fields or the spinner editor. For that reason
        // doButtonActionPerformed commits the spinner itself and validates the raw date text
        // again.
        doButton.setFocusable(false);
        doButton.setName("doButton"); // NOI18N
        doButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doButtonActionPerformed(evt);
            }
        });
        jPanel5.add(doButton);

        getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

        // Sizes the window to the preferred sizes above; the macOS branch in the constructor
        // overrides this afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void fourWeeksButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fourWeeksButActionPerformed
        // Four weeks is 4 × 7 = 28 days. Any span typed earlier into the editor is replaced.
        spanSpinner.setValue(28);
    }//GEN-LAST:event_fourWeeksButActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancel follows the same exit path as closing the window.
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void oneWeekButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_oneWeekButActionPerformed
        // Sets the span to seven days.
        spanSpinner.setValue(7);
    }//GEN-LAST:event_oneWeekButActionPerformed

    private void twoWeeksButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_twoWeeksButActionPerformed
        spanSpinner.setValue(14);
    }//GEN-LAST:event_twoWeeksButActionPerformed

    private void yearFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yearFFieldFocusLost
        setYMDField(yearFField);
    }//GEN-LAST:event_yearFFieldFocusLost

    private void monthFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_monthFFieldFocusLost
        setYMDField(monthFField);
    }//GEN-LAST:event_monthFFieldFocusLost

    private void dayFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dayFFieldFocusLost
        setYMDField(dayFField);
    }//GEN-LAST:event_dayFFieldFocusLost

    private void dayFFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_dayFFieldKeyPressed
    }//GEN-LAST:event_dayFFieldKeyPressed

    private void monthFFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_monthFFieldKeyPressed
    }//GEN-LAST:event_monthFFieldKeyPressed

    private void yearFFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_yearFFieldKeyPressed
    }//GEN-LAST:event_yearFFieldKeyPressed

    /**
     * Cleans the text up first and then recomputes the weekday, so the label reflects the
     * cleaned-up value.
     */
    private void setYMDField(JTextField jtf) {
        setIntForTextField(jtf);
        setDayOfWeek();
    }
    
    /**
     * 日付のtextfieldがfocus lostされた時、その値をInteger化してセット
     */
    private void setIntForTextField(JTextField jtf) {
        // A null conversion result becomes 0, so a cleared field shows "0". With a year of "0" the
        // assembled date, such as "0/03/05", has fewer than ten characters, so checkDate rejects
        // it and the weekday label is blanked.
        Integer temp = HukuyakuUtil.strToIntCutMinusFloat(jtf.getText());
        if (temp == null) temp = 0;
        jtf.setText(temp.toString());
    }
    
    /**
     * 入力値チェック
     * @return 整合性がアリか
     */
    private boolean check() {
        // The cast relies on the integer spinner model, and on commitEdit having run first in
        // doButtonActionPerformed. Empty date text fails, and so does a span outside 1 to 100:
        // both 0 and 101 are rejected.
        final String year = yearFField.getText();
        final String month = monthFField.getText();
        final String day = dayFField.getText();
        final int span = (Integer)spanSpinner.getValue();
        
        // 年月日は必須
        if (year.length() <= 0 || month.length() <= 0 || day.length() <= 0) 
            return false;
        
        // span<1はNG
        if (span < 1) return false;
        // span>100(長すぎ)はNG
        if (span > 100) return false;
        
        return true;
    }

    private void doButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doButtonActionPerformed
        try {
            // Commits the editor text to the model, because the PERSIST focus behaviour and the
            // non-focusable button mean a typed span may not have reached the model yet. A
            // ParseException, for example from letters, stops the run with a warning shown over
            // the main frame.
            spanSpinner.commitEdit();
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "期間には数値を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // check() covers presence and span range. checkDate(true) shows its own error dialog, so
        // no second message is needed here.
        if (!check()) {
            JOptionPane.showMessageDialog(this, "不正な入力値です。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        } else if (!checkDate()) {
            return;
        }

        // State is copied only after every check has passed, so a rejected submission leaves the
        // earlier values unchanged.
        cal_ = createTempCalendar();
        span_ = (Integer)spanSpinner.getValue();
        isYouhouAri_ = youhouAriRadioBut.isSelected();
        isMonthForm_ = oneMonthRadioBut.isSelected();
        returnStatus = RET_OK;
        // Hides the dialog before the calendar frame is shown; showCalendarFrame disposes it
        // afterwards.
        setVisible(false);
        showCalendarFrame();
    }//GEN-LAST:event_doButtonActionPerformed

    private void oneMonthButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_oneMonthButActionPerformed
        spanSpinner.setValue(31);
    }//GEN-LAST:event_oneMonthButActionPerformed

    private void youhouNashiRadioButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_youhouNashiRadioButActionPerformed
        // １ヶ月指定の時、期間を31にセットしておく
        if (oneMonthRadioBut.isSelected())
            spanSpinner.setValue(31);
    }//GEN-LAST:event_youhouNashiRadioButActionPerformed

    private void youhouAriRadioButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_youhouAriRadioButActionPerformed
    }//GEN-LAST:event_youhouAriRadioButActionPerformed

    private void oneMonthRadioButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_oneMonthRadioButActionPerformed
        // １ヶ月　期間を31日にセット
        spanSpinner.setValue(31);
    }//GEN-LAST:event_oneMonthRadioButActionPerformed

    private void oneWeekRadioButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_oneWeekRadioButActionPerformed
        // １週間　期間は指定可
    }//GEN-LAST:event_oneWeekRadioButActionPerformed

    /**
     * Shared exit for cancel and window closing. The status is stored before hiding, so
     * getReturnStatus is already valid when a modal setVisible(true) call returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher that builds the dialog on the event dispatch thread with a throwaway
        // frame and a null desktop. The run button therefore ends in the error branch of
        // showCalendarFrame, and closing the window exits the JVM.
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
    
    /**
     * Status codes returned by getReturnStatus.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private int returnStatus = RET_CANCEL;

    private void showCalendarFrame() {
        // Without a desktop pane the frame has nowhere to go, so the dialog shows an
        // internal-error message and disposes itself.
        if (desktop_ == null) {
            JOptionPane.showMessageDialog(this,
            "内部エラー\n親フレームの取得に失敗しました."
            + "\nダイアログを閉じてもう一度操作してください");
            dispose();
            return;
        }
        setVisible(false);
        MedicineCalendarIFrame mcif;
        // Obtains the calendar frame for the chosen span, start date and the two display flags.
        mcif = MedicineCalendarIFrame.getInstance(span_, cal_, isYouhouAri_, isMonthForm_);
        // 親フレームが既におかれているならアクティブにして変えるだけ
        if (mcif.getParent() instanceof JDesktopPane) {                 
            // Selecting a frame that is already placed brings it to the front. A vetoed selection
            // is only logged, and the method carries on.
            try {
                mcif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(CalendarStartDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // Otherwise the frame is added to the desktop before it is made visible.
            desktop_.add(mcif);
        }
        // The patient is applied after placement in both branches, so a frame that is already on
        // the desktop also receives the current patient.
        mcif.setPatient(patient_, isPrescription_);
        // initScrollBar is called on the class, not on the frame instance.
        MedicineCalendarIFrame.initScrollBar();
        mcif.setVisible(true);

        // Disposes the dialog once the frame is shown; doButtonActionPerformed and the
        // setVisible(false) above have already hidden it.
        this.dispose();
    }
    
    /**
     * 一時用のCalendar作成
     * @return 一時カレンダー
     */
    private Calendar createTempCalendar() {
        // Starts from the current instant, so hour, minute, second and millisecond keep the time
        // of the call; only year, month and day are replaced. The calendar is lenient by default,
        // so callers run checkDate first.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, HukuyakuUtil.strToInt(yearFField.getText()).intValue());
        // Calendar months start at zero, so the typed month is reduced by one: "12" becomes 11,
        // which is DECEMBER.
        cal.set(Calendar.MONTH, HukuyakuUtil.strToInt(monthFField.getText()).intValue() - 1);
        cal.set(Calendar.DAY_OF_MONTH, HukuyakuUtil.strToInt(dayFField.getText()).intValue());
        return cal;
    }
    
    /**
     * 年月日から日付のチェック
     */
    private boolean checkDate() {return checkDate(true);}
    
    /**
     * 年月日から日付のチェック
     */
    private boolean checkDate(boolean isShowError) {
        // Works on the raw text. The first branch accepts either all three fields empty, or all
        // three convertible by HukuyakuUtil.canToInt. Any other mix falls to the else branch.
        String year = yearFField.getText();
        String month = monthFField.getText();
        String day = dayFField.getText();

        if ((year.equals("") && month.equals("") && day.equals(""))
            || (HukuyakuUtil.canToInt(year) && HukuyakuUtil.canToInt(month) 
                && HukuyakuUtil.canToInt(day))) {
                    
            // 月日が一桁なら0を付与
            if (month.length() == 1) 
                month = "0" + month;
            // Only a four-digit year with a one- or two-digit month and day makes ten characters.
            // For example, month "3" and day "5" become "03" and "05", giving year/03/05. Three
            // empty fields give "//", two characters, so that case is also rejected here, as is a
            // three-digit month such as "123".
            if (day.length() == 1) 
                day = "0" + day;

            String strDate = year + "/" + month + "/" + day;

            if (strDate.length() != 10) {
                if (isShowError) JOptionPane.showMessageDialog(this, "日付の入力エラーです。\n");
                return false;
            }

            // The text is parsed with the default locale's medium date format in non-lenient mode,
            // so out-of-range values such as month 13 are rejected instead of rolling over.
            DateFormat format = DateFormat.getDateInstance();
            format.setLenient(false);
            try {
                format.parse(strDate);
                return true;
            } catch (ParseException ex) {
                if (isShowError) JOptionPane.showMessageDialog(this, "日付の入力エラーです。\n");
                return false;
            }

        } else {
            // Reached for fields that are partly empty or that canToInt does not accept.
            if (isShowError) JOptionPane.showMessageDialog(this, "日付の入力エラーです。\n");
            return false;                
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dayAndWeekLabel;
    /**
     * Declared as JFormattedTextField but created in initComponents as
     * HighLightNextFocusDealFormattedField, like the year and month fields.
     */
    private javax.swing.JFormattedTextField dayFField;
    private javax.swing.JLabel dayLabel;
    private javax.swing.JLabel dayOfWeekLabel;
    private javax.swing.JButton doButton;
    private javax.swing.JButton fourWeeksBut;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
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
    private javax.swing.JButton oneMonthBut;
    private javax.swing.JRadioButton oneMonthRadioBut;
    private javax.swing.JButton oneWeekBut;
    private javax.swing.JRadioButton oneWeekRadioBut;
    private javax.swing.JLabel seirekiLabel;
    private javax.swing.JSpinner spanSpinner;
    private javax.swing.JButton twoWeeksBut;
    private javax.swing.JLabel weekLabel2;
    private javax.swing.JFormattedTextField yearFField;
    private javax.swing.JLabel yearLabel;
    /**
     * Declared as JRadioButton but created in initComponents as NextFocusRadioButton, like
     * youhouNashiRadioBut.
     */
    private javax.swing.JRadioButton youhouAriRadioBut;
    private javax.swing.JRadioButton youhouNashiRadioBut;
    // End of variables declaration//GEN-END:variables

}
