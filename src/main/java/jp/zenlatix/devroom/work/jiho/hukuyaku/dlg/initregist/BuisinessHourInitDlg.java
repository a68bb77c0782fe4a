/*
 * Dialog that edits the pharmacy's weekly closed days and per-day opening hours. The constructor
 * reads the establishment record and each day's stored hours into a seven-row grid; OK validates
 * every open day, writes the closed-day bit mask back to the establishment record, and inserts one
 * week-hours row per day. After a successful save, both results are pushed into the shared
 * InitSettingData cache so later screens see them without re-reading.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * 営業時間の初期値設定ダイアログ. 定休日(曜日ごと・祝日)と曜日ごとの開始・終了時刻を設定する.
 * 定休日は施設情報の holiday (日曜 0x01 … 土曜 0x40、祝日 0x80) に保存する.
 */
public class BuisinessHourInitDlg extends javax.swing.JDialog {

    /**
     * Index i (0 to 6) is one grid row, matching label "day"+i, holiday bit 1<<i and stored
     * day-of-week key i+1.
     */
    private final JCheckBox[] holidayChecks = new JCheckBox[7];
    private final JTextField[] stFields = new JTextField[7];
    private final JTextField[] edFields = new JTextField[7];
    private final JCheckBox publicHolidayCheck = new JCheckBox();
    /**
     * Loaded once in the constructor; OK mutates and saves this same instance.
     */
    private final UserEstablishBean userEstablish_;

    public BuisinessHourInitDlg(java.awt.Frame parent, boolean modal) throws SQLException {
        super(parent, modal);
        userEstablish_ = UserEstablishDAO.select();
        // Must run before the loop, because initComponents is what fills the three arrays the loop
        // reads.
        initComponents();
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        int holiday = userEstablish_.getHoliday();
        for (int i = 0; i < 7; i++) {
            holidayChecks[i].setSelected((holiday & (1 << i)) != 0);
            // The establishment-wide hours are the fallback, used when a day has no stored row or
            // its row is not marked as set.
            Time st = userEstablish_.getBizhourSt();
            Time ed = userEstablish_.getBizhourEd();
            BizHourWeekBean week = BizHourWeekDAO.select(i + 1);
            if (week != null && week.isIsSet()) {
                st = week.getBizHourSt();
                ed = week.getBizHourEd();
            }
            // A null time shows as an empty field, which OK then rejects unless the day is checked
            // as closed.
            stFields[i].setText(st == null ? "" : f.format(st));
            edFields[i].setText(ed == null ? "" : f.format(ed));
        }
        publicHolidayCheck.setSelected((holiday & 0x80) != 0);
    }

    /**
     * Returns null for anything that is not H:MM or HH:MM with hour 0 to 23 and minute 0 to 59.
     * For example " 9:30 " becomes 09:30:00, while "24:00" or "9:5" give null.
     */
    private static Time parse(String text) {
        String t = text.trim();
        if (!t.matches("\\d{1,2}:\\d{2}")) {
            return null;
        }
        String[] hm = t.split(":");
        int h = Integer.parseInt(hm[0]);
        int m = Integer.parseInt(hm[1]);
        return (h > 23 || m > 59) ? null : Time.valueOf(h + ":" + m + ":00");
    }

    private void okButActionPerformed(java.awt.event.ActionEvent evt) {
        Time[] st = new Time[7];
        Time[] ed = new Time[7];
        // Example: Sunday and Saturday closed plus public holidays gives 0x01 | 0x40 | 0x80 =
        // 0xC1.
        int holiday = publicHolidayCheck.isSelected() ? 0x80 : 0;
        for (int i = 0; i < 7; i++) {
            if (holidayChecks[i].isSelected()) {
                holiday |= 1 << i;
                // Closed days skip validation, so their st and ed entries stay null.
                continue;
            }
            st[i] = parse(stFields[i].getText());
            ed[i] = parse(edFields[i].getText());
            // The first invalid open day aborts the whole save, so nothing is written. Equal start
            // and end are rejected because before() is strict.
            if (st[i] == null || ed[i] == null || !st[i].before(ed[i])) {
                JOptionPane.showMessageDialog(this, "営業時間を「9:00」の形で、開始を終了より前に入力してください。", "入力エラー", JOptionPane.WARNING_MESSAGE);
                stFields[i].requestFocus();
                return;
            }
        }
        try {
            // The establishment update happens first; if a later insert fails, the new holiday
            // mask is already stored.
            userEstablish_.setHoliday(holiday);
            UserEstablishDAO.update(userEstablish_);
            for (int i = 0; i < 7; i++) {
                BizHourWeekBean bean = new BizHourWeekBean();
                bean.setDayOfWeek(i + 1);
                bean.setIsSet(!holidayChecks[i].isSelected());
                // Closed days are still stored, with isSet false and midnight placeholders, so
                // every day gets a row.
                bean.setBizHourSt(st[i] == null ? Time.valueOf("00:00:00") : st[i]);
                bean.setBizHourEd(ed[i] == null ? Time.valueOf("00:00:00") : ed[i]);
                BizHourWeekDAO.insert(bean);
            }
            InitSettingData.getInstance().setUserEstablish_(userEstablish_);
            // Re-reads all rows rather than caching the beans just built, so the cache matches
            // what the table now holds.
            InitSettingData.getInstance().setBizHourWeekList_(BizHourWeekDAO.selectAll());
        } catch (SQLException ex) {
            Logger.getLogger(BuisinessHourInitDlg.class.getName()).log(Level.SEVERE, null, ex);
            // The dialog stays open after a failure so the user can retry or cancel.
            JOptionPane.showMessageDialog(this, "営業時間の保存に失敗しました\n" + ex.getMessage());
            return;
        }
        setVisible(false);
    }

    private void initComponents() {
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(BuisinessHourInitDlg.class);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form"); // NOI18N
        // Four columns per row: the header row, then one row per day with label, closed checkbox,
        // start and end.
        JPanel table = new JPanel(new GridLayout(0, 4, 4, 2));
        table.add(new JLabel(resourceMap.getString("dayHeader.text")));
        table.add(new JLabel(resourceMap.getString("holidayHeader.text")));
        table.add(new JLabel(resourceMap.getString("stHeader.text")));
        table.add(new JLabel(resourceMap.getString("edHeader.text")));
        for (int i = 0; i < 7; i++) {
            holidayChecks[i] = new JCheckBox();
            holidayChecks[i].setName("holidayCheck" + i); // NOI18N
            stFields[i] = new JTextField(5);
            stFields[i].setName("stField" + i); // NOI18N
            edFields[i] = new JTextField(5);
            edFields[i].setName("edField" + i); // NOI18N
            table.add(new JLabel(resourceMap.getString("day" + i + ".text")));
            table.add(holidayChecks[i]);
            table.add(stFields[i]);
            table.add(edFields[i]);
        }
        publicHolidayCheck.setText(resourceMap.getString("publicHolidayCheck.text"));
        publicHolidayCheck.setName("publicHolidayCheck"); // NOI18N
        JButton okBut = new JButton(resourceMap.getString("okBut.text"));
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        JButton cancelBut = new JButton(resourceMap.getString("cancelBut.text"));
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel only hides the dialog, discarding edits; nothing is saved.
                setVisible(false);
            }
        });
        JPanel south = new JPanel();
        south.add(publicHolidayCheck);
        south.add(okBut);
        south.add(cancelBut);
        getContentPane().add(table, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
    }
}
