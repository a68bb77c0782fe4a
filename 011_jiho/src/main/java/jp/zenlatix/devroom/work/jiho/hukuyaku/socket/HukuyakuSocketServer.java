/*
 * Handles one comma-separated command string received from outside and, for a medicine open
 * request, shows that product's information frame in the main view's desktop pane. The constructor
 * keeps the received text and the view. open() parses the text and dispatches, and openYakuzai
 * does the lookup and the window work. Only a first token of "yakuzai" is acted on; any other
 * command is ignored.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.socket;

import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineListIFrame;

public class HukuyakuSocketServer {

    private String inputedString;
    //メッセージ種別・各パラメータの区切り文字
    private String OPEN_YAKUZAI = "yakuzai";
    private String SEPARATOR = ",";
    private HukuyakuView view;

    //コンストラクタ
    public HukuyakuSocketServer(StringBuilder sb, HukuyakuView view) {
        // The builder is turned into a String here, so later changes to the caller's builder do
        // not affect what open() parses.
        inputedString = sb.toString();
        this.view = view;
    }

    /**
     * 受信した文字列から動作を判定し、動作する
     */
    public void open() {

        //得られた文字列を分解
        String[] inputs = inputedString.split(SEPARATOR);

        for (String i : inputs) {
            System.out.println(i);
        }

        //0番目が動作の種別
        if (inputs.length <= 1) {
            return;
        }

        System.out.println(inputs[0].trim());
        // The first token is compared untrimmed, so " yakuzai,123" does not match even though the
        // line printed above is trimmed; only the code in the second field is trimmed.
        if (inputs[0].equals(OPEN_YAKUZAI)) {
            openYakuzai(inputs[1].trim());
        }
    }

    /**
     * 薬剤を開く
     *
     * @param yakkaCd 薬価コード
     */
    private void openYakuzai(final String yakkaCd) {

        // The thread only queues the work with invokeLater, so the database lookup and all Swing
        // calls run on the event dispatch thread.
        Thread t = new Thread() {

            @Override
            public void run() {

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        SeihinBean dat = null;
                        try {
                            // On SQLException the error is logged and the frame is not opened.
                            dat = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
                        } catch (SQLException ex) {
                            Logger.getLogger(HukuyakuSocketServer.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }

                        MedicineInfoIFrame infoFrame = MedicineInfoIFrame.getInstance(dat, false, false);
                        infoFrame.setFukSys(false);

                        // The frame is added to the desktop only when its parent is not already a
                        // JDesktopPane, so it is not added twice.
                        if (!(infoFrame.getParent() instanceof JDesktopPane)) {
                            JDesktopPane desktop = view.getJDesktopPane();
                            desktop.add(infoFrame);
                        }
                        infoFrame.setTitle("薬剤情報管理");
                        infoFrame.setVisible(true);

                        //ユーザー登録された薬剤の場合のみダイアログ上で削除ボタンを有効化
                        SeihinUser sUser_ = new SeihinUserJpaController().findSeihinUser(dat.getYakkaCd());
                        if (sUser_ != null) {
                            if (sUser_.getIsuserregist() != null && sUser_.getIsuserregist().intValue() == 1) {
                                infoFrame.setDelEnabele(true);
                            } else {
                                infoFrame.setDelEnabele(false);
                            }
                        }

                        try {
                            infoFrame.setSelected(true);
                        } catch (PropertyVetoException ex) {
                            Logger.getLogger(MedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        }


                    }
                });
            }
        };

        t.start();

    }
}
