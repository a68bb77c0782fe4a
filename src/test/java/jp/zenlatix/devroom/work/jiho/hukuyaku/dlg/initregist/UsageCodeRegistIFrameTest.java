package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;

import org.junit.ClassRule;
import org.junit.Test;

/** 初期設定の用法コード登録画面の入力から用法を登録して一覧で確かめ、医師を登録して一覧で確かめる */
public class UsageCodeRegistIFrameTest {

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void usageEnteredOnTheScreenIsRegisteredAndListed() throws Exception {
        UsageCodeRegistIFrame frame = new UsageCodeRegistIFrame();
        frame.setNew(true);
        frame.idField.setText("9001");
        frame.usageField.setText("1日3回毎食後");
        frame.countFields[1].setText("1");
        frame.countFields[2].setText("1");
        frame.countFields[3].setText("1");
        UsageBean bean = frame.getInput();
        assertNotNull(bean);
        UsageDAO.insert(bean);
        UsageBean stored = UsageDAO.select("9001");
        assertEquals("1日3回毎食後", stored.getUsage());
        assertEquals(1, stored.getIsUserEntry());
        boolean listed = false;
        for (UsageBean b : UsageDAO.selectAllExceptBunrui()) {
            listed |= "9001".equals(b.getIdUsage());
        }
        assertEquals(true, listed);
    }

    @Test
    public void doctorIsRegisteredAndListed() throws Exception {
        Doctor doc = new Doctor();
        doc.setDocCode("00002");
        doc.setDocName("鈴木次郎");
        doc.setShinryouCd("0100000");
        doc.setShinryouka("内科");
        new DoctorJpaController().create(doc);
        List<Doctor> list = new DoctorJpaController().findAll();
        assertEquals("鈴木次郎", list.get(list.size() - 1).getDocName());
    }
}
