/*
 * Abstract Swing panel for a single medicine entry in a general prescription layout. Subclasses
 * supply the accessors for HanyouShohouHanyouSub, usage and product data. complementYakuzaiName
 * resolves typed text to a SeihinBean through a search and, when needed, a selection dialog. It
 * keeps the last product in seihin and the last handled text in exInput so that repeated input
 * skips the search, and then it asks the enclosing PrescriptMedicineLayoutPanel to check
 * interactions. The picture helpers get image streams from DlgUtil. nextPictureSeq and
 * runForLatestPicture let subclasses discard picture updates that a newer showPicture call has
 * replaced.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.io.InputStream;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyDashedBorder;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

public abstract class AbstractGeneralMedicineLayoutPanel extends JPanel {
    
    protected Color colBorder = new Color(153,153,153);
    /**
     * The initializer uses colBorder, so colBorder must stay declared above it; otherwise it would
     * still be null when the border is built.
     */
    protected MyDashedBorder border = new MyDashedBorder(0,1,1,1,colBorder);
    
    private Map<Integer,SeihinBean> seihinMap = new HashMap<Integer,SeihinBean>();
    private Map<Integer,String> compYakuzaiMap = new HashMap<Integer,String>();
    
    /**
     * seihin holds the product chosen by the last successful lookup, and exInput holds the text
     * the last lookup ended on. complementYakuzaiName compares against both to skip lookups that
     * would repeat.
     */
    private SeihinBean seihin = null;
    private String exInput = null;
        
    /**
     * 既存薬剤情報をセットします
     * @param sub 反映させたい薬剤情報
     */
    public abstract void setHanyouShohouSub(HanyouShohouHanyouSub sub);
    
    /**
     * 用法情報以外全てをhanyoShoSubに反映する。
     */
    public abstract HanyouShohouHanyouSub getHanyouShohouSub();
    
    public abstract HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub hanyoSho);
    
    public abstract boolean isContainFocus();
    
    public abstract void setUsage(UsageBean usage);
    
    public abstract void setSeihin(SeihinBean seihin);
    
    public abstract String getYakuzaiName();

    public abstract boolean isChange(); 
    
    public abstract void showPicture();

    /** Number of the latest showPicture call; only its pictures are put on the labels. */
    private int pictureSeq_ = 0;

    /**
     * Counts a showPicture call and returns its number, for runForLatestPicture.
     */
    protected int nextPictureSeq() {
        // The counter is incremented before it is returned, so the first call returns 1 while the
        // field starts at 0.
        return ++pictureSeq_;
    }

    /**
     * Runs apply, which changes the picture labels, on the event thread, unless a showPicture call
     * later than the one numbered seq has started.
     */
    protected void runForLatestPicture(final int seq, final Runnable apply) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The check runs when the task executes on the event thread, not when it is
                // queued. For example, if calls numbered 1 and 2 are both queued, pictureSeq_ is
                // already 2 when task 1 runs, so only task 2's apply runs.
                if (seq == pictureSeq_) {
                    apply.run();
                }
            }
        });
    }
    
    public abstract void clearUndoHistory();
    
    @SuppressWarnings("unchecked")
    SeihinBean complementYakuzaiName(String name, HanyouShohouHanyouSub sub) {
        // The method returns null with no search when the text equals the current product's name,
        // the entry's existing drug name, or the last handled input. A null result means no new
        // product was chosen.
        if ( seihin != null && seihin.getName().equals(name) ) {
            //名前は同じなのだから調べる必要なし。
            return null;
        } else if ( sub != null && sub.getYakuzaiName() != null &&  
                sub.getYakuzaiName().equals(name) ) {
            //名前は同じなのだから調べる必要なし。
            return null;
        } else if ( exInput != null && exInput.equals(name) ) {
            //名前は同じなのだから調べる必要なし。
            return null;            
        }
        // Empty text returns null and leaves seihin and exInput unchanged.
        if ( name.length() == 0 ) {
            return null;
        }
        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
        SeihinBean selectSeihin = null;
        // When nothing matches, the product is cleared and the typed text is stored. Entering the
        // same text again then returns early, without a second search or message.
        if ( list.size() == 0 ) {
            JOptionPane.showMessageDialog(this,"該当薬剤がありません");
            seihin = null;
            exInput = name;
        } else if ( list.size() == 1 ) {
            seihin = list.get(0);
            exInput = list.get(0).getName();
            selectSeihin = list.get(0);
        } else {
            // Several matches open a modal dialog (the true argument), centered on the parent
            // frame. getResult is read only after the user closes it. If the user cancels, the
            // result is null: seihin stays as it was and only the typed text is stored.
            Frame parent = HukuyakuUtil.getParentFrame(this);
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true,list);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);
            SeihinBean bean = dlg.getResult();
            if ( bean != null ) {
                seihin = bean;
                exInput = bean.getName();
                selectSeihin = bean;
            } else {
                exInput = name;                
            }
        }
        
        // The adopted flag is set only for a chosen product that has a non-empty yakka code.
        if ( selectSeihin != null && selectSeihin.getYakkaCd() != null && selectSeihin.getYakkaCd().length() > 0 ) {
            PrescriptMedicineInputPanel.changeSaiyouFlag(selectSeihin.getYakkaCd(),true);
        }        
        // This runs on every path that reaches here, including no match or a cancelled dialog.
        checkSougoKinki();         
        return selectSeihin;
                
    }
    
    void checkSougoKinki() {
            // The first loop test already moves one level up, so the search begins at the
            // grandparent. It stops at the nearest PrescriptMedicineLayoutPanel and does nothing
            // if none is found.
            Container con = getParent();
            while ( (con = con.getParent() ) != null  ) {
                if ( con instanceof PrescriptMedicineLayoutPanel ) {
                    ((PrescriptMedicineLayoutPanel)con).checkKinki();                    
                    break;
                }
            }
        
    }
    
        //写真表示用
    InputStream getPicture1(HanyouShohou han,HanyouShohouHanyouSub sub) {
        // Copies age, sex and the gan flag from han, the department code from han, and the yakka
        // code and picture number from sub into new temporary objects. It returns only the first
        // stream of the array that DlgUtil builds.
        InputStream is = null;
        Patient pat = new Patient();

        Hukuyaku huku = new Hukuyaku();

        HukuyakuSub hukuSub = new HukuyakuSub();
        pat.setAge(han.getAge());
        pat.setSex(han.getIsSex());
        pat.setGan(han.getIsGan());

        huku.setSinryoukaCd(han.getShinryoukaCd());

        hukuSub.setYakkaCd(sub.getYakkaCd());
        hukuSub.setPictno(sub.getPictNo());
        is = DlgUtil.getPictureInputStream(pat, huku, hukuSub)[0];
                
        return is;
    }
    
    /**
     * Unlike getPicture1, this returns the whole array that DlgUtil produces for the yakka code
     * and picture number.
     */
    InputStream[] getPicture2(String yakkaCd, Integer pictNo) {
        return DlgUtil.getPictureInputStream(yakkaCd, pictNo);
    }
    
    
    
}
