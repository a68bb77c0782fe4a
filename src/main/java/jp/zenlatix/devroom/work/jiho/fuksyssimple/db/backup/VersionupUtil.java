/*
 * Static helpers for the version-up importers. They cover normalising treatment codes, pulling
 * digits out of text, truncating strings, checking directories, remapping an interaction flag and
 * matching install-directory names.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.File;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;

public class VersionupUtil {
	
	public static String toShinryouCodeSevenLength(String shinryouCode) {
		if (shinryouCode == null || shinryouCode.length() == 0) {
			return shinryouCode;
		}

		String result = "";
		// Codes of 8 or more characters keep only their last 7, so "12345678" becomes "2345678".
		// Shorter codes are kept whole. Either result then goes through shinryouCodeCheck.
		if (shinryouCode.length() >= 8) {
			result = shinryouCode.substring(shinryouCode.length() - 7,
					shinryouCode.length());
		} else {
			result = shinryouCode;
		}
		result = CreateShinryouList.shinryouCodeCheck(result);
		
		return result;

	}
	
	/**
	 * Keeps each character that HukuyakuUtil.canToInt accepts and parses what remains, so "A1-2b3"
	 * gives 123. Null input, or input with no digits, gives 0.
	 */
	public static int getJustNumberFromString(String str) {
		StringBuffer buf = new StringBuffer();
		if (str == null) {
			return 0;
		}
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (HukuyakuUtil.canToInt(String.valueOf(ch))) {
				buf.append(ch);
			}
		}
		if(buf.length() <= 0) {
			return 0;
		}
		return Integer.parseInt(buf.toString());
	}

	/**
	 * Length is counted in Java chars, not bytes. Null input returns an empty string rather than
	 * null.
	 */
	public static String getTrancateText(String str, int length) {
		if(str == null) {
			return "";
		}
		if(str.length() > length) {
			return str.substring(0, length);
		}
		return str;
	}
	
	public static boolean isExistsDirectory(File path) {
		boolean result = false;
		if (path == null) {
			return false;
		}
		if (path.exists() && path.isDirectory()) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	
	/**
	 * Maps old flag values to new ones: 0 becomes -1, 2 becomes 0, 1 stays 1 and 4 becomes 2. Any
	 * other number, or non-numeric text, yields -1.
	 */
	public static int parseYakuzaiSougoSayouFlag(String oldFlag) {
		int flag = -1;
		if (!HukuyakuUtil.canToInt(oldFlag)) {
			flag = -1;
		} else {
			int num = HukuyakuUtil.objToInt(oldFlag);
			if (num == 0) {
				flag = -1;
			} else if (num == 2) {
				flag = 0;
			} else if (num == 1) {
				flag = 1;
			} else if (num == 4) {
				flag = 2;
			}
		}
		return flag;
	}
	
	
	/**
	 * True only when the whole name matches one of the four install-directory patterns in
	 * FukuSysVersionup. Null gives false.
	 */
	public static boolean checkVersionupDir(String dir) {
		boolean result = false;
		if(dir == null) {
			result = false;
		} else {
			if(FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME_MAC.matcher(dir).matches() ||
				FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME.matcher(dir).matches() ||
				FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME_JSET.matcher(dir).matches() ||
				FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME_UPDATE.matcher(dir).matches()) {
				result = true;
			}
		}
		return result;
	}
	
}
