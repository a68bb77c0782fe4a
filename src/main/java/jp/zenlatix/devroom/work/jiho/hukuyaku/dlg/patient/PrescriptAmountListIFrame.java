/*
 * Shows a list of products in two side-by-side tables and lets the user sort it, print it, export
 * it as a tab-separated text file, or go back to the medicine search frame. The left table holds
 * the 集計 label and drug name, and the right table holds the seven detail columns from 一般名 to
 * 薬価コード. The shared `datList_` list keeps one bean per row, so row i of both tables and element i
 * of the list always describe the same product. `getInstance` reuses one frame, refills both
 * models, applies the saved sort and returns the frame. Two inner listeners keep the tables'
 * vertical scroll positions and row selections in step.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineListOutputSelectDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineListPrintDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 総処方を量表示
 */
public class PrescriptAmountListIFrame extends UseMenuIFrameAdapter {

    //設定値を管理するクラス
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * Message texts are read once, when the class loads, from `ConfigManager.CONFIG` by key.
     */
    public static String DELETE_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00009");
    public static String ONLYONE_LINE_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00014");

    /**
     * 唯一コンストラクタ
     */
    private PrescriptAmountListIFrame() {
        // Must run first, because the listeners attached below need the scroll panes and tables
        // that `initComponents` creates.
        initComponents();

        
        // 2つのスクロールバーを同期して動くようにする設定
        MyChangeListener listener = new MyChangeListener();
        // One listener instance serves both viewports, so its single `adjflg` guard blocks the
        // echo event in either direction.
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);

        // リスト1 と リスト2 で選択状態を同期する設定
        MyListSelectionListener lsListener = new MyListSelectionListener();
        // One shared instance, so its `isChanging_` flag stops the selection copy it makes from
        // firing another copy back.
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        // Runs after `initComponents`, because it edits the input maps of the tables built there.
        tableKeyMoveInit();
    }//PrescriptAmountListIFrame()

    /**
     * Makes Tab and Shift+Tab move between rows the way Enter and Shift+Enter do by default, then
     * rebinds Enter to the action key "enter".
     */
    private void tableKeyMoveInit() {
        InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        InputMap im2 = jTable2.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, 0 );
        KeyStroke enter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
        KeyStroke stab = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK );
        KeyStroke senter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK );

        // Tab copies Enter's current binding before Enter is overwritten below; in the reverse
        // order Tab would get "enter" instead of the default row move.
        im1.put( tab, im1.get( enter ) );
        im2.put( tab, im2.get( enter ) );
        im1.put( stab, im1.get( senter ) );
        im2.put( stab, im2.get( senter ) );

        // Enter now looks up the action named "enter" in each table's ActionMap in place of its
        // default binding.
        im1.put( enter, "enter" );
        im2.put( enter, "enter" );
    }

    /**
     * Products in the same order as the table rows; `sortTable` reorders it and `reCreateTable`
     * removes from it so that index i always matches row i.
     */
    private List<SeihinBean> datList_ = null;
    /**
     * インスタンスを取得するメソッド
     * @return PrescriptAmountListIFrame インスタンス
     */
    public static synchronized PrescriptAmountListIFrame getInstance(List<SeihinBean> list) {

        // The frame is created lazily and reused on every later call; the method is synchronized
        // so concurrent calls cannot create two frames.
        if (own_ == null) {
            own_ = new PrescriptAmountListIFrame();
        }
        // A copy of the caller's list is stored, so row removal and reordering here leave the
        // caller's list unchanged.
        own_.datList_ = new ArrayList<SeihinBean>(list);

        DefaultTableModel model1 = (DefaultTableModel)own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)own_.jTable2.getModel();

        SeihinUserJpaController con = new SeihinUserJpaController();
        
        // 検索結果の内容を開放
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }

        //検索結果のデータをテーブルに設定、貼り付け
        if (list != null) {
            // Each bean adds exactly one row to each model, so both models and `datList_` share
            // the same indices.
            for (SeihinBean bean : list) {
                con.findSeihinUser(bean.getYakkaCd());
                String keiro = HukuyakuUtil.getKeiroString(bean.getTouyoKeiro());
                
                // The first column always gets the literal text 集計; the second gets the product
                // name.
                model1.addRow(new Object[]{"集計", bean.getName()});
                // The values follow jTable2's column order; the price is stored as text, for
                // example 12.5 becomes "12.5", and the route code is turned into display text by
                // `getKeiroString`.
                model2.addRow(new Object[]{bean.getIppanName(), keiro,
                    bean.getKaisyaName(), bean.getZaikei(), bean.getKikaku(), Double.toString(bean.getYakka()), bean.getYakkaCd()});
            }



            //検索結果件数を設定
            own_.resultCountFormatField.setText(Integer.toString(list.size()));
        }

        // Scroll positions are reset only when the frame is hidden or not selected, so refilling a
        // frame the user is looking at keeps the current view.
        if ( ! own_.isVisible() || ! own_.isSelected()) {
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);

            own_.jScrollPane2.getVerticalScrollBar().setValue(0);
            own_.jScrollPane2.getHorizontalScrollBar().setValue(0);
        }

        // Loads the saved sort conditions for dialog id 10 and applies them at once, which also
        // reorders `datList_` to match.
        own_.sortList = new SortJpaController().findSortByDlgId(10, false);
        own_.sortTable(own_.sortList );

        // Only the lead and anchor move to the first row; the row itself is selected later by the
        // `setVisible` override.
        own_.jTable1.getSelectionModel().setLeadSelectionIndex(0);
        own_.jTable1.getSelectionModel().setAnchorSelectionIndex(0);

        return own_;
    }//getInstance()

    /**
     * The sort conditions currently in force; they are passed to `SortConditionDlg` as the
     * starting state and replaced only after a new set is saved.
     */
    private List<Sort> sortList = null;
    /**
     * テーブルのデータを指定したリストを元にソートする
     *
     * @param sList
     */
    private void sortTable(List<Sort> sList) {
        // Reads the models of the singleton `own_`, which is the same frame as `this` for any
        // frame that `getInstance` returns.
        DefaultTableModel model1 = (DefaultTableModel)own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)own_.jTable2.getModel();
        Vector m1Vec = model1.getDataVector();
        Vector m2Vec = model2.getDataVector();

        // Joins each row into one flat list: index 0 is 集計, 1 is 薬剤名, 2 to 8 are 一般名 to 薬価コード, and
        // 9 is the row's old position.
        List<List<Object>> listsList = new ArrayList<List<Object>>();
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector)m1Vec.get(i);
            Vector row2Vec = (Vector)m2Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for (int j = 0; j < row1Vec.size(); j++) {
                Object object = row1Vec.elementAt(j);
                list.add(object);
            }//for
            for (int j = 0; j < row2Vec.size(); j++) {
                Object object = row2Vec.elementAt(j);
                list.add(object);
            }//for
            list.add(i); //新しい順番を特定するためにリストの最後にデータの行数を追加する
            listsList.add(list);
        }//for
        // Conditions are applied from last to first, so the first entry in the list is applied
        // last and has the final say over the order. `Sort.getIndex()` picks a position in the
        // flat row, for example 7 sorts on 薬価.
        for (int i = sList.size() -1; i >= 0; i--) {
            Sort sort = sList.get(i);
            // An isuse value of 0 skips the condition and 1 applies it; any other value is ignored
            // as well.
            if (sort.getIsuse() == 0) {
                continue;
            }//if
            if (sort.getIsuse() == 1) {
                // A null isascend counts as descending; only the value 1 gives ascending order.
                if (sort.getIsascend() != null && sort.getIsascend() == 1 ) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }//for

        // Both models are emptied and refilled from the sorted flat rows, so both tables take the
        // new order together.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }
        List<SeihinBean> newList = new ArrayList<SeihinBean>();
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            model1.addRow(new Object[]{list.get(0),list.get(1)});
            model2.addRow(new Object[]{list.get(2),list.get(3),list.get(4),list.get(5),
                    list.get(6),list.get(7),list.get(8)});
            // The stored old position finds the bean for this row; for example, if the row that
            // was at index 3 now comes first, `newList` starts with the old `datList_.get(3)`.
            newList.add(datList_.get((Integer)list.get(list.size() -1 )));
        }
        // Swapped in only after every row is rebuilt, so lookups by old position above all read
        // the unsorted list.
        datList_ = newList;
    }

    /**
     * 検索条件を設定
     * @param searchCondition
     */
    public void setSearchCondition(String searchCondition){
        // Fills the read-only pane above the tables; the text is shown exactly as the caller
        // passes it.
        this.searchInfoTextArea.setText(searchCondition);
    } //setSearchCondition

    /**
     * Builds the frame: the button bar at the south, the result count and search text at the
     * north, and a split pane with the two tables in the centre.
     */
    private void initComponents() {

        butPane = new JPanel();
        sortBut = new JButton();
        printBut = new JButton();
        outputBut = new JButton();
        backwardBut = new JButton();
        infoPane = new JPanel();
        jScrollPane3 = new JScrollPane();
        searchInfoTextArea = new JTextPane();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        resultCountFormatField = new JFormattedTextField();
        jPanel2 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();

        setClosable(true);
        setResizable(true);
        // Titles, labels, column headers and fonts come from the Swing Application Framework
        // resource map for this class.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(PrescriptAmountListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        butPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N

        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        // The buttons take no focus, so keyboard focus stays in the tables while they are used.
        sortBut.setFocusable(false);
        sortBut.setName("sortBut"); // NOI18N
        sortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setFocusable(false);
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });

        outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
        outputBut.setFocusable(false);
        outputBut.setName("outputBut"); // NOI18N
        outputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });

        backwardBut.setText(resourceMap.getString("backwardBut.text")); // NOI18N
        backwardBut.setFocusable(false);
        backwardBut.setName("backwardBut"); // NOI18N
        backwardBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backwardButActionPerformed(evt);
            }
        });

        GroupLayout butPaneLayout = new GroupLayout(butPane);
        butPane.setLayout(butPaneLayout);
        butPaneLayout.setHorizontalGroup(
            butPaneLayout.createParallelGroup(GroupLayout.LEADING)
            .add(butPaneLayout.createSequentialGroup()
                .add(205, 205, 205)
                .add(sortBut)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(printBut)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(outputBut)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(backwardBut)
                .add(227, 227, 227))
        );
        butPaneLayout.setVerticalGroup(
            butPaneLayout.createParallelGroup(GroupLayout.LEADING)
            .add(butPaneLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(butPaneLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(backwardBut, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .add(outputBut, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .add(printBut, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .add(sortBut, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                )
        );

        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        infoPane.setBorder(BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        searchInfoTextArea.setEditable(false);
        searchInfoTextArea.setFocusable(false);
        searchInfoTextArea.setName("searchInfoTextArea"); // NOI18N
        jScrollPane3.setViewportView(searchInfoTextArea);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        resultCountFormatField.setBorder(null);
        resultCountFormatField.setEditable(false);
        // The count field accepts whole numbers only, shown right-aligned and read-only.
        resultCountFormatField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(NumberFormat.getIntegerInstance())));
        resultCountFormatField.setHorizontalAlignment(SwingConstants.RIGHT);
        resultCountFormatField.setFocusable(false);
        resultCountFormatField.setName("resultCountFormatField"); // NOI18N

        GroupLayout infoPaneLayout = new GroupLayout(infoPane);
        infoPane.setLayout(infoPaneLayout);
        infoPaneLayout.setHorizontalGroup(
            infoPaneLayout.createParallelGroup(GroupLayout.LEADING)
            .add(infoPaneLayout.createSequentialGroup()
                .addContainerGap()
                .add(infoPaneLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 687, Short.MAX_VALUE)
                    .add(infoPaneLayout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED, 476, Short.MAX_VALUE)
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(resultCountFormatField, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel1)
                    )
                )
                .addContainerGap()
            )
        );
        infoPaneLayout.setVerticalGroup(
            infoPaneLayout.createParallelGroup(GroupLayout.LEADING)
            .add(infoPaneLayout.createSequentialGroup()
                .add(infoPaneLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(resultCountFormatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(845, 400));

        // The left table starts 300 pixels wide, and the thin 2-pixel divider makes the two tables
        // look like one grid.
        jSplitPane1.setDividerLocation(300);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The left pane never shows a vertical bar; it scrolls vertically only through
        // `MyChangeListener` and the wheel forwarding in `jTable1MouseWheelMoved`.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(resourceMap.getFont("jTable1.font")); // NOI18N
        // The ten empty placeholder rows are removed by `getInstance` before any data is added.
        jTable1.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String[] {
                "集計", "薬剤名"
            }
        ) {
            // Column classes by index, as returned to the table by `getColumnClass`.
            Class[] types = new Class [] {
                Float.class, Object.class
            };
            // Every cell is read-only, so the data can change only through the model methods in
            // this class.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setName("jTable1"); // NOI18N
        // Every column of the left table gets a stripe renderer; the right table gets the same
        // treatment below.
        Enumeration<TableColumn> enu = jTable1.getColumnModel().getColumns();
        while(enu.hasMoreElements())
            enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
        // A wheel listener on the table keeps wheel events from reaching `jScrollPane1`, which has
        // no vertical bar, and sends them to the right pane instead.
        jTable1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(40);
        // The header text from resources replaces the column name given to the model constructor.
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The right pane always shows both bars, and it is the pane the user scrolls vertically.
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(resourceMap.getFont("jTable2.font")); // NOI18N
        jTable2.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null}
            },
            new String[] {
                "一般名", "経路", "会社名", "剤形", "規格単位", "薬価", "薬価コード"
            }
        ) {
            Class[] types = new Class [] {
                Object.class, Object.class, Object.class, Object.class, Object.class, Float.class, Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, the preferred widths set below are kept and wide content scrolls
        // horizontally instead of being squeezed.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new Dimension(1800, 160));
        jTable2.setName("jTable2"); // NOI18N
        enu = jTable2.getColumnModel().getColumns();
        while(enu.hasMoreElements())
            enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(160);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3")); // NOI18N
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4")); // NOI18N
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5")); // NOI18N
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title11")); // NOI18N
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title14")); // NOI18N

        jSplitPane1.setRightComponent(jScrollPane2);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes of its parts, such as the 845x400 centre panel.
        pack();
    }

    private void jScrollPane2ComponentResized(ComponentEvent evt) {
    }

    /**
     * Passes the wheel event to every wheel listener of the right pane, so turning the wheel over
     * the left table scrolls the right table, and `MyChangeListener` then moves the left table to
     * match.
     */
    private void jTable1MouseWheelMoved(MouseWheelEvent evt) {
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        for (int i = 0; ls != null && i < ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }//for
    }

    /**
     * "ソート"ボタンが押された時の処理
     * @param evt
     */
    private void sortButActionPerformed(ActionEvent evt) {
        // Opens the modal sort dialog with the current conditions; nothing changes if the user
        // does not confirm.
        Frame parent = HukuyakuUtil.getParentFrame(this);
        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, false);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();
            // The table is sorted before the conditions are saved, so a save failure still leaves
            // the new order on screen.
            sortTable(sList);
            SortJpaController con = new SortJpaController();
            try {
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort =  sList.get(i);
                    // Each condition row is written back through the JPA controller by `edit`.
                    con.edit(sort);
                }//for
                // Reached only when every `edit` succeeds; after an exception, `sortList` keeps
                // the old conditions even though the table shows the new order.
                sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//sortButActionPerformed

    /**
     * 印刷ボタンイベント
     * @param evt
     */
    private void printButActionPerformed(ActionEvent evt) {
        // Row indices of the left table also index `datList_`, because both tables and the list
        // share one order.
        int[] rows = jTable1.getSelectedRows();
        List<SeihinBean> selList = new ArrayList<SeihinBean>();
        for (int i = 0; i < rows.length; i++) {
            int j = rows[i];
            selList.add(datList_.get(j));
        }//for
        Frame frame = HukuyakuUtil.getParentFrame(this);
        // Passes both the selected beans and the full list; `closable` is true here because
        // `initComponents` calls `setClosable(true)`.
        MedicineListPrintDlg dlg = new MedicineListPrintDlg(frame, this.closable,selList,datList_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
        dlg.setVisible(true);
    }

    /**
     * 出力ボタンイベント
     * @param evt
     */
    private void outputButActionPerformed(ActionEvent evt) {
        // Modal dialog that chooses which columns to export; the method returns at once if the
        // user does not confirm.
        Frame frame = HukuyakuUtil.getParentFrame(this);
        MedicineListOutputSelectDlg dlg = new MedicineListOutputSelectDlg(frame, true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
        dlg.setVisible(true);
        if ( ! dlg.getIsOk()) return;

        ExportSaveChooser esc = new ExportSaveChooser();
        esc.setDialogTitle("名前を付けて保存");
        int result = esc.showSaveDialog(this);

        // Cancelling or closing the save dialog ends the export without writing anything.
        if (result != JFileChooser.APPROVE_OPTION) {
            return ;
        }
        File file = esc.getSelectedFile();

        // `last` is -1 when the file name has no dot; otherwise it is the position of the last dot
        // in the full path.
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if (last >= 0) {
            String ext = ".txt";
            // The check is case-sensitive: "list.csv" and "list.TXT" both become "list.txt",
            // "a.tar.gz" becomes "a.tar.txt", and a name with no dot such as "list" becomes
            // "list.txt".
            if (!file.getPath().regionMatches(last, ext, 0, 4)) {
                String directory = file.getPath().substring(0,last);
                file = new File(directory + ext);
            }
        } else {
            String ext = ".txt";
            file = new File(file.getPath() + ext);
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;

        // The whole file is built in memory first, one line per table row, and written in a single
        // call below.
        StringBuffer buf = new StringBuffer();
        //テーブルモデルを取得
        DefaultTableModel model1 = (DefaultTableModel)own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)own_.jTable2.getModel();

        SeihinUserJpaController con;
        List<SeihinUser> list = null;
        List<YjhaBean> yjhaList = null;
        // User product data and YJHA data are loaded only when a body-text column is chosen, since
        // only those columns read them.
        if (dlg.getIsHonbunCBox() || dlg.getIsHonbunLongCBox()){
            con = new SeihinUserJpaController();
            list = con.findSeihinUserEntities();
            yjhaList = SearchYJHA.searchAllYJHA();
        }

        // Each chosen column adds its value and a tab, in the fixed order of the checks below, no
        // matter how the table's columns are laid out.
        for (int i = 0; i < model1.getRowCount(); i++) {
            // Each item reads the column of the same name: model1 holds 集計 and 薬剤名, model2
            // the seven columns from 一般名 to 薬価コード. 規制, 色 and 識別 are not shown here and
            // come from the row's bean; 採用, 分類, 画像 and 略 have no data in this list and are
            // written as empty fields.
            //採用
            if (dlg.getIsSaiyouCBox()) buf.append("\t");
            //分類
            if (dlg.getIsBunreiCBox()) buf.append("\t");
            //画像
            if (dlg.getIsPictureCBox()) buf.append("\t");
            //薬剤名
            if (dlg.getIsYakuzaimeiCBox()) buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, 1)) + "\t");
            //略
            if (dlg.getIsRyakuCBox()) buf.append("\t");
            //規制
            if (dlg.getIsKiseiCBox()) buf.append(HukuyakuUtil.objToString(datList_.get(i).getKisei()) + "\t");
            //一般名
            if (dlg.getIsIppanmeiCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 0)) + "\t");
            //経路
            if (dlg.getIsKeiroCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 1)) + "\t");
            //会社
            if (dlg.getIsKaisyaCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 2)) + "\t");
            //剤形
            if (dlg.getIsZaikeiCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 3)) + "\t");
            //規格単位
            if (dlg.getIsKikakutaniCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 4)) + "\t");
            //薬価
            if (dlg.getIsYakkaCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 5)) + "\t");
            //色
            if (dlg.getIsIroCBox()) buf.append(HukuyakuUtil.objToString(datList_.get(i).getColor()) + "\t");
            //識別
            if (dlg.getIsShikibetuCBox()) buf.append(HukuyakuUtil.objToString(datList_.get(i).getShikibetu()) + "\t");
            //薬価コード
            if (dlg.getIsYakkaCDCBox()) buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, 6)) + "\t");
            //本文(短)
            if (dlg.getIsHonbunCBox() && datList_ != null){
                // Each of the eight body fields starts empty, so a product with no matching record
                // still writes the same number of tab-separated fields.
                SeihinBean seihin = datList_.get(i);

                String sayouHyoujun = "";
                String sayouA = "";
                String sayouB = "";
                String sayouC1 = "";
                String sayouC2 = "";
                String cyuuiHyoujun = "";
                String cyuuiBunrei = "";
                String bikou = "";

                // Only the first user record with an equal non-null 薬価コード is used; without one,
                // the three user fields stay empty.
                if (list != null){
                    for (SeihinUser user : list) {
                        if (seihin.getYakkaCd() != null && user.getYakkaCd()!= null && seihin.getYakkaCd().equals(user.getYakkaCd())){
                            sayouHyoujun = HukuyakuUtil.objToString(user.getSayouhyoujun());
                            cyuuiHyoujun = HukuyakuUtil.objToString(user.getTyuuihyoujun());
                            bikou = HukuyakuUtil.objToString(user.getBikou());
                            break;
                        }
                    }
                }

                // `yjhaList` is set here, because this branch runs only when the short body option
                // is on and that option triggers the load above; only the first matching entry is
                // used.
                for (YjhaBean yjha : yjhaList) {
                    if (seihin.getYakkaCd() != null && yjha.getYakkaCd()!= null && seihin.getYakkaCd().equals(yjha.getYakkaCd())){
                        sayouA = HukuyakuUtil.objToString(yjha.getSayouA());
                        sayouB = HukuyakuUtil.objToString(yjha.getSayouB());
                        sayouC1 = HukuyakuUtil.objToString(yjha.getSayouC1());
                        sayouC2 = HukuyakuUtil.objToString(yjha.getSayouC2());
                        cyuuiBunrei = HukuyakuUtil.objToString(yjha.getChuui());
                        break;
                    }
                }

                // Field order: standard usage, usage A, B, C1 and C2, then standard caution,
                // caution from YJHA, and the remark.
                buf.append(sayouHyoujun + "\t");
                buf.append(sayouA + "\t");
                buf.append(sayouB + "\t");
                buf.append(sayouC1 + "\t");
                buf.append(sayouC2 + "\t");

                buf.append(cyuuiHyoujun + "\t");
                buf.append(cyuuiBunrei + "\t");
                buf.append(bikou + "\t");
            }
            //本文(長)
            if (dlg.getIsHonbunLongCBox() && datList_ != null){
                // Long body text comes only from the user record; only the two long fields are
                // written, empty when no record matches.
                SeihinBean seihin = datList_.get(i);

                String sayouLong = "";
                String chuuiLong = "";

                if (list != null){
                    for (SeihinUser user : list) {
                        if (seihin.getYakkaCd() != null && user.getYakkaCd()!= null && seihin.getYakkaCd().equals(user.getYakkaCd())){
                            sayouLong = HukuyakuUtil.objToString(user.getSayouLong());
                            chuuiLong = HukuyakuUtil.objToString(user.getTyuuiLong());
                            break;
                        }
                    }
                }

                buf.append(sayouLong + "\t");
                buf.append(chuuiLong + "\t");
            }

            // Drops the last character, the tab after the row's final field, and ends the line;
            // this relies on the row having appended at least one field.
            buf = new StringBuffer(buf.substring(0, buf.length() - 1) + "\n");
        }

        try {
            // Written in MS932, the Windows Japanese encoding; an existing file at that path is
            // overwritten.
            bufWriter = new BufferedWriter(
                    new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));

            bufWriter.write(buf.toString());
            bufWriter.flush();

            // Shown only after the whole text has been written and flushed; any exception goes to
            // the error dialog below instead.
            JOptionPane.showMessageDialog(this,"書き出しは終了しました。",
                    "アラート", JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {

            String message = "このボリュームには書き込めません。\n" +
                "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n" +
                "TEXTファイルを書き込めません。";

            JOptionPane.showMessageDialog(this,message,
                    "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps.
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 戻るボタンイベント
     * @param evt
     */
    private void backwardButActionPerformed(ActionEvent evt) {
        // Brings back the hidden medicine search frame and then hides this one; the list frame is
        // kept for reuse, not disposed.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            // Acts only on desktop frames that are search frames; if such a frame is already
            // visible, the loop stops and nothing is restored.
            if (childlen[i] instanceof SearchMadicineIFrame) {
                if (childlen[i].isVisible()) break;
                // The search frame is a singleton, so `getInstance` returns the same object that
                // was found on the desktop.
                SearchMadicineIFrame medif = SearchMadicineIFrame.getInstance();
                if (medif.getParent() instanceof JDesktopPane) {
                    // Adds the search frame to this frame's parent container, so it ends up on the
                    // same desktop as this list.
                    getParent().add(medif);
                }
                try {
                    medif.setVisible(true);
                    // `setSelected` can be vetoed; a veto is only logged and the frame stays
                    // visible anyway.
                    medif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(SearchMadicineIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }//try
            }//if
        }//for

        // Hides this frame even when no search frame was found.
        this.setVisible(false);
    }

    /**
     * 選択行を両テーブルとデータリストから削除する
     */
    public void reCreateTable() {
        // All three removals below use this one index, so row i still matches `datList_` element i
        // afterwards.
        int index = jTable1.getSelectedRow();
        jTable1.setVisible(false);
        jTable2.setVisible(false);
//            構造のある今の所どちらから消しても問題はない
        ((DefaultTableModel)jTable1.getModel()).removeRow(index);
        ((DefaultTableModel)jTable2.getModel()).removeRow(index);
        // Same index as the table rows, which keeps the list in line with both tables.
        datList_.remove(index);

        jTable1.setVisible(true);
        jTable2.setVisible(true);

        // The count shown comes from the list size, so it drops by one with each call.
        resultCountFormatField.setText(String.valueOf(datList_.size()));
    }

    @Override
    public void setVisible(boolean visible){
        // When the frame is shown with at least one row, the first row is selected in both tables.
        super.setVisible(visible);
        if (visible    && jTable1.getRowCount() > 0) {

            jTable1.getSelectionModel().setLeadSelectionIndex(0);
            jTable1.getSelectionModel().setAnchorSelectionIndex(0);
            jTable2.getSelectionModel().setLeadSelectionIndex(0);
            jTable2.getSelectionModel().setAnchorSelectionIndex(0);

            // Adds to any existing selection instead of replacing it; the selection listener
            // copies the change across as well.
            jTable1.addRowSelectionInterval(0, 0);
            jTable2.addRowSelectionInterval(0, 0);
        }
    }

    
    /**
     * リスト1・リスト2 選択状態を同期させる
     */
    private class MyListSelectionListener implements ListSelectionListener {
        /**
         * True while a selection is being copied, so the events fired by that copy are ignored.
         */
        private boolean isChanging_ = false;
        public void valueChanged(ListSelectionEvent e) {
            if (isChanging_) return;
            isChanging_ = true;
            JTable src = null;
            JTable obj = null;
            // Any source other than the left table's selection model is treated as the right
            // table.
            if (e.getSource() != jTable1.getSelectionModel()) {
                src = jTable2;
                obj = jTable1;
            } else {
                src = jTable1;
                obj = jTable2;
            }

            // The target's selection is cleared first, so rows deselected in the source do not
            // stay selected in the target.
            obj.getSelectionModel().clearSelection();
            int[] seled = src.getSelectedRows();
            for (int i = 0; i < seled.length; i++) {
                int j = seled[i];
                // Copies rows one at a time; for example, selecting rows 2 to 4 on the right
                // selects rows 2, 3 and 4 on the left.
                obj.addRowSelectionInterval(j, j);
            }//for

            isChanging_ = false;
        }
    }

    /**
     * 2つのスクロールバーを同期して動くようにする
     */
    private class MyChangeListener implements ChangeListener {
        /**
         * Set while this listener moves the other viewport, so the change event that move fires
         * returns at once.
         */
        boolean adjflg = false;
        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;

            // Works out which viewport moved; events from anything else leave both null and return
            // below.
            if (e.getSource() == jScrollPane1.getViewport()) {
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }

            if (adjflg || tgt == null || src == null) {
                return;
            }

            adjflg = true;

            Dimension dim1 = src.getViewSize();
            Dimension siz1 = src.getSize();
            Point pnt1 = src.getViewPosition();

            Dimension dim2 = tgt.getViewSize();
            Dimension siz2 = tgt.getSize();

            // Maps the position by proportion of scroll range. Example: source view height 1000
            // and viewport 200 give a range of 800, so y=400 is half way; with a target range of
            // 1000-180=820, the target y is 410.
            double d = pnt1.getY()/(dim1.getHeight() - siz1.getHeight())
                    *(dim2.getHeight() - siz2.getHeight());

            pnt1.y = (int)d;

            // The same proportion is applied horizontally. A range of zero with position 0 gives
            // NaN, which the int cast turns into 0.
            d = pnt1.getX()/(dim1.getWidth() - siz1.getWidth())
                    *(dim2.getWidth() - siz2.getWidth());

            pnt1.x = (int)d;

            // `pnt1` now holds target coordinates; it is reused as the point to set.
            tgt.setViewPosition(pnt1);

            // Cleared only after the move, so the event fired by `setViewPosition` is ignored.
            adjflg = false;
        }
    }

    /**
     * Hides every frame on this frame's desktop except the main menu, including this frame itself.
     */
    private void getNowFramesVisible() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);

        //デスクトップ上のMainMenuIFrame以外のフレームを非表示にする
        JInternalFrame[] childlen = desktop.getAllFrames();

        for (int i = 0; i < childlen.length; i++) {
            if ( ! (childlen[i] instanceof MainMenuIFrame)) {
                childlen[i].setVisible(false);
            }//if
        }//for
    }//getNowFramesVisible

    /**
     * ウィンドウ内表示中のMedicineInfoIFrameを取得
     */
    private MedicineInfoIFrame getMedicineInfoIFrame() {
        // Returns the first visible medicine info frame on the desktop, or null if none is
        // showing.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MedicineInfoIFrame && childlen[i].isVisible()) {
                return (MedicineInfoIFrame) childlen[i];
            }//if
        }//for
        return null;
    }//getMedicineInfoIFrame

    /**
     * Swing Application Framework action; it hides the frame so `getInstance` can reuse it later.
     */
    @Action
    public void endFrameAction() {
        this.setVisible(false);
    }//endFrameAction

    /**
     * Menu hooks from `UseMenuIFrameAdapter`: new-register, print and return are all reported as
     * available.
     */
    public boolean canNewRegistFrame() { return true; }
    public boolean canPrint() { return true; }
    public boolean canReturn() { return true; }

    public void doNewRegistFrame() { };
    public void doPrint() {
        // The print handler never reads its event, so null is passed.
        printButActionPerformed(null);
    };
    public void doReturn() {
        // Same as pressing the back button: it restores the search frame and hides this one.
        backwardButActionPerformed(null);
    };

    // カレントインスタンス
    private static PrescriptAmountListIFrame own_ = null;

    // Variables declaration - do not modify
    private JButton backwardBut;
    private JPanel butPane;
    private JPanel infoPane;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    /**
     * Left pane with no vertical bar; its scrolling is driven from the right pane.
     */
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    /**
     * Left table holding 集計 and 薬剤名; its row indices also index `datList_`.
     */
    private JTable jTable1;
    /**
     * Right table holding the seven detail columns, kept in the same row order as the left table.
     */
    private JTable jTable2;
    private JButton outputBut;
    private JButton printBut;
    /**
     * Read-only integer field showing how many products are listed.
     */
    private JFormattedTextField resultCountFormatField;
    private JTextPane searchInfoTextArea;
    private JButton sortBut;
    // End of variables declaration

}//class
