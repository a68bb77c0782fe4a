/*
 * Builds one month as a 7-column grid: a Sunday-first weekday header, blank labels up to the first
 * day's weekday, then a toggle button for each day. days_ holds the Date of each button at the
 * same index as dayButs_. setDays clears every selection and enables only days on or after the
 * start date, while getSelectedDate and getSelCount read the toggles in day order. Each toggle
 * click calls the owner's checkSelCount, which does the counting against any limit.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * 1か月分の投与日選択パネル。日ごとのトグルボタンを曜日の列に並べ、
 * 選択が変わるたびに持ち主(DaySelecter)へ選択数の確認を求める。
 */
public class ToyouSelPanel extends JPanel {

    private static final String[] WEEK = {"日", "月", "火", "水", "木", "金", "土"};
    private final List<JToggleButton> dayButs_ = new ArrayList<JToggleButton>();
    /**
     * Parallel to dayButs_: index i in both lists refers to the same day.
     */
    private final List<Date> days_ = new ArrayList<Date>();

    /**
     * @param year 年
     * @param month 月(1〜12)
     * @param owner 選択数を確認する持ち主
     */
    public ToyouSelPanel(int year, int month, final DaySelecter owner) {
        // Zero rows lets the grid grow as needed; with 7 columns each added component fills the
        // next weekday slot.
        setLayout(new GridLayout(0, 7, 1, 1));
        for (int i = 0; i < WEEK.length; i++) {
            JLabel label = new JLabel(WEEK[i], SwingConstants.CENTER);
            label.setForeground(i == 0 ? Color.RED : (i == 6 ? Color.BLUE : Color.BLACK));
            add(label);
        }
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so every stored Date is midnight, matching the truncated
        // start used in setDays.
        cal.clear();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday; a month starting on Wednesday (4) gets three blank labels
        // for Sunday to Tuesday.
        for (int i = 1; i < cal.get(Calendar.DAY_OF_WEEK); i++) {
            add(new JLabel());
        }
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no owner, a click only toggles the button.
                if (owner != null) {
                    owner.checkSelCount();
                }
            }
        };
        // Stops when adding a day rolls into the next month, giving 28 to 31 buttons, e.g. 29 for
        // February of a leap year.
        while (cal.get(Calendar.MONTH) == month - 1) {
            JToggleButton but = new JToggleButton(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            but.setMargin(new java.awt.Insets(1, 1, 1, 1));
            but.addActionListener(listener);
            dayButs_.add(but);
            days_.add(cal.getTime());
            add(but);
            cal.add(Calendar.DATE, 1);
        }
    }

    /**
     * 開始日より前の日を選べなくし、選択を解除する。start が null のときは全日を選べなくする。
     * @param start 開始日
     * @param len 選択する日数(選択数の判定は持ち主が行う)
     */
    public void setDays(Date start, int len) {
        Calendar cal = Calendar.getInstance();
        if (start != null) {
            cal.setTime(start);
            // The time is cut to midnight so the start date itself stays enabled, since before()
            // compares midnight to midnight.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        for (int i = 0; i < dayButs_.size(); i++) {
            JToggleButton but = dayButs_.get(i);
            but.setSelected(false);
            // With a null start the condition is false for every day, so all buttons are disabled.
            but.setEnabled(start != null && !days_.get(i).before(cal.getTime()));
        }
    }

    /** 選択された日(日付順) */
    public List<Date> getSelectedDate() {
        List<Date> list = new ArrayList<Date>();
        for (int i = 0; i < dayButs_.size(); i++) {
            if (dayButs_.get(i).isSelected()) {
                list.add(days_.get(i));
            }
        }
        return list;
    }

    public int getSelCount() {
        return getSelectedDate().size();
    }
}
