/*
 * Reads a tab-separated export of prescription records and stores them through the JPA
 * controllers. Each header row becomes a Hukuyaku, and the header's final field says how many of
 * the following rows are drug rows, each stored as a HukuyakuSub. execute switches between header
 * mode and drug mode. A header gets a new ID from VersionUpIDManager, keyed by the mapped patient
 * code, and that ID and the header's fukintou value are carried into its drug rows.
 * setHukuyakuBean and setHukuyakuSubBean map the columns and cut each one to a fixed length, and
 * covertLayoutNoFrom4DToJava translates the layout number using the settings loaded in the
 * constructor.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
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
     * Loaded once per instance. It is read only by the layout conversion, for layout 3 when
     * oldVersion is 100 through 104.
     */
    private InitSettingBean iniSetting = null;

    FukuSysVersionupRecept(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
        try {
            // レイアウト変換（V100以上V105未満）で参照する設定
            iniSetting = InitSettingDAO.select();
        } catch (SQLException ex) {
            // If the settings query fails, the error is logged and an empty bean takes its place,
            // so the constructor still completes instead of throwing.
            Logger.getLogger(FukuSysVersionupRecept.class.getName()).log(Level.SEVERE, null, ex);
            iniSetting = new InitSettingBean();
        }
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        final HukuyakuJpaController hukuyakuJpaController = new HukuyakuJpaController();
        final HukuyakuSubJpaController hukuyakuSubJpaController = new HukuyakuSubJpaController();
        boolean hukuFlag = true; // 福薬フラグ（福薬の行の後に薬剤数分の薬の行が続く）
        int hukuyakuSubCnt = 0; // 薬剤数
        int insertedSubCnt = 0; // Insert済み薬剤数
        int hukuyakuId = 0;
        String line;
        Hukuyaku tempHuku = new Hukuyaku();
        // hukuFlag decides whether a line is read as a header or as a drug row. For example, a
        // header ending in "2" switches to drug mode, the next two lines become HukuyakuSub rows,
        // and the third line is read as a header again.
        while ((line = in.readLine()) != null) {
            final String[] values = Common.parseTabStr(line);
            if (hukuFlag) {
                Hukuyaku hukuyaku = new Hukuyaku();
                int patCD = Common.getParseInt(values[0]); // 旧バージョン 患者コード

                // マップから値を取得
                if (patientMap.get(patCD) != null) {
                    // When patientMap has an entry for the old patient code, the mapped value
                    // replaces it, so the new ID is requested under that code. Unmapped codes pass
                    // through unchanged.
                    patCD = patientMap.get(patCD);
                }
                hukuyakuId = Common.getParseInt(values[7]);
                // The new ID depends on both the patient code and the old ID from column 7. The
                // returned value becomes the key of the header and of every drug row that follows
                // it.
                int newHukuID = VersionUpIDManager.getNewHukuyakuID(patCD, hukuyakuId);
                hukuyakuId = newHukuID;

                setHukuyakuBean(hukuyaku, values, hukuyakuId);
                // setHukuyakuBean writes the raw code from column 0, so the same patientMap lookup
                // is applied again to the stored patient code.
                Integer code2 = patientMap.get(hukuyaku.getPatientCd());
                if (code2 != null) {
                    hukuyaku.setPatientCd(code2);
                }
                hukuyakuJpaController.create(hukuyaku);
                // Kept so the following drug rows can read this header's fukintou value.
                tempHuku = hukuyaku;
                hukuyakuSubCnt = Common.getParseInt(values[values.length - 1]); // 薬剤点数
                // With a count of zero or less, hukuFlag stays true and the next line is read as
                // another header.
                if (hukuyakuSubCnt > 0) {
                    hukuFlag = false;
                    insertedSubCnt = 0;
                }
                continue;
            }

            final HukuyakuSub hukuyakuSub = new HukuyakuSub();
            // subNo_ is a field that is never reset. Sub numbers start at 1 and keep rising across
            // every header in the file, and they form the second half of the (hukuyakuId, subNo)
            // key.
            int subNo = subNo_++;
            setHukuyakuSubBean(hukuyakuSub, values, hukuyakuId, subNo, tempHuku.getFukintou());
            hukuyakuSubJpaController.create(hukuyakuSub);
            // The pre-increment counts the current row before the comparison. With a count of 3,
            // the third drug row brings insertedSubCnt to 3 and the loop returns to header mode.
            if (hukuyakuSubCnt <= ++insertedSubCnt) {
                hukuFlag = true;
                hukuyakuSubCnt = 0;
                insertedSubCnt = 0;
            }
        }
    }

    private int subNo_ = 1;

    private void setHukuyakuBean(Hukuyaku hukuyaku, String[] values, int hukuyakuId) {
        hukuyaku.setHukuyakuId(hukuyakuId);
        hukuyaku.setPatientCd(Common.getParseInt(values[0]));
        hukuyaku.setUketsuke(VersionupUtil.getTrancateText(values[1], 8));
        hukuyaku.setTyouzaibi(Common.parseDateFrom4D(values[2]));
        hukuyaku.setSinryouka(VersionupUtil.getTrancateText(values[3], 64));
        // The code is normalised by toShinryouCodeSevenLength before it is cut to 7 characters,
        // the same normalisation FukuSysVersionupShinryo applies to its lookup keys.
        hukuyaku.setSinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7));
        // The memo passes through decodeTsvValueAsToReturnCode before it is cut to 4096
        // characters.
        hukuyaku.setMemo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4096));
        int layout = Common.getParseInt(values[6]);
        hukuyaku.setLayout(covertLayoutNoFrom4DToJava(layout));
        // seq keeps the old ID from column 7, while hukuyakuId holds the newly assigned one.
        hukuyaku.setSeq(Common.getParseInt(values[7]));
        hukuyaku.setIsAgePrint(Common.getBooleanAsIntTwoMeanFalse(values[8]));
        hukuyaku.setSyohouComment(null); // フィールドが存在しない
        hukuyaku.setUseSpan(null); // フィールドが存在しない
        hukuyaku.setIsJisanyaku(DEFAULT_INTEGER); // フィールドが存在しない

        hukuyaku.setJisanyakuDate(null); // フィールドが存在しない
        hukuyaku.setBikou(null); // フィールドが存在しない
        // Column 11 is read only for exports from version 64 on; for older versions docName is
        // left unset.
        if (oldVersion >= 64) {
            hukuyaku.setDocName(VersionupUtil.getTrancateText(values[11], 28));
        }
        // The stored fukintou is later passed to each drug row and decides whether its
        // tyouzainissuu is rounded.
        hukuyaku.setFukintou(Common.getParseInt(values[9]));
        hukuyaku.setTantouName(VersionupUtil.getTrancateText(values[10], 28));
    }

    private void setHukuyakuSubBean(HukuyakuSub hukuyakuSub, String[] values, int hukuyakuId, int subNo, Integer fukintou) {

        HukuyakuSubPK hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, subNo);
        hukuyakuSub.setHukuyakuSubPK(hukuyakuSubPK);

        hukuyakuSub.setHukuSubNo(VersionupUtil.getTrancateText(values[0], 4));
        // An empty yakka code is stored as an empty string. Otherwise the code is cut to 12
        // characters and passed to paddingString with '0' and 12.
        if (values[1].length() == 0) {
            hukuyakuSub.setYakkaCd("");
        } else {
            hukuyakuSub.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        }
        hukuyakuSub.setYakuzaiName(VersionupUtil.getTrancateText(values[2], 80));
        hukuyakuSub.setShikibetsukigou(VersionupUtil.getTrancateText(values[3], 80));
        hukuyakuSub.setAsa(convertKisyoNeruData(values[4]));
        hukuyakuSub.setHiru(convertKisyoNeruData(values[5]));
        hukuyakuSub.setYuu(convertKisyoNeruData(values[6]));
        hukuyakuSub.setNeru(convertKisyoNeruData(values[7]));
        // When fukintou is 1, the text is kept as it is, up to 10 characters. Null or any other
        // value floors it to two decimals, so "14.567" becomes "14.56". Text that canToFloat
        // rejects after getJustNumberFromString is stored as "0".
        if (fukintou != null && fukintou == 1) {
            // 不均等の場合は小数点以下を修正しない。
            hukuyakuSub.setTyouzainissuu(VersionupUtil.getTrancateText(values[8], 10));
        } else {
            // 小数点以下2桁で切り捨て
            String temp = HukuyakuUtil.getJustNumberFromString(values[8]);
            if (HukuyakuUtil.canToFloat(temp)) {
                BigDecimal tyouzainissuu = new BigDecimal(temp);
                hukuyakuSub.setTyouzainissuu(tyouzainissuu.setScale(2, RoundingMode.FLOOR).toString());
            } else {
                hukuyakuSub.setTyouzainissuu("0");
            }
        }
        hukuyakuSub.setSonota(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[9]), 88));
        hukuyakuSub.setSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[10]), 4096));
        hukuyakuSub.setTyuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[11]), 4096));
        hukuyakuSub.setPict(null); // フィールドが存在しない
        hukuyakuSub.setIro(VersionupUtil.getTrancateText(values[12], 50));
        hukuyakuSub.setIsMark(Common.getBooleanAsIntTwoMeanFalse(values[13]));
        hukuyakuSub.setIsKeisen(Common.getBooleanAsIntTwoMeanFalse(values[14]));
        hukuyakuSub.setKeisenhyouji(null); // フィールドが存在しない
        hukuyakuSub.setPictno(Common.getParseInt(values[15]));
        hukuyakuSub.setYouhouCd(VersionupUtil.getTrancateText(values[16], 10));
        hukuyakuSub.setBikou(null); // フィールドが存在しない
        String youryou = HukuyakuUtil.getJustNumberFromString(values[18]);
        // 薬剤の用量に対して空文字「""」を代入不可
        if (HukuyakuUtil.canToFloat(youryou)) {
            BigDecimal bdYouryou = new BigDecimal(youryou);
            youryou = bdYouryou.setScale(2, RoundingMode.FLOOR).toString();
            hukuyakuSub.setYouryou(HukuyakuUtil.deleteDecimalPint(youryou));
        } else {
            hukuyakuSub.setYouryou("0");
        }

        hukuyakuSub.setCompany(VersionupUtil.getTrancateText(values[19], 40));
        // Commas are removed before the cut to 11 characters, so "1,234.5" is stored as "1234.5".
        hukuyakuSub.setYakka(VersionupUtil.getTrancateText(values[20].replaceAll(",", ""), 11));
        hukuyakuSub.setPict2(null);
        float tyoNissuu = 0;
        // Derived from the tyouzainissuu already stored, so it follows whichever branch ran above.
        // The float-to-int conversion truncates, so "14.56" gives 14, and a value canToFloat
        // rejects gives 0.
        final String temp = HukuyakuUtil.getJustNumberFromString(hukuyakuSub.getTyouzainissuu());
        if (HukuyakuUtil.canToFloat(temp)) {
            tyoNissuu = HukuyakuUtil.strToFloat(temp);
        }
        hukuyakuSub.setTyouzainissuuNum(new Float(tyoNissuu).intValue());

        hukuyakuSub.setNameEng(VersionupUtil.getTrancateText(values[23], 80));

        hukuyakuSub.setZaikeimei(VersionupUtil.getTrancateText(values[21], 10));
        // noNum is column 0 converted by objToInt, or 0 when that returns null; hukuSubNo keeps
        // the text form.
        Integer NoNum = HukuyakuUtil.objToInt(values[0]) != null ? HukuyakuUtil.objToInt(values[0]) : 0;
        hukuyakuSub.setNoNum(NoNum);

        hukuyakuSub.setKisyou(convertKisyoNeruData(values[22]));

        hukuyakuSub.setGeneric(null);
        hukuyakuSub.setIppanName(VersionupUtil.getTrancateText(values[25], 80));
        hukuyakuSub.setSyohouyaku(null); // フィールドが存在しない
        hukuyakuSub.setSyouhouCode12(null); // フィールドが存在しない
        hukuyakuSub.setDaisenyaku(null); // フィールドが存在しない
        hukuyakuSub.setKubun(null); // フィールドが存在しない
        hukuyakuSub.setHikaku(null); // フィールドが存在しない
        hukuyakuSub.setJisanyakuBikou(null); // フィールドが存在しない

        hukuyakuSub.setHyoubouyakkou(null);

        hukuyakuSub.setIsSaiyou(null); // フィールドが存在しない
        hukuyakuSub.setIsChange(DEFAULT_INTEGER);

        hukuyakuSub.setYouryouranhyouki(VersionupUtil.getTrancateText(values[24], 40));

        // Reads the same column 9 with the same 88-character limit as sonota, so both fields hold
        // the same text.
        hukuyakuSub.setYouhoutext(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[9]),
                88));

        // Columns 26 and later are read only for version 100 and above, and each length check
        // ensures the highest column it reads exists. With exactly 29 fields, columns 26 to 28 are
        // filled and genericInfo stays unset.
        if (oldVersion >= 100) {

            if (values.length > 28) {
                hukuyakuSub.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[26]), 240));
                hukuyakuSub.setSayouLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[27]), 8192));
                hukuyakuSub.setTyuuiLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[28]), 8192));
            }

            if (values.length > 29) {
                hukuyakuSub.setGenericInfo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[29]),
                        240));
            }
        }

    }

    // 4Dのレイアウト番号をJava版のレイアウト番号に変換
    private int covertLayoutNoFrom4DToJava(int layout) {
        // Any layout value not listed in the switch falls back to 101.
        int newLayout = 101;
        switch (layout) {
            case 2:
                newLayout = 101;
                break;
            case 3:
                // Layout 3 is split by version. For 100 through 104, a zaikeipicture setting of 1
                // gives 122 and any other value gives 121. All other versions give 121.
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
            // Values already in the new numbering pass through unchanged.
            case 113:
            case 115:
            case 121:
            case 122:
            case 123:
            case 124:
                newLayout = layout;
                break;
            default:
                break;
        }
        return newLayout;
    }

    /**
     * Used for asa, hiru, yuu, neru and kisyou. The value is cut to 7 characters, and an empty
     * result becomes "0", so these fields never store an empty string.
     */
    public static String convertKisyoNeruData(String value) {
        String temp = VersionupUtil.getTrancateText(value, 7);
        if (temp.length() <= 0) {
            temp = "0";
        }
        return temp;
    }

    private int getNewHukuyakuId() throws SQLException {
        return HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1;
    }

}
