package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel for entering the medicines of a prescription.
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
    private JButton clearDaitaiBut;
    private JButton clearShohoBut;
    private JTextField docField;
    private JLabel docLabel;
    private JButton docSabsyouBut;
    private JButton hanyoBut;
    private JButton ikkatsuBut;
    private JButton ingaiBut;
    private JButton inputBut;
    private JButton insertLineBut;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JButton jisanBut;
    private JCheckBox jisanCBox;
    private JButton layoutBut;
    private JButton sameBut;
    private JButton searchBut;
    private JCheckBox sougoCBox;
    private JButton yohoSanshoBut;
    private JButton yohoSortBut;

    /**
     * Creates the buttons, checkboxes, text field and medicine table,
     * wires their listeners to the handlers and lays them out.
     */
    private void initComponents() {

        insertLineBut = new JButton();
        clearDaitaiBut = new JButton();
        sougoCBox = new NextFocusCheckBox();
        jisanCBox = new NextFocusCheckBox();
        yohoSortBut = new JButton();
        sameBut = new JButton();
        jisanBut = new JButton();
        clearShohoBut = new JButton();
        inputBut = new JButton();
        ikkatsuBut = new JButton();
        jScrollPane1 = new JScrollPane();
        // A component with a custom table class is needed before the model and column setup below
        // can be applied to it.
        jTable1 = new MyJTable(new MyTableModel());
        layoutBut = new JButton();
        hanyoBut = new JButton();
        ingaiBut = new JButton();
        yohoSanshoBut = new JButton();
        searchBut = new JButton();
        docLabel = new JLabel();
        docField = new HighLightNextFocusDealTextField(true);
        docSabsyouBut = new JButton();

        setName("Form"); // NOI18N
        // An explicit preferred size overrides the one the layout would compute. The layout asks
        // for at least 841 pixels of width for the scroll pane, so the panel reports 761 by 401
        // regardless.
        setPreferredSize(new Dimension(761, 401));

        // deriveFont keeps the family and style and changes only the size, to 12 points. Every
        // button and checkbox here uses that size.
        insertLineBut.setFont(insertLineBut.getFont().deriveFont(12f));
        // Texts, colours and table headers are looked up by "<component name>.<property>" keys in
        // this class's resource map. getString yields null for a missing key, which leaves the
        // component without text.
        ResourceMap resourceMap = Application.getInstance(FukuSysApp.class).getContext().getResourceMap(PrescriptMedicineInputPanel.class);
        insertLineBut.setText(resourceMap.getString("insertLineBut.text")); // NOI18N
        insertLineBut.setEnabled(false);
        // A non-focusable button can be clicked without pulling focus away from the table or the
        // text field, and it is skipped in Tab traversal. Most buttons here follow this rule.
        insertLineBut.setFocusable(false);
        insertLineBut.setName("insertLineBut"); // NOI18N
        insertLineBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insertLineButActionPerformed(evt);
            }
        });

        clearDaitaiBut.setFont(clearDaitaiBut.getFont().deriveFont(12f));
        clearDaitaiBut.setText(resourceMap.getString("clearDaitaiBut.text")); // NOI18N
        clearDaitaiBut.setEnabled(false);
        clearDaitaiBut.setFocusable(false);
        clearDaitaiBut.setName("clearDaitaiBut"); // NOI18N
        clearDaitaiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearDaitaiButActionPerformed(evt);
            }
        });

        sougoCBox.setFont(sougoCBox.getFont().deriveFont(12f));
        sougoCBox.setForeground(resourceMap.getColor("sougoCBox.foreground")); // NOI18N
        sougoCBox.setText(resourceMap.getString("sougoCBox.text")); // NOI18N
        sougoCBox.setName("sougoCBox"); // NOI18N

        jisanCBox.setFont(jisanCBox.getFont().deriveFont(12f));
        jisanCBox.setForeground(resourceMap.getColor("jisanCBox.foreground")); // NOI18N
        jisanCBox.setText(resourceMap.getString("jisanCBox.text")); // NOI18N
        jisanCBox.setName("jisanCBox"); // NOI18N
        jisanCBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jisanCBoxActionPerformed(evt);
            }
        });

        yohoSortBut.setFont(yohoSortBut.getFont().deriveFont(12f));
        yohoSortBut.setText(resourceMap.getString("yohoSortBut.text")); // NOI18N
        yohoSortBut.setFocusable(false);
        yohoSortBut.setName("yohoSortBut"); // NOI18N
        yohoSortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yohoSortButActionPerformed(evt);
            }
        });

        sameBut.setFont(sameBut.getFont().deriveFont(12f));
        sameBut.setText(resourceMap.getString("sameBut.text")); // NOI18N
        sameBut.setEnabled(false);
        sameBut.setFocusable(false);
        sameBut.setName("sameBut"); // NOI18N
        sameBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sameButActionPerformed(evt);
            }
        });

        jisanBut.setFont(jisanBut.getFont().deriveFont(12f));
        jisanBut.setText(resourceMap.getString("jisanBut.text")); // NOI18N
        jisanBut.setEnabled(false);
        jisanBut.setFocusable(false);
        jisanBut.setName("jisanBut"); // NOI18N
        jisanBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jisanButActionPerformed(evt);
            }
        });

        clearShohoBut.setFont(clearShohoBut.getFont().deriveFont(12f));
        clearShohoBut.setText(resourceMap.getString("clearShohoBut.text")); // NOI18N
        clearShohoBut.setEnabled(false);
        clearShohoBut.setFocusable(false);
        clearShohoBut.setName("clearShohoBut"); // NOI18N
        clearShohoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearShohoButActionPerformed(evt);
            }
        });

        inputBut.setFont(inputBut.getFont().deriveFont(12f));
        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });

        ikkatsuBut.setFont(ikkatsuBut.getFont().deriveFont(12f));
        ikkatsuBut.setText(resourceMap.getString("ikkatsuBut.text")); // NOI18N
        ikkatsuBut.setFocusable(false);
        ikkatsuBut.setName("ikkatsuBut"); // NOI18N
        ikkatsuBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ikkatsuButActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(jTable1.getFont());
        // This model replaces the one passed to the MyJTable constructor. Its header array fixes
        // the column count at 16 and the order that every column index below refers to.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "No", "後", "変更不可", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "日数", "起床", "朝", "昼", "夕", "寝前", "剤形", "用法テキスト", "処　方　薬", "代　替　薬"
            }
    ) {
        // Each entry is the class of the column at the same index, and the array must stay 16
        // long. Boolean gives column 2 a checkbox. Float is used for the dose (4) and the five
        // timing columns (7 to 11), and Integer for No (0) and days (6).
        Class[] types = new Class [] {
            Integer.class, Object.class, Boolean.class, Object.class, Float.class, String.class, Integer.class, Float.class, Float.class, Float.class, Float.class, Float.class, Object.class, Object.class, Object.class, Object.class
        };
        // Columns 0 to 2, 12, 14 and 15 are read-only. Changing a column's position means moving
        // its entry here and in types together.
        boolean[] canEdit = new boolean [] {
            false, false, false, true, true, true, true, true, true, true, true, true, false, true, false, false
        };

        // An index past 15 throws ArrayIndexOutOfBoundsException, because the table never asks for
        // more columns than the model reports.
        public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit [columnIndex];
        }
    }
    );
    // Autoresize is off, so columns keep their widths and the scroll pane shows a horizontal
    // scrollbar once they exceed the viewport. The 1150-pixel minimum width is wider than the
    // 841-pixel preferred width of the scroll pane.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.setColumnSelectionAllowed(true);
    jTable1.setMinimumSize(new Dimension(1150, 64));
    jTable1.setName("jTable1"); // NOI18N
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Columns cannot be dragged, so a view column index always equals the model index. The
    // getColumn(n) calls below depend on this.
    jTable1.getTableHeader().setReorderingAllowed(false);
    jTable1.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent evt) {
            jTable1FocusGained(evt);
        }
        public void focusLost(FocusEvent evt) {
            jTable1FocusLost(evt);
        }
    });
    jScrollPane1.setViewportView(jTable1);
    // The row selection above is single, and so is this column selection, so at most one cell is
    // ever selected. Column selection is enabled as well.
    jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // These TableColumns exist only because setModel created them from the 16 headers. Configuring
    // a column before setModel, or beyond index 15, fails.
    jTable1.getColumnModel().getColumn(0).setResizable(false);
    // The header shown comes from the resource map and overrides the literal in the model. The
    // model's getColumnName still returns the literal. A missing key leaves the header null.
    jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
    jTable1.getColumnModel().getColumn(1).setResizable(false);
    jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
    jTable1.getColumnModel().getColumn(2).setResizable(false);
    jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
    jTable1.getColumnModel().getColumn(3).setResizable(false);
    jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
    jTable1.getColumnModel().getColumn(4).setResizable(false);
    jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
    jTable1.getColumnModel().getColumn(5).setResizable(false);
    jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
    jTable1.getColumnModel().getColumn(6).setResizable(false);
    jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
    jTable1.getColumnModel().getColumn(7).setResizable(false);
    jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
    // Only the five timing columns, 7 to 11, get MyDoubleRenderer. Column 4 is also Float but
    // keeps the default renderer for its class.
    jTable1.getColumnModel().getColumn(7).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(8).setResizable(false);
    jTable1.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable1.columnModel.title8")); // NOI18N
    jTable1.getColumnModel().getColumn(8).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(9).setResizable(false);
    jTable1.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable1.columnModel.title9")); // NOI18N
    jTable1.getColumnModel().getColumn(9).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(10).setResizable(false);
    jTable1.getColumnModel().getColumn(10).setHeaderValue(resourceMap.getString("jTable1.columnModel.title10")); // NOI18N
    jTable1.getColumnModel().getColumn(10).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(11).setResizable(false);
    jTable1.getColumnModel().getColumn(11).setHeaderValue(resourceMap.getString("jTable1.columnModel.title11")); // NOI18N
    jTable1.getColumnModel().getColumn(11).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(12).setResizable(false);
    jTable1.getColumnModel().getColumn(12).setHeaderValue(resourceMap.getString("jTable1.columnModel.title12")); // NOI18N
    jTable1.getColumnModel().getColumn(13).setResizable(false);
    jTable1.getColumnModel().getColumn(13).setHeaderValue(resourceMap.getString("jTable1.columnModel.title13")); // NOI18N
    jTable1.getColumnModel().getColumn(14).setResizable(false);
    jTable1.getColumnModel().getColumn(14).setHeaderValue(resourceMap.getString("jTable1.columnModel.title14")); // NOI18N
    jTable1.getColumnModel().getColumn(15).setResizable(false);
    jTable1.getColumnModel().getColumn(15).setHeaderValue(resourceMap.getString("jTable1.columnModel.title15")); // NOI18N

    layoutBut.setFont(layoutBut.getFont().deriveFont(12f));
    layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
    layoutBut.setFocusable(false);
    // A null margin makes the button use its default margin instead of a fixed inset.
    layoutBut.setMargin(null);
    layoutBut.setName("layoutBut"); // NOI18N
    layoutBut.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            layoutButActionPerformed(evt);
        }
    });

    hanyoBut.setFont(hanyoBut.getFont().deriveFont(12f));
    hanyoBut.setText(resourceMap.getString("hanyoBut.text")); // NOI18N
    hanyoBut.setFocusable(false);
    hanyoBut.setName("hanyoBut"); // NOI18N
    hanyoBut.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            hanyoButActionPerformed(evt);
        }
    });

    ingaiBut.setFont(ingaiBut.getFont().deriveFont(12f));
    ingaiBut.setText(resourceMap.getString("ingaiBut.text")); // NOI18N
    ingaiBut.setFocusable(false);
    ingaiBut.setName("ingaiBut"); // NOI18N
    ingaiBut.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            ingaiButActionPerformed(evt);
        }
    });

    yohoSanshoBut.setFont(yohoSanshoBut.getFont().deriveFont(12f));
    yohoSanshoBut.setText(resourceMap.getString("yohoSanshoBut.text")); // NOI18N
    yohoSanshoBut.setEnabled(false);
    yohoSanshoBut.setFocusable(false);
    yohoSanshoBut.setName("yohoSanshoBut"); // NOI18N
    yohoSanshoBut.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            yohoSanshoButActionPerformed(evt);
        }
    });
    yohoSanshoBut.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent evt) {
            yohoSanshoButFocusGained(evt);
        }
    });

    searchBut.setFont(searchBut.getFont().deriveFont(12f));
    searchBut.setText(resourceMap.getString("searchBut.text")); // NOI18N
    searchBut.setEnabled(false);
    searchBut.setFocusable(false);
    searchBut.setMargin(null);
    searchBut.setName("searchBut"); // NOI18N
    searchBut.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            searchButActionPerformed(evt);
        }
    });

    docLabel.setText(resourceMap.getString("docLabel.text")); // NOI18N
    docLabel.setFocusable(false);
    docLabel.setName("docLabel"); // NOI18N

    docField.setText(resourceMap.getString("docField.text")); // NOI18N
    docField.setName("docField"); // NOI18N
    // The 58 by 18 preferred size only sets the field's starting width and height. Horizontally it
    // can still stretch with yohoSanshoBut in their shared column.
    docField.setPreferredSize(new Dimension(58, 18));

    docSabsyouBut.setFont(docSabsyouBut.getFont().deriveFont(12f));
    docSabsyouBut.setText(resourceMap.getString("docSabsyouBut.text")); // NOI18N
    docSabsyouBut.setName("docSabsyouBut"); // NOI18N
    docSabsyouBut.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            docSabsyouButActionPerformed(evt);
        }
    });

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // The horizontal layout has two rows of controls above a full-width table. The first group
    // holds inputBut to yohoSortBut on one row, and hanyoBut to docLabel on the other with a
    // stretchable gap. docField and yohoSanshoBut share one column and stretch to the same width.
    // ikkatsuBut and docSabsyouBut share the next column, then the two checkboxes, then the
    // ingai/clearDaitai and jisan/clearShoho pairs.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(layout.createSequentialGroup()
                    .add(inputBut)
                    .add(2, 2, 2)
                    .add(insertLineBut)
                    .add(2, 2, 2)
                    .add(sameBut)
                    .add(2, 2, 2)
                    .add(yohoSortBut))
                .add(layout.createSequentialGroup()
                    .add(hanyoBut)
                    .add(0, 0, 0)
                    .add(searchBut)
                    .add(0, 0, 0)
                    .add(layoutBut)
                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(docLabel)
                    .add(5, 5, 5)))
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(GroupLayout.TRAILING, docField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, yohoSanshoBut, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(ikkatsuBut))
                .add(layout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(docSabsyouBut)))
            .add(4, 4, 4)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(sougoCBox)
                .add(jisanCBox))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(ingaiBut)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(clearDaitaiBut))
                .add(layout.createSequentialGroup()
                    .add(jisanBut)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(clearShohoBut))))
        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 841, Short.MAX_VALUE)
    );
    // Every vertical position must match the horizontal groups. Row one aligns hanyoBut through
    // docSabsyouBut on their baseline, and row two aligns inputBut through clearShohoBut, 2 pixels
    // below. The table fills the rest, with 351 pixels preferred and no upper limit.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(hanyoBut)
                .add(searchBut)
                .add(layoutBut)
                .add(sougoCBox)
                .add(ingaiBut)
                .add(clearDaitaiBut)
                .add(docField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(docLabel)
                .add(docSabsyouBut))
            .add(2, 2, 2)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(inputBut)
                .add(insertLineBut)
                .add(sameBut)
                .add(yohoSortBut)
                .add(yohoSanshoBut)
                .add(ikkatsuBut)
                .add(jisanCBox)
                .add(jisanBut)
                .add(clearShohoBut))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE))
    );
    }
}
