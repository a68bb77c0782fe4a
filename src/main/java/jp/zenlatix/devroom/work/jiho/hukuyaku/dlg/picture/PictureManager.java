/*
 * Finds drug picture files and numbered illustration files on disk for a drug price code (yakkaCD)
 * and opens streams on them. A lazily built singleton holds the user, illustration and product
 * picture directories. In J-SET mode product pictures are read from a directory taken from the
 * init settings; otherwise they come through DecodePictureManager. User pictures are always looked
 * up in Photo1 to Photo6 under the user directory. File lookups zero-pad the code to 12 characters
 * and compare it with file names padded the same way, caching directory listings for non-user
 * folders. A pic3 value packs two slot numbers into decimal digits, which parsePic3 splits and
 * getIsNum, getIS and getIllust resolve.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

/**
 * 薬品画像とイラストのファイル保存場所を管理するクラス<br>
 * <br>
 * 作業ディレクトリ<br>
 * |<br>
 * |―　HTML<br>
 * |　　　　　　　|<br>
 * |　　　　　　　|―　イラスト<br>
 * |<br>
 * |―　fuku<br>
 * <br>
 */
public class PictureManager {
	/**
	 * 検索対象とする画像ファイルの最大サイズ<br>
	 */
	public static final int FILE_SIZE_MAX = 400 * 1024;

    /**
     * Read from the JVM's file.separator property at class load, so paths built here use the
     * running platform's separator.
     */
    public static String STR_FILE_SEP = System.getProperty("file.separator");

	/**
	 * These defaults are relative to the working directory; getInstance makes the user and
	 * illustration directories absolute and, in J-SET mode, replaces the user and product
	 * directories.
	 */
	private File dirUser = new File(".." + STR_FILE_SEP);
	private File dirIllust = new File("." + STR_FILE_SEP + "HTML" + STR_FILE_SEP + "イラスト");
	/**
	 * Product picture directory holding Photo1 to Photo6; replaced in J-SET mode and by
	 * setFukuyakudir, and a change made through the latter empties pathArrayMap.
	 */
	private File dirOrg = new File("." + STR_FILE_SEP + "fuku" + STR_FILE_SEP + "fuku2" + STR_FILE_SEP);
	/**
	 * Never reassigned, so getPicParentDir always returns this relative path.
	 */
	private File dirOrgParent = new File("." + STR_FILE_SEP + "fuku" + STR_FILE_SEP);

	/**
	 * Slot numbers 1 to 6 map to index slot minus 1, e.g. slot 3 searches Photo3.
	 */
	public static final String[] STRS_DIR_NAME = new String[] {"Photo1", "Photo2", "Photo3",
													"Photo4", "Photo5", "Photo6"};
	public static final String ILLUST_DIR_NAME = "HTML\\イラスト";

	/**
	 * Slot number for an illustration: getIS and getIS2 open an illustration for it instead of a
	 * photo, and getIsNum keeps it unchanged.
	 */
	public static final int ILLUST_PIC_NUM = 7;

	/**
	 * Another slot number that getIsNum copies into its result without any file lookup.
	 */
	public static final int BLANK_PIC_NUM = 8;

    /**
     * Accepts any name ending in jpg ignoring case, including names without a dot such as "xjpg";
     * getIllustFiles narrows the result with PAT_ILLUST.
     */
    public static final FileFilter JPG_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
			return pathname.getName().toLowerCase().endsWith("jpg");  //ファイル名がjpgで終わるもの
		}
	};

	/**
	 * シングルトンのインスタンス
	 **/
	private static PictureManager own_ = null;

	/**
	 * Private so that instances are created only by getInstance.
	 */
	private PictureManager() {
	}

	/**
	 * シングルトンのインスタンスを返す
	 * @return インスタンス
	 */
	private synchronized static PictureManager getInstance() {
		// Runs only on the first call; the directories chosen here are not recomputed afterwards,
		// though setFukuyakudir can replace the product directory.
		if (own_ == null) {
			own_ = new PictureManager();
			own_.dirUser = own_.dirUser.getAbsoluteFile();
			own_.dirIllust = own_.dirIllust.getAbsoluteFile();

			if (JSetSetting.isJSet()) {
				//init設定で設定した、画像ディレクトリにする
				try {
					// Fallback product directory, kept if InitSettingDAO.select throws
					// SQLException.
					own_.dirOrg = new File(".." + STR_FILE_SEP);

					InitSettingBean isb
							= InitSettingDAO.select();

					own_.dirOrg = new File(isb.getPathDefaltPictureDir());
				} catch (SQLException ex) {
					// The failure is only logged; the instance is still built with the fallback
					// directory.
					Logger.getLogger(PictureManager.class.getName()).log(Level.SEVERE, null, ex);
				}

				//ユーザー写真ディレクトリの設定
				own_.dirUser = new File("." + STR_FILE_SEP);
			}
			// The directory check runs after the J-SET branch, so it acts on the user directory
			// in use.
			own_.checkUserPicDirAndCreate();
		}

		return own_;
	}

	/**
	 * ユーザー画像のディレクトリにアクセス出来るかどうかのチェック
	 */
	private void checkUserPicDirAndCreate() {
		//ユーザー画像フォルダがないとき
		if (!dirUser.exists()) {
			//create
			if (!dirUser.mkdirs()) {
				// Failure is only printed; getInstance still returns the instance, and searches in
				// this folder then find nothing because its listing is null.
				System.err.println("ユーザー画像フォルダ作成に失敗しました");
				return;
			}
		}
		else {
			//ユーザー画像フォルダがある
			for (int i = 0;i < STRS_DIR_NAME.length;i++) {
				// Runs only when the user folder already existed, so Photo1 to Photo6 are not made
				// in the same call that creates the folder; the first failure ends the loop and
				// leaves later subfolders uncreated.
				String string = STRS_DIR_NAME[i];
	//create
				File temp = new File(dirUser, string);
				if (!temp.exists()) {
					if (!temp.mkdir()) {
						System.err.println("ユーザー画像フォルダ作成に失敗しました");
						return;
					}
				}
			}
		}
	}

	/**
	 * fukuyakudir (Photo1～Photo6がある)のプロパティ
	 *
	 * @param dir fukuyakudir
	 */
	public synchronized static void setFukuyakudir(File dir) {
		// File.equals compares abstract paths, so the same folder given once relative and once
		// absolute counts as a change; the cached listings are dropped whenever the path differs,
		// so the next searches list the folders afresh.
		if (!getInstance().dirOrg.equals(dir)) {
			pathArrayMap.clear();
		}
		
		getInstance().dirOrg = dir;		
	}

	/**
	 * 画像フォルダを返す
	 */
	public static File getPicDir() {
		return getInstance().dirOrg;
	}

	/**
	 * 画像フォルダを含むフォルダを返す
	 */
	public static File getPicParentDir() {
		return getInstance().dirOrgParent;
	}

	/**
	 * ユーザー画像を含むフォルダを返す
	 */
	public static File getUserPicDir() {
		return getInstance().dirUser;
	}

	/**
	 * イラストがあるディレクトリを返す
	 */
	public static File getIllustDir() {
		return getInstance().dirIllust;
	}

	/**
	 * ディレクトリ内から、12桁に0埋めした薬価CDで始まる画像ファイルを探す
	 */
	private synchronized static File search(File dir, String str) {
		// The listing is fetched before the code is checked; a null listing means the folder is
		// missing or unreadable, and for non-user folders that null is cached too.
		String[] strChilds = listFileCache(dir);

		// Left-pads with zeros to 12 characters, e.g. "612" becomes "000000000612"; codes of 12 or
		// more characters are unchanged.
		while(str.length() < 12) {
			str = "0" + str;
		}

		if (strChilds == null) return null;

		// The padded code must be known to SearchSeihin, otherwise no file is returned even if one
		// matches.
		if (!SearchSeihin.isExistYakkaCD(str)) return null;

		for (int i = 0;i < strChilds.length;i++) {
			String path = strChilds[i];

			// Both sides are padded to 12, so "612.JPG" becomes "000000000612.jpg" and matches the
			// code "612"; the comparison is a prefix test that ignores case.
			String temp = adjustFileName(getFileName(path));

			if (temp.toLowerCase().startsWith(str.toLowerCase())) {
				File file = new File(dir, path);

				// A match over FILE_SIZE_MAX (409600 bytes) is skipped and the loop goes on, so a
				// smaller later file with the same prefix can still be returned; the first
				// acceptable one in listing order wins.
				if (file.length() <= FILE_SIZE_MAX) return new File(dir, path);
			}
		}

		return null;
	}

	/**
	 * ユーザー画像以外のディレクトリのファイル一覧のキャッシュ
	 */
	private static Map<File, String[]> pathArrayMap = new HashMap<File, String[]>();

	/**
	 * A folder counts as a user folder when its parent equals dirUser by File path equality. User
	 * folders are listed on every call so newly saved user pictures show up, while other folders
	 * are listed once and then served from pathArrayMap. Only reached through the synchronized
	 * search, which guards the shared map.
	 */
	private static String[] listFileCache(File dir) {
		boolean isUser = (dir.getParentFile() != null)
				&& dir.getParentFile().equals(getInstance().dirUser);

		if (!isUser && pathArrayMap.containsKey(dir)) {
			return pathArrayMap.get(dir);
		}

		// File.list returns bare names, or null when the folder cannot be listed.
		String[] strChilds = dir.list();

		if (!isUser) {
			int count = 0;
			if (strChilds != null) count = strChilds.length;
		}

		if (!isUser) pathArrayMap.put(dir, strChilds);

		return strChilds;
	}

	/**
	 * @param path フルパスかファイル名のみ
	 * @return ファイル名のみ
	 */
	private static String getFileName(String path) {
		// Index 0 is excluded, so a separator only at the start is kept; names from File.list
		// contain no separator and pass through unchanged.
		if (path.lastIndexOf(STR_FILE_SEP) > 0) {
			return path.substring(path.lastIndexOf(STR_FILE_SEP) + 1);
		}
		return path;
	}

	/**
	 * @param name 拡張子付きファイル名
	 * @return ０の揃った名前
	 */
	private static final String adjustFileName(String name) {
		// The first dot splits base and extension, so "12.ab.jpg" becomes "000000000012.jpg"; a
		// name with no dot or starting with a dot is returned unchanged and compared unpadded.
		int pos = name.indexOf(".");

		if (pos > 0) {
			//　.があったとき
			String before = name.substring(0, pos);

			while(before.length() < 12) {
				before = "0" + before;
			}

			// The extension is always replaced by ".jpg", so only the padded base matters to the
			// prefix test in search.
			return before + ".jpg";
		}
		else {
			return name;
		}
	}

	/**
	 * pic3の値からイラストのInputStream取得
	 *
	 * @param illustNo イラスト番号（のBigInteger表現）
	 * @param isPic1 trueなら1枚目、falseなら2枚目
	 * @return InputStream
	 */
	public synchronized static InputStream getIllust(BigInteger illustNo, boolean isPic1) throws IOException {
		// A null number yields null; otherwise the low two decimal digits give the first
		// illustration and the next two the second, e.g. 1203 gives 3 or 12.
		if (illustNo != null) {
			int[] is = parsePic3(illustNo);

            if (isPic1) {
				return getIllust(is[0]);
			}
            else {
				return getIllust(is[1]);
			}
		}

		return null;
	}

	/**
	 * イラストのInputStream取得
	 *
	 * @param no イラストの番号
	 * @return InputStream
	 */
	public synchronized static InputStream getIllust(int no) throws IOException {
		InputStream is = null;

		// Negative numbers, which parsePic3 yields for negative inputs, give null.
		if (no < 0) {
			return null;
		}

		int photoNo = no;

		File file = getIllustFile(photoNo);
				
		// The stream is unbuffered and belongs to the caller, who must close it; null means no
		// illustration file with that number.
		if (file != null && file.exists()) {
			is = new FileInputStream(file);
		}

		return is;
	}

	/**
	 * イラスト番号と一致する番号のファイル名のイラストを返す
	 *
	 * @param illustNo
	 * @return File
	 */
	public static File getIllustFile(int illustNo) {
		File file = null;
		// Files come sorted by number, so when several names parse to the same value, e.g. "7.jpg"
		// and "07.jpg", the one sorted first is returned.
		for (File tempFile : getIllustFiles()) {
			String name = tempFile.getName();

			// The extension is found case-insensitively at the last ".JPG", so "12.Jpg" yields
			// "12", which HukuyakuUtil then checks and parses.
			int last = name.toUpperCase().lastIndexOf(".JPG");

			if (last == -1) {
				continue;
			}

			String str = name.substring(0, last);

			if (HukuyakuUtil.canToInt(str)) {
				int fileNum = HukuyakuUtil.objToInt(str);

				if (illustNo == fileNum) {
					file = tempFile;

					break;
				}
			}
		}
		return file;
	}

	/**
	 * 薬価ＣＤの画像があるかどうか
	 */
	public static boolean isContain(final String yakkaCD) {
		// Returns true at the first folder that yields a file, since || stops evaluating once a
		// test succeeds.
		if (yakkaCD == null || yakkaCD.length() <= 0) return false;

		// J-SET
		if (JSetSetting.isJSet()) {
			// In J-SET mode product folders are searched before user folders, all through the
			// size- and code-checked search.
			if (search(new File(getInstance().dirOrg, STRS_DIR_NAME[0]), yakkaCD) != null
					|| search(new File(getInstance().dirOrg, STRS_DIR_NAME[1]), yakkaCD) != null
					|| search(new File(getInstance().dirOrg, STRS_DIR_NAME[2]), yakkaCD) != null
					|| search(new File(getInstance().dirOrg, STRS_DIR_NAME[3]), yakkaCD) != null
					|| search(new File(getInstance().dirOrg, STRS_DIR_NAME[4]), yakkaCD) != null
					|| search(new File(getInstance().dirOrg, STRS_DIR_NAME[5]), yakkaCD) != null

					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[0]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[1]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[2]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[3]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[4]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[5]), yakkaCD) != null) {
				return true;
			}
		}
		else {
			// Outside J-SET mode, product pictures are checked through DecodePictureManager for
			// slots 1 to 6, and the user folders only if none is found.
			if (DecodePictureManager.getEncodeFile(yakkaCD, 1) != null
					|| DecodePictureManager.getEncodeFile(yakkaCD, 2) != null
					|| DecodePictureManager.getEncodeFile(yakkaCD, 3) != null
					|| DecodePictureManager.getEncodeFile(yakkaCD, 4) != null
					|| DecodePictureManager.getEncodeFile(yakkaCD, 5) != null
					|| DecodePictureManager.getEncodeFile(yakkaCD, 6) != null) {
				return true;
			}

			//ユーザー画像
			if (search(new File(getInstance().dirUser, STRS_DIR_NAME[0]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[1]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[2]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[3]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[4]), yakkaCD) != null
					|| search(new File(getInstance().dirUser, STRS_DIR_NAME[5]), yakkaCD) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 薬価ＣＤから薬品の画像ファイルの場所を取得するインスタンスを返す
	 */
	public static MedicinePicture search(final String yakkaCD) {
		MedicinePicture mPic = new MedicinePicture();
		
		File temp = null;

		// A null or empty code returns an instance with no code and no paths set.
		if (yakkaCD == null || yakkaCD.length() <= 0) return mPic;

		mPic.setYakkaCD(yakkaCD);

		// Builds the singleton before isJSet is consulted, so the directories are settled before
		// the branch.
		getInstance();

		// J-SET
		if (JSetSetting.isJSet()) {
			temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[0]), yakkaCD);
			mPic.setOrgPath1((temp == null)
							? null : temp.getAbsolutePath());

			temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[1]), yakkaCD);
			mPic.setOrgPath2((temp == null)
							? null : temp.getAbsolutePath());

			temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[2]), yakkaCD);
			mPic.setOrgPath3((temp == null)
							? null : temp.getAbsolutePath());

			temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[3]), yakkaCD);
			mPic.setOrgPath4((temp == null)
							? null : temp.getAbsolutePath());

			temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[4]), yakkaCD);
			mPic.setOrgPath5((temp == null)
							? null : temp.getAbsolutePath());

			temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[5]), yakkaCD);
			mPic.setOrgPath6((temp == null)
							? null : temp.getAbsolutePath());
		}
		else {
			// Outside J-SET mode the product paths point to files from
			// DecodePictureManager.getDecodeTempFile rather than into the product folder.
			temp = DecodePictureManager.getDecodeTempFile(yakkaCD, 1);
			mPic.setOrgPath1((temp == null)
							? null : temp.getAbsolutePath());

			temp = DecodePictureManager.getDecodeTempFile(yakkaCD, 2);
			mPic.setOrgPath2((temp == null)
							? null : temp.getAbsolutePath());

			temp = DecodePictureManager.getDecodeTempFile(yakkaCD, 3);
			mPic.setOrgPath3((temp == null)
							? null : temp.getAbsolutePath());

			temp = DecodePictureManager.getDecodeTempFile(yakkaCD, 4);
			mPic.setOrgPath4((temp == null)
							? null : temp.getAbsolutePath());

			temp = DecodePictureManager.getDecodeTempFile(yakkaCD, 5);
			mPic.setOrgPath5((temp == null)
							? null : temp.getAbsolutePath());

			temp = DecodePictureManager.getDecodeTempFile(yakkaCD, 6);
			mPic.setOrgPath6((temp == null)
							? null : temp.getAbsolutePath());
		}

		//ユーザー画像
		temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[0]), yakkaCD);
		// User paths are filled in both modes and independently of the product paths, so a slot
		// can have both; unmatched slots stay null.
		mPic.setUserPath1((temp == null)
							? null : temp.getAbsolutePath());

		temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[1]), yakkaCD);
		mPic.setUserPath2((temp == null)
							? null : temp.getAbsolutePath());

		temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[2]), yakkaCD);
		mPic.setUserPath3((temp == null)
							? null : temp.getAbsolutePath());

		temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[3]), yakkaCD);
		mPic.setUserPath4((temp == null)
							? null : temp.getAbsolutePath());

		temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[4]), yakkaCD);
		mPic.setUserPath5((temp == null)
							? null : temp.getAbsolutePath());

		temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[5]), yakkaCD);
		mPic.setUserPath6((temp == null)
							? null : temp.getAbsolutePath());

		return mPic;
	}

	/**
	 * 薬価ＣＤから薬品のファイルのInputStreamを取得
	 * intはフォルダで1or2or3or4 or 5 or 6or 7
	 * 7ならイラスト（1枚目）のInputStream
	 */
	public static InputStream getIS(final String yakkaCD, int num) throws IOException {

		InputStream is = null;

		// Slots below 1 or above 7 give null, so 8 (BLANK_PIC_NUM) never opens anything here.
		if (num < 1 || num > ILLUST_PIC_NUM) return null;

		if (num == ILLUST_PIC_NUM) {
			return getIllustInputStream(yakkaCD, true);
		}

		//ユーザー画像
		File temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[num - 1]), yakkaCD);
		// A user picture in the same slot takes precedence over the product picture; the product
		// source is tried only when none is found.
		if (temp != null) {
			is = new BufferedInputStream(new FileInputStream(temp));			
		}
		else {
			// The stream returned from any branch must be closed by the caller; null means nothing
			// was found for that slot.
			if (JSetSetting.isJSet()) {
				//画像ディレクトリ
				temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[num - 1]), yakkaCD);

				if (temp != null && temp.exists()) {
					is = new BufferedInputStream(new FileInputStream(temp));
				}
			}
			else {
				is = DecodePictureManager.getPictureIS(yakkaCD, num);
			}
		}

		return is;
	}

	/**
	 * 薬価ＣＤから薬品のファイルのInputStreamを取得
	 * intはフォルダで1or2or3or4 or 5 or 6or 7
	 * 7ならイラスト（2枚目）のInputStream
	 */
	public static InputStream getIS2(final String yakkaCD, int num) throws IOException {
		InputStream is = null;

		if (num < 1 || num > ILLUST_PIC_NUM) return null;

		// Same lookup as getIS, except that slot 7 opens the second illustration instead of the
		// first.
		if (num == ILLUST_PIC_NUM) {
			return getIllustInputStream(yakkaCD, false);
		}

		//ユーザー画像
		File temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[num - 1]), yakkaCD);
		if (temp != null) {
			is = new BufferedInputStream(new FileInputStream(temp));
		}
		else {
			if (JSetSetting.isJSet()) {
				//画像ディレクトリ
				temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[num - 1]), yakkaCD);

				if (temp != null && temp.exists()) {
					is = new BufferedInputStream(new FileInputStream(temp));
				}
			}
			else {
				is = DecodePictureManager.getPictureIS(yakkaCD, num);
			}
		}

		return is;
	}

	public static InputStream getIllustInputStream(String yakkaCd, boolean isPic1) throws IOException {
		InputStream is = null;

		SeihinUser sUserBean = new SeihinUser();
		// The illustration number comes from the product's SeihinUser record; no record or no
		// number gives null.
		sUserBean = new SeihinUserJpaController().findSeihinUser(yakkaCd);

		if (sUserBean != null && sUserBean.getIllustno() != null) {
			is = getIllust(sUserBean.getIllustno(), isPic1);
		}

		return is;
	}

	/**
	 * pic3の値から、実際に画像がある写真番号を2個返す
	 *     0 : 1枚目の写真番号
	 *     1 : 2枚目の写真番号
	 * イラストと空白の番号はそのまま返す
	 *
	 * @return ０，１が入っている
	 */
	public static int[] getIsNum(final String yakkaCD, int pic3) throws IOException {
		long ss = System.currentTimeMillis();

		long totalSearch = 0;
		long totalCheck = 0;

		// Uses the Integer overload through autoboxing; e.g. 703 gives first slot 3 and second
		// slot 7.
		int[] is = parsePic3(pic3);

		int[] result = new int[] {0, 0};

		// A null code returns {0, 0} without any lookup.
		if (yakkaCD == null) return result;

		int num = is[0];

		File temp = null;
		// Only photo slots 1 to 6 are searched in the user folders.
		if (0 < num && num < ILLUST_PIC_NUM) {
			ss = System.currentTimeMillis();
			temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[num - 1]), yakkaCD);

			totalSearch += System.currentTimeMillis() - ss;
		}

		switch(num) {
			case BLANK_PIC_NUM:
			case ILLUST_PIC_NUM:
				result[0] = num;
				break;
			// Any other number, including 0 or values above 8, lands here; e.g. a first slot of 3
			// stays 3 if the user or product source has that picture, otherwise it falls back to 1
			// without checking that slot 1 has one.
			default:
				if (temp != null) {
					result[0] = num;
				}
				else {
					boolean isSet = false;

					//ユーザー画像から無かったとき、画像ディレクトリからも探す
					if (JSetSetting.isJSet()) {
						// Slot 7 is handled by the case above, so this range admits only 1 to 6
						// here.
						if (0 < num && num < BLANK_PIC_NUM) {
							temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[num - 1]), yakkaCD);

							if (temp != null) {
								result[0] = num;

								isSet = true;
							}
						}
					}
					else {
						if (PictureList.getPictureFileName(yakkaCD, num) != null) {
							result[0] = num;
							isSet = true;
						}
					}

					//やっぱり無い場合には、１を入れておく
					if (!isSet) result[0] = 1;
				}
				break;
		}

		// The second number is resolved only when the first resolved to a non-zero value.
		if (result[0] == 0) return result;

		num = is[1];

		switch(num) {
			case BLANK_PIC_NUM:
			case ILLUST_PIC_NUM:
                result[1] = num;
				break;
			default:
				temp = null;
				// Same resolution as the first number but with fallback 2; e.g. in J-SET mode pic3
				// = 3 splits into {3, 0}, and the 0 becomes 2, giving {3, 2} or {1, 2}.
				if (0 < num && num < BLANK_PIC_NUM) {
					ss = System.currentTimeMillis();
					temp = search(new File(getInstance().dirUser, STRS_DIR_NAME[num - 1]), yakkaCD);
					totalSearch += System.currentTimeMillis() - ss;
				}				

				if (temp != null) {
					result[1] = num;
				}
				else {
					boolean isSet = false;
					//ユーザー画像から無かったとき、画像ディレクトリからも探す
					if (JSetSetting.isJSet()) {
						if (0 < num && num < BLANK_PIC_NUM) {
							temp = search(new File(getInstance().dirOrg, STRS_DIR_NAME[num - 1]), yakkaCD);

							if (temp != null) {
								result[1] = num;

								isSet = true;
							}
						}
					}
					else {
						if (PictureList.getPictureFileName(yakkaCD, num) != null) {
							result[1] = num;
							isSet = true;
						}
					}

					//やっぱり無い場合には、２を入れておく
					if (!isSet) result[1] = 2;
				}
				break;
		}

		return result;
	}

	/**
	 * イラストディレクトリにある、番号名のjpgファイルを番号順に返す
	 */
	public static File[] getIllustFiles() {
		File dir = getIllustDir();
        
        // listFiles returns null for a missing or unreadable folder, which leads to an empty
        // array.
        File[] childlen = dir.listFiles(JPG_FILTER);

		List<File> list = new ArrayList<File>();
		if (childlen != null) {
			for (int i = 0;i < childlen.length;i++) {
				File file = childlen[i];

				// The whole lowercased name must be digits followed by ".jpg", e.g. "12.JPG"
				// passes but "a12.jpg" and "12.jpeg" do not.
				if (PAT_ILLUST.matcher(file.getName().toLowerCase()).matches()) {
					list.add(file);
				}
			}
		}

        // Sorted numerically on the part before the first dot, so "9.jpg" comes before "10.jpg",
        // unlike a plain string sort.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                String s1 = o1.getName();
                String s2 = o2.getName();

                s1 = s1.substring(0, s1.indexOf("."));
                s2 = s2.substring(0, s2.indexOf("."));

                return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
            }
        });

		return list.toArray(new File[0]);
	}

	public static final Pattern PAT_ILLUST = Pattern.compile("[0-9]+[.]jpg");

	/**
	 * pic3を分解する<br>
	 *
	 * 下2桁が1枚目の写真番号<br>
	 * その上の2桁が2枚目の写真番号<br>
	 *
	 * @param pic3 BigInteger
	 * @return int[]（2個しかない）
	 */
	public static int[] parsePic3(BigInteger pic3) {
		// intValue keeps the low 32 bits and Java's remainder keeps the sign, so -5 gives {-5, 0};
		// digits above the fourth are ignored, e.g. 50703 gives {3, 7}.
		int[] result = new int[] {0, 0};

		if (pic3 != null) {
			result[0] = pic3.intValue() % 100;
			result[1] = (pic3.intValue() / 100) % 100;
		}

		return result;
	}

	/**
	 * pic3を分解する<br>
	 *     <br>
	 * @param pic3 Integer
	 */
	public static int[] parsePic3(Integer pic3) {
		// Same split for an Integer; a null pic3 gives {0, 0}.
		int[] result = new int[] {0, 0};

		if (pic3 != null) {
			result[0] = pic3 % 100;
			result[1] = (pic3 / 100) % 100;
		}

		return result;
	}
}
