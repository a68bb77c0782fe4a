/*
 * Writes one tab-separated line for each Youzi entity, holding the youhou code from its composite
 * key followed by the big and mid codes. Each line is passed through convertReturnCode before it
 * is written.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;

class HukuyakuBackupYouzi extends AbstractHukuyakuBackup {

    public HukuyakuBackupYouzi(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        HukuyakuBackupYouzi obj = new HukuyakuBackupYouzi(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);

        test(obj);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        YouziJpaController jpa = new YouziJpaController();
        List<Youzi> list = jpa.findYouziEntities();

        for(int i = 0; i < list.size(); i++) {
            StringBuffer buf = new StringBuffer();
            Youzi bean = list.get(i);

            // The youhou code is read through the embedded key object and goes through
            // nullToString. bigCode and midCode are appended without nullToString, and Java writes
            // a null value in either as the text null.
            buf.append(Common.nullToString(bean.getYouziPK().getYouhouCode()) + "\t");
            buf.append(bean.getBigCode() + "\t");
            buf.append(bean.getMidCode());

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();
        }
    }
}
