/*
 * Base for writers that each produce one MS932 text output file. versionup opens the target built
 * at construction or set through setFile, lets the subclass's writeData fill it, then flushes and
 * closes it. newVersion, isRendou and conn are only stored and exposed here for subclasses. Values
 * replaced during output are recorded through writeLog into a timestamped log file in the working
 * directory, and test writes to a file the user picks in a save dialog instead.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;

/**
 * DBバックアップ抽象クラス
 * 
 */
abstract class AbstractHukuyakuBackup {
    /** コネクション */
    protected Connection conn = null;
    /** 出力ファイル */
    protected File file = null;
    /** DBバージョン */
    protected int newVersion = -1;
    /** 連動か否か */
    protected boolean isRendou = true;
    /** セパレータ */
    protected static final String TAB = "\t";
    /** バックアップログ */
    private File backupLog = new File("バックアップ.txt");
    /**
     * コンストラクタ
     * @param conn コネクション
     * @param dir 出力ディレクトリ
     * @param fileName ファイル名
     */
    AbstractHukuyakuBackup(Connection conn, File dir, String fileName) {
        // Defaults the version to 1 and isRendou to true, either of which can be changed through
        // the setters before versionup.
        this(conn, dir, fileName, 1, true);
    }
    
    /**
     * コンストラクタ
     * @param conn コネクション
     * @param dir 出力ディレクトリ
     * @param fileName ファイル名
     * @param newVersion バージョン
     * @param isRendou 連動か否か
     */
    AbstractHukuyakuBackup(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        this.conn = conn;
        // dir must not be null, since its absolute path is taken at once. The output file is
        // created or overwritten only when versionup runs.
        file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
        this.newVersion = newVersion;
        this.isRendou = isRendou;
    }

    /**
     * バックアップ実行
     */
    public void versionup() throws Exception {
        try {
            // Only IOExceptions are logged here before being rethrown. Any other exception from
            // execute or writeData propagates unlogged.
            execute(file);
        } catch (IOException ex) {
            Logger.getLogger(AbstractHukuyakuBackup.class.getName()).log(
                    Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]",
                    ex);
            throw ex;
        }
    }

    /**
     * コネクションの設定
     * @param conn コネクション
     */
    public void setConn(Connection conn)
    {
        this.conn = conn;
    }

    /**
     * 出力ファイルの設定
     * @param file 出力ファイル
     */
    public void setFile(File file)
    {
        this.file = file;
    }

    /**
     * DBバージョン取得
     * @return DBバージョン
     */
    public int getNewVersion()
    {
        return newVersion;
    }

    /**
     * DBバージョン設定
     * @param newVersion DBバージョン
     */
    public void setNewVersion(int newVersion)
    {
        this.newVersion = newVersion;
    }

    /**
     * 連動か否か
     * @return true：連動
     */
    public boolean isRendou()
    {
        return isRendou;
    }
    
    /**
     * 連動か否かを設定
     * @param isRendou true：連動
     */
    public void setRendou(boolean isRendou)
    {
        this.isRendou = isRendou;
    }

    /**
     * 出力ファイル生成
     * @param out 出力ファイル
     */
    protected void execute(File out)
            throws Exception {
        BufferedWriter writer = null;
        try {
            // FileOutputStream truncates an existing file, so a failed writeData can leave a
            // partly written or empty output file.
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(out), "MS932"));
            writeData(writer);
            writer.flush();
        } catch (Exception e) {
            throw e;
        } finally {
            // writer stays null when the output file could not be opened, so there is nothing to
            // close in that case.
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * データ出力
     * @param writer バッファ
     */
    protected abstract void writeData(BufferedWriter writer)
            throws Exception;

    /**
     * バックアップログ出力
     * @param title タイトル
     * @param message メッセージ
     */
    protected void writeLog(String title, String message) {
        String logText;
        logText = "【" + title + "】" + message;
        log(logText);
    }
    /**
     * バックアップログ出力
     * @param head 見出し
     * @param oldValue 予期せぬ値
     * @param newValue 上書きする値
     */
    protected void writeLog(String head, String oldValue, String newValue) {
        String fileName;
        // Nothing is logged when file is null. Otherwise the entry title is the output file name
        // without its extension.
        if (file != null) {
            fileName = getPreffix(file.getName());
            writeLog(fileName, getBackupLogMessage(head, oldValue, newValue));
        }
    }
    /**
     * バックアップログメッセージ生成
     * @param head 見出し
     * @param oldValue 予期せぬ値
     * @param newValue 上書きする値
     */
    protected static String getBackupLogMessage(String head, String oldValue,
            String newValue) {
        StringBuffer message = new StringBuffer();
        // Null arguments print as the text "null". The message matches the versionup one except
        // for its closing verb, which reports that the value was output.
        if (head == null) {
            head = "null";
        }
        if (oldValue == null) {
            oldValue = "null";
        }
        if (newValue == null) {
            newValue = "null";
        }
        message.append(head);
        message.append("：予期せぬ値「");
        message.append(oldValue);
        message.append("」が検出されましたので、「");
        message.append(newValue);
        message.append("」を出力しました。");
        return message.toString();
    }
    /**
     * ログ出力
     */
    public synchronized void log(String text) {
        BufferedWriter bufWrite = null;
        try {

            // The log path is relative to the working directory, and entries are appended in the
            // platform default charset.
            if (!isExistFile(backupLog)) {
                backupLog.createNewFile();
            }
            bufWrite = new BufferedWriter(new FileWriter(backupLog, true));
            bufWrite.newLine();
            bufWrite.write(getTimeString());
            bufWrite.newLine();
            // Removes every CR and then turns each LF into CRLF, so mixed line breaks in the text
            // all become CRLF in the log.
            bufWrite.write(text.replaceAll("\r", "").replaceAll("\n", "\r\n"));
        } catch (IOException ex) {
            // Log write failures are only reported to java.util.logging, so a backup is never
            // interrupted by its own logging.
            Logger.getLogger(AbstractHukuyakuBackup.class.getName()).log(
                    Level.SEVERE, null, ex);
        } finally {
            if (bufWrite != null) {
                try {
                    bufWrite.flush();
                    bufWrite.close();
                } catch (IOException ex) {
                    Logger.getLogger(AbstractHukuyakuBackup.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    /**
     * 日時を取得（年/月/日 時：分：秒）
     * @return 日時
     */
    public static String getTimeString() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        String time = padding0(hour) + ":" + padding0(min) + ":" +
                padding0(sec) + "  " ;
        // Month is zero-based in Calendar, hence the added one. The date parts are not padded,
        // while the time parts are zero-padded by padding0.
        return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" +
                cal.get(Calendar.DATE) + " " + time;
    }
    /**
     * ファイルの名称を取得（拡張子を除く）
     * @param fileName 出力ファイル名称
     * @return 名称（拡張子を除く）
     */
    private static String getPreffix(String fileName) {
        if (fileName == null) {
            return "unknown file";
        }
        // The extension is cut at the last dot only. For example, "x.y.csv" gives "x.y" and a name
        // without a dot is returned whole.
        int point = fileName.lastIndexOf(".");
        if (point != -1) {
            return fileName.substring(0, point);
        } else {
            return fileName;
        }
    }
    /**
     * ファイルの存在を確認
     * @param path ファイルパス
     * @return true：ファイルが存在する
     */
    private boolean isExistFile(File path) {
        boolean result = false;
        if (path == null) {
            return false;
        }
        if (path.exists() && (path.isFile())) {
            result = true; // ファイルが存在する場合
        } else {
            result = false; // ファイルが存在しない場合
        }
        return result;
    }
    /**
     * 1桁の数値の先頭に'0'を付けて返す。
     * @param time 数値
     * @return 0付の数値
     */
    private static String padding0(int time) {
        // Values from 0 to 9 get a leading zero. Calendar hour, minute and second values are never
        // negative here.
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }
    
    /**
     * Lets a user run a writer by hand against a file chosen in a save dialog, bypassing the file
     * set at construction. Cancelling the dialog writes nothing, and any failure is only logged,
     * not thrown.
     */
    protected static void test(AbstractHukuyakuBackup ahb){
        ExportSaveChooser esc = new ExportSaveChooser();
        int result = esc.showSaveDialog(null);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = esc.getSelectedFile();
        try {
            ahb.execute(file);
        } catch (Exception ex) {
            Logger.getLogger(HukuyakuBackupDoctor.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
    }

}
