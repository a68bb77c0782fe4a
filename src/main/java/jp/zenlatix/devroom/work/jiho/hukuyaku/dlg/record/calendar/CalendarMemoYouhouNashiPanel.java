/*
 * Narrow, non-wrapping variant of the memo cell, with the same load, copy-back and save flow on a
 * TouyakuCalendarMemoSub bean. Text moves from the bean into the area when the panel is built or
 * given a new bean. It moves back into the bean through setCurrentData, getCurrentMemoSubBean or
 * save. save persists through TouyakuCalendarMemoSubJpaController, and if that fails it logs the
 * exception and throws it again to the caller.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.FlowLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarMemoSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;

public class CalendarMemoYouhouNashiPanel extends JPanel {

	/** テーブルデータの内部JavaBeans */
	private TouyakuCalendarMemoSub memoSub_ = null;

	/**
	 * memoSubGetter
	 * @return memoSub
	 */
	public TouyakuCalendarMemoSub getMemoSub_() {
		return memoSub_;
	}
	
	/**
	 * Creates new form CalendarMemoYouhouNashiPanel
	 */
    public CalendarMemoYouhouNashiPanel(TouyakuCalendarMemoSub memoSub) {
		initComponents();

		memoSub_ = memoSub;
		
		// Throws a NullPointerException if memoSub is null, and relies on initComponents having
		// already created the area.
		dayMemoArea.setText(memoSub_.getMemo());

		initInputVerifier();
		
    }
    
    public void save(int id) throws Exception {
    	
    	// 現在の表示値をセットする
    	setCurrentData();
    	// Skips persistence when nothing was keyed and nothing typed: patient code 0 together with
    	// an empty memo returns without any database call.
    	if(memoSub_.getTouyakuCalendarMemoSubPK().getPatientCd() == 0 && "".equals(memoSub_.getMemo())){
    		return;
    	}
    	memoSub_.getTouyakuCalendarMemoSubPK().setPatientCd(id);

    	
    	try {

    		TouyakuCalendarMemoSubJpaController jpa = new TouyakuCalendarMemoSubJpaController();

    		// Because the patient code was just replaced with id, this picks create only when save
    		// was called with 0.
    		if(memoSub_.getTouyakuCalendarMemoSubPK().getPatientCd() == 0){
    			jpa.create(memoSub_);
    		}
    		else {
    			jpa.edit(memoSub_);
    		}

    	} catch (NonexistentEntityException ex) {
    		// Both handlers log and pass the failure on to the caller.
    		Logger.getLogger(CalendarMemoYouhouNashiPanel.class.getName()).log(Level.SEVERE, null, ex);
    		throw ex;
    	} catch (Exception ex) {
    		Logger.getLogger(CalendarMemoYouhouNashiPanel.class.getName()).log(Level.SEVERE, null, ex);
    		throw ex;
    	}
    	
    }
    
    public String getCurrentMemo(){
    	
    	// Reads the area only; the bean keeps its old memo until setCurrentData,
    	// getCurrentMemoSubBean or save runs.
    	return dayMemoArea.getText();

    }

    public void setCurrentData(){
    	memoSub_.setMemo(dayMemoArea.getText());
    }
    
    public TouyakuCalendarMemoSub getCurrentMemoSubBean(){
    	memoSub_.setMemo(dayMemoArea.getText());
    	return memoSub_;
    }

    /**
     * 
     * @param bean
     */
    public void setMemoSubBean(TouyakuCalendarMemoSub bean){
    	
    	memoSub_ = bean;
    	dayMemoArea.setText(memoSub_.getMemo());
    	
    }
    
    /**
     * inputverifyの初期化設定
     */
    private void initInputVerifier() {
    	
    	int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
    	// Swing consults an InputVerifier when focus tries to leave the component, so this check
    	// runs at that point rather than on each keystroke.
    	dayMemoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096));

    }

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        dayMemoArea = new CancelTabTextArea(false);

        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        // At 32x45 against the memo area's 31x44, the one-pixel gap on the right and bottom holds
        // the matte border.
        setPreferredSize(new java.awt.Dimension(32, 45));
        setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        dayMemoArea.setTabSize(0);
        dayMemoArea.setName("dayMemoArea"); // NOI18N
        dayMemoArea.setPreferredSize(new java.awt.Dimension(31, 44));
        add(dayMemoArea);

    }


    private JTextArea dayMemoArea;

}
