/*
 * Exports the drug master rows selected by the flag query, one tab-separated line per row. Each
 * line starts with the five primary-key parts (drug price code, medical code, age, sex and gan),
 * followed by 11 attribute fields. No count lines or child rows are written, so every line has the
 * same 16 columns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;

/**
 * 薬剤マスタ
 *
 */
class HukuyakuBackupDrug2 extends AbstractHukuyakuBackup {

    public static void main(String[] args) {
        test(new HukuyakuBackupDrug2(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    HukuyakuBackupDrug2(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        // Only rows returned for the flag value true are exported; every other row is left out of
        // the file.
        List<Yakuzai2> list = new Yakuzai2JpaController().findYakuzai2ByIsSyokiFlag(true);
        for (int i = 0; i < list.size(); i++) {
            Yakuzai2 bean = list.get(i);
            // Each row gets a fresh buffer, so no text carries over between lines.
            StringBuffer buffer = new StringBuffer();
            buffer.append(Common.nullToString(bean.getYakuzai2PK().getYakkaCd()) + "\t");
            buffer.append(Common.nullToString(bean.getYakuzai2PK().getShinryoucode()) + "\t");
            buffer.append(Common.integerToString(bean.getYakuzai2PK().getAge()) + "\t");
            buffer.append(Common.integerToString(bean.getYakuzai2PK().getSex()) + "\t");
            buffer.append(Common.integerToString(bean.getYakuzai2PK().getGan()) + "\t");
            buffer.append(Common.integerToString(bean.getPicstandard()) + "\t");
            buffer.append(Common.bigIntegerToString(bean.getPic3()) + "\t");
            buffer.append(Common.bigIntegerToString(bean.getIllustno()) + "\t");
            buffer.append(Common.integerToString(bean.getSayouno()) + "\t");
            buffer.append(Common.integerToString(bean.getTyuuino()) + "\t");
            buffer.append(Common.nullToString(bean.getSayoustandard()) + "\t");
            buffer.append(Common.integerToString(bean.getTyuuijikou()) + "\t");
            buffer.append(Common.nullToString(bean.getSayouc1()) + "\t");
            buffer.append(Common.nullToString(bean.getSayouc2()) + "\t");
            buffer.append(Common.nullToString(bean.getTyuuistandard()) + "\t");
            // The last field has no trailing tab, giving 16 fields with 15 tabs.
            buffer.append(Common.integerToString(bean.getSayou()));

            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
        }
    }
}
