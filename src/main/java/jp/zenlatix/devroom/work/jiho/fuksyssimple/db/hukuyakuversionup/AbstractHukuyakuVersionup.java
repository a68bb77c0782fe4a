/*
 * Base for version-up imports that read one backup file, clean its text and pass it line by line
 * to a subclass. versionup decodes the file as MS932 one character at a time, turns CR and CRLF
 * into single line breaks, treats a lone LF according to oldVersion, and drops control characters
 * other than tab. The cleaned text goes into an in-memory UTF-8 reader and is handed to execute,
 * which subclasses implement. Connection, file, version and flags are set through a constructor or
 * the setters before versionup is called.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.BackupUtil;

/**
 * フクヤクのバージョンアップ処理の抽象クラスです。
 */
public abstract class AbstractHukuyakuVersionup {

    protected final static Integer DEFAULT_INTEGER = 0;
    protected final static Integer DEFAULT_INTEGER_2 = 2;
    protected final static Integer DEFAULT_INTEGER_3 = -1;
    /**
     * データベース接続
     */
    protected Connection conn = null;
    /**
     * バックアップファイル
     */
    protected File file = null;
    /**
     * 旧バージョン
     */
    protected int oldVersion = -1;
    protected boolean rescom = true;
    /**
     * 患者IDマップ
     */
    protected Map<Integer, Integer> patientMap = new HashMap<Integer, Integer>();

    /**
     * 患者IDマップ
     */
    public Map<Integer, Integer> getPatientMap() {
        return patientMap;
    }
    /**
     * 患者IDマップ
     */
    public void setPatientMap(Map<Integer, Integer> patientMap) {
        this.patientMap = patientMap;
    }
    /**
     * コンストラクタ
     *
     * @param conn データベース接続
     * @param dir バックアップディレクトリ
     * @param fileName バックアップファイル名
     */
    AbstractHukuyakuVersionup(Connection conn, File dir, String fileName) {
        // Without an explicit version the file is read as oldVersion 1, so a lone LF follows the
        // pre-100 rule, and rescom is true.
        this(conn, dir, fileName, 1, true);
    }
    
    /**
     * コンストラクタ
     *
     * @param conn データベース接続
     * @param dir バックアップディレクトリ
     * @param fileName バックアップファイル名
     * @param oldVersion 旧バージョン
     * @param rescom rescomフラグ
     */
    AbstractHukuyakuVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        this.conn = conn;
        // dir must not be null; the file path is fixed here, and only setFile changes it later.
        this.file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
        this.oldVersion = oldVersion;
        this.rescom = rescom;
    }

    /**
     * 内容を解析・書き込みを行います。
     */
    public void versionup() throws Exception {
        BufferedReader in = null;
        BufferedReader bufRead = null;
        try {
            StringBuffer buf = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "MS932"));
            int temp = -1;
            //0x0Aの退避フラグ
            boolean flag0A = false;
            // read() returns decoded chars, so the tests below compare character values, not raw
            // bytes.
            while ((temp = in.read()) >= 0) {
                int chr = temp;
                if (chr == 0x0D) {

                    //改行処理
                    buf.append("\n");
                    flag0A = false;
                    continue;
                } else if (chr == 0x0A) {
                    
                    // An LF right after a line break is skipped, so CRLF gives one break; from
                    // version 100 up, repeated LFs also collapse into one, which removes blank
                    // lines.
                    if (buf.length() > 0 && buf.charAt(buf.length() - 1) == '\n') {
                        continue;
                    }
                    
                    // For oldVersion below 100 a lone 0x0A is kept as the marker \uff97CR before the
                    // next character, so the text after it stays on the same line. From 100 up it is
                    // a line break.
                    if (oldVersion < 100) {
                        //旧バージョンならば0x0Aの退避
                        flag0A = true;
                        continue;
                    } else {
                        buf.append("\n");
                    }
                } else {
                    
                    if (flag0A) {
                        // The marker is written once, just before the next character; an LF at the
                        // very end of the file sets the flag but adds nothing.
                        buf.append("\uff97CR");
                    }
                    
                    //Tabまたは制御文字以外の時バッファーに入れる
                    if (chr == 0x09 || chr > 0x1F) {
                        buf.append((char) temp);
                    }
                }
                // Only characters other than CR and LF get here, so a pending LF affects just the
                // next such character, whether it is kept or dropped.
                flag0A = false;
            }

            // Encoding and decoding both use UTF-8, so every char survives the round trip.
            bufRead = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf.toString().getBytes("UTF-8")), "UTF-8"));
            execute(bufRead);
        } catch (IOException ex) {
            // Read errors are logged with the file path and rethrown, so the caller still sees the
            // failure; other exceptions from execute pass without this log.
            Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]", ex);
            throw ex;
        } finally {
            // Both readers are closed even when execute fails; an error while closing is only
            // logged.
            try {
                if (in != null) {
                    in.close();
                }
                
                if(bufRead != null) {
                    bufRead.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Get&Sets
    /**
     * データベース接続
     */
    public void setConn(Connection conn) {
        this.conn = conn;
    }

    /**
     * バックアップファイル
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * 旧バージョン
     */
    public int getOldVersion() {
        return oldVersion;
    }

    /**
     * 旧バージョン
     */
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
     * 解析・実行メソッド
     * @param in 変換済みの内容を読み込むReader。Line毎読み込む
     * @throws Exception 
     */
    protected abstract void execute(BufferedReader in) throws Exception;

    /**
     * Logs one old-to-new value change at INFO under the logger named after the runtime subclass.
     */
    public void writeLog(String head, String oldValue, String newValue) {
        Logger.getLogger(getClass().getName()).log(Level.INFO, "title:" + head + ", Vlue: " + oldValue + " to " + newValue);
    }
}
