/*
 * Imports interaction-user rows from a tab-separated reader into the database, one line per row.
 * Each line becomes an entity whose key pair and code are cut to fixed lengths. The pair is then
 * looked up, in either order, among the pairs this instance has already handled, to choose between
 * editing and creating. Pairs stay in strsList for the life of the object, so a reused instance
 * treats earlier pairs as existing.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

/**
 * 相互作用ユーザーテーブルのデータベースのバージョンアップ用クラスです。
 */
class FukusysVersionupSougosayouUser extends AbstractFukuSysVersionup {

    FukusysVersionupSougosayouUser(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }
    /**
     * Key pairs handled so far, appended after every line including repeats; isCreated scans it
     * from the start each time.
     */
    private List<String[]> strsList = new ArrayList<String[]>();

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String s = "";
        SougosayouUserJpaController sougoSayouUserJpaController = new SougosayouUserJpaController();
        while ((s = in.readLine()) != null) {
            //1:add
            String[] values = Common.parseTabStr(s);
            SougosayouUser sougoSayouUser = new SougosayouUser();
            setSougoSayouUserBean(sougoSayouUser, values);

            //2:create or update
            String[] keys = {sougoSayouUser.getSougosayouUserPK().getCode1(), sougoSayouUser.getSougosayouUserPK().getCode2()};
            // The lookup runs before the pair is recorded, so the first occurrence of a pair
            // creates a row and a later one, e.g. Y/X after X/Y, edits.
            if (isCreated(keys)) {
                sougoSayouUserJpaController.edit(sougoSayouUser);
            } else {
                sougoSayouUserJpaController.create(sougoSayouUser);
            }

            strsList.add(keys);
        }
    }

    /**
     * 値の配列からSougosayouUserにデータをセットします。
     *
     * @param sougoSayouUser
     * @param values
     */
    private void setSougoSayouUserBean(SougosayouUser sougoSayouUser, String[] values) {
        // Each line needs at least three fields or the indexing throws; fields 1 and 2 form the
        // key, each at most 12 characters, and field 0 is the code, at most 5.
        SougosayouUserPK sougoSayouUserPK = new SougosayouUserPK(VersionupUtil.getTrancateText(values[1], 12), VersionupUtil.getTrancateText(values[2], 12));
        sougoSayouUser.setSougosayouUserPK(sougoSayouUserPK);
        sougoSayouUser.setSougoCode(VersionupUtil.getTrancateText(values[0], 5));
        sougoSayouUser.setDummy(null);
    }

    // 処理済みのキーの組（順序は問わない）があるかを判定します。
    private boolean isCreated(String[] strs) {
        for(int i = 0; i < strsList.size(); i++) {
            String[] strings = strsList.get(i);
            String k1 = strings[0];
            String k2 = strings[1];
            // Stored keys come from getTrancateText, which turns null into an empty string, so
            // equals is never called on null here.
            if(k1.equals(strs[0]) && k2.equals(strs[1])) {
                return true;
            } else if(k1.equals(strs[1]) && k2.equals(strs[0])) {
                return true;
            }
        }
        return false;
    }
}
