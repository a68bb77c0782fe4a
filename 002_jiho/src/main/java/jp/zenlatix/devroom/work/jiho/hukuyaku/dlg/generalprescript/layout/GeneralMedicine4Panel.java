/*
 * Builds one fixed-size row of a prescription list and moves a single prescription detail record
 * between that record and the widgets. The row shows a number and medicine name, maker and price,
 * five dose fields, a usage text, a day count, a symbol, two text areas, a picture and two check
 * boxes. setHanyouShohouSub copies a record onto the screen, looking up a missing symbol, the
 * usage text and the generic-drug status in the database, and starts a background picture load.
 * getHanyouShohouSub writes the widget text back into that same record object. setUsage, setSeihin
 * and isChange read or change that held record, so setHanyouShohouSub must run before any of them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

/**
 * <P>通常処方フレームの処方リスト用のパネル</P>
 * <P>背景となる色、線、大きさ等はここに集約されています</P>
 */

public class GeneralMedicine4Panel extends AbstractGeneralMedicineLayoutPanel 
    {
    
    
    
    /** 
     * Creates new form GeneralMedicine4Panel 
     */
    public GeneralMedicine4Panel() 
        {
        // Builds only the widget tree, so parentPanel stays null and focusAction must not be
        // called on a panel made this way.
        initComponents();
        }
     
    
    /** 
     * Creates new form GeneralMedicine4Panel 
     */
    public GeneralMedicine4Panel(
        GeneralPrescriptMedicineLayoutPanel parent
        ) 
        {
        // initComponents runs first so every widget exists before the parent reference is stored;
        // none of the layout code reads parentPanel.
        initComponents();
        parentPanel = parent;
        }
    
    /**
     * Set only by the one-argument constructor. Field initializers run before a constructor body,
     * so this = null does not undo that assignment. focusAction calls through this field without a
     * null check.
     */
    private GeneralPrescriptMedicineLayoutPanel parentPanel = null;
    /** 
     * This method is called from within the constructor to 
     * initialize the form. 
     */
    private void initComponents() 
        {
        // Every widget is created before any is configured, because later steps add children to
        // containers that must already exist. The tree hangs jPanel3, the top strip, at NORTH and
        // jPanel19, the body, at CENTER of this panel's BorderLayout.
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new javax.swing.JCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel11 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        picLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        kisyouField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        youhouField = new CancelTabTextArea();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        kigouField = new NextFocusDealTextField();
        jPanel17 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();

        // The texts, colours and fonts below come from the resource map bound to this class, keyed
        // by the component name plus a property such as .text or .background. A widget whose key
        // has no resource entry gets whatever the map returns for a missing key.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(GeneralMedicine4Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum, maximum and preferred sizes are all 727 by 145, so a layout manager that
        // honours them cannot stretch or shrink the row.
        setMaximumSize(new java.awt.Dimension(727, 145));
        setMinimumSize(new java.awt.Dimension(727, 145));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(727, 145));
        setLayout(new java.awt.BorderLayout());

        // The top strip puts jPanel1 at WEST, holding the check box, number, label and name, and
        // jPanel2 at CENTER, right-aligned, holding a label, maker, price and the generic-drug
        // label.
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        // Left-aligned FlowLayout with 5 pixels between items and a 1-pixel vertical gap, which
        // keeps the strip close to the 13-pixel height of its fields.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text", new Object[0])); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        jPanel1.add(hennkouCheckBox);

        // Display-only number field: no border, not focusable, fixed at 22 by 13 pixels with
        // right-aligned text. setHanyouShohouSub fills it and getHanyouShohouSub parses it back
        // into an integer.
        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text", new Object[0])); // NOI18N
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMaximumSize(new java.awt.Dimension(22, 13));
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[0])); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        // Name field fixed at 250 by 13 pixels and not focusable. setHanyouShohouSub and setSeihin
        // write it; getYakuzaiName and getHanyouShohouSub read it.
        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text", new Object[0])); // NOI18N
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

        jPanel3.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel4.setText(resourceMap.getString("jLabel4.text", new Object[0])); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel4);

        // The maker field has a minimum and preferred width of 104 but no maximum. No method in
        // this class writes it after setup; setEditable only enables or disables it.
        companyField.setText(resourceMap.getString("companyField.text", new Object[0])); // NOI18N
        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setMinimumSize(new java.awt.Dimension(104, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(104, 13));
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
        // The formatter uses the pattern #0.00, meaning at least one integer digit and exactly two
        // fraction digits. A value of 0.5 is rendered as 0.50 whenever the formatter writes the
        // value into the field.
        yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text", new Object[0])); // NOI18N
        // Not focusable, so the user cannot type a price here; setSeihin puts the product's price
        // text into it.
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMinimumSize(new java.awt.Dimension(133, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(133, 17));
        yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakkaFField);

        // Fixed 36 by 13 pixel label that setHanyouShohouSub sets to 後発品 or clears, depending on
        // kouhatsuhinCheck.
        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text", new Object[0])); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(kouhatsuhinLabel);

        jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        // The body places jPanel14, holding the text areas and the dose block, at CENTER and
        // jPanel17, the check box column, at EAST.
        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        // jPanel4 puts the sayouArea pane at WEST with a preferred width of 150 and lets the
        // tyuuiArea pane take the remaining width at CENTER.
        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title", new Object[0]), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        // Both scroll bars are turned off, so text beyond the visible rows cannot be reached by
        // scrolling. setHanyouShohouSub moves each caret to 0 so the start of the text is what
        // shows.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(150, 109));

        // Five rows of 20 columns with line wrap. The preferred size of 150 by 80 sits inside a
        // viewport whose pane prefers 150 by 109, leaving room for the titled border.
        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.setPreferredSize(new java.awt.Dimension(150, 80));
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

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title", new Object[0]), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(resourceMap.getFont("tyuuiArea.font")); // NOI18N
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setBorder(null);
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

        jPanel14.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        // Fixed 290 by 60 block with the picture label at CENTER and the dose and usage panel at
        // EAST.
        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMaximumSize(new java.awt.Dimension(290, 60));
        jPanel7.setMinimumSize(new java.awt.Dimension(290, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(290, 60));
        jPanel7.setLayout(new java.awt.BorderLayout());

        // Picture label with a preferred size of 80 by 60 and a 1-pixel black border. showPicture
        // scales icons to 78 by 50, and 80 minus the 2 border pixels leaves exactly 78 for the
        // width.
        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setText(resourceMap.getString("picLabel.text", new Object[0])); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel7.add(picLabel, java.awt.BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // GridLayout(1, 0) means one row with as many columns as there are children, so the five
        // dose fields added below get equal widths.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        // The five dose fields share the same setup: right-aligned, zero margin, not focusable,
        // each with its own foreground colour from resources. setHanyouShohouSub fills them from
        // the stored record and setUsage recalculates them.
        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text", new Object[0])); // NOI18N
        kisyouField.setFocusable(false);
        kisyouField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kisyouField.setName("kisyouField"); // NOI18N
        kisyouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusLost(evt);
            }
        });
        jPanel5.add(kisyouField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text", new Object[0])); // NOI18N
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
        hiruField.setText(resourceMap.getString("hiruField.text", new Object[0])); // NOI18N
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
        yuuField.setText(resourceMap.getString("yuuField.text", new Object[0])); // NOI18N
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
        neruField.setText(resourceMap.getString("neruField.text", new Object[0])); // NOI18N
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

        // Usage text area with a black line border. Unlike the dose fields it stays focusable. It
        // is filled from the record's other text or a usage lookup, and getHanyouShohouSub stores
        // its text back as the other text.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel6.add(youhouField, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel11.add(jPanel7, java.awt.BorderLayout.NORTH);

        // jPanel10 stacks jPanel8 at NORTH, with the day count right-aligned and jLabel3 on its
        // left, above jPanel13 at SOUTH, which holds the symbol field.
        jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        // Day count field fixed at 30 by 13 pixels and not focusable. Its text is written back to
        // the record as the day count string.
        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text", new Object[0])); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMinimumSize(new java.awt.Dimension(30, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(30, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel9.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[0])); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel9.add(jLabel2);

        jPanel8.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[0])); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel12.add(jLabel3);

        jPanel8.add(jPanel12, java.awt.BorderLayout.WEST);

        jPanel10.add(jPanel8, java.awt.BorderLayout.NORTH);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.GridLayout(1, 0));

        // Symbol field with a preferred size of 15 by 45 inside a one-cell GridLayout, so it fills
        // the width of jPanel15.
        kigouField.setText(resourceMap.getString("kigouField.text", new Object[0])); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setMinimumSize(new java.awt.Dimension(15, 45));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(15, 45));
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel15.add(kigouField);

        jPanel13.add(jPanel15, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel13, java.awt.BorderLayout.SOUTH);

        jPanel11.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel11, java.awt.BorderLayout.WEST);

        jPanel19.add(jPanel14, java.awt.BorderLayout.CENTER);

        // The empty jPanel20 at CENTER takes up the free space, which pushes keiCheckBox to the
        // bottom of the right-hand column.
        jPanel17.setBackground(resourceMap.getColor("jPanel17.background")); // NOI18N
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel20.setBackground(resourceMap.getColor("jPanel20.background")); // NOI18N
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new java.awt.BorderLayout());
        jPanel17.add(jPanel20, java.awt.BorderLayout.CENTER);

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text", new Object[0])); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        jPanel17.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel19.add(jPanel17, java.awt.BorderLayout.EAST);

        add(jPanel19, java.awt.BorderLayout.CENTER);
        }

    /**
     * 引数のコード12桁から商品の情報を取得します
     * @param code12 商品のコード12桁
     * @return 取得された商品マスタの情報
     */
    private SeihinBean getYakuzaiBean(
        String code12
        )
        {
        // A default bean is created first so the method still returns an object when the lookup
        // throws. Callers such as the symbol fallback in setHanyouShohouSub call a getter on the
        // result right away.
        SeihinBean nowSeihin = new SeihinBean();
        try {
            // On success the looked-up bean replaces the default one.
            nowSeihin = jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin.getSeihinByYakkaCd(code12);
            } 
        catch (java.sql.SQLException ex) 
            {
            // The SQLException is logged at SEVERE and the default bean from above is returned
            // instead.
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
            }
        
        return nowSeihin;
        }
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void kisyouFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void kisyouFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void asaFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void asaFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void hiruFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void hiruFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void yuuFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void yuuFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void neruFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void neruFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    // Variables declaration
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
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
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
    private javax.swing.JTextField kisyouField;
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
    // End of variables declaration
    /**
     * 編集可能にします
     * @param b trueで編集可能
     */
    public void setEditable(
        boolean b
        ) 
        {
        // Uses setEnabled, so false greys the widgets out rather than only making the text
        // read-only. hennkouCheckBox and picLabel are not part of this list, so the mark box stays
        // usable while everything else is disabled.
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        companyField.setEnabled(b);
        yakkaFField.setEnabled(b);
        
        kisyouField.setEnabled(b);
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
     * The record being edited. It is null until setHanyouShohouSub runs; getHanyouShohouSub,
     * setUsage, setSeihin, isChange and showPicture all dereference it.
     */
    private HanyouShohouHanyouSub  sub_ = null;
    
    
    /**
     * 親パネルのボタンの有効・無効を切り替えます
     */
    public void focusAction(
        boolean ischeck
        ) 
        {
        // Passes the flag straight to the parent panel to switch its buttons. This throws if the
        // panel was built with the no-argument constructor.
        parentPanel.mainPanelButEnabled(ischeck);
        }
    
    /**
     * 処方データを画面に設定します
     * @param sub 表示する処方データ。nullなら新規
     */
    @Override
    public void setHanyouShohouSub 
        ( 
        HanyouShohouHanyouSub sub 
        ) 
        {
        // The caller's object itself is kept, not a copy, so later setUsage, setSeihin and
        // getHanyouShohouSub calls change the same instance the caller passed in.
        sub_ = sub;
        // A null record disables the fields, and a real record enables them before they are
        // filled.
        setEditable(sub != null);
        if(sub != null)
            {
            //ここで初期設定
            idField.setText(sub_.getNoNum() + "");
            // The name comes straight from the record, while the dose and day values below pass
            // through deleteDecimalPint before they are displayed.
            yakuzaiField.setText(sub.getYakuzaiName());
            kisyouField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(sub.getKishou()));
            asaField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            hiruField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            yuuField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            neruField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            nissuuFiled.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu()));
            // A stored symbol wins when it is non-null and non-empty. Otherwise the symbol is
            // looked up from the product master by the yakka code, and an empty bean from a failed
            // lookup supplies the fallback value.
            if(sub.getShikibetuKigou() != null && !sub.getShikibetuKigou().equals(""))
                {
                kigouField.setText(sub.getShikibetuKigou());
                }
            else
                {
                kigouField.setText(getYakuzaiBean(sub.getYakkaCd()).getShikibetu());
                }
            // Usage text priority: the record's other text if it is non-empty; else the lookup
            // text for a usage code of exactly 5 characters; else empty. For example, code 12345
            // with no other text shows the looked-up usage, while code 123 shows nothing.
            if(sub.getOther() != null && !sub.getOther().equals("") )
                {
                youhouField.setText(sub.getOther());
                }
            else
                {
                if(sub.getYouhouCd() != null && !sub.getYouhouCd().equals(""))
                    {
                    if(sub.getYouhouCd().length() == 5)
                        {
                        youhouField.setText(getYouhouComment(sub.getYouhouCd()).getUsage());
                        }
                    else
                        {
                        youhouField.setText("");
                        }
                    }
                else
                    {
                    youhouField.setText("");
                    }
                }

            // Looks up the product by yakka code each time a record is shown, and labels it as
            // generic only when its classification text contains 後.
            if(kouhatsuhinCheck(sub.getYakkaCd()))
                {
                kouhatsuhinLabel.setText("後発品");
                }
            else
                {
                kouhatsuhinLabel.setText("");
                }

            sayouArea.setText(sub.getSayou());
            // With the scroll bars disabled, this keeps the first line in view after long text is
            // loaded.
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(sub.getChuui());
            tyuuiArea.setCaretPosition(0);

            // Only a stored value of exactly 1 checks the box. Null or any other value clears the
            // box.
            keiCheckBox.setSelected(sub.getIsKeisen() != null &&  sub.getIsKeisen().intValue() == 1 );
            // Same rule as the line above: only a stored 1 checks the box. getHanyouShohouSub
            // writes 2 for an unchecked mark, so a record saved unchecked reloads unchecked.
            hennkouCheckBox.setSelected(sub.getIsMark() != null && sub.getIsMark().intValue() == 1 );

            // Runs after sub_ is set, because the picture path is resolved from sub_.
            showPicture();

            }
        else
            {
            // A fresh record with an empty key replaces the null. The widget texts are not cleared
            // here, so a later getHanyouShohouSub copies whatever text is already on screen into
            // this record.
            sub_ = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());   //新品登録時の処理
            }
        }

    /**
     * 予製データを取得します
     * @return 予製内容が入っているBean
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() 
        {
        // The number text is converted back with strToInt, which reverses the text written in
        // setHanyouShohouSub.
        sub_.setNoNum(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.strToInt(
            idField.getText()
            ));
        sub_.setYakuzaiName(yakuzaiField.getText());
        sub_.setKishou(kisyouField.getText());
        sub_.setAsa(asaField.getText());
        sub_.setHiru(hiruField.getText());
        sub_.setYuu(yuuField.getText());
        sub_.setNeru(neruField.getText());
        // The visible usage text is always saved as other text, even when it came from the
        // usage-code lookup, so the next load shows it from the other text first.
        sub_.setOther(youhouField.getText());

        // Screen symbol and day count are written as text, which overwrites the values setSeihin
        // stored in the record.
        sub_.setShikibetuKigou(kigouField.getText());
        sub_.setChouzaiNissuu(nissuuFiled.getText());

        sub_.setSayou(sayouArea.getText());
        sub_.setChuui(tyuuiArea.getText());

        // Mark is stored as 1 or 2 and the other flag as 1 or 0. Loading and isChange treat only 1
        // as checked, so both encodings round-trip.
        sub_.setIsMark(hennkouCheckBox.isSelected()? 
            1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected()? 
            1 : 0);
        return sub_;
        }

    /**
     * 何かの部品がフォーカスを持っていないか確認します
     * @return trueでフォーカスを持っている
     */
    @Override
    public boolean isContainFocus() 
        {
        // True when the panel itself or any of the listed editable widgets owns focus.
        // companyField, yakkaFField and both check boxes are not checked.
        return isFocusOwner() || 
            kisyouField.isFocusOwner() || 
            asaField.isFocusOwner() || 
            hiruField.isFocusOwner() || 
            yuuField.isFocusOwner() || 
            neruField.isFocusOwner() ||
            youhouField.isFocusOwner()  ||
            
            sayouArea.isFocusOwner() ||
            tyuuiArea.isFocusOwner() ||
            
            idField.isFocusOwner() || 
                yakuzaiField.isFocusOwner() ||  
                
            kigouField.isFocusOwner() || 
                nissuuFiled.isFocusOwner()  ;
        }

    @Override
    public void setUsage(
        jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean usage
        ) 
        {
        // Stores the usage code in the record and shows its text at once. sub_ must already exist,
        // because this dereferences it.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        // Dose fields are recalculated only when the record's amount text converts to an integer;
        // otherwise they keep their previous text.
        if(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.canToInt(sub_.getYouryou()))
            {
                // calcurateAmount splits the integer amount according to the usage's per-day
                // amount into an array read as five slots, index 0 to 4, which fill the five dose
                // fields in order.
                float[] fs = jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil.calcurateAmount(
                    jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.strToInt( sub_.getYouryou()).intValue(),
                    jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil.getAmountByDay(usage)
                    );

            // Each float goes through string concatenation first, so 1.5f becomes 1.5 and 2.0f
            // becomes 2.0 before deleteDecimalPint processes it.
            kisyouField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
            }
        }

    @Override
    public void setSeihin(jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean seihin) 
        {
        // This updates the name, symbol and yakka code in the record, and the name, symbol and
        // price on screen. getHanyouShohouSub later copies the text of kigouField back into the
        // record.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());

        yakuzaiField.setText(seihin.getName());
        kigouField.setText(seihin.getShikibetu());
        // The price is written as the plain string form of getYakka; the #0.00 pattern only
        // applies when the formatter itself renders a value.
        yakkaFField.setText(seihin.getYakka() + "");
        }

    @Override
    public String getYakuzaiName() 
        {
        // Returns the name shown on screen, which setSeihin or setHanyouShohouSub set last, and
        // not the value held in the record.
        return yakuzaiField.getText();
        }

    /** Number of the latest picture request; only that request updates the label. */
    private int pictureRequest_ = 0;

    /**
     * 横の写真ラベルに写真を表示します。何らかの理由で写真が無かった場合は何も表示しません
     */
    private void showPicture() 
        {
        // The image path is resolved on the calling thread from the current sub_. Only the icon
        // loading runs on the new thread; the label is updated on the event dispatch thread.
        final String path = DlgUtil.getPictureImagePath(sub_);
        // Every call takes the next request number, so only the most recent call can update the
        // label.
        final int request = ++pictureRequest_;

        // Icon loading happens on a new thread so that reading and scaling the file does not hold
        // up the calling thread; the method returns right after starting it.
        Thread th = new Thread(new Runnable() 
            {

            public void run() 
                {
                Icon icon = null;
                if (path != null) 
                    {
                    // A null path skips loading, and the label then ends up with no icon. The icon
                    // is scaled to 78 by 50 to fit inside the bordered label.
                    icon = jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg.createIcon(new File(path), 78, 50);
                    }

                final Icon loaded = icon;
                javax.swing.SwingUtilities.invokeLater(new Runnable() 
                    {
                    public void run() 
                        {
                        // Drops results from older calls. For example, two quick calls take
                        // numbers 1 and 2; if the first load finishes last, it sees 1 not equal to
                        // 2 and returns, so the second picture stays.
                        if (request != pictureRequest_) 
                            {
                            return;
                            }
                        // The label is hidden while its icon is swapped and shown again
                        // afterwards, so the change appears in one step.
                        picLabel.setVisible(false);

                        if (loaded != null) 
                            {
                            picLabel.setIcon(loaded);
                            picLabel.setHorizontalAlignment(JLabel.CENTER);
                            } 
                        else 
                            {
                            // A missing file or path clears any picture left over from the
                            // previous record.
                            picLabel.setIcon(null);
                            }
                        picLabel.setVisible(true);
                        }
                    });
                }
            });
        // No join follows, so setHanyouShohouSub finishes before the picture appears.
        th.start();
        }

    /**
     * フィールドが変更されたかどうかを取得します
     * @return trueで入力と異なっている
     */
    @Override
    public boolean isChange() 
        {
        // The panel reports "unchanged" only when the flag is false, the usage area equals the
        // text looked up for the stored usage code, both text areas equal the stored values, and
        // both check boxes match the stored flags. A
        // record shown from its "other" text therefore counts as changed unless that text matches
        // the looked-up usage.
        if(isChange_ == false && youhouField.getText().equals(getYouhouComment(sub_.getYouhouCd()).getUsage()) && sayouArea.getText().equals(sub_.getSayou()) && tyuuiArea.getText().equals(sub_.getChuui())
            && keiCheckBox.isSelected() == (sub_.getIsKeisen() != null && sub_.getIsKeisen().intValue() == 1)
            && hennkouCheckBox.isSelected() == (sub_.getIsMark() != null && sub_.getIsMark().intValue() == 1))
            {
            return false;
            }

        return true;
        }
    /**
     * Read as the first condition in isChange; while it is true, the panel always reports a
     * change.
     */
    private boolean isChange_ = false;

    @Override
    public void setDaitai(jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean daitai) 
        {
        }

    /**
     * 薬コードから後発品かどうかを調べます
     * @param yakkaCd 後発品かどうかを調べたい薬コード
     * @return trueなら後発品
     */
    private boolean kouhatsuhinCheck(
        String yakkaCd
        ) 
        {
        // A default bean is created so a failed lookup still leaves an object for the getKisei
        // check below.
        SeihinBean bean = new SeihinBean();
        try {
            bean = jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin.getSeihinByYakkaCd(
                yakkaCd);
            } catch (java.sql.SQLException ex) 
            {
            // The SQLException is logged at SEVERE and the check runs on the default bean.
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
            }

        // Generic when the classification text contains 後 anywhere. A text without that character
        // returns false, and the label in setHanyouShohouSub is cleared.
        if(bean.getKisei().indexOf("後") == -1)
            {
            return false;
            }
        return true;
        }

    private jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean getYouhouComment(
        String code
        ) 
        {
        // A default usage bean is created so that both setHanyouShohouSub and isChange can call
        // getUsage even when the query throws.
        jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean usage = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean();
        try {
            // isChange passes whatever code the record holds, including that of a record created
            // fresh in setHanyouShohouSub.
            usage = jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO.select(
                code);

            } 
        catch (java.sql.SQLException ex) 
            {
            // The SQLException is logged at SEVERE and the default bean is returned in place of a
            // result.
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
            }
        return usage;
        }
    }
