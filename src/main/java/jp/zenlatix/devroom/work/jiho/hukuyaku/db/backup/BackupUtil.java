/*
 * Static helpers for the backup task: a fixed wait after database shutdown, a lock probe on single
 * files, timestamped backup names, path joining, recursive listing of relative paths under a root,
 * bottom-up deletion of a tree, and reading the timestamp back out of a backup zip name.
 * getRelativePathList returns a pre-order list with each directory before its contents, and
 * deleteFiles walks it in reverse so children go before their parents. Names from
 * createBackupFileName match BACKUP_FILENAME_PATTERN and parse back through
 * getCreateBackupZipFileDate, which is how older backups are picked out.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

public class BackupUtil {
    
    public static final String HUKUYAKU_DB_NAME = "HukuyakuDB";
    
    /** バックアップファイル用ディレクトリ 名称パターン */
    public static final String BACKUP_DIR_NAME_PATTERN = "HukuyakuDB_[0-9]{14}";
    
    /** バックアップ世代数 */
    public static final int BACKUP_DIR_MAX = 2;
    
    /** DB終了待ち時間 ミリ秒単位 */
    public static final int WAIT_TIME_SHUT_DOWN_DB = 10000;
    
    /** バックアップファイル 名称パターン */
    public static final String BACKUP_FILENAME_PATTERN = "HukuyakuBackup_[0-9]{14}.zip";
    
    
    /**
     * Blocks the calling thread for WAIT_TIME_SHUT_DOWN_DB milliseconds (10 seconds); an interrupt
     * ends the wait early and is only logged.
     */
    public static void waitShutDownDB() {
        try {
            Thread.sleep(BackupUtil.WAIT_TIME_SHUT_DOWN_DB);
        } catch (InterruptedException ex) {
            Logger.getLogger(BackupUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Probes by opening the file read-write and trying an exclusive lock that is released at once.
     * Returns true when tryLock gives null, when opening or locking throws IOException (for
     * example, no write permission), or when this JVM already holds an overlapping lock; a
     * directory always returns false.
     */
    public static boolean isFileLock(File file) {
        
        if (file.isDirectory()) {
            // ディレクトリの場合、ロックではない
            return false;
        }
        
        RandomAccessFile raFile = null;
        FileChannel channel = null;
        FileLock lock = null;
        boolean isLock = false;
        
        
        try {
            // 書き込み権限で開けるか確認する
            raFile = new RandomAccessFile(file.getPath(), "rw");
            
            channel = raFile.getChannel();
            lock = channel.tryLock();
            if (lock == null) {
                // 他のプログラムによって、ロックされている
                StringBuilder msg = new StringBuilder();
                msg.append("他のプログラムによって、ターゲットのファイルはロックされています。");
                msg.append(editValue("file", file.getAbsolutePath()));
                Logger.getLogger(BackupUtil.class.getName()).log(Level.WARNING, msg.toString(), file);
                isLock = true;
            } else {
                // ロック取得成功
                StringBuilder msg = new StringBuilder();
                msg.append("ロック取得成功しました。");
                msg.append(editValue("file", file.getAbsolutePath()));
                Logger.getLogger(BackupUtil.class.getName()).log(Level.FINE, msg.toString(), file);
                isLock = false;
            }
            
            // Released and closed in the normal path and set to null, so the finally block only
            // acts on what an exception left open.
            if (lock != null) {
                lock.release();
                lock = null;
            }
            channel.close();
            channel = null;
            raFile.close();
            raFile = null;
            
        } catch (IOException ex) {
            StringBuilder msg = new StringBuilder();
            msg.append("他のプログラムによって、ターゲットのファイルはロックされています。");
            msg.append(editValue("file", file.getAbsolutePath()));
            Logger.getLogger(BackupUtil.class.getName()).log(Level.WARNING, msg.toString(), ex);
            isLock = true;
        } catch (OverlappingFileLockException ex) {
            // 同一JVM上のプログラムによって、ロックされている
            StringBuilder msg = new StringBuilder();
            msg.append("同一JVM上のプログラムによって、ターゲットのファイルはロックされています。");
            msg.append(editValue("file", file.getAbsolutePath()));
            Logger.getLogger(BackupUtil.class.getName()).log(Level.WARNING, msg.toString(), ex);
            isLock = true;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ex) {
                    Logger.getLogger(BackupUtil.class.getName()).log(Level.SEVERE, "ロックの開放に失敗", ex);
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ex) {
                    Logger.getLogger(BackupUtil.class.getName()).log(Level.SEVERE, "チャネルのクローズに失敗", ex);
                }
            }
            if (raFile != null) {
                try {
                    raFile.close();
                } catch (IOException ex) {
                    Logger.getLogger(BackupUtil.class.getName()).log(Level.SEVERE, "ランダムアクセスファイルのクローズに失敗", ex);
                }
            }
        }
        return isLock;
    }
    
    
    /** 
     * バックアップディレクトリの名前を作成<br>
     * @return バックアップディレクトリの名前
     */
    public static String createBackupDirName() {
        // Gives HukuyakuDB_ followed by the 14-digit stamp, which BACKUP_DIR_NAME_PATTERN matches.
        return HUKUYAKU_DB_NAME + "_" + createDateTimeString4Backup();
    }
    
    /** 
     * バックアップzipファイルの名前を作成<br>
     * @return バックアップzipファイルの名前
     */
    public static String createBackupFileName() {
        // Gives HukuyakuBackup_ followed by the 14-digit stamp and .zip; two calls within the same
        // second produce the same name.
        return "HukuyakuBackup_" + createDateTimeString4Backup() + ".zip";
    }

    /**
     * バックアップディレクトリ名やバックアップファイルに含める日付時刻の文字列を作成
     * @return 日付時刻の文字列
     */
    public static String createDateTimeString4Backup() {
        // Local time in the default time zone as 14 fixed-width digits, so names compare in time
        // order as plain strings for four-digit years.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }
    
    
    /** 
     * 指定のDirNameがバックアップディレクトリの名前かどうかを調べる<br>
     * 名称の他に、ディレクトリである必要はない<br>
     * @param dirName ディレクトリ名
     * @return true:結果
     */
    public static boolean isBackupDirName(String dirName) {
        
        if (dirName == null) {
            return false;
        }
        // The whole name must match, since String.matches anchors both ends; whether the name
        // belongs to a directory is not checked.
        return dirName.matches(BACKUP_DIR_NAME_PATTERN);
    }
    
    
    /** 
     * ファイルパス、ディレクトリ名を連結<br>
     * @param path1 モトファイルパス
     * @param path2 追加ファイルパス
     * @return 連結後の文字列
     */
    public static String catPathName(String path1, String path2) {
        
        // An empty path2 returns path1 unchanged; path1 must be non-empty because its last
        // character is read. Example on Unix: "a" and "b" give "a/b", and "a/" and "b" give "a/b"
        // without a doubled separator.
        if (path2.length() == 0) {
            // ブランクのときは、何もしない
            return path1;
        }
        
        if (path1.charAt(path1.length()-1) == File.separatorChar) {
            return path1 + path2;
        } else {
            return path1 + File.separatorChar + path2;
        }
    }
    
    
    /**
     * Joins the current directory's absolute path with the same name as HUKUYAKU_DB_NAME.
     */
    public static String getHukuyakuDBPath() {
        File currentDir = HukuyakuUtil.getCurrentDir();
        return BackupUtil.catPathName(currentDir.getAbsolutePath(), "HukuyakuDB");
    }
    
    
    /**
     * rootPathからの相対パスリストを取得する。
     * @param rootPath 相対パスの基点とするフルパスファイル名
     * @param checkLock ロックチェックを行う場合true
     * @return 相対パスリスト
     * @throws IOException 
     */
    public static List<String> getRelativePathList(String rootPath, boolean checkLock) throws IOException {
        
        // The root itself is not in the list; rootPath must name a readable directory, because its
        // listFiles result feeds the loop directly.
        File file = new File(rootPath);
        
        // 再帰してPathを収集
        List<String> relativePathList = getRelativePathListRecursive(rootPath, checkLock, file.listFiles());
        
        return relativePathList;
    }
    
    /**
     * Pre-order: each entry is added before the method recurses into it, so a parent always
     * precedes its children; sibling order is whatever listFiles returns.
     */
    private static List<String> getRelativePathListRecursive(String rootPath, boolean checkLock, File[] fileList) throws IOException {
        
        List<String> relativePathList = new ArrayList<String>();
        
        for(File file : fileList){
            
            // Cuts off the root and one separator: root /x/HukuyakuDB and file
            // /x/HukuyakuDB/a/b.dat give a/b.dat. This relies on each absolute path starting with
            // rootPath exactly as given.
            relativePathList.add(file.getAbsolutePath().substring(rootPath.length()+1)); // +1で'/' , '\'を削除する
            
            // With checkLock, the first locked file aborts the whole listing with an IOException
            // and nothing is returned.
            if (checkLock) {
                if (BackupUtil.isFileLock(file)) {
                    // ロックされている
                    throw new IOException("ファイルがロックされています。" + file.getAbsolutePath());
                }
            }
            if(file.isDirectory()){
                relativePathList.addAll(getRelativePathListRecursive(rootPath, checkLock, file.listFiles()));
            }
        }
        return relativePathList;
    }
    
    
    /** 
     * 指定ディレクトリ配下のファイル、ディレクトリを削除する<br>
     * 下位の階層のファイル・ディレクトリから削除される。ルートディレクトリ自体は削除されない<br>
     * @param targetPath ルートディレクトリ名前
     * @throws IOException ファイル・ディレクトリ削除失敗
     */
    public static void deleteFiles(String targetPath) throws IOException {
        
        // ファイルパスを取得
        List<String> relativePathList = getRelativePathList(targetPath, true);
        // ファイル、ディレクトリを削除
        File tgtFile = null;
        String relativePath = null;
        boolean isSuccess = true;
        // Walks the pre-order list backwards so files and subdirectories are deleted before the
        // directory that holds them.
        for (int i = relativePathList.size()-1; 0 <= i; i--) {
            relativePath = relativePathList.get(i);
            tgtFile = new File(catPathName(targetPath, relativePath));
            if (!tgtFile.delete()) {
                StringBuilder msg = new StringBuilder();
                msg.append("ファイル、ディレクトリの削除に失敗しました。");
                msg.append(editValue("tgtFile", tgtFile.getPath()));
                Logger.getLogger(BackupUtil.class.getName()).log(Level.SEVERE, msg.toString());
                // After a failed delete, only a path that is still a regular file counts as an
                // error; a directory that could not be removed is logged but does not fail the
                // call.
                if (tgtFile.isFile()) {
                    // ファイルが削除できないときは異常
                    isSuccess = false;
                }
            }
        }
        
        // Raised after the loop, so every deletable path is still removed even when some files
        // fail.
        if (!isSuccess) {
            // ファイルが１件でも削除できない場合は異常
            StringBuilder msg = new StringBuilder();
            msg.append("指定ディレクトリ配下の削除に失敗しました。");
            msg.append(BackupUtil.editValue("targetPath", targetPath));
            throw new IOException(msg.toString());
        }
    }
    
    
    /** 
     * 指定された文字列を編集する<br>
     * @param name 項目名
     * @param val 編集中の値 nullのときはnullと出力
     * @return 編集後文字列
     */
    public static String editValue(String name, String val) {
        
        // Example: editValue("file", "/a") gives file=[/a], and a null value gives file=null.
        StringBuilder bld = new StringBuilder();
        bld.append(name);
        bld.append("=");
        if (val == null) {
            bld.append("null");
        } else {
            bld.append("[").append(val).append("]");
        }
        return bld.toString();
    }

    /**
     * バックアップファイル名から、作成日時が把握できる日付を取得する。<br>
     * ファイル名の日付けは y,M,d,H,m,s の桁数上位からの順に日時を構成していること。<br>
     * @param bkFile バックアップファイル名
     * @return 日付。日付取得失敗時はnull
     */
    public static Calendar getCreateBackupZipFileDate(String bkFile) {

        Calendar resultCal = null;

        // A null name also yields null, through resultCal staying null.
        if (bkFile != null) {
            if (bkFile.matches(BACKUP_FILENAME_PATTERN)) {
                String strDate = BackupUtil.parseNumberFromString(bkFile);
                // The digits are taken from the whole name, so any length other than 14 leaves
                // resultCal null and the method returns null.
                if (strDate.length() == 14) {
                    Calendar cal = Calendar.getInstance();
                    cal.clear(); // 初期化

                    // ファイル名のとおりにセットする
                    int year = HukuyakuUtil.objToInt(strDate.substring(0, 4));
                    int month = HukuyakuUtil.objToInt(strDate.substring(4, 6));
                    int day = HukuyakuUtil.objToInt(strDate.substring(6, 8));
                    int hour = HukuyakuUtil.objToInt(strDate.substring(8, 10));
                    int minute = HukuyakuUtil.objToInt(strDate.substring(10, 12));
                    int second = HukuyakuUtil.objToInt(strDate.substring(12, 14));

                    // Calendar months are zero-based, so the two month digits are reduced by one;
                    // the calendar is lenient by default, so out-of-range fields roll over instead
                    // of failing.
                    cal.set(year, month - 1, day, hour, minute, second);

                    resultCal = cal;
                }
            } else {
                return null;
            }
        }
        return resultCal;
    }
    
    
    /** 
     * 文字から数字だけ取り出す。<br>
     * @param str 数字を取り出す文字列
     * @return String 数字以外を取り除いた文字列<br>
     * 文字列がnullの場合や数字がない場合は空文字を返します
     */
    public static String parseNumberFromString(String str) {
        StringBuffer buf = new StringBuffer();
        
        if (str == null)
            return "";
        
        // Keeps, in their original order, each character whose one-character string
        // HukuyakuUtil.canToInt accepts; a null input or one with no such character gives the
        // empty string.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (HukuyakuUtil.canToInt(String.valueOf(ch))) {
                buf.append(ch);
            }
        }
        if (buf.length() <= 0) {
            return "";
        } else {
            return buf.toString();
        }
    }
}
