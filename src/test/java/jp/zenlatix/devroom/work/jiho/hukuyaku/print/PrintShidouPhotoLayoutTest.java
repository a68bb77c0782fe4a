/*
 * Previews layout 122 through PrintShidou and waits for a showing PrintPreviewDlg with a
 * first-page image. The print call runs on the Swing event thread through invokeLater, while the
 * test thread polls the open windows on that same thread and finally disposes the dialog there.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.TestApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;

import org.junit.Assume;
import org.junit.Test;

/** FukuSysApp のデータ読み込みが付けるレイアウト 122（写真1）の処方を PrintShidou でプレビューすると、服薬指導書の1ページ目が出る */
public class PrintShidouPhotoLayoutTest {

    @Test
    public void layout122PreviewShowsTheGuidanceSheet() throws Exception {
        // A real dialog is shown, so the test is skipped without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestApp.startHukuyaku();
        final UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        final Patient patient = new Patient();
        patient.setId("0001");
        patient.setName("山田花子");
        patient.setSex(2);
        patient.setBirthday(new Date(0));
        final List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakkaCd("9990001F1011");
        sub.setYakuzaiName("テストロキソ錠60mg");
        subs.add(sub);
        // invokeLater leaves the test thread free to poll; checked exceptions are wrapped because
        // a Runnable cannot throw them.
        SwingUtilities.invokeLater(() -> {
            try {
                new PrintShidou().print(122, ue, patient, new Hukuyaku(), subs, new InitSettingBean(),
                        true, false, false, false, false, true);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // A one-element array lets the lambda below store the dialog it finds.
        final PrintPreviewDlg[] preview = new PrintPreviewDlg[1];
        // Polls up to 40 times at 250 ms, about 10 seconds in all, and stops once a showing
        // preview has been found.
        for (int i = 0; i < 40 && preview[0] == null; i++) {
            Thread.sleep(250);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof PrintPreviewDlg && w.isShowing()) {
                        preview[0] = (PrintPreviewDlg) w;
                    }
                }
            });
        }
        assertNotNull("preview of the guidance sheet", preview[0]);
        assertNotNull("its first page", preview[0].getPrevImage());
        // Disposed on the event thread so the dialog does not stay open after the test.
        SwingUtilities.invokeAndWait(() -> preview[0].dispose());
    }
}
