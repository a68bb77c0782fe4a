/*
 * Converts a data file for the subclass: it first detects whether the bytes are UTF-8 or Shift_JIS
 * with ICU's CharsetDetector, storing the result in charSet. It then copies the file character by
 * character into a temp file in the same encoding, normalizing line breaks and dropping control
 * characters, and passes a reader over that temp file to the subclass's execute. The line-break
 * rules depend on oldVersion. Unexpected failures are written with their stack trace to a log file
 * under the data folder and rethrown. Subclasses share the connection, the rescom flag, a patient
 * id map and the writeLog helpers, which append timestamped messages to the same log.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

/**
 * 定型バージョンアップ用の抽象クラス
 */
abstract class AbstractHukuyakuVersionup {
	/** 整数のデフォルト */
	protected static final Integer DEFAULT_INTEGER = 0;
	/** 0ではなく、２の場合、これを使う */
	protected static final Integer DEFAULT_INTEGER_2 = 2;
	protected static final Integer DEFAULT_INTEGER_3 = -1;

	/** Javaの変更フラグ */
	protected static final int IS_CHANGE_CHECK_JAVA = 100;
	protected static final int IS_CHANGE__UNCHECK_JAVA = 104;

	/**
	 * Built from the data folder and the platform file separator, so the log sits beside the data
	 * files.
	 */
	private File versionupLog = new File(HukuyakuUtil.DATA_FOLDER_PATH
			+ System.getProperty("file.separator") + "バージョンアップ.txt");
	/**
	 * Set by the detection pass of versionup and read later in the same call to choose the
	 * decoding.
	 */
	private CharsetMatch charSet = null;
	/** DBとしてのコネクション */
	protected Connection conn = null;
	/** バージョンアップするファイル */
	protected File file = null;
	/** 旧バージョン、未設定のときは-1 */
	protected int oldVersion = -1;
	/** 連動か？ */
	protected boolean rescom = true;
	/** patientのmap */
	protected Map<Integer, Integer> patientMap = new HashMap<Integer, Integer>();

	public Map<Integer, Integer> getPatientMap() {
		return patientMap;
	}

	public void setPatientMap(Map<Integer, Integer> patientMap) {
		this.patientMap = patientMap;
	}

	/**
	 * コンストラクタ
	 */
	AbstractHukuyakuVersionup(Connection conn, File dir, String fileName){
		// Defaults: oldVersion 1, which takes the pre-100 line-break path in versionup, and rescom
		// true.
		this(conn, dir, fileName, 1, true);
	}
	/**
	 * コンストラクタ
	 * @param conn
	 */
	AbstractHukuyakuVersionup(Connection conn, File dir, String fileName, int oldVersion, boolean rescom){
		this.conn = conn;
		this.file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
		this.oldVersion = oldVersion;
		this.rescom = rescom;
	}

	/**
	 * 入力ストリームからCharSetを調べる。
	 * @param input
	 * @return
	 */
	public CharsetMatch checkCharset(InputStream input){
		// コード判定器を作成する
		CharsetDetector detector = new CharsetDetector();
		// 全部のCharsetをFalseにする
		String[] charsets = detector.getDetectableCharsets();
		// Every charset is switched off first, so detect can only choose between the two that are
		// switched back on.
		for(int i = 0; i < charsets.length; i++){
			detector.setDetectableCharset(charsets[i], false);
		}
		// UTF-8とShift-JISだけ有効にする
		detector.setDetectableCharset("UTF-8", true);
		detector.setDetectableCharset("Shift_JIS", true);

		// 入力ストリームを設定して、コードを判定する
		try {
			// The stream is wrapped so the detector can mark and reset it while it samples the
			// bytes.
			detector.setText(new BufferedInputStream(input));
        }catch (IOException e) {
			try {
				// On a read error the stream is closed, and detection still runs on whatever text
				// was set.
				input.close();
			} catch (IOException e1) {
				Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", e1);
			}
        }
		return detector.detect();
	}
	/**
	 * 定型バージョンアップを実行する。
	 */
	public void versionup() throws Exception{
		// 文字コードを調べる
		FileInputStream charsetIn = null;
		try {
			charsetIn = new FileInputStream(this.file);
			// Detection uses its own stream, closed in finally, so the conversion below reads the
			// file again from its first byte.
			charSet = checkCharset(charsetIn);
		} catch (FileNotFoundException ex) {
			log(ex.getMessage());
			java.util.logging.Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(java.util.logging.Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", ex);
			throw ex;
		} finally {
			if(charsetIn != null){
				charsetIn.close();
			}
		}

		BufferedReader in = null;
		BufferedReader bufRead = null;
		BufferedWriter tempWriter = null;

		// Created before the try, so a failure here reaches the caller without an entry in the
		// versionup log.
		File tempFile = File.createTempFile("fuksys", ".tmp");
		try{
			StringBuffer strbuf = new StringBuffer();
			// 文字コードを取得する
			String code = charSet.getName();
			if(code.equals("Shift_JIS")){
				// Shift_JIS input is decoded as MS932, Java's Windows variant of it, which also
				// covers the vendor extension characters.
				code = "MS932";
			}
			String msg = "fileName" + ":" + file.getName() + "," + "format" + ":" + code;
			java.util.logging.Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(java.util.logging.Level.INFO, msg);
			// 文字コードに応じた入力ストリームを開く
			in = new BufferedReader(new InputStreamReader(new FileInputStream(this.file), code));
            // 一文字ずつ読み込み、改行を正規化して一時ファイルに書き出す
			int temp = -1;
			// The temp file is written in the same encoding it is later read back with.
			tempWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), code));
			// pendingCr marks a deferred bare LF, and last holds the last character written, which
			// is how a CRLF pair is recognized.
			boolean pendingCr = false;
			char last = 0;
			while((temp = in.read()) >= 0){
				// Every CR becomes LF; in "a\r\nb" the CR writes the LF and sets last, so the
				// following LF is skipped and the result is "a\nb".
				if (temp == '\r') {
					tempWriter.write("\n");
					pendingCr = false;
					last = '\n';
					continue;
				}
				if (temp == '\n') {
					// An LF right after a written line break is dropped, so with oldVersion at or
					// above 100, "a\n\nb" becomes "a\nb".
					if (last == '\n') {
						continue;
					}
					// Unix系のOS
					if(oldVersion < 100){
						// Below version 100 a bare LF is not a line end: it is deferred and
						// becomes the marker string before the next kept character. So "a\nb" and
						// "a\n\nb" both become "a", the marker, then "b", and an LF at the end of
						// the file writes nothing.
						pendingCr = true;
						continue;
					} else {
						tempWriter.write("\n");
						last = '\n';
					}
				} else {
					if (pendingCr) {
						tempWriter.write("ﾗCR");
					}
					// Only tab and characters above 31 are kept; other control characters are
					// dropped without updating last.
					if (temp == '\t' || temp > 31) {
						tempWriter.write((char)temp);
						last = ((char)temp);
					}
				}
				// Reached for every character except CR and the skipped or deferred LFs, so the
				// marker is written at most once per run of LFs.
				pendingCr = false;
			}
			tempWriter.flush();
			// The writer is flushed and closed before the temp file is reopened, so the reader
			// sees the complete text.
			tempWriter.close();
			bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(tempFile), code));
			// 定型バージョンアップの実行
	        execute(bufRead);
		} catch (IOException ex) {
			Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", ex);
			// An IOException goes only to java.util.logging, not to the versionup log, and is
			// rethrown unchanged.
			throw ex;
		} catch (Throwable th){
			// The header with class name, error type and message is added with the first frame, so
			// a throwable without stack frames logs an empty entry.
			StackTraceElement[] elems = th.getStackTrace();
			StringBuffer buf = new StringBuffer();
			for(int i = 0; i < elems.length; i++){
				StackTraceElement elm = elems[i];
				if(i == 0){
					buf.append(this.getClass().getName() + "\n");
					buf.append("予期せぬエラー：" + th.getClass().getName() + "が発生しました : " + th.getMessage() + "\n");
				}
				buf.append(elm.toString());
				buf.append("\n");
			}
			log(buf.toString());
			// Checked and runtime exceptions are rethrown as they are; Errors are wrapped so the
			// method can still declare only Exception.
			if(th instanceof Exception){
				throw (Exception)th;
			} else{
				throw new Exception(th);
			}
		} finally{
			try {
				if(tempWriter != null){
					tempWriter.close();
				}
				if(in != null){
					in.close();
				}
				if(bufRead != null){
					bufRead.close();
				}
				// deleteOnExit is registered first, so the temp file is still removed at JVM exit
				// if the immediate delete fails.
				tempFile.deleteOnExit();
				tempFile.delete();
			} catch (IOException ex) {
				Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	/**
	 * コネクションを設定する。
	 * @param conn
	 */
	public void setConn(Connection conn) {
		this.conn = conn;
	}
	/**
	 * バージョンアップするファイルを設定する。
	 * @param file
	 */
	public void setFile(File file) {
		this.file = file;
	}
	/**
	 * 旧バージョンを返す。
	 * @return
	 */
	public int getOldVersion() {
		return oldVersion;
	}
	/**
	 * 旧バージョンを設定する。
	 * @param oldVersion
	 */
	public void setOldVersion(int oldVersion) {
		this.oldVersion = oldVersion;
	}
	/**
	 * 連動するか？
	 * @return
	 */
	public boolean isRescom() {
		return rescom;
	}
	/**
	 * 連動するか？
	 * @param rescom
	 */
	public void setRescom(boolean rescom) {
		this.rescom = rescom;
	}
	/**
	 * 定型バージョンアップを実行する。<br>
	 * 例外が発生した場合は、上位に例外が飛ぶ仕様となっている。
	 * @throws Exception
	 */
	protected abstract void execute(BufferedReader br) throws Exception;
	/**
	 * 指定した文字列をログ出力する。
	 * @param str 文字列
	 */
	public synchronized void log(String str){
		BufferedWriter bufWrite = null;
		try {
			if(!isExistFile(versionupLog)){
				// ファイルがなければ作る
				versionupLog.createNewFile();
			}
			String  timestamp = getTimeString();
			bufWrite = new BufferedWriter(new FileWriter(versionupLog, true));
			// Every CR is removed and each LF becomes CRLF, so every line break in the stored
			// message is a CRLF.
			str = str.replaceAll("\r", "");
			str = str.replaceAll("\n", "\r\n");
			// 改行を入れる
			bufWrite.newLine();
			bufWrite.write(timestamp);
			bufWrite.newLine();
			bufWrite.write(str);
		} catch (IOException ex) {
			// Errors from the log itself are only reported to java.util.logging and never reach
			// the caller.
			Logger.getLogger(AbstractHukuyakuBackup.class.getName()).log(Level.SEVERE, null, ex);
		} finally{
			if(bufWrite != null){
				try {
					bufWrite.flush();
					bufWrite.close();
				} catch (IOException ex) {
					Logger.getLogger(AbstractHukuyakuBackup.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}
	/**
	 * 指定したメッセージをバージョンアップログに出力する。
	 * <br>
	 * 【title】message
	 * @param message
	 */
	protected void writeLog(String title, String message){
		String log = "【" + title + "】" + message;
		log(log);
	}
	/**
	 * 指定したメッセージをバージョンアップログに出力する。
	 * <br>
	 * 【ファイル名】msg
	 * @param head
	 * @param oldValue
	 * @param newValue
	 */
	protected void writeLog(String head, String oldValue, String newValue){
		// Does nothing without a file; the title is the file name without its extension.
		if(file != null){
			String temp = getPreffix(file.getName());
			writeLog(temp, getVersionupLogMessage(head, oldValue, newValue));
		}
	}
	/**
	 * 定型バージョンアップログ用のメッセージを返すメソッド<br>
	 * @param head
	 * @param oldValue
	 * @param newValue
	 * @return
	 */
	protected static String getVersionupLogMessage(String head, String oldValue, String newValue){
		StringBuffer buf = new StringBuffer();
		// Null arguments print as the word "null".
		if(head == null){
			head = "null";
		}
		if(oldValue == null){
			oldValue = "null";
		}
		if(newValue == null){
			newValue = "null";
		}
		// 予期せぬ値が検出されました。
		buf.append(head).append("：予期せぬ値「").append(oldValue).append("」が検出されましたので、「")
		// 値を登録しました。
		.append(newValue).append("」を登録しました。");
		return buf.toString();
	}

	/**
	 * ファイルが存在するかどうか？
	 * @param path
	 * @return
	 */
	private boolean isExistFile(File path){
		boolean result = false;
		if(path == null){
			return false;
		}
		if(path.exists() && path.isFile()){
			result = true;
		} else{
			result = false;
		}
		return result;
	}
	/**
	 * ファイルの接頭子を返す。
	 * @param fileName
	 * @return ファイルの接頭子。存在しなければ「unknown file」を返す
	 */
	private static String getPreffix(String fileName){
		if(fileName == null){
			return "unknown file";
		}
		int point = fileName.lastIndexOf(".");
		// Only the last extension is removed: "a.b.txt" gives "a.b".
		if(point != -1){
			return fileName.substring(0, point);
		}
		return fileName;
	}
	/**
	 * 時間を返す
	 * @return
	 */
	public static String getTimeString(){
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		String timestr = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";
		// The month is shifted by one because Calendar.MONTH counts from zero; only the time
		// fields are zero-padded.
		return cal.get(Calendar.YEAR) +"/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + " " + timestr;
	}
	/**
	 * 時間を返す
	 * @param time 時間
	 * @return 一桁の場合、0をパディングする
	 */
    private static String padding0(int time){
    	if(time < 10){
    		return "0" + time;
    	}
    	return time + "";
    }
}
