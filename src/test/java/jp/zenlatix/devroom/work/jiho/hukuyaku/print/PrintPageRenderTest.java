/*
 * Renders page 0 of a guidance sheet and of a medicine pocketbook onto images and counts non-white
 * pixels to show that something was drawn. Each object is loaded with its long print overload and
 * then drawn with print(Graphics, PageFormat, 0). JUnit builds a new instance for each test, so
 * the fields are rebuilt each time and the name change in the last test does not reach the others.
 * One test scans /proc/self/fd to check that PrintPdf holds its file open until close.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbook;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookTypeA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_Bikou;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Assume;
import org.junit.Test;

/** 服薬指導書(PrintShidou の薬袋備考レイアウト)とお薬手帳の1ページ目を画像に描き、白紙でないことを確かめる */
public class PrintPageRenderTest {

    private final UserEstablishBean ue = new UserEstablishBean();
    private final Patient patient = new Patient();
    private final Hukuyaku hukuyaku = new Hukuyaku();
    private final List<HukuyakuSub> subs = new ArrayList<HukuyakuSub>();

    public PrintPageRenderTest() {
        ue.setName("テスト薬局");
        patient.setId("0001");
        patient.setName("山田花子");
        patient.setSex(2);
        patient.setBirthday(new Date(0));
        for (String name : new String[]{"ロキソニン錠６０ｍｇ", "ムコスタ錠１００ｍｇ"}) {
            HukuyakuSub sub = new HukuyakuSub();
            // Lines are numbered 1 and 2 by the list size at insert time, each with a name and the
            // same sayou text.
            sub.setNoNum(subs.size() + 1);
            sub.setYakuzaiName(name);
            sub.setSayou("痛みをやわらげます。");
            subs.add(sub);
        }
    }

    private static int renderAndCount(Printable p, PageFormat pf) throws Exception {
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // TYPE_INT_RGB starts all black, so the page is filled white first; otherwise every pixel
        // would count as ink.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, 0));
        g.dispose();
        int ink = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // getRGB returns ARGB; masking off the alpha byte leaves only the colour, so a
                // pixel counts as ink when any channel is below 255.
                if ((img.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    ink++;
                }
            }
        }
        return ink;
    }

    @Test
    public void guidanceSheetPageIsNotBlank() throws Exception {
        PrintPrescriptMedicineLayout4_Bikou layout = new PrintPrescriptMedicineLayout4_Bikou();
        layout.print(ue, patient, hukuyaku, subs, new InitSettingBean(), true, false, false, false);
        // The pass thresholds are more than 500 ink pixels here and more than 200 on the
        // pocketbook page below.
        assertTrue(renderAndCount(layout, layout.getPageFormat(0)) > 500);
    }

    @Test
    public void pocketbookPageIsNotBlank() throws Exception {
        PrintMedicinePocketbookTypeA book = new PrintMedicinePocketbookTypeA();
        book.print(ue, patient, hukuyaku, subs, new InitSettingBean(), 0, false, 0, false, false, false, null);
        assertTrue(renderAndCount(book, book.getPageFormat(0)) > 200);
    }

    /** a PDF printed from its file (the 別紙 of the prescription) lets go of the file once closed */
    @Test
    public void pdfPrintLetsGoOfItsFileWhenClosed() throws Exception {
        // Skips the test where /proc/self/fd does not exist, since isOpen finds open files there.
        Assume.assumeTrue(new File("/proc/self/fd").isDirectory());
        // Made absolute because isOpen compares it with the targets of the descriptor links.
        File file = new File("besshi.pdf").getAbsoluteFile();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(file);
        }
        PrintPdf pdf = new PrintPdf(file);
        // The count can never be negative, so this only requires that the PDF page draws and
        // returns PAGE_EXISTS.
        assertTrue(renderAndCount(pdf, pdf.getPageFormat(0)) >= 0);
        assertTrue("held while printing", isOpen(file.toPath()));
        pdf.close();
        assertFalse("let go after printing", isOpen(file.toPath()));
    }

    private static boolean isOpen(Path file) throws Exception {
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                // Each entry in /proc/self/fd is a link to what that descriptor has open; a match
                // with the path means the process still holds the file.
                if (Files.isSymbolicLink(fd) && file.equals(Files.readSymbolicLink(fd))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** a patient without a name prints a blank name before 様, not the word null */
    @Test
    public void pocketbookPrintsNoNameForAPatientWithoutOne() throws Exception {
        patient.setName(null);
        // Renders first with a null name and then with an empty one, and requires identical
        // pixels, so null must print exactly as "" does.
        int[] noName = renderPocketbook();
        patient.setName("");
        assertArrayEquals(renderPocketbook(), noName);
    }

    private int[] renderPocketbook() throws Exception {
        PrintMedicinePocketbook book = new PrintMedicinePocketbook();
        book.print(ue, patient, hukuyaku, subs, new InitSettingBean(), false, 0, false, false, false, null);
        PageFormat pf = book.getPageFormat(0);
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        assertEquals(Printable.PAGE_EXISTS, book.print(g, pf, 0));
        g.dispose();
        // Returns all pixels row by row, so two renders compare element by element.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }
}
