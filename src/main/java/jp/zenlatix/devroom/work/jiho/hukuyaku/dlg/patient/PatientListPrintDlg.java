/*
 * Shows a dialog where the user picks one of eight report types, a date and a day count, then
 * confirms with OK, preview or cancel. The constructor builds the widgets in initComponents, binds
 * Enter to the OK handler, and fills in today's date and the default day count. Every report radio
 * button's handler calls setChildEnable, which turns the page fields and the checkbox on only for
 * the douitsuIngai choice. The OK, preview, cancel and window-closing paths set isOk_ and
 * isPreview_ and hide the dialog. The caller then reads those flags and the getters such as
 * getPrintRace, getDate and getDays.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusRadioButton;

/**
 * 患者一覧印刷ダイアログ
 */
public class PatientListPrintDlg extends javax.swing.JDialog {

	/**
	 * Codes returned by getPrintRace, one per radio button in mainButGroup; -1 is used when no
	 * button is selected.
	 */
	public static final int IT_PRINT_ITIRANHYOU = 1;
	public static final int IT_PRINT_SHIDOU = 2;
	public static final int IT_PRINT_OKUSURI_OIKOMI = 3;
	public static final int IT_PRINT_OKUSURI_KAIPAGE = 4;
	public static final int IT_PRINT_DOUITSU_SHIDOU = 5;
	public static final int IT_PRINT_DOUITSU_INGAI = 6;
	public static final int IT_PRINT_DOUTISU_GAIRAI = 7;
	public static final int IT_PRINT_DOUITSU_NYUUIN = 8;
	/**
	 * Text put back into daysFField when its content is not accepted as an integer; also the
	 * constructor's starting value.
	 */
	public static final String DEFAULT_DAY = "0";

	/**
	 * コンストラクター
 	 *
	 * @param parent 親
	 * @param modal モーダル
	 */
	public PatientListPrintDlg(java.awt.Frame parent, boolean modal) {
		// Passes isFukSys as false, so every panel stays visible.
		this(parent, modal, false);
	}

	/** OKボタン押下フラグ */
	private boolean isOk_ = false;
	/** 診療日の初期値。 */
	private String strDefDate_ = "";

	/** 入力モード：注射ノート入力 */
	public static final boolean INJECTION_MODE = false;
	/** 入力モード：処方入力 */
	public static final boolean PRESCRIPT_MODE = true;

	/**
	 * コンストラクター
 	 *
	 * @param parent 親
	 * @param modal モーダル
	 * @param isFukSys 復薬システムか
	 */
	public PatientListPrintDlg(java.awt.Frame parent, boolean modal, boolean isFukSys) {
		// initComponents must run before anything below, because the fields it creates are used
		// right away and their resource texts would otherwise overwrite the defaults set here.
		super(parent, modal);
		initComponents();
		keyInit();	// キー押下時イベント

		// 診療日の初期値を保持
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added (index 0 for January becomes 1). Parts are
		// not zero-padded, which matches the "yyyy年M月d日" pattern used in dateFFieldFocusLost.
		strDefDate_ = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH)+1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";

		// 日付の初期値設定
		dateFField.setText(strDefDate_);
		// Replaces any day text loaded from resources, so getDays starts at 0.
		daysFField.setText(DEFAULT_DAY);
		// Selecting this button in code fires no ActionEvent, but daysFField is editable by
		// default, so the state already matches.
		editNumOfDaysRBut.setSelected(true);

		// 調剤システム起動時
		if(isFukSys){
			// 不要な項目を非表示
			jPanel4.setVisible(false);
			// Hides the separators along with the panels so no empty dividers are left in the
			// GridBagLayout column.
			jSeparator2.setVisible(false);
			jPanel3.setVisible(false);
			jSeparator3.setVisible(false);

			// Repacks so the dialog shrinks to the rows that are still visible.
			pack();
		}

		// MACのUI対応
		if(HukuyakuUtil.isMac()){
			// A wider horizontal gap and larger preferred sizes are applied only on Mac; the
			// second pack recomputes the dialog size from them.
			jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 15,5));
			previewBut.setPreferredSize(new Dimension(110, 30));

			maxPageFField.setPreferredSize(new Dimension(30,18));
			nowPageFField.setPreferredSize(new Dimension(30,18));

			pack();
		}
	}

	// キーの初期化
	private void keyInit(){
		// エンターキー動作設定
		InputMap inputMap = jPanel1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The content pane's map replaces jPanel1's whenever the pane is a JComponent, so the
		// binding covers every focused descendant of the dialog, including the button row outside
		// jPanel1.
		if(getContentPane() instanceof JComponent){
			inputMap = ((JComponent)getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		}
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT bindings fire only if the focused component does not
		// consume Enter first.
		inputMap.put(enterKeyStroke, "enter");
		Action enterAction = new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				// Passes the key binding's own ActionEvent, so holding Ctrl with Enter sets
				// m_bNotPrintCyozaibi just like Ctrl-clicking OK.
				okButActionPerformed(e);
			}
		};
		if(getContentPane() instanceof JComponent){
			((JComponent)getContentPane()).getActionMap().put(inputMap.get(enterKeyStroke), enterAction);
		}else{
			// The action is stored in the same component whose input map was chosen above, so the
			// "enter" key links the map to the action.
			jPanel1.getActionMap().put(inputMap.get(enterKeyStroke), enterAction);
		}
	}

	/**
	 * 入力モードに応じてコンポーネントを使用不可にする。
 	 *
	 * @param mode true：処方入力時、false：注射ノート入力時
	 */
	public void inputModeListener(boolean mode){
		// With false (INJECTION_MODE), only itiranRBut stays usable and is preselected. With true,
		// nothing is changed, so controls disabled by an earlier false call stay disabled.
		if(!mode){
			// setSelected fires no ActionEvent, so setChildEnable does not run from this call.
			itiranRBut.setSelected(true);
			shidouRBut.setEnabled(false);
			okusuriOikomiRBut.setEnabled(false);
			okusuriPatientRBut.setEnabled(false);
			douitsuShidouRBut.setEnabled(false);
			douitsuIngaiRBut.setEnabled(false);
			gairaiRBut.setEnabled(false);
			nyuuinRBut.setEnabled(false);
			jLabel4.setEnabled(false);
			jLabel6.setEnabled(false);
		}
	}

	/**
	 * このメソッドはフォーム・エディタによって常に変更されたソースです。
	 * このコードをエディタを用いて変更しないでください。
	 */
	private void initComponents() {
		// Builds every widget, wires each listener to a handler method, and lays out jPanel1 as
		// one GridBagLayout column with the button row below it.
		mainButGroup = new javax.swing.ButtonGroup();
		editNumOfDaysButGroup = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		jPanel5 = new javax.swing.JPanel();
		jPanel21 = new javax.swing.JPanel();
		itiranRBut = new NextFocusRadioButton();
		jSeparator1 = new javax.swing.JSeparator();
		jPanel4 = new javax.swing.JPanel();
		jPanel17 = new javax.swing.JPanel();
		shidouRBut = new NextFocusRadioButton();
		jSeparator2 = new javax.swing.JSeparator();
		jPanel6 = new javax.swing.JPanel();
		jPanel23 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		jPanel24 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		okusuriOikomiRBut = new NextFocusRadioButton();
		jPanel25 = new javax.swing.JPanel();
		okusuriPatientRBut = new NextFocusRadioButton();
		jSeparator3 = new javax.swing.JSeparator();
		jPanel3 = new javax.swing.JPanel();
		jPanel7 = new javax.swing.JPanel();
		douitsuShidouRBut = new NextFocusRadioButton();
		jPanel8 = new javax.swing.JPanel();
		douitsuIngaiRBut = new NextFocusRadioButton();
		maxPageFField = new NextFocusDealFormattedField();
		// "#0" formats whole numbers with no grouping separator, so 1200 is shown as "1200", not
		// "1,200".
		maxPageFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
		jLabel10 = new javax.swing.JLabel();
		nowPageFField = new NextFocusDealFormattedField();
		nowPageFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
		jLabel11 = new javax.swing.JLabel();
		jPanel11 = new javax.swing.JPanel();
		jPanel12 = new javax.swing.JPanel();
		printBesshiCBox = new javax.swing.JCheckBox();
		jPanel28 = new javax.swing.JPanel();
		jPanel13 = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		jPanel26 = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		gairaiRBut = new NextFocusRadioButton();
		jPanel27 = new javax.swing.JPanel();
		nyuuinRBut = new NextFocusRadioButton();
		jPanel9 = new javax.swing.JPanel();
		jLabel7 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		dateFField = new NextFocusDealFormattedField();
		jPanel10 = new javax.swing.JPanel();
		jLabel8 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		editNumOfDaysRBut = new javax.swing.JRadioButton();
		daysFField = new NextFocusDealFormattedField();
		jLabel9 = new javax.swing.JLabel();
		nonEditNumOfDaysRBut = new javax.swing.JRadioButton();
		jPanel2 = new javax.swing.JPanel();
		okBut = new javax.swing.JButton();
		previewBut = new javax.swing.JButton();
		cancelBut = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Titles, texts and foreground colours are read from the resource map by the keys named
		// here; changing a component name means changing its resource keys too.
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(PatientListPrintDlg.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
		setName("Form"); // NOI18N
		setResizable(false);
		// Closing from the title bar goes through formWindowClosing, so it counts as neither OK
		// nor preview.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setLayout(new java.awt.GridBagLayout());

		jPanel5.setName("jPanel5"); // NOI18N
		jPanel5.setLayout(new java.awt.GridLayout(1, 1));

		jPanel21.setName("jPanel21"); // NOI18N
		jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		// All eight report buttons join mainButGroup, so at most one is selected; getPrintRace and
		// setChildEnable depend on that.
		mainButGroup.add(itiranRBut);
		itiranRBut.setForeground(resourceMap.getColor("itiranRBut.foreground")); // NOI18N
		itiranRBut.setText(resourceMap.getString("itiranRBut.text")); // NOI18N
		itiranRBut.setName("itiranRBut"); // NOI18N
		itiranRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				itiranRButActionPerformed(evt);
			}
		});
		jPanel21.add(itiranRBut);

		jPanel5.add(jPanel21);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel1.add(jPanel5, gridBagConstraints);

		jSeparator1.setName("jSeparator1"); // NOI18N
		jSeparator1.setPreferredSize(new java.awt.Dimension(300, 6));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		jPanel1.add(jSeparator1, gridBagConstraints);

		jPanel4.setName("jPanel4"); // NOI18N
		jPanel4.setLayout(new java.awt.GridLayout(1, 1));

		jPanel17.setName("jPanel17"); // NOI18N
		jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		mainButGroup.add(shidouRBut);
		shidouRBut.setForeground(resourceMap.getColor("shidouRBut.foreground")); // NOI18N
		shidouRBut.setText(resourceMap.getString("shidouRBut.text")); // NOI18N
		shidouRBut.setName("shidouRBut"); // NOI18N
		shidouRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				shidouRButActionPerformed(evt);
			}
		});
		jPanel17.add(shidouRBut);

		jPanel4.add(jPanel17);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel1.add(jPanel4, gridBagConstraints);

		jSeparator2.setName("jSeparator2"); // NOI18N
		jSeparator2.setPreferredSize(new java.awt.Dimension(300, 6));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		jPanel1.add(jSeparator2, gridBagConstraints);

		jPanel6.setName("jPanel6"); // NOI18N
		jPanel6.setLayout(new java.awt.GridLayout(3, 1));

		jPanel23.setName("jPanel23"); // NOI18N
		jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 26, 0));

		jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
		jLabel4.setName("jLabel4"); // NOI18N
		jLabel4.setPreferredSize(new java.awt.Dimension(200, 20));
		jPanel23.add(jLabel4);

		jPanel6.add(jPanel23);

		jPanel24.setName("jPanel24"); // NOI18N
		jPanel24.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		jLabel3.setName("jLabel3"); // NOI18N
		jLabel3.setPreferredSize(new java.awt.Dimension(15, 0));
		jPanel24.add(jLabel3);

		mainButGroup.add(okusuriOikomiRBut);
		okusuriOikomiRBut.setForeground(resourceMap.getColor("okusuriOikomiRBut.foreground")); // NOI18N
		okusuriOikomiRBut.setText(resourceMap.getString("okusuriOikomiRBut.text")); // NOI18N
		okusuriOikomiRBut.setName("okusuriOikomiRBut"); // NOI18N
		okusuriOikomiRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okusuriOikomiRButActionPerformed(evt);
			}
		});
		jPanel24.add(okusuriOikomiRBut);

		jPanel6.add(jPanel24);

		jPanel25.setName("jPanel25"); // NOI18N
		jPanel25.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 25, 0));

		mainButGroup.add(okusuriPatientRBut);
		okusuriPatientRBut.setForeground(resourceMap.getColor("okusuriPatientRBut.foreground")); // NOI18N
		okusuriPatientRBut.setText(resourceMap.getString("okusuriPatientRBut.text")); // NOI18N
		okusuriPatientRBut.setName("okusuriPatientRBut"); // NOI18N
		okusuriPatientRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okusuriPatientRButActionPerformed(evt);
			}
		});
		jPanel25.add(okusuriPatientRBut);

		jPanel6.add(jPanel25);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel1.add(jPanel6, gridBagConstraints);

		jSeparator3.setName("jSeparator3"); // NOI18N
		jSeparator3.setPreferredSize(new java.awt.Dimension(300, 6));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		jPanel1.add(jSeparator3, gridBagConstraints);

		jPanel3.setName("jPanel3"); // NOI18N
		jPanel3.setLayout(new java.awt.GridLayout(8, 1));

		jPanel7.setName("jPanel7"); // NOI18N
		jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		mainButGroup.add(douitsuShidouRBut);
		douitsuShidouRBut.setForeground(resourceMap.getColor("douitsuShidouRBut.foreground")); // NOI18N
		douitsuShidouRBut.setText(resourceMap.getString("douitsuShidouRBut.text")); // NOI18N
		douitsuShidouRBut.setName("douitsuShidouRBut"); // NOI18N
		douitsuShidouRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				douitsuShidouRButActionPerformed(evt);
			}
		});
		jPanel7.add(douitsuShidouRBut);

		jPanel3.add(jPanel7);

		jPanel8.setName("jPanel8"); // NOI18N
		jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		mainButGroup.add(douitsuIngaiRBut);
		douitsuIngaiRBut.setForeground(resourceMap.getColor("douitsuIngaiRBut.foreground")); // NOI18N
		douitsuIngaiRBut.setText(resourceMap.getString("douitsuIngaiRBut.text")); // NOI18N
		douitsuIngaiRBut.setName("douitsuIngaiRBut"); // NOI18N
		douitsuIngaiRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				douitsuIngaiRButActionPerformed(evt);
			}
		});
		jPanel8.add(douitsuIngaiRBut);

		maxPageFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
		maxPageFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// The page fields, their labels and printBesshiCBox start disabled; setChildEnable enables
		// them only while douitsuIngaiRBut is selected.
		maxPageFField.setEnabled(false);
		maxPageFField.setMargin(null);
		maxPageFField.setName("maxPageFField"); // NOI18N
		maxPageFField.setPreferredSize(new java.awt.Dimension(20, 18));
		maxPageFField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				maxPageFFieldFocusLost(evt);
			}
		});
		jPanel8.add(maxPageFField);

		jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
		jLabel10.setEnabled(false);
		jLabel10.setName("jLabel10"); // NOI18N
		jPanel8.add(jLabel10);

		nowPageFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
		nowPageFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		nowPageFField.setEnabled(false);
		nowPageFField.setMargin(null);
		nowPageFField.setName("nowPageFField"); // NOI18N
		nowPageFField.setPreferredSize(new java.awt.Dimension(20, 18));
		nowPageFField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				nowPageFFieldFocusLost(evt);
			}
		});
		jPanel8.add(nowPageFField);

		jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
		jLabel11.setEnabled(false);
		jLabel11.setName("jLabel11"); // NOI18N
		jPanel8.add(jLabel11);

		jPanel3.add(jPanel8);

		jPanel11.setName("jPanel11"); // NOI18N
		jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		jPanel12.setName("jPanel12"); // NOI18N
		jPanel11.add(jPanel12);

		printBesshiCBox.setText(resourceMap.getString("printBesshiCBox.text")); // NOI18N
		printBesshiCBox.setEnabled(false);
		printBesshiCBox.setName("printBesshiCBox"); // NOI18N
		jPanel11.add(printBesshiCBox);

		jPanel3.add(jPanel11);

		jPanel28.setName("jPanel28"); // NOI18N
		jPanel28.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		jPanel13.setName("jPanel13"); // NOI18N
		jPanel13.setPreferredSize(new java.awt.Dimension(15, 10));
		jPanel28.add(jPanel13);

		jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
		jLabel6.setName("jLabel6"); // NOI18N
		jLabel6.setPreferredSize(new java.awt.Dimension(150, 20));
		jPanel28.add(jLabel6);

		jPanel3.add(jPanel28);

		jPanel26.setName("jPanel26"); // NOI18N
		jPanel26.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		jLabel5.setName("jLabel5"); // NOI18N
		jLabel5.setPreferredSize(new java.awt.Dimension(25, 0));
		jPanel26.add(jLabel5);

		mainButGroup.add(gairaiRBut);
		gairaiRBut.setForeground(resourceMap.getColor("gairaiRBut.foreground")); // NOI18N
		gairaiRBut.setText(resourceMap.getString("gairaiRBut.text")); // NOI18N
		gairaiRBut.setName("gairaiRBut"); // NOI18N
		gairaiRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				gairaiRButActionPerformed(evt);
			}
		});
		jPanel26.add(gairaiRBut);

		jPanel3.add(jPanel26);

		jPanel27.setName("jPanel27"); // NOI18N
		jPanel27.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 35, 0));

		mainButGroup.add(nyuuinRBut);
		nyuuinRBut.setForeground(resourceMap.getColor("nyuuinRBut.foreground")); // NOI18N
		nyuuinRBut.setText(resourceMap.getString("nyuuinRBut.text")); // NOI18N
		nyuuinRBut.setName("nyuuinRBut"); // NOI18N
		nyuuinRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nyuuinRButActionPerformed(evt);
			}
		});
		jPanel27.add(nyuuinRBut);

		jPanel3.add(jPanel27);

		jPanel9.setName("jPanel9"); // NOI18N
		jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		jLabel7.setName("jLabel7"); // NOI18N
		jLabel7.setPreferredSize(new java.awt.Dimension(45, 0));
		jPanel9.add(jLabel7);

		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1"); // NOI18N
		jPanel9.add(jLabel1);

		// The FULL DateFormat is locale-dependent, but the text shown is set by the constructor
		// and by dateFFieldFocusLost, and getDate reads the text, not the formatter's value.
		dateFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL))));
		dateFField.setText(resourceMap.getString("dateFField.text")); // NOI18N
		dateFField.setMargin(null);
		dateFField.setName("dateFField"); // NOI18N
		dateFField.setPreferredSize(new java.awt.Dimension(150, 18));
		dateFField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				dateFFieldFocusGained(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				dateFFieldFocusLost(evt);
			}
		});
		jPanel9.add(dateFField);

		jPanel3.add(jPanel9);

		jPanel10.setName("jPanel10"); // NOI18N
		jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		jLabel8.setName("jLabel8"); // NOI18N
		jLabel8.setPreferredSize(new java.awt.Dimension(45, 0));
		jPanel10.add(jLabel8);

		jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		jLabel2.setName("jLabel2"); // NOI18N
		jPanel10.add(jLabel2);

		// The day-mode pair has its own group, so choosing it never clears the report selection in
		// mainButGroup.
		editNumOfDaysButGroup.add(editNumOfDaysRBut);
		editNumOfDaysRBut.setText(resourceMap.getString("editNumOfDaysRBut.text")); // NOI18N
		editNumOfDaysRBut.setName("editNumOfDaysRBut"); // NOI18N
		editNumOfDaysRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editNumOfDaysRButActionPerformed(evt);
			}
		});
		jPanel10.add(editNumOfDaysRBut);

		daysFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
		daysFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		daysFField.setMargin(null);
		daysFField.setName("daysFField"); // NOI18N
		daysFField.setPreferredSize(new java.awt.Dimension(40, 18));
		daysFField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				daysFFieldFocusLost(evt);
			}
		});
		jPanel10.add(daysFField);

		jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
		jLabel9.setName("jLabel9"); // NOI18N
		jPanel10.add(jLabel9);

		editNumOfDaysButGroup.add(nonEditNumOfDaysRBut);
		nonEditNumOfDaysRBut.setText(resourceMap.getString("nonEditNumOfDaysRBut.text")); // NOI18N
		nonEditNumOfDaysRBut.setName("nonEditNumOfDaysRBut"); // NOI18N
		nonEditNumOfDaysRBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nonEditNumOfDaysRButActionPerformed(evt);
			}
		});
		jPanel10.add(nonEditNumOfDaysRBut);

		jPanel3.add(jPanel10);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel1.add(jPanel3, gridBagConstraints);

		// The options panel goes to LINE_END and the button row to SOUTH of the content pane's
		// BorderLayout.
		getContentPane().add(jPanel1, java.awt.BorderLayout.LINE_END);

		jPanel2.setMinimumSize(new java.awt.Dimension(320, 31));
		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setPreferredSize(new java.awt.Dimension(320, 40));
		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

		okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
		okBut.setName("okBut"); // NOI18N
		okBut.setPreferredSize(new java.awt.Dimension(72, 30));
		okBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButActionPerformed(evt);
			}
		});
		jPanel2.add(okBut);

		previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
		previewBut.setName("previewBut"); // NOI18N
		previewBut.setPreferredSize(new java.awt.Dimension(80, 30));
		previewBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				previewButActionPerformed(evt);
			}
		});
		jPanel2.add(previewBut);

		cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
		cancelBut.setName("cancelBut"); // NOI18N
		cancelBut.setPreferredSize(new java.awt.Dimension(72, 30));
		cancelBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButActionPerformed(evt);
			}
		});
		jPanel2.add(cancelBut);

		getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

		// This pack sizes the full layout; the constructor packs again after hiding rows or
		// resizing for Mac.
		pack();
	}//GEN-END:initComponents

	/**
	 * Every report radio handler only calls setChildEnable, which reads the current selection
	 * rather than which button fired.
	 */
	private void shidouRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shidouRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_shidouRButActionPerformed

	private void douitsuShidouRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_douitsuShidouRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_douitsuShidouRButActionPerformed

	/**
	 * Refuses to close while getPrintRace returns -1, which holds until a report button is chosen,
	 * because no button in mainButGroup is preselected except by inputModeListener.
	 */
	private void okButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButActionPerformed
		if(getPrintRace() < 0){
			JOptionPane.showMessageDialog(this, "いずれか選択してください");
			return;
		}

		// Ctrlキー押下時は調剤日を印刷しない
		if(evt != null){
			// The flag is set again on each confirm, so a later plain click resets it to false.
			m_bNotPrintCyozaibi = (evt.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK;
		}

		isOk_ = true;
		isPreview_ = false;
		// The dialog is hidden, not disposed, so the caller can still read its getters; for a
		// modal dialog this returns control to the caller's setVisible(true).
		setVisible(false);
	}//GEN-LAST:event_okButActionPerformed

	private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
		// Clears isOk_ so the caller ignores the other getters.
		isOk_ = false;
		setVisible(false);
	}//GEN-LAST:event_cancelButActionPerformed

	private void itiranRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itiranRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_itiranRButActionPerformed

	private void okusuriOikomiRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okusuriOikomiRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_okusuriOikomiRButActionPerformed

	private void okusuriPatientRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okusuriPatientRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_okusuriPatientRButActionPerformed

	private void douitsuIngaiRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_douitsuIngaiRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_douitsuIngaiRButActionPerformed

	private void gairaiRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gairaiRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_gairaiRButActionPerformed

	private void nyuuinRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nyuuinRButActionPerformed
		setChildEnable();
	}//GEN-LAST:event_nyuuinRButActionPerformed

	private void dateFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateFFieldFocusLost
		// Normalises the typed text to the "yyyy年M月d日" form. A null result, meaning the text was
		// not accepted, brings back the date saved at construction instead of leaving bad text.
		String value = HukuyakuDBUtil.parseDateToStringX("yyyy年M月d日", dateFField.getText());
		if(value == null){
			dateFField.setText(strDefDate_);
		}else{
			dateFField.setText(value);
		}
	}//GEN-LAST:event_dateFFieldFocusLost

	private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
		// Same check and Ctrl handling as OK; it differs only in setting isPreview_ to true.
		if(getPrintRace() < 0){
			JOptionPane.showMessageDialog(this, "いずれか選択してください");
			return;
		}

		// Ctrlキー押下時は調剤日を印刷しない
		if(evt != null){
			m_bNotPrintCyozaibi = (evt.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK;
		}

		isOk_ = true;
		isPreview_ = true;
		setVisible(false);
	}//GEN-LAST:event_previewButActionPerformed

	private void daysFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_daysFFieldFocusLost
		// Text that canToInt rejects, such as an empty field, becomes DEFAULT_DAY.
		if(!HukuyakuUtil.canToInt(daysFField.getText())){
			daysFField.setText(DEFAULT_DAY);
		}

		// Keeps at most six characters, e.g. "1234567" becomes "123456", which keeps the value
		// well inside int range for getDays.
		if(daysFField.getText().length() > 6){
			daysFField.setText(daysFField.getText().substring(0, 6));
		}
	}//GEN-LAST:event_daysFFieldFocusLost

	private void dateFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dateFFieldFocusGained
		// Selecting all on focus lets typing replace the whole date at once.
		dateFField.selectAll();
	}//GEN-LAST:event_dateFFieldFocusGained

	private void editNumOfDaysRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editNumOfDaysRButActionPerformed
		// Only editability changes; the typed day count is kept and still returned by getDays.
		daysFField.setEditable(true);
	}//GEN-LAST:event_editNumOfDaysRButActionPerformed

	private void nonEditNumOfDaysRButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nonEditNumOfDaysRButActionPerformed
		daysFField.setEditable(false);
	}//GEN-LAST:event_nonEditNumOfDaysRButActionPerformed

	private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
		// Both flags are cleared, so a title-bar close reads as cancel even after an earlier
		// preview.
		isOk_ = false;
		isPreview_ = false;
	}//GEN-LAST:event_formWindowClosing

	private void maxPageFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_maxPageFFieldFocusLost
	}//GEN-LAST:event_maxPageFFieldFocusLost

	private void nowPageFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nowPageFFieldFocusLost
	}//GEN-LAST:event_nowPageFFieldFocusLost

	// 子オブジェクトの使用可能設定
	private void setChildEnable(){
		// Each dependent control follows the douitsuIngai selection, so the page fields and
		// checkbox are enabled only for that report type.
		maxPageFField.setEnabled(douitsuIngaiRBut.isSelected());
		jLabel10.setEnabled(douitsuIngaiRBut.isSelected());
		nowPageFField.setEnabled(douitsuIngaiRBut.isSelected());
		jLabel11.setEnabled(douitsuIngaiRBut.isSelected());
		printBesshiCBox.setEnabled(douitsuIngaiRBut.isSelected());
		if(!douitsuIngaiRBut.isSelected()){
			// Leaving the douitsuIngai choice wipes its inputs, so a later return to it starts
			// empty and doPrintBesshi reports false.
			maxPageFField.setText("");
			nowPageFField.setText("");

			printBesshiCBox.setSelected(false);
		}
	}

	/**
	* Main メソッド
	*/
	public static void main(String args[]) {
		// Standalone launcher that builds the dialog on the event thread and exits the JVM when it
		// is closed.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				PatientListPrintDlg dialog = new PatientListPrintDlg(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton cancelBut;
	private javax.swing.JFormattedTextField dateFField;
	private javax.swing.JFormattedTextField daysFField;
	private javax.swing.JRadioButton douitsuIngaiRBut;
	private javax.swing.JRadioButton douitsuShidouRBut;
	private javax.swing.ButtonGroup editNumOfDaysButGroup;
	private javax.swing.JRadioButton editNumOfDaysRBut;
	private javax.swing.JRadioButton gairaiRBut;
	private javax.swing.JRadioButton itiranRBut;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel12;
	private javax.swing.JPanel jPanel13;
	private javax.swing.JPanel jPanel17;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel21;
	private javax.swing.JPanel jPanel23;
	private javax.swing.JPanel jPanel24;
	private javax.swing.JPanel jPanel25;
	private javax.swing.JPanel jPanel26;
	private javax.swing.JPanel jPanel27;
	private javax.swing.JPanel jPanel28;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JSeparator jSeparator3;
	private javax.swing.ButtonGroup mainButGroup;
	private javax.swing.JFormattedTextField maxPageFField;
	private javax.swing.JRadioButton nonEditNumOfDaysRBut;
	private javax.swing.JFormattedTextField nowPageFField;
	private javax.swing.JRadioButton nyuuinRBut;
	private javax.swing.JButton okBut;
	private javax.swing.JRadioButton okusuriOikomiRBut;
	private javax.swing.JRadioButton okusuriPatientRBut;
	private javax.swing.JButton previewBut;
	private javax.swing.JCheckBox printBesshiCBox;
	private javax.swing.JRadioButton shidouRBut;
	// End of variables declaration//GEN-END:variables

	/**
	 * OKボタン押下後のメソッド
 	 *
	 * @return true：OKボタン、false：Cancel
	 */
	public boolean isOk(){
		// True only after OK or preview passed the selection check; false after cancel or a
		// title-bar close.
		return isOk_;
	}

	/** 「印刷画面」表示ボタンを押したか */
	private boolean isPreview_ = false;
	/**
	 * 「印刷画面」表示ボタンを押したか
	 *
	 * @return true ：「印刷画面」表示ボタン、false：「実行」ボタン
	 */
	public boolean isPreview(){
		// Meaningful only when isOk returns true: true for preview, false for OK.
		return isPreview_;
	}

	/**
	 * 出力にかかる帳票の種類を返す。
 	 *
	 * @return 帳票種類
	 */
	public int getPrintRace(){
		// Checks the buttons in a fixed order and returns the code of the first one selected;
		// mainButGroup allows at most one.
		if(itiranRBut.isSelected()){
			return IT_PRINT_ITIRANHYOU;
		}else if(shidouRBut.isSelected()){
			return IT_PRINT_SHIDOU;
		}else if(okusuriOikomiRBut.isSelected()){
			return IT_PRINT_OKUSURI_OIKOMI;
		}else if(okusuriPatientRBut.isSelected()){
			return IT_PRINT_OKUSURI_KAIPAGE;
		}else if(douitsuShidouRBut.isSelected()){
			return IT_PRINT_DOUITSU_SHIDOU;
		}else if(douitsuIngaiRBut.isSelected()){
			return IT_PRINT_DOUITSU_INGAI;
		}else if(gairaiRBut.isSelected()){
			return IT_PRINT_DOUTISU_GAIRAI;
		}else if(nyuuinRBut.isSelected()){
			return IT_PRINT_DOUITSU_NYUUIN;
		}

		// Reached when no report button is selected, which both confirm handlers reject.
		return -1;
	}

	/**
	 * [日付]から日付型を取得する。
	 *
	 * @return　日付型
	 */
	public Date getDate(){
		// 規定フォーマットで解析
		Date date = HukuyakuDBUtil.parseDateToDateX(dateFField.getText());
		// When the field text cannot be parsed, it falls back to the date captured at
		// construction, so a date is still returned.
		if(date == null){
			return HukuyakuDBUtil.parseDate(strDefDate_);
		}else{
			return date;
		}
	}

	/**
	 * 投薬日数を取得する。
 	 *
	 * @return 投薬日数
	 */
	public int getDays(){
		// Returns 0 when canToInt rejects the text; daysFFieldFocusLost usually replaces such text
		// with DEFAULT_DAY already.
		if(HukuyakuUtil.canToInt(daysFField.getText())){
			return HukuyakuUtil.strToInt(daysFField.getText());
		}
		return 0;
	}

	/**
	 * [投薬日数]をセットする。
 	 *
	 * @param day 投薬日数
	 */
	public void setTyouzaiNissuu(int day){
		// Zero or negative values are ignored, leaving the current text, e.g. DEFAULT_DAY, in
		// place.
		if(day > 0){
			daysFField.setText(Integer.toString(day));
		}
	}

	/* 調剤日を印刷しないか */
	private boolean m_bNotPrintCyozaibi = false;
	/**
	 * 調剤日を印刷しないか
 	 *
	 * @return true：印刷しない、false：印刷する
	 */
	public boolean isNotPrintCyozaibi(){
		// Set by the Ctrl modifier on the last OK or preview event.
		return m_bNotPrintCyozaibi;
	}

	/**
	 * 投薬日数の可変印刷
 	 *
	 * @return true：する、false：しない
	 */
	public boolean isEditNumOfDays(){
		// True by default, because the constructor selects editNumOfDaysRBut.
		if(editNumOfDaysRBut.isSelected()){
			return true;
		}
		return false;
	}

	/**
	 * 別紙印刷チェック
 	 *
	 * @return true：選択、false：非選択
	 */
	public boolean doPrintBesshi(){
		// Always false unless douitsuIngai is selected, since setChildEnable unchecks the box
		// otherwise.
		return printBesshiCBox.isSelected();
	}

	/**
	 * ページ数を取得する。
 	 *
	 * @return ページ数（総数）
	 */
	public int getMaxPage(){
		// Returns 0 when the text is not accepted as an integer, e.g. after setChildEnable has
		// emptied the field.
		if(HukuyakuUtil.canToInt(maxPageFField.getText())){
			return HukuyakuUtil.strToInt(maxPageFField.getText());
		}
		return 0;
	}

	/**
	 * ページ数（印刷ページ）を取得する。
 	 *
	 * @return ページ数（印刷ページ）
	 */
	public int getNowPage(){
		// Uses the same parse-or-zero rule as getMaxPage; the two values are not checked against
		// each other here.
		if(HukuyakuUtil.canToInt(nowPageFField.getText())){
			return HukuyakuUtil.strToInt(nowPageFField.getText());
		}
		return 0;
	}
}
