/*
 * Restores Youzi rows from a tab-separated backup file, creating one row per line with an autoId
 * assigned in reading order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YouziPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;

/**
 * 用字のリストア・バージョンアップ処理を行うクラス.
 */
class HukuyakuVersionupYouzi extends AbstractHukuyakuVersionup {
    /**
     * @param conn
     *            コネクション
     * @param dir
     *            ファイルディレクトリ
     * @param fileName
     *            ファイル名
     * @param oldVersion
     *            旧バージョン
     * @param rescom
     *            レセコン対応かどうか
     */
    HukuyakuVersionupYouzi(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Each line becomes a new entity passed to create, and no existing row is looked up or edited.
     * Keys therefore run 1, 2, 3 and so on, whatever rows the table already holds.
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {
        YouziJpaController youziJpaController = new YouziJpaController();

        String line;
        Youzi youziBean;

        // IDは1から順に採番する
        int i = 1;
        while ((line = in.readLine()) != null) {
            // タブで分離
            String values[] = Common.parseTabStr(line);

            youziBean = new Youzi(new YouziPK());
            setYouziBean(youziBean, values, i);
            i++;

            youziJpaController.create(youziBean);
        }
    }

    /**
     * 用字Beanの設定を行う.
     *
     * @param youzi
     *            youziBean
     * @param values
     *            値リスト
     * @param i
     *            id
     */
    private void setYouziBean(Youzi youzi, String values[], int i) {
        // The key combines the running id with the first column limited to 4 by getTrancateText;
        // columns 1 and 2 are parsed as ints, and any further columns are ignored.
        youzi.getYouziPK().setAutoId(i);
        youzi.getYouziPK().setYouhouCode(VersionupUtil.getTrancateText(values[0], 4));
        youzi.setBigCode(Common.getParseInt(values[1]));
        youzi.setMidCode(Common.getParseInt(values[2]));
    }
}
