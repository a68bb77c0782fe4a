/*
 * Edits one TaiinziSidou record on screen and pages through every TaiinziSidou stored under the
 * same patient code. The record has two dates, five text areas, and a small bit set driven by a
 * check box and two radio buttons. One of the two setParam overloads must run after construction:
 * it loads taiinziList_ from TaiinziSidouJpaController, fixes the 1-based nowPage and maxPage, and
 * fills the controls. The arrow buttons compare the screen with the stored row through isChange,
 * offer to save, then load another row from taiinziList_. save creates or edits the record and
 * reloads that list so later paging sees it, while the back, end, delete and memo buttons return
 * control to the owning LeaveGuidanceIFrame.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.math.BigInteger;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziCyuuiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.TaiinjishidoPrintDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLeaveGuideA4;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLeaveGuidePocketbook;

/**
 * State shared across the handlers: taiinziSidou_ is the record being shown and written, and
 * taiinziList_ holds the stored rows, indexed as nowPage - 1, so nowPage and maxPage are 1-based.
 * isNew_ marks a record not yet in the database, for which maxPage counts one page beyond the
 * stored rows. flags keeps the bits as loaded and changeFlag_ the working bits that getFlag merges
 * from the controls. hukuId_ is the id a new record is created with, and row_ is the parent's row
 * number, used only by the memo button.
 */
public class LeaveGuidePanel extends javax.swing.JPanel {
    //共通設定ファイル用
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    //メッセージ文字列
    public static String SAVE_CHECK = ConfigManager.CONFIG.getProperty("ALERT_M00011");
    /**
     * SAVE_CHECK, DELETE_CHECK and SELECT_CHECK are read once, when the class loads, from
     * ConfigManager.CONFIG by key, and serve as the message bodies of the save, delete and
     * print-selection dialogs.
     */
    public static String DELETE_CHECK = ConfigManager.CONFIG.getProperty("ALERT_M00009");
    public static String SELECT_CHECK = ConfigManager.CONFIG.getProperty("ALERT_M00024");
    //親
    private LeaveGuidanceIFrame lgif_ = null;
    //HukuyakuSubのリスト
    private List<HukuyakuSub> subList_ = null;
    //TaiinziSidouのリスト
    private List<TaiinziSidou> taiinziList_ = null;
    /**
     * Filled only when the example-text button is pressed, and there its size alone decides
     * whether ExamDlg opens with newResist set.
     */
    private List<TaiinziCyuui> cyuuiList_ = null;
    //TaiinziSidouBean
    private TaiinziSidou taiinziSidou_ = new TaiinziSidou();
    //PatientBean
    private Patient patient_ = null;
    //退院時指導凖テーブルコントローラ
    private TaiinziSidouJpaController con = new TaiinziSidouJpaController();
    //textAreaから返ってきたテキスト
    private String taiingoBunrei = "";
    //服薬ID
    private Integer hukuId_ = null;
    //現在ページ
    private int nowPage = 0;
    //現在の行
    private int row_ = 0;
    //テーブルから取得したフラグ
    private int flags = 0;
    //画面からの変化を計算するフラグ
    private int changeFlag_ = 0;
    //Date型のフォーマット変換
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    //新規フラグ
    private boolean isNew_;

    /**
     * Keeps aleNRBut and aleYRBut mutually exclusive; initCheckRadio takes both out and puts them
     * back so they can be cleared together.
     */
    private ButtonGroup aleButGroup;
    private javax.swing.JRadioButton aleNRBut;
    private javax.swing.JRadioButton aleYRBut;
    /**
     * The five text areas are built as CancelTabTextArea in initComponents, each gets a
     * ValidateInputVerifier in initInputVerifier, and they are copied to and from the TaiinziSidou
     * text fields in setTaiinziSidouParam, save and getDispTaiinziSidou.
     */
    private javax.swing.JTextArea alergyArea;
    private javax.swing.JPanel arrowPane;
    private javax.swing.JButton backBut;
    private javax.swing.JButton backwardBut;
    private javax.swing.JCheckBox bessiCheckBox;
    private javax.swing.JPanel bottomPane;
    private javax.swing.JButton bunreiBut;
    private javax.swing.JPanel butPane;
    private javax.swing.JPanel datePane;
    private javax.swing.JButton endBut;
    private javax.swing.JButton forwardBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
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
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTextArea kuhuuArea;
    /**
     * Both date fields are built as HighLightNextFocusDealTextField; their text is parsed with the
     * yyyy/MM/dd pattern held in format, and their focus listeners swap the text between the forms
     * returned by HukuyakuUtil.eightSequenceDate and slashDelimitDate.
     */
    private javax.swing.JTextField leaveDayField;
    /**
     * maxPageLabel and nowPageLabel display maxPage and nowPage; the code writes each new counter
     * value to its label right after changing it.
     */
    private javax.swing.JLabel maxPageLabel;
    private javax.swing.JPanel middle1Pane;
    private javax.swing.JPanel middle2Pane;
    private javax.swing.JPanel middle3Pane;
    private javax.swing.JPanel middle4Pane;
    private javax.swing.JTextField nextExamField;
    private javax.swing.JLabel nowPageLabel;
    private javax.swing.JTextArea otherArea;
    private javax.swing.JPanel otherPaperPane;
    private javax.swing.JPanel pageCountPane;
    private javax.swing.JLabel patNameLabel;
    private javax.swing.JPanel patNamePane;
    private javax.swing.JButton printBut;
    private javax.swing.JButton registBut;
    private javax.swing.JButton registDelBut;
    private javax.swing.JButton registMemoryBut;
    private javax.swing.JTextArea taiingoArea;
    private javax.swing.JTextArea taiinjiArea;
    private javax.swing.JPanel topPane;


    //コンストラクタ
    public LeaveGuidePanel(LeaveGuidanceIFrame lgif) {
        // initComponents has to run first because initInputVerifier attaches verifiers to the
        // components it creates. Paging and saving still need a setParam call, since patient_,
        // taiinziList_ and the page counters start out empty.
        initComponents();
        this.lgif_ = lgif;
        initInputVerifier();
    }
    /**
     * Verifierのセット
     */
    private void initInputVerifier() {
        // All five text areas share one check array and the same second argument of 4096, and the
        // two date fields share a different array with no second argument; how these values are
        // applied is up to ValidateInputVerifier.
        int[] CHK_LEN = new int[] {2};
        taiinjiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        taiingoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        alergyArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        kuhuuArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        otherArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        int[] CHK_DATE = new int[] {7};
        leaveDayField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        nextExamField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
    }
    
    /**
     * 親のテーブルから処方薬リスト、処方薬サブリストをコピー
     * @param hukuyaku 
     * @param subList  HukuyakuSubのリスト（画面表示用）
     * @param patient  患者情報
     * @param row      行番号
     */
    public void setParam(Hukuyaku hukuyaku,List<HukuyakuSub> subList,Patient patient,int row){
        // Entry for a record that is not stored yet. isNew_ is set before anything else because
        // setPageLabel, later in this method, branches on it to count one page beyond the stored
        // rows. Only taiinjiArea, the two dates, the name and the page labels are filled here; the
        // other areas, the check box, the radio buttons and changeFlag_ keep whatever they already
        // held.
        isNew_ = true;
        subList_ = subList;
        patient_ = patient;
        row_ = row;
        StringBuffer yakuzaiNm = new StringBuffer();
        StringBuffer yakuzaiNm2 = new StringBuffer();
        StringBuffer youryou = new StringBuffer();
        String temp = "";
        HukuyakuSub sub = null;

        //現在何ページ目かをセット
        Integer seq = Integer.parseInt(hukuyaku.getHukuyakuId() + "");
        // Finds where the unsaved record, keyed by the hukuyaku id seq, falls among the stored
        // rows. The loop stops at the first row whose id is greater, taking that row's 1-based
        // position, and each smaller id sets the page past the end. Example: ids 3, 5, 9 and seq
        // 7: row 3 sets 4, row 5 sets 4, row 9 is greater and sets 3, so the new record shows as
        // page 3 of 4. With seq 10 every row is smaller and the page is 4; an id equal to seq
        // changes nothing.
        taiinziList_ = con.findByPatientIDOderByASC(patient_.getPatientCd());
        if (taiinziList_.size() >= 1) {
            for(int i = 0;i < taiinziList_.size();i++){
                TaiinziSidou tempTaiinzi = taiinziList_.get(i);
                Integer tempSeq = Integer.parseInt(tempTaiinzi.getHukuyakuId() + "");
                if (tempSeq > seq) {
                    nowPage = (i + 1);
                    break;
                } else if (tempSeq < seq) {
                    nowPage = taiinziList_.size() + 1;
                }
            }
        } else {
            // No stored rows, so the new record is the only page and setPageLabel later makes
            // maxPage 1.
            nowPage = 1;
        }
        nowPageLabel.setText(nowPage + "");

        //退院時指導凖領域に設定
        if (subList.size() < 1) {
            yakuzaiNm.append("");
            hukuId_ = hukuyaku.getHukuyakuId();
        } else {
            for (int i = 0; i < subList_.size(); i++) {
                sub = subList_.get(i);
                // One numbered line per sub row: for the first row, "1. " and the name, then in
                // parentheses the dose with its form, the other text and the day count, separated
                // by full-width slashes.
                yakuzaiNm.append((i + 1) + ". " + sub.getYakuzaiName() + "　(" + sub.getYouryou() + sub.getZaikeimei() + "／" + sub.getSonota() + "／" + sub.getTyouzainissuu() + "日分)" + "\n");
                // These two strings go only into taiinziSidou_, not onto the screen. The first
                // holds the name and the other text, and the second the dose with form and the day
                // count, each taking two lines per sub row.
                yakuzaiNm2.append(sub.getYakuzaiName() + "\n" + sub.getSonota() + "\n");
                youryou.append(sub.getYouryou() + sub.getZaikeimei() + "\n" + sub.getTyouzainissuu() + "日分" + "\n");
            }
            // After the loop sub is the last element, so the id comes from the last sub row's key.
            hukuId_ = sub.getHukuyakuSubPK().getHukuyakuId();
        }
        temp = yakuzaiNm.toString();
        taiinjiArea.setText(temp);
        taiinziSidou_.setShohouyakuYouhou(yakuzaiNm2.toString());
        // The calls that follow fill the name label, set both dates to today in the fields and in
        // taiinziSidou_, and compute maxPage. Only then are the arrows set, since YajirusiEnabled
        // reads maxPage.
        taiinziSidou_.setYouryouNissuu(youryou.toString());

        //患者情報を設定する
        patNameLabel.setText(patient_.getName() + "　" + "様");
        //本日の日付でセット
        setNowDate();
        //最大ページを表示する
        setPageLabel();
        //矢印表示の変更
        YajirusiEnabled();
    }

    /**
     * 過去データをロードした場合の表示データセット初期化
     * @param taiinziSidou 
     */
    public void setParam(TaiinziSidou taiinziSidou){
        // Entry for a stored record. isNew_ goes false first so that setPageLabel counts only
        // stored rows. The record passed in becomes taiinziSidou_ itself, so later saves edit that
        // same object. patient_ is not set here; setPatient_ does that.
        isNew_ = false;
        taiinziSidou_ = taiinziSidou;


        //元ドキ番号に該当する一覧を取得
        Integer nowGeneNo = Integer.parseInt(taiinziSidou_.getGeneNo() + "");
        //該当の退院時指導凖を現時点で表示のドキ番号、表示順を比較して現在何ページ目にいるかを取得
        Integer seq = Integer.parseInt(taiinziSidou_.getHukuyakuId() + "");
        // The rows are looked up by the record's gene number rather than by patient_, which this
        // overload leaves untouched.
        taiinziList_ = con.findByPatientIDOderByASC(nowGeneNo);
        // Finds the record's 1-based position among the stored rows. The first row with a greater
        // id stops the loop with its 0-based index, which equals the page of the row just before
        // it, and each smaller id sets the last page. Example: ids 3, 5, 9 and seq 5: row 3 sets
        // 3, row 5 is equal and skipped, row 9 sets 2, so page 2 of 3. With seq 9 the result stays
        // 3; with seq 3, row 5 gives 1.
        if (taiinziList_.size() > 1) {
            for(int i = 0;i < taiinziList_.size();i++){
                TaiinziSidou tempTaiinzi = taiinziList_.get(i);
                Integer tempSeq = Integer.parseInt(tempTaiinzi.getHukuyakuId() + "");
                if (tempSeq > seq) {
                    nowPage = i;
                    break;
                } else if (tempSeq < seq) {
                    nowPage = taiinziList_.size();
                }
            }
        } else {
            // One stored row or none gives page 1.
            nowPage = 1;
        }
        nowPageLabel.setText(nowPage + "");
        //最大ページを表示する
        setPageLabel();
        //矢印制御
        YajirusiEnabled();
        //テーブルからIDを取得
        hukuId_ = Integer.parseInt( taiinziSidou_.getHukuyakuId()+ "");
        //各コンポーネントに値をセット
        setTaiinziSidouParam();
    }

    /**
     * TaiinziSidouから値を代入
     */
    private void setTaiinziSidouParam() {
        // Order matters here. initCheckRadio clears the controls first, so a record with a null
        // flag shows nothing ticked. Both flag counters are then reset so that getFlag does not
        // merge in bits left from the record shown before.
        initCheckRadio();
        changeFlag_ = 0;
        flags = 0;
        // A null flag leaves flags and changeFlag_ at 0.
        if (taiinziSidou_.getFlag() != null) {
            flags = taiinziSidou_.getFlag().intValue();
            int getFlag = taiinziSidou_.getFlag().intValue();
            // Bit positions are 1-based: position 1 is mask 1 (bessiCheckBox), 2 is mask 2
            // (aleNRBut) and 3 is mask 4 (aleYRBut), the same masks getFlag writes back. Example:
            // flag 5 ticks bessiCheckBox, selects aleYRBut and leaves aleNRBut clear.
            if (checkFlag(getFlag, 1)) {
                bessiCheckBox.setSelected(true);
            } else {
                bessiCheckBox.setSelected(false);
            }
            if (checkFlag(getFlag, 2)) {
                aleNRBut.setSelected(true);
            } else {
                aleNRBut.setSelected(false);
            }
            if (checkFlag(getFlag, 3)) {
                aleYRBut.setSelected(true);
            } else {
                aleYRBut.setSelected(false);
            }
        }
        //各コンポーネントに値をセット
        if (taiinziSidou_.getTaiinbi() != null) {
            // Dates are shown through format as yyyy/MM/dd. A null date shows an empty field,
            // which isChange treats as equal to the null stored value.
            leaveDayField.setText(format.format(taiinziSidou_.getTaiinbi()));
        } else {
            leaveDayField.setText("");
        }
        if (taiinziSidou_.getGairaiYoteibi() != null) {
            nextExamField.setText(format.format(taiinziSidou_.getGairaiYoteibi()));
        } else {
            nextExamField.setText("");
        }
        // Each area takes its stored text whole, replacing what it held before.
        taiinjiArea.setText(taiinziSidou_.getKusuriAndNaiyou());
        taiingoArea.setText(taiinziSidou_.getCyuuiten());
        alergyArea.setText(taiinziSidou_.getAllergy());
        kuhuuArea.setText(taiinziSidou_.getChouzaiKuhuu());
        otherArea.setText(taiinziSidou_.getOther());
    }

    /**
     * Builds the component tree as one GridBagLayout column of six rows. The top bar holds the
     * page counter, arrows, patient name, buttons and dates; four labelled text-area panes follow,
     * then the last area. Each button and date field is wired to its handler method.
     */
    private void initComponents() {

        aleButGroup = new javax.swing.ButtonGroup();
        topPane = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        pageCountPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        nowPageLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        maxPageLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        arrowPane = new javax.swing.JPanel();
        backwardBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        patNamePane = new javax.swing.JPanel();
        patNameLabel = new javax.swing.JLabel();
        butPane = new javax.swing.JPanel();
        registDelBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        registMemoryBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();
        datePane = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        leaveDayField = new HighLightNextFocusDealTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        nextExamField = new HighLightNextFocusDealTextField();
        middle1Pane = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        otherPaperPane = new javax.swing.JPanel();
        bessiCheckBox = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        taiinjiArea = new CancelTabTextArea();
        middle2Pane = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        bunreiBut = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        taiingoArea = new CancelTabTextArea();
        middle3Pane = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        aleNRBut = new javax.swing.JRadioButton();
        aleYRBut = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        alergyArea = new CancelTabTextArea();
        middle4Pane = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        kuhuuArea = new CancelTabTextArea();
        bottomPane = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        otherArea = new CancelTabTextArea();

        setMinimumSize(new java.awt.Dimension(546, 650));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(743, 538));
        setRequestFocusEnabled(false);
        setLayout(new java.awt.GridBagLayout());

        topPane.setName("topPane"); // NOI18N
        topPane.setPreferredSize(new java.awt.Dimension(743, 76));
        topPane.setRequestFocusEnabled(false);
        topPane.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(158, 58));
        jPanel1.setLayout(new java.awt.BorderLayout());

        pageCountPane.setName("pageCountPane"); // NOI18N
        pageCountPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // Every label and button text below is read by key from this ResourceMap, which comes from
        // the FukuSysApp application context for LeaveGuidePanel.
        org.jdesktop.application.ResourceMap resourceMap = ((FukuSysApp)org.jdesktop.application.Application.getInstance(FukuSysApp.class)).getContext().getResourceMap(LeaveGuidePanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[] {})); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        pageCountPane.add(jLabel1);

        nowPageLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        nowPageLabel.setText(resourceMap.getString("nowPageLabel.text", new Object[] {})); // NOI18N
        nowPageLabel.setName("nowPageLabel"); // NOI18N
        nowPageLabel.setPreferredSize(new java.awt.Dimension(25, 13));
        pageCountPane.add(nowPageLabel);

        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[] {})); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        pageCountPane.add(jLabel2);

        maxPageLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        maxPageLabel.setText(resourceMap.getString("maxPageLabel.text", new Object[] {})); // NOI18N
        maxPageLabel.setName("maxPageLabel"); // NOI18N
        maxPageLabel.setPreferredSize(new java.awt.Dimension(25, 13));
        pageCountPane.add(maxPageLabel);

        jLabel4.setText(resourceMap.getString("jLabel4.text", new Object[] {})); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        pageCountPane.add(jLabel4);

        jPanel1.add(pageCountPane, java.awt.BorderLayout.NORTH);

        arrowPane.setName("arrowPane"); // NOI18N
        arrowPane.setPreferredSize(new java.awt.Dimension(158, 20));
        arrowPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        backwardBut.setText(resourceMap.getString("backwardBut.text", new Object[] {})); // NOI18N
        backwardBut.setName("backwardBut"); // NOI18N
        backwardBut.setPreferredSize(new java.awt.Dimension(39, 20));
        // Each button gets an anonymous listener that only forwards to its handler method; the
        // other buttons below follow the same pattern.
        backwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backwardButActionPerformed(evt);
            }
        });
        arrowPane.add(backwardBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text", new Object[] {})); // NOI18N
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(39, 20));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        arrowPane.add(forwardBut);

        jPanel1.add(arrowPane, java.awt.BorderLayout.CENTER);

        patNamePane.setName("patNamePane"); // NOI18N
        patNamePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        patNameLabel.setText(resourceMap.getString("patNameLabel.text", new Object[] {})); // NOI18N
        patNameLabel.setName("patNameLabel"); // NOI18N
        patNameLabel.setPreferredSize(new java.awt.Dimension(150, 13));
        patNamePane.add(patNameLabel);

        jPanel1.add(patNamePane, java.awt.BorderLayout.SOUTH);

        topPane.add(jPanel1, java.awt.BorderLayout.WEST);

        butPane.setName("butPane"); // NOI18N
        butPane.setPreferredSize(new java.awt.Dimension(587, 58));
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        registDelBut.setText(resourceMap.getString("registDelBut.text", new Object[] {})); // NOI18N
        registDelBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        registDelBut.setMinimumSize(new java.awt.Dimension(75, 21));
        registDelBut.setName("registDelBut"); // NOI18N
        registDelBut.setPreferredSize(new java.awt.Dimension(75, 30));
        registDelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registDelButActionPerformed(evt);
            }
        });
        butPane.add(registDelBut);

        printBut.setText(resourceMap.getString("printBut.text", new Object[] {})); // NOI18N
        printBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(60, 30));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        butPane.add(printBut);

        registBut.setText(resourceMap.getString("registBut.text", new Object[] {})); // NOI18N
        registBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        registBut.setName("registBut"); // NOI18N
        registBut.setPreferredSize(new java.awt.Dimension(60, 30));
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        butPane.add(registBut);

        registMemoryBut.setText(resourceMap.getString("registMemoryBut.text", new Object[] {})); // NOI18N
        registMemoryBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        registMemoryBut.setName("registMemoryBut"); // NOI18N
        registMemoryBut.setPreferredSize(new java.awt.Dimension(75, 30));
        registMemoryBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registMemoryButActionPerformed(evt);
            }
        });
        butPane.add(registMemoryBut);

        backBut.setText(resourceMap.getString("backBut.text", new Object[] {})); // NOI18N
        backBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        backBut.setName("backBut"); // NOI18N
        backBut.setPreferredSize(new java.awt.Dimension(60, 30));
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        butPane.add(backBut);

        endBut.setText(resourceMap.getString("endBut.text", new Object[] {})); // NOI18N
        endBut.setMargin(new java.awt.Insets(2, 8, 2, 8));
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(60, 30));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        butPane.add(endBut);

        topPane.add(butPane, java.awt.BorderLayout.CENTER);

        datePane.setName("datePane"); // NOI18N
        datePane.setPreferredSize(new java.awt.Dimension(742, 29));
        datePane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel6.setText(resourceMap.getString("jLabel6.text", new Object[] {})); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        datePane.add(jLabel6);

        leaveDayField.setText(resourceMap.getString("leaveDayField.text", new Object[] {})); // NOI18N
        leaveDayField.setName("leaveDayField"); // NOI18N
        leaveDayField.setPreferredSize(new java.awt.Dimension(155, 18));
        // On focus gain leaveDayField's text is replaced by HukuyakuUtil.eightSequenceDate's
        // result, and on focus loss by slashDelimitDate's. nextExamField below is wired the same
        // way.
        leaveDayField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                leaveDayFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                leaveDayFieldFocusLost(evt);
            }
        });
        datePane.add(leaveDayField);

        jLabel13.setText(resourceMap.getString("jLabel13.text", new Object[] {})); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        datePane.add(jLabel13);

        jLabel7.setText(resourceMap.getString("jLabel7.text", new Object[] {})); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        datePane.add(jLabel7);

        nextExamField.setText(resourceMap.getString("nextExamField.text", new Object[] {})); // NOI18N
        nextExamField.setName("nextExamField"); // NOI18N
        nextExamField.setPreferredSize(new java.awt.Dimension(155, 18));
        nextExamField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nextExamFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nextExamFieldFocusLost(evt);
            }
        });
        datePane.add(nextExamField);

        topPane.add(datePane, java.awt.BorderLayout.SOUTH);

        // Row 0 of the panel's GridBagLayout; the five panes below take rows 1 to 5, stretched
        // horizontally and anchored top-left.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(topPane, gridBagConstraints);

        middle1Pane.setName("middle1Pane"); // NOI18N
        middle1Pane.setPreferredSize(new java.awt.Dimension(629, 100));
        middle1Pane.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(743, 15));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel8.setText(resourceMap.getString("jLabel8.text", new Object[] {})); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel4.add(jLabel8);

        jPanel2.add(jPanel4, java.awt.BorderLayout.WEST);

        otherPaperPane.setName("otherPaperPane"); // NOI18N
        otherPaperPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        bessiCheckBox.setText(resourceMap.getString("bessiCheckBox.text", new Object[] {})); // NOI18N
        bessiCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        bessiCheckBox.setName("bessiCheckBox"); // NOI18N
        otherPaperPane.add(bessiCheckBox);

        jPanel2.add(otherPaperPane, java.awt.BorderLayout.CENTER);

        middle1Pane.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(146, 62));
        jPanel3.setLayout(new java.awt.GridLayout(1, 0));

        // Each text area's scroll pane hides the horizontal bar and always shows the vertical one.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(146, 62));

        taiinjiArea.setColumns(20);
        // Only this area is set to wrap lines.
        taiinjiArea.setLineWrap(true);
        taiinjiArea.setAutoscrolls(false);
        taiinjiArea.setName("taiinjiArea"); // NOI18N
        jScrollPane1.setViewportView(taiinjiArea);

        jPanel3.add(jScrollPane1);

        middle1Pane.add(jPanel3, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle1Pane, gridBagConstraints);

        middle2Pane.setName("middle2Pane"); // NOI18N
        middle2Pane.setPreferredSize(new java.awt.Dimension(743, 95));
        middle2Pane.setLayout(new java.awt.BorderLayout());

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(743, 27));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 2));

        jLabel9.setText(resourceMap.getString("jLabel9.text", new Object[] {})); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel5.add(jLabel9);

        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[] {})); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel5.add(jLabel3);

        bunreiBut.setText(resourceMap.getString("bunreiBut.text", new Object[] {})); // NOI18N
        bunreiBut.setName("bunreiBut"); // NOI18N
        bunreiBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bunreiButActionPerformed(evt);
            }
        });
        jPanel5.add(bunreiBut);

        middle2Pane.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(146, 68));

        taiingoArea.setColumns(20);
        taiingoArea.setName("taiingoArea"); // NOI18N
        jScrollPane2.setViewportView(taiingoArea);

        jPanel6.add(jScrollPane2);

        middle2Pane.add(jPanel6, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle2Pane, gridBagConstraints);

        middle3Pane.setName("middle3Pane"); // NOI18N
        middle3Pane.setPreferredSize(new java.awt.Dimension(629, 100));
        middle3Pane.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(737, 20));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel10.setText(resourceMap.getString("jLabel10.text", new Object[] {})); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel7.add(jLabel10);

        jLabel5.setText(resourceMap.getString("jLabel5.text", new Object[] {})); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel7.add(jLabel5);

        // Adding both radios to aleButGroup lets only one be selected at a time; initCheckRadio
        // shows how they are cleared.
        aleButGroup.add(aleNRBut);
        aleNRBut.setText(resourceMap.getString("aleNRBut.text", new Object[] {})); // NOI18N
        aleNRBut.setName("aleNRBut"); // NOI18N
        jPanel7.add(aleNRBut);

        aleButGroup.add(aleYRBut);
        aleYRBut.setText(resourceMap.getString("aleYRBut.text", new Object[] {})); // NOI18N
        aleYRBut.setName("aleYRBut"); // NOI18N
        jPanel7.add(aleYRBut);

        middle3Pane.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(146, 65));
        jPanel8.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(146, 65));

        alergyArea.setColumns(20);
        alergyArea.setText(resourceMap.getString("alergyArea.text", new Object[] {})); // NOI18N
        alergyArea.setName("alergyArea"); // NOI18N
        jScrollPane3.setViewportView(alergyArea);

        jPanel8.add(jScrollPane3);

        middle3Pane.add(jPanel8, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle3Pane, gridBagConstraints);

        middle4Pane.setName("middle4Pane"); // NOI18N
        middle4Pane.setPreferredSize(new java.awt.Dimension(737, 86));
        middle4Pane.setLayout(new java.awt.BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(737, 20));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel11.setText(resourceMap.getString("jLabel11.text", new Object[] {})); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel9.add(jLabel11);

        middle4Pane.add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(146, 65));
        jPanel10.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(146, 65));

        kuhuuArea.setColumns(20);
        kuhuuArea.setName("kuhuuArea"); // NOI18N
        jScrollPane4.setViewportView(kuhuuArea);

        jPanel10.add(jScrollPane4);

        middle4Pane.add(jPanel10, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(middle4Pane, gridBagConstraints);

        bottomPane.setName("bottomPane"); // NOI18N
        bottomPane.setPreferredSize(new java.awt.Dimension(737, 89));
        bottomPane.setLayout(new java.awt.BorderLayout());

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(737, 20));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel12.setText(resourceMap.getString("jLabel12.text", new Object[] {})); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel11.add(jLabel12);

        bottomPane.add(jPanel11, java.awt.BorderLayout.NORTH);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(146, 65));
        jPanel12.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane5.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane5.setName("jScrollPane5"); // NOI18N
        jScrollPane5.setPreferredSize(new java.awt.Dimension(146, 65));

        otherArea.setColumns(20);
        otherArea.setName("otherArea"); // NOI18N
        jScrollPane5.setViewportView(otherArea);

        jPanel12.add(jScrollPane5);

        bottomPane.add(jPanel12, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // A gridheight of 0 is GridBagConstraints.REMAINDER, making this pane the last one in its
        // column.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(bottomPane, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns to the parent without saving and without asking.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        lgif_.back();
    }//GEN-LAST:event_backButActionPerformed

    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        try {
            // Option indexes: 0 saves and then leaves, 1 leaves without saving. Index 2 and a
            // closed dialog (-1) match no case and keep the panel open.
            String[] strs = {"はい", " いいえ ", "　取消　"};
            int result = JOptionPane.showOptionDialog(this,
                    SAVE_CHECK,
                    "保存確認",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    strs,
                    strs[0]);
            switch (result) {
                case 0:
                    // save shows its own error and returns false on failure; the panel then stays
                    // open with the edits in place.
                    if (!save(isNew_)) {
                        break;
                    }
                    lgif_.back();
                    break;
                case 1:
                    lgif_.back();
                    break;
            }
        

        } catch (Exception ex) {
            // A failed save is shown and keeps the panel open; any other failure is only logged.
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_endButActionPerformed

    /**
     * getFlag has to run before isChange, because isChange compares the stored flag with
     * changeFlag_.
     */
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
         //チェックボックスから数値取得
        getFlag();
        
        if (isChange()) {
            String[] strs = {"　はい　", "　いいえ　"};
            int result = JOptionPane.showOptionDialog(this,
                    SAVE_CHECK,
                    "保存確認",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    strs,
                    strs[0]);

            // Closing the dialog returns -1; the page then stays where it is, without saving.
            if (result == JOptionPane.CLOSED_OPTION) {
                return;
            }
            // Option 0 saves first, and a failed save stays on the page. After a save taiinziList_
            // has been reloaded, so its size is the new page count, which now includes a record
            // just created.
            switch (result) {
                case 0:
                    if (!save(isNew_)) {
                        return;
                    }
                    maxPage = taiinziList_.size();
                    maxPageLabel.setText(maxPage + "");
                    break;
                case 1:
                    // Discarding an unsaved record drops its page, and the count falls back to the
                    // stored records. Stepping back one lets the increment below land on the
                    // stored record that followed it.
                    if (isNew_) {
                        maxPage = taiinziList_.size();
                        
                        if (nowPage <= maxPage) {
                            nowPage--;
                        }
                        // From here on the shown record counts as stored, so a later save edits
                        // instead of creating.
                        isNew_ = false;
                    } else {
                        maxPage = taiinziList_.size();
                    }
                    maxPageLabel.setText(maxPage + "");
                    break;
            }

        }
        // nowPage is 1-based and taiinziList_ is 0-based, hence nowPage - 1. Example after saving
        // a new record with id 7 among stored ids 3, 5, 9, with rows returned in id order: the
        // list reloads as four rows, nowPage goes from 3 to 4, and row 9 is shown.
        nowPage++;

        // taiinziSidou_ now refers to the list's row object itself, so a later save sets its
        // fields before writing it.
        taiinziSidou_ = taiinziList_.get( nowPage - 1 );

        YajirusiEnabled();
        // setTaiinziSidouParam also resets flags and changeFlag_ from the row now shown, so the
        // next isChange compares against that row.
        setTaiinziSidouParam();
        nowPageLabel.setText(nowPage + "");
    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * Opens the print dialog and reads its choices after setVisible returns. The printed data is a
     * fresh TaiinziSidou built from the screen, so unsaved edits print without being stored and
     * taiinziSidou_ is not touched. The facility data is read before the dialog's answer is
     * checked.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        //退院時指導凖印刷ダイアログ
        TaiinjishidoPrintDlg printDlg = new TaiinjishidoPrintDlg(HukuyakuUtil.getParentFrame(this), true);
        printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), printDlg));
        printDlg.setVisible(true);
        
        //印刷関連
        TaiinziSidou dispTs = getDispTaiinziSidou();
        UserEstablishBean shisetsu = getUserEstablishBean();
        // Both forms may be chosen, and then both print, each inside its own try; a print or
        // database failure is only logged.
        if (printDlg.getIsOk()) {
            if (printDlg.getisA4()) {
                PrintLeaveGuideA4 plga4 = new PrintLeaveGuideA4();
                try {
                    plga4.print(shisetsu, patient_, dispTs);
                    plga4.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (printDlg.getisOkusuri()) {
                PrintLeaveGuidePocketbook pocketbook = new PrintLeaveGuidePocketbook();
                try {
                    // The pocketbook form also needs the initial-settings bean, which is read
                    // again on every print.
                    InitSettingBean initsetting = InitSettingDAO.select();
                    pocketbook.print(shisetsu, patient_, dispTs, initsetting);
                    pocketbook.DoPrint();
                } catch (SQLException ex) {
                    Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (PrintException ex) {
                    Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // If the dialog was confirmed with neither form chosen, only a warning is shown.
            if (!printDlg.getisA4() && !printDlg.getisOkusuri()) {
                JOptionPane.showMessageDialog(this, SELECT_CHECK, "アラート", JOptionPane.WARNING_MESSAGE);
            }
        }
    }//GEN-LAST:event_printButActionPerformed

    /**
     * Options: index 0 cancels and is the default, index 1 deletes; a closed dialog returns -1 and
     * does nothing.
     */
    private void registDelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registDelButActionPerformed
        try {
            String[] strs = {"キャンセル", "　はい　"};
            int result = JOptionPane.showOptionDialog(this,
                    DELETE_CHECK,
                    "削除確認",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    strs,
                    strs[0]);
            
            switch (result) {
                case 1:
                    // An unsaved record has nothing to delete, so the panel just returns. A stored
                    // one is destroyed by its hukuyaku id first; if that throws, back is never
                    // called and the panel stays open.
                    if (isNew_) {
                        lgif_.back();
                    } else {
                        con.destroy(taiinziSidou_.getHukuyakuId());
                        lgif_.back();
                    }
                    break;
            }
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_registDelButActionPerformed

    /**
     * Hands the current record to the parent and switches panels without writing to the database.
     * Only the two dates are copied into taiinziSidou_ here; the text areas are not. The page sent
     * is nowPage for a stored record and row_ + 1 for a new one.
     */
    private void registMemoryButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registMemoryButActionPerformed
        int tempPage = 0;
        
        // The emptiness test uses the slashDelimitDate form, but the raw field text is what gets
        // parsed. A parse failure is logged and leaves that date, and the date after it if it was
        // not reached, null.
        String strDate1 = HukuyakuUtil.slashDelimitDate(leaveDayField.getText());
        String strDate2 = HukuyakuUtil.slashDelimitDate(nextExamField.getText());
        
        Date taiinbi = null;
        Date gairai = null;
        
        try {
            if (strDate1.length() != 0) {
                taiinbi = format.parse(leaveDayField.getText());
            } else {
                taiinbi = null;
            }
            if (strDate2.length() != 0) {
                gairai = format.parse(nextExamField.getText());
            } else {
                gairai = null;
            }
            
        } catch (ParseException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        taiinziSidou_.setTaiinbi(taiinbi);
        taiinziSidou_.setGairaiYoteibi(gairai);
        
        // row_ comes from the first setParam overload; row 0, for example, sends page 1.
        if (isNew_) {
            tempPage = row_ + 1;
        }

        //チェックボックスから数値取得
        getFlag();
        // The merged bits reach the parent through its checkFlag before the record itself is
        // handed over.
        lgif_.checkFlag(changeFlag_);

        if (!isNew_) {
           lgif_.taiinziSidouBean(taiinziSidou_, nowPage);
        } else {
            lgif_.taiinziSidouBean(taiinziSidou_,tempPage);
        }
        // changePanel runs last, after the parent has received both the flag and the record.
        lgif_.changePanel();
    }//GEN-LAST:event_registMemoryButActionPerformed

    /**
     * Mirrors the forward handler one page the other way; getFlag again runs before isChange for
     * the same reason.
     */
    private void backwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backwardButActionPerformed
        //チェックボックスから数値取得
        getFlag();
        
        if (isChange()) {
            String[] strs = {"　はい　", "　いいえ　"};
            int result = JOptionPane.showOptionDialog(this,
                    SAVE_CHECK,
                    "保存確認",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    strs,
                    strs[0]);

            // Closing the dialog returns -1; the page then stays where it is, without saving.
            if (result == JOptionPane.CLOSED_OPTION) {
                return;
            }
            switch (result) {
                case 0:
                    if (!save(isNew_)) {
                        return;
                    }
                    maxPage = taiinziList_.size();
                    maxPageLabel.setText(maxPage + "");
                    break;
                case 1:
                    // Discarding a new record needs no page adjustment here, because the unsaved
                    // page sits right after the stored row it follows, so the decrement below
                    // lands on that row. Example: stored ids 3, 5, 9 with the new record on page
                    // 3: nowPage goes to 2 and row 5 is shown.
                    if (isNew_) {
                        maxPage = taiinziList_.size();
                        isNew_ = false;
                    } else {
                        maxPage = taiinziList_.size();
                    }
                    maxPageLabel.setText(maxPage + "");
                    break;
            }

        }

        // YajirusiEnabled enables this button only when nowPage is above 1, so nowPage - 1 stays a
        // valid index after the decrement.
        nowPage--;
        taiinziSidou_ = taiinziList_.get( nowPage - 1 );

        YajirusiEnabled();
        setTaiinziSidouParam();
        nowPageLabel.setText(nowPage + "");
    }//GEN-LAST:event_backwardButActionPerformed


    /**
     * Loads every TaiinziCyuui row just to learn whether any exist, and passes newResist to
     * ExamDlg, which is true when there are none. The dialog receives this panel; setTaiingoArea
     * is the public method here that replaces taiingoArea's text.
     */
    private void bunreiButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bunreiButActionPerformed
        //文例ダイアログ
        cyuuiList_ = new TaiinziCyuuiJpaController().findTaiinziCyuuiEntities();
        boolean newResist = false;
        if (cyuuiList_.size() != 0) {
            newResist = false;
        } else {
            newResist = true;
        }
        // The dialog is centred on the parent frame before it is shown.
        ExamDlg edlg = new ExamDlg(HukuyakuUtil.getParentFrame(this), true, this,newResist);
        edlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), edlg));
        edlg.setVisible(true);
    }//GEN-LAST:event_bunreiButActionPerformed

    /**
     * The boolean from save is dropped here because save has already shown any error.
     */
    private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
        save(isNew_);
     }//GEN-LAST:event_registButActionPerformed

    /**
     * Replaces the text with HukuyakuUtil.eightSequenceDate's result whenever the field gains
     * focus; the focus-lost handler below reverses it with slashDelimitDate.
     */
    private void leaveDayFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_leaveDayFieldFocusGained
        String text = leaveDayField.getText();
        leaveDayField.setText(HukuyakuUtil.eightSequenceDate(text));
    }//GEN-LAST:event_leaveDayFieldFocusGained

    private void leaveDayFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_leaveDayFieldFocusLost
        String text = leaveDayField.getText();
        leaveDayField.setText(HukuyakuUtil.slashDelimitDate(text));
    }//GEN-LAST:event_leaveDayFieldFocusLost

    private void nextExamFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextExamFieldFocusGained
        String text = nextExamField.getText();
        nextExamField.setText(HukuyakuUtil.eightSequenceDate(text));
    }//GEN-LAST:event_nextExamFieldFocusGained

    private void nextExamFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nextExamFieldFocusLost
        String text = nextExamField.getText();
        nextExamField.setText(HukuyakuUtil.slashDelimitDate(text));
    }//GEN-LAST:event_nextExamFieldFocusLost

    /**
     * Page count: the stored rows, plus one while the shown record is new. It is set by
     * setPageLabel and by the arrow handlers after a save or a discard.
     */
    private int maxPage = 0;

    
    /**
     * Reloads taiinziList_ as well as counting it. Example: three stored rows give maxPage 4 for a
     * new record and 3 for a stored one. The new case keys the query by patient_'s code, the
     * stored case by the record's gene number.
     */
    private void setPageLabel() {
        if (isNew_) {
            taiinziList_ = con.findByPatientIDOderByASC(patient_.getPatientCd());
            maxPage = taiinziList_.size() + 1;
            maxPageLabel.setText(maxPage + "");
        } else {
            //過去のテーブルから直接持ってきた場合は患者ID取得
            Integer geneNo_ = Integer.parseInt(taiinziSidou_.getGeneNo() + "");
            taiinziList_ = con.findByPatientIDOderByASC(geneNo_);
            maxPage = taiinziList_.size();
            maxPageLabel.setText(maxPage + "");
        }

    }
    /**
     * Enables the arrows from nowPage and maxPage. Examples: page 3 of 3 enables only backward,
     * page 1 of 1 disables both, page 1 of 3 enables only forward, and page 2 of 3 enables both.
     * It must run after maxPage is set, as both setParam overloads arrange.
     */
    private void YajirusiEnabled() {
        if (nowPage == maxPage && maxPage > 1) {
            forwardBut.setEnabled(false);
            backwardBut.setEnabled(true);
        } else if (nowPage == maxPage && maxPage <= 1) {
            forwardBut.setEnabled(false);
            backwardBut.setEnabled(false);
        } else if (nowPage <= 1) {
            forwardBut.setEnabled(true);
            backwardBut.setEnabled(false);
        } else {
            backwardBut.setEnabled(true);
            forwardBut.setEnabled(true);
        }
    }
    /**
     * Sets both date fields and both record dates to today. The Calendar string is unpadded, so
     * month 3 and day 5 appear as "3" and "5". Parsing and formatting it with format gives
     * zero-padded yyyy/MM/dd text and a Date at midnight. If parsing failed, the fields would be
     * empty and the dates null.
     */
    private void setNowDate() {
        Calendar cal = Calendar.getInstance();
        String tempDay = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
        String todayStr = "";
        Date todayDate = null;
        try {
            todayDate = format.parse(tempDay);
            todayStr = format.format(todayDate);
        } catch (ParseException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        leaveDayField.setText(todayStr);
        nextExamField.setText(todayStr);
        taiinziSidou_.setTaiinbi(todayDate);
        taiinziSidou_.setGairaiYoteibi(todayDate);
    }

    /**
     * Replaces taiinziSidou_ with the given record and refreshes only the two date fields; the
     * text areas, flags and page counters are left alone.
     */
    public void setEditDate(TaiinziSidou taiinziSidou) {
        taiinziSidou_ = taiinziSidou;
        if (taiinziSidou_.getTaiinbi() != null) {
            leaveDayField.setText(format.format(taiinziSidou_.getTaiinbi()));
        } else {
            leaveDayField.setText("");
        }
        if (taiinziSidou_.getGairaiYoteibi() != null) {
            nextExamField.setText(format.format(taiinziSidou_.getGairaiYoteibi()));
        } else {
            nextExamField.setText("");
        }
    }

    /**
     * Copies both dates, all five text areas and the merged flag bits from the screen into
     * taiinziSidou_, then writes it. A failed write is shown and gives false.
     */
    private boolean save(Boolean regist) {
       

        // An empty field, judged after slashDelimitDate, stores null; otherwise the raw text is
        // parsed with format. A parse failure is only logged, the affected dates stay null, and
        // the save goes ahead.
        String strDate1 = HukuyakuUtil.slashDelimitDate(leaveDayField.getText());
        String strDate2 = HukuyakuUtil.slashDelimitDate(nextExamField.getText());

        Date taiinbi = null;
        Date gairai = null;

        try {
            if (strDate1.length() != 0) {
                taiinbi = format.parse(leaveDayField.getText());
            } else {
                taiinbi = null;
            }
            if (strDate2.length() != 0) {
                gairai = format.parse(nextExamField.getText());
            } else {
                gairai = null;
            }

        } catch (ParseException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        //日付
        taiinziSidou_.setTaiinbi(taiinbi);
        taiinziSidou_.setGairaiYoteibi(gairai);
        //エリア
        taiinziSidou_.setKusuriAndNaiyou(taiinjiArea.getText());
        taiinziSidou_.setCyuuiten(taiingoArea.getText());
        taiinziSidou_.setAllergy(alergyArea.getText());
        taiinziSidou_.setChouzaiKuhuu(kuhuuArea.getText());
        taiinziSidou_.setOther(otherArea.getText());
        
        //チェックボックスから数値取得
        getFlag();
        //DBにフラグ判定結果をセット
        BigInteger flagSet = BigInteger.valueOf(changeFlag_);
        // getFlag runs first so the stored flag carries the current controls merged with the
        // loaded bits. Example: loaded bits 8 with bessiCheckBox ticked and aleNRBut selected
        // store 11.
        taiinziSidou_.setFlag(flagSet);

        if (regist) {
            //患者コードをセット
            Integer geneNo_ = new Integer(patient_.getPatientCd().intValue());
            // The patient code passes through an Integer and its text to become the BigInteger
            // gene number; code 42, for example, becomes BigInteger 42.
            String patId = geneNo_.toString();
            BigInteger geneNo = new BigInteger(patId);
            taiinziSidou_.setGeneNo(geneNo);
            //退院時指導凖用idセット
            String seq = hukuId_.toString();
            new BigInteger(seq);
            // The hukuyaku id is hukuId_, taken in setParam either from the hukuyaku or from the
            // last sub row.
            taiinziSidou_.setHukuyakuId(hukuId_);
            //新規でDBに発行
            try {
                // On any failure the method returns false with isNew_ still true, so the next save
                // tries create again.
                con.create(taiinziSidou_);
            } catch (PreexistingEntityException ex) {
                Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.ERROR_MESSAGE);
                return false;
            } catch (Exception ex) {
                Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.ERROR_MESSAGE);
                return false;
            }

           //状態を更新する
            isNew_ = false;
        } else {
            //過去テーブルの編集済データの場合
            try {
                // A stored record is written through edit, and any failure gives false.
                con.edit(taiinziSidou_);
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.ERROR_MESSAGE);
                return false;
            } catch (Exception ex) {
                Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "保存に失敗しました。", "エラー", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        // Reloading taiinziList_ after each successful write lets the arrow handlers take the page
        // count and the next row from it. The key is the record's gene number, which the branch
        // above sets for a new record.
        taiinziList_ = con.findByPatientIDOderByASC(Integer.parseInt(taiinziSidou_.getGeneNo() + ""));
        return true;
    }

    /**
     * A new record always counts as changed. A stored one is compared field by field with the row
     * at nowPage - 1, so nowPage must match the row shown and getFlag must have run for
     * changeFlag_ to be current.
     */
    private boolean isChange() {
        if (isNew_) {
            return true;
        }
        // A null list element also counts as changed.
        TaiinziSidou taiinzi = taiinziList_.get(nowPage - 1);
        if (taiinzi == null) {
            return true;
        } else {
            //日付未設定のデータは空文字と比較する
            String savedTaiinbi = taiinzi.getTaiinbi() == null ? null : format.format(taiinzi.getTaiinbi());
            // Stored dates are formatted the same way as the fields before comparing, and a null
            // stored date matches an empty field through checkEqual. The stored flag is compared
            // as an int read from its decimal text.
            String savedGairai = taiinzi.getGairaiYoteibi() == null ? null : format.format(taiinzi.getGairaiYoteibi());
            if (checkEqual(savedTaiinbi, leaveDayField.getText())
                    && checkEqual(savedGairai, nextExamField.getText())
                    && checkEqual(taiinzi.getKusuriAndNaiyou(), taiinjiArea.getText())
                    && checkEqual(taiinzi.getCyuuiten(), taiingoArea.getText())
                    && checkEqual(taiinzi.getAllergy(), alergyArea.getText())
                    && checkEqual(taiinzi.getChouzaiKuhuu(), kuhuuArea.getText())
                    && checkEqual(taiinzi.getOther(), otherArea.getText())
                    && checkEqual(Integer.parseInt(taiinzi.getFlag().toString()), changeFlag_)) {
                return false;
            } else {
                return true;
            }
        }
    }
    /**
     * 値が等しいかチェックする
     * @param first
     * @param second
     * @return 
     */
    private boolean checkEqual(Object first, Object second) {
        // Treats null and an object whose text is empty as equal, in either order. Examples: null
        // and "" give true, null and "a" give false, and "a" and "a" give true through equals. The
        // reference check comes first, so two nulls are equal and toString is never called on a
        // null.
        if (first == second) {
            return true;
        }
        if (first == null && second.toString().length() == 0) {
            return true;
        }
        if (second == null && first.toString().length() == 0) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.equals(second);
    }
    /**
     * Tests the bit at a 1-based position by doubling a mask position - 1 times. Examples:
     * position 1 uses mask 1 and position 3 uses mask 4; value 5 has both bits set, value 2
     * neither.
     */
    private boolean checkFlag(int value,int position) {
         int mask = 1;
         for (int i = 0; i < position -1; ++i) {
         mask *= 2;}
         return (value & mask) > 0;
    }
    /**
     * Merges the loaded bits into changeFlag_, then sets or clears 0x4, 0x2 and 0x1 from aleYRBut,
     * aleNRBut and bessiCheckBox, while other loaded bits carry through. Example: flags 8 with
     * only aleNRBut selected: 8 | 0 is 8, then 4 is cleared, 2 is set and 1 is cleared, giving 10.
     * Repeating the call with the same controls gives the same value.
     */
    private void getFlag() {
        changeFlag_ = flags | changeFlag_;
        if (aleYRBut.isSelected()) {
         changeFlag_ |= 0x4;
        } else {
         changeFlag_ &=0xFFFB;
        }
        if (aleNRBut.isSelected()) {
         changeFlag_ |= 0x2;
        } else {
             changeFlag_ &=0xFFFD;
        }
        if (bessiCheckBox.isSelected()) {
         changeFlag_ |=0x1;
        } else {
         changeFlag_ &=0xFFFE;
        }
    }
    /**
     * Replaces both the working and the loaded bits with the given value, so the next getFlag
     * starts from it.
     */
    public void checkFlag(int flag) {
        changeFlag_ = flag;
        flags = changeFlag_;
    }
    /**
     * Replaces the whole text of taiingoArea and keeps a copy in taiingoBunrei.
     */
    public void setTaiingoArea (String bunrei) {
        taiingoBunrei = bunrei;
        taiingoArea.setText(taiingoBunrei);
    }
    
    /**
     * A Swing ButtonGroup ignores setSelected(false) on its selected button. Both radios therefore
     * leave the group, are cleared, and rejoin it, which lets the panel show neither one selected.
     */
    private void initCheckRadio(){
        bessiCheckBox.setSelected(false);
        aleButGroup.remove(aleYRBut);
        aleButGroup.remove(aleNRBut);
        aleYRBut.setSelected(false);
        aleNRBut.setSelected(false);
        aleButGroup.add(aleYRBut);
        aleButGroup.add(aleNRBut);
    }
    
    /**
     * 事業所情報を取得
     *
     * @return UserEstablishBean
     */
    private UserEstablishBean getUserEstablishBean() {
        // On a SQLException the failure is logged and the empty bean made here is returned; if
        // select itself returns null, the method returns null.
        UserEstablishBean bean = new UserEstablishBean();
        try {
            // 事業所の情報をセット
            new UserEstablishDAO();
            bean = UserEstablishDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (bean != null) {
             return bean;
        }
        return null;
    }
    /**
     * Builds a detached TaiinziSidou from the screen for printing, using the same date rules as
     * save. No keys are set and nothing is stored, but getFlag still updates changeFlag_.
     */
    private TaiinziSidou getDispTaiinziSidou() {
        TaiinziSidou ts = new TaiinziSidou();
        String strDate1 = HukuyakuUtil.slashDelimitDate(leaveDayField.getText());
        String strDate2 = HukuyakuUtil.slashDelimitDate(nextExamField.getText());
        Date taiinbi = null;
        Date gairai = null;
        try {
            if (strDate1.length() != 0) {
                taiinbi = format.parse(leaveDayField.getText());
            } else {
                taiinbi = null;
            }
            if (strDate2.length() != 0) {
                gairai = format.parse(nextExamField.getText());
            } else {
                gairai = null;
            }
        } catch (ParseException ex) {
            Logger.getLogger(LeaveGuidePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        ts.setTaiinbi(taiinbi);
        ts.setGairaiYoteibi(gairai);
        ts.setKusuriAndNaiyou(taiinjiArea.getText());
        ts.setCyuuiten(taiingoArea.getText());
        ts.setAllergy(alergyArea.getText());
        ts.setChouzaiKuhuu(kuhuuArea.getText());
        ts.setOther(otherArea.getText());
        getFlag();
        BigInteger flagSet = BigInteger.valueOf(changeFlag_);
        ts.setFlag(flagSet);
        return ts;
    }
    /**
     * Public save for the parent; the result is dropped.
     */
    public void doSave() {
        save(isNew_);
    }
    /**
     * Public form of isChange. getFlag is not called here, so changeFlag_ reflects the last call
     * that merged the controls.
     */
    public boolean isChanged() {
        return isChange();
    }

    /**
     * Sets the patient that save uses for a new record's gene number and that setPageLabel and
     * printing use; setParam(TaiinziSidou) does not set it.
     */
    public void setPatient_(Patient patient_) {
        this.patient_ = patient_;
    }
}
