/*
 * Checks that print XML fed to GraphicRenderer.createPrintObject comes back as the same tree of
 * print objects. An element the reader does not know must not move its next sibling onto another
 * page. Text containing XML special characters must give identical XML when the parsed element is
 * written out again.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawPage;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawRect;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawRectString;

import org.junit.Test;

/** Print XML read back into the print object tree. */
public class PrintDataSAXHandlerTest {

    /**
     * The XML is encoded as UTF-8 before it is handed to the reader as a byte stream, so
     * characters outside ASCII arrive as written.
     */
    private static IFPrintObject read(String xml) {
        return GraphicRenderer.createPrintObject(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void unknownElementInPageKeepsNextSiblingOnThatPage() {
        // The empty second page acts as a boundary: the counts below pass only if the rectangle
        // after the unknown tag stays on the first page, as that page's single child.
        IFPrintObject root = read("<Contents>"
                + "<Page idx=\"0\" width=\"100\" height=\"100\"><Unknown/><DrawRect x=\"1\" y=\"1\" width=\"2\" height=\"2\"/></Page>"
                + "<Page idx=\"1\" width=\"100\" height=\"100\"/>"
                + "</Contents>");

        IFPrintObject[] pages = root.getChildObject();
        assertEquals(2, pages.length);
        assertTrue(pages[0] instanceof DrawPage);
        assertEquals(1, pages[0].getChildObject().length);
        assertTrue(pages[0].getChildObject()[0] instanceof DrawRect);
    }

    @Test
    public void textWithAmpersandQuoteAndLessThanReadsBack() {
        DrawRectString s = new DrawRectString(new Rectangle2D.Double(0, 0, 50, 20), "A & B <C> \"D\"");

        // This is a round trip. XML written by a string element is parsed, and the rebuilt
        // element's XML is compared with the first output, so escaping on write and unescaping on
        // read must match exactly.
        IFPrintObject back = read(s.getXMLData());

        assertNotNull(back);
        assertEquals(s.getXMLData(), back.getXMLData());
    }
}
