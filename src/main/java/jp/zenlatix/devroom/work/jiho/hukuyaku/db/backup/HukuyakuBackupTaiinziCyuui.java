/*
 * Writes the example text of each discharge-caution entity as its own line, in the order
 * findTaiinziCyuuiEntities returns them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziCyuuiJpaController;

/**
 * 退院時注意（文例）のバックアップ。一行に文例を一つ書き出す。
 */
class HukuyakuBackupTaiinziCyuui extends AbstractHukuyakuBackup {

    public HukuyakuBackupTaiinziCyuui(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper with a null connection and an empty directory and file
        // name.
        test(new HukuyakuBackupTaiinziCyuui(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (TaiinziCyuui bean : new TaiinziCyuuiJpaController().findTaiinziCyuuiEntities()) {
            // The example goes through nullToString, then convertReturnCode. newLine runs on every
            // pass, so each entity yields one line even when its example is null.
            writer.write(Common.convertReturnCode(Common.nullToString(bean.getExample())));
            writer.newLine();
        }
    }
}
