/*
 * Draws a rectangle outline at fractional coordinates, reports its top-left corner, and writes the
 * box as a DrawRect tag with its children inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawRect extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	public DrawRect(Rectangle2D rec){
		super();
		mRec=rec;
	}

	public void paint(Graphics g) {
		// Draws on a copy of the Graphics and disposes it in finally, so the caller's context is
		// left as it was even if drawing throws.
		Graphics2D g2=(Graphics2D)g.create();
		try{
			g2.draw(new Rectangle2D.Double(mRec.getX(),mRec.getY(),mRec.getWidth(),mRec.getHeight()));
		}finally{
			g2.dispose();
		}
	}

	public Point getPoint() {
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		sb.append("<DrawRect x=\""+mRec.getX()+"\" y=\""+mRec.getY()+"\" width=\""+mRec.getWidth()+"\" height=\""+mRec.getHeight()+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawRect>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        // True only when the whole of mRec fits inside r.
        return r.contains(mRec);
    }
}
