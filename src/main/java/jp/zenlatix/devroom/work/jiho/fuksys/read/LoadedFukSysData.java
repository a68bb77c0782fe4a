/*
 * Holds one prescription record as read from a linked file: a header string, the patient, one
 * Hukuyaku, renal-function inspection data, and any number of HukuyakuSub rows. Callers fill it
 * through the setters and addHukuyakuSub, then read it back through the getters.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;

/**
 * 連動ファイル（処方）1件分の読み込みデータ
 */
public class LoadedFukSysData {

    /** ヘッダー（NP、PT など） */
    private String header;
    private Patient patient;
    private Hukuyaku hukuyaku;
    private RenalFunctionInspectionData rfiData;
    /**
     * Starts as an empty list, never null, so addHukuyakuSub can append at once. getSubList
     * returns this same list, not a copy, so changes made through it show here too.
     */
    private List<HukuyakuSub> subList = new ArrayList<HukuyakuSub>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public Hukuyaku getHukuyaku() {
        return hukuyaku;
    }

    public void setHukuyaku(Hukuyaku hukuyaku) {
        this.hukuyaku = hukuyaku;
    }

    public RenalFunctionInspectionData getRfiData() {
        return rfiData;
    }

    public void setRfiData(RenalFunctionInspectionData rfiData) {
        this.rfiData = rfiData;
    }

    public List<HukuyakuSub> getSubList() {
        return subList;
    }

    public void addHukuyakuSub(HukuyakuSub sub) {
        subList.add(sub);
    }
}
