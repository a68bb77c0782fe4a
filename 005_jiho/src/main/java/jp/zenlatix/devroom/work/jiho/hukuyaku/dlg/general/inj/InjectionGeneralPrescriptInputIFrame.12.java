package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;

public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter
    implements HukuyakuTableClipboardOwner {

  /**
   * Kept in table row order; rpCopy reads it by jTable1 row index.
   */
  private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_
    = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
  /**
   * Keyed by jTable1 row index.
   */
  private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer,SeihinBean>();
  List<String> inputYakuNameList_ = new ArrayList<String>();
  private boolean isChange_ = false;

  private javax.swing.JButton cancelBut;
  private javax.swing.JButton delAllBut;
  private javax.swing.JButton delRowBut;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JTable jTable1;
  private javax.swing.JTable jTable2;
  private javax.swing.JButton medicineViewBut;
  private javax.swing.JButton outputBut;
  private javax.swing.JButton printBut;
  private javax.swing.JButton registBut;
  private javax.swing.JButton sortBut;
  private javax.swing.JTextArea toPatientTextArea;

  class MyCellEditor extends DefaultCellEditor {

    public MyCellEditor(JComboBox comboBox) {
      super(comboBox);
    }

    public MyCellEditor(JCheckBox checkBox) {
      super(checkBox);
    }

    public MyCellEditor(final JTextField textField) {
      super(textField);
      // Selecting everything on focus lets typing replace the old value instead of adding to it.
      textField.addFocusListener(new FocusAdapter() {
        @Override
        public void focusGained(FocusEvent e) {
          textField.selectAll();
        }
      });
    }

    @Override
    public boolean stopCellEditing() {
      Object obj = super.getCellEditorValue();
      if (obj == null) {
        return true;
      }

      if (obj instanceof Float) {
        return super.stopCellEditing();
      } else if (obj != null) {
        return super.stopCellEditing();
      } else if (obj != null && obj.toString().length() == 0) {
        if (super.getComponent() instanceof JTextComponent) {
          ((JTextComponent) super.getComponent()).setText("0");
        }
        return true;
      }

      return false;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
      // 末尾の".0"を取り除いて編集させる
      if (value != null && value.toString().endsWith(".0")) {
        String temp = value.toString();
        value = value.toString().substring(0, temp.length() - 2);
      }
      delegate.setValue(value);
      if (editorComponent instanceof JTextComponent) {
        ((JTextComponent) editorComponent).selectAll();
      }
      return editorComponent;
    }

    @Override
    public Object getCellEditorValue() {
      Object obj = super.getCellEditorValue();

      // Text that parses is handed back as Float, so the model holds numbers; other text is
      // returned unchanged.
      if (obj instanceof Float) {
        return (Float) obj;
      } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
        return HukuyakuUtil.strToFloat(obj.toString());
      } else {
        return obj;
      }
    }
  }

  class MyCellEditor3 extends InjectionGeneralPrescriptInputIFrame.MyCellEditor {

    /**
     * These stay -1 only until the constructor sets them.
     */
    int _column = -1;
    int _maxlen = -1;

    public MyCellEditor3(JTextField comp, int column, int maxlen) {
      super(comp);
      _column = column;
      _maxlen = maxlen;
    }

    @Override
    public Object getCellEditorValue() {
      Object obj = super.getCellEditorValue();
      // 指数表記対策
      if (obj != null && obj instanceof Float) {
        obj = ((Float) obj).toString();
        if (obj.toString().indexOf("E") != -1) {
          BigDecimal bd = new BigDecimal((String) obj);
          obj = bd.toPlainString();
        }
      }

      if (obj != null && obj instanceof String) {
        String value = HukuyakuUtil.cutUnderZero((String) obj);
        // The digit limit applies to the text after HukuyakuUtil.cutUnderZero. Too long a value is
        // replaced by an empty string and reported by column name taken from jTable1.
        if (value.length() > _maxlen) {
          String ColumnName = jTable1.getColumnName(_column);
          value = "";
          delegate.setValue(value);
          JOptionPane.showMessageDialog(
            HukuyakuApp.getApplication().getMainFrame(),
            "「" +ColumnName + "」" + "は" + _maxlen + "桁以内で入力してください。");
          return value;
        }
      }

      if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
        return HukuyakuUtil.strToFloat(obj.toString());
      } else {
        return obj;
      }
    }
  }

  class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {

    public MyNumberRenderer() {
      super();
      setHorizontalAlignment(JLabel.RIGHT);
    }
  }

  class MyBoolRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JLabel label = new JLabel();
      label.setHorizontalAlignment(JLabel.CENTER);
      label.setOpaque(true);
      // Only Boolean.TRUE shows the mark; null, false or any other type leaves the cell blank.
      if (value != null && value instanceof Boolean && (Boolean) value) {
        label.setText("＊");
      }
      if (isSelected) {
        label.setBackground(table.getSelectionBackground());
        label.setForeground(table.getSelectionForeground());
      } else {
        label.setBackground(table.getBackground());
        label.setForeground(table.getForeground());
      }
      return label;
    }

  }

  class MyDoubleRenderer
    extends InjectionGeneralPrescriptInputIFrame.MyNumberRenderer {

    NumberFormat formatter;
    boolean _isAllowEmpty = false;

    public MyDoubleRenderer() {
      super();
    }

    public MyDoubleRenderer(boolean isAllowEmpty) {
      super();
      _isAllowEmpty = isAllowEmpty;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      // The flag is always read from jTable1 column 1 by row index, even when this renderer draws
      // jTable2, since rows line up across the tables.
      Object obj = jTable1.getValueAt(row, 1);

      // 空や0の値で、jTable1の1列目がfalseの行は空欄で表示する
      if (((value == null || value.toString().equals(""))
          || value.toString().equals("0"))
          && _isAllowEmpty
          && obj != null && obj instanceof Boolean && !((Boolean) obj)) {

        JLabel label = new JLabel();
        // 背景を不透明に
        label.setOpaque(true);
        // 選択状態に合わせて色を設定する
        if (isSelected) {
          label.setForeground(table.getSelectionForeground());
          label.setBackground(table.getSelectionBackground());
        } else {
          label.setForeground(table.getForeground());
          label.setBackground(table.getBackground());
        }
        label.setFont(table.getFont());
        label.setBorder(table.getBorder());
        return label;
      } else {
        return super.getTableCellRendererComponent(table,
            value, isSelected, hasFocus, row, column);
      }
    }

    @Override
    public void setValue(Object value) {
      if ((value == null || "".equals(value))
          && _isAllowEmpty) {
        setText("");
        return;
      }
      if (formatter == null) {
        formatter = NumberFormat.getInstance();
      }
      try {
        // 数値に変換できない値は0として表示する
        Double.parseDouble(HukuyakuUtil.objToString(value));
        setText("".equals(value) ? "" : formatter.format(value));
      } catch (NumberFormatException e) {
        // A value that does not parse is shown as a formatted 0.
        value = 0;
        setText(formatter.format(value));
      }
    }
  }

  private class MyListSelectionListener implements ListSelectionListener {

    private boolean isChanging_ = false;

    public void valueChanged(ListSelectionEvent e) {
      // Adding rows to the other table's selection fires its listener, which would otherwise clear
      // and reselect this table in turn.
      if (!isChanging_) {
        isChanging_ = true;
        JTable src = null;
        JTable obj = null;
        if (e.getSource() != jTable1.getSelectionModel()) {
          src = jTable2;
          obj = jTable1;
        } else {
          src = jTable1;
          obj = jTable2;
        }
        if (src.getEditingRow() != -1 && src.getEditingRow() != src.getSelectedRow()
            && src.getEditingColumn() != 6
            && src.getEditingColumn() !=7) { // 6、7列の編集中は止めない
          src.editingStopped(null);
        }
        // The editing row of the other table is compared with the source's selected row because
        // both tables show the same rows at the same indices.
        if (obj.getEditingRow() != -1 && obj.getEditingRow() != src.getSelectedRow()
            && obj.getEditingColumn() != 6
            && obj.getEditingColumn() !=7) { // 6、7列の編集中は止めない
          obj.editingStopped(null);
        }
        // Clears the selection first, then re-adds each selected index, so the other table ends up
        // with exactly the source's selection, including gaps.
        obj.getSelectionModel().clearSelection();
        // もう一方のテーブルの選択行を同期する
        int[] seled = src.getSelectedRows();
        for (int i = 0; i < seled.length; i++) {
          int j = seled[i];
          obj.addRowSelectionInterval(j, j);
        }

        isChanging_ = false;
      }
    }
  }

  private class MyChangeListener implements ChangeListener {

    boolean adjflg = false;

    public void stateChanged(ChangeEvent e) {
      JViewport src = null;
      JViewport tgt = null;
      if (e.getSource() == jScrollPane1.getViewport()) {
        src = jScrollPane1.getViewport();
        tgt = jScrollPane2.getViewport();
      } else if (e.getSource() == jScrollPane2.getViewport()) {
        src = jScrollPane2.getViewport();
        tgt = jScrollPane1.getViewport();
      }
      // Setting the target's view position fires this listener for the other viewport; adjflg
      // stops that echo from driving the source back.
      if (adjflg || tgt == null || src == null) {
        return;
      } else {
        adjflg = true;
      }
      Dimension dim1 = src.getViewSize();
      Dimension siz1 = src.getSize();
      Point pnt1 = src.getViewPosition();
      Dimension dim2 = tgt.getViewSize();
      Dimension siz2 = tgt.getSize();
      // Scales the source position to the target's scroll range so both panes reach their ends
      // together. For example, a source view of 1000 in a 200 viewport at y=400 gives 400/800 =
      // 0.5; a target view of 600 in a 200 viewport then gets 0.5*400 = 200.
      double d = pnt1.getY() / (dim1.getHeight() - siz1.getHeight())
          * (dim2.getHeight() - siz2.getHeight());
      pnt1.y = (int) d;
      d = pnt1.getX() / (dim1.getWidth() - siz1.getWidth())
          * (dim2.getWidth() - siz2.getWidth());
      pnt1.x = (int) d;
      tgt.setViewPosition(pnt1);
      adjflg = false;
    }
  }

  /**
   * Returns false when nothing is entered and inputMed is false, or when any row has an empty or
   * null medicine name. cancel only suppresses the dialogs, not the result.
   */
  private boolean resistCheck(boolean inputMed, boolean cancel) {
    // Rebuilds subList_ from the tables so the check sees what is shown now.
    setCurrentDataToCyuushaHanyouShohouSubList();
    List<String> nameList = inputYakuNameList_;
    if (!inputMed && subList_.size() == 0) {
      if (!cancel) {
     JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー",
       JOptionPane.WARNING_MESSAGE);
      }
      return false;
    }

    for (int i = 0; i < subList_.size(); i++) {
      // inputYakuNameList_ is read at the same indices as subList_, so it must be at least as
      // long.
      String name = nameList.get(i);
      if (name == null || name.equals("")) {
        if (!cancel) {
       JOptionPane.showMessageDialog(this, Message.ALERT_M00040, "エラー",
        JOptionPane.WARNING_MESSAGE);
        }
        return false;
      }
    }
    return true;
  }

  private void initButtonFocusListener() {
    MyButtonFocusListenr myFocusListener = new MyButtonFocusListenr();
    toPatientTextArea.addFocusListener(myFocusListener);
    medicineViewBut.addFocusListener(myFocusListener);
    printBut.addFocusListener(myFocusListener);
    delAllBut.addFocusListener(myFocusListener);
    sortBut.addFocusListener(myFocusListener);
    outputBut.addFocusListener(myFocusListener);
    cancelBut.addFocusListener(myFocusListener);
    delRowBut.addFocusListener(myFocusListener);
    registBut.addFocusListener(myFocusListener);
  }

  /**
   * 行選択や行の有無の状態によって、ボタンをフォーカスさせるかしないか分ける
   */
  private class MyButtonFocusListenr implements FocusListener {

    public void focusGained(FocusEvent e) {
      boolean isRowSelect = false;
      boolean isSubExsist = false;
      if (jTable1.getSelectedRow() >= 0) {
        isRowSelect = true;
      } else {
        isRowSelect = false;
      }

      // subList_ is rebuilt on every focus gain, so the button states follow the current table
      // contents.
      setCurrentDataToCyuushaHanyouShohouSubList();
      if (subList_.size() != 0) {
        isSubExsist = true;
      } else {
        isSubExsist = false;
      }

      if (!isRowSelect) {
        medicineViewBut.setFocusable(false);
        delRowBut.setFocusable(false);
      } else {
        medicineViewBut.setFocusable(true);
        delRowBut.setFocusable(true);
      }

      if (!isSubExsist) {
        printBut.setFocusable(false);
        sortBut.setFocusable(false);
        outputBut.setFocusable(false);
        delAllBut.setFocusable(false);
      } else {
        printBut.setFocusable(true);
        sortBut.setFocusable(true);
        outputBut.setFocusable(true);
        delAllBut.setFocusable(true);
      }

      // A component that has just been made non-focusable passes focus on, so keyboard traversal
      // skips buttons that do not apply.
      if (e.getSource() != null
          && e.getSource() instanceof JComponent
          && !((JComponent) e.getSource()).isFocusable()) {
        ((JComponent) e.getSource()).transferFocus();
      }
    }

    public void focusLost(FocusEvent e) {
    }
  }

  /**
   * Rpのカラムのための自作レンダラ<br>
   */
  class MyRpRenderer extends DefaultTableCellRenderer.UIResource {

    public MyRpRenderer() {
      super();
      setHorizontalAlignment(JLabel.RIGHT);
    }

    @Override
    public void setValue(Object value) {
      if (value != null && !value.equals("")) {
        setText(value.toString());
      } else {
        setText("");
      }
    }
  }

  private void focusCellEditorComponent(boolean isTable1) {
    JTable table = isTable1 ? jTable1 : jTable2;
    int column = table.getSelectedColumn();
    // Only these columns get keyboard focus moved into their editor: 2, 5, 6 and 7 in jTable1, and
    // 1, 5 and 6 in jTable2.
    if (table.getEditorComponent() != null
        && (isTable1 && (column == 2 || column == 5 || column == 6 || column == 7)
        || !isTable1 && (column == 5 || column == 6 || column == 1))) {
      table.getEditorComponent().requestFocusInWindow();
    }
  }

  /**
   * jTable1，2の行の選択を変更する。<br>
   * 引数が範囲外の場合は何もしない。
   * @param index1 選択開始行Index。
   * @param index2 選択終了行Index。
   */
  private void setRowSelectionIntervalJTable1And2(int index1, int index2) {
    int rowCnt1 = jTable1.getRowCount();
    int rowCnt2 = jTable2.getRowCount();
    // index1 and index2 are checked against different tables but applied to both, so the two
    // tables are expected to have the same row count.
    if (0 <= index1
        && index1 < rowCnt1
        && 0 <= index2
        && index2 < rowCnt2) {
      jTable1.setRowSelectionInterval(index1, index2);
      jTable2.setRowSelectionInterval(index1, index2);
    }
  }

  /**
   * jTable1，2で編集中のセルがあれば、その編集をストップさせる。
   */
  public void stopEditJTable() {
    if (jTable1.getCellEditor() != null) {
      jTable1.getCellEditor().stopCellEditing();
    }
    // Called whether or not stopCellEditing succeeded, so any open editor is closed and its value
    // written to the model.
    jTable1.editingStopped(null);
    if (jTable2.getCellEditor() != null) {
      jTable2.getCellEditor().stopCellEditing();
    }
    jTable2.editingStopped(null);
  }

  /**
   * Rpコピー処理。
   * @param RENBAN Rpを連番で追加して貼り付けるかどうか。
   *   trueの場合、Rp番号を最新Rp番号+1から連番で作成する。
   *   falseの場合、選択行のRp番号と同じ物を作成する。
   */
  private void rpCopy(boolean RENBAN) {
    // 選択行の取得
    int[] idxs = jTable1.getSelectedRows();
    // 未選択時は何もせずメッセージを表示
    if (idxs.length <= 0) {
      JOptionPane.showMessageDialog(this,
        Message.ALERT_M00023, "アラート",
        JOptionPane.WARNING_MESSAGE);
      return;
    }

    // 最大Rp番号を取得する。
    int maxRP = 0;
    // Refreshes subList_ so the highest Rp includes unsaved table rows.
    setCurrentDataToCyuushaHanyouShohouSubList();
    for (int i = 0; i < subList_.size(); i++) {
      CyuushaHanyouShohouCyuushaHanyouSub sub =
        subList_.get(i);
      if ((sub.getRp() != null) && (maxRP < sub.getRp())) {
        maxRP = sub.getRp();
      }
    }

    // 貼付けする行とRpをチェックする。
    int tempMax = maxRP;
    // Only main rows get a new Rp, so only they are counted. For example, a maximum of 99998 with
    // two main rows selected gives 100000 and nothing is copied.
    for (int i = 0; i < idxs.length; i++) {
      int idx = idxs[i];
      if (RENBAN) {
        if (isMainRow(idx)) {
          tempMax++;
        }
      }
    }
    // Checked before any row is added, so a copy either happens in full or not at all.
    if (tempMax > 99999) {
      // エラーメッセージ
      JOptionPane.showMessageDialog(this,
        "Rpが５桁を超えるので、Rpコピーは実行できません\n"
        + "最大Rpは99999までです。",
        "アラート", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // 選択されている行をすべてコピーして末尾に貼り付け
    for (int i = 0; i < idxs.length; i++) {
      int idx = idxs[i];
      DefaultTableModel model1;
      DefaultTableModel model2;
      Object objRP;
      model1 = (DefaultTableModel) jTable1.getModel();
      model2 = (DefaultTableModel) jTable2.getModel();
      objRP = null;
      if (RENBAN) {
        if (isMainRow(idx)) {
          maxRP++;
          objRP = maxRP;
        } else {
          // Non-main rows keep the Rp shown in their own row.
          objRP = model1.getValueAt(idx, 0);
        }
      } else {
        objRP = model1.getValueAt(idx, 0);
      }
      Object[] obj1 = {
          objRP, model1.getValueAt(idx, 1),
          model1.getValueAt(idx, 2), model1.getValueAt(idx, 3),
          model1.getValueAt(idx, 4), model1.getValueAt(idx, 5),
          model1.getValueAt(idx, 6), model1.getValueAt(idx, 7)};
      Object[] obj2 = {
          model2.getValueAt(idx, 0), model2.getValueAt(idx, 1),
          model2.getValueAt(idx, 2), model2.getValueAt(idx, 3),
          model2.getValueAt(idx, 4), model2.getValueAt(idx, 5)};
      // Both models get their row in the same step, so row indices stay aligned between the
      // tables.
      model1.addRow(obj1);
      model2.addRow(obj2);
      // seihinMapへのputも忘れずに
      if (seihinMap.containsKey(idx)) {
        seihinMap.put(model1.getRowCount() - 1, seihinMap.get(idx));
      }

      // subListへの追加処理も忘れずに。
      CyuushaHanyouShohouCyuushaHanyouSub tmpCsub = copyCyuushaHanyoushohouSub(subList_.get(idx));
      tmpCsub.setRp(Integer.valueOf(objRP.toString()));
      subList_.add(tmpCsub);

      // 患者情報の再作成。
      createFocusForPatientTextArea();
      reDrawPatientList(new Integer(objRP.toString()));
    }
    isChange_ = true;
  }

/**
 * 主キー以外全て同じcyuushaHanyouShohouSubのコピーを作成
 * @param sub コピー対象
 * @return コピーしたsub
 */
  private static CyuushaHanyouShohouCyuushaHanyouSub copyCyuushaHanyoushohouSub(
      CyuushaHanyouShohouCyuushaHanyouSub sub) {

    // A new empty key means the copy does not share the source's primary key.
    CyuushaHanyouShohouCyuushaHanyouSub newSub = new
      CyuushaHanyouShohouCyuushaHanyouSub(
      new CyuushaHanyouShohouCyuushaHanyouSubPK());

    newSub.setRp(sub.getRp());
    newSub.setRoute(sub.getRoute());
    newSub.setTouyohou(sub.getTouyohou());
    newSub.setYakkaCd(sub.getYakkaCd());
    newSub.setYouryou(sub.getYouryou());
    newSub.setTanni(sub.getTanni());
    newSub.setKaisuu(sub.getKaisuu());
    newSub.setTouyoZikan(sub.getTouyoZikan());
    newSub.setStartDate(sub.getStartDate());
    newSub.setNissuu(sub.getNissuu());
    newSub.setTouyoSpeed(sub.getTouyoSpeed());
    newSub.setComment(sub.getComment());
    newSub.setSeq(sub.getSeq());
    newSub.setTanni(sub.getTanni());

    return newSub;
  }
}
