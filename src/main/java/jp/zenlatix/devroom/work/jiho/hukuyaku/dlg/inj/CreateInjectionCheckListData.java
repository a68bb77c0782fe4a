/*
 * Builds the row data for an injection check list from a list of prescription lines, grouped by Rp
 * number. createData walks the lines and, for each Rp not yet seen, emits a header row, one row
 * per drug with that Rp, optional speed and remark rows, then blank rows until the block has one
 * row per administration. parseSlashStr supplies the per-administration time strings shown in the
 * last column. Alongside the two parallel table lists, it collects the row indices that get a
 * CalDate and those added by setRendererRowNo, and returns them with the total row count in an
 * InjectionCheckListData.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

public class CreateInjectionCheckListData {
    
    /**
     * Every row appended to listsList1 gets a matching one-cell empty row in listsList2, so both
     * lists always hold rowCnt entries. rowCnt is therefore the 0-based index of the next row to
     * be added.
     */
    public static InjectionCheckListData createData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> subList){
        
        InjectionCheckListData dat = new InjectionCheckListData();
        List<Vector> listsList1 = new ArrayList<Vector>();
        List<Vector> listsList2 = new ArrayList<Vector>();
        
        List<CalDate> calList = new ArrayList<CalDate>();
        
        List<Integer> rendList = new ArrayList<Integer>();
        
        int rowCnt = 0;
        // Rp values already emitted are searched linearly for each line, so lines of one Rp need
        // not be adjacent in subList.
        List<Integer> rpList = new ArrayList<Integer>();
        Rp:
        for(int i=0; i<subList.size(); i++){
            CyuushayakuShohouCyuushashohouSub iBean = subList.get(i);

                //同じRpは最初の1件でまとめて処理済みのため飛ばす
                for(int k=0; k<rpList.size(); k++){
                    int rp = rpList.get(k);
                    if(rp == iBean.getRp()){
                        continue Rp;
                    }
                }
                rpList.add(iBean.getRp());
                
                // Index of the current administration slot in touyoKikan. It advances once for
                // each drug row after the first and once for each speed or remark row, so the
                // first row under the header shows slot 0.
                int loop = 0;
                
                int kaisuu = iBean.getKaisuu();
                // Yields at least kaisuu entries, padding with the last segment. The time string
                // must be non-null, because parseSlashStr reads its length.
                String[] touyoKikan = parseSlashStr(iBean.getTouyozikan() ,kaisuu);
                String touyoSokudo = iBean.getTouyoSokudo();
                String comment = iBean.getComment();
                String kikan = "";

                // The date range column stays empty unless both the day count and the start date
                // are present. The same condition gates the CalDate entry below.
                if(iBean.getNissuu() != null && iBean.getStartDate() != null) {
                    kikan = getTouyoKikanStr(iBean.getStartDate(),iBean.getNissuu());
                }

                //Rp
                listsList1.add(toObjectList(new Object[]{"Rp" + iBean.getRp(),"　" + HukuyakuUtil.objToString(iBean.getRoute())+ "・" + HukuyakuUtil.objToString(iBean.getTouyohou()),"×"+iBean.getKaisuu(),"",kikan}));
                listsList2.add(toObjectList(new Object[]{""}));
                rowCnt++;
                if(iBean.getNissuu() != null && iBean.getStartDate() != null) {
                    // The row given to the CalDate is rowCnt after the header was counted, which
                    // is the index of the first drug row, not of the header.
                    calList.add(toCalDataBean(rowCnt, iBean.getStartDate(), iBean.getNissuu()));
                }
                // Marks the kaisuu rows just below the header. For example, a header at row 0 with
                // kaisuu 3 adds 1, 2 and 3, the rows that carry slots 0 to 2.
                setRendererRowNo(rendList, rowCnt, kaisuu);


                //商品名
                String touyokikanStr = "";
            // Slots at or past kaisuu get no time text, even if the time string had more segments.
            if (loop < kaisuu && loop < touyoKikan.length) {
                touyokikanStr = touyoKikan[loop];
            }
                listsList1.add(toObjectList(new Object[]{"",iBean.getProductName()+"("+iBean.getKikakuTanni()+"/"+iBean.getTanni()+")","",HukuyakuUtil.deleteDecimalPint(Float.toString(iBean.getYouryou()))+HukuyakuUtil.objToString(iBean.getTanni()),touyokikanStr}));
                listsList2.add(toObjectList(new Object[]{""}));
                rowCnt++;

                //同一処方のリスト作成
                for(int j=i+1; j<subList.size();j++){
                    CyuushayakuShohouCyuushashohouSub jBean = subList.get(j);
                    if(!iBean.getRp().equals(jBean.getRp())){
                        //なにもしない
                    } else {
                        loop++;
                        touyokikanStr = "";
                if (loop < kaisuu && loop < touyoKikan.length) {
                    touyokikanStr = touyoKikan[loop];
                }
                        listsList1.add(toObjectList(new Object[]{"",jBean.getProductName()+"("+jBean.getKikakuTanni()+"/"+jBean.getTanni()+")","",HukuyakuUtil.deleteDecimalPint(Float.toString(jBean.getYouryou()))+HukuyakuUtil.objToString(jBean.getTanni()),touyokikanStr}));
                        listsList2.add(toObjectList(new Object[]{""}));
                        rowCnt++;
                    }
                }
                
                //投与速度
                if(touyoSokudo != null && !"".equals(touyoSokudo)) {
                    // The speed row consumes a slot just like a drug row, so a later remark or
                    // padding row shifts by one.
                    loop++;
                    String str = "";
                    if (loop < kaisuu && loop < touyoKikan.length) {
                        str = touyoKikan[loop];
                    }

                    listsList1.add(toObjectList(new Object[]{"","　" + touyoSokudo,"","",str}));
                    listsList2.add(toObjectList(new Object[]{""}));
                    rowCnt++;
                }
                
                //備考
                if(comment != null && !"".equals(comment)) {
                    loop++;
                    String str = "";
                    if (loop < kaisuu && loop < touyoKikan.length) {
                        str = touyoKikan[loop];
                    }

                    listsList1.add(toObjectList(new Object[]{"","　" + comment,"","",str}));
                    listsList2.add(toObjectList(new Object[]{""}));
                    rowCnt++;
                }
                
                //残りの回数分の行をそのまま追加
                for(int l=(loop+1); l<kaisuu; l++) {
                    String str = "";
                    if (l < touyoKikan.length) {
                        str = touyoKikan[l];
                    }
                    
                    listsList1.add(toObjectList(new Object[]{"","","","",str}));
                    listsList2.add(toObjectList(new Object[]{""}));
                    rowCnt++;
                }
        }
        
        
        
        dat.setTable1Data(listsList1);
        dat.setTable2Data(listsList2);
        dat.setRowCnt(rowCnt);
        dat.setCalList(calList);
        dat.setRendList(rendList);
        
        return dat;
    }
    
    
    
    /**
     * Copies the values in order into a raw Vector, the row form stored in both table lists.
     */
    private static Vector toObjectList(Object[] objs){
        Vector objList = new Vector();
        for(int i=0;i < objs.length;i++){
            Object object = objs[i];
            objList.add(object);
        }
        return objList;
    }
    
    /**
     * Formats the start and end as MM/dd joined by ～, where the end is nissuu - 1 days after the
     * start, so a one-day course shows the same day twice. Calendar rolls the end over month and
     * year ends. Returns an empty string for a null start or a nissuu of 0.
     */
    private static String getTouyoKikanStr(Date fromDate,int nissuu){
        String result = "";
        Date toDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        if (fromDate != null && nissuu != 0){
            Calendar cal = Calendar.getInstance();
            cal.setTime(fromDate);
            cal.add(Calendar.DATE,nissuu -1);//自日から日数分足す
            toDate =cal.getTime();
            result = sdf.format(fromDate) + "～" + sdf.format(toDate);
            }
        return result;
    }
    
    /**
     * Splits str on '/' characters outside double quotes, dropping the quote characters
     * themselves, then repeats the last segment until there are num entries. For example,
     * 9:00/13:00 with num 4 gives 9:00, 13:00, 13:00, 13:00. Segments beyond num are kept, and an
     * empty str yields one empty entry before padding.
     */
    public static String[] parseSlashStr(String str,int num) {
        List<String> list = new ArrayList<String>();
        String subStr = "";
        
        boolean dqFlag = false;
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            
            if(ch == '\"') {
                dqFlag = !dqFlag;
            } else if((dqFlag == false) && (ch == '/')){
                list.add(buf.toString());
                buf = new StringBuffer();

            } else {
                buf.append(ch);
            }
        }

        subStr = buf.toString();
        list.add(buf.toString());
        
        for(int i=list.size(); i < num ; i++){
            list.add(subStr);
        }
        
        return list.toArray(new String[0]);
    }
    
    /**
     * Adds kaisuu consecutive indices starting at rowCnt; a kaisuu of 0 is treated as 1, so at
     * least one index is added. For example, rowCnt 5 and kaisuu 3 give 5, 6 and 7.
     */
    private static void setRendererRowNo(List<Integer> list, int rowCnt, int kaisuu){
        if(kaisuu == 0) {
            kaisuu = 1;
        }
        for(int i=rowCnt; i < (kaisuu+rowCnt); i++){
            list.add(Integer.valueOf(i));
        }
    }
    /**
     * Pairs the index of the first drug row with the course start date and the day count.
     */
    private static CalDate toCalDataBean(int row, Date to, int nissuu){
        return new CalDate(row,to,nissuu);
    }
}
