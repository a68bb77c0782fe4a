/*
 * Editor kit whose view factory builds the usual views for paragraph, section, component and icon
 * elements. Every other element, text runs included, becomes a label view with zero minimum width,
 * so lines can break at any character.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.wrappedstyle;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * 語の途中でも幅で折り返すStyledEditorKit（区切りのない長い英数字も枠内で折り返す）
 */
public class MyStyledEditorKit extends StyledEditorKit {

    private final ViewFactory factory_ = new ViewFactory() {

        public View create(Element elem) {
            String kind = elem.getName();
            if (AbstractDocument.ParagraphElementName.equals(kind)) {
                return new ParagraphView(elem);
            } else if (AbstractDocument.SectionElementName.equals(kind)) {
                return new BoxView(elem, View.Y_AXIS);
            } else if (StyleConstants.ComponentElementName.equals(kind)) {
                return new ComponentView(elem);
            } else if (StyleConstants.IconElementName.equals(kind)) {
                return new IconView(elem);
            }
            // Any element name not matched above ends up here, including the content elements that
            // hold text.
            return new WrapLabelView(elem);
        }
    };

    @Override
    public ViewFactory getViewFactory() {
        return factory_;
    }

    //最小幅を0にして、どの文字の位置でも改行できるようにする
    private static class WrapLabelView extends LabelView {

        WrapLabelView(Element elem) {
            super(elem);
        }

        @Override
        public float getMinimumSpan(int axis) {
            // A zero horizontal minimum lets the paragraph break this view anywhere. The vertical
            // minimum is left as LabelView computes it.
            return axis == View.X_AXIS ? 0 : super.getMinimumSpan(axis);
        }
    }
}
