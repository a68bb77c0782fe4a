/*
 * Draws the outline of a rectangle with rounded corners of the given arc width and height, reports
 * its top-left corner, and writes the box and both arcs as a DrawRoundRect tag with its children
 * inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawRoundRect extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	/**
	 * The initial 10 for both arcs is always overwritten by the only constructor.
	 */
	private int arcW=10;
	private int arcH=10;
	public DrawRoundRect(Rectangle2D rec,int arcWidth,int arcHeight){
		super();
		mRec=rec;
		arcW=arcWidth;
		arcH=arcHeight;
	}

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		// The box is truncated to ints before drawing, so x 5.9 and width 30.4 draw at 5 with
		// width 30.
		g2.drawRoundRect((int)mRec.getX(),(int)mRec.getY(),(int)mRec.getWidth(),(int)mRec.getHeight(),arcW,arcH);
	}

	public Point getPoint() {
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		sb.append("<DrawRoundRect x=\""+mRec.getX()+"\" y=\""+mRec.getY()+"\" width=\""+mRec.getWidth()+"\" height=\""+mRec.getHeight()+"\" arcWidth=\""+arcW+"\" arcHeight=\""+arcH+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawRoundRect>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        // True only when the whole box lies inside r.
        return r.contains(mRec);
    }
}
