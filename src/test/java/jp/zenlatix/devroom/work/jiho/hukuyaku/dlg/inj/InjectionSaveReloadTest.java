/*
 * Stores an injection prescription header and then its detail lines through the JPA controllers,
 * numbering each from the current maximum key plus one, and reads them back by patient code and by
 * prescription id. Each key is read right before its create, so a record must be stored before the
 * next one is numbered.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import static org.junit.Assert.assertEquals;

import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 注射処方を入力画面と同じ手順(getMaxId で採番、処方→明細の順に登録)で保存し、
 * 画面が開くときと同じく処方IDで明細を読み直して Rp 順に並べる。
 */
public class InjectionSaveReloadTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * The auto_ID is taken at call time as max + 1; two calls without a create between them would
     * get the same key.
     */
    private static CyuushayakuShohouCyuushashohouSub line(int shohouId, int rp, int isMain, String name) throws Exception {
        CyuushayakuShohouCyuushashohouSub sub = new CyuushayakuShohouCyuushashohouSub(
                HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1, shohouId);
        sub.setRp(rp);
        sub.setIsMain(isMain);
        sub.setProductName(name);
        sub.setYouryou(1f);
        new CyuushayakuShohouCyuushashohouSubJpaController().create(sub);
        return sub;
    }

    @Test
    public void savesAndReloadsInjectionPrescription() throws Exception {
        CyuushayakuShohou shohou = new CyuushayakuShohou();
        shohou.setCyuushayakuShohouId(HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID") + 1);
        shohou.setPatientCd(7);
        shohou.setShohouNo("A001");
        shohou.setLayout(0);
        // The header goes in before the lines, whose second constructor argument is this id.
        new CyuushayakuShohouJpaController().create(shohou);
        int id = shohou.getCyuushayakuShohouId();
        // Inserted in the order Rp 2, then Rp 1 with isMain 0, then Rp 1 with isMain 1, so a
        // reload in insertion order would not match the expected order.
        line(id, 2, 1, "生理食塩液");
        line(id, 1, 0, "ブドウ糖注射液");
        line(id, 1, 1, "セファゾリンNa注射用");

        List<CyuushayakuShohou> found = new CyuushayakuShohouJpaController().findByPatientID(7);
        assertEquals(1, found.size());
        assertEquals("A001", found.get(0).getShohouNo());

        List<CyuushayakuShohouCyuushashohouSub> subs = new CyuushayakuShohouCyuushashohouSubJpaController().findByCyuushaShohouID(id);
        // After sortRp the expected order is Rp 1 with isMain 1, then Rp 1 with isMain 0, then Rp
        // 2.
        AbstractInjectionPanel.sortRp(subs);
        assertEquals(3, subs.size());
        assertEquals("セファゾリンNa注射用", subs.get(0).getProductName());
        assertEquals("ブドウ糖注射液", subs.get(1).getProductName());
        assertEquals("生理食塩液", subs.get(2).getProductName());
    }
}
