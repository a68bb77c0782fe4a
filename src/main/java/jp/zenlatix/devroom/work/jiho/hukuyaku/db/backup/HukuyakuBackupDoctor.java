/*
 * Backs up doctors through the writeData hook of AbstractHukuyakuBackup, writing one line per
 * entity from DoctorJpaController.findAll in the order that call returns them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;

/**
 * 医師のバックアップ（医師コード、医師名、診療科コード、診療科）
 */
class HukuyakuBackupDoctor extends AbstractHukuyakuBackup {

    public HukuyakuBackupDoctor(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper on an instance built with a null connection, an empty
        // directory and an empty file name.
        test(new HukuyakuBackupDoctor(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (Doctor bean : new DoctorJpaController().findAll()) {
            // The four fields are joined with TAB in a fixed order, which sets the column order.
            // Only the joined row passes through convertReturnCode, not each field.
            writer.write(Common.convertReturnCode(Common.nullToString(bean.getDocCode()) + TAB
                    + Common.nullToString(bean.getDocName()) + TAB
                    + Common.nullToString(bean.getShinryouCd()) + TAB
                    + Common.nullToString(bean.getShinryouka())));
            // newLine runs once per entity, so the line count equals the number of doctors found.
            writer.newLine();
        }
    }
}
