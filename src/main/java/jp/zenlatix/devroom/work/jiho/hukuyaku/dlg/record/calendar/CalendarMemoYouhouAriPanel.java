/*
 * Swing cell that shows one calendar memo in a wrapping text area and writes it back to a
 * TouyakuCalendarMemoSub bean. The constructor or setMemoSubBean loads the bean's memo into the
 * area. setCurrentData and getCurrentMemoSubBean copy the typed text back into that same bean.
 * save makes that copy and then either creates or edits the bean through
 * TouyakuCalendarMemoSubJpaController. The bean is held by reference, so these writes land in the
 * object the caller passed in.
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

public class CalendarMemoYouhouAriPanel extends JPanel {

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
	 * Creates new form CalendarMemoYouhouAriPanel
	 */
     public CalendarMemoYouhouAriPanel(TouyakuCalendarMemoSub memoSub) {
		// Must run before the next lines because it creates dayMemoArea; memoSub must also be
		// non-null, since its memo is read at once.
		initComponents();

		memoSub_ = memoSub;
    	dayMemoArea.setText(memoSub_.getMemo());

    	initInputVerifier();

    }

	
    /**
     *
     * @param bean
     */
    public void setMemoSubBean(TouyakuCalendarMemoSub bean){
    	
    	memoSub_ = bean;
    	dayMemoArea.setText(memoSub_.getMemo());
    	
    }
    
    public void save(int id) throws Exception {
    	
    	// 現在の表示値をセットする
    	setCurrentData();
    	// A bean whose key still has patient code 0 and whose memo is exactly empty is not stored
    	// at all; a null memo does not equal "" and goes on to be saved.
    	if(memoSub_.getTouyakuCalendarMemoSubPK().getPatientCd() == 0 && "".equals(memoSub_.getMemo())){
    		return;
    	}
    	// The key is set to the given id before the branch below, so the branch really tests the
    	// id: 0 leads to create, any other value such as 5 leads to edit.
    	memoSub_.getTouyakuCalendarMemoSubPK().setPatientCd(id);

    	try {

    		TouyakuCalendarMemoSubJpaController jpa = new TouyakuCalendarMemoSubJpaController();

    		if(memoSub_.getTouyakuCalendarMemoSubPK().getPatientCd() == 0){
    			jpa.create(memoSub_);
    		}
    		else {
    			jpa.edit(memoSub_);
    		}

    	} catch (NonexistentEntityException ex) {
    		// Both handlers log and pass the failure on to the caller.
    		Logger.getLogger(CalendarMemoYouhouAriPanel.class.getName()).log(Level.SEVERE, null, ex);
    		throw ex;
    	} catch (Exception ex) {
    		Logger.getLogger(CalendarMemoYouhouAriPanel.class.getName()).log(Level.SEVERE, null, ex);
    		throw ex;
    	}
    	
    }
    
    public TouyakuCalendarMemoSub getCurrentMemoSubBean(){
    	// Unlike getCurrentMemo, this writes the area's text into the bean before returning it.
    	memoSub_.setMemo(dayMemoArea.getText());
    	return memoSub_;
    }

    public String getCurrentMemo(){
    	
    	return dayMemoArea.getText();
    	
    }

    public void setCurrentData(){
    	memoSub_.setMemo(dayMemoArea.getText());
    }
    
    /**
     * inputverifyの初期化設定
     */
    private void initInputVerifier() {
    	
    	int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
    	dayMemoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096));

    }

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        dayMemoArea = new CancelTabTextArea(false);

        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        // The area is one pixel narrower and shorter than the panel, 115x44 inside 116x45, which
        // leaves room for the one-pixel right and bottom border.
        setPreferredSize(new java.awt.Dimension(116, 45));
        setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        dayMemoArea.setLineWrap(true);
        dayMemoArea.setTabSize(0);
        dayMemoArea.setName("dayMemoArea"); // NOI18N
        dayMemoArea.setPreferredSize(new java.awt.Dimension(115, 44));
        add(dayMemoArea);

    }


    private JTextArea dayMemoArea;

}
