/*
 * Prints a PDF held as a PDFBox document, handing page drawing and page formats to PDFBox's
 * PDFPrintable and PDFPageable. The instance keeps the document for its lifetime. print() runs the
 * inherited DoPrint with fixed job settings, getNumberOfPages sizes the job from the document, and
 * close() comes last.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PrintPdf extends Print {
	private PDDocument m_doc;

	public PrintPdf( File f ) throws IOException {
		m_doc = PDDocument.load( f );
	}
	/**
	 * The given document is kept as is, so close() closes the caller's document too.
	 */
	public PrintPdf( PDDocument doc ) {
		m_doc = doc;
	}

	/**
	 * Closes the document, and with it the file it was loaded from; call it once printing and
	 * preview are done.
	 */
	public void close() throws IOException {
		if ( m_doc != null ) {
			m_doc.close();
		}
	}

	public boolean DoPrint() throws PrintException {
		return DoPrint( "pdf_print", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2 );
	}

	@Override
	public void print() throws PrintException {
		this.DoPrint();
	}

	public int print( Graphics graphics, PageFormat pageFormat, int pageIndex )
			throws PrinterException {
		// A new PDFPrintable draws the requested page; with no document nothing is drawn, and
		// since the page count is then 0, NO_SUCH_PAGE is returned.
		if ( m_doc != null && pageIndex < this.getNumberOfPages() ) {
			Printable printable = new org.apache.pdfbox.printing.PDFPrintable( m_doc );

			printable.print( graphics, pageFormat, pageIndex );
		}
		if ( pageIndex < this.getNumberOfPages() ) {
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}
	}

	public PageFormat getPageFormat( int pageIndex ) throws IndexOutOfBoundsException {
		// Any out-of-range index throws rather than getting a default format, and so does every
		// index when no document is held.
		if ( 0 <= pageIndex && pageIndex < this.getNumberOfPages() ) {
			return new org.apache.pdfbox.printing.PDFPageable( m_doc ).getPageFormat( pageIndex );
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public int getNumberOfPages() {
		if ( m_doc == null ) {
			return 0;
		} else {
			return m_doc.getNumberOfPages();
		}
	}

}
