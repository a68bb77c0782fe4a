/*
 * Lets the user edit a list of Gengou records in a dialog and write the whole list back to
 * storage. init() loads the records into genList_ and into a three-column table that cannot be
 * edited in place; table rows and list entries stay paired by index, and three text fields edit
 * whichever row is selected. Leaving a field copies its text into the selected table row. Mouse
 * clicks and the up and down keys copy the selected list entry back into the fields, and the add
 * and delete buttons grow or shrink the table and the list together. Register deletes all stored
 * records through GengouDAO, recreates each list entry from the fields (selected row) or the table
 * cells (other rows), then hides the dialog; cancel hides it without writing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.GengouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

public class GengoAddDlg extends JDialog {

    /**
     * Warning shown by row delete when no row is selected, read from ConfigManager once when the
     * class is initialised. Both message fields are public and not final, so other code can
     * replace the text.
     */
    public static String ALERT_MESSAGE_SELECT_ROW = ConfigManager.getMessage("ALERT_M00014");

    /**
     * Warning shown by row delete when the table has exactly one row.
     */
    public static String ALERT_MESSAGE_DO_NOT_REMOVE_ALL_DATA = ConfigManager.getMessage("ALERT_M00069");

    /**
     * Parallel to the table model rows, in the same order. It starts empty, like the table, if
     * loading in init() fails.
     */
    private List<Gengou> genList_ = null;

    /**
     * Replaces the list by reference. It must hold one entry per table row, in row order, or the
     * index lookups in the click, add, delete, duplicate-check and register code go out of step.
     */
    public void setGengouList(List<Gengou> genList) {
        this.genList_ = genList;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the same entries the dialog
     * edits and saves.
     */
    public List<Gengou> getGengouList() {
        return genList_;
    }

    /** Creates new form GengoAddDlg */
    public GengoAddDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The components must exist before init() fills the table and the fields.
        initComponents();

        init();

        // Attached after init(), so selecting row 0 during loading reaches no listener.
        jTable1.getSelectionModel().addListSelectionListener(new MyListSelectionListener());

        initInputVerifier();
    }

    private void init() {
        try {
            GengouJpaController jpa = new GengouJpaController();
            // Records arrive ordered by start date, and that becomes the initial order of both the
            // table and the list.
            List<Gengou> list = jpa.findGengouEntitiesOrderbyStartDate();

            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

            for (int i = 0; i < list.size(); i++) {
                Gengou bean = list.get(i);
                if (bean.getStartdate() != null) {
                    // Column 0 gets the nickname, column 1 the name and column 2 the start date as
                    // yyyy/MM/dd text. A null start date becomes an empty cell, which makes
                    // checkNonInputTable fail until it is filled in.
                    model.addRow(new Object[]{bean.getNickname(), bean.getName(), HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", bean.getStartdate())});
                } else {
                    model.addRow(new Object[]{bean.getNickname(), bean.getName(), ""});
                }

                // Only the first record is copied into the fields and selected. With an empty
                // result no row is selected and the fields keep the texts set in initComponents.
                if (i == 0) {
                    nickNameField.setText(bean.getNickname());
                    nameField.setText(bean.getName());
                    if (bean.getStartdate() != null) {
                        dateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", bean.getStartdate()));
                    } else {
                        dateTextField.setText("");
                    }
                    jTable1.setRowSelectionInterval(0, 0);
                }
            }

            // Stored only after every row is added, so the list and the table start with the same
            // length.
            setGengouList(list);

            ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
            ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
            ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

            nickNameField.requestFocusInWindow();

        } catch (Exception e) {
            // On failure the table and genList_ start empty.
            Logger.getLogger(GengoAddDlg.class.getName()).log(Level.SEVERE, null, e);
            ((DefaultTableModel)jTable1.getModel()).setRowCount(0);
            // Any rows added before the exception have just been removed, so a fresh empty list
            // keeps both sizes at zero. Field texts already set for row 0 are left as they are.
            setGengouList(new ArrayList<Gengou>());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the layout: a title label at the top; the table, the add and delete buttons and
        // three labelled fields in the centre; the register and cancel buttons at the bottom. Each
        // listener wired here only forwards to a handler method below.
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        rowAddBut = new javax.swing.JButton();
        rowDelBut = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        nickNameField = new HighLightNextFocusDealTextField();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        nameField = new HighLightNextFocusDealTextField();
        jPanel8 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        dateTextField = new HighLightNextFocusDealTextField();
        jPanel3 = new javax.swing.JPanel();
        registBut = new javax.swing.JButton();
        canselBut = new javax.swing.JButton();

        // The window close box disposes the dialog, while register and cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GengoAddDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(266, 180));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(240, 74));
        // Clicks that land on the scroll pane rather than on the table go to
        // jScrollPane1MouseClicked.
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(jTable1.getFont());
        // Three String columns with no editable cells. The user cannot type into the table; cell
        // text comes from init(), from the blank row added by row add, and from
        // setInputDataToJTable.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "", ""
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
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
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // The table never takes keyboard focus, so the up and down keys reach the focused field or
        // button. Their key handlers move the selection through changeSelectedJTableRow.
        jTable1.setFocusable(false);
        jTable1.setName("jTable1"); // NOI18N
        // Single selection keeps getSelectedRow() a single index that maps straight to genList_.
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.setShowHorizontalLines(false);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Widths 30, 50 and 142 sum to 222 pixels inside the 240-pixel-wide scroll pane; with
        // auto-resize off they stay fixed.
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

        jPanel2.add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(266, 100));
        // Four equal rows: the add and delete buttons, then the nickname, name and date lines.
        jPanel5.setLayout(new java.awt.GridLayout(4, 1));

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        rowAddBut.setText(resourceMap.getString("rowAddBut.text")); // NOI18N
        rowAddBut.setName("rowAddBut"); // NOI18N
        rowAddBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rowAddButActionPerformed(evt);
            }
        });
        rowAddBut.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                rowAddButKeyPressed(evt);
            }
        });
        jPanel4.add(rowAddBut);

        rowDelBut.setText(resourceMap.getString("rowDelBut.text")); // NOI18N
        rowDelBut.setName("rowDelBut"); // NOI18N
        rowDelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rowDelButActionPerformed(evt);
            }
        });
        rowDelBut.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                rowDelButKeyPressed(evt);
            }
        });
        jPanel4.add(rowDelBut);

        jPanel5.add(jPanel4);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 4));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        nickNameField.setText(resourceMap.getString("nickNameField.text")); // NOI18N
        nickNameField.setName("nickNameField"); // NOI18N
        nickNameField.setPreferredSize(new java.awt.Dimension(50, 18));
        nickNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                nickNameFieldFocusLost(evt);
            }
        });
        nickNameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                nickNameFieldKeyPressed(evt);
            }
        });
        jPanel6.add(nickNameField);

        jPanel5.add(jPanel6);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 4));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel7.add(jLabel3);

        nameField.setText(resourceMap.getString("nameField.text")); // NOI18N
        nameField.setName("nameField"); // NOI18N
        nameField.setPreferredSize(new java.awt.Dimension(50, 18));
        nameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                nameFieldFocusLost(evt);
            }
        });
        nameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                nameFieldKeyPressed(evt);
            }
        });
        jPanel7.add(nameField);

        jPanel5.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 4));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel8.add(jLabel4);

        dateTextField.setText(resourceMap.getString("dateTextField.text")); // NOI18N
        dateTextField.setName("dateTextField"); // NOI18N
        dateTextField.setPreferredSize(new java.awt.Dimension(155, 18));
        // The date field switches format with focus: yyyyMMdd while it is being edited, yyyy/MM/dd
        // once focus leaves.
        dateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusLost(evt);
            }
        });
        dateTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                dateTextFieldKeyPressed(evt);
            }
        });
        jPanel8.add(dateTextField);

        jPanel5.add(jPanel8);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 6));

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        registBut.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                registButKeyPressed(evt);
            }
        });
        jPanel3.add(registBut);

        canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        canselBut.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                canselButKeyPressed(evt);
            }
        });
        jPanel3.add(canselBut);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * 行追加ボタン押下時のイベントリスナ処理.
     * @param evt
     */
    private void rowAddButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rowAddButActionPerformed

        // MacOSX でのキーイベントにより、本メソッドがコールされた場合には処理を行わない.
        if (evt != null && HukuyakuUtil.isMac() && !rowAddBut.isFocusOwner()) {
            return;
        }

        // Empty fields or a clash with another entry stop the add; checkInputData has already
        // shown the warning.
        if (checkInputData() == false) {
            return;
        }

        // 未入力の項目を含む行がある場合には、新規のデータを登録不可
        if (checkNonInputTable() == false) {
            // Blocks adding while any table row, including a blank row added earlier, still has an
            // empty cell.
            JOptionPane.showMessageDialog(this, "未入力情報の登録を行ってください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        List<Gengou> list = getGengouList();

        int selected = jTable1.getSelectedRow();

        // The fields are written into the selected entry before they are cleared and the selection
        // moves to the new row. With no selection nothing is saved, but a row is still added.
        if (selected >= 0) {
            Gengou selectedBean = list.get(selected);
            selectedBean.setNickname(nickNameField.getText());
            selectedBean.setName(nameField.getText());
            selectedBean.setStartdate(HukuyakuDBUtil.parseDateToDateX(dateTextField.getText()));
        }

        int rowCnt = jTable1.getRowCount();

        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

        // Inserting at rowCnt appends, so the new blank row gets the same index as the new Gengou
        // added to the list below. Example: with 3 rows and row 1 selected, row 1's entry takes
        // the field values, a blank row 3 is added and selected, and the list grows to 4.
        model.insertRow(rowCnt, new Object[]{"", "", ""});

        jTable1.setRowSelectionInterval(rowCnt, rowCnt);

        // JScrollBar clamps values above its range, so this moves the bar to the bottom.
        jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMaximum() + 50);

        nickNameField.setText("");
        nameField.setText("");
        dateTextField.setText("");

        ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

        // 新しい行に対応する元号データを追加する.
        Gengou bean = new Gengou();
        // Must accompany the model insert so table rows and list entries stay paired. The new
        // entry has no values yet.
        list.add(bean);

        scrollSelectedRow();

        nickNameField.requestFocusInWindow();
    }//GEN-LAST:event_rowAddButActionPerformed

    /**
     * 行削除ボタン押下時のイベントリスナ処理.
     * @param evt
     */
    private void rowDelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rowDelButActionPerformed

        // MacOSX でのキーイベントにより、本メソッドがコールされた場合には処理を行わない.
        if (evt != null && HukuyakuUtil.isMac() && !rowDelBut.isFocusOwner()) {
            return;
        }

        // テーブルの行が選択されていない場合は、エラーを表示する
        int rowNo = jTable1.getSelectedRow();
        if (rowNo < 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), ALERT_MESSAGE_SELECT_ROW, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // This handler never leaves the table empty. A table loaded with zero rows is already
        // stopped above, because nothing can be selected.
        if (jTable1.getRowCount() == 1) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), ALERT_MESSAGE_DO_NOT_REMOVE_ALL_DATA, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 1行削除する.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        List<Gengou> list = getGengouList();
        // The list entry and the table row at the same index are both removed, so the indexes stay
        // paired.
        list.remove(rowNo);
        model.removeRow(rowNo);

        int rowCnt = jTable1.getRowCount();
        // The selection moves to the last remaining row, not to a neighbour of the deleted one.
        // Example: with 4 rows, deleting row 1 leaves 3 rows and selects row 2.
        jTable1.setRowSelectionInterval((rowCnt - 1), (rowCnt - 1));
        Gengou bean = list.get((rowCnt - 1));

        // The fields show the list entry's values, not the table cells.
        nickNameField.setText(bean.getNickname());
        nameField.setText(bean.getName());
        if (bean.getStartdate() != null) {
            dateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", bean.getStartdate()));
        } else {
            dateTextField.setText("");
        }

        ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();

        scrollSelectedRow();

        nickNameField.requestFocusInWindow();
    }//GEN-LAST:event_rowDelButActionPerformed

    /**
     * 登録ボタンのイベントリスナ処理
     * @param evt
     */
    private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed

        // MacOSX でのキーイベントにより、本メソッドがコールされた場合には処理を行わない.
        if (evt != null && HukuyakuUtil.isMac() && !registBut.isFocusOwner()) {
            return;
        }

        // Row add runs the same checks, so nothing is deleted while a field or table cell is empty
        // or a value clashes with another entry.
        if (checkInputData() == false) {
            return;
        }

        // 未入力の項目を含む行がある場合には、データを登録不可
        if (checkNonInputTable() == false) {
            JOptionPane.showMessageDialog(this, "未入力情報の登録を行ってください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        GengouJpaController jpa = new GengouJpaController();

        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

        model.getRowCount();

        // 選択された行番号を取得する
        int rowNo = jTable1.getSelectedRow();

        List<Gengou> list = getGengouList();

        // Every stored entry is deleted, then each list entry is created again in table order. A
        // SQLException is logged and shown, and the dialog stays open.
        try {
            // テーブルの内容を全削除する.
            GengouDAO.deleteAll();

            // Index i serves as both the list index and the table row, which relies on the two
            // staying paired.
            for (int i = 0; i < list.size(); i++) {
                Gengou bean = list.get(i);

                // Only the selected row takes its values from the fields, so for that row the
                // field text is used even where its cells differ.
                if (i == rowNo) {
                    bean.setNickname(nickNameField.getText());
                    bean.setName(nameField.getText());
                    Date date = HukuyakuDBUtil.parseDateToDateX(dateTextField.getText());
                    // An unparseable or blank date is not stored as null. clear() zeroes every
                    // calendar field, then year 0, January and day 1 are set, giving a fixed
                    // placeholder date.
                    if (date == null) {
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        cal.set(0, Calendar.JANUARY, 1);
                        bean.setStartdate(cal.getTime());
                    } else {
                        bean.setStartdate(date);
                    }
                } else {
                    // Other rows are rebuilt from their table cells, which hold what
                    // setInputDataToJTable last wrote. These values overwrite whatever the entry
                    // already held.
                    Object nicknameCell = model.getValueAt(i, 0);
                    Object nameCell = model.getValueAt(i, 1);
                    Object startDateCell = model.getValueAt(i, 2);

                    bean.setNickname((String)nicknameCell);
                    bean.setName((String)nameCell);
                    String startDateText = (String)startDateCell;
                    // An empty cell, or the text 0000/00/00, gets the same placeholder date as the
                    // selected-row case above. Any other text goes through slashDelimitDate and
                    // then parseDate.
                    if ("".equals(startDateText) || "0000/00/00".equals(startDateText)) {
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        cal.set(0, Calendar.JANUARY, 1);
                        bean.setStartdate(cal.getTime());
                    } else {
                        String date = HukuyakuUtil.slashDelimitDate(startDateText);
                        bean.setStartdate(HukuyakuDBUtil.parseDate(date));
                    }
                }

                bean.getStartdate();

                // Every entry, including those originally loaded from storage, is created again
                // after deleteAll.
                jpa.create(bean);
            }
        } catch (SQLException se) {
            Logger.getLogger(GengoAddDlg.class.getName()).log(Level.SEVERE, null, se);
            JOptionPane.showMessageDialog(this, "元号情報の登録に失敗しました。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The dialog is hidden, not disposed, once saved.
        this.setVisible(false);
    }//GEN-LAST:event_registButActionPerformed

    /**
     * キャンセルボタン押下のイベントリスナ処理
     * @param evt
     */
    private void canselButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
        // Nothing is written to storage. Entries changed by row add keep their new values in
        // genList_, and the hidden dialog keeps its state.
        this.setVisible(false);
    }//GEN-LAST:event_canselButActionPerformed

    /**
     * テーブルのクリックが行われた時のイベントリスナ処理.
     * @param evt
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked

        // Rectangle of the first cell in the last row; its bottom edge marks where the rows end.
        Rectangle rect = jTable1.getCellRect((jTable1.getModel().getRowCount() - 1), 0, false);
        // A click below the last row clears the selection. Example: with 3 rows 16 pixels high the
        // rows end at y=48, so a click at y=60 clears the selection and a click at y=40 keeps row
        // 2. A null event, as passed by changeSelectedJTableRow, skips this test.
        if (evt != null && (rect.getY() + rect.getHeight()) < evt.getY()) {
            jTable1.clearSelection();
        }

        // 選択された行の元号データを入力欄に表示する
        int rowNo = jTable1.getSelectedRow();
        // With no row selected (cleared above, or a Ctrl-click on the selected row), the fields
        // keep their text.
        if (rowNo < 0) {
            return;
        }

        List<Gengou> list = getGengouList();
        // The selected row index is used directly as the list index.
        Gengou bean = list.get(rowNo);

        nickNameField.setText(bean.getNickname());
        nameField.setText(bean.getName());
        if (bean.getStartdate() != null) {
            dateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", bean.getStartdate()));
        } else {
            dateTextField.setText("");
        }

        ((HighLightNextFocusDealTextField)nickNameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();
    }//GEN-LAST:event_jTable1MouseClicked

    /*
     * スクロールペイン上のクリックイベント処理
     */
    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        Rectangle rect = jTable1.getCellRect((jTable1.getModel().getRowCount() - 1), 0, false);
        // Same below-the-rows test as the table click handler, but the fields are left as they
        // are; repaint removes the old highlight.
        if ((rect.getY() + rect.getHeight()) < evt.getY()) {
            jTable1.clearSelection();
            jTable1.repaint();
        }
    }//GEN-LAST:event_jScrollPane1MouseClicked


    /**
     * Copies the three fields into the selected row's cells, and does nothing when no row is
     * selected. The list entry is not touched. For unselected rows, these cells are what
     * checkNonInputTable and register read.
     */
    private void setInputDataToJTable() {
        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

            model.setValueAt(nickNameField.getText(), row, 0);
            model.setValueAt(nameField.getText(), row, 1);
            model.setValueAt(dateTextField.getText(), row, 2);
        }
    }

    /**
     * Each of the three fields calls setInputDataToJTable when it loses focus; the date field
     * reformats its text first.
     */
    private void nickNameFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nickNameFieldFocusLost

        setInputDataToJTable();
    }//GEN-LAST:event_nickNameFieldFocusLost

    private void nameFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nameFieldFocusLost
        setInputDataToJTable();
    }//GEN-LAST:event_nameFieldFocusLost

    private void dateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextFieldFocusGained
        // Reformats the text for typing, and selectAll makes the next keystroke replace it. Text
        // for which parseDateToStringX returns null becomes empty.
        String date = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", dateTextField.getText());
        dateTextField.setText((date == null ? "" : date));
        dateTextField.selectAll();
    }//GEN-LAST:event_dateTextFieldFocusGained

    private void dateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextFieldFocusLost
        // The text is reformatted before setInputDataToJTable so that the cell receives the
        // yyyy/MM/dd form, not the editing form.
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", dateTextField.getText());
        dateTextField.setText((date == null ? "" : date));
        setInputDataToJTable();
    }//GEN-LAST:event_dateTextFieldFocusLost

    /**
     * The key handlers of both buttons and all three fields forward here, because the table itself
     * cannot take focus.
     */
    private void rowAddButKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_rowAddButKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_rowAddButKeyPressed

    private void nickNameFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_nickNameFieldKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_nickNameFieldKeyPressed

    private void registButKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_registButKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_registButKeyPressed

    private void rowDelButKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_rowDelButKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_rowDelButKeyPressed

    private void nameFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_nameFieldKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_nameFieldKeyPressed

    private void dateTextFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_dateTextFieldKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_dateTextFieldKeyPressed

    private void canselButKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_canselButKeyPressed
        changeSelectedJTableRow(evt);
    }//GEN-LAST:event_canselButKeyPressed

    /**
     * Moves the selection one row up or down and shows the new row's entry. Every key press first
     * prints its code to standard output; keys other than up and down do nothing more.
     */
    private void changeSelectedJTableRow(java.awt.event.KeyEvent evt) {
        System.out.println("KeyTyped" + evt.getKeyCode());

        if (evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN) {
            return;
        }

        int row = jTable1.getSelectedRow();

        // Nothing to move when no row is selected or there is only one row.
        if (row < 0 || jTable1.getRowCount() == 1) {
            return;
        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            // Up stops at row 0 and down stops at the last row. Example: with 5 rows, Down on row
            // 4 does nothing, while Up on row 4 selects row 3.
            if (row == 0) {
                return;
            }
            jTable1.setRowSelectionInterval((row - 1), (row - 1));
        } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (row >= (jTable1.getRowCount() - 1)) {
                return;
            }
            jTable1.setRowSelectionInterval((row + 1), (row + 1));
        }

        // Reuses the click handler with a null event to refill the fields from the newly selected
        // entry.
        jTable1MouseClicked(null);

        scrollSelectedRow();
    }

    /**
     * 選択しているレコードにスクロールバーを移動させる<br>
     */
    private void scrollSelectedRow() {
        int selectedRow = jTable1.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        // Scrolls just far enough to bring the row's first cell into view.
        Rectangle cellRect = jTable1.getCellRect(selectedRow, 0, false);
        if (cellRect != null) {
            jTable1.scrollRectToVisible(cellRect);
        }
    }

    private void sortGengouList() {
    }

    /**
     * 未入力のデータがないか確認する.<br>
     * @return 未入力のデータがない場合は true, 未入力データが存在する場合は、false.
     */
    private boolean checkNonInputTable() {
        boolean result = true;

        int rowCnt = jTable1.getRowCount();

        // Stops at the first row with a null or empty cell in any column and returns false; a
        // table with no rows returns true. Example: the blank row created by row add fails here
        // until focus loss has filled its three cells.
        for (int i = 0; i < rowCnt; i++) {
            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
            Object nicknameCell = model.getValueAt(i, 0);
            Object nameCell = model.getValueAt(i, 1);
            Object startDateCell = model.getValueAt(i, 2);

            if (nicknameCell == null || HukuyakuUtil.objToString(nicknameCell).equals("")) {
                result = false;
                break;
            }

            if (nameCell == null || HukuyakuUtil.objToString(nameCell).equals("")) {
                result = false;
                break;
            }

            if (startDateCell == null || HukuyakuUtil.objToString(startDateCell).equals("")) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * 入力データチェック.<br>
     */
    private boolean checkInputData() {
        // Checks run in this order: nickname, name, date, then duplicates. The first failure shows
        // its own warning and returns false. Only zero length fails, so text made of spaces
        // passes.
        String name = nickNameField.getText();
        if (name.length() <= 0) {
            JOptionPane.showMessageDialog(this, "元号名称を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        String japName = nameField.getText();
        if (japName.length() <= 0) {
            JOptionPane.showMessageDialog(this, "元号和名を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        String date = dateTextField.getText();
        if (date.length() <= 0) {
            JOptionPane.showMessageDialog(this, "施行日付を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // 入力されたデータが重複しているか確認
        if (checkDuplicateInputData() == false) {
            JOptionPane.showMessageDialog(this, "既に同一元号情報が存在します。", "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * 選択行以外に同じ名称・和名・施行日付の元号がないか確認する.<br>
     * @return 重複がない場合は true
     */
    private boolean checkDuplicateInputData() {
        boolean result = true;

        String name = nickNameField.getText();
        String japName = nameField.getText();
        // If parsing yields null, no entry matches on date, because Date.equals(null) is false.
        Date date = HukuyakuDBUtil.parseDateToDateX(dateTextField.getText());
        int selected = jTable1.getSelectedRow();

        // Compares against list entries, not table cells, skipping the selected index and any null
        // entries.
        for (int i = 0; i < genList_.size(); i++) {

            Gengou bean = genList_.get(i);
            if (bean == null || i == selected) {
                continue;
            }

            // A single matching value counts as a duplicate; all three need not match. Example: an
            // entry with nickname A clashes with fields whose nickname is A even when the name and
            // date differ. Entries created by row add still have null values and never match.
            if (bean.getNickname() != null && bean.getNickname().equals(name)) {
                result = false;
                break;
            } else if (bean.getName() != null && bean.getName().equals(japName)) {
                result = false;
                break;
            } else if (bean.getStartdate() != null && bean.getStartdate().equals(date)) {
                result = false;
                break;
            }
        }

        return result;
    }

    private void initInputVerifier() {
        // Nickname and name get a ValidateInputVerifier in mode MODE_VAR_LEN_BYTE with argument 5,
        // and the date field one in mode MODE_DATE_X. A Swing InputVerifier runs when its field is
        // about to lose focus and can keep focus there.
        final int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        nickNameField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 5));
        nameField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 5));
        final int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE_X};
        dateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
    }

    /**
     * 選択変更時の処理は行わない.<br>
     */
    private class MyListSelectionListener implements ListSelectionListener {

        /**
         * Selections set in code therefore do not refill the fields; the click and key handlers do
         * that.
         */
        public void valueChanged(ListSelectionEvent e) {
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog on the event dispatch thread with a throwaway parent frame; the
        // constructor loads the records through GengouJpaController. Closing the window ends the
        // JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                GengoAddDlg dialog = new GengoAddDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton canselBut;
    /**
     * Holds yyyy/MM/dd text while unfocused and yyyyMMdd text while it has focus.
     */
    private javax.swing.JTextField dateTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Row i matches genList_ entry i. Column 0 holds the nickname, column 1 the name and column 2
     * the start date text.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField nickNameField;
    private javax.swing.JButton registBut;
    private javax.swing.JButton rowAddBut;
    private javax.swing.JButton rowDelBut;
    // End of variables declaration//GEN-END:variables
}
