/*
 * Loads general prescriptions whose dispensing date falls within a given range, using plain JDBC,
 * and maps each row to a HanyouShohou. searchHanyouShohouByHanyouTyouzaibi gets a connection from
 * HukuyakuDBUtil and runs one parameterized query. It hands the still-open ResultSet to
 * createHanyouShohouList, which must read every row before the result set, statement and
 * connection are closed. SQL errors are logged rather than thrown, so callers get an empty list
 * instead of an exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;

/**
 * 汎用処方箋はJPAを使用せずに検索する。
 */
public class SeachHanyouWithoutJPA {

    /**
     * 調剤日が指定期間内の汎用処方箋を探す
     * @param from 期間の開始日
     * @param to 期間の終了日
     * @return 該当する汎用処方箋のリスト
     */
    public static List<HanyouShohou> searchHanyouShohouByHanyouTyouzaibi(Date from, Date to) {
        // Starts empty, so a failure before the mapping step still returns an empty list rather
        // than null.
        List<HanyouShohou> hanList = new ArrayList<HanyouShohou>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();

            long start = System.currentTimeMillis();

            // 行のリストをSELECT
            pst = con.prepareStatement(
                "select * from HANYOU_SHOHOU where ( chouzaibi >= ? and chouzaibi <= ?) ");
            // Both bounds are inclusive. With from and to on the same day, rows dated that day
            // match; if from is after to, no rows match.
            pst.setDate(1, from);
            pst.setDate(2, to);

            rs = pst.executeQuery();

            long end = System.currentTimeMillis();

            // The ResultSet must still be open here, which is why mapping happens before the
            // closes below.
            hanList = createHanyouShohouList(rs);
            // Closing here and again in finally does no harm, since JDBC defines close on an
            // already closed ResultSet, Statement or Connection as a no-op.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // The connection is closed in its own nested finally, so an exception while
                // closing the result set or statement does not leave it open.
                try {
                    if (con != null) {
                        con.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return hanList;
    }

    /**
     * Copies each row into a new HanyouShohou in query order. If a read fails partway, an empty
     * list is returned, the same as a failed query.
     */
    private static List<HanyouShohou> createHanyouShohouList(ResultSet rs) {
        List<HanyouShohou> list = new ArrayList<HanyouShohou>();

        try {
            while (rs.next()) {
                HanyouShohou hanyo = new HanyouShohou();

                // getInt and getLong return 0 for SQL NULL, so null numeric columns become 0, and
                // uketsuke_bangou becomes BigInteger.ZERO.
                hanyo.setHanyouShohouId(rs.getInt("HANYOU_SHOHOU_ID"));
                hanyo.setShohouNo(rs.getString("shohou_no"));
                hanyo.setChouzaibi(rs.getDate("chouzaibi"));
                hanyo.setShinryouka(rs.getString("shinryouka"));
                hanyo.setShinryoukaCd(rs.getString("shinryouka_cd"));
                hanyo.setMemo(rs.getString("memo"));
                hanyo.setLayout(rs.getInt("layout"));
                hanyo.setPatientName(rs.getString("patient_name"));
                hanyo.setHurigana(rs.getString("hurigana"));
                hanyo.setBirthday(rs.getDate("birthday"));
                hanyo.setAge(rs.getInt("age"));
                hanyo.setIsSex(rs.getInt("is_sex"));
                hanyo.setUketsukeBangou(BigInteger.valueOf(rs.getLong("uketsuke_bangou")));
                hanyo.setId(rs.getString("id"));
                hanyo.setIsGan(rs.getInt("is_gan"));

                list.add(hanyo);
            }
        } catch (SQLException ex) {
            Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            // Drops the rows already mapped, so callers never see a partial result.
            list.clear();
        }

        return list;
    }
}
