package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    public boolean calculateAmount = false;
    /**
     * Offset added to every column index except 0; the dosage column is 4 + 2 = 6.
     */
    private int correction = 2;
    private JTable jTable1;
    
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    
    /**
     * Usage resolved for each row, keyed by row index.
     */
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    
    /**
     * True while this code writes cells itself, so setValueAt skips text checks, usage lookup and
     * recalculation.
     */
    private boolean nowFill = false;
    
    private boolean isStop = false;
    
    private String exValue = "";
    
    private int exRow = -1;
    
    /**
     * Last unmatched usage code per row, used to avoid repeating the same alert.
     */
    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<Integer, String>();
    
    /**
     * Validates each cell write by column, resolves usage codes and recalculates per-dose amounts
     * when dosage or usage changes.
     */
    class MyTableModel extends DefaultTableModel {
        public MyTableModel() {
            super();
        }
        
        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }
        
        private boolean nowEditing = false;
        
        // Recalculates the per-dose amounts of the row from its dosage and usage
        private void setAmountByYouhouYouryou(int row) {
            UsageBean usage = null;
            Object obj = getValueAt(row, 4 + correction);
            // An empty dosage leaves the amount columns untouched.
            if (obj == null || obj.toString().length() <= 0) {
                return;
            }
            float[] fs = null;
            int[] is = null;
            // A usage cached for the row wins; otherwise the first usage with the cell's code is
            // used.
            if(youhouMap.get(row) != null){
                usage = youhouMap.get(row);
            }else if(jTable1.getValueAt(row, 5 + correction) != null && jTable1.getValueAt(row, 5 + correction).toString().length() > 0){
                String code = jTable1.getValueAt(row, 5 + correction).toString();
                try {
                    List<UsageBean> list = UsageDAO.getUsageByCode(code);
                    if (list.size() > 0) {
                        usage = list.get(0);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (usage == null) {
                return;
            }
            is = HukuyakuDBUtil.getAmountByDay(usage);
            Float temp = HukuyakuUtil.objToFloat(obj);
            Float amount = temp == null?0:temp;
            fs = HukuyakuDBUtil.calcurateAmount(amount, is, usage.getIdUsage());
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            String Zaikei = "";
            SeihinBean SeBean = seihinMap.get(row);
            if (SeBean != null){
                FukusyszaikeiJpaController fzCon = new FukusyszaikeiJpaController();
                Fukusyszaikei FZa = fzCon.findByInjizaikei(SeBean.getInjiZaikei());
                Zaikei = FZa.getCode();
            }
            
            boolean isError = false;
            // Any amount over 7 characters is zeroed and the dosage reset to 0 rather than writing
            // an over-long value.
            for(int i = 0; i < fs.length; i++){
                String strTemp = HukuyakuUtil.deleteDecimalPint(Float.toString(fs[i]));
                if(strTemp.length() > 7){
                    isError = true;
                    fs[i] = 0;
                }
            }
            
            if(isError){
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame() , "一回量が7桁を超えるものがあります。7桁以内で入力してください。");
                // nowFill keeps this reset from hitting the 7-digit check and recalculation if it
                // reaches this model's setValueAt.
                nowFill = true;
                model.setValueAt(0, row, 4+correction);
                nowFill = false;
            }
            
            // Requires calcurateAmount to return at least five values, one per amount column.
            model.setValueAt(fs[0], row, 8 + correction);
            model.setValueAt(fs[1], row, 9 + correction);
            model.setValueAt(fs[2], row, 10 + correction);
            model.setValueAt(fs[3], row, 11 + correction);
            model.setValueAt(fs[4], row, 12 + correction);
            
            // Not reached on an early return, so calculateAmount stays true and the next dosage or
            // usage write recalculates even if unchanged.
            calculateAmount = false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            if (column == 0){
                Integer iNo = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(aValue));
                if (iNo == null) iNo = 0;
                // Four digits at most: 9999 is kept, 10000 is replaced by 0 and the cell reopened.
                if (Math.pow(10, 4) <= iNo){
                    String ColumnName = jTable1.getColumnName(column);
                    super.setValueAt(0, row, column);
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 4 + "桁以内で入力してください。");
                    setTargetCellEdit(row, column);
                    return;
                }
                aValue = iNo;
            }
            
            // Dosage and amount columns are stored as floats; unparsable input becomes 0.
            if (column == 4+correction || (7+correction <= column && column <= 12+correction)){
                aValue = HukuyakuUtil.strToFloatCutMinus(objToString(aValue));
                if (aValue == null) aValue = 0;
                if ((aValue != null && aValue.equals(""))){
                    super.setValueAt(0, row, column);
                }
            }   
            
            //要領量は７桁まで
            String data;
            if (column == 4+correction && nowFill == false){
                data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                data = HukuyakuUtil.cutUnderZero(data);
                // The decimal point is removed before counting, so digits on both sides share the
                // limit: 1234.567 passes, 12345.678 fails.
                if (data.contains(".")){
                    data = data.replaceFirst("\\.", "");
                }
                if (data != null && data.length() > 7){
                    String ColumnName = jTable1.getColumnName(column);
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 7 + "桁以内で入力してください。");
                    setTargetCellEdit(row, column);
                    return;
                }               
            }
            
                // These numeric limits apply even while nowFill is set.
                if(column == 7 + correction){
                    data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                    if (data != null && data.length() > 6){
                        String ColumnName = jTable1.getColumnName(column);
                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 6 + "桁以内で入力してください。");
                        setTargetCellEdit(row, column);
                        return; 
                    }
                }  

                if(8+correction <= column && column <= 12+correction){
                    data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                    if (data != null && data.length() > 7){
                        String ColumnName = jTable1.getColumnName(column);
                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + 7 + "桁以内で入力してください。");
                        setTargetCellEdit(row, column);
                        return; 
                    }
                }    
                
                // Text limits are skipped while nowFill is set, so values written by this code are
                // not truncated here.
                if((column == 5 + correction || column == 6 + correction || column == 13 + correction || column == 14 + correction) && nowFill == false){
                    int max = 0;
                    /*「用法」*/
                    if (column == 5 + correction ) max = 10;
                    
                    /*「商品」*/
                    else if (column == 6 + correction) max = 40; 

                    /*「院外用法記号」*/
                    else if (column == 13 + correction) max = 8; 

                    /*「院外用法」*/
                    else if (column == 14+correction) max = 40;

                    String check = "";
                    if (aValue != null){
                        check = aValue.toString();
                    }
                    
                    //「用法」
                    if(column == 5 + correction) {                        
                        if (check.length() > max) {
                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + max + "桁以内で入力してください。");
                            // The truncated code is stored and the method returns, so no usage
                            // lookup or recalculation runs for it.
                            aValue = aValue.toString().substring(0, max);
                            super.setValueAt(aValue, row, column);
                            setTargetCellEdit(row, column);
                            return;
                        }/*商品・職能集計グループ*/
                    }else if (column == 6 + correction) {                        
                        // Limit is in bytes: 40 full-width characters are 80 bytes.
                        if(!Validate.checkLengthByByte(check, max*2)) {
                            nowFill = true;
                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は全角" + max + "文字以内で入力してください。");
                            aValue = Validate.cutStringByByteLength(check, max*2);
                            super.setValueAt(aValue, row, column);
                            setTargetCellEdit(row, column);
                            nowFill = false;
                            return;
                        }
                    }/*院外用法区分*/
                    else if (column == 13 + correction) {                        
                        // 8 bytes allow 4 full-width or 8 half-width characters.
                        if(!Validate.checkLengthByByte(check, max)) {
                            aValue = Validate.cutStringByByteLength(check, max);
                            super.setValueAt(aValue, row, column);

                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + "全角" + Integer.toString(max/2) + "文字、半角" + Integer.toString(max) + "文字以内で入力してください。");
                            setTargetCellEdit(row, column);
                            return;

                        }/*院外用法*/
                    }else if(column == 14+correction) {                                
                        if (!Validate.checkLengthByByte(check, max)){
                            aValue = Validate.cutStringByByteLength(check, max);
                            super.setValueAt(aValue, row, column);
                            
                            String ColumnName = jTable1.getColumnName(column);
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「" + ColumnName + "」" + "は" + "全角" + Integer.toString(max/2) + "文字、半角" + Integer.toString(max) + "文字以内で入力してください。");
                            setTargetCellEdit(row, column);
                            return;
                        }       
                    }
                }              

            if(!nowFill){
                nowEditing = true;
                if (aValue == null) aValue = "";
                
                // Change detection must come before the lookup below: on a match the nested write
                // stores the new code first, so the comparison further down would see no change.
                if(column == 5 + correction) {
                    if(!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue))){
                        calculateAmount = true;
                    }
                    
                    if(aValue != null){
                        String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(aValue));
                        
                        if(0 < str.length()){
                            try {
                                //コードとの厳密一致データの場合はそのまま用法名取得へ
                                boolean isExist = false;
                                List<UsageBean> list = UsageDAO.selectAll();
                                for (UsageBean bean : list) {
                                    if (HukuyakuStoredProcedure.isEquals(bean.getCode(), str) <= 0) {
                                        continue;
                                    }
                                    isExist = true;
                                    //用法マップに情報保持。
                                    youhouMap.put(row, bean);
                                    //用法コード出力
                                    nowFill = true;
                                    // With nowFill set, this nested call skips length checks,
                                    // lookup and recalculation, and just stores the matched code.
                                    setValueAt(bean.getCode(), row, 5+correction);
                                    str = bean.getCode();
                                    // nowFill is cleared before the usage name is written, so that
                                    // write gets the 40-byte check like typed input.
                                    nowFill = false;
                                    //用法名称取得　
                                    setValueAt(bean.getUsage(), row, 14+correction);

                                    break;
                                }
                                //queryデータの厳密一致無い場合はアラート表示
                                //前回入力されたコードを修正せずに再入力した場合にアラートが出ないように考慮

                                if (!isExist && !str.equalsIgnoreCase(recCheckUsageCodeMap_.get(row))){
                                    // Alerts only when the unmatched code differs, ignoring case,
                                    // from the one last rejected for this row, so re-entering the
                                    // same code stays silent.
                                    MessageDialog.showMessageDialog(PrescriptMedicineInputPanel.this, Message.ALERT_M00012);
                                    youhouMap.remove(row);
                                    recCheckUsageCodeMap_.put(row, str);
                                    
                                    jTable1.requestFocus();
                                }
                                
                                // A match forgets the rejected code, so a later mismatch alerts
                                // again.
                                if(isExist) recCheckUsageCodeMap_.remove(row);
                                
                            } catch (SQLException ex) {
                                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }else{
                            // An emptied code drops the cached usage, so recalculation falls back
                            // to looking up the cell's code.
                            youhouMap.remove(row);
                            recCheckUsageCodeMap_.put(row, str);
                        }
                        // Stores the converted text, or on a match the code as held in the usage
                        // table.
                        aValue = str;
                    }
                    
                }
                
                if(column == 4+correction || column == 5+correction) {
                    if(!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue)))
                    {
                        calculateAmount = true;
                    }
                    nowFill = true;
                    if(calculateAmount){
                        // Stored before recalculating because setAmountByYouhouYouryou reads the
                        // row's cells; nowFill keeps the writes it makes from re-entering
                        // validation.
                        super.setValueAt(aValue, row, column);
                        
                        setAmountByYouhouYouryou(row);

                    }
                    nowFill = false;
                }

                if (column == 3+correction){
                    if(getValueAt(row, column) == null || !getValueAt(row, column).equals(aValue)){
                        // exValue tracks the last differing value written to this column.
                        exValue = aValue.toString();
                    }
                    // When isStop is set, complementYakuzaiName fills the row and the method
                    // returns without the final store, so the cell keeps what it wrote.
                    if(isStop){
                        if (aValue != null && aValue.toString().length() > 0){
                            complementYakuzaiName(aValue.toString() , row);
                            exValue = (String)getValueAt(row, column);
                        }
                        isStop = false;
                        return;
                    }
                }
            }
            // isStop affects at most one write; every path clears it.
            isStop = false;

            super.setValueAt(aValue, row, column);
            
            // exRow is the row of the last stored write.
            exRow = row;
            nowEditing = false;
        }
        
    }
    
}
