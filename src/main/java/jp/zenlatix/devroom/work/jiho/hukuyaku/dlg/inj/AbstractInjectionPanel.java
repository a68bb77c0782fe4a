/*
 * Base Swing panel for an injection prescription editor. Subclasses implement the editing, saving,
 * printing and row operations declared abstract here, while this class keeps the owning root panel
 * and a working list of prescription sub-rows. The concrete helpers convert table cell values
 * between strings, numbers and dates, sort sub-rows by Rp number with the main drug first, and
 * select rows by Rp group. changeLayout reads the owner's current layout, shows a modal dialog,
 * and passes the user's choice back to the owner, so the owner must be set before it is called.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.LayoutManager;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout.ChangeInjectionLayoutDlg;

public abstract class AbstractInjectionPanel extends JPanel {


    // サブ
    protected List<CyuushayakuShohouCyuushashohouSub> subList_
                    = new ArrayList<CyuushayakuShohouCyuushashohouSub>();

    // サブ
    public void setSubList_(List<CyuushayakuShohouCyuushashohouSub> subList_) {
        // Stores the caller's list itself rather than a copy, so getSubRp and getRpMainSubList
        // then read and reflect that list. A null list makes both of them fail when they call
        // size().
        this.subList_ = subList_;
    }



    /**
     * Constructor
     */
    public AbstractInjectionPanel(InjectionInputRootPanel owner) {
        // Each constructor forwards its Swing arguments to the matching JPanel constructor and
        // keeps the owner for getOwner and changeLayout.
        super();
        owner_ = owner;
    }


    /**
     * Creates new form Injection
     */
    public AbstractInjectionPanel(boolean isDoubleBuffered,
                                  InjectionInputRootPanel owner) {
        super(isDoubleBuffered);
        owner_ = owner;
    }

    /**
     * Creates new form Injection
     */
    public AbstractInjectionPanel(LayoutManager layout,
                                  InjectionInputRootPanel owner) {
        super(layout);

        owner_ = owner;
    }


    /**
     * Creates new form Injection
     */
    public AbstractInjectionPanel(LayoutManager layout,
                                  boolean isDoubleBuffered,
                                  InjectionInputRootPanel owner) {
        super(layout, isDoubleBuffered);

        owner_ = owner;
    }


    /**
     * 輪切り中薬処法のセザキサブリストをセットする
     * @param subList 輪切り中薬処法のセザキサブリスト
     */
    public abstract void setCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList);


    /**
     * 中薬処法のサブリストを取得する
     * @return 中薬処法のサブリスト
     */
    public abstract List<CyuushayakuShohouCyuushashohouSub> getCyuushashohouSubList();


    /**
     * 選択中の輪切り中薬処法のセザキサブを取得する
     * @return 選択中の輪切り中薬処法のセザキサブ
     */
    public abstract CyuushayakuShohouCyuushashohouSub getSelectedCyuushashohouSub();


    /**
     * 薬剤を編集エリアにセットする
     * @param yakuzai 薬剤
     */
    public abstract void setYakuzai(SeihinBean yakuzai);


    /**
     * 中薬処法と中薬サブを保存する
     * @param process 処理中の処方
     * @throws java.lang.Exception
     */
    public abstract void save(CyuushayakuShohou process, boolean isPrintJuryoNull) throws Exception;

    
    /**
     * 中薬処法と中薬サブを保存する
     * @param process 処理中の処方
     * @throws java.lang.Exception
     */
    public abstract void saveNoIsChange(CyuushayakuShohou process) throws Exception;

    
    /**
     * 行の挿入
     */
    public abstract void insertLine();

    /**
     * 行の削除
     */
    public abstract void delLine();

    /**
     * 全行の薬を削除
     */
    public abstract void delAllMedicine();

    
    /**
     * 印刷
     */
    public abstract void print();


    /**
     * 変更があったか
     * @return true ... 変更あり
     */
    public abstract boolean isChange();

    
    /**
     * Rp番号順にソートする
     */
    public abstract void RpSort();

    
    /**
     * 医薬品検索画面を表示し、薬剤を編集エリアにセットする
     */
    public abstract void inputMedicine();


    /**
     * 中薬処方と中薬サブで共通のデータをセットする
     * @param subList 輪切り中薬中薬処方サブ
     */
    public abstract void setOnlyCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList);
    



    /**
     * 剤型変更ダイアログを表示する
     */
    public void changeLayout() {
        // The dialog is created modal on the enclosing frame and centred on this panel, so
        // setVisible below blocks until the user closes it.
        ChangeInjectionLayoutDlg dlg = new ChangeInjectionLayoutDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(this, dlg));

        // 剤型状態チェック
        Integer lay = getOwner().getSyohouLayout();
        // A null layout from the owner is treated as 0, so the dialog always starts with a
        // preselected value.
        if (lay == null)
            lay = 0;
        dlg.setSelectedLayout(lay);

        dlg.setVisible(true);
        
        // A negative selection leaves the owner's layout unchanged; only values of 0 or more are
        // passed to the owner.
        if (dlg.getSelectedLayout() >= 0)
            getOwner().changeLayout(dlg.getSelectedLayout());

        // フォーカスを処方No.へ
        if (getOwner() != null
        &&  getOwner().parent_ != null)
            getOwner().parent_.requestFocusToShohouNoFeild();
    }

    
    /**
     * 削除サブリストを取得する
     * @return 削除サブリスト
     */
    public abstract List<CyuushayakuShohouCyuushashohouSub> getDelList();

    
    /** オーナー */
    private InjectionInputRootPanel owner_ = null;

    /**
     * オーナー
     * @return オーナー
     */
    public InjectionInputRootPanel getOwner() {
        return owner_;
    }
    

    /**
     * 文字列を日付に変換する
     * @param str 文字列
     * @return 日付
     */
    public Date strToDate(String str) {
      // Parsing is delegated to HukuyakuDBUtil.parseDate, and the result is a java.sql.Date.
      return HukuyakuDBUtil.parseDate(str);
  }

    /**
     * 文字列を int型に変換 する
     * @param str 文字列
     * @return int型
     */
    public Integer strToInt(String str) {
        // Returns null rather than 0 when HukuyakuUtil.canToInt rejects the text, so callers can
        // tell unparseable input from zero.
        return HukuyakuUtil.canToInt(str) ? Integer.parseInt(str) : null;
    }

    /**
     * オブジェクトを文字列にする
     * @param obj オブジェクト
     * @return 文字列
     */
    public String objToString(Object obj) {
        // A null becomes the empty string. Any java.util.Date, including a java.sql.Date, is
        // formatted through HukuyakuDBUtil.dateToString, and anything else uses toString.
        if (obj == null)
            return "";
        
        if (obj instanceof java.util.Date)
            return HukuyakuDBUtil.dateToString((java.util.Date)obj);
        else
            return obj.toString();
    }

    /**
     * Integerをintにする
     * @param i Integer
     * @return int
     */
    public int integerToInt(Integer i) {
        // A null becomes 0, so integerToInt(null) is 0 and integerToInt(7) is 7.
        return (i == null) ? 0 : i.intValue();
    }

    /**
     * 文字列を float型に変換 する
     * @param str 文字列
     * @return float型
     */
    public float strToFloat(String str) {
        // Unlike strToInt, unparseable text gives 0f here, not null.
        return HukuyakuUtil.canToFloat(str) ? Float.parseFloat(str) : 0f;
    }


    /**
     * オブジェクトを int型に変換 する
     * @param obj オブジェクト
     * @return int型
     */
    public Integer objToInt(Object obj) {

        // A null object gives 0, but an unparseable string gives null, so callers must handle both
        // results.
        if (obj == null)
            return 0;
        
        if (obj instanceof Integer)
            return (Integer)obj;

        // A Float is truncated toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
        if (obj instanceof Float)
            return Float.valueOf(((Float)obj).floatValue()).intValue();

        // ここまできたら文字列
        return HukuyakuUtil.canToInt(obj.toString())
               ? Integer.parseInt(obj.toString())
               : null;
    }

    


    /**
     * リストをRp毎にソートする
     * @param subList リスト
     */
    public static void sortRp(List<CyuushayakuShohouCyuushashohouSub> subList) {
        // Sorts the caller's list in place by ascending Rp. Every row must have a non-null Rp,
        // because the comparator calls equals and compareTo on it.
        Collections.sort(
            subList,
            new Comparator<CyuushayakuShohouCyuushashohouSub>(){
                public int compare(CyuushayakuShohouCyuushashohouSub o1,
                                   CyuushayakuShohouCyuushashohouSub o2) {
                    Integer rp1 = o1.getRp();
                    Integer rp2 = o2.getRp();

                    // 同じRp内では主を先頭にする
                    if (rp1.equals(rp2)) {
                        Integer isMain1 = o1.getIsMain();
                        Integer isMain2 = o2.getIsMain();
                        // When the Rp numbers are equal, a row whose isMain is 1 goes ahead of the
                        // other row. For example, rows (Rp2 sub, Rp1, Rp2 main) sort to (Rp1, Rp2
                        // main, Rp2 sub).
                        if (isMain1 != null && isMain1.intValue() == 1)
                            return -1;
                        else if (isMain2 != null && isMain2.intValue() == 1)
                            return 1;
                    }
                    
                    
                    // Reached when the Rp numbers differ, or when they are equal and neither row
                    // is main; in that second case this returns 0 and the stable sort keeps the
                    // rows' order.
                    return rp1.compareTo(rp2);
                }
            }
        );
    }
    

    /**
     * 特定のRp番号のサブ(要素)を取得する
     * @param rp rp
     * @return 特定のRp番号のサブ(要素)
     */
    protected List<CyuushayakuShohouCyuushashohouSub> getSubRp(int rp) {
        // Collects the rows of subList_, in list order, whose Rp equals rp. Any rp below 1 means
        // no Rp and matches every row whose Rp is null, zero or negative.
        List<CyuushayakuShohouCyuushashohouSub> subRpList = new ArrayList();

        for (int i = 0 ; i < subList_.size() ; ++i) {
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(i);
            Integer temp = sub.getRp();
            // A null Rp is counted as 0, so the row joins the below-1 group.
            if (temp == null)
                temp = 0;

            // For example, rp 0 picks the rows with Rp null, 0 or -1, while rp 3 picks only the
            // rows with Rp 3.
            if (rp < 1
            &&  temp.intValue() < 1) {
                
                subRpList.add(sub);
            }
            else if (rp == temp) {
                subRpList.add(sub);
            }
        }

        return subRpList;
    }

    
    /**
     * Rpの主となる薬剤サブ(要素)リストを取得する
     * @return Rpの主となる薬剤サブ(要素)リスト
     */
    protected List<CyuushayakuShohouCyuushashohouSub> getRpMainSubList() {
        // Builds one representative row per Rp number by scanning subList_ in order. Rows whose Rp
        // is already represented are skipped through isContainRp. For example, [Rp1 sub A, Rp1
        // main B, Rp2 sub C, Rp2 sub D] yields [B, C]: A is passed over because B is main for Rp1,
        // B is added, C is added because Rp2 has no main, and D is skipped because Rp2 is already
        // taken.
        List<CyuushayakuShohouCyuushashohouSub> rpSubList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (int i = 0 ; i < subList_.size() ; ++i) {
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(i);

            // すでにRp番号が存在するか？
            if (isContainRp(rpSubList, sub.getRp()))
                continue;

            // 主はそのままセット
            Integer isMain = sub.getIsMain();
            // A main row is taken as soon as its Rp is not yet represented.
            if (isMain != null && isMain == 1)
                rpSubList.add(sub);
            else {
                // 属(主でない薬剤)の場合
                // =同じRp番号で主の薬剤がすでに存在するか？
                Integer tempRp = sub.getRp();
                // A non-main row is added only if no row anywhere in subList_ is main for the same
                // Rp. A row with a null Rp skips the whole inner scan and is therefore kept.
                boolean existMain = false;
                for (int j = 0 ; j < subList_.size() ; ++j) {
                    CyuushayakuShohouCyuushashohouSub tempSub = subList_.get(j);

                    // Rp番号がnullはRp番号なしとみなす
                    if (tempRp == null
                    ||  tempSub.getRp() == null)
                        continue;

                    // Rp番号が一致？
                    if (tempRp.intValue() == tempSub.getRp().intValue()) {
                        // 主がすでに存在しているか？
                        Integer tempIsMain = tempSub.getIsMain();
                        if (tempIsMain != null
                        &&  tempIsMain == 1) {
                            existMain = true;
                            break;
                        }
                    }
                }

                if (!existMain)
                    rpSubList.add(sub);
            }
        }

        return rpSubList;
    }

    /**
     * 特定の薬剤リストにRp番号が含まれているか
     * @param mainSubList 薬剤リスト
     * @param rp Rp番号
     * @return false ... Rp番号は含まれていない
     */
    private boolean isContainRp(List<CyuushayakuShohouCyuushashohouSub> mainSubList, Integer rp) {
        // A null rp is compared as 0. A list entry with a null Rp matches any rp below 1, while a
        // non-null Rp must equal rp exactly. For example, rp null matches entries with Rp null or
        // Rp 0, but rp -1 matches only Rp null or Rp -1.
        if (rp==null) rp=0;
        for (int i = 0 ; i < mainSubList.size() ; ++i) {
            CyuushayakuShohouCyuushashohouSub sub = mainSubList.get(i);
            if (sub.getRp() != null) {
                if (rp.intValue() == sub.getRp().intValue())
                    return true;
            }
            else if (rp < 1)
                return true;
        }

        return false;
    }


    /**
     * 選択中の行を取得する
     * @return 選択行
     */
    public abstract int getSelectedRow();

    
    /**
     * 現在、要素を設定しようとしている要素のリストを取得する
     * @return 要素リスト
     */
    public abstract List<CyuushayakuShohouCyuushashohouSub> getNowCSCSubList();
    
}
