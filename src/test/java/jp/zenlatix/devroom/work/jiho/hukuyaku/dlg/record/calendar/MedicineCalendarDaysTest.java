/*
 * Saves a patient's prescription and an injection once, builds MedicineCalendarLargePanel for that
 * patient, and checks which day columns of its tables carry a mark. saveData runs before any test,
 * and all three tests read its rows through PATIENT_CD. panel() asks for a start on the 20th and a
 * 10-day span, so column i stands for the 20th plus i. getShowList1 holds the oral drugs and
 * getShowList3 the injections; marks() turns a row's day cells into a string of 0 and 1. The last
 * test stores a memo directly and expects both memo panels to refuse a second one under the same
 * key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarMemoSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 処方（調剤日 12/17、7日分と14日分の2剤）から、開始日 12/20・10日間のカレンダーを画面と同じ
 * MedicineCalendarLargePanel で作り、服用日の欄（用法なし・用法あり）を確かめる。
 * 保存した注射（12/21 から連日3日、1日2回）も注射薬の表に出ることを確かめる。
 */
public class MedicineCalendarDaysTest {

    /**
     * Used both when saving the rows and when building the panel, so the panel is asked about the
     * same patient the rows were stored under.
     */
    private static final int PATIENT_CD = 31;

    /**
     * Sets up the database for the whole class; saveData and every test use it.
     */
    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Runs once before the tests, so all of them share these rows; each id is getMaxId plus one,
     * which puts the inserts above whatever the database already holds.
     */
    @BeforeClass
    public static void saveData() throws Exception {
        Hukuyaku huku = new Hukuyaku();
        huku.setPatientCd(PATIENT_CD);
        huku.setIsJisanyaku(2);
        // Dispensed on the 17th, three days before the calendar starts, so the first days of each
        // supply fall outside the shown span.
        huku.setTyouzaibi(day(17).getTime());
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        new HukuyakuJpaController().create(huku);
        // Each addSub call below pre-increments this, giving the two lines consecutive sub numbers
        // above the current maximum.
        int subNo = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
        // A 7-day supply from the 17th covers the 17th to the 23rd, so of ten columns from the
        // 20th only the first four are marked: "1111000000". asa "1" makes it a morning drug.
        addSub(huku, ++subNo, "テストロキソ錠６０ｍｇ", "9990001F1011", 7, "1");
        // A 14-day supply covers the 17th to the 30th, which spans all ten columns; asa "0" makes
        // addSub set neru to "1" instead.
        addSub(huku, ++subNo, "テストワルファ錠１ｍｇ", "9990002F1012", 14, "0");

        CyuushayakuShohou inj = new CyuushayakuShohou();
        inj.setCyuushayakuShohouId(HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID") + 1);
        inj.setPatientCd(PATIENT_CD);
        inj.setNyuuryokubi(day(21).getTime());
        inj.setLayout(0);
        inj.setMemo("お大事に");
        inj.setRenrakuJikou("点滴は病棟で");
        new CyuushayakuShohouJpaController().create(inj);
        // The child row takes the parent's id, which was set before the parent was created.
        CyuushayakuShohouCyuushashohouSub sub = new CyuushayakuShohouCyuushashohouSub(
                HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1, inj.getCyuushayakuShohouId());
        sub.setRp(1);
        sub.setIsMain(1);
        sub.setProductName("テストセファ注射用１ｇ");
        sub.setYakkaCd("9990006A1016");
        sub.setYouryou(1f);
        // Two doses a day; the injection table shows this as "＊＊" in a day cell.
        sub.setKaisuu(2);
        // Starting on the 21st for three days covers the 21st to the 23rd, which are columns 1 to
        // 3 of the calendar: "0111000000".
        sub.setStartDate(new java.sql.Date(day(21).getTimeInMillis()));
        sub.setNissuu(3);
        sub.setTouyobi("連日");
        new CyuushayakuShohouCyuushashohouSubJpaController().create(sub);
    }

    /**
     * clear() drops the current time of day, so each value is midnight of the given day in a fixed
     * year and month, and day-by-day comparisons do not depend on when the test runs.
     */
    private static Calendar day(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2026, Calendar.DECEMBER, dayOfMonth);
        return cal;
    }

    /**
     * Each line gets exactly one timing: neru is "1" only when asa is "0", so the two drugs land
     * in different slots of the youhou-ari cells.
     */
    private static void addSub(Hukuyaku huku, int subNo, String name, String yakkaCd, int days, String asa) throws Exception {
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), subNo));
        sub.setYakuzaiName(name);
        sub.setYakkaCd(yakkaCd);
        sub.setYouryou("1");
        sub.setYouhouCd("1");
        sub.setTyouzainissuuNum(days);
        sub.setTyouzainissuu(String.valueOf(days));
        sub.setAsa(asa);
        sub.setNeru("0".equals(asa) ? "1" : "0");
        new HukuyakuSubJpaController().create(sub);
    }

    private static MedicineCalendarLargePanel panel(boolean isYouhouAri) {
        MedicineCalendarLargePanel panel = new MedicineCalendarLargePanel();
        panel.setPatient(new Patient(PATIENT_CD), day(20), 10, isYouhouAri);
        return panel;
    }

    /**
     * Each call builds a new panel, so the youhou-ari and youhou-nashi tables come from separate
     * setPatient runs.
     */
    private static List<Object[]> rows(boolean isYouhouAri) {
        return panel(isYouhouAri).getShowList1();
    }

    /** 列 i (開始日+i) に印がある日を "1111000000" のように並べる */
    private static String marks(Object[] row) {
        StringBuilder sb = new StringBuilder();
        // Starts at TABLE_HEADER to skip the leading non-day cells, so the first character of the
        // result is the start day.
        for (int i = MedicineCalendarLargePanel.TABLE_HEADER; i < row.length; i++) {
            sb.append(row[i] == null ? '0' : '1');
        }
        return sb.toString();
    }

    @Test
    public void marksDaysFromDispensingDateWithinChosenPeriod() {
        List<Object[]> rows = rows(false);
        // One row per saved drug; the name read at index 1 shows the 7-day drug comes first.
        assertEquals(2, rows.size());
        assertEquals("テストロキソ錠６０ｍｇ", rows.get(0)[1]);
        assertEquals("1111000000", marks(rows.get(0)));
        assertEquals("1111111111", marks(rows.get(1)));
        // Without youhou, a marked cell holds a plain "＊".
        assertEquals("＊", rows.get(0)[4]);

        rows = rows(true);
        assertEquals("1111000000", marks(rows.get(0)));
        // With youhou, a day cell is a tab-joined string of timing slots; the morning drug puts
        // its 1 in the second slot.
        assertEquals("\t1\t\t\t\t", rows.get(0)[4]);
        // The bedtime drug's 1 sits in the fifth slot, read on its last column, which its 14-day
        // supply still covers.
        assertEquals("\t\t\t\t1\t", rows.get(1)[4 + 9]);
    }

    @Test
    public void marksSavedInjectionDays() {
        List<Object[]> rows = panel(false).getShowList3();
        assertEquals(1, rows.size());
        assertEquals("テストセファ注射用１ｇ", rows.get(0)[1]);
        assertEquals("0111000000", marks(rows.get(0)));
        // Column 1 is the 21st, the injection's first day.
        assertEquals("＊＊", rows.get(0)[MedicineCalendarLargePanel.TABLE_HEADER + 1]);
    }

    @Test
    public void aMemoThatCannotBeStoredFailsItsSave() throws Exception {
        // 日付欄のメモ（用法あり・なし）: 同じ日のメモがもうあると登録できず、保存はその失敗を返す
        java.sql.Date date = new java.sql.Date(day(23).getTimeInMillis());
        TouyakuCalendarMemoSub stored = new TouyakuCalendarMemoSub(new TouyakuCalendarMemoSubPK(0, date));
        stored.setMemo("受診日");
        new TouyakuCalendarMemoSubJpaController().create(stored);
        // Pass 0 tries the youhou-ari panel and pass 1 the youhou-nashi panel, each with a fresh
        // memo under the same key as the stored one.
        for (int i = 0; i < 2; i++) {
            TouyakuCalendarMemoSub memo = new TouyakuCalendarMemoSub(new TouyakuCalendarMemoSubPK(0, date));
            memo.setMemo("採血");
            try {
                if (i == 0) {
                    new CalendarMemoYouhouAriPanel(memo).save(0);
                } else {
                    new CalendarMemoYouhouNashiPanel(memo).save(0);
                }
                // fail throws AssertionError, which the catch below does not take, so a save that
                // returns normally fails the test.
                fail("the save passed as done");
            } catch (PreexistingEntityException expected) {
            }
        }
    }
}
