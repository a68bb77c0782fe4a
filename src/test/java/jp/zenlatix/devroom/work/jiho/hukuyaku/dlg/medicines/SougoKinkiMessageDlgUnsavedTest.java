/*
 * Starts the program, opens the prescription frame for an unsaved patient, types a receipt number
 * and a date, and enters the warfa drug in one row. The loxo drug is entered in a second row
 * through invokeLater, because that entry blocks on the modal interaction dialog. The test thread
 * polls for that dialog and reads its private huku_ field by reflection while the dialog is
 * showing. It then presses okBut and checks that the record carries the typed number and date.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.junit.Assume;
import org.junit.Test;

/**
 * 起動したプログラムで、保存前の処方に受付番号と調剤日を入れ、テストワルファ・テストロキソを選んで行に入れると
 * 相互作用の確認画面が出る。その画面がプレビュー・印刷に渡す処方は、入力中の受付番号と調剤日を持つ。
 */
public class SougoKinkiMessageDlgUnsavedTest {

    @Test
    public void interactionDialogGetsEnteredReceiptAndDate() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final HukuyakuView view = TestApp.startHukuyaku();

        // Both drugs are read from the bundled data by yakka code before any Swing work.
        final SeihinBean warfa = SearchSeihin.getSeihinByYakkaCd("9990002F1012");
        final SeihinBean loxo = SearchSeihin.getSeihinByYakkaCd("9990001F1011");
        final PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            Patient pat = new Patient(72);
            pat.setName("併用花子");
            pmif.setPatient(pat);
            view.getJDesktopPane().add(pmif);
            pmif.setVisible(true);
            TestApp.find(pmif, JTextField.class, c -> "receptIDField".equals(c.getName())).setText("7");
            TestApp.find(pmif, JTextField.class, c -> "tyouzaiField".equals(c.getName())).setText("2025/04/01");
            // Each doYakuzaiNyuuryoku adds the row that the next setSyohouYaku fills.
            pmif.doYakuzaiNyuuryoku();
            pmif.setSyohouYaku(warfa);
            pmif.doYakuzaiNyuuryoku();
        });
        // the second drug brings up the modal interaction dialog
        SwingUtilities.invokeLater(() -> pmif.setSyohouYaku(loxo));
        SougoKinkiMessageDlg dlg = null;
        // At most 50 polls of 200 ms, about 10 seconds. dlg stays null if the dialog never shows.
        for (int i = 0; i < 50 && dlg == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof SougoKinkiMessageDlg && w.isShowing()) {
                    dlg = (SougoKinkiMessageDlg) w;
                }
            }
        }
        assertNotNull("interaction dialog shown", dlg);
        // Reflection binds the test to the field name huku_, so renaming that field breaks it. The
        // value is read before okBut closes the dialog.
        Field f = SougoKinkiMessageDlg.class.getDeclaredField("huku_");
        f.setAccessible(true);
        Hukuyaku huku = (Hukuyaku) f.get(dlg);
        final SougoKinkiMessageDlg shown = dlg;
        SwingUtilities.invokeAndWait(() -> TestApp.find(shown, AbstractButton.class, c -> "okBut".equals(c.getName())).doClick());

        assertNotNull("record for the preview and print", huku);
        assertEquals("7", huku.getUketsuke());
        // The date is compared through yyyy/MM/dd, which matches the typed text and ignores any
        // time of day.
        assertEquals("2025/04/01", HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", huku.getTyouzaibi()));
    }
}
