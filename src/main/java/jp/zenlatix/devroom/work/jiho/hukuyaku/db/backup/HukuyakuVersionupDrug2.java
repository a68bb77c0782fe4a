/*
 * Restores Yakuzai2 rows from a tab-separated backup, keyed by yakka code, shinryou code, age, sex
 * and gan. Each line's yakka code is looked up as a product first; a line with no match is logged
 * and skipped. A shinryou code that ShinryouDAO cannot find is replaced with an empty string, and
 * in that case the age=1, sex=0, gan=0 combination is dropped. Existence is checked in the
 * database with findYakuzai2, so a key that is already stored is edited and a new key is created.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;

/**
 * Drug2テーブルバージョンアップ処理
 *
 */
public class HukuyakuVersionupDrug2 extends AbstractHukuyakuVersionup {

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
    public HukuyakuVersionupDrug2(Connection conn, File dir, String fileName, int oldVersion,
            boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);

    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line = null;
        Yakuzai2 yakuzai2;
        Yakuzai2JpaController yakuzai2JpaController = new Yakuzai2JpaController();
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);

            // The yakka code is truncated to 12 and then padded with '0' to a length of 12 before
            // it is used for both the product lookup and the key.
            String yakkaCd = HukuyakuUtil.paddingString(
                    VersionupUtil.getTrancateText(values[0], 12), '0', 12);
            String shinryouCode = VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[1]), 7);
            // Age, sex and gan are columns 2 to 4 and form part of the primary key alongside the
            // two codes.
            int age = Common.getParseInt(values[2]);
            int sex = Common.getParseInt(values[3]);
            int gan = Common.getParseInt(values[4]);
            SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
            // A returned bean with a null or empty yakka code counts as no product found, and the
            // line is skipped without writing anything.
            if (seihinBean.getYakkaCd() == null || "".equals(seihinBean.getYakkaCd())) {
                Logger.getLogger(HukuyakuVersionupDrug2.class.getName()).log(Level.WARNING,
                        "薬剤の情報がありませんでした。" + "yakkaCd=[" + yakkaCd + "]");
                continue;
            }
            // 診療識別コードが存在しない場合、空に
            if (ShinryouDAO.select(shinryouCode) == null) {
                shinryouCode = "";
                // age=1, sex=0, gan=0 のデータは除外
                if (age == 1 && sex == 0 && gan == 0) {
                    continue;
                }
            }

            // The key is built after the shinryou code may have been cleared, so an unknown code
            // is stored under the empty string.
            boolean isExistsYakuzai2 = true;
            Yakuzai2PK yakuzai2PK = new Yakuzai2PK(yakkaCd, shinryouCode, age, sex, gan);
            yakuzai2 = yakuzai2JpaController.findYakuzai2(yakuzai2PK);
            if (yakuzai2 == null) {
                yakuzai2 = new Yakuzai2(yakuzai2PK);
                isExistsYakuzai2 = false;
            }
            setYakuzai2Bean(yakuzai2, values, isExistsYakuzai2);

            if (isExistsYakuzai2) {
                yakuzai2JpaController.edit(yakuzai2);
            } else {
                yakuzai2JpaController.create(yakuzai2);
            }
        }
    }

    private void setYakuzai2Bean(Yakuzai2 yakuzai2, String[] values, boolean isExistsYakuzai2) {
        int picStandard = Common.getParseInt(values[5]);
        // picStandard is capped at 2. For example, 5 becomes 2 and 1 stays 1; values below 2 pass
        // through unchanged.
        if (2 < picStandard) {
            yakuzai2.setPicstandard(2);
        } else {
            yakuzai2.setPicstandard(picStandard);
        }
        yakuzai2.setPic3(Common.toBigInteger(values[6]));
        yakuzai2.setIllustno(Common.toBigInteger(values[7]));
        yakuzai2.setSayouno(Common.getSayouNo(Common.getParseInt(values[8])));
        yakuzai2.setTyuuino(Common.getParseInt(Common.decodeTsvValueAsToReturnCode(values[9])));
        yakuzai2.setSayoustandard(Validate.cutStringByByteLength(
                Common.decodeTsvValueAsToReturnCode(values[10]), 120));
        yakuzai2.setTyuuijikou(Common.getParseInt(Common.decodeTsvValueAsToReturnCode(values[11])));
        // issyoki takes the inherited DEFAULT_INTEGER_2 and is not read from the file.
        yakuzai2.setIssyoki(DEFAULT_INTEGER_2);
        yakuzai2.setSayouc1(Validate.cutStringByByteLength(
                Common.decodeTsvValueAsToReturnCode(values[12]), 120));
        yakuzai2.setSayouc2(Validate.cutStringByByteLength(
                Common.decodeTsvValueAsToReturnCode(values[13]), 120));
        yakuzai2.setTyuuistandard(Validate.cutStringByByteLength(
                Common.decodeTsvValueAsToReturnCode(values[14]), 240));

        // Column 15 is read only when oldVersion is 58 or higher. Otherwise sayou keeps whatever
        // the entity already holds: the stored value for an edited row, or the initial value for a
        // new one.
        if (oldVersion >= 58) {
            yakuzai2.setSayou(Common.getParseInt(Common.decodeTsvValueAsToReturnCode(values[15])));
        }

    }
}
