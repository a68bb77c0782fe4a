/*
 * Container that draws nothing, sits at (0,0), is never matched by hit tests, and writes a
 * Contents tag holding its children's XML.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawPrintContents extends AbstractDrawObject {

	public void paint(Graphics g) {
	}

	public Point getPoint() {
		return new Point(0,0);
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		sb.append("<Contents>\n");
		// Children are written in the order getChildObject returns them.
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</Contents>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        return false;
    }

    public boolean contains(Rectangle r) {
        return false;
    }
}
