/*
 * Command-line tool that sets the IS_QUITSET_RUN column of every initsetting row in the embedded
 * Derby database HukuyakuDB. main maps a single argument of "1" or "0" to setQuitSetFlag(true) or
 * setQuitSetFlag(false). setQuitSetFlag loads the embedded driver, opens the database, runs one
 * update and then calls HukuyakuDBUtil.shutDownDB. The exit code reports the result: 0 on success,
 * 1 for a missing or unrecognised argument, and 2 when any exception escapes the update.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.quitset;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class SetQuitSet {

    public final static int IT_EXIT_NORMAL = 0;
    public final static int IT_EXIT_ERR_ARGS = 1;
    public final static int IT_EXIT_ERR_DB = 2;

    public static void setQuitSetFlag( boolean isQuitSetOn ) throws ClassNotFoundException, SQLException, InstantiationException, IllegalAccessException {
            // 接続を開きまーす
            Class.forName( "org.apache.derby.jdbc.EmbeddedDriver" ).newInstance();
            // Opening fails if another JVM already has the embedded database booted. main turns
            // that exception, like any other, into exit code 2.
            Connection conn = DriverManager.getConnection( "jdbc:derby:HukuyakuDB" ); 

            // ステートメントを作成
            Statement st = conn.createStatement( );  
            String qu = "";
            // There is no WHERE clause, so every row of initsetting gets 1 for true or 0 for
            // false.
            qu += "update initsetting set IS_QUITSET_RUN = " + ( ( isQuitSetOn ) ? 1 : 0 ) + " ";
            st.executeUpdate(qu);

            //  DBをシャットダウン
            HukuyakuDBUtil.shutDownDB( );
        
    }
    

    public static void main(String[] args) {

        if ( args.length > 0 ) {

            try {

                // 指定された引数を取得
                // 0 : off
                // 1 : on
                String arg = args[0];

                // Only the exact strings "1" and "0" are accepted; " 1" or "on" go to the error
                // branch and exit with code 1.
                if ( arg.equals("1") ) {
                    setQuitSetFlag( true );
                } else if ( arg.equals("0") ) {
                    setQuitSetFlag( false );
                } else {

                    // エラーに場合は引数の型が違うと表示
                    System.err.println("引数のフォーマットが異なります : 0 - 連動終了off : 1 - 連動終了on");
                    System.err.println(arg);

                    // エラーで終了
                    System.exit( IT_EXIT_ERR_ARGS );
                }
                
            } catch (Exception e) {
                
                // エラーを表示して異常終了
                System.err.println( "更新に失敗しました。連動型が起動していないことを確認し再度実行してください" );
                System.exit( IT_EXIT_ERR_DB);
            }
            
        } else {

            System.err.println("引数がありません : 0 - 連動終了off : 1 - 連動終了on");
            
            // エラーで終了
            System.exit( IT_EXIT_ERR_ARGS );
            
        }

        // 終了
        System.exit( IT_EXIT_NORMAL );
    }
}
