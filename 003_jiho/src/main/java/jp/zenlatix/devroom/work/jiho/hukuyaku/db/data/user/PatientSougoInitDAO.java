/*
 * Looks up the patient_sougo_init row whose yakka_cd equals the given code and copies its
 * yakka_cd, sougo_sayou and kusuri_name columns into a new PatientSougoInitBean. It returns null
 * when no row matches, or when loading the Derby driver fails, because that failure is only logged
 * and no query runs.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class PatientSougoInitDAO {

    public static PatientSougoInitBean select(String yakkaCD) throws SQLException {
        PatientSougoInitBean bean = null;
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // The embedded Derby driver class is loaded and instantiated before HukuyakuDBUtil
            // hands out a connection.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            pst = conn.prepareStatement(
                    "select * from patient_sougo_init where yakka_cd = ?");
            pst.setString(1, yakkaCD);

            rs = pst.executeQuery();
            // Only the first matching row is read; any further rows with the same code are
            // ignored.
            if (rs.next()) {
                bean = new PatientSougoInitBean();
                bean.setYakkaCD(rs.getString("yakka_cd"));
                bean.setSougoSayou(rs.getString("sougo_sayou"));
                bean.setKusuriName(rs.getString("kusuri_name"));
            }
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The nested finally blocks make each close run even if an earlier close throws,
            // releasing the result set, then the statement, then the connection.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                try {
                    if (pst != null) {
                        pst.close();
                    }
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            }
        }
        return bean;
    }
}
