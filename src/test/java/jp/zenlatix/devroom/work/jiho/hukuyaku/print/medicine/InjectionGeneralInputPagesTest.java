/*
 * Prints the injection general-input sheet with two rows: a short comment and a comment of 80
 * repeats of one sentence. It then asks for pages 0 to 2. The first two must exist and the third
 * must not, so the long row sits on a page of its own and only one extra page appears.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;
import java.util.Collections;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * 注射汎用入力の印刷: 1行目は短いコメント、2行目は用紙1枚に収まらない長いコメント。長い行は
 * 1行目とは別の頁に載り、頁は2枚になる。
 */
public class InjectionGeneralInputPagesTest {

    @ClassRule
    public static TestDB db = new TestDB();

    /**
     * Builds one row for the given Rp number and comment, with main set to 1 and count set to 1.
     */
    private static CyuushaHanyouShohouCyuushaHanyouSub row(int rp, String comment) {
        CyuushaHanyouShohouCyuushaHanyouSub s = new CyuushaHanyouShohouCyuushaHanyouSub(0, 0);
        s.setRp(rp);
        s.setMain(1);
        s.setKaisuu(1);
        s.setComment(comment);
        return s;
    }

    @Test
    public void anOversizedRowGetsAPageOfItsOwn() throws Exception {
        Patient patient = new Patient();
        patient.setName("山田花子");
        // The sentence is 14 characters, so the comment is 1,120 characters long.
        String longComment = String.join("", Collections.nCopies(80, "点滴の速さを守ってください。"));
        PrintInjectionGeneralInput print = new PrintInjectionGeneralInput();
        print.print(patient, null, Arrays.asList(row(1, "朝"), row(2, longComment)), "1", "2026/12/17", "", "", "");

        PageFormat pf = print.getPageFormat(0);
        int[] result = new int[3];
        // Each page gets a fresh Graphics object. All three return codes are collected first and
        // checked afterwards.
        for (int page = 0; page < result.length; page++) {
            Graphics2D g = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
            result[page] = print.print(g, pf, page);
            g.dispose();
        }
        assertEquals(Printable.PAGE_EXISTS, result[0]);
        assertEquals(Printable.PAGE_EXISTS, result[1]);
        assertEquals(Printable.NO_SUCH_PAGE, result[2]);
    }
}
