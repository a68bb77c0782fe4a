/*
 * Shows a prescription's medicines in two side-by-side tables grouped by time of day. The left
 * table holds time, picture, one-time amount and dosage form; the right table holds timing text, a
 * numbered drug name and the drug's action. setHukuyakuSubList drives the data path:
 * createDataVector looks up each sub's timing codes and builds one row vector per timing, the
 * comparator sorts those vectors, countYakuzai numbers the names within each time of day, and each
 * vector is split across the two table models. A shared scroll listener moves each viewport in
 * proportion to the other, and a shared selection listener mirrors selected rows, so both tables
 * stay on the same rows. rowSubList_ records the sub behind each displayed row, so getHukuyakuSub
 * can map a selection back to its sub.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseWheelListener;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.TextPaneCellRenderer;

/**
 * テーブル 服用時別表示用
 */
public class TableLayoutHukuyouji extends AbstractMedicineLayoutTablePanel {

    /**
     * These labels are written into row fields 0 and 4 by createDataVector and createVector. The
     * comparator and countYakuzai recognise groups with String.equals against the same constants,
     * so a changed label must stay identical everywhere it is used.
     */
    private static final String KISHO = "起床時";
    private static final String ASA = "朝";
    private static final String HIRU = "昼";
    private static final String YUU = "夕";
    private static final String NERU = "ねる前";
    private static final String SHOKUCHOKUZEN = "食直前";
    private static final String SHOKUZEN = "食前";
    private static final String SHOKUCHOKUGO = "食直後";
    private static final String SHOKUGO = "食後";
    private static final String SHOKUGO2JIKAN = "食後2時間";
    private static final String SONOTA = "その他";

    /**
     * コンストラクタ
     *
     * @param parent 親パネル
     */
    public TableLayoutHukuyouji(PrescriptMedicineLayoutPanel parent) {
        // initComponents must run first, because every later step reaches into the scroll panes,
        // tables and column models it creates. Only this constructor sets parentPanel, and
        // createImageLabel reads it for every row, so loading rows through setHukuyakuSubList
        // needs a panel built with this constructor.
        initComponents();

        //親パネルの設定
        parentPanel = parent;

        //スクロールバーの同期用リスナ
        MyChangeListener listener = new MyChangeListener();
        // One listener instance serves both viewports. Its adjflg guard therefore also sees the
        // event fired when it moves the other viewport, which stops that event from moving the
        // first viewport back.
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);

        //リストテーブルのセレクト同期用リスナ
        MyListSelectionListener lsListener = new MyListSelectionListener();
        // Shared for the same reason: its isChanging_ flag stops a selection copied into one table
        // from being copied back into the table it came from.
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        new TextPaneCellRenderer();

        // Sets the renderer for String-class columns of jTable1, that is columns 0, 2 and 3.
        // Column 2 keeps its right-aligned renderer from initComponents, because a renderer set on
        // a column takes precedence over a class default.
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());

        // Each column gets its own header renderer. jTable2's renderers below are also built with
        // jTable1's grid colour, so both header rows use one colour.
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"服用時"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"写真"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"１回量"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor()));

        jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用時テキスト"}, jTable1.getGridColor()));
        jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"製品名"}, jTable1.getGridColor()));
        jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬の作用"}, jTable1.getGridColor()));

        //mac用対応
        if (HukuyakuUtil.isMac()) {
            // Both header heights are raised to the same 30 pixels, so the two headers end at one
            // height and the 50-pixel data rows below them start level.
            macLayout();
        }
    }

    /**
     * コンストラクタ
     */
    public TableLayoutHukuyouji() {
        // Same setup as the other constructor, except that parentPanel stays null and no spare
        // renderer is created.
        initComponents();

        //スクロールバーの同期用リスナ
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);

        //リストテーブルのセレクト同期用リスナ
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        // As in the other constructor, column 2 keeps its own right-aligned renderer, and this
        // default covers columns 0 and 3.
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());

        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"服用時"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"写真"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"１回量"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor()));

        jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用時テキスト"}, jTable1.getGridColor()));
        jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"製品名"}, jTable1.getGridColor()));
        jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬の作用"}, jTable1.getGridColor()));

        //mac用対応
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Supplies the current Hukuyaku record, patient and department code for picture lookup, and
     * the fukintou flag read by isFukintou. It is null when the no-argument constructor was used.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;

    /**
     * Only the height of each header's preferred size is changed. The width stays at the value it
     * has when this runs, because the edited Dimension is set back as a fixed preferred size.
     */
    private void macLayout() {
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
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Both tables are MyJTable instances, which add nothing to JTable.
        jTable1 = new TableLayoutHukuyouji.MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new TableLayoutHukuyouji.MyJTable();

        setFocusable(false);
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(800, 250));

        // The left pane starts 195 pixels wide, just over the left table's preferred column widths
        // 45 + 65 + 40 + 40 = 190. The thin 2-pixel divider keeps the two tables visually joined.
        jSplitPane1.setDividerLocation(195);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        // The left pane never shows a vertical bar. Its vertical position comes only from
        // MyChangeListener and from wheel events forwarded by jTable1MouseWheelMoved. Both panes
        // always show a horizontal bar, so neither viewport's height jumps when a bar would appear
        // or vanish.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont().deriveFont(12f));
        // Column 1 is typed Object because its cells hold the JLabel built by createImageLabel
        // rather than text. Every cell of the table is read-only.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "服用時", "写真", "１回量", "剤形"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class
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
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setAutoscrolls(false);
        jTable1.setFocusable(false);
        jTable1.setName("jTable1"); // NOI18N
        // Both tables use 50-pixel rows. With equal row counts and heights, the proportional
        // mapping in MyChangeListener puts the same rows side by side.
        jTable1.setRowHeight(50);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Wheel events over the left table are handed to the right pane rather than scrolling the
        // left pane, which has no vertical bar.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        // Header texts come from the application's resource map for this class, keyed by table and
        // column index.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(TableLayoutHukuyouji.class);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(45);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(65);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        // LabelRenderer returns the cell's own JLabel so the picture icon is painted. Column 2
        // right-aligns the one-time amount.
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new LabelRenderer());
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer(TextPaneCellRenderer.IT_ALIGN_RIGHT));
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(jTable2.getFont().deriveFont(12f));
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "用時テキスト", "製品名", "薬の作用"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable2.setDoubleBuffered(true);
        jTable2.setFocusable(false);
        jTable2.setMinimumSize(new java.awt.Dimension(585, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(50);
        jTable2.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTable2);

        jTable2.getColumnModel().getColumn(0).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        // All three right-hand columns use top vertical alignment. Short text then starts at the
        // top of the 50-pixel row instead of its middle, which is JLabel's default.
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new VerticalAlignTopRenderer());
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(200);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new VerticalAlignTopRenderer());
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(300);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setCellRenderer(new VerticalAlignTopRenderer());

        jSplitPane1.setRightComponent(jScrollPane2);

        // The swing-layout GroupLayout stretches the split pane to fill jPanel2, and jPanel2 fills
        // the center of this panel's BorderLayout.
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 693, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * jScrollPane2's own wheel listeners scroll its viewport, so passing them this event scrolls
     * the right pane. MyChangeListener then moves the left pane to match. The null check only
     * guards the loop, and an empty array runs no iterations.
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        MouseWheelListener[] listeners = jScrollPane2.getMouseWheelListeners();
        for (int i = 0; listeners != null && i < listeners.length; i++) {
            MouseWheelListener mouseWheelListener = listeners[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }

    private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    // End of variables declaration//GEN-END:variables

    /**
     * 内部クラス。 スクロールバーの同期用リスナ
     */
    private class MyChangeListener implements ChangeListener {

        /**
         * Set while stateChanged moves the other viewport. The change event that move raises finds
         * the flag set and returns without adjusting back.
         */
        boolean adjflg = false;

        public MyChangeListener() {
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            // Events from any viewport other than the two shown leave src and tgt null, and the
            // guard below ignores them.
            JViewport src = null;
            JViewport tgt = null;

            if (e.getSource() == jScrollPane1.getViewport()) {
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }

            if (!adjflg && tgt != null && src != null) {
                adjflg = true;

                Dimension dim1 = src.getViewSize();
                Dimension siz1 = src.getSize();
                Point pnt1 = src.getViewPosition();

                Dimension dim2 = tgt.getViewSize();
                Dimension siz2 = tgt.getSize();

                // Each axis keeps the scroll fraction: position divided by the source's scrollable
                // range, times the target's range. Example: a source view 1000 high in a 200-high
                // viewport at y 400 gives 400 / 800 = 0.5. A target view 600 high in a 200-high
                // viewport then goes to 0.5 * 400 = 200. If the source cannot scroll and sits at
                // 0, the quotient is 0 / 0, which is NaN, and the int cast turns NaN into 0.
                double d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * (dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int) d;

                // The horizontal position is mapped the same way, so scrolling either table
                // sideways moves the other by the same fraction of its own width.
                d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth())) * (dim2.getWidth() - siz2.getWidth());
                pnt1.x = (int) d;

                tgt.setViewPosition(pnt1);

                adjflg = false;
            }

        }
    } //MyChangeListener

    /**
     * 内部クラス。テーブルセレクトの同期用リスナ
     */
    class MyListSelectionListener implements ListSelectionListener {

        /**
         * Set while this listener changes the other table's selection. The events fired there by
         * clearSelection and addRowSelectionInterval are then ignored instead of being copied
         * back.
         */
        private boolean isChanging_ = false;

        public void valueChanged(ListSelectionEvent e) {
            if (!isChanging_) {
                isChanging_ = true;
                JTable src = null;
                JTable obj = null;
                // Any source other than jTable1's selection model is treated as jTable2.
                if (e.getSource() != jTable1.getSelectionModel()) {
                    src = jTable2;
                    obj = jTable1;
                } else {
                    src = jTable1;
                    obj = jTable2;
                }
                // The other table's selection is cleared and rebuilt row by row from the source,
                // so selecting rows 1 and 3 on one side selects rows 1 and 3 on the other.
                // addRowSelectionInterval throws for an index beyond the other table's last row.
                // Both tables must therefore hold the same number of rows, and setHukuyakuSubList
                // adds exactly one row to each per vector.
                obj.getSelectionModel().clearSelection();
                int seled[] = src.getSelectedRows();
                for (int i = 0; i < seled.length; i++) {
                    int j = seled[i];
                    obj.addRowSelectionInterval(j, j);
                }
                isChanging_ = false;
            }
        }
    }
    /**
     * 用時ごとのリスト
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();

    /**
     * 表示行ごとの用時
     */
    private List<HukuyakuSub> rowSubList_ = new ArrayList<HukuyakuSub>();

    /**
     * Builds the vectors, sorts them, numbers the drug names, then appends one row to each table
     * per vector. The rows are added to whatever the models already hold, so table row i matches
     * rowSubList_ entry i only when both models were empty before this call.
     */
    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> list) {

        // createDataVector returns rows of nine fields: 0 time of day, 1 picture label, 2
        // one-time amount, 3 dosage form, 4 timing text, 5 drug name, 6 action text, 7 the sub's
        // number, 8 the sub itself. The comparator and countYakuzai read these positions, so keep them in step with
        // createVector.
        List<Vector> vecList = createDataVector(list);

        // Sort order is 起床時, 朝, 昼, 夕, ねる前, その他. Inside 朝, 昼 and 夕, rows go by timing text in the
        // order 食前, 食直前, 食直後, 食後, 食後2時間, then by field 7. Inside 起床時, ねる前 and その他 they go by field 7
        // only. Pairs not listed compare as 0, and because Collections.sort is stable they keep
        // the order createDataVector produced.
        Collections.sort(vecList, new Comparator<Vector>() {

            // Reads time, timing text and number from both rows, and returns the result of
            // compareString unchanged.
            @Override
            public int compare(Vector os1, Vector os2) {

                String time1 = os1.get(0).toString();
                String time2 = os2.get(0).toString();
                String timing1 = os1.get(4).toString();
                String timing2 = os2.get(4).toString();
                // Field 7, the sub's number, goes through HukuyakuUtil.objToInt so the tie-breaks
                // compare it as an Integer.
                Integer no1 = HukuyakuUtil.objToInt(os1.get(7));
                Integer no2 = HukuyakuUtil.objToInt(os2.get(7));
                int comp = compareString(time1, time2, timing1, timing2, no1, no2);

                if (comp != 0) {
                    return comp;
                }
                return 0;
            }

            // A 起床時 row sorts before every other row, unless both rows are 起床時, which then go by
            // number. Each later group returns -1 against the groups after it and 1 against those
            // before it. Example: 昼 against 朝 returns 1, so 朝 rows come first. A time not among
            // the six labels returns 0 against everything except a 起床時 first argument, which
            // returns -1 against it.
            private int compareString(String b1, String b2, String m1, String m2, Integer no1, Integer no2) {
                if (b1.equals(KISHO)) {
                    if (b2.equals(KISHO)) {
                        return compareInteger(no1, no2);
                    }
                    return -1;
                } else if (b1.equals(ASA) && b2.equals(KISHO)) {
                    return 1;
                } else if (b1.equals(ASA) && b2.equals(ASA)) {
                    return compareString2(m1, m2, no1, no2);
                } else if (b1.equals(ASA) && b2.equals(HIRU)) {
                    return -1;
                } else if (b1.equals(ASA) && b2.equals(YUU)) {
                    return -1;
                } else if (b1.equals(ASA) && b2.equals(NERU)) {
                    return -1;
                } else if (b1.equals(ASA) && b2.equals(SONOTA)) {
                    return -1;
                } else if (b1.equals(HIRU) && b2.equals(KISHO)) {
                    return 1;
                } else if (b1.equals(HIRU) && b2.equals(ASA)) {
                    return 1;
                } else if (b1.equals(HIRU) && b2.equals(HIRU)) {
                    return compareString2(m1, m2, no1, no2);
                } else if (b1.equals(HIRU) && b2.equals(YUU)) {
                    return -1;
                } else if (b1.equals(HIRU) && b2.equals(NERU)) {
                    return -1;
                } else if (b1.equals(HIRU) && b2.equals(SONOTA)) {
                    return -1;
                } else if (b1.equals(YUU) && b2.equals(KISHO)) {
                    return 1;
                } else if (b1.equals(YUU) && b2.equals(ASA)) {
                    return 1;
                } else if (b1.equals(YUU) && b2.equals(HIRU)) {
                    return 1;
                } else if (b1.equals(YUU) && b2.equals(YUU)) {
                    return compareString2(m1, m2, no1, no2);
                } else if (b1.equals(YUU) && b2.equals(NERU)) {
                    return -1;
                } else if (b1.equals(YUU) && b2.equals(SONOTA)) {
                    return -1;
                } else if (b1.equals(NERU) && b2.equals(KISHO)) {
                    return 1;
                } else if (b1.equals(NERU) && b2.equals(ASA)) {
                    return 1;
                } else if (b1.equals(NERU) && b2.equals(HIRU)) {
                    return 1;
                } else if (b1.equals(NERU) && b2.equals(YUU)) {
                    return 1;
                } else if (b1.equals(NERU) && b2.equals(NERU)) {
                    return compareInteger(no1, no2);
                } else if (b1.equals(NERU) && b2.equals(SONOTA)) {
                    return -1;
                } else if (b1.equals(SONOTA) && b2.equals(KISHO)) {
                    return 1;
                } else if (b1.equals(SONOTA) && b2.equals(ASA)) {
                    return 1;
                } else if (b1.equals(SONOTA) && b2.equals(HIRU)) {
                    return 1;
                } else if (b1.equals(SONOTA) && b2.equals(YUU)) {
                    return 1;
                } else if (b1.equals(SONOTA) && b2.equals(NERU)) {
                    return 1;
                } else if (b1.equals(SONOTA) && b2.equals(SONOTA)) {
                    return compareInteger(no1, no2);
                }
                return 0;
            }

            // Used only when both rows share 朝, 昼 or 夕. Example: 食後 against 食直後 returns 1, so 食直後
            // comes first, and two 食後 rows fall back to their numbers. When isFukintou puts the
            // sub's own sonota text into field 4, a text that matches none of the five labels ties
            // with every row here.
            private int compareString2(String m1, String m2, Integer no1, Integer no2) {
                if (m1.equals(SHOKUZEN) && m2.equals(SHOKUZEN)) {
                    return compareInteger(no1, no2);
                } else if (m1.equals(SHOKUZEN) && m2.equals(SHOKUCHOKUZEN)) {
                    return -1;
                } else if (m1.equals(SHOKUZEN) && m2.equals(SHOKUCHOKUGO)) {
                    return -1;
                } else if (m1.equals(SHOKUZEN) && m2.equals(SHOKUGO)) {
                    return -1;
                } else if (m1.equals(SHOKUZEN) && m2.equals(SHOKUGO2JIKAN)) {
                    return -1;
                } else if (m1.equals(SHOKUCHOKUZEN) && m2.equals(SHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUCHOKUZEN) && m2.equals(SHOKUCHOKUZEN)) {
                    return compareInteger(no1, no2);
                } else if (m1.equals(SHOKUCHOKUZEN) && m2.equals(SHOKUCHOKUGO)) {
                    return -1;
                } else if (m1.equals(SHOKUCHOKUZEN) && m2.equals(SHOKUGO)) {
                    return -1;
                } else if (m1.equals(SHOKUCHOKUZEN) && m2.equals(SHOKUGO2JIKAN)) {
                    return -1;
                } else if (m1.equals(SHOKUCHOKUGO) && m2.equals(SHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUCHOKUGO) && m2.equals(SHOKUCHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUCHOKUGO) && m2.equals(SHOKUCHOKUGO)) {
                    return compareInteger(no1, no2);
                } else if (m1.equals(SHOKUCHOKUGO) && m2.equals(SHOKUGO)) {
                    return -1;
                } else if (m1.equals(SHOKUCHOKUGO) && m2.equals(SHOKUGO2JIKAN)) {
                    return -1;
                } else if (m1.equals(SHOKUGO) && m2.equals(SHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUGO) && m2.equals(SHOKUCHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUGO) && m2.equals(SHOKUCHOKUGO)) {
                    return 1;
                } else if (m1.equals(SHOKUGO) && m2.equals(SHOKUGO)) {
                    return compareInteger(no1, no2);
                } else if (m1.equals(SHOKUGO) && m2.equals(SHOKUGO2JIKAN)) {
                    return -1;
                } else if (m1.equals(SHOKUGO2JIKAN) && m2.equals(SHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUGO2JIKAN) && m2.equals(SHOKUCHOKUZEN)) {
                    return 1;
                } else if (m1.equals(SHOKUGO2JIKAN) && m2.equals(SHOKUCHOKUGO)) {
                    return 1;
                } else if (m1.equals(SHOKUGO2JIKAN) && m2.equals(SHOKUGO)) {
                    return 1;
                } else if (m1.equals(SHOKUGO2JIKAN) && m2.equals(SHOKUGO2JIKAN)) {
                    return compareInteger(no1, no2);
                }
                return 0;
            }

            // Compares in Integer order, so number 2 comes before number 10. compareTo needs both
            // numbers to be non-null.
            private int compareInteger(Integer no1, Integer no2) {
                return no1.compareTo(no2);
            }
        });

        // Must run after sorting, because each drug name is numbered by its position within its
        // time-of-day group in the sorted order.
        countYakuzai(vecList);

        List<HukuyakuSub> rowList = new ArrayList<HukuyakuSub>();
        // Each sorted vector adds one row to jTable1, one row to jTable2 and one entry to rowList,
        // so index i names the same row in all three.
        for (int i = 0; i < vecList.size(); i++) {

            Vector vec = vecList.get(i);
            // Field 7 is only a sort key. It is dropped after sorting and numbering, so the
            // next seven fields split into four columns for jTable1 and three for jTable2, and
            // the last field records the sub each row belongs to.
            vec.remove(7);
            ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{vec.get(0), vec.get(1), vec.get(2), vec.get(3)});
            ((DefaultTableModel) jTable2.getModel()).addRow(new Object[]{vec.get(4), vec.get(5), vec.get(6)});
            // After the removal above, field 7 holds the HukuyakuSub that createVector stored in
            // field 8.
            rowList.add((HukuyakuSub) vec.get(7));
        }

        // subList_ keeps the list exactly as passed in, for getHukuyakuSubList. rowSubList_ can
        // repeat one sub, once for each timing it is shown under.
        subList_ = list;
        rowSubList_ = rowList;
    }

    /**
     * 薬剤の服用タイミング順の番号を割り振る
     *
     * @param vecList_
     */
    private void countYakuzai(List<Vector> vecList_) {
        // Six counters start at 1, one per time-of-day group, and each row takes its group's
        // counter and then advances it. Example: sorted rows 朝 A, 朝 B, 昼 C, ねる前 D become 1. A, 2.
        // B, 1. C, 1. D. Any time not equal to one of the first five labels, including その他, shares
        // the last counter.
        int kishoCount = 1;
        int asaCount = 1;
        int hiruCount = 1;
        int yuuCount = 1;
        int neruCount = 1;
        int sonotaCount = 1;

        for (int i = 0; i < vecList_.size(); i++) {
            Vector vec = vecList_.get(i);
            String youji = vec.get(0).toString();
            String yakuzai = vec.get(5).toString();

            // The number is written into field 5 of the vector itself, so the caller's vectors
            // carry the numbered names into jTable2.
            if (youji.equals(KISHO)) {
                vec.set(5, kishoCount + ". " + yakuzai);
                kishoCount++;
            } else if (youji.equals(ASA)) {
                vec.set(5, asaCount + ". " + yakuzai);
                asaCount++;
            } else if (youji.equals(HIRU)) {
                vec.set(5, hiruCount + ". " + yakuzai);
                hiruCount++;
            } else if (youji.equals(YUU)) {
                vec.set(5, yuuCount + ". " + yakuzai);
                yuuCount++;
            } else if (youji.equals(NERU)) {
                vec.set(5, neruCount + ". " + yakuzai);
                neruCount++;
            } else {
                vec.set(5, sonotaCount + ". " + yakuzai);
                sonotaCount++;
            }
        }
    }

    /**
     * This layout only displays rows. Focus, setting one sub, usage, product and substitute are
     * not applied here.
     */
    @Override
    public void focusAction(boolean ischeck) {
    }

    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
    }

    @Override
    public HukuyakuSub getHukuyakuSub() {
        // An empty selection (-1) returns null; selected rows index the per-row list.
        int idx = jTable1.getSelectedRow();
        if (idx >= 0 && idx < rowSubList_.size()) {
            return rowSubList_.get(idx);
        } else {
            return null;
        }
    }

    /**
     * Returns the same list object last given to setHukuyakuSubList, or the initial empty list if
     * none has been given.
     */
    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        return subList_;
    }

    /**
     * No focus or edited drug name is tracked, and nothing is reported as changed, consistent with
     * every cell of both tables being non-editable.
     */
    @Override
    public boolean isContainFocus() {
        return false;
    }

    @Override
    public void setUsage(UsageBean usage) {
    }

    @Override
    public void setSeihin(SeihinBean seihin) {
    }

    @Override
    public String getYakuzaiName() {
        return "";
    }

    @Override
    public boolean isChange() {
        return false;
    }

    @Override
    public void setDaitai(SeihinBean daitai) {
    }

    class MyJTable extends JTable {
    }

    /**
     * A string counts as a value unless it is null or empty, or it parses as a float equal to
     * zero. Examples: "0.0" gives false, "2" gives true, and "abc" gives true because it is not
     * numeric.
     */
    private boolean isValueExists(String str) {
        if (str != null && str.length() != 0) {
            if (HukuyakuUtil.canToFloat(str)) {
                if (HukuyakuUtil.strToFloat(str) == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Resolves each sub's usage to its Youzi entries and turns every entry into one row vector
     * through createVector. The lists are joined in a fixed order before the caller sorts them.
     */
    private List<Vector> createDataVector(List<HukuyakuSub> subList) {

        List<Youzi> youziList = new ArrayList<Youzi>();
        YouziJpaController jpa = new YouziJpaController();

        List<Vector> okitaList = new ArrayList<Vector>();
        List<Vector> asaList = new ArrayList<Vector>();
        List<Vector> hiruList = new ArrayList<Vector>();
        List<Vector> yuuList = new ArrayList<Vector>();
        List<Vector> neruList = new ArrayList<Vector>();
        List<Vector> otherList = new ArrayList<Vector>();

        for (int i = 0; i < subList.size(); i++) {

            HukuyakuSub sub = subList.get(i);
            // Subs with no drug name produce no row at all.
            if (sub.getYakuzaiName() != null) {

                try {

                    // The sub's youhou code is used as is, unless UsageDAO finds a usage for it.
                    // In that case the usage's id replaces the code for the Youzi lookup.
                    String usageID = sub.getYouhouCd();
                    UsageBean usage = UsageDAO.selectUsageByCode(sub.getYouhouCd());
                    if (usage != null) {
                        usageID = usage.getIdUsage();
                    }

                    youziList = jpa.selectYouziByYouhouCode(usageID);
                    // The sub's sonota text serves as timing text when isFukintou is true, and as
                    // the timing of the その他 row when the usage has no Youzi entries.
                    String youziText = sub.getSonota();

                    boolean addFlag = false;

                    if (youziList.size() != 0) {

                        // Each Youzi entry adds at most one row, so a sub taken morning and
                        // evening yields two rows. Both rows share the same sub object, and each
                        // shows that time's amount through getAsa or getYuu.
                        for (int j = 0; j < youziList.size(); j++) {

                            Youzi youziBean = youziList.get(j);
                            int big = youziBean.getBigCode();
                            int mid = youziBean.getMidCode();

                            // The big code picks the time of day and its amount getter: 1 起床時, 2
                            // 朝, 3 昼, 4 夕, 5 ねる前. In cases 2 to 4, mid codes 1 to 5 pick 食前, 食直前,
                            // 食直後, 食後 or 食後2時間. Any other mid code in those cases, and any big
                            // code outside 1 to 5, adds no row.
                            switch (big) {
                                case 1: //起床時
                                    // isFukintou is evaluated again for every row. When it is
                                    // true, the sub's own sonota text replaces the fixed timing
                                    // label.
                                    if (isFukintou()) {
                                        okitaList.add(createVector(KISHO, sub.getKisyou(), sub, youziText));
                                    } else {
                                        okitaList.add(createVector(KISHO, sub.getKisyou(), sub, ""));
                                    }
                                    break;
                                case 2:
                                    if (mid == 1) {
                                        if (isFukintou()) {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, youziText));
                                        } else {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, SHOKUZEN));
                                        }
                                    }
                                    if (mid == 2) {
                                        if (isFukintou()) {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, youziText));
                                        } else {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, SHOKUCHOKUZEN));
                                        }
                                    }
                                    if (mid == 3) {
                                        if (isFukintou()) {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, youziText));
                                        } else {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, SHOKUCHOKUGO));
                                        }
                                    }
                                    if (mid == 4) {
                                        if (isFukintou()) {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, youziText));
                                        } else {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, SHOKUGO));
                                        }
                                    }
                                    if (mid == 5) {
                                        if (isFukintou()) {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, youziText));
                                        } else {
                                            asaList.add(createVector(ASA, sub.getAsa(), sub, SHOKUGO2JIKAN));
                                        }
                                    }
                                    break;
                                case 3:
                                    if (mid == 1) {
                                        if (isFukintou()) {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, youziText));
                                        } else {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, SHOKUZEN));
                                        }
                                    }
                                    if (mid == 2) {
                                        if (isFukintou()) {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, youziText));
                                        } else {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, SHOKUCHOKUZEN));
                                        }
                                    }
                                    if (mid == 3) {
                                        if (isFukintou()) {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, youziText));
                                        } else {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, SHOKUCHOKUGO));
                                        }
                                    }
                                    if (mid == 4) {
                                        if (isFukintou()) {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, youziText));
                                        } else {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, SHOKUGO));
                                        }
                                    }
                                    if (mid == 5) {
                                        if (isFukintou()) {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, youziText));
                                        } else {
                                            hiruList.add(createVector(HIRU, sub.getHiru(), sub, SHOKUGO2JIKAN));
                                        }
                                    }
                                    break;
                                case 4:
                                    if (mid == 1) {
                                        if (isFukintou()) {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, youziText));
                                        } else {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, SHOKUZEN));
                                        }
                                    }
                                    if (mid == 2) {
                                        if (isFukintou()) {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, youziText));
                                        } else {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, SHOKUCHOKUZEN));
                                        }
                                    }
                                    if (mid == 3) {
                                        if (isFukintou()) {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, youziText));
                                        } else {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, SHOKUCHOKUGO));
                                        }
                                    }
                                    if (mid == 4) {
                                        if (isFukintou()) {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, youziText));
                                        } else {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, SHOKUGO));
                                        }
                                    }
                                    if (mid == 5) {
                                        if (isFukintou()) {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, youziText));
                                        } else {
                                            yuuList.add(createVector(YUU, sub.getYuu(), sub, SHOKUGO2JIKAN));
                                        }
                                    }
                                    break;
                                // ねる前 rows are collected in okitaList together with 起床時 rows.
                                // Their final place comes from the comparator, so the collecting
                                // list only matters for rows the comparator ties.
                                case 5: //ねる前
                                    if (isFukintou()) {
                                        okitaList.add(createVector(NERU, sub.getNeru(), sub, youziText));
                                    } else {
                                        okitaList.add(createVector(NERU, sub.getNeru(), sub, ""));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // A usage with no Youzi entries still shows the drug, as a single その他 row
                        // with an empty amount and the sonota text as timing.
                        okitaList.add(createVector(SONOTA, "", sub, youziText));
                    }
                } catch (SQLException ex) {
                    // A database failure is logged at SEVERE, and the loop goes on with the next
                    // sub.
                    Logger.getLogger(TableLayoutHukuyouji.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        // The lists are joined in this order, and rows inside each list keep sub order and then
        // Youzi order. Because Collections.sort is stable, this is the order the comparator's ties
        // fall back to.
        List<Vector> result = new ArrayList<Vector>();

        result.addAll(okitaList);
        result.addAll(asaList);
        result.addAll(hiruList);
        result.addAll(yuuList);
        result.addAll(neruList);
        result.addAll(otherList);

        return result;
    }

    /**
     * Outside Fuksys this is false whatever the record says. Otherwise it reads the flag from
     * parentPanel's current Hukuyaku record.
     */
    private boolean isFukintou() {
        if (!HukuyakuUtil.isFuksys()) {
            return false;
        }

        //服用時の登録フラグを評価
        Integer fukintou = parentPanel.getCurrentHukuyaku2().getFukintou();
        // Only a flag equal to 1 counts. A null flag or any other number gives false.
        if (fukintou != null && fukintou == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the nine fields in the order the sort, countYakuzai and the table split read them:
     * head, picture label, trimmed amount, dosage form, timing text, drug name, action, number and
     * sub.
     */
    private Vector createVector(String head, String ikkai, HukuyakuSub sub, String youzi) {
        Vector vec = new Vector();
        vec.add(head);
        vec.add(createImageLabel(sub));

        vec.add(HukuyakuUtil.cutUnderZero(ikkai));
        vec.add(sub.getZaikeimei());

        // 起床時 and ねる前 rows always get an empty timing text, even when a label or sonota text was
        // passed in.
        if (!(head.equals(KISHO) || head.equals(NERU))) { //起床時、ねる前は用時テキストを表示しない
            vec.add(youzi);
        } else {
            vec.add("");
        }

        // A non-empty colour is appended in parentheses, so drug X with colour 白 becomes X(白). A
        // null or empty colour leaves the plain name.
        if (sub.getIro() != null && sub.getIro().length() > 0) {
            vec.add(sub.getYakuzaiName() + "(" + sub.getIro() + ")");
        } else {
            vec.add(sub.getYakuzaiName());
        }
        vec.add(sub.getSayou());
        // The number is kept only as the comparator's tie-break key. setHukuyakuSubList removes it
        // before the row is split into columns.
        vec.add(sub.getNoNum());
        vec.add(sub);
        return vec;
    }

    /**
     * Builds the picture cell as a 98 by 38 label with an icon scaled to 95 by 35. If no picture
     * streams are found, the label has no icon.
     */
    private JLabel createImageLabel(HukuyakuSub sub) {
        JLabel label = new JLabel();
        label.setSize(98, 38);
        Hukuyaku hukuyaku = parentPanel.getCurrentHukuyaku2();
        // The department code is set on the current record before that record is passed to the
        // picture lookup, so the lookup sees the parent's current department.
        hukuyaku.setSinryoukaCd(parentPanel.getCurrentShinryouCD());

        InputStream[] streams = DlgUtil.getPictureInputStream(parentPanel.getPatient(), hukuyaku, sub);
        Icon icon = null;
        // Only the first stream is turned into the icon.
        if (streams != null) {
            icon = MedicinePictureDlg.createIcon(streams[0], 95, 35);
        }

        label.setVisible(false);
        label.setIcon(icon);
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setVisible(true);
        return label;
    }

    /**
     * Top-aligns every cell it renders, so wrapped text starts at the top of tall rows.
     */
    class VerticalAlignTopRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // DefaultTableCellRenderer returns itself, which is a JLabel, so this check holds and
            // the alignment is set on every call.
            if (comp instanceof JLabel) {
                ((JLabel) comp).setVerticalAlignment(JLabel.TOP);
            }
            return comp;
        }
    }

    /**
     * Renders picture cells by returning the JLabel stored in the model itself, rather than a
     * shared renderer label.
     */
    class LabelRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            // The stored label is made opaque, and its background follows the selection, so a
            // selected row's picture cell highlights together with the rest of that row.
            if (value instanceof JComponent) {
                ((JComponent) value).setOpaque(true);
                if (isSelected) {
                    ((JComponent) value).setBackground(table.getSelectionBackground());
                } else {
                    ((JComponent) value).setBackground(table.getBackground());
                }
                return (Component) value;
            }
            // Values that are not components, such as an empty cell, fall back to ordinary text
            // rendering.
            return super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
        }
    }
}
