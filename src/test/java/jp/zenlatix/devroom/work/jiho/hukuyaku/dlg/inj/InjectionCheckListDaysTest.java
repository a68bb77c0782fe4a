/*
 * Feeds two injection lines with different start dates and day counts through
 * CreateInjectionCheckListData.createData, then checks the calendar entries it yields and the day
 * arithmetic of InjectionCheckListPanel against hand-counted dates.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import org.junit.Test;

/**
 * 処方の開始日と日数から、投薬チェック表のカレンダーの日(1日目からのずれと期間)を作る。
 */
public class InjectionCheckListDaysTest {

    /**
     * Only Rp, start date and day count vary; the start string goes through java.sql.Date.valueOf,
     * so it must read yyyy-mm-dd or the call throws IllegalArgumentException.
     */
    private static CyuushayakuShohouCyuushashohouSub sub(int rp, String start, int days) {
        CyuushayakuShohouCyuushashohouSub s = new CyuushayakuShohouCyuushashohouSub(0, 0);
        s.setRp(rp);
        s.setKaisuu(1);
        s.setTouyozikan("9:00");
        s.setProductName("注射薬" + rp);
        s.setKikakuTanni("1管");
        s.setTanni("管");
        s.setYouryou(1f);
        s.setStartDate(java.sql.Date.valueOf(start));
        s.setNissuu(days);
        return s;
    }

    @Test
    public void buildsCalendarDaysFromStartAndSpan() {
        // Rp 1 starts 03-30 for 3 days and Rp 2 starts 03-28 for 5 days, so Rp 2 is the earliest
        // and Rp 1 lies 2 days after it.
        List<CyuushayakuShohouCyuushashohouSub> subs = Arrays.asList(sub(1, "2024-03-30", 3), sub(2, "2024-03-28", 5));
        InjectionCheckListData dat = CreateInjectionCheckListData.createData(null, new CyuushayakuShohou(), subs);

        assertEquals(2, dat.getCalList().size());
        CalDate young = InjectionCheckListPanel.getYoungestDate(dat.getCalList());
        assertEquals(java.sql.Date.valueOf("2024-03-28"), young.getStartDate());
        assertEquals(5, young.getSpan());
        CalDate rp1 = dat.getCalList().get(0);
        assertEquals(2, InjectionCheckListPanel.getDiffDate(young.getStartDate(), rp1.getStartDate()));
        assertEquals(3, rp1.getSpan());
        // Crosses the end of February 2024, which has 29 days: 27, 28, 29, 1, 2 is four steps, so
        // the leap day is counted.
        assertEquals(4, InjectionCheckListPanel.getDiffDate(java.sql.Date.valueOf("2024-02-27"), java.sql.Date.valueOf("2024-03-02")));
        // Rp 1 runs three days inclusive from 03/30, that is 03/30, 03/31 and 04/01, hence the end
        // shown.
        assertEquals("03/30～04/01", dat.getTable1Data().get(0).get(4));
    }
}
