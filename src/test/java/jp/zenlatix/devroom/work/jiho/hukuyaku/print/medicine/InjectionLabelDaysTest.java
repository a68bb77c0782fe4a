/*
 * Prints page 0 of the TypeA injection label for two main drugs: one given on three chosen days
 * and one given daily for two days. It then reads the lists vTouyob, vCount_Page2 and mVec_rp that
 * the label holds after that page is drawn. It checks the date of each label, the count text of
 * the third label and the Rp of the fourth label.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 注射薬ラベル(TypeA)の1頁目を描き、ラベルの投与日を確かめる: 日を選んだ Rp（17・19・21日）は
 * 選んだ日ごとに、連日の Rp は開始日から日数分。
 */
public class InjectionLabelDaysTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Builds a main-drug row with a start date, a day count, and touyobi, which holds either
     * slash-separated dates in yyyyMMdd form or the word for daily.
     */
    private static CyuushayakuShohouCyuushashohouSub main(int rp, int days, String touyobi) {
        CyuushayakuShohouCyuushashohouSub s = new CyuushayakuShohouCyuushashohouSub(0, 0);
        s.setRp(rp);
        s.setIsMain(1);
        s.setProductName("テストセファ注射用１ｇ");
        s.setYouryou(1f);
        s.setTanni("瓶");
        s.setStartDate(java.sql.Date.valueOf("2026-12-17"));
        s.setNissuu(days);
        s.setTouyobi(touyobi);
        return s;
    }

    @Test
    public void labelsCarryTheSavedDays() throws Exception {
        // Rp 1 has a day count of 5 but only three chosen dates. Expected labels 0 to 2 follow
        // those three dates, so the chosen dates decide the labels, not the count. Rp 2 is daily
        // for 2 days, which gives label 3 on the start day and label 4 on the next day.
        List<CyuushayakuShohouCyuushashohouSub> subs = Arrays.asList(
                main(1, 5, "20261217/20261219/20261221"), main(2, 2, "連日"));
        Patient patient = new Patient();
        patient.setName("山田花子");
        PrintCyuushayakuLblSayounashiTypeA label = new PrintCyuushayakuLblSayounashiTypeA();
        label.print(new UserEstablishBean(), patient, new InitSettingBean(), new Yakurekibo2(), new CyuushayakuShohou(), subs, false);

        PageFormat pf = label.getPageFormat(0);
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        // The lists are read only after page 0 has been drawn.
        assertEquals(Printable.PAGE_EXISTS, label.print(g, pf, 0));
        g.dispose();

        assertEquals(Arrays.asList("2026/12/17", "2026/12/19", "2026/12/21", "2026/12/17", "2026/12/18"), label.vTouyob);
        // Index 2 is the last of Rp 1's three labels, so its count text is three of three, written
        // with a full-width slash.
        assertEquals("3／3", label.vCount_Page2.get(2));
        // Index 3 is the first label after Rp 1's three labels, and it must belong to Rp 2.
        assertEquals(Integer.valueOf(2), label.mVec_rp.get(3));
    }
}
