/*
 * Creates a patient and one 持参薬 prescription with a single row in the test database, then shows
 * the prescription frame over a plain desktop window, ticks jisanCBox and selects that row.
 * chooseGenericSameDrug fires the 同種品 button's listeners on the Swing thread with invokeLater,
 * which leaves the test thread free. While the handler waits on the modal same-drug dialog, the
 * test thread polls for it, selects the ジェネ row and presses printDaitaiButton. Once the handler
 * returns, the test reads row 0 of the prescription table.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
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
 * 処方入力で 持参薬 にチェックし、テストロキソ錠60mg の行で 同種品 → 「ジェネ」の同種品 → 代替薬 を選ぶと、
 * その名が行の 代替薬 欄に入る（同梱の薬剤データの同種品）。
 */
public class SameDrugDaitaiTest {

    /**
     * A static ClassRule, so one TestDB serves every test in the class.
     */
    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void daitaiChosenInTheSameDrugDialogIsWrittenToTheRow() throws Exception {
        // Skips instead of failing on a headless JVM, because the test shows real frames and
        // dialogs.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        PatientJpaController patCon = new PatientJpaController();
        // The patient code is one above the current maximum, so it cannot clash with a patient
        // already stored.
        Patient patient = new Patient(patCon.getMaxPatientCd() + 1);
        patient.setId("G001");
        patient.setName("山田太郎");
        patCon.create(patient);
        Hukuyaku huku = new Hukuyaku();
        // The prescription id is taken the same way, one above the largest hukuyaku_ID, and sub_no
        // below is one above the largest in hukuyaku_sub.
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        huku.setPatientCd(patient.getPatientCd());
        huku.setUketsuke("1");
        huku.setTyouzaibi(new java.util.Date());
        huku.setSinryoukaCd("0000101");
        huku.setSinryouka("内科");
        huku.setMemo("");
        huku.setIsJisanyaku(2);
        new HukuyakuJpaController().create(huku);
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no") + 1));
        sub.setNoNum(1);
        sub.setYakkaCd("9990001F1011");
        sub.setYakuzaiName("テストロキソ錠60mg");
        sub.setYouryou("3");
        sub.setYouhouCd("3");
        sub.setTyouzainissuu("7");
        new HukuyakuSubJpaController().create(sub);

        // A one-element array lets the lambda on the Swing thread hand the panel back, since a
        // lambda can only capture effectively final locals.
        final PrescriptMedicineInputPanel[] panel = new PrescriptMedicineInputPanel[1];
        // invokeAndWait returns only after the window, frame, checkbox click and row selection are
        // all done, so the button lookup that follows finds a ready panel.
        SwingUtilities.invokeAndWait(() -> {
            // a window with a desktop, as the main window holds the screen (the dialog is placed over its frame)
            JFrame window = new JFrame();
            JDesktopPane desktop = new JDesktopPane();
            window.setContentPane(desktop);
            window.setSize(1200, 800);
            window.setVisible(true);
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
            desktop.add(pmif);
            pmif.setPatient(patient);
            pmif.setVisible(true);
            // The predicate accepts any panel, so the first PrescriptMedicineInputPanel found in
            // the frame is used.
            panel[0] = TestApp.find(pmif, PrescriptMedicineInputPanel.class, p -> true);
            // doClick runs the checkbox's listeners the way a user click would.
            TestApp.find(panel[0], AbstractButton.class, b -> "jisanCBox".equals(b.getName())).doClick();
            // Row 0 is the only row, the one created above.
            TestApp.find(panel[0], JTable.class, t -> "jTable1".equals(t.getName())).setRowSelectionInterval(0, 0);
        });
        // 同種品 (its handler: the button is enabled only while a cell editor has the focus)
        chooseGenericSameDrug(() -> TestApp.find(panel[0], AbstractButton.class, b -> "sameBut".equals(b.getName())));
        JTable table = TestApp.find(panel[0], JTable.class, t -> "jTable1".equals(t.getName()));
        // The last model column is expected to hold the chosen replacement, and column 5 still
        // holds the original drug name.
        assertEquals("テストロキソ錠60mg「ジェネ」", table.getModel().getValueAt(0, table.getModel().getColumnCount() - 1));
        assertEquals("テストロキソ錠60mg", table.getModel().getValueAt(0, 5));
    }

    /**
     * Presses the 同種品 button that {@code button} finds (looked up on the Swing thread) through its
     * listeners, then, while the handler waits on the same-drug dialog, selects the ジェネ row there
     * and chooses it as the replacement.
     */
    static void chooseGenericSameDrug(Supplier<AbstractButton> button) throws Exception {
        // Both arrays are written on the Swing thread and read by the test thread once the polling
        // loop ends.
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        // invokeLater, not invokeAndWait: the handler blocks until the modal dialog closes, so
        // waiting here would hang, because nothing would ever close it. The modal dialog's own
        // event loop still runs the invokeAndWait calls made by the polling loop.
        SwingUtilities.invokeLater(() -> {
            AbstractButton same = button.get();
            try {
                // The listeners are called directly because doClick does nothing on a disabled
                // button.
                for (ActionListener l : same.getActionListeners()) {
                    l.actionPerformed(new ActionEvent(same, ActionEvent.ACTION_PERFORMED, same.getText()));
                }
            } catch (Throwable t) {
                error[0] = t;
            }
            // done is set on failure as well, so the polling loop stops in both cases.
            done[0] = true;
        });
        // At most 120 polls of 250 ms, about 30 seconds, before the handler has to be finished.
        for (int i = 0; i < 120 && !done[0]; i++) {
            Thread.sleep(250);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // isShowing skips dialog instances that are hidden or disposed but still
                    // listed by getWindows.
                    if (w instanceof SameDrugIndicationDlg && w.isShowing()) {
                        JTable list = TestApp.find(w, JTable.class, t -> "jTable1".equals(t.getName()));
                        // Every cell is scanned, and each match selects its row, so if several
                        // rows contain ジェネ the last one stays selected.
                        for (int row = 0; row < list.getRowCount(); row++) {
                            for (int col = 0; col < list.getColumnCount(); col++) {
                                if (String.valueOf(list.getValueAt(row, col)).contains("ジェネ")) {
                                    list.setRowSelectionInterval(row, row);
                                }
                            }
                        }
                        // The button is pressed on every poll while the dialog shows. When the
                        // dialog closes, the handler returns and done ends the loop.
                        TestApp.find(w, AbstractButton.class, b -> "printDaitaiButton".equals(b.getName())).doClick();
                    }
                }
            });
        }
        // done is still false only if the handler has not returned within the polling time.
        assertTrue(done[0]);
        assertNull(error[0]);
    }
}
