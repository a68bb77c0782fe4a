package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

import org.jdesktop.application.Application;
import org.junit.Assume;
import org.junit.Test;

/**
 * The File menu's two drug jobs in the started program: clearing every adopted (採用) flag, and
 * putting a changed generic name (処方時一般名) back to the master's.
 */
public class HukuyakuViewDrugFlagsTest {

    @Test
    public void clearsAdoptedFlagsAndResetsGenericNames() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestDB.build();
        try (Connection conn = HukuyakuDBUtil.getConnection();
                PreparedStatement ps = conn.prepareStatement("update user_establish set name = ?")) {
            ps.setString(1, "テスト薬局");
            ps.executeUpdate();
        }
        SeihinUserJpaController con = new SeihinUserJpaController();
        SeihinUser loxo = con.findSeihinUser("9990001F1011");
        loxo.setIssaiyou(1);
        loxo.setShohouIppanname("利用者が変えた一般名");
        con.edit(loxo);
        assertTrue(con.isSaiyo("9990001F1011"));

        Application.launch(HukuyakuApp.class, new String[0]);
        SwingUtilities.invokeAndWait(() -> { }); // the launch has made the application before it is asked for
        for (int i = 0; i < 120 && !(HukuyakuApp.getApplication().getMainView() instanceof HukuyakuView
                && ((HukuyakuView) HukuyakuApp.getApplication().getMainView()).isInit()); i++) {
            Thread.sleep(500);
        }
        final HukuyakuView view = (HukuyakuView) HukuyakuApp.getApplication().getMainView();

        SwingUtilities.invokeLater(view::optionAction);
        press("m_btnYes");
        press("m_btnYes");
        press("m_btnOK");
        assertFalse(con.isSaiyo("9990001F1011"));

        SwingUtilities.invokeLater(view::ippanNameInitAction);
        press("m_btnYes");
        press("m_btnOK");
        assertEquals("テストロキソプロフェンナトリウム錠(60mg1錠)",
                con.findSeihinUser("9990001F1011").getShohouIppanname());
    }

    /** Waits for a shown dialog button of that name and presses it. */
    private static void press(String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            final JButton[] found = new JButton[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && found[0] == null) {
                        found[0] = find(w, name);
                    }
                }
                if (found[0] != null) {
                    found[0].doClick();
                }
            });
            if (found[0] != null) {
                return;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no button " + name);
    }

    private static JButton find(Component c, String name) {
        if (c instanceof JButton && name.equals(c.getName()) && c.isShowing()) {
            return (JButton) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JButton b = find(child, name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
