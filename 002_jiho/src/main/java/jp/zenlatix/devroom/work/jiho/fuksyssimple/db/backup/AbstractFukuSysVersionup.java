/*
 * Base class for version-up importers that each read one text file, with the cleaning and reading
 * done in MS932. versionup first rewrites the file into a temporary file, normalising line breaks
 * and dropping control characters. It then opens that temporary file and passes the reader to the
 * subclass's execute. Subclasses share the connection, oldVersion, rescom and patientMap fields
 * set through the constructors and setters. Failures other than IOException are written with their
 * stack trace to a log file through log, and are then rethrown.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.BackupUtil;

abstract public class AbstractFukuSysVersionup {

    protected static final Integer DEFAULT_INTEGER = 0;
    protected static final Integer DEFAULT_INTEGER_2 = 2;
    protected static final Integer DEFAULT_INTEGER_3 = -1;
    /**
     * This is a relative path, so it resolves against the process working directory.
     */
    private File versionupLog = new File("バージョンアップ.txt");
    protected Connection conn = null;
    protected File file = null;
    /**
     * versionup compares this value with 100 to choose how a bare LF is treated.
     */
    protected int oldVersion = -1;
    protected boolean rescom = true;
    /**
     * setPatientMap stores the given map reference, so an importer that shares one map sees
     * changes made to it by another.
     */
    protected Map<Integer, Integer> patientMap = new HashMap<Integer, Integer>();

    public Map<Integer, Integer> getPatientMap() {
        return patientMap;
    }

    public void setPatientMap(Map<Integer, Integer> map) {
        this.patientMap = map;
    }

    /**
     * The defaults of oldVersion 1 and rescom true put this importer on the old-version (below
     * 100) line-break path.
     */
    AbstractFukuSysVersionup(Connection conn, File dir, String fileName) {
        this(conn, dir, fileName, 1, true);
    }

    AbstractFukuSysVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        this.conn = conn;
        this.file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
        this.oldVersion = oldVersion;
        this.rescom = rescom;
    }

    /**
     * Subclasses must not read the source file themselves. They get only the cleaned copy through
     * execute.
     */
    public void versionup() throws Exception {
        BufferedReader in = null;
        BufferedReader bufRead = null;
        // The temporary file is created before the try block, so a failure here propagates without
        // being written to the version-up log.
        File tempF = File.createTempFile("fuksys", ".tmp");
        try {
            StringBuffer buf = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "MS932"));
            int temp2 = -1;
            BufferedWriter tbw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempF), "MS932"));
            boolean pendingCr = false;
            char last = '\0';
            // A CR writes a newline. An LF that follows a written newline is dropped, so CRLF and
            // runs of blank lines collapse to one newline. For oldVersion below 100, a bare LF
            // sets pendingCr and skips the reset at the loop end, so the next ordinary character
            // is preceded by a marker string. For example, "a\nb\r\nc" becomes "a", the marker,
            // "b\nc". A pending LF at end of file writes nothing.
            while ((temp2 = in.read()) >= 0) {
                //改行対応
                if (temp2 == '\r') { // CR

                    tbw.write("\n");
                    pendingCr = false;
                    last = '\n';
                } else if (temp2 == 10) { // LF
                    if (last == '\n') {
                        continue;
                    }
                    if (oldVersion < 100) { // old version
                        pendingCr = true;
                        continue;
                    } else {
                        tbw.write("\n");
                        last = '\n';
                    }
                } else {
                    if (pendingCr) {
                        tbw.write("\uff97CR");
                    }

                    // Only tab and characters above 31 are copied. Other control characters are
                    // dropped, although a pending marker is still written before them.
                    if (temp2 == 9 || temp2 > 31) {
                        tbw.write((char) temp2);
                        last = (char) temp2;
                    }
                }
                pendingCr = false;
            }
            // The writer must be flushed and closed before the temporary file is reopened for
            // reading, or execute could see truncated content.
            tbw.flush();
            tbw.close();

            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(tempF), "MS932"));
            execute(bufRead);
        } catch (IOException ex) {
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", ex);
            throw ex;
        } catch (Throwable th) {
            StackTraceElement[] stes = th.getStackTrace();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < stes.length; i++) {
                StackTraceElement stackTraceElement = stes[i];
                if (i == 0) {
                    buf.append(getClass().getName() + "\n");
                    buf.append("予期せぬエラー：" + th.getClass().getName() + "が発生しました : " + th.getMessage() + "\n");
                }
                buf.append(stackTraceElement.toString());
                buf.append("\n");
            }
            log(buf.toString());
            if (th instanceof Exception) {
                throw (Exception) th;
            }
            throw new Exception(th);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bufRead != null) {
                    bufRead.close();
                }
                // deleteOnExit is registered in case the immediate delete does not remove the
                // file.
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
     * Receives a reader over the cleaned temporary file. versionup closes the reader after this
     * returns or throws.
     */
    protected abstract void execute(BufferedReader bufRead) throws Exception;

    /**
     * Writes to java.util.logging at INFO, not to the version-up log file.
     */
    public void writeLog(String head, String oldValue, String newValue) {
        Logger.getLogger(getClass().getName()).log(Level.INFO, "title:" + head + ", Vlue: " + oldValue + " to " + newValue);
    }

    /**
     * Returns false for null, for a missing path, and for a directory.
     */
    private boolean isExistFile(File path) {
        boolean result = false;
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
     * Month gets +1 because Calendar months start at 0. Only the time fields are zero-padded, and
     * the result ends with two spaces.
     */
    public static String getTimeString() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        String time = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";
        return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + " " + time;
    }

    /**
     * Synchronized on this instance only. Each entry is appended as a blank line, the timestamp
     * and then the text. CRs are stripped before every LF becomes CRLF, so an input "\r\n" ends up
     * as exactly one "\r\n".
     */
    public synchronized void log(String text) {
        BufferedWriter bufWrite = null;
        try {
            if (!isExistFile(versionupLog)) {
                versionupLog.createNewFile();
            }
            bufWrite = new BufferedWriter(new FileWriter(versionupLog, true));
            bufWrite.newLine();
            bufWrite.write(getTimeString());
            bufWrite.newLine();
            bufWrite.write(text.replaceAll("\r", "").replaceAll("\n", "\r\n"));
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
     * Single digits get a leading zero, so 5 becomes "05" while 12 stays "12".
     */
    private static String padding0(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }
}
