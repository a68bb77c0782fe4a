/*
 * Applies a rotation about a fixed centre to a Graphics2D when painted. It also writes itself as a
 * RotationElement XML block holding the centre and angle, with its child print objects nested
 * inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

/*****************************************
 * 回転オブジェクト.
 ****************************************/
public class RotationElement extends AbstractGraphicAttribute {

    /*****************************************
     * 回転の中心座標
     ****************************************/
    private Point2D mPos = null;

    /*****************************************
     * 回転角度
     ****************************************/
    private double  mRad = 0.0;
    
    
    
    /*****************************************
     * コンストラクタ.
     ****************************************/
    public RotationElement(double x,double y,double rad) {
        mPos = new Point2D.Double(x,y);
        mRad = rad;
    }
    
    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public void paint(Graphics g) {
        /* 2D変換 */
        Graphics2D g2 = (Graphics2D)g;
        // Rotates the current transform by mRad radians around (x,y), where a positive angle turns
        // +x toward +y, which is clockwise on screen. For example, with centre (100,50) and an
        // angle of pi/2, a later point at (110,50) lands at (100,60). The rotation adds to any
        // transform already on the context and is not undone here.
        g2.rotate(mRad,mPos.getX(),mPos.getY());
    }
    
    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public String getXMLData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<RotationElement x=\""+mPos.getX() +
                             "\" y=\""  +mPos.getY() +
                           "\" rad=\"" + mRad + "\" >\n");
        for ( IFPrintObject obj : getChildObject() ) {
            sb.append(obj.getXMLData());
        }
        sb.append("</RotationElement>\n");
        return sb.toString();
    }
}
