/*
 * Imports prescription records from tab-separated lines, where each header line becomes a Hukuyaku
 * row and, when its sub count is positive, that many following lines become HukuyakuSub rows under
 * it. Patient codes are remapped through the inherited patientMap, and each prescription ID is
 * replaced by one from VersionUpIDManager. The old-to-new ID pairs are kept in a map that callers
 * read through getHukuyakuIDMap once execute has run. Layout numbers are translated on the way in,
 * and for one layout the result depends on the init setting read in the constructor. Sub numbers
 * come from a single counter that keeps rising across every prescription read by the same
 * instance.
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

/**
 * ユーザの処方処理
 */
class FukuSysVersionupRecept extends AbstractFukuSysVersionup {

    /**
     * Read once in the constructor and used only by the layout conversion for layout 3.
     */
    private InitSettingBean iniSetting = null;

    FukuSysVersionupRecept(Connection conn, File dir, String fileName,
            int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
        try {
            iniSetting = InitSettingDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(FukuSysVersionupRecept.class.getName()).log(Level.SEVERE, null, ex);
            // A fresh default bean stands in when the select fails, so the later getZaikeipicture
            // call does not hit a null field.
            iniSetting = new InitSettingBean();
        }
    }

    /**
     * Second half of each sub row's primary key. It starts at 1 and is never reset here, so a
     * header with 2 subs followed by one with 3 gives sub numbers 1, 2, then 3, 4, 5.
     */
    private int subNo_ = 1;
    // 旧hukuyaku_IDから新しいhukuyaku_IDへの対応
    private HashMap<Integer, Integer> mapHukuyakuID = new HashMap<Integer, Integer>();

    /**
     * Returns the live map rather than a copy, and it is empty until execute has processed header
     * lines. A repeated old ID keeps only the last new ID put for it.
     */
    public HashMap<Integer, Integer> getHukuyakuIDMap() {
        return mapHukuyakuID;
    }

    /**
     * hukuFlag works as a two-state reader. True means the next line is a header, and false means
     * sub lines are still expected. A header whose count in column 12 is zero or less leaves the
     * reader in header mode. If the input ends before all announced subs arrive, the loop simply
     * stops.
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {
        HukuyakuJpaController hukuyakuJpaController = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuyakuSubJpaController = new HukuyakuSubJpaController();

        boolean hukuFlag = true;
        int hukuyakuSubCnt = 0;
        int insertedSubCnt = 0;
        int hukuyakuId = 0;
        // Holds the last stored header so each sub line can read that header's fukintou value.
        Hukuyaku tempHuku = new Hukuyaku();
        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);

            if (hukuFlag) {
                // check patientCD
                int patCD = Common.getParseInt(values[0]);
                // When the patient code has a remapped value, that value feeds the new-ID lookup
                // below.
                if (patientMap.get(patCD) != null) {
                    patCD = patientMap.get(patCD).intValue();
                }
                // check hukuyakuID
                hukuyakuId = Common.getParseInt(values[7]);
                // The map key defaults to column 7, but a 14th column, when present, overrides it
                // as the old ID.
                int oldHukuID = hukuyakuId;
                if (13 < values.length) {
                    // 旧IDの列がある場合はその値を旧IDとする
                    oldHukuID = Common.getParseInt(values[13]);
                }
                // The lookup uses the remapped patient code with the raw column 7 value, not the
                // column 13 value.
                int newHukuID = VersionUpIDManager.getNewHukuyakuID(patCD, hukuyakuId);
                mapHukuyakuID.put(oldHukuID, newHukuID);
                hukuyakuId = newHukuID;

                Hukuyaku hukuyaku = new Hukuyaku();
                setHukuyakuBean(hukuyaku, values, hukuyakuId);
                // PATMINF のidの変更
                Integer newPatientCd = patientMap.get(hukuyaku.getPatientCd());
                // setHukuyakuBean copied the raw column 0 code, so the patientMap remap is applied
                // again here before saving.
                if (newPatientCd != null) {
                    hukuyaku.setPatientCd(newPatientCd);
                }
                // The header is persisted before its subs, since every sub key built below carries
                // this hukuyakuId.
                hukuyakuJpaController.create(hukuyaku);
                tempHuku = hukuyaku;

                hukuyakuSubCnt = Common.getParseInt(values[12]);
                if (hukuyakuSubCnt > 0) {
                    /*
                     * 処方のサブが存在する場合のみfalseとする
                     */
                    hukuFlag = false;
                    // Clears the per-header count so the sub loop counts from zero for this
                    // prescription.
                    insertedSubCnt = 0;
                }
            } else {
                HukuyakuSub hukuyakuSub = new HukuyakuSub();
                int subNo = subNo_++;
                setHukuyakuSubBean(hukuyakuSub, values, hukuyakuId, subNo, tempHuku.getFukintou());
                hukuyakuSubJpaController.create(hukuyakuSub);
                // The counter is incremented before the comparison. With a count of 2, the first
                // sub makes it 1 (2 <= 1 is false) and the second makes it 2, which switches back
                // to header mode.
                if (hukuyakuSubCnt <= ++insertedSubCnt) {
                    hukuFlag = true;
                    hukuyakuSubCnt = 0;
                    insertedSubCnt = 0;
                }
            }
        }
    }

    /**
     * Column 7 is stored as seq and was also the source of the ID lookup. The creator name in
     * column 11 is only read when oldVersion is at least 64, and otherwise stays unset.
     */
    private void setHukuyakuBean(Hukuyaku hukuyaku, String[] values, int hukuyakuId) {
        hukuyaku.setHukuyakuId(hukuyakuId);//処方箇所.id 自動採番のため変更
        hukuyaku.setPatientCd(Common.getParseInt(values[0]));//"PATNO
        hukuyaku.setUketsuke(VersionupUtil.getTrancateText(values[1], 8));//"UKESUKE
        hukuyaku.setTyouzaibi(Common.parseDateFrom4D(values[2]));//"CHOZAIRI
        hukuyaku.setSinryouka(VersionupUtil.getTrancateText(values[3], 64));//"SINRYOKA
        hukuyaku.setSinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7));//"SINRYOCODE
        hukuyaku.setMemo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4096));//MEMO
        int layout = Common.getParseInt(values[6]);
        hukuyaku.setLayout(covertLayoutNoFrom4DToJava(layout));//"LAYOUT
        hukuyaku.setSeq(Common.getParseInt(values[7]));//"SEQ
        hukuyaku.setIsAgePrint(Common.getBooleanAsIntTwoMeanFalse(values[8]));//"AGEPRINT
        hukuyaku.setSyohouComment(null);
        hukuyaku.setUseSpan(null);
        hukuyaku.setIsJisanyaku(DEFAULT_INTEGER);
        hukuyaku.setJisanyakuDate(null);
        hukuyaku.setBikou(null);

        // ver64未満の場合は作成者情報を取り込まない
        if (oldVersion >= 64) {
            // 作成者情報を登録する
            hukuyaku.setDocName(VersionupUtil.getTrancateText(values[11], 28));

        }
        // 不均等情報を引き継ぐ
        hukuyaku.setFukintou(Common.getParseInt(values[9]));
        // 担当者情報も引き継ぐ
        hukuyaku.setTantouName(VersionupUtil.getTrancateText(values[10], 28));
    }

    /**
     * Columns 0 to 25 are always read, and any one missing raises ArrayIndexOutOfBoundsException,
     * which propagates out of execute. Columns 26 to 31 are read only for oldVersion 100 or later,
     * and only when the line is long enough.
     */
    private void setHukuyakuSubBean(HukuyakuSub hukuyakuSub,
            String[] values,
            int hukuyakuId,
            int hukutai,
            Integer fukintou) {
        //インサートしたhukuyaku.id   処方箇所.id
        HukuyakuSubPK hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, hukutai);
        hukuyakuSub.setHukuyakuSubPK(hukuyakuSubPK);
        hukuyakuSub.setHukuSubNo(VersionupUtil.getTrancateText(values[0], 4));//HUKUTAI
        // An empty drug code stays empty instead of being padded to twelve '0' characters.
        if (values[1].length() == 0) {
            hukuyakuSub.setYakkaCd("");
        } else {
            hukuyakuSub.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        }
        hukuyakuSub.setYakuzaiName(VersionupUtil.getTrancateText(values[2], 80));//YAKUZAINAME
        // 識別記号
        hukuyakuSub.setShikibetsukigou(VersionupUtil.getTrancateText(values[3], 80));
        hukuyakuSub.setAsa(convertKisyoNeruData(values[4]));//ASA
        hukuyakuSub.setHiru(convertKisyoNeruData(values[5]));//HIRU
        hukuyakuSub.setYuu(convertKisyoNeruData(values[6]));//YUU
        hukuyakuSub.setNeru(convertKisyoNeruData(values[7]));//NERU
        String temp;
        // With fukintou equal to 1 the days text is kept as written, up to 10 characters.
        // Otherwise the numeric part is floored to two decimals, so an extracted "14.567" becomes
        // "14.56", and non-numeric input becomes "0".
        if (fukintou != null && fukintou == 1) {
            hukuyakuSub.setTyouzainissuu(VersionupUtil.getTrancateText(values[8], 10));//TYOZAINISU
        } else {
            temp = HukuyakuUtil.getJustNumberFromString(values[8]);
            if (HukuyakuUtil.canToFloat(temp)) {
                BigDecimal tyouzainissuu = new BigDecimal(temp);
                hukuyakuSub.setTyouzainissuu(tyouzainissuu.setScale(2, RoundingMode.FLOOR).toString());//TYOZAINISU
            } else {
                hukuyakuSub.setTyouzainissuu("0");//TYOZAINISU
            }
        }
        hukuyakuSub.setSonota(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[9]), 88));
        hukuyakuSub.setSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[10]), 4096));//SAYOU
        hukuyakuSub.setTyuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[11]), 4096));//TYUUI
        hukuyakuSub.setPict(null);
        hukuyakuSub.setIro(VersionupUtil.getTrancateText(values[12], 50));//IRO
        hukuyakuSub.setIsMark(Common.getBooleanAsIntTwoMeanFalse(values[13]));//MARK
        hukuyakuSub.setIsKeisen(Common.getBooleanAsIntTwoMeanFalse(values[14]));//KEISEN
        hukuyakuSub.setKeisenhyouji(null);
        hukuyakuSub.setPictno(Common.getParseInt(values[15]));//PICTNO
        hukuyakuSub.setYouhouCd(VersionupUtil.getTrancateText(values[16], 10));//YOUHOCODE
        hukuyakuSub.setBikou(null);
        // The amount is read from column 18, floored to two decimals the same way, then passed
        // through deleteDecimalPint before storing.
        temp = HukuyakuUtil.getJustNumberFromString(values[18]);
        if (HukuyakuUtil.canToFloat(temp)) {
            BigDecimal bdYouryou = new BigDecimal(temp);
            temp = bdYouryou.setScale(2, RoundingMode.FLOOR).toString();
            hukuyakuSub.setYouryou(HukuyakuUtil.deleteDecimalPint(temp));
        } else {
            hukuyakuSub.setYouryou("0");
        }
        hukuyakuSub.setCompany(VersionupUtil.getTrancateText(values[19], 40));
        hukuyakuSub.setYakka(VersionupUtil.getTrancateText(values[20].replaceAll(",", ""), 11));//YAKKA
        hukuyakuSub.setPict2(null);
        // The integer day count is derived from the stored days text, not from the raw column.
        // "14.56" becomes 14 through float truncation, and non-numeric text such as a fukintou
        // entry gives 0.
        float tyoNissuu = 0;
        temp = HukuyakuUtil.getJustNumberFromString(hukuyakuSub.getTyouzainissuu());
        if (HukuyakuUtil.canToFloat(temp)) {
            tyoNissuu = HukuyakuUtil.strToFloat(temp);
        }
        hukuyakuSub.setTyouzainissuuNum(new Float(tyoNissuu).intValue());//TYOZAINISUNUM
        hukuyakuSub.setNameEng(VersionupUtil.getTrancateText(values[23], 108));//NAMEENG
        hukuyakuSub.setZaikeimei(VersionupUtil.getTrancateText(values[21], 10));//ZAIKEI
        // Column 0 is also stored as a number, defaulting to 0 when objToInt returns null.
        Integer noNum = (HukuyakuUtil.objToInt(values[0]) != null) ? HukuyakuUtil.objToInt(values[0]) : 0;
        hukuyakuSub.setNoNum(noNum);//NONUM
        hukuyakuSub.setKisyou(convertKisyoNeruData(values[22]));//KISYOU
        hukuyakuSub.setGeneric(null);
        hukuyakuSub.setIppanName(VersionupUtil.getTrancateText(values[25], 40 * 2));//IPPANNAME
        hukuyakuSub.setSyohouyaku(null);
        hukuyakuSub.setSyouhouCode12(null);
        hukuyakuSub.setDaisenyaku(null);
        hukuyakuSub.setKubun(null);
        hukuyakuSub.setHikaku(null);
        hukuyakuSub.setJisanyakuBikou(null);
        hukuyakuSub.setHyoubouyakkou(null);
        hukuyakuSub.setIsSaiyou(null);
        hukuyakuSub.setIsChange(DEFAULT_INTEGER);
        hukuyakuSub.setYouryouranhyouki(VersionupUtil.getTrancateText(values[24], 40));//YOURYOURAN
        // The same column 9 text is stored in both sonota and youhoutext.
        hukuyakuSub.setYouhoutext(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[9]), 88));//YOUHOOUTEXT（服法内容のみを別変数に保存する）

        // ver100以降で桁数を伸ばしたカラム
        if (oldVersion >= 100) {
            // 投薬情報の備考
            if (values.length > 28) {
                // This branch needs at least 29 columns, so that indexes 26 to 28 exist.
                hukuyakuSub.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[26]), 80 * 3));//BIKOU
                hukuyakuSub.setSayouLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[27]), 1024 * 8));//SAYOULONG
                hukuyakuSub.setTyuuiLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[28]), 1024 * 8));//JYUUILONG
            }
            if (values.length > 29) {
                // The generic info requires a 30th column.
                hukuyakuSub.setGenericInfo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[29]), 80 * 3));//GenericInfo
            }

            if (values.length > 31) {
                // Both foreign names require at least 32 columns, even though the Chinese name
                // sits at index 30.
                hukuyakuSub.setNameChn(VersionupUtil.getTrancateText(values[30], 40 * 2));//NameChn 中国語第一名称
                hukuyakuSub.setNameKor(VersionupUtil.getTrancateText(values[31], 40 * 2));//NameKor 韓国語第一名称
            }
        }
    }
    /**
     * 4Dから移行するバージョンの処方のレイアウトIDを変換する
     *
     * @param layout 4Dの処方レイアウト
     * @return JAVAのIDのint型
     */

    private int covertLayoutNoFrom4DToJava(int layout) {
        // Any layout not listed, such as 0 or 1, falls through to 101.
        int newLayout = 101;
        switch (layout) {
            case 2:
                newLayout = 101;
                break;
            case 3:
                // Only versions 100 to 104 consult the setting. For example, version 102 with
                // zaikeipicture 1 gives 122, while version 105 always gives 121.
                if (oldVersion >= 100 && oldVersion < 105) {
                    if (iniSetting.getZaikeipicture() == 1) {
                        newLayout = 122;
                    } else {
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

            // These values are passed through unchanged.
            case 113:
            case 115:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
                newLayout = layout;
                break;
        }
        return newLayout;
    }

    /**
     * Cuts the value to 7 characters and turns an empty result into "0", so the morning, noon,
     * evening, bedtime and wake-up fields are never stored empty.
     */
    public static String convertKisyoNeruData(String value) {
        String temp = VersionupUtil.getTrancateText(value, 7);
        if (temp.length() <= 0) {
            temp = "0";
        }
        return temp;
    }

    /**
     * 新規の処方箇所用IDを生成する.
     *
     * @return 新規の処方箇所用ID
     * @throws SQLException SQL例外発生時
     */
    private int getNewHukuyakuId() throws SQLException {
        // Adds one to the current maximum hukuyaku_ID, so a maximum of 57 yields 58.
        return HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1;
    }
}
