/*
 * Shows and edits one prescribed-medicine record (the HukuyakuSub kept in sub_) as a row inside a
 * parent PrescriptMedicineLayoutPanel. The layout has a header line, a picture with dose and usage
 * fields, two titled text areas, and a check box column. setHukuyakuSub copies a record into the
 * widgets, enables or disables them, starts the picture load and clears the change flag.
 * getHukuyakuSub writes the widget text back into that same object and returns it. The drug-name
 * focus handler, setUsage, setSeihin and setDaitai change the record between those calls, and
 * isChange compares the widgets with the row read back from the database by primary key. sub_
 * starts as null, so setHukuyakuSub must run before any other method that touches the record.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.InputStream;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * 薬品単位パネルクラス 6行タイプ
 */
public class Medicine6Panel extends jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.AbstractMedicineLayoutPanel {

  /**
   * Preferred size for nissuuFiled when the parent's current prescription has a fixed fukintou
   * value of 1. In that case the unit label is hidden and the field itself shows the suffixed day
   * count, so it is widened from 33 to 56.
   */
  private Dimension dimNissuQt = new Dimension(56, 13);
  /**
   * Passed unchanged to DlgUtil.getPictureInputStream on every picture load. It stays null unless
   * the three-argument constructor set it.
   */
  private Boolean isShashin1_ = null;

  /**
   * Builds the widgets but leaves parentPanel null and adds no input verifiers and no Mac sizing.
   * The drug-name completion, setHukuyakuSub, setUsage, focusAction and the picture load all call
   * parentPanel, so they need one of the other constructors.
   */
  public Medicine6Panel() { super(null);
    initComponents();
    // Replaces the matte border made in initComponents with the superclass's border object. That
    // object's kei state is toggled by keiCheckBox and by setHukuyakuSub, so it must be the border
    // actually installed.
    this.setBorder(border);
  }

  /**
   * @param parent 親パネル
   */
  public Medicine6Panel(PrescriptMedicineLayoutPanel parent) { super(parent);
    // initComponents has to run first: it creates every field used below and sets the matte border
    // that the next line overrides.
    initComponents();
    this.setBorder(border);
    // Keeps this class's own reference to the parent as well as passing it to super.
    this.parentPanel = parent;

    // Only the Mac layout gets the wider generic-drug label.
    if (HukuyakuUtil.isMac()) {
      macLayout();
    }

    // Verifiers are attached after initComponents, because the three text areas do not exist
    // before it.
    initInputVerifier();

  }

  /**
   * @param parent 親パネル
   */
  public Medicine6Panel(PrescriptMedicineLayoutPanel parent, Boolean isShashin1) {
    // Chaining to the one-argument constructor sets up the parent, border and verifiers. The flag
    // is stored before any record can be loaded, because the picture load is only started from
    // setHukuyakuSub.
    this(parent);
    this.isShashin1_ = isShashin1;
  }

  /**
   * 入力監視の準備を行なう
   */
  private void initInputVerifier() {
    final int[] CHK_LEN = { ValidateInputVerifier.MODE_VAR_LENGTH };
    // Each of the three text areas gets a ValidateInputVerifier built from the same one-element
    // MODE_VAR_LEN_BYTE mode array. The limits are 88 for youhouField, 120 for sayouArea and 240
    // for tyuuiArea.
    final int[] CHK_LEN_BYTE = { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
    youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 88));
    sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
    tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
  }

  /** 親のパネルクラスを保持する */
  private jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel parentPanel = null;
  private javax.swing.JFormattedTextField asaFField;
  private javax.swing.JTextField companyField;
  private javax.swing.JCheckBox hennkouCheckBox;
  private javax.swing.JFormattedTextField hiruFField;
  private javax.swing.JTextField idField;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel10;
  private javax.swing.JPanel jPanel11;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JPanel jPanel13;
  private javax.swing.JPanel jPanel14;
  private javax.swing.JPanel jPanel15;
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
  private javax.swing.JFormattedTextField kisyouFField;
  private javax.swing.JLabel kouhatsuhinLabel;
  private javax.swing.JFormattedTextField neruFField;
  private javax.swing.JTextField nissuuFiled;
  private javax.swing.JLabel nissuuLabel;
  private javax.swing.JLabel picLabel;
  private javax.swing.JTextArea sayouArea;
  private javax.swing.JTextArea tyuuiArea;
  private javax.swing.JFormattedTextField yakkaFField;
  private javax.swing.JTextField yakuzaiField;
  private javax.swing.JTextArea youhouField;
  private javax.swing.JFormattedTextField yuuFField;

  /**
   * Changes only the preferred size, to 45x18 from the generated 36x13. The label's maximum and
   * minimum stay at 36x13.
   */
  private void macLayout() {
    kouhatsuhinLabel.setPreferredSize(new Dimension(45, 18));
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this
   * method is always regenerated by the Form Editor.
   */
  private void initComponents() {

    jPanel3 = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    hennkouCheckBox = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox();
    idField = new javax.swing.JTextField();
    jLabel1 = new javax.swing.JLabel();
    yakuzaiField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
    jPanel2 = new javax.swing.JPanel();
    kouhatsuhinLabel = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    companyField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
    yakkaFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
    jPanel10 = new javax.swing.JPanel();
    jPanel9 = new javax.swing.JPanel();
    jPanel7 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    kigouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
    nissuuFiled = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
    nissuuLabel = new javax.swing.JLabel();
    jPanel8 = new javax.swing.JPanel();
    picLabel = new javax.swing.JLabel();
    jPanel6 = new javax.swing.JPanel();
    youhouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
    jPanel5 = new javax.swing.JPanel();
    kisyouFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
    asaFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
    new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
    hiruFField = new javax.swing.JFormattedTextField();
    new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
    yuuFField = new javax.swing.JFormattedTextField();
    neruFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
    jPanel4 = new javax.swing.JPanel();
    jPanel14 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    sayouArea = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
    jPanel15 = new javax.swing.JPanel();
    jScrollPane2 = new javax.swing.JScrollPane();
    tyuuiArea = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
    jPanel11 = new javax.swing.JPanel();
    jPanel12 = new javax.swing.JPanel();
    jPanel13 = new javax.swing.JPanel();
    keiCheckBox = new javax.swing.JCheckBox();

    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(Medicine6Panel.class);
    setBackground(resourceMap.getColor("Form.background")); // NOI18N
    // This border lasts only until the constructor calls setBorder(border).
    setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, resourceMap.getColor("Form.border.matteColor"))); // NOI18N
    setName("Form"); // NOI18N
    setLayout(new java.awt.BorderLayout());

    jPanel3.setName("jPanel3"); // NOI18N
    jPanel3.setLayout(new java.awt.BorderLayout());

    jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
    jPanel1.setMaximumSize(new java.awt.Dimension(573, 23));
    jPanel1.setMinimumSize(new java.awt.Dimension(257, 23));
    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        jPanel1FocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        jPanel1FocusLost(evt);
      }
    });
    // A vertical gap of 1 keeps the header line within jPanel1's 23-pixel height limit.
    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

    hennkouCheckBox.setBackground(resourceMap.getColor("hennkouCheckBox.background")); // NOI18N
    hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
    jPanel1.add(hennkouCheckBox);

    // The row number is display-only: no border, not focusable. getHukuyakuSub parses its text
    // back with strToInt.
    idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    idField.setBorder(null);
    idField.setFocusable(false);
    idField.setName("idField"); // NOI18N
    idField.setPreferredSize(new java.awt.Dimension(25, 13));
    jPanel1.add(idField);

    jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
    jLabel1.setName("jLabel1"); // NOI18N
    jPanel1.add(jLabel1);

    yakuzaiField.setBorder(null);
    yakuzaiField.setName("yakuzaiField"); // NOI18N
    yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
    // Only the focus-lost side of this listener does work. It runs the drug-name completion when
    // the user leaves the field.
    yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        yakuzaiFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        yakuzaiFieldFocusLost(evt);
      }
    });
    jPanel1.add(yakuzaiField);

    jPanel3.add(jPanel1, java.awt.BorderLayout.WEST);

    jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
    jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        jPanel2FocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        jPanel2FocusLost(evt);
      }
    });
    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
    kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
    kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
    kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
    kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
    jPanel2.add(kouhatsuhinLabel);

    jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
    jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
    jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
    jLabel4.setName("jLabel4"); // NOI18N
    jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
    jPanel2.add(jLabel4);

    companyField.setBorder(null);
    // Company, price, kigou, day count and the dose fields are all non-focusable. Keyboard focus
    // therefore moves only among the drug name, the three text areas and the check boxes.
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
    // With the "#0.00" pattern a value of 12.5 is formatted as "12.50". setHukuyakuSub and
    // setSeihin, though, write the field's text directly with setText.
    yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
    yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    yakkaFField.setFocusable(false);
    yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
    yakkaFField.setName("yakkaFField"); // NOI18N
    yakkaFField.setPreferredSize(new java.awt.Dimension(133, 13));
    yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        yakkaFFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        yakkaFFieldFocusLost(evt);
      }
    });
    jPanel2.add(yakkaFField);

    jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);

    add(jPanel3, java.awt.BorderLayout.NORTH);

    jPanel10.setName("jPanel10"); // NOI18N
    jPanel10.setLayout(new java.awt.BorderLayout());

    jPanel9.setMaximumSize(new java.awt.Dimension(251, 60));
    jPanel9.setMinimumSize(new java.awt.Dimension(239, 50));
    jPanel9.setName("jPanel9"); // NOI18N
    // The preferred height of 86 matches jPanel4's, so the left and right halves of the body line
    // up.
    jPanel9.setPreferredSize(new java.awt.Dimension(252, 86));
    jPanel9.setLayout(new java.awt.BorderLayout());

    jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
    jPanel7.setName("jPanel7"); // NOI18N
    jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

    jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
    jLabel3.setName("jLabel3"); // NOI18N
    jPanel7.add(jLabel3);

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

    nissuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    nissuuLabel.setText(resourceMap.getString("nissuuLabel.text")); // NOI18N
    nissuuLabel.setName("nissuuLabel"); // NOI18N
    jPanel7.add(nissuuLabel);

    jPanel9.add(jPanel7, java.awt.BorderLayout.CENTER);

    jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
    jPanel8.setMaximumSize(new java.awt.Dimension(252, 60));
    jPanel8.setName("jPanel8"); // NOI18N
    // The picture label sits at WEST at 80x60 and the dose/usage block at EAST at 170x60, with a
    // 1-pixel gap.
    jPanel8.setLayout(new java.awt.BorderLayout(1, 1));

    picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
    picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    picLabel.setName("picLabel"); // NOI18N
    picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
    picLabel.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        picLabelFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        picLabelFocusLost(evt);
      }
    });
    jPanel8.add(picLabel, java.awt.BorderLayout.WEST);

    jPanel6.setMaximumSize(new java.awt.Dimension(170, 60));
    jPanel6.setMinimumSize(new java.awt.Dimension(170, 60));
    jPanel6.setName("jPanel6"); // NOI18N
    jPanel6.setPreferredSize(new java.awt.Dimension(170, 60));
    jPanel6.setLayout(new java.awt.BorderLayout());

    // The usage text wraps lines but has no scroll pane. Its preferred size of 182x92 is larger
    // than its 170x60 container, so BorderLayout clips it to the container.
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
    // GridLayout(1, 0) places the five dose fields in one row of equal-width cells, in the order
    // added.
    jPanel5.setLayout(new java.awt.GridLayout(1, 0));

    kisyouFField.setForeground(resourceMap.getColor("kisyouFField.foreground")); // NOI18N
    kisyouFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    kisyouFField.setFocusable(false);
    kisyouFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
    kisyouFField.setName("kisyouFField"); // NOI18N
    kisyouFField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        kisyouFFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        kisyouFFieldFocusLost(evt);
      }
    });
    jPanel5.add(kisyouFField);

    asaFField.setForeground(resourceMap.getColor("asaFField.foreground")); // NOI18N
    asaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    asaFField.setFocusable(false);
    asaFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
    asaFField.setName("asaFField"); // NOI18N
    asaFField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        asaFFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        asaFFieldFocusLost(evt);
      }
    });
    jPanel5.add(asaFField);

    hiruFField.setForeground(resourceMap.getColor("hiruFField.foreground")); // NOI18N
    hiruFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    hiruFField.setFocusable(false);
    hiruFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
    hiruFField.setName("hiruFField"); // NOI18N
    hiruFField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        hiruFFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        hiruFFieldFocusLost(evt);
      }
    });
    jPanel5.add(hiruFField);

    yuuFField.setForeground(resourceMap.getColor("yuuFField.foreground")); // NOI18N
    yuuFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    yuuFField.setFocusable(false);
    yuuFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
    yuuFField.setName("yuuFField"); // NOI18N
    yuuFField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        yuuFFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        yuuFFieldFocusLost(evt);
      }
    });
    jPanel5.add(yuuFField);

    neruFField.setForeground(resourceMap.getColor("neruFField.foreground")); // NOI18N
    neruFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    neruFField.setFocusable(false);
    neruFField.setMargin(new java.awt.Insets(1, 0, 2, 0));
    neruFField.setName("neruFField"); // NOI18N
    neruFField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        neruFFieldFocusGained(evt);
      }
      public void focusLost(java.awt.event.FocusEvent evt) {
        neruFFieldFocusLost(evt);
      }
    });
    jPanel5.add(neruFField);

    jPanel6.add(jPanel5, java.awt.BorderLayout.NORTH);

    jPanel8.add(jPanel6, java.awt.BorderLayout.EAST);

    jPanel9.add(jPanel8, java.awt.BorderLayout.NORTH);

    jPanel10.add(jPanel9, java.awt.BorderLayout.WEST);

    jPanel4.setMaximumSize(new java.awt.Dimension(650, 86));
    jPanel4.setMinimumSize(new java.awt.Dimension(450, 86));
    jPanel4.setName("jPanel4"); // NOI18N
    jPanel4.setPreferredSize(new java.awt.Dimension(450, 86));
    jPanel4.setLayout(new java.awt.BorderLayout(1, 1));

    jPanel14.setName("jPanel14"); // NOI18N
    jPanel14.setLayout(new java.awt.GridLayout(1, 0));

    jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
    jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
    // Both scroll bars are disabled. Wheel motion is sent to the parent instead, so the
    // surrounding list scrolls rather than this text.
    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    jScrollPane1.setName("jScrollPane1"); // NOI18N
    // AWT delivers a wheel event to the deepest component under the pointer that has a wheel
    // listener. This listener therefore covers the pane's titled-border strip, and the text area
    // needs its own listener as well.
    jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
      public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        jScrollPane1MouseWheelMoved(evt);
      }
    });

    sayouArea.setColumns(20);
    // Derives a 13-point copy of the area's current font, keeping its family and style.
    sayouArea.setFont(sayouArea.getFont().deriveFont((float) 13));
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
    sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
      public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        sayouAreaMouseWheelMoved(evt);
      }
    });
    jScrollPane1.setViewportView(sayouArea);

    jPanel14.add(jScrollPane1);

    jPanel4.add(jPanel14, java.awt.BorderLayout.WEST);

    jPanel15.setName("jPanel15"); // NOI18N
    jPanel15.setPreferredSize(new java.awt.Dimension(300, 86));
    jPanel15.setLayout(new java.awt.GridLayout(1, 0));

    jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
    jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
    jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    jScrollPane2.setMinimumSize(new java.awt.Dimension(300, 86));
    jScrollPane2.setName("jScrollPane2"); // NOI18N
    jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 86));
    // Same forwarding arrangement as jScrollPane1: this listener handles the border strip and
    // tyuuiArea's own listener handles the text.
    jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
      public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        jScrollPane2MouseWheelMoved(evt);
      }
    });

    tyuuiArea.setColumns(20);
    tyuuiArea.setFont(tyuuiArea.getFont().deriveFont((float) 13));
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
    tyuuiArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
      public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        tyuuiAreaMouseWheelMoved(evt);
      }
    });
    jScrollPane2.setViewportView(tyuuiArea);

    jPanel15.add(jScrollPane2);

    jPanel4.add(jPanel15, java.awt.BorderLayout.CENTER);

    jPanel10.add(jPanel4, java.awt.BorderLayout.CENTER);

    add(jPanel10, java.awt.BorderLayout.CENTER);

    jPanel11.setName("jPanel11"); // NOI18N
    jPanel11.setLayout(new java.awt.BorderLayout());

    jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
    jPanel12.setName("jPanel12"); // NOI18N

    // jPanel12 is an empty filler with a preferred size of 28x67 that can stretch. It takes up the
    // EAST column so keiCheckBox, in jPanel13 at SOUTH, sits at the bottom.
    org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
    jPanel12.setLayout(jPanel12Layout);
    jPanel12Layout.setHorizontalGroup(
      jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 28, Short.MAX_VALUE)
    );
    jPanel12Layout.setVerticalGroup(
      jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 67, Short.MAX_VALUE)
    );

    jPanel11.add(jPanel12, java.awt.BorderLayout.CENTER);

    jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
    jPanel13.setName("jPanel13"); // NOI18N
    jPanel13.setLayout(new java.awt.GridLayout(1, 0));

    keiCheckBox.setBackground(resourceMap.getColor("keiCheckBox.background")); // NOI18N
    keiCheckBox.setName("keiCheckBox"); // NOI18N
    // keiCheckBox is the only widget with an action listener. hennkouCheckBox is read only by
    // getHukuyakuSub and isChange.
    keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        keiCheckBoxActionPerformed(evt);
      }
    });
    jPanel13.add(keiCheckBox);

    jPanel11.add(jPanel13, java.awt.BorderLayout.SOUTH);

    add(jPanel11, java.awt.BorderLayout.EAST);
  }// </editor-fold>//GEN-END:initComponents

    
    
    
  /**
   * The name already in sub_ is saved first so it can be restored if completion fails.
   */
  private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
    String org_yakuzai_name = sub_.getYakuzaiName();
    // The superclass turns the typed text into a product bean, or returns null when it finds none.
    jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
    if (seihin != null) {
      // On a match, the product is copied into the record and handed to the parent. The record the
      // parent returns is loaded with setHukuyakuSub, which refreshes every field and clears
      // isChange_.
      sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
      setHukuyakuSub(parentPanel.setYakuzai2(sub_));
      // The product name is reapplied after the reload, and isChange_ is set afterwards. That
      // order matters, because setHukuyakuSub resets the flag; setting it earlier would lose the
      // edit.
      yakuzaiField.setText(seihin.getName());
      sub_.setYakuzaiName(seihin.getName());
      sub_.setZaikeimei(seihin.getInjiZaikei());
      this.isChange_ = true;
    } else {
      // With no match the typed text is discarded and the previous name comes back, so sub_ never
      // holds a name that failed completion.
      yakuzaiField.setText(org_yakuzai_name);
      sub_.setYakuzaiName(org_yakuzai_name);
    }

  }//GEN-LAST:event_yakuzaiFieldFocusLost

  /**
   * These empty handlers are called from the listeners added in initComponents, so deleting one
   * also means removing its listener there.
   */
  private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
  }//GEN-LAST:event_yakuzaiFieldFocusGained

  private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
  }//GEN-LAST:event_sayouAreaFocusGained

  private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
  }//GEN-LAST:event_sayouAreaFocusLost

  private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
  }//GEN-LAST:event_tyuuiAreaFocusGained

  private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
  }//GEN-LAST:event_tyuuiAreaFocusLost

  private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
  }//GEN-LAST:event_youhouFieldFocusGained

  private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
  }//GEN-LAST:event_youhouFieldFocusLost

  private void picLabelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_picLabelFocusGained
  }//GEN-LAST:event_picLabelFocusGained

  private void picLabelFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_picLabelFocusLost
  }//GEN-LAST:event_picLabelFocusLost

  private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
  }//GEN-LAST:event_kigouFieldFocusGained

  private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
  }//GEN-LAST:event_kigouFieldFocusLost

  private void jPanel1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jPanel1FocusGained
  }//GEN-LAST:event_jPanel1FocusGained

  private void jPanel1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jPanel1FocusLost
  }//GEN-LAST:event_jPanel1FocusLost

  private void jPanel2FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jPanel2FocusGained
  }//GEN-LAST:event_jPanel2FocusGained

  private void jPanel2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jPanel2FocusLost
  }//GEN-LAST:event_jPanel2FocusLost

  private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
  }//GEN-LAST:event_companyFieldFocusGained

  private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
  }//GEN-LAST:event_companyFieldFocusLost

  private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
  }//GEN-LAST:event_yakkaFFieldFocusGained

  private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
  }//GEN-LAST:event_yakkaFFieldFocusLost

  private void asaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusGained
  }//GEN-LAST:event_asaFFieldFocusGained

  private void asaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusLost
  }//GEN-LAST:event_asaFFieldFocusLost

  private void hiruFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusGained
  }//GEN-LAST:event_hiruFFieldFocusGained

  private void hiruFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusLost
  }//GEN-LAST:event_hiruFFieldFocusLost

  private void yuuFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusGained
  }//GEN-LAST:event_yuuFFieldFocusGained

  private void yuuFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusLost
  }//GEN-LAST:event_yuuFFieldFocusLost

  private void neruFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusGained
  }//GEN-LAST:event_neruFFieldFocusGained

  private void neruFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusLost
  }//GEN-LAST:event_neruFFieldFocusLost

  private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
  }//GEN-LAST:event_nissuuFiledFocusGained

  private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
  }//GEN-LAST:event_nissuuFiledFocusLost

  private void kisyouFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusGained
  }//GEN-LAST:event_kisyouFFieldFocusGained

  private void kisyouFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusLost
  }//GEN-LAST:event_kisyouFFieldFocusLost

  /**
   * ホイールの動きを親パネルに伝播させる
   * 
   * @param evt ホイールイベント
   */
  private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
  }//GEN-LAST:event_jScrollPane1MouseWheelMoved

  /**
   * Wheel motion over the text itself is forwarded the same way as over its scroll pane.
   */
  private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_sayouAreaMouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
  }//GEN-LAST:event_sayouAreaMouseWheelMoved

  private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
  }//GEN-LAST:event_jScrollPane2MouseWheelMoved

  private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
  }//GEN-LAST:event_tyuuiAreaMouseWheelMoved

  private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
    // Only the border's state and a repaint happen here. The choice is stored in the record by
    // getHukuyakuSub as IsKeisen 1 or 2.
    border.setIsKei(keiCheckBox.isSelected());
    repaint();
  }//GEN-LAST:event_keiCheckBoxActionPerformed

  /**
   * setHukuyakuSub calls this with false when it gets a null record and true otherwise. Disabled
   * fields still keep their old text.
   */
  public void setEditable(boolean b) {
    idField.setEnabled(b);
    yakuzaiField.setEnabled(b);
    companyField.setEnabled(b);
    yakkaFField.setEnabled(b);

    asaFField.setEnabled(b);
    hiruFField.setEnabled(b);
    yuuFField.setEnabled(b);
    neruFField.setEnabled(b);

    youhouField.setEnabled(b);
    kigouField.setEnabled(b);
    nissuuFiled.setEnabled(b);
    sayouArea.setEnabled(b);
    tyuuiArea.setEnabled(b);
    keiCheckBox.setEnabled(b);
  }

  /** 処方情報セット */
  private jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub sub_ = null;

  public void setHukuyakuSub(jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub sub) {
    this.sub_ = sub;
    // Editability is set before the fields are filled, and follows only whether a record was
    // given.
    setEditable(this.sub_ != null);

    if (this.sub_ != null) {
      idField.setText(sub_.getNoNum() + "");
      yakuzaiField.setText(sub.getYakuzaiName());
      yakuzaiField.setCaretPosition(0);
      companyField.setText(sub.getCompany());
      companyField.setCaretPosition(0);
      kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKisyou()));
      kisyouFField.setCaretPosition(0);
      asaFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
      asaFField.setCaretPosition(0);
      hiruFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
      hiruFField.setCaretPosition(0);
      yuuFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
      yuuFField.setCaretPosition(0);
      neruFField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
      neruFField.setCaretPosition(0);
      youhouField.setText(sub.getSonota());
      youhouField.setCaretPosition(0);
      kigouField.setText(sub.getShikibetsukigou());
      kigouField.setCaretPosition(0);
      // When the parent's current prescription has a fixed fukintou value of 1, the unit label is
      // hidden and the field is widened. An integer day count gets "日分" appended, so "14" becomes
      // "14日分", and non-integer text is shown unchanged. getHukuyakuSub later stores whatever text
      // the field shows, suffix included.
      if (FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2()) == 1) {
        nissuuLabel.setVisible(false);
        nissuuFiled.setPreferredSize(dimNissuQt);

        String tyouzaiNissuu = sub.getTyouzainissuu();
        if (HukuyakuUtil.canToInt(tyouzaiNissuu)) {
          tyouzaiNissuu = tyouzaiNissuu + "日分";
        }

        nissuuFiled.setText(tyouzaiNissuu);
        nissuuFiled.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
      } else {
        // In the other case the count goes through deleteDecimalPint, like the dose fields.
        nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
      }
      nissuuFiled.setCaretPosition(0);

      // The price field is written only when the record has a non-empty price. Otherwise it keeps
      // whatever text it already had.
      if (!(sub == null || sub.getYakka() == null || sub.getYakka().length() == 0)) {
        yakkaFField.setText(HukuyakuUtil.formatSeihinYakka(sub.getYakka()));
      }

      // Each load queries the product table by price code to decide whether the generic-drug label
      // is shown.
      if (this.kouhatsuhinCheck(sub.getYakkaCd())) {
        kouhatsuhinLabel.setText("後発品");
      } else {
        kouhatsuhinLabel.setText("");
      }

      sayouArea.setText(sub.getSayou());
      sayouArea.setCaretPosition(0);
      tyuuiArea.setText(sub.getTyuui());
      tyuuiArea.setCaretPosition(0);
      // Only the value 1 ticks the box; null or any other value clears it. The border is kept in
      // step so the line drawing matches the box.
      if (!(sub.getIsKeisen() == null || sub.getIsKeisen().intValue() != 1)) {
        keiCheckBox.setSelected(true);
        border.setIsKei(true);
      } else {
        keiCheckBox.setSelected(false);
        border.setIsKei(false);
      }
      // Same rule for the mark box: only 1 selects it.
      if (!(sub.getIsMark() == null || sub.getIsMark().intValue() != 1)) {
        hennkouCheckBox.setSelected(true);
      } else {
        hennkouCheckBox.setSelected(false);
      }
      // Started last, after all text is in place. The image arrives later from a background
      // thread.
      showPictureInput();
    } else {
      // A null argument is replaced by an empty record with an empty primary key, so later calls
      // find a non-null sub_.
      sub_ = new HukuyakuSub(new HukuyakuSubPK());
    }

    // Loading a record does not count as an edit. The caret reset also covers the null branch,
    // which skipped the per-field resets.
    isChange_ = false;
    setCaretPosition();
  }

  /**
   * 現在処方情報の取得
   */
  public jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub getHukuyakuSub() {
    // The widget text is written into the same sub_ object in place, and that object is returned.
    // The price, price code and product fields are not read from the widgets; they keep the values
    // in sub_.
    sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
    // The drug name is kept as stored in sub_, not read from yakuzaiField. So only names accepted
    // by the focus-lost completion or setSeihin reach the record.
    sub_.setYakuzaiName(sub_.getYakuzaiName());
    sub_.setCompany(companyField.getText());
    sub_.setKisyou(kisyouFField.getText());
    sub_.setAsa(asaFField.getText());
    sub_.setHiru(hiruFField.getText());
    sub_.setYuu(yuuFField.getText());
    sub_.setNeru(neruFField.getText());
    sub_.setSonota(youhouField.getText());
    sub_.setShikibetsukigou(kigouField.getText());
    sub_.setTyouzainissuu(nissuuFiled.getText());
    sub_.setSayou(sayouArea.getText());
    sub_.setTyuui(tyuuiArea.getText());

    // Check boxes are stored as 1 when selected and 2 when not. The load code treats anything
    // other than 1 as unselected.
    sub_.setIsMark((hennkouCheckBox.isSelected() ? 1 : 2));
    sub_.setIsKeisen((keiCheckBox.isSelected() ? 1 : 2));

    return sub_;
  }

  /**
   * フォーカスを持っているならtrue,持っていないならfalse
   */
  public boolean isContainFocus() {
    // isFocusOwner tests the exact component and not its descendants, so each child that may hold
    // focus is named one by one.
    return this.isFocusOwner() ||
      keiCheckBox.isFocusOwner() ||
      hennkouCheckBox.isFocusOwner() ||
      asaFField.isFocusOwner() ||
      hiruFField.isFocusOwner() ||
      yuuFField.isFocusOwner() ||
      neruFField.isFocusOwner() ||
      youhouField.isFocusOwner() ||
      sayouArea.isFocusOwner() ||
      tyuuiArea.isFocusOwner() ||
      idField.isFocusOwner() ||
      yakuzaiField.isFocusOwner() ||
      kigouField.isFocusOwner() ||
      nissuuFiled.isFocusOwner();
  }

  /**
   * Sets the usage code in the record and the usage text in youhouField. It needs a loaded sub_
   * and a parent panel.
   */
  public void setUsage(jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean usage) {
    sub_.setYouhouCd(usage.getCode());
    youhouField.setText(usage.getUsage());

    // Doses are recalculated only when the record's youryou text parses as a float; otherwise the
    // five dose fields stay as they are.
    if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
      float[] fs = HukuyakuDBUtil.calcurateAmount(
        HukuyakuUtil.strToFloat(sub_.getYouryou()).floatValue(), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage(), sub_);
      // Array positions 0 to 4 go to kisyouFField, asaFField, hiruFField, yuuFField and neruFField
      // in that order. For example, 1.0f becomes "1.0" before deleteDecimalPint.
      kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
      asaFField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
      hiruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
      yuuFField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
      neruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
    }
    setCaretPosition();
    // Marks the parent as changed rather than setting isChange_, which stays as it was.
    parentPanel.setIsChange(true);
  }

  /**
   * Copies the product's name, codes, colour, names, company, price, efficacy and form into sub_,
   * and shows the name and raw price. It does not touch isChange_, the parent's change flag, the
   * generic-drug label or the picture.
   */
  public void setSeihin(jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean seihin) {
    sub_.setYakuzaiName(seihin.getName());
    sub_.setShikibetsukigou(seihin.getShikibetu());// 識別記号
    sub_.setYakkaCd(seihin.getYakkaCd());
    sub_.setIro(seihin.getColor());
    sub_.setIppanName(seihin.getIppanName());
    sub_.setNameEng(seihin.getIppanEng());
    sub_.setNameChn(seihin.getIppanChn());
    sub_.setNameKor(seihin.getIppanKor());
    sub_.setCompany(seihin.getKaisyaName());
    sub_.setYakka(seihin.getYakka() + "");
    sub_.setHyoubouyakkou(seihin.getYakkou());
    sub_.setZaikeimei(seihin.getZaikei());

    yakuzaiField.setText(seihin.getName());
    yakuzaiField.setCaretPosition(0);
    // The price is shown as seihin.getYakka() + "", without formatSeihinYakka, unlike the load
    // path.
    yakkaFField.setText(seihin.getYakka() + "");
  }

  /**
   * Returns the field's current text, which may differ from sub_'s name until focus leaves the
   * field and completion runs.
   */
  public String getYakuzaiName() {
    return yakuzaiField.getText();
  }

  public void focusAction(boolean ischeck) {
    parentPanel.mainPanelButEnabled(ischeck);
  }

  /**
   * The record and a sequence number are captured before the thread starts, so a later
   * setHukuyakuSub cannot change which record this request loads. The image lookup runs off the
   * calling thread. The label update is handed to runForLatestPicture together with the captured
   * sequence number.
   */
  private void showPictureInput() {
    final HukuyakuSub sub = sub_;
    final int seq = nextPictureSeq();
    Thread th = new Thread(new Runnable() {

      public void run() {
        InputStream[] iss = DlgUtil.getPictureInputStream(parentPanel.getPatient(),
          parentPanel.getCurrentShinryouCD(),
          sub, isShashin1_
          );
        Icon icon1 = null;
        if (iss != null) {
          // Only the first stream is used, scaled to 78x50. A null array leaves the icon null,
          // which clears the old picture.
          icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
        }

        final Icon icon = icon1;
        runForLatestPicture(seq, new Runnable() {
          public void run() {
            // The label is hidden while its icon and alignment change, then shown again.
            picLabel.setVisible(false);
            picLabel.setIcon(icon);
            picLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
            picLabel.setVisible(true);
          }
        });
      }
    });
    th.start();

  }

  /**
   * セット時とゲット時を比較して変更があったかどうかチェックする。
   */
  public boolean isChange() {
    // Returns true when the record has no primary key, when no database row is found, or when
    // isChange_ is set. Otherwise it compares the two check boxes and the name, usage, effect and
    // caution texts with the stored row. Dose, kigou and day-count fields are not compared.
    HukuyakuSub hukuSub = new HukuyakuSub();
    if (sub_.getHukuyakuSubPK() != null) {
      hukuSub = getDBHukuyakuSub();
    } else {
      return true;
    }
    if (hukuSub == null) {
      return true;
    }

    // A stored value of 1 means selected; null or any other value means unselected, matching the
    // rule in setHukuyakuSub.
    boolean mark = (hukuSub.getIsMark() == null || hukuSub.getIsMark().intValue() != 1 ? false : true);
    boolean keisen = (hukuSub.getIsKeisen() == null || hukuSub.getIsKeisen().intValue() != 1 ? false : true);

    if (!isChange_) {
      // String.equals returns false against a null column, so an empty area compared with a null
      // value counts as a change.
      if (mark == hennkouCheckBox.isSelected() &&
        keisen == keiCheckBox.isSelected() &&
        yakuzaiField.getText().equals(hukuSub.getYakuzaiName()) &&
        youhouField.getText().equals(hukuSub.getSonota()) &&
        sayouArea.getText().equals(hukuSub.getSayou()) &&
        tyuuiArea.getText().equals(hukuSub.getTyuui())) {
        return false;
      } else {
        return true;
      }
    } else {
      return true;
    }
  }

  // 変更があったかどうかを判断するためのflag
  private boolean isChange_ = false;

  // 代表銘柄をセット
  public void setDaitai(jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean daitai) {
    // The representative name and code are stored only in sub_ and no widget shows them. isChange
    // compares widgets only, so the flag is the only way it notices this update.
    sub_.setDaisenyaku(daitai.getName());
    sub_.setSyouhouCode12(daitai.getYakkaCd());
    this.isChange_ = true;
  }

  /**
   * 薬価コードの基づいて後発か否かを判断する。
   * 
   * @param yakuzaiCode
   * @return 後発→true 新薬→false
   */
  private boolean kouhatsuhinCheck(String yakuzaiCode) {
    // The product is looked up by price code, and its kisei text decides the result. Text
    // containing "後" (for example "後発") gives true; anything else gives false. An SQLException is
    // logged at SEVERE and not rethrown.
    jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean bean = new SeihinBean();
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

  private jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub getDBHukuyakuSub() {
    // A new controller is built on each call and the row is looked up by sub_'s primary key.
    // isChange treats a null result as a change.
    HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
    HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
    return dbSub;
  }

  /**
   * Undoの履歴を消しておくメソッド
   */
  public void clearUndoHistory() {
    ((NextFocusDealTextField) yakuzaiField).clearUndoEdit();
    ((NextFocusDealTextField) companyField).clearUndoEdit();
    ((NextFocusDealFormattedField) yakkaFField).clearUndoEdit();
    ((NextFocusDealTextField) kigouField).clearUndoEdit();
    ((NextFocusDealTextField) nissuuFiled).clearUndoEdit();
    ((CancelTabTextArea) youhouField).clearUndoEdit();
    ((NextFocusDealFormattedField) kisyouFField).clearUndoEdit();
    ((NextFocusDealFormattedField) asaFField).clearUndoEdit();
    ((NextFocusDealFormattedField) neruFField).clearUndoEdit();
    ((CancelTabTextArea) sayouArea).clearUndoEdit();
    ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
  }

  /**
   * Moves every caret to position 0 so the start of long text is visible. setHukuyakuSub and
   * setUsage call it after filling fields, and position 0 is valid even for empty text.
   */
  private void setCaretPosition() {
    idField.setCaretPosition(0); // 番号
    yakuzaiField.setCaretPosition(0); // 薬剤名
    companyField.setCaretPosition(0); // 会社名
    kisyouFField.setCaretPosition(0); // 起床時
    asaFField.setCaretPosition(0); // 朝
    hiruFField.setCaretPosition(0); // 昼
    yuuFField.setCaretPosition(0); // 夕
    neruFField.setCaretPosition(0); // 眠前
    youhouField.setCaretPosition(0); // 用法
    kigouField.setCaretPosition(0); // 記号
    nissuuFiled.setCaretPosition(0); // 日数
    sayouArea.setCaretPosition(0); // 作用
    tyuuiArea.setCaretPosition(0); // 注意
  }

}
