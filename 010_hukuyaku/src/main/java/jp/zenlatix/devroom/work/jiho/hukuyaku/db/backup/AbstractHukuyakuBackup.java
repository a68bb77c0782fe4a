/*
 * Writes a backup file in UTF-8 by opening a writer on the target and handing it to the subclass's
 * writeData, then closing it. versionup is the public entry point: it runs execute on the
 * configured file, logs any IOException and rethrows it. Subclasses use the writeLog helpers,
 * which build "unexpected value replaced" messages and append them with a timestamp to a log file
 * in the working directory. The test helper asks the user for a file in a save dialog and runs the
 * same write against it.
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

abstract class AbstractHukuyakuBackup {
	/** DBとしてのコネクション */
	protected Connection conn = null;
	/** バックアップするファイル */
	protected File file = null;
	/** 新しいバージョン */
	protected int newVersion = -1;
	/** 連動か？ */
	protected boolean isRendou = true;

	protected static final String TAB = "\t";

	/**
	 * Relative path, so the log lands in the process's current working directory.
	 */
	private File backupLog = new File("バックアップ.txt");

	/**
	 * コンストラクタ
	 */
	AbstractHukuyakuBackup(Connection conn, File dir, String fileName){
		// Defaults: newVersion 1 and isRendou true.
		this(conn, dir, fileName, 1, true);
	}
	/**
	 * コンストラクタ
	 * @param conn
	 */
	AbstractHukuyakuBackup(Connection conn, File dir, String fileName, int newVersion, boolean isRendou){
		this.conn = conn;
		// dir must be non-null, because its absolute path is joined with fileName here.
		this.file = new File(BackupUtil.catPathName(dir.getAbsolutePath(), fileName));
		this.newVersion = newVersion;
		this.isRendou = isRendou;
	}
	/**
	 * バックアップする。
	 * @throws Exception
	 */
	public void versionup() throws Exception{
		try{
			// Only IOException is logged here; any other exception from execute or writeData
			// passes up without a log entry.
			execute(this.file);
		} catch (IOException ex) {
			java.util.logging.Logger.getLogger(AbstractHukuyakuBackup.class.getName()).log(java.util.logging.Level.SEVERE, "ファイルの読み込みに失敗しました。[" + this.file.toString() + "]", ex);
			throw ex;
		} finally{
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
	 * バックアップファイルを設定する。
	 * @param file
	 */
	public void setFile(File file) {
		this.file = file;
	}
	/**
	 * 新しいバージョンを返す。
	 * @return
	 */
	public int getNewVersion() {
		return newVersion;
	}
	/**
	 * 新しいバージョンを設定する。
	 * @param newVersion
	 */
	public void setNewVersion(int newVersion) {
		this.newVersion = newVersion;
	}
	/**
	 * 連動するか？
	 * @return
	 */
	public boolean isRendou() {
		return isRendou;
	}
	/**
	 * 連動するか？
	 * @param isRendou
	 */
	public void setRendou(boolean isRendou) {
		this.isRendou = isRendou;
	}
	/**
	 * バックアップファイルの作成を実行する。
	 * @throws Exception
	 */
	protected void execute(File out) throws Exception{
		BufferedWriter writer = null;
		try{
			// FileOutputStream creates or truncates the target, and the text is always encoded as
			// UTF-8, whatever the platform default is.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"));
			// 実際の書き込み作業
			writeData(writer);
			writer.flush();
		} catch(Exception e){
			throw e;
		} finally{
			// ファイルを閉じる
			if(writer != null){
				// Closing in finally releases the file even when writeData throws; the exception
				// still reaches the caller.
				writer.close();
			}
		}
	}
	/**
	 * ストリームに対してデータを書き込む<br>
	 * この変換ロジックは、バージョンごとに違う。
	 *
	 * @param writer
	 * @throws Exception
	 */
	protected abstract void writeData(BufferedWriter writer) throws Exception;
	/**
	 * 指定したメッセージをログ出力する。
	 * @param message
	 */
	protected void writeLog(String title, String message){
		String log = "【" + title + "】" + message;
		log(log);
	}
	/**
	 *
	 * @param head
	 * @param oldValue
	 * @param newValue
	 */
	protected void writeLog(String head, String oldValue, String newValue){
		// Does nothing when no file is set; otherwise the file name without its extension becomes
		// the title, so "drug.txt" gives "【drug】...".
		if(file != null){
			String temp = getPreffix(file.getName());
			writeLog(temp, getBackupLogMessage(head, oldValue, newValue));
		}
	}
	/**
	 * バックアップ用ログのメッセージを返す。
	 * @param head
	 * @param oldValue
	 * @param newValue
	 * @return
	 */
	protected static String getBackupLogMessage(String head, String oldValue, String newValue){
		StringBuffer buf = new StringBuffer();
		// Null arguments print as the word "null", so the message can always be built.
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
		// 値を書き込みました。
		.append(newValue).append("」を出力しました。");
		return buf.toString();
	}
	/**
	 * 指定した文字列をログ出力する。
	 * @param str 文字列
	 */
	public synchronized void log(String str){
		BufferedWriter bufWrite = null;
		try {
			if(!isExistFile(backupLog)){
				// ファイルがなければ作る
				backupLog.createNewFile();
			}
			String  timestamp = getTimeString();
			bufWrite = new BufferedWriter(new FileWriter(backupLog, true));
			// Drops every CR, then turns each LF into CRLF, so both "a\r\nb" and "a\nb" are stored
			// as "a\r\nb".
			str = str.replaceAll("\r", "");
			str = str.replaceAll("\n", "\r\n");
			// 改行を入れる
			bufWrite.newLine();
			bufWrite.write(timestamp);
			bufWrite.newLine();
			bufWrite.write(str);
		} catch (IOException ex) {
			// Logging failures are only reported to java.util.logging; log never throws to its
			// caller.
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
	 * 時間を返す
	 * @return
	 */
	public static String getTimeString(){
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		String timestr = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";
		// Calendar.MONTH is zero-based, hence the +1; month and day are not padded, while the time
		// is, e.g. 9:05:07 becomes "09:05:07" followed by two spaces.
		return cal.get(Calendar.YEAR) +"/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + " " + timestr;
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
		// Only the last extension is cut: "a.b.txt" gives "a.b", a name without a dot comes back
		// whole, and ".txt" gives an empty string.
		int point = fileName.lastIndexOf(".");
		if(point != -1){
			return fileName.substring(0, point);
		}
		return fileName;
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
		// A directory with the log's name counts as missing.
		if(path.exists() && path.isFile()){
			result = true;
		} else{
			result = false;
		}
		return result;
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
	/**
	 * テスト用のバックアップ処理を行う。
	 * @param backup
	 */
	protected static void test(AbstractHukuyakuBackup backup) {
		ExportSaveChooser chooser = new ExportSaveChooser();
		int val = chooser.showSaveDialog(null);
		// Cancel or a dialog error returns without writing anything.
		if(val != JFileChooser.APPROVE_OPTION){
			return;
		}
		File file = chooser.getSelectedFile();
		try {
			// Writes to the chosen file, not to backup's configured file; failures are only
			// logged.
			backup.execute(file);
		} catch (Exception ex) {
			Logger.getLogger(HukuyakuBackupDoctor.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
