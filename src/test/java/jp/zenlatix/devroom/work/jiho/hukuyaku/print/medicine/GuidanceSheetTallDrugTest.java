/*
 * Gives two drugs to the no-picture interaction layout and to the side-effect and interaction
 * layout; the second drug's name and effect text are 300 repeats of one sentence, far more than a
 * page. Each layout must report that page index 1 exists and index 9 does not. The 20-second
 * timeout turns paging that never ends into a test failure instead of a hang.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import org.junit.ClassRule;
import org.junit.Test;

/** 副作用・相互作用の帳票で、2剤目の説明が1頁より長くても頁割りが終わり、印刷が止まらない */
public class GuidanceSheetTallDrugTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Returns only the status code from print. The image is just a drawing target and its pixels
     * are not examined, and the finally block disposes the graphics even if print throws.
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

    @Test(timeout = 20000)
    public void aSecondDrugTallerThanAPageEndsThePaging() throws Exception {
        StringBuilder longText = new StringBuilder();
        // The sentence is 13 characters, so the text is 3,900 characters long.
        for (int i = 0; i < 300; i++) {
            longText.append("血液を固まりにくくします。");
        }
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        for (int i = 0; i < 2; i++) {
            HukuyakuSub sub = new HukuyakuSub();
            sub.setNoNum(i + 1);
            sub.setYakkaCd("9990002F1012");
            // Only the second drug is oversized, so the long block has to start after the first
            // drug's entry.
            sub.setYakuzaiName(i == 0 ? "テストワルファ錠１ｍｇ" : longText.toString());
            sub.setSayou(i == 0 ? "血液を固まりにくくします。" : longText.toString());
            subs.add(sub);
        }
        UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        Patient patient = new Patient();
        patient.setName("山田花子");
        patient.setSex(2);
        patient.setBirthday(new Date(0));
        PrintMedicineLayoutNoPicInteraction noPic = new PrintMedicineLayoutNoPicInteraction();
        // Both layouts receive the same pharmacy, patient, rows and flags.
        noPic.print(ue, patient, new Hukuyaku(), subs, new InitSettingBean(), true, true, false, false, false, true);
        PrintSougoSayou sougo = new PrintSougoSayou();
        sougo.print(ue, patient, new Hukuyaku(), subs, new InitSettingBean(), true, true, false, false, false, true);

        for (Print print : new Print[]{noPic, sougo}) {
            assertEquals(print.getClass().getSimpleName(), Printable.PAGE_EXISTS, render(print, 1));
            // Index 9 lies well past the expected page count. NO_SUCH_PAGE there shows that paging
            // reached an end.
            assertEquals(print.getClass().getSimpleName(), Printable.NO_SUCH_PAGE, render(print, 9));
        }
    }
}
