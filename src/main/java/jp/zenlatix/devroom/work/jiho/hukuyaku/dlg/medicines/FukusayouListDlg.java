/*
 * Shows, in a read-only two-column table, the adverse-effect text rows that FukusayouManager
 * returns for one drug price code, and offers print, print preview and close. The constructor
 * builds the widgets, fetches the FukusayouInfo once and copies its rows into the table model. It
 * then applies platform and magnification sizing and wires the close shortcut. Both print buttons
 * stop at a warning when the table is empty; otherwise they hand the same info rows, plus the
 * code, to a PrintSeriousAdverseEvent. Every table cell is drawn by a JTextPane-based renderer, so
 * cell text is laid out by a text pane rather than a label.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.FukusayouInfo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.FukusayouManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSeriousAdverseEvent;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 副作用症状表示Dlg
 *
 * 副作用症状表示Dlg
 */
@SuppressWarnings("serial")
public class FukusayouListDlg extends JDialog {

    /**
     * Stays null when the code passed in is null; the table is then left empty and both print
     * actions stop at the empty-table warning.
     */
    private FukusayouInfo fukuInfo = null;
    // 薬価コード
    private String yakkaCd;
    /**
     * Message text looked up from ConfigManager by key once, when the class loads, and shown by
     * both print handlers when the table has no rows.
     */
    public static String ALERT_MESSAGE_NO_FUKUSAYOU = ConfigManager.getMessage("ALERT_M00063");
    private JButton cancelBut;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JButton printBut;
    private JButton printBut1;

    /**
     * コンストラクタ
     *
     * @param parent 親フレーム
     * @param modal モーダル
     * @param yakkaCD 薬価コード
     */
    public FukusayouListDlg(Frame parent, boolean modal, String yakkaCD) {
        super(parent, modal);
        // Must run before setTable, because setTable adds rows to the model created here.
        initComponents();
        this.yakkaCd = yakkaCD;
        if (yakkaCD != null) {
            fukuInfo = FukusayouManager.getFukusayouInfo(yakkaCD);
        }
        // Each String array from getDlgTxtList becomes one row, so its elements 0 and 1 fill the
        // two columns.
        setTable();
        // On macOS the preview button is widened from 80 to 110 pixels and the dialog is repacked
        // to fit it.
        if (HukuyakuUtil.isMac()) {
            printBut1.setPreferredSize(new Dimension(110, 30));
            printBut1.setSize(new Dimension(110, 30));
            this.pack();
        }
        // Magnification rescales the whole dialog, then pack recomputes the window size from the
        // enlarged components.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
            this.pack();
        }
        addAction();
        ((FixWidthJTable) jTable1).registColumnWidth();
        // Repaints the whole table on every vertical scrollbar change, not just the rows Swing
        // would redraw by itself.
        jScrollPane1.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                jTable1.repaint();
            }
        });

    }

    /**
     * Binds the menu shortcut key plus R (Command on macOS, Control elsewhere) to hide the dialog
     * while any component in the window has focus.
     */
    private void addAction() {
        Action act1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog; unlike the window's close button, it does not dispose it.
                setVisible(false);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        getRootPane().getActionMap().put("return", act1);
    }

    /**
     * コンポーネント初期化メソッド
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new FixWidthJTable();
        jPanel2 = new JPanel();
        printBut = new JButton();
        printBut1 = new JButton();
        cancelBut = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(FukusayouListDlg.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");

        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new Dimension(630, 380));
        jPanel1.setLayout(new BorderLayout());

        jScrollPane1.setName("jScrollPane1");

        jTable1.setFont(jTable1.getFont());
        // Model starts with no rows; the header strings given here are overwritten below by
        // resource-map titles.
        jTable1.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "重大な副作用", "副作用症状"
                }) {

            // Both columns are read-only, so the table only displays and selects.
            boolean[] canEdit = new boolean[]{
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // With row selection also left on, Swing selects single cells; the column model below then
        // allows one column at a time.
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setName("jTable1");
        // Each row is a fixed 30 pixels high, so renderer text taller than that is cut off at the
        // cell's edge.
        jTable1.setRowHeight(30);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0"));
        // Each column gets its own renderer instance, reused to paint every cell in that column.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new FukusayouListDlg.TextPaneCellRenderer());
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(500);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1"));
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new FukusayouListDlg.TextPaneCellRenderer());
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setName("jPanel2");
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

        printBut.setText(resourceMap.getString("printBut.text"));
        printBut.setName("printBut");
        printBut.setPreferredSize(new Dimension(80, 30));
        printBut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        printBut1.setFont(printBut1.getFont().deriveFont(12f));
        printBut1.setText(resourceMap.getString("printBut1.text"));
        printBut1.setName("printBut1");
        printBut1.setPreferredSize(new Dimension(80, 30));
        printBut1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printBut1ActionPerformed(evt);
            }
        });
        jPanel2.add(printBut1);

        cancelBut.setText(resourceMap.getString("cancelBut.text"));
        cancelBut.setName("cancelBut");
        cancelBut.setPreferredSize(new Dimension(80, 30));
        cancelBut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel2.add(cancelBut);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pack();
    }

    /**
     * キャンセル
     *
     * @param evt イベント
     */
    private void cancelButActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * プリント
     *
     * @param evt イベント
     */
    private void printButActionPerformed(ActionEvent evt) {
        // Starts empty so PrintSeriousAdverseEvent gets an empty list rather than null when
        // fukuInfo is null.
        List<String[]> judaiFukusayoList = new ArrayList<String[]>();
        int row = jTable1.getRowCount();
        // Empty table: a warning is shown over the main frame and nothing is printed.
        if (row <= 0) {
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), ALERT_MESSAGE_NO_FUKUSAYOU, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (fukuInfo != null) {
            // Prints the manager's rows again, not what the table shows; the two match because the
            // table is read-only and filled only in setTable.
            judaiFukusayoList = fukuInfo.getDlgTxtList();
        }

        PrintSeriousAdverseEvent psae = new PrintSeriousAdverseEvent();
        // print is given the rows and the code first and DoPrint is called after; a PrintException
        // is only logged at SEVERE, and the dialog stays open with no message to the user.
        psae.print(judaiFukusayoList, this.yakkaCd);
        try {
            psae.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(FukusayouListDlg.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * 印刷プレビュー
     *
     * @param evt イベント
     */
    private void printBut1ActionPerformed(ActionEvent evt) {
        // Same guard and data as printButActionPerformed, but the prepared
        // PrintSeriousAdverseEvent goes to a preview dialog instead of straight to DoPrint.
        List<String[]> judaiFukusayoList = new ArrayList<String[]>();
        int row = jTable1.getRowCount();
        if (row <= 0) {
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), ALERT_MESSAGE_NO_FUKUSAYOU, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (fukuInfo != null) {
            judaiFukusayoList = fukuInfo.getDlgTxtList();
        }

        PrintSeriousAdverseEvent psae = new PrintSeriousAdverseEvent();
        psae.print(judaiFukusayoList, this.yakkaCd);
        // The preview is modal and parented to the main frame, so this handler blocks until it
        // closes.
        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(psae);
        oPrevDlg.setVisible(true);

    }

    /**
     * 各副作用症状リストをテーブルにセットする
     */
    private void setTable() {
        // With no info loaded the table stays empty.
        if (fukuInfo != null) {
            List<String[]> strsList = fukuInfo.getDlgTxtList();

            for (int i = 0; i < strsList.size(); i++) {
                String[] strings = strsList.get(i);
                ((DefaultTableModel) jTable1.getModel()).addRow(strings);
            }
        }
    }

    /**
     * テーブルにComponentをセットするクラス
     */
    class TextPaneCellRenderer extends JTextPane implements TableCellRenderer {

        /**
         * On platforms other than macOS the paragraph gets a negative line spacing of -0.3, and
         * when magnification exceeds 1.0 an explicit font size magnified from 11 points.
         */
        TextPaneCellRenderer() {
            if (!HukuyakuUtil.isMac()) {
                SimpleAttributeSet attr = new SimpleAttributeSet();
                StyleConstants.setLineSpacing(attr, -0.3f);
                if (DlgUtil.getMagnification() > 1.0) {
                    StyleConstants.setFontSize(attr, DlgUtil.getMagnifiedSize(11));
                }
                // The true argument replaces the existing paragraph attributes instead of merging
                // with them.
                setParagraphAttributes(attr, true);
            }
            // The base font is set on every platform, magnified from 11 points.
            setFont(Font.decode("Dialog").deriveFont(Font.PLAIN, DlgUtil.getMagnifiedSize(11)));
            setMargin(new Insets(0, 2, 0, 2));
            setEditable(false);
        }

        public Component getTableCellRendererComponent(JTable table, Object data, boolean isSelected, boolean hasFocus, int row, int column) {
            // The cell value is cast to String; the model holds the String arrays from
            // getDlgTxtList.
            setText((String) data);
            // The one shared instance must reset its background on every call, so selected cells
            // get the text pane's selection colour and all others white.
            if (isSelected) {
                setBackground(getSelectionColor());
            } else {
                setBackground(Color.WHITE);
            }
            return this;
        }
    }

}
