/*
 * Sets the drawing colour on a Graphics and writes that colour as a ColorElement tag, with the
 * children's XML nested inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Color;
import java.awt.Graphics;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class ColorElement extends AbstractGraphicAttribute {
	Color mCol=null;
	
	public ColorElement(Color col){
		super();
		mCol=col;
	}

	public void paint(Graphics g) {
		// Changes the colour of the Graphics passed in, not of a copy, so the change is still in
		// force after this call returns.
		g.setColor(mCol);
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		// Only red, green and blue are written, so the colour's alpha is not recorded.
		sb.append("<ColorElement r=\""+mCol.getRed()+"\" g=\""+mCol.getGreen()+"\" b=\""+mCol.getBlue()+"\" >\n");
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</ColorElement>\n");
		return sb.toString();
	}

}
