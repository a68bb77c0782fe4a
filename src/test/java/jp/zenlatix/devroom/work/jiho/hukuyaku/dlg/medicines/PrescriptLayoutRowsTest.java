/*
 * show stores a new patient and one prescription with the given rows, opens the shared
 * prescription frame for that patient, optionally adds a row in the input table, and switches to
 * the requested layout. press fires a button's action listeners on the event thread, and save runs
 * the panel's save there and hands back any exception. The tests use these to check usage sorting,
 * rows added but not stored, saving and a failing save, and then the high-risk classification
 * dialog and loading of a general prescription.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.AbstractMedicineLayoutPanel;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 処方薬入力のレイアウト表示（レイアウト変更で選ぶパネルの行）: 用法ソートで行が入れ替わっても各行の 計 はその行のもの、
 * 入力画面で足したまだ登録していない行をレイアウトに持ち込んでも、その行の変更の確かめが落ちない。
 */
public class PrescriptLayoutRowsTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * A patient with one stored prescription of the given rows (name, usage code, 計 1 or 2), shown in the prescription
     * frame, with a row added by 薬剤入力 in the input table when addRow, then switched to the given layout.
     */
    private static PrescriptMedicineLayoutPanel show(String id, int layout, Object[][] rows, boolean addRow) throws Exception {
        // Each call makes a fresh patient with a code one past the largest stored, so every call
        // works on its own patient.
        PatientJpaController patCon = new PatientJpaController();
        Patient patient = new Patient(patCon.getMaxPatientCd() + 1);
        patient.setId(id);
        patient.setName("山田太郎");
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
        // Each row is {name, usage code, Integer 計}; a row of other types fails the casts below
        // with a ClassCastException. sub_no is read as max + 1 per row, so each row is stored
        // before the next is numbered.
        for (int i = 0; i < rows.length; i++) {
            HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no") + 1));
            sub.setNoNum(i + 1);
            sub.setYakuzaiName((String) rows[i][0]);
            sub.setYouhouCd((String) rows[i][1]);
            sub.setIsKeisen((Integer) rows[i][2]);
            sub.setIsMark(2);
            sub.setTyouzainissuu("7");
            new HukuyakuSubJpaController().create(sub);
        }
        final PrescriptMedicineLayoutPanel[] panel = new PrescriptMedicineLayoutPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame window = new JFrame();
            JDesktopPane desktop = new JDesktopPane();
            window.setContentPane(desktop);
            window.setSize(1200, 900);
            window.setVisible(true);
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
            // getInstance may return a frame already placed by an earlier call; it is added to
            // this desktop only when it has no parent.
            if (pmif.getParent() == null) {
                desktop.add(pmif);
            }
            pmif.setPatient(patient);
            pmif.setVisible(true);
            if (addRow) {
                pmif.changeLayout(0); // the input table
                // The row is added while layout 0 is shown, so it exists in the input table before
                // the switch to the chosen layout.
                pmif.doYakuzaiNyuuryoku();
            }
            pmif.changeLayout(layout);
            // The first PrescriptMedicineLayoutPanel under the frame is taken as the layout view.
            panel[0] = TestApp.find(pmif, PrescriptMedicineLayoutPanel.class, p -> true);
        });
        return panel[0];
    }

    private static void press(PrescriptMedicineLayoutPanel panel, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton but = TestApp.find(panel, AbstractButton.class, b -> name.equals(b.getName()));
            // The listeners are called directly with the button's text as the command; unlike
            // doClick, this fires them even if the button is disabled.
            for (ActionListener l : but.getActionListeners()) {
                l.actionPerformed(new ActionEvent(but, ActionEvent.ACTION_PERFORMED, but.getText()));
            }
        });
    }

    @Test
    public void usageSortKeepsEachRowsKeisen() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // layout 113 (写真付4列); the sort puts usage 2 before usage 1, so the panels swap rows
        PrescriptMedicineLayoutPanel panel = show("L113", 113, new Object[][]{{"テスト錠A", "1", 1}, {"テスト錠B", "2", 2}}, false);
        press(panel, "yohoSortBut");
        // Java cannot create an array of List<HukuyakuSub>, so a raw array holds the list read on
        // the event thread.
        final List<HukuyakuSub>[] subs = new List[1];
        SwingUtilities.invokeAndWait(() -> subs[0] = panel.getHukuyakuSubList());
        assertEquals(2, subs[0].size());
        for (HukuyakuSub sub : subs[0]) {
            // Checks by name, not by position, since the sort may have swapped the rows: A must
            // keep 1 and B must keep 2, and the name is the failure message.
            assertEquals(sub.getYakuzaiName(), "テスト錠A".equals(sub.getYakuzaiName()) ? 1 : 2, sub.getIsKeisen().intValue());
        }
    }

    @Test
    public void aRowNotYetStoredIsCheckedForChanges() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // the default layout 102 (6品目 写真2枚), with a third row added in the input table and not registered
        PrescriptMedicineLayoutPanel panel = show("L102", 102, new Object[][]{{"テスト錠A", "1", 1}, {"テスト錠B", "2", 2}}, true);
        final boolean[] changed = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            // Two stored rows plus the one added in the input table make three row panels in the
            // grid.
            JPanel grid = TestApp.find(panel, JPanel.class, p -> p.getLayout() instanceof GridLayout);
            assertEquals(3, grid.getComponentCount());
            // the added row has no stored record to compare with
            changed[0] = ((AbstractMedicineLayoutPanel) grid.getComponent(2)).isChange();
        });
        assertTrue(changed[0]);
    }

    @Test
    public void anAddedRowIsSavedUnderTheRecord() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // a third row added in the input table, then saved in layout 112 (写真なし表) and in the default layout 102;
        // the record holds the highest sub_no of the table
        for (int layout : new int[]{112, 102}) {
            // Each pass calls show with its own patient id, so the two layouts save separate
            // records.
            PrescriptMedicineLayoutPanel panel = show("S" + layout, layout, new Object[][]{{"テスト錠A", "1", 1}, {"テスト錠B", "2", 2}}, true);
            // show has just created the newest record, so the largest hukuyaku_ID is its id, as
            // long as nothing else inserts in between.
            int id = HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID");
            Hukuyaku huku = new HukuyakuJpaController().findHukuyaku(id);
            assertNull("layout " + layout, save(panel, huku));
            // Three is the two stored rows plus the added one.
            assertEquals("layout " + layout, 3, new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(id).size());
        }
    }

    @Test
    public void aRowThatCannotBeWrittenFailsTheSave() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // layout 102, sorted by usage and given a maker name longer than the 40 characters of the company column:
        // the save does not pass as done, and the record still counts as changed
        PrescriptMedicineLayoutPanel panel = show("F102", 102, new Object[][]{{"テスト錠A", "1", 1}}, false);
        Hukuyaku huku = new HukuyakuJpaController().findHukuyaku(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID"));
        final boolean[] changed = new boolean[1];
        press(panel, "yohoSortBut");
        // The text is 41 characters: テスト製薬株式会社 (9) four times makes 36, plus テスト製薬 (5).
        SwingUtilities.invokeAndWait(() -> TestApp.find(panel, JTextComponent.class, c -> "companyField".equals(c.getName()))
                .setText("テスト製薬株式会社テスト製薬株式会社テスト製薬株式会社テスト製薬株式会社テスト製薬"));
        // A non-null result means the save passed on an exception.
        assertNotNull(save(panel, huku));
        // Read after the failed save, isChange must still report a change.
        SwingUtilities.invokeAndWait(() -> changed[0] = panel.isChange());
        assertTrue(changed[0]);
    }

    /** Saves the panel's rows under the record on the event thread; the exception the save passed on, or null. */
    private static Exception save(PrescriptMedicineLayoutPanel panel, Hukuyaku huku) throws Exception {
        // The exception is caught inside the lambda and kept here, so it comes back as the return
        // value rather than wrapped by invokeAndWait in an InvocationTargetException.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                panel.save(huku);
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        return failure[0];
    }

    @Test
    public void classificationChosenAgainIsTheOneReturned() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // ハイリスク薬の分類選択: 同じ画面に分類1、続けて分類2で表示し直すと、選ばれているのは分類2
        final HRMClassificationMaster[] chosen = new HRMClassificationMaster[1];
        SwingUtilities.invokeAndWait(() -> {
            HrmClassificationSelectDialog dlg = new HrmClassificationSelectDialog(null, true);
            // initData is called twice on one dialog; what counts is that getSelected follows the
            // second call.
            dlg.initData(1);
            dlg.initData(2);
            chosen[0] = dlg.getSelected();
            dlg.dispose();
        });
        assertEquals(Integer.valueOf(2), chosen[0].getHrmId());
    }

    @Test
    public void closingTheClassificationDialogByItsWindowCancels() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final int[] confirm = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            HrmClassificationSelectDialog dlg = new HrmClassificationSelectDialog(null, false);
            dlg.initData(1);
            dlg.setVisible(true);
            // WINDOW_CLOSING is delivered straight to the dialog's window listeners, as pressing
            // its close box would.
            dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
            confirm[0] = dlg.getConfirm();
            dlg.dispose();
        });
        // The test expects getConfirm to give 2 after the window is closed this way.
        assertEquals(2, confirm[0]);
    }

    @Test
    public void aGeneralPrescriptionDrugNotInTheMasterIsLoaded() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // 繁用処方の読み込み: a drug whose code the product master does not hold
        show("H047", 0, new Object[0][], false);
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK());
        sub.setYakkaCd("9999999F9999");
        sub.setYakuzaiName("テスト錠Z");
        sub.setYouhouCd("1");
        sub.setTyouzainissuu("7");
        final int[] rows = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            PrescriptMedicineInputPanel input = PrescriptMedicineSeparatedIFrame.getInstance().getInfoPanel();
            // List.of gives an unmodifiable list, so it is copied into an ArrayList that can be
            // changed.
            input.setHanyouShohouData(new java.util.ArrayList<>(List.of(sub)), true);
            rows[0] = input.getJTableCountRow();
        });
        // The drug is expected as one row in the input table although the master has no product
        // for its code.
        assertEquals(1, rows[0]);
    }
}
