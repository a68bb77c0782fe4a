/*
 * Prints one in-memory image as a single page stretched to fill the paper. DoPrint and print()
 * pass fixed job settings to the inherited DoPrint, while getPageFormat supplies a borderless page
 * of the inherited portrait size and print(Graphics, PageFormat, int) draws the image into it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class PrintImage extends Print {

    /**
     * May be null, in which case the single page is still reported but left blank.
     */
    private java.awt.image.BufferedImage m_img;

    public PrintImage(java.awt.image.BufferedImage img) {
        m_img = img;
    }

    public boolean DoPrint() throws PrintException {
        return DoPrint("image_print", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
    }

    //一覧画面からの呼び出し
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    //実際の描画です。
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        java.awt.Graphics2D g = (java.awt.Graphics2D) graphics;

        if (m_img != null) {
            //指定された座標位置に画像を描画します。
            //ページの幅と高さに合わせて拡大縮小しています。
            int dw = (int) pageFormat.getWidth();
            int dh = (int) pageFormat.getHeight();

            // Width and height are truncated to whole points and the image is resampled to exactly
            // that size, so its aspect ratio is not kept; for example a 100x50 image on a 600x800
            // page is stretched six times across and sixteen times down.
            g.drawImage(m_img.getScaledInstance(dw, dh, java.awt.Image.SCALE_AREA_AVERAGING), 0, 0, dw, dh, null);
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
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        //プリンタ用紙の余白を設定
        //プリンタ毎に異なるので初期値の0へ
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    //印刷ページ数を取得（常に1）
    @Override
    public int getNumberOfPages() {
        return 1;
    }
}
