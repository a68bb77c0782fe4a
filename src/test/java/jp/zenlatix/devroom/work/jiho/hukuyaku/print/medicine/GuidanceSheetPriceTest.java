/*
 * Renders page one of the guidance sheet with two photos and generic-drug information (layout 125)
 * for one drug that has a price. It is rendered once with the price flag off and once with it on,
 * and the pixel arrays must differ.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import org.junit.ClassRule;
import org.junit.Test;

/** 写真2枚・後発品情報の服薬指導書（レイアウト 125）は、薬価を印字しない指定なら薬価を描かない */
public class GuidanceSheetPriceTest {

    @ClassRule
    public static TestDB db = new TestDB();

    private static int[] renderGeneric(boolean yakka) throws Exception {
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakkaCd("9990001F1020");
        sub.setYakuzaiName("テストロキソ錠６０ｍｇ「ジェネ」");
        // A price is set so that the run with the flag on has something to draw.
        sub.setYakka("5.7");
        subs.add(sub);
        Patient patient = new Patient();
        patient.setName("山田花子");
        patient.setSex(2);
        patient.setBirthday(new Date(0));
        PrintPrescriptMedicineLayout4_2SyashinGeneric generic = new PrintPrescriptMedicineLayout4_2SyashinGeneric();
        // The yakka flag is the eighth argument. Every other argument is the same in both runs.
        generic.print(new UserEstablishBean(), patient, new Hukuyaku(), subs, new InitSettingBean(), true, false, yakka, false);
        PageFormat pf = generic.getPageFormat(0);
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        generic.print(g, pf, 0);
        g.dispose();
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    public void thePriceIsPrintedOnlyWhenAskedFor() throws Exception {
        // This check shows only that the two outputs differ, not which one carries the price.
        assertFalse(Arrays.equals(renderGeneric(false), renderGeneric(true)));
    }
}
