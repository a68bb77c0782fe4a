/*
 * Mutable holder pairing a row number with a start date and a span, set by the constructor or by
 * setters. The Date is kept by reference, so later changes to that object show through
 * getStartDate.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.util.Date;

public class CalDate {


    // 行番号
    private int rowNo;
    
    // 開始日
    private Date startDate;
    
    // 期間
    private int span;
    
    public CalDate(int rowNo, Date startDate, int span) {
        super();
        this.rowNo = rowNo;
        this.startDate = startDate;
        this.span = span;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
    
}
