/*
 * Starts the whole program, opens the prescription frame for an unsaved patient and adds one empty
 * row. The test then walks 薬剤検索, a yakka-code search, 薬剤情報, 処方薬に選択 and 終了. Every press goes
 * through press, which polls on the Swing thread for a showing, enabled button with that exact
 * text and clicks it. The final checks run on the Swing thread, because they read the frame's
 * parent and its selected row.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.junit.Assume;
import org.junit.Test;

/**
 * 起動したプログラムで、処方入力画面の行から 薬剤検索 → 薬価コードで検索 → 薬剤情報 → 処方薬に選択 → 終了 とすると、
 * 選んだ薬剤がその行に入り、処方入力画面は開いたまま残る。
 */
public class SearchMadicineChooseTest {

    @Test
    public void chosenDrugLandsInPrescriptionRow() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final JDesktopPane desktop = TestApp.startHukuyaku().getJDesktopPane();

        // 処方のない患者を開いたときと同じく処方入力画面を出し、薬剤入力で1行加える
        final PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            Patient pat = new Patient(71);
            pat.setName("検索太郎");
            pmif.setPatient(pat);
            desktop.add(pmif);
            pmif.setVisible(true);
            // Adds the row that the chosen drug is expected to fill.
            pmif.doYakuzaiNyuuryoku();
        });
        press(pmif, "薬剤検索");
        SearchMadicineIFrame smif = SearchMadicineIFrame.getInstanceWithNoClear();
        // The first showing text field in the search frame receives the code.
        SwingUtilities.invokeAndWait(() -> TestApp.find(smif, JTextField.class, Component::isShowing).setText("9990003F1019"));
        press(smif, "薬価コード");
        press(smif, "検索");
        press(smif, "薬剤情報");
        // The info frame is found by scanning the desktop for a visible MedicineInfoIFrame. If
        // there are several, the last one found is used.
        final JInternalFrame[] info = new JInternalFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            for (JInternalFrame f : desktop.getAllFrames()) {
                if (f instanceof MedicineInfoIFrame && f.isVisible()) {
                    info[0] = f;
                }
            }
        });
        press(info[0], "処方薬に選択");
        press(info[0], "終了");

        SwingUtilities.invokeAndWait(() -> {
            // The frame must still be visible and still be a direct child of the same desktop
            // pane.
            assertTrue("prescription frame stays", pmif.isVisible() && pmif.getParent() == desktop);
            assertEquals("9990003F1019", pmif.getinfoPanel().getSelectedHukuyakuSub().getYakkaCd());
        });
    }

    /** Waits for an enabled button with that text in the frame and presses it. */
    private static void press(final Container root, final String text) throws Exception {
        // Up to 50 tries 200 ms apart, about 10 seconds, so windows that open after a click have
        // time to appear.
        for (int i = 0; i < 50; i++) {
            final boolean[] done = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                // isShowing leaves out hidden buttons with the same label, for example in other
                // frames.
                AbstractButton b = TestApp.find(root, AbstractButton.class, c -> c.isShowing() && text.equals(c.getText()));
                if (b != null && b.isEnabled()) {
                    b.doClick();
                    done[0] = true;
                }
            });
            if (done[0]) {
                return;
            }
            // The sleep runs outside invokeAndWait, so the Swing thread stays free to open the
            // next window.
            Thread.sleep(200);
        }
        // The failure message names the button text that was never found enabled.
        throw new AssertionError("no enabled button " + text);
    }
}
