/*
 * Backs up high-risk drug classification data by writing the toCsv text of each user-registered
 * entity as one line. Entities are written in the order findEntities returns them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;

/**
 * ハイリスク薬分類情報のバックアップ（ユーザ登録分のみ）
 */
class HukuyakuBackupHRMClassificationData extends AbstractHukuyakuBackup {

    public HukuyakuBackupHRMClassificationData(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper with a null connection and an empty directory and file
        // name.
        test(new HukuyakuBackupHRMClassificationData(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (HRMClassificationData bean : new HRMClassificationDataJpaController().findEntities()) {
            // ユーザデータのみバックアップする
            if (bean.getIsUser() == null || bean.getIsUser() == 0) {
                continue;
            }
            // No convertReturnCode is applied here. Unlike the field-joining backups, the line is
            // whatever toCsv returns.
            writer.write(bean.toCsv());
            writer.newLine();
        }
    }
}
