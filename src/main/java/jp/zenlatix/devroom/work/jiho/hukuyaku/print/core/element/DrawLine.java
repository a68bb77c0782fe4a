/*
 * Draws a straight line between two points and writes both ends as a DrawLine tag with its
 * children inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawLine extends AbstractDrawObject {
	private Point mP_start=null;
	private Point mP_end=null;
	public DrawLine(Point start,Point end){
		super();
		mP_start=start;
		mP_end=end;
	}

	public void paint(Graphics g) {
		g.drawLine(mP_start.x,mP_start.y,mP_end.x,mP_end.y);
	}

	public Point getPoint() {
		// Returns the stored start Point itself, so changing the returned object also moves the
		// line's start.
		return mP_start;
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		sb.append("<DrawLine start_x=\""+mP_start.getX()+"\" start_y=\""+mP_start.getY()+"\" end_x=\""+mP_end.getX()+"\" end_y=\""+mP_end.getY()+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawLine>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        // A single point never counts as hitting a line.
        return false;
    }

    public boolean contains(Rectangle r) {
        // Both ends inside r is enough, since a straight segment between two points of a rectangle
        // stays inside it.
        return r.contains(mP_start) && r.contains(mP_end);
    }
}
