/*
 * Runs the JPA controllers against the class-wide TestDB. A patient goes through create, find,
 * edit and destroy. Two tests check that a failed update of user instruction text leaves the
 * earlier row in place. One test checks that a missing table makes the injection sub-prescription
 * lookup throw IllegalStateException instead of returning an empty list. All tests share one
 * database, and the keys they write (patient 1, HRM id 5, drug code 9990001F1011) are different
 * from each other.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Writes, reads, edits and deletes a patient through the HukuyakuPU unit in a freshly built
 * HukuyakuDB (TestDB).
 */
public class PatientJpaControllerTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void writesAndReadsPatient() throws Exception {
        PatientJpaController con = new PatientJpaController();
        // The constructor sets patient id 1; findPatient, edit and destroy below all work on that
        // same key.
        Patient p = new Patient(1);
        p.setName("山田太郎");
        p.setKana("やまだたろう");
        p.setSex(1);
        p.setBirthday(java.sql.Date.valueOf("1980-04-01"));
        con.create(p);

        Patient read = con.findPatient(1);
        assertEquals("山田太郎", read.getName());
        // Both sides go through toString, so the printed dates are compared rather than Date
        // objects with equals.
        assertEquals(java.sql.Date.valueOf("1980-04-01").toString(), read.getBirthday().toString());

        read.setMemo("ペニシリン注意");
        // edit writes the changed memo, and a fresh findPatient must return it.
        con.edit(read);
        assertEquals("ペニシリン注意", con.findPatient(1).getMemo());

        con.destroy(1);
        // After destroy, findPatient gives null for the removed id rather than throwing.
        assertNull(con.findPatient(1));
    }

    /**
     * Builds a user-entered instruction for HRM id 5 and guideline 1 with sort key 501. Both
     * update calls in the next test use it, so only the text differs between them.
     */
    private static HRMInstructionMaster userInstruction(String text) {
        HRMInstructionMaster m = new HRMInstructionMaster();
        m.setHrmId(5);
        m.setGuideline(1);
        m.setIsUser(HRMInstructionMaster.IS_USER);
        m.setSortKey(501);
        m.setInstruction(text);
        return m;
    }

    @Test
    public void keepsUserInstructionWhenItsReplacementCannotBeWritten() throws Exception {
        HRMInstructionMasterJpaController con = new HRMInstructionMasterJpaController();
        // The first update stores a valid text. The second update, with text that is too long,
        // must throw, and the text from the first must still be found afterwards, so a failed
        // update may not leave the old user row deleted.
        con.update(Arrays.asList(userInstruction("出血に注意する。")));
        try {
            // longer than the 1024 characters of the INSTRUCTION column
            con.update(Arrays.asList(userInstruction(String.join("", Collections.nCopies(1025, "あ")))));
            fail("the too long text was written");
        } catch (Exception expected) {
        }
        // Exactly one user row must exist for HRM 5, guideline 1: the failed update neither
        // removed it nor added a second one.
        assertEquals(1, con.findEntities(5, 1, HRMInstructionMaster.IS_USER).size());
        assertEquals("出血に注意する。", con.findEntities(5, 1, HRMInstructionMaster.IS_USER).get(0).getInstruction());
    }

    @Test
    public void keepsDrugUserInstructionWhenItsReplacementCannotBeWritten() throws Exception {
        HRMInstructionDataJpaController con = new HRMInstructionDataJpaController();
        // This is the drug-level version of the same sequence: a good text first, then a
        // 1025-character text, keyed by the drug code, "01" and the three zeros that findEntities
        // below repeats.
        con.update("9990001F1011", "01", 0, 0, 0, new String[]{"出血に注意する。"});
        try {
            // longer than the 1024 characters of the INSTRUCTION column
            con.update("9990001F1011", "01", 0, 0, 0, new String[]{String.join("", Collections.nCopies(1025, "あ"))});
            fail("the too long text was written");
        } catch (Exception expected) {
        }
        // After the failed update there is still exactly one user instruction under the same keys,
        // and it holds the first text.
        assertEquals(1, con.findEntities("9990001F1011", HRMInstructionData.IS_USER, "01", 0, 0, 0, null).size());
        assertEquals("出血に注意する。", con.findEntities("9990001F1011", HRMInstructionData.IS_USER, "01", 0, 0, 0, null).get(0).getInstruction());
    }

    @Test
    public void injectionDrugLookupReportsADatabaseError() throws Exception {
        // withTableGone runs the lambda while the named table is absent, and the lookup inside
        // must throw IllegalStateException. The assertion message describes the wrong outcome, an
        // empty list.
        TestDB.withTableGone("CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB", () -> assertThrows("an empty list was returned", IllegalStateException.class,
                () -> new CyuushayakuShohouCyuushashohouSubJpaController().findCyuushayakuShohouSubByCyuushayakuShohouId(1)));
        // After withTableGone, the same lookup for id 1 must return an empty list, which separates
        // a database error from simply having no rows.
        assertTrue(new CyuushayakuShohouCyuushashohouSubJpaController().findCyuushayakuShohouSubByCyuushayakuShohouId(1).isEmpty());
    }
}
