/*
 * Shows one shared internal frame where the user enters a keyword, searches products by name or by
 * price code, and opens the chosen row in MedicineInfoIFrame. Search results are kept in result_
 * and copied row by row into the table, so a selected table row indexes result_ directly.
 * getInstanceWithNoClear creates the shared instance on first use, getInstance resets it, and
 * ending the frame drops it so that the next call builds a new one. The canDaitai_ and canSyohou_
 * flags set by getInstance decide whether the info frame opens for choosing and where the end
 * button returns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 薬剤検索画面。薬剤名（読み・一般名・略称）または薬価コードで薬剤を探し、薬剤情報画面を開く。
 * 先頭に「@」を付けると部分一致で検索する。
 */
public class SearchMadicineIFrame extends UseMenuIFrameAdapter {

    /**
     * Shared instance, which is null until first requested and again after endButActionPerformed
     * runs.
     */
    private static SearchMadicineIFrame own_ = null;
    /** 代替薬として選べる画面から開かれたときtrue */
    private boolean canDaitai_ = false;
    /** 処方薬として選べる画面から開かれたときtrue */
    private boolean canSyohou_ = false;
    /**
     * Passed on to the info frame when it opens, and set only through setFukSys.
     */
    private boolean isFukSys_ = false;
    /**
     * Kept in the same order as the table rows, because infoButActionPerformed maps a selected row
     * back to its bean by index.
     */
    private List<SeihinBean> result_ = new ArrayList<SeihinBean>();

    private SearchMadicineIFrame() {
        initComponents();
    }

    public static SearchMadicineIFrame getInstance() {
        return getInstance(false, false);
    }

    /**
     * Reuses the shared frame but empties its results and then overwrites both flags, so a frame
     * last opened for choosing goes back to plain mode when called with false, false.
     */
    public static SearchMadicineIFrame getInstance(boolean canDaitai, boolean canSyohou) {
        getInstanceWithNoClear().clearSearchResult();
        own_.canDaitai_ = canDaitai;
        own_.canSyohou_ = canSyohou;
        return own_;
    }

    /** 検索結果を残したままインスタンスを返す */
    public static SearchMadicineIFrame getInstanceWithNoClear() {
        // Builds the frame on first use. Later calls return the same object with its keyword,
        // radio choice, results and flags untouched.
        if (own_ == null) {
            own_ = new SearchMadicineIFrame();
        }
        return own_;
    }

    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
    }

    /** 検索結果の一覧を空にする（薬剤マスタが変わったときに呼ばれる） */
    public void clearSearchResult() {
        // A new list is assigned and pushed to the table, so result_ and the rows stay in step.
        result_ = new ArrayList<SeihinBean>();
        setTableData(jTable1, result_);
    }

    /** 検索文字と検索結果を空にする */
    public void clearAction() {
        keywordField.setText("");
        // Restores name search as the default mode, and the ButtonGroup deselects codeRadBut.
        nameRadBut.setSelected(true);
        clearSearchResult();
    }

    /**
     * 薬剤を検索する。
     * @param byCode trueなら薬価コード、falseなら薬剤名・読み・一般名・略称で検索
     */
    static List<SeihinBean> search(String keyword, boolean byCode) {
        if (!byCode) {
            return SearchSeihin.searchSeihinByNameRyakuIppan(keyword);
        }
        // Code search takes two steps: it looks up the matching IDs by price code, then fetches
        // the products for each ID and appends them in the order the IDs came back.
        List<SeihinBean> list = new ArrayList<SeihinBean>();
        for (String code : SearchSeihin.searchSeihinIDByYakkaCD(keyword)) {
            list.addAll(SearchSeihin.searchSeihinByYakkaCD(code));
        }
        return list;
    }

    static void setTableData(JTable table, List<SeihinBean> list) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Drops all old rows first, so a repeated search does not append to the previous one.
        model.setRowCount(0);
        for (SeihinBean b : list) {
            model.addRow(new Object[] {b.getYakkaCd(), b.getName(), b.getKikaku(), b.getZaikei(), b.getKaisyaName(), b.getIppanName()});
        }
        // An empty table has no row 0, so setRowSelectionInterval would throw. Otherwise the first
        // hit is preselected, so Info works without a click.
        if (!list.isEmpty()) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    static JTable createTable(ResourceMap resourceMap) {
        // Six headers come from the resource keys ending in 0 to 5, matching the six values
        // setTableData puts in each row.
        Object[] titles = new Object[6];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = resourceMap.getString("jTable1.columnModel.title" + i);
        }
        JTable table = new JTable(new DefaultTableModel(titles, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Cells are read-only, so a double-click opens the info frame instead of starting
                // a cell edit.
                return false;
            }
        });
        // No row sorter is set, so view row numbers equal model row numbers and can index result_
        // directly.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(1).setPreferredWidth(250);
        return table;
    }

    /** 薬剤情報画面を開く。seihinがnullなら新規入力 */
    static void showMedicineInfo(Component from, SeihinBean seihin, boolean canDaitai, boolean canSyohou, boolean isFukSys) {
        if (canDaitai || canSyohou) {
            // 選ぶために開くときは入力画面から開いたときの閉じ方（選んだ薬剤を渡して入力画面に戻る）にする
            MedicineInfoIFrame.getInstance(seihin, true);
        }
        MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance(seihin, canDaitai, canSyohou);
        // Only a true value is pushed; false leaves the info frame's flag as it was.
        if (isFukSys) {
            mif.setFukSys(true);
        }
        // The info frame is added to the caller's desktop only when it is not already on a desktop
        // pane, so reopening it does not add it twice.
        if (!(mif.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(from).add(mif);
        }
        mif.setVisible(true);
        try {
            // A vetoed selection is only logged, and the frame stays visible but unselected.
            mif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(SearchMadicineIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void searchButActionPerformed() {
        // The text is trimmed before HukuyakuUtil.convert, and the emptiness check runs on the
        // converted text.
        String keyword = HukuyakuUtil.convert(keywordField.getText().trim());
        // A keyword of just "@" is refused the same way as an empty one, and the previous results
        // stay in the table.
        if (keyword.length() == 0 || "@".equals(keyword)) {
            JOptionPane.showMessageDialog(this, "検索する文字を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The radio buttons pick the search mode. An empty result still replaces the old rows
        // before the warning shows.
        result_ = search(keyword, codeRadBut.isSelected());
        setTableData(jTable1, result_);
        if (result_.isEmpty()) {
            JOptionPane.showMessageDialog(this, "該当する薬剤が見つかりません。", "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void infoButActionPerformed() {
        int row = jTable1.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, for example after a search that
        // found nothing.
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "薬剤を選択してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        showMedicineInfo(this, result_.get(row), canDaitai_, canSyohou_, isFukSys_);
    }

    private void newButActionPerformed() {
        // The frame is hidden first. The new entry always opens in plain mode with both choice
        // flags false, even if this frame was opened for choosing.
        setVisible(false);
        showMedicineInfo(this, null, false, false, isFukSys_);
    }

    private void endButActionPerformed() {
        setVisible(false);
        // When opened for neither kind of choice, the frame goes back to the main menu; otherwise
        // it returns to the frame it came from.
        if (!canDaitai_ && !canSyohou_) {
            HukuyakuUtil.showMainMenu(this);
        } else {
            HukuyakuUtil.getBackWardFrame(this);
        }
        // Clearing the shared reference makes the next getInstance build a fresh frame.
        own_ = null;
    }

    @Override
    public boolean canSearch() {
        return true;
    }

    /**
     * A search from the menu runs the same path as the search button.
     */
    @Override
    public void doSearch() {
        searchButActionPerformed();
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    /**
     * A return from the menu runs the same path as the end button, including clearing own_.
     */
    @Override
    public void doReturn() {
        endButActionPerformed();
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(SearchMadicineIFrame.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        keywordField = new JTextField(24);
        nameRadBut = new JRadioButton(resourceMap.getString("nameRadBut.text"), true);
        codeRadBut = new JRadioButton(resourceMap.getString("codeRadBut.text"));
        ButtonGroup group = new ButtonGroup();
        group.add(nameRadBut);
        group.add(codeRadBut);
        searchBut = new JButton(resourceMap.getString("searchBut.text"));
        infoBut = new JButton(resourceMap.getString("infoBut.text"));
        newBut = new JButton(resourceMap.getString("newBut.text"));
        clearBut = new JButton(resourceMap.getString("clearBut.text"));
        endBut = new JButton(resourceMap.getString("endBut.text"));
        jTable1 = createTable(resourceMap);
        java.awt.event.ActionListener search = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButActionPerformed();
            }
        };
        // Enter in the keyword field and the search button share one listener.
        keywordField.addActionListener(search);
        searchBut.addActionListener(search);
        infoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infoButActionPerformed();
            }
        });
        newBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButActionPerformed();
            }
        });
        clearBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAction();
            }
        });
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed();
            }
        });
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Only a double-click opens the info frame; a single click just changes the
                // selection.
                if (evt.getClickCount() == 2) {
                    infoButActionPerformed();
                }
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(resourceMap.getString("keywordLabel.text")));
        top.add(keywordField);
        top.add(nameRadBut);
        top.add(codeRadBut);
        top.add(searchBut);
        JScrollPane sp = new JScrollPane(jTable1);
        // This preferred size is what pack uses to size the frame.
        sp.setPreferredSize(new java.awt.Dimension(760, 380));
        JPanel butPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        butPane.add(infoBut);
        butPane.add(newBut);
        butPane.add(clearBut);
        butPane.add(endBut);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(sp, BorderLayout.CENTER);
        getContentPane().add(butPane, BorderLayout.SOUTH);
        pack();
    }

    private JTextField keywordField;
    private JRadioButton nameRadBut;
    private JRadioButton codeRadBut;
    private JButton searchBut;
    private JButton infoBut;
    private JButton newBut;
    private JButton clearBut;
    private JButton endBut;
    private JTable jTable1;
}
