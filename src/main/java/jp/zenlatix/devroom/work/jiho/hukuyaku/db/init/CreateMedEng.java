/*
 * Rebuilds the med_english table in HukuyakuDB and loads English product data from the bundled
 * MS932-encoded resource 薬剤英名.k3. createMedEngTable drops and recreates the six-column table keyed
 * by yakka_CD. insertInitialMedEngData reads each line, requires exactly six fields, passes them
 * through ReadSeihin.multiAlphabetToAscii and inserts one row per line over plain JDBC. main runs
 * the create step before the load.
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
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateMedEng {
        public void createMedEngTable()
        throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException
    {
        Connection conn = null;
        Statement st = null;
        try
        {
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
                // Dropping first means every rerun starts from an empty table and loses all
                // English names loaded earlier.
                st.execute( "DROP TABLE med_english" );
            }
            catch(SQLException ex){
                //テーブルが無い場合は無視する
            }
            
            // yakka_CD has the same width as the seihin key, but no foreign key links the two
            // tables, so a row here need not match any product.
            st.execute("CREATE TABLE med_english ( yakka_CD VARCHAR(12) primary key, seihin_Eng VARCHAR(128) , kikaku_Eng VARCHAR(40) , yakkou_Eng VARCHAR(128) , zaikei_Eng VARCHAR(256) , injizai_Eng VARCHAR(16) )"); 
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
         * Follows the same flow as the seihin loader: driver and SQL errors are only logged, and
         * autocommit stays on, so a failure keeps the rows inserted before it.
         */
        public void insertInitialMedEngData() throws IOException{
        
            String encoding = "MS932";
            //テキストファイルを読み込み
            BufferedReader br = new BufferedReader(
                new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤英名.k3"), encoding));
            String temp = null;
            String str = "";
        try
        {
            /* ドライバを読み込む */
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        }catch(InstantiationException ex){
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        }catch(IllegalAccessException ex){
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        }catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try{
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
         // テキストファイルの終端まで下記の処理を繰り返す
            while ((temp = br.readLine()) != null) {
                // カンマで分割した内容を配列strsに格納する
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // Any line that does not split into exactly six fields stops the whole load, and
                // no line after it is read.
                if(strs.length != 6){
                    break;
                }
                // There is no column list, so the six parameters bind in table order: yakka_CD,
                // seihin_Eng, kikaku_Eng, yakkou_Eng, zaikei_Eng, injizai_Eng. Reordering the
                // CREATE TABLE columns would change where each field lands.
                str = "insert into med_english values( ?, ?, ?, ?, ?, ? )";
                pst = conn.prepareStatement(str);
                // Only the key uses the one-argument multiAlphabetToAscii; the five text fields
                // use the two-argument form with false.
                strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]);
                pst.setString(1, strs[0]);
                pst.setString(2, ReadSeihin.multiAlphabetToAscii(strs[1],false));
                pst.setString(3, ReadSeihin.multiAlphabetToAscii(strs[2],false));
                pst.setString(4, ReadSeihin.multiAlphabetToAscii(strs[3],false));
                pst.setString(5, ReadSeihin.multiAlphabetToAscii(strs[4],false));
                pst.setString(6, ReadSeihin.multiAlphabetToAscii(strs[5],false));
                pst.executeUpdate();
                pst.close();
            } 
            conn.commit( );
            }catch (SQLException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
            }finally{
            try{
                // The loop may already have closed this statement; JDBC makes a second close a
                // no-op.
                if(pst != null) pst.close();
                if(conn != null) conn.close();
            }catch (SQLException ex) {
                Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
            }
    }
    
    
    /**
     * Each checked exception from either step is logged; an IOException here comes from reading or
     * closing the resource.
     */
    public static void main(String[] args){
        try {
            CreateMedEng cs = new CreateMedEng();
            cs.createMedEngTable();
            cs.insertInitialMedEngData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
