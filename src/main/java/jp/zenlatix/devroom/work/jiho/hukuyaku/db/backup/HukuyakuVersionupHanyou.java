/*
 * Restores general prescriptions and their drug sub-rows from a tab-separated backup. A header
 * line creates a HanyouShohou whose id is counted from 1 in file order, and its last column gives
 * how many sub lines follow. Each sub line is keyed by the current header id plus a sub number
 * taken from the instance counter subNo_. Every row is created, with no edit path or duplicate
 * check. Layout numbers in the file are translated by covertLayoutNoFrom4DToJava before storing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;

/**
 * HanyouShohouテーブルバージョンアップ処理<br>
 *
 */
class HukuyakuVersionupHanyou extends AbstractHukuyakuVersionup {

    /**
     * @param conn
     *            バージョンアップ対象のコネクション
     * @param dir
     *            バックアップファイルが格納されたディレクトリ
     * @param fileName
     *            バックアップファイル名
     * @param oldVersion
     *            バージョンアップ前のバージョン
     * @param rescom
     *            処方箋分離完了後のバックアップファイルからの生成であればtrue
     */
    HukuyakuVersionupHanyou(Connection conn, File dir, String fileName, int oldVersion,
            boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Starts at 1 and increments for each sub line across all headers; it is never reset,
     * including between calls to execute. For example, a header with two subs gets 1 and 2, and
     * the next header's first sub gets 3.
     */
    private int subNo_ = 1;

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line = null;
        HanyouShohou hanyou;
        HanyouShohouHanyouSub hanyouSub;
        HanyouShohouJpaController hanyouJpaController = new HanyouShohouJpaController();
        HanyouShohouHanyouSubJpaController hanyouSubJpaController =
                new HanyouShohouHanyouSubJpaController();
        boolean hanyouFlag = true;
        int hanyouSubCnt = 0;
        int insertedSubCnt = 0;
        // Restarts at 0 on each call to execute, so the first header gets id 1.
        int hanyouId = 0;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            if (hanyouFlag) {
                hanyouId++;
                hanyou = new HanyouShohou();
                setHanyouBean(hanyou, values, hanyouId);
                hanyouJpaController.create(hanyou);
                // The last column is the sub-line count. A value of 0 or less keeps header mode,
                // so the next line is another prescription.
                hanyouSubCnt = Common.getParseInt(values[values.length - 1]);
                if (hanyouSubCnt > 0) {
                    hanyouFlag = false;
                    insertedSubCnt = 0;
                }
            } else {
                hanyouSub = new HanyouShohouHanyouSub();
                int subNo = subNo_++;
                setHanyouSubBean(hanyouSub, values, hanyouId, subNo);
                hanyouSubJpaController.create(hanyouSub);
                insertedSubCnt++;

                // Header mode resumes after the counted number of sub lines. With a count of 2,
                // the second sub makes insertedSubCnt 2, which resets both counters.
                if (hanyouSubCnt <= insertedSubCnt) {
                    hanyouFlag = true;
                    hanyouSubCnt = 0;
                    insertedSubCnt = 0;
                }
            }
        }
    }

    private void setHanyouBean(HanyouShohou hanyou, String[] values, int hanyouId) {
        // The id comes from the running counter; column 0 of the header line is not read.
        hanyou.setHanyouShohouId(hanyouId); // 汎用ID
        hanyou.setShohouNo(Validate.cutStringByByteLength(values[1], 5));   // 処方箋番号
        hanyou.setChouzaibi(Common.parseDateFrom4D(values[2])); // 調剤日
        hanyou.setShinryouka(Validate.cutStringByByteLength(values[3], 64));    // 診療科
        hanyou.setShinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7));    // 診療科コード
        hanyou.setMemo(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[5]),
                240)); // メモ
        int layout = Common.getParseInt(values[6]);
        // The file's layout number is translated. For example, 3 becomes 106, and any value
        // outside 1 to 9 becomes 0.
        hanyou.setLayout(covertLayoutNoFrom4DToJava(layout)); // レイアウトNo.
        hanyou.setPatientName(Validate.cutStringByByteLength(values[7], 20));   // 患者氏名
        hanyou.setHurigana(Validate.cutStringByByteLength(values[8], 40));  // フリガナ
        hanyou.setBirthday(Common.parseDateFrom4D(values[9])); // 生年月日
        hanyou.setAge(Common.getParseInt(values[10]));  // 年齢
        hanyou.setIsSex(Common.getBooleanAsIntTwoMeanFalse(values[11])); // 性別
        hanyou.setUketsukeBangou(Common.toBigInteger(values[12]));    // 受付番号
        hanyou.setId(Validate.cutStringByByteLength(values[13], 10));  // 患者ID
        hanyou.setIsGan(Common.getBooleanAsIntTwoMeanFalse(values[14]));  // がんフラグ
    }

    private void setHanyouSubBean(HanyouShohouHanyouSub hanyouSub, String[] values, int hanyouId,
            int subNo) {
        HanyouShohouHanyouSubPK hanyouSubPK = new HanyouShohouHanyouSubPK(subNo, hanyouId);
        hanyouSub.setHanyouShohouHanyouSubPK(hanyouSubPK);  // ユニークキー
        // geneNo, pict, keisenHyouzi, pict2 and kouhatsuhin are set to null because no column
        // supplies them.
        hanyouSub.setGeneNo(null);

        hanyouSub.setYakkaCd(HukuyakuUtil.paddingString(    // 薬価コード
                        VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        hanyouSub.setYakuzaiName(Validate.cutStringByByteLength(values[2], 80));    // 薬剤名
        hanyouSub.setShikibetuKigou(Validate.cutStringByByteLength(values[3], 80)); // 識別記号
        // Each dose passes through toIntString, is truncated to 7, and is stored as "0" when it
        // comes out empty.
        hanyouSub.setAsa(get0IfEmpty(VersionupUtil.getTrancateText(Common.toIntString(values[4]), 7)));                    // 朝
        hanyouSub.setHiru(get0IfEmpty(VersionupUtil.getTrancateText(Common.toIntString(values[5]), 7)));                    // 昼
        hanyouSub.setYuu(get0IfEmpty(VersionupUtil.getTrancateText(Common.toIntString(values[6]), 7)));                     // 夕
        hanyouSub.setNeru(get0IfEmpty(VersionupUtil.getTrancateText(Common.toIntString(values[7]), 7)));                    // 寝
        hanyouSub.setChouzaiNissuu(VersionupUtil.getTrancateText(values[8], 6));    // 調剤日数
        hanyouSub.setOther(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[9]),
                40));                  // その他
        hanyouSub.setSayou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[10]),
                120));                // 作用
        hanyouSub.setChuui(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[11]),
                240));                // 注意
        hanyouSub.setPict(null);                                                 // 画像データ
        hanyouSub.setIsMark(Common.getBooleanAsInt(values[12]));          // マークの有無
        hanyouSub.setIsKeisen(Common.getBooleanAsInt(values[13]));        // HEADFORの行をトリプル表示するか否か
        hanyouSub.setKeisenHyouzi(null);                                         // HEADFORの行をトリプル表示する際、文字列は空か否か
        hanyouSub.setPictNo(Common.getParseInt(values[14]));            // 画像ファイルNo.
        hanyouSub.setYouhouCd(VersionupUtil.getTrancateText(values[15], 10));            // 用法コード
        hanyouSub.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[16]),
                240));                  // 備考
        hanyouSub.setYouryou(get0IfEmpty(VersionupUtil.getTrancateText(values[17], 7)));              // 用量
        // The order number is column 0 of the sub line; when conversion yields null it is stored
        // as 0.
        Integer no_num = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(values[0]));      // 順序
        if (no_num == null) {
            no_num = 0;
        }
        hanyouSub.setNoNum(no_num);
        hanyouSub.setKishou(get0IfEmpty(VersionupUtil.getTrancateText(Common.toIntString(values[18]), 7)));                 // 規格
        hanyouSub.setGeneNameEng(Validate.cutStringByByteLength(values[19], 80));   // 英字一般名
        hanyouSub.setPict2(null);
        hanyouSub.setKouhatsuhin(null);
    }

    /**
     * Returns "0" for an empty string and the input unchanged otherwise. For example, "" becomes
     * "0" and "1.5" stays "1.5". The argument must not be null.
     */
    private String get0IfEmpty(String str) {
        if (str.length() == 0) {
            return "0";
        }
        return str;
    }

    /**
     * Maps layout numbers 1 to 9 onto the stored values. Both 1 and any unlisted value, such as 0,
     * 10 or a negative, give 0.
     */
    private static int covertLayoutNoFrom4DToJava(int layout) {
        int newLayout = 0;
        switch (layout) {
        case 1:
            newLayout = 0;
            break;
        case 2:
            newLayout = 102;
            break;
        case 3:
            newLayout = 106;
            break;
        case 4:
            newLayout = 113;
            break;
        case 5:
            newLayout = 101;
            break;
        case 6:
            newLayout = 115;
            break;
        case 7:
            newLayout = 107;
            break;
        case 8:
            newLayout = 104;
            break;
        case 9:
            newLayout = 105;
            break;
        default:
            break;
        }
        return newLayout;
    }
}
