/*
 * Prepares a fuksys data file for a version upgrade and hands it to a subclass. The constructor
 * opens the file once, only to detect its encoding with ICU, limited to UTF-8 and Shift_JIS.
 * versionup reads the file in that encoding and writes a normalized copy to a temporary file. It
 * then passes a reader over that copy to the subclass's execute, which can use conn, oldVersion,
 * rescom and patientMap. Failures go to java.util.logging, and the log method also appends them
 * with a timestamp to a text file.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.BackupUtil;

/**
 * fuksysのバージョンアップ処理の抽象クラス
 */
public abstract class AbstractFukuSysVersionup {
	protected static final Integer DEFAULT_INTEGER = 0;
	protected static final Integer DEFAULT_INTEGER_2 = 2;
	protected static final Integer DEFAULT_INTEGER_3 = -1;

	/**
	 * Relative path, so the log file is created in the process's working directory.
	 */
	private File versionupLog = new File("バージョンアップ.txt");

	protected Connection conn = null;
	protected File file = null;
	protected int oldVersion = -1;
	protected boolean rescom = true;

	// 患者番号の対比用
	protected Map<Integer, Integer> patientMap = new HashMap<Integer, Integer>();

	public Map<Integer, Integer> getPatientMap() {
		return this.patientMap;
	}

	public void setPatientMap(Map<Integer, Integer> map) {
		// Stores the given map itself, so several instances can share one patient number mapping.
		this.patientMap = map;
	}

	/**
	 * @param conn
	 * @param dir
	 * @param fileName
	 */
	AbstractFukuSysVersionup(Connection conn, File dir,
			String fileName) {
		// Defaults to oldVersion 1, which is below 100, so bare LF characters become markers in
		// versionup, and to rescom true.
		this(conn,dir,fileName,1,true);
	}

	/**
	 * @param conn Connectionオブジェクト
	 * @param dir バージョンアップ対象のファイル格納ディレクトリ
	 * @param fileName ファイル名
	 * @param oldVersion
	 * @param rescom
	 */
	AbstractFukuSysVersionup(Connection conn, File dir, String fileName,
			int oldVersion,boolean rescom) {
		this.conn = conn;
		file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
		this.oldVersion = oldVersion;
		this.rescom = rescom;
		System.out.println("fileName:" + fileName);
		try {
			InputStream fis = new FileInputStream(file);
			try {
				// This stream serves only for detection and is closed right after; versionup opens
				// the file again from the start.
				charSet = checkCharset(fis);
			} finally {
				fis.close();
			}
		} catch (IOException ex) {
			// The exception is logged and not rethrown, so the object is still built, but charSet
			// stays null.
			log(ex.getMessage());
			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(
					Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file.toString() + "]",
					ex);
			ex.printStackTrace();
		}
	}

	// 文字コード判定
	private CharsetMatch charSet = null;

	public CharsetMatch checkCharset(InputStream input) {
		CharsetDetector cd = new CharsetDetector();

		String[] chars = cd.getDetectableCharsets();
		// Switches off every charset ICU can detect, then turns on only UTF-8 and Shift_JIS, so
		// any match can name only one of these two.
		for (int i = 0; i < chars.length; i++) {
			cd.setDetectableCharset(chars[i], false);
		}
		cd.setDetectableCharset("UTF-8", true);
		cd.setDetectableCharset("Shift_JIS", true);

		try {
			cd.setText(new BufferedInputStream(input));
		} catch (IOException e) {
			try {
				// If reading fails, the stream is closed and detection still runs on whatever text
				// was set.
				input.close();
			} catch (IOException e1) {
				Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(
						Level.SEVERE,
						"ファイルの読み込みに失敗しました。[" + file.toString() + "]", e1);
			}
		}

		return cd.detect();
	}

	/*
	 * 改行コードを正規化した一時ファイルを作成し、execute に渡す
	 */
	public void versionup() throws Exception {
		BufferedReader in = null;
		BufferedReader bufRead = null;
		BufferedWriter tbw = null;
		File tempF = File.createTempFile("fuksys", ".tmp");
		try {
			StringBuffer buf = new StringBuffer();

			String code = charSet.getName();

			// ログ上は Shift_JIS を MS932 と表記する
			if (code.equals("Shift_JIS")) {
				code = "MS932";
			}

			String msg = "fileName:"
					+ this.file.getName()
					+ ",format:"
					+ code;
			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(
					Level.INFO, msg);

			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), charSet.getName()));

			int temp = -1;
			tbw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(tempF),charSet.getName()));
			// Set by a bare LF when oldVersion is below 100 and used by the next character that is
			// not CR or LF.
			boolean flag0A = false;
			// 直前に書き出した文字
			char last = 0;
			while((temp = in.read()) >= 0){
				if(temp == 0x0D){
					tbw.write("\n");
					flag0A = false;
					last='\n';
					continue;
				}else if(temp == 0x0A){
					// 0x0D0A -> \n
					if(last == '\n'){
						continue;
					}
					// Below version 100 a bare LF is written as \uff97CR in front of the next
					// character.
					if(oldVersion < 100){
						flag0A = true;
						continue;
					}else {
						tbw.write("\n");
						last = '\n';
					}
				}else{
					if(flag0A){
						tbw.write("\uff97CR");
					}
					// Keeps tab and every code above 31 and drops other control characters. A
					// dropped character still writes a pending marker before it.
					if(temp == 9 || temp >31){
						tbw.write((char)temp);
						last = (char)temp;
					}
				}
				// Reached by ordinary characters and by LF in newer versions, so a pending marker
				// is written at most once.
				flag0A = false;

			}
			tbw.flush();
			// The copy must be flushed and closed before it is opened again for reading, or
			// execute could see a truncated file.
			tbw.close();

			bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(
					tempF), charSet.getName()));
			execute(bufRead);
		} catch (IOException ex) {
			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(
					Level.SEVERE,
					"ファイルの読み込みに失敗しました。[" + file.toString() + "]", ex);
			// IOException goes only to java.util.logging and is rethrown. Every other failure
			// falls to the next block.
			throw ex;
		} catch (Throwable th) {
			// Builds a text dump from the class name, the error and each stack frame. The header
			// is added at the first frame, so an empty stack trace logs an empty entry.
			StackTraceElement[] stes = th.getStackTrace();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < stes.length; i++) {
				StackTraceElement stackTraceElement = stes[i];
				if (i == 0) {
					buf.append(this.getClass().getName() + "\n");
					buf.append("予期せぬエラー：" + th.getClass().getName()
							+ "が発生しました : " + th.getMessage() + "\n");
				}
				buf.append(stackTraceElement.toString());
				buf.append("\n");
			}
			log(buf.toString());
			// Exceptions are rethrown unchanged. Errors and other Throwables are wrapped, because
			// versionup declares only Exception.
			if (th instanceof Exception) {
				throw (Exception) th;
			}
			throw new Exception(th);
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
				// 後始末
				tempF.deleteOnExit();
				tempF.delete();
			} catch (IOException ex) {
				Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(
						Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * @param  conn Connectionオブジェクト
	 */
	public void setConn(Connection conn) {
		this.conn = conn;
	}

	/**
	 * ファイルオブジェクト
	 * @param file
	 */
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

	/**
	 * @param rescom
	 */
	public void setRescom(boolean rescom) {
		this.rescom = rescom;
	}

	/**
	 * Receives the normalized copy, with lines ending in "\n". versionup closes the reader
	 * afterward.
	 */
	protected abstract void execute(BufferedReader in) throws Exception;

	public void writeLog(String head, String oldValue, String newValue) {
		// Uses the runtime subclass's name as the logger name.
		Logger.getLogger(getClass().getName()).log(Level.INFO,"title:"+head+", Vlue: " + oldValue + " to " + newValue);
	}


	private boolean isExistFile(File path) {
        boolean result = false;
        if (path == null) return false;
        if (path.exists() && path.isFile()){
            result = true;
        } else {
            result = false;
        }
        return result;
    }

	/**
     * 現在時刻を "yyyy/M/d HH:mm:ss  "の形式で取得する
     * @return
     */
    public static String getTimeString(){
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        // Worked example: hour 9, minute 5, second 30 gives "09:05:30  ". The month adds 1 because
        // Calendar months start at 0.
        String time = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";

        return (c.get(Calendar.YEAR)) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + " " + time;
    }

	/**
     * ログを出力する
     * @param str
     */
    public synchronized void log(String str){
        // Synchronized, so calls on one instance cannot interleave their writes. Each call appends
        // a blank line, a timestamp line and the message.
        BufferedWriter bufWrite = null;
        try{
            if (!isExistFile(versionupLog)) {
                versionupLog.createNewFile();
            }

            bufWrite = new BufferedWriter(new FileWriter(versionupLog,true));
            bufWrite.newLine();
            bufWrite.write(getTimeString());
            bufWrite.newLine();
            // Removing CR first and then expanding LF to CRLF keeps "a\r\nb" as a single CRLF and
            // does not double it.
            bufWrite.write(str.replaceAll("\r","").replaceAll("\n","\r\n"));
        }catch(IOException ex){
            Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE,null,ex);
        }finally{
            if (bufWrite != null){
                try{
                    bufWrite.flush();
                    bufWrite.close();
                }catch(IOException ex){
                    Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE,null,ex);
                }
            }
        }
    }

    private static String padding0(int time){
        // For example, 7 gives "07" and 12 gives "12".
        if (time < 10) return "0" + time;
        return time + "";
    }
}
