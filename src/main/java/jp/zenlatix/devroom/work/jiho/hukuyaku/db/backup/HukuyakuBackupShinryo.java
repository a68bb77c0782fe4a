/*
 * Backs up every department master row returned by ShinryouDAO.selectAll as one tab-separated line
 * per row.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

/**
 * 診療科マスタ
 */
class HukuyakuBackupShinryo extends AbstractHukuyakuBackup {

    public HukuyakuBackupShinryo(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Runs the inherited test helper with isRendou false, which exercises the four-field form of
     * each line.
     */
    public static void main(String[] args) {
        test(new HukuyakuBackupShinryo(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {

        List<ShinryouBean> list = ShinryouDAO.selectAll();
        for (int i = 0; i < list.size(); i++) {

            StringBuffer buf = new StringBuffer();
            ShinryouBean bean = list.get(i);

            buf.append(Common.nullToString(bean.getIdShinryou()) + "\t");
            buf.append(Common.nullToString(bean.getName()) + "\t");
            // The isInit column exists only when isRendou is false. A line therefore has four
            // fields in that mode and three in rendou mode, with nameEng always last and written
            // without a trailing tab.
            if (!isRendou) {
                buf.append(Common.booleanToString(bean.isIsInit()) + "\t");
            }
            buf.append(Common.nullToString(bean.getNameEng()));

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();
        }

    }
}
