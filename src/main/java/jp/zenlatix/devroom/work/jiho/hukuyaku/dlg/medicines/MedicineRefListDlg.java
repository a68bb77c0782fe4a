/*
 * Shows a list of product records in two side-by-side tables that act as one: the left holds flag
 * columns and the name, the right holds further text columns, and row i of both always describes
 * datList_.get(i). The constructor looks up a per-product user record by yakka code, orders the
 * rows with a chain of stable sorts, fills both table models and writes the same order back into
 * the caller's list. A shared selection listener and a shared viewport listener mirror row
 * selection and scroll position between the tables, and left-table wheel events are forwarded to
 * the right pane. Double-click, Enter or an accepted choice in the same-drug dialog stores
 * selectBean and hides the dialog, so callers read getResult after setVisible returns. Ctrl-C
 * copies the selected rows as tab-separated text.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.LastColumnResizeJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;

/**
 * 薬品マスタ参照リストダイアログ
 */
public class MedicineRefListDlg extends javax.swing.JDialog
    implements HukuyakuTableClipboardOwner{
  /**
   * Set when C is pressed with the shortcut modifier in either table and cleared by the next key
   * release in either table, which performs the copy; the two tables share this one flag.
   */
  private boolean pressdCTRL_C = false;

  /**
   * Listeners are attached before any rows are added, so selecting row 0 at the end of the
   * constructor also selects row 0 in jTable2 through the selection listener.
   */
  public MedicineRefListDlg(java.awt.Frame parent, boolean modal, List<SeihinBean> list) {
    super(parent, modal);
    initComponents();

    // 2つのテーブルを同期
    MyChangeListener listener = new MyChangeListener();
    // One listener instance serves both viewports: its adjflg guard only stops the feedback loop
    // because the echo event from the target viewport reaches the same object.
    jScrollPane1.getViewport().addChangeListener(listener);
    jScrollPane2.getViewport().addChangeListener(listener);

    // 行の選択状態を同期
    MyListSelectionListener lsListener = new MyListSelectionListener();
    // Shared for the same reason as the viewport listener: isChanging_ must be seen by the echo
    // event that the mirrored selection change fires.
    this.jTable1.getSelectionModel().addListSelectionListener(lsListener);
    this.jTable2.getSelectionModel().addListSelectionListener(lsListener);

    //----------------------------------
    // 初期データ設定
    //----------------------------------
    datList_ = list;

    // The casts hold because initComponents installs DefaultTableModel subclasses on both tables.
    DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
    DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();

    // テーブルクリア
    while( model1.getRowCount()>0) { model1.removeRow(0); }
    // Removes the ten all-null placeholder rows that initComponents puts in each model.
    while( model2.getRowCount()>0) { model2.removeRow(0); }

    //---------------------------------
    SeihinUserJpaController con = new SeihinUserJpaController();
    // With a null list both tables stay empty, datList_ stays null and the count field is left
    // unset; no row can then be selected, so the handlers that index datList_ return before using
    // it.
    if( list != null ) {
      // 薬価Cdを持ってきて、薬品マスタを探す
      List<MedicineRefLineData> lineList = new ArrayList<MedicineRefLineData>();
      for (int i = 0; i < datList_.size(); i++) {
        // One lookup per product; the result may be null, which the row-building loop below treats
        // as not adopted.
        SeihinUser sUser = con.findSeihinUser(datList_.get(i).getYakkaCd());
        MedicineRefLineData ld = new MedicineRefLineData( datList_.get(i), sUser);
        lineList.add(ld);
      }

      // ソート
      if( HukuyakuUtil.isFuksys() ) {
        // コード順
        Collections.sort(lineList, new MedicineRefLineDataComparator(0));
        // 採用薬最上位
        Collections.sort(lineList, new MedicineRefLineDataComparator(5));
        // 剤型
        Collections.sort(lineList, new MedicineRefLineDataComparator(1));
      }else{
        // 規格容量
        Collections.sort(lineList, new MedicineRefLineDataComparator(2));
        // 薬価Cd
        Collections.sort(lineList, new MedicineRefLineDataComparator(0));
        // 後高順
        Collections.sort(lineList, new MedicineRefLineDataComparator(6));
        // 剤型順
        Collections.sort(lineList, new MedicineRefLineDataComparator(1));
      }

      // 取り出し
      datList_.clear();
      // lineList has been ordered by successive stable Collections.sort calls, so the last
      // comparator applied is the primary key and earlier ones only break ties. datList_ (the
      // caller's list) has just been cleared and is refilled here in that order, which keeps
      // datList_.get(row) in step with table rows for onDoubleClickJTable and
      // samekindButActionPerformed.
      for (MedicineRefLineData ld : lineList) {
        SeihinBean bean = ld.getSeihinBean();
        SeihinUser sUser = ld.getSeihinUser();

        // 再度、薬剤リストへ
        datList_.add(bean);

        // ------ ０ 採用薬最上位 ------
        boolean isSaiyou = false;
        // Adopted only when a user record exists and its value is exactly 1; a missing record, a
        // null value or any other number all give false.
        if( sUser != null ) {  // NULL対策
          Integer iSaiyo = sUser.getIssaiyou();
          if( iSaiyo != null ) {
            if( iSaiyo.intValue() == 1 ) {
              isSaiyou = true;
            }
          }
        }
        // ------ １ 後高順 ------
        boolean isGene= false;
        // The generic flag is true when the kisei text contains the character 後 anywhere, e.g. a
        // value containing it at any position; a null kisei gives false.
        if( (bean.getKisei()!=null) && (bean.getKisei().indexOf("後")>=0) ) {
          isGene = true;
        }
        // Column order Boolean, Boolean, String matches the model's declared column classes, and
        // the two Booleans are what MyBoolRenderer turns into text.
        model1.addRow( new Object[] { isSaiyou, isGene, bean.getName()} );

        // Both models receive exactly one row per product in the same loop pass, which keeps their
        // row counts and order identical for the selection and scroll mirroring.
        model2.addRow( new Object[] { bean.getKikaku(), bean.getIppanName(), bean.getKaisyaName() } );
      }

      // 検索件数表示
      resultCountFromatField.setText(Integer.toString(list.size()));
    }

    // テーブル上でenterでダイアログ閉じ
    tableKeyMoveInit();
    jTable1.requestFocus();
    addAction();
    // Selecting the first row here also selects it in jTable2 and makes Enter or the same-kind
    // button work without a click.
    if( this.jTable1.getRowCount()>0) {
      this.jTable1.setRowSelectionInterval(0, 0);
    }

    // カラム幅を登録
    ((FixWidthJTable)jTable1).registColumnWidth();
    ((FixWidthJTable)jTable2).registColumnWidth();

    // テーブルが表側の幅を決定圧迫幅を自動調整に設定
    ((LastColumnResizeJTable)jTable1).setDoPack(true);
  }

  // 同一薬剤の開閉を許可
  private boolean isSameDrugSelectAllow_ = false;
  /**
   * Only samekindButActionPerformed reads these: either flag enables double-click selection in
   * SameDrugIndicationDlg, but only isSameDrugSelectAllow_ makes such a double-click take that
   * dialog's product as this dialog's result.
   */
  private boolean isSameDrugCloseAllow_ = false;
  public void setIsSameDrugSelectAllow(boolean isAllow){
    isSameDrugSelectAllow_ = isAllow;
  }
  public void setIsSameDrugCloseAllow(boolean isAllow){
    isSameDrugCloseAllow_ = isAllow;
  }

  //-----------------------------------------------
  private void addAction() {
    // アクション設定
    Action act1 = new AbstractAction() {
      // Hides without setting selectBean, so getResult returns the null that setVisible(true)
      // stored when the dialog was shown.
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    };
    // Bound for the whole window, so the key works whichever table has focus; the modifier is the
    // platform's menu shortcut key.
    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())
        , "return");
    this.getRootPane().getActionMap().put("return", act1);
  }

  /**
   * The same list object the caller passed in, reordered by the constructor to match table row
   * order; null when the caller passed null.
   */
  private List<SeihinBean> datList_ = null;

  /**
   * テーブルのキー入力で移動
   */
  private void tableKeyMoveInit() {
    // These maps hold JTable's default Tab and Enter bindings, which are copied and replaced
    // below.
    InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    InputMap im2 = jTable2.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
    KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);

    // タブに元のエンターの動作を割り当てる
    im1.put(tab, im1.get(enter));
    // Tab and Shift+Tab take over the actions Enter and Shift+Enter had; this must happen before
    // Enter is rebound, or Tab would receive the new "enter" key.
    im2.put(tab, im2.get(enter));
    im1.put(stab, im1.get(senter));
    im2.put(stab, im2.get(senter));

    // カーソルを移動できないようにする
    im1.put(enter, "enter");
    // Enter now maps to a private action key, so it no longer moves the row cursor.
    im2.put(enter, "enter");

    Action enterAction = new AbstractAction(){
      public void actionPerformed(ActionEvent e){
          // Enter accepts the selected row exactly like a double-click, in either table, since the
          // selection is mirrored.
          onDoubleClickJTable();
      }
    };
    // im1.get(enter) now returns "enter" because of the rebinding above, so this registers
    // enterAction under that key in each table's action map.
    jTable1.getActionMap().put(im1.get(enter), enterAction);
    jTable2.getActionMap().put(im2.get(enter), enterAction);
  }


  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
    @SuppressWarnings({"rawtypes", "unchecked"})
  private void initComponents() {

        infoPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        resultCountFromatField = new javax.swing.JFormattedTextField();
        butPane = new javax.swing.JPanel();
        samekindBut = new javax.swing.JButton();
        backforwardBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The constructor casts jTable1 to LastColumnResizeJTable and to FixWidthJTable, and
        // jTable2 to FixWidthJTable, so these concrete types must be kept.
        jTable1 = new LastColumnResizeJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new FixWidthJTable();

        // Closing from the window frame does not touch selectBean, so getResult then returns null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Title, labels, fonts and column headers come from this class's resource map in the
        // application framework.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineRefListDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        infoPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        resultCountFromatField.setBorder(null);
        resultCountFromatField.setEditable(false);
        resultCountFromatField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        resultCountFromatField.setName("resultCountFromatField"); // NOI18N

        org.jdesktop.layout.GroupLayout infoPaneLayout = new org.jdesktop.layout.GroupLayout(infoPane);
        infoPane.setLayout(infoPaneLayout);
        infoPaneLayout.setHorizontalGroup(
            infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, infoPaneLayout.createSequentialGroup()
                .addContainerGap(437, Short.MAX_VALUE)
                .add(resultCountFromatField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1)
                .addContainerGap())
        );
        infoPaneLayout.setVerticalGroup(
            infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(infoPaneLayout.createSequentialGroup()
                .add(infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(resultCountFromatField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        butPane.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N

        samekindBut.setText(resourceMap.getString("samekindBut.text")); // NOI18N
        samekindBut.setName("samekindBut"); // NOI18N
        samekindBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                samekindButActionPerformed(evt);
            }
        });

        backforwardBut.setText(resourceMap.getString("backforwardBut.text")); // NOI18N
        backforwardBut.setName("backforwardBut"); // NOI18N
        backforwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backforwardButActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout butPaneLayout = new org.jdesktop.layout.GroupLayout(butPane);
        butPane.setLayout(butPaneLayout);
        butPaneLayout.setHorizontalGroup(
            butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(butPaneLayout.createSequentialGroup()
                .add(395, 395, 395)
                .add(samekindBut)
                .add(18, 18, 18)
                .add(backforwardBut)
                .addContainerGap())
        );
        butPaneLayout.setVerticalGroup(
            butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(butPaneLayout.createSequentialGroup()
                .addContainerGap()
                .add(butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(backforwardBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(samekindBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(563, 300));

        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        // The left pane never shows a vertical bar; its vertical position follows jScrollPane2
        // through MyChangeListener and the forwarded wheel events.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(resourceMap.getFont("jTable1.font")); // NOI18N
        // The ten null rows are placeholders that the constructor removes before filling real
        // data.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "採用", "後発", "薬剤名"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Boolean.class, java.lang.Boolean.class, java.lang.String.class
            };
            // No cell in this table can be edited.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setMinimumSize(new java.awt.Dimension(250, 160));
        jTable1.setName("jTable1"); // NOI18N


            // Every column first gets the striped renderer; columns 0 and 1 are overridden further
            // down with MyBoolRenderer, so this loop must run before those lines.
            java.util.Enumeration<javax.swing.table.TableColumn> enu  = jTable1.getColumnModel().getColumns();
            while( enu.hasMoreElements() ){
              enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
            }



        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Only column selection is made single; row selection keeps the table default, so several
        // rows can be selected, which the clipboard copy and the selection mirroring handle.
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        // true makes the column print 採用 for a true value; column 1 uses false and prints 後.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyBoolRenderer(true)); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer(false)); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(170);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The right pane always shows its vertical bar and is the one whose scrolling drives the
        // left table.
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        // Forwards to a handler whose body is empty.
        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(resourceMap.getFont("jTable2.font")); // NOI18N
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "規格単位", "一般名", "会社名"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto resize is off and the minimum width is 780, so this table scrolls horizontally
        // rather than squeezing its columns.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new java.awt.Dimension(780, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.getTableHeader().setReorderingAllowed(false);



            java.util.Enumeration<javax.swing.table.TableColumn> enu23  = jTable2.getColumnModel().getColumns();
            while( enu23.hasMoreElements() ){
              enu23.nextElement().setCellRenderer(new StripeTableCellRenderer());
            }



        jTable2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable2KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable2KeyReleased(evt);
            }
        });
        jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(150);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(480);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N

        jSplitPane1.setRightComponent(jScrollPane2);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes set above, such as the 563 by 300 centre
        // panel.
        pack();
    }// </editor-fold>//GEN-END:initComponents

  /**
   * Any click count above 1 accepts the row; single clicks only change the selection.
   */
  private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
    // クリック時
    if( evt.getClickCount() > 1 ) {
      onDoubleClickJTable();
    }
  }//GEN-LAST:event_jTable1MouseClicked

  /**
   * The left pane has no vertical bar, so its wheel events are handed to jScrollPane2's wheel
   * listeners; the right pane scrolls and the viewport listener brings the left table along.
   */
  private void jTable1MouseWheelMoved(final MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
    // 左を右にも渡す
    final MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
    for (int i = 0; ls != null && i < ls.length; i++) {
      final MouseWheelListener mouseWheelListener = ls[i];
      mouseWheelListener.mouseWheelMoved(evt);
    }
  }//GEN-LAST:event_jTable1MouseWheelMoved

  /**
   * Same rule as the left table: a click count above 1 accepts the selected row.
   */
  private void jTable2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable2MouseClicked
    if( evt.getClickCount() > 1 ) {
      onDoubleClickJTable();
    }
  }//GEN-LAST:event_jTable2MouseClicked

  /**
   * No action on resize.
   */
  private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jScrollPane2ComponentResized
  }//GEN-LAST:event_jScrollPane2ComponentResized

    /**
     * Needs a selected row: with none a warning is shown and nothing else happens.
     */
    private void samekindButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_samekindButActionPerformed
      int row = jTable1.getSelectedRow();
      if( row < 0) {
        JOptionPane.showMessageDialog(this, "行を選択して下さい。", "アラート", JOptionPane.WARNING_MESSAGE);
        return;
      }

      // Valid because the constructor put datList_ in table row order; jTable1's first selected
      // row is used.
      SeihinBean seihin = datList_.get(row);

      java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
      // Opened modal, so setVisible(true) below blocks until that dialog closes and its results
      // can be read right after.
      SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(parent, true, seihin.getYakkaCd(), false, false);
      // 同一薬剤ダイアログでダブルクリックを許可
      dlg.setIsDoubleClickSelectAllow(isSameDrugSelectAllow_ || isSameDrugCloseAllow_);
      // Places the child dialog centred on the parent frame's visible area.
      dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
      dlg.setVisible(true);

      // 変更確定
      if( dlg.getHenkouDaitai()==1) {
        // A confirmed change takes the other dialog's product as the result whatever the two allow
        // flags hold.
        selectBean = dlg.getSeihin();
        this.setVisible(false);
        return;
      }

      // ダブルクリック選択
      if(dlg.isSelectDoubleClick() ) {
        // A double-click choice is taken only when select is allowed; with only close allowed,
        // this dialog stays open and keeps no result.
        if(isSameDrugSelectAllow_) {
          selectBean = dlg.getSeihin();
          this.setVisible(false);
        }
      }
    }//GEN-LAST:event_samekindButActionPerformed

    private void backforwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backforwardButActionPerformed
      // Hides with no result, so getResult returns null.
      this.setVisible(false);
    }//GEN-LAST:event_backforwardButActionPerformed

    /**
     * HukuyakuUtil.isShortCutKeyDown decides which modifier counts; the copy itself waits for the
     * key release.
     */
    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
      if(evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
        pressdCTRL_C = true;
      }
    }//GEN-LAST:event_jTable1KeyPressed

    /**
     * The first key release after the press, whether of C or of the modifier, copies once and
     * clears the flag.
     */
    private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
      if(pressdCTRL_C) {
        setClipboardSelectedjtableData();
        pressdCTRL_C = false;
      }
    }//GEN-LAST:event_jTable1KeyReleased

    /**
     * Mirrors jTable1KeyPressed, sharing the same flag.
     */
    private void jTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyPressed
      if(evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
        pressdCTRL_C = true;
      }
    }//GEN-LAST:event_jTable2KeyPressed

    /**
     * Mirrors jTable1KeyReleased; the copy always reads jTable1's selection, which equals
     * jTable2's.
     */
    private void jTable2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyReleased
      if(pressdCTRL_C) {
        setClipboardSelectedjtableData();
        pressdCTRL_C = false;
      }
    }//GEN-LAST:event_jTable2KeyReleased

  /**
   * The accepted product: null from each setVisible(true) until a row or a same-drug choice is
   * accepted.
   */
  private SeihinBean selectBean = null;
  // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton backforwardBut;
    private javax.swing.JPanel butPane;
    private javax.swing.JPanel infoPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JFormattedTextField resultCountFromatField;
    private javax.swing.JButton samekindBut;
    // End of variables declaration//GEN-END:variables

  private void onDoubleClickJTable() {
    // Reads jTable1 even when the event came from jTable2, which works because selection is
    // mirrored; with several rows selected, getSelectedRow gives the lowest index.
    int idx = jTable1.getSelectedRow();
    if( idx >= 0 ) {
      selectBean = datList_.get(idx);
      this.setVisible(false);
      return;
    }
  }

  /**
   * 選択された薬剤
   */
  public SeihinBean getResult() {
    // For a modal dialog, read this after setVisible(true) returns; null means nothing was
    // accepted.
    return selectBean;
  }

  @Override
  public void setVisible(boolean v) {
    // 選択中に前の結果が残っているのを回避
    if( v==true ) {
      // Clearing on show means a result from an earlier opening is never returned for a later one.
      selectBean = null;
    }
    super.setVisible(v);
  }

  /**
   * 行の選択状態を同期させるため
   */
  private class MyListSelectionListener implements ListSelectionListener {
    /**
     * Changing the other table's selection fires valueChanged on this same listener; the flag
     * makes those nested calls return at once.
     */
    private boolean isChanging_ = false;

    @Override
    public void valueChanged(ListSelectionEvent e) {
      if( isChanging_ == true)  {
        return;
      }

      isChanging_ = true;
      JTable src = null;
      JTable obj = null;
      // Any event not from jTable1's selection model is treated as coming from jTable2.
      if( e.getSource() != jTable1.getSelectionModel() ) {
        src = jTable2;
        obj = jTable1;
      }else{
        src = jTable1;
        obj = jTable2;
      }
      // The other table is cleared and then given every selected index one by one; e.g. rows 2 and
      // 5 selected in jTable1 become intervals 2-2 and 5-5 in jTable2, which relies on both tables
      // having the same row count and order.
      obj.getSelectionModel().clearSelection();

      int[] seled = src.getSelectedRows();
      for (int i = 0; i < seled.length; i++) {
        int j = seled[i];
        obj.addRowSelectionInterval(j, j);
      }
      isChanging_ = false;
    }
  }

  private class MyChangeListener implements ChangeListener {
    /**
     * Guards against the echo stateChanged fired by tgt.setViewPosition below, which reaches this
     * same listener.
     */
    boolean adjflg = false;
    @Override
    public void stateChanged(ChangeEvent e) {
      JViewport src = null;
      JViewport tgt = null;
      // Events from any other source are ignored.
      if (e.getSource() == jScrollPane1.getViewport()) {
        src = jScrollPane1.getViewport();
        tgt = jScrollPane2.getViewport();
      }else if( e.getSource() == jScrollPane2.getViewport()){
        src = jScrollPane2.getViewport();
        tgt = jScrollPane1.getViewport();
      }else{
        return;
      }

      if (adjflg)   return;
      if (tgt == null)   return;
      if (src == null) return;
      adjflg = true;
      final Dimension dim1 = src.getViewSize();
      final Dimension siz1 = src.getSize();
      final Point pnt1 = src.getViewPosition();

      final Dimension dim2 = tgt.getViewSize();
      final Dimension siz2 = tgt.getSize();

      // Maps the source position to the same fraction of the target's scrollable range. E.g.
      // source view height 1000 and viewport 200 give range 800; position 400 is 0.5; a target of
      // 1000 and 180 has range 820, so y becomes 410. When the range is 0 and the position is 0,
      // 0/0 is NaN, which the int cast turns into 0.
      double d = (pnt1.getY()
                / (dim1.getHeight() - siz1.getHeight()))
                * (dim2.getHeight() - siz2.getHeight() );
      pnt1.y = (int) d;

      // The horizontal position is mapped the same way, so horizontal scrolling of one pane also
      // moves the other proportionally.
      d = (pnt1.getX()
                / (dim1.getWidth() - siz1.getWidth()))
                * (dim2.getWidth() - siz2.getWidth() );
      pnt1.x = (int) d;

      tgt.setViewPosition(pnt1);

      adjflg = false;
    }
  }

   /**
    * 真偽値を文字で表示するレンダラー
    */
  class MyBoolRenderer extends StripeTableCellRenderer{
    /**
     * Picks the text for a true value: 採用 when true, 後 when false.
     */
    private boolean isSaiyou = false;
    MyBoolRenderer(boolean isSaiyou) {
      this.isSaiyou = isSaiyou;
    }

    @Override
    public Component getTableCellRendererComponent(
        final JTable table,
        final Object value,
        final boolean isSelected,
        final boolean hasFocus,
        final int row,
        final int column){

      // 真偽値限定処理（それ以外は親を呼ぶ）
      if( value instanceof Boolean ) {
        // A fresh label on each call, drawn centred and empty unless the value is true.
        final JLabel label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText("");

        // 真なら表示
        if( (Boolean) value == true ) {
          if( isSaiyou) {
            label.setText("採用");
          }else{
            label.setText("後");
          }
        }

        if (isSelected) {
          label.setBackground(table.getSelectionBackground());
        } else {
          Color bgColor = table.getBackground();
          // Unselected odd rows get a light gray, even rows the table background; e.g. row 3 gives
          // 3 % 2 = 1 and is gray, row 4 is not.
          if (row % 2 > 0) {
            bgColor = new Color(224, 224, 224);
          }
          label.setBackground(bgColor);
        }
        // Without opaque the label would not paint the background set above.
        label.setOpaque(true);
        return label;
      }else{
        // Non-Boolean values, null included, go to the striped parent renderer.
        return super.getTableCellRendererComponent
              (table, value, isSelected, hasFocus, row, column);
      }
    }
  }

    /**
     * Called when another owner replaces the clipboard contents set by
     * setClipboardSelectedjtableData; nothing is held that needs releasing.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /**
    * セレクトされたテーブルの行でクリップボードに
    */
    public void setClipboardSelectedjtableData(){

        int j1Column = jTable1.getColumnCount();
        int j2Column = jTable2.getColumnCount();
        // Rows come from jTable1 only; the same indices are valid for jTable2 because the
        // selection is mirrored and both tables share row order.
        int[] SelectRows = jTable1.getSelectedRows();
        // The capacity is only a starting size: 6 columns, 2 rows and 10 give 120 characters, and
        // the buffer grows as needed.
        StringBuffer SelectedDatas = new StringBuffer((j1Column + j2Column) * SelectRows.length * 10 ); //※マジックナンバー

        for(int i=0; i<SelectRows.length; i++){
            for(int j=0; j<j1Column; j++){
                try {
                    // Column 0 prints 採用 for true and column 1 prints ○; false leaves an empty
                    // cell, and other values use their string form, null as empty. Each cell ends
                    // with a tab, so a row true, false, X, a, b, c becomes 採用, empty, X, a, b, c
                    // each followed by a tab.
                    if( jTable1.getValueAt(SelectRows[i],j) != null && jTable1.getValueAt(SelectRows[i],j).getClass().equals(Class.forName ("java.lang.Boolean")) &&( j==0)) {
                        if((Boolean) jTable1.getValueAt(SelectRows[i],j))
                          SelectedDatas.append("採用" + "\t");

                        else
                          SelectedDatas.append( "\t");
                    }
                    else if( jTable1.getValueAt(SelectRows[i],j) != null && jTable1.getValueAt(SelectRows[i],j).getClass().equals(Class.forName ("java.lang.Boolean")) &&( j==1)){
                        if((Boolean) jTable1.getValueAt(SelectRows[i],j))
                          SelectedDatas.append("○" + "\t");

                        else
                          SelectedDatas.append( "\t");
                    }
                    else  SelectedDatas.append( (jTable1.getValueAt(SelectRows[i],j) == null ? "" : jTable1.getValueAt(SelectRows[i],j)) + "\t");
                } catch (ClassNotFoundException ex) {
                        // java.lang.Boolean is a core class, so this fallback is not reached in
                        // practice; if it were, the raw value would be appended, null printing as
                        // the word null.
                        SelectedDatas.append( jTable1.getValueAt(SelectRows[i],j) + "\t");
                }
            }

             for(int j=0; j<j2Column; j++){
                 try {
                        // The same rules apply to jTable2, except any true Boolean prints 採用
                        // regardless of column.
                        if(jTable2.getValueAt(SelectRows[i],j) != null && jTable2.getValueAt(SelectRows[i],j).getClass().equals(Class.forName ("java.lang.Boolean"))){
                            if((Boolean) jTable2.getValueAt(SelectRows[i],j))
                                SelectedDatas.append("採用" + "\t");
                            else
                                SelectedDatas.append( "\t");
                        }
                        else SelectedDatas.append( (jTable2.getValueAt(SelectRows[i],j) == null ? "" : jTable2.getValueAt(SelectRows[i],j)) + "\t");
                    } catch (ClassNotFoundException ex) {
                        SelectedDatas.append( jTable2.getValueAt(SelectRows[i],j) + "\t");
                    }
            }
            // Rows are joined with CR LF and nothing follows the last row, though each row keeps
            // its trailing tab.
            if(i != SelectRows.length-1 ) SelectedDatas.append("\r\n");
        }


         Clipboard clp = this.getToolkit().getSystemClipboard();
         StringSelection target = new StringSelection(SelectedDatas.toString());
         // Passing this as owner makes lostOwnership the callback when the contents are replaced.
         clp.setContents(target, this);
    }

}
