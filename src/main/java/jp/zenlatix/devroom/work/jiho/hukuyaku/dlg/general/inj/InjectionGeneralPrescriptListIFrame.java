/*
 * Shows injection general-prescription search results as a five-column table and lets the user
 * sort, print, preview, export, delete or open an entry. getInstance hands out one shared instance
 * and records whether the caller is the separated input screen. That flag decides whether a
 * double-click or Enter opens the general-prescription input frame or loads the entry's detail
 * rows into the separated input panel. setCyuushaHanyou stores hanList_, and redraw builds one
 * table row per entry, so table row i and hanList_ element i must stay aligned; sorting and
 * deletion change both together. Returning, ending or loading from input clears own_, so the next
 * getInstance builds a fresh frame.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.HanyouYomikomiSelectDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.SearchPatientIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionGeneralPrescriptList;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 注射薬繁用処方の検索結果を確認する画面クラス
 */
public class InjectionGeneralPrescriptListIFrame extends UseMenuIFrameAdapter {

    /**
     * 注射薬繁用処方リスト
     */
    java.util.List<CyuushaHanyouShohou> hanList_ = new ArrayList<CyuushaHanyouShohou>();

    /**
     * 製品リスト
     */
    java.util.List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();

    /**
     * ソート条件リスト
     */
    private java.util.List<Sort> sortList_ = null;

    /**
     * 入力画面のテーブルからダブルクリックされて開いたかどうか
     */
    private static boolean isFromInput_ = false;

    /**
     * @return ダブルクリックされて開いたかどうか
     */
    public boolean getIsFromInput() {
        // The flag is static and getInstance overwrites it on every call, so it reflects the most
        // recent caller rather than the one that created the frame.
        return isFromInput_;
    }

    /**
     * 検索用のオーナー画面
     */
    private SearchInjectionGeneralPrescriptIFrame searchIFrame_ = null;

    /**
     * 検索用のオーナー画面を設定する
     * @param iFrame
     */
    public void setSearchIFrame(SearchInjectionGeneralPrescriptIFrame iFrame) {
        // Only the from-input branch of onDoubleClickJTable reads this reference, and it uses it
        // without a null check, so it must be set before that path runs.
        searchIFrame_ = iFrame;
    }

    /**
     * このオブジェクトがnewされないようにprivate指定
     */
    private InjectionGeneralPrescriptListIFrame() {
        // コンポーネントの初期化
        initComponents();

        // Runs after initComponents because it rebinds keys on jTable1, which initComponents
        // creates.
        tableKeyMoveInit();

        // Mac の場合のみ実行
        if(HukuyakuUtil.isMac()){
            // 画面サイズ変更
            setPreferredSize(new Dimension(925, 625));
            // On Mac the frame becomes 925x625 instead of the 900x600 set in initComponents, and
            // rows are 18 pixels high; pack applies the new preferred size.
            jTable1.setRowHeight(18);
            pack();
        }

        // 登録ｏｒ入力日列に中央寄せするための設定
        jTable1.getColumnModel().getColumn(1)
                .setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_CENTER));

        // カラム幅記憶
        ((FixWidthJTable) jTable1).registColumnWidth();

    }

    /**
     * このクラスのインスタンス
     */
    private static InjectionGeneralPrescriptListIFrame own_ = null;

    /**
     * インスタンス呼出ファクトリーメソッド
     * @param fromInput
     * @return 　このクラスのインスタンス
     */
    public static InjectionGeneralPrescriptListIFrame getInstance(boolean fromInput) {
        // The static flag is set before the instance is created, so both a new frame and a reused
        // one see the caller's mode. The frame is created lazily and reused until a handler resets
        // own_ to null.
        isFromInput_ = fromInput;
        if (own_ == null) {
            own_ = new InjectionGeneralPrescriptListIFrame();
        }
        // Scroll positions go back to the top-left only when the frame is hidden or not the
        // selected frame; a visible, focused frame keeps the user's position.
        if (!own_.isVisible() || !own_.isSelected()) {
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);
        }

        // Sort settings are reloaded on every call for dialog id 6 with false as the second
        // argument, so settings saved by sortButActionPerformed are used the next time.
        own_.sortList_ = new SortJpaController().findSortByDlgId(6, false);

        return own_;
    }

    /**
     * テーブルのキー移動を制御する
     */
    private void tableKeyMoveInit() {
        //変数定義
        InputMap im1 = jTable1.getInputMap(
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);
        // Tab takes the action Enter had by default, and Shift+Tab takes Shift+Enter's, so Tab
        // keeps the usual movement. These copies must happen before Enter is remapped to "enter";
        // otherwise Tab would also open the row.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        im1.put(enter, "enter");
        Action enterAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };
        // The action is registered under the key Enter now maps to, so Enter in the table runs the
        // same handler as a double-click.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    /**
     * 和暦表示の文字列から年号マスタの順番を返す。
     * @param str 和暦表示の文字列
     * @param gList 年号マスタ
     * @return 和暦表示の文字列の順番
     */
    private int getGengouIndex(String str, List<Gengou> gList) {
        // 年号名からリスト内での順番を求めて返す。存在しない場合マイナスを返す
        for (int i = 0; i < gList.size(); i++) {
            // Returns the index of the first era whose nickname is a prefix of str, so the result
            // follows the order of gList. sortTable passes a list sorted by start date, so a lower
            // index means an earlier era. Returns -1 when nothing matches, including for an empty
            // list.
            Gengou gengou = gList.get(i);
            if (str.startsWith(gengou.getNickname())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * テーブルをソートする
     * @param sList ソート情報リスト
     */
    private void sortTable(List<Sort> sList) {

        // JTableのデータをリストに格納
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        // Each row vector is copied into a new list, so the data survives when the model is
        // cleared later.
        Vector m1Vec = model1.getDataVector();
        List<List<Object>> listsList = new ArrayList<List<Object>>();
        // Eras are sorted by start date so that getGengouIndex returns chronological positions.
        List<Gengou> gList = new GengouJpaController().findGengouEntities();
        //年号開始日昇順ソート
        Collections.sort(gList, new Comparator<Gengou>() {
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector) m1Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for (int j = 0; j < row1Vec.size(); j++) {
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                if(j == 1 && object != null && object.toString().length() > 0){  /* 和暦の時 */
                	// 年号の順番を表す先頭文字を付加してソート可能にする
                	int temp = getGengouIndex(object.toString(), gList);
                	if(temp >= 0){
                		object = (char)('a' + temp) + object.toString();
                	} else {
                		object = ('\u3093') + object.toString();
                	}
                }
                list.add(object);
            }
            // The row's original position is appended as the last element, so sorted rows can be
            // mapped back to their hanList_ entries.
            list.add(Integer.valueOf(i));
            listsList.add(list);
        }
        // ソートの実行
        for (int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            if (sort.getIsuse() == 0) {
                continue;
            } else if (sort.getIsuse() == 1) {
                if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }

        // JTableのデータをクリア
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }

        // jTable1セット
        java.util.List<CyuushaHanyouShohou> newList = new ArrayList<CyuushaHanyouShohou>();
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);

            // ソート用に付加した先頭文字を取り除く
            if(list.get(1) != null && list.get(1).toString().length() > 0){
            	// Every non-empty column-1 value got exactly one prefix character above, so
            	// dropping the first character restores the shown date.
            	list.set(1, list.get(1).toString().substring(1));
            }

            // Only the five visible columns go back into the model; the trailing original index
            // stays in the list.
            model1.addRow(new Object[]{list.get(0), list.get(1), list.get(2), list.get(3), list.get(4)});
            // Builds the reordered hanList_. For example, if original row 3 now sorts first,
            // hanList_.get(3) becomes element 0, which keeps table rows and list entries aligned.
            newList.add(hanList_.get((Integer) list.get(list.size() - 1)));
        }

        hanList_ = newList;
    }

    /**
     * ArrayListの値をセットし、再描画する
     * @param hanList 注射薬繁用処方リスト
     */
    public void setCyuushaHanyou(List<CyuushaHanyouShohou> hanList) {
        // The caller's list is stored as given. delLineButActionPerformed removes elements from
        // whatever list is current, while sortTable replaces it with a new list.
        hanList_ = hanList;
        redraw();
        if (jTable1.getRowCount() > 0) {
            // Replaces the selection with the first row only; redraw has already added row 0, so
            // this also drops any other selection.
            jTable1.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * 画面の再描画
     */
    private void redraw() {
        // JTableのデータをクリア
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        // The model is cleared before rebuilding so rows never pile up across calls.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }

        //薬価マスタの取得
        seihinList_ = SearchSeihin.getSeihinList();

        // 再描画
        for (int i = 0; i < hanList_.size(); i++) {
            // One table row is added per hanList_ entry in list order, which sets up the index
            // alignment the rest of the class relies on. Each entry runs its own query for its
            // detail rows.
            CyuushaHanyouShohou hanBean = hanList_.get(i);
            //薬品情報の取得
            List<CyuushaHanyouShohouCyuushaHanyouSub> subList = new CyuushaHanyouShohouCyuushaHanyouSubJpaController()
                    .findByHanyouShohouId(hanBean.getCyuushaHanyouShohouId());
            StringBuffer buf = new StringBuffer();
            for (int j = 0; j < subList.size(); j++) {
                CyuushaHanyouShohouCyuushaHanyouSub subBean = subList.get(j);
                // Drug names are found by scanning the whole product list for a matching yakka
                // code. The loop does not stop at the first hit, so the last matching product
                // gives the name; a null or unmatched code leaves the name empty.
                String yakkaCd = subBean.getYakkaCd();
                String yakuzaiName = "";

                //薬品名の設定
                if (yakkaCd != null) {
                    for (int k = 0; k < seihinList_.size(); k++) {
                        SeihinBean bean = seihinList_.get(k);

                        //薬価コードが一致した場合
                        //薬品名の設定
                        if (bean.getYakkaCd() != null && yakkaCd.equals(bean.getYakkaCd())) {
                            yakuzaiName = bean.getName();
                        }
                    }
                }
                // Names are joined with the Japanese comma. An unmatched detail still adds its
                // separator, so details A, unknown, B give "A、、B".
                if (j != 0) {
                    buf.append("、" + yakuzaiName);
                } else {
                    buf.append(yakuzaiName);
                }
            }

            // Columns are prescription number, input date formatted by dateToStringWafuu,
            // department, an always-empty patient-name cell, and the joined drug names.
            model1.addRow(new Object[]{hanBean.getShohouNo(), HukuyakuDBUtil.dateToStringWafuu(hanBean.getNyuuryokubi()),
                        hanBean.getShinryouka(), "", buf.toString()});
        }
        // The count label shows how many entries were loaded.
        searchResultAllField.setText(hanList_.size() + "");
        if (hanList_.size() > 0) {
            jTable1.addRowSelectionInterval(0, 0);
        }
    }

    /**
     * 検索条件のラベル表示文字列を設定する。
     * @param str
     */
    public void setSearchCondition(String str) {
        // The text goes into the read-only, non-focusable text area at the top of the frame.
        searchInfoTextArea.setText(str);
    }

    /**
     * 繁用処方の検索画面のインスタンスを返す
     * @return
     */
    private SearchInjectionGeneralPrescriptIFrame getSearchInjectionGeneralPrescriptIFrame() {
        // Returns the first search-screen frame on this frame's desktop, or null if there is none;
        // this frame must already be on a desktop.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof SearchInjectionGeneralPrescriptIFrame) {
                return (SearchInjectionGeneralPrescriptIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * 患者検索画面のインスタンスを返す
     * @return
     */
    private SearchPatientIFrame getSearchPatientIFrame() {
        // Same desktop scan as above, for the patient search frame; returns the first match or
        // null.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof SearchPatientIFrame) {
                return (SearchPatientIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * 業務選択画面のインスタンスを返す
     * @return
     */
    private MainMenuIFrame getMainMenuIFrame() {
        // Same desktop scan, for the main menu frame; returns the first match or null.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MainMenuIFrame) {
                return (MainMenuIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds the layout: the results table in the center, a header strip at the top with the
        // hit count and the search-condition text area, and the button bar at the bottom.
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new FixWidthJTable();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        searchResultAllField = new JLabel();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        searchInfoTextArea = new JTextArea();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        sortBut = new JButton();
        MedicineReferenceListBut = new JButton();
        printBut = new JButton();
        previewBut = new JButton();
        outputBut = new JButton();
        delLineBut = new JButton();
        backForwardBut = new JButton();
        endBut = new JButton();
        jLabel5 = new JLabel();

        // The frame is closable; MedicineReferenceListButActionPerformed passes this inherited
        // closable flag on to its dialog.
        setClosable(true);

        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(InjectionGeneralPrescriptListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));
        setVisible(true);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new GridLayout(1, 0));

        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // All five columns return false from isCellEditable via canEdit, so a double-click does
        // not start cell editing.
        jTable1.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {
                "処方No.", "登録ｏｒ入力日", "診療科", "患者名", "薬剤名"
            }
        ) {
            boolean[] canEdit = new boolean[] {
                false, false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto-resize is off, so the preferred widths below (55+80+80+70+720 = 1005 pixels) are
        // kept and the always-on horizontal scroll bar handles overflow.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setDoubleBuffered(true);
        jTable1.setName("jTable1"); // NOI18N

        // 全列にストライプ表示用のレンダラーを設定する
        Enumeration<TableColumn> enu2 = jTable1.getColumnModel().getColumns();
        // Every column gets the striped renderer; the constructor later replaces column 1's
        // renderer with a centered one.
        while (enu2.hasMoreElements()) {
            enu2.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }

        // Clicks go to jTable1MouseClicked, which acts only on multi-click events.
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        // Header titles come from the resource map and replace the literal names given to the
        // model.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(55);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(720);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N

        jPanel1.add(jScrollPane1);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel7.add(jLabel7);

        searchResultAllField.setHorizontalAlignment(SwingConstants.RIGHT);
        searchResultAllField.setText(resourceMap.getString("searchResultAllField.text")); // NOI18N
        searchResultAllField.setName("searchResultAllField"); // NOI18N
        searchResultAllField.setPreferredSize(new Dimension(40, 18));
        jPanel7.add(searchResultAllField);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new Dimension(30, 13));
        jPanel7.add(jLabel2);

        jPanel3.add(jPanel7);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel5.add(jLabel1);

        jPanel2.add(jPanel5, BorderLayout.WEST);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new GridLayout(1, 0));

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new Dimension(222, 32));

        searchInfoTextArea.setColumns(20);
        searchInfoTextArea.setEditable(false);
        searchInfoTextArea.setFont(resourceMap.getFont("searchInfoTextArea.font")); // NOI18N
        searchInfoTextArea.setRows(5);
        searchInfoTextArea.setDragEnabled(true);
        searchInfoTextArea.setFocusable(false);
        searchInfoTextArea.setName("searchInfoTextArea"); // NOI18N
        jScrollPane2.setViewportView(searchInfoTextArea);

        jPanel6.add(jScrollPane2);

        jPanel2.add(jPanel6, BorderLayout.SOUTH);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel4.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanel4.setName("jPanel4"); // NOI18N

        // jLabel3 and jLabel5 have no text and act as 65-pixel spacers at the two ends of the
        // button bar.
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new Dimension(65, 13));
        jPanel4.add(jLabel3);

        sortBut.setFont(resourceMap.getFont("sortBut.font")); // NOI18N
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setFocusable(false);
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new Dimension(82, 36));
        sortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel4.add(sortBut);

        // This button derives a 12-point font from its default font instead of reading one from
        // the resource map.
        MedicineReferenceListBut.setFont(MedicineReferenceListBut.getFont().deriveFont(12f));
        MedicineReferenceListBut.setText(resourceMap.getString("MedicineReferenceListBut.text")); // NOI18N
        MedicineReferenceListBut.setFocusable(false);
        MedicineReferenceListBut.setName("MedicineReferenceListBut"); // NOI18N
        MedicineReferenceListBut.setPreferredSize(new Dimension(82, 36));
        MedicineReferenceListBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MedicineReferenceListButActionPerformed(evt);
            }
        });
        jPanel4.add(MedicineReferenceListBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setFocusable(false);
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new Dimension(82, 36));
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel4.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setFocusable(false);
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new Dimension(82, 36));
        previewBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel4.add(previewBut);

        outputBut.setText(resourceMap.getString("outputBut.text")); // NOI18N
        outputBut.setFocusable(false);
        outputBut.setName("outputBut"); // NOI18N
        outputBut.setPreferredSize(new Dimension(82, 36));
        outputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });
        jPanel4.add(outputBut);

        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setFocusable(false);
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.setPreferredSize(new Dimension(82, 36));
        delLineBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        jPanel4.add(delLineBut);

        backForwardBut.setText(resourceMap.getString("backForwardBut.text")); // NOI18N
        backForwardBut.setFocusable(false);
        backForwardBut.setName("backForwardBut"); // NOI18N
        backForwardBut.setPreferredSize(new Dimension(82, 36));
        backForwardBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backForwardButActionPerformed(evt);
            }
        });
        jPanel4.add(backForwardBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setFocusable(false);
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new Dimension(82, 36));
        endBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel4.add(endBut);

        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new Dimension(65, 1));
        jPanel4.add(jLabel5);

        getContentPane().add(jPanel4, BorderLayout.PAGE_END);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>

    private void backForwardButActionPerformed(ActionEvent evt) {
        // 検索画面へ戻る
        setVisible(false);

        // The desktop is looked up before the frame is disposed. own_ is then cleared, so the next
        // getInstance call builds a new frame.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        own_.dispose();
        own_ = null;
        // The search frame is requested with false. It is added to the desktop only if it is not
        // already there, and is then selected.
        SearchInjectionGeneralPrescriptIFrame injection = SearchInjectionGeneralPrescriptIFrame.getInstance(false);

        if(injection != null && desktop != null){
            if (!(injection.getParent() instanceof JDesktopPane)) {
                desktop.add(injection);
            }

            try {
                injection.setSelected(true);
        	} catch (PropertyVetoException ex) {
	            Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                    .getName()).log(Level.SEVERE, null, ex);
        	}
        }else{
            // When the search frame or the desktop is missing, control passes to
            // HukuyakuUtil.getBackWardFrame with the captured desktop.
            HukuyakuUtil.getBackWardFrame(desktop);
        }

    }

    private void endButActionPerformed(ActionEvent evt) {
        // checkSave runs against this frame's desktop before the main menu is shown; own_ is then
        // cleared, so the next getInstance starts over.
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));

        HukuyakuUtil.showMainMenu(this);
        InjectionGeneralPrescriptListIFrame.own_ = null;
    }

    /**
     * 医薬品基本情報ボタン
     *
     * @param evt
     */
    private void MedicineReferenceListButActionPerformed(ActionEvent evt) {
        // 医薬品情報ボタン
        int idx = jTable1.getSelectedRow();
        //１行だけ選択されていない場合、処理しない。
        if (jTable1.getSelectedRowCount() == 1) {
            // Exactly one row must be selected. Its index addresses hanList_ directly because
            // table rows and list entries are aligned.
            CyuushaHanyouShohou han = hanList_.get(idx);
            Frame perent = HukuyakuUtil.getParentFrame(this);
            // The dialog receives the product list loaded by redraw and the inherited closable
            // flag, which initComponents sets to true.
            MedicineReferenceListDlg dlg
                    = new MedicineReferenceListDlg(
                            perent,
                            closable,
                            seihinList_);
            dlg.setData(han);
            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(perent, dlg));
            dlg.setVisible(true);
            // A non-null product means the user picked one in the dialog; otherwise nothing more
            // happens.
            if (dlg.getSeihin_() != null) {
                SeihinBean seihin = dlg.getSeihin_();

                MedicineInfoIFrame inputMedFrame = getMedicineInfoIFrame();
                // Only one visible drug information frame is allowed. If one exists, it gets
                // setFukSys(false), the user is warned, and that frame is focused instead of
                // showing the newly chosen product.
                if (inputMedFrame != null) {
                    inputMedFrame.setFukSys(false);
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00048, "アラート", JOptionPane.WARNING_MESSAGE);
                    try {
                        inputMedFrame.setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    return;
                }

                // Otherwise the shared info frame is fetched for the chosen product with true,
                // added to the desktop if not attached, and titled.
                inputMedFrame = MedicineInfoIFrame.getInstance(seihin, true);
                if (!(inputMedFrame.getParent() instanceof JDesktopPane)) {
                    JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                    desktop.add(inputMedFrame);
                }
                inputMedFrame.setTitle("薬剤情報管理");

                SeihinUser sUser_ = new SeihinUserJpaController()
                .findSeihinUser(seihin.getYakkaCd());
                // The delete button is enabled only when the product's user record has
                // isuserregist equal to 1. If there is no user record, the button state is left
                // unchanged.
                if (sUser_ != null) {
                    if (sUser_.getIsuserregist() != null
                            && sUser_.getIsuserregist() == 1) {
                        inputMedFrame.setDelEnabele(true);
                    }else{
                        inputMedFrame.setDelEnabele(false);
                    }
                }

                try {
                    inputMedFrame.setVisible(true);
                    inputMedFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * テーブルのソートを実行する
     * @param evt
     */
    private void sortButActionPerformed(ActionEvent evt) {
        // テーブルのソートを実行し、テーブルに再描画
        Frame parent = HukuyakuUtil.getParentFrame(this);

        // The current sortList_ seeds the dialog; the table is resorted and the settings saved
        // only when the dialog reports OK.
        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList_,false);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);

        // ソート情報を取得しテーブルを再描画
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();

            // The table is sorted before saving, so the new order stays on screen even if saving
            // fails.
            sortTable(sList);

            // ソート設定を保存
            SortJpaController con = new SortJpaController();
            try {
                // Each Sort row is written back with edit. sortList_ takes the new list only if
                // every edit succeeds; otherwise the error is logged and the old settings stay in
                // memory.
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    con.edit(sort);
                }
                sortList_ = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                        .getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 処方情報の削除
     * @param evt
     */
    private void delLineButActionPerformed(ActionEvent evt) {

        //表示中の場合、編集不可のアラートメッセージを表示
        Class targetArray[] = {InjectionGeneralPrescriptInputIFrame.class};

        // Deletion is refused while an injection general-prescription input frame is visible; that
        // frame is brought to the front instead.
        JInternalFrame frame = HukuyakuUtil.isVisibleTargetClass(this, targetArray);

        if (frame != null) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00075, "アラート", JOptionPane.WARNING_MESSAGE);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }

        // テーブル上で選択された処方の削除
        // 注射薬繁用処方の削除
        // 注射薬繁用処方明細の削除
        
        CyuushaHanyouShohouJpaController jpa = new CyuushaHanyouShohouJpaController();
        CyuushaHanyouShohouCyuushaHanyouSubJpaController subJpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();

        // JTable.getSelectedRows returns indices in ascending order, and the index shift in the
        // loop below depends on that.
        int[] rows = jTable1.getSelectedRows();

        // 行が選択されていない場合、処理抜け
        if(rows.length < 1){
            JOptionPane.showMessageDialog(this, Message.ALERT_M00057, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 削除の確認
        int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
        
        // 「いいえ」の場合
        if(result != JOptionPane.YES_OPTION){
            return;
        }

        // Each pass removes one row, so later selected indices move up by the number already
        // removed. With rows {2, 5}, the second pass uses 5 - 1 = 4.
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            CyuushaHanyouShohou bean = hanList_.get(row - i);
        	if(bean != null && bean.getCyuushaHanyouShohouId() != null){

                // The Rp and detail rows are fetched before the header is destroyed, then deleted
                // after it by the primary keys already fetched.
                try{
                    // 注射薬繁用処方情報の削除
                    CyuushaHanyouShohouRpJpaController rpJpa = new CyuushaHanyouShohouRpJpaController();

                    // 注射薬繁用処方Rpリスト取得
                    List<CyuushaHanyouShohouRp> rpList = rpJpa
                        .findCyuushaHanyouShohouRpByCyuushaHanyouShohouId(bean.getCyuushaHanyouShohouId());

                    //注射薬繁用処方明細取得
                    List<CyuushaHanyouShohouCyuushaHanyouSub> subList = subJpa
	                    .findByHanyouShohouId(bean.getCyuushaHanyouShohouId());
                    //注射薬繁用処方の削除
	                int id = bean.getCyuushaHanyouShohouId();
	                jpa.destroy(id);

                    //注射薬繁用処方明細削除
                    for (int j = 0; j < subList.size(); j++) {
                        CyuushaHanyouShohouCyuushaHanyouSub sub = subList.get(j);
                        subJpa.destroy(sub.getCyuushaHanyouShohouCyuushaHanyouSubPK());
                    }

                    // Rpの削除（最大3回まで試行）
                    for (int k = 0; k < rpList.size(); k++) {
                        CyuushaHanyouShohouRp rp = rpList.get(k);
                        boolean breakFlg = false;
                        // Each Rp row gets up to three delete attempts. A
                        // NonexistentEntityException on the first two attempts is swallowed and
                        // the delete is retried; on the third it is rethrown to the outer catch.
                        for(int m = 0; m<3 && !breakFlg; m++ ){
                            try{
                                rpJpa.destroy(rp.getCyuushaHanyouShohouRpPK());
                                breakFlg = true;
                            }catch(NonexistentEntityException ex){
                                if(m==2){
                                    throw ex;
                                }
                            }
                        }
                    }

                }catch(NonexistentEntityException ex){
                    // A delete failure is logged and shown in a dialog, and the loop then goes on
                    // to the next row.
                    Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                        .getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showConfirmDialog(this, "注射薬繁用処方情報の削除時にエラーが発生しました");
                }
            }

            // The table row and list entry are removed whether or not the database delete
            // succeeded, which keeps the two aligned. The table is hidden around the removal and
            // then shown again.
            jTable1.setVisible(false);
            ((DefaultTableModel) jTable1.getModel()).removeRow(row - i);
            hanList_.remove(row - i);
            jTable1.setVisible(true);
        }
        // The count label and the selection are updated once, after all rows are gone.
        searchResultAllField.setText(String.valueOf(hanList_.size()));
        jTable1.clearSelection();
    }

    private void jTable1MouseClicked(MouseEvent evt) {
        // Only clicks counted as two or more open the row; a single click just selects it.
        if(evt.getClickCount() > 1){
            onDoubleClickJTable();
        }
    }

    private void printButActionPerformed(ActionEvent evt) {
        // 印刷ボタン
        PrintInjectionGeneralPrescriptList pigpl = new PrintInjectionGeneralPrescriptList();
        // The print layout is built from hanList_, so it follows the current sort order and
        // reflects deletions.
        pigpl.print(hanList_);
        try {
            // A PrintException is only logged; the user sees no message.
            pigpl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void outputButActionPerformed(ActionEvent evt) {
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;
        // The save dialog repeats until the user approves a file and accepts overwriting it, or
        // cancels. Cancelling leaves the method without writing. Each pass starts from the file
        // chosen in the previous pass.
        do{
            ExportSaveChooser esc = new ExportSaveChooser(file, 175);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if (result != ExportSaveChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();
            // addExtension appends .txt before the overwrite check, so the check sees the final
            // file name.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            esc.setCurrentPath(esc.getCurrentDirectory(), 175);
        }while(!overWrite);

        // The data comes from the table model, so the export matches the shown order and columns,
        // including the empty patient-name column.
        DefaultTableModel model1 = (DefaultTableModel) InjectionGeneralPrescriptListIFrame.own_.jTable1.getModel();

        try {
            // TABセパレータ付きのテキストで出力
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            for (int i = 0; i < model1.getRowCount(); i++) {
                for (int j = 0; j < model1.getColumnCount(); j++) {
                    // Columns are tab-separated, with no tab after the last column (index 4).
                    if(j == 4){
                        buf.append(model1.getValueAt(i, j));
                    }else{
                        buf.append(model1.getValueAt(i, j) + "\t");
                    }
                }
                // CRLF and LF inside cell text become a lone CR, so a multi-line cell does not
                // split the record; "A\r\nB" is written as "A\rB". newLine then ends the record
                // with the platform line separator.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                // The buffer is replaced for each row so rows do not pile up.
                buf = new StringBuffer();
            }
            bufWriter.flush();

            JOptionPane.showMessageDialog(this, Message.INFO_M00001, "完了", JOptionPane.INFORMATION_MESSAGE);

        }catch (Exception ex){
            // Any failure while opening or writing shows one generic write-error message and logs
            // the exception.
            String message = "このボリュームには書き込めません。\n" +
                    "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n" +
                    "\nTEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(InjectionGeneralPrescriptListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            try {
                if(bufWriter != null){bufWriter.close();}
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                        .getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if(outputStreamWriter != null){outputStreamWriter.close();}
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                        .getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if(outputStream != null){outputStream.close();}
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
                        .getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }

    private void previewButActionPerformed(ActionEvent evt) {
        // Builds the same layout as printing and shows it in a preview dialog owned by the
        // application's main frame instead of sending it to the printer.
        PrintInjectionGeneralPrescriptList pigpl = new PrintInjectionGeneralPrescriptList();
        pigpl.print(hanList_);

        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(pigpl);

        // PreviewDailog画面表示
        oPrevDlg.setVisible(true);
    }

    /**
     * テーブルのダブルクリック（Enter）時の処理
     */
    private void onDoubleClickJTable() {

        // Reached from both a double-click and Enter; exactly one row must be selected.
        if (jTable1.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 行選択されている場合
        int idx = jTable1.getSelectedRow();
        if (idx >= 0) {

            // The selected row index addresses hanList_ directly.
            CyuushaHanyouShohou han = hanList_.get(idx);

            //入力画面以外から開いた場合
            if (!isFromInput_) {
	            // If the caller was not the input screen, the shared input frame is used. If that
	            // frame is already on a desktop, the user is warned and it is focused without
	            // loading the new entry. If selection is vetoed, the error is logged and the code
	            // goes on to load the entry.
	            InjectionGeneralPrescriptInputIFrame inputIFrame = InjectionGeneralPrescriptInputIFrame.getInstance();

	            if (inputIFrame.getParent() instanceof JDesktopPane) {
	                JOptionPane.showMessageDialog(this, Message.ALERT_M00019, "アラート", JOptionPane.WARNING_MESSAGE);
	                try {
	                    inputIFrame.setSelected(true);
	                    inputIFrame.setVisible(true);
	                    return;
	                } catch (PropertyVetoException ex) {
	                    Logger.getLogger(InjectionGeneralPrescriptListIFrame.class
	                        .getName()).log(Level.SEVERE, null, ex);
	                }
	            } else {
	                // A detached input frame is added to this frame's parent container before the
	                // entry is loaded.
	                getParent().add(inputIFrame);
	            }

	            try {
	                inputIFrame.setData(han);
	                inputIFrame.setVisible(true);
	                inputIFrame.setSelected(true);
	            } catch (PropertyVetoException ex) {
	                Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class
                    .getName()).log(Level.SEVERE, null, ex);
	            }
            //処方入力（分離入力）からダブルクリックして開いた場合
            } else {
    			// From the input screen, the entry's detail rows go into the separated frame's
    			// input panel. If the frame, root panel or input panel is missing, nothing is
    			// loaded, but the screens below still close.
    			InjectionSeparatedIFrame iFrame = getInjectionSeparatedIFrame();
				if (iFrame != null) {

                	InjectionInputRootPanel rootPanel = iFrame.getInfoPanel();
                	if(rootPanel != null){

                    	InjectionInputPanel inputPanel = rootPanel.getInfoPanel();

                    	if(inputPanel != null){
                            //注射薬繁用処方明細リスト取得
                    	    CyuushaHanyouShohouCyuushaHanyouSubJpaController subJpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
                            List<CyuushaHanyouShohouCyuushaHanyouSub> subList =
                                subJpa.findByHanyouShohouId(han.getCyuushaHanyouShohouId());


                            int rowCnt = inputPanel.getJTableCountRow();
                            // An empty input table is filled directly with the contact note,
                            // passed through chkNullSpReturnEmpty, and true as the last argument.
                            // A non-empty table first asks the user through
                            // HanyouYomikomiSelectDlg and passes their choice; if the user
                            // cancels, nothing is loaded.
                            if(rowCnt <= 0){
                                setVisible(false);

                                inputPanel.setCyuushaHanyouShohouYomikomiData(
                                    PrintUtil2.chkNullSpReturnEmpty(han.getRenrakuJikou()),
                                    subList,
                                    true
                                );

                            }else{
                                Frame parent = HukuyakuUtil.getParentFrame(this);

                                HanyouYomikomiSelectDlg dlg = new HanyouYomikomiSelectDlg(parent, true);
                                dlg.setTitle("注射薬繁用処方読み込み選択");
                                dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
                                dlg.setVisible(true);

                                if(dlg.IsOk()){
                                    boolean isChange = dlg.isSelectChange();

                                    inputPanel.setCyuushaHanyouShohouYomikomiData(
                                        PrintUtil2.chkNullSpReturnEmpty(han.getRenrakuJikou()),
                                        subList,
                                        isChange
                                    );
                                }
                            }
                        }
                    }
                }

                // This frame and the search frame are then hidden, getBackWardFrame is called with
                // the search frame, and both shared instances are reset so each screen is rebuilt
                // on next use.
                setVisible(false);
                searchIFrame_.setVisible(false);
                HukuyakuUtil.getBackWardFrame(searchIFrame_);
                searchIFrame_.setInstanceNull();
                own_ = null;
            }
        }
    }

    /**
     * 注射薬分離画面インスタンス取得
     * @return 注射薬分離画面インスタンス
     */
    private InjectionSeparatedIFrame getInjectionSeparatedIFrame() {
        // Returns the first InjectionSeparatedIFrame on this desktop, visible or not, or null.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof InjectionSeparatedIFrame) {
                return (InjectionSeparatedIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * 薬品情報インスタンス取得
     * @return 薬品情報インスタンス
     */
    private MedicineInfoIFrame getMedicineInfoIFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            // 表示中の薬品情報画面を探す
            if (childlen[i] instanceof MedicineInfoIFrame
                    && childlen[i].isVisible()) {
                return (MedicineInfoIFrame) childlen[i];
            }
        }
        return null;
    }

    @Override
    public boolean canPrint() {
        // Tells the menu adapter that printing is available; doPrint calls the print handler with
        // a null event, which the handler does not read.
        return true;
    }

    @Override
    public boolean canReturn() {
        // Returning is always available; doReturn calls the back button's handler with a null
        // event, which that handler does not read.
        return true;
    }

    @Override
    public void doPrint() {
        printButActionPerformed(null);
    }

    @Override
    public void doReturn() {
        backForwardButActionPerformed(null);
    }

    // Variables declaration - do not modify
    private JButton MedicineReferenceListBut;
    private JButton backForwardBut;
    private JButton delLineBut;
    private JButton endBut;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Declared as JTable but created as FixWidthJTable in initComponents; the constructor's cast
     * relies on this.
     */
    private JTable jTable1;
    private JButton outputBut;
    private JButton previewBut;
    private JButton printBut;
    private JTextArea searchInfoTextArea;
    private JLabel searchResultAllField;
    private JButton sortBut;
    // End of variables declaration
}
