/*
 * Shows one row of a medication record as four side-by-side text areas, either as a read-only
 * heading row with fixed column titles or as an editable row bound to a Yakurekibo1ShohouSub. The
 * constructor fills the areas first and then attaches input verifiers. Focus handlers on the date
 * area rewrite its text whenever focus enters or leaves. getSubBean copies the areas back into the
 * same bean object, and getOutputString renders the row as one tab-separated line; both pass the
 * date text through slashDelimitDate before parsing it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;

public class MedicineLinePanelForDoc extends javax.swing.JPanel {
   /**
    * Holds the record this row edits; a heading row keeps this fresh empty instance, because the
    * constructor ignores the bean it is given in that case.
    */
   Yakurekibo1ShohouSub bean_ = new Yakurekibo1ShohouSub();

   /**
    * With header true the bean argument is ignored and the row becomes column titles; otherwise
    * the bean is kept and its values are shown. Verifiers are attached last in both cases.
    */
   public MedicineLinePanelForDoc(boolean header,Yakurekibo1ShohouSub bean) {
      initComponents();
      if (header == true) {
	  init();
      } else {
          bean_ = bean;
	  setData();
      }
      initInputVerifier();
   }
   
   private void setData() {
     // A null date shows as an empty area; any other date is written as yyyy/MM/dd, the same
     // pattern getSubBean parses back.
     SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
     this.dateTextArea.setText((bean_.getChouzaibi()!=null)?sdf.format(bean_.getChouzaibi()):"");
     this.shinryouTextArea.setText(HukuyakuUtil.objToString(bean_.getIryoukikanName()));
     this.shohouTextArea.setText(HukuyakuUtil.objToString(bean_.getShohouNaiyou()));
     this.sidouTextArea.setText(HukuyakuUtil.objToString(bean_.getSidouNaiyou()));  
     // Editing is switched on here because initComponents makes the date and clinic areas
     // read-only; without these calls a data row could not change them.
     this.dateTextArea.setEditable(true);
     this.shinryouTextArea.setEditable(true);
     this.shohouTextArea.setEditable(true);
     this.sidouTextArea.setEditable(true);
     this.dateTextArea.setEditable(true);
     this.shinryouTextArea.setEditable(true);
     this.dateTextArea.setFocusable(true);
     this.shinryouTextArea.setFocusable(true);
     this.shohouTextArea.setFocusable(true);
     this.sidouTextArea.setFocusable(true);     
   }
   
   private void init() {
     // Heading rows are made read-only and unfocusable, so focus never enters them and their
     // verifiers are never asked to check the titles.
     this.dateTextArea.setText("調剤年月日");
     this.shinryouTextArea.setText("診療科名");
     this.shohouTextArea.setText("処方内容");
     this.sidouTextArea.setText("指導内容(問題点)");       
     this.dateTextArea.setEditable(false);
     this.shinryouTextArea.setEditable(false);
     this.shohouTextArea.setEditable(false);
     this.sidouTextArea.setEditable(false);
     this.dateTextArea.setFocusable(false);
     this.shinryouTextArea.setFocusable(false);
     this.shohouTextArea.setFocusable(false);
     this.sidouTextArea.setFocusable(false);
   }
   
    /**
     * True when the panel itself or any of its four areas holds keyboard focus.
     */
    public boolean isContainFocus() {
    	return this.isFocusOwner() || 
		this.dateTextArea.isFocusOwner() ||
    		this.shinryouTextArea.isFocusOwner() ||
		this.shohouTextArea.isFocusOwner() ||
    		this.sidouTextArea.isFocusOwner();
    }
    
    /**
     * Produces the date, clinic, prescription and guidance texts joined by tabs and ended by a
     * newline. For example, clinic A, prescription B and guidance C with an empty date give
     * 0000.00.00, A, B and C separated by tabs.
     */
    public String getOutputString() {
    	StringBuffer buf = new StringBuffer();
    	Date tempDate = new Date();
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
    	try {
                // The date is first brought to slash form, then parsed with the yyyy/MM/dd
                // format and rewritten with dots, so yyyy/MM/dd comes out as yyyy.MM.dd.
                String date = HukuyakuUtil.slashDelimitDate(this.dateTextArea.getText());
    		if (!"".equals(date) && (tempDate = sdf.parse(date)) != null) {
    			buf.append( sdf2.format(tempDate)  + "\t");
    		} else {
    			buf.append("0000.00.00\t");	
    		}

    		buf.append( this.shinryouTextArea.getText() + "\t");
    		buf.append( this.shohouTextArea.getText() + "\t");
    		buf.append( this.sidouTextArea.getText() + "\n");
    	} catch (ParseException pe) {
    		Logger.getLogger(MedicineLinePanelForDoc.class.getName()).log(Level.SEVERE, null, pe);
    	}
    	return buf.toString();
    }
    
    private void initInputVerifier() {
    	// Verifiers are attached after the text has been set, so the constructor's own setText
    	// calls are not checked; Swing consults a verifier only when focus tries to leave its
    	// component.
    	final int[] CHK_DATE = {7};
    	this.dateTextArea.setInputVerifier(new ValidateInputVerifier(CHK_DATE));

    	final int[] CHK_LEN = {
                2};
    	this.shinryouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 64));
    	this.shohouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
    	this.sidouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
    }
   
    private void initComponents() {//GEN-BEGIN:initComponents
        // All four areas are CancelTabTextArea instances. Their preferred widths of 75, 75, 220
        // and 180 add up to the panel's 550-pixel preferred width.
        dateTextArea = new CancelTabTextArea();
        shinryouTextArea = new CancelTabTextArea();
        shohouTextArea = new CancelTabTextArea();
        sidouTextArea = new CancelTabTextArea();

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(550, 50));
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        dateTextArea.setEditable(false);
        dateTextArea.setLineWrap(true);
        dateTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        dateTextArea.setMinimumSize(new java.awt.Dimension(75, 50));
        dateTextArea.setName("dateTextArea"); // NOI18N
        dateTextArea.setPreferredSize(new java.awt.Dimension(75, 50));
        // Gaining focus rewrites the date text through eightSequenceDate and losing focus rewrites
        // it through slashDelimitDate, so the area holds one form while being typed in and another
        // once focus has moved on.
        dateTextArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateTextAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateTextAreaFocusLost(evt);
            }
        });
        add(dateTextArea);

        shinryouTextArea.setEditable(false);
        shinryouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        shinryouTextArea.setMinimumSize(new java.awt.Dimension(75, 50));
        shinryouTextArea.setName("shinryouTextArea"); // NOI18N
        shinryouTextArea.setPreferredSize(new java.awt.Dimension(75, 50));
        add(shinryouTextArea);

        shohouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        shohouTextArea.setMinimumSize(new java.awt.Dimension(220, 50));
        shohouTextArea.setName("shohouTextArea"); // NOI18N
        shohouTextArea.setPreferredSize(new java.awt.Dimension(220, 50));
        add(shohouTextArea);

        sidouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        sidouTextArea.setMinimumSize(new java.awt.Dimension(180, 50));
        sidouTextArea.setName("sidouTextArea"); // NOI18N
        sidouTextArea.setPreferredSize(new java.awt.Dimension(180, 50));
        add(sidouTextArea);
    }//GEN-END:initComponents

    private void dateTextAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextAreaFocusGained
    	String text = this.dateTextArea.getText();
		this.dateTextArea.setText( HukuyakuUtil.eightSequenceDate(text) );
    }//GEN-LAST:event_dateTextAreaFocusGained

    private void dateTextAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextAreaFocusLost
    	String text = this.dateTextArea.getText();
		this.dateTextArea.setText( HukuyakuUtil.slashDelimitDate(text) );
    }//GEN-LAST:event_dateTextAreaFocusLost
    
    private javax.swing.JTextArea dateTextArea;
    private javax.swing.JTextArea shinryouTextArea;
    private javax.swing.JTextArea shohouTextArea;
    private javax.swing.JTextArea sidouTextArea;
    
        /**
         * Writes the four areas into the held bean and returns that same object, so a caller still
         * holding the bean passed to the constructor sees the changes. The emptiness test here
         * uses the raw text, before slashDelimitDate is applied.
         */
        public Yakurekibo1ShohouSub getSubBean() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            if (!"".equals(this.dateTextArea.getText())) {
                String date  = HukuyakuUtil.slashDelimitDate(this.dateTextArea.getText());
                // A date that does not parse is stored as no date; the three text setters below
                // run either way.
                bean_.setChouzaibi(sdf.parse(date));
            } else {
               bean_.setChouzaibi(null);
            }
        } catch (ParseException pe) {
            bean_.setChouzaibi(null);
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, pe);
        }
        // The three text values are stored exactly as typed, with no trimming or conversion.
        bean_.setIryoukikanName(this.shinryouTextArea.getText());
        bean_.setShohouNaiyou(this.shohouTextArea.getText());
        bean_.setSidouNaiyou(this.sidouTextArea.getText());
        
        return bean_;
    }

        /**
         * Only the held bean is replaced; the areas keep their current text, which the next
         * getSubBean call then writes into the new bean.
         */
        public void setSubBean(Yakurekibo1ShohouSub bean_) {
        this.bean_ = bean_;
    }
    
}
