/*
 * Writes one tab-separated line for each Fukusyszaikei entity, holding its code, its injiyou text
 * and its kiriage flag. A kiriage value outside the accepted range is logged and replaced before
 * it is written.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;

class HukuyakuBackupZaikei extends AbstractHukuyakuBackup {

    public HukuyakuBackupZaikei(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        HukuyakuBackupZaikei obj = new HukuyakuBackupZaikei(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);

        test(obj);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        FukusyszaikeiJpaController jpa = new FukusyszaikeiJpaController();
        List<Fukusyszaikei> list = jpa.findFukusyszaikeiEntities();

        for(int i = 0; i < list.size(); i++) {
            StringBuffer buf = new StringBuffer();
            Fukusyszaikei bean = list.get(i);

            buf.append(Common.nullToString(bean.getCode()) + "\t");
            buf.append(Common.nullToString(bean.getInjiyou()) + "\t");

            Integer kiriage = bean.getKiriage();
            // A null kiriage, or one greater than 1, is logged under the label 切り上げ計算 with its old
            // value ("null" or the number) and "False", then written as 0. For example, 3 is
            // logged as "3" and output as toStringFlag(0). The values 0 and 1, and any negative
            // value, pass through unchanged.
            if(kiriage == null || kiriage > 1) {
                writeLog("切り上げ計算",
                    kiriage == null ? "null" : kiriage.toString(),
                    "False");

                kiriage = 0;
            }

            // The flag is the last field on the line, so no tab follows it.
            buf.append(Common.toStringFlag(kiriage));

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();
        }
    }
}
