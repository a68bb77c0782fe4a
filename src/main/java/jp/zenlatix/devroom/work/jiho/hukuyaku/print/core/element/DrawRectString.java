/*
 * Draws text wrapped inside a rectangle under horizontal and vertical alignment codes, leaving the
 * layout to PrintUtil2. A backslash followed by n in the input becomes a real line break, and
 * getXMLData turns line breaks back into that pair before escaping, so the text attribute can be
 * fed to the constructor again.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

public class DrawRectString extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	private String mStr="";
	/**
	 * These defaults are what PrintUtil2.drawStringWRCPlusAlign receives when setAlign or
	 * setVAlign is not called.
	 */
	private int m_align=1;
	private int m_valign=0;
	
	public DrawRectString(Rectangle2D rec,String str){
		super();
		mRec=rec;
		// The regex matches a real backslash followed by the letter n, so that two-character pair
		// becomes a line break; str must not be null.
		mStr=str.replaceAll("\\\\n","\n");
	}
	
	public void setAlign(int align){
		m_align=align;
	}
	
	public void setVAlign(int valign){
		m_valign=valign;
	}

	public Point getPoint() {
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public void paint(Graphics g) {
		// Works on a copy of the Graphics, disposed afterwards, so any state changed while drawing
		// stays off the caller's Graphics.
		Graphics2D g2=(Graphics2D)g.create();
		PrintUtil2.drawStringWRCPlusAlign(g2,mStr,(int)mRec.getX(),(int)mRec.getY(),(int)mRec.getWidth(),(int)mRec.getHeight(),m_align,m_valign,false);
		g2.dispose();
	}

	public String getXMLData() {
		StringBuilder sb=new StringBuilder();
		// Line breaks become a backslash and n before escaping, so the attribute value stays on
		// one line.
		sb.append(new StringBuilder().append("<DrawRectString ").append("x=\"").append(mRec.getX()).append("\" ").append("y=\"").append(mRec.getY()).append("\" ").append("width=\"").append(mRec.getWidth()).append("\" ").append("height=\"").append(mRec.getHeight()).append("\" ").append("text=\"").append(escapeXml(mStr.replaceAll("\n", "\\\\n"))).append("\" ").append("align=\"").append(m_align).append("\" ").append("valign=\"").append(m_valign).append("\" ").append(">\n").toString());
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawRectString>\n");
		return sb.toString();
	}

	private static String escapeXml(String s){
		// & is replaced first; replacing it last would turn the & of &lt; and &quot; into &amp;lt;
		// and &amp;quot;.
		return s.replace("&","&amp;").replace("<","&lt;").replace("\"","&quot;");
	}

    public boolean contains(Point p) {
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        return r.contains(mRec);
    }
}
