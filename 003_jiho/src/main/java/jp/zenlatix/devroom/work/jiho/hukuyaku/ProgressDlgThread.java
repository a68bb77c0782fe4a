/*
 * Base class for a background job that shows a progress dialog over the application's main frame
 * while a subclass does its work. run() builds the dialog, sets the bar's range from getMinimum()
 * and getMaximum(), asks the event thread to show the dialog, and then calls execute() on this
 * thread. The protected setters change the dialog fields that run() creates, so they only work
 * once execute() has started. An exception from execute() is logged and reported in an error box,
 * and the dialog is always asked to hide at the end.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ProgressDlg;

public abstract class ProgressDlgThread extends Thread {

    /**
     * Created in run(), so it is null before the thread starts; the setters below depend on it.
     */
    protected ProgressDlg progressDlg = null;
    protected JProgressBar progressBar = null;

    @Override
    public void run() {
        try {
            JFrame frame = HukuyakuApp.getApplication().getMainFrame();
            progressDlg = new ProgressDlg(
                    frame, true);
            progressDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, progressDlg));
            progressBar = progressDlg.getProgressBar();
            progressBar.setMinimum(getMinimum());
            progressBar.setMaximum(getMaximum());
            // Starts the bar at its minimum so a reused range does not show leftover progress; for
            // example, with a range of 0..50 the bar starts empty.
            progressBar.setValue(getMinimum());
            // Showing is posted to the event thread, so this worker thread does not itself call
            // setVisible and can go straight on to execute().
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    progressDlg.setVisible(true);
                }
            });
            execute();
        } catch (Exception ex) {
            if (progressDlg != null) {
                hideProgressDlg();
            }
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    "内部処理でエラーが発生しました。",
                    "システムエラー",
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            if (progressDlg != null) {
                hideProgressDlg();
            }
        }
    }

    /**
     * Hiding is also posted to the event thread, so it queues behind the earlier show request and
     * cannot run before it.
     */
    private void hideProgressDlg() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressDlg.setVisible(false);
            }
        });
    }

    protected abstract void execute();

    protected abstract int getMinimum();

    protected abstract int getMaximum();

    /**
     * Called from the worker thread during execute(); progressBar is null until run() has set it.
     */
    protected void setValue(int n) {
        progressBar.setValue(n);
    }

    protected void setTitle(String title) {
        progressDlg.setTitle(title);
    }

    protected void setSummaryMessage(String summaryMessage) {
        progressDlg.setSummaryMessage(summaryMessage);
    }

    protected void setDetailMessage(String detailMessage) {
        progressDlg.setDetailMessage(detailMessage);
    }

    /**
     * run() never sets this; subclasses record a failure here so callers can read it through
     * getException() after the thread ends.
     */
    private Exception ex_ = null;

    public Exception getException() {
        return ex_;
    }

    protected void setException(Exception ex) {
        ex_ = ex;
    }
}
