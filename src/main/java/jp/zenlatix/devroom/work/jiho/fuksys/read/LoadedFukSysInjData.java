/*
 * Holds one injection prescription record as read from a linked file: a header string, the
 * patient, one CyuushayakuShohou and its CyuushayakuShohouCyuushashohouSub rows. Callers fill it
 * through the setters and addShohouSub.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

/**
 * 連動ファイル（注射）1件分の読み込みデータ
 */
public class LoadedFukSysInjData {

    /** ヘッダー（ST、UP、FR など） */
    private String header;
    private Patient patient;
    private CyuushayakuShohou shohou;
    /**
     * Starts empty rather than null, so addShohouSub works at once. getSubList returns this same
     * list, not a copy, so rows added through either path appear in both.
     */
    private List<CyuushayakuShohouCyuushashohouSub> subList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public CyuushayakuShohou getShohou() {
        return shohou;
    }

    public void setShohou(CyuushayakuShohou shohou) {
        this.shohou = shohou;
    }

    public List<CyuushayakuShohouCyuushashohouSub> getSubList() {
        return subList;
    }

    public void addShohouSub(CyuushayakuShohouCyuushashohouSub sub) {
        subList.add(sub);
    }
}
