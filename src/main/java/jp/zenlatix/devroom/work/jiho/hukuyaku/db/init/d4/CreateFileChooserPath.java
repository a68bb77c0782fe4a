/*
 * Drops and recreates the filechooserpath table, which has an integer id key and a path of up to
 * 256 characters, then seeds it with one row for each of twelve fixed ids. createTable uses plain
 * JDBC in one committed transaction, while insertInitialData goes through
 * FilechooserpathJpaController. main must run them in this order, since seeding needs the table
 * already committed. Rerunning main discards any saved paths.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * ファイル選択パス　テーブル作成.
 */
public class CreateFileChooserPath {

    /**
     * テーブル作成.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        //Derbyドライバのロード
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        Properties props = new Properties();
        props.put("create", "true");

        try {
            // With auto-commit off, the drop and the create commit together, and a failure in the
            // create rolls both back.
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // Fails harmlessly on a first run, when the table does not exist; the exception is
                // ignored so the create still runs.
                st.execute("DROP TABLE filechooserpath");
            } catch (SQLException e) {
            }

            //テーブル作成(id:PK)
            st.execute(""
                    + "CREATE TABLE filechooserpath ("
                    + " id  Integer, "
                    + " chooserpath  VARCHAR(256), "
                    + " primary key(id) "
                    + ")");
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * The twelve ids that insertInitialData seeds; adding an id here adds one more seeded row on
     * the next run.
     */
    private static int[] INITIAL_ID = {100, 105, 110, 115, 120, 125, 130, 135, 140, 145, 201, 301};

    /**
     * 初回データ入力.
     */
    private void insertInitialData() {
        FilechooserpathJpaController con = new FilechooserpathJpaController();
        for (int i = 0; i < INITIAL_ID.length; i++) {
            // A fresh bean for each id, persisted by its own create call with chooserpath set to
            // the empty string.
            Filechooserpath bean = new Filechooserpath();
            bean.setId(INITIAL_ID[i]);
            bean.setChooserpath("");
            try {
                // A duplicate id raises PreexistingEntityException. It and any other failure are
                // logged and the loop moves on, so one bad id does not stop the remaining ids from
                // being inserted.
                con.create(bean);
            } catch (PreexistingEntityException ex) {
                Logger.getLogger(CreateFileChooserPath.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(CreateFileChooserPath.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * main処理 .
     * @param args Array
     */
    public static void main(String[] args) {
        // Only createTable's exceptions can reach these catches, since insertInitialData handles
        // its own; if createTable throws, seeding is skipped.
        try {
            CreateFileChooserPath ct = new CreateFileChooserPath();
            ct.createTable();
            ct.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
