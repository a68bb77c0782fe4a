/*
 * Rebuilds the youzi table and loads it from a bundled text resource read as MS932. createTable
 * drops any existing table, recreates it with a composite key of auto_ID and youhou_code, and
 * commits. insertInitialData then reads the resource line by line and persists one Youzi entity
 * per line through YouziJpaController. main runs the two in that order, so each run discards the
 * previous rows and reloads them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YouziPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateYouzi {

    /**
     * Any SQLException other than the ignored DROP failure is rolled back and rethrown to the
     * caller. The statement and connection are still closed in finally.
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

        Connection conn = null;
        Statement st = null;

        try {

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is off so that the drop and the create are committed by the single
            // commit below.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // DROP fails when the table does not exist yet, which is why only its error is
            // swallowed; errors from CREATE still propagate.
            try {
                st.execute("DROP TABLE youzi");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視して良い
            }
            st.execute("CREATE TABLE youzi (auto_ID INTEGER,  youhou_code  VARCHAR(4),  big_code  INTEGER,  mid_code  INTEGER,  primary key(auto_ID,youhou_code))");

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

    public void insertInitialData() throws IOException {
        // 用時情報登録
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/用時.txt"), "MS932"));
        try {

        String temp = null;
        // 使用するコントローラー
        YouziJpaController con = new YouziJpaController();

        // Each line is normalised before parsing: full-width commas become ASCII commas and double
        // quotes are removed.
        while ((temp = br.readLine()) != null) {
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"", "");

            String[] strs = Common.parseTabStr(temp);

            // A failing line is logged and skipped, and the loop goes on with the next line. Such
            // failures include too few fields, a non-integer code or a duplicate key.
            try {
                Youzi youzi = new Youzi(new YouziPK());
                // 新しいAutoid採番
                int max = HukuyakuDBUtil.getMaxId("youzi", "auto_ID");

                youzi.getYouziPK().setAutoId(max + 1);
                // Field 0 is stored as the text code, while fields 1 and 2 must parse as integers.
                youzi.getYouziPK().setYouhouCode(strs[0]);
                youzi.setBigCode(Integer.parseInt(strs[1]));
                youzi.setMidCode(Integer.parseInt(strs[2]));

                con.create(youzi);
            } catch (SQLException ex) {
                Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
            } catch (PreexistingEntityException ex) {
                Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        } finally {
            // The reader is closed even when readLine throws; the IOException then reaches main.
            br.close();
        }

    }

    /**
     * Table creation must come first, because insertInitialData writes into the table it has just
     * recreated. Every failure is only logged.
     */
    public static void main(String[] args) {
        try {
            CreateYouzi ct = new CreateYouzi();
            // テーブル作成
            ct.createTable();
            // 初期データ登録
            ct.insertInitialData();
        } catch (IOException ex) {
            Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateYouzi.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
