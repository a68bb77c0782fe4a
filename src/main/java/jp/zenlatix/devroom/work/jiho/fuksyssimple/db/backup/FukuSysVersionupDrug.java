/*
 * Migrates drug records from a tab-separated export into the product, product-user, English,
 * Chinese, Korean, package-insert and patient-interaction tables. execute reads the export line by
 * line, normalises the yakkaCd in column 1 to 12 characters and loads the current record for that
 * code from each table. Column 0 and which records already exist then decide whether the row
 * inserts a new drug, updates an existing one or is skipped. Two column layouts are handled:
 * user-registered rows, whose change bitmask is column 33, and other rows, whose bitmask is column
 * 20. The private set... methods each copy one layout into one bean, and the inherited oldVersion
 * and the row length decide which trailing columns are read.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedKorean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedChnBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedKorBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientSougoJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

/**
 * Row-to-table migration for drug data; the connection, directory, file name, oldVersion and
 * constants such as DEFAULT_INTEGER come from AbstractFukuSysVersionup.
 */
public class FukuSysVersionupDrug extends AbstractFukuSysVersionup {

    /**
     * Value of column 0 that marks a row as a user-registered drug and selects the user-registered
     * column layout in execute.
     */
    private static final String USER_REGIST_STRING = "1";
    /**
     * Stored in SeihinUser.isuserregist for every drug that is inserted through the
     * user-registered path.
     */
    private static final Integer USER_REGIST_INTEGER = 1;


    /**
     * 服薬者用薬剤情報のクラスを生成するコンストラクタ
     * @param conn 接続するDB情報
     * @param dir ディレクトリ
     * @param fileName ファイル名
     * @param oldVersion 旧データ(Access)のバージョン
     */
    public FukuSysVersionupDrug(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        // All state is kept by the superclass; later methods read its oldVersion field to decide
        // whether version-dependent columns such as 17, 56 and 57 exist.
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Processes each line of in until readLine returns null, so one call consumes the whole
     * reader. Each line is handled on its own. A row that is skipped, or that needs no interaction
     * record, goes straight to the next line through continue. Any exception from parsing or from
     * the DAO calls leaves this method and stops the remaining lines.
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {

        // 製品用データDAO作成

        SeihinUserJpaController seihinUserJpaController =
                new SeihinUserJpaController();

        // A single JPA controller for each table is created before the loop and reused for every
        // row.
        PatientSougoJpaController pSougoJpa =
                new PatientSougoJpaController();

        String line;
        while ((line = in.readLine()) != null) {
            // データ取得
            final String[] values = Common.parseTabStr(line);

            /**
             * ここからテーブルDAO作成
             */
            // 薬価コードは必ず12桁にする
            values[1] = HukuyakuUtil.paddingString(values[1], '0', 12);
            // Padding only lengthens the value, so a code that was longer than 12 characters
            // before padding keeps its length and is rejected by the check below.
            String yakkaCd = values[1];
            // 12桁でない薬価コードは読み飛ばす
            if (yakkaCd.length() != 12) {
                // Rows whose code still is not exactly 12 characters are dropped without any
                // lookup or log entry.
                continue;
            }

            // 製品情報DAO
            SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
            // The product-user record is replaced by an empty SeihinUser when none is found, so
            // later code can call setters on it without a null check. Its yakkaCd stays null until
            // a setter fills it.
            SeihinUser seihinUser = seihinUserJpaController.findSeihinUser(yakkaCd);
            if (seihinUser == null) {
                seihinUser = new SeihinUser();
            }
            // 英語データ
            MedEngBean medEngBean = SearchMedEnglish.searchMedEnglish(yakkaCd);
            // 中国語データ
            MedChnBean medChnBean = SearchMedChinese.searchMedChinese(yakkaCd);
            // 韓国語データ
            MedKorBean medKorBean = SearchMedKorean.searchMedKorean(yakkaCd);
            // 添付文書本文データ
            YjhaBean yjhaBean = SearchYJHA.searchYJHA(yakkaCd);
            if (yjhaBean == null) {
                // An empty YjhaBean stands in when no package-insert record exists, so the insert
                // in the new-drug branch always has a bean to fill.
                yjhaBean = new YjhaBean();
            }
            // 患者向け相互作用データ
            List<PatientSougo> pSougoList = pSougoJpa.findPatientSougoByYakkaCD(yakkaCd);
            // An existing interaction record is reused only when exactly one matches the code.
            // With zero or several matches a fresh bean with a null yakkaCd is used, which makes
            // isExistsPSougo false and leads to a create later.
            PatientSougo pSougoBean = new PatientSougo();
            if (pSougoList.size() == 1) {
                pSougoBean = pSougoList.get(0);
            }
            // 相互作用と薬剤名がnullであるとnullのままになるので空文字をセットする
            if (pSougoBean.getKusuriName() == null) {
                // Empty strings let Common.isNullOrEmpty later decide whether the record holds any
                // data. If the row does not set either field, both stay empty and no new record is
                // created.
                pSougoBean.setKusuriName("");
            }
            if (pSougoBean.getSougoSayou() == null) {
                pSougoBean.setSougoSayou("");
            }

            boolean isExistsSeihin = false;
            // A record counts as existing only when its yakkaCd is non-null and exactly 12
            // characters long. The same test is repeated for each table below.
            if (seihinBean.getYakkaCd() != null && seihinBean.getYakkaCd().length() == 12) {
                isExistsSeihin = true;
            } else {
                isExistsSeihin = false;
            }
            boolean isExistsSeihinUser = false;
            if (seihinUser != null && seihinUser.getYakkaCd() != null
                    && seihinUser.getYakkaCd().length() == 12) {
                isExistsSeihinUser = true;
            } else {
                isExistsSeihinUser = false;
            }
            boolean isExistsEng = false;
            if (medEngBean.getYakkaCd() != null && medEngBean.getYakkaCd().length() == 12) {
                isExistsEng = true;
            } else {
                // When no English record exists, the row's code is written into all three language
                // beans. Any later insert then carries the key even if the row has no Chinese or
                // Korean columns.
                medEngBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
                medChnBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
                medKorBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
                isExistsEng = false;
            }
            // Also covers the case where the English record exists but the Chinese one does not.
            if (medChnBean.getYakkaCd() == null || medChnBean.getYakkaCd().length() != 12) {
                medChnBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
            }
            // The same fallback for the Korean bean when only it is missing.
            if (medKorBean.getYakkaCd() == null || medKorBean.getYakkaCd().length() != 12) {
                medKorBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
            }
            boolean isExistsYjha = false;
            if (yjhaBean != null && yjhaBean.getYakkaCd() != null
                    && yjhaBean.getYakkaCd().length() == 12) {
                isExistsYjha = true;
            } else {
                // The package-insert bean gets the row's code as its key whenever no stored record
                // was found.
                yjhaBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
                isExistsYjha = false;
            }
            boolean isExistsPSougo =
                    false;
            if (pSougoBean != null && pSougoBean.getYakkaCd() != null
                    && pSougoBean.getYakkaCd().length() == 12) {
                // isExistsPSougo is true only for the single stored record picked above. It later
                // chooses between edit and create.
                isExistsPSougo = true;
            } else {
                isExistsPSougo = false;
            }

            // 製品マスタと製品ユーザマスタのどちらか一方だけが存在する場合は不整合
            int cnt = (isExistsSeihin == true ? 1 : 0)
                    + (isExistsSeihinUser == true ? 1 : 0);
            // ユーザ登録薬剤かどうか
            boolean isUserRegist = (seihinUser == null ||
                    (seihinUser.getIsuserregist() != null && seihinUser.getIsuserregist() == 1));
            // For example, a product master record without a matching product-user record gives
            // cnt 1. The row is logged as SEVERE with its code and skipped, so neither table is
            // written.
            if (cnt == 1) {
                Logger.getLogger(FukuSysVersionupDrug.class.getName()).
                        log(Level.SEVERE,
                                "データベースで不正合がありました（Cnt）。yakkaCd=["
                                + yakkaCd + "]");
                continue;
            }

            // ユーザ登録区分
            if (USER_REGIST_STRING.equals(values[0])) {
                // A user-registered row for a drug already in the product master changes only the
                // fields the user may edit, then saves the product and product-user records.
                if (isExistsSeihin) { // 存在した場合は
                    this.setSeihinBeanInExistsDrugByUserRegistDrug(seihinBean, values);      // 製品マスタ
                    this.setSeihinUserInExistsDrugByUserRegistDrug(seihinUser, values);      // 製品ユーザマスタ
                    // The stored default generic names are copied only when both the Chinese and
                    // the Korean generic name are empty. If either is set, neither is replaced.
                    if ((seihinBean.getIppanChn() == null ||
                            seihinBean.getIppanChn().isEmpty()) &&
                            (seihinBean.getIppanKor() == null ||
                            seihinBean.getIppanKor().isEmpty())) {
                        seihinBean.setIppanChn(medChnBean.getDefIppanChn());
                        seihinBean.setIppanKor(medKorBean.getDefIppanKor());
                    }
                    SearchSeihin.update(seihinBean);
                    seihinUserJpaController.edit(seihinUser);

                    this.setPatientSougoBeanInExistsDrugByUserRegistDrug(pSougoBean, values, isUserRegist);   // 患者相互作用関連
                    // 存在しなかった場合を新規で追加する
                    if (isExistsPSougo) {
                        // An existing interaction record is always saved, even when both its
                        // fields are empty.
                        pSougoJpa.edit(pSougoBean);
                    } else {
                        if (Common.isNullOrEmpty(pSougoBean.getKusuriName())
                                && Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                            // Ends the row without creating an interaction record that would hold
                            // nothing. Because this is the last step for the row, nothing else is
                            // skipped.
                            continue;
                        }
                        pSougoBean.setYakkaCd(yakkaCd);
                        pSougoJpa.create(pSougoBean);
                    }
                } else { // 新規
                    // New user-registered drug: cnt is 0 here, so no product or product-user
                    // record exists and every table receives a freshly filled bean.
                    this.setSeihinBeanInUserRegistDrug(seihinBean, values);      // 製品マスタ
                    this.setSeihinUserInUserRegistDrug(seihinUser, values);      // 製品ユーザマスタ
                    this.setMedEngBeanInUserRegistDrug(medEngBean, values);      // 英語関連
                    // A row with 64 or more columns carries the Chinese and Korean blocks from
                    // column 63 on. A shorter row leaves those beans with only the yakkaCd
                    // assigned earlier, and they are still inserted.
                    if (values.length > 63) { // ６２列目まで存在すれば英語だけの状態
                        this.setMedChnBeanInUserRegistDrug(medChnBean, values);      // 中国語関連
                        this.setMedKorBeanInUserRegistDrug(medKorBean, values);      // 韓国語関連
                    }
                    this.setYjhaBeanInUserRegistDrug(yjhaBean, values);      // 添付文書本文
                    // Inserts run in a fixed order: product, product-user, English, Chinese,
                    // Korean, then package insert. The interaction record follows after its fields
                    // are set.
                    SearchSeihin.insert(seihinBean);
                    seihinUserJpaController.create(seihinUser);
                    SearchMedEnglish.insert(medEngBean);
                    SearchMedChinese.insert(medChnBean);
                    SearchMedKorean.insert(medKorBean);
                    SearchYJHA.insert(yjhaBean);
                    // The interaction fields are filled with the same bitmask rule (column 33,
                    // flag 9) as for an existing drug.
                    this.setPatientSougoBeanInExistsDrugByUserRegistDrug(pSougoBean, values, false);   // 患者相互作用関連
                    // 存在しなかった場合を新規で追加する
                    if (isExistsPSougo) {
                        pSougoJpa.edit(pSougoBean);
                    } else {
                        if (Common.isNullOrEmpty(pSougoBean.getKusuriName())
                                && Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                            continue;
                        }
                        pSougoBean.setYakkaCd(yakkaCd);
                        pSougoJpa.create(pSougoBean);
                    }
                }
            } else { // ユーザ登録以外
                // Rows in the non-user layout only update drugs already in the product master.
                // Nothing is inserted, and the package-insert table is not touched in this branch.
                if (isExistsSeihin) {
                    // Each setter reads the shorter layout: change bitmask in column 20, English
                    // columns 25 to 30, Chinese 41 to 45, Korean 46 to 50.
                    this.setSeihinBeanInExistsDrugByOldExistsDrug(seihinBean, values);       // 製品マスタ
                    this.setSeihinUserInExistsDrugByOldExistsDrug(seihinUser, values);       // 製品ユーザマスタ
                    this.setMedEngBeanInExistsDrugByOldExistsDrug(medEngBean, values);       // 英語関連
                    this.setMedChnBeanInExistsDrugByOldExistsDrug(medChnBean, values);       // 中国語関連
                    this.setMedKorBeanInExistsDrugByOldExistsDrug(medKorBean, values);       // 韓国語関連
                    if ((seihinBean.getIppanChn() == null ||
                            seihinBean.getIppanChn().isEmpty()) &&
                            (seihinBean.getIppanKor() == null ||
                            seihinBean.getIppanKor().isEmpty())) {
                        seihinBean.setIppanChn(medChnBean.getDefIppanChn());
                        seihinBean.setIppanKor(medKorBean.getDefIppanKor());
                    }
                    // Unlike the user-registered branch, this update passes false as a second
                    // argument. The language records are updated as well.
                    SearchSeihin.update(seihinBean, false);
                    seihinUserJpaController.edit(seihinUser);
                    SearchMedEnglish.update(medEngBean);
                    SearchMedChinese.update(medChnBean);
                    SearchMedKorean.update(medKorBean);
                    this.setPatientSougoBeanInExistsDrugByOldExistsDrug(pSougoBean, values);   // 患者相互作用関連
                    // 存在しなかった場合を新規で追加する
                    if (isExistsPSougo) {
                        pSougoJpa.edit(pSougoBean);
                    } else {
                        if (Common.isNullOrEmpty(pSougoBean.getKusuriName())
                                && Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                            continue;
                        }
                            pSougoBean.setYakkaCd(yakkaCd);
                            // A new interaction record is created only when flag 9 of column 20
                            // supplied at least one non-empty field.
                            pSougoJpa.create(pSougoBean);
                    }

                } // 存在しない場合は更新しない
            }
        } // while
    }

    /**
     * 製品マスタDAOを作成する（ユーザ登録区分は１）
     * @param seihinBean 設定する製品マスタDAO
     * @param values TSVデータ
     */
    private void setSeihinBeanInUserRegistDrug(SeihinBean seihinBean, final String[] values) {
        // Fills every product master field for a new drug from the user-registered layout, cutting
        // each text to its column width with getTrancateText. Fields this layout does not provide
        // are set to null, empty or a default.
        seihinBean.setYakkaCd(values[1]);
        seihinBean.setKanriId(null);
        seihinBean.setName(VersionupUtil.getTrancateText(values[2], 80));
        seihinBean.setNameYomi(null);
        seihinBean.setIppanName(VersionupUtil.getTrancateText(values[3], 80));
        seihinBean.setKaisyaName(VersionupUtil.getTrancateText(values[4], 40));
        seihinBean.setZaikeiCd(DEFAULT_INTEGER_3);
        seihinBean.setZaikei(VersionupUtil.getTrancateText(values[5], 16));
        seihinBean.setKikaku(VersionupUtil.getTrancateText(values[6], 60));
        seihinBean.setColor(VersionupUtil.getTrancateText(values[7], 50));
        seihinBean.setShikibetu(VersionupUtil.getTrancateText(values[8], 80));
        // The price in column 23 is cut to two decimals rounding toward negative infinity. For
        // example "123.456" becomes "123.45" and "-1.239" becomes "-1.24". An empty or non-numeric
        // value makes the BigDecimal constructor throw NumberFormatException, which ends execute.
        BigDecimal yakka = new BigDecimal(values[23]);
        seihinBean.setYakka(Common.getParseDoubleForYakka(
                yakka.setScale(2, RoundingMode.FLOOR).toString()));

        seihinBean.setIppanYomi(null);
        seihinBean.setIppanEng(VersionupUtil.getTrancateText(values[21], 128));

        int userChange = Common.getParseInt(values[33]);
        // The efficacy text from column 34 is copied only when flag 0 of the change bitmask in
        // column 33 is set. Otherwise it keeps the bean's current value.
        if (Common.isBitFlagOn(userChange, 0)) { // ユーザ変更区分を記録し記録フラグが立っていた場合
            seihinBean.setYakkou(VersionupUtil.getTrancateText(values[34], 80));
        }

        seihinBean.setKoumokuCd(null);

        // The regulatory label string is built from the True/False columns by catKisei.
        seihinBean.setKisei(catKisei(values));
        seihinBean.setInjiZaikei(VersionupUtil.getTrancateText(values[32], 8));
        seihinBean.setDousyuHikaku("");

        if (oldVersion >= 100) {
            // The administration-route column 57 is read only for source versions of 100 or more
            // and is renumbered by covertTouyoKeiroNoFrom4DToJava. For example, 3 becomes 8.
            seihinBean.setTouyoKeiro(covertTouyoKeiroNoFrom4DToJava(Common.getParseInt(values[57])));
        }
        seihinBean.setKouhatsuHikaku("");
        seihinBean.setDefaultGeneflag(0);

        // values[73]、values[74]に一般名（中国）、一般名（韓国）が存在した場合は
        if (73 < values.length) {
            // A row with more than 73 columns also carries the Chinese and Korean generic names.
            // Otherwise they stay as set by the lookup, and execute may fill them from the
            // language defaults.
            seihinBean.setIppanChn(VersionupUtil.getTrancateText(values[73], 128));
            seihinBean.setIppanKor(VersionupUtil.getTrancateText(values[74], 128));
        }
    }

    /**
     * 製品ユーザマスタDAOを作成する（ユーザ登録区分は１）
     * @param seihinUser 設定する製品ユーザマスタDAO
     * @param values TSVデータ
     */
    private void setSeihinUserInUserRegistDrug(SeihinUser seihinUser, final String[] values) {
        // Builds the whole product-user record for a new drug. Multi-line texts are decoded with
        // decodeTsvValueAsToReturnCode and then cut to 4096, and the record is marked
        // user-registered.
        seihinUser.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[9]));
        seihinUser.setSayouhyoujun(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[10]), 4096));
        seihinUser.setTyuuihyoujun(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[11]), 4096));
        seihinUser.setBikou(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[12]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[13]));
        seihinUser.setSayouno(Common.getSayouNo(
                Common.parseIntegerForMedRadButton(values[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[15]));
        seihinUser.setIllustno(Common.toBigInteger(values[16]));
        seihinUser.setIsuserregist(USER_REGIST_INTEGER);
        // ryakusyou and memo are nulled here and set again by the oldVersion check at the end.
        // Only source versions of 100 or more have columns 17 and 56.
        seihinUser.setRyakusyou(null);
        seihinUser.setBunreisyuuroku(Common.getParseInt(values[20]));
        seihinUser.setPicsyuuroku(null);
        seihinUser.setMemo(null);
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[22]));
        seihinUser.setYomisub(DEFAULT_INTEGER);
        seihinUser.setIspicuser(Common.getBooleanAsIntTwoMeanFalse(values[30]));
        seihinUser.setIppanyomisub(DEFAULT_INTEGER);
        seihinUser.setPic3(Common.toBigInteger(values[24]));
        seihinUser.setDflag(DEFAULT_INTEGER);
        seihinUser.setSuuryou(0.00f);
        seihinUser.setYuukoukigen(BigInteger.valueOf(0));
        seihinUser.setKakeritsu(0f);
        seihinUser.setDmemo(null);
        seihinUser.setUserchange(Common.getParseInt(values[33]));

        int userChange = Common.getParseInt(values[33]);
        // The interaction text and the target drug names in columns 40 and 41 are copied only when
        // flag 9 of the column-33 bitmask is set.
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[40]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[41]), 4096));
        }

        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[42]));
        seihinUser.setIssyohou(DEFAULT_INTEGER);
        seihinUser.setIssyuukan(DEFAULT_INTEGER);
        seihinUser.setIsshitei(DEFAULT_INTEGER);

        seihinUser.setSayou(Common.parseIntegerForMedRadButton(values[55]));

        if (oldVersion >= 100) {
            // テキストをカット
            seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[17], 80));
            seihinUser.setMemo(Validate.cutStringByByteLength(values[56], 80));
            // The long dosage and caution texts exist only in rows longer than 59 columns, and
            // they are cut by byte length to 8192 rather than by getTrancateText.
            if (values.length > 59) {
                seihinUser.setSayouLong(Validate.cutStringByByteLength(
                        Common.decodeTsvValueAsToReturnCode(values[58]), 8192));
                seihinUser.setTyuuiLong(Validate.cutStringByByteLength(
                        Common.decodeTsvValueAsToReturnCode(values[59]), 8192));
            }
            // The prescription generic name, the generic flag and the adopted generic code are
            // read only from rows longer than 62 columns.
            if (values.length > 62) {
                seihinUser.setShohouIppanname(Validate.cutStringByByteLength(values[60], 80));
                seihinUser.setGenericFlag(Common.getParseInt(values[61]));
                seihinUser.setSaiyouGenericYj(VersionupUtil.getTrancateText(values[62], 12));
            }
        } else {
            seihinUser.setRyakusyou(null);
            seihinUser.setMemo(null);
        }
    }

    /**
     * 英語マスタDAOを作成する（ユーザ登録区分は１）
     * @param medEngBean 設定する英語マスタDAO
     * @param values TSVデータ
     */
    private void setMedEngBeanInUserRegistDrug(MedEngBean medEngBean, final String[] values) {
        // Copies the English product, specification, efficacy, dosage-form and printed-form texts
        // from columns 35 to 39, each cut to its width.
        medEngBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        medEngBean.setSeihinEng(VersionupUtil.getTrancateText(values[35], 128));
        medEngBean.setKikakuEng(VersionupUtil.getTrancateText(values[36], 40));
        medEngBean.setYakkouEng(VersionupUtil.getTrancateText(values[37], 128));
        medEngBean.setZaikeiEng(VersionupUtil.getTrancateText(values[38], 80));
        medEngBean.setInjizaiEng(VersionupUtil.getTrancateText(values[39], 16));
    }

    /**
     * 中国語マスタDAOを作成する（ユーザ登録区分は１）
     * @param medChnBean 設定する中国語マスタDAO
     * @param values TSVデータ
     */
    private void setMedChnBeanInUserRegistDrug(MedChnBean medChnBean, final String[] values) {
        // Copies the Chinese texts from columns 63 to 67. execute calls this only for rows with at
        // least 64 columns.
        medChnBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        medChnBean.setYakkouChn(VersionupUtil.getTrancateText(values[63], 128));
        medChnBean.setInjizaiChn(VersionupUtil.getTrancateText(values[64], 40));
        medChnBean.setDefYakkouChn(VersionupUtil.getTrancateText(values[65], 128));
        medChnBean.setDefInjizaiChn(VersionupUtil.getTrancateText(values[66], 80));
        medChnBean.setDefIppanChn(VersionupUtil.getTrancateText(values[67], 128));
    }
    
    /**
     * 韓国語マスタDAOを作成する（ユーザ登録区分は１）
     * @param medKorBean 設定する韓国語マスタDAO
     * @param values TSVデータ
     */
    private void setMedKorBeanInUserRegistDrug(MedKorBean medKorBean, final String[] values) {
        // Copies the Korean texts from columns 68 to 72, the block right after the Chinese one.
        medKorBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        medKorBean.setYakkouKor(VersionupUtil.getTrancateText(values[68], 128));
        medKorBean.setInjizaiKor(VersionupUtil.getTrancateText(values[69], 40));
        medKorBean.setDefYakkouKor(VersionupUtil.getTrancateText(values[70], 128));
        medKorBean.setDefInjizaiKor(VersionupUtil.getTrancateText(values[71], 80));
        medKorBean.setDefIppanKor(VersionupUtil.getTrancateText(values[72], 128));
    }

    /**
     * 添付文書本文マスタDAOを作成する（ユーザ登録区分は１）
     * @param yjhaBean 設定する添付文書本文マスタDAO
     * @param values TSVデータ
     */
    private void setYjhaBeanInUserRegistDrug(YjhaBean yjhaBean, final String[] values) {
        // Only the two dosage texts C1 and C2 come from the row (columns 18 and 19, decoded and
        // cut to 128). The other package-insert text fields are left null.
        yjhaBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));

        yjhaBean.setSayouA(null);
        yjhaBean.setSayouB(null);
        yjhaBean.setSayouC1(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[18]), 128));
        yjhaBean.setSayouC2(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[19]), 128));
        yjhaBean.setChuui(null);
    }

    /**
     * 製品マスタDAOを作成する（ユーザ登録区分はデータ存在下の１）
     * @param seihinBean 設定する製品マスタDAO
     * @param values TSVデータ
     */
    private void setSeihinBeanInExistsDrugByUserRegistDrug(SeihinBean seihinBean, final String[] values) {

        // For a drug that already exists, the printed dosage form is always overwritten. The
        // efficacy is replaced only when flag 0 of column 33 is set and column 34 is non-empty, so
        // an empty cell never clears stored text.
        seihinBean.setInjiZaikei(VersionupUtil.getTrancateText(values[32], 8));

        int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 0) && !Common.isNullOrEmpty(values[34])) {
            seihinBean.setYakkou(VersionupUtil.getTrancateText(values[34], 80));
        }
    }

    /**
     * 製品ユーザマスタDAOを作成する（ユーザ登録区分はデータ存在下の１）
     * @param seihinUser 設定する製品ユーザマスタDAO
     * @param values TSVデータ
     */
    private void setSeihinUserInExistsDrugByUserRegistDrug(SeihinUser seihinUser,
            final String[] values) {

        // Overwrites the user-editable product-user fields from the same columns as the new-drug
        // path. The key, the user-registered mark and the stock and price defaults keep their
        // stored values.
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[9]));
        seihinUser.setSayouhyoujun(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[10]), 4096));
        seihinUser.setTyuuihyoujun(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[11]), 4096));
        seihinUser.setBikou(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[12]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[13]));
        seihinUser.setSayouno(Common.getSayouNo(
                Common.parseIntegerForMedRadButton(values[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[15]));
        seihinUser.setIllustno(Common.toBigInteger(values[16]));
        seihinUser.setBunreisyuuroku(Common.getParseInt(values[20]));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[22]));
        seihinUser.setIspicuser(Common.getBooleanAsIntTwoMeanFalse(values[30]));
        seihinUser.setPic3(Common.toBigInteger(values[24]));
        seihinUser.setUserchange(Common.getParseInt(values[33]));

        int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[40]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[41]), 4096));
        }

        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[42]));
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(values[55]));

        // Below version 100 ryakusyou and memo keep their stored values here, while the new-drug
        // path sets them to null.
        if (oldVersion >= 100) {
            // テキストをカット
            seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[17], 80));
            seihinUser.setMemo(Validate.cutStringByByteLength(values[56], 80));
            if (values.length > 59) {
                seihinUser.setSayouLong(Validate.cutStringByByteLength(
                        Common.decodeTsvValueAsToReturnCode(values[58]), 8192));
                seihinUser.setTyuuiLong(Validate.cutStringByByteLength(
                        Common.decodeTsvValueAsToReturnCode(values[59]), 8192));
            }
            if (values.length > 62) {
                seihinUser.setShohouIppanname(Validate.cutStringByByteLength(values[60], 80));
                seihinUser.setGenericFlag(Common.getParseInt(values[61]));
                seihinUser.setSaiyouGenericYj(VersionupUtil.getTrancateText(values[62], 12));
            }
        }
    }

    /**
     * 患者相互作用の情報ユーザマスタDAOを作成する（ユーザ登録区分はデータ存在下の１）
     * @param pSougo 設定する患者相互作用の情報ユーザマスタDAO
     * @param values TSVデータ
     * @param isUserRegist ユーザー登録かどうか
     */
    private void setPatientSougoBeanInExistsDrugByUserRegistDrug(PatientSougo pSougo, final String[] values, boolean isUserRegist) {
        // Both interaction fields, from columns 40 and 41, are written only when flag 9 of the
        // column-33 bitmask is set. Otherwise the bean keeps its stored or empty values, and
        // execute then skips creating a new record.
        int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[40]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setKusuriName(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[41]), 4096));
        }
    }

    /**
     * 製品マスタDAOを作成する（ユーザ登録区分は０）
     * @param seihinBean 設定する製品マスタDAO
     * @param values TSVデータ
     */
    private void setSeihinBeanInExistsDrugByOldExistsDrug(SeihinBean seihinBean, final String[] values) {
        // In the non-user layout the change bitmask is column 20. Flags 1 and 2 guard color and
        // the identification code, and flag 5 guards the English generic name. Each needs a
        // non-empty cell before it overwrites the stored value.
        int userChange = Common.getParseInt(values[20]);
        if (Common.isBitFlagOn(userChange, 1) && !Common.isNullOrEmpty(values[21])) {
            seihinBean.setColor(VersionupUtil.getTrancateText(values[21], 50));
        }

        if (Common.isBitFlagOn(userChange, 2) && !Common.isNullOrEmpty(values[22])) {
            seihinBean.setShikibetu(VersionupUtil.getTrancateText(values[22], 80));
        }

        // The printed dosage form is overwritten on every row, with no flag check.
        seihinBean.setInjiZaikei(VersionupUtil.getTrancateText(values[23], 8));

        if (Common.isBitFlagOn(userChange, 0) && !Common.isNullOrEmpty(values[24])) {
            seihinBean.setYakkou(VersionupUtil.getTrancateText(values[24], 80));
        }

        if (Common.isBitFlagOn(userChange, 5) && !Common.isNullOrEmpty(values[27])) {
            seihinBean.setIppanEng(VersionupUtil.getTrancateText(values[27], 128));
        }
        // 一般名（中国）、一般名（韓国）の列が存在すれば
        if (values.length > 51) {
            // The Chinese and Korean generic names in columns 51 and 52 are read only from rows
            // longer than 51 columns, and only non-empty cells replace stored values.
            if (!Common.isNullOrEmpty(values[51])) {
                seihinBean.setIppanChn(VersionupUtil.getTrancateText(values[51], 128));
            }
            if (!Common.isNullOrEmpty(values[52])) {
                seihinBean.setIppanKor(VersionupUtil.getTrancateText(values[52], 128));
            }
        }
    }

    /**
     * 製品ユーザ情報のDAOを作成する（ユーザ登録区分は０）
     * @param seihinUser 設定する製品ユーザDAO
     * @param values TSVデータ
     */
    private void setSeihinUserInExistsDrugByOldExistsDrug(SeihinUser seihinUser,
            final String[] values) {

        // Maps the non-user layout, where usage, texts and image settings start at column 2, onto
        // the existing product-user record.
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[2]));
        seihinUser.setSayouhyoujun(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[3]), 4096));
        seihinUser.setTyuuihyoujun(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[4]), 4096));
        seihinUser.setBikou(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[5]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[6]));
        seihinUser.setSayouno(Common.getSayouNo(
                Common.parseIntegerForMedRadButton(values[7])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[8]));
        seihinUser.setIllustno(Common.toBigInteger(values[9]));

        // ryakusyou and memo come from columns 10 and 11 only for source versions of 100 or more.
        // Otherwise the stored values stay.
        if (oldVersion >= 100) {
            // テキストをカット
            seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[10], 80));
            seihinUser.setMemo(Validate.cutStringByByteLength(values[11], 80));
        }

        seihinUser.setBunreisyuuroku(Common.getParseInt(values[18]));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[34]));
        seihinUser.setIspicuser(Common.getBooleanAsIntTwoMeanFalse(values[19]));
        seihinUser.setPic3(Common.toBigInteger(values[12]));
        seihinUser.setUserchange(Common.getParseInt(values[20]));

        int userChange = Common.getParseInt(values[20]);
        // Flag 9 of the column-20 bitmask guards both interaction texts, in columns 31 and 32.
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[31]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[32]), 4096));
        }

        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[33]));

        seihinUser.setSayou(Common.parseIntegerForMedRadButton(values[35]));

        // Unlike the user-registered layout, the long texts and the generic fields depend only on
        // the row length: more than 37 columns for the texts and more than 40 for the generic
        // fields. They do not depend on oldVersion.
        if (values.length > 37) {
            seihinUser.setSayouLong(Validate.cutStringByByteLength(
                    Common.decodeTsvValueAsToReturnCode(values[36]), 8192));
            seihinUser.setTyuuiLong(Validate.cutStringByByteLength(
                    Common.decodeTsvValueAsToReturnCode(values[37]), 8192));
        }

        if (values.length > 40) {
            seihinUser.setShohouIppanname(Validate.cutStringByByteLength(values[38], 80));
            seihinUser.setGenericFlag(Common.getParseInt(values[39]));
            seihinUser.setSaiyouGenericYj(VersionupUtil.getTrancateText(values[40], 12));
        }
    }

    /**
     * 英語マスタDAOを作成する（ユーザ登録区分は０）
     * @param medEngBean 設定する英語マスタDAO
     * @param values TSVデータ
     */
    private void setMedEngBeanInExistsDrugByOldExistsDrug(MedEngBean medEngBean, final String[] values) {
        // Each English field has its own flag in the column-20 bitmask, from flag 3 to flag 8
        // except 5, which belongs to the English generic name in the product master. A field is
        // replaced only when its flag is set and its cell is non-empty.
        int userChange = Common.getParseInt(values[20]);

        if (Common.isBitFlagOn(userChange, 3) && !Common.isNullOrEmpty(values[25])) {
            medEngBean.setSeihinEng(VersionupUtil.getTrancateText(values[25], 128));
        }

        if (Common.isBitFlagOn(userChange, 4) && !Common.isNullOrEmpty(values[26])) {
            medEngBean.setKikakuEng(VersionupUtil.getTrancateText(values[26], 40));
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
     * 中国語マスタDAOを作成する（ユーザ登録区分は０）
     * @param medChnBean 設定する中国語マスタDAO
     * @param values TSVデータ
     */
    private void setMedChnBeanInExistsDrugByOldExistsDrug(MedChnBean medChnBean, final String[] values) {
        // Rows shorter than 42 columns leave the Chinese record untouched. Otherwise each
        // non-empty cell in columns 41 to 45 replaces the stored value. Dosage-form texts are cut
        // to 16 here, against 40 and 80 in the new-drug path.
        if (values.length < 42) {
            return;
        }
        if (!Common.isNullOrEmpty(values[41])) {
            medChnBean.setYakkouChn(VersionupUtil.getTrancateText(values[41], 128));
        }

        if (!Common.isNullOrEmpty(values[42])) {
            medChnBean.setInjizaiChn(VersionupUtil.getTrancateText(values[42], 16));
        }

        if (!Common.isNullOrEmpty(values[43])) {
            medChnBean.setDefYakkouChn(VersionupUtil.getTrancateText(values[43], 128));
        }

        if (!Common.isNullOrEmpty(values[44])) {
            medChnBean.setDefInjizaiChn(VersionupUtil.getTrancateText(values[44], 16));
        }

        if (!Common.isNullOrEmpty(values[45])) {
            medChnBean.setDefIppanChn(VersionupUtil.getTrancateText(values[45], 128));
        }
    }
    /**
     * 韓国語マスタDAOを作成する（ユーザ登録区分は０）
     * @param medKorBean 設定する韓国語マスタDAO
     * @param values TSVデータ
     */
    private void setMedKorBeanInExistsDrugByOldExistsDrug(MedKorBean medKorBean, final String[] values) {
        // Uses the same length check as the Chinese bean, then takes each non-empty cell in
        // columns 46 to 50 for the Korean record.
        if (values.length < 42) {
            return;
        }
        if (!Common.isNullOrEmpty(values[46])) {
            medKorBean.setYakkouKor(VersionupUtil.getTrancateText(values[46], 128));
        }

        if (!Common.isNullOrEmpty(values[47])) {
            medKorBean.setInjizaiKor(VersionupUtil.getTrancateText(values[47], 16));
        }

        if (!Common.isNullOrEmpty(values[48])) {
            medKorBean.setDefYakkouKor(VersionupUtil.getTrancateText(values[48], 128));
        }

        if (!Common.isNullOrEmpty(values[49])) {
            medKorBean.setDefInjizaiKor(VersionupUtil.getTrancateText(values[49], 16));
        }

        if (!Common.isNullOrEmpty(values[50])) {
            medKorBean.setDefIppanKor(VersionupUtil.getTrancateText(values[50], 128));
        }
    }

    /**
     * 患者相互作用ユーザーマスタを作成する（ユーザ登録区分は０）
     * @param pSougo 設定する患者相互作用ユーザーマスタ
     * @param values TSVデータ
     */
    private void setPatientSougoBeanInExistsDrugByOldExistsDrug(PatientSougo pSougo, final String[] values) {
        // Same rule as the user-registered version, but with the column-20 bitmask and the texts
        // in columns 31 and 32.
        int userChange = Common.getParseInt(values[20]);
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[31]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setKusuriName(VersionupUtil.getTrancateText(
                    Common.decodeTsvValueAsToReturnCode(values[32]), 4096));
        }
    }

    /**
     * 取得したTSVの毒劇等のフラグからkisei属性の文字列を連結する
     * @param values  元のTSVの値
     * @return kisei属性の文字列
     */
    private String catKisei(final String[] values) {
        // Appends one fixed label for each column whose value is exactly "True", which is
        // case-sensitive. The order is fixed: columns 43 to 47, then 31, then 48 to 51, then 53
        // and 54. Column 52 is not read. For example, with only columns 44 and 51 true the result
        // is 劇処, and with none true it is an empty string.
        final StringBuilder kisei = new StringBuilder();
        if ("True".equals(values[43])) {
            kisei.append("毒");
        }
        if ("True".equals(values[44])) {
            kisei.append("劇");
        }
        if ("True".equals(values[45])) {
            kisei.append("覚");
        }
        if ("True".equals(values[46])) {
            kisei.append("麻");
        }
        if ("True".equals(values[47])) {
            kisei.append("向");
        }
        if ("True".equals(values[31])) {
            kisei.append("後");
        }
        if ("True".equals(values[48])) {
            kisei.append("生物");
        }
        if ("True".equals(values[49])) {
            kisei.append("特生");
        }
        if ("True".equals(values[50])) {
            kisei.append("経");
        }
        if ("True".equals(values[51])) {
            kisei.append("処");
        }
        if ("True".equals(values[53])) {
            kisei.append("習");
        }
        if ("True".equals(values[54])) {
            kisei.append("指");
        }
        return kisei.toString();
    }

    /**
     * 投与経路の番号を4D版→Java版へ変換する
     * @param keiro 4D版の投与経路の数値
     * @return Java版の数値
     */
    public static int covertTouyoKeiroNoFrom4DToJava(int keiro) {
        // Codes 2 and 4 both map to 4, 3 and 8 to 8, 6 and 7 to 6, and 1 stays 1. Any other value,
        // such as 0 or 5, gives 0.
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
            default:
                break;
        }
        return nowKeiro;
    }

    /**
     * Returns true when either the drug name or the interaction text of the bean is non-null and
     * non-empty, and false when both are null or empty.
     */
    private boolean isIncludeDatapPatientSougo(PatientSougo pSougoBean) {
        boolean result = false;
        if (pSougoBean.getKusuriName() != null && pSougoBean.getKusuriName().length() > 0) {
            result = true;
        }
        if (pSougoBean.getSougoSayou() != null && pSougoBean.getSougoSayou().length() > 0) {
            result = true;
        }
        return result;
    }
}
