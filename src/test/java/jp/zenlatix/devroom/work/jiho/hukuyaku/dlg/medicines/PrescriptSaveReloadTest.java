/*
 * Creates the prescription header first, then numbers its two lines from one read of the maximum
 * sub_no, and reloads through findByPatientCd and findHukuyakuSubByHukuyakuID, checking fields of
 * both lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;

import java.util.List;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 処方入力画面の登録と同じ手順（処方は hukuyaku_ID の最大値+1、明細は sub_no の最大値から連番）で
 * 保存し、画面が患者を開くときと同じく患者コードと処方IDで読み直す。
 */
public class PrescriptSaveReloadTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * The key is left empty here; the loop below fills in the prescription id and sub_no.
     */
    private static HukuyakuSub sub(String name, String youhouCd, int noNum) {
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK());
        sub.setYakuzaiName(name);
        sub.setYouhouCd(youhouCd);
        sub.setNoNum(noNum);
        return sub;
    }

    @Test
    public void savesAndReloadsPrescription() throws Exception {
        Hukuyaku huku = new Hukuyaku();
        huku.setPatientCd(12);
        huku.setUketsuke("3");
        huku.setIsJisanyaku(2);
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        new HukuyakuJpaController().create(huku);

        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        // The maximum is read once and raised before each use: with a maximum of 10 the lines get
        // 11 and 12.
        int maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
        HukuyakuSub capsule = sub("テストカプセルB", "22", 2);
        // The price is stored as text and must come back as the same string.
        capsule.setYakka("12345678.9");
        for (HukuyakuSub s : new HukuyakuSub[]{sub("テスト錠A 5mg", "11", 1), capsule}) {
            s.getHukuyakuSubPK().setHukuyakuId(huku.getHukuyakuId());
            s.getHukuyakuSubPK().setSubNo(++maxId);
            subCon.create(s);
        }

        List<Hukuyaku> found = new HukuyakuJpaController().findByPatientCd(12);
        // Patient 12 must have no other prescription in the test database for this count to hold.
        assertEquals(1, found.size());
        assertEquals("3", found.get(0).getUketsuke());
        List<HukuyakuSub> subs = subCon.findHukuyakuSubByHukuyakuID(found.get(0).getHukuyakuId());
        assertEquals(2, subs.size());
        // The lines are expected back in the order they were created: A first, then the capsule.
        assertEquals("テスト錠A 5mg", subs.get(0).getYakuzaiName());
        assertEquals("22", subs.get(1).getYouhouCd());
        assertEquals("12345678.9", subs.get(1).getYakka());
    }
}
