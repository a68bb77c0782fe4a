/*
 * Backs up high-risk drug instruction data by writing the toCsv text of each entity whose isUser
 * is set, one per line. Entities follow findEntities order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMInstructionDataJpaController;

/**
 * ハイリスク薬指導文情報のバックアップ（ユーザ登録分のみ）
 */
class HukuyakuBackupHRMInstructionData extends AbstractHukuyakuBackup {

    public HukuyakuBackupHRMInstructionData(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper on an instance with a null connection and an empty
        // directory and file name.
        test(new HukuyakuBackupHRMInstructionData(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (HRMInstructionData bean : new HRMInstructionDataJpaController().findEntities()) {
            // ユーザデータのみバックアップする
            if (bean.getIsUser() == null || bean.getIsUser() == 0) {
                continue;
            }
            // The toCsv output is written as is, without convertReturnCode.
            writer.write(bean.toCsv());
            writer.newLine();
        }
    }
}
