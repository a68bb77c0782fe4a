/*
 * Fills the ellipse that fits inside a rectangle, reports the rectangle's top-left corner as its
 * position, and writes itself as a DrawFillOval tag with its children inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawFillOval extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	public DrawFillOval(Rectangle2D rec){
		super();
		mRec=rec;
	}

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		// Keeps the rectangle's fractional coordinates; only getPoint truncates them.
		g2.fill(new Ellipse2D.Double(mRec.getX(),mRec.getY(),mRec.getWidth(),mRec.getHeight()));
	}

	public Point getPoint() {
		// Casting truncates toward zero, so x 10.7 and y -1.5 give the point (10, -1).
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		sb.append("<DrawFillOval x=\""+mRec.getX()+"\" y=\""+mRec.getY()+"\" width=\""+mRec.getWidth()+"\" height=\""+mRec.getHeight()+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawFillOval>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        // Tests the bounding rectangle, not the ellipse: with mRec (0,0,10,10) the corner (0,0)
        // counts as inside even though the filled ellipse does not cover it.
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        // True only when the whole bounding rectangle lies in r; mRec (90,90,20,20) tested against
        // r (0,0,100,100) gives false.
        return r.contains(mRec);
    }
}
