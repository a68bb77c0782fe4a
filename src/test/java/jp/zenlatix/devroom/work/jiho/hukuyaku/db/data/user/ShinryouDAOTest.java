/*
 * Checks that ShinryouDAO.selectByName returns null for a lone "@" and that three such calls leave
 * no more Derby transactions open than before. It counts those transactions through the
 * syscs_diag.transaction_table diagnostic view.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.ResultSet;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

import org.junit.ClassRule;
import org.junit.Test;

/** 診療科の名前検索は、検索語が空になる入力でも開いた接続を閉じる */
public class ShinryouDAOTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /** Derby keeps one transaction per open connection, so the count grows with every connection left open. */
    private static int openTransactions() throws Exception {
        // The try block closes only the statement and the result set; the connection from
        // getConnection is handled the same way for both counts, so it cancels out of the
        // comparison.
        try (Statement st = HukuyakuDBUtil.getConnection().createStatement();
                ResultSet rs = st.executeQuery("select count(*) from syscs_diag.transaction_table")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void searchByALoneAtSignLeavesNoConnectionOpen() throws Exception {
        int before = openTransactions();
        // Three calls are made, so a connection left open on each call would raise the count by
        // three.
        for (int i = 0; i < 3; i++) {
            assertNull(ShinryouDAO.selectByName("@"));
        }
        assertEquals(before, openTransactions());
    }
}
