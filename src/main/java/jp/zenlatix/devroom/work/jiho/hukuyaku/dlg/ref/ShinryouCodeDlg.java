/*
 * Dialog that lists entries in a two-column read-only table and records the one the user picks. A
 * caller fills it with setSihinRyouList, shows it, and reads getSelected once it is hidden. A
 * double click or Enter in the table stores the selected row's entry and hides the dialog. Cancel
 * or menu-shortcut+R hides it without choosing. Row indexes are used directly as list_ indexes,
 * which holds because rows are added in list order and no sorter is installed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;

/**
 * 診療科参照表。ダブルクリックまたはEnterで選んだ診療科を getSelected で返す。
 */
@SuppressWarnings("serial")
public class ShinryouCodeDlg extends javax.swing.JDialog {

    /**
     * Entry i is shown as table row i. setSihinRyouList keeps the caller's list by reference.
     */
    private List<ShinryouBean> list_ = new ArrayList<ShinryouBean>();
    /**
     * Stays null until a row is picked and is never reset here. A reused dialog therefore still
     * returns the earlier pick unless a new one is made.
     */
    private ShinryouBean selected_ = null;

    public ShinryouCodeDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        tableKeyMoveInit();
        // Menu shortcut key plus R hides the dialog from anywhere in its window, leaving selected_
        // unchanged.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        getRootPane().getActionMap().put("return", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }

    public void setSihinRyouList(List<ShinryouBean> list) {
        // A null list is treated as empty, so later row lookups never index into null.
        list_ = list == null ? new ArrayList<ShinryouBean>() : list;
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Clears earlier rows first, so repeated calls replace the contents instead of appending
        // to them.
        model.setRowCount(0);
        for (ShinryouBean bean : list_) {
            model.addRow(new Object[]{bean.getIdShinryou(), bean.getName()});
        }
        // Preselects the first row so Enter picks it at once. An empty list leaves nothing
        // selected.
        if (jTable1.getRowCount() > 0) {
            jTable1.setRowSelectionInterval(0, 0);
        }
    }

    /** 選ばずに閉じたときは null */
    public ShinryouBean getSelected() {
        return selected_;
    }

    /**
     * Shared by double click and Enter. With no selection (row -1) nothing happens and the dialog
     * stays open.
     */
    private void onDoubleClicked() {
        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            selected_ = list_.get(row);
            setVisible(false);
        }
    }

    private void tableKeyMoveInit() {
        InputMap im = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Tab and Shift-Tab take over the table's original Enter and Shift-Enter actions, read
        // before Enter is remapped below, so they still move the selection. If the remap ran
        // first, Tab would also pick a row.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), im.get(enter));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK),
                im.get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK)));
        im.put(enter, "enter");
        jTable1.getActionMap().put("enter", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                onDoubleClicked();
            }
        });
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new JTable();
        butPane = new javax.swing.JPanel();
        commentLabel = new javax.swing.JLabel();
        cancelBut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(ShinryouCodeDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(330, 370));
        // The model refuses edits, so a double click selects a row instead of opening a cell
        // editor.
        jTable1.setModel(new DefaultTableModel(new Object[][]{}, new String[]{
            resourceMap.getString("jTable1.columnModel.title0"), resourceMap.getString("jTable1.columnModel.title1")}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() > 1) {
                    onDoubleClicked();
                }
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(230);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        butPane.setName("butPane"); // NOI18N
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        commentLabel.setText(resourceMap.getString("commentLabel.text")); // NOI18N
        commentLabel.setName("commentLabel"); // NOI18N
        butPane.add(commentLabel);
        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        // Because the button can't take focus, keyboard focus stays on the table, where the Enter
        // binding lives.
        cancelBut.setFocusable(false);
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });
        butPane.add(cancelBut);
        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private javax.swing.JPanel butPane;
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel commentLabel;
    private javax.swing.JScrollPane jScrollPane1;
    private JTable jTable1;
}
