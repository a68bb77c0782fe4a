/*
 * A small ten-day calendar made of two stacked rows of Calendar10DaysSmallTablePanel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.GridLayout;
import javax.swing.JPanel;

/**
 * 10日分の小型カレンダー。5日分の行(Calendar10DaysSmallTablePanel)を2段に並べる。
 * MedicineCalendarIFrame では表示前の仮の中身として置かれる。
 */
public class MedicineCalendar10DaysSmallPanel extends JPanel {

    private final Calendar10DaysSmallTablePanel[] rows = {
        new Calendar10DaysSmallTablePanel(), new Calendar10DaysSmallTablePanel()};

    public MedicineCalendar10DaysSmallPanel() {
        setName("Form");
        // One column and one grid row per table panel, so the two rows share the height equally.
        setLayout(new GridLayout(rows.length, 1));
        for (Calendar10DaysSmallTablePanel row : rows) {
            add(row);
        }
    }
}
