/*
 * Shows the rows of one general prescription as one editable sub-panel per row, stacked in a
 * single-column grid inside a scroll pane, with a top bar for adding a row, changing the layout
 * and picking a usage. subList_ holds the row data and panelList_ holds the matching panels at the
 * same indexes. layoutRace_ picks which panel class createPanel builds and which column header is
 * shown. Rows come in through setHukuyakuSubList, which rebuilds the panels through
 * changeLayoutPanels, and go out through getHukuyakuSubList, which reads each panel back. save
 * writes each row through a JPA controller, and rows removed in memory collect in delList until
 * save clears it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.AbstractGeneralMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.AbstractGeneralMedicineLayoutTablePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine2PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine4BikouPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine4BikouPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine4Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine4Pic2Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine4Pic2PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine6EngPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine6Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine6PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine8Panel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicine8PanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicineNoTyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout.GeneralMedicineNotyuuiPanelHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;

/**
 * 汎用処方入力
 */
public class GeneralPrescriptMedicineLayoutPanel extends AbstractGeneralPrescriptMedicinePanel {
    /**
     * Message texts are read from the properties resource once, when the class loads;
     * NEC_CHECK_MED is the warning from resistCheck and SAVE_END the notice after a save triggered
     * by a layout change.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    public static String BLANK_CHECK = conf.CONFIG.getProperty("ALERT_M00039");
    public static String NEC_CHECK_MED = conf.CONFIG.getProperty("ALERT_M00042");
    public static String SAVE_END = conf.CONFIG.getProperty("INFO_M00003");
    /* 親のpanel */
    private GeneralPrescriptMedicineSeparatedIFrame parentPanel = null;

    /**
     * The owner goes to the superclass and is also kept in parentPanel, which
     * setYakuzai(HanyouShohouHanyouSub) uses to fetch the prescription being edited.
     */
    public GeneralPrescriptMedicineLayoutPanel(GeneralPrescriptMedicineSeparatedIFrame owner) {
        super(owner);
        parentPanel = owner;
        initComponents(); // フォーム部品作成
        // Raises the amount scrolled per unit step to 10 pixels, so the arrows and wheel move
        // through the row panels at a usable speed.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
    }

    /* <editor-fold defaultstate="collapsed" desc=" UI部品の前処理 ">
     */
    /**
     * フォームの部品初期化
     */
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
        jPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanel1MouseClicked(evt);
            }
        });
        // Grid of 8 rows and 1 column with a 2-pixel vertical gap; GridLayout with a fixed row
        // count adds columns once there are more children than rows, so changeLayoutPanels and
        // inputMedicine raise the row count to keep every row panel in one column.
        jPanel1.setLayout(new java.awt.GridLayout(8, 1, 0, 2));
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(837, 27));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralPrescriptMedicineLayoutPanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(36, 13));
        jLabel1.setMinimumSize(new java.awt.Dimension(36, 13));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(jLabel1);

        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        // The add-row button starts disabled, and changeLayoutPanels disables it again after every
        // rebuild.
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });
        jPanel2.add(inputBut);

        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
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
        // The usage button starts disabled and is enabled by changeLayoutPanels once a layout has
        // been built.
        yohoSanshoBut.setEnabled(false);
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

    /**
     * A new row is added only when every existing row already has a drug name.
     */
    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {
        if (!resistCheck()) {
            return;
        }
        inputMedicine();
    }

    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {
        youhouSansyou();
    }

    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the layout chooser preset to the owner's current layout and reads its choice once
        // setVisible returns; a negative choice means nothing was picked and nothing happens.
        GeneralPrescriptionLayoutChangeDlg dlg = new GeneralPrescriptionLayoutChangeDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setSelectedLayout(getOwner().getHukuLayout());
        dlg.setLocation(layoutBut.getLocationOnScreen());
        dlg.setVisible(true);

        if (dlg.getSelectedLayout() >= 0) { // 表を押下
            int lay = dlg.getSelectedLayout();

            // レイアウト変更なし
            if (lay == layoutRace_) {
                return;
            }
            // 変更有り
            if (getOwner().isChanged()) {
                try {
                    getOwner().save();
                    JOptionPane.showMessageDialog(this, SAVE_END);
                } catch (Exception ex) {
                    Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, ex.toString(), "エラー", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // Layout 0 is handed to the owner's changeLayout, and this panel is neither rebuilt
            // nor has its layoutRace_ changed.
            if (lay == 0) {
                getOwner().changeLayout(lay);
                getOwner().setSortEnable(true);
                getOwner().defaultButtonEnabled();
            } else {
                // Rows must be read back from the panels before layoutRace_ changes, because
                // getHukuyakuSubList decides how to read them by the current layout; the saved
                // list is then rebuilt with the new panel class.
                subList_ = getHukuyakuSubList();
                layoutRace_ = lay;
                changeLayoutPanels(); // レイアウト変換
                getOwner().setHukuLayout(lay);
                getOwner().defaultButtonEnabled();
            }
        }
    }

    private void jPanel1MouseClicked(MouseEvent evt) {
    }

    /* 薬剤INDEX */
    private List<HanyouShohouHanyouSub> subList_ = new ArrayList<>();
    /* パネルINDEX */
    private List<AbstractGeneralMedicineLayoutPanel> panelList_ = new ArrayList<>();
    /* 現在のレイアウト */
    private int layoutRace_ = 102;

    /**
     * レイアウトを設定する
     *
     * @param layout 疑似定数 <code>ChangeLayoutMedicineDlg</code>参照
     */
    public void setLayout(int layout) {
        // Sets the layout code and rebuilds the panels from the rows currently in subList_.
        layoutRace_ = layout;
        changeLayoutPanels();
        mainPanelButEnabled(false);
    }

    //-*****--- <editor-fold defaultstate="" desc=" レイアウト系メソッド ">
    /**
     * レイアウトを変更
     */
    private void changeLayoutPanels() {
        // 操作エリアのパネル作成・リスト格納
        panelList_.clear();

        // スクロールバーの変更
        jPanel1.setVisible(false); // 白くなるのを防ぐ
        // Scroll bar appears only when the rows are taller than the viewport.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Removes only JPanel children; i is stepped back after each removal because the next
        // child shifts into the same index.
        for (int i = 0; i < jPanel1.getComponentCount(); i++) {
            if (jPanel1.getComponent(i) instanceof JPanel) {
                jPanel1.remove(i--);
            }
        }

        // Only panel layouts get row panels; for any other code the grid stays empty and
        // panelList_ stays cleared.
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            // Panelのレイアウトか
            AbstractGeneralMedicineLayoutPanel panel = null;
            LayoutManager manager = jPanel1.getLayout();
            // Rows are raised to the row count and never lowered; with 12 rows the grid becomes 12
            // by 1 instead of 8 by 2.
            if (((GridLayout) manager).getRows() < subList_.size()) {
                ((GridLayout) manager).setRows(subList_.size());
            }
            // Each row goes through setYakuzai(sub) first, so its sayou, chuui and pictNo are
            // refilled for its drug code before it is shown.
            for (int i = 0; i < subList_.size(); i++) {
                HanyouShohouHanyouSub sub = subList_.get(i);
                panel = createPanel();
                panel.setHanyouShohouSub(setYakuzai(sub));
                panelList_.add(panel);
                jPanel1.add(panel);
            }
            // Header is chosen to match the panel class from createPanel; 102, 106 and any other
            // panel layout fall through to the 6-panel header.
            if (layoutRace_ == 113 || layoutRace_ == 101) {
                jScrollPane1.setColumnHeaderView(new GeneralMedicine4Pic2PanelHeader());
            } else if (layoutRace_ == 115) {
                jScrollPane1.setColumnHeaderView(new GeneralMedicine4BikouPanelHeader());
            } else if (layoutRace_ == 107) {
                jScrollPane1.setColumnHeaderView(new GeneralMedicine2PanelHeader());
            } else if (layoutRace_ == 104) {
                jScrollPane1.setColumnHeaderView(new GeneralMedicineNotyuuiPanelHeader());
            } else if (layoutRace_ == 105) {
                jScrollPane1.setColumnHeaderView(new GeneralMedicine8PanelHeader());
            } else {
                jScrollPane1.setColumnHeaderView(new GeneralMedicine6PanelHeader());
            }

        }
        jPanel1.setVisible(true);
        // 表示が変わったのでボタンの活性を変更
        inputBut.setEnabled(false);
        yohoSanshoBut.setEnabled(true);

        // ScrollBarを表示後、一番上までスクロールさせる
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane1.getVerticalScrollBar().updateUI();
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
        });
    }

    /**
     * 薬剤操作用のpanelを生成する
     *
     * @return 生成されたpanel
     */
    public AbstractGeneralMedicineLayoutPanel createPanel() {
        // Builds one row panel for the current layout code; the result is null for codes that are
        // not panel layouts or that none of the branches below lists.
        AbstractGeneralMedicineLayoutPanel panel = null;
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            // Panelのレイアウトか
            if (layoutRace_ == 102) {
                panel = new GeneralMedicine6Panel(this);
            } else if (layoutRace_ == 106) {
                panel = new GeneralMedicine6EngPanel(this);
            } else if (layoutRace_ == 113) {
                panel = new GeneralMedicine4Panel(this);
            } else if (layoutRace_ == 101) {
                panel = new GeneralMedicine4Pic2Panel(this);
            } else if (layoutRace_ == 115) {
                panel = new GeneralMedicine4BikouPanel(this);
            } else if (layoutRace_ == 107) {
                panel = new GeneralMedicine2Panel(this);
            } else if (layoutRace_ == 104) {
                panel = new GeneralMedicineNoTyuui(this);
            } else if (layoutRace_ == 105) {
                panel = new GeneralMedicine8Panel(this);
            }
        }
        return panel;
    }
    //-*****--- </editor-fold>

    /* <editor-fold defaultstate="collapsed" desc=" DB操作系メソッド ">
     */
    public String getSeihinBean(String code12) {
        // Looks up the product by its 12-character drug price code and returns its generic name;
        // null is returned when no product is found or when the query fails, which is only logged.
        SeihinBean seihin = null;
        try {
            seihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return seihin == null ? null : seihin.getIppanName();
    }

    @Override
    public void setHukuyakuSubList(List<HanyouShohouHanyouSub> subList) {
        // The given list is kept as is, not copied, and the panels are rebuilt from it, so until
        // subList_ is next replaced, removals in delLine and delAllMedicine also change the
        // caller's list.
        this.subList_ = subList;
        changeLayoutPanels(); // 変更
        mainPanelButEnabled(false);
    }

    @Override
    public List<HanyouShohouHanyouSub> getHukuyakuSubList() {
        // subList_ is replaced by a fresh list on every call, so row order always follows panel
        // order; with no panels, or a non-panel layout whose first panel is not a table panel, the
        // result is empty.
        subList_ = new ArrayList<>();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractGeneralMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
                subList_.add(medicineLayoutPanel.getHanyouShohouSub());
            }
        } else if (panelList_.size() > 0 && (panelList_.get(0) instanceof AbstractGeneralMedicineLayoutTablePanel)) {
            subList_ = ((AbstractGeneralMedicineLayoutTablePanel) panelList_.get(0)).getHanyouSubList();
        }
        return subList_;
    }

    @Override
    public void save(HanyouShohou hanyou) throws Exception {
        // One controller is reused for all rows of this save.
        HanyouShohouHanyouSubJpaController con = new HanyouShohouHanyouSubJpaController();
        subList_ = new ArrayList<>();
        // Rows are written only in panel layouts, but delList is cleared in every case once the
        // loop ends without an exception.
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractGeneralMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);

                HanyouShohouHanyouSub sub = medicineLayoutPanel.getHanyouShohouSub();
                // Every row is tied to the parent's id. An autoId of 0 marks a row not yet stored.
                // It gets the current maximum auto_ID plus one (max 41 gives 42) and is created.
                // Other rows are edited. A failure is logged and passed on to the caller; later
                // rows are not written and delList is kept.
                sub.getHanyouShohouHanyouSubPK().setHanyouShohouId(hanyou.getHanyouShohouId());

                if (sub.getHanyouShohouHanyouSubPK().getAutoId() == 0) {
                    try {
                        int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou_hanyou_sub", "auto_ID");
                        sub.getHanyouShohouHanyouSubPK().setAutoId(maxId + 1);

                        con.create(sub);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(GeneralPrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    } catch (Exception ex) {
                        Logger.getLogger(GeneralPrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                } else {
                    try {
                        con.edit(sub);
                    } catch (Exception ex) {
                        Logger.getLogger(GeneralPrescriptMedicineLayoutPanel.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                }
                // The written row, now carrying the parent id and any new autoId, is collected in
                // order and handed back to its panel.
                subList_.add(sub);
                medicineLayoutPanel.setHanyouShohouSub(sub);
            }
        }
        // リスト初期化
        delList.clear();

    } // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" 薬剤操作系メソッド ">
    @Override
    public void delLine() {
        // The row removed is the one whose panel holds focus; without a focused panel nothing
        // happens.
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            int row = getSelectedPanelIndex();
            if (row >= 0) {

                // 削除用リストに追加
                delList.add(subList_.remove(row));

                // subList_ and panelList_ are kept index-aligned, so the same index removes the
                // row's data and its panel; the grid row count is not reduced.
                JPanel panel = panelList_.remove(row);
                jPanel1.setVisible(false);
                jPanel1.remove(panel);
                jPanel1.setVisible(true);

            }
        }
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isChange() {
        // True as soon as any row panel reports a change; with no panels the answer is false.
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel amlp = panelList_.get(i);
            if (amlp.isChange()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first panel that contains focus, or -1 when none does.
     */
    private int getSelectedPanelIndex() {
        for (int i = 0; i < panelList_.size(); i++) {
            AbstractGeneralMedicineLayoutPanel medicineLayoutPanel = panelList_.get(i);
            if (medicineLayoutPanel.isContainFocus()) {
                return i;
            }

        }
        return -1;
    }

    @Override
    public HanyouShohouHanyouSub getSelectedHanyouSub() {
        HanyouShohouHanyouSub sub = null;
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            // The row list is rebuilt from the panels first, so the returned row reflects current
            // edits; idx comes from the same panels, so it lies within the list.
            int idx = getSelectedPanelIndex();
            List<HanyouShohouHanyouSub> subList = getHukuyakuSubList(); // 情報の保存
            if (idx >= 0 && subList.size() >= idx) {
                sub = subList.get(idx);
            }
        }
        return sub;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {
        int idx = getSelectedPanelIndex();
        if (idx >= 0) {
            panelList_.get(idx).setSeihin(seihin);
        }
    }

    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        int idx = getSelectedPanelIndex();
        if (idx >= 0) {
            panelList_.get(idx).setDaitai(daitai);
        }
    }

    @Override
    void indexSort() {
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            subList_ = new ArrayList<HanyouShohouHanyouSub>();
            for (int i = 0; i < panelList_.size(); i++) {
                AbstractGeneralMedicineLayoutPanel amlp = panelList_.get(i);
                subList_.add(amlp.getHanyouShohouSub());
            }

            // Sorts rows by noNum, low to high; Collections.sort is stable, so rows with equal
            // numbers keep their panel order, and 3, 1, 2 becomes 1, 2, 3.
            Collections.sort(subList_,
                    new Comparator<HanyouShohouHanyouSub>() {
                        @Override
                        public int compare(HanyouShohouHanyouSub o1, HanyouShohouHanyouSub o2) {
                            return o1.getNoNum().compareTo(o2.getNoNum());
                        }
                    });
            this.jPanel1.setVisible(false); // 白くなるのを防ぐ
            for (int i = 0; i < jPanel1.getComponentCount(); i++) {
                if (jPanel1.getComponent(i) instanceof JPanel) {
                    jPanel1.remove(i--);
                }
            }

            panelList_.clear();
            for (int i = 0; i < subList_.size(); i++) {
                HanyouShohouHanyouSub sub = subList_.get(i);
                // Panels are rebuilt in sorted order from the rows as read; unlike
                // changeLayoutPanels, the rows are not passed through setYakuzai, and the grid
                // keeps its row count because the number of rows is unchanged.
                AbstractGeneralMedicineLayoutPanel panel = createPanel();
                panel.setHanyouShohouSub(sub);
                panelList_.add(panel);
                jPanel1.add(panel);
            }
            this.jPanel1.setVisible(true); // 白くなるのを防ぐ


        }
    }

    public void mainPanelButEnabled(boolean ischeck) {
    }

    private void buttonEnabled(boolean ischeck) {
        inputBut.setEnabled(ischeck);
        yohoSanshoBut.setEnabled(ischeck);
    }

    // </editor-fold>
    
    @Override
    public void delAllMedicine() {
        //メモリ上のみ削除
        this.jPanel1.setVisible(false); // 白くなるのを防ぐ
        // Clears the grid in memory only; every current row moves to delList, which getDelList
        // exposes, and nothing is written to the database here.
        for (int i = 0; i < jPanel1.getComponentCount(); i++) {
            if (jPanel1.getComponent(i) instanceof JPanel) {
                jPanel1.remove(i--);
            }
        }
        this.jPanel1.setVisible(true); // 白くなるのを防ぐ
        delList.addAll(subList_);
        subList_.clear();
        panelList_.clear();
    }

    @Override
    void inputMedicine() {
        getSelectedPanelIndex();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(layoutRace_)) {
            jPanel1.setVisible(false);
            AbstractGeneralMedicineLayoutPanel panel = createPanel();
            // A new row is numbered one past the current panel count, so three panels give noNum
            // 4, with isKeisen 1 and an empty chouzaiNissuu.
            HanyouShohouHanyouSub sub = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
            sub.setIsKeisen(1);
            sub.setNoNum(panelList_.size() + 1);
            sub.setChouzaiNissuu("");
            panel.setHanyouShohouSub(sub);
            GridLayout grid = (GridLayout) jPanel1.getLayout();
            // Grid rows grow to fit the new panel so it stays in the single column.
            if (grid.getRows() < panelList_.size() + 1) {
                grid.setRows(panelList_.size() + 1);
            }
            jPanel1.add(panel);
            subList_.add(sub);
            jPanel1.setVisible(true); // 白くなるのを防ぐ
            panel.requestFocusInWindow();
            // The panel is appended to panelList_ just as its row was appended to subList_, which
            // keeps both lists at matching indexes.
            panelList_.add(panel);
        }

    }

    @Override
    void youhouSansyou() {
        // The index of the focused row is captured before the dialog opens, so the chosen usage
        // goes to that row even after focus moves into the dialog; nothing happens when no row has
        // focus.
        int index = getSelectedPanelIndex();
        if (index < 0) {
            return;
        }
        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setComponentOrientation(getComponentOrientation());
        dlg.setLocation(yohoSanshoBut.getLocation());
        dlg.setVisible(true);

        // A null bean means no usage was chosen, and the row is left unchanged.
        UsageBean bean = dlg.getSelectedZaikeiBean();
        if (bean != null) {
            AbstractGeneralMedicineLayoutPanel panel = panelList_.get(index);
            panel.setUsage(bean);
        }
    }

    @Override
    void changeLayout() {
        // Reuses the button handler, which never reads its event, so null is passed.
        layoutButActionPerformed(null);
    }

    /**
     * Rows removed in memory by delLine and delAllMedicine collect here until save clears the
     * list.
     */
    private List<HanyouShohouHanyouSub> delList = new ArrayList<HanyouShohouHanyouSub>();

    @Override
    List<HanyouShohouHanyouSub> getDelList() {
        return delList;
    }

    @Override
    boolean isEnglishLayout() {
        // True only for layout codes 106 and 110.
        if (layoutRace_ == 106
                || layoutRace_ == 110) {
            return true;
        }
        return false;

    }

    // <editor-fold defaultstate="collapsed" desc=" UI部品 ">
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
    // </editor-fold>

    public HanyouShohouHanyouSub setYakuzai(HanyouShohouHanyouSub hansub) {
        // Fetches the prescription being edited from the parent, then fills the row's sayou and
        // chuui from the first element DlgUtil returns and its pictNo for the row's drug code; the
        // same object is changed and returned.
        HanyouShohou nowHanyou = parentPanel.setYakuai2Data();
        hansub.setSayou(DlgUtil.getSayou(hansub.getYakkaCd(), nowHanyou)[0]);
        hansub.setChuui(DlgUtil.getChuui(hansub.getYakkaCd(), nowHanyou)[0]);
        hansub.setPictNo(DlgUtil.getPic3(hansub.getYakkaCd(), nowHanyou));
        return hansub;
    }

    @Override
    public void reSetHanyouList() {

    }

    private boolean resistCheck() {
        // Reads the rows back from the panels, which also replaces subList_; the first row with a
        // null or empty drug name shows the warning and stops the check, and an empty list passes.
        List<HanyouShohouHanyouSub> hanSub = getHukuyakuSubList();
        for (int i = 0; i < hanSub.size(); i++) {
            HanyouShohouHanyouSub tempHanyou = hanSub.get(i);
            if (tempHanyou.getYakuzaiName() == null || tempHanyou.getYakuzaiName().equals("")) {
                JOptionPane.showMessageDialog(this, NEC_CHECK_MED, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }
}
