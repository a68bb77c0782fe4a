/*
 * Runs two cases. First, eight drugs with no Rp number, of which only the first is a main drug,
 * are printed with five injection layouts; the picture main layout must give page 0, and the other
 * four must give pages 0 and 1. Second, the injection-slip copy label is given Rp 1 with one drug,
 * Rp 2 with 101 drugs and Rp 3 with one drug. Page index 2 must exist and index 3 must not, under
 * a 20-second timeout.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 注射薬の帳票の頁: Rp 番号のない8剤の処方はどの帳票でも印刷でき（Rp ごとの帳票は2頁）、
 * 1頁に収まらない Rp（注射箋控えの Rp2）は頁を1枚使って次の Rp に続く。
 */
public class InjectionSheetPagesTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * The Rp number may be null. In these tests isMain is 1 for a main drug and 2 for the others.
     */
    private static CyuushayakuShohouCyuushashohouSub drug(Integer rp, int isMain, String name) {
        CyuushayakuShohouCyuushashohouSub s = new CyuushayakuShohouCyuushashohouSub(0, 0);
        s.setRp(rp);
        s.setIsMain(isMain);
        s.setProductName(name);
        s.setYouryou(1f);
        s.setTanni("瓶");
        s.setKaisuu(1);
        return s;
    }

    /**
     * Returns only the print status of the given page; the graphics are disposed in the finally
     * block even if print throws.
     */
    private static int render(Print print, int page) throws Exception {
        PageFormat pf = print.getPageFormat(page);
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        try {
            return print.print(g, pf, page);
        } finally {
            g.dispose();
        }
    }

    @Test
    public void sheetsWithoutRpNumbersPrintTwoPages() throws Exception {
        List<CyuushayakuShohouCyuushashohouSub> subs = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (int i = 0; i < 8; i++) {
            // Every row has a null Rp, and only the first row is a main drug.
            subs.add(drug(null, i == 0 ? 1 : 2, "テスト注射液" + (i + 1)));
        }
        UserEstablishBean ue = new UserEstablishBean();
        InitSettingBean init = new InitSettingBean();
        Patient patient = new Patient();
        patient.setName("山田花子");
        patient.setSex(2);
        CyuushayakuShohou cs = new CyuushayakuShohou();
        Yakurekibo2 yak2 = new Yakurekibo2();

        PrintCyuushayakuRpPicMain rpPic = new PrintCyuushayakuRpPicMain();
        // All five layouts get the same rows and beans. The picture main layout also takes a list
        // of Rp records, which is empty here.
        rpPic.print(ue, patient, init, yak2, cs, subs, false, new String[]{"", ""});
        PrintCyuushayakuRpAllPic rpAll = new PrintCyuushayakuRpAllPic();
        rpAll.print(ue, patient, init, yak2, cs, subs, false, new String[]{"", ""});
        PrintCyuushayakuPicMain pic = new PrintCyuushayakuPicMain();
        pic.print(ue, patient, init, yak2, cs, subs, new ArrayList<CyuushayakuShohouRp>(), false);
        PrintCyuushayakuNoPicKsayou noPic = new PrintCyuushayakuNoPicKsayou();
        noPic.print(ue, patient, init, yak2, cs, subs, false);
        PrintCyuushayakuNoPicKsayouCyuu noPicCyuu = new PrintCyuushayakuNoPicKsayouCyuu();
        noPicCyuu.print(ue, patient, init, yak2, cs, subs, false);

        // The picture main layout is checked only on page 0. The four layouts in the loop must
        // also give page 1.
        assertEquals(Printable.PAGE_EXISTS, render(pic, 0));
        for (Print print : new Print[]{rpPic, rpAll, noPic, noPicCyuu}) {
            assertEquals(print.getClass().getSimpleName(), Printable.PAGE_EXISTS, render(print, 0));
            assertEquals(print.getClass().getSimpleName(), Printable.PAGE_EXISTS, render(print, 1));
        }
    }

    @Test(timeout = 20000)
    public void anRpTallerThanAPageTakesOnePage() throws Exception {
        List<CyuushayakuShohouCyuushashohouSub> subs = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        // Rp 1 goes on page 0. Rp 2, with one main drug and 100 others, is taller than a page. Rp
        // 3 follows it.
        subs.add(drug(1, 1, "テスト注射液"));
        for (int i = 0; i < 100; i++) {
            subs.add(drug(2, i == 0 ? 1 : 2, "テスト輸液" + (i + 1)));
        }
        subs.add(drug(3, 1, "テスト注射液"));
        Patient patient = new Patient();
        patient.setName("山田花子");
        patient.setSex(2);
        PrintCyuushayakuLblCyuushasenHikae label = new PrintCyuushayakuLblCyuushasenHikae();
        label.print(new UserEstablishBean(), patient, new InitSettingBean(), new Yakurekibo2(), new CyuushayakuShohou(), subs, false);

        // The expected pages are Rp 1 on index 0, Rp 2 alone on index 1 and Rp 3 on index 2. A
        // fourth page would mean Rp 2 spilled over, and paging that never ends would trip the
        // timeout.
        assertEquals(Printable.PAGE_EXISTS, render(label, 2));
        assertEquals(Printable.NO_SUCH_PAGE, render(label, 3));
    }
}
