/*
 * Shows a dialog table of drug-interaction pairs (generic name A, generic name B, a
 * contraindication reason and the adopted products for each side) and lets the user sort, print or
 * export them. With the initial-list flag set, initialData builds the pairs itself from
 * interaction, reason and adopted-product queries. Otherwise it takes the caller's list and fills
 * in adopted-product text through a cached name lookup. Either way the shared lineList_ is sorted,
 * copied row by row into the table, and read back by the print and export handlers through three
 * filters. In the second mode a double-click or Enter records the chosen row and its user entry,
 * then hides the dialog so the caller can read the getters.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougoSayouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.TextPaneCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInteractionInformationInitialList;

public class KumiListDlg extends javax.swing.JDialog {

    /**
     * Rows of the dialog in display order; setTable copies them into the table in this order, so a
     * table row number is also an index into this list.
     */
    private List<LineData> lineList_ = new ArrayList<LineData>();
    /**
     * Both sort buttons set this to false; getIsSort returns this field unchanged.
     */
    private boolean isNotSort_ = false;

    /**
     * ソート状態のフラグを返す
     * 
     * @return ソート状態のフラグ
     */
    public boolean getIsSort() {
        return this.isNotSort_;
    }

    /**
     * Static initializers run in textual order, so conf must stay declared above
     * COMPLETE_WRITE_FILE, which reads its message from conf while the class loads.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    // 処理完了時メッセージ
    public static String COMPLETE_WRITE_FILE = conf.CONFIG.getProperty("INFO_M00001");

    /**
     * Stays this empty entry until a row is chosen by Enter or double-click, when that row's user
     * entry replaces it; getIsSelected tells whether the replacement happened.
     */
    private SougosayouUser sougosayouUserBean_ = new SougosayouUser(new SougosayouUserPK());
    private Riyuu riyuuBean_ = new Riyuu();
    private SeihinBean seihinBean_ = new SeihinBean();
    // OKを選択されたかどうかフラグ
    private boolean isSelected_ = false;
    private boolean isShokiList_ = true;
    private int selectedIdx_ = 0; // 初期化0/1～x

    public SougosayouUser getSougosayouUserBean() {
        return this.sougosayouUserBean_;
    }

    public Riyuu getRiyuuBean() {
        return this.riyuuBean_;
    }

    public SeihinBean getSeihinBean() {
        return this.seihinBean_;
    }

    /**
     * True only after a row has been chosen by Enter or double-click; a key press with zero or
     * several rows selected resets it to false.
     */
    public boolean getIsSelected() {
        return this.isSelected_;
    }
    
    public int getSelectedIdx() {
        return this.selectedIdx_;
    }
    
    private List<SougoSayou[]> shokiSougosayouList_ = new ArrayList<SougoSayou[]>();
    private List<Riyuu> shokiRiyuuList_ = new ArrayList<Riyuu>();
    private List<SeihinBean[]> shokiSeihinList_ = new ArrayList<SeihinBean[]>();
    
    public List<SougoSayou[]> getSougosayouList() {
        return this.shokiSougosayouList_;
    }

    public List<Riyuu> getRiyuuList() {
        return this.shokiRiyuuList_;
    }

    public List<SeihinBean[]> getShokiSeihinBean() {
        return this.shokiSeihinList_;
    }

    /** Creates new form KumiListDlg */
    public KumiListDlg(java.awt.Frame parent, boolean modal, List<LineData> lList, boolean isShokiList) {
        // The list argument is used only when isShokiList is false; in the initial-list mode it is
        // ignored and the rows come from the database in initialData. initComponents must run
        // first because initKeyTable and every later step use jTable1.
        super(parent, modal);

        initComponents();

        // フラグ取得
        this.isShokiList_ = isShokiList;

        if (!isShokiList_) {
            // 渡されたListデータをクラス内データへ
            this.lineList_ = lList;
        }

        // タブ無効
        initKeyTable();
    
        // Field initializers such as geneMap have already run before this body, so initialData can
        // use the cache even though it is declared further down.
        this.initialData();

        // Collections.sort is stable, so sorting by the B reading and then by the A reading leaves
        // rows ordered by A, with ties kept in B order; for example (A=か, B=す) and (A=か, B=あ) end
        // with the B=あ row first. The first-row selection, shortcuts and column widths are set up
        // only when there is at least one row.
        if (this.lineList_ != null && this.lineList_.size() > 0) {

            // B一般名の読み順でソート
            Collections.sort(this.lineList_, getLineComparator(false));
            // A一般名の読み順でソート
            Collections.sort(this.lineList_, getLineComparator(true));

            // 表示
            this.setTable();

            // 1件目をセレクトする
            this.init();

            // ショートカット設定
            this.addAction();

            // カラム幅調整
            ((FixWidthJTable) jTable1).registColumnWidth();

        } else {
            // With no rows the dialog is still built, but the table stays empty and neither the
            // first-row selection nor the keyboard shortcuts are installed.
            JOptionPane.showMessageDialog(this,
                    "相互作用データが存在しません。",
                    "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * キーテーブルの設定
     */
    private void initKeyTable() {
        // キーテーブル定義
        InputMap ims = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // ショートカットキー定義
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        // SHIFT + TAB
        KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);

        // TAB・SHIFT + TAB無効化
        ims.put(tab, "none");
        // Mapping a key to "none" in the table's ancestor-of-focus input map overrides the table's
        // own binding for it, so Tab and Shift+Tab no longer move between cells.
        ims.put(shiftTab, "none");

        // 初期リストかどうかで処理を変える
        if (this.isShokiList_) {
            // ENTER無効化のみ
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            // Enter is disabled only in the initial-list mode, where rows can't be chosen; in the
            // other mode it keeps the table's binding and jTable1KeyPressed also reacts to it.
            ims.put(enter, "none");

        }

    }

    /**
     * 初期化データを取得する
     */
    private void initialData() {
        // 初期リストの場合はDBから構築し、それ以外は渡されたリストに採用薬を設定する
         if (this.isShokiList_) {
                // データセット
                List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou> list = new ArrayList<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou>();
                List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu> riyuuList = new ArrayList<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu>();
                List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean> seihinList = new ArrayList<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean>();
                SougoSayouJpaController sougosayouJpa = new SougoSayouJpaController();
                RiyuuJpaController riyuuJpa = new RiyuuJpaController();
                // A SQLException is only printed; each list keeps its value from before the
                // failing call, so a failure in the first query leaves all three lists empty and
                // no rows are built.
                try {
                    list = sougosayouJpa.findByUserEntry(0);
                    riyuuList = riyuuJpa.findRiyuuEntities();
                    // This product list is the only source the matching loop below searches for
                    // the A and B adopted-product texts.
                    seihinList = SearchSeihin.getSeihinListIssaiyouTrue();
                } catch (SQLException se) {
                    se.printStackTrace();
                }

                // 表示用データの構築
                SougoSayou iBean;
                SougoSayou jBean;
                // Each unordered pair of entries (i before j) is visited once; with an empty list
                // the bound size-1 is -1, so the loop is skipped. Three entries sharing one code
                // with distinct getEdaban values 1, 2 and 3 give the lines (1,2), (1,3) and (2,3).
                for (int i = 0; i < list.size()-1; i++) {
                    iBean = list.get(i);
                    for (int j = i+1; j < list.size(); j++) {
                        jBean = list.get(j);
                        // A pair qualifies only when both entries share a non-empty interaction
                        // code and, in the next test, differ in getEdaban(); entries with an empty
                        // code are never paired.
                        if (!"".equals(iBean.getSougoCode()) && iBean.getSougoCode().equals(jBean.getSougoCode())) {
                            // 混ざらないように必ず新しいオブジェクトインスタンスを格納する
                            if (!iBean.getEdaban().equals(jBean.getEdaban())) {
                                // Each line gets its own fresh SeihinBean, user-entry and
                                // adopted-name arrays, so editing one row's beans or texts never
                                // touches another row.
                                LineData line = new LineData();
                                SeihinBean[] lineSeihin = new SeihinBean[ARRAY_SIZE];
                                jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu lineRiyuu = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu();
                                SougosayouUser[] lineSougoSayouUser = new SougosayouUser[ARRAY_SIZE];
                                SougoSayou[] lineSougoSayou = new SougoSayou[ARRAY_SIZE];
                                String[] lineSaiyou = new String[ARRAY_SIZE];
                                // 必ず新しいオブジェクトが入るようにする
                                lineSeihin[0] = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean();
                                lineSeihin[1] = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean();
                                lineSougoSayouUser[0] = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser(new SougosayouUserPK());
                                lineSougoSayouUser[1] = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser(new SougosayouUserPK());
                                lineSougoSayou[0] = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou();
                                lineSougoSayou[1] = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou();
                                lineSaiyou[0] = "";
                                lineSaiyou[1] = "";
                                // ソースコピー
                                lineSougoSayou[0] = iBean;
                                lineSougoSayou[1] = jBean;

                                // The SeihinBeans carry only the generic name and its reading;
                                // setTable shows the names and getLineComparator sorts by the
                                // readings.
                                lineSeihin[0].setIppanName(lineSougoSayou[0].getGeneName());
                                lineSeihin[0].setIppanYomi(lineSougoSayou[0].getGeneYomi());
                                lineSeihin[1].setIppanName(lineSougoSayou[1].getGeneName());
                                lineSeihin[1].setIppanYomi(lineSougoSayou[1].getGeneYomi());
                                
                                line.setSsArray(lineSougoSayou);
                                String name1 = ""; // A一般名の採用薬
                                String name2 = ""; // B一般名の採用薬
                                String ls0gene = lineSougoSayou[0].getGeneName();
                                String ls1gene = lineSougoSayou[1].getGeneName();
                                if (ls0gene == null) {
                                    ls0gene = "";
                                }
                                if (ls1gene == null) {
                                    ls1gene = "";
                                }
                                // Null names have become "" and both sides pass through
                                // convertGene, so the matching below compares normalized forms
                                // rather than the raw text.
                                ls0gene = convertGene(ls0gene);
                                ls1gene = convertGene(ls1gene);
                                jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean seihin;
                                // 製品リストを回して、製品の一般名（変換後）と相互作用の一般名（変換後）が同じものを探す
                                for (int l = 0; l < seihinList.size(); l++) {
                                    // Each product is tested against both sides in one pass: a
                                    // product whose normalized generic name equals side A's goes
                                    // into name1, and independently into name2 if it equals side
                                    // B's. A pair with identical generic names therefore gets the
                                    // same text in both columns.
                                    seihin = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean();
                                    seihin = seihinList.get(l);
                                    String ippan = seihin.getIppanName();
                                    if (ippan == null) {
                                        ippan = "";
                                    }
                                    ippan = convertGene(ippan);
                                    // 複数一致する場合は読点で連結する
                                    if (ls0gene.equals(ippan)) {
                                        // Matches are joined with "、" in product-list order; for
                                        // products P and Q both matching side A, name1 goes "" →
                                        // "P" → "P、Q".
                                        if (!"".equals(name1)) {
                                            // 先頭追加でない場合には、接続詞を追加する
                                            name1 += "、";
                                        }
                                        name1 += seihin.getName();
                                    }
                                    if (ls1gene.equals(ippan)) {
                                        // Same joining rule as for name1, written as a conditional
                                        // expression.
                                        name2 += (name2.equals("") ? seihin.getName() : "、" + seihin.getName());
                                    }
                                }
                                lineSaiyou[0] = name1;
                                lineSaiyou[1] = name2;
                                line.setSaiyou(lineSaiyou);

                                line.setSbArray(lineSeihin);
                                // The reason is found by matching the pair's shared code against
                                // getKumiCd. When several reasons match, each overwrites the last,
                                // so the last match in riyuuList is kept; with no match setRiyuu
                                // is never called for this line.
                                for (int k = 0; k < riyuuList.size(); k++) {
                                    lineRiyuu = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu();
                                    lineRiyuu = riyuuList.get(k);
                                    if (jBean.getSougoCode().equals(lineRiyuu.getKumiCd())) {
                                        line.setRiyuu(lineRiyuu);
                                    }
                                }
                                // Lines are appended in pair-discovery order; the constructor
                                // sorts them afterwards.
                                this.lineList_.add(line);
                            }
                        }
                    }
                }
        } else { // 渡されたリストに採用薬をセットする処理
                // データ構築
                for (int i = 0; i < this.lineList_.size(); i++) {
                    // For each passed line, only a side with a non-null, non-empty generic name
                    // gets its adopted-product text rebuilt; other sides keep whatever saiyou text
                    // the caller supplied.
                    jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean[] seihinBean = this.lineList_.get(i).getSbArray();
                    if (seihinBean[0].getIppanName() != null &&
                            !"".equals(seihinBean[0].getIppanName())) {
                        // Looks up the raw generic name through the geneMap cache, unlike the
                        // initial-list path, which compares convertGene output.
                        List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean> list1 = getGene(seihinBean[0].getIppanName());
                        String ippanName = "";
                        // "、" goes only between items: three products P, Q and R give "P、Q、R", and
                        // an empty result gives "".
                        for (int j = 0; j < list1.size(); j++) {
                            jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean bean = list1.get(j);
                            ippanName += bean.getName();
                            if (list1.size() > j+1) {
                                ippanName += "、";
                            }
                        }
                        this.lineList_.get(i).getSaiyou()[0] = ippanName;
                    }
                    // Side B repeats the same steps, writing into index 1.
                    if (seihinBean[1].getIppanName() != null &&
                            !"".equals(seihinBean[1].getIppanName())) {
                        List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean> list2 = getGene(seihinBean[1].getIppanName());
                        String ippanName = "";
                        for (int j = 0; j < list2.size(); j++) {
                            jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean bean = list2.get(j);
                            ippanName += bean.getName();
                            if (list2.size() > j+1) {
                                ippanName += "、";
                            }
                        }
                        this.lineList_.get(i).getSaiyou()[1] = ippanName;
                    }
                }
                
                // メモリ解放
                this.geneMap.clear();
        }
    }

    /**
     * Each line holds two-element arrays: index 0 is side A and index 1 is side B, matching table
     * columns A and B.
     */
    private static final int ARRAY_SIZE = 2;
    
    /**
     * 一般名→採用薬のMap
     */
    private Map<String, List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean>> geneMap = new HashMap<String, List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean>>();

    /**
     * 一般名から採用薬を取得
     * @param ippan 一般名
     * @return List<SeihinBean>
     */
    private List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean> getGene(String ippan) {
        // HashMapが存在すれば、返す
        if (this.geneMap.containsKey(ippan)) {
            // Results are cached per exact name string, empty lists included, so a repeated name
            // does not query the database again until the cache is cleared.
            return this.geneMap.get(ippan);
        } else {
            // Once more than 3000 names are cached, the whole map is dropped before the next
            // insert, which bounds memory at the cost of repeat queries; initialData also clears
            // it after processing the passed list.
            if (this.geneMap.size() > 3000) {
                // メモリ対策
                this.geneMap.clear();
            }
            // 一般名でリストを取得する
            List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean> gene = SearchSeihin.getSeihinListByGeneNameAndIsSaiyou(ippan, true);
            this.geneMap.put(ippan, gene);
            return gene;
        }
    }

    /**
     * 画面初期化
     */
    private void init() {

        // Guarded because JTable.setRowSelectionInterval throws on an index outside an empty
        // table.
        if (this.jTable1.getRowCount() > 0) {
            this.jTable1.setRowSelectionInterval(0, 0);
        }
    }

    /*
     * 表表示
     */
    private void setTable() {

        // The table is hidden while rows are appended and shown again afterwards, so it appears
        // only with every row in place. This method only adds rows, so callers that re-sort must
        // empty the model first.
        this.jTable1.setVisible(false);

        // 一覧表示
        for (LineData line : this.lineList_) {
            ((DefaultTableModel) this.jTable1.getModel()).addRow(
                    new Object[]{
                        line.getSbArray()[0].getIppanName(),
                        line.getSbArray()[1].getIppanName(),
                        line.getRiyuu().getKinkiRiyuu(),
                        line.getSaiyou()[0] != null ? line.getSaiyou()[0] : "",
                        line.getSaiyou()[1] != null ? line.getSaiyou()[1] : ""});
        }

        this.jTable1.setVisible(true);
    }

    /**
     * Returns the list field itself in its current sort order, not a copy.
     */
    public List<LineData> getListAll() {
        return lineList_;
    }

    /**
     * Keeps lines where both adopted-product texts are non-empty. Unlike setTable, which shows
     * null as "", this requires both saiyou entries to be non-null, because length() is called on
     * them.
     */
    public List<LineData> getListBothSaiyou() {
        List<LineData> list = new ArrayList<LineData>();
        for (int i = 0; i < lineList_.size(); i++) {
            LineData line = lineList_.get(i);
            if (line.getSaiyou()[0].length() > 0 &&
                    line.getSaiyou()[1].length() > 0) {
                list.add(line);
            }
        }
        return list;
    }

    /**
     * Keeps lines where at least one side has adopted-product text, so its result contains every
     * line getListBothSaiyou returns, in the same order; the same non-null rule applies.
     */
    public List<LineData> getListEitherSaiyou() {
        List<LineData> list = new ArrayList<LineData>();
        for (int i = 0; i < lineList_.size(); i++) {
            LineData line = lineList_.get(i);
            if (line.getSaiyou()[0].length() > 0 ||
                    line.getSaiyou()[1].length() > 0) {
                list.add(line);
            }
        }
        return list;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor layout: sort, print, export and back buttons go in a bottom panel and the
        // table in the centre; each button and table listener forwards to the matching handler
        // below.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        sortABut = new javax.swing.JButton();
        sortBBut = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        printBut = new javax.swing.JButton();
        outBut = new javax.swing.JButton();
        backBut = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new FixWidthJTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Dialog title, button texts and column headers are read from the application's resource
        // map for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(KumiListDlg.class);
        setTitle(resourceMap.getString("Form.title", new Object[0])); // NOI18N
        setName("Form"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 760, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(750, 50));

        jPanel3.setName("jPanel3"); // NOI18N

        sortABut.setText(resourceMap.getString("sortABut.text", new Object[0])); // NOI18N
        sortABut.setName("sortABut"); // NOI18N
        sortABut.setPreferredSize(new java.awt.Dimension(110, 33));
        sortABut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortAButActionPerformed(evt);
            }
        });
        jPanel3.add(sortABut);

        sortBBut.setText(resourceMap.getString("sortBBut.text", new Object[0])); // NOI18N
        sortBBut.setName("sortBBut"); // NOI18N
        sortBBut.setPreferredSize(new java.awt.Dimension(110, 33));
        sortBBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortBButActionPerformed(evt);
            }
        });
        jPanel3.add(sortBBut);

        jPanel2.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N

        printBut.setText(resourceMap.getString("printBut.text", new Object[0])); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(80, 33));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel4.add(printBut);

        outBut.setText(resourceMap.getString("outBut.text", new Object[0])); // NOI18N
        outBut.setName("outBut"); // NOI18N
        outBut.setPreferredSize(new java.awt.Dimension(80, 33));
        outBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outButActionPerformed(evt);
            }
        });
        jPanel4.add(outBut);

        backBut.setText(resourceMap.getString("backBut.text", new Object[0])); // NOI18N
        backBut.setName("backBut"); // NOI18N
        backBut.setPreferredSize(new java.awt.Dimension(80, 33));
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        jPanel4.add(backBut);

        jPanel2.add(jPanel4);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont());
        // Five String columns in the order setTable adds values: generic name A, generic name B,
        // reason, A adopted products and B adopted products; no cell is editable.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "一般名A", "一般名B", "禁忌理由", "A採用薬", "B採用薬"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // With request-focus disabled, clicking the table does not move keyboard focus to it.
        jTable1.setRequestFocusEnabled(false);
        jTable1.setRowHeight(34);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Headers are replaced here by resource strings, overriding the names given to the model,
        // and every column renders through TextPaneCellRenderer; the reason column's preferred
        // width is 260 against 35 for the others.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer());
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(260);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new TextPaneCellRenderer());
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(4).setCellRenderer(new TextPaneCellRenderer());

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empties the model by removing row 0 until none remain, re-sorts lineList_ by side-B readings
     * alone, and rebuilds the table. Because the sort is stable, rows with equal B readings keep
     * their previous relative order, such as the A order left by the constructor or by the A
     * button.
     */
    private void sortBButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortBButActionPerformed

        // 全データ削除
        while (this.jTable1.getRowCount() > 0) {
            ((DefaultTableModel) this.jTable1.getModel()).removeRow(0);
        }
        // B一般名の読み順でソート
        Collections.sort(this.lineList_, getLineComparator(false));
        //  一覧表示データのソート済みサイン
        this.isNotSort_ = false;
        // 表示
        this.setTable();

        // 1件目をセレクトする
        this.init();
    }//GEN-LAST:event_sortBButActionPerformed

    /**
     * Only hides the dialog; the object keeps its state, so its getters can still be read
     * afterwards.
     */
    private void backButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed
        setVisible(false);
    }//GEN-LAST:event_backButActionPerformed

    /**
     * Acts only when rows can be chosen, that is, not on the initial list. KeyListeners run before
     * the table's key bindings, so on Enter the selected row is still the one highlighted when the
     * key went down, before Enter's own binding moves the selection.
     */
    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed

        if (!this.isShokiList_) {

            if (this.jTable1.getSelectedRowCount() == 1) {
                // ENTER
                int keycode = evt.getKeyCode();
                if (keycode == KeyEvent.VK_ENTER) {
                    int rowNo = this.jTable1.getSelectedRow();
                    if (rowNo >= 0) {
                        this.isSelected_ = true;
                        // Stored one-based, so table row 0 is reported as 1, while 0 remains the
                        // "nothing chosen" value set at construction.
                        this.selectedIdx_ = rowNo+1; // 1～x
                        // The row number indexes lineList_ directly because setTable adds rows in
                        // list order.
                        this.sougosayouUserBean_ = this.lineList_.get(rowNo).getSUser();
                    }
                    // Hiding a modal dialog returns control to the code that showed it, which can
                    // then read getIsSelected, getSelectedIdx and getSougosayouUserBean.
                    setVisible(false);
                }
            } else {
                // Reached with zero or several rows selected: any key press clears the flag, and
                // only the several-rows case shows a warning.
                this.isSelected_ = false;
                if (this.jTable1.getSelectedRowCount() > 1) {
                    JOptionPane.showMessageDialog(this,
                            "1件のみ選択してください。",
                            "アラート", JOptionPane.WARNING_MESSAGE);

                }
            }
        }
    }//GEN-LAST:event_jTable1KeyPressed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        if (!this.isShokiList_) {
            // Only a double-click chooses a row. When no row is selected, the dialog still closes
            // but leaves the selection state as it was.
            if (evt.getClickCount() > 1) {
                int rowNo = this.jTable1.getSelectedRow();
                if (rowNo != -1) {
                    this.isSelected_ = true;
                    // 1～x
                    this.selectedIdx_ = rowNo+1;
                    this.sougosayouUserBean_ = this.lineList_.get(rowNo).getSUser();
                }
                setVisible(false);
            }
        }
    }//GEN-LAST:event_jTable1MouseClicked

    /**
     * Same steps as the B button but sorting by side-A readings. Since the sort is stable,
     * pressing B and then A gives A order with B breaking ties, the same order the constructor
     * sets up.
     */
    private void sortAButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortAButActionPerformed

        // 全データ削除
        while (this.jTable1.getRowCount() > 0) {
            ((DefaultTableModel) this.jTable1.getModel()).removeRow(0);
        }
        // A一般名の読み順でソート
        Collections.sort(lineList_, getLineComparator(true));
        //  一覧表示データのソート済みサイン
        this.isNotSort_ = false;
        // 表示
        this.setTable();

        // 1件目をセレクトする
        this.init();
    }//GEN-LAST:event_sortAButActionPerformed

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // An empty lineList_ stops with a warning before the range dialog is opened.
        if (this.lineList_.size() <= 0) {
        JOptionPane.showMessageDialog(this,
                "相互作用ユーザ登録データが存在しません。",
                "アラート", JOptionPane.WARNING_MESSAGE);

        } else {
            PrintKumiListDlg printDlg = new PrintKumiListDlg(HukuyakuUtil.getParentFrame(this), true);
            printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), printDlg));
            printDlg.setVisible(true);
            // Nothing happens unless the range dialog ends with OK. The chosen range selects all
            // lines, lines with adopted products on either side, or lines with adopted products on
            // both sides.
            if (printDlg.isOk()) {
                boolean isPreview = printDlg.isPreview();

                // 印刷画面側の選択された範囲を取得
                int race = printDlg.getPrintRace();
                List<LineData> linedata = null;

                if (race == PrintKumiListDlg.IT_PRINT_ALL_MEDICINE) {
                    // 全部印刷
                    linedata = getListAll();
                } else if (race == PrintKumiListDlg.IT_PRINT_ONE_MEDICINE) {
                    // 採用薬がどちらかに存在する行のみ
                    linedata = getListEitherSaiyou();
                } else if (race == PrintKumiListDlg.IT_PRINT_BOTH_MEDICINE) {
                    // 採用がどちらも存在する行のみ
                    linedata = getListBothSaiyou();
                }

                // 一件も存在しない場合、メッセージ表示
                if (linedata.size() <= 0) {
                    // An empty filtered list is reported, and the handler ends without printing.
                    JOptionPane.showMessageDialog(this,
                            "採用薬が存在するデータがありません。",
                            "アラート", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The layout is filled once and then either shown in a preview dialog owned by the
                // main frame or sent straight to the printer; a PrintException is only logged.
                PrintInteractionInformationInitialList pi3l = new PrintInteractionInformationInitialList();
                // 印刷データセット
                pi3l.print(linedata);

                if (isPreview) {
                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(pi3l);
                    oPrevDlg.setVisible(true);
                } else {
                    try {
                        pi3l.DoPrint();
                    } catch (PrintException ex) {
                        java.util.logging.Logger.getLogger(KumiListDlg.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }//GEN-LAST:event_printButActionPerformed

    /**
     * Reuses the print range dialog with its preview button hidden and a different title, then
     * filters lines as the print handler does. Unlike printing, there is no early check for an
     * empty lineList_; an empty filtered list is caught by the warning below instead.
     */
    private void outButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outButActionPerformed
        PrintKumiListDlg dlg = new PrintKumiListDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setTitle("書き出し設定");
        // プレビューボタンを非表示に変更
        dlg.setNotPreviewButShow(); // 表示しない

        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);
        if (dlg.isOk()) {
            // 画面側の選択された範囲を取得
            int race = dlg.getPrintRace();
            List<LineData> linedata = null;

            if (race == PrintKumiListDlg.IT_PRINT_ALL_MEDICINE) {
                // 全件
                linedata = getListAll();
            } else if (race == PrintKumiListDlg.IT_PRINT_ONE_MEDICINE) {
                // 採用薬がどちらかに存在する行のみ
                linedata = getListEitherSaiyou();
            } else if (race == PrintKumiListDlg.IT_PRINT_BOTH_MEDICINE) {
                // 採用がどちらも存在する行のみ
                linedata = getListBothSaiyou();
            }

            // 一件も存在しない場合、メッセージ表示
            if (linedata.size() <= 0) {
                JOptionPane.showMessageDialog(this,
                        "採用薬が存在するデータがありません。",
                        "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // 出力処理
            FileOutputStream outputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            BufferedWriter bufWriter = null;
            StringBuffer buf = new StringBuffer();
            File file = null;
            boolean overWrite = false;
            // Loops until a file is accepted: each pass reopens the save chooser at the last
            // chosen file, forces a .txt extension and repeats while confirmOverwrite returns
            // false; cancelling the chooser leaves the handler without writing anything.
            do {
                ExportSaveChooser esc = new ExportSaveChooser(file, 140);
                esc.setDialogTitle("名前を付けて保存");
                int result = 0;
                result = esc.showSaveDialog(this);
                if (result != JFileChooser.APPROVE_OPTION) {
                    return;
                } else {
                    file = esc.getSelectedFile();
                    // The extension is added before the overwrite check, so the check looks at the
                    // name that will actually be written.
                    file = ExportSaveChooser.addExtension(file, ".txt");
                    overWrite = ExportSaveChooser.confirmOverwrite(file);
                    esc.setCurrentPath(
                        esc.getCurrentDirectory(),
                        140);
                }
            } while (overWrite != true);
            try {
                // Text is written in the MS932 charset, one tab-separated line of five fields per
                // LineData, in the filtered order.
                bufWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file), "MS932"));
                for (LineData line : linedata) {
                    buf.append(HukuyakuUtil.objToString(line.getSbArray()[0].getIppanName()) + "\t");
                    buf.append(HukuyakuUtil.objToString(line.getSbArray()[1].getIppanName()) + "\t");
                    buf.append(HukuyakuUtil.objToString(line.getRiyuu().getKinkiRiyuu()) + "\t");
                    buf.append(HukuyakuUtil.objToString(line.getSaiyou()[0]) + "\t");
                    buf.append(HukuyakuUtil.objToString(line.getSaiyou()[1]));
                    // A line break inside a field would split a record, so CRLF becomes CR first
                    // and any remaining LF then becomes CR. Replacing LF first would turn "a\r\nb"
                    // into "a\r\rb" instead of "a\rb". newLine then ends the record with the
                    // platform line separator.
                    bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                    bufWriter.newLine();
                    // A fresh buffer for each line keeps one record's text from carrying into the
                    // next.
                    buf = new StringBuffer();
                }
                bufWriter.flush();

                JOptionPane.showMessageDialog(this, COMPLETE_WRITE_FILE, "完了",JOptionPane.INFORMATION_MESSAGE);

            } catch (Exception ex) {
                // Any exception while opening or writing, not only an IOException, shows this same
                // warning and is logged.
                String message = "このボリュームには書き込めません。\n"
                        + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"
                        + "TEXTファイルを書き込めません。";

                JOptionPane.showMessageDialog( this,
                        message,
                        "エラー",
                        JOptionPane.WARNING_MESSAGE );
                Logger.getLogger(KumiListDlg.class.getName()).log(Level.SEVERE, null, ex);

            } finally {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps; each close has its own try, so one failure doesn't
                // skip the others.
                try {
                    if (bufWriter != null) {
                        bufWriter.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(KumiListDlg.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    if (outputStreamWriter != null) {
                        outputStreamWriter.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(KumiListDlg.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(KumiListDlg.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }//GEN-LAST:event_outButActionPerformed

  /**
     * @param isA true:読み　昇順　A一般名
     *          false:読み　昇順　B一般名
     * @return Comparator<LineData>
     */
    private Comparator<LineData> getLineComparator(final boolean isA) {
        // Orders lines by the reading of one side: non-empty readings first, ascending by
        // String.compareTo (char order), then empty readings, then null readings, then null lines.
        // For the readings "か", "" and null the order is か, "", null.
        return new Comparator<LineData>() {
            public int compare(LineData o1, LineData o2) {
                // sb1 and sb2 are scratch beans that only carry the two readings being compared; a
                // new pair is made on every comparison.
                jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean sb1 = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean();
                jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean sb2 = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean();

                // データがnullの場合の考慮した処理
                if (o1 == null && o2 != null) {
                    // A null line sorts after any non-null line.
                    return 1;
                } else if (o1 != null && o2 == null) {
                    return -1;
                } else if (o1 == null && o2 == null) {
                       return 0;
                } else {
                    jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean[] bean1 = o1.getSbArray();
                    jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean[] bean2 = o2.getSbArray();

                    // isAの値でABのどちらの一般名でソートするか
                    if (isA) {
                        // isA selects index 0 (side A) or index 1 (side B) of each line's
                        // SeihinBean array.
                        sb1.setIppanYomi(bean1[0].getIppanYomi());
                        sb2.setIppanYomi(bean2[0].getIppanYomi());
                    } else {
                        sb1.setIppanYomi(bean1[1].getIppanYomi());
                        sb2.setIppanYomi(bean2[1].getIppanYomi());
                    }

                    String ippan1 = sb1.getIppanYomi();
                    String ippan2 = sb2.getIppanYomi();

                    // 読みがnullの場合の考慮した処理
                    if (ippan1 == null && ippan2 != null) {
                           // A null reading sorts after any non-null reading, including the empty
                           // one.
                           return 1;
                    } else if (ippan1 != null && ippan2 == null) {
                           return -1;
                    } else if (ippan1 == null && ippan2 == null) {
                           return 0;
                    } else {
                        // 読みが"" が最後
                        if ("".equals(ippan1)) {
                            // An empty reading sorts after non-empty readings and, through the
                            // null checks above, before null.
                            return "".equals(ippan2) ? 0 : 1;
                        } else if ("".equals(ippan2)) {
                            return -1;
                        } else {
                            return ippan1.compareTo(ippan2);
                        }
                    }
                }
            }
        };
    }

    /**
     * Binds menu-shortcut-key+R to closing and menu-shortcut-key+P to printing in the root pane's
     * WHEN_IN_FOCUSED_WINDOW map, so both work whichever component in the dialog has focus.
     * getMenuShortcutKeyMask gives Ctrl on most platforms and Command on macOS.
     */
    private void addAction() {

        // 画面を閉じる
        Action act1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                KumiListDlg.this.requestFocus();

                // Reuses the back button's handler, so the shortcut and the button behave the
                // same.
                backButActionPerformed(e);
                return;
            }
        };

        // 印刷する
        Action act2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                KumiListDlg.this.requestFocus();

                printButActionPerformed(e);
                return;
            }
        };

        // ショートカット設定
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "cancel");
        // The names "cancel" and "print" link each keystroke in the input map to its action here,
        // so each name must match in both maps.
        getRootPane().getActionMap().put("cancel", act1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_P, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "print");
        getRootPane().getActionMap().put("print", act2);
    }

    /** 一般名を変換した結果のHashMap */
    private static HashMap<String, String> geneConvMap = new HashMap<String, String>();
    
    /**
     * Normalizes a generic name for matching in this order: multiAlphabetToAscii, then changeChar,
     * then removal of every space and newline, then each two-backslash-plus-% sequence reduced to
     * %, then changeYousoku. Results are kept in a static map shared by all dialogs and keyed by
     * the raw name.
     */
    private static String convertGene(String name) {
        String gene;
        
        // HashMapに存在すれば返す
        if (geneConvMap.containsKey(name)) {
            return geneConvMap.get(name);
        } else {
            gene = HukuyakuStoredProcedure.changeYousoku(
                ReadSeihin.changeChar(
                    ReadSeihin.multiAlphabetToAscii(name))
                        .replaceAll(" ", "")
                            .replaceAll("\n", "")
                                .replaceAll("\\\\\\\\%", "%"));
            // メモリ解放閾値(10,000件を超えたとき)
            if (geneConvMap.size() > 10000) {
                // メモリ解放
                geneConvMap.clear();
            }
            // When the cache passes 10,000 entries it is emptied before this insert, so it never
            // holds more than 10,001 entries; names dropped this way are converted again on their
            // next lookup.
            geneConvMap.put(name, gene);
        }
        return gene;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton backBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Created as a FixWidthJTable in initComponents; the constructor casts it back to call
     * registColumnWidth.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JButton outBut;
    private javax.swing.JButton printBut;
    private javax.swing.JButton sortABut;
    private javax.swing.JButton sortBBut;
    // End of variables declaration//GEN-END:variables
}
