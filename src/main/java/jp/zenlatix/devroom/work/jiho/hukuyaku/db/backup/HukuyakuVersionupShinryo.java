/*
 * Reads tab-separated records from a stream and writes each one into the ShinryouDAO store,
 * updating the row whose code matches or inserting a new one. execute drives the loop, and the two
 * private setters map the split columns onto a ShinryouBean. Each text column is cut to a fixed
 * maximum length before being stored. Columns 4 to 8 are optional and are set only when the line
 * has that many fields.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

class HukuyakuVersionupShinryo extends AbstractHukuyakuVersionup {

    HukuyakuVersionupShinryo(Connection conn, File dir, String fileName,
                             int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line;
        // Lines are handled one at a time until end of stream; an exception from parsing or the
        // DAO ends the loop and skips the remaining lines.
        while ((line = in.readLine()) != null) {
            String values[] = Common.parseTabStr(line);
            // Lookup uses the same seven-length conversion that setShinryouBean applies to the
            // stored id, so a re-imported code finds its earlier row.
            String code = VersionupUtil.toShinryouCodeSevenLength(values[0]);
            ShinryouBean bean = ShinryouDAO.select(code);
            // A returned bean with a null or empty id is treated as absent and takes the insert
            // path.
            boolean exist = (bean != null && ! Common.isNullOrEmpty(bean.getIdShinryou()));
            if (exist) {
                // 既存データの更新
                setShinryouBeanInExists(bean, values);
                ShinryouDAO.update(bean);
            } else {
                // 新規データの登録
                bean = new ShinryouBean();
                setShinryouBean(bean, values);
                ShinryouDAO.insert(bean);
            }
        }
    }

    /**
     * Columns 0 to 3 are required: values[3] is read without a length check, so a line with fewer
     * than four fields throws ArrayIndexOutOfBoundsException.
     */
    private void setShinryouBean(ShinryouBean shinryouBean, String[] values) {
        shinryouBean.setIdShinryou(
                VersionupUtil.getTrancateText(
                        VersionupUtil.toShinryouCodeSevenLength(values[0]), 7));
        shinryouBean.setName(
                VersionupUtil.getTrancateText(values[1], 64));
        shinryouBean.setNameEng(
                VersionupUtil.getTrancateText(values[3], 128));
        shinryouBean.setIsInit(Common.getBoolean(values[2]));
        if (values.length > 4) {
            shinryouBean.setIsPrintQR(
                    Common.toBooleanFlag(values[4]));
        }
        if (values.length > 5) {
            shinryouBean.setIryoukikanName(
                    VersionupUtil.getTrancateText(values[5], 120));
        }
        if (values.length > 6) {
            shinryouBean.setIryoukikanTodoufuken(
                    VersionupUtil.getTrancateText(values[6], 2));
        }
        if (values.length > 7) {
            shinryouBean.setIryoukikanTensuuhyou(
                    VersionupUtil.getTrancateText(values[7], 1));
        }
        if (values.length > 8) {
            shinryouBean.setIryoukikanCode(
                    VersionupUtil.getTrancateText(values[8], 7));
        }
    }

    /**
     * The id is kept from the selected bean. An optional column missing from the line leaves the
     * value loaded from the store in place rather than clearing it.
     */
    private void setShinryouBeanInExists(ShinryouBean shinryouBean,
                                         String[] values) {
        shinryouBean.setName(
                Validate.cutStringByByteLength(values[1], 64));
        // Existing rows cut the name by byte length, while the English name uses getTrancateText
        // with 128, as for new rows.
        shinryouBean.setNameEng(
                VersionupUtil.getTrancateText(values[3], 128));
        shinryouBean.setIsInit(Common.getBoolean(values[2]));
        if (values.length > 4) {
            shinryouBean.setIsPrintQR(
                    Common.toBooleanFlag(values[4]));
        }
        if (values.length > 5) {
            shinryouBean.setIryoukikanName(
                    VersionupUtil.getTrancateText(values[5], 120));
        }
        if (values.length > 6) {
            shinryouBean.setIryoukikanTodoufuken(
                    VersionupUtil.getTrancateText(values[6], 2));
        }
        if (values.length > 7) {
            shinryouBean.setIryoukikanTensuuhyou(
                    VersionupUtil.getTrancateText(values[7], 1));
        }
        // The 7-character limit matches the one applied to the record's own id in setShinryouBean.
        if (values.length > 8) {
            shinryouBean.setIryoukikanCode(
                    VersionupUtil.getTrancateText(values[8], 7));
        }
    }
}
