/*
 * Prints a general prescription pocketbook for 40 drugs with the dosage-summary setting on, then
 * draws each page onto a white image 200 points taller than the sheet. It counts pixels that are
 * not white in the extra band below the sheet height. Any such pixel means a line ran past the
 * bottom edge of the paper.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * 汎用処方のお薬手帳: 用法とりまとめで薬剤ごとに区切り線が入ると、どの頁も用紙の高さに収まる
 * （用紙の下にはみ出して切れる行がない）。
 */
public class GeneralPocketbookSeparatorPagesTest {

    /**
     * As a JUnit class rule, TestDB is set up once before the tests of this class run and torn
     * down after them.
     */
    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void everyPageFitsOnTheSheet() throws Exception {
        HanyouShohou shoho = new HanyouShohou();
        shoho.setPatientName("山田花子");
        List<HanyouShohouHanyouSub> subs = new ArrayList<HanyouShohouHanyouSub>();
        // Forty rows with distinct numbers, names and usage text make the content run over several
        // pages, with a separator line for each drug.
        for (int i = 1; i <= 40; i++) {
            HanyouShohouHanyouSub sub = new HanyouShohouHanyouSub(i, 1);
            sub.setNoNum(i);
            sub.setYakuzaiName("テスト錠" + i);
            sub.setOther("1日" + i + "回");
            subs.add(sub);
        }
        InitSettingBean setting = new InitSettingBean();
        setting.setOkusuriYouhouTorimatome(true);
        PrintGeneralPrescriptMedicinePocketbook book = new PrintGeneralPrescriptMedicinePocketbook();
        book.print(new UserEstablishBean(), shoho, subs, setting, false, 101);

        PageFormat pf = book.getPageFormat(0);
        int sheetHeight = (int) pf.getHeight();
        int inkBelowSheet = 0;
        // The loop condition prints the page once onto a throwaway image only to find out whether
        // it exists. A page that exists is then drawn again onto a fresh image for counting. If
        // there are no pages at all, nothing is counted and the test passes.
        for (int page = 0; book.print(blank(pf).createGraphics(), pf, page) == Printable.PAGE_EXISTS; page++) {
            BufferedImage img = blank(pf);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.BLACK);
            book.print(g, pf, page);
            g.dispose();
            // Only rows from the sheet height down are scanned. For example, a sheet 842 points
            // high gives an image 1042 rows tall, and rows 842 to 1041 are checked.
            for (int y = sheetHeight; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    // The mask drops the alpha byte, so every colour other than pure white counts,
                    // including grey edge pixels from anti-aliasing.
                    if ((img.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                        inkBelowSheet++;
                    }
                }
            }
        }
        assertEquals("ink drawn below the sheet's bottom edge", 0, inkBelowSheet);
    }

    /** A white image 200 pt taller than the sheet, so that what a page draws past its bottom shows. */
    private static BufferedImage blank(PageFormat pf) {
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight() + 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        return img;
    }
}
