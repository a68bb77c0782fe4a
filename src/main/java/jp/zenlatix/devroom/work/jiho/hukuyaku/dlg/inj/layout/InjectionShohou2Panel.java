/*
 * Shows an injection prescription as a vertical, scrollable stack with one case panel per sub
 * record, and writes those records back to the database. setCyuushashohouSubList sorts the list
 * and rebuilds the stack. After that, panelList holds the panels in the same order as subList_, so
 * a focused panel's index can be turned into its sub. The save methods walk panelList and take
 * each panel's record; they update records that already carry a prescription id and insert the
 * rest under fresh auto ids. The layout button first checks the owner's current list for rows and
 * product names, and only then switches layout.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.AbstractInjectionPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;

public class InjectionShohou2Panel extends AbstractInjectionPanel{
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * The alert texts are read from the shared ConfigManager.CONFIG when the class loads.
     * injectionSubNullCheck shows the prescription and medicine messages.
     */
    public static String CONFIRM_SAVE_
            = ConfigManager.CONFIG.getProperty("ALERT_M00010");
    
    public static String SYOHOU_ERROR_MESSAGE
            = ConfigManager.CONFIG.getProperty("ALERT_M00039");
    public static String YAKUZAI_ERROR_MESSAGE
            = ConfigManager.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE
            = ConfigManager.CONFIG.getProperty("ALERT_M00041");
    
    
    /**
     * This is the owning root panel. injectionSubNullCheck reads the list it validates from the
     * owner, not from subList_.
     */
    private InjectionInputRootPanel own_ = null;
    
    /** 構造.*/
    public InjectionShohou2Panel(InjectionInputRootPanel owner) {
        super(owner);
        own_ = owner;
        // initComponents must come before the two lines below, because it creates the scroll pane
        // and the button they touch.
        initComponents();
        
        // listPanel is a plain JPanel rather than a Scrollable, so without this the bar would move
        // by its default unit of one pixel per arrow click or wheel step.
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(15);
        
        // This runs after initComponents has loaded the button text from the resource map. On
        // macOS it replaces the ctrl shortcut hint in that text with the command symbol.
        if (HukuyakuUtil.isMac()) {
            changeLayoutBut.setText(
                    changeLayoutBut.getText().replace("ctrl", "⌘"));// "⌘"
        }
    }
    
    /** JFormDesignerで生成されたコード編集禁止。 */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        changeLayoutBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        listPanel = new javax.swing.JPanel();

        //======== this ========
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(760, 375));
        setLayout(new java.awt.BorderLayout());

        //======== jPanel1 ========
        {
            jPanel1.setName("jPanel1"); // NOI18N
            jPanel1.setLayout(new java.awt.BorderLayout());

            //======== jPanel6 ========
            {
                jPanel6.setName("jPanel6"); // NOI18N
                jPanel6.setLayout(new java.awt.BorderLayout());

                //======== jPanel8 ========
                {
                    jPanel8.setName("jPanel8"); // NOI18N
                    jPanel8.setLayout(new java.awt.BorderLayout());
                }
                jPanel6.add(jPanel8, java.awt.BorderLayout.CENTER);

                //======== jPanel9 ========
                {
                    jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
                    jPanel9.setName("jPanel9"); // NOI18N
                    jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

                    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionShohou2Panel.class);
                    changeLayoutBut.setText(resourceMap.getString("changeLayoutBut.text")); // NOI18N
                    changeLayoutBut.setName("changeLayoutBut"); // NOI18N
                    changeLayoutBut.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                            changeLayoutButActionPerformed(e);
                        }
                    });
                    jPanel9.add(changeLayoutBut);
                }
                jPanel6.add(jPanel9, java.awt.BorderLayout.EAST);
            }
            jPanel1.add(jPanel6, java.awt.BorderLayout.NORTH);
        }
        add(jPanel1, java.awt.BorderLayout.NORTH);

        //======== jPanel2 ========
        {
            jPanel2.setName("jPanel2"); // NOI18N
            jPanel2.setLayout(new java.awt.BorderLayout());

            //======== jScrollPane2 ========
            {
                jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                jScrollPane2.setName("jScrollPane2"); // NOI18N

                //======== listPanel ========
                {
                    listPanel.setName("listPanel"); // NOI18N
                    // The grid starts with eight rows. setSubToPanel raises the row count when
                    // more subs arrive but never lowers it.
                    listPanel.setLayout(new java.awt.GridLayout(8, 1));
                }
                jScrollPane2.setViewportView(listPanel);
            }
            jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);
        }
        add(jPanel2, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void changeLayoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeLayoutButActionPerformed
        //nullチェック.
        if(!injectionSubNullCheck(true)) { return; }
        
        changeLayout();
    }//GEN-LAST:event_changeLayoutButActionPerformed

    /**
     * Holds the case panels in display order. After setSubToPanel, index i here matches index i of
     * subList_. The focus lookups, isChange, getNowCSCSubList and both save methods all walk this
     * list.
     */
    private List<RpCasePanel> panelList = new ArrayList<RpCasePanel>();
    
    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private javax.swing.JButton changeLayoutBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel listPanel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    @Override
    public void setCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) {
        subList_ = subList;
        // The panels are built from subList_ itself, so panelList stays index-aligned with it
        // whatever order sortRp leaves.
        sortRp(subList_);
        setSubToPanel(subList_);
        
        for(int i = 0;i < subList.size();i++) {
            CyuushayakuShohouCyuushashohouSub sub = subList.get(i);
        }
    }

    /** パネルを再作成する.*/
    private void setSubToPanel(List<CyuushayakuShohouCyuushashohouSub> list) {
        // The panel is hidden during the rebuild and shown again at the end, so the half-built
        // list is not painted.
        listPanel.setVisible(false);
        
        //件数が行数より多い場合、行数を件数に合わせる.
        if(((GridLayout)listPanel.getLayout()).getRows() < list.size()) {
            ((GridLayout)listPanel.getLayout()).setRows(list.size());
        }
        // The components and panelList are cleared together so their indexes stay aligned.
        listPanel.removeAll();
        panelList.clear();
        for(int i = 0;i < list.size();i++) {
            CyuushayakuShohouCyuushashohouSub sub = list.get(i);
            
            JPanel panel = createRpCasePanel(sub);
            
            // This cast and the one in createRpCasePanel succeed only while
            // InjectionShohou2CasePanel is both a JPanel and an RpCasePanel.
            panelList.add((RpCasePanel)panel);
            
            listPanel.add(panel);
        }
        listPanel.setVisible(true);
    }
    
    /** パネルを生成 */
    private JPanel createRpCasePanel(CyuushayakuShohouCyuushashohouSub sub) {
        RpCasePanel panel = new InjectionShohou2CasePanel();
        panel.setShohouSub(sub);
        return (JPanel) panel;
    }
    
    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getCyuushashohouSubList() {
        return subList_;
    }

    @Override
    public CyuushayakuShohouCyuushashohouSub getSelectedCyuushashohouSub(){
        // Returns the sub at the index of the first panel that holds focus, or null when none
        // does. The answer depends on panelList and subList_ being aligned, and
        // setOnlyCyuushashohouSubList does not refresh panelList.
        for(int i = 0;i < panelList.size();i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if(rpCasePanel.isContainFocus()) {
                //フォーカスを持っていたパネルの場合、対応するsubを返す.
                return subList_.get(i);
            }
        }
        return null;
    }
    

    @Override
    public void insertLine() {
    }

    @Override
    public void delLine() {
    }

    @Override
    public void delAllMedicine() {
    }

    @Override
    public void print() {
    }

    @Override
    public boolean isChange() {
        // Returns true as soon as one panel reports an edit. An empty panel list gives false.
        for(int i = 0;i < panelList.size();i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if(rpCasePanel.isChange()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void RpSort() {
    }

    @Override
    public void inputMedicine() {
    }


    @Override
    public void save(CyuushayakuShohou shohou, boolean isDel) throws Exception {
        //subリストをDBに反映する.
        CyuushayakuShohouCyuushashohouSubJpaController subCon
                = new CyuushayakuShohouCyuushashohouSubJpaController();
        
        // New rows get ids counting up from the current column maximum. With a maximum of 41, the
        // first new sub gets 42 and the second gets 43. Rows that are only updated use no id.
        int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID");
        max++;
        
        for(int i = 0;i < panelList.size();i++) {
            RpCasePanel panel = panelList.get(i);
            
            // The record taken from the panel is what gets persisted, so any edits the panel
            // writes into it inside getShohouSub are included.
            CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();
            // A non-zero prescription id marks a record that is already stored. Zero means it has
            // not been saved yet, so the record receives a new auto id and this prescription's id
            // before create.
            if(sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() != 0) {
                //すでに存在するデータの場合、更新する.
                subCon.edit(sub);
            } else {
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max++);
                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                //存在しないデータの場合、追加する.
                subCon.create(sub);
            }
        }
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getDelList() {
        // Returns a fresh empty list on each call. This layout collects no deleted rows.
        return new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    }

    /** セットするだけ.*/
    @Override
    public void setOnlyCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) {
        // Only replaces subList_. The list is neither sorted nor turned into panels, so panelList
        // and the focus lookups still reflect the previous list.
        subList_ = subList;
    }

    @Override
    public void saveNoIsChange(CyuushayakuShohou shohou) throws Exception {
        //subリストをDBに反映する.
        CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        
        // Uses the same id numbering and the same update-or-insert rule as save.
        int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID");
        max++;
        
        for(int i = 0;i < panelList.size();i++) {
            RpCasePanel panel = panelList.get(i);
            
            CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();
            if(sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() != 0) {
                //すでに存在するデータの場合、更新する.
                subCon.edit(sub);
            } else {
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max++);
                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                //存在しないデータの場合、追加する.
                subCon.create(sub);
            }
        }
    }

    @Override
    public int getSelectedRow() {
        // Returns the row index of the first focused panel, or -1 when no panel holds focus.
        for(int i = 0;i < panelList.size();i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if(rpCasePanel.isContainFocus()) {
                //フォーカスを持っていたパネルの場合、その行番号を返す.
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getNowCSCSubList() {
        // Builds a new list in panel order from the records the panels hand back.
        List<CyuushayakuShohouCyuushashohouSub> retList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for(int i = 0;i < panelList.size();i++) {
            RpCasePanel panel = panelList.get(i);
            //変更があった場合、set
            if(panel.isChange()) {
                //パネルの中身をsubListに戻す.
                CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();
                panel.setShohouSub(sub);
                retList.add(panel.getShohouSub());
            } else {
                retList.add(panel.getShohouSub());
            }
        }
        return retList;
    }
    @Override
    public void setYakuzai(SeihinBean seihin) {
    //パネルには薬が選択されたことがわからないので、何もしない.
    }
    
    /**
     * 処方のnullチェック.
     */
    private boolean injectionSubNullCheck(boolean layoutFlag) {
        // Checks the owner's current list, which need not be the same list as subList_.
        List<CyuushayakuShohouCyuushashohouSub> subList = own_.getCurrentShohouSubList();
        
        //レイアウト変更時のみ、0行チェック
        if(layoutFlag) {
            if(subList.size() == 0) {
                JOptionPane.showMessageDialog(this,
                        SYOHOU_ERROR_MESSAGE,
                        "エラー",
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        //処方に薬が入っていなかったらアラートを出しfalseを返す.
        for(int i = 0;i < subList.size();i++) {
            CyuushayakuShohouCyuushashohouSub Sub = subList.get(i);
            if(Sub == null
                    || Sub.getProductName() == null
                    || Sub.getProductName().equals("")) {
                JOptionPane.showMessageDialog(this,
                        YAKUZAI_ERROR_MESSAGE,
                        "エラー",
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

}
