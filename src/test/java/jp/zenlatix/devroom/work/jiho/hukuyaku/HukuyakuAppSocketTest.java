/*
 * Starts the program, sends a drug request line to its listening port, and waits for the drug
 * information frame to appear inside the main frame. The shown drug's code and name are then
 * checked against test data from the built database.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.TestSocket;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;

import org.junit.Assume;
import org.junit.Test;

/** Drug information on request: "yakuzai,<code>" + CR to the main program's port opens that drug's information frame. */
public class HukuyakuAppSocketTest {

    @Test
    public void yakuzaiOverThePortOpensThatDrug() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The port comes from TestSocket and is taken before the program starts.
        int port = TestSocket.usePorts();
        TestApp.startHukuyaku();

        TestSocket.send(port, "yakuzai,9990003F1019\r");
        // Waits for a visible MedicineInfoIFrame in the main frame; the assertNotNull below covers
        // the case where none is found.
        MedicineInfoIFrame info = TestSocket.waitVisible(HukuyakuApp.getApplication().getMainFrame(), MedicineInfoIFrame.class);
        assertNotNull("drug information shown", info);
        // Code and name are joined with a comma so one assert checks both.
        assertEquals("9990003F1019,テストメトホル錠250mg",
                info.getSelectSeihin().getYakkaCd() + "," + info.getSelectSeihin().getName());
    }
}
