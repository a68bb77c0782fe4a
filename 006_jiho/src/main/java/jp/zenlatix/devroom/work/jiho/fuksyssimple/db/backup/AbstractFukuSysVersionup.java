/*
 * Reads one exported text file into the database through a subclass. The constructor resolves the
 * file under the given folder and detects its charset. versionup then rewrites the text into a
 * temporary file with normalized line breaks and passes a reader over it to execute. oldVersion
 * decides how bare line feeds are treated, and patientMap carries patient code mappings that one
 * importer can hand to the next. Unexpected failures are written with a timestamp to a text log in
 * the data folder before being rethrown.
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

public abstract class AbstractFukuSysVersionup {
	protected static final Integer DEFAULT_INTEGER = 0;
	protected static final Integer DEFAULT_INTEGER_2 = 2;
	protected static final Integer DEFAULT_INTEGER_3 = -1;
	
	/**
	 * Every instance appends to this same file under HukuyakuUtil.DATA_FOLDER_PATH through log().
	 */
	private File versionupLog = new File(HukuyakuUtil.DATA_FOLDER_PATH + System.getProperty("file.separator") + "バージョンアップ.txt");

	protected Connection conn = null;
	protected File file = null;
	protected int oldVersion = -1;
	protected boolean rescom = true;
	private CharsetMatch charSet = null;
	/**
	 * Maps a patient code read from an old file to the code to use instead;
	 * HukuyakuVersionupPrescription looks codes up here before writing.
	 */
	protected Map<Integer, Integer> patientMap = new HashMap<>();

	public Map<Integer, Integer> getPatientMap() {
		return patientMap;
	}
	public void setPatientMap(Map<Integer, Integer> map) {
		this.patientMap = map;
	}
	
	/**
	 * Defaults oldVersion to 1, which is below 100 and so selects the old line-feed handling in
	 * versionup, and sets rescom to true.
	 */
	AbstractFukuSysVersionup(Connection conn, File dir, String fileName) {
		this(conn, dir, fileName, 1, true);
		
	}
	AbstractFukuSysVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		this.conn = conn;
		this.file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));

		this.oldVersion = oldVersion;
		this.rescom = rescom;
		System.out.println("fileName:" + fileName);
		// The charset is detected only here; if the file cannot be opened, the failure is just
		// logged, charSet stays null, and versionup has no encoding to read with.
		try (FileInputStream fis = new FileInputStream(this.file)) {
			this.charSet = checkCharset(fis);
		} catch (Exception ex) {
			log(ex.getMessage());
			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", ex);
		}
	}
	
	/**
	 * Disables every charset the ICU detector knows and then enables only UTF-8 and Shift_JIS, so
	 * no other encoding can be reported.
	 */
	public CharsetMatch checkCharset(InputStream input) {
		CharsetDetector cd = new CharsetDetector();
		String[] chars = cd.getDetectableCharsets();
		for (int i = 0; i < chars.length; i++) {
			cd.setDetectableCharset(chars[i], false);
		}
		
		// 日本語の場合
		cd.setDetectableCharset("UTF-8", true);
		// 日本語の場合
		cd.setDetectableCharset("Shift_JIS", true);
		// 推定させる文字列を設定
		try {
			cd.setText(new BufferedInputStream(input));
		} catch (IOException e) {
			 try {
				input.close();
			} catch (IOException e1) {
				Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", e1);
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		// 推定する
		CharsetMatch cm = cd.detect();
		return cm;
	}

	/**
	 * Copies the file into a temp file in the detected encoding, then runs execute over it. A CR
	 * always ends a line, and an LF right after a line end is dropped. Control characters below
	 * 0x20 other than tab are dropped. Example: the new format turns "a CR LF LF b" into a,
	 * newline, b, and the old format turns "a LF b CR LF" into a, marker, b, newline.
	 */
	public void versionup() throws Exception {
		BufferedReader in = null;
		BufferedReader bufRead = null;
		File tempF = File.createTempFile("fuksys", ".tmp");
		try {
			StringBuffer buf = new StringBuffer();
			
			String code = charSet.getName();
			// Shift_JIS is read as MS932, the Windows superset, so vendor-specific characters
			// still decode; the temp file is written and reread under the same name.
			if("Shift_JIS".equals(code)) {
				code = "MS932";
			}
			in = new BufferedReader(new InputStreamReader(new FileInputStream(this.file), code));
			int temp = -1;

			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.INFO, "FileName:{0},FileFormat:{1}", new Object[]{this.file.toString(), code});

			// 改行コードを正規化して一時ファイルに書き出す
			BufferedWriter tbw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempF), code));
			boolean pendingNewline = false;
			char last = '\0';
			while((temp = in.read()) >= 0) {
				if (temp == 0x0D) {
					 tbw.write("\n");
					 pendingNewline = false;
					 last = '\n';
					continue;
				}
				if (temp == 0x0A) {
					if (last == '\n') {
						continue;
					}
					// In old files only a CR ends a record; the LF is held and becomes the marker
					// only if another character follows, so a trailing LF at end of file is lost.
					if (this.oldVersion < 100) {
						pendingNewline = true;
						continue;
					} else {
						 tbw.write("\n");
						 last = '\n';
					}
				}
				else {
					if (pendingNewline) {
						tbw.write("\uff97CR");
					}
					if ((temp == 0x09) || (temp > 0x1F)) {
						tbw.write((char)temp);
						last = ((char)temp);
					}
				}
				pendingNewline = false;
			}
			
			tbw.flush();
			tbw.close();
			
			bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(tempF), code));
			execute(bufRead);
		
		} catch(IOException ex) {
			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", ex);
			throw ex;
		} catch(Throwable th) {
			StackTraceElement[] stes = th.getStackTrace();
			
			StringBuffer buf = new StringBuffer();
			for (int i=0; i<stes.length; i++) {
				StackTraceElement ste = stes[i];
				if (i == 0) {
					buf.append(this.getClass().getName() + "\n");
					buf.append("予期せぬエラー：" + th.getClass().getName() + "が発生しました : " + th.getMessage() + "\n");
				}
				buf.append(ste.toString());
				buf.append("\n");
			}
			log(buf.toString());
			
			if(th instanceof Exception) {
				throw (Exception)th;
			} else {
				throw new Exception(th);
			}
		} finally {
			try {
				if(in != null) {
					in.close();
				}
				if(bufRead != null) {
					bufRead.close();
				}
				// deleteOnExit is registered first so the temp file is still removed at JVM exit
				// if the immediate delete fails.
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
	protected abstract void execute(BufferedReader in) throws Exception;
	
	public void writeLog(String head, String oldValue, String newValue) {
		Logger.getLogger(getClass().getName()).log(Level.INFO, "title:" + head + ", Vlue: " + oldValue + " to " + newValue);
	}
	
	private boolean isExistFile(File path){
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
	 * Builds year/month/day, then zero-padded hour:minute:second and two spaces; month and day are
	 * not padded.
	 */
	public static String getTimeString() {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY); // 時
		int min = cal.get(Calendar.MINUTE); // 分
		int sec = cal.get(Calendar.SECOND); // 秒
		String time = padding0(hour)+ ":" +padding0(min)+ ":" +padding0(sec)+ "  ";
		return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + (cal.get(Calendar.DATE))+ " " + time;
	}

	/**
	 * Appends a blank line, the timestamp, and the message with CRs removed and each LF turned
	 * into CRLF. It is synchronized on the instance, so only calls on the same object are
	 * serialized.
	 */
	public synchronized void log(String str) {
		BufferedWriter bufWrite = null;
		try {
			if(!isExistFile(this.versionupLog))
			{
				this.versionupLog.createNewFile();
			}
			bufWrite = new BufferedWriter(new FileWriter(this.versionupLog, true));
			bufWrite.newLine();
			bufWrite.write(getTimeString());
			bufWrite.newLine();
			bufWrite.write(str.replaceAll("\r", "").replaceAll("\n", "\r\n"));
		} catch (IOException ex) {
			Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if(bufWrite != null) {
				try {
					bufWrite.flush();
					bufWrite.close();
				} catch (IOException ex) {
					Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}
	
	private static	String padding0(int time) {
		if (time < 10) {
			return "0" + time;
		} else {
			return time + "";
		}
	}
}
