package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_Bikou;

import org.junit.Test;

/** 性別の記録がない患者でも、服薬指導書(薬袋備考レイアウト)の1ページ目が描ける */
public class GuidanceSheetWithoutSexTest {

    @Test
    public void aPatientWithoutSexGetsHisPage() throws Exception {
        UserEstablishBean ue = new UserEstablishBean();
        ue.setName("テスト薬局");
        Patient patient = new Patient();
        patient.setId("0002");
        patient.setName("山田太郎");
        patient.setBirthday(new Date(0));
        List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();
        HukuyakuSub sub = new HukuyakuSub();
        sub.setNoNum(1);
        sub.setYakuzaiName("ロキソニン錠６０ｍｇ");
        subs.add(sub);
        PrintPrescriptMedicineLayout4_Bikou layout = new PrintPrescriptMedicineLayout4_Bikou();
        layout.print(ue, patient, new Hukuyaku(), subs, new InitSettingBean(), true, false, false, false);
        PageFormat pf = layout.getPageFormat(0);
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        assertEquals(Printable.PAGE_EXISTS, layout.print(g, pf, 0));
        g.dispose();
    }
}
