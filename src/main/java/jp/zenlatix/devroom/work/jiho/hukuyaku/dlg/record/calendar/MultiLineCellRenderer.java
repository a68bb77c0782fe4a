/*
 * Renders each table cell as a wrapping text area, reusing one component for every cell and
 * resetting font, text and colours on each call so nothing carries over from the previous cell.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * 改行・折り返しのある文字を複数行で表示するセルレンダラ（奇数行は薄い灰色の縞）
 */
public class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {

    public MultiLineCellRenderer() {
        setLineWrap(true);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setFont(table.getFont());
        setText((value == null) ? "" : value.toString());
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        } else {
            // Odd rows (1, 3, ...) get a fixed light grey, and even rows keep the table
            // background.
            setBackground(row % 2 > 0 ? new Color(224, 224, 224) : table.getBackground());
            setForeground(table.getForeground());
        }
        return this;
    }
}
