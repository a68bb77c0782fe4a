/*
 * Drives the initial-settings internal frame on a real display. The test sets the Japanese name,
 * clicks the button named englishBut, and fills the English name, address and phone in the dialog
 * that opens. It then presses OK, calls save on the frame, and reads the establishment row back
 * through UserEstablishDAO. Swing work runs on the event thread through invokeAndWait, while the
 * test thread waits for the dialog by polling. The test is skipped when no display is available.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

import org.junit.ClassRule;
import org.junit.Test;

/** 初期設定の「英語表記...」で入れた英語の施設名・住所・電話番号が、初期設定の保存で施設情報に残る */
public class InitSettingEnglishSaveTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void englishNameIsSavedWithTheSettings() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        final InitSettingIFrame frame = new InitSettingIFrame();
        final JFrame main = new JFrame();
        // The frame is placed in a JDesktopPane of a visible JFrame, as the program hosts it, and
        // the Japanese name is set in the same event-thread task.
        EventQueue.invokeAndWait(() -> {
            JDesktopPane desktop = new JDesktopPane();
            main.setContentPane(desktop);
            desktop.add(frame);
            main.setSize(1000, 800);
            main.setVisible(true);
            frame.setVisible(true);
            frame.nameField.setText("みどり薬局");
        });
        final AtomicBoolean saved = new AtomicBoolean();
        try {
            // The click uses invokeLater, not invokeAndWait. If the dialog opens modally, doClick
            // does not return until the dialog closes, and an invokeAndWait here would block the
            // test thread before it could fill the dialog.
            EventQueue.invokeLater(() -> TestApp.find(frame, AbstractButton.class, c -> "englishBut".equals(c.getName())).doClick());
            final Window dlg = waitDialog();
            // The three English fields and the OK button are found by component name inside the
            // dialog and are set in one event-thread task.
            EventQueue.invokeAndWait(() -> {
                TestApp.find(dlg, JTextComponent.class, c -> "nameEngTextArea".equals(c.getName())).setText("Midori Pharmacy");
                TestApp.find(dlg, JTextComponent.class, c -> "addressEngTextArea".equals(c.getName())).setText("1-2-3 Chuo Tokyo");
                TestApp.find(dlg, JTextComponent.class, c -> "telEngTextField".equals(c.getName())).setText("+81-3-1234-5678");
                TestApp.find(dlg, AbstractButton.class, c -> "okBut".equals(c.getName())).doClick();
            });
            // save runs on the event thread; its boolean result is carried out through the
            // AtomicBoolean and checked only after the window is disposed.
            EventQueue.invokeAndWait(() -> saved.set(frame.save()));
        } finally {
            // The host window is disposed in finally, so it is closed even when a step above
            // throws.
            EventQueue.invokeAndWait(main::dispose);
        }
        assertTrue(saved.get());
        // The saved row must carry the Japanese name together with all three English values from
        // the dialog.
        UserEstablishBean bean = UserEstablishDAO.select();
        assertEquals("みどり薬局", bean.getName());
        assertEquals("Midori Pharmacy", bean.getNameEng());
        assertEquals("1-2-3 Chuo Tokyo", bean.getAddressEng());
        assertEquals("+81-3-1234-5678", bean.getTelEng());
    }

    /**
     * Polls Window.getWindows every 100 ms, up to 100 times (about 10 seconds), for a showing
     * EstablishmentEnglishDlg. If none appears, it throws AssertionError so the test fails instead
     * of waiting forever.
     */
    private static Window waitDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof EstablishmentEnglishDlg && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("英語表記の画面が開かない");
    }
}
