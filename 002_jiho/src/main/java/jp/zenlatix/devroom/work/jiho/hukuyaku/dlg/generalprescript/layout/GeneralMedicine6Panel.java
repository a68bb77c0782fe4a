/*
 * Shows one medicine entry of a HanyouShohouHanyouSub record (name, number, company, price,
 * identification code, days, four dose fields, usage text, sayou and chuui texts, a picture and
 * two check boxes) and writes the edited texts back into that same record. setHanyouShohouSub
 * loads the record into sub_ and fills the fields, looking up a missing identification code, usage
 * text and kisei value in the product and usage masters, then starts a background picture load.
 * setUsage and setSeihin change sub_ when the user picks a usage or product, getHanyouShohouSub
 * copies the field texts into sub_ and returns it, and isChange compares the current texts with
 * what the record would load. setHanyouShohouSub must run before any of the others, because they
 * all read sub_, which starts as null.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout;

import java.awt.event.FocusEvent;
import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

/**
 * 薬剤情報(用法・作用・注意・写真)を表示するパネル
 * @title GeneralMedicine6Panel.java
 *
 */
public class GeneralMedicine6Panel extends AbstractGeneralMedicineLayoutPanel {

	/**
	 * new
	 */
	public GeneralMedicine6Panel() {
		// Builds the components only; parentPanel stays null, so focusAction can only be used on
		// panels made with the other constructor.
		initComponents();
	}

	/**
	 * new
	 * @param parent
	 */
	public GeneralMedicine6Panel(GeneralPrescriptMedicineLayoutPanel parent) {
		// The components are built first, then the parent is stored; focusAction uses it to switch
		// the parent's main buttons on or off.
		initComponents();
		parentPanel = parent;
	}

	/**
	 * Parent panel whose main buttons focusAction toggles; null when the no-argument constructor
	 * was used.
	 */
	private GeneralPrescriptMedicineLayoutPanel parentPanel = null;

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		// Every child is created first and then configured and nested. The top strip jPanel3 holds
		// jPanel1 in the centre (mark box, number, label, name) and jPanel2 to the east (label,
		// company, price, kouhatsuhin label). The middle jPanel10 holds the picture, dose and
		// usage block to the west and the sayou and tyuui areas in the centre. jPanel11 on the
		// east holds a filler and keiCheckBox at its bottom.
		jPanel3 = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		hennkouCheckBox = new javax.swing.JCheckBox();
		idField = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		yakuzaiField = new NextFocusDealTextField();
		jPanel2 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		companyField = new NextFocusDealTextField();
		yakkaFField = new NextFocusDealFormattedField();
		kouhatsuhinLabel = new javax.swing.JLabel();
		jPanel10 = new javax.swing.JPanel();
		jPanel9 = new javax.swing.JPanel();
		jPanel7 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		kigouField = new NextFocusDealTextField();
		nissuuFiled = new NextFocusDealTextField();
		jLabel2 = new javax.swing.JLabel();
		jPanel8 = new javax.swing.JPanel();
		picLabel = new javax.swing.JLabel();
		jPanel6 = new javax.swing.JPanel();
		youhouField = new CancelTabTextArea();
		jPanel5 = new javax.swing.JPanel();
		asaField = new HighLightNextFocusDealTextField();
		hiruField = new HighLightNextFocusDealTextField();
		yuuField = new HighLightNextFocusDealTextField();
		neruField = new HighLightNextFocusDealTextField();
		jPanel4 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		sayouArea = new CancelTabTextArea();
		jScrollPane2 = new javax.swing.JScrollPane();
		tyuuiArea = new CancelTabTextArea();
		jPanel11 = new javax.swing.JPanel();
		jPanel12 = new javax.swing.JPanel();
		jPanel13 = new javax.swing.JPanel();
		keiCheckBox = new javax.swing.JCheckBox();

		// Colours, label texts and the dose fields' starting texts are read from the resource map
		// of this class, so changing how the panel looks means editing the resource keys named in
		// these calls, such as "Form.background".
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(GeneralMedicine6Panel.class);
		setBackground(resourceMap.getColor("Form.background")); // NOI18N
		setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
		setName("Form"); // NOI18N
		setLayout(new java.awt.BorderLayout());

		jPanel3.setName("jPanel3"); // NOI18N
		jPanel3.setLayout(new java.awt.BorderLayout());

		jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
		// A left-aligned FlowLayout with a 5 pixel horizontal and 1 pixel vertical gap keeps the
		// header row within its 23 pixel height.
		jPanel1.setMaximumSize(new java.awt.Dimension(573, 23));
		jPanel1.setMinimumSize(new java.awt.Dimension(257, 23));
		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

		hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
		hennkouCheckBox.setOpaque(false);
		jPanel1.add(hennkouCheckBox);

		// The number field is right-aligned, borderless and cannot take focus; setHanyouShohouSub
		// fills it, and getHanyouShohouSub reads it back through HukuyakuUtil.strToInt.
		idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		idField.setBorder(null);
		idField.setFocusable(false);
		idField.setName("idField"); // NOI18N
		idField.setPreferredSize(new java.awt.Dimension(25, 13));
		jPanel1.add(idField);

		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1"); // NOI18N
		jPanel1.add(jLabel1);

		// The name field has a fixed 250 by 13 size. getYakuzaiName returns its text, and
		// getHanyouShohouSub stores that text back into the record.
		yakuzaiField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		yakuzaiField.setBorder(null);
		yakuzaiField.setFocusable(false);
		yakuzaiField.setMaximumSize(new java.awt.Dimension(250, 13));
		yakuzaiField.setMinimumSize(new java.awt.Dimension(250, 13));
		yakuzaiField.setName("yakuzaiField"); // NOI18N
		yakuzaiField.setPreferredSize(new java.awt.Dimension(250, 13));
		yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				yakuzaiFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				yakuzaiFieldFocusLost(evt);
			}
		});

		jPanel1.add(yakuzaiField);

		jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

		// jPanel2 sits at the east of the header with a right-aligned FlowLayout, so company,
		// price and the kouhatsuhin label stay against the right edge.
		jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
		jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
		jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
		jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
		jLabel4.setName("jLabel4"); // NOI18N
		jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
		jPanel2.add(jLabel4);

		companyField.setBorder(null);
		companyField.setFocusable(false);
		companyField.setName("companyField"); // NOI18N
		companyField.setPreferredSize(new java.awt.Dimension(100, 13));
		companyField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				companyFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				companyFieldFocusLost(evt);
			}
		});

		jPanel2.add(companyField);

		yakkaFField.setBorder(null);
		// The formatter uses the pattern "#0.00", so a value committed through it, such as 5,
		// shows as "5.00". setSeihin writes the price with setText, which puts the string in
		// directly.
		yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
		yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		yakkaFField.setFocusable(false);
		yakkaFField.setName("yakkaFField"); // NOI18N
		yakkaFField.setPreferredSize(new java.awt.Dimension(50, 13));
		yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				yakkaFFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				yakkaFFieldFocusLost(evt);
			}
		});

		jPanel2.add(yakkaFField);

		// This label's resource text is replaced in setHanyouShohouSub by either "後発品" or an empty
		// string, depending on kouhatsuhinCheck.
		kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
		kouhatsuhinLabel.setFocusable(false);
		kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
		kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
		kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
		kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
		kouhatsuhinLabel.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				kouhatsuhinLabelFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				kouhatsuhinLabelFocusLost(evt);
			}
		});

		jPanel2.add(kouhatsuhinLabel);

		jPanel3.add(jPanel2, java.awt.BorderLayout.EAST);

		add(jPanel3, java.awt.BorderLayout.NORTH);

		jPanel10.setName("jPanel10"); // NOI18N
		jPanel10.setLayout(new java.awt.BorderLayout());

		// jPanel9 is the west column of the middle row. Its preferred height of 86 equals that of
		// jPanel4 beside it.
		jPanel9.setMaximumSize(new java.awt.Dimension(251, 60));
		jPanel9.setMinimumSize(new java.awt.Dimension(239, 50));
		jPanel9.setName("jPanel9"); // NOI18N
		jPanel9.setPreferredSize(new java.awt.Dimension(252, 86));
		jPanel9.setLayout(new java.awt.BorderLayout());

		jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
		jPanel7.setName("jPanel7"); // NOI18N
		jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

		jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
		jLabel3.setName("jLabel3"); // NOI18N
		jPanel7.add(jLabel3);

		// kigouField receives either the record's stored identification code or the product
		// master's value; see setHanyouShohouSub.
		kigouField.setFocusable(false);
		kigouField.setMaximumSize(new java.awt.Dimension(133, 18));
		kigouField.setMinimumSize(new java.awt.Dimension(133, 18));
		kigouField.setName("kigouField"); // NOI18N
		kigouField.setPreferredSize(new java.awt.Dimension(133, 18));
		kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				kigouFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				kigouFieldFocusLost(evt);
			}
		});

		jPanel7.add(kigouField);

		// nissuuFiled holds the record's ChouzaiNissuu after it has passed through
		// HukuyakuUtil.deleteDecimalPint, and getHanyouShohouSub saves its raw text back.
		nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		nissuuFiled.setBorder(null);
		nissuuFiled.setFocusable(false);
		nissuuFiled.setMaximumSize(new java.awt.Dimension(33, 13));
		nissuuFiled.setMinimumSize(new java.awt.Dimension(33, 13));
		nissuuFiled.setName("nissuuFiled"); // NOI18N
		nissuuFiled.setPreferredSize(new java.awt.Dimension(33, 13));
		nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				nissuuFiledFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				nissuuFiledFocusLost(evt);
			}
		});

		jPanel7.add(nissuuFiled);

		jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		jLabel2.setName("jLabel2"); // NOI18N
		jPanel7.add(jLabel2);

		jPanel9.add(jPanel7, java.awt.BorderLayout.CENTER);

		jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
		jPanel8.setMaximumSize(new java.awt.Dimension(252, 60));
		jPanel8.setName("jPanel8"); // NOI18N
		jPanel8.setLayout(new java.awt.BorderLayout(1, 1));

		picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
		picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		picLabel.setName("picLabel"); // NOI18N
		// The label is 80 by 60 with a one-pixel line border. showPicture asks for a 78 by 50
		// icon, which fits inside that border.
		picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
		jPanel8.add(picLabel, java.awt.BorderLayout.WEST);

		jPanel6.setMaximumSize(new java.awt.Dimension(170, 60));
		jPanel6.setMinimumSize(new java.awt.Dimension(170, 60));
		jPanel6.setName("jPanel6"); // NOI18N
		jPanel6.setPreferredSize(new java.awt.Dimension(170, 60));
		jPanel6.setLayout(new java.awt.BorderLayout());

		// The usage text wraps lines and is not inside a scroll pane, so its fixed size bounds
		// what is visible. The text comes from the record's Other value, from the usage master, or
		// from setUsage.
		youhouField.setColumns(20);
		youhouField.setLineWrap(true);
		youhouField.setRows(5);
		youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		youhouField.setMaximumSize(new java.awt.Dimension(252, 65));
		youhouField.setName("youhouField"); // NOI18N
		youhouField.setPreferredSize(new java.awt.Dimension(182, 92));
		youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				youhouFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				youhouFieldFocusLost(evt);
			}
		});

		jPanel6.add(youhouField, java.awt.BorderLayout.CENTER);

		jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
		jPanel5.setName("jPanel5"); // NOI18N
		// GridLayout(1, 0) puts the four dose fields in one row with equal widths, whatever the
		// panel's width.
		jPanel5.setLayout(new java.awt.GridLayout(1, 0));

		// These resource texts only show until setHanyouShohouSub or setUsage replaces them with
		// the record's or the calculated values.
		asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
		asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
		asaField.setFocusable(false);
		asaField.setMargin(new java.awt.Insets(0, 0, 0, 0));
		asaField.setName("asaField"); // NOI18N
		asaField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				asaFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				asaFieldFocusLost(evt);
			}
		});

		jPanel5.add(asaField);

		hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
		hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
		hiruField.setFocusable(false);
		hiruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
		hiruField.setName("hiruField"); // NOI18N
		hiruField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				hiruFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				hiruFieldFocusLost(evt);
			}
		});

		jPanel5.add(hiruField);

		yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
		yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
		yuuField.setFocusable(false);
		yuuField.setMargin(new java.awt.Insets(0, 0, 0, 0));
		yuuField.setName("yuuField"); // NOI18N
		yuuField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				yuuFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				yuuFieldFocusLost(evt);
			}
		});

		jPanel5.add(yuuField);

		neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
		neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
		neruField.setFocusable(false);
		neruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
		neruField.setName("neruField"); // NOI18N
		neruField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				neruFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				neruFieldFocusLost(evt);
			}
		});

		jPanel5.add(neruField);

		jPanel6.add(jPanel5, java.awt.BorderLayout.NORTH);

		jPanel8.add(jPanel6, java.awt.BorderLayout.EAST);

		jPanel9.add(jPanel8, java.awt.BorderLayout.NORTH);

		jPanel10.add(jPanel9, java.awt.BorderLayout.WEST);

		jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
		jPanel4.setMaximumSize(new java.awt.Dimension(650, 86));
		jPanel4.setMinimumSize(new java.awt.Dimension(450, 86));
		jPanel4.setName("jPanel4"); // NOI18N
		jPanel4.setPreferredSize(new java.awt.Dimension(450, 86));
		jPanel4.setLayout(new java.awt.BorderLayout(1, 1));

		// Both scroll bars are turned off, so text longer than the area is clipped.
		// setHanyouShohouSub moves the caret to position 0 after loading, which keeps the start of
		// the text in view.
		jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setName("jScrollPane1"); // NOI18N
		jScrollPane1.setOpaque(false);

		sayouArea.setColumns(20);
		sayouArea.setLineWrap(true);
		sayouArea.setRows(5);
		sayouArea.setBorder(null);
		sayouArea.setMaximumSize(new java.awt.Dimension(330, 86));
		sayouArea.setMinimumSize(new java.awt.Dimension(230, 86));
		sayouArea.setName("sayouArea"); // NOI18N
		sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				sayouAreaFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				sayouAreaFocusLost(evt);
			}
		});

		jScrollPane1.setViewportView(sayouArea);

		jPanel4.add(jScrollPane1, java.awt.BorderLayout.WEST);

		// Same setup as the sayou pane; this pane takes the centre of jPanel4, so it gets the
		// width that is left over.
		jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
		jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane2.setName("jScrollPane2"); // NOI18N
		jScrollPane2.setOpaque(false);

		tyuuiArea.setColumns(20);
		tyuuiArea.setLineWrap(true);
		tyuuiArea.setRows(5);
		tyuuiArea.setBorder(null);
		tyuuiArea.setMaximumSize(new java.awt.Dimension(520, 89));
		tyuuiArea.setMinimumSize(new java.awt.Dimension(300, 86));
		tyuuiArea.setName("tyuuiArea"); // NOI18N
		tyuuiArea.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				tyuuiAreaFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				tyuuiAreaFocusLost(evt);
			}
		});

		jScrollPane2.setViewportView(tyuuiArea);

		jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

		jPanel10.add(jPanel4, java.awt.BorderLayout.CENTER);

		add(jPanel10, java.awt.BorderLayout.CENTER);

		jPanel11.setName("jPanel11"); // NOI18N
		jPanel11.setLayout(new java.awt.BorderLayout());

		jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
		jPanel12.setName("jPanel12"); // NOI18N

		// jPanel12 holds no components. Its GroupLayout only reserves a 21 by 72 area, which gives
		// the east column its width above keiCheckBox.
		org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
		jPanel12.setLayout(jPanel12Layout);
		jPanel12Layout.setHorizontalGroup(
				jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 21, Short.MAX_VALUE)
				);
		jPanel12Layout.setVerticalGroup(
				jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 72, Short.MAX_VALUE)
				);
		jPanel11.add(jPanel12, java.awt.BorderLayout.CENTER);

		jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
		jPanel13.setName("jPanel13"); // NOI18N
		jPanel13.setLayout(new java.awt.GridLayout(1, 0));

		// keiCheckBox is loaded from the record's IsKeisen, checked only when that is 1, and saved
		// back as 1 or 0 by getHanyouShohouSub.
		keiCheckBox.setName("keiCheckBox"); // NOI18N
		keiCheckBox.setOpaque(false);
		jPanel13.add(keiCheckBox);

		jPanel11.add(jPanel13, java.awt.BorderLayout.SOUTH);

		add(jPanel11, java.awt.BorderLayout.EAST);

	}//GEN-END:initComponents

	/**
	 * 薬剤を取得します
	 * @param code12
	 * @return
	 */
	private SeihinBean getYakuzaiBean(String code12) {
		// The lookup result replaces the empty bean. If the SQL query throws, the error is logged
		// at SEVERE and the empty SeihinBean made here is returned, so callers always receive the
		// bean created on this line or the one returned by SearchSeihin.
		SeihinBean nowSeihin = new SeihinBean();
		try {
			nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
		} catch (SQLException ex) {
			Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
		}
		return nowSeihin;
	}

	private void yakuzaiFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
	}//GEN-LAST:event_yakuzaiFieldFocusLost

	private void yakuzaiFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
	}//GEN-LAST:event_yakuzaiFieldFocusGained

	private void kouhatsuhinLabelFocusGained(FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusGained
	}//GEN-LAST:event_kouhatsuhinLabelFocusGained

	private void kouhatsuhinLabelFocusLost(FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusLost
	}//GEN-LAST:event_kouhatsuhinLabelFocusLost

	private void companyFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
	}//GEN-LAST:event_companyFieldFocusGained

	private void companyFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
	}//GEN-LAST:event_companyFieldFocusLost

	private void yakkaFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
	}//GEN-LAST:event_yakkaFFieldFocusGained

	private void yakkaFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
	}//GEN-LAST:event_yakkaFFieldFocusLost

	private void sayouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
	}//GEN-LAST:event_sayouAreaFocusGained

	private void sayouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
	}//GEN-LAST:event_sayouAreaFocusLost

	private void tyuuiAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
	}//GEN-LAST:event_tyuuiAreaFocusGained

	private void tyuuiAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
	}//GEN-LAST:event_tyuuiAreaFocusLost

	private void kigouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
	}//GEN-LAST:event_kigouFieldFocusGained

	private void kigouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
	}//GEN-LAST:event_kigouFieldFocusLost

	private void youhouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
	}//GEN-LAST:event_youhouFieldFocusGained

	private void youhouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
	}//GEN-LAST:event_youhouFieldFocusLost

	private void nissuuFiledFocusGained(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
	}//GEN-LAST:event_nissuuFiledFocusGained

	private void nissuuFiledFocusLost(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
	}//GEN-LAST:event_nissuuFiledFocusLost

	private void asaFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusGained
	}//GEN-LAST:event_asaFieldFocusGained

	private void asaFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusLost
	}//GEN-LAST:event_asaFieldFocusLost

	private void hiruFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusGained
	}//GEN-LAST:event_hiruFieldFocusGained

	private void hiruFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusLost
	}//GEN-LAST:event_hiruFieldFocusLost

	private void yuuFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusGained
	}//GEN-LAST:event_yuuFieldFocusGained

	private void yuuFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusLost
	}//GEN-LAST:event_yuuFieldFocusLost

	private void neruFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusGained
	}//GEN-LAST:event_neruFieldFocusGained

	private void neruFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusLost
	}//GEN-LAST:event_neruFieldFocusLost


	/**
	 * 編集可
	 * @param b 
	 */
	public void setEditable(boolean b) {
		// Enables or disables the edit fields and keiCheckBox together. hennkouCheckBox and the
		// picture label are not in this list, so their state does not change here.
		idField.setEnabled(b);
		yakuzaiField.setEnabled(b);
		companyField.setEnabled(b);
		yakkaFField.setEnabled(b);

		asaField.setEnabled(b);
		hiruField.setEnabled(b);
		yuuField.setEnabled(b);
		neruField.setEnabled(b);

		youhouField.setEnabled(b);

		kigouField.setEnabled(b);
		nissuuFiled.setEnabled(b);
		sayouArea.setEnabled(b);
		tyuuiArea.setEnabled(b);

		keiCheckBox.setEnabled(b);
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JTextField asaField;
	private javax.swing.JTextField companyField;
	private javax.swing.JCheckBox hennkouCheckBox;
	private javax.swing.JTextField hiruField;
	private javax.swing.JTextField idField;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel12;
	private javax.swing.JPanel jPanel13;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JCheckBox keiCheckBox;
	private javax.swing.JTextField kigouField;
	private javax.swing.JLabel kouhatsuhinLabel;
	private javax.swing.JTextField neruField;
	private javax.swing.JTextField nissuuFiled;
	private javax.swing.JLabel picLabel;
	private javax.swing.JTextArea sayouArea;
	private javax.swing.JTextArea tyuuiArea;
	private javax.swing.JFormattedTextField yakkaFField;
	private javax.swing.JTextField yakuzaiField;
	private javax.swing.JTextArea youhouField;
	private javax.swing.JTextField yuuField;
	// End of variables declaration//GEN-END:variables
	/**
	 * SUBデータ
	 */
	private HanyouShohouHanyouSub sub_ = null;
	/**
	 * 薬品データ
	 */
	private SeihinBean seihin_ = null;

	/**
	 * 親パネルのボタンの有効状態を切り替えます
	 * @param ischeck
	 */
	public void focusAction(boolean ischeck) {
		// Passes the flag straight to the parent's mainPanelButEnabled. This needs parentPanel to
		// be set by the one-argument constructor.
		parentPanel.mainPanelButEnabled(ischeck);
	}

	/**
	 * サブデータを取ります
	 * @param sub
	 */
	@Override
	public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
		// sub_ is stored before the fields are enabled, and a null record disables them. In the
		// null case sub_ is then replaced by an empty record, so the later calls that read sub_
		// still have an object. The field texts are left as they were.
		sub_ = sub;
		setEditable((sub!=null));

		if (sub != null) {
			idField.setText(sub_.getNoNum() + "");
			yakuzaiField.setText(sub.getYakuzaiName());

			// All four dose values and the day count pass through HukuyakuUtil.deleteDecimalPint,
			// the same helper setUsage uses, so loaded values and calculated values are shown in
			// the same form.
			asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
			hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
			yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
			neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));

			nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu()));

			// 識別記号
			if (sub.getShikibetuKigou() != null && !sub.getShikibetuKigou().equals("")) {
				// A stored identification code that is neither null nor empty wins. Otherwise the
				// code is taken from the product master entry for the record's yakka code.
				kigouField.setText(sub.getShikibetuKigou());
			} else {
				kigouField.setText(getYakuzaiBean(sub.getYakkaCd()).getShikibetu());
			}

			// コメント
			if (sub.getOther() != null && !sub.getOther().equals("")) {
				// The record's Other text takes priority. When Other is blank, only a usage code
				// of exactly five characters is looked up in the usage master, so "12345" is
				// looked up while "1234" or an empty code leaves the field empty. loadedYouhouText
				// repeats this order for isChange, so the two must be changed together.
				youhouField.setText(sub.getOther());
			} else {
				if (sub.getYouhouCd() == null || sub.getYouhouCd().equals("")) {
					youhouField.setText("");
				} else {
					if (sub.getYouhouCd().length() == 5) {
						youhouField.setText(getYouhouComment(sub.getYouhouCd()).getUsage());
					} else {
						youhouField.setText("");
					}
				}
			}

			// 後発品
			if (kouhatsuhinCheck(sub.getYakkaCd())) {
				// kouhatsuhinCheck queries the product master again with the same yakka code,
				// which is a second query when the identification code fallback has already run.
				kouhatsuhinLabel.setText("後発品");
			} else {
				kouhatsuhinLabel.setText("");
			}

			// Each area is loaded and its caret moved to position 0, so the clipped areas show the
			// start of their text.
			sayouArea.setText(sub.getSayou());
			sayouArea.setCaretPosition(0);
			tyuuiArea.setText(sub.getChuui());
			tyuuiArea.setCaretPosition(0);

			// The checkboxes are selected only for a value of 1 and cleared for any other value.
			keiCheckBox.setSelected(sub.getIsKeisen() != null && sub.getIsKeisen() == 1);

			// hennkouCheckBox follows IsMark in the same way: only 1 selects it.
			// getHanyouShohouSub writes 2, not 0, for the cleared state.
			hennkouCheckBox.setSelected(sub.getIsMark() != null && sub.getIsMark() == 1);
			// The picture is loaded last because its path is derived from sub_, which by now holds
			// the new record.
			showPicture();
		} else {
			// A new record with an empty primary key keeps sub_ non-null for getHanyouShohouSub,
			// setUsage, setSeihin and isChange.
			sub_ = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
		}


	}

	/**
	 * 用法コメントを取得
	 * @param youhouCd
	 * @return
	 */
	private UsageBean getYouhouComment(String youhouCd) {
		// Same pattern as getYakuzaiBean: when the SQL query fails, the error is logged and an
		// empty UsageBean is returned in place of a result.
		UsageBean usage = new UsageBean();
		try {
			usage = UsageDAO.select(youhouCd);
		} catch (SQLException ex) {
			Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
		}
		return usage;
	}

	/**
	 * サブデータを返します
	 * @return
	 */
	@Override
	public HanyouShohouHanyouSub getHanyouShohouSub() {
		// Copies the current field texts into the same sub_ instance and returns it, so the caller
		// holds the panel's own record, not a copy. The usage text is saved as Other, so the next
		// load shows that text first, before any lookup by usage code. The mark box is saved as 1
		// or 2 and keiCheckBox as 1 or 0.
		sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
		sub_.setYakuzaiName(yakuzaiField.getText());
		sub_.setAsa(asaField.getText());
		sub_.setHiru(hiruField.getText());
		sub_.setYuu(yuuField.getText());
		sub_.setNeru(neruField.getText());
		sub_.setOther(youhouField.getText());
		sub_.setShikibetuKigou(kigouField.getText());
		sub_.setChouzaiNissuu(nissuuFiled.getText());
		sub_.setSayou(sayouArea.getText());
		sub_.setChuui(tyuuiArea.getText());
		sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
		sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);

		return sub_;
	}

	/**
	 * 選択しているかを返します
	 * @return
	 */
	@Override
	public boolean isContainFocus() {
		// True when the panel itself or one of the listed text fields owns focus. The check boxes,
		// companyField and yakkaFField are not checked.
		return isFocusOwner()
				|| asaField.isFocusOwner()
				|| hiruField.isFocusOwner()
				|| yuuField.isFocusOwner()
				|| neruField.isFocusOwner()
				|| youhouField.isFocusOwner()
				|| sayouArea.isFocusOwner()
				|| tyuuiArea.isFocusOwner()
				|| idField.isFocusOwner()
				|| yakuzaiField.isFocusOwner()
				|| kigouField.isFocusOwner()
				|| nissuuFiled.isFocusOwner();

	}

	/**
	 * 用法をセットします
	 * @param usage
	 */
	@Override
	public void setUsage(UsageBean usage) {
		// Stores the new usage code and shows its text. When the record's Youryou parses as an
		// int, calcurateAmount is given that amount and the usage's per-day amount, and elements 1
		// to 4 of the returned array go to the four dose fields in order; element 0 is not shown
		// here. When Youryou does not parse, the dose fields keep their current text.
		sub_.setYouhouCd(usage.getCode());
		youhouField.setText(usage.getUsage());

		if (HukuyakuUtil.canToInt(sub_.getYouryou())) {
			float[] fs = HukuyakuDBUtil.calcurateAmount(
					HukuyakuUtil.strToInt(sub_.getYouryou()),
					HukuyakuDBUtil.getAmountByDay(usage));
			asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
			hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
			yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
			neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
		}
	}

	/**
	 * セイヒンをセットします
	 * @param seihin
	 */
	@Override
	public void setSeihin(SeihinBean seihin) {
		// Updates the record's name, identification code and yakka code from the chosen product.
		// The only field changed on screen is the price, written as the string form of getYakka.
		sub_.setYakuzaiName(seihin.getName());
		sub_.setShikibetuKigou(seihin.getShikibetu());
		sub_.setYakkaCd(seihin.getYakkaCd());

		yakkaFField.setText(seihin.getYakka() + "");
	}

	/**
	 * 薬品名を取ります
	 * @return
	 */
	@Override
	public String getYakuzaiName() {
		// Returns the text on screen, not the name held in sub_.
		return yakuzaiField.getText();
	}

	/**
	 * Counts showPicture calls. Each load remembers its own number, and a finished load is applied
	 * only if no later call has changed this counter.
	 */
	private int pictureSeq_ = 0;

	/**
	 * 写真を表示します
	 */
	private void showPicture() {
		// The path is read from sub_ on the calling thread before the worker starts. The icon is
		// built on the new thread, and the label is changed inside invokeLater, on the Swing event
		// thread. Example: two quick loads take numbers 1 and 2; if load 1 finishes last, it sees
		// pictureSeq_ equal to 2 and is dropped. A null path or a null icon clears the label. The
		// label is hidden while its icon is swapped and then shown again.
		final String path = DlgUtil.getPictureImagePath(sub_);
		final int seq = ++pictureSeq_;
		Thread th = new Thread(new Runnable() {
			public void run() {
				Icon icon = null;
				if (path != null) {
					icon = MedicinePictureDlg.createIcon(new File(path), 78, 50);
				}
				final Icon loaded = icon;
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (seq != pictureSeq_) {
							return;
						}
						picLabel.setVisible(false);
						if (loaded != null) {
							picLabel.setIcon(loaded);
							picLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
						} else {
							picLabel.setIcon(null);
						}
						picLabel.setVisible(true);
					}
				});
			}
		});
		th.start();
	}
	/**
	 * 更新があるかどうか
	 */
	private boolean isChange_ = false;

	/**
	 * 編集があるかどうか
	 */
	@Override
	public boolean isChange() {
		// Reports a change when the flag is set or when any of the three texts differs from its
		// source: usage text against the text the record would load with, and the two areas
		// against the sayou and chuui values held in sub_.
		if (isChange_
				|| !youhouField.getText().equals(loadedYouhouText())
				|| !sayouArea.getText().equals(nz(sub_.getSayou()))
				|| !tyuuiArea.getText().equals(nz(sub_.getChuui()))) {
			// Reached when the flag is set or one of the three texts differs. For example, after
			// setUsage the usage field shows the new usage text while loadedYouhouText still
			// returns the old Other value, if there is one, so a change is reported.
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the usage text that setHanyouShohouSub would show for the current sub_: Other when
	 * it is not blank, otherwise the usage master text for a five-character code, otherwise an
	 * empty string. Because it queries the usage master, isChange can run an SQL lookup on each
	 * call.
	 */
	private String loadedYouhouText() {
		if (sub_.getOther() != null && !sub_.getOther().equals("")) {
			return sub_.getOther();
		}
		if (sub_.getYouhouCd() == null || sub_.getYouhouCd().length() != 5) {
			return "";
		}
		return nz(getYouhouComment(sub_.getYouhouCd()).getUsage());
	}

	/**
	 * Maps null to an empty string. setText(null) leaves a text component empty, so a null sayou
	 * or chuui still compares equal to an untouched area.
	 */
	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 代替薬をセットします(このパネルでは何もしません)
	 * @param daitai
	 */
	@Override
	public void setDaitai(SeihinBean daitai) {
	}

	/**
	 * 後発品を判断
	 * @param yakuzaiCode
	 * @return
	 */
	private boolean kouhatsuhinCheck(String yakuzaiCode) {
		// Returns true when the product's kisei text contains the character "後" anywhere, and
		// false when it does not. The lookup pattern is the same as in getYakuzaiBean: on SQL
		// failure the error is logged and the empty bean made here is tested instead.
		SeihinBean bean = new SeihinBean();
		try {
			bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
		} catch (SQLException ex) {
			Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
		}
		if (bean.getKisei().indexOf("後") == -1) {
			return false;// 先発品
		}
		return true;// 後発品
	}
}
