/*
 * Abstract Swing panel that serves as the base for the medicine-list panels of a general
 * prescription editor. Each constructor takes the owning GeneralPrescriptMedicineSeparatedIFrame
 * and keeps it for getOwner. Subclasses implement the row operations: getting and setting the
 * HanyouShohouHanyouSub list, the selected row, saving, deleting, printing, sorting and layout
 * switching. The base class supplies setYakuzai2, a set of lenient conversion helpers for cell
 * values, and a usage-master text lookup.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript;

import java.awt.LayoutManager;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;

public abstract class AbstractGeneralPrescriptMedicinePanel extends JPanel {

    /**
     * Every constructor stores the owner the same way; they differ only in which JPanel
     * constructor gets the layout and double-buffering arguments.
     */
    public AbstractGeneralPrescriptMedicinePanel(GeneralPrescriptMedicineSeparatedIFrame owner) {
        super();
        owner_ = owner;
    }

    

    public AbstractGeneralPrescriptMedicinePanel(boolean isDoubleBuffered, GeneralPrescriptMedicineSeparatedIFrame owner) {
        super(isDoubleBuffered);
        owner_ = owner;
    }

    public AbstractGeneralPrescriptMedicinePanel(LayoutManager layout, GeneralPrescriptMedicineSeparatedIFrame owner) {
        super(layout);
        owner_ = owner;
    }

    public AbstractGeneralPrescriptMedicinePanel(LayoutManager layout, boolean isDoubleBuffered, GeneralPrescriptMedicineSeparatedIFrame owner) {
        super(layout, isDoubleBuffered);
        owner_ = owner;
    }

    

    /** 複合薬リスト取得 */
    public abstract List<HanyouShohouHanyouSub> getHukuyakuSubList();

    /** 選択行の複合薬取得 */
    public abstract HanyouShohouHanyouSub getSelectedHanyouSub();

    /** 選択行にYakuzai設定 */
    public abstract void setYakuzai(SeihinBean seihin);
    /**
     * Looks up a bean by the row's yakka code through DlgUtil and copies its sayou, chuui and
     * pictNo onto the given row. The row is changed in place and the same object is returned.
     */
    public HanyouShohouHanyouSub setYakuzai2( HanyouShohouHanyouSub hukusub ){
        HanyouShohouHanyouSub bean = DlgUtil.getSayouCyuuiPic3AsHukuyakuSubBean(hukusub.getYakkaCd());
        hukusub.setSayou( bean.getSayou() );
        hukusub.setChuui( bean.getChuui() );
        hukusub.setPictNo( bean.getPictNo() );
        return hukusub;
    }

    /** 選択行にDaitaiyaku設定 */
    public abstract void setDaitaiyaku(SeihinBean seihin);

    /** 複合薬リスト設定 */
    public abstract void setHukuyakuSubList(List<HanyouShohouHanyouSub> subList);

    /** 保存 */
    public abstract void save( HanyouShohou shohou ) throws Exception ;

    /** 行の削除 */
    public abstract void delLine();

    /** 全行の削除 */
    public abstract void delAllMedicine();

    /** 印刷 */
    public abstract void print();

    /** 医薬品入力をもとに行を追加する */
    abstract void inputMedicine();

    /** 用法参照 */
    abstract void youhouSansyou();

    /** 行単位のソート */
    abstract void indexSort();

    /** 変更ありか */
    public abstract boolean isChange();

    abstract boolean              isEnglishLayout();

    abstract void                 changeLayout();

    abstract List<HanyouShohouHanyouSub> getDelList();
    

    /** 
     * 親ダイアログ　GeneralPrescriptMedicineSeparatedIFrame
     */    
    private GeneralPrescriptMedicineSeparatedIFrame owner_ = null;
    
    GeneralPrescriptMedicineSeparatedIFrame getOwner(){
        return owner_;
    }
    

    abstract void reSetHanyouList();


    /** String -> Date を最低限の機能で行う */
    Date strToDate(String str) {
        // Parsing is delegated entirely to HukuyakuDBUtil.parseDate.
        return HukuyakuDBUtil.parseDate(str);
    }

    /** String -> Integer を最低限の機能で行う */
    Integer strToInt(String str) {
        // Unparsable text gives null rather than 0, so callers must check for null; "12" gives 12,
        // "abc" gives null.
        return (HukuyakuUtil.canToInt(str) ? Integer.parseInt(str) : null);
    }

    /** Object -> String を最低限の機能で行う */
    String objToString(Object obj) {
        // A null value becomes an empty string so it can be shown in a cell.
        if (obj == null) {
            return "";
        } else if (obj instanceof java.util.Date) {
            // java.sql.Date values also take this branch because they extend java.util.Date.
            return HukuyakuDBUtil.dateToString((java.util.Date) obj);
        } else {
            return obj.toString();
        }
    }

    int integerToInt(Integer i) {
        // A null value is treated as 0 so the result can be used in arithmetic.
        return (i == null ? 0 : i.intValue());
    }

    /**
     * String -> Float を最低限の機能で行う
     */
    float strToFloat(String str) {
        // Unlike strToInt, text that canToFloat rejects gives 0 rather than null.
        return (HukuyakuUtil.canToFloat(str) ? Float.parseFloat(str) : 0);
    }

    /**
     * Object -> Integer を最低限の機能で行う
     */
    public Integer  objToInt(Object obj) {
        // A null value gives 0, but non-numeric text gives null; for example, the string "7" gives
        // 7 and "x" gives null.
        if (obj == null) {
            return 0;
        } else if (obj instanceof Integer) {
            return (Integer)obj;
        } else {
            return (HukuyakuUtil.canToInt(obj.toString()) ?
                    Integer.parseInt(obj.toString()) : null);
        }
    }

    /** 用法マスタから値を取得 */
    public static String getUsageText(String code) {
        UsageBean bean = null;
        try {
            // If the query throws a SQLException, it is logged at SEVERE under
            // PrescriptMedicineSeparatedIFrame's logger name and not rethrown, so bean stays null.
            bean = UsageDAO.select(code);
        } catch (SQLException ex) {
            Logger.getLogger(
                    PrescriptMedicineSeparatedIFrame.class.getName()).log(
                    Level.SEVERE, null, ex);
        }

        // Whenever bean is null, including after a failed query, the result is an empty string
        // rather than null.
        return (bean == null ? "" : bean.getUsage());

    }
    
}
