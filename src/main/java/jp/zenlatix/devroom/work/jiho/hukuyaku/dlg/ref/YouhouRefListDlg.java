/*
 * Shows a modal dialog where the user picks a usage code from a two-level tree built from the rows
 * UsageDAO.selectAll returns. parseMyNode groups the rows: each code ending in "00" heads a
 * branch, and the rows after it, up to the next such code, become its children, all under a root
 * with code "0". Double-click, Enter or the select button hides the dialog and sets isOk_.
 * getSelectedZaikeiBean checks isOk_ before looking the chosen code up again in the database.
 * getInstance keeps one live instance and disposes the previous dialog each time it builds a new
 * one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 用法コード選択ダイアログ.
 */
public class YouhouRefListDlg extends JDialog
{
    /**
     * Javaツリーコンポーネント用用法コードデータモデル.
     */
    private MyNode parentNode_ = null;

    /**
     * A SQLException from either selectAll call propagates out of the constructor, so getInstance
     * is where it is handled.
     */
    private YouhouRefListDlg(Frame parent,boolean modal) throws SQLException
    {
        super(parent, modal);

        // Must run before initComponents, which creates the JTree model over parentNode_.
        parentNode_ = parseMyNode(UsageDAO.selectAll());
        initComponents();
        if(DlgUtil.enableMagnification()){
            DlgUtil.changeMagnification(this);
            // Re-packs so the window size follows the magnified components.
            this.pack();
        }
        // Replaces the resource text with the row count from a second query, group-head rows
        // included; for example, 12 rows show "12件".
        jLabel1.setText(UsageDAO.selectAll().size() + "件");
        tableKeyMoveInit();
        addAction();
    }

    private void addAction()
    {
        Action tabAct = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e)
            {
                YouhouRefListDlg.this.setVisible(false);
            }
        };
        // The platform menu shortcut key with R (Ctrl+R, or Command+R on macOS) hides the dialog
        // from anywhere in the window, without touching isOk_ or the selection.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        this.getRootPane().getActionMap().put("return", tabAct);
    }

    /**
     * The most recently built dialog; each successful getInstance call disposes it and replaces
     * it.
     */
    private static YouhouRefListDlg own_ = null;

    /**
     * ボタンが押されたかどうか.
     */
    private boolean isOk_ = false;

    private JButton cancelBut;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTree jTree1;
    private JButton selBut;

    /**
     * Builds a fresh dialog on every call, so the tree reflects current data. If construction
     * throws SQLException, the error is logged and the previous instance is returned, or null on
     * the first call.
     */
    public static YouhouRefListDlg getInstance(Frame parentm)
    {
        try {
            YouhouRefListDlg dlg = new YouhouRefListDlg(parentm, true);
            if(own_ != null){
                own_.dispose();
            }
            own_ = dlg;
        } catch (SQLException ex) {
            Logger.getLogger(YouhouRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
        return own_;
    }

    /** {@inheritDoc} */
    @Override
    public void setVisible(boolean b)
    {
        // Opening a hidden dialog clears isOk_, so a confirmation from an earlier showing or from
        // setSelected does not carry over. Any other call, including hiding, moves focus to the
        // tree.
        if(!this.isVisible() && b){
            isOk_ = false;
        }else{
            jTree1.requestFocusInWindow();
        }
        super.setVisible(b);
    }

    /**
     * Tab/Shift+Tabに移動動作を割り当て、Enterで選択確定する.
     */
    private void tableKeyMoveInit()
    {
        InputMap inpMap = jTree1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke ks1 = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke ks2 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke ks3 = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        KeyStroke ks4 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);

        // Tab and Shift+Tab take over whatever Enter and Shift+Enter were bound to, so this must
        // happen before Enter is rebound below.
        inpMap.put(ks1, inpMap.get(ks2));
        inpMap.put(ks3, inpMap.get(ks4));
        inpMap.put(ks2, "enter");

        Action act = new AbstractAction(){

            public void actionPerformed(ActionEvent e)
            {
                if (jTree1.getSelectionPath() == null) {
                    return;
                }
                Object selectObj = jTree1.getSelectionPath().getLastPathComponent();
                if (selectObj != null && selectObj instanceof MyNode) {
                    MyNode closeNode = (MyNode) selectObj;// 選択ノード
                    // The root "0" and group heads (codes ending in "00", e.g. "100") cannot be
                    // chosen, so Enter on them does nothing.
                    if(closeNode._code.equals("0") || closeNode._code.endsWith("00")){
                        return;
                    }
                   //用法をセットする.
                    YouhouRefListDlg.this.setVisible(false);
                    isOk_ = true;
                }
            }
        };
        // inpMap.get(ks2) now returns "enter", so the action is registered under that key.
        jTree1.getActionMap().put(inpMap.get(ks2), act);
    }

    /**
     * Preselects the node with the given code when one exists; an unknown code leaves the
     * selection unchanged. The isOk_ set here is cleared again if the dialog is opened afterwards.
     */
    public void setSelected(String code)
    {
        MyNode node = getNode(parentNode_,code);
        if(node != null){
            DefaultTreeModel mdl = (DefaultTreeModel)jTree1.getModel();
            TreePath treePath = new TreePath(node.getPath());
            jTree1.setSelectionPath(treePath);
            isOk_ = true;
        }
    }

    /**
     * Depth-first search that checks node itself first, then each child subtree in order, and
     * returns the first code match or null.
     */
    private MyNode getNode(MyNode node, String code)
    {
        if(node._code.equals(code)){
            return node;
        }

        for(int ix=0;ix<node.getChildCount();ix++){
            MyNode subNode = getNode((MyNode)node.getChildAt(ix),code);
            if(subNode != null){
                return subNode;
            }
        }
        return null;
    }
    
    /**
     * 用法リストの設定有無.
     *
     * @return
     */
    public boolean isSetZaikeiList()
    {
        // parseMyNode always returns a root node, so this is true for every constructed dialog.
        return parentNode_ != null;
    }

    /**
     * 用法リストを変換.
     * @param allYouhou
     * @return
     */
    private MyNode parseMyNode(List<UsageBean> allYouhou)
    {
        // Root with code "0", which every selection handler refuses.
        MyNode node = new MyNode("0","用法コード一覧");
        List<MyNode> baseList = new ArrayList<MyNode>();
        for(int ix=0;allYouhou != null && ix<allYouhou.size();ix++){
            UsageBean bean = allYouhou.get(ix);
            // The label is the usage text, or getRace when the usage text is empty.
            MyNode datNode = new MyNode(bean.getIdUsage(),bean.getUsage().length()==0 ? bean.getRace() : bean.getUsage());
            baseList.add(datNode);
        }

        // Trace with codes 100, 101, 102, 200, 201: at ix 0, 101 and 102 move under 100 and leave
        // baseList, which becomes 100, 200, 201; at ix 1, 201 moves under 200. The root gets 100
        // and 200. Rows before the first "00" code stay at top level.
        for(int ix=0;ix<baseList.size();ix++){
            MyNode subNode = baseList.get(ix);
            if(subNode._code.endsWith("00")){
                int inIx = ix + 1;
                for(;inIx<baseList.size();inIx++){
                    MyNode inSubNode = baseList.get(inIx);
                    if(inSubNode._code.endsWith("00")){
                        break;
                    }
                    // 枝決め処理
                    inSubNode._parent = subNode;
                    subNode.add(inSubNode);
                    // Decrementing and then removing at inIx+1 deletes the node just moved. After
                    // the loop's increment, inIx points at the same slot, which the next node has
                    // shifted into.
                    inIx--;
                    baseList.remove(inIx+1);
                }
            }
            // 枝決め処理
            subNode._parent = node;
            node.add(subNode);
        }

        return node;
    }

    /**
     * Javaツリーコンポーネント用用法コードデータ.
     */
    class MyNode extends DefaultMutableTreeNode
    {
        /**
         * _code is the key that getNode and getSelectedZaikeiBean match on. _parent records the
         * node passed to add, separately from the tree node's own parent link.
         */
        String _code = null;
        String _name = null;
        MyNode _parent = null;

        public MyNode(String code,String name)
        {
            _code = code;
            _name = name;
        }

        /** {@inheritDoc} */
        @Override
        public String toString()
        {
            // The JTree's default renderer shows toString, so the display label comes from _name.
            return _name;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        this.jLabel1 = new JLabel();
        this.jPanel2 = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        // The tree model wraps parentNode_, which the constructor has already filled.
        this.jTree1 = new JTree(new DefaultTreeModel(this.parentNode_));
        this.jPanel1 = new JPanel();
        this.selBut = new JButton();
        this.cancelBut = new JButton();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(YouhouRefListDlg.class);
        this.setTitle(resourceMap.getString("Form.title")); // NOI18N
        this.setName("Form"); // NOI18N
        this.setResizable(false);

        this.jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        this.jLabel1.setName("jLabel1"); // NOI18N
        this.getContentPane().add(this.jLabel1, BorderLayout.NORTH);

        this.jPanel2.setName("jPanel2"); // NOI18N
        // Fixed preferred size of the tree area; the dialog itself is not resizable.
        this.jPanel2.setPreferredSize(new Dimension(326, 226));
        this.jPanel2.setLayout(new BorderLayout());

        this.jScrollPane1.setName("jScrollPane1"); // NOI18N
        this.jScrollPane1.setPreferredSize(null);

        this.jTree1.setMaximumSize(new Dimension(32767, 32767));
        this.jTree1.setName("jTree1"); // NOI18N
        this.jTree1.setPreferredSize(null);
        this.jTree1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.jTree1);

        this.jPanel2.add(this.jScrollPane1, BorderLayout.CENTER);

        this.getContentPane().add(this.jPanel2, BorderLayout.CENTER);

        this.jPanel1.setName("jPanel1"); // NOI18N
        this.jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        this.selBut.setText(resourceMap.getString("selBut.text")); // NOI18N
        this.selBut.setName("selBut"); // NOI18N
        this.selBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selButActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.selBut);

        this.cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        this.cancelBut.setName("cancelBut"); // NOI18N
        this.cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.cancelBut);

        this.getContentPane().add(this.jPanel1, BorderLayout.SOUTH);

        this.pack();
    }//GEN-END:initComponents

    private void jTree1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTree1MouseClicked
        if(evt.getSource() == jTree1){
            // A double-click confirms the selected node under the same rules as Enter, because the
            // first click has already selected it.
            if(evt.getClickCount()>1 && jTree1.getSelectionPath() != null){
                Object selectObj = jTree1.getSelectionPath().getLastPathComponent();
                if (selectObj != null && selectObj instanceof MyNode) {
                    MyNode cloceNode = (MyNode) selectObj;// 選択ノード
                    if(cloceNode._code.equals("0") || cloceNode._code.endsWith("00")){
                        return;
                    }
                    //用法をセットする.
                    this.setVisible(false);
                    isOk_ = true;
                }
            }else{
                if(evt.getButton() == MouseEvent.BUTTON3){
                    // 選択ノード上ならば
                    Rectangle r = jTree1.getPathBounds(jTree1.getSelectionPath());
                    if(r != null && r.contains(evt.getPoint())){
                        ;
                    }
                }
            }
        }
    }//GEN-LAST:event_jTree1MouseClicked

    private void cancelButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        // Clears the selection and hides without setting isOk_.
        jTree1.clearSelection();
        this.setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    private void selButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selButActionPerformed
        // Unlike Enter and double-click, only the root code is refused here, so a group head
        // ending in "00" can be confirmed with this button. With nothing selected, a message is
        // shown instead.
        if(this.jTree1.getSelectionPath() != null){
            Object selectObj = this.jTree1.getSelectionPath().getLastPathComponent();
            if (selectObj != null && selectObj instanceof MyNode) {
                MyNode cloceNode = (MyNode) selectObj;// 選択ノード
                if(cloceNode._code.equals("0")){
                    return;
                }
                //用法をセットする.
                this.setVisible(false);
                isOk_ = true;
            }
        }else{
            MessageDialog.showMessageDialog(this,"用法が選択されていません");
        }
    }//GEN-LAST:event_selButActionPerformed

    /**
     * 選択された用法を取得.
     *
     * @return
     */
    public UsageBean getSelectedZaikeiBean()
    {
        // Returns null unless a confirmation has set isOk_.
        if(!isOk_){
            return null;
        }
        Object selectObj = jTree1.getSelectionPath().getLastPathComponent();
        if(selectObj != null && selectObj instanceof MyNode){
            try{
                MyNode cloceNode = (MyNode)selectObj;// 選択ノード
                // Rereads all rows and returns the one whose id equals the selected node's code.
                // Returns null when no row matches or when the query fails; a failure is logged.
                List<UsageBean> allList = UsageDAO.selectAll();
                for(UsageBean zBean:allList){
                    if(zBean.getIdUsage().equals(cloceNode._code)){
                        return zBean;
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(YouhouRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return null;
    }
}
