/*
 * Lays out a grid of x columns by y rows of w-by-h cells starting at mPos and draws its lines.
 * addString adds a DrawRectString child for each text cell.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class DrawSpreadRect extends AbstractDrawObject {
	private Point mPos=null;
	private int w=0;
	private int h=0;
	private int x=0;
	private int y=0;
	public DrawSpreadRect(Point pos,int w,int h,int x,int y){
		super();
		mPos=pos;
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
	}

	public Point getPoint() {
		return mPos;
	}

    public void addString(String[][] text) {
		// Row i maps to vertical offset h*i and column j to w*j, and rows may differ in length.
		// With w=50 and h=15, text[1][2] gets the box (100, 15, 50, 15), measured from (0,0)
		// rather than from mPos.
		for(int i=0;i<text.length;i++){
			for(int j=0;j<text[i].length;j++){
				Rectangle2D rec=new Rectangle2D.Double(w*j,h*i,w,h);
				DrawRectString obj= new DrawRectString(rec, text[i][j]);
                addChildObject(obj);
			}
		}
    }

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g.create();
		// Draws x+1 vertical lines, one per column edge: with mPos (10,20), w=50, h=15, x=3 and
		// y=2 they fall at 10, 60, 110 and 160, each running from 20 to 50.
		for(int i=0;i<=x;i++){
			g2.drawLine((int)mPos.getX()+w*i,(int)mPos.getY(),(int)mPos.getX()+w*i,(int)mPos.getY()+h*y);
		}
		// Draws y+1 horizontal lines; in the same example they fall at 20, 35 and 50, each running
		// from 10 to 160.
		for(int i=0;i<=y;i++){
			g2.drawLine((int)mPos.getX(),(int)mPos.getY()+h*i,(int)mPos.getX()+w*x,(int)mPos.getY()+h*i);
		}
		g2.dispose();
	}

    public String getXMLData() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public boolean contains(Point p) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public boolean contains(Rectangle r) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

}
