package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Window;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class HukuyakuApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() { 
        // 起動時にDBにつなぐことを試行する
        boolean isDBCon = HukuyakuUtil.checkDBConnect( );
        // A failed connection is reported as a second launch. The application ends before any
        // window is shown.
        if ( !isDBCon ) {
            JOptionPane.showMessageDialog(null, 
            "DBの起動に失敗しました。\nアプリケーションの二重起動は出来ません\nすでに起動している場合は、アプリケーションを終了してから再度起動してください", //文
            "服薬指導 起動エラー", //タイトル
            JOptionPane.ERROR_MESSAGE);
            System.exit( 0 );
        }

        show(new HukuyakuView(this));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * アプリケーション終了時
     */
    @Override
    protected void shutdown() {

        // DBの終了
        HukuyakuDBUtil.shutDownDB();
        
        super.shutdown();
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of HukuyakuApp
     */
    public static HukuyakuApp getApplication() {
        return Application.getInstance(HukuyakuApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(HukuyakuApp.class, args);
    }
}
