/*
 * Builds a Swing medication calendar for one patient: a row of day columns from a chosen start
 * date, three read-only tables for internal, external and injection drugs, a memo panel per day,
 * and a sign field with a calendar-wide memo area. setPatient must be called first; it loads the
 * product master, the patient's calendar record and day memos, creates the day panels and table
 * columns, fills the tables and installs renderers. Table rows come from dispensing records and
 * injection prescriptions, sorted into tables by the first digit of the product's route code and
 * placed on day columns by date. The navigation methods move startCal_, carry edited memos into
 * memoSubList_, relabel the existing panels and rebuild the rows, and save writes the calendar
 * record and the day memos back through the JPA controllers.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendar;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarMemoSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;

import org.jdesktop.application.ResourceMap;

/**
 * Each displayed day is one table column after TABLE_HEADER fixed columns (row number, drug name,
 * dose, usage), so day d of the window sits at index TABLE_HEADER + d in every row array. In 用法あり
 * mode day columns are wide and internal-drug cells hold five tab-separated dose slots; in なし mode
 * they are narrow and hold a single mark. The header, memo and space panel lists of the active
 * mode are index-aligned with those day columns.
 */
public class MedicineCalendarLargePanel extends javax.swing.JPanel {
    /** ヘッダーサイズ */
    public static final int TABLE_HEADER = 4;
    /** 内用薬 テーブルデフォルト行数 */
    private static final int JTABLE1_DEFAULT_ROW = 15;
    /** 外用薬 テーブルデフォルト行数 */
    private static final int JTABLE2_DEFAULT_ROW = 7;
    /** 注射薬 テーブルデフォルト行数 */
    private static final int JTABLE3_DEFAULT_ROW = 22;
    private static final int RACE_5 = 5;
    /** 用法あり用[ヘッダーパネル]リスト */
    private List<CalendarHeaderYouhouAriLargePanel> youhouAriPanelList_ = new ArrayList<CalendarHeaderYouhouAriLargePanel>();
    /** 用法なし用[ヘッダーパネル]リスト*/
    private List<CalendarHeaderYouhouNashiLargePanel> youhouNashiPanelList_ = new ArrayList<CalendarHeaderYouhouNashiLargePanel>();
    /** 用法あり用[メモパネル]リスト */
    private List<CalendarMemoYouhouAriPanel> memoYouhouAriPanelList_ = new ArrayList<CalendarMemoYouhouAriPanel>();
    /** 用法なし用[メモパネル]リスト */
    private List<CalendarMemoYouhouNashiPanel> memoYouhouNashiPanelList_ = new ArrayList<CalendarMemoYouhouNashiPanel>();
    /** 用法あり用[余白パネル]リスト */
    private List<CalendarSpaceYouhouAriLargePanel> spaceYouhouAriPanelList_ = new ArrayList<CalendarSpaceYouhouAriLargePanel>();
    /** 用法なし用[余白パネル]リスト */
    private List<CalendarSpaceYouhouNashiLargePanel> spaceYouhouNashiPanelList_ = new ArrayList<CalendarSpaceYouhouNashiLargePanel>();
    /** [投薬カレンダー]データ */
    private TouyakuCalendar touyaku_ = null;
    /** [カレンダーメモ]リスト */
    private List<TouyakuCalendarMemoSub> memoSubList_ = new ArrayList<TouyakuCalendarMemoSub>();
    /** [患者]データ */
    private Patient patient_ = null;
    /** 開始日 */
    Calendar startCal_ = null;
    /** 表示期間 */
    private int span_ = 0;
    /** 用法のあり/なしフラグ */
    private boolean isYouhouAri_ = false;
    /** [服薬]リスト */
    private List<Hukuyaku> hukuList_ = null;
    /** [服用薬の詳細]リスト */
    private List<HukuyakuSub> hukuSubList_ = null;
    /** [注射薬処方]リスト */
    private List<CyuushayakuShohou> cyuushaList_ = null;
    /** [注射薬処方詳細]リスト */
    private List<CyuushayakuShohouCyuushashohouSub> injSubList_ = null;
    /** [製品]リスト */
    List<SeihinBean> seihinList_ = null;
    /** 内用薬リスト */
    List<Integer> table1List_ = new ArrayList<Integer>();
    /** 外用薬リスト */
    List<Integer> table2List_ = new ArrayList<Integer>();
    /** 注射薬リスト */
    List<Integer> table3List_ = new ArrayList<Integer>();
    /** 内用薬表示リスト */
    List<Object[]> showList1_ = new ArrayList<Object[]>();
    /** 外用薬表示リスト */
    List<Object[]> showList2_ = new ArrayList<Object[]>();
    /** 注射薬表示リスト */
    List<Object[]> showList3_ = new ArrayList<Object[]>();
    /** サイン */
    private javax.swing.JTextField SignField;
    /** ラベル */
    private javax.swing.JLabel jLabel1;
    /** ラベル */
    private javax.swing.JLabel jLabel10;
    /** ラベル */
    private javax.swing.JLabel jLabel2;
    /** ラベル */
    private javax.swing.JLabel jLabel3;
    /** ラベル */
    private javax.swing.JLabel jLabel4;
    /** ラベル */
    private javax.swing.JLabel jLabel5;
    /** ラベル */
    private javax.swing.JLabel jLabel6;
    /** ラベル */
    private javax.swing.JLabel jLabel7;
    /** ラベル */
    private javax.swing.JLabel jLabel8;
    /** ラベル */
    private javax.swing.JLabel jLabel9;
    /** パネル */
    private javax.swing.JPanel jPanel1;
    /** パネル */
    private javax.swing.JPanel jPanel10;
    /** パネル */
    private javax.swing.JPanel jPanel12;
    /** パネル */
    private javax.swing.JPanel jPanel2;
    /** パネル */
    private javax.swing.JPanel jPanel21;
    /** パネル */
    private javax.swing.JPanel jPanel23;
    /** パネル */
    private javax.swing.JPanel jPanel25;
    /** パネル */
    private javax.swing.JPanel jPanel27;
    /** パネル */
    private javax.swing.JPanel jPanel28;
    /** パネル */
    private javax.swing.JPanel jPanel29;
    /** パネル */
    private javax.swing.JPanel jPanel3;
    /** パネル */
    private javax.swing.JPanel jPanel30;
    /** パネル */
    private javax.swing.JPanel jPanel31;
    /** パネル */
    private javax.swing.JPanel jPanel34;
    /** パネル */
    private javax.swing.JPanel jPanel35;
    /** パネル */
    private javax.swing.JPanel jPanel36;
    /** パネル */
    private javax.swing.JPanel jPanel37;
    /** パネル */
    private javax.swing.JPanel jPanel38;
    /** パネル */
    private javax.swing.JPanel jPanel39;
    /** パネル */
    private javax.swing.JPanel jPanel4;
    /** パネル */
    private javax.swing.JPanel jPanel40;
    /** パネル */
    private javax.swing.JPanel jPanel42;
    /** パネル */
    private javax.swing.JPanel jPanel43;
    /** パネル */
    private javax.swing.JPanel jPanel44;
    /** パネル */
    private javax.swing.JPanel jPanel5;
    /** パネル */
    private javax.swing.JPanel jPanel6;
    /** パネル */
    private javax.swing.JPanel jPanel8;
    /** 内用薬テーブル */
    private javax.swing.JTable jTable1;
    /** 外用薬テーブル */
    private javax.swing.JTable jTable2;
    /** 注射薬テーブル */
    private javax.swing.JTable jTable3;
    /** メモ */
    private javax.swing.JTextArea memoArea;
    /**
     * 内用薬表示リストの取得.<br>
     * @return 内用薬表示リストの取得
     */
    public List<Object[]> getShowList1() {
        // Returns the live list that setTouyakuData last published; each rebuild assigns a new
        // list instead of clearing this one, so a reference taken earlier keeps the previous
        // window's rows. Each element is a row array of TABLE_HEADER + span_ cells, as added to
        // jTable1.
        return showList1_;
    }
    /**
     * 外用薬表示リストの取得.<br>
     * @return 外用薬表示リストの取得
     */
    public List<Object[]> getShowList2() {
        // Same contract as getShowList1 for the external-drug rows shown in jTable2; their day
        // cells hold a single star, never tab-separated slots.
        return showList2_;
    }
    /**
     * 注射薬表示リストの取得.<br>
     * @return 注射薬表示リストの取得
     */
    public List<Object[]> getShowList3() {
        // Same contract for jTable3, whose rows mix injection-route dispensing lines with rows
        // built from injection prescriptions.
        return showList3_;
    }
    /**
     * 用法あり用[ヘッダーパネル]リストの取得.<br>
     * @return 用法あり用[ヘッダーパネル]リストの取得
     */
    public List<CalendarHeaderYouhouAriLargePanel> getYouhouAriPanelList_() {
        // Returns the live header-panel list; element i carries the date of day column i and is
        // what getDateNo searches to map a date to a column. It stays empty while the なし mode is
        // in use.
        return youhouAriPanelList_;
    }
    /**
     * 用法なし用[ヘッダーパネル]リストの取得.<br>
     * @return 用法なし用[ヘッダーパネル]リストの取得
     */
    public List<CalendarHeaderYouhouNashiLargePanel> getYouhouNashiPanelList_() {
        // なし-mode counterpart, index-aligned with memoYouhouNashiPanelList_ and the day columns.
        return youhouNashiPanelList_;
    }
    /**
     * 用法あり用[メモパネル]リストの取得.<br>
     * @return 用法あり用[メモパネル]リストの取得
     */
    public List<CalendarMemoYouhouAriPanel> getMemoYouhouAriPanelList_() {
        // Live 用法あり memo-panel list; panel i edits the memo for the date shown by header panel i,
        // and save and getMemoPanelStrs read it by that index.
        return memoYouhouAriPanelList_;
    }
    /**
     * 用法なし用[メモパネル]リストの取得.<br>
     * @return 用法なし用[メモパネル]リストの取得
     */
    public List<CalendarMemoYouhouNashiPanel> getMemoYouhouNashiPanelList_() {
        // なし-mode counterpart of the memo-panel list, read the same way by save and
        // getMemoPanelStrs.
        return memoYouhouNashiPanelList_;
    }

    /**
     * コンストラクタ.<br>
     */
    public MedicineCalendarLargePanel() {
        // The fixed layout is built first because initInputVerifier attaches verifiers to
        // SignField and memoArea, which initComponents creates. At this point the tables have only
        // their four fixed columns; day columns, rows and renderers appear once setPatient runs.
        initComponents();
        initInputVerifier();
    }
    /**
     * サインの取得.<br>
     *
     * @return サイン
     */
    public String getSignStr() {
        // Reads the field as currently typed; touyaku_ receives this value only when save calls
        // setCurrentData.
        return SignField.getText();
    }
    /**
     * メモの取得.<br>
     *
     * @return メモ
     */
    public String getMemoStr() {
        // Reads the calendar-wide memo as currently typed, independent of what touyaku_ holds
        // until save.
        return memoArea.getText();
    }
    /**
     * [カレンダーメモ]同日付のデータを取得.<br>
     *
     * @param cal 日付
     * @return [カレンダーメモ]データ
     */
    private TouyakuCalendarMemoSub getSameYMDMemoSubBean(Calendar cal) {
        TouyakuCalendarMemoSub result = null;
        // Linear scan of the loaded and accumulated memos for one on the same calendar day as cal;
        // entries whose key date is null are skipped and the first match wins if several share a
        // day.
        for (TouyakuCalendarMemoSub bean : memoSubList_) {
            Date date = bean.getTouyakuCalendarMemoSubPK().getDate();
            if (date == null) {
                continue;
            }
            Calendar dbCal = Calendar.getInstance();
            dbCal.setTime(date);
            if (compareYMD(cal, dbCal)) {
                result = bean;
                break;
            }
        }
        
        // With no match a new bean is made whose key carries cal's date, so a memo panel always
        // has a bean to edit. It is not added to memoSubList_ here; redrawDaysAndMemosPanels and
        // save decide later whether it is kept.
        if (result == null) {
            result = new TouyakuCalendarMemoSub(new TouyakuCalendarMemoSubPK());
            Date date = cal.getTime();
            result.getTouyakuCalendarMemoSubPK().setDate(date);
        }
        return result;
    }
    /**
     * 年月日の比較.<br>
     *
     * @param cal1 日付1
     * @param cal2 日付2
     * @return 結果 true:同じ false:異なる
     */
    private boolean compareYMD(Calendar cal1, Calendar cal2) {
        // Compares only year, month and day of month as each Calendar reports them, so different
        // times on the same date still count as equal; e.g. 09:00 and 23:59 of one day give true.
        boolean result = false;
        
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DATE);
        
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int day2 = cal2.get(Calendar.DATE);
        
        if (year1 == year2 && month1 == month2 && day1 == day2) {
            result = true;
        }
        return result;
    }
    /**
     * ヘッダーパネル、メモパネル、列の追加.<br>
     *
     * @param cal 日付
     */
    private void addYouhouAriPanel(Calendar cal) {
        // ヘッダーパネルの追加
        JPanel youhouPanel = new CalendarHeaderYouhouAriLargePanel(cal);
        
        // jPanel2 uses GridBagLayout and the panel is added with default constraints, so each new
        // day header lands to the right of the fixed header cells and earlier days; call order
        // fixes the column order.
        jPanel2.add(youhouPanel);
        
        // メモパネル
        TouyakuCalendarMemoSub sub = getSameYMDMemoSubBean(cal);
        // The memo panel gets the stored memo for this date when one was loaded, otherwise a new
        // empty bean dated cal.
        JPanel memoPanel = new CalendarMemoYouhouAriPanel(sub);
        jPanel38.add(memoPanel);
        
        // 余白パネル
        JPanel spacePanel = new CalendarSpaceYouhouAriLargePanel();
        // Adds this day's cell to the sign row jPanel8, again to the right of the cells added
        // before it.
        jPanel8.add(spacePanel);
        
        // テーブルカラム追加
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        DefaultTableModel model3 = (DefaultTableModel)jTable3.getModel();
        // Each table gets one blank column for the day; the value array is sized to the current
        // row count, so rows already present get null cells for it.
        model1.addColumn("", new Object[jTable1.getRowCount()]);
        model2.addColumn("", new Object[jTable2.getRowCount()]);
        model3.addColumn("", new Object[jTable3.getRowCount()]);
        
        DefaultTableColumnModel columnModel1 = (DefaultTableColumnModel)jTable1.getColumnModel();
        DefaultTableColumnModel columnModel2 = (DefaultTableColumnModel)jTable2.getColumnModel();
        DefaultTableColumnModel columnModel3 = (DefaultTableColumnModel)jTable3.getColumnModel();
        
        // Widths are reapplied to every column, not only the new one, each time a day is added.
        // The loop bound comes from jTable2, and since all three tables gain a column on every
        // call their counts match and the column1 and column3 lookups stay in range.
        for (int i = 0; i < columnModel2.getColumnCount(); i++) {
            TableColumn column1 = columnModel1.getColumn(i);
            TableColumn column2 = columnModel2.getColumn(i);
            TableColumn column3 = columnModel3.getColumn(i);
            
            if (i == 0) {
                column1.setPreferredWidth(13);
                column2.setPreferredWidth(13);
                column3.setPreferredWidth(13);
            } else if (i == 1) {
                column1.setPreferredWidth(120);
                column2.setPreferredWidth(120);
                column3.setPreferredWidth(120);
            } else if (i == 2) {
                column1.setPreferredWidth(26);
                column2.setPreferredWidth(26);
                column3.setPreferredWidth(26);
            } else if (i == 3) {
                column1.setPreferredWidth(52);
                column2.setPreferredWidth(52);
                column3.setPreferredWidth(52);
            } else {
                // Every day column is 116 wide in 用法あり mode, the same per-day factor initTableSize
                // uses; e.g. 7 days take 7 × 116 = 812.
                column1.setPreferredWidth(116);
                column2.setPreferredWidth(116);
                column3.setPreferredWidth(116);
            }
        }
        
        // パネルリストに追加
        youhouAriPanelList_.add((CalendarHeaderYouhouAriLargePanel)youhouPanel);
        // The three lists are appended together, keeping index i in each tied to the i-th day
        // column; redrawDaysAndMemosPanels, save and getDateNo rely on that alignment.
        memoYouhouAriPanelList_.add((CalendarMemoYouhouAriPanel)memoPanel);
        spaceYouhouAriPanelList_.add((CalendarSpaceYouhouAriLargePanel)spacePanel);
    }
    /**
     * ヘッダーパネル、メモパネル、列の追加.<br>
     *
     * @param cal 日付
     */
    private void addYouhouNashiPanel(Calendar cal) {
        // ヘッダーパネルの追加
        JPanel youhouPanel = new CalendarHeaderYouhouNashiLargePanel(cal);
        
        // Same placement as in addYouhouAriPanel, using the なし header panel type.
        jPanel2.add(youhouPanel);
        
        // メモパネル
        TouyakuCalendarMemoSub sub = getSameYMDMemoSubBean(cal);
        JPanel memoPanel = new CalendarMemoYouhouNashiPanel(sub);
        jPanel38.add(memoPanel);
        
        // 余白パネル
        JPanel spacePanel = new CalendarSpaceYouhouNashiLargePanel();
        jPanel8.add(spacePanel);
        
        // テーブルカラム追加
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        DefaultTableModel model3 = (DefaultTableModel)jTable3.getModel();
        model1.addColumn("", new Object[jTable1.getRowCount()]);
        model2.addColumn("", new Object[jTable2.getRowCount()]);
        model3.addColumn("", new Object[jTable3.getRowCount()]);
        
        DefaultTableColumnModel columnModel1 = (DefaultTableColumnModel)jTable1.getColumnModel();
        DefaultTableColumnModel columnModel2 = (DefaultTableColumnModel)jTable2.getColumnModel();
        DefaultTableColumnModel columnModel3 = (DefaultTableColumnModel)jTable3.getColumnModel();
        
        for (int i = 0; i < columnModel2.getColumnCount(); i++) {
            TableColumn column1 = columnModel1.getColumn(i);
            TableColumn column2 = columnModel2.getColumn(i);
            TableColumn column3 = columnModel3.getColumn(i);
            
            if (i == 0) {
                column1.setPreferredWidth(13);
                column2.setPreferredWidth(13);
                column3.setPreferredWidth(13);
            } else if (i == 1) {
                column1.setPreferredWidth(120);
                column2.setPreferredWidth(120);
                column3.setPreferredWidth(120);
            } else if (i == 2) {
                column1.setPreferredWidth(26);
                column2.setPreferredWidth(26);
                column3.setPreferredWidth(26);
            } else if (i == 3) {
                column1.setPreferredWidth(52);
                column2.setPreferredWidth(52);
                column3.setPreferredWidth(52);
            } else if (i == 4) {
                // In なし mode the first day column (index 4) is 33 wide and later days 32, while
                // initTableSize counts 32 per day.
                column1.setPreferredWidth(33);
                column2.setPreferredWidth(33);
                column3.setPreferredWidth(33);
            } else {
                column1.setPreferredWidth(32);
                column2.setPreferredWidth(32);
                column3.setPreferredWidth(32);
            }
        }
        // パネルリストに追加
        youhouNashiPanelList_.add((CalendarHeaderYouhouNashiLargePanel)youhouPanel);
        // Keeps the なし lists index-aligned with the day columns, as the 用法あり variant does.
        memoYouhouNashiPanelList_.add((CalendarMemoYouhouNashiPanel)memoPanel);
        spaceYouhouNashiPanelList_.add((CalendarSpaceYouhouNashiLargePanel)spacePanel);
    }
    /**
     * 患者のセット.<br>
     *
     * @param pat 患者
     * @param startCal 開始日
     * @param span 表示期間
     * @param isYouhouAri 用法のあり/なしフラグ
     */
    public void setPatient(Patient pat, Calendar startCal, int span, boolean isYouhouAri) {
        // Must run once before any redraw, navigation or save call: it stores the window (start
        // date, span in days, mode) and builds everything those methods reuse. startCal_ holds the
        // caller's Calendar object itself, so previousSpan and forwardSpan move that same object.
        patient_ = pat;
        startCal_ = startCal;
        span_ = span;
        isYouhouAri_ = isYouhouAri;
        
        // The product master must be loaded before setTouyaku runs, because getSameSeihin scans
        // seihinList_ while rows are built.
        TouyakuCalendarJpaController touyakuJpa = new TouyakuCalendarJpaController();
        TouyakuCalendarMemoSubJpaController memoSubJpa = new TouyakuCalendarMemoSubJpaController();
        
        try {
            // 製品リスト取得
            seihinList_ = SearchSeihin.getSeihinList();
            // [投薬カレンダー]取得
            touyaku_ = touyakuJpa.findTouyakuCalendarByGeneNo(patient_.getPatientCd());
            
            // The patient code is copied onto the loaded calendar record before the null check, so
            // the day memos are fetched whenever the patient has a code.
            touyaku_.setPatientCd(patient_.getPatientCd());
            if (touyaku_.getPatientCd() != null) {
                // [カレンダーメモ]リスト取得
                memoSubList_ = memoSubJpa.findTouyakuCalendarMemoSubByPatientCd(touyaku_.getPatientCd());
            }
        } catch (SQLException ex) {
            // An SQLException is only logged; setup continues with whatever was loaded before the
            // failure.
            Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // セット
        setTouyaku();
        
        // レンダラーの設定
        initTableRenderer(jTable1, isYouhouAri_, true);
        // Renderers are installed after setTouyaku because initTableRenderer walks
        // table.getColumnCount(), which includes the day columns only once the panels exist. The
        // external and injection tables pass false for the internal-drug flag, so their day
        // columns use centered single-mark renderers even in 用法あり mode.
        initTableRenderer(jTable2, isYouhouAri_, false);
        initTableRenderer(jTable3, isYouhouAri_, false);
    }
    /**
     * 投薬カレンダー日付・メモ欄更新.<br>
     */
    public void redrawDaysAndMemosPanels() {
        // 開始日 日付のみ
        Calendar cal = setCalYMD(startCal_);
        
        // あり
        if (isYouhouAri_) {
            // Expects span_ panels in each 用法あり list, as setPatient builds them; for each index
            // the memo being shown is merged first, then the panel is relabeled and the new date's
            // memo loaded. cal starts at a midnight copy of startCal_, which the navigation
            // methods have already moved.
            for (int i = 0; i < span_; i++) {
                // 日付更新
                CalendarHeaderYouhouAriLargePanel youhouPanel = youhouAriPanelList_.get(i);
                CalendarMemoYouhouAriPanel memoPanel = memoYouhouAriPanelList_.get(i);

                // The panel is told to setCurrentData before its bean is taken, and that bean is
                // what gets merged into memoSubList_.
                memoPanel.setCurrentData();
                TouyakuCalendarMemoSub currentMemoSub = memoPanel.getMemoSub_(); 
                // A key patient code of 0 marks a bean not yet stored, so it is appended to
                // memoSubList_ even when its memo is empty; a later return to that date then finds
                // it through getSameYMDMemoSubBean.
                if (currentMemoSub.getTouyakuCalendarMemoSubPK().getPatientCd() == 0) {
                    // 新規
                    memoSubList_.add(currentMemoSub);
                } else {                
                    // 更新
                    for (int j = 0; j < memoSubList_.size(); j++) {
                        // For a stored bean every memoSubList_ entry on the same calendar day is
                        // replaced by the panel's bean; the loop does not stop at the first match.
                        TouyakuCalendarMemoSub tempMemoSub = memoSubList_.get(j);
                        
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(currentMemoSub.getTouyakuCalendarMemoSubPK().getDate());
                        
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(tempMemoSub.getTouyakuCalendarMemoSubPK().getDate());

                        if (compareYMD(cal1, cal2)) {
                            memoSubList_.set(j, currentMemoSub);
                        }
                    }
                }
                // Relabeling here and setMemoSubBean below replace what the panel shows, so the
                // outgoing memo has to be merged before these steps.
                youhouPanel.setCal(cal);
                youhouPanel.setDayLabelText();
                // メモ更新
                TouyakuCalendarMemoSub memoSub = getSameYMDMemoSubBean(cal);
                // The new date's memo comes from memoSubList_, which already contains the beans
                // merged earlier in this pass.
                memoPanel.setMemoSubBean(memoSub);

                // cal advances one day per panel; e.g. a start on the 10th with span_ 7 labels the
                // panels 10th through 16th.
                cal.add(Calendar.DATE, 1);
            }
            // なし
        } else {
            // The なし branch repeats the same merge, relabel and reload steps on the なし panel
            // lists.
            for (int i = 0; i < span_; i++) {
                // 日付更新
                CalendarHeaderYouhouNashiLargePanel youhouPanel = youhouNashiPanelList_.get(i);
                CalendarMemoYouhouNashiPanel memoPanel = memoYouhouNashiPanelList_.get(i);
                
                memoPanel.setCurrentData();
                TouyakuCalendarMemoSub currentMemoSub = memoPanel.getMemoSub_(); 
                if (currentMemoSub.getTouyakuCalendarMemoSubPK().getPatientCd() == 0) {
                    // 新規
                    memoSubList_.add(currentMemoSub);
                } else {                
                    // 更新
                    for (int j = 0; j < memoSubList_.size(); j++) {
                        TouyakuCalendarMemoSub tempMemoSub = memoSubList_.get(j);
                        
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(currentMemoSub.getTouyakuCalendarMemoSubPK().getDate());
                        
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(tempMemoSub.getTouyakuCalendarMemoSubPK().getDate());

                        if (compareYMD(cal1, cal2)) {
                            memoSubList_.set(j, currentMemoSub);
                        }
                    }
                }
                youhouPanel.setCal(cal);
                youhouPanel.setDayLabelText();
                
                // メモ更新
                TouyakuCalendarMemoSub memoSub = getSameYMDMemoSubBean(cal);
                memoPanel.setMemoSubBean(memoSub);
                
                cal.add(Calendar.DATE, 1);
            }
        }
    }
    /**
     * 投薬カレンダー日付・メモ欄設定.<br>
     */
    private void setTouyaku() {
        // A midnight copy of startCal_ is advanced instead of startCal_ itself, so building the
        // panels leaves the stored start date unchanged.
        Calendar cal = setCalYMD(startCal_);
        
        // Creates span_ day columns in date order; e.g. span_ 14 from the 1st yields columns for
        // the 1st to the 14th, each with header, memo and space panels.
        for (int i = 0; i < span_; i++) {
            if (isYouhouAri_) {
                addYouhouAriPanel(cal);
            } else {
                addYouhouNashiPanel(cal);
            }
            cal.add(Calendar.DATE, 1);
        }
        // A missing record or a null sign falls back to the placeholder text 投与者サイン.
        if (touyaku_ != null && touyaku_.getSign() != null) {
            SignField.setText(touyaku_.getSign());
        } else {
            SignField.setText("投与者サイン");
        }
        
        if (touyaku_ != null && touyaku_.getMemo() != null) {
            memoArea.setText(touyaku_.getMemo());
        } else {
            memoArea.setText("");
        }
        
        // 処方薬を表示
        setTouyakuData();
    }
    /**
     * DateをCalendarに変換.<br>
     *
     * @param date 変換する日付
     * @return 変換された日付
     */
    private Calendar dateToCalendar(Date date) {
        // Returns a new Calendar on the same date at 00:00:00.000 local time; date must be
        // non-null, unlike dateInit.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
    /**
     * 日付の時間を初期化.<br>
     * 
     * @param date 変更する日付
     * @return　変更された日付
     */
    private Date dateInit(Date date) {
        Date result = null;
        
        // Null passes through as null, which setTouyakuData uses to skip records with no date;
        // otherwise the time of day is cleared so later comparisons work on whole days.
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            result = cal.getTime();
        }
        return result;
    }
    /**
     * 日付に数値を加える.<br>
     *
     * @param date 加える日付
     * @param num 足す数値
     * @return 計算された日付
     */
    private Date addNumToDate(Date date, int num) {
        // A count of n days includes the first day, so n - 1 is added; e.g. the 1st plus 7 gives
        // the 7th. Zero and negative counts are added unchanged, so 0 returns the same date and -2
        // goes back two days.
        if (num > 0) {
            num = num - 1;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, num);
        
        return cal.getTime();
    }
    /**
     * テーブルの初期化.<br>
     */
    private void tableInit() {
        // 内用薬行消去
        while (jTable1.getRowCount() > 0) {
            ((DefaultTableModel)jTable1.getModel()).removeRow(0);
        }
        // 外用薬行消去
        while (jTable2.getRowCount() > 0) {
            ((DefaultTableModel)jTable2.getModel()).removeRow(0);
        }
        // 注射薬行消去
        while (jTable3.getRowCount() > 0) {
            ((DefaultTableModel)jTable3.getModel()).removeRow(0);
        }
        
        // 表示リスト
        showList1_ = new ArrayList<Object[]>();
        // New lists are assigned rather than the old ones cleared, so lists handed out by the
        // getters keep their rows.
        showList2_ = new ArrayList<Object[]>();
        showList3_ = new ArrayList<Object[]>();
        
        // Table sizes depend on the number of day panels, which is already final whenever
        // setTouyakuData calls this.
        initTableSize();
    }
    /**
     * テーブルサイズの初期化.<br>
     */
    private void initTableSize() {
        // あり
        if (isYouhouAri_) {
            // Width is 214 plus 116 per day in 用法あり mode; e.g. 7 days give 214 + 812 = 1026.
            // Heights stay at 240, 110 and 352 whatever the row count.
            jTable1.setPreferredSize(new Dimension(214 + 116 * youhouAriPanelList_.size(), 240));
            jTable2.setPreferredSize(new Dimension(214 + 116 * youhouAriPanelList_.size(), 108 + 2));
            jTable3.setPreferredSize(new Dimension(214 + 116 * youhouAriPanelList_.size(), 352));
            // なし
        } else {
            // なし mode uses 32 per day; e.g. 14 days give 214 + 448 = 662.
            jTable1.setPreferredSize(new Dimension(214 + 32 * youhouNashiPanelList_.size(), 240));
            jTable2.setPreferredSize(new Dimension(214 + 32 * youhouNashiPanelList_.size(), 108 + 2));
            jTable3.setPreferredSize(new Dimension(214 + 32 * youhouNashiPanelList_.size(), 352));
        }
    }
    /**
     * 投薬カレンダー取得・表示.<br>
     */
    private void setTouyakuData() {
        // テーブル行消去
        tableInit();
        
        // 内用薬表示リスト
        List<Object[]> showList1 = new ArrayList<Object[]>();
        // 外用薬表示リスト
        List<Object[]> showList2 = new ArrayList<Object[]>();
        // 注射薬表示リスト
        List<Object[]> showList3 = new ArrayList<Object[]>();
        
        // DBコントローラ取得
        HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
        // Fresh controllers are created on each rebuild; patient_ must already be set by
        // setPatient, since both queries below are keyed by its patient code.
        HukuyakuSubJpaController hukuSubJpa = new HukuyakuSubJpaController();
        CyuushayakuShohouJpaController cyuushaJpa = new CyuushayakuShohouJpaController();
        CyuushayakuShohouCyuushashohouSubJpaController injSubJpa = new CyuushayakuShohouCyuushashohouSubJpaController();
        
        // [服薬]リストを取得（持参薬を除く、昇順）
        hukuList_ = hukuJpa.findByPatientCdOderByASCNotJisanyaku(patient_.getPatientCd());
        // [注射薬処方]リストの取得
        cyuushaList_ = cyuushaJpa.findByPatientIDOderByASC(patient_.getPatientCd());
        
        // エラーリスト
        List<String> errorList = new ArrayList<String>();
        // errorList collects names of products whose route code is empty or 0, noExistList names
        // of lines whose yakkaCd matches no product; contains keeps repeats out, and both are
        // reported as dialogs after the tables are filled.
        List<String> noExistList = new ArrayList<String>();
        
        // Parallel lists per table hold the name, dose and usage code of each row in showList
        // order, so index k describes row k; this is how a later line with the same three values
        // finds the row to merge into.
        List<String> NaiyouyakuzaiNameList = new ArrayList<String>();
        List<String> NaiyouyouryouList = new ArrayList<String>();
        List<String> NaiyouyouhouCdList = new ArrayList<String>();
        
        List<String> GaiyouyakuzaiNameList = new ArrayList<String>();
        List<String> GaiyouyouryouList = new ArrayList<String>();
        List<String> GaiyouyouhouCdList = new ArrayList<String>();
        
        List<String> InjyakuzaiNameList = new ArrayList<String>();
        List<String> InjyouryouList = new ArrayList<String>();
        List<String> InjyouhouCdList = new ArrayList<String>();
        // 内用薬、外用薬
        for (int i = 0; i < hukuList_.size(); i++) {
            // Each dispensing record contributes its detail lines; its dispensing date, cleared to
            // midnight, is the first day marked for every line.
            Hukuyaku huku = hukuList_.get(i);
            
            // 調剤日
            Date hukuDate = dateInit(huku.getTyouzaibi());

            // A record without a dispensing date cannot be placed on the calendar and is skipped.
            if (hukuDate == null) {
                continue;
            }
            // 服薬の詳細を取得
            hukuSubList_ = hukuSubJpa.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
            
            // 服薬の詳細リスト
            for (int j = 0; j < hukuSubList_.size(); j++) {
                // hukuSubList_ is overwritten for every record, so after the loop it holds only
                // the last record's details.
                HukuyakuSub sub = hukuSubList_.get(j);
                
                // 調剤日数
                int hukuDays = 0;
                // A positive numeric day count wins; otherwise the text count goes through
                // objToFloat and intValue, so 2.5 becomes 2. With neither value the count stays 0,
                // and the line is shown only if its dispensing date itself falls in the window,
                // with no day marked.
                if (sub.getTyouzainissuuNum() != null && sub.getTyouzainissuuNum() > 0) {
                    hukuDays = sub.getTyouzainissuuNum();
                } else {
                    if (sub.getTyouzainissuu() != null) {
                        Float fTemp = HukuyakuUtil.objToFloat(sub.getTyouzainissuu()).floatValue();
                        if (fTemp == null) {
                            fTemp = 0f;
                        }
                        int temp = fTemp.intValue();
                        if (temp > 999999 && temp < 0) {
                            // 桁数が合わないときは初期値をセット
                            temp = 0;
                        }
                        hukuDays = temp;
                    }
                }
                // 表示期間に含まれるか判定
                Date startDate = dateInit(startCal_.getTime());
                
                // Included when the supply days overlap the window at all; e.g. dispensed on the
                // 1st for 7 days (1st to 7th) overlaps a 14-day window from the 5th, while a
                // window from the 8th would leave it out.
                if (isIncludeTouyakuCalendar(hukuDate, hukuDays, startDate, span_)) {
                    // 製品マスタにあるか判定
                    SeihinBean seihin = getSameSeihin(sub.getYakkaCd());
                    
                    // Lines whose yakkaCd is not in the product master are listed once by drug
                    // name and produce no row.
                    if (seihin == null) {
                        if (!noExistList.contains(sub.getYakuzaiName())) {
                            noExistList.add(HukuyakuUtil.objToString(sub.getYakuzaiName()));
                        }
                    } else {
                        // The row array holds TABLE_HEADER + span_ cells; cell 0 gets the row
                        // number only when the table is populated, and day cells left null show as
                        // blank.
                        Object[] obj = new Object[TABLE_HEADER + span_];
                        
                        // 剤型
                        String zaikei = HukuyakuUtil.objToString(seihin.getTouyoKeiro()).equals("0") ? "" : HukuyakuUtil.objToString(seihin.getTouyoKeiro());
                        
                        /* ------------------------------ ↓内用薬 ↓-------------------------------- */
                        if (zaikei != null && !"".equals(zaikei)) {
                            // The first character of the product's route code picks the table: 1
                            // internal, 6 external, 4 injection. Any other leading character puts
                            // the line in no table and raises no alert.
                            if ("1".equals(zaikei.substring(0, 1))) {
                                int row = -1;
                                // 相同の内用薬が行に存在する場合は、その行セットに合わせる
                                for (int k = 0; k < NaiyouyakuzaiNameList.size(); k++) {
                                    String name = NaiyouyakuzaiNameList.get(k);
                                    
                                    // A row is reused only when name, dose and full usage code all
                                    // match an earlier row; its existing array is then taken from
                                    // showList1 and day cells are written over, so overlapping
                                    // dispensings of one regimen share a row.
                                    if (name.equals(sub.getYakuzaiName()) && NaiyouyouryouList.size() > k && NaiyouyouhouCdList.size() > k) {
                                        if (HukuyakuUtil.isEqualWithoutNull(NaiyouyouryouList.get(k), sub.getYouryou())
                                                && HukuyakuUtil.isEqualWithoutNull(NaiyouyouhouCdList.get(k), sub.getYouhouCd())) {
                                                row = k;
                                                obj = showList1.get(row);
                                                break;
                                        }
                                    }
                                }
                                
                                // 薬剤名
                                obj[1] = sub.getYakuzaiName();
                                // 用量
                                obj[2] = HukuyakuUtil.deleteDecimalPint(sub.getYouryou());
                                
                                int youhouCd = -1;
                                if (sub.getYouhouCd() != null && sub.getYouhouCd().length() >= 1 && HukuyakuUtil.canToInt(sub.getYouhouCd().substring(0, 1))) {
                                    // Only the first character of the usage code counts here: a
                                    // code starting with 0 gets a day-count label and star marks,
                                    // any other code looks up its calendar text.
                                    youhouCd = Integer.parseInt(sub.getYouhouCd().substring(0, 1));
                                }
                                // 用法コードの先頭が0のとき
                                if (youhouCd == 0) {
                                    // The usage label becomes the day count, e.g. 14 days give
                                    // 14回分.
                                    obj[3] = String.valueOf(hukuDays) + "回分";
                                    int column = 0;

                                    // カレンダーマッピング
                                    Calendar tempCal = Calendar.getInstance();
                                    tempCal.setTime(hukuDate);

                                    // Marks hukuDays consecutive days from the dispensing date;
                                    // days outside the window give column -1 and are skipped, so a
                                    // 30-day supply shows only the days in view.
                                    for (int k = 0; k < hukuDays; k++) {
                                        column = getDateNo(tempCal);
                                        if (column >= 0) {
                                            if (isYouhouAri_) {
                                                // In 用法あり mode the cell is five tab-separated star
                                                // slots, later split apart by getTouyakuDatas.
                                                obj[4 + column] = "＊\t＊\t＊\t＊\t＊";
                                            } else {
                                                obj[4 + column] = "＊";
                                            }
                                        }
                                        tempCal.add(Calendar.DATE, 1);
                                    }
                                    // それ以外
                                } else {
                                    String usage = "";
                                    try {
                                        // The usage row is fetched by the full usage code; when
                                        // found with a non-null usage, its getCalIndicate text is
                                        // used after insertCRToString wraps it, otherwise the
                                        // label stays empty. A lookup SQLException is logged and
                                        // the empty label kept.
                                        UsageBean usageBean = UsageDAO.selectUsageByCode(sub.getYouhouCd());
                                        if (usageBean != null && usageBean.getUsage() != null) {
                                            usage = usageBean.getCalIndicate();
                                            usage = insertCRToString(usage);
                                        }
                                    } catch (SQLException ex) {
                                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                    obj[3] = usage;
                                    int column = 0;
                                    // カレンダーマッピング
                                    Calendar tempCal = Calendar.getInstance();
                                    tempCal.setTime(hukuDate);

                                    for (int k = 0; k < hukuDays; k++) {
                                        column = getDateNo(tempCal);
                                        if (column >= 0) {
                                            if (isYouhouAri_) {
                                                // Builds five tab-terminated slots from kisyou, asa,
                                                // hiru, yuu and neru in that order; null, 0 and 0.0
                                                // give an empty slot. E.g. asa 1 and yuu 1.0 alone
                                                // give \t1\t\t1\t\t.
                                                StringBuffer buf = new StringBuffer();
                                                if (sub.getKisyou() != null && !"0".equals(sub.getKisyou()) && !"0.0".equals(sub.getKisyou())) {
                                                    buf.append(omitDecimals(sub.getKisyou()) + "\t");
                                                } else {
                                                    buf.append("\t");
                                                }
                                                if (sub.getAsa() != null && !"0".equals(sub.getAsa()) && !"0.0".equals(sub.getAsa())) {
                                                    buf.append(omitDecimals(sub.getAsa()) + "\t");
                                                } else {
                                                    buf.append("\t");
                                                }
                                                if (sub.getHiru() != null && !"0".equals(sub.getHiru()) && !"0.0".equals(sub.getHiru())) {
                                                    buf.append(omitDecimals(sub.getHiru()) + "\t");
                                                } else {
                                                    buf.append("\t");
                                                }
                                                if (sub.getYuu() != null && !"0".equals(sub.getYuu()) && !"0.0".equals(sub.getYuu())) {
                                                    buf.append(omitDecimals(sub.getYuu()) + "\t");
                                                } else {
                                                    buf.append("\t");
                                                }
                                                if (sub.getNeru() != null && !"0".equals(sub.getNeru()) && !"0.0".equals(sub.getNeru())) {
                                                    buf.append(omitDecimals(sub.getNeru()) + "\t");
                                                } else {
                                                    buf.append("\t");
                                                }
                                                obj[4 + column] = buf.toString();
                                            } else {
                                                // In なし mode doses are not shown, only a star for
                                                // each supplied day.
                                                obj[4 + column] = "＊";
                                            }
                                        }
                                        tempCal.add(Calendar.DATE, 1);
                                    }
                                }
                                // New rows are appended with their key values so later lines can
                                // find them; a merged row is written back at its own index and
                                // keeps its position.
                                if (row < 0) {
                                    showList1.add(obj);
                                    NaiyouyakuzaiNameList.add(sub.getYakuzaiName());
                                    NaiyouyouryouList.add(sub.getYouryou());
                                    NaiyouyouhouCdList.add(sub.getYouhouCd());
                                } else {
                                    // 既存のところに上書き
                                    showList1.set(row, obj);
                                }
                            /* ------------------------------ ↓外用薬 ↓-------------------------------- */
                            } else if ("6".equals(zaikei.substring(0, 1))) {
                                int row = -1;
                                // 相同の外用薬が行に存在する場合は、その行セットに合わせる
                                for (int k = 0; k < GaiyouyakuzaiNameList.size(); k++) {
                                    String name = GaiyouyakuzaiNameList.get(k);
                                    
                                    if (name.equals(sub.getYakuzaiName()) && GaiyouyouryouList.size() > k && GaiyouyouhouCdList.size() > k) {
                                        if (HukuyakuUtil.isEqualWithoutNull(GaiyouyouryouList.get(k), sub.getYouryou()) 
                                                && HukuyakuUtil.isEqualWithoutNull(GaiyouyouhouCdList.get(k), sub.getYouhouCd()) ) {
                                                row = k;
                                                obj = showList2.get(row);
                                                break;
                                        }
                                    }
                                }
                                
                                // 薬剤名
                                obj[1] = sub.getYakuzaiName();
                                // 用量
                                obj[2] = HukuyakuUtil.deleteDecimalPint(sub.getYouryou());
                                
                                // External rows have no usage label, and each supplied day gets a
                                // single star in either mode.
                                obj[3] = "";
                                
                                int column = 0;
                                // カレンダーマッピング
                                Calendar tempCal = Calendar.getInstance();
                                tempCal.setTime(hukuDate);
                                
                                for (int k = 0; k < hukuDays; k++) {
                                    column = getDateNo(tempCal);
                                    if (column >= 0) {
                                        obj[4 + column] = "＊";
                                    }
                                    tempCal.add(Calendar.DATE, 1);
                                }
                                if (row < 0) {
                                    showList2.add(obj);
                                    GaiyouyakuzaiNameList.add(sub.getYakuzaiName());
                                    GaiyouyouryouList.add(sub.getYouryou());
                                    GaiyouyouhouCdList.add(sub.getYouhouCd());
                                } else {
                                    // 既存のところに上書き
                                    showList2.set(row, obj);
                                }
                                /* ------------------------------ ↓注射薬 ↓-------------------------------- */
                            } else if ("4".equals(zaikei.substring(0, 1))) {
                                // Injection-route dispensing lines use the same name, dose and
                                // usage-code merge rule, and share the Inj key lists with the
                                // prescription rows added later.
                                int row = -1;
                                // 相同の注射薬が行に存在する場合は、その行セットに合わせる
                                for (int k = 0; k < InjyakuzaiNameList.size(); k++) {
                                    String name = InjyakuzaiNameList.get(k);
                                    
                                    if (name.equals(sub.getYakuzaiName()) && InjyouryouList.size() > k && InjyouhouCdList.size() > k) {
                                        if (HukuyakuUtil.isEqualWithoutNull(InjyouryouList.get(k), sub.getYouryou()) 
                                                && HukuyakuUtil.isEqualWithoutNull(InjyouhouCdList.get(k), sub.getYouhouCd()) ) {
                                                row = k;
                                                obj = showList3.get(row);
                                                break;
                                        }
                                    }
                                }
                                // 薬剤名
                                obj[1] = sub.getYakuzaiName();
                                // 用量
                                obj[2] = HukuyakuUtil.deleteDecimalPint(sub.getYouryou());
                                int youhouCd = -1;
                                // Unlike the internal branch, the whole usage code has to parse as
                                // an int here.
                                if (sub.getYouhouCd() != null && sub.getYouhouCd().length() >= 1 && HukuyakuUtil.canToInt(sub.getYouhouCd())) {
                                    youhouCd = Integer.parseInt(sub.getYouhouCd());
                                }
                                // Codes 891 to 896 show a count taken from the third digit, e.g.
                                // 893 gives ×3; other codes show no label.
                                if (youhouCd >= 891 && youhouCd <= 896) {
                                    // 回数
                                    obj[3] = "×" + Integer.toString(youhouCd).substring(2, 3);
                                } else {
                                    obj[3] = "";
                                }
                                
                                int column = 0;
                                // カレンダーマッピング
                                Calendar tempCal = Calendar.getInstance();
                                tempCal.setTime(hukuDate);

                                for (int k = 0; k < hukuDays; k++) {
                                    column = getDateNo(tempCal);
                                    if (column >= 0) {
                                        // 隔日（初日から）
                                        if (youhouCd == 897) {
                                            // Code 897 marks days 0, 2, 4 and so on counted from
                                            // the dispensing date, code 898 days 1, 3, 5; unmarked
                                            // days in view get an empty string, which also clears
                                            // a star left there by a merged row. Any other code
                                            // marks every day.
                                            if (k == 0 || k % 2 == 0) {
                                                obj[4 + column] = "＊";
                                            } else {
                                                obj[4 + column] = "";
                                            }
                                            // 隔日（翌日から）
                                        } else if (youhouCd == 898) {
                                            if (k == 0 || k % 2 == 0) {
                                                obj[4 + column] = "";
                                            } else {
                                                obj[4 + column] = "＊";
                                            }
                                        } else {
                                            obj[4 + column] = "＊";
                                        }
                                    }
                                    tempCal.add(Calendar.DATE, 1);
                                }
                                if (row < 0) {
                                    showList3.add(obj);
                                    InjyakuzaiNameList.add(sub.getYakuzaiName());
                                    InjyouryouList.add(sub.getYouryou());
                                    InjyouhouCdList.add(sub.getYouhouCd());
                                } else {
                                    // 既存のところに上書き
                                    showList3.set(row, obj);
                                }
                            }
                        } else {
                            // Products whose route code is empty or 0 are reported once and
                            // produce no row.
                            if (!errorList.contains(sub.getYakuzaiName())) {
                                errorList.add(HukuyakuUtil.objToString(sub.getYakuzaiName()));
                            }
                        }
                    }
                }
            }
        }
        // 注射薬
        // 注射薬リスト
        for (int i = 0; i < cyuushaList_.size(); i++) {
            // Second source for jTable3: injection prescriptions, each read through its detail
            // lines.
            CyuushayakuShohou inj = cyuushaList_.get(i);
            
            // 注射薬処方詳細
            injSubList_ = injSubJpa.findCyuushayakuShohouSubByCyuushayakuShohouId(inj.getCyuushayakuShohouId());

            // 注射薬処方詳細
            int rp = -1;
            // kaisuu, injDate, nissuu, touyobi and the star string carry over from the last
            // main-drug line to the lines after it, so side ingredients are placed on the same
            // days as their main drug.
            int kaisuu = 0;
            Date injDate = null;
            int nissuu = 0;
            String touyobi = "";
            StringBuffer injAster = new StringBuffer();
            
            for (int j = 0; j < injSubList_.size(); j++) {
                CyuushayakuShohouCyuushashohouSub sub = injSubList_.get(j);
                // RP
                int tempRp = sub.getRp() != null ? sub.getRp() : -1;
                
                // 主剤のものを取得しセット
                if (sub.getIsMain() != null && sub.getIsMain() == 1 && rp != tempRp) {
                    // Reloaded when a line is flagged main (isMain 1) and its RP value differs
                    // from rp; e.g. kaisuu 3 makes the mark ＊＊＊.
                    kaisuu = HukuyakuUtil.objToInt(sub.getKaisuu());
                    injDate = dateInit(sub.getStartDate());
                    nissuu = HukuyakuUtil.objToInt(sub.getNissuu());
                    touyobi = HukuyakuUtil.objToString((sub.getTouyobi()));
                    // 回数分の「＊」
                    injAster = new StringBuffer();
                    for (int k = 0; k < kaisuu; k++) {
                        injAster.append("＊");
                    }
                }

                // Lines before the first main-drug line have no start date yet and are skipped.
                if (injDate != null) {

                    // 表示期間に含まれるか判定
                    Date startDate = dateInit(startCal_.getTime());
                    
                    // Same overlap test as for dispensing lines, using the prescription's start
                    // date and day count.
                    if (isIncludeTouyakuCalendar(injDate, nissuu, startDate, span_)) {
                        // 製品マスタにあるか判定
                        SeihinBean seihin = getSameSeihin(sub.getYakkaCd());

                        if (seihin == null) {
                            if (!noExistList.contains(sub.getProductName())) {
                                noExistList.add(HukuyakuUtil.objToString(sub.getProductName()));
                            }
                        } else {
                            // Only products whose route code starts with 4 yield a row here; other
                            // non-empty codes are ignored and empty ones reported.
                            Object[] obj = new Object[TABLE_HEADER + span_];
                            // 剤型
                            String zaikei = HukuyakuUtil.objToString(seihin.getTouyoKeiro()).equals("0") ? "" : HukuyakuUtil.objToString(seihin.getTouyoKeiro());
                            if (zaikei != null && !"".equals(zaikei)) {
                                /* ------------------------------ ↓注射薬 ↓------------------------------------ */
                                if ("4".equals(zaikei.substring(0, 1))) {
                                    // row stays -1 in this branch, so each qualifying line becomes
                                    // its own row; the dose is printed with Float.toString and
                                    // passed through deleteDecimalPint, and the label shows the
                                    // per-day count, e.g. ×2.
                                    int row = -1;
                                    // 薬剤名
                                    obj[1] = sub.getProductName();
                                    // 用量
                                    obj[2] = HukuyakuUtil.deleteDecimalPint(Float.toString(sub.getYouryou().floatValue()));
                                    // 回分
                                    obj[3] = "×" + kaisuu;

                                    int column = 0;
                                    // カレンダーマッピング
                                    Calendar tempCal = Calendar.getInstance();
                                    tempCal.setTime(injDate);

                                    // When touyobi reads 連日 every day in view gets the star
                                    // string; otherwise only days whose Calendar equals, by
                                    // Calendar.equals, one of those parsed from the
                                    // slash-separated touyobi list are marked.
                                    List<Calendar> calList = parseTouyobi(touyobi);

                                    for (int k = 0; k < nissuu; k++) {
                                        column = getDateNo(tempCal);
                                        
                                        if (column >= 0) {
                                            if (touyobi.equals("連日") || calList.contains(tempCal)) {
                                                obj[4 + column] = injAster.toString();
                                            }
                                        }
                                        tempCal.add(Calendar.DATE, 1);
                                    }
                                    // The key lists receive the product name, dose text and count
                                    // label, keeping the Inj lists aligned with the showList3
                                    // indexes.
                                    if (row < 0) {
                                        showList3.add(obj);
                                        InjyakuzaiNameList.add(sub.getProductName());
                                        InjyouryouList.add(Float.toString(sub.getYouryou().floatValue()));
                                        InjyouhouCdList.add("×" + kaisuu);
                                    } else {
                                        // 既存のところに上書き
                                        showList3.set(row, obj);
                                    }
                                }
                            } else {
                                // Products whose route code is empty or 0 are reported once by
                                // product name.
                                if (!errorList.contains(sub.getProductName())) {
                                    errorList.add(HukuyakuUtil.objToString(sub.getProductName()));
                                }
                            }
                        }
                    }
                }
            }
        }
        // テーブル追加
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        // Rows are numbered from 1 in list order just before insertion; e.g. the third internal
        // row shows 3.
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        DefaultTableModel model3 = (DefaultTableModel)jTable3.getModel();
        
        for (int i = 0; i < showList1.size(); i++) {
            Object[] obj = showList1.get(i);
            obj[0] = i + 1;
            model1.addRow(obj);
        }
        for (int i = 0; i < showList2.size(); i++) {
            Object[] obj = showList2.get(i);
            obj[0] = i + 1;
            model2.addRow(obj);
        }
        for (int i = 0; i < showList3.size(); i++) {
            Object[] obj = showList3.get(i);
            obj[0] = i + 1;
            model3.addRow(obj);
        }
        
        // 内用薬テーブル・行追加
        for (int i = showList1.size(); i < JTABLE1_DEFAULT_ROW; i++) {
            // Pads each table with empty rows up to its default count (15, 7, 22); a table with
            // more rows keeps all of them.
            model1.addRow(new Object[0]);
        }
        // 外用薬テーブル・行追加
        for (int i = showList2.size(); i < JTABLE2_DEFAULT_ROW; i++) {
            model2.addRow(new Object[0]);
        }
        // 注射薬テーブル・行追加
        for (int i = showList3.size(); i < JTABLE3_DEFAULT_ROW; i++) {
            model3.addRow(new Object[0]);
        }
        
        // The built lists are published only after the tables are filled, so the getters expose
        // exactly what is displayed.
        showList1_ = showList1;
        showList2_ = showList2;
        showList3_ = showList3;
        
        // One modal warning per product missing from the master, then one per product without a
        // route code; each blocks until dismissed, so many entries mean many dialogs in a row.
        for (int i = 0; i < noExistList.size(); i++) {
            String string = noExistList.get(i);
            String str = "注意\n" + string + "は薬剤の登録がありません。\n" + "処方薬入力画面で登録し直してください";
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str, "アラート", JOptionPane.WARNING_MESSAGE);
        }
        
        for (int i = 0; i < errorList.size(); i++) {
            String string = errorList.get(i);
            String str = "注意\n" + string + "の投与経路が登録されていないため\n" + string + "は投薬カレンダーに表示されません。\n"
                    + "薬剤管理画面で投与経路を設定してください。";
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), str, "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }
    /**
     * 投与日のパース.<br>
     *
     * @param touyobi 投与日
     * @return 解析後の日付リスト
     */
    public List<Calendar> parseTouyobi(String touyobi) {
        // Splits on slashes and parses each token with HukuyakuDBUtil.parseDate2; tokens that
        // yield null are skipped, and an empty string gives an empty list.
        List<Calendar> calList = new ArrayList<Calendar>();
        
        StringTokenizer tokenizer = new StringTokenizer(touyobi, "/");
        
        while (tokenizer.hasMoreTokens()) {
            String temp = tokenizer.nextToken();

            Date date = HukuyakuDBUtil.parseDate2(temp);
           
            if (date == null) {
                continue;
            }
            Calendar cal = Calendar.getInstance();
            // All fields are cleared before setTime; the resulting time of day is whatever
            // parseDate2 produced.
            cal.clear();
            cal.setTime(date);
            calList.add(cal);
        }
        
        return calList;
    }
    /**
     * 更新処理.<br>
     */
    public void redraw() {
        // The panel is hidden while memos are merged and rows rebuilt, then shown again; the
        // setVisible override then returns focus to SignField with the caret at the end. The start
        // date is not moved.
        setVisible(false);
        // 投薬カレンダー日付・メモ欄
        redrawDaysAndMemosPanels();
        // 投薬カレンダー取得・表示
        setTouyakuData();
        setVisible(true);
        // Asks the enclosing view to scroll back to the top-left corner after the rebuild.
        scrollRectToVisible(new Rectangle(0, 0, 0, 0));
    }
    /**
     * 現在の開始日で再表示.<br>
     */
    public void forwardDay() {
        // 投薬カレンダー日付・メモ欄
        redrawDaysAndMemosPanels();
        // 投薬カレンダー取得・表示
        setTouyakuData();
    }
    /**
     * 期間を前に.<br>
     */
    public void previousSpan() {
        // Moves the shared start date back one full window, e.g. span_ 7 from the 10th gives the
        // 3rd, then carries memos and rebuilds the rows for the new window.
        startCal_.add(Calendar.DATE, -span_);
        // 投薬カレンダー日付・メモ欄
        redrawDaysAndMemosPanels();
        // 投薬カレンダー取得・表示
        setTouyakuData();
    }
    /**
     * 期間を次へ.<br>
     */
    public void forwardSpan() {
        // Moves the shared start date forward one window, e.g. span_ 7 from the 10th gives the
        // 17th, before the same memo carry-over and rebuild.
        startCal_.add(Calendar.DATE, span_);
        // 投薬カレンダー日付・メモ欄
        redrawDaysAndMemosPanels();
        // 投薬カレンダー取得・表示
        setTouyakuData();
    }
    /**
     * 小数点以下2桁で切り捨て、末尾の「.0」を除く.<br>
     *
     * @param str 対象の文字列（数値）
     * @return 結果
     */
    private String omitDecimals(String str) {
        // Numeric text is cut to two decimals with roundDownFloat and reprinted by Float.toString,
        // while other text passes through; a trailing .0 is then dropped, e.g. 2.00 gives 2 and
        // 0.5 stays 0.5.
        if (HukuyakuUtil.canToFloat(str)) {
            float f = HukuyakuUtil.roundDownFloat(HukuyakuUtil.objToFloat(str), 2);
            str = Float.toString(f);
        }
        
        String result = str.toString();
        
        if (result.endsWith(".0")) {
            return result.substring(0, result.length() - 2);
        } else {
            return result;
        }
    }
    /**
     * 製品リスト同じ薬価基準収載医薬品コードか.<br>
     *
     * @param yakkaCd 薬価基準収載医薬品コード
     * @return 結果
     */
    private SeihinBean getSameSeihin(String yakkaCd) {
        SeihinBean bean = null;
        
        // Linear scan returning the first product with an equal non-null yakkaCd; a null code
        // matches nothing and gives null, which callers treat as missing from the master.
        // seihinList_ must already be loaded.
        for (int i = 0; i < seihinList_.size(); i++) {
            SeihinBean seihin = seihinList_.get(i);
            
            if (seihin.getYakkaCd() != null && yakkaCd != null) {
                if (yakkaCd.equals(seihin.getYakkaCd())) {
                    bean = seihin;
                    break;
                }
            }
        }
        return bean;
    }
    /**
     * 投薬期間に含まれるか.<br>
     *
     * @param hukuDate 服薬日付
     * @param nissuu 日数
     * @param startDate　開始日
     * @param span　表示期間
     * @return 結果
     */
    private boolean isIncludeTouyakuCalendar(Date hukuDate, int nissuu, Date startDate, int span) {
        boolean result = false;
        
        // Both end dates use addNumToDate's inclusive counting, so a 7-day window from the 1st
        // ends on the 7th.
        Date tyouzaiAndNissuu = addNumToDate(hukuDate, nissuu);
        Date startAndSpan = addNumToDate(startDate, span);
        
        // 調剤日＋調剤日数と開始日の比較
        if (tyouzaiAndNissuu.compareTo(startDate) >= 0) {
            // 調剤日と、開始日＋表示期間
            if (hukuDate.compareTo(startAndSpan) <= 0) {
                // True when the supply end is on or after the window start and the dispensing date
                // is on or before the window end, i.e. the two day ranges overlap; the comparisons
                // are exact, so both dates must be at midnight, as dateInit ensures.
                result = true;
            }
        }
        return result;
    }
    /**
     * 日付に応じた列の返却.<br>
     *
     * @param cal 日付
     * @return 列
     */
    private int getDateNo(Calendar cal) {
        int column = -1;
        
        // Returns -1 for null and for a date not shown; callers use -1 to skip cells outside the
        // window.
        if (cal == null) {
            return column;
        }
        
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH);
        int day1 = cal.get(Calendar.DATE);
        
        // Linear search by year, month and day over the current mode's header panels, so the
        // result follows each panel's date; e.g. with panels from the 10th, the 12th maps to
        // column 2.
        if (isYouhouAri_) {
            for (int i = 0; i < youhouAriPanelList_.size(); i++) {
                CalendarHeaderYouhouAriLargePanel panel = youhouAriPanelList_.get(i);
                Date panelDate = panel.getDate_();
                
                Calendar panelCal = Calendar.getInstance();
                panelCal.setTime(panelDate);
                
                int year2 = panelCal.get(Calendar.YEAR);
                int month2 = panelCal.get(Calendar.MONTH);
                int day2 = panelCal.get(Calendar.DATE);
                
                if (year1 == year2 && month1 == month2 && day1 == day2) {
                    column = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < youhouNashiPanelList_.size(); i++) {
                CalendarHeaderYouhouNashiLargePanel panel = youhouNashiPanelList_.get(i);
                Date panelDate = panel.getDate_();
                
                Calendar panelCal = Calendar.getInstance();
                panelCal.setTime(panelDate);
                
                int year2 = panelCal.get(Calendar.YEAR);
                int month2 = panelCal.get(Calendar.MONTH);
                int day2 = panelCal.get(Calendar.DATE);
                
                if (year1 == year2 && month1 == month2 && day1 == day2) {
                    column = i;
                    break;
                }
            }
        }
        return column;
    }
    /**
     * カレンダーの日付を設定.<br>
     *
     * @param cal 設定する日付
     * @return 設定された日付
     */
    private Calendar setCalYMD(Calendar cal) {
        // Builds a new Calendar at midnight with cal's year, month and day, so callers can advance
        // the copy without touching the original.
        Calendar resultCal = Calendar.getInstance();
        resultCal.set(Calendar.HOUR_OF_DAY, 0);
        resultCal.set(Calendar.MINUTE, 0);
        resultCal.set(Calendar.SECOND, 0);
        resultCal.set(Calendar.MILLISECOND, 0);
        resultCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        resultCal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        resultCal.set(Calendar.DATE, cal.get(Calendar.DATE));
        return resultCal;
    }
    /**
     * [投薬カレンダー]をセット.<br>
     */
    private void setCurrentData() {
        // Copies the on-screen sign and memo into touyaku_; the record must have been loaded by
        // setPatient.
        touyaku_.setSign(SignField.getText());
        touyaku_.setMemo(memoArea.getText());
    }
    /**
     * 保存処理.<br>
     */
    public void save() {
        // [投薬カレンダー]をセット
        setCurrentData();
        
        // [投薬カレンダー]を保存
        try {
            TouyakuCalendarJpaController jpa = new TouyakuCalendarJpaController();
            // The calendar record is stored first, created when its patient code is null and
            // edited otherwise; any exception is logged and saving goes on with the day memos.
            if (touyaku_.getPatientCd() == null) {
                // 新規
                jpa.create(touyaku_);
            } else {
                // 更新
                jpa.edit(touyaku_);
            }
        } catch (jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException ex) {
            Logger.getLogger(CalendarMemoYouhouAriPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(CalendarMemoYouhouAriPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // [カレンダーメモ]を保存
        TouyakuCalendarMemoSubJpaController memoJpa = new TouyakuCalendarMemoSubJpaController();

        // 保存対象の[カレンダーメモ]リスト
        List<TouyakuCalendarMemoSub> memoSubList = new ArrayList<TouyakuCalendarMemoSub>();
        
        // あり
        if (isYouhouAri_) {
            // Walks the 用法あり day panels in column order and builds the queue of memos to write,
            // matching memoSubList_ entries to each header panel's date.
            for (int i = 0; i < memoYouhouAriPanelList_.size(); i++) {
                CalendarMemoYouhouAriPanel memoPanel = memoYouhouAriPanelList_.get(i);
                CalendarHeaderYouhouAriLargePanel headerPanel = youhouAriPanelList_.get(i);

                boolean isExist = false;

                // When a memo already exists for the panel's date, its text is replaced by the
                // panel's current text and it is queued even if that text is now empty, so
                // clearing a stored memo is written too.
                for (int j = 0; j < memoSubList_.size(); j++) {
                    TouyakuCalendarMemoSub sub = memoSubList_.get(j);
                    TouyakuCalendarMemoSub temp = memoPanel.getCurrentMemoSubBean();

                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(sub.getTouyakuCalendarMemoSubPK().getDate());

                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(headerPanel.getDate_());

                    if (compareYMD(cal1, cal2)) {
                        sub.setMemo(temp.getMemo());
                        memoSubList.add(sub);
                        isExist = true;
                        break;
                    }
                }

                // With no existing entry the panel's bean is queued only if it has text, so
                // untouched days create no records.
                if (isExist == false) {
                    TouyakuCalendarMemoSub sub = memoPanel.getCurrentMemoSubBean();

                    if (sub.getMemo() != null && !"".equals(sub.getMemo())) {
                        memoSubList.add(sub);
                    }
                }
            }
            // Beans whose key patient code is 0 receive the calendar's patient code and are
            // created, the rest are edited; each failure is logged and the loop carries on with
            // the next memo.
            for (int i = 0; i < memoSubList.size(); i++) {
                TouyakuCalendarMemoSub memoSub = memoSubList.get(i);
                
                if (memoSub.getTouyakuCalendarMemoSubPK().getPatientCd() == 0) {
                    try {
                        memoSub.getTouyakuCalendarMemoSubPK().setPatientCd(touyaku_.getPatientCd());
                        memoJpa.create(memoSub);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    try {
                        memoJpa.edit(memoSub);
                    } catch (jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // なし
        } else {
            // The なし branch builds its queue the same way from the なし panel lists.
            for (int i = 0; i < memoYouhouNashiPanelList_.size(); i++) {
                CalendarMemoYouhouNashiPanel memoPanel = memoYouhouNashiPanelList_.get(i);
                CalendarHeaderYouhouNashiLargePanel headerPanel = youhouNashiPanelList_.get(i);
                
                boolean isExist = false;
                
                for (int j = 0; j < memoSubList_.size(); j++) {
                    TouyakuCalendarMemoSub sub = memoSubList_.get(j);
                    TouyakuCalendarMemoSub temp = memoPanel.getCurrentMemoSubBean();
                    
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(sub.getTouyakuCalendarMemoSubPK().getDate());
                    
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(headerPanel.getDate_());
                    
                    if (compareYMD(cal1, cal2)) {
                        sub.setMemo(temp.getMemo());
                        memoSubList.add(sub);
                        isExist = true;
                        break;
                    }
                }
                if (isExist == false) {
                    TouyakuCalendarMemoSub sub = memoPanel.getCurrentMemoSubBean();
                    if (sub.getMemo() != null && !"".equals(sub.getMemo())) {
                        memoSubList.add(sub);
                    }
                }
            }
            // Here every queued key is given the calendar's patient code before the 0 test chooses
            // between create and edit.
            for (int i = 0; i < memoSubList.size(); i++) {
                TouyakuCalendarMemoSub memoSub = memoSubList.get(i);
                memoSub.getTouyakuCalendarMemoSubPK().setPatientCd(touyaku_.getPatientCd());
                if (memoSub.getTouyakuCalendarMemoSubPK().getPatientCd() == 0) {
                    try {
                        memoJpa.create(memoSub);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    try {
                        memoJpa.edit(memoSub);
                    } catch (jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(MedicineCalendarLargePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }
    /**
     * 投薬データを返す。
     *
     * @return 処方リスト
     */
    public Vector<HashMap> getTouyakuDatas() {
        // Returns four maps in this order: internal, external and injection rows keyed by row
        // index, then the per-column memo texts from getMemoPanelStrs.
        Vector<HashMap> retVec = new Vector<HashMap>(3);
        
        // Each row becomes {name, dose, usage label, map from day Calendar to five strings}, built
        // from showList1_ as last published.
        HashMap<Integer, Object[]> toMap = new HashMap<Integer, Object[]>(showList1_.size());
        for (int i = 0; i < showList1_.size(); i++) {
            Object[] obj = showList1_.get(i);
            Object[] toObj = new Object[TABLE_HEADER];
            // 薬剤名
            toObj[0] = HukuyakuUtil.objToString(obj[1]);
            // 用量
            toObj[1] = HukuyakuUtil.objToString(obj[2]);
            // 用法
            toObj[2] = HukuyakuUtil.objToString(obj[3]);
            // 表示内容
            HashMap<Calendar, String[]> toMapMeisai = new HashMap<Calendar, String[]>();
            // Day keys start from a copy of startCal_ with its time of day as stored and step one
            // day per day cell; each key is cloned so the map holds separate Calendar objects.
            Calendar tmpScal = Calendar.getInstance();
            tmpScal.setTimeInMillis(startCal_.getTimeInMillis());
            for (int j = 0; j < obj.length - TABLE_HEADER; j++) {
                String[] toStr = new String[]{"", "", "", "", ""};
                if (obj[TABLE_HEADER + j] != null) {
                    if (isYouhouAri_) {
                        // In 用法あり mode the cell is split on tabs into up to five slots;
                        // String.split drops trailing empty parts, so \t1\t\t1\t\t gives four
                        // parts and slot 4 stays empty. Null cells give five empty strings.
                        String[] sTmp = HukuyakuUtil.objToString(obj[TABLE_HEADER + j]).split("\t");
                        for (int p = 0; p < 5; p++) {
                            if (sTmp.length >= p + 1) {
                                toStr[p] = sTmp[p];
                            }
                        }
                    } else {
                        toStr[0] = HukuyakuUtil.objToString(obj[TABLE_HEADER + j]);
                    }
                }
                toMapMeisai.put((Calendar) tmpScal.clone(), toStr);
                tmpScal.add(Calendar.DATE, 1);
            }
            toObj[3] = toMapMeisai;
            toMap.put(i, toObj);
        }
        retVec.add(toMap);
        // External rows put the whole cell text in slot 0 in both modes and leave the other slots
        // empty.
        toMap = new HashMap<Integer, Object[]>(showList2_.size());
        for (int i = 0; i < showList2_.size(); i++) {
            Object[] obj = showList2_.get(i);
            Object[] toObj = new Object[TABLE_HEADER];
            // 薬剤名
            toObj[0] = HukuyakuUtil.objToString(obj[1]);
            // 用量
            toObj[1] = HukuyakuUtil.objToString(obj[2]);
            // 用法
            toObj[2] = HukuyakuUtil.objToString(obj[3]);
            // 表示内容
            HashMap<Calendar, String[]> toMapMeisai = new HashMap<Calendar, String[]>();
            Calendar tmpScal = Calendar.getInstance();
            tmpScal.setTimeInMillis(startCal_.getTimeInMillis());
            for (int j = 0; j < obj.length - TABLE_HEADER; j++) {
                // Every slot is assigned in each branch because a new String[5] starts out filled
                // with nulls.
                String[] toStr = new String[5];
                if (obj[TABLE_HEADER + j] != null) {
                    if (isYouhouAri_) {
                        toStr[0] = HukuyakuUtil.objToString(obj[TABLE_HEADER + j]);
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    } else {
                        toStr[0] = HukuyakuUtil.objToString(obj[TABLE_HEADER + j]);
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    }
                } else {
                    // 代入しないとnullになる
                    if (isYouhouAri_) {
                        toStr[0] = "";
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    } else {
                        toStr[0] = "";
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    }
                }
                toMapMeisai.put((Calendar) tmpScal.clone(), toStr);
                tmpScal.add(Calendar.DATE, 1);
            }
            toObj[3] = toMapMeisai;
            toMap.put(i, toObj);
        }
        retVec.add(toMap);
        // Injection rows use the same single-slot layout as the external rows.
        toMap = new HashMap<Integer, Object[]>(showList3_.size());
        for (int i = 0; i < showList3_.size(); i++) {
            Object[] obj = showList3_.get(i);
            Object[] toObj = new Object[TABLE_HEADER];
            // 薬剤名
            toObj[0] = HukuyakuUtil.objToString(obj[1]);
            // 用量
            toObj[1] = HukuyakuUtil.objToString(obj[2]);
            // 用法
            toObj[2] = HukuyakuUtil.objToString(obj[3]);
            // 表示内容
            HashMap<Calendar, String[]> toMapMeisai = new HashMap<Calendar, String[]>();
            Calendar tmpScal = Calendar.getInstance();
            tmpScal.setTimeInMillis(startCal_.getTimeInMillis());
            for (int j = 0; j < obj.length - TABLE_HEADER; j++) {
                String[] toStr = new String[5];
                if (obj[TABLE_HEADER + j] != null) {
                    if (isYouhouAri_) {
                        toStr[0] = HukuyakuUtil.objToString(obj[TABLE_HEADER + j]);
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    } else {
                        toStr[0] = HukuyakuUtil.objToString(obj[TABLE_HEADER + j]);
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    }
                } else {
                    // 代入しないとnullになる
                    if (isYouhouAri_) {
                        toStr[0] = "";
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    } else {
                        toStr[0] = "";
                        toStr[1] = "";
                        toStr[2] = "";
                        toStr[3] = "";
                        toStr[4] = "";
                    }
                }
                toMapMeisai.put((Calendar) tmpScal.clone(), toStr);
                tmpScal.add(Calendar.DATE, 1);
            }
            toObj[3] = toMapMeisai;
            toMap.put(i, toObj);
        }
        retVec.add(toMap);
        // メモ
        retVec.add(getMemoPanelStrs());
        return retVec;
    }
    /**
     * メモ情報を返す。
     *
     * @return 列番号ごとのメモ
     */
    public HashMap getMemoPanelStrs() {
        // Keys are day column indexes from 0 in the current mode, values each panel's current text
        // as returned by getCurrentMemo.
        HashMap<Integer, String> ret = new HashMap<Integer, String>();
        if (isYouhouAri_) {
            for (int i = 0; i < memoYouhouAriPanelList_.size(); i++) {
                ret.put(i, memoYouhouAriPanelList_.get(i).getCurrentMemo());
            }
        } else {
            for (int i = 0; i < memoYouhouNashiPanelList_.size(); i++) {
                ret.put(i, memoYouhouNashiPanelList_.get(i).getCurrentMemo());
            }
        }
        return ret;
    }
    //CHECKSTYLE:OFF
    private void initComponents() {

        // Fixed form: jPanel1 stacks six rows at GridBag y 0 to 5, namely the header row jPanel2,
        // the sign row jPanel8, the internal, external and injection tables with their side
        // labels, and the memo row jPanel38. Day panels are appended later to jPanel2, jPanel8 and
        // jPanel38.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        SignField = new HighLightNextFocusDealTextField();
        jPanel30 = new javax.swing.JPanel();
        jPanel31 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTable1 = new javax.swing.JTable();
        jPanel34 = new javax.swing.JPanel();
        jPanel35 = new javax.swing.JPanel();
        jPanel25 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel27 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTable2 = new javax.swing.JTable();
        jPanel36 = new javax.swing.JPanel();
        jPanel37 = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel29 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jTable3 = new javax.swing.JTable();
        jPanel38 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        jPanel42 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jPanel43 = new javax.swing.JPanel();
        jPanel44 = new javax.swing.JPanel();
        jPanel40 = new javax.swing.JPanel();
        memoArea = new CancelTabTextArea(false);

        setName("Form"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());

        // The fixed header cells (32, 120, 25 and 52 wide) sit above the tables' four fixed
        // columns; their texts come from the resource map.
        jPanel3.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(32, 30));
        jPanel3.setLayout(new java.awt.BorderLayout());
        jPanel2.add(jPanel3, new java.awt.GridBagConstraints());

        jPanel4.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(120, 30));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Label texts, fonts and colors are looked up in this class's resource map through the
        // application context.
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineCalendarLargePanel.class);
        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel4.add(jLabel8, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel4, new java.awt.GridBagConstraints());

        jPanel5.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(25, 30));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel9.setFont(resourceMap.getFont("jLabel9.font")); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel5.add(jLabel9, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, new java.awt.GridBagConstraints());

        jPanel6.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, new java.awt.Color(0, 0, 0)));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(52, 30));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel6.add(jLabel7, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel6, new java.awt.GridBagConstraints());

        // Every row of jPanel1 is anchored WEST, so rows of different widths stay left-aligned.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.GridBagLayout());

        jPanel10.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(32, 15));

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 30, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 13, Short.MAX_VALUE)
        );

        jPanel8.add(jPanel10, new java.awt.GridBagConstraints());

        jPanel12.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new java.awt.Dimension(197, 15));
        jPanel12.setLayout(new java.awt.BorderLayout());

        // This resource text is replaced in setTouyaku by the stored sign or the placeholder.
        SignField.setText(resourceMap.getString("SignField.text")); // NOI18N
        SignField.setBorder(null);
        SignField.setMargin(new java.awt.Insets(0, 5, 0, 0));
        SignField.setName("SignField"); // NOI18N
        jPanel12.add(SignField, java.awt.BorderLayout.CENTER);

        jPanel8.add(jPanel12, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel8, gridBagConstraints);

        jPanel30.setName("jPanel30"); // NOI18N
        jPanel30.setLayout(new java.awt.BorderLayout());

        jPanel31.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel31.setName("jPanel31"); // NOI18N
        jPanel31.setPreferredSize(new java.awt.Dimension(15, 240));
        jPanel31.setLayout(new java.awt.GridLayout(2, 1));

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 90));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel21.add(jLabel1);

        jPanel31.add(jPanel21);

        jPanel23.setName("jPanel23"); // NOI18N

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel23.add(jLabel2);

        jPanel31.add(jPanel23);

        jPanel30.add(jPanel31, java.awt.BorderLayout.WEST);

        jTable1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Each table starts with four empty-named fixed columns and no rows; isCellEditable
        // returns false so no cell can be edited, and the DefaultTableModel is what add*Panel and
        // setTouyakuData cast the model to.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "", "", ""
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Automatic resizing is off so the preferred widths set per column are kept, letting the
        // table grow wider as more days are shown.
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable1.setFocusable(false);
        jTable1.setGridColor(resourceMap.getColor("jTable1.gridColor")); // NOI18N
        jTable1.setName("jTable1"); // NOI18N
        // This starting size is replaced by initTableSize once day columns exist.
        jTable1.setPreferredSize(new java.awt.Dimension(728, 240));
        jTable1.setRequestFocusEnabled(false);
        jTable1.setRowHeight(22);
        jTable1.setRowSelectionAllowed(false);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // The table goes straight into the BorderLayout centre, beside its label strip on the west
        // side.
        jPanel30.add(jTable1, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel30, gridBagConstraints);

        jPanel34.setName("jPanel34"); // NOI18N
        jPanel34.setLayout(new java.awt.BorderLayout());

        jPanel35.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, new java.awt.Color(0, 0, 0)));
        jPanel35.setName("jPanel35"); // NOI18N
        jPanel35.setPreferredSize(new java.awt.Dimension(15, 108));
        jPanel35.setLayout(new java.awt.GridLayout(2, 1));

        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 35));

        jLabel3.setFont(resourceMap.getFont("jLabel3.font")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel25.add(jLabel3);

        jPanel35.add(jPanel25);

        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        jLabel4.setFont(resourceMap.getFont("jLabel4.font")); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel27.add(jLabel4);

        jPanel35.add(jPanel27);

        jPanel34.add(jPanel35, java.awt.BorderLayout.WEST);

        jTable2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "", "", ""
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setFocusable(false);
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setPreferredSize(new java.awt.Dimension(728, 108));
        jTable2.setRowHeight(22);
        jTable2.setRowSelectionAllowed(false);
        jTable2.getTableHeader().setReorderingAllowed(false);
        jPanel34.add(jTable2, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel34, gridBagConstraints);

        jPanel36.setName("jPanel36"); // NOI18N
        jPanel36.setLayout(new java.awt.BorderLayout());

        jPanel37.setBorder(BorderFactory.createMatteBorder(1, 1, 2, 0, new java.awt.Color(0, 0, 0)));
        jPanel37.setName("jPanel37"); // NOI18N
        jPanel37.setPreferredSize(new java.awt.Dimension(15, 116));
        jPanel37.setLayout(new java.awt.GridLayout(2, 1));

        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 160));

        jLabel5.setFont(resourceMap.getFont("jLabel5.font")); // NOI18N
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel28.add(jLabel5);

        jPanel37.add(jPanel28);

        jPanel29.setName("jPanel29"); // NOI18N
        jPanel29.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 25));

        jLabel6.setFont(resourceMap.getFont("jLabel6.font")); // NOI18N
        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel29.add(jLabel6);

        jPanel37.add(jPanel29);

        jPanel36.add(jPanel37, java.awt.BorderLayout.WEST);

        jTable3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jTable3.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "", "", ""
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTable3.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable3.setFocusable(false);
        jTable3.setName("jTable3"); // NOI18N
        jTable3.setPreferredSize(new java.awt.Dimension(728, 240));
        jTable3.setRowHeight(22);
        jTable3.setRowSelectionAllowed(false);
        jTable3.getTableHeader().setReorderingAllowed(false);
        jPanel36.add(jTable3, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel36, gridBagConstraints);

        jPanel38.setName("jPanel38"); // NOI18N
        // The memo row holds a fixed label cell and the calendar-wide memoArea, followed later by
        // one memo panel per day.
        jPanel38.setLayout(new java.awt.GridBagLayout());

        jPanel39.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel39.setName("jPanel39"); // NOI18N
        jPanel39.setPreferredSize(new java.awt.Dimension(32, 45));
        jPanel39.setLayout(new java.awt.GridLayout(3, 1, 10, 0));

        jPanel42.setName("jPanel42"); // NOI18N
        jPanel42.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel42.add(jLabel10);

        jPanel39.add(jPanel42);

        jPanel43.setName("jPanel43"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel43Layout = new org.jdesktop.layout.GroupLayout(jPanel43);
        jPanel43.setLayout(jPanel43Layout);
        jPanel43Layout.setHorizontalGroup(
            jPanel43Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 30, Short.MAX_VALUE)
        );
        jPanel43Layout.setVerticalGroup(
            jPanel43Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );

        jPanel39.add(jPanel43);

        jPanel44.setName("jPanel44"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel44Layout = new org.jdesktop.layout.GroupLayout(jPanel44);
        jPanel44.setLayout(jPanel44Layout);
        jPanel44Layout.setHorizontalGroup(
            jPanel44Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 30, Short.MAX_VALUE)
        );
        jPanel44Layout.setVerticalGroup(
            jPanel44Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );

        jPanel39.add(jPanel44);

        jPanel38.add(jPanel39, new java.awt.GridBagConstraints());

        jPanel40.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel40.setName("jPanel40"); // NOI18N
        jPanel40.setPreferredSize(new java.awt.Dimension(197, 45));
        jPanel40.setLayout(new java.awt.BorderLayout());

        memoArea.setName("memoArea"); // NOI18N
        jPanel40.add(memoArea, java.awt.BorderLayout.CENTER);

        jPanel38.add(jPanel40, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jPanel38, gridBagConstraints);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A flexible gap with preferred height 20 sits above jPanel1, which keeps its preferred
        // size in both directions.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(0, 20, Short.MAX_VALUE)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
    }
    //CHECKSTYLE:ON

    /**
     * JTableのRenderer初期化.<br>
     * 
     * @param table　　　テーブル
     * @param youhou_ari　用法あり
     * @param is_naiyou_yakiu　内用薬か
     */
    private void initTableRenderer(JTable table, boolean youhou_ari, boolean is_naiyou_yakiu) {
        // Rendererの設定
        for (int i = 0; i < table.getColumnCount(); i++) {
            // Column 0, the row number, is centered; column 1, the drug name, uses the large 用法あり
            // renderer or the plain calendar renderer; column 2 and columns from 4 on fall to the
            // default branch.
            switch (i) {
                case 0:
                    table.getColumnModel().getColumn(i).setCellRenderer(new StripeTableCellRendererForCalendar(StripeTableCellRendererForCalendar.IT_ALIGN_CENTER));
                    break;
                case 1:
                    if (youhou_ari) {
                        table.getColumnModel().getColumn(i).setCellRenderer(new StripeTableCellRendererForLargeCalendar(StripeTableCellRendererForLargeCalendar.IT_YOUHOU_ARI));
                    } else {
                        table.getColumnModel().getColumn(i).setCellRenderer(new StripeTableCellRendererForCalendar());
                    }
                    break;
                case 3:
                    // Column 3 sets the table-wide default renderer for Object values to
                    // MultiLineCellRenderer rather than a column renderer; since every other
                    // column gets its own, this default serves column 3, the usage label that
                    // insertCRToString may split over two lines.
                    table.setDefaultRenderer(Object.class, new MultiLineCellRenderer());
                    break;
                default:
                    // Only the internal table in 用法あり mode gets the large renderer with
                    // IT_YOUHOU_ARI for its dose and day columns; every other case uses the
                    // centered calendar renderer.
                    if (youhou_ari && is_naiyou_yakiu) {
                        table.getColumnModel().getColumn(i).setCellRenderer(new StripeTableCellRendererForLargeCalendar(StripeTableCellRendererForLargeCalendar.IT_YOUHOU_ARI, SwingConstants.CENTER));
                    } else {
                        table.getColumnModel().getColumn(i).setCellRenderer(new StripeTableCellRendererForCalendar(StripeTableCellRendererForCalendar.IT_ALIGN_CENTER));
                    }
                    break;
            }
        }
    }
    
    /**
     * Showing the panel also asks for focus and moves it to SignField with the caret after the
     * existing text; hiding only delegates to the superclass.
     */
    @Override
    public void setVisible(boolean b) {
        if (b == true) {
            requestFocusInWindow();
            SignField.requestFocus();
            SignField.setCaretPosition(SignField.getText().length());
        }
        super.setVisible(b);
    }
    
    /**
     * 入力検証の初期化.<br>
     */
    private void initInputVerifier() {
        
        // SignField is checked in MODE_VAR_LEN_BYTE mode against 20 and memoArea in
        // MODE_VAR_LENGTH mode against 4096, through ValidateInputVerifier when focus tries to
        // leave each field.
        int[] CHK_LEN = { ValidateInputVerifier.MODE_VAR_LENGTH };
        int[] CHK_LEN_BYTE = { ValidateInputVerifier.MODE_VAR_LEN_BYTE }; 
        SignField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 20));
        memoArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
    }
    
    /**
     * 10バイト目の後ろに改行コードを入れます。
     * @param str 対象文字列
     * @return 改行ありの文字列
     */
    private String insertCRToString(String str) {
        // Null gives an empty string, so the usage label it feeds is not left null.
        if (str == null) {
            return "";
        }
        //10バイト以下だったら改行不要
        if (Validate.countByte(str) <= 10) {
            // Text that Validate.countByte reports at 10 or fewer is returned unchanged.
            return str;
        }
        
        int count = 0;
        int insertIdx = 0;
        
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Characters from 256 upward count as two, except those in 65377 to 65439, which count
            // as one like characters below 256.
            if (((int)ch & 0xFFFF) >= 256
                    && (((int)ch & 0xFFFF) < 65377 || ((int)ch & 0xFFFF) > 65439)) {
                count = count + 2;
            } else {
                count = count + 1;
            }
            // Stops at the character that brings the count to exactly 10 and breaks after it; e.g.
            // twelve one-count characters get the newline after the tenth.
            if (count == 10) {
                insertIdx = i;
                break;
            }
            // When a two-count character pushes past 10, the break goes before it; e.g. one
            // one-count character followed by five two-count ones reaches 11 at index 5, so the
            // newline follows index 4 after 9 counted bytes.
            if (count > 10) {
                insertIdx = i - 1;
                break;
            }
        }

        StringBuffer buf = new StringBuffer(str);
        // Only one newline is inserted, so text longer than 20 counted bytes leaves more than 10
        // on the second line.
        buf.insert(insertIdx + 1, "\n");
        return buf.toString();
    }
}
