/*
 * Swing dialog that asks for a start date and a span in days, then opens a calendar internal frame
 * on the parent desktop. The constructor builds the components, fills the year, month and day
 * fields from the current date and sets the span to 31. While the user edits, focus-lost handlers
 * turn the fields back into whole numbers and refresh the day-of-week label. Pressing OK commits
 * and checks the span and the date, copies the inputs into the fields read by the getters, and
 * calls showCalendarFrame. That method gets a MedicineCalendarIFrame, hands it the patient set
 * earlier through setPatient, shows it and disposes this dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusRadioButton;

/**
 * カレンダー開始日、期間を設定するダイアログ
 *
 */
public class CalendarStartDialog extends javax.swing.JDialog {

    /**
     * Values returned by getReturnStatus; RET_CANCEL is also the initial value of returnStatus, so
     * closing by any path other than OK reports cancel.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    /**
     * Holds the current date and time at construction, which init copies into the three date
     * fields; on OK it is replaced by the calendar built from those fields.
     */
    private java.util.Calendar cal_ = java.util.Calendar.getInstance();
    /**
     * Span in days, set from the spinner only on OK; it stays 0 until then.
     */
    private int span_ = 0;
    /**
     * Starts true even though the form preselects the other radio button; the value the caller
     * sees is taken from youhouAriRadioBut only when OK passes its checks.
     */
    private boolean isYouhouAri_ = true;
    private boolean isMonthForm_ = true;
    private boolean isShowJisanyaku_ = false;
    /**
     * Stays null until setPatient is called; showCalendarFrame passes whatever is stored here to
     * the calendar frame.
     */
    private Patient patient_ = null;
    /**
     * Passed together with patient_ to the calendar frame.
     */
    private boolean isPrescription_ = true;
    /**親デスクトップ*/
    private JDesktopPane desktop_ = null;

    /**
     * Returns the calendar field itself, not a copy, so changes by the caller affect this dialog's
     * state.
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

    /** 新しい CalendarStartDialog ダイアログを生成します。
     * @param parent 親のフレーム
     * @param modal モーダルとするかどうかの設定
     * @param desktop 親デスクトップ
     */
    public CalendarStartDialog(java.awt.Frame parent, boolean modal, JDesktopPane desktop) {
        // initComponents must run before init, because init reads and writes the fields that
        // initComponents creates.
        super(parent, modal);
        initComponents();
        init();

        // Assigned after init; only showCalendarFrame reads it, and a null value there stops the
        // calendar frame from opening.
        desktop_ = desktop;

        // pack() is called again because the magnification change can alter the preferred sizes
        // that the first pack() in initComponents used.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
            this.pack();
        }
        // On macOS the preferred sizes from initComponents are replaced and a fixed window size is
        // set; jPanel12 gets null so its size comes from its layout again.
        if (HukuyakuUtil.isMac()) {
            //**マックの場合、サイズを修正
            this.jPanel6.setPreferredSize(new Dimension(276, 310));
            this.jPanel2.setPreferredSize(new Dimension(272, 90));
            this.jPanel3.setPreferredSize(new Dimension(272, 140));
            this.jPanel12.setPreferredSize(null);
            this.dayOfWeekLabel.setPreferredSize(new Dimension(12, 30));

            this.setSize(400, 380);
        }
    }

    /** 初期化*/
    private void init() {
        // Calendar.MONTH is zero-based, so the month field shows the value plus 1;
        // createTempCalendar subtracts it again.
        yearFField.setText(cal_.get(java.util.Calendar.YEAR) + "");
        monthFField.setText(cal_.get(java.util.Calendar.MONTH) + 1 + "");
        dayFField.setText(cal_.get(java.util.Calendar.DATE) + "");

        // Fills the day-of-week label for the date just written into the fields.
        setDayOfWeek();

        //**スピナーにフォーカスが来たときに選択されるようにする.
        //**フォーカスが外れた時に値を整数に補正する。
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spanSpinner.getEditor();
        ((javax.swing.text.DefaultFormatter) editor.getTextField().getFormatter()).setAllowsInvalid(true);
        // With invalid edits allowed and PERSIST on focus loss, the spinner's text field keeps
        // whatever was typed instead of reverting, so the focusLost handler below can convert it.
        editor.getTextField().setFocusLostBehavior(javax.swing.JFormattedTextField.PERSIST);

        ((JSpinner.DefaultEditor) spanSpinner.getEditor()).getTextField().addFocusListener(new java.awt.event.FocusAdapter() {

            /**フォーカス取得時*/
            public void focusGained(java.awt.event.FocusEvent evt) {
                // Temporary focus changes, such as switching windows, are ignored so that the
                // selection is only reset when focus really moves into the editor.
                if (evt != null && evt.isTemporary() == false && evt.getSource() != null && evt.getSource() instanceof JTextComponent) {
                    //**選択可能にするようにする。
                    ((JTextComponent) evt.getSource()).setText(((JTextComponent) evt.getSource()).getText());
                    ((JTextComponent) evt.getSource()).selectAll();
                }
            }

            /**フォーカス外れた時*/
            public void focusLost(java.awt.event.FocusEvent evt) {
                // Text that yields no integer becomes 31; the corrected value is written both into
                // the editor text and into the spinner model, so the two agree before OK calls
                // commitEdit.
                JFormattedTextField jf = ((JSpinner.NumberEditor) spanSpinner.getEditor()).getTextField();
                //**整数にできない場合は31にする。
                Integer temp = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(jf.getText()));
                if (temp == null) {
                    temp = 31;
                }
                jf.setText(temp.toString());
                spanSpinner.setValue(temp);
            }
        });

        //**初期値を設定。
        spanSpinner.setValue(31);
    }

    /**患者を設定する.
     * @param pat 患者
     * @param isPrescription 処方であるかどうか
     */
    public void setPatient(Patient pat, boolean isPrescription) {
        // Must be called before OK is pressed, because showCalendarFrame reads these two fields
        // right after the checks pass.
        this.patient_ = pat;
        isPrescription_ = isPrescription;
    }

    /**年月日テキストフィールドに日付が変更されたときに呼び出す*/
    private void setDayOfWeek() {

        // The check runs without messages, because this is called on every focus loss; invalid
        // input shows a fixed placeholder text instead of a day name.
        if (this.checkDate(false) == false) {
            dayOfWeekLabel.setText("\u3000");
            return;
        }

        // Only reached for a date that checkDate accepted, so the lenient Calendar does not roll
        // an out-of-range day into the next month here.
        java.util.Calendar cal = this.createTempCalendar();
        int i = cal.get(java.util.Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), and each case sets a
        // one-character label; any other value leaves the label unchanged.
        switch (i) {
            case 1:
                dayOfWeekLabel.setText("\u65e5");
                break;
            case 2:
                dayOfWeekLabel.setText("\u6708");
                break;
            case 3:
                dayOfWeekLabel.setText("\u706b");
                break;
            case 4:
                dayOfWeekLabel.setText("\u6c34");
                break;
            case 5:
                dayOfWeekLabel.setText("\u6728");
                break;
            case 6:
                dayOfWeekLabel.setText("\u91d1");
                break;
            case 7:
                dayOfWeekLabel.setText("\u571f");
                break;
        }
    }

    /** このメソッドの戻り値をチェックすることによって、ボタンが押されたか判断できます.
     * @return RET_OK または RET_CANCEL
     */
    public int getReturnStatus() {
        // Reports RET_OK only after the OK button's checks have passed; cancel, the window close
        // button and the initial state all report RET_CANCEL.
        return returnStatus;
    }

    /** フォームに含むコンポーネントを初期化します。 このメソッドのコード内容はフォーム エディタで常に再生成されます。*/
// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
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
        isShowJisanyakuBut = new javax.swing.JCheckBox();
        jPanel5 = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        doButton = new javax.swing.JButton();

        // All titles and labels come from the resource map of this class, looked up by key such as
        // "Form.title".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(CalendarStartDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        // Closing the window with its close button goes through doClose just like the cancel
        // button.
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
        jPanel6.setPreferredSize(new java.awt.Dimension(276, 315));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(272, 80));
        jPanel1.setLayout(new java.awt.GridLayout(2, 1));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(270, 40));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 6, 1));

        // Each date field gets a number formatter with pattern "#0", with no grouping separator
        // and no decimals; the real correction of the text is done by setIntForTextField.
        yearFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        yearFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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

        monthFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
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

        dayFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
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

        // Model starts at 31, minimum 0, no maximum and step 1; check() still rejects 0 and values
        // above 100 when OK is pressed.
        spanSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(31), Integer.valueOf(0), null, Integer.valueOf(1)));
        // The spinner itself does not take focus; focus goes to its editor text field, which
        // carries the focus listener set up in init.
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
        jPanel3.setPreferredSize(new java.awt.Dimension(272, 150));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(270, 31));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        // youhouAriRadioBut and youhouNashiRadioBut share buttonGroup1, so exactly one of them is
        // selected at a time.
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
        jPanel12.setPreferredSize(new java.awt.Dimension(270, 35));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        buttonGroup1.add(youhouNashiRadioBut);
        // youhouNashiRadioBut starts selected, so the form starts on the "nashi" choice.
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

        // oneMonthRadioBut and oneWeekRadioBut share buttonGroup2; oneMonthRadioBut starts
        // selected, and its selection ends up in isMonthForm_.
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

        isShowJisanyakuBut.setText(resourceMap.getString("isShowJisanyakuBut.text")); // NOI18N
        isShowJisanyakuBut.setName("isShowJisanyakuBut"); // NOI18N
        // Its state is read only on OK, into isShowJisanyaku_.
        jPanel3.add(isShowJisanyakuBut, java.awt.BorderLayout.PAGE_END);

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
    }// </editor-fold>//GEN-END:initComponents

    private void fourWeeksButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fourWeeksButActionPerformed
        // The four span buttons only set the spinner model (28 here, 7, 14 or 31 elsewhere);
        // nothing is validated until OK.
        spanSpinner.setValue(28);
    }//GEN-LAST:event_fourWeeksButActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancel hides and disposes the dialog with RET_CANCEL; no state fields are changed.
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /** ダイアログが閉じたときに呼び出されます. */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void oneWeekButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_oneWeekButActionPerformed
        spanSpinner.setValue(7);
    }//GEN-LAST:event_oneWeekButActionPerformed

    private void twoWeeksButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_twoWeeksButActionPerformed
        spanSpinner.setValue(14);
    }//GEN-LAST:event_twoWeeksButActionPerformed

    /**年フォーカス外れた時。不正な入力の場合、補正する。*/
    private void yearFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yearFFieldFocusLost
        // Each date field runs the same path on focus loss: turn the text into an integer, then
        // refresh the day-of-week label.
        setYMDField(yearFField);
    }//GEN-LAST:event_yearFFieldFocusLost

    /**月フォーカス外れた時。不正な入力の場合、補正する。*/
    private void monthFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_monthFFieldFocusLost
        setYMDField(monthFField);
    }//GEN-LAST:event_monthFFieldFocusLost

    /**日フォーカス外れた時。*/
    private void dayFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_dayFFieldFocusLost
        setYMDField(dayFField);
    }//GEN-LAST:event_dayFFieldFocusLost

    private void dayFFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_dayFFieldKeyPressed
    }//GEN-LAST:event_dayFFieldKeyPressed

    private void monthFFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_monthFFieldKeyPressed
    }//GEN-LAST:event_monthFFieldKeyPressed

    private void yearFFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_yearFFieldKeyPressed
    }//GEN-LAST:event_yearFFieldKeyPressed

    /** 引数のJTextFieldの値を補正し、曜日を更新する. */
    private void setYMDField(JTextField jtf) {
        // The order matters: the text has to be an integer before setDayOfWeek checks the whole
        // date.
        setIntForTextField(jtf);
        setDayOfWeek();
    }

    /** テキストフィールドの値を正しくする。 */
    private void setIntForTextField(JTextField jtf) {
        // Text that yields no integer becomes "0"; for the month or the day that value then fails
        // the strict date check, so the label shows the placeholder. For example, a month of "ab"
        // becomes "0", and the check rejects it.
        Integer temp = HukuyakuUtil.strToIntCutMinusFloat(jtf.getText());
        if (temp == null) {
            temp = 0;
        }
        jtf.setText(temp.toString());
    }

    /**検査(OKボタンで動く)*/
    private boolean check() {
        // Only rejects empty fields; whether the numbers form a real date is left to checkDate.
        String year = yearFField.getText();
        String month = monthFField.getText();
        String day = dayFField.getText();
        // The spinner model always holds an Integer, so the cast works; by this point commitEdit
        // has written the typed text into the model.
        int span = (Integer) spanSpinner.getValue();
        if (year.length() <= 0 || month.length() <= 0 || day.length() <= 0) {
            return false;
        }
        // Accepted span is 1 to 100 inclusive: 0, which the model allows, and for example 120 both
        // fail here and show the invalid-input message.
        if (span < 1) {
            return false;
        }
        if (span > 100) {
            return false;
        }

        return true;
    }

    private void doButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_doButtonActionPerformed

        // commitEdit moves the text typed in the spinner editor into the model before check()
        // reads getValue(); text that can't be parsed throws and stops OK with a warning.
        try {
            //**とりあえずそのままコミットする
            spanSpinner.commitEdit();
        } catch (ParseException ex) {
            // This warning is parented to the application's main frame, while the other warnings
            // use this dialog as parent.
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "\u671f\u9593\u306b\u306f\u6570\u5024\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "\u30a2\u30e9\u30fc\u30c8", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // check() runs first, so an empty field or a span outside 1 to 100 shows the generic
        // warning; checkDate(true) then shows its own date-error message, which is why the second
        // branch just returns.
        if (check() == false) {//**入力値チェック
            MessageDialog.showMessageDialog(this, "\u4e0d\u6b63\u306a\u5165\u529b\u5024\u3067\u3059\u3002", "\u30a2\u30e9\u30fc\u30c8", JOptionPane.WARNING_MESSAGE);
            return;
        } else if (checkDate() == false) {
            return;
        }
        //**チェックが終わった場合
        cal_ = this.createTempCalendar();
        span_ = (Integer) spanSpinner.getValue();
        isYouhouAri_ = this.youhouAriRadioBut.isSelected();
        isMonthForm_ = this.oneMonthRadioBut.isSelected();
        isShowJisanyaku_ = this.isShowJisanyakuBut.isSelected();


        // returnStatus is set before the dialog is hidden, so a caller blocked on a modal
        // setVisible(true) reads RET_OK once it returns.
        returnStatus = RET_OK;
        this.setVisible(false);

        // If desktop_ is null, showCalendarFrame only shows a message, so the dialog stays hidden
        // with RET_OK and is not disposed.
        showCalendarFrame();

    }//GEN-LAST:event_doButtonActionPerformed

    private void oneMonthButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_oneMonthButActionPerformed
        spanSpinner.setValue(31);
    }//GEN-LAST:event_oneMonthButActionPerformed

    private void youhouNashiRadioButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_youhouNashiRadioButActionPerformed
        // Choosing "nashi" resets the span to 31 only while the one-month layout is selected; with
        // the one-week layout the span is left as it is.
        if (this.oneMonthRadioBut.isSelected()) {
            spanSpinner.setValue(31);
        }
    }//GEN-LAST:event_youhouNashiRadioButActionPerformed

    private void youhouAriRadioButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_youhouAriRadioButActionPerformed
    }//GEN-LAST:event_youhouAriRadioButActionPerformed

    private void oneMonthRadioButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_oneMonthRadioButActionPerformed
        // Choosing the one-month layout always sets the span to 31; choosing the one-week layout
        // changes nothing.
        spanSpinner.setValue(31);
    }//GEN-LAST:event_oneMonthRadioButActionPerformed

    private void oneWeekRadioButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_oneWeekRadioButActionPerformed
    }//GEN-LAST:event_oneWeekRadioButActionPerformed

    private void doClose(int retStatus) {
        // The status is stored before hiding so that a caller waiting on a modal dialog sees it;
        // dispose then releases the window's resources.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /** @param args コマンドライン引数 */
    public static void main(String args[]) {
        // The dialog is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // No desktop is given here, so pressing OK ends in the null-desktop message in
                // showCalendarFrame instead of opening a calendar.
                CalendarStartDialog dialog = new CalendarStartDialog(new javax.swing.JFrame(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window also ends the JVM, because this dialog is the only
                        // window of this launcher.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dayAndWeekLabel;
    private javax.swing.JFormattedTextField dayFField;
    private javax.swing.JLabel dayLabel;
    private javax.swing.JLabel dayOfWeekLabel;
    private javax.swing.JButton doButton;
    private javax.swing.JButton fourWeeksBut;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JCheckBox isShowJisanyakuBut;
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
    private javax.swing.JRadioButton youhouAriRadioBut;
    private javax.swing.JRadioButton youhouNashiRadioBut;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;

    /**新しい、カレンダーウィンドウ表示する.*/
    private void showCalendarFrame() {

        // Without a parent desktop there is nowhere to add the internal frame, so an error message
        // is shown and the method returns before creating anything.
        if (this.desktop_ == null) {
            MessageDialog.showMessageDialog(this, "\u5185\u90e8\u30a8\u30e9\u30fc\n\u89aa\u30d5\u30ec\u30fc\u30e0\u306e\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f.\n\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u3066\u3082\u3046\u4e00\u5ea6\u64cd\u4f5c\u3057\u3066\u304f\u3060\u3055\u3044");
            return;
        }

        // doButtonActionPerformed has already hidden the dialog; hiding it again here does nothing
        // more.
        setVisible(false);
        // Gets the frame with the span, start date and three options captured in
        // doButtonActionPerformed.
        MedicineCalendarIFrame mcif =  MedicineCalendarIFrame.getInstance(span_, cal_, isYouhouAri_, isMonthForm_, isShowJisanyaku_);
        // A frame whose parent is already a JDesktopPane is only brought to the front; any other
        // frame is added to desktop_. A vetoed selection is only logged, and the rest of the
        // method still runs.
        if(mcif.getParent() instanceof JDesktopPane){
            try {
                mcif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(CalendarStartDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else{
            desktop_.add(mcif);
        }
        //**患者を設定する.
        mcif.setPatient(this.patient_, isPrescription_);

        //**スクロールバーを初期化する.
        MedicineCalendarIFrame.initScrollBar();

        // The frame is shown only after the patient and the scroll bar are set up, then this
        // dialog is disposed.
        mcif.setVisible(true);
        dispose();
    }

    /** 年月日からカレンダーを生成する. */
    private Calendar createTempCalendar() {
        // getInstance starts from the current time, so the hour, minute and second of the result
        // are those of the call, not midnight.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.YEAR, HukuyakuUtil.strToInt(yearFField.getText()));
        // The user types months from 1 to 12, while Calendar.MONTH is zero-based, so 1 is
        // subtracted; a typed 3 becomes index 2.
        cal.set(java.util.Calendar.MONTH, HukuyakuUtil.strToInt(monthFField.getText()) - 1);
        cal.set(java.util.Calendar.DATE, HukuyakuUtil.strToInt(dayFField.getText()));
        return cal;
    }

    /**入力内容が正しい日付であるかをチェックする(問題なければtrue)。*/
    private boolean checkDate() {
        // Shortcut for the OK path, where each failure shows the date-error message.
        return checkDate(true);
    }

    /**入力内容が正しい日付であるかをチェックする(問題なければtrue)。*/
    private boolean checkDate(boolean isShowError) {
        // With isShowError false nothing is shown, which lets setDayOfWeek call this on every
        // focus loss.
        String year = yearFField.getText(), month = monthFField.getText(), day = dayFField.getText();
        // The whole expression is negated: it passes if all three fields are empty or all three
        // pass canToInt, and fails for any mix. All-empty fields still fail later, because "//"
        // has length 2.
        if ((year.equals("") && month.equals("") && day.equals("") ||
                HukuyakuUtil.canToInt(year) && HukuyakuUtil.canToInt(month) && HukuyakuUtil.canToInt(day)) == false) {
            if(isShowError){
                MessageDialog.showMessageDialog(this, "\u65e5\u4ed8\u306e\u5165\u529b\u30a8\u30e9\u30fc\u3067\u3059\u3002\n");
            }
            return false;
        }
        // Padding to two digits lets the length test below require a four-digit year: "3" becomes
        // "03", and with a four-digit year "yyyy/03/07" has 4+1+2+1+2 = 10 characters.
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }

        String strDate = year + "/" + month + "/" + day;
        // A two-digit year gives 8 characters and a five-digit year gives 11, so both fail here,
        // as does a month or day written with three digits.
        if (strDate.length() != 10) {
            if(isShowError){
                MessageDialog.showMessageDialog(this, "\u65e5\u4ed8\u306e\u5165\u529b\u30a8\u30e9\u30fc\u3067\u3059\u3002\n");
            }
            return false;
        }

        // The pattern matches the string built above; a new formatter is created on each call.
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // With leniency turned off, the parse rejects values that do not exist in the calendar,
        // such as month 13, month 0 or day 31 in a 30-day month, instead of rolling them over.
        format.setLenient(false);
        try {
            // The parsed Date is not kept; only whether parsing succeeds matters, and
            // createTempCalendar builds the actual Calendar afterwards.
            format.parse(strDate);
        } catch (ParseException ex) {
            if(isShowError){
                MessageDialog.showMessageDialog(this, "\u65e5\u4ed8\u306e\u5165\u529b\u30a8\u30e9\u30fc\u3067\u3059\u3002\n");
            }
            return false;
        }
        return true;

    }
}
