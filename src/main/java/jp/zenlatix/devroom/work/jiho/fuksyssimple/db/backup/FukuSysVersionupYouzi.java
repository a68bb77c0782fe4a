/*
 * Stores every line of a tab-separated export as a new Youzi row through YouziJpaController,
 * without checking for duplicates. Each key pairs a running number with the code from column 0.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YouziPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;

class FukuSysVersionupYouzi extends AbstractFukuSysVersionup {

    FukuSysVersionupYouzi(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        YouziJpaController jpa = new YouziJpaController();
        // autoId starts at 1 on each call to execute and rises by one per line, so it records file
        // order; the third line gets 3. Because of it, a repeated code still gets a distinct key.
        int i = 1;

        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            Youzi bean = new Youzi(new YouziPK());
            setBean(bean, values, i);
            i++;
            jpa.create(bean);
        }
    }

    private void setBean(Youzi bean, String[] values, int i) {
        bean.getYouziPK().setAutoId(i);
        bean.getYouziPK().setYouhouCode(VersionupUtil.getTrancateText(values[0], 4));
        bean.setBigCode(Common.getParseInt(values[1]));
        bean.setMidCode(Common.getParseInt(values[2]));
    }

}
