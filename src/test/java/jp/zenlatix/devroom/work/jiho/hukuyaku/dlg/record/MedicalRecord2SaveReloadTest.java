/*
 * The first test inserts a prescription with one row for a fixed patient code. It opens
 * MedicalRecord1IFrame in its 診療簿2 mode without showing it, fills four fields in pharmacy1 and
 * saves. A second frame opened on the same patient must show the update title, the same four
 * values and one line built from the prescription. The second test hides the yakurekibo1 table
 * with TestDB.withTableGone and expects a read-failure message when the frame opens.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.Calendar;
import java.util.List;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 処方のある患者の診療簿2（薬剤師用）を画面で入力して保存し、画面を開き直して
 * 病室・主治医・身長・体重と、処方から作られた行（複用 -1）が読み戻されることを確かめる。
 */
public class MedicalRecord2SaveReloadTest {

    /**
     * Both tests use this code. No Patient row is stored: the frames only receive a Patient with
     * this code.
     */
    private static final int PATIENT_CD = 52;

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Looks only at the direct children of pharmacy1 and fails with the field name if none
     * matches.
     */
    private static JTextComponent field(MedicalRecord1IFrame frame, String name) {
        for (Component c : frame.pharmacy1.getComponents()) {
            if (name.equals(c.getName())) {
                return (JTextComponent) c;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void savesAndReopensPharmacyRecord() throws Exception {
        Hukuyaku huku = new Hukuyaku();
        huku.setPatientCd(PATIENT_CD);
        huku.setIsJisanyaku(2);
        huku.setTyouzaibi(Calendar.getInstance().getTime());
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        new HukuyakuJpaController().create(huku);
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no") + 1));
        sub.setYakuzaiName("テストロキソ錠６０ｍｇ");
        new HukuyakuSubJpaController().create(sub);

        Patient pat = new Patient(PATIENT_CD);
        MedicalRecord1IFrame frame = new MedicalRecord1IFrame(false, pat, true);
        // The desktop pane is never shown, and this test does not skip on a headless JVM.
        new JDesktopPane().add(frame);
        // A new record gives a title ending in 登録. After the save, the same patient gives one
        // ending in 更新.
        assertTrue(frame.getTitle().endsWith("診療簿2登録"));
        field(frame, "byousitsuField").setText("東3-301");
        field(frame, "shuziiField").setText("佐藤一郎");
        field(frame, "heightField").setText("162.5");
        field(frame, "weightField").setText("55");
        frame.doSave();

        MedicalRecord1IFrame again = new MedicalRecord1IFrame(false, pat, true);
        assertTrue(again.getTitle().endsWith("診療簿2更新"));
        assertEquals("東3-301", field(again, "byousitsuField").getText());
        assertEquals("佐藤一郎", field(again, "shuziiField").getText());
        // The delta is zero, which works because 162.5 and 55 are exact in float.
        assertEquals(162.5f, Float.parseFloat(field(again, "heightField").getText()), 0f);
        assertEquals(55f, Float.parseFloat(field(again, "weightField").getText()), 0f);
        // Exactly one line is expected, from the single prescription row.
        List<Yakurekibo2ShohouSub> lines = again.pharmacy3.getLineListBean();
        assertEquals(1, lines.size());
        assertEquals(Integer.valueOf(-1), lines.get(0).getIsHuku());
        assertEquals("テストロキソ錠６０ｍｇ", lines.get(0).getShohouNaiyou());
    }

    @Test
    public void aRecordThatCannotBeReadIsReportedOnOpen() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // 診療簿1 の表が読めないとき（表の名前が変わっている）、画面は新規登録として開く前にそれを知らせる
        TestDB.withTableGone("yakurekibo1", () -> {
            // Posted with invokeLater so that this thread stays free to answer the message the
            // constructor shows.
            EventQueue.invokeLater(() -> new MedicalRecord1IFrame(true, new Patient(PATIENT_CD), true));
            // TestApp.answer is expected to find the message with this text and reply OK.
            assertTrue("a failed read is shown", TestApp.answer("DBの読み込みに失敗しました", JOptionPane.OK_OPTION));
        });
    }
}
