/*
 * Keeps column widths fixed by storing each column's preferred width, indexed by model column, and
 * applying the stored widths again on every layout. Until registColumnWidth has been called, the
 * table lays out like a plain JTable. A column the user drags in the header is laid out normally,
 * and all widths are then recorded again.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * 列幅を固定するJTable。
 * registColumnWidthで記憶した列幅を、テーブルの大きさが変わっても保つ。
 * ユーザーがヘッダで列幅を変えたときは、その幅を記憶し直す。
 */
public class FixWidthJTable extends JTable {

    //記憶した列幅
    protected List<Integer> widthList = new ArrayList<Integer>();

    public FixWidthJTable() {
        super();
    }

    public FixWidthJTable(TableModel model) {
        super(model);
    }

    /**
     * 現在の列幅（推奨幅）を記憶する
     */
    public void registColumnWidth() {
        widthList.clear();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn col = getColumnModel().getColumn(i);
            // The list is indexed by model index, so a width follows its column when columns are
            // reordered; model indices with no visible column stay null, e.g. view columns with
            // model indices 2 and 0 give [w0, null, w2].
            while (widthList.size() <= col.getModelIndex()) {
                widthList.add(null);
            }
            widthList.set(col.getModelIndex(), col.getPreferredWidth());
        }
    }

    /**
     * 記憶した幅に戻す
     *
     * @param columnIndex
     */
    public void fitWidth(int columnIndex) {
        // columnIndex is a view index; this check and the null check below skip columns that have
        // no stored width.
        if (columnIndex >= widthList.size()) {
            return;
        }
        TableColumn tc = getColumnModel().getColumn(columnIndex);
        int modelIndex = tc.getModelIndex();
        if (modelIndex >= widthList.size() || widthList.get(modelIndex) == null) {
            return;
        }
        tc.setPreferredWidth(widthList.get(modelIndex));
        // setWidth applies the width at once instead of leaving it to a later resize.
        tc.setWidth(tc.getPreferredWidth());
    }

    @Override
    public void doLayout() {
        if (widthList.isEmpty()) {
            super.doLayout();
        } else if (getTableHeader() != null && getTableHeader().getResizingColumn() != null) {
            super.doLayout();
            registColumnWidth();
        } else {
            for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
                fitWidth(i);
            }
        }
    }

    /**
     * 記憶した列幅が表示域に収まらないときは横スクロールさせる
     */
    @Override
    public boolean getScrollableTracksViewportWidth() {
        if (widthList.isEmpty() || !(getParent() instanceof JViewport)) {
            return super.getScrollableTracksViewportWidth();
        }
        // Returns false when the stored widths are wider than the viewport, e.g. 600 px of columns
        // in a 400 px viewport, so the table scrolls sideways instead of shrinking its columns.
        return super.getScrollableTracksViewportWidth() && getPreferredSize().width <= getParent().getWidth();
    }
}
