/*
 * Fills a rectangle at fractional coordinates, reports its top-left corner, and writes itself as a
 * DrawFillRect tag with its children inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawFillRect extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	public DrawFillRect(Rectangle2D rec){
		super();
		mRec=rec;
	}

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		// A new Rectangle2D.Double is filled, so the coordinates of mRec are used as doubles
		// without rounding.
		g2.fill(new Rectangle2D.Double(mRec.getX(),mRec.getY(),mRec.getWidth(),mRec.getHeight()));
	}

	public Point getPoint() {
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		// Coordinates are written as doubles, so a width of 40 appears as width="40.0".
		sb.append("<DrawFillRect x=\""+mRec.getX()+"\" y=\""+mRec.getY()+"\" width=\""+mRec.getWidth()+"\" height=\""+mRec.getHeight()+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawFillRect>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        // True only when mRec lies entirely inside r.
        return r.contains(mRec);
    }
}
