/*
 * Shows a dialog that lists the products sharing the target drug's dousyu_hikaku value in the
 * seihin table, and lets the caller read back which one the user picked. The constructor looks up
 * the target's key and loads every product with that key. It then fetches each product's
 * seihin_user row and hands both parallel lists to setTable, which sorts them and rewrites them in
 * table order so that a selected row index maps straight into seihinList_ and userList_. The mode
 * flag, set once in the constructor, decides whether the shared button returns an alternative drug
 * or prints the list. Handlers store the choice in seihinBean_ and henkouDaitai_ and hide the
 * dialog, and getSeihin, getHenkouDaitai and isSelectDoubleClick expose the result afterwards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSameDrugIndicationList;

public class SameDrugIndicationDlg extends javax.swing.JDialog {

    /**
     * Read once when the class loads; the two alert texts below are taken from it under fixed keys
     * and shared by every instance.
     */
    public static ConfigManager conf = new ConfigManager( "/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    public static String ATTENTION_SAME_MEDICINE = conf.CONFIG.getProperty("ALERT_M00016");
    public static String ATTENTION_NO_EXIST_SAME_MEDICINE = conf.CONFIG.getProperty("ALERT_M00065");
    
    boolean mode; //false：同効、true：同種　どちらの画面かを判断

    //同種または同効のリスト
    List<SeihinBean> seihinList_ = null;
    
    /**
     * Filled in the same order as seihinList_, one entry per product, so index i in both lists
     * describes the same product; setTable keeps this pairing when it reorders them.
     */
    List<SeihinUser> userList_ = new ArrayList<SeihinUser> ();
    
    // 選択薬品
    SeihinBean seihinBean_ = null;
    /**
     * Returns the product the user chose. It is null after cancel, after picking the target drug
     * itself, after printing or preview, or when nothing was picked.
     */
    public SeihinBean getSeihin(){
        return this.seihinBean_;
    }
    
    // 変更通知の種別(0：なにもしない、1：変更、2：代替薬画面の利用)
    int henkouDaitai_ = 0;
    /**
     * Only 1 (change button, double-click or Enter) and 2 (alternative button) are ever assigned
     * here, each right before the dialog hides. It is never set back to 0.
     */
    public int getHenkouDaitai(){
        return this.henkouDaitai_;
    }
    
    /**
     * The code the dialog was opened for, or empty when none was given; compared with the chosen
     * row's code so the user cannot pick the target drug itself.
     */
    private String yakkaCd_ = "";
    
    /** 変更ボタンを使用可否にする */
    public void setEnableMedChgBut(boolean isEnable){
        MedChgButton.setEnabled(isEnable);
    }

    /**
     * ボタンを使用可否にする
     * @param isVisbleDaitaiBut 代替薬ボタン使用可否
     */
    public void setEnableDaitaiBut(boolean isVisbleDaitaiBut){
        
       
        // The two buttons are kept mutually exclusive: enabling the alternative button disables
        // the change button, and the reverse.
        if(isVisbleDaitaiBut){
            MedChgButton.setEnabled(false);
            printDaitaiButton.setEnabled(true);
        }else{
            MedChgButton.setEnabled(true);
            printDaitaiButton.setEnabled(false);
        }
        
    }


    /**
     * Called once from the constructor after initComponents, since it touches components created
     * there. True shows the change button, hides preview and turns the shared button into the
     * alternative-drug action. False hides the change button, shows preview and makes the shared
     * button print. The title set here replaces the one loaded from the resource map.
     */
    private void setMode(boolean bool){
      
        MedChgButton.setVisible(bool);
        previewBut.setVisible(!bool);
        mode = bool;
        if(bool){
            setTitle("同種品一覧");
            printDaitaiButton.setText("代替薬");
        }
        else{
            setTitle("同種同効品");
            printDaitaiButton.setText("印刷");
        }
    }
    
    /** 
     * 同種同効品検索画面
     * @param parent 親フレーム
     * @param modal モーダル
     * @param yakkaCd 対象医薬品 
     * @param isDousyuhin モード（同種is true/同効is false）
     *  */
    public SameDrugIndicationDlg(java.awt.Frame parent, boolean modal, String yakkaCd,boolean isDousyuhin){
        // Delegates with isShowComment true, so the comment panel stays visible.
        this(parent,modal,yakkaCd,isDousyuhin,true);
    }
    
    
    /** 
     * 同種同効品検索画面
     * @param parent 親フレーム
     * @param modal モーダル
     * @param yakkaCd 対象医薬品 
     * @param isDousyuhin モード（同種is true/同効is false）
     * @param isShowComment コメント表示有無
     *  */
    public SameDrugIndicationDlg(java.awt.Frame parent, boolean modal, String yakkaCd,boolean isDousyuhin,boolean isShowComment) {
        // initComponents must run first, because every later step uses the table, buttons and
        // panels it creates.
        super(parent, modal);
        this.initComponents();
        
        // Hiding the comment panel and packing again shrinks the dialog to the table and buttons
        // alone.
        if(!isShowComment){
            jPanel4.setVisible(false);
            pack();
        }
        

        // Centre alignment for the adopted and generic flag columns; the indices match the column
        // order of the model built in initComponents.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        
        // Right-aligns the price column, replacing the MyFloatRenderer that initComponents
        // installed for column 5.
        jTable1.getColumnModel().getColumn(5).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        
        this.setMode(isDousyuhin);
        
        // With an empty code nothing is queried: seihinList_ stays null and the table stays empty.
        // Every handler that reads seihinList_ checks the row count or the selection first.
        if(!"".equals(yakkaCd)){
            yakkaCd_ = yakkaCd;
            String dousyuHikaku = "";
            // Two lookups: the target's dousyu_hikaku key, then every seihin row sharing it. That
            // second result includes the target itself, since its own row carries the same key.
            dousyuHikaku = getDousyuHikaku(yakkaCd);
            seihinList_ =  getSameSeihinListByDousyuHikaku(dousyuHikaku);
            // One seihin_user lookup per product, each on its own connection, keeping userList_
            // index-aligned with seihinList_.
            for (int i = 0; i < seihinList_.size(); i++) {
                SeihinBean  seihinBean=  seihinList_.get(i);
                SeihinUser userBean = this.getSeihinUserBeanByYakkaCd(seihinBean.getYakkaCd());
                userList_.add(userBean);
            }
            
            // setTable reorders both lists, so no index into them taken before this call stays
            // valid.
            this.setTable();
            
            //先頭行を選択
            if(jTable1.getRowCount() > 0){
                // Preselecting row 0 lets the buttons and Enter act without a click. It is skipped
                // for an empty table, where setRowSelectionInterval would throw for an
                // out-of-range row.
                jTable1.setRowSelectionInterval(0, 0);
            }
            
        }
        // Key bindings are installed whether or not any data was loaded.
        this.addAction();
        this.tableKeyMoveInit();
    }
    
    
    
    /**
     * Binds the platform menu shortcut plus R (Ctrl+R or Command+R) anywhere in the window to hide
     * the dialog. Unlike closeDialog, it leaves seihinBean_ and henkouDaitai_ as they are.
     */
    private void addAction(){
        Action act1 = new AbstractAction(){
             public void actionPerformed(ActionEvent e){
                 setVisible(false);
             }
        };
       this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R,java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),"return");
       this.getRootPane().getActionMap().put("return",act1);
      
    }

    /**
     * Makes Tab and Shift+Tab move through table rows the way Enter and Shift+Enter did, then
     * takes Enter over for choosing a row. The copies must be made before Enter is remapped;
     * otherwise Tab would pick up the new choose action instead of the row move.
     */
    private void tableKeyMoveInit(){
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        //shift+tabの設定
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.SHIFT_MASK);
        im1.put(tab,im1.get(enter));
        im1.put(stab,im1.get(senter));
        
        // From here on Enter no longer moves the selection. It does nothing unless double-click
        // selection has been allowed, and then acts like a double-click.
        im1.put(enter,"enter");
        Action enterAction = new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                if( isDoubleClickAllow_ ){
                    onDoubleClickJTable();
                }
            }
        };
        // im1.get(enter) now returns the "enter" key set just above, so the action is registered
        // under that name.
        jTable1.getActionMap().put(im1.get(enter),enterAction);
    
    }
    
    
    /**
     * Builds the table rows and reorders seihinList_ and userList_ to match them, so row i of the
     * model, seihinList_.get(i) and userList_.get(i) describe the same product. Every handler
     * indexes the lists with the selected row on that basis. Rows are appended, so this expects an
     * empty model and a single call.
     */
    private void setTable(){
        Object[] arrays = new Object[6];
        
        DecimalFormat df = new DecimalFormat("###########0.00");
        int cnt = 0;
        cnt = seihinList_.size();
        
        List<MedicineRefLineData> lineList = new ArrayList<MedicineRefLineData>();
        // Pairs each product with its user row by index so the two stay together through the sort.
        for(int i=0; i<seihinList_.size(); i++){
            MedicineRefLineData ld = new MedicineRefLineData(seihinList_.get(i), userList_.get(i));
            lineList.add(ld);
        }
        
        //sort
        Collections.sort(lineList, new MedicineRefLineDataComparator(0));
        // Collections.sort is stable, so these passes build one combined order. The last
        // comparator (3) sets the main order, ties keep the order from comparator 1, and ties
        // there keep the order from comparator 0.
        Collections.sort(lineList, new MedicineRefLineDataComparator(1));
        Collections.sort(lineList, new MedicineRefLineDataComparator(3));
        
        //change order
        seihinList_.clear();
        // Both lists are refilled below from lineList in sorted order.
        userList_.clear();
        
        
        for(int i=0; i<lineList.size(); i++){
            SeihinBean seihin = lineList.get(i).getSeihinBean();
            SeihinUser user = lineList.get(i).getSeihinUser();
            
            seihinList_.add(seihin);
            userList_.add(user);
            
            //table create
            if(user.getIssaiyou() != null && user.getIssaiyou() == 1){
                // Marked only when isSaiyou is exactly 1. A null value, as from a product with no
                // seihin_user row, or any other number leaves the cell blank.
                arrays[0] = "採用";
            }else{
                arrays[0] = "";
            }
            
            // The generic column is marked when the kisei text contains the marker checked by
            // checkKiseiKouhatsu.
            if(this.checkKiseiKouhatsu( seihin.getKisei() ) ){
                arrays[1] = "後";
            }else{
                arrays[1] = "";
            }
            arrays[2] = seihin.getName();
            arrays[3] = seihin.getKaisyaName();
            arrays[4] = seihin.getKikaku();
            // The order of arrays entries must match the header order in initComponents and the
            // renderer indices set in the constructor.
            arrays[5] = seihin.getYakkaString();
            ((DefaultTableModel) jTable1.getModel()).addRow(arrays);
            // Sets the same total on each pass. With no products the loop never runs and the label
            // keeps its resource-map text.
            jLabel1.setText(Integer.toString(cnt)+" 件");
            
            
            
        }
        
        
        
        
    }
    
    /**
     * Returns true when str contains 後 at any position; a string without it, including an empty
     * one, gives false.
     */
    private boolean checkKiseiKouhatsu(String str){
        boolean result = false;
        
        if(str.indexOf("後") != -1){
            result = true;
        }
        
        return result;
    }
    
    /**
     * Reads the seihin_user row for one code into a fresh bean. With no row, the bean keeps its
     * default fields, which setTable treats as not adopted; with several rows, the last one wins.
     * Any failure is logged and the bean is returned as filled so far.
     */
    private SeihinUser getSeihinUserBeanByYakkaCd(String yakkaCd){
        SeihinUser bean = new SeihinUser();
        
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = "select * from seihin_user where yakka_cd = ?";
        
        try{
            // Loads the embedded Derby driver before asking HukuyakuDBUtil for a connection; each
            // lookup method in this class opens and closes its own connection this way.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            pst = conn.prepareStatement(sql);
            pst.setString(1, yakkaCd);
            rs = pst.executeQuery();
            
            while(rs.next()){
                bean.setYakkaCd(rs.getString("yakka_cd"));
                bean.setIssaiyou(rs.getInt("isSaiyou"));
            }
            
        }catch(Exception ex){
            // Errors are only logged, never rethrown, so the dialog still opens with whatever data
            // was read.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }finally{
            
            // Closed in reverse order of opening; close failures are ignored so each resource
            // still gets its own attempt.
            if (rs != null) try { rs.close(); } catch (SQLException ignore) {}
            if (pst != null) try { pst.close(); } catch (SQLException ignore) {}
            if (conn != null) try { conn.close(); } catch (SQLException ignore) {}
        }
        return bean;
    }
    
    
    /*
     * yakkaCdから同種同効を取得する
     * @param yakkaCd:String
     */
    private String getDousyuHikaku(String yakkaCd){
            // Stays empty when no seihin row has the code or the query fails; with several rows,
            // the last one read wins.
            String dousyuHikaku = "";
            
            Connection conn = null;
            PreparedStatement pst = null;
            ResultSet rs = null;
            String sql = "select dousyu_hikaku from seihin where yakka_cd = ?";
            
            try{
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
                conn = HukuyakuDBUtil.getConnection();
                pst = conn.prepareStatement(sql);
                pst.setString(1, yakkaCd);
                rs = pst.executeQuery();
                
                while(rs.next()){
                    dousyuHikaku = rs.getString("dousyu_hikaku");
                } 
                
            }catch(Exception ex){
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            }finally{
                
                if (rs != null) try { rs.close(); } catch (SQLException ignore) {}
                if (pst != null) try { pst.close(); } catch (SQLException ignore) {}
                if (conn != null) try { conn.close(); } catch (SQLException ignore) {}
            }
            
            return dousyuHikaku;
    }
    
    /*
     * 同種・同効の製品がセットされたリストを返す
     * @param dousyuHikaku:String
     */
    private List<SeihinBean> getSameSeihinListByDousyuHikaku(String dousyuHikaku){
        
        // An empty key, such as the one returned for a code missing from seihin, yields an empty
        // list without querying, so products are never matched on an empty key.
        if(dousyuHikaku.length() == 0){
            return new ArrayList<SeihinBean>();
        }
        
        List<SeihinBean> list = new ArrayList<SeihinBean>();
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        //並び順は最終的に並べ替えるのでこの段階ではoff
        String sql = "select * from seihin where dousyu_hikaku = ?";
        
        try{
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            pst = conn.prepareStatement(sql);
            pst.setString(1, dousyuHikaku);
            rs = pst.executeQuery();
            
            // Columns are read by position 1 to 20 from select *, so this mapping depends on the
            // seihin table's column order.
            while(rs.next()){
                SeihinBean bean = new SeihinBean();
                
                bean.setYakkaCd(rs.getString(1));
                bean.setKanriId(rs.getString(2));
                bean.setName(rs.getString(3));
                bean.setNameYomi(rs.getString(4));
                bean.setIppanName(rs.getString(5));
                bean.setKaisyaName(rs.getString(6));
                bean.setZaikeiCd(rs.getInt(7));
                bean.setZaikei(rs.getString(8));
                bean.setKikaku(rs.getString(9));
                bean.setColor(rs.getString(10));
                bean.setShikibetu(rs.getString(11));
                bean.setYakka(rs.getDouble(12));
                bean.setIppanYomi(rs.getString(13));
                bean.setIppanEng(rs.getString(14));
                bean.setYakkou(rs.getString(15));
                bean.setKoumokuCd(rs.getString(16));
                bean.setKisei(rs.getString(17));
                bean.setInjiZaikei(rs.getString(18));
                bean.setDousyuHikaku(rs.getString(19));
                bean.setTouyoKeiro(rs.getInt(20));
                
                list.add(bean);
            }

        }catch(Exception ex){
            // If reading fails partway, the rows added before the failure are still returned.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }finally{
            
            if (rs != null) try { rs.close(); } catch (SQLException ignore) {}
            if (pst != null) try { pst.close(); } catch (SQLException ignore) {}
            if (conn != null) try { conn.close(); } catch (SQLException ignore) {}
        }
        return list;
    }
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        MedChgButton = new javax.swing.JButton();
        printDaitaiButton = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        // The window's close box disposes the dialog, while the buttons only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Texts, colours and the initial title come from the resource map for this class; setMode
        // replaces the title afterwards.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(SameDrugIndicationDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        jPanel3.add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        MedChgButton.setText(resourceMap.getString("MedChgButton.text")); // NOI18N
        MedChgButton.setName("MedChgButton"); // NOI18N
        MedChgButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedChgButtonActionPerformed(evt);
            }
        });
        jPanel2.add(MedChgButton);

        printDaitaiButton.setText(resourceMap.getString("printDaitaiButton.text")); // NOI18N
        printDaitaiButton.setName("printDaitaiButton"); // NOI18N
        printDaitaiButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printDaitaiButtonActionPerformed(evt);
            }
        });
        jPanel2.add(printDaitaiButton);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel2.add(previewBut);

        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setMaximumSize(new java.awt.Dimension(60, 21));
        cancelButton.setMinimumSize(new java.awt.Dimension(60, 21));
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog(evt);
            }
        });
        jPanel2.add(cancelButton);

        jPanel3.add(jPanel2, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(600, 365));

        jTable1.setFont(jTable1.getFont());
        // Six read-only columns; setTable fills them in this order and the constructor's renderer
        // indices refer to it.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "採用", "後発", "薬剤名", "会社名", "規格単位", "薬価"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // A fixed column order keeps view indices equal to model indices, which the renderers and
        // setTable assume.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jTable1.getColumnModel().getColumn(0).setPreferredWidth(10);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(10);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(170);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        // Replaced for this column by the right-aligned renderer set in the constructor.
        jTable1.getColumnModel().getColumn(5).setCellRenderer(new MyFloatRenderer());

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 30, 10, 10));
        jPanel4.setName("jPanel4"); // NOI18N
        // Three comment labels, one per row; the whole panel is hidden when the dialog is built
        // with isShowComment false.
        jPanel4.setLayout(new java.awt.GridLayout(3, 1));

        jLabel2.setFont(jLabel2.getFont().deriveFont(14.0F));
        jLabel2.setForeground(resourceMap.getColor("jLabel2.foreground")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel4.add(jLabel2);

        jLabel3.setFont(jLabel3.getFont().deriveFont(13.0F));
        jLabel3.setForeground(resourceMap.getColor("jLabel3.foreground")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel4.add(jLabel3);

        jLabel4.setFont(jLabel4.getFont().deriveFont(13.0F));
        jLabel4.setForeground(resourceMap.getColor("jLabel4.foreground")); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel4.add(jLabel4);

        getContentPane().add(jPanel4, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    /** Closes the dialog */
    private void closeDialog(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeDialog
        // Cancel clears the choice so getSeihin returns null; henkouDaitai_ is left unchanged.
        seihinBean_ = null;
        setVisible(false);
        
    }//GEN-LAST:event_closeDialog

    private void printDaitaiButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printDaitaiButtonActionPerformed
        // Same-type mode: the button returns the selected product as an alternative drug, with
        // henkouDaitai_ set to 2.
        if (mode) { //同種品一覧画面
            if(jTable1.getRowCount() <=0){
                return;
            }
            int rowNo = 0;
            rowNo = jTable1.getSelectedRow();
            // With no selected row nothing happens and the dialog stays open.
            if(rowNo < 0){
                return;
            }
            seihinBean_ = seihinList_.get(rowNo);
            // Choosing the target drug itself is refused with a message, and the dialog stays open
            // for another choice.
            if(yakkaCd_.equals(seihinBean_.getYakkaCd())){
                seihinBean_ = null;
                JOptionPane.showMessageDialog(this.jTable1,ATTENTION_SAME_MEDICINE);
                return;
            }
            henkouDaitai_ = 2;
            setVisible(false);
        }
        // 同種同効品画面の場合、印刷を行う
        else {
            // Same-effect mode: the button prints the whole list in table order from both aligned
            // lists, and the dialog stays open.
            if (jTable1.getRowCount() <= 0) {
                JOptionPane.showMessageDialog(this, ATTENTION_NO_EXIST_SAME_MEDICINE, "アラート", javax.swing.JOptionPane.WARNING_MESSAGE);
                return;
            }
            PrintSameDrugIndicationList psdil = new PrintSameDrugIndicationList();
            try {
                psdil.print(seihinList_, userList_);
                psdil.DoPrint();
            } catch (PrintException ex) {
                // A print failure is logged and reported to the user; no choice is recorded either
                // way.
                Logger.getLogger(SameDrugIndicationDlg.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "印刷できませんでした。", "アラート", javax.swing.JOptionPane.WARNING_MESSAGE);
            }
            // Printing never yields a chosen product.
            seihinBean_ = null;
        }
        
    }//GEN-LAST:event_printDaitaiButtonActionPerformed

    /**
     * Returns the selected product as a replacement, with henkouDaitai_ set to 1. The same checks
     * as the alternative path apply: a non-empty table, a selected row, and a product other than
     * the target.
     */
    private void MedChgButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MedChgButtonActionPerformed
        
        if(jTable1.getRowCount() <=0){
            return;
        }
        int rowNo = 0;
        rowNo = jTable1.getSelectedRow();
        if(rowNo < 0){
            return;
        }
        seihinBean_ = seihinList_.get(rowNo);
        if(yakkaCd_.equals(seihinBean_.getYakkaCd())){
            seihinBean_ = null;
            JOptionPane.showMessageDialog(this.jTable1,"同一薬剤です。");
            return;
        }
        henkouDaitai_ = 1;
        setVisible(false);
    }//GEN-LAST:event_MedChgButtonActionPerformed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // Double-clicks count only after setIsDoubleClickSelectAllow(true); any click count above
        // 1 qualifies, so triple clicks do too.
        if( isDoubleClickAllow_ && evt.getClickCount() > 1 ){
            onDoubleClickJTable();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
        // Preview shows the same list that printing would; with no rows it only warns.
        if (jTable1.getRowCount() <= 0) {
            JOptionPane.showMessageDialog(this, ATTENTION_NO_EXIST_SAME_MEDICINE, "アラート", javax.swing.JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        PrintSameDrugIndicationList psdil = new PrintSameDrugIndicationList();

        /*
           * データの設定
           */
            psdil.print( seihinList_,userList_);
            // The preview window takes the application's main frame as parent rather than this
            // dialog, and receives the filled print layout before it is shown.
            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
           oPrevDlg.setPrintLayout(psdil);
           oPrevDlg.setVisible(true);
           seihinBean_ = null;
        
    }//GEN-LAST:event_previewButActionPerformed

    /**
     * Shared by double-click and Enter. Unlike the buttons, it does not check for the target drug
     * itself, and with no selected row it still sets henkouDaitai_ to 1 with a null product.
     * isSelectByDoubleClick_ lets the caller tell this path from the change button.
     */
    private void onDoubleClickJTable(){
        int row = jTable1.getSelectedRow();
        if ( row >= 0) {
            seihinBean_ = seihinList_.get(row);
        } else {
            seihinBean_ = null;
        }
        henkouDaitai_ = 1;
        isSelectByDoubleClick_ = true;
        setVisible(false);
    }
    /*
     * Jテーブルで選択した行情報（SeihinBean）を取得する
     */
    public SeihinBean getJtableSelectRow(){
        // Returns a new blank bean instead of null when no row is selected; otherwise the entry
        // comes from seihinList_, which shares the table's row order.
        SeihinBean selectRow = new SeihinBean();
        int row = jTable1.getSelectedRow();
        if(row >= 0){
            selectRow = seihinList_.get(row);
        }
        return selectRow;
    }
    
    /**
     * Set only through setFukSys; while true, the print/alternative button is hidden.
     */
    private boolean isFuksys_ = false;
    private javax.swing.JButton MedChgButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printDaitaiButton;
    // End of variables declaration//GEN-END:variables

    
    
    
    public void setFukSys(boolean isFuksys){
        // Hiding printDaitaiButton removes both its print and alternative-drug roles, whichever
        // mode is set.
        isFuksys_ = isFuksys;
        printDaitaiButton.setVisible(!isFuksys_);
    }
    
    
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Standalone launch on the event thread with a fixed drug code in same-type mode; closing
        // the window ends the process.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SameDrugIndicationDlg dialog = new SameDrugIndicationDlg(new javax.swing.JFrame(), true,"3311403G1021",true);
               dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                   public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
          }
        });
    }

    
    /**
     * Passes every call straight to DefaultTableCellRenderer, so column 5 renders like a default
     * cell until the constructor installs its own renderer.
     */
    class MyFloatRenderer extends DefaultTableCellRenderer{
        public Component getTableCellRendererComponent( 
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            Component comp =  super.getTableCellRendererComponent(table, 
            value, isSelected, hasFocus, row, column); 

            // セルの描画コンポーネントを返却 
            return comp; 
        }
    }
    
    /**
     * Equals the number of products loaded, since setTable adds one row per product; it is 0 when
     * the dialog was opened with an empty code.
     */
    public int getRowCount(){
        return jTable1.getRowCount();
    }
    
    /** ダブルクリックでの選択を可能にするか */
    private boolean isDoubleClickAllow_ = false;
    /** ダブルクリックでの選択を可能にするか */
    public void setIsDoubleClickSelectAllow( boolean isAllow ){
        // Also governs Enter in the table, which tableKeyMoveInit routes to the same selection
        // path as a double-click.
        isDoubleClickAllow_ = isAllow;
    }
    
    /**
     * Set only by onDoubleClickJTable and never cleared, so after a double-click or Enter choice
     * it stays true for this dialog's lifetime.
     */
    private boolean isSelectByDoubleClick_ = false;
    
    public boolean isSelectDoubleClick(){
        return isSelectByDoubleClick_;
    }
}
