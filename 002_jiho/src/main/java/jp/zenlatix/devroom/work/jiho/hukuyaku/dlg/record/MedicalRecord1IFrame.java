/*
 * Shows and saves one patient's medication record in one of two modes, fixed when the frame is
 * built. When isPharmacy_ is true, a Yakurekibo1 header and its Yakurekibo1ShohouSub rows are
 * loaded into doc1 and doc2. Otherwise a Yakurekibo2 header and its Yakurekibo2ShohouSub rows are
 * loaded into pharmacy1 to pharmacy3. Only one of these panels sits in jPanel1 at a time, and the
 * forward and rewind buttons swap them, with nowPage tracking the page in the second mode. Saving
 * writes the header, copies its weight into the other record kind, creates or edits each row and
 * destroys the rows the list panel reports as deleted. A static own_ holds the one shared frame
 * and is cleared on back or on a successful save.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1ShohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2ShohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.injection.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.PatientListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptHistoryList2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintYakureki1Layout;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintYakureki2Layout;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * The doSave and isChanged methods at the end of the class override members inherited through
 * UseMenuIFrameAdapter.
 */
public class MedicalRecord1IFrame extends UseMenuIFrameAdapter {
    /**
     * Patient whose patient code keys every load and save. It is dereferenced without a null
     * check, so it must be set.
     */
    private Patient pat_ = null;
    /**
     * Set once in the constructor. True selects the Yakurekibo1 doc panels and false selects the
     * Yakurekibo2 pharmacy panels; every handler branches on it.
     */
    private boolean isPharmacy_ = false;
    /**
     * Pharmacy page on screen, from 1 to 3, changed only by forward and rewind in the false mode.
     * The doc mode leaves it at 1 and uses the button states instead.
     */
    private int nowPage = 1;
    /**
     * Shared instance handed out by getInstance. It is reset to null on back and on a successful
     * save, so the next getInstance builds a new frame and reloads the data.
     */
    private static MedicalRecord1IFrame own_ = null;

    /**
     * Rows passed to doc2. It stays empty when no header exists or the load fails.
     */
    private List<Yakurekibo1ShohouSub> subList_ = new ArrayList<>();
    /**
     * Lines removed through deleteRowBut in doc mode are appended here. Saving reads
     * doc2.getDelLineList instead.
     */
    private List<MedicineLinePanelForDoc> delList_ = new ArrayList<>();
    /**
     * Null when no Yakurekibo1 exists for the patient; init uses that to pick the register or the
     * update title.
     */
    private Yakurekibo1 yakurekibo1_ = null;

    /**
     * Built only when isPharmacy_ is true and null otherwise, so any code using them must sit
     * behind that check.
     */
    MedicineRecordForDoc1Panel doc1 = null;
    MedicineRecordForDoc2Panel doc2 = null;

    /**
     * Built only when isPharmacy_ is false. Page 1 of 3 is pharmacy1.
     */
    MedicineRecordPharmacy1Panel pharmacy1 = null;
    MedicineRecordPharmacy2Panel pharmacy2 = null;
    MedicineRecordPharmacy3Panel pharmacy3 = null;

    /**
     * Loaded Yakurekibo2, or null when none exists or the load failed; init reads it for the
     * title.
     */
    private Yakurekibo2 yakurekibo2_ = null;
    private List<Yakurekibo2ShohouSub> subList2_ = new ArrayList<>();
    /**
     * Lines removed through deleteRowBut in pharmacy mode are appended here. Saving reads
     * pharmacy3.getDelLineList instead.
     */
    private List<MedicineLinePanelPharmacy> delList2_ = new ArrayList<>();

    /**
     * 処方薬入力の場合true、注射薬入力の場合false
     */
    private boolean SearchFlagIsShoho = true;

    //保存処理で例外が発生したかどうか
    private boolean saveFailed_ = false;



    /**
     * Builds the frame only when none exists. When one already exists, isPharamcy and pat are
     * ignored, and only the flag and the input-button label are updated. Each call scrolls the
     * view back to the top.
     */
    public static MedicalRecord1IFrame getInstance(boolean isPharamcy,Patient pat,boolean flag){
        if(own_ == null){
            own_ = new MedicalRecord1IFrame(isPharamcy,pat,flag);
        }else{
            own_.SearchFlagIsShoho = flag;
            // The label is taken again from the resource map key yakuInputBut.text because init
            // only ever sets the injection label. Without this, a flag that flips back to true
            // would keep the old label.
            own_.yakuInputBut.setText(flag ? ((HukuyakuApp)Application.getInstance(HukuyakuApp.class)).getContext().getResourceMap(MedicalRecord1IFrame.class).getString("yakuInputBut.text") : "注射薬入力");
        }
        // Runs on both paths, so a reused frame also reopens at the top.
        initScrollBar();
        return own_;
    }

    /**
     * vBar is a field initializer of the anonymous Runnable, so it is read on the calling thread
     * when the Runnable is built, and own_ must be non-null then. Only setValue(0) is queued to
     * run later on the event dispatch thread.
     */
    private static void initScrollBar(){
        SwingUtilities.invokeLater(new Runnable(){
            JScrollBar vBar = own_.jScrollPane1.getVerticalScrollBar();
            public void run(){
                vBar.setValue(0);
            }
        });
    }

    /** Creates new form MedicalRecord1IFrame */
    public MedicalRecord1IFrame(boolean isPharmacy,Patient pat,boolean flag) {
        // Must run first: the branches below add panels to jPanel1, and init sets the buttons that
        // this call creates.
        initComponents();
        SearchFlagIsShoho = flag;
        pat_ = pat;
        isPharmacy_ = isPharmacy;
        if(isPharmacy_){
            //データ取得
            try{
                // If the query throws SQLException, the user sees the message and the panels are
                // still built with a null header and an empty row list.
                yakurekibo1_ = Yakurekibo1JpaController.selectYakurekibo1ByPatientCd(pat_.getPatientCd());
                if(yakurekibo1_ != null && yakurekibo1_.getPatientCd() != null){
                    // Rows are fetched only when a header exists with a patient code, and that
                    // header's patient code is used as the key.
                    subList_ = Yakurekibo1ShohouSubJpaController.selectByYakurekiId(yakurekibo1_.getPatientCd());
                }
            }catch(SQLException se){
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,se);
                JOptionPane.showMessageDialog(this, "DBの読み込みに失敗しました\n" + se.getMessage());
            }

            //画面にセット
            doc1 = new MedicineRecordForDoc1Panel(pat_,yakurekibo1_);
            doc2 = new MedicineRecordForDoc2Panel(subList_,pat_.getPatientCd());
            jPanel1.add(doc1);
        }else{
            //データ取得
            try{
                // This branch catches any Exception, not just SQLException. As in the doc branch,
                // the panels are still built from whatever was loaded.
                Yakurekibo2JpaController jpa = new Yakurekibo2JpaController();
                yakurekibo2_ = jpa.selectYakurekibo2ByPatientCd(pat_.getPatientCd());
                if(yakurekibo2_ != null && yakurekibo2_.getPatientCd() != null){
                    // Rows are queried only when the Yakurekibo2 header exists with a patient
                    // code.
                    subList2_ = Yakurekibo2ShohouSubJpaController.selectYakurekibo2ShohouSubByPatientCd(yakurekibo2_.getPatientCd());
                }
            }catch(Exception e){
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,e);
                JOptionPane.showMessageDialog(this, "DBの読み込みに失敗しました\n" + e.getMessage());
            }
            //画面にセット
            pharmacy1 = new MedicineRecordPharmacy1Panel(pat_,yakurekibo2_);
            pharmacy2 = new MedicineRecordPharmacy2Panel(pat_,yakurekibo2_);
            pharmacy3 = new MedicineRecordPharmacy3Panel(subList2_,pat_.getPatientCd());
            jPanel1.add(pharmacy1);

        }

        // Called after loading because the title depends on whether a header was found.
        init();

        // One arrow click scrolls 15 pixels in each direction.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(15);
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(15);

    }

    /**
     * タイトルとボタン状態の初期化を行う
     */
    private void init(){
        //タイトルの取得
        if(isPharmacy_){
            // A non-null header gives the update title even when its patient code is null.
            if(yakurekibo1_ == null) setTitle("薬歴簿1登録");
            else setTitle("薬歴簿1更新");
        }else{
            if(yakurekibo2_ == null) setTitle("薬歴簿2登録");
            else setTitle("薬歴簿2更新");
        }
        //薬入力ボタン
        if(!SearchFlagIsShoho) yakuInputBut.setText("注射薬入力");
        //ボタンEnabledの設定
        rewindBut.setEnabled(false);
        forwardBut.setEnabled(true);
        createRowBut.setEnabled(false);
        deleteRowBut.setEnabled(false);

    }
    /**
     * -----------------------------------------------------------------
     * データ保存
     * -----------------------------------------------------------------
     */

    /**
     * doc1データ保存
     */
    private void saveDoc1(){
        // Saves the doc1 header. A missing or zero patient code means it has not been stored yet,
        // so it is created; otherwise it is edited. Any exception sets saveFailed_ and skips the
        // rest of the block.
        Yakurekibo1JpaController jpa1 = new Yakurekibo1JpaController();
        Yakurekibo1 bean = doc1.getYakuBean();
        try{
            // On the create path, the weight is also written into Yakurekibo2, and a template
            // Yakurekibo2 is created when none exists. The edit path only updates an existing
            // Yakurekibo2 and never creates one.
            if(bean.getPatientCd() == null || bean.getPatientCd() == 0){
                //次の表のために患者コードをセット
                bean.setPatientCd(pat_.getPatientCd());
                //新規登録
                jpa1.create(bean);
                // 薬歴簿2に体重を書き込む
                Yakurekibo2JpaController jpa2 = new Yakurekibo2JpaController();
                Yakurekibo2 yaku2 = jpa2.selectYakurekibo2ByPatientCd(pat_.getPatientCd());
                if(yaku2 == null){
                    //薬歴簿2は存在しないので、新規で構築
                    Yakurekibo2 tempYaku2 = this.createTemplateYakurekibo2();
                    tempYaku2.setWeight(bean.getWeight());
                    tempYaku2.setPatientCd(pat_.getPatientCd());

                    jpa2.create(tempYaku2);
                }else{
                    //薬歴簿2を更新する
                    yaku2.setWeight(bean.getWeight());
                    // Only the weight of the existing Yakurekibo2 is changed before the edit.
                    jpa2.edit(yaku2);
                }
            }else{
                //更新
                jpa1.edit(bean);

                //薬歴簿2に体重を書き込む
                Yakurekibo2JpaController jpa2 = new Yakurekibo2JpaController();
                Yakurekibo2 yaku2 = jpa2.selectYakurekibo2ByPatientCd(pat_.getPatientCd());
                // With no Yakurekibo2 for the patient, the weight is not copied on this path.
                if(yaku2 != null){
                    //更新
                    yaku2.setWeight(bean.getWeight());
                    jpa2.edit(yaku2);
                }
            }
        }catch(Exception e){
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,e);
            saveFailed_ = true;
        }
    }

    /**
     * Saves each doc2 row, creating a row whose autoId is 0 and editing the rest, then destroys
     * each row in doc2's deleted list.
     */
    private void saveDoc2(){
        Yakurekibo1ShohouSubJpaController jpa = new Yakurekibo1ShohouSubJpaController();
        List<MedicineLinePanelForDoc> iList = doc2.getLineList();
        for(int i = 0; i < iList.size(); i++){
            MedicineLinePanelForDoc line = iList.get(i);
            Yakurekibo1ShohouSub bean = line.getSubBean();
            //患者コードセット
            bean.getYakurekibo1ShohouSubPK().setPatientCd(pat_.getPatientCd());

            try{
                // An autoId of 0 marks a row not yet stored. The new id is the current maximum of
                // the auto_ID column plus one: a maximum of 41 gives 42. The maximum is read again
                // for each new row, after the previous create.
                if(bean.getYakurekibo1ShohouSubPK().getAutoId() == 0){
                    //auto_idの設定
                    int max = HukuyakuDBUtil.getMaxId("yakurekibo1_shohou_sub","auto_ID");
                    bean.getYakurekibo1ShohouSubPK().setAutoId(max + 1);
                    //新規登録
                    jpa.create(bean);
                }else{
                    //更新
                    jpa.edit(bean);
                }

            }catch(Exception e){
                // A failure on one row is logged and flagged, and the loop goes on with the next
                // row.
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,e);
                saveFailed_ = true;
            }
        }
        //消されたデータを削除
        List<MedicineLinePanelForDoc> jList = doc2.getDelLineList();
        for(int j = 0; j < jList.size(); j++){
            MedicineLinePanelForDoc line = jList.get(j);
            Yakurekibo1ShohouSub bean = line.getSubBean();
            try{
                // Only NonexistentEntityException is caught: a row that is already gone is logged
                // and skipped without setting saveFailed_.
                jpa.destroy(bean.getYakurekibo1ShohouSubPK());
            }catch(NonexistentEntityException se){
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,se);
            }
        }

    }

    /**
     * pharmacy1and2データ保存
     */
    private void savePharmacy1and2(){
        // Saves the pharmacy header. Same create-or-edit and weight-copy scheme as saveDoc1, with
        // the roles of Yakurekibo1 and Yakurekibo2 swapped.
        Yakurekibo2JpaController jpa2 = new Yakurekibo2JpaController();
        Yakurekibo2 bean = pharmacy1.getYakureki2Bean();
        //残りの薬歴データを設定する
        bean = pharmacy2.settingYakurekiPharmacyData(bean);
        
        try{
            // A null or zero patient code means it is new: create it, then copy the weight into
            // Yakurekibo1, building a template if none exists.
            if(bean.getPatientCd() == null || bean.getPatientCd() == 0){
                //次の表のために患者コードをセット
                bean.setPatientCd(pat_.getPatientCd());
                //新規登録
                jpa2.create(bean);
                // 薬歴簿1に体重を書き込む
                Yakurekibo1JpaController jpa1 = new Yakurekibo1JpaController();
                Yakurekibo1 yaku1 = Yakurekibo1JpaController.selectYakurekibo1ByPatientCd(pat_.getPatientCd());
                if(yaku1 == null){
                    //薬歴簿1は存在しないので、新規で構築
                    Yakurekibo1 tempYaku1 = this.createTemplateYakurekibo1();
                    tempYaku1.setWeight(bean.getWeight());
                    tempYaku1.setPatientCd(pat_.getPatientCd());
                    //新規登録
                    jpa1.create(tempYaku1);
                }else{
                    //薬歴簿1を更新する
                    yaku1.setWeight(bean.getWeight());
                    jpa1.edit(yaku1);
                }
            }else{
                //更新
                jpa2.edit(bean);
                //薬歴簿1に体重を書き込む
                Yakurekibo1JpaController jpa1 = new Yakurekibo1JpaController();
                Yakurekibo1 yaku1 = Yakurekibo1JpaController.selectYakurekibo1ByPatientCd(pat_.getPatientCd());
                // On the edit path, a missing Yakurekibo1 is left alone and not created.
                if(yaku1 != null){
                    //更新
                    yaku1.setWeight(bean.getWeight());
                    jpa1.edit(yaku1);
                }
            }

        }catch(Exception e){
            // Any exception in the block sets saveFailed_; the following call still runs.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,e);
            saveFailed_ = true;
        }

        //注射処方画面に薬歴簿2の内容を反映する
        setYakureki2DataToInjIFrame(bean);
    }

    /**
     * pharmacy3データ保存
     */
    private void savePharmacy3(){
        // Saves the pharmacy3 rows and destroys its deleted rows, using the same autoId 0 rule as
        // saveDoc2 on the yakurekibo2_shohou_sub table.
        Yakurekibo2ShohouSubJpaController jpa = new Yakurekibo2ShohouSubJpaController();
        List<MedicineLinePanelPharmacy> iList = pharmacy3.getLineList();
        for(int i = 0; i < iList.size(); i++){
            MedicineLinePanelPharmacy line = iList.get(i);
            Yakurekibo2ShohouSub bean = line.getSubBean();

            //患者コードセット
            bean.getYakurekibo2ShohouSubPK().setPatientCd(pat_.getPatientCd());

            try{
                if(bean.getYakurekibo2ShohouSubPK().getAutoId() == 0){
                    //auto_idの設定
                    int max = HukuyakuDBUtil.getMaxId("yakurekibo2_shohou_sub","auto_ID");
                    // For example, a maximum of 7 in auto_ID gives the new row the id 8. The
                    // maximum is read again for each new row.
                    bean.getYakurekibo2ShohouSubPK().setAutoId(max + 1);
                    //新規登録
                    jpa.create(bean);
                }else{
                    //更新
                    jpa.edit(bean);
                }

            }catch(Exception e){
                // The failure is flagged, and the loop continues with the remaining rows.
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,e);
                saveFailed_ = true;
            }
        }
        //消されたデータを削除
        List<MedicineLinePanelPharmacy> jList = pharmacy3.getDelLineList();
        for(int j = 0; j < jList.size(); j++){
            MedicineLinePanelPharmacy line = jList.get(j);
            Yakurekibo2ShohouSub bean = line.getSubBean();
            try{
                // A row already missing is logged only; it does not mark the save as failed.
                jpa.destroy(bean.getYakurekibo2ShohouSubPK());
            }catch(NonexistentEntityException se){
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,se);
            }
        }
    }

    /**
     * 薬歴簿2が保存された時、この処理を呼び出し
     * 注射処方画面に薬歴簿2データを反映させる
     * @param bean
     * 変更された薬歴簿2データ
     */
    private void setYakureki2DataToInjIFrame(Yakurekibo2 bean){
        // The injection frame is updated only when one is on the desktop and visible; otherwise
        // nothing happens.
        InjectionSeparatedIFrame iFrame = this.getInjectionSeparatedIFrame();
        if (iFrame != null) {
            if (iFrame.isVisible()) {
                //注射処方画面に反映
                iFrame.setByousitsu(HukuyakuUtil.objToString(bean.getByousitsu()));
                iFrame.setDocName(HukuyakuUtil.objToString(bean.getShuzii()));
            }
        }
    }

    /**
     * 注射画面の取得
     * @return
     */
    private InjectionSeparatedIFrame getInjectionSeparatedIFrame() {
        // 薬歴簿1を開いた親（デスクトップ）
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        // Scans the frames of the desktop that holds this frame and returns the first
        // InjectionSeparatedIFrame, or null when there is none.
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof InjectionSeparatedIFrame) {
                return (InjectionSeparatedIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * Returns a new Yakurekibo1 with fixed form text in the syurui, syubetsu, kubun, yesOrNo and
     * notes fields. The caller must set the weight and the patient code.
     */
    private Yakurekibo1 createTemplateYakurekibo1(){
        Yakurekibo1 bean = new Yakurekibo1();
                bean.setSyurui("\uff11.\u793e\u30fb\u56fd\u3000\uff13.\u8001\u4eba\uff12.\u516c\u8cbb\u3000\u3000\uff14.\u9000\u8077");
                bean.setSyubetsu("\uff11.\u5358\u72ec\uff12.\uff12\u4f75\uff13.\uff13\u4f75");
                bean.setKubun("\uff12.\u672c\u5916\uff16.\u5bb6\u5916");
                bean.setYesOrNo1("\uff11.\u4ed6\u75c5\u9662\u7b49\u3078\u306e\u53d7\u8a3a\u3000\u3000\u3000\u6709\u30fb\u7121\n\n\uff12.\uff2f\uff34\uff23\u7b49\u306e\u670d\u7528\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\n\uff13.\u526f\u4f5c\u7528\u7b49\u7d4c\u9a13\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\n\uff14.\u751f\u6d3b\u30ea\u30ba\u30e0\u3000\u3000\u3000\u3000\u3000\u3000\u6b63\u30fb\u5426\n\n\uff15.\u98df\u54c1\u3067\u306e\u30a2\u30ec\u30eb\u30ae\u30fc\u3000\u3000\u6709\u30fb\u7121\n\n\uff16.\u305d\u306e\u4ed6\u306e\u7279\u8a18\u4e8b\u9805\u3000\u3000\u3000\u6709\u30fb\u7121");
                bean.setYesOrNo2("\uff17.\u751f\u6d3b\u7fd2\u6163\u30fb\u74b0\u5883\n\u3000\uff41.\u98f2\u9152\u3092\u3059\u308b\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\u3000\uff42.\u55ab\u7159\u3092\u3059\u308b\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\u3000\uff43.\u8eca\u3084\u30d0\u30a4\u30af\u306e\u904b\u8ee2\u3092\u3059\u308b\u3002\u3000\u6709\u30fb\u7121\n\u3000\uff44.\u9ad8\u6240\u4f5c\u696d\u3084\u5371\u967a\u306a\u6a5f\u68b0\u306e\n\u3000\u3000 \u4f5c\u696d\u3092\u884c\u3046\u3053\u3068\u304c\u3042\u308b\u3002\u3000\u3000\u6709\u30fb\u7121\n\u3000\uff45.\u5c4b\u5916\u3067\u4f5c\u696d\u3092\u884c\u3046\u3053\u3068\u304c\n\u3000\u3000 \u591a\u3044\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\n\uff18.\u598a\u5a20\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\n\uff19.\u6388\u4e73\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121");
                bean.setNotes("\u2606\u2606\uff11.\uff5e\uff19.\u307e\u3067\u306e\u7279\u8a18\u4e8b\u9805\u2606\u2606\n");
        return bean;
    }

    /**
     * Returns a new Yakurekibo2 with fixed form text in its header and several text fields. Weight
     * and patient code are left for the caller.
     */
    private Yakurekibo2 createTemplateYakurekibo2() {
        Yakurekibo2 bean = new Yakurekibo2();
              //データの設置
        bean.setHeader("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000Dr \u30b5\u30a4\u30f3\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u62c5\u5f53\u85ac\u5264\u5e2b");
        bean.setAllergyreki("\u5e74\u6708\u65e5\u3000\u3000\u3000\u3000\u539f\u56e0\u85ac\u5264\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u75c7\u72b6\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u5bfe\u7b56");
        bean.setHukusayoureki("\u5e74\u6708\u65e5\u3000\u3000\u3000\u3000\u539f\u56e0\u85ac\u5264\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u75c7\u72b6\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u5bfe\u7b56");
        bean.setNyuuinziHukuyouyaku("\u6709\uff08\u5f53\u9662\u30fb\u4ed6\u9662\uff09\u30fb\u7121");
        bean.setHukuyouyakuList("\u85ac\u54c1\u540d\u3000\u3000\u3000\u3000\u3000\u7528\u91cf\u30fb\u7528\u6cd5\u3000\u3000\u3000\u5909\u66f4(\u540c\u6210\u5206\u30fb\u540c\u52b9\u85ac)\n");
        bean.setHaisetsu("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u5bfe\u51e6\u6cd5\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u85ac\u5264\n\u4fbf\u3000\u3000\u56de\uff0f\u65e5\n\u5c3f\u3000\u3000\u56de\u3000\u3000ml\uff0f\u65e5(\u591c\u9593\uff1a\u3000\u3000\u56de\uff0f\u65e5)");
        bean.setSuimin("\u3000\u3000\u3000\u3000\u3000\u3000\uff08\u826f\u30fb\u6d45\u3044\u30fb\u4e0d\u7720\uff1a\u7761\u7720\u6642\u9593\u3000\u3000\u6642\u9593\uff09\n\u4e0d\u7720\u578b\uff1a\u3000\u3000\uff08\u5c31\u7720\u56f0\u96e3\u578b\u30fb\u65e9\u671f\u899a\u9192\u578b\u30fb\u305d\u306e\u4ed6\u3000\u3000\u3000\u3000\u3000\uff09\n\u85ac\u5264\uff1a");
        bean.setKisaiYmd("\u8a18\u8f09\u5e74\u6708\u65e5\u3000\u3000\u3000\u3000\u3000\u5e74\u3000\u3000\u6708\u3000\u3000\u65e5");
        bean.setKisaiYakuzaishi("\u8a18\u8f09\u85ac\u5264\u5e2b");
        return bean;
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the layout: a scroll pane on the left whose viewport is jPanel1, and a column of
        // buttons on the right.
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        yakuCalBut = new JButton();
        yakuInputBut = new JButton();
        jPanel3 = new JPanel();
        rewindBut = new JButton();
        forwardBut = new JButton();
        printAllBut = new JButton();
        printPageBut = new JButton();
        outputBut = new JButton();
        createRowBut = new JButton();
        deleteRowBut = new JButton();
        backBut = new JButton();
        saveBut = new JButton();

        setResizable(true);
        setName("Form"); // NOI18N
        // Preferred frame size is 770 by 600 pixels before pack.
        setPreferredSize(new Dimension(770, 600));
        getContentPane().setLayout(new GridBagLayout());

        jScrollPane1.setMinimumSize(new Dimension(560, 550));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(600, 550));

        jPanel1.setName("jPanel1"); // NOI18N
        // One row with any number of columns, so the single page panel added fills the viewport.
        // Forward and rewind rely on removing the old page before adding the next.
        jPanel1.setLayout(new GridLayout(1, 0));
        jScrollPane1.setViewportView(jPanel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(jScrollPane1, gridBagConstraints);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new Dimension(75, 480));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(80, 480));
        // Ten rows with a 3-pixel gap; the ten children added below (nine buttons and jPanel3)
        // fill one row each, in the order they are added.
        jPanel2.setLayout(new GridLayout(10, 1, 0, 3));

        // The button texts, the action command and the font come from the application resource map
        // for this class.
        ResourceMap resourceMap = ((HukuyakuApp)Application.getInstance(HukuyakuApp.class)).getContext().getResourceMap(MedicalRecord1IFrame.class);
        yakuCalBut.setText(resourceMap.getString("yakuCalBut.text")); // NOI18N
        yakuCalBut.setActionCommand(resourceMap.getString("yakuCalBut.actionCommand")); // NOI18N
        yakuCalBut.setMinimumSize(new Dimension(0, 35));
        yakuCalBut.setName("yakuCalBut"); // NOI18N
        yakuCalBut.setPreferredSize(new Dimension(65, 35));
        yakuCalBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yakuCalButActionPerformed(evt);
            }
        });
        jPanel2.add(yakuCalBut);

        yakuInputBut.setFont(resourceMap.getFont("yakuInputBut.font")); // NOI18N
        yakuInputBut.setText(resourceMap.getString("yakuInputBut.text")); // NOI18N
        yakuInputBut.setMargin(new Insets(2, 0, 2, 0));
        yakuInputBut.setMinimumSize(new Dimension(0, 0));
        yakuInputBut.setName("yakuInputBut"); // NOI18N
        yakuInputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yakuInputButActionPerformed(evt);
            }
        });
        jPanel2.add(yakuInputBut);

        jPanel3.setMinimumSize(new Dimension(75, 21));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(80, 50));
        // rewindBut and forwardBut share one row of the button column side by side.
        jPanel3.setLayout(new GridLayout(1, 2));

        rewindBut.setText(resourceMap.getString("rewindBut.text")); // NOI18N
        rewindBut.setMargin(new Insets(2, 0, 2, 0));
        rewindBut.setMaximumSize(new Dimension(60, 21));
        rewindBut.setMinimumSize(new Dimension(0, 21));
        rewindBut.setName("rewindBut"); // NOI18N
        rewindBut.setPreferredSize(new Dimension(60, 21));
        rewindBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rewindButActionPerformed(evt);
            }
        });
        jPanel3.add(rewindBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setMargin(new Insets(2, 0, 2, 0));
        forwardBut.setMinimumSize(new Dimension(0, 21));
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel3.add(forwardBut);

        jPanel2.add(jPanel3);

        printAllBut.setText(resourceMap.getString("printAllBut.text")); // NOI18N
        printAllBut.setMinimumSize(new Dimension(0, 0));
        printAllBut.setName("printAllBut"); // NOI18N
        printAllBut.setPreferredSize(new Dimension(52, 21));
        printAllBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printAllButActionPerformed(evt);
            }
        });
        jPanel2.add(printAllBut);

        printPageBut.setText(resourceMap.getString("printPageBut.text")); // NOI18N
        printPageBut.setMinimumSize(new Dimension(0, 0));
        printPageBut.setName("printPageBut"); // NOI18N
        printPageBut.setPreferredSize(new Dimension(52, 21));
        printPageBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printPageButActionPerformed(evt);
            }
        });
        jPanel2.add(printPageBut);

        outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
        outputBut.setMinimumSize(new Dimension(0, 0));
        outputBut.setName("outputBut"); // NOI18N
        outputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });
        jPanel2.add(outputBut);

        createRowBut.setText(resourceMap.getString("createRowBut.text")); // NOI18N
        createRowBut.setMinimumSize(new Dimension(0, 0));
        createRowBut.setName("createRowBut"); // NOI18N
        createRowBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createRowButActionPerformed(evt);
            }
        });
        jPanel2.add(createRowBut);

        deleteRowBut.setText(resourceMap.getString("deleteRowBut.text")); // NOI18N
        // Not focusable, so clicking it leaves keyboard focus where it was.
        deleteRowBut.setFocusable(false);
        deleteRowBut.setMinimumSize(new Dimension(0, 0));
        deleteRowBut.setName("deleteRowBut"); // NOI18N
        deleteRowBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteRowButActionPerformed(evt);
            }
        });
        jPanel2.add(deleteRowBut);

        backBut.setText(resourceMap.getString("backBut.text")); // NOI18N
        backBut.setMinimumSize(new Dimension(0, 0));
        backBut.setName("backBut"); // NOI18N
        backBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        jPanel2.add(backBut);

        saveBut.setText(resourceMap.getString("saveBut.text")); // NOI18N
        saveBut.setMinimumSize(new Dimension(0, 0));
        saveBut.setName("saveBut"); // NOI18N
        saveBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        jPanel2.add(saveBut);

        gridBagConstraints = new GridBagConstraints();
        // The button column spans six grid cells, with 10 pixels of internal padding and the
        // insets below.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(9, 27, 9, 4);
        getContentPane().add(jPanel2, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without saving; clearing own_ makes the next getInstance load the data again.
     */
    private void backButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        own_ = null;
        setVisible(false);
    }//GEN-LAST:event_backButActionPerformed

    /**
     * Saves in the current mode and then closes. A failed create or edit is logged and shown, and
     * the frame stays open.
     */
    private void saveButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed
        // Reset so a failure from an earlier press does not block this one.
        saveFailed_ = false;
        //データ保存
        if(isPharmacy_){
            //doc
            this.saveDoc1();
            this.saveDoc2();
        }else{
            //pharmacy
            this.savePharmacy1and2();
            this.savePharmacy3();
        }
        // On failure the warning is shown and the frame stays open with its data, so the user can
        // retry.
        if (saveFailed_) {
            JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Reached only when every create and edit succeeded.
        own_ = null;
        setVisible(false);
    }//GEN-LAST:event_saveButActionPerformed

    /**
     * jPanel1 is hidden while its child is swapped and shown again at the end, so it appears with
     * the new page. Doc mode always goes from doc1 to doc2; pharmacy mode steps 1 to 2 to 3, with
     * row buttons only on page 3.
     */
    private void forwardButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        jPanel1.setVisible(false);
        if(isPharmacy_){
            jPanel1.remove(doc1);
            jPanel1.add(doc2);
            rewindBut.setEnabled(true);
            forwardBut.setEnabled(false);
            createRowBut.setEnabled(true);
            deleteRowBut.setEnabled(true);
        }else{
            // On page 3, forward is disabled, so neither branch runs.
            if(nowPage==1){
                //pharmacy1 -> 2
                jPanel1.remove(pharmacy1);
                jPanel1.add(pharmacy2);
                rewindBut.setEnabled(true);
                forwardBut.setEnabled(true);
                createRowBut.setEnabled(false);
                deleteRowBut.setEnabled(false);
                nowPage++;
            }else if(nowPage==2){
                //pharmacy2 -> 3
                jPanel1.remove(pharmacy2);
                jPanel1.add(pharmacy3);
                rewindBut.setEnabled(true);
                forwardBut.setEnabled(false);
                createRowBut.setEnabled(true);
                deleteRowBut.setEnabled(true);
                nowPage++;
            }
        }
        jPanel1.setVisible(true);
    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * The reverse of forward: doc2 back to doc1, or pharmacy page 3 to 2 to 1, restoring the
     * matching button states.
     */
    private void rewindButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rewindButActionPerformed
        jPanel1.setVisible(false);
        if(isPharmacy_){
            jPanel1.remove(doc2);
            jPanel1.add(doc1);
            rewindBut.setEnabled(false);
            forwardBut.setEnabled(true);
            createRowBut.setEnabled(false);
            deleteRowBut.setEnabled(false);
        }else{
            if(nowPage == 2){
                //pharmacy2 -> 1
                jPanel1.remove(pharmacy2);
                jPanel1.add(pharmacy1);
                rewindBut.setEnabled(false);
                forwardBut.setEnabled(true);
                createRowBut.setEnabled(false);
                deleteRowBut.setEnabled(false);
                nowPage--;
            }else if( nowPage == 3){
                //pharmacy3 -> 2
                jPanel1.remove(pharmacy3);
                jPanel1.add(pharmacy2);
                rewindBut.setEnabled(true);
                forwardBut.setEnabled(true);
                createRowBut.setEnabled(false);
                deleteRowBut.setEnabled(false);
                nowPage--;
            }
        }
        jPanel1.setVisible(true);
    }//GEN-LAST:event_rewindButActionPerformed

    /**
     * Adds a row to the list page of the current mode, then calls initRow on it; jPanel1 is hidden
     * around the change.
     */
    private void createRowButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createRowButActionPerformed
        jPanel1.setVisible(false);
        if(isPharmacy_){
            doc2.createRow();
            doc2.initRow();
        }else{
            pharmacy3.createRow();
            pharmacy3.initRow();
        }

        jPanel1.setVisible(true);
    }//GEN-LAST:event_createRowButActionPerformed

    /**
     * Deletes the selected row of the list page. An index below 0 means nothing is selected, and a
     * warning is shown before any change.
     */
    private void deleteRowButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteRowButActionPerformed
        if(isPharmacy_){
            int idx = doc2.getSelectedPanelIndex();
            if(idx < 0) {
                JOptionPane.showMessageDialog(this,"１行を選択してください。","アラート",JOptionPane.WARNING_MESSAGE);
                return;
            }
            jPanel1.setVisible(false);
            List<MedicineLinePanelForDoc> list = doc2.getLineList();
            // The line is fetched before removeRow, because removing it shifts the list.
            MedicineLinePanelForDoc line = list.get(idx);
            doc2.removeRow(idx);
            //リストに追加
            delList_.add(line);
            doc2.initRow();
        }else{
            int idx = pharmacy3.getSelectedPanelIndex();
            if(idx < 0) {
                JOptionPane.showMessageDialog(this,"１行を選択してください。","アラート",JOptionPane.WARNING_MESSAGE);
                return;
            }
            jPanel1.setVisible(false);
            List<MedicineLinePanelPharmacy> list = pharmacy3.getLineList();
            MedicineLinePanelPharmacy line = list.get(idx);
            pharmacy3.removeRow(idx);
            //リストに追加
            delList2_.add(line);
            pharmacy3.initRow();
        }
        jPanel1.setVisible(true);
    }//GEN-LAST:event_deleteRowButActionPerformed

    /**
     * Opens the prescription or injection input frame for this patient, chosen by
     * SearchFlagIsShoho. Both frames come from getInstance.
     */
    private void yakuInputButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_yakuInputButActionPerformed
        if(SearchFlagIsShoho){
            //処方
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
            // A JDesktopPane parent means the frame is already on a desktop: warn, bring it
            // forward and return without changing its patient.
            if(pmif.getParent() instanceof JDesktopPane){
                // 処方画面がすでに開いている場合
                JOptionPane.showMessageDialog(this, PatientListIFrame.CHOUHUKU_WINDOW_SHOHOU, "アラート", JOptionPane.WARNING_MESSAGE);
                //すでに開いているウインドウをアクティブ状態にする
                try {
                    pmif.setSelected(true);
                    pmif.setVisible(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            //親画面に設置する
            getParent().add(pmif);
            pmif.setPatient(pat_);
            pmif.setVisible(true);
            try {
                pmif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else{
            //注射処方
            InjectionSeparatedIFrame isif = InjectionSeparatedIFrame.getInstance();
            // Same open-once rule as the prescription branch, for the injection frame.
            if (isif.getParent() instanceof JDesktopPane) {
                // 注射処方画面がすでに開いている場合
                JOptionPane.showMessageDialog(this, PatientListIFrame.DUPLICATE_INJECTION_INPUT_IFRAME_, "アラート", JOptionPane.WARNING_MESSAGE);
                // すでに開いているウインドウをアクティブ状態にする
                try {
                    isif.setSelected(true);
                    isif.setVisible(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            //親画面に設置する
            getParent().add(isif);
            isif.setPatient(pat_);
            isif.setVisible(true);
            try {
                isif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_yakuInputButActionPerformed

    /**
     * 薬歴簿の内容をテキストファイルに書き出す
     * @param evt
     */
    private void outputButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed
       // Asks for a target file, repeating the dialog until confirmOverwrite returns true; a
       // cancel at any point returns without writing.
       FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();

        File file = null;
        boolean overWrite = false;
        do {
            // ExportSaveChooserインスタンス生成
            ExportSaveChooser esc = new ExportSaveChooser(file);
            esc.setDialogTitle("名前を付けて保存");
            // ダイアログを表示
            int result = esc.showSaveDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            // 選択されたファイルを取得
            file = esc.getSelectedFile();
            file = ExportSaveChooser.addExtension(file, ".txt");

            overWrite = ExportSaveChooser.confirmOverwrite(file);
        } while (overWrite != true);

        // 拡張子が.txtであること
        int last = file.getPath().lastIndexOf('.');
        if (last > file.getPath().lastIndexOf(File.separatorChar)) {
            // TXTファイルでない場合は変換する
            if (file.getPath().regionMatches(last, ".txt", 0, 4) == false) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file = new File(file.getPath() + ".txt");
        }

        // The text is each panel's getOutputString, concatenated in page order for the current
        // mode.
        if(isPharmacy_){
            buf.append(doc1.getOutputString());
            buf.append(doc2.getOutputString());
        }else{
            buf.append(pharmacy1.getOutputString());
            buf.append(pharmacy2.getOutputString());
            buf.append(pharmacy3.getOutputString());
        }

        try {
            // 文字列を出力
            bufWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));
            bufWriter.write(buf.toString());
            bufWriter.flush();

             JOptionPane.showMessageDialog(this,  "書き出しは終了しました。", "インフォメーション", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n" + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n" + "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this,  message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing the BufferedWriter also closes the writer and stream it wraps.
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }//GEN-LAST:event_outputButActionPerformed

    /**
     * Prints the current page only. In doc mode it prints only while forwardBut is enabled, that
     * is, when doc1 is shown. In pharmacy mode it prints page 1 or 2 from a header built from both
     * pages; page 3 prints nothing.
     */
    private void printPageButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printPageButActionPerformed
        if(isPharmacy_){
            //薬歴簿1印刷
            if(forwardBut.isEnabled()){
                PrintYakureki1Layout py1 = new PrintYakureki1Layout();
                try {
                    py1.print(doc1.getYakuBean(), pat_);
                    py1.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }else{
            //薬歴簿2印刷
            Yakurekibo2 bean = pharmacy1.getYakureki2Bean();
            // The bean is assembled the same way as in savePharmacy1and2, so the print shows
            // unsaved edits.
            bean = pharmacy2.settingYakurekiPharmacyData(bean);
            if (nowPage == 1) {
                PrintYakureki2Layout py2 = new PrintYakureki2Layout();
                try {
                    py2.print(bean, pat_, 1);
                    py2.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }else if(nowPage == 2){
                PrintYakureki2Layout py2 = new PrintYakureki2Layout();
                try {
                    py2.print(bean, pat_,2);
                    py2.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }//GEN-LAST:event_printPageButActionPerformed

    private void printAllButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printAllButActionPerformed
        if(!isPharmacy_){
            Yakurekibo2 bean = pharmacy1.getYakureki2Bean();
            bean = pharmacy2.settingYakurekiPharmacyData(bean);
            new PrintPrescriptHistoryList2();
            new PrintYakureki2Layout();
        }
    }//GEN-LAST:event_printAllButActionPerformed

    /**
     * Opens the calendar dialog for this patient and flag. The final setLocation places it 300
     * pixels right and 200 pixels below this frame's screen position, overriding the two placement
     * calls before it.
     */
    private void yakuCalButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_yakuCalButActionPerformed
        CalendarStartDialog dlg = new CalendarStartDialog(HukuyakuUtil.getParentFrame(this),true, HukuyakuUtil.getParentDesktopPane(this));
        dlg.setPatient(pat_, SearchFlagIsShoho);
        dlg.setLocationRelativeTo(this);
        dlg.setLocationByPlatform(true);
        //画面位置を指定
        dlg.setLocation(this.getLocationOnScreen().x + 300, this.getLocationOnScreen().y + 200);
        dlg.setVisible(true);
    }//GEN-LAST:event_yakuCalButActionPerformed

    /**
     * データ保存を行う
     */
    @Override
    public void doSave(){
        if(isPharmacy_){
            //doc
            this.saveDoc1();
            this.saveDoc2();
        }else{
            //pharmacy
            this.savePharmacy1and2();
            this.savePharmacy3();
        }

    }

    /**
     * 常にtrueを返す
     */
    @Override
    public boolean isChanged(){
        boolean changed = true;
        
        return changed;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton backBut;
    private JButton createRowBut;
    private JButton deleteRowBut;
    private JButton forwardBut;
    /**
     * Viewport of jScrollPane1; it holds only the page being shown.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JButton outputBut;
    private JButton printAllBut;
    private JButton printPageBut;
    private JButton rewindBut;
    private JButton saveBut;
    private JButton yakuCalBut;
    private JButton yakuInputBut;
    // End of variables declaration//GEN-END:variables

}
