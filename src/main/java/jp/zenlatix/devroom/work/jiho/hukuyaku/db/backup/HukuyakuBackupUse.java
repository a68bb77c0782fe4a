/*
 * Exports every row returned by UsageDAO.selectAll as one tab-separated text line, written to the
 * BufferedWriter that the base class passes into writeData. The isRendou flag inherited from the
 * base class decides whether the calIndicate column is written. The number of columns on each line
 * therefore depends on the mode the object was built with. Each finished line goes through
 * Common.convertReturnCode before it is written and ended with newLine.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;

class HukuyakuBackupUse extends AbstractHukuyakuBackup {

    /**
     * Builds an instance with no connection, an empty directory and file name, the current system
     * version and non-linked mode, then hands it to the inherited test helper.
     */
    public static void main(String[] args) {
        HukuyakuBackupUse obj = new HukuyakuBackupUse(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);

        test(obj);
    }
    
    public HukuyakuBackupUse(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws IOException, SQLException {
        List<UsageBean> list = UsageDAO.selectAll();

        for(int i = 0; i < list.size(); i++) {
            UsageBean bean = list.get(i);

            StringBuffer buffer = new StringBuffer();

            buffer.append(Common.nullToString(bean.getIdUsage()));
            buffer.append("\t");
            buffer.append(Common.nullToString(bean.getCode()));
            buffer.append("\t");

            int isUserEntry = bean.getIsUserEntry();
            // Any user-entry value other than 0 or 1 is logged with its old value and then written
            // as 1. For example, a stored 2 is logged as "2" to "1", and the line carries the
            // value for 1.
            if(isUserEntry != 0 && isUserEntry != 1) {
                writeLog("ユーザ登録", Common.integerToString(isUserEntry), "1");
                isUserEntry = 1;
            }

            buffer.append("4" + Common.integerToString(isUserEntry));
            buffer.append("\t");
            buffer.append(Common.nullToString(bean.getRace()));
            buffer.append("\t");
            buffer.append(Common.nullToString(bean.getUsage()));
            buffer.append("\t");
            buffer.append(Common.integerToString(bean.getMorning()));
            buffer.append("\t");
            buffer.append(Common.integerToString(bean.getNoon()));
            buffer.append("\t");
            buffer.append(Common.integerToString(bean.getEvening()));
            buffer.append("\t");
            buffer.append(Common.integerToString(bean.getNeru()));
            buffer.append("\t");
            buffer.append(bean.getSeq());
            buffer.append("\t");

            //連動モードの場合はcalIndicateを切り捨てる

            if(!isRendou) {
                // Leaving out this column also leaves out its tab, so the okita value moves one
                // column to the left in linked mode.
                buffer.append(Common.nullToString(bean.getCalIndicate()));
                buffer.append("\t");
            }

            buffer.append(Common.integerToString(bean.getOkita()));
            buffer.append("\t");
            buffer.append(Common.nullToString(bean.getUsageEng()));

            // The whole line, not each field, goes through convertReturnCode, so that conversion
            // runs once per row.
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
        }
    }
}
