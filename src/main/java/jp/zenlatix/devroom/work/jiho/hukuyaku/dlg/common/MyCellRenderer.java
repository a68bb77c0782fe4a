/*
 * Renders combo box entries with a single JLabel that is reused for every cell. The base font size
 * is recorded once at construction. The closed box's own display (index below 0) uses that size
 * and is transparent, while popup rows are scaled by DlgUtil.getMagnification() and painted
 * opaque. Selected entries get white text on blue.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * コンボボックス表示用のレンダラ
 */
public class MyCellRenderer extends JLabel implements ListCellRenderer {

    int fontSize = -1;

    /**
     * コンストラクタ
     */
    public MyCellRenderer() {
        this.fontSize = getFont().getSize();
        setBackground(new JPanel().getBackground());
    }

    /**
     * value's toString() is displayed; a null value is shown as empty text.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // 値の文字列を表示 (index<0は選択項目を表す)
        setText(value == null ? "" : value.toString());


        Font font = getFont();
        if (index < 0) {
            //  選択枠内
            setFont(new Font(font.getName(), font.getStyle(), fontSize));
            setOpaque(false);
        } else {
            // The cast truncates: a base size of 12 with a factor of 1.3 gives 15.6, drawn at 15.
            setFont(new Font(font.getName(), font.getStyle(), (int) (fontSize * DlgUtil.getMagnification())));
            setOpaque(true);

        }

        // The background colour only paints when the label is opaque, so in the closed display it
        // is not drawn.
        setBackground(isSelected ? new Color(4, 110, 228) : Color.WHITE);
        setForeground(isSelected ? Color.WHITE : Color.BLACK);

        return this;
    }
}
