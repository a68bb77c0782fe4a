/*
 * Shows one patient's guidance history in an internal frame with two side-by-side tables, built
 * from medication (Hukuyaku) and injection (CyuushayakuShohou) records. Callers take the shared
 * instance from getInstance, load a patient through a setPatient variant, and may then call
 * setSortList. showList and sortTable keep row i of both table models in step with entry i of
 * objList_, so each button handler maps the selected jTable1 row back to its entity. Listeners
 * mirror selection and scrolling between the tables, and the buttons open editors, print, export
 * text or delete records.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouTouyozikanSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TracingJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Branch3Dialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ClipboardOwnerUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.AbstractInjectionPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar.CalendarStartDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.MedicalRecord1IFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.SelectPanelDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInstructionHistoryList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookEachPatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookEachPatientTypeA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookOikomi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookOikomiTypeA;
import jp.zenlatix.devroom.work.jiho.qrcode.util.QRCodeImageCreator;

/**
 * 指導歴一覧を表示。
 */
public class GuidanceIFrame extends ClipboardOwnerUseMenuIFrameAdapter {
    /** メッセージ格納用Property */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /** ダイアログ　明細を選択してください　メッセージ */
    public static String SELECT_LINE = conf.CONFIG.getProperty("ALERT_M00014");
    /** ダイアログ　出力終了　メッセージ */
    public static String OUTPUT_END = conf.CONFIG.getProperty("INFO_M00001");
    /** ダイアログ　削除しますか　メッセージ */
    public static String DELETE_CHECK = conf.CONFIG.getProperty("ALERT_M00009");
    /** ダイアログ　重複　メッセージ */
    public static String CHOUHUKU_CHECK = conf.CONFIG.getProperty("ALERT_M00022");
    /** 重複投薬 入力画面 */
    public static String DUPLICATE_HUKUYAKU_INPUT_IFRAME_ = conf.CONFIG.getProperty("ALERT_M00017");
    /** 重複注射 入力画面 */
    public static String DUPLICATE_INJECTION_INPUT_IFRAME_ = conf.CONFIG.getProperty("ALERT_M00018");
    /** 印刷 明細を選択してください　メッセージ */
    public static String SELECT_PRINT_LINE = conf.CONFIG.getProperty("ALERT_M00034");
    
    /** コントロール＋Ｃキーが押された状態か */
    private boolean pressdCTRL_C = false;
    /** フォーム再利用時 */
    private boolean searchFlagShoho = true;
    /**
     * The single shared frame handed out by getInstance. The back and end buttons set it to null,
     * so the next getInstance call builds a fresh frame with empty state. Several methods
     * (sortTable, the print and export handlers, setSortList) reach the tables through this field
     * rather than through this.
     */
    private static GuidanceIFrame own_ = null;
    
    /**
     * コンストラクタ。getInstanceから生成する
     */
    private GuidanceIFrame() {
        // initComponents must run first because every later statement uses the tables, scroll
        // panes and buttons it creates.
        initComponents();
        // One listener instance serves both viewports so that its adjflg guard is shared. A scroll
        // it causes on the other pane is then ignored instead of bouncing back.
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        
        // As with the scroll listener, one selection listener is shared so its isChanging_ guard
        // stops the mirrored selection from firing a second round.
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);
        
        // Rebinds Tab, Shift+Tab and Enter on both tables. It must follow initComponents because
        // it reads the tables' default input maps.
        tableKeyMoveInit();
        
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
        
        // initComponents has already given every column a plain StripeTableCellRenderer. These
        // calls replace it for the date column (centred), the number column (right aligned) and
        // the days column of jTable2 (right aligned), so they must come after initComponents.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_CENTER));
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_RIGHT));
    }
    
    /**
     * Creates the frame on first use and then reuses it. The flag is stored in searchFlagShoho on
     * every call, even when the instance already existed.
     */
    public static GuidanceIFrame getInstance(boolean flag) {
        if (own_ == null) {
            own_ = new GuidanceIFrame();
        }
        // The scroll positions of both panes are reset to the top-left only when the frame is
        // hidden or not focused, so a call that arrives while the user is working in the frame
        // keeps their place.
        if (!own_.isVisible() || !own_.isSelected()) {
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);
            own_.jScrollPane2.getVerticalScrollBar().setValue(0);
            own_.jScrollPane2.getHorizontalScrollBar().setValue(0);
        }
        own_.searchFlagShoho = flag;
        return own_;
    }
    /** 現在表示している患者情報 */
    private Patient patient_ = null;
    /**
     * These controllers are created once per frame and reused for every row in showList and for
     * the reference and delete actions. Other lookups in this class create a new controller on
     * each call.
     */
    private HukuyakuSubJpaController subCon_ = new HukuyakuSubJpaController();
    private CyuushayakuShohouCyuushashohouSubJpaController cyuSubCon_ = new CyuushayakuShohouCyuushashohouSubJpaController();
    private TaiinziSidouJpaController taiinziCon_ = new TaiinziSidouJpaController();
    /** 追跡情報にデータがある場合に、フラグ立てる */
    private TracingJpaController tracingCon_ = new TracingJpaController();
    /** 表示用サブテーブルのMap */
    private Map<Hukuyaku, List<HukuyakuSub>> subMap_ = new HashMap<Hukuyaku, List<HukuyakuSub>>();
    /** 表示しているテーブルの指導歴データ */
    List<Object> objList_ = new ArrayList<Object>();
    /** 行インデックスごとの種別。trueの場合は投薬、falseの場合は注射 */
    Map<Integer, Boolean> type_ = new HashMap<Integer, Boolean>();
    /** 注射からの参照の場合はtrue */
    boolean fromCyuushayakuFlag_ = false;
    
    /**
     * 画面を注射からの起動データか設定する。これによって一部の挙動（ボタンの押下判定などが変化する）
     * @param flag trueの場合は、注射
     */
    public void setFromCyuushayakuFlag(boolean flag) {
        // The value is read by sinryouboButActionPerformed. Each setPatient variant overwrites it
        // with the opposite of isShowHuku_, so a call made before loading a patient does not last.
        this.fromCyuushayakuFlag_ = flag;
    }
    
    /**
     * macレイアウト設定
     */
    private void macLayout() {
        // On macOS the frame, the birthday field and the row heights are enlarged, and pack() is
        // called again so the new preferred sizes are laid out.
        setPreferredSize(new Dimension(925,625));
        birthField.setPreferredSize(new Dimension(90,18));
        
        jTable1.setRowHeight(18);
        jTable2.setRowHeight(18);
        pack();
    }
    
    /**
     * 投薬と注射のリストをオブジェクトのリストに変換
     * @param hukuList 投薬
     * @param injList 注射
     * @return 投薬、注射の順に並べたリスト
     */
    private List<Object> toObjList(List<Hukuyaku> hukuList, List<CyuushayakuShohou> injList) {
        // Medication records come first and injection records after them, each group in the order
        // its controller returned it. showList adds rows in this same order, which is what ties an
        // objList_ index to a table row.
        List<Object> list = new ArrayList<Object>();
        for (int i = 0;i < hukuList.size();i++) {
            list.add(hukuList.get(i));
        }
        for (int i = 0;i < injList.size();i++) {
            list.add(injList.get(i));
        }
        
        return list;
    }
    
    /**
     * パラメータの患者情報を使用してデータ表示
     * @param patient 
     */
    public void setPatient(Patient patient) {
        // This variant loads both kinds of record together. isShowHuku_ becomes false, so printing
        // goes straight to the list print without offering the pocketbook choice, and
        // fromCyuushayakuFlag_ becomes true.
        isShowHuku_ = false;
        fromCyuushayakuFlag_ = !isShowHuku_;
        this.patient_ = patient;
        
        this.setTitle("指導歴一覧");
        idField.setText(patient_.getId());
        patNameField.setText(patient_.getName());
        birthField.setText(HukuyakuDBUtil.dateToStringWafuu(patient_.getBirthday()));
        ageField.setText(patient_.getAge() + "");
        // A sex code of 1 selects the male radio button and 2 the female one. Null or any other
        // code leaves the radio group as it was, which on the shared frame may be the previous
        // patient's choice.
        if (patient_.getSex() != null) {
            if (patient_.getSex() == 1) {
                sexMRadBut.setSelected(true);
            }
            
            if (patient_.getSex() == 2) {
                sexFRadBut.setSelected(true);
            }
        }
        
        // 投薬リスト
        List<Hukuyaku> hukuyakuList = new HukuyakuJpaController().findByPatientCd(patient_.getPatientCd());
        // 注射リスト
        List<CyuushayakuShohou> injList = new CyuushayakuShohouJpaController().findByPatientID(patient.getPatientCd());
        // Both lists are passed on together and showList replaces every row in both tables, so
        // nothing from an earlier patient remains.
        showList(hukuyakuList, injList);
    }
    
    /**
     * 保存されているソート条件でテーブルを並べ替える
     * @param isHukuyaku
     * @param isFuksys 
     */
    public void setSortList(boolean isHukuyaku, boolean isFuksys) {
        // The sort dialog id is 2 when isHukuyaku is true and 9 otherwise. The saved conditions
        // for that id are looked up with the frame's isFukSys_ flag, stored in sortList for the
        // sort button, and applied at once.
        int sortHukuyaku = 0;
        jTable1.getColumnModel();
        
        if (isHukuyaku) {
            sortHukuyaku = 2;
        } else {
            sortHukuyaku = 9;
        }
        
        // Writes sortList on own_ rather than on this. The two are the same object only while this
        // frame is the current shared instance.
        own_.sortList = new SortJpaController().findSortByDlgId(sortHukuyaku, isFukSys_);
        sortTable(own_.sortList);
        
        jTable1.requestFocus();
        // Selecting row 0 of jTable1 also selects row 0 of jTable2 through
        // MyListSelectionListener. On an empty table nothing is selected.
        if (jTable1.getRowCount() > 0) {
            jTable1.getSelectionModel().setSelectionInterval(0, 0);
        }
    }
    
    /**
     * True when the frame shows medication records (set by the two-argument setPatient and by
     * setPatientAndTyozaibi). It decides whether printing first offers the pocketbook choice and
     * which branch the medical record button takes.
     */
    private boolean isShowHuku_ = false;
    
    
    private javax.swing.JTextField ageField;
    private javax.swing.JButton backForwardBut;
    private javax.swing.JTextField birthField;
    private javax.swing.JPanel butPane;
    private javax.swing.JButton calendarBut;
    private javax.swing.JButton delLineBut;
    private javax.swing.JButton endBut;
    private javax.swing.JTextField idField;
    private javax.swing.JPanel infoPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JButton outputBut;
    private javax.swing.JTextField patNameField;
    private javax.swing.JButton printBut;
    private javax.swing.JButton sansyouBut;
    private javax.swing.ButtonGroup sexButGroup;
    private javax.swing.JRadioButton sexFRadBut;
    private javax.swing.JRadioButton sexMRadBut;
    private javax.swing.JButton sinryouboBut;
    private javax.swing.JButton sortBut;
    private javax.swing.JButton taiinSidouBut;
    private javax.swing.JButton tracingBut;

    /**
     * Loads only one kind of record: medication when isHuku is true, injections when false. The
     * first column headers of both tables are relabelled to match the kind shown, and the list not
     * chosen stays empty.
     */
    public void setPatient(Patient patient, boolean isHuku) {
        isShowHuku_ = isHuku;
        fromCyuushayakuFlag_ = !isShowHuku_;
        if (isHuku) {// 内服薬の場合。
            this.setTitle("内外薬指導歴一覧");
            jTable1.getColumnModel().getColumn(0).setHeaderValue("調剤日");
            jTable2.getColumnModel().getColumn(0).setHeaderValue("調剤日数");
        } else {// 注射薬の場合。
            this.setTitle("注射薬指導歴一覧");
            jTable1.getColumnModel().getColumn(0).setHeaderValue("入力日");
            jTable2.getColumnModel().getColumn(0).setHeaderValue("投与期間");
        }
        
        
        this.patient_ = patient;
        idField.setText(patient_.getId());
        patNameField.setText(patient_.getName());
        birthField.setText(HukuyakuDBUtil.dateToStringWafuu(patient_.getBirthday()));
        ageField.setText(patient_.getAge() + "");
        if (patient_.getSex() != null) {
            if (patient_.getSex() == 1) {
                sexMRadBut.setSelected(true);
            }
            
            if (patient_.getSex() == 2) {
                sexFRadBut.setSelected(true);
            }
        }
        
        // Starts as an empty list so showList always gets a non-null list, even when only
        // injections are being shown.
        List<Hukuyaku> hukuyakuList = new ArrayList<Hukuyaku>();
        if (isHuku) {// 内服薬の場合。処方一覧の時
            hukuyakuList = new HukuyakuJpaController().findByPatientCd(patient_.getPatientCd());
        }
        List<CyuushayakuShohou> injList = new ArrayList<CyuushayakuShohou>();
        if (!isHuku) {// 注射の場合。
            injList = new CyuushayakuShohouJpaController().findByPatientID(patient.getPatientCd());
        }
        
        showList(hukuyakuList, injList);
    }
    
    /**
     * 各処方日にちをキーにした処方データを表示する
     * @param patient
     * @param tyozaibi
     * @param isHuku
     */
    public void setPatientAndTyozaibi(Patient patient, Date tyozaibi, boolean isHuku) {
        // Works like the two-argument setPatient, but the medication query is limited to the given
        // dispensing date.
        isShowHuku_ = isHuku;
        fromCyuushayakuFlag_ = !isShowHuku_;
        if (isHuku) {// 内服薬の場合。
            this.setTitle("内外薬指導歴一覧");
            jTable1.getColumnModel().getColumn(0).setHeaderValue("調剤日");
            jTable2.getColumnModel().getColumn(0).setHeaderValue("調剤日数");
        } else {// 注射薬の場合。
            this.setTitle("注射薬指導歴一覧");
            jTable1.getColumnModel().getColumn(0).setHeaderValue("入力日");
            jTable2.getColumnModel().getColumn(0).setHeaderValue("投与期間");
        }
        
        
        this.patient_ = patient;
        idField.setText(patient_.getId());
        patNameField.setText(patient_.getName());
        birthField.setText(HukuyakuDBUtil.dateToStringWafuu(patient_.getBirthday()));
        ageField.setText(patient_.getAge() + "");
        if (patient_.getSex() != null) {
            if (patient_.getSex() == 1) {
                sexMRadBut.setSelected(true);
            }
            
            if (patient_.getSex() == 2) {
                sexFRadBut.setSelected(true);
            }
        }
        
        List<Hukuyaku> hukuyakuList = new ArrayList<Hukuyaku>();
        if (isHuku) {// 内服薬の場合。処方一覧の時
            // Only medication records whose dispensing date matches tyozaibi are returned for this
            // patient.
            hukuyakuList = new HukuyakuJpaController().findHukuyakuByIdAndTyozai(patient_.getPatientCd(),tyozaibi);
        }
        List<CyuushayakuShohou> injList = new ArrayList<CyuushayakuShohou>();
        if (!isHuku) {// 注射の場合。
            // The injection query takes no date, so in injection mode every injection prescription
            // of the patient is listed, whatever tyozaibi holds.
            injList = new CyuushayakuShohouJpaController().findByPatientID(patient.getPatientCd());
        }
        
        showList(hukuyakuList, injList);
    }
    
    /**
     * 投薬と注射の指導歴をテーブルに設定する
     * @param hukuyakuList 投薬指導歴一覧
     * @param injList 注射指導歴一覧
     */
    private void showList(List<Hukuyaku> hukuyakuList, List<CyuushayakuShohou> injList) {
        // Both casts rely on the models being the DefaultTableModel subclasses installed by
        // initComponents.
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        
        String taiinziFlag = "";
        String tracingFlag = "";
        
        // Rows are removed from index 0 until none remain. This also clears the ten empty
        // placeholder rows that initComponents puts in both models.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }
        
        // objList_ is rebuilt from the two lists. type_ is then refilled so that key i is true for
        // a medication row and false for an injection row.
        objList_.clear();
        objList_ = toObjList(hukuyakuList, injList);
        
        type_.clear();
        // 内服も注射のデータを表示させる
        for (int i = 0;i < objList_.size();i++) {
            Object obj = objList_.get(i);
            
            if (obj instanceof Hukuyaku) {
                Hukuyaku hukuyaku = (Hukuyaku) obj;
                // The sub-records give the drug names and the dispensing days. Two more queries
                // per record find discharge guidance and tracing data, so each medication row
                // costs three lookups.
                List<HukuyakuSub> subList = subCon_.findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());
                List<TaiinziSidou> taiinziList = taiinziCon_.findByHukuyakuId(hukuyaku.getHukuyakuId());
                // Any discharge-guidance entry with a non-null medication id marks the row with
                // "＊" in the left table's second column. With no such entry the column stays
                // empty.
                if (taiinziList.size() != 0) {
                    for (int k = 0; k < taiinziList.size(); k++) {
                        TaiinziSidou taiinzi = taiinziList.get(k);
                        if (taiinzi.getHukuyakuId() != null) {
                            taiinziFlag = "＊";
                        }
                    }
                }
                
                // Any tracing entry with a non-null medication id sets "●". The mark is not given
                // its own column: it is written at the start of the drug-name text in the right
                // table.
                List<Tracing> tracingList = tracingCon_.findTracingByHukuyakuId(hukuyaku.getHukuyakuId());
                
                if (tracingList.size() != 0) {
                    for (int k = 0; k < tracingList.size(); k++) {
                        Tracing tracing = tracingList.get(k);
                        if (tracing.getHukuyakuId() != null) {
                            tracingFlag = "●";
                        }
                    }
                }
                
                // Drug names are joined with "、" and no separator follows the last name. For
                // example, with tracing data and subs A and B the cell reads "●A、B".
                StringBuffer buf = new StringBuffer();
                buf.append(tracingFlag);
                for (int j = 0;j < subList.size();j++) {
                    HukuyakuSub sub = subList.get(j);
                    buf.append(sub.getYakuzaiName());
                    if ((subList.size() - 1) != j) {
                        buf.append("、");
                    }
                }
                
                // The dispensing days shown in jTable2's first column are computed from the
                // sub-records by the shared helper in PatientListIFrame.
                int tyouzainissuu = PatientListIFrame.getTyouzaiNissuuIntValue(subList);
                
                // Each medication record adds exactly one row to each model, at the same index as
                // in objList_. This pairing is what sortTable, deletion and selection mirroring
                // depend on.
                model1.addRow(new Object[] {
                    HukuyakuDBUtil.dateToStringWafuu(hukuyaku.getTyouzaibi()),
                    taiinziFlag,
                    hukuyaku.getUketsuke(),
                    hukuyaku.getSinryouka()
                });
                
                model2.addRow(new Object[] {
                    tyouzainissuu,
                    buf.toString(),
                    hukuyaku.getMemo()
                });
                
                // Both marks are cleared after each medication record so they do not carry over to
                // the next row. They are declared outside the loop.
                taiinziFlag = "";
                tracingFlag = "";
                type_.put(i, true);// 投薬
            } else if (obj instanceof CyuushayakuShohou) {
                CyuushayakuShohou inj = (CyuushayakuShohou) obj;
                // Injection sub-records are fetched with a new controller on every iteration
                // instead of the shared cyuSubCon_, and are ordered by
                // AbstractInjectionPanel.sortRp before their names are joined.
                List<CyuushayakuShohouCyuushashohouSub> subList =
                        new CyuushayakuShohouCyuushashohouSubJpaController().findCyuushayakuShohouSubByCyuushayakuShohouId(
                                inj.getCyuushayakuShohouId());
                AbstractInjectionPanel.sortRp(subList);
                
                StringBuffer buf = new StringBuffer();
                // The days value for an injection is the largest non-null nissuu among its
                // sub-records, or 0 when none has one. For example, subs with 3, null and 7 give
                // 7.
                int tyouzainissuu = 0;
                for (int j = 0;j < subList.size();j++) {
                    CyuushayakuShohouCyuushashohouSub sub = subList.get(j);
                    buf.append(sub.getProductName());
                    if ((subList.size() - 1) != j) {
                        buf.append("、");
                    }
                    
                    if (sub.getNissuu() != null) {
                        if (tyouzainissuu < sub.getNissuu()) {
                            tyouzainissuu = sub.getNissuu();
                        }
                    }
                }
                
                // Injection rows show the entry date and the prescription number. The
                // discharge-guidance column is always empty for them and no tracing mark is added.
                model1.addRow(new Object[] {
                    HukuyakuDBUtil.dateToStringWafuu(inj.getNyuuryokubi()),
                    "",
                    inj.getShohouNo(),
                    inj.getShinryouka()
                });
                
                model2.addRow(new Object[] {
                    tyouzainissuu,
                    buf.toString(),
                    inj.getMemo()
                });
                type_.put(i, false);// 注射
            }
        }
   }
    
    /**
     * 投薬以外のデータを空の服薬データに置き換えたリストを作成する
     * @param objList 指導歴データ
     * @return 服薬データのリスト
     */
    private List<Hukuyaku> GenericsCyuushayakuToHukuyaku(List<Object> objList) {
        // Builds a list the same length as objList_, putting a blank Hukuyaku wherever an
        // injection sits. A row index from jTable1 therefore still points at the same record, for
        // example in LeaveGuidanceIFrame.setGuidance.
        List<Hukuyaku> list = new ArrayList<Hukuyaku>();
        for (int i = 0;i < objList.size();i++) {
            Object obj = objList.get(i);
            if (obj instanceof CyuushayakuShohou) {
                list.add(new Hukuyaku());
            } else if (obj instanceof Hukuyaku) {
                list.add((Hukuyaku) obj);
            }
        }
        return list;
    }
    
    /**
     * テーブルのキー操作を設定する。
     * TabキーにEnterキーの動作を割り当て、Enterキーでダブルクリックと同じ処理を行う。
     */
    private void tableKeyMoveInit() {
        // The bindings go into the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT maps, where JTable keeps its
        // own key bindings.
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        InputMap im2 = jTable2.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // TabキーにEnterキーの動作を割り当てる
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK);
        
        // Tab is given the action name Enter had until now, and Shift+Tab the one Shift+Enter had.
        // This must happen before Enter is remapped below, or Tab would inherit the double-click
        // action.
        im1.put(tab, im1.get(enter));
        im2.put(tab, im2.get(enter));
        
        im1.put(stab, im1.get(senter));
        im2.put(stab, im2.get(senter));
        
        // Enter is mapped to the name "enter", and both action maps bind that name to an action
        // that runs onDoubleClickJTable. Enter then opens the selected record just like a double
        // click.
        im1.put(enter, "enter");
        im2.put(enter, "enter");
        
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };
        
        // im1.get(enter) now returns "enter", so the new action is stored under that name in both
        // tables' action maps.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
        jTable2.getActionMap().put(im2.get(enter), enterAction);
    }   
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the form: a button bar at the bottom, a read-only patient panel at the top and a
        // split pane holding the two tables. Texts and headers come from the application resource
        // map for this class.
        sexButGroup = new javax.swing.ButtonGroup();
        butPane = new javax.swing.JPanel();
        sortBut = new javax.swing.JButton();
        sansyouBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        tracingBut = new javax.swing.JButton();
        outputBut = new javax.swing.JButton();
        delLineBut = new javax.swing.JButton();
        sinryouboBut = new javax.swing.JButton();
        calendarBut = new javax.swing.JButton();
        taiinSidouBut = new javax.swing.JButton();
        backForwardBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();
        infoPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        idField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        patNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        birthField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        ageField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        sexMRadBut = new javax.swing.JRadioButton();
        jLabel6 = new javax.swing.JLabel();
        sexFRadBut = new javax.swing.JRadioButton();
        jLabel7 = new javax.swing.JLabel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable();

        setClosable(true);
        setResizable(true);
        // Titles, labels and initial header values are read from the resource map. The setPatient
        // variants later overwrite the title and the first column headers.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(GuidanceIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form"); // NOI18N

        butPane.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N
        butPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        sortBut.setFont(sortBut.getFont().deriveFont(12.0F));
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new java.awt.Dimension(59, 36));
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        butPane.add(sortBut);

        sansyouBut.setFont(sansyouBut.getFont().deriveFont(12.0F));
        sansyouBut.setText(resourceMap.getString("sansyouBut.text")); // NOI18N
        sansyouBut.setName("sansyouBut"); // NOI18N
        sansyouBut.setPreferredSize(new java.awt.Dimension(83, 36));
        sansyouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sansyouButActionPerformed(evt);
            }
        });
        butPane.add(sansyouBut);

        printBut.setFont(printBut.getFont().deriveFont(12.0F));
        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(67, 36));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        butPane.add(printBut);

        tracingBut.setFont(tracingBut.getFont().deriveFont(12.0F));
        tracingBut.setText(resourceMap.getString("tracingBut.text")); // NOI18N
        tracingBut.setName("tracingBut"); // NOI18N
        tracingBut.setPreferredSize(new java.awt.Dimension(100, 36));
        tracingBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tracingButActionPerformed(evt);
            }
        });
        butPane.add(tracingBut);

        outputBut.setFont(outputBut.getFont().deriveFont(12.0F));
        outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
        outputBut.setName("outputBut"); // NOI18N
        outputBut.setPreferredSize(new java.awt.Dimension(75, 36));
        outputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });
        butPane.add(outputBut);

        delLineBut.setFont(delLineBut.getFont().deriveFont(12.0F));
        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.setPreferredSize(new java.awt.Dimension(71, 36));
        delLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        butPane.add(delLineBut);

        sinryouboBut.setText(resourceMap.getString("sinryouboBut.text")); // NOI18N
        sinryouboBut.setName("sinryouboBut"); // NOI18N
        sinryouboBut.setPreferredSize(new java.awt.Dimension(71, 36));
        sinryouboBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sinryouboButActionPerformed(evt);
            }
        });
        butPane.add(sinryouboBut);

        calendarBut.setText(resourceMap.getString("calendarBut.text")); // NOI18N
        calendarBut.setName("calendarBut"); // NOI18N
        calendarBut.setPreferredSize(new java.awt.Dimension(97, 36));
        calendarBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calendarButActionPerformed(evt);
            }
        });
        butPane.add(calendarBut);

        taiinSidouBut.setText(resourceMap.getString("taiinSidouBut.text")); // NOI18N
        taiinSidouBut.setName("taiinSidouBut"); // NOI18N
        taiinSidouBut.setPreferredSize(new java.awt.Dimension(95, 36));
        taiinSidouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                taiinSidouButActionPerformed(evt);
            }
        });
        butPane.add(taiinSidouBut);

        backForwardBut.setText(resourceMap.getString("backForwardBut.text")); // NOI18N
        backForwardBut.setName("backForwardBut"); // NOI18N
        backForwardBut.setPreferredSize(new java.awt.Dimension(63, 36));
        backForwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backForwardButActionPerformed(evt);
            }
        });
        butPane.add(backForwardBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(67, 36));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        butPane.add(endBut);

        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        infoPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane"); // NOI18N
        infoPane.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        infoPane.add(jLabel1);

        idField.setEditable(false);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(110, 18));
        infoPane.add(idField);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        infoPane.add(jLabel2);

        patNameField.setEditable(false);
        patNameField.setText(resourceMap.getString("patNameField.text")); // NOI18N
        patNameField.setFocusable(false);
        patNameField.setName("patNameField"); // NOI18N
        patNameField.setPreferredSize(new java.awt.Dimension(120, 18));
        infoPane.add(patNameField);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        infoPane.add(jLabel3);

        birthField.setEditable(false);
        birthField.setText(resourceMap.getString("birthField.text")); // NOI18N
        birthField.setFocusable(false);
        birthField.setName("birthField"); // NOI18N
        birthField.setPreferredSize(new java.awt.Dimension(75, 18));
        infoPane.add(birthField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        infoPane.add(jLabel4);

        ageField.setEditable(false);
        ageField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        ageField.setText(resourceMap.getString("ageField.text")); // NOI18N
        ageField.setFocusable(false);
        ageField.setName("ageField"); // NOI18N
        ageField.setPreferredSize(new java.awt.Dimension(35, 18));
        infoPane.add(ageField);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        infoPane.add(jLabel5);

        sexButGroup.add(sexMRadBut);
        sexMRadBut.setText(resourceMap.getString("sexMRadBut.text")); // NOI18N
        sexMRadBut.setEnabled(false);
        sexMRadBut.setFocusable(false);
        sexMRadBut.setName("sexMRadBut"); // NOI18N
        infoPane.add(sexMRadBut);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        infoPane.add(jLabel6);

        sexButGroup.add(sexFRadBut);
        sexFRadBut.setText(resourceMap.getString("sexFRadBut.text")); // NOI18N
        sexFRadBut.setEnabled(false);
        sexFRadBut.setFocusable(false);
        sexFRadBut.setName("sexFRadBut"); // NOI18N
        infoPane.add(sexFRadBut);

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        infoPane.add(jLabel7);

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        jSplitPane1.setDividerLocation(270);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(740, 421));

        // The left pane never shows a vertical bar. Its vertical position follows the right pane
        // through MyChangeListener, and wheel events over jTable1 are forwarded to the right pane.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(265, 419));

        jTable1.setFont(jTable1.getFont());
        // Starts with ten empty rows and four read-only columns. showList removes these rows
        // before adding real data, and every column's isCellEditable returns false.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "調剤日", "退院時指導", "受付番号", "診療科"
            }
        ) {
            // The date and mark columns are reported as String and the number and department
            // columns as Object. JTable picks default renderers and editors from these classes,
            // although each column later gets its own renderer.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable1.setDoubleBuffered(true);
        jTable1.setName("jTable1"); // NOI18N
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Every column gets a striped renderer here. The constructor later replaces some of them
        // with aligned variants.
        java.util.Enumeration<TableColumn> enu = jTable1.getColumnModel().getColumns();
        while(enu.hasMoreElements()) {
            enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }
        // Wheel movement over jTable1 is handed to jTable1MouseWheelMoved, because the left pane
        // has no vertical bar of its own.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        // Both tables treat a click count above one as a double click and open the selected
        // record.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        // Key press and release are watched separately: the press records a Ctrl+C and the release
        // performs the copy.
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(75);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(65);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(470, 419));
        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(jTable2.getFont());
        // Three read-only columns: days, drug names and memo. Like jTable1 it starts with ten
        // empty rows.
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "調剤日数", "薬剤名", "メモ"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto resize is off here, so the wide drug-name and memo columns keep their preferred
        // widths and scroll horizontally, while jTable1 stretches its columns to fit the pane.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new java.awt.Dimension(780, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.getTableHeader().setReorderingAllowed(false);
        java.util.Enumeration<TableColumn> enu2 = jTable2.getColumnModel().getColumns();
        while(enu2.hasMoreElements()) {
            enu2.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }
        jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable2MouseClicked(evt);
            }
        });
        jTable2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable2KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable2KeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(60);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(350);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(360);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N

        jSplitPane1.setRightComponent(jScrollPane2);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jScrollPane2ComponentResized
        
    }//GEN-LAST:event_jScrollPane2ComponentResized

    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        // Each wheel listener of the right scroll pane receives the event, so the wheel over the
        // left table scrolls the right pane. MyChangeListener then carries the new position back
        // to the left pane.
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        for (int i = 0;ls != null && i < ls.length;i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }//GEN-LAST:event_jTable1MouseWheelMoved

    private void jTable2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable2MouseClicked
        // Only jTable1's selection is read afterwards. MyListSelectionListener keeps it equal to
        // the selection in jTable2, so a double click on either table opens the same record.
        if (evt.getClickCount() > 1) {
            onDoubleClickJTable();
        }
    }//GEN-LAST:event_jTable2MouseClicked

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        if (evt.getClickCount() > 1) {
            onDoubleClickJTable();
        }
    }//GEN-LAST:event_jTable1MouseClicked
    
    /**
     * 表示順変更
     * @param evt 
     */
    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed
        // The dialog receives the current sortList, which is null until setSortList has run, and
        // the frame's isFukSys_ flag.
        java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, isFukSys_);
        
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        
        // When the dialog is confirmed the table is re-sorted at once, and each Sort entity is
        // then saved with edit.
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();
            sortTable(sList);
            
            SortJpaController con = new SortJpaController();
            try {
                for (int i = 0;i < sList.size();i++) {
                    Sort sort = sList.get(i);
                    con.edit(sort);
                }
                // sortList is replaced only after every edit has succeeded. If an edit throws, the
                // error is logged, the table stays in its new order and sortList keeps its earlier
                // value.
                sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sortButActionPerformed
    
    /**
     * 印刷ボタンを押した時の処理 
     * @param evt 
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // 内服薬の場合
        if (isShowHuku_) {
            // 内服の場合のみ印刷内容を選択させる
            Branch3Dialog branch3Dlg = new Branch3Dialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    true,
                    "印刷内容選択",
                    "一覧印刷",
                    "お薬手帳（A4ラベル形式）",
                    "お薬手帳（１件単位）",
                    1);
            // The choice dialog is centred on the application's main frame, not on this internal
            // frame.
            branch3Dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuApp.getApplication().getMainFrame(),branch3Dlg));
            boolean isShowDialog = true;
            // The dialog is shown again only when a pocketbook print returns false. Cancelling or
            // any unlisted index returns without printing, and index 1 leaves the loop and falls
            // through to the list print below.
            while (isShowDialog) {
                branch3Dlg.setVisible(true);
                isShowDialog = false;
                if (branch3Dlg.isOk()) {
                    
                    int selected = branch3Dlg.getSelectedIndex();

                    // Index 2 asks printOkusuri for the A4 label layout and index 3 for the
                    // one-record-per-print layout. A true result ends the handler, and a false one
                    // reopens the choice.
                    if (selected == 2 || selected == 3) {
                        //お薬手帳の印刷
                        boolean result =  printOkusuri((selected == 2));
                        if (result) {
                            return;
                        } else {
                            isShowDialog = true;
                        }
                    } else if (selected == 1) {
                        //    一覧印刷
                    } else {
                        return;
                    }
                    
                } else {
                    return;
                }
            }
        }

        // 一覧印刷
        List<String[]> list = new ArrayList<String[]>();
        
        // The list print reads the table models, not objList_, so it prints exactly what is on
        // screen in the current sort order, whatever rows are selected.
        DefaultTableModel model1 = (DefaultTableModel)own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)own_.jTable2.getModel();
        for (int i = 0;i < model1.getRowCount();i++) {
            // Each printed line joins the four jTable1 cells and the three jTable2 cells into one
            // array of seven strings. Null or space-only values are turned into empty text by
            // PrintUtil first.
            String[] arrays = new String[jTable1.getColumnCount() + jTable2.getColumnCount()];
            for (int j = 0;j < jTable1.getColumnCount();j++) {
                arrays[j] = (PrintUtil.chkNullSpReturnEmpty(model1.getValueAt(i, j))) + "";
            }
            
            for (int j = 0;j < jTable2.getColumnCount();j++) {
                arrays[j+jTable1.getColumnCount()] = (PrintUtil.chkNullSpReturnEmpty(model2.getValueAt(i, j))) + "";
            }
            
            list.add(arrays);
        }
        
        // print(list) is called before DoPrint. A PrintException from either call is logged and
        // nothing is shown to the user.
        PrintInstructionHistoryList pihl = new PrintInstructionHistoryList();
        
        try {
            pihl.print(list);
            pihl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButActionPerformed

    private void sansyouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sansyouButActionPerformed
        // getSelectedRow returns the first selected row or -1. The check below rejects anything
        // but exactly one selected row before that index is used.
        int row = jTable1.getSelectedRow();
        // 選択する行は一行のみ
        if (jTable1.getSelectedRows().length != 1) {
            // 明細を選択して下さい
            JOptionPane.showMessageDialog(this,SELECT_LINE,"アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // The selected row index picks the entity from objList_, which matches the table order
        // after any sort.
        Object obj = objList_.get(row);
        // サブデータ表示するのに、必要
        List<HukuyakuSub> subList = new ArrayList<HukuyakuSub>();
        List<CyuushayakuShohouCyuushashohouSub> cyuSubList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        // Medication sub-records come from the shared subCon_ and injection sub-records from
        // cyuSubCon_. One of the two lists stays empty, so the loops below read drug codes from
        // one kind only.
        if (obj instanceof Hukuyaku) {
            Hukuyaku huku = (Hukuyaku) obj;
            subList = subCon_.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
        } else if (obj instanceof CyuushayakuShohou) {
            CyuushayakuShohou inj = (CyuushayakuShohou) obj;
            cyuSubList = cyuSubCon_.findByCyuushaShohouID(inj.getCyuushayakuShohouId());
        }
        
        java.awt.Frame parent =  HukuyakuUtil.getParentFrame(this);
        // Each sub-record's drug code can match several products, and all matches go into one list
        // for the reference dialog.
        List<SeihinBean> refList = new ArrayList<SeihinBean>();
        for (HukuyakuSub sub : subList) {
            refList.addAll(SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd()));
        }
        for (CyuushayakuShohouCyuushashohouSub sub : cyuSubList) {
            refList.addAll(SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd()));
        }
        // A null result from the dialog means nothing was chosen, and the handler then ends with
        // no other effect.
        MedicineRefListDlg mrdlg = new MedicineRefListDlg(parent, true, refList);
        mrdlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, mrdlg));
        
        mrdlg.setVisible(true);
        // 選択した時の処理
        if (mrdlg.getResult() != null) {
            SeihinBean seihin = mrdlg.getResult();
            
            // 参照から帰ってきた時に、すでに、薬剤入力画面がいた場合
            MedicineInfoIFrame inputMedFrame = getMedicineInfoIFrame();
            // Only one visible drug information frame may exist. If one is already open it gets
            // setFukSys(false), a warning is shown, focus moves to it and the chosen product is
            // not opened.
            if (inputMedFrame != null) {
                inputMedFrame.setFukSys(false);
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                        "他の薬剤入力画面を終了してください。",
                        "アラート",
                        JOptionPane.WARNING_MESSAGE);
                try {
                    inputMedFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            
            // The frame comes from MedicineInfoIFrame.getInstance. It is added to the desktop only
            // when it is not already a child of a JDesktopPane, so it is never added twice.
            inputMedFrame = MedicineInfoIFrame.getInstance(seihin,true);
            if (!(inputMedFrame.getParent() instanceof JDesktopPane)) {
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                desktop.add(inputMedFrame);
            }
            inputMedFrame.setTitle("薬剤情報管理");
            // Delete is enabled only when a user product row exists with isuserregist equal to 1.
            // With no such row the frame's delete setting is left unchanged.
            SeihinUser sUser = new SeihinUserJpaController().findSeihinUser(seihin.getYakkaCd());
            if (sUser != null) {
                if (sUser.getIsuserregist() != null && sUser.getIsuserregist() == 1) {
                    inputMedFrame.setDelEnabele(true);
                } else {
                    inputMedFrame.setDelEnabele(false);
                }
            }
            
            try {
                inputMedFrame.setVisible(true);
                inputMedFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sansyouButActionPerformed
    
    /**
     * 出力ボタン処理
     * @param evt 
     */
    private void outputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed
        // outputStream and outputStreamWriter are never assigned in this method, so only bufWriter
        // is open when the finally block runs.
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;
        
        // The save dialog repeats until confirmOverwrite returns true for the chosen file. The
        // previous file is passed back so the chooser reopens with it.
        do {
            ExportSaveChooser esc =
                    new ExportSaveChooser(file, 105);
            esc.setDialogTitle("名前を付けて保存");

            int result = esc.showSaveDialog(this);
            // Any result other than APPROVE_OPTION is treated as cancel and nothing is written.
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }

            // The chosen file is given a ".txt" extension through ExportSaveChooser.addExtension
            // before the overwrite check, so the check sees the name that will actually be
            // written.
            file = esc.getSelectedFile();
            file = ExportSaveChooser.addExtension(file,".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);

            // Stores the directory the user browsed to, so the next chooser opened with the same
            // id starts there.
            esc.setCurrentPath(esc.getCurrentDirectory(), 105);
        } while (!overWrite);
        
        // Like the list print, the export reads the displayed table models, so the text file
        // follows the on-screen order.
        DefaultTableModel model1 =  (DefaultTableModel)own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)own_.jTable2.getModel();
        
        try {
            // The file is written in MS932, the Windows Japanese character set, and one line is
            // written per table row.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),"MS932"));
            
            for (int i = 0;i < model1.getRowCount();i++) {
                for (int j = 0;j < jTable1.getColumnCount();j++) {
                    // When isFukSys_ is set, the discharge-guidance column (index 1) is left out.
                    // Every other jTable1 cell is followed by a tab.
                    if (!isFukSys_ || j != 1) {
                        buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j)) + "\t");
                    }
                }
                // jTable2 cells are tab-separated except the memo in column 2, so each line ends
                // without a trailing tab. A row ["2025", "", "12", "内科"] / [7, "A", "x"] becomes
                // "2025\t\t12\t内科\t7\tA\tx".
                for (int j = 0;j < jTable2.getColumnCount();j++) {
                    if (j == 2) {
                        buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)));
                    } else {
                        buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)) + "\t");
                    }
                }
                // Line breaks inside cell text, most likely in the memo, are turned into a lone
                // "\r" so one record stays on one line. For example "a\r\nb" becomes "a\rb".
                // newLine then adds the platform line separator.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                buf = new StringBuffer();
            }
            
            // The completion message appears only after flush succeeds. Any exception while
            // writing shows the write-error dialog instead and is logged.
            bufWriter.flush();
            
            JOptionPane.showMessageDialog(this,OUTPUT_END,"完了",JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"
                    + "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this,message,"エラー",JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Each close is wrapped in its own try so a failure closing one stream is logged
            // without skipping the others.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }//GEN-LAST:event_outputButActionPerformed
    
    /**
     * 行削除時のボタン処理
     * @param evt 
     */
    private void delLineButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delLineButActionPerformed
        // Deletion is refused while a prescription or injection input frame is visible, so no open
        // editor keeps showing a record that has just been removed.
        Class[] targetArray = new Class[]{
            PrescriptMedicineSeparatedIFrame.class,
            InjectionSeparatedIFrame.class
        };
        
        // A non-null result is the visible frame found. It gets focus after the warning and the
        // handler stops there.
        JInternalFrame frame = HukuyakuUtil.isVisibleTargetClass(this, targetArray);
        if (frame != null) {
            JOptionPane.showMessageDialog(this,
                    "他の登録画面を終了してください。",
                    "アラート",
                    JOptionPane.WARNING_MESSAGE);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        
        // Several rows may be deleted at once. An empty selection shows the select-line alert.
        int[] rows = jTable1.getSelectedRows();
        if (rows.length < 1) {
            // 明細を選択して下さい
            JOptionPane.showMessageDialog(this,SELECT_LINE,"アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // 削除確認
        int result = JOptionPane.showConfirmDialog(this,DELETE_CHECK,"確認",JOptionPane.YES_NO_OPTION);
        // Only an explicit Yes goes on. No, or closing the dialog, returns with nothing deleted.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        
        // getSelectedRows returns indices in ascending order, so after i removals every later row
        // has moved up by i. For example, a selection {2, 5} removes index 2 first and then index
        // 4, which was originally row 5.
        for (int i = 0;i < rows.length;i++) {
            int row = rows[i];
            Object obj = objList_.get(row - i);// 削除済みの行数だけインデックスがずれる
            if (obj != null) {
                if (obj instanceof Hukuyaku) {
                    Hukuyaku huku = (Hukuyaku) obj;
                    if (huku.getHukuyakuId() != null) {
                        // Sub-records and discharge guidance are looked up before the parent row
                        // is destroyed. They are then destroyed by their keys, and only the first
                        // discharge-guidance entry found is passed to destroy.
                        List<HukuyakuSub> subList = subCon_.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
                        List<TaiinziSidou> taiinzi = new TaiinziSidouJpaController().findByHukuyakuId(huku.getHukuyakuId());
                        try {
                            // If a destroy fails the error is logged and shown in a confirm
                            // dialog, but the row is still removed from both tables and objList_
                            // below.
                            new HukuyakuJpaController().destroy(huku.getHukuyakuId());

                            for (int j = 0;j < subList.size();j++) {
                                HukuyakuSub sub = subList.get(j);
                                subCon_.destroy(sub.getHukuyakuSubPK());
                            }
                            if (taiinzi.size() != 0) {
                                new TaiinziSidouJpaController().destroy(taiinzi.get(0).getHukuyakuId());
                            }
                        } catch (NonexistentEntityException ex) {
                            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showConfirmDialog(this,"服薬情報の削除時にエラーが発生しました");
                        }
                    }

                    // Both models and objList_ lose the same index, which keeps rows and entities
                    // matched for later handlers. Rows whose entity has no id are removed from the
                    // display only.
                    jTable1.setVisible(false);
                    jTable2.setVisible(false);
                    ((DefaultTableModel)jTable1.getModel()).removeRow(row - i);// 削除済みの行数だけインデックスがずれる
                    ((DefaultTableModel)jTable2.getModel()).removeRow(row - i);// 削除済みの行数だけインデックスがずれる
                    objList_.remove(row - i);// 削除済みの行数だけインデックスがずれる
                    jTable1.setVisible(true);
                    jTable2.setVisible(true);
                } else if (obj instanceof CyuushayakuShohou) {
                    CyuushayakuShohou inj = (CyuushayakuShohou) obj;
                    if (inj.getCyuushayakuShohouId() != null) {
                        // 注射のデータ削除。
                        try {
                            // The prescription id is saved first because the Rp and
                            // administration-time rows are looked up by it after the prescription
                            // has been destroyed.
                            Integer shohouId = inj.getCyuushayakuShohouId();
                            List<CyuushayakuShohouCyuushashohouSub> subList = cyuSubCon_.findByCyuushaShohouID(shohouId);
                            CyuushayakuShohouRpJpaController cRpCon = new CyuushayakuShohouRpJpaController();
                            CyuushayakuShohouTouyozikanSubJpaController cTouyoCon = new CyuushayakuShohouTouyozikanSubJpaController();
                            
                            // The injection prescription is destroyed, then its drug rows, Rp rows
                            // and administration-time rows, each by primary key. Any
                            // NonexistentEntityException is logged and shown to the user.
                            new CyuushayakuShohouJpaController().destroy(shohouId);// 注射処方削除
                            
                            for (int j = 0;j < subList.size();j++) {
                                CyuushayakuShohouCyuushashohouSub sub = subList.get(j);
                                cyuSubCon_.destroy(sub.getCyuushayakuShohouCyuushashohouSubPK());// 注射薬剤削除
                            }
                            
                            List<CyuushayakuShohouRp> rpList = cRpCon.findCyuushayakuShohouRpByCyuushayakuShohouId(shohouId);
                            for (int j = 0;j < rpList.size();j++) {
                                CyuushayakuShohouRp sub = rpList.get(j);
                                cRpCon.destroy(sub.getCyuushayakuShohouRpPK());// 注射Rp削除
                            }

                            List<CyuushayakuShohouTouyozikanSub> touyoList =
                                cTouyoCon.findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(shohouId);
                            for (int j = 0;j < touyoList.size();j++) {
                                CyuushayakuShohouTouyozikanSub sub = touyoList.get(j);
                                cTouyoCon.destroy(sub.getCyuushayakuShohouTouyozikanSubPK());// 投与時間データ削除
                            }
                        } catch (NonexistentEntityException ex) {
                            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(this, "注射薬情報の削除時にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    
                    jTable1.setVisible(false);
                    jTable2.setVisible(false);
                    ((DefaultTableModel)jTable1.getModel()).removeRow(row - i);// 削除済みの行数だけインデックスがずれる
                    ((DefaultTableModel)jTable2.getModel()).removeRow(row - i);// 削除済みの行数だけインデックスがずれる
                    objList_.remove(row - i);// 削除済みの行数だけインデックスがずれる
                    jTable1.setVisible(true);
                    jTable2.setVisible(true);
                }
            }
        }
    }//GEN-LAST:event_delLineButActionPerformed

    private void sinryouboButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sinryouboButActionPerformed
        // 選択する行は一行のみ
        if (jTable1.getSelectedRows().length != 1) {
            // 明細を選択して下さい
            JOptionPane.showMessageDialog(this,SELECT_LINE,"アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // In injection mode, or when the caller has set fromCyuushayakuFlag_, the medical record
        // frame opens directly with false as its first argument. Only medication mode asks through
        // SelectPanelDlg.
        if (fromCyuushayakuFlag_ || !isShowHuku_) {
            MedicalRecord1IFrame iFrame = new MedicalRecord1IFrame(false,patient_,fromCyuushayakuFlag_);
            HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
            iFrame.setVisible(true);
        } else {
            java.awt.Frame parent = HukuyakuUtil.getParentFrame(this);
            // Closing the dialog without a choice ends the handler. Otherwise panel 1 opens the
            // record frame with true, and the other panel with false.
            SelectPanelDlg dlg = new SelectPanelDlg(parent,true);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
            dlg.setVisible(true);
            if (!dlg.getIsSelected()) {
                return;
            }
            
            if (dlg.getIsSelectedPanel1()) {
                MedicalRecord1IFrame iFrame = new MedicalRecord1IFrame(true,patient_,fromCyuushayakuFlag_);
                HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
                iFrame.setVisible(true);
            } else {
                MedicalRecord1IFrame iFrame = new MedicalRecord1IFrame(false,patient_,fromCyuushayakuFlag_);
                HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
                iFrame.setVisible(true);
            }    
        }
       
    }//GEN-LAST:event_sinryouboButActionPerformed
    
    /**
     * カレンダーメニューボタン処理
     * @param evt 
     */
    private void calendarButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_calendarButActionPerformed
        
            // The calendar dialog receives the desktop pane so it can open further frames there.
            // It is given the current patient with true.
            CalendarStartDialog dlg = new CalendarStartDialog(HukuyakuUtil.getParentFrame(this),
                    true, HukuyakuUtil.getParentDesktopPane(this));
            dlg.setPatient(patient_,true);
            dlg.setLocationRelativeTo(GuidanceIFrame.this );
            dlg.setLocationByPlatform(true);
            // This explicit screen position, 300 pixels right and 200 down from this frame, is the
            // last placement call, so it overrides the relative and platform placement set just
            // before it.
            dlg.setLocation(getLocationOnScreen().x + 300, getLocationOnScreen().y + 200);
            dlg.setVisible(true);
    }//GEN-LAST:event_calendarButActionPerformed
    
    /**
     * 戻るボタン処理
     * @param evt 
     */
    private void backForwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backForwardButActionPerformed
        // The previous frame is brought back through HukuyakuUtil.getBackWardFrame and this one is
        // hidden.
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        
        // Clearing own_ means the next getInstance call builds a new frame instead of reusing this
        // hidden one.
        own_ = null;
    }//GEN-LAST:event_backForwardButActionPerformed
    
    /**
     * 終了時のボタン処理
     * @param evt 
     */
    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        // Goes back to the main menu and drops the shared instance, as the back button does.
        HukuyakuUtil.showMainMenu(this);
        
        own_ = null;
    }//GEN-LAST:event_endButActionPerformed
    
    /**
     * 退院指導ボタン処理
     * @param evt 
     */
    private void taiinSidouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_taiinSidouButActionPerformed
        // Discharge guidance needs exactly one selected row, and that row must be a medication
        // record.
        int row = jTable1.getSelectedRow();
        // 選択する行は一行のみ
        if (jTable1.getSelectedRows().length != 1) {
            // 明細を選択して下さい
            JOptionPane.showMessageDialog(this,SELECT_LINE,"アラート",JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        Object obj = objList_.get(row);
        if (obj instanceof CyuushayakuShohou) {
            JOptionPane.showMessageDialog(this,"注射薬データに対しては、作成できません。");
            return;
        }
        
        LeaveGuidanceIFrame lgif =  LeaveGuidanceIFrame.getInstance();
        // A guidance frame that is already a child of a desktop counts as open. The duplicate
        // alert is shown, focus moves to it and nothing new is added.
        if (lgif.getParent() instanceof JDesktopPane) {
            JOptionPane.showMessageDialog(this,CHOUHUKU_CHECK,"アラート",JOptionPane.WARNING_MESSAGE);
            try {
                lgif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }

        HukuyakuUtil.getParentDesktopPane(this).add(lgif);
        // The whole list is passed with injections replaced by blank records, together with the
        // selected row index, so the guidance frame can locate the chosen record in the full
        // history.
        List<Hukuyaku> hukuList = GenericsCyuushayakuToHukuyaku(objList_);
        
        lgif.setGuidance(hukuList,patient_,row);// 注射のデータは空の服薬データに置き換えて渡す
        lgif.setVisible(true);
        try {
            lgif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        lgif.setVisible(true);
    }//GEN-LAST:event_taiinSidouButActionPerformed
    
    /**
     * 処方一覧でキーを押した時のイベント
     * コントロールキー専用
     * @param evt 
     */
    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
        // HukuyakuUtil.isShortCutKeyDown decides which modifier counts. The flag is shared by both
        // tables and is only acted on when the key is released.
        if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable1KeyPressed
    
    /**
     * 処方一覧でキーを離した時のイベント
     * コントロール＋Ｃが押されていれば選択データをクリップボードにコピーする
     * @param evt 
     */
    private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
        // The copy runs on release and the flag is cleared, so holding the keys copies once.
        if (pressdCTRL_C) {
            setClipboardSelectedjtableData();
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable1KeyReleased
    
    /**
     * 指導歴一覧表のセカンドテーブルでキーを押したときの挙動
     * @param evt 
     */
    private void jTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable2KeyPressed
    
    /**
     * 指導歴一覧表のセカンドテーブルでキーを押し終えたときの挙動
     * @param evt 
     */
    private void jTable2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyReleased
        if (pressdCTRL_C) {
            setClipboardSelectedjtableData();
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable2KeyReleased
    
    /**
     * 追跡ボタン処理
     * @param evt 
     */
    private void tracingButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tracingButActionPerformed
        // With no selected row nothing happens. Injection rows are ignored, because only
        // medication records have tracing data.
        int idx = jTable1.getSelectedRow();
        if (idx < 0) {
            return;
        }
        Object obj = objList_.get(idx);
        if (obj instanceof Hukuyaku) {
            Hukuyaku hukuyaku = (Hukuyaku) obj;
            // A new tracing frame is created for each click. It is selected before it is added to
            // the desktop, and a veto is only printed to the error stream.
            TracingIFrame tif = new TracingIFrame();
            tif.setPatient(patient_);
            tif.setHukuyaku(hukuyaku);
            
            try {
                tif.setSelected(true);
            } catch (PropertyVetoException ex) {
                ex.printStackTrace();
            }
            HukuyakuUtil.getParentDesktopPane(this).add(tif);
            tif.setVisible(true);
        }
    }//GEN-LAST:event_tracingButActionPerformed
    
    /**
     * テーブルをダブルクリックした時の処理
     */
    private void onDoubleClickJTable() {
        // Also reached through the Enter key binding from tableKeyMoveInit. The jTable1 selection
        // equals the jTable2 selection, so either table can trigger it.
        int idx = jTable1.getSelectedRow();
        if (idx < 0) {
            return;
        }
        Object obj = objList_.get(idx);
        if (obj instanceof Hukuyaku) {// 内服薬画面を表示させる
            Hukuyaku huku = (Hukuyaku)obj;
            // The prescription editor is one shared instance. If it is already on the desktop,
            // unsaved changes are saved with saveWithoutClose and the layout is reset before the
            // new record is loaded.
            PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance(); 
            pmif.setFukSys(isFukSys_);
            if (pmif.getParent() instanceof JDesktopPane) {// すでに表示されていた場合
                try {
                    pmif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (pmif.isChanged()) {
                    pmif.saveWithoutClose();
                }
                pmif.changeLayout(0);
            } else {
                // When the editor is not on the desktop it is added to this frame's parent, which
                // is the desktop while this frame is shown.
                getParent().add(pmif);// 未表示の場合は追加する
            }

            // The patient must be set before the record id, because the editor shows the record
            // for the patient it currently holds.
            pmif.setPatient(patient_);
            pmif.setHukuyaku(huku.getHukuyakuId());// 子画面を通じてデータを表示させる
            pmif.setVisible(true);
            try {
                pmif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (obj instanceof CyuushayakuShohou) { // 注射薬画面を表示する
            CyuushayakuShohou inj = (CyuushayakuShohou) obj;
            // The injection editor follows the same pattern: when already shown it runs its own
            // change check and returns to its input panel before the new prescription is loaded.
            InjectionSeparatedIFrame isif = InjectionSeparatedIFrame.getInstance();
            isif.setFukSys(isFukSys_);
            if (isif.getParent() instanceof JDesktopPane) {// すでに表示されていた場合
                try {
                    isif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                isif.checkChangeTouyakuCheck();
                isif.showInputPanel();

                isif.getInfoPanel().changeLayout(0);
            } else {
                getParent().add(isif);// 未表示の場合は追加する
            }
            
            isif.setPatient(patient_);
            isif.setInjection(inj.getCyuushayakuShohouId());
            isif.setVisible(true);
            try {
                isif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GuidanceIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * デスクトップ上の注射入力画面を取得する
     * @return 注射入力画面。存在しない場合はnull
     */
    private InjectionSeparatedIFrame getInjectionSeparatedIFrame() {
        // Returns the first injection input frame among all desktop frames, visible or not, or
        // null when there is none.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        
        for (int i = 0;i < childlen.length;i++) {
            if (childlen[i] instanceof InjectionSeparatedIFrame) {
                return (InjectionSeparatedIFrame) childlen[i];
            }
        }
        
        return null;
    }
    
    @Override
    public void setVisible(boolean v) {
        super.setVisible(v);
    }
    
    @Override
    public String getBoolValue(boolean value, boolean isTable1, int column) {
        // Returns an empty string for every value, table and column.
        return "";
    }
    
    @Override
    public void setClipboardSelectedjtableData() {
        // The copy covers both tables, passed to the inherited two-table version.
        setClipboardSelectedjtableData(jTable1,jTable2);
    }
    
    /**
     * Makes the other table select the same row indices as the table whose selection changed.
     * isChanging_ ignores the events that this mirroring fires itself.
     */
    private class MyListSelectionListener implements ListSelectionListener {
        private boolean isChanging_ = false;
        
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!isChanging_) {
                isChanging_ = true;
                JTable src = null, obj = null;
                if (e.getSource() != jTable1.getSelectionModel()) {
                    src = jTable2;
                    obj = jTable1;
                } else {
                    src = jTable1;
                    obj = jTable2;
                }
                // The other table's selection is cleared and rebuilt row by row. For example,
                // selecting rows 1 and 3 on the left selects exactly rows 1 and 3 on the right.
                obj.getSelectionModel().clearSelection();
                int[] seled = src.getSelectedRows();
                for (int i = 0;i < seled.length;i++) {
                    int j = seled[i];
                    obj.addRowSelectionInterval(j, j);
                }
                isChanging_ = false;
            }
        }
    }
    
    /**
     * 左右のテーブルのスクロール位置を連動させる
     */
    private class MyChangeListener implements ChangeListener {
        /**
         * Set while this listener moves the other viewport, so the change event that move causes
         * is ignored instead of moving the source back.
         */
        boolean adjflg = false;
        
        @Override
        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;
            
            // Events from any other source leave src and tgt null, and the guard below then skips
            // them.
            if (e.getSource() == jScrollPane1.getViewport()) {
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }
            
            if (!adjflg && tgt != null && src != null) {
                adjflg = true;
                final Dimension dim1 = src.getViewSize();
                final Dimension siz1 = src.getSize();
                final Point pnt1 = src.getViewPosition();

                final Dimension dim2 = tgt.getViewSize();
                final Dimension siz2 = tgt.getSize();
                // The vertical offset is mapped by its share of the scrollable range. For example,
                // source view height 1000, viewport 400 and y 300 give 300 / 600 = 0.5; a target
                // with view 800 and viewport 400 then moves to 0.5 * 400 = 200.
                double d = pnt1.getY() / (dim1.getHeight() - siz1.getHeight()) *
                        (dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int)d;
                // The same proportional mapping is applied horizontally. Both scroll panes always
                // show a horizontal bar. A source that cannot scroll horizontally leaves the
                // target's horizontal position as it is.
                if (dim1.getWidth() - siz1.getWidth() > 0) {
                    d = pnt1.getX() / (dim1.getWidth() - siz1.getWidth()) *
                            (dim2.getWidth() - siz2.getWidth());
                    pnt1.x = (int)d;
                } else {
                    pnt1.x = tgt.getViewPosition().x;
                }

                // pnt1 is the source's position object, changed in place and then applied to the
                // target.
                tgt.setViewPosition(pnt1);
                adjflg = false;
                return;
            }
        }
    }
    
    /**
     * The sort conditions used by the sort dialog. They are loaded by setSortList and replaced
     * after a confirmed, successfully saved change.
     */
    private List<Sort> sortList = null;
    
    /**
     * テーブルのソート
     */
    private void sortTable(List<Sort> sList) {
        // Rows are read from the model data vectors, so the sort works on the displayed values
        // rather than on the entities.
        DefaultTableModel model1 = (DefaultTableModel)own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)own_.jTable2.getModel();
        
        Vector m1Vec = model1.getDataVector();
        Vector m2Vec = model2.getDataVector();
        
        // Each row becomes one flat list: entries 0-3 are jTable1's columns, 4-6 are jTable2's,
        // and a final entry holds the original row index. A Sort's index refers to this combined
        // numbering.
        List<List<Object>> listsList = new ArrayList<List<Object>>();
        List<Gengou> gList;
        // Eras are ordered by start date, so index 0 is the oldest era. The date column is then
        // prefixed by era position.
        gList = new GengouJpaController().findGengouEntities();
        Collections.sort(gList,new Comparator<Gengou>(){
                @Override
                public int compare(Gengou o1, Gengou o2) {
                    return o1.getStartdate().compareTo(o2.getStartdate());
                }
        });
        
        for (int i = 0;i < m1Vec.size();i++) {
            
            Vector row1Vec = (Vector)m1Vec.get(i);
            Vector row2Vec = (Vector)m2Vec.get(i);
            
            List<Object> list = new ArrayList<Object>();
            
            for (int j = 0;j < row1Vec.size();j++) {
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                // A non-empty date gets a one-character prefix: 'a' plus its era index, or 'ん'
                // when no era matches. Text comparison then orders by era before date, and unknown
                // eras sort after the known ones because 'ん' is higher than the Latin letters.
                if (j == 0 && (object != null && object.toString().length() > 0)) {
                    // 年号の順に並ぶよう先頭に並べ替え用の文字を付ける
                    int temp = getGengouIndex(object.toString(), gList);
                    if (temp >= 0) {
                        // For example, a date starting with the nickname of the era at index 2 is
                        // prefixed with 'c'.
                        object = (char)((temp + (int)'a')) + object.toString();
                    } else {
                        object = 'ん' + object.toString();
                    }
                }
                list.add(object);
            }
            
            for (int j = 0;j < row2Vec.size();j++) {
                Object object = HukuyakuUtil.nullToKaramoji(row2Vec.elementAt(j));
                list.add(object);
            }
            
            // The original row index is kept as the last entry so that objList_ can be reordered
            // to match the sorted rows.
            list.add(i);
            listsList.add(list);
        }
        
        // Conditions are applied from last to first, so the first entry is applied last and,
        // provided HukuyakuUtil.sort keeps the order of equal rows, becomes the main key. An isuse
        // of 0 skips an entry, 1 sorts ascending only when isascend is 1, and other isuse values
        // are skipped.
        for (int i = sList.size() - 1;i >= 0;i--) {
            Sort sort = sList.get(i);
            if (sort.getIsuse() == 0) {
                // 使用しない
            } else if (sort.getIsuse() == 1) {
                if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }
        
        // Both models are emptied and refilled in the sorted order. Selection indices from before
        // the sort no longer point at the same records.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }
        
        List<Object> newList = new ArrayList<Object>();
        
        for (int i = 0;i < listsList.size();i++) {
            List<Object> list = listsList.get(i);
            // The era prefix added above is removed again, so the cell shows the date as it was.
            // Empty dates never got a prefix and are left as they are.
            if (list.get(0) != null && list.get(0).toString().length() > 0) {
                list.set(0, list.get(0).toString().substring(1));
            }
            model1.addRow(new Object[] {
                list.get(0),
                list.get(1),
                list.get(2),
                list.get(3)
            });

            model2.addRow(new Object[] {
                list.get(4),
                list.get(5),
                list.get(6)
            });
            
            // The saved original index picks the entity, so objList_ ends up in the same order as
            // the new rows.
            newList.add(objList_.get((Integer)list.get(list.size() - 1)));
        }
        
        // The list is replaced rather than reordered in place. type_ is not rebuilt here and keeps
        // its indices from showList.
        objList_ = newList;
    }
    
    /**
     * GengouList内にある年号を調べる
     * 年号が存在しない場合は-1を返す
     * @param str 調べる元の年月日
     * @param gList 年号一覧
     * @return 見つかった年号のインデックス
     */
    private int getGengouIndex(String str,List<Gengou> gList) {
        // Returns the first era, in start-date order, whose nickname begins str, or -1 when none
        // does. An empty nickname would match every string.
        for (int i = 0;i < gList.size();i++) {
            Gengou checkOna = gList.get(i);
            if (str.startsWith(checkOna.getNickname())) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 表示中の薬剤情報画面をデスクトップから取得する
     * @return インスタンス
     */
    private MedicineInfoIFrame getMedicineInfoIFrame() {
        // Unlike the injection lookup, this search counts only frames that are visible, so a
        // hidden drug information frame is treated as absent.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        
        for (int i = 0;i < childlen.length;i++) {
            if (childlen[i] instanceof MedicineInfoIFrame && childlen[i].isVisible()) {
                return (MedicineInfoIFrame) childlen[i];
            }
        }
        
        return null;
    }
    
    /**
     * Navigation and print hooks for the surrounding menu: both capabilities are always reported,
     * and the actions call the button handlers with a null event, which those handlers never read.
     */
    public boolean canReturn() {
        return true;
    }
    
    public void doReturn() {
        backForwardButActionPerformed(null);
    }

    public boolean canPrint() {
        return true;
    }
    
    public void doPrint() {
        printButActionPerformed(null);
    }
        
    /**
     * Set through setFukSys. Besides changing the buttons, it is passed to the sort dialog and
     * sort lookup, hides column 1 in the text export and is forwarded to the editors opened by a
     * double click.
     */
    private boolean isFukSys_ = false;
    public void setFukSys(boolean isFukSys) {
        isFukSys_ = isFukSys;
        // Only true changes the button bar: the reference, medical record and calendar buttons are
        // hidden and discharge guidance is shown. False leaves visibility as it was.
        if (isFukSys) {
            sansyouBut.setVisible(false);
            sinryouboBut.setVisible(false);
            calendarBut.setVisible(false);
            taiinSidouBut.setVisible(true);
        }
    }

    /**
     * Prints straight to the printer; the two-argument form with preview set shows PrintPreviewDlg
     * instead.
     */
    private boolean printOkusuri(boolean isA4) {
        return printOkusuri(isA4, false);
    }
    
    /**
     * Returns false only when a QR code creator sets isPrint to false or a database error occurs,
     * which makes the caller reopen the print choice. No selection, injection-only selections and
     * print errors return true.
     */
    private boolean printOkusuri(boolean isA4, boolean isPreview) {

        boolean isPrint = true;

        try {
            UserEstablishBean ue = UserEstablishDAO.select();
            InitSettingBean initSetting = InitSettingDAO.select();
            
            // The user and initial settings are read first, so a database failure is reported even
            // before the selection is checked.
            int[] index = jTable1.getSelectedRows();
       
            // With no selected row an alert is shown and true is returned, so the caller closes
            // instead of showing the choice again.
            if (index.length < 1) {
                JOptionPane.showMessageDialog(own_, SELECT_PRINT_LINE, "アラート", JOptionPane.WARNING_MESSAGE);
                return true;
            }
            
            List<Patient> patientlist = new Vector<Patient>();
            List<Hukuyaku> hukuyakulist = new Vector<Hukuyaku>();
            List<List<HukuyakuSub>> subLists = new Vector<List<HukuyakuSub>>();
            // Only medication rows are collected and injection rows are skipped. patientlist and
            // hukuyakulist grow together, so index i refers to the same record in both.
            for (int i = 0; i < index.length; i++) {
                if (index[i] >= 0 && objList_.size() > index[i]) {
                    
                    Object obj = objList_.get(index[i]);
                    
                    if (obj instanceof Hukuyaku) {
                        patientlist.add(patient_);
                        hukuyakulist.add((Hukuyaku)obj);
                    }
                }
            }
            HukuyakuSubJpaController hukuSubCon = new HukuyakuSubJpaController();
            
            // subLists is filled in the same order, so subLists.get(i) holds the drugs of
            // hukuyakulist.get(i).
            for (int i = 0; i < hukuyakulist.size(); i++) {
                Hukuyaku hukuyaku = hukuyakulist.get(i);
                List<HukuyakuSub> subList = hukuSubCon.findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());
                subLists.add(subList);
            }
            
            //お薬手帳
            if (isA4) {
                // The old-type setting (the menu item of either main window stores it through
                // HukuyakuUtil) decides between the Oikomi layout and the TypeA layout.
                // Both branches otherwise follow the same steps.
                if (!HukuyakuUtil.isPocketBookPrintTypeA())
                    {
                    PrintMedicinePocketbookOikomi pmpo = new PrintMedicinePocketbookOikomi();
                // All selected records go into one labelled print job. When only injection rows
                // were selected the list is empty and nothing is printed.
                if (hukuyakulist != null && hukuyakulist.size() > 0) {
                    
                    List<BufferedImage[]> imagesQRCodes = null;
                    // QR codes are built only when the initial settings ask for them. The creator
                    // can then stop the print by reporting isPrint false, and in that case no page
                    // is printed.
                    if (initSetting.isPrintQRCode()) {
                        QRCodeImageCreator creator = new QRCodeImageCreator();
                        creator.create(patientlist,hukuyakulist,subLists,initSetting,ue);
                        imagesQRCodes = creator.getQRCodes();
                        isPrint = creator.isPrint();
                    }
                    
                    // print lays out the pages before either the preview or DoPrint uses the same
                    // layout object.
                    if (isPrint) {
                        pmpo.print(ue,patientlist,hukuyakulist,subLists,initSetting,imagesQRCodes);

                        if (isPreview) {
                            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                            oPrevDlg.setPrintLayout(pmpo);
                            oPrevDlg.setVisible(true);
                        } else {
                            pmpo.DoPrint();
                        }
                    }
                    
                }
                    }
                else
                    {
                    PrintMedicinePocketbookOikomiTypeA pmpo = new PrintMedicinePocketbookOikomiTypeA();
                    if (hukuyakulist != null && hukuyakulist.size() > 0) {
                        
                        List<BufferedImage[]> imagesQRCodes = null;
                        if (initSetting.isPrintQRCode()) {
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.create(patientlist,hukuyakulist,subLists,initSetting,ue);
                            imagesQRCodes = creator.getQRCodes();
                            isPrint = creator.isPrint();
                        }
                        
                        if (isPrint) {
                            pmpo.print(ue,patientlist,hukuyakulist,subLists,initSetting,imagesQRCodes);
                            
                            if (isPreview) {
                                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                                oPrevDlg.setPrintLayout(pmpo);
                                oPrevDlg.setVisible(true);
                            } else {
                                pmpo.DoPrint();
                            }
                        }
                        
                    }
                }
            } else {//お薬手帳１件単位
                // One print is made for each record. When QR codes are enabled, isPrint is reset
                // by each record's creator, so one refused record is skipped without blocking the
                // others.
                for (int i = 0;i < hukuyakulist.size();i++) {
                    if (!HukuyakuUtil.isPocketBookPrintTypeA())
                        {
                        PrintMedicinePocketbookEachPatient pmpep = new PrintMedicinePocketbookEachPatient();
                    Hukuyaku hukuyaku = hukuyakulist.get(i);
                    
                    BufferedImage[] imagesQRCode = null;
                    if (initSetting.isPrintQRCode()) {
                        QRCodeImageCreator creator = new QRCodeImageCreator();
                        // This creator overload takes a single patient, record and sub-list and
                        // supplies one image array through getQRCode.
                        creator.create(patient_,hukuyaku,subLists.get(i),initSetting,ue);
                        imagesQRCode = creator.getQRCode();
                        isPrint = creator.isPrint();
                    }
                    
                    if (isPrint) {
                        pmpep.print(ue,patient_,hukuyaku,subLists.get(i),initSetting,imagesQRCode);
                        if (isPreview) {
                            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                            oPrevDlg.setPrintLayout(pmpep);
                            oPrevDlg.setVisible(true);
                        } else {
                            pmpep.DoPrint();
                        }
                    }
                        }
                    else
                        {
                        PrintMedicinePocketbookEachPatientTypeA pmpep = new PrintMedicinePocketbookEachPatientTypeA();
                        Hukuyaku hukuyaku = hukuyakulist.get(i);
                        
                        BufferedImage[] imagesQRCode = null;
                        if (initSetting.isPrintQRCode()) {
                            QRCodeImageCreator creator = new QRCodeImageCreator();
                            creator.create(patient_,hukuyaku,subLists.get(i),initSetting,ue);
                            imagesQRCode = creator.getQRCode();
                            isPrint = creator.isPrint();
                        }
                        
                        if (isPrint) {
                            pmpep.print(ue,patient_,hukuyaku,subLists.get(i),initSetting,imagesQRCode);
                            if (isPreview) {
                                PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                                oPrevDlg.setPrintLayout(pmpep);
                                oPrevDlg.setVisible(true);
                            } else {
                                pmpep.DoPrint();
                            }
                        }

                        }
                }
            }
        } catch (SQLException ex) {
            // A database error shows a message and returns false, so the print choice is shown
            // again.
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(own_, "お薬手帳の印刷時にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
            isPrint = false;
        } catch (PrintException ex) {
            // A print error shows the same message but leaves isPrint as it was, so the caller
            // usually closes the choice instead of showing it again.
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(own_, "お薬手帳の印刷時にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
        }

        // The value returned is the last value isPrint held: true when nothing stopped the print,
        // or the last creator's or error branch's result.
        return isPrint;
    }
}
