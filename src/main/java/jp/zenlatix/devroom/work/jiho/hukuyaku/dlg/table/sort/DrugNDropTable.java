/*
 * Table whose rows the user reorders by dragging. A press records the row under the pointer. Each
 * drag step over a different row moves that single row there in a DefaultTableModel and moves the
 * selection with it. Release ends the drag.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;

/**
 * 行をマウスでドラッグして並べ替えられるテーブル（DefaultTableModel.moveRowで一行ずつ動かす）
 */
public class DrugNDropTable extends FixWidthJTable {

    //ドラッグ中の行
    private int dragRow_ = -1;

    public DrugNDropTable() {
        MouseAdapter ma = new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                dragRow_ = rowAtPoint(e.getPoint());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                int to = rowAtPoint(e.getPoint());
                // Ignores presses outside any row, drags outside rows or onto the same row, and
                // models that can't move rows.
                if (dragRow_ < 0 || to < 0 || to == dragRow_ || !(getModel() instanceof DefaultTableModel)) {
                    return;
                }
                if (isEditing()) {
                    // Discards an active edit so its editor isn't left over a row that has just
                    // moved.
                    getCellEditor().cancelCellEditing();
                }
                ((DefaultTableModel) getModel()).moveRow(dragRow_, dragRow_, to);
                getSelectionModel().setSelectionInterval(to, to);
                // Tracking the new position moves a row step by step. Dragging row 2 down over 3
                // and then 4 does moves 2→3 and then 3→4.
                dragRow_ = to;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                dragRow_ = -1;
            }
        };
        addMouseListener(ma);
        addMouseMotionListener(ma);
    }
}
