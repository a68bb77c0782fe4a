/*
 * Writes one tab-separated line per user-edited drug record to a backup file, as the drug-specific
 * body of AbstractHukuyakuBackup. writeData loads every SeihinUser row, drops rows with a bad
 * price code and existing drugs that carry no edits, then looks up product, English, Chinese,
 * Korean, YJHA and patient-interaction data for the code. Existing drugs (flag null or 2) go to
 * writeDataExistsDrug and user-registered drugs (flag 1) go to writeDataUserDrug. Both builders
 * normalise out-of-range values, log them through the inherited writeLog, and choose column order
 * by the inherited isRendou mode.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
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
 * Drug backup writer. Its three constants are the user-registration flag values: "1" parsed to 1
 * marks a user-registered drug, and 2 marks an existing drug. A null flag is treated the same as 2
 * everywhere in this class.
 */
class HukuyakuBackupDrug extends AbstractHukuyakuBackup {
    /** ユーザ登録フラグ：ユーザ登録薬剤（文字列） */
    private static final String USER_REGIST_STRING = "1";
    /** ユーザ登録フラグ：ユーザ登録薬剤 */
    private static final Integer USER_REGIST_INTEGER = Integer
            .parseInt(USER_REGIST_STRING);
    /** ユーザ登録フラグ：既存薬剤 */
    private static final Integer EXIST_REGIST_INTEGER = 2;

    /**
     * コンストラクタ
     * 
     * @param conn
     *            接続
     */
    HukuyakuBackupDrug(Connection conn, File dir, String fileName,
            int newVersion, boolean isRendou) {
        // Hands all arguments, including the linked-mode switch later read as isRendou, to the
        // base class, which keeps them for writeData and the row builders.
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Called with an open writer and emits one line per qualifying SeihinUser row, in the order
     * the controller returns them. Rows are skipped, not failed: a bad price code or an unexpected
     * registration flag only produces a log entry. Any exception thrown by a lookup or by the
     * writer propagates to the caller.
     */
    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        // Loads every user drug row at once. The whole list is held in memory before any line is
        // written.
        List<SeihinUser> userList = new SeihinUserJpaController()
                .findSeihinUserEntities();

        // For each row, the price code must be non-null and exactly 12 characters long. For
        // example, an 11-character code, or a null code, is logged with its registration flag and
        // produces no output line.
        for (int i = 0; i < userList.size(); i++) {
            // ユーザDB取得レコード
            SeihinUser user = userList.get(i);

            // 薬価コードが正しければ継続
            if ((user.getYakkaCd() != null)
                    && (user.getYakkaCd().length() == 12)) {
                // チェック処理
                if (!isChangeDataExistsDrug(user)) {
                    // Reaching this point means the row is either a user-registered drug or an
                    // existing drug that has at least one edited field. Existing drugs without
                    // edits were filtered out by isChangeDataExistsDrug.
                    String yakkaCd = user.getYakkaCd();
                    // 製品・各言語・YJHAテーブルの検索

                    SeihinBean seihinBean = SearchSeihin
                            .getSeihinByYakkaCd(yakkaCd);
                    // The English, Chinese and Korean beans are passed on unchanged. The row
                    // builders append the Chinese and Korean columns only when both of those beans
                    // are non-null.
                    MedEngBean medEngBean = SearchMedEnglish
                            .searchMedEnglish(yakkaCd);
                    MedChnBean medChnBean = SearchMedChinese
                            .searchMedChinese(yakkaCd);
                    MedKorBean medKorBean = SearchMedKorean
                            .searchMedKorean(yakkaCd);

                    // The YJHA bean is read only by writeDataUserDrug, for its 作用C1 and 作用C2
                    // columns.
                    YjhaBean yjhaBean = SearchYJHA.searchYJHA(yakkaCd);
                    // A missing YJHA record is replaced by an empty bean, so the user-drug builder
                    // can call its getters without a null check.
                    if (yjhaBean == null)
                        yjhaBean = new YjhaBean();
                    // /////////////////////////////////////////////////////////////////////////////////////////////////
                    PatientSougoJpaController pSougoJpa = new PatientSougoJpaController();
                    // A new controller is created for each row. It returns all patient-interaction
                    // rows that match the price code.
                    List<PatientSougo> pSougoList = pSougoJpa
                            .findPatientSougoByYakkaCD(yakkaCd);
                    // Starts from an empty PatientSougo, which is kept when zero rows or more than
                    // one row match. For example, two matches give an empty bean and therefore
                    // blank interaction columns.
                    PatientSougo pSougoBean = new PatientSougo();
                    if (pSougoList.size() == 1) {
                        pSougoBean = pSougoList.get(0);
                    }

                    // /////////////////////////////////////////////////////////////////////////////////////////////////
                    Integer isUserRegist = user.getIsuserregist();
                    // ユーザー登録フラグ無し（null）または既存薬剤「2」
                    if (isUserRegist == null
                            || EXIST_REGIST_INTEGER.equals(isUserRegist)) {
                        // A null or 2 registration flag selects the existing-drug layout. Only the
                        // value 1 selects the user-drug layout, and any other value such as 3 is
                        // logged and skipped.
                        writeDataExistsDrug(writer, user, seihinBean,
                                medEngBean, yjhaBean, pSougoBean, medChnBean,
                                medKorBean);
                    } else {
                        // ユーザー登録フラグ有り「1」のもの
                        if (USER_REGIST_INTEGER.equals(isUserRegist))
                            writeDataUserDrug(writer, user, seihinBean,
                                    medEngBean, yjhaBean, pSougoBean,
                                    medChnBean, medKorBean);
                        else {
                            // それ以外
                            writeLog(
                                    "薬剤",
                                    "ユーザ登録フラグに予期せぬ値が登録されています。出力処理をスキップしました。薬価コード："
                                            + Common.nullToString(user
                                                    .getYakkaCd())
                                            + ", ユーザ登録フラグ："
                                            + isUserRegist.toString());
                        }
                    }
                }
            } else
                writeLog("薬剤", "薬価コードが未設定・桁数エラーです。出力処理をスキップしました。（薬価コード："
                        + user.getYakkaCd() + ", ユーザ登録フラグ："
                        + user.getIsuserregist() + "）");
        }
    }

    /**
     * 既存薬剤の行を出力する
     * 
     * @param writer
     *            ライター
     * @throws Exception
     *             例外発生時
     */
    private void writeDataExistsDrug(BufferedWriter writer, SeihinUser user,
            SeihinBean seihin, MedEngBean medEng, YjhaBean yjha,
            PatientSougo sougo, MedChnBean medChn, MedKorBean medKor)
            throws Exception {
        // Builds the row for an existing drug, which starts with change flag "0". Columns are
        // positional, so the order of append calls defines the file layout, and moving one shifts
        // every later column. The yjha argument is not read here.
        StringBuffer buf = new StringBuffer();
        // ■増減フラグ
        buf.append("0" + "\t");
        // ▼薬価コード
        buf.append(Common.nullToString(user.getYakkaCd()) + "\t");

        // Only 1 and 2 are kept for the adoption flag. Any other non-null value, for example 5, is
        // logged and replaced by 2, and null also becomes 2. The setter changes the entity object
        // itself, not just a local copy.
        if ((user.getIssaiyou() != null)
                && (user.getIssaiyou() != 1)
                && (user.getIssaiyou() != 2)) {
            writeLog("採用フラグ", user.getIssaiyou().toString(), "False");
            user.setIssaiyou(2);
        } else if (user.getIssaiyou() == null) // null ---> 2
            user.setIssaiyou(2);
        // ▼採用フラグ
        buf.append(Common.toStringFlag(user.getIssaiyou()) + "\t");
        // ▼作用標準
        buf.append(Common.nullToString(user.getSayouhyoujun())
                + "\t");
        // ▼注意標準
        buf.append(Common.nullToString(user.getTyuuihyoujun())
                + "\t");

        // ▼備考
        buf.append(Common.nullToString(user.getBikou()) + "\t");

        // A photo-standard value other than null, 1 or 2 is logged and set to 0 on the entity. A
        // null value is kept and handed to integerToString unchanged.
        if ((user.getPichyoujun() != null)
                && (user.getPichyoujun() != 1)
                && (user.getPichyoujun() != 2)) {
            writeLog("写真標準", user.getPichyoujun().toString(), "null");
            user.setPichyoujun(0);
        }

        // ▼写真標準
        buf.append(Common.integerToString(user.getPichyoujun())
                + "\t");

        // ▼作用No
        Integer sayouno = user.getSayouno();
        // Action numbers above 5 are logged and written as 0. For example, 7 becomes 0, while null
        // and values of 5 or lower, including negatives, pass through. This adjustment touches
        // only the local variable, not the entity.
        if ((sayouno != null) && (sayouno > 5)) {
            writeLog("作用No", sayouno.toString(), "0");
            sayouno = 0;
        }
        buf.append(Common.integerToString(sayouno) + "\t");

        // ▼注意No
        Integer tyuuino = user.getTyuuino();
        // The caution number works like the action number, except that the limit is 2. For
        // example, 3 is logged and written as 0.
        if ((tyuuino != null) && (tyuuino > 2)) {
            writeLog("注意No", tyuuino.toString(), "0");
            tyuuino = 0;
        }
        buf.append(Common.integerToString(tyuuino) + "\t");

        // ▼イラストNo
        buf.append(Common.bigIntegerToString(user.getIllustno())
                + "\t");
        // ▼略称
        buf.append(Common.nullToString(user.getRyakusyou()) + "\t");

        // ▼事前入力情報　メモ
        buf.append(Common.nullToString(user.getMemo()) + "\t");

        // ▼写真標準の濃度設定
        buf.append(Common.bigIntegerToString(user.getPic3())
                + "\t");
        // ▼固定値 0
        buf.append("0" + "\t");
        // These four constant "0" columns, together with the empty column that follows, are
        // written identically in both modes.
        buf.append("0" + "\t");
        buf.append("0" + "\t");
        buf.append("0" + "\t");
        // ▼空欄
        buf.append("\t");
        // ///////////////////////////////////////////////////////////////////
        // 連動処理と通常処理の違う点です
        if (!isRendou) {
            // ▼印字剤形
            buf.append(Common.nullToString(seihin.getInjiZaikei())
                    + "\t");
            // ▼ユーザ変更
            buf.append(Common.integerToString(user.getUserchange())
                    + "\t");
            // ▼薬効
            buf.append(Common.nullToString(seihin.getYakkou())
                    + "\t");

        } else {

            // In linked mode, 文例収録 must be present and no larger than 2. Both null and, for
            // example, 4 are logged and written as 0.
            Integer bunreiSyuuroku = user.getBunreisyuuroku();
            if (bunreiSyuuroku == null || bunreiSyuuroku > 2) {
                writeLog("文例収録", bunreiSyuuroku == null ? "null"
                        : bunreiSyuuroku.toString(), "0");
                bunreiSyuuroku = 0;
            }
            // ▼文例収録
            buf.append(Common.integerToString(bunreiSyuuroku) + "\t");

            // The photo-user flag keeps 1 or 2. An unexpected non-null value becomes 0 and is
            // logged, while null becomes 2 without a log entry.
            Integer isPicUser = user.getIspicuser();
            if ((isPicUser != null) && (isPicUser != 1) && (isPicUser != 2)) {
                writeLog("写真ユーザ", isPicUser.toString(), "0");
                isPicUser = 0;
            } else if (isPicUser == null) // null は false 扱い
                isPicUser = 2;

            // ▼写真ユーザ
            buf.append(Common.toStringFlag(isPicUser) + "\t");

            // ▼ユーザ変更
            buf.append(Common.integerToString(user.getUserchange())
                    + "\t");

        }
        // ////////////////////////////////////////////////////////////////////////

        // ▼表示用色
        buf.append(Common.nullToString(seihin.getColor()) + "\t");
        // ▼表示用識別
        buf.append(Common.nullToString(seihin.getShikibetu())
                + "\t");

        // In linked mode, the print dosage form and efficacy columns move here, after color and
        // identification. In standard mode they appear before those two columns, with user-change
        // between them.
        if (isRendou) {
            // ▼印字剤形
            buf.append(Common.nullToString(seihin.getInjiZaikei())
                    + "\t");
            // ▼薬効
            buf.append(Common.nullToString(seihin.getYakkou())
                    + "\t");
        }
        // ▼薬品名（英語）
        buf.append(Common.nullToString(medEng.getSeihinEng())
                + "\t");
        // ▼規格（英語）
        buf.append(Common.nullToString(medEng.getKikakuEng())
                + "\t");
        // ▼一般名（英語）
        buf.append(Common.nullToString(seihin.getIppanEng()) + "\t");
        // ▼薬効（英語）
        buf.append(Common.nullToString(medEng.getYakkouEng())
                + "\t");
        // ▼剤形（英語）
        buf.append(Common.nullToString(medEng.getZaikeiEng())
                + "\t");
        // ▼印字剤形（英語）
        buf.append(Common.nullToString(medEng.getInjizaiEng())
                + "\t");

        // 相互作用はユーザ変更のビット9が立っている場合のみ出力する
        String setsumei = "";
        // Both interaction columns stay empty unless user-change is non-null and
        // Common.isBitFlagOn reports bit 9 for it. A null user-change always yields two empty
        // columns.
        String taisyouyakumei = "";
        if (user.getUserchange() != null
                && Common.isBitFlagOn(user.getUserchange(), 9)) {
            setsumei = Common.nullToString(sougo.getSougoSayou());
            taisyouyakumei = Common.nullToString(sougo.getKusuriName());
        }
        // ▼相互作用説明
        buf.append(setsumei + "\t");
        // ▼相互作用対象薬剤
        buf.append(taisyouyakumei + "\t");
        // ▼相互作用情報フラグ
        int flag = parseYakuzaiSougoSayouFlag(user.getFlag());
        // A -1 from the parser means the stored flag was outside -1 to 2, so user.getFlag() is
        // non-null at this point. For example, a stored 3 is logged and written as 0.
        if (flag == -1) {
            writeLog("相互作用情報フラグ", user.getFlag().toString(),
                    "0");
            flag = 0;
        }
        buf.append(Common.integerToString(flag) + "\t");

        // ▼注意Ｈ
        buf.append(Common.integerToString(user.getTyuui()) + "\t");
        // ▼作用Ｈ
        buf.append(Common.integerToString(user.getSayou()));

        if (!isRendou) {
        }
        // This tab separates 作用H from SayouLong in both modes.
        buf.append("\t");
        // ▼SayouLong
        buf.append(Common.convertReturnCode(Common.nullToString(user
                .getSayouLong()))
                + "\t");
        // ▼TyuuiLong
        buf.append(Common.convertReturnCode(Common.nullToString(user
                .getTyuuiLong()))
                + "\t");
        // ▼適応
        buf.append("\t");
        // ▼GenericFlg
        buf.append(Common.integerToString(user.getGenericFlag())
                + "\t");
        // ▼SaiyouGenericYj
        buf.append(Common
                .convertReturnCode(Common.nullToString(user
                        .getSaiyouGenericYj())));

        // The Chinese and Korean block is appended only when both beans are present, and it begins
        // with its own leading tab. If either bean is missing, the row ends at SaiyouGenericYj,
        // with no trailing tab.
        if ((medChn != null) && (medKor != null)) {
            buf.append("\t");
            // ★薬効（中国語）YakkouChn
            buf.append(Common.nullToString(medChn.getYakkouChn())
                    + "\t");
            // ★印字剤形（中国語）InjizaiChn
            buf.append(Common.nullToString(medChn.getInjizaiChn())
                    + "\t");
            // ★既定薬効（中国語）DefYakkouChn
            buf.append(Common.nullToString(medChn.getDefYakkouChn())
                    + "\t");
            // ★既定印字剤形（中国語）DefInjizaiChn
            buf.append(Common.nullToString(medChn.getDefInjizaiChn())
                    + "\t");
            // ★既定一般名（中国語）DefIppanChn
            buf.append(Common.nullToString(medChn.getDefIppanChn())
                    + "\t");

            // ★薬効（韓国語）YakkouKor
            buf.append(Common.nullToString(medKor.getYakkouKor())
                    + "\t");
            // ★印字剤形（韓国語）InjizaiKor
            buf.append(Common.nullToString(medKor.getInjizaiKor())
                    + "\t");
            // ★既定薬効（韓国語）DefYakkouKor
            buf.append(Common.nullToString(medKor.getDefYakkouKor())
                    + "\t");
            // ★既定印字剤形（韓国語）DefInjizaiKor
            buf.append(Common.nullToString(medKor.getDefInjizaiKor())
                    + "\t");
            // ★既定一般名（韓国語）DefIppanKor
            buf.append(Common.nullToString(medKor.getDefIppanKor())
                    + "\t");

            // ★一般名（中国語）IppanChn
            buf.append(Common.nullToString(seihin.getIppanChn())
                    + "\t");
            // ★一般名（韓国語）IppanKor
            buf.append(Common.nullToString(seihin.getIppanKor()));
        }

        // The whole row goes through convertReturnCode before newLine ends it, so the per-field
        // conversions of SayouLong and TyuuiLong above are applied a second time here.
        writer.write(Common.convertReturnCode(buf.toString()));
        writer.newLine();
    }

    /**
     * ユーザ登録薬剤の行を出力する
     * 
     * @param writer
     *            ライター
     * @throws Exception
     *             例外発生時
     */
    private void writeDataUserDrug(BufferedWriter writer, SeihinUser user,
            SeihinBean seihin, MedEngBean medEng, YjhaBean yjha,
            PatientSougo sougo, MedChnBean medChn, MedKorBean medKor)
            throws Exception {
        // Builds the row for a user-registered drug, which starts with change flag "1" and carries
        // the full product data from SeihinBean, such as name, company, dosage form and standard.
        // Its layout differs from the existing-drug row in both modes, so neither builder's column
        // order can be copied into the other.
        StringBuffer buf = new StringBuffer();
        // ■増減フラグ
        buf.append("1" + "\t");
        // ▼薬価コード
        buf.append(Common.nullToString(user.getYakkaCd()) + "\t");
        // ▼薬品名
        buf.append(Common.nullToString(seihin.getName()) + "\t");
        // ▼一般名
        buf.append(Common.nullToString(seihin.getIppanName())
                + "\t");
        // ▼会社名
        buf.append(Common.nullToString(seihin.getKaisyaName())
                + "\t");
        // ▼剤形
        buf.append(Common.nullToString(seihin.getZaikei()) + "\t");
        // ▼規格
        buf.append(Common.nullToString(seihin.getKikaku()) + "\t");
        // ▼薬品色
        buf.append(Common.nullToString(seihin.getColor()) + "\t");
        // ▼薬品識別
        buf.append(Common.nullToString(seihin.getShikibetu())
                + "\t");

        // The adoption flag uses the same rule as in the existing-drug row: values other than 1 or
        // 2 are logged and become 2, and null also becomes 2.
        if ((user.getIssaiyou() != null)
                && (user.getIssaiyou() != 1)
                && (user.getIssaiyou() != 2)) {
            writeLog("採用フラグ", user.getIssaiyou().toString(), "False");
            user.setIssaiyou(2);
        } else if (user.getIssaiyou() == null)
            user.setIssaiyou(2);

        // ▼採用フラグ
        buf.append(Common.toStringFlag(user.getIssaiyou()) + "\t");

        // ▼作用標準
        buf.append(Common.nullToString(user.getSayouhyoujun())
                + "\t");
        // ▼注意標準
        buf.append(Common.nullToString(user.getTyuuihyoujun())
                + "\t");

        // ▼備考
        buf.append(Common.nullToString(user.getBikou()) + "\t");

        if ((user.getPichyoujun() != null)
                && (user.getPichyoujun() != 1)
                && (user.getPichyoujun() != 2)) {
            writeLog("写真標準", user.getPichyoujun().toString(), "null");
            user.setPichyoujun(0);
        }
        // ▼写真標準
        buf.append(Common.integerToString(user.getPichyoujun())
                + "\t");

        // ▼作用No
        Integer sayouno = user.getSayouno();
        if ((sayouno != null) && (sayouno > 5)) {
            writeLog("作用No", sayouno.toString(), "0");
            sayouno = 0;
        }
        buf.append(Common.integerToString(sayouno) + "\t");

        // ▼注意No
        Integer tyuuino = user.getTyuuino();
        if ((tyuuino != null) && (tyuuino > 2)) {
            writeLog("注意No", tyuuino.toString(), "0");
            tyuuino = 0;
        }
        buf.append(Common.integerToString(tyuuino) + "\t");

        // ▼イラストNo
        buf.append(Common.bigIntegerToString(user.getIllustno())
                + "\t");
        // ▼略称
        buf.append(Common.nullToString(user.getRyakusyou()) + "\t");

        // ▼作用C1
        buf.append(Common.nullToString(yjha.getSayouC1()) + "\t");
        // ▼作用C2
        buf.append(Common.nullToString(yjha.getSayouC2()) + "\t");

        // Here 文例収録 is written in both modes, with the same rule as the linked existing-drug row:
        // null or a value above 2 is logged and written as 0.
        Integer bunreiSyuuroku = user.getBunreisyuuroku();
        if ((bunreiSyuuroku == null) || (bunreiSyuuroku > 2)) {
            writeLog("文例収録", bunreiSyuuroku == null ? "null"
                    : bunreiSyuuroku.toString(), "0");
            bunreiSyuuroku = 0;
        }
        // ▼文例収録
        buf.append(Common.integerToString(bunreiSyuuroku) + "\t");

        // The same column position holds the memo in standard mode and the English generic name in
        // linked mode.
        if (!isRendou) {
            // ▼事前入力情報　メモ
            buf.append(Common.nullToString(user.getMemo()) + "\t");
        } else {
            // ▼一般名（英語）
            buf.append(Common.nullToString(seihin.getIppanEng())
                    + "\t");
        }

        // ▼注意H
        buf.append(Common.integerToString(user.getTyuui()) + "\t");

        // ▼薬価
        buf.append(Common.doubleToString(Double.valueOf(seihin.getYakka()))
                + "\t");
        // ▼写真標準の濃度設定
        buf.append(Common.bigIntegerToString(user.getPic3())
                + "\t");
        // ▼固定値 0
        buf.append("0" + "\t");
        buf.append("0" + "\t");
        buf.append("0" + "\t");
        buf.append("0" + "\t");
        // ▼空欄
        buf.append("\t");
        // ▼投与経路
        if (!isRendou) {
            // In standard mode only route codes 1, 4, 6 and 8 are accepted. Any other code,
            // including 0, is logged and treated as 1 (内用) before conversion.
            int touyokeiro = seihin.getTouyoKeiro();
            if (touyokeiro != 1
                    && touyokeiro != 4
                    && touyokeiro != 6
                    && touyokeiro != 8) {
                writeLog("投与経路（剤形CD）", Integer.toString(touyokeiro),
                        "1（内用）");
                touyokeiro = 1;
            }
            // Converts the route code to the numbering written to the file. For example, a stored
            // 6 is written as 7.
            buf.append(covertTouyoKeiroNoFromJavaTo4D(touyokeiro)
                    + "\t");
        } else {
            // In linked mode this position holds the photo-user flag, using the same rule as the
            // existing-drug row: unexpected values become 0, and null becomes 2.
            Integer isPicUser = user.getIspicuser();
            if ((isPicUser != null) && (isPicUser != 1) && (isPicUser != 2)) {
                writeLog("写真ユーザ", isPicUser.toString(), "0");
                isPicUser = 0;
            } else if (isPicUser == null) // null は false 扱い
                isPicUser = 2;
            buf.append(Common.toStringFlag(isPicUser) + "\t");
        }

        // Standard mode writes the English generic name here. Linked mode writes the 後 marker
        // flag, which standard mode writes later in its regulation block.
        if (!isRendou) {
            // ▼一般名（英語）
            buf.append(Common.nullToString(seihin.getIppanEng())
                    + "\t");
        } else {
            // ▼後
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "後"))
                    + "\t");
        }

        // ▼印字剤形
        buf.append(Common.nullToString(seihin.getInjiZaikei())
                + "\t");
        // ▼ユーザ変更
        buf.append(Common.integerToString(user.getUserchange())
                + "\t");
        // ▼薬効
        buf.append(Common.nullToString(seihin.getYakkou())
                + "\t");

        // In standard mode, nine regulation flags are written in this block, and 処, 習 and 指 follow
        // after the interaction flag. Each flag is a substring test against the single 規制 string
        // of the product bean.
        if (!isRendou) {
            // ●毒
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "毒"))
                    + "\t");
            // ●劇
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "劇"))
                    + "\t");
            // ●覚
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "覚"))
                    + "\t");
            // ●麻
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "麻"))
                    + "\t");
            // ●向
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "向"))
                    + "\t");
            // ●後
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "後"))
                    + "\t");
            // ●生物
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "生物"))
                    + "\t");
            // ●特生
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "特生"))
                    + "\t");
            // ●経
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "経"))
                    + "\t");
        }
        // ▼薬品名（英語）
        buf.append(Common.nullToString(medEng.getSeihinEng())
                + "\t");
        // ▼規格（英語）
        buf.append(Common.nullToString(medEng.getKikakuEng())
                + "\t");
        // ▼薬効（英語）
        buf.append(Common.nullToString(medEng.getYakkouEng())
                + "\t");
        // ▼剤形（英語）
        buf.append(Common.nullToString(medEng.getZaikeiEng())
                + "\t");
        // ▼印字剤形（英語）
        buf.append(Common.nullToString(medEng.getInjizaiEng())
                + "\t");
        // ▼相互作用説明
        buf.append(Common.nullToString(sougo.getSougoSayou())
                + "\t");
        // ▼相互作用対象薬剤
        buf.append(Common.nullToString(sougo.getKusuriName())
                + "\t");
        // ▼相互作用情報フラグ
        int flag = parseYakuzaiSougoSayouFlag(user.getFlag());
        // This uses the same flag mapping and fallback as the existing-drug row. Unlike that row,
        // the interaction text is written here whatever the value of user-change.
        if (flag == -1) {
            writeLog("相互作用情報フラグ", user.getFlag().toString(),
                    "0");
            flag = 0;
        }
        buf.append(Common.integerToString(flag) + "\t");

        // Linked mode writes the regulation flags here in a different order, and it inserts the
        // raw 規制 text between 処 and 習.
        if (!isRendou) {
            // ●処
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "処"))
                    + "\t");
            // ●習
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "習"))
                    + "\t");
            // ●指
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "指"))
                    + "\t");
        } else {
            // ●毒
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "毒"))
                    + "\t");
            // ●劇
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "劇"))
                    + "\t");
            // ●覚
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "覚"))
                    + "\t");
            // ●麻
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "麻"))
                    + "\t");
            // ●向
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "向"))
                    + "\t");
            // ●生物
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "生物"))
                    + "\t");
            // ●特生
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "特生"))
                    + "\t");
            // ●経
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "経"))
                    + "\t");
            // ●処
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "処"))
                    + "\t");
            // ▼規制
            buf.append(Common.nullToString(seihin.getKisei())
                    + "\t");
            // ●習
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "習"))
                    + "\t");
            // ●指
            buf.append(Common.booleanToString(searchKisei(seihin.getKisei(), "指"))
                    + "\t");
        }

        // ▼作用Ｈ
        buf.append(Common.integerToString(user.getSayou()) + "\t");

        if (!isRendou) {
        }
        // Only linked mode adds the memo and the route code at this point. Standard mode wrote the
        // route earlier, in place of the photo-user flag.
        if (isRendou) {
            // ▼メモ
            buf.append(Common.nullToString(user.getMemo()) + "\t");
            // ▼投与経路
            int touyokeiro = seihin.getTouyoKeiro();
            // Linked mode also accepts route code 0, which the converter's default turns into 1.
            // So both 0 and an unexpected code such as 5 are written as 1, and only the unexpected
            // code is logged.
            if (touyokeiro != 0
                    && touyokeiro != 1
                    && touyokeiro != 4
                    && touyokeiro != 6
                    && touyokeiro != 8) {
                writeLog("投与経路（剤形CD）", Integer.toString(touyokeiro),
                        "1（内用）");
                touyokeiro = 1;
            }
            buf.append(covertTouyoKeiroNoFromJavaTo4D(touyokeiro));
        }
        // This tab is appended in both modes. In standard mode it directly follows the tab after
        // 作用H, which leaves an empty column.
        buf.append("\t");

        // ▼SayouLong
        buf.append(Common.nullToString(user.getSayouLong()));
        buf.append("\t");
        // ▼TyuuiLong
        buf.append(Common.nullToString(user.getTyuuiLong()));
        buf.append("\t");
        // ▼適応
        buf.append("\t");
        // ▼GenericFlg
        buf.append(Common.integerToString(user.getGenericFlag()));
        buf.append("\t");
        // ▼SaiyouGenericYj
        buf.append(Common
                .convertReturnCode(Common.nullToString(user
                        .getSaiyouGenericYj())));

        // The Chinese and Korean columns follow the same both-or-nothing rule as in the
        // existing-drug row.
        if ((medChn != null) && (medKor != null)) {
            buf.append("\t");
            // ★薬効（中国語）YakkouChn
            buf.append(Common.nullToString(medChn.getYakkouChn())
                    + "\t");
            // ★印字剤形（中国語）InjizaiChn
            buf.append(Common.nullToString(medChn.getInjizaiChn())
                    + "\t");
            // ★既定薬効（中国語）DefYakkouChn
            buf.append(Common.nullToString(medChn.getDefYakkouChn())
                    + "\t");
            // ★既定印字剤形（中国語）DefInjizaiChn
            buf.append(Common.nullToString(medChn.getDefInjizaiChn())
                    + "\t");
            // ★既定一般名（中国語）DefIppanChn
            buf.append(Common.nullToString(medChn.getDefIppanChn())
                    + "\t");

            // ★薬効（韓国語）YakkouKor
            buf.append(Common.nullToString(medKor.getYakkouKor())
                    + "\t");
            // ★印字剤形（韓国語）InjizaiKor
            buf.append(Common.nullToString(medKor.getInjizaiKor())
                    + "\t");
            // ★既定薬効（韓国語）DefYakkouKor
            buf.append(Common.nullToString(medKor.getDefYakkouKor())
                    + "\t");
            // ★既定印字剤形（韓国語）DefInjizaiKor
            buf.append(Common.nullToString(medKor.getDefInjizaiKor())
                    + "\t");
            // ★既定一般名（韓国語）DefIppanKor
            buf.append(Common.nullToString(medKor.getDefIppanKor())
                    + "\t");

            // ★一般名（中国語）IppanChn
            buf.append(Common.nullToString(seihin.getIppanChn())
                    + "\t");
            // ★一般名（韓国語）IppanKor
            buf.append(Common.nullToString(seihin.getIppanKor()));
        }

        // SayouLong and TyuuiLong were appended without conversion in this row, so this whole-row
        // convertReturnCode call is the only conversion they receive.
        writer.write(Common.convertReturnCode(buf.toString()));
        writer.newLine();
    }

    /**
     * ビーンのチェックメソッド
     * 
     * @param bean
     *            ビーン
     * @return true:ユーザ等で変更があるもの false:何も変更がないもの
     */
    private boolean isChangeData(SeihinUser bean) {
        // Returns true at the first field that differs from its default. Defaults are: adoption
        // flag not 1; empty texts; null photo-standard, action and caution numbers; zero or null
        // illustration and density values; 文例収録 other than 2; user-change of 0 or null; flag
        // outside 0 to 2; and null 作用H, 注意H, SayouLong and TyuuiLong. Since every branch returns
        // true, the order of the checks does not change the result.
        if ((bean.getIssaiyou() != null) && (bean.getIssaiyou() == 1)) {
            return true;
        } else if (!Common.isNullOrEmpty(bean.getSayouhyoujun()))
            return true;
        else if (!Common.isNullOrEmpty(bean.getTyuuihyoujun()))
            return true;
        else if (!Common.isNullOrEmpty(bean.getBikou()))
            return true;
        else if (bean.getPichyoujun() != null)
            return true;
        else if (bean.getSayouno() != null)
            return true;
        else if (bean.getTyuuino() != null)
            return true;
        else if ((bean.getIllustno() != null)
                && (bean.getIllustno().compareTo(BigInteger.ZERO) != 0))
            return true;
        else if (!Common.isNullOrEmpty(bean.getRyakusyou())) {
            return true;
        } else if (!Common.isNullOrEmpty(bean.getMemo())) {
            return true;
        } else if ((bean.getBunreisyuuroku() != null)
                && (bean.getBunreisyuuroku() == 2)) {
            return true;
        } else if ((bean.getPic3() != null)
                && (bean.getPic3().compareTo(BigInteger.ZERO) != 0)) {
            return true;
        } else if ((bean.getUserchange() != null)
                && (bean.getUserchange() != 0)) {
            return true;
        } else if ((bean.getFlag() != null)
                && ((bean.getFlag() == 0) || (bean.getFlag() == 1) || (bean
                        .getFlag() == 2))) {
            return true;
        } else if (bean.getTyuui() != null) {
            return true;
        } else if (bean.getSayou() != null) {
            return true;
        } else if (bean.getSayouLong() != null) {
            return true;
        } else if (bean.getTyuuiLong() != null) {
            return true;
        }
        return false;
    }

    /**
     * 既存薬剤で変更がないかのチェック
     * 
     * @param bean
     *            ビーン
     * @return true:既存薬剤で変更がないもの（出力対象外） false:出力対象
     */
    private boolean isChangeDataExistsDrug(SeihinUser bean) {
        // Returns true, meaning skip the row, only for a null or 2 registration flag combined with
        // no edits. For example, an existing drug whose only edit is memo "x" returns false and is
        // written. Flags 1 and unexpected values always return false, so writeData handles them
        // itself.
        boolean result = false;
        Integer isUserRegist = bean.getIsuserregist();
        if ((isUserRegist == null) || (EXIST_REGIST_INTEGER.equals(isUserRegist))) {
            result = true;
            if (isChangeData(bean)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 相互作用情報フラグのパース
     * 
     * @param javaFlag
     *            セイヒンユーザテーブル.フラグ：0,1,2
     * @return null,-1:0 0:2 1:1 2:4 それ以外:-1
     */
    private int parseYakuzaiSougoSayouFlag(Integer javaFlag) {
        // Maps the stored interaction flag to the output code: null or -1 become 0, 0 becomes 2, 1
        // stays 1, and 2 becomes 4. Any other value returns -1, which each caller logs and then
        // writes as 0.
        int flag = 0;
        if (javaFlag == null)
            flag = 0;
        else if (javaFlag == -1)
            flag = 0; // -1 ---->0
        else if (javaFlag == 0)
            flag = 2;// 0--->2
        else if (javaFlag == 1)
            flag = 1;// 1---->1
        else if (javaFlag == 2)
            flag = 4;// 2---->4
        else
            flag = -1;
        return flag;
    }

    /**
     * 毒劇などのチェック！
     * 
     * @param kisei
     *            製品マスター.規制
     * @param search
     *            毒劇など
     */
    private static boolean searchKisei(String kisei, String search) {
        // Returns true when search occurs anywhere in kisei, so a marker found inside a longer
        // text also counts. If either string is null or empty, the result is false.
        boolean exist = false;
        if ((kisei == null) || (kisei.length() <= 0) || (search == null)
                || (search.length() <= 0)) {

        } else {
            if (kisei.indexOf(search) != -1)
                exist = true;
        }
        return exist;
    }

    /**
     * 投与経路番号を4D側の番号に変換する
     * 
     * @param touyokeiro
     */
    private static int covertTouyoKeiroNoFromJavaTo4D(int touyokeiro) {
        // Maps route codes 1, 4, 6 and 8 to 1, 2, 7 and 3. The starting value of 1 is what every
        // other code receives.
        int nowKeiro = 1;
        switch (touyokeiro) {
        case 1:
            nowKeiro = 1;
            break;
        case 4:
            nowKeiro = 2;
            break;

        case 6:
            nowKeiro = 7;
            break;
        case 8:
            nowKeiro = 3;
            break;
        // Unlisted codes, such as the 0 that linked mode lets through, fall through here and keep
        // the starting value of 1.
        default:
        }
        return nowKeiro;
    }

    /**
     * Runs the inherited test routine on an instance built without a connection, in linked mode,
     * using the version from HukuyakuUtil.getSystemVersion.
     */
    public static void main(String[] args) {
        test(new HukuyakuBackupDrug(null, new File(""), "", HukuyakuUtil.getSystemVersion(), true));
    }
}
