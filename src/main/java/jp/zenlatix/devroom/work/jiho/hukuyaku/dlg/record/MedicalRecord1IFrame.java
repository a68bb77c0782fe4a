/*
 * Shows one patient's record in one of two modes, chosen by the isPharmacy flag. In the true mode
 * a Yakurekibo1 record and its prescription lines are loaded into two pages, doc1 and doc2. In the
 * false mode a Yakurekibo2 record and its lines are loaded into three pages, pharmacy1 to
 * pharmacy3. Only one page sits in jPanel1 at a time, and the forward and rewind buttons swap it
 * and switch the row buttons on or off. Saving writes the header record, copies its weight into
 * the other record kind, then inserts, updates and deletes lines, gathering failures in
 * saveFailed_. Printing, preview and text export read the panels' current contents, not the stored
 * rows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintableArray;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptHistoryList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptHistoryList2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintYakureki1Layout;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintYakureki2Layout;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

//診療簿1　外側
public class MedicalRecord1IFrame extends UseMenuIFrameAdapter {
	

	//メンバー変数
	private Patient pat_ = null;
	/**
	 * True selects the Yakurekibo1 pages (doc1, doc2); false selects the Yakurekibo2 pages. It is
	 * set once in the constructor, and every handler below branches on it.
	 */
	private boolean isPharmacy_ = false;
	
	/**
	 * Page position, from 1 to 3, used only in the three-page mode: forward raises it, rewind
	 * lowers it, and the page print picks its layout from it. The two-page mode never changes it
	 * and reads forwardBut's enabled state instead.
	 */
	private int nowPage = 1;
	
	/**
	 * Holds the instance most recently built by getInstance, which initScrollBar reads; the back
	 * and save handlers set it to null.
	 */
	private static MedicalRecord1IFrame own_ = null;
	
	
	//変数１
	private List<Yakurekibo1ShohouSub> subList_ = new ArrayList<Yakurekibo1ShohouSub>();
	/**
	 * Gathers line panels removed by the delete button in the two-page mode.
	 */
	private List<MedicineLinePanelForDoc> delList_ = new ArrayList<MedicineLinePanelForDoc>();
	/**
	 * The stored record for the patient, or null when none exists or the load failed; init picks
	 * the registration or update title from this.
	 */
	private Yakurekibo1 yakurekibo1_ = null;
	/**
	 * Built only in the two-page mode: doc1 shows the record's fields and is placed first, while
	 * doc2 holds the editable prescription rows.
	 */
	MedicineRecordForDoc1Panel doc1 = null;
	/**
	 * Receives subList_ and the patient code, so it starts with the stored rows, or with none when
	 * no record was loaded.
	 */
	MedicineRecordForDoc2Panel doc2 = null;
	
	
	//変数２
	MedicineRecordPharmacy1Panel pharmacy1 = null;
	/**
	 * Built only in the three-page mode; pharmacy1 and pharmacy2 edit the same Yakurekibo2 record,
	 * split over pages 1 and 2.
	 */
	MedicineRecordPharmacy2Panel pharmacy2 = null;
	/**
	 * Page 3: the editable prescription rows built from subList2_.
	 */
	MedicineRecordPharmacy3Panel pharmacy3 = null;
	/**
	 * The stored Yakurekibo2 record, or null when none exists or the load failed; it decides the
	 * registration or update title.
	 */
	private Yakurekibo2 yakurekibo2_ = null;
	/**
	 * Starts empty and is replaced only when the record and its patient code are present.
	 */
	private List<Yakurekibo2ShohouSub> subList2_ = new ArrayList<Yakurekibo2ShohouSub>();
	/**
	 * Gathers line panels removed by the delete button in the three-page mode.
	 */
	private List<MedicineLinePanelPharmacy> delList2_ = new ArrayList<MedicineLinePanelPharmacy>();
	
	
	/**
	 * Set from the flag argument by both the constructor and getInstance.
	 */
	private boolean SearchFlagIsShoho = true;
	
	//保存処理で例外が発生したかどうか
	private boolean saveFailed_ = false;

	/**
	 * このフレームのインスタンスを取得するメソッドを提供します.
	 * @return
	 */
	public static MedicalRecord1IFrame getInstance(boolean isPharamcy,Patient pat,boolean flag){
		// Each call builds a new frame and replaces whatever own_ held before. own_ must be
		// assigned before initScrollBar runs, because that method reads the scroll pane through
		// own_.
		own_ = new MedicalRecord1IFrame(isPharamcy, pat,flag);
		// Writes the same value the constructor already stored from flag.
		own_.SearchFlagIsShoho = flag;
		initScrollBar();
		return  own_;
	}
	
	/**
	 * スクロールバーを初期化します.
	 */
	private static void initScrollBar(){
        // The reset is queued on the event thread so it runs after pending layout. The scroll bar
        // is captured when the Runnable is created, on the calling thread, so it belongs to the
        // instance own_ held at that moment, even if getInstance runs again before run().
        SwingUtilities.invokeLater(new Runnable() {
            JScrollBar vBar = own_.jScrollPane1.getVerticalScrollBar();
            public void run() {
            	vBar.setValue(0);
            }
        });
	}
    /** Creates new form MedicalRecord1IFrame */
    public MedicalRecord1IFrame(boolean isPharmacy,Patient pat,boolean flag) {
        // This must run first: the loads below add pages to jPanel1, and their error dialogs use
        // this frame as parent.
        initComponents();
        this.SearchFlagIsShoho = flag;
        this.pat_ = pat;
        this.isPharmacy_ = isPharmacy;
        
        if (isPharmacy_) {
        	try{
		        // The record is looked up by patient code. Its lines are fetched only when the
		        // record exists and carries a patient code; otherwise subList_ stays the empty
		        // list from its initializer.
		        yakurekibo1_ =  Yakurekibo1JpaController.selectYakurekibo1ByPatientCd(pat_.getPatientCd());
		        if (yakurekibo1_ != null && yakurekibo1_.getPatientCd() != null) {
		        	subList_ = Yakurekibo1ShohouSubJpaController.selectByYakurekiId(yakurekibo1_.getPatientCd());
		        }
	        } catch (SQLException se) {
	        	// On a query failure yakurekibo1_ may stay null. The failure is shown, the panels
	        	// are still built, and init then titles the frame as a new registration.
	        	se.printStackTrace();
	        	JOptionPane.showMessageDialog(this, "DBの読み込みに失敗しました\n" + se.getMessage());
	        }
        	
        	// The pages are built even after a failed load, so doc1 may receive null. Only doc1 is
        	// placed now; doc2 is added by the forward button.
        	doc1 = new MedicineRecordForDoc1Panel(pat_, yakurekibo1_);
        	doc2 = new MedicineRecordForDoc2Panel(subList_,pat_.getPatientCd());
        	jPanel1.add(doc1);
        } else {
        	try{
        	// This branch catches any Exception, not only SQLException, so a failure anywhere in
        	// the lookup ends in the same dialog.
        	Yakurekibo2JpaController jpa = new Yakurekibo2JpaController();
        	yakurekibo2_ = jpa.selectYakurekibo2ByPatientCd(pat_.getPatientCd());
        	// As on the other side, lines are loaded only when the record exists. A failed or
        	// empty load leaves yakurekibo2_ null and subList2_ empty; a failed one is shown.
        	if (yakurekibo2_ != null && yakurekibo2_.getPatientCd() != null) {
        		subList2_ = Yakurekibo2ShohouSubJpaController.selectYakurekibo2ShohouSubByPatientCd(yakurekibo2_.getPatientCd());
        	}
        	}catch(Exception e){
        		e.printStackTrace();
        		JOptionPane.showMessageDialog(this, "DBの読み込みに失敗しました\n" + e.getMessage());
        	}
        	// Both pages take the same possibly null record. Only pharmacy1 is placed, which
        	// matches nowPage starting at 1.
        	pharmacy1 = new MedicineRecordPharmacy1Panel(pat_, yakurekibo2_);
        	pharmacy2 = new MedicineRecordPharmacy2Panel(pat_, yakurekibo2_);
        	pharmacy3 = new MedicineRecordPharmacy3Panel(subList2_,pat_.getPatientCd());
        	jPanel1.add(pharmacy1);
        }
        // init runs after the loads because the title depends on whether a record was found.
        this.init();
        
        //スクロールパネルのスクロール量を変更します.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(15);
        // 15 pixels per arrow step on each bar, so a scroll moves in larger steps than the
        // default.
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(15);
        
    }
    
    /**
     * 画面の初期化処理を行います。
     */
    private void init () {
    	//タイトル
    	if (isPharmacy_) {
    		// A null record means nothing was stored or the load failed, and both cases get the
    		// registration title.
    		if (yakurekibo1_ == null) {
    			this.setTitle("診療簿1登録");
    		} else {
    			this.setTitle("診療簿1更新");
    		}
    	} else {
    		if (yakurekibo2_ == null) {
    			this.setTitle("診療簿2登録");
    		} else {
    			this.setTitle("診療簿2更新");
    		}
    	}
    	
    	//ボタン
        rewindBut.setEnabled(false);
        // The frame starts on the first page, so rewind is off and forward is on. The row buttons
        // stay off because rows live only on the last page.
        forwardBut.setEnabled(true);
        
        this.createRowBut.setEnabled(false);
        this.deleteRowBut.setEnabled(false);
    }
    
    /**
     * マイナー２：保存のコード。
     */
    private void saveDoc1() {
    	 //１．診療簿
        Yakurekibo1JpaController jpa1 = new Yakurekibo1JpaController();
        // The bean comes from doc1's fields. A patient code of null or 0 means the record has not
        // been stored yet and is inserted; any other value means it is updated.
        Yakurekibo1 bean = doc1.getYakuBean();
        
        try {
	        // Example: on a first save the bean's code is null, so it gets pat_'s code, is
	        // created, and then the weight is copied into Yakurekibo2.
	        if (bean.getPatientCd() == null || bean.getPatientCd() == 0) {
	        	//登録	        	
	        	bean.setPatientCd(pat_.getPatientCd());
	        	jpa1.create(bean);
	        	
	        	// After an insert, the other book gets the same weight. If no Yakurekibo2 exists,
	        	// one is made from the template with this weight and patient code, so both records
	        	// exist after the first save from either side.
	        	Yakurekibo2JpaController jpa2 = new Yakurekibo2JpaController();
	        	Yakurekibo2 yaku2 = jpa2.selectYakurekibo2ByPatientCd(pat_.getPatientCd());	        	
	        	if (yaku2 == null) {
	        		Yakurekibo2 tempYaku2 = this.createTemplateYakurekibo2();
	        		tempYaku2.setWeight(bean.getWeight());
	        		tempYaku2.setPatientCd(pat_.getPatientCd());
	        		jpa2.create(tempYaku2);
	        	} else {
	        		yaku2.setWeight(bean.getWeight());
	        		jpa2.edit(yaku2);
	        	}
	        } else {
	        	//更新
	        	jpa1.edit(bean);
	        	
	        	// On an update, the weight is copied only into an existing Yakurekibo2; none is
	        	// created on this path.
	        	Yakurekibo2JpaController jpa2 = new Yakurekibo2JpaController();
	        	Yakurekibo2 yaku2 = jpa2.selectYakurekibo2ByPatientCd(pat_.getPatientCd());
	        	if (yaku2 != null) {
	        		yaku2.setWeight(bean.getWeight());
	        		jpa2.edit(yaku2);
	        	}
        	}
        } catch(Exception e) {
        	// The failure is recorded for the save button to report, and the method returns
        	// normally. Steps that ran before the exception are not undone here.
        	e.printStackTrace();
        	saveFailed_ = true;
        }
    }
	
    /**
     * マイナー２：保存のコード。
     */
	private void saveDoc2() {
		 //１．診療簿処方欄
        Yakurekibo1ShohouSubJpaController jpa = new Yakurekibo1ShohouSubJpaController();
        
        // Every line's key gets pat_'s patient code before storing. An auto id of 0 marks a new
        // line, and it gets the table's current max auto_ID plus one.
        List<MedicineLinePanelForDoc> iList = doc2.getLineList();
        for(int i = 0; i < iList.size(); i++) {
        	MedicineLinePanelForDoc line = iList.get(i);
        	Yakurekibo1ShohouSub bean = line.getSubBean();        	
        	bean.getYakurekibo1ShohouSubPK().setPatientCd(pat_.getPatientCd());
        	try {
	        	if (bean.getYakurekibo1ShohouSubPK().getAutoId() == 0) {
	    			//新規
	        		int max = HukuyakuDBUtil.getMaxId("yakurekibo1_shohou_sub", "auto_ID");
	        		// Example: with max 41 the new line gets 42. The max is read again for each
	        		// new line, so once 42 is created the next new line reads 42 and gets 43.
	        		bean.getYakurekibo1ShohouSubPK().setAutoId(max + 1);
	        		
	        		jpa.create(bean);
	        	} else {
	        		//更新
	        		jpa.edit(bean);
	        	}
        	} catch(Exception e) {
        		// Exceptions are caught per line, so one failing line does not stop the others;
        		// each failure sets saveFailed_.
        		e.printStackTrace();
        		saveFailed_ = true;
        	}
        	
        }
        
        //削除リスト(yakurekibo1_shohou_sub)
    	List<MedicineLinePanelForDoc> jList = doc2.getDelLineList();
    	// Deletions read doc2's deleted-line list and run after inserts and updates. A line that
    	// no longer exists only prints its trace; it does not set saveFailed_.
    	for(int i = 0; i < jList.size(); i++) {
    		MedicineLinePanelForDoc line = jList.get(i);
    		Yakurekibo1ShohouSub bean = line.getSubBean();
    		try {
    			jpa.destroy(bean.getYakurekibo1ShohouSubPK());
    		} catch (NonexistentEntityException se) {
    			se.printStackTrace();
    		}
    	}
    	
	}
	
	/**
	 * マイナー２：保存のコード。
	 */
	private void savePharmacy1and2() {
		Yakurekibo2JpaController jpa2 = new Yakurekibo2JpaController();
        // pharmacy1 builds the bean and pharmacy2 writes its own fields into it. The returned
        // value replaces bean, so the record saved holds the fields of both pages.
        Yakurekibo2 bean = pharmacy1.getYakureki2Bean();
        
        bean = pharmacy2.settingYakurekiPharmacyData(bean);
        
        try{
        	// This follows the same null-or-0 insert rule as saveDoc1, with the books swapped: the
        	// weight goes into Yakurekibo1, and a template is created when it is missing during an
        	// insert.
        	if (bean.getPatientCd() == null || bean.getPatientCd() == 0) {
        		//新規
        		bean.setPatientCd(pat_.getPatientCd());
        		jpa2.create(bean);
        		
        		Yakurekibo1JpaController jpa1 = new Yakurekibo1JpaController();
        		// The lookup uses the static method, while create and edit go through the jpa1
        		// instance.
        		Yakurekibo1 yaku1 = Yakurekibo1JpaController.selectYakurekibo1ByPatientCd(pat_.getPatientCd());
        		if (yaku1 == null) {
        			//存在しない 
        			Yakurekibo1 tempYaku1 = this.createTemplateYakurekibo1();
        			tempYaku1.setWeight(bean.getWeight());
        			tempYaku1.setPatientCd(pat_.getPatientCd());
        			jpa1.create(tempYaku1);
        		} else {
        			//存在する
        			yaku1.setWeight(bean.getWeight());
        			jpa1.edit(yaku1);
        		}
        	} else {
        		//更新
        		jpa2.edit(bean);
        		
        		Yakurekibo1JpaController jpa1 = new Yakurekibo1JpaController();
        		// On an update, the weight is copied only into an existing Yakurekibo1; none is
        		// created on this path.
        		Yakurekibo1 yaku1 = Yakurekibo1JpaController.selectYakurekibo1ByPatientCd(pat_.getPatientCd());
        		if (yaku1 != null) {
        			//存在
        			yaku1.setWeight(bean.getWeight());
        			jpa1.edit(yaku1);
        		}
        	}
        	
        } catch(Exception e) {
        	e.printStackTrace();
        	saveFailed_ = true;
        	return;
        }
		
		// This runs only when storing succeeded, so an open injection frame receives the stored
		// ward and doctor values.
		this.setYakureki2DataToInjIFrame(bean);
	}
	
	/**
	 * マイナー２：保存のコード。
	 */
	private void savePharmacy3() {
		// This follows the same steps as saveDoc2 for pharmacy3's lines and the
		// yakurekibo2_shohou_sub table: a 0 auto id is assigned max plus one, nonzero ids are
		// updated, then deleted lines are destroyed.
		Yakurekibo2ShohouSubJpaController jpa = new Yakurekibo2ShohouSubJpaController();
        
        List<MedicineLinePanelPharmacy> iList = pharmacy3.getLineList();
        for(int i = 0; i < iList.size(); i++) {
        	MedicineLinePanelPharmacy line = iList.get(i);
        	Yakurekibo2ShohouSub bean = line.getSubBean();        	
        	bean.getYakurekibo2ShohouSubPK().setPatientCd(pat_.getPatientCd());
        	try {
	        	if (bean.getYakurekibo2ShohouSubPK().getAutoId() == 0) {
	    			//新規
	        		int max = HukuyakuDBUtil.getMaxId("yakurekibo2_shohou_sub", "auto_ID");
	        		// Example: with max 7 the new line gets 8, and the following new line reads
	        		// the max again.
	        		bean.getYakurekibo2ShohouSubPK().setAutoId(max + 1);
	        		
	        		jpa.create(bean);
	        	} else {
	        		//更新
	        		jpa.edit(bean);
	        	}
        	} catch(Exception e) {
        		e.printStackTrace();
        		saveFailed_ = true;
        	}
        	
        }
        
        //削除リスト(yakurekibo2_shohou_sub)
    	List<MedicineLinePanelPharmacy> jList = pharmacy3.getDelLineList();
    	for(int i = 0; i < jList.size(); i++) {
    		MedicineLinePanelPharmacy line = jList.get(i);
    		Yakurekibo2ShohouSub bean = line.getSubBean();
    		try {
    			// A NonexistentEntityException is printed only and does not set saveFailed_.
    			jpa.destroy(bean.getYakurekibo2ShohouSubPK());
    		} catch (NonexistentEntityException se) {
    			se.printStackTrace();
    		}
    	}	
	}
	
	
	/**
	 * 診療簿２（薬剤師側）で保存をした内容を、もし注射分離画面が開かれている場合に転送します。
	 */
	private void setYakureki2DataToInjIFrame(Yakurekibo2 bean) {
		// Only the first injection frame found is considered, and the values are pushed only while
		// it is visible. Hidden frames are left unchanged.
		InjectionSeparatedIFrame iFrame = this.getInjectionSeparatedIFrame();
		
		if (iFrame != null && iFrame.isVisible()) {
			//今該当するフレームが開かれている状態である
			iFrame.setByousitsu(HukuyakuUtil.objToString(bean.getByousitsu()));
			iFrame.setDocName(HukuyakuUtil.objToString(bean.getShuzii()));
		}
	}
	
	/**
	 * 注射分離フレームを取得します.
	 * @return
	 */
	private InjectionSeparatedIFrame getInjectionSeparatedIFrame() {
		// This scans the frames of the desktop that holds this frame and returns the first one
		// that is an InjectionSeparatedIFrame, or null when there is none.
		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
		JInternalFrame[] childlen = desktop.getAllFrames();
		for (int i = 0; i < childlen.length; i++) {
			if (childlen[i] instanceof InjectionSeparatedIFrame ) {
				return (InjectionSeparatedIFrame) childlen[i];
			}
		}
		return null;
	}
	
    /**
     * Yakurekibo1の雛形を作成します。
     */
    private Yakurekibo1 createTemplateYakurekibo1() {
    	// Builds a new, unsaved Yakurekibo1 whose text fields hold fixed form text and checklist
    	// blanks for the user to fill in. It is used when saving from the Yakurekibo2 side finds
    	// no Yakurekibo1; the caller then sets weight and patient code.
    	Yakurekibo1 bean = new Yakurekibo1();
    		bean.setSyurui("１.社・国　３.老人２.公費　　４.退職");
			bean.setSyubetsu("１.単独２.２併３.３併");
			bean.setKubun("２.本外６.家外");
			bean.setYesOrNo1("１.他病院等への受診　　　有・無\n" +
							"\n" +
							"２.ＯＴＣ等の服用　　　　有・無\n" +
							"\n" +
							"３.副作用等経験　　　　　有・無\n" +
							"\n" +
							"４.生活リズム　　　　　　正・否\n" +
							"\n" +
							"５.食品でのアレルギー　　有・無\n" +
							"\n" +
							"６.その他の特記事項　　　有・無");
			bean.setYesOrNo2("７.生活習慣・環境\n" +
							"　ａ.飲酒をする。　　　　　　　有・無\n" +
							"　ｂ.喫煙をする。　　　　　　　有・無\n" +
							"　ｃ.車やバイクの運転をする。　有・無\n" +
							"　ｄ.高所作業や危険な機械の\n" +
							"　　 作業を行うことがある。　　有・無\n" +
							"　ｅ.屋外で作業を行うことが\n" +
							"　　 多い。　　　　　　　　　　有・無\n" +
							"\n" +
							"８.妊娠　　　　　　　　　　　　有・無\n" +
							"\n" +
							"９.授乳　　　　　　　　　　　　有・無");
			bean.setNotes("☆☆１.～９.までの特記事項☆☆\n");
    	return bean;
    }
    
    /**
     * Yakurekibo2の雛形を作成します。
     */
    private Yakurekibo2 createTemplateYakurekibo2() {
    	// Builds the fixed-text template for Yakurekibo2, used by saveDoc1 when no Yakurekibo2
    	// exists. The caller sets weight and patient code before create.
    	Yakurekibo2 bean = new Yakurekibo2();
    	bean.setHeader("　　　　　　　　　　　　Dr サイン　　　　　　　　　　　　担当薬剤師");
    	bean.setAllergyreki("年月日　　　　原因薬剤　　　　　　　　症状　　　　　　　　対策");
    	bean.setHukusayoureki("年月日　　　　原因薬剤　　　　　　　　症状　　　　　　　　対策");
    	
    	bean.setNyuuinziHukuyouyaku("有（当院・他院）・無");
    	bean.setHukuyouyakuList("薬品名　　　　　用量・用法　　　変更(同成分・同効薬)\n");
    	bean.setHaisetsu("　　　　　　　　　　　　　　　　　　　　　　対処法　　　　　　　　薬剤\n" +
						    "便　　回／日\n" +
						    "尿　　回　　ml／日(夜間：　　回／日)");
    	
    	bean.setSuimin("　　　　　　（良・浅い・不眠：睡眠時間　　時間）\n" +
    					"不眠型：　　（就眠困難型・早期覚醒型・その他　　　　　）\n" +
    					"薬剤：");
    	
    	bean.setKisaiYmd("記載年月日　　　　　年　　月　　日");
    	bean.setKisaiYakuzaishi("記載薬剤師");
    	
    	return bean;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        // This is form-editor layout: on the left, a scroll pane whose viewport is jPanel1,
        // holding the current page; on the right, a column of buttons in jPanel2.
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        rewindBut = new JButton();
        forwardBut = new JButton();
        jButton1 = new JButton();
        printAllBut = new JButton();
        printPageBut = new JButton();
        outputBut = new JButton();
        createRowBut = new JButton();
        deleteRowBut = new JButton();
        backBut = new JButton();
        saveBut = new JButton();

        setResizable(true);
        // The frame's minimum and preferred size are both 900 by 600, so pack starts it at that
        // size.
        setMinimumSize(new Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));
        getContentPane().setLayout(new GridBagLayout());

        jScrollPane1.setMinimumSize(new Dimension(560, 550));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(600, 550));

        jPanel1.setName("jPanel1"); // NOI18N
        // One row with as many columns as children; since jPanel1 holds one page at a time, that
        // page takes the whole row.
        jPanel1.setLayout(new GridLayout(1, 0));
        jScrollPane1.setViewportView(jPanel1);

        // Default constraints place the scroll pane in the first cell with no fill or padding.
        getContentPane().add(jScrollPane1, new GridBagConstraints());

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new Dimension(75, 480));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(80, 480));
        // Eleven rows and one column, with a gap of 3. The nine components added below fill rows 1
        // to 9, and rows 10 and 11 stay empty, so each button keeps one eleventh of the height.
        jPanel2.setLayout(new GridLayout(11, 1, 0, 3));

        jPanel3.setMinimumSize(new Dimension(75, 21));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(80, 50));
        // Holds rewind and forward side by side in one grid row.
        jPanel3.setLayout(new GridLayout(1, 2));

        // Button texts come from the application's resource map, keyed by component name plus
        // ".text".
        ResourceMap resourceMap = (Application.getInstance(HukuyakuApp.class)).getContext().getResourceMap(MedicalRecord1IFrame.class);
        rewindBut.setText(resourceMap.getString("rewindBut.text")); // NOI18N
        rewindBut.setMargin(new Insets(2, 0, 2, 0));
        rewindBut.setMaximumSize(new Dimension(60, 21));
        rewindBut.setMinimumSize(new Dimension(0, 21));
        rewindBut.setName("rewindBut"); // NOI18N
        rewindBut.setPreferredSize(new Dimension(60, 21));
        // Each listener here only forwards the event to its handler method below.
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

        // jButton1's handler opens the print preview.
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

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
        // Not focusable, so clicking it does not take keyboard focus away from the component that
        // holds it.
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

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The button column spans 6 grid columns, gets 10 pixels of internal padding each way, and
        // is anchored to the top with insets 9, 27, 9 and 4.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(9, 27, 9, 4);
        getContentPane().add(jPanel2, gridBagConstraints);

        // Sizes the frame to the preferred sizes set above.
        pack();
    }//GEN-END:initComponents

    /**
     * 戻るボタンのアクション処理
     * @param evt
     */
    private void backButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
    	// This returns to the previous frame, releases own_ and hides the frame without disposing
    	// it. doReturn calls this with a null event, which works because evt is never read.
    	HukuyakuUtil.getBackWardFrame(this);
		own_ = null;//保持しているインスタンスを開放する
		setVisible(false);
    }//GEN-LAST:event_backButActionPerformed

    /**
     * 保存ボタンのアクション処理
     * @param evt
     */
    private void saveButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed
        // The flag is cleared before each save, because the save methods only ever set it to true;
        // otherwise an earlier failure would block every later success.
        saveFailed_ = false;
        
        
        // The record is saved before its lines in both modes, and both steps run even when the
        // first one fails.
        if (isPharmacy_) {
        	//診療簿1　の保存
        	this.saveDoc1();
    		
    		//診療簿2　の保存
    		this.saveDoc2();
        } else {
        	//薬歴２の保存
    		this.savePharmacy1and2();
    		
    		this.savePharmacy3();
        }
        
        // On failure the frame stays open with its edits, and own_ is kept.
        if (saveFailed_) {
        	JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.WARNING_MESSAGE);
        	return;
        }
        
        // After a successful save, the frame returns to the previous frame, drops the held
        // instance and hides itself.
        HukuyakuUtil.getBackWardFrame(this);
		own_ = null;//保持しているインスタンスを開放する
		setVisible(false);
		
    }//GEN-LAST:event_saveButActionPerformed

    private void forwardButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        // Hiding jPanel1 around the swap and showing it again makes Swing revalidate and repaint
        // it with the new child.
        jPanel1.setVisible(false);
        // The two-page mode has one step: doc1 goes to doc2, forward turns off, and the row
        // buttons turn on.
        if (isPharmacy_) {
        	jPanel1.remove(doc1);
        	jPanel1.add(doc2);
        	rewindBut.setEnabled(true);
            forwardBut.setEnabled(false);
            
            this.createRowBut.setEnabled(true);
            this.deleteRowBut.setEnabled(true);
        } else {
        	// From page 1 to 2 forward stays on; from page 2 to 3 forward turns off and the row
        	// buttons turn on. On page 3 nothing happens, which matches forward being disabled
        	// there.
        	if(this.nowPage == 1) {
        		jPanel1.remove(pharmacy1);
        		jPanel1.add(pharmacy2);
        		rewindBut.setEnabled(true);
        		forwardBut.setEnabled(true);
        		this.createRowBut.setEnabled(false);
                this.deleteRowBut.setEnabled(false);
                // The caret position is reset on the page just shown.
                pharmacy2.initCaretPosition();
                this.nowPage ++;
        	} else if (this.nowPage == 2) {
        		jPanel1.remove(pharmacy2);
        		jPanel1.add(pharmacy3);
        		rewindBut.setEnabled(true);
        		forwardBut.setEnabled(false);
        		this.createRowBut.setEnabled(true);
                this.deleteRowBut.setEnabled(true);
                this.nowPage ++;
        	}
        }
        jPanel1.setVisible(true);
    }//GEN-LAST:event_forwardButActionPerformed

    private void rewindButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rewindButActionPerformed
        // This is the reverse of forward: hiding and showing jPanel1 forces a re-layout after the
        // page swap.
        jPanel1.setVisible(false);        
        if (isPharmacy_) {
        	jPanel1.remove(doc2);
        	jPanel1.add(doc1);
        	rewindBut.setEnabled(false);
            forwardBut.setEnabled(true);
            this.createRowBut.setEnabled(false);
            this.deleteRowBut.setEnabled(false);
        } else {
        	// From page 2 to 1 rewind turns off; from page 3 to 2 rewind stays on and forward
        	// turns back on. The row buttons are off on every page except the last.
        	if (this.nowPage == 2) {
        		jPanel1.remove(pharmacy2);
        		jPanel1.add(pharmacy1);
        		rewindBut.setEnabled(false);
            	forwardBut.setEnabled(true);
            	this.createRowBut.setEnabled(false);
                this.deleteRowBut.setEnabled(false);
                pharmacy1.initCaretPosition();
                this.nowPage --;
        	} else if (this.nowPage == 3) {
        		jPanel1.remove(pharmacy3);
        		jPanel1.add(pharmacy2);
        		rewindBut.setEnabled(true);
            	forwardBut.setEnabled(true);
            	this.createRowBut.setEnabled(false);
                this.deleteRowBut.setEnabled(false);
                pharmacy2.initCaretPosition();
                this.nowPage --;
        	}
        }
        jPanel1.setVisible(true);
    }//GEN-LAST:event_rewindButActionPerformed

    /**
     * ＋ボタンのアクション処理.
     * 行を作成します.
     * @param evt
     */
    private void createRowButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createRowButActionPerformed
        // The row buttons are enabled only on the last page, so doc2 or pharmacy3 is the page on
        // screen here. createRow adds a row and initRow refreshes the rows.
        jPanel1.setVisible(false);
        
        if (isPharmacy_) {
        	doc2.createRow();
        	doc2.initRow();
        } else {
        	pharmacy3.createRow();
        	pharmacy3.initRow();
        }
        
        jPanel1.setVisible(true);
    }//GEN-LAST:event_createRowButActionPerformed

    /**
     * 削除ボタンのアクション処理.
     * 行を削除します.
     * @param evt
     */
    private void deleteRowButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteRowButActionPerformed

    	if (isPharmacy_) {    		
    		// A negative index means no row is selected. The warning and return come before
    		// jPanel1 is hidden, so the panel is never left invisible.
    		int idx = doc2.getSelectedPanelIndex();
    		
    		if (idx < 0) {
    			JOptionPane.showMessageDialog(this, "１行を選択してください。", "アラート", JOptionPane.WARNING_MESSAGE);
		        return;
    		}
    		
    		jPanel1.setVisible(false);
    		
    		List<MedicineLinePanelForDoc> list = doc2.getLineList();
    		// The line is taken before removeRow because removing shifts later rows. Example: with
    		// 5 rows and idx 2, the third panel is kept for the delete list and the old fourth
    		// becomes index 2.
    		MedicineLinePanelForDoc line = list.get(idx);
    		
    		//画面から削除
    		doc2.removeRow(idx);
    		
    		delList_.add(line);
    		doc2.initRow();
    	} else {    		

    		int idx = pharmacy3.getSelectedPanelIndex();
    		
    		if (idx < 0) {
    			JOptionPane.showMessageDialog(this, "１行を選択してください。", "アラート", JOptionPane.WARNING_MESSAGE);
		        return;
    		}    		
    		jPanel1.setVisible(false);    		
    		List<MedicineLinePanelPharmacy> list = pharmacy3.getLineList();
    		MedicineLinePanelPharmacy line = list.get(idx);    		
    		pharmacy3.removeRow(idx);    		
    		// Same steps for pharmacy3: check the selection, keep the line, remove it from the
    		// page, record it, refresh the rows.
    		delList2_.add(line);
    		pharmacy3.initRow();
    	}
    	
        jPanel1.setVisible(true);
    }//GEN-LAST:event_deleteRowButActionPerformed

    //全画面テキスト出力ボタン
    private void outputButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed
    	FileOutputStream outputStream  = null;
    	OutputStreamWriter outputStreamWriter  = null;
        BufferedWriter bufWriter  = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;
        // The save dialog repeats until confirmOverwrite returns true, and a cancel leaves without
        // writing. The previous choice is passed back into each new chooser.
        do{
        	ExportSaveChooser esc = new ExportSaveChooser(file,155);
			esc.setDialogTitle("名前を付けて保存");
			int result = esc.showSaveDialog(this);
			if ( result != esc.APPROVE_OPTION ) {
				return;
			}
			file = esc.getSelectedFile();
			// ".txt" is added through addExtension before the overwrite check, so the check sees
			// the final name.
			file = ExportSaveChooser.addExtension(file, ".txt");
			overWrite = ExportSaveChooser.confirmOverwrite(file);
			esc.setCurrentPath(esc.getCurrentDirectory(),155);
        }while(!overWrite);
        
        
        try {
            // The file is written in the MS932 encoding.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            
            if (isPharmacy_) {
            	//薬歴1　ワイド画面の文字列
            	buf.append(this.doc1.getOutputString());
                // "\r\n" is replaced first and then any remaining "\n", so "a\r\nb\nc" becomes
                // "a\rb\rc". Doing it the other way round would turn "\r\n" into "\r\r". newLine
                // then ends the block with the platform separator.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                
                //薬歴1　処方欄の文字列
                buf = new StringBuffer();
                List<MedicineLinePanelForDoc> list = doc2.getLineList();
                // Each row panel becomes one block followed by newLine, and the buffer is renewed
                // after every row so no text repeats.
                for(int i = 0; i < list.size(); i++) {
                	MedicineLinePanelForDoc panel = list.get(i);
                	buf.append(panel.getOutputString());
                	
                	bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                    bufWriter.newLine();
                    buf = new StringBuffer();
                }
            } else {
        		//薬歴２　ワイド画面の文字列
        		buf.append(this.pharmacy1.getOutputString());
        		// On this side pages 1 and 2 are written together as one block, and pharmacy3's
        		// rows follow.
        		buf.append(this.pharmacy2.getOutputString());
        		
        		bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
        		
        		//薬歴２　処方欄の文字列
        		buf = new StringBuffer();
        		List<MedicineLinePanelPharmacy> list = pharmacy3.getLineList();
        		for(int i = 0; i < list.size(); i++) {
        			MedicineLinePanelPharmacy panel = list.get(i);
        			buf.append(panel.getOutputString());
        			
        			bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                    bufWriter.newLine();
                    buf = new StringBuffer();
        		}
        	}
            
            
            
            // The success dialog appears only after a flush that did not throw.
            bufWriter.flush();
            
            JOptionPane.showMessageDialog(this, "書き出しは終了しました。", "完了", JOptionPane.INFORMATION_MESSAGE);
            
        } catch (Exception ex) {
        	// Any failure while writing shows the same write-error dialog and is logged; no retry
        	// is offered.
        	String message = "このボリュームには書き込めません。\n" +
				        		 "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\nTEXTファイルを書き込めません。";
        	JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
        	Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                    Level.SEVERE, null, ex);
        } finally {
            // Each close has its own try so that a failure in one does not skip the others;
            // closing bufWriter also closes the streams it wraps.
            try {
                if (bufWriter != null)
                    bufWriter.close();
            } catch (IOException ex) {
            	Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
            
            try {
                if (outputStreamWriter != null)
                    outputStreamWriter.close();
            } catch (IOException ex) {
            	Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
            
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException ex) {
            	Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
        }
    }

    //｜印刷ボタン
    private void printPageButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printPageButActionPerformed
        // In the two-page mode an enabled forward button means doc1 is showing, so the record
        // layout is printed; otherwise doc2's row list is printed.
        if (this.isPharmacy_) {
        	if (this.forwardBut.isEnabled()) {
	    		PrintYakureki1Layout py1 = new PrintYakureki1Layout();
		    	py1.print(this.doc1.getYakuBean(), this.pat_);
		    	try {
					py1.DoPrint();
				} catch (PrintException ex) {
					Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
			                Level.SEVERE, null, ex);
				}
	    	} else {
	    		PrintPrescriptHistoryList pphl = new PrintPrescriptHistoryList();
                pphl.print(this.doc2.getBeanList(),this.pat_);
                try {
					pphl.DoPrint();
				} catch (PrintException ex) {
					Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
			                Level.SEVERE, null, ex);
				}
	    	}
        } else {
        	// The bean is assembled from the current page contents, so unsaved edits are printed.
        	Yakurekibo2 bean = this.pharmacy1.getYakureki2Bean();
        	bean = this.pharmacy2.settingYakurekiPharmacyData(bean);
        	// The page argument matches nowPage 1 or 2; page 3 prints pharmacy3's row list
        	// instead.
        	if (this.nowPage == 1) {
        		PrintYakureki2Layout py2 = new PrintYakureki2Layout();
    	    	py2.print(bean, this.pat_,1);
    	    	try {
					// Print failures are logged only; the user sees no dialog.
					py2.DoPrint();
				} catch (PrintException ex) {
					Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
			                Level.SEVERE, null, ex);
				}
        	} else if (this.nowPage == 2) {
        		PrintYakureki2Layout py2 = new PrintYakureki2Layout();
    	    	py2.print(bean, this.pat_,2);
    	    	try {
					py2.DoPrint();
				} catch (PrintException ex) {
					Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
			                Level.SEVERE, null, ex);
				}
        	} else {
        		PrintPrescriptHistoryList2 pphl2 = new PrintPrescriptHistoryList2();
    	    	pphl2.print(this.pharmacy3.getLineListBean(), this.pat_);
    	    	try {
					pphl2.DoPrint();
				} catch (PrintException ex) {
					Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
			                Level.SEVERE, null, ex);
				}
        	}
        }
    }//GEN-LAST:event_printPageButActionPerformed

    //一括印刷ボタン
    private void printAllButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printAllButActionPerformed
    	if (this.isPharmacy_) {
    		// The layout and the row list are printed as two jobs in that order. Both are in one
    		// try, so a PrintException from the first skips the second.
    		PrintYakureki1Layout pyl1 = new PrintYakureki1Layout();
	    	pyl1.print(this.doc1.getYakuBean(), this.pat_);
	    	
	    	PrintPrescriptHistoryList pphl = new PrintPrescriptHistoryList();
            pphl.print(this.doc2.getBeanList(),this.pat_); 
            
            PrintableArray p_main = new PrintableArray();
            p_main.addPrint(pyl1);
            p_main.addPrint(pphl);
            try {
				pyl1.DoPrint();
				pphl.DoPrint();
			} catch (PrintException ex) {
				Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
		                Level.SEVERE, null, ex);
			}
    	} else {
    		Yakurekibo2 bean = this.pharmacy1.getYakureki2Bean();
        	bean = this.pharmacy2.settingYakurekiPharmacyData(bean);
    		PrintYakureki2Layout py2 = new PrintYakureki2Layout();
	    	// Passes 3 where the page print passes nowPage 1 or 2.
	    	py2.print(bean, this.pat_,3);
	    		    	
	    	PrintPrescriptHistoryList2 pphl2 = new PrintPrescriptHistoryList2();
	    	pphl2.print(pharmacy3.getLineListBean(), this.pat_);
	    	
	    	PrintableArray p_main = new PrintableArray();
	    	p_main.addPrint(py2);
	    	p_main.addPrint(pphl2);
	    	
	    	try {
				py2.DoPrint();
				pphl2.DoPrint();
			} catch (PrintException ex) {
				Logger.getLogger(MedicalRecord1IFrame.class.getName()).log(
		                Level.SEVERE, null, ex);
			}
    	}
    }//GEN-LAST:event_printAllButActionPerformed

    //プレビューボタン
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (this.isPharmacy_) {
        	// This builds the same content as print-all, puts both parts into one PrintableArray
        	// in order, and hands it to the preview dialog owned by the main frame.
        	PrintYakureki1Layout pyl1 = new PrintYakureki1Layout();
        	pyl1.print(this.doc1.getYakuBean(), this.pat_);
        	
        	PrintPrescriptHistoryList pphl = new PrintPrescriptHistoryList();
            pphl.print(this.doc2.getBeanList(),this.pat_);
            
            PrintableArray p_main = new PrintableArray();
            p_main.addPrint(pyl1);
            p_main.addPrint(pphl);
            
            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);  // プレビューダイアログ呼び出し
            oPrevDlg.setPrintLayout(p_main);
            oPrevDlg.setVisible(true);
        } else {
        	
        	Yakurekibo2 bean = this.pharmacy1.getYakureki2Bean();
        	// As in printing, the preview shows the current unsaved page contents.
        	bean = this.pharmacy2.settingYakurekiPharmacyData(bean);
        	PrintYakureki2Layout py2 = new PrintYakureki2Layout();
	    	py2.print(bean, this.pat_,3);
	    		    	
	    	PrintPrescriptHistoryList2 pphl2 = new PrintPrescriptHistoryList2();
	    	pphl2.print(pharmacy3.getLineListBean(), this.pat_);
	    	
	    	PrintableArray p_main = new PrintableArray();
	    	p_main.addPrint(py2);
	    	p_main.addPrint(pphl2);
	    	
	    	PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);  // プレビューダイアログ呼び出し
            oPrevDlg.setPrintLayout(p_main);
            oPrevDlg.setVisible(true);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    

    /**
	 * return 可能かを伝えます.
	 */
	@Override
	public boolean canReturn() {

		// Always reports that return is possible.
		return true;
	}
	/**
	 * 戻る.
	 */
	@Override
	public void doReturn() {
		// Reuses the back handler, so returning also releases own_ and hides the frame.
		backButActionPerformed(null);
	}
	
	@Override
	public boolean canPrint() {
		return true;
	}
	
	@Override
	public void doPrint() {
		// The print action always prints everything, never a single page.
		printAllButActionPerformed(null);
	}
	
	@Override
	public void doSave() {
		// This runs the same save sequence as the save button, but it does not clear saveFailed_,
		// show a failure dialog, or leave the frame.
		if (isPharmacy_) {
        	//診療簿1　の保存
        	this.saveDoc1();
    		
    		//診療簿2　の保存
    		this.saveDoc2();
        } else {
        	//薬歴２の保存
    		this.savePharmacy1and2();
    		
    		this.savePharmacy3();
        }
	}
	
	@Override
	public boolean isChanged() {
		// Always reports changes, whether or not anything was edited.
		return true;
	}
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton backBut;
    private JButton createRowBut;
    private JButton deleteRowBut;
    private JButton forwardBut;
    private JButton jButton1;
    /**
     * The viewport container that holds exactly one page panel at a time; forward and rewind swap
     * its child.
     */
    private JPanel jPanel1;
    /**
     * The button column, laid out as an eleven-row grid.
     */
    private JPanel jPanel2;
    /**
     * Holds the rewind and forward buttons side by side in the first row of jPanel2.
     */
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JButton outputBut;
    private JButton printAllBut;
    private JButton printPageBut;
    private JButton rewindBut;
    private JButton saveBut;
    // End of variables declaration//GEN-END:variables
    
}
