/*
 * Sets up a patient with one drug line, opens the bring-medicine list on the event thread and puts
 * a searched product into row 0 as its substitute. SameDrugDaitaiTest.chooseGenericSameDrug then
 * drives the same-drug choice, after which registBut is clicked and the prescription input table
 * is read. The frames are kept in one-element arrays so later steps, run outside the first lambda,
 * can reach them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;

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
 * 持参薬リストで1行目に 薬剤検索 から代替薬を入れた後、同じ行で 同種品 → 「ジェネ」の同種品 → 代替薬 を選んで
 * 登録すると、処方の 代替薬 欄には後で選んだ同種品が入る（先の検索結果で上書きされない）。
 */
public class BringMedicineSameDrugAfterSearchTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void sameDrugChosenAfterASearchIsTheOneRegistered() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        PatientJpaController patCon = new PatientJpaController();
        Patient patient = new Patient(patCon.getMaxPatientCd() + 1);
        patient.setId("G003");
        patient.setName("山田次郎");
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
        // sub_no is the current maximum plus one, read just before this create.
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no") + 1));
        sub.setNoNum(1);
        sub.setYakkaCd("9990001F1011");
        sub.setYakuzaiName("テストロキソ錠60mg");
        sub.setYouryou("3");
        sub.setYouhouCd("3");
        sub.setTyouzainissuu("7");
        new HukuyakuSubJpaController().create(sub);
        // This product is applied first and is expected to be replaced by the later same-drug
        // choice.
        final SeihinBean searched = SearchSeihin.getSeihinByYakkaCd("9990003F1019");

        // One-element arrays carry the panel and list frame out of the lambda, which can only
        // capture effectively final locals.
        final PrescriptMedicineInputPanel[] panel = new PrescriptMedicineInputPanel[1];
        final BringMedicineListIFrame[] bring = new BringMedicineListIFrame[1];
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
            panel[0] = TestApp.find(pmif, PrescriptMedicineInputPanel.class, p -> true);
            TestApp.find(panel[0], AbstractButton.class, b -> "jisanCBox".equals(b.getName())).doClick();
            TestApp.find(panel[0], AbstractButton.class, b -> "jisanBut".equals(b.getName())).doClick();
            bring[0] = TestApp.find(desktop, BringMedicineListIFrame.class, f -> true);
            // Row 0 must be selected before the search button so the search result belongs to that
            // line.
            TestApp.find(bring[0], JTable.class, t -> "jTable1".equals(t.getName())).setRowSelectionInterval(0, 0);
            TestApp.find(bring[0], AbstractButton.class, b -> "medicineSearchBut".equals(b.getName())).doClick();
            bring[0].setDaitaiYaku(searched);
        });
        // Passed as a lookup rather than a found button, so the helper can look the button up when
        // it needs it; this call is made on the test thread, outside invokeAndWait.
        SameDrugDaitaiTest.chooseGenericSameDrug(() -> TestApp.find(bring[0], AbstractButton.class, b -> "sameRaceBut".equals(b.getName())));
        // Registering runs on the event thread and is finished before the table is read below.
        SwingUtilities.invokeAndWait(() ->
            TestApp.find(bring[0], AbstractButton.class, b -> "registBut".equals(b.getName())).doClick());
        JTable table = TestApp.find(panel[0], JTable.class, t -> "jTable1".equals(t.getName()));
        // The last column of the input table's model is the substitute column; the generic
        // same-drug name is expected there, not the searched product's.
        assertEquals("テストロキソ錠60mg「ジェネ」", table.getModel().getValueAt(0, table.getModel().getColumnCount() - 1));
    }
}
