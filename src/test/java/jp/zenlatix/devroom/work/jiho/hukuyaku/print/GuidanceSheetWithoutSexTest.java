package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayout6English;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPicInteraction;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2Syashin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2SyashinIppanmei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_Bikou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout6;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayoutLongSentense;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSougoSayou;

import org.junit.ClassRule;
import org.junit.Test;

/** 性別の記録がない患者でも、服薬指導書(薬袋備考レイアウト)の1ページ目が描ける */
public class GuidanceSheetWithoutSexTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void aPatientWithoutSexGetsHisPage() throws Exception {
        UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        Patient patient = new Patient();
        patient.setId("0002");
        patient.setName("山田太郎");
        patient.setBirthday(new Date(0));
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakuzaiName("ロキソニン錠６０ｍｇ");
        subs.add(sub);
        PrintPrescriptMedicineLayout4_Bikou layout = new PrintPrescriptMedicineLayout4_Bikou();
        layout.print(ue, patient, new Hukuyaku(), subs, new InitSettingBean(), true, false, false, false);
        PageFormat pf = layout.getPageFormat(0);
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        assertEquals(Printable.PAGE_EXISTS, layout.print(g, pf, 0));
        g.dispose();
    }

    /** 他の服薬指導書のレイアウト（性別を印字するもの）も、性別の記録がない患者の1ページ目を描ける */
    @Test
    public void theOtherGuidanceLayoutsDrawHisPage() throws Exception {
        UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        Patient patient = new Patient();
        patient.setId("0002");
        patient.setName("山田太郎");
        patient.setBirthday(new Date(0));
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakuzaiName("ロキソニン錠６０ｍｇ");
        sub.setCompany("テスト製薬");
        subs.add(sub);
        InitSettingBean init = new InitSettingBean();
        PrintMedicineLayoutNoNotes noNotes = new PrintMedicineLayoutNoNotes();
        noNotes.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PrintPrescriptMedicineLayout6 six = new PrintPrescriptMedicineLayout6();
        six.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PrintMedicineLayout6English english = new PrintMedicineLayout6English();
        english.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PrintPrescriptMedicineLayoutLongSentense longSentence = new PrintPrescriptMedicineLayoutLongSentense();
        longSentence.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PrintPrescriptMedicineLayout4 four = new PrintPrescriptMedicineLayout4();
        four.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false);
        PrintPrescriptMedicineLayout4_2Syashin twoPhotos = new PrintPrescriptMedicineLayout4_2Syashin();
        twoPhotos.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false);
        PrintPrescriptMedicineLayout4_2SyashinIppanmei ippanmei = new PrintPrescriptMedicineLayout4_2SyashinIppanmei();
        ippanmei.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false);
        PrintMedicineLayoutHukuyouji hukuyouji = new PrintMedicineLayoutHukuyouji();
        hukuyouji.print(ue, patient, new Hukuyaku(), subs, init, true, true, false, false, false, false);
        PrintMedicineLayoutNoPicInteraction noPic = new PrintMedicineLayoutNoPicInteraction();
        noPic.print(ue, patient, new Hukuyaku(), subs, init, true, true, false, false, false, false);
        PrintSougoSayou sougo = new PrintSougoSayou();
        sougo.print(ue, patient, new Hukuyaku(), subs, init, true, true, false, false, false, false);
        for (Print layout : new Print[]{noNotes, six, english, longSentence, four, twoPhotos, ippanmei, hukuyouji, noPic, sougo}) {
            PageFormat pf = layout.getPageFormat(0);
            Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
            assertEquals(layout.getClass().getSimpleName(), Printable.PAGE_EXISTS, layout.print(g, pf, 0));
            g.dispose();
        }
    }
}
