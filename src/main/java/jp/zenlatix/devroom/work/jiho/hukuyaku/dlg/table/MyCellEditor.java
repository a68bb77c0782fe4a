/*
 * Shows and edits table cells as text in small monospaced JTextPanes, serving as both the renderer
 * and the editor. When editing starts, the editor pane is filled with the cell value, and its text
 * becomes the value handed back to the table. Stopping and cancelling only notify listeners.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * テーブルセルエディタ
 */
public class MyCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

    private JTextPane textPane_;

    private JTextPane rendererPane_;

    public MyCellEditor() {
        super();
        // The editor and the renderer each use their own text pane, so rendering other cells
        // does not replace the text being edited.
        textPane_ = new JTextPane();
        rendererPane_ = new JTextPane();
        // Unless HukuyakuUtil.isMac() is true, negative line spacing packs lines closer. Both
        // panes get the same attributes so that a cell looks alike when shown and when edited.
        if (!HukuyakuUtil.isMac()) {
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setLineSpacing(attr, -0.3f);
            textPane_.setParagraphAttributes(attr, true);
            rendererPane_.setParagraphAttributes(attr, true);
        }
        textPane_.setFont(Font.decode("Monospaced").deriveFont(Font.PLAIN, 10));
        textPane_.setMargin(new Insets(0, 2, 0, 2));
        rendererPane_.setFont(Font.decode("Monospaced").deriveFont(Font.PLAIN, 10));
        rendererPane_.setMargin(new Insets(0, 2, 0, 2));
    }

    /**
     * Exposes the editor pane, not the renderer pane, so callers reach the text being edited.
     */
    public JTextPane getTextArea() {
        return textPane_;
    }

    public Object getCellEditorValue() {
        return textPane_.getText();
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        // Accepts every edit without checks, so the pane's text always reaches the table through
        // getCellEditorValue.
        fireEditingStopped();
        return true;
    }

    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value shows as empty text.
        rendererPane_.setText((value != null) ? value.toString() : "");
        rendererPane_.setCaretPosition(rendererPane_.getText().length()); // 最後をみるようにセット
        return rendererPane_;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Refills the pane on each edit, so text left over from the previous cell is replaced.
        textPane_.setText((value != null) ? value.toString() : "");
        textPane_.setCaretPosition(textPane_.getText().length()); // 最後をみるようにセット
        return textPane_;
    }
}
