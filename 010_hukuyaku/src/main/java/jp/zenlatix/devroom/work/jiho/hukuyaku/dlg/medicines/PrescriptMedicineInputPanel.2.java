package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 処方薬入力パネル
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
    private JPanel jPanel1;
    private JPanel jPanel2;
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
     * 初期化
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new MyJTable(new MyTableModel());
        jPanel2 = new JPanel();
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
        layoutBut = new JButton();
        hanyoBut = new JButton();
        ingaiBut = new JButton();
        yohoSanshoBut = new JButton();
        searchBut = new JButton();
        docLabel = new JLabel();
        docField = new HighLightNextFocusDealTextField(true);
        docSabsyouBut = new JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(761, 401));
        setLayout(new BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Clicks that land on the table go to the table itself, so this handler only sees clicks
        // on the scroll pane outside the table.
        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(jTable1.getFont()); // NOI18N
        // The headings given here only name the model's columns. The headings the user sees are
        // replaced from the resource map below.
        jTable1.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {
            "No", "後", "変更不可", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "日数", "起床", "朝", "昼", "夕", "寝前", "剤形", "用法テキスト", "処　方　薬", "代　替　薬"
        }
        ) {
            // Column classes, indexed by model column and parallel to the sixteen headings above.
            // JTable picks its default renderer and editor from these, so column 2 shows as a
            // check box and columns 4 and 6 to 11 are edited as numbers. Adding, removing or
            // moving a column means changing this array, canEdit and the header titles together,
            // or getColumnClass runs past the end of the array.
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Object.class, java.lang.Boolean.class, java.lang.Object.class, java.lang.Float.class, java.lang.String.class, java.lang.Integer.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
            // Only columns 3 to 11 and 13 are editable. No, 後, 変更不可, 剤形 and the two drug-name
            // columns 14 and 15 are read-only in the table.
            boolean[] canEdit = new boolean [] {
                false, false, false, true, true, true, true, true, true, true, true, true, false, true, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            // Editability depends on the column alone, so every row, including newly added ones,
            // follows the same rule.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off the columns keep their own widths, and the scroll pane scrolls
        // sideways instead of squeezing all sixteen into the panel's 761-pixel preferred width.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Column selection, together with single selection on the row model and on the column
        // model below, lets the user select exactly one cell at a time.
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new Dimension(1150, 64));
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column order is fixed because the types and canEdit arrays and the getColumn(n) calls
        // below all use model indexes. While columns cannot be dragged, view index n and model
        // index n stay the same column.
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
        // Header titles, button labels and check box colors all come from this class's resource
        // map in the application context.
        ResourceMap resourceMap = ((HukuyakuApp)Application.getInstance(HukuyakuApp.class)).getContext().getResourceMap(PrescriptMedicineInputPanel.class);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every column gets a fixed width and a title taken from the keys title0 to title15,
        // matching the sixteen model columns one for one.
        jTable1.getColumnModel().getColumn(0).setResizable(false);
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
        // Only the five columns 起床 to 寝前 get MyDoubleRenderer. A renderer affects display only, so
        // editing still goes through the editor chosen from the Float column class.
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

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N

        // The float argument selects deriveFont(float size), giving a 12-point font. An int
        // argument would call deriveFont(int style) and change the style instead.
        insertLineBut.setFont(insertLineBut.getFont().deriveFont(12.0F));
        insertLineBut.setText(resourceMap.getString("insertLineBut.text")); // NOI18N
        // This button, like every button built here with setEnabled(false), starts disabled.
        // ikkatsuBut, layoutBut, hanyoBut, ingaiBut, yohoSortBut and docSabsyouBut are enabled
        // from the start.
        insertLineBut.setEnabled(false);
        // Buttons here are not focusable, so clicking one leaves keyboard focus where it was. A
        // click therefore does not take focus from the table and does not fire jTable1FocusLost.
        insertLineBut.setFocusable(false);
        insertLineBut.setName("insertLineBut"); // NOI18N
        insertLineBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insertLineButActionPerformed(evt);
            }
        });

        clearDaitaiBut.setFont(clearDaitaiBut.getFont().deriveFont(12.0F));
        clearDaitaiBut.setText(resourceMap.getString("clearDaitaiBut.text")); // NOI18N
        clearDaitaiBut.setEnabled(false);
        clearDaitaiBut.setFocusable(false);
        clearDaitaiBut.setName("clearDaitaiBut"); // NOI18N
        clearDaitaiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearDaitaiButActionPerformed(evt);
            }
        });

        sougoCBox.setFont(sougoCBox.getFont().deriveFont(12.0F));
        sougoCBox.setForeground(resourceMap.getColor("sougoCBox.foreground")); // NOI18N
        sougoCBox.setText(resourceMap.getString("sougoCBox.text")); // NOI18N
        sougoCBox.setName("sougoCBox"); // NOI18N

        jisanCBox.setFont(jisanCBox.getFont().deriveFont(12.0F));
        jisanCBox.setForeground(resourceMap.getColor("jisanCBox.foreground")); // NOI18N
        jisanCBox.setText(resourceMap.getString("jisanCBox.text")); // NOI18N
        jisanCBox.setName("jisanCBox"); // NOI18N
        // Only jisanCBox is wired to a handler. sougoCBox has no listener in this panel.
        jisanCBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jisanCBoxActionPerformed(evt);
            }
        });

        yohoSortBut.setFont(yohoSortBut.getFont().deriveFont(12.0F));
        yohoSortBut.setText(resourceMap.getString("yohoSortBut.text")); // NOI18N
        yohoSortBut.setFocusable(false);
        yohoSortBut.setName("yohoSortBut"); // NOI18N
        yohoSortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yohoSortButActionPerformed(evt);
            }
        });

        sameBut.setFont(sameBut.getFont().deriveFont(12.0F));
        sameBut.setText(resourceMap.getString("sameBut.text")); // NOI18N
        sameBut.setEnabled(false);
        sameBut.setFocusable(false);
        sameBut.setName("sameBut"); // NOI18N
        sameBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sameButActionPerformed(evt);
            }
        });

        jisanBut.setFont(jisanBut.getFont().deriveFont(12.0F));
        jisanBut.setText(resourceMap.getString("jisanBut.text")); // NOI18N
        jisanBut.setEnabled(false);
        jisanBut.setFocusable(false);
        jisanBut.setName("jisanBut"); // NOI18N
        jisanBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jisanButActionPerformed(evt);
            }
        });

        clearShohoBut.setFont(clearShohoBut.getFont().deriveFont(12.0F));
        clearShohoBut.setText(resourceMap.getString("clearShohoBut.text")); // NOI18N
        clearShohoBut.setEnabled(false);
        clearShohoBut.setFocusable(false);
        clearShohoBut.setName("clearShohoBut"); // NOI18N
        clearShohoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearShohoButActionPerformed(evt);
            }
        });

        inputBut.setFont(inputBut.getFont().deriveFont(12.0F));
        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });

        ikkatsuBut.setFont(ikkatsuBut.getFont().deriveFont(12.0F));
        ikkatsuBut.setText(resourceMap.getString("ikkatsuBut.text")); // NOI18N
        ikkatsuBut.setFocusable(false);
        ikkatsuBut.setName("ikkatsuBut"); // NOI18N
        ikkatsuBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ikkatsuButActionPerformed(evt);
            }
        });

        layoutBut.setFont(layoutBut.getFont().deriveFont(12.0F));
        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
        layoutBut.setMargin(null);
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });

        hanyoBut.setFont(hanyoBut.getFont().deriveFont(12.0F));
        hanyoBut.setText(resourceMap.getString("hanyoBut.text")); // NOI18N
        hanyoBut.setFocusable(false);
        hanyoBut.setName("hanyoBut"); // NOI18N
        hanyoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hanyoButActionPerformed(evt);
            }
        });

        ingaiBut.setFont(ingaiBut.getFont().deriveFont(12.0F));
        ingaiBut.setText(resourceMap.getString("ingaiBut.text")); // NOI18N
        ingaiBut.setFocusable(false);
        ingaiBut.setName("ingaiBut"); // NOI18N
        ingaiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ingaiButActionPerformed(evt);
            }
        });

        yohoSanshoBut.setFont(yohoSanshoBut.getFont().deriveFont(12.0F));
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

        searchBut.setFont(searchBut.getFont().deriveFont(12.0F));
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
        // The preferred size fixes the field at 18 pixels high. Horizontally it may widen to the
        // column it shares with yohoSanshoBut.
        docField.setPreferredSize(new Dimension(58, 18));

        docSabsyouBut.setFont(docSabsyouBut.getFont().deriveFont(12.0F));
        docSabsyouBut.setText(resourceMap.getString("docSabsyouBut.text")); // NOI18N
        docSabsyouBut.setFocusable(false);
        docSabsyouBut.setName("docSabsyouBut"); // NOI18N
        docSabsyouBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                docSabsyouButActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Each parallel group stacks one item of the upper row over one of the lower row:
        // hanyoBut, searchBut, layoutBut and docLabel over inputBut, insertLineBut, sameBut and
        // yohoSortBut; docField over yohoSanshoBut; docSabsyouBut over ikkatsuBut; sougoCBox over
        // jisanCBox; and ingaiBut with clearDaitaiBut over jisanBut with clearShohoBut. Every
        // component must appear in both this group and the vertical one, or GroupLayout throws
        // when laying out.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 865, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(inputBut)
                            .add(2, 2, 2)
                            .add(insertLineBut)
                            .add(2, 2, 2)
                            .add(sameBut)
                            .add(2, 2, 2)
                            .add(yohoSortBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(hanyoBut)
                            .add(0, 0, 0)
                            .add(searchBut)
                            .add(0, 0, 0)
                            .add(layoutBut)
                            .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                            .add(docLabel)
                            .add(5, 5, 5)))
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(2, docField, -1, -1, Short.MAX_VALUE)
                        .add(2, yohoSanshoBut))
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(0, 0, 0)
                            .add(ikkatsuBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(docSabsyouBut)))
                    .add(4, 4, 4)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(sougoCBox)
                        .add(jisanCBox))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(ingaiBut)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(clearDaitaiBut))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(jisanBut)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(clearShohoBut)))
                    .addContainerGap(24, Short.MAX_VALUE)))
        );
        // There are two baseline-aligned rows, two pixels apart. The parallel 44-pixel gap sets
        // the bar's preferred height, and its minimum of 0 lets it shrink.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 44, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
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
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(inputBut)
                        .add(insertLineBut)
                        .add(sameBut)
                        .add(yohoSortBut)
                        .add(yohoSanshoBut)
                        .add(ikkatsuBut)
                        .add(jisanCBox)
                        .add(jisanBut)
                        .add(clearShohoBut))
                    .add(0, 0, 0))
            )
        );

        // The button bar sits above the table, and the table panel in CENTER takes all the
        // remaining height.
        add(jPanel2, BorderLayout.PAGE_START);
    }

}
