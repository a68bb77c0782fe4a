/*
 * Starts the program through TestApp and builds the injection prescription input frame for a new
 * prescription on the event thread. By reflection it puts a remark for Rp 1 and a 300-character
 * text under key 0 into the frame's private bunreiMap, then calls the private save(false). It then
 * reads back the Rps of the prescription with the highest id and expects Rp 1's patient remark to
 * equal the text it was given. Any exception on the event thread is kept in error and rethrown on
 * the test thread, so it fails the test.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;

import org.junit.Assume;
import org.junit.Test;

/**
 * 注射汎用処方入力: Rp ごとの患者向けコメントを書いて保存すると、長い連絡事項があっても、そのコメントが Rp の備考に保存される。
 */
public class InjectionGeneralRemarkSaveTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theRemarkOfAnRpIsSaved() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestApp.startHukuyaku();
        final Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                InjectionGeneralPrescriptInputIFrame frame = new InjectionGeneralPrescriptInputIFrame();
                frame.setData(null); // a new prescription
                // bunreiMap is private, so it is opened by reflection. Key 1 holds the remark for
                // Rp 1.
                Field map = InjectionGeneralPrescriptInputIFrame.class.getDeclaredField("bunreiMap");
                map.setAccessible(true);
                ((Map<Object, Object>) map.get(frame)).put(1, "朝に点滴します");
                // key 0 is the 連絡事項 area, which takes more than the 200 characters of an Rp remark
                ((Map<Object, Object>) map.get(frame)).put(0, new String(new char[300]).replace('\0', '連'));
                Method save = InjectionGeneralPrescriptInputIFrame.class.getDeclaredMethod("save", boolean.class);
                save.setAccessible(true);
                // save is private and is called by reflection with false as its single argument. A
                // failure inside arrives wrapped in InvocationTargetException and is caught below.
                save.invoke(frame, false);
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        // The prescription with the highest cyuusha_hanyou_shohou_id is taken to be the one just
        // saved.
        int id = HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou", "cyuusha_hanyou_shohou_id");
        String remark = null;
        for (CyuushaHanyouShohouRp rp : new CyuushaHanyouShohouRpJpaController().findCyuushaHanyouShohouRpByCyuushaHanyouShohouId(id)) {
            // Only Rp 1 is checked; if it is missing, remark stays null and the assertion fails.
            if (rp.getCyuushaHanyouShohouRpPK().getRp() == 1) {
                remark = rp.getForPatient();
            }
        }
        assertEquals("朝に点滴します", remark);
    }
}
