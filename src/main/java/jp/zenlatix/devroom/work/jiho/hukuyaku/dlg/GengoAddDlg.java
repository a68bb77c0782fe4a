/*
 * Edits the full list of era records in a dialog. Records load from GengouJpaController, ordered
 * by start date, into a three-column read-only table (nickname, name, start date as yyyy/MM/dd)
 * and into genList_, where element i backs table row i. The selected row is edited through three
 * text fields. When a field loses focus, its text is copied into that table row; clicking a row
 * reloads the fields from its bean; the add and delete buttons change table and list together.
 * Registering checks the fields, deletes every stored record, recreates one per list entry and
 * then hides the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.GengouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 元号の登録・編集ダイアログ画面
 **/
public class GengoAddDlg extends JDialog {
    /**
     * Alert texts read from ConfigManager when the class loads. rowDelButActionPerformed shows the
     * first when no row is selected and the second when only one row is left.
     */
    public static String ALERT_MESSAGE_SELECT_ROW = ConfigManager.getMessage("ALERT_M00014");
    public static String ALERT_MESSAGE_DO_NOT_REMOVE_ALL_DATA = ConfigManager.getMessage("ALERT_M00069");

    /**
     * Beans in table-row order: element i backs row i, so every add or delete must change this
     * list and the table model at the same index. It is null until init sets it, and
     * rowAddButActionPerformed appends an empty Gengou for each new blank row.
     */
    private List<Gengou> genList_ = null;


    /**
     * @param genList_ for set Data.
     */
    public void setGengouList(List<Gengou> genList_) {
        // Stores the caller's list itself, so later adds, removes and field changes made by this
        // dialog show in that same list.
        this.genList_ = genList_;
    }

    /**
     * @return genList_
     */
    public List<Gengou> getGengouList() {
        return genList_;
    }

    /**
     * Creates new form GengoAddDlg
     */
    public GengoAddDlg(Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because init fills jTable1 and the three fields it
        // creates. init then loads the rows and selects row 0 before the selection listener is
        // attached.
        initComponents();
        init();
        jTable1.getSelectionModel().addListSelectionListener(new MyListSelectionListener());

        // 入力チェック
        initInputVerifier();
    }

    /**
     * Adds one table row per bean, showing a null start date as an empty cell, and loads the first
     * bean into the fields with row 0 selected. With no records the table stays empty, no row is
     * selected, and the fields keep the texts set in initComponents.
     */
    private void init() {
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            List<Gengou> list = new GengouJpaController().findGengouEntitiesOrderbyStartDate();

            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

            for(int i=0;i < list.size();i++){
                Gengou bean = list.get(i);
                if(bean.getStartdate() != null){
                    model.addRow(new Object[]{bean.getNickname(),bean.getName(),sdf.format(bean.getStartdate())});
                }else{
                    model.addRow(new Object[]{bean.getNickname(),bean.getName(),""});
                }

                if(i == 0){
                    nickNameField.setText(bean.getNickname());
                    nameField.setText(bean.getName());
                    if(bean.getStartdate() != null){
                        dateTextField.setText(sdf.format(bean.getStartdate()));
                    }else{
                        dateTextField.setText("");
                    }
                    jTable1.setRowSelectionInterval(0, 0);
                }
            }

            ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
            ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
            ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

            // The loaded list becomes genList_, so list index and table row line up from the
            // start.
            setGengouList(list);

        }catch(Exception e){
            // If loading throws, the error is logged, and the table and genList_ start empty.
            Logger.getLogger(GengoAddDlg.class.getName()).log(Level.SEVERE,null,e);
            ((DefaultTableModel)jTable1.getModel()).setRowCount(0);
            setGengouList(new ArrayList<Gengou>());
       }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel9 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jPanel5 = new JPanel();
        jPanel4 = new JPanel();
        rowAddBut = new JButton();
        rowDelBut = new JButton();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        nickNameField = new HighLightNextFocusDealTextField();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        nameField = new HighLightNextFocusDealTextField();
        jPanel8 = new JPanel();
        jLabel4 = new JLabel();
        dateTextField = new HighLightNextFocusDealTextField();
        jPanel3 = new JPanel();
        registBut = new JButton();
        canselBut = new JButton();

        // Closing the window disposes the dialog, while register and cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Title, texts, fonts and header labels come from this class's resource map in the
        // HukuyakuApp application context, looked up by the keys given.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(GengoAddDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(266, 180));
        jPanel2.setLayout(new BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N

        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(240, 74));
        jScrollPane1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(jTable1.getFont());
        // Every column holds Strings and none is editable, so cell text changes only through
        // setInputDataToJTable and the add and delete handlers. getColumnClass and isCellEditable
        // accept column indexes 0 to 2 only.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "", ""
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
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
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The table is not focusable, so clicking a row leaves keyboard focus in the text field
        // and does not by itself fire that field's focusLost copy into the table.
        jTable1.setFocusable(false);
        jTable1.setName("jTable1"); // NOI18N
        // Single selection means getSelectedRow names the one row whose values the fields
        // represent.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.setShowHorizontalLines(false);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setResizable(false);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setResizable(false);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(142);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N

        jPanel9.add(jScrollPane1);

        jPanel2.add(jPanel9, BorderLayout.NORTH);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new Dimension(266, 100));
        // Four stacked rows: the add and delete buttons, then the nickname, name and start-date
        // fields.
        jPanel5.setLayout(new GridLayout(4, 1));

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        rowAddBut.setText(resourceMap.getString("rowAddBut.text")); // NOI18N
        rowAddBut.setName("rowAddBut"); // NOI18N
        rowAddBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rowAddButActionPerformed(evt);
            }
        });
        jPanel4.add(rowAddBut);

        rowDelBut.setText(resourceMap.getString("rowDelBut.text")); // NOI18N
        rowDelBut.setName("rowDelBut"); // NOI18N
        rowDelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rowDelButActionPerformed(evt);
            }
        });
        jPanel4.add(rowDelBut);

        jPanel5.add(jPanel4);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 4));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        nickNameField.setText(resourceMap.getString("nickNameField.text")); // NOI18N
        nickNameField.setName("nickNameField"); // NOI18N
        nickNameField.setPreferredSize(new Dimension(50, 18));
        nickNameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                nickNameFieldFocusLost(evt);
            }
        });
        jPanel6.add(nickNameField);

        jPanel5.add(jPanel6);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 4));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel7.add(jLabel3);

        nameField.setText(resourceMap.getString("nameField.text")); // NOI18N
        nameField.setName("nameField"); // NOI18N
        nameField.setPreferredSize(new Dimension(50, 18));
        nameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                nameFieldFocusLost(evt);
            }
        });
        jPanel7.add(nameField);

        jPanel5.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 4));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel8.add(jLabel4);

        dateTextField.setText(resourceMap.getString("dateTextField.text")); // NOI18N
        dateTextField.setName("dateTextField"); // NOI18N
        dateTextField.setPreferredSize(new Dimension(155, 18));
        // The date field swaps formats with focus. On gain its text becomes what
        // HukuyakuUtil.eightSequenceDate returns; on loss slashDelimitDate turns it back before it
        // is copied to the table.
        dateTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                dateTextFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                dateTextFieldFocusLost(evt);
            }
        });
        jPanel8.add(dateTextField);

        jPanel5.add(jPanel8);

        jPanel2.add(jPanel5, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 6));

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel3.add(registBut);

        canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        jPanel3.add(canselBut);

        getContentPane().add(jPanel3, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Commits the current fields to the selected bean, then appends a blank row with a new empty
     * Gengou and selects it. It refuses when the fields fail checkInputData or when any table cell
     * is empty, so a blank row must be filled before another can be added.
     */
    private void rowAddButActionPerformed(ActionEvent evt) {
        // for Mac
        if(evt != null){
            if(HukuyakuUtil.isMac()){
                if(!rowAddBut.isFocusOwner()){
                    return;
                }
            }
        }

        if(!checkInputData()){
            return;
        }

        // 未入力のテーブルデータが無いかチェックすること
        if(!checkNonInputTable()){
            JOptionPane.showMessageDialog(this,"先に未入力情報の登録を行ってください。",
            "アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }

        List<Gengou> list = getGengouList();

        int selected = jTable1.getSelectedRow();

        // When no row is selected, the fields are still checked but written to no bean, and the
        // new row is still added.
        if(selected >= 0){
            Gengou selectedBean = list.get(selected);

            selectedBean.setNickname(nickNameField.getText());
            selectedBean.setName(nameField.getText());
            // Here the raw field text goes to HukuyakuDBUtil.parseDate, while
            // registButActionPerformed first passes it through slashDelimitDate.
            selectedBean.setStartdate(HukuyakuDBUtil.parseDate(dateTextField.getText()));
        }

        int rowCnt = jTable1.getRowCount();

        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        // Inserting at rowCnt appends after the last row. With 3 rows the new row gets index 3,
        // matching list.add below, which puts the new bean at list index 3.
        model.insertRow(rowCnt,new Object[]{"","",""});

        // 選択状態にして
        jTable1.setRowSelectionInterval(rowCnt, rowCnt);

        // ダミーの行を追加して未入力チェックに通らないようにする。
        nickNameField.setText("");
        nameField.setText("");
        dateTextField.setText("");

        ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

        Gengou bean  = new Gengou();
        // The empty bean keeps the list the same length as the table; its null values never match
        // in checkDuplicateInputData.
        list.add(bean);

    }

    /**
     * Removes the selected row from genList_ and the table at the same index, then selects the
     * last remaining row and loads its bean into the fields. It alerts and stops when nothing is
     * selected or only one row is left, so this button never empties the table.
     */
    private void rowDelButActionPerformed(ActionEvent evt) {
        // for Mac
        if(evt != null){
            if(HukuyakuUtil.isMac()){
                if(!rowDelBut.isFocusOwner()){
                    return;
                }
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        int rowNo =  jTable1.getSelectedRow();

        // 選択されていない場合を考慮する。
        if (rowNo < 0){
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),ALERT_MESSAGE_SELECT_ROW,
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 残りが1行だけの場合は削除させない。
        if(jTable1.getRowCount() == 1){
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),ALERT_MESSAGE_DO_NOT_REMOVE_ALL_DATA,
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }


        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();

        List<Gengou> list = getGengouList();
        // remove(int) deletes by position, the same index that removeRow uses next.
        list.remove(rowNo);

        model1.removeRow(rowNo);

        int rowCnt = jTable1.getRowCount();

        // Selection moves to the last row, not to a neighbour of the deleted one: deleting row 0
        // of three leaves two rows and selects row 1. The row-count check above makes rowCnt at
        // least 1 here.
        jTable1.setRowSelectionInterval(rowCnt-1, rowCnt-1);

        Gengou bean = list.get(rowCnt-1);

        nickNameField.setText(bean.getNickname());
        nameField.setText(bean.getName());
        if(bean.getStartdate() != null){
            dateTextField.setText(sdf.format(bean.getStartdate()));
        }else{
            dateTextField.setText("");
        }

        ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

    }

    /**
     * Checks the fields, rewrites every stored record from genList_ and hides the dialog on
     * success. checkInputData looks only at the fields, so the other rows are saved as their table
     * cells read, blank ones included.
     */
    private void registButActionPerformed(ActionEvent evt) {
        // for Mac
        if(evt != null){
            if(HukuyakuUtil.isMac()){
                if(!registBut.isFocusOwner()){
                    return;
                }
            }
        }

        if(!checkInputData()){
            return;
        }

        GengouJpaController jpa = new GengouJpaController();

        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        model.getRowCount();


        // This is the row whose values come from the fields rather than the table. It is -1 when
        // nothing is selected, and then every bean takes its values from the table cells.
        int rowNo =  jTable1.getSelectedRow();

        List<Gengou> list = getGengouList();

        // Saving replaces the whole table. Every stored row is deleted first, then each bean is
        // created again in list order. A SQLException is logged and shown, and the dialog stays open.
        try {
            // 元号テーブルは入力すると全データを再度設定しなおす。
            GengouDAO.deleteAll();

            for(int i=0;i < list.size();i++){
                Gengou bean = list.get(i);

                if (i == rowNo){
                    bean.setNickname(nickNameField.getText());
                    bean.setName(nameField.getText());

                    // A date that is neither empty nor 0000/00/00 is passed through
                    // slashDelimitDate before parseDate.
                    if (!"".equals(dateTextField.getText()) && !"0000/00/00".equals(dateTextField.getText()) ) {
                        String date = HukuyakuUtil.slashDelimitDate(dateTextField.getText());
                        bean.setStartdate(HukuyakuDBUtil.parseDate(date));
                    } else {
                        // An empty or "0000/00/00" date is stored as a placeholder. clear() zeroes
                        // every field, including the time, and then year 0, January and
                        // day 1 are set.
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        cal.set(0, Calendar.JANUARY, 1);
                        bean.setStartdate(cal.getTime());
                    }
                }else{
                    // Cells are cast straight to String; init, rowAddButActionPerformed and
                    // setInputDataToJTable write every cell as a String.
                    Object nicknameCell = model.getValueAt(i, 0); // 元号ニックネーム
                    Object nameCell = model.getValueAt(i, 1); // 元号和名
                    Object startDateCell = model.getValueAt(i, 2); // 施行日付

                    bean.setNickname((String)nicknameCell);
                    bean.setName((String)nameCell);

                    String startDateText = (String)startDateCell;
                    if (!"".equals(startDateText) && !"0000/00/00".equals(startDateText) ){
                        String date = HukuyakuUtil.slashDelimitDate(startDateText);
                        bean.setStartdate(HukuyakuDBUtil.parseDate(date));
                    } else {
                        // Same placeholder as above for blank or 0000/00/00 cells, such as a newly
                        // added row that was never filled in.
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        cal.set(0, Calendar.JANUARY, 1);
                        bean.setStartdate(cal.getTime());
                    }
                }

                bean.getStartdate();

                // Beans are created in list order, which is table order, and are not sorted by
                // date here.
                jpa.create(bean);
            }
        } catch (SQLException se) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE,null,se);
            JOptionPane.showMessageDialog(this,"元号情報の登録に失敗しました。",
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 画面を閉じる。
        setVisible(false);
    }

    /**
     * Cancel hides the dialog without saving. Values that rowAddButActionPerformed already wrote
     * into genList_ beans stay in that list.
     */
    private void canselButActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * A click below the last row's bottom edge clears the selection; otherwise the clicked row's
     * bean is loaded into the fields. The fields come from genList_, not from the table cells, so
     * text that focusLost copied to the table but that neither add nor register has committed is
     * not shown again.
     */
    private void jTable1MouseClicked(MouseEvent evt) {
        // 最終行のセル範囲
        Rectangle rect = jTable1.getCellRect(jTable1.getModel().getRowCount() - 1, 0, false);

        // 最終行より下がクリックされた場合は選択を解除する
        if (rect.getY() + rect.getHeight() < evt.getY()) {
           jTable1.clearSelection();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        int rowNo =  jTable1.getSelectedRow();
        // With no row selected (cleared above, or a Ctrl-click on the selected row), the fields
        // keep their text.
        if (rowNo < 0){
            return;
        }

        List<Gengou> list = getGengouList();

        // This relies on list index and table row matching; the bean at rowNo is the one shown in
        // the clicked row.
        Gengou bean = list.get(rowNo);

        nickNameField.setText(bean.getNickname());
        nameField.setText(bean.getName());
        if(bean.getStartdate() != null){
            dateTextField.setText(sdf.format(bean.getStartdate()));
        }else{
            dateTextField.setText("");
        }

        ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

    }

    /**
     * A click in the scroll pane outside the table, measured against the same last-row bottom,
     * clears the selection but leaves the fields unchanged.
     */
    private void jScrollPane1MouseClicked(MouseEvent evt) {
        // 最終行のセル範囲
        Rectangle rect = jTable1.getCellRect(jTable1.getModel().getRowCount() - 1, 0, false);

        // 最終行より下がクリックされた場合は選択を解除する
        if (rect.getY() + rect.getHeight() < evt.getY()) {
           jTable1.clearSelection();
           jTable1.repaint();
        }
    }

    /**
     * Copies the three fields into the selected table row only. genList_ is not touched, and with
     * no selection nothing is written.
     */
    private void setInputDataToJTable(){
        // 入力したデータをテーブルに書き込む。

        int row = jTable1.getSelectedRow();
        if (row >= 0){
            DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
            model1.setValueAt(nickNameField.getText(), row, 0);
            model1.setValueAt(nameField.getText(), row, 1);
            model1.setValueAt(dateTextField.getText(), row, 2);
        }

    }

    private void nickNameFieldFocusLost(FocusEvent evt) {
        // 入力したデータをテーブルに書き込む。
        setInputDataToJTable();
    }

    private void nameFieldFocusLost(FocusEvent evt) {
        // 入力したデータをテーブルに書き込む。
        setInputDataToJTable();
    }

    private void dateTextFieldFocusGained(FocusEvent evt) {
        String date = HukuyakuUtil.eightSequenceDate(dateTextField.getText());
        dateTextField.setText(date);
    }

    /**
     * The conversion runs before setInputDataToJTable, so the table cell receives the slash form.
     */
    private void dateTextFieldFocusLost(FocusEvent evt) {
        String date = HukuyakuUtil.slashDelimitDate(dateTextField.getText());
        dateTextField.setText(date);

        // 入力したデータをテーブルに書き込む。
        setInputDataToJTable();
    }

    private void sortGengouList(){
    }

    /**
     * Returns false at the first row with a null or empty cell in any column, and true for an
     * empty table. rowAddButActionPerformed uses it to stop a second blank row from being added.
     */
    private boolean checkNonInputTable(){
        boolean result = true;

        int rowCnt = jTable1.getRowCount();

        for(int i=0;i< rowCnt;i++){
            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
            Object nicknameCell = model.getValueAt(i, 0);
            Object nameCell = model.getValueAt(i, 1);
            Object startDateCell = model.getValueAt(i, 2);

            if(nicknameCell== null || HukuyakuUtil.objToString(nicknameCell).equals("")){
                result = false;
                break;
            }

            if(nameCell == null || HukuyakuUtil.objToString(nameCell).equals("")){
                result = false;
                break;
            }

            if(startDateCell == null || HukuyakuUtil.objToString(startDateCell).equals("")){
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Checks the fields in order (nickname, name, date), showing an alert and returning false at
     * the first empty one, then rejects values already used by another row. Only emptiness is
     * checked here; formats are left to the input verifiers.
     */
    private boolean checkInputData() {
        String name = nickNameField.getText();
        if (name.length() <= 0) {
            JOptionPane.showMessageDialog(this,"元号名称を入力してください。",
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return false;
        }

        String japName = nameField.getText();
        if (japName.length() <= 0) {
            JOptionPane.showMessageDialog(this,"元号和名を入力してください。",
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return false;
        }

        String date = dateTextField.getText();
        if (date.length() <= 0) {
            JOptionPane.showMessageDialog(this,"施行日付を入力してください。",
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // 全時代のリストで同一元号データが存在するかチェックを行う。
        if (!checkDuplicateInputData()) {
            JOptionPane.showMessageDialog(this,"既に同一元号情報が存在します。",
                    "アラート",JOptionPane.WARNING_MESSAGE);
            return false;
        }


        return true;
    }

    /**
     * Compares the fields with every bean in genList_ except the one at the selected index, and
     * fails on the first bean that shares any single value. Example: with beans A at 0 and B at 1
     * and row 1 selected, typing A's nickname fails even if the name and date differ. With no
     * selection every bean is compared.
     */
    private boolean checkDuplicateInputData(){
        boolean result = true;

        String name = nickNameField.getText();
        String japName = nameField.getText();
        Date date = HukuyakuDBUtil.parseDate(dateTextField.getText());

        int selected = jTable1.getSelectedRow();

        for(int i=0;i < genList_.size();i++){
            Gengou bean = genList_.get(i);

            if(bean== null)
                continue;

            // 選択された行は自身なので比較対象外にする。
            if (i == selected){
                continue;
            }

            if(bean.getNickname() != null && bean.getNickname().equals(name)){
                result = false;
                return result;
            }

            if(bean.getName() != null && bean.getName().equals(japName)){
                result = false;
                return result;
            }

            if(bean.getStartdate() != null && bean.getStartdate().equals(date)){
                result = false;
                return result;
            }
        }

        return result;
    }

    /**
     * 入力チェック初期化
     */
    private void initInputVerifier() {

        // 元号ニックネーム・元号和名は同じ長さ指定を使う
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        nickNameField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 1));
        nameField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 3));

        int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE2};
        dateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                GengoAddDlg dialog = new GengoAddDlg(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private JButton canselBut;
    /**
     * Created as HighLightNextFocusDealTextField in initComponents; the handlers cast the three
     * fields back to that type to call clearUndoEdit.
     */
    private JTextField dateTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JTextField nameField;
    private JTextField nickNameField;
    private JButton registBut;
    private JButton rowAddBut;
    private JButton rowDelBut;

    /**
     * Registered on the table's selection model in the constructor but does nothing; loading a row
     * into the fields is done by jTable1MouseClicked.
     */
    private class MyListSelectionListener implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e){
        }
    }
}
