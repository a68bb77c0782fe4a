/*
 * Checks every k3 data file before it is imported and changes nothing. For each name in
 * STRS_FILENAMES, check reads the resource under STR_K3PATH as MS932 and splits each line by tab
 * or comma according to BLS_ISTAB. It then compares each column's byte count with the limit in
 * ITS_LENS, converting first the columns flagged in BLS_LENS. Missing files, short lines and
 * over-long columns are printed to stderr, and an IOException is logged before the next file is
 * read.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;

/**
 * DBに取り込むk3データの取り込み前に調査します
 *
 */
public class InDataCheck {

    /**
     * STRS_FILENAMES, ITS_LENS, BLS_LENS and BLS_ISTAB are parallel arrays. A file at index i must
     * have its entries at index i in all four.
     */
    public static final String STR_K3PATH = "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/";
    /**
     * These name fields are not final, but STRS_FILENAMES copies their values when the class is
     * initialised, so reassigning one later does not change which file check reads.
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
     * A kinkisyo line must have at least two fields: the first may be 16 bytes after conversion,
     * and the second 12 bytes as read.
     */
    private static int ITS_KINKI_LEN[] = {16, 12};
    /**
     * Each entry is the maximum byte length of the column at that position; 0 means the column is
     * not checked.
     */
    private static int ITS_SEIHIN_LEN[] = {12, 7, 80, 80, 80, 40, 0, 16, 60, 50, 80, 0, 128, 128, 80, 0, 0, 8, 128};
    /**
     * The 0 still counts toward the required column count, so a suitei line with one field is
     * reported as short even though its second column is never measured.
     */
    private static int ITS_SUITEI_LEN[] = {12, 0};
    private static int ITS_YJHA_LEN[] = {12, 120, 120, 120, 120, 240};
    private static int ITS_YJHS_LEN[] = {12, 4096, 4096};
    private static int ITS_RIYUU_LEN[] = {4, 512};
    private static int ITS_SOUMAS_LEN[] = {5, 8, 80};
    private static int ITS_YAKUZAI2_LEN[] = {12, 7, 1, 1, 1, 1, 1, 1, 1, 1, 120, 240};
    private static int ITS_YAKUZAIEI_LEN[] = {12, 80, 40, 128, 80, 16};
    private static int ITS_FUKUTBL_LEN[] = {4, 4096, 1024};
    private static int ITS_JIKAKU_LEN[] = {4, 1024};
    /**
     * KOMOFUKU lines carry any number of side-effect codes, but only the first two fields are
     * checked: in "X,A,B,C", X is checked against 12 and A against 4, while B and C are ignored.
     */
    private static int ITS_KOMOFUKU_LEN[] = {12, 4};
    private static int ITS_ZAIKEI_LEN[] = {10, 20, 0};
    private static int ITS_YOUJI_LEN[] = {4, 1, 1};
    private static int ITS_YOUHOU_LEN[] = {4, 10, 2, 0, 42, 5, 5, 5, 5, 0, 0, 5, 128};
    private static int ITS_SHINRYOU_LEN[] = {7, 64, 10, 40};
    private static boolean BLS_KINKI_LEN[] = {true, false};
    /**
     * true means the column is passed through multiAlphabetToAscii before its length is measured.
     * Only the first ITS length-array size of entries is read.
     */
    private static boolean BLS_SEIHIN_LEN[] = {true, true, true, false, true, false, true, false, true, false, true, false, true, true, false, false, false, false, false};
    private static boolean BLS_SUITEI_LEN[] = {false, false};
    private static boolean BLS_YJHA_LEN[] = {true, false, false, false, false, false};
    private static boolean BLS_YJHS_LEN[] = {true, false, false};
    private static boolean BLS_RIYUU_LEN[] = {true, false};
    private static boolean BLS_SOUMAS_LEN[] = {true, true, false, false};
    private static boolean BLS_YAKUZAI2_LEN[] = {true, true, true, true, true, true, true, true, true, true, false, false};
    private static boolean BLS_YAKUZAIEI_LEN[] = {true, true, true, true, true, true};
    private static boolean BLS_FUKUTBL_LEN[] = {true, false, false};
    private static boolean BLS_JIKAKU_LEN[] = {true, false};
    private static boolean BLS_KOMOFUKU_LEN[] = {true, true};
    private static boolean BLS_ZAIKEI_LEN[] = {false, false, false};
    private static boolean BLS_YOUJI_LEN[] = {false, false, false};
    private static boolean BLS_YOUHOU_LEN[] = {false, false, false, false, false, false, false, false, false, false, false, false, false};
    private static boolean BLS_SHINRYOU_LEN[] = {false, false, false, false};
    /**
     * The order here gives each file its index; KOMOFUKU.k3 is index 11, so it uses
     * ITS_KOMOFUKU_LEN, BLS_KOMOFUKU_LEN and BLS_ISTAB[11], which is false (comma separated).
     */
    public static final String[] STRS_FILENAMES = {STR_FILE_KINKI, STR_FILE_SEIHIN, STR_FILE_SUITEI, STR_FILE_YJHA,
        STR_FILE_YJHS, STR_FILE_RIYUU, STR_FILE_SOUMAS, STR_FILE_YAKUZAI2, STR_FILE_YAKUZAIEI, STR_FILE_FUKUTBL,
        STR_FILE_JIKAKU, STR_FILE_KOMOFUKU, STR_FILE_ZAIKEI, STR_FILE_YOUJI, STR_FILE_YOUHOU, STR_FILE_SHINRYOU
    };
    public static final int[][] ITS_LENS = {ITS_KINKI_LEN, ITS_SEIHIN_LEN, ITS_SUITEI_LEN, ITS_YJHA_LEN, ITS_YJHS_LEN,
        ITS_RIYUU_LEN, ITS_SOUMAS_LEN, ITS_YAKUZAI2_LEN, ITS_YAKUZAIEI_LEN, ITS_FUKUTBL_LEN,
        ITS_JIKAKU_LEN, ITS_KOMOFUKU_LEN, ITS_ZAIKEI_LEN, ITS_YOUJI_LEN, ITS_YOUHOU_LEN, ITS_SHINRYOU_LEN
    };
    public static final boolean[][] BLS_LENS = {BLS_KINKI_LEN, BLS_SEIHIN_LEN, BLS_SUITEI_LEN, BLS_YJHA_LEN, BLS_YJHS_LEN,
        BLS_RIYUU_LEN, BLS_SOUMAS_LEN, BLS_YAKUZAI2_LEN, BLS_YAKUZAIEI_LEN, BLS_FUKUTBL_LEN, BLS_JIKAKU_LEN,
        BLS_KOMOFUKU_LEN, BLS_ZAIKEI_LEN, BLS_YOUJI_LEN, BLS_YOUHOU_LEN,
        BLS_SHINRYOU_LEN
    };
    //true はタブ区切り
    public final static boolean[] BLS_ISTAB = {false, false, false, false, false, false, false, true,
        false, true, false, false, true, true, true, true};

    /**
     * Only reports on the files, to stderr. Nothing is changed and no database is touched.
     */
    public void check() {
        for (int i = 0; i < STRS_FILENAMES.length; i++) {
            String fileName = STRS_FILENAMES[i];
            int ilens[] = ITS_LENS[i];
            boolean[] blens = BLS_LENS[i];
            BufferedReader br = null;

            try {
                // A missing resource comes back as null, so the file is reported and skipped
                // before any reader opens; finally still runs, with br still null.
                InputStream in = getClass().getResourceAsStream(STR_K3PATH + fileName);
                if (in == null) {
                    System.err.println(fileName + " : ファイルがありません");
                    continue;
                }
                // Every file is decoded as MS932, the same encoding the import uses for
                // KOMOFUKU.k3.
                br = new BufferedReader(new InputStreamReader(in, "MS932"));
                String temp = null;

                while ((temp = br.readLine()) != null) {
                    // KOMOFUKU.k3 gets the same comma and quote normalisation as the import, so
                    // the check sees the same fields.
                    if (fileName.equals(STR_FILE_KOMOFUKU)) {
                        temp = temp.replaceAll("，", ",");
                        temp = temp.replaceAll("\"", "");
                    }
                    //ファイルによってタブ区切りとカンマ区切りがある
                    String strs[] = ReadSeihin.parseCsvStr(temp, BLS_ISTAB[i]);
                    // A short line is reported and skipped. Fields beyond the length array are
                    // never checked.
                    if (strs.length < ilens.length) {
                        // The message shows the field count and every parsed field, so the line
                        // can be found in the file.
                        System.err.println(fileName + " : カラム数が足りません : " + strs.length + " - " + Arrays.toString(strs));
                        continue;
                    }
                    for (int j = 0; j < ilens.length; j++) {
                        int len = ilens[j];
                        if (len == 0) {
                            continue;
                        }
                        //変換対象のカラムは変換後のバイト数で長さを確認する
                        String col = strs[j];
                        if (blens[j]) {
                            // Conversion happens only for the length measurement; the message
                            // below still prints the unconverted strs[j].
                            col = ReadSeihin.multiAlphabetToAscii(col, false);
                        }
                        // The limit is compared with the byte count from Validate.countByte, not
                        // the character count.
                        int tempLen = Validate.countByte(col);

                        // Over-long columns are reported and checking continues. For example,
                        // seihin column 2 allows 80 bytes, so an 81-byte name is reported with
                        // column index 2.
                        if (len < tempLen) {
                            // The line is identified by its raw first field, and j is the
                            // zero-based column index.
                            System.err.println(fileName + " - " + strs[0] + " : カラム長が長過ぎます : " + j + " : len - " + tempLen + " - " + strs[j]);
                        }
                    }
                }
            } catch (IOException ex) {
                // A read error ends the check of this file only; the outer loop goes on to the
                // next file.
                Logger.getLogger(InDataCheck.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(InDataCheck.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }
    }

    public static void main(String args[]) {
        InDataCheck idc = new InDataCheck();
        idc.check();
    }
}
