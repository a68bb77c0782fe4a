package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabMessageTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;

/**
 * Internal frame laid out in three bands on the content pane's BorderLayout. NORTH holds a two-row
 * header of fields and buttons. CENTER holds a split pane with two tables above a row of five text
 * panels. SOUTH holds a text area beside a 3 x 3 button grid.
 */
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {
	// Variables declaration - do not modify
	private JLabel bottole1RpLabel;
	private JLabel bottole2RpLabel;
	private JLabel bottole3RpLabel;
	private JLabel bottole4RpLabel;
	private JButton cancelBut;
	private JButton delAllBut;
	private JButton delRowBut;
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
	private JTable jTable1;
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
	private JTextArea toPatientTextArea;
	// End of variables declaration

	private void initComponents() {

		// Every component is constructed before any is configured, so the add calls below never
		// meet an unbuilt panel. Call this only once per frame: a second call would build fresh
		// components and add them to the content pane again.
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
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionGeneralPrescriptInputIFrame.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
		setMinimumSize(new java.awt.Dimension(900, 600));
		// The Swing Application Framework looks up resources and stores session state by component
		// name. Each setName value must therefore stay unique and unchanged, and renaming a
		// component changes which entries apply to it.
		setName("Form"); // NOI18N
		// Because the preferred size is fixed, pack() at the end sizes the frame to 900 x 600
		// whatever its children ask for. The equal minimum keeps the user from shrinking it below
		// that.
		setPreferredSize(new java.awt.Dimension(900, 600));

		jPanel2.setName("jPanel2"); // NOI18N
		// Two rows of equal height: jPanel4 with the fields and jPanel5 with medicineAddBut and
		// rpCopyBut.
		jPanel2.setLayout(new java.awt.GridLayout(2, 1));

		jPanel4.setName("jPanel4"); // NOI18N
		jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 8, 2));

		shohouNoLabel.setText(resourceMap.getString("shohouNoLabel.text")); // NOI18N
		shohouNoLabel.setName("shohouNoLabel"); // NOI18N
		jPanel4.add(shohouNoLabel);

		shohouNoTextField.setText(resourceMap.getString("shohouNoTextField.text")); // NOI18N
		shohouNoTextField.setName("shohouNoTextField"); // NOI18N
		// A fixed preferred size holds the field width under FlowLayout; without it the field
		// would size to its text. All four header fields share height 17.
		shohouNoTextField.setPreferredSize(new java.awt.Dimension(70, 17));
		jPanel4.add(shohouNoTextField);

		inputDateLabel.setText(resourceMap.getString("inputDateLabel.text")); // NOI18N
		inputDateLabel.setName("inputDateLabel"); // NOI18N
		jPanel4.add(inputDateLabel);

		inputDateTextField.setText(resourceMap.getString("inputDateTextField.text")); // NOI18N
		inputDateTextField.setName("inputDateTextField"); // NOI18N
		inputDateTextField.setPreferredSize(new java.awt.Dimension(80, 17));
		// This field handles both gaining and losing focus. shinryouCdTextField and
		// shinryouTextField handle only focusLost, and shohouNoTextField has no focus listener.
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
		// Not focusable, so clicking it leaves focus in the current field, and that field's
		// focusLost handler does not run because of the click. The same holds for medicineAddBut,
		// rpCopyBut, patientInputBut and delRowBut. The other bottom buttons take focus when
		// clicked and do trigger it.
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

		// Divider position in pixels from the left edge, giving the left pane 478 px. The 1 px
		// divider size leaves only a thin line to drag.
		jSplitPane1.setDividerLocation(478);
		jSplitPane1.setDividerSize(1);
		jSplitPane1.setName("jSplitPane1"); // NOI18N
		jSplitPane1.setPreferredSize(new java.awt.Dimension(800, 342));

		// Both scroll panes always show a horizontal bar, which keeps the two viewports the same
		// height. The left pane never shows a vertical bar while the right pane always does. Wheel
		// events over jTable1 are passed to jTable1MouseWheelMoved.
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setName("jScrollPane1"); // NOI18N
		jScrollPane1.setPreferredSize(new java.awt.Dimension(540, 16));

		// setModel rebuilds the column model from the new model's headers, so it has to come
		// before the getColumnModel().getColumn calls below. Setting another model later discards
		// the widths, header values, editors and renderers set there.
		jTable1.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]{

				},
				new String[]{
						"Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"
				}
		) {
			// Indexed by model column, so it must stay as long as the header array (8 entries). A
			// new column without a type here throws ArrayIndexOutOfBoundsException when JTable
			// asks for its class. The classes pick JTable's default renderer and editor. Column 1
			// (Boolean) shows a check box. Columns 0 (Integer) and 4 (Float) are right-aligned,
			// and their default editor refuses text that does not parse as that type. Columns 6
			// and 7 are Object because their renderer and editor are set explicitly below.
			Class[] types = new Class[]{
					java.lang.Integer.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
			};

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		jTable1.setName("jTable1"); // NOI18N
		// Row height matches jTable2's 18 px.
		jTable1.setRowHeight(18);
		// Reordering is disabled so view column n stays model column n. The getColumn(n) setup
		// below relies on that, since getColumn takes a view index.
		jTable1.getTableHeader().setReorderingAllowed(false);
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
		jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
			@Override
			public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
				jTable1MouseWheelMoved(evt);
			}
		});
		jScrollPane1.setViewportView(jTable1);
		jTable1.getColumnModel().getColumn(0).setPreferredWidth(35);
		// The header text shown comes from the resource map. The table model still reports the
		// literal names ("Rp", "ﾒｲﾝ", ...) from getColumnName, so code that looks columns up by
		// name must use those literals.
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
		// Editor and renderer get separate instances, so the component being edited in one cell is
		// not the one also used to paint the other cells of the column. Both are built from
		// STRS_ROUT; column 7 does the same with STRS_TOUYO.
		jTable1.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
		jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));
		jTable1.getColumnModel().getColumn(7).setPreferredWidth(95);
		jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
		jTable1.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
		jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

		jSplitPane1.setLeftComponent(jScrollPane1);

		jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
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
			// Same rule as jTable1's types: six entries, one per header. Column 3 is Float and
			// gets the numeric renderer and editor; the rest edit as plain text.
			Class[] types = new Class[]{
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.String.class
			};

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		// With auto-resize off, columns keep their preferred widths: 40 + 65 + 80 + 40 + 70 + 300
		// = 595 px. That is wider than the roughly 421 px the right side gets at the 900 px
		// default width (900 - 478 - 1), so this table scrolls horizontally. jTable1 keeps
		// JTable's default auto-resize, so its 596 px of preferred widths are squeezed into the
		// left viewport instead.
		jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		jTable2.setName("jTable2"); // NOI18N
		jTable2.setRowHeight(18);
		// Same reason as for jTable1: getColumn(n) below is a view index and must equal the model
		// index.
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
		// GridLayout ignores the column count when the row count is non-zero. Five panels are
		// added here (four forPatientPanel and pnlGorenraku), so columns = (5 + 1 - 1) / 1 = 5
		// equal-width cells, not 4. Adding or removing a panel changes the width of every cell.
		jPanel9.setLayout(new java.awt.GridLayout(1, 4));

		forPatientPanel1.setName("forPatientPanel1"); // NOI18N
		forPatientPanel1.setLayout(new java.awt.BorderLayout());

		// One-pixel black line on the right edge only, separating this header strip from the next
		// panel.
		forPatinetPanel1upPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
		forPatinetPanel1upPanel.setName("forPatinetPanel1upPanel"); // NOI18N
		forPatinetPanel1upPanel.setLayout(new java.awt.BorderLayout());

		jPanel10.setName("jPanel10"); // NOI18N
		// Zero horizontal gap makes jLabel4, left1Label, bottole1RpLabel and rigth1Label read as
		// one line of text. jPanel12, jPanel14 and jPanel16 use the same gap for their labels.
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

		// 20 columns by 5 rows only sets the preferred size; the GridLayout cell in jPanel9
		// decides the real width.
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
		// With both bars off and a 50 px preferred height, text that wraps past the visible rows
		// cannot be reached with a scroll bar. Line wrap keeps each line within the width.
		jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane3.setName("jScrollPane3"); // NOI18N
		jScrollPane3.setOpaque(false);
		jScrollPane3.setPreferredSize(new java.awt.Dimension(325, 50));

		toPatientTextArea.setColumns(20);
		toPatientTextArea.setLineWrap(true);
		toPatientTextArea.setRows(5);
		// No border and not opaque, so the area draws no box or background of its own inside
		// jScrollPane3's titled border.
		toPatientTextArea.setBorder(null);
		toPatientTextArea.setName("toPatientTextArea"); // NOI18N
		toPatientTextArea.setOpaque(false);
		jScrollPane3.setViewportView(toPatientTextArea);

		jPanel3.add(jScrollPane3, java.awt.BorderLayout.WEST);

		jPanel7.setMinimumSize(new java.awt.Dimension(10, 80));
		jPanel7.setName("jPanel7"); // NOI18N
		jPanel7.setPreferredSize(new java.awt.Dimension(40, 80));

		// An empty spacer with preferred size 296 x 80, able to grow up to Short.MAX_VALUE. It
		// takes up the width left between jScrollPane3 (WEST) and jPanel8 (EAST).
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
		// Nine buttons fill the 3 x 3 grid exactly, row by row in add order, so the order of the
		// add calls below fixes each button's position. A tenth button would give (10 + 3 - 1) / 3
		// = 4 columns and reflow all of them.
		jPanel8.setLayout(new java.awt.GridLayout(3, 3, 1, 1));

		patientInputBut.setText(resourceMap.getString("patientInputBut.text")); // NOI18N
		// Disabled from the start and given no action listener here.
		patientInputBut.setEnabled(false);
		patientInputBut.setFocusable(false);
		patientInputBut.setName("patientInputBut"); // NOI18N
		jPanel8.add(patientInputBut);

		// setLabel sets the same text that setText sets on the other buttons; registBut does the
		// same.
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

		// Must stay last so layout runs after every component has been added.
		pack();
	}
}
