package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.jdesktop.application.Application;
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
        TestDB.build();
        // a registered facility name, so that the start does not stop at its reminder
        try (Connection conn = HukuyakuDBUtil.getConnection();
                PreparedStatement ps = conn.prepareStatement("update user_establish set name = ?")) {
            ps.setString(1, "テスト薬局");
            ps.executeUpdate();
        }
        Application.launch(HukuyakuApp.class, new String[0]);
        SwingUtilities.invokeAndWait(() -> { }); // the launch has made the application before it is asked for
        for (int i = 0; i < 120 && !(HukuyakuApp.getApplication().getMainView() instanceof HukuyakuView
                && ((HukuyakuView) HukuyakuApp.getApplication().getMainView()).isInit()); i++) {
            Thread.sleep(500);
        }

        final SeihinBean warfa = SearchSeihin.getSeihinByYakkaCd("9990002F1012");
        final SeihinBean loxo = SearchSeihin.getSeihinByYakkaCd("9990001F1011");
        final PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            Patient pat = new Patient(72);
            pat.setName("併用花子");
            pmif.setPatient(pat);
            ((HukuyakuView) HukuyakuApp.getApplication().getMainView()).getJDesktopPane().add(pmif);
            pmif.setVisible(true);
            ((JTextField) find(pmif, "receptIDField")).setText("7");
            ((JTextField) find(pmif, "tyouzaiField")).setText("2025/04/01");
            pmif.doYakuzaiNyuuryoku();
            pmif.setSyohouYaku(warfa);
            pmif.doYakuzaiNyuuryoku();
        });
        // the second drug brings up the modal interaction dialog
        SwingUtilities.invokeLater(() -> pmif.setSyohouYaku(loxo));
        SougoKinkiMessageDlg dlg = null;
        for (int i = 0; i < 50 && dlg == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof SougoKinkiMessageDlg && w.isShowing()) {
                    dlg = (SougoKinkiMessageDlg) w;
                }
            }
        }
        assertNotNull("interaction dialog shown", dlg);
        Field f = SougoKinkiMessageDlg.class.getDeclaredField("huku_");
        f.setAccessible(true);
        Hukuyaku huku = (Hukuyaku) f.get(dlg);
        final SougoKinkiMessageDlg shown = dlg;
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(shown, "okBut")).doClick());

        assertNotNull("record for the preview and print", huku);
        assertEquals("7", huku.getUketsuke());
        assertEquals("2025/04/01", HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", huku.getTyouzaibi()));
    }

    private static Component find(Component c, String name) {
        if (name.equals(c.getName())) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
