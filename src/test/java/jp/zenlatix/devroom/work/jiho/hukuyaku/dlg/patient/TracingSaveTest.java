/*
 * Starts the program and registers a patient with one saved prescription. On the Swing thread, the
 * test builds a TracingIFrame that holds two unsaved reports, saves the later one and checks the
 * frame's change state for both reports. The private saveValue and isChange methods are reached
 * through call. Exceptions from the Swing thread are passed out through an array and rethrown, and
 * the database is checked afterwards for exactly one saved report.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.util.List;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TracingJpaController;

import org.junit.Assume;
import org.junit.Test;

/**
 * トレーシングレポート編集画面: まだ保存していない報告を二つ作り（新規とコピー）、後のほうを保存しても、
 * 画面はその報告のまま変更なしとなり、先の報告もまだ一覧にある。
 */
public class TracingSaveTest {

    /**
     * Calls a private no-argument method by name. Renaming that method breaks the test, and
     * anything it throws arrives wrapped in InvocationTargetException.
     */
    private static Object call(TracingIFrame frame, String name) throws Exception {
        Method m = TracingIFrame.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(frame);
    }

    @Test
    public void savingTheLaterOfTwoNewReportsKeepsBoth() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestApp.startHukuyaku();
        Patient patient = RegistPatientIFrame.registPatient("T001", "山田太郎", "ヤマダタロウ", 1, java.sql.Date.valueOf("1950-04-01"), "");
        Hukuyaku huku = new Hukuyaku();
        huku.setHukuyakuId(HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1);
        huku.setPatientCd(patient.getPatientCd());
        huku.setTyouzaibi(new java.util.Date());
        new HukuyakuJpaController().create(huku);

        // Only Exception is caught here. A failed assertion is an Error, so invokeAndWait rethrows
        // it wrapped in InvocationTargetException.
        final Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                TracingIFrame frame = new TracingIFrame();
                frame.setPatient(patient);
                frame.setHukuyaku(huku); // nothing saved yet: one new report
                frame.createNewTracing(); // a second one, shown
                // Index 1 is the later report, the one created by createNewTracing.
                frame.setAllField(1);
                call(frame, "saveValue");
                assertFalse("the saved report is shown unchanged", (Boolean) call(frame, "isChange"));
                frame.setAllField(0); // the first report is still there
                // The first report is still unsaved, so it counts as changed.
                assertEquals(Boolean.TRUE, call(frame, "isChange"));
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        List<Tracing> saved = new TracingJpaController().findTracingByHukuyakuId(huku.getHukuyakuId());
        // Only the later report was saved, so one row exists for this prescription.
        assertEquals(1, saved.size());
    }
}
