/*
 * Exercises the initial-registration screens against one TestDB for the whole class: usage entry,
 * doctor rows, the two era dialogs, the consultation-department and doctor frames, and the
 * interaction-pair frame. GUI tests run their Swing steps on the event thread and are skipped
 * without a display. Frames are hosted on a JDesktopPane by host, and controls are found by
 * component name through field and button. Where a click opens a message, the click is queued with
 * invokeLater and TestApp.answer replies from the test thread. Rows written by one test stay in
 * the database for the tests that run after it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * 初期設定の用法コード登録画面の入力から用法を登録して一覧で確かめ、医師を登録して一覧で確かめる。
 * 初期設定の元号・診療科・医師・相互作用の組合せの画面の操作も確かめる。
 */
public class UsageCodeRegistIFrameTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void usageEnteredOnTheScreenIsRegisteredAndListed() throws Exception {
        // This test has no display check: the frame is built but never shown. getInput turns the
        // id, the usage text and count fields 1 to 3 (each set to 1) into a UsageBean.
        UsageCodeRegistIFrame frame = new UsageCodeRegistIFrame();
        frame.setNew(true);
        frame.idField.setText("9001");
        frame.usageField.setText("1日3回毎食後");
        frame.countFields[1].setText("1");
        frame.countFields[2].setText("1");
        frame.countFields[3].setText("1");
        UsageBean bean = frame.getInput();
        assertNotNull(bean);
        UsageDAO.insert(bean);
        UsageBean stored = UsageDAO.select("9001");
        assertEquals("1日3回毎食後", stored.getUsage());
        // A usage stored from the screen is flagged as a user entry with the value 1.
        assertEquals(1, stored.getIsUserEntry());
        boolean listed = false;
        // listed is ORed over every row of selectAllExceptBunrui, so a single row with code 9001
        // is enough.
        for (UsageBean b : UsageDAO.selectAllExceptBunrui()) {
            listed |= "9001".equals(b.getIdUsage());
        }
        assertEquals(true, listed);
    }

    @Test
    public void doctorIsRegisteredAndListed() throws Exception {
        Doctor doc = new Doctor();
        doc.setDocCode("00002");
        doc.setDocName("鈴木次郎");
        doc.setShinryouCd("0100000");
        doc.setShinryouka("内科");
        new DoctorJpaController().create(doc);
        List<Doctor> list = new DoctorJpaController().findAll();
        // The new doctor is expected to come last in the order findAll returns.
        assertEquals("鈴木次郎", list.get(list.size() - 1).getDocName());
    }

    @Test
    public void ctrlClickOnTheSelectedEraLeavesTheFields() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        EventQueue.invokeAndWait(() -> {
            // The same check runs on the GengoAddDlg of this package and on the one in the dlg
            // package.
            for (JDialog dlg : new JDialog[] {new GengoAddDlg(new JFrame(), false),
                    new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.GengoAddDlg(new JFrame(), false)}) {
                JTable table = TestApp.find(dlg, JTable.class, t -> true);
                Rectangle r = table.getCellRect(0, 0, true);
                // A Ctrl-click on the first cell is sent as pressed, released and clicked events,
                // with the button-down mask on the press only. Afterwards the table must have no
                // selected row (-1).
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK
                            | (id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0), r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
                }
                assertEquals(-1, table.getSelectedRow());
                dlg.dispose();
            }
        });
    }

    @Test
    public void secondEditInTheReusedConsultationFrameKeepsTheFirst() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        final List<ShinryouBean> list = ShinryouDAO.selectAll();
        EventQueue.invokeAndWait(() -> {
            ConsultationCodeRegistIFrame frame = ConsultationCodeRegistIFrame.getInstance(list);
            // The frame from getInstance is reused for two edits, on index 0 and then index 1.
            // Each edit sets the list, shows the frame, types a name and calls doSave. Saving the
            // second must not overwrite the first, so exactly one row keeps record 0's code with
            // the name 科0.
            for (int i = 0; i < 2; i++) {
                frame.setIndex(i);
                frame.setShinryouList(list);
                frame.setVisible(true);
                field(frame, "nameTextField").setText("科" + i);
                frame.doSave();
            }
        });
        int kept = 0;
        for (ShinryouBean b : ShinryouDAO.selectAll()) {
            kept += b.getIdShinryou().equals(list.get(0).getIdShinryou()) && "科0".equals(b.getName()) ? 1 : 0;
        }
        assertEquals(1, kept);
    }

    @Test
    public void consultationFrameUsedForANewRecordThenOpenedOnAMiddleOneMovesBothWays() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        final List<ShinryouBean> list = ShinryouDAO.selectAll();
        // At least three departments are needed so that index 1 has records both before and after
        // it.
        assertTrue(list.size() >= 3);
        EventQueue.invokeAndWait(() -> {
            ConsultationCodeRegistIFrame frame = new ConsultationCodeRegistIFrame(list);
            // The frame is marked new first and then opened on index 1. All four move buttons must
            // be enabled, as for a middle record.
            frame.setNew(true);
            frame.setIndex(1);
            frame.setShinryouList(list);
            for (String name : new String[] {"toTopBut", "rewindBut", "forwardBut", "toEndBut"}) {
                assertTrue(name, button(frame, name).isEnabled());
            }
        });
    }

    @Test
    public void savingOnLeaveWithInvalidInputKeepsTheFrameOpen() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        final List<ShinryouBean> list = ShinryouDAO.selectAll();
        // Doctor 00001 is added so the doctor frame has a record at index 0.
        final Doctor doc = new Doctor("00001");
        doc.setDocName("田中");
        new DoctorJpaController().create(doc);
        final List<Doctor> docs = new DoctorJpaController().findAll();
        // frames lists the order of leaving: the department frame by endBut, the doctor frame by
        // endBut, then the department frame again by canselBut. Each time the test answers Yes to
        // saving and OK to the following message, and the frame must stay visible.
        final JInternalFrame[] frames = new JInternalFrame[3];
        final JFrame main = new JFrame();
        EventQueue.invokeAndWait(() -> {
            ConsultationCodeRegistIFrame ccr = new ConsultationCodeRegistIFrame(list);
            ccr.setIndex(1);
            ccr.setShinryouList(list);
            DoctorRegistIFrame dr = new DoctorRegistIFrame(docs);
            dr.setIndex(0);
            dr.setShinryouList(docs);
            frames[0] = ccr;
            frames[1] = dr;
            frames[2] = ccr;
            host(main, ccr, dr);
            // the code of another department, and an empty doctor name
            field(ccr, "codeTextField").setText(list.get(0).getIdShinryou());
            field(dr, "docNameTextField").setText("");
        });
        try {
            for (int i = 0; i < frames.length; i++) {
                final JInternalFrame frame = frames[i];
                // i < 2 picks endBut for the first two entries and canselBut for the third.
                final String leave = i < 2 ? "endBut" : "canselBut";
                EventQueue.invokeLater(() -> button(frame, leave).doClick());
                assertTrue(TestApp.answer("", JOptionPane.YES_OPTION));
                assertTrue(TestApp.answer("", JOptionPane.OK_OPTION));
                // An empty invokeAndWait lets the event thread finish handling the click before
                // visibility is checked.
                EventQueue.invokeAndWait(() -> { });
                assertTrue(frame.isVisible());
            }
        } finally {
            EventQueue.invokeAndWait(main::dispose);
        }
    }

    @Test
    public void failedDoctorSaveIsReported() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        Doctor doc = new Doctor("00003");
        doc.setDocName("高橋");
        new DoctorJpaController().create(doc);
        final List<Doctor> all = new DoctorJpaController().findAll();
        final JFrame main = new JFrame();
        try {
            EventQueue.invokeAndWait(() -> {
                DoctorRegistIFrame dr = new DoctorRegistIFrame(all);
                // Finds the index of doctor 00003 in the list, so the frame opens on that record.
                for (int i = 0; i < all.size(); i++) {
                    if ("00003".equals(all.get(i).getDocCode())) {
                        dr.setIndex(i);
                    }
                }
                dr.setShinryouList(all);
                host(main, dr);
                // longer than the 20 characters of the column
                field(dr, "docNameTextField").setText("Takahashi Saburo Taro");
                // doSave is queued rather than called, so the failure message it shows is answered
                // from the test thread instead of blocking this task.
                EventQueue.invokeLater(dr::doSave);
            });
            // answer must find a message to press OK on; false would mean the failed save went
            // unreported.
            assertTrue("a failed save is reported", TestApp.answer("", JOptionPane.OK_OPTION));
        } finally {
            EventQueue.invokeAndWait(main::dispose);
        }
    }

    @Test
    public void changedConsultationCodeSavedOnMovingReplacesTheOldRow() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        ShinryouBean dept = new ShinryouBean();
        dept.setIdShinryou("0009001");
        dept.setName("テスト科");
        dept.setNameEng("");
        ShinryouDAO.insert(dept);
        final List<ShinryouBean> list = ShinryouDAO.selectAll();
        int idx = 0;
        // Scans to the position of the department inserted just above, so the frame opens on it.
        while (!"0009001".equals(list.get(idx).getIdShinryou())) {
            idx++;
        }
        final int at = idx;
        final JFrame main = new JFrame();
        try {
            EventQueue.invokeAndWait(() -> {
                ConsultationCodeRegistIFrame ccr = new ConsultationCodeRegistIFrame(list);
                ccr.setIndex(at);
                ccr.setShinryouList(list);
                host(main, ccr);
                field(ccr, "codeTextField").setText("0009002");
                // to another record, answering Yes to saving the change
                final String move = at > 0 ? "toTopBut" : "forwardBut";
                EventQueue.invokeLater(() -> button(ccr, move).doClick());
            });
            assertTrue(TestApp.answer("", JOptionPane.YES_OPTION));
            EventQueue.invokeAndWait(() -> { });
            // Saving a changed code must write the row under the new code and remove the old
            // code's row, not leave both.
            assertNotNull(ShinryouDAO.select("0009002"));
            assertNull("the old code's row is gone", ShinryouDAO.select("0009001"));
        } finally {
            EventQueue.invokeAndWait(main::dispose);
        }
    }

    @Test
    public void unchangedConsultationRecordIsLeftByTheEndButton() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        final List<ShinryouBean> list = ShinryouDAO.selectAll();
        final JFrame main = new JFrame();
        try {
            EventQueue.invokeAndWait(() -> {
                ConsultationCodeRegistIFrame ccr = new ConsultationCodeRegistIFrame(list);
                ccr.setIndex(0);
                ccr.setShinryouList(list);
                host(main, ccr);
                // With nothing changed, endBut closes the frame with no question, so the
                // visibility check can run in the same event-thread task.
                button(ccr, "endBut").doClick();
                assertFalse(ccr.isVisible());
            });
        } finally {
            EventQueue.invokeAndWait(main::dispose);
        }
    }

    @Test
    public void clearedDepartmentIsSavedEmpty() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        Doctor doc = new Doctor("00004");
        doc.setDocName("佐藤");
        doc.setShinryouCd("0100000");
        doc.setShinryouka("内科");
        new DoctorJpaController().create(doc);
        final List<Doctor> all = new DoctorJpaController().findAll();
        final JFrame main = new JFrame();
        try {
            EventQueue.invokeAndWait(() -> {
                DoctorRegistIFrame dr = new DoctorRegistIFrame(all);
                for (int i = 0; i < all.size(); i++) {
                    if ("00004".equals(all.get(i).getDocCode())) {
                        dr.setIndex(i);
                    }
                }
                dr.setShinryouList(all);
                host(main, dr);
                JTextComponent dept = field(dr, "shinryoukaTextField");
                // The department is cleared and its InputVerifier is run, as a focus change would
                // run it. verify must accept the empty field before doSave.
                dept.setText("");
                // as when the focus leaves the field
                assertTrue(dept.getInputVerifier().verify(dept));
                dr.doSave();
            });
            Doctor saved = new DoctorJpaController().findDoctor("00004");
            // Objects.toString maps null to "", so both the department name and the code pass
            // whether they are stored empty or as null.
            assertEquals("", Objects.toString(saved.getShinryouka(), ""));
            assertEquals("", Objects.toString(saved.getShinryouCd(), ""));
        } finally {
            EventQueue.invokeAndWait(main::dispose);
        }
    }

    @Test
    public void closingTheListOnABlankNewPairKeepsItNew() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        // A user interaction pair with reason code 09001 and its Riyuu row are stored first.
        SougosayouUser pair = new SougosayouUser(new SougosayouUserPK("9990002F1012", "9990003F1019"));
        pair.setSougoCode("09001");
        pair.setDummy(0);
        new SougosayouUserJpaController().create(pair);
        Riyuu riyuu = new Riyuu("09001");
        riyuu.setKinkiRiyuu("併用注意");
        new RiyuuJpaController().create(riyuu);
        final JFrame main = new JFrame();
        final SougosayouUserResistIFrame[] frame = new SougosayouUserResistIFrame[1];
        try {
            EventQueue.invokeAndWait(() -> {
                frame[0] = new SougosayouUserResistIFrame();
                host(main, frame[0]);
                button(frame[0], "resistBut").doClick(); // unchanged: moves on to a blank new pair
                // listBut is queued, so the KumiListDlg it opens does not block this task.
                EventQueue.invokeLater(() -> button(frame[0], "listBut").doClick());
            });
            KumiListDlg list = null;
            // Polls every 100 ms, up to 50 times, for a showing KumiListDlg; within one pass, the
            // last match in getWindows wins.
            for (int i = 0; i < 50 && list == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    list = w instanceof KumiListDlg && w.isShowing() ? (KumiListDlg) w : list;
                }
            }
            final KumiListDlg shown = list;
            // backBut closes the list and returns to the frame, which should still be on the blank
            // new pair.
            EventQueue.invokeAndWait(() -> button(shown, "backBut").doClick());
            EventQueue.invokeAndWait(() -> {
                // Fills both drugs, their generic names and the reason, then queues resistBut so
                // its confirmation can be answered from outside.
                field(frame[0], "yakuzai1TextField").setText("テストアムロカプセル５ｍｇ");
                field(frame[0], "gene1TextField").setText("テストアムロジピンベシル酸塩カプセル");
                field(frame[0], "yakuzai2TextField").setText("テストメトホル錠２５０ｍｇ");
                field(frame[0], "gene2TextField").setText("テストメトホルミン塩酸塩錠");
                field(frame[0], "riyuuTextArea").setText("注意");
                EventQueue.invokeLater(() -> button(frame[0], "resistBut").doClick());
            });
            // A confirmation must appear, and it is answered with Cancel. Its presence shows the
            // pair is still handled as new after the list was closed.
            assertTrue("the new pair is offered for saving", TestApp.answer("", JOptionPane.CANCEL_OPTION));
        } finally {
            EventQueue.invokeAndWait(main::dispose);
        }
    }

    /**
     * Finds a text component by its component name anywhere under root; button below does the same
     * for buttons.
     */
    private static JTextComponent field(java.awt.Container root, String name) {
        return TestApp.find(root, JTextComponent.class, c -> name.equals(c.getName()));
    }

    private static AbstractButton button(java.awt.Container root, String name) {
        return TestApp.find(root, AbstractButton.class, c -> name.equals(c.getName()));
    }

    /** Shows the frames on a desktop in main, as the program shows them. */
    private static void host(JFrame main, JInternalFrame... frames) {
        // Each call replaces main's content pane with a new desktop, then shows main and every
        // frame it is given on that desktop.
        JDesktopPane desktop = new JDesktopPane();
        main.setContentPane(desktop);
        main.setSize(1000, 800);
        main.setVisible(true);
        for (JInternalFrame f : frames) {
            desktop.add(f);
            f.setVisible(true);
        }
    }
}
