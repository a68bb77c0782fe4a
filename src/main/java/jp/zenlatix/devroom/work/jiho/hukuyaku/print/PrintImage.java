/*
 * Prints one BufferedImage as a single page stretched over the whole sheet. print() runs the
 * inherited DoPrint with fixed job settings. print(Graphics, ...) is the Printable callback that
 * draws the page, getPageFormat supplies a zero-margin portrait paper, and getNumberOfPages limits
 * the job to one page.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class PrintImage extends Print {
	private BufferedImage m_img;

	public PrintImage( BufferedImage img ) {
		m_img = img;
	}

	public boolean DoPrint() throws PrintException {
		return DoPrint( "image_print", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2 );
	}

	@Override
	public void print() throws PrintException {
		this.DoPrint();
	}

	public int print( Graphics graphics, PageFormat pageFormat, int pageIndex )
			throws PrinterException {
		Graphics2D g = (Graphics2D)graphics;

		if ( m_img != null ) {
			// Sizes are truncated to whole units, so 595.3 becomes 595; the image is stretched to
			// exactly this size, so its aspect ratio is not kept.
			int dw = (int)pageFormat.getWidth();
			int dh = (int)pageFormat.getHeight();

			g.drawImage( m_img.getScaledInstance( dw, dh, Image.SCALE_AREA_AVERAGING ), 0, 0, dw, dh, null );
		}

		// With one page, only index 0 reports PAGE_EXISTS.
		if ( pageIndex < this.getNumberOfPages() ) {
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}
	}

	public PageFormat getPageFormat( int pageIndex ) throws IndexOutOfBoundsException {
		PageFormat	pageFormat	= new PageFormat();
		Paper		pager		= new Paper();

		pager.setSize( (float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1] );
		// The imageable area is the full sheet, so drawing at 0,0 reaches the paper edge.
		pager.setImageableArea( 0, 0, (int)pager.getWidth(), (int)pager.getHeight() );
		pageFormat.setPaper( pager );

		return pageFormat;
	}

	@Override
	public int getNumberOfPages() {
		return 1;
	}

}
