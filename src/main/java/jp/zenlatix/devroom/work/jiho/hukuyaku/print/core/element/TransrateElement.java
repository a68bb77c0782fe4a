/*
 * Moves a Graphics2D origin by a fixed offset when painted and writes itself as a TransrateElement
 * XML block around its child print objects. Through IFTranslateObject it also reports the offset
 * as an integer Point.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFTranslateObject;

/*****************************************
 * 表示指定オブジェクト.
 ****************************************/
public class TransrateElement extends AbstractGraphicAttribute implements IFTranslateObject {

    /*****************************************
     * 描画位置
     ****************************************/
    private Point2D mPos = null;

    /*****************************************
     * コンストラクタ.
     ****************************************/
    public TransrateElement(double x,double y) {
        mPos = new Point2D.Double(x,y);
    }

    /*****************************************
     * 描画処理.
     ****************************************/
    public void paint(Graphics g) {
        /* 2D変換 */
        Graphics2D g2 = (Graphics2D)g;
        // The shift adds to the current transform, so after translating by (30,20) a drawing at
        // (0,0) lands where (30,20) was. Nothing here restores the previous origin.
        g2.translate(mPos.getX(),mPos.getY());
    }

    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public String getXMLData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<TransrateElement x=\"" + mPos.getX()+
                               "\" y=\""  + mPos.getY() + "\" >\n");
        for ( IFPrintObject obj : getChildObject() ) {
            sb.append(obj.getXMLData());
        }
        sb.append("</TransrateElement>\n");
        return sb.toString();
    }

    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public Point getPoint() {
        // The int casts truncate toward zero, so a stored offset of (12.7,-3.4) is reported as
        // (12,-3). Only the painted translation keeps the fractions.
        return new Point((int)mPos.getX(),
                         (int)mPos.getY());
    }
}
