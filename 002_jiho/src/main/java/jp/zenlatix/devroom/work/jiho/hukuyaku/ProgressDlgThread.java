/*
 * Base class for background work shown in a modal progress dialog. run builds a ProgressDlg
 * centred on the application's main frame and sets the bar range from getMinimum and getMaximum.
 * It shows the dialog from a separate thread, because setVisible on a modal dialog blocks, and
 * then calls the subclass's execute on this thread. Subclasses report progress through setValue,
 * setTitle and the message setters, which work only after run has created the dialog. An exception
 * from execute is logged and shown as a generic error, and the finally block hides the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ProgressDlg;

abstract
public class ProgressDlgThread extends Thread {

    @Override
    public void run() {
        try {
            
            JFrame frame = HukuyakuApp.getApplication().getMainFrame();
            progressDlg = new ProgressDlg( frame, true );
            progressDlg.setLocation( HukuyakuUtil.getPointByViewingCenter(
                    frame, progressDlg) );
            progressBar = progressDlg.getProgressBar();
            progressBar.setMinimum(getMinimum());
            progressBar.setMaximum(getMaximum());
            progressBar.setValue(getMinimum());
            
            Thread showThread = new Thread( new Runnable() {
                public void run() {
                    progressDlg.setVisible( true );
                }
            } );
            showThread.start();
            // Waits until the dialog is shown so that hiding it later cannot come first.
            while ( !progressDlg.isVisible() && showThread.isAlive() ) {
                Thread.yield();
            }
            
            execute();

        } catch ( Exception ex ) {

            if ( progressDlg != null ) {
                progressDlg.setVisible( false );
            }
            
            Logger.getLogger( this.getName() ).log( Level.SEVERE, null, ex );
            JOptionPane.showMessageDialog( 
                    HukuyakuApp.getApplication().getMainFrame( ),
                    "内部処理でエラーが発生しました。",
                    "システムエラー",
                    JOptionPane.ERROR_MESSAGE
                    ); 
        } finally {
            
            if ( progressDlg != null ) {
                progressDlg.setVisible( false );
            }
            
        }
    }

    protected abstract void execute();
    protected abstract int getMinimum();
    protected abstract int getMaximum();
    
    protected ProgressDlg progressDlg = null;
    protected JProgressBar progressBar = null;
    
    protected void setValue(int value) {
        progressBar.setValue(value);
    }

    protected void setTitle(String title) {
        progressDlg.setTitle(title);
    }

    protected void setSummaryMessage( String summaryMessage ) {
        progressDlg.setSummaryMessage(summaryMessage);
    }
    
    protected void setDetailMessage( String detailMessage ) {
        progressDlg.setDetailMessage( detailMessage );
    }

    /**
     * run never sets this. A subclass can record a failure with setException so that callers can
     * read it through getException after the thread ends.
     */
    private Exception ex_ = null;
    public Exception getException() {
        return ex_;
    }
    protected void setException(Exception ex) {
        ex_ = ex;
    }
}
