/*
 * Edits one general injection prescription inside an internal frame. The screen holds header
 * fields (prescription number, input date, department code and name, patient memo), two
 * side-by-side tables whose rows are kept in step, and per-Rp texts held in bunreiMap. Row i of
 * jTable1, row i of jTable2, subList_ element i and seihinMap key i all describe the same drug
 * line, so every add, delete, copy, sort and reload updates them together. The MyTableModel
 * setValueAt override checks and normalises each cell write, completes drug names through
 * SearchSeihin and moves the main flag between rows of one Rp. Saving copies the screen into
 * hanBean_ and subList_ and writes them through the JPA controllers; print, export and close each
 * save pending changes first, and getInstance keeps one frame that is dropped whenever it is
 * hidden.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabMessageTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ModalMessageDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiMap;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.TableCellRendererComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.TouyoTimeSelDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintXMLData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblCyuushasenHikae;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayounashi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayoutuki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayouCyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpAllPic;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpPicMain;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionGeneralInput;

/**
 * Implements HukuyakuTableClipboardOwner so setClipboardSelectedjtableData can hand this frame to
 * the system clipboard as owner. The can/do overrides of MaximizableUseMenuIFrameAdapter route
 * those hooks to the same handlers the buttons use, passing a null event, which skips the
 * focus-owner checks those handlers make.
 */
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {
    // #region フィールド変数

    // <editor-fold defaultstate="collapsed" desc="フィールド変数">
    private boolean isNew_ = false;

    /** singliton patternの為フィールド変数として保持。 */
    private static InjectionGeneralPrescriptInputIFrame own_ = null;
    /**
     * Header background passed to every HeaderRenderer built in myTableInit, for the columns of
     * both tables.
     */
    private final Color COLUMN_COLOR = new Color(14548957);

    /**
     * Department master rows, reloaded from ShinryouDAO in the constructor, in initComp and before
     * the 参照 dialog; checkShinryou and setShokiShinryou search this list by code or by name.
     */
    private List<ShinryouBean> shinryouList_ = new ArrayList<ShinryouBean>();
    /**
     * Every product, loaded once in the constructor; setData and getBottlePrintData scan it
     * linearly for a matching yakka code to get the drug name, standard and effect text.
     */
    List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();
    /**
     * Header record being edited. initComp replaces it with an empty bean, setData with the loaded
     * one, and setCurrentDataToCyuushaHanyouShohou copies the header fields into it just before a
     * save.
     */
    private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();
    /**
     * Detail records parallel to the table rows: element i belongs to row i. New rows append an
     * empty record, and setCurrentDataToCyuushaHanyouShohouSubList refreshes each element from the
     * tables before any save, check, view or print.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    /**
     * Detail records taken off the screen by the delete buttons; saveHanyou destroys those with a
     * non-zero auto id when it updates an existing header, then clears the list on both the insert
     * and update paths.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

    /**
     * Product chosen for each table row, keyed by row index. Delete, sort and copy rebuild the
     * keys so each product stays with its row, and setCurrentDataToCyuushaHanyouShohouSubList
     * takes the row's yakka code from here, not from the typed name.
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    /**
     * Last name completed for each row; complementYakuzaiName uses it to skip the product search
     * once when that same name is written back into the cell right after a completion.
     */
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
     * Choices shown by the ルート combo, each with a leading number. STRS_ROUT_SAVE holds the same
     * entries at the same indices without the number, and MyTableModel stores those unnumbered
     * forms.
     */
    private static String[] STRS_ROUT = new String[]{"1.中心静脈(CV)メイン", "2.中心静脈(CV)側管", "3.末梢メイン", "4.末梢側管", "5.動脈", "6.皮下", "7.皮内", "8.筋肉"};
    /**
     * Stored ルート values; index i matches STRS_ROUT[i], so typing 3 or picking the third choice
     * both store the third entry of this array.
     */
    private static String[] STRS_ROUT_SAVE = new String[]{"中心静脈(CV)メイン", "中心静脈(CV)側管", "末梢メイン", "末梢側管", "動脈", "皮下", "皮内", "筋肉"};

    /**
     * Choices offered by the 投与法 combo editor and renderer; a chosen value is stored as it is,
     * limited only by the 12-byte check in MyTableModel.
     */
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
    /**
     * Set when C is pressed with the shortcut modifier in either table; the following key release
     * copies the selected rows to the clipboard and clears the flag again.
     */
    private boolean pressdCTRL_C = false;
    /**
     * Maps an Rp number to the text for that Rp; pnlGorenraku_TxtFocusLost keeps key 0 equal to
     * the ご連絡 text. It is rebuilt on load, replaced by initComp and written back as
     * CyuushaHanyouShohouRp rows by saveHanyouSub.
     */
    BunreiMap bunreiMap = null;

    /**
     * Rp text records of the loaded header, read in setData. saveHanyouSub appends records it
     * creates through getRpList, and the bottle label data reads each group's forPatient text from
     * this list.
     */
    private List<CyuushaHanyouShohouRp> rpList_ = new ArrayList<CyuushaHanyouShohouRp>();
    /**
     * Labels showing which Rp each of the four slots belongs to; setForBottole3RpLabel writes
     * them, and the slot focus-lost handlers parse them back into the bunreiMap key.
     */
    private JLabel bottole1RpLabel;
    private JLabel bottole2RpLabel;
    private JLabel bottole3RpLabel;
    private JLabel bottole4RpLabel;
    private JButton cancelBut;
    private JButton delAllBut;
    private JButton delRowBut;
    /**
     * Buttons that open BunreiDlg and append the chosen text to the entry of slot 1 to 4.
     */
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
    /**
     * Text areas of slots 1 to 4; each is limited to 140 bytes by initInputVerifier and written
     * into bunreiMap when it loses focus.
     */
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
    /**
     * Drug side of each line: Rp, main flag, name, standard, dose, unit, route and method. It is
     * built as MyJTable and gets its MyTableModel in myTableInit.
     */
    private JTable jTable1;
    /**
     * Schedule side of each line: count, time, start date, days, speed and comment; its row i
     * always belongs to jTable1 row i.
     */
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
    /**
     * ご連絡 text, kept under bunreiMap key 0 and saved as the header's renrakuJikou.
     */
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
    /**
     * Patient memo, saved as the header memo and checked at 240 bytes by its verifier.
     */
    private JTextArea toPatientTextArea;

    /**
     * Builds the frame in a fixed order: widgets first, then myTableInit replaces the designer
     * models and editors and tableKeyMoveInit rebinds Tab and Enter, and only after that are the
     * master lists read and listeners attached. A failed database read is logged and also skips
     * init, so its listeners and default department are not set up.
     */
    public InjectionGeneralPrescriptInputIFrame() {
        initComponents();

        // Must follow initComponents, because it overwrites the models, column widths and editors
        // that the designer code installed there.
        myTableInit();
        tableKeyMoveInit();

        // The four Rp slot panels are taken out of jPanel9, so only the ご連絡 panel stays on screen;
        // the slot widgets still exist and reDrawPatientList and the slot setters keep writing
        // them.
        jPanel9.remove(forPatientPanel1);
        jPanel9.remove(forPatientPanel2);
        jPanel9.remove(forPatientPanel3);
        jPanel9.remove(forPatientPanel4);

        try {
            // Read before init, because init calls setShokiShinryou, which searches shinryouList_.
            shinryouList_ = ShinryouDAO.selectAll();
            seihinList_ = SearchSeihin.getSeihinList();
            init();
        } catch (SQLException se) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, se);
        }
        // The patient input button is built disabled in initComponents and also hidden here.
        patientInputBut.setVisible(false);

        initInputVerifier();
        initIME();
        initPatientList();

        // Four matches the four Rp slots; the same argument is used wherever a BunreiMap is
        // created in this class.
        bunreiMap = new BunreiMap(4);

        //Mac対応
        if (HukuyakuUtil.isMac()) {
            // When HukuyakuUtil.isMac() is true the frame gets a larger minimum and preferred
            // size, both headers become 30 pixels high, and pack applies the new preferred sizes.
            setPreferredSize(new Dimension(925, 625));
            setMinimumSize(new Dimension(925, 625));

            JTableHeader header1 = jTable1.getTableHeader();
            JTableHeader header2 = jTable2.getTableHeader();
            Dimension dim1 = new Dimension();
            Dimension dim2 = new Dimension();
            dim1 = header1.getPreferredSize();
            dim2 = header2.getPreferredSize();
            dim1.height = 30;
            dim2.height = 30;
            header1.setPreferredSize(dim1);
            header2.setPreferredSize(dim2);

            if (HukuyakuUtil.isMac()) {
                // Replaces the text ctrl in the add-drug button label with the command symbol.
                medicineAddBut.setText(medicineAddBut.getText().replace("ctrl", "⌘"));
            }

            inputDateTextField.setPreferredSize(new Dimension(110, 17));
            shinryouCdTextField.setPreferredSize(new Dimension(80, 17));

            pack();
        }

        ((FixWidthJTable) jTable1).registColumnWidth();
        ((FixWidthJTable) jTable2).registColumnWidth();

        // フォーカス喪失時に編集中の文字を確定させる
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // With terminateEditOnFocusLost set, Swing ends a cell edit when focus leaves the table,
        // so a value typed just before a button press is already in the model.
        jTable2.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ((CancelTabMessageTextArea) pnlGorenraku_Txt).setMessage("『写真メインのみ薬の作用（縦、横）』レイアウトの「ご連絡」欄へ印字されます。");
    }

    /**
     * Returns the one frame, creating it on first use. setVisible(false) and every close path of
     * cancelButActionPerformed set own_ back to null, so the next call builds a fresh frame with
     * an empty screen.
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
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // 処方箋番号
        shohouNoTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 10));
        // 縦：患者への説明
        toPatientTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
        // Each Rp slot text area is limited to 140 bytes by ValidateInputVerifier in byte-length
        // mode.
        forPatientTextArea1.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));
        forPatientTextArea2.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));
        forPatientTextArea3.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));
        forPatientTextArea4.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 140));

        // 日付
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE_X};
        // The input date accepts only what MODE_DATE_X validates; the focus handlers switch its
        // text between yyyyMMdd while editing and yyyy/MM/dd afterwards.
        inputDateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        // 診療行為コード
        int[] CHK_LEN_ZENKAKU_HANKAKU_INT = {ValidateInputVerifier.MODE_VAR_LENGTH, ValidateInputVerifier.MODE_INTEGER_HANKAKU_ZENKAKU_NUM};
        // Department code: at most 7 characters, and an integer in half- or full-width digits.
        shinryouCdTextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 7));
    }

    /**
     * InputVerifierを追加したテキストフィールドなどにはIMEの入力追加を許可しない。<BR />
     */
    private void initIME() {
        // Input methods are disabled for the date field, so only direct key input reaches its
        // verifier.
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
        // One MyChangeListener on both viewports keeps their scroll positions proportional; its
        // adjflg guard ignores the change event that its own move of the other viewport fires.
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        MyListSelectionListener lsListener = new MyListSelectionListener();
        // One MyListSelectionListener on both selection models mirrors the row selection across
        // the tables and commits edits left open on other rows.
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);
        // Puts the department flagged as initial into the code and name fields.
        setShokiShinryou();

        // 処方箋番号・入力日クリア
        shohouNoTextField.setText("");
        inputDateTextField.setText("");
    }
// </editor-fold>
    // #endregion

    class MyBoolRenderer extends DefaultTableCellRenderer {

        /**
         * Shows a centred full-width asterisk for true and nothing for false or null, using the
         * table's selection colours when the cell is selected.
         */
        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // A new label per call, opaque so the background set below is painted.
            JLabel l = new JLabel();
            l.setHorizontalAlignment(JLabel.CENTER);
            l.setOpaque(true);
            if (value != null && value instanceof Boolean) {
                if ((Boolean) value == true) {
                    l.setText("＊");
                }
            }

            if (isSelected) {
                l.setBackground(table.getSelectionBackground());
                l.setForeground(table.getSelectionForeground());
            } else {
                l.setBackground(table.getBackground());
                l.setForeground(table.getForeground());
            }
            return l;
        }
    }

    /**
     * Right-aligned renderer for the Rp and 回数 columns; null and empty strings render blank
     * instead of the text null.
     */
    class MyRpRenderer extends DefaultTableCellRenderer.UIResource {

        public MyRpRenderer() {
            setHorizontalAlignment(JLabel.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if (value != null && !value.equals("")) {
                setText(value.toString());
            } else {
                setText("");
            }
        }
    }

    /**
     * Sets up the models, column widths, renderers, editors and header renderers of both tables.
     */
    private void myTableInit() {
        // Replaces the model from initComponents with a MyTableModel in jTable1 mode (true), which
        // adds the editability and setValueAt rules. getColumnClass lets JTable pick a default
        // editor and renderer per column, such as the checkbox for the Boolean main column.
        jTable1.setModel(new MyTableModel(new Object[][]{
                },
                new String[]{"Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"}, true) {
            // Column classes in order: Integer Rp, Boolean main flag, name, standard, Float dose,
            // unit, and Object for the two combo columns.
            Class[] types = new Class[]{
                        Integer.class, Boolean.class, String.class,
                        String.class, Float.class, String.class, Object.class, Object.class
                    };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(45);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(120);
        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new Insets(0, 0, 0, 0));
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(110);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(48);
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(48);

        jTable1.getColumnModel().getColumn(6).setPreferredWidth(95);
        // Route edits through a combo of STRS_ROUT and is drawn with the same kind of combo
        // component.
        jTable1.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
        jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));

        jTable1.getColumnModel().getColumn(7).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

       
        // jTable2 gets a MyTableModel in schedule mode (false); which of its cells are editable
        // depends on jTable1's main flag in the same row.
        jTable2.setModel(new MyTableModel(new Object[][]{
                },
                new String[]{"回数", "投与時間", "開始日", "日数", "投与速度", "コメント"}, false) {
            Class[] types = new Class[]{
                        String.class, String.class, String.class, Float.class, String.class, String.class
                    };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // Columns keep their set widths instead of stretching to the viewport, so the 300-pixel
        // comment column scrolls horizontally.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Only column selection is made single here; the row selection follows jTable1 through
        // MyListSelectionListener.
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(65);
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(70);
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(300);

        // Each header gets a HeaderRenderer with jTable1's grid colour and COLUMN_COLOR; the
        // jTable2 headers below also take jTable1's grid colour.
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"Rp"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ﾒｲﾝ"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬剤名"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"規格単位"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"単位"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ルート"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与法"}, jTable1.getGridColor(), COLUMN_COLOR));

        jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"回数"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与時間"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"開始日"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与速度"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"コメント"}, jTable1.getGridColor(), COLUMN_COLOR));
        // One text field instance is shared by the Rp, dose, 回数, 日数, 投与時間, 開始日 and 投与速度 editors
        // below, and each editor constructor adds its own select-all focus listener to it.
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());

        // Rp column: right-aligned, and MyRpCellEditor turns the typed text into an Integer,
        // defaulting to 1.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyRpRenderer());
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyRpCellEditor(jtf));
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());
        // Separate editor field for the drug name column, so the focus handling below applies to
        // name edits only.
        JTextField jtf2 = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf2).setClearWhenSetText(true);

        // Cancel the drug name edit when focus moves to one of the delete buttons
        jtf2.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                // When focus leaves the name editor for the 全行削除, 全薬剤削除 or 行削除 button, the edit is
                // cancelled rather than committed, so the half-typed name is not written through
                // setValueAt and no product search starts before the delete.
                final Component comp2 = evt.getOppositeComponent();
                if (comp2 instanceof JButton) {
                    if (((JButton) comp2).getText().equals("全行削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp2).getText().equals("全薬剤削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp2).getText().equals("行削除")) {
                        jTable1.editingCanceled(null);
                    }
                }
            }
        });
        jTable1.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(jtf2));

        // Dose column: MyCellEditor3 for column index 4 with a limit of 7 characters, drawn by
        // MyDoubleRenderer with number formatting.
        jTable1.getColumnModel().getColumn(4).setCellEditor(new MyCellEditor3(jtf, 4, 7));
        jTable1.getColumnModel().getColumn(4).setCellRenderer(new MyDoubleRenderer());

        jTable2.getColumnModel().getColumn(0).setCellRenderer(new MyRpRenderer());
        // 回数 reuses MyRpCellEditor, but with 0 as the value for text that is not a number.
        jTable2.getColumnModel().getColumn(0).setCellEditor(new MyRpCellEditor(jtf, 0));
        jTable2.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(jtf));
        // 日数 may render blank for sub rows; see MyDoubleRenderer.
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new MyDoubleRenderer(true));
        // Column reordering stays off for both tables; the code reads and writes cells by fixed
        // view index, which a moved column would shift.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable2.getTableHeader().setReorderingAllowed(false);
        // 投与時間, 開始日 and 投与速度 use plain editors on the shared field; their limits and date parsing
        // live in MyTableModel.setValueAt.
        jTable2.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jtf));
        jTable2.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(jtf));
        jTable2.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(jtf));
    }

	/**
	 * Sets up keyboard navigation between the two tables: Enter and Shift+Enter
	 * behave like Tab and Shift+Tab, and the Tab actions are replaced so that the
	 * selection and cell editor move across both tables.
	 */
	private void tableKeyMoveInit() {
		// Bindings come from the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT maps, where JTable installs
		// its Tab and Enter keys.
		final InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final InputMap im2 = jTable2.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		final KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK);
		final KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK);
		// Enter and Shift+Enter are mapped to the same action keys as Tab and Shift+Tab, so
		// replacing the Tab actions below changes both keys at once.
		im1.put(enter, im1.get(tab));
		im2.put(enter, im2.get(tab));

		im1.put(senter, im1.get(stab));
		im2.put(senter, im2.get(stab));

		// The original Tab actions are kept so each replacement can first let Swing move the
		// selection and then adjust the result.
		final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
		final Action oldEnterS1 = jTable1.getActionMap().get(im1.get(stab));
		final Action oldEnter2 = jTable2.getActionMap().get(im2.get(tab));
		final Action oldEnterS2 = jTable2.getActionMap().get(im2.get(stab));

		// Forward move in jTable1. From the last column it jumps to column 0 of the same row in
		// jTable2; otherwise it lets the default move run, then steps right past cells
		// MyTableModel marks read-only, continuing in jTable2 when the row has no editable cell
		// left.
		final Action enterAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable1.getSelectedColumn();
				int selRow = jTable1.getSelectedRow();
				// The schedule table continues the line, so leaving the last drug column goes to
				// jTable2 in the same row.
				if (selCol + 1 == jTable1.getColumnCount()) {
					if (selRow < 0) {
						selRow = 0;
					}
					oldEnter1.actionPerformed(e);
					// With nothing selected the row was clamped to 0, so the move lands on
					// jTable2's first row.
					selectColum(false, selRow, 0);
					return;
				}

				oldEnter1.actionPerformed(e);
				selCol = jTable1.getSelectedColumn();
				selRow = jTable1.getSelectedRow();

				// The default action left no cell selected: with rows present, restart at the
				// top-left cell; with an empty table, clear both selections and move focus out of
				// the tables.
				if (selCol < 0 || selRow < 0) {
					if (jTable1.getRowCount() > 0) {
						jTable1.changeSelection(0, 0, false, false);
						focusCellEditorComponent(true);
					} else {
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.transferFocus();
						jTable2.transferFocus();
					}
					return;
				}

				// Walks right from the cell the default action chose until an editable one is
				// found. For a sub row, where 規格単位, ルート and 投与法 are read-only, Tab from 薬剤名 stops
				// at 用量, then 単位, and from 単位 goes straight to jTable2 column 0.
				do {
					if (selRow == jTable1.getRowCount()) {
						selectColum(false, selRow - 1, 0);
						return;
					}
					if (jTable1.isCellEditable(selRow, selCol)) {
						break;
					}
					selCol++;
					if (selCol == jTable1.getColumnCount()) {
						selectColum(false, selRow, 0);
						return;
					}
				} while (selRow != jTable1.getSelectedRow() ||
				         selCol != jTable1.getSelectedColumn());
				// Re-selects through selectColum so the editor opens and the other table's edit is
				// committed and its selection cleared.
				selectColum(true, selRow, selCol);
				// For 単位 and 投与法 the cell is edited again after pending events through
				// invokeLater, and focus moves into the editor component that edit creates.
				if (selCol == 5) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							if (jTable2.isEditing()) {
								jTable2.editingStopped(null);
							}
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 5);
							focusCellEditorComponent(true);
						}
					});
				}
				if (selCol == 7) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 7);
							focusCellEditorComponent(true);
						}
					});
				}
			}
		};
		// Registered under the Tab action key, which Enter now shares.
		jTable1.getActionMap().put(im1.get(tab), enterAction);

		// Forward move in jTable2. From the last column it goes to column 0 of the next row in
		// jTable1, or, from the last row, selects jTable1's top-left cell and then clears both
		// selections while focus leaves the tables; otherwise it scans right for an editable cell,
		// wrapping to the next row.
		final Action enter2Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable2.getSelectedColumn();
				int selRow = jTable2.getSelectedRow();
				if (selCol + 1 == jTable2.getColumnCount()) {
					oldEnter2.actionPerformed(e);
					if (selRow + 1 == jTable2.getRowCount()) {
						jTable1.changeSelection(0, 0, false, false);
						jTable2.transferFocus();
						jTable2.getSelectionModel().clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable1.clearSelection();
					} else {
						if (selRow < 0) {
							selRow = 0;
						}
						selectColum(true, selRow + 1, 0);
					}
					return;
				}
				oldEnter2.actionPerformed(e);
				selCol = jTable2.getSelectedColumn();
				selRow = jTable2.getSelectedRow();

				// Sub rows leave only the comment editable in jTable2, so this scan skips columns
				// 0 to 4 of such rows and wraps to the next row after a comment.
				do {
					if (selRow >= jTable2.getRowCount()) {
						jTable1.changeSelection(0, 0, false, false);

						jTable2.transferFocus();
						jTable2.getSelectionModel().clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						jTable2.clearSelection();
						return;
					}

					if (selRow < 0) {
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.transferFocus();
						jTable2.transferFocus();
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
				} while (selRow != jTable2.getSelectedRow() ||
				         selCol != jTable2.getSelectedColumn());
				// Unlike the jTable1 action, the cell found here is in jTable2, so selectColum is
				// called with false.
				selectColum(false, selRow, selCol);
				if (selCol == 5) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable2.requestFocus();
							jTable2.editCellAt(
									jTable1.getSelectedRow(), 5);
							focusCellEditorComponent(false);
						}
					});
				}
			}
		};
		jTable2.getActionMap().put(im2.get(tab), enter2Action);

		// Backward move in jTable1. From column 0 it goes to the comment cell of jTable2 one row
		// up, or out of the tables from the first row; otherwise it lets Shift+Tab run and scans
		// left for an editable cell.
		final Action enterSAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable1.getSelectedColumn();
				int selRow = jTable1.getSelectedRow();
				if (selCol == 0) {
					if (selRow == 0) {
						if (jTable1.isEditing()) {
							jTable1.editingStopped(null);
						}
						jTable1.transferFocusBackward();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
					} else {
						// The previous line ends in jTable2, so moving back from column 0 lands on
						// the comment cell one row up, and the combo or text editor that shows
						// there gets focus.
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
						Component cmp = jTable2.getEditorComponent();
						if (cmp != null && cmp instanceof JComboBox) {
							((JComboBox)cmp).requestFocus();
						}
						if (cmp != null && cmp instanceof JTextField) {
							((JTextField)cmp).requestFocus();
						}
					}
					return;
				}

				oldEnterS1.actionPerformed(e);
				selCol = jTable1.getSelectedColumn();
				selRow = jTable1.getSelectedRow();

				if (selCol < 0 || selRow < 0) {
					if (selRow > 0) {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
					} else {
						jTable1.transferFocusBackward();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
					}
					return;
				}
				// Scans left past read-only cells; running off column 0 continues at the previous
				// row's jTable2 comment cell, and a negative row leaves the tables backwards.
				do {
					if (selRow < 0) {
						jTable1.transferFocusBackward();
						jTable1.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						return;
					}
					if (selCol < 0) {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
						return;
					}
					if (jTable1.isCellEditable(selRow, selCol)) {
						break;
					}
					if (--selCol < 0) {
						selectColum(false, selRow - 1,
						            jTable2.getColumnCount() - 1);
						return;
					}
				} while (selRow != jTable1.getSelectedRow() ||
				         selCol != jTable1.getSelectedColumn());
				selectColum(true, selRow, selCol);

				if (selCol == 5) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 5);
							focusCellEditorComponent(true);
						}
					});
				}
				if (selCol == 7) {
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							if (jTable2.isEditing()) {
								jTable2.editingStopped(null);
							}
							jTable1.requestFocus();
							jTable1.editCellAt(
									jTable1.getSelectedRow(), 7);
							focusCellEditorComponent(true);
						}
					});
				}
			}
		};
		jTable1.getActionMap().put(im1.get(stab), enterSAction);

		// Backward move in jTable2. From column 0 it goes to 投与法 (column 7) of the same row in
		// jTable1 and starts its editor after pending events; otherwise it lets Shift+Tab run and
		// scans left, falling back to the same jTable1 cell.
		final Action enterS2Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int selCol = jTable2.getSelectedColumn();
				int selRow = jTable2.getSelectedRow();
				if (selCol == 0) {
					selectColum(true, selRow, jTable1.getColumnCount() - 1);
					SwingUtilities.invokeLater(
							new Runnable() {
						public void run() {
							jTable1.editCellAt(jTable1.getSelectedRow(), 7);
							jTable1.requestFocus();
							focusCellEditorComponent(true);
						}
					});
					return;
				}
				oldEnterS2.actionPerformed(e);
				selCol = jTable2.getSelectedColumn();
				selRow = jTable2.getSelectedRow();

				if (selCol < 0 || selRow < 0) {
					if (jTable2.getRowCount() > 0) {
						selectColum(true, selRow, jTable1.getColumnCount() - 1);
						SwingUtilities.invokeLater(
								new Runnable() {
							public void run() {
								jTable1.editCellAt(jTable1.getSelectedRow(), 7);
								jTable1.requestFocus();
								focusCellEditorComponent(true);
							}
						});
					} else {
						jTable2.clearSelection();
						jTable2.getSelectionModel().clearSelection();
						jTable1.clearSelection();
						jTable1.getSelectionModel().clearSelection();
						jTable2.transferFocusBackward();
						jTable1.transferFocusBackward();
					}
					return;
				}

				// Scans left past read-only schedule cells; on a sub row, where only the comment
				// is editable, Shift+Tab from the comment therefore reaches jTable1's last column.
				do {
					if (selCol < 0 ) {
						selectColum(true, selRow, jTable1.getColumnCount() - 1);
						SwingUtilities.invokeLater(
								new Runnable() {
							public void run() {
								jTable1.editCellAt(jTable1.getSelectedRow(), 7);
								jTable1.requestFocus();
								focusCellEditorComponent(true);
							}
						});
						return;
					}
					if (jTable2.isCellEditable(selRow, selCol)) {
						break;
					}
					if (--selCol < 0) {
						selectColum(true, selRow, jTable1.getColumnCount() - 1);
						return;
					}
				} while (selRow != jTable2.getSelectedRow() ||
				         selCol != jTable2.getSelectedColumn());
				// jTable2 is edited directly here rather than through selectColum, so jTable1's
				// row selection is left to MyListSelectionListener.
				jTable2.editCellAt(selRow, selCol);
				jTable2.requestFocus();
				focusCellEditorComponent(false);
			}
		};
		jTable2.getActionMap().put(im2.get(stab), enterS2Action);
	}

	/**
	 * Moves the selection and cell editor to the given cell of one table and
	 * clears the selection of the other.
	 */
	private void selectColum(boolean isJTable1, int row, int col) {
		JTable jt1 = isJTable1 ? jTable1 : jTable2;
		JTable jt2 = isJTable1 ? jTable2 : jTable1;
		// Any edit in the other table is committed first, so its value passes through setValueAt
		// before the selection moves.
		if (jt2.isEditing()) {
			jt2.editingStopped(null);
		}
		jt2.clearSelection();
		jt2.getSelectionModel().clearSelection();
		// changeSelection fires MyListSelectionListener, which copies the row selection back into
		// the other table after the clear above.
		jt1.changeSelection(row, col, false, false);
		jt1.editCellAt(row, col);
		jt1.requestFocus();
		focusCellEditorComponent(true);
	}

    /**
     * Loads a saved prescription into the screen, or starts a new one when hanBean is null.
     * initComp clears everything, the header fields are set, detail rows are built from the
     * product list and sorted, and the Rp texts and undo histories are reset last, leaving
     * isChange_ false for a freshly loaded record.
     */
    public void setData(CyuushaHanyouShohou hanBean) {
        if (hanBean != null) {
            initComp();

            isNew_ = false;

            // データ設定
            hanBean_ = hanBean;
            // Details are fetched by header id through the JPA controller.
            CyuushaHanyouShohouCyuushaHanyouSubJpaController jpa =
                new CyuushaHanyouShohouCyuushaHanyouSubJpaController();

            subList_ = jpa.findByHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            setShohouNo(hanBean_.getShohouNo());

            // A missing input date shows as blank instead of failing in the formatter.
            if (hanBean_.getNyuuryokubi() != null) {
                setInputDate(sdf.format(hanBean_.getNyuuryokubi()));
            } else {
                setInputDate("");
            }

            setShinryouCd(hanBean_.getShinryoukaCd());

            setShinryou(hanBean_.getShinryouka());

            setToPatient(hanBean_.getMemo());
            toPatientTextArea.setCaretPosition(0);

            // The ご連絡 text goes through bunreiCommonproc1 in append mode on the empty map, which
            // seeds key 0 and shows the text in pnlGorenraku_Txt, cut to 800 bytes; the map itself
            // is rebuilt from rpList_ further down.
            bunreiCommonproc1(0, true, true, PrintUtil2.chkNullSpReturnEmpty(hanBean_.getRenrakuJikou()), true);
            pnlGorenraku_Txt.setCaretPosition(0);

            // Remembered so the department focus-lost handlers see no change until the user edits
            // those fields.
            latestInputShinryoCd = shinryouCdTextField.getText();
            latestInputShinryoName = shinryouTextField.getText();

            // テーブル編集中の場合、変更内容を確定させる
            jTable1.editingStopped(null);
            jTable2.editingStopped(null);

            DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
            // One row pair per detail record, in list order; sortTable later reorders the rows,
            // subList_ and seihinMap together.
            for (int i = 0; i < subList_.size(); i++) {
                CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(i);

                String yakuzaiName = "";

                SeihinBean seihin = new SeihinBean();
                // Linear search of all products for the yakka code. No match leaves the name
                // blank, the standard from an empty SeihinBean, and no seihinMap entry for the
                // row.
                for (int j = 0; j < seihinList_.size(); j++) {
                    SeihinBean candidate = seihinList_.get(j);
                    if (candidate.getYakkaCd().equals(sub.getYakkaCd())) {
                        seihin = candidate;
                        yakuzaiName = seihin.getName();
                        seihinMap.put(i, seihin);

                        break;
                    }
                }

                // A main value of 1 becomes a checked main box; any other value, including null
                // through objToInt, is unchecked.
                Object[] obj1 = new Object[] {
                        sub.getRp(),
                        (objToInt(sub.getMain()) == 1) ? true : false,
                        yakuzaiName,
                        seihin.getKikaku(),
                        sub.getYouryou(),
                        sub.getTanni(),
                        sub.getRoute(),
                        sub.getTouyohou()
                };
                // 回数 is shown with a leading ×, so a stored 3 appears as ×3;
                // setCurrentDataToCyuushaHanyouShohouSubList strips that first character again.
                Object[] obj2 = new Object[] {
                        "×" + HukuyakuUtil.objToInt(sub.getKaisuu()),
                        sub.getTouyoZikan(),
                        HukuyakuDBUtil.dateToString(sub.getStartDate(), ""),
                        sub.getNissuu(),
                        sub.getTouyoSpeed(),
                        sub.getComment()
                };
                model1.addRow(obj1);
                model2.addRow(obj2);
            }

            // Sorting also rebuilds subList_ and seihinMap, which were filled in load order.
            sortTable();

            // Filling the rows and the ご連絡 text went through setValueAt and bunreiCommonproc1,
            // which both set the flag, so it is reset here.
            isChange_ = false;

        } else {
            setNew(true);
        }

        if (hanBean_.getCyuushaHanyouShohouId() != null) {
            // Rp texts are read again only when the header has an id.
            rpList_ = new CyuushaHanyouShohouRpJpaController().findCyuushaHanyouShohouRpByCyuushaHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());
        }
        // bunreiMap is rebuilt from the Rp records, replacing the map seeded for ご連絡 above.
        bunreiMap = createBunreiMapFromRplist(rpList_);
        // Gives every Rp in the table a map entry, adding empty ones where needed, and shows them
        // in slot order.
        reDrawPatientList2();
        ((CancelTabMessageTextArea)pnlGorenraku_Txt).clearUndoEdit();
        
        // Clears undo in every field so undo cannot step back past the loaded values.
        clearUndoHistory();
    }

    /**
     * Listを上からみれらる様にBunreiMapクラスに変換する
     */
    private BunreiMap createBunreiMapFromRplist(List<CyuushaHanyouShohouRp> rpList){
        // Each Rp record's forPatient text is put under its Rp number, read from the record's
        // primary key.
        BunreiMap bm = new BunreiMap(4);
        for(int j = 0; j < rpList.size(); j++) {
            CyuushaHanyouShohouRp rp = rpList.get(j);
            bm.put(rp.getCyuushaHanyouShohouRpPK().getRp(), HukuyakuUtil.objToString(rp.getForPatient()));
        }
        return bm;
    }

    /**
     * Sets the new-record flag. When true it also clears the screen and fills defaults: today's
     * input date, the initial department, the injection memo from the user settings, and the same
     * values copied into hanBean_.
     */
    public void setNew(boolean isNew) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        isNew_ = isNew;
        if (isNew_) {

            try {
                initComp();

                // 初期表示は、今日の日付
                setInputDate(sdf.format(new Date()));

                // 初期表示は、初期設定の診療科
                setShokiShinryou();

                // 初期データをセット

                UserEstablishBean establish = UserEstablishDAO.select();

                // The default memo comes from UserEstablishBean.getInjToPatient.
                String forPatient = HukuyakuUtil.objToString(establish.getInjToPatient());
                setToPatient(forPatient);
                toPatientTextArea.setCaretPosition(0);

                // 初期は今の時刻
                hanBean_.setNyuuryokubi(new Date());

                // 共通項目設定
                hanBean_.setShinryoukaCd(shinryouCdTextField.getText());
                // Copying the screen defaults into hanBean_ makes isChangeHanyou compare equal
                // right away, so an untouched new screen does not count as changed.
                hanBean_.setShinryouka(shinryouTextField.getText());
                hanBean_.setMemo(toPatientTextArea.getText());

                toPatientTextArea.setCaretPosition(0);

            } catch (SQLException ex) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Resets all screen state: commits pending cell edits, empties both tables, clears the text
     * fields and slots, reloads the department list, and replaces hanBean_, subList_, delList_,
     * seihinMap and bunreiMap. isNew_ keeps its value.
     */
    private void initComp() {

        // テーブル編集中の場合、変更内容を確定させる
        jTable1.editingStopped(null);
        // Edits are committed before rows are removed, so no editor stays open on a row that no
        // longer exists.
        jTable2.editingStopped(null);

        // テーブル内のデータをクリア
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        // Both models always have the same row count, so removing row 0 from each until jTable1 is
        // empty empties both.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
            model2.removeRow(0);
        }

        // データを初期化
        shohouNoTextField.setText("");
        inputDateTextField.setText("");
        shinryouCdTextField.setText("");
        shinryouTextField.setText("");
        toPatientTextArea.setText("");
        toPatientTextArea.setCaretPosition(0);
        // Slots 1 to 4 become blank and disabled.
        initPatientList();
        pnlGorenraku_Txt.setText("");
        ((CancelTabMessageTextArea)pnlGorenraku_Txt).clearUndoEdit();
        
        // If the department reload fails, the header bean, lists, maps and change flag below are
        // not reset.
        try {
            shinryouList_ = ShinryouDAO.selectAll();

            hanBean_ = new CyuushaHanyouShohou();
            subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
            seihinMap.clear();
            delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

            isChange_ = false;
            bunreiMap = new BunreiMap(4);
        } catch (SQLException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Every department with the initial flag is written in turn, so with several flagged the last
     * one in the list is the one shown.
     */
    private void setShokiShinryou() {
        // 初期表示対象の診療科を取り出す
        for (int i = 0; i < shinryouList_.size(); i++) {
            ShinryouBean bean = shinryouList_.get(i);
            if (bean.isIsInit()) {
                setShinryouCd(HukuyakuUtil.objToString(bean.getIdShinryou()));
                setShinryou(HukuyakuUtil.objToString(bean.getName()));
            }
        }
    }

    /**
     * Copies the header fields into hanBean_. An input date that does not parse is not stored; the
     * field is instead reset to the date hanBean_ already holds.
     */
    private void setCurrentDataToCyuushaHanyouShohou() {
        Date input_date = HukuyakuDBUtil.parseDateToDateX(inputDateTextField.getText());
        if (input_date == null) {
            // 入力日が不正な場合は、保持している入力日を表示し直す
            inputDateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", hanBean_.getNyuuryokubi()));
        } else {
            // 正しい日付であれば、入力された値を利用する
            hanBean_.setNyuuryokubi(input_date);
        }

        hanBean_.setShohouNo(shohouNoTextField.getText());
        hanBean_.setShinryouka(shinryouTextField.getText());
        hanBean_.setShinryoukaCd(shinryouCdTextField.getText());
        hanBean_.setMemo(toPatientTextArea.getText());
        // ご連絡 is taken from the text area itself, not from bunreiMap.
        hanBean_.setRenrakuJikou(pnlGorenraku_Txt.getText());
    }

    /**
     * Copies every table row into subList_ element i, reusing the existing record at that index so
     * its primary key survives, or creating a record past the end. It also records each row's
     * typed drug name in inputYakuNameList_ for resistCheck. Elements beyond the row count are not
     * removed.
     */
    private void setCurrentDataToCyuushaHanyouShohouSubList() {
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        List<String> inputYakuNameList = new ArrayList<String>();

        // 現在入力された薬剤リスト情報をsubListに入れる
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            // The yakka code comes from the row's chosen product, not from the displayed name; a
            // row with no seihinMap entry gets a null code.
            SeihinBean seihin = seihinMap.get(i);

            CyuushaHanyouShohouCyuushaHanyouSub sub = null;

            // 既存の修正であれば一時保存のIDをそのまま利用する
            // 新規で補完された場合は、一時保存IDはないので新規の情報として追加
            // 可能な限り、上から順番に置き換える
            sub = subList_ != null && subList_.size() > i ? subList_.get(i) : null;

            boolean isNew = false;
            if (sub == null) {
                sub = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
                isNew = true;
            } else if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() == 0) {
                isNew = true;
            }

            // テーブルから取得した値をsubに設定する
            sub.setRp(objToInt(model.getValueAt(i, 0)));
            if(model.getValueAt(i, 1) != null && model.getValueAt(i, 1) instanceof Boolean) {
                // Checked stores 1, unchecked 2; a null or non-Boolean cell leaves the record's
                // main value as it was.
                sub.setMain(((Boolean)model.getValueAt(i, 1)) ? 1 : 2);
            }
            if (seihin != null) {
                sub.setYakkaCd(seihin.getYakkaCd());
            } else {
                sub.setYakkaCd(null);
            }
            // Dose is copied only when the cell holds a Float.
            if(model.getValueAt(i, 4) != null && model.getValueAt(i, 4) instanceof Float) {
                sub.setYouryou((Float)model.getValueAt(i, 4));
            }
            sub.setTanni(HukuyakuUtil.objToString((model.getValueAt(i, 5))));
            sub.setRoute(HukuyakuUtil.objToString((model.getValueAt(i, 6))));
            sub.setTouyohou(HukuyakuUtil.objToString((model.getValueAt(i, 7))));

            // 回数 text such as ×12 loses its first character, giving 12; text that then does not
            // parse as an int, such as an empty string, leaves kaisuu unchanged.
            String temp = HukuyakuUtil.objToString((model2.getValueAt(i, 0)));
            // 先頭の「×」を除く
            if (temp.length() > 0) {
                temp = temp.substring(1);
            }

            // 数値に変換できる場合のみ回数を設定する
            if (HukuyakuUtil.canToInt(temp)) {
                sub.setKaisuu(objToInt(temp));
            }
            sub.setTouyoZikan(HukuyakuUtil.objToString(model2.getValueAt(i, 1)));

            // テーブルの日付情報を取り込む
            java.sql.Date startDate = HukuyakuDBUtil.parseDate2(HukuyakuUtil.objToString(model2.getValueAt(i, 2)));
            // The start date comes from HukuyakuDBUtil.parseDate2 applied to the cell text.
            sub.setStartDate(startDate);

            sub.setNissuu(objToInt(model2.getValueAt(i, 3)));
            sub.setTouyoSpeed(HukuyakuUtil.objToString(model2.getValueAt(i, 4)));
            sub.setComment(HukuyakuUtil.objToString(model2.getValueAt(i, 5)));

            // 入力された薬剤名を保持しておく
            inputYakuNameList.add(HukuyakuUtil.objToString(model.getValueAt(i, 2)));
            // Appended when i is past the current end, otherwise it replaces element i.
            if (subList_.size() <= i) {
                subList_.add(sub);
            } else {
                subList_.set(i, sub);
            }

        }

        // 入力された薬剤名一覧を保持しておく
        inputYakuNameList_ = inputYakuNameList;
    }

    /**
     * Blanks the yakka code of the detail at row when that element exists; rows outside subList_
     * are ignored.
     */
    private void removeYakuzaiInfo(int row) {
    	if(row >= 0 && row < subList_.size()) {
            CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);
            sub.setYakkaCd("");
    	}
    }

    /**
     * Completes a typed drug name for a row. The search is skipped when the row's product already
     * has that name, while nowFill marks another fill in progress, or once right after a
     * completion of the same name. Otherwise one hit fills name, standard and dosage form; several
     * hits open a picker; none shows a message and clears the cell.
     */
    private void complementYakuzaiName(String name, int row) {
    	SeihinBean exBean = seihinMap.get(row);
    	if(exBean != null && exBean.getName().equals(name)){ // 既に薬剤名が補完されている場合は処理を行わない
    		return;
    	}
        if(nowFill){
            return;
        }else{
            // 直前に補完した薬剤名と同じ場合は、検索処理を行わない
            String ex = compYakuzaiMap.get(row);
            // compYakuzaiMap holds the last completed name: when that same name arrives again the
            // entry is blanked, so the next different write searches, and the cell is set only if
            // it shows something else.
            if(ex!= null && ex.equals(name)){
                // 一旦値は削除
            	compYakuzaiMap.put(row, "");
            	// 表示されている値と異なる場合のみ薬剤名を設定する
                if (!name.equals(jTable1.getValueAt(row, 2))) {
                    jTable1.setValueAt(name, row, 2);
                }
            	return;
            }

            // While nowFill is set, the setValueAt calls below store their values directly,
            // without running another completion.
            nowFill = true;
            
            // Candidates come from SearchSeihin.searchSeihinInjectionByNameRyakuIppan for the
            // typed text.
            List<SeihinBean> list = SearchSeihin.searchSeihinInjectionByNameRyakuIppan(name);

            // No hit: ALERT_M00026, the name is cleared, its editor reopens, and the row loses its
            // product and yakka code.
            if (list.size() == 0) {
                JOptionPane.showMessageDialog(this, Message.ALERT_M00026);

                jTable1.requestFocus();
                jTable1.setValueAt("", row, 2);
                setTargetCellEdit(row, 2);
                seihinMap.remove(row);
                removeYakuzaiInfo(row);
            } else if (list.size() == 1) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, 2);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getKikaku(), row, 3);//明細より規格持ってくるように
                ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, 5);//明細より注射剤型持ってくるように
                // Single hit: the product and the completed name are recorded, so the name written
                // back when editing ends does not search again.
                seihinMap.put(row, list.get(0));
                compYakuzaiMap.put(row, list.get(0).getName());
            } else {
                // 候補が複数ある場合は選択ダイアログを表示する
                MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
                dlg.setIsSameDrugSelectAllow(true);
                // The picker opens at the screen position of the table header.
                dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
                dlg.setVisible(true);

                SeihinBean bean = dlg.getResult();
                if (bean != null) {
                    ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, 2);
                    ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getKikaku(), row, 3);
                    ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, 5);//明細より注射剤型持ってくるように
                    seihinMap.put(row, bean);
                    compYakuzaiMap.put(row, bean.getName());
                    // After a pick, editing moves on to the 用量 cell of the same row.
                    setTargetCellEdit(row, 4);
                } else {
                    jTable1.requestFocus();
                    jTable1.setValueAt("", row, 2);
                    // A cancelled picker clears the name and reopens its editor.
                    setTargetCellEdit(row, 2);
                }
            }

            // Reached after each of the three branches, so later writes run their normal checks.
            nowFill = false;

            // Focus returns to jTable1 after any dialog above.
            jTable1.requestFocusInWindow();
        }
    }

    // jTable1の指定セルを選択して編集状態にする
    private void setTargetCellEdit (int row, int column) {
        final int threadRow = row;
        final int threadColumn = column;

        // Deferred with invokeLater so it runs after the event being handled, including any editor
        // teardown in progress, before selecting the cell and opening its editor.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                jTable1.changeSelection(threadRow, threadColumn, false, false);
                jTable1.editCellAt(threadRow, threadColumn);

                ListSelectionModel rowSel = jTable1.getSelectionModel();
                ListSelectionModel columnSel = jTable1.getSelectionModel();
                jTable1.getColumnModel().getSelectionModel();

                // Both local names refer to the row selection model, so the row is selected twice;
                // the column comes from changeSelection above.
                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);

                // Moves focus into the editor component when the column is one that
                // focusCellEditorComponent handles.
                focusCellEditorComponent(true);

            }
        });
    }

    // jTable2の指定セルを選択して編集状態にする
    private void setTargetCellEdit2 (int row, int column) {
        // jTable2 version of setTargetCellEdit, with the same deferral and selection steps.
        final int threadRow = row;
        final int threadColumn = column;

        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                jTable2.changeSelection(threadRow, threadColumn, false, false);
                jTable2.editCellAt(threadRow, threadColumn);

                ListSelectionModel rowSel = jTable2.getSelectionModel();
                ListSelectionModel columnSel = jTable2.getSelectionModel();
                jTable2.getColumnModel().getSelectionModel();

                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);

                focusCellEditorComponent(false);
            }
        });
    }


    /**
     * 指定された行が主薬か否かを返す
     */
    private boolean isMainRow(int row) {
    	// Rows past the end count as not main, so callers may pass a row beyond jTable1's last
    	// row.
    	if(row >= jTable1.getRowCount()){
    		return false;
    	}

        // The flag is normally a Boolean, but a value whose text equals true, ignoring case, also
        // counts as main; null counts as sub.
        Object obj = jTable1.getValueAt(row, 1);
        if (obj != null) {
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            } else {
                return obj.toString().equalsIgnoreCase("true") ? true : false;
            }
        } else {
            return false;
        }
    }
	// End of variables declaration

	private void initComponents() {

		// Designer-style widget construction; texts come from the application's ResourceMap. The
		// table models and column settings made here are later replaced by myTableInit.
		jPanel2 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		shohouNoLabel = new javax.swing.JLabel();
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
		jPanel6 = new javax.swing.JPanel();
		jSplitPane1 = new javax.swing.JSplitPane();
		jScrollPane1 = new javax.swing.JScrollPane();
		// Both tables are MyJTable, so editCellAt can open the 投与時間 picker and editingStopped can
		// flag committed name edits.
		jTable1 = new MyJTable();
		jScrollPane2 = new javax.swing.JScrollPane();
		jTable2 = new MyJTable();
		jPanel9 = new javax.swing.JPanel();
		forPatientPanel1 = new javax.swing.JPanel();
		forPatinetPanel1upPanel = new javax.swing.JPanel();
		jPanel10 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		left1Label = new javax.swing.JLabel();
		bottole1RpLabel = new javax.swing.JLabel();
		rigth1Label = new javax.swing.JLabel();
		jPanel11 = new javax.swing.JPanel();
		forPatientBut1 = new javax.swing.JButton();
		forPatientScrolPane1 = new javax.swing.JScrollPane();
		forPatientTextArea1 = new CancelTabTextArea();
		forPatientPanel2 = new javax.swing.JPanel();
		forPatinetPanel2upPanel = new javax.swing.JPanel();
		jPanel12 = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		left2Label = new javax.swing.JLabel();
		bottole2RpLabel = new javax.swing.JLabel();
		rigth2Label = new javax.swing.JLabel();
		jPanel13 = new javax.swing.JPanel();
		forPatientBut2 = new javax.swing.JButton();
		forPatientScrolPane2 = new javax.swing.JScrollPane();
		forPatientTextArea2 = new CancelTabTextArea();
		forPatientPanel3 = new javax.swing.JPanel();
		forPatinetPanel3upPanel = new javax.swing.JPanel();
		jPanel14 = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		left3Label = new javax.swing.JLabel();
		bottole3RpLabel = new javax.swing.JLabel();
		rigth3Label = new javax.swing.JLabel();
		jPanel15 = new javax.swing.JPanel();
		forPatientBut3 = new javax.swing.JButton();
		forPatientScrolPane3 = new javax.swing.JScrollPane();
		forPatientTextArea3 = new CancelTabTextArea();
		forPatientPanel4 = new javax.swing.JPanel();
		forPatinetPanel4upPanel = new javax.swing.JPanel();
		jPanel16 = new javax.swing.JPanel();
		jLabel7 = new javax.swing.JLabel();
		left4Label = new javax.swing.JLabel();
		bottole4RpLabel = new javax.swing.JLabel();
		rigth4Label = new javax.swing.JLabel();
		jPanel17 = new javax.swing.JPanel();
		forPatientBut4 = new javax.swing.JButton();
		forPatientScrolPane4 = new javax.swing.JScrollPane();
		forPatientTextArea4 = new CancelTabTextArea();
		pnlGorenraku = new javax.swing.JPanel();
		pnlGorenraku_Panel1 = new javax.swing.JPanel();
		pnlGorenraku_Lbl = new javax.swing.JLabel();
		pnlGorenraku_Btn = new javax.swing.JButton();
		pnlGorenraku_Pane2 = new javax.swing.JScrollPane();
		// The ご連絡 area is a CancelTabMessageTextArea; the constructor sets the message it shows.
		pnlGorenraku_Txt = new CancelTabMessageTextArea();
		jPanel3 = new javax.swing.JPanel();
		jScrollPane3 = new javax.swing.JScrollPane();
		toPatientTextArea = new CancelTabTextArea();
		jPanel7 = new javax.swing.JPanel();
		jPanel8 = new javax.swing.JPanel();
		patientInputBut = new javax.swing.JButton();
		printBut = new javax.swing.JButton();
		delAllBut = new javax.swing.JButton();
		medicineViewBut = new javax.swing.JButton();
		outputBut = new javax.swing.JButton();
		cancelBut = new javax.swing.JButton();
		delRowBut = new javax.swing.JButton();
		sortBut = new javax.swing.JButton();
		registBut = new javax.swing.JButton();

		setClosable(true);
		setResizable(true);
		// Titles, labels and header texts are looked up by component name in the ResourceMap for
		// this class.
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionGeneralPrescriptInputIFrame.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
		setMinimumSize(new java.awt.Dimension(900, 600));
		setName("Form"); // NOI18N
		setPreferredSize(new java.awt.Dimension(900, 600));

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
		inputDateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				inputDateTextFieldFocusGained(evt);
			}

			@Override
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
		shinryouCdTextField.setPreferredSize(new java.awt.Dimension(65, 17));
		shinryouCdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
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
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				shinryouTextFieldFocusLost(evt);
			}
		});
		jPanel4.add(shinryouTextField);

		sanshouBut.setText(resourceMap.getString("sanshouBut.text")); // NOI18N
		sanshouBut.setFocusable(false);
		sanshouBut.setName("sanshouBut"); // NOI18N
		sanshouBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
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
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				medicineAddButActionPerformed(evt);
			}
		});
		jPanel5.add(medicineAddBut);

		rpCopyBut.setText(resourceMap.getString("rpCopyBut.text")); // NOI18N
		rpCopyBut.setFocusable(false);
		rpCopyBut.setName("rpCopyBut"); // NOI18N
		rpCopyBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				rpCopyButActionPerformed(evt);
			}
		});
		jPanel5.add(rpCopyBut);

		jPanel2.add(jPanel5);

		getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

		jPanel6.setName("jPanel6"); // NOI18N
		jPanel6.setLayout(new java.awt.BorderLayout());

		// The split starts at 478 pixels with a one-pixel divider between the drug table and the
		// schedule table.
		jSplitPane1.setDividerLocation(478);
		jSplitPane1.setDividerSize(1);
		jSplitPane1.setName("jSplitPane1"); // NOI18N
		jSplitPane1.setPreferredSize(new java.awt.Dimension(800, 342));

		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The drug table never shows a vertical bar; its vertical position follows jScrollPane2
		// through jTable1MouseWheelMoved and MyChangeListener.
		jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setName("jScrollPane1"); // NOI18N
		jScrollPane1.setPreferredSize(new java.awt.Dimension(540, 16));

		// Replaced by the MyTableModel that myTableInit installs.
		jTable1.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]{

				},
				new String[]{
						"Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"
				}
		) {
			Class[] types = new Class[]{
					java.lang.Integer.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
			};

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		jTable1.setName("jTable1"); // NOI18N
		jTable1.setRowHeight(18);
		jTable1.getTableHeader().setReorderingAllowed(false);
		// These key listeners only track the copy shortcut; Tab and Enter are handled by the
		// actions from tableKeyMoveInit.
		jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTable1KeyPressed(evt);
			}

			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				jTable1KeyReleased(evt);
			}
		});
		// Wheel events over the drug table are forwarded to the schedule pane.
		jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
			@Override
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
		jTable1.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
		jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));
		jTable1.getColumnModel().getColumn(7).setPreferredWidth(95);
		jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
		jTable1.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
		jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

		jSplitPane1.setLeftComponent(jScrollPane1);

		jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The schedule pane always shows its vertical bar, which scrolls both tables.
		jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane2.setAutoscrolls(true);
		jScrollPane2.setName("jScrollPane2"); // NOI18N

		jTable2.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]{

				},
				new String[]{
						"回数", "投与時間", "開始日", "日数", "投与速度", "コメント"
				}
		) {
			Class[] types = new Class[]{
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.String.class
			};

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		jTable2.setName("jTable2"); // NOI18N
		jTable2.setRowHeight(18);
		jTable2.getTableHeader().setReorderingAllowed(false);
		jTable2.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTable2KeyPressed(evt);
			}

			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				jTable2KeyReleased(evt);
			}
		});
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

		jPanel6.add(jSplitPane1, java.awt.BorderLayout.CENTER);

		jPanel9.setName("jPanel9"); // NOI18N
		// One row of equal cells for four Rp slot panels and the ご連絡 panel; the constructor later
		// removes the four slot panels.
		jPanel9.setLayout(new java.awt.GridLayout(1, 4));

		forPatientPanel1.setName("forPatientPanel1"); // NOI18N
		forPatientPanel1.setLayout(new java.awt.BorderLayout());

		// A one-pixel right border separates the slot from its neighbour.
		forPatinetPanel1upPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
		forPatinetPanel1upPanel.setName("forPatinetPanel1upPanel"); // NOI18N
		forPatinetPanel1upPanel.setLayout(new java.awt.BorderLayout());

		jPanel10.setName("jPanel10"); // NOI18N
		jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

		jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
		jLabel4.setName("jLabel4"); // NOI18N
		jPanel10.add(jLabel4);

		left1Label.setText(resourceMap.getString("left1Label.text")); // NOI18N
		left1Label.setName("left1Label"); // NOI18N
		jPanel10.add(left1Label);

		bottole1RpLabel.setText(resourceMap.getString("bottole1RpLabel.text")); // NOI18N
		bottole1RpLabel.setName("bottole1RpLabel"); // NOI18N
		jPanel10.add(bottole1RpLabel);

		rigth1Label.setText(resourceMap.getString("rigth1Label.text")); // NOI18N
		rigth1Label.setName("rigth1Label"); // NOI18N
		jPanel10.add(rigth1Label);

		forPatinetPanel1upPanel.add(jPanel10, java.awt.BorderLayout.WEST);

		jPanel11.setName("jPanel11"); // NOI18N
		jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		forPatientBut1.setText(resourceMap.getString("forPatientBut1.text")); // NOI18N
		forPatientBut1.setName("forPatientBut1"); // NOI18N
		forPatientBut1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				forPatientBut1ActionPerformed(evt);
			}
		});
		jPanel11.add(forPatientBut1);

		forPatinetPanel1upPanel.add(jPanel11, java.awt.BorderLayout.CENTER);

		forPatientPanel1.add(forPatinetPanel1upPanel, java.awt.BorderLayout.NORTH);

		forPatientScrolPane1.setName("forPatientScrolPane1"); // NOI18N

		forPatientTextArea1.setColumns(20);
		forPatientTextArea1.setLineWrap(true);
		forPatientTextArea1.setRows(5);
		forPatientTextArea1.setName("forPatientTextArea1"); // NOI18N
		forPatientTextArea1.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				forPatientTextArea1FocusLost(evt);
			}
		});
		forPatientScrolPane1.setViewportView(forPatientTextArea1);

		forPatientPanel1.add(forPatientScrolPane1, java.awt.BorderLayout.CENTER);

		jPanel9.add(forPatientPanel1);

		forPatientPanel2.setName("forPatientPanel2"); // NOI18N
		forPatientPanel2.setLayout(new java.awt.BorderLayout());

		forPatinetPanel2upPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
		forPatinetPanel2upPanel.setName("forPatinetPanel2upPanel"); // NOI18N
		forPatinetPanel2upPanel.setLayout(new java.awt.BorderLayout());

		jPanel12.setName("jPanel12"); // NOI18N
		jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

		jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
		jLabel5.setName("jLabel5"); // NOI18N
		jPanel12.add(jLabel5);

		left2Label.setText(resourceMap.getString("left2Label.text")); // NOI18N
		left2Label.setName("left2Label"); // NOI18N
		jPanel12.add(left2Label);

		bottole2RpLabel.setText(resourceMap.getString("bottole2RpLabel.text")); // NOI18N
		bottole2RpLabel.setName("bottole2RpLabel"); // NOI18N
		jPanel12.add(bottole2RpLabel);

		rigth2Label.setText(resourceMap.getString("rigth2Label.text")); // NOI18N
		rigth2Label.setName("rigth2Label"); // NOI18N
		jPanel12.add(rigth2Label);

		forPatinetPanel2upPanel.add(jPanel12, java.awt.BorderLayout.WEST);

		jPanel13.setName("jPanel13"); // NOI18N
		jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		forPatientBut2.setText(resourceMap.getString("forPatientBut2.text")); // NOI18N
		forPatientBut2.setName("forPatientBut2"); // NOI18N
		forPatientBut2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				forPatientBut2ActionPerformed(evt);
			}
		});
		jPanel13.add(forPatientBut2);

		forPatinetPanel2upPanel.add(jPanel13, java.awt.BorderLayout.CENTER);

		forPatientPanel2.add(forPatinetPanel2upPanel, java.awt.BorderLayout.NORTH);

		forPatientScrolPane2.setName("forPatientScrolPane2"); // NOI18N

		forPatientTextArea2.setColumns(20);
		forPatientTextArea2.setLineWrap(true);
		forPatientTextArea2.setRows(5);
		forPatientTextArea2.setName("forPatientTextArea2"); // NOI18N
		forPatientTextArea2.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				forPatientTextArea2FocusLost(evt);
			}
		});
		forPatientScrolPane2.setViewportView(forPatientTextArea2);

		forPatientPanel2.add(forPatientScrolPane2, java.awt.BorderLayout.CENTER);

		jPanel9.add(forPatientPanel2);

		forPatientPanel3.setName("forPatientPanel3"); // NOI18N
		forPatientPanel3.setLayout(new java.awt.BorderLayout());

		forPatinetPanel3upPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
		forPatinetPanel3upPanel.setName("forPatinetPanel3upPanel"); // NOI18N
		forPatinetPanel3upPanel.setLayout(new java.awt.BorderLayout());

		jPanel14.setName("jPanel14"); // NOI18N
		jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

		jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
		jLabel6.setName("jLabel6"); // NOI18N
		jPanel14.add(jLabel6);

		left3Label.setText(resourceMap.getString("left3Label.text")); // NOI18N
		left3Label.setName("left3Label"); // NOI18N
		jPanel14.add(left3Label);

		bottole3RpLabel.setText(resourceMap.getString("bottole3RpLabel.text")); // NOI18N
		bottole3RpLabel.setName("bottole3RpLabel"); // NOI18N
		jPanel14.add(bottole3RpLabel);

		rigth3Label.setText(resourceMap.getString("rigth3Label.text")); // NOI18N
		rigth3Label.setName("rigth3Label"); // NOI18N
		jPanel14.add(rigth3Label);

		forPatinetPanel3upPanel.add(jPanel14, java.awt.BorderLayout.WEST);

		jPanel15.setName("jPanel15"); // NOI18N
		jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		forPatientBut3.setText(resourceMap.getString("forPatientBut3.text")); // NOI18N
		forPatientBut3.setName("forPatientBut3"); // NOI18N
		forPatientBut3.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				forPatientBut3ActionPerformed(evt);
			}
		});
		jPanel15.add(forPatientBut3);

		forPatinetPanel3upPanel.add(jPanel15, java.awt.BorderLayout.CENTER);

		forPatientPanel3.add(forPatinetPanel3upPanel, java.awt.BorderLayout.NORTH);

		forPatientScrolPane3.setName("forPatientScrolPane3"); // NOI18N

		forPatientTextArea3.setColumns(20);
		forPatientTextArea3.setLineWrap(true);
		forPatientTextArea3.setRows(5);
		forPatientTextArea3.setName("forPatientTextArea3"); // NOI18N
		forPatientTextArea3.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				forPatientTextArea3FocusLost(evt);
			}
		});
		forPatientScrolPane3.setViewportView(forPatientTextArea3);

		forPatientPanel3.add(forPatientScrolPane3, java.awt.BorderLayout.CENTER);

		jPanel9.add(forPatientPanel3);

		forPatientPanel4.setName("forPatientPanel4"); // NOI18N
		forPatientPanel4.setLayout(new java.awt.BorderLayout());

		forPatinetPanel4upPanel.setName("forPatinetPanel4upPanel"); // NOI18N
		forPatinetPanel4upPanel.setLayout(new java.awt.BorderLayout());

		jPanel16.setName("jPanel16"); // NOI18N
		jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

		jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
		jLabel7.setName("jLabel7"); // NOI18N
		jPanel16.add(jLabel7);

		left4Label.setText(resourceMap.getString("left4Label.text")); // NOI18N
		left4Label.setName("left4Label"); // NOI18N
		jPanel16.add(left4Label);

		bottole4RpLabel.setText(resourceMap.getString("bottole4RpLabel.text")); // NOI18N
		bottole4RpLabel.setName("bottole4RpLabel"); // NOI18N
		jPanel16.add(bottole4RpLabel);

		rigth4Label.setText(resourceMap.getString("rigth4Label.text")); // NOI18N
		rigth4Label.setName("rigth4Label"); // NOI18N
		jPanel16.add(rigth4Label);

		forPatinetPanel4upPanel.add(jPanel16, java.awt.BorderLayout.WEST);

		jPanel17.setName("jPanel17"); // NOI18N
		jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		forPatientBut4.setText(resourceMap.getString("forPatientBut4.text")); // NOI18N
		forPatientBut4.setName("forPatientBut4"); // NOI18N
		forPatientBut4.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				forPatientBut4ActionPerformed(evt);
			}
		});
		jPanel17.add(forPatientBut4);

		forPatinetPanel4upPanel.add(jPanel17, java.awt.BorderLayout.CENTER);

		forPatientPanel4.add(forPatinetPanel4upPanel, java.awt.BorderLayout.NORTH);

		forPatientScrolPane4.setName("forPatientScrolPane4"); // NOI18N

		forPatientTextArea4.setColumns(20);
		forPatientTextArea4.setLineWrap(true);
		forPatientTextArea4.setRows(5);
		forPatientTextArea4.setName("forPatientTextArea4"); // NOI18N
		forPatientTextArea4.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				forPatientTextArea4FocusLost(evt);
			}
		});
		forPatientScrolPane4.setViewportView(forPatientTextArea4);

		forPatientPanel4.add(forPatientScrolPane4, java.awt.BorderLayout.CENTER);

		jPanel9.add(forPatientPanel4);

		pnlGorenraku.setName("pnlGorenraku"); // NOI18N
		pnlGorenraku.setLayout(new java.awt.BorderLayout());

		pnlGorenraku_Panel1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
		pnlGorenraku_Panel1.setName("pnlGorenraku_Panel1"); // NOI18N
		pnlGorenraku_Panel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 5));

		pnlGorenraku_Lbl.setText(resourceMap.getString("pnlGorenraku_Lbl.text")); // NOI18N
		pnlGorenraku_Lbl.setName("pnlGorenraku_Lbl"); // NOI18N
		pnlGorenraku_Panel1.add(pnlGorenraku_Lbl);

		pnlGorenraku_Btn.setText(resourceMap.getString("pnlGorenraku_Btn.text")); // NOI18N
		pnlGorenraku_Btn.setName("pnlGorenraku_Btn"); // NOI18N
		pnlGorenraku_Btn.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pnlGorenraku_BtnActionPerformed(evt);
			}
		});
		pnlGorenraku_Panel1.add(pnlGorenraku_Btn);

		pnlGorenraku.add(pnlGorenraku_Panel1, java.awt.BorderLayout.NORTH);

		pnlGorenraku_Pane2.setName("pnlGorenraku_Pane2"); // NOI18N

		pnlGorenraku_Txt.setColumns(20);
		pnlGorenraku_Txt.setLineWrap(true);
		pnlGorenraku_Txt.setRows(5);
		pnlGorenraku_Txt.setName("pnlGorenraku_Txt"); // NOI18N
		pnlGorenraku_Txt.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				pnlGorenraku_TxtFocusLost(evt);
			}
		});
		pnlGorenraku_Pane2.setViewportView(pnlGorenraku_Txt);

		pnlGorenraku.add(pnlGorenraku_Pane2, java.awt.BorderLayout.CENTER);

		jPanel9.add(pnlGorenraku);

		jPanel6.add(jPanel9, java.awt.BorderLayout.SOUTH);

		getContentPane().add(jPanel6, java.awt.BorderLayout.CENTER);

		jPanel3.setName("jPanel3"); // NOI18N
		jPanel3.setPreferredSize(new java.awt.Dimension(760, 80));
		jPanel3.setLayout(new java.awt.BorderLayout());

		jScrollPane3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane3.border.title"))); // NOI18N
		// The patient memo area shows no scroll bars.
		jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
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
						.add(0, 296, Short.MAX_VALUE)
		);
		jPanel7Layout.setVerticalGroup(
				jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(0, 80, Short.MAX_VALUE)
		);

		jPanel3.add(jPanel7, java.awt.BorderLayout.CENTER);

		jPanel8.setMinimumSize(new java.awt.Dimension(300, 90));
		jPanel8.setName("jPanel8"); // NOI18N
		jPanel8.setPreferredSize(new java.awt.Dimension(333, 100));
		// Nine buttons in a three-by-three grid.
		jPanel8.setLayout(new java.awt.GridLayout(3, 3, 1, 1));

		patientInputBut.setText(resourceMap.getString("patientInputBut.text")); // NOI18N
		// The patient input button starts disabled; the constructor also hides it.
		patientInputBut.setEnabled(false);
		patientInputBut.setFocusable(false);
		patientInputBut.setName("patientInputBut"); // NOI18N
		jPanel8.add(patientInputBut);

		printBut.setLabel(resourceMap.getString("printBut.label")); // NOI18N
		printBut.setName("printBut"); // NOI18N
		printBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				printButActionPerformed(evt);
			}
		});
		jPanel8.add(printBut);

		delAllBut.setText(resourceMap.getString("delAllBut.text")); // NOI18N
		delAllBut.setName("delAllBut"); // NOI18N
		delAllBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				delAllButActionPerformed(evt);
			}
		});
		jPanel8.add(delAllBut);

		medicineViewBut.setText(resourceMap.getString("medicineViewBut.text")); // NOI18N
		medicineViewBut.setName("medicineViewBut"); // NOI18N
		medicineViewBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				medicineViewButActionPerformed(evt);
			}
		});
		jPanel8.add(medicineViewBut);

		outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
		outputBut.setName("outputBut"); // NOI18N
		outputBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				outputButActionPerformed(evt);
			}
		});
		jPanel8.add(outputBut);

		cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
		cancelBut.setName("cancelBut"); // NOI18N
		cancelBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButActionPerformed(evt);
			}
		});
		jPanel8.add(cancelBut);

		delRowBut.setText(resourceMap.getString("delRowBut.text")); // NOI18N
		delRowBut.setFocusable(false);
		delRowBut.setName("delRowBut"); // NOI18N
		delRowBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				delRowButActionPerformed(evt);
			}
		});
		jPanel8.add(delRowBut);

		sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
		sortBut.setName("sortBut"); // NOI18N
		sortBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sortButActionPerformed(evt);
			}
		});
		jPanel8.add(sortBut);

		registBut.setLabel(resourceMap.getString("registBut.label")); // NOI18N
		registBut.setName("registBut"); // NOI18N
		registBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				registButActionPerformed(evt);
			}
		});
		jPanel8.add(registBut);

		jPanel3.add(jPanel8, java.awt.BorderLayout.EAST);

		getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

		pack();
	}

    /**
     * 終了
     *
     * @param evt イベントハンドラ
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {

        // mac環境でキャンセルボタン以外からのEnter処理の場合は処理しない
        if (evt != null && HukuyakuUtil.isMac()) {
            // キャンセルボタンがフォーカス所有しない場合
            if (!this.cancelBut.isFocusOwner()) {
                // When the event is not null and HukuyakuUtil.isMac() is true, a click only counts
                // while the cancel button owns focus; doReturn passes null and skips this check.
                return;
            }
        }

        // Pending cell edits are committed first, so isChange sees them.
        this.stopEditJTable();

        if (this.isChange()) {
            // Silent check (cancel true shows no message): with at least one line and every line
            // named, the user is offered a save; otherwise only a discard is offered.
            if (this.resistCheck(false, true)) {
                // 変更チェック → 登録確認
                int result = JOptionPane.showConfirmDialog(this,
                        Message.ALERT_M00011,
                        "保存確認",
                        JOptionPane.YES_NO_OPTION);

                // Yes saves without the progress dialog; No closes without saving.
                if (result == JOptionPane.YES_OPTION) {
                    try {
                        // 保存
                        this.save(false);

                    } catch (Exception ex) {
                        // A failed save is logged, and the frame stays open so the changes are
                        // kept.
                        Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                        // A failed save is logged and the frame stays open, so the changes are
                        // kept.
                        return;
                    }
                }

                HukuyakuUtil.getBackWardFrame(this);
                this.setVisible(false);
                // Clearing own_ makes getInstance build a new frame next time.
                InjectionGeneralPrescriptInputIFrame.own_ = null;

            } else {
                // Data that cannot be saved is discarded only after confirmation; No keeps the
                // frame open.
                int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00015, "確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    HukuyakuUtil.getBackWardFrame(this);
                    this.setVisible(false);
                    InjectionGeneralPrescriptInputIFrame.own_ = null;
                }
            }
        } else {
            HukuyakuUtil.getBackWardFrame(this);
            this.setVisible(false);
            InjectionGeneralPrescriptInputIFrame.own_ = null;
        }
    }

    /**
     * 参照
     *
     * @param evt イベントハンドラ
     */
    private void sanshouButActionPerformed(java.awt.event.ActionEvent evt) {

        // Tableが編集中の場合
        this.stopEditJTable();

        // 親Frame取得
        Frame parent = HukuyakuUtil.getParentFrame(this);

        // 参照画面表示
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);

        // DB引き直し
        try {
            // The list is reloaded before the dialog gets it, so the dialog shows the current
            // master rows; a failure keeps the old list.
            this.shinryouList_ = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        dlg.setTitle("診療参照表");
        // The dialog receives the department list through setSihinRyouList.
        dlg.setSihinRyouList(this.shinryouList_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));

        // 表示
        dlg.setVisible(true);

        // 選択されたデータ
        ShinryouBean bean = dlg.getSelected();
        // With a selection, code and name are filled and checkShinryou normalises them and updates
        // the remembered values, so the focus-lost handlers stay quiet afterwards.
        if (bean != null) {
            // 取得したコードを表示
            this.shinryouCdTextField.setText(bean.getIdShinryou());
            this.shinryouTextField.setText(bean.getName());
            this.shinryouTextField.setCaretPosition(0);

            // 診療行為チェック
            this.checkShinryou();
        }
    }

    /**
     * jTable1にマウスホイール移動時の動作
     *
     * @param evt イベントハンドラ
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {

        // jScrollPane2に備わっているリスナーへイベントを渡す
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        // The event is passed to every wheel listener on jScrollPane2, which scrolls the schedule
        // table; MyChangeListener then moves jTable1 to the same relative position.
        for (int i = 0; ls != null && i < ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }

    /**
     * 診療行為コードフォーカスロスト
     *
     * @param evt イベントハンドラ
     */
    private void shinryouCdTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // 一時的なフォーカス移動は処理しない
        if (evt != null && evt.isTemporary()) {
            // Temporary focus loss, such as to a popup, is ignored, and so is a code equal to the
            // last remembered one.
            return;
        }

        // フォーカスロスト時に入力チェックを行う
        if (this.latestInputShinryoCd.equals(this.shinryouCdTextField.getText())) {
            // 前回入力値と同じ場合は何もしない
            return;
        }

        // 7桁の数値入力かチェック
        if (Validate.checkLength(this.shinryouCdTextField.getText(), 7) && Validate.checkNum(this.shinryouCdTextField.getText())) {
            // 7桁の数値入力
            if (HukuyakuUtil.canToInt(HukuyakuUtil.convert(this.shinryouCdTextField.getText()))) {
                // A valid code is parsed, written back through getPadding0String with width 7, the
                // name is cleared, and checkShinryou looks the code up in the master list.
                int iCode = HukuyakuUtil.strToInt(this.shinryouCdTextField.getText());

                String str = HukuyakuUtil.getPadding0String(Integer.toString(iCode), 7);
                // 表示
                this.shinryouCdTextField.setText(str);

                // Name Clear
                this.shinryouTextField.setText("");

                // 診療行為チェック
                this.checkShinryou();

            } else {
                // 変換不可文字入力
                this.shinryouTextField.setText("");

                // 診療行為チェック
                this.checkShinryou();
            }
        }
    }

    /**
     * 診療行為フォーカスイベント
     *
     * @param evt イベントハンドラ
     */
    private void shinryouTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // 一時的なフォーカス移動は処理しない
        if (evt != null && evt.isTemporary()) {
            // Any change to the name clears the code before checkShinryou, so the lookup relies on
            // the name.
            return;
        }

        // フォーカスロスト時に入力チェックを行う
        if (this.latestInputShinryoName.equals(this.shinryouTextField.getText())) {
            // 前回入力値と同じ場合は何もしない
            return;
        }

        // Code Clear
        this.shinryouCdTextField.setText("");

        // 診療行為チェック
        this.checkShinryou();
    }

    /**
     * Prints or previews the layouts ticked in InjectionGeneralInputPrintDlg. It commits edits,
     * stops when resistCheck fails, saves pending changes (a failed save is only logged and
     * printing goes on), reads the user and initial settings, and then handles each ticked layout
     * in turn.
     */
    private void printButActionPerformed(ActionEvent evt) {
        // Mac OS X用の処理
        if (evt != null && HukuyakuUtil.isMac() && !printBut.isFocusOwner()) {
            // When HukuyakuUtil.isMac() is true, a button event only counts while printBut owns
            // focus; doPrint passes null.
            return;
        }

        //テーブル入力を確定
        this.stopEditJTable();

        //入力チェック
        if (!resistCheck(false, false)) {
            return;
        }

        if (isChange()) {
            //変更があれば保存
            try {
                save();

            } catch (Exception ex) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //ユーザー設定と初期設定を読み込む
        UserEstablishBean ue = null;
        // Both stay null when the read fails, and the layouts below then receive null settings.
        InitSettingBean initSetting = null;

        try {
            ue = UserEstablishDAO.select();
            initSetting = InitSettingDAO.select();

        } catch (SQLException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        Frame parent = HukuyakuUtil.getParentFrame(this);

        //印刷ダイアログを表示して確認
        boolean rpBottoleCheck = rpBottoleCheck(subList_);
        // The result of rpBottoleCheck for the current lines is passed to the print dialog.
        InjectionGeneralInputPrintDlg printDlg = new InjectionGeneralInputPrintDlg(parent, true, rpBottoleCheck);

        printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, printDlg));
        printDlg.setVisible(true);

        if (printDlg.getIsOk_()) {
            // One preview flag applies to every ticked layout: each opens its own modal preview or
            // prints straight away.
            boolean isPreview = printDlg.isPreview();
            //入力日付を整形
            String tempDate = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", inputDateTextField.getText());

            //注射薬（汎用）入力用
            if (printDlg.getInjectionInputChkBox_()) {
                // The 入力用 layout takes subList_ and the header values straight from the fields,
                // not from hanBean_.
                PrintInjectionGeneralInput pigi = new PrintInjectionGeneralInput();
                pigi.print(null, null, subList_, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), toPatientTextArea.getText());
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pigi);
                    oPrevDlg.setVisible(true);

                } else {
                    try {
                        pigi.DoPrint();

                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）RP別印刷
            if (printDlg.getRpOnlyPicChkBox_()) {
                // RP別 layout: gets the settings, the header field values, the memo and subList_.
                PrintGeneralCyuushayakuRpPicMain pgcr = new PrintGeneralCyuushayakuRpPicMain();
                pgcr.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), toPatientTextArea.getText(), subList_);
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcr);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcr.DoPrint();

                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）全RP印刷
            if (printDlg.getRpAllPicsChkBox_()) {
                PrintGeneralCyuushayakuRpAllPic pgcr = new PrintGeneralCyuushayakuRpAllPic();
                pgcr.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), toPatientTextArea.getText(), subList_);
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcr);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcr.DoPrint();

                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //点滴ラベル印刷
            if (printDlg.getTentekiKounouChkBox_()) {
                try {
                    // One group per run of equal Rp, built by getBottlePrintData from hanBean_,
                    // subList_ and rpList_.
                    List<HashMap<String, String>> list = getBottlePrintData(hanBean_, subList_, rpList_, ue, initSetting);
                    // The template is opened twice because getXMLCharset reads the first stream to
                    // find the encoding; the second stream supplies the text in that encoding.
                    java.io.InputStream is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template82.xml");
                    String enc = PrintXMLUtil.getXMLCharset(is);
                    is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template82.xml");
                    String strXML = PrintXMLUtil.createStrXML(is, enc);
                    // One copy of the page template per group, renumbered by
                    // InjectionInputRootPanel.convertStrXMLForBottoleLayout for its index, is
                    // collected here and then put in place of the placeholder string in the outer
                    // template.
                    StringBuffer xmlBuf = new StringBuffer();

                    //データ件数分のページを作る
                    for (int i = 0; i < list.size(); i++) {
                        is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template82_Page.xml");
                        String temp = PrintXMLUtil.createStrXML(is, enc);
                        xmlBuf.append(InjectionInputRootPanel.convertStrXMLForBottoleLayout(temp, i));
                    }

                    strXML = strXML.replaceAll("ページタグ挿入用文字列", xmlBuf.toString());


                    // 印刷、プレビュー処理
                    if (isPreview) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        // addDataXML2 merges the data list into the XML; the second PrintXMLData
                        // argument names the layout.
                        oPrevDlg.setPrintLayout(new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushRpPicMainTenteki"));
                        oPrevDlg.setVisible(true);

                    } else {
                        new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushRpPicMainTenteki").DoPrint();

                    }


                } catch (Exception ex) {
                    // Any failure in this layout is logged and the remaining ticked layouts still
                    // run.
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //注射薬（汎用）単位別印刷
            if (printDlg.getTanniOnlyPicChkBox_()) {
                // Per-unit layout also receives getRpList for the Rp texts.
                PrintGeneralCyuushayakuPicMain pgcp = new PrintGeneralCyuushayakuPicMain();
                pgcp.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, getRpList());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcp);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcp.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }

            //注射薬（汎用）単位別印刷（画像なし）
            if (printDlg.getTanniNoPicChkBox_()) {
                PrintGeneralCyuushayakuNoPicKsayou pgcnpk = new PrintGeneralCyuushayakuNoPicKsayou();
                pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcnpk);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcnpk.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）注意付き印刷
            if (printDlg.getTanniCyuuiChkBox_()) {
                PrintGeneralCyuushayakuNoPicKsayouCyuu pgcnpk = new PrintGeneralCyuushayakuNoPicKsayouCyuu();
                pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcnpk);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcnpk.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //縦バージョン
            if (printDlg.getTateChkBox_()) {
                try {
                    // The vertical layout uses a single template without per-page copies.
                    List<HashMap<String, String>> list = getBottlePrintData(hanBean_, subList_, rpList_, ue, initSetting);
                    java.io.InputStream is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template83.xml");
                    String enc = PrintXMLUtil.getXMLCharset(is);
                    is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template83.xml");
                    String strXML = PrintXMLUtil.createStrXML(is, enc);

                    // 印刷、プレビュー処理
                    if (isPreview) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuVertical"));
                        oPrevDlg.setVisible(true);

                    } else {
                        new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuVertical").DoPrint();
                    }


                } catch (Exception ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //横バージョン
            if (printDlg.getYokoChkBox_()) {
                try {
                    // The horizontal layout asks for drug names converted to half-width kana.
                    List<HashMap<String, String>> list = getBottlePrintData(hanBean_, subList_, rpList_, ue, initSetting, true);

                    //日付の「年」の後に改行を入れる
                    //横バージョン専用

                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, String> data = list.get(i);

                        // Dates are stored under Date1 to Date4; each non-empty one gets the two
                        // characters backslash and n inserted after 年.
                        for (int j = 1; j <= 4; j++) {
                            String sDate = data.get("Date" + j);
                            if (sDate != null && sDate.compareTo("") != 0) {
                                sDate = sDate.replace("年", "年\\n");
                                data.put("Date" + j, sDate);
                            }
                        }
                    }

                    java.io.InputStream is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template84.xml");
                    String enc = PrintXMLUtil.getXMLCharset(is);
                    is = this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/core/template/template84.xml");
                    String strXML = PrintXMLUtil.createStrXML(is, enc);

                    // 印刷、プレビュー処理
                    if (isPreview) {
                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                        oPrevDlg.setPrintLayout(new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuHorizontal"));
                        oPrevDlg.setVisible(true);

                    } else {
                        new PrintXMLData(PrintXMLUtil.addDataXML2(strXML, enc, list), "HanyouCyuushPicMainyakuHorizontal").DoPrint();
                    }


                } catch (Exception ex) {
                    Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            //注射薬（汎用）ラベル印刷(作用なし)
            if (printDlg.getLabelNoSayouChkBox_()) {
                PrintGeneralCyuushayakuLblSayounashi pgcnpk = new PrintGeneralCyuushayakuLblSayounashi();
                pgcnpk.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcnpk);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcnpk.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）ラベル印刷(作用付き)
            if (printDlg.getLabelSayouChkBox_()) {
                PrintGeneralCyuushayakuLblSayoutuki pgcls = new PrintGeneralCyuushayakuLblSayoutuki();
                pgcls.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcls);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcls.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            //注射薬（汎用）注射薬ラベル印刷
            if (printDlg.getLabelInjectionChkBox_()) {
                PrintGeneralCyuushayakuLblCyuushasenHikae pgcls = new PrintGeneralCyuushayakuLblCyuushasenHikae();
                pgcls.print(ue, initSetting, shohouNoTextField.getText(), tempDate, shinryouCdTextField.getText(), shinryouTextField.getText(), subList_, toPatientTextArea.getText());
                // 印刷、プレビュー処理
                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pgcls);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pgcls.DoPrint();
                    } catch (PrintException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

	/**
	 * 薬剤入力ボタン押下時の動作を規定します。
	 */
	private void medicineAddButActionPerformed(ActionEvent evt) {
		// With inputMed true an empty list passes, but any line without a drug name blocks adding
		// another line.
		if(!resistCheck(true,false)){
			return;
		}
		stopEditJTable();
		int row = jTable1.getSelectedRow();
		if (row >= 0) {
			if (jTable1.getCellEditor() != null) {
				jTable1.getCellEditor().stopCellEditing();
			}
			if (jTable2.getCellEditor() != null) {
				jTable2.getCellEditor().stopCellEditing();
			}
		}

		// A schedule row always starts with × alone as its count.
		Object[] objs2 = new Object[] { "×" };
		if (jTable2.getRowCount() > 0) {
			String strDate = "";

			// A new line copies the start date and 日数 of the first line; with no start date on the
			// first line, today is used. With no lines yet, today and 日数 0 are used.
			if (jTable2.getValueAt(0, 2) != null) {
				strDate = HukuyakuUtil.objToString(jTable2.getValueAt(0, 2));
			} else {
				Calendar cal = Calendar.getInstance();
				strDate = HukuyakuDBUtil.calToString(cal, "");
			}
			objs2 = new Object[] { "×", "", strDate,
					jTable2.getModel().getValueAt(0, 3) };
		} else {
			Calendar cal = Calendar.getInstance();
			String strDate = HukuyakuDBUtil.calToString(cal, "");
			objs2 = new Object[] { "×", "", strDate, 0 };
		}

		// The very first line is created as main; later lines get Rp 1 and no main flag, which
		// isMainRow treats as sub until an Rp edit decides the flag.
		if (jTable1.getRowCount() == 0) {
			((DefaultTableModel) (jTable1.getModel()))
					.addRow(new Object[] { Integer.valueOf(1), true });
		} else {
			((DefaultTableModel) (jTable1.getModel()))
					.addRow(new Object[] { Integer.valueOf(1) });
		}
		((DefaultTableModel) (jTable2.getModel())).addRow(objs2);

		// Presistence用のリスト変更
		CyuushaHanyouShohouCyuushaHanyouSub newSub = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
		// An empty detail record keeps subList_ aligned with the new last row; saveHanyouSub
		// assigns its auto id.
		subList_.add(newSub);
		// JTable1の行の選択・編集開始
		jTable1.requestFocus();
		// Editing starts on the Rp cell of the new row.
		setTargetCellEdit(jTable1.getRowCount() - 1, 0);

		// Text typed in a focused slot is stored before the slots are redrawn over it.
		createFocusForPatientTextArea();
		// Makes sure Rp 1 has a text entry, then redraws the slots.
		reDrawPatientList(1);

		isChange_ = true;
	}

	private void delRowButActionPerformed(ActionEvent evt) {
		// Syncs subList_ from the tables first, so the size check and the removals below see the
		// current lines.
		setCurrentDataToCyuushaHanyouShohouSubList();
		if (subList_.size() == 0) {
			JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// getSelectedRow gives the first selected row; it is used for the seihinMap shift and the
		// new selection.
		int row = jTable1.getSelectedRow();
		if (row < 0) {
			JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int confirm = JOptionPane.showConfirmDialog(this,
				Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
		// Any answer other than yes, including closing the dialog, cancels.
		if (confirm != JOptionPane.YES_OPTION) {
			return;
		}

		jTable1.editingStopped(null);
		jTable2.editingStopped(null);
		isChange_ = true;
		// All selected rows are deleted; after each removal the later indices shift up by one,
		// which delCnt subtracts. Selected rows 2 and 4 remove row 2, then row 3, which by then
		// holds the old row 4.
		int[] idx = jTable1.getSelectedRows();
		DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
		int delCnt = 0;
		for (int i = 0; i < idx.length; i++) {
			int val = delCnt + idx[i];
			// テーブルから行を削除する
			model1.removeRow(val);
			model2.removeRow(val);

			// compYakuzaiMap is cleared entirely after the loop anyway.
			compYakuzaiMap.remove(idx[i]);
			seihinMap.remove(val);

			if (subList_ != null) {
				// The removed record goes to delList_, so the next update of an existing header
				// destroys it when it already has an auto id.
				CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.remove(val);
				if (sub != null) {
					delList_.add(sub);
				}
			}

			// 製品リストを再構成する
			for (int j = row; j < model1.getRowCount() + 1; j++) {
				// seihinMap entries from the first selected row onward move down one key, so each
				// product again sits at its row's index.
				SeihinBean seihin = seihinMap.get(j);
				if (seihin != null) {
					seihinMap.remove(j);
					seihinMap.put(j - 1, seihin);
				}
			}
			// Keeps a selection at the same position, or on the new last row when the deleted row
			// was last.
			if(model1.getRowCount()>0){
				int newIdx = row;
				if(model1.getRowCount()<=row){
					newIdx--;
				}
				jTable1.changeSelection(newIdx,3, false, false);
			}
			delCnt--;
		}
		// Completion memory is dropped because the rows have shifted.
		compYakuzaiMap.clear();
		// Redraws the slots from bunreiMap for the Rps still in the table and marks the screen
		// changed.
		reDrawPatientList();
	}

	private void delAllButActionPerformed(ActionEvent evt) {
		// When HukuyakuUtil.isMac() is true, a button event only counts while delAllBut owns
		// focus.
		if (evt != null && HukuyakuUtil.isMac() && !delAllBut.isFocusOwner()) {
			return;
		}
		setCurrentDataToCyuushaHanyouShohouSubList();
		if(subList_.size()==0){
			JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int confirm = JOptionPane.showConfirmDialog(this,
				Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
		if (confirm != JOptionPane.YES_OPTION) {
			return;
		}

		// Only records with an auto id, that is, already saved ones, are queued for deletion;
		// unsaved ones are simply dropped.
		for (int i = 0; i < subList_.size(); i++) {
			CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(i);
			if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId()!=0) {
				delList_.add(sub);
			}
		}

		subList_.clear();
		// 画面をクリア
		seihinMap.clear();
		compYakuzaiMap.clear();
		jTable1.editingStopped(null);
		jTable2.editingStopped(null);
		// Both models are emptied together, keeping their row counts equal.
		while (jTable1.getRowCount() > 0) {
			((DefaultTableModel) (jTable1.getModel())).removeRow(0);
			((DefaultTableModel) (jTable2.getModel())).removeRow(0);
		}
		reDrawPatientList();
		isChange_ = true;
	}


	/**
	 * テーブルのソートを行う。
	 */
	private void sortTable() {
		// Pending edits are committed so the values being moved are current.
		jTable1.editingStopped(null);
		jTable2.editingStopped(null);
		compYakuzaiMap.clear();

		DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
		DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
		// Each row is flattened into one array: the 8 jTable1 cells at 0 to 7, the original row
		// index at 8, and the 6 jTable2 cells at 9 to 14.
		List<Object[]> strsList = new ArrayList<Object[]>();
		int i = 0;
		// Rows are read from the top and removed one by one, so i records each row's original
		// position.
		while (model1.getRowCount() > 0) {
			Object[] objs = new Object[model1.getColumnCount() + 1
					+ model2.getColumnCount()];
			objs[model1.getColumnCount()] = i;
			for (int j = 0; j < model1.getColumnCount(); j++) {
				objs[j] = model1.getValueAt(0, j);
			}
			for (int j = 0; j < model2.getColumnCount(); j++) {
				objs[model1.getColumnCount() + j + 1] = model2
						.getValueAt(0, j);
			}
			strsList.add(objs);
			model1.removeRow(0);
			model2.removeRow(0);
			i++;
		}

		// Orders by Rp; empty or null Rp sorts first, and within one Rp the main row comes first.
		// Collections.sort is stable, so other rows keep their order: Rp 2, Rp 1 sub, Rp 1 main
		// become Rp 1 main, Rp 1 sub, Rp 2.
		Collections.sort(strsList, new Comparator<Object[]>() {

			public int compare(Object[] os1, Object[] os2) {
				Object o1 = os1[0];
				Object o2 = os2[0];

				if(o1 ==null || o1.equals("")){
					if(o2 ==null || o2.equals("")){
						return 0;
					}else{
						return -1;
					}
				}else {
				// objToInt compares numbers, so Rp 10 follows Rp 9 even when a cell holds text.
				Integer i1 = objToInt(o1);
				Integer i2 = objToInt(o2);
				if(i1.equals(i2)){
					Object oo1 = os1[1];
					if(oo1 instanceof Boolean){
						if((Boolean)oo1){
							return -1;
						}
					}
					Object oo2 = os2[1];
					if(oo2 instanceof Boolean){
						if((Boolean)oo2){
							return 1;
						}
					}

				}
				return i1.compareTo(i2);
				}
			}
		});

			// seihinMap and subList_ are rebuilt from the original index at position 8, so row,
			// product and detail record stay together after the move.
			Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
			List<CyuushaHanyouShohouCyuushaHanyouSub> newSubList = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
			for (int i2 = 0; i2 < strsList.size(); i2++) {
				Object[] objs = strsList.get(i2);
				int id = Integer.parseInt(objs[model1.getColumnCount()]
						.toString());
				SeihinBean seihin = seihinMap.get(id);
				if (seihin != null) {
					newSMap.put(i2, seihin);
				}
				
				// Splits the flat array back into the two row arrays.
				Object[] array1 = toJTable1obj(objs, 0, 7);
				Object[] array2 = toJTable1obj(objs, 9, 14);
				
				model1.addRow(array1);
				model2.addRow(array2);
				
				// Needs subList_ to hold an element for every row being moved.
				newSubList.add(subList_.get(id));
			}

		seihinMap = newSMap;
		subList_ = newSubList;

	}

	/**
	 *
	 * テーブルのデータを配列に変換
	 *
	 * @param obj
	 *            データソース
	 * @param from
	 *            FROM
	 * @param to
	 *            TO
	 * @return object
	 */
	private Object[] toJTable1obj(Object[] obj, int from, int to) {
		// Copies obj[from] through obj[to] inclusive; 0 to 7 gives 8 values, 9 to 14 gives 6.
		int size = to - from +1;
		Object[] array = new Object[size];
		for (int i = 0; i < size; i++) {
			array[i] = obj[i + from];
		}
		return array;
	}

	/**
	 * Same focus rule as the other buttons; sorting only reorders and does not set isChange_.
	 */
	private void sortButActionPerformed(ActionEvent evt) {
		if (evt != null && HukuyakuUtil.isMac() && !sortBut.isFocusOwner()) {
			return;
		}
		sortTable();
	}

	/**
	 * 処方箋コピーボタン押下時の処理を規定します。
	 */
	private void rpCopyButActionPerformed(ActionEvent evt) {
		// Copies the selected lines with true, so main lines get new Rp numbers after the highest
		// one.
		rpCopy(true);
	}

	
	/**
	 * 薬剤閲覧ボタン押下時の動作です。
	 * jTable1の選ばれた行の薬剤情報を表示する
	 * @see jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame
	 */
	private void medicineViewButActionPerformed(ActionEvent evt) {
		// Syncs subList_ so the selected row's yakka code is current.
		setCurrentDataToCyuushaHanyouShohouSubList();
		int row = jTable1.getSelectedRow();
		if (row < 0) {
			JOptionPane.showMessageDialog(this, Message.ALERT_M00014,
					"アラート", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The index comes from jTable1 and relies on subList_ being aligned with its rows.
		CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);
		int srow = -1;
		srow = row;
		if (sub != null) {
			if(sub.getYakkaCd()!=null) {
				// Looked up by yakka code; a row whose name was never completed has no code and
				// gets the not-registered message.
				List<SeihinBean> seihinList = SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd());
				if (seihinList != null && seihinList.size() > 0) {
					// MedicineInfoIFrame.getInstance is given the first match; the setters below
					// then configure that frame.
					MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance(seihinList.get(0), true);
					if (mif != null) {
						mif.setFukSys(false);
						mif.setFromPrescriptInput(4);
					}
					// The info frame is added to this frame's desktop pane when its parent is not
					// a JDesktopPane yet.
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
					// Remembers the code and row so updateTargetYakuzai can later apply a product
					// change to this row.
					SavedYakkaCd = sub.getYakkaCd();
					SavedRow = srow;
				} else {
					JOptionPane.showMessageDialog(this, "選択された薬剤は現在登録情報として存在しません : " + HukuyakuUtil.objToString(jTable1.getModel().getValueAt(row, 2)));
				}
			} else {
				JOptionPane.showMessageDialog(this, "選択された薬剤は現在登録情報として存在しません : " + HukuyakuUtil.objToString(jTable1.getModel().getValueAt(row, 2)));
			}
		}
	}

	/**
	 * Always allows the drug input hook, which calls medicineAddButActionPerformed with a null
	 * event.
	 */
	@Override
    public boolean canYakuzaiNyuuryoku() {
        return true;
    }

	@Override
	public void doYakuzaiNyuuryoku() {
		medicineAddButActionPerformed(null);
	}
	
	/**
	 * Treats null and a value whose text is empty as equal, so an unset prescription number
	 * matches an empty field.
	 */
	private boolean checkEqual(Object o1, Object o2) {
		if(o1 == o2){
			return true;
		}
		if(o1 == null && o2.toString().length()==0){
			return true;
		}
		if(o2 == null && o1.toString().length()==0){
			return true;
		}
		if(o1!=null && o2 !=null){
			return o1.equals(o2);
		}		
		return false;
	}
	/**
	 * The header counts as changed when the prescription number, the input date by day, the
	 * department code or the department name differs from hanBean_; memo and ご連絡 are not compared
	 * here.
	 */
	private boolean isChangeHanyou(){
		boolean result = false;
		Date tempDate = HukuyakuDBUtil.parseDateToDateX(inputDateTextField.getText());

		if(!checkEqual(hanBean_.getShohouNo(),shohouNoTextField.getText()) ||
				!checkDateEqual(hanBean_.getNyuuryokubi(), tempDate) ||
				!checkEqual(hanBean_.getShinryoukaCd(),shinryouCdTextField.getText())||
				!checkEqual(hanBean_.getShinryouka(),shinryouTextField.getText())){
			result = true;
		}
		return result;
	}
	
	/**
	 * Compares two dates by year, month and day in the default calendar; both null is equal,
	 * exactly one null is not.
	 */
	private boolean checkDateEqual(Date date1,Date date2){
		boolean result = true;
		if((date1==null && date2 != null) || (date1!=null && date2 == null)){
			return false;
		}else if(date1==null && date2 == null){
			return true;
		}

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);

		if(cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)){
			result = false;
		}
		if(cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)){
			result = false;
		}
		if(cal1.get(Calendar.DATE) != cal2.get(Calendar.DATE)){
			result = false;
		}
		return result;
	}

	private CyuushaHanyouShohou checkLengthHanyou(CyuushaHanyouShohou bean){
		if (bean != null) {
			if(bean.getShohouNo()!=null && bean.getShohouNo().length()>10){
			   // 処方箋Noは10制限
			   bean.setShohouNo(bean.getShohouNo().substring(0,10));
			}
			if(bean.getMemo()!=null && bean.getMemo().length()>80){
				// メモは80制限
			    bean.setMemo(bean.getMemo().substring(0,80));
			}
		}
		return  bean;
	}
	
	/**
	 * Cuts detail text to the column limits before writing: unit 10, route 12, method 12, speed 20
	 * and comment 80 characters.
	 */
	private CyuushaHanyouShohouCyuushaHanyouSub checkLengthHanyouSub(CyuushaHanyouShohouCyuushaHanyouSub bean){
      if(bean != null){
    	  if(bean.getTanni()!=null && bean.getTanni().length()>10){
    		  bean.setTanni(bean.getTanni().substring(0,10));
    	  }
    	  if(bean.getRoute()!=null && bean.getRoute().length()>12){
    		  bean.setRoute(bean.getRoute().substring(0,12));
    	  }
    	  if(bean.getTouyohou()!=null && bean.getTouyohou().length()>12){
    		  bean.setTouyohou(bean.getTouyohou().substring(0,12));
    	  }
    	  if(bean.getTouyoSpeed()!=null && bean.getTouyoSpeed().length()>20){
    		  bean.setTouyoSpeed(bean.getTouyoSpeed().substring(0,20));
    	  }
    	  if(bean.getComment()!=null && bean.getComment().length()>80){
    		  bean.setComment(bean.getComment().substring(0,80));
    	  }
      }
		
		return bean;
		
	}
	
	
	
	/**
	 * 汎用処方薬剤に変更点があるかのチェックを行う。
	 * @return 変更有無
	 */
	private boolean isChangeHanyouSub(){
		// Detail changes are tracked only through isChange_, which every model write and row
		// operation sets.
		return isChange_;
	}
	
	/**
	 * 汎用処方・汎用処方薬剤に変更点があるかのチェックを行う。
	 * @return 変更有無
	 */
	private boolean isChange(){
		boolean result = false;
		// Changed when either the header comparison or the detail flag says so.
		if(isChangeHanyou()||isChangeHanyouSub()){
			result = true;
		}
		return result;
	}
	
	/**
	 * 汎用処方を保存します。(保存ダイアログを表示)
	 */
	private void save(){
		// Saves with the progress message shown.
		save(true);
	}
	
	/**
	 * 汎用処方を保存します。
	 * @param isShowSaveDlg 保存ダイアログを表示するかを指定します。
	 */
	private void save(boolean isShowSaveDlg){
		// ModalMessageDlg shows its message over the parent frame during the save.
		if(isShowSaveDlg){
			ModalMessageDlg dlg = ModalMessageDlg.getInstance("現在のデータを保存します。");
			dlg.startToShow(HukuyakuUtil.getParentFrame(this));
		}	
		// Exceptions are logged and rethrown. The table is re-sorted either way.
		try{
			// Header first, because saveHanyouSub writes hanBean_'s id into every detail key and
			// Rp key.
			saveHanyou();
			saveHanyouSub();
		}catch(Exception ex){
			Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
			// Wrapped in IllegalStateException so callers see the failure without a throws clause;
			// the cause is the original exception.
			throw new IllegalStateException(ex);
		}finally{
			// Sorting in finally leaves rows, subList_ and seihinMap in Rp order even after a
			// failed save.
			sortTable();
		}
	}
	
	/**
	 * 注射汎用処方の薬剤と処方備考の保存
	 */
	private void saveHanyouSub() throws Exception{
		// Refreshes subList_ from the tables before writing.
		setCurrentDataToCyuushaHanyouShohouSubList();
		
		// 薬剤情報の保存/更新
		CyuushaHanyouShohouCyuushaHanyouSubJpaController jpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
		for(int i =0;i<subList_.size();i++){		    
		     CyuushaHanyouShohouCyuushaHanyouSub bean = subList_.get(i);		     
		     CyuushaHanyouShohouCyuushaHanyouSubPK pk = bean.getCyuushaHanyouShohouCyuushaHanyouSubPK();
		     boolean isNew = false;
		     // A record with no header id or no auto id is new; its auto id is the table's maximum
		     // plus one, read again for each record after the previous one was created.
		     if(pk.getCyuushaHanyouShohouId()==0 || pk.getAutoId() ==0){
		    	 pk.setAutoId(HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou_cyuusha_hanyou_sub", "auto_id")+1);
		    	 isNew = true;
		     }
		     // Every record is pointed at the current header id, which may have just changed when
		     // saveHanyou inserted a new header.
		     pk.setCyuushaHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());
			 checkLengthHanyouSub(bean);
		     if(isNew){
		        jpa.create(bean);
		     }else{
   		        jpa.edit(bean);
		     }
		     subList_.set(i, bean);
		}
		
		// 処方備考の変更・保存
		CyuushaHanyouShohouRpJpaController rpCon = new CyuushaHanyouShohouRpJpaController();
		// Writes one CyuushaHanyouShohouRp per bunreiMap key: an existing record found by getBikou
		// is edited with the current header id, otherwise a new one is created and appended to
		// getRpList.
		for(int i=0;i<bunreiMap.size();i++){
			Iterator iterator = bunreiMap.keySet().iterator();
			while(iterator.hasNext()){
			   boolean exist = false;
			   Integer rpNo = (Integer) iterator.next();
		  	   String forPatient = HukuyakuUtil.objToString(bunreiMap.get(rpNo));
		  		   CyuushaHanyouShohouRp rpBean = getBikou(rpNo);
		  		   if(rpBean !=null){
		  			   // The existing record takes the current header id, which may differ from
		  			   // the one it was loaded with.
		  			   rpBean.getCyuushaHanyouShohouRpPK().setCyuushaHanyouShohouId(new Integer(hanBean_.getCyuushaHanyouShohouId().intValue()));
		  		           exist = true;
		  		   }else{
		  			       rpBean = new CyuushaHanyouShohouRp(new CyuushaHanyouShohouRpPK(hanBean_.getCyuushaHanyouShohouId().intValue(),rpNo.intValue()));
		  			       getRpList().add(rpBean);
		  			       exist = false;
		  		   }
		  		   // Key 0 holds the 連絡事項 text, which is saved in renrakuJikou.
		  		   if(rpNo.intValue() != 0){
		  			   rpBean.setForPatient(forPatient);
		  		   }
		  		   if(exist){
		  			   rpCon.edit(rpBean);
		  		   }else{
		  		       rpCon.create(rpBean);
		  		   }
		  	}
         }

		// Details and Rp texts are stored, so the screen counts as unchanged again.
		isChange_ = false;
	}

    // ＜ローカルメソッド＞
    /**
     * 注射汎用処方の保存
     *     -新規選定フラグが立っているか、入力日・診療科コード・診療科名が変更されていれば新規インサート。
     *     -それ以外は既存更新し、削除対象の詳細を削除する。
     */
    private void saveHanyou() {

        // Decides between insert and update. An existing record (isNew_ false) is still saved as a
        // new header when the input date, department code or department name differs from
        // hanBean_; otherwise hanBean_ is edited and the queued deletions are destroyed.
        try {

            boolean isNewSave = false;

            // 新規選定フラグfalseの場合は保存済みのデータと比較し、変更がなければ既存更新、
            // それ以外が新規インサート
            if (!isNew_) {
                // 入力日が変更されていたら新規保存。
                if ((inputDateTextField.getText() != null)
                        && !(inputDateTextField.getText().length() == 0)) {
                    // Dates are compared as yyyy/MM/dd text, so only the day counts; an empty date
                    // field never forces a new header.
                    String input = HukuyakuDBUtil.parseDateToStringX(
                            "yyyy/MM/dd", inputDateTextField.getText());
                    String saved = HukuyakuDBUtil.parseDateToStringX(
                            "yyyy/MM/dd", hanBean_.getNyuuryokubi());
                    if (!HukuyakuUtil.isSame(input, saved)) {

                        isNewSave = true;
                    }
                }
                // 診療科コードが変更されていたら新規保存。
                if (!HukuyakuUtil.isSame(
                        hanBean_.getShinryoukaCd(), shinryouCdTextField.getText())) {

                    isNewSave = true;
                }

                // 診療科名が変更されていたら新規保存。
                if (!HukuyakuUtil.isSame(
                        hanBean_.getShinryouka(), shinryouTextField.getText())) {

                    isNewSave = true;
                }
            }

            // 変数に値を再設定
            setCurrentDataToCyuushaHanyouShohou();

            // Any insert takes the current maximum cyuusha_hanyou_shohou_id plus one as its id.
            if (isNew_ || isNewSave) {
                // ←新規挿入

                // IDは現在の最大値+1
                int maxId = HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou",
                        "cyuusha_hanyou_shohou_id");
                hanBean_.setCyuushaHanyouShohouId(maxId + 1);

                // 値をインサート
                new CyuushaHanyouShohouJpaController().create(hanBean_);

            } else {
                // ←既存更新

                // 変更内容を保存
                new CyuushaHanyouShohouJpaController().edit(hanBean_);

                // 削除対象もあったら削除
                if (!isNew_) {
                    // Deletions run only on update; after an insert the queued records are dropped
                    // by the clear below.
                    for (int i = 0; i < delList_.size(); i++) {
                        CyuushaHanyouShohouCyuushaHanyouSub delSub = delList_.get(i);
                        if (delSub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() != 0) {
                            new CyuushaHanyouShohouCyuushaHanyouSubJpaController().destroy(delSub.getCyuushaHanyouShohouCyuushaHanyouSubPK());
                        }
                    }
                }
            }
            // Cleared on both the insert and update paths.
            delList_.clear();
        } catch (Exception ex) {
            // A failure is logged and passed on, so that save does not store the details under a
            // missing header.
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            // Rethrown so save stops before writing the details.
            throw new RuntimeException(ex);
        }
    }

    /**
     * 分例書き込み共通処理　「同じエントリで上書きする or 書き込み済の末尾に追加」
     * @param effectIdx 有効エントリ番号。0は入力テキストエリア、1以降は表示欄。
     * @param setIn マップに書き込むか
     * @param setOut 表示フィールドに書き込むか
     * @param bunrei 分例文字列
     * @param bunreiAddflg 分例ボタン追加フラグ　True=書き込み済の末尾に追加、False=上書き
     */
    private void bunreiCommonproc1(int effectIdx, boolean setIn, boolean setOut, String bunrei, boolean bunreiAddflg) {
        // The input text is logged at FINE level; the later log calls trace the value after
        // merging and after cutting.
        Logger.getLogger(getClass().getName()).log(Level.FINE, "1>" + bunrei);

        // マップの初期化
        if (!bunreiMap.keySet().contains(new Integer(0))) {
            // Ensures key 0 exists before the slot entry is looked up.
            bunreiMap.put(new Integer(0), "");
        }
        // BunreiMap.getEffectiveEntry picks the entry for the slot index among the Rps present in
        // jTable1 column 0, a set that always contains 0.
        Map.Entry me = bunreiMap.getEffectiveEntry(effectIdx, getUniqueClumValSet(jTable1, 0));
        Integer key = (Integer) me.getKey();
        String value = "";
        // Append mode adds the new text to the entry's current value; overwrite mode replaces it.
        if (bunreiAddflg) {
            // 書き込み済の末尾に追加
            value = me.getValue() + bunrei;
        } else {
            // 上書き
            value = bunrei;
        }
        Logger.getLogger(getClass().getName()).log(Level.FINE, "2>" + value);

        // 文字数制限
        if (effectIdx == 0) {
            //入力テキストエリア
            if (Validate.checkLengthByByte(value, 800) == false) {

                // Slot 0 keeps at most 800 bytes: when the text is longer, the first part from
                // Validate.cutString is used.
                String[] as = Validate.cutString(value, 800);
                value = (0 < as.length) ? as[0] : value;

            }
        } else {
            //表示テキストエリア
            value = HukuyakuUtil.getTrancateText(value, 100);
        }
        Logger.getLogger(getClass().getName()).log(Level.FINE, "3>" + value);

        // setIn writes the map and setOut the visible field; focus-lost callers pass setOut false
        // because the field already shows the text.
        if (setIn) {
            // マップに書き戻し
            bunreiMap.put(key, value);
        }

        if (setOut) {
            // 表示欄に反映
            setForPatientFieldText(effectIdx, value);
        }

        // Every call marks the screen changed.
        isChange_ = true;
    }

    /**
     * 分例表示欄の再描画。「Rp→　分例マップ」
     * 指定のRpに対するエントリがなければマップに空のエントリが追加される。
     *
     */
    private void reDrawPatientList(Integer key) {

        String bunrei = "";

        //RpNoに対するエントリがなければ、空エントリを追加
        if (!bunreiMap.keySet().contains(key)) {
            // An Rp new to the map gets an empty entry, so it has a slot to show.
            bunreiMap.put(key, bunrei);
        }

        reDrawPatientList();

    }

    /**
     * 分例表示欄の再描画。「Rp→　分例マップ」
     * マップのエントリのうち、表に存在するRpのものを表示する。
     *
     */
    private void reDrawPatientList() {

        // Slot numbers count only entries whose Rp is present in the table.
        int effectEntryidx = 0;

        // All four slots are blanked and disabled first; slots that get text are enabled again by
        // setForPatientFieldText.
        initPatientList();

        Iterator ite = bunreiMap.entrySet().iterator();
        String value = "";
        // getUniqueClumValSet always contains 0, so a key 0 entry also takes a slot here.
        TreeSet effectRpSet = (TreeSet) getUniqueClumValSet(jTable1, 0);

        while (ite.hasNext()) {
            Map.Entry entry = (Map.Entry) ite.next();
            int key = (Integer) entry.getKey();
            value = (String) entry.getValue();

            //表示
            if (effectRpSet.contains(entry.getKey())) {
                effectEntryidx++;
                // 選択済みの分例一覧
                setForPatientFieldText(effectEntryidx, value);
                // ←　「Rp」情報
                setForBottole3RpLabel(effectEntryidx, String.valueOf(key), true);
            }

            // 表示欄は4つまで
            if (effectEntryidx == 4) {
                // Stops after the fourth slot; further entries stay in the map but are not shown.
                break;
            }
        }

        // Redrawing counts as a change.
        isChange_ = true;
    }

    /**
     * 分例表示欄の再描画。「Rp→　分例マップ」
     * 表に存在するRpごとに表示する。
     * マップにエントリがなければ空のエントリが追加される。
     *
     */
    private void reDrawPatientList2() {

        int effectEntryidx = 0;

        initPatientList();

        // Walks the Rps present in the table in ascending order, starting with 0, filling slots
        // from 1 upwards; an Rp without an entry gets an empty one. Slot numbers above 4 are
        // ignored by the setters.
        TreeSet effectRpSet = (TreeSet) getUniqueClumValSet(jTable1, 0);

        for (Iterator it = effectRpSet.iterator(); it.hasNext();) {
            Integer rp = (Integer) it.next();

            //表示
            effectEntryidx++;
            if (bunreiMap.keySet().contains(rp)) {

                // 選択済みの分例一覧
                setForPatientFieldText(effectEntryidx, (String) bunreiMap.get(rp));
                // ←　「Rp」情報
                setForBottole3RpLabel(effectEntryidx, String.valueOf(rp.intValue()), true);

            } else {
                //RpNoに対するエントリがなければ、空エントリを追加
                bunreiMap.put(rp, "");

                // 選択済みの分例一覧
                setForPatientFieldText(effectEntryidx, "");
                // ←　「Rp」情報
                setForBottole3RpLabel(effectEntryidx, String.valueOf(rp.intValue()), true);
            }
        }
    }

    // ＜イベントメソッド＞
    /**
     * registButActionPerformed
     * @param evt
     */
    private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed

        // Macではフォーカスを持たないボタンの動作を無視する。
        if (!(evt == null)) {
            // When HukuyakuUtil.isMac() is true, a button event only counts while registBut owns
            // focus; doRegist passes null.
            if (HukuyakuUtil.isMac() && !registBut.isFocusOwner()) {
                return;
            }
        }

        // 入力チェック
        if (!resistCheck(false, false)) {
            // No lines, or a line without a name, shows a message and stops.
            return;
        }

        // JTable編集状態解除
        stopEditJTable();
        try {

            String[] strs = {"新規保存", "保存継続", " いいえ "};
            // Returns the index of the chosen option, or CLOSED_OPTION when the dialog is closed.
            int result = JOptionPane.showOptionDialog(this,
                    Message.INFO_M00005,
                    "保存確認",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    strs,
                    strs[0]);

            switch (result) {
                // 新規保存: isNew_ forces saveHanyou to insert a new header; the screen is then
                // cleared and filled with new-record defaults.
                case 0: // 0:新規保存
                    isNew_ = true;
                    save(false);
                    initComp();
                    setNew(isNew_);
                    shohouNoTextField.requestFocus();
                    break;
                case 1: // 1:保存継続
                    // 保存継続: saves under the current rules and keeps the data on screen; isNew_
                    // false afterwards makes later saves update this header.
                    save(false);
                    isNew_ = false;
                    shohouNoTextField.requestFocus();
                    break;
                case 2: // 2:いいえ
                    shohouNoTextField.requestFocus();
                    break;
                // Closing the dialog, like いいえ, saves nothing.
                case JOptionPane.CLOSED_OPTION: // -1:閉じるボタン
                default:
                    break;
            }

        } catch (Exception ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * outputButActionPerformed
     *
     * @param evt
     */
    private void outputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed

        // Macではフォーカスを持たないボタンの動作を無視する。
        if (!(evt == null)) {
            // When HukuyakuUtil.isMac() is true, a button event only counts while outputBut owns
            // focus.
            if (HukuyakuUtil.isMac() && !outputBut.isFocusOwner()) {
                return;
            }
        }

        // JTable編集状態解除
        stopEditJTable();

        // 入力チェック
        if (!resistCheck(false, false)) {
            return;
        }

        // Changes are saved before the export; a failed save is logged and the export continues.
        if (isChange()) {
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;

        // The save dialog repeats until the overwrite is confirmed, for example on a free name;
        // cancelling the dialog ends the export.
        do {
            // Each round starts from the previously chosen file; 180 is passed on to
            // ExportSaveChooser as it is.
            ExportSaveChooser esc = new ExportSaveChooser(file, 180);
            esc.setDialogTitle("名前を付けて保存");

            int result = esc.showSaveDialog(this); // 保存デイアログ
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }

            file = esc.getSelectedFile();
            // addExtension is applied here, and the code below again makes sure the name ends in
            // .txt.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            esc.setCurrentPath(esc.getCurrentDirectory(), 180);
        } while (!overWrite);

        // 保存Fileオブジェクト取得
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        // When the file name has a dot, the path is cut at its last dot and .txt appended unless
        // that extension is already .txt; without a dot, .txt is appended. rx.csv becomes rx.txt.
        if (last >= 0) {
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file = new File(file.getPath() + ".txt");
        }

        // 出力用文字の作成
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        // First line: prescription number, input date as yyyy.MM.dd, department code and name,
        // separated by tabs and ended with CRLF.
        buf.append(shohouNoTextField.getText() + "\t"); // 「処方Ｎｏ」
        String tempDate = HukuyakuDBUtil.parseDateToStringX("yyyy.MM.dd", inputDateTextField.getText());
        // A date that does not parse is written as a zero placeholder in the same format.
        if (tempDate == null) {
            buf.append("0000.00.00" + "\t"); // 「入力日」
        } else {
            buf.append(tempDate + "\t"); // 「入力日」
        }
        buf.append(shinryouCdTextField.getText() + "\t"); // 「診療科コード」
        buf.append(shinryouTextField.getText() + "\r\n"); // 「診療科」

        // 行単位に回る
        for (int i = 0; i < model1.getRowCount(); i++) {

            // Rp→の情報
            for (int j = 0; j < model1.getColumnCount(); j++) {
                // The main column is written as a full-width asterisk or nothing.
                if (j == 1) { // 真偽値の列
                    buf.append((((Boolean) model1.getValueAt(i, j)).booleanValue() ? "＊" : "") + "\t");
                    continue;
                }
                buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j)) + "\t");
            }

            // 薬剤情報
            for (int j = 0; j < model2.getColumnCount(); j++) {
                String str = HukuyakuUtil.objToString(model2.getValueAt(i, j));
                // The start date is rewritten as yyyy/MM/dd when it parses, otherwise written as
                // shown.
                if (j == 2) { // 日付の列
                    String temp = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", str);
                    if (temp != null && temp.length() > 0) {
                        str = temp;
                    }
                }
                // Each line ends after the comment with CRLF; every other value is followed by a
                // tab.
                if (j == 5) { // この列の後で改行
                    buf.append(str + "\r\n");
                    continue;
                }
                buf.append(str + "\t");
            }
        }
        try {
            // Written in the MS932 encoding; success shows INFO_M00001.
            bufWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));
            bufWriter.write(buf.toString());
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, Message.INFO_M00001, "アラート", JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            // Any write failure shows this message and logs the cause.
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n"
                    + "\nTEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Only bufWriter is ever assigned, and closing it closes the writers it wraps; the
            // other two variables stay null.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }

    /**
     * inputDateTextFieldFocusGained
     *
     * @param evt
     */
    private void inputDateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputDateTextFieldFocusGained
        // While the field has focus the date shows as yyyyMMdd for typing; a value that does not
        // parse becomes blank.
        String date = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", inputDateTextField.getText());
        inputDateTextField.setText(date == null ? "" : date);
    }//GEN-LAST:event_inputDateTextFieldFocusGained

    /**
     * inputDateTextFieldFocusLost
     *
     * @param evt
     */
    private void inputDateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputDateTextFieldFocusLost

        // 入力日
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", inputDateTextField.getText());
        // On leaving, the date shows as yyyy/MM/dd, or blank when it does not parse; the undo
        // history is cleared so undo cannot bring back the raw input.
        inputDateTextField.setText(date == null ? "" : date);

        ((HighLightNextFocusDealTextField) inputDateTextField).clearUndoEdit();
    }//GEN-LAST:event_inputDateTextFieldFocusLost

    /**
     * forPatientBut1ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut1ActionPerformed
        // Opens BunreiDlg centred on the parent frame.
        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        // A non-empty choice is appended to slot 1's entry, stored in the map and shown.
        if (bunrei != null && !bunrei.equals("")) {
            bunreiCommonproc1(1, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut1ActionPerformed

    /**
     * forPatientTextArea1FocusLost
     *
     * @param evt
     */
    private void forPatientTextArea1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forPatientTextArea1FocusLost
        // The slot's Rp label must hold a number that is a key in bunreiMap; otherwise nothing is
        // stored.
        boolean canToIntFlg = HukuyakuUtil.canToInt(bottole1RpLabel.getText());

        if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole1RpLabel.getText()))) {
            if (!HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole1RpLabel.getText())),
                    forPatientTextArea1.getText())) {
                // Text that differs from the map replaces the entry, without rewriting the field.
                bunreiCommonproc1(1, true, false, forPatientTextArea1.getText(), false);
            }
        }
    }//GEN-LAST:event_forPatientTextArea1FocusLost

    /**
     * forPatientBut2ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut2ActionPerformed
        // Slot 2 version of the slot 1 button: the choice is appended to slot 2's entry.
        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            bunreiCommonproc1(2, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut2ActionPerformed


    /**
     * forPatientTextArea2FocusLost
     *
     * @param evt
     */
    private void forPatientTextArea2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forPatientTextArea2FocusLost
        // Slot 2 version of the slot 1 focus handler, keyed by bottole2RpLabel.
        boolean canToIntFlg = HukuyakuUtil.canToInt(bottole2RpLabel.getText());

        if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole2RpLabel.getText()))) {
            if (!HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole2RpLabel.getText())),
                    forPatientTextArea2.getText())) {
                bunreiCommonproc1(2, true, false, forPatientTextArea2.getText(), false);
            }
        }

    }//GEN-LAST:event_forPatientTextArea2FocusLost

    /**
     * forPatientBut3ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut3ActionPerformed

        // Slot 3 version of the slot 1 button.
        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            bunreiCommonproc1(3, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut3ActionPerformed

    /**
     * forPatientTextArea3FocusLost
     *
     * @param evt
     */
    private void forPatientTextArea3FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forPatientTextArea3FocusLost
        // Slot 3 version of the slot 1 focus handler, keyed by bottole3RpLabel.
        boolean canToIntFlg = HukuyakuUtil.canToInt(bottole3RpLabel.getText());

        if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole3RpLabel.getText()))) {
            if (!HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole3RpLabel.getText())),
                    forPatientTextArea3.getText())) {
                bunreiCommonproc1(3, true, false, forPatientTextArea3.getText(), false);
            }
        }

    }//GEN-LAST:event_forPatientTextArea3FocusLost

    /**
     * forPatientBut4ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut4ActionPerformed

        // Slot 4 version of the slot 1 button.
        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            bunreiCommonproc1(4, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut4ActionPerformed

	private void forPatientTextArea4FocusLost(FocusEvent evt) {
		boolean canToIntFlg = HukuyakuUtil.canToInt(bottole4RpLabel.getText());
		// Slot 4 version of the slot 1 focus handler, with the three conditions in one test.
		if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole4RpLabel.getText()))
				&& !HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole4RpLabel.getText())),
						this.forPatientTextArea4.getText())) {
			bunreiCommonproc1(4, true, false, this.forPatientTextArea4.getText(), false);
		}
	}

	/**
	 * Sets pressdCTRL_C when C is pressed together with the shortcut modifier that
	 * HukuyakuUtil.isShortCutKeyDown checks.
	 */
	private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
			pressdCTRL_C = true;
		}
	}

	private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (pressdCTRL_C) {
			// The copy runs on key release, after the key press has been handled.
			setClipboardSelectedjtableData();
			pressdCTRL_C = false;
		}
	}

	/**
	 * jTable2 uses the same flag, and the copy takes the rows selected in jTable1, which mirrors
	 * jTable2's selection.
	 */
	private void jTable2KeyPressed(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
			pressdCTRL_C = true;
		}
	}

	private void jTable2KeyReleased(java.awt.event.KeyEvent evt) {
		// コントロールキー＋Cが押されたかチェック
		if (pressdCTRL_C) {
			setClipboardSelectedjtableData();
			pressdCTRL_C = false;
		}
	}

	/**
	 * Picks text from BunreiDlg and appends it to the ご連絡 entry at key 0.
	 */
	private void pnlGorenraku_BtnActionPerformed(ActionEvent evt) {
		BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
		dlg
				.setLocation(HukuyakuUtil
						.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this),
								dlg));
		dlg.setVisible(true);
		String bunrei = dlg.getSelectedBunreiText();

		// Focus goes back to the text area before the text is added.
		pnlGorenraku_Txt.requestFocus();
		if (bunrei != null && !bunrei.equals("")) {
			bunreiCommonproc1(0, true, true, bunrei, true);
		}
	}

	private void pnlGorenraku_TxtFocusLost(FocusEvent evt) {
		// The first focus loss seeds key 0 with the current text, so the comparison below then
		// finds no difference.
		if (!bunreiMap.keySet().contains(new Integer(0)))
			bunreiMap.put(0, pnlGorenraku_Txt.getText());

		if (bunreiMap.keySet().contains(new Integer(0))
				&& !HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(0)), pnlGorenraku_Txt
						.getText())) {
			// Changed text replaces key 0 and is written back to the field, which cuts it to 800
			// bytes there too.
			bunreiCommonproc1(0, true, true, pnlGorenraku_Txt.getText(), false);
		}
	}

	/**
	 * Blanks slots 1 to 4: each is enabled, its Rp labels hidden and number cleared, its text
	 * cleared, and finally disabled. Slot 0 is not touched.
	 */
	private void initPatientList() {
		for (int i = 1; i < 5; i++) {
			// setForPatientFieldText enables the slot again, so the last call is the one that
			// leaves it disabled.
			initPatientComponent(i, true);
			setForBottole3RpLabel(i, "", false);
			setForPatientFieldText(i, "");
			initPatientComponent(i, false);
		}
	}

	/**
	 * Sets the enabled state of the given patient component.
	 */
	private void initPatientComponent(int which, boolean enable) {
		// Slot 0 is the ご連絡 area and 1 to 4 the Rp slots; the flag sets the button's enabled state
		// and the area's opacity, focusability and editability together. Other numbers do nothing.
		switch (which) {
		case 0:
			pnlGorenraku_Btn.setEnabled(enable);
			pnlGorenraku_Txt.setOpaque(enable);
			pnlGorenraku_Txt.setFocusable(enable);
			pnlGorenraku_Txt.setEditable(enable);
			break;
		case 1:
			forPatientBut1.setEnabled(enable);
			forPatientTextArea1.setOpaque(enable);
			forPatientTextArea1.setFocusable(enable);
			forPatientTextArea1.setEditable(enable);
			break;
		case 2:
			forPatientBut2.setEnabled(enable);
			forPatientTextArea2.setOpaque(enable);
			forPatientTextArea2.setFocusable(enable);
			forPatientTextArea2.setEditable(enable);
			break;
		case 3:
			forPatientBut3.setEnabled(enable);
			forPatientTextArea3.setOpaque(enable);
			forPatientTextArea3.setFocusable(enable);
			forPatientTextArea3.setEditable(enable);
			break;
		case 4:
			forPatientBut4.setEnabled(enable);
			forPatientTextArea4.setOpaque(enable);
			forPatientTextArea4.setFocusable(enable);
			forPatientTextArea4.setEditable(enable);
			break;
		default:
			break;
		}
	}

	private void setForPatientFieldText(int num, String text) {
		switch (num) {
		case 0:
			// Writing text into any slot enables that slot first.
			initPatientComponent(0, true);
			pnlGorenraku_Txt.setText(text);
			break;
		case 1:
			initPatientComponent(1, true);
			forPatientTextArea1.setText(text);
			break;
		case 2:
			initPatientComponent(2, true);
			forPatientTextArea2.setText(text);
			break;
		case 3:
			initPatientComponent(3, true);
			forPatientTextArea3.setText(text);
			break;
		case 4:
			initPatientComponent(4, true);
			forPatientTextArea4.setText(text);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the Rp number between its two labels, or hides both labels and blanks the number;
	 * numbers other than 1 to 4 are ignored.
	 */
	private void setForBottole3RpLabel(int num, String text, boolean isVisible) {
		switch (num) {
		case 1:
			if (isVisible) {
				left1Label.setVisible(true);
				bottole1RpLabel.setText(text);
				rigth1Label.setVisible(true);
			} else {
				left1Label.setVisible(false);
				bottole1RpLabel.setText("");
				rigth1Label.setVisible(false);
			}
			break;
		case 2:
			if (isVisible) {
				left2Label.setVisible(true);
				bottole2RpLabel.setText(text);
				rigth2Label.setVisible(true);
			} else {
				left2Label.setVisible(false);
				bottole2RpLabel.setText("");
				rigth2Label.setVisible(false);
			}
			break;
		case 3:
			if (isVisible) {
				left3Label.setVisible(true);
				bottole3RpLabel.setText(text);
				rigth3Label.setVisible(true);
			} else {
				left3Label.setVisible(false);
				bottole3RpLabel.setText("");
				rigth3Label.setVisible(false);
			}
			break;
		case 4:
			if (isVisible) {
				left4Label.setVisible(true);
				bottole4RpLabel.setText(text);
				rigth4Label.setVisible(true);
			} else {
				left4Label.setVisible(false);
				bottole4RpLabel.setText("");
				rigth4Label.setVisible(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * List内のユニーク値を抽出し、ソートする
	 *
	 * @param columnIdx
	 *            ユニーク値を取得するJTableのカラム
	 * @return ユニーク値
	 */
	private Set getUniqueClumValSet(JTable jTable, int columnIdx) {
		// A TreeSet sorts ascending and drops duplicates; 0 is added first, so it is always
		// present even for an empty table.
		Set ret = new TreeSet();
		DefaultTableModel model = (DefaultTableModel) jTable.getModel();
		// 最初に0を追加
		ret.add(new Integer(0));
		for (int i = 0; i < jTable.getRowCount(); i++) {
			Integer val = HukuyakuUtil.objToInt(model.getValueAt(i,
					columnIdx));
			// objToInt gives null for text that is not an int, and such rows add nothing to the
			// set.
			if (val != null)
				ret.add(val);
		}
		return ret;
	}

	/**
	 * オブジェクトをIntegerに変換する。coalesce:NVLのような働き
	 *
	 */
	public Integer objToInt(Object obj) {
		// null counts as 0.
		if (obj == null)
			return 0;
		else if (obj instanceof Integer)
			return (Integer) obj;
		else if (obj instanceof Float) {
			// Floats are truncated toward zero, so 2.7 gives 2.
			return new Float((Float) obj).intValue();
		}
		// Text that is not an int gives null rather than 0.
		Integer ret = HukuyakuUtil.canToInt(obj.toString()) ? new Integer(Integer
				.parseInt(obj.toString())) : null;
		return ret;
	}

	/**
	 * 入力されている診療行為をマスタで確認し、一致すれば名称とコードを設定する。
	 */
	private void checkShinryou() {
		// Normalises the department fields against shinryouList_. The code is zero-padded to seven
		// digits, and the first master row whose code equals it or whose name matches through
		// HukuyakuStoredProcedure.isEquals fills both fields. With no match the padded code stays
		// and the name is cleared; two empty fields are left as they are.
		String code = shinryouCdTextField.getText();
		String name = shinryouTextField.getText();
		boolean isOk = false;
		if (code.length() != 0 || name.length() != 0) {
			// 桁入力
			DecimalFormat format = new DecimalFormat("0000000");
			// A non-numeric code becomes seven zeros; 42 becomes 0000042 through the DecimalFormat
			// pattern.
			String fCode = HukuyakuUtil.canToInt(code) ? format
					.format(HukuyakuUtil.objToInt(code)) : "0000000";
			// マスタを検索して同じものがあれば設定
			for (ShinryouBean shinryouBean : shinryouList_) {
				// Each master row is tested by code first and then by name, so a name match on an
				// earlier row wins over a code match on a later row.
				if (shinryouBean.getIdShinryou().equals(fCode)) {
					// ヒットしたので、
					shinryouTextField.setText(shinryouBean.getName());
					shinryouTextField
							.setCaretPosition(0);
					shinryouCdTextField.setText(fCode);
					isOk = true;
					break;
				} else {
					if (shinryouBean.getName().length() > 0
							&& HukuyakuStoredProcedure
									.isEquals(shinryouBean.getName(),
											name) > 0) {
						// ヒットしたので、
						shinryouTextField.setText(shinryouBean.getName());
						shinryouCdTextField.setText(shinryouBean
								.getIdShinryou());
						isOk = true;
						break;
					}
				}
			}
			if (!isOk) {
				// もし同じ物が無ければ、入力されたコードを0埋めして設定
				// また名称は""をセット
				shinryouCdTextField.setText(fCode);
				shinryouTextField.setText("");
				isOk = true;
			}
		} else {
			isOk = true;
		}
		if (!isOk) {
			shinryouTextField.setText("");
			shinryouCdTextField.setText("0000000");
		}
		// Remembering both values lets the focus-lost handlers do nothing until the user changes
		// them again.
		latestInputShinryoCd = shinryouCdTextField.getText();
		latestInputShinryoName = shinryouTextField.getText();
	}

	/**
	 * The print hook is always available; doPrint calls printButActionPerformed with a null event.
	 */
	@Override
	public boolean canPrint() {
		return true;
	}

	@Override
	public void doPrint() {
		printButActionPerformed(null);
	}

	@Override
	public boolean canReturn() {
		return true;
	}

	/**
	 * The return hook runs the close handling, with its save or discard questions.
	 */
	@Override
	public void doReturn() {
		cancelButActionPerformed(null);

	}

	@Override
	public boolean canRegist() {
		return true;
	}

	@Override
	public void doRegist() {
		registButActionPerformed(null);
	}

	/**
	 * Saves with the progress dialog after the same input check the buttons use; failures are
	 * logged.
	 */
	@Override
	public void doSave() {
		try {
			if (!resistCheck(false, false)) {
				return;
			}
			save();
		} catch (Exception ex) {
			Logger
					.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName())
					.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Reports header or detail changes through the hook.
	 */
	@Override
	public boolean isChanged() {
		return isChange();
	}

	/**
	 * Set by MyJTable.editingStopped just before the edited value is written, so the name branch
	 * of MyTableModel.setValueAt knows an edit was committed and runs completion; that handling
	 * clears it again.
	 */
	private boolean isStop = false;
	/**
	 * Last drug name written to the name column, recorded by setValueAt.
	 */
	private String exValue = "";
	/**
	 * Row of the last plain model write.
	 */
	private int exRow = -1;

	/**
	 * Table class for both grids; it opens the 投与時間 picker from editCellAt and flags committed
	 * edits in editingStopped.
	 */
	private class MyJTable extends FixWidthJTable {

		public MyJTable() {
			super();
		}

		public MyJTable(TableModel model) {
			super(model);
		}

		@Override
		public void changeSelection(int rowIndex, int columnIndex,
				boolean toggle, boolean extend) {
			super
					.changeSelection(rowIndex, columnIndex, toggle, extend);
			if (this.isCellEditable(rowIndex, columnIndex)) {
			}
		}

		/**
		 * Routes the two-argument form through the three-argument one, so the picker logic also
		 * runs for programmatic edits.
		 */
		@Override
		public synchronized boolean editCellAt(int row, int column) {
			return editCellAt(row, column, null);
		}

		/**
		 * Opens the editor for a cell unless the model marks it read-only; for the 投与時間 column it
		 * first offers TouyoTimeSelDlg, sized by the row's count.
		 */
		@Override
		public synchronized boolean editCellAt(int row, int column,
				EventObject e) {
			// Negative indices never start an edit.
			if (column >= 0 && row >= 0) {
				// Cells the model marks read-only never open an editor, even when asked from code.
				if (!getModel().isCellEditable(row, column))
					return false;
				else if (getColumnModel().getColumn(column).getHeaderValue()
						.equals("投与時間") && !Touyojikan_Edit) {
					// 投与時間の列は選択ダイアログで入力する
					String count = HukuyakuUtil.objToString(getValueAt(row, 0));
					// The count comes from column 0 of the row; when that cell is being edited
					// right now, the editor's text is used instead. Text ×3 gives the picker a
					// maximum of 3.
					if (getSelectedColumn() == 0 && getSelectedRow() == row) {
						Component cmp = getEditorComponent();
						if (cmp != null && cmp instanceof JTextField) {
							count = HukuyakuUtil.objToString(((JTextField) cmp).getText());
						}
					}
					// The leading character is skipped; a blank, non-numeric or zero count opens
					// no picker.
					if (count.length() > 0 && HukuyakuUtil.canToInt(count.substring(1))) {
						int max = HukuyakuUtil.strToInt(count.substring(1));
						if (max > 0) {
							Frame frame = HukuyakuUtil.getParentFrame(this);
							// Selects the row in both tables while the dialog is open.
							setRowSelectionIntervalJTable1And2(row, row);
							TouyoTimeSelDlg dlg = new TouyoTimeSelDlg(frame, true, max);
							dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
							dlg.setVisible(true);
							// A confirmed pick is written to the cell, and a deferred
							// setTargetCellEdit2 edits it again with Touyojikan_Edit set, so that
							// second call skips the picker; a cancelled pick does the same only
							// when a mouse event opened it.
							if (dlg.isOk()) {
								((DefaultTableModel) getModel()).setValueAt(dlg.getSelected(), row, column);
								setTargetCellEdit2(row, column);
								Touyojikan_Edit = true;
							} else {
								if (e instanceof MouseEvent) {
									setTargetCellEdit2(row, column);
									Touyojikan_Edit = true;
								}
							}
						}
					}
					jTable2.requestFocus();
				} else {
					// Editing any other column clears the flag, so the next visit to 投与時間 offers
					// the picker again.
					Touyojikan_Edit = false;
				}
				// The normal editor opens in every case once the checks above pass.
				boolean result = super.editCellAt(row, column, e);
				this.repaint();
				return result;
			}
			return false;
		}

		@Override
		public void editingStopped(ChangeEvent e) {
			// Set before super.editingStopped, whose setValueAt call reads it.
			isStop = true;
			if (exValue != null) {
				if (exValue.length() != 0) {
				}
			}
			super.editingStopped(e);
			// Focus returns to the table after each committed edit.
			this.requestFocus();
		}
	}

	/**
	 * Model for both tables; _is1 true selects the jTable1 drug rules and false the jTable2
	 * schedule rules.
	 */
	class MyTableModel extends javax.swing.table.DefaultTableModel {

		boolean _is1 = false;

		/**
		 * 規格単位 is never editable in jTable1. For sub rows, ルート and 投与法 are read-only in jTable1
		 * and every jTable2 column except the comment is read-only; the main flag always comes
		 * from jTable1, so both tables follow the same row.
		 */
		public boolean isCellEditable(int row, int column) {
			if (_is1 && column == 3)
				return false;
			else if (isMainRow(row) == false) {
				if (_is1) {
					if (column == 6 || column == 7)
						return false;
				} else {
					if (column >= 0 && column <= 4)
						return false;
				}
			}
			return true;
		}

		public MyTableModel(boolean is1) {
			super();
			_is1 = is1;
		}

		public MyTableModel(Object[][] data, Object[] columnNames, boolean is1) {
			super(data, columnNames);
			_is1 = is1;
		}

		/**
		 * 同じRPで主剤であるものがあるか
		 *
		 */
		private boolean isContainMain(int rp, int row) {
			// Looks for another row with the same Rp and a checked main flag, reading jTable1
			// whichever table owns this model; the given row itself is skipped.
			for (int i = 0; i < getRowCount(); i++) {
				if (i != row) {
					Object val = jTable1.getValueAt(i, 0);
					if (val != null && objToInt(val).intValue() == rp) {
						Object mainFlag = jTable1.getValueAt(i, 1);
						if (mainFlag != null && mainFlag instanceof Boolean
								&& ((Boolean) mainFlag).booleanValue()) {
							// 同じRPで主剤が存在
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * 同じRPのmainPanel→subPanelへの移動
		 */
		private boolean setToSub(int rp, int mainRow) {
			// Called when mainRow becomes main: every other row of that Rp is set to sub by a
			// direct write, and 回数 of the affected rows is written again through jTable2 so that
			// model's rules run for it. Returns false in all cases.
			for (int i = 0; i < getRowCount(); i++) {
				if (i == mainRow) {
					// The new main row's blank 回数 becomes 0, which jTable2's rules store as ×0.
					Object obj = jTable2.getValueAt(i, 0);
					if (obj == null || obj.equals(""))
						// mainRowはnullや""では駄目
						obj = "0";
					jTable2.setValueAt(obj, i, 0);
				} else {
					Object val = jTable1.getValueAt(i, 0);
					// 同じRPの行はsubに移動
					if (val != null && objToInt(val).intValue() == rp) {
						// With nowEditing set, the following write of false is stored directly,
						// without the column 1 handling.
						nowEditing = true;
						setValueAt(false, i, 1);
						// Writing 回数 back through jTable2 reapplies its formatting for a row that
						// is now sub.
						jTable2.setValueAt(jTable2.getValueAt(i, 0), i, 0);
					}
				}
			}
			return false;
		}

		/**
		 * Guard against re-entry: while set, setValueAt skips every check and just stores, which
		 * lets the checks write corrected values through setValueAt. Each model has its own flag,
		 * so a write into the other table's model still runs that model's checks.
		 */
		private boolean nowEditing = false;


        // 表データへの変更
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // For dose (jTable1) and 日数 (jTable2), a value that does not read as a number is first
            // stored as 0; the branches below still run.
            if ((_is1 && column == 4) || (!_is1 && column == 3)) {
                Float value = HukuyakuUtil.strToFloatCutMinus(aValue.toString());

                if (value == null) {
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                }
            }

            if ((!_is1 && column == 3)) {
            }

            // A name write clears nowEditing first, so the checks below always run for names.
            if (_is1 && column == 2) {
                nowEditing = false;
            }

            // Every write, including programmatic ones, marks the screen changed.
            isChange_ = true;

            // nowFill (completion in progress) or nowEditing sends the write straight to the plain
            // store at the end.
            if ((!nowFill) && (!nowEditing)) {
                nowEditing = true;

                if (aValue == null) {
                    aValue = "";
                }

                // RP
                if (_is1 && column == 0) {
                    // Previous Rp text, used so slots are redrawn only when the Rp really changes.
                    String latestValue;
                    latestValue = HukuyakuUtil.objToString(getValueAt(row, column));
                    // More than five digits after HukuyakuUtil.deleteDecimalPint is refused: a
                    // message, 0 stored, and the editor reopened.
                    String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                    if ((aValue != null) && (data.length() > 5)) {
                        String ColumnName = jTable1.getColumnName(column);
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 5 + "桁以内で入力してください。");
                        aValue = 0;
                        super.setValueAt(aValue, row, column);

                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                            reDrawPatientList(new Integer(aValue.toString()));
                        }

                        return;
                    }
                    
                    // The usual case, since MyRpCellEditor returns Integers: store the value,
                    // redraw the slots if it changed, then decide the main flag.
                    if ((aValue != null) && (aValue instanceof Integer)) {
                        // Nested write with nowEditing set, so it is only stored.
                        setValueAt(aValue, row, column);
                        if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                            reDrawPatientList(new Integer(aValue.toString()));
                        }

                        // Cleared before the flag write so the column 1 handling runs for it.
                        nowEditing = false;
                        // The first row of an Rp becomes main; a later one becomes sub, and its
                        // route, method and schedule cells other than the comment are blanked, as
                        // isCellEditable makes them read-only for sub rows.
                        if (!isContainMain(objToInt(aValue), row)) {//RPにメインが無い場合
                            setValueAt(true, row, 1);
                        } else {
                            setValueAt(false, row, 1);
                            jTable1.setValueAt("", row, 6);
                            jTable1.setValueAt("", row, 7);
                            
                            jTable2.setValueAt("", row, 0);
                            jTable2.setValueAt("", row, 1);
                            jTable2.setValueAt("", row, 2);
                            jTable2.setValueAt("", row, 3);
                            jTable2.setValueAt("", row, 4);
                        }

                        return;
                    } else if (aValue != null) {

                        // Text is reduced to its digits, so 1a2 becomes 12; with no digits 0 is
                        // stored.
                        String str = aValue.toString().replaceAll("[^0-9]", "");
                        if (aValue.toString().replaceAll("[^0-9]", "").equals("")) {
                            setValueAt(0, row, column);
                            if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                                reDrawPatientList(new Integer(0));
                            }
                        } else {
                            // Round-tripped through strToInt before the five-digit check.
                            str = HukuyakuUtil.strToInt(str).toString();
                            if (str.length() > 5) {
                                String ColumnName = jTable1.getColumnName(column);
                                JOptionPane.showMessageDialog(
                                        HukuyakuApp.getApplication().getMainFrame(),
                                        "「" + ColumnName + "」は" + 5 + "桁以内で入力してください。");
                                aValue = 0;
                                super.setValueAt(aValue, row, column);
                                if (!latestValue.equals(HukuyakuUtil.objToString(aValue))) {
                                    reDrawPatientList(new Integer(0));
                                }

                                setTargetCellEdit(row, column);
                                nowEditing = false;
                                return;
                            }
                            setValueAt(str, row, column);
                            if (!latestValue.equals(HukuyakuUtil.objToString(str))) {
                                reDrawPatientList(new Integer(str));
                            }
                        }
                    } else {
                        // A null value stores 0.
                        setValueAt(0, row, column);
                        if (!latestValue.equals(HukuyakuUtil.objToString(0))) {
                            reDrawPatientList(new Integer(0));
                        }
                    }

                    nowEditing = false;
                    return;
                } else if (_is1 && column == 1) {//メイン・サブの切替
                    // Main/sub switch: the flag is stored first, then a checked box demotes the
                    // other rows of that Rp through setToSub, while an unchecked box writes the
                    // row's 回数 again through jTable2, turning a blank one into 0.
                    Object rpCell = getValueAt(row, 0);
                    super.setValueAt(aValue, row, column);

                    if ((aValue != null) && (aValue instanceof Boolean) && ((Boolean) aValue == true)) {
                        setToSub(objToInt(rpCell), row);
                    } else {
                        Object obj = jTable2.getValueAt(row, 0);
                        if (obj == null || obj.equals("")) {
                            obj = "0";
                        }
                        jTable2.setValueAt(obj, row, 0);
                    }
                    nowEditing = false;

                    return;
                } else if (_is1 && column == 2) {//薬品名

                    // exValue records a name that differs from the cell.
                    if (getValueAt(row, column) == null || !getValueAt(row, column).equals(aValue)) {
                        exValue = aValue.toString();
                    }

                    // Completion runs only for a finished edit (isStop); other writes fall through
                    // to the plain store. After completion exValue holds what the cell shows,
                    // possibly the completed name.
                    if (isStop) {
                        if (aValue != null && aValue.toString().length() > 0) {
                            // complementYakuzaiName writes the cell itself, so this branch returns
                            // without storing aValue.
                            complementYakuzaiName(aValue.toString(), row);
                            exValue = (String) getValueAt(row, column);
                        }

                        isStop = false;

                        nowEditing = false;
                        return;
                    }
                } else if (_is1 && column == 4) {
                    // Dose: strToFloatCutMinus handles negatives, and non-numbers become 0. The
                    // length check uses HukuyakuUtil.cutUnderZero's text with a limit of 7; a
                    // longer value is refused and 0 stored.
                    Float fvalue = HukuyakuUtil.strToFloatCutMinus(aValue.toString());
                    aValue = (fvalue == null ? (float) 0 : fvalue);
                    String str = "";
                    if (aValue != null) {
                        str = aValue.toString();
                        str = HukuyakuUtil.cutUnderZero(str);
                    }

                    if (7 < str.length()) {
                        String ColumnName = jTable1.getColumnName(column);
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 7 + "桁以内で入力してください。");

                        aValue = 0;
                        super.setValueAt(aValue, row, column);
                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        return;
                    }
                    
                    
                } else if (_is1 && column == 5) {

                    // Unit: over 8 bytes (4 full-width or 8 half-width characters) shows a
                    // message; the value is cut to 8 bytes either way.
                    String str = HukuyakuUtil.objToString(aValue);
                    if (aValue != null
                            && !Validate.checkLengthByByte(aValue.toString(), 8)) {
                        String ColumnName = jTable1.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + "全角" + Integer
                                .toString(4) + "文字、半角" + Integer.toString(8) + "文字以内で入力してください。");
                    }
                    super.setValueAt(Validate.cutStringByByteLength(str, 8),
                            row, column);

                    nowEditing = false;
                    return;
                } else if (_is1 && column == 6) {

                    // Route: over 24 bytes is cut with a message. Otherwise a digit 1 to 8, after
                    // multiAlphabetToAscii, or a full numbered label is replaced by the matching
                    // STRS_ROUT_SAVE text, so 3 and 3.末梢メイン both store 末梢メイン; other text is stored
                    // as typed.
                    int length = 24;

                    if (aValue != null
                            && !Validate.checkLengthByByte(aValue.toString(), length)) {
                        String ColumnName = jTable1.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + "全角" + Integer
                                .toString(length / 2) + "文字、半角" + Integer
                                .toString(length) + "文字以内で入力してください。");
                        super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), length), row, column);
                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        return;
                    }

                    // 番号または表示名を保存用の値に置き換える
                    if (aValue != null) {
                        String val = ReadSeihin.multiAlphabetToAscii(HukuyakuUtil.objToString(aValue));
                        if (val.equals("1")) {
                            // The nested write stores directly, and its plain-store tail clears
                            // nowEditing.
                            setValueAt(STRS_ROUT_SAVE[0], row, column);
                            return;
                        }
                        if (val.equals("2")) {
                            setValueAt(STRS_ROUT_SAVE[1], row, column);
                            return;
                        }
                        if (val.equals("3")) {
                            setValueAt(STRS_ROUT_SAVE[2], row, column);
                            return;
                        }
                        if (val.equals("4")) {
                            setValueAt(STRS_ROUT_SAVE[3], row, column);
                            return;
                        }
                        if (val.equals("5")) {
                            setValueAt(STRS_ROUT_SAVE[4], row, column);
                            return;
                        }
                        if (val.equals("6")) {
                            setValueAt(STRS_ROUT_SAVE[5], row, column);
                            return;
                        }
                        if (val.equals("7")) {
                            setValueAt(STRS_ROUT_SAVE[6], row, column);
                            return;
                        }
                        if (val.equals("8")) {
                            setValueAt(STRS_ROUT_SAVE[7], row, column);
                            return;
                        }
                        for (int i = 0; i < STRS_ROUT.length; i++) {
                            if (STRS_ROUT[i].equals(val)) {
                                setValueAt(STRS_ROUT_SAVE[i], row, column);
                                nowEditing = false;
                                return;
                            }
                        }
                    }

            
                } else if (_is1 && column == 7) {
                    
                    // 投与法 over 12 bytes is cut with a message; shorter values fall through to the
                    // plain store.
                    int length = 12;

                    if (aValue != null && !Validate.checkLengthByByte(aValue.toString(), length)) {
                        String ColumnName = jTable1.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + "全角" + Integer
                                .toString(length / 2) + "文字、半角" + Integer
                                .toString(length) + "文字以内で入力してください。");
                        super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), length), row, column);
                        setTargetCellEdit(row, column);
                        nowEditing = false;
                        return;
                    }

        
                } else if (!_is1 && column == 0) {

                    // 回数: parsed by strToIntCutMinusFloat, with non-numbers as 0, and stored as ×
                    // plus the number, so 5 becomes ×5; a sub row's 0 is stored blank. More than
                    // three digits is refused with a message.
                    if (aValue == null) {
                        aValue = "";
                    }
                    Integer ivalue = HukuyakuUtil.strToIntCutMinusFloat(aValue.toString());
                    String data = (ivalue == null) ? "0" : "" + ivalue;

                    boolean is_sub = false;

                    // Sub status comes from jTable1's main flag in the same row; an unset flag
                    // counts as main here.
                    Object obj = jTable1.getValueAt(row, 1);

                    if (obj != null && (obj instanceof Boolean) && (Boolean) obj == false) {
                        is_sub = true;
                    }

                    if (data.equals("")) {
                        if (!is_sub) {
                            setValueAt("×0", row, column);
                        } else {
                            setValueAt("", row, column);
                        }
                        nowEditing = false;
                        return;
                    }
                    if (3 < data.length()) {
                        String ColumnName = jTable2.getColumnName(column);

                        super.setValueAt("", row, column);
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 3 + "桁以内で入力してください。");
                        setTargetCellEdit2(row, column);
                        nowEditing = false;
                        return;
                    }

                    try {
                        // Parsing as a double and casting back normalises the digits.
                        data = "" + (int) Double.parseDouble(data);
                    } catch (NumberFormatException ex) {
                        Logger.getLogger(
                                getClass().getName()).log(Level.SEVERE, null, ex);
                        setValueAt("", row, column);
                        nowEditing = false;
                        return;
                    }

                    if (is_sub && data.equals("0")) {
                        setValueAt("", row, column);
                    } else {
                        setValueAt("×" + data, row, column);
                    }

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 1) {
                    // 投与時間 is cut to 50 bytes.
                    String str = HukuyakuUtil.objToString(aValue);
                    super.setValueAt(Validate.cutStringByByteLength(str, 50),
                            row, column);

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 2) {//日付
                    // 開始日: parseDateToStringX with yyyyMMdd normalises the text; a non-empty value
                    // that does not parse shows ALERT_M00037 and blanks the cell.
                    String str = aValue.toString();
                    String date = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", str);

                    if (!aValue.toString().equals("") && date == null) {
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                Message.ALERT_M00037, "アラート", JOptionPane.WARNING_MESSAGE);
                        setValueAt("", row, column);
                        nowEditing = false;
                        return;
                    }

                    setValueAt(date, row, column);

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 3) {
                    // 日数: parsed as an int, non-numbers become 0; more than three digits shows a
                    // message, stores 0 and reopens the editor.
                    Integer ivalue = HukuyakuUtil.strToIntCutMinusFloat(aValue.toString());

                    // nullの場合の処理
                    aValue = (ivalue == null ? 0 : ivalue);

                    if (3 < aValue.toString().length()) {
                        String ColumnName = jTable2.getColumnName(column);

                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "「" + ColumnName + "」は" + 3 + "桁以内で入力してください。");
                        aValue = 0;

                        super.setValueAt(aValue, row, column);
                        setTargetCellEdit2(row, column);

                        nowEditing = false;
                        return;
                    }
                } else if (!_is1 && column == 4) {
                    // 投与速度 is cut to 20 bytes.
                    String str = HukuyakuUtil.objToString(aValue);
                    super.setValueAt(Validate.cutStringByByteLength(str, 20),
                            row, column);

                    nowEditing = false;
                    return;
                } else if (!_is1 && column == 5
                        && aValue != null
                        && !Validate.checkLengthByByte(aValue.toString(),
                                80)) {//最大半角80文字
                    // Comments over 80 bytes are cut; shorter ones fall through to the plain
                    // store.
                    super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), 80), row, column);

                    nowEditing = false;
                    return;
                }
            }

            // Plain store for every write that no branch returned from, including nested writes
            // made while nowEditing was set.
            isStop = false;
            super.setValueAt(aValue, row, column);
            exRow = row;
            nowEditing = false;
        }

        @Override
        public java.lang.Object getValueAt(int row, int column) {
            // Empty strings in columns 6 to 11 read back as null; with 8 and 6 columns, only
            // jTable1's ルート and 投与法 fall in that range.
            java.lang.Object value = super.getValueAt(row, column);

            //6〜11列の空文字はnullとして返す
            if (column >= 6 && column <= 11 && value != null && value.toString().length() == 0) {
                value = null;
            }

            return value;
        }
    } // class MyTableModel

    /**
     * RP列用のセルエディタ。フォーカス時に全選択し、入力値を整数に補正する
     */
    class MyRpCellEditor extends DefaultCellEditor {

        /**
         * Value returned for text that is not a number: 1 for Rp, 0 for 回数.
         */
        private int _defaultNum = 1;

        public MyRpCellEditor(JTextField textField) {

            super(textField);

            // Selects all text when the field gains focus, so typing replaces the old value.
            textField.addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) { // フォーカスを取得したとき
                    textField.selectAll();
                }
            });
        }

        public MyRpCellEditor(JTextField textField, int defaultNum) {

            super(textField);
            _defaultNum = defaultNum;

            textField.addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) { // フォーカスを取得したとき
                    textField.selectAll();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(
                JTable table, Object value, boolean isSelected, int row,
                int column) {

            // Loads the cell value and selects all of it each time an edit starts.
            delegate.setValue(value);

            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }

            return editorComponent;
        }

        // 入力値を正の数値に補正する
        @Override
        public Object getCellEditorValue() {

            // Integers pass through; other text goes through strToIntCutMinusFloat, and text it
            // cannot read gives _defaultNum.
            Object obj = super.getCellEditorValue();

            if (obj instanceof Integer) {
                return (Integer) obj;
            }

            if (obj != null) {
                Integer value = HukuyakuUtil.strToIntCutMinusFloat(obj.toString());
                return (value == null ? _defaultNum : value);
            }

            // _defaultNumを返す
            return _defaultNum;
        }
    } // class MyRpCellEditor

  /**
   * Numeric text editor used for 日数 and, through MyCellEditor3, for 用量; it returns Floats where
   * the text reads as one.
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
        @Override
        public void focusGained(FocusEvent e) {
          textField.selectAll();
        }
      });
    }

    /**
     * A null editor value reports success without ending the edit; any other value goes through
     * the normal stop.
     */
    @Override
    public boolean stopCellEditing() {
      Object obj = super.getCellEditorValue();
      if (obj == null) {
        return true;
      }

      if (obj instanceof Float) {
        return super.stopCellEditing();
      } else if (obj != null) {
        return super.stopCellEditing();
      } else if (obj != null && obj.toString().length() == 0) {
        if (super.getComponent() instanceof JTextComponent) {
          ((JTextComponent) super.getComponent()).setText("0");
        }
        return true;
      }

      return false;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
      // 末尾の".0"を取り除いて編集させる
      if (value != null && value.toString().endsWith(".0")) {
        // A trailing .0 is dropped before editing, so a stored 3.0 is edited as 3.
        String temp = value.toString();
        value = value.toString().substring(0, temp.length() - 2);
      }
      delegate.setValue(value);
      if (editorComponent instanceof JTextComponent) {
        ((JTextComponent) editorComponent).selectAll();
      }
      return editorComponent;
    }

    @Override
    public Object getCellEditorValue() {
      Object obj = super.getCellEditorValue();

      // Text that reads as a float comes back as a Float from HukuyakuUtil.strToFloat; other text
      // is returned unchanged for setValueAt to handle.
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
   * Dose editor that also enforces a maximum text length, naming the given column in its message.
   */
  class MyCellEditor3 extends InjectionGeneralPrescriptInputIFrame.MyCellEditor {

    int _column = -1;
    int _maxlen = -1;

    public MyCellEditor3(JTextField comp, int column, int maxlen) {
      super(comp);
      _column = column;
      _maxlen = maxlen;
    }

    @Override
    public Object getCellEditorValue() {
      Object obj = super.getCellEditorValue();
      // 指数表記対策
      if (obj != null && obj instanceof Float) {
        // Float.toString switches to exponent form for large values, such as 1.0E7;
        // BigDecimal.toPlainString turns that into 10000000, so the length check sees all eight
        // digits.
        obj = ((Float) obj).toString();
        if (obj.toString().indexOf("E") != -1) {
          BigDecimal bd = new BigDecimal((String) obj);
          obj = bd.toPlainString();
        }
      }

      if (obj != null && obj instanceof String) {
        String value = HukuyakuUtil.cutUnderZero((String) obj);
        // Longer than _maxlen after cutUnderZero: the editor is blanked, a message names the
        // column, and an empty string is returned.
        if (value.length() > _maxlen) {
          String ColumnName = jTable1.getColumnName(_column);
          value = "";
          delegate.setValue(value);
          JOptionPane.showMessageDialog(
            HukuyakuApp.getApplication().getMainFrame(),
            "「" +ColumnName + "」" + "は" + _maxlen + "桁以内で入力してください。");
          return value;
        }
      }

      // Otherwise the text goes back as a Float when it reads as one.
      if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
        return HukuyakuUtil.strToFloat(obj.toString());
      } else {
        return obj;
      }
    }
  }

  /**
   * Right-aligned base renderer for numbers.
   */
  class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {

    public MyNumberRenderer() {
      super();
      setHorizontalAlignment(JLabel.RIGHT);
    }
  }

  /**
   * Number renderer for 用量 and 日数, formatting with the default-locale NumberFormat.
   */
  class MyDoubleRenderer
    extends InjectionGeneralPrescriptInputIFrame.MyNumberRenderer {

    NumberFormat formatter;
    /**
     * Only the 日数 renderer allows blanks.
     */
    boolean _isAllowEmpty = false;

    public MyDoubleRenderer() {
      super();
    }

    public MyDoubleRenderer(boolean isAllowEmpty) {
      super();
      _isAllowEmpty = isAllowEmpty;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      // Reads jTable1's main flag for the same row, whichever table is being painted.
      Object obj = jTable1.getValueAt(row, 1);

      // 空や0の値で、jTable1の1列目がfalseの行は空欄で表示する
      if (((value == null || value.toString().equals(""))
          || value.toString().equals("0"))
          && _isAllowEmpty
          && obj != null && obj instanceof Boolean && !((Boolean) obj)) {

        // A sub row whose value is empty or 0 paints as a blank cell in the table's colours.
        JLabel label = new JLabel();
        // 背景を不透明に
        label.setOpaque(true);
        // 選択状態に合わせて色を設定する
        if (isSelected) {
          label.setForeground(table.getSelectionForeground());
          label.setBackground(table.getSelectionBackground());
        } else {
          label.setForeground(table.getForeground());
          label.setBackground(table.getBackground());
        }
        label.setFont(table.getFont());
        label.setBorder(table.getBorder());
        return label;
      } else {
        return super.getTableCellRendererComponent(table,
            value, isSelected, hasFocus, row, column);
      }
    }

    @Override
    public void setValue(Object value) {
      // Empty values render blank when blanks are allowed.
      if ((value == null || "".equals(value))
          && _isAllowEmpty) {
        setText("");
        return;
      }
      // The formatter is created on first use and kept.
      if (formatter == null) {
        formatter = NumberFormat.getInstance();
      }
      try {
        // 数値に変換できない値は0として表示する
        Double.parseDouble(HukuyakuUtil.objToString(value));
        // Text that does not parse as a double is shown as a formatted 0.
        setText("".equals(value) ? "" : formatter.format(value));
      } catch (NumberFormatException e) {
        value = 0;
        setText(formatter.format(value));
      }
    }
  }

  /**
   * Keeps row selection in step between the tables and commits edits left open on other rows.
   */
  private class MyListSelectionListener implements ListSelectionListener {

    /**
     * Changing the other table's selection fires this listener again; the flag ignores those
     * nested calls.
     */
    private boolean isChanging_ = false;

    public void valueChanged(ListSelectionEvent e) {
      if (!isChanging_) {
        isChanging_ = true;
        JTable src = null;
        JTable obj = null;
        // Decides which table's selection changed; the other one becomes the target.
        if (e.getSource() != jTable1.getSelectionModel()) {
          src = jTable2;
          obj = jTable1;
        } else {
          src = jTable1;
          obj = jTable2;
        }
        // An edit on a row other than the selected one is committed, except in the route and
        // method columns, whose combo editor stays open.
        if (src.getEditingRow() != -1 && src.getEditingRow() != src.getSelectedRow()
            && src.getEditingColumn() != 6
            && src.getEditingColumn() !=7) { // 6、7列の編集中は止めない
          src.editingStopped(null);
        }
        if (obj.getEditingRow() != -1 && obj.getEditingRow() != src.getSelectedRow()
            && obj.getEditingColumn() != 6
            && obj.getEditingColumn() !=7) { // 6、7列の編集中は止めない
          obj.editingStopped(null);
        }
        // The target's selection is replaced by the same rows as the source.
        obj.getSelectionModel().clearSelection();
        // もう一方のテーブルの選択行を同期する
        int[] seled = src.getSelectedRows();
        for (int i = 0; i < seled.length; i++) {
          int j = seled[i];
          obj.addRowSelectionInterval(j, j);
        }

        isChanging_ = false;
      }
    }
  }

  /**
   * Keeps the two viewports at the same relative scroll position, vertically and horizontally.
   */
  private class MyChangeListener implements ChangeListener {

    /**
     * Set while the target moves, so the target's own change event is ignored.
     */
    boolean adjflg = false;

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
      if (adjflg || tgt == null || src == null) {
        return;
      } else {
        adjflg = true;
      }
      Dimension dim1 = src.getViewSize();
      Dimension siz1 = src.getSize();
      Point pnt1 = src.getViewPosition();
      Dimension dim2 = tgt.getViewSize();
      Dimension siz2 = tgt.getSize();
      // The target position is the source position scaled by the ratio of scrollable ranges: a
      // source view 1000 high in a 200-high viewport at y 400 is halfway through its 800 range, so
      // a target 600 high in a 300-high viewport moves to y 150.
      double d = pnt1.getY() / (dim1.getHeight() - siz1.getHeight())
          * (dim2.getHeight() - siz2.getHeight());
      pnt1.y = (int) d;
      d = pnt1.getX() / (dim1.getWidth() - siz1.getWidth())
          * (dim2.getWidth() - siz2.getWidth());
      pnt1.x = (int) d;
      tgt.setViewPosition(pnt1);
      adjflg = false;
    }
  }

  /**
   * Checks that the data can be saved: without inputMed an empty line list fails, and any line
   * without a drug name fails; cancel suppresses the messages. subList_ is refreshed first.
   */
  private boolean resistCheck(boolean inputMed, boolean cancel) {
    setCurrentDataToCyuushaHanyouShohouSubList();
    List<String> nameList = inputYakuNameList_;
    if (!inputMed && subList_.size() == 0) {
      if (!cancel) {
     JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー",
       JOptionPane.WARNING_MESSAGE);
      }
      return false;
    }

    for (int i = 0; i < subList_.size(); i++) {
      // Names are those recorded for the same indices by
      // setCurrentDataToCyuushaHanyouShohouSubList.
      String name = nameList.get(i);
      if (name == null || name.equals("")) {
        if (!cancel) {
       JOptionPane.showMessageDialog(this, Message.ALERT_M00040, "エラー",
        JOptionPane.WARNING_MESSAGE);
        }
        return false;
      }
    }
    return true;
  }

  private void initButtonFocusListener() {
    MyButtonFocusListenr myFocusListener = new MyButtonFocusListenr();
    toPatientTextArea.addFocusListener(myFocusListener);
    medicineViewBut.addFocusListener(myFocusListener);
    printBut.addFocusListener(myFocusListener);
    delAllBut.addFocusListener(myFocusListener);
    sortBut.addFocusListener(myFocusListener);
    outputBut.addFocusListener(myFocusListener);
    cancelBut.addFocusListener(myFocusListener);
    delRowBut.addFocusListener(myFocusListener);
    registBut.addFocusListener(myFocusListener);
  }

  /**
   * 行選択や行の有無の状態によって、ボタンをフォーカスさせるかしないか分ける
   */
  private class MyButtonFocusListenr implements FocusListener {

    public void focusGained(FocusEvent e) {
      boolean isRowSelect = false;
      boolean isSubExsist = false;
      if (jTable1.getSelectedRow() >= 0) {
        isRowSelect = true;
      } else {
        isRowSelect = false;
      }

      setCurrentDataToCyuushaHanyouShohouSubList();
      if (subList_.size() != 0) {
        isSubExsist = true;
      } else {
        isSubExsist = false;
      }

      if (!isRowSelect) {
        medicineViewBut.setFocusable(false);
        delRowBut.setFocusable(false);
      } else {
        medicineViewBut.setFocusable(true);
        delRowBut.setFocusable(true);
      }

      if (!isSubExsist) {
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

      if (e.getSource() != null
          && e.getSource() instanceof JComponent
          && !((JComponent) e.getSource()).isFocusable()) {
        ((JComponent) e.getSource()).transferFocus();
      }
    }

    public void focusLost(FocusEvent e) {
    }
  }

  /**
   * Moves focus into the open editor for columns 2, 5, 6 and 7 of jTable1 and columns 1, 5 and 6
   * of jTable2.
   */
  private void focusCellEditorComponent(boolean isTable1) {
    JTable table = isTable1 ? jTable1 : jTable2;
    int column = table.getSelectedColumn();
    // Focus is requested only when an editor component exists.
    if (table.getEditorComponent() != null
        && (isTable1 && (column == 2 || column == 5 || column == 6 || column == 7)
        || !isTable1 && (column == 5 || column == 6 || column == 1))) {
      table.getEditorComponent().requestFocusInWindow();
    }
  }

  /**
   * jTable1，2の行の選択を変更する。<br>
   * 引数が範囲外の場合は何もしない。
   * @param index1 選択開始行Index。
   * @param index2 選択終了行Index。
   */
  private void setRowSelectionIntervalJTable1And2(int index1, int index2) {
    // Selects rows index1 to index2 in both tables, only when both indices are within range of
    // each table.
    int rowCnt1 = jTable1.getRowCount();
    int rowCnt2 = jTable2.getRowCount();
    if (0 <= index1
        && index1 < rowCnt1
        && 0 <= index2
        && index2 < rowCnt2) {
      jTable1.setRowSelectionInterval(index1, index2);
      jTable2.setRowSelectionInterval(index1, index2);
    }
  }

  /**
   * jTable1，2で編集中のセルがあれば、その編集をストップさせる。
   */
  public void stopEditJTable() {
    // stopCellEditing commits through the editor's own checks; editingStopped then also runs on
    // the table.
    if (jTable1.getCellEditor() != null) {
      jTable1.getCellEditor().stopCellEditing();
    }
    jTable1.editingStopped(null);
    if (jTable2.getCellEditor() != null) {
      jTable2.getCellEditor().stopCellEditing();
    }
    jTable2.editingStopped(null);
  }

  /**
   * Rpコピー処理。
   * @param RENBAN Rpを連番で追加して貼り付けるかどうか。
   *   trueの場合、Rp番号を最新Rp番号+1から連番で作成する。
   *   falseの場合、選択行のRp番号と同じ物を作成する。
   */
  private void rpCopy(boolean RENBAN) {
    // 選択行の取得
    int[] idxs = jTable1.getSelectedRows();
    // 未選択時は何もせずメッセージを表示
    if (idxs.length <= 0) {
      // With nothing selected, ALERT_M00023 is shown and nothing is copied.
      JOptionPane.showMessageDialog(this,
        Message.ALERT_M00023, "アラート",
        JOptionPane.WARNING_MESSAGE);
      return;
    }

    // 最大Rp番号を取得する。
    int maxRP = 0;
    // Syncs subList_ and finds the highest Rp among the details.
    setCurrentDataToCyuushaHanyouShohouSubList();
    for (int i = 0; i < subList_.size(); i++) {
      CyuushaHanyouShohouCyuushaHanyouSub sub =
        subList_.get(i);
      if ((sub.getRp() != null) && (maxRP < sub.getRp())) {
        maxRP = sub.getRp();
      }
    }

    // 貼付けする行とRpをチェックする。
    int tempMax = maxRP;
    // Counts how many main rows will get new numbers; a resulting Rp above 99999 is refused,
    // matching the five-digit Rp limit.
    for (int i = 0; i < idxs.length; i++) {
      int idx = idxs[i];
      if (RENBAN) {
        if (isMainRow(idx)) {
          tempMax++;
        }
      }
    }
    if (tempMax > 99999) {
      // エラーメッセージ
      JOptionPane.showMessageDialog(this,
        "Rpが５桁を超えるので、Rpコピーは実行できません\n"
        + "最大Rpは99999までです。",
        "アラート", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // 選択されている行をすべてコピーして末尾に貼り付け
    for (int i = 0; i < idxs.length; i++) {
      int idx = idxs[i];
      DefaultTableModel model1;
      DefaultTableModel model2;
      Object objRP;
      model1 = (DefaultTableModel) jTable1.getModel();
      model2 = (DefaultTableModel) jTable2.getModel();
      objRP = null;
      // With numbering, each main row takes the next Rp and sub rows keep their own; without
      // numbering every copy keeps its Rp. Copying the main and sub row of Rp 3 when the highest
      // Rp is 5 gives a main row with Rp 6 and a sub row with Rp 3.
      if (RENBAN) {
        if (isMainRow(idx)) {
          maxRP++;
          objRP = maxRP;
        } else {
          objRP = model1.getValueAt(idx, 0);
        }
      } else {
        objRP = model1.getValueAt(idx, 0);
      }
      Object[] obj1 = {
          objRP, model1.getValueAt(idx, 1),
          model1.getValueAt(idx, 2), model1.getValueAt(idx, 3),
          model1.getValueAt(idx, 4), model1.getValueAt(idx, 5),
          model1.getValueAt(idx, 6), model1.getValueAt(idx, 7)};
      Object[] obj2 = {
          model2.getValueAt(idx, 0), model2.getValueAt(idx, 1),
          model2.getValueAt(idx, 2), model2.getValueAt(idx, 3),
          model2.getValueAt(idx, 4), model2.getValueAt(idx, 5)};
      // Copies go to the end of both tables, and the product mapping is copied to the new row
      // index.
      model1.addRow(obj1);
      model2.addRow(obj2);
      // seihinMapへのputも忘れずに
      if (seihinMap.containsKey(idx)) {
        seihinMap.put(model1.getRowCount() - 1, seihinMap.get(idx));
      }

      // subListへの追加処理も忘れずに。
      CyuushaHanyouShohouCyuushaHanyouSub tmpCsub = copyCyuushaHanyoushohouSub(subList_.get(idx));
      // The copied detail gets the new Rp and an empty key, so it is saved as a new record.
      tmpCsub.setRp(Integer.valueOf(objRP.toString()));
      subList_.add(tmpCsub);

      // 患者情報の再作成。
      createFocusForPatientTextArea();
      // Gives the copy's Rp a text entry and redraws the slots.
      reDrawPatientList(new Integer(objRP.toString()));
    }
    isChange_ = true;
  }

/**
 * 主キー以外全て同じcyuushaHanyouShohouSubのコピーを作成
 * @param sub コピー対象
 * @return コピーしたsub
 */
  private static CyuushaHanyouShohouCyuushaHanyouSub copyCyuushaHanyoushohouSub(
      CyuushaHanyouShohouCyuushaHanyouSub sub) {

    // Copy with a new empty key; the main flag is not set here and is later filled from the table
    // by setCurrentDataToCyuushaHanyouShohouSubList.
    CyuushaHanyouShohouCyuushaHanyouSub newSub = new
      CyuushaHanyouShohouCyuushaHanyouSub(
      new CyuushaHanyouShohouCyuushaHanyouSubPK());

    newSub.setRp(sub.getRp());
    newSub.setRoute(sub.getRoute());
    newSub.setTouyohou(sub.getTouyohou());
    newSub.setYakkaCd(sub.getYakkaCd());
    newSub.setYouryou(sub.getYouryou());
    newSub.setTanni(sub.getTanni());
    newSub.setKaisuu(sub.getKaisuu());
    newSub.setTouyoZikan(sub.getTouyoZikan());
    newSub.setStartDate(sub.getStartDate());
    newSub.setNissuu(sub.getNissuu());
    newSub.setTouyoSpeed(sub.getTouyoSpeed());
    newSub.setComment(sub.getComment());
    newSub.setSeq(sub.getSeq());
    newSub.setTanni(sub.getTanni());

    return newSub;
  }
	/**
	 * 処方No設定
	 *
	 * @param shohouno
	 *            処方No
	 */
	private void setShohouNo(String shohouno) {
		// 表示設定
		shohouNoTextField.setText(shohouno);

		// カーソル設定
		shohouNoTextField.setCaretPosition(0);

		// 初期状態を設定
		((NextFocusDealTextField) shohouNoTextField).clearUndoEdit();
	}

	/**
	 * 入力日設定
	 *
	 * @param date
	 *            入力日
	 */
	private void setInputDate(String date) {
		// YYYY/MM/DDマッチング
		date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", date);

		// 表示設定
		inputDateTextField.setText(date != null ? date : "");

		// 初期状態を設定
		((NextFocusDealTextField) inputDateTextField).clearUndoEdit();
	}

	/**
	 * 診療行為コード設定
	 *
	 * @param code
	 *            診療行為コード
	 */
	private void setShinryouCd(String code) {
		// 表示設定
		shinryouCdTextField.setText(code);

		// 最後に入力された診療行為コードを設定
		this.latestInputShinryoCd = shinryouCdTextField.getText();

		// 初期状態を設定
		((NextFocusDealTextField) shinryouCdTextField).clearUndoEdit();
	}

	/**
	 * 診療行為名設定
	 *
	 * @param shinryou
	 *            診療行為名
	 */
	private void setShinryou(String shinryou) {
		// 表示設定
		shinryouTextField.setText(shinryou);

		// カーソル設定
		shinryouTextField.setCaretPosition(0);

		// 最後に入力された診療行為名を設定
		this.latestInputShinryoName = shinryouTextField.getText();

		// 初期状態を設定
		((NextFocusDealTextField) shinryouTextField).clearUndoEdit();
	}

	/**
	 * 患者には設定
	 *
	 * @param memo
	 *            患者には
	 */
	private void setToPatient(String memo) {
		// 表示設定
		toPatientTextArea.setText(memo);

		// 初期状態を設定
		((CancelTabTextArea) toPatientTextArea).clearUndoEdit();
	}

	/**
	 * 対象薬剤を設定
	 * @param yakkaCd
	 */
	public void updateTargetYakuzai(String yakkaCd) {

		/**
		 * Case1
		 * 薬剤選択後の呼び出しの場合
		 */
		setCurrentDataToCyuushaHanyouShohouSubList();
		// The same list object as subList_.
		java.util.List<CyuushaHanyouShohouCyuushaHanyouSub> fukulist = this.subList_;

		// Acts only for the yakka code and row remembered by medicineViewButActionPerformed.
		if(SavedYakkaCd.equals(yakkaCd) && SavedRow != -1){

			// 選択された薬剤を対象薬剤へ設定
			List<SeihinBean> Updated_seihinList = SearchSeihin.searchSeihinByYakkaCD(yakkaCd);

			if(fukulist.size() > 0 && Updated_seihinList.size() > 0){

				// A remembered row past the end of the list ends the call and keeps the remembered
				// values.
				if(fukulist.size() <= SavedRow){
					return;
				}

				SeihinBean tmpsb = ((Updated_seihinList.get(0)));
				CyuushaHanyouShohouCyuushaHanyouSub tmpHukusub = null;

				tmpHukusub = fukulist.get(SavedRow);
				fukulist.set(SavedRow, tmpHukusub);
				// The row's product becomes the first search result for that code.
				seihinMap.put(SavedRow,tmpsb);

				// Rebuilds both tables from the list and seihinMap.
				setCyuushaHanyouSubList(fukulist);

				// Saves with the progress dialog only when the data passes resistCheck; a failing
				// check returns before the remembered values are cleared.
				if(!resistCheck(false, false))
				{
					return;
				}

				save();

			}

		}

		// 保持していた追加薬品の情報をクリア
		SavedYakkaCd = "";
		// Cleared after a handled call or a call for another code.
		SavedRow = -1;

	}

	/***
	 * 注射汎用処方データをテーブルに設定する。(1or2行)
	 *
	 * @param subList 注射汎用処方子のリスト
	 */
	private void setCyuushaHanyouSubList(java.util.List<CyuushaHanyouShohouCyuushaHanyouSub> subList) {

		// テーブルモデル取得
		DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
		DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

		// テーブルクリア
		while (model1.getRowCount() > 0) {
			// Both tables are emptied together.
			model1.removeRow(0);
			model2.removeRow(0);
		}

		// Copied into a new list, so later row operations do not change the caller's list.
		this.subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>(subList);
		Object[] objs = {};

		// Names and standards come from seihinMap under the same index; rows without an entry show
		// blank.
		for (int j = 0; j < subList_.size(); j++) {
			String kaisuu_s;
			CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(j);
			// 表示設定(1行目)
			objs = new Object[] {
					sub.getRp(),	// RP
					objToInt(sub.getMain()) ==  1,	// *
					seihinMap.get(j) != null ? seihinMap.get(j).getName() : "", // 品名
					seihinMap.get(j) != null ? seihinMap.get(j).getKikaku() : "",// 規格
					sub.getYouryou(), // 用量
					sub.getTanni(), // 単位
					sub.getRoute(), // ルート
					sub.getTouyohou(), // 投与方法
			};

			model1.addRow(objs);

			// 回数 is shown as × plus the number, and a sub row with 0 shows blank.
			int kaisuu_i = HukuyakuUtil.objToInt(sub.getKaisuu());
			kaisuu_s =  "×" + kaisuu_i;

			if(objToInt(sub.getMain()) != 1 && kaisuu_i == 0)
				kaisuu_s = "";

			objs = new Object[] {
					kaisuu_s,	// 回数
					sub.getTouyoZikan(),	// 用法情報
					HukuyakuDBUtil.dateToString(sub.getStartDate(), ""), // カレンダーマーク
					sub.getNissuu(), // 日数
					sub.getTouyoSpeed(), // 投与スピード
					sub.getComment() // 用法説明
			};

			model2.addRow(objs);
		}

		// テーブルのソート
		sortTable();

		// 表示状態を初期状態にする
		isChange_ = false;

		// Any detail without a header id counts as unsaved and leaves the screen marked changed.
		for (CyuushaHanyouShohouCyuushaHanyouSub sub : subList) {
			if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getCyuushaHanyouShohouId() == 0) {
				isChange_ = true;
				break;
			}
		}
	}

	/**
	 * 処方剤に対するRPの備考を取得する
	 * @param rp int 対象RP
	 * @return RPの備考
	 */
	private CyuushaHanyouShohouRp getBikou(int rp) {
		// Linear search of getRpList for the Rp; null when none matches.
		for (int i = 0; i < getRpList().size(); i++) {
			CyuushaHanyouShohouRp rpBean = getRpList().get(i);
			if (rpBean.getCyuushaHanyouShohouRpPK().getRp() == rp) {
				return rpBean;
			}
		}
		return null;
	}

	public List<CyuushaHanyouShohouRp> getRpList() {
		return rpList_;
	}

	public void setRpList(List<CyuushaHanyouShohouRp> list) {
		rpList_ = list;
	}

	/**
	 * 印刷するビンラベル用データ作成
	 * @param cs 注射汎用処方
	 * @param ssl 注射汎用処方子リスト
	 * @param bikouList RPリスト
	 * @param userEstablish 病院情報
	 * @return 印刷用データリスト
	 */
	private List<HashMap<String, String>> getBottlePrintData(CyuushaHanyouShohou cs, List<CyuushaHanyouShohouCyuushaHanyouSub> ssl, List<CyuushaHanyouShohouRp> bikouList, UserEstablishBean userEstablish, InitSettingBean initSetting) {
		// Keeps drug names as they are, without the half-width kana conversion.
		return getBottlePrintData( cs, ssl, bikouList, userEstablish, initSetting, false);
	}

	/**
	 * 印刷するビンラベル用データ作成
	 *
	 * @param cs
	 *            注射汎用処方
	 * @param ssl
	 *            注射汎用処方子リスト
	 * @param bikouList
	 *            RPリスト
	 * @param userEstablish
	 *            病院情報
	 * @return 印刷用データリスト
	 */
	private List<HashMap<String, String>> getBottlePrintData(
			CyuushaHanyouShohou cs,
			List<CyuushaHanyouShohouCyuushaHanyouSub> ssl,
			List<CyuushaHanyouShohouRp> bikouList,
			UserEstablishBean userEstablish,
			InitSettingBean initSetting,
			boolean isYakuzainameKanaTohalf) {

		// Builds bottle label data. Details are grouped by runs of equal Rp in list order, so the
		// list is expected sorted by Rp. Group i (from 1) gives PageNo, Date, Comment and Image
		// keys suffixed with i, and DrugName and DrugText keys suffixed i-j for its j-th drug.
		List<HashMap<String, String>> printMapList = new ArrayList<HashMap<String, String>>();
		// One map holds the keys of every group, and that same map object is added to the list
		// once per group.
		HashMap<String, String> printMap = new HashMap<String, String>();

		String shinryouka = "Shinryouka";
		String date = "Date";
		String drugName = "DrugName";
		String drugText = "DrugText";
		String comment = "Comment";
		String image = "Image";
		String clinicName = "ClinicName";
		String cPostNo = "CPostNo";
		String cAddress = "CAddress";
		String cTelNo = "CTelNo";
		String pageNo = "PageNo";

		// 表示設定
		printMap.put(shinryouka, "診療科:"
				+ HukuyakuUtil.objToString(cs.getShinryouka()));
		// Contact takes the header's ご連絡 text.
		printMap.put("Contact", HukuyakuUtil.objToString(cs.getRenrakuJikou()));

		// Starting value for the previous Rp before the first record.
		int oldRP = -99999;
		int mCount = 0;
		int rpCount = 0;

		Vector<ArrayList> mVec = new Vector<ArrayList>();

		// Rps 1, 1, 2 give the groups [first two records] and [third record]; Rps are compared
		// after unboxing getRp.
		for (int z = 0; z < ssl.size(); z++) {
			CyuushaHanyouShohouCyuushaHanyouSub csb = ssl.get(z);

			// 同一RPメインは一つのみ出力のため
			if (oldRP == csb.getRp()) {
				// oldRPと同じ場合
				mCount++;
				// A record with the same Rp as the previous one joins the last group.
				ArrayList tmpab = mVec.get(rpCount - 1);
				tmpab.add(csb);
				mVec.set(rpCount - 1, tmpab);
			} else {
				// oldRPと違う場合、SET(末尾)
				mCount = 1;
				oldRP = csb.getRp();
				ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
				tmpa.add(csb);
				mVec.add(rpCount, tmpa);
				rpCount++;

			}
		}

		// 対象RPループ
		for (int i = 0; i < mVec.size(); i++) {
			ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> alcscs = mVec.get(i); // mVec（印刷用にセットしたsubList）のi番目

			// The group's first record provides the date, the Rp text lookup and the picture.
			CyuushaHanyouShohouCyuushaHanyouSub cscs = alcscs.get(0); // iRP、ループの最初1つ

			// 印刷対象の備考を取得
			CyuushaHanyouShohouRp bikou = null;

			// The group's text comes from the first CyuushaHanyouShohouRp with the same Rp.
			for (int j = 0; j < bikouList.size(); j++) {
				CyuushaHanyouShohouRp temp = bikouList.get(j);

				if (cscs.getRp().intValue() == temp.getCyuushaHanyouShohouRpPK().getRp()) {
					bikou = temp;
					break;
				}
			}

			// 表示設定
			printMap.put(pageNo + (i + 1), (i + 1) + "/" + (mVec.size()));

			// The start date is formatted as year, month and day with kanji units; a missing date
			// gives an empty string.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
			String startDate = cscs.getStartDate() != null ? HukuyakuUtil
					.objToString(sdf1.format(cscs.getStartDate())) : "";

			// 表示設定
			printMap.put(date + (i + 1), startDate);

			// 誘導文
			String textForPatient = "";
			textForPatient = bikou != null ? HukuyakuUtil
					.objToString(bikou.getForPatient()) : "";

			// 表示設定
			printMap.put(comment + (i + 1), textForPatient);

			// Only a group whose first record is main gets a picture.
			if (cscs.getMain() != null && cscs.getMain() == 1) {
				HukuyakuSub hukuSub = new HukuyakuSub(new HukuyakuSubPK());
				hukuSub.setYakkaCd(cscs.getYakkaCd());

				// 画像を取得
				InputStream iss[] = DlgUtil.getPictureInputStream(
						hukuSub.getYakkaCd(),
						DlgUtil.getPic3FromYakkaCD(hukuSub));



				// zaikeipicture 2 takes the second stream from DlgUtil.getPictureInputStream and
				// any other value the first; a missing stream or a read error leaves no Image key.
				if (initSetting.getZaikeipicture() == 1) {	// 通常画像
					if (iss[0] != null) {
						try {
							// 表示設定
							printMap.put(image + (i + 1), HukuyakuUtil.inputStreamToString(iss[0]));
						} catch (IOException ie) {
						}
					}
				} else if (initSetting.getZaikeipicture() == 2) {	// 大きい画像
					if (iss[1] != null) {
						try {
							// 表示設定
							printMap.put(image + (i + 1), HukuyakuUtil.inputStreamToString(iss[1]));
						} catch (IOException ie) {
						}
					}
				} else {
					if (iss[0] != null) {
						try {
							// 表示設定
							printMap.put(image + (i + 1), HukuyakuUtil.inputStreamToString(iss[0]));
						} catch (IOException ie) {
						}
					}
				}
			}

			// 対象RPが持つ薬剤をループ
			for (int j = 0; j < alcscs.size(); j++) {
				SeihinBean seihin = new SeihinBean();

				String yakuzaiName = "";
				// Drug name and effect come from the product with the matching yakka code; no
				// match leaves a blank name and an empty SeihinBean for getSayou.
				for (int n = 0; n < seihinList_.size(); n++) {
					SeihinBean candidate = seihinList_.get(n);
					if (candidate.getYakkaCd()
						.equals(alcscs.get(j).getYakkaCd())) {
						seihin = candidate;
						yakuzaiName = seihin.getName();
						break;
					}
				}

				// 表示設定
				if(isYakuzainameKanaTohalf){
					printMap.put(drugName + (i + 1) + "-" + (j + 1),
						 ReadSeihin.kanaToHalfKana(HukuyakuUtil.objToString(yakuzaiName)));
				}else{
					printMap.put(drugName + (i + 1) + "-" + (j + 1),
							HukuyakuUtil.objToString(yakuzaiName));
				}
			    // Effect text is the first element from DlgUtil.getSayou, passed through
			    // PrintUtil2.chkNullSpReturnEmpty.
			    String kouka = PrintUtil2.chkNullSpReturnEmpty(DlgUtil.getSayou(seihin, null, null)[0]);

				// 表示設定
				printMap.put(drugText + (i + 1) + "-" + (j + 1),
						HukuyakuUtil.objToString(kouka));
			}

			// Clinic name, postcode, two address lines and phone are the same for every group.
			printMap.put(clinicName, HukuyakuUtil.objToString(userEstablish.getName()));
			 printMap.put(cPostNo, HukuyakuUtil.objToString(userEstablish.getZipcode()));
			 printMap.put(cAddress + 1, HukuyakuUtil.objToString(userEstablish.getAddress1()));
			 printMap.put(cAddress + 2, HukuyakuUtil.objToString(userEstablish.getAddress2()));
			 printMap.put(cTelNo, HukuyakuUtil.objToString(userEstablish.getTel()));

			printMapList.add(printMap);
		}

		return printMapList;
	}

	/**
	 * RP1-4,5-6などの印刷に関する整合性チェックを行い、OK/NGを返す
	 *
	 * @param list
	 *            RPを格納した注射汎用処方子のリスト
	 * @return OK/NG OKなら true NGならfalse
	 */
	private boolean rpBottoleCheck(List<CyuushaHanyouShohouCyuushaHanyouSub> list) {
		// A null or empty list passes; otherwise the non-null Rps, in list order, go to
		// HukuyakuUtil.rpBottoleCheck, whose answer is returned.
		boolean result = false;
		if (list != null && list.size() > 0) {
			List<Integer> rpNoList = new ArrayList<Integer>();
			for (int i = 0; i < list.size(); i++) {
				CyuushaHanyouShohouCyuushaHanyouSub sub = list.get(i);
				Integer rpNo = sub.getRp();
				if (rpNo != null) {
					rpNoList.add(rpNo);
				}
			}

			int[] array = new int[rpNoList.size()];
			for (int i = 0; i < rpNoList.size(); i++) {
				array[i] = rpNoList.get(i);
			}

			result = HukuyakuUtil.rpBottoleCheck(array);

			return result;
		}
		return true;
	}

	/**
	 * XMLデータをビン名/Date-RPの複数データに応じたXMLデータに変換する
	 *
	 * @param strXML
	 *            変換対象の列文字
	 * @param pageIdx
	 *            Pageインデックス
	 * @return 変換後の列文字
	 */
	private String convertStrXMLForBottoleLayout(String strXML, int pageIdx) {
		strXML = strXML.substring(43);
		strXML = strXML.replaceAll("idx=\"0\"", "idx=\"" + pageIdx + "\"");
		strXML = strXML.replaceAll("MainText1", "MainText" + (pageIdx + 1));
		strXML = strXML.replaceAll("RenrakuText1", "RenrakuText" + (pageIdx + 1));
		strXML = strXML.replaceAll("Image1", "Image" + (pageIdx + 1));
		strXML = strXML.replaceAll("DrugName1-1",
				"DrugName" + (pageIdx + 1) + "-1");
		strXML = strXML.replaceAll("DrugText1-1",
				"DrugText" + (pageIdx + 1) + "-1");
		strXML = strXML.replaceAll("DrugName1-2",
				"DrugName" + (pageIdx + 1) + "-2");
		strXML = strXML.replaceAll("DrugText1-2",
				"DrugText" + (pageIdx + 1) + "-2");
		strXML = strXML.replaceAll("DrugName1-3",
				"DrugName" + (pageIdx + 1) + "-3");
		strXML = strXML.replaceAll("DrugText1-3",
				"DrugText" + (pageIdx + 1) + "-3");
		strXML = strXML.replaceAll("DrugName1-4",
				"DrugName" + (pageIdx + 1) + "-4");
		strXML = strXML.replaceAll("DrugText1-4",
				"DrugText" + (pageIdx + 1) + "-4");
		strXML = strXML.replaceAll("DrugName1-5",
				"DrugName" + (pageIdx + 1) + "-5");
		strXML = strXML.replaceAll("DrugText1-5",
				"DrugText" + (pageIdx + 1) + "-5");
		strXML = strXML.replaceAll("DrugName1-6",
				"DrugName" + (pageIdx + 1) + "-6");
		strXML = strXML
				.replaceAll("DrugText1-6", "DrugText" + (pageIdx + 1) + "-6");
		return strXML;
	}

	/**
	 * Flushes text typed in a focused slot into bunreiMap by calling that slot's focus-lost
	 * handler, before callers redraw the slots over it.
	 */
	void createFocusForPatientTextArea() {
		if (forPatientTextArea1.isFocusOwner()) {
			forPatientTextArea1FocusLost(null);
		}
		else if (forPatientTextArea2.isFocusOwner()) {
			forPatientTextArea2FocusLost(null);
		}
		else if (forPatientTextArea3.isFocusOwner()) {
			forPatientTextArea3FocusLost(null);
		}
		else if (forPatientTextArea4.isFocusOwner()) {
			forPatientTextArea4FocusLost(null);
		}
	}
	/**
	 * 以前のサイズならびに表示位置を保持する
	 */
	private static int exWidth=0, exHeight=0;
	/**
	 * Size and position of the last hidden frame, shared by all instances, so a new frame reopens
	 * where the old one was closed.
	 */
	private static int exX=0, exY=0;
	/**
	 * Showing restores the remembered size, and the position unless the frame is maximised, in
	 * which case the remembered position is reset. Hiding remembers size and position and clears
	 * own_.
	 */
	public void setVisible(boolean b) {
		if (b) {
			if ((exWidth > 0) && (exHeight > 0)) {
				setPreferredSize(new Dimension(exWidth,exHeight));
				this.pack();
			}
			// Only positive coordinates are restored or remembered, so a frame at the left or top
			// edge keeps its default placement.
			if ((exX > 0) && (exY > 0)) {
				if (isSetMaximize()) {
					exX = 0;
					exY = 0;
				} else {
					setLocation(exX,exY);
				}
			}
		} else {
			if ((this.getWidth() > 0) && (this.getHeight() > 0)) {
				exWidth = this.getWidth();
				exHeight = this.getHeight();
			}
			if ((this.getX() > 0) && (this.getY() > 0)) {
				exX = this.getX();
				exY = this.getY();
			}
			// A hidden frame is dropped from the singleton, so getInstance builds a new one.
			own_ = null;
		}
		super.setVisible(b);
	}

	/**
	 * Copies jTable1's selected rows to the system clipboard as tab-separated text, each row's
	 * jTable2 cells following its jTable1 cells. Columns with a maximum width of 0 are skipped,
	 * every value is followed by a tab, and rows are separated by CRLF.
	 */
	public 	void setClipboardSelectedjtableData()
	{
	/*変数宣言*/
		//行及び列数カウント用
		int SelectedRowsCount = 0;
		int SelectedColumsCount = 0;

	//1.選択行の取得
		int jTable1Column = jTable1.getColumnCount(); //テーブルの列の数
		int jTable2Column = jTable2.getColumnCount(); //テーブルの列の数

		//行を選択してもデータが取れるように
		int[] SelectRows = jTable1.getSelectedRows();

	//2.コピーする項目と項目数分の領域を確保
		//(テーブル１、２列数)*行数*10を初期容量とする。
		StringBuffer SelectedDatas = new StringBuffer((jTable1Column + jTable2Column)*SelectRows.length*10);

	//3.コピーデータの取得
		for(SelectedRowsCount = 0; SelectedRowsCount < SelectRows.length ; SelectedRowsCount++){

			// Values are read through the JTable in view order; null becomes empty.
			for(SelectedColumsCount = 0; SelectedColumsCount < jTable1Column; SelectedColumsCount++){

				TableColumn column = jTable1.getColumnModel().getColumn(SelectedColumsCount);
				if (column.getMaxWidth() != 0) {
					Object obj = jTable1.getValueAt(SelectRows[SelectedRowsCount], SelectedColumsCount);
					if (obj == null) {
						obj = "";
					}
					SelectedDatas.append(obj + "\t");
				}
			}

			for(SelectedColumsCount = 0; SelectedColumsCount < jTable2Column; SelectedColumsCount++){

				TableColumn column = jTable2.getColumnModel().getColumn(SelectedColumsCount);
				if (column.getMaxWidth() != 0) {
					// The same row indices are used for jTable2, whose selection
					// MyListSelectionListener keeps in step.
					Object obj = jTable2.getValueAt(SelectRows[SelectedRowsCount], SelectedColumsCount);
					if (obj == null) {
						obj = "";
					}
					SelectedDatas.append(obj + "\t");
				}
			}

			// No line break follows the last row.
			if (SelectedRowsCount != SelectRows.length - 1) {
				// 行の区切りに改行を加える。
				SelectedDatas.append("\r\n");
			}

		}

	//4.クリップボードに一括でコピー。
		//Obtain the system clipboard.
		Clipboard clp = getToolkit().getSystemClipboard();
		StringSelection target = new StringSelection(SelectedDatas.toString());
		// This frame is registered as the owner of the new clipboard contents.
		clp.setContents(target, this);
	}

	/**
	 * Nothing to release when another owner takes the clipboard.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		//nothing to do
	}

	/**
	 * Undo履歴をクリアする。
	 */
	private void clearUndoHistory(){
		((CancelTabTextArea) forPatientTextArea1).clearUndoEdit();
		((CancelTabTextArea) forPatientTextArea2).clearUndoEdit();
		((CancelTabTextArea) forPatientTextArea3).clearUndoEdit();
		((CancelTabTextArea) forPatientTextArea4).clearUndoEdit();

		((CancelTabTextArea) this.toPatientTextArea).clearUndoEdit();

		((HighLightNextFocusDealTextField) shohouNoTextField).clearUndoEdit();
		((HighLightNextFocusDealTextField) inputDateTextField).clearUndoEdit();
		((HighLightNextFocusDealTextField) shinryouCdTextField).clearUndoEdit();
		((HighLightNextFocusDealTextField)  shinryouTextField).clearUndoEdit();
	}
}
