package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds HukuyakuDB in a temporary folder (relative data path resolved by derby.system.home),
 * makes the patient table with CreatePatient and goes through the HukuyakuPU unit.
 */
public class PatientJpaControllerTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void buildDB() throws Exception {
        System.setProperty("derby.system.home", tmp.getRoot().getAbsolutePath());
        assumeFalse(new File(HukuyakuUtil.DATA_FOLDER_PATH).isAbsolute());
        Connection con = DriverManager.getConnection(HukuyakuDBUtil.getDBPath() + ";create=true");
        con.close();
        new CreatePatient().createTable();
    }

    @AfterClass
    public static void shutDown() {
        HukuyakuEntityManager.getInstance().closeEmf();
        HukuyakuDBUtil.shutDownDB();
    }

    @Test
    public void writesAndReadsPatient() throws Exception {
        PatientJpaController con = new PatientJpaController();
        Patient p = new Patient(1);
        p.setName("山田太郎");
        p.setKana("やまだたろう");
        p.setSex(1);
        p.setBirthday(java.sql.Date.valueOf("1980-04-01"));
        con.create(p);

        Patient read = con.findPatient(1);
        assertEquals("山田太郎", read.getName());
        assertEquals(java.sql.Date.valueOf("1980-04-01").toString(), read.getBirthday().toString());

        read.setMemo("ペニシリン注意");
        con.edit(read);
        assertEquals("ペニシリン注意", con.findPatient(1).getMemo());

        con.destroy(1);
        assertNull(con.findPatient(1));
    }
}
