package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

/**
 * Column indices below are model indices offset by correction, so columns 0 to 3 stay fixed and
 * later columns shift with it.
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {


    private boolean m_enableHighRisk = false;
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
     * Reads of the count and day columns (4 + correction and 7..12 + correction, that is 6 and
     * 9..14 while correction is 2) return "0" for an empty string, so renderers and callers never
     * see "". Null is returned unchanged.
     */
    class MyTableModel extends DefaultTableModel {
        @Override
        public Object getValueAt(int row, int column) {
            Object value = super.getValueAt(row, column);
            if ((column == 4 + correction || (column >= 7 + correction && column <= 12 + correction))
                    && value != null && value.toString().length() == 0) {
                value = "0";
            }
            return value;
        }
    }

    /**
     * Focus entering any editor enables this panel's buttons and the owner's input buttons. Focus
     * leaving disables only this panel's buttons; the owner's stay enabled.
     */
    class BtnEnableListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent evt) {
            Object obj = evt.getSource();
            if (obj == null) {
                return;
            } else if (obj instanceof java.awt.Component) {
                buttonEnabled(true);
                Owner.inputbuttonEnabled(true);
            }
            if (obj instanceof JTextField) {
                ((JTextField) obj).selectAll();
            }
        }

        @Override
        public void focusLost(FocusEvent evt) {
            Object obj = evt.getSource();
            if (obj == null) {
                return;
            } else if (obj instanceof java.awt.Component) {
                buttonEnabled(false);
            }
        }
    }

    class MyCellEditor extends DefaultCellEditor {

        public MyCellEditor(JComboBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor(JCheckBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor(JTextField comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        /**
         * The border is reset before every outcome. Any non-null value, including an empty string,
         * ends editing through the superclass; a null value returns true without calling it, and
         * editingStopJTableInput covers that case.
         */
        @Override
        public boolean stopCellEditing() {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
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
            }
            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // A value whose text ends in ".0" loses those two characters before editing, so a
            // stored 3.0 is shown as "3".
            if (value != null) {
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

        /**
         * Text that HukuyakuUtil.canToFloat accepts is returned as a Float, so the model holds
         * numbers; other text, such as "", is returned as it is.
         */
        @Override
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();
            if (obj instanceof Float) {
                return (Float) obj;
            } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            }
            return obj;
        }
    }

    /**
     * Same as MyCellEditor, but only a trailing ".0" is removed, with no cutUnderZero, and the
     * value is returned unconverted.
     */
    class MyCellEditor2 extends DefaultCellEditor {

        public MyCellEditor2(JComboBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor2(JCheckBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor2(JTextField comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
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
            }
            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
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
    }

    /**
     * Adds a length limit for one column. _maxlen is checked against the value's string form.
     */
    class MyCellEditor3 extends MyCellEditor {

        int _column = -1;
        int _maxlen = -1;

        public MyCellEditor3(JTextField comp, int column, int maxlen) {
            super(comp);
            _column = column;
            _maxlen = maxlen;
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();
            if (obj != null && obj instanceof Float) {
                // Float.toString switches to exponent form at 10^7 or more, e.g. 1.0E7. BigDecimal
                // turns that into "10000000", so the length check counts real digits.
                obj = ((Float) obj).toString();
                if (obj.toString().indexOf("E") != -1) {
                    BigDecimal bd = new BigDecimal((String) obj);
                    obj = bd.toPlainString();
                }
            }
            if (obj != null && obj instanceof String) {
                String value = HukuyakuUtil.cutUnderZero((String) obj);
                // An over-long value clears the editor and returns "" after the message names the
                // column, so the long value is never stored.
                if (value.length() > _maxlen) {
                    String ColumnName = jTable1.getColumnName(_column);
                    value = "";
                    delegate.setValue(value);
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + _maxlen + "桁以内で入力してください。");
                    return value;
                }
            }
            if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            }
            return obj;
        }
    }

    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {

        public MyNumberRenderer() {
            super();
            setHorizontalAlignment(JLabel.RIGHT);
        }
    }

    class MyDoubleRenderer extends MyNumberRenderer {

        java.text.NumberFormat formatter;

        public MyDoubleRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Only columns 4 + correction and 7 + correction render black; every other column
            // using this renderer renders red.
            if (column != 4 + correction && column != 7 + correction) {
                comp.setForeground(Color.RED);
            } else {
                comp.setForeground(Color.BLACK);
            }

            return comp;
        }

        @Override
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = java.text.NumberFormat.getInstance();
            }
            if (value == null || value.equals("")) {
                setText("");
            } else {
                // Only the numeric part of the text is shown; null and "" show as blank.
                setText(HukuyakuUtil.cutUnderZero(HukuyakuUtil.getJustNumberFromString(value.toString())));
            }
        }
    }

    class MyYouhouRenderer extends DefaultTableCellRenderer.UIResource {

        public MyYouhouRenderer() {
            super();
            setHorizontalAlignment(JLabel.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if (value == null || value.equals("")) {
                setText("");
            } else {
                setText(value.toString());
            }
        }
    }

    /**
     * With layoutflag set, an empty list fails with M00039. Any null entry or entry with no
     * yakuzai name fails with M00040. Returns true only when every row passes.
     */
    private boolean syouhouSubNullCheck(boolean layoutflag) {
        List<HukuyakuSub> subList = getHukuyakuSubList(false);
        if (layoutflag && subList.size() == 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00039, "エラー", 2);
            return false;
        }
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            if (hukuSub == null || hukuSub.getYakuzaiName() == null) {
                MessageDialog.showMessageDialog(this, Message.ALERT_M00040, "エラー", 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Only 12-character codes with an existing SeihinUser record are touched. Issaiyou 1 means
     * adopted; any other value, including null, means not adopted.
     */
    public static void changeSaiyouFlag(String yakkaCd, boolean isSaiyou) {
        if (yakkaCd == null || yakkaCd.length() != 12) {
            return;
        }
        SeihinUserJpaController jpa = new SeihinUserJpaController();
        SeihinUser bean = jpa.findSeihinUser(yakkaCd);
        if (bean == null) {
            return;
        }
        Integer flag = bean.getIssaiyou();
        // Returns early when the stored flag already matches the request, so no update is written.
        if (flag != null) {
            if (flag.intValue() == 1 && isSaiyou == true) {
                return;
            }
            if (flag.intValue() != 1 && isSaiyou == false) {
                return;
            }
        } else {
            if (isSaiyou == false) {
                return;
            }
        }
        // With auto adoption off, every request that gets this far writes 2. For example, a null
        // flag with isSaiyou true is stored as 2, not 1.
        if (!HukuyakuUtil.isAutoSaiyou()) {
            isSaiyou = false;
        }
        if (isSaiyou) {
            bean.setIssaiyou(new Integer(1));
        } else {
            bean.setIssaiyou(new Integer(2));
        }

        // Update failures are logged and not rethrown, so callers cannot tell if the flag was
        // saved.
        try {
            jpa.updateSaiyouFlag(bean);
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
	    private int correction = 2;
	




	private boolean isFukSys_ = false;
	
	private PrescriptMedicineSeparatedIFrame Owner = null;
	/**
	 * 服薬管理システム連動のボタン類表示非表示
	 * @param isFukSys
	 */
	@Override
	public void setFukSys(boolean isFukSys) {
		isFukSys_ = isFukSys;
		// Hidden columns are collapsed to zero width, not removed, so model indices and correction
		// offsets stay valid. setMaxWidth(0) is what clamps width and preferred width to zero;
		// setting the preferred width alone would be held at the default minimum width.
		if(isFukSys) {
            hanyoBut.setVisible(false);
            searchBut.setVisible(false);
            sougoCBox.setVisible(false);
            jisanCBox.setVisible(false);
            ingaiBut.setVisible(false);
            jisanBut.setVisible(false);
            clearDaitaiBut.setVisible(false);
            clearShohoBut.setVisible(false);
            // Columns 2 and 3 are shown only when high-risk display is enabled, in both modes.
            if(!m_enableHighRisk){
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
            jTable1.getColumnModel().getColumn(15 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(15 + correction).setResizable(false);

            jTable1.getColumnModel().getColumn(16 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(16 + correction).setResizable(false);

            jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(2 + correction).setResizable(false);
            
            jTable1.getColumnModel().getColumn(14 + correction).setPreferredWidth(233);
		} else {
	        if(!m_enableHighRisk){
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
            jTable1.getColumnModel().getColumn(6 + correction).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setMinWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setWidth(0);
            jTable1.getColumnModel().getColumn(6 + correction).setResizable(false);
		}
	}

    /**
     * editingStopped(null) commits and removes an editor that is still active, which happens when
     * stopCellEditing returned true without the superclass, as for a null value. If the editor has
     * already stopped, it does nothing.
     */
    public void editingStopJTableInput() {
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
    }

    public void jTable1SetValueAt(Object val, int row, int col) {
        if (jTable1 != null) {
            jTable1.setValueAt(val, row, col);
        }
    }

    /**
     * テーブル各行の2列目と3列目の値を取得
     *
     * @return 各行の値の配列のリスト
     */
    public List<String[]> getHrmInfoList() {
        // Reads from the model, so columns 2 and 3 are read even while they are collapsed. Returns
        // an empty list when there is no table.
        List<String[]> result = new ArrayList<String[]>();
        if (jTable1 == null) {
            return result;
        }
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            String[] as = {
                model.getValueAt(row, 2).toString(),
                model.getValueAt(row, 3).toString()
            };
            result.add(as);
        }

        return result;
    }
    /**
     * -1 when there is no table or no row is selected.
     */
    public int jTable1GetSelectedRow() {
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
     * 編集Component へフォーカスを設定する。
     */
    private void focusCellEditorComponent() {
        int col = jTable1.getSelectedColumn();

        if (jTable1.getEditorComponent() != null) {
            jTable1.getEditorComponent().requestFocusInWindow();
        }
    }

    /**
     * 指定行から上方向へ日数列の入力値を探し、最初に見つかった値を返す。
     *
     * @param row テーブル行
     * @return 日数（見つからない場合は 0）
     */
    private float getInputedNissuu(int row) {
        // Walks from row toward row 0 in the day column (7 + correction) and returns the first
        // value that parses. With days "14", "", "" in rows 0 to 2, row 2 gives 14. A row at or
        // past the row count gives 0.
        float day = 0;
        for (int i = row; i >= 0; i--) {
            if (row < jTable1.getRowCount()) {
                Object obj = jTable1.getValueAt(i, 7 + correction);
                if(HukuyakuUtil.canToFloat(HukuyakuUtil.objToString(obj))) {
                    float temp = HukuyakuUtil.objToFloat(obj);
                    return temp;
                }
            }
        }
        return day;
    }

}
