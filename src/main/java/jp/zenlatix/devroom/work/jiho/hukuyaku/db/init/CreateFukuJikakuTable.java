/*
 * Rebuilds the fuku_jikaku link table in HukuyakuDB and fills it from the bundled FUKUtbl.txt
 * resource. createTable drops and recreates the table with an identity key auto_ID and two code
 * columns. insertInitialData reads each line, takes the code in field 0 and the comma-separated
 * list in field 2, and inserts one row per listed code. main runs only createTable, so the insert
 * step has to be invoked separately after it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateFukuJikakuTable {
    
    public void createTable()
        throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException
    {
        Connection conn = null;
        Statement st = null;
        try
        {
            // Same create-on-demand sequence as table creation elsewhere in this package: drop
            // failures are ignored, and the drop and create are committed together.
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
                st.execute( "DROP TABLE fuku_jikaku" );
            }
            catch(SQLException ex){
                //テーブルが無い場合は無視する
            }
            
            // auto_ID is an identity column starting at 1 and is the only key, so nothing stops a
            // code pair from being stored twice; dropping first clears both the rows and the
            // counter.
            st.execute("CREATE TABLE fuku_jikaku ( auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key, fukusayou_CD VARCHAR(6),  jikaku_CD VARCHAR(6) )" );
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
     * Reads FUKUtbl.txt with ReadSeihin.parseCsvStr(temp, true) and writes only to fuku_jikaku;
     * unlike the seihin loader, lines that do not fit are skipped instead of ending the load.
     */
    public void insertInitialData() throws IOException{
        
            String encoding = "MS932";
            //テキストファイルを読み込み
            BufferedReader br = new BufferedReader(
                new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/FUKUtbl.txt"), encoding));
            String temp = null;
            String str = "";
        try
        {
            /* ドライバを読み込む */
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        }catch(InstantiationException ex){
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        }catch(IllegalAccessException ex){
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        }catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try{
            // Opens the existing database without create=true; autocommit keeps the JDBC default
            // of on, so each insert is committed as it runs.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
         // テキストファイルの終端まで下記の処理を繰り返す
            while ((temp = br.readLine()) != null) {
                // タブで分割した内容を配列strsに格納する
                String[] strs = ReadSeihin.parseCsvStr(temp,true);
                /* 見出し行と自覚症状のない行は無視する */
                if(strs.length < 3 || strs[0].equals("コード")){
                    // Besides the header line, a line with fewer than three fields is skipped
                    // here.
                    continue;
                }
                // auto_ID is generated, so only the two code columns are given.
                str = "insert into fuku_jikaku (fukusayou_CD, jikaku_CD) values( ?, ? )";
                strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]);
                // 副作用ごとの自覚症状コード（カンマ区切り）を1行ずつ登録
                StringTokenizer tokenizer = new StringTokenizer(strs[2], ",");
                while(tokenizer.hasMoreTokens()){
                    // One statement is prepared for each token and closed right after use; the
                    // close in finally covers a statement left open when executeUpdate throws.
                    pst = conn.prepareStatement(str);
                    pst.setString(1, strs[0]);
                    pst.setString(2, ReadSeihin.multiAlphabetToAscii(tokenizer.nextToken()));
                    pst.executeUpdate();
                    pst.close();
                }
            } 
            conn.commit( );
            }catch (SQLException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
            // SQL errors are logged and then rethrown wrapped in an IOException, so the caller
            // does see the failure.
            throw new IOException(ex);
            }finally{
            // The statement is closed before the connection; close errors are only logged, so the
            // reader is still closed afterwards.
            try{
                if(pst != null) pst.close();
                if(conn != null) conn.close();
            }catch (SQLException ex) {
                Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
            }
    }
    public static void main(String[] args){
        try {
            CreateFukuJikakuTable cs = new CreateFukuJikakuTable();
            cs.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
