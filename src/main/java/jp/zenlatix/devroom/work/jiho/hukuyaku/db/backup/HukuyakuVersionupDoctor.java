/*
 * Restores doctor rows from a tab-separated backup, one row per line. The instance list idList
 * records the doctor codes already written, so a code that appears again in the file is edited
 * rather than created.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;

/**
 * Doctorテーブルバージョンアップ処理<br>
 *
 */
class HukuyakuVersionupDoctor extends AbstractHukuyakuVersionup {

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
    HukuyakuVersionupDoctor(Connection conn, File dir, String fileName, int oldVersion,
            boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line = null;
        Doctor doc;
        DoctorJpaController docJpaController = new DoctorJpaController();
        boolean existsDoctor;
        int i = 1;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);

            doc = new Doctor();
            setDoctorBean(doc, values);
            i++;
            existsDoctor = false;
            // Membership in idList decides edit versus create. The code is appended on both paths,
            // and the list persists across calls to execute on the same instance.
            if (idList.contains(doc.getDocCode())) {
                existsDoctor = true;
            }
            if (existsDoctor) {
                docJpaController.edit(doc);
            } else {
                docJpaController.create(doc);
            }
            idList.add(doc.getDocCode());
        }
    }

    /**
     * Holds the doctor codes written so far, compared against the code after it has been truncated
     * to 5.
     */
    private List<String> idList = new ArrayList<String>();

    private void setDoctorBean(Doctor doctor, String[] values) {
        // Column 2 feeds the seven-length shinryou code, while column 3 feeds the department name.
        doctor.setDocCode(VersionupUtil.getTrancateText(values[0], 5));
        doctor.setDocName(Validate.cutStringByByteLength(values[1], 20));
        doctor.setShinryouka(Validate.cutStringByByteLength(values[3], 64));
        doctor.setShinryouCd(VersionupUtil.toShinryouCodeSevenLength(values[2]));
    }
}
