/*
 * Writes each high-risk drug classification master entity as one line, with hrmId and name joined
 * by TAB. All rows are written, with no isUser filter.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;

/**
 * ハイリスク薬分類マスタのバックアップ（分類コード、名称）
 */
class HukuyakuBackupHRMClassificationMaster extends AbstractHukuyakuBackup {

    public HukuyakuBackupHRMClassificationMaster(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper with a null connection and an empty directory and file
        // name.
        test(new HukuyakuBackupHRMClassificationMaster(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (HRMClassificationMaster bean : new HRMClassificationMasterJpaController().findEntities()) {
            // hrmId is joined by plain string concatenation, while only name goes through
            // nullToString. The whole line then passes through convertReturnCode.
            writer.write(Common.convertReturnCode(bean.getHrmId() + TAB + Common.nullToString(bean.getName())));
            writer.newLine();
        }
    }
}
