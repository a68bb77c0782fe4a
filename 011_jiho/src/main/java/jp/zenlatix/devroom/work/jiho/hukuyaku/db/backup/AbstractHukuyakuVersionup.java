/*
 * Turns an MS932 text file into a cleaned temporary copy and hands a reader on that copy to the
 * subclass's execute, which does the actual parsing. versionup is the entry point. It reads the
 * file named at construction or set through setFile, and oldVersion picks how lone line feeds are
 * handled, with IS_CHANGE_CHECK_JAVA as the cutoff. Unexpected errors and replaced values are
 * appended with a timestamp to a log file in the working directory through log and the two
 * writeLog overloads. conn, patientMap and rescom are only stored and exposed here for subclasses.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DBバージョンアップ抽象クラス
 */
abstract class AbstractHukuyakuVersionup {
    /** デフォルト整数 */
    protected static final Integer DEFAULT_INTEGER = 0;
    /** デフォルト整数 */
    protected static final Integer DEFAULT_INTEGER_2 = 2;
    /** デフォルト整数 */
    protected static final Integer DEFAULT_INTEGER_3 = -1;
    /** 改行の扱いを切り替えるバージョン */
    protected static final int IS_CHANGE_CHECK_JAVA = 100;
    /** バージョン定数 */
    protected static final int IS_CHANGE__UNCHECK_JAVA = 104;
    /** バージョンアップログファイル */
    private File versionupLog = new File("バージョンアップ.txt");
    /** 患者マップ */
    protected Map<Integer, Integer> patientMap = new HashMap<Integer, Integer>();
    /**
     * 患者マップ取得
     * @return 患者マップ
     */
    public Map<Integer, Integer> getPatientMap() {
        return patientMap;
    }
    /**
     * 患者マップ設定
     * @param map 患者マップ
     */
    public void setPatientMap(Map<Integer, Integer> map) {
        this.patientMap = map;
    }

    /** コネクション */
    protected Connection conn = null;
    /** 読み込むファイル　*/
    protected File file = null;
    /** バージョン */
    protected int oldVersion = -1;
    /** rescomフラグ */
    protected boolean rescom = true;

    /**
     * コンストラクタ
     * @param conn コネクション
     * @param dir 読み込むファイルのディレクトリ
     * @param fileName 読み込むファイル名
     */
    AbstractHukuyakuVersionup(Connection conn, File dir, String fileName) {
        // Defaults the version to 1, which is below IS_CHANGE_CHECK_JAVA, so files read through
        // this constructor get the older lone-LF handling unless setOldVersion raises it before
        // versionup.
        this(conn, dir, fileName, 1, true);
    }

    /**
     * コンストラクタ
     * @param conn コネクション
     * @param dir 読み込むファイルのディレクトリ
     * @param fileName 読み込むファイル名
     * @param oldVersion バージョン
     * @param rescom rescomフラグ
     */
    AbstractHukuyakuVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        this.conn = conn;
        // dir must not be null, since its absolute path is taken at once. The file is not opened
        // until versionup runs, so a missing file surfaces there as an IOException.
        file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
        this.oldVersion = oldVersion;
        this.rescom = rescom;
    }

    /**
     * バージョンアップ実行
     */
    public void versionup() throws Exception {
        BufferedReader in = null;
        BufferedReader bufRead = null;
        BufferedWriter tbw = null;
        
        // The temp file is created in the default temporary directory before the try block. If
        // creation fails, nothing needs cleaning up, and otherwise the finally block removes it.
        File tempF = File.createTempFile("fuksys",".tmp");
        try {
            StringBuffer buf = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "MS932"));
            int temp = -1;
            // 改行コードを正規化し、制御文字を除いた内容を一時ファイルへ書き出す
            tbw = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(tempF), "MS932"));
            boolean flag0A = false;
            char last = '\0';
            while((temp = in.read()) >= 0){
                // A CR always becomes one line break. An LF right after any written break is
                // skipped, so CRLF gives one break, and from version 100 LF LF does too. Example:
                // "a\r\nb\n\nc" becomes "a\nb\nc" from version 100 and "a\nb\uff97CRc" below it.
                if(temp == 0x0D){
                    tbw.write('\n');
                    flag0A = false;
                    last = '\n';
                    continue;
                } else if(temp == 0x0A){
                    if(last == '\n')
                        continue;
                    // Below IS_CHANGE_CHECK_JAVA, an LF that does not follow a written break is
                    // written as \uff97CR in front of the next character.
                    if(oldVersion < IS_CHANGE_CHECK_JAVA){
                        flag0A = true;
                        continue;
                    } else{
                        tbw.write('\n');
                        last = '\n';
                    }
                } else{
                    if(flag0A){
                        // The marker is written before the character even when that character is a
                        // control character and is then dropped. A pending LF followed by CR, or
                        // by end of file, never produces the marker.
                        tbw.write("\uff97CR");
                    }
                    // Control characters 0x00 to 0x1F other than tab are dropped, for example a
                    // form feed 0x0C. DEL 0x7F and everything above it are kept.
                    if(temp == 0x09 || temp > 0x1f){
                        tbw.write(temp);
                        last = (char)temp;
                    }
                }
                // Reached after an ordinary character, or after an LF written at version 100 and
                // above, so a pending LF marker is used at most once.
                flag0A = false;
            }
            tbw.flush();
            // The writer is closed before the temp file is reopened for reading, so the reader
            // sees all of the written content.
            tbw.close();
            bufRead = new BufferedReader(new InputStreamReader(
                    new FileInputStream(tempF), "MS932"));
            // The reader is closed in the finally block, so execute does not have to close it. Any
            // exception it throws goes through the handlers below.
            execute(bufRead);
        } catch (IOException ex) {
            Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(
                    Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]",
                    ex);
            // IOExceptions, including any thrown inside execute, go only to the java.util.logging
            // logger and not to the versionup log file.
            throw ex;
        } catch(Throwable th){
            // Builds a report headed by the runtime subclass name and the error type and message,
            // followed by one stack frame per line. With an empty stack trace the loop never runs
            // and an empty text is logged.
            StackTraceElement[] stes = th.getStackTrace();
            StringBuffer buf = new StringBuffer();
            for(int i = 0;i < stes.length;i++) {
                StackTraceElement stackTraceElement = stes[i];
                if(i == 0) {
                    buf.append(this.getClass().getName() + "\n");
                    buf.append("予期せぬエラー：" + th.getClass().getName() + "が発生しました : " +
                            th.getMessage() + "\n");
                }
                buf.append(stackTraceElement.toString());
                buf.append("\n");
            }
            log(buf.toString());
            // Exceptions are rethrown unchanged. Errors and other Throwables are wrapped so the
            // method can still declare only Exception.
            if(th instanceof Exception)
                throw (Exception)th;
            throw new Exception(th);
        } finally {
            try {
                if (tbw != null)
                    tbw.close();
                if (in != null)
                    in.close();
                if(bufRead != null)
                    bufRead.close();
                // deleteOnExit registers a fallback removal in case the immediate delete on the
                // next line fails.
                tempF.deleteOnExit();
                tempF.delete();
            } catch (IOException ex) {
                Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * コネクション設定
     * @param conn コネクション
     */
    public void setConn(Connection conn) {
        this.conn = conn;
    }
    
    /**
     *  読み込むファイルの設定
     * @param file 読み込むファイル
     */
    public void setFile(File file) {
        this.file = file;
    }
    
    /**
     * バージョン取得
     * @return バージョン
     */
    public int getOldVersion() {
        return oldVersion;
    }
    
    /**
     * バージョン設定
     * @param oldVersion バージョン
     */
    public void setOldVersion(int oldVersion) {
        this.oldVersion = oldVersion;
    }
    
    /**
     * rescomフラグを取得
     * @return rescomフラグ
     */
    public boolean isRescom() {
        return rescom;
    }
    
    /**
     * rescomフラグを設定
     * @param rescom rescomフラグ
     */
    public void setRescom(boolean rescom) {
        this.rescom = rescom;
    }

    /** ファイル解析
     * @param in バッファ
     */
    protected abstract void execute(BufferedReader in) throws Exception;

    /**
     * バージョンアップログファイル出力
     */
    public synchronized void log(String text) {
        BufferedWriter bufWrite = null;
        try {
            // The log path is relative, so it resolves against the process working directory.
            if (!isExistFile(versionupLog)) {
                versionupLog.createNewFile();
            }
            // The log is opened in append mode with the platform default charset, not MS932. Each
            // entry is a blank line, a timestamp line, then the text.
            bufWrite = new BufferedWriter(new FileWriter(versionupLog, true));
            bufWrite.newLine();
            bufWrite.write(getTimeString());
            bufWrite.newLine();
            // Line breaks are normalized to CRLF by first removing every CR and then expanding LF.
            // For example, "a\r\nb\nc" becomes "a\r\nb\r\nc".
            bufWrite.write(text.replaceAll("\r", "").replaceAll("\n", "\r\n"));
        } catch (IOException ex) {
            // Write failures are only logged and never thrown, so logging cannot abort a running
            // versionup.
            Logger.getLogger(AbstractHukuyakuBackup.class.getName()).log(
                    Level.SEVERE, null, ex);
        } finally {
            if (bufWrite != null) {
                try {
                    bufWrite.flush();
                    bufWrite.close();
                } catch (IOException ex) {
                    Logger.getLogger(AbstractHukuyakuBackup.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * バージョンアップログ出力
     * @param title タイトル
     * @param message メッセージ
     */
    protected void writeLog(String title, String message) {
        String logText = "【" + title + "】" + message;
        log(logText);
    }

    /**
     * バージョンアップログ出力
     * @param head 見出し
     * @param oldValue 予期せぬ値
     * @param newValue 登録する値
     */
    protected void writeLog(String head, String oldValue, String newValue) {
        String fileName;
        // Nothing is logged when file is null. Otherwise the entry title is the input file name
        // without its extension.
        if (file != null) {
            fileName = getPreffix(file.getName());
            writeLog(fileName, getVersionupLogMessage(head, oldValue, newValue));
        }
    }

    /**
     * バージョンアップログメッセージ生成
     * @param head 見出し
     * @param oldValue 予期せぬ値
     * @param newValue 登録する値
     */
    protected static String getVersionupLogMessage(String head, String oldValue, String newValue) {
        StringBuffer message = new StringBuffer();
        // Null arguments print as the text "null", so the message never fails on missing values.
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
        message.append("」を登録しました。");
        return message.toString();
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
     * ファイルの名称を取得（拡張子を除く）
     * @param fileName 読み込むファイル名称
     * @return 名称（拡張子を除く）
     */
    private static String getPreffix(String fileName) {
        if (fileName == null) {
            return "unknown file";
        }
        // Only the last dot counts. For example, "a.b.txt" gives "a.b", ".txt" gives an empty
        // string, and "data" is returned unchanged.
        int point = fileName.lastIndexOf(".");
        if (point != -1) {
            return fileName.substring(0, point);
        } else {
            return fileName;
        }
    }

    /**
     * Builds a local-time stamp with the year, month and day unpadded and the time zero-padded,
     * followed by two spaces. For example, 9 h 5 min 30 s gives "09:05:30  ". Calendar months
     * start at 0, so one is added.
     */
    public static String getTimeString() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        String time = padding0(hour) + ":" + padding0(min) + ":" +
                padding0(sec) + "  " ;
        return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" +
                cal.get(Calendar.DATE) + " " + time;
    }

    /**
     * 1桁の数値の先頭に'0'を付けて返す。
     * @param time 数値
     * @return 0付の数値
     */
    private static String padding0(int time) {
        // Only values below 10 get a leading zero, so 7 gives "07" and 12 stays "12".
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }
}
