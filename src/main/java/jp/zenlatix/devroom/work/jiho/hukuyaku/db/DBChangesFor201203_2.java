/*
 * Adds new columns to the embedded Derby database HukuyakuDB: two varchar(8192) columns on
 * user_establish, then an integer column on seihin. main runs the two steps in order, and each
 * step opens its own connection and transaction. Errors are logged at SEVERE and swallowed, so a
 * failing first step does not stop the second, and close always releases what was opened.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBChangesFor201203_2 {
    /**
     * カラムを追加する(generic_other_5 と generic_other_6)。
     */
    private static void addColumn() {
        Connection conn = null;
        Statement st = null;

        try {
            // Loading the embedded driver class makes it available to DriverManager; if the Derby
            // jar is absent, control goes to the ClassNotFoundException handler.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            // Get a connection
            Properties props = new Properties();
            // create=true makes Derby create an empty HukuyakuDB if none is found, and the ALTER
            // then fails because the table does not exist.
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            // With autocommit off, both ALTERs are committed together, so a failure on the second
            // leaves neither column added; rerunning after success fails because the columns
            // already exist.
            conn.setAutoCommit(false);
            st = conn.createStatement();

            st.executeUpdate("ALTER TABLE user_establish add generic_other_5 varchar(8192)");
            st.executeUpdate("ALTER TABLE user_establish add generic_other_6 varchar(8192)");

            conn.commit();
        } catch (InstantiationException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(st, conn);
        }
    }

    /**
     * カラムを追加する(default_geneflag)。
     */
    private static void addColumn2() {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            // Get a connection
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);
            st = conn.createStatement();

            st.executeUpdate("ALTER TABLE seihin add default_geneflag integer");

            conn.commit();
        } catch (InstantiationException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(st, conn);
        }
    }

    private static void close(Statement st, Connection conn) {
        try {
            if (st != null) {
                st.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            if (conn != null) {
                // After a commit this rollback has nothing to undo; after an error it discards
                // uncommitted changes before the connection is closed.
                conn.rollback();
                conn.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(DBChangesFor201203_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void main(String args[]) {
        // The two steps touch different tables, so their order is not required by the schema.
        addColumn();
        addColumn2();
    }

}
