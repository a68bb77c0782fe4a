package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.TableCellRendererComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {

    /**
     * Renders the ﾒｲﾝ column as a centred "＊" mark instead of a check box.
     */
    class MyBoolRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            JLabel l = new JLabel();
            l.setHorizontalAlignment(JLabel.CENTER);
            // The label must be opaque, or the selection and table backgrounds set below would not
            // be painted.
            l.setOpaque(true);
            // Only Boolean.TRUE shows the mark. False, null or any other type leaves the cell
            // blank.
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
     * Right-aligned text renderer for the Rp and 回数 columns.
     */
    class MyRpRenderer extends DefaultTableCellRenderer.UIResource {

        public MyRpRenderer() {
            setHorizontalAlignment(JLabel.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            // Null and the empty string both render as an empty cell. Any other value shows its
            // toString().
            if (value != null && !value.equals("")) {
                setText(value.toString());
            } else {
                setText("");
            }
        }
    }
    private final Color COLUMN_COLOR = new Color(0xddffdd);                                     // 列のヘッダの色

    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;

    /**
     * Sets up the models, column widths, renderers, editors and header renderers of both tables.
     */
    private void myTableInit() {
        // Column 1 declares Boolean, so JTable keeps its default check-box editor there; only the
        // renderer is replaced further down.
        jTable1.setModel(new MyTableModel(new Object[][]{
                },
                new String[]{"Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"}, true) {
            // One entry per header name (8 here). getColumnClass indexes this array directly, so a
            // new column must be added to both.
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
        // The editor and the renderer each get their own combo box, so painting other cells never
        // touches the one being edited.
        jTable1.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
        jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));

        jTable1.getColumnModel().getColumn(7).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

       
        jTable2.setModel(new MyTableModel(new Object[][]{
                },
                new String[]{"回数", "投与時間", "開始日", "日数", "投与速度", "コメント"}, false) {
            // One entry per header name (6 here), in the same order.
            Class[] types = new Class[]{
                        String.class, String.class, String.class, Float.class, String.class, String.class
                    };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // With auto-resize off, the preferred widths below are kept as given (40+65+80+40+70+300 =
        // 595 px) rather than stretched to the viewport.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(65);
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(70);
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(300);

        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"Rp"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ﾒｲﾝ"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬剤名"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"規格単位"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"単位"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ルート"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable1.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与法"}, jTable1.getGridColor(), COLUMN_COLOR));

        // jTable1's grid colour is used here too, so both tables draw their header lines in one
        // colour.
        jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"回数"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与時間"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"開始日"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与速度"}, jTable1.getGridColor(), COLUMN_COLOR));
        jTable2.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"コメント"}, jTable1.getGridColor(), COLUMN_COLOR));
        // This one text field backs the editors of several columns in both tables, so any setting
        // changed on it applies to all of them.
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());

        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyRpRenderer());
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyRpCellEditor(jtf));
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());
        JTextField jtf2 = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf2).setClearWhenSetText(true);

        // Cancel the drug name edit when focus moves to one of the delete buttons
        jtf2.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                final Component comp2 = evt.getOppositeComponent();
                if (comp2 instanceof JButton) {
                    // The buttons are matched by their label text, so renaming a button means
                    // updating the string here as well.
                    if (((JButton) comp2).getText().equals("全行削除")) {
                        // editingCanceled drops the text typed so far instead of storing it in the
                        // model before the rows are deleted.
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

        jTable1.getColumnModel().getColumn(4).setCellEditor(new MyCellEditor3(jtf, 4, 7));
        jTable1.getColumnModel().getColumn(4).setCellRenderer(new MyDoubleRenderer());

        jTable2.getColumnModel().getColumn(0).setCellRenderer(new MyRpRenderer());
        jTable2.getColumnModel().getColumn(0).setCellEditor(new MyRpCellEditor(jtf, 0));
        jTable2.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(jtf));
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new MyDoubleRenderer(true));
        // Column reordering is disabled because the editors, renderers and header labels above are
        // attached by fixed column position.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable2.getTableHeader().setReorderingAllowed(false);
        jTable2.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(jtf));
        jTable2.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(jtf));
        jTable2.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(jtf));
    }
}
