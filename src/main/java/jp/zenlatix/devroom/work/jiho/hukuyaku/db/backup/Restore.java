/*
 * Restores the database folder from a backup zip as a progress-dialog thread. execute shuts the
 * database down, checks the folder's files with retries while they are locked, deletes them, then
 * unpacks the zip into the same folder, moving the progress bar through fixed checkpoints from 0
 * to 100. setZipFile must be called before the thread runs. Failures inside the main sequence are
 * logged and shown in an error dialog whose message depends on whether the old files were already
 * deleted, and getIsEndExecute reports true only after a full run. getBackupFileName is a separate
 * helper that picks the newest backup zip in a folder by the timestamp in its name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ProgressDlgThread;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * レストア
 */
public class Restore extends ProgressDlgThread {

    /** レストアファイル */
    private File zipFile = null;

    /** プログレス値 */
    private final static int PROG_VALUE_START = 0;
    /**
     * Progress checkpoints, each the bar value reached after one step; they rise 10, 20, 30, 50,
     * 80, 100 inside the 0 to 100 range given by getMinimum and getMaximum.
     */
    private final static int PROG_VALUE_END_INIT = 10;
    private final static int PROG_VALUE_END_SHUTDOWN = 20;
    private final static int PROG_VALUE_END_GET_FILE_LIST = 30;
    private final static int PROG_VALUE_END_PREPROCESS = 50;
    private final static int PROG_VALUE_END_DECOMPRESS = 80;
    private final static int PROG_VALUE_END_ALL = 100;

    /** 全リトライ回数 */
    private final static int LOCK_RETRY = 3;
    /** ロックチェック時のリトライのインターバル */
    private final static int WAIT_TIME_RETRY_LOCK_CHECK = 5000;

    /** メッセージキー  */
    private final static String MSG_CD_TITLE = "INFO_M00011";
    /**
     * Keys resolved to display text through ConfigManager.getMessage; the two error keys separate
     * the restart case from the reinstall case.
     */
    private final static String MSG_CD_SUMMARY_RESTORE = "INFO_M00012";
    private final static String MSG_CD_DETAIL_SHUTDOWN = "INFO_M00008";
    private final static String MSG_CD_DETAIL_GET_FILELIST = "INFO_M00013";
    private final static String MSG_CD_DETAIL_DELETE = "INFO_M00014";
    private final static String MSG_CD_DETAIL_DECOMPRESS = "INFO_M00015";
    private final static String MSG_CD_COMPLETE_DLG_TITLE = "INFO_M00016";
    private final static String MSG_CD_COMPLETE_DLG_MESSAGE = "INFO_M00017";
    private final static String MSG_CD_ERROR_RESTORE_RESTART = "ERROR_M00005";
    private final static String MSG_CD_ERROR_RESTORE_REINSTALL = "ERROR_M00007";

    /** 処理が正常終了したか  true:正常終了、false:未実施or異常終了 */
    private boolean isEndExecute = false;

    /**
     * True only when the latest execute reached the end of its try block; execute resets it to
     * false at the start of every run.
     */
    public boolean getIsEndExecute() {
        return isEndExecute;
    }

    /**
     * constructor
     */
    public Restore() {
    }

    public File getZipFile() {
        return zipFile;
    }

    /**
     * Must be set before the thread runs, because execute throws when the file is null.
     */
    public void setZipFile(File zipFilePath) {
        this.zipFile = zipFilePath;
    }

    @Override
    protected int getMinimum() {
        return 0;
    }

    @Override
    protected int getMaximum() {
        return 100;
    }

    @Override
    protected void execute() {
        // Cleared first so a failed run never reports the success of an earlier run.
        isEndExecute = false;
        int minVal = getMinimum();
        setValue(minVal);

        // This check sits before the try, so the exception is not turned into an error dialog and
        // the END log line is not written.
        if (zipFile == null) {
            throw new IllegalArgumentException();
        }

        // レストアにこけた場合この後に再起動を行うが、
        // 状態によってアプリを再起動させるかインストーラを起動させるか分けたい
        boolean canRestartApp = true;

        String title = ConfigManager.getMessage(MSG_CD_TITLE);

        try {
            // ログ
            Logger.getLogger(getName()).log(Level.INFO,
                    "START " + title);

            // タイトルセット
            setTitle(title);

            // サマリ文言
            setSummaryMessage(ConfigManager.getMessage(MSG_CD_SUMMARY_RESTORE));

            setValue(PROG_VALUE_END_INIT);  // プログレス

            // DBシャットダウン
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_SHUTDOWN));
            // The database is shut down and waited on before its files are listed and deleted, so
            // nothing still holds them open.
            HukuyakuDBUtil.shutDownDB();
            BackupUtil.waitShutDownDB();
            setValue(PROG_VALUE_END_SHUTDOWN);  // プログレス

            // Backupファイルの展開先フォルダのファイルリストを取得(ロックチェック)
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_GET_FILELIST));
            String hukuyakuDBPath = BackupUtil.getHukuyakuDBPath();
            // Called for its lock check: it throws IOException when the folder stays locked after
            // every retry, which aborts the restore before anything is deleted.
            getRelativePathListWithLockCheck(hukuyakuDBPath);
            setValue(PROG_VALUE_END_GET_FILE_LIST);  // プログレス

            // 展開先のファイル削除
            canRestartApp = false;  // 削除した以上アプリは再起動させず、インストールを起動。
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_DELETE));
            BackupUtil.deleteFiles(hukuyakuDBPath);
            setValue(PROG_VALUE_END_PREPROCESS);  // プログレス

            // Backup先のファイルを展開
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_DECOMPRESS));
            String zipFileName = zipFile.getAbsolutePath();
            // Extracts into the folder just emptied; decompress reads the target path from
            // BackupUtil again rather than taking it from here.
            decompress(zipFileName);
            setValue(PROG_VALUE_END_DECOMPRESS);  // プログレス

            // Extraction finished, so any later failure falls back to the restart message.
            canRestartApp = true;	// 解凍成功

            // 終了メッセージ
            ConfigManager.getMessage(MSG_CD_COMPLETE_DLG_TITLE);
            String completeDlgMessage = ConfigManager.getMessage(MSG_CD_COMPLETE_DLG_MESSAGE);
            setDetailMessage(completeDlgMessage);
            setValue(PROG_VALUE_END_ALL);  // プログレス

            // Set only after every step above has succeeded.
            isEndExecute = true;

            // DBシャットダウンフラグ戻す
            HukuyakuDBUtil.setIsShutDownedDB(false);
        } catch (Exception ex) {
            Logger.getLogger(Backup.class.getName()).log(Level.SEVERE, "レストア処理に失敗しました。", ex);
            String msg = null;
            // canRestartApp is false only between the start of deletion and the end of extraction.
            if (canRestartApp) {
                msg = ConfigManager.getMessage(MSG_CD_ERROR_RESTORE_RESTART);
            } else {
                msg = ConfigManager.getMessage(MSG_CD_ERROR_RESTORE_REINSTALL);
            }
            // 進捗ダイアログを閉じる
            if (progressDlg != null) {
                // The progress dialog is hidden, when one exists, before the modal error dialog is
                // shown.
                progressDlg.setVisible(false);
            }

            // エラーメッセージ表示
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    msg,
                    title,
                    JOptionPane.ERROR_MESSAGE);

            // The finally block still runs after this return, so the END line is logged for
            // handled failures too.
            return;
        } finally {
            Logger.getLogger(getName()).log(Level.INFO,
                    "END " + title);
        }
    }

    /**
     * 相対パスリスト取得。一定回数ロック中はリトライ。
     * @param hukuyakuDBPath
     * @return
     * @throws IOException 一定回数ロック中の場合
     */
    private List<String> getRelativePathListWithLockCheck(String hukuyakuDBPath) throws IOException {
        // Tries up to LOCK_RETRY times: try 1 fails, sleep 5000 ms; try 2 fails, sleep; try 3
        // fails and 3 >= 3, so the IOException is rethrown. That is at most three attempts and
        // about ten seconds of waiting.
        List<String> relativePathList = null;
        int tryCount = 1;
        while (true) {
            try {
                relativePathList = BackupUtil.getRelativePathList(hukuyakuDBPath, true);
                break;
            } catch (IOException ex) {
                Logger.getLogger(getName()).log(Level.WARNING, "ロックチェック" + tryCount + "回目失敗");
                // Checked before sleeping, so no wait follows the last failed attempt.
                if (LOCK_RETRY <= tryCount) {
                    Logger.getLogger(getName()).log(Level.SEVERE, "ロックチェックのリトライ回数を超えました。");
                    throw ex;
                }
            }
            try {
                Thread.sleep(WAIT_TIME_RETRY_LOCK_CHECK);
            } catch (InterruptedException ex) {
                // An interrupted sleep is only logged; the loop goes on to the next attempt.
                Logger.getLogger(getName()).log(Level.SEVERE, null, ex);
            }
            ++tryCount;
        }
        return relativePathList;
    }

    /**
     * Opens the zip, makes sure the target folder exists, then handles each entry in archive
     * order. mkdir creates only the last folder level, and getEntryFile creates no folders, so a
     * file entry's parent must be the target itself or come from an earlier directory entry.
     */
    private void decompress(String zipFileFullPath) throws IOException {
        ZipInputStream zos = null;
        try {
            zos = new ZipInputStream(new FileInputStream(zipFileFullPath));
            String targetDirPath = BackupUtil.getHukuyakuDBPath();
            File targetDir = new File(targetDirPath);
            if (!targetDir.exists()) {
                targetDir.mkdir();
            }

            ZipEntry entry = zos.getNextEntry();
            while (entry != null) {
                String name = entry.getName();
                // Each entry path is validated before anything is written, so one bad entry stops
                // extraction with an IOException, leaving earlier entries already written.
                String entryPath = checkEntryPath(targetDir, BackupUtil.catPathName(targetDirPath, name));
                if (entry.isDirectory()) {
                    getEntryDirectory(entryPath);
                } else {
                    getEntryFile(zos, entryPath);
                }
                entry = zos.getNextEntry();
            }
        } finally {
            // Close errors are only logged, so they never replace an exception thrown by the
            // extraction loop.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException ex) {
                    StringBuilder msg = new StringBuilder();
                    msg.append("zipファイルのクローズ処理に失敗しました。");
                    msg.append(BackupUtil.editValue("zipFileFullPath", zipFileFullPath));

                    Logger.getLogger(getName()).log(Level.WARNING, msg.toString(), ex);
                }
            }
        }
    }

    /**
     * Both paths are made canonical, then the entry is accepted only if it is the folder itself or
     * lies under the folder plus a separator. With base /d/db, "../x" resolves to /d/x and is
     * rejected, and /d/dbx/y fails because it does not start with "/d/db/". The original,
     * non-canonical path is returned.
     */
    private static String checkEntryPath(File targetDir, String entryPath) throws IOException {
        String base = targetDir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String resolved = new File(entryPath).getCanonicalPath();
        if (!resolved.equals(base) && !resolved.startsWith(prefix)) {
            throw new IOException("zipエントリが展開先フォルダの外を指しています。" + entryPath);
        }
        return entryPath;
    }

    /**
     * Copies the zip stream's current entry into fileName in 1024-byte chunks, replacing any
     * existing file. read returns -1 at the end of this entry, not the end of the archive, so the
     * caller can move on with getNextEntry.
     */
    private void getEntryFile(ZipInputStream in, String fileName) throws IOException {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(fileName));
            byte[] buf = new byte[1024];
            int size;
            while ((size = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, size);
            }
            out.flush();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                StringBuilder msg = new StringBuilder();
                msg.append("ファイルのクローズ処理に失敗しました。");
                msg.append(BackupUtil.editValue("fileName", fileName));
                Logger.getLogger(getName()).log(Level.WARNING, msg.toString(), ex);
            }
        }
    }

    /**
     * mkdirs also creates any missing parent folders of the entry.
     */
    private void getEntryDirectory(String dirName) {
        File dir = new File(dirName);
        dir.mkdirs();
    }

    /**
     * 同ベースフォルダにあるバックアップファイルの名前を返す<br><br>
     * 同フォルダ内にあるバックアップファイルの数が１つの場合はそのバックアップファイル、<br>
     * 複数の場合は最新の日付を持つバックアップファイルを返す。
     * @param file
     * @return
     */
    public String getBackupFileName(File file) {
        // listFiles returns null when the argument is not a readable directory, which is handled
        // below by returning null.
        String bkFileName = null;
        File[] files = file.listFiles(new FileFilter());

        if (files != null && files.length > 0) {
            // With several matches the newest parsed date wins; with exactly one its name is
            // returned without parsing its date; with none the result is null.
            if (files.length > 1) {
                bkFileName = getLatestBkFileName(files);
            }
            if (files.length == 1) {
                bkFileName = files[0].getName();
            }
            return bkFileName;
        } else {
            return null;
        }
    }

    /**
     * Keeps the file whose parsed creation date is strictly later than every earlier one, so on a
     * tie the first in array order stays. Names whose date parses to null are skipped, and the
     * result is null if none parse.
     */
    private String getLatestBkFileName(File[] files) {
        String latest = null;
        Calendar cal1;
        Calendar latestCal = null;

        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            cal1 = BackupUtil.getCreateBackupZipFileDate(files[i].getName());
            if (cal1 != null && (latestCal == null || cal1.compareTo(latestCal) > 0)) {
                latestCal = cal1;
                latest = files[i].getName();
            }
        }
        return latest;
    }

    // 内部クラス指定拡張子ファイルフィルタ（バックアップファイルフィルタ）
    private class FileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            // matches needs the whole name to fit: the prefix HukuyakuBackup_, fourteen digits,
            // then zip.
            boolean result = false;
            File file = new File(name);
            // バックアップの定形
            // HukuyakuBackup_yyyyMMddHHmmss.zip
            if (name.matches("HukuyakuBackup_[0-9]{14}.zip")) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }
}
