/*
 * Imports a tab-separated drug export line by line into the drug master (SEIHIN, through
 * SearchSeihin) and the per-user drug table (SEIHINUSER, through its JPA controller), keyed by a
 * 12-character yakka code. execute decides for each row whether to insert, update or skip it, and
 * hands the column array to private setters that copy selected columns onto the beans before
 * execute writes them. Rows with "1" in column 0 are user-registered drugs and use a long layout
 * whose change bitmask sits in column 33; all other rows use a layout whose bitmask sits in column
 * 19. The inherited oldVersion (100 or more) decides whether the ryakusyou, memo and touyoKeiro
 * values are read at all.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientSougoJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

class HukuyakuVersionupDrug_ extends AbstractHukuyakuVersionup {

    /**
     * Compared with column 0 of each row; any other value, including an empty one, sends the row
     * down the master-drug update path.
     */
    private static final String USER_REGIST_STRING = "1";
    /**
     * Stored in isuserregist only for SEIHINUSER rows inserted as new user-registered drugs.
     */
    private static final Integer USER_REGIST_INTEGER = 1;

    HukuyakuVersionupDrug_(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }
    
    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line;
        // Both controllers are created once per file and reused for every row.
        SeihinUserJpaController seihinUserJpaController = new SeihinUserJpaController();
        PatientSougoJpaController sougoJpaController = new PatientSougoJpaController();
        // The loop runs to end of input; any exception from parsing or a database call leaves
        // execute, so rows after the failing one are not imported.
        while ((line = in.readLine()) != null) {
            // Columns are read by fixed index below, so a row with fewer elements than an index
            // read throws ArrayIndexOutOfBoundsException and ends the import.
            String[] values = Common.parseTabStr(line);
            // The padded code is written back into values[1], so every setter that reads column 1
            // sees the 12-character form.
            values[1] = HukuyakuUtil.paddingString(values[1], '0', 12);
            String yakkaCd = values[1];
            // A code that is still not exactly 12 characters after padding is skipped without
            // logging.
            if(yakkaCd.length() != 12){
                continue;
            }
            SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
            // A missing SEIHINUSER row is replaced by a blank entity so the setters always have a
            // target; a blank entity has no code and so counts as absent below.
            SeihinUser seihinUser = seihinUserJpaController.findSeihinUser(yakkaCd);
            if(seihinUser == null){
                seihinUser = new SeihinUser();
            }
            
            // A master record counts as present only when its code is non-null and exactly 12
            // characters long.
            boolean isExistsSeihin = false;
            if (seihinBean.getYakkaCd() == null || seihinBean.getYakkaCd().length() != 12) {
                isExistsSeihin = false;
            } else {
                isExistsSeihin = true;
            }

            boolean isExistsSeihinUser = false;
            if (seihinUser == null || seihinUser.getYakkaCd() == null || seihinUser.getYakkaCd().length() != 12) {
                isExistsSeihinUser = false;
            } else {
                isExistsSeihinUser = true;
            }

            int cnt = 0;
            cnt += isExistsSeihin ? 1 : 0;
            cnt += isExistsSeihinUser ? 1 : 0;
            
            // cnt is 0 when neither table holds the code and 2 when both do; 1 means the tables
            // disagree (for example a SEIHIN row without a SEIHINUSER row), so the row is logged
            // at SEVERE and skipped rather than half-written.
            if (cnt == 1) {
                // 不正合データ
                Logger.getLogger(HukuyakuVersionupDrug_.class.getName()).log(Level.SEVERE, "データベースで不正合がありました（Cnt）。yakkaCd=[" + yakkaCd + "]");
                continue;
            }

            // From here on, user-registered rows read the long layout: texts from columns 2 to 12,
            // flags from 35 to 43 and 52 to 54, and the change mask from column 33.
            if (USER_REGIST_STRING.equals(values[0])) {
                // With cnt already checked, isExistsSeihin true means both records exist and false
                // means neither does, which is why the else branch inserts into both tables.
                if (isExistsSeihin) {
                    /**
                     * 個人医薬品が存在する時
                     */
                    /**
                     * 医薬品基本 SEIHIN
                     */
                    setSeihinBeanInExistsDrugByUserRegistDrug(seihinBean, values);

                    /**
                     * 個人医薬品 SEIHINUSER
                     */
                    setSeihinUserInExistsDrugByUserRegistDrug(seihinUser, values);

                    /**
                     * 更新
                     */
                    SearchSeihin.update(seihinBean);
                    // Updates change only the fields the ExistsDrug setters touched; the other
                    // master columns keep their stored values.
                    seihinUserJpaController.edit(seihinUser);

                } else {
                    /**
                     * 個人医薬品が存在しない時
                     */
                    /**
                     * 医薬品基本 SEIHIN
                     */
                    setSeihinBeanInUserRegistDrug(seihinBean, values);

                    /**
                     * 個人医薬品 SEIHINUSER
                     */
                    setSeihinUserInUserRegistDrug(seihinUser, values);

                    /**
                     * インサート
                     */
                    SearchSeihin.insert(seihinBean);
                    // The inserted SEIHINUSER row carries the padded code and the
                    // USER_REGIST_INTEGER marker set by setSeihinUserInUserRegistDrug.
                    seihinUserJpaController.create(seihinUser);

                }
            } else {
                /**
                 * ユーザー登録の個人医薬品ではなく、医薬品マスタ内のデータ
                 */
                if (isExistsSeihin) {
                    /**
                     * 医薬品基本・個人医薬品をアップデート
                     */
                    /**
                     * 医薬品基本 SEIHIN
                     */
                    setSeihinBeanInExistsDrugByOldExistsDrug(seihinBean, values);

                    /**
                     * 個人医薬品 SEIHINUSER
                     */
                    setSeihinUserInExistsDrugByOldExistsDrug(seihinUser, values);

                    /**
                     * ユーザー医薬品の編集で更新
                     */
                    SearchSeihin.update(seihinBean, false);
                    // Master rows only refresh existing records; codes the master lacks fall to
                    // the else branch and are dropped without logging.
                    seihinUserJpaController.edit(seihinUser);

                } else {
                    // 辞書に医薬品データがないので取込対象外
                    continue;
                }
            }

        }
    }



    /**
     * Builds a complete SEIHIN record for a new user-registered drug: texts are shortened to the
     * widths passed to getTrancateText, kanriId, nameYomi, ippanYomi and koumokuCd are null, and
     * zaikeiCd gets DEFAULT_INTEGER_3.
     */
    private void setSeihinBeanInUserRegistDrug(SeihinBean seihinBean, String[] values) {
        seihinBean.setYakkaCd(values[1]);
        seihinBean.setKanriId(null);
        seihinBean.setName(VersionupUtil.getTrancateText(values[2], 80));
        seihinBean.setNameYomi(null);
        seihinBean.setIppanName(VersionupUtil.getTrancateText(values[3], 80));
        seihinBean.setKaisyaName(VersionupUtil.getTrancateText(values[4], 40));
        seihinBean.setZaikeiCd(DEFAULT_INTEGER_3);
        seihinBean.setZaikei(VersionupUtil.getTrancateText(values[5], 16));

        seihinBean.setKikaku(VersionupUtil.getTrancateText(values[6], 60));
        seihinBean.setColor((VersionupUtil.getTrancateText(values[7], 50)));
        seihinBean.setShikibetu((VersionupUtil.getTrancateText(values[8], 80)));
        // Column 23 must hold a decimal number, otherwise the BigDecimal constructor throws
        // NumberFormatException and the import stops; FLOOR cuts toward negative infinity, so
        // 12.349 becomes 12.34 and -1.005 becomes -1.01.
        BigDecimal yakka = new BigDecimal(values[23]);
        seihinBean.setYakka(Common.getParseDoubleForYakka(yakka.setScale(2, RoundingMode.FLOOR).toString()));
        seihinBean.setIppanYomi(null);
        seihinBean.setIppanEng(VersionupUtil.getTrancateText(values[31], 128));
        // 薬効分類 SEIHIN.YAKKOU
        int userChange = Common.getParseInt(values[33]);
        // yakkou is set only when bit 0 of the column-33 mask is on; unlike the update path, an
        // empty column 34 is still copied here.
        if (Common.isBitFlagOn(userChange, 0)) {
            seihinBean.setYakkou((VersionupUtil.getTrancateText(values[34], 80)));
        }
        seihinBean.setKoumokuCd(null);
        // kisei is rebuilt from the flag columns, so a new record never carries marks that the row
        // does not flag.
        seihinBean.setKisei(catKisei(values));
        seihinBean.setInjiZaikei(VersionupUtil.getTrancateText(values[32], 8));
        seihinBean.setDousyuHikaku("");
        // When oldVersion is below 100 touyoKeiro is left unset; otherwise column 57 is mapped,
        // for example 2 becomes 4.
        if (oldVersion >= 100) {
            // 投与経路NO - 4Dの番号から変換
            seihinBean.setTouyoKeiro(covertTouyoKeiroNoFrom4DToJava(Common.getParseInt(values[57])));
        }

    }

    /**
     * Fills a new SEIHINUSER record from the long layout, marking it with USER_REGIST_INTEGER and
     * giving the columns marked as unused fixed zero, default or null values.
     */
    private void setSeihinUserInUserRegistDrug(SeihinUser seihinUser, String[] values) {
        seihinUser.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[9]));
        seihinUser.setSayouhyoujun((VersionupUtil.getTrancateText(values[10], 4096)));
        seihinUser.setTyuuihyoujun(VersionupUtil.getTrancateText(values[11], 4096));
        seihinUser.setBikou((VersionupUtil.getTrancateText(values[12], 4096)));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[13]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(values[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[15]));
        seihinUser.setIllustno(Common.toBigInteger(values[16]));
        seihinUser.setIsuserregist(USER_REGIST_INTEGER);
        // ryakusyou and memo start as null here and are filled at the end of the method only when
        // oldVersion is 100 or more.
        seihinUser.setRyakusyou(null);
        seihinUser.setBunreisyuuroku(Common.getParseInt(values[20]));
        seihinUser.setPicsyuuroku(null);
        seihinUser.setMemo(null);
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[22]));
        // よみ仮名抑制
        seihinUser.setYomisub(DEFAULT_INTEGER);
        seihinUser.setIspicuser(Common.getBooleanAsIntTwoMeanFalse(values[30]));
        seihinUser.setIppanyomisub(DEFAULT_INTEGER);
        seihinUser.setPic3(Common.toBigInteger(values[24]));
        // 使用しない項目
        seihinUser.setDflag(DEFAULT_INTEGER);
        seihinUser.setSuuryou(0f);
        seihinUser.setYuukoukigen(BigInteger.valueOf(0L));
        seihinUser.setKakeritsu(0f);
        seihinUser.setDmemo(null);
        // The raw mask is both stored and tested: bit 9 decides whether columns 49 and 50 are
        // copied, and here empty values are copied too, unlike the update variants.
        seihinUser.setUserchange(Common.getParseInt(values[33]));
        int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[49]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 4096));
        }
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[51]));
        // 未使用
        seihinUser.setIssyohou(DEFAULT_INTEGER);
        seihinUser.setIssyuukan(DEFAULT_INTEGER);
        seihinUser.setIsshitei(DEFAULT_INTEGER);

        seihinUser.setSayou(Common.parseIntegerForMedRadButton(values[55]));
        
        
       
        if (oldVersion >= 100) {
            seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[17], 80));
            seihinUser.setMemo(Validate.cutStringByByteLength(values[56], 80));
        }
    }

    /**
     * Maps columns 44 to 48 of the long layout onto the English-name fields, each shortened to its
     * own width.
     */
    private void setMedEngBeanInUserRegistDrug(MedEngBean medEngBean, String[] values) {
        medEngBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        medEngBean.setSeihinEng(VersionupUtil.getTrancateText(values[44], 128));
        medEngBean.setKikakuEng((VersionupUtil.getTrancateText(values[45], 40)));
        medEngBean.setYakkouEng(VersionupUtil.getTrancateText(values[46], 128));
        medEngBean.setZaikeiEng(VersionupUtil.getTrancateText(values[47], 80));
        medEngBean.setInjizaiEng(VersionupUtil.getTrancateText(values[48], 16));
    }

    /**
     * Only columns 18 and 19 are copied; sayouA, sayouB and chuui are set to null.
     */
    private void setYjhaBeanInUserRegistDrug(YjhaBean yjhaBean, String[] values) {
        yjhaBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        yjhaBean.setSayouA(null);
        yjhaBean.setSayouB(null);
        yjhaBean.setSayouC1(VersionupUtil.getTrancateText(values[18], 128));
        yjhaBean.setSayouC2(VersionupUtil.getTrancateText(values[19], 128));
        yjhaBean.setChuui(null);
    }

    /**
     * For a user-registered drug that already exists, only injiZaikei and, conditionally, yakkou
     * change on the master record; names, price and kisei stay as stored.
     */
    private void setSeihinBeanInExistsDrugByUserRegistDrug(SeihinBean seihinBean, String[] values) {
        
        seihinBean.setInjiZaikei(VersionupUtil.getTrancateText(values[32], 8));
        /**
         * 薬効分類 - 変更フラグ（ビット0）があり値がある場合のみ
         */
        int userChange = Common.getParseInt(values[33]);
        // Requiring both the bit-0 flag and a non-empty column 34 means an empty export value
        // never clears a stored yakkou.
        if (Common.isBitFlagOn(userChange, 0) && !Common.isNullOrEmpty(values[34])) {
            seihinBean.setYakkou((VersionupUtil.getTrancateText(values[34], 80)));
        }
        
    }

    /**
     * Same column mapping as the insert variant but without yakkaCd, isuserregist or the fixed
     * defaults, so the existing row keeps those values.
     */
    private void setSeihinUserInExistsDrugByUserRegistDrug(SeihinUser seihinUser, String[] values) {
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[9]));
        seihinUser.setSayouhyoujun((VersionupUtil.getTrancateText(values[10], 4096)));
        seihinUser.setTyuuihyoujun(VersionupUtil.getTrancateText(values[11], 4096));
        seihinUser.setBikou((VersionupUtil.getTrancateText(values[12], 4096)));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[13]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(values[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[15]));
        seihinUser.setIllustno(Common.toBigInteger(values[16]));
        seihinUser.setBunreisyuuroku(Common.getParseInt(values[20]));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[22]));

        seihinUser.setIspicuser(Common.getBooleanAsIntTwoMeanFalse(values[30]));
        seihinUser.setPic3(Common.toBigInteger(values[24]));

        seihinUser.setUserchange(Common.getParseInt(values[33]));
        int userChange = Common.getParseInt(values[33]);
        // sougosayou and taisyouyakumei are replaced only when bit 9 is on and their own column is
        // non-empty; otherwise the stored text survives.
        if (Common.isBitFlagOn(userChange, 9)) {
            if(!Common.isNullOrEmpty(values[49])){
                seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[49]), 4096));
            }
            if(!Common.isNullOrEmpty(values[50])){
                seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 4096));
            }
        }
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[51]));

        seihinUser.setSayou(Common.parseIntegerForMedRadButton(values[55]));
        if (oldVersion >= 100) {
            seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[17], 80));
            seihinUser.setMemo(Validate.cutStringByByteLength(values[56], 80));
        }
    }
    
    /**
     * Applies the same bit-9 rule as above to a PatientSougo: column 49 goes to sougoSayou and
     * column 50 to kusuriName, each only when non-empty.
     */
    private void setPatientSougoBeanInExistsDrugByUserRegistDrug(PatientSougo pSougo, String[] values) {
        int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 9)) {
            if (!Common.isNullOrEmpty(values[49])) {
                pSougo.setSougoSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[49]), 4096));
            }
            if (!Common.isNullOrEmpty(values[50])) {
                pSougo.setKusuriName(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 4096));
            }
        }
    }
    
    
    

    /**
     * In the master-row layout the mask is column 19 and each bit guards one field whose column
     * must be non-empty: bit 0 yakkou (20), bit 1 color (21), bit 2 shikibetu (22), bit 5 ippanEng
     * (25); for example a mask of 3 updates yakkou and color and leaves shikibetu alone.
     */
    private void setSeihinBeanInExistsDrugByOldExistsDrug(SeihinBean seihinBean, String[] values) {
        // 色、識別
        int userChange = Common.getParseInt(values[19]);
        if (Common.isBitFlagOn(userChange, 1) && !Common.isNullOrEmpty(values[21])) {
            seihinBean.setColor((VersionupUtil.getTrancateText(values[21], 50)));
        }
        if (Common.isBitFlagOn(userChange, 2) && !Common.isNullOrEmpty(values[22])) {
            seihinBean.setShikibetu((VersionupUtil.getTrancateText(values[22], 80)));
        }
        // injiZaikei from column 18 is written whatever the mask says.
        seihinBean.setInjiZaikei(VersionupUtil.getTrancateText(values[18], 8));
        // 薬効分類薬効コード
        if (Common.isBitFlagOn(userChange, 0) && !Common.isNullOrEmpty(values[20])) {
            seihinBean.setYakkou((VersionupUtil.getTrancateText(values[20], 80)));
        }
        // 一般名英
        if (Common.isBitFlagOn(userChange, 5) && !Common.isNullOrEmpty(values[25])) {
            seihinBean.setIppanEng(VersionupUtil.getTrancateText(values[25], 128));
        }
    }

    /**
     * Columns 2 to 9, 12, 31, 32 and 33 are always written, and ispicuser is forced to
     * DEFAULT_INTEGER_2 instead of being read from the row.
     */
    private void setSeihinUserInExistsDrugByOldExistsDrug(SeihinUser seihinUser, String[] values) {
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[2]));
        seihinUser.setSayouhyoujun((VersionupUtil.getTrancateText(values[3], 4096)));
        seihinUser.setTyuuihyoujun(VersionupUtil.getTrancateText(values[4], 4096));
        seihinUser.setBikou((VersionupUtil.getTrancateText(values[5], 4096)));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[6]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(values[7])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[8]));
        seihinUser.setIllustno(Common.toBigInteger(values[9]));
        if (oldVersion >= 100) {
            seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[10], 80));
            seihinUser.setMemo(Validate.cutStringByByteLength(values[11], 80));
        }
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[32]));
        seihinUser.setIspicuser(DEFAULT_INTEGER_2);
        seihinUser.setPic3(Common.toBigInteger(values[12]));
        seihinUser.setUserchange(Common.getParseInt(values[19]));
        int userChange = Common.getParseInt(values[19]);
        // Bit 9 of the column-19 mask plus a non-empty column is required for each of the two
        // texts, so empty columns keep what is stored.
        if (Common.isBitFlagOn(userChange, 9) && !Common.isNullOrEmpty(values[29])) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[29]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9) && !Common.isNullOrEmpty(values[30])) {
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[30]), 4096));
        }
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[31]));

        seihinUser.setSayou(Common.parseIntegerForMedRadButton(values[33]));
    }

    /**
     * Takes its mask from column 20 and copies an English field only when its bit (3, 4, 6, 7 or
     * 8) is on and its column (25, 26, 28, 29 or 30) is non-empty.
     */
    private void setMedEngBeanInExistsDrugByOldExistsDrug(MedEngBean medEngBean, String[] values) {
        int userChange = Common.getParseInt(values[20]);
        if (Common.isBitFlagOn(userChange, 3) && !Common.isNullOrEmpty(values[25])) {
            medEngBean.setSeihinEng(VersionupUtil.getTrancateText(values[25], 128));
        }
        if (Common.isBitFlagOn(userChange, 4) && !Common.isNullOrEmpty(values[26])) {
            medEngBean.setKikakuEng((VersionupUtil.getTrancateText(values[26], 40)));
        }
        if (Common.isBitFlagOn(userChange, 6) && !Common.isNullOrEmpty(values[28])) {
            medEngBean.setYakkouEng(VersionupUtil.getTrancateText(values[28], 128));
        }
        if (Common.isBitFlagOn(userChange, 7) && !Common.isNullOrEmpty(values[29])) {
            medEngBean.setZaikeiEng(VersionupUtil.getTrancateText(values[29], 80));
        }
        if (Common.isBitFlagOn(userChange, 8) && !Common.isNullOrEmpty(values[30])) {
            medEngBean.setInjizaiEng(VersionupUtil.getTrancateText(values[30], 16));
        }
    }
    
    /**
     * The mask again comes from column 20; bit 9 guards both columns 31 and 32, and each one is
     * copied only when non-empty.
     */
    private void setPatientSougoBeanInExistsDrugByOldExistsDrug(PatientSougo pSougo, String[] values) {
        int userChange = Common.getParseInt(values[20]);
        if (Common.isBitFlagOn(userChange, 9) && !Common.isNullOrEmpty(values[31])) {
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[31]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9) && !Common.isNullOrEmpty(values[32])) {
            pSougo.setKusuriName(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[32]), 4096));
        }
    }

    /**
     * Appends one mark per flag column in the fixed order of the checks; only the exact text
     * "True" counts, so "true" or "1" add nothing, for example columns 35 and 38 set to "True"
     * give "毒麻", and no flags give an empty string rather than null.
     */
    private String catKisei(String[] values) {
        StringBuilder kisei = new StringBuilder();
        // 毒
        if ("True".equals(values[35])) {
            kisei.append("毒");
        }
        // 劇
        if ("True".equals(values[36])) {
            kisei.append("劇");
        }
        // 覚
        if ("True".equals(values[37])) {
            kisei.append("覚");
        }
        // 麻
        if ("True".equals(values[38])) {
            kisei.append("麻");
        }
        // 向
        if ("True".equals(values[39])) {
            kisei.append("向");
        }
        // 後
        if ("True".equals(values[40])) {
            kisei.append("後");
        }
        // 生物
        if ("True".equals(values[41])) {
            kisei.append("生物");
        }
        // 特生
        if ("True".equals(values[42])) {
            kisei.append("特生");
        }
        // 経
        if ("True".equals(values[43])) {
            kisei.append("経");
        }
        // 処
        if ("True".equals(values[52])) {
            kisei.append("処");
        }
        // 習
        if ("True".equals(values[53])) {
            kisei.append("習");
        }
        // 指
        if ("True".equals(values[54])) {
            kisei.append("指");
        }
        return kisei.toString();
    }

    // 4Dの投与経路番号をJava側の番号へ変換する（該当なしは0）
    public static int covertTouyoKeiroNoFrom4DToJava(int keiro) {
        // Codes merge in pairs: 2 and 4 both give 4, 3 and 8 give 8, 6 and 7 give 6, 1 stays 1,
        // while 5, 0 and negative numbers fall through to 0.
        int nowKeiro = 0;
        switch (keiro) {
            case 1:
                nowKeiro = 1;
                break;
            case 2:
            case 4:
                nowKeiro = 4;
                break;
            case 3:
            case 8:
                nowKeiro = 8;
                break;
            case 6:
            case 7:
                nowKeiro = 6;
                break;
        }
        return nowKeiro;
    }

    /**
     * Only length is checked, so text made only of spaces still counts as data; the result is
     * false only when both fields are null or empty.
     */
    private boolean isIncludeDatapPatientSougo(PatientSougo pSougoBean) {
        boolean result = false;

        /**
         * 薬品名もしくは総合用法にデータがある場合は、データありとみなす
         */
        if (pSougoBean.getKusuriName() != null && pSougoBean.getKusuriName().length() > 0) {
            result = true;
        }
        if (pSougoBean.getSougoSayou() != null && pSougoBean.getSougoSayou().length() > 0) {
            result = true;
        }

        return result;
    }
}
