/*
 * Base class for panels that show and edit a list of HukuyakuSub entries inside a
 * PrescriptMedicineSeparatedIFrame. Subclasses supply the list handling, saving, deleting,
 * printing and layout switching. This class keeps the owning frame and supplies helpers that
 * convert between loosely typed values and typed fields. Setting a list through the one-argument
 * setter also starts MedicinePictureIconCreaterBackGround with the owner's patient and shinryou
 * code.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.LayoutManager;
import java.sql.Date;
import java.util.List;

import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MedicinePictureIconCreaterBackGround;

public abstract class AbstractPrescriptMedicinePanel extends JPanel{
	/**
	 * Set by every constructor; the one-argument setHukuyakuSubList dereferences it, so a null
	 * owner makes that call throw.
	 */
	private PrescriptMedicineSeparatedIFrame owner_ = null;

	/**
	 * コンストラクタ
	 * @param owner オーナー
	 */
    public AbstractPrescriptMedicinePanel(PrescriptMedicineSeparatedIFrame owner) {
    	owner_ = owner;
    }

    public AbstractPrescriptMedicinePanel(boolean isDoubleBuffered, PrescriptMedicineSeparatedIFrame owner) {
    	super(isDoubleBuffered);
    	owner_ = owner;
    }

    public AbstractPrescriptMedicinePanel(LayoutManager layout, PrescriptMedicineSeparatedIFrame owner) {
    	super(layout);
    	owner_ = owner;
    }

    public AbstractPrescriptMedicinePanel(LayoutManager layout, boolean isDoubleBuffered, PrescriptMedicineSeparatedIFrame owner) {
    	super(layout, isDoubleBuffered);
    	owner_ = owner;
    }

    /**
     * 処方投薬リストをセットする
     * @param subList 処方投薬リスト
     */
    public void setHukuyakuSubList(List<HukuyakuSub> subList) {
    	// 処方投薬リストを設定する
    	setHukuyakuSubList(subList, true);
    	// 画像表示処理を実行する
    	MedicinePictureIconCreaterBackGround.createBackGround(subList, owner_.getPatient(), owner_.getShinryouCode());
    }

    /**
     * Implemented by subclasses; the one-argument setter always calls it with true before picture
     * creation starts.
     */
    public abstract void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isException);

    public abstract List<HukuyakuSub> getHukuyakuSubList();

    public abstract HukuyakuSub getSelectedHukuyakuSub();

    public abstract void setYakuzai(SeihinBean yakuzai);

    public abstract void setDaitaiyaku(SeihinBean daitaiyaku);

    public abstract void save(Hukuyaku hukuyaku) throws Exception;

    public abstract void delLine();

    public abstract void delAllMedicine();
    
    public abstract void print();

    public abstract boolean isChange();

    abstract void indexSort();

    abstract void inputMedicine();

    abstract void youhouSansyou();

    abstract void changeLayout();

    abstract boolean isEnglishLayout();

    abstract List<HukuyakuSub> getDelList();

    public abstract int getSelectedRow();

    public abstract void setFukSys(boolean b);

    /**
     * @return オーナー
     */
    PrescriptMedicineSeparatedIFrame getOwner() {
        return owner_;
    }
    
    Date strToDate(String str) {
    	return HukuyakuDBUtil.parseDate(str);
    }
    
    Integer strToInt(String str) {
        // Returns null, not 0, when the text is not an integer: "12" gives 12 and "abc" gives
        // null.
        return HukuyakuUtil.canToInt(str) ? Integer.parseInt(str) : null;
    }

    String objToString(Object obj) {
    	if (obj == null)
    		return "";
    	// java.sql.Date is a java.util.Date, so both kinds are formatted by HukuyakuDBUtil rather
    	// than by their own toString.
    	if (obj instanceof java.util.Date)
    		return HukuyakuDBUtil.dateToString((java.util.Date)obj);
        return obj.toString();
    }
    
    int integerToInt(Integer integer) {
    	// Turns a null Integer into 0 where a caller needs a plain int.
    	return integer == null ? 0 : integer.intValue();
    }

    float strToFloat(String str) {
    	// The check runs on the raw text, but the parse runs on the text after
    	// ReadSeihin.multiAlphabetToAscii; any text that fails the check yields 0.
    	return HukuyakuUtil.canToFloat(str) ? Float.parseFloat(ReadSeihin.multiAlphabetToAscii(str)) : 0;
    }

    /**
     * Unlike strToInt, null maps to 0, but an unparseable value still maps to null: objToInt(null)
     * is 0, objToInt(7) is 7 and objToInt("x") is null, so a caller unboxing the result to int can
     * still throw.
     */
    public Integer objToInt(Object obj) {
        if (obj == null)
            return 0;
        if (obj instanceof Integer)
            return (Integer) obj;
        return HukuyakuUtil.canToInt(obj.toString()) ? Integer.parseInt(obj.toString()) : null;
    }

    /**
     * 処方投薬リストを再設定する。
     */
    abstract void reSetHukuyakuList();


}
