/*
 * Rebuilds the jikaku table in HukuyakuDB over JDBC, then fills it through JikakuJpaController
 * from the bundled JIKAKU.txt resource. createTable drops and recreates the table keyed by
 * jikaku_CD. insertInitialData, which main runs after it, creates one Jikaku entity from the first
 * two fields of each line.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Jikaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.JikakuJpaController;

public class CreateJikakuTable {
    public void createTable()
        throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try{
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            // Databaseを作成して接続
            // Databaseを作成するには create=true を指定する
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB",props);
            conn.setAutoCommit(false);
           //  Statementオブジェクトを作成してテーブルを作成
            st = conn.createStatement();
            /* drop table */
            try{
                // Dropping first means a rerun removes all symptom rows loaded earlier.
                st.execute( "DROP TABLE jikaku" );
            }
            catch(SQLException ex){
                //テーブルが無い場合は無視する
            }
            // jikaku_CD is the primary key, and the symptom text may hold up to 1024 characters.
            st.execute( "CREATE TABLE jikaku ( jikaku_CD VARCHAR(6) primary key, jikakusyoujou VARCHAR(1024))" );
           //  コミット
            conn.commit( );
        }
        catch(SQLException ex)
        {
            if(conn != null )
            {
                conn.rollback();
            }
            throw ex;
        }
        finally
        {   //  使用したリソースを解放
            //  Statement => null
            if(st != null )
            {
                st.close();
            }
            //  Connection => null
            if(conn != null )
            {
                conn.close();
            }
        }
    }
    
    /**
     * Lines are split with the one-argument parseCsvStr; a line with fewer than two fields is
     * skipped and reading continues, and fields after the second are ignored. There is no header
     * check, so a header line with two or more fields is stored like any other row.
     */
    public void insertInitialData() throws Exception{
            String encoding = "MS932";
            //テキストファイルを読み込み
            BufferedReader br = new BufferedReader(
                new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/JIKAKU.txt"), encoding));
            String temp = null;
            try{
        // One controller serves the whole file; an exception from create propagates and ends the
        // load, while finally still closes the reader.
        JikakuJpaController con = new JikakuJpaController();
         // テキストファイルの終端まで下記の処理を繰り返す
            while ((temp = br.readLine()) != null) {
                // カンマで分割した内容を配列strsに格納する
                String[] strs = ReadSeihin.parseCsvStr(temp);
                if(strs.length >= 2){
                    Jikaku jk = new Jikaku();
                    jk.setJikakuCd(strs[0]);
                    jk.setJikakusyoujou(strs[1]);
                    con.create(jk);
                }
            }
            }
            finally
            {
                br.close();
            }
    }
    
    public static void main(String[] args){
        try {
            CreateJikakuTable cs = new CreateJikakuTable();
            cs.createTable();
            cs.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(CreateJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
