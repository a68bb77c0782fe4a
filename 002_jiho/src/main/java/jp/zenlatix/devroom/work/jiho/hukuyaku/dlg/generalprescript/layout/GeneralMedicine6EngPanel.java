/*
 * Displays one HanyouShohouHanyouSub record as a fixed-size row and edits it: a header holding a
 * checkbox, number, product name, company, price and a flag label, and a body holding four dose
 * fields, a usage text area, a picture, symbol and day fields, two titled text areas and a second
 * checkbox. setHanyouShohouSub keeps the record in sub_ and fills the widgets from it, looking up
 * product and usage data through SearchSeihin and UsageDAO. setUsage and setSeihin then change
 * both sub_ and the widgets, and getHanyouShohouSub copies the widget text back into that same
 * sub_ instance. Every method that touches sub_ needs setHanyouShohouSub to have run first; a null
 * argument leaves a blank record in its place. The picture loads on a worker thread and is applied
 * on the Swing event thread only if no newer load has started since.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * Concrete row layout for the general-prescription dialog; the overridden methods are the contract
 * its parent panel drives, and every widget below is created once in initComponents and then only
 * refilled.
 */
public class GeneralMedicine6EngPanel extends AbstractGeneralMedicineLayoutPanel {

	/** Creates new form GeneralMedicine6EngPanel */
	public GeneralMedicine6EngPanel() {
		// Leaves parentPanel null, so focusAction can only be used on panels built with the other
		// constructor.
		initComponents();
	}
	
	/**
	 * initComponents runs before parentPanel is assigned, which is harmless because no widget
	 * listener reads parentPanel.
	 */
	public GeneralMedicine6EngPanel(GeneralPrescriptMedicineLayoutPanel parent) {
		initComponents();
		parentPanel = parent;
	}
	/**
	 * Receives focusAction calls; it is assigned only by the one-argument constructor.
	 */
	private GeneralPrescriptMedicineLayoutPanel parentPanel = null;

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		jPanel3 = new JPanel();
		jPanel1 = new JPanel();
		hennkouCheckBox = new JCheckBox();
		idField = new NextFocusDealTextField();
		jLabel1 = new JLabel();
		yakuzaiField = new NextFocusDealTextField();
		jPanel2 = new JPanel();
		jLabel5 = new JLabel();
		companyField = new NextFocusDealTextField();
		yakkaFField = new NextFocusDealFormattedField();
		kouhatsuhinLabel = new JLabel();
		jPanel17 = new JPanel();
		jPanel14 = new JPanel();
		jPanel12 = new JPanel();
		jPanel8 = new JPanel();
		jPanel7 = new JPanel();
		jPanel5 = new JPanel();
		youhouField = new CancelTabTextArea();
		jPanel6 = new JPanel();
		jPanel4 = new JPanel();
		asaField = new HighLightNextFocusDealTextField();
		hiruField = new HighLightNextFocusDealTextField();
		yuuField = new HighLightNextFocusDealTextField();
		neruField = new HighLightNextFocusDealTextField();
		picLabel = new JLabel();
		jPanel11 = new JPanel();
		jPanel9 = new JPanel();
		jLabel3 = new JLabel();
		kigouField = new NextFocusDealTextField();
		jPanel10 = new JPanel();
		nissuuFiled = new NextFocusDealTextField();
		jLabel2 = new JLabel();
		jPanel13 = new JPanel();
		jScrollPane1 = new JScrollPane();
		sayouArea = new CancelTabTextArea();
		jScrollPane2 = new JScrollPane();
		tyuuiArea = new CancelTabTextArea();
		jPanel15 = new JPanel();
		keiCheckBox = new JCheckBox();
		jPanel16 = new JPanel();

		// Colours, texts and fonts are read from the application resource map under keys of the
		// form "<component name>.<property>", so renaming a component also needs the matching
		// resource keys renamed.
		ResourceMap resourceMap = Application.getInstance(FukuSysApp.class).getContext().getResourceMap(GeneralMedicine6EngPanel.class);
		setBackground(resourceMap.getColor("Form.background")); // NOI18N
		setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
		// Minimum and maximum are both 730x100, so the layouts that hold these rows cannot stretch
		// or shrink this panel's size.
		setMaximumSize(new Dimension(730, 100));
		setMinimumSize(new Dimension(730, 100));
		setName("Form"); // NOI18N
		setPreferredSize(new Dimension(727, 100));
		setLayout(new BorderLayout());

		jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
		jPanel3.setName("jPanel3"); // NOI18N
		jPanel3.setLayout(new BorderLayout());

		jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
		jPanel1.setName("jPanel1"); // NOI18N
		// Left-aligned flow with a 5-pixel horizontal gap and a 1-pixel vertical gap keeps the
		// header row to a single thin line.
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
		hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
		jPanel1.add(hennkouCheckBox);

		idField.setText(resourceMap.getString("idField.text")); // NOI18N
		idField.setBorder(null);
		// The number is display-only: it has no border and cannot take keyboard focus, so the user
		// cannot tab into it.
		idField.setFocusable(false);
		idField.setMaximumSize(new Dimension(22, 13));
		idField.setMinimumSize(new Dimension(22, 13));
		idField.setName("idField"); // NOI18N
		idField.setPreferredSize(new Dimension(22, 13));
		jPanel1.add(idField);

		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1"); // NOI18N
		jPanel1.add(jLabel1);

		yakuzaiField.setHorizontalAlignment(SwingConstants.LEFT);
		yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
		yakuzaiField.setBorder(null);
		yakuzaiField.setFocusable(false);
		yakuzaiField.setMaximumSize(new Dimension(250, 13));
		yakuzaiField.setMinimumSize(new Dimension(250, 13));
		yakuzaiField.setName("yakuzaiField"); // NOI18N
		yakuzaiField.setPreferredSize(new Dimension(250, 13));
		// Each listener forwards straight to a private handler below, so behaviour for this field
		// belongs in those handler methods.
		yakuzaiField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				yakuzaiFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				yakuzaiFieldFocusLost(evt);
			}
		});
		jPanel1.add(yakuzaiField);

		// Name and number are placed WEST and the company and price group EAST, so any spare width
		// in the header ends up between the two groups.
		jPanel3.add(jPanel1, BorderLayout.WEST);

		jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
		jLabel5.setMaximumSize(new Dimension(15, 15));
		jLabel5.setMinimumSize(new Dimension(15, 15));
		jLabel5.setName("jLabel5"); // NOI18N
		jLabel5.setPreferredSize(new Dimension(15, 15));
		jPanel2.add(jLabel5);

		companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
		companyField.setBorder(null);
		companyField.setFocusable(false);
		companyField.setMaximumSize(new Dimension(104, 13));
		companyField.setMinimumSize(new Dimension(104, 13));
		companyField.setName("companyField"); // NOI18N
		companyField.setPreferredSize(new Dimension(104, 13));
		companyField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				companyFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				companyFieldFocusLost(evt);
			}
		});
		jPanel2.add(companyField);

		yakkaFField.setBorder(null);
		// The "#0.00" pattern always shows two decimals and at least one integer digit, for
		// example 0.5 as "0.50" and 12 as "12.00".
		yakkaFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
		yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
		yakkaFField.setFocusable(false);
		yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
		yakkaFField.setMaximumSize(new Dimension(133, 17));
		yakkaFField.setMinimumSize(new Dimension(133, 17));
		yakkaFField.setName("yakkaFField"); // NOI18N
		yakkaFField.setPreferredSize(new Dimension(133, 17));
		yakkaFField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				yakkaFFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				yakkaFFieldFocusLost(evt);
			}
		});
		jPanel2.add(yakkaFField);

		kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
		kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
		kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
		kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
		kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
		jPanel2.add(kouhatsuhinLabel);

		jPanel3.add(jPanel2, BorderLayout.EAST);

		// The header is docked NORTH and the body is added CENTER at the end, so the body gets
		// whatever height is left of the 100 pixels.
		add(jPanel3, BorderLayout.NORTH);

		jPanel17.setMaximumSize(new Dimension(830, 80));
		jPanel17.setMinimumSize(new Dimension(830, 80));
		jPanel17.setName("jPanel17"); // NOI18N
		jPanel17.setPreferredSize(new Dimension(830, 80));
		jPanel17.setLayout(new BorderLayout());

		jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
		jPanel14.setMaximumSize(new Dimension(8106, 81));
		jPanel14.setMinimumSize(new Dimension(810, 81));
		jPanel14.setName("jPanel14"); // NOI18N
		jPanel14.setPreferredSize(new Dimension(810, 81));
		jPanel14.setLayout(new BorderLayout());

		jPanel12.setMaximumSize(new Dimension(235, 81));
		jPanel12.setName("jPanel12"); // NOI18N
		jPanel12.setPreferredSize(new Dimension(235, 81));
		// The 1-pixel vertical gap separates the picture and dose block from the symbol and days
		// strip docked SOUTH below it.
		jPanel12.setLayout(new BorderLayout(0, 1));

		jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
		jPanel8.setMaximumSize(new Dimension(235, 60));
		jPanel8.setMinimumSize(new Dimension(235, 60));
		jPanel8.setName("jPanel8"); // NOI18N
		jPanel8.setPreferredSize(new Dimension(235, 60));
		jPanel8.setLayout(new BorderLayout());

		jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
		jPanel7.setMaximumSize(new Dimension(155, 60));
		jPanel7.setName("jPanel7"); // NOI18N
		jPanel7.setPreferredSize(new Dimension(155, 60));
		jPanel7.setLayout(new BorderLayout());

		jPanel5.setMaximumSize(new Dimension(155, 40));
		jPanel5.setMinimumSize(new Dimension(155, 40));
		jPanel5.setName("jPanel5"); // NOI18N
		jPanel5.setPreferredSize(new Dimension(155, 40));
		jPanel5.setLayout(new BorderLayout());

		// Unlike most fields here, the usage area stays focusable; together with the two text
		// areas it is one of the three places where text is typed directly.
		youhouField.setColumns(20);
		youhouField.setRows(5);
		youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		youhouField.setMaximumSize(new Dimension(155, 30));
		youhouField.setMinimumSize(new Dimension(155, 30));
		youhouField.setName("youhouField"); // NOI18N
		youhouField.setPreferredSize(new Dimension(155, 30));
		youhouField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				youhouFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				youhouFieldFocusLost(evt);
			}
		});
		jPanel5.add(youhouField, BorderLayout.CENTER);

		jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
		jPanel6.setMaximumSize(new Dimension(155, 10));
		jPanel6.setMinimumSize(new Dimension(155, 10));
		jPanel6.setName("jPanel6"); // NOI18N

		// The GroupLayout gives this panel no children: minimum 0, preferred 155x10, maximum
		// Short.MAX_VALUE, so it only works as stretchable padding beneath the usage area.
		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(
			jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
			.add(0, 155, Short.MAX_VALUE)
		);
		jPanel6Layout.setVerticalGroup(
			jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
			.add(0, 10, Short.MAX_VALUE)
		);

		jPanel5.add(jPanel6, BorderLayout.SOUTH);

		jPanel7.add(jPanel5, BorderLayout.CENTER);

		jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
		jPanel4.setMaximumSize(new Dimension(155, 20));
		jPanel4.setMinimumSize(new Dimension(155, 20));
		jPanel4.setName("jPanel4"); // NOI18N
		jPanel4.setPreferredSize(new Dimension(155, 20));
		// One row with any number of columns, so the four dose fields split the 155-pixel width
		// equally, about 38 pixels each.
		jPanel4.setLayout(new GridLayout(1, 0));

		// All four dose fields are right-aligned and non-focusable; they are filled by
		// setHanyouShohouSub and setUsage, not by typing.
		asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
		asaField.setHorizontalAlignment(SwingConstants.RIGHT);
		asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
		asaField.setFocusable(false);
		asaField.setMargin(new Insets(0, 0, 0, 0));
		asaField.setName("asaField"); // NOI18N
		asaField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				asaFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				asaFieldFocusLost(evt);
			}
		});
		jPanel4.add(asaField);

		hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
		hiruField.setHorizontalAlignment(SwingConstants.RIGHT);
		hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
		hiruField.setFocusable(false);
		hiruField.setMargin(new Insets(0, 0, 0, 0));
		hiruField.setName("hiruField"); // NOI18N
		hiruField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				hiruFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				hiruFieldFocusLost(evt);
			}
		});
		jPanel4.add(hiruField);

		yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
		yuuField.setHorizontalAlignment(SwingConstants.RIGHT);
		yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
		yuuField.setFocusable(false);
		yuuField.setMargin(new Insets(0, 0, 0, 0));
		yuuField.setName("yuuField"); // NOI18N
		yuuField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				yuuFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				yuuFieldFocusLost(evt);
			}
		});
		jPanel4.add(yuuField);

		neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
		neruField.setHorizontalAlignment(SwingConstants.RIGHT);
		neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
		neruField.setFocusable(false);
		neruField.setMargin(new Insets(0, 0, 0, 0));
		neruField.setName("neruField"); // NOI18N
		neruField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				neruFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				neruFieldFocusLost(evt);
			}
		});
		jPanel4.add(neruField);

		jPanel7.add(jPanel4, BorderLayout.NORTH);

		jPanel8.add(jPanel7, BorderLayout.CENTER);

		picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
		picLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		picLabel.setMaximumSize(new Dimension(80, 60));
		picLabel.setMinimumSize(new Dimension(80, 60));
		picLabel.setName("picLabel"); // NOI18N
		picLabel.setPreferredSize(new Dimension(80, 60));
		// The picture label is fixed at 80x60 on the west side; showPicture scales icons to 78x50
		// so they fit inside its black line border.
		jPanel8.add(picLabel, BorderLayout.WEST);

		jPanel12.add(jPanel8, BorderLayout.CENTER);

		jPanel11.setMaximumSize(new Dimension(235, 20));
		jPanel11.setMinimumSize(new Dimension(235, 20));
		jPanel11.setName("jPanel11"); // NOI18N
		jPanel11.setPreferredSize(new Dimension(235, 20));
		jPanel11.setLayout(new BorderLayout());

		jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
		jPanel9.setMaximumSize(new Dimension(160, 20));
		jPanel9.setMinimumSize(new Dimension(160, 20));
		jPanel9.setName("jPanel9"); // NOI18N
		jPanel9.setPreferredSize(new Dimension(160, 20));
		jPanel9.setLayout(new BorderLayout());

		jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
		jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
		jLabel3.setName("jLabel3"); // NOI18N
		jPanel9.add(jLabel3, BorderLayout.WEST);

		kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
		kigouField.setFocusable(false);
		kigouField.setName("kigouField"); // NOI18N
		kigouField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				kigouFieldFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				kigouFieldFocusLost(evt);
			}
		});
		jPanel9.add(kigouField, BorderLayout.CENTER);

		jPanel11.add(jPanel9, BorderLayout.CENTER);

		jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
		jPanel10.setMaximumSize(new Dimension(75, 20));
		jPanel10.setMinimumSize(new Dimension(75, 20));
		jPanel10.setName("jPanel10"); // NOI18N
		jPanel10.setPreferredSize(new Dimension(75, 20));
		// Right-aligned flow with a 2-pixel vertical gap keeps the days value and its label
		// together at the right edge of the strip.
		jPanel10.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

		nissuuFiled.setHorizontalAlignment(SwingConstants.RIGHT);
		nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
		nissuuFiled.setBorder(null);
		nissuuFiled.setFocusable(false);
		nissuuFiled.setMaximumSize(new Dimension(28, 15));
		nissuuFiled.setMinimumSize(new Dimension(28, 15));
		nissuuFiled.setName("nissuuFiled"); // NOI18N
		nissuuFiled.setPreferredSize(new Dimension(28, 15));
		nissuuFiled.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				nissuuFiledFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				nissuuFiledFocusLost(evt);
			}
		});
		jPanel10.add(nissuuFiled);

		jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		jLabel2.setName("jLabel2"); // NOI18N
		jPanel10.add(jLabel2);

		jPanel11.add(jPanel10, BorderLayout.EAST);

		jPanel12.add(jPanel11, BorderLayout.SOUTH);

		jPanel14.add(jPanel12, BorderLayout.WEST);

		jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
		// The maximum height here is 80 while the minimum and preferred heights are 81.
		jPanel13.setMaximumSize(new Dimension(Integer.MAX_VALUE, 80));
		jPanel13.setMinimumSize(new Dimension(585, 81));
		jPanel13.setName("jPanel13"); // NOI18N
		jPanel13.setPreferredSize(new Dimension(585, 81));
		jPanel13.setLayout(new BorderLayout());

		// Titled border in a plain 12-point "MS UI Gothic" font; the title and its colour come
		// from resources, and both scrollbars are turned off, so text past the visible lines is
		// cut off rather than scrolled.
		jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setName("jScrollPane1"); // NOI18N
		jScrollPane1.setOpaque(false);

		sayouArea.setColumns(20);
		sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
		// Line wrap is needed because the horizontal scrollbar is off; without it long lines would
		// run past the right edge out of sight.
		sayouArea.setLineWrap(true);
		sayouArea.setRows(5);
		sayouArea.setBorder(null);
		sayouArea.setMaximumSize(new Dimension(210, 80));
		sayouArea.setMinimumSize(new Dimension(210, 80));
		sayouArea.setName("sayouArea"); // NOI18N
		sayouArea.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				sayouAreaFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				sayouAreaFocusLost(evt);
			}
		});
		// The area is placed as the viewport view so the titled border drawn by the scroll pane
		// frames it.
		jScrollPane1.setViewportView(sayouArea);

		// The first text box sits WEST at its own width and the second takes the CENTER, so any
		// extra width goes to the second box.
		jPanel13.add(jScrollPane1, BorderLayout.WEST);

		jScrollPane2.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
		jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane2.setName("jScrollPane2"); // NOI18N
		jScrollPane2.setOpaque(false);

		tyuuiArea.setColumns(20);
		tyuuiArea.setFont(resourceMap.getFont("tyuuiArea.font")); // NOI18N
		tyuuiArea.setLineWrap(true);
		tyuuiArea.setRows(5);
		tyuuiArea.setBorder(null);
		tyuuiArea.setMaximumSize(new Dimension(3851, 80));
		tyuuiArea.setMinimumSize(new Dimension(365, 80));
		tyuuiArea.setName("tyuuiArea"); // NOI18N
		tyuuiArea.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				tyuuiAreaFocusGained(evt);
			}
			@Override
			public void focusLost(FocusEvent evt) {
				tyuuiAreaFocusLost(evt);
			}
		});
		jScrollPane2.setViewportView(tyuuiArea);

		jPanel13.add(jScrollPane2, BorderLayout.CENTER);

		jPanel14.add(jPanel13, BorderLayout.CENTER);

		jPanel17.add(jPanel14, BorderLayout.CENTER);

		jPanel15.setName("jPanel15"); // NOI18N
		jPanel15.setLayout(new BorderLayout());

		keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
		keiCheckBox.setName("keiCheckBox"); // NOI18N
		// The checkbox is docked SOUTH, with a 20x80 empty panel in the CENTER above it, which
		// pushes it to the bottom right corner of the row.
		jPanel15.add(keiCheckBox, BorderLayout.SOUTH);

		jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
		jPanel16.setMaximumSize(new Dimension(20, 80));
		jPanel16.setMinimumSize(new Dimension(20, 80));
		jPanel16.setName("jPanel16"); // NOI18N
		jPanel16.setPreferredSize(new Dimension(20, 80));

		// Another child-less GroupLayout spacer, preferred 21x54, whose only job is taking up
		// space above the checkbox.
		GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
		jPanel16.setLayout(jPanel16Layout);
		jPanel16Layout.setHorizontalGroup(
			jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
			.add(0, 21, Short.MAX_VALUE)
		);
		jPanel16Layout.setVerticalGroup(
			jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
			.add(0, 54, Short.MAX_VALUE)
		);

		jPanel15.add(jPanel16, BorderLayout.CENTER);

		jPanel17.add(jPanel15, BorderLayout.EAST);

		add(jPanel17, BorderLayout.CENTER);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Looks up the product row for a price code; on SQLException the error is logged and the blank
	 * SeihinBean made at the start is returned instead of the search result.
	 */
	private SeihinBean getYakuzaiBean(String code12) {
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

	private void nissuuFiledFocusGained(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
	}//GEN-LAST:event_nissuuFiledFocusGained

	private void nissuuFiledFocusLost(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
	}//GEN-LAST:event_nissuuFiledFocusLost

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JTextField asaField;
	private JTextField companyField;
	private JCheckBox hennkouCheckBox;
	private JTextField hiruField;
	private JTextField idField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JPanel jPanel1;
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
	private JCheckBox keiCheckBox;
	private JTextField kigouField;
	private JLabel kouhatsuhinLabel;
	private JTextField neruField;
	private JTextField nissuuFiled;
	private JLabel picLabel;
	private JTextArea sayouArea;
	private JTextArea tyuuiArea;
	private JFormattedTextField yakkaFField;
	private JTextField yakuzaiField;
	private JTextArea youhouField;
	private JTextField yuuField;
	// End of variables declaration//GEN-END:variables

	public void setEditable(boolean b) {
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
	/**
	 * The record being shown; getHanyouShohouSub returns this same instance after writing the
	 * widget values into it.
	 */
	private HanyouShohouHanyouSub sub_ = null;
	private SeihinBean seihin_ = null;

	/**
	 * Passes the flag to the parent panel, which turns its main-panel buttons on or off; this
	 * needs parentPanel, set only by the one-argument constructor.
	 */
	public void focusAction(boolean ischeck) {
		// メインパネルのボタンの有効/無効を切り替える。
		parentPanel.mainPanelButEnabled(ischeck);
	}

	@Override
	public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
		sub_ = sub;
		setEditable(sub == null ? false : true);
		if (sub != null) {
			idField.setText(sub_.getNoNum() + "");
			// The name shown is getIppanEng of the product found by the record's price code, not a
			// name stored on the record itself.
			yakuzaiField.setText(getYakuzaiBean(sub_.getYakkaCd()).getIppanEng());
			// Each dose value goes through HukuyakuUtil.deleteDecimalPint before display, the same
			// helper setUsage uses for computed values.
			asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
			hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
			yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
			neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
			nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu()));
			// A symbol stored on the record wins when it is non-null and non-empty; otherwise the
			// product's symbol is fetched by a second lookup with the same price code.
			if(sub.getShikibetuKigou()!=null && !sub.getShikibetuKigou().equals("")) {
				kigouField.setText(sub.getShikibetuKigou());
			} else {
				kigouField.setText(getYakuzaiBean(sub.getYakkaCd()).getShikibetu());
			}
			// Usage text is chosen in order: the stored Other text if non-empty, then the usage
			// looked up by code, but only for a code of exactly 5 characters; a code such as
			// "12345" is looked up, while "123" or an empty code leaves the area blank.
			if(sub.getOther()!=null && !sub.getOther().equals("")) {
				youhouField.setText(sub.getOther());
			} else if(sub.getYouhouCd()!=null && !sub.getYouhouCd().equals("")) {
				if(sub.getYouhouCd().length() == 5) {
					youhouField.setText(getYouhouComment(sub.getYouhouCd()).getUsage());
				} else {
					youhouField.setText("");
				}
			} else {
				youhouField.setText("");
			}

			// A third lookup with the same price code decides whether the flag label gets its text
			// or is blanked.
			if (kouhatsuhinCheck(sub.getYakkaCd())) {
				kouhatsuhinLabel.setText("後発品");
			} else {
				kouhatsuhinLabel.setText("");
			}

			sayouArea.setText(sub.getSayou());
			// Moving the caret to 0 keeps the first lines of the text in view, which matters
			// because these scroll panes have no scrollbars to reach them.
			sayouArea.setCaretPosition(0);
			tyuuiArea.setText(sub.getChuui());
			tyuuiArea.setCaretPosition(0);
			// Only a stored value of 1 selects the box; null or any other value leaves it as it
			// is.
			if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
				keiCheckBox.setSelected(true);
			}
			if (sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
				hennkouCheckBox.setSelected(true);
			}
			// Called last, because the picture path is worked out from sub_, which must already
			// hold the new record.
			showPicture();
		} else {
			// Gives setUsage, setSeihin and getHanyouShohouSub a record to write into, since every
			// one of them dereferences sub_.
			sub_ = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
		}
	}

	/**
	 * Fetches the usage row for a code; on SQLException it logs and returns the blank UsageBean
	 * made at the start.
	 */
	private UsageBean getYouhouComment(String youhouCd) {
		UsageBean usage = new UsageBean();
		try {
			usage = UsageDAO.select(youhouCd);
		} catch (SQLException ex) {
			Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
		}
		return usage;
	}

	@Override
	public HanyouShohouHanyouSub getHanyouShohouSub() {
		sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
		sub_.setAsa(asaField.getText());
		sub_.setHiru(hiruField.getText());
		sub_.setYuu(yuuField.getText());
		sub_.setNeru(neruField.getText());
		sub_.setShikibetuKigou(kigouField.getText());
		sub_.setChouzaiNissuu(nissuuFiled.getText());
		sub_.setOther(youhouField.getText());
		sub_.setSayou(sayouArea.getText());
		sub_.setChuui(tyuuiArea.getText());
		sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
		sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);

		return sub_;
	}

	@Override
	public boolean isContainFocus() {
		return isFocusOwner() || asaField.isFocusOwner() || hiruField.isFocusOwner() || yuuField.isFocusOwner() || neruField.isFocusOwner() || youhouField.isFocusOwner() || sayouArea.isFocusOwner() || tyuuiArea.isFocusOwner() || idField.isFocusOwner() || yakuzaiField.isFocusOwner() || kigouField.isFocusOwner() || nissuuFiled.isFocusOwner();
	}

	@Override
	public void setUsage(UsageBean usage) {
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

	@Override
	public void setSeihin(SeihinBean seihin) {
		sub_.setYakuzaiName(seihin.getName());
		sub_.setShikibetuKigou(seihin.getShikibetu());
		sub_.setYakkaCd(seihin.getYakkaCd());
		yakuzaiField.setText(seihin.getName());
		yakkaFField.setText(seihin.getYakka() + "");
	}

	@Override
	public String getYakuzaiName() {
		return yakuzaiField.getText();
	}

	/**
	 * Sequence number of the latest picture request. It is incremented in showPicture and read
	 * inside the event-thread callback; volatile makes each write visible to the other thread.
	 */
	private volatile int picSeq_ = 0;

	/**
	 * The path is taken from sub_ on the calling thread and the icon is built on a new thread so
	 * that file loading does not block the UI. The result is applied through invokeLater only if
	 * no later call has bumped the counter. Example: record A starts load 1 and record B starts
	 * load 2; if A's load finishes last, its callback sees 1 != 2 and returns, so B's picture
	 * stays shown.
	 */
	private void showPicture() {
		final String path = DlgUtil.getPictureImagePath(sub_);
		final int seq = ++picSeq_;
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				Icon icon = null;
				if (path != null) {
					// 78x50 is the target size passed for the icon, small enough to fit the 80x60
					// label inside its border.
					icon = MedicinePictureDlg.createIcon(new File(path), 78, 50);
				}
				final Icon shown = icon;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Drops stale results so a slow earlier load cannot overwrite the picture
						// of the record now shown.
						if (seq != picSeq_) {
							return;
						}
						// The label is hidden while its icon and alignment change and shown again
						// once both are set.
						picLabel.setVisible(false);
						if (shown != null) {
							picLabel.setIcon(shown);
							picLabel.setHorizontalAlignment(SwingConstants.CENTER);
						} else {
							// With no path, or with no icon from createIcon, the icon is cleared
							// so the previous record's picture does not remain.
							picLabel.setIcon(null);
						}
						picLabel.setVisible(true);
					}
				});
			}
		});
		th.start();
	}

	@Override
	public boolean isChange() {
		if (!isChange_) {
			if (youhouField.getText().equals(getYouhouComment(sub_.getYouhouCd()).getUsage()) && sayouArea.getText().equals(sub_.getSayou()) && tyuuiArea.getText().equals(sub_.getChuui())) {
				return false;
			}
		}
		return true;
	}
	private boolean isChange_ = false;

	@Override
	public void setDaitai(SeihinBean daitai) {
		// 使わない
	}

	/**
	 * True when the product's Kisei text contains "後"; on SQLException the error is logged and the
	 * check runs against the blank bean made at the start.
	 */
	private boolean kouhatsuhinCheck(String yakuzaiCode) {
		SeihinBean bean = new SeihinBean();
		try {
			bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
		} catch (SQLException ex) {
			Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
		}
		if (bean.getKisei().indexOf("後") == -1) {
			return false;
		}
		return true;
	}
}
