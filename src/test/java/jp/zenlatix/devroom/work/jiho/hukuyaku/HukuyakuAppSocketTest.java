package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.sql.PreparedStatement;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.TestSocket;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;

import org.jdesktop.application.Application;
import org.junit.Assume;
import org.junit.Test;

/** Drug information on request: "yakuzai,<code>" + CR to the main program's port opens that drug's information frame. */
public class HukuyakuAppSocketTest {

    @Test
    public void yakuzaiOverThePortOpensThatDrug() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        int port = TestSocket.usePorts();
        TestDB.build();
        // a registered facility name, so that the start does not stop at its reminder
        try (Connection conn = HukuyakuDBUtil.getConnection();
                PreparedStatement ps = conn.prepareStatement("update user_establish set name = ?")) {
            ps.setString(1, "テスト薬局");
            ps.executeUpdate();
        }
        Application.launch(HukuyakuApp.class, new String[0]);

        TestSocket.send(port, "yakuzai,9990003F1019\r");
        MedicineInfoIFrame info = TestSocket.waitVisible(HukuyakuApp.getApplication().getMainFrame(), MedicineInfoIFrame.class);
        assertNotNull("drug information shown", info);
        assertEquals("9990003F1019,テストメトホル錠250mg",
                info.getSelectSeihin().getYakkaCd() + "," + info.getSelectSeihin().getName());
    }
}
