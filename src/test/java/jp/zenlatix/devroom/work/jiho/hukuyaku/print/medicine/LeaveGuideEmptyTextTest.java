/*
 * Builds a leave-guidance record whose flag is zero and whose texts are never set. It prints the
 * record with both the pocketbook layout and the A4 layout, and each must report that page 0
 * exists. Unlike the other sheet tests, this class has no TestDB rule.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.math.BigInteger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

import org.junit.Test;

/**
 * 退院時指導の印刷: 持ち帰り薬・注意点・アレルギー・調剤の工夫・その他の文がどれも入っていない
 * （null の）記録でも、A4 とお薬手帳の両方の帳票が1頁目を印刷できる。
 */
public class LeaveGuideEmptyTextTest {

    /**
     * Only the flag is set, to BigInteger.ZERO. Every text field keeps the value the constructor
     * gives it, which the class comment describes as null.
     */
    private static TaiinziSidou recordWithoutTexts() {
        TaiinziSidou ts = new TaiinziSidou();
        ts.setFlag(BigInteger.ZERO);
        return ts;
    }

    /**
     * Returns the status of page 0 alone; the graphics are disposed in the finally block even if
     * print throws.
     */
    private static int render(Print print) throws Exception {
        PageFormat pf = print.getPageFormat(0);
        Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
        try {
            return print.print(g, pf, 0);
        } finally {
            g.dispose();
        }
    }

    @Test
    public void pocketbookPrintsARecordWithoutTexts() throws Exception {
        Patient patient = new Patient();
        patient.setName("山田花子");
        PrintLeaveGuidePocketbook print = new PrintLeaveGuidePocketbook();
        // The pocketbook layout takes an extra settings bean that the A4 layout does not take.
        print.print(new UserEstablishBean(), patient, recordWithoutTexts(), new InitSettingBean());
        assertEquals(Printable.PAGE_EXISTS, render(print));
    }

    @Test
    public void a4PrintsARecordWithoutTexts() throws Exception {
        Patient patient = new Patient();
        patient.setName("山田花子");
        PrintLeaveGuideA4 print = new PrintLeaveGuideA4();
        print.print(new UserEstablishBean(), patient, recordWithoutTexts());
        assertEquals(Printable.PAGE_EXISTS, render(print));
    }
}
