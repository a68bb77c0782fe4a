/*
 * Command-line tool that writes 1 or 0 into IS_QUITSET_RUN on every initsetting row, based on its
 * first argument. main checks the argument, setQuitSetFlag performs the update and shuts the
 * database down, and the process exits with one of the three status codes below.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.quitset;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 *
 * 連動終了フラグ (initsetting.IS_QUITSET_RUN) を切り替えるためのツール
 *
 */
public class SetQuitSet {

    /**
     * Exit status: 0 on success, 1 for a missing or unknown argument, 2 when the update throws.
     */
    public static final int IT_EXIT_NORMAL = 0;

    public static final int IT_EXIT_ERR_ARGS = 1;

    public static final int IT_EXIT_ERR_DB = 2;

    public static void setQuitSetFlag(boolean isOn) throws ClassNotFoundException, SQLException, InstantiationException, IllegalAccessException {
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        Connection conn = HukuyakuDBUtil.getConnection();
        Statement st = conn.createStatement();
        // There is no WHERE clause, so every initsetting row gets the same value.
        st.executeUpdate("update initsetting set IS_QUITSET_RUN = " + ((isOn)? 1 : 0) + " ");
        // The database is shut down right after the update, before the process exits.
        HukuyakuDBUtil.shutDownDB();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            try {
                String arg = args[0];
                // Only the exact strings "1" and "0" are accepted; anything else, such as "true",
                // exits with status 1.
                if (arg.equals("1")) {
                    setQuitSetFlag(true);
                } else if (arg.equals("0")) {
                    setQuitSetFlag(false);
                } else {
                    System.err.println("引数のフォーマットが異なります : 0 - 連動終了off : 1 - 連動終了on");
                    System.err.println(arg);
                    System.exit(IT_EXIT_ERR_ARGS);
                }
            } catch (Exception e) {
                System.err.println("更新に失敗しました。連動型が起動していないことを確認し再度実行してください");
                System.exit(IT_EXIT_ERR_DB);
            }
        } else {
            System.err.println("引数がありません : 0 - 連動終了off : 1 - 連動終了on");
            System.exit(IT_EXIT_ERR_ARGS);
        }
        // Reached only after a successful update, since every error path has already called
        // System.exit.
        System.exit(IT_EXIT_NORMAL);
    }

}
