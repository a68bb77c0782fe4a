/*
 * Wraps a BasicStroke that is installed on a Graphics2D when painted, so later lines and outlines
 * use its width. With the four-argument constructor they also use its cap, join and dash pattern.
 * It is written out as a StrokeElement XML block around its child print objects.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

/*****************************************
 * 線オブジェクト.
 ****************************************/
public class StrokeElement extends AbstractGraphicAttribute {

    /*****************************************
     * ストロークオブジェクト
     ****************************************/
    private BasicStroke mStroke = null;

    /*****************************************
     * コンストラクタ
     ****************************************/
    public StrokeElement(float width) {
        mStroke = new BasicStroke(width);
    }
    
    public StrokeElement(float width,int cap,int join,float[] dash) {
        // The miter limit is fixed at 1.0 and the dash phase at 0. A null dash gives a solid line,
        // and BasicStroke rejects a negative width with IllegalArgumentException.
        mStroke = new BasicStroke(width,cap,join,1.0f,dash,0.0f);
    }
    
    /*****************************************
     * 描画処理.
     ****************************************/
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setStroke(mStroke);
    }
    
    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public String getXMLData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<StrokeElement width=\""+mStroke.getLineWidth()+"\" >\n");
        for ( IFPrintObject obj : getChildObject() ) {
            sb.append(obj.getXMLData());
        }
        sb.append("</StrokeElement>\n");
        return sb.toString();
    }
}
