/*
 * Writes small MS932 files into the working folder, has ReadMedicineInfo read each one, and checks
 * both the returned error text, which is empty on success, and what SearchSeihin and
 * SeihinUserJpaController find afterwards. One database is shared by all tests of the class, so
 * each test uses drug codes of its own.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The medicine-info file of FukuSysApp's File menu (ReadMedicineInfo, as the menu reads it: MS932, tab-separated,
 * code, name, caution, usage caution, generic name, maker, form, price, effect, colour, mark, regulation).
 */
public class ReadMedicineInfoTest {

    /**
     * As a class rule it builds the database once before the first test and shuts it down after
     * the last; it is not rebuilt between tests.
     */
    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Writes in MS932, the encoding the reader expects, and overwrites a file left by an earlier
     * run.
     */
    private static File file(String name, String text) throws Exception {
        File f = new File(name);
        Files.write(f.toPath(), text.getBytes("MS932"));
        return f;
    }

    @Test
    public void twoDrugsArriveInSeihin() throws Exception {
        // Each line has twelve tab-separated fields, the last one empty.
        String error = new ReadMedicineInfo().read(file("medinfo.txt",
                "620000000011\tヨミコミ錠１０ｍｇ\t食後に飲む\t\tヨミコミン\tテスト製薬\t錠\t12.345\t血圧\t白\tYM10\t\n"
                + "620000000022\tヨミコミ散\t\t\tヨミコミサン\tテスト製薬\t散\t5\t胃\t黄\t\t\n"));
        assertEquals("", error);
        SeihinBean a = SearchSeihin.getSeihinByYakkaCd("620000000011");
        // The price 12.345 in the file comes back as 12.34.
        assertEquals("ヨミコミ錠１０ｍｇ,ヨミコミン,テスト製薬,錠,12.34,白,YM10",
                a.getName() + "," + a.getIppanName() + "," + a.getKaisyaName() + "," + a.getZaikei() + ","
                + a.getYakka() + "," + a.getColor() + "," + a.getShikibetu());
        assertEquals("ヨミコミ散", SearchSeihin.getSeihinByYakkaCd("620000000022").getName());
        SeihinUser u = new SeihinUserJpaController().findSeihinUser("620000000011");
        // The caution field lands in SeihinUser, and both of its flags are 1.
        assertEquals("食後に飲む,1,1", u.getSayouhyoujun() + "," + u.getIsuserregist() + "," + u.getIssaiyou());
    }

    @Test
    public void priceKeepsItsLastCent() throws Exception {
        String error = new ReadMedicineInfo().read(file("medinfo115.txt",
                "620000000044\tイッテンイチゴ錠\t\t\t\t\t\t1.15\t\t\t\t\n"));
        assertEquals("", error);
        // A delta of 0.0 demands exactly 1.15, so losing even one cent fails.
        assertEquals(1.15, SearchSeihin.getSeihinByYakkaCd("620000000044").getYakka(), 0.0);
    }

    @Test
    public void rowWithoutCodeRefused() throws Exception {
        String error = new ReadMedicineInfo().read(file("medinfonocode.txt",
                "\tコードナシ錠\t\t\t\t\t\t\t\t\t\t\n"));
        // A row without a code is refused with one newline-ended line that names the drug.
        assertEquals("薬価コードなし：コードナシ錠\n", error);
        assertFalse(SearchSeihin.isExist("000000000000"));
    }

    @Test
    public void tooManyFieldsRefused() throws Exception {
        // A thirteenth field makes the reader refuse the file, and nothing is stored for its code.
        String error = new ReadMedicineInfo().read(file("medinfo13.txt",
                "620000000033\tオオスギ錠\t\t\t\t\t\t\t\t\t\t\t余分\n"));
        assertEquals("フィールドが多すぎます", error);
        assertFalse(SearchSeihin.isExist("620000000033"));
    }
}
