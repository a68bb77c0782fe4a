package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    /**
     * Table model that checks length and digit limits per column, reports violations in a dialog,
     * and resets or cuts the value before reopening the cell. All column numbers are offset by
     * correction.
     */
    class MyTableModel extends DefaultTableModel {

        /**
         * セルの値を格納
         */
        public void setValueAt(Object value, int row, int column) {
            /**
             * 数値セルの値を数値に変換する　引数：row←行番号　int
             * column←列番号　int
             */
            if (column == 4 + correction || (column >= 7 + correction && column <= 12 + correction)) {
                // Column 7 is numeric except in the uneven-dosage mode (isFukintou), where it
                // holds text of up to 20 bytes (10 full-width characters).
                boolean isCheck = true;
                if (column == 7 + correction) {
                    isCheck = !isFukintou();
                }
                if (isCheck) {
                    value = HukuyakuUtil.strToFloat(FukSysUtil.getJustNumberFromString(value.toString()));
                    if (value != null && value.equals("")) {
                        super.setValueAt(0, row, column);
                    }
                }
            }

            if (column == 4 + correction && !nowFill) {
                String data = HukuyakuUtil.deleteDecimalPint(value.toString());
                data = HukuyakuUtil.cutUnderZero(data);
                // Only the first dot is removed, so digits on both sides count toward the limit.
                // For example, 123.45 counts as 5 digits and is rejected.
                if (data.contains(".")) {
                    data = data.replaceFirst("\\.", "");
                }
                if (value != null && data.length() > 4) {
                    String ColumnName = jTable1.getColumnName(column);
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は4桁以内で入力してください。");
                    value = 0;
                    // There is no return here, so processing continues with 0 and the amount
                    // recalculation below still runs for column 4.
                    super.setValueAt(value, row, column);
                    setTargetCellEdit(row, column);
                }
            }

            if (column == 7 + correction) {
                String data = HukuyakuUtil.deleteDecimalPint(value.toString());

                if (isFukintou()) {
                    if (value != null && !Validate.checkLengthByByte(data, 20)) {
                        String ColumnName = jTable1.getColumnName(column);
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は全角10桁以内で入力してください。");
                        value = "";
                        super.setValueAt(value, row, column);
                        setTargetCellEdit(row, column);
                        return;
                    }
                } else {
                    if (value != null && data.length() > 3) {
                        String ColumnName = jTable1.getColumnName(column);
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は3桁以内で入力してください。");
                        value = 0;
                        super.setValueAt(value, row, column);
                        setTargetCellEdit(row, column);
                        return;
                    }
                }
            }

            if (column >= 8 + correction && column <= 12 + correction) {
                String data = HukuyakuUtil.deleteDecimalPint(value.toString());
                if (value != null && data.length() > 5) {
                    String ColumnName = jTable1.getColumnName(column);
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は5桁以内で入力してください。");
                    value = 0;
                    super.setValueAt(value, row, column);
                    setTargetCellEdit(row, column);
                    return;
                }
            }
            /*
             * セル:用法コード等の文字数チェック　引数：row←行番号　int　column←列番号　int
             */
            if (column == 5 + correction || column == 6 + correction || column == 13 + correction
                    || column == 14 + correction) {
                if (!nowFill) {
                    int max = 0;
                    if (column == 5 + correction) {
                        max = 10;
                    } else if (column == 6 + correction) {
                        max = 40;
                    } else if (column == 13 + correction) {
                        max = 8; // 用法_コメント
                    } else if (column == 14 + correction) {
                        max = 44; // 服用方法
                    }
                    String check = "";
                    if (value != null) {
                        check = value.toString();
                    }
                    if (column == 5 + correction) {
                        if (check.length() > max) {
                            String ColumnName = jTable1.getColumnName(column);
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                    "「" + ColumnName + "」" + "は" + max + "桁以内で入力してください。");
                            // The code column is cut by character count, while columns 6, 13 and
                            // 14 are cut by byte length (column 6 at 80 bytes, 40 full-width).
                            value = value.toString().substring(0, max);
                            super.setValueAt(value, row, column);
                            setTargetCellEdit(row, column);
                            return;
                        }
                    } else if (column == 6 + correction) {
                        if (!Validate.checkLengthByByte(check, max * 2)) {
                            // While the dialog is open, nowFill makes any setValueAt reaching the
                            // model skip the checks.
                            nowFill = true;
                            String ColumnName = jTable1.getColumnName(column);
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「"
                                    + ColumnName + "」" + "は全角" + max + "文字以内で入力してください。");
                            value = Validate.cutStringByByteLength(check, max * 2);
                            super.setValueAt(value, row, column);
                            setTargetCellEdit(row, column);
                            nowFill = false;
                            return;
                        }
                    } else if (column == 13 + correction) {
                        if (!Validate.checkLengthByByte(check, max)) {
                            nowFill = true;
                            String ColumnName = jTable1.getColumnName(column);
                            // The limit is in bytes. Here 8 bytes means 4 full-width or 8
                            // half-width characters, so the message shows max / 2 and max.
                            JOptionPane.showMessageDialog(
                                    HukuyakuApp.getApplication().getMainFrame(),
                                    "「"
                                    + ColumnName
                                    + "」"
                                    + "は"
                                    + "全角"
                                    + Integer.toString(max / 2)
                                    + "文字、半角"
                                    + Integer.toString(max) + "文字以内で入力してください。");
                            value = Validate.cutStringByByteLength(check, max);
                            super.setValueAt(value, row, column);
                            setTargetCellEdit(row, column);
                            nowFill = false;
                            return;
                        }
                    } else if (column == 14 + correction) {
                        if (!Validate.checkLengthByByte(check, max)) {
                            nowFill = true;
                            String ColumnName = jTable1.getColumnName(column);
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」"
                                    + "は" + "全角" + Integer.toString(max / 2) + "文字、半角" + Integer.toString(max)
                                    + "文字以内で入力してください。");
                            value = Validate.cutStringByByteLength(check, max);
                            super.setValueAt(value, row, column);
                            setTargetCellEdit(row, column);
                            nowFill = false;
                            return;
                        }
                    }
                }
            }

            if (!nowFill) {
                nowEditing = true;
                if (value == null) {
                    // Null is turned into "" only on this path. Writes made while nowFill is set
                    // reach the model unchanged.
                    value = ""; // null値回避処理

                }
                if (column == 5 + correction) {
                    if (!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(value))) {
                        calculateAmount = true;
                    }
                    if (value != null) {
                        String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(value));
                        if (str.length() > 0) {
                            try {
                                List<UsageBean> list = UsageDAO.selectAll();
                                boolean isExist = false;
                                String changed = "";
                                for (UsageBean bean : list) {
                                    // isEquals reports a match with a value above 0, and the first
                                    // matching master row wins.
                                    if (HukuyakuStoredProcedure.isEquals(bean.getCode(), str) > 0) {
                                        isExist = true;
                                        youhouMap.put(row, bean);
                                        // nowFill is raised around this nested call so the master
                                        // code is written straight through. The length checks and
                                        // this lookup are skipped, which keeps the call from
                                        // recursing back into the search.
                                        nowFill = true;
                                        setValueAt(bean.getCode(), row, 5 + correction); // 用法マスタのコードに変換
                                        changed = bean.getCode();
                                        nowFill = false;
                                        // nowFill is already false again here, so the usage text
                                        // goes through the 44-byte check for column 14 and may be
                                        // cut and reported.
                                        setValueAt(bean.getUsage(), row, 14 + correction);
                                        break;
                                    }
                                }
                                if (isExist) {
                                    // The master's spelling of the code replaces the typed one, so
                                    // the final write below stores the same code the nested call
                                    // wrote.
                                    str = changed;
                                }
                                /**
                                 * 「用法マスタ検索結果レコード無し」表示メッセージ
                                 */
                                if (!isExist && !str.equalsIgnoreCase(recCheckUsageCodeMap_.get(row))) { // 同じコードでの再表示を回避
                                    JOptionPane.showMessageDialog(PrescriptMedicineInputPanel.this, NONEXISTENCE_RECODE_MESSAGE);
                                    youhouMap.remove(row);
                                    recCheckUsageCodeMap_.put(row, str);
                                    jTable1.requestFocus();
                                }
                                if (isExist) {
                                	recCheckUsageCodeMap_.remove(row);
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE,
                                        null, ex);
                            }
                        } else {
                            // An empty code clears the row's usage entry and records "" as the
                            // row's last checked code.
                            youhouMap.remove(row);
                            recCheckUsageCodeMap_.put(row, str);
                        }
                        value = str;
                    }
                }

                /*
                 * セル:1日用量・用法コード　引数：row←行番号　int　column←列番号　int 値が変わった時に数量を再計算します。
                 */
                if (column == 4 + correction || column == 5 + correction) {
                    if (!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(value))) {
                        calculateAmount = true;
                    }
                    // nowFill stays up while the amount is recalculated, so any cell write back
                    // into this model during that step skips validation and the code lookup.
                    nowFill = true;
                    if (calculateAmount) {
                        // The new value is stored before recalculating so setAmountByYouhouYouryou
                        // reads it rather than the old one.
                        super.setValueAt(value, row, column);
                        setAmountByYouhouYouryou(row); // 数量を登録
                    }
                    nowFill = false;
                }
                /*
                 * セル:薬剤名　引数：row←行番号　int　column←列番号　int 薬剤名にデータがセットされ、編集を終えるときに薬剤名を補完します。
                 */
                if (column == 3 + correction) {
                    if ((getValueAt(row, column) == null) ? true
                            : !getValueAt(row, column).equals(value)) {
                        // exValue keeps the incoming name whenever it differs from the stored one.
                        exValue = value.toString();
                    }
                    // When isStop is set, the typed drug name is completed and the method returns
                    // before the final write, so the completed name is kept. exValue then holds
                    // the completed name.
                    if (isStop) {
                        if (value != null && value.toString().length() > 0) {
                            complementYakuzaiName(value.toString(), row);
                            exValue = (String) getValueAt(row, column);
                        }
                        isStop = false;
                        return;
                    }
                }
            }
            isStop = false;
            super.setValueAt(value, row, column);
            // exRow records the row of the last value written through this path.
            exRow = row;
            nowEditing = false;
        }

        /**
         * セルの値を取得.
         */
        public Object getValueAt(int row, int column) {
            Object value = null;
            value = super.getValueAt(row, column);
            /**
             * 数値列の値が空のときは"0"を返す（列7は不均等以外のとき）。
             */
            if ((column == 4 + correction || (column > 7 + correction && column <= 12 + correction)
                    || (column == 7 + correction && !isFukintou()))
                    && value != null && value.toString().length() == 0) {

                    value = "0";
                }

            if (isFukintou()) {
            }
            return value;

        }

        private boolean nowEditing = false;
    }

    class MyCellEditor extends DefaultCellEditor {

        public MyCellEditor(JComboBox comboBox) {
            super(comboBox);
        }

        public MyCellEditor(JCheckBox checkBox) {
            super(checkBox);
        }

        public MyCellEditor(final JTextField textField) {
            super(textField);
            // All text is selected on focus, and again when the editor opens, so typing replaces
            // the old value.
            textField.addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) {
                    textField.selectAll();
                }
            });
        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent) super.getComponent()).setBorder(new LineBorder(Color.BLACK));
            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            } else if (obj instanceof Float) {
                return super.stopCellEditing();
            } else if (obj != null) {
                return super.stopCellEditing();
            } else if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }

                return true;
            } else {

                return true;
            }

        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            if (value != null) {

                //----- 浮動小数点演算精度問題対応 -----
                // 値の最後が".0"で終わっている場合は".0"取り除く
                if (value.toString().endsWith(".0")) {
                    String temp = value.toString();
                    value = value.toString().substring(0, temp.length() - 2);
                }

                value = HukuyakuUtil.cutUnderZero(value.toString());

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
            // Any text that parses as a float reaches the model as a Float, whatever the column,
            // so numeric codes arrive in that form as well.
            if (obj instanceof Float) {
                return (Float) obj;
            } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            } else {
                return obj;
            }
        }
    }

    public static String NONEXISTENCE_RECODE_MESSAGE;

    public boolean calculateAmount = false;
    /**
     * Set while the program fills cells itself, so those writes bypass validation and the usage
     * lookup.
     */
    private boolean nowFill = false;
    
    /**
     * Usage master entry matched for each row, keyed by row index.
     */
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<Integer, String>();
    
    private JTable jTable1;
    /**
     * Offset added to every column index checked in MyTableModel. With 2, column 4 + correction is
     * model column 6.
     */
    private int correction = 2;
    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;
}
