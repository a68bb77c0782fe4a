/*
 * Rebuilds the fukusayou table in HukuyakuDB over JDBC, then fills it through JPA controllers from
 * the bundled FUKUtbl.txt resource. createTable drops and recreates the table keyed by
 * fukusayou_CD. insertInitialData creates one Fukusayou entity per accepted line through
 * FukusayouJpaController, plus one FukuJikaku entity per comma-separated code in field 2 through
 * FukuJikakuJpaController. main runs the two in this order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.FukuJikaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukuJikakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusayouJpaController;

public class CreateFukusayouTable {
    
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
                st.execute( "DROP TABLE fukusayou" );
            }
            catch(SQLException ex){
                //テーブルが無い場合は無視する
            }
            // fukusayou_CD is the primary key, so two input lines with the same code cannot both
            // be stored.
            st.execute( "CREATE TABLE fukusayou ( fukusayou_CD VARCHAR(6) primary key, fukusayou VARCHAR(1024))" );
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
     * Works only through the JPA controllers, so no JDBC connection is opened here; an exception
     * from any create call leaves the loop and stops the load, and finally only closes the reader.
     */
    public void insertInitialData() throws Exception{
        
            String encoding = "MS932";
            //テキストファイルを読み込み
            BufferedReader br = new BufferedReader(
                new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/FUKUtbl.txt"), encoding));
            try{
            String temp = null;
            FukusayouJpaController con = new FukusayouJpaController();
            FukuJikakuJpaController con2 = new FukuJikakuJpaController();
         // テキストファイルの終端まで下記の処理を繰り返す
            while ((temp = br.readLine()) != null) {
                // カンマで分割した内容を配列strsに格納する
                String[] strs = ReadSeihin.parseCsvStr(temp,true);
                /* 見出し行と項目の足りない行は無視する */
                if(strs.length >= 2 && !strs[0].equals("コード")){
                    Fukusayou fukusayou = new Fukusayou();
                    fukusayou.setFukusayouCd(strs[0]);
                    fukusayou.setFukusayou(strs[1]);
                    con.create(fukusayou);
                // 副作用ごとの自覚症状コードを登録
                    StringTokenizer tokenizer = new StringTokenizer(strs.length > 2 ? strs[2] : "",",");
                    while(tokenizer.hasMoreTokens()){
                        String token = tokenizer.nextToken();
                        FukuJikaku fj = new FukuJikaku();
                        fj.setFukusayouCd(strs[0]);
                        fj.setJikakuCd(token);
                        con2.create(fj);
                    }
                }
            }
            }
            finally
            {
                br.close();
            }
    }
    
    
    /**
     * The specific exceptions must be caught before the general Exception, which then takes
     * anything else thrown by insertInitialData.
     */
    public static void main(String[] args){
        try {
            CreateFukusayouTable cs = new CreateFukusayouTable();
            cs.createTable();
            cs.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateFukusayouTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateFukusayouTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateFukusayouTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateFukusayouTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(CreateFukusayouTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
}
