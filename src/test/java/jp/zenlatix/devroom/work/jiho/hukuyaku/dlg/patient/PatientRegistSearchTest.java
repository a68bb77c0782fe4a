/*
 * Registers two patients through RegistPatientIFrame.registPatient and looks them up with
 * SearchPatientIFrame.search by name, by id, by id and name together, and with no criteria at all.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.junit.ClassRule;
import org.junit.Test;

/** 患者登録画面の保存処理で登録した患者を、患者検索画面の検索処理で氏名とIDから探す */
public class PatientRegistSearchTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void registeredPatientIsFoundByNameAndId() throws Exception {
        Patient first = RegistPatientIFrame.registPatient("A001", "山田太郎", "ヤマダタロウ", 1, java.sql.Date.valueOf("1980-04-01"), "");
        Patient second = RegistPatientIFrame.registPatient("A002", "鈴木花子", "スズキハナコ", 2, null, "メモ");
        // Registration hands out consecutive patient codes, so the second is the first plus one.
        assertEquals(first.getPatientCd() + 1, second.getPatientCd().intValue());

        // The id comes first and the name second. The other two criteria are left empty here.
        List<Patient> byName = SearchPatientIFrame.search("", "山田太郎", "", null);
        assertEquals(1, byName.size());
        assertEquals("A001", byName.get(0).getId());

        List<Patient> byId = SearchPatientIFrame.search("A002", "", "", null);
        assertEquals(1, byId.size());
        assertEquals("鈴木花子", byId.get(0).getName());

        // An id and a name that belong to different patients give an empty list, so both criteria
        // must match.
        assertTrue(SearchPatientIFrame.search("A002", "山田太郎", "", null).isEmpty());
        // With no criteria the search returns null rather than an empty list.
        assertNull(SearchPatientIFrame.search("", "", "", null));
    }
}
