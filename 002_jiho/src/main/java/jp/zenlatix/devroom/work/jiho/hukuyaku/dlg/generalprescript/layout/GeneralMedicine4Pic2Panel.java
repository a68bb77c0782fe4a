/*
 * Shows one medicine row of a general prescription (a HanyouShohouHanyouSub) as a fixed-size Swing
 * panel, and writes the edited field texts back into that same record. setHanyouShohouSub stores
 * the record in sub_ and fills every field. When a record lacks a symbol or usage text, it looks
 * them up through SearchSeihin and UsageDAO, then starts showPicture to load two images off the
 * event thread. setUsage and setSeihin patch both sub_ and the visible fields; getHanyouShohouSub
 * copies the field texts back into sub_ and returns it. Because sub_ starts null,
 * setHanyouShohouSub must run before getHanyouShohouSub, setUsage, setSeihin or isChange.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.layout;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

/**
 * The panel keeps one record in sub_ and mirrors it into text fields, two check boxes, a
 * generic-drug label and two picture labels; the record object is the shared state between the
 * loading, editing and saving methods.
 */
public class GeneralMedicine4Pic2Panel extends AbstractGeneralMedicineLayoutPanel {

    /** Creates new form GeneralMedicine4Pic2Panel */
    public GeneralMedicine4Pic2Panel() {
        // With this constructor parentPanel stays null, so focusAction would throw a
        // NullPointerException; it only suits uses that never call focusAction.
        initComponents();
    }

    public GeneralMedicine4Pic2Panel(GeneralPrescriptMedicineLayoutPanel parent) {
        // Components are built before parentPanel is stored, so nothing inside initComponents may
        // rely on the parent.
        initComponents();
        parentPanel = parent;
    }

    /**
     * Owning layout panel; only focusAction uses it, to pass the check state up to the parent's
     * buttons.
     */
    private GeneralPrescriptMedicineLayoutPanel parentPanel = null;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first and only configured afterwards. The configuration below
        // adds panels into their parents by reference, so each one must already exist.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        hennkouCheckBox = new javax.swing.JCheckBox();
        idField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        companyField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        yakkaFField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
        jPanel16 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        picLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        youhouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea();
        jPanel5 = new javax.swing.JPanel();
        kisyouField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        jPanel13 = new javax.swing.JPanel();
        picLabel2 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        kigouField = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jPanel9 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        nissuuFiled = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel15 = new javax.swing.JPanel();

        // Colors, texts and fonts are read from the application's resource map for this class,
        // using explicit keys such as "jPanel1.background". Renaming a component therefore also
        // needs the matching key in the resource file, or the lookup finds nothing for it.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(GeneralMedicine4Pic2Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum and preferred size are both 725 by 148, so the parent layout gives every
        // medicine row the same fixed height.
        setMinimumSize(new java.awt.Dimension(725, 148));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(725, 148));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // Header row on the left: left-aligned flow with 5 pixels between items and 1 pixel above
        // and below, keeping the 13-pixel-high fields compact.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        jPanel2.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        // Without a border and focus, idField reads as plain text. Tab traversal skips it, and it
        // is filled only by setHanyouShohouSub.
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel2.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setFocusable(false);
        yakuzaiField.setMinimumSize(new java.awt.Dimension(182, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(182, 13));
        // Both focus callbacks are routed to the yakuzaiFieldFocus handlers further down; the same
        // wiring pattern is repeated for every focus-tracked field.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakuzaiField);

        // The header is split in two: jPanel2 (check box, number, name) is pinned WEST and jPanel3
        // (company, price, generic label) is pinned EAST of jPanel1.
        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel3.add(jLabel5);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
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
        jPanel3.add(companyField);

        // yakkaFField receives the product price as text in setSeihin; getHanyouShohouSub never
        // reads it back, so the price is display-only.
        yakkaFField.setBorder(null);
        yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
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
        jPanel3.add(yakkaFField);

        // Starts with its resource text, then setHanyouShohouSub replaces it with either the fixed
        // generic-drug text or an empty string.
        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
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
        jPanel3.add(kouhatsuhinLabel);

        jPanel1.add(jPanel3, java.awt.BorderLayout.EAST);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.BorderLayout());

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout());

        // Both scroll bars are disabled, so text longer than the area is not reachable by
        // scrolling with the mouse; setHanyouShohouSub resets the caret to 0 so the start of the
        // text is what shows.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        // Only the left area gets a preferred width of 150. jScrollPane2 sits in CENTER and takes
        // whatever width remains in jPanel4.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(150, 109));

        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        // Line wrap together with HORIZONTAL_SCROLLBAR_NEVER keeps long lines inside the 150-pixel
        // width instead of widening the panel.
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        // The text area is the scroll pane's viewport view, so the titled border belongs to the
        // scroll pane, not the area.
        jScrollPane1.setViewportView(sayouArea);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.WEST);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", 0, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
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

        jPanel17.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new java.awt.BorderLayout(0, 2));

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMinimumSize(new java.awt.Dimension(260, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(284, 60));
        // jPanel7 holds the first picture at WEST and the usage block at CENTER, with a 2-pixel
        // horizontal gap between them.
        jPanel7.setLayout(new java.awt.BorderLayout(2, 0));

        picLabel1.setBackground(resourceMap.getColor("picLabel1.background")); // NOI18N
        picLabel1.setText(resourceMap.getString("picLabel1.text")); // NOI18N
        picLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Preferred size 80 by 60 leaves room around the 78 by 50 icons that showPicture creates,
        // plus the one-pixel black border.
        picLabel1.setMaximumSize(new java.awt.Dimension(85, 60));
        picLabel1.setMinimumSize(new java.awt.Dimension(80, 60));
        picLabel1.setName("picLabel1"); // NOI18N
        picLabel1.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel7.add(picLabel1, java.awt.BorderLayout.WEST);

        jPanel6.setMaximumSize(new java.awt.Dimension(260, 60));
        jPanel6.setMinimumSize(new java.awt.Dimension(260, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(260, 60));
        jPanel6.setLayout(new java.awt.BorderLayout());

        // youhouField is a text area even though its name ends in Field, so its value can span
        // lines; getHanyouShohouSub stores its text into the record's Other value.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setMinimumSize(new java.awt.Dimension(1, 6));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.setPreferredSize(new java.awt.Dimension(60, 70));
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
        // GridLayout(1, 0) means one row and as many columns as added, so the five dose fields
        // split the width equally in the order they are added below.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text")); // NOI18N
        // Each dose field is non-focusable and is filled only by setHanyouShohouSub or the amount
        // calculation in setUsage.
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

        // PAGE_START puts the dose row above youhouField inside jPanel6, which is fixed at 260 by
        // 60.
        jPanel6.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        jPanel7.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel16.add(jPanel7, java.awt.BorderLayout.NORTH);

        // jPanel13 repeats the picture-plus-content shape of jPanel7 for the second image, with
        // kigouField and the day count beside it.
        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        picLabel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel2.setMaximumSize(new java.awt.Dimension(85, 60));
        picLabel2.setMinimumSize(new java.awt.Dimension(85, 60));
        picLabel2.setName("picLabel2"); // NOI18N
        picLabel2.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel13.add(picLabel2, java.awt.BorderLayout.WEST);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setName("kigouField"); // NOI18N
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel8.add(kigouField, java.awt.BorderLayout.CENTER);

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3);

        jPanel8.add(jPanel9, java.awt.BorderLayout.LINE_START);

        jPanel10.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        // jPanel12 is an empty spacer with a minimum of 151 by 12. In the right-aligned flow of
        // jPanel11 it sits to the left of nissuuFiled and its label.
        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 151, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 12, Short.MAX_VALUE)
        );

        jPanel11.add(jPanel12);

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(23, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        // The day-count field is named nissuuFiled; every reference in this class uses that
        // spelling.
        jPanel11.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel11.add(jLabel2);

        jPanel10.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanel13.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel16.add(jPanel13, java.awt.BorderLayout.CENTER);

        jPanel17.add(jPanel16, java.awt.BorderLayout.WEST);

        jPanel18.add(jPanel17, java.awt.BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        jPanel14.add(keiCheckBox, java.awt.BorderLayout.CENTER);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N

        // jPanel15 is an empty 22 by 100 spacer at PAGE_START of jPanel14. keiCheckBox in CENTER
        // only gets the height left below it, placing the box near the bottom of the row.
        org.jdesktop.layout.GroupLayout jPanel15Layout = new org.jdesktop.layout.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 22, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        jPanel14.add(jPanel15, java.awt.BorderLayout.PAGE_START);

        // jPanel14 forms the right-hand column of the body, beside the main content in jPanel17.
        jPanel18.add(jPanel14, java.awt.BorderLayout.EAST);

        // Final structure: header jPanel1 at NORTH and body jPanel18 at CENTER of the form's
        // BorderLayout.
        add(jPanel18, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void kouhatsuhinLabelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusGained
    }//GEN-LAST:event_kouhatsuhinLabelFocusGained

    private void kouhatsuhinLabelFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusLost
    }//GEN-LAST:event_kouhatsuhinLabelFocusLost

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
    }//GEN-LAST:event_companyFieldFocusGained

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
    }//GEN-LAST:event_companyFieldFocusLost

    private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
    }//GEN-LAST:event_yakkaFFieldFocusGained

    private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
    }//GEN-LAST:event_yakkaFFieldFocusLost

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
    }//GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
    }//GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
    }//GEN-LAST:event_tyuuiAreaFocusLost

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

    private void kisyouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFieldFocusGained
    }//GEN-LAST:event_kisyouFieldFocusGained

    private void kisyouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFieldFocusLost
    }//GEN-LAST:event_kisyouFieldFocusLost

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
     * Enables or disables the data fields, the two text areas and keiCheckBox together.
     * hennkouCheckBox is not part of this list, so its enabled state never changes here.
     */
    public void setEditable(boolean b) {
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
     * Record being shown and edited. It is null until setHanyouShohouSub runs; after that call it
     * is never null, because a null argument is replaced by a new empty record.
     */
    private HanyouShohouHanyouSub sub_ = null;

    /**
     * Forwards the flag to the parent panel's buttons; it needs the constructor that takes a
     * parent.
     */
    public void focusAction(boolean ischeck) {
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * Loads a record into the panel. The same object is kept in sub_, so later calls to
     * getHanyouShohouSub write the edits straight into the caller's instance.
     */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub_ = sub;
        // Fields are enabled only when a record is present; a null argument leaves them disabled
        // and cleared of new data.
        setEditable(sub != null);
        if (sub != null) {
            // NoNum is turned into text by string concatenation; getHanyouShohouSub turns it back
            // with HukuyakuUtil.strToInt.
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            // Each dose value and the day count pass through HukuyakuUtil.deleteDecimalPint before
            // display.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKishou()));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu()));
            // A non-empty stored symbol wins. For null or "" the symbol comes from the product
            // found by the record's yakka code, which costs one database query.
            if (sub.getShikibetuKigou() != null && !sub.getShikibetuKigou().equals("")) {
                kigouField.setText(sub.getShikibetuKigou());
            } else {//商品ビーンから取ってくるとき
                kigouField.setText(getYakuzaiBean(sub.getYakkaCd()).getShikibetu());
            }
            // Usage text is chosen in order: a non-empty Other text, then a usage code of exactly
            // five characters looked up through UsageDAO, otherwise empty. For example, a code of
            // "12345" with no Other text is looked up, while a code of "123" clears the field.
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
            // This runs a product query on every load to decide the label text; the query result
            // is not kept.
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }
            // Caret moves to 0 after each text is set, because the areas cannot be scrolled and
            // would otherwise show the end of long text.
            sayouArea.setText(sub.getSayou());
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(sub.getChuui());
            tyuuiArea.setCaretPosition(0);
            // getIsKeisen and getIsMark are compared after a null test so the boxed value is never
            // unboxed while null. A value of 1 checks a box, and any other value clears it.
            keiCheckBox.setSelected(sub.getIsKeisen() != null && sub.getIsKeisen() == 1);
            hennkouCheckBox.setSelected(sub.getIsMark() != null && sub.getIsMark() == 1);
            // Runs last, after the record is fully applied, because the image paths are derived
            // from sub_.
            showPicture();
        } else {
            // The placeholder record lets getHanyouShohouSub, setUsage and setSeihin run without a
            // null check while the fields stay disabled.
            sub_ = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
        }
    }

    /**
     * Copies the visible texts back into sub_ and returns that same object. The usage text goes
     * into Other, which setHanyouShohouSub prefers on the next load. yakkaFField and the generic
     * label are not written back.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        // The number shown in idField is parsed back with HukuyakuUtil.strToInt, mirroring the
        // concatenation used on load.
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub_.setYakuzaiName(yakuzaiField.getText());
        sub_.setKishou(kisyouField.getText());
        sub_.setAsa(asaField.getText());
        sub_.setHiru(hiruField.getText());
        sub_.setYuu(yuuField.getText());
        sub_.setNeru(neruField.getText());
        sub_.setOther(youhouField.getText());
        sub_.setShikibetuKigou(kigouField.getText());
        sub_.setChouzaiNissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setChuui(tyuuiArea.getText());
        // An unchecked hennkouCheckBox writes 2 while an unchecked keiCheckBox writes 0. On load
        // any value other than 1 clears a box, so both forms round-trip the same way.
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);
        return sub_;
    }

    /**
     * Reports whether the panel itself or any of 12 listed child components owns focus.
     * companyField, yakkaFField and the two check boxes are not included in the test.
     */
    @Override
    public boolean isContainFocus() {
        return this.isFocusOwner()
                || kisyouField.isFocusOwner()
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
     * Applies a chosen usage: the code goes into sub_ and the text into youhouField. The dose
     * fields are recalculated only when the record's Youryou value passes HukuyakuUtil.canToInt;
     * otherwise they keep their current text.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        if (HukuyakuUtil.canToInt(sub_.getYouryou())) {
            // calcurateAmount receives the integer Youryou and the per-day amount for the usage.
            // The first five array entries fill kisyou, asa, hiru, yuu and neru in that order, so
            // the array must have at least five elements.
            float[] fs = HukuyakuDBUtil.calcurateAmount(
                    HukuyakuUtil.strToInt(sub_.getYouryou()),
                    HukuyakuDBUtil.getAmountByDay(usage));
            // Each float is turned into text by concatenation (for example 1.0f becomes "1.0")
            // before HukuyakuUtil.deleteDecimalPint is applied.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
    }

    /**
     * Copies a product's name, symbol and yakka code into sub_ and shows its name and price.
     * kigouField is not refreshed, so a later getHanyouShohouSub replaces the new symbol in sub_
     * with whatever kigouField still holds.
     */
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

    private void showPicture() {
        // Paths are read from sub_ on the calling thread before the worker starts. When the result
        // is non-null, entries 0 and 1 are used for the two labels.
        final String[] paths = DlgUtil.getPictureImagePaths(sub_);
        // Icon files are read on a new background thread so that image loading does not block the
        // event thread. Each call starts its own thread, so with overlapping calls the thread that
        // finishes last decides which pictures stay.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                Icon icon1 = null;
                Icon icon2 = null;
                // With null paths both icons stay null, and the labels are cleared instead of
                // keeping the previous record's pictures.
                if (paths != null) {
                    icon1 = MedicinePictureDlg.createIcon(new File(paths[0]),
                            78, 50);
                    icon2 = MedicinePictureDlg.createIcon(new File(paths[1]),
                            78, 50);
                }
                // Final copies are needed because the inner Runnable can only capture effectively
                // final locals, and icon1 and icon2 are reassigned above.
                final Icon shown1 = icon1;
                final Icon shown2 = icon2;
                // Label changes are posted to the event dispatch thread, since Swing components
                // may only be changed there.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        picLabel1.setIcon(shown1);
                        picLabel2.setIcon(shown2);
                        picLabel1.setVisible(true);
                        picLabel2.setVisible(true);
                        // Centering is applied on every load so that icons narrower than the label
                        // sit in the middle.
                        picLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                        picLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Compares only the sayou and chuui area texts with the values in sub_, plus the isChange_
     * flag. Edits to any other field do not count here.
     */
    @Override
    public boolean isChange() {
        if (isChange_ || !sayouArea.getText().equals(sub_.getSayou())
                || !tyuuiArea.getText().equals(sub_.getChuui())) {
            return true;
        }
        return false;
    }

    /**
     * Extra change flag ORed into isChange; within this class it is only initialized.
     */
    private boolean isChange_ = false;

    @Override
    public void setDaitai(SeihinBean daitai) {

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField asaField;
    private javax.swing.JTextField companyField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
    /**
     * Non-focusable text that holds the record's NoNum as text.
     */
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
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
    private javax.swing.JTextField kisyouField;
    /**
     * Shows the fixed generic-drug text or nothing, as decided by kouhatsuhinCheck.
     */
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    /**
     * Day-count text, written back into ChouzaiNissuu by getHanyouShohouSub.
     */
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel picLabel1;
    private javax.swing.JLabel picLabel2;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    /**
     * Price text written by setSeihin only.
     */
    private javax.swing.JFormattedTextField yakkaFField;
    private javax.swing.JTextField yakuzaiField;
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;
    // End of variables declaration//GEN-END:variables

    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // Starts with an empty bean so that, if the query throws SQLException, the check runs
        // against that empty bean instead of a result.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The product counts as generic when its Kisei text contains the character 後 anywhere;
        // indexOf returning -1 means it is absent.
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Finds a product by its yakka code. On SQLException the error is logged and a new empty
     * SeihinBean is returned, so callers always receive an object from this path.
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

    /**
     * Loads a usage by its code for the five-character case in setHanyouShohouSub. On SQLException
     * it logs and returns an empty UsageBean.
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

    /**
     * Reverse lookup that finds a usage by its text through UsageDAO.getUsageBeanByUsage. It
     * follows the same log-and-return-empty-bean pattern on SQLException.
     */
    private UsageBean getYouhouCd(String yohouCmt) {
        UsageBean usage = new UsageBean();
        try {
            usage = UsageDAO.getUsageBeanByUsage(yohouCmt);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);

        }
        return usage;

    }
}
