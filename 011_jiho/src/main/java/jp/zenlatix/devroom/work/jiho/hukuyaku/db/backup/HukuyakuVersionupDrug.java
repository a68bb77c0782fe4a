/*
 * Loads a tab-separated drug file into the drug tables one line at a time. execute splits each
 * line and skips it unless the code in column 1 is 12 characters long after padding. For each
 * remaining code it loads the product, user-link, English, usage-note and counselling records. It
 * then either logs a mismatch, updates or inserts a user-registered drug (column 0 equal to "1"),
 * or partly updates an existing non-user drug. The two row kinds put their data in different
 * column positions, so each branch has its own setters; many fields are written only when a bit of
 * the row's user-change number is on.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientSougoJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

/**
 * Overrides execute from the version-up base class; oldVersion, DEFAULT_INTEGER and
 * DEFAULT_INTEGER_2 are not declared here and are inherited from that base.
 */
class HukuyakuVersionupDrug extends AbstractHukuyakuVersionup {

    private static final String USER_REGIST_STRING = "1"; // ユーザ登録薬をDBに保存するときのフラグ
    /**
     * Stored as the isuserregist value of every drug inserted here, and compared in execute so
     * that non-user rows never touch a drug carrying this flag.
     */
    private static final Integer USER_REGIST_INTEGER = Integer.valueOf(1); // ユーザ登録薬をDBに保存するときのフラグ

    /**
     * コンストラクタ
     *
     * @param conn コネクション
     * @param file 対象ファイル
     * @param statusFileName ファイル名
     * @param oldVersion 旧バージョン
     * @param isRescom 対人の場合はtrue
     */
    HukuyakuVersionupDrug(Connection conn, File file, String statusFileName,
            int oldVersion, boolean isRescom) {
        // All arguments go to the base class; the oldVersion kept there later decides whether the
        // alternative-drug column is read (version 69 or later).
        super(conn, file, statusFileName, oldVersion, isRescom);
    }

    /**
     * バージョンアップ
     *
     * @param in ファイル
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {
        // Both controllers are created once per file and reused for every line, so lookups and
        // writes for all lines go through the same instances.
        SeihinUserJpaController seihinUserJpaController = new SeihinUserJpaController();
        PatientSougoJpaController pSougoJpa = new PatientSougoJpaController();
        // i is not used in the loop.
        int i = 1;
        String line;
        //薬剤単位で更新・追加を行う
        while ((line = in.readLine()) != null) {

            // column[0] tells the row kind: "1" marks a user-registered drug, whose data starts
            // further right (user-change at 33); any other value uses the shorter layout
            // (user-change at 19).
            String column[] = Common.parseTabStr(line);
            // The padded code is written back into column[1], so the setters that re-read
            // column[1] see the padded form.
            column[1] = HukuyakuUtil.paddingString(column[1], '0', 12);

            // 薬価コード(12桁でない行は読み飛ばす)
            String yakkaCd;
            // Only a code that is exactly 12 characters after padding is processed; any other line
            // is skipped without a log entry.
            if ((yakkaCd = column[1]).length() != 12) {
                continue;
            }

            // 薬剤・薬局使用薬・基準薬剤
            SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
            // ユーザ登録薬の情報・ユーザ登録薬との紐づけ情報(未登録の場合はreturnがnullになる)
            SeihinUser seihinUser = seihinUserJpaController.findSeihinUser(yakkaCd);
            // With no user link yet, a blank SeihinUser stands in, so its code and isuserregist
            // are null and it counts as not existing below.
            if (seihinUser == null) {
                seihinUser = new SeihinUser();
            }
            // 英語表記
            MedEngBean medEngBean = SearchMedEnglish.searchMedEnglish(yakkaCd);
            // 状況・使用上の注意(未登録の場合はreturnがnullになる)
            YjhaBean yjhaBean = SearchYJHA.searchYJHA(yakkaCd);
            // A blank bean here counts as not existing, because its code stays null.
            if (yjhaBean == null) {
                yjhaBean = new YjhaBean();
            }
            // 服薬指導薬情報 薬剤名・総合指導情報
            List<PatientSougo> pSougoList = pSougoJpa.findPatientSougoByYakkaCD(yakkaCd);
            // A match is reused only when exactly one record is found; zero or two or more give a
            // fresh bean with no code, which takes the create path below.
            final PatientSougo pSougoBean = (pSougoList.size() == 1) ? pSougoList.get(0) : new PatientSougo();
            // Nulls become "" so the isNullOrEmpty checks before create see a string in every
            // case, including when the setters leave these fields alone.
            if (pSougoBean.getKusuriName() == null) {
                pSougoBean.setKusuriName("");
            }
            if (pSougoBean.getSougoSayou() == null) {
                pSougoBean.setSougoSayou("");
            }

            // A record counts as present only if its stored code is non-null and exactly 12
            // characters long, the same rule used for the file's code.
            boolean isExistsSeihin = (seihinBean.getYakkaCd() != null && seihinBean.getYakkaCd().length() == 12) ? true : false;
            boolean isExistsSeihinUser = (seihinUser != null && seihinUser.getYakkaCd() != null && seihinUser.getYakkaCd().length() == 12) ? true : false;
            boolean isExistsEng = (medEngBean.getYakkaCd() != null && medEngBean.getYakkaCd().length() == 12) ? true : false;
            boolean isExistsYjha = (yjhaBean != null && yjhaBean.getYakkaCd() != null && yjhaBean.getYakkaCd().length() == 12) ? true : false;
            boolean isExistsPSougo = (pSougoBean != null && pSougoBean.getYakkaCd() != null && pSougoBean.getYakkaCd().length() == 12) ? true : false;

            // 「薬局使用薬・基準薬剤」と「ユーザ登録薬の情報」の片方だけが存在する場合は不整合とする
            int cnt = isExistsSeihin ? 1 : 0;
            // cnt is 0 when neither the product nor the user link exists, 2 when both do, and 1
            // when only one does. For example, a product with no user link gives 1 + 0 = 1.
            cnt = isExistsSeihinUser ? cnt + 1 : cnt + 0;
            // seihinUser was replaced by a blank bean above when missing, so the result here comes
            // from whether isuserregist equals 1.
            boolean isUserRegist = (seihinUser == null)
                    ? true : (seihinUser.getIsuserregist() != null && seihinUser.getIsuserregist() == 1) ? true : false;

            // A product without a link, or a link without a product, is logged as severe and the
            // line is skipped, so no table is written for that code.
            if (cnt == 1) {
                //不正値の場合
                Logger.getLogger(HukuyakuVersionupDrug.class.getName()).log(
                        Level.SEVERE,
                        "データベースで不正合がありました（Cnt）。yakkaCd=[" + yakkaCd + "]");
            } else if ("1".equals(column[0])) {
                /**
                 * ユーザ登録薬
                 */

                if (isExistsSeihin) {
                    // 薬局使用薬・基準薬剤の更新
                    setSeihinBeanInExistsDrugByUserRegistDrug(seihinBean, column);
                    // ユーザ登録薬との紐づけ情報の更新
                    setSeihinUserInExistsDrugByUserRegistDrug(seihinUser, column);
                    // 英語表記に関しては登録しない。※更新もない。

                    // 更新
                    SearchSeihin.update(seihinBean);
                    // Here cnt is 2, so the user link already exists and edit, not create, is
                    // right; the English and usage-note records are left as they are.
                    seihinUserJpaController.edit(seihinUser);

                    // 服薬指導薬情報
                    setPatientSougoBeanInExistsDrugByUserRegistDrug(pSougoBean, column, isUserRegist);

                    // An existing counselling record is always edited; a new one is created only
                    // if at least one of its two texts is non-empty, so blank rows add no empty
                    // records.
                    if (isExistsPSougo) {
                        // すでにデータがあるとき
                        pSougoJpa.edit(pSougoBean);
                    } else if (!Common.isNullOrEmpty(pSougoBean.getKusuriName()) || !Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                        // データがないとき
                        pSougoBean.setYakkaCd(yakkaCd);
                        // The fresh bean from the lookup has no code, so the code must be set
                        // before create or the record would not be tied to this drug.
                        pSougoJpa.create(pSougoBean);
                    }
                } else {
                    // 新規追加
                    setSeihinBeanInUserRegistDrug(seihinBean, column);
                    setSeihinUserInUserRegistDrug(seihinUser, column);
                    setMedEngBeanInUserRegistDrug(medEngBean, column);
                    setYjhaBeanInUserRegistDrug(yjhaBean, column);
                    SearchSeihin.insert(seihinBean);
                    seihinUserJpaController.create(seihinUser);
                    SearchMedEnglish.insert(medEngBean);
                    SearchYJHA.insert(yjhaBean);

                    // 服薬指導薬情報
                    setPatientSougoBeanInExistsDrugByUserRegistDrug(pSougoBean, column, false);

                    // Same create-or-edit rule for the counselling record as in the update branch.
                    if (isExistsPSougo) {
                        // すでにデータがあるとき
                        pSougoJpa.edit(pSougoBean);
                    } else if (!Common.isNullOrEmpty(pSougoBean.getKusuriName()) || !Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                        // データがないとき
                        pSougoBean.setYakkaCd(yakkaCd);
                        pSougoJpa.create(pSougoBean);
                    }
                }
            } else if (isExistsSeihin && !USER_REGIST_INTEGER.equals(seihinUser.getIsuserregist())) {
                // 既存薬剤(ユーザ登録薬以外)の更新
                // 薬局使用薬・基準薬剤の更新
                setSeihinBeanInExistsDrugByOldExistsDrug(seihinBean, column);
                // ユーザ登録薬との紐づけ情報の更新
                setSeihinUserInExistsDrugByOldExistsDrug(seihinUser, column);
                // 英語表記の更新
                setMedEngBeanInExistsDrugByOldExistsDrug(medEngBean, column);
                // 更新
                SearchSeihin.update(seihinBean, false);
                // seihinUser exists on this path, since isExistsSeihin with cnt not 1 means both
                // records exist.
                seihinUserJpaController.edit(seihinUser);
                // medEngBean is updated even if its own code check failed; only fields whose bit
                // is on and whose column is non-empty were changed.
                SearchMedEnglish.update(medEngBean);
                // 服薬指導薬情報
                setPatientSougoBeanInExistsDrugByOldExistsDrug(pSougoBean, column);
                if (isExistsPSougo) {
                    // すでにデータがあるとき
                    pSougoJpa.edit(pSougoBean);
                } else if (!Common.isNullOrEmpty(pSougoBean.getKusuriName()) || !Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                    // データがないとき
                    pSougoBean.setYakkaCd(yakkaCd);
                    // The code is set before create for the same reason as in the user-registered
                    // branch.
                    pSougoJpa.create(pSougoBean);
                }
            }
            // それ以外の場合は何もしない
        } // end of while
    }

    /**
     * 『薬局使用薬情報・基準薬剤データ』を用意する。
     * <p>
     * （薬剤データがなく、ユーザ登録薬の場合）
     *
     * @param seihinBean 薬価情報
     * @param column ファイルの1行分のデータ
     */
    private void setSeihinBeanInUserRegistDrug(SeihinBean seihinBean, String[] column) {

        // 薬価コード
        seihinBean.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(column[1], 12), '0', 12));
        // 管理区分cd
        seihinBean.setKanriId(null);
        // 商品名
        seihinBean.setName(Validate.cutStringByByteLength(column[2], 80));
        // 商品名カナ
        seihinBean.setNameYomi(null);
        // 一般名
        seihinBean.setIppanName(Validate.cutStringByByteLength(column[3], 80));
        // 会社名
        seihinBean.setKaisyaName(Validate.cutStringByByteLength(column[4], 40));
        // 剤形cd
        seihinBean.setZaikeiCd(Common.getParseInt(column[30]));
        // 投与経路
        seihinBean.setTouyoKeiro(covertTouyoKeiroNoFrom4DToJava(Common.getParseInt(column[30])));
        // 剤形
        seihinBean.setZaikei(Validate.cutStringByByteLength(column[5], 16));
        // 規格
        seihinBean.setKikaku(Validate.cutStringByByteLength(column[6], 60));
        // 色
        seihinBean.setColor(Validate.cutStringByByteLength(column[7], 50));
        // 識別
        seihinBean.setShikibetu(Validate.cutStringByByteLength(column[8], 80));
        // 薬価
        // 保存するのは小数点以下2桁までで、それより下は切り捨てたもの
        BigDecimal yakka = new BigDecimal(column[23]);
        // The price column is parsed as BigDecimal and truncated toward negative infinity to two
        // places: "12.345" gives 12.34 and "-1.005" gives -1.01. A blank or non-numeric value
        // makes new BigDecimal throw NumberFormatException, which leaves execute.
        seihinBean.setYakka(
                Common.getParseDoubleForYakka(yakka.setScale(2, RoundingMode.FLOOR).toString()));
        // 一般名読み
        seihinBean.setIppanYomi(null);
        // 英語表記
        seihinBean.setIppanEng(Validate.cutStringByByteLength(column[31], 128));
        // ユーザ変更箇所
        int userChange = Common.getParseInt(column[33]);
        // 薬効
        if (Common.isBitFlagOn(userChange, 0)) {
            // The efficacy text is set only when bit 0 of the user-change number in column 33 is
            // on; otherwise this setter leaves the field as the bean had it.
            seihinBean.setYakkou(Validate.cutStringByByteLength(column[34], 80));
        }
        // 項目cd
        seihinBean.setKoumokuCd(null);
        // 規制
        seihinBean.setKisei(VersionupUtil.getTrancateText(catKisei(column), 13));
        // 印字剤形
        seihinBean.setInjiZaikei(Validate.cutStringByByteLength(column[32], 8));
        // 同種比較
        seihinBean.setDousyuHikaku("");
    }

    /**
     * 『ユーザ登録薬の情報』を用意する
     * <p>
     * （薬剤データがなく、ユーザ登録薬の場合）
     *
     * @param seihinUser 薬価情報&ユーザ登録薬との紐づけ情報
     * @param column ファイルの1行分のデータ
     */
    private void setSeihinUserInUserRegistDrug(SeihinUser seihinUser, String[] column) {

        // 薬価コード
        seihinUser.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(column[1], 12), '0', 12));
        // The user-registered layout holds the link fields in columns 9 to 22, with picture 3 in
        // column 24.
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(column[9]));
        seihinUser.setSayouhyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[10]), 120));
        seihinUser.setTyuuihyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[11]), 240));
        seihinUser.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[12]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(column[13]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(column[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(column[15]));
        seihinUser.setIllustno(Common.toBigInteger(column[16]));
        // This flag makes later non-user rows for the same code skip the drug at the condition in
        // execute.
        seihinUser.setIsuserregist(USER_REGIST_INTEGER);
        seihinUser.setRyakusyou(Validate.cutStringByByteLength(column[17], 80));
        seihinUser.setBunreisyuuroku(Common.getParseInt(column[20]));
        seihinUser.setPicsyuuroku(null);
        seihinUser.setMemo(Validate.cutStringByByteLength(column[21], 80));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(column[22]));
        // The defaults and zero values below are set only on insert; the update setter for
        // user-registered drugs leaves them as stored.
        seihinUser.setYomisub(DEFAULT_INTEGER);
        seihinUser.setIspicuser(DEFAULT_INTEGER_2);
        seihinUser.setIppanyomisub(DEFAULT_INTEGER);
        seihinUser.setPic3(Common.toBigInteger(column[24]));
        //dflag
        seihinUser.setDflag(DEFAULT_INTEGER);
        //Suuryou
        seihinUser.setSuuryou(0.0f);
        //Yuukoukigen
        seihinUser.setYuukoukigen(BigInteger.valueOf(0));
        seihinUser.setKakeritsu(0.0f);
        seihinUser.setDmemo(null);

        // ユーザ変更箇所
        seihinUser.setUserchange(Common.getParseInt(column[33]));
        // The user-change number is parsed a second time here for the bit tests.
        int userChange = Common.getParseInt(column[33]);

        // 総合指導
        if (Common.isBitFlagOn(userChange, 9)) {
            // Both counselling texts are set only when bit 9 is on; otherwise they stay unset on
            // the new link.
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[49]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[50]), 4096));
        }

        //flag
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(column[51]));

        seihinUser.setIssyohou(DEFAULT_INTEGER);

        seihinUser.setIssyuukan(DEFAULT_INTEGER);

        seihinUser.setIsshitei(DEFAULT_INTEGER);

        // 指導用紙
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(Common.decodeTsvValueAsToReturnCode(column[55])));

        // 代替薬自動識別
        if (oldVersion >= 69) {
            // Files from versions below 69 are not read for this field, so it keeps whatever value
            // the bean already holds.
            seihinUser.setDaitaijautoshikibetsu(covertDaitaiyakuAutoShikibetsuFrom4DToJava(column[56]));
        }
    }

    /**
     * Fills the English names of a new user-registered drug from columns 44 to 48, cutting each
     * one to its column width with getTrancateText.
     */
    private void setMedEngBeanInUserRegistDrug(MedEngBean medEngBean, String[] column) {

        // 薬価コード
        medEngBean.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(column[1], 12), '0', 12));
        // "商品名英語"
        medEngBean.setSeihinEng(VersionupUtil.getTrancateText(column[44], 80));
        // "規格英語"
        medEngBean.setKikakuEng(VersionupUtil.getTrancateText(column[45], 40));
        // "薬効英語"
        medEngBean.setYakkouEng(VersionupUtil.getTrancateText(column[46], 128));
        // "剤形英語"
        medEngBean.setZaikeiEng(VersionupUtil.getTrancateText(column[47], 80));
        // "注射剤"
        medEngBean.setInjizaiEng(VersionupUtil.getTrancateText(column[48], 16));

    }

    /**
     * 『状況表記・使用上の注意データ』を用意する。
     * <p>
     * （薬剤データがなく、ユーザ登録薬の場合）
     *
     * @param yjhaBean 状況表記・使用上の注意
     * @param column ファイルの1行分のデータ
     */
    private void setYjhaBeanInUserRegistDrug(YjhaBean yjhaBean, String[] column) {

        // 薬価コード
        yjhaBean.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(column[1], 12), '0', 12));
        // 状況表記
        yjhaBean.setSayouA(null);
        // Both status texts are stored as null for a new user-registered drug; only the two
        // usage-note columns 18 and 19 are taken from the file.
        yjhaBean.setSayouB(null);
        // 使用上
        yjhaBean.setSayouC1(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[18]), 120));
        // 使用上2
        yjhaBean.setSayouC2(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[19]), 120));
        // The caution field is also left null on insert.
        yjhaBean.setChuui(null);
    }

    /**
     * For an existing product only two fields change: the print form whenever column 32 is
     * non-empty, and the efficacy when bit 0 is on and column 34 is non-empty. Empty columns never
     * blank out stored values.
     */
    private void setSeihinBeanInExistsDrugByUserRegistDrug(SeihinBean seihinBean, String[] column) {

        // 印字剤形(空でない場合のみ)
        if (!Common.isNullOrEmpty(column[32])) {
            // Cut to 8 bytes, the same limit as on insert.
            seihinBean.setInjiZaikei(Validate.cutStringByByteLength(column[32], 8));
        }

        // Column 33 is the user-change number in the user-registered layout.
        int userChange = Common.getParseInt(column[33]);

        // 薬効
        if (Common.isBitFlagOn(userChange, 0)) {
            if (!Common.isNullOrEmpty(column[34])) {
                seihinBean.setYakkou(Validate.cutStringByByteLength(column[34], 80));
            }
        }

    }

    /**
     * Reads the same columns as the insert setter for user-registered drugs but sets no defaults
     * and does not touch isuserregist, so an existing link keeps its flag and its other stored
     * values.
     */
    private void setSeihinUserInExistsDrugByUserRegistDrug(SeihinUser seihinUser, String[] column) {
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(column[9]));
        seihinUser.setSayouhyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[10]), 120));
        seihinUser.setTyuuihyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[11]), 240));
        seihinUser.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[12]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(column[13]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(column[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(column[15]));
        seihinUser.setIllustno(Common.toBigInteger(column[16]));
        seihinUser.setRyakusyou(Validate.cutStringByByteLength(column[17], 80));
        seihinUser.setBunreisyuuroku(Common.getParseInt(column[20]));
        seihinUser.setMemo(Validate.cutStringByByteLength(column[21], 80));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(column[22]));
        seihinUser.setPic3(Common.toBigInteger(column[24]));

        // ユーザ変更箇所
        seihinUser.setUserchange(Common.getParseInt(column[33]));
        // Parsed again here for the bit-9 test on the counselling texts.
        int userChange = Common.getParseInt(column[33]);

        // 総合指導
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[49]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[50]), 4096));
        }

        //flag
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(column[51]));

        // 指導用紙
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(Common.decodeTsvValueAsToReturnCode(column[55])));

        // 代替薬自動識別
        if (oldVersion >= 69) {
            // The same version rule as on insert: this column is read only from files of version
            // 69 or later.
            seihinUser.setDaitaijautoshikibetsu(covertDaitaiyakuAutoShikibetsuFrom4DToJava(column[56]));
        }

    }

    /**
     * Overwrites the counselling text (column 49) and drug name (column 50) only when bit 9 is on;
     * otherwise the values loaded or the "" set in execute remain. The isUserRegist argument is
     * not read.
     */
    private void setPatientSougoBeanInExistsDrugByUserRegistDrug(PatientSougo pSougo, String[] column, boolean isUserRegist) {

        // Column 33 holds the user-change number for user-registered rows.
        int userChange = Common.getParseInt(column[33]);

        // 総合指導
        if (Common.isBitFlagOn(userChange, 9)) {
            // Text is cut to 4096 characters with getTrancateText.
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[49]), 4096));
        }
        // 対象薬名
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setKusuriName(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[50]), 4096));
        }

    }

    /**
     * すでに存在している薬剤(ユーザ登録薬以外)の部分更新
     *
     * @param seihinBean 薬価情報
     * @param column ファイルの1行分のデータ
     */
    private void setSeihinBeanInExistsDrugByOldExistsDrug(SeihinBean seihinBean, String[] column) {

        // ユーザ変更箇所
        int userChange = Common.getParseInt(column[19]);

        // 色
        if (Common.isBitFlagOn(userChange, 1)) {
            // The colour is updated only when bit 1 is on and column 21 is non-empty.
            if (!Common.isNullOrEmpty(column[21])) {
                seihinBean.setColor(Validate.cutStringByByteLength(column[21], 50));
            }
        }

        // 識別
        if (Common.isBitFlagOn(userChange, 2)) {
            // The marking is updated only when bit 2 is on and column 22 is non-empty, cut to 80
            // bytes.
            if (!Common.isNullOrEmpty(column[22])) {
                seihinBean.setShikibetu(Validate.cutStringByByteLength(column[22], 80));
            }
        }

        // 印字剤形
        if (!Common.isNullOrEmpty(column[18])) {
            // The print form in column 18 needs no bit: any non-empty value replaces the stored
            // one.
            seihinBean.setInjiZaikei(Validate.cutStringByByteLength(column[18], 8));
        }

        // 薬効
        if (Common.isBitFlagOn(userChange, 0)) {
            // Bit 0 and column 20 control the efficacy text, as bit 0 does in the user-registered
            // layout.
            if (!Common.isNullOrEmpty(column[20])) {
                seihinBean.setYakkou(Validate.cutStringByByteLength(column[20], 80));
            }
        }

        // 一般名英語
        if (Common.isBitFlagOn(userChange, 5)) {
            // The generic English name uses bit 5 and column 25.
            if (!Common.isNullOrEmpty(column[25])) {
                seihinBean.setIppanEng(Validate.cutStringByByteLength(column[25], 128));
            }
        }
    }

    /**
     * English fields of an existing non-user drug are replaced one by one: bits 3, 4, 6, 7 and 8
     * of the user-change number in column 19 choose columns 23, 24, 26, 27 and 28, and an empty
     * column never overwrites.
     */
    private void setMedEngBeanInExistsDrugByOldExistsDrug(MedEngBean medEngBean, String[] column) {

        // ユーザ変更箇所
        int userChange = Common.getParseInt(column[19]);

        // 商品名英語
        if (Common.isBitFlagOn(userChange, 3)) {
            // Cut to 80 bytes, the width used on insert.
            if (!Common.isNullOrEmpty(column[23])) {
                medEngBean.setSeihinEng(Validate.cutStringByByteLength(column[23], 80));
            }
        }

        // 規格
        if (Common.isBitFlagOn(userChange, 4)) {
            // Cut to 40 bytes.
            if (!Common.isNullOrEmpty(column[24])) {
                medEngBean.setKikakuEng(Validate.cutStringByByteLength(column[24], 40));
            }
        }

        // 薬効
        if (Common.isBitFlagOn(userChange, 6)) {
            // Cut to 128 bytes.
            if (!Common.isNullOrEmpty(column[26])) {
                medEngBean.setYakkouEng(Validate.cutStringByByteLength(column[26], 128));
            }
        }

        // 剤形
        if (Common.isBitFlagOn(userChange, 7)) {
            // Cut to 80 bytes.
            if (!Common.isNullOrEmpty(column[27])) {
                medEngBean.setZaikeiEng(Validate.cutStringByByteLength(column[27], 80));
            }
        }

        // 注射剤
        if (Common.isBitFlagOn(userChange, 8)) {
            // Cut to 16 bytes.
            if (!Common.isNullOrEmpty(column[28])) {
                medEngBean.setInjizaiEng(Validate.cutStringByByteLength(column[28], 16));
            }
        }

    }

    /**
     * Copies the link fields for an existing non-user drug from the shorter layout: columns 2 to
     * 12, caution in column 32, user-change in 19, counselling texts in 29 and 30, flag in 31,
     * sheet in 33 and alternative-drug in 34. The isuserregist value is left unchanged.
     */
    private void setSeihinUserInExistsDrugByOldExistsDrug(SeihinUser seihinUser, String[] column) {

        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(column[2]));
        seihinUser.setSayouhyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[3]), 120));
        seihinUser.setTyuuihyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(column[4]), 240));
        seihinUser.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[5]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(column[6]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(column[7])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(column[8]));
        seihinUser.setIllustno(Common.toBigInteger(column[9]));
        seihinUser.setRyakusyou(Validate.cutStringByByteLength(column[10], 80));
        seihinUser.setMemo(Validate.cutStringByByteLength(column[11], 80));
        // The caution value sits in column 32 in this layout, out of order with the neighbouring
        // columns.
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(column[32]));
        seihinUser.setPic3(Common.toBigInteger(column[12]));

        // ユーザ変更箇所
        seihinUser.setUserchange(Common.getParseInt(column[19]));
        // Parsed again here for the bit-9 tests below.
        int userChange = Common.getParseInt(column[19]);

        // 総合指導
        if (Common.isBitFlagOn(userChange, 9)) {
            // When bit 9 is off, the stored counselling text is kept.
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[29]), 4096));
        }
        // 対象薬名
        if (Common.isBitFlagOn(userChange, 9)) {
            // Same bit 9 as the text above, so the two fields change together.
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[30]), 4096));
        }

        //flag
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(column[31]));

        // 指導用紙
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(Common.decodeTsvValueAsToReturnCode(column[33])));

        // 代替薬自動識別
        if (oldVersion >= 69) {
            // Read only for files of version 69 or later.
            seihinUser.setDaitaijautoshikibetsu(covertDaitaiyakuAutoShikibetsuFrom4DToJava(column[34]));
        }

    }

    /**
     * Counselling record for a non-user row: columns 29 and 30 replace the text and drug name only
     * when bit 9 of column 19 is on.
     */
    private void setPatientSougoBeanInExistsDrugByOldExistsDrug(PatientSougo pSougo, String[] column) {

        // Column 19 is the user-change number in the non-user layout.
        int userChange = Common.getParseInt(column[19]);

        // 総合指導
        if (Common.isBitFlagOn(userChange, 9)) {
            // Cut to 4096 characters.
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[29]), 4096));
        }
        // 対象薬名
        if (Common.isBitFlagOn(userChange, 9)) {
            // Uses the same bit as the text above.
            pSougo.setKusuriName(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(column[30]), 4096));
        }

    }

    /**
     * 「薬規制」をStringで返す
     *
     * @param column ファイルの1行分のデータ(配列)
     * @return 薬規制をまとめた文字列
     */
    private String catKisei(String[] column) {

        // Each regulation column adds its mark only when it is exactly "True" (equals is
        // case-sensitive, so "true" adds nothing). Marks are added in column order 35 to 43, then
        // 52 to 54.
        StringBuilder kisei = new StringBuilder();

        if ("True".equals(column[35])) {
            // For example, "True" in columns 35 and 36 only gives "毒劇".
            kisei.append("毒");
        }
        if ("True".equals(column[36])) {
            kisei.append("劇");
        }
        if ("True".equals(column[37])) {
            kisei.append("覚");
        }
        if ("True".equals(column[38])) {
            kisei.append("麻");
        }
        if ("True".equals(column[39])) {
            kisei.append("向");
        }
        if ("True".equals(column[40])) {
            kisei.append("後");
        }
        if ("True".equals(column[41])) {
            // This mark and the next are two characters each, so a row with many flags can exceed
            // the 13-character cut the caller applies.
            kisei.append("生物");
        }
        if ("True".equals(column[42])) {
            kisei.append("特生");
        }
        if ("True".equals(column[43])) {
            kisei.append("経");
        }
        if ("True".equals(column[52])) {
            kisei.append("処");
        }
        if ("True".equals(column[53])) {
            kisei.append("習");
        }
        if ("True".equals(column[54])) {
            kisei.append("指");
        }

        // With no column set to "True" the result is "", which the caller stores as the
        // regulation.
        return kisei.toString();
    }

    /**
     * 4D版投与経路をJava版投与経路に変換する
     * <p>
     * 4D版 JAVA版
     * 1 =>1
     * 2 =>4
     * 4 =>4
     * 3 =>8
     * 8 =>8
     * 6 =>6
     * 7 =>6
     * ほか=>1
     *
     * @param keiro 投与経路　4D版
     * @return 投与経路　Java版
     */
    public static int covertTouyoKeiroNoFrom4DToJava(int keiro) {
        // Any code not listed in the switch keeps this value: 5 or 0 both return 1.
        int nowKeiro = 1; //既定値

        switch (keiro) {
            case 1:
                nowKeiro = 1;
                break;
            case 2:
            // 2 falls through to the same result as 4.
            case 4:
                nowKeiro = 4;
                break;
            case 3:
            // 3 falls through to the same result as 8.
            case 8:
                nowKeiro = 8;
                break;
            case 6:
            // 7 falls through to the same result as 6.
            case 7:
                nowKeiro = 6;
                break;
            default:
                break;
        }

        return nowKeiro;
    }

    /**
     * 4D版の代替薬自動識別をJava版の値に変換する
     * @param oldValue 4D版の値
     * @return Java版の値
     */
    private int covertDaitaiyakuAutoShikibetsuFrom4DToJava(String oldValue) {
        int newValue;
        // The old value is first turned into an int by getBooleanAsIntTwoMeanFalse and then
        // mapped.
        int temp = Common.getBooleanAsIntTwoMeanFalse(oldValue);

        // Only 1 becomes 2; 2 and every other result become 1. So an input read as 1 is stored as
        // 2, and one read as 2 is stored as 1.
        if (temp == 1) {
            newValue = 2;
        } else if (temp == 2) {
            newValue = 1;
        } else {
            newValue = 1;
        }

        return newValue;
    }
}
