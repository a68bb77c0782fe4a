package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabMessageTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiMap;

public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {
    // #region フィールド変数

    // <editor-fold defaultstate="collapsed" desc="フィールド変数">
    private boolean isNew_ = false;

    /** singliton patternの為フィールド変数として保持。 */
    private static InjectionGeneralPrescriptInputIFrame own_ = null;
    private final Color COLUMN_COLOR = new Color(14548957);

    /**
     * Starts as an empty list, so it is never null even when the query in the constructor fails.
     */
    private List<ShinryouBean> shinryouList_ = new ArrayList<ShinryouBean>();
    List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();
    private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();
    private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    private List<CyuushaHanyouShohouCyuushaHanyouSub> delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    /** ｵｰﾄｺﾝﾌﾟﾘｰﾄ用の成分・用法リスト */
    List<String> inputYakuNameList_ = new ArrayList<String>();
    /** 変更があったかどうか */
    private boolean isChange_ = false;
    /** 表示・Insert中？行を削除後 */
    private boolean nowFill = false;
    /** 頭書きテーブルを編集中？ */
    private boolean Touyojikan_Edit = false;
    /** 現在入力されている診療行為Cd */
    private String latestInputShinryoCd = "";
    /** 現在入力されている診療行為名 */
    private String latestInputShinryoName = "";
    /** シングル用：移動前に保存しておく */
    private String SavedYakkaCd = "";
    /** シングル用：移動前に保存しておく */
    private int SavedRow = -1;
    /**
     * Kept in step with STRS_ROUT_SAVE by index. The shown text carries a numeric prefix and the
     * saved text does not, so both arrays must keep the same length and order.
     */
    private static String[] STRS_ROUT = new String[]{"1.中心静脈(CV)メイン", "2.中心静脈(CV)側管", "3.末梢メイン", "4.末梢側管", "5.動脈", "6.皮下", "7.皮内", "8.筋肉"};
    private static String[] STRS_ROUT_SAVE = new String[]{"中心静脈(CV)メイン", "中心静脈(CV)側管", "末梢メイン", "末梢側管", "動脈", "皮下", "皮内", "筋肉"};

    private static String[] STRS_TOUYO = new String[]{
        "点滴持続",
        "点滴",
        "点滴速注",
        "点滴精密",
        "静注",
        "静注緩除",
        "静注速注",
        "静注精密",
        "動注",
        "皮下",
        "皮下速注",
        "皮下精密",
        "皮内",
        "筋肉内"
    };
    private boolean pressdCTRL_C = false;
    BunreiMap bunreiMap = null;

    private List<CyuushaHanyouShohouRp> rpList_ = new ArrayList<CyuushaHanyouShohouRp>();
    private JLabel bottole1RpLabel;
    private JLabel bottole2RpLabel;
    private JLabel bottole3RpLabel;
    private JLabel bottole4RpLabel;
    private JButton cancelBut;
    private JButton delAllBut;
    private JButton delRowBut;
    private JButton forPatientBut1;
    private JButton forPatientBut2;
    private JButton forPatientBut3;
    private JButton forPatientBut4;
    private JPanel forPatientPanel1;
    private JPanel forPatientPanel2;
    private JPanel forPatientPanel3;
    private JPanel forPatientPanel4;
    private JScrollPane forPatientScrolPane1;
    private JScrollPane forPatientScrolPane2;
    private JScrollPane forPatientScrolPane3;
    private JScrollPane forPatientScrolPane4;
    private JTextArea forPatientTextArea1;
    private JTextArea forPatientTextArea2;
    private JTextArea forPatientTextArea3;
    private JTextArea forPatientTextArea4;
    private JPanel forPatinetPanel1upPanel;
    private JPanel forPatinetPanel2upPanel;
    private JPanel forPatinetPanel3upPanel;
    private JPanel forPatinetPanel4upPanel;
    private JLabel inputDateLabel;
    private JTextField inputDateTextField;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JTable jTable1;
    private JTable jTable2;
    private JLabel left1Label;
    private JLabel left2Label;
    private JLabel left3Label;
    private JLabel left4Label;
    private JButton medicineAddBut;
    private JButton medicineViewBut;
    private JButton outputBut;
    private JButton patientInputBut;
    private JPanel pnlGorenraku;
    private JButton pnlGorenraku_Btn;
    private JLabel pnlGorenraku_Lbl;
    private JScrollPane pnlGorenraku_Pane2;
    private JPanel pnlGorenraku_Panel1;
    private JTextArea pnlGorenraku_Txt;
    private JButton printBut;
    private JButton registBut;
    private JLabel rigth1Label;
    private JLabel rigth2Label;
    private JLabel rigth3Label;
    private JLabel rigth4Label;
    private JButton rpCopyBut;
    private JButton sanshouBut;
    private JLabel shinryouCdLabel;
    private JTextField shinryouCdTextField;
    private JLabel shinryouLabel;
    private JTextField shinryouTextField;
    private JLabel shohouNoLabel;
    private JTextField shohouNoTextField;
    private JButton sortBut;
    private JTextArea toPatientTextArea;

    /**
     * The tables are set up before the database load, and the input verifiers are set after it.
     */
    public InjectionGeneralPrescriptInputIFrame() {
        initComponents();

        myTableInit();
        tableKeyMoveInit();

        // These four panels are built by initComponents but start out detached from jPanel9, so
        // they are not shown until they are added back.
        jPanel9.remove(forPatientPanel1);
        jPanel9.remove(forPatientPanel2);
        jPanel9.remove(forPatientPanel3);
        jPanel9.remove(forPatientPanel4);

        // If either query throws, init() is skipped: the view and selection listeners are never
        // attached and the number and date fields are not cleared. The frame is still built and
        // shown with whatever lists were loaded before the failure.
        try {
            shinryouList_ = ShinryouDAO.selectAll();
            seihinList_ = SearchSeihin.getSeihinList();
            init();
        } catch (SQLException se) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, se);
        }
        patientInputBut.setVisible(false);

        initInputVerifier();
        initIME();
        initPatientList();

        bunreiMap = new BunreiMap(4);

        //Mac対応
        if (HukuyakuUtil.isMac()) {
            // On Mac the frame gets a fixed preferred and minimum size of 925 x 625.
            setPreferredSize(new Dimension(925, 625));
            setMinimumSize(new Dimension(925, 625));

            JTableHeader header1 = jTable1.getTableHeader();
            JTableHeader header2 = jTable2.getTableHeader();
            Dimension dim1 = new Dimension();
            Dimension dim2 = new Dimension();
            dim1 = header1.getPreferredSize();
            dim2 = header2.getPreferredSize();
            // Only the header height is forced to 30. The width stays at the header's own
            // preferred width.
            dim1.height = 30;
            dim2.height = 30;
            header1.setPreferredSize(dim1);
            header2.setPreferredSize(dim2);

            if (HukuyakuUtil.isMac()) {
                // Replaces "ctrl" in the button text with ⌘ so the shortcut hint matches the Mac
                // key.
                medicineAddBut.setText(medicineAddBut.getText().replace("ctrl", "⌘"));
            }

            inputDateTextField.setPreferredSize(new Dimension(110, 17));
            shinryouCdTextField.setPreferredSize(new Dimension(80, 17));

            // Lays the frame out again so the new Mac sizes take effect. This runs only on Mac.
            pack();
        }

        ((FixWidthJTable) jTable1).registColumnWidth();
        ((FixWidthJTable) jTable2).registColumnWidth();

        // フォーカス喪失時に編集中の文字を確定させる
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        jTable2.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ((CancelTabMessageTextArea) pnlGorenraku_Txt).setMessage("『写真メインのみ薬の作用（縦、横）』レイアウトの「ご連絡」欄へ印字されます。");
    }

    /**
     * Created on the first call and reused after that, so field state such as isNew_ and the
     * loaded lists carries over from one use of the frame to the next.
     */
    public static InjectionGeneralPrescriptInputIFrame getInstance() {
        if (own_ == null) {
            own_ = new InjectionGeneralPrescriptInputIFrame();
        }
        return own_;
    }
    // </editor-fold>
    // #endregion

    // #region 初期化メソッド

    /**
     * 入力チェック処理を行う為の設定。
     */
    // <editor-fold defaultstate="collapsed" desc="入力検証設定処理">
    private void initInputVerifier() {
        // 長さチェック用のInputVerifier設定
        int[] CHK_LEN_BYTE = {13};
        // 処方箋番号
        shohouNoTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 10));
        // 縦：患者への説明
        toPatientTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
        // Each of the four numbered areas has a limit of 140, below the 240 set for
        // toPatientTextArea.
        forPatientTextArea1.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));
        forPatientTextArea2.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));
        forPatientTextArea3.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));
        forPatientTextArea4.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));

        // 日付
        int[] CHK_LEN = {2};
        int[] CHK_DATE = {20};
        // This verifier gets no length argument, unlike the others here.
        inputDateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        // 診療行為コード
        int[] CHK_LEN_ZENKAKU_HANKAKU_INT = {2, 4};
        // Two check kinds apply, with a length of 7.
        shinryouCdTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 7));
    }

    /**
     * InputVerifierを追加したテキストフィールドなどにはIMEの入力追加を許可しない。<BR />
     */
    private void initIME() {
        // Only the date field has its input method turned off here. The other verified fields keep
        // theirs.
        inputDateTextField.enableInputMethods(false);
    }
// </editor-fold>

    /**
     * 画面初期化処理。 <BR />
     *
     */
    // <editor-fold defaultstate="collapsed" desc="基本的な初期化">
    private void init() throws SQLException {
        // テーブル及びテキストエリアの設定

        // MyListSelectionListener 設定(診療名の選択毎に実行する)
        MyChangeListener listener = new MyChangeListener();
        // One change listener serves both scroll views, and one selection listener serves both
        // tables, so events from either table reach the same handler.
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);
        setShokiShinryou();

        // 処方箋番号・入力日クリア
        shohouNoTextField.setText("");
        inputDateTextField.setText("");
    }
// </editor-fold>
    // #endregion

}
