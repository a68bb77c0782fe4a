/*
 * Holds what every medicine entry panel shares: abstract accessors that subclasses fill in,
 * drug-name completion, picture-load ordering and the interaction check. complementYakuzaiName
 * searches products by the typed name and lets the user pick when several match. It remembers the
 * pick so that the same name is not searched again. nextPictureSeq and runForLatestPicture work as
 * a pair: take a number when a load starts, then pass it with the label update so an older load
 * never overwrites a newer one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyDashedBorder;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

public abstract class AbstractMedicineLayoutPanel extends JPanel {

    protected Color colBorder = new Color(153, 153, 153);
    protected MyDashedBorder border = new MyDashedBorder(0, 1, 1, 1, colBorder);

    /** Creates new form PrescriptMedicineColumnsInputPanel */
    public AbstractMedicineLayoutPanel(PrescriptMedicineLayoutPanel parent) {
        // The parent decides complementYakuzaiName's adoption flag: with null, or with a parent
        // whose isJisanyaku is true, no flag is set.
        this.parentPanel_ = parent;
    }

    abstract public void setHukuyakuSub(HukuyakuSub sub) ;
    abstract public HukuyakuSub getHukuyakuSub();

    abstract public boolean isContainFocus();

    abstract public void setUsage(UsageBean bean);

    abstract public void focusAction(boolean flag);

    abstract public void setSeihin(SeihinBean clsSeihin);

    abstract public void setDaitai(SeihinBean clsSeihin);

    abstract public String getYakuzaiName();

    abstract public boolean isChange();

    /** Number of the latest picture load; only its pictures are put on the labels. */
    private int pictureSeq_ = 0;

    /**
     * Counts a picture load and returns its number, for runForLatestPicture.
     */
    protected int nextPictureSeq() {
        return ++pictureSeq_;
    }

    /**
     * Runs apply, which changes the picture labels, on the event thread, unless a picture load
     * later than the one numbered seq has started.
     */
    protected void runForLatestPicture(final int seq, final Runnable apply) {
        // The number is compared when the task runs on the event thread, not when it is queued. If
        // loads 1 and 2 both start before load 1's update runs, pictureSeq_ is already 2, so load
        // 1's update is dropped.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (seq == pictureSeq_) {
                    apply.run();
                }
            }
        });
    }

    public void clearUndoHistory() {

    }

    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();
    /**
     * Product chosen by the last completion; a name equal to its name skips a new search.
     */
    private SeihinBean seihin = null;
    /**
     * Name of the last product chosen by completion; a search that finds nothing leaves it
     * unchanged.
     */
    private String exInput = null;

    /**
     * 薬剤名から該当する薬剤を検索して取得するメソッド。
     * 
     * @param name
     * @return 該当薬剤が無い場合または、選択されなかった場合ヌル
     */
    SeihinBean complementYakuzaiName(String name, HukuyakuSub sub) {
        //既に薬剤名が補完されている場合は処理しない
        if (seihin != null) {
            if (seihin.getName().equals(name)) {
                return null;
            }
        }
        if (sub != null && sub.getYakuzaiName() != null) {
            if (sub.getYakuzaiName().equals(name)) {
                return null;
            }
        }
        if (exInput != null) {
            if (exInput.equals(name)) {
                return null;
            }
        }

        if (name.length() == 0) {//入力されていない
            return null;
        }

        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
        SeihinBean selectSeihin = null;
        if (list.size() == 0) {//該当薬剤無し
            JOptionPane.showMessageDialog(this, "該当薬剤がありません");
            seihin = null;
        } else if (list.size() == 1) {//１つの場合はそれにする。
            seihin = list.get(0);
            exInput = list.get(0).getName();
            selectSeihin = list.get(0);
        } else {//複数個該当した場合
            Frame parent = HukuyakuUtil.getParentFrame(this);
            // The list dialog is modal, so getResult is read only after the user closes it; a null
            // result leaves the earlier choice in place.
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);

            SeihinBean bean = dlg.getResult();
            if (bean != null) {
                seihin = bean;
                exInput = bean.getName();
                selectSeihin = bean;
            }
        }

        //薬価コードがあり持参薬でない場合は採用フラグを立てる
        if (selectSeihin != null && (selectSeihin.getYakkaCd() != null && selectSeihin.getYakkaCd().length() > 0) 
                && parentPanel_ != null && !parentPanel_.isJisanyaku()) {
            PrescriptMedicineInputPanel.changeSaiyouFlag(selectSeihin.getYakkaCd(), true);
        }
        return selectSeihin;
    }
    boolean isCallKinkiCheck = false;

    public boolean isCallKinkiCheck() {
        return this.isCallKinkiCheck;
    }

    void checkSougoKinki() {
        Container con = getParent();
        // The walk starts at the parent's parent, so this panel's direct parent is never tested.
        // It stops at the first PrescriptMedicineLayoutPanel found and runs its checkKinki, or
        // does nothing if there is none.
        while ((con = con.getParent()) != null) {
            if (con instanceof PrescriptMedicineLayoutPanel) {
                ((PrescriptMedicineLayoutPanel) con).checkKinki();
                break;
            }
        }
    }
    private PrescriptMedicineLayoutPanel parentPanel_ = null;
}
