/*
 * Shows prescription items as a read-only, single-selection Swing table with one row per
 * HukuyakuSub and no photos. setHukuyakuSubList keeps the list and rebuilds the rows in list
 * order. getHukuyakuSub maps the selected row back to the list by position. The other overridden
 * layout methods are empty or return fixed values, so this layout holds no per-item editing state.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;

/**
 * テーブル 写真なし表示用
 */
public class TableLayoutNoPic extends AbstractMedicineLayoutTablePanel {

    /**
     * Column order here must match the value order in addRow and the widths array in the
     * constructor.
     */
    private static final String[] COLUMNS = {"No", "薬剤名", "記号", "用法", "日数", "薬の作用", "注意"};

    private final JTable jTable1;
    /**
     * Row i of the table model is always built from element i of this list, which lets a selected
     * row index be used as a list index.
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();

    public TableLayoutNoPic() {
        setName("Form");
        setLayout(new BorderLayout());
        // Overriding isCellEditable makes every cell read-only, so the table model only changes
        // through setHukuyakuSubList.
        jTable1 = new JTable(new DefaultTableModel(COLUMNS, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        jTable1.setName("jTable1");
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Seven widths, one per entry in COLUMNS; a longer array would make getColumn throw.
        int[] widths = {30, 220, 90, 160, 40, 220, 220};
        for (int i = 0; i < widths.length; i++) {
            jTable1.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
        JScrollPane jScrollPane1 = new JScrollPane(jTable1);
        jScrollPane1.setName("jScrollPane1");
        add(jScrollPane1, BorderLayout.CENTER);
    }

    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> list) {
        // A null argument becomes an empty list, so later size and get calls never see null. A
        // non-null list is kept as the same reference rather than copied.
        subList_ = list == null ? new ArrayList<HukuyakuSub>() : list;
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Drops all old rows before re-adding, so repeated calls never append duplicates.
        model.setRowCount(0);
        for (HukuyakuSub sub : subList_) {
            String youhou = HukuyakuUtil.objToString(sub.getYouhoutext());
            // When the usage text is empty, the "その他" text fills the usage column instead, e.g. a
            // blank usage with sonota "頓服" shows "頓服".
            if (youhou.length() == 0) {
                youhou = HukuyakuUtil.objToString(sub.getSonota());
            }
            model.addRow(new Object[]{sub.getNoNum(), sub.getYakuzaiName(), sub.getShikibetsukigou(),
                youhou, sub.getTyouzainissuu(), sub.getSayou(), sub.getTyuui()});
        }
    }

    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        return subList_;
    }

    public int getSelectedRow() {
        return jTable1.getSelectedRow();
    }

    @Override
    public HukuyakuSub getHukuyakuSub() {
        int idx = jTable1.getSelectedRow();
        // No row sorter is installed, so the view index equals the list index; no selection (-1)
        // or an out-of-range index returns null.
        return idx >= 0 && idx < subList_.size() ? subList_.get(idx) : null;
    }

    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
    }

    @Override
    public boolean isContainFocus() {
        return false;
    }

    @Override
    public void setUsage(UsageBean bean) {
    }

    @Override
    public void focusAction(boolean flag) {
    }

    @Override
    public void setSeihin(SeihinBean clsSeihin) {
    }

    @Override
    public void setDaitai(SeihinBean clsSeihin) {
    }

    @Override
    public String getYakuzaiName() {
        return "";
    }

    @Override
    public boolean isChange() {
        return false;
    }
}
