/*
 * Writes each discharge-guidance entity as one tab-joined line, building the row from a fixed
 * array of values. Entities follow the order of findTaiinziSidouEntities.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;

/**
 * 退院時指導のバックアップ。HukuyakuVersionupTaiinziSidouが読む18項目を書き出す。
 */
class HukuyakuBackupTaiinziSidou extends AbstractHukuyakuBackup {

    public HukuyakuBackupTaiinziSidou(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    public static void main(String[] args) {
        // Runs the inherited test helper with a null connection and an empty directory and file
        // name.
        test(new HukuyakuBackupTaiinziSidou(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        for (TaiinziSidou b : new TaiinziSidouJpaController().findTaiinziSidouEntities()) {
            // The array order is the column order. The two dates go through getDateFormatAsString,
            // and the other 16 values are used as they are.
            Object[] values = {
                b.getGeneNo(), b.getHukuyakuId(), Common.getDateFormatAsString(b.getGairaiYoteibi()),
                b.getKusuriAndNaiyou(), b.getCyuuiten(), b.getAllergy(), b.getChouzaiKuhuu(), b.getOther(),
                Common.getDateFormatAsString(b.getTaiinbi()), b.getShohouyakuYouhou(), b.getYouryouNissuu(),
                b.getHukuyakuSidou(), b.getSidouNaiyou(), b.getBikou(), b.getByoutou(), b.getFlag(),
                b.getAiteKazoku(), b.getAiteOther()};
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                // The first value gets no leading TAB, and a null becomes an empty field, so every
                // row keeps 17 TABs. For example, 5, null, x becomes 5, TAB, nothing, TAB, x.
                buf.append(i == 0 ? "" : TAB).append(values[i] == null ? "" : values[i].toString());
            }
            // convertReturnCode runs once on the joined row, after all fields are in place.
            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();
        }
    }
}
