/*
 * Starts the program, registers a patient with one saved prescription and one row, opens the
 * guidance frame on the main desktop and runs 印刷 twice, once for each お薬手帳 choice. No printer is
 * needed to see how far printing got. A handler on Print's logger collects the first parameter of
 * each record whose message starts with DoPrint:, and the test checks which print classes were
 * reached. print posts the click with invokeLater, since the click blocks in modal dialogs. While
 * it waits, print polls the windows: the first Branch3Dialog gets the choice and 実行, and every
 * other showing JDialog is disposed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Branch3Dialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

import org.junit.Assume;
import org.junit.Test;

/**
 * 本体プログラムの内外薬指導歴一覧で 印刷 → お薬手帳（１件単位）と（A4ラベル形式）を選ぶと、どちらも印刷処理まで進む
 * （出てくる印刷ダイアログやプリンタなしの知らせは閉じる）。
 */
public class GuidancePocketbookPrintTest {

    /** held here, so that the handler added to it is not lost with a collected logger */
    private static final Logger PRINT_LOG = Logger.getLogger(Print.class.getName());

    /**
     * A synchronized list, because the handler may publish on another thread while the test thread
     * reads the list.
     */
    private final List<String> printed = java.util.Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void bothPocketbookPrintsReachThePrinterInTheMainProgram() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestApp.startHukuyaku();
        // The cast to HukuyakuView when adding the frame relies on this check.
        assertTrue("main window", HukuyakuApp.getApplication().getMainView() instanceof HukuyakuView);
        Patient patient = RegistPatientIFrame.registPatient("G001", "山田太郎", "ヤマダタロウ", 1, java.sql.Date.valueOf("1950-04-01"), "");
        Hukuyaku huku = new Hukuyaku();
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        huku.setPatientCd(patient.getPatientCd());
        huku.setTyouzaibi(new java.util.Date());
        new HukuyakuJpaController().create(huku);
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK(huku.getHukuyakuId(), HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no") + 1));
        sub.setNoNum(1);
        sub.setYakkaCd("9990001F1011");
        sub.setYakuzaiName("テストロキソ錠60mg");
        sub.setYouryou("3");
        sub.setYouhouCd("3");
        sub.setZaikeimei("錠");
        sub.setSonota("1日3回毎食後");
        sub.setTyouzainissuu("7");
        new HukuyakuSubJpaController().create(sub);

        // The handler matches the raw message pattern, not a formatted string, and stores its
        // first parameter, which the assertion expects to name the print class.
        PRINT_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getMessage().startsWith("DoPrint:")) {
                    printed.add(String.valueOf(record.getParameters()[0]));
                }
            }
            @Override
            public void flush() {
            }
            @Override
            public void close() {
            }
        });
        final GuidanceIFrame gif = GuidanceIFrame.getInstance(true);
        SwingUtilities.invokeAndWait(() -> {
            ((HukuyakuView) HukuyakuApp.getApplication().getMainView()).getJDesktopPane().add(gif);
            gif.setPatient(patient, true);
            gif.setSortList(true, false);
            gif.setVisible(true);
        });
        print(gif, "お薬手帳（１件単位）");
        print(gif, "お薬手帳（A4ラベル形式）");
        // Exactly two entries, in this order: the one-per-item book first, then the A4 label form.
        // Any extra DoPrint record fails the test. The list is printed in the failure message.
        assertTrue(printed.toString(), printed.size() == 2
                && printed.get(0).contains("PocketbookEachPatient") && printed.get(1).contains("PocketbookOikomi"));
    }

    /** 印刷 → choice → 実行; any dialog that follows (print dialog, no printer) is closed */
    private void print(final GuidanceIFrame gif, final String choice) throws Exception {
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        // Posted with invokeLater because the click waits in modal dialogs, and this thread has to
        // close them.
        SwingUtilities.invokeLater(() -> {
            try {
                TestApp.find(gif, AbstractButton.class, b -> "印刷".equals(b.getText())).doClick();
            } catch (Throwable t) {
                error[0] = t;
            }
            done[0] = true;
        });
        boolean chosen = false;
        // At most 120 polls of 250 ms, about 30 seconds, for printing to finish.
        for (int i = 0; i < 120 && !done[0]; i++) {
            Thread.sleep(250);
            // A final copy of chosen, for use inside the lambda.
            final boolean choose = !chosen;
            final boolean[] acted = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (!w.isShowing()) {
                        continue;
                    }
                    if (w instanceof Branch3Dialog && choose) {
                        TestApp.find(w, AbstractButton.class, b -> choice.equals(b.getText())).doClick();
                        TestApp.find(w, AbstractButton.class, b -> "実行".equals(b.getText())).doClick();
                        acted[0] = true;
                    } else if (w instanceof javax.swing.JDialog && !(w instanceof Branch3Dialog)) {
                        w.dispose();
                    }
                }
            });
            // chosen stays true after the first Branch3Dialog is handled, so a dialog still
            // showing at the next poll is not clicked again.
            chosen |= acted[0];
        }
        assertNull("no error on " + choice, error[0]);
        // done is false if printing had not returned within the polling time.
        assertTrue("printing of " + choice + " came to an end", done[0]);
    }
}
