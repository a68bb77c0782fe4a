/*
 * Creates four prescriptions, A to D, for a new patient, and stores discharge sheets for all of
 * them except B. The test shows LeaveGuidanceIFrame on B in a plain desktop window and presses
 * forwardBut through invokeLater, because the save question that follows is modal. A polling loop
 * answers いいえ on any showing dialog that has that button. Afterwards the page label and the sheet
 * text are read on the Swing thread.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * 退院時指導箋が A・C・D の薬情に保存済みのとき、B の薬情で新しい指導箋を開く（4枚中2枚目）。
 * 次へ で保存を「いいえ」とすると、新しい指導箋は捨てられ、2枚目として C の指導箋が出る。
 */
public class LeaveGuidePageTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void forwardAfterDiscardingANewSheetShowsTheSheetThatFollowedIt() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Patient patient = RegistPatientIFrame.registPatient("G003", "山田次郎", "ヤマダジロウ", 1, java.sql.Date.valueOf("1950-04-01"), "");
        // The ids are consecutive from one above the current maximum, so A is firstId, B is
        // firstId + 1, and so on.
        int firstId = HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1;
        List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>();
        for (String name : new String[]{"A", "B", "C", "D"}) {
            Hukuyaku huku = new Hukuyaku();
            huku.setHukuyakuId(firstId + hukuList.size());
            huku.setPatientCd(patient.getPatientCd());
            huku.setTyouzaibi(new java.util.Date());
            new HukuyakuJpaController().create(huku);
            hukuList.add(huku);
            // B gets no stored sheet, so opening it shows a new, unsaved sheet.
            if (!"B".equals(name)) {
                TaiinziSidou sheet = new TaiinziSidou(huku.getHukuyakuId());
                sheet.setGeneNo(BigInteger.valueOf(patient.getPatientCd()));
                // Each sheet holds only its letter, which the final check reads back as the shown
                // text.
                sheet.setKusuriAndNaiyou(name);
                sheet.setFlag(BigInteger.ZERO);
                new TaiinziSidouJpaController().create(sheet);
            }
        }

        final LeaveGuidanceIFrame lgif = LeaveGuidanceIFrame.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            JFrame window = new JFrame();
            JDesktopPane desktop = new JDesktopPane();
            window.setContentPane(desktop);
            window.setSize(1200, 800);
            window.setVisible(true);
            desktop.add(lgif);
            // Index 1 in hukuList is B, the second of four sheets.
            lgif.setGuidance(hukuList, patient, 1);
            lgif.setVisible(true);
        });
        final boolean[] done = new boolean[1];
        SwingUtilities.invokeLater(() -> {
            TestApp.find(lgif, AbstractButton.class, b -> "forwardBut".equals(b.getName())).doClick();
            done[0] = true;
        });
        // At most 120 polls of 250 ms, about 30 seconds, for the click to return.
        for (int i = 0; i < 120 && !done[0]; i++) {
            Thread.sleep(250);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // The label is compared after strip(), so spaces around いいえ do not matter.
                        // Dialogs without such a button are left alone.
                        AbstractButton no = TestApp.find(w, AbstractButton.class, b -> "いいえ".equals(b.getText().strip()));
                        if (no != null) {
                            no.doClick();
                        }
                    }
                }
            });
        }
        assertTrue(done[0]);
        final String[] shown = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = TestApp.find(lgif, JLabel.class, l -> "nowPageLabel".equals(l.getName())).getText();
            shown[1] = TestApp.find(lgif, JTextArea.class, a -> "taiinjiArea".equals(a.getName())).getText();
        });
        // With the new sheet for B discarded, A, C and D remain, so C stands second.
        assertEquals("2", shown[0]);
        assertEquals("C", shown[1]);
    }
}
