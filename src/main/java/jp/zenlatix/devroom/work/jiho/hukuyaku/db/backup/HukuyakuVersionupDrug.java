/*
 * Imports a tab-separated drug file line by line into the product, product-user, English, Chinese,
 * Korean, YJHA and patient-interaction tables. execute normalises each line's yakka code and loads
 * the matching row from every table, or a blank bean when there is none. From column 0 and from
 * which rows exist, it then chooses to insert, update or skip. User-registered lines and official
 * lines use different column layouts, so each table has one setter per layout: user setters read
 * change bits from values[33], official ones from values[19]. Change bits, non-empty checks and
 * oldVersion decide which stored values a line may overwrite.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedKorean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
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
 * 薬剤のバージョンアップ処理。
 * 
 * 製品、製品ユーザ、英語・中国語・韓国語、YJHA、相互作用の
 * 複数のテーブルをまとめて処理する。
 */
public class HukuyakuVersionupDrug extends AbstractHukuyakuVersionup {

    /**
     * Column 0 equal to exactly this string marks a user-registered drug; any other value,
     * including an empty one, takes the official-drug path.
     */
    private static final String USER_REGIST_STRING = "1";
    /**
     * Stored in isuserregist for drugs inserted from user lines; compared with equals, so a null
     * isuserregist never matches.
     */
    private static final Integer USER_REGIST_INTEGER = 1;

    /**
     * コンストラクタ。
     * @param conn DB接続
     * @param dir データ格納フォルダ
     * @param fileName データファイル名
     * @param oldVersion 変換元データバージョン
     * @param rescom フラグ
     */
    public HukuyakuVersionupDrug(final Connection conn, final File dir, final String fileName, final int oldVersion, final boolean rescom) {
        // The superclass keeps these arguments; the product-user setters below read oldVersion to
        // decide whether the columns that appear from version 69 on are imported.
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Handles each line on its own until readLine returns null. A skipped line writes nothing: a
     * bad code, a product/product-user mismatch, or an official line for an absent or
     * user-registered drug. Exceptions from parsing or from the search and JPA calls are not
     * caught here, so one failing line propagates out of execute.
     */
    @Override
    protected void execute(final BufferedReader in) throws Exception {
        SeihinBean sb;
        SeihinUser seihinUser;
        MedEngBean me;
        MedChnBean chnBean;
        MedKorBean korBean;
        YjhaBean yb;
        String line;
        String[] values;

        // Both controllers are created once and reused for every line of the file.
        SeihinUserJpaController seihinUserJpaController = new SeihinUserJpaController();
        PatientSougoJpaController pSougoJpa = new PatientSougoJpaController();
        PatientSougo pSougoBean = null;
        List<PatientSougo> pSougoList;

        // 薬価コードは0方向のパディング位置12文字
        final char padChar = '0';
        final int paddingCnt = 12;

        int i = 1;
        while ((line = in.readLine()) != null) {
            // 共通テーブルの情報をパラメータに格納
            values = Common.parseTabStr(line);

            // 薬価コードの空き文字対応
            // 薬価コードは0方向のパディング位置12文字
            values[1] = HukuyakuUtil.paddingString(values[1], padChar, paddingCnt);
            // The padded code is written back into values[1], so every setter that later reads
            // values[1] sees the padded form.
            final String yakkaCd = values[1];

            // 薬価コードが12桁でない場合は、スキップする。
            if (yakkaCd.length() != 12) {
                // A code that padding does not leave at exactly 12 characters ends this line
                // before any table is read.
                continue;
            }

            // 個別テーブル情報を取得
            sb = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
            // A missing product-user row is replaced by an empty entity, so seihinUser is never
            // null from here on.
            seihinUser = seihinUserJpaController.findSeihinUser(yakkaCd);
            if (seihinUser == null) {
                seihinUser = new SeihinUser();
            }
            // These three lookups are used without null checks, so they must return a bean even
            // when no row matches, unlike the YJHA lookup handled next.
            me = SearchMedEnglish.searchMedEnglish(yakkaCd);
            chnBean = SearchMedChinese.searchMedChinese(yakkaCd);
            korBean = SearchMedKorean.searchMedKorean(yakkaCd);
            yb = SearchYJHA.searchYJHA(yakkaCd);

            if (yb == null) {
                yb = new YjhaBean();
            }

            // An interaction row is reused only when exactly one matches; with zero or several
            // matches a fresh PatientSougo is used instead.
            pSougoList = pSougoJpa.findPatientSougoByYakkaCD(yakkaCd);
            pSougoBean = new PatientSougo();
            if (pSougoList.size() == 1) {
                pSougoBean = pSougoList.get(0);
            }

            // Null names become empty strings, so later isNullOrEmpty checks depend only on what
            // the setters write; with change bit 9 off both stay empty and no interaction row is
            // created.
            if (pSougoBean.getKusuriName() == null) {
                pSougoBean.setKusuriName("");
            }
            if (pSougoBean.getSougoSayou() == null) {
                pSougoBean.setSougoSayou("");
            }

            // 存在チェック
            boolean isExistsSeihin = false;
            // A row counts as existing only when its bean carries a 12-character code; blank beans
            // from the lookups fail this test.
            if (sb.getYakkaCd() != null && sb.getYakkaCd().length() == 12) {
                isExistsSeihin = true;
            } else {
                isExistsSeihin = false;
            }
            boolean isExistsSeihinUser = false;
            if (seihinUser != null && seihinUser.getYakkaCd() != null && seihinUser.getYakkaCd().length() == 12) {
                isExistsSeihinUser = true;
            } else {
                isExistsSeihinUser = false;
            }

            // 薬価コードを含むテーブルで薬価コードが無い場合、インポートファイルの薬価コードを設定しておく
            boolean isExistsEng = false;
            // Absent English rows get the line's code now, so later writes carry the right code
            // even when the lookup found nothing.
            if (me.getYakkaCd() != null && me.getYakkaCd().length() == 12) {
                isExistsEng = true;
            } else {
                me.setYakkaCd(VersionupUtil.getTrancateText(values[1], paddingCnt));
                isExistsEng = false;
            }

            // Chinese and Korean beans get the same code fill but no existence flag; whether they
            // are inserted or updated depends only on the product flag.
            if (chnBean.getYakkaCd() == null || chnBean.getYakkaCd().length() != 12) {
                chnBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], paddingCnt));
            }
            if (korBean.getYakkaCd() == null || korBean.getYakkaCd().length() != 12) {
                korBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], paddingCnt));
            }

            boolean isExistsYjha = false;
            if (yb != null && yb.getYakkaCd() != null && yb.getYakkaCd().length() == 12) {
                isExistsYjha = true;
            } else {
                isExistsYjha = false;
            }

            boolean isExistsPSougo = false;
            if (pSougoBean != null && pSougoBean.getYakkaCd() != null && pSougoBean.getYakkaCd().length() == 12) {
                isExistsPSougo = true;
            } else {
                isExistsPSougo = false;
            }

            // cnt counts how many of product and product-user exist: 0 means a new drug, 2 an
            // existing one, and 1 an inconsistent pair. For example, a product row with no
            // product-user row gives cnt 1, which is logged as SEVERE and the line is skipped.
            int cnt = isExistsSeihin ? 1 : 0;
            cnt += isExistsSeihinUser ? 1 : 0;

            // True only when the stored isuserregist is 1; a missing product-user row yields
            // false, because seihinUser was replaced by a new entity above.
            final boolean isUserRegist = (seihinUser == null)
                    ? true : ((seihinUser.getIsuserregist() == null) ? false : (seihinUser.getIsuserregist().intValue() == 1));

            // 同じカラムに関して、テーブルをまたがって
            // 存在するのと存在しないのがあるのは不正
            if (cnt == 1) {
                Logger.getLogger(HukuyakuVersionupDrug.class.getName()).log(Level.SEVERE,
                        "データベースで不正合がありました（Cnt）。yakkaCd=[" + yakkaCd + "]");
                continue;
            }

            // User-registered lines use the layout with userChange at values[33]; every other line
            // uses the official layout with userChange at values[19].
            if (USER_REGIST_STRING.equals(values[0])) {
                // ユーザ登録薬剤
                if (isExistsSeihin) {
                    // For an existing drug only the product, product-user and interaction rows are
                    // written; the English, Chinese, Korean and YJHA rows keep their stored
                    // values.
                    setSeihinBeanInExistsDrugByUserRegistDrug(sb, values);
                    setSeihinUserInExistsDrugByUserRegistDrug(seihinUser, sb, values);

                    // The language defaults are copied only when both general names are empty, and
                    // both are replaced together; a product with only one of them set keeps both
                    // as they are.
                    if ((sb.getIppanChn() == null || sb.getIppanChn().isEmpty()) && (sb.getIppanKor() == null || sb.getIppanKor().isEmpty())) {
                        sb.setIppanChn(chnBean.getDefIppanChn());
                        sb.setIppanKor(korBean.getDefIppanKor());
                    }

                    // 更新
                    SearchSeihin.update(sb);
                    // cnt is 2 on this branch, so the product-user row exists and edit rather than
                    // create is used.
                    seihinUserJpaController.edit(seihinUser);

                    // 相互作用は存在すれば更新し、存在しない場合は値があるときだけ登録する
                    setPatientSougoBeanInExistsDrugByUserRegistDrug(pSougoBean, values,
                            isUserRegist);
                    // isExistsPSougo holds only for a single stored match with a 12-character
                    // code; otherwise a row is created with the line's code, but only if a setter
                    // gave it a non-empty name or text.
                    if (isExistsPSougo) {
                        pSougoJpa.edit(pSougoBean);
                    } else {
                        if (!Common.isNullOrEmpty(pSougoBean.getKusuriName())
                                || !Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                            pSougoBean.setYakkaCd(yakkaCd);
                            pSougoJpa.create(pSougoBean);
                        }
                    }
                } else {
                    // New user drug: the blank beans are filled and inserted into all six tables.
                    // Product and product-user must be written together, because a later import
                    // treats one without the other as inconsistent.
                    setSeihinBeanInUserRegistDrug(sb, values);
                    setSeihinUserInUserRegistDrug(seihinUser, sb, values);
                    setMedEngBeanInUserRegistDrug(me, values);
                    // Chinese and Korean columns start at index 62. They are copied only when the
                    // line reaches past index 71. Otherwise those beans carry just the code when
                    // inserted.
                    if (values.length > 71) {
                        setMedChnBeanInUserRegistDrug(chnBean, values);
                        setMedKorBeanInUserRegistDrug(korBean, values);
                    }
                    setYjhaBeanInUserRegistDrug(yb, values);

                    SearchSeihin.insert(sb);
                    seihinUserJpaController.create(seihinUser);
                    SearchMedEnglish.insert(me);
                    SearchMedChinese.insert(chnBean);
                    SearchMedKorean.insert(korBean);
                    SearchYJHA.insert(yb);

                    // 相互作用は存在すれば更新し、存在しない場合は値があるときだけ登録する
                    setPatientSougoBeanInExistsDrugByUserRegistDrug(pSougoBean, values, false);
                    // The interaction table is looked up on its own, so an interaction row may
                    // already exist for this new product and is then edited instead of created.
                    if (isExistsPSougo) {
                        pSougoJpa.edit(pSougoBean);
                    } else {
                        if (!Common.isNullOrEmpty(pSougoBean.getKusuriName()) || !Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                            pSougoBean.setYakkaCd(yakkaCd);
                            pSougoJpa.create(pSougoBean);
                        }
                    }
                }
            } else {
                // オフィシャル薬剤
                if (isExistsSeihin) {
                    // cnt is 2 here, so seihinUser is the stored row; a user-registered drug is
                    // never overwritten by official data, not even its interaction row.
                    if (USER_REGIST_INTEGER.equals(seihinUser.getIsuserregist())) {
                        // 既存データがユーザー登録薬剤の場合は読み込まない
                        continue;
                    }

                    // Product and English fields change only when their change bit is on and the
                    // value is non-empty. Chinese and Korean fields change only when non-empty,
                    // while most product-user fields are overwritten unconditionally.
                    setSeihinBeanInExistsDrugByOldExistsDrug(sb, values);
                    setSeihinUserInExistsDrugByOldExistsDrug(seihinUser, sb, values);
                    setMedEngBeanInExistsDrugByOldExistsDrug(me, values);
                    setMedChnBeanInExistsDrugByOldExistsDrug(chnBean, values);
                    setMedKorBeanInExistsDrugByOldExistsDrug(korBean, values);

                    if ((sb.getIppanChn() == null || sb.getIppanChn().isEmpty()) && (sb.getIppanKor() == null || sb.getIppanKor().isEmpty())) {
                        sb.setIppanChn(chnBean.getDefIppanChn());
                        sb.setIppanKor(korBean.getDefIppanKor());
                    }

                    // 更新
                    SearchSeihin.update(sb, false);
                    seihinUserJpaController.edit(seihinUser);
                    SearchMedEnglish.update(me);
                    SearchMedChinese.update(chnBean);
                    SearchMedKorean.update(korBean);

                    // 相互作用は存在すれば更新し、存在しない場合は値があるときだけ登録する
                    setPatientSougoBeanInExistsDrugByOldExistsDrug(pSougoBean, values);
                    if (isExistsPSougo) {
                        pSougoJpa.edit(pSougoBean);
                    } else {
                        if (!Common.isNullOrEmpty(pSougoBean.getKusuriName()) || !Common.isNullOrEmpty(pSougoBean.getSougoSayou())) {
                            pSougoBean.setYakkaCd(yakkaCd);
                            pSougoJpa.create(pSougoBean);
                        }
                    }
                } else {
                    // もともと存在しないのでインポートしない
                }
            }
        }
    }

    /**
     * Fills a blank product bean from a user-layout line. Text columns are cut to byte limits with
     * Validate.cutStringByByteLength, and the reading, management id and item code are cleared to
     * null.
     */
    private void setSeihinBeanInUserRegistDrug(final SeihinBean seihinBean, final String[] values) {
        seihinBean.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        seihinBean.setKanriId(null);
        seihinBean.setName(Validate.cutStringByByteLength(values[2], 80));
        seihinBean.setNameYomi(null);
        seihinBean.setIppanName(Validate.cutStringByByteLength(values[3], 80));
        seihinBean.setKaisyaName(Validate.cutStringByByteLength(values[4], 40));
        // values[30] feeds both the zaikei code and, through covertTouyoKeiroNoFrom4DToJava, the
        // route number.
        seihinBean.setZaikeiCd(Common.getParseInt(values[30]));
        seihinBean.setTouyoKeiro(covertTouyoKeiroNoFrom4DToJava(Common.getParseInt(values[30])));
        seihinBean.setZaikei(Validate.cutStringByByteLength(values[5], 16));
        seihinBean.setKikaku(Validate.cutStringByByteLength(values[6], 60));
        seihinBean.setColor(Validate.cutStringByByteLength(values[7], 50));
        seihinBean.setShikibetu(Validate.cutStringByByteLength(values[8], 80));
        // 薬価は小数点以下2桁で切り捨て
        BigDecimal yakka = new BigDecimal(values[23]);
        seihinBean.setYakka(Common.getParseDoubleForYakka(yakka.setScale(2, RoundingMode.FLOOR).toString()));
        seihinBean.setIppanYomi(null);
        seihinBean.setIppanEng(Validate.cutStringByByteLength(values[31], 128));
        // The Chinese and Korean general names are optional trailing columns; when the line is too
        // short they stay as the bean already had them.
        if (72 < values.length) {
            seihinBean.setIppanChn(Validate.cutStringByByteLength(values[72], 128));
        }
        if (73 < values.length) {
            seihinBean.setIppanKor(Validate.cutStringByByteLength(values[73], 128));
        }
        // Yakkou is written only when bit 0 of values[33] is on; unlike the update setter, an
        // empty value is accepted here.
        final int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 0)) {
            seihinBean.setYakkou(Validate.cutStringByByteLength(values[34], 80));
        }
        seihinBean.setKoumokuCd(null);
        // catKisei can build more characters than this limit of 13 allows, as the worked case at
        // catKisei shows.
        seihinBean.setKisei(VersionupUtil.getTrancateText(catKisei(values), 13));
        seihinBean.setInjiZaikei(Validate.cutStringByByteLength(values[32], 8));
        seihinBean.setDousyuHikaku("");
        seihinBean.setKouhatsuHikaku("");
        seihinBean.setDefaultGeneflag(0);
    }

    /**
     * Builds a complete product-user entity for a new user drug. Fields absent from the line get
     * fixed defaults (DEFAULT_INTEGER, zero amounts, null picture flag and memo). isuserregist is
     * set to USER_REGIST_INTEGER, which later makes official lines skip this drug.
     */
    private void setSeihinUserInUserRegistDrug(final SeihinUser seihinUser, final SeihinBean seihinBean, final String[] values) {
        seihinUser.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[9]));
        // Multi-line text columns are decoded with decodeTsvValueAsToReturnCode first, so the
        // length cut applies to the decoded text.
        seihinUser.setSayouhyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[10]), 120));
        seihinUser.setTyuuihyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[11]), 240));
        seihinUser.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[12]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[13]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(values[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[15]));
        seihinUser.setIllustno(Common.toBigInteger(values[16]));

        seihinUser.setIsuserregist(USER_REGIST_INTEGER);
        seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[17], 80));
        seihinUser.setBunreisyuuroku(Common.getParseInt(values[20]));
        seihinUser.setPicsyuuroku(null);
        seihinUser.setMemo(Validate.cutStringByByteLength(values[21], 80));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[22]));
        seihinUser.setYomisub(DEFAULT_INTEGER);
        seihinUser.setIspicuser(DEFAULT_INTEGER_2);
        seihinUser.setIppanyomisub(DEFAULT_INTEGER);
        seihinUser.setPic3(Common.toBigInteger(values[24]));
        seihinUser.setDflag(DEFAULT_INTEGER);
        seihinUser.setSuuryou(0f);
        seihinUser.setYuukoukigen(BigInteger.valueOf(0));
        seihinUser.setKakeritsu(0f);
        seihinUser.setDmemo(null);

        // Bit 9 of userChange gates both interaction texts; with it off, they stay unset on this
        // new entity.
        seihinUser.setUserchange(Common.getParseInt(values[33]));
        final int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[49]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 4096));
        }
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[51]));
        seihinUser.setIssyohou(DEFAULT_INTEGER);
        seihinUser.setIssyuukan(DEFAULT_INTEGER);
        seihinUser.setIsshitei(DEFAULT_INTEGER);
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(Common.decodeTsvValueAsToReturnCode(values[55])));

        // 変換元バージョンが69以上の場合のみ
        if (oldVersion >= 69) {
            seihinUser.setDaitaijautoshikibetsu(covertDaitaiyakuAutoShikibetsuFrom4DToJava(values[56]));
            // 拡張データがある場合
            if ((values.length > 58)) {
                seihinUser.setSayouLong(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[57]), 8192));
                seihinUser.setTyuuiLong(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[58]), 8192));
            }
        }

        // 処方時一般名などの拡張データがある場合
        if (values.length > 61) {
            final String shohouIppanName = values[59];
            seihinUser.setShohouIppanname(Validate.cutStringByByteLength(getShohouIppanName(shohouIppanName, seihinBean, true),
                    80));
            seihinUser.setGenericFlag(Common.getParseInt(values[60]));

            // 安全処理として12桁を超えたものは12桁索引文字列を制限をかける
            seihinUser.setSaiyouGenericYj(VersionupUtil.getTrancateText(values[61], 12));
        }
    }

    /**
     * All five English columns, 44 to 48, overwrite the bean unconditionally, and are cut with
     * getTrancateText rather than the byte cut.
     */
    private void setMedEngBeanInUserRegistDrug(final MedEngBean medEngBean, final String[] values) {
        medEngBean.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        medEngBean.setSeihinEng(VersionupUtil.getTrancateText(values[44], 80));
        medEngBean.setKikakuEng(VersionupUtil.getTrancateText(values[45], 40));
        medEngBean.setYakkouEng(VersionupUtil.getTrancateText(values[46], 128));
        medEngBean.setZaikeiEng(VersionupUtil.getTrancateText(values[47], 80));
        medEngBean.setInjizaiEng(VersionupUtil.getTrancateText(values[48], 16));
    }

    /**
     * Reads columns 62 to 66; execute calls it only when the line reaches index 71, the last
     * column the Korean setter reads.
     */
    private void setMedChnBeanInUserRegistDrug(final MedChnBean medChnBean, final String[] values) {
        medChnBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        medChnBean.setYakkouChn(VersionupUtil.getTrancateText(values[62], 128));
        medChnBean.setInjizaiChn(VersionupUtil.getTrancateText(values[63], 40));
        medChnBean.setDefYakkouChn(VersionupUtil.getTrancateText(values[64], 128));
        medChnBean.setDefInjizaiChn(VersionupUtil.getTrancateText(values[65], 80));
        medChnBean.setDefIppanChn(VersionupUtil.getTrancateText(values[66], 128));
    }

    /**
     * Reads the Korean columns 67 to 71, right after the Chinese block.
     */
    private void setMedKorBeanInUserRegistDrug(final MedKorBean medKorBean, final String[] values) {
        medKorBean.setYakkaCd(VersionupUtil.getTrancateText(values[1], 12));
        medKorBean.setYakkouKor(VersionupUtil.getTrancateText(values[67], 128));
        medKorBean.setInjizaiKor(VersionupUtil.getTrancateText(values[68], 40));
        medKorBean.setDefYakkouKor(VersionupUtil.getTrancateText(values[69], 128));
        medKorBean.setDefInjizaiKor(VersionupUtil.getTrancateText(values[70], 80));
        medKorBean.setDefIppanKor(VersionupUtil.getTrancateText(values[71], 128));
    }

    /**
     * Only the code and the two texts from columns 18 and 19 come from the line; the three other
     * text fields are set to null.
     */
    private void setYjhaBeanInUserRegistDrug(final YjhaBean yjhaBean, final String[] values) {
        yjhaBean.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0', 12));
        yjhaBean.setSayouA(null); // パラメータには存在しないから基本的に入れない
        yjhaBean.setSayouB(null); // パラメータには存在しないから基本的に入れない
        yjhaBean.setSayouC1(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[18]), 120));
        yjhaBean.setSayouC2(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[19]), 120));
        yjhaBean.setChuui(null); // パラメータには存在しないから基本的に入れない
    }

    /**
     * Only two product fields change for an existing drug: InjiZaikei when values[32] is
     * non-empty, and yakkou when bit 0 of values[33] is on and values[34] is non-empty.
     */
    private void setSeihinBeanInExistsDrugByUserRegistDrug(final SeihinBean seihinBean, final String[] values) {
        if (!Common.isNullOrEmpty(values[32])) {
            seihinBean.setInjiZaikei(Validate.cutStringByByteLength(values[32], 8));
        }

        final int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 0) && !Common.isNullOrEmpty(values[34])) {
            seihinBean.setYakkou(Validate.cutStringByByteLength(values[34], 80));
        }
    }

    /**
     * Uses the same user-layout columns as the insert setter, but keeps the stored code,
     * isuserregist and default-valued fields, so the drug keeps its registration origin.
     */
    private void setSeihinUserInExistsDrugByUserRegistDrug(final SeihinUser seihinUser, final SeihinBean seihinBean,
            final String[] values) {
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[9]));
        seihinUser.setSayouhyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[10]), 120));
        seihinUser.setTyuuihyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[11]), 240));
        seihinUser.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[12]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[13]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(values[14])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[15]));
        seihinUser.setIllustno(Common.toBigInteger(values[16]));
        seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[17], 80));
        seihinUser.setBunreisyuuroku(Common.getParseInt(values[20]));
        seihinUser.setMemo(Validate.cutStringByByteLength(values[21], 80));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[22]));
        seihinUser.setPic3(Common.toBigInteger(values[24]));

        seihinUser.setUserchange(Common.getParseInt(values[33]));
        final int userChange = Common.getParseInt(values[33]);
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[49]), 4096));
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 4096));
        }
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[51]));
        // 飲みsub、 重複chkはそのままにしておく。
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(Common.decodeTsvValueAsToReturnCode(values[55])));

        // 変換元バージョンが69以上の場合のみ
        if (oldVersion >= 69) {
            seihinUser.setDaitaijautoshikibetsu(covertDaitaiyakuAutoShikibetsuFrom4DToJava(values[56]));
            // 拡張データがある場合
            if ((values.length > 58)) {
                seihinUser.setSayouLong(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[57]), 8192));
                seihinUser.setTyuuiLong(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[58]), 8192));
            }
        }

        // 処方時一般名などの拡張データがある場合
        if (values.length > 61) {
            final String shohouIppanName = values[59];
            seihinUser.setShohouIppanname(Validate.cutStringByByteLength(getShohouIppanName(shohouIppanName, seihinBean, true),
                    80));
            seihinUser.setGenericFlag(Common.getParseInt(values[60]));

            // 安全処理として12桁を超えたものは12桁索引文字列を制限をかける
            seihinUser.setSaiyouGenericYj(VersionupUtil.getTrancateText(values[61], 12));
        }
    }

    /**
     * Copies the interaction texts from columns 49 and 50 only when bit 9 of values[33] is on;
     * with the bit off, the bean keeps its stored or empty values.
     */
    private void setPatientSougoBeanInExistsDrugByUserRegistDrug(final PatientSougo pSougo, final String[] values,
            final boolean isUserRegist) {
        final int userChange = Common.getParseInt(values[33]);
        // 相互作用の変更フラグ(bit9)が立っている場合のみ、データを移行する
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[49]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setKusuriName(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 4096));
        }
    }

    /**
     * In the official layout, bit n of values[19] gates column 20 + n for bits 0 to 8; this setter
     * handles bits 0, 1, 2 and 5. A set bit with an empty column still keeps the stored value.
     */
    private void setSeihinBeanInExistsDrugByOldExistsDrug(final SeihinBean seihinBean, final String[] values) {
        final int userChange = Common.getParseInt(values[19]);
        if (Common.isBitFlagOn(userChange, 1) && !Common.isNullOrEmpty(values[21])) {
            seihinBean.setColor(Validate.cutStringByByteLength(values[21], 50));
        }
        if (Common.isBitFlagOn(userChange, 2) && !Common.isNullOrEmpty(values[22])) {
            seihinBean.setShikibetu(Validate.cutStringByByteLength(values[22], 80));
        }

        // 印字剤形は値があれば更新
        if (!Common.isNullOrEmpty(values[18])) {
            // InjiZaikei from column 18 needs no change bit; any non-empty value replaces the
            // stored one.
            seihinBean.setInjiZaikei(Validate.cutStringByByteLength(values[18], 8));
        }

        if (Common.isBitFlagOn(userChange, 0) && !Common.isNullOrEmpty(values[20])) {
            seihinBean.setYakkou(Validate.cutStringByByteLength(values[20], 80));
        }
        if (Common.isBitFlagOn(userChange, 5) && !Common.isNullOrEmpty(values[25])) {
            seihinBean.setIppanEng(Validate.cutStringByByteLength(values[25], 128));
        }

        // Columns 45 and 50 are the same Chinese and Korean default general-name columns that the
        // language setters read, so the product's general names follow them when present.
        if (45 < values.length) {
            if (!Common.isNullOrEmpty(values[45])) {
                seihinBean.setIppanChn(Validate.cutStringByByteLength(values[45], 128));
            }
        }
        if (50 < values.length) {
            if (!Common.isNullOrEmpty(values[50])) {
                seihinBean.setIppanKor(Validate.cutStringByByteLength(values[50], 128));
            }
        }
    }

    /**
     * Overwrites the core product-user fields from official columns 2 to 12 and 32 whether or not
     * they are empty; only the interaction texts depend on bit 9 of values[19].
     */
    private void setSeihinUserInExistsDrugByOldExistsDrug(final SeihinUser seihinUser, final SeihinBean seihinBean,
            final String[] values) {
        seihinUser.setIssaiyou(Common.getBooleanAsIntTwoMeanFalse(values[2]));
        seihinUser.setSayouhyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[3]), 120));
        seihinUser.setTyuuihyoujun(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[4]), 240));
        seihinUser.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4096));
        seihinUser.setPichyoujun(Common.parseIntegerForMedRadButton(values[6]));
        seihinUser.setSayouno(Common.getSayouNo(Common.parseIntegerForMedRadButton(values[7])));
        seihinUser.setTyuuino(Common.parseIntegerForMedRadButton(values[8]));
        seihinUser.setIllustno(Common.toBigInteger(values[9]));
        seihinUser.setRyakusyou(Validate.cutStringByByteLength(values[10], 80));
        seihinUser.setMemo(Validate.cutStringByByteLength(values[11], 80));
        seihinUser.setTyuui(Common.parseIntegerForMedRadButton(values[32]));
        seihinUser.setPic3(Common.toBigInteger(values[12]));
        seihinUser.setUserchange(Common.getParseInt(values[19]));

        final int userChange = Common.getParseInt(values[19]);
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setSougosayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[29]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9)) {
            seihinUser.setTaisyouyakumei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[30]), 4096));
        }
        seihinUser.setFlag(VersionupUtil.parseYakuzaiSougoSayouFlag(values[31]));
        seihinUser.setSayou(Common.parseIntegerForMedRadButton(Common.decodeTsvValueAsToReturnCode(values[33])));

        // 変換元バージョンが69以上の場合のみ
        if (oldVersion >= 69) {
            // Version 69 data adds the substitute flag at index 34 and, when the line reaches
            // index 36, the two long texts.
            seihinUser.setDaitaijautoshikibetsu(covertDaitaiyakuAutoShikibetsuFrom4DToJava(values[34]));
            // 拡張データがある場合
            if ((values.length > 36)) {
                seihinUser.setSayouLong(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[35]), 8192));
                seihinUser.setTyuuiLong(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[36]), 8192));
            }
        }

        // 処方時一般名などの拡張データがある場合
        if (values.length > 39) {
            final String shohouIppanName = values[37];
            boolean isShohouIppanNameChange = false;

            // 変更フラグの列が無い場合は、値があれば変更ありとみなす
            if (values.length <= 40) {
                if (shohouIppanName.length() > 0) {
                    isShohouIppanNameChange = true;
                }
            } else {
                isShohouIppanNameChange = Common.toBooleanFlag(values[40]);
            }
            // The cut here is 142 bytes, wider than the 80 used by the user-layout setters.
            seihinUser.setShohouIppanname(Validate.cutStringByByteLength(getShohouIppanName(shohouIppanName, seihinBean,
                    isShohouIppanNameChange), 142));
            seihinUser.setGenericFlag(Common.getParseInt(values[38]));

            // 安全処理として12桁を超えたものは12桁索引文字列を制限をかける
            seihinUser.setSaiyouGenericYj(VersionupUtil.getTrancateText(values[39], 12));
        }
    }

    /**
     * Bits 3, 4, 6, 7 and 8 gate columns 23, 24, 26, 27 and 28. For example, with bits 3 and 7 on
     * and both columns filled, only the English product and zaikei names change.
     */
    private void setMedEngBeanInExistsDrugByOldExistsDrug(final MedEngBean medEngBean, final String[] values) {
        final int userChange = Common.getParseInt(values[19]);
        if (Common.isBitFlagOn(userChange, 3) && !Common.isNullOrEmpty(values[23])) {
            medEngBean.setSeihinEng(Validate.cutStringByByteLength(values[23], 80));
        }
        if (Common.isBitFlagOn(userChange, 4) && !Common.isNullOrEmpty(values[24])) {
            medEngBean.setKikakuEng(Validate.cutStringByByteLength(values[24], 40));
        }
        if (Common.isBitFlagOn(userChange, 6) && !Common.isNullOrEmpty(values[26])) {
            medEngBean.setYakkouEng(Validate.cutStringByByteLength(values[26], 128));
        }
        if (Common.isBitFlagOn(userChange, 7) && !Common.isNullOrEmpty(values[27])) {
            medEngBean.setZaikeiEng(Validate.cutStringByByteLength(values[27], 80));
        }
        if (Common.isBitFlagOn(userChange, 8) && !Common.isNullOrEmpty(values[28])) {
            medEngBean.setInjizaiEng(Validate.cutStringByByteLength(values[28], 16));
        }
    }

    /**
     * Lines shorter than 46 columns leave the Chinese bean untouched; otherwise each of columns 41
     * to 45 replaces the stored value only when non-empty, with no change bit.
     */
    private void setMedChnBeanInExistsDrugByOldExistsDrug(final MedChnBean medChnBean, final String[] values) {
        if (values.length < 46) {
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
     * Needs index 50, so the line must have at least 51 columns; columns 46 to 50 follow the same
     * non-empty rule as the Chinese setter.
     */
    private void setMedKorBeanInExistsDrugByOldExistsDrug(final MedKorBean medKorBean, final String[] values) {
        if (values.length < 51) {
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
     * Official-layout counterpart: bit 9 of values[19] gates columns 29 and 30, the same columns
     * the product-user setter copies into its own interaction fields.
     */
    private void setPatientSougoBeanInExistsDrugByOldExistsDrug(final PatientSougo pSougo, final String[] values) {
        final int userChange = Common.getParseInt(values[19]);
        // 相互作用の変更フラグ(bit9)が立っている場合のみ、データを移行する
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setSougoSayou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[29]), 4096));
        }
        if (Common.isBitFlagOn(userChange, 9)) {
            pSougo.setKusuriName(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[30]), 4096));
        }
    }

    /**
     * 毒とか劇とか麻とか経
     * @param values インポート行の値
     * @return 規制区分の文字列
     */
    private String catKisei(final String[] values) {
        // Appends a marker for each column that equals exactly "True" (case-sensitive), in fixed
        // order: columns 35 to 43, then 52 to 54. For example, only 35 and 38 true gives "毒麻". All
        // twelve true gives 14 characters, more than the 13 the caller passes to getTrancateText.
        final StringBuilder kisei = new StringBuilder();
        if ("True".equals(values[35])) {
            kisei.append("毒");
        }
        if ("True".equals(values[36])) {
            kisei.append("劇");
        }
        if ("True".equals(values[37])) {
            kisei.append("覚");
        }
        if ("True".equals(values[38])) {
            kisei.append("麻");
        }
        if ("True".equals(values[39])) {
            kisei.append("向");
        }
        if ("True".equals(values[40])) {
            kisei.append("後");
        }
        if ("True".equals(values[41])) {
            kisei.append("生物");
        }
        if ("True".equals(values[42])) {
            kisei.append("特生");
        }
        if ("True".equals(values[43])) {
            kisei.append("経");
        }
        if ("True".equals(values[52])) {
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
     * 投与経路No
     * 4Dの投与経路Noを変換する。
     * @param keiro 既存の投与経路No
     * @return 投与経路No
     */
    public static int covertTouyoKeiroNoFrom4DToJava(int keiro) {
        // The pairs 2/4, 3/8 and 6/7 each collapse to one number; for example, 7 becomes 6. Any
        // code without a case, such as 0, 5 or 9, keeps the starting value 1.
        int nowKeiro = 1;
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
            default: {
                break;
            }
        }
        return nowKeiro;
    }

    /**
     * 代替薬の自動識別の変換関数
     * @param oldValue 4Dの値
     * @return 変換後の値
     */
    private int covertDaitaiyakuAutoShikibetsuFrom4DToJava(final String oldValue) {
        // The result of getBooleanAsIntTwoMeanFalse is swapped: 1 becomes 2 and 2 becomes 1, and
        // any other result leaves 1.
        int newValue = 1;
        final int temp = Common.getBooleanAsIntTwoMeanFalse(oldValue);

        if (temp == 1) {
            newValue = 2;
        } else if (temp == 2) {
            newValue = 1;
        }

        return newValue;
    }

    /**
     * 処方時一般名を取得する。
     * 変更されていない場合はマスタの初期値を使う。
     * @param shohouIppanName 処方時一般名
     * @param sb 製品一般データ
     * @param strIsShohouIppanNameChange ユーザ一般名が変更されたフラグ
     * @return 処方時一般名
     */
    private String getShohouIppanName(final String shohouIppanName, final SeihinBean sb,
            final String strIsShohouIppanNameChange) {
        // Converts the text flag with Common.getBoolean and delegates to the boolean overload.
        return getShohouIppanName(shohouIppanName, sb, Common.getBoolean(strIsShohouIppanNameChange));
    }

    /**
     * 処方時一般名を取得する。
     * 変更されていない場合はマスタの初期値を使い、
     * isShohouIppanNameChangeがtrueの場合は、移行元の情報を優先してセットする。
     * @param shohouIppanName 処方時一般名
     * @param sb 製品一般データ
     * @param isShohouIppanNameChange ユーザ一般名が変更されたフラグ
     * @return 処方時一般名
     */
    private String getShohouIppanName(final String shohouIppanName, final SeihinBean sb, final boolean isShohouIppanNameChange) {
        // The line's name is kept only when flagged as changed; otherwise the product's initial
        // value is used. A null from either source becomes an empty string.
        String result = shohouIppanName;

        if (!isShohouIppanNameChange) {
            result = sb.getShohouIppannameInit();
        }
        if (result == null) {
            // nullの場合は空文字にする
            result = "";
        }
        return result;
    }
}
