/*
 * Backs up kinki reason records as tab-separated lines of kumiCd and kinkiRiyuu. It writes only
 * those records whose kumiCd parses to 9000 or more, each as one line passed through
 * Common.convertReturnCode.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;

/**
 * 禁忌理由
 */
public class HukuyakuBackupRiyuu extends AbstractHukuyakuBackup {

    public static void main(String[] args) {
        HukuyakuBackupRiyuu obj = new HukuyakuBackupRiyuu(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);
        test(obj);
    }

    public HukuyakuBackupRiyuu(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws IOException {

        RiyuuJpaController jpa = new RiyuuJpaController();
        List<Riyuu> list = jpa.findRiyuuEntities();
        for (int i = 0; i < list.size(); i++) {
            Riyuu bean = list.get(i);

            StringBuffer buffer = new StringBuffer();

            // kumiCd is parsed with Integer.parseInt, so a null or non-numeric code throws out of
            // writeData. For example, "8999" is skipped and "9000" is written.
            if (9000 <= Integer.parseInt(bean.getKumiCd())) {

                //--- 組コードが9000以上のものだけ出力する
                buffer.append(Common.nullToString(bean.getKumiCd()));
                buffer.append("\t");
                buffer.append(Common.nullToString(bean.getKinkiRiyuu()));

                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
            }

        }

    }
}
