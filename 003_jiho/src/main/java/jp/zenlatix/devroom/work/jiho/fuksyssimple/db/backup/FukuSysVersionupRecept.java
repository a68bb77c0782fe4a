/*
 * Imports the legacy medication-record export: a body row creates one Hukuyaku record and gives it
 * a new ID, and the number of sub rows that body announces are read next, each creating one
 * HukuyakuSub under that ID. Patient codes are translated through the base class's patientMap, so
 * that map must be filled before versionup runs. Each body row's old ID is recorded against its
 * new one in a map that callers read with getHukuyakuIDMap. The initial settings are read once at
 * construction and used only when layout 3 is converted.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionUpIDManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

class FukuSysVersionupRecept extends AbstractFukuSysVersionup {

    /**
     * 初期設定の情報
     */
    private InitSettingBean iniSetting = null;

    /**
     * If the settings cannot be read, the error is logged and a fresh InitSettingBean is used
     * instead, so construction never fails on this query.
     */
    FukuSysVersionupRecept(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
        try {
            this.iniSetting = InitSettingDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(FukuSysVersionupRecept.class.getName()).log(Level.SEVERE, null, ex);
            this.iniSetting = new InitSettingBean();
        }
    }
    /**
     * サブ番号の管理，1から割り当てていく。
     */
    private int subNo_ = 1;
    /**
     * 服薬IDマップ．旧IDから新IDを求めるためのHashMap
     */
    private HashMap<Integer, Integer> mapHukuyakuID = new HashMap<Integer, Integer>();

    /**
     * 服薬IDマップを返す．旧IDから新IDを求めるためのHashMap
     *
     * @return 服薬IDマップ
     */
    public HashMap<Integer, Integer> getHukuyakuIDMap() {
        return this.mapHukuyakuID;
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        HukuyakuJpaController hukuyakuJpaController = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuyakuSubJpaController = new HukuyakuSubJpaController();
        // trueの場合は服薬本体の行，falseの場合は服薬サブの行
        boolean hukuFlag = true;
        // hukuyakuSubCnt is how many sub rows the current body announced, and insertedSubCnt is
        // how many of them have been stored so far.
        int hukuyakuSubCnt = 0;
        int insertedSubCnt = 0;
        int hukuyakuId = 0;
        String line;
        //服薬サブデータ用の一時保存変数
        Hukuyaku tempHuku = new Hukuyaku();
        // 一行ずつ読み込む
        while ((line = in.readLine()) != null) {
            // The parsed columns are indexed without length checks: a body row needs at least 13
            // columns and a sub row at least 26. A shorter row throws
            // ArrayIndexOutOfBoundsException, which versionup logs and rethrows.
            String[] values = Common.parseTabStr(line);

            // 服薬本体の行を登録し，
            // サブの行が続く場合は
            // hukuFlag→falseに設定する
            if (hukuFlag) {
                // インデクス0の患者コードを
                // 変換表にあれば新しい患者コードにする
                int patCD = Common.getParseInt(values[0]);
                // Only the translated code and the seq column are passed to the ID manager. The
                // bean set up below reads column 0 again and is translated separately.
                if (patientMap.get(patCD) != null) {
                    patCD = patientMap.get(patCD);
                }
                // インデクス7(seq)と
                // インデクス13(旧ID，ある場合)を取得
                hukuyakuId = Common.getParseInt(values[7]);
                int oldHukuID = hukuyakuId;
                // Column 13 exists only when there are at least 14 columns. When it is there, it
                // replaces seq as the key in the ID map; a repeated old ID overwrites the earlier
                // mapping.
                if (13 < values.length) {
                    oldHukuID = Common.getParseInt(values[13]);
                }
                int newHukuID = VersionUpIDManager.getNewHukuyakuID(patCD, hukuyakuId);
                this.mapHukuyakuID.put(oldHukuID, newHukuID);

                // 新しいIDで服薬を登録する
                hukuyakuId = newHukuID;
                Hukuyaku hukuyaku = new Hukuyaku();
                setHukuyakuBean(hukuyaku, values, hukuyakuId);
                //旧患者コードから新患者コードに変換する。
                Integer code2 = this.patientMap.get(hukuyaku.getPatientCd());
                if (code2 != null) {
                    hukuyaku.setPatientCd(code2);
                }
                hukuyakuJpaController.create(hukuyaku);
                //服薬サブデータの登録に使う
                tempHuku = hukuyaku;
                //服薬サブの数
                hukuyakuSubCnt = Common.getParseInt(values[12]);
                // A count of 0 or less leaves hukuFlag true, so the next line is read as another
                // body row.
                if (hukuyakuSubCnt > 0) {
                    hukuFlag = false;
                    insertedSubCnt = 0;
                }
                //服薬サブデータのインサート
            } else {
                //hukuyakuSubデータのインサート
                HukuyakuSub hukuyakuSub = new HukuyakuSub();
                // subNo_ is a field that is never reset, so sub numbers keep rising across bodies.
                // If body A has 2 subs they get 1 and 2, and body B's first sub gets 3.
                int subNo = subNo_++;
                // The parent's fukintou value decides whether the days column is kept as text or
                // parsed as a number.
                setHukuyakuSubBean(hukuyakuSub, values, hukuyakuId, subNo, tempHuku.getFukintou());
                //hukuyakuSubをインサート
                hukuyakuSubJpaController.create(hukuyakuSub);

                //hukuyakuSubを必要分インサートした場合、
                //次の行は服薬本体として読む。
                if (hukuyakuSubCnt <= ++insertedSubCnt) {
                    hukuFlag = true;
                    hukuyakuSubCnt = 0;
                    insertedSubCnt = 0;
                }
            }
        }
    }

    /**
     * 服薬のデータを設定します． Hukuyakuテーブルと対応します．
     *
     * @param hukuyaku 服薬
     * @param values 取り出した服薬のデータ
     * @param hukuyakuId 服薬ID
     */
    private void setHukuyakuBean(Hukuyaku hukuyaku, String[] values, int hukuyakuId) {
        // Columns 0 to 11 are mapped, and text is cut to each field's length. Fields the legacy
        // data lacks are set to null or to DEFAULT_INTEGER.
        hukuyaku.setHukuyakuId(hukuyakuId);
        // 患者ID
        hukuyaku.setPatientCd(Common.getParseInt(values[0]));
        // 受付
        hukuyaku.setUketsuke(VersionupUtil.getTrancateText(values[1], 8));
        // 調剤日
        hukuyaku.setTyouzaibi(Common.parseDateFrom4D(values[2]));
        // 診療科
        hukuyaku.setSinryouka(VersionupUtil.getTrancateText(values[3], 64));
        // 診療科コード
        hukuyaku.setSinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7));
        // メモ
        hukuyaku.setMemo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4096));
        // レイアウトNo
        //4D版のレイアウトを読み出し，それをJavaに変換する。
        int layout = Common.getParseInt(values[6]);
        // The layout number stored in legacy data is converted to the new numbering; unknown
        // numbers fall back to 101.
        hukuyaku.setLayout(covertLayoutNoFrom4DToJava(layout));
        // シーケンスの値
        hukuyaku.setSeq(Common.getParseInt(values[7]));
        // 年齢を印刷するか
        hukuyaku.setIsAgePrint(Common.getBooleanAsIntTwoMeanFalse(values[8]));
        // 処方箋コメント
        hukuyaku.setSyohouComment(null);
        // 使用期間
        hukuyaku.setUseSpan(null);
        // 持参薬か否か
        hukuyaku.setIsJisanyaku(DEFAULT_INTEGER);
        // 持参薬の日付
        hukuyaku.setJisanyakuDate(null);
        // 備考
        hukuyaku.setBikou(null);
        // Before version 64 column 11 is not read, so the doctor name stays unset.
        if (this.oldVersion >= 64) {
            hukuyaku.setDocName(VersionupUtil.getTrancateText(values[11], 28));
        }
        // 不均等
        hukuyaku.setFukintou(Common.getParseInt(values[9]));
        // 担当者名
        hukuyaku.setTantouName(VersionupUtil.getTrancateText(values[10], 28));
    }

    /**
     * 服薬サブのデータを設定する． HukuyakuSubテーブルと対応します。
     *
     * @param hukuyakuSub 服薬サブ
     * @param values 取り出した服薬サブのデータ
     * @param hukuyakuId 服薬ID
     * @param subNo サブ番号
     * @param fukintou 服薬の不均等の値
     */
    private void setHukuyakuSubBean(HukuyakuSub hukuyakuSub, String[] values, int hukuyakuId, int subNo, Integer fukintou) {
        // The key combines the parent's new ID with the running sub number.
        HukuyakuSubPK hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, subNo);
        hukuyakuSub.setHukuyakuSubPK(hukuyakuSubPK);
        // 服薬サブ番号
        hukuyakuSub.setHukuSubNo(VersionupUtil.getTrancateText(values[0], 4));
        // yakka_cd, 薬価コード(12桁)
        if (values[1].length() == 0) {
            hukuyakuSub.setYakkaCd("");
        } else {
            hukuyakuSub.setYakkaCd(
                    HukuyakuUtil.paddingString(
                    VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        }
        // yakuzai_name, 薬剤名
        hukuyakuSub.setYakuzaiName(VersionupUtil.getTrancateText(values[2], 80));
        // shikibetsukigou, 識別記号
        hukuyakuSub.setShikibetsukigou(VersionupUtil.getTrancateText(values[3], 80));
        // asa, 朝
        hukuyakuSub.setAsa(
                FukuSysVersionupRecept.convertKisyoNeruData(values[4]));
        // hiru, 昼
        hukuyakuSub.setHiru(
                FukuSysVersionupRecept.convertKisyoNeruData(values[5]));
        // yuu, 夕
        hukuyakuSub.setYuu(
                FukuSysVersionupRecept.convertKisyoNeruData(values[6]));
        // neru, 寝る前
        hukuyakuSub.setNeru(
                FukuSysVersionupRecept.convertKisyoNeruData(values[7]));
        // tyouzainissuu, 調剤日数
        if (fukintou != null && fukintou.intValue() == 1) {
            // Uneven dosing (fukintou 1) keeps the days column as text, cut to 10 characters. In
            // any other case the extracted number is floored to two decimals: "14" becomes "14.00"
            // and "7.456" becomes "7.45". Text that cannot be read as a number becomes "0".
            hukuyakuSub.setTyouzainissuu(
                    VersionupUtil.getTrancateText(values[8], 10));
        } else {
            String temp = HukuyakuUtil.getJustNumberFromString(values[8]);
            if (HukuyakuUtil.canToFloat(temp)) {
                BigDecimal tyouzainissuu = new BigDecimal(temp);
                hukuyakuSub.setTyouzainissuu(tyouzainissuu.setScale(2, RoundingMode.FLOOR).toString());
            } else {
                hukuyakuSub.setTyouzainissuu("0");
            }
        }

        // sonota, その他
        hukuyakuSub.setSonota(
                VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[9]), 88));
        // sayou, 作用
        hukuyakuSub.setSayou(
                VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[10]), 4096));
        // tyuui, 注意
        hukuyakuSub.setTyuui(
                VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[11]), 4096));
        // pict, 画像
        hukuyakuSub.setPict(null);
        // iro, 色
        hukuyakuSub.setIro(
                VersionupUtil.getTrancateText(values[12], 50));
        // is_mark, マーク
        hukuyakuSub.setIsMark(Common.getBooleanAsIntTwoMeanFalse(values[13]));
        // is_keisen, 罫線
        hukuyakuSub.setIsKeisen(Common.getBooleanAsIntTwoMeanFalse(values[14]));

        // keisen_hyouji, 罫線の表示
        hukuyakuSub.setKeisenhyouji(null);

        // pictno, 画像番号
        hukuyakuSub.setPictno(Common.getParseInt(values[15]));
        // youhou_cd, 用法コード
        hukuyakuSub.setYouhouCd(VersionupUtil.getTrancateText(values[16], 10));
        // bikou, 備考
        hukuyakuSub.setBikou(null);

        // youryou, 用量
        String youryou = HukuyakuUtil.getJustNumberFromString(values[18]);
        // The amount is floored to two decimals in the same way before deleteDecimalPint is
        // applied; anything that cannot be read as a number becomes "0".
        if (HukuyakuUtil.canToFloat(youryou)) {
            BigDecimal bdYouryou = new BigDecimal(youryou);
            youryou = bdYouryou.setScale(2, RoundingMode.FLOOR).toString();
            hukuyakuSub.setYouryou(HukuyakuUtil.deleteDecimalPint(youryou));
        } else {
            hukuyakuSub.setYouryou("0");
        }
        // company, 会社名
        hukuyakuSub.setCompany(VersionupUtil.getTrancateText(values[19], 40));
        // yakka, 薬価
        hukuyakuSub.setYakka(
                VersionupUtil.getTrancateText(
                values[20].replaceAll(",", ""), 11));

        // pict2
        hukuyakuSub.setPict2(null);
        // 調剤日数の数値
        float tyoNissuu = 0;
        // The numeric field is derived from the text just stored, not from the column. intValue
        // truncates, so "14.00" gives 14 and "7.45" gives 7; text that is not numeric, which is
        // possible in the uneven-dosing case, gives 0.
        String temp = HukuyakuUtil.getJustNumberFromString(hukuyakuSub.getTyouzainissuu());
        if (HukuyakuUtil.canToFloat(temp)) {
            tyoNissuu = HukuyakuUtil.strToFloat(temp);
        }
        hukuyakuSub.setTyouzainissuuNum(new Float(tyoNissuu).intValue());

        // name_eng, 英名
        hukuyakuSub.setNameEng(VersionupUtil.getTrancateText(values[23], 108));

        // zaikeimei, 剤形名
        hukuyakuSub.setZaikeimei(VersionupUtil.getTrancateText(values[21], 10));
        // Column 0 is parsed again as an integer, and 0 is used when objToInt returns null.
        Integer noNum = HukuyakuUtil.objToInt(values[0]) != null ? HukuyakuUtil.objToInt(values[0]) : 0;
        hukuyakuSub.setNoNum(noNum);
        // kisyou, 起床
        hukuyakuSub.setKisyou(
                FukuSysVersionupRecept.convertKisyoNeruData(values[22]));
        // generic
        hukuyakuSub.setGeneric(null);
        // ippanName, 一般名
        hukuyakuSub.setIppanName(
                VersionupUtil.getTrancateText(values[25], 80));
        // syohouyaku, 処方薬
        hukuyakuSub.setSyohouyaku(null);
        // syohouCode12, 処方コード12桁
        hukuyakuSub.setSyouhouCode12(null);
        // daisenyaku
        hukuyakuSub.setDaisenyaku(null);
        // kubun, 区分
        hukuyakuSub.setKubun(null);
        // hikaku, 比較
        hukuyakuSub.setHikaku(null);
        // jisanyaku_bikou, 持参薬の備考
        hukuyakuSub.setJisanyakuBikou(null);
        // hyoubouyakkou
        hukuyakuSub.setHyoubouyakkou(null);
        // is_saiyou
        hukuyakuSub.setIsSaiyou(null);
        // is_change
        hukuyakuSub.setIsChange(DEFAULT_INTEGER);
        // 用量欄表記
        hukuyakuSub.setYouryouranhyouki(
                VersionupUtil.getTrancateText(
                values[24], 40));

        // 用法テキスト
        hukuyakuSub.setYouhoutext(
                VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[9]), 88));

        // Only exports from version 100 on carry the long-text columns. Columns 26 to 28 are read
        // only when there are at least 29 columns, and column 29 only when there are at least 30.
        if (this.oldVersion >= 100) {
            if (values.length > 28) {
                hukuyakuSub.setBikou(
                        VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode(values[26]), 240));
                // 作用・注意の長文
                hukuyakuSub.setSayouLong(
                        VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode(values[27]), 8192));
                hukuyakuSub.setTyuuiLong(
                        VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode(values[28]), 8192));

            }
            if (values.length > 29) {
                hukuyakuSub.setGenericInfo(
                        VersionupUtil.getTrancateText(
                        Common.decodeTsvValueAsToReturnCode(values[29]), 240));
            }
        }
    }

    /**
     * 4Dのレイアウトからjavaのレイアウトに変換する。
     *
     * @param layout 4Dのレイアウト
     * @return Javaのレイアウト
     */
    private int covertLayoutNoFrom4DToJava(int layout) {
        // 101 is the result for 2 and for any number not listed below.
        int newLayout = 101;
        switch (layout) {
            case 2:
                newLayout = 101;
                break;
            case 3:
                // Only versions 100 to 104 follow the layout-picture setting: with oldVersion 102
                // and the setting 1 the result is 122, and with 0 it is 121. Any other version
                // always gets 121.
                if (oldVersion >= 100 && oldVersion < 105) {
                    // 初期設定の剤形画像に従う。
                    if (iniSetting.getZaikeipicture() == 1) {
                        // 画像あり
                        newLayout = 122;
                    } else {
                        // 画像なし
                        newLayout = 121;
                    }
                } else {
                    newLayout = 121;
                }
                break;
            case 4:
                newLayout = 122;
                break;
            case 5:
                newLayout = 104;
                break;
            case 6:
                newLayout = 105;
                break;
            case 7:
                newLayout = 106;
                break;
            case 8:
                newLayout = 107;
                break;
            case 9:
                newLayout = 108;
                break;
            case 10:
                newLayout = 110;
                break;
            case 11:
                newLayout = 111;
                break;
            case 12:
                newLayout = 112;
                break;
            // These numbers are already in the new numbering, so they are returned unchanged.
            case 113:
            case 115:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
                // そのまま
                newLayout = layout;
                break;
        }
        return newLayout;
    }

    /**
     * 値を7文字に切り詰め，空の場合は「0」にする。
     *
     * @param value 元の値
     * @return 変換後の値
     */
    public static String convertKisyoNeruData(String value) {
        // Cut to 7 characters; an empty result becomes "0", so the dose fields are never left
        // empty.
        String temp = VersionupUtil.getTrancateText(value, 7);
        if (temp.length() <= 0) {
            temp = "0";
        }
        return temp;
    }

    /**
     * 服薬テーブルのIDの最大値+1を取得します．
     *
     * @return 新しい服薬ID
     */
    private int getNewHukuyakuId() throws SQLException {
        return HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1;
    }
    
}
