/*
 * Presents one row of a pharmacy medication record as four text areas, either as a read-only
 * heading row with column titles or as an editable row bound to a Yakurekibo2ShohouSub. The
 * constructor fills the areas and then attaches input verifiers, and focus handlers on the date
 * area rewrite its text each time focus enters or leaves. getSubBean parses the date and copies
 * the texts back into the held bean. getOutputString builds a tab-separated line without parsing
 * the date at all.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;

public class MedicineLinePanelPharmacy extends javax.swing.JPanel {
	/**
	 * A heading row keeps this empty instance, since the constructor stores the given bean only
	 * for data rows.
	 */
	Yakurekibo2ShohouSub bean_  = new Yakurekibo2ShohouSub();
		
    /**
     * The header flag chooses between column titles and the bean's values. Verifiers are attached
     * after either choice, so the text set during construction is not checked.
     */
    public MedicineLinePanelPharmacy(boolean header, Yakurekibo2ShohouSub bean) {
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
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
      // Dates print as yyyy/MM/dd and a null date as an empty area; this is the pattern getSubBean
      // parses with.
      this.dateTextArea.setText((bean_.getDate()!=null)?sdf.format(bean_.getDate()):"");
      this.shinryouTextArea.setText(HukuyakuUtil.objToString(bean_.getShinryouka()));
      this.shohouTextArea.setText(HukuyakuUtil.objToString(bean_.getShohouNaiyou()));
      this.sidouTextArea.setText(HukuyakuUtil.objToString(bean_.getSidouNaiyou()));  
      // The date and clinic areas start read-only from initComponents, so data rows must turn
      // editing on here for the user to change them.
      this.dateTextArea.setEditable(true);
      this.shinryouTextArea.setEditable(true);
      this.shohouTextArea.setEditable(true);
      this.sidouTextArea.setEditable(true);    
     }
   
       private void init() {
        // Heading rows show fixed titles and are made read-only and unfocusable, so focus never
        // lands on them and their verifiers are never consulted.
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
	    * True if the panel or any of its four areas currently owns keyboard focus.
	    */
	   public boolean isContainFocus() {
	return this.isFocusOwner() || 
		this.dateTextArea.isFocusOwner() ||
		this.shinryouTextArea.isFocusOwner() ||
		this.shohouTextArea.isFocusOwner() ||
		this.sidouTextArea.isFocusOwner() ||
		this.dateTextArea.isFocusOwner() ||
		this.shinryouTextArea.isFocusOwner();
   }
    
    /**
     * The date is only re-punctuated: every slash in slashDelimitDate's result becomes a dot, and
     * an empty result prints as 0000.00.00. No parsing happens, so this method neither throws nor
     * logs. The three text areas follow, separated by tabs, and a newline ends the line.
     */
    public String getOutputString() {
    	StringBuffer buf = new StringBuffer();
    	new SimpleDateFormat("yyyy/MM/dd");
        String strDate = HukuyakuUtil.slashDelimitDate(this.dateTextArea.getText());
    	if (!"".equals(strDate)) {
    		buf.append( strDate.replaceAll("/", ".")  + "\t");
    	} else {
    		buf.append("0000.00.00\t");	
    	}
    	buf.append( this.shinryouTextArea.getText() + "\t");
    	buf.append( this.shohouTextArea.getText() + "\t");
    	buf.append( this.sidouTextArea.getText() + "\n");
    	return buf.toString();
    }
    
                
    private void initComponents() {

        // Preferred widths of 75, 75, 220 and 180 add up to the panel's 550-pixel preferred width,
        // and FlowLayout with zero gaps sets the areas side by side.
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
        // Entering the date area rewrites its text through eightSequenceDate and leaving it
        // rewrites through slashDelimitDate, so the stored text changes form with each focus move.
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
    }                    

    private void dateTextAreaFocusGained(java.awt.event.FocusEvent evt) {                                         
        String date = HukuyakuUtil.eightSequenceDate(this.dateTextArea.getText());
        this.dateTextArea.setText(date);
    }                                        

    private void dateTextAreaFocusLost(java.awt.event.FocusEvent evt) {                                       
        String date = HukuyakuUtil.slashDelimitDate(this.dateTextArea.getText());
        this.dateTextArea.setText(date);
    } 
	
    private void initInputVerifier() {
        // Swing asks these verifiers only when focus tries to leave an area, so text that is never
        // focused, such as the heading titles, is never checked. The clinic area gets 64 as its
        // second argument, while the prescription and guidance areas get 4096.
        final int[] CHK_DATE = {7};
        this.dateTextArea.setInputVerifier(new ValidateInputVerifier(CHK_DATE));

        final int[] CHK_LEN = {2};
        this.sidouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        this.shohouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        this.shinryouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 64)); 
    }

                
    private javax.swing.JTextArea dateTextArea;
    private javax.swing.JTextArea shinryouTextArea;
    private javax.swing.JTextArea shohouTextArea;
    private javax.swing.JTextArea sidouTextArea;
            
    /**
     * The emptiness test runs on slashDelimitDate's result rather than on the raw text. The fields
     * are written into the held bean, and that same object is returned, so changes show through
     * any other reference to it.
     */
    public Yakurekibo2ShohouSub getSubBean() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = HukuyakuUtil.slashDelimitDate(this.dateTextArea.getText());
            if (!"".equals(strDate)) {                
                bean_.setDate(sdf.parse(strDate));
            } else {
                bean_.setDate(null);
            }
        } catch (ParseException pe) {
            // A date that does not parse is stored as no date, as an empty one is; the text
            // fields below are copied either way.
            bean_.setDate(null);
            // The failure is logged, and the method still goes on to copy the three text areas
            // below.
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, pe);
        }
        // The three texts are stored exactly as typed, with no trimming or conversion.
        bean_.setShinryouka(this.shinryouTextArea.getText());
        bean_.setShohouNaiyou(this.shohouTextArea.getText());
        bean_.setSidouNaiyou(this.sidouTextArea.getText());
        return bean_;
    }
        
    /**
     * Only the held bean changes; the areas keep their current text until the next getSubBean call
     * copies it into this bean.
     */
    public void setSubBean(Yakurekibo2ShohouSub bean) {
        this.bean_ = bean;
    }
        
}
