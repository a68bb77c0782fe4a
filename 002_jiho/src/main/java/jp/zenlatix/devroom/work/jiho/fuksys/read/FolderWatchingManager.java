/*
 * Keeps one shared manager that starts, restarts and stops two background FolderWatcher threads:
 * one for the folder from getFolderPath (the syohou watcher) and one for the folder from
 * getInjFolderPath (the cyuusha watcher), both read from the user settings record. A start call
 * reads the settings and checks that the path is a non-empty existing directory that is not the
 * working directory. It then stops any earlier watcher of that kind, waits for that thread to end,
 * and starts a fresh one. Separator choices are stored here so they carry over to restarted
 * watchers. Callers can ask whether a watcher is mid-scan or block until the scan finishes.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

public class FolderWatchingManager {

    private FolderWatchingManager() {
    }
    /**
     * Created on the first getInstance call; every later call returns this same instance.
     */
    private static FolderWatchingManager own_ = null;
    /**
     * Current syohou watcher thread; null until the first successful startSyohouWatch, and
     * replaced on each later one.
     */
    private FolderWatcher syohouWatch_ = null;
    private FolderWatcher cyuushaWatch_ = null;

    public static FolderWatchingManager getInstance() {
        if (own_ == null) {
            own_ = new FolderWatchingManager();
        }
        return own_;
    }
    /**
     * Remembered separator choices, so a watcher created later by a start call gets the value set
     * before it existed; both are false until a setter is called.
     */
    private boolean isSyohouTab = false;
    private boolean isCyuushaTab = false;

    public boolean startSyohouWatch() {
        try {
            // A null settings record is treated like an unset folder: a dialog is shown and false
            // is returned.
            UserEstablishBean ue = UserEstablishDAO.select();
            if (ue == null) {
                javax.swing.JOptionPane.showMessageDialog(
                        HukuyakuApp.getApplication().getMainFrame(),
                        "内外薬のデータ読み込みフォルダが指定されていません");
                return false;
            }
            String path = ue.getFolderPath();

            // 内外薬のデータ読み込みフォルダ指定ありの場合
            if (path != null && path.length() > 0) {
                File dir = new File(path);
                if (dir.isDirectory() && dir.exists()) {

                    // Refuses a folder whose path equals the working directory, so the watcher
                    // never scans the program's own folder.
                    if (FolderWatchingManager.isUserHome(dir)) {
                        javax.swing.JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "内外薬のデータ読み込みフォルダに\n"
                                + "インストールフォルダが指定されています\n"
                                + path);
                        return false;
                    }

                    // 処方データフォルダ読み込み
                    if (syohouWatch_ != null) {
                        // stopWatching only sets a flag, so this loop sends it again and sleeps
                        // one second at a time until the old thread has ended; otherwise the old
                        // and new watchers could scan the same folder together.
                        while (syohouWatch_.isAlive()) {
                            syohouWatch_.stopWatching();
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // true makes FolderWatcher build a ReadFile reader; the remembered separator
                    // is applied before start so that the first scan already uses it.
                    syohouWatch_ = new FolderWatcher(dir, HukuyakuApp.getApplication(), true);
                    syohouWatch_.setFileSep(isSyohouTab);
                    syohouWatch_.start();
                    return true;
                } else {
                    javax.swing.JOptionPane.showMessageDialog(
                            HukuyakuApp.getApplication().getMainFrame(),
                            "内外薬のデータ読み込み指定のフォルダが存在しません\n"
                            + path);
                    return false;
                }
            } else {
                // A null or empty path shows this dialog and then falls through to the final
                // return false.
                javax.swing.JOptionPane.showMessageDialog(
                        HukuyakuApp.getApplication().getMainFrame(),
                        "内外薬のデータ読み込みフォルダが指定されていません\n"
                        + path);
            }
        } catch (SQLException ex) {
            // A settings read failure is only logged: no dialog is shown and false is returned.
            Logger.getLogger(FolderWatchingManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Same sequence as startSyohouWatch but for getInjFolderPath, with false selecting
     * ReadInjFile. When isShowAlert is false, the missing-settings, missing-folder and empty-path
     * dialogs are suppressed, but the working-directory dialog is still shown.
     */
    public boolean startCyuushaWatch(boolean isShowAlert) {
        try {
            UserEstablishBean ue = UserEstablishDAO.select();
            if (ue == null) {
                if (isShowAlert) {
                    javax.swing.JOptionPane.showMessageDialog(
                            HukuyakuApp.getApplication().getMainFrame(),
                            "注射薬のデータ読み込みフォルダが指定されていません");
                }
                return false;
            }
            String path = ue.getInjFolderPath();
            // 注射薬のデータ読み込みフォルダ指定ありの場合
            if (path != null && path.length() > 0) {
                File dir = new File(path);
                if (dir.isDirectory() && dir.exists()) {
                    if (FolderWatchingManager.isUserHome(dir)) {
                        javax.swing.JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "注射薬のデータ読み込みフォルダに\n"
                                + "インストールフォルダが指定されています\n"
                                + path);
                        return false;
                    }

                    // 注射薬データフォルダ読み込み
                    if (cyuushaWatch_ != null) {
                        while (cyuushaWatch_.isAlive()) {
                            cyuushaWatch_.stopWatching();
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        }
                    }
                    cyuushaWatch_ = new FolderWatcher(dir, HukuyakuApp.getApplication(), false);
                    cyuushaWatch_.setFileSep(isCyuushaTab);
                    cyuushaWatch_.start();
                    return true;
                } else {
                    if (isShowAlert) {
                        javax.swing.JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "注射薬のデータ読み込みフォルダが存在しません\n"
                                + path);
                    }
                    return false;
                }
            } else {
                if (isShowAlert) {
                    javax.swing.JOptionPane.showMessageDialog(
                            HukuyakuApp.getApplication().getMainFrame(),
                            "注射薬のデータ読み込みフォルダが指定されていません\n"
                            + path);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(FolderWatchingManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Only requests a stop; the thread ends at its next flag check, so isShohouReading can stay
     * true for a short time after this call.
     */
    public void stopSyohouWatch() {
        if (syohouWatch_ != null) {
            syohouWatch_.stopWatching();
        }
    }

    public void stopTyuusyaWatch() {
        if (cyuushaWatch_ != null) {
            cyuushaWatch_.stopWatching();
        }
    }

    /**
     * Stores the choice for future watchers and pushes it to the running watcher, if there is one.
     */
    public void setSyohouFileSep(boolean isTab) {
        isSyohouTab = isTab;
        if (syohouWatch_ != null) {
            syohouWatch_.setFileSep(isTab);
        }
    }

    public void setCyuushaFileSep(boolean isTab) {
        isCyuushaTab = isTab;
        if (cyuushaWatch_ != null) {
            cyuushaWatch_.setFileSep(isTab);
        }
    }

    /**
     * True only while the thread is alive and inside a scan pass; a stopped or never-started
     * watcher reports false.
     */
    public boolean isShohouReading() {
        if (syohouWatch_ != null && syohouWatch_.isAlive()) {
            return syohouWatch_.isNowReading();
        }
        return false;
    }

    public boolean isCyuushaReading() {
        if (cyuushaWatch_ != null && cyuushaWatch_.isAlive()) {
            return cyuushaWatch_.isNowReading();
        }
        return false;
    }

    /**
     * Blocks the caller, polling every 100 ms, until the current scan pass ends; returns at once
     * if no pass is running.
     */
    public void waitShohouReading() {
        while (isShohouReading()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }

    }

    public void waitCyuushaReading() {
        while (isCyuushaReading()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }
    /**
     * new File("") resolves to the process working directory once made absolute, so this is the
     * folder that the start calls refuse.
     */
    public static File F_INSTALL = new File("");

    public static boolean isUserHome(File file) {
        if (F_INSTALL == null || file == null) {
            return false;
        }
        String iPath = F_INSTALL.getAbsolutePath();
        String fPath = file.getAbsolutePath();
        // Canonical forms resolve links and relative segments; if either call fails, the value
        // computed before the failure is kept and compared.
        try {
            iPath = F_INSTALL.getCanonicalFile().getAbsolutePath();
            fPath = file.getCanonicalFile().getAbsolutePath();
        } catch (IOException ex) {
            Logger.getLogger(FolderWatchingManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        // This is an exact string comparison, so a subfolder of the working directory does not
        // match.
        if (iPath.equals(fPath)) {
            return true;
        } else {
            return false;
        }
    }
}
