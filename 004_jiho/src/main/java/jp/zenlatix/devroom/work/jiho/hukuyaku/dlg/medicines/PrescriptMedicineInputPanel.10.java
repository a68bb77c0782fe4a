package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    private boolean m_enableHighRisk = false;
    /**
     * Columns 2 and 3 hold the HRM pair read by getHrmInfoList, so indices written as n +
     * correction land after them; for example, 7 + correction is model column 9.
     */
    private int correction = 2;

    // 親GUI参照
    private PrescriptMedicineSeparatedIFrame Owner = null;

    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    public static String DELETE_ROW = conf.CONFIG.getProperty("ALERT_M00009");
    public static String NONEXISTENCE_RECODE_MESSAGE = conf.CONFIG.getProperty("ALERT_M00012");
    public static String MEDICINESEARCH_MESSAGE = conf.CONFIG.getProperty("ALERT_M00026");
    public static String SYOHOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00039");
    public static String YAKUZAI_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00041");
    public static String LINE_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00042");
    public static String NISSUU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00046");
    public static String LINE_CHECK = conf.CONFIG.getProperty("ALERT_M00014");
    public static String NO_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00054");
    public static String ALERT_INPUT_NUM_MESSAGE = conf.CONFIG.getProperty("ALERT_M00004");

    private JButton clearDaitaiBut;
    private JButton clearShohoBut;
    private JButton hanyoBut;
    private JButton ingaiBut;
    private JTable jTable1;
    private JButton jisanBut;
    private JCheckBox jisanCBox;
    private JButton searchBut;
    private JCheckBox sougoCBox;


    /**
     * セルエディタ
     */
    class MyCellEditor2 extends DefaultCellEditor
    {

        public MyCellEditor2(JComboBox comboBox)
        {
            super(comboBox);
        }

        public MyCellEditor2(final JCheckBox checkBox)
        {
            super(checkBox);
        }

        public MyCellEditor2(final JTextField textField)
        {
            super(textField);

            // Selecting everything on focus lets a typed value replace the cell instead of
            // appending to it.
            textField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    /* 全選択 */
                    textField.selectAll();
                }
            });

        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent)getComponent()).setBorder(new LineBorder(Color.BLACK));

            Object obj = super.getCellEditorValue();

            // A null value reports success without calling super.stopCellEditing, so no
            // editing-stopped event comes from here.
            if (obj == null) {
                return true;
            }


            if (obj instanceof Float) { // 数値の場合はそのままにする
                return super.stopCellEditing();
            }

            /* 数値以外もそのまま確定する */
            if (obj != null) {

                return super.stopCellEditing();
            } else if ((obj != null)
                    && (obj.toString().length() == 0)) {

                /* 空ならば0を設定する */
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }
            }


            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            /* 末尾の".0"を取り除く */
            if ((value != null)
                && value.toString().endsWith(".0")) {

                String temp = value.toString();
                value = value.toString().substring(0, temp.length() - 2);

            }

            delegate.setValue(value);

            // Pre-selecting the text lets the first keystroke replace the old value.
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }

            return editorComponent;
        }
    }

    /**
    * 文字数制限チェッククラス
     */
    class MyCellEditor3 extends MyCellEditor
    {
        /**
         * -1 marks a column and limit not yet given; both are set by every constructor.
         */
        int _column = -1;
        int _maxlen = -1;
        PrescriptMedicineInputPanel _panel = null;

        public MyCellEditor3(final JTextField comp, int column, int maxlen, PrescriptMedicineInputPanel panel) {
            this(comp, column, maxlen);
            _panel = panel;
        }

        public MyCellEditor3(final JTextField comp, int column, int maxlen) {
            super(comp);
            _column = column;
            _maxlen = maxlen;
        }

        @Override
        public Object getCellEditorValue() {
             // A Float is turned back into text first, because Float.toString can give exponent
             // form; for example, 1.0E7 becomes "10000000" through BigDecimal.toPlainString.
             Object obj = super.getCellEditorValue();

             if (obj != null && obj instanceof Float) {

                obj = ((Float)obj).toString();

                // 指数表記なら通常表記に直す
                if (obj.toString().indexOf("E") != -1) {

                    BigDecimal bd = new BigDecimal((String) obj);
                    obj = bd.toPlainString();
                }

             }

             if (obj != null && obj instanceof String) {
                String value = HukuyakuUtil.cutUnderZero((String) obj);

                // 最大文字数
                int max = _maxlen;

                // 不均等調合なら変更
                if (_panel != null && _panel.isFukintou()) {
                    // In non-uniform compounding, the limit is 10 whatever _maxlen is, but only
                    // when the panel was passed through the four-argument constructor.
                    max = 10;
                }

                // Overlong input clears both the editor and the returned value to "", so the cell
                // gets an empty string rather than a number.
                if (value.length() > max) {

                    String ColumnName = jTable1.getColumnName(_column); // カラム名を取得
                    value = "";

                    // エディタの値も空にする
                    delegate.setValue(value);

                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + max + "桁以内で入力してください。");
                    return value;
                }
             }

             // Text that parses as a float is stored as a Float; anything else is stored as given.
             if(obj != null){
                if(HukuyakuUtil.canToFloat(obj.toString())){
                    return HukuyakuUtil.strToFloat(obj.toString());
                }
             }


             return obj;
        }
    }



    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {

        public MyNumberRenderer() {
            super();
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

    }

    // 数値の右寄せ表示
    class MyDoubleRenderer extends MyNumberRenderer {

        NumberFormat formatter;	// 表示フォーマット

        public MyDoubleRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            /* 一部列を除いて赤表示 */
            if((column != 4 + correction)
                    && (column != 7 + correction)){
                comp.setForeground(Color.RED);
            }else{
                comp.setForeground(Color.BLACK);
            }


            return comp;
        }

        // 数値部分のみを表示する
        @Override
        public void setValue(Object value) {

            if (formatter == null) {
                formatter = NumberFormat.getInstance();
            }

            // 空は空欄表示
            if ((value == null)
                    || (value.equals(""))) {
                setText("");
            } else {
                setText(HukuyakuUtil.cutUnderZero(FukSysUtil.getJustNumberFromString(value.toString())));
            }
        }
    }

    class MyYouhouRenderer extends DefaultTableCellRenderer.UIResource {

        public MyYouhouRenderer() {
            super();
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public void setValue(Object value) {

            // 空白
            if ((value == null)
                    || (value.equals(""))) {
                setText("");
            } else {
                setText(value.toString());
            }

        }

    }

    private boolean syouhouSubNullCheck(boolean layoutflag){
        List<HukuyakuSub> subList = this.getHukuyakuSubList();
        // With layoutflag false, an empty list passes; the first failing row shows one dialog and
        // stops the check.
        if (layoutflag && subList.size() == 0) {
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE,"エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            // A null entry or a missing medicine name rejects the whole list.
            if (hukuSub == null || hukuSub.getYakuzaiName() == null ) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE,"エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            if (isFukintou()) {
                if (hukuSub != null && hukuSub.getTyouzainissuu() != null){
                    // 10 * 2 = 20 bytes, matching the message's ten full-width characters; here
                    // the day count is free text.
                    if (!Validate.checkLengthByByte(hukuSub.getTyouzainissuu(),10 * 2)) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "日数は全角10桁以内で入力してください。");
                        return false;
                    }
                }
            } else {
                // Only day counts that parse as numbers are length-checked; non-numeric text is
                // not rejected in this branch.
                if (hukuSub != null && hukuSub.getTyouzainissuu() != null
                        && HukuyakuUtil.canToFloat(hukuSub.getTyouzainissuu())
                        && FukSysUtil.checkLengthWithoutDecimal(hukuSub.getTyouzainissuu(), 3)) {//日数の3桁以上は「エラー」
                    JOptionPane.showMessageDialog(this, ALERT_MESSAGE_OVER_3DAY, "エラー", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }

        return true;
    }

    public static void changeSaiyouFlag(final String yakkaCd, boolean isSaiyou) {
        // Codes that are null or not exactly 12 characters, and codes with no SeihinUser record,
        // are ignored without any message.
        if (yakkaCd != null && yakkaCd.length() == 12) {

            SeihinUserJpaController jpa = new SeihinUserJpaController();

            SeihinUser bean = jpa.findSeihinUser(yakkaCd);
            if (bean == null) {
                return;
            }

            Integer flag = bean.getIssaiyou();

            // Only 1 means adopted; null or any other number means not adopted. The database is
            // written only when the stored state differs from the requested one.
            if (flag != null) {

                if (flag.intValue() == 1 && isSaiyou == true) {
                    // すでにチェック済のため、処理なし
                    return;

                } else if (flag.intValue() != 1 && isSaiyou == false) {
                    // すでにチェックされていないため、処理なし
                    return;
                }
            } else {

                if (isSaiyou == false) {
                    // すでにチェックされていないため、処理なし
                    return;
                }

            }

            // Clearing stores null rather than 0.
            if (isSaiyou == true) {
                // フラグを設定
                bean.setIssaiyou(1);
            } else {
                // フラグを設定
                bean.setIssaiyou(null);
            }

            // Failures are logged and not rethrown, so the caller cannot tell whether the flag
            // changed.
            try {
                jpa.updateSaiyouFlag(bean);
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /** 日数が3桁以上のときのメッセージ **/
    public static String ALERT_MESSAGE_OVER_3DAY = ConfigManager.getMessage("ALERT_M00058");


    private boolean isFukSys_ = false;

    @Override
    public void setFukSys(boolean isFukSys) {
        this.isFukSys_ = isFukSys;

        // Columns are hidden by forcing their widths to zero rather than removing them, so model
        // indices stay valid; calling with false restores nothing.
        if (isFukSys == true) {
//この+2はHrmカラムを非表示にするため
            hanyoBut.setVisible(false);
            searchBut.setVisible(false);
            sougoCBox.setVisible(false);
            jisanCBox.setVisible(false);
            ingaiBut.setVisible(false);
            jisanBut.setVisible(false);
            clearDaitaiBut.setVisible(false);
            clearShohoBut.setVisible(false);

            // The HRM columns 2 and 3 stay visible only when m_enableHighRisk is true.
            if (m_enableHighRisk == false) {
                jTable1.getColumnModel().getColumn(2).setPreferredWidth(0);
                jTable1.getColumnModel().getColumn(2).setMinWidth(0);
                jTable1.getColumnModel().getColumn(2).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(2).setWidth(0);
                jTable1.getColumnModel().getColumn(2).setResizable(false);

                jTable1.getColumnModel().getColumn(3).setPreferredWidth(0);
                jTable1.getColumnModel().getColumn(3).setMinWidth(0);
                jTable1.getColumnModel().getColumn(3).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(3).setWidth(0);
                jTable1.getColumnModel().getColumn(3).setResizable(false);
            }

            jTable1.getColumnModel().getColumn(15+correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(15+correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(15+correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(15+correction).setWidth(0);
            jTable1.getColumnModel().getColumn(15+correction).setResizable(false);

            jTable1.getColumnModel().getColumn(16+correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(16+correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(16+correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(16+correction).setWidth(0);
            jTable1.getColumnModel().getColumn(16+correction).setResizable(false);

            jTable1.getColumnModel().getColumn(2+correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(2+correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(2+correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(2+correction).setWidth(0);
            jTable1.getColumnModel().getColumn(2+correction).setResizable(false);

            jTable1.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(0).setMinWidth(0);
            jTable1.getColumnModel().getColumn(0).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(0).setWidth(0);
            jTable1.getColumnModel().getColumn(0).setResizable(false);

            // Column 16 is widened to 250 to take up the space freed by the hidden columns.
            jTable1.getColumnModel().getColumn(14+correction).setPreferredWidth(250);

        }
    }


    /**
     * テーブルの編集を終了します。
     */
    public void editingStopJTableInput() {
        // The second call applies and removes any editor still active, such as one whose
        // stopCellEditing returned true for a null value without firing an event; after a normal
        // stop it finds no editor and does nothing.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
    }


    /**
     * 指定セルに値を設定します。
     *
     * @param val
     * @param row
     * @param col
     */
    public void jTable1SetValueAt(Object val, int row, int col) {

        if (jTable1 != null) {
            jTable1.setValueAt(val, row, col);
        }
    }

    /**
     * HRM情報の配列を取得します。
     */
    public List<String[]> getHrmInfoList() {
        ArrayList<String[]> result = new ArrayList<String[]>();
        if (jTable1 == null) {
            return result;
        }

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            String[] as = new String[2];
            // Every row must hold non-null values in columns 2 and 3; each row becomes one
            // String[2], in row order.
            as[0] = model.getValueAt(i, 2).toString();
            as[1] = model.getValueAt(i, 3).toString();
            result.add(as);
        }
        return result;
    }

    /**
     * 表示されている選択行を返します。
     */
    public int jTable1GetSelectedRow() {
        // Gives -1 when there is no table or no row is selected.
        int reti = -1;
        if (jTable1 != null) {
            reti = jTable1.getSelectedRow();
        }

        return reti;
    }

    @Override
    public int getSelectedRow() {
        return jTable1GetSelectedRow();
    }

    /**
     * セルエディター コンポーネントにフォーカスを当てる
     */
    private void focusCellEditorComponent() {
        int column = jTable1.getSelectedColumn();

        // Focus is forced only for columns 5, 8 and 16, and only while an editor is active.
        if ((jTable1.getEditorComponent() != null)
                && ((column == (3 + correction))
                || (column == (6 + correction))
                || (column == (14 + correction)))
                ) {
            jTable1.getEditorComponent().requestFocusInWindow();
        }
    }

    /**
     * 指定行から上にさかのぼり、直近で入力された日数を取得します。
     * @param row
     * @return
     */
    private float getInputedNissuu(final int row) {
        // Searches from row upward, including row itself, in day column 9, and returns the first
        // value that parses as a float; 0 if none does.
        float day = 0;
        for (int i = row; i >= 0; i--) {
            if (row < jTable1.getRowCount()) {
                Object obj = jTable1.getValueAt(i, (7 + correction));

                if ((HukuyakuUtil.canToFloat(HukuyakuUtil.objToString(obj)))) {
                    float temp = HukuyakuUtil.objToFloat(obj);
                    return temp;
                }
            }
        }
        return day;
    }

    /**
     * 現在の処方箋が不均等調合かどうか
     *
     * @return true or false
     */
    private boolean isFukintou() {
        boolean isFukintou = false;
        // True only when fukintou is exactly 1; a missing prescription or a null flag counts as
        // uniform. Owner must be set before this runs.
        if (Owner.getCurrentHukuyaku() != null
                && Owner.getCurrentHukuyaku().getFukintou() != null) {
            if (Owner.getCurrentHukuyaku().getFukintou().intValue() == 1) {
                // 不均等調合
                isFukintou = true;
            }
        }
        return isFukintou;
    }





}
