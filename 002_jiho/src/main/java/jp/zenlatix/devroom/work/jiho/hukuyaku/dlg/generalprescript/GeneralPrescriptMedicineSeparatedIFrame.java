/*
 * Runs a single internal frame for entering and editing a general-use prescription record
 * (HanyouShohou) and its medicine rows (HanyouShohouHanyouSub). The header fields hold patient,
 * dispensing-date and department values. The rows live in infoPanel, which changeLayout swaps
 * between the editable input table and a layout view, carrying the row list across. The pair
 * nowHanyou_ and isNew decides how save() persists: a fresh insert through createHanyou, or
 * writing the screen onto the loaded record and then creating or editing it. After that, rows
 * removed on the panel are deleted and the panel stores the remaining rows. Print, text export and
 * registration call resistCheck first, and several listeners recompute the age or the per-medicine
 * cautions whenever the header values change.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicinePrintDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintGeneralShidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicinePocketbook;

/**
 * One instance is kept in own_ and handed out by getInstance. Every closing path in this class
 * hides and disposes the frame and then sets own_ to null, so the next getInstance call builds a
 * fresh form with fresh state and a freshly loaded department list.
 */
public class GeneralPrescriptMedicineSeparatedIFrame extends UseMenuIFrameAdapter {

    /**
     * The messages are read once, when the class loads, from Message.properties through
     * ConfigManager. Each constant below holds the text stored under its key and is shown as it
     * stands in the dialogs of this frame; changing a key here changes which text the dialogs
     * show.
     */
    public static ConfigManager conf = new ConfigManager(
                 "/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
     public static String SAVE_CHECK_NEW = conf.CONFIG.getProperty("INFO_M00005");
     public static String SAVE_CHECK_UPDATE = conf.CONFIG.getProperty("ALERT_M00021");
     public static String SEARCH_RESULT_NONE = conf.CONFIG.getProperty("ALERT_M00012");
     public static String OUTPUT_END = conf.CONFIG.getProperty("INFO_M00001");
     public static String DELETE_CHECK = conf.CONFIG.getProperty("ALERT_M00009");
     public static String BLANK_CHECK = conf.CONFIG.getProperty("ALERT_M00039");
     public static String NEC_CHECK_MED = conf.CONFIG.getProperty("ALERT_M00040");
     public static String NEC_CHECK_RYOU = conf.CONFIG.getProperty("ALERT_M00041");
     public static String SAVE_END = conf.CONFIG.getProperty("INFO_M00003");
     public static String SAVE_FOR_OUTPUT = conf.CONFIG.getProperty("INFO_M00004");
     public static String INPUT_MED = conf.CONFIG.getProperty("ALERT_M00025");
     public static String LINE_CHECK = conf.CONFIG.getProperty("ALERT_M00014");
     public static String CANCEL_MESSAGE = conf.CONFIG.getProperty("ALERT_M00015");



    /**
     * 日付のフォーマット
     */
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
   
    /**
     * The order of steps matters. initComponents must run first, because every later step uses the
     * generated fields. shinryouList is loaded before setSetting, checkShinryou or the reference
     * dialog read it. If ShinryouDAO.selectAll throws, the exception is only logged and the field
     * keeps its initial null.
     */
    public GeneralPrescriptMedicineSeparatedIFrame() {
        initComponents();
        
        initIME();
        
       
        try {
            shinryouList = ShinryouDAO.selectAll();
        } catch (SQLException ex) {                    
            java.util.logging.Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                    log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The frame always starts with the input table panel, matching layout 0. changeLayout
        // later finds out which panel is showing through instanceof, so infoPanel must always hold
        // one of the two panel types.
        infoPanel = new GeneralPrescriptMedicineInputPanel(this);
        infoPanel.setVisible(true);
        inputPanel.add(infoPanel);

        // The verifiers are attached only after initComponents has created the fields they guard.
        initInputVerifier();
        
        initButtonFocusListener();

        
    }
    
    /**
     * Gives each header field a ValidateInputVerifier built from an array of check codes and, for
     * some fields, a maximum length. The codes are passed through unchanged, so what each code
     * checks is decided inside ValidateInputVerifier.
     */
    private void initInputVerifier(){
        int[] CHK_LEN = {2};
        // The limit of 5 on the prescription number matches syohoNoFieldFocusLost, which also cuts
        // longer text down to its first 5 characters.
        syohoNoField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 5));
        sinryoField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 64));
        forPatientArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 80));
        nameField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 20));
        yomiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 40));
        idField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 10));


        // The dispensing-date field gets a single check code and no length limit. Its text is also
        // rewritten by the focus handlers tyouzaiFieldFocusGained and tyouzaiFieldFocusLost.
        int[] CHK_DATE = {7};
        tyouzaiField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));

        // These fields combine two check codes with a length. The width of 5 for the department
        // code matches the width that sinryoCodeFieldFocusLost pads the code to.
        int[] CHK_LEN_ZENKAKU_HANKAKU_INT = {2, 4};
        sinryoCodeField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 5));
        birthMonthField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 2));
        birthDayField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 2));

        int[] CHK_HANKAKU_INT = {3};
        ageField.setInputVerifier(new ValidateInputVerifier(CHK_HANKAKU_INT));
        
        int[] CHK_ZENKAKU_HANKAKU_INT = {4};
        receptIDField.setInputVerifier(new ValidateInputVerifier(CHK_ZENKAKU_HANKAKU_INT));
        
        birthYearField.setInputVerifier(new ValidateInputVerifier(CHK_ZENKAKU_HANKAKU_INT));


    }

    /**
     * 入力コンポーネント。
     */
    private AbstractGeneralPrescriptMedicinePanel infoPanel = null;

    
     /**
     * 新規に選択された患者か既存の患者を読み込んだのかの診断。新規入力時はtrue,既存の場合はfalse
     */
    private boolean isNew = false;

    /**
     * Holds the one live instance. Only the closing paths in this class set it back to null.
     */
    private static GeneralPrescriptMedicineSeparatedIFrame own_;

    private boolean notInPutLayOut = true;

    /**
     * Creates the frame lazily on first use and returns the same object on every later call until
     * a closing path clears own_.
     */
    public static GeneralPrescriptMedicineSeparatedIFrame getInstance(){
        if(own_ == null)own_ = new GeneralPrescriptMedicineSeparatedIFrame();
        return own_;
    }
       
    /**
     * レイアウトを変える
     */
    protected void changeLayout(int layout){
        // isTable is read before infoPanel may be replaced, so it describes the panel that was
        // showing when the call began.
        boolean isTable = infoPanel instanceof GeneralPrescriptMedicineInputPanel;
        //現在のpresciptMedicineにレイアウトを登録
        if(nowHanyou_ != null){
          nowHanyou_.setLayout(layout);
        }else{
            // When no record exists yet, a blank HanyouShohou is created just to carry the layout.
            // From then on nowHanyou_ is non-null, so isChange no longer returns true merely
            // because the record is missing, and save() routes this record by isNew and its null
            // id.
            HanyouShohou han = new HanyouShohou();
            han.setLayout(layout);
            nowHanyou_ = han;
        }
        // A layout of 0 selects the editable input table. Any other value selects the layout panel
        // and is forwarded to that panel.
        if(layout == 0){//入力テーブルの挿入

            // The panel is rebuilt only when the layout panel is currently showing. If the table
            // is already showing, only the button text and the button states are updated.
            if(!isTable){

            // inputPanel is hidden during the swap and shown again after the new panel is added,
            // so the half-built state is never painted.
            inputPanel.setVisible(false);
           
            // remove(i--) steps the index back after each removal, so the component that slides
            // into slot i is examined too. For example, with JPanels at index 0 and 1, the first
            // removal moves the second one to index 0, and the decremented index lets the loop
            // remove it as well.
            for (int i = 0; i < inputPanel.getComponentCount(); i++) {
                if(inputPanel.getComponent(i) instanceof JPanel){
                    inputPanel.remove(i--);
                }
            }
            
            // The rows are taken from the old panel before it is replaced, so edits that have not
            // been saved survive the switch to the new panel.
            List<HanyouShohouHanyouSub> subList = infoPanel.getHukuyakuSubList();
           
            infoPanel = new GeneralPrescriptMedicineInputPanel(this);
            infoPanel.setHukuyakuSubList(subList);
            
            this.inputPanel.add(infoPanel);
            this.inputPanel.setVisible(true);
            notInPutLayOut = false;

            }

            // The text of cancelBut doubles as the mode flag. cancelButActionPerformed compares it
            // with "戻る" to decide between returning to the table and closing the frame.
            cancelBut.setText("キャンセル");
        }else{
            
            // Switching from the table to the layout view uses the same sequence: hide, remove the
            // JPanels, carry the rows over, build the new panel and show it.
            if(isTable){
                inputPanel.setVisible(false);
                
                for (int i = 0; i < inputPanel.getComponentCount(); i++) {
                    if(inputPanel.getComponent(i) instanceof JPanel){
                        inputPanel.remove(i--);
                    }
                }
                //レイアウトを変える前のデータをとっておく
                List<HanyouShohouHanyouSub> subList = infoPanel.getHukuyakuSubList();
               
                infoPanel = new GeneralPrescriptMedicineLayoutPanel(this);
                infoPanel.setHukuyakuSubList(subList);
                ((GeneralPrescriptMedicineLayoutPanel)infoPanel).setLayout(layout);

                inputPanel.add(infoPanel);
                inputPanel.setVisible(true);

                
            }else{
                ((GeneralPrescriptMedicineLayoutPanel)infoPanel).setLayout(layout);
            }
            // With "戻る" on the button, cancel calls changeLayout(0) instead of closing the frame.
            cancelBut.setText("戻る");
        }
        
        // The button states are recomputed from getHukuLayout, which now returns the layout just
        // stored on nowHanyou_.
        defaultButtonEnabled();
       
    }
    
   

    /**
     * Turns a value into display text. Null gives "", a Date is formatted as yyyy/MM/dd, and
     * anything else uses toString; for example, a BigInteger receipt number of 123 gives "123".
     */
    private String objToString(Object obj){
        if(obj == null){
            return "";
        }else if(obj instanceof Date){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            return sdf.format((java.util.Date)obj);
        }else{
            return obj.toString();
        }

    }

    /**
     * 新規入力用に画面を設定する
     * @param chk
     */
    public void setSetting(boolean chk){
        // chk true puts the form into new-entry mode, where the patient fields are disabled and
        // cleared of selection. chk false leaves the form untouched.
        if(chk){
            isNew = true;
            setTitle("処方薬入力");

            receptIDField.setEditable(false);
            receptIDField.setEnabled(false);
            idField.setEnabled(false);

            // ラジオボタンへの処理
            sexRButGroup.remove(sexMRadBut);
            sexRButGroup.remove(sexFRadBut);
            // Both buttons were taken out of the group just above, because a ButtonGroup ignores
            // setSelected(false) on its selected member. Outside the group both buttons can be
            // cleared; they are then re-added with neither one selected.
            sexMRadBut.setSelected(false);
            sexFRadBut.setSelected(false);
            sexMRadBut.setEnabled(false);
            sexFRadBut.setEnabled(false);
            sexRButGroup.add(sexMRadBut);
            sexRButGroup.add(sexFRadBut);

            nameField.setEnabled(false);
            yomiField.setEnabled(false);

            gengoComboBox.setEnabled(false);
            birthYearField.setEditable(false);
            birthYearField.setEnabled(false);
            birthMonthField.setEditable(false);
            birthMonthField.setEnabled(false);
            birthDayField.setEditable(false);
            birthDayField.setEnabled(false);

            ageField.setEnabled(false);

            // The same remove, clear and re-add sequence leaves both gan buttons unselected.
            ganRButGroup.remove(ganYRadBut);
            ganRButGroup.remove(ganNRadBut);
            ganYRadBut.setSelected(false);
            ganNRadBut.setSelected(false);
            ganYRadBut.setEnabled(false);
            ganNRadBut.setEnabled(false);
            ganRButGroup.add(ganYRadBut);
            ganRButGroup.add(ganNRadBut);

            // Patient input is offered only in new-entry mode. patientInputButActionPerformed
            // disables the button again once it has switched modes.
            patientInputBut.setEnabled(true);

            // A new entry starts with today's date in the dispensing-date field.
            setTyouzaibiToday();

            // The loop has no break, so when several departments have isIsInit set, the last one
            // in list order is the one left in the two department fields.
            for (int i = 0; i < shinryouList.size(); i++) {
                ShinryouBean bean = shinryouList.get(i);
                if (bean.isIsInit()) {
                    sinryoCodeField.setText(HukuyakuUtil.objToString(bean.getIdShinryou()));
                    sinryoField.setText(HukuyakuUtil.objToString(bean.getName()));
                }
            }

            // The patient memo is filled from the user settings. If loading fails, a message is
            // shown, the error is logged, and the memo keeps whatever text it had before.
            try {
                forPatientArea.setText(UserEstablishDAO.select().getForPatient());
                forPatientArea.setCaretPosition(0);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, "初期設定情報の読み込みに失敗しました");
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName())
                        .log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 処方情報を画面に読み込む
     * @param hanyou
     */
    public void setPatient(HanyouShohou hanyou){
        // Replaces the current record and fetches its medicine rows by its id. Every header field
        // is then overwritten from the record, so nothing typed earlier survives this call.
        nowHanyou_ = hanyou;
        HanyouShohouHanyouSubJpaController subcon = new HanyouShohouHanyouSubJpaController();
        hukuSubList_ = subcon.findHanyouShohouHanyouSubByHanyouID(hanyou.getHanyouShohouId());

        nameField.setText(nowHanyou_.getPatientName());
        yomiField.setText(nowHanyou_.getHurigana());
        ageField.setText(objToString(nowHanyou_.getAge()));
        syohoNoField.setText(nowHanyou_.getShohouNo());
        idField.setText(nowHanyou_.getId());
        sinryoField.setText(nowHanyou_.getShinryouka());
        sinryoCodeField.setText(nowHanyou_.getShinryoukaCd());
        forPatientArea.setText(nowHanyou_.getMemo());
        forPatientArea.setCaretPosition(0);
        receptIDField.setText(objToString(nowHanyou_.getUketsukeBangou()));
        tyouzaiField.setText(objToString(nowHanyou_.getChouzaibi()));

        // A stored 1 selects the first button of each pair and 2 selects the second. integerToInt
        // turns null into 0, which matches neither value.
        sexMRadBut.setSelected(integerToInt(nowHanyou_.getIsSex()) == 1);
        sexFRadBut.setSelected(integerToInt(nowHanyou_.getIsSex()) == 2);
        ganYRadBut.setSelected(integerToInt(nowHanyou_.getIsGan()) == 1);
        ganNRadBut.setSelected(integerToInt(nowHanyou_.getIsGan()) == 2);

        //誕生日の表示
        if(nowHanyou_.getBirthday() != null){
            // The stored birthday is split into era, year within the era, month and day. The era
            // index selects the combo entry, and the year comes from
            // HukuyakuDBUtil.getYearByGengou for the same Calendar.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(nowHanyou_.getBirthday().getTime());
            HukuyakuDBUtil.getGengou(cal);
            int idx = HukuyakuDBUtil.getGengouID(cal);
            gengoComboBox.setSelectedIndex(idx);
            int year = HukuyakuDBUtil.getYearByGengou(cal);
            birthYearField.setText(year + "");
            // Calendar.MONTH counts from 0, hence the +1. A birthday in March gives MONTH 2, and
            // the field shows 3.
            birthMonthField.setText(cal.get(Calendar.MONTH) + 1 + "");
            birthDayField.setText(cal.get(Calendar.DATE) + "");
        }else{
            // Without a birthday, the era list is rebuilt and the three date fields are emptied.
            initGengou();
            birthYearField.setText("");
            birthMonthField.setText("");
            birthDayField.setText("");
        }

        // The rows are handed to the panel first and then sorted there, so the display order
        // follows indexSort and not the database order.
        infoPanel.setHukuyakuSubList(hukuSubList_);
        infoPanel.indexSort();

        //調剤日が未登録なら初期値を入れる
        if(nowHanyou_.getChouzaibi() == null){
            // When the record has no dispensing date, today's date and the default memo are filled
            // in. In that case the memo read from the record a few lines above is replaced.
            setTyouzaibiToday();
            try {
                forPatientArea.setText(UserEstablishDAO.select().getForPatient());
                forPatientArea.setCaretPosition(0);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, "初期設定情報の読み込みに失敗しました");
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName())
                        .log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Unboxes the Integer, treating null as 0 so the radio comparisons above never throw.
     */
    private int integerToInt(Integer integer){
        return integer == null ? 0 : integer.intValue();
    }

    private float strToFloat(String str){
        return HukuyakuUtil.canToFloat(str) ? Float.parseFloat(str) : 0.0F;
    }

    private void setHanyouInfoToField(){
        if(nowHanyou_ != null){
            receptIDField.setText(objToString(nowHanyou_.getUketsukeBangou()));
            tyouzaiField.setText(objToString(nowHanyou_.getChouzaibi()));
            sinryoCodeField.setText(nowHanyou_.getShinryoukaCd());
            sinryoField.setText(nowHanyou_.getShinryouka());
        }
    }

    /**
     * 調剤日に今日の日付を入れる
     */
    private void setTyouzaibiToday(){
        // Builds today's date without zero padding and round-trips it through format to get a
        // padded yyyy/MM/dd text. For example, month 3 and day 7 give ".../3/7", which parses and
        // formats back as ".../03/07". If parsing fails, the error is logged and the field is set
        // to "".
        Calendar cal = Calendar.getInstance();
        String strDate = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE);
        Date tyouzai = null;
        String tyouzaiBi = "";
        try {
            tyouzai = format.parse(strDate);
            tyouzaiBi = format.format(tyouzai);
        } catch (ParseException ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        tyouzaiField.setText(tyouzaiBi);
    }

    /**
     * Returns null rather than 0 for text that is not an integer, so setAge(strToInt(...)) stores
     * null when the age field is empty.
     */
    private Integer strToInt(String str){
        return HukuyakuUtil.canToInt(str) ? Integer.valueOf(Integer.parseInt(str)) : null;
    }

    /**
     * 診療科の一覧
     */
    private List<ShinryouBean> shinryouList = null;

    
    /**
     * 現在選択されている諸方箋
     */
    private HanyouShohou nowHanyou_ = null;

    
    /**
     * 諸方箋情報のリスト
     */
    private List<HanyouShohou> hukuList_ = new ArrayList<HanyouShohou>();
    
    /**
     * 諸方箋のサブ情報のリスト
     */
    private List<HanyouShohouHanyouSub> hukuSubList_ = new ArrayList<HanyouShohouHanyouSub>();
    
    

    /**
     * 現在表示している諸方箋の情報
     */
    
    private int tempPage = 0;

    /**
     * Set to true when registration starts while isChange reports a change. This class never sets
     * it back to false, and getcheckCreate exposes it.
     */
    private boolean checkCreate = false;

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
//GEN-BEGIN:initComponents
    private void initComponents() {

        sexRButGroup = new javax.swing.ButtonGroup();
        ganRButGroup = new javax.swing.ButtonGroup();
        inputPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        syohoNoField = new HighLightNextFocusDealTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        tyouzaiField = new HighLightNextFocusDealTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        receptIDField = new HighLightNextFocusDealTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        idField = new HighLightNextFocusDealTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        sexMRadBut = new javax.swing.JRadioButton();
        jLabel21 = new javax.swing.JLabel();
        sexFRadBut = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        nameField = new HighLightNextFocusDealTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        yomiField = new HighLightNextFocusDealTextField();
        jLabel23 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        gengoComboBox = new NextFocusComboBox();
        birthYearField = new HighLightNextFocusDealTextField();
        jLabel14 = new javax.swing.JLabel();
        birthMonthField = new HighLightNextFocusDealTextField();
        jLabel15 = new javax.swing.JLabel();
        birthDayField = new HighLightNextFocusDealTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        ageField = new HighLightNextFocusDealTextField();
        jPanel5 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        sinryoCodeField = new HighLightNextFocusDealTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        sinryoField = new HighLightNextFocusDealTextField();
        sansyoBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        ganYRadBut = new javax.swing.JRadioButton();
        jLabel26 = new javax.swing.JLabel();
        ganNRadBut = new javax.swing.JRadioButton();
        jPanel7 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        yakuzaiKanriBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        deleteAllBut = new javax.swing.JButton();
        sortBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        delLineBut = new javax.swing.JButton();
        patientInputBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        forPatientArea = new CancelTabTextArea(false, 80);
        jPanel9 = new javax.swing.JPanel();

        // The texts, colours and fonts come from the resource map of FukuSysApp for this class, so
        // every key named in this method must exist in that map's resources.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(GeneralPrescriptMedicineSeparatedIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        // The preferred and maximum size are both 760 by 640, which fixes the frame at that size
        // until pack() lays it out.
        setMaximumSize(new java.awt.Dimension(760, 640));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(760, 640));

        inputPanel.setMinimumSize(new java.awt.Dimension(807, 391));
        inputPanel.setName("inputPanel"); // NOI18N
        // A GridLayout with one row and any number of columns lets the single medicine panel fill
        // the whole centre area.
        inputPanel.setLayout(new java.awt.GridLayout(1, 0));
        // The content pane uses border positions: the medicine panel goes in the centre, the
        // header panel jPanel1 in the north and the memo and buttons in the south.
        getContentPane().add(inputPanel, java.awt.BorderLayout.CENTER);

        jPanel1.setName("jPanel1"); // NOI18N
        // Three equal rows: jPanel3 holds the prescription and patient ids, jPanel4 holds the name
        // and birthday, and jPanel5 holds the department and the gan buttons.
        jPanel1.setLayout(new java.awt.GridLayout(3, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel3.add(jLabel12);

        syohoNoField.setText(resourceMap.getString("syohoNoField.text")); // NOI18N
        syohoNoField.setName("syohoNoField"); // NOI18N
        syohoNoField.setPreferredSize(new java.awt.Dimension(55, 18));
        // On focus loss the prescription number is cut to 5 characters.
        syohoNoField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                syohoNoFieldFocusLost(evt);
            }
        });
        jPanel3.add(syohoNoField);

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new java.awt.Dimension(15, 2));
        jPanel3.add(jLabel17);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel3.add(jLabel9);

        tyouzaiField.setText(resourceMap.getString("tyouzaiField.text")); // NOI18N
        tyouzaiField.setName("tyouzaiField"); // NOI18N
        tyouzaiField.setPreferredSize(new java.awt.Dimension(93, 18));
        // The date text is converted each time focus enters (eightSequenceDate) and each time it
        // leaves (slashDelimitDate), so the field shows a different form while it is being edited.
        tyouzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tyouzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tyouzaiFieldFocusLost(evt);
            }
        });
        jPanel3.add(tyouzaiField);

        jLabel18.setName("jLabel18"); // NOI18N
        jLabel18.setOpaque(true);
        jLabel18.setPreferredSize(new java.awt.Dimension(15, 2));
        jPanel3.add(jLabel18);

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel3.add(jLabel8);

        receptIDField.setText(resourceMap.getString("receptIDField.text")); // NOI18N
        receptIDField.setName("receptIDField"); // NOI18N
        receptIDField.setPreferredSize(new java.awt.Dimension(55, 18));
        receptIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                receptIDFieldFocusLost(evt);
            }
        });
        jPanel3.add(receptIDField);

        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setPreferredSize(new java.awt.Dimension(15, 2));
        jPanel3.add(jLabel19);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel3.add(jLabel7);

        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(125, 18));
        idField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                idFieldFocusLost(evt);
            }
        });
        jPanel3.add(idField);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel3.add(jLabel5);

        jLabel20.setName("jLabel20"); // NOI18N
        jLabel20.setPreferredSize(new java.awt.Dimension(3, 10));
        jPanel3.add(jLabel20);

        sexMRadBut.setBackground(resourceMap.getColor("sexMRadBut.background")); // NOI18N
        sexRButGroup.add(sexMRadBut);
        // The male button starts selected. setSetting(true) clears it again for a new entry.
        sexMRadBut.setSelected(true);
        sexMRadBut.setText(resourceMap.getString("sexMRadBut.text")); // NOI18N
        sexMRadBut.setName("sexMRadBut"); // NOI18N
        sexMRadBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sexMRadButActionPerformed(evt);
            }
        });
        jPanel3.add(sexMRadBut);

        jLabel21.setName("jLabel21"); // NOI18N
        jLabel21.setPreferredSize(new java.awt.Dimension(3, 10));
        jPanel3.add(jLabel21);

        sexFRadBut.setBackground(resourceMap.getColor("sexFRadBut.background")); // NOI18N
        sexRButGroup.add(sexFRadBut);
        sexFRadBut.setText(resourceMap.getString("sexFRadBut.text")); // NOI18N
        sexFRadBut.setName("sexFRadBut"); // NOI18N
        sexFRadBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sexFRadButActionPerformed(evt);
            }
        });
        jPanel3.add(sexFRadBut);

        jPanel1.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel4.add(jLabel1);

        nameField.setText(resourceMap.getString("nameField.text")); // NOI18N
        nameField.setName("nameField"); // NOI18N
        nameField.setPreferredSize(new java.awt.Dimension(130, 18));
        jPanel4.add(nameField);

        jLabel22.setName("jLabel22"); // NOI18N
        jLabel22.setPreferredSize(new java.awt.Dimension(8, 10));
        jPanel4.add(jLabel22);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel4.add(jLabel2);

        yomiField.setText(resourceMap.getString("yomiField.text")); // NOI18N
        yomiField.setName("yomiField"); // NOI18N
        yomiField.setPreferredSize(new java.awt.Dimension(163, 18));
        jPanel4.add(yomiField);

        jLabel23.setName("jLabel23"); // NOI18N
        jLabel23.setPreferredSize(new java.awt.Dimension(8, 10));
        jPanel4.add(jLabel23);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel4.add(jLabel3);

        gengoComboBox.setFont(resourceMap.getFont("gengoComboBox.font")); // NOI18N
        gengoComboBox.setName("gengoComboBox"); // NOI18N
        gengoComboBox.setPreferredSize(new java.awt.Dimension(61, 22));
        // Changing the era recalculates the age, because the same year number stands for a
        // different calendar year in another era.
        gengoComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gengoComboBoxActionPerformed(evt);
            }
        });
        jPanel4.add(gengoComboBox);

        birthYearField.setText(resourceMap.getString("birthYearField.text")); // NOI18N
        birthYearField.setName("birthYearField"); // NOI18N
        birthYearField.setPreferredSize(new java.awt.Dimension(25, 18));
        // Each of the three birthday fields normalises its text on focus loss and then
        // recalculates the age.
        birthYearField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                birthYearFieldFocusLost(evt);
            }
        });
        jPanel4.add(birthYearField);

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jPanel4.add(jLabel14);

        birthMonthField.setText(resourceMap.getString("birthMonthField.text")); // NOI18N
        birthMonthField.setName("birthMonthField"); // NOI18N
        birthMonthField.setPreferredSize(new java.awt.Dimension(25, 18));
        birthMonthField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                birthMonthFieldFocusLost(evt);
            }
        });
        jPanel4.add(birthMonthField);

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel4.add(jLabel15);

        birthDayField.setText(resourceMap.getString("birthDayField.text")); // NOI18N
        birthDayField.setName("birthDayField"); // NOI18N
        birthDayField.setPreferredSize(new java.awt.Dimension(25, 18));
        birthDayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                birthDayFieldFocusLost(evt);
            }
        });
        jPanel4.add(birthDayField);

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        jPanel4.add(jLabel16);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel4.add(jLabel4);

        jLabel24.setName("jLabel24"); // NOI18N
        jLabel24.setPreferredSize(new java.awt.Dimension(5, 10));
        jPanel4.add(jLabel24);

        ageField.setBackground(resourceMap.getColor("ageField.background")); // NOI18N
        ageField.setText(resourceMap.getString("ageField.text")); // NOI18N
        // The age field cannot take focus, so its text is set by calculateAge or setPatient rather
        // than typed.
        ageField.setFocusable(false);
        ageField.setName("ageField"); // NOI18N
        ageField.setPreferredSize(new java.awt.Dimension(40, 18));
        ageField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ageFieldFocusLost(evt);
            }
        });
        jPanel4.add(ageField);

        jPanel1.add(jPanel4);

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setMaximumSize(new java.awt.Dimension(702, 26));
        jPanel5.setMinimumSize(new java.awt.Dimension(702, 26));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(702, 26));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel10.setMaximumSize(new java.awt.Dimension(617, 26));
        jPanel10.setMinimumSize(new java.awt.Dimension(517, 25));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(517, 26));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel10.add(jLabel10);

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        jLabel13.setPreferredSize(new java.awt.Dimension(5, 5));
        jPanel10.add(jLabel13);

        sinryoCodeField.setText(resourceMap.getString("sinryoCodeField.text")); // NOI18N
        sinryoCodeField.setName("sinryoCodeField"); // NOI18N
        sinryoCodeField.setPreferredSize(new java.awt.Dimension(50, 18));
        sinryoCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                sinryoCodeFieldFocusLost(evt);
            }
        });
        jPanel10.add(sinryoCodeField);

        jLabel25.setName("jLabel25"); // NOI18N
        jLabel25.setPreferredSize(new java.awt.Dimension(7, 10));
        jPanel10.add(jLabel25);

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel10.add(jLabel11);

        sinryoField.setText(resourceMap.getString("sinryoField.text")); // NOI18N
        sinryoField.setName("sinryoField"); // NOI18N
        sinryoField.setPreferredSize(new java.awt.Dimension(210, 18));
        // Besides the empty action handler, leaving the department name field triggers a lookup by
        // name in sinryoFieldFocusLost.
        sinryoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sinryoFieldActionPerformed(evt);
            }
        });
        sinryoField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                sinryoFieldFocusLost(evt);
            }
        });
        jPanel10.add(sinryoField);

        sansyoBut.setText(resourceMap.getString("sansyoBut.text")); // NOI18N
        sansyoBut.setName("sansyoBut"); // NOI18N
        sansyoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sansyoButActionPerformed(evt);
            }
        });
        jPanel10.add(sansyoBut);

        jPanel5.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel2.add(jLabel6);

        jLabel27.setName("jLabel27"); // NOI18N
        jLabel27.setPreferredSize(new java.awt.Dimension(3, 10));
        jPanel2.add(jLabel27);

        ganYRadBut.setBackground(resourceMap.getColor("ganYRadBut.background")); // NOI18N
        ganRButGroup.add(ganYRadBut);
        ganYRadBut.setText(resourceMap.getString("ganYRadBut.text")); // NOI18N
        ganYRadBut.setName("ganYRadBut"); // NOI18N
        ganYRadBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ganYRadButActionPerformed(evt);
            }
        });
        jPanel2.add(ganYRadBut);

        jLabel26.setName("jLabel26"); // NOI18N
        jLabel26.setPreferredSize(new java.awt.Dimension(3, 10));
        jPanel2.add(jLabel26);

        ganNRadBut.setBackground(resourceMap.getColor("ganNRadBut.background")); // NOI18N
        ganRButGroup.add(ganNRadBut);
        // "No" starts selected in the gan pair. setSetting(true) clears both buttons again.
        ganNRadBut.setSelected(true);
        ganNRadBut.setText(resourceMap.getString("ganNRadBut.text")); // NOI18N
        ganNRadBut.setName("ganNRadBut"); // NOI18N
        ganNRadBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ganNRadButActionPerformed(evt);
            }
        });
        jPanel2.add(ganNRadBut);

        jPanel5.add(jPanel2, java.awt.BorderLayout.EAST);

        jPanel1.add(jPanel5);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel6.setMinimumSize(new java.awt.Dimension(300, 75));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(300, 75));
        // A grid of 3 by 3 holds the nine action buttons, in the order in which they are added
        // below.
        jPanel6.setLayout(new java.awt.GridLayout(3, 3, 1, 1));

        yakuzaiKanriBut.setFont(resourceMap.getFont("yakuzaiKanriBut.font")); // NOI18N
        yakuzaiKanriBut.setText(resourceMap.getString("yakuzaiKanriBut.text")); // NOI18N
        // The medicine-management and delete-line buttons start disabled and cannot take focus.
        // defaultButtonEnabled and MyButtonFocusListenr change both of these states later.
        yakuzaiKanriBut.setEnabled(false);
        yakuzaiKanriBut.setFocusable(false);
        yakuzaiKanriBut.setName("yakuzaiKanriBut"); // NOI18N
        yakuzaiKanriBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yakuzaiKanriButActionPerformed(evt);
            }
        });
        jPanel6.add(yakuzaiKanriBut);

        printBut.setFont(resourceMap.getFont("printBut.font")); // NOI18N
        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel6.add(printBut);

        deleteAllBut.setFont(resourceMap.getFont("deleteAllBut.font")); // NOI18N
        deleteAllBut.setText(resourceMap.getString("deleteAllBut.text")); // NOI18N
        deleteAllBut.setName("deleteAllBut"); // NOI18N
        deleteAllBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteAllButActionPerformed(evt);
            }
        });
        jPanel6.add(deleteAllBut);

        sortBut.setFont(resourceMap.getFont("sortBut.font")); // NOI18N
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel6.add(sortBut);

        writeBut.setFont(resourceMap.getFont("writeBut.font")); // NOI18N
        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        jPanel6.add(writeBut);

        cancelBut.setFont(resourceMap.getFont("cancelBut.font")); // NOI18N
        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel6.add(cancelBut);

        delLineBut.setFont(resourceMap.getFont("delLineBut.font")); // NOI18N
        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setEnabled(false);
        delLineBut.setFocusable(false);
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        jPanel6.add(delLineBut);

        patientInputBut.setFont(resourceMap.getFont("patientInputBut.font")); // NOI18N
        patientInputBut.setText(resourceMap.getString("patientInputBut.text")); // NOI18N
        // Patient input stays disabled until setSetting(true) or defaultButtonEnabled enables it
        // in new-entry mode.
        patientInputBut.setEnabled(false);
        patientInputBut.setName("patientInputBut"); // NOI18N
        patientInputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                patientInputButActionPerformed(evt);
            }
        });
        jPanel6.add(patientInputBut);

        registBut.setFont(resourceMap.getFont("registBut.font")); // NOI18N
        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel6.add(registBut);

        jPanel7.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel8.setMinimumSize(new java.awt.Dimension(300, 75));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        // Both scrollbars are turned off, so the memo area shows only what fits in its 300 by 75
        // pane.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 75));

        forPatientArea.setLineWrap(true);
        forPatientArea.setBorder(null);
        forPatientArea.setMinimumSize(new java.awt.Dimension(300, 75));
        forPatientArea.setName("forPatientArea"); // NOI18N
        forPatientArea.setOpaque(false);
        jScrollPane1.setViewportView(forPatientArea);

        jPanel8.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel8, java.awt.BorderLayout.WEST);

        jPanel9.setMinimumSize(new java.awt.Dimension(135, 75));
        jPanel9.setName("jPanel9"); // NOI18N

        // jPanel9 holds no components. Its GroupLayout only reserves a 213 by 75 space between the
        // memo and the buttons.
        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 213, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 75, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel9, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel7, java.awt.BorderLayout.SOUTH);

        // pack() sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * 年、月、日を指定するとjava.sql.Dateを返す。
     * @param cb
     * @param year
     * @param month
     * @param day
     * @return
     */
    private java.sql.Date getDate(JComboBox cb, int year, int month, int day) {
        // The first two characters of the selected era entry are dropped before the text goes to
        // gengouToCalendar. The resulting Calendar is turned into a java.sql.Date through its
        // milliseconds.
        String strG = cb.getSelectedItem().toString().substring(2);
        return new java.sql.Date(HukuyakuDBUtil.gengouToCalendar(strG, year, month, day).getTime().getTime());
    }

    /**
     * テキストフィールドを数値として評価し、数値として評価できるなら値を、できないなら-1を返す
     * @param field
     * @return
     */
    private int getIntByTextField(JTextField field){
        // Returns -1 for blank or non-numeric text. printButActionPerformed relies on this value
        // to skip an incomplete birthday.
        String str = field.getText();
        if(HukuyakuUtil.canToInt(str)){
            return HukuyakuUtil.strToInt(str);
        }
        return -1;
    }

    private void sansyoButActionPerformed(ActionEvent evt) {
        // The reference dialog is modal, so setVisible blocks until the user closes it, and
        // getSelected is read only after that.
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        dlg.setSihinRyouList(shinryouList);
        dlg.setLocation(sansyoBut.getLocationOnScreen());
        dlg.setVisible(true);

        // A null selection, for example when the dialog is closed without a choice, leaves both
        // department fields unchanged. A selection fills both fields and is checked and stored
        // through checkShinryou.
        ShinryouBean bean = dlg.getSelected();
        if(null != bean){
            sinryoCodeField.setText(bean.getIdShinryou());
            sinryoField.setText(bean.getName());
            checkShinryou();
        }

    }
    
    private void yakuzaiKanriButActionPerformed(ActionEvent evt) {

        // Needs a selected row that has a yakka code. A missing row and a row without a code each
        // get their own message.
        HanyouShohouHanyouSub sub = infoPanel.getSelectedHanyouSub();
        
        if(sub != null){
            if(sub.getYakkaCd() != null){
                List<SeihinBean> seihinList =
                        SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd());

                // Only the first product returned for the code is shown. An empty or null result
                // reports the medicine name as unidentified.
                if(seihinList != null && seihinList.size() > 0){
                    MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance(seihinList.get(0), true);
                    
                     // The info frame is added to the desktop only when it is not already there,
                     // so repeated clicks reuse one child frame.
                     if (!(mif.getParent() instanceof JDesktopPane)) {
                            JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                            desktop.add(mif);
                        }
                    
                    mif.setVisible(true);
                    // Selecting the frame can be vetoed. The veto is only logged and the frame
                    // stays visible.
                    try {
                        mif.setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(MedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
         
                    // A JInternalFrame's setVisible returns without waiting for the user, so the
                    // renewal flag is read right after the frame appears. setRenewYakuzai2Data
                    // reloads the rows only when that flag is true.
                    sepYakuzaiRenewal = mif.getYakuzaiRenewal();
                    setRenewYakuzai2Data();
                    
                }else{
                    JOptionPane.showMessageDialog(this,
                            "内部エラー、薬剤名を特定できませんでした : " + sub.getYakuzaiName());
                    return;
                }
            }else{
                JOptionPane.showMessageDialog(this, INPUT_MED);
            }
        }else{
            JOptionPane.showMessageDialog(this, LINE_CHECK);
        }
            }

    private void printButActionPerformed(ActionEvent evt) {
        // Printing needs at least one row, and every row must have a medicine name; resistCheck
        // shows the reason otherwise.
        if(!resistCheck(false)){
            return;
        }

        try {
            
            // Both settings beans are read before anything else. An SQLException from either one
            // ends the whole print and is only logged.
            UserEstablishBean ue = UserEstablishDAO.select();
            InitSettingBean initSetting = InitSettingDAO.select();

            //情報の取得。
            //患者情報関連
            if(nowHanyou_ == null){
                // The current record is created if it is missing and is then overwritten with the
                // screen values. This changes only the object in memory; nothing in this method
                // stores it.
                nowHanyou_ = new HanyouShohou();
            }

            nowHanyou_.setShohouNo(syohoNoField.getText());
            nowHanyou_.setChouzaibi(strToDate(tyouzaiField.getText()));

            // A receipt number that is not an integer is stored as 0, for example "12a".
            if(HukuyakuUtil.canToInt(receptIDField.getText())) {
                nowHanyou_.setUketsukeBangou(BigInteger.valueOf(Long.valueOf(receptIDField.getText())));
            }else {
                nowHanyou_.setUketsukeBangou(BigInteger.valueOf(0));
            }
            nowHanyou_.setId(idField.getText());

            // If neither sex button is selected, the record keeps its previous value.
            if(sexMRadBut.isSelected()) {
                nowHanyou_.setIsSex(1);
            }else if(sexFRadBut.isSelected()) {
                nowHanyou_.setIsSex(2);
            }


            nowHanyou_.setPatientName(nameField.getText());
            nowHanyou_.setHurigana(yomiField.getText());

            //誕生日の登録
           
            int y = getIntByTextField(birthYearField);
            int m = getIntByTextField(birthMonthField);
            int d = getIntByTextField(birthDayField);
            // The birthday is taken only when the year and the day are positive and the month is
            // not negative. Because getIntByTextField returns -1 for blank text, an empty month
            // skips it, while a month of 0 passes.
            if(y > 0 && m >= 0 && d > 0){
                java.sql.Date date = getDate(gengoComboBox, y, m, d);
                nowHanyou_.setBirthday(date);
            }

            // An age that is not numeric is stored as 0 here, whereas save() stores null in the
            // same case.
            if(HukuyakuUtil.canToInt(ageField.getText())) {
                nowHanyou_.setAge(Integer.valueOf(ageField.getText()));
            }else {
                nowHanyou_.setAge(0);
            }

            nowHanyou_.setShinryoukaCd(sinryoCodeField.getText());
            nowHanyou_.setShinryouka(sinryoField.getText());

            nowHanyou_.setMemo(forPatientArea.getText());

            if(ganYRadBut.isSelected()) {
                nowHanyou_.setIsGan(1);
            }else if(ganNRadBut.isSelected()) {
                nowHanyou_.setIsGan(2);
            }

            // getHukuLayout returns 0 when the record has no layout. The value tells the print
            // dialog which view is showing.
            int nowLayout = getHukuLayout();

            //現在表示しているレイアウトを判別し、プリントダイアログに送る
            PrescriptMedicinePrintDlg printDlg =
                    new PrescriptMedicinePrintDlg(HukuyakuUtil.getParentFrame(this), true, nowLayout);
            // The dialog is centred on the parent frame and is modal, so the code after setVisible
            // runs only once the dialog has closed.
            printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), printDlg));

            printDlg.setGeneralMode(true);
            printDlg.setVisible(true);

            //患者情報にレイアウトが記録されていなければ初期値を入れておく（初期設定のものを）このif文はプリントダイアログでキャンセルが
            //押された場合も発動する。
            if(nowHanyou_.getLayout() == null || nowHanyou_.getLayout() == 0){
                nowHanyou_.setLayout(Integer.valueOf(initSetting.getLayout()));
            }
            
            //OKが押された場合のみ以降の処理を行う
            if(printDlg.isOk()){
                // The print type decides the output: 1 prints the guidance sheet, and 2 prints
                // only the pocketbook. Any other value prints nothing.
                int race = printDlg.getPrintRace();

                if(race == 1){//指導箋印刷
                    
                    PrintGeneralShidou ps = new PrintGeneralShidou();
                    try {
                        int layRace = 0;
                        // A missing or zero layout on the record falls back to the layout from the
                        // initial settings.
                        if(getHukuLayout() == null || getHukuLayout() == 0){
                            layRace = initSetting.getLayout();
                        }else {
                            layRace = getHukuLayout();
                        }

                        // A layout value of 111 is passed to the guidance printer as 3. All other
                        // values pass unchanged.
                        if(layRace == 111){
                            layRace = 3;
                        }
                        
                        // The rows are copied into a new ArrayList, so the printer gets its own
                        // list while the panel keeps the original one.
                        ps.print(layRace,
                                ue, nowHanyou_, new ArrayList(infoPanel.getHukuyakuSubList()),initSetting,
                                 printDlg.isPrintAge(), printDlg.isPrintGeneric(),
                                printDlg.isPrintSougoInShidou(),true, false);

                    } catch (PrintException ex) {
                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    /*
                     *おくすり手帳は指導箋と同時に印刷できる。
                     */
                    if(printDlg.isPrintOkusuriDouji()){ //おくすり手帳よう
                        // The pocketbook can also be printed right after the guidance sheet, using
                        // its own interaction flag and option from the dialog.
                        PrintGeneralPrescriptMedicinePocketbook pp = new PrintGeneralPrescriptMedicinePocketbook();
                        try {
                            pp.print(ue,
                                    nowHanyou_, new ArrayList(infoPanel.getHukuyakuSubList()),initSetting,
                                    printDlg.isPrintOkusuriDoujiSougosayou(), printDlg.getPrintOkusuriDoujiOption());
                            pp.DoPrint();
                        } catch (PrintException ex) {
                            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }else if(race == 2){//おくすり手帳用

                    // Print type 2 prints only the pocketbook, using the dialog's plain pocketbook
                    // flag and option.
                    PrintGeneralPrescriptMedicinePocketbook pp = new PrintGeneralPrescriptMedicinePocketbook();
                    try {
                        pp.print(ue,
                                nowHanyou_, new ArrayList(infoPanel.getHukuyakuSubList()),initSetting,
                                printDlg.isPrintOkusuriSougosayou(), printDlg.getPrintOkusuriOption());
                        pp.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }


                }
            }
            
        } catch (SQLException ex) {                          
            java.util.logging.Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).
                    log(java.util.logging.Level.SEVERE, null, ex);
        }

    }

    private void deleteAllButActionPerformed(ActionEvent evt) {
        // OK_OPTION and YES_OPTION share the value 0, so comparing with YES_OPTION accepts the OK
        // button of this OK/Cancel dialog.
        int result = JOptionPane.showConfirmDialog(this,
                DELETE_CHECK,
                "削除確認", JOptionPane.OK_CANCEL_OPTION);

        if(result == JOptionPane.YES_OPTION){
            infoPanel.delAllMedicine();
        }else{
            return;
        }
            }

    private void sortButActionPerformed(ActionEvent evt) {
        // Sorts the rows on the panel only. Nothing is stored.
        infoPanel.indexSort();
            }

    private void writeButActionPerformed(ActionEvent evt) {
        // The export needs the same complete rows as printing does.
        if(!resistCheck(false)){
            return;
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();

        File file = null;
        boolean overWrite = false;
        // The save chooser reopens, starting at the file chosen last, until the overwrite check
        // confirms. Cancelling the chooser returns without writing anything.
        do{
            ExportSaveChooser esc = new ExportSaveChooser(file);
            esc.setDialogTitle("名前を付けて保存");

            int result = esc.showSaveDialog(this);
            if(result != ExportSaveChooser.APPROVE_OPTION){
                return;
            }
            file = esc.getSelectedFile();
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
        }while(!overWrite);
        
        // Forces a .txt extension. With no dot in the file name, ".txt" is appended; a different
        // extension is replaced, so "list.csv" becomes "list.txt". The index comes from the full
        // path, so only a dot in the name itself counts.
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if(last >= 0){//なにかあるなら
            if(!file.getPath().regionMatches(last,".txt", 0 , 4)){
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        }else{//なにもないなら
            file = new File(file.getPath() + ".txt");
        }

        //患者情報の書き込み
        buf.append(syohoNoField.getText() + "\t");
        // The header line is tab-separated: prescription number, dispensing date, receipt number,
        // id, name, reading, birthday, age, department code and department name. The date column
        // is the field text with "/" turned into "." when slashDelimitDate accepts it, and
        // "0000.00.00" otherwise.
        String strDate = HukuyakuUtil.slashDelimitDate(tyouzaiField.getText());
        if(!"".equals(strDate)){
        buf.append(tyouzaiField.getText().replaceAll("/", ".") + "\t");
        }else{
            buf.append("0000.00.00" + "\t");
        }
        buf.append(receptIDField.getText() + "\t");
        buf.append(idField.getText() + "\t");
        buf.append(nameField.getText() + "\t");
        buf.append(yomiField.getText() + "\t");
        //生年月日の取得
        String str = (String) gengoComboBox.getSelectedItem();
        // Birthday parts that are not numeric count as 1. Even empty birthday fields therefore
        // write a date, built from the selected era's year 1, January 1.
        int yy = HukuyakuUtil.canToInt(birthYearField.getText()) ? Integer.parseInt(birthYearField.getText()) : 1;
        int mm = HukuyakuUtil.canToInt(birthMonthField.getText()) ? Integer.parseInt(birthMonthField.getText()) : 1;
        int dd = HukuyakuUtil.canToInt(birthDayField.getText()) ? Integer.parseInt(birthDayField.getText()) : 1;
        Calendar cal = HukuyakuDBUtil.gengouToCalendar(str, yy, mm, dd);
        buf.append(new SimpleDateFormat("yyyy.MM.dd").format(cal.getTime()) + "\t");
        buf.append(ageField.getText() + "\t");
        buf.append(sinryoCodeField.getText() + "\t");
        // The header line ends with "\n", while each medicine line below ends with "\t\r\n".
        buf.append(sinryoField.getText() + "\n");

        //薬剤情報の抽出
        StringBuffer sbTmp = new StringBuffer();
        List<HanyouShohouHanyouSub> outSubList = infoPanel.getHukuyakuSubList();

        // One line per row: mark, number, medicine name, amount, usage code, days, then the
        // morning, noon, evening and bedtime amounts, usage text, identification mark, effects,
        // cautions and notes.
        for (int i = 0; i < outSubList.size(); i++) {
            HanyouShohouHanyouSub sub = outSubList.get(i);

            // The mark column holds "☆" only when isMark is 1; null or any other value leaves it
            // empty.
            sbTmp.append(((sub.getIsMark() != null && sub.getIsMark() == 1) ? "☆" : "") + "\t");

            if(sub.getNoNum() != null){
                sbTmp.append(sub.getNoNum() + "\t");
            }else{
            sbTmp.append("\t");
        }

            sbTmp.append(chkNullRetSp(sub.getYakuzaiName()) + "\t");
            // The numeric columns pass through deleteDecimalPint after chkNullRetSp has turned
            // null into "".
            sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getYouryou())) + "\t");
            sbTmp.append(chkNullRetSp(sub.getYouhouCd()) + "\t");
            sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getChouzaiNissuu())) + "\t");
            sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getAsa())) + "\t");
            sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getHiru())) + "\t");
            sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getYuu())) + "\t");
            sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getNeru())) + "\t");
            String usageTXT = "" ;
            UsageBean usageBean =null;
            // The usage text is looked up in the database for each row that has a usage code. A
            // missing code, a missing entry or an SQLException leaves the column empty.
            if (sub.getYouhouCd() != null && !sub.getYouhouCd().equals("")){
                try{
                    usageBean = UsageDAO.select(sub.getYouhouCd());

                }catch (SQLException ex) {
                    Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(java.util.logging.Level.SEVERE,null,ex);

                }
                usageTXT = (usageBean == null) ? "" : usageBean.getUsage();
            }else{
                usageTXT = "";
            }

            sbTmp.append(usageTXT + "\t");
            sbTmp.append(chkNullRetSp(sub.getShikibetuKigou()) + "\t");
            sbTmp.append(chkNullRetSp(sub.getSayou()) + "\t");
            sbTmp.append(chkNullRetSp(sub.getChuui()) + "\t");
            sbTmp.append(chkNullRetSp(sub.getBikou()) + "\t");
            sbTmp.append("\r\n");
        }
        buf.append(sbTmp.toString());
        try {
            // The file is written in MS932, replacing any earlier content. The success message
            // uses the warning icon.
            bufWriter = new BufferedWriter(
                    new OutputStreamWriter(
                    new FileOutputStream(file), "MS932")
                    );
            bufWriter.write(buf.toString());
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, OUTPUT_END, "アラート",
                    JOptionPane.WARNING_MESSAGE);

        } catch (Exception ex) {
              // Any exception while opening or writing the file shows the same write-failure text
              // and is logged.
              String message = "このボリュームには書き込めません。\nディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n" +
                      "\nTEXTファイルを書き込めません。";
              JOptionPane.showMessageDialog(this,
                            message, "エラー",
                    JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                    log(Level.SEVERE, null, ex);
        } finally {
             try{
            // bufWriter is closed in finally, which also closes the stream wrapped inside it.
            if (bufWriter != null) bufWriter.close();
                 }catch(IOException ioe){
                      Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                              log(Level.SEVERE, null, ioe);
                 }
            try {
                if (outputStreamWriter !=null) outputStreamWriter.close();
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                        log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                        log(Level.SEVERE, null, ioe);
            }
        }
    }
    /*
     *nullの場合に文字列としてnullが出力されないようにする。
    */
    private static String chkNullRetSp(String inString){
        // Keeps the export free of the text "null" by turning null into "".
        if (inString == null){
            return "";
        } else {
            return inString;
        }

    }
    private void cancelButActionPerformed(ActionEvent evt) {
        
        // In the layout view the button reads "戻る" and only switches back to the input table; no
        // dialog is shown and nothing is closed.
        if(cancelBut.getText().equals("戻る")){
            changeLayout(0);

        }else //入力画面の場合
        //入力途中の検知用
        if(isChange()){

            // resistCheck(true) checks the rows without showing messages. With no rows, or with a
            // row that lacks a medicine name, the user can only confirm discarding the input and
            // closing, or stay.
            if(!resistCheck(true)){
                
                int result = JOptionPane.showConfirmDialog(this,
                    CANCEL_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);
                if(result == JOptionPane.YES_OPTION){

                    setVisible(false);
                    dispose();
                    // own_ is cleared after dispose, so the next getInstance builds a new frame.
                    own_ = null;

                }
                return;
        
            }
            
            HanyouShohou huku = nowHanyou_;
            if(huku == null){
                // resistCheck has passed at this point, so the row list is not empty and the save
                // question is always asked.
                if(infoPanel.getHukuyakuSubList().size() > 0){
                    
                    // Without a current record, SAVE_CHECK_UPDATE is asked; with a record,
                    // SAVE_CHECK_NEW is asked. Answering No goes on to close without saving.
                    int result = JOptionPane.showConfirmDialog(this,
                    SAVE_CHECK_UPDATE, "保存確認", JOptionPane.YES_NO_OPTION);

                    if(result == JOptionPane.YES_OPTION){
                        try {
                            save();
                        } catch (Exception ex) {
                            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).
                                    log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(this, "保存に失敗しました", "エラー",
                                    JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                    }

                    
                }
            }else{
                
                int result = JOptionPane.showConfirmDialog(this,
                        SAVE_CHECK_NEW, "保存確認", JOptionPane.YES_NO_OPTION);

                if(result == JOptionPane.YES_OPTION){
                    try {
                        save();
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).
                                log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(this, "保存に失敗しました", "エラー",
                                JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
            }
            // The frame closes whatever the answer. When save() threw, the failure is shown and
            // the frame stays open.
            setVisible(false);
            dispose();
            own_ = null;

         
        }else{

            // When nothing has changed, the user only confirms leaving. Answering No keeps the
            // frame open.
            int result = JOptionPane.showConfirmDialog(this,
                    CANCEL_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);
            if(result == JOptionPane.YES_OPTION){

                setVisible(false);
                dispose();
                own_ = null;
            }else{
                return;
            }

        }
    
    }

    private void delLineButActionPerformed(ActionEvent evt) {
        // Deletes the selected line on the panel. Stored rows are removed from the database only
        // by the next save, through the panel's delete list.
        infoPanel.delLine();
    }

    private void patientInputButActionPerformed(ActionEvent evt) {
       

        // Switches from new-entry mode to patient-entry mode. The frame and the panel are hidden
        // while the fields change and shown again at the end.
        infoPanel.setVisible(false);
        
        setVisible(false);
        // With isNew false, createHanyou copies the patient fields, save() edits an existing
        // record instead of resetting the form, and getHukuLayout reads nowHanyou_ directly.
        isNew = false;
        setTitle("繁用処方薬入力");

        //コントロールの制御
        receptIDField.setEditable(true);
        receptIDField.setEnabled(true);
        idField.setEnabled(true);

        // ラジオボタンへの処理
        sexMRadBut.setEnabled(true);
        sexFRadBut.setEnabled(true);

        nameField.setEnabled(true);
        yomiField.setEnabled(true);

        gengoComboBox.setEnabled(true);
        birthYearField.setEditable(true);
        birthYearField.setEnabled(true);
        birthMonthField.setEditable(true);
        birthMonthField.setEnabled(true);
        birthDayField.setEditable(true);
        birthDayField.setEnabled(true);

        ageField.setEnabled(true);

        ganYRadBut.setEnabled(true);
        ganNRadBut.setEnabled(true);

        // The button is disabled after use, so this switch works in one direction only, until
        // setSetting(true) or defaultButtonEnabled enables it again in new-entry mode.
        patientInputBut.setEnabled(false);
        setVisible(true);
  
        infoPanel.setVisible(true);
    
    }

    private void registButActionPerformed(ActionEvent evt) {

        // Registration is refused, with a message, when there are no rows or a row has no medicine
        // name.
        if (!resistCheck(false)) {
            return;
        }
        
        try {
            // The option index maps to JOptionPane constants: "保存継続" is index 0 (YES_OPTION),
            // "保存終了" is 1 (NO_OPTION) and " いいえ " is 2 (CANCEL_OPTION). Closing the dialog returns
            // CLOSED_OPTION and falls to default.
            String[] strs = {"保存継続", "保存終了", " いいえ "};
            int result = 0;

            //入力があるか否か
            if(isChange()){//新規
                // isChange decides which question is asked, and a change also sets checkCreate to
                // true.
                result = JOptionPane.showOptionDialog(this,
                        SAVE_CHECK_NEW, "保存確認",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                        strs, strs[0]);
                checkCreate = true;
            }else{//上書き
                result = JOptionPane.showOptionDialog(this,
                        SAVE_CHECK_UPDATE, "保存確認",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                        strs, strs[0]);
            }

            switch (result) {
                case JOptionPane.YES_OPTION: { //保存継続
                    // Save and continue leaves the frame open. In new-entry mode, save() itself
                    // resets the form for the next prescription.
                    save();
                    JOptionPane.showMessageDialog(this, SAVE_END);

                    break;
                }
                case JOptionPane.NO_OPTION: { //保存終了
                    save();
                    JOptionPane.showMessageDialog(this, SAVE_END);

                    // 保存終了 hides and disposes the frame and clears own_. When save() throws,
                    // the exception skips SAVE_END and the closing, and is shown to the user.
                    setVisible(false);
                    dispose();
                    own_ = null;

                    break;
                }
                case JOptionPane.CANCEL_OPTION: { //いいえ
                    break;
                }
                default:
                    break;
            }

        } catch (Exception ex) {
            // Any exception from save() lands here. The frame stays open and the user sees the
            // save-failure message.
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                    log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "保存に失敗しました", "エラー",
                    JOptionPane.WARNING_MESSAGE);
        }

    }

    private void sinryoCodeFieldFocusLost(FocusEvent evt) {

        // A numeric code is normalised and then looked up. Leading zeros are lost in the int round
        // trip, so "0042" and "42" both hand "42" to getPadding0String with a width of 5, and the
        // name is cleared so checkShinryou fills it from the code.
        if(isContainText(sinryoCodeField) && HukuyakuUtil.canToInt(sinryoCodeField.getText())){
            int iCode = HukuyakuUtil.strToInt(sinryoCodeField.getText());
            String str = HukuyakuUtil.getPadding0String(Integer.toString(iCode), 5);
            sinryoCodeField.setText(str);
            sinryoField.setText("");
            checkShinryou();
        }else{
            // Empty or non-numeric text becomes "00000" and clears the name. checkShinryou is not
            // called, so the current record keeps its previous department.
            sinryoCodeField.setText("00000");
            sinryoField.setText("");
        }
    }

    private void sinryoFieldFocusLost(FocusEvent evt) {
        // Clearing the code forces checkShinryou to find the entry by name. An empty name then
        // counts as accepted, with both fields empty.
        sinryoCodeField.setText("");
        checkShinryou();
    }

    private void gengoComboBoxActionPerformed(ActionEvent evt) {       
        // Recalculates the age whenever the selected era changes.
        calculateAge();
    }

    private void syohoNoFieldFocusLost(FocusEvent evt) {
        // Keeps at most the first 5 characters, for example "123456" becomes "12345". The text is
        // written back even when it was short enough.
        String str = syohoNoField.getText();
        if(str.length() > 5){
            str = str.substring(0, 5);
        }
        syohoNoField.setText(str);
    }

    private void idFieldFocusLost(FocusEvent evt) {
    }

    private void sinryoFieldActionPerformed(ActionEvent evt) {
    }
    
   
    private void receptIDFieldFocusLost(FocusEvent evt) {
        // The receipt number text is replaced by the result of HukuyakuUtil.convert each time
        // focus leaves the field.
        String str = receptIDField.getText();
        receptIDField.setText(HukuyakuUtil.convert(str));

    }

    private void tyouzaiFieldFocusLost(FocusEvent evt) { 
        // Leaving the field shows the date in slashDelimitDate form. writeButActionPerformed also
        // uses that method to test whether the date is usable.
        String test = tyouzaiField.getText();
        tyouzaiField.setText(HukuyakuUtil.slashDelimitDate(test));
      }

    private void tyouzaiFieldFocusGained(FocusEvent evt) {
        // Entering the field shows the date in eightSequenceDate form for editing.
        String test = tyouzaiField.getText();
        tyouzaiField.setText(HukuyakuUtil.eightSequenceDate(test));
    }

    private void birthYearFieldFocusLost(FocusEvent evt) {
        // Each birthday part is normalised by HukuyakuUtil.convert before the age is recalculated,
        // so calculateAge reads the converted text.
        String str = birthYearField.getText();
        birthYearField.setText(HukuyakuUtil.convert(str));
        calculateAge();

    }

    private void birthMonthFieldFocusLost(FocusEvent evt) {
         String str = birthMonthField.getText();
        birthMonthField.setText(HukuyakuUtil.convert(str));
        calculateAge();

    }
    
    private void birthDayFieldFocusLost(FocusEvent evt) {
         String str = birthDayField.getText();
        birthDayField.setText(HukuyakuUtil.convert(str));
        calculateAge();
           }

    
    private void sexMRadButActionPerformed(ActionEvent evt) {
       // Changing sex, gan or age reloads each row's picture, effects and cautions for the new
       // patient conditions.
       setConditionComment();

            }

    private void sexFRadButActionPerformed(ActionEvent evt) {
        setConditionComment();
            }

    private void ganYRadButActionPerformed(ActionEvent evt) {
        setConditionComment();        
    }

    private void ganNRadButActionPerformed(ActionEvent evt) {
        setConditionComment();            
    }

    private void ageFieldFocusLost(FocusEvent evt) {
       setConditionComment();
    }
    
    
       
   
    /**
     * Accepts a department only when the code or the name matches an entry in shinryouList, and
     * then fills in the other field from that entry.
     */
    private void checkShinryou(){
        String code = sinryoCodeField.getText();
        String name = sinryoField.getText();

        boolean isOk = false;

        // Both fields empty counts as valid, which allows the department to be cleared.
        if (code.length() == 0 && name.length() == 0) {
            isOk = true;

        } else {

            // For each entry the code is tested before the name, and the loop stops at the first
            // entry that matches either one. With the code of entry A and the name of entry B,
            // whichever of A and B comes first in the list decides the result.
            for (ShinryouBean b : shinryouList) {
                if (b.getIdShinryou().equals(code)) {
                    sinryoField.setText(b.getName());
                    isOk = true;
                    break;
                } else if (b.getName().equals(name)) {
                    sinryoCodeField.setText(b.getIdShinryou());
                    isOk = true;
                    break;
                }
            }
        }

        // The record is updated only when the code or the name differs from what it holds, and
        // then the row cautions are recomputed. Without a current record nothing is stored.
        if(isOk){
            //値が変わっていたら登録する
            if(nowHanyou_ != null && 
                    (!code.equals(nowHanyou_.getShinryoukaCd()) ||
                    !name.equals(nowHanyou_.getShinryouka()))){
                nowHanyou_.setShinryoukaCd(code);
                nowHanyou_.setShinryouka(name);
                setConditionComment();
            }
        }else if(sinryoCodeField.getText().length() < 5){
            JOptionPane.showMessageDialog(this, SEARCH_RESULT_NONE,
                   "アラート", JOptionPane.WARNING_MESSAGE);
            sinryoCodeField.setText("");
            sinryoField.setText("");
        }
    }
    
    public void inputTableGetFocus(boolean ischeck){
    }

    

    /**
     * Fills ageField only when year, month and day are all non-empty integers other than "0".
     * Otherwise the field keeps its previous value.
     */
    private void calculateAge() {
        String year = birthYearField.getText();
        String month = birthMonthField.getText();
        String day = birthDayField.getText();

        //年月日がすべて入力されている場合のみ計算する
        if(!year.equals("") && !month.equals("") && !day.equals("")){
            if(HukuyakuUtil.canToInt(year) && HukuyakuUtil.canToInt(month) && HukuyakuUtil.canToInt(day)
                    && year.length() > 0 && !year.equals("0")
                    && month.length() > 0 && !month.equals("0")
                    && day.length() > 0 && !day.equals("0")){
                // The full era entry text goes to gengouToCalendar here, unlike getDate, which
                // drops its first two characters first.
                Calendar cal = HukuyakuDBUtil.gengouToCalendar(
                        gengoComboBox.getSelectedItem().toString(),
                        Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                Calendar now = Calendar.getInstance();

                // The age starts as the difference in calendar years and drops by one before this
                // year's birthday. For example, with a birthday in month 5 on day 20, a current
                // date in month 5 on day 10 gives the difference minus 1.
                int age = now.get(Calendar.YEAR)- cal.get(Calendar.YEAR);

                //誕生日前はまだ満年齢に達していないのでマイナス1歳
                if(now.get(Calendar.MONTH) < cal.get(Calendar.MONTH)){
                    age--;
                }else if(now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                        now.get(Calendar.DATE) < cal.get(Calendar.DATE)){
                    age--;
                }

                ageField.setText(age + "");
            }
        }

    }

    private int stringCount(String str) {

        int len = 0;

        try {
                len = str.getBytes("Shift_JIS").length;                            //引数文字列を文字配列に変換
            } catch (UnsupportedEncodingException e) {                          //エラー処理
            Logger.getLogger(
                    getClass().getName()).
                    log(Level.INFO, "不正な値だったため配列に変換できませんでした");
                return len;
            }
        
        return len;
            }
    
     /**
     * ソートボタンを有効化、無効化する
     * @param blbl
     */
    protected void setSortEnable(boolean blbl){
        // Toggles a single button. The four setters below let code outside this class change one
        // button without recomputing all of them through defaultButtonEnabled.
        sortBut.setEnabled(blbl);
    }
     
     /**
     * 薬剤管理ボタンを有効化、無効化する
     * @param blbl
     */
    protected void setYakuzaikanriEnable(boolean blbl){
        yakuzaiKanriBut.setEnabled(blbl);
    }
    
    /**
     * 行削除ボタンを有効化、無効化する
     * @param blbl
     */
    protected void setDelLineEnable(boolean blbl){
        delLineBut.setEnabled(blbl);
    }
    
    /**
     * 全削除ボタンを有効化、無効化する
     * @param blbl
     */
    protected void setDeleteAllEnable(boolean blbl){
        deleteAllBut.setEnabled(blbl);
    }
    
    /**
     * 処方情報を返す
     * @return
     */
    public HanyouShohou getPatient()
    {
        // Returns the current record, or null when none has been loaded or created, including
        // right after a new-entry save.
        return nowHanyou_;
    }
    
    /**
     * 現在選択されている処方情報を返す
     * @return
     */
    public HanyouShohou getCurrentHukuyaku(){
        return hukuList_.get(tempPage);
    }
    
    public void setCurentHukuyaku(HanyouShohou huku){
        hukuList_.set(tempPage, huku);
    }

    /**
     * 代替薬を挿入する
     * @param daitai
     */
    public void setDaitaiYaku(SeihinBean daitai){
        // Passes the substitute medicine to the panel, which decides where it goes.
        infoPanel.setDaitaiyaku(daitai);
    }
    /**
     * 薬剤入力において、指定した薬を入力済みのものに上書き
     * @param syohou
     */
    public void setSyohouYaku(SeihinBean syohou)
    {
        // Passes the chosen product to the panel, which writes it over the medicine already
        // entered there.
        infoPanel.setYakuzai(syohou);
    }

    public void setHukuLayout(int lay){
        // Like changeLayout, this creates a blank record when there is none, so the layout always
        // has somewhere to be stored.
        if(nowHanyou_ == null){
            nowHanyou_ = new HanyouShohou();
        
        }
        nowHanyou_.setLayout(lay);
    }

      /**
     * 現在の画面の情報を処方構造体に格納して返す
     * @return
     */
    public HanyouShohou setYakuai2Data(){

        // When a current record exists, it is modified in place and returned rather than copied.
        // Callers such as setConditionComment therefore also change nowHanyou_.
        HanyouShohou nowHan = new HanyouShohou();
        if (nowHanyou_ != null){
            nowHan = nowHanyou_;
        }

        //診療科コード
        nowHan.setShinryoukaCd(sinryoCodeField.getText());
        // A non-numeric age becomes null. If neither sex or gan button is selected, the previous
        // value stays.
        nowHan.setAge(strToInt(ageField.getText()));

        if (sexMRadBut.isSelected()){
            nowHan.setIsSex(1);
        }else{
            if (sexFRadBut.isSelected()){
                nowHan.setIsSex(2);
            }
        }


        if(ganYRadBut.isSelected()) {
            nowHan.setIsGan(1);
        }else if(ganNRadBut.isSelected()) {
            nowHan.setIsGan(2);
        }


        return nowHan;
    }
    
     public Integer getHukuLayout(){
         // Outside new-entry mode, nowHanyou_ is read without a null check. In new-entry mode, a
         // missing record or a missing layout both give 0, which means the input table.
         if(!isNew) {
             if(nowHanyou_.getLayout() != null){
                 return nowHanyou_.getLayout();
             }else{
                 return 0;
             }
         }else {
             if(nowHanyou_ != null){
                 if(nowHanyou_.getLayout() != null){
                    return nowHanyou_.getLayout();
              }else{
                    return 0;
                 }
             }else {
                   return 0;
             }
         }
     }
     
     /**
      * True only for a non-null component whose text is non-empty.
      */
     private boolean isContainText(JTextComponent comp){
        if(comp != null && comp.getText() != null &&
                comp.getText().length() > 0){
            return true;
        }
        return false;
    }
     public boolean getcheckCreate(){
        return checkCreate;
    }
     
     public void onDoubleClick(){
            String[] strs = {"　はい　", "　いいえ　"};
            // Asks once and saves on the first option. A save failure is only logged; no message
            // is shown to the user.
            int result = JOptionPane.showOptionDialog(this,
                    SAVE_CHECK_NEW, "アラート",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                    strs, strs[0]);

            switch (result) {
                case JOptionPane.YES_OPTION:{

                    try {
                        save();
                    } catch (Exception ex) {
                        Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                                log(Level.SEVERE, null, ex);
                    }

                    break;
                }
                default:
                    break;
            }
    }

    @Override
    public boolean canReturn() {
        // The menu adapter asks these can methods which menu actions to offer. This frame answers
        // true for all of them except canYakuzaiInsert, which depends on the panel.
        return true;
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canYouhouSansyou() {
        return true;
    }

    @Override
    public boolean canYakuzaiNyuuryoku() {
        return true;
    }

    @Override
    public boolean canChangeLayout() {
        return true;
    }

    @Override
    public boolean canRegist() {
        return true;
    }

    @Override
    public void doReturn() {
        // The event handlers ignore their event argument, so passing null is enough to reuse them
        // from the menu.
        cancelButActionPerformed(null);
    }

    @Override
    public void doPrint() {
        printButActionPerformed(null);
    }

    @Override
    public void doYouhouSansyou() {
        infoPanel.youhouSansyou();
    }

    @Override
    public void doYakuzaiNyuuryoku() {
        // Medicine input is only forwarded while the input table is showing.
        if(infoPanel instanceof GeneralPrescriptMedicineInputPanel) {
            infoPanel.inputMedicine();
        }
    }

    @Override
    public void doChangeLayout() {
        infoPanel.changeLayout();
    }

    @Override
    public void doRegist() {
        this.registButActionPerformed(null);
    }

    @Override
    public boolean canYakuzaiInsert() {
        // Row insertion is offered only while the editable input table is showing.
        if(infoPanel instanceof GeneralPrescriptMedicineInputPanel){
            return true;
        }
        return false;
    }

    @Override
    public void doYakuzaiInsert() {
        if(infoPanel instanceof GeneralPrescriptMedicineInputPanel){
            ((GeneralPrescriptMedicineInputPanel)infoPanel).insertLine();
        }
    }

  

    /**
     * レイアウトによって変わるボタンの有効無効設定
     */
    public void layoutbuttonEnabled(boolean ischeck){    
          // Enables or disables the two buttons that act on a selected row.
          yakuzaiKanriBut.setEnabled(ischeck);
          delLineBut.setEnabled(ischeck);       

    }

    /**
     * 薬剤情報が更新されたかどうか
     */
    private boolean sepYakuzaiRenewal = false;
    
    /**
     * 薬剤情報の更新に伴う一覧の再設定
     */
    public void setRenewYakuzai2Data(){
           // Reloads the panel's rows only when the last medicine-info frame reported a change.
           if (sepYakuzaiRenewal){
        infoPanel.reSetHanyouList();
            } 
            } 
    /**
     * 性別・妊娠・年齢が変わった時に各薬剤の注意事項などを再設定する。
     */
    private void setConditionComment(){
        // setYakuai2Data writes the department code, age, sex and gan from the screen onto
        // nowHanyou_, so this call changes the current record as well as the rows.
        List<HanyouShohouHanyouSub> subList = infoPanel.getHukuyakuSubList();
        HanyouShohou nowhan = setYakuai2Data();
         for (int i = 0; i < subList.size(); i++) {
            HanyouShohouHanyouSub sub = subList.get(i);
            
            // Each row's picture number, effects and cautions are looked up again from its yakka
            // code and the patient conditions. Only the first element of each effects and cautions
            // array is kept.
            sub.setPictNo(DlgUtil.getPic3(sub.getYakkaCd(), nowhan));
            sub.setSayou(DlgUtil.getSayou(sub.getYakkaCd(), nowhan)[0]);
            sub.setChuui(DlgUtil.getChuui(sub.getYakkaCd(), nowhan)[0]);
            
        }
        // The modified list is set back on the panel so the display shows the new values.
        infoPanel.setHukuyakuSubList(subList);
    }
    
    @Override
    public void doSave() {
        // The panel is saved a second time against nowHanyou_ as save() left it. In new-entry mode
        // save() sets that field to null. Any exception is only logged.
        try {
                save();
                infoPanel.save(nowHanyou_);
            } catch (Exception ex) {            
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
    }
    
    @Override
    public boolean isChanged(){
        return isChange();
    }

    /**
     * Two paths. With no current record, or an unsaved one in new-entry mode, createHanyou inserts
     * a new one, and the form is then reset for the next entry. With a current record, the screen
     * values are written onto it, and it is either created or edited depending on its id.
     */
    protected void save()throws Exception{
        // The first branch inserts. It runs when there is no current record, or in new-entry mode
        // when the record has no id yet, such as the blank record created by changeLayout.
        if(nowHanyou_ == null || (isNew && nowHanyou_.getHanyouShohouId() == null)){
            
            createHanyou();  
          // After a new-entry insert, nowHanyou_ is cleared so the next save inserts again. Only
          // the prescription number text is emptied; the other patient fields are disabled with
          // their text left as it was.
          if(isNew){
          nowHanyou_ = null;
                isNew = true;
                setTitle("処方薬入力");

                syohoNoField.setText("");

                receptIDField.setEditable(false);
                receptIDField.setEnabled(false);

                idField.setEnabled(false);

                // ラジオボタンへの処理
                sexMRadBut.setEnabled(false);
                sexFRadBut.setEnabled(false);

                nameField.setEnabled(false);
                yomiField.setEnabled(false);

                gengoComboBox.setEnabled(false);
                birthYearField.setEditable(false);
                birthYearField.setEnabled(false);
                birthMonthField.setEditable(false);
                birthMonthField.setEnabled(false);
                birthDayField.setEditable(false);
                birthDayField.setEnabled(false);

                ageField.setEnabled(false);

                ganYRadBut.setEnabled(false);
                ganNRadBut.setEnabled(false);
          }
            
            
                // Both modes of this branch reset the date to today, restore the default
                // department and reload the default memo.
                setTyouzaibiToday();
                
                // As in setSetting, the last department with isIsInit set wins.
                for (int i = 0; i < shinryouList.size(); i++) {
                    ShinryouBean bean = shinryouList.get(i);
                    if (bean.isIsInit()) {
                        sinryoCodeField.setText(HukuyakuUtil.objToString(bean.getIdShinryou()));
                        sinryoField.setText(HukuyakuUtil.objToString(bean.getName()));
                    }
                }

                try {
                    forPatientArea.setText(UserEstablishDAO.select().getForPatient());
                    forPatientArea.setCaretPosition(0);
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(this, "初期設定情報の読み込みに失敗しました");
                    Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
                
                // Only new-entry mode clears the rows. Outside it, the rows just stored stay on
                // the panel.
                if(isNew){
                    infoPanel.delAllMedicine();
                }
        }else{
            
            // A dispensing date that differs from the stored one clears the id, so the record is
            // inserted with a new id instead of being edited. For example, moving the date forward
            // by a day keeps the old record and adds a new one.
            if(nowHanyou_ != null &&
                    !isSameCyouzaibi(nowHanyou_.getChouzaibi())){
                nowHanyou_.setHanyouShohouId(null);
            }

            // Writing happens only outside new-entry mode.
            if(!isNew){
                // tempHuku is the current record itself, so the screen values below are written
                // onto nowHanyou_.
                HanyouShohou tempHuku = nowHanyou_;

                if(tempHuku == null){
                    tempHuku = new HanyouShohou();

                    //idは持ってきたものをそのまま使い、HanyouShohou_sub内での整合性をとる。
                    tempHuku.setHanyouShohouId(nowHanyou_.getHanyouShohouId());

                }

                tempHuku.setShohouNo(syohoNoField.getText());
                tempHuku.setChouzaibi(strToDate(tyouzaiField.getText()));

                if(receptIDField.getText() != null &&
                        !receptIDField.getText().equals("")){
                    // A non-empty receipt number is parsed with Integer.valueOf; empty text stores
                    // null.
                    tempHuku.setUketsukeBangou(BigInteger.valueOf(Integer.valueOf(receptIDField.getText())));

                }else {
                    tempHuku.setUketsukeBangou(null);
                }

                tempHuku.setId(idField.getText());
                tempHuku.setPatientName(nameField.getText());
                
                tempHuku.setMemo(forPatientArea.getText());
                forPatientArea.setCaretPosition(0);

                tempHuku.setHurigana(yomiField.getText());
                tempHuku.setAge(strToInt(ageField.getText()));
                tempHuku.setShinryoukaCd(sinryoCodeField.getText());

                tempHuku.setShinryouka(sinryoField.getText());
                // Anything other than the male button being selected stores 2, and the same holds
                // for gan, so a form with neither button selected stores 2 in both.
                tempHuku.setIsSex(sexMRadBut.isSelected() ? 1 : 2);
                tempHuku.setIsGan(ganYRadBut.isSelected() ? 1 : 2);

                // The birthday is replaced only when all three parts have text, with 0 for any
                // part that is not numeric. Otherwise the record keeps its previous birthday.
                if(birthYearField.getText().length() != 0 &&
                        birthMonthField.getText().length() != 0 &&
                        birthDayField.getText().length() != 0){
                                        
                    String str = (String) gengoComboBox.getSelectedItem();
                int yy = HukuyakuUtil.canToInt(birthYearField.getText()) ? Integer.parseInt(birthYearField.getText()) : 0;
                int mm = HukuyakuUtil.canToInt(birthMonthField.getText()) ? Integer.parseInt(birthMonthField.getText()) : 0;
                int dd = HukuyakuUtil.canToInt(birthDayField.getText()) ? Integer.parseInt(birthDayField.getText()) : 0;
                    java.util.Calendar cal =
                     HukuyakuDBUtil.gengouToCalendar(str,yy,mm,dd);
 
                    tempHuku.setBirthday(new java.sql.Date(cal.getTimeInMillis()));
                }
                //処方情報の保存。
                if(tempHuku.getHanyouShohouId() == null ||
                        tempHuku.getHanyouShohouId() < 0){
                int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou", "hanyou_shohou_ID");
                tempHuku.setHanyouShohouId(maxId + 1);
                new HanyouShohouJpaController().create(tempHuku);
                }else{
                    new HanyouShohouJpaController().edit(tempHuku);

                }

                //削除リストの削除処理
                List<HanyouShohouHanyouSub> delList = infoPanel.getDelList();
                // Rows removed on the panel are deleted by their primary key. Rows that were never
                // stored have no key and are skipped.
                HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
                for (int i = 0; i < delList.size(); i++) {
                    HanyouShohouHanyouSub delSub = delList.get(i);

                    if(delSub.getHanyouShohouHanyouSubPK() != null){
                        subCon.destroy(delSub.getHanyouShohouHanyouSubPK());
                    }
                }

                // The panel stores its remaining rows under tempHuku, which now has its final id.
                infoPanel.save(tempHuku);
            }
        }
    }



    private boolean isSameCyouzaibi(Date date){
        // Compares the stored date with the parsed field text. A stored date that is equal to the
        // parsed text gives true, and text that does not parse gives false. With no stored date,
        // only an empty field counts as the same.
        if(date != null){
            java.sql.Date temp = strToDate(tyouzaiField.getText());

            if(temp != null){
                return temp.equals(date);
            }else{
                return false;
            }

        }else{
            if(tyouzaiField.getText() != null &&
                    tyouzaiField.getText().length() > 0){
                return false;
            }else{
                return true;
            }
        }
    }

    private boolean isChange(){
        // A missing record always counts as changed. Otherwise the panel's rows are checked first,
        // then the dispensing date, the department code and name, the prescription number and the
        // patient name.
        HanyouShohou huku = nowHanyou_;

        if(huku == null){
            return true;
        }
        
        //サブにも変更があったらtrue
        if(infoPanel.isChange()){
            return true;
        }
        //日付形式の調整
        Date tyouzaibi = HukuyakuDBUtil.strToUtilDate(tyouzaiField.getText());
        // Two parsers are tried in turn, so the date counts as equal whether the field shows it in
        // the slash form or in the other form.
        if (tyouzaibi == null)
        {
          tyouzaibi = HukuyakuDBUtil.strToUtilDate2(tyouzaiField.getText());
        }
        


        // Only the fields listed here are compared. Editing only the receipt number, id, reading,
        // age, birthday or memo reports no change.
        if(checkEqual(huku.getChouzaibi(), tyouzaibi))
                {
            
        
                if(checkEqual(huku.getShinryoukaCd(),sinryoCodeField.getText()) &&
                checkEqual(huku.getShinryouka(), sinryoField.getText()) &&
                checkEqual(huku.getShohouNo(), syohoNoField.getText()) &&
                checkEqual(huku.getPatientName(), nameField.getText())){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }

    }


    /**
     * Date型等だとequals出来ないので対応するためのもの
     * @param first
     * @param second
     * @return
     */
    private boolean checkEqual(Object first, Object second){
        // Treats null and an empty text as equal. For example, null and "" give true, null and "x"
        // give false, and two Dates with the same milliseconds give true through equals.
        if(first == second){
            return true;
        }else if(first == null && second.toString().length() == 0){
            return true;
        }else if(second == null && first.toString().length() == 0){
            return true;
        }else if(first != null && second != null){
            return first.equals(second);
        }else{
            return false;
        }
    }
    private HanyouShohou createHanyou() throws Exception{

        // Always builds a new record from the screen, even when nowHanyou_ already exists, and
        // inserts it with a new id.
        HanyouShohou huku = new HanyouShohou();
        huku.setShohouNo(syohoNoField.getText());
        huku.setChouzaibi(strToDate(tyouzaiField.getText()));
        
        // The patient fields are copied only outside new-entry mode. There the birthday is set
        // only when all three parts have text, with 0 for any part that is not numeric.
        if(!isNew) {
             if(receptIDField.getText() != null &&
                        !receptIDField.getText().equals("")){
                huku.setUketsukeBangou(BigInteger.valueOf(strToInt(receptIDField.getText()).intValue()));

            }else {
                huku.setUketsukeBangou(BigInteger.valueOf(strToInt("0").intValue()));
            }

            huku.setId(idField.getText());
            huku.setPatientName(nameField.getText());
            huku.setHurigana(yomiField.getText());
            huku.setAge(strToInt(ageField.getText()));
            huku.setIsSex(sexMRadBut.isSelected() ? 1 : 2);
            huku.setIsGan(ganYRadBut.isSelected() ? 1 : 2);
            //誕生日の取得
            if(birthYearField.getText().length() != 0 &&
                    birthMonthField.getText().length() != 0 &&
                    birthDayField.getText().length() != 0){
            String str = (String) gengoComboBox.getSelectedItem();
            int yy = HukuyakuUtil.canToInt(birthYearField.getText()) ? Integer.parseInt(birthYearField.getText()) : 0;
            int mm = HukuyakuUtil.canToInt(birthMonthField.getText()) ? Integer.parseInt(birthMonthField.getText()) : 0;
            int dd = HukuyakuUtil.canToInt(birthDayField.getText()) ? Integer.parseInt(birthDayField.getText()) : 0;
            java.util.Calendar cal =
                    HukuyakuDBUtil.gengouToCalendar(str,yy,mm,dd);

            huku.setBirthday(new java.sql.Date(cal.getTimeInMillis()));
            }

        }
        // The memo and the department are copied in both modes.
        huku.setMemo(forPatientArea.getText());
        huku.setShinryoukaCd(sinryoCodeField.getText());
        huku.setShinryouka(sinryoField.getText());
        
        //処方薬の保存。
        HanyouShohouJpaController hukuCon = new HanyouShohouJpaController();
        // The new id is one more than the largest hanyou_shohou_ID in hanyou_shohou, read just
        // before the insert.
        int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou", "hanyou_shohou_ID");
        huku.setHanyouShohouId(maxId + 1);
      
       
        hukuCon.create(huku);
        
        // The rows are stored under the new record, which then becomes the current record. In
        // new-entry mode save() clears it again right after.
        infoPanel.save(huku);
        nowHanyou_=huku;

        return huku;
        
    }
    
     private java.sql.Date strToDate(String str){
        // Parsing is left to HukuyakuDBUtil.parseDate. isSameCyouzaibi treats a null result as a
        // date that cannot be read.
        return HukuyakuDBUtil.parseDate(str);
    }

      
    
    private static Integer objToInt(Object obj){
        if(obj == null){
            return 0;        
        }else if(obj instanceof Integer){
            return (Integer)obj;
        }else{
            return HukuyakuUtil.canToInt(obj.toString()) ? Integer.valueOf(Integer.parseInt(obj.toString())) : null;
        }
    }
    
     /**
      * Returns the usage text for a code, or "" when the lookup fails or finds nothing.
      */
     public static String getUsageText(String code){
         UsageBean bean = null;
        try {
            bean = UsageDAO.select(code);
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName())
                    .log(java.util.logging.Level.SEVERE, null, ex);
        }

        return (bean == null) ? "" : bean.getUsage();
     }
    
    private javax.swing.JTextField ageField;
    private javax.swing.JTextField birthDayField;
    private javax.swing.JTextField birthMonthField;
    private javax.swing.JTextField birthYearField;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton delLineBut;
    private javax.swing.JButton deleteAllBut;
    private javax.swing.JTextArea forPatientArea;
    private javax.swing.JRadioButton ganNRadBut;
    private javax.swing.ButtonGroup ganRButGroup;
    private javax.swing.JRadioButton ganYRadBut;
    private javax.swing.JComboBox gengoComboBox;
    private javax.swing.JTextField idField;
    private javax.swing.JPanel inputPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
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
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField nameField;
    private javax.swing.JButton patientInputBut;
    private javax.swing.JButton printBut;
    private javax.swing.JTextField receptIDField;
    private javax.swing.JButton registBut;
    private javax.swing.JButton sansyoBut;
    private javax.swing.JRadioButton sexFRadBut;
    private javax.swing.JRadioButton sexMRadBut;
    private javax.swing.ButtonGroup sexRButGroup;
    private javax.swing.JTextField sinryoCodeField;
    private javax.swing.JTextField sinryoField;
    private javax.swing.JButton sortBut;
    private javax.swing.JTextField syohoNoField;
    private javax.swing.JTextField tyouzaiField;
    private javax.swing.JButton writeBut;
    private javax.swing.JButton yakuzaiKanriBut;
    private javax.swing.JTextField yomiField;
    // End of variables declaration//GEN-END:variables




    public void initGengou(){
        // Replaces the era list with the one from HukuyakuDBUtil, so any earlier selection is
        // lost.
        gengoComboBox.setModel(new javax.swing.DefaultComboBoxModel
               (HukuyakuDBUtil.getGengouVector()));
    }

    public static final String MATCH_NUMBER = "^[0-9]+$";

    private void initIME(){
        // Each time the era combo gains focus, the input method's character subsets are set to
        // null, which allows all characters.
        gengoComboBox.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent event) {
                event.getComponent().getInputContext().setCharacterSubsets(null);
            }
        });
    
    }

    /**
     * 必要な項目が埋まってるかチェック
     * @param cancel
     * @return
     */
     private boolean resistCheck(boolean cancel){

        // cancel true only suppresses the messages; the result is the same. No rows, or any row
        // whose medicine name is null or empty, give false.
        List<HanyouShohouHanyouSub> hanSub = infoPanel.getHukuyakuSubList();
        if(hanSub.size() == 0){
            if(!cancel){
                JOptionPane.showMessageDialog(this, BLANK_CHECK, "エラー", JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }
        
        // The check stops at the first row without a medicine name and shows one message for it.
        for (int i = 0; i < hanSub.size(); i++) {
            HanyouShohouHanyouSub tempHanyou = hanSub.get(i);
            if(tempHanyou.getYakuzaiName() == null || tempHanyou.getYakuzaiName().equals("")){
                if(!cancel){
                    JOptionPane.showMessageDialog(this, NEC_CHECK_MED, "エラー", JOptionPane.WARNING_MESSAGE);

                }
                return false;
            }
        }

        return true;
    }

     /**
      * 画面の操作に伴って変わっていくボタンのパターンをあらかじめ作っておく。
      */
     public void defaultButtonEnabled(){
         // Chooses one of three button patterns: the input table (layout 0), an ordinary layout,
         // or a layout that ChangeLayoutMedicineDlg.isPanelsLayout accepts.
         int nowLayout = getHukuLayout();
         if(nowLayout == 0){
             //入力画面
             yakuzaiKanriBut.setEnabled(true);
             printBut.setEnabled(true);
             deleteAllBut.setEnabled(true);
             sortBut.setEnabled(true);
             writeBut.setEnabled(true);
             cancelBut.setEnabled(true);
             delLineBut.setEnabled(true);
             registBut.setEnabled(true);
             //患者入力はnewのとき
             patientInputBut.setEnabled(isNew);
             deleteAllBut.setEnabled(true);

         }else if(!ChangeLayoutMedicineDlg.isPanelsLayout(nowLayout)){
             //普通レイアウト
             yakuzaiKanriBut.setEnabled(true);
             printBut.setEnabled(true);
             deleteAllBut.setEnabled(false);
             sortBut.setEnabled(false);
             writeBut.setEnabled(true);
             cancelBut.setEnabled(true);
             delLineBut.setEnabled(false);
             registBut.setEnabled(true);
             
         }else{
             //パネルレイアウト
             yakuzaiKanriBut.setEnabled(true);
             printBut.setEnabled(true);
             deleteAllBut.setEnabled(false);
             sortBut.setEnabled(true);
             writeBut.setEnabled(true);
             cancelBut.setEnabled(true);
             delLineBut.setEnabled(false);
             registBut.setEnabled(true);
             deleteAllBut.setEnabled(false);
             patientInputBut.setEnabled(isNew);
             
         }
   }
     
    private void initButtonFocusListener(){
        // One shared listener watches the memo and eight buttons, so it reacts when focus reaches
        // any of them.
        MyButtonFocusListenr myFocusListener = new MyButtonFocusListenr();
        forPatientArea.addFocusListener(myFocusListener);
        yakuzaiKanriBut.addFocusListener(myFocusListener);
        printBut.addFocusListener(myFocusListener);
        deleteAllBut.addFocusListener(myFocusListener);
        sortBut.addFocusListener(myFocusListener);
        writeBut.addFocusListener(myFocusListener);
        cancelBut.addFocusListener(myFocusListener);
        delLineBut.addFocusListener(myFocusListener);
        registBut.addFocusListener(myFocusListener);

    }

    /**
     * クラスをそのまま評価に使うと全部のコンポーネントのフォーカスリスナーに
     * 評価されるため。
     */
    private class MyButtonFocusListenr implements FocusListener{
        /**
         * The focusable state is recomputed each time focus reaches one of the watched components.
         * The row buttons need a selected row, and the list buttons need at least one row.
         */
        public void focusGained(FocusEvent e) {

            //選択されている薬剤明のないもの使えないものがあるかチェック
            boolean isRowSelect = infoPanel.getSelectedHanyouSub() != null;
            boolean isSubExsist = infoPanel.getHukuyakuSubList().size() !=0;

             //選択されている薬剤明の有無による活性判断
            if(!isRowSelect){
                yakuzaiKanriBut.setFocusable(false);
                delLineBut.setFocusable(false);
            }else{
                yakuzaiKanriBut.setFocusable(true);
                delLineBut.setFocusable(true);
            }

            if(!isSubExsist){
            printBut.setFocusable(false);
            sortBut.setFocusable(false);
            writeBut.setFocusable(false);
            deleteAllBut.setFocusable(false);
            }else {
            printBut.setFocusable(true);
            sortBut.setFocusable(true);
            writeBut.setFocusable(true);
            deleteAllBut.setFocusable(true);
            }

            // If the component that just gained focus has become unfocusable, focus moves on. For
            // example, tabbing onto the print button while there are no rows skips to the next
            // component.
            if(e.getSource() != null &&
                    (e.getSource() instanceof JComponent)){
                if(!((JComponent)e.getSource()).isFocusable()){
                    ((JComponent)e.getSource()).transferFocus();
                }
            }
            
        }

        public void focusLost(FocusEvent e) {

        }

    }
}
