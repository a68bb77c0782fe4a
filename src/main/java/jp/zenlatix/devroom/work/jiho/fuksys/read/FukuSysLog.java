/*
 * Appends timestamped text entries to one of four log files in the working directory, chosen by
 * the kind code passed to log. A single lazily created instance serves all callers. log is
 * synchronized on that instance, so entries from different threads do not interleave.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FukuSysLog
{

	// ログの種別
	public static final int IT_RACE_MEDICINE_ERROR = 1;
	/**
	 * Any value other than 1, 3 or 4, including this one, writes to 連動型log.txt.
	 */
	public static final int IT_RACE_FUKUSYS_LOG = 2;
	public static final int IT_RACE_FUKUSYS_ERROR = 3;
	public static final int IT_RACE_FUKUSYS_KINKI = 4;

	/**
	 * Relative names, resolved against the process working directory.
	 */
	private File fuksysError = new File("連動型エラー.txt");
	private File fuksysLog = new File("連動型log.txt");
	private File medicineError = new File("薬剤エラー.txt");
	private File kinkiLog = new File("禁忌症.txt");

	private FukuSysLog()
	{

	}

	private static FukuSysLog own_ = null;

	/** インスタンスを得ます。　*/
	public static synchronized FukuSysLog getInstance()
	{
		if (own_ == null)
			own_ = new FukuSysLog();

		return own_;
	}

	/** ログに書き込みます。 */
	public synchronized void log(String text, int race)
	{
		BufferedWriter bufWrite = null;

		try
		{
			if (race == IT_RACE_MEDICINE_ERROR)
			{
				// If the path exists but is not a regular file, createNewFile does nothing and the
				// FileWriter fails with an IOException, which is logged.
				if (!isExistFile(medicineError))
					medicineError.createNewFile();

				bufWrite = new BufferedWriter(
						new FileWriter(medicineError, true));
			}
			else if (race == IT_RACE_FUKUSYS_ERROR)
			{
				if (!isExistFile(fuksysError))
					fuksysError.createNewFile();

				bufWrite = new BufferedWriter(
						new FileWriter(fuksysError, true));
			}
			else if (race == IT_RACE_FUKUSYS_KINKI)
			{
				if (!isExistFile(kinkiLog))
					kinkiLog.createNewFile();

				bufWrite = new BufferedWriter(
						new FileWriter(kinkiLog, true));
			}
			else
			{
				if (!isExistFile(fuksysLog))
					fuksysLog.createNewFile();

				bufWrite = new BufferedWriter(
						new FileWriter(fuksysLog, true));
			}

			// Each entry is a blank line, then the timestamp, then the text with line ends
			// converted to CRLF. No newline follows the text.
			bufWrite.newLine();
			bufWrite.write(getTimeString());
			bufWrite.newLine();
			bufWrite.write(text.replaceAll("\r", "").replaceAll("\n", "\r\n"));

		} catch (IOException ex)
		{
			Logger.getLogger(FukuSysLog.class.getName())
					.log(Level.SEVERE, null, ex);
		}
		finally
		{
			try
			{
				// Flush and close happen in finally, so the file handle is released even when a
				// write throws.
				if (bufWrite != null)
				{
					bufWrite.flush();
					bufWrite.close();
				}
			} catch (IOException ex)
			{
				Logger.getLogger(FukuSysLog.class.getName())
						.log(Level.SEVERE, null, ex);
			}
		}
	}

	public static String getTimeString()
	{
		Calendar cal = Calendar.getInstance();

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);

		// Time fields are zero-padded to two digits but month and day are not. 9:05:03 on day 7 of
		// month 3 gives the year followed by "/3/7 09:05:03" and two trailing spaces.
		String time = padding0(hour) + ":" + padding0(min) + ":" + padding0(sec) + "  ";

		return cal.get(Calendar.YEAR) + "/"
				+ (cal.get(Calendar.MONTH) + 1) + "/"
				+ cal.get(Calendar.DAY_OF_MONTH)
				+ " " + time;
	}

	private boolean isExistFile(File path)
	{
		boolean result = false;

		if (path == null)
			return false;

		if (path.exists() && path.isFile())
			result = true;
		else
			result = false;

		return result;
	}

	private static String padding0(int time)
	{
		// Only single digits get a leading zero, e.g. 5 gives "05" and 12 gives "12".
		if (time < 10)
			return "0" + time;

		return "" + time;
	}
}
