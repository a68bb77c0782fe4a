/*
 * Joins several Print objects into one document whose pages follow one another in list order.
 * Every page lookup walks the list, subtracting each child's page count until the index falls
 * inside a child, then delegates using that local index. Printing, preview images, page formats
 * and Printables are all routed this way, and the total page count is the sum over the children.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

/**
 * 配列として保持する複数の印刷処理をまとめて印刷・プレビューする印刷クラス
 *
 */
public class PrintableArray extends Print {

    /**
     * 印刷処理を保持するコレクション
     */
    private List<Print> m_pList = new ArrayList<Print>(0);

    /**
     * イメージ保持用(未使用)
     */
    private BufferedImage m_img = null;


    /**
     * 印刷処理を保持するコレクションを置き換える。
     * @param bpList 新しく設定する印刷処理のリスト
     */
    public void print(List<Print> bpList) {
        // The list is stored as given, not copied, so addPrint and any later changes by the caller
        // act on the same list.
        m_pList = bpList;
    }

    /**
     * 印刷処理を保持するコレクションに値を追加する。
     * @param print 新しく追加する印刷処理
     */
    public void addPrint(Print print) {
        m_pList.add(print);
    }

    /**
     * A4縦の用紙で印刷・プレビューを行う。
     * @throws PrintException 印刷中に問題が発生した場合
     */
    public boolean DoPrint() throws PrintException {
      // Calls the inherited DoPrint with A4 paper in portrait orientation; the other values are
      // passed to the base class as given.
      return DoPrint("PrintableArray", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 3);
    }

    /**
     * ページ番号に該当する印刷オブジェクトで印刷する。
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException
    {
      // ip counts the pages of earlier children; e.g. with children of 2 and 3 pages and pageIndex
      // 3, the test 2 > 3 fails so ip becomes 2, then 3 > 1 holds and the second child prints its
      // page 1; a child with no pages is passed over.
      int ip = 0;
      for ( int i = 0 ; i < m_pList.size() ; i++ ) {
        Print p = m_pList.get(i);
        int i_max = p.getNumberOfPages();
        if ( i_max > pageIndex-ip ) {
          // 該当する印刷オブジェクトで印刷
          p.print( graphics,pageFormat,pageIndex-ip );
          break;
        } else {
          ip = ip + i_max;
        }
      }
      // The result comes from the total page count, not from the child's return value.
      return (pageIndex < getNumberOfPages()) ? PAGE_EXISTS: NO_SUCH_PAGE;
    }

    /**
     * コレクションに登録されている印刷オブジェクトが持つ印刷物の合計ページ数を返す。
     * @return 合計ページ数
     */
    @Override
    public int getNumberOfPages() {
        int pageMax = 0;
        for (int i=0; i<m_pList.size(); i++) {
            Print prt = m_pList.get(i);
            pageMax = pageMax + prt.getNumberOfPages();
        }
        return pageMax;
    }

    @Override
    public void print() throws PrintException {
      // Prints the whole combined sequence on A4 portrait through DoPrint().
      DoPrint();
    }

    @Override
    public BufferedImage getPrevImage(int pageIndex) {
      // Uses the same offset walk as print; an index at or past the total, or an empty list, ends
      // the loop and throws IndexOutOfBoundsException.
      int ip = 0;
      getNumberOfPages();
      for ( int i = 0 ; i < m_pList.size() ; i++ ) {
        Print p = m_pList.get(i);
        int p_max = p.getNumberOfPages();
        if ( p_max > pageIndex-ip ) {
          // 該当する印刷オブジェクトから取得
          return p.getPrevImage( pageIndex-ip );
        } else {
          ip = ip + p_max;
        }
      }
      throw new IndexOutOfBoundsException();
    }

    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
    {
      // Returns the format of the child that owns the page, using the same offset walk and the
      // same exception past the end.
      int ip = 0;
      for ( int i = 0 ; i < m_pList.size() ; i++ ) {
        Print p = m_pList.get(i);
        int i_max = p.getNumberOfPages();
        if ( i_max > pageIndex-ip ) {
          // 該当する印刷オブジェクトから取得
          return p.getPageFormat( pageIndex-ip );
        } else {
          ip = ip + i_max;
        }
      }
      throw new IndexOutOfBoundsException();
    }

    @Override
    public Printable getPrintable(int pageIndex)
    {
      // Returns the owning child's Printable for its local page index; an index beyond all pages
      // throws.
      int ip = 0;
      for ( int i = 0 ; i < m_pList.size() ; i++ ) {
        Print p = m_pList.get(i);
        int i_max = p.getNumberOfPages();
        if ( i_max > pageIndex-ip ) {
          // 該当する印刷オブジェクトから取得
          return p.getPrintable( pageIndex-ip );
        } else {
          ip = ip + i_max;
        }
      }
      throw new IndexOutOfBoundsException();
    }}
