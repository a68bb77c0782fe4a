/*
 * Stores a patient and a prescription with two drug lines, then on the event thread opens the
 * prescription frame, reaches the bring-medicine list through the jisan checkbox and button,
 * starts a drug search from row 0, moves the selection to row 1 and hands the substitute in
 * through setDaitaiYaku. Components are found by name with TestApp.find, so renaming a button or
 * table breaks the lookups. The table is read after invokeAndWait has returned, once every step
 * has run.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.GraphicsEnvironment;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 持参薬リストで1行目を選んで 薬剤検索 を開き、薬剤情報から代替薬を返す前に2行目を選んでいても、
 * 代替薬の名は検索を開いた1行目の 代替薬 欄に入る。
 */
public class BringMedicineDaitaiRowTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Each line's sub_no is the current maximum plus one, read at call time, so every line is
     * created before the next is numbered; dose, usage code and days are fixed.
     */
    private static void addSub(Hukuyaku huku, int noNum, String yakkaCd, String name) throws Exception {
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no") + 1));
        sub.setNoNum(noNum);
        sub.setYakkaCd(yakkaCd);
        sub.setYakuzaiName(name);
        sub.setYouryou("1");
        sub.setYouhouCd("1");
        sub.setTyouzainissuu("7");
        new HukuyakuSubJpaController().create(sub);
    }

    @Test
    public void daitaiGoesToTheRowTheSearchWasOpenedFor() throws Exception {
        // The frame must really be shown, so on a headless machine the test is skipped rather than
        // failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        PatientJpaController patCon = new PatientJpaController();
        // A patient code one past the largest stored keeps this patient apart from any other.
        Patient patient = new Patient(patCon.getMaxPatientCd() + 1);
        patient.setId("G002");
        patient.setName("山田花子");
        patCon.create(patient);
        Hukuyaku huku = new Hukuyaku();
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        huku.setPatientCd(patient.getPatientCd());
        huku.setUketsuke("1");
        huku.setTyouzaibi(new java.util.Date());
        huku.setSinryoukaCd("0000101");
        huku.setSinryouka("内科");
        huku.setMemo("");
        huku.setIsJisanyaku(2);
        new HukuyakuJpaController().create(huku);
        addSub(huku, 1, "9990001F1011", "テストロキソ錠60mg");
        addSub(huku, 2, "9990002F1012", "テストワルファ錠1mg");
        // The test data must hold a product under this code, since its name is what the asserts
        // look for.
        final SeihinBean daitai = SearchSeihin.getSeihinByYakkaCd("9990003F1019");

        // A one-element array lets the lambda, which may only capture effectively final locals,
        // pass the table back.
        final JTable[] list = new JTable[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame window = new JFrame();
            JDesktopPane desktop = new JDesktopPane();
            window.setContentPane(desktop);
            window.setSize(1200, 800);
            window.setVisible(true);
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
            desktop.add(pmif);
            pmif.setPatient(patient);
            pmif.setVisible(true);
            PrescriptMedicineInputPanel panel = TestApp.find(pmif, PrescriptMedicineInputPanel.class, p -> true);
            TestApp.find(panel, AbstractButton.class, b -> "jisanCBox".equals(b.getName())).doClick();
            TestApp.find(panel, AbstractButton.class, b -> "jisanBut".equals(b.getName())).doClick();
            BringMedicineListIFrame bring = TestApp.find(desktop, BringMedicineListIFrame.class, f -> true);
            // Row 0 is selected before the search button so that the search is opened for the
            // first line.
            TestApp.find(bring, JTable.class, t -> "jTable1".equals(t.getName())).setRowSelectionInterval(0, 0);
            TestApp.find(bring, AbstractButton.class, b -> "medicineSearchBut".equals(b.getName())).doClick();
            // Selecting row 1 before the result arrives is the case under test.
            TestApp.find(bring, JTable.class, t -> "jTable1".equals(t.getName())).setRowSelectionInterval(1, 1);
            bring.setDaitaiYaku(daitai);
            list[0] = TestApp.find(bring, JTable.class, t -> "jTable2".equals(t.getName()));
        });
        // Column 7 of the model is where the test expects the substitute name: set on row 0,
        // absent on row 1.
        assertEquals(daitai.getName(), list[0].getModel().getValueAt(0, 7));
        assertNotEquals(daitai.getName(), list[0].getModel().getValueAt(1, 7));
    }
}
