/*
 * Lets the user pick one initial-value row for a clinical department from a read-only table, and
 * returns it to the caller through the public field shokiBean_. The constructor builds the table,
 * loads rows with the named query "ShinryouShoki.findAll" and copies each row's code, name and
 * English name into the table in list order, so table model row i is list_ entry i. OK or a
 * double-click stores the selected entry and hides the dialog. Cancel clears the field and hides
 * the dialog, so the caller reads shokiBean_ after a modal setVisible(true) returns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.ShinryouShoki;

/**
 * 診療科の英語名を初期値一覧(SHINRYOU_SHOKI)から選ぶダイアログ. 選んだ行は shokiBean_ に入る. キャンセル時は null.
 */
public class ShinryouEngNameDlg extends javax.swing.JDialog {

    /**
     * This is the result the caller reads: OK sets it, Cancel resets it to null, and closing the
     * window from its title bar leaves it unchanged.
     */
    public ShinryouShoki shokiBean_ = null;

    /**
     * The list starts empty, so if the query fails the table is simply empty and OK has nothing to
     * return.
     */
    private List<ShinryouShoki> list_ = new ArrayList<ShinryouShoki>();

    public ShinryouEngNameDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // This must run before the query results are added, because it creates jTable1 and its
        // model.
        initComponents();
        EntityManager em = HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
        try {
            list_ = em.createNamedQuery("ShinryouShoki.findAll", ShinryouShoki.class).getResultList();
        } catch (RuntimeException ex) {
            // A failed query is only logged, and the dialog still opens.
            Logger.getLogger(ShinryouEngNameDlg.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (ShinryouShoki s : list_) {
            model.addRow(new Object[]{s.getCode(), s.getName(), s.getNameEng()});
        }
    }

    private void okButActionPerformed(java.awt.event.ActionEvent evt) {
        // With no row selected the method returns, so the dialog stays open;
        // convertRowIndexToModel maps the view row back to its list index.
        int row = jTable1.getSelectedRow();
        if (row < 0) {
            return;
        }
        shokiBean_ = list_.get(jTable1.convertRowIndexToModel(row));
        setVisible(false);
    }

    private void initComponents() {
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(ShinryouEngNameDlg.class);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form"); // NOI18N
        jTable1 = new JTable(new DefaultTableModel(new Object[]{
            resourceMap.getString("jTable1.columnModel.title0"),
            resourceMap.getString("jTable1.columnModel.title1"),
            resourceMap.getString("jTable1.columnModel.title2")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // No cell can be edited, so a double-click reaches the mouse listener instead of
                // starting a cell edit.
                return false;
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click counts as pressing OK on the clicked row.
                if (evt.getClickCount() == 2) {
                    okButActionPerformed(null);
                }
            }
        });
        JButton okBut = new JButton(resourceMap.getString("okBut.text"));
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        JButton cancelBut = new JButton(resourceMap.getString("cancelBut.text"));
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shokiBean_ = null;
                setVisible(false);
            }
        });
        JPanel south = new JPanel();
        south.add(okBut);
        south.add(cancelBut);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(480, 400);
    }

    private JTable jTable1;
}
