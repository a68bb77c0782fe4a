/*
 * Backs up medication calendars as tab-separated text. Each calendar row becomes a header line
 * followed by one line per memo row for the same patient.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendar;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarMemoSubJpaController;

/**
 * 投薬カレンダーのバックアップ。
 * 見出し行（患者ID、Sign、未使用6項目、メモ、メモ行数）の後に、メモ行（日付、メモ）が続く。
 */
class HukuyakuBackupCalendar extends AbstractHukuyakuBackup {

    public HukuyakuBackupCalendar(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Hands test an instance built with a null connection, an empty directory and file name, and
     * the current system version.
     */
    public static void main(String[] args) {
        test(new HukuyakuBackupCalendar(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        TouyakuCalendarMemoSubJpaController subJpa = new TouyakuCalendarMemoSubJpaController();
        for (TouyakuCalendar cal : new TouyakuCalendarJpaController().findTouyakuCalendarEntities()) {
            // The size of this list is written at the end of the header, so it equals the number
            // of memo lines written right after it.
            List<TouyakuCalendarMemoSub> subs = subJpa.findTouyakuCalendarMemoSubByPatientCd(cal.getPatientCd());
            // The seven TABs after the sign leave six empty fields before the memo.
            writer.write(Common.convertReturnCode(Common.integerToString(cal.getPatientCd()) + TAB
                    + Common.nullToString(cal.getSign()) + TAB + TAB + TAB + TAB + TAB + TAB + TAB
                    + Common.nullToString(cal.getMemo()) + TAB + subs.size()));
            writer.newLine();
            for (TouyakuCalendarMemoSub sub : subs) {
                // Each memo line is the date, a TAB, then the memo.
                writer.write(Common.convertReturnCode(
                        Common.getDateFormatAsString(sub.getTouyakuCalendarMemoSubPK().getDate()) + TAB
                        + Common.nullToString(sub.getMemo())));
                writer.newLine();
            }
        }
    }
}
