/*
 * Restores calendar rows and their memo sub-rows from a tab-separated backup, read one line at a
 * time. A header line creates or edits a calendar row, and its last column gives how many memo
 * lines follow; those memo lines are stored under the header's patient id. Patient codes are
 * remapped through the inherited patientMap when it has an entry. The instance fields patCdList
 * and dateMap record what has already been written, so a patient or patient/date pair that appears
 * again becomes an edit instead of a create. Because that state lives on the instance, it carries
 * over across calls to execute on the same object.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendar;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarMemoSubJpaController;

/**
 * Calendarテーブルバージョンアップ処理
 *
 */
class HukuyakuVersionupCalendar extends AbstractHukuyakuVersionup {

    /**
     *  登録済みの患者コードを格納するリスト
     */
    private List<Integer> patCdList = new ArrayList<Integer>();

    /**
     *  患者コードごとに登録済みのメモ日付を格納するマップ
     */
    private Map<Integer, List<Date>> dateMap = new HashMap<Integer, List<Date>>();

    /**
     * @param conn
     *            バージョンアップ対象のコネクション
     * @param dir
     *            バックアップファイルが格納されたディレクトリ
     * @param fileName
     *            バックアップファイル名
     * @param oldVersion
     *            バージョンアップ前のバージョン
     * @param rescom
     *            処方箋分離完了後のバックアップファイルからの生成であればtrue
     */
    HukuyakuVersionupCalendar(Connection conn, File dir, String fileName, int oldVersion,
            boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line = null;
        TouyakuCalendar calendar;
        TouyakuCalendarMemoSub memo;
        TouyakuCalendarJpaController calendarJpaController = new TouyakuCalendarJpaController();
        TouyakuCalendarMemoSubJpaController calendarSubJpaController =
                new TouyakuCalendarMemoSubJpaController();
        // True means the next line is a calendar header; false means it is a memo line belonging
        // to the most recent header.
        boolean calFlag = true;
        int calSubCnt = 0;
        int insertedSubCnt = 0;
        int patientId = 0;
        Integer code;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            if (calFlag) {
                // The raw first column is used as the patient id unless patientMap has a
                // replacement, and the memo lines that follow reuse this id.
                patientId = Common.getParseInt(values[0]);
                calendar = new TouyakuCalendar();
                setCalendarBean(calendar, values);
                code = patientMap.get((calendar.getPatientCd()));
                if (code != null) {
                    patientId = code;
                    calendar.setPatientCd(patientId);
                }
                // A patient code already written in this run is edited rather than created. The
                // code is added to the list on both paths, so the list can hold duplicates.
                if (patCdList.contains(calendar.getPatientCd())) {
                    calendarJpaController.edit(calendar);
                } else {
                    calendarJpaController.create(calendar);
                }
                patCdList.add(calendar.getPatientCd());
                // The last column is the memo count. For example, 3 means the next three lines are
                // memos. A value of 0 or less leaves calFlag true, so the next line is read as
                // another header.
                calSubCnt = Common.getParseInt(values[values.length - 1]);
                if (calSubCnt > 0) {
                    calFlag = false;
                    insertedSubCnt = 0;
                }
            } else {
                memo = new TouyakuCalendarMemoSub();
                setCalendarSubBean(memo, values, patientId);
                // dateMap is keyed by patient code. A second memo for the same patient and date is
                // edited instead of created.
                List temp = dateMap.get(memo.getTouyakuCalendarMemoSubPK().getPatientCd());
                if (temp != null && temp.contains(memo.getTouyakuCalendarMemoSubPK().getDate())) {
                    calendarSubJpaController.edit(memo);
                } else {
                    calendarSubJpaController.create(memo);
                }
                if (temp == null) {
                    temp = new ArrayList<Date>();
                }
                temp.add(memo.getTouyakuCalendarMemoSubPK().getDate());
                dateMap.put(memo.getTouyakuCalendarMemoSubPK().getPatientCd(), temp);
                insertedSubCnt++;

                // The reader returns to header mode once the count is reached. With a count of 2,
                // insertedSubCnt is 2 after the second memo, and 2 <= 2 resets both counters.
                if (calSubCnt <= insertedSubCnt) {
                    calFlag = true;
                    calSubCnt = 0;
                    insertedSubCnt = 0;
                }
            }
        }
    }

    private void setCalendarBean(TouyakuCalendar calendar, String[] values) {
        // Only columns 0, 1 and 8 are read. Sign is cut to 20 bytes, and the memo is decoded and
        // truncated to 4096.
        calendar.setPatientCd(Common.getParseInt(values[0]));   // 患者情報ID
        calendar.setSign(Validate.cutStringByByteLength(values[1], 20));    // Sign
        calendar.setMemo(VersionupUtil.getTrancateText(
                Common.decodeTsvValueAsToReturnCode(values[8]), 4096));   // メモ
    }

    private void setCalendarSubBean(TouyakuCalendarMemoSub memo, String[] values, int patientId) {
        TouyakuCalendarMemoSubPK memoSubPK;
        // The key takes the patient id from the preceding header rather than from the memo line;
        // column 0 of the memo line is its date.
        memoSubPK = new TouyakuCalendarMemoSubPK(patientId, Common.parseDateFrom4D(values[0]));
        memo.setTouyakuCalendarMemoSubPK(memoSubPK);    // PK
        memo.setMemo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[1]),
                4096));          // メモ
    }
}
