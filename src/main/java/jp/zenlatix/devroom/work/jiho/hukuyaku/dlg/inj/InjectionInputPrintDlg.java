/*
 * Shows a modal-capable dialog of injection-label print options and hands the chosen options back
 * to the caller as boolean flags. The caller builds it with a parent frame, a modal setting and a
 * flag saying whether the expansion, vertical and horizontal options may be used, then shows it.
 * When the dialog hides, the caller reads the getters. Print and Preview both check that at least
 * one checkbox is ticked, copy the ticked checkboxes and selected "Ok" radio buttons into fields,
 * and warn about any restricted option that the flag does not allow. Cancel or closing the window
 * leaves isOk_ false.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

import org.jdesktop.application.ResourceMap;

/**
 * 注射ラベル印刷ダイアログを扱うクラス
 */
public class InjectionInputPrintDlg extends javax.swing.JDialog {
    /** 「ＯＫ」ボタン押下フラグ */
    private boolean isOk_ = false;
    /** 展開・縦・横印刷を許可するかどうかのフラグ */
    private boolean rpCheckFlag_ = false;
    /** 注射入力日付チェックボックスの選択状態 */
    private boolean injectionInputChkBox_ = false;
    /** 写真が1枚のみの場合に写真を印刷するかどうかを選択するチェックボックスの選択状態 */
    private boolean rpOnlyPicChkBox_ = false;
    /** 写真が2枚以上ある場合に、全ての写真を印刷するかどうかを選択するチェックボックスの選択状態 */
    private boolean rpAllPicsChkBox_ = false;
    /** 展開功能(横)用 */
    private boolean tentekiKounouChkBox_ = false;
    /** 単位名（写真１枚のみの場合） */
    private boolean tanniOnlyPicChkBox_ = false;
    /** 単位名（写真なし）チェックボックスの 選択状態 */
    private boolean tanniNoPicChkBox_ = false;
    /** 単位名（注意事項）チェックボックスの 選択状態 */
    private boolean tanniCyuuiChkBox_ = false;
    /** 患者を縦方向に印刷するかどうかを選択するチェックボックスの選択状態 */
    private boolean tateChkBox_ = false;
    /** 患者を横方向に印刷するかどうかを選択するチェックボックスの選択状態 */
    private boolean yokoChkBox_ = false;
    /** 添付文書無チェックボックスの選択状態 */
    private boolean labelNoSayouChkBox_ = false;
    /** 添付文書有チェックボックスの選択状態 */
    private boolean labelSayouChkBox_ = false;
    /** 注射のみ印刷チェックボックスの選択状態 */
    private boolean labelInjectionChkBox_ = false;
    /** その日以前の履歴チェックボックスの選択状態　*/
    private boolean otherInjectionHistChkBox_ = false;
    /** その日付 */
    private Date fromDate_ = new Date();
    /**プレビュー　*/
    private boolean isPreview_ = false;
    
    /**
     * Each of these five is set true by Print or Preview when the right-hand radio button of its
     * row is selected. The left-hand "Can" button of each pair starts selected, so these stay
     * false unless the user switches the pair.
     */
    private boolean rpOnlyPicChkPeriod = false;
    private boolean rpAllPicsChkPeriod = false;
    private boolean tanniOnlyPicChkPeriod = false;
    private boolean tanniNoPicChkPeriod = false;
    private boolean tanniCyuuiChkPeriod = false;

    /**
     * 「ＯＫ」ボタン押下されたか取得します
     * @return 「ＯＫ」ボタン押下フラグ
     */
    public boolean getIsOk_() {
        // Stays false after Cancel or closing the window. It becomes true after Print or Preview,
        // even when a warning listed options that were not accepted.
        return isOk_;
    }

    /**
     * 注射入力日付で印刷データを抽出するかチェックボックスの選択状態を取得します
     * @return 注射入力日付で印刷データを抽出するかチェックボックスの選択状態
     */
    public boolean getInjectionInputChkBox_() {
        // Like the other option getters, this reports what a Print or Preview press copied from
        // the checkbox, not the checkbox's current state.
        return injectionInputChkBox_;
    }

    /**
     * 写真が1枚のみの場合に写真を印刷するかどうかを選択するチェックボックスの選択状態を取得します
     * @return 写真が1枚のみの場合に写真を印刷するかどうかを選択するチェックボックスの選択状態
     */
    public boolean getRpOnlyPicChkBox_() {
        return rpOnlyPicChkBox_;
    }

    /**
     * 写真が2枚以上ある場合に、全ての写真を印刷するかどうかを選択するチェックボックスの選択状態を取得します。
     * @return 写真が2枚以上ある場合に、全ての写真を印刷するかどうかを選択するチェックボックスの選択状態
     */
    public boolean getRpAllPicsChkBox_() {
        // The handlers only ever set this and the other option flags to true. A dialog shown again
        // keeps any true value from an earlier press, even if the box is unticked later.
        return rpAllPicsChkBox_;
    }

    /**
     * 展開功能(横)用チェックボックスの選択状態を取得します。
     * @return 展開功能(横)用
     */
    public boolean getTentekiKounouChkBox_(){
    	// True only when the box was ticked and the constructor received rpchkflg true; otherwise
    	// the handler adds the option to the warning list and leaves this false.
    	return tentekiKounouChkBox_;
    }
    /**
     * 単位名（写真１枚のみ）チェックボックスの 選択状態を取得します。
     * @return 単位名（写真１枚のみ）チェックボックスの 選択状態
     */
    public boolean getTanniOnlyPicChkBox_() {
        return tanniOnlyPicChkBox_;
    }
    /**
     * 単位名（写真なし）チェックボックスの 選択状態を取得します。
     * @return 単位名（写真なし）チェックボックスの 選択状態
     */
    public boolean getTanniNoPicChkBox_() {
        return tanniNoPicChkBox_;
    }
    /**
     * 単位名（注意事項）チェックボックスの 選択状態を取得します。
     * @return 単位名（注意事項）チェックボックスの 選択状態
     */
    public boolean getTanniCyuuiChkBox_() {
        return tanniCyuuiChkBox_;
    }
    /**
     * 患者を縦方向に印刷するかどうかを選択するチェックボックスの選択状態を取得します。
     * @return 患者を縦方向に印刷するかどうかを選択するチェックボックスの選択状態
     */
    public boolean getTateChkBox_() {
        // Under the same rule as the expansion option, this needs both the ticked box and
        // rpCheckFlag_ to become true.
        return tateChkBox_;
    }

    /**
     * 患者を横方向に印刷するかどうかを選択するチェックボックスの選択状態を取得します。
     * @return 患者を横方向に印刷するかどうかを選択するチェックボックスの選択状態
     */
    public boolean getYokoChkBox_() {
        // Also gated by rpCheckFlag_; if the flag is false, a ticked box yields a warning line and
        // this stays false.
        return yokoChkBox_;
    }

    /**
     * 添付文書無チェックボックスの選択状態を取得します
     * @return 添付文書無チェックボックスの選択状態
     */
    public boolean getLabelNoSayouChkBox_() {
        return labelNoSayouChkBox_;
    }

    /**
     * 添付文書有チェックボックスの選択状態を取得します
     * @return 添付文書有チェックボックスの選択状態
     */
    public boolean getLabelSayouChkBox_() {
        return labelSayouChkBox_;
    }
    
    /**
     * 注射のみ印刷チェックボックスの選択状態を取得します
     * @return 注射のみ印刷チェックボックスの選択状態
     */
    public boolean getLabelInjectionChkBox_() {
        return labelInjectionChkBox_;
    }


    /**
     * その日以前の履歴チェックボックスの選択状態を取得します　
     * @return その日以前の履歴チェックボックスの選択状態
     */
    public boolean getOtherInjectionHistChkBox_() {
        return otherInjectionHistChkBox_;
    }

    /**
     * その日付を取得します
     * @return　その日付
     */
    public Date getFromDate_() {
        // Holds the moment the dialog was constructed. init shows it in the date fields, and the
        // handlers here never write the field text back into it. getDateFeild parses the fields
        // directly instead.
        return fromDate_;
    }
    /**
     * The five accessors below report which "Ok" radio buttons were selected at the last Print or
     * Preview press.
     */
    public boolean rpOnlyPicChkPeriod(){
    	return rpOnlyPicChkPeriod;
    }
    public boolean rpAllPicsChkPeriod(){
    	return rpAllPicsChkPeriod;
    }
    public boolean tanniOnlyPicChkPeriod(){
    	return tanniOnlyPicChkPeriod;
    }
    public boolean tanniNoPicChkPeriod(){
    	return tanniNoPicChkPeriod;
    }
    public boolean tanniCyuuiChkPeriod(){
    	return tanniCyuuiChkPeriod;
    }

    /**
     * プレビュー
     * @return プレビューボタンが押された場合はtrue
     */
    public boolean isPreview(){
    	// Set only by the Preview handler, which also sets isOk_. A caller seeing isOk_ true can
    	// use this to tell a preview request from a print request.
    	return isPreview_;
    }
    /**
     * Built once when the class loads, from the given classpath resource path.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * Read once at class load from ConfigManager.CONFIG under key ALERT_M00036. It is shown when
     * Print or Preview is pressed with no checkbox ticked.
     */
    public static String MESSAGE_SELECT_CHECKBOX = ConfigManager.CONFIG.getProperty("ALERT_M00036");
    /**
     * @param parent GUI起動元の親
     * @param modal 親をブロックするかどうか（true ... する、false ... しない）
     * @param rpchkflg 展開・縦・横印刷を許可するかどうか
     */
    public InjectionInputPrintDlg(java.awt.Frame parent, boolean modal, boolean rpchkflg) {
        // The JDialog constructor must run first, because initComponents adds components to this
        // dialog's content pane.
        super(parent, modal);
        // Creates every component. It must precede init, which writes into the date fields and
        // re-lays out panels that only exist after this call.
        initComponents();
        // フィールドを使用して初期化する
        init();
        // Stored after layout because it is read only when Print or Preview is pressed.
        rpCheckFlag_ = rpchkflg;
        // Takes the history heading row and the history-checkbox/date row out of the grid. That
        // leaves 15 of the 17 rows added in initComponents.
        jPanel2.remove(jPanel15);
        jPanel2.remove(jPanel16);
        // The grid is rebuilt at 15 rows to match the panels still in jPanel2. With the original
        // 17 rows, two empty slots would stay at the bottom.
        jPanel2.setLayout(new GridLayout(15,1));
        // Re-packs so the dialog shrinks to the reduced grid. The pack at the end of
        // initComponents sized it for 17 rows.
        pack();
    }

    //フィールドの初期化
    private void init(){
    	// 日付をテキストボックスに設定する
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    	// The pattern is fixed-width, so the year is always characters 0-3, the month 5-6 and the
    	// day 8-9. The substrings below skip the slashes at positions 4 and 7.
    	String ymd = sdf.format(fromDate_);
    	yyyyTextField.setText(ymd.substring(0,4));
    	mmTextField.setText(ymd.substring(5,7));
    	ddTextField.setText(ymd.substring(8,10));
    	// On Mac the four option labels are replaced with shorter texts padded with full-width
    	// spaces. jLabel4 is hidden, and every option row's horizontal gap drops from 30 to 15
    	// pixels so the rows fit the fixed-size dialog.
    	if(HukuyakuUtil.isMac()){
    		rpOnlyPicChkBox.setText("写真メインのみ・薬の作用　　");
        	rpAllPicsChkBox.setText("全写真・薬の作用・注意事項　");
        	tanniOnlyPicChkBox.setText("写真メインのみ・薬剤名のみ　");
        	tanniNoPicChkBox.setText("写真なし・薬の作用　　　　　");
        	jLabel4.setVisible(false);
        	jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel9.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel10.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel13.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel14.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	// jPanel17 keeps the vertical gap of 0 it had in initComponents, while the other rows
        	// keep 3.
        	jPanel17.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
        	jPanel19.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel20.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
        	jPanel21.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));
    	}
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        injectionInputChkBox = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        rpLabel = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        rpOnlyPicChkBox = new javax.swing.JCheckBox();
        rpOnlyPicChkCan = new javax.swing.JRadioButton();
        rpOnlyPicChkOk = new javax.swing.JRadioButton();
        jPanel6 = new javax.swing.JPanel();
        rpAllPicsChkBox = new javax.swing.JCheckBox();
        rpAllPicsChkBoxCan = new javax.swing.JRadioButton();
        rpAllPicsChkOk = new javax.swing.JRadioButton();
        jPanel19 = new javax.swing.JPanel();
        tentekiKounouChkBox = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        taniLabel = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        tanniOnlyPicChkBox = new javax.swing.JCheckBox();
        tanniOnlyPicChkCan = new javax.swing.JRadioButton();
        tanniOnlyPicChkOk = new javax.swing.JRadioButton();
        jPanel9 = new javax.swing.JPanel();
        tanniNoPicChkBox = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        tanniNoPicChkCan = new javax.swing.JRadioButton();
        tanniNoPicChkOk = new javax.swing.JRadioButton();
        jPanel10 = new javax.swing.JPanel();
        tanniCyuuiChkBox = new javax.swing.JCheckBox();
        tanniCyuuiChkCan = new javax.swing.JRadioButton();
        tanniCyuuiChkBoxOk = new javax.swing.JRadioButton();
        jPanel20 = new javax.swing.JPanel();
        tateChkBox = new javax.swing.JCheckBox();
        jPanel21 = new javax.swing.JPanel();
        yokoChkBox = new javax.swing.JCheckBox();
        jPanel11 = new javax.swing.JPanel();
        labelLabel = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        labelNoSayouChkBox = new javax.swing.JCheckBox();
        jPanel13 = new javax.swing.JPanel();
        labelSayouChkBox = new javax.swing.JCheckBox();
        jPanel14 = new javax.swing.JPanel();
        labelInjectionChkBox = new javax.swing.JCheckBox();
        jPanel15 = new javax.swing.JPanel();
        otherLabel = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        otherInjectionHistChkBox = new javax.swing.JCheckBox();
        jPanel18 = new javax.swing.JPanel();
        yyyyTextField = new HighLightNextFocusDealTextField();
        yearLabel = new javax.swing.JLabel();
        mmTextField = new HighLightNextFocusDealTextField();
        monthLabel = new javax.swing.JLabel();
        ddTextField = new HighLightNextFocusDealTextField();
        dayLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        cancelBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every visible text below is looked up in this class's ResourceMap under "<component
        // name>.text". The same map is used again by the handlers to name rejected options in
        // warnings.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionInputPrintDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        // Options go in the CENTER area and the button row in SOUTH, with 10-pixel gaps between
        // them.
        getContentPane().setLayout(new java.awt.BorderLayout(10, 10));

        jPanel2.setMinimumSize(new java.awt.Dimension(300, 31));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(500, 380));
        // Seventeen single-column rows, one per panel added below in order. The constructor later
        // removes two and rebuilds this as 15 rows.
        jPanel2.setLayout(new java.awt.GridLayout(17, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        // Option rows use a 30-pixel left gap so they sit indented under the heading rows, which
        // use 15.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        injectionInputChkBox.setText(resourceMap.getString("injectionInputChkBox.text")); // NOI18N
        injectionInputChkBox.setName("injectionInputChkBox"); // NOI18N
        jPanel3.add(injectionInputChkBox);

        jPanel2.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        rpLabel.setText(resourceMap.getString("rpLabel.text")); // NOI18N
        rpLabel.setName("rpLabel"); // NOI18N
        jPanel4.add(rpLabel);

        jPanel2.add(jPanel4);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        rpOnlyPicChkBox.setText(resourceMap.getString("rpOnlyPicChkBox.text")); // NOI18N
        rpOnlyPicChkBox.setName("rpOnlyPicChkBox"); // NOI18N
        jPanel5.add(rpOnlyPicChkBox);

        // Each "Can"/"Ok" pair shares its own ButtonGroup, so exactly one of the two is selected.
        // "Can" is preselected, so the matching period flag stays false by default.
        buttonGroup1.add(rpOnlyPicChkCan);
        rpOnlyPicChkCan.setSelected(true);
        rpOnlyPicChkCan.setText(resourceMap.getString("rpOnlyPicChkCan.text")); // NOI18N
        rpOnlyPicChkCan.setName("rpOnlyPicChkCan"); // NOI18N
        // This is the only radio button with a listener attached.
        rpOnlyPicChkCan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rpOnlyPicChkCanActionPerformed(evt);
            }
        });
        jPanel5.add(rpOnlyPicChkCan);

        buttonGroup1.add(rpOnlyPicChkOk);
        rpOnlyPicChkOk.setText(resourceMap.getString("rpOnlyPicChkOk.text")); // NOI18N
        rpOnlyPicChkOk.setName("rpOnlyPicChkOk"); // NOI18N
        jPanel5.add(rpOnlyPicChkOk);

        jPanel2.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        // The small preferred height has little effect inside the GridLayout, which gives every
        // row the same height.
        jPanel6.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        rpAllPicsChkBox.setText(resourceMap.getString("rpAllPicsChkBox.text")); // NOI18N
        rpAllPicsChkBox.setName("rpAllPicsChkBox"); // NOI18N
        jPanel6.add(rpAllPicsChkBox);

        buttonGroup2.add(rpAllPicsChkBoxCan);
        rpAllPicsChkBoxCan.setSelected(true);
        rpAllPicsChkBoxCan.setText(resourceMap.getString("rpAllPicsChkBoxCan.text")); // NOI18N
        rpAllPicsChkBoxCan.setName("rpAllPicsChkBoxCan"); // NOI18N
        jPanel6.add(rpAllPicsChkBoxCan);

        buttonGroup2.add(rpAllPicsChkOk);
        rpAllPicsChkOk.setText(resourceMap.getString("rpAllPicsChkOk.text")); // NOI18N
        rpAllPicsChkOk.setName("rpAllPicsChkOk"); // NOI18N
        jPanel6.add(rpAllPicsChkOk);

        jPanel2.add(jPanel6);

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tentekiKounouChkBox.setText(resourceMap.getString("tentekiKounouChkBox.text")); // NOI18N
        tentekiKounouChkBox.setName("tentekiKounouChkBox"); // NOI18N
        jPanel19.add(tentekiKounouChkBox);

        jPanel2.add(jPanel19);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        taniLabel.setText(resourceMap.getString("taniLabel.text")); // NOI18N
        taniLabel.setName("taniLabel"); // NOI18N
        jPanel7.add(taniLabel);

        jPanel2.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tanniOnlyPicChkBox.setText(resourceMap.getString("tanniOnlyPicChkBox.text")); // NOI18N
        tanniOnlyPicChkBox.setName("tanniOnlyPicChkBox"); // NOI18N
        jPanel8.add(tanniOnlyPicChkBox);

        buttonGroup3.add(tanniOnlyPicChkCan);
        tanniOnlyPicChkCan.setSelected(true);
        tanniOnlyPicChkCan.setText(resourceMap.getString("tanniOnlyPicChkCan.text")); // NOI18N
        tanniOnlyPicChkCan.setName("tanniOnlyPicChkCan"); // NOI18N
        jPanel8.add(tanniOnlyPicChkCan);

        buttonGroup3.add(tanniOnlyPicChkOk);
        tanniOnlyPicChkOk.setText(resourceMap.getString("tanniOnlyPicChkOk.text")); // NOI18N
        tanniOnlyPicChkOk.setName("tanniOnlyPicChkOk"); // NOI18N
        jPanel8.add(tanniOnlyPicChkOk);

        jPanel2.add(jPanel8);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tanniNoPicChkBox.setText(resourceMap.getString("tanniNoPicChkBox.text")); // NOI18N
        tanniNoPicChkBox.setName("tanniNoPicChkBox"); // NOI18N
        jPanel9.add(tanniNoPicChkBox);

        // A fixed 24x10 opaque label between the checkbox and its radio pair in this row. init
        // hides it on Mac.
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setOpaque(true);
        jLabel4.setPreferredSize(new java.awt.Dimension(24, 10));
        jPanel9.add(jLabel4);

        buttonGroup4.add(tanniNoPicChkCan);
        tanniNoPicChkCan.setSelected(true);
        tanniNoPicChkCan.setText(resourceMap.getString("tanniNoPicChkCan.text")); // NOI18N
        tanniNoPicChkCan.setName("tanniNoPicChkCan"); // NOI18N
        jPanel9.add(tanniNoPicChkCan);

        buttonGroup4.add(tanniNoPicChkOk);
        tanniNoPicChkOk.setText(resourceMap.getString("tanniNoPicChkOk.text")); // NOI18N
        tanniNoPicChkOk.setName("tanniNoPicChkOk"); // NOI18N
        jPanel9.add(tanniNoPicChkOk);

        jPanel2.add(jPanel9);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tanniCyuuiChkBox.setText(resourceMap.getString("tanniCyuuiChkBox.text")); // NOI18N
        tanniCyuuiChkBox.setName("tanniCyuuiChkBox"); // NOI18N
        jPanel10.add(tanniCyuuiChkBox);

        buttonGroup5.add(tanniCyuuiChkCan);
        tanniCyuuiChkCan.setSelected(true);
        tanniCyuuiChkCan.setText(resourceMap.getString("tanniCyuuiChkCan.text")); // NOI18N
        tanniCyuuiChkCan.setName("tanniCyuuiChkCan"); // NOI18N
        jPanel10.add(tanniCyuuiChkCan);

        buttonGroup5.add(tanniCyuuiChkBoxOk);
        tanniCyuuiChkBoxOk.setText(resourceMap.getString("tanniCyuuiChkBoxOk.text")); // NOI18N
        tanniCyuuiChkBoxOk.setName("tanniCyuuiChkBoxOk"); // NOI18N
        jPanel10.add(tanniCyuuiChkBoxOk);

        jPanel2.add(jPanel10);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tateChkBox.setText(resourceMap.getString("tateChkBox.text")); // NOI18N
        tateChkBox.setName("tateChkBox"); // NOI18N
        jPanel20.add(tateChkBox);

        jPanel2.add(jPanel20);

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        yokoChkBox.setText(resourceMap.getString("yokoChkBox.text")); // NOI18N
        yokoChkBox.setName("yokoChkBox"); // NOI18N
        jPanel21.add(yokoChkBox);

        jPanel2.add(jPanel21);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        labelLabel.setText(resourceMap.getString("labelLabel.text")); // NOI18N
        labelLabel.setName("labelLabel"); // NOI18N
        jPanel11.add(labelLabel);

        jPanel2.add(jPanel11);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        labelNoSayouChkBox.setText(resourceMap.getString("labelNoSayouChkBox.text")); // NOI18N
        labelNoSayouChkBox.setName("labelNoSayouChkBox"); // NOI18N
        jPanel12.add(labelNoSayouChkBox);

        jPanel2.add(jPanel12);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        labelSayouChkBox.setText(resourceMap.getString("labelSayouChkBox.text")); // NOI18N
        labelSayouChkBox.setName("labelSayouChkBox"); // NOI18N
        jPanel13.add(labelSayouChkBox);

        jPanel2.add(jPanel13);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        labelInjectionChkBox.setText(resourceMap.getString("labelInjectionChkBox.text")); // NOI18N
        labelInjectionChkBox.setName("labelInjectionChkBox"); // NOI18N
        jPanel14.add(labelInjectionChkBox);

        jPanel2.add(jPanel14);

        // This heading row is built here but removed from jPanel2 by the constructor, together
        // with jPanel16.
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        otherLabel.setText(resourceMap.getString("otherLabel.text")); // NOI18N
        otherLabel.setName("otherLabel"); // NOI18N
        jPanel15.add(otherLabel);

        jPanel2.add(jPanel15);

        jPanel16.setName("jPanel16"); // NOI18N
        // GridBagLayout lets the history checkbox panel and the date panel sit side by side in one
        // grid row.
        jPanel16.setLayout(new java.awt.GridBagLayout());

        jPanel17.setMinimumSize(new java.awt.Dimension(150, 18));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(60, 18));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 0));

        otherInjectionHistChkBox.setText(resourceMap.getString("otherInjectionHistChkBox.text")); // NOI18N
        otherInjectionHistChkBox.setName("otherInjectionHistChkBox"); // NOI18N
        // Toggling this checkbox switches the three date fields between read-only and editable.
        otherInjectionHistChkBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                otherInjectionHistChkBoxActionPerformed(evt);
            }
        });
        jPanel17.add(otherInjectionHistChkBox);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // ipadx widens the checkbox panel by 60 pixels beyond its preferred width, and the WEST
        // anchor keeps it left-aligned within its cell.
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel16.add(jPanel17, gridBagConstraints);

        jPanel18.setMinimumSize(new java.awt.Dimension(300, 20));
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(380, 18));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        // The date fields start read-only and become editable only while the history checkbox is
        // ticked.
        yyyyTextField.setEditable(false);
        // This resource text is replaced by init, which writes the construction-time year, month
        // and day into the three fields.
        yyyyTextField.setText(resourceMap.getString("yyyyTextField.text")); // NOI18N
        yyyyTextField.setName("yyyyTextField"); // NOI18N
        yyyyTextField.setPreferredSize(new java.awt.Dimension(36, 17));
        jPanel18.add(yyyyTextField);

        yearLabel.setText(resourceMap.getString("yearLabel.text")); // NOI18N
        yearLabel.setName("yearLabel"); // NOI18N
        jPanel18.add(yearLabel);

        mmTextField.setEditable(false);
        mmTextField.setText(resourceMap.getString("mmTextField.text")); // NOI18N
        mmTextField.setName("mmTextField"); // NOI18N
        mmTextField.setPreferredSize(new java.awt.Dimension(24, 17));
        jPanel18.add(mmTextField);

        monthLabel.setText(resourceMap.getString("monthLabel.text")); // NOI18N
        monthLabel.setName("monthLabel"); // NOI18N
        jPanel18.add(monthLabel);

        ddTextField.setEditable(false);
        ddTextField.setText(resourceMap.getString("ddTextField.text")); // NOI18N
        ddTextField.setName("ddTextField"); // NOI18N
        ddTextField.setPreferredSize(new java.awt.Dimension(24, 17));
        jPanel18.add(ddTextField);

        dayLabel.setText(resourceMap.getString("dayLabel.text")); // NOI18N
        dayLabel.setName("dayLabel"); // NOI18N
        jPanel18.add(dayLabel);

        // Default constraints place the date panel in the next cell, centred, with no padding.
        jPanel16.add(jPanel18, new java.awt.GridBagConstraints());

        jPanel2.add(jPanel16);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(485, 50));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 15));

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        // All three buttons are kept out of the focus cycle, so keyboard focus stays among the
        // option and date fields.
        cancelBut.setFocusable(false);
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.setPreferredSize(new java.awt.Dimension(60, 21));
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel1.add(cancelBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setFocusable(false);
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new java.awt.Dimension(80, 21));
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel1.add(previewBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setFocusable(false);
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(60, 21));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel1.add(printBut);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        // The constructor packs again after removing rows, so this first size is only temporary.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * キャンセルボタン押下時の処理
     * @param evt イベント
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        // Any option flags set by an earlier Print or Preview press are left as they were. Only
        // isOk_ tells the caller this close was a cancel.
        isOk_ = false;
        // Hiding rather than disposing keeps the fields readable. For a modal dialog this also
        // returns control from the caller's setVisible(true).
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    /**
     * 印刷ボタン押下時の処理
     * @param evt イベント
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // いずれのチェックボックスも外れている場合は処理を抜け、エラーを表示する
        if(!isSelectCheckBox()) {
            // The warning is parented to this dialog, so it appears over it while the dialog stays
            // visible.
            JOptionPane.showMessageDialog(this, MESSAGE_SELECT_CHECKBOX, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // 注射入力日付で絞込をする
        if(injectionInputChkBox.isSelected()) {
            // Each block below only ever sets a flag to true. An unticked box leaves whatever
            // value the field already had.
            injectionInputChkBox_ = true;
        }
        // 写真が１枚のみの場合に、写真を印刷する
        if(rpOnlyPicChkBox.isSelected()) {
            rpOnlyPicChkBox_ = true;
        }
        // 写真が２枚以上の場合に、全ての写真を印刷する
        if(rpAllPicsChkBox.isSelected()) {
            rpAllPicsChkBox_ = true;
        }
        // 単位名（写真１枚のみ）にチェックを入れる
        if(tanniOnlyPicChkBox.isSelected()) {
            tanniOnlyPicChkBox_ = true;
        }
        // 単位名（写真なし）にチェックを入れる
        if(tanniNoPicChkBox.isSelected()) {
            tanniNoPicChkBox_ = true;
        }
        // 単位名（注意事項）にチェックを入れる
        if(tanniCyuuiChkBox.isSelected()) {
            tanniCyuuiChkBox_ = true;
        }
        // 添付文書無
        if(labelNoSayouChkBox.isSelected()) {
            labelNoSayouChkBox_ = true;
        }
        // 添付文書有
        if(labelSayouChkBox.isSelected()) {
            labelSayouChkBox_ = true;
        }
        if(labelSayouChkBox.isSelected()) {
        	labelSayouChkBox_ = true;
        }
        // Collects warnings for restricted options that rpCheckFlag_ does not allow. The first
        // rejection writes Message.ALERT_M00076 then "・" plus the option's resource label. Each
        // later one adds "\n" before its "・" line. For example, with both tate and yoko rejected
        // the text is the message, "・<tate label>", newline, "・<yoko label>".
        StringBuffer errorBuf = new StringBuffer();
        // The labels in the warning come from the resource map, not from the checkbox text. On Mac
        // this matters only for boxes whose text init replaced, and none of the three gated boxes
        // is among them.
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionInputPrintDlg.class);
        if(this.tentekiKounouChkBox.isSelected()){
        	// 展開功能はrpCheckFlag_が立っている場合のみ
        	if(rpCheckFlag_){
        		tentekiKounouChkBox_ = true;
    		}else{
    			if(errorBuf.toString().length() <= 0){
            		errorBuf.append(Message.ALERT_M00076);
            	}else{
            		errorBuf.append("\n");
            	}
    			errorBuf.append("・" + resourceMap.getString("tentekiKounouChkBox.text"));
    		}
        }
        // rpCheckFlag_が立っている場合のみ患者を縦方向に印刷する
        if(tateChkBox.isSelected()) {
        	// Follows the same accept-or-warn rule as the expansion option above.
        	if(rpCheckFlag_){
    			tateChkBox_ = true;
    		}else{
    			if(errorBuf.toString().length() <= 0){
            		errorBuf.append(Message.ALERT_M00076);
            	}else{
            		errorBuf.append("\n");
            	}
    			errorBuf.append("・" + resourceMap.getString("tateChkBox.text"));
    		}
        }
        // rpCheckFlag_が立っている場合のみ患者を横方向に印刷する
        if(yokoChkBox.isSelected()) {
        	// Follows the same accept-or-warn rule again. All three gated options feed the one
        	// errorBuf, so one warning lists every rejected item.
        	if(rpCheckFlag_){
    			yokoChkBox_ = true;
    		}else{
    			if(errorBuf.toString().length() <= 0){
            		errorBuf.append(Message.ALERT_M00076);
            	}else{
            		errorBuf.append("\n");
            	}
    			errorBuf.append("・" + resourceMap.getString("yokoChkBox.text"));
    		}
        }
        // 注射入力日以前の履歴("その日以前の注射履歴印刷"　)を指定する
        if(otherInjectionHistChkBox.isSelected()){
        	// Set from the history checkbox. The constructor removes that checkbox's row from
        	// view, so its state stays unchanged unless changed in code.
        	otherInjectionHistChkBox_ = true;
        }
        //注射のみ印刷
        if(labelInjectionChkBox.isSelected()){
        	labelInjectionChkBox_ = true;
        }

        // 写真メインのみ・薬の作用(オプションボタン)
        if(rpOnlyPicChkOk.isSelected()){
        	// Only the "Ok" member of each radio pair is read; selecting "Can" leaves the flag as
        	// it was.
        	rpOnlyPicChkPeriod = true;
        }
        // 全写真・薬の作用・注意事項(オプションボタン)
        if(rpAllPicsChkOk.isSelected()){
        	rpAllPicsChkPeriod = true;
        }
        // 写真メインのみ・薬剤名のみ(オプションボタン)
        if(tanniOnlyPicChkOk.isSelected()){
        	tanniOnlyPicChkPeriod = true;
        }
        if(tanniOnlyPicChkOk.isSelected()){
        	tanniOnlyPicChkPeriod = true;
        }
        //写真なし・薬の作用(オプションボタン)
        if(tanniNoPicChkOk.isSelected()){
        	tanniNoPicChkPeriod = true;
        }
        // 単位名(注意事項)(オプションボタン)
        if(tanniCyuuiChkBoxOk.isSelected()){
        	tanniCyuuiChkPeriod = true;
        }
        // The warning is parented to the application's main frame, not this dialog. Once it is
        // dismissed, the handler still goes on to close with isOk_ true, and the rejected options
        // remain false.
        if(errorBuf.toString().length() > 0){
        	JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
        }
        // Reached whether or not a warning was shown, so accepted options are always returned
        // together with isOk_ true.
        isOk_ = true;
        setVisible(false);
    }//GEN-LAST:event_printButActionPerformed

    private void rpOnlyPicChkCanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rpOnlyPicChkCanActionPerformed
    }//GEN-LAST:event_rpOnlyPicChkCanActionPerformed

    /**
     * Runs on every click of the history checkbox and reads its state after the toggle.
     */
    private void otherInjectionHistChkBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_otherInjectionHistChkBoxActionPerformed
        // その日以前の注射履歴印刷、にチェックを入れた場合、テキストボックスを編集可能にする
        if(otherInjectionHistChkBox.isSelected()){
            yyyyTextField.setEditable(true);
            mmTextField.setEditable(true);
            ddTextField.setEditable(true);
            // Moves focus to the year field so the user can type the date straight away. This only
            // takes effect if the dialog window is focused.
            yyyyTextField.requestFocusInWindow();
        }else{
            // Unticking makes the fields read-only again but keeps whatever text was typed, so
            // getDateFeild still parses it.
            yyyyTextField.setEditable(false);
            mmTextField.setEditable(false);
            ddTextField.setEditable(false);
        }
    }//GEN-LAST:event_otherInjectionHistChkBoxActionPerformed

    /**
     * Repeats the Print handler's validation and flag copying step for step. The only difference
     * is that it also marks the result as a preview.
     */
    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
    	// いずれかのチェックボックスが選択されていなければ、エラーダイアログを表示する
    	if(!isSelectCheckBox()){
    		JOptionPane.showMessageDialog(this, MESSAGE_SELECT_CHECKBOX, "アラート", JOptionPane.WARNING_MESSAGE);
    		return;
    	}
    	// 注射入力日付で絞込をする
        if(injectionInputChkBox.isSelected()) {
            injectionInputChkBox_ = true;
        }
        // 写真が１枚のみの場合に、写真を印刷する
        if(rpOnlyPicChkBox.isSelected()) {
            rpOnlyPicChkBox_ = true;
        }
        // 写真が２枚以上の場合に、全ての写真を印刷する
        if(rpAllPicsChkBox.isSelected()) {
            rpAllPicsChkBox_ = true;
        }
        // 単位名（写真１枚のみ）にチェックを入れる
        if(tanniOnlyPicChkBox.isSelected()) {
            tanniOnlyPicChkBox_ = true;
        }
        // 単位名（写真なし）にチェックを入れる
        if(tanniNoPicChkBox.isSelected()) {
            tanniNoPicChkBox_ = true;
        }
        // 単位名（注意事項）にチェックを入れる
        if(tanniCyuuiChkBox.isSelected()) {
            tanniCyuuiChkBox_ = true;
        }
        // 添付文書無
        if(labelNoSayouChkBox.isSelected()) {
            labelNoSayouChkBox_ = true;
        }
        // 添付文書有
        if(labelSayouChkBox.isSelected()) {
            labelSayouChkBox_ = true;
        }
        if(labelSayouChkBox.isSelected()) {
        	labelSayouChkBox_ = true;
        }
        StringBuffer errorBuf = new StringBuffer();
        // Used only to fetch labels for the warning lines about rejected restricted options.
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionInputPrintDlg.class);
        if(this.tentekiKounouChkBox.isSelected()){
        	// 展開功能はrpCheckFlag_が立っている場合のみ
        	if(rpCheckFlag_){
        		tentekiKounouChkBox_ = true;
    		}else{
    			if(errorBuf.toString().length() <= 0){
            		errorBuf.append(Message.ALERT_M00076);
            	}else{
            		errorBuf.append("\n");
            	}
    			errorBuf.append("・" + resourceMap.getString("tentekiKounouChkBox.text"));
    		}
        }
        // rpCheckFlag_が立っている場合のみ患者を縦方向に印刷する
        if(tateChkBox.isSelected()) {
        	if(rpCheckFlag_){
    			tateChkBox_ = true;
    		}else{
    			if(errorBuf.toString().length() <= 0){
            		errorBuf.append(Message.ALERT_M00076);
            	}else{
            		errorBuf.append("\n");
            	}
    			errorBuf.append("・" + resourceMap.getString("tateChkBox.text"));
    		}
        }
        // rpCheckFlag_が立っている場合のみ患者を横方向に印刷する
        if(yokoChkBox.isSelected()) {
        	if(rpCheckFlag_){
    			yokoChkBox_ = true;
    		}else{
    			if(errorBuf.toString().length() <= 0){
            		errorBuf.append(Message.ALERT_M00076);
            	}else{
            		errorBuf.append("\n");
            	}
    			errorBuf.append("・" + resourceMap.getString("yokoChkBox.text"));
    		}
        }
        // 注射入力日以前の履歴("その日以前の注射履歴印刷"　)を指定する
        if(otherInjectionHistChkBox.isSelected()){
        	otherInjectionHistChkBox_ = true;
        }
        //注射のみ印刷
        if(labelInjectionChkBox.isSelected()){
        	labelInjectionChkBox_ = true;
        }

        // 写真メインのみ・薬の作用(オプションボタン)
        if(rpOnlyPicChkOk.isSelected()){
        	rpOnlyPicChkPeriod = true;
        }
        // 全写真・薬の作用・注意事項(オプションボタン)
        if(rpAllPicsChkOk.isSelected()){
        	rpAllPicsChkPeriod = true;
        }
        // 写真メインのみ・薬剤名のみ(オプションボタン)
        if(tanniOnlyPicChkOk.isSelected()){
        	tanniOnlyPicChkPeriod = true;
        }
        if(tanniOnlyPicChkOk.isSelected()){
        	tanniOnlyPicChkPeriod = true;
        }
        //写真なし・薬の作用(オプションボタン)
        if(tanniNoPicChkOk.isSelected()){
        	tanniNoPicChkPeriod = true;
        }
        // 単位名(注意事項)(オプションボタン)
        if(tanniCyuuiChkBoxOk.isSelected()){
        	tanniCyuuiChkPeriod = true;
        }
    	// As in Print, the warning is parented to the main frame, and the dialog still closes
    	// afterwards.
    	if(errorBuf.toString().length() > 0){
        	JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
        }
        isOk_ = true;
        // Set together with isOk_. A caller that checks only isOk_ would treat a preview like a
        // print.
        isPreview_ = true;
        setVisible(false);
    }//GEN-LAST:event_previewButActionPerformed

    /**
     * フィールドに表示されている日付を取得します
     * @return　フィールドの年月日から作成した日付(Date)
     */
    public Date getDateFeild(){
        // Builds a Date from the three text fields, not from fromDate_. Integer.parseInt throws
        // NumberFormatException if any field is empty or holds non-digits.
        Calendar cal1 = Calendar.getInstance();
        // Without clear, getInstance would carry the current time of day. After clear, the result
        // is midnight in the default time zone.
        cal1.clear();   //一旦全てのフィールドの値をクリアする
        int year = Integer.parseInt(yyyyTextField.getText());
        // Calendar months are zero-based, so field text "1" becomes index 0 (January) and "12"
        // becomes 11.
        int month = Integer.parseInt(mmTextField.getText()) - 1;
        int day = Integer.parseInt(ddTextField.getText());
        // The Calendar is lenient by default, so out-of-range values roll over rather than fail.
        // Month text "13" becomes index 12, which is January of the following year, and day "0"
        // becomes the last day of the previous month.
        cal1.set(year,month,day);
        return cal1.getTime();
    }

    /**
     * いずれかのチェックボックスが選択されているか判定します
     * @return 選択されている場合はtrue、それ以外の場合はfalseを設定します
     */
    private boolean isSelectCheckBox() {
        // Checks the 13 checkboxes only. The "Ok"/"Can" radio buttons are ignored, and a checkbox
        // whose row the constructor removed still counts if it is selected.
        boolean result = false;
        // いずれかひとつでもチェックボックスが選択されている場合は、選択されている旨を返す
        if(injectionInputChkBox.isSelected()
                || rpOnlyPicChkBox.isSelected()
                || rpAllPicsChkBox.isSelected()
                || tentekiKounouChkBox.isSelected()
                || tanniOnlyPicChkBox.isSelected()
                || tanniNoPicChkBox.isSelected()
                || tanniCyuuiChkBox.isSelected()
                || tateChkBox.isSelected()
                || yokoChkBox.isSelected()
                || labelNoSayouChkBox.isSelected()
                || labelSayouChkBox.isSelected()
                || otherInjectionHistChkBox.isSelected()
                || labelInjectionChkBox.isSelected()){
            result = true;
        }
        return result;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.ButtonGroup buttonGroup5;
    private javax.swing.JButton cancelBut;
    private javax.swing.JLabel dayLabel;
    /**
     * Declared as JTextField, though initComponents assigns HighLightNextFocusDealTextField
     * instances. Code here uses only JTextField methods on it, as it does for mmTextField and
     * yyyyTextField.
     */
    private javax.swing.JTextField ddTextField;
    private javax.swing.JCheckBox injectionInputChkBox;
    private javax.swing.JLabel jLabel4;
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
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JCheckBox labelInjectionChkBox;
    private javax.swing.JLabel labelLabel;
    private javax.swing.JCheckBox labelNoSayouChkBox;
    private javax.swing.JCheckBox labelSayouChkBox;
    private javax.swing.JTextField mmTextField;
    private javax.swing.JLabel monthLabel;
    private javax.swing.JCheckBox otherInjectionHistChkBox;
    private javax.swing.JLabel otherLabel;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JCheckBox rpAllPicsChkBox;
    /**
     * Each "...Can"/"...Ok" pair shares one of buttonGroup1 to buttonGroup5. Only the "Ok" member
     * is read, by the Print and Preview handlers.
     */
    private javax.swing.JRadioButton rpAllPicsChkBoxCan;
    private javax.swing.JRadioButton rpAllPicsChkOk;
    private javax.swing.JLabel rpLabel;
    private javax.swing.JCheckBox rpOnlyPicChkBox;
    private javax.swing.JRadioButton rpOnlyPicChkCan;
    private javax.swing.JRadioButton rpOnlyPicChkOk;
    private javax.swing.JLabel taniLabel;
    private javax.swing.JCheckBox tanniCyuuiChkBox;
    private javax.swing.JRadioButton tanniCyuuiChkBoxOk;
    private javax.swing.JRadioButton tanniCyuuiChkCan;
    private javax.swing.JCheckBox tanniNoPicChkBox;
    private javax.swing.JRadioButton tanniNoPicChkCan;
    private javax.swing.JRadioButton tanniNoPicChkOk;
    private javax.swing.JCheckBox tanniOnlyPicChkBox;
    private javax.swing.JRadioButton tanniOnlyPicChkCan;
    private javax.swing.JRadioButton tanniOnlyPicChkOk;
    private javax.swing.JCheckBox tateChkBox;
    private javax.swing.JCheckBox tentekiKounouChkBox;
    private javax.swing.JLabel yearLabel;
    private javax.swing.JCheckBox yokoChkBox;
    private javax.swing.JTextField yyyyTextField;
    // End of variables declaration//GEN-END:variables

}
