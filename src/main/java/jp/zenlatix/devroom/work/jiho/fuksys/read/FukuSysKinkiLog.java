/*
 * Appends per-id text entries to dated folders under one of two directories beside the working
 * directory, chosen by the isKinkichk flag. A single shared instance from getInstance keeps that
 * flag between calls. setIsKinkichk must therefore be called before log whenever the target folder
 * matters.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class FukuSysKinkiLog {

	// 定数・クラス変数
	private static String FILE_SEP = System.getProperty("file.separator");

	/**
	 * Both paths start with "..", so they resolve against the parent of the working directory.
	 */
	private File heiyouLog = new File(".." + FILE_SEP + "併用禁忌");
	private File kinkiLog = new File(".." + FILE_SEP + "禁忌症");

	/**
	 * true selects the 禁忌症 folder and false the 併用禁忌 folder; it starts as true.
	 */
	boolean isKinkichk = true;

	private static FukuSysKinkiLog own_ = null;

	/** インスタンスを得ます。　*/
	public static FukuSysKinkiLog getInstance()
	{
		// Creates the single shared instance lazily, on first call.
		if (own_ == null)
			own_ = new FukuSysKinkiLog();

		return own_;
	}

	public void setIsKinkichk(boolean isKinkichk) {
		this.isKinkichk = isKinkichk;
	}

	/** ログに書き込みます。 */
	public synchronized void log(Date date, String id, String name, String text)
	{
		BufferedWriter bufWrite = null;

		try {
			// フォルダがすでに存在しているかチェック
			File parent = null;
			if ( isKinkichk ) {
				// There is one subfolder per day, named from the current date, so entries for the
				// same id on different days go to different files.
				parent = new File(kinkiLog, getDateString() );
			} else {
				parent = new File(heiyouLog, getDateString() );
			}
			
			File temp = new File(parent.getAbsoluteFile(), "");
			boolean exist = temp.exists();

			// フォルダが存在しない場合は作成
			if (exist == false) {
				// mkdirs also creates missing parents. If it fails, the user sees an error dialog
				// and nothing is written.
				exist = temp.mkdirs();
			}

			if (exist) {
				File file = new File(temp, id + ".txt");
				bufWrite = new BufferedWriter(new FileWriter(file, true));

				bufWrite.write("日付：" + HukuyakuDBUtil.dateToString(date, "/"));
				bufWrite.write("　　受付番号：" + id);
				bufWrite.write("　　患者名：" + name);
				bufWrite.newLine();
				// CRs are stripped first, so both LF and CRLF input end up as CRLF without
				// doubling.
				bufWrite.write(text.replaceAll("\r", "").replaceAll("\n", "\r\n"));
				bufWrite.newLine();
				bufWrite.flush();
				bufWrite.close();

			} else {
				JOptionPane.showMessageDialog(FukuSysApp.getApplication()
						.getMainFrame()
						,"併用禁忌テキスト保存用フォルダの作成に失敗しました。"
						, "エラー"
						, JOptionPane.ERROR_MESSAGE);
			}

		} catch (IOException ex) {
			Logger.getLogger(FukuSysKinkiLog.class.getName())
					.log(Level.SEVERE, null, ex);
		}
		finally
		{
			try {
				if (bufWrite != null) {
					bufWrite.close();
				}
			}
			catch (IOException e) {
				Logger.getLogger(FukuSysKinkiLog.class.getName())
						.log(Level.SEVERE, null, e);
			}
		}
	}

	/**
	 * 日付文字列の取得
	 */
	private static String getDateString() {
		Calendar cal = Calendar.getInstance();

		// 現在の日付を文字列にする
		return HukuyakuDBUtil.dateToString(cal.getTime(), "");
	}

}
