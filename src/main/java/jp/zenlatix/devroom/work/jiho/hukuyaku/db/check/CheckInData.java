/*
 * Checks the bundled data files on the classpath and reports rows that have too few columns or
 * columns over a length limit. For each file index, check() takes the file name, the column
 * limits, the per-column flags and the tab flag from four parallel arrays. It then detects the
 * file's encoding, splits each line with ReadSeihin.parseCsvStr and measures each column with
 * Validate.countByte. Row problems go to standard error, and missing files or read failures go to
 * the logger. Nothing is thrown or returned, and main only runs check().
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.check;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

/**
 * 支援データを読み込む際の読み込みエラーを取得する。
 *
 */
public class CheckInData {

    /**
     * データファイルの位置
     */
    public static final String STR_K3PATH = "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/";

    /**
     * 各種ファイル名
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
     * 各種ファイルの項目長さ
     */
    private static int[] ITS_KINKI_LEN = {16, 12};
    /**
     * Each ITS_ array gives one limit per column, in the order parseCsvStr returns the columns; an
     * entry of 0 leaves that column unchecked.
     */
    private static int[] ITS_SEIHIN_LEN = {12, 7, 80, 80, 80, 40, 0, 16, 60, 50, 80, 0, 128, 128, 80,0,0,16,128};
    private static int[] ITS_SUITEI_LEN = {12, 0};
    private static int[] ITS_YJHA_LEN = {12, 126, 126, 126, 126, 256};
    private static int[] ITS_YJHS_LEN = {12, 4096, 4096};
    private static int[] ITS_RIYUU_LEN = {4, 512};
    private static int[] ITS_SOUMAS_LEN = {5, 8, 110};
    private static int[] ITS_YAKUZAI2_LEN = {12, 7, 1, 1, 1, 1, 1, 1, 1, 1, 120, 240};
    private static int[] ITS_YAKUZAIEI_LEN = {12, 80, 40, 128, 80, 16};
    private static int[] ITS_FUKUTBL_LEN = {4, 4096, 1024};
    private static int[] ITS_JIKAKU_LEN = {4, 1024};
    private static int[] ITS_KOMOFUKU_LEN = {12, 4};
    private static int[] ITS_ZAIKEI_LEN = {10, 20, 0};
    private static int[] ITS_YOUJI_LEN = {4, 1, 1};
    private static int[] ITS_YOUHOU_LEN = {4, 10, 2, 0, 42, 5, 5, 5, 5,0,0,5,128};
    private static int[] ITS_SHINRYOU_LEN = {7, 64, 10, 40};

    /**
     * 長さがバイト長のものはfalse、文字数のものはtrue
     */
    private static boolean[] BLS_KINKI_LEN = {true, false};
    /**
     * Each BLS_ array is read by index next to the ITS_ array of the same file. Only as many flags
     * as that ITS_ array has entries are read, so the array must be at least that long.
     */
    private static boolean[] BLS_SEIHIN_LEN = {true, true, true, false, true, false, true, false, true, false, true, false
        , true, true, false,false,false,false,false};
    private static boolean[] BLS_SUITEI_LEN = {false, false};
    private static boolean[] BLS_YJHA_LEN = {true, false, false, false, false, false};
    private static boolean[] BLS_YJHS_LEN = {true, false, false};
    private static boolean[] BLS_RIYUU_LEN = {true, false};
    private static boolean[] BLS_SOUMAS_LEN = {true, true, false, false};
    private static boolean[] BLS_YAKUZAI2_LEN = {true, true, true, true, true, true, true, true, true, true, false,
        false};
    private static boolean[] BLS_YAKUZAIEI_LEN = {true, true, true, true, true, true};
    private static boolean[] BLS_FUKUTBL_LEN = {true, false, false};
    private static boolean[] BLS_JIKAKU_LEN = {true, false};
    private static boolean[] BLS_KOMOFUKU_LEN = {true, true};
    private static boolean[] BLS_ZAIKEI_LEN = {false, false, false};
    private static boolean[] BLS_YOUJI_LEN = {false, false, false};
    private static boolean[] BLS_YOUHOU_LEN = {false, false, false, false, false, false, false, false, false, false,false,false,false};
    private static boolean[] BLS_SHINRYOU_LEN = {false, false, false, false};

    /**
     * ファイル名の配列
     */
    public static final String[] STRS_FILENAMES = new String[]{
        STR_FILE_KINKI,
        STR_FILE_SEIHIN,
        STR_FILE_SUITEI,
        STR_FILE_YJHA,
        STR_FILE_YJHS,
        STR_FILE_RIYUU,
        STR_FILE_SOUMAS,
        STR_FILE_YAKUZAI2,
        STR_FILE_YAKUZAIEI,
        STR_FILE_FUKUTBL,
        STR_FILE_JIKAKU,
        STR_FILE_KOMOFUKU,
        STR_FILE_ZAIKEI,
        STR_FILE_YOUJI,
        STR_FILE_YOUHOU,
        STR_FILE_SHINRYOU
    };

    /**
     * ファイル毎の項目長さ
     */
    public static final int[][] ITS_LENS = new int[][]{
        ITS_KINKI_LEN,
        ITS_SEIHIN_LEN,
        ITS_SUITEI_LEN,
        ITS_YJHA_LEN,
        ITS_YJHS_LEN,
        ITS_RIYUU_LEN,
        ITS_SOUMAS_LEN,
        ITS_YAKUZAI2_LEN,
        ITS_YAKUZAIEI_LEN,
        ITS_FUKUTBL_LEN,
        ITS_JIKAKU_LEN,
        ITS_KOMOFUKU_LEN,
        ITS_ZAIKEI_LEN,
        ITS_YOUJI_LEN,
        ITS_YOUHOU_LEN,
        ITS_SHINRYOU_LEN
    };

    /**
     * ファイル毎の項目長さ(文字数かバイト数か)
     */
    public static final boolean[][] BLS_LENS = new boolean[][]{
        BLS_KINKI_LEN,
        BLS_SEIHIN_LEN,
        BLS_SUITEI_LEN,
        BLS_YJHA_LEN,
        BLS_YJHS_LEN,
        BLS_RIYUU_LEN,
        BLS_SOUMAS_LEN,
        BLS_YAKUZAI2_LEN,
        BLS_YAKUZAIEI_LEN,
        BLS_FUKUTBL_LEN,
        BLS_JIKAKU_LEN,
        BLS_KOMOFUKU_LEN,
        BLS_ZAIKEI_LEN,
        BLS_YOUJI_LEN,
        BLS_YOUHOU_LEN,
        BLS_SHINRYOU_LEN
    };

    /**
     * タブ区切りファイルかどうか
     */
   public static final boolean[] BLS_ISTAB = new boolean[]{
       false,false,
       false,false,
       false,false,
       false,
       true, // 薬剤2は、タブ区切り.
       false,
       true,//FUKUTBL
       false,false,
       true, //剤形はタブ区切り
       true, //用時はタブ区切り
       true, //用法用量はタブ区切り
       true//診療科はタブ区切り
   };

    /**
     * 各ファイルの各項目長さが指定のものより長くないかチェックする。
     */

    public void check() {
        // STRS_FILENAMES, ITS_LENS, BLS_LENS and BLS_ISTAB all share the index i, and each holds
        // 16 entries. Adding or reordering a file therefore means changing all four arrays
        // together.
        for (int i = 0; i < STRS_FILENAMES.length; i++) {
            String fileName = STRS_FILENAMES[i];
            int[] ilens = ITS_LENS[i];
            boolean[] blens = BLS_LENS[i];
            BufferedReader br = null;
            // A file missing from the classpath is logged and skipped, so the other files are
            // still checked.
            if (getClass().getResource(STR_K3PATH + fileName) == null) {
                Logger.getLogger(CheckInData.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + STR_K3PATH + fileName + "]");
                continue;
            }
            //エンコードを調査する
            String code = getFileEncode(STR_K3PATH + fileName);
            // Prints the file name and its detected encoding to standard output before the file is
            // read.
            System.out.println(fileName + "," + code);
            try {
                // The resource is opened a second time here, because getFileEncode closes its own
                // stream after detection.
                br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(STR_K3PATH + fileName), code));
                String temp = null;
                // Counts physical lines from 1 and appears only in the column-count message; the
                // length message identifies a row by its first column instead.
                int line = 1;
                while ((temp = br.readLine()) != null) {
                    //終端記号は読み飛ばす
                    if (temp.length() == 1 && temp.charAt(0) == 0x1A) {
                        // Counting the skipped terminator line keeps the line numbers of later
                        // rows matching the file.
                        line++;
                        continue;
                    }
                    // Only KOMOFUKU.k3 has its full-width commas replaced by ASCII commas and its
                    // double quotes removed before splitting.
                    if (fileName.equals(STR_FILE_KOMOFUKU)) {
                        temp = temp.replaceAll("，", ",");
                        temp = temp.replaceAll("\"", "");
                    }
                    //先頭から区切り文字で区切っていく
                    String[] strs = ReadSeihin.parseCsvStr(temp, BLS_ISTAB[i]);
                    // Extra columns beyond the limits are tolerated. A row with too few columns is
                    // reported, and its lengths are then not checked at all.
                    if (strs.length < ilens.length) {
                        System.err.println(fileName + " : " + line + "行目 : カラム数が足りません : " + strs.length + " - " + Arrays.toString(strs));
                    } else {
                        for (int j = 0; j < ilens.length; j++) {
                            int len = ilens[j];
                            if (len == 0) {
                                continue;
                            }
                            String col = strs[j];
                            if (blens[j]) {
                                //文字長さの場合は全角英数を半角に変換する。
                                col = ReadSeihin.multiAlphabetToAscii(col, false);
                            }
                            //バイト長さにして比較する
                            int tempLen = Validate.countByte(col);
                            // Only a count above the limit is reported. Example: with a limit of
                            // 12, a column measuring 13 is reported and one measuring 12 is not.
                            if (len < tempLen) {
                                //FUKUtbl.txtの見出し行は対象外
                                if (strs[0].equals("コード") && fileName.equals("FUKUtbl.txt")) {
                                    // The header skip applies only once a column overflows, so a
                                    // FUKUtbl header row with too few columns is still reported by
                                    // the column-count check.
                                    continue;
                                }
                                // The message gives the row's first column, the column index, the
                                // limit, the measured count, the raw column and the character
                                // length of the possibly converted column.
                                System.err.println(fileName + " - " + strs[0] + " : カラム長が長過ぎます : " + j
                                        + " : len : " + len + " : tmpLen : " + tempLen + " - " + strs[j]+": colLen :"+col.length());
                            }
                        }
                    }
                    line++;
                }
            } catch (IOException ex) {
                // An I/O error ends the check of the current file only; after the reader is
                // closed, the loop moves on to the next file.
                Logger.getLogger(CheckInData.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    br.close();
                } catch (IOException ex) {
                    Logger.getLogger(CheckInData.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Runs the whole check with a new instance; the command-line arguments are ignored.
     */
    public static void main(String[] args) {
        CheckInData idc = new CheckInData();
        idc.check();

    }

    /**
     * 引数の相対パスのファイルのエンコードを調査して返す
     * @param file
     */
    private String getFileEncode(String file) {
        // 文字コード判定
        CharsetDetector cd = new CharsetDetector();
        // Every charset ICU can detect is turned off first, then only UTF-8 and Shift_JIS are
        // enabled, so detection picks between those two.
        String[] chars = cd.getDetectableCharsets();
        for (int i = 0; i < chars.length; i++) {
            cd.setDetectableCharset(chars[i], false);
        }
        cd.setDetectableCharset("UTF-8", true);
        cd.setDetectableCharset("Shift_JIS", true);
        InputStream input = null;
        try {
            input = getClass().getResourceAsStream(file);
            // setText reads a sample from the buffered stream at once, which is why the stream can
            // be closed in the finally block before detect() runs.
            cd.setText(new BufferedInputStream(input));
        } catch (IOException e) {
            Logger.getLogger(CheckInData.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file + "]", e);
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e1) {
                Logger.getLogger(CheckInData.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[" + file + "]", e1);
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        CharsetMatch cm = cd.detect();
        if (cm.getName().equals("Shift_JIS")) {
            // Shift_JIS is reported as MS932, the Windows superset of Shift_JIS, so
            // vendor-extension characters still decode.
            return "MS932";
        }
        // The other enabled result, UTF-8, is returned under ICU's name and used directly as the
        // reader's charset name.
        return cm.getName();
    }

}
