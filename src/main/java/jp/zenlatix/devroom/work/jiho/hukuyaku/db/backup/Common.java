/*
 * Static helpers convert backup and TSV text fields into typed values and back, mostly turning
 * null or empty input into a fixed default such as "0", 0, "", null or false. Line breaks exist in
 * three forms: CRLF in the application, lone CR in backup files and TSV_RETURN_CODE in TSV files,
 * and the decode methods and convertReturnCode translate between them. The string "0000.00.00"
 * means no date in both directions: getDateFormatAsString writes it for null and the 4D date
 * parsers read it back as null. getParseDoubleForYakka builds on the rounded, length-limited text
 * from getParseDoubleYama.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * バックアップデータ変換用の共通処理.
 */
public class Common {
	
	/** TSVファイル取込・出力時の改行コード. */
	public static final String TSV_RETURN_CODE = "ﾗCR";

	/** アプリ上の改行コード. */
	public static final String APP_RETURN_CODE = "\r\n";
	
	/** バックアップファイル上の改行コード. */
	public static final String BACKUP_RETURN_CODE = "\r";
	
	/** 2011年3月版のバージョン番号. */
	public static final int VERSION_NO_201103 = 100;
	
	/** 日付書式. */
	private static Pattern PAT_DATE = Pattern.compile("([0-9０-９]{4})[年/\\-.]([0-9０-９]{1,2})[月/\\-.]([0-9０-９]{1,2})[日]?");
	
	/** intに変換。ただし、空文字の場合は0を返す。 */
	public static int getParseInt(String str) {
		int num = 0;
		// Null and "" both give 0; any other text must be a valid int, or Integer.parseInt throws
		// NumberFormatException.
		if (!"".equals(str) && str != null)
			num = Integer.parseInt(str);
		return num;
	}
	
	/** longに変換。ただし、空文字の場合は0を返す。 */
	public static long getParseLong(String str) {
		long num = 0;
		if (!"".equals(str) && str != null)
			num = Long.parseLong(str);
		return num;
	}
	
	/** 山勘用float取得処理 */
	public static Float getParseFloatYama(AbstractHukuyakuVersionup logger, String log_title, String str, int length) {
		return getParseDoubleYama(logger, log_title, str, length).floatValue();
	}
	
	/** 山勘用double取得処理 */
	public static Double getParseDoubleYama(AbstractHukuyakuVersionup logger, String log_title, String str, int length) {
		if (str == null || str.length() == 0) {
			return 0d;
		} else {
			// Commas are removed as thousands separators before BigDecimal parses; other
			// non-numeric text makes BigDecimal throw.
			str = str.replace(",", "");
			DecimalFormat df = new DecimalFormat("#.###");
			BigDecimal bd = new BigDecimal(str);
			bd = bd.setScale(2, RoundingMode.HALF_UP);
			// The value is rounded half up to two decimals, then "#.###" prints it without
			// trailing zeros, so "2.50" becomes "2.5".
			String str2 = df.format(bd);
			// Longer text keeps only its rightmost length characters: "1,234.567" with length 3
			// becomes "1234.57" and then ".57", parsed as 0.57; length 0 leaves "", replaced by
			// "0".
			if (length < str2.length()) {
				str2 = str2.substring(str2.length() - length);
				if (str2.length() == 0) {
					str2 = "0";
				}
			}
			// Any change, even pure reformatting such as "2.50" to "2.5", is logged; a null logger
			// turns logging off.
			if (!str.equals(str2) && logger != null) {
				logger.writeLog(log_title, str, str2);
			}
			return Double.parseDouble(str2);
		}
	}

	/** floatに変換。ただし、空文字の場合は0を返す。 */
	public static Float getParseFloat(String str) {
		Float num = 0f;
		if (!"".equals(str) && str != null)
			num = Float.parseFloat(str);
		return num;
	}
	
	/** Date型をyyyy.MM.dd表記の文字列に変換 */
	public static String getDateFormatAsString(Date date) {

		DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		String strDate = "";
		// Null becomes "0000.00.00", which parseDateFrom4D and parseShohouDateFrom4D read back as
		// null.
		if (date == null) {
			strDate = "0000.00.00";
		} else {
			strDate = format.format(date);
		}
		return strDate;
	}

	/** tsv文字列を分解する。 */
	public static String[] parseTabStr(String str) {
		List<String> list = new ArrayList<String>();
		boolean dqFlag = false;
		StringBuffer buf = new StringBuffer();
		// Every tab ends a field, so empty fields survive: "a\t\tb" gives ["a","","b"], a trailing
		// tab adds a trailing "", and "" gives one empty field.
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (!dqFlag && ch == '\t') {
				list.add(buf.toString());
				buf = new StringBuffer();
			} else {
				buf.append(ch);
			}
		}
		list.add(buf.toString());
		
		return list.toArray(new String[0]);
	}
	
	/** stringをbooleanに変換する。Trueはtrue。そうじゃないのはfalse。*/
	public static boolean getBoolean(String str) {
		boolean result;
		// Case is ignored, so "TRUE" counts; null and all other text give false.
		if ("True".equalsIgnoreCase(str)) {
			result = true;
		} else {
			result = false;
		}
		return result;		
	}

	/** objectToString */
	public static String bigIntegerToString(BigInteger num) {
		if (num == null) return "0";
		return num.toString();
	}

	/** objectToString */
	public static String integerToString(Integer num) {
		if (num == null) return "0";
		return num.toString();
	}
	
	/**
	 * stringをintに変換する。 Trueは1。そうじゃないのは0。
	 */
	public static int getBooleanAsInt(String str) {
		int result;
		if ("True".equalsIgnoreCase(str)) {
			result = 1;
		} else {
			result = 0;
		}
		return result;		
	}

	/**
	 * stringをintに変換する。 Trueは1。そうじゃないのは2。
	 */
	public static int getBooleanAsIntTwoMeanFalse(String str) {
		int result;
		if ("True".equalsIgnoreCase(str)) {
			result = 1;
		} else {
			result = 2;
		}
		return result;		
	}
	
	/** boolean->String*/
	public static String booleanToString(boolean bool) {
		String result = "";
		if(bool) result = "True";
		else result = "False";
		return result;
	}

	/** getBigInteger */
	public static BigInteger toBigInteger(String str) {
		BigInteger big;
		if (!"".equals(str) && str != null)
			big = new BigInteger(str);
		else
			big = new BigInteger("0");
		return big;
	}
	
	/** 
	 * フラグ文字を変換 */
	public static String toStringFlag(int intFlag) {
		String result = "";
		if(intFlag==1) result = "True";
		else result = "False";
		return result;
	}
	
	/** String->String*/
	public static String toString(String str) {
		String result = "";
		if(HukuyakuUtil.canToInt(str)) result = HukuyakuUtil.objToString(str);
		else result = "0";
		
		return result;
	}
	
	/** stringをbooleanに変換する。Trueはtrue。そうじゃないのはfalse。*/
	public static boolean toBooleanFlag(String flag) {
		boolean result;
		if("True".equalsIgnoreCase(flag)) result = true;
		else result = false;
		return result;		
	}
	
	/** Float型をString型に変換 */
	public static String floatToString(Float num) {
		String result = "";
		if(num == null) {
			result = "0";
		} else {
			String str = Float.toString(num);
			// Float.toString(3.0f) is "3.0" and becomes "3"; exponent forms such as "1.0E10" do
			// not end in ".0" and stay whole.
			if(str.endsWith(".0")) str = str.substring(0, str.length() - 2);
			result = str;			
		}
		return result;
	}

	/** 日付をフォーマット*/
	public static String dateToString(Date date, String format) {
		// A null date is replaced by the epoch, formatted in the default time zone.
		if(date == null) {
			date = new Date();
			date.setTime(0);
		}
		return new SimpleDateFormat(format).format(date);
	}
	
	/** doubleをStringに*/
	public static String doubleToString(Double num) {
		if(num == null) return "0";
		return num.toString();
	}
	
	/** 末尾の".0"を切り落とす*/
	public static String substringFloat(Float num) {
		// Same trimming as floatToString, but num must be non-null.
		String result = num.toString();
		if(result.endsWith(".0")) {
			return result.substring(0, result.length() - 2);
		} else {
			return result;
		}
	}
	
	/** nullなら""*/
	public static String nullToString(String str){
		if (str == null) {
			str = "";
			return "";
		} else
			return str;
	}
	
	/** nullチェック
	 *  null以外true*/
	public static boolean nullCheck(Object obj) {
		boolean result = true;
		if(obj != null) result = true;
		else result = false;
		return result;
	}
	
	/**nullか空の場合true*/
	public static boolean isNullOrEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		return false;
	}

	/** TSVファイル取込時データ加工用スタブ．
	 * ファイル取込・出力時の ﾗCR をアプリ上の改行コードに変換する.
	 **/
	public static String decodeTsvValueAsToReturnCode(String value) {
		// Null gives "" in all three decode methods; this method and decodeAppValueAsToReturnCode
		// undo each other.
		if (value == null) {
			return "";
		}
		return value.replace(TSV_RETURN_CODE, APP_RETURN_CODE);
	}

	/** TSVファイル取込時データ加工用スタブ．
	 * アプリ上の改行コードを ファイル取込・出力時の ﾗCR に変換する.
	 **/
	public static String decodeAppValueAsToReturnCode(String value) {
		if (value == null) {
			return "";
		}
		return value.replace(APP_RETURN_CODE, TSV_RETURN_CODE);
	}
	
	/** TSVファイル取込時データ加工用スタブ．
	 * backup値をTSVファイル取込時の改行コードに変換する.
	 **/
	public static String decodeBackupValueAsToReturnCode(String value) {
		if (value == null) {
			return "";
		}
		return value.replace(BACKUP_RETURN_CODE, TSV_RETURN_CODE);
	}
	

	/**
	 * 対象のフラグのビットの値が1かどうか判断する。
	 * 
	 * @param flag　対象のフラグ
	 * @param indicator　判断するビット位置（最下位ビットを0とする）
	 */
	public static boolean isBitFlagOn(int flag, int indicator) {
		int base = 1;
		int mask = base << indicator;
		// Flag 5 (binary 101) with indicator 2 gives mask 4 and true, with indicator 1 mask 2 and
		// false; Java uses only the low five bits of a shift count, so indicator 32 tests bit 0.
		if((flag & mask) == mask) return true;
		return false;
	}

	/**
	 * 対象のフラグのビットの値が1かどうか判断し、on：1、off：0を返す。
	 * 
	 * @param flag　対象のフラグ
	 * @param indicator　判断するビット位置（最下位ビットを0とする）
	 */
	public static int getBitFlag(int flag, int indicator) {
		if(isBitFlagOn(flag, indicator)) return 1;
		return 0;
	}
	
	/** 指定した位置の1文字を数値として取得する。
	 * @param str　対象文字列
	 * @param indicator　判断する位置（左から0、1、2・・・の順に）
	 */
	public static int intAt(String str, int indicator) {
		if(isNullOrEmpty(str)) return 0;
		// Positions past the end give 0; intAt("305", 1) is 0, while a non-digit there makes
		// getParseInt throw.
		if(str.length() <= indicator) return 0;
		return getParseInt(str.substring(indicator, indicator + 1));
	}
	
	/** 4D日付型は　0000.00.00　null */
	public static Date parseDateFrom4D(String str) {
		if(str == null) {
			return null;
		}
		if("0000.00.00".equals(str)) {
			return null;
		}

       	return HukuyakuDBUtil.parseDate(str);
	}
	
	/**
	 * 薬価用double取得処理
	 *
	 * @param str　薬価文字列
	 * @return 薬価
	 */
	public static double getParseDoubleForYakka(String str) {
		double yakka = 0d;

		// str must be non-null, since replace runs before any check.
		str = str.replace(",", "");

		//有効桁数を指定
		str = "" + getParseDoubleYama(null, null, str, 10);

		//変換
		double temp = HukuyakuUtil.convertdouble(str);
		if(temp > 0) {
			//銭未満切り捨て
			int num = (int)(temp * 100);
			yakka = ((double)num) / 100d;
			//繰り上がり
			if(temp - yakka > 0.005 && temp - yakka < 0.01) yakka += 0.01d;
		}

		return HukuyakuUtil.roundDownDouble(yakka, 2);
	}
	
	/**
	 * Integerに変換する。nullか空か"0"の場合はnullを返す。
	 */
	public static Integer parseIntegerForMedRadButton(String str) {
		Integer num = null;
		// Only the exact string "0" counts as unset; other text must parse, or Integer.valueOf
		// throws.
		if(str != null && !"".equals(str) && !"0".equals(str)) {
			num = Integer.valueOf(str);
		}
		return num;
	}
	
	/** 数値として扱えない場合は"0"を返す。 */
	public static String toIntString(String str) {
		if(str != null && str.length() > 0) {
			// Text accepted by HukuyakuUtil.canToFloat is returned unchanged, decimals included;
			// the rest becomes "0".
			if(!HukuyakuUtil.canToFloat(str)) str = "0";
			return str;
		} else {
			return "0";
		}
	}

	/**
	 * 改行コードをbackupファイル上の改行コードに揃えてから、TSVファイル取込・出力時の ﾗCR に変換する。
	 */
	public static String convertReturnCode(String value) {
		// CRLF must become CR before lone LFs do, or "\r\n" would turn into "\r\r" and two
		// markers; value must be non-null.
		return decodeBackupValueAsToReturnCode(value.replace(APP_RETURN_CODE, BACKUP_RETURN_CODE)
				.replace("\n", BACKUP_RETURN_CODE));
	}
	
	/** 4D日付型は　0000.00.00　null。nisuu年を加算した日付を返す。 */
	public static Date parseShohouDateFrom4D(String str, int nisuu) {
		if (str == null) {
			return null;
		}
		if ("0000.00.00".equals(str)) {
			return null;
		}

		Matcher mat = PAT_DATE.matcher(str);
		// The whole string must match, e.g. "2011年3月5日" or "2011.03.05"; full-width digits are
		// allowed and Integer.parseInt reads them via Character.digit.
		if (!mat.matches())
			return null;

		Calendar cal = Calendar.getInstance();
		// clear() drops the time of day, giving local midnight; the month is reduced by one
		// because Calendar months start at 0.
		cal.clear();
		cal.set(
				Integer.parseInt(mat.group(1))
				, Integer.parseInt(mat.group(2)) - 1
				, Integer.parseInt(mat.group(3))
				);
		
		// Adding years clamps the day when needed, so "2020/2/29" plus 1 gives 28 February 2021.
		cal.add(Calendar.YEAR, nisuu);
		
		return new Date(cal.getTimeInMillis());
	}
	/**
	 * 4か5がセットされているときに
	 * データを無視する（nullにする）処理
	 * @param no 対象の値
	 */
	public static Integer getSayouNo(Integer no) {
		if(no != null) {
			// Null and every value other than 4 and 5 pass through unchanged.
			if(no == 4 || no == 5) {
				no = null;
			}
		}
		return no;
	}
	
}
