/*
 * Shows a read-only, sortable list of patients and opens the one the user picks.
 * SearchPatientIFrame fills it through setPatientList when a search finds more than one patient,
 * passing two flags that are stored and forwarded unchanged to SearchPatientIFrame.showGuidance.
 * The select button or a double-click opens the chosen patient. The frame is a lazily created
 * singleton: going back hides it and clears the singleton, so the next getInstance builds a fresh
 * frame. A static helper also computes the largest day count over a list of prescription items.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 患者選択画面。検索で複数の患者が見つかったときに一覧から選ぶ。
 */
public class PatientListIFrame extends UseMenuIFrameAdapter {

    /**
     * Singleton instance, created on first getInstance and reset to null by
     * backButActionPerformed.
     */
    private static PatientListIFrame own_ = null;
    /**
     * Indexed by table model row; the rows are added in the same order as this list.
     */
    private List<Patient> patList_ = new ArrayList<Patient>();
    private boolean searchFlagShoho_ = false;
    private boolean isFukSys_ = false;

    private PatientListIFrame() {
        initComponents();
    }

    public static PatientListIFrame getInstance() {
        if (own_ == null) {
            own_ = new PatientListIFrame();
        }
        return own_;
    }

    /**
     * 処方薬の調剤日数を返す。各薬剤の調剤日数のうち最大のもの（数値でなければ0）。
     */
    public static int getTyouzaiNissuuIntValue(List<HukuyakuSub> subList) {
        // Starts at 0, so an empty list returns 0; the list itself must not be null.
        int max = 0;
        for (HukuyakuSub sub : subList) {
            int days = 0;
            // The numeric day value wins when present; the text value is used only when the number
            // is null.
            if (sub.getTyouzainissuuNum() != null) {
                days = sub.getTyouzainissuuNum();
            } else if (sub.getTyouzainissuu() != null) {
                // Strips every non-digit after conversion, so a text such as "14日分" whose digits
                // survive convert gives "14". Text with no digits yields an empty string, and the
                // count becomes 0 when canToInt rejects it.
                String num = HukuyakuUtil.convert(sub.getTyouzainissuu()).replaceAll("[^0-9]", "");
                days = HukuyakuUtil.canToInt(num) ? Integer.parseInt(num) : 0;
            }
            // Keeps the maximum, e.g. items with 7, "14日分" and null give 14.
            max = Math.max(max, days);
        }
        return max;
    }

    public void setPatientList(List<Patient> list, boolean searchFlagShoho, boolean isFukSys) {
        // Stores the caller's list by reference; it must be non-null and must not change while
        // this frame is showing, since selections index into it.
        patList_ = list;
        searchFlagShoho_ = searchFlagShoho;
        isFukSys_ = isFukSys;
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.setRowCount(0);
        for (Patient p : list) {
            // Sex code 1 shows as 男 and 2 as 女; null or any other code leaves the cell blank.
            String sex = p.getSex() == null ? "" : (p.getSex() == 1 ? "男" : (p.getSex() == 2 ? "女" : ""));
            model.addRow(new Object[] {p.getId(), p.getName(), p.getKana(), sex,
                p.getBirthday() == null ? "" : HukuyakuDBUtil.dateToStringWafuu(p.getBirthday()),
                p.getAge() == null ? "" : p.getAge()});
        }
        // Pre-selects the first row so the select button works without a click; an empty list
        // leaves nothing selected.
        if (!list.isEmpty()) {
            jTable1.setRowSelectionInterval(0, 0);
        }
    }

    private void selectButActionPerformed() {
        int row = jTable1.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, which triggers the warning instead
        // of an index error.
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "患者を選択してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The table can be sorted by clicking a header, so the view row is converted to a model
        // row before indexing patList_.
        SearchPatientIFrame.showGuidance(this, patList_.get(jTable1.convertRowIndexToModel(row)), searchFlagShoho_, isFukSys_);
    }

    private void backButActionPerformed() {
        HukuyakuUtil.getBackWardFrame(this);
        // Clearing own_ after hiding means the next getInstance constructs a new frame.
        setVisible(false);
        own_ = null;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        backButActionPerformed();
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(PatientListIFrame.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        jTable1 = new JTable(new DefaultTableModel(new Object[] {
            resourceMap.getString("jTable1.columnModel.title0"), resourceMap.getString("jTable1.columnModel.title1"),
            resourceMap.getString("jTable1.columnModel.title2"), resourceMap.getString("jTable1.columnModel.title3"),
            resourceMap.getString("jTable1.columnModel.title4"), resourceMap.getString("jTable1.columnModel.title5")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Enables header-click sorting; this is why selection handling converts view indexes to
        // model indexes.
        jTable1.setAutoCreateRowSorter(true);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click behaves exactly like the select button.
                if (evt.getClickCount() == 2) {
                    selectButActionPerformed();
                }
            }
        });
        selectBut = new JButton(resourceMap.getString("selectBut.text"));
        backBut = new JButton(resourceMap.getString("backBut.text"));
        selectBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButActionPerformed();
            }
        });
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed();
            }
        });
        JScrollPane sp = new JScrollPane(jTable1);
        sp.setPreferredSize(new java.awt.Dimension(640, 360));
        getContentPane().add(sp, BorderLayout.CENTER);
        // Reuses the row-panel helper from RegistPatientIFrame; a null label means only the
        // buttons are laid out.
        getContentPane().add(RegistPatientIFrame.row(null, selectBut, backBut), BorderLayout.SOUTH);
        pack();
    }

    private JTable jTable1;
    private JButton selectBut;
    private JButton backBut;
}
