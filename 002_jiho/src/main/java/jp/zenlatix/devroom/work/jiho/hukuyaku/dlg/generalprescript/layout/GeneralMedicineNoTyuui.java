/*
 * Shows and edits one medicine entry of a general prescription, held in a HanyouShohouHanyouSub
 * record. setHanyouShohouSub copies the record into the fields. When the record has no symbol or
 * usage text, it looks these up in the database by yakka code or usage code, checks whether the
 * product is a generic, and loads the product picture on a worker thread. getHanyouShohouSub
 * copies the field text back into the same record object, while setUsage and setSeihin change the
 * record and the fields together when a usage or product is picked. The record in sub_ is shared
 * state that starts null, so setHanyouShohouSub must be called before any method that reads it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

/**
 * Built as a row of fixed height. A header strip holds hennkouCheckBox, the entry number, the drug
 * name and kouhatsuhinLabel. Below it the left block holds the picture, the four dose fields,
 * youhouField, kigouField and the day count. sayouArea fills the middle, and a 20-pixel column on
 * the right carries keiCheckBox.
 */
public class GeneralMedicineNoTyuui extends AbstractGeneralMedicineLayoutPanel {
    /**
     * Owning panel, read only by focusAction. It stays null when the no-argument constructor is
     * used, so focusAction must not be called on such an instance.
     */
    private GeneralPrescriptMedicineLayoutPanel parentPanel = null;
    
    /** new form GeneralMedicineNoTyuui */
    public GeneralMedicineNoTyuui() {
        // Builds the components without an owner, so focusAction is unusable on an instance made
        // here.
        initComponents();
    }
    /** new form GeneralMedicineNoTyuui */
    public GeneralMedicineNoTyuui(GeneralPrescriptMedicineLayoutPanel parent) {
        // The components are built before the owner is stored, which is harmless because
        // initComponents never reads parentPanel.
        initComponents();
        parentPanel = parent;
    }
    
    /** Called from within the constructor to initialize the form. */
// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jPanel13 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new javax.swing.JCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel14 = new javax.swing.JPanel();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        picLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        youhouField = new CancelTabTextArea();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        kigouField = new NextFocusDealTextField();
        jPanel6 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel10 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel11 = new javax.swing.JPanel();

        // Every text, color and font is read from this class's resource map, using keys of the
        // form componentName.property.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(GeneralMedicineNoTyuui.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Height is 105 in the minimum, preferred and maximum sizes, so only the width can vary,
        // from 727 up to 830.
        setMaximumSize(new java.awt.Dimension(830, 105));
        setMinimumSize(new java.awt.Dimension(727, 105));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(727, 105));
        // Focus entering this panel does not run the input verifier of the component that is
        // losing focus.
        setVerifyInputWhenFocusTarget(false);
        setLayout(new java.awt.BorderLayout());

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(795, 25));
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setMaximumSize(new java.awt.Dimension(745, 20));
        jPanel1.setMinimumSize(new java.awt.Dimension(745, 20));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(745, 20));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        jPanel1.add(hennkouCheckBox);

        // idField has no border and cannot take focus, so it reads like a label.
        // getHanyouShohouSub still parses its text back into the entry number.
        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMaximumSize(new java.awt.Dimension(22, 13));
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        // yakuzaiField is written by setHanyouShohouSub and setSeihin and read by getYakuzaiName
        // and getHanyouShohouSub. Because it cannot take focus, the user cannot type into it.
        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setFocusable(false);
        yakuzaiField.setMaximumSize(new java.awt.Dimension(182, 13));
        yakuzaiField.setMinimumSize(new java.awt.Dimension(182, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(182, 13));
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel13.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
        jPanel14.setMaximumSize(new java.awt.Dimension(51, 22));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 3));

        // The label's text is set by setHanyouShohouSub from the result of kouhatsuhinCheck.
        kouhatsuhinLabel.setBackground(resourceMap.getColor("kouhatsuhinLabel.background")); // NOI18N
        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setFocusable(false);
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel14.add(kouhatsuhinLabel);

        jPanel13.add(jPanel14, java.awt.BorderLayout.EAST);

        add(jPanel13, java.awt.BorderLayout.NORTH);

        jPanel12.setMaximumSize(new java.awt.Dimension(845, 85));
        jPanel12.setMinimumSize(new java.awt.Dimension(845, 85));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setOpaque(false);
        jPanel12.setPreferredSize(new java.awt.Dimension(845, 85));
        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new java.awt.Dimension(825, 85));
        jPanel9.setMinimumSize(new java.awt.Dimension(825, 85));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(825, 85));
        jPanel9.setLayout(new java.awt.BorderLayout(2, 0));

        jPanel8.setMaximumSize(new java.awt.Dimension(380, 85));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(380, 85));
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setMaximumSize(new java.awt.Dimension(380, 60));
        jPanel4.setMinimumSize(new java.awt.Dimension(380, 60));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(380, 60));
        jPanel4.setLayout(new java.awt.BorderLayout(1, 0));

        // The 80x60 picture slot has a one-pixel black border. showPicture scales images to 78x50
        // so they fit inside it.
        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setMaximumSize(new java.awt.Dimension(80, 60));
        picLabel.setMinimumSize(new java.awt.Dimension(80, 60));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel4.add(picLabel, java.awt.BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setMaximumSize(new java.awt.Dimension(300, 60));
        jPanel3.setMinimumSize(new java.awt.Dimension(300, 60));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(300, 60));
        // Two rows of equal height with a one-pixel gap: the top row holds the four dose fields
        // and the bottom row holds youhouField, about 30 pixels each out of 60.
        jPanel3.setLayout(new java.awt.GridLayout(2, 1, 0, 1));

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setMinimumSize(new java.awt.Dimension(300, 30));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(300, 30));
        // GridLayout(1, 0) is one row with any number of columns, so the dose fields share the
        // width equally, in the order they are added: asa, hiru, yuu, neru.
        jPanel2.setLayout(new java.awt.GridLayout(1, 0));

        asaField.setFont(resourceMap.getFont("asaField.font")); // NOI18N
        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        // The dose fields cannot take keyboard focus. Their values come from setHanyouShohouSub or
        // setUsage rather than from typing.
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
        jPanel2.add(asaField);

        hiruField.setFont(resourceMap.getFont("hiruField.font")); // NOI18N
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
        jPanel2.add(hiruField);

        yuuField.setFont(resourceMap.getFont("yuuField.font")); // NOI18N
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
        jPanel2.add(yuuField);

        neruField.setFont(resourceMap.getFont("neruField.font")); // NOI18N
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
        jPanel2.add(neruField);

        jPanel3.add(jPanel2);

        // Although set to five rows, youhouField is pinned to 300x30 and sits directly in the grid
        // with no scroll pane. Only the text that fits in that height is visible.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setMaximumSize(new java.awt.Dimension(300, 30));
        youhouField.setMinimumSize(new java.awt.Dimension(300, 30));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.setPreferredSize(new java.awt.Dimension(300, 30));
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel3.add(youhouField);

        jPanel4.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel8.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel7.setMaximumSize(new java.awt.Dimension(380, 25));
        jPanel7.setMinimumSize(new java.awt.Dimension(380, 25));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(380, 25));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 1));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel5.add(jLabel3);

        // The symbol field cannot take focus. Its text comes from the record, a product lookup, or
        // setSeihin.
        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new java.awt.Dimension(280, 23));
        kigouField.setMinimumSize(new java.awt.Dimension(280, 23));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(280, 23));
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel5.add(kigouField);

        jPanel7.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // The day count is right-aligned and borderless. It is filled from getChouzaiNissuu and
        // written back by getHanyouShohouSub.
        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new java.awt.Dimension(28, 13));
        nissuuFiled.setMinimumSize(new java.awt.Dimension(28, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(28, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel6.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        jPanel7.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel8.add(jPanel7, java.awt.BorderLayout.SOUTH);

        jPanel9.add(jPanel8, java.awt.BorderLayout.WEST);

        // Both scrollbars are disabled, so jScrollPane1 only clips sayouArea. This is why
        // setHanyouShohouSub moves the caret back to the start.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);

        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        // With horizontal scrolling off, line wrap keeps long text inside the 445-pixel width
        // instead of running past the edge.
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("sayouArea.border.titleColor"))); // NOI18N
        sayouArea.setMaximumSize(new java.awt.Dimension(445, 85));
        sayouArea.setMinimumSize(new java.awt.Dimension(445, 85));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.setPreferredSize(new java.awt.Dimension(445, 85));
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(sayouArea);

        jPanel9.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel12.add(jPanel9, java.awt.BorderLayout.CENTER);

        // Right-hand column: keiCheckBox sits at its bottom and jPanel11 fills the space above.
        jPanel10.setMaximumSize(new java.awt.Dimension(20, 85));
        jPanel10.setMinimumSize(new java.awt.Dimension(20, 85));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(20, 85));
        jPanel10.setLayout(new java.awt.BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        jPanel10.add(keiCheckBox, java.awt.BorderLayout.SOUTH);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N

        // jPanel11 is an empty filler, 20 wide and 57 high, that may stretch to Short.MAX_VALUE in
        // both directions.
        org.jdesktop.layout.GroupLayout jPanel11Layout = new org.jdesktop.layout.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 57, Short.MAX_VALUE)
        );

        jPanel10.add(jPanel11, java.awt.BorderLayout.CENTER);

        jPanel12.add(jPanel10, java.awt.BorderLayout.EAST);

        add(jPanel12, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

/**
 * Each focus listener added in initComponents forwards to one of the handlers from here through
 * neruFieldFocusLost. Their bodies contain no statements, so a focus change causes no action in
 * this class.
 */
private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
}//GEN-LAST:event_yakuzaiFieldFocusLost

private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
}//GEN-LAST:event_yakuzaiFieldFocusGained

private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
}//GEN-LAST:event_kigouFieldFocusGained

private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
}//GEN-LAST:event_kigouFieldFocusLost

private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
}//GEN-LAST:event_youhouFieldFocusGained

private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
}//GEN-LAST:event_youhouFieldFocusLost

private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
}//GEN-LAST:event_nissuuFiledFocusGained

private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
}//GEN-LAST:event_nissuuFiledFocusLost

private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
}//GEN-LAST:event_sayouAreaFocusGained

private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
}//GEN-LAST:event_sayouAreaFocusLost

private void asaFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusGained
}//GEN-LAST:event_asaFieldFocusGained

private void asaFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusLost
}//GEN-LAST:event_asaFieldFocusLost

private void hiruFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusGained
}//GEN-LAST:event_hiruFieldFocusGained

private void hiruFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusLost
}//GEN-LAST:event_hiruFieldFocusLost

private void yuuFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusGained
}//GEN-LAST:event_yuuFieldFocusGained

private void yuuFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusLost
}//GEN-LAST:event_yuuFieldFocusLost

private void neruFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusGained
}//GEN-LAST:event_neruFieldFocusGained

private void neruFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusLost
}//GEN-LAST:event_neruFieldFocusLost
    
    /**
     * Switches eleven components with setEnabled. hennkouCheckBox is not among them and keeps
     * whatever enabled state it already has.
     */
    public void setEditable(boolean b) {
        
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        asaField.setEnabled(b);
        hiruField.setEnabled(b);
        yuuField.setEnabled(b);
        neruField.setEnabled(b);
        youhouField.setEnabled(b);
        kigouField.setEnabled(b);
        nissuuFiled.setEnabled(b);
        sayouArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
    }
    
    /**
     * The record the panel shows and writes back. It is null until the first setHanyouShohouSub
     * call and non-null afterwards, because that method's null branch substitutes an empty record.
     * getHanyouShohouSub, setUsage, setSeihin, isChange and showPicture all dereference it.
     */
    private HanyouShohouHanyouSub sub_ = null;
    // 親パネルのメインパネルを、それぞれのでエリア差され、非活性化されるのを抑制したり戻したり
    public void focusAction(boolean ischeck) {
        // Passes the flag through unchanged, so parentPanel must be non-null here.
        parentPanel.mainPanelButEnabled(ischeck);
    }
    
    @Override
    public void setHanyouShohouSub (HanyouShohouHanyouSub sub) {
        // sub_ is assigned before anything else so that showPicture, at the end, builds the
        // picture path from the new record. The fields are disabled exactly when the argument is
        // null.
        sub_ = sub;
        setEditable(sub != null);
        if(sub != null) {
            // Concatenating with "" turns the number into text, for example 3 becomes "3".
            // getHanyouShohouSub turns it back with strToInt.
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            
            // The doses and the day count pass through deleteDecimalPint, the same helper setUsage
            // uses, so values loaded here and values computed there are formatted the same way.
            asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu()));
            
            // A stored symbol wins. If it is null or empty, the symbol of the product found by
            // yakka code through getYakuzaiBean is shown instead.
            if (sub.getShikibetuKigou() != null && !sub.getShikibetuKigou().equals("")){
                kigouField.setText(sub.getShikibetuKigou());
            } else {
                kigouField.setText(getYakuzaiBean(sub.getYakkaCd()).getShikibetu());
            }
            // Free text in Other takes priority. Otherwise a usage code of exactly five
            // characters, for example "12345", is looked up and its usage text shown. A code of
            // any other length, or no code at all, leaves the field blank.
            if (sub.getOther() != null && !sub.getOther().equals("")) {
                youhouField.setText(sub.getOther());
            } else if (sub.getYouhouCd() != null && !sub.getYouhouCd().equals("")) {
                if (sub.getYouhouCd().length() == 5) {
                    youhouField.setText(getYouhouComment(sub.getYouhouCd()).getUsage());
                } else {
                    youhouField.setText("");
                }
            } else {
                youhouField.setText("");
            }
            // Recomputed on every load, so the label never keeps the generic marking from a
            // previously shown record.
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            }else {
                kouhatsuhinLabel.setText("");
            }
            sayouArea.setText(sub.getSayou());
            // Moves the view to the first line. The scroll pane shows no scrollbars, so without
            // this the user could not see the start of a long text.
            sayouArea.setCaretPosition(0);
            
            // Only a keisen flag of exactly 1 calls setSelected(true). A null flag or any other
            // value makes no call on keiCheckBox here.
            if(sub.getIsKeisen() != null && sub.getIsKeisen().intValue()  == 1) {
                keiCheckBox.setSelected(true);
            }
            
            // A mark flag of 1 ticks hennkouCheckBox. This pairs with getHanyouShohouSub, which
            // writes 1 for ticked and 2 for unticked.
            if(sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
                hennkouCheckBox.setSelected(true);
            }
            
            // Runs last, once sub_ holds the new record, because the picture path is derived from
            // sub_.
            showPicture();
        } else {
            // For null input an empty record with a fresh primary key takes the place of sub_, so
            // later calls to getHanyouShohouSub, setUsage or setSeihin have an object to work on.
            sub_ = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
        }
    }
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        
        // Writes into the very object held in sub_ and returns that same instance, not a copy, so
        // setHanyouShohouSub must have run first.
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        
        sub_.setYakuzaiName(yakuzaiField.getText());
        
        // Dose values are stored as the text currently in the fields, without any numeric parsing.
        sub_.setAsa(asaField.getText());
        sub_.setHiru(hiruField.getText());
        sub_.setYuu(yuuField.getText());
        sub_.setNeru(neruField.getText());
        // Other receives youhouField's text whatever its source. A usage text that was displayed
        // from a code lookup is therefore stored in Other as well.
        sub_.setOther(youhouField.getText());
        sub_.setShikibetuKigou(kigouField.getText());
        sub_.setChouzaiNissuu(nissuuFiled.getText());
        
        sub_.setSayou(sayouArea.getText());
        // The two flags use different unticked values: isMark gets 2 and isKeisen gets 0, while
        // ticked is 1 for both.
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);
        
        return sub_;
    }
    
    @Override
    public boolean isContainFocus() {
        // True when the panel itself or any of its ten text components owns focus. The two check
        // boxes are not tested.
        return isFocusOwner() || asaField.isFocusOwner() || hiruField.isFocusOwner()
                || yuuField.isFocusOwner() || neruField.isFocusOwner()
                || youhouField.isFocusOwner() || sayouArea.isFocusOwner()
                || idField.isFocusOwner() || yakuzaiField.isFocusOwner()
                || kigouField.isFocusOwner() || nissuuFiled.isFocusOwner();
    } 
    
    @Override
    public void setUsage (UsageBean usage) {
        // The usage code and text are updated even when no dose can be computed below.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        // 時頓分量設定
        if(HukuyakuUtil.canToInt(sub_.getYouryou())) {
            float f[] = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToInt(sub_.getYouryou()),
                    HukuyakuDBUtil.getAmountByDay(usage));
            
            // Elements 1 to 4 of the result fill the asa, hiru, yuu and neru fields, and element 0
            // is not read. Concatenating a float with "" gives Java text such as "1.0" or "1.5",
            // which then goes through deleteDecimalPint.
            asaField.setText(HukuyakuUtil.deleteDecimalPint(f[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(f[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(f[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(f[4] + ""));
        }
    }
    @Override
    public void setSeihin(SeihinBean seihin) {
        // The name goes into both the record and yakuzaiField, because getHanyouShohouSub later
        // copies the field back over the record. kouhatsuhinLabel and the picture are not
        // recomputed for the new yakka code here.
        sub_.setYakuzaiName(seihin.getName());
        // kigouField is refreshed too, because getHanyouShohouSub later copies kigouField over the
        // symbol set on this line.
        sub_.setShikibetuKigou(seihin.getShikibetu());
        kigouField.setText(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        
        yakuzaiField.setText(seihin.getName());
    }
    @Override
    public void setDaitai(SeihinBean daitai) {
    }
    
    /**
     * Returns the displayed text rather than the record's name. The two agree after
     * setHanyouShohouSub or setSeihin.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }
    
    /**
     * Counts showPicture calls so that only the most recent picture load may update picLabel.
     */
    private int pictureSeq_ = 0;
    
    private void showPicture() {
        // The path is resolved on the calling thread before the worker starts. A null path yields
        // no icon, which clears the picture.
        final String path = DlgUtil.getPictureImagePath(sub_);
        // The call number is captured as a final local variable so both inner runnables can
        // compare it later.
        final int seq = ++pictureSeq_;
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                Icon icon = null;
                if(path != null) {
                    // 78x50 leaves room inside the bordered 80x60 label.
                    icon = MedicinePictureDlg.createIcon(new File(path), 78, 50);
                }
                final Icon loaded = icon;
                // The label is changed only on the Swing event dispatch thread, never from the
                // worker thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Drops stale results. If loads 1 and 2 are started and load 1 finishes
                        // last, seq 1 differs from pictureSeq_ 2, so it returns without
                        // overwriting the newer picture.
                        if (seq != pictureSeq_) {
                            return;
                        }
                        // Hiding and then re-showing the label around the icon change makes Swing
                        // lay out and repaint it.
                        picLabel.setVisible(false);
                        if(loaded != null) {
                            picLabel.setIcon(loaded);
                            picLabel.setHorizontalAlignment(JLabel.CENTER);
                        } else {
                            picLabel.setIcon(null);
                        }
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        // Each call starts its own new thread.
        th.start();
    }
    
    @Override
    public boolean isChange() {
        // Reports a change when isChange_ is set, when youhouField differs from the usage text
        // looked up for the current code, or when sayouArea differs from the stored text. Each
        // call queries the usage table, and text shown from Other counts as changed whenever it
        // differs from the code's usage text.
        if(isChange_ || !youhouField.getText().equals(getYouhouComment(sub_.getYouhouCd()).getUsage())
                || !sayouArea.getText().equals(sub_.getSayou())) {
            return true;
        } else {
            return false;
        }
    }
    
    
    
    /**
     * Extra change flag that isChange tests before comparing any text.
     */
    private boolean isChange_ = false; 
    
    /** 後発品チェック */
    private boolean kouhatsuhinCheck(String yakuzaiCode){
        // If the lookup throws, the exception is logged and the freshly made bean is examined
        // instead. The result is true when the product's kisei text contains 後 anywhere.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicineNoTyuui.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(bean.getKisei().indexOf("後") == -1){
            return false;
        } else {
            return true;
        }
    }
    //12桁から薬品のbeanを取得
    private SeihinBean getYakuzaiBean(String code12){
        // Looks up a product by its yakka code. On SQLException it logs the error and returns the
        // newly created bean instead of throwing.
        SeihinBean nowSeihin = new SeihinBean();
        try {
            nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return nowSeihin;
    }    
    //使用方コードから使用方コメントを取得
    private UsageBean getYouhouComment(String youhouCd){
        // Looks up usage data by usage code. On SQLException it logs the error and returns the
        // newly created UsageBean, so callers can still call getUsage on it.
        UsageBean usage = new UsageBean();
        try{
            usage = UsageDAO.select(youhouCd);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return usage;
    }    
    
    
    //GEN-BEGIN:variables
    private javax.swing.JTextField asaField;
    /**
     * Ticked maps to isMark 1 and unticked to 2. setEditable never changes its enabled state.
     */
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Ticked maps to isKeisen 1 and unticked to 0.
     */
    private javax.swing.JCheckBox keiCheckBox;
    private javax.swing.JTextField kigouField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    /**
     * Holds the day count text that is copied to and from getChouzaiNissuu and setChouzaiNissuu.
     */
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel picLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextField yakuzaiField;
    /**
     * Declared as JTextArea but created as a CancelTabTextArea. It holds either Other's free text
     * or the usage text looked up from the usage code.
     */
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;
    // End of variables declaration//GEN-END:variables
}
