/*
 * Holds two checks of exporting to a file. One is a plain check of how
 * ExportSaveChooser.addExtension builds the target file name. The other drives the started
 * program's total prescription amount list through its output dialogs and checks the bytes
 * written. Swing work runs on the event thread through invokeAndWait. A click that opens a dialog
 * is queued with invokeLater, so the test thread is not held while that dialog is up. The helper
 * dialog polls until the next dialog is showing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineListOutputSelectDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.PrescriptAmountListIFrame;

import org.junit.Assume;
import org.junit.Test;

/**
 * 書き出し先のファイル名に拡張子を付ける（フォルダ名の点はファイル名の一部ではない）。
 * 総処方量一覧の ファイル出力 で 写真・薬剤名・薬価・色・薬価コード を選ぶと、その薬剤の行が書き出される。
 */
public class ExportSaveChooserTest {

    @Test
    public void addsExtensionToNameInDottedFolder() {
        // The folder name carries a dot, and that dot must not be taken for the file's extension.
        File dir = new File("/tmp/my.data");
        // Four cases: no extension gets ".txt", ".csv" is replaced, ".txt" stays as is, and
        // ".txtx" is replaced rather than kept because it starts with ".txt".
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list"), ".txt"));
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list.csv"), ".txt"));
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list.txt"), ".txt"));
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list.txtx"), ".txt"));
    }

    @Test
    public void amountListWritesTheChosenItems() throws Exception {
        // Skipped on a headless machine, since the test opens real windows.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final HukuyakuView view = TestApp.startHukuyaku();
        final SeihinBean drug = new SeihinBean();
        drug.setYakkaCd("620000000001");
        drug.setName("カキダシ錠５ｍｇ");
        drug.setYakka(12.5);
        drug.setColor("白");
        // A relative path, so the file lands in the working directory; it is deleted first so that
        // a file left by an earlier run cannot satisfy the assert.
        final File out = new File("amountlist.txt");
        out.delete();
        SwingUtilities.invokeAndWait(() -> {
            PrescriptAmountListIFrame frame = PrescriptAmountListIFrame.getInstance(Arrays.asList(drug));
            view.getJDesktopPane().add(frame);
            frame.setVisible(true);
            // The click is queued rather than run here, so this invokeAndWait returns before the
            // select dialog opens and the test thread can go on to poll for it.
            SwingUtilities.invokeLater(() -> TestApp.find(frame, AbstractButton.class, b -> "ファイル出力".equals(b.getText())).doClick());
        });
        // Blocks for up to half a minute until the select dialog with its check boxes is showing.
        JDialog select = dialog(MedicineListOutputSelectDlg.class);
        SwingUtilities.invokeAndWait(() -> {
            for (String item : new String[] {"写真", "薬剤名", "薬価", "色", "薬価コード"}) {
                TestApp.find(select, JCheckBox.class, c -> item.equals(c.getText())).setSelected(true);
            }
            TestApp.find(select, AbstractButton.class, b -> "書き出し".equals(b.getText())).doClick();
        });
        // Takes the first file chooser in the next showing dialog that holds one.
        final JFileChooser chooser = TestApp.find(dialog(JDialog.class), JFileChooser.class, c -> true);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(out.getAbsoluteFile());
            chooser.approveSelection();
        });
        // An empty task queued behind the approval; it returns only after the events queued before
        // it have run.
        SwingUtilities.invokeAndWait(() -> { }); // the export has run on the event thread
        // One MS932 line with tab-separated values and an LF at the end: empty photo column, name,
        // price 12.5, colour, then price code.
        assertEquals("\tカキダシ錠５ｍｇ\t12.5\t白\t620000000001\n", new String(Files.readAllBytes(out.toPath()), "MS932"));
    }

    /** Waits up to half a minute for a showing dialog of the type that holds a check box or a file chooser. */
    private static JDialog dialog(Class<? extends JDialog> type) throws Exception {
        // One-element array so the event-thread lambda can hand its result back to this thread.
        final JDialog[] found = new JDialog[1];
        // 60 tries 500 ms apart, so about 30 seconds; if nothing matches, null is returned.
        for (int i = 0; i < 60 && found[0] == null; i++) {
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> {
                // Windows are scanned on the event thread; when several match, the last one in
                // getWindows order is kept.
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing() && (TestApp.find(w, JCheckBox.class, c -> true) != null
                            || TestApp.find(w, JFileChooser.class, c -> true) != null)) {
                        found[0] = (JDialog) w;
                    }
                }
            });
        }
        return found[0];
    }
}
