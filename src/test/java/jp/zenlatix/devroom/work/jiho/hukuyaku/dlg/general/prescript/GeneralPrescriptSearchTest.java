/*
 * Saves two general prescriptions and their drug rows directly through the JPA controllers, each
 * id being the current maximum plus one. It then fills private text fields of
 * SearchGeneralPrescriptIFrame by reflection and checks what search returns for a prescription
 * number and for a drug name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import static org.junit.Assert.assertEquals;

import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 繁用処方を登録画面と同じ採番で保存し、検索画面の条件（処方番号・薬剤名）で見つける。
 */
public class GeneralPrescriptSearchTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @BeforeClass
    public static void saveData() throws Exception {
        // Sets headless mode before any frame is built, so this class runs without a display. As a
        // system property, the setting stays in place for the rest of the JVM.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Each id is getMaxId plus one, read just before its insert, so saves must run one after
     * another. Each drug row gets its own auto_ID and points back to the new prescription's id,
     * which is the return value.
     */
    private static int save(String shohouNo, String... drugs) throws Exception {
        HanyouShohou han = new HanyouShohou(HukuyakuDBUtil.getMaxId("hanyou_shohou", "hanyou_shohou_ID") + 1);
        han.setShohouNo(shohouNo);
        han.setPatientName("繁用" + shohouNo);
        new HanyouShohouJpaController().create(han);
        for (String d : drugs) {
            HanyouShohouHanyouSub sub = new HanyouShohouHanyouSub(
                    HukuyakuDBUtil.getMaxId("hanyou_shohou_hanyou_sub", "auto_ID") + 1, han.getHanyouShohouId());
            sub.setYakuzaiName(d);
            new HanyouShohouHanyouSubJpaController().create(sub);
        }
        return han.getHanyouShohouId();
    }

    @Test
    public void savesAndFindsGeneralPrescription() throws Exception {
        // The K01 prescription gets two drugs and K02 gets one; the saved id of K01 is kept for
        // the checks below.
        int id = save("K01", "テスト錠A", "テスト散B");
        save("K02", "テスト錠C");

        SearchGeneralPrescriptIFrame frame = new SearchGeneralPrescriptIFrame();
        setText(frame, "shohouNoField", "K01");
        // K01 matches only the first prescription, so there is exactly one hit and it has that id.
        List<HanyouShohou> hits = frame.search();
        assertEquals(1, hits.size());
        assertEquals(id, hits.get(0).getHanyouShohouId().intValue());

        // clearAll empties the number condition first, so the second search is by drug name alone
        // and finds only K02.
        frame.clearAll();
        setText(frame, "yakuzaiNameField", "テスト錠C");
        hits = frame.search();
        assertEquals(1, hits.size());
        assertEquals("K02", hits.get(0).getShohouNo());
        // K01 still has both of its drug rows, checked straight through the controller.
        assertEquals(2, new HanyouShohouHanyouSubJpaController().findHanyouShohouHanyouSubByHanyouID(id).size());
    }

    /**
     * Looks up the named private field of the frame by reflection and sets its text, as typing
     * into the screen would.
     */
    private static void setText(SearchGeneralPrescriptIFrame frame, String field, String text) throws Exception {
        java.lang.reflect.Field f = SearchGeneralPrescriptIFrame.class.getDeclaredField(field);
        f.setAccessible(true);
        ((javax.swing.JTextField) f.get(frame)).setText(text);
    }
}
