/*
 * An editable combo box whose text field is borderless, opaque white and not editable, so the
 * field only shows the chosen item; used as a renderer it swaps its items for the cell's value on
 * each call and returns itself.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * 選択肢を持つ編集可能なコンボボックス。DefaultCellEditorに渡してセルの入力に使い、
 * 別のインスタンスをレンダラにしてセルの値をコンボボックスの形で表示する。
 */
public class TableCellRendererComboBox extends JComboBox implements TableCellRenderer {

    public TableCellRendererComboBox(Object[] objs) {
        super(objs);
        setEditable(true);
        setBorder(BorderFactory.createEmptyBorder());
        JTextField textEditor = (JTextField) getEditor().getEditorComponent();
        textEditor.setBorder(BorderFactory.createEmptyBorder());
        textEditor.setOpaque(true);
        // setEditable(true) gives the box a text field, but typing into it is blocked here.
        textEditor.setEditable(false);
        textEditor.setBackground(Color.white);
    }

    /**
     * セルの値だけを項目にして表示する（レンダラとして使うインスタンスは選択肢を保たない）
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // A null cell value is shown as an empty item.
        removeAllItems();
        addItem((value == null) ? "" : value.toString());
        return this;
    }
}
