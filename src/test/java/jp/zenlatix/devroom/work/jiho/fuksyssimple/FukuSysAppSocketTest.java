/*
 * Prepares an update offer, free ports, a fresh database with a facility name and watched folder,
 * and one stored prescription, then launches FukuSysApp in this JVM. The test declines the update,
 * then sends three commands to the client port (P+1) and the close message to the quitset port
 * (P+2), checking each effect through message boxes or internal frames found on the main frame.
 * Each step waits for the one before it, because the program answers on its own threads. The
 * second test only compares one message key between two settings sources.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.EventObject;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.TestSocket;
import jp.zenlatix.devroom.work.jiho.fuksys.read.ReadFile;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.quitset.QuitSetSocketReceiver;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.quitset.SetQuitSet;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;

import org.jdesktop.application.Application;
import org.junit.Assume;
import org.junit.Test;

/**
 * FukuSysApp's command port (HukuyakuSocketServer): "yakuzai,<code>" opens the drug, "shohou,<patient ID>,<receipt no>,<date>"
 * the prescription; with the linked close on (SetQuitSet 1), the view's QuitSetSocketReceiver ends the program on its
 * message. An update offered at the start (1.10 after 1.9) and declined, and a receipt number without prescriptions,
 * leave the commands served. The end is held back at the framework's exit (an exit listener), so that this JVM is not ended.
 */
public class FukuSysAppSocketTest {

    @Test
    public void commandsOpenDrugAndPrescriptionAndCloseMessageEnds() throws Exception {
        // The program needs a display; without one the test is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // These names are kept so that every update file can be deleted once the offer has been
        // answered, even when the answer fails.
        String[] update = {"download.properties", "autoUpdate.jar", "Current", "CurrentNew", "Update.zip"};
        Files.write(new File("download.properties").toPath(), "client=true\n".getBytes());
        Files.write(new File("autoUpdate.jar").toPath(), new byte[0]);
        Files.write(new File("Current").toPath(), "1.9\n".getBytes());
        Files.write(new File("CurrentNew").toPath(), "1.10\n".getBytes());
        Files.write(new File("Update.zip").toPath(), new byte[0]);
        // Ports are chosen before the database is built and the program is launched, so user.home
        // already points at the new portsetting.txt when its socket classes load.
        int port = TestSocket.usePorts();
        TestDB.buildWithFacility();
        SetQuitSet.setQuitSetFlag(true);
        // The same reset TestDB.build ends with, made again after the linked-close flag has been
        // set.
        HukuyakuDBUtil.setIsShutDownedDB(false);
        HukuyakuEntityManager.getInstance().closeEmf();
        // a watched folder as well as the facility name, so that the start does not stop at their reminder
        try (Connection conn = HukuyakuDBUtil.getConnection();
                PreparedStatement ps = conn.prepareStatement("update user_establish set folder_path = ?")) {
            ps.setString(1, new File("watch").getAbsolutePath());
            ps.executeUpdate();
        }
        File f = new File("watch", "NP_socket.txt");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("NP\t20010730\t123\t00101\t234-567\t八王子□太郎\t19460929\tM\t0\n"
                + "DR\t9990003F1019\t2\tT\t002\t14\n"
                + "ME\t\n"
                + "DN\t山川　一郎\n"
                + "PD\t八王子　次郎\n").getBytes("MS932"));
        // Stores the prescription of patient 234-567, receipt 123, dated 2001-07-30, that the
        // later shohou command opens.
        new ReadFile(null).read(f);

        try {
            // The update offer must be answered with NO_OPTION, or the start goes no further;
            // answer gives up after half a minute and returns false.
            Application.launch(FukuSysApp.class, new String[0]);
            assertTrue("the update offered", TestApp.answer("更新があります", JOptionPane.NO_OPTION));
        } finally {
            // Left in the working folder, these files would make a later launch offer the update
            // again.
            for (String name : update) {
                new File(name).delete();
            }
        }
        // send returns only once the program closes the connection, which may not happen until the
        // message box is answered, so it runs on its own thread while this thread answers the box.
        // Its exceptions are dropped because the missing message already fails the test.
        Thread none = new Thread(() -> {
            try {
                TestSocket.send(port + 1, "shohou,,999,2001-07-30\r");
            } catch (Exception e) {
                // not served: the message below does not show
            }
        });
        none.start();
        assertTrue("no prescriptions told", TestApp.answer("処方薬情報がありません", JOptionPane.OK_OPTION));
        // Joining makes sure the first connection has ended before the next command is sent.
        none.join();

        TestSocket.send(port + 1, "yakuzai,9990004M1015\r");
        // waitVisible returns null after half a minute, which fails the next check instead of
        // hanging.
        MedicineInfoIFrame info = TestSocket.waitVisible(FukuSysApp.getApplication().getMainFrame(), MedicineInfoIFrame.class);
        assertNotNull("drug information shown", info);
        assertEquals("9990004M1015", info.getSelectSeihin().getYakkaCd());

        TestSocket.send(port + 1, "shohou,234-567,123,2001-07-30\r");
        PrescriptMedicineSeparatedIFrame pres = TestSocket.waitVisible(FukuSysApp.getApplication().getMainFrame(), PrescriptMedicineSeparatedIFrame.class);
        assertNotNull("prescription shown", pres);
        // The frame must show the stored patient's ID and receipt number, not just any
        // prescription.
        assertEquals("234-567,123", pres.getPatient().getId() + "," + pres.getCurrentHukuyaku().getUketsuke());

        final CountDownLatch exiting = new CountDownLatch(1);
        // Returning false from canExit stops the exit, so this JVM and the test runner stay up;
        // the latch records that the program tried to end.
        FukuSysApp.getApplication().addExitListener(new Application.ExitListener() {
            @Override
            public boolean canExit(EventObject event) {
                exiting.countDown();
                return false;
            }

            @Override
            public void willExit(EventObject event) {
            }
        });
        // The close message ends in a newline, while the commands above end in a carriage return.
        TestSocket.send(port + 2, QuitSetSocketReceiver.APP_FUKUSYS_MSG_APPLICATION_CLOSE + "\n");
        assertTrue("the program ends on the close message", exiting.await(30, TimeUnit.SECONDS));
        // The exit listener runs only after the database has been shut down, so this checks the
        // order, not just that it happened.
        assertTrue("its database shut down first", HukuyakuDBUtil.isShutDownedDB());
    }

    /** The program's settings hold its messages (those of INFO_M00039, its folder reminder). */
    @Test
    public void configHoldsTheMessages() {
        // The message read through ConfigManager must equal the property of the same key in
        // FukuSysConfigManager's settings.
        assertEquals(ConfigManager.getMessage("INFO_M00039"), FukuSysConfigManager.getConfig().getProperty("INFO_M00039"));
    }
}
