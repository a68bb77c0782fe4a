/*
 * Rebuilds the seihin table in the embedded Derby database HukuyakuDB and fills it from the
 * bundled MS932-encoded resource Seihin.k3. createSeihinTable drops any existing table and
 * recreates it with twenty columns keyed by yakka_CD. insertInitialSeihinData then reads the
 * resource line by line, splits each line with ReadSeihin.parseCsvStr, passes selected fields
 * through ReadSeihin helpers and inserts one row per line. The two must run in that order, as main
 * does, because the create step discards every row already loaded.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateSeihin {
        public void createSeihinTable()
        throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException
    {
        Connection conn = null;
        Statement st = null;
        try
        {
            // Instantiating the embedded driver registers it with DriverManager so the jdbc:derby
            // URL below can be resolved; a missing Derby jar surfaces here as
            // ClassNotFoundException and reaches the caller.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            // Databaseを作成して接続
            // Databaseを作成するには create=true を指定する
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB",props);
            // With autocommit off, the drop and the create only become permanent at the commit
            // below, and the catch block can roll both back.
            conn.setAutoCommit(false);
           //  Statementオブジェクトを作成してテーブルを作成
            st = conn.createStatement();
            /* drop table */
            try{
                // Because the table is dropped first, rerunning this method deletes every product
                // row loaded earlier.
                st.execute( "DROP TABLE seihin" );
            }
            catch(SQLException ex){
                //テーブルが無い場合は無視する
            }
            
            // yakka_CD is the primary key, so a second input line with the same code makes its
            // insert fail. zaikei_CD and touyo_keiro are INTEGER and yakka is DOUBLE, matching the
            // setInt and setDouble calls in insertInitialSeihinData.
            st.execute("CREATE TABLE seihin ( yakka_CD VARCHAR(12) primary key, kanri_ID VARCHAR(7) , name VARCHAR(80) , name_yomi VARCHAR(80) , ippan_name VARCHAR(80) , kaisya_name VARCHAR(40) , zaikei_CD INTEGER , zaikei VARCHAR(16) , kikaku VARCHAR(60) , color VARCHAR(50) , shikibetu VARCHAR(80) , yakka Double , ippan_yomi VARCHAR(64) , ippan_Eng VARCHAR(128) , yakkou VARCHAR(80) , koumoku_CD VARCHAR(2) , kisei VARCHAR(13) , inji_zaikei VARCHAR(8) , dousyu_hikaku VARCHAR(64),  touyo_keiro INTEGER )"); 
           //  コミット
            conn.commit( );
        }
        catch(SQLException ex)
        {
            if(conn != null )
            {
                // Undo the uncommitted drop and create, then rethrow so main logs the failure; the
                // finally block still closes the statement before the connection.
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
     * Each line must parse into exactly 19 fields. The twentieth column, touyo_keiro, is computed
     * from field 18 by ReadSeihin.setTouyoKeiro rather than read. If the resource is not on the
     * classpath, getResourceAsStream returns null and building the reader throws
     * NullPointerException before any database work.
     */
    public void insertInitialSeihinData() throws IOException{
        
            String encoding = "MS932";
            //テキストファイルを読み込み
            BufferedReader br = new BufferedReader(
                new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), encoding));
            String temp = null;
            String str = "";
        // Driver-loading failures are only logged here, so the method carries on and the
        // getConnection call then fails with a SQLException, which is also only logged.
        try
        {
            /* ドライバを読み込む */
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        }catch(InstantiationException ex){
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }catch(IllegalAccessException ex){
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        try{
            // No create property is given, so the database must already exist. Autocommit keeps
            // the JDBC default of on, so each executeUpdate commits by itself and a failure
            // partway leaves the earlier rows in the table.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
         // テキストファイルの終端まで下記の処理を繰り返す
            while ((temp = br.readLine()) != null) {
                // カンマで分割した内容を配列strsに格納する
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // The first line that does not split into 19 fields ends the whole load rather
                // than being skipped; for example, a line yielding 18 fields stops reading there,
                // and no later line is inserted.
                if(strs.length != 19){
                    break;
                }
                str = "insert into seihin (yakka_CD, kanri_ID, name, name_yomi, ippan_name, kaisya_name, zaikei_CD, zaikei, kikaku, color, shikibetu, yakka, ippan_yomi, ippan_Eng, yakkou, koumoku_CD, kisei, inji_zaikei, dousyu_hikaku, touyo_keiro) values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?)";
                // A new statement is prepared and then closed for every line.
                PreparedStatement pst = conn.prepareStatement(str);
                // Fields 0, 1, 6 and 11 are normalised with the one-argument multiAlphabetToAscii
                // and written back into strs. Fields 2, 4 and 8 use the two-argument form with
                // false, and several other fields are stored exactly as read.
                strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]);
                pst.setString(1, strs[0]);
                strs[1] = ReadSeihin.multiAlphabetToAscii(strs[1]);
                pst.setString(2, strs[1]);
                pst.setString(3, ReadSeihin.multiAlphabetToAscii(strs[2],false));
                pst.setString(4, strs[3]);
                pst.setString(5, ReadSeihin.multiAlphabetToAscii(strs[4],false));
                pst.setString(6, strs[5]);
                strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
                // The zaikei_CD text becomes the INTEGER column value through ReadSeihin.toInt.
                int buf = ReadSeihin.toInt(strs[6]);
                pst.setInt(7, buf);
                pst.setString(8, strs[7]);
                pst.setString(9, ReadSeihin.multiAlphabetToAscii(strs[8],false));
                pst.setString(10, strs[9]);
                pst.setString(11, ReadSeihin.multiAlphabetToAscii(strs[10]));
                strs[11] = ReadSeihin.multiAlphabetToAscii(yakkaNullCheck(strs[11]));
                double buff = ReadSeihin.toDouble(strs[11]);
                pst.setDouble(12, buff);
                pst.setString(13, ReadSeihin.multiAlphabetToAscii(strs[12]));
                pst.setString(14, ReadSeihin.multiAlphabetToAscii(strs[13]));
                pst.setString(15, strs[14]);
                pst.setString(16, strs[15]);
                pst.setString(17, strs[16]);
                pst.setString(18, strs[17]);
                pst.setString(19, strs[18]);
                // Field 18 fills both dousyu_hikaku (parameter 19) and, through setTouyoKeiro, the
                // integer touyo_keiro (parameter 20).
                pst.setInt(20,ReadSeihin.setTouyoKeiro(strs[18]));
                pst.executeUpdate();
                pst.close();
            } 
            conn.commit( );
            }catch (SQLException ex) {
            // SQL errors, including a duplicate yakka_CD, end the loop and are only logged; the
            // method returns normally, so main cannot tell that the load was partial.
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
            }finally{
                // The connection is closed through HukuyakuDBUtil.closeQuietly and the reader
                // afterwards; an IOException from br.close() still propagates.
                HukuyakuDBUtil.closeQuietly(null, null, conn);
                br.close();
            }
    }
    
    //不正な文字を探す
    private void checkKana(){
        BufferedReader br = null;
        try {
            String encoding = "MS932";
            //テキストファイルを読み込み
            br = new BufferedReader(
                new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), encoding));
            String temp = null;
            
            while ((temp = br.readLine()) != null) {
                for(int i = 0; i < temp.length(); i++){
                    char buf = temp.charAt(i);
                }
            } 
            br.close();
        } catch (IOException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                br.close();
            } catch (IOException ex) {
                Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Maps an empty price field to "0" and returns any other value, including whitespace,
     * unchanged; a null argument throws NullPointerException from equals.
     */
    private String yakkaNullCheck(String yakka){
        if(yakka.equals("")){
            return "0";
        }else{
            return yakka;
        }
    }
    
    /**
     * Runs table creation before loading; each checked exception is logged, so a failed creation
     * stops the run before any insert.
     */
    public static void main(String[] args){
        try {
            CreateSeihin cs = new CreateSeihin();
            cs.createSeihinTable();
            cs.insertInitialSeihinData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
