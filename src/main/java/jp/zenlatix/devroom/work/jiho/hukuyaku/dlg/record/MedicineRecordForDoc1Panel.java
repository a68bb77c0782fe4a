/*
 * Shows one patient's fixed details and lets the user edit one Yakurekibo1 record in a Swing form:
 * a date, weight, phone number, a seven-box postal code, an address and three free-text areas. The
 * constructor builds the components and takes the record if one is given. It then fills every
 * field from the Patient and the record through setData, and only after that installs input
 * verifiers and focus handling. getYakuBean copies the edited text back into the same Yakurekibo1
 * object the panel holds and returns it. getOutputString turns what the screen shows now into one
 * tab-separated line. The Patient is only read, into labels that cannot be edited.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

/**
 * Screen and record meet in two places only: setData copies record to screen and getYakuBean
 * copies screen to record. Any new editable field needs a line in both, plus a verifier in
 * initInputVerifier, a caret reset and an undo clear, or it will not be loaded, saved, checked or
 * reset.
 */
public class MedicineRecordForDoc1Panel extends javax.swing.JPanel {
    
    
    /**
     * Source of the read-only labels. setData dereferences it with no null check, so the
     * constructor needs a non-null Patient or it throws NullPointerException.
     */
    private Patient pat_ = null;
    /**
     * Holds the record being edited. The constructor replaces it with its argument when that is
     * non-null; otherwise this instance is the one getYakuBean fills. getYakuBean returns this
     * same object, so the caller and the panel share it.
     */
    private Yakurekibo1 yakuBean_ = new Yakurekibo1();
    
    /**
     * The four fixed texts that the constructor writes into the Syurui, Syubetsu, Kubun and
     * HutanWariai properties of a given record. getOutputString writes the same four texts as
     * separate literals, so editing a constant here does not change the output line.
     */
    public static final String SYURUI_STR_     = "\uff11.\u793e\u30fb\u56fd\u3000\uff13.\u8001\u4eba\uff12.\u516c\u8cbb\u3000\u3000\uff14.\u9000\u8077";
    public static final String SYUBETSU_STR_   = "\uff11.\u5358\u72ec\uff12.\uff12\u4f75\uff13.\uff13\u4f75";
    public static final String KUBUN_STR_      = "\uff12.\u672c\u5916\uff16.\u5bb6\u5916";
    public static final String HUTAN_WARIAI_STR_      = "\uff10.\u3000\uff11.\uff12.\u3000\uff13.\u305d\u306e\u4ed6\uff08\u3000\uff09";
    /**
     * Template for bikou1TextArea. setData shows it whenever the stored YesOrNo1 value is empty by
     * objToString's measure, and for a new record. The blank lines between items are removed by
     * getOutputString, which deletes every line break.
     */
    public static final String YES_OR_NO1_STR_ = "\uff11.\u4ed6\u75c5\u9662\u7b49\u3078\u306e\u53d7\u8a3a\u3000\u3000\u3000\u6709\u30fb\u7121\n"+
                                                 "\n"+
                                                 "\uff12.\uff2f\uff34\uff23\u7b49\u306e\u670d\u7528\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n"+
                                                 "\n"+
                                                 "\uff13.\u526f\u4f5c\u7528\u7b49\u7d4c\u9a13\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n"+
                                                 "\n"+
                                                 "\uff14.\u751f\u6d3b\u30ea\u30ba\u30e0\u3000\u3000\u3000\u3000\u3000\u3000\u6b63\u30fb\u5426\n"+
                                                 "\n"+
                                                 "\uff15.\u98df\u54c1\u3067\u306e\u30a2\u30ec\u30eb\u30ae\u30fc\u3000\u3000\u6709\u30fb\u7121\n"+
                                                 "\n"+
                                                 "\uff16.\u305d\u306e\u4ed6\u306e\u7279\u8a18\u4e8b\u9805\u3000\u3000\u3000\u6709\u30fb\u7121";
    /**
     * Template for bikou2TextArea, used on the same terms as YES_OR_NO1_STR_ but for YesOrNo2.
     * Some items span two lines, and those inner breaks are also deleted in the output line.
     */
    public static final String YES_OR_NO2_STR_ = "\uff17.\u751f\u6d3b\u7fd2\u6163\u30fb\u74b0\u5883\n" +
                                                 "\u3000\uff41.\u98f2\u9152\u3092\u3059\u308b\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n" +
                                                 "\u3000\uff42.\u55ab\u7159\u3092\u3059\u308b\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n" +
                                                 "\u3000\uff43.\u8eca\u3084\u30d0\u30a4\u30af\u306e\u904b\u8ee2\u3092\u3059\u308b\u3002\u3000\u6709\u30fb\u7121\n" +
                                                 "\u3000\uff44.\u9ad8\u6240\u4f5c\u696d\u3084\u5371\u967a\u306a\u6a5f\u68b0\u306e\n\u3000\u3000 \u4f5c\u696d\u3092\u884c\u3046\u3053\u3068\u304c\u3042\u308b\u3002\u3000\u3000\u6709\u30fb\u7121\n" +
                                                 "\u3000\uff45.\u5c4b\u5916\u3067\u4f5c\u696d\u3092\u884c\u3046\u3053\u3068\u304c\n\u3000\u3000 \u591a\u3044\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\n" +
                                                 "\uff18.\u598a\u5a20\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121\n\n" +
                                                 "\uff19.\u6388\u4e73\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6709\u30fb\u7121";
    /**
     * Template for tokkiTextArea, shown when the stored Notes value is empty and for a new record.
     * Because it is a single line ending in a line break, the first line the user types sits below
     * it.
     */
    public static final String NOTES_STR_      = "\u2606\u2606\uff11.\uff5e\uff19.\u307e\u3067\u306e\u7279\u8a18\u4e8b\u9805\u2606\u2606\n";
    
    
    /**
     * Builds the record from the screen text, converting the date, weight and postal code and
     * storing everything else exactly as typed. Properties not on screen, such as the patient code
     * and the four fixed texts, keep whatever the object held before. The patient code is what
     * setData checks on the next load.
     */
    public Yakurekibo1 getYakuBean(){
        
        // The field holds the long year-month-day form after focus has left it, or the "00/00/00"
        // placeholder. How parseDateToDateX treats the placeholder is up to HukuyakuDBUtil.
        yakuBean_.setCreateDate( HukuyakuDBUtil.parseDateToDateX(dateTextField.getText()) );
        
        // Text that HukuyakuUtil.canToFloat rejects is saved as 0. Otherwise Float.parseFloat
        // gives the value, so "62.5" is stored as 62.5. The check comes first so that
        // Float.parseFloat is only reached with text canToFloat accepted.
        yakuBean_.setWeight( (HukuyakuUtil.canToFloat(weightField.getText())?Float.parseFloat(weightField.getText()):(new Float(0.0f)).floatValue()) );
        
        // A blank box before a filled one is kept as a space, so each digit keeps its position.
        // For example, boxes "1","2","" then "4","5","6","7" give "12 4567". Trailing blank boxes
        // add nothing, so the stored string can be shorter than seven characters.
        String zip = zipBoxText(zip1Field)+ zipBoxText(zip2Field)+ zipBoxText(zip3Field)+ zipBoxText(zip4Field)+ zipBoxText(zip5Field)+ zipBoxText(zip6Field)+ zipBoxText(zip7Field);
        // All seven boxes blank give seven spaces, which this trims to the empty string. Inner
        // spaces, as in "12 4567", are kept so that setData can later put each character back in
        // its own box.
        zip = zip.replaceAll(" +$", "");
        
        yakuBean_.setTel(telField.getText());
        
        yakuBean_.setZipCode(zip);
        
        yakuBean_.setAddress( addressTextArea.getText() );
        
        // The checklist and notes areas are saved as shown. If the user left a template unchanged,
        // the template text itself is stored, and setData will show it again as a stored value.
        yakuBean_.setYesOrNo1( bikou1TextArea.getText() );
        
        yakuBean_.setYesOrNo2( bikou2TextArea.getText() );
        
        yakuBean_.setNotes( tokkiTextArea.getText() );
        
        
        return yakuBean_;
    }
    
    /** Returns the box text, or a single space when the box is blank. */
    private String zipBoxText(JTextComponent field){
        String s = field.getText();
        // Null counts as blank. A box that already holds a single space, which setData writes for
        // a stored inner space, is returned unchanged, so "12 4567" survives a load-and-save round
        // trip unchanged.
        return (s == null || s.length() == 0) ? " " : s;
    }
    
    /** Creates new form MedicineRecordForDoc1Panel */
    public MedicineRecordForDoc1Panel(Patient pat, Yakurekibo1 yakurekibo1) {
        // This must come first, because every component field used below is created here. setData
        // or the verifier setup would otherwise throw NullPointerException.
        initComponents();
        
        pat_ = pat;
        
        
        // With a null argument the panel keeps editing the instance created at the field
        // declaration. The four fixed texts are then not set on it here.
        if( yakurekibo1 != null ){
            yakuBean_ = yakurekibo1;
            
            // These four properties are overwritten on every record that is passed in, whatever
            // they held. getYakuBean never touches them, so the record carries these texts back to
            // the caller.
            yakuBean_.setSyurui ( SYURUI_STR_      );
            yakuBean_.setSyubetsu ( SYUBETSU_STR_   );
            yakuBean_.setKubun ( KUBUN_STR_      );
            yakuBean_.setHutanWariai ( HUTAN_WARIAI_STR_ );
        }
        
        
        // setData reads pat_ and yakuBean_, so it has to follow both assignments above. It also
        // moves the carets and clears undo history after filling the fields.
        setData();
        
        // The verifiers are attached after the fields are filled. That order does not matter for
        // setText, since Swing runs an InputVerifier only when focus tries to leave its component.
        initInputVerifier();
        
        // When HukuyakuUtil.isMac returns true, the three checklist and notes areas get an empty
        // border with a 2-pixel top inset. It takes the place of the null border they were given
        // in initComponents.
        if( HukuyakuUtil.isMac() ){
            (bikou1TextArea).setBorder(new EmptyBorder(2,0,0,0) );
            (bikou2TextArea).setBorder(new EmptyBorder(2,0,0,0) );
            (tokkiTextArea).setBorder(new EmptyBorder(2,0,0,0) );
        }
        
        // Scrolls the enclosing scroll pane so that a partly hidden focused field becomes visible
        MedicineRecordForDoc1Panel thisPanel = this;
        // One shared listener. It finds the nearest JPanel above the focused field and the nearest
        // JScrollPane above this whole panel. It scrolls only when both exist and the field's own
        // panel is partly hidden.
        FocusAdapter focus_adapter = new FocusAdapter(){
            public void focusGained(FocusEvent evt){
                // Only a JComponent has the screen-position and visible-rectangle calls used
                // below, so other sources are ignored.
                if( evt == null || evt.getSource() == null || !(evt.getSource() instanceof JComponent)) return;
                JPanel source_pnl = null;
                JScrollPane parent_scr = null;
                Container container = null;
                container = (JComponent)evt.getSource();
                // For dateTextField the nearest JPanel is jPanel24. For tokkiTextArea, which sits
                // in a scroll pane's viewport, it is jPanel7.
                while( (container = container.getParent()) != null ){
                    if( container instanceof JPanel ){
                        source_pnl = (JPanel)container;
                        break;
                    }
                }
                if( source_pnl == null ) return;
                container = thisPanel;
                // The second climb starts from this panel, not from the field, so the inner scroll
                // panes around the text areas are never picked. If this panel is not inside a
                // JScrollPane, nothing is scrolled.
                while( (container = container.getParent()) != null ){
                    if( container instanceof JScrollPane ){
                        parent_scr = (JScrollPane)container;
                        break;
                    }
                }
                if( parent_scr == null ) return;
                // The bar is set to the field's screen y minus this panel's screen y. With the
                // panel top at 100 and the field top at 640 it becomes 540, which brings the field
                // to the top of the view when this panel is that scroll pane's view.
                if( source_pnl.getVisibleRect().height < source_pnl.getHeight() ){
                    Point parent_pos = thisPanel.getLocationOnScreen();
                    Point source_pos = ((JComponent)evt.getSource()).getLocationOnScreen();
                    (parent_scr.getVerticalScrollBar()).setValue( source_pos.y - parent_pos.y );
                }
            }
        };
        
        // Only these two fields get this scrolling. Each also keeps its own focus listener from
        // initComponents, so a focus change on either runs two handlers.
        dateTextField.addFocusListener( focus_adapter );
        tokkiTextArea.addFocusListener( focus_adapter );
    }
    
    /**
     * Fills the patient labels from pat_ every time. The editable fields are loaded from yakuBean_
     * only when it carries a patient code; otherwise they get today's date, a weight of 0 and the
     * three templates.
     */
    private void setData(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年M月d日");
        Yakurekibo1 yakurekibo = null;
        List<Yakurekibo1ShohouSub> subList = null;
        
        // Joins three patient values, each passed through objToString, with two spaces between
        // them. patKubunLabel is shown only and never written to the record or to the output line.
        patKubunLabel.setText(HukuyakuUtil.objToString(pat_.getKanyuuseido())+"  "+HukuyakuUtil.objToString(pat_.getHonninkazoku())+"  "+HukuyakuUtil.objToString(pat_.getKanjahutan()));
        hokenNoLabel.setText(HukuyakuUtil.objToString(pat_.getHokenshaNum()));
        hihokenshaMarkNoLabel.setText(HukuyakuUtil.objToString(pat_.getHihokenshaNum()));
        
        shichousonHutanNo1Label.setText(HukuyakuUtil.objToString(pat_.getKouhihutannshaNum()));
        roujinNo1Label.setText(HukuyakuUtil.objToString(pat_.getJukyuushaNum()));
        shichousonHutanNo2Label.setText(HukuyakuUtil.objToString(pat_.getKouhihutannshaNum2()));
        roujinNo2Label.setText(HukuyakuUtil.objToString(pat_.getJukyuushaNum2()));
        kanaLabel.setText(HukuyakuUtil.objToString(pat_.getKana()));
        nameLabel.setText(HukuyakuUtil.objToString(pat_.getName()));
        // A sex code of 1 shows "男" and a code of 2 shows "女". Null or any other code leaves the
        // label empty.
        if( pat_.getSex() != null && pat_.getSex().intValue() == 1 ){
            sexLabel.setText("男");
        } else
        if( pat_.getSex() != null && pat_.getSex().intValue() == 2 ){
            sexLabel.setText("女");
        }else
        {
            sexLabel.setText("");
        }
        // sdf2 writes the month and day without leading zeros, the same long form that
        // dateTextField shows when it does not have focus. A null birthday leaves the label empty.
        birthLabel.setText(pat_.getBirthday()!= null?sdf2.format(pat_.getBirthday()):"");
        
        // A record counts as stored only if it has a patient code. A record passed in without one
        // is shown like a new record, so its weight, phone, postal code and texts are not loaded.
        if( yakuBean_!= null && yakuBean_.getPatientCd() != null ){
            // A stored record without a date shows the current date, and getYakuBean will then
            // save that date.
            if( yakuBean_.getCreateDate() != null ){
                dateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy年M月d日",yakuBean_.getCreateDate()));
            }else{
                dateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy年M月d日",new Date()));
            }
            // Whole-number weights lose their ".0": 60.0 shows as "60" while 60.5 stays "60.5". A
            // null weight shows "0", the same text weightFieldFocusLost puts into an emptied
            // field.
            String tempStr = yakuBean_.getWeight()!= null?yakuBean_.getWeight().toString():"0";
            if(tempStr.endsWith(".0")){
                int i = tempStr.indexOf(".");
                tempStr = tempStr.substring(0,i);
            }
            weightField.setText(tempStr);
            
            
            telField.setText(HukuyakuUtil.objToString(yakuBean_.getTel()));
            
            // Each character of the stored code goes into its own box, so "12 4567" puts a space
            // in zip3Field. Only the first seven characters are used. Boxes beyond the end of a
            // shorter string keep whatever text they already had.
            String zip = yakuBean_.getZipCode();
            if( zip != null ){
                if(zip.length()>0) (zip1Field).setText(zip.substring(0, 1));
                if(zip.length()>1) (zip2Field).setText(zip.substring(1, 2));
                if(zip.length()>2) (zip3Field).setText(zip.substring(2, 3));
                if(zip.length()>3) (zip4Field).setText(zip.substring(3, 4));
                if(zip.length()>4) (zip5Field).setText(zip.substring(4, 5));
                if(zip.length()>5) (zip6Field).setText(zip.substring(5, 6));
                if(zip.length()>6) (zip7Field).setText(zip.substring(6, 7));
            }else{
                (zip1Field).setText("");
                (zip2Field).setText("");
                (zip3Field).setText("");
                (zip4Field).setText("");
                (zip5Field).setText("");
                (zip6Field).setText("");
                (zip7Field).setText("");
            }
            
            addressTextArea.setText(yakuBean_.getAddress());
            // The template replaces stored text whenever objToString yields the empty string. An
            // area the user cleared therefore comes back as the template the next time the record
            // is opened.
            bikou1TextArea.setText("".equals(HukuyakuUtil.objToString(yakuBean_.getYesOrNo1()))?YES_OR_NO1_STR_:yakuBean_.getYesOrNo1());
            bikou2TextArea.setText("".equals(HukuyakuUtil.objToString(yakuBean_.getYesOrNo2()))?YES_OR_NO2_STR_:yakuBean_.getYesOrNo2());
            tokkiTextArea.setText("".equals(HukuyakuUtil.objToString(yakuBean_.getNotes()))?NOTES_STR_:yakuBean_.getNotes());
            

            
        } else {
            // New-record path. The phone, address and postal boxes are not set here, so they keep
            // the text initComponents gave them, which for telField and zip1Field comes from the
            // resource map.
            dateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy年M月d日", new Date()));
            weightField.setText("0");
            
            bikou1TextArea.setText(YES_OR_NO1_STR_);
            bikou2TextArea.setText(YES_OR_NO2_STR_);
            tokkiTextArea.setText(NOTES_STR_);
        }
        
        // The fields are filled first so that the caret reset applies to the final text. Then each
        // field's undo history is cleared, so the loaded values become the starting point rather
        // than an edit the user could undo.
        initCaretPosionAllComponents();
        clearUndoHistory();
    }
    
    /**
     * Verifier for one postal-code box. It rewrites the box text through HukuyakuUtil.convert and
     * then checks it with Validate.checkLengthByByte against len_. On failure it shows a warning
     * dialog over the application's main frame and returns false, which by default keeps focus in
     * the box.
     */
    public class ZipCodeFieldValidateInputVerifier extends InputVerifier{
        /**
         * The byte-length limit handed to checkLengthByByte. initInputVerifier gives every postal
         * box a limit of 1.
         */
        private int len_;
        public ZipCodeFieldValidateInputVerifier(int len){
            len_=len;
        }
        
        public boolean verify(JComponent input) {
            JTextComponent jtc = (JTextComponent)input;
            
            // The converted text is written back before the check. The box therefore shows the
            // converted form even when the length test then fails and focus stays put.
            String str = HukuyakuUtil.convert(jtc.getText());
            jtc.setText(str);
            
            StringBuffer errorBuf = new StringBuffer();
            
            if (!Validate.checkLengthByByte(str, len_)) {
                // The message begins with "半角" followed by the limit, for example "半角1" for a
                // postal box, and ends with ValidateInputVerifier.ATTENTION_LENGTH.
                errorBuf.append("半角" + len_ + ValidateInputVerifier.ATTENTION_LENGTH);
            }
            
            // Only the length test feeds errorBuf, so any text in it means that test failed.
            if (errorBuf.length() > 0) {
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "\u30a2\u30e9\u30fc\u30c8", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            return true;
        }
    }
    
    /**
     * setText can leave the caret at the end of the new text. Moving every caret to 0 makes the
     * fields and the scroll-bar-less areas show the start of their text. Position 0 is valid for
     * any text, including empty.
     */
    private void initCaretPosionAllComponents(){
        dateTextField.setCaretPosition(0);
        telField.setCaretPosition(0);
        weightField.setCaretPosition(0);
        zip1Field.setCaretPosition(0);
        zip2Field.setCaretPosition(0);
        zip3Field.setCaretPosition(0);
        zip4Field.setCaretPosition(0);
        zip5Field.setCaretPosition(0);
        zip6Field.setCaretPosition(0);
        zip7Field.setCaretPosition(0);
        addressTextArea.setCaretPosition(0);
        bikou1TextArea.setCaretPosition(0);
        bikou2TextArea.setCaretPosition(0);
        tokkiTextArea.setCaretPosition(0);
    }
    
    /**
     * Builds one line of 22 tab-separated columns from what the screen shows now, not from
     * yakuBean_. The columns are: date, the four fixed texts, six insurance labels, kana, name,
     * sex, phone, birthday, weight, postal code, address, the two checklists and the notes. The
     * last column has no trailing tab, so the line holds 21 tabs.
     */
    public String getOutputString(){
        StringBuffer buf = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
        
        // A date that cannot be read leaves the first column empty but keeps its tab, so the later
        // columns do not shift. A readable date is written again in the long year-month-day form
        // whatever form the field holds.
        Date date = HukuyakuDBUtil.parseDateToDateX(dateTextField.getText());
        if( date == null ){
            buf.append("\t");
        } else {
            buf.append(HukuyakuDBUtil.parseDateToStringX("yyyy年M月d日", date)+"\t");
        }
        
        // These four literals repeat SYURUI_STR_, SYUBETSU_STR_, KUBUN_STR_ and HUTAN_WARIAI_STR_
        // in that order. They are written whatever the record holds.
        buf.append("\uff11.\u793e\u30fb\u56fd\u3000\uff13.\u8001\u4eba\uff12.\u516c\u8cbb\u3000\u3000\uff14.\u9000\u8077\t");
        buf.append("\uff11.\u5358\u72ec\uff12.\uff12\u4f75\uff13.\uff13\u4f75\t");
        buf.append("\uff12.\u672c\u5916\uff16.\u5bb6\u5916\t");
        buf.append("\uff10.\u3000\uff11.\uff12.\u3000\uff13.\u305d\u306e\u4ed6\uff08\u3000\uff09\t");
        
        // The two pairs of numbers from the left block come first and then hokenNoLabel and
        // hihokenshaMarkNoLabel. This is a different order from the screen, where the latter two
        // sit in the right-hand block.
        buf.append(shichousonHutanNo1Label.getText()+"\t");
        buf.append(roujinNo1Label.getText()+"\t");
        buf.append(shichousonHutanNo2Label.getText()+"\t");
        buf.append(roujinNo2Label.getText()+"\t");
        buf.append(hokenNoLabel.getText()+"\t");
        buf.append(hihokenshaMarkNoLabel.getText()+"\t");
        
        buf.append(kanaLabel.getText()+"\t");
        buf.append(nameLabel.getText()+"\t");
        buf.append(sexLabel.getText()+"\t");
        buf.append(telField.getText()+"\t");
        
        buf.append(birthLabel.getText()+"\t");
        buf.append(weightField.getText()+"\t");
        
        // The raw box texts are passed in, not the space-padded ones getYakuBean builds, so blank
        // boxes add nothing here.
        String zipCode = createOutputZipCodeText(zip1Field.getText(), zip2Field.getText(), zip3Field.getText(), zip4Field.getText(), zip5Field.getText(), zip6Field.getText(), zip7Field.getText());
        
        buf.append(zipCode+"\t");
        // Line breaks are deleted, not replaced, so "a\nb" becomes "ab". This keeps the whole
        // record on one line.
        buf.append(addressTextArea.getText().replaceAll("[\r\n]","")+"\t");
        buf.append(bikou1TextArea.getText().replaceAll("[\r\n]","")+"\t");
        buf.append(bikou2TextArea.getText().replaceAll("[\r\n]","")+"\t");
        
        buf.append(tokkiTextArea.getText().replaceAll("[\r\n]",""));
        
        
        return buf.toString();
    }
    
    /**
     * Joins the boxes and puts a hyphen after the third character once there are at least four.
     * "1234567" gives "123-4567"; boxes "1","","3","4","5","6","7" give "134567" and then
     * "134-567"; three or fewer characters get no hyphen.
     */
    private String createOutputZipCodeText(String zip1, String zip2, String zip3, String zip4, String zip5, String zip6, String zip7){
        StringBuffer buf = new StringBuffer();
        
        buf.append(zip1);
        buf.append(zip2);
        buf.append(zip3);
        buf.append(zip4);
        buf.append(zip5);
        buf.append(zip6);
        buf.append(zip7);
        
        if( buf.length() >= 4 ){
            buf.insert(3, "-");
        }
        return buf.toString();
    }
    
    
    /**
     * Installs one verifier per editable field. Each postal box gets its own
     * ZipCodeFieldValidateInputVerifier with limit 1. The date, weight, phone and four text areas
     * get ValidateInputVerifier objects with the mode arrays and limits below.
     */
    private void initInputVerifier(){
        
        int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE_X_SPNG};
        (dateTextField).setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        int[] CHK_HANKAKU_FLOAT = {ValidateInputVerifier.MODE_VAR_FLOAT_SHINCHO_TAIJUU};
        (weightField).setInputVerifier(new ValidateInputVerifier(CHK_HANKAKU_FLOAT));
        
        (zip1Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        (zip2Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        (zip3Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        (zip4Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        (zip5Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        (zip6Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        (zip7Field).setInputVerifier(new ZipCodeFieldValidateInputVerifier(1));
        
        // One mode array is shared by the four text-area verifiers, each with a limit of 4096.
        // telField uses MODE_VAR_LEN_BYTE with a limit of 20.
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        (addressTextArea).setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096));
        (bikou1TextArea).setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096));
        (bikou2TextArea).setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096));
        (tokkiTextArea).setInputVerifier(new ValidateInputVerifier(CHK_LEN,4096));
        
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        (telField).setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE,20));
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel23 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jPanel24 = new javax.swing.JPanel();
        jLabel24 = new javax.swing.JLabel();
        dateTextField = new HighLightNextFocusDealTextField();
        patKubun = new javax.swing.JPanel();
        patKubunLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        shichousonHutanNo1Label = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        roujinNo1Label = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        shichousonHutanNo2Label = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        roujinNo2Label = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        jPanel26 = new javax.swing.JPanel();
        jPanel27 = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        hokenNoLabel = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        jLabel25 = new javax.swing.JLabel();
        hihokenshaMarkNoLabel = new javax.swing.JLabel();
        jPanel29 = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jPanel32 = new javax.swing.JPanel();
        jLabel33 = new javax.swing.JLabel();
        kanaLabel = new javax.swing.JLabel();
        jPanel31 = new javax.swing.JPanel();
        jLabel32 = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        jPanel30 = new javax.swing.JPanel();
        sexLabel = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        telField = new HighLightNextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        birthLabel = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        weightField = new HighLightNextFocusDealFormattedField();
        jLabel6 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        zip1Field = new HighLightNextFocusDealTextField();
        zip2Field = new HighLightNextFocusDealTextField();
        zip3Field = new HighLightNextFocusDealTextField();
        jLabel10 = new javax.swing.JLabel();
        zip4Field = new HighLightNextFocusDealTextField();
        zip5Field = new HighLightNextFocusDealTextField();
        zip6Field = new HighLightNextFocusDealTextField();
        zip7Field = new HighLightNextFocusDealTextField();
        jPanel14 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        addressTextArea = new HighLightNextFocusDealTextArea();
        jPanel11 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        bikou1TextArea = new HighLightNextFocusDealTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        bikou2TextArea = new HighLightNextFocusDealTextArea();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tokkiTextArea = new HighLightNextFocusDealTextArea();

        setName("Form"); // NOI18N
        setRequestFocusEnabled(false);

        // Outer form. A GridBagLayout column with six rows: header with date, insurance and name
        // block, phone/birthday/weight, postal code and address, the two checklists side by side,
        // and the notes.
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setFocusable(false);
        jPanel1.setMinimumSize(new java.awt.Dimension(550, 280));
        jPanel1.setName("jPanel1"); // NOI18N
        // The preferred height of 689 is the rows' preferred heights, 55+180+45+60+195+150 = 685,
        // plus the etched border's 2-pixel inset at top and bottom.
        jPanel1.setPreferredSize(new java.awt.Dimension(550, 689));
        jPanel1.setRequestFocusEnabled(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setFocusable(false);
        jPanel2.setName("jPanel2"); // NOI18N
        // Row 0. jPanel21 with the caption and the date takes CENTER and patKubun takes the
        // 250-wide EAST, which leaves 300 of the 550 pixels for the centre.
        jPanel2.setPreferredSize(new java.awt.Dimension(550, 55));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel21.setFocusable(false);
        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setRequestFocusEnabled(false);
        // The 2-by-1 grid splits the 55-pixel height between the caption row and the date row.
        jPanel21.setLayout(new java.awt.GridLayout(2, 1));

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setRequestFocusEnabled(false);
        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Label texts and fonts come from the Swing Application Framework resource map for this
        // class. The captions on screen are therefore set in the resources, keyed by the names
        // used in these calls.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineRecordForDoc1Panel.class);
        jLabel23.setFont(resourceMap.getFont("jLabel23.font")); // NOI18N
        jLabel23.setText(resourceMap.getString("jLabel23.text")); // NOI18N
        jLabel23.setFocusable(false);
        jLabel23.setName("jLabel23"); // NOI18N
        jLabel23.setRequestFocusEnabled(false);
        jPanel23.add(jLabel23);

        jPanel21.add(jPanel23);

        jPanel24.setFocusable(false);
        jPanel24.setName("jPanel24"); // NOI18N
        jPanel24.setRequestFocusEnabled(false);

        jLabel24.setText(resourceMap.getString("jLabel24.text")); // NOI18N
        jLabel24.setFocusable(false);
        jLabel24.setName("jLabel24"); // NOI18N
        jLabel24.setRequestFocusEnabled(false);
        jPanel24.add(jLabel24);

        // This resource text is only a starting value. setData always overwrites the date field
        // with either the record's date or today's date.
        dateTextField.setText(resourceMap.getString("dateTextField.text")); // NOI18N
        dateTextField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        dateTextField.setName("dateTextField"); // NOI18N
        dateTextField.setPreferredSize(new java.awt.Dimension(210, 18));
        dateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusLost(evt);
            }
        });
        jPanel24.add(dateTextField);

        jPanel21.add(jPanel24);

        jPanel2.add(jPanel21, java.awt.BorderLayout.CENTER);

        patKubun.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        patKubun.setName("patKubun"); // NOI18N
        patKubun.setPreferredSize(new java.awt.Dimension(250, 55));
        patKubun.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        patKubunLabel.setText(resourceMap.getString("patKubunLabel.text")); // NOI18N
        patKubunLabel.setName("patKubunLabel"); // NOI18N
        patKubunLabel.setPreferredSize(new java.awt.Dimension(240, 45));
        patKubun.add(patKubunLabel);

        jPanel2.add(patKubun, java.awt.BorderLayout.EAST);

        // A new GridBagConstraints leaves gridx and gridy RELATIVE, so this first component lands
        // in row 0. Every later row sets gridy explicitly.
        jPanel1.add(jPanel2, new java.awt.GridBagConstraints());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel16.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(280, 180));
        // A zero-gap FlowLayout 280 pixels wide. Each 95-wide caption panel plus its 175- or
        // 155-wide value label fills one row, and the next 95-wide caption no longer fits. The
        // four pairs therefore stack into four rows 43 pixels high.
        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel17.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel15.setFont(resourceMap.getFont("jLabel15.font")); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel15.setName("jLabel15"); // NOI18N
        jLabel15.setPreferredSize(new java.awt.Dimension(85, 20));
        jPanel17.add(jLabel15);

        jLabel16.setFont(resourceMap.getFont("jLabel16.font")); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        jPanel17.add(jLabel16);

        jPanel16.add(jPanel17);

        shichousonHutanNo1Label.setText(resourceMap.getString("shichousonHutanNo1Label.text")); // NOI18N
        shichousonHutanNo1Label.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        shichousonHutanNo1Label.setName("shichousonHutanNo1Label"); // NOI18N
        shichousonHutanNo1Label.setPreferredSize(new java.awt.Dimension(175, 43));
        jPanel16.add(shichousonHutanNo1Label);

        jPanel18.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel17.setFont(resourceMap.getFont("jLabel17.font")); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new java.awt.Dimension(90, 20));
        jPanel18.add(jLabel17);

        jLabel18.setFont(resourceMap.getFont("jLabel18.font")); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jPanel18.add(jLabel18);

        jPanel16.add(jPanel18);

        roujinNo1Label.setText(resourceMap.getString("roujinNo1Label.text")); // NOI18N
        roujinNo1Label.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        roujinNo1Label.setName("roujinNo1Label"); // NOI18N
        roujinNo1Label.setPreferredSize(new java.awt.Dimension(155, 43));
        jPanel16.add(roujinNo1Label);

        jPanel19.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel19.setFont(resourceMap.getFont("jLabel19.font")); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setPreferredSize(new java.awt.Dimension(85, 20));
        jPanel19.add(jLabel19);

        jLabel20.setFont(resourceMap.getFont("jLabel20.font")); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N
        jPanel19.add(jLabel20);

        jPanel16.add(jPanel19);

        shichousonHutanNo2Label.setText(resourceMap.getString("shichousonHutanNo2Label.text")); // NOI18N
        shichousonHutanNo2Label.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        shichousonHutanNo2Label.setName("shichousonHutanNo2Label"); // NOI18N
        shichousonHutanNo2Label.setPreferredSize(new java.awt.Dimension(175, 43));
        jPanel16.add(shichousonHutanNo2Label);

        jPanel20.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel21.setFont(resourceMap.getFont("jLabel21.font")); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel21.setName("jLabel21"); // NOI18N
        jLabel21.setPreferredSize(new java.awt.Dimension(90, 20));
        jPanel20.add(jLabel21);

        jLabel22.setFont(resourceMap.getFont("jLabel22.font")); // NOI18N
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N
        jPanel20.add(jLabel22);

        jPanel16.add(jPanel20);

        roujinNo2Label.setText(resourceMap.getString("roujinNo2Label.text")); // NOI18N
        roujinNo2Label.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        roujinNo2Label.setName("roujinNo2Label"); // NOI18N
        roujinNo2Label.setPreferredSize(new java.awt.Dimension(155, 43));
        jPanel16.add(roujinNo2Label);

        jPanel3.add(jPanel16, java.awt.BorderLayout.WEST);

        jPanel15.setName("jPanel15"); // NOI18N
        // jPanel16 at 280 plus this 270-wide block gives the 550-pixel width of row 1.
        jPanel15.setPreferredSize(new java.awt.Dimension(270, 180));
        jPanel15.setLayout(new java.awt.BorderLayout());

        jPanel26.setName("jPanel26"); // NOI18N
        jPanel26.setPreferredSize(new java.awt.Dimension(270, 96));
        // The 2-by-1 grid gives jPanel27 with hokenNoLabel and jPanel25 with hihokenshaMarkNoLabel
        // 48 pixels each of the 96.
        jPanel26.setLayout(new java.awt.GridLayout(2, 1));

        jPanel27.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setPreferredSize(new java.awt.Dimension(270, 43));
        jPanel27.setLayout(new java.awt.BorderLayout());

        jLabel27.setFont(resourceMap.getFont("jLabel27.font")); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel27.setText(resourceMap.getString("jLabel27.text")); // NOI18N
        jLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jLabel27.setName("jLabel27"); // NOI18N
        jLabel27.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel27.add(jLabel27, java.awt.BorderLayout.WEST);

        hokenNoLabel.setText(resourceMap.getString("hokenNoLabel.text")); // NOI18N
        hokenNoLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        hokenNoLabel.setName("hokenNoLabel"); // NOI18N
        hokenNoLabel.setPreferredSize(new java.awt.Dimension(175, 43));
        jPanel27.add(hokenNoLabel, java.awt.BorderLayout.CENTER);

        jPanel26.add(jPanel27);

        jPanel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setPreferredSize(new java.awt.Dimension(270, 43));
        jPanel25.setLayout(new java.awt.BorderLayout());

        jLabel25.setFont(resourceMap.getFont("jLabel25.font")); // NOI18N
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel25.setText(resourceMap.getString("jLabel25.text")); // NOI18N
        jLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel25.setName("jLabel25"); // NOI18N
        jLabel25.setPreferredSize(new java.awt.Dimension(95, 43));
        jPanel25.add(jLabel25, java.awt.BorderLayout.WEST);

        hihokenshaMarkNoLabel.setText(resourceMap.getString("hihokenshaMarkNoLabel.text")); // NOI18N
        hihokenshaMarkNoLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        hihokenshaMarkNoLabel.setName("hihokenshaMarkNoLabel"); // NOI18N
        hihokenshaMarkNoLabel.setPreferredSize(new java.awt.Dimension(170, 43));
        jPanel25.add(hihokenshaMarkNoLabel, java.awt.BorderLayout.CENTER);

        jPanel26.add(jPanel25);

        jPanel15.add(jPanel26, java.awt.BorderLayout.NORTH);

        jPanel29.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel29.setName("jPanel29"); // NOI18N
        jPanel29.setPreferredSize(new java.awt.Dimension(270, 99));
        jPanel29.setLayout(new java.awt.BorderLayout());

        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setPreferredSize(new java.awt.Dimension(225, 99));
        // Kana above name in a 2-by-1 grid, with the 35-wide sex column added to the EAST of
        // jPanel29 below.
        jPanel28.setLayout(new java.awt.GridLayout(2, 1));

        jPanel32.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel32.setName("jPanel32"); // NOI18N
        jPanel32.setPreferredSize(new java.awt.Dimension(235, 50));
        jPanel32.setLayout(new java.awt.BorderLayout());

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel33.setText(resourceMap.getString("jLabel33.text")); // NOI18N
        jLabel33.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel33.setName("jLabel33"); // NOI18N
        jLabel33.setPreferredSize(new java.awt.Dimension(60, 50));
        jPanel32.add(jLabel33, java.awt.BorderLayout.WEST);

        kanaLabel.setText(resourceMap.getString("kanaLabel.text")); // NOI18N
        kanaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        kanaLabel.setName("kanaLabel"); // NOI18N
        kanaLabel.setPreferredSize(new java.awt.Dimension(165, 50));
        jPanel32.add(kanaLabel, java.awt.BorderLayout.CENTER);

        jPanel28.add(jPanel32);

        jPanel31.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel31.setName("jPanel31"); // NOI18N
        jPanel31.setPreferredSize(new java.awt.Dimension(235, 49));
        jPanel31.setLayout(new java.awt.BorderLayout());

        jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel32.setText(resourceMap.getString("jLabel32.text")); // NOI18N
        jLabel32.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel32.setName("jLabel32"); // NOI18N
        jLabel32.setPreferredSize(new java.awt.Dimension(60, 49));
        jPanel31.add(jLabel32, java.awt.BorderLayout.WEST);

        nameLabel.setText(resourceMap.getString("nameLabel.text")); // NOI18N
        nameLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        nameLabel.setName("nameLabel"); // NOI18N
        nameLabel.setPreferredSize(new java.awt.Dimension(165, 49));
        jPanel31.add(nameLabel, java.awt.BorderLayout.CENTER);

        jPanel28.add(jPanel31);

        jPanel29.add(jPanel28, java.awt.BorderLayout.CENTER);

        jPanel30.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel30.setName("jPanel30"); // NOI18N
        jPanel30.setPreferredSize(new java.awt.Dimension(35, 99));
        jPanel30.setLayout(new java.awt.BorderLayout());

        sexLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        sexLabel.setText(resourceMap.getString("sexLabel.text")); // NOI18N
        sexLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        sexLabel.setName("sexLabel"); // NOI18N
        sexLabel.setPreferredSize(new java.awt.Dimension(35, 74));
        jPanel30.add(sexLabel, java.awt.BorderLayout.CENTER);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel30.setText(resourceMap.getString("jLabel30.text")); // NOI18N
        jLabel30.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel30.setName("jLabel30"); // NOI18N
        jLabel30.setPreferredSize(new java.awt.Dimension(35, 25));
        jPanel30.add(jLabel30, java.awt.BorderLayout.NORTH);

        jPanel29.add(jPanel30, java.awt.BorderLayout.EAST);

        jPanel15.add(jPanel29, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel15, java.awt.BorderLayout.CENTER);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel4.setName("jPanel4"); // NOI18N
        // Row 2. Its parts are 65, 215, 61, 125, 20 and 64 pixels wide, which again adds up to
        // 550.
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(65, 45));
        jPanel4.add(jLabel1, new java.awt.GridBagConstraints());

        jPanel9.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(215, 45));
        // A vertical gap of 12 centres the 15-pixel phone field roughly in the 45-pixel row.
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 12));

        telField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        telField.setName("telField"); // NOI18N
        telField.setPreferredSize(new java.awt.Dimension(210, 15));
        jPanel9.add(telField);

        jPanel4.add(jPanel9, new java.awt.GridBagConstraints());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel2.setMinimumSize(new java.awt.Dimension(60, 45));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(61, 45));
        jPanel4.add(jLabel2, new java.awt.GridBagConstraints());

        birthLabel.setText(resourceMap.getString("birthLabel.text")); // NOI18N
        birthLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        birthLabel.setName("birthLabel"); // NOI18N
        birthLabel.setPreferredSize(new java.awt.Dimension(125, 45));
        jPanel4.add(birthLabel, new java.awt.GridBagConstraints());

        jPanel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(20, 45));
        jPanel8.setLayout(new java.awt.GridLayout(2, 1));

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel8.add(jLabel4);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel8.add(jLabel5);

        jPanel4.add(jPanel8, new java.awt.GridBagConstraints());

        jPanel10.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(64, 45));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 10));

        weightField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // DecimalFormat "###0.##" shows at most two fraction digits and no grouping separator, so
        // a value of 62.456 is shown as 62.46 and 1500 as "1500".
        weightField.setFormatterFactory(new  javax.swing.text.DefaultFormatterFactory(new  javax.swing.text.NumberFormatter(new  java.text.DecimalFormat("###0.##"))));
        weightField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        weightField.setName(""); // NOI18N
        weightField.setPreferredSize(new java.awt.Dimension(40, 18));
        weightField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                weightFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                weightFieldFocusLost(evt);
            }
        });
        jPanel10.add(weightField);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel10.add(jLabel6);

        jPanel4.add(jPanel10, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jPanel4, gridBagConstraints);

        // Row 3. jPanel11 with the captions in the 65-wide WEST and jPanel12 with the boxes and
        // the address, 485 wide, make up 550.
        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(550, 60));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel12.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(485, 120));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanel13.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(483, 24));
        // The seven 18-by-17 postal boxes sit on one line, each limited to one byte by its
        // verifier.
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel13.add(jLabel9);

        zip1Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip1Field.setText(resourceMap.getString("zip1Field.text")); // NOI18N
        zip1Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip1Field.setName("zip1Field"); // NOI18N
        zip1Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip1Field);

        zip2Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip2Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip2Field.setName("zip2Field"); // NOI18N
        zip2Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip2Field);

        zip3Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip3Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip3Field.setName("zip3Field"); // NOI18N
        zip3Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip3Field);

        // jLabel10 sits between box 3 and box 4, the same three-plus-four split that
        // createOutputZipCodeText marks with a hyphen.
        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel13.add(jLabel10);

        zip4Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip4Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip4Field.setName("zip4Field"); // NOI18N
        zip4Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip4Field);

        zip5Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip5Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip5Field.setName("zip5Field"); // NOI18N
        zip5Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip5Field);

        zip6Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip6Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip6Field.setName("zip6Field"); // NOI18N
        zip6Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip6Field);

        zip7Field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zip7Field.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        zip7Field.setName("zip7Field"); // NOI18N
        zip7Field.setPreferredSize(new java.awt.Dimension(18, 17));
        jPanel13.add(zip7Field);

        jPanel12.add(jPanel13);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(483, 34));
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 1, 0));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Neither scroll bar is ever shown. The 30-pixel-high address area can hold more text than
        // it shows, and the wheel over it is forwarded instead of scrolling it.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(480, 30));
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        addressTextArea.setColumns(20);
        addressTextArea.setFont(resourceMap.getFont("addressTextArea.font")); // NOI18N
        addressTextArea.setBorder(null);
        addressTextArea.setName("addressTextArea"); // NOI18N
        addressTextArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                addressTextAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(addressTextArea);

        jPanel14.add(jScrollPane1);

        jPanel12.add(jPanel14);

        jPanel5.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel11.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(65, 120));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setPreferredSize(new java.awt.Dimension(65, 30));
        jPanel11.add(jLabel7);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setPreferredSize(new java.awt.Dimension(65, 30));
        jPanel11.add(jLabel8);

        jPanel5.add(jPanel11, java.awt.BorderLayout.WEST);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jPanel5, gridBagConstraints);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(550, 195));
        // Row 4 holds two 275-wide scroll panes side by side, 550 in total, for the two
        // checklists.
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jScrollPane3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(275, 195));
        jScrollPane3.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane3MouseWheelMoved(evt);
            }
        });

        bikou1TextArea.setColumns(20);
        bikou1TextArea.setFont(resourceMap.getFont("bikou1TextArea.font")); // NOI18N
        // Line wrap keeps the text within the fixed 275-pixel width, since horizontal scrolling is
        // turned off.
        bikou1TextArea.setLineWrap(true);
        bikou1TextArea.setBorder(null);
        bikou1TextArea.setName("bikou1TextArea"); // NOI18N
        bikou1TextArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                bikou1TextAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane3.setViewportView(bikou1TextArea);

        jPanel6.add(jScrollPane3);

        jScrollPane4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(275, 195));
        jScrollPane4.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane4MouseWheelMoved(evt);
            }
        });

        bikou2TextArea.setColumns(20);
        bikou2TextArea.setFont(resourceMap.getFont("bikou2TextArea.font")); // NOI18N
        bikou2TextArea.setLineWrap(true);
        bikou2TextArea.setBorder(null);
        bikou2TextArea.setName("bikou2TextArea"); // NOI18N
        bikou2TextArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                bikou2TextAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane4.setViewportView(bikou2TextArea);

        jPanel6.add(jScrollPane4);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel6, gridBagConstraints);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(550, 150));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tokkiTextArea.setColumns(20);
        tokkiTextArea.setFont(resourceMap.getFont("tokkiTextArea.font")); // NOI18N
        tokkiTextArea.setLineWrap(true);
        tokkiTextArea.setBorder(null);
        tokkiTextArea.setName("tokkiTextArea"); // NOI18N
        tokkiTextArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tokkiTextAreaFocusGained(evt);
            }
        });
        tokkiTextArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                tokkiTextAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane2.setViewportView(tokkiTextArea);

        jPanel7.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel7, gridBagConstraints);

        // The GroupLayout from org.jdesktop.layout fixes jPanel1 at 556 pixels wide and at its
        // preferred height. Resizing this panel therefore does not stretch the form.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 556, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        // </editor-fold>//GEN-END:initComponents
    }
    
    /**
     * Switches the date to the short "yyyy/MM/dd" form for editing and selects all of it so that
     * typing replaces it. When HukuyakuDBUtil returns null for the current text, the field gets
     * the placeholder "00/00/00" instead.
     */
    private void dateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextFieldFocusGained
        String s = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd",dateTextField.getText());
        if(s == null){
            (dateTextField).setText("00/00/00");
        } else {
            (dateTextField).setText(s);
        }
        (dateTextField).selectAll();
    }//GEN-LAST:event_dateTextFieldFocusGained
    
    /**
     * Turns the typed text back into the long year-month-day display form, or into "00/00/00" when
     * the conversion returns null. Swing consults the field's date InputVerifier before focus
     * leaves, so this runs only once that check has let focus go.
     */
    private void dateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateTextFieldFocusLost
        String s = HukuyakuDBUtil.parseDateToStringX("yyyy年M月d日",dateTextField.getText());
        if(s == null){
            (dateTextField).setText("00/00/00");
        } else {
            (dateTextField).setText(s);
        }
    }//GEN-LAST:event_dateTextFieldFocusLost
    
    /**
     * Each of the seven wheel handlers hands the event, together with this panel, to
     * HukuyakuUtil.transToParentWheel. The inner scroll panes never show scroll bars.
     */
    private void addressTextAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_addressTextAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_addressTextAreaMouseWheelMoved
    
    private void bikou1TextAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_bikou1TextAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_bikou1TextAreaMouseWheelMoved
    
    private void bikou2TextAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_bikou2TextAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_bikou2TextAreaMouseWheelMoved
    
    private void tokkiTextAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_tokkiTextAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_tokkiTextAreaMouseWheelMoved
    
    /**
     * Wheel listeners are on both each text area and its scroll pane, so the event is forwarded
     * whether the pointer is over the text or over the pane's border.
     */
    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved
    
    private void jScrollPane3MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane3MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane3MouseWheelMoved
    
    private void jScrollPane4MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane4MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane4MouseWheelMoved
    
    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved
    
    /**
     * An emptied field gets the Integer 0 through its formatter, so it shows "0" and not blank.
     * This matches setData's "0" for a missing weight, and getYakuBean then reads 0.
     */
    private void weightFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightFieldFocusLost
        if( (weightField).getText() == null || !((weightField).getText().length()>0) ){
            (weightField).setValue(Integer.valueOf(0));
        }
    }//GEN-LAST:event_weightFieldFocusLost
    
    /**
     * Selecting all the text lets a typed weight replace the current one without clearing it
     * first.
     */
    private void weightFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightFieldFocusGained
        (weightField).selectAll();
    }//GEN-LAST:event_weightFieldFocusGained
    
    private void tokkiTextAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tokkiTextAreaFocusGained
    }//GEN-LAST:event_tokkiTextAreaFocusGained
    
    
    
    /**
     * undoマネージャをクリアします。
     */
    private void clearUndoHistory() {
        ((HighLightNextFocusDealTextField)dateTextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)telField).clearUndoEdit();
        ((HighLightNextFocusDealFormattedField)weightField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip1Field).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip2Field).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip3Field).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip4Field).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip5Field).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip6Field).clearUndoEdit();
        ((HighLightNextFocusDealTextField)zip7Field).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)addressTextArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)bikou1TextArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)bikou2TextArea).clearUndoEdit();
        ((HighLightNextFocusDealTextArea)tokkiTextArea).clearUndoEdit();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea addressTextArea;
    /**
     * Declared as JTextArea but created as HighLightNextFocusDealTextArea. clearUndoHistory casts
     * it back to that type, so creating it as a different type would make that cast fail with
     * ClassCastException.
     */
    private javax.swing.JTextArea bikou1TextArea;
    private javax.swing.JTextArea bikou2TextArea;
    /**
     * Filled only by setData from the patient's birthday. It is written to the output line but
     * never to the record.
     */
    private javax.swing.JLabel birthLabel;
    /**
     * Created as HighLightNextFocusDealTextField and cast back to that type in clearUndoHistory.
     * It switches between the short and the long date form as it gains and loses focus.
     */
    private javax.swing.JTextField dateTextField;
    private javax.swing.JLabel hihokenshaMarkNoLabel;
    private javax.swing.JLabel hokenNoLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * The form container that the GroupLayout fixes at 556 pixels wide. The constructor's scroll
     * listener works with this panel's ancestors, not with jPanel1.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JLabel kanaLabel;
    private javax.swing.JLabel nameLabel;
    /**
     * Holds patKubunLabel in the 250-wide EAST of the header row.
     */
    private javax.swing.JPanel patKubun;
    private javax.swing.JLabel patKubunLabel;
    /**
     * roujinNo1Label and roujinNo2Label, like the two shichousonHutanNo labels, show patient
     * numbers as read-only text and reach only the output line.
     */
    private javax.swing.JLabel roujinNo1Label;
    private javax.swing.JLabel roujinNo2Label;
    private javax.swing.JLabel sexLabel;
    private javax.swing.JLabel shichousonHutanNo1Label;
    private javax.swing.JLabel shichousonHutanNo2Label;
    /**
     * Created as HighLightNextFocusDealTextField. Its verifier limits it to 20 by byte length, and
     * it is saved to the record and the output line as typed.
     */
    private javax.swing.JTextField telField;
    /**
     * Created as HighLightNextFocusDealTextArea. It is one of the two fields that get the
     * constructor's scroll-into-view listener.
     */
    private javax.swing.JTextArea tokkiTextArea;
    /**
     * Created as HighLightNextFocusDealFormattedField, with the DecimalFormat formatter set in
     * initComponents. Its text, not its formatted value, is what getYakuBean and getOutputString
     * read.
     */
    private javax.swing.JFormattedTextField weightField;
    /**
     * zip1Field to zip7Field each hold one character of the postal code. setData fills them by
     * position, getYakuBean pads blank ones with a space and createOutputZipCodeText joins them
     * without padding.
     */
    private javax.swing.JTextField zip1Field;
    private javax.swing.JTextField zip2Field;
    private javax.swing.JTextField zip3Field;
    private javax.swing.JTextField zip4Field;
    private javax.swing.JTextField zip5Field;
    private javax.swing.JTextField zip6Field;
    private javax.swing.JTextField zip7Field;
    // End of variables declaration//GEN-END:variables
    
}
