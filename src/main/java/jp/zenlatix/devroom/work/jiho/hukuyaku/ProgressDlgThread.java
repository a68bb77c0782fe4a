/*
 * Runs a subclass's long task on this thread while a modal progress dialog, centred on the
 * application's main frame, is shown. run() builds the dialog, sets the bar's range from
 * getMinimum() and getMaximum(), queues the dialog to appear on the event thread and then calls
 * execute(), which reports progress through setValue() and the message setters. An exception from
 * setup or execute() is logged and shown as an error message.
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

    protected ProgressDlg progressDlg = null;
    protected JProgressBar progressBar = null;

    @Override
    public void run() {
        try {
            JFrame frame = HukuyakuApp.getApplication().getMainFrame();
            progressDlg = new ProgressDlg(frame, true);
            progressDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, progressDlg));

            progressBar = progressDlg.getProgressBar();

            // 初期化
            progressBar.setMinimum(getMinimum());
            progressBar.setMaximum(getMaximum());
            progressBar.setValue(getMinimum());

            // 完了までダイアログ表示スレッド
            // Shown and hidden on the event thread, so the hide is queued after the show and
            // always closes the modal dialog, however soon execute() returns.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // A modal setVisible(true) blocks until the dialog is hidden, so it runs on
                    // the event thread instead of here, letting execute() start at once.
                    progressDlg.setVisible(true);
                }
            });
            execute();
        } catch (Exception ex) {
            // The dialog is still null when the failure came before it was created, such as in
            // getMainFrame() or the dialog constructor.
            if (progressDlg != null) {
                hideProgressDlg();
            }
            Logger.getLogger(getName()).log(Level.SEVERE, null, ex);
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
     * Only usable while execute() runs, because progressBar and progressDlg stay null until run()
     * creates them.
     */
    protected void setValue(int value) {
        progressBar.setValue(value);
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
     * run() does not store the exception it catches; this holds only what a subclass passes to
     * setException().
     */
    private Exception ex_ = null;

    public Exception getException() {
        return ex_;
    }

    protected void setException(Exception ex) {
        ex_ = ex;
    }
}
