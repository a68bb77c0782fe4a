package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Built by createData. table1Data and table2Data are parallel row lists and rowCnt matches their
 * size. rendList holds row indices and calList holds one calendar entry per dated Rp.
 */
public class InjectionCheckListData {
    
    private List<Vector> table1Data = new ArrayList<Vector>();
    private List<Vector> table2Data = new ArrayList<Vector>();
    private List<CalDate> calList = new ArrayList<CalDate>();
    private List<Integer> rendList = new ArrayList<Integer>();
    
    private int rowCnt=0;
    
    
    
    /**
     * @return the table1Data
     */
    public List<Vector> getTable1Data() {
        return table1Data;
    }

    /**
     * @param table1Data the table1Data to set
     */
    public void setTable1Data(List<Vector> table1Data) {
        this.table1Data = table1Data;
    }

    /**
     * @return the table2Data
     */
    public List<Vector> getTable2Data() {
        return table2Data;
    }

    /**
     * @param table2Data the table2Data to set
     */
    public void setTable2Data(List<Vector> table2Data) {
        this.table2Data = table2Data;
    }

    /**
     * @return the calList
     */
    public List<CalDate> getCalList() {
        return calList;
    }

    /**
     * @param calList the calList to set
     */
    public void setCalList(List<CalDate> calList) {
        this.calList = calList;
    }

    /**
     * @return the rendList
     */
    public List<Integer> getRendList() {
        return rendList;
    }

    /**
     * @param rendList the rendList to set
     */
    public void setRendList(List<Integer> rendList) {
        this.rendList = rendList;
    }
    
    /**
     * @return the rowCnt
     */
    public int getRowCnt() {
        return rowCnt;
    }

    /**
     * @param rowCnt the rowCnt to set
     */
    public void setRowCnt(int rowCnt) {
        this.rowCnt = rowCnt;
    }
}
