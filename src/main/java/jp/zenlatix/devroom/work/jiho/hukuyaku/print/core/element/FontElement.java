/*
 * Holds one AWT font and, when painted, makes it the current font of the given Graphics, so text
 * drawn later through that context uses it. It also writes itself as a FontElement XML block with
 * the font's name, style and point size, with the XML of its child print objects nested inside.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Font;
import java.awt.Graphics;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

/*****************************************
 * 表示指定オブジェクト.
 ****************************************/
public class FontElement extends AbstractGraphicAttribute {

    /*****************************************
     * フォントオブジェクト
     ****************************************/
    private Font mFont = null;

    /*****************************************
     * コンストラクタ
     ****************************************/
    public FontElement(Font font) {
        mFont = font;
    }
    
    
    
    /*****************************************
     * 描画処理.
     ****************************************/
    public void paint(Graphics g) {
        // Only the context's state changes here; nothing is drawn.
        g.setFont(mFont);
    }
    
    /*****************************************
     * {@inheritDoc}
     ****************************************/
    @Override
    public String getXMLData() {
        StringBuilder sb = new StringBuilder();
        // Style is written as the Font integer, for example 3 for bold plus italic.
        sb.append("<FontElement name=\""+mFont.getFontName()+
                          "\" style=\""+mFont.getStyle() +
                            "\" size=\"" + mFont.getSize()+"\" >\n");
        for ( IFPrintObject obj : getChildObject() ) {
            sb.append(obj.getXMLData());
        }
        sb.append("</FontElement>\n");
        return sb.toString();
    }
}
