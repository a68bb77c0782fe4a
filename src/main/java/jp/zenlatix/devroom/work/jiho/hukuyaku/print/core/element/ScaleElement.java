/*
 * Multiplies a Graphics2D transform by horizontal and vertical factors when painted. It also
 * writes itself as a ScaleElement XML block with its child print objects nested inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

/*****************************************
 * 表示指定オブジェクト.
 ****************************************/
public class ScaleElement extends AbstractGraphicAttribute {

    /*****************************************
     * 拡大率
     ****************************************/
    private double mX = 0.0;
    private double mY = 0.0;

    /*****************************************
     * コンストラクタ.
     ****************************************/
    public ScaleElement(double mx,double my) {
        mX = mx;
        mY =my;
    }

    /*****************************************
     * 描画処理.
     ****************************************/
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Scales about the current origin and adds to the existing transform. With mx=2.0 and
        // my=0.5, a later point (10,10) is drawn at (20,5), and a factor of 0 collapses that axis.
        g2.scale(mX,mY);
    }
    
    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public String getXMLData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<ScaleElement mx=\""+mX+"\" my=\""+mY+"\" >\n");
        for ( IFPrintObject obj : getChildObject() ) {
            sb.append(obj.getXMLData());
        }
        sb.append("</ScaleElement>\n");
        return sb.toString();
    }
}
