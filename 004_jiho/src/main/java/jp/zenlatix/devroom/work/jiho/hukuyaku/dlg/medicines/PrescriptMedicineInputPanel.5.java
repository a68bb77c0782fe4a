package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    /**
     * Offset from the resource title index to the model column index. Columns 2 and 3 are set up
     * by fixed index, so title2..title15 land on columns 4..17. For example, 3 + correction = 5 is
     * the drug name column, and 16 + correction = 18 is the last one.
     */
    private int correction = 2;

    private PrescriptMedicineSeparatedIFrame Owner = null;

    private JScrollPane jScrollPane1;

    private JTable jTable1;

    /**
     * Right-aligned renderer for the usage code column. It shows null and the empty string as a
     * blank cell and anything else by toString.
     */
    class MyYouhouRenderer extends DefaultTableCellRenderer.UIResource {

        public MyYouhouRenderer() {
            super();
            setHorizontalAlignment(JLabel.RIGHT);
        }

        @Override
        public void setValue(Object obj) {
            if (obj == null || obj.equals("")) {
                setText("");
                return;
            }

            setText(obj.toString());
        }
    }

    private boolean isFukSys_ = false;

    private void myTableInit() {

        ResourceMap rm = Application.getInstance(HukuyakuApp.class).getContext().
                getResourceMap(PrescriptMedicineInputPanel.class);

        jTable1.setModel(new MyTableModel(
                new Object[][]{},
                new String[]{
                    "No", "後", "ﾊｲﾘｽｸ", "腎注意", "変更不可", "薬　剤　名", // 0-5
                    "用量", "用法ｺｰﾄﾞ", "用量欄表記", "日数", // 6-9
                    "起床", "朝", "昼", "夕", "寝前", "剤形", "用法テキスト", "処　方　薬", "代　替　薬" // 10-18
                }) {

            // This array and canEdit must each have one entry per column name above, 19 in all. A
            // shorter array throws ArrayIndexOutOfBoundsException on the last columns.
            Class[] types = new Class[]{
                Integer.class, String.class, String.class, String.class, Boolean.class, Object.class,
                Integer.class, String.class, String.class, String.class,
                Float.class, Float.class, Float.class, Float.class, Float.class, Object.class,
                Object.class, Object.class, Object.class};
            // isFukSys_ is read only once, when this model is built. Changing it afterwards does
            // not make the fixed column editable until myTableInit builds a new model.
            boolean[] canEdit = new boolean[]{
                false, false, false, false,
                isFukSys_,
                true, true, true, true,
                true, true, true, true, true, true,
                true, true,
                false, false};

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });

        // With auto resize off, each preferred width below is used as set. Extra width scrolls
        // horizontally inside jScrollPane1.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Together with row selection turned on below, this gives single cell selection. Only one
        // column can be selected at a time.
        jTable1.setColumnSelectionAllowed(true);
        // The minimum height allows 4 rows of 16 pixels: 4 * 16 = 64.
        jTable1.setMinimumSize(new java.awt.Dimension(1150, 4 * 16));
        jTable1.setName("jTable1");
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
            }
        });
        // One text field, in the table's font, is shared by several editors. Only one cell is
        // edited at a time.
        JTextField jtf = new JTextField();
        jtf.setFont(jTable1.getFont());
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(rm.getString("jTable1.columnModel.title0"));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(15);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(rm.getString("jTable1.columnModel.title1"));
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));

        jTable1.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(2).setHeaderValue("ﾊｲﾘｽｸ");
        NoStripeTableCellRenderer cr = new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER) {

            // The foreground is always red, whether or not the cell is selected.
            @Override
            public Color getForeground() {
                return Color.RED;
            }
        };
        jTable1.getColumnModel().getColumn(2).setCellRenderer(cr);

        // On Mac the kidney caution column is 5 pixels wider, 55 instead of 50.
        if (HukuyakuUtil.isMac()) {
            jTable1.getColumnModel().getColumn(3).setPreferredWidth(55);
        } else {
            jTable1.getColumnModel().getColumn(3).setPreferredWidth(50);
        }
        jTable1.getColumnModel().getColumn(3).setHeaderValue("腎注意");
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));


        jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(21);
        jTable1.getColumnModel().getColumn(2 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title2"));
        jTable1.getColumnModel().getColumn(3 + correction).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(3 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title3"));

        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // Cancel editing when focus moves to one of the row delete buttons
        ntdtf.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                Component comp = evt.getOppositeComponent();

                if (comp instanceof JButton) {
                    // Buttons are recognised only by their exact label text. Renaming a delete
                    // button stops the edit from being cancelled when focus moves to it.
                    if (((JButton) comp).getText().equals("全行削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp).getText().equals("全薬剤削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp).getText().equals("行削除")) {
                        jTable1.editingCanceled(null);
                    }
                }

            }
        });
        jTable1.getColumnModel().getColumn(3 + correction).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(4 + correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(4 + correction).setCellEditor(new MyCellEditor3(jtf, 4 + correction, 4));
        jTable1.getColumnModel().getColumn(4 + correction).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(4 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title4"));

        jTable1.getColumnModel().getColumn(5 + correction).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(5 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title5"));

        jTable1.getColumnModel().getColumn(5 + correction).setCellRenderer(new MyYouhouRenderer());
        jTable1.getColumnModel().getColumn(5 + correction).setCellEditor(new MyCellEditor2(jtf));

        jTable1.getColumnModel().getColumn(6 + correction).setPreferredWidth(70);
        // Column 8 reuses title5 as its header value. Its header renderer below is given its own
        // label.
        jTable1.getColumnModel().getColumn(6 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title5"));

        // A fresh field is created so that this editor does not share the drug name editor's focus
        // listener. Column 15 later reuses this same instance.
        ntdtf = new NextFocusDealTextField();
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jTable1.getColumnModel().getColumn(6 + correction).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(7 + correction).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(7 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title6"));
        jTable1.getColumnModel().getColumn(7 + correction).setCellEditor(new MyCellEditor3(jtf, 7 + correction, 3, this));

        jTable1.getColumnModel().getColumn(8 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(8 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title7"));
        jTable1.getColumnModel().getColumn(8 + correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(8 + correction).setCellEditor(new MyCellEditor3(jtf, 8 + correction, 5));

        jTable1.getColumnModel().getColumn(9 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(9 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title8"));
        jTable1.getColumnModel().getColumn(9 + correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(9 + correction).setCellEditor(new MyCellEditor3(jtf, 9 + correction, 5));

        jTable1.getColumnModel().getColumn(10 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(10 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title9"));
        jTable1.getColumnModel().getColumn(10 + correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(10 + correction).setCellEditor(new MyCellEditor3(jtf, 10 + correction, 5));

        jTable1.getColumnModel().getColumn(11 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(11 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title10"));
        jTable1.getColumnModel().getColumn(11 + correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(11 + correction).setCellEditor(new MyCellEditor3(jtf, 11 + correction, 5));

        jTable1.getColumnModel().getColumn(12 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(12 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title11"));
        jTable1.getColumnModel().getColumn(12 + correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(12 + correction).setCellEditor(new MyCellEditor3(jtf, 12 + correction, 5));

        jTable1.getColumnModel().getColumn(13 + correction).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(13 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title12"));
        jTable1.getColumnModel().getColumn(13 + correction).setCellEditor(new DefaultCellEditor(ntdtf));

        jTable1.getColumnModel().getColumn(14 + correction).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(14 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title13"));

        // A third field gives column 16 an editor separate from columns 8 and 15.
        ntdtf = new NextFocusDealTextField();
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jTable1.getColumnModel().getColumn(14 + correction).setCellEditor(new DefaultCellEditor(ntdtf));


        jTable1.getColumnModel().getColumn(15 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(15 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title14"));

        jTable1.getColumnModel().getColumn(16 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(16 + correction).setHeaderValue(rm.getString("jTable1.columnModel.title15"));

        TableColumn col = jTable1.getColumnModel().getColumn(0);
        col.setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"後"}, jTable1.getGridColor()));
        // The two warning headers also get a panel background and a purple colour that the other
        // headers do not.
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ﾊｲﾘｽｸ"},
                jTable1.getGridColor(), new JPanel().getBackground(), new Color(167, 87, 168)));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(false, new String[]{"腎に対する", "注意度"},
                jTable1.getGridColor(), new JPanel().getBackground(), new Color(167, 87, 168)));
        jTable1.getColumnModel().getColumn(2 + correction).setHeaderRenderer(new HeaderRenderer(false, new String[]{"変更", "不可"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(3 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬　剤　名"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(4 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(5 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法ｺｰﾄﾞ"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(6 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量欄表記"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(7 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(8 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"起床"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(9 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"朝"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(10 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"昼"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(11 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"夕"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(12 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"寝前"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(13 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(14 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法テキスト"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(15 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"処　方　薬"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(16 + correction).setHeaderRenderer(new HeaderRenderer(true, new String[]{"代　替　薬"}, jTable1.getGridColor()));

        // Header tooltip explaining the kidney caution marks
        JTableHeader jth = new JTableHeader(jTable1.getColumnModel()) {

            @Override
            public String getToolTipText(MouseEvent e) {
                int col = columnAtPoint(e.getPoint());
                String s = null;
                // col is -1 outside any column. Every column other than 3 returns null, so only
                // the kidney caution header shows a tooltip.
                if (col == 3) {
                    int fontsize = 3;
                    s = "<html><body><font size=\"" + fontsize + "\">" + "◎：厳重な注意が必要" + "<br>" + "○：注意が必要" + "<br>" + "△：やや注意が必要" + "<br>" + "無：注意度が設定されていない" + "<br>" + "空欄：腎機能別薬剤投与量のデータがない" + "</font></body></html>";
                }

                return s;

            }
        };
        jTable1.setTableHeader(jth);

        // The listener is added after setTableHeader so that it attaches to the new header. Added
        // before, it would sit on the header that was just discarded.
        jTable1.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int column = jTable1.columnAtPoint(e.getPoint());

                // Clicking the high risk header calls previewHrm(true), and clicking the kidney
                // caution header calls previewHrm(false). Without an owner frame, a click does
                // nothing.
                if (column == 2) {
                    if (Owner != null && Owner instanceof PrescriptMedicineSeparatedIFrame) {
                        ((PrescriptMedicineSeparatedIFrame) Owner).previewHrm(true);
                    }
                } else if (column == 3) {
                    if (Owner != null && Owner instanceof PrescriptMedicineSeparatedIFrame) {
                        ((PrescriptMedicineSeparatedIFrame) Owner).previewHrm(false);
                    }
                }
            }
        });

        // The key movement setup runs before the editors of columns 6 and 10 are replaced below.
        tableKeyMoveInit();

        // These calls replace the editors set earlier for columns 6 and 10. Those two columns then
        // get their own text fields instead of sharing jtf with the other editors.
        jTable1.getColumnModel().getColumn(4 + correction).setCellEditor(new MyCellEditor3(new JTextField(), 4 + correction, 4));
        jTable1.getColumnModel().getColumn(8 + correction).setCellEditor(new MyCellEditor3(new JTextField(), 8 + correction, 5));

        jTable1.setRowSelectionAllowed(true);

        // Column reordering stays off because the tooltip, the header click handler and every
        // getColumn(n) call treat view column indexes as model indexes. Moving a column would send
        // a header click to the wrong action.
        jTable1.getTableHeader().setReorderingAllowed(false);
    }

}
