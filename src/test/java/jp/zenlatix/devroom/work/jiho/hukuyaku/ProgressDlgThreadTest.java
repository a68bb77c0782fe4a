/*
 * Starts the program and runs a ProgressDlgThread whose job does nothing, over a range of 0 to 1.
 * After the thread ends and the event queue has had time to run, it checks that the job's progress
 * dialog is no longer showing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;

import org.junit.Assume;
import org.junit.Test;

/** A job run under the progress dialog in the started program. */
public class ProgressDlgThreadTest {

    @Test
    public void quickJobClosesItsProgressDialog() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestApp.startHukuyaku();
        // The empty execute means the job ends at once, which tests closing right after opening.
        ProgressDlgThread job = new ProgressDlgThread() {
            @Override
            protected void execute() {
            }

            @Override
            protected int getMinimum() {
                return 0;
            }

            @Override
            protected int getMaximum() {
                return 1;
            }
        };
        job.start();
        // join returns once the job thread has ended.
        job.join();
        // The wait and the empty event-thread task give closing calls queued by the job time to
        // run before the check.
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> { });
        // progressDlg is read directly as a field, which works because the test is in the same
        // package.
        assertFalse("the progress dialog stays open after the job", job.progressDlg.isShowing());
    }
}
