/*
 * Stands for one page, given by an index and a size; it draws nothing itself, is never matched by
 * hit tests, and writes a Page tag that wraps its children's XML.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawPage extends AbstractDrawObject {
	private int idx= -1;
	private Dimension mDim=null;
	
	public DrawPage(int idx){
		// A page built with only an index gets the size 563 by 780.
		this(idx,new Dimension(563,780));
	}
	
	public DrawPage(int idx,Dimension dim){
		super();
		this.idx = idx;
		mDim=dim;
	}
	
	public int getPageIndex() {
		return idx;
	}
	
	public Dimension getPageSize() {
		return mDim;
	}

	public void paint(Graphics g) {
		
	}

	public Point getPoint() {
		return new Point(0,0);
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		// Dimension.getWidth returns a double, so a page 563 wide is written as width="563.0".
		sb.append("<Page idx=\""+idx+"\" width=\""+mDim.getWidth()+"\" height=\""+mDim.getHeight()+"\" >\n");
		for(IFPrintObject o:getChildObject()){
			sb.append(o.getXMLData());
		}
		sb.append("</Page>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        // Always false, as is the rectangle test below, so a page is never picked by a point or a
        // rectangle.
        return false;
    }

    public boolean contains(Rectangle r) {
        return false;
    }
}
