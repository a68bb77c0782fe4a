/*
 * Backs up the high-risk drug instruction master, keeping only user-registered entities. Each kept
 * entity becomes one line of its toCsv text.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMInstructionMasterJpaController;

/**
 * ハイリスク薬指導文マスタのバックアップ（ユーザ登録分のみ）
 */
class HukuyakuBackupHRMInstructionMaster extends AbstractHukuyakuBackup {

    public HukuyakuBackupHRMInstructionMaster(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper with a null connection and an empty directory and file
        // name.
        test(new HukuyakuBackupHRMInstructionMaster(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (HRMInstructionMaster bean : new HRMInstructionMasterJpaController().findEntities()) {
            // ユーザデータのみバックアップする
            if (bean.getIsUser() == null || bean.getIsUser() == 0) {
                continue;
            }
            // The line is the raw toCsv result, with no convertReturnCode step.
            writer.write(bean.toCsv());
            writer.newLine();
        }
    }
}
