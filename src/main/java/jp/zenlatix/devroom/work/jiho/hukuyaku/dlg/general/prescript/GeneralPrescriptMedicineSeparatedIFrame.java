/*
 * Edits one HanyouShohou record and its HanyouShohouHanyouSub medicine rows in an internal frame,
 * with header fields at the top, a swappable row panel in the centre, and a comment area and
 * buttons at the bottom. setData loads a record into the fields through setDispHanyouShohou and
 * its rows into infoPanel. getCurrentHanyouShohou copies the fields back, and save creates or
 * edits the record through the JPA controllers before infoPanel saves the rows. isChange combines
 * the isChange_ flag, a comparison with han_ and the panel's own flag. Changes to sex, cancer
 * flag, age or the shinryou fields recompute each row's comments through DlgUtil, and getInstance
 * reuses a static instance that hiding the frame discards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.im.InputSubset;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ModalMessageDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusRadioButton;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicinePrintDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.RegistPatientIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintGeneralShidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptInput;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicinePocketbook;

public class GeneralPrescriptMedicineSeparatedIFrame extends UseMenuIFrameAdapter {

    /**
     * Instance handed out by getInstance. setVisible(false) and closing from the input screen both
     * set it back to null, so the next getInstance call builds a new frame instead of reusing a
     * hidden one.
     */
    private static GeneralPrescriptMedicineSeparatedIFrame own_ = null;

    /**
     * Row panel shown inside inputPanel; clearAll and changeLayout replace it with a new object.
     * It is a GeneralPrescriptMedicineInputPanel for layout 0 and a
     * GeneralPrescriptMedicineLayoutPanel otherwise. inputCheck, getNowLayout,
     * editStopJTableInput, the medicine-info handler and updateTargetYakuzai branch on its class,
     * so a reference taken before a layout change points at a discarded panel.
     */
    private AbstractGeneralPrescriptMedicinePanel infoPanel = null;

    /**
     * Record as last loaded or saved. The no-argument getCurrentHanyouShohou writes the screen
     * values into this same object, so after save or setConditionComment it matches the screen.
     * isChange reads into a separate object so that this one stays untouched.
     */
    private HanyouShohou han_ = new HanyouShohou(); //表示中の汎用処方
    /**
     * Rows removed from the panel, appended through addDelSub. save destroys them by primary key
     * only when it edits the existing record. Every successful save empties the list, and so does
     * clearAll.
     */
    private List<HanyouShohouHanyouSub> delList_ = new ArrayList<HanyouShohouHanyouSub>();
    /**
     * True for a record without an ID until a save succeeds. It chooses create or edit in save and
     * the wording of the cancel prompt, and the new-save choice in registration forces it back to
     * true.
     */
    private boolean isNew_ = true;
    /**
     * Shinryou master rows that checkShinryou scans. getInstance and sansyoButActionPerformed
     * reload it. A failed load is only logged and the field keeps whatever it held, which for a
     * freshly built frame is null.
     */
    private List<ShinryouBean> shinryouList_ = null;

    //表示時に設定し、変更の判断に使用する。
    Map shinryouMap_ = new HashMap();
    /**
     * Keys are the components themselves. shinryouMap_ holds the last accepted text of
     * shinryoCodeField and shinryoField. patMap_ holds the age text and the selected state of
     * sexMRadBut and ganYRadBut. Each handler compares against the stored value and then stores
     * the new one, so a change triggers work once and repeating the same value does nothing.
     */
    Map patMap_ = new HashMap();

    /**
     * Copied from the medicine info frame's getYakuzaiRenewal when that frame is opened.
     * setRenewYakuzai2Data reloads the panel's list only while it is true, and clearAll resets it.
     */
    private boolean sepYakuzaiRenewal_ = false;

    /**
     * Product code and row that opened the medicine info frame. updateTargetYakuzai refreshes that
     * row only when it is called with the same code and the row is not -1. For example, opening
     * row 2 for code A and then updating code A refreshes row 2, while updating code B only clears
     * both values.
     */
    private String SavedYakkaCd_ = "";
    private int SavedRow_ = -1;
    
    /**
     * Explicit dirty flag. Sort, delete-all, shinryou checks and comment recomputation set it.
     * isChange returns true at once while it is set, and save and clearAll clear it.
     */
    private boolean isChange_ = false;
    
    /**
     * TABの代名詞
     */
    public static final String TAB = "\t";

    /** 変更フラグを設定する */
    public void setIsChange( boolean isChange ){
        isChange_ = isChange;
    }    

    /** 新しいインスタンスを作成します。*/
    public GeneralPrescriptMedicineSeparatedIFrame() {
        // initComponents must run first because every following call uses the components it
        // creates. The panel receives this frame so it can call back into it, for example through
        // addDelSub or inputbuttonEnabled.
        initComponents();
        //infoPanel初期化(lay=0の画面と同じ動作)
        infoPanel = new GeneralPrescriptMedicineInputPanel( this );
        inputPanel.add( infoPanel );
        infoPanel.setVisible( true );
        //患者登録ボタンは表示しない。
        patientInputBut.setVisible( false );
        //入力チェック
        initInputVerifier();
        initIME();

        // Macの場合ウィンドウサイズを調整する
        if ( HukuyakuUtil.isMac() ){
            // On a Mac the frame grows from the 900 by 600 set in initComponents to 925 by 625,
            // and the gengo combo and birth fields get wider preferred sizes. jLabel28's preferred
            // width shrinks from 165 to 125, and jPanel2 drops its fixed preferred size so its
            // flow layout sizes itself. pack applies the new sizes.
            setPreferredSize( new Dimension( 925, 625 ) ) ;
            setMinimumSize( new Dimension( 925, 625 ) ) ;

            gengoComboBox.setPreferredSize( new Dimension( 100, 22 ) ) ;
            birthYearField.setPreferredSize( new Dimension( 32, 18 ) ) ;
            birthMonthField.setPreferredSize( new Dimension( 32, 18 ) ) ;
            birthDayField.setPreferredSize( new Dimension( 32, 18 ) ) ;
            jLabel28.setPreferredSize( new Dimension( 125, 0 ) ) ;

            jPanel2.setPreferredSize( null ) ;

            pack() ;
        }
    }

    /**
     * GeneralPrescriptMedicineSeparatedIFrameオブジェクトを取得します。
     * 診療科リストを再読み込みします。
     * @return GeneralPrescriptMedicineSeparatedIFrameオブジェクト
     */
    public static GeneralPrescriptMedicineSeparatedIFrame getInstance() {
        // Creates the frame on first use and returns the same object until own_ is cleared. The
        // shinryou list is reloaded on every call, even for an existing frame, so master edits
        // made in the meantime are seen. An SQLException is only logged, and the previous list
        // stays.
        if ( own_ == null ) {
            own_ = new GeneralPrescriptMedicineSeparatedIFrame();
        }
        try {
            own_.shinryouList_ = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        return own_;
    }

    /**
     * Reports unsaved work in three steps. First the isChange_ flag; then a comparison of han_
     * with a fresh HanyouShohou filled from the screen, using HanyouShohou.equals with 0 as the
     * second argument; then the panel's own isChange. Reading the screen goes through
     * getCurrentHanyouShohou, which fills an empty dispensing date field, so this check can change
     * tyouzaiField.
     */
    public boolean isChange() {
        if ( isChange_ ){
            return true;
        }

        HanyouShohou han = new HanyouShohou();
        han = getCurrentHanyouShohou( han );

        if ( !han_.equals( han, 0 ) ) {
            return true;
        }
        if ( infoPanel.isChange() ){
            return true;
        }
        return false;
    }

    public void setData( HanyouShohou han ) {
        // clearAll runs first, so the panel, flags, deletion list and snapshots start fresh
        // whatever was shown before. A null argument becomes an empty record and is therefore
        // treated as new.
        clearAll();
        if ( han == null ) {
            han = new HanyouShohou();
        }
        han_ = han;
        List<HanyouShohouHanyouSub> subList = new ArrayList<HanyouShohouHanyouSub>();
        // A record without an ID is new. It gets the current time as dispensing date, the shinryou
        // row from selectShinryouBeanInitTrue when there is one, the patient comment from the user
        // settings and the layout from the init settings. An SQLException is logged and leaves the
        // later defaults unset. An existing record instead loads its rows by ID.
        if ( han_.getHanyouShohouId() == null ) {
            isNew_ = true;

            Calendar cal = Calendar.getInstance();
            han_.setChouzaibi( cal.getTime() );
            try {
                ShinryouBean shinryou = ShinryouDAO.selectShinryouBeanInitTrue(); // 標準の診療科
                if ( shinryou != null  ){
                    han_.setShinryouka(shinryou.getName());
                    han_.setShinryoukaCd( shinryou.getIdShinryou() );
                }

                String forPatient = "";
                UserEstablishBean establish = UserEstablishDAO.select();                 
                forPatient = HukuyakuUtil.objToString( establish.getForPatient() );
                han_.setMemo( forPatient );
                
                //処方箋フォームの標準値を設定
                InitSettingBean init = InitSettingDAO.select();
                han_.setLayout( init.getLayout() );                   
                
            } catch (SQLException ex) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }            

        } else {
            isNew_ = false;
            subList = new HanyouShohouHanyouSubJpaController().findHanyouShohouHanyouSubByHanyouID( han_.getHanyouShohouId() );
        }

        // Fields are filled and snapshotted before the rows reach the panel.
        setDispHanyouShohou();
        infoPanel.setHanyouSubList( subList );
    }

    private void setDispHanyouShohou() {
        syohoNoField.setText( HukuyakuUtil.objToString( han_.getShohouNo() ) );
        //今日
        tyouzaiField.setText( HukuyakuDBUtil.parseDateToStringX( "yyyy/MM/dd", Calendar.getInstance() ) );
        receptIDField.setText( HukuyakuUtil.objToString( han_.getUketsukeBangou() ) );
        idField.setText( HukuyakuUtil.objToString( han_.getId() ) );
        //性別 未設定の場合は男性
        boolean isMale = ( han_.getIsSex() == null || han_.getIsSex() == 1 );
        sexMRadBut.setSelected( isMale );
        sexFRadBut.setSelected( !isMale );

        nameField.setText( HukuyakuUtil.objToString( han_.getPatientName() ) );
        yomiField.setText( HukuyakuUtil.objToString( han_.getHurigana() ) );
        
        //生年月日
        if ( han_.getBirthday() != null ) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis( han_.getBirthday().getTime() );
            //元号を選択する。
            int idx = HukuyakuDBUtil.getGengouID(cal);
            gengoComboBox.setSelectedIndex(idx); 
            int year = HukuyakuDBUtil.getYearByGengou( cal );
            int month = cal.get( Calendar.MONTH ) + 1;
            int day = cal.get( Calendar.DAY_OF_MONTH );
            birthYearField.setText( Integer.toString( year ) );
            birthMonthField.setText( Integer.toString( month ) );
            birthDayField.setText( Integer.toString( day ) );
            ageField.setText( HukuyakuUtil.objToString( han_.getAge() ) );
        } else {
            // Without a birthday the gengo combo gets a fresh model and selects its last entry, as
            // clearAll does.
            gengoComboBox.setModel( new DefaultComboBoxModel( HukuyakuDBUtil.getGengouVector() ) );
            gengoComboBox.setSelectedIndex( gengoComboBox.getItemCount() - 1 );
        }
        shinryoCodeField.setText( HukuyakuUtil.objToString( han_.getShinryoukaCd() ) );
        shinryoField.setText( HukuyakuUtil.objToString( han_.getShinryouka() ) );
        // Only exactly 1 means yes; null or any other value selects no.
        boolean isGan = (han_.getIsGan() != null && han_.getIsGan() == 1 );
        ganYRadBut.setSelected( isGan );
        ganNRadBut.setSelected( !isGan );
        forPatientArea.setText( HukuyakuUtil.objToString( han_.getMemo() ) );
        forPatientArea.setCaretPosition(0);

        // 変更判定用に画面上の値を保存する
        shinryouMap_.put( shinryoCodeField , shinryoCodeField.getText() );
        shinryouMap_.put( shinryoField , shinryoField.getText() );

        patMap_.put( ageField , ageField.getText() );
        patMap_.put( sexMRadBut , sexMRadBut.isSelected() );
        patMap_.put( ganYRadBut , ganYRadBut.isSelected() );

        // Undo history is cleared so the loaded values cannot be undone back to blank.
        clearUndoHistory();
    }

    /**
     * 何もない状態に戻す
     */
    private void clearAll() {
        // User settings are read first for the default patient comment. If that read fails, the
        // comment is built from null and the reset goes on.
        UserEstablishBean establish = null;
        try {
            establish = UserEstablishDAO.select();
        } catch(SQLException ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }        
        syohoNoField.setText( "" );
        tyouzaiField.setText( "" );
        receptIDField.setText( "" );
        idField.setText( "" );
        sexMRadBut.setSelected(false);
        sexFRadBut.setSelected(false);
        nameField.setText( "" );
        yomiField.setText( "" );
        gengoComboBox.setModel( new DefaultComboBoxModel( HukuyakuDBUtil.getGengouVector() ) );
        birthYearField.setText( "" );
        birthMonthField.setText( "" );
        birthDayField.setText( "" );
        ageField.setText( "" );
        shinryoCodeField.setText( "" );
        shinryoField.setText( "" );
        ganYRadBut.setSelected( false );
        ganNRadBut.setSelected( false );
        //利用者設定の患者向けコメントを初期値とする
        forPatientArea.setText( HukuyakuUtil.objToString( ( establish != null ) ? establish.getForPatient() : null ) );

        // The old panel is hidden and a new input panel takes its place, which drops all rows and
        // returns to layout 0.
        infoPanel.setVisible( false );
        inputPanel.removeAll();
        infoPanel = new GeneralPrescriptMedicineInputPanel( this );
        inputPanel.add( infoPanel );
        infoPanel.setVisible( true );

        //初期値設定
        han_ = new HanyouShohou();
        isNew_ = true;
        isChange_ = false;

        delList_.clear();

        shinryouMap_.clear();
        patMap_.clear();

        sepYakuzaiRenewal_ = false;

        SavedYakkaCd_ = "";
        SavedRow_ = -1;

        // Selecting the last gengo entry gives an empty birthday a default gengo, matching
        // setDispHanyouShohou.
        gengoComboBox.setSelectedIndex( gengoComboBox.getItemCount() - 1 );
    }

    public boolean isNew() {
        return isNew_;
    }

    /**
     * Input methods are turned off for the fields that take only digits or dates. On each focus
     * gain, the name, reading and shinryoField ask the input context for the KANJI subset. The
     * gengo combo sets the subsets back to null, which lifts the restriction. These listeners run
     * alongside the ones added in initComponents.
     */
    private void initIME() {
        tyouzaiField.enableInputMethods( false );
        receptIDField.enableInputMethods( false );
        birthYearField.enableInputMethods( false );
        birthMonthField.enableInputMethods( false );
        birthDayField.enableInputMethods( false );

        gengoComboBox.addFocusListener( new FocusAdapter() {
            public void focusGained( FocusEvent event ) {
                event.getComponent().getInputContext().setCharacterSubsets( null );
            }
        }
        );
        nameField.addFocusListener( new FocusAdapter() {
            public void focusGained( FocusEvent event ) {
                event.getComponent().getInputContext().setCharacterSubsets( new Character.Subset[]{ InputSubset.KANJI } );
            }
        }
        );
        yomiField.addFocusListener( new FocusAdapter() {
            public void focusGained( FocusEvent event ) {
                event.getComponent().getInputContext().setCharacterSubsets( new Character.Subset[]{ InputSubset.KANJI } );
            }
        }
        );
        shinryoField.addFocusListener( new FocusAdapter() {
            public void focusGained( FocusEvent event ) {
                event.getComponent().getInputContext().setCharacterSubsets( new Character.Subset[]{ InputSubset.KANJI } );
            }
        }
        );

    }

    /**
     * The casts hold only because initComponents creates these fields as
     * HighLightNextFocusDealTextField and forPatientArea as CancelTabTextArea; changing those
     * constructors breaks this method. ageField and the gengo combo get no undo reset here.
     */
    public void clearUndoHistory() {
        ((HighLightNextFocusDealTextField)syohoNoField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)tyouzaiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)receptIDField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)idField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)nameField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)yomiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)birthYearField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)birthMonthField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)birthDayField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)shinryoCodeField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)shinryoField).clearUndoEdit();
        ((CancelTabTextArea)forPatientArea).clearUndoEdit();
    }

    /**
     * Each verifier pairs mode constants from ValidateInputVerifier with a limit. The limits are 5
     * for the prescription number, 10 for the ID, 20 for the name, 40 for the reading, 7 for the
     * shinryou code and 240 for the comment. The byte-length mode applies where MODE_VAR_LEN_BYTE
     * is named. The birth fields combine length and integer modes with limits 3, 2 and 2, and the
     * dispensing date uses the date mode with no limit.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        syohoNoField.setInputVerifier( new ValidateInputVerifier( CHK_LEN_BYTE, 5 ) );
        idField.setInputVerifier( new ValidateInputVerifier( CHK_LEN, 10 ) );
        nameField.setInputVerifier( new ValidateInputVerifier( CHK_LEN_BYTE, 20 ) );
        yomiField.setInputVerifier( new ValidateInputVerifier( CHK_LEN_BYTE, 40 ) );
        shinryoCodeField.setInputVerifier( new ValidateInputVerifier( CHK_LEN, 7 ) );
        forPatientArea.setInputVerifier( new ValidateInputVerifier( CHK_LEN_BYTE, 240 ) );
        int CHK_LEN_HAN_ZEN_NUM[] = {ValidateInputVerifier.MODE_INTEGER_HANKAKU_ZENKAKU_NUM, ValidateInputVerifier.MODE_VAR_LENGTH};
        int CHK_LEN_ZENKAKU_HANKAKU_INT[] = {ValidateInputVerifier.MODE_VAR_LENGTH, ValidateInputVerifier.MODE_INTEGER_HANKAKU_ZENKAKU_NUM};
        birthYearField.setInputVerifier( new ValidateInputVerifier( CHK_LEN_ZENKAKU_HANKAKU_INT, 3 ) );
        birthMonthField.setInputVerifier( new ValidateInputVerifier( CHK_LEN_ZENKAKU_HANKAKU_INT, 2 ) );
        birthDayField.setInputVerifier( new ValidateInputVerifier( CHK_LEN_ZENKAKU_HANKAKU_INT, 2 ) );
        int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE_X};
        tyouzaiField.setInputVerifier( new ValidateInputVerifier( CHK_DATE ) );
    }

    /**
     * Returns han_ as held. It reflects the screen only after a call that writes into it, such as
     * save or the no-argument getCurrentHanyouShohou.
     */
    public HanyouShohou getHanyouShohou() {
        return han_;
    }

    /**
     * Writes into han_ itself and returns it, unlike the one-argument form that isChange uses.
     */
    public HanyouShohou getCurrentHanyouShohou() {
        return getCurrentHanyouShohou( han_ );
    }

    /**
     * Copies every header field into the given record and returns it. An empty dispensing date is
     * first filled from han_'s date when that is set and not zero, otherwise from the current
     * time. The field text is updated as well, so reading has a visible side effect. The field
     * text is then parsed back into the date.
     */
    public HanyouShohou getCurrentHanyouShohou( HanyouShohou han ) {
        han.setShohouNo( syohoNoField.getText() );
        if ( tyouzaiField.getText() == null || tyouzaiField.getText().length() == 0 ) {
            //保持している調剤日を使う
            if ( han_.getChouzaibi() != null && han_.getChouzaibi().getTime() != 0 ) {
                han.setChouzaibi( han_.getChouzaibi() );
                tyouzaiField.setText( HukuyakuDBUtil.parseDateToStringX( "yyyy/MM/dd", han.getChouzaibi() ) );
            } else {
                //当日を設定する
                Calendar cal = Calendar.getInstance();
                han.setChouzaibi( cal.getTime() );
                tyouzaiField.setText( HukuyakuDBUtil.parseDateToStringX( "yyyy/MM/dd", han.getChouzaibi() ) );
            }
        }
        Date tyouzaibi = HukuyakuDBUtil.parseDateToDateX( tyouzaiField.getText() );
        han.setChouzaibi( tyouzaibi );
        BigInteger uke = null;
        // The reception number is kept only when HukuyakuUtil.canToInt accepts the text; otherwise
        // it is stored as null.
        if ( HukuyakuUtil.canToInt( receptIDField.getText() ) ){
            uke = new BigInteger( receptIDField.getText() );
        }
        han.setUketsukeBangou( uke );
        han.setId( idField.getText() );
        // Sex and cancer flags are stored as 1 when the first button is selected and as 2
        // otherwise.
        han.setIsSex( sexMRadBut.isSelected() ? 1 : 2 );
        han.setPatientName( nameField.getText() );
        han.setHurigana( yomiField.getText() );
        //生年月日
        String birthY = birthYearField.getText();
        String birthM = birthMonthField.getText();
        String birthD = birthDayField.getText();
        // Birthday and age are set only when all three parts are non-empty. A part that is not an
        // integer falls back to 1, so year 5, month x and day 10 are converted as gengo year 5,
        // month 1, day 10. With any part empty, both become null.
        if ( birthY.length() > 0 && birthM.length() > 0 && birthD.length() > 0 ){
            String str = (String)gengoComboBox.getSelectedItem();
            int yy = HukuyakuUtil.canToInt( birthYearField.getText() ) ? Integer.parseInt( birthYearField.getText() ) : 1;
            int mm = HukuyakuUtil.canToInt( birthMonthField.getText() ) ? Integer.parseInt( birthMonthField.getText() ) : 1;
            int dd = HukuyakuUtil.canToInt( birthDayField.getText() ) ? Integer.parseInt( birthDayField.getText() ) : 1;
            Calendar cal = HukuyakuDBUtil.gengouToCalendar( str, yy, mm, dd );
            han.setBirthday( new Date( cal.getTimeInMillis() ) );
            han.setAge( HukuyakuDBUtil.parseAgeText( ageField.getText() ) );
        }else{
            han.setBirthday( null );
            han.setAge( null );
        }
        han.setShinryoukaCd( shinryoCodeField.getText() );
        han.setShinryouka( shinryoField.getText() );
        han.setIsGan( ganYRadBut.isSelected() ? 1 : 2 );
        han.setMemo( forPatientArea.getText() );
        return han;
    }

    /**
     * Turns the medicine info and delete-line buttons on or off together.
     */
    public void inputbuttonEnabled( boolean enable ) {
        yakuzaiKanriBut.setEnabled( enable );
        delLineBut.setEnabled( enable );
    }

    /**
     * Swaps the row panel for the given layout. Rows are read from the database by the current
     * record's ID, so the new panel shows the stored rows. Reading the ID through
     * getCurrentHanyouShohou also copies the screen into han_.
     */
    public void changeLayout( int layout ) {

        List<HanyouShohouHanyouSub> subList = new HanyouShohouHanyouSubJpaController().findHanyouShohouHanyouSubByHanyouID( getCurrentHanyouShohou().getHanyouShohouId() );

        // inputPanel is hidden while its child is replaced and shown again at the end, so the swap
        // is not painted half done.
        inputPanel.setVisible( false );
        inputPanel.removeAll();
        // Layout 0 gets the input panel and its button states; any other value gets the layout
        // panel, told which layout to draw.
        if ( layout == 0 ) {
            infoPanel = new GeneralPrescriptMedicineInputPanel( this );
            initComponent( true );
        }else{
            infoPanel = new GeneralPrescriptMedicineLayoutPanel( this );
            ( ( GeneralPrescriptMedicineLayoutPanel ) infoPanel ).setNowLayout( layout );
            initComponent( false );
        }
        // Rows are handed over before indexSort runs, and only then is the panel added.
        infoPanel.setHanyouSubList( subList );
        infoPanel.indexSort();
        inputPanel.add( infoPanel );
        inputPanel.setVisible( true );
    }

    /**
     * ボタンのenable，disabledを切り替える
     * @param isInput true:入力画面 false:レイアウト画面
     **/
    private void initComponent( boolean isInput) {
        // Besides enabling buttons, the cancel button's label records which screen is shown.
        // cancelButActionPerformed compares it with キャンセル to choose between closing and going
        // back, so both strings must stay in step. The input screen allows delete-all and sort but
        // not medicine info; the layout screen allows the reverse.
        if ( isInput ) {
            cancelBut.setText( "キャンセル" );
            yakuzaiKanriBut.setEnabled( false );
            printBut.setEnabled( true );
            deleteAllBut.setEnabled( true );
            sortBut.setEnabled( true );
            writeBut.setEnabled( true );
            cancelBut.setEnabled( true );
            delLineBut.setEnabled( false );
            patientInputBut.setEnabled( false );
            registBut.setEnabled( true );
        } else{
            cancelBut.setText( "戻る" );
            yakuzaiKanriBut.setEnabled( true );
            printBut.setEnabled( true );
            deleteAllBut.setEnabled( false );
            sortBut.setEnabled( false );
            writeBut.setEnabled( true );
            cancelBut.setEnabled( true );
            delLineBut.setEnabled( false );
            patientInputBut.setEnabled( false );
            registBut.setEnabled( true );
        }
    }


    /* NetBeans GUI builder様 */
    private void initComponents() {
        // NORTH holds three rows: prescription data, patient data, and the shinryou fields with
        // the cancer flag. CENTER holds inputPanel for the row panel. SOUTH holds the patient
        // comment area on the left and a 3 by 3 button grid on the right. Fields are created as
        // the project's focus-moving subclasses, which the undo casts rely on.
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
        sexMRadBut = new NextFocusRadioButton();
        jLabel21 = new javax.swing.JLabel();
        sexFRadBut = new NextFocusRadioButton();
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
        shinryoCodeField = new HighLightNextFocusDealTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        shinryoField = new HighLightNextFocusDealTextField();
        sansyoBut = new javax.swing.JButton();
        jLabel28 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        ganYRadBut = new NextFocusRadioButton();
        jLabel26 = new javax.swing.JLabel();
        ganNRadBut = new NextFocusRadioButton();
        jPanel7 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        patientInputBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        deleteAllBut = new javax.swing.JButton();
        yakuzaiKanriBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        delLineBut = new javax.swing.JButton();
        sortBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        forPatientArea = new CancelTabTextArea( false );
        jPanel9 = new javax.swing.JPanel();

        setClosable(true);
        setResizable(true);
        // Titles, label texts and fonts come from this class's resource map, so the texts shown on
        // screen are looked up by component name rather than written here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(GeneralPrescriptMedicineSeparatedIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(900, 600));

        inputPanel.setMinimumSize(new java.awt.Dimension(807, 391));
        inputPanel.setName("inputPanel"); // NOI18N
        // A one-row GridLayout makes the single row panel fill the centre.
        inputPanel.setLayout(new java.awt.GridLayout(1, 0));
        getContentPane().add(inputPanel, java.awt.BorderLayout.CENTER);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridLayout(3, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel3.add(jLabel12);

        syohoNoField.setText(resourceMap.getString("syohoNoField.text")); // NOI18N
        syohoNoField.setName("syohoNoField"); // NOI18N
        syohoNoField.setPreferredSize(new java.awt.Dimension(55, 18));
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
        // The dispensing date switches to a compact form while focused and back to the slashed
        // form when focus leaves, through the two handlers below.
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

        receptIDField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        receptIDField.setText(resourceMap.getString("receptIDField.text")); // NOI18N
        receptIDField.setName("receptIDField"); // NOI18N
        receptIDField.setPreferredSize(new java.awt.Dimension(60, 18));
        receptIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                receptIDFieldFocusLost(evt);
            }
        });
        jPanel3.add(receptIDField);

        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setPreferredSize(new java.awt.Dimension(10, 2));
        jPanel3.add(jLabel19);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel3.add(jLabel7);

        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(125, 18));
        jPanel3.add(idField);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel3.add(jLabel5);

        jLabel20.setName("jLabel20"); // NOI18N
        jLabel20.setPreferredSize(new java.awt.Dimension(3, 10));
        jPanel3.add(jLabel20);

        sexRButGroup.add(sexMRadBut);
        // Male and cancer-no start selected inside their button groups.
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
        gengoComboBox.setPreferredSize(new java.awt.Dimension(68, 22));
        gengoComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gengoComboBoxActionPerformed(evt);
            }
        });
        jPanel4.add(gengoComboBox);

        birthYearField.setText(resourceMap.getString("birthYearField.text")); // NOI18N
        birthYearField.setName("birthYearField"); // NOI18N
        birthYearField.setPreferredSize(new java.awt.Dimension(25, 18));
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

        ageField.setText(resourceMap.getString("ageField.text")); // NOI18N
        // Age cannot be typed; only calculateAge and setDispHanyouShohou set it.
        ageField.setEnabled(false);
        ageField.setName("ageField"); // NOI18N
        ageField.setPreferredSize(new java.awt.Dimension(40, 18));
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

        shinryoCodeField.setText(resourceMap.getString("shinryoCodeField.text")); // NOI18N
        shinryoCodeField.setName("shinryoCodeField"); // NOI18N
        shinryoCodeField.setPreferredSize(new java.awt.Dimension(80, 18));
        shinryoCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                shinryoCodeFieldFocusLost(evt);
            }
        });
        jPanel10.add(shinryoCodeField);

        jLabel25.setName("jLabel25"); // NOI18N
        jLabel25.setPreferredSize(new java.awt.Dimension(7, 10));
        jPanel10.add(jLabel25);

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel10.add(jLabel11);

        shinryoField.setText(resourceMap.getString("shinryoField.text")); // NOI18N
        shinryoField.setName("shinryoField"); // NOI18N
        shinryoField.setPreferredSize(new java.awt.Dimension(150, 18));
        shinryoField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                shinryoFieldFocusLost(evt);
            }
        });
        jPanel10.add(shinryoField);

        sansyoBut.setText(resourceMap.getString("sansyoBut.text")); // NOI18N
        // The button is not focusable, so clicking it leaves keyboard focus in the current field.
        sansyoBut.setFocusable(false);
        sansyoBut.setName("sansyoBut"); // NOI18N
        sansyoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sansyoButActionPerformed(evt);
            }
        });
        jPanel10.add(sansyoBut);

        jLabel28.setName("jLabel28"); // NOI18N
        jLabel28.setPreferredSize(new java.awt.Dimension(165, 10));
        jPanel10.add(jLabel28);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(146, 21));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel2.add(jLabel6);

        jLabel27.setName("jLabel27"); // NOI18N
        jLabel27.setPreferredSize(new java.awt.Dimension(3, 10));
        jPanel2.add(jLabel27);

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

        ganRButGroup.add(ganNRadBut);
        ganNRadBut.setSelected(true);
        ganNRadBut.setText(resourceMap.getString("ganNRadBut.text")); // NOI18N
        ganNRadBut.setName("ganNRadBut"); // NOI18N
        ganNRadBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ganNRadButActionPerformed(evt);
            }
        });
        jPanel2.add(ganNRadBut);

        jPanel10.add(jPanel2);

        jPanel5.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel5);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel6.setMinimumSize(new java.awt.Dimension(300, 75));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(300, 75));
        // Three rows by three columns, filled in the order in which the nine buttons are added
        // below.
        jPanel6.setLayout(new java.awt.GridLayout(3, 3, 1, 1));

        patientInputBut.setFont(resourceMap.getFont("patientInputBut.font")); // NOI18N
        patientInputBut.setText(resourceMap.getString("patientInputBut.text")); // NOI18N
        patientInputBut.setEnabled(false);
        patientInputBut.setName("patientInputBut"); // NOI18N
        patientInputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                patientInputButActionPerformed(evt);
            }
        });
        jPanel6.add(patientInputBut);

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

        yakuzaiKanriBut.setFont(resourceMap.getFont("yakuzaiKanriBut.font")); // NOI18N
        yakuzaiKanriBut.setText(resourceMap.getString("yakuzaiKanriBut.text")); // NOI18N
        yakuzaiKanriBut.setEnabled(false);
        yakuzaiKanriBut.setFocusable(false);
        yakuzaiKanriBut.setName("yakuzaiKanriBut"); // NOI18N
        yakuzaiKanriBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yakuzaiKanriButActionPerformed(evt);
            }
        });
        jPanel6.add(yakuzaiKanriBut);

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
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        jPanel6.add(delLineBut);

        sortBut.setFont(resourceMap.getFont("sortBut.font")); // NOI18N
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel6.add(sortBut);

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
        // Both scroll bars are turned off, so the comment area shows only what fits its 75-pixel
        // height.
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

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 215, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 75, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel9, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel7, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Menu commands call this with a null event, which skips the Mac focus guard. A save that
     * fails here is only logged, and the print dialog still opens.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {
        // Macの場合ボタンにフォーカスがない場合は
        // リターンキーのアクションで実行されないようにする。
        if (evt != null && HukuyakuUtil.isMac() && !printBut.isFocusOwner() )
            return;

        // Stopping table editing first commits a half-typed cell, so the date normalising,
        // inputCheck and isChange that follow see it before any save.
        editStopJTableInput();
        //調剤日に日付が存在しない場合は当日登録
        tyouzaiFieldFocusLost(null);
        String message = inputCheck();
        if(message.length() > 0) {
            JOptionPane.showMessageDialog(
                HukuyakuApp.getApplication().getMainFrame(),
                message,
                "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //Synch
        if ( isChange() ){
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //印刷ダイアログを表示する
        int lay = 0;
        if (han_.getLayout() != null){
            lay = han_.getLayout();
        }
        PrescriptMedicinePrintDlg printDlg = new PrescriptMedicinePrintDlg(HukuyakuUtil.getParentFrame(this), true ,lay);
        printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), printDlg));
        printDlg.setGeneralMode(true);
        printDlg.setVisible(true);
        // A cancelled print dialog ends here, after the save above has already happened.
        if (!printDlg.isOk() ){
            return;
        }
        //ここで情報を引っ張ってくる
        try{
            UserEstablishBean ue = UserEstablishDAO.select();
            InitSettingBean initSetting = InitSettingDAO.select();
            boolean isPreview = printDlg.isPreview();
            // Print kind 1 prints with PrintGeneralShidou and optionally the pocketbook as well, 2
            // prints only the pocketbook, and 3 prints only PrintGeneralPrescriptInput. Any other
            // value prints nothing.
            int race = printDlg.getPrintRace();
            if ( race == 1 ) {
                //指導せんのみ
                PrintGeneralShidou ps = new PrintGeneralShidou();
                // A stored layout of 0 falls back to the init setting, and 111 is passed on as
                // 101. For example, record layout 0 with init layout 111 prints with 101, while
                // record layout 5 prints with 5.
                int layRace = ((lay != 0) ? lay : initSetting.getLayout() );
                if ( layRace == 111 ){
                    layRace = 101;
                }
                // PrintGeneralShidou takes the preview flag itself. The other printers are either
                // handed to PrintPreviewDlg or told to DoPrint here.
                ps.print( layRace
                         ,ue, han_, infoPanel.getHanyouSubList()
                         ,initSetting, printDlg.isPrintAge()
                         ,printDlg.isPrintGeneric(), printDlg.isPrintSougoInShidou()
                         ,true, isPreview);

                //指導箋印刷と同時に薬袋
                if ( printDlg.isPrintOkusuriDouji() ){
                    PrintGeneralPrescriptMedicinePocketbook pp = new PrintGeneralPrescriptMedicinePocketbook();
                    pp.print(ue, han_, infoPanel.getHanyouSubList(), initSetting
                             ,printDlg.isPrintOkusuriDoujiSougosayou()
                             ,printDlg.getPrintOkusuriDoujiOption()
                            );

                    if ( isPreview ) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(), true );
                        oPrevDlg.setPrintLayout(pp);
                        oPrevDlg.setVisible(true);
                    }else{
                        pp.DoPrint();
                    }
                }

            }else if ( race == 2 ){
                //薬袋印刷のみ
                PrintGeneralPrescriptMedicinePocketbook pp = new PrintGeneralPrescriptMedicinePocketbook();
                pp.print(ue, han_, infoPanel.getHanyouSubList(), initSetting
                        ,printDlg.isPrintOkusuriSougosayou()
                        ,printDlg.getPrintOkusuriOption()
                        );

                if ( isPreview ) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(), true );
                    oPrevDlg.setPrintLayout(pp);
                    oPrevDlg.setVisible(true);
                }else{
                    pp.DoPrint();
                }
            }else if ( race == 3 ){
                //入力リスト印刷のみ
                PrintGeneralPrescriptInput pgpi = new PrintGeneralPrescriptInput();

                // The input list prints from a Patient that PrintUtil2 derives from han_, together
                // with the panel's rows.
                Patient pat = PrintUtil2.hanyousyohou2Patient(han_);
                pgpi.print(pat, han_
                          ,infoPanel.getHanyouSubList()
                         );
                if (isPreview){
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(), true );
                    oPrevDlg.setPrintLayout(pgpi);
                    oPrevDlg.setVisible(true);
                }else{
                    pgpi.DoPrint();
                }

            }

        }catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    private void patientInputButActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * 患者情報が前回の値から変更されたかどうか
     */
    private boolean isChangePatData( Component comp ) {
        // Compares one component with its snapshot in patMap_. Only ageField, sexMRadBut and
        // ganYRadBut are recognised. Any other component, a missing snapshot or a snapshot of the
        // wrong type gives false. For example, a snapshot of 45 against an age field showing 46
        // gives true.
        boolean result = false;
        if ( comp.equals( ageField ) ){
            Object obj = patMap_.get( comp );
            if (obj != null && obj instanceof String ) {
                String mapVal = ((String) obj).toString();
                String compVal = ((JTextField) comp).getText();
                if ( !mapVal.equals( compVal ) ){
                    result = true;
                }
            }
        }else if ( comp.equals( sexMRadBut ) ){
            Object obj = patMap_.get( comp );
            if (obj != null && obj instanceof Boolean ) {
                boolean mapVal = ((Boolean) obj);
                boolean compVal = ((JRadioButton) comp).isSelected();
                if ( mapVal != compVal ){
                    result = true;
                }
            }
        }else if ( comp.equals( ganYRadBut ) ){
            Object obj = patMap_.get( comp );
            if (obj != null && obj instanceof Boolean ) {
                boolean mapVal = ((Boolean) obj);
                boolean compVal = ((JRadioButton) comp).isSelected();
                if ( mapVal != compVal ){
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Checks ganYRadBut rather than this button because only the yes button's state is
     * snapshotted. Selecting no deselects yes through the button group, so the comparison still
     * sees the change. Storing the state afterwards makes a repeated click do nothing.
     */
    private void ganNRadButActionPerformed(java.awt.event.ActionEvent evt) {
        if ( isChangePatData( ganYRadBut ) ){
            setConditionComment();
        }
        patMap_.put( ganYRadBut , ganYRadBut.isSelected() );
    }

    /**
     * Same pattern as the cancer buttons, keyed on sexMRadBut.
     */
    private void sexMRadButActionPerformed(java.awt.event.ActionEvent evt) {
        if ( isChangePatData( sexMRadBut ) ){
            setConditionComment();
        }
        patMap_.put( sexMRadBut , sexMRadBut.isSelected() );
    }

    private void ganYRadButActionPerformed(java.awt.event.ActionEvent evt) {
        if ( isChangePatData( ganYRadBut ) ){
            setConditionComment();
        }
        patMap_.put( ganYRadBut , ganYRadBut.isSelected() );
    }

    /**
     * The list is reloaded before the dialog opens. On a selection both fields are filled,
     * checkShinryou confirms them and recomputes the row comments, and the snapshot is updated so
     * the focus-loss handlers treat the fields as unchanged. A null selection leaves everything as
     * it was.
     */
    private void sansyoButActionPerformed(java.awt.event.ActionEvent evt) {
        Frame parent = HukuyakuUtil.getParentFrame(this);

        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        try {
            shinryouList_ = ShinryouDAO.selectAll();
        } catch ( SQLException ex ) {
            Logger.getLogger( GeneralPrescriptMedicineSeparatedIFrame.class.getName() ).log( Level.SEVERE, null, ex );
        }
        dlg.setSihinRyouList( shinryouList_ );
        dlg.setLocation( sansyoBut.getLocationOnScreen() );
        dlg.setVisible( true );

        ShinryouBean bean = dlg.getSelected();
        if ( bean != null ) {
            shinryoCodeField.setText( bean.getIdShinryou() );
            shinryoField.setText( bean.getName() );
            shinryoField.setCaretPosition( 0 );
            // 選択結果をmapに格納する
            checkShinryou();
            shinryouMap_.put( shinryoCodeField , shinryoCodeField.getText() );
            shinryouMap_.put( shinryoField , shinryoField.getText() );
        }
    }

    /**
     * Menu return calls this with a null event. The prompt wording depends on whether the record
     * is new. On the input screen, an inputCheck error skips the prompt. Otherwise YES saves
     * without the notice, NO closes, and dismissing the prompt stays. On the layout screen the
     * same prompt runs without inputCheck, and the frame then goes back to the input panel.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        // Macの場合ボタンにフォーカスがない場合は
        // リターンキーのアクションで実行されないようにする。
        if (evt != null && HukuyakuUtil.isMac() && !cancelBut.isFocusOwner() )
            return;

        tyouzaiFieldFocusLost(null);
        String message = "";
        if ( isNew_ ) {
            message = Message.ALERT_M00021;
        } else {
            message = Message.ALERT_M00011;
        }
        //入力画面の場合
        if (cancelBut.getText().equals("キャンセル")){
            String str = inputCheck();
            if (str.length() > 0) {
                //入力エラーがある場合は保存確認しない。
            } else if (isChange()) {
                try {
                    int result = JOptionPane.showConfirmDialog(
                            HukuyakuApp.getApplication().getMainFrame(),
                            message, "保存確認", JOptionPane.YES_NO_OPTION);
                    if (result == JOptionPane.YES_OPTION) {
                        save(false);
                    } else if (result == JOptionPane.NO_OPTION) {
                    } else { 
                        return;
                    }
                } catch (NonexistentEntityException ex) {
                    Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    showSaveFailed();
                    return;
                } catch (Exception ex) {
                    Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    showSaveFailed();
                    return;
                }
            }
            // On the input screen, cancelling closes and disposes the frame and drops the
            // singleton. A failed save is shown instead and the frame stays open.
            setVisible( false );
            HukuyakuUtil.getBackWardFrame( this );
            this.dispose();
            GeneralPrescriptMedicineSeparatedIFrame.own_ = null;

        //レイアウト画面の場合
        } else {
            if ( isChange() ) { 
                try {
                    //保存確認ダイアログを表示する。
                    int result = JOptionPane.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(),
                            message, "保存確認", JOptionPane.YES_NO_OPTION);
                    // A result other than yes or no, such as closing the prompt, stays on the layout screen.
                    if (result == JOptionPane.YES_OPTION) {  
                        save(false);
                    } else if (result != JOptionPane.NO_OPTION) {
                        return;
                    }
                } catch (Exception ex) {
                    Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    showSaveFailed();
                    return;
                }
            }  

            // changeLayout(0) reloads the stored rows into a new input panel and resets the
            // buttons for the input screen.
            changeLayout(0);
        }
    }

    /**
     * Rewrites the date as yyyy/MM/dd, and text that HukuyakuDBUtil cannot parse becomes empty,
     * which getCurrentHanyouShohou later fills. Undo history is cleared so the reformatting is not
     * an undo step. Buttons call this with null to normalise the date before checking.
     */
    private void tyouzaiFieldFocusLost(FocusEvent evt) {
        //日付のフォーマットを修正する。
        String date = HukuyakuDBUtil.parseDateToStringX( "yyyy/MM/dd", tyouzaiField.getText() );
        tyouzaiField.setText( ( date == null ) ? "" : date );
        ((HighLightNextFocusDealTextField)tyouzaiField).clearUndoEdit();
    }

    /**
     * Offers three choices after inputCheck passes. Choice 0 forces isNew_, so save creates a
     * record with the next ID even when an existing one is open; it then switches to the input
     * panel and clears the screen through setData for the next entry. Choice 1 sorts and saves
     * onto the current record. Choice 2, or a closed dialog, which returns -1, does nothing.
     */
    private void registButActionPerformed(java.awt.event.ActionEvent evt) {
        // Macの場合ボタンにフォーカスがない場合は
        // リターンキーのアクションで実行されないようにする。
        if (evt != null && HukuyakuUtil.isMac() && !registBut.isFocusOwner() )
            return;

        editStopJTableInput();

        String message = inputCheck();
        if(message.length() > 0) {
            JOptionPane.showMessageDialog(
                HukuyakuApp.getApplication().getMainFrame(),
                message,
                "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String[] strs = {"新規保存", "保存継続", "いいえ"};
        int result = JOptionPane.showOptionDialog(
                this, Message.INFO_M00005, "保存確認",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null, strs, strs[0]
                );

        try {
            switch (result) {
                //新規保存
                case 0:
                    isNew_ = true;
                    infoPanel.indexSort();
                    save(false);
                    changeLayout( 0 );                 
                    setData( new HanyouShohou() );
                    break;
                //保存継続
                case 1:
                    infoPanel.indexSort();
                    save(false);
                    break;
                //いいえ
                case 2:
                default:
                    break;
            }
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            showSaveFailed();
        } catch (Exception ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            showSaveFailed();
        }
    }

    /**
     * Returns an empty string when input is acceptable. Only the input panel is checked; the
     * layout panel always passes. No rows adds M00039. The first null row, or row without a
     * medicine name, adds a line break and M00040 once. For example, three rows with the second
     * unnamed give only the line break and M00040.
     */
    public String inputCheck() {
        StringBuffer message = new StringBuffer();
        //入力形態により処理をかえる
            if ( !(infoPanel instanceof GeneralPrescriptMedicineInputPanel) ){
                //チェックしない
                return "";
            }
            List<HanyouShohouHanyouSub> subList = infoPanel.getHanyouSubList( new ArrayList<HanyouShohouHanyouSub>() );
            //薬剤が0件の場合
            if (subList.size() <= 0) {
                message.append(Message.ALERT_M00039);
            }

            for (int i = 0; i < subList.size(); i++) {
                HanyouShohouHanyouSub sub = subList.get(i);
                if (sub == null || sub.getYakuzaiName() == null) {
                    message.append("\n");
                    message.append(Message.ALERT_M00040);
                    break;
                }
            }

        
        return message.toString();
    }

    /**
     * While the field has focus the date is shown as yyyyMMdd, without separators, and unparseable
     * text becomes empty.
     */
    private void tyouzaiFieldFocusGained(FocusEvent evt) {
        //日付のフォーマットを修正する。
        String date = HukuyakuDBUtil.parseDateToStringX( "yyyyMMdd", tyouzaiField.getText() );
        tyouzaiField.setText( ( date == null ) ? "" : date );
    }

    /**
     * Whatever HukuyakuUtil.strToIntCutMinusFloat makes of the text is written back, and a null
     * result becomes 0, so the field is never left empty.
     */
    private void receptIDFieldFocusLost(FocusEvent evt) {
        Integer temp = HukuyakuUtil.strToIntCutMinusFloat( receptIDField.getText() );
        if ( temp == null ){
            temp = 0;
        }
        receptIDField.setText( temp.toString() );
    }

    /**
     * Temporary focus loss, such as the window losing activation, is ignored, and nothing happens
     * unless the text differs from the snapshot. Non-empty text that canToInt accepts is parsed,
     * which drops leading zeros, and rewritten through getPadding0String with width 7.
     * shinryoField is then emptied so checkShinryou looks the row up by code, and both snapshots
     * are stored. Any other text only empties shinryoField and leaves the snapshot.
     */
    private void shinryoCodeFieldFocusLost(FocusEvent evt) {
        // 一時的なフォーカス喪失は無視する
        if (evt != null && evt.isTemporary())
            return;
     
        if (!shinryoCodeField.getText().equals( HukuyakuUtil.objToString( shinryouMap_.get( shinryoCodeField ) ) ) ) { 
            if (this.isContainText(shinryoCodeField) && HukuyakuUtil.canToInt(shinryoCodeField.getText())) {
                int iCode = HukuyakuUtil.strToInt(shinryoCodeField.getText());
                String str = HukuyakuUtil.getPadding0String(Integer.toString( iCode ) ,7);
                shinryoCodeField.setText(str);	

                shinryoField.setText( "" );
                checkShinryou();
                shinryouMap_.put( shinryoCodeField , shinryoCodeField.getText() );
                shinryouMap_.put( shinryoField , shinryoField.getText() );
              
            } else {
                shinryoField.setText( "" );
            }
        }

    }

    /**
     * A changed name empties the code, so checkShinryou resolves the row by name through the
     * stored-procedure match; then both snapshots are stored.
     */
    private void shinryoFieldFocusLost(FocusEvent evt) {
        // 一時的なフォーカス喪失は無視する
        if (evt != null && evt.isTemporary())
            return;

        if ( !shinryoField.getText().equals( HukuyakuUtil.objToString( shinryouMap_.get( shinryoField ) ) ) ) {
            shinryoCodeField.setText( "" );
            checkShinryou(); //名称から診療科コードを補完する
            shinryouMap_.put( shinryoCodeField , shinryoCodeField.getText() );
            shinryouMap_.put( shinryoField , shinryoField.getText() );

        }

    }

    /**
     * When RegistPatientIFrame.isFillAllBirthTextField rejects the three texts, the age is
     * cleared. Otherwise the age is recalculated for the new gengo, and row comments are
     * recomputed only if the age differs from the snapshot. The snapshot is then updated.
     */
    private void gengoComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if ( !RegistPatientIFrame.isFillAllBirthTextField( birthYearField.getText(), birthMonthField.getText(), birthDayField.getText() ) ){
            ageField.setText("");
            return;
        }

        //年齢計算する。
        calculateAge( 1 );
        //入力に変更があったかを表す。
        if ( isChangePatData( ageField )){
            setConditionComment();
        }

        patMap_.put( ageField , ageField.getText() );
    }

    /**
     * Same flow as the gengo handler, except that the text first passes through
     * HukuyakuUtil.convert. The age is recalculated only when Validate.checkHankakuNum accepts it;
     * the month and day handlers also require checkLength with 2.
     */
    private void birthYearFieldFocusLost(FocusEvent evt) {

        if (!RegistPatientIFrame.isFillAllBirthTextField(birthYearField.getText(), birthMonthField.getText(), birthDayField.getText())){
            ageField.setText("");
            return;
        }

        birthYearField.setText( HukuyakuUtil.convert( birthYearField.getText() ) );
        if ( Validate.checkHankakuNum( birthYearField.getText() ) ){
            //年齢計算する。
            calculateAge( 2 );
        }

        if ( isChangePatData( ageField )){
            setConditionComment();
        }

        patMap_.put( ageField , ageField.getText() );
    }

    private void birthMonthFieldFocusLost(FocusEvent evt) {

        if (!RegistPatientIFrame.isFillAllBirthTextField(birthYearField.getText(), birthMonthField.getText(), birthDayField.getText())){
            ageField.setText("");
            return;
        }
        birthMonthField.setText( HukuyakuUtil.convert( birthMonthField.getText() ) );
        if ( Validate.checkHankakuNum( birthMonthField.getText() ) && Validate.checkLength( birthMonthField.getText(), 2 )){
            //年齢計算する。
            calculateAge( 3 );
        }

        if ( isChangePatData( ageField )){
            setConditionComment();
        }

        patMap_.put( ageField , ageField.getText() );
    }

    private void birthDayFieldFocusLost(FocusEvent evt) {

        if (!RegistPatientIFrame.isFillAllBirthTextField(birthYearField.getText(), birthMonthField.getText(), birthDayField.getText())){
            ageField.setText("");
            return;
        }

        birthDayField.setText( HukuyakuUtil.convert( birthDayField.getText() ) );
        if ( Validate.checkHankakuNum( birthDayField.getText() ) && Validate.checkLength( birthDayField.getText(), 2 )){
            //年齢計算する。
            calculateAge( 4 );
        }

        if ( isChangePatData( ageField )){
            setConditionComment();
        }

        patMap_.put( ageField , ageField.getText() );
    }

    private boolean fillingBirthday() {
        boolean result = false;
        String year = birthYearField.getText();
        String month = birthMonthField.getText();
        String day = birthDayField.getText();
        //生年月日が全て埋まっていないときtrue
        if (year.length() <= 0 || month.length() <= 0 || day.length() <= 0) {
            result = true;
        }
        return result;
    }

    /**
     * Opens product information for the selected row. The row index comes from the table for the
     * input panel and from the panel otherwise. A row must be selected and must carry a product
     * code; the first product found for that code is shown.
     */
    private void yakuzaiKanriButActionPerformed(java.awt.event.ActionEvent evt) {
        HanyouShohouHanyouSub sub = infoPanel.getSelectedHanyouSub();
        int srow = -1;
        if( infoPanel instanceof GeneralPrescriptMedicineInputPanel ) {
            srow = ( ( GeneralPrescriptMedicineInputPanel )infoPanel ).jTable1GetSelectedRow();
        } else {
            srow = infoPanel.getSelectedRow();
        }
        
        if (sub == null){
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (sub.getYakkaCd() == null ){
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00025, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        
        // A null or empty search result shows an alert naming the row's medicine.
        List<SeihinBean> seihinList = SearchSeihin.searchSeihinByYakkaCD( sub.getYakkaCd() );
        if (seihinList != null && seihinList.size() > 0) {
            MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance( seihinList.get(0), true);
            if ( mif != null ){ 
                mif.setFukSys( false );
                mif.setFromPrescriptInput( 3 );
            } else {
                return;
            }
            // The info frame is added to this frame's desktop pane only when it is not already
            // inside one.
            if( !( mif.getParent() instanceof JDesktopPane ) ) {
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane( this );
                desktop.add( mif );
            }
            mif.setVisible( true );
            // ユーザーが登録した薬価の場合は削除を有効化
            SeihinUser sUser_ = new SeihinUserJpaController().findSeihinUser( seihinList.get(0).getYakkaCd() );
            if ( sUser_ != null ) {
                if ( sUser_.getIsuserregist() != null && sUser_.getIsuserregist() == 1 ){
                   mif.setDelEnabele( true );
                } else {
                    mif.setDelEnabele( false );
                }
            }
            try {
                mif.setSelected( true );
            } catch ( PropertyVetoException ex ) {
                Logger.getLogger( GeneralPrescriptMedicineSeparatedIFrame.class.getName() ).log( Level.SEVERE, null, ex );
            }

            // The renewal flag is read and applied at once, and the code and row are remembered
            // for updateTargetYakuzai.
            sepYakuzaiRenewal_ = mif.getYakuzaiRenewal();
            setRenewYakuzai2Data();

            SavedYakkaCd_ = sub.getYakkaCd();
            SavedRow_ = srow;
            
        } else {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "選択された薬剤は現在登録情報として存在しません : " + sub.getYakuzaiName(), "アラート", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * An empty panel gives an alert. On OK the panel deletes all rows and the frame is marked
     * changed; cancelling leaves everything as it was.
     */
    private void deleteAllButActionPerformed(java.awt.event.ActionEvent evt) {
        // Macの場合ボタンにフォーカスがない場合は
        // リターンキーのアクションで実行されないようにする。
        if (evt != null && HukuyakuUtil.isMac() && !deleteAllBut.isFocusOwner() )
            return;
        int subCnt = infoPanel.getHanyouSubList().size();
        if ( 0 == subCnt ) {
           JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "処方情報が存在しません。", "アラート", JOptionPane.WARNING_MESSAGE);
           return;
        }
        int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00009, "確認", JOptionPane.OK_CANCEL_OPTION);
        if ( result == JOptionPane.OK_OPTION ) {
            infoPanel.delAllMedicine();
            isChange_ = true;
        }

    }

    /**
     * Sorting marks the frame changed.
     */
    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {
        infoPanel.indexSort();
        isChange_ = true;
    }

    /**
     * Exports the record as a tab-separated text file. Changed data is saved first, and a failed
     * save aborts the export because the rows are read back from the database by record ID.
     */
    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {
        // Macの場合ボタンにフォーカスがない場合は
        // リターンキーのアクションで実行されないようにする。
        if (evt != null && HukuyakuUtil.isMac() && !writeBut.isFocusOwner() )
            return;

        editStopJTableInput();
        //調剤日に日付が存在しない場合は当日登録
        tyouzaiFieldFocusLost(null);

        //入力チェック
        String message = inputCheck();
        if(message.length() > 0) {
            JOptionPane.showMessageDialog(
                HukuyakuApp.getApplication().getMainFrame(),
                message,
                "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //Synch   
        if ( isChange() ){
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                showSaveFailed();
                return;
            }
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();

        //保存ダイアログを表示する。
        File file = null;
        // The chooser reopens, starting from the last file, until confirmOverwrite accepts a name
        // or the user cancels. addExtension appends .txt, and setCurrentPath remembers the
        // directory.
        boolean overWrite = false;
        while ( true ){
            ExportSaveChooser esc = new ExportSaveChooser( file, 170 );
            esc.setDialogTitle( "名前を付けて保存" );
           int result = esc.showSaveDialog( this );
           if ( result != JFileChooser.APPROVE_OPTION ){
               return;
           }
           file = esc.getSelectedFile();
           file = ExportSaveChooser.addExtension( file , ".txt" );
           overWrite = ExportSaveChooser.confirmOverwrite( file );
           esc.setCurrentPath( esc.getCurrentDirectory() , 170 );
           if ( overWrite ){
               break;
           }
        }

        //出力
        try {
            // The file is written in the MS932 charset.
            bufWriter = new BufferedWriter( new OutputStreamWriter(
                                            new FileOutputStream( file ), "MS932"
                                             ));
            //処方箋番号
            buf.append( HukuyakuUtil.objToString(syohoNoField.getText()) + TAB);
            //調剤日 日付にできない場合は0000.00.00
            String tyouzai_date = HukuyakuDBUtil.parseDateToStringX( "yyyy.MM.dd", tyouzaiField.getText() );
            // An unparseable dispensing date is written as 0000.00.00.
            if (tyouzai_date == null){
                buf.append("0000.00.00"+ TAB);
            }else{
                buf.append( tyouzai_date + TAB );
            }
            buf.append( HukuyakuUtil.objToString(receptIDField.getText()) + TAB);
            buf.append( HukuyakuUtil.objToString(idField.getText()) + TAB);
            buf.append( HukuyakuUtil.objToString(nameField.getText()) + TAB);
            buf.append( HukuyakuUtil.objToString(yomiField.getText()) + TAB);
            // The birthday comes from han_ rather than the fields; with no birthday the column is
            // empty.
            buf.append( ( (han_.getBirthday() != null ) ? HukuyakuDBUtil.parseDateToStringX( "yyyy.MM.dd", han_.getBirthday())  : "")+ TAB);
            buf.append( HukuyakuUtil.objToString(ageField.getText()) + TAB);
            buf.append( HukuyakuUtil.objToString(shinryoCodeField.getText()) + TAB);
            buf.append( HukuyakuUtil.objToString(shinryoField.getText()) );
            // The header has ten tab-separated columns. CR LF and lone LF inside values are turned
            // into a lone CR before newLine adds the platform line separator.
            bufWriter.write( buf.toString().replace("\r\n", "\r").replace("\n", "\r") );
            bufWriter.newLine();


            StringBuffer sbTmp = new StringBuffer();
            //薬情報
            List<HanyouShohouHanyouSub> SubList =  new HanyouShohouHanyouSubJpaController().findHanyouShohouHanyouSubByHanyouID( getHanyouShohou().getHanyouShohouId() );
            // Each row becomes sixteen columns. In order: ☆ when isMark is 1, the number, the
            // medicine name, youryou, the youhou code, chouzai nissuu, kishou, asa, hiru, yuu and
            // neru with decimals passed through deleteDecimalPint, then other, the identification
            // symbol, sayou, chuui and the SeihinUser remark.
            for (int i = 0; i < SubList.size(); i++) {
                HanyouShohouHanyouSub sub = SubList.get(i);
                sbTmp.append( ((sub.getIsMark() != null && ( sub.getIsMark() == 1 ) ) ? "☆" : "") + TAB);
                if ( sub.getNoNum() != null ){
                    sbTmp.append( sub.getNoNum() + TAB);
                }else{
                     sbTmp.append( TAB);
                }
                sbTmp.append( HukuyakuUtil.objToString(sub.getYakuzaiName()) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getYouryou())) + TAB);
                sbTmp.append( HukuyakuUtil.objToString(sub.getYouhouCd()) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getChouzaiNissuu())) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getKishou())) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getAsa())) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getHiru())) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getYuu())) + TAB);
                sbTmp.append( HukuyakuUtil.deleteDecimalPint( HukuyakuUtil.objToString(sub.getNeru())) + TAB);
                sbTmp.append( HukuyakuUtil.objToString(sub.getOther()) + TAB);
                //薬品詳細から情報抜いて処理
                sbTmp.append( HukuyakuUtil.objToString( sub.getShikibetuKigou() )  + TAB);
                sbTmp.append( HukuyakuUtil.objToString( sub.getSayou() )  + TAB);
                sbTmp.append( HukuyakuUtil.objToString( sub.getChuui() )  + TAB);
                String bikou = "";
                // The remark is looked up only for a non-empty product code; a missing SeihinUser
                // leaves it empty.
                if ( sub.getYakkaCd() != null && sub.getYakkaCd().length() > 0  ){
                    SeihinUserJpaController suCon = new SeihinUserJpaController();
                    SeihinUser su = suCon.findSeihinUser( sub.getYakkaCd() );
                    if ( su != null ){
                       bikou = su.getBikou();
                    }
                }
                sbTmp.append( HukuyakuUtil.objToString(bikou) );

                bufWriter.write( sbTmp.toString().replace("\r\n", "\r").replace("\n", "\r") );
                bufWriter.newLine();

                // A new buffer for each row keeps rows from accumulating.
                sbTmp = new StringBuffer();
            }

            bufWriter.flush();
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00001, "完了", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Any failure while writing ends with the write-error dialog.
            String msgID =  "このボリュームには書き込めません。\n" +
                            "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n" +
                            "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), msgID, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }finally {
            // Closing the BufferedWriter also closes the stream it wraps.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }

    }

    private void delLineButActionPerformed(java.awt.event.ActionEvent evt) {
        // Macの場合ボタンにフォーカスがない場合は
        // リターンキーのアクションで実行されないようにする。
        if (evt != null && HukuyakuUtil.isMac() && !delLineBut.isFocusOwner() )
            return;

        // Row deletion is left to the panel.
        infoPanel.delLine();
    }

    private void sexFRadButActionPerformed(java.awt.event.ActionEvent evt) {
        if ( isChangePatData( sexMRadBut ) ){
            setConditionComment();
        }

        patMap_.put( sexMRadBut , sexMRadBut.isSelected() );
    }

    // 薬剤情報が更新された場合に一覧を再設定する
    public void setRenewYakuzai2Data(){
       // Reloads the panel's list only when the info frame reported a renewal.
       if ( sepYakuzaiRenewal_ ) {
           infoPanel.reSetHukuyakuList();
       }
   }

    /**
     * 年齢計算する
     * @param fromComponent 呼び出し元（1:元号 2:年 3:月 4:日）、エラー時にクリアする項目の判定に使う
     */
    private void calculateAge( int fromComponent ) {
        //年齢を出力する
        String year = birthYearField.getText();
        String month = birthMonthField.getText();
        String day = birthDayField.getText();

        //すべて空白、またはすべて数値の場合
        if ( ( year.equals("") && month.equals("") && day.equals("") ) ||
             ( HukuyakuUtil.canToInt( year ) && HukuyakuUtil.canToInt( month ) && HukuyakuUtil.canToInt( day ) ) ){
            // Work happens only when the three parts are all blank or all integers. All blank does
            // nothing and leaves the age as it is; a mix shows the date error and clears the age.
            if ( year.length() > 0 && month.length() > 0 && day.length() > 0 ) {
                //元号チェック
        if ( ! HukuyakuDBUtil.checkGengou(gengoComboBox.getSelectedItem().toString(), Integer.parseInt(year), Integer.parseInt(month) , Integer.parseInt(day) ) ){
                    // checkGengou rejects a date outside the selected gengo. The part that
                    // triggered the call is then cleared, together with the age.
                    clearBirthComponent( fromComponent );
                    JOptionPane.showMessageDialog(this,"日付の入力エラーです。\n");
                    return;
                }

                Calendar cal = HukuyakuDBUtil.gengouToCalendar(gengoComboBox.getSelectedItem().toString(), Integer.parseInt(year), Integer.parseInt(month) , Integer.parseInt(day) );
                Calendar now = Calendar.getInstance();

                //日時チェック
                String temp = cal.get( Calendar.YEAR ) + "/" + month + "/" + day;
                // The Gregorian year with the typed month and day is parsed strictly in the
                // default locale's date format. Impossible dates, such as day 31 of month 4, are
                // therefore rejected rather than rolled over.
                DateFormat format = DateFormat.getDateInstance();
                format.setLenient( false );
                try {
                    format.parse( temp );     // テキスト解析
                } catch( ParseException ex ) {
                    clearBirthComponent( fromComponent );
                    JOptionPane.showMessageDialog(this,"日付の入力エラーです。\n");
                    return;
                }  

                // Age is the year difference, minus one when this year's birthday has not come
                // yet. For example, a difference of 40 with the current month 5 day 10 and birth
                // month 5 day 20 gives 39.
                int age = now.get( Calendar.YEAR ) - cal.get( Calendar.YEAR );
                if ( now.get( Calendar.MONTH ) < cal.get( Calendar.MONTH ) ) {
                    age--;
                } else if ( ( ( now.get( Calendar.MONTH ) ) == cal.get( Calendar.MONTH ) ) && now.get( Calendar.DATE ) < cal.get( Calendar.DATE ) ) {
                    age--;
                }
                ageField.setText( age + "" );
            }

        } else {
            ageField.setText( "" );
            JOptionPane.showMessageDialog(this,"日付の入力エラーです。\n");
        }
    }

    /**
     * 生年月日のコンポーネントの適切な項目をクリアする。
     * @param fromComponent 呼び出し元（1:元号 2:年 3:月 4:日）
     */
    private void clearBirthComponent( int fromComponent ) {
        // Both 1 and 2 clear the year, since the gengo and year are read as a pair; 3 clears the
        // month and 4 the day. The age is always cleared.
        if ( fromComponent == 1 ) {
            birthYearField.setText( "" );
        } else if ( fromComponent == 2 ) {
            birthYearField.setText( "" );
        } else if ( fromComponent == 3 ) {
            birthMonthField.setText( "" );
        } else if ( fromComponent == 4 ) {
            birthDayField.setText( "" );
        }
        ageField.setText( "" );
    }

    /**
     * Saves with the modal notice shown.
     */
    protected void save() throws NonexistentEntityException, Exception {
        save( true );
    }

    /**
     * Tells the user that saving failed; the caller keeps the screen as it is.
     */
    void showSaveFailed() {
        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "保存に失敗しました。", "エラー", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * When isShowSaveDlg is true, a modal notice is shown before saving. Every failure is thrown
     * to the caller, and each caller logs it. Registering, cancelling, changing the layout and
     * text export also show it and keep the screen as it is.
     */
    protected void save( boolean isShowSaveDlg ) throws NonexistentEntityException, Exception {

        if (isShowSaveDlg){
            ModalMessageDlg dlg = ModalMessageDlg.getInstance("現在のデータを保存します。");
            dlg.startToShow(HukuyakuUtil.getParentFrame(this));
        }

        //新規の保存であるかどうかを判断する フラグ
        boolean isNewSave = false;
        HanyouShohou tempHuku = han_;
        if ( tempHuku != null ){
            if (tyouzaiField.getText() != null && tyouzaiField.getText().length() != 0 ){
                if (!tyouzaiField.getText().equals(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", tempHuku.getChouzaibi()))){
                    isNewSave = true;
                }
            }
            if (!syohoNoField.getText().equals(tempHuku.getShohouNo())){
                isNewSave = true;
            }
            if (!shinryoCodeField.getText().equals( tempHuku.getShinryoukaCd() ) ){
                isNewSave = true;
            }
            if (!shinryoField.getText().equals(tempHuku.getShinryouka() )){
                isNewSave = true;
            }
            if (!nameField.getText().equals(tempHuku.getPatientName())){
                isNewSave = true;
            }
        }

        //画面の入力内容を取得する
        HanyouShohou han = getCurrentHanyouShohou();

        if ( isNew_ || isNewSave ){
            // The new ID is one more than the largest stored hanyou_shohou_ID, so with 41 stored
            // the record gets 42.
            int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou", "hanyou_shohou_ID");
            han.setHanyouShohouId( maxId + 1 );
            new HanyouShohouJpaController().create(han);
        } else {
            new HanyouShohouJpaController().edit( han );
        }

        //削除された明細をIDで消す。
        if ( !isNew_ && ! isNewSave ) {
            for ( int i = 0; i < delList_.size(); i++ ) {
                HanyouShohouHanyouSub delSub = delList_.get(i);
                HanyouShohouHanyouSubPK pk = delSub.getHanyouShohouHanyouSubPK();
                if ( pk != null && pk.getAutoId() != 0 && pk.getHanyouShohouId() != 0 ) {
                    new HanyouShohouHanyouSubJpaController().destroy( pk );
                }
            }
        }
        delList_.clear();

        // The panel saves the rows against the record, which now carries its ID.
        infoPanel.save(han);

        // Flags and undo history are reset only after every step has succeeded; an exception
        // leaves them as they were.
        clearUndoHistory();
        isChange_ = false;
        isNew_ = false;
    }

    /**
     * Null is ignored, and entries are appended as given, duplicates included.
     */
    public void addDelSub( List<HanyouShohouHanyouSub> subList ) {
        if ( subList != null ) {
            for ( int i = 0; i < subList.size(); i++ ) {
                HanyouShohouHanyouSub delSub = subList.get(i);
                delList_.add(delSub);
            }
        }
    }

    /**
     * 明細の編集を中止する。
     * jTableを持つ入力画面の場合のみキャストして呼び出す。
     */
    private void editStopJTableInput() {
        // Only the input panel has a table whose editing can be stopped, so the cast happens only
        // when getNowLayout gives 0.
        if ( getNowLayout() == 0 ) {
            ((GeneralPrescriptMedicineInputPanel) infoPanel).editingStopJTableInput();
        }
    }

    private int getNowLayout() {
        // Gives 0 for the input panel, the record's stored layout for the layout panel, and 0 for
        // any other panel.
        int layout = 0;
        if ( infoPanel instanceof GeneralPrescriptMedicineInputPanel ) {
            layout = 0;
        } else if ( infoPanel instanceof GeneralPrescriptMedicineLayoutPanel ) {
            layout = han_.getLayout();
        }
        return layout;
    }

    /**
     * 患者向けコメント欄へフォーカスを移す
     */
    public void requestForcusToForPatientArea() {
        forPatientArea.requestFocus();
    }

    /**
     * 診療科のコードと名称を確認し、各薬剤のコメントを再設定する
     */
    private void checkShinryou() {

        // Resolves shinryoCodeField and shinryoField against the master list, then recomputes row
        // comments once they agree. The pair is accepted as it stands when it equals han_'s stored
        // pair or when both fields are empty. Otherwise entries are scanned in list order, each
        // tested first by exact code and then by HukuyakuStoredProcedure.isEquals on the name. The
        // first hit fills the other field, so an earlier entry that matches by name wins over a
        // later one that matches by code.
        String code = shinryoCodeField.getText();
        String name = shinryoField.getText();

        boolean isOk = false;
        if ( han_ != null ){
            if ( HukuyakuUtil.objToString( han_.getShinryoukaCd() ).equals( code )
              && HukuyakuUtil.objToString( han_.getShinryouka() ).equals( name ) ){
                isOk = true;
            }else{
               isOk = false;
            }
        }

        if (code.length() == 0 && name.length() == 0 ){
            isOk = true;
        }

        if ( !isOk ) {
            for ( Iterator it = shinryouList_.iterator(); it.hasNext(); ){
                ShinryouBean shinryouBean = (ShinryouBean)it.next();
                if ( shinryouBean.getIdShinryou().equals( code ) ){
                    shinryoField.setText( shinryouBean.getName() );
                    isOk = true;
                    break;
                }
                //あいまい検索機能
                if ( shinryouBean.getName().length() > 0 && HukuyakuStoredProcedure.isEquals( shinryouBean.getName(), name ) > 0 ){
                    shinryoField.setText( shinryouBean.getName() );
                    shinryoCodeField.setText( shinryouBean.getIdShinryou() );
                    isOk = true;
                    break;
                }
            }
        }

        //診療科が確定したら各薬剤のコメントを再設定する
        if ( isOk ){
            List<HanyouShohouHanyouSub> subList = infoPanel.getHanyouSubList();
            Patient pat = new Patient();
            Hukuyaku huku = new Hukuyaku();
            // 生年月日が空の場合は年齢をNULLにする
            Integer age = null;
            String birthY = birthYearField.getText();
            String birthM = birthMonthField.getText();
            String birthD = birthDayField.getText();
            if ( birthY.length() > 0 && birthM.length() > 0 && birthD.length() > 0 ){
                String str = (String)gengoComboBox.getSelectedItem();
                int yy = HukuyakuUtil.canToInt( birthYearField.getText() ) ? Integer.parseInt( birthYearField.getText() ) : 1;
                int mm = HukuyakuUtil.canToInt( birthMonthField.getText() ) ? Integer.parseInt( birthMonthField.getText() ) : 1;
                int dd = HukuyakuUtil.canToInt( birthDayField.getText() ) ? Integer.parseInt( birthDayField.getText() ) : 1;
                HukuyakuDBUtil.gengouToCalendar( str, yy, mm, dd );
                age = HukuyakuDBUtil.parseAgeText( ageField.getText() );
            }

            pat.setAge( age );
            pat.setSex( sexMRadBut.isSelected() ? 1 : 2 );
            pat.setGan( ganYRadBut.isSelected() ? 1 : 2 );
            String sinryouka = shinryoField.getText();
            String sinryoukaCd = shinryoCodeField.getText();
            huku.setSinryouka( sinryouka );
            huku.setSinryoukaCd( sinryoukaCd );

            for ( int i = 0; i < subList.size(); i++ ) {
                HanyouShohouHanyouSub sub = subList.get(i);
                sub.setPictNo( DlgUtil.getPic3( sub.getYakkaCd(), pat, huku ) );
                String tmpYakkaCD = sub.getYakkaCd();
                // An empty product code is passed to getSayou as null, while getPic3 and getChuui
                // receive it unchanged. Only the first element of each returned array is used.
                if ( (sub.getYakkaCd() != null) && (sub.getYakkaCd().equals("")) ) {
                        tmpYakkaCD = null;
                }
                sub.setSayou( DlgUtil.getSayou( tmpYakkaCD, pat, huku )[0] );
                sub.setChuui( DlgUtil.getChuui( sub.getYakkaCd(), pat, huku )[0] );                
            }
            infoPanel.setHanyouSubList( subList );

        }else{
            // When nothing matches, a code shorter than 7 characters gives an alert and empties
            // both fields. A 7-character code that matched nothing stays on screen.
            if (shinryoCodeField.getText().length()< 7){
                JOptionPane.showMessageDialog(this, Message.ALERT_M00038, "アラート", JOptionPane.WARNING_MESSAGE);
                shinryoCodeField.setText("");
                shinryoField.setText("");
            }
        }


        // The frame is marked changed whatever the outcome.
        isChange_ = true;
    }

    /**
     * 薬剤情報が更新された行へ最新の製品情報を反映する。
     * @param YakkaCD 薬価コード
     */
    public void updateTargetYakuzai( String YakkaCD ){
            // Only a call with the remembered code and a remembered row does anything. Both the
            // panel's list and the product search must be non-empty, and the row must exist. A
            // missing row returns before the remembered values are cleared.
            List<HanyouShohouHanyouSub> fukulist = infoPanel.getHanyouSubList();
        if ( SavedYakkaCd_.equals( YakkaCD ) && SavedRow_ != -1 ){

            List<SeihinBean> Updated_seihinList =
                             SearchSeihin.searchSeihinByYakkaCD( YakkaCD );
            if (fukulist.size() > 0 && Updated_seihinList.size() > 0) {
                //対象行が存在しない場合は終了
                if( fukulist.size() <= SavedRow_ ) {
                    return;
                }
                SeihinBean tmpsb;
                tmpsb = Updated_seihinList.get(0);
                HanyouShohouHanyouSub tmpHukusub = fukulist.get(SavedRow_);
                // The identification symbol, name and English generic name come from the first
                // product found.
                tmpHukusub.setShikibetuKigou(tmpsb.getShikibetu());
                tmpHukusub.setYakuzaiName(tmpsb.getName());
                tmpHukusub.setGeneNameEng(tmpsb.getIppanEng());

                // Comments are recomputed from han_'s stored age, sex, cancer flag and shinryou
                // code, not from the screen fields.
                Patient pat = new Patient();
                Hukuyaku huku = new Hukuyaku();
                pat.setAge( han_.getAge() );
                pat.setSex( han_ .getIsSex() );
                pat.setGan( han_.getIsGan()  );
                huku.setSinryoukaCd( han_.getShinryoukaCd() );

                HukuyakuSub bean = DlgUtil.getSayouCyuuiPic3AsHukuyakuSubBean( YakkaCD, pat, huku );
                tmpHukusub.setSayou( bean.getSayou() );
                tmpHukusub.setChuui( bean.getTyuui() );
                tmpHukusub.setPictNo( bean.getPictno() );

                SeihinUserJpaController suCon = new SeihinUserJpaController();
                SeihinUser su = suCon.findSeihinUser( tmpsb.getYakkaCd() );
                // The remark comes from SeihinUser when one exists; otherwise null is passed to
                // objToString.
                tmpHukusub.setBikou(HukuyakuUtil.objToString(su != null ? su.getBikou() : null));

                fukulist.set(SavedRow_, tmpHukusub);

                // For the input panel, the new name is also written into column 2 of its table;
                // the layout panel only receives the list.
                int layout = getNowLayout();

                //表示も合わせる
                if( layout == 0 ){
                    ((GeneralPrescriptMedicineInputPanel) infoPanel).setHanyouSubList(fukulist);
                    ( (GeneralPrescriptMedicineInputPanel) infoPanel).jTable1SetValueAt(Updated_seihinList.get(0).getName(), SavedRow_, 2);
                }else{
                    ((GeneralPrescriptMedicineLayoutPanel) infoPanel).setHanyouSubList(fukulist);
                }
            }
            // Any call with the remembered code marks the frame changed, even when one of the
            // lists was empty.
            isChange_ = true;
        }

        SavedYakkaCd_ = "";
        SavedRow_ = -1;

    }

    /**
     * Gives false for a null component or null text, and true only for non-empty text.
     */
    private boolean isContainText( JTextComponent comp ){
        if ( comp == null || comp.getText() == null){
            return false;
        }
        if ( comp.getText().length() > 0 ){
            return true;
        }

        return false;
    }

    private Date strToDate(String str){
        String strDate = HukuyakuUtil.slashDelimitDate( str );
        if ( !"".equals( strDate ) ) {
            return HukuyakuDBUtil.parseDate( strDate );
        }
        return null;
    }

    private int getIntByTextField(JTextField field){
        String str = field.getText();
        if ( HukuyakuUtil.canToInt( str ) ){
            return HukuyakuUtil.strToInt( str );
        }
        return -1;
    }

    private Date getDate( JComboBox cb, int year, int month, int day) {
        String strG = cb.getSelectedItem().toString().substring( 2 );
        return new java.sql.Date(
            HukuyakuDBUtil.gengouToCalendar( strG, year, month, day).getTime().getTime());
    }

    /**
     * 患者条件に応じて各薬剤のコメントを再設定する。
     */
    private void setConditionComment(){
        // Recomputes each row's picture number, sayou and chuui from the screen values, through
        // the DlgUtil overloads that take a HanyouShohou. The no-argument getCurrentHanyouShohou
        // also copies the screen into han_, so the comparison in isChange can no longer see these
        // edits. The isChange_ flag set here is what records them.
        List<HanyouShohouHanyouSub> subList = infoPanel.getHanyouSubList();
        HanyouShohou han = getCurrentHanyouShohou();
        for ( int i = 0; i < subList.size(); i++ ) {
            HanyouShohouHanyouSub sub = subList.get(i);
            sub.setPictNo( DlgUtil.getPic3( sub.getYakkaCd(), han ) );
            sub.setSayou( DlgUtil.getSayou( sub.getYakkaCd(), han )[0] );
            sub.setChuui( DlgUtil.getChuui( sub.getYakkaCd(), han )[0] );
        }
        infoPanel.setHanyouSubList(subList);
        isChange_ = true;
    }

    /**
     * Each capability query answers true.
     */
    public boolean canReturn(){
		return true;
    }

    public boolean canPrint(){
		return true;
    }

    public boolean canYouhouSansyou(){
		return true;
    }

    public boolean canYakuzaiNyuuryoku(){
		return true;
    }

    public boolean canChangeLayout(){
		return true;
    }

    public boolean canRegist(){
		return true;
    }

    /**
     * Menu commands reach the same handlers as the buttons, with a null event, which bypasses the
     * Mac focus guard.
     */
    public void doReturn(){
		cancelButActionPerformed(null);
    }

    public void doPrint(){
		printButActionPerformed(null);
    }

    public void doYouhouSansyou(){
		infoPanel.youhouSansyou();
    }

    /**
     * Medicine input is forwarded only to the input panel.
     */
    public void doYakuzaiNyuuryoku(){
		if ( infoPanel instanceof GeneralPrescriptMedicineInputPanel ){
            infoPanel.inputMedicine();
        }
    }

    public void doChangeLayout(){
		infoPanel.changeLayout();
    }

    public void doRegist(){
		registButActionPerformed(null);
    }

    /**
     * Validates, then saves with the notice. A failure is only logged, without the dialog that the
     * buttons show.
     */
    public void doSave(){

        String msg = inputCheck();
        if( 0 < msg.length() ) {
            JOptionPane.showMessageDialog(this, msg, "エラー", JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            save();
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Gives the same answer as isChange.
     */
    public boolean isChanged(){
		return isChange();
    }

    /**
     * Size and position survive across instances because these fields are static while own_ is
     * replaced. Only positive values are stored or restored, so a frame hidden at x 0 keeps the
     * previously stored position.
     */
    private static int exWidth = 0;
    private static int exHeight = 0;
    private static int exX = 0;
    private static int exY = 0;

    @Override
    public void setVisible( boolean b ){


        // Showing restores the stored size through pack, and the stored location. Hiding stores
        // both and drops own_, so getInstance then builds a new frame that reopens with the same
        // bounds.
        if ( b ){
            if( exWidth > 0 && exHeight > 0 ) {
                setPreferredSize( new Dimension( exWidth, exHeight ) );
                pack();
            }
            if ( exX > 0 && exY > 0 ) {
                setLocation( exX, exY );
            }
        }else{
            if ( getWidth() > 0 && getHeight() > 0 ) {
                exWidth = getWidth();
                exHeight = getHeight();
            }
            if ( getX() > 0 && getY() > 0 ) {
                exX = getX();
                exY = getY();
            }

            GeneralPrescriptMedicineSeparatedIFrame.own_ = null;
        }
        super.setVisible(b);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField ageField;
    /**
     * clearUndoHistory and tyouzaiFieldFocusLost cast several of these fields to the concrete
     * classes created in initComponents.
     */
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
    private javax.swing.JLabel jLabel28;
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
    private javax.swing.JTextField shinryoCodeField;
    private javax.swing.JTextField shinryoField;
    private javax.swing.JButton sortBut;
    private javax.swing.JTextField syohoNoField;
    private javax.swing.JTextField tyouzaiField;
    private javax.swing.JButton writeBut;
    private javax.swing.JButton yakuzaiKanriBut;
    private javax.swing.JTextField yomiField;
    // End of variables declaration//GEN-END:variables

}
