/*
 * Draws the first page of many guidance sheets, prescriptions and injection forms for a patient
 * whose sex was never set, and checks that each one returns PAGE_EXISTS. Each layout is first
 * loaded through its own print overload. getPageFormat(0) then gives the page size, and
 * print(Graphics, PageFormat, 0) draws onto an image of that size; in every test the data call
 * comes before these two. The third test also turns on isPrintSex in the InitSettingBean it
 * passes. The last test makes a lookup table unavailable with TestDB.withTableGone and expects an
 * IllegalStateException instead of a page drawn without that data.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintHrmCheckSheet;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblCyuushasenHikae;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayouCyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpAllPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_2Syasin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_Bikou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6English;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineSougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintIngaiPrescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionCheckList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInnnaiGairaiPrescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInnnaiNyuuinnPrescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayout6English;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutHukuyouji;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPic8;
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

    /**
     * Sets up the database for the class; the last test takes tables away from it while its
     * lambdas run.
     */
    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void aPatientWithoutSexGetsHisPage() throws Exception {
        UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        // The patient gets an id, a name and a birthday but no setSex call, which is the case
        // under test.
        Patient patient = new Patient();
        patient.setId("0002");
        patient.setName("山田太郎");
        // Time 0 gives a fixed birthday, so the drawn page does not depend on when the test runs.
        patient.setBirthday(new Date(0));
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakuzaiName("ロキソニン錠６０ｍｇ");
        subs.add(sub);
        // Loads the sheet's data; getPageFormat and the page print come after this call, in this
        // order.
        PrintPrescriptMedicineLayout4_Bikou layout = new PrintPrescriptMedicineLayout4_Bikou();
        layout.print(ue, patient, new Hukuyaku(), subs, new InitSettingBean(), true, false, false, false);
        PageFormat pf = layout.getPageFormat(0);
        // The image is sized to the page with its width and height truncated to int; its
        // Graphics2D is disposed once the page has been drawn.
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        // Any exception thrown while drawing propagates and fails the test, since the method only
        // declares throws.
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
        // One InitSettingBean is shared by all ten layouts; none of the calls here changes it.
        InitSettingBean init = new InitSettingBean();
        PrintMedicineLayoutNoNotes noNotes = new PrintMedicineLayoutNoNotes();
        // Each layout is loaded through its own overload, with ten or eleven arguments as its
        // class declares; the trailing booleans differ between them.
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
        // Print is the common type that gives each layout getPageFormat and the page print, so one
        // loop draws them all; the simple class name is the assertion message, which names the
        // layout whose page failed.
        for (Print layout : new Print[]{noNotes, six, english, longSentence, four, twoPhotos, ippanmei, hukuyouji, noPic, sougo}) {
            PageFormat pf = layout.getPageFormat(0);
            Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
            assertEquals(layout.getClass().getSimpleName(), Printable.PAGE_EXISTS, layout.print(g, pf, 0));
            g.dispose();
        }
    }

    /** 性別を印字する他の帳票（英語・中国語・8剤の指導書、汎用処方の指導書、注射薬の帳票、処方箋）も同じ患者を描ける */
    @Test
    public void theOtherSheetsDrawHisPage() throws Exception {
        UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        Patient patient = new Patient();
        // patientCd is set here, unlike in the first two tests.
        patient.setPatientCd(2);
        patient.setId("0002");
        patient.setName("山田太郎");
        patient.setBirthday(new Date(0));
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakuzaiName("ロキソニン錠６０ｍｇ");
        subs.add(sub);
        InitSettingBean init = new InitSettingBean();
        // Turned on before any sheet is loaded, so every sheet below is loaded with this setting.
        init.setIsPrintSex(true);
        // Collects the nineteen sheets built in three groups, so one loop at the end draws them
        // all.
        List<Print> layouts = new ArrayList<Print>();

        PrintMedicineLayoutEnglish english = new PrintMedicineLayoutEnglish();
        english.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PrintMedicineLayoutChinese chinese = new PrintMedicineLayoutChinese();
        chinese.print(ue, patient, new Hukuyaku(), subs, init, true, true, false, false, false, false);
        PrintMedicineLayoutNoPic8 noPic8 = new PrintMedicineLayoutNoPic8();
        noPic8.print(ue, patient, new Hukuyaku(), subs, init, true, false, false, false, false);
        PrintIngaiPrescription ingai = new PrintIngaiPrescription(false);
        // Loaded with 1 and 1 for its two trailing int arguments.
        ingai.print(ue, patient, new Hukuyaku(), subs, 1, 1);
        PrintInnnaiGairaiPrescription gairai = new PrintInnnaiGairaiPrescription(false);
        // Empty strings and null fill the text fields of the in-house prescriptions.
        gairai.print(ue, patient, new Hukuyaku(), subs, "", "", null, "", init);
        PrintInnnaiNyuuinnPrescription nyuuin = new PrintInnnaiNyuuinnPrescription(false);
        nyuuin.print(ue, patient, new Hukuyaku(), subs, "", "", "", null, "", init);
        layouts.addAll(Arrays.asList(english, chinese, noPic8, ingai, gairai, nyuuin));

        HanyouShohou shoho = new HanyouShohou();
        shoho.setPatientName("山田太郎");
        shoho.setBirthday(new Date(0));
        // The general prescriptions use a Patient made from the HanyouShohou, which also has a
        // name and birthday but no sex.
        Patient general = PrintUtil2.hanyousyohou2Patient(shoho);
        List<HanyouShohouHanyouSub> hanyouSubs = new ArrayList<HanyouShohouHanyouSub>();
        HanyouShohouHanyouSub hanyouSub = new HanyouShohouHanyouSub(1, 1);
        hanyouSub.setNoNum(1);
        hanyouSub.setYakuzaiName("ロキソニン錠６０ｍｇ");
        hanyouSub.setYouhouCd("1");
        hanyouSubs.add(hanyouSub);
        PrintGeneralPrescriptMedicineLayout4_2Syasin g42 = new PrintGeneralPrescriptMedicineLayout4_2Syasin();
        g42.print(ue, general, shoho, hanyouSubs, init, true, false);
        PrintGeneralPrescriptMedicineLayout4_Bikou g4b = new PrintGeneralPrescriptMedicineLayout4_Bikou();
        g4b.print(ue, general, shoho, hanyouSubs, init, true, false);
        PrintGeneralPrescriptMedicineLayout6 g6 = new PrintGeneralPrescriptMedicineLayout6();
        g6.print(ue, general, shoho, hanyouSubs, init, true, false);
        PrintGeneralPrescriptMedicineLayout6English g6e = new PrintGeneralPrescriptMedicineLayout6English();
        g6e.print(ue, general, shoho, hanyouSubs, init, true, false);
        PrintGeneralPrescriptMedicineLayoutNoNotes gNoNotes = new PrintGeneralPrescriptMedicineLayoutNoNotes();
        gNoNotes.print(ue, general, shoho, hanyouSubs, init, true, false);
        PrintGeneralPrescriptMedicineSougoSayou gSougo = new PrintGeneralPrescriptMedicineSougoSayou();
        // This layout takes only the shoho and no Patient.
        gSougo.print(ue, shoho, hanyouSubs, init, true, true);
        layouts.addAll(Arrays.asList(g42, g4b, g6, g6e, gNoNotes, gSougo));

        List<CyuushayakuShohouCyuushashohouSub> injections = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        // Built with key values 0 and 0 and never saved; it exists only in this list.
        CyuushayakuShohouCyuushashohouSub injection = new CyuushayakuShohouCyuushashohouSub(0, 0);
        injection.setRp(1);
        injection.setIsMain(1);
        injection.setProductName("テスト注射液");
        injection.setYouryou(1f);
        injection.setTanni("瓶");
        injection.setKaisuu(1);
        injections.add(injection);
        // A CyuushayakuShohou with no fields set is passed to every injection form.
        CyuushayakuShohou cs = new CyuushayakuShohou();
        PrintCyuushayakuRpPicMain rpPic = new PrintCyuushayakuRpPicMain();
        rpPic.print(ue, patient, init, new Yakurekibo2(), cs, injections, false, new String[]{"", ""});
        PrintCyuushayakuRpAllPic rpAll = new PrintCyuushayakuRpAllPic();
        rpAll.print(ue, patient, init, new Yakurekibo2(), cs, injections, false, new String[]{"", ""});
        PrintCyuushayakuPicMain pic = new PrintCyuushayakuPicMain();
        pic.print(ue, patient, init, new Yakurekibo2(), cs, injections, new ArrayList<CyuushayakuShohouRp>(), false);
        PrintCyuushayakuNoPicKsayou noPic = new PrintCyuushayakuNoPicKsayou();
        noPic.print(ue, patient, init, new Yakurekibo2(), cs, injections, false);
        PrintCyuushayakuNoPicKsayouCyuu noPicCyuu = new PrintCyuushayakuNoPicKsayouCyuu();
        noPicCyuu.print(ue, patient, init, new Yakurekibo2(), cs, injections, false);
        PrintCyuushayakuLblCyuushasenHikae hikae = new PrintCyuushayakuLblCyuushasenHikae();
        hikae.print(ue, patient, init, new Yakurekibo2(), cs, injections, false);
        PrintInjectionCheckList checkList = new PrintInjectionCheckList();
        // The check list gets time 0, empty table models and seven strings.
        checkList.print(new Date(0), "", ue, patient, new DefaultTableModel(), new String[]{"1", "2", "3", "4", "5", "6", "7"}, new DefaultTableModel(), "");
        layouts.addAll(Arrays.asList(rpPic, rpAll, pic, noPic, noPicCyuu, hikae, checkList));

        // Same loop as in the second test, now over all nineteen sheets.
        for (Print layout : layouts) {
            PageFormat pf = layout.getPageFormat(0);
            Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
            assertEquals(layout.getClass().getSimpleName(), Printable.PAGE_EXISTS, layout.print(g, pf, 0));
            g.dispose();
        }
    }

    /** 用時や相互作用の表が読めないときは、その薬や相互作用を欠いた帳票を描かずに失敗を渡す */
    @Test
    public void aLookupThatFailsStopsTheSheetInsteadOfLeavingItsPartOut() throws Exception {
        UserEstablishBean ue = new UserEstablishBean();
        Patient patient = new Patient();
        patient.setName("山田太郎");
        patient.setBirthday(new Date(0));
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakkaCd("9990001F1011");
        sub.setYakuzaiName("テストロキソ錠６０ｍｇ");
        sub.setYouhouCd("3");
        subs.add(sub);
        final PrintMedicineLayoutHukuyouji hukuyouji = new PrintMedicineLayoutHukuyouji();
        // The data call runs while the youzi table still exists; only the page draw inside
        // withTableGone runs without it.
        hukuyouji.print(ue, patient, new Hukuyaku(), subs, new InitSettingBean(), true, true, false, false, false, false);

        // withTableGone takes the named table away while the lambda runs; assertThrows passes only
        // if the draw throws IllegalStateException, so a page drawn with the drug left out fails
        // the test.
        TestDB.withTableGone("youzi", () -> assertThrows("no table youzi, yet the sheet was made", IllegalStateException.class,
                () -> drawFirstPage(hukuyouji)));
        // The anonymous PrintHrmCheckSheet calls getKinkiInfo from its instance initializer, so
        // the lookup runs while the object is being built inside assertThrows, with sougo_sayou
        // unavailable.
        TestDB.withTableGone("sougo_sayou", () -> assertThrows("no table sougo_sayou, yet the sheet was made", IllegalStateException.class,
                () -> new PrintHrmCheckSheet() {
                    { getKinkiInfo("テストロキソプロフェンナトリウム"); }
                }));
    }

    /**
     * Unlike the loops above, this does not check what print returns; the callers rely on an
     * exception alone.
     */
    private static void drawFirstPage(Print layout) throws Exception {
        PageFormat pf = layout.getPageFormat(0);
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        layout.print(g, pf, 0);
        g.dispose();
    }
}
