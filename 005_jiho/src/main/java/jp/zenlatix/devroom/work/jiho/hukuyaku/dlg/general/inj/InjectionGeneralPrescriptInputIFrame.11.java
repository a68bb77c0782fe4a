package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;

/**
 * 注射の一般処方入力フレーム。
 */
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {

    private boolean isChange_ = false;
    private boolean nowFill = false;
    private JTable jTable1;
    private JTable jTable2;

    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;

    /**
     * One model class serves both tables, with _is1 telling which. setValueAt checks, trims or
     * reformats input per column and shows a dialog when a limit is exceeded.
     */
    @SuppressWarnings({"serial", "static-access"})
    class MyTableModel extends DefaultTableModel {

        /** jTable1用のモデルの場合はtrue */
        boolean _is1 = false;

        /** setValueAtの再帰呼び出し中かどうかのフラグ */
        private boolean nowEditing = false;

        // 表データへの変更
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // The numeric columns (table 1 column 4, table 2 column 3) get 0 stored at once for
            // unparsable text. This happens before the nowFill and nowEditing guard, so it applies
            // during fills too.
            if ((_is1 && column == 4) || (!_is1 && column == 3)) {
                Float value = HukuyakuUtil.strToFloatCutMinus(aValue.toString());

                if (value == null) {
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                }
            }

            if ((!_is1 && column == 3)) {
            }

            // A drug-name write clears nowEditing first, so it always reaches the column 2 branch,
            // even when it arrives as a nested call.
            if (_is1 && column == 2) {
                nowEditing = false;
            }

            // Any write, including one made during a fill, marks the frame as changed.
            isChange_ = true;

            // Branch handling runs only outside a table fill and outside a nested call. A
            // setValueAt issued from inside a branch skips the branches and goes straight to the
            // plain store at the end, which also clears nowEditing.
            if ((!nowFill) && (!nowEditing)) {
                nowEditing = true;

                if (aValue == null) {
                    aValue = "";
                }

                // RP
                if (_is1 && column == 0) {
                    String latestValue;
                    latestValue = HukuyakuUtil.objToString(getValueAt(row, column));
                    String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                    // The 5-digit limit is measured after deleteDecimalPint.
                    if ((aValue != null) && (data.length() > 5)) {
                        String ColumnName = jTable1.getColumnName(column);
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 5 + "桁以内で入力してください。");
                        // On overflow the RP becomes 0 and the cell is reopened for editing. The
                        // patient list is redrawn only if the previous RP was not already 0.
                        aValue = 0;
                        super.setValueAt(aValue, row, column);

                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                            reDrawPatientList(new Integer(aValue.toString()));
                        }

                        return;
                    }
                    
                    if ((aValue != null) && (aValue instanceof Integer)) {
                        // This nested call stores the Integer directly through the plain store at
                        // the end.
                        setValueAt(aValue, row, column);
                        if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                            reDrawPatientList(new Integer(aValue.toString()));
                        }

                        nowEditing = false;
                        // If the RP group has no main row yet, this row is ticked in column 1.
                        // Otherwise it is unticked, and its table 1 columns 6 and 7 and table 2
                        // columns 0 to 4 are blanked.
                        if (!isContainMain(objToInt(aValue), row)) {//RPにメインが無い場合
                            setValueAt(true, row, 1);
                        } else {
                            setValueAt(false, row, 1);
                            jTable1.setValueAt("", row, 6);
                            jTable1.setValueAt("", row, 7);
                            
                            jTable2.setValueAt("", row, 0);
                            jTable2.setValueAt("", row, 1);
                            jTable2.setValueAt("", row, 2);
                            jTable2.setValueAt("", row, 3);
                            jTable2.setValueAt("", row, 4);
                        }

                        return;
                    } else if (aValue != null) {

                        // Non-digits are stripped, so "12a3" becomes "123". Text with no digits at
                        // all becomes RP 0.
                        String str = aValue.toString().replaceAll("[^0-9]", "");
                        if (aValue.toString().replaceAll("[^0-9]", "").equals("")) {
                            setValueAt(0, row, column);
                            if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                                reDrawPatientList(new Integer(0));
                            }
                        } else {
                            str = HukuyakuUtil.strToInt(str).toString();
                            if (str.length() > 5) {
                                String ColumnName = jTable1.getColumnName(column);
                                JOptionPane.showMessageDialog(
                                        HukuyakuApp.getApplication().getMainFrame(),
                                        "「" + ColumnName + "」は" + 5 + "桁以内で入力してください。");
                                aValue = 0;
                                super.setValueAt(aValue, row, column);
                                if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                                    reDrawPatientList(new Integer(0));
                                }

                                setTargetCellEdit(row, column);
                                nowEditing = false;
                                return;
                            }
                            setValueAt(str, row, column);
                            if (!latestValue.equals(HukuyakuUtil.objToString(str))) {
                                reDrawPatientList(new Integer(str));
                            }
                        }
                    } else {
                        setValueAt(0, row, column);
                        if (!latestValue.equals(HukuyakuUtil.objToString(0))) {
                            reDrawPatientList(new Integer(0));
                        }
                    }

                    nowEditing = false;
                    return;
                } else if (_is1 && column == 1) {//メイン・サブの切替
                    Object obj1 = getValueAt(row, 0);
                    // The RP is read before the checkbox value is stored. The checkbox is stored
                    // before setToSub runs.
                    super.setValueAt(aValue, row, column);

                    if ((aValue != null) && (aValue instanceof Boolean) && ((Boolean) aValue == true)) {
                        setToSub(objToInt(obj1), row);
                    } else {
                        // When the checkbox is turned off, a blank count in table 2 column 0 is
                        // written back as "0".
                        Object obj = jTable2.getValueAt(row, 0);
                        if (obj == null || obj.equals("")) {
                            obj = "0";
                        }
                        jTable2.setValueAt(obj, row, 0);
                    }
                    nowEditing = false;

                    return;
                } else if (_is1 && column == 2) {//薬品名

                    // exValue follows the last drug name that differed from the stored one.
                    if (getValueAt(row, column) == null || !getValueAt(row, column).equals(aValue)) {
                        exValue = aValue.toString();
                    }

                    // When isStop is set, the typed name is completed by complementYakuzaiName
                    // instead of being stored by the plain store. exValue then takes the completed
                    // name.
                    if (isStop) {
                        if (aValue != null && aValue.toString().length() > 0) {
                            complementYakuzaiName(aValue.toString(), row);
                            exValue = (String) getValueAt(row, column);
                        }

                        isStop = false;

                        nowEditing = false;
                        return;
                    }
                } else if (_is1 && column == 4) {
                    // Negative input is cut and unparsable input becomes 0f. The 7-character limit
                    // counts the text after cutUnderZero, including any decimal point.
                    Float fvalue = HukuyakuUtil.strToFloatCutMinus(aValue.toString());
                    aValue = (fvalue == null ? (float) 0 : fvalue);
                    String str = "";
                    if (aValue != null) {
                        str = aValue.toString();
                        str = HukuyakuUtil.cutUnderZero(str);
                    }

                    if (7 < str.length()) {
                        String ColumnName = jTable1.getColumnName(column);
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 7 + "桁以内で入力してください。");

                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        return;
                    }
                    
                    
                } else if (_is1 && column == 5) {

                    // Column 5 is always truncated to 8 bytes and stored, even after the warning.
                    // Unlike columns 6 and 7, it does not reopen the editor.
                    String str = HukuyakuUtil.objToString(aValue);
                    if (aValue != null
                            && !Validate.checkLengthByByte(aValue.toString(), 8)) {
                        String ColumnName = jTable1.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + "全角" + Integer
                                .toString(4) + "文字、半角" + Integer.toString(8) + "文字以内で入力してください。");
                    }
                    super.setValueAt(Validate.cutStringByByteLength(str, 8),
                            row, column);

                    nowEditing = false;
                    return;
                } else if (_is1 && column == 6) {

                    // The limit is 24 bytes, shown to the user as 12 full-width or 24 half-width
                    // characters.
                    int length = 24;

                    if (aValue != null
                            && !Validate.checkLengthByByte(aValue.toString(), length)) {
                        String ColumnName = jTable1.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + "全角" + Integer
                                .toString(length / 2) + "文字、半角" + Integer
                                .toString(length) + "文字以内で入力してください。");
                        super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), length), row, column);
                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        return;
                    }

                    // 番号または表示名を保存用の値に置き換える
                    if (aValue != null) {
                        // A digit "1" to "8" selects STRS_ROUT_SAVE[0] to [7], so that array needs
                        // at least 8 entries. A display name found at STRS_ROUT[i] selects
                        // STRS_ROUT_SAVE[i], so the two arrays must stay in step. Any other text
                        // falls through and is stored unchanged.
                        String val = ReadSeihin.multiAlphabetToAscii(HukuyakuUtil.objToString(aValue));
                        if (val.equals("1")) {
                            // The nested call stores the saved form and clears nowEditing.
                            setValueAt(STRS_ROUT_SAVE[0], row, column);
                            return;
                        }
                        if (val.equals("2")) {
                            setValueAt(STRS_ROUT_SAVE[1], row, column);
                            return;
                        }
                        if (val.equals("3")) {
                            setValueAt(STRS_ROUT_SAVE[2], row, column);
                            return;
                        }
                        if (val.equals("4")) {
                            setValueAt(STRS_ROUT_SAVE[3], row, column);
                            return;
                        }
                        if (val.equals("5")) {
                            setValueAt(STRS_ROUT_SAVE[4], row, column);
                            return;
                        }
                        if (val.equals("6")) {
                            setValueAt(STRS_ROUT_SAVE[5], row, column);
                            return;
                        }
                        if (val.equals("7")) {
                            setValueAt(STRS_ROUT_SAVE[6], row, column);
                            return;
                        }
                        if (val.equals("8")) {
                            setValueAt(STRS_ROUT_SAVE[7], row, column);
                            return;
                        }
                        for (int i = 0; i < STRS_ROUT.length; i++) {
                            if (STRS_ROUT[i].equals(val)) {
                                setValueAt(STRS_ROUT_SAVE[i], row, column);
                                nowEditing = false;
                                return;
                            }
                        }
                    }

            
                } else if (_is1 && column == 7) {
                    
                    int length = 12;

                    if (aValue != null && !Validate.checkLengthByByte(aValue.toString(), length)) {
                        String ColumnName = jTable1.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + "全角" + Integer
                                .toString(length / 2) + "文字、半角" + Integer
                                .toString(length) + "文字以内で入力してください。");
                        super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), length), row, column);
                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        return;
                    }

        
                } else if (!_is1 && column == 0) {

                    if (aValue == null) {
                        aValue = "";
                    }
                    // Minus signs are cut and the value is read as an integer. Unparsable text
                    // counts as 0.
                    Integer ivalue = HukuyakuUtil.strToIntCutMinusFloat(aValue.toString());
                    String data = (ivalue == null) ? "0" : "" + ivalue;

                    boolean is_sub = false;

                    Object obj = jTable1.getValueAt(row, 1);

                    // The row counts as sub only when table 1 column 1 holds Boolean false.
                    if (obj != null && (obj instanceof Boolean) && (Boolean) obj == false) {
                        is_sub = true;
                    }

                    if (data.equals("")) {
                        if (!is_sub) {
                            setValueAt("×0", row, column);
                        } else {
                            setValueAt("", row, column);
                        }
                        nowEditing = false;
                        return;
                    }
                    // A count over 3 digits clears the cell and reopens the editor.
                    if (3 < data.length()) {
                        String ColumnName = jTable2.getColumnName(column);

                        super.setValueAt("", row, column);
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 3 + "桁以内で入力してください。");
                        setTargetCellEdit2(row, column);
                        nowEditing = false;
                        return;
                    }

                    try {
                        data = "" + (int) Double.parseDouble(data);
                    } catch (NumberFormatException ex) {
                        Logger.getLogger(
                                getClass().getName()).log(Level.SEVERE, null, ex);
                        setValueAt("", row, column);
                        nowEditing = false;
                        return;
                    }

                    // Counts are shown with a "×" prefix, so 12 becomes "×12". A zero count on a
                    // sub row is blanked, while a main row shows "×0".
                    if (is_sub && data.equals("0")) {
                        setValueAt("", row, column);
                    } else {
                        setValueAt("×" + data, row, column);
                    }

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 1) {
                    String str = HukuyakuUtil.objToString(aValue);
                    // Silently truncated to 50 bytes.
                    super.setValueAt(Validate.cutStringByByteLength(str, 50),
                            row, column);

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 2) {//日付
                    String str = aValue.toString();
                    // Input must match yyyyMMdd. Empty input passes the check, and the parse
                    // result is stored as it is.
                    String date = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", str);

                    // Non-empty text that does not parse raises an alert and clears the cell.
                    if (!aValue.toString().equals("") && date == null) {
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                Message.ALERT_M00037, "アラート", JOptionPane.WARNING_MESSAGE);
                        setValueAt("", row, column);
                        nowEditing = false;
                        return;
                    }

                    setValueAt(date, row, column);

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 3) {
                    // Minus signs are cut and unparsable text becomes 0. A valid value falls
                    // through to the plain store as an Integer.
                    Integer ivalue = HukuyakuUtil.strToIntCutMinusFloat(aValue.toString());

                    // nullの場合の処理
                    aValue = (ivalue == null ? 0 : ivalue);

                    if (3 < aValue.toString().length()) {
                        String ColumnName = jTable2.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 3 + "桁以内で入力してください。");
                        aValue = 0;

                        super.setValueAt(aValue, row, column);
                        setTargetCellEdit2(row, column);

                        nowEditing = false;
                        return;
                    }
                } else if (!_is1 && column == 4) {
                    String str = HukuyakuUtil.objToString(aValue);
                    // Silently truncated to 20 bytes.
                    super.setValueAt(Validate.cutStringByByteLength(str, 20),
                            row, column);

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 5
                        && aValue != null
                        && !Validate.checkLengthByByte(aValue.toString(),
                                80)) {//最大半角80文字
                    super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), 80), row, column);

                    nowEditing = false;
                    return;
                }
            }

            // The plain store always clears isStop and records the row as exRow.
            isStop = false;
            super.setValueAt(aValue, row, column);
            exRow = row;
            nowEditing = false;
        }

        @Override
        public java.lang.Object getValueAt(int row, int column) {
            java.lang.Object value = super.getValueAt(row, column);

            //6〜11列の空文字はnullとして返す
            if (column >= 6 && column <= 11 && value != null && value.toString().length() == 0) {
                value = null;
            }

            return value;
        }
    } // class MyTableModel

    /**
     * RP列用のセルエディタ。フォーカス時に全選択し、入力値を整数に補正する
     */
    class MyRpCellEditor extends DefaultCellEditor {

        /**
         * This value is returned when the editor text cannot be read as an integer.
         */
        private int _defaultNum = 1;

        public MyRpCellEditor(JTextField textField) {

            super(textField);

            textField.addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) { // フォーカスを取得したとき
                    textField.selectAll();
                }
            });
        }

        public MyRpCellEditor(JTextField textField, int defaultNum) {

            super(textField);
            _defaultNum = defaultNum;

            textField.addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) { // フォーカスを取得したとき
                    textField.selectAll();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(
                JTable table, Object value, boolean isSelected, int row,
                int column) {

            // The value is loaded and fully selected, so typing replaces the old value instead of
            // appending to it.
            delegate.setValue(value);

            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }

            return editorComponent;
        }

        // 入力値を正の数値に補正する
        @Override
        public Object getCellEditorValue() {

            // An Integer is returned as it is. Other text goes through strToIntCutMinusFloat, so
            // minus signs are cut, and "abc" or a null value yields _defaultNum.
            Object obj = super.getCellEditorValue();

            if (obj instanceof Integer) {
                return (Integer) obj;
            }

            if (obj != null) {
                Integer value = HukuyakuUtil.strToIntCutMinusFloat(obj.toString());
                return (value == null ? _defaultNum : value);
            }

            // _defaultNumを返す
            return _defaultNum;
        }
    } // class MyRpCellEditor
}
