/*
 * Renders page one of the layout 6 guidance sheet for one drug twice: once with the
 * kidney-excretion mark setting off and once with it on. The pixel arrays must differ. The
 * patient, drug row and other flags are the same in both runs, so the only cause of a difference
 * is that setting.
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

/** 腎排泄マークを印字する設定では、腎注意の薬（テストメトホ錠）の行に服薬指導書がマークを描く */
public class GuidanceSheetJinmarkTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Fills the sheet with one drug row and a patient, then prints page 0 into a page-sized image
     * and returns its pixels. The same object first receives the data and is then used as the
     * Printable.
     */
    private static int[] renderSix(boolean printJinmark) throws Exception {
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakkaCd("9990003F1019");
        sub.setYakuzaiName("テストメトホ錠２５０ｍｇ");
        subs.add(sub);
        Patient patient = new Patient();
        patient.setName("山田花子");
        patient.setSex(2);
        patient.setBirthday(new Date(0));
        InitSettingBean init = new InitSettingBean();
        // This is the only value that changes between the two calls.
        init.setIsPrintJinhaisetsu(printJinmark);
        PrintPrescriptMedicineLayout6 six = new PrintPrescriptMedicineLayout6();
        // The boolean arguments are fixed here, so they match in both renders.
        six.print(new UserEstablishBean(), patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PageFormat pf = six.getPageFormat(0);
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // grey paper, so that the mark shows whatever its colours
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        six.print(g, pf, 0);
        g.dispose();
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    public void theGuidanceSheetDrawsTheKidneyMark() throws Exception {
        // Equal arrays would mean the setting changed nothing on page one, for example because no
        // mark was drawn for this drug.
        assertFalse(Arrays.equals(renderSix(false), renderSix(true)));
    }
}
