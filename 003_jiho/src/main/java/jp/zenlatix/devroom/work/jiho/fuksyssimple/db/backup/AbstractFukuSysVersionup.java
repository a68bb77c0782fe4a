/*
 * Copies a legacy export file into a temporary file, reading it as MS932 one character at a time,
 * normalizing its line breaks and dropping control characters, then passes a reader over that copy
 * to the subclass's execute. The connection, source file, old version, compatibility flag and
 * patient-code map are instance state, so constructors and setters must be used before versionup
 * is called. An IOException is sent to the Java logger and rethrown; any other failure has its
 * stack trace appended, with a timestamp, to a text log in the data folder and is rethrown as an
 * Exception.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.BackupUtil;

/**
 * 4D時代の福来Sysからデータを移行するための抽象クラスです。
 *
 */
public abstract class AbstractFukuSysVersionup {

    /**
     * Integer型の0
     */
    protected static final Integer DEFAULT_INTEGER = Integer.valueOf(0);
    /**
     * Integer型の2
     */
    protected static final Integer DEFAULT_INTEGER_2 = Integer.valueOf(2);
    /**
     * Integer型の-1
     */
    protected static final Integer DEFAULT_INTEGER_3 = Integer.valueOf(-1);
    /**
     * Built once per instance from the data folder and the platform separator; log() appends to
     * this file and creates it first if it is missing.
     */
    private File versionupLog = new File(HukuyakuUtil.DATA_FOLDER_PATH + System.getProperty("file.separator") + "バージョンアップ.txt");
    /**
     * データベース接続
     */
    protected Connection conn = null;
    /**
     * バージョンアップ対象のファイル
     */
    protected File file = null;
    /**
     * 移行前のバージョン
     */
    protected int oldVersion = -1;
    /**
     * 100版の福来Sysと互換性を保つか否か，true=保つ。
     */
    protected boolean rescom = true;

    /**
     * 患者コードの変換表
     */
    protected Map<Integer, Integer> patientMap = new HashMap<Integer, Integer>();

    /**
     * 患者コードの変換表を返します。 旧福来Sysの患者コードと新福来Sysの患者コードの対応表を返します。
     *
     * @return 旧福来Sysの患者コードと新福来Sysの患者コードの対応表
     */
    public Map<Integer, Integer> getPatientMap() {
        return patientMap;
    }

    /**
     * 患者コードの変換表を設定します。
     *
     * @param map 旧福来Sysの患者コードと新福来Sysの患者コードの対応表
     */
    public void setPatientMap(Map<Integer, Integer> map) {
        this.patientMap = map;
    }

    /**
     * バージョンアップを行うクラスを生成します。
     *
     * @param conn 接続するデータベース
     * @param dir バージョンアップを行うファイルのフォルダ
     * @param fileName バージョンアップを行うファイル
     */
    AbstractFukuSysVersionup(Connection conn, File dir, String fileName) {
        // The defaults are oldVersion 1 and rescom true. Because 1 is below 100, versionup then
        // treats a lone LF as an in-field break marker rather than as a new line.
        this(conn, dir, fileName, 1, true);
    }

    /**
     * バージョンアップを行うクラスを生成します。
     *
     * @param conn 接続するデータベース
     * @param dir バージョンアップを行うファイルのフォルダ
     * @param fileName バージョンアップを行うファイル
     * @param oldVersion 移行前のバージョン
     * @param rescom 100版の福来Sysと互換性を保つか否か，true=保つ。
     */
    AbstractFukuSysVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        this.conn = conn;
        // The folder's absolute path and the file name are joined here, so later path handling
        // does not depend on the working directory.
        this.file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
        this.oldVersion = oldVersion;
        this.rescom = rescom;
    }

    /**
     * ファイルの改行を変換し，固有のバージョンアップ処理を行う。
     *
     * @throws java.lang.Exception 事前チェックや，DB登録時に異常が発生した場合
     */
    public void versionup() throws Exception {
        BufferedReader in = null;
        BufferedReader bufRead = null;
        BufferedWriter tbw = null;
        // Created before the try, so a failure here is thrown without being logged; the finally
        // block deletes the file once it has been read.
        File tempF = File.createTempFile("fuksys", ".tmp");
        try {
            // 文字列を扱うためのバッファー
            StringBuffer buf = new StringBuffer();
            // ファイルのオープン
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "MS932"));
            //読み込むためのバッファー，1文字だけ読み込む
            int temp = -1;
            // 一時ファイルのオープン
            tbw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempF), "MS932"));
            // flag0A records that a lone LF in pre-100 data was held back, so the marker at 156
            // can be written before the next ordinary character. last tracks the most recent
            // character written, so an LF directly after a written break is skipped.
            boolean flag0A = false;
            char last = '\0';
            //１文字だけ読み込む
            while ((temp = in.read()) >= 0) {
                //0D(CR)の場合は
                if (temp == 0x0D) {
                    //改行文字に変える
                    tbw.write("\n");
                    //0A(LF)を出力しないフラグをfalseに．
                    flag0A = false;
                    // A CR always becomes one line break. Since last is now '\n', a following LF
                    // is skipped, so CRLF yields one break and not two.
                    last = '\n';
                    //0A(LF)の場合は
                } else if (temp == 0x0A) {
                    //直前に改行を出力していた場合は改行文字を追加しない
                    if (last == '\n') {
                        // This also collapses LF runs in version 100 and later: "a\n\nb" becomes
                        // "a\nb", because the second LF sees last == '\n'.
                        continue;
                    }
                    //4D上では「<CR>」となる。
                    if (this.oldVersion < 100) {
                        // For old versions, an LF inside a record is not a record end. The
                        // continue skips the reset at the bottom of the loop, so the flag survives
                        // until the next character. "a\nb" becomes "a", the marker, then "b"; two
                        // LFs in a row still give one marker, and a trailing LF at end of file
                        // gives none.
                        flag0A = true;
                        continue;
                    } else {
                        tbw.write("\n");
                        last = '\n';
                    }
                } else {
                    //LFのフラグが立っていたら，文字列を出力する。
                    if (flag0A) {
                        tbw.write("ﾗCR");
                    }
                    // Control characters below 0x20 other than tab are dropped and leave last
                    // unchanged. The marker above is written even when the character that follows
                    // it is dropped.
                    if (temp == 0x09 || temp > 0x1F) {
                        tbw.write((char) temp);
                        last = (char) temp;
                    }
                }
                // 初期化
                flag0A = false;
            }
            tbw.flush();
            // The writer must be closed before the temp file is reopened for reading; otherwise
            // buffered text would be missing from what execute reads.
            tbw.close();
            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(tempF), "MS932"));
            this.execute(bufRead);
        } catch (IOException ex) {
            // I/O failures go only to the Java logger, with the source file path; they are not
            // written to the version-up log file.
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]", ex);
            throw ex;
        } catch (Throwable th) {
            // Builds one block of text: the subclass name and the exception type and message
            // before the first frame, then one line per stack frame. An Error is wrapped so that
            // callers only have to catch Exception.
            StackTraceElement[] stes = th.getStackTrace();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < stes.length; i++) {
                StackTraceElement stackTraceElement = stes[i];
                if (i == 0) {
                    buf.append(this.getClass().getName() + "\n");
                    buf.append("予期せぬエラー：" + th.getClass().getName() + "が発生しました : " + th.getMessage() + "\n");
                }
                buf.append(stackTraceElement.toString());
                buf.append("\n");
            }
            this.log(buf.toString());
            if (th instanceof Exception) {
                throw (Exception) th;
            } else {
                throw new Exception(th);
            }
        } finally {
            // On the success path tbw is already closed, and closing a BufferedWriter again has no
            // effect. delete removes the temp file now; deleteOnExit is the fallback if that
            // delete fails.
            try {
                if (tbw != null) {
                    tbw.close();
                }
                if (in != null) {
                    in.close();
                }
                if (bufRead != null) {
                    bufRead.close();
                }
                tempF.deleteOnExit();
                tempF.delete();
            } catch (IOException ex) {
                Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * データベースの接続を設定します。
     *
     * @param conn データベース
     */
    public void setConn(Connection conn) {
        this.conn = conn;
    }

    /**
     * バージョンアップを行うファイルを設定します。
     *
     * @param file バージョンアップを行うファイル
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * 移行前のバージョンを返します。
     *
     * @return 移行前のバージョン
     */
    public int getOldVersion() {
        return oldVersion;
    }

    /**
     * 移行前のバージョンを設定します。
     *
     * @param oldVersion 移行前のバージョン
     */
    public void setOldVersion(int oldVersion) {
        this.oldVersion = oldVersion;
    }

    /**
     * 100版の福来Sysと互換性を保つか否かを返します。
     *
     * @return 100版の福来Sysと互換性を保つか否か，true=保つ。
     */
    public boolean isRescom() {
        return rescom;
    }

    /**
     * 100版の福来Sysと互換性を保つか否かを設定します。
     *
     * @param rescom 100版の福来Sysと互換性を保つか否か，true=保つ。
     */
    public void setRescom(boolean rescom) {
        this.rescom = rescom;
    }

    /**
     *
     * 不正な値をログに書き込む。
     *
     * @param head 不正な値の項目
     * @param oldValue 不正な値
     * @param newValue 正しく修正した値
     */
    public void writeLog(String head, String oldValue, String newValue) {
        // Writes only to the Java logger at INFO level, not to the version-up log file.
        Logger.getLogger(getClass().getName()).log(Level.INFO, "title:" + head + ", Vlue: " + oldValue + " to " + newValue);
    }

    /**
     * 指定したファイルが存在するか確認します。
     *
     * @param path ファイルのパス
     * @return 存在するファイルの場合true
     */
    private boolean isExistFile(File path) {
        boolean result = false;

        // Gives false for null and for a path that exists but is a directory, so log() will try
        // createNewFile in both cases.
        if (path == null) {
            return false;
        }
        if (path.exists() && path.isFile()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * ログの時間を取得します。
     *
     * @return YYYY/M/D hh:mm:ss
     */
    public static String getTimeString() {
        // Hours, minutes and seconds are padded to two digits, but month and day are not. Calendar
        // months start at 0, which is why one is added below.
        Calendar cal = Calendar.getInstance();

        //HH
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        //MM
        int min = cal.get(Calendar.MINUTE);
        //SS
        int sec = cal.get(Calendar.SECOND);

        // The time part ends with two spaces. For 9:05:03 it reads "09:05:03" followed by those
        // spaces.
        String time = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";

        //YYYY/M/D
        return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + " " + time;
    }

    /**
     *
     * メッセージをログファイルに書き込む。
     *
     * @param message メッセージ
     */
    public synchronized void log(String message) {
        // synchronized stops two calls on the same instance from interleaving their lines. I/O
        // errors are logged and swallowed, so logging never makes versionup fail.
        BufferedWriter bufWrite = null;
        try {

            if (!this.isExistFile(versionupLog)) {
                versionupLog.createNewFile();
            }

            // 文字列の書き込み
            bufWrite = new BufferedWriter(new FileWriter(versionupLog, true));
            // Each entry is a blank line, then a timestamp line, then the message, appended to the
            // end of the file.
            bufWrite.newLine();
            bufWrite.write(AbstractFukuSysVersionup.getTimeString());
            bufWrite.newLine();
            // Any CR is removed first, so both "a\nb" and "a\r\nb" are written as "a\r\nb"; this
            // prevents a doubled CR.
            bufWrite.write(message.replaceAll("\r", "").replaceAll("\n", "\r\n"));
        } catch (IOException ex) {
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (bufWrite != null) {
                try {
                    bufWrite.flush();
                    bufWrite.close();
                } catch (IOException ex) {
                    Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * ログの時間用の便利ツール
     *
     * @param time 時間
     * @return 2桁で0埋めされた時間
     */
    private static String padding0(int time) {

        // 7 becomes "07" and 12 stays "12".
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }

    }

    /**
     * 固有のバージョンアップ処理を行う。
     *
     * @param in 改行を変換したファイルの読み込み
     * @throws java.lang.Exception 事前チェックや，DB登録時に異常が発生した場合
     */
    protected abstract void execute(BufferedReader in) throws Exception;
}
