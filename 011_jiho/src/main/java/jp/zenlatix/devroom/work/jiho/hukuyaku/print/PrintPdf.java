/*
 * Prints a PDF document page by page and leaves drawing and page sizes to PDFBox. The document is
 * either loaded from a file or handed in already open. print() and DoPrint pass fixed job settings
 * to the inherited DoPrint, and getNumberOfPages bounds both getPageFormat and the drawing of each
 * page; close releases the document afterwards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class PrintPdf extends Print {

    private org.apache.pdfbox.pdmodel.PDDocument m_doc;

    public PrintPdf(java.io.File f) throws IOException {
        // The document opened here stays open until close is called.
        m_doc = org.apache.pdfbox.pdmodel.PDDocument.load(f);
    }

    public PrintPdf(org.apache.pdfbox.pdmodel.PDDocument doc) {
        m_doc = doc;
    }

    //印刷とプレビューが済んだら呼び、文書と読み込んだファイルを閉じます。
    public void close() throws IOException {
        if (m_doc != null) {
            m_doc.close();
        }
    }

    public boolean DoPrint() throws PrintException {
        return DoPrint("pdf_print", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true,2);
    }

    //一覧画面からの呼び出し
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    //実際の描画です。pdfboxの処理に一任しています。またページも対応しています。
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        if (m_doc != null && pageIndex < getNumberOfPages()) {
            // Each page gets its own Printable from the document, which draws into the given
            // graphics with the supplied format; its return value is ignored and the result is
            // decided below.
            m_doc.getPrintable(pageIndex).print(graphics, pageFormat, pageIndex);
        }

        //ページ範囲外の場合はNO_SUCH_PAGEを返却するようにしています。
        if (pageIndex < getNumberOfPages()) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    //ページの大きさ設定を作成
    @Override
    public PageFormat getPageFormat(int pageIndex) throws java.lang.IndexOutOfBoundsException {
        if (0 <= pageIndex && pageIndex < getNumberOfPages()) {
            return m_doc.getPageFormat(pageIndex);
        } else {
            // With no document the page count is 0, so every index ends up here.
            throw new java.lang.IndexOutOfBoundsException();
        }

    }

    //印刷ページ数を取得。pdfのみページ対応
    @Override
    public int getNumberOfPages() {
        if (m_doc == null) {
            return 0;
        } else {
            return m_doc.getNumberOfPages();
        }
    }

}
