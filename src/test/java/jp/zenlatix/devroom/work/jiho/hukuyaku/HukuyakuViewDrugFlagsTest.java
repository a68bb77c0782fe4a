/*
 * Builds the database with facility data and marks one drug as adopted with a changed generic name
 * through the JPA controller. It then launches the program and runs the two File menu actions from
 * the view. Each action is queued on the event thread, and press answers the confirmation and
 * result dialogs in turn. The controller is read again after each action to check the flag and the
 * name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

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
        // The database is built before launch, so the program starts on it.
        TestDB.buildWithFacility();
        SeihinUserJpaController con = new SeihinUserJpaController();
        // The drug gets adopted flag 1 and a generic name that differs from the master's.
        SeihinUser loxo = con.findSeihinUser("9990001F1011");
        loxo.setIssaiyou(1);
        loxo.setShohouIppanname("利用者が変えた一般名");
        con.edit(loxo);
        // Checks the precondition, so a later false can only come from the action.
        assertTrue(con.isSaiyo("9990001F1011"));

        final HukuyakuView view = TestApp.launchHukuyaku();

        // Queued with invokeLater so the test thread is free to answer the dialogs the action
        // opens.
        SwingUtilities.invokeLater(view::optionAction);
        // Two confirmations and then the result dialog, pressed in that order; each press waits
        // for its button to show up.
        press("m_btnYes");
        press("m_btnYes");
        press("m_btnOK");
        assertFalse(con.isSaiyo("9990001F1011"));

        SwingUtilities.invokeLater(view::ippanNameInitAction);
        press("m_btnYes");
        press("m_btnOK");
        // The name must be back to the master's generic name for this drug.
        assertEquals("テストロキソプロフェンナトリウム錠(60mg1錠)",
                con.findSeihinUser("9990001F1011").getShohouIppanname());
    }

    /** Waits for a shown dialog button of that name and presses it. */
    private static void press(String name) throws Exception {
        // Up to 100 tries 200 ms apart, so about 20 seconds.
        for (int i = 0; i < 100; i++) {
            final JButton[] found = new JButton[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // Stops at the first showing window that holds a showing button with this
                    // component name.
                    if (w.isShowing() && found[0] == null) {
                        found[0] = TestApp.find(w, JButton.class, b -> name.equals(b.getName()) && b.isShowing());
                    }
                }
                if (found[0] != null) {
                    // Clicked in the same event-thread task that found it, so the button cannot go
                    // away between finding and clicking.
                    found[0].doClick();
                }
            });
            if (found[0] != null) {
                return;
            }
            Thread.sleep(200);
        }
        // Fails the test when no such button shows up in time.
        throw new AssertionError("no button " + name);
    }
}
