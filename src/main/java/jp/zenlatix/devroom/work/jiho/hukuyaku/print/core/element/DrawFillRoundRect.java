/*
 * Fills a rectangle with rounded corners of the given arc width and height, reports its top-left
 * corner, and writes the box and both arcs as a DrawFillRoundRect tag with its children inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawFillRoundRect extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	/**
	 * The initial 10 for both arcs is always replaced by the only constructor.
	 */
	private int arcW=10;
	private int arcH=10;
	public DrawFillRoundRect(Rectangle2D rec,int arcWidth,int arcHeight){
		super();
		mRec=rec;
		arcW=arcWidth;
		arcH=arcHeight;
	}

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		// Unlike DrawFillRect, the box is truncated to whole numbers before filling: (2.9, 3.9,
		// 20.5, 10.5) fills (2, 3, 20, 10).
		g2.fillRoundRect((int)mRec.getX(),(int)mRec.getY(),(int)mRec.getWidth(),(int)mRec.getHeight(),arcW,arcH);
	}

	public Point getPoint() {
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		// Arc sizes are written as ints next to the double box values.
		sb.append("<DrawFillRoundRect x=\""+mRec.getX()+"\" y=\""+mRec.getY()+"\" width=\""+mRec.getWidth()+"\" height=\""+mRec.getHeight()+"\" arcWidth=\""+arcW+"\" arcHeight=\""+arcH+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawFillRoundRect>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        return r.contains(mRec);
    }
}
