package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateHanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 繁用処方を登録画面と同じ採番で保存し、検索画面の条件（処方番号・薬剤名）で見つける。
 */
public class GeneralPrescriptSearchTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void buildDB() throws Exception {
        System.setProperty("derby.system.home", tmp.getRoot().getAbsolutePath());
        System.setProperty("java.awt.headless", "true");
        assumeFalse(new File(HukuyakuUtil.DATA_FOLDER_PATH).isAbsolute());
        Connection con = DriverManager.getConnection(HukuyakuDBUtil.getDBPath() + ";create=true");
        con.close();
        HukuyakuStoredProcedure.init();
        new CreateHanyouShohou().createTable();
        new CreateHanyouShohouHanyouSub().createTable();
    }

    @AfterClass
    public static void shutDown() {
        HukuyakuEntityManager.getInstance().closeEmf();
        HukuyakuDBUtil.shutDownDB();
    }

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
        int id = save("K01", "テスト錠A", "テスト散B");
        save("K02", "テスト錠C");

        SearchGeneralPrescriptIFrame frame = new SearchGeneralPrescriptIFrame();
        setText(frame, "shohouNoField", "K01");
        List<HanyouShohou> hits = frame.search();
        assertEquals(1, hits.size());
        assertEquals(id, hits.get(0).getHanyouShohouId().intValue());

        frame.clearAll();
        setText(frame, "yakuzaiNameField", "テスト錠C");
        hits = frame.search();
        assertEquals(1, hits.size());
        assertEquals("K02", hits.get(0).getShohouNo());
        assertEquals(2, new HanyouShohouHanyouSubJpaController().findHanyouShohouHanyouSubByHanyouID(id).size());
    }

    private static void setText(SearchGeneralPrescriptIFrame frame, String field, String text) throws Exception {
        java.lang.reflect.Field f = SearchGeneralPrescriptIFrame.class.getDeclaredField(field);
        f.setAccessible(true);
        ((javax.swing.JTextField) f.get(frame)).setText(text);
    }
}
