/*
 * Looks up one row of the patient_sougo_init table in the embedded Derby database HukuyakuDB by
 * its yakka_cd. It returns the row as a PatientSougoInitBean, or null when nothing matches. Each
 * call opens and closes its own connection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PatientSougoInitDAO {

    /**
     * Only the first matching row is used. A driver loading failure is logged and gives null. An
     * SQLException propagates after the finally block closes the connection.
     */
    public static PatientSougoInitBean select(String yakkaCD) throws SQLException {

        PatientSougoInitBean bean = null;
        Connection conn = null;

        try {

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);
            PreparedStatement pst = conn.prepareStatement("select * from patient_sougo_init where yakka_cd = ?");
            pst.setString(1, yakkaCD);

            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new PatientSougoInitBean();
                bean.setYakkaCD(rs.getString("yakka_cd"));
                bean.setSougoSayou(rs.getString("sougo_sayou"));
                bean.setKusuriName(rs.getString("kusuri_name"));
            }

            rs.close();

            pst.close();

            // Closing here and again in finally does no harm, since JDBC makes close on an already
            // closed connection a no-op.
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing the connection also closes its statement and result set.
            if (conn != null) {
                conn.close();
            }
        }

        return bean;
    }

}
