/*
 * Shows the rows of a general prescription as a vertical stack of editor panels, one per
 * HanyouShohouHanyouSub, whose panel class and column header are chosen by the current layout
 * code. setHanyouSubList rebuilds the stack from a list of rows, and from then on the row objects
 * live in the panels. getHanyouSubList, save, isChange and indexSort read the rows back in display
 * order from panelList_, which they keep index-aligned with subList_. The selected row is
 * whichever panel holds keyboard focus, and the usage-reference dialog writes its choice into that
 * panel. Changing the layout saves pending edits through the owner frame, stores the new layout
 * code, then asks the owner to switch views.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.AbstractGeneralMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine2PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine4BikouPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine4BikouPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine4Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine4Pic2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine4Pic2PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine6EngPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine6Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine6PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine8Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicine8PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicineNoTyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout.GeneralMedicineNotyuuiPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;

/**
 * 通常の処方のレイアウトを格納するパネル
 *
 */
public class GeneralPrescriptMedicineLayoutPanel extends AbstractGeneralPrescriptMedicinePanel{

    /**
     * Rows last loaded or last collected from the panels; after setHanyouSubList, getHanyouSubList
     * or indexSort, entry i belongs to panel i, which getSelectedHanyouSub and isChange rely on.
     */
    private List<HanyouShohouHanyouSub> subList_ = new ArrayList<HanyouShohouHanyouSub>();
    /**
     * Row panels in the order they were added to jPanel1, so an index here is also the row's
     * position on screen.
     */
    private List<AbstractGeneralMedicineLayoutPanel> panelList_ = new ArrayList<AbstractGeneralMedicineLayoutPanel>();
    /**
     * Layout code read by createPanel and createHeaderPanel and passed to the row equality check
     * in isChange; any code not matched there falls back to the six-column panel and header.
     */
    private int nowLayout_=0;
    /**
     * Only records the code; the panels change on the next setHanyouSubList or indexSort, so it
     * must be called before those to take effect.
     */
    public void setNowLayout(int layout){
        nowLayout_ = layout;
    }

    public GeneralPrescriptMedicineLayoutPanel(GeneralPrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        initComponents();
        // Scrolls 10 pixels per arrow click instead of the default, which is very slow for tall
        // row panels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
        // On a Mac the shortcut hint in the button labels is shown with the command symbol instead
        // of the text "ctrl".
        if (HukuyakuUtil.isMac()) {
            inputBut.setText(inputBut.getText().replace("ctrl", "⌘"));
            layoutBut.setText(layoutBut.getText().replace("ctrl", "⌘"));
        }
    }

    /** This method is called from within the constructor to<br>
     * initialize the form.<br>
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        inputBut = new javax.swing.JButton();
        layoutBut = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        yohoSanshoBut = new javax.swing.JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(837, 401));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        // The 8 rows here are only a starting value; setHanyouSubList resets the row count to fit
        // the rows it loads, keeping one column and a 2 pixel vertical gap.
        jPanel1.setLayout(new java.awt.GridLayout(8, 1, 0, 2));
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(837, 27));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        // Button and label texts come from the application's resource bundle for this class, not
        // from literals here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralPrescriptMedicineLayoutPanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(36, 13));
        jLabel1.setMinimumSize(new java.awt.Dimension(36, 13));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(jLabel1);

        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        // The input button is shown but never enabled here, matching inputMedicine, which opens no
        // dialog.
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        jPanel2.add(inputBut);

        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });
        jPanel2.add(layoutBut);

        jLabel2.setMaximumSize(new java.awt.Dimension(36, 13));
        jLabel2.setMinimumSize(new java.awt.Dimension(36, 13));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(jLabel2);

        yohoSanshoBut.setText(resourceMap.getString("yohoSanshoBut.text")); // NOI18N
        // Not focusable, so clicking it leaves keyboard focus in the row panel; getSelectedRow
        // finds the target row by focus and would otherwise see no row selected.
        yohoSanshoBut.setFocusable(false);
        yohoSanshoBut.setName("yohoSanshoBut"); // NOI18N
        yohoSanshoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yohoSanshoButActionPerformed(evt);
            }
        });
        jPanel2.add(yohoSanshoBut);

        add(jPanel2, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_layoutButActionPerformed
        changeLayout();
    }//GEN-LAST:event_layoutButActionPerformed

    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSanshoButActionPerformed
        youhouSansyou();
    }//GEN-LAST:event_yohoSanshoButActionPerformed


    @Override
    public void setHanyouSubList(List<HanyouShohouHanyouSub> subList) {
        // Copies the caller's list so later clearing and refilling of subList_ does not change it.
        subList_ = new ArrayList<HanyouShohouHanyouSub>(subList);
        // Hidden while children are swapped so the half-built grid is not painted; shown again at
        // the end.
        jPanel1.setVisible(false);        
        // Always reserving the scroll bar keeps the row width the same whether or not the rows
        // overflow the view.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        panelList_.clear();

        // Decrementing i after a removal keeps the index on the component that slid into the
        // removed slot; only JPanel children are removed.
        for (int i = 0;i < jPanel1.getComponentCount(); i++) {
            if (jPanel1.getComponent(i) instanceof JPanel) {
                jPanel1.remove(i--);
            }
        }

        LayoutManager manager = jPanel1.getLayout();

        // Row count follows the list, with at least three rows so a short list does not stretch;
        // for example two rows give a three-row grid with one empty cell, while five rows give
        // five.
        if (subList_.size() > 3) {
            ((GridLayout)manager).setRows(subList_.size());
        }else {
            ((GridLayout)manager).setRows(3);
        }

        // The header goes in the scroll pane's column header so it stays in place while the rows
        // scroll.
        JPanel header = createHeaderPanel(nowLayout_);
        jScrollPane1.setColumnHeaderView(header);

        for (int i = 0;i < subList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel panel = null;
            HanyouShohouHanyouSub sub = subList_.get(i);
            panel = createPanel(nowLayout_);
            panel.setHanyouShohouSub (sub);
            // Clearing undo history after filling the panel keeps the loaded values from being
            // undone.
            panel.clearUndoHistory();
            panelList_.add(panel);
            jPanel1.add(panel);
        }
        initScrollBarPosition();
        jPanel1.setVisible(true);
    }

    /**
     * Deferred with invokeLater so the reset runs after the rebuilt grid has been laid out; run at
     * once it would apply to the old sizes.
     */
    private void initScrollBarPosition () {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane1.getVerticalScrollBar().updateUI();

                // Scrolling to the origin rectangle and then setting the view position both move
                // the view back to the first row.
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));

                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
        });
    }

    /**
     * Maps the layout code to a row panel bound to this container; two codes share no class, and
     * an unmatched code gets the six-column panel.
     */
    private AbstractGeneralMedicineLayoutPanel createPanel (int layout) {
        AbstractGeneralMedicineLayoutPanel panel = null;
        if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_6) {
            panel = new GeneralMedicine6Panel (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_6_ENG) {
            panel = new GeneralMedicine6EngPanel (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_4_CHAR) {
            panel = new GeneralMedicine4Panel (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_4_2PIC) {
            panel = new GeneralMedicine4Pic2Panel (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_4_BIKOU) {
            panel = new GeneralMedicine4BikouPanel (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_2) {
            panel = new GeneralMedicine2Panel (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_WITHOUT_TYUUI) {
            panel = new GeneralMedicineNoTyuui (this);
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_8) {
            panel = new GeneralMedicine8Panel (this);
        }else {
            panel = new GeneralMedicine6Panel (this);
        }
        return panel;
    }

    /**
     * Headers do not map one-to-one with panels: the English six-column layout reuses the
     * six-column header and the four-character layout reuses the four-column remarks header.
     */
    private JPanel createHeaderPanel (int layout) {
        JPanel panel = null;
        if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_6) {
            panel = new GeneralMedicine6PanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_6_ENG) {
            panel = new GeneralMedicine6PanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_4_CHAR) {
            panel = new GeneralMedicine4BikouPanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_4_2PIC) {
            panel = new GeneralMedicine4Pic2PanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_4_BIKOU) {
            panel = new GeneralMedicine4BikouPanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_2) {
            panel = new GeneralMedicine2PanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_WITHOUT_TYUUI) {
            panel = new GeneralMedicineNotyuuiPanelHeader();
        } else if (layout == GeneralPrescriptionLayoutChangeDlg.IT_LAY_8) {
            panel = new GeneralMedicine8PanelHeader();
        }else {
            panel = new GeneralMedicine6PanelHeader();
        }
        return panel;
    }

    /**
     * Rebuilds subList_ from the objects the panels hold and returns the field itself, so the
     * caller receives the same list later calls will clear and refill.
     */
    @Override
    public List<HanyouShohouHanyouSub> getHanyouSubList() {
        subList_.clear();
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel panel = panelList_.get(i);
            HanyouShohouHanyouSub sub = panel.getHanyouShohouSub();
            subList_.add(sub);
        }
        return subList_;
    }

    /**
     * The focused panel's index is used to pick from subList_, relying on the two lists sharing
     * order; null when no row has focus.
     */
    @Override
    public HanyouShohouHanyouSub getSelectedHanyouSub() {
        int idx = getSelectedRow();
        HanyouShohouHanyouSub sub = null;
        if (idx >= 0) {
            sub = subList_.get(idx);
        }
        return sub;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Collects the rows from the panels and then creates or updates each one, tying every row to
     * the given prescription.
     */
    @Override
    public void save(HanyouShohou han) throws Exception {
        //save all

        List<HanyouShohouHanyouSub> subList = getHanyouSubList();
        for (int i = 0;i < subList.size(); i++) {
            boolean isNew = false;
            HanyouShohouHanyouSub sub = subList.get(i);
            HanyouShohouHanyouSubPK pk = sub.getHanyouShohouHanyouSubPK();
            // A row counts as new when either key part is still 0; it then gets the table's
            // largest auto_ID plus one, so a maximum of 41 yields 42, and the maximum is read
            // again for each new row.
            if (pk.getHanyouShohouId() == 0 ||
                    pk.getAutoId() == 0) {
                isNew = true;
                //maxIdを取得。
                int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou_hanyou_sub", 
                        "auto_ID");

                pk.setAutoId(maxId + 1);
            }
            // Set for every row, new or existing, so all saved rows point at the prescription
            // passed in.
            pk.setHanyouShohouId(han.getHanyouShohouId());

            if (isNew) {
                new HanyouShohouHanyouSubJpaController().create(sub);
            }else {
                new HanyouShohouHanyouSubJpaController().edit(sub);
            }
        }
    }

    @Override
    public void delLine() {
        //do Nothing
    }

    @Override
    public void delAllMedicine() {
        //do Nothing
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reports a change if the counts differ, if any panel's current values do not match the stored
     * row under the current layout, or if any panel itself reports a change; the first hit returns
     * at once.
     */
    @Override
    public boolean isChange() {
        if (subList_.size() != panelList_.size()) {
            return true;
        }

        for (int i = 0;i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel panel = panelList_.get(i);
            HanyouShohouHanyouSub sub1 = subList_.get(i);
            // Copies the panel's values into a fresh object so the comparison does not write into
            // the stored row.
            HanyouShohouHanyouSub sub2 = panel.getHanyouShohouSub (new HanyouShohouHanyouSub());

            if (!sub1.equals(sub2, nowLayout_)) {
                return true;
            }
            if (panel.isChange()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends fresh copies of every panel's values to the caller's list and leaves subList_
     * unchanged.
     */
    @Override
    public List<HanyouShohouHanyouSub> getHanyouSubList(List<HanyouShohouHanyouSub> list) {

        for (int i = 0;i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel panel = panelList_.get(i);
            HanyouShohouHanyouSub sub = panel.getHanyouShohouSub(new HanyouShohouHanyouSub());
            list.add(sub);
        }
        return list;
    }

    /** インデックスでソート */
    @Override
    void indexSort() {
        // Rows are gathered from the panels first so edits made on screen are kept through the
        // sort.
        subList_ = new ArrayList<HanyouShohouHanyouSub>();
        for (int i = 0;i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel amlp = panelList_.get(i);
            subList_.add(amlp.getHanyouShohouSub());
        }
        // Sorts ascending by number using its natural compareTo order.
        Collections.sort(subList_, new Comparator<HanyouShohouHanyouSub> () {

            @Override
            public int compare(HanyouShohouHanyouSub t, HanyouShohouHanyouSub t1) {
                return t.getNoNum().compareTo(t1.getNoNum());
            }
        });
        jPanel1.setVisible(false);

        for (int i = 0;i < jPanel1.getComponentCount(); i++) {
            if (jPanel1.getComponent(i) instanceof JPanel) {
                jPanel1.remove(i--);
            }
        }

        // The panel count stays the same, so the grid row count and header set by setHanyouSubList
        // still fit and are not reset.
        panelList_.clear();

        for (int i = 0;i < subList_.size(); i++) {
            HanyouShohouHanyouSub sub = subList_.get(i);
            AbstractGeneralMedicineLayoutPanel panel = createPanel(nowLayout_);
            panel.setHanyouShohouSub (sub);
            // Fresh panels start with empty undo history, so a sort cannot be undone row by row.
            panel.clearUndoHistory();
            panelList_.add(panel);
            jPanel1.add(panel);
        }
        jPanel1.setVisible(true);
    }

    @Override
    void inputMedicine() {
        //Dialog表示なし
    }

    @Override
    void youhouSansyou() {

        // The row index is read before the dialog opens, since the dialog can take focus and
        // getSelectedRow would then find none.
        int index = getSelectedRow();
        // With no focused row a warning is shown and nothing else happens.
        if (index < 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    Message.ALERT_M00014,
                    "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // ここでダイアログを表示する
        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setComponentOrientation(getComponentOrientation());
        dlg.setLocation(yohoSanshoBut.getLocationOnScreen());
        dlg.setVisible(true);
        // A null bean means nothing was chosen, and the row is left as it was.
        UsageBean bean = dlg.getSelectedZaikeiBean();
        if (bean != null) {
            AbstractGeneralMedicineLayoutPanel panel = panelList_.get(index);
            panel.setUsage(bean);
        }
    }

    /**
     * Opens the layout chooser at the button, preset to the stored layout, and acts only on a
     * choice that differs from it.
     */
    @Override
    void changeLayout() {
        GeneralPrescriptionLayoutChangeDlg dlg = new GeneralPrescriptionLayoutChangeDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(layoutBut.getLocationOnScreen());
        HanyouShohou han = getOwner().getHanyouShohou();
        if (han.getLayout() == null) {
        }
        dlg.setSelectedLayout(han.getLayout());
        dlg.setVisible(true);

        int selected = dlg.getSelectedLayout();
        // -1 means no layout was chosen; a prescription with no stored layout accepts any chosen
        // one.
        if (selected != -1&& (han.getLayout() == null || selected != han.getLayout())) {
            // Unsaved edits are saved under the old layout before switching. A failed save is
            // logged and shown, and the layout stays, so the edits are kept on screen.
            if (getOwner().isChange()) {
                try {
                    getOwner().save();
                } catch (Exception ex) {
                    Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    getOwner().showSaveFailed();
                    return;
                }
            }
            // Kept so the in-memory layout can be put back if the database write fails.
            Integer oldLayout = getOwner().getHanyouShohou().getLayout();
            getOwner().getHanyouShohou().setLayout(selected);
            // The new layout is written to the database only for a prescription that already
            // exists. A new one keeps it in memory until it is saved. A failed write is logged
            // and shown, and the old layout stays.
            if (!getOwner().isNew()) {
                try {
                    new HanyouShohouJpaController().edit(getOwner().getHanyouShohou());
                } catch (Exception ex) {
                    Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    getOwner().getHanyouShohou().setLayout(oldLayout);
                    getOwner().showSaveFailed();
                    return;
                }
            }
            // Reached only after any save and layout write succeeded; the owner then switches to
            // the chosen layout.
            getOwner().changeLayout(selected);
        }
    }

    @Override
    boolean isEnglishLayout() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    List<HanyouShohouHanyouSub> getDelList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    void reSetHanyouList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the index of the first panel that reports focus inside it, or -1 when none does.
     */
    @Override
    public int getSelectedRow() {
        for (int i = 0;i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
            if (medicineLayoutPanel.isContainFocus()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    void reSetHukuyakuList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton inputBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton layoutBut;
    private javax.swing.JButton yohoSanshoBut;
    // End of variables declaration//GEN-END:variables
}
