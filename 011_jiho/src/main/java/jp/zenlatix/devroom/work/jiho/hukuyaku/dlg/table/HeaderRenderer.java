/*
 * Draws every header cell with one panel built at construction: one line of text from strs[0] when
 * is1 is true, otherwise two lines from strs[0] and strs[1].
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * テーブルヘッダーのレンダラ
 */
public class HeaderRenderer implements TableCellRenderer {
    
    // １段か２段か
    private boolean is1_ = false;
    // ヘッダーの文字列
    private String[] strs_ = null;
    private JPanel panel_ = null;
    
    /**
     * コンストラクタ
     */
    public HeaderRenderer(boolean is1, String[] strs, Color col) {
        // strs needs at least one entry, or two when is1 is false, or the array access throws.
        is1_ = is1;
        strs_ = strs;
        if (is1_)
          panel_ = new PrescriptMedicineTableHeaderPanel(getStrs_()[0], col);
        else
          panel_ = new PrescriptMedicineTableHeaderPanel2(getStrs_()[0], getStrs_()[1], col);
    }

    /**
     * Same as the first constructor, but the grid and background colors are given separately.
     */
    public HeaderRenderer(boolean is1, String[] strs, Color colGrid, Color colBg) {
        is1_ = is1;
        strs_ = strs;
        if (is1_)
          panel_ = new PrescriptMedicineTableHeaderPanel(getStrs_()[0], colGrid, colBg);
        else
          panel_ = new PrescriptMedicineTableHeaderPanel2(getStrs_()[0], getStrs_()[1], colGrid, colBg);
    }

    /**
     * Ignores the value, state and position, so each column using this renderer shows the same
     * fixed panel.
     */
    public Component getTableCellRendererComponent(JTable tbl, Object val, boolean isS, boolean isF, int row, int column) {
        return panel_;
    }
    
    public String[] getStrs_() { return strs_; }
}
