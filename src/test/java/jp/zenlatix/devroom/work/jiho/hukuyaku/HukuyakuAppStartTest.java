/*
 * Starts the program and polls until the main view exists and a visible main menu frame is found
 * in the main frame. It then checks that the patient search item in the third menu of the menu bar
 * is enabled once start-up is over.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;

import org.junit.Assume;
import org.junit.Test;

/** The main program starts on a built database: main window, its deferred start, the main menu. */
public class HukuyakuAppStartTest {

    @Test
    public void startsToMainMenuWithMenusEnabled() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestApp.startHukuyaku();

        MainMenuIFrame menu = null;
        // Up to 120 tries 500 ms apart, about one minute, to allow for the deferred start.
        for (int i = 0; i < 120 && menu == null; i++) {
            Thread.sleep(500);
            final MainMenuIFrame[] found = new MainMenuIFrame[1];
            SwingUtilities.invokeAndWait(() -> {
                // Searched only once the main view exists, and on the event thread, since Swing
                // components are read there.
                if (HukuyakuApp.getApplication().getMainView() != null) {
                    // Finds a MainMenuIFrame that is visible; the test ends here with menu still
                    // null if none appears in time.
                    found[0] = TestApp.find(HukuyakuApp.getApplication().getMainFrame(), MainMenuIFrame.class, Component::isVisible);
                }
            });
            menu = found[0];
        }
        assertNotNull("main menu shown", menu);
        assertTrue(menu.isVisible());
        JMenuBar bar = HukuyakuApp.getApplication().getMainFrame().getJMenuBar();
        // Index 2 is the third menu of the bar, which is where the test looks for 患者検索.
        JMenu processing = bar.getMenu(2);
        for (int i = 0; i < processing.getItemCount(); i++) {
            JMenuItem item = processing.getItem(i);
            // getItem returns null for a separator, hence the null check.
            if (item != null && "患者検索".equals(item.getText())) {
                assertTrue("patient search enabled after the start", item.isEnabled());
                // Returns at the first matching item; if the loop ends without a match, the error
                // below fails the test.
                return;
            }
        }
        throw new AssertionError("no patient search item");
    }
}
