/*
 * Patient registration screen: collects ID, name, kana, sex, Japanese-era birth date and a memo,
 * validates them and saves a new Patient through PatientJpaController. toBirthday turns the era,
 * year, month and day fields into a java.sql.Date. showAge uses it to refresh the read-only age
 * field, and regist uses it before saving. The frame is a lazily created singleton that is
 * discarded when closed. initGengo must be called to fill the era list. The static toBirthday and
 * row helpers are shared with the search and list screens in the same package.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 患者登録画面
 */
public class RegistPatientIFrame extends UseMenuIFrameAdapter {

    /**
     * Singleton instance; endButActionPerformed resets it to null so reopening starts from a new
     * frame.
     */
    private static RegistPatientIFrame own_ = null;

    private RegistPatientIFrame() {
        initComponents();
    }

    public static RegistPatientIFrame getInstance() {
        if (own_ == null) {
            own_ = new RegistPatientIFrame();
        }
        return own_;
    }

    /** 元号コンボボックスを最新の元号一覧で初期化する */
    public void initGengo() {
        // Replaces the combo model with the era list from HukuyakuDBUtil and selects its last
        // entry. Until this runs the combo is empty, and getSelectedItem returns null, which
        // toBirthday rejects.
        gengoComboBox.setModel(new DefaultComboBoxModel(HukuyakuDBUtil.getGengouVector()));
        gengoComboBox.setSelectedIndex(gengoComboBox.getItemCount() - 1);
    }

    /** trueなら入力欄を空にして新規登録の状態にする */
    public void setNew(boolean isNew) {
        // Passing false leaves the current input untouched.
        if (isNew) {
            clearAll();
        }
    }

    /** 生年月日の年・月・日がすべて入力されているか */
    public static boolean isFillAllBirthTextField(String year, String month, String day) {
        // Each part must contain a non-space character. The arguments must be non-null, or trim
        // throws.
        return year.trim().length() > 0 && month.trim().length() > 0 && day.trim().length() > 0;
    }

    /**
     * 元号と和暦の年月日から生年月日を返す。未入力ならnull。
     * @throws ParseException 日付として正しくないとき
     */
    static java.sql.Date toBirthday(String gengou, String year, String month, String day) throws ParseException {
        // Each part is trimmed and passed through HukuyakuUtil.convert before any check, so the
        // checks and parsing see the converted text.
        year = HukuyakuUtil.convert(year.trim());
        month = HukuyakuUtil.convert(month.trim());
        day = HukuyakuUtil.convert(day.trim());
        // All three blank means "no birth date", which callers treat as a missing optional value
        // rather than an error.
        if (year.length() == 0 && month.length() == 0 && day.length() == 0) {
            return null;
        }
        // A partly filled date, non-numeric text or no selected era is rejected, e.g. year "5",
        // month "", day "3" throws.
        if (gengou == null || !isFillAllBirthTextField(year, month, day) || !HukuyakuUtil.canToInt(year)
                || !HukuyakuUtil.canToInt(month) || !HukuyakuUtil.canToInt(day)) {
            throw new ParseException(year + "/" + month + "/" + day, 0);
        }
        int y = Integer.parseInt(year), m = Integer.parseInt(month), d = Integer.parseInt(day);
        // The era year is mapped to a Gregorian Calendar first; later checks use this Calendar's
        // year.
        Calendar cal = HukuyakuDBUtil.gengouToCalendar(gengou, y, m, d);
        DateFormat format = DateFormat.getDateInstance();
        // Non-lenient parsing makes impossible dates such as day 31 of a 30-day month throw
        // ParseException, instead of rolling over into the next month. The parsed result is
        // discarded; the call serves only as this check.
        format.setLenient(false);
        format.parse(cal.get(Calendar.YEAR) + "/" + m + "/" + d);
        // A final check on the computed Calendar and on the era, year, month and day combination;
        // either failing throws the same ParseException as malformed input.
        if (HukuyakuDBUtil.getGengouID(cal) < 0 || !HukuyakuDBUtil.checkGengou(gengou, y, m, d)) {
            throw new ParseException(year + "/" + month + "/" + day, 0);
        }
        return new java.sql.Date(cal.getTimeInMillis());
    }

    private void showAge() {
        try {
            java.sql.Date birth = toBirthday((String) gengoComboBox.getSelectedItem(), birthYearField.getText(),
                    birthMonthField.getText(), birthDayField.getText());
            // Empty birth-date fields blank the age; otherwise the age is computed from the parsed
            // date.
            ageField.setText(birth == null ? "" : String.valueOf(HukuyakuDBUtil.getAge(birth)));
        } catch (ParseException ex) {
            // Invalid or incomplete input also blanks the age rather than showing an error,
            // because this runs on every focus loss.
            ageField.setText("");
        }
    }

    public void clearAll() {
        for (JTextField f : new JTextField[] {idField, nameField, kanaField, birthYearField, birthMonthField, birthDayField, ageField}) {
            f.setText("");
        }
        // Clears both sex radio buttons, which regist then saves as sex code 0.
        sexGroup.clearSelection();
        memoArea.setText("");
        // Guards against an era list not yet filled by initGengo, where selecting index -1 would
        // throw.
        if (gengoComboBox.getItemCount() > 0) {
            gengoComboBox.setSelectedIndex(gengoComboBox.getItemCount() - 1);
        }
    }

    /**
     * 入力内容で患者を保存する。
     * @return 保存した患者。入力エラーや中止のときはnull
     */
    private Patient regist() {
        // Checks run in order: name, then date, then the duplicate check, so the database is
        // queried only when the input is valid.
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            JOptionPane.showMessageDialog(this, "氏名を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        java.sql.Date birth;
        try {
            birth = toBirthday((String) gengoComboBox.getSelectedItem(), birthYearField.getText(),
                    birthMonthField.getText(), birthDayField.getText());
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(this, "日付の入力エラーです。\n", "アラート", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // Male is 1, female is 2 and no selection is 0, matching the codes PatientListIFrame
        // shows.
        int sex = sexMRadBut.isSelected() ? 1 : (sexFRadBut.isSelected() ? 2 : 0);
        String id = HukuyakuUtil.convert(idField.getText().trim());
        String kana = kanaField.getText().trim();
        // A positive duplicate count asks for confirmation; anything but Yes cancels and returns
        // null with nothing saved.
        if (new PatientJpaController().repetitionCheck(id, name, kana, birth, sex) > 0) {
            int result = JOptionPane.showConfirmDialog(this, "同じ患者が既に登録されています。登録しますか？", "確認", JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) {
                return null;
            }
        }
        try {
            return registPatient(id, name, kana, sex, birth, memoArea.getText());
        } catch (Exception ex) {
            Logger.getLogger(RegistPatientIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "患者情報の保存中にエラーが発生しました。", "エラー", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    /** 新しい患者コードを振って患者を保存する */
    static Patient registPatient(String id, String name, String kana, int sex, java.sql.Date birth, String memo) throws Exception {
        PatientJpaController con = new PatientJpaController();
        // The new patient code is one more than the current maximum, e.g. a maximum of 120 gives
        // 121.
        Patient pat = new Patient(con.getMaxPatientCd() + 1);
        pat.setId(id);
        pat.setName(name);
        pat.setKana(kana);
        pat.setSex(sex);
        pat.setBirthday(birth);
        // Age is stored only when a birth date exists; otherwise it is null.
        pat.setAge(birth == null ? null : HukuyakuDBUtil.getAge(birth));
        pat.setMemo(memo);
        con.create(pat);
        return pat;
    }

    private void registButActionPerformed() {
        if (regist() != null) {
            JOptionPane.showMessageDialog(this, "登録しました。");
            // After a successful save the form is cleared for the next entry; on failure the input
            // stays so it can be corrected.
            setNew(true);
        }
    }

    private void endButActionPerformed() {
        setVisible(false);
        HukuyakuUtil.showMainMenu(this);
        // Clearing own_ discards this frame, so the next getInstance starts with empty fields.
        own_ = null;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        endButActionPerformed();
    }

    @Override
    public boolean canRegist() {
        return true;
    }

    @Override
    public void doRegist() {
        registButActionPerformed();
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(RegistPatientIFrame.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        idField = new NextFocusDealTextField(12);
        nameField = new NextFocusDealTextField(20);
        kanaField = new NextFocusDealTextField(20);
        gengoComboBox = new JComboBox();
        birthYearField = new JTextField(3);
        birthMonthField = new JTextField(3);
        birthDayField = new JTextField(3);
        ageField = new JTextField(4);
        // The age is computed only by showAge and cannot be typed.
        ageField.setEditable(false);
        sexMRadBut = new JRadioButton(resourceMap.getString("sexMRadBut.text"));
        sexFRadBut = new JRadioButton(resourceMap.getString("sexFRadBut.text"));
        sexGroup = new ButtonGroup();
        sexGroup.add(sexMRadBut);
        sexGroup.add(sexFRadBut);
        memoArea = new JTextArea(4, 30);
        registBut = new JButton(resourceMap.getString("registBut.text"));
        clearBut = new JButton(resourceMap.getString("clearBut.text"));
        endBut = new JButton(resourceMap.getString("endBut.text"));
        // One listener on all three birth fields recalculates the age when any of them loses
        // focus.
        java.awt.event.FocusAdapter ageCalc = new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                showAge();
            }
        };
        birthYearField.addFocusListener(ageCalc);
        birthMonthField.addFocusListener(ageCalc);
        birthDayField.addFocusListener(ageCalc);
        // Changing the era also recalculates the age, since the same numbers mean a different year
        // under another era.
        gengoComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showAge();
            }
        });
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed();
            }
        });
        clearBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAll();
            }
        });
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed();
            }
        });
        JPanel form = new JPanel(new GridLayout(0, 1, 0, 4));
        form.add(row(resourceMap.getString("idLabel.text"), idField));
        form.add(row(resourceMap.getString("nameLabel.text"), nameField));
        form.add(row(resourceMap.getString("kanaLabel.text"), kanaField));
        form.add(row(resourceMap.getString("sexLabel.text"), sexMRadBut, sexFRadBut));
        form.add(row(resourceMap.getString("birthLabel.text"), gengoComboBox, birthYearField,
                new JLabel(resourceMap.getString("yearLabel.text")), birthMonthField,
                new JLabel(resourceMap.getString("monthLabel.text")), birthDayField,
                new JLabel(resourceMap.getString("dayLabel.text"))));
        form.add(row(resourceMap.getString("ageLabel.text"), ageField));
        JPanel center = new JPanel(new BorderLayout());
        center.add(form, BorderLayout.NORTH);
        center.add(row(resourceMap.getString("memoLabel.text"), new JScrollPane(memoArea)), BorderLayout.CENTER);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(row(null, registBut, clearBut, endBut), BorderLayout.SOUTH);
        pack();
    }

    /** ラベルと部品を横一列に並べたパネル */
    static JPanel row(String label, JComponent... comps) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (label != null) {
            JLabel l = new JLabel(label);
            l.setPreferredSize(new java.awt.Dimension(90, 20));
            p.add(l);
        }
        for (JComponent c : comps) {
            p.add(c);
        }
        return p;
    }

    private JTextField idField;
    private JTextField nameField;
    private JTextField kanaField;
    private JComboBox gengoComboBox;
    private JTextField birthYearField;
    private JTextField birthMonthField;
    private JTextField birthDayField;
    private JTextField ageField;
    private JRadioButton sexMRadBut;
    private JRadioButton sexFRadBut;
    private ButtonGroup sexGroup;
    private JTextArea memoArea;
    private JButton registBut;
    private JButton clearBut;
    private JButton endBut;
}
