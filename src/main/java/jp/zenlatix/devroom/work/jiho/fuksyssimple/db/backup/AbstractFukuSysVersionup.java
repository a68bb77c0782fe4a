/*
 * Base class for version-upgrade importers. The constructor resolves the input file and detects
 * its encoding, choosing only between UTF-8 and Shift_JIS. versionup() rewrites the file into a
 * temporary copy with normalized line breaks and most control characters removed. It then passes a
 * reader over that copy to the subclass's execute(). The connection, file, old version number,
 * rescom option and patient map are protected state for subclasses. log() appends timestamped
 * entries to a text file in the data folder.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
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
 * ファイルを読み込み、DBのバージョンアップを行う抽象クラス。
 */
public abstract class AbstractFukuSysVersionup {

    /**
     * Map 項目のデフォルト値：Integer
     */
    protected static final Integer DEFAULT_INTEGER = 0;
    /**
     * Map 項目のデフォルト値：Integer
     */
    protected static final Integer DEFAULT_INTEGER_2 = 2;
    /**
     * Map 項目のデフォルト値：Integer
     */
    protected static final Integer DEFAULT_INTEGER_3 = -1;
    /**
     * バージョンアップのログはこれに書き込まれる
     */
    private File versionupLog = new File(HukuyakuUtil.DATA_FOLDER_PATH + System.getProperty("file.separator") + "バージョンアップ.txt");
    /**
     * DB操作用コネクション
     */
    protected Connection conn = null;
    /**
     * 読み取るファイル
     */
    protected File file = null;
    /**
     * 前バージョンのDBの識別番号
     */
    protected int oldVersion = -1;
    /**
     * 登録処理のためのオプション。trueなら比較を行う、falseなら比較を行わない。
     */
    protected boolean rescom = true;
    /**
     * ファイルの文字コード。
     */
    private CharsetMatch charSet = null;
    /**
     * 患者情報保持用Map
     */
    protected Map<Integer, Integer> patientMap = new HashMap<>();

    /**
     * 患者情報保持用Mapを返す
     */
    public Map<Integer, Integer> getPatientMap() {
        // Returns the stored map itself, so changes by the caller are seen by this object.
        return patientMap;
    }

    /**
     * 患者情報保持用Mapをセットする
     *
     * @param map セットするMap
     */
    public void setPatientMap(Map<Integer, Integer> map) {
        patientMap = map;
    }

    /**
     * コンストラクタ。
     */
    AbstractFukuSysVersionup(Connection conn, File dir, String fileName) {
        // Defaults to old version 1 and comparison enabled.
        this(conn, dir, fileName, 1, true);
    }

    /**
     * コンストラクタ。
     */
    AbstractFukuSysVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        this.conn = conn;
        file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
        this.oldVersion = oldVersion;
        this.rescom = rescom;
        System.out.println("fileName:" + fileName);
        try {
            InputStream fis = new FileInputStream(file);
            try {
                // If opening the file or detection throws, charSet stays null; the failure is
                // written to the version-up log and to the Logger.
                charSet = checkCharset(fis);
            } finally {
                fis.close();
            }
        } catch (Exception ex) {
            log(ex.getMessage());
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]", ex);
        }
    }

    /**
     * ファイルの文字コードを調べる
     *
     * @param input 調べる入力ストリーム
     * @return 判定された文字コード
     */
    public CharsetMatch checkCharset(InputStream input) {
        CharsetDetector cd = new CharsetDetector();
        // すべてのCharSetの検出を無効にする
        String[] chars = cd.getDetectableCharsets();
        for (int i = 0; i < chars.length; i++) {
            cd.setDetectableCharset(chars[i], false);
        }
        // UTF-8とShift_JISのみ検出を有効にする
        cd.setDetectableCharset("UTF-8", true);

        cd.setDetectableCharset("Shift_JIS", true);

        cd.getDetectableCharsets();
        try {
            // The stream is wrapped because the detector needs mark/reset; on IOException the
            // input is closed and detect() still runs.
            cd.setText(new BufferedInputStream(input));
        } catch (IOException e) {
            try {
                input.close();
            } catch (IOException e1) {
                Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]", e1);
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        CharsetMatch cm = cd.detect();
        System.out.println("format:" + cm.getName());
        Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.INFO, "FileName:{0},FileFormat:{1}", new Object[]{file.toString(), cm.getName()});
        return cm;
    }

    public void versionup() throws Exception {
        BufferedReader in = null;
        BufferedReader bufRead = null;
        BufferedWriter tbw = null;
        // The copy is written in the detected charset, so execute() reads it back with the same
        // decoding.
        File tempF = File.createTempFile("fuksys", ".tmp");
        try {
            StringBuffer errorBuf = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charSet.getName()));
            int temp = -1;
            tbw = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(tempF), charSet.getName()));
            // Set when a bare LF was dropped for an old-format file, so the next written character
            // is preceded by the marker string.
            boolean flag0A = false;
            // Last character written, used to drop an LF that directly follows a written line
            // break.
            char last = 0;
            // 改行コードを正規化し、制御文字を除いた一時ファイルを作成する
            while ((temp = in.read()) >= 0) {
                if (temp == 13) {
                    tbw.write("\n");
                    flag0A = false;
                    last = '\n';
                    continue;
                } else if (temp == 10) {
                    if (last == '\n') {
                        continue;
                    } else if (oldVersion < 100) {
                        flag0A = true;
                        continue;
                    } else {
                        tbw.write("\n");
                        last = '\n';
                    }
                } else {
                    if (flag0A) {
                        tbw.write("ﾗCR");
                    }
                    // Tab and all characters above 31 are kept; other control characters are
                    // dropped, though a pending marker is still written before them.
                    if ((temp == 9) || (temp > 31)) {
                        tbw.write((char) temp);
                        last = (char) temp;
                    }
                }
                flag0A = false;
            }
            tbw.flush();
            tbw.close();
            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(tempF), charSet.getName()));
            execute(bufRead);
        } catch (IOException ex) {
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]", ex);
            // I/O failures go only to the Logger, not to the version-up log file, and are rethrown
            // unchanged.
            throw ex;
        } catch (Throwable th) {
            // Builds the class name, the error type and message, then one line per stack frame,
            // for the version-up log; Errors are rethrown wrapped in an Exception.
            StackTraceElement[] stes = th.getStackTrace();
            StringBuffer buf = new StringBuffer();
            StackTraceElement ste;
            for (int i = 0; i < stes.length; i++) {
                ste = stes[i];
                if (i == 0) {
                    buf.append(getClass().getName() + "\n");
                    buf.append("予期せぬエラー：" + th.getClass().getName() + "が発生しました : " + th.getMessage() + "\n");
                }
                buf.append(ste.toString());
                buf.append("\n");
            }
            log(buf.toString());
            if (th instanceof Exception) {
                throw (Exception) th;
            } else {
                throw new Exception(th);
            }
        } finally {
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
                // Deletes the temporary copy now, and deleteOnExit covers the case where the
                // immediate delete fails.
                tempF.deleteOnExit();
                tempF.delete();
            } catch (IOException ex) {
                Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(int oldVersion) {
        this.oldVersion = oldVersion;

    }

    public boolean isRescom() {
        return rescom;
    }

    public void setRescom(boolean rescom) {
        this.rescom = rescom;
    }

    /**
     * バージョンアップメソッド。
     */
    protected abstract void execute(BufferedReader reader) throws Exception;

    /**
     * 値の変化をログに出力する。
     *
     * @param head 読み込み中のタイトル
     * @param oldValue 変化前の値
     * @param newValue 変化後の値
     */
    public void writeLog(String head, String oldValue, String newValue) {
        // Writes only to the Logger, not to the version-up log file.
        Logger.getLogger(getClass().getName()).log(Level.INFO, "title:" + head + ", Vlue: " + oldValue + " to " + newValue);
    }

    /**
     * ファイルが存在するかの確認
     *
     * @param path ファイルのパス
     * @return 存在すればtrue
     */
    private boolean isExistFile(File path) {

        // True only for a path that exists and is a regular file, not a directory.
        boolean result = false;

        if (path == null) {
            return false;
        } else {

            if (path.exists() && path.isFile()) {
                result = true;
            } else {
                result = false;
            }

        }
        return result;
    }

    /**
     * 現在の時刻を含む文字列を出力
     *
     * @return 時刻の文字列
     */
    public static String getTimeString() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        String time = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";

        // Year, month and day are not zero-padded; the time is, and it ends with two spaces.
        return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + " " + time;
    }

    /**
     * 10未満の値を先頭に0を付けた文字列にする
     *
     * @param time 時刻の値
     * @return 文字列
     */
    private static String padding0(int time) {
        // For example 7 gives "07" and 12 gives "12".
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    /**
     * ログへの出力。
     *
     * @param str 出力文字列
     */
    public synchronized void log(String str) {
        // Calls on the same instance are serialized by synchronized; each entry opens the file in
        // append mode.
        BufferedWriter bufWrite = null;
        try {
            if (!isExistFile(versionupLog)) {
                versionupLog.createNewFile();
            }
            bufWrite = new BufferedWriter(new FileWriter(versionupLog, true));
            bufWrite.newLine();
            bufWrite.write(getTimeString());
            bufWrite.newLine();
            // Carriage returns are removed and each LF becomes CRLF, so every entry uses CRLF
            // whatever the input used.
            bufWrite.write(str.replaceAll("\r", "").replaceAll("\n", "\r\n"));
        } catch (IOException ex) {
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (bufWrite != null) {
                    bufWrite.flush();
                    bufWrite.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
