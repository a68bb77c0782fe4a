/*
 * Backs up every SougosayouUser row, in the order findSougosayouUserEntities returns them. Each
 * row becomes a tab-separated line of sougoCode followed by code1 and code2 from the row's
 * composite key, with no filtering and no dependence on isRendou.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

public class HukuyakuBackupSougosayouUser extends AbstractHukuyakuBackup {

    /**
     * Runs the inherited test helper with no connection, an empty directory and file name, and
     * isRendou false.
     */
    public static void main(String[] args) {
        HukuyakuBackupSougosayouUser obj = new HukuyakuBackupSougosayouUser(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);
        test(obj);
    }

    public HukuyakuBackupSougosayouUser(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws IOException {

        SougosayouUserJpaController jpa = new SougosayouUserJpaController();
        List<SougosayouUser> list = jpa.findSougosayouUserEntities();

        for (int i = 0; i < list.size(); i++) {

            SougosayouUser bean = list.get(i);
            StringBuffer buffer = new StringBuffer();

            buffer.append(Common.nullToString(bean.getSougoCode()));
            buffer.append("\t");
            // code1 and code2 are read through getSougosayouUserPK, so each row needs its key
            // object present. The line ends with code2 and no trailing tab.
            buffer.append(Common.nullToString(bean.getSougosayouUserPK().getCode1()));
            buffer.append("\t");
            buffer.append(Common.nullToString(bean.getSougosayouUserPK().getCode2()));

            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();

        }

    }
}
