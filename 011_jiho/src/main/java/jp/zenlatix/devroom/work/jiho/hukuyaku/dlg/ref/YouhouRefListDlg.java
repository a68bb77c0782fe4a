/*
 * Shows a modal dialog for picking one usage row out of a tree built from every row
 * UsageDAO.selectAll returns. The constructor builds the root with parseMyNode before
 * initComponents, because the JTree is created on that root. Rows whose code ends in "00" become
 * group nodes over the rows that follow them. Enter, a double click or the select button hides the
 * dialog and sets isOk_. The caller then reads the choice with getSelectedZaikeiBean, which looks
 * the code up again in a fresh query.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;

/**
 * 用法選択ダイアログ
 */
public class YouhouRefListDlg extends javax.swing.JDialog {

    /**
     * Tree root with code "0", set once in the constructor and shared by the JTree model and by
     * getNode searches.
     */
    private MyNode parentNode_ = null;
    
    private YouhouRefListDlg(java.awt.Frame parent, boolean modal) throws SQLException {
        super(parent, modal);
        // Must run before initComponents, which builds jTree1's model on this root. A SQLException
        // here leaves the constructor, so no dialog is made.
        parentNode_ = parseMyNode(UsageDAO.selectAll());
        initComponents();
        // Queries a second time; the count includes group rows ending in "00" as well as
        // selectable ones.
        jLabel1.setText( UsageDAO.selectAll().size() + "件");
        // キーの移動
        tableKeyMoveInit();
        addAction();
    }
    
    /**
     * Binds the menu-shortcut key plus R (Ctrl+R, or Command+R on macOS) anywhere in the window to
     * hide the dialog without setting isOk_.
     */
    private void addAction() {
        Action act1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R,
                                 Toolkit.getDefaultToolkit ().getMenuShortcutKeyMask ()), "return");
        this.getRootPane().getActionMap().put("return", act1);
    }
    
    private static YouhouRefListDlg own_ = null;
    /**
     * Builds a new dialog on every call and replaces own_. If the query fails, the exception is
     * logged and own_ keeps its earlier value, which is null when no dialog was built before.
     */
    public static YouhouRefListDlg getInstance(java.awt.Frame parentm) {
        try {
            own_ = new YouhouRefListDlg(parentm, true);
        } catch (SQLException ex) {
            Logger.getLogger(YouhouRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
        return own_;
    }
    
    /** 選択が確定したか */
    private boolean isOk_ = false;
    @Override
    public void setVisible(boolean b) {
        // Only showing a hidden dialog clears isOk_, so a selection made by setSelected before
        // showing no longer counts as confirmed. Hiding, or showing an already visible dialog,
        // gives the tree focus so that Enter reaches its binding.
        if (!isVisible() && b)
            isOk_ = false;
        else    // 再表示時はフォーカスを当てておく（enterキーを有効に）
            jTree1.requestFocusInWindow();
        
        super.setVisible(b);
    }
    
    /**
     * キーの移動のプロパティ設定（enterキーで選択）
     */
    private void tableKeyMoveInit() {
        InputMap im1 = jTree1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
        // Tab and Shift+Tab take over whatever actions Enter and Shift+Enter had, and only then is
        // Enter rebound. Swapping these puts would hand Tab the new action.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        im1.put(enter, "enter");
        Action enterAction = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (jTree1.getSelectionPath() == null)
                    return;
                Object obj = jTree1.getSelectionPath().getLastPathComponent();
                if (obj != null && (obj instanceof MyNode)) {
                    MyNode node = (MyNode)obj;
                    // Only leaves confirm: the root has code "0" and group rows end in "00". For
                    // example, 0101 is accepted, while 0100 is ignored and the dialog stays open.
                    if (!node._code.equals("0") && !node._code.endsWith("00")) {
                        setVisible(false);
                        isOk_ = true;
                    }
                }
            }
        };
        jTree1.getActionMap().put(im1.get(enter), enterAction);
    }
    
    /**
     * 該当の用法のノードを選択状態にする
     */
    public void setSelected(String code) {
        // Depth-first search over the whole tree. If no code matches, the selection and isOk_ stay
        // unchanged. Setting isOk_ lets getSelectedZaikeiBean return this row without the user
        // confirming it.
        MyNode node = getNode(parentNode_, code);
        if (node != null) {
            DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
            TreePath path = new TreePath(node.getPath());
            jTree1.setSelectionPath(path);
            isOk_ = true;
        }
    }
    
    /**
     * Pre-order search that checks the node before its children and returns the first node whose
     * code equals code. A null code matches nothing.
     */
    private MyNode getNode(MyNode node, String code) {
        // 自分
        if (node._code.equals(code)) {
            return node;
        }
        
        // 子を探す
        MyNode temp = null;
        for(int i=0;i<node.getChildCount();i++) {
            temp = getNode((MyNode)node.getChildAt(i), code);
            if (temp != null)
                return temp;
        }
        
        return null;
    }
    
    /**
     * 用法リストを正しく設定しているか
     */
    public boolean isSetZaikeiList() {
        return parentNode_ != null;
    }
    
    /** 用法ごとたたみ構造のリスト生成 */
    private MyNode parseMyNode(List<UsageBean> list) {
        // The first pass makes one node per bean in list order, labeled by its usage text, or by
        // getRace when that text is empty. A null list yields a root with no children.
        MyNode parent = new MyNode("0", "用法コード一覧");
        List<MyNode> nodeList = new ArrayList<MyNode>();// 用法ごとたたみ構造にするリスト
        MyNode node = null;
        UsageBean bean = null;
        for (int i=0;list != null && i<list.size();i++) {
            bean = list.get(i);
            node = new MyNode(bean.getIdUsage(),
                              bean.getUsage().length() == 0 ? bean.getRace() : bean.getUsage());
            nodeList.add(node);
        }
        MyNode node1 = null;
        // Grouping depends on list order. Example: 0005, 0100, 0101, 0102, 0200, 0201 gives root
        // children 0005, 0100 (holding 0101 and 0102) and 0200 (holding 0201). 0005 comes before
        // any "00" code, so it hangs on the root directly.
        for (int i=0;i<nodeList.size();i++) {
            node = nodeList.get(i);
            if (node._code.endsWith("00")) {    // 00で終わるものは親
                for (int j=i+1;j<nodeList.size();j++) {   // 親にぶら下げる
                    node1 = nodeList.get(j);
                    if (node1._code.endsWith("00"))
                        break;
                    // 親を設定
                    node1._parent = node;
                    node.add(node1);
                    // Removing the moved node and stepping j back keeps the loop on the element
                    // that shifted into its place. The outer loop then never meets moved nodes, so
                    // they are not added to the root as well.
                    nodeList.remove(j--);
                }
            }
            // ルートに追加
            node._parent = parent;
            parent.add(node);
        }
        return parent;
    }
    
    /**
     * 選択用ノード（コードごとたたみ構造）
     */
    class MyNode extends DefaultMutableTreeNode {
        /**
         * Code used for lookups and for the leaf/group test; _name is what jTree1 shows, through
         * toString.
         */
        String _code;
        String _name;
        MyNode _parent;
        public MyNode(String code, String name) {
            _code = code;
            _name = name;
        }
        @Override
        public String toString() {
            return _name;
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree(new DefaultTreeModel( parentNode_ ));
        selBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Title, label font and text, and button captions come from the application's resources
        // for this class. The constructor later overwrites jLabel1's text with the row count.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(YouhouRefListDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTree1.setName("jTree1"); // NOI18N
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        selBut.setText(resourceMap.getString("selBut.text")); // NOI18N
        selBut.setName("selBut"); // NOI18N
        selBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selButActionPerformed(evt);
            }
        });

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(193, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(selBut)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelBut))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1))
                .addContainerGap())
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 226, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cancelBut)
                    .add(selBut)))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jTree1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTree1MouseClicked
        if (evt.getSource() == jTree1) {
            // A double click confirms by the same leaf-only rule as Enter.
            if (evt.getClickCount() > 1 && jTree1.getSelectionPath() != null) {
                Object obj = jTree1.getSelectionPath().getLastPathComponent();
                if (obj != null && (obj instanceof MyNode)) {
                    MyNode node = (MyNode)obj;
                    if (!node._code.equals("0") && !node._code.endsWith("00")) {
                        setVisible(false);
                        isOk_ = true;
                    }
                }
            } else if (evt.getButton() == MouseEvent.BUTTON3 && jTree1.getPathBounds(jTree1.getSelectionPath()) != null) {
                if (jTree1.getPathBounds(jTree1.getSelectionPath()).contains(evt.getPoint())) {
                }
            }
        }
    }//GEN-LAST:event_jTree1MouseClicked

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        jTree1.clearSelection();
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    private void selButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selButActionPerformed
        if (jTree1.getSelectionPath() != null) {
            Object obj = jTree1.getSelectionPath().getLastPathComponent();
            if (obj != null && (obj instanceof MyNode)) {
                MyNode node = (MyNode)obj;
                // Unlike Enter and double click, this also accepts group rows ending in "00". Only
                // the root is refused, and then nothing happens.
                if (!node._code.equals("0")) {
                    setVisible(false);
                    isOk_ = true;
                }
            }
        } else {
            // No selection at all shows a message and keeps the dialog open.
            JOptionPane.showMessageDialog(this, "用法が選択されていません");
        }
    }//GEN-LAST:event_selButActionPerformed

    /**
     * 選択された用法情報を取得
     */
    public UsageBean getSelectedZaikeiBean() {
        // Returns null unless a choice was confirmed or preselected. The full table is queried
        // again and the first bean whose idUsage equals the node's code is returned; node 0101
        // gives the bean with id 0101. A code absent from the result gives null, as does a failed
        // query, which is logged.
        if (isOk_) {
            Object obj = jTree1.getSelectionPath().getLastPathComponent();
            if (obj != null && (obj instanceof MyNode)) {
                try {
                    MyNode node = (MyNode)obj;
                    List<UsageBean> list = UsageDAO.selectAll();
                    for (UsageBean bean: list) {
                        if (bean.getIdUsage().equals(node._code))
                            return bean;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(YouhouRefListDlg.class.getName()).log(Level.SEVERE, null, ex);
                    return null;
                }
            }
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTree jTree1;
    private javax.swing.JButton selBut;
    // End of variables declaration//GEN-END:variables

}
