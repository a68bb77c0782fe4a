/*
 * Lets the user enter and edit an injection prescription template. It has a header (prescription
 * number, input date, department code and name, a note for the patient) and detail rows split over
 * two side-by-side tables. jTable1 holds Rp, main flag, drug, spec, dose, unit, route and method;
 * jTable2 holds count, time, start date, days, speed and comment. Row i of both tables, entry i of
 * subList_ and key i of seihinMap describe the same detail, so every add, delete, copy and sort
 * moves all four together. Cell writes pass through MyTableModel.setValueAt, which normalizes
 * values and looks up drugs by name. Saving copies the screen into the JPA beans and writes the
 * header before the details, and the frame is shared through getInstance until the cancel path
 * releases it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.injectiongeneralprescript;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.injection.TouyoTimeSelDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.TableCellRendererComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblCyuushasenHikae;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayounashi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayoutuki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayouCyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpAllPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionGeneralInput;

import org.jdesktop.application.Application;

/**
 * 注射用汎用処方入力
 *
 */
public class InjectionGeneralPrescriptInputIFrame extends UseMenuIFrameAdapter {

    /**
     * 新規モードかどうか
     */
    private boolean isNew_ = false;
    /**
     * インスタンス変数。
     */
    private static InjectionGeneralPrescriptInputIFrame own_ = null;
    /**
     * 患者へ
     */
    private final String TO_PATIENT = "お薬は変更されることがあります。この点滴が終わるまでは、横になったままでいて下さい。";
    /**
     * ヘッダーの背景色
     */
    private final Color COLUMN_COLOR = new Color(0xDDFFDD);
    /**
     * 診療科リスト
     */
    private List<ShinryouBean> shinryouList_ = new ArrayList<ShinryouBean>();
    /**
     * 医薬品のリスト
     */
    List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();
    /**
     * 汎用処方ヘッダー情報
     */
    private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();
    /**
     * 汎用処方明細情報
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    /**
     * 削除対象の汎用処方明細
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    /**
     * 行ごとの医薬品
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    /**
     * 補完済みの薬剤名
     */
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();
    /**
     * 入力された薬剤名
     */
    List<String> inputYakuNameList_ = new ArrayList<String>();
    /**
     * 変更フラグ
     */
    private boolean isChange_ = false;
    /**
     * ヘッダ変更
     */
    boolean isChangeHeader_ = false;
    /**
     * 補完用ロック
     */
    private boolean nowFill = false;
    /**
     * ルート表示名
     */
    private static String[] STRS_ROUT = {"1.中心静脈(CV)メイン", "2.中心静脈(CV)側管", "3.末梢メイン",
        "4.末梢側管", "5.動脈", "6.皮下", "7.皮内", "8.筋肉"};
    /**
     * ルート保存名
     */
    private static String[] STRS_ROUT_SAVE = {"中心静脈(CV)メイン", "中心静脈(CV)側管", "末梢メイン",
        "末梢側管", "動脈", "皮下", "皮内", "筋肉"};
    /**
     * 投与法表示名
     */
    private static String[] STRS_TOUYO = {"点滴持続", "点滴", "点滴速注", "点滴精密",
        "静注", "静注緩徐", "静注速注", "静注精密", "動注", "皮下", "皮下速注", "皮下精密", "皮内", "筋肉内"};
    // 項目メッセージ情報を格納
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * These alert and info texts are read once, when the class is initialized, from the message
     * properties through conf, so every instance and every dialog shows the same text.
     */
    public static String INCORRECT_INPUT_DATE_ = conf.CONFIG.getProperty("ALERT_M00007");
    public static String BLANK_CHECK = conf.CONFIG.getProperty("ALERT_M00039");
    public static String NEC_CHECK_MED = conf.CONFIG.getProperty("ALERT_M00040");
    public static String NEC_CHECK_RYOU = conf.CONFIG.getProperty("ALERT_M00041");
    public static String SAVE_END = conf.CONFIG.getProperty("INFO_M00003");
    public static String SAVE_FOR_OUTPUT = conf.CONFIG.getProperty("INFO_M00004");
    /**
     * LINE_CHECK is the warning the drug info button shows when no row is selected.
     */
    public static String LINE_CHECK = conf.CONFIG.getProperty("ALERT_M00014");
    public static String INPUT_MED = conf.CONFIG.getProperty("ALERT_M00025");
    // メッセージ
    public static String CANCEL_MESSAGE = conf.CONFIG.getProperty("ALERT_M00015");
    // Variables declaration - do not modify
    private JButton cancelBut;
    private JButton delAllBut;
    private JButton delRowBut;
    private JLabel inputDateLabel;
    private JTextField inputDateTextField;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    /**
     * jTable1 is the left table; its row count must always equal jTable2's, because most handlers
     * remove or add rows in both models by the same index.
     */
    private JTable jTable1;
    /**
     * jTable2 is the right table; its row i holds the count, time and schedule for the drug in
     * jTable1 row i.
     */
    private JTable jTable2;
    private JButton medicineAddBut;
    private JButton medicineViewBut;
    private JButton outputBut;
    private JButton patientInputBut;
    private JButton printBut;
    private JButton registBut;
    private JButton rpCopyBut;
    private JButton sanshouBut;
    private JLabel shinryouCdLabel;
    private JTextField shinryouCdTextField;
    private JLabel shinryouLabel;
    private JTextField shinryouTextField;
    private JLabel shohouNoLabel;
    private JTextField shohouNoTextField;
    private JButton sortBut;
    /**
     * The patient note is saved as the header memo and checked for a length of 80, the same limit
     * checkLengthHanyou truncates to.
     */
    private JTextArea toPatientTextArea;

    // End of variables declaration
    /**
     * コンストラクタ
     */
    public InjectionGeneralPrescriptInputIFrame() {
        // initComponents must run first because every later step uses the components it creates;
        // myTableInit then replaces both generated models with MyTableModel instances, which the
        // key actions and listeners below rely on.
        initComponents();

        // 内部処理の初期化
        myTableInit();
        // The key remapping reads the tables' existing Tab actions, so it has to run after the
        // tables and their models exist.
        tableKeyMoveInit();
        // Hooks up scroll and selection syncing between the two tables and blanks the header
        // fields that initComponents filled from the resource map.
        init();
        // The department list and the drug list are loaded once here; if the first query throws,
        // the second is skipped and the lists stay empty, so department completion and drug name
        // lookup in setData find nothing.
        try {
            shinryouList_ = ShinryouDAO.selectAll();
            seihinList_ = SearchSeihin.getSeihinList();
        } catch (SQLException se) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, se);
        }

        // フォーカス制御の設定
        initInputVerifier();
        // Focus verifiers and the button focus listener are attached last, after all the fields
        // they watch exist.
        initButtonFocusListener();
    }

    /**
     * インスタンスの取得
     *
     * @return
     */
    public static InjectionGeneralPrescriptInputIFrame getInstance() {
        // Lazily builds one shared frame; own_ is set back to null when the frame is closed
        // through the cancel path, so the next call builds a fresh one with empty state.
        if (own_ == null) {
            own_ = new InjectionGeneralPrescriptInputIFrame();
        }
        return own_;
    }

    /**
     * InputVerifierの登録
     */
    private void initInputVerifier() {
        // Each verifier gets an array of check types and, where a length check applies, a maximum;
        // the prescription number limit of 10 and the memo limit of 80 match what
        // checkLengthHanyou truncates to.
        final int[] CHK_LEN = {2};
        shohouNoTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 10));
        shinryouTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 64));
        toPatientTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 80));

        // The input date field gets a check-type array only, with no maximum length.
        final int[] CHK_DATE = {7};
        inputDateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));

        // The department code field combines two check types with a maximum of 5, the same width
        // checkShinryou pads codes to.
        final int[] CHK_LEN_ZENKAKU_HANKAKU_INT = {2, 4};
        shinryouCdTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 5));
    }

    /**
     * 初期化処理
     */
    private void init() {
        // 各テーブルのスクロール同期
        MyChangeListener listener = new MyChangeListener();
        // One listener instance serves both viewports, so its adjflg guard can stop the echo when
        // moving one viewport makes the other fire back.
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        // テーブル選択イベント同期
        MyListSelectionListener lsListener = new MyListSelectionListener();
        // One shared selection listener for both tables, so its isChanging_ flag blocks the event
        // that comes back when it copies a selection to the other table.
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        shohouNoTextField.setText("");
        inputDateTextField.setText("");
        shinryouCdTextField.setText("");
        shinryouTextField.setText("");
    }

    /**
     * テーブルの初期化
     */
    private void myTableInit() {
        Application.getInstance(HukuyakuApp.class).getContext()
                .getResourceMap(InjectionGeneralPrescriptInputIFrame.class);

        // Rp、Rp枝
        jTable1.setModel(new MyTableModel(new Object[][]{}, new String[]{
                    "Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"
                }, true) {

            // The third argument true makes this model apply the jTable1 rules in MyTableModel.
            // Column classes decide JTable's default editors, so the Boolean main column edits as
            // a checkbox, while the Rp and dose columns get MyCellEditor below.
            Class[] types = new Class[]{
                Integer.class, Boolean.class, String.class, String.class,
                Float.class, String.class, Object.class, Object.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // setModel rebuilds the column model from the new model, so the widths, editors and
        // renderers set in initComponents are gone and have to be set again here.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(45);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(120);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(110);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(48);
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(48);
        jTable1.getColumnModel().getColumn(6).setPreferredWidth(95);
        // Route and method use combo boxes both to edit and to draw; when a route label is chosen,
        // MyTableModel.setValueAt stores the matching entry of STRS_ROUT_SAVE instead.
        jTable1.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
        jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));
        jTable1.getColumnModel().getColumn(7).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

        // 回数
        jTable2.setModel(new MyTableModel(new Object[][]{}, new String[]{
                    "回数", "投与時間", "開始日", "日数", "投与速度", "コメント"
                }, false) {

            // false selects the jTable2 rules in MyTableModel; the count column is a String such
            // as "×3", and days is a Float.
            Class[] types = new Class[]{
                String.class, String.class, String.class,
                Float.class, String.class, String.class

            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // Auto-resize is off so each column keeps its width and the wide comment column scrolls
        // horizontally instead of squeezing the others.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Column selection in jTable2 is limited to one column at a time.
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(65);
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(70);
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(300);

        // ヘッダーレンダラー
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"Rp"}, jTable1.getGridColor(), COLUMN_COLOR));
        // Every header in both tables uses the same HeaderRenderer with COLUMN_COLOR as background
        // and jTable1's grid color, so the two tables look like one grid.
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"ﾒｲﾝ"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"薬剤名"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"規格単位"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"用量"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"単位"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"ルート"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"投与法"}, jTable1.getGridColor(), COLUMN_COLOR));

        jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"回数"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"投与時間"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"開始日"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"日数"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"投与速度"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true,
                new String[]{"コメント"}, jTable1.getGridColor(), COLUMN_COLOR));

        // セルエディタ
        JTextField jtf = new JTextField();
        // One text field, with the table's font, backs three editors: Rp, dose and days. Because
        // MyCellEditor turns numeric text into Float, these three columns receive Float values in
        // the model.
        jtf.setFont(jTable1.getFont());
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor(jtf));
        jTable1.getColumnModel().getColumn(4).setCellEditor(new MyCellEditor(jtf));
        jTable2.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(jtf));

        // MyDoubleRenderer formats these three numeric columns through NumberFormat, so a stored
        // 2.0 shows as 2.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(
                new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(4).setCellRenderer(
                new MyDoubleRenderer());
        jTable2.getColumnModel().getColumn(3).setCellRenderer(
                new MyDoubleRenderer());
        // The main column shows a star for true instead of the checkbox the Boolean column class
        // would otherwise draw.
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());

    }

    /**
     * テーブル上でのキーアクション
     */
    private void tableKeyMoveInit() {
        // Creating the Robot can throw AWTException, and always does in a headless environment. In
        // that case the Enter rebinding just below is already in place, but none of the
        // replacement actions are installed, so Enter behaves like Swing's plain Tab.
        try {
            // JTable keeps its Tab, Enter and F2 bindings in the
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so keys pressed while a cell editor has
            // focus also reach the actions installed here.
            InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            InputMap im2 = jTable2.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
            KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);

            // Enter and Shift+Enter are pointed at the same action keys as Tab and Shift+Tab, so
            // replacing those actions below changes both keys at once.
            im1.put(enter, im1.get(tab));
            im2.put(enter, im2.get(tab));
            im1.put(senter, im1.get(stab));
            im2.put(senter, im2.get(stab));
            // The original Tab and Shift+Tab actions are captured before they are replaced; each
            // new action calls the old one first so Swing moves the selection, then corrects where
            // it landed.
            final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
            final Action oldEnterS1 = jTable1.getActionMap().get(im1.get(stab));
            final Action oldEnter2 = jTable2.getActionMap().get(im2.get(tab));
            final Action oldEnterS2 = jTable2.getActionMap().get(im2.get(stab));

            // keyPress is overridden to release the key right away, so every robo.keyPress is a
            // full keystroke. The actions use it to send F2, JTable's default start-editing key,
            // so the cell they land on opens for editing.
            final Robot robo = new Robot() {
                @Override
                public synchronized void keyPress(int keycode) {
                    super.keyPress(keycode);
                    super.keyRelease(keycode);
                }
            };
            // Forward move in jTable1: skips cells MyTableModel locks and crosses into jTable2 at
            // the row end.
            Action enterAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    // From the last column (method), the cursor goes to column 0 of the same row
                    // in jTable2 instead of wrapping inside jTable1; with no selected row it uses
                    // row 0.
                    if (selCol + 1 == jTable1.getColumnCount()) {
                        if (selRow < 0) {
                            selRow = 0;
                        }
                        jTable2.requestFocus();
                        jTable2.changeSelection(selRow, 0, false, false);
                        return;
                    }

                    // After Swing's own Tab, the loop below walks right and then down until
                    // MyTableModel allows editing. For example, leaving the name in column 2 lands
                    // on spec in column 3, which is always locked, so the loop moves on to dose in
                    // column 4.
                    oldEnter1.actionPerformed(e);
                    selCol = jTable1.getSelectedColumn();
                    selRow = jTable1.getSelectedRow();
                    // If Tab left no valid selection, the first cell is selected when there are
                    // rows, and nothing else happens.
                    if ((0 > selCol || selRow < 0)) {
                        if (jTable1.getRowCount() > 0) {
                            jTable1.changeSelection(0, 0, false, false);
                        }
                        return;
                    }
                    // The loop stops if the walk comes back to the cell Swing selected, so a table
                    // with no editable cell cannot loop forever.
                    do {
                        // Walking past the last row hands over to the last row of jTable2; the
                        // index is stepped back by one because selRow equals the row count here.
                        if (selRow == jTable1.getRowCount()) {
                            // 次の行にフォーカスするために一行戻して設定する。
                            jTable2.requestFocus();
                            jTable2.changeSelection(selRow - 1, 0, false, false);
                            return;
                        }
                        if (jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        selCol++;
                        if (selCol == jTable1.getColumnCount()) {
                            selCol = 0;
                            selRow++;
                        }
                    } while (selRow != jTable1.getSelectedRow() || selCol != jTable1.getSelectedColumn());
                    // Both editCellAt and the robot's F2 are used to make sure the chosen cell
                    // ends up in edit mode.
                    jTable1.changeSelection(selRow, selCol, false, false);
                    robo.keyPress(KeyEvent.VK_F2);
                    jTable1.editCellAt(selRow, selCol);
                    robo.keyPress(KeyEvent.VK_F2);

                    // 投与法へ移動した場合は投与法の編集を開始する
                    if (selCol == 7) {
                        // The method combo is opened again with invokeLater, so this runs after
                        // the focus request and robot keystrokes queued above have been handled.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                robo.keyPress(KeyEvent.VK_F2);
                            }
                        });
                    }
                    return;
                }
            };
            // Installed under Tab's action key, which Enter now shares, so both keys use this
            // action.
            jTable1.getActionMap().put(im1.get(tab), enterAction);

            // Forward move in jTable2: moves through the row and carries on into the next jTable1
            // row.
            Action enter2Action = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable2.getSelectedColumn();
                    int selRow = jTable2.getSelectedRow();
                    // From the comment column: on the last row, focus leaves the tables and both
                    // selections are cleared. Otherwise the next jTable1 row is selected,
                    // jTable2's selection is cleared, and editing is started in that row, so Enter
                    // on a comment continues with the next detail.
                    if (selCol + 1 == jTable2.getColumnCount()) {
                        oldEnter2.actionPerformed(e);
                        if (selRow + 1 == jTable2.getRowCount()) {
                            jTable1.changeSelection(0, 0, false, false);
                            jTable2.transferFocus();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                            jTable2.clearSelection();
                        } else {
                            if (selRow < 0) {
                                selRow = 0;
                            }
                            jTable1.changeSelection(selRow + 1, 0, false,
                                    false);
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.requestFocus();
                            jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                            robo.keyPress(KeyEvent.VK_F2);
                        }
                        return;
                    }
                    // Any other column uses the same forward scan as jTable1. Non-main rows lock
                    // columns 0 to 4 in jTable2, so the scan reaches only their comment.
                    oldEnter2.actionPerformed(e);
                    selCol = jTable2.getSelectedColumn();
                    selRow = jTable2.getSelectedRow();
                    do {
                        // Running past the last row resets jTable1 to its first cell, passes focus
                        // on and clears the selections.
                        if (selRow >= jTable2.getRowCount()) {
                            jTable1.changeSelection(0, 0, false, false);
                            jTable2.transferFocus();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        }
                        if (jTable2.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        selCol++;
                        if (selCol == jTable2.getColumnCount()) {
                            selCol = 0;
                            selRow++;
                        }
                    } while (selRow != jTable2.getSelectedRow()
                            || selCol != jTable2.getSelectedColumn());
                    // The found cell is selected and F2 is sent so it opens for editing.
                    jTable2.changeSelection(selRow, selCol, false, false);
                    robo.keyPress(KeyEvent.VK_F2);
                    jTable2.requestFocus();
                }
            };

            // Like enterAction, this sits under Tab's action key, so Enter in jTable2 also moves
            // forward through it.
            jTable2.getActionMap().put(im2.get(tab), enter2Action);

            // Backward move in jTable1, the mirror of enterAction.
            Action enterSAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Swing's Shift+Tab runs first; the checks below look at where it landed.
                    oldEnterS1.actionPerformed(e);
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();

                    // If the selection landed in column 0 or was lost, focus leaves jTable1. From
                    // the first row it goes to the previous component; from a later row it goes to
                    // the last column of the previous row in jTable2, mirroring the forward
                    // crossing.
                    if (0 >= selCol || selRow < 0) {
                        if (selRow <= 0) {
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                        } else {
                            jTable2.changeSelection(selRow - 1, jTable2.getColumnCount() - 1, false, false);
                            jTable2.requestFocus();
                            robo.keyPress(KeyEvent.VK_F2);
                            jTable2.requestFocus();
                        }
                        return;
                    }

                    // The walk goes left over locked cells; reaching column 0 crosses to the
                    // previous row of jTable2, as above.
                    do {
                        if (selRow < 0) {
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        }
                        if (selCol <= 0) {
                            jTable2.changeSelection(selRow - 1, jTable2.getColumnCount() - 1, false, false);
                            jTable2.requestFocus();
                            robo.keyPress(KeyEvent.VK_F2);
                            jTable2.requestFocus();
                            return;
                        }
                        if (jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        selCol--;
                        if (selCol < 0) {
                            jTable2.changeSelection(selRow - 1, jTable2.getColumnCount() - 1, false, false);
                            jTable2.requestFocus();
                            robo.keyPress(KeyEvent.VK_F2);
                            jTable2.requestFocus();
                            return;
                        }
                    } while (selRow != jTable1.getSelectedRow() || selCol != jTable1.getSelectedColumn());
                    // The found cell is selected and opened for editing with F2.
                    jTable1.changeSelection(selRow, selCol, false, false);
                    robo.keyPress(KeyEvent.VK_F2);
                    jTable1.requestFocus();

                    // ルートの編集へ移動する
                    if (selCol == 6) {
                        // Landing on route or method reopens that combo with invokeLater, after
                        // the focus and keystrokes queued above, as enterAction does for method.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 6);
                                robo.keyPress(KeyEvent.VK_F2);
                            }
                        });
                    }

                    // 投与法の編集へ移動する
                    if (selCol == 7) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                robo.keyPress(KeyEvent.VK_F2);
                            }
                        });
                    }
                }
            };

            // Shift+Enter shares Shift+Tab's action key, so both keys run enterSAction in jTable1.
            jTable1.getActionMap().put(im1.get(stab), enterSAction);

            // Backward move in jTable2, the mirror of enter2Action.
            Action enterS2Action = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    oldEnterS2.actionPerformed(e);
                    int selCol = jTable2.getSelectedColumn();
                    int selRow = jTable2.getSelectedRow();

                    // With no valid selection after Swing's move, the cursor returns to the last
                    // column of jTable1, but only when jTable2 has rows.
                    if (0 > selCol || selRow < 0) {
                        if (jTable2.getRowCount() > 0) {
                            jTable1.changeSelection(selRow, jTable1.getColumnCount() - 1, false, false);
                            jTable1.requestFocus();
                            robo.keyPress(KeyEvent.VK_F2);
                            jTable1.requestFocus();
                        }
                        return;
                    }
                    do {
                        // Reaching jTable2's first column crosses back to the method column of the
                        // same row in jTable1; only when the column is exactly 0 is the method
                        // combo reopened after pending events.
                        if (selCol <= 0) {
                            jTable1.requestFocus();
                            jTable1.changeSelection(selRow, jTable1.getColumnCount() - 1, false, false);
                            if (selCol == 0) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        jTable1.requestFocus();
                                        jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                        robo.keyPress(KeyEvent.VK_F2);
                                    }
                                });
                            }
                            return;
                        }
                        if (jTable2.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        // The walk goes left and wraps to the previous row's last column.
                        selCol--;
                        if (selCol < 0) {
                            selCol = jTable2.getColumnCount() - 1;
                            selRow--;
                        }
                    } while (selRow != jTable2.getSelectedRow() || selCol != jTable2.getSelectedColumn());
                    // The found jTable2 cell is selected and opened for editing.
                    jTable2.changeSelection(selRow, selCol, false, false);
                    jTable2.editCellAt(selRow, selCol);
                    robo.keyPress(KeyEvent.VK_F2);
                    jTable2.requestFocus();

                }
            };

            // Installs enterS2Action in jTable2's action map under the Shift+Tab action key.
            jTable2.getActionMap().put(im1.get(stab), enterS2Action);
        } catch (AWTException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * データセット（修正の場合）
     *
     * @param hanBean アクションより修正対象のデータを受け取る
     */
    public void setData(CyuushaHanyouShohou hanBean) {
        // initComp runs first, so the rows, product map, pending deletions and flags of any
        // previous record are gone before this one loads.
        initComp();
        isNew_ = false;
        hanBean_ = hanBean;
        // Details are loaded by the header's ID, and their list order becomes the initial row
        // order before sortTable.
        CyuushaHanyouShohouCyuushaHanyouSubJpaController jpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
        subList_ = jpa.findByHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());
        // The input date is shown as yyyy/MM/dd, the form setCurrentDataToCyuushaHanyouShohou
        // parses back when saving.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        shohouNoTextField.setText(hanBean_.getShohouNo());
        if (hanBean_.getNyuuryokubi() != null) {
            inputDateTextField.setText(sdf.format(hanBean_.getNyuuryokubi()));
        } else {
            inputDateTextField.setText("");
        }
        shinryouCdTextField.setText(hanBean_.getShinryoukaCd());
        shinryouTextField.setText(hanBean_.getShinryouka());
        toPatientTextArea.setText(hanBean_.getMemo());
        toPatientTextArea.setCaretPosition(0);
        // Any open cell editor is closed before rows are added.
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        // セット
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        // For each detail, the drug is found by a linear yakkaCd match in seihinList_. A hit is
        // stored under row i in seihinMap. A miss leaves the name blank, takes the spec from an
        // empty SeihinBean and adds no map entry, so the next
        // setCurrentDataToCyuushaHanyouShohouSubList writes a null yakkaCd for that row.
        for (int i = 0; i < subList_.size(); i++) {
            CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(i);
            String yakuzaiName = "";
            SeihinBean seihin = new SeihinBean();
            for (int j = 0; j < seihinList_.size(); j++) {
                SeihinBean cand = seihinList_.get(j);
                if (cand.getYakkaCd().equals(sub.getYakkaCd())) {
                    seihin = cand;
                    yakuzaiName = seihin.getName();
                    seihinMap.put(i, seihin);
                    break;
                }
            }
            // A stored main value of 1 shows as checked; any other value, such as the 2 written
            // for branch rows, shows unchecked. A count of 3 is shown as "×3", the form
            // MyTableModel and setCurrentDataToCyuushaHanyouShohouSubList expect.
            Object[] obj1 = {sub.getRp(), (objToInt(sub.getMain()) == 1), yakuzaiName, seihin.getKikaku(),
                sub.getYouryou(), sub.getTanni(),
                sub.getRoute(), sub.getTouyohou()};
            Object[] obj2 = {"×" + HukuyakuUtil.objToInt(sub.getKaisuu()), sub.getTouyoZikan(),
                HukuyakuDBUtil.dateToString(sub.getStartDate(), ""), sub.getNissuu(),
                sub.getTouyoSpeed(), sub.getComment()};
            // DefaultTableModel.addRow inserts values directly and does not call setValueAt, so
            // loaded values skip MyTableModel's normalizing and drug lookup.
            model1.addRow(obj1);
            model2.addRow(obj2);
        }
        // sortTable reorders the rows, subList_ and seihinMap together by Rp and main flag.
        sortTable();
        // A freshly loaded record counts as unchanged until the user edits something.
        isChange_ = false;
    }

    /**
     * データセット（新規の場合）
     *
     * @param isNew
     */
    public void setNew(boolean isNew) {
        // Only a true argument resets the form; false only records the mode.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        isNew_ = isNew;
        if (isNew_) {
            initComp();
            // A new record starts with today's date, the default department and the standard
            // patient note.
            inputDateTextField.setText(sdf.format(new Date()));
            setShokiShinryou();
            toPatientTextArea.setText(TO_PATIENT);
            toPatientTextArea.setCaretPosition(0);
            // 変更検知用クラスに保持
            hanBean_.setNyuuryokubi(new Date());
            hanBean_.setShinryoukaCd(shinryouCdTextField.getText());
            hanBean_.setShinryouka(shinryouTextField.getText());
            hanBean_.setMemo(toPatientTextArea.getText());
            toPatientTextArea.setCaretPosition(0);
        }
    }

    /**
     * 画面クリアー
     */
    private void initComp() {
        // Open editors are closed first so a pending value is not written into a row that is about
        // to be removed.
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        // Rows are removed from both models in pairs, which relies on the two tables having the
        // same row count.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
            model2.removeRow(0);
        }
        shohouNoTextField.setText("");
        inputDateTextField.setText("");
        shinryouCdTextField.setText("");
        shinryouTextField.setText("");
        toPatientTextArea.setText("");
        toPatientTextArea.setCaretPosition(0);

        // 診療科リスト取得
        try {
            // The department list is reloaded; a failure is only logged and keeps the previous
            // list.
            shinryouList_ = ShinryouDAO.selectAll();
        } catch (java.sql.SQLException se) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, se);
        }

        // A fresh header bean has a null ID, so the next saveHanyou creates a new header record.
        hanBean_ = new CyuushaHanyouShohou();
        subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
        seihinMap.clear();
        // Pending deletions are dropped: rows removed from the previous record are only deleted
        // from the database if that record was saved before switching.
        delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
        isChange_ = false;
        isChangeHeader_ = false;
    }

    /**
     * 初期診療科設定
     */
    private void setShokiShinryou() {
        // Scans every department without stopping, so if several are flagged as initial the last
        // one wins; if none is flagged, the fields are left as they are.
        for (int i = 0; i < shinryouList_.size(); i++) {
            ShinryouBean bean = shinryouList_.get(i);
            if (bean.isIsInit()) {// 初期値の診療科の場合
                shinryouCdTextField.setText(HukuyakuUtil.objToString(bean.getIdShinryou()));
                shinryouTextField.setText(HukuyakuUtil.objToString(bean.getName()));
            }
        }
    }

    /**
     * 汎用処方へのセット
     */
    private void setCurrentDataToCyuushaHanyouShohou() {
        // Copies the header fields from the screen into hanBean_; the ID is left alone so
        // saveHanyou can decide between create and edit.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        hanBean_.setShohouNo(shohouNoTextField.getText());
        // The result of slashDelimitDate is parsed as yyyy/MM/dd. An empty result clears the date;
        // a parse failure is only logged and keeps the date already in hanBean_.
        String tmpDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
        if (!"".equals(tmpDate)) {
            try {
                hanBean_.setNyuuryokubi(sdf.parse(tmpDate));
            } catch (java.text.ParseException pe) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, pe);
            }
        } else {
            hanBean_.setNyuuryokubi(null);
        }
        hanBean_.setShinryouka(shinryouTextField.getText());
        hanBean_.setShinryoukaCd(shinryouCdTextField.getText());
        hanBean_.setMemo(toPatientTextArea.getText());
    }

    /**
     * 汎用処方明細へセット
     */
    private void setCurrentDataToCyuushaHanyouShohouSubList() {
        // Copies every table row into subList_ so that saving, printing and the checks see the
        // screen's current values.
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        List<String> inputYakuNameList = new ArrayList<String>();
        // シート１
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            SeihinBean seihin = seihinMap.get(i);// 行に設定された医薬品を取得
            // コレクション取得
            CyuushaHanyouShohouCyuushaHanyouSub sub =
                    (subList_ == null || subList_.size() <= i) ? null : subList_.get(i);
            boolean isNew = false;
            if (sub == null) {// インスタンスが取得できなかった場合
                sub = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
                isNew = true;
            } else {
                if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() == 0) {
                    isNew = true;
                }
            }
            // The Rp cell may hold an Integer, a Float from MyCellEditor, or text; objToInt
            // truncates a Float such as 2.0 to 2.
            sub.setRp(objToInt(model.getValueAt(i, 0)));// Rp
            // The main flag is stored as 1 for the main row and 2 for a branch row; a cell that is
            // not a Boolean leaves the previous value.
            if (model.getValueAt(i, 1) != null && model.getValueAt(i, 1) instanceof Boolean) {
                sub.setMain((Boolean) model.getValueAt(i, 1) ? 1 : 2);// Rp枝
            }
            // With no product in seihinMap for this row, the detail's drug code becomes null, for
            // example after a failed name search.
            if (seihin != null) {
                sub.setYakkaCd(seihin.getYakkaCd());// 薬価コード
            } else {
                sub.setYakkaCd(null);// 医薬品未選択
            }
            // Dose is copied only when the cell holds a Float, so an empty or non-numeric cell
            // keeps the bean's old dose.
            if (model.getValueAt(i, 4) != null && model.getValueAt(i, 4) instanceof Float) {
                sub.setYouryou((Float) model.getValueAt(i, 4));// 用量
            }
            sub.setTanni(objToString(model.getValueAt(i, 5)));// 単位
            sub.setRoute(objToString(model.getValueAt(i, 6)));// ルート
            sub.setTouyohou(objToString(model.getValueAt(i, 7)));// 投与法
            // シート２
            String temp = objToString(model2.getValueAt(i, 0));
            if (temp.length() > 0) {
                temp = temp.substring(1);
            }
            if (HukuyakuUtil.canToInt(temp)) {
                sub.setKaisuu(objToInt(temp));// 回数
            }
            sub.setTouyoZikan(objToString(model2.getValueAt(i, 1)));// 投与時間
            // The start date text is turned into a java.sql.Date by HukuyakuDBUtil.parseDate2
            // before it is stored.
            java.sql.Date startDate = HukuyakuDBUtil.parseDate2(objToString(model2.getValueAt(i, 2)));
            sub.setStartDate(startDate);// 開始日
            sub.setNissuu(objToInt(model2.getValueAt(i, 3)));// 日数
            sub.setTouyoSpeed(objToString(model2.getValueAt(i, 4)));// 投与速度
            sub.setComment(objToString(model2.getValueAt(i, 5)));// ｺﾒﾝﾄ

            // 薬剤入力があるかのチェック用
            inputYakuNameList.add(objToString(model.getValueAt(i, 2)));

            // Rows beyond the list get their new entry appended; existing ones are replaced at the
            // same index.
            if (subList_.size() <= i) {
                subList_.add(sub);
            } else {
                subList_.set(i, sub);
            }
        }
        // The name list is replaced as a whole, so it always matches the table as of this call.
        inputYakuNameList_ = inputYakuNameList;
    }

    /**
     * 処方箋明細の薬剤情報クリア
     *
     * @param row
     */
    private void removeYakuzaiInfo(int row) {
        // Only rows that already have a detail entry are touched; the empty drug code lasts until
        // the next setCurrentDataToCyuushaHanyouShohouSubList, which writes null for rows without
        // a seihinMap entry.
        if (row < subList_.size()) {
            CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);// 処方箋明細
            sub.setYakkaCd("");// 薬価コード
        }
    }

    /**
     * 薬剤名から薬剤情報を取得する。
     *
     * @param name
     * @param row
     */
    private void complementYakuzaiName(String name, int row) {
        // すでに選択された薬と同一なら終了
        SeihinBean exBean = seihinMap.get(row);
        // Nothing to do when the row is already mapped to a product with this exact name, for
        // example when the cell is committed without a change.
        if (exBean != null && exBean.getName().equals(name)) {
            return;
        }
        // 連続による検索対策
        if (nowFill) {
            // nowFill blocks reentry. The model writes below run while it is set, and
            // MyTableModel.setValueAt stores values directly when it sees the flag, so they cannot
            // start another search.
            return;
        }
        // compYakuzaiMap remembers the last name completed for each row, so committing the same
        // text again does not search again.
        String ex = compYakuzaiMap.get(row);
        if (ex != null && ex.equals(name)) {
            return;
        }

        // 検索開始
        nowFill = true;

        // The typed text is searched once; the size of the result decides among the three outcomes
        // below.
        List<SeihinBean> list = SearchSeihin.searchSeihinInjectionByNameRyakuIppan(name);
        if (list.size() == 0) {
            // No match: after the message, the cell ends up empty, the row loses its product and
            // drug code, and editing reopens on the name column.
            JOptionPane.showMessageDialog(this, "該当薬剤がありません");

            ((DefaultTableModel) jTable1.getModel()).setValueAt(name, row, 2);
            jTable1.requestFocus();
            jTable1.setValueAt("", row, 2);
            setTargetCellEdit(row, 2);
            seihinMap.remove(row);
            removeYakuzaiInfo(row);
        } else if (list.size() == 1) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, 2);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getKikaku(), row, 3);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, 5);
            // Exactly one match fills name, spec (column 3) and unit (column 5) without asking,
            // and records the product for this row.
            seihinMap.put(row, list.get(0));
            compYakuzaiMap.put(row, list.get(0).getName());
        } else {
            // Several matches open a modal list at the table's screen position. Choosing one fills
            // the row the same way and moves editing to the dose column (4). Cancelling clears the
            // name and reopens it for editing.
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            dlg.setLocation(jTable1.getLocationOnScreen());
            dlg.setVisible(true);
            SeihinBean bean = dlg.getResult();
            if (bean != null) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, 2);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getKikaku(), row, 3);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, 5);
                seihinMap.put(row, bean);
                compYakuzaiMap.put(row, bean.getName());
                setTargetCellEdit(row, 4);
            } else {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(name, row, 2);
                jTable1.requestFocus();
                jTable1.setValueAt("", row, 2);
                setTargetCellEdit(row, 2);
            }
        }
        // ロック解除
        nowFill = false;
        // Focus goes back to the table after any dialog, so keyboard entry continues there.
        jTable1.requestFocusInWindow();

    }

    /**
     * セルの有効化。
     *
     * @param row
     * @param column
     */
    private void setTargetCellEdit(int row, int column) {
        // Runs through invokeLater because this is called from inside the model's setValueAt; the
        // selection and editor change only after the current edit commit has finished.
        final int threadRow = row;
        final int threadColumn = column;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTable1.changeSelection(threadRow, threadColumn, false, false);
                jTable1.editCellAt(threadRow, threadColumn);
                ListSelectionModel rowSel = jTable1.getSelectionModel();
                ListSelectionModel columnSel = jTable1.getSelectionModel();
                jTable1.getColumnModel().getSelectionModel();
                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);
            }
        });
    }

    /**
     * Reads the main flag from jTable1 even when jTable2's model asks, since both tables share row
     * indexes. A row index past the end counts as not main, and a text value of "true" in any case
     * counts as main.
     */
    private boolean isMainRow(int row) {
        if (row >= jTable1.getRowCount()) {
            return false;
        }
        Object obj = jTable1.getValueAt(row, 1);
        if (obj != null) {
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            } else {
                return obj.toString().equalsIgnoreCase("true");
            }
        }
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of
     * this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the layout: the two tables in a split pane in the center, header fields and the
        // add and copy buttons at the top, and the patient note with a 3×3 button grid at the
        // bottom. The table models set here are later replaced by myTableInit.
        jPanel1 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Both tables are MyJTable, so its editCellAt and editingStopped overrides apply to every
        // edit.
        jTable1 = new MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new MyJTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        shohouNoLabel = new javax.swing.JLabel();
        // Header fields use HighLightNextFocusDealTextField, and their verifiers are added later
        // by initInputVerifier.
        shohouNoTextField = new HighLightNextFocusDealTextField();
        inputDateLabel = new javax.swing.JLabel();
        inputDateTextField = new HighLightNextFocusDealTextField();
        shinryouCdLabel = new javax.swing.JLabel();
        shinryouCdTextField = new HighLightNextFocusDealTextField();
        shinryouLabel = new javax.swing.JLabel();
        shinryouTextField = new HighLightNextFocusDealTextField();
        sanshouBut = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        medicineAddBut = new javax.swing.JButton();
        rpCopyBut = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        toPatientTextArea = new CancelTabTextArea();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        medicineViewBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        delAllBut = new javax.swing.JButton();
        sortBut = new javax.swing.JButton();
        outputBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        delRowBut = new javax.swing.JButton();
        patientInputBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();

        setClosable(true);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(InjectionGeneralPrescriptInputIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(800, 370));
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        // The divider between the two tables is one pixel wide and starts at 478, so the tables
        // look like a single grid.
        jSplitPane1.setDividerLocation(478);
        jSplitPane1.setDividerSize(1);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(800, 350));

        // jScrollPane1 never shows a vertical bar; vertical scrolling comes from jScrollPane2,
        // which MyChangeListener mirrors, and from the wheel events jTable1MouseWheelMoved
        // forwards.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(540, 16));

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Wheel events over jTable1 are forwarded because its own scroll pane has no vertical bar.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(45);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(120);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(110);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(48);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(48);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setCellEditor(new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
        jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));
        jTable1.getColumnModel().getColumn(7).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setCellEditor(new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "回数", "投与時間", "開始日", "日数", "投与速度", "コメント"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setName("jTable2"); // NOI18N
        jTable2.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(65);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3")); // NOI18N
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(70);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4")); // NOI18N
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(300);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5")); // NOI18N

        jSplitPane1.setRightComponent(jScrollPane2);

        jPanel1.add(jSplitPane1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridLayout(2, 1));

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 8, 2));

        shohouNoLabel.setText(resourceMap.getString("shohouNoLabel.text")); // NOI18N
        shohouNoLabel.setName("shohouNoLabel"); // NOI18N
        jPanel4.add(shohouNoLabel);

        shohouNoTextField.setText(resourceMap.getString("shohouNoTextField.text")); // NOI18N
        shohouNoTextField.setName("shohouNoTextField"); // NOI18N
        shohouNoTextField.setPreferredSize(new java.awt.Dimension(70, 17));
        jPanel4.add(shohouNoTextField);

        inputDateLabel.setText(resourceMap.getString("inputDateLabel.text")); // NOI18N
        inputDateLabel.setName("inputDateLabel"); // NOI18N
        jPanel4.add(inputDateLabel);

        inputDateTextField.setText(resourceMap.getString("inputDateTextField.text")); // NOI18N
        inputDateTextField.setName("inputDateTextField"); // NOI18N
        inputDateTextField.setPreferredSize(new java.awt.Dimension(80, 17));
        // Entering the date field and leaving it convert the text between two forms through
        // HukuyakuUtil.
        inputDateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                inputDateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                inputDateTextFieldFocusLost(evt);
            }
        });
        jPanel4.add(inputDateTextField);

        shinryouCdLabel.setText(resourceMap.getString("shinryouCdLabel.text")); // NOI18N
        shinryouCdLabel.setName("shinryouCdLabel"); // NOI18N
        jPanel4.add(shinryouCdLabel);

        shinryouCdTextField.setText(resourceMap.getString("shinryouCdTextField.text")); // NOI18N
        shinryouCdTextField.setName("shinryouCdTextField"); // NOI18N
        shinryouCdTextField.setPreferredSize(new java.awt.Dimension(53, 17));
        // Leaving either department field runs the code and name completion in checkShinryou.
        shinryouCdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                shinryouCdTextFieldFocusLost(evt);
            }
        });
        jPanel4.add(shinryouCdTextField);

        shinryouLabel.setText(resourceMap.getString("shinryouLabel.text")); // NOI18N
        shinryouLabel.setName("shinryouLabel"); // NOI18N
        jPanel4.add(shinryouLabel);

        shinryouTextField.setText(resourceMap.getString("shinryouTextField.text")); // NOI18N
        shinryouTextField.setName("shinryouTextField"); // NOI18N
        shinryouTextField.setPreferredSize(new java.awt.Dimension(162, 17));
        shinryouTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                shinryouTextFieldFocusLost(evt);
            }
        });
        jPanel4.add(shinryouTextField);

        sanshouBut.setText(resourceMap.getString("sanshouBut.text")); // NOI18N
        // Several buttons are not focusable, so Tab skips them; MyButtonFocusListenr switches
        // focusability on the others depending on the table state.
        sanshouBut.setFocusable(false);
        sanshouBut.setName("sanshouBut"); // NOI18N
        sanshouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sanshouButActionPerformed(evt);
            }
        });
        jPanel4.add(sanshouBut);

        jPanel2.add(jPanel4);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 2));

        medicineAddBut.setText(resourceMap.getString("medicineAddBut.text")); // NOI18N
        medicineAddBut.setFocusable(false);
        medicineAddBut.setName("medicineAddBut"); // NOI18N
        medicineAddBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                medicineAddButActionPerformed(evt);
            }
        });
        jPanel5.add(medicineAddBut);

        rpCopyBut.setText(resourceMap.getString("rpCopyBut.text")); // NOI18N
        rpCopyBut.setFocusable(false);
        rpCopyBut.setName("rpCopyBut"); // NOI18N
        rpCopyBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rpCopyButActionPerformed(evt);
            }
        });
        jPanel5.add(rpCopyBut);

        jPanel2.add(jPanel5);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(760, 80));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane3.border.title"))); // NOI18N
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setOpaque(false);
        jScrollPane3.setPreferredSize(new java.awt.Dimension(325, 50));

        toPatientTextArea.setColumns(20);
        toPatientTextArea.setLineWrap(true);
        toPatientTextArea.setRows(5);
        toPatientTextArea.setBorder(null);
        toPatientTextArea.setName("toPatientTextArea"); // NOI18N
        toPatientTextArea.setOpaque(false);
        jScrollPane3.setViewportView(toPatientTextArea);

        jPanel3.add(jScrollPane3, java.awt.BorderLayout.WEST);

        jPanel7.setMinimumSize(new java.awt.Dimension(10, 80));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(40, 80));

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 119, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 80, Short.MAX_VALUE)
        );

        jPanel3.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setMinimumSize(new java.awt.Dimension(300, 90));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(333, 100));
        jPanel8.setLayout(new java.awt.GridLayout(3, 3, 1, 1));

        medicineViewBut.setText(resourceMap.getString("medicineViewBut.text")); // NOI18N
        medicineViewBut.setFocusable(false);
        medicineViewBut.setName("medicineViewBut"); // NOI18N
        medicineViewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                medicineViewButActionPerformed(evt);
            }
        });
        jPanel8.add(medicineViewBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel8.add(printBut);

        delAllBut.setText(resourceMap.getString("delAllBut.text")); // NOI18N
        delAllBut.setName("delAllBut"); // NOI18N
        delAllBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delAllButActionPerformed(evt);
            }
        });
        jPanel8.add(delAllBut);

        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel8.add(sortBut);

        outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
        outputBut.setName("outputBut"); // NOI18N
        outputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });
        jPanel8.add(outputBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel8.add(cancelBut);

        delRowBut.setText(resourceMap.getString("delRowBut.text")); // NOI18N
        delRowBut.setFocusable(false);
        delRowBut.setName("delRowBut"); // NOI18N
        delRowBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delRowButActionPerformed(evt);
            }
        });
        jPanel8.add(delRowBut);

        patientInputBut.setText(resourceMap.getString("patientInputBut.text")); // NOI18N
        // This button is disabled and has no action listener.
        patientInputBut.setEnabled(false);
        patientInputBut.setFocusable(false);
        patientInputBut.setName("patientInputBut"); // NOI18N
        jPanel8.add(patientInputBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel8.add(registBut);

        jPanel3.add(jPanel8, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        // With changes and a valid detail list, the user is asked whether to save; the frame
        // closes whatever the answer, and a save failure is only logged. When the check fails, or
        // there are no changes, only the plain cancel confirmation decides.
        if (isChange()) {
            // cancel=true makes resistCheck fail without showing its messages, so a half-filled
            // table goes straight to the discard question.
            if (resistCheck(false, true)) {
                int result = JOptionPane.showConfirmDialog(this, "現在の変更を保存しますか？", "保存確認", JOptionPane.YES_NO_OPTION);//[保存]を選択した場合
                if (result == JOptionPane.YES_OPTION) {
                    try {
                        save();
                    } catch (Exception e) {
                        Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
                    }
                }
                setVisible(false);
                dispose();
                // Clearing own_ makes getInstance build a new frame next time instead of reusing
                // this disposed one.
                own_ = null;
            } else {
                int result = JOptionPane.showConfirmDialog(this, CANCEL_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);//[はい]を選択した場合
                if (result == JOptionPane.YES_OPTION) {
                    setVisible(false);
                    dispose();
                    own_ = null;
                }
            }
        } else {
            int result = JOptionPane.showConfirmDialog(this, CANCEL_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);//[はい]を選択した場合
            if (result == JOptionPane.YES_OPTION) {
                setVisible(false);
                dispose();
                own_ = null;
            }
        }
    }//GEN-LAST:event_cancelButActionPerformed

    private void sanshouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sanshouButActionPerformed
        // 診療参照表
        Frame parent = HukuyakuUtil.getParentFrame(this);
        // A modal department reference dialog, centered on the parent frame. Cancelling leaves the
        // fields unchanged, and a choice is written directly without going through checkShinryou.
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        dlg.setTitle("診療参照表");
        dlg.setSihinRyouList(shinryouList_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);

        ShinryouBean bean = dlg.getSelected();
        if (bean == null) {
            return;
        }
        shinryouCdTextField.setText(bean.getIdShinryou());
        shinryouTextField.setText(bean.getName());
    }//GEN-LAST:event_sanshouButActionPerformed

    /**
     * テーブル上でのホイールスクロール
     *
     * @param evt
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        // Passes the wheel event to jScrollPane2's wheel listeners. Moving that viewport then
        // moves jScrollPane1 through MyChangeListener, so both tables scroll together.
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        for (int i = 0; ls != null && i < ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }//GEN-LAST:event_jTable1MouseWheelMoved

    private void shinryouCdTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shinryouCdTextFieldFocusLost
        // Clearing the name first makes checkShinryou resolve the department from the code alone.
        shinryouTextField.setText("");
        checkShinryou();
    }//GEN-LAST:event_shinryouCdTextFieldFocusLost

    private void shinryouTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shinryouTextFieldFocusLost
        // Clearing the code first makes checkShinryou resolve the department from the name.
        shinryouCdTextField.setText("");
        checkShinryou();
    }//GEN-LAST:event_shinryouTextFieldFocusLost

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // resistCheck refreshes subList_ from the screen, so the printers get the current rows; it
        // fails with a message when there are no rows or a row has no drug name.
        if (!resistCheck(false, false)) {
            return;
        }
        // Facility and initial settings are read for the forms; a database error is only logged,
        // and null is passed to the printers.
        UserEstablishBean ue = null;
        InitSettingBean initSetting = null;
        try {
            ue = UserEstablishDAO.select();
            initSetting = InitSettingDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        Frame parent = HukuyakuUtil.getParentFrame(this);
        // A modal dialog chooses which forms to print; nothing prints unless it ends with OK.
        InjectionGeneralInputPrintDlg printDlg = new InjectionGeneralInputPrintDlg(parent, true);
        printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, printDlg));
        printDlg.setVisible(true);

        //OKボタンが押された場合
        if (printDlg.getIsOk_()) {

            //注射用汎用入力
            if (printDlg.getInjectionInputChkBox_() == true) {
                // Each selected form is built and printed on its own; a PrintException in one is
                // logged, and the remaining selected forms still print. The input date is passed
                // in its slash form.
                PrintInjectionGeneralInput pigi = new PrintInjectionGeneralInput();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pigi.print(null, null, subList_, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), toPatientTextArea.getText());
                    pigi.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //RPのみ薬記入あり処方箋
            if (printDlg.getRpOnlyPicChkBox_() == true) {
                PrintGeneralCyuushayakuRpPicMain pgcr = new PrintGeneralCyuushayakuRpPicMain();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcr.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), toPatientTextArea.getText(), subList_);
                    pgcr.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //RPのみ全部記入あり処方箋
            if (printDlg.getRpAllPicsChkBox_() == true) {
                PrintGeneralCyuushayakuRpAllPic pgcr = new PrintGeneralCyuushayakuRpAllPic();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcr.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), toPatientTextArea.getText(), subList_);
                    pgcr.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //単位のみ薬品記入あり処方箋
            if (printDlg.getTanniOnlyPicChkBox_() == true) {
                PrintGeneralCyuushayakuPicMain pgp = new PrintGeneralCyuushayakuPicMain();
            }
            //単位のみ薬品記入なし処方箋
            if (printDlg.getTanniNoPicChkBox_() == true) {
                PrintGeneralCyuushayakuNoPicKsayou pgcnpk = new PrintGeneralCyuushayakuNoPicKsayou();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                    pgcnpk.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //単位のみ薬品記入なし処方箋（注意用）
            if (printDlg.getTanniCyuuiChkBox_() == true) {
                PrintGeneralCyuushayakuNoPicKsayouCyuu pgcnpk = new PrintGeneralCyuushayakuNoPicKsayouCyuu();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                    pgcnpk.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //ラベル（作用なし）
            if (printDlg.getLabelNoSayouChkBox_() == true) {
                PrintGeneralCyuushayakuLblSayounashi pgcnpk = new PrintGeneralCyuushayakuLblSayounashi();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                    pgcnpk.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //ラベル（作用付き）
            if (printDlg.getLabelSayouChkBox_() == true) {
                PrintGeneralCyuushayakuLblSayoutuki pgcls = new PrintGeneralCyuushayakuLblSayoutuki();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcls.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                    pgcls.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //ラベル（注射箋控え）
            if (printDlg.getLabelInjectionChkBox_() == true) {
                PrintGeneralCyuushayakuLblCyuushasenHikae pgcls = new PrintGeneralCyuushayakuLblCyuushasenHikae();
                try {
                    String tempDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
                    pgcls.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(),
                            shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                    pgcls.DoPrint();
                } catch (PrintException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }//GEN-LAST:event_printButActionPerformed

    private void medicineAddButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_medicineAddButActionPerformed
        // inputMed=true allows an empty table, but every existing row must still have a drug name,
        // so a new row cannot be added while another row's name is blank.
        if (!resistCheck(true, false)) {
            return;
        }
        // Open edits are committed before the first row's values are read below.
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);

        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            if (jTable1.getCellEditor() != null) {
                jTable1.getCellEditor().stopCellEditing();
            }
            if (jTable2.getCellEditor() != null) {
                jTable2.getCellEditor().stopCellEditing();
            }
        }
        // 先頭行の開始日・日数を引き継ぐ
        Object[] objs2 = {"×"};
        // A new count row gets "×", an empty time, and the first row's start date and days; for
        // example, a first row with 5 days gives the new row 5 days and the same date. An empty
        // first start date falls back to today, and with no rows the new row gets today and 0
        // days.
        if (jTable2.getRowCount() > 0) {
            String strDate = "";
            if (jTable2.getValueAt(0, 2) != null) {
                strDate = objToString(jTable2.getValueAt(0, 2));
            } else {
                Calendar cal = Calendar.getInstance();
                strDate = HukuyakuDBUtil.calToString(cal, "");
            }
            objs2 = new Object[]{"×", "", strDate, jTable2.getModel().getValueAt(0, 3)};
        } else {
            // その他はデフォルト値をセット
            Calendar cal = Calendar.getInstance();
            String strDate = HukuyakuDBUtil.calToString(cal, "");
            objs2 = new Object[]{"×", "", strDate, 0};
        }

        // テーブルに行を追加
        if (jTable1.getRowCount() == 0) {
            ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{null, Boolean.valueOf(true)});
        } else {
            ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{});
        }
        ((DefaultTableModel) jTable2.getModel()).addRow(objs2);
        // A blank detail is appended so subList_ keeps one entry per row, and its autoId of 0
        // makes saveHanyouSub create it. The very first row is added as main with no Rp; later
        // rows start with an empty flag, so they stay locked as branch rows until marked main.
        CyuushaHanyouShohouCyuushaHanyouSub newSub = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
        subList_.add(newSub);

        // The new row is selected and its Rp cell opened for editing.
        jTable1.requestFocusInWindow();
        jTable1.setRowSelectionInterval(jTable1.getRowCount() - 1, jTable1.getRowCount() - 1);
        jTable1.editCellAt(jTable1.getRowCount() - 1, 0);
        isChange_ = true;
    }//GEN-LAST:event_medicineAddButActionPerformed

    private void delRowButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delRowButActionPerformed
        //削除対象行の取得
        int row = jTable1.getSelectedRow();
        // Nothing is removed without a selected row and an OK confirmation.
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "削除したい行を選択して下さい。", "アラート",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        int confirm = JOptionPane.showConfirmDialog(this, "削除してよろしいですか？", "確認", JOptionPane.OK_CANCEL_OPTION);
        if (confirm != JOptionPane.OK_OPTION) {
            return;
        }

        // Open editors are closed before removal so a pending value is not written into a shifted
        // row.
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        isChange_ = true;
        compYakuzaiMap.remove(row);
        seihinMap.remove(row);
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        // Both models lose the same index, so the tables stay aligned.
        model1.removeRow(row);
        model2.removeRow(row);
        // A row with a nonzero autoId already exists in the database, so it is queued in delList_
        // and deleted at the next save; unsaved rows simply disappear.
        if (subList_.get(row).getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() != 0) {
            delList_.add(subList_.get(row));
        }
        subList_.remove(row);

        // 医薬品の行番号を詰める
        for (int i = row; i < (model1.getRowCount() + 1); i++) {
            // Product keys above the deleted row move down by one. For example, with four rows,
            // deleting row 1 leaves three, and the loop runs for i = 1 to 3: entries 2 and 3
            // become 1 and 2, and row 1's own entry was removed above.
            SeihinBean seihin = seihinMap.get(i);
            if (seihin != null) {
                seihinMap.remove(i);
                seihinMap.put(i - 1, seihin);
            }
        }
        // The selection stays at the same index, or moves up one when the last row was deleted,
        // and lands on column 3.
        if (model1.getRowCount() > 0) {
            int newIdx = row;
            if (model1.getRowCount() <= row) {
                newIdx--;
            }
            jTable1.changeSelection(newIdx, 3, false, false);
        }
        // Completed names are keyed by the old row numbers, so they are all dropped and the next
        // commit of each name searches again.
        compYakuzaiMap.clear();

    }//GEN-LAST:event_delRowButActionPerformed

    /**
     * 全項目削除
     *
     * @param evt
     */
    private void delAllButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delAllButActionPerformed
        int confirm = JOptionPane.showConfirmDialog(this, "削除してよろしいですか？", "確認", JOptionPane.OK_CANCEL_OPTION);
        if (confirm != JOptionPane.OK_OPTION) {
            return;
        }

        // Every saved detail is queued for deletion before the list is emptied, so the next save
        // removes them from the database.
        for (int i = 0; i < subList_.size(); i++) {
            CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(i);
            if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() != 0) {
                delList_.add(sub);
            }
        }
        subList_.clear();
        seihinMap.clear();
        compYakuzaiMap.clear();
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        while (jTable1.getRowCount() > 0) {
            ((DefaultTableModel) jTable1.getModel()).removeRow(0);
            ((DefaultTableModel) jTable2.getModel()).removeRow(0);
        }
        isChange_ = true;
    }//GEN-LAST:event_delAllButActionPerformed

    /**
     * Sorts the rows by Rp and main flag and carries subList_ and seihinMap along, using each
     * row's original index.
     */
    private void sortTable() {
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        compYakuzaiMap.clear();
        // ソート
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        List<Object[]> strsList = new ArrayList<Object[]>();
        int i = 0;
        // 一時退避
        while (model1.getRowCount() > 0) {
            // Each row is flattened into one array: 0–7 from jTable1, 8 the original row index,
            // 9–14 from jTable2. With 8 and 6 columns the array length is 15.
            Object[] objs = new Object[model1.getColumnCount() + 1 + model2.getColumnCount()];
            objs[model1.getColumnCount()] = i;// 元の行番号も保持
            for (int j = 0; j < model1.getColumnCount(); j++) {
                objs[j] = model1.getValueAt(0, j);
            }
            for (int j = 0; j < model2.getColumnCount(); j++) {
                objs[model1.getColumnCount() + j + 1] = model2.getValueAt(0, j);
            }
            strsList.add(objs);

            // Row 0 is taken and removed repeatedly until both models are empty.
            model1.removeRow(0);
            model2.removeRow(0);
            i++;
        }
        // ソート
        Collections.sort(strsList, new java.util.Comparator<Object[]>() {
            // Rows without an Rp sort first, then by ascending Rp; within one Rp the main row
            // comes first. Collections.sort is stable, so other ties keep their order. For
            // example, Rp values 2 (branch), none, 1, 2 (main) become none, 1, 2 (main), 2
            // (branch).
            public int compare(Object[] os1, Object[] os2) {
                Object o1 = os1[0];
                Object o2 = os2[0];
                if (o1 == null || o1.equals("")) {
                    if (o2 == null || o2.equals("")) {
                        return 0;
                    }
                    return -1;
                }

                Integer i1 = objToInt(o1);
                Integer i2 = objToInt(o2);
                if (!i1.equals(i2)) {
                    return i1.compareTo(i2);
                }
                Object oo1 = os1[1];
                if (oo1 instanceof Boolean && (Boolean) oo1) {
                    return -1;
                }
                Object oo2 = os2[1];
                if (oo2 instanceof Boolean && (Boolean) oo2) {
                    return 1;
                }
                return i1.compareTo(i2);
            }
        });
        // 所定の位置に再挿入
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        List<CyuushaHanyouShohouCyuushaHanyouSub> newSubList = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
        for (int i2 = 0; i2 < strsList.size(); i2++) {
            Object[] objs = strsList.get(i2);
            // The stored original index finds the row's product and detail, so seihinMap and
            // subList_ follow their rows; subList_ must have an entry for every row.
            int id = Integer.parseInt(objs[model1.getColumnCount()].toString());
            SeihinBean seihin = seihinMap.get(id);
            if (seihin != null) {
                newSMap.put(i2, seihin);
            }

            // 本処理
            Object[] array1 = this.toJTable1obj(objs, 0, 7);
            // Positions 9 to 14 are the six jTable2 values; position 8, the original index, is
            // left out.
            Object[] array2 = this.toJTable1obj(objs, 9, 14);
            model1.addRow(array1);
            model2.addRow(array2);

            newSubList.add(subList_.get(id));
        }
        seihinMap = newSMap;
        subList_ = newSubList;

    }

    /**
     * Copies the inclusive range from..to; for example, (0, 7) returns eight values.
     */
    private Object[] toJTable1obj(Object[] obj, int from, int to) {
        int size = to - from + 1;
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = obj[i + from];
        }
        return array;
    }

    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed
        sortTable();
    }//GEN-LAST:event_sortButActionPerformed

    private void rpCopyButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rpCopyButActionPerformed
        // Appends a duplicate of the selected row at the end of both tables, not after the source
        // row.
        int row = jTable1.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "コピーしたい行を選択して下さい。", "アラート",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        Object[] obj1 = new Object[]{model1.getValueAt(row, 0),
            model1.getValueAt(row, 1), model1.getValueAt(row, 2),
            model1.getValueAt(row, 3), model1.getValueAt(row, 4),
            model1.getValueAt(row, 5), model1.getValueAt(row, 6),
            model1.getValueAt(row, 7)
        };
        Object[] obj2 = new Object[]{model2.getValueAt(row, 0),
            model2.getValueAt(row, 1), model2.getValueAt(row, 2),
            model2.getValueAt(row, 3), model2.getValueAt(row, 4),
            model2.getValueAt(row, 5)
        };
        // addRow stores the copy directly without passing through MyTableModel.setValueAt, so the
        // copy keeps the source's Rp and main flag as they are.
        model1.addRow(obj1);
        model2.addRow(obj2);
        // seihinMap
        if (seihinMap.containsKey(row)) {
            // The copy points at the same product object as the source row.
            seihinMap.put(model1.getRowCount() - 1, seihinMap.get(row));
        }

        // subList
        CyuushaHanyouShohouCyuushaHanyouSub sub = copyCyuushahanyouShohouSub(subList_.get(row));
        // The detail copy gets autoId 0, so saveHanyouSub creates it as a new record instead of
        // updating the source row.
        sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().setAutoId(0);/* 登録用に0を設定 */
        subList_.add(sub);

        // 変更ﾌﾗｸﾞ
        isChange_ = true;
        jTable1.requestFocusInWindow();
        jTable1.setRowSelectionInterval(jTable1.getRowCount() - 1, jTable1.getRowCount() - 1);
    }//GEN-LAST:event_rpCopyButActionPerformed

    private void medicineViewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_medicineViewButActionPerformed
        // Refreshes subList_ first so the drug code reflects the product currently mapped to the
        // selected row.
        setCurrentDataToCyuushaHanyouShohouSubList();
        // 選択チェック
        int row = jTable1.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "アラート",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);
        // A row without a drug code does nothing and shows no message.
        if (sub == null || sub.getYakkaCd() == null) {
            return;
        }

        // The drug is looked up again by its code, and only the first result is shown.
        List<SeihinBean> seihinList = SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd());
        if (seihinList == null || seihinList.size() <= 0) {
            return;
        }

        // 薬剤情報表示
        MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance(seihinList.get(0), true);
        // The info frame is added to the desktop only when it is not already inside one.
        if (!(mif.getParent() instanceof JDesktopPane)) {
            JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
            desktop.add(mif);
        }
        mif.setVisible(true);
        try {
            mif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_medicineViewButActionPerformed

    @Override
    public boolean canYakuzaiNyuuryoku() {
        // Always reports that drug entry is available from the menu.
        return true;
    }

    @Override
    public void doYakuzaiNyuuryoku() {
        // Drug entry from the menu runs the add-row handler with a null event, including its name
        // check.
        medicineAddButActionPerformed(null);
    }

    /**
     * 等値チェック（文字列対応）
     *
     * @param o1
     * @param o2
     * @return
     */
    private boolean checkEqual(Object o1, Object o2) {
        // 同一（両方nullを含む）の場合はtrue
        if (o1 == o2) {
            // Two nulls, or the same object, count as equal here.
            return true;
        }

        // 片方がNULLで空文字の場合もtrue
        if (o1 == null && o2.toString().length() == 0) {
            // Null and an empty string count as equal: a null prescription number in the bean
            // matches an empty text field.
            return true;
        }

        if (o2 == null && o1.toString().length() == 0) {
            return true;
        }

        // どちらもNULLじゃなければ中身を比較する
        if (o1 != null && o2 != null) {
            return o1.equals(o2);
        }

        return false;
    }

    /**
     * 汎用情報の変更チェック
     *
     * @return
     */
    private boolean isChangeHanyou() {
        // Compares the prescription number, input date, department code and department name with
        // hanBean_; the memo is not part of this comparison.
        boolean result = false;
        // The date field is turned into a Date the same way as when saving, so both sides compare
        // in the same form.
        String strDate = HukuyakuUtil.slashDelimitDate(inputDateTextField.getText());
        Date tempDate = null;
        if (!"".equals(strDate)) {
            tempDate = HukuyakuDBUtil.parseDate(strDate);
        } else {
            tempDate = null;
        }

        // 処方箋No
        if (!this.checkEqual(hanBean_.getShohouNo(), shohouNoTextField.getText())) {
            result = true;
        }
        // 入力日
        if (!this.checkDateEqual(hanBean_.getNyuuryokubi(), tempDate)) {
            result = true;
        }
        // 診療科コード
        if (!this.checkEqual(hanBean_.getShinryoukaCd(), shinryouCdTextField.getText())) {
            result = true;
        }
        // 診療科名
        if (!this.checkEqual(hanBean_.getShinryouka(), shinryouTextField.getText())) {
            result = true;
        }
        return result;
    }

    /**
     * 日付の比較
     *
     * @param date1
     * @param date2
     * @return
     */
    private boolean checkDateEqual(Date date1, Date date2) {
        // Only year, month and day are compared, so two times on the same calendar day count as
        // equal; one null and one non-null date count as different.
        boolean result = true;
        if ((date1 == null && date2 != null) || (date1 != null && date2 == null)) {
            return false;
        } else if (date1 == null && date2 == null) {
            return true;
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            result = false;
        }
        if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
            result = false;
        }
        if (cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH)) {
            result = false;
        }
        return result;
    }

    /**
     * DBの文字数を超えていたら切り詰める
     *
     * @param bean
     * @return
     */
    private CyuushaHanyouShohou checkLengthHanyou(CyuushaHanyouShohou bean) {
        // Truncates the prescription number to 10 characters and the memo to 80, changing the
        // passed bean in place and returning it.
        if (bean != null) {
            if (bean.getShohouNo() != null && bean.getShohouNo().length() > 10) {
                bean.setShohouNo(bean.getShohouNo().substring(0, 10));
            }
            if (bean.getMemo() != null && bean.getMemo().length() > 80) {
                bean.setMemo(bean.getMemo().substring(0, 80));
            }
        }
        return bean;
    }

    /**
     * DBの文字数を超えていたら切り詰める
     *
     * @param bean
     * @return
     */
    private CyuushaHanyouShohouCyuushaHanyouSub checkLengthHanyouSub(CyuushaHanyouShohouCyuushaHanyouSub bean) {
        // Truncates unit to 10, route and method to 12, speed to 20 and comment to 80 characters;
        // for example, a 15-character unit keeps its first 10. The bean is changed in place and
        // returned.
        if (bean != null) {
            if (bean.getTanni() != null && bean.getTanni().length() > 10) {
                bean.setTanni(bean.getTanni().substring(0, 10));
            }
            if (bean.getRoute() != null && bean.getRoute().length() > 12) {
                bean.setRoute(bean.getRoute().substring(0, 12));
            }
            if (bean.getTouyohou() != null && bean.getTouyohou().length() > 12) {
                bean.setTouyohou(bean.getTouyohou().substring(0, 12));
            }
            if (bean.getTouyoSpeed() != null && bean.getTouyoSpeed().length() > 20) {
                bean.setTouyoSpeed(bean.getTouyoSpeed().substring(0, 20));
            }
            if (bean.getComment() != null && bean.getComment().length() > 80) {
                bean.setComment(bean.getComment().substring(0, 80));
            }
        }
        return bean;
    }

    /**
     * 汎用処方明細の変更チェック
     *
     * @return
     */
    private boolean isChangeHanyouSub() {
        // テーブルが変更された場合はtrue
        if (isChange_) {
            // Detail changes are tracked only by isChange_, which any model write and every row
            // action sets.
            return true;
        }
        return false;

    }

    /**
     * 変更チェック
     *
     * @return
     */
    private boolean isChange() {
        // True when either the header fields differ from hanBean_ or any detail change was
        // recorded.
        boolean result = false;
        if (this.isChangeHanyou() || this.isChangeHanyouSub()) {
            result = true;
        }
        return result;
    }

    /**
     * 汎用処方・汎用処方明細の保存
     *
     */
    private void save() throws Exception {
        // The header goes first because details need its ID, and saveHanyou sets isChangeHeader_,
        // which saveHanyouSub reads.
        this.saveHanyou();
        this.saveHanyouSub();
    }

    /**
     * 汎用処方明細の登録
     *
     * @throws java.lang.Exception
     */
    private void saveHanyouSub() throws Exception {
        // サブテーブルの保存
        // まずは画面の内容をセットする。
        setCurrentDataToCyuushaHanyouShohouSubList();

        // One controller handles all creates, updates and deletes of this save.
        CyuushaHanyouShohouCyuushaHanyouSubJpaController jpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
        for (int i = 0; i < subList_.size(); i++) {
            CyuushaHanyouShohouCyuushaHanyouSub bean = subList_.get(i);
            boolean isNew = false;

            // A changed header means a new header ID from saveHanyou, so every detail is created
            // again under it; otherwise only rows with autoId 0 are created and the rest are
            // updated.
            if (isChangeHeader_ || bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() == 0) {
                isNew = true;
            }
            // Every detail is stamped with the current header ID before it is written, including
            // rows created under a new header.
            bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setCyuushaHanyouShohouId(
                    hanBean_.getCyuushaHanyouShohouId());
            bean = this.checkLengthHanyouSub(bean);

            if (isNew) {
                // A new autoId is the current maximum plus one, read again for each row, so
                // several new rows in one save get consecutive IDs; for example, a maximum of 40
                // gives 41, then 42.
                int max = HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou_cyuusha_hanyou_sub", "auto_ID");
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setAutoId(++max);
                jpa.create(bean);
            } else {
                jpa.edit(bean);
            }
            // The bean returned from the length check goes back into the list at the same index.
            subList_.set(i, bean);
        }
        // 削除対象のテーブルから削除
        for (int i = 0; i < delList_.size(); i++) {
            // Queued deletions run after the creates and updates; the queue is emptied and the
            // detail change flag cleared once all of them have finished.
            CyuushaHanyouShohouCyuushaHanyouSub delSub = delList_.get(i);
            if (delSub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() != 0) {
                jpa.destroy(delSub.getCyuushaHanyouShohouCyuushaHanyouSubPK());
            }
        }
        delList_.clear();
        isChange_ = false;
    }

    /**
     * 汎用処方の登録
     */
    private void saveHanyou() {
        // ヘッダーテーブルの保存
        try {
            // 変更前にチェックする。（変更されていたらフラグを変更する。）
            this.isChangeHeader_ = this.isChangeHanyou();
            // The comparison above is taken before the screen values are copied into hanBean_,
            // because afterwards they would always match.
            setCurrentDataToCyuushaHanyouShohou();

            // まずはヘッダーテーブルの登録を行います。
            if (this.isChangeHeader_) {
                // A changed header is saved as a new record: nulling the ID sends it down the
                // create path with a maximum-plus-one ID, and the previous header record is not
                // edited by this method.
                hanBean_.setCyuushaHanyouShohouId(null);
            }
            if (hanBean_.getCyuushaHanyouShohouId() == null) {
                int maxId = HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou", "cyuusha_hanyou_shohou_id");
                hanBean_.setCyuushaHanyouShohouId(++maxId);
                new CyuushaHanyouShohouJpaController().create(hanBean_);
            } else {
                new CyuushaHanyouShohouJpaController().edit(hanBean_);
            }
        } catch (Exception ex) {
            // Any failure is logged and rethrown unchecked, so save stops before touching the
            // details.
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * 登録ボタン
     *
     * @param evt
     */
    private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
        //*****************入力エラーチェック*******************
        //入力エラーになった場合は終了
        if (!resistCheck(false, false)) {
            // The same row and drug name checks as printing must pass before anything is saved.
            return;
        }

        String str = "";
        // 新規か修正かで文言を変更する。
        if (isChangeHanyou()) {
            // When a header field changed, the question offers a new save, since saveHanyou will
            // create a new header record.
            str = "新規保存しますか？";
        } else {
            str = "内容を保存しますか？";
        }

        // True when the header was never saved; it is read before save because save assigns the
        // ID.
        boolean isFromSearchNew = true;
        if (hanBean_.getCyuushaHanyouShohouId() != null) {
            isFromSearchNew = false;
        }

        // 変更確認
        try {
            // showOptionDialog returns the index of the chosen button: 0 equals YES_OPTION (save
            // and continue), 1 equals NO_OPTION (save and close), and 2 or closing the dialog
            // falls to default.
            String[] strs = {"保存継続", "保存終了", " いいえ "};

            int result = JOptionPane.showOptionDialog(this, str,
                    "保存確認", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE, null, strs, strs[0]);

            switch (result) {
                case JOptionPane.YES_OPTION:
                    //[保存継続]を選択した場合
                    save();
                    JOptionPane.showMessageDialog(this, SAVE_END);
                    // After saving a record that was new, the form resets for the next new entry;
                    // an existing record stays on screen after its save.
                    if (isFromSearchNew) {
                        initComp();
                        setNew(true);
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    //[保存終了]を選択した場合
                    save();
                    JOptionPane.showMessageDialog(this, SAVE_END);
                    // Save-and-close only hides the frame; unlike cancel, it keeps own_.
                    setVisible(false);
                    break;
                default:
                    // いいえを選択した場合は、何もせず
                    break;
            }

        } catch (Exception ex) {
            // Save failures, including the RuntimeException from saveHanyou, end here with a log
            // entry only, and no success message is shown.
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_registButActionPerformed

    /**
     * テキスト出力
     *
     * @param evt
     */
    private void outputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed
        // 保存チェック
        if (!resistCheck(false, false)) {
            // Uses the same checks as saving, so only a table with rows and drug names can be
            // written out.
            return;
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();

        boolean overWrite = false;
        File file = null;
        // The save dialog reopens, starting from the previous choice, until the user confirms
        // overwriting; cancelling leaves without writing anything.
        do {
            // 保存ダイアログ
            ExportSaveChooser esc = new ExportSaveChooser(file);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            switch (result) {
                case JFileChooser.APPROVE_OPTION:
                    file = esc.getSelectedFile();
                    file = ExportSaveChooser.addExtension(file, ".txt");
                    // 上書きチェック
                    overWrite = ExportSaveChooser.confirmOverwrite(file);
                    break;
                case JFileChooser.CANCEL_OPTION:
                default:
                    // 何もしない
                    return;
            }
        } while (!overWrite);
        // 拡張子が.txtでなければ付け替える
        final int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        // The extension is forced to .txt: "report.csv" becomes "report.txt" and "report" becomes
        // "report.txt". The comparison is case-sensitive, so "a.TXT" also becomes "a.txt".
        if (last >= 0) {
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                final String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file = new File(file.getPath() + ".txt");
        }

        // The tables are read through the shared instance own_.
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();

        // ヘッダー作成
        buf.append(this.shohouNoTextField.getText() + "\t");
        // The first line is tab-separated: prescription number, input date with dots instead of
        // slashes (or 0000.00.00 when empty), department code, and department name.
        String tempDate = HukuyakuUtil.slashDelimitDate(this.inputDateTextField.getText());
        if (!"".equals(tempDate)) {
            buf.append(tempDate.replaceAll("/", ".") + "\t");
        } else {
            buf.append("0000.00.00" + "\t");
        }
        buf.append(this.shinryouCdTextField.getText() + "\t");
        buf.append(this.shinryouTextField.getText() + "\n");
        // 本体部分の作成
        for (int i = 0; i < model1.getRowCount(); i++) {
            // Each row writes the 8 jTable1 values, with the main flag as ＊ or empty, and then the
            // 6 jTable2 values, all tab-separated; a newline follows the comment in column 5.
            for (int j = 0; j < model1.getColumnCount(); j++) {
                if (j == 1) {
                    //主フラグ
                    buf.append((Boolean.TRUE.equals(model1.getValueAt(i, j)) ? "＊" : "") + "\t");
                } else {
                    buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j)) + "\t");
                }
            }
            for (int j = 0; j < model2.getColumnCount(); j++) {
                if (j == 5) {
                    buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)) + "\n");
                } else {
                    buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)) + "\t");
                }
            }
        }

        try {
            // Written in the MS932 encoding; closing the BufferedWriter in finally also closes the
            // streams it wraps.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            bufWriter.write(buf.toString());
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, "書き出しは終了しました。",
                    "アラート", JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            // Any failure while writing is reported with this one message and logged.
            final String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"
                    + "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }//GEN-LAST:event_outputButActionPerformed

    private void inputDateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputDateTextFieldFocusGained
        // When the date field gains focus, its text is rewritten by
        // HukuyakuUtil.eightSequenceDate.
        String date = inputDateTextField.getText();
        inputDateTextField.setText(HukuyakuUtil.eightSequenceDate(date));
    }//GEN-LAST:event_inputDateTextFieldFocusGained

    private void inputDateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputDateTextFieldFocusLost
        // When it loses focus, slashDelimitDate rewrites it, the same form the save and change
        // checks parse.
        String date = inputDateTextField.getText();
        inputDateTextField.setText(HukuyakuUtil.slashDelimitDate(date));
    }//GEN-LAST:event_inputDateTextFieldFocusLost

    /**
     * 汎用処方明細のコピー
     *
     * @param sub
     * @return
     */
    private CyuushaHanyouShohouCyuushaHanyouSub copyCyuushahanyouShohouSub(CyuushaHanyouShohouCyuushaHanyouSub sub) {
        // コピー
        CyuushaHanyouShohouCyuushaHanyouSub bean = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
        // Every field goes into a new key object, so changing the copy's autoId, as the row copy
        // does with 0, leaves the original's key untouched.
        bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setAutoId(sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId());
        bean.setRp(sub.getRp());
        bean.setRoute(sub.getRoute());
        bean.setTouyohou(sub.getTouyohou());
        bean.setMain(sub.getMain());
        bean.setYakkaCd(sub.getYakkaCd());
        bean.setYouryou(sub.getYouryou());
        bean.setTanni(sub.getTanni());
        bean.setKaisuu(sub.getKaisuu());
        bean.setTouyoZikan(sub.getTouyoZikan());
        bean.setStartDate(sub.getStartDate());
        bean.setNissuu(sub.getNissuu());
        bean.setTouyoSpeed(sub.getTouyoSpeed());
        bean.setComment(sub.getComment());
        bean.setSeq(sub.getSeq());
        bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setCyuushaHanyouShohouId(
                sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getCyuushaHanyouShohouId());
        return bean;
    }

    /**
     * Returns 0 for null, a Float truncated (2.9 becomes 2), an Integer as is, and a String parsed
     * when HukuyakuUtil.canToInt accepts it; any other text gives null.
     */
    public Integer objToInt(Object obj) {
        if (obj == null) {
            return 0;
        } else if (obj instanceof Integer) {
            return ((Integer) obj);
        } else if (obj instanceof Float) {
            return ((Float) obj).intValue();
        } else {
            return HukuyakuUtil.canToInt(obj.toString()) ? Integer.parseInt(obj.toString()) : null;
        }
    }

    /**
     * Returns "" for null and formats a Date through HukuyakuDBUtil; anything else uses toString.
     */
    String objToString(Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof Date) {
            return HukuyakuDBUtil.dateToString((Date) obj);
        } else {
            return obj.toString();
        }
    }

    /**
     * 診療科コード・診療科名の補完
     */
    private void checkShinryou() {
        // Runs after one of the two fields was cleared by its focus handler, so only the field
        // just left drives the lookup.
        String code = shinryouCdTextField.getText();
        String name = shinryouTextField.getText();
        boolean isOk = false;
        if (code.length() != 0 || name.length() != 0) {
            DecimalFormat format = new DecimalFormat("00000");
            // A numeric code is padded to five digits, so "12" becomes "00012"; a code that is not
            // an integer becomes "00000".
            String fCode = HukuyakuUtil.canToInt(code) ? format.format(HukuyakuUtil.objToInt(code)) : "00000";
            for (ShinryouBean shinryouBean : shinryouList_) {
                // コードが一致すれば名称を設定
                if (shinryouBean.getIdShinryou().equals(fCode)) {
                    // For each department the code is tried before the name; the first department
                    // that matches either one fills in the other field.
                    shinryouTextField.setText(shinryouBean.getName());
                    shinryouCdTextField.setText(fCode);
                    isOk = true;
                    break;
                }
                // 名称が一致すればコードを設定
                if (shinryouBean.getName().equals(name)) {
                    shinryouCdTextField.setText(shinryouBean.getIdShinryou());
                    isOk = true;
                    break;
                }
            }
            // 該当なしの場合はコードのみ設定
            if (!isOk) {
                // With no match the padded code stays and the name is cleared; when both fields
                // are empty, nothing is changed.
                shinryouCdTextField.setText(fCode);
                shinryouTextField.setText("");
                isOk = true;
            }
        } else {
            isOk = true;
        }
        if (!isOk) {
            shinryouTextField.setText("");
            shinryouCdTextField.setText("00000");
        }
    }

    /**
     * Table model for both tables; _is1 chooses the jTable1 rules or the jTable2 rules for editing
     * and for normalizing values.
     */
    class MyTableModel extends DefaultTableModel {

        /**
         * True for jTable1's model, false for jTable2's; it is set only by the constructors.
         */
        boolean _is1 = false;

        @Override
        public boolean isCellEditable(int row, int column) {
            // Spec and unit in jTable1 are never editable; they are filled from the chosen
            // product.
            if (_is1 && column == 3) {// 規格欄の修正は不可
                return false;
            }
            if (_is1 && column == 5) {// 単位欄の修正は不可
                return false;
            }
            //主行以外の場合、ルートと投与法は修正不可
            if (!isMainRow(row)) {
                // In branch rows jTable1 locks route and method, and jTable2 locks count, time,
                // start date, days and speed, leaving only the comment open.
                if (_is1) {
                    if (column == 6 || column == 7) {
                        return false;
                    }
                } else {
                    if (column >= 0 && column <= 4) {
                        return false;
                    }
                }
            }
            return true;
        }

        public MyTableModel(boolean is1) {
            _is1 = is1;
        }

        public MyTableModel(Object[][] data, Object[] columnNames, boolean is1) {
            super(data, columnNames);
            _is1 = is1;
        }

        /**
         * True when some other row has the same Rp and a true main flag; values are read through
         * jTable1, with rows whose Rp is null skipped.
         */
        private boolean isContainMain(int rp, int row) {
            for (int i = 0; i < this.getRowCount(); i++) {
                if (i != row) {
                    Object val = jTable1.getValueAt(i, 0);
                    if (val == null || objToInt(val) != rp) {
                        continue;
                    }
                    // 同じRP
                    Object val2 = jTable1.getValueAt(i, 1);
                    if (val2 == null || !(val2 instanceof Boolean) || (Boolean) val2 == false) {
                        continue;
                    }
                    // 同じRPで主ならtrue
                    return true;
                }
            }
            return false;
        }

        /**
         * Clears the main flag on every other row with the given Rp; nowEditing is set before each
         * write so it is stored directly without re-running this logic.
         */
        private boolean setToSub(int rp, int mainRow) {
            for (int i = 0; i < this.getRowCount(); i++) {
                if (i != mainRow) {
                    Object val = jTable1.getValueAt(i, 0);
                    if (val == null || objToInt(val) != rp) {
                        continue;
                    }
                    // 同じRP
                    this.nowEditing = true;
                    this.setValueAt((Boolean) false, i, 1);
                }
            }
            return false;
        }
        /**
         * 編集中フラグ
         */
        private boolean nowEditing = false;

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            if (!_is1 && column == 3) {
            }
            // 薬剤名の入力時は編集中フラグを解除する
            if (_is1 && column == 2) {
                // A drug name write always clears nowEditing first, so a flag left from an earlier
                // step cannot let the name bypass the lookup below.
                nowEditing = false;
            }
            // 変更フラグ
            isChange_ = true;
            // 補完中・編集中はそのまま設定する。
            if (nowFill || nowEditing) {
                // While completing a drug name, or in a nested write from this method, the value
                // is stored as is; this is how the recursive calls below store their results.
                isStop = false;
                super.setValueAt(aValue, row, column);
                exRow = row;
                nowEditing = false;
                return;
            }

            // Every nested setValueAt below sees nowEditing set and stores its value directly.
            nowEditing = true;
            // A null value is treated as an empty string from here on.
            if (aValue == null) {
                aValue = "";
            }
            // TABLE1処理
            if (_is1 && column == 0) {/*RP*/

                // A Float Rp is stored as is, and the row becomes main when no other row with that
                // Rp is main. For example, typing 2 gives Float 2.0; if no other row with Rp 2 is
                // main, this row's flag becomes true.
                if (aValue != null && aValue instanceof Float) {
                    setValueAt(aValue, row, column);// そのまま設定
                    this.nowEditing = true;
                    // 同じRPにほかの主があればfalse
                    if (!this.isContainMain(objToInt(aValue), row)) {
                        setValueAt((Boolean) true, row, 1);
                    } else {
                        setValueAt((Boolean) false, row, 1);
                    }
                    return;
                } else {
                    // Any Rp that is not a Float, including empty text, is stored as Integer 0.
                    setValueAt(0, row, column);
                    return;
                }

            } else if (_is1 && column == 1) {/*Ｒｐ枝*/

                // Checking main on a row with a numeric Rp makes it the only main row for that Rp;
                // unchecking, or a row without Rp, falls through to the plain store at the end.
                Object obj1 = this.getValueAt(row, 0);
                if (aValue != null && aValue instanceof Boolean && (Boolean) aValue && obj1 != null
                        && (obj1 instanceof Float || obj1 instanceof Integer)) {
                    setValueAt((Boolean) true, row, column);
                    // 既存の主を枝に
                    this.setToSub(objToInt(obj1), row);
                    return;
                }
            } else if (_is1 && column == 2) {/*薬剤名*/
                // exValue keeps the new text whenever it differs from the stored name.
                if (!((getValueAt(row, column) == null) ? false : getValueAt(row, column).equals(aValue))) {
                    exValue = aValue.toString();
                }
                // isStop is set by MyJTable.editingStopped, so the name is looked up only when the
                // user commits an edit; the lookup does the storing, and an empty commit stores
                // nothing.
                if (isStop) {
                    if (aValue != null && aValue.toString().length() > 0) {
                        complementYakuzaiName(aValue.toString(), row);
                        exValue = (String) getValueAt(row, column);
                    }
                    isStop = false;
                    return;
                }
            } else if (_is1 && column == 6) {// ルート
                // 登録が数字の場合
                if (aValue != null) {
                    // The route is mapped to its save name. The text goes through
                    // ReadSeihin.multiAlphabetToAscii, so a digit from 1 to 8 selects
                    // STRS_ROUT_SAVE at that position minus one; for example, "3" stores
                    // STRS_ROUT_SAVE[2].
                    String val = ReadSeihin.multiAlphabetToAscii(objToString(aValue));
                    if (val.equals("1")) {
                        setValueAt(STRS_ROUT_SAVE[0], row, column);
                        return;
                    } else if (val.equals("2")) {
                        setValueAt(STRS_ROUT_SAVE[1], row, column);
                        return;
                    } else if (val.equals("3")) {
                        setValueAt(STRS_ROUT_SAVE[2], row, column);
                        return;
                    } else if (val.equals("4")) {
                        setValueAt(STRS_ROUT_SAVE[3], row, column);
                        return;
                    } else if (val.equals("5")) {
                        setValueAt(STRS_ROUT_SAVE[4], row, column);
                        return;
                    } else if (val.equals("6")) {
                        setValueAt(STRS_ROUT_SAVE[5], row, column);
                        return;
                    } else if (val.equals("7")) {
                        setValueAt(STRS_ROUT_SAVE[6], row, column);
                        return;
                    } else if (val.equals("8")) {
                        setValueAt(STRS_ROUT_SAVE[7], row, column);
                        return;
                    }
                    // A display label from the combo, such as STRS_ROUT[0], is stored as the save
                    // name at the same index; text that matches nothing falls through and is
                    // stored as typed.
                    for (int i = 0; i < STRS_ROUT.length; i++) {
                        if (STRS_ROUT[i].equals(val)) {
                            setValueAt(STRS_ROUT_SAVE[i], row, column);
                            return;
                        }

                    }
                }

            } else if (!_is1 && column == 0) {/*回数*/

                // The count is stored as "×n": "3", "×3" and "3×" all become "×3", and anything
                // that is not an integer becomes "×0".
                String val = ReadSeihin.multiAlphabetToAscii(objToString(aValue));
                String val2 = "";
                if (val.startsWith("×")) {
                    val2 = val.substring(1);
                } else if (val.endsWith("×")) {
                    val2 = val.substring(0, val.length() - 1);
                } else {
                    val2 = val;
                }

                if (HukuyakuUtil.canToInt(val2)) {
                    setValueAt("×" + val2, row, column);
                } else {
                    setValueAt("×0", row, column);
                }
                return;
            } else if (!_is1 && column == 1) {/*投与時間*/

                // Dose time is cut to 40 characters before it is stored.
                String str = HukuyakuUtil.objToString(aValue);
                setValueAt((str.length() > 40) ? str.substring(0, 40) : str, row, column);
                return;
            } else if (!_is1 && column == 2) {/*開始日*/
                // 日付を解析する。
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // An empty start date is stored as "". Text that fails Validate.checkDate shows an
                // alert and clears the cell. Otherwise the text goes through HukuyakuUtil.convert
                // and is stored in yyyyMMdd form.
                String strDate = HukuyakuUtil.objToString(aValue);
                if ("".equals(strDate)) {
                    setValueAt("", row, column);
                    return;
                }
                // 入力日付の書式が違う場合、エラーメッセージを表示
                if (!Validate.checkDate(strDate)) {
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), INCORRECT_INPUT_DATE_,
                            "アラート", JOptionPane.WARNING_MESSAGE);
                    setValueAt("", row, column);
                    return;
                } else {
                    // A parse failure after validation also shows the alert and clears the cell.
                    String val = HukuyakuUtil.convert(HukuyakuUtil.objToString(aValue));
                    try {
                        Date date = sdf.parse(val);
                        setValueAt(sdf.format(date), row, column);
                    } catch (java.text.ParseException ex) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), INCORRECT_INPUT_DATE_,
                                "アラート", JOptionPane.WARNING_MESSAGE);
                        setValueAt("", row, column);
                    }
                }
                return;
            }
            // Columns without special rules are stored here, and the nested-write flag is cleared.
            isStop = false;
            super.setValueAt(aValue, row, column);
            exRow = row;
            nowEditing = false;
        }

        @Override
        public Object getValueAt(int row, int column) {
            Object value = super.getValueAt(row, column);
            // Empty text in columns 6 to 11 reads as null; in these models only jTable1's route
            // and method columns fall in that range.
            if (column >= 6 && column <= 11 && value != null && value.toString().length() == 0) {
                value = null;
            }
            return value;
        }
    }
    /**
     * isStop tells the drug name branch that the edit came from an editor commit; exValue and
     * exRow record the last name text and row written.
     */
    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;

    /**
     * JTable subclass used by both tables; its overrides handle the dose time dialog and mark
     * editor commits for the drug name lookup.
     */
    private class MyJTable extends JTable {

        public MyJTable() {
            super();
        }

        public MyJTable(TableModel model) {
            super(model);
        }

        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            if (this.isCellEditable(rowIndex, columnIndex)) {
            }
        }

        @Override
        public synchronized boolean editCellAt(int row, int column) {
            return this.editCellAt(row, column, null);
        }

        @Override
        public synchronized boolean editCellAt(int row, int column, EventObject evt) {
            // Negative indexes, or cells the model locks, never open an editor.
            if (column < 0 || row < 0) {
                return false;
            }
            if (!this.getModel().isCellEditable(row, column)) {
                return false;
            }
            // 投与時間は回数に応じた選択ダイアログで入力する
            if (this.getColumnModel().getColumn(column).getHeaderValue().equals("投与時間")) {
                // The count such as "×3" gives the dialog its number of slots, here 3. With no
                // positive count no dialog opens, and the normal editor still starts on the cell.
                String count = objToString(this.getValueAt(row, 0));
                if (count.length() > 0 && HukuyakuUtil.canToInt(count.substring(1))) {
                    int max = HukuyakuUtil.strToInt(count.substring(1));
                    if (max > 0) {
                        Frame frame = HukuyakuUtil.getParentFrame(this);
                        TouyoTimeSelDlg dlg = new TouyoTimeSelDlg(frame, true, max);// モーダルで開くこと
                        // 表示位置
                        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
                        dlg.setVisible(true);
                        if (dlg.isOk()) {
                            String str = dlg.getSelected();
                            ((DefaultTableModel) this.getModel()).setValueAt(
                                    (str.length() > 40) ? str.substring(0, 40) : str,
                                    row, column);
                        }
                    }
                }
                // Focus returns to jTable2 after the modal dialog closes.
                jTable2.requestFocus();
            }
            // The parent editCellAt still runs after the dialog, so the cell also opens for
            // editing.
            return super.editCellAt(row, column, evt);
        }

        @Override
        public void editingStopped(ChangeEvent e) {
            // isStop is set before the parent stores the editor value, so MyTableModel.setValueAt
            // can tell a user commit from a write made by code.
            InjectionGeneralPrescriptInputIFrame.this.isStop = true;
            if (exValue != null && exValue.length() != 0) {
            }
            super.editingStopped(e);
        }
    }

    /**
     * Keeps the two scroll panes at the same relative position, so rows line up side by side.
     */
    private class MyChangeListener implements ChangeListener {

        /**
         * Set while the other viewport is being moved, so the change event it fires back is
         * ignored.
         */
        boolean adjflg = false;

        @Override
        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;
            if (e.getSource() == jScrollPane1.getViewport()) {
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }
            // The position is scaled by each side's scrollable range. For example, jTable1 with
            // view height 400, viewport 100 and position 150 gives 150/300 = 0.5; jTable2 with
            // view 600 and viewport 120 then moves to 0.5 × 480 = 240.
            if (!adjflg && tgt != null && src != null) {
                adjflg = true;
                Dimension dim1 = src.getViewSize();
                Dimension siz1 = src.getSize();
                Point pnt1 = src.getViewPosition();
                Dimension dim2 = tgt.getViewSize();
                Dimension siz2 = tgt.getSize();
                double d = 0;

                // When the source view is no taller than its viewport, the divisor is zero or
                // negative while the position is 0, so the quotient is NaN or 0, and the int cast
                // gives 0.
                d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * (dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int) d;
                d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth())) * (dim2.getWidth() - siz2.getWidth());
                pnt1.x = (int) d;
                tgt.setViewPosition(pnt1);
                adjflg = false;
            }

        }
    }

    /**
     * 数値のセルを右詰めにする以外は、DefaultTableCellRendererと同じです。
     */
    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {

        /**
         * Right-aligns numbers; otherwise the default table cell renderer is left unchanged.
         */
        public MyNumberRenderer() {
            super();
            //右詰め
            setHorizontalAlignment(JLabel.RIGHT);
        }
    }

    class MyDoubleRenderer extends MyNumberRenderer {

        //複数の桁があるのでカンマをつけてみます。
        NumberFormat formatter;

        public MyDoubleRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return comp;
        }

        /**
         * The formatter is made on first use with the default locale, so 1234.5 shows as 1,234.5
         * where commas group digits, and 2.0 shows as 2; null or empty shows nothing.
         */
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = NumberFormat.getInstance();
            }
            setText((value == null || "".equals(value)) ? "" : formatter.format(value));
        }
    }

    /**
     * Numeric cell editor; it accepts only text that HukuyakuUtil.canToFloat accepts and hands the
     * value to the model as a Float.
     */
    class MyCellEditor extends DefaultCellEditor {

        public MyCellEditor(JComboBox comboBox) {
            super(comboBox);
        }

        public MyCellEditor(JCheckBox checkBox) {
            super(checkBox);
        }

        public MyCellEditor(final JTextField textField) {
            super(textField);
            textField.addFocusListener(new FocusAdapter() {

                public void focusGained(FocusEvent e) {
                    textField.selectAll();
                }

            });
        }

        /**
         * Numeric text commits normally. Empty text puts "0" into the field and reports success
         * without the parent commit. Anything else gets a red border and keeps the editor open.
         */
        public boolean stopCellEditing() {
            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            }
            if (obj instanceof Float) {
                return super.stopCellEditing();
            } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {

                return super.stopCellEditing();
            } else if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }
                return true;
            } else {
                ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
                return false;
            }
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            // A value such as 3.0 is shown as "3" so the user does not see a trailing ".0"; 2.5
            // stays as is.
            if (value != null && value.toString().endsWith(".0")) {
                String temp = value.toString();
                value = value.toString().substring(0, temp.length() - 2);
            }
            delegate.setValue(value);
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }

        /**
         * Numeric text becomes a Float through HukuyakuUtil.strToFloat, which is why the Rp column
         * receives Float values in MyTableModel.
         */
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();
            if (obj instanceof Float) {
                return (Float) obj;
            } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            } else {
                return obj;
            }
        }
    }

    /**
     * Shows the main flag as a centered star instead of a checkbox.
     */
    class MyBoolRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // A new label is made on each call, with selection colors copied from the table so
            // selected rows still look highlighted.
            JLabel label = new JLabel();
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setOpaque(true);
            if (value != null && value instanceof Boolean && (Boolean) value) {
                label.setText("＊");
            }


            if (isSelected) {
                label.setBackground(table.getSelectionBackground());
                label.setForeground(table.getSelectionForeground());
            } else {
                label.setBackground(table.getBackground());
                label.setForeground(table.getForeground());
            }

            return label;
        }
    }

    /**
     * Mirrors row selection from one table to the other, so a row looks selected across both
     * halves.
     */
    private class MyListSelectionListener implements ListSelectionListener {

        private boolean isChanging_ = false;

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // The copy below fires this listener on the other table again; the flag ends that
            // second call at once.
            if (isChanging_) {
                return;
            }

            isChanging_ = true;
            JTable src = null;
            JTable obj = null;

            if (e.getSource() != jTable1.getSelectionModel()) {
                src = jTable2;
                obj = jTable1;
            } else {
                src = jTable1;
                obj = jTable2;
            }

            // The other table's selection is cleared and then rebuilt row by row from the source,
            // so multi-row selections carry over.
            obj.getSelectionModel().clearSelection();
            int[] seled = src.getSelectedRows();
            for (int i = 0; i < seled.length; i++) {
                int j = seled[i];
                obj.addRowSelectionInterval(j, j);
            }
            isChanging_ = false;
        }
    }

    /**
     * Copies the screen into subList_ and checks it. inputMed=true skips the empty-table check,
     * and cancel=true suppresses the messages.
     */
    private boolean resistCheck(boolean inputMed, boolean cancel) {
        //画面の内容を明細へ反映する。
        this.setCurrentDataToCyuushaHanyouShohouSubList();
        // The names come from the refresh just above, at the same indexes as subList_.
        List<String> nameList = inputYakuNameList_;

        // 入力行チェック
        if (!inputMed) {
            // An empty detail list fails, except when a row is being added.
            if (subList_.size() == 0) {
                if (!cancel) {
                    JOptionPane.showMessageDialog(this, BLANK_CHECK, "エラー", JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }

        }
        // 薬剤名未入力チェック
        for (int i = 0; i < subList_.size(); i++) {
            // The first row without a drug name stops the check.
            String name = nameList.get(i);
            if (name == null || name.equals("")) {
                if (!cancel) {
                    JOptionPane.showMessageDialog(this, NEC_CHECK_MED, "エラー", JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }
        }

        return true;
    }

    /**
     * 各ボタンのFocusListener設定用
     */
    private void initButtonFocusListener() {
        // One listener watches the note area and all buttons that can take focus.
        MyButtonFocusListenr myFocusListener =
                new MyButtonFocusListenr();
        this.toPatientTextArea.addFocusListener(myFocusListener);
        this.medicineViewBut.addFocusListener(myFocusListener);
        this.printBut.addFocusListener(myFocusListener);
        this.delAllBut.addFocusListener(myFocusListener);
        this.sortBut.addFocusListener(myFocusListener);
        this.outputBut.addFocusListener(myFocusListener);
        this.cancelBut.addFocusListener(myFocusListener);
        this.delRowBut.addFocusListener(myFocusListener);
        this.registBut.addFocusListener(myFocusListener);
    }

    /**
     * 各ボタンのFocusListener
     *
     */
    private class MyButtonFocusListenr implements FocusListener {

        /**
         * Decides, each time the note or a button gets focus, which buttons Tab may stop on.
         */
        @Override
        public void focusGained(FocusEvent e) {
            boolean isRowSelect = false;
            boolean isSubExsist = false;
            // 汎用処方明細上に選択行が存在する場合は処理を行う。
            if (jTable1.getSelectedRow() >= 0) {
                isRowSelect = true;
            } else {
                isRowSelect = false;
            }
            // subList_ is refreshed from the screen so the row count reflects the table as it
            // stands.
            setCurrentDataToCyuushaHanyouShohouSubList();
            if (subList_.size() != 0) {
                isSubExsist = true;
            } else {
                isSubExsist = false;
            }
            // 汎用処方明細上に明細行が存在する場合は出力ボタン系にフォーカスが当たるようにする。
            if (!isRowSelect) {
                // The drug info and delete-row buttons are focusable only while a row is selected.
                medicineViewBut.setFocusable(false);
                delRowBut.setFocusable(false);
            } else {
                medicineViewBut.setFocusable(true);
                delRowBut.setFocusable(true);
            }
            if (!isSubExsist) {
                // Print, sort, text output and delete-all are focusable only while detail rows
                // exist.
                printBut.setFocusable(false);
                sortBut.setFocusable(false);
                outputBut.setFocusable(false);
                delAllBut.setFocusable(false);
            } else {
                printBut.setFocusable(true);
                sortBut.setFocusable(true);
                outputBut.setFocusable(true);
                delAllBut.setFocusable(true);
            }

            // If the component that just got focus is now unfocusable, focus moves on to the next
            // component.
            if (e.getSource() != null && e.getSource() instanceof JComponent) {
                if (!((JComponent) e.getSource()).isFocusable()) {
                    ((JComponent) e.getSource()).transferFocus();
                }
            }
        }

        @Override
        public void focusLost(FocusEvent e) {
        }
    }

    // MenuLook
    @Override
    public boolean canPrint() {
        // Printing is always offered from the menu.
        return true;
    }

    @Override
    public void doPrint() {
        // Menu printing runs the print button's handler, including its checks and dialog.
        printButActionPerformed(null);
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        // Return from the menu goes through the cancel handler, with its save and close
        // confirmations.
        this.cancelButActionPerformed(null);
    }

    @Override
    public boolean canRegist() {
        return true;
    }

    @Override
    public void doRegist() {
        // Registering from the menu runs the register button's handler.
        this.registButActionPerformed(null);
    }

    @Override
    public void doSave() {
        try {
            // Saves straight away without resistCheck or any confirmation; a failure is only
            // logged.
            this.save();
        } catch (Exception ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean isChanged() {
        // Reports the same header and detail change state the cancel and register handlers use.
        return this.isChange();
    }
}
