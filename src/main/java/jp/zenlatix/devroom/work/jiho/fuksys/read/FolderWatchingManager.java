/*
 * Starts, stops and queries two folder watchers: one for internal/external medicine data and one
 * for injection data, each reading from a folder taken from the stored user settings. getInstance
 * hands out one shared manager, and that manager keeps the current watcher for each kind. A start
 * call validates the folder, stops any earlier watcher of that kind, and waits until it is no
 * longer alive before creating and starting a new one. The separator-mode flags are kept here so
 * that a newly created watcher inherits the last mode set. The reading checks and wait methods let
 * other code hold off until the active watcher finishes its current read.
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

/**
 * 监视管理
 */
public class FolderWatchingManager {

    private FolderWatchingManager() {
    }
    /**
     * Holds the single instance; getInstance creates it on the first call and returns that same
     * object afterwards.
     */
    private static FolderWatchingManager own_ = null;
    /**
     * Each watcher field refers to the most recently started watcher of its kind and is replaced
     * on every successful start; stop calls leave the reference in place.
     */
    private FolderWatcher syohouWatch_ = null;
    private FolderWatcher cyuushaWatch_ = null;
    /**
     * Remembered separator modes; a watcher created by a later start call is given these values
     * before it starts.
     */
    private boolean isSyohouTab = false;
    private boolean isCyuushaTab = false;

    /**
     * 返回单例对象
     * @return 单例对象
     */
    public static FolderWatchingManager getInstance() {
        if (own_ == null) {
            own_ = new FolderWatchingManager();
        }
        return own_;
    }

    /**
     * 内外药监控启动
     *
     * @return 是：成功 / 否：失败
     */
    public boolean startSyohouWatch() {
        //ログ
        Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO, "startSyohouWatch is called");
        //対象のフォルダを取得。
        try {
            // The checks run in order: the settings row exists, the folder path is non-empty, the
            // path is an existing directory, and it is not the installation folder. Each failure
            // shows a dialog over the main frame, logs the message and returns false.
            String str = "";
            UserEstablishBean ue = UserEstablishDAO.select();
            if (ue == null) {
                str = "内外薬のデータ読み込みフォルダが指定されていません";
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO,
                        "Unable to start Folder Watch Naigai:{0}", str);
                return false;
            } else {
                String path = ue.getFolderPath();
                if (path == null || path.length() <= 0) {
                    str = "内外薬のデータ読み込みフォルダが指定されていません\n" + path;
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                    Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO,
                            "Unable to start Folder Watch Naigai:{0}", str);
                    return false;
                } else {
                    File dir = new File(path);
                    if (dir.isDirectory() && dir.exists()) {

                        // The installation folder is rejected by comparing paths through
                        // isUserHome.
                        if (isUserHome(dir)) {
                            str = "内外薬のデータ読み込みフォルダに\nインストールフォルダが指定されています\n" + path;
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                            Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO,
                                    "Unable to start Folder Watch Naigai:{0}", str);
                            return false;
                        }

                        // An earlier watcher is asked to stop again once per second until isAlive
                        // reports false, so the old watcher is no longer alive when its
                        // replacement starts.
                        if (syohouWatch_ != null) {
                            while (true) {
                                if (syohouWatch_.isAlive()) {
                                    Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO,
                                            "Thread waiting...isAlive:{0}", syohouWatch_.isAlive());
                                    syohouWatch_.stopWatching();
                                    try {
                                        // If this sleep is interrupted, the exception is swallowed
                                        // and the loop simply checks isAlive again.
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (syohouWatch_ == null) {
                            Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO,
                                    "Thread null");
                        } else {
                            Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO,
                                    "Thread isAlive:{0}", syohouWatch_.isAlive());
                        }

                        // Passes true here, where startCyuushaWatch passes false for the injection
                        // watcher; the mode set beforehand is applied before start.
                        syohouWatch_ = new FolderWatcher(dir, HukuyakuApp.getApplication(), true);
                        syohouWatch_.setFileSep(isSyohouTab);
                        syohouWatch_.start();
                        return true;

                    } else {
                        str = "内外薬のデータ読み込み指定のフォルダが存在しません\n" + path;
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                        Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO, "Unable to start Folder Watch Naigai:{0}", str);
                        return false;
                    }
                }
            }
        } catch (SQLException ex) {
            // A database failure while loading settings is only logged, with no dialog, and the
            // method falls through to return false.
            Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.SEVERE, "Unable to start Folder Watch Naigai", ex);
        }
        return false;
    }

    /**
     * 注射药监控启动
     */
    public boolean startCyuushaWatch(boolean isShowAlert) {
        // Uses the same checks as startSyohouWatch but reads the injection folder path; dialogs
        // and logs appear only when isShowAlert is true, otherwise each failure just returns
        // false.
        try {
            String str = "";
            UserEstablishBean ue = UserEstablishDAO.select();
            if (ue == null) {
                if (isShowAlert) {
                    str = "注射薬のデータ読み込みフォルダが指定されていません";
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                    Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO, "Unable to start Folder Watch Cyuusha:{0}", str);
                }
                return false;
            } else {
                String path = ue.getInjFolderPath();
                if (path == null || path.length() <= 0) {
                    if (isShowAlert) {
                        str = "注射薬のデータ読み込みフォルダが指定されていません\n" + path;
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                        Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO, "Unable to start Folder Watch Cyuusha:{0}", str);
                    }
                    return false;
                } else {
                    File dir = new File(path);
                    if (dir.isDirectory() && dir.exists()) {

                        if (isUserHome(dir)) {
                            if (isShowAlert) {
                                str = "注射薬のデータ読み込みフォルダに\nインストールフォルダが指定されています\n" + path;
                                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                                Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO, "Unable to start Folder Watch Cyuusha:{0}", str);
                            }
                            return false;
                        }
                        // Uses the same stop-and-wait loop as the internal/external watcher,
                        // without the progress logging.
                        if (cyuushaWatch_ != null) {
                            while (true) {
                                if (cyuushaWatch_.isAlive()) {
                                    cyuushaWatch_.stopWatching();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        cyuushaWatch_ = new FolderWatcher(dir, HukuyakuApp.getApplication(), false);
                        cyuushaWatch_.setFileSep(isCyuushaTab);
                        cyuushaWatch_.start();
                        return true;
                    } else {
                        if (isShowAlert) {
                            str = "注射薬のデータ読み込みフォルダが存在しません\n" + path;
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str);
                            Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.INFO, "Unable to start Folder Watch Cyuusha:{0}", str);
                        }
                        return false;
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger((FolderWatchingManager.class).getName()).log(Level.SEVERE, "Unable to start Folder Watch Cyuusha", ex);
        }
        return false;
    }

    /**
     * 内外药监控停止
     *
     */
    public void stopSyohouWatch() {
        // Only signals the watcher to stop; it neither waits for it nor clears the field.
        if (syohouWatch_ != null) {
            syohouWatch_.stopWatching();
        }
    }

    /**
     * 注射药监控停止
     *
     */
    public void stopTyuusyaWatch() {
        if (cyuushaWatch_ != null) {
            cyuushaWatch_.stopWatching();
        }
    }

    /**
     * 内外药读取模式
     *
     * @param isTab 是否以制表符分隔
     */
    public void setSyohouFileSep(boolean isTab) {
        // The flag is stored so future watchers use it, and it is also pushed to the running
        // watcher if one exists.
        isSyohouTab = isTab;
        if (syohouWatch_ != null) {
            syohouWatch_.setFileSep(isTab);
        }
    }

    /**
     * 注射药读取模式
     *
     * @param isTab 是否以制表符分隔
     */
    public void setCyuushaFileSep(boolean isTab) {
        // The flag is stored for future injection watchers and also pushed to the existing
        // watcher.
        isCyuushaTab = isTab;
        if (cyuushaWatch_ != null) {
            cyuushaWatch_.setFileSep(isTab);
        }
    }

    /**
     * 内外药读取中
     *
     * @return 是否正在读取
     */
    public boolean isShohouReading() {
        // Returns false when there is no watcher or it is no longer alive; otherwise it reports
        // the watcher's own reading flag.
        if (syohouWatch_ != null && syohouWatch_.isAlive()) {
            return syohouWatch_.isNowReading();
        }
        return false;
    }

    /**
     * 注射药读取中
     *
     * @return 是否正在读取
     */
    public boolean isCyuushaReading() {
        // Returns false when there is no injection watcher or it has finished; otherwise it
        // reports that watcher's reading flag.
        if (cyuushaWatch_ != null && cyuushaWatch_.isAlive()) {
            return cyuushaWatch_.isNowReading();
        }
        return false;
    }

    /**
     * 読込終了までストップ（内外药）
     */
    public void waitShohouReading() {
        // Polls every 100 ms and blocks the calling thread until no read is in progress; it
        // returns at once if no watcher is alive.
        while (isShohouReading()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 読込終了までストップ（注射药）
     */
    public void waitCyuushaReading() {
        // Polls every 100 ms, blocking the calling thread until the injection watcher is not
        // reading.
        while (isCyuushaReading()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }
    /**
     * This field is public, static and non-final, so other code can reassign the reference that
     * isUserHome compares against.
     */
    public static File F_INSTALL = new File("");

    /**
     * 是否为安装目录的判定
     *
     * @param file 判定对象
     * @return true:是
     *         false:否
     *
     */
    public static boolean isUserHome(File file) {

        // A null reference on either side counts as not the installation folder.
        if (F_INSTALL == null || file == null) {
            return false;
        }
        // Absolute paths serve as the fallback if canonicalization throws; in that case the error
        // is logged and those paths are compared instead.
        String iPath = F_INSTALL.getAbsolutePath();
        String fPath = file.getAbsolutePath();
        try {
            // The canonical form resolves "." and ".." segments and links, so for example
            // "/x/app/../app" matches "/x/app".
            iPath = F_INSTALL.getCanonicalFile().getAbsolutePath();
            fPath = file.getCanonicalFile().getAbsolutePath();
        } catch (IOException ex) {
            Logger.getLogger(FolderWatchingManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Uses exact String.equals on the two path strings, so case and spelling must match after
        // canonicalization.
        if (iPath.equals(fPath)) {
            return true;
        }
        return false;

    }
}
