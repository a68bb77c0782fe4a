/*
 * Grows an instruction list one item at a time until it first needs two pages. It then renders
 * page index 1 for that list and for a copy whose last item alone differs. Different pixels show
 * that the item that no longer fit on page one is drawn on page two, not just the heading and
 * category.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * ハイリスク薬管理指導文の印刷: 指導項目がちょうど1ページ分を超えたときに増える2ページ目には、
 * 見出しと分類だけでなく、はみ出した指導項目が載る（指導項目のない余分なページは出ない）。
 */
public class HrmInstructionListPagesTest {

    @Test
    public void theSecondPageCarriesTheInstructionThatOverflowedTheFirst() throws Exception {
        List<String> items = new ArrayList<String>();
        PrintHrmInstructionList list;
        // Each pass builds a fresh list with one more identical item, so the loop stops at the
        // first size that gives two pages, and the last item is the one that overflowed. The cap
        // of 200 ends the loop if paging never reaches two, and the assert then fails.
        do {
            items.add("服用状況を確認する");
            list = new PrintHrmInstructionList();
            list.setData(1, "抗凝固薬", items);
        } while (list.getNumberOfPages() < 2 && items.size() < 200);
        assertEquals(2, list.getNumberOfPages());

        List<String> other = new ArrayList<String>(items);
        other.set(other.size() - 1, "出血の有無を確認する");
        PrintHrmInstructionList list2 = new PrintHrmInstructionList();
        list2.setData(1, "抗凝固薬", other);

        assertFalse("page 2 shows the last instruction",
                Arrays.equals(render(list, 1), render(list2, 1)));
    }

    /**
     * Draws the given page index into an image the size of the page on a white background and
     * returns every pixel row by row, so that two renders can be compared exactly with
     * Arrays.equals.
     */
    private static int[] render(PrintHrmInstructionList list, int page) throws Exception {
        PageFormat pf = list.getPageFormat(page);
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        list.print(g, pf, page);
        g.dispose();
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }
}
