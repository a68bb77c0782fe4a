/*
 * Shows the adopted medicines, those returned by SearchSeihin.getSeihinListIssaiyouTrue(), in a
 * table. The table and its row filling are shared with SearchMadicineIFrame. list_ and the table
 * rows are kept in the same order, because the double-click handler uses the selected row index to
 * pick the bean from list_. reCreateTable re-queries the database and refills the table in place.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 採用薬剤の一覧画面。薬剤の削除後にreCreateTableで作り直される。
 */
public class MedicineListIFrame extends UseMenuIFrameAdapter {

    /**
     * Beans in the same order as the table rows; it is replaced on every reCreateTable call.
     */
    private List<SeihinBean> list_;
    private JTable jTable1;

    public MedicineListIFrame() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineListIFrame.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        setClosable(true);
        jTable1 = SearchMadicineIFrame.createTable(resourceMap);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // getSelectedRow returns -1 when nothing is selected, and the check below skips
                // that case.
                int row = jTable1.getSelectedRow();
                if (evt.getClickCount() == 2 && row >= 0) {
                    SearchMadicineIFrame.showMedicineInfo(MedicineListIFrame.this, list_.get(row), false, false, false);
                }
            }
        });
        JScrollPane sp = new JScrollPane(jTable1);
        sp.setPreferredSize(new java.awt.Dimension(760, 420));
        getContentPane().add(sp, BorderLayout.CENTER);
        // Fills the table before pack so the frame is sized with its data already loaded.
        reCreateTable();
        pack();
    }

    /** 採用薬剤を読み直して一覧を作り直す */
    public void reCreateTable() {
        // The list is replaced before the table is refilled, so row indexes and list_ always match
        // after this method returns.
        list_ = SearchSeihin.getSeihinListIssaiyouTrue();
        SearchMadicineIFrame.setTableData(jTable1, list_);
    }
}
