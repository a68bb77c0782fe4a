/*
 * Migration run from main that adds a varchar(12) yakka_cd_lower column to seihin. It fills that
 * column for every row from yakka_cd, converting each code through ReadSeihin.multiAlphabetToAscii
 * and then ReadSeihin.changeChar, and then rebuilds an index on the column. The steps must run in
 * this order, because filling needs the column and the index covers the filled values. Each step
 * opens its own connection and only logs its errors, so main continues to the next step even when
 * an earlier one fails.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

/**
 * seihinテーブルに yakka_cd_lower 列とそのデータ、インデックスを追加する。
 */
public class SeihinDBChange {

  /**
   * The ALTER runs in a manual transaction. On an SQL error, for example when the column already
   * exists, the change is logged and rolled back, and closeQuietly then releases the statement and
   * connection.
   */
  private static void addYjLowerColumnToSeihin() {

    Connection conn = null;
    Statement st = null;

    try {
      Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

      Properties props = new Properties();
      props.put("create", "true"); // DBが存在しないときにDBが作成される

      conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
      conn.setAutoCommit(false);

      st = conn.createStatement();

      st.executeUpdate("ALTER TABLE seihin add yakka_cd_lower varchar(12)");

      conn.commit();

    } catch (InstantiationException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } catch (ClassNotFoundException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } catch (SQLException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
      if (conn != null) {
        try {
          conn.rollback();
        } catch (SQLException e) {
          Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE,
                  null, e);
        }
      }
    } finally {
      HukuyakuDBUtil.closeQuietly(null, st, conn);
    }

  }

  /**
   * Sets yakka_cd_lower on every seihin row. The connection keeps the JDBC default of autocommit,
   * so each row's update is committed as it runs rather than as one batch.
   */
  private static void addYjLowerDataToSeihin() {

    Connection conn = null;
    Statement st = null;
    ResultSet rs = null;

    try {
      Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

      Properties props = new Properties();
      props.put("create", "true"); // DBが存在しないときにDBが作成される

      conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);

      st = conn.createStatement();

      rs = st.executeQuery("select yakka_cd from seihin");

      while (rs.next()) {
        String yj = rs.getString(1);

        // A fresh statement is prepared and closed for each row, while the outer ResultSet stays
        // open on the same connection.
        PreparedStatement pst = conn
                .prepareStatement("update seihin set yakka_cd_lower = ?  where yakka_cd = ? ");

        // The code is first converted by multiAlphabetToAscii and the result is then passed to
        // changeChar. The stored value depends on this order.
        pst.setString(1, ReadSeihin.changeChar(
                ReadSeihin.multiAlphabetToAscii(yj)));
        pst.setString(2, yj);

        pst.executeUpdate();
        pst.close();
      }

    } catch (InstantiationException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } catch (ClassNotFoundException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } catch (SQLException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } finally {
      HukuyakuDBUtil.closeQuietly(rs, st, conn);
    }
  }

  private static void createSeihinYakkaCdLowerIndex() {
    Connection conn = null;
    Statement st = null;

    try {
      conn = new HukuyakuDBUtil().getConnection();

      st = conn.createStatement();

      long s = System.currentTimeMillis();

      // まず、既存のIndexを消す。
      // インデックスがない場合にエラーが発生するので無視
      try {
        // Dropping first means a rerun replaces the index instead of failing on CREATE.
        st.execute("DROP INDEX seihin_yakka_cd_lower_idx");
      } catch (SQLException ex) {
      }

      // インデックスを付ける。
      st.execute(
              "CREATE INDEX seihin_yakka_cd_lower_idx on seihin(yakka_cd_lower)");

      conn.commit();

      // Logs the elapsed time in seconds, for example 2500 ms gives 2.5, under the
      // CreateDerbyIndex logger name.
      Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.INFO,
              "reindex time : " + (System.currentTimeMillis() - s) / 1000.);


    } catch (SQLException ex) {
      Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE, null,
              ex);
    } finally {
      if (st != null) {
        try {
          st.close();
        } catch (SQLException ex) {
          Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE,
                  null, ex);
        }
      }
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException ex) {
          Logger.getLogger(SeihinDBChange.class.getName()).log(Level.SEVERE,
                  null, ex);
        }
      }
    }
  }

  public static void main(String[] args) {
    // The column must exist before it is filled, and it must be filled before it is indexed.
    addYjLowerColumnToSeihin();

    addYjLowerDataToSeihin();

    createSeihinYakkaCdLowerIndex();
  }

}
