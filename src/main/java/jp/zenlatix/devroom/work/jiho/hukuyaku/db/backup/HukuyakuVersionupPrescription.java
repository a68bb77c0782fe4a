/*
 * Restores prescription data from a tab-separated backup during a version upgrade, writing
 * Prescription and PrescriptionInputSub rows through JPA controllers. execute reads the file as
 * header rows, each followed by the number of sub rows given in its seventh column, and uses
 * calFlag to switch between the two modes. Backups whose old version is below 100 are keyed by
 * patient code and fan out to every Hukuyaku of that patient, while newer ones carry the hukuyaku
 * id and sub keys directly. The fields patList and hukuIdMap remember what this instance has
 * already written, so repeated keys become edits instead of inserts.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionJpaController;

class HukuyakuVersionupPrescription extends AbstractHukuyakuVersionup {

    /**
     * Patient codes already handled by a 4D header row in this instance; a later header for the
     * same patient edits instead of creating.
     */
    private List<Integer> patList = new ArrayList<Integer>();
    /**
     * Maps a hukuyaku id to the sub numbers of PrescriptionInputSub rows written so far; addHukuId
     * fills it and isCreated reads it.
     */
    private Map<Integer, List<Integer>> hukuIdMap = new HashMap<Integer, List<Integer>>();

    HukuyakuVersionupPrescription(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line;
        String[] values;
        PrescriptionInputSubJpaController preSubJpa = new PrescriptionInputSubJpaController();
        HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();

        // True while the next row is expected to be a prescription header, false while the sub
        // rows of the current header are being consumed.
        boolean calFlag = true;
        int subCnt = 0;
        int insertedSubCnt = 0;
        int patientCd = 0;
        List<Hukuyaku> hukuBeanList = new ArrayList<Hukuyaku>();
        // For example, oldVersion 99 takes the patient-keyed path and 100 takes the direct-id
        // path.
        boolean is4D = oldVersion < 100;
        System.currentTimeMillis();
        while ((line = in.readLine()) != null) {
            values = Common.parseTabStr(line);
            if (calFlag) {
                PrescriptionJpaController preJpa = new PrescriptionJpaController();
                if (is4D) {
                    // patientMap comes from the base class; a code without an entry is used as
                    // read.
                    Integer mappedPatientCd = patientMap.get(Common.getParseInt(values[0]));
                    if (mappedPatientCd != null) {
                        patientCd = mappedPatientCd;
                    } else {
                        patientCd = Common.getParseInt(values[0]);
                    }
                    // Kept after the header row so that the following sub rows are matched against
                    // this same patient's Hukuyaku list.
                    hukuBeanList = hukuJpa.findByPatientCd(patientCd);
                    boolean isEditFlag = patList.contains(patientCd);
                    Prescription prescription;
                    // Writes one Prescription per Hukuyaku of the patient, all with the same
                    // header fields; a patient with no Hukuyaku writes nothing.
                    for (int i = 0; i < hukuBeanList.size(); i++) {
                        prescription = new Prescription();
                        Hukuyaku huku = hukuBeanList.get(i);
                        prescription.setHukuyakuId(huku.getHukuyakuId());
                        prescription.setStartDate(Validate.cutStringByByteLength(values[1], 20));
                        prescription.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[2]), 4096));
                        prescription.setDoctor(Validate.cutStringByByteLength(values[3], 20));
                        prescription.setUketsuke(Validate.cutStringByByteLength(values[4], 8));
                        prescription.setByousitsu(Validate.cutStringByByteLength(values[5], 20));
                        if (isEditFlag) {
                            preJpa.edit(prescription);
                        } else {
                            preJpa.create(prescription);
                        }
                    }
                    // Added even when already present, so the list can hold duplicates; contains
                    // is unaffected.
                    patList.add(patientCd);
                } else {
                    Prescription prescription = new Prescription();
                    // values[7] must be an integer string, otherwise Integer.valueOf throws and
                    // execute stops.
                    prescription.setHukuyakuId(Integer.valueOf(values[7]));
                    prescription.setStartDate(Validate.cutStringByByteLength(values[1], 20));
                    prescription.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[2]), 4096));
                    prescription.setDoctor(Validate.cutStringByByteLength(values[3], 20));
                    prescription.setUketsuke(Validate.cutStringByByteLength(values[4], 8));
                    prescription.setByousitsu(Validate.cutStringByByteLength(values[5], 20));
                    preJpa.create(prescription);
                }
                // For example, "3" makes the next three rows sub rows; 0 or less keeps header
                // mode, so the next row is read as another header.
                subCnt = Common.getParseInt(values[6]);
                if (subCnt > 0) {
                    calFlag = false;
                    insertedSubCnt = 0;
                }
            } else {
                // A row with an empty first column counts toward subCnt but writes nothing; if it
                // is the last expected sub row, header mode resumes.
                if (values[0].length() <= 0) {
                    insertedSubCnt++;
                    if (subCnt <= insertedSubCnt) {
                        calFlag = true;
                        subCnt = 0;
                        insertedSubCnt = 0;
                    }
                    continue;
                }
                // The drug code is truncated to 12 and passed to paddingString with '0' and 12, so
                // it has the form compared with stored yakka codes below.
                values[0] = HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[0], 12), '0', 12);
                if (is4D) {
                    // Every HukuyakuSub of the patient whose yakka code equals this row's code
                    // receives the comment, so one backup row can write several
                    // PrescriptionInputSub rows.
                    for (int i = 0; i < hukuBeanList.size(); i++) {
                        Hukuyaku huku = hukuBeanList.get(i);

                        List<HukuyakuSub> hukuSubList = hukuSubJpa.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
                        for (int j = 0; j < hukuSubList.size(); j++) {
                            HukuyakuSub hukuSub = hukuSubList.get(j);
                            PrescriptionInputSub preSub
                                    = new PrescriptionInputSub(
                                            hukuSub.getHukuyakuSubPK().getHukuyakuId(),
                                            hukuSub.getHukuyakuSubPK().getSubNo());
                            if (hukuSub.getYakkaCd().equals(values[0])) {
                                preSub.setYakkaCd(values[0]);
                                preSub.setComment(Validate.cutStringByByteLength(values[1], 80));
                                // A key already written in this run is edited rather than created,
                                // so a repeated hukuyaku id and sub number overwrites the earlier
                                // comment.
                                if (isCreated(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo())) {
                                    preSubJpa.edit(preSub);
                                } else {
                                    preSubJpa.create(preSub);
                                }
                                addHukuId(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo());
                            }
                        }
                    }
                } else {
                    // In the newer layout, columns 2 and 3 give the hukuyaku id and sub number
                    // directly.
                    PrescriptionInputSub preSub
                            = new PrescriptionInputSub(
                                    Common.getParseInt(values[2]),
                                    Common.getParseInt(values[3]));
                    preSub.setYakkaCd(values[0]);
                    preSub.setComment(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[1]), 80));
                    if (isCreated(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo())) {
                        preSubJpa.edit(preSub);
                    } else {
                        preSubJpa.create(preSub);
                    }
                    addHukuId(preSub.getPrescriptionInputSubPK().getHukuyakuId(), preSub.getPrescriptionInputSubPK().getSubNo());
                }
                // Header mode resumes once insertedSubCnt reaches subCnt; with subCnt 2, the
                // second sub row sets calFlag back to true.
                insertedSubCnt++;
                if (subCnt <= insertedSubCnt) {
                    calFlag = true;
                    subCnt = 0;
                    insertedSubCnt = 0;
                }
            }
        }
        System.currentTimeMillis();
    }

    /**
     * Scans the sub numbers recorded for the hukuyaku id and returns false when the id has no
     * list; it only knows rows written by this instance.
     */
    private boolean isCreated(int hukuId, int subId) {
        List<Integer> subList = hukuIdMap.get(hukuId);
        if (subList != null) {
            for (int i = 0; i < subList.size(); i++) {
                Integer id = subList.get(i);
                if (id == subId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called after both create and edit, so a repeated key is appended again; isCreated only needs
     * one match.
     */
    private void addHukuId(int hukuId, int subId) {
        if (hukuIdMap.containsKey(hukuId)) {
            hukuIdMap.get(hukuId).add(subId);
        } else {
            List<Integer> list = new ArrayList<Integer>();
            list.add(subId);
            hukuIdMap.put(hukuId, list);
        }
    }
}
