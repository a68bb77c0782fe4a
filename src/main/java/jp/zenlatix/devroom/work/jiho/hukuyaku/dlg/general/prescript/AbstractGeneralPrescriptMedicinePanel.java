/*
 * An abstract base for panels that edit the medicine lines of a general prescription. Subclasses
 * supply loading, reading and selecting lines, saving, deleting, printing and layout switching.
 * The base stores the owner frame passed to every constructor. It also provides conversion helpers
 * that map null or non-numeric input to fixed defaults. setYakuzai2 fills the effect, caution and
 * picture fields of a line from its price code.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.LayoutManager;
import java.sql.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

/**
 * 汎用処方の薬剤パネルの基底クラス
 *
 */
public abstract class AbstractGeneralPrescriptMedicinePanel extends javax.swing.JPanel {

    public abstract void setHanyouSubList(List<HanyouShohouHanyouSub> hanyouSubList);

    public abstract List<HanyouShohouHanyouSub> getHanyouSubList();

    public abstract List<HanyouShohouHanyouSub> getHanyouSubList(List<HanyouShohouHanyouSub> hanyouSubList);

    /**
     * 画面で選択された行をBeanで返す
     * @return 選択された行のBean
     */
    public abstract HanyouShohouHanyouSub getSelectedHanyouSub();

    public abstract void setYakuzai(SeihinBean seihin);

	/**
	 * 薬価コードから作用・注意・絵表示番号を取得して設定する
	 * @param hukusub 汎用処方サブ
	 * @return 設定後の汎用処方サブ
	 */
    public HanyouShohouHanyouSub setYakuzai2(HanyouShohouHanyouSub hukusub) {

        // hukusub must be non-null, since its price code is read before anything else.
        HanyouShohouHanyouSub bean = DlgUtil.getSayouCyuuiPic3AsHukuyakuSubBean(hukusub.getYakkaCd());

        // Only these three fields are copied, and the same object is modified in place and
        // returned.
        hukusub.setSayou(bean.getSayou());
        hukusub.setChuui(bean.getChuui());
        hukusub.setPictNo(bean.getPictNo());

        return hukusub;
    }

    public abstract void setDaitaiyaku(SeihinBean seihin);

    /**
     * 汎用処方を保存する。
     * @param hukuyaku 汎用処方
     * @throws java.lang.Exception
     */
    public abstract void save(HanyouShohou hukuyaku) throws Exception;

    public abstract void delLine();

    public abstract void delAllMedicine();

    public abstract void print();

    public abstract boolean isChange();

    /**
     * These abstract methods have no access modifier, so they are package-private. Only a subclass
     * in this package can implement them and be concrete.
     */
    abstract void indexSort();

    abstract void inputMedicine();

    abstract void youhouSansyou();

    abstract void changeLayout();

    abstract boolean isEnglishLayout();

    abstract List<HanyouShohouHanyouSub> getDelList();

    public abstract int getSelectedRow();

    abstract void reSetHukuyakuList();

    /** 基礎画面  */
    private GeneralPrescriptMedicineSeparatedIFrame owner_ = null;

    /**
     * 基礎画面取得
     * @return 基礎画面
     */
    public GeneralPrescriptMedicineSeparatedIFrame getOwner() {
        return owner_;
    }

    abstract void reSetHanyouList();

    public AbstractGeneralPrescriptMedicinePanel(GeneralPrescriptMedicineSeparatedIFrame owner) {
        // Each constructor mirrors one JPanel constructor and stores the owner. getOwner returns
        // null only if null was passed here.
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

    /**
     * Stringを日付型に変更。
     * @param str 日付文字列
     * @return 日付型に変換された結果
     */
    java.sql.Date strToDate(String str) {
        return HukuyakuDBUtil.parseDate(str);

    }

    /**
     * 文字列をIntegerに変換。
     * @param str 文字列
     * @return 数字→変換結果　数字以外→0
     */
    java.lang.Integer strToInt(String str) {
        // For example, "12" gives 12, while "abc" or any string canToInt rejects gives 0.
        return HukuyakuUtil.canToInt(str) ? Integer.parseInt(str) : 0;
    }

    /**
     * Objectを文字列に変換。日付は日付文字列にする
     * @param obj 対象
     * @return null →　""
     */
    String objToString(Object obj) {
        // java.sql.Date and other subclasses also match the java.util.Date test, so they get the
        // date format. Any other object uses toString.
        if (obj == null) {
            return "";
        } else if (obj instanceof java.util.Date) {
            return HukuyakuDBUtil.dateToString((java.util.Date) obj);
        }
        return obj.toString();

    }

    /**
     * Integerをintに変換。
     * @param integer 対象
     * @return null →　0
     */
    int integerToInt(Integer integer) {
        return integer == null ? 0 : integer.intValue();

    }

    /**
     * 全角を半角数字にしてから型チェック
     * @param str 数字
     * @return 数字→floatに変換したもの　数字以外→0
     */
    float strToFloat(String str) {
        // The check runs on the original string, and the parse on the string converted by
        // ReadSeihin.multiAlphabetToAscii. Rejected input yields 0.
        return HukuyakuUtil.canToFloat(str)? Float.parseFloat(ReadSeihin.multiAlphabetToAscii(str)) : 0;
    }

    /**
     * Objectを　Integerに変更。
     * @param obj 対象
     * @return null→0　数字以外→null
     */
    public Integer objToInt(Object obj) {
        // Null gives 0 but a non-numeric value gives null, so callers must handle both. An Integer
        // is returned as is. Any other object goes through toString, e.g. the Long 5 becomes 5 and
        // the string "x" becomes null.
        if (obj == null) {
            return 0;
        } else if (obj instanceof Integer) {
            return (Integer) obj;
        }

        return HukuyakuUtil.canToInt(obj.toString())? Integer .parseInt(obj.toString()) : null;
    }
}
