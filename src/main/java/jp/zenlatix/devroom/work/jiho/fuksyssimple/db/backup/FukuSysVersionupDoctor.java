/*
 * Imports doctor rows. Each line of the cleaned file is split on tabs into a Doctor and saved
 * through DoctorJpaController: create is used for a code not yet seen by this instance and edit
 * for a repeat.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;

class FukuSysVersionupDoctor extends AbstractFukuSysVersionup {

    FukuSysVersionupDoctor(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        DoctorJpaController docJpaController = new DoctorJpaController();
        int i = 1;
        for (String line; (line = in.readLine()) != null;) {

            String[] values = Common.parseTabStr(line);
            // 一レコード分がここに
            Doctor doctor = new Doctor();
            setDoctorBean(doctor, values);
            i++;
            // Only codes met earlier through this instance count here. Rows stored before this
            // import are not consulted.
            if (idList.contains(doctor.getDocCode())) {
                docJpaController.edit(doctor);
            } else {
                docJpaController.create(doctor);
            }
            idList.add(doctor.getDocCode());
        }
    }
    /**
     * This list is kept per instance, so it keeps growing across repeated execute calls on the
     * same importer.
     */
    private List<String> idList = new ArrayList<String>();

    /**
     * Needs at least four columns: code (0), name (1), code value (2) and department (3). Any
     * shorter line throws, which versionup logs and rethrows. The name is cut by byte length, to
     * 20 bytes.
     */
    private void setDoctorBean(Doctor doctor, String[] values) {
        doctor.setDocCode(VersionupUtil.getTrancateText(values[0], 5));
        doctor.setDocName(Validate.cutStringByByteLength(values[1], 20));
        doctor.setShinryouka(Validate.cutStringByByteLength(values[3], 64));
        doctor.setShinryouCd(VersionupUtil.toShinryouCodeSevenLength(values[2]));
    }
}
