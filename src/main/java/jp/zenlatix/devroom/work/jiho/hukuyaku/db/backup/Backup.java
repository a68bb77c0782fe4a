/*
 * Runs as a progress-dialog task that shuts the database down, zips every file and directory under
 * the HukuyakuDB folder of the current directory into the zip set through setZipFile, and then
 * deletes older backup zips in the same folder. execute drives the steps in a fixed order and
 * moves the bar from 0 through 10, 20 and 30 to 100, with compress spreading the last 70 points
 * over the entries. setZipFile must be called before execute, or execute throws
 * IllegalArgumentException. isEndExecute turns true only when the main try block reaches its end;
 * on an IOException the partial zip is deleted and an error dialog is shown instead.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ProgressDlgThread;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class Backup extends ProgressDlgThread {
    
    /**
     * Folder under the current directory that receives the drug backup from
     * YakuzaiBackup.backupYakuzai, which runs after the zip and generation steps.
     */
    public static final String VERSION_DIRECTORY_NAME = "Version";
    
    
    /** バックアップzipファイル */
    private File zipFile = null;
    
    
    // 終了状態
    private boolean isEndExecute = false;
    
    /**
     * True only after the latest execute run got through the whole try block; it is reset to false
     * at the start of each run, so a caller can read it after the task to tell success from
     * failure.
     */
    public boolean getIsEndExecute() {
        return isEndExecute;
    }
    public File getZipFile() {
        return zipFile;
    }
    /**
     * The file name is later parsed as a timestamp by the generation control, so older backups are
     * only removed when this name matches BackupUtil.BACKUP_FILENAME_PATTERN.
     */
    public void setZipFile(File zipFilePath) {
        this.zipFile = zipFilePath;
    }
    
    
    // プログレスバーの開始・最小値
    private static final int PROG_VALUE_START = 0;
    // 初期化終了時の進捗値
    private static final int PROG_VALUE_END_INIT = 10;
    // DB終了処理終了時の進捗値
    private static final int PROG_VALUE_END_SHUTDOWN = 20;
    // ファイル一覧取得終了時の進捗値
    private static final int PROG_VALUE_END_GET_FILE_LIST = 30;
    // 終了処理終了時の進捗値
    private static final int PROG_VALUE_END_ALL = 100;
    
    
    /**
     * The 0 to 100 range that the fixed checkpoints 10, 20 and 30 and the per-entry steps of
     * compress are placed in.
     */
    @Override
    protected int getMinimum() {
        return PROG_VALUE_START;
    }
    @Override
    protected int getMaximum() {
        return PROG_VALUE_END_ALL;
    }
    
    
    // メッセージコード
    private static final String MSG_CD_TITLE = "INFO_M00006";
    private static final String MSG_CD_SUMMARY_BACKUP = "INFO_M00007";
    private static final String MSG_CD_DETAIL_SHUTDOWN = "INFO_M00008";
    private static final String MSG_CD_DETAIL_GET_FILELIST = "INFO_M00009";
    private static final String MSG_CD_DETAIL_COMPRESS = "INFO_M00010";
    
    private static final String MSG_CD_COMPLETE_DLG_TITLE = "INFO_M00016";
    private static final String MSG_CD_COMPLETE_DLG_MESSAGE = "INFO_M00017";
    
    private static final String MSG_CD_ERROR_BACKUP = "ERROR_M00004";
    
    

    @Override
    protected void execute() {
        
        // The flag is reset before the null check, so a rejected or failed run never reports the
        // success of an earlier run.
        isEndExecute = false;
        setValue(getMinimum());
        
        if (zipFile == null) {
            throw new IllegalArgumentException();
        }
        
        String title = ConfigManager.getMessage(MSG_CD_TITLE); // ウィンドウタイトル
        
        try {
            Logger.getLogger(getName()).log(Level.INFO, "START " + title);
            
            // 1行目
            setTitle(title);
            
            // 2行目
            setSummaryMessage(ConfigManager.getMessage(MSG_CD_SUMMARY_BACKUP));
            setValue(PROG_VALUE_END_INIT);
            // --- 初期化終了 ---
            
            // --- ファイルのロック解除（DB終了処理）---
            // DBの終了処理
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_SHUTDOWN));
            // The database goes down before listing and zipping so its files are not held open
            // while read; the 10-second BackupUtil.waitShutDownDB that follows allows for the
            // delay before the locks are released.
            HukuyakuDBUtil.shutDownDB();
            // DBの終了完了するまで待つ ★コネクションを切って、ロックが開放されるまではタイムラグがある。
            BackupUtil.waitShutDownDB();
            setValue(PROG_VALUE_END_SHUTDOWN);
            // --- ファイルのロック解除（DB終了処理）終了 ---
            
            // --- バックアップファイルをzip圧縮 ---
            // 全ファイル・ディレクトリパス取得
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_GET_FILELIST));
            String hukuyakuDBPath = BackupUtil.getHukuyakuDBPath();
            // checkLock is false, so no lock probe is made here; the list is in pre-order, with
            // each directory ahead of its contents.
            List<String> relativePathList = BackupUtil.getRelativePathList(hukuyakuDBPath, false);
            setValue(PROG_VALUE_END_GET_FILE_LIST);
            // 圧縮
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_COMPRESS));
            // An IOException from here skips the generation control and drug backup and goes to
            // the catch, which removes the partly written zip.
            compress(zipFile.getAbsolutePath(), hukuyakuDBPath, relativePathList);
            
            // 過去のバックアップファイル削除
            setDetailMessage("過去のバックアップファイルを削除中");
            // Runs only after the new zip is complete, so a failed compress leaves the older
            // backups in place.
            generationControlBackupZipFile(zipFile);
            
            setDetailMessage(ConfigManager.getMessage(MSG_CD_DETAIL_COMPRESS));
            /* 薬剤のバックアップをカレントフォルダ－の下の"Version"というフォルダ－に行う	*/
            try {
                // Errors from the drug backup are caught and only logged, so they neither clear
                // isEndExecute nor delete the zip.
                File YakuzaiBkDir = new File(HukuyakuUtil.getCurrentDir().getPath(),VERSION_DIRECTORY_NAME);
                YakuzaiBackup.backupYakuzai(YakuzaiBkDir.getPath());
            } catch (Exception ex) {
                Logger.getLogger(Backup.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // --- 圧縮処理終了 ---
            String completeDlgTitle = ConfigManager.getMessage(MSG_CD_COMPLETE_DLG_TITLE); // メッセージダイアログのタイトル
            String completeDlgMessage = ConfigManager.getMessage(MSG_CD_COMPLETE_DLG_MESSAGE); // メッセージダイアログのメッセージ
            
            setDetailMessage(completeDlgMessage);
            
            setValue(PROG_VALUE_END_ALL); // プログレスバーを最後まで進める
            isEndExecute = true;
            
            
            // Reached only when every earlier step in the try block returned normally.
            HukuyakuDBUtil.setIsShutDownedDB(false);
        } catch (IOException ex) {
            // progressDlg may be null here, so it is hidden only when it exists, before the modal
            // error message is shown.
            if (progressDlg != null) {
                progressDlg.setVisible(false);
            }
            Logger.getLogger(Backup.class.getName()).log(Level.SEVERE, "バックアップ処理に失敗しました。", ex);
            // The zip may exist only partly written at this point; it is removed so no incomplete
            // backup stays in the folder.
            if (zipFile.exists()) {
                zipFile.delete(); // 失敗したので作成したファイルを削除
            }
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), ConfigManager.getMessage(MSG_CD_ERROR_BACKUP), title, JOptionPane.ERROR_MESSAGE);
        } finally {
            Logger.getLogger(getName()).log(Level.INFO, "END " + title);
        }
    }

    
    /** 
     * zip圧縮<br>
     * @param zipFileFullPath 圧縮指定先完全パス名
     * @param rootPath ルートディレクトリ
     * @param relativePathList 圧縮対象ファイルのルートディレクトリからの相対パスリスト
     * @throws IOException 
     */
    private void compress(String zipFileFullPath, String rootPath, List<String> relativePathList) throws IOException {
        // Entries are written in list order, so a directory entry always comes before the entries
        // beneath it.
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFileFullPath));
            
            // 1事象あたりのプログレスバーの進捗値
            float valueByFile = (float)(PROG_VALUE_END_ALL - PROG_VALUE_END_GET_FILE_LIST) / (float)relativePathList.size();
            // Each entry adds 70 / n to the bar: with 7 entries that is 10 each, giving 40, 50 and
            // so on up to 100, rounded for setValue. An empty list writes no entries and leaves
            // the bar at 30.
            float value = PROG_VALUE_END_GET_FILE_LIST;
            
            File file = null;
            for (String relativePath : relativePathList) {
                file = new File(BackupUtil.catPathName(rootPath, relativePath));
                // Anything that is not a regular file, including a path that no longer exists, is
                // written as a directory entry.
                if (file.isFile()) {
                    // ファイルを圧縮
                    putEntryFile(zos, relativePath, file);
                } else {
                    // ディレクトリを圧縮
                    putEntryDirectory(zos, relativePath);
                }
                value = value + valueByFile;
                setValue(Math.round(value));
            }
            
            // finish writes the zip's central directory; the close in finally also runs on error,
            // and a close failure is only logged so the first exception is the one that
            // propagates.
            zos.finish();
        } finally {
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
     * ファイルを圧縮<br>
     * @param zos ZipOutputStream
     * @param relativePath HukuyakuDBディレクトリ下の、対象ファイルの相対パス
     * @param file 対象ファイル
     * @throws IOException 
     */
    private void putEntryFile(ZipOutputStream zos, String relativePath, File file) throws IOException {
        
        byte[] buffer = null;
        BufferedInputStream in = null;
        ZipEntry entry = null;
        try {
            
            // Copies the file in 1024-byte chunks; the entry name is the relative path as built
            // with the platform separator.
            buffer = new byte[1024];
            in = new BufferedInputStream(new FileInputStream(file));
            entry = new ZipEntry(relativePath);
            zos.putNextEntry(entry);
            
            int size = 0;
            while ((size = in.read(buffer, 0, buffer.length)) != -1) {
                zos.write(buffer, 0, size);
            }
            zos.closeEntry();
            in.close();
            
        } finally {
            
            try {
                if (zos != null) {
                    zos.closeEntry();
                }
            } catch (IOException ex) {
                Logger.getLogger(getName()).log(Level.WARNING, "エントリのクローズに失敗しました。", ex);
            }
            
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(getName()).log(Level.WARNING, "入力ストリームのクローズに失敗しました。", ex);
            }
        }
    }
    
    
    /** 
     * ディレクトリを圧縮<br>
     * @param zos ZipOutputStream
     * @param relativePath HukuyakuDBディレクトリ下の、対象ディレクトリの相対パス
     * @throws IOException 
     */
    private void putEntryDirectory(ZipOutputStream zos, String relativePath) throws IOException {
        
        // A trailing slash marks a ZIP entry as a directory; its size is 0 because it carries no
        // data.
        ZipEntry entry = new ZipEntry(relativePath + "/");
        entry.setSize(0);
        zos.putNextEntry(entry);
        zos.closeEntry();
    }
    
    
    
    /** 
     * バックアップ世代制御<br>
     * 今回作成したファイルより前の日付のバックアップファイルを削除する<br>
     * @param file 新規バックアップファイル
     * @throws IOException 
     */
    private void generationControlBackupZipFile(File file) throws IOException {
        
        // A null result, from a zip without a parent or a folder that cannot be listed, means
        // nothing is deleted; delete results are not checked.
        File[] files = getPastBackupZipFiles(file);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File delFile = files[i];
                if (delFile.exists()) {
                    delFile.delete(); // 過去のファイルを削除
                }
            }
        }
    }

    
    /** 
     * 過去のバックアップファイル取得<br>
     * @param newZipFile
     * @return 
     */
    private File[] getPastBackupZipFiles(File newZipFile) throws IOException {
        
        File[] files = null;
        
        if (newZipFile != null) {
            File parentDir = newZipFile.getParentFile();
            if (parentDir != null) {
                // ファイル一覧取得
                File[] listFiles = parentDir.listFiles(new FileFilter());
                if (listFiles == null) {
                    return null;
                }
                
                // 過去のバックアップファイル取得
                List<File> list = new ArrayList<File>();
                // If the new zip's name does not match the pattern, newCal is null and nothing is
                // selected. Only strictly older stamps are kept: a name one second earlier is
                // selected, an equal or later one is not.
                Calendar newCal = BackupUtil.getCreateBackupZipFileDate(newZipFile.getName()); // 日付オブジェクトに変換
                for (int i = 0; i < listFiles.length; i++) {
                    Calendar oldCal = BackupUtil.getCreateBackupZipFileDate(listFiles[i].getName());
                    // 不正なファイル名は日付変換に失敗するので無視される
                    if ((newCal != null) && (oldCal != null) && (0 < newCal.compareTo(oldCal))) {
                        // 今回作成のファイルより前の日付の時のみ格納
                        list.add(listFiles[i]);
                    }
                }
                files = new File[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    files[i] = list.get(i);
                }
            }
        }
        
        return files;
    }
    
    
    /**
     * Accepts a name only when the whole name matches BACKUP_FILENAME_PATTERN, since
     * String.matches anchors both ends; the directory argument is not used.
     */
    private class FileFilter implements FilenameFilter{
        @Override
        public boolean accept(File dir, String name) {
            boolean result = false;
            
            File file = new File(name);
            if (name.matches(BackupUtil.BACKUP_FILENAME_PATTERN)) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }
}
