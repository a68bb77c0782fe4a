package jp.zenlatix.devroom.work.jiho;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.InitAllTables;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;

import org.apache.commons.io.FileUtils;
import org.junit.rules.ExternalResource;

/**
 * A freshly built HukuyakuDB for the DB tests, made the way the program makes it (InitAllTables);
 * as a class rule it builds the database before the class's tests and shuts it down after them.
 * Surefire runs each test class in its own JVM in target/testrun, whose lib/setting.properties
 * (copied from src/test/testrun) puts the program in JSet mode: the data folder is that folder.
 */
public final class TestDB extends ExternalResource {

    @Override
    protected void before() throws Exception {
        build();
    }

    @Override
    protected void after() {
        HukuyakuEntityManager.getInstance().closeEmf();
        HukuyakuDBUtil.shutDownDB();
    }

    public static void build() throws Exception {
        assertTrue("lib/setting.properties with jset.avail=true must be in the working folder", JSetSetting.isJSet());
        FileUtils.deleteDirectory(new File(HukuyakuUtil.DATA_FOLDER_PATH, "HukuyakuDB"));
        InitAllTables.main(new String[0]);
        HukuyakuDBUtil.setIsShutDownedDB(false);
        HukuyakuEntityManager.getInstance().closeEmf();
    }

    /** A fresh database (build) with a registered facility name, so that a program's start does not stop at its reminder. */
    public static void buildWithFacility() throws Exception {
        build();
        try (Connection conn = HukuyakuDBUtil.getConnection();
                PreparedStatement ps = conn.prepareStatement("update user_establish set name = ?")) {
            ps.setString(1, "テスト薬局");
            ps.executeUpdate();
        }
    }

    /** A step of a test that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step while the table is renamed away, as when the database cannot read it, and renames it back after. */
    public static void withTableGone(String table, Step step) throws Exception {
        try (Connection conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath()); Statement st = conn.createStatement()) {
            st.executeUpdate("rename table " + table + " to gone");
            try {
                step.run();
            } finally {
                st.executeUpdate("rename table gone to " + table);
            }
        }
    }
}
