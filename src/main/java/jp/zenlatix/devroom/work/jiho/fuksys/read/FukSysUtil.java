/*
 * Static helpers used when reading the linked-system data. They translate layout numbers, look up
 * treatment names and user settings through the DAOs, and parse eight-digit dates. They also cut,
 * pad or reformat numeric text to fixed widths. Number checks and conversions come from the
 * inherited HukuyakuUtil helpers (canToInt, strToInt, canToFloat, roundDownFloat), so those
 * helpers decide what counts as numeric here. getYouryouHyouki builds per-dose text from a usage
 * id, a total amount and dosage-form settings; idKiriAgeUsage decides round-up and
 * isEmptyYouryouHyouki mirrors its blank case. The only shared static state is a NumberFormat and
 * a debug flag fixed at class load.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.File;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg.FukuSysMainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;

public class FukSysUtil extends HukuyakuUtil
{
	/**
	 * A relative path, so it resolves against the process working directory.
	 */
	private File moveToDir_ = new File("Bstp");

	public static final String HEADER_PT = "PT";
	public static final String HEADER_QT = "QT";
	public static final String HEADER_RT = "RT";
	public static final String HEADER_NP = "NP";
	public static final String HEADER_SP = "SP";
	public static final String HEADER_TP = "TP";
	public static final String HEADER_EG = "EG";
	public static final String HEADER_FG = "FG";
	public static final String HEADER_GG = "GG";
	public static final String HEADER_BR = "BR";
	public static final String HEADER_CR = "CR";
	public static final String HEADER_ER = "ER";
	public static final String HEADER_PO = "PO";
	public static final String HEADER_QO = "QO";
	public static final String HEADER_RO = "RO";

	/**
	 * Exactly eight ASCII or full-width digits. parseDate reads a match as year (4 digits), month
	 * (2) and day (2).
	 */
	public static final Pattern PAT_DATE_8 = Pattern.compile("[0-9０-９]{8}");

	/**
	 * 使用時のヘッダーです。
	 * */
	public static final String HEADER_ST = "ST";
	public static final String HEADER_UP = "UP";

	public static final String HEADER_HG = "HG";
	public static final String HEADER_FR = "FR";

	public static final String[] STRS_EGNORE_HEADER = {HEADER_HG};
	public static final String[] STRS_ST_HEADER = {HEADER_ST, HEADER_UP, HEADER_FR};
	/**
	 * ７桁の診療コードのパターンです。
	 * */
	public static final Pattern PAT_SHINRYOU_CD = Pattern.compile("[0-9０-９]{7}");

	/**
	 * 連動型の剤形番号を服薬の剤形番号に変換します。
	 * 対応しない番号は8になります。
	 * @param fuksysLay 連動型の剤形番号
	 * @return 服薬の剤形番号
	 * */
	public static int getHukuLayNumber(int fuksysLay)
	{
		// Several inputs share an output: 1, 9 and any unlisted value give 8, and 2 and 3 both
		// give 2. The result therefore cannot be mapped back to the input.
		if (fuksysLay == 1)
			return 8;
		else if (fuksysLay == 2)
			return 2;
		else if (fuksysLay == 3)
			return 2;
		else if (fuksysLay == 4)
			return 6;
		else if (fuksysLay == 5)
			return 9;
		else if (fuksysLay == 6)
			return 7;
		else if (fuksysLay == 7)
			return 5;
		else if (fuksysLay == 8)
			return 10;
		else if (fuksysLay == 9)
			return 8;
		else if (fuksysLay == 10)
			return 11;
		else if (fuksysLay == 11)
			return 12;
		else if (fuksysLay == 12)
			return 13;
		else
			return 8;
	}

	/**
	 * 診療の名前を診療コードから探します。
	 * */
	public static String getShinryouName(String sihnryouCD)
	{
		// A missing row and a SQLException both yield "", so callers cannot tell an unknown code
		// from a database failure. The error is logged under ReadFile's logger name.
		try
		{
			ShinryouBean shinryo = ShinryouDAO.select(sihnryouCD);

			if (shinryo == null)
				return "";

			return shinryo.getName();
		}
		catch (SQLException ex)
		{
			Logger.getLogger(ReadFile.class.getName())
					.log(
					Level.SEVERE, null, ex);
		}

		return "";
	}

	public static Date parseDate(String text)
	{
		Calendar cal = Calendar.getInstance();
		// Clearing resets every field, so text that does not match yields the calendar's cleared
		// epoch time rather than the current time.
		cal.clear();

		if (PAT_DATE_8.matcher(text).matches())
		{
			// Full-width digits pass the pattern, so the text goes through multiAlphabetToAscii
			// before the substrings are parsed. Calendar is lenient by default, so a month of 13
			// rolls into the next year instead of failing.
			text = ReadSeihin.multiAlphabetToAscii(text);
			cal.set(
					/* year */Integer.parseInt(text.substring(0, 4)),
					/* month(0-11) */Integer.parseInt(text.substring(4, 6)) - 1,
					/* date */Integer.parseInt(text.substring(6)));

		}

		return new Date(cal.getTimeInMillis());
	}

	public static String subsub(String text, int len)
	{
		// Shorter text is returned unchanged; text must not be null.
		if (text.length() > len)
		{
			text = text.substring(0, len);
		}

		return text;
	}

	/**
	 * 末尾が小数点なら0を補います。
	 * */
	public static String subsubQt(String text, int len)
	{
		// Truncation can leave a trailing point: "12.5" with len 3 becomes "12." and then "12.0".
		text = subsub(text, len);

		if (text.endsWith("."))
			text = text + "0";

		return text;
	}

	public static String subsubWithPoint(String text, int len)
	{
		if (text.length() > len)
		{
			String temp = text.substring(0, len);

			// When the text contains any point, ASCII or full-width, one extra character is kept
			// to make room for it, so "12.345" with len 4 becomes "12.34".
			if (text.contains(".") || text.contains("．"))
				temp = text.substring(0, len + 1);

			text = temp;
		}

		// A trailing point is dropped, e.g. "123.4" with len 3 becomes "123." and then "123".
		if (text.endsWith(".") || text.endsWith("．"))
			return text.substring(0, text.length() - 1);

		return text;
	}

	public static String subsubInt(String text, int len)
	{
		if (text.length() > len)
			text = text.substring(0, len);

		// The truncated text is re-rendered through strToInt, so the result is a plain decimal
		// number. Anything canToInt rejects gives "0".
		if (canToInt(text))
			return Integer.toString(strToInt(text));

		return "0";
	}

	public static String subsubFloat(String text, int len)
	{
		if (canToFloat(text))
		{
			text = ReadSeihin.multiAlphabetToAscii(text);

			String bef = "";
			String aft = "";

			// Full-width points are normalised so that a single indexOf finds the split position.
			text = text.replace("．", ".");

			if (text.contains("."))
			{
				int pos = text.indexOf(".");
				bef = text.substring(0, pos);
				aft = text.substring(pos + 1);

				// The fraction is cut, not rounded, to two digits, and the integer part is cut to
				// its first len digits: "123.456" with len 2 gives "12.45".
				if (aft.length() > 2)
				{
					aft = aft.substring(0, 2);
				}

				if (bef.length() > len)
				{
					bef = bef.substring(0, len);
				}

				return bef + "." + aft;
			}
			else
			{
				bef = text;

				if (bef.length() > len)
				{
					bef = bef.substring(0, len);
				}

				return bef;
			}

		}

		return "0";
	}

	public static String getTrancate3TextAfter(String text, int len)
	{
		String result = text;

		if (text == null)
			return "";

		if (text.length() > len)
		{
			// Keeps the last len characters, e.g. "12345" with len 3 gives "345".
			result = text.substring(text.length() - len, text.length());
		}

		return result;
	}

	/**
	 * 小数点以下を2桁に切り捨て、整数部を後ろ3桁に切り詰めます。
	 * */
	public static String getTrancate3TextAfterFloat(String text, int len)
	{
		if (text == null || text.length() == 0)
			return "";

		// Integers keep their last len characters. The float path ignores len and always keeps the
		// last three integer digits.
		if (canToInt(text))
			return getTrancate3TextAfter(text, len);
		else if (canToFloat(text))
		{
			Float fTemp = roundDownFloat(strToFloat(text), 2);

			if (fTemp == null)
				fTemp = 0.0f;

			float f = fTemp;

			// If rounding down gives 1234.56, Float.toString yields "1234.56", which is split at
			// the point and returned as "234.56".
			text = Float.toString(f);
			String[] strs = new String[2];

			int pos = text.indexOf(".");

			if (pos > 0 && pos != text.length() - 1)
			{
				strs[0] = text.substring(0, pos);
				strs[1] = text.substring(pos + 1);
			}
			else
			{
				strs[0] = text;
				strs[1] = "";
			}

			strs[0] = getTrancate3TextAfter(strs[0], 3);
			strs[1] = getTrancateText(strs[1], 2);

			if (strs[1].length() > 0)
				return strs[0] + "." + strs[1];
			else
				return strs[0];

		}
		return getTrancate3TextAfter(text, len);
	}

	public static boolean isFilSepTab(boolean isCyuusya)
	{
		try
		{
			UserEstablishBean ue = UserEstablishDAO.select();

			// sep is read as two flags: sep % 2 for the non-injection case and sep / 2 == 1 (sep 2
			// or 3) for injection. A set flag makes the result false. E.g. sep 1 gives true for
			// injection and false otherwise, and sep 4 or more gives true for injection.
			int sep = ue.getSeparate();

			if (isCyuusya)
				return !((sep / 2) == 1);
			else
				return !((sep % 2) == 1);
		}
		catch (SQLException ex)
		{
			Logger.getLogger(FukSysUtil.class.getName()).log(
					Level.SEVERE, null, ex);
		}

		// A database error also gives false.
		return false;
	}

	public static List<Boolean> parseInjLayout(int layout)
	{
		List<Boolean> blList = new ArrayList<Boolean>();

		// Element i holds bit 2^i of layout, for bits 0 to 9, so 5 gives true, false, true and
		// then seven false values. Higher bits are ignored.
		blList.add((layout & 1) > 0);
		blList.add((layout & 2) > 0);
		blList.add((layout & 4) > 0);
		blList.add((layout & 8) > 0);
		blList.add((layout & 16) > 0);
		blList.add((layout & 32) > 0);
		blList.add((layout & 64) > 0);
		blList.add((layout & 128) > 0);
		blList.add((layout & 256) > 0);
		blList.add((layout & 512) > 0);

		return blList;
	}

	public static String getSpecifyLengthString(String text, int len)
	{
		if (text == null)
			text = "";

		// Left-pads with zeros, then keeps the last len characters. "42" with len 5 gives "00042",
		// "123456" with len 4 gives "3456", and null gives len zeros.
		while (text.length() < len)
			text = "0" + text;

		if (text.length() > len)
		{
			text = text.substring(text.length() - len, text.length());
		}

		return text;
	}

	/**
	 * Shared formatter for dose amounts. It prints at most two fraction digits with no forced
	 * trailing zeros, using the default locale's symbols.
	 */
	private static final NumberFormat NUM_FORMAT;
	static
	{
		NUM_FORMAT = NumberFormat.getInstance();
		NUM_FORMAT.setMinimumFractionDigits(0);
		NUM_FORMAT.setMaximumFractionDigits(2);
	}

	public static String getYouryouHyouki(UsageBean bean, float youryou, String zaikei, Fukusyszaikei zai)
	{
		if (youryou <= 0)
			return "";

		// bean and its id must be non-null, because the id is read before any null check.
		String id = bean.getIdUsage();
		String head = (id.length() > 0) ? id.substring(0, 1).toUpperCase() : "";

		int num = 0;

		// num is the divisor per dose. For A or C it is the two digits after the letter ("A03..."
		// gives 3), or 1 when those digits are absent, zero or not numeric.
		if (head.equals("A") || head.equals("C"))
		{
			if (id.length() > 2)
			{
				if (canToInt(id.substring(1, 3)))
					num = strToInt(id.substring(1, 3));
			}

			if (num == 0)
				num = 1;
		}
		else if (head.equals("B")
				|| head.equals("D")
				|| head.equals("Z")
				|| head.equals("E"))
		{
			num = 1;
		}
		else
		{
			// A digit head is used as the count itself, with 0 becoming 1. Any other head leaves
			// num at 0, so f stays 0 and the amount prints as "0".
			if (canToInt(head))
			{
				num = strToInt(head);
				if (num == 0)
					num = 1;
			}
		}

		if (num < 0)
			num = 0;

		float f = num;
		if (num > 0)
			f = youryou / (float) num;

		String strResult = "";
		boolean isKiriage = false;

		// Round up only when the dosage form has a positive kiriage value and idKiriAgeUsage
		// accepts the usage id.
		if (zai != null)
			isKiriage = zai.getKiriage() != null && zai.getKiriage().intValue() > 0;

		if (bean != null && isKiriage)
			isKiriage = idKiriAgeUsage(bean.getIdUsage());

		// E.g. youryou 2 and num 3 give f of about 0.667. Without round-up it becomes "0.66"; with
		// round-up it becomes "1".
		if (!isKiriage && (f % 1) > 0)	// 小数点第2位までで切捨て
		{
			f = roundDownFloat(f, 2);
			strResult = NUM_FORMAT.format(f);
		}
		else if (isKiriage)
		{
			// 切り上げ
			int temp = (int) f;

			if (temp < f)
				temp++;

			strResult = Integer.toString(temp);
		}
		else
		{
			strResult = Integer.toString((int) f);
		}

		// X, V and W heads print nothing, and B and E omit the per-dose prefix.
		if (head.equals("X") || head.equals("V") || head.equals("W"))
		{
			return "";
		}
		else if (head.equals("B") || head.equals("E"))
		{
			return strResult + " " + zaikei;
		}
		else
		{
			return "１回 " + strResult + " " + zaikei;
		}
	}

	public static boolean idKiriAgeUsage(String idUsage)
	{
		boolean isKiriage = true;

		// Round-up is allowed only for ids that start with 1 to 9, A or C (case-insensitive) and
		// do not end in "00". Null and empty ids never allow it.
		if (idUsage == null)
		{
			isKiriage = false;
		}
		else if (idUsage.length() == 0)
		{
			isKiriage = false;
		}

		if (idUsage == null || idUsage.endsWith("00"))
		{
			isKiriage = false;
		}
		else if (idUsage.length() > 0)
		{
			char ch = Character.toUpperCase(idUsage.charAt(0));

			if (('1' <= ch && '9' >= ch) || ch == 'A' || ch == 'C')
			{
			}
			else
			{
				isKiriage = false;
			}
		}

		return isKiriage;
	}

	public static boolean isEmptyYouryouHyouki(UsageBean bean)
	{
		if (bean == null)
			return false;

		String id = bean.getIdUsage();
		// Same X, V and W test as the blank case in getYouryouHyouki; the id must be non-null.
		String head = (id.length() > 0) ? id.substring(0, 1).toUpperCase() : "";

		return (head.equals("X") || head.equals("V") || head.equals("W"));
	}

	/**
	 * Read once at class load; setting the my.debug system property to any value enables it.
	 */
	public static final boolean isDebug =
			System.getProperty("my.debug") != null;

	public static void debugPrintln(Object obj)
	{
		// Logged at CONFIG, so the logger and handler levels must also allow CONFIG for any output
		// to appear.
		if (isDebug)
			Logger.getLogger(FukSysUtil.class.getName()).log(
					Level.CONFIG, objToString(obj));
	}

	/**
	 * 返り値がtrueの場合はメインメニュー以外に表示中の内部フレームがない
	 * 返り値がfalseの場合はメインメニュー以外の内部フレームが表示されている、
	 * もしくは内部フレームが1つもない
	 *
	 * @param desktop
	 * @return
	 */
	public static boolean isUnvisibleExceptMainMenu(JDesktopPane desktop)
	{
		boolean result = true;

		// A null desktop is treated like an empty one and returns false.
		if (desktop == null)
			return false;

		final JInternalFrame[] childlen = desktop.getAllFrames();

		if (childlen == null || childlen.length == 0)
			return false;

		for (int i = 0; i < childlen.length; i++)
		{
			// Main menu frames are skipped whatever their visibility.
			if (childlen[i] instanceof FukuSysMainMenuIFrame)
				continue;

			if (childlen[i] != null && childlen[i].isVisible())
			{
				result = false;
				break;
			}
		}

		return result;
	}
	
	public static int getFixedFukintou(Hukuyaku huk)
	{
		if (huk == null)
			return 0;

		// Both a null record and a null flag read as 0.
		Integer flag = huk.getFukintou();

		if (flag == null)
			return 0;
		else
			return flag.intValue();
	}

	public static String[] getFukintouTyouzaiNissuu(String Tyouzainissuu)
	{
		String[] result = {"", ""};

		if (Tyouzainissuu == null || Tyouzainissuu.length() <= 0)
		{
			return result;
		}

		// Splits a day count into a number and the "日分" suffix. An integer such as "14" gets the
		// suffix added, and "14日分" splits into "14" and "日分". "日分" alone fills only the suffix,
		// and other text goes wholly into the first slot.
		if (canToInt(Tyouzainissuu))
		{
			result[0] = objToString(Tyouzainissuu);
			result[1] = "日分";
		}
		else if (Tyouzainissuu.length() >= 2)
		{
			if (Tyouzainissuu.length() == 2)
			{
				if ("日分".equals(Tyouzainissuu))
				{
					result[1] = Tyouzainissuu;
				}
				else
				{
					result[0] = Tyouzainissuu;
				}
			}
			else
			{
				String before = Tyouzainissuu.substring(
						0, Tyouzainissuu.length() - 2);
				String after = Tyouzainissuu.substring(
						Tyouzainissuu.length() - 2, Tyouzainissuu.length());

				// 末尾2文字とそれ以前に分ける
				if ("日分".equals(after))
				{
					result[0] = before;
					result[1] = after;
				}
				else
				{
					result[0] = Tyouzainissuu;
				}
			}
		}
		else
		{
			result[0] = objToString(Tyouzainissuu);
		}

		return result;
	}
}
