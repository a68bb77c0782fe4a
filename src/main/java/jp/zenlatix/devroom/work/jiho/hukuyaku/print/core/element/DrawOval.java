/*
 * Draws the outline of the ellipse that fits inside a rectangle, reports the rectangle's top-left
 * corner, and writes the box as a DrawOval tag with its children inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawOval extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	public DrawOval(Rectangle2D rec){
		super();
		mRec=rec;
	}

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		g2.draw(new Ellipse2D.Double(mRec.getX(),mRec.getY(),mRec.getWidth(),mRec.getHeight()));
	}

	public Point getPoint() {
		// Fractional corners are truncated toward zero, so (4.8, 7.2) becomes (4, 7).
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		sb.append("<DrawOval x=\""+mRec.getX()+"\" y=\""+mRec.getY()+"\" width=\""+mRec.getWidth()+"\" height=\""+mRec.getHeight()+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawOval>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        // Hit-testing uses the bounding box, so points in its corners outside the drawn ellipse
        // still match.
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        return r.contains(mRec);
    }
}
