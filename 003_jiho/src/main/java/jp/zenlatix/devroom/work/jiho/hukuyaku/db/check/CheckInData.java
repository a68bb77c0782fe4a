/*
 * Checks each bundled data file against per-column byte limits and prints every problem to
 * standard error. Files are read as classpath resources in MS932, one for each index of
 * STRS_FILENAMES. That same index selects the column limits in ITS_LENS, the conversion flags in
 * BLS_LENS and the tab flag in BLS_ISTAB, so the four arrays must stay in the same order. Each
 * line is split by ReadSeihin.parseCsvStr, flagged columns are converted by
 * ReadSeihin.multiAlphabetToAscii, and each column's size is measured with Validate.countByte.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.check;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

/**
 *
 * 禁忌や成分、薬効などのデータをチェックする。
 *
 */
public class CheckInData {

	/** csvファイルがあるパス */
	public static final String STR_K3PATH = "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/";

	/**
	 * Resource file names; each is appended to STR_K3PATH, and their order in STRS_FILENAMES
	 * defines the index used by the other per-file arrays.
	 */
	public static String STR_FILE_KINKI = "kinkisyo.k3";
	public static String STR_FILE_SEIHIN = "seihin.k3";
	public static String STR_FILE_SUITEI = "suitei.k3";
	public static String STR_FILE_YJHA = "YJHA.k3";
	public static String STR_FILE_YJHS = "YJHS.k3";
	public static String STR_FILE_RIYUU = "理由.k3";
	public static String STR_FILE_SOUMAS = "相マス.k3";
	public static String STR_FILE_YAKUZAI2 = "薬剤2.TXT";
	public static String STR_FILE_YAKUZAIEI = "薬剤英名.k3";
	public static String STR_FILE_FUKUTBL = "FUKUtbl.txt";
	public static String STR_FILE_JIKAKU = "JIKAKU.txt";
	public static String STR_FILE_KOMOFUKU = "KOMOFUKU.k3";
	public static String STR_FILE_ZAIKEI = "剤形.TXT";
	public static String STR_FILE_YOUJI = "用時.txt";
	public static String STR_FILE_YOUHOU = "用法用量.TXT";
	public static String STR_FILE_SHINRYOU = "診療科.TXT";

	/**
	 * Maximum byte count for each column position, where 0 turns the check off for that column;
	 * for example, kinkisyo allows 16 bytes in column 0 and 12 in column 1. A line must have at
	 * least as many columns as this array has entries.
	 */
	private static int[] ITS_KINKI_LEN = { 16, 12 };
	private static int[] ITS_SEIHIN_LEN = { 12, 7, 80, 80, 80, 40, 0, 16, 60, 50, 80, 0, 128, 128, 80, 0, 0, 8, 128 };
	private static int[] ITS_SUITEI_LEN = { 12, 0 };
	private static int[] ITS_YJHA_LEN = { 12, 126, 126, 126, 126, 256 };
	private static int[] ITS_YJHS_LEN = { 12, 4096, 4096 };
	private static int[] ITS_RIYUU_LEN = { 4, 512 };
	private static int[] ITS_SOUMAS_LEN = { 5, 8, 80 };
	private static int[] ITS_YAKUZAI2_LEN = { 12, 7, 1, 1, 1, 1, 1, 1, 1, 1, 120, 240 };
	private static int[] ITS_YAKUZAIEI_LEN = { 12, 80, 40, 128, 80, 16 };
	private static int[] ITS_FUKUTBL_LEN = { 4, 4096, 1024 };
	private static int[] ITS_JIKAKU_LEN = { 4, 1024 };
	private static int[] ITS_KOMOFUKU_LEN = { 12, 4 };
	private static int[] ITS_ZAIKEI_LEN = { 10, 20, 0 };
	private static int[] ITS_YOUJI_LEN = { 4, 1, 1 };
	private static int[] ITS_YOUHOU_LEN = { 4, 10, 2, 0, 42, 5, 5, 5, 5, 0, 0, 5, 128 };
	private static int[] ITS_SHINRYOU_LEN = { 7, 64, 10, 40 };

	/** trueの列は全角英数を半角に変換してからバイト数を数える */
	private static boolean[] BLS_KINKI_LEN = { true, false };
	/**
	 * Each flag array is read at the same column indexes as its matching length array, so it needs
	 * at least that many entries; any entries past that length are never read.
	 */
	private static boolean[] BLS_SEIHIN_LEN = { true, true, true, false, true, false, true, false, true, false, true,
			false, true, true, false, false, false, false, false };
	private static boolean[] BLS_SUITEI_LEN = { false, false };
	private static boolean[] BLS_YJHA_LEN = { true, false, false, false, false, false };
	private static boolean[] BLS_YJHS_LEN = { true, false, false };
	private static boolean[] BLS_RIYUU_LEN = { true, false };
	private static boolean[] BLS_SOUMAS_LEN = { true, true, false, false };
	private static boolean[] BLS_YAKUZAI2_LEN = { true, true, true, true, true, true, true, true, true, true, false,
			false };
	private static boolean[] BLS_YAKUZAIEI_LEN = { true, true, true, true, true, true };
	private static boolean[] BLS_FUKUTBL_LEN = { true, false, false };
	private static boolean[] BLS_JIKAKU_LEN = { true, false };
	private static boolean[] BLS_KOMOFUKU_LEN = { true, true };
	private static boolean[] BLS_ZAIKEI_LEN = { false, false, false };
	private static boolean[] BLS_YOUJI_LEN = { false, false, false };
	private static boolean[] BLS_YOUHOU_LEN = { false, false, false, false, false, false, false, false, false, false,
			false, false, false };
	private static boolean[] BLS_SHINRYOU_LEN = { false, false, false, false };

	/**
	 * ファイルの一覧。
	 */
	public static final String[] STRS_FILENAMES = { STR_FILE_KINKI, STR_FILE_SEIHIN, STR_FILE_SUITEI, STR_FILE_YJHA,
			STR_FILE_YJHS, STR_FILE_RIYUU, STR_FILE_SOUMAS, STR_FILE_YAKUZAI2, STR_FILE_YAKUZAIEI, STR_FILE_FUKUTBL,
			STR_FILE_JIKAKU, STR_FILE_KOMOFUKU, STR_FILE_ZAIKEI, STR_FILE_YOUJI, STR_FILE_YOUHOU, STR_FILE_SHINRYOU };

	/** ファイルごとの長さ */
	public static final int[][] ITS_LENS = { ITS_KINKI_LEN, ITS_SEIHIN_LEN, ITS_SUITEI_LEN, ITS_YJHA_LEN, ITS_YJHS_LEN,
			ITS_RIYUU_LEN, ITS_SOUMAS_LEN, ITS_YAKUZAI2_LEN, ITS_YAKUZAIEI_LEN, ITS_FUKUTBL_LEN, ITS_JIKAKU_LEN,
			ITS_KOMOFUKU_LEN, ITS_ZAIKEI_LEN, ITS_YOUJI_LEN, ITS_YOUHOU_LEN, ITS_SHINRYOU_LEN };
	/** ファイルごとのバイトかハーフか */
	public static final boolean[][] BLS_LENS = { BLS_KINKI_LEN, BLS_SEIHIN_LEN, BLS_SUITEI_LEN, BLS_YJHA_LEN,
			BLS_YJHS_LEN, BLS_RIYUU_LEN, BLS_SOUMAS_LEN, BLS_YAKUZAI2_LEN, BLS_YAKUZAIEI_LEN, BLS_FUKUTBL_LEN,
			BLS_JIKAKU_LEN, BLS_KOMOFUKU_LEN, BLS_ZAIKEI_LEN, BLS_YOUJI_LEN, BLS_YOUHOU_LEN, BLS_SHINRYOU_LEN };
	/** ファイルごとのタブ区切りかどうかフラグ */
	public static final boolean[] BLS_ISTAB = { false, false, false, false, false, false, false, true, false, true, false,
			false, true, true, true, true };

	/**
	 * Checks the files one after another; a missing resource or a read error is logged and the
	 * loop goes on to the next file.
	 */
	public void check() {

		for (int i = 0; i < STRS_FILENAMES.length; i++) {
			String fileName = STRS_FILENAMES[i];
			int[] ilens = ITS_LENS[i];
			boolean[] blens = BLS_LENS[i];

			BufferedReader br = null;
			try {
				// The leading slash in STR_K3PATH makes the lookup relative to the classpath root;
				// getResourceAsStream returns null for a missing resource instead of throwing,
				// hence the explicit exception.
				InputStream is = getClass().getResourceAsStream(STR_K3PATH + fileName);
				if (is == null) {
					throw new FileNotFoundException(STR_K3PATH + fileName);
				}
				br = new BufferedReader(new InputStreamReader(is, "MS932"));
				String temp = null;
				// Line numbers start at 1, so the numbers in messages match physical lines in the
				// file.
				int line = 1;

				while ((temp = br.readLine()) != null) {
					// A line holding only the U+001A control character is skipped but still
					// counted.
					if (temp.length() == 1) {
						if (temp.charAt(0) == '\u001A') {
							line++;
							continue;
						}
					}
					if (fileName.equals(STR_FILE_KOMOFUKU)) {
						// 全角カンマを半角にし、ダブルクォートを除く
						temp = temp.replaceAll("，", ",");
						temp = temp.replaceAll("\"", "");
					}

					String[] strs = ReadSeihin.parseCsvStr(temp, BLS_ISTAB[i]);
					// With too few columns, the length checks are skipped for that line; extra
					// columns are accepted and ignored.
					if (strs.length < ilens.length) {
						System.err.println(fileName + " : " + line
								+ "行目 : カラム数が足りません : " + strs.length + " - " + Arrays.toString(strs));
					} else {
						for (int j = 0; j < ilens.length; j++) {
							int len = ilens[j];
							if (len != 0) {
								String col = strs[j];
								// When the flag is set, full-width alphanumerics are converted
								// before counting, so the limit applies to the converted text; the
								// message still prints the unconverted strs[j].
								if (blens[j]) {
									col = ReadSeihin.multiAlphabetToAscii(col, false);
								}
								// Only a count above the limit is reported: with a limit of 12, 12
								// bytes passes and 13 is reported. These messages identify the
								// line by its first column, not by its line number.
								int tempLen = Validate.countByte(col);
								if (len < tempLen) {
									System.err.println(fileName + " - " + strs[0] + " : カラム長が長過ぎます : " +
											j + " : len : " + len + " : tmpLen : " + tempLen +
											" - " + strs[j] + ": colLen :" + col.length());
								}
							}
						}
					}
					line ++;
				}
			} catch (IOException ex) {
				Logger.getLogger(CheckInData.class
						.getName()).log(Level.SEVERE, null, ex);
			} finally {
				// This runs after both success and failure; br is still null when the resource was
				// missing, so in that case there is nothing to close.
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException ex) {
					Logger.getLogger(CheckInData.class
							.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}

	}
	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {

		CheckInData idc = new CheckInData();
		idc.check();
	}
}
