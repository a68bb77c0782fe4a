/*
 * Provides a Swing panel for entering one injection prescription: a note area for the whole
 * prescription and a layout-change button at the top, and below them a vertically scrolling grid
 * with one case panel per sub record. setCyuushashohouSubList passes the incoming list to sortRp,
 * then rebuilds panelList and listPanel from that list in the same order as subList_, and loads
 * the note from the owner's parent record. getSelectedRow, getSelectedCyuushashohouSub and
 * isChange scan panelList by index, so index i of panelList and of subList_ are expected to match.
 * save and saveNoIsChange write the parent record first, then each panel's sub record, giving new
 * rows IDs one above the current table maximum.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabMessageTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.AbstractInjectionPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 注射処方入力パネル.
 */
public class InjectionShohou3Panel extends AbstractInjectionPanel {

    /** プロパティークラス */
    public static ConfigManager conf = new ConfigManager(
            "/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");

    /** 保存確認メッセージ */
    public static String CONFIRM_SAVE_ = conf.CONFIG.getProperty("ALERT_M00010");

    /** 処方エラーメッセージ */
    public static String SYOHOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00039");

    /** 薬剤エラーメッセージ */
    public static String YAKUZAI_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00040");

    /** 用量エラーメッセージ */
    public static String YOURYOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00041");

    /** オーナー */
    private InjectionInputRootPanel own_ = null;


    /**
     * コンストラクター.
     *
     * @param owner InjectionInputRootPanel
     */
    public InjectionShohou3Panel(InjectionInputRootPanel owner) {
        super(owner);
        // The owner is also kept here so that injectionSubNullCheck can ask it for the current sub
        // list.
        own_ = owner;
        initComponents();
        // This has to run after initComponents, which creates jScrollPane2; each scroll-bar arrow
        // step then moves the case list 15 pixels.
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(15);
        // This runs after initComponents because the verifier is attached to chuuiTextArea, which
        // is created there.
        initInputVerifier();
        ((CancelTabMessageTextArea)this.chuuiTextArea).setMessage(
                "『写真なし・薬の作用・注意事項』レイアウトの「全体の注意事項」欄に印字されます。");
        // initComponents has already set the button text from the resource map, so on macOS only
        // the "ctrl" part of that label is replaced with the command symbol.
        if (HukuyakuUtil.isMac()) {
            this.changeLayoutBut.setText(this.changeLayoutBut.getText().replace("ctrl", "⌘"));
        }
    }

    /**
     * InputVerifierの初期化.
     */
    private void initInputVerifier() {
        // A single check mode, variable length in bytes, is passed with the limit 336; as a Swing
        // InputVerifier it is consulted when focus tries to leave the note area.
        int[] CHK_LEN = { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
        this.chuuiTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 336));
    }


    /**
     * メソッド"initComponents"<br>
     * コンポーネント初期化<br>
     * このメソッドの中身は、フォームエディタで編集されます。
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane1 = new JScrollPane();
        chuuiTextArea = new CancelTabMessageTextArea();
        jPanel9 = new JPanel();
        changeLayoutBut = new JButton();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        listPanel = new JPanel();

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setName("Form"); // NOI18N
        // The outer panel uses BorderLayout: the note row sits at NORTH and the scrolling case
        // list fills CENTER.
        setPreferredSize(new Dimension(760, 375));
        setLayout(new BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new BorderLayout());

        jPanel8.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 0));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(50, 20));

        chuuiTextArea.setName("chuuiTextArea"); // NOI18N
        jScrollPane1.setViewportView(chuuiTextArea);

        jPanel8.add(jScrollPane1, BorderLayout.CENTER);

        jPanel6.add(jPanel8, BorderLayout.CENTER);

        jPanel9.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel9.setName("jPanel9"); // NOI18N
        // The button column has a fixed preferred width of 135 and sits EAST of the note, so the
        // note area takes the remaining width.
        jPanel9.setPreferredSize(new Dimension(135, 50));
        jPanel9.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        // The button label comes from the application framework's resource map for this class,
        // under the key changeLayoutBut.text.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class)
                .getContext().getResourceMap(InjectionShohou3Panel.class);
        changeLayoutBut.setText(resourceMap.getString("changeLayoutBut.text")); // NOI18N
        changeLayoutBut.setName("changeLayoutBut"); // NOI18N
        changeLayoutBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeLayoutButActionPerformed(evt);
            }
        });
        jPanel9.add(changeLayoutBut);

        jPanel6.add(jPanel9, BorderLayout.EAST);

        jPanel1.add(jPanel6, BorderLayout.NORTH);

        add(jPanel1, BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        // The horizontal scroll bar is never shown; only vertical scrolling is offered for the
        // case list.
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        listPanel.setName("listPanel"); // NOI18N
        // Eight rows by one column gives at least eight equal-height slots; with 3 subs, each
        // panel gets one eighth of the height and the other slots stay empty; setSubToPanel adds
        // rows when there are more subs.
        listPanel.setLayout(new GridLayout(8, 1));
        jScrollPane2.setViewportView(listPanel);

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        add(jPanel2, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    /**
     * With layoutFlag true, an empty current sub list or any row without a product name shows a
     * warning and stops here; otherwise changeLayout runs.
     */
    private void changeLayoutButActionPerformed(ActionEvent evt) { //GEN-FIRST:event_changeLayoutButActionPerformed
        if (!injectionSubNullCheck(true)) {
            return;
        }
        this.changeLayout();
    }


    /**
     * Holds the case panels in the order they were added to listPanel, so position i matches
     * position i of subList_ after setSubToPanel.
     */
    private List<RpCasePanel> panelList = new ArrayList<RpCasePanel>();


    @Override
    public void setCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) {
        // subList_ and the argument are the same list object, so the panels are built from the
        // list as sortRp leaves it.
        this.subList_ = subList;
        this.sortRp(subList);
        this.setSubToPanel(this.subList_);
        for (int i = 0; i < subList.size(); i++) {
            CyuushayakuShohouCyuushashohouSub sub = subList.get(i);
        }

        // If the owner has no parent record, the note area keeps whatever text it already had.
        CyuushayakuShohou shohou = this.getOwner().getCyuushayakuShohou();
        if (shohou != null) {
            this.chuuiTextArea.setText(shohou.getZentaiCyuui());
            // The caret is moved to the start so that a long note is shown from its first line.
            this.chuuiTextArea.setCaretPosition(0);
        }
    }


    private void setSubToPanel(List<CyuushayakuShohouCyuushashohouSub> list) {
        // listPanel is hidden while its children are replaced and shown again at the end.
        this.listPanel.setVisible(false);

        // The row count only grows: 10 subs raise it from 8 to 10, and a later list of 3 leaves it
        // at 10.
        if (((GridLayout) this.listPanel.getLayout()).getRows() < list.size()) {
            ((GridLayout) this.listPanel.getLayout()).setRows(list.size());
        }

        // 既存パネルをはずす
        this.listPanel.removeAll();
        // Clearing panelList together with listPanel restarts the indexes at 0, keeping them
        // aligned with the new list.
        this.panelList.clear();

        for (int i = 0; i < list.size(); i++) {
            CyuushayakuShohouCyuushashohouSub sub = list.get(i);

            JPanel panel = this.createRpCasePanel(sub);
            this.panelList.add((RpCasePanel) panel);
            this.listPanel.add(panel);
        }
        this.listPanel.setVisible(true);
    }


    private JPanel createRpCasePanel(CyuushayakuShohouCyuushashohouSub sub) {
        // Every sub gets a fresh InjectionShohou3CasePanel; the JPanel cast on return depends on
        // that class being a JPanel.
        RpCasePanel panel = new InjectionShohou3CasePanel();
        panel.setShohouSub(sub);

        return (JPanel) panel;
    }


    /**
     * Returns the list as it was set, not the panels' edited data; getNowCSCSubList reads the
     * panels instead.
     */
    public List<CyuushayakuShohouCyuushashohouSub> getCyuushashohouSubList() {
        return this.subList_;
    }


    /**
     * Returns the sub at the index of the first panel that contains focus, or null when none does;
     * this depends on panelList and subList_ having the same order.
     */
    public CyuushayakuShohouCyuushashohouSub getSelectedCyuushashohouSub() {
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if (rpCasePanel.isContainFocus()) {
                return this.subList_.get(i);
            }
        }
        return null;
    }


    public void setYakuzai(SeihinBean seihin) {

    }


    public void saveNoIsChange(CyuushayakuShohou shohou) throws Exception {
        if (shohou != null) {
            shohou.setZentaiCyuui(this.chuuiTextArea.getText());

            // 新規だったら、IDDB取得
            if (shohou.getCyuushayakuShohouId() != null) {
                // An existing parent record is always updated here, even if the note text has not
                // changed.
                new CyuushayakuShohouJpaController().edit(shohou);
            } else {
                // IDDB取得
                int maxId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID");
                // A new parent ID is the table maximum plus one: with a maximum of 41, the record
                // is created with 42.
                shohou.setCyuushayakuShohouId(maxId + 1);

                // 登録
                new CyuushayakuShohouJpaController().create(shohou);
            }
        }

        CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        // The maximum is read once before the loop; with a maximum of 100, two new sub rows get
        // 101 and 102 through max++.
        int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1;

        // 注射処方サブリストを保存する
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel panel = panelList.get(i);
            CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();

            // A sub whose key has parent ID 0 is treated as new and is created under the parent's
            // ID, so shohou must be non-null whenever any panel holds a new sub.
            if (sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() != 0) {
                subCon.edit(sub);
            } else {
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max++);
                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                subCon.create(sub);
            }
        }
    }


    public void save(CyuushayakuShohou shohou, boolean isDel) throws Exception {
        if (shohou != null) {
            // Unlike saveNoIsChange, the parent row is written only when it is new or the overall
            // note text differs from the stored value. The sub rows below are saved either way.
            if (!this.chuuiTextArea.getText().equals(shohou.getZentaiCyuui())
                    || shohou.getCyuushayakuShohouId() == null) {
                shohou.setZentaiCyuui(this.chuuiTextArea.getText());

                // 新規だったら、IDDB取得
                if (shohou.getCyuushayakuShohouId() != null) {

                    new CyuushayakuShohouJpaController().edit(shohou);
                } else {
                    // IDDB取得
                    int maxId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID");
                    shohou.setCyuushayakuShohouId(maxId + 1);

                    // 登録
                    new CyuushayakuShohouJpaController().create(shohou);
                }
            }
        }

        CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        // As in saveNoIsChange, new sub rows are numbered from one above the current maximum
        // auto_ID, and existing rows are edited.
        int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1;

        // 注射処方サブリストを保存する
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel panel = panelList.get(i);
            CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();

            if (sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() != 0) {
                subCon.edit(sub);
            } else {
                // The post-increment gives this row the current value and reserves the next one
                // for the next new row.
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max++);
                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                subCon.create(sub);
            }
        }
    }


    public void insertLine() {

    }


    public void delLine() {

    }


    public void delAllMedicine() {

    }


    public void print() {

    }


    private String latestInputZentaiCyuuiText = "";


    /**
     * Any changed case panel makes the result true at once; otherwise only the note text is
     * compared with the stored value.
     */
    public boolean isChange() {
        for (int i = 0; i < this.panelList.size(); i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if (rpCasePanel.isChange()) {
                return true;
            }
        }

        CyuushayakuShohou shohou = this.getOwner().getCyuushayakuShohou();

        if (shohou != null) {
            // DB内容
            String zentaiCyuui = HukuyakuUtil.objToString(shohou.getZentaiCyuui());
            // 入力内容
            String inputZentaiCyuui = this.chuuiTextArea.getText();

            // The comparison is exact, so "A" stored and "A " typed counts as a change; with no
            // parent record the method returns false even when a note has been typed.
            if (zentaiCyuui.equals(inputZentaiCyuui)) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    public void RpSort() {

    }


    public void inputMedicine() {

    }


    public List<CyuushayakuShohouCyuushashohouSub> getDelList() {
        // Each call returns a new empty list, so callers always find nothing to delete.
        return new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    }


    public void setOnlyCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) {
        // Only subList_ is replaced; panelList, listPanel and the note area are left unchanged, so
        // the panels keep showing the earlier list.
        this.subList_ = subList;
    }


    /**
     * Returns the index of the first panel that contains focus, or -1 when no panel does.
     */
    public int getSelectedRow() {
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if (rpCasePanel.isContainFocus()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Collects each panel's current sub in panel order, so the result can differ from subList_
     * after edits.
     */
    public List<CyuushayakuShohouCyuushashohouSub> getNowCSCSubList() {
        List<CyuushayakuShohouCyuushashohouSub> retList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();

        for (int i = 0; i < this.panelList.size(); i++) {
            RpCasePanel panel = this.panelList.get(i);
            if (panel.isChange()) {
                CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();
                // For a changed panel, the sub is handed back to setShohouSub before being read
                // again, so whatever that call does with it takes effect first.
                panel.setShohouSub(sub);
                retList.add(panel.getShohouSub());
            } else {
                retList.add(panel.getShohouSub());
            }
        }
        return retList;
    }


    public String getNowZentaicyuuui() {
        // Returns the note as currently typed, whether or not it has been saved.
        return this.chuuiTextArea.getText();
    }


    /**
     * 注射薬のNULLチェック.
     *
     * @return 正常時：true
     * @param layoutFlag Layoutの時だけチェック
     */
    private boolean injectionSubNullCheck(boolean layoutFlag) {
        // Checks the owner's current list rather than subList_.
        List<CyuushayakuShohouCyuushashohouSub> subList = own_.getCurrentShohouSubList();
        // An empty list is rejected only when layoutFlag is true; with false, an empty list
        // passes.
        if (layoutFlag && subList.size() == 0) {
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        for (int i = 0; i < subList.size(); i++) {
            CyuushayakuShohouCyuushashohouSub Sub = subList.get(i);
            // 薬剤名
            if (Sub == null || Sub.getProductName() == null || Sub.getProductName().equals("")) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }


    //GEN-BEGIN:variables
    private JButton changeLayoutBut;

    /**
     * Declared as JTextArea but created as CancelTabMessageTextArea, which the constructor's cast
     * depends on.
     */
    private JTextArea chuuiTextArea;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JPanel jPanel6;

    private JPanel jPanel8;

    private JPanel jPanel9;

    private JScrollPane jScrollPane1;

    private JScrollPane jScrollPane2;

    /**
     * Holds one case panel per grid row, in the same order as panelList.
     */
    private JPanel listPanel;

    //GEN-END:variables
}
