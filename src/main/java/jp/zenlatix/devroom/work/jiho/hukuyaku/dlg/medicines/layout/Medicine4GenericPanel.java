/*
 * Swing panel that shows one HukuyakuSub row in a fixed-height card of text fields and areas, and
 * copies edits back into that same object. setHukuyakuSub loads a row into every component, sets
 * editability, decides the nissuu display mode and starts a background picture load;
 * getHukuyakuSub writes the component text back into sub_ and returns it; isChange compares the
 * components with the row read again from the database. sub_ and isChange_ are the shared state.
 * sub_ must be set through setHukuyakuSub before getHukuyakuSub, setUsage, setSeihin, setDaitai or
 * isChange run. isChange_ is cleared on every load and raised when yakuzaiField resolves a product
 * on focus loss or when setDaitai is called.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MedicineValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

public class Medicine4GenericPanel extends AbstractMedicineLayoutPanel {
    /**
     * Preferred size given to nissuuFiled only in the fixed-fukintou branch of setHukuyakuSub,
     * widening it from the 30x13 set in initComponents so the number plus its appended suffix
     * fits.
     */
    private Dimension dimNissuQt = new java.awt.Dimension(160, 13);

    /**
     * Builds the layout and border only: parentPanel stays null, no input verifiers are attached
     * and macLayout is not applied, so focusAction, setHukuyakuSub and the yakuzaiField focus-loss
     * handler, which all call parentPanel, need the one-argument constructor.
     */
    public Medicine4GenericPanel() { super(null);
        initComponents();
        // Runs after initComponents, which set a resource-colored line border, so the inherited
        // border object replaces it; keiCheckBox and setHukuyakuSub later toggle that same object
        // through setIsKei.
        this.setBorder(border);
    }

    /**
     * Constructor used when the panel sits inside a PrescriptMedicineLayoutPanel; the order
     * matters because initInputVerifier and macLayout both touch components that exist only after
     * initComponents has run.
     */
    public Medicine4GenericPanel(PrescriptMedicineLayoutPanel parent) { super(parent);
        initComponents();
        this.setBorder(border);
        // The parent is passed to super as well, but this class keeps its own reference because
        // its private handlers call parent methods such as setYakuzai2, getCurrentHukuyaku2 and
        // mainPanelButEnabled directly.
        parentPanel = parent;
        initInputVerifier();
        // macLayout must follow initComponents, which sets kouhatsuhinLabel to 36x13; calling it
        // earlier would have its size overwritten.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Attaches a ValidateInputVerifier built from the MODE_VAR_LEN_BYTE mode array and a numeric
     * limit to four text areas; the other fields get no verifier from this method.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // Limits per component: youhouField 88, sayouArea 120, tyuuiArea 240, genericArea 4096,
        // each passed with the same byte-length mode array.
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 88));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
        genericArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 4096));
    }

    /**
     * Set only by the one-argument constructor; every call through it assumes that constructor was
     * used.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;
    private javax.swing.JTextField asaField;
    private javax.swing.JTextField companyField;
    private javax.swing.JTextArea genericArea;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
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
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JCheckBox keiCheckBox;
    private javax.swing.JTextArea kigouArea;
    private javax.swing.JTextField kisyouField;
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel nissuuLabel;
    private javax.swing.JLabel picLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JTextField yakkaField;
    private javax.swing.JTextField yakuzaiField;
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;

    /**
     * Enlarges only the preferred size of kouhatsuhinLabel, to 50x18, leaving its 36x13 minimum
     * and maximum from initComponents unchanged.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
    }

    /**
     * Builds a BorderLayout card: jPanel1 on NORTH holds the mark checkbox, id and yakuzai name on
     * the left and the label, company and yakka on the right; jPanel20 in CENTER holds the
     * picture, dose row, youhou and kigou area on the left, the sayou, tyuui and generic scroll
     * panes in the middle, and keiCheckBox on the right.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel3 = new javax.swing.JPanel();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaField = new javax.swing.JTextField();
        jPanel20 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel22 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel23 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        genericArea = new CancelTabTextArea();
        jPanel14 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        nissuuLabel = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        kigouArea = new CancelTabTextArea();
        jPanel11 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        kisyouField = new NextFocusDealTextField();
        asaField = new NextFocusDealTextField();
        hiruField = new NextFocusDealTextField();
        yuuField = new NextFocusDealTextField();
        neruField = new NextFocusDealTextField();
        youhouField = new CancelTabTextArea();
        picLabel = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel19 = new javax.swing.JPanel();
        // Colors and texts below are looked up by component name from the application resource map
        // for this class, so renaming a component requires renaming its resource keys too.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(Medicine4GenericPanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor")));
        // Width can grow to Integer.MAX_VALUE while height stays 185 across minimum, preferred and
        // maximum, so stacked cards keep a uniform height.
        setMaximumSize(new java.awt.Dimension(2147483647, 185));
        setMinimumSize(new java.awt.Dimension(506, 185));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(785, 185));
        setLayout(new java.awt.BorderLayout());
        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());
        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // Left-aligned FlowLayout with 5 px horizontal and 1 px vertical gaps keeps the checkbox,
        // id, label and yakuzai field packed on one thin line.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));
        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel2.add(hennkouCheckBox);
        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        // idField shows the row number but can't take focus; it is read back by getHukuyakuSub
        // through HukuyakuUtil.strToInt.
        idField.setFocusable(false);
        idField.setMaximumSize(new java.awt.Dimension(22, 13));
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel2.add(idField);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);
        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setMinimumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // Of the two handlers wired here, yakuzaiFieldFocusLost is the one with a body; it
        // resolves the typed name to a product when the user leaves the field.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakuzaiField);
        // jPanel2 is placed WEST and jPanel3 EAST inside jPanel1, so extra width goes to the empty
        // gap between them.
        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);
        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));
        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel3.add(kouhatsuhinLabel);
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel3.add(jLabel4);
        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        // companyField and yakkaField are display-only: not focusable, without a border, filled
        // from the sub or product rather than typed.
        companyField.setFocusable(false);
        companyField.setMaximumSize(new java.awt.Dimension(105, 13));
        companyField.setMinimumSize(new java.awt.Dimension(105, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(105, 13));
        companyField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                companyFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                companyFieldFocusLost(evt);
            }
        });
        jPanel3.add(companyField);
        yakkaField.setText(resourceMap.getString("yakkaField.text")); // NOI18N
        yakkaField.setBorder(null);
        yakkaField.setFocusable(false);
        yakkaField.setName("yakkaField"); // NOI18N
        yakkaField.setPreferredSize(new java.awt.Dimension(132, 17));
        yakkaField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFieldFocusLost(evt);
            }
        });
        jPanel3.add(yakkaField);
        jPanel1.add(jPanel3, java.awt.BorderLayout.EAST);
        add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new java.awt.BorderLayout());
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout(2, 0));
        jPanel16.setMaximumSize(new java.awt.Dimension(2147483647, 160));
        jPanel16.setMinimumSize(new java.awt.Dimension(130, 160));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(576, 160));
        jPanel16.setLayout(new java.awt.BorderLayout());
        jPanel15.setMinimumSize(new java.awt.Dimension(130, 105));
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(464, 105));
        jPanel15.setLayout(new java.awt.BorderLayout());
        jPanel21.setMinimumSize(new java.awt.Dimension(232, 105));
        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(232, 105));
        jPanel21.setRequestFocusEnabled(false);
        jPanel21.setLayout(new java.awt.GridLayout(1, 0));
        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        // Each of the three scroll panes uses a titled border as the caption of its text area and
        // disables both scrollbars, so text beyond the area's height is not reachable by scrolling
        // inside the pane.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Wheel events on each pane and its area are passed on to HukuyakuUtil.transToParentWheel
        // with this panel, because the panes themselves have no scrollbars to move.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });
        // tyuuiArea and sayouArea wrap lines at the area width and use a 12 pt derived font;
        // genericArea below sets no line wrap.
        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12f));
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setMaximumSize(new java.awt.Dimension(232, 105));
        tyuuiArea.setMinimumSize(new java.awt.Dimension(112, 105));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusLost(evt);
            }
        });
        tyuuiArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                tyuuiAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(tyuuiArea);
        jPanel21.add(jScrollPane1);
        jPanel15.add(jPanel21, java.awt.BorderLayout.CENTER);
        jPanel22.setMinimumSize(new java.awt.Dimension(185, 105));
        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(185, 105));
        jPanel22.setLayout(new java.awt.GridLayout(1, 0));
        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });
        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(12f));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setMaximumSize(new java.awt.Dimension(185, 105));
        sayouArea.setMinimumSize(new java.awt.Dimension(18, 105));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane2.setViewportView(sayouArea);
        jPanel22.add(jScrollPane2);
        jPanel15.add(jPanel22, java.awt.BorderLayout.WEST);
        jPanel16.add(jPanel15, java.awt.BorderLayout.NORTH);
        jPanel23.setMinimumSize(new java.awt.Dimension(232, 55));
        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setPreferredSize(new java.awt.Dimension(232, 55));
        jPanel23.setLayout(new java.awt.GridLayout(1, 0));
        jScrollPane3.setBackground(resourceMap.getColor("jScrollPane3.background")); // NOI18N
        jScrollPane3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane3.border.title"))); // NOI18N
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane3MouseWheelMoved(evt);
            }
        });
        genericArea.setColumns(20);
        genericArea.setFont(genericArea.getFont().deriveFont(12f));
        genericArea.setRows(5);
        genericArea.setMinimumSize(new java.awt.Dimension(12, 55));
        genericArea.setName("genericArea"); // NOI18N
        genericArea.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                genericAreaFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                genericAreaFocusLost(evt);
            }
        });
        genericArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                genericAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane3.setViewportView(genericArea);
        jPanel23.add(jScrollPane3);
        jPanel16.add(jPanel23, java.awt.BorderLayout.CENTER);
        jPanel17.add(jPanel16, java.awt.BorderLayout.CENTER);
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());
        jPanel13.setMaximumSize(new java.awt.Dimension(2147483647, 70));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(274, 70));
        jPanel13.setLayout(new java.awt.BorderLayout());
        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));
        // nissuuFiled is right-aligned, borderless and not focusable; setHukuyakuSub changes its
        // width and text format depending on the parent's fukintou mode.
        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new java.awt.Dimension(30, 13));
        nissuuFiled.setMinimumSize(new java.awt.Dimension(30, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(30, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel8.add(nissuuFiled);
        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text")); // NOI18N
        nissuuLabel.setName("nissuuLabel"); // NOI18N
        jPanel8.add(nissuuLabel);
        jPanel7.add(jPanel8);
        jPanel13.add(jPanel7, java.awt.BorderLayout.NORTH);
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());
        // kigouArea shows the shikibetsukigou text with a black line border and can't take focus;
        // getHukuyakuSub still copies its text back.
        kigouArea.setColumns(20);
        kigouArea.setRows(5);
        kigouArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        kigouArea.setFocusable(false);
        kigouArea.setName("kigouArea"); // NOI18N
        kigouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouAreaFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouAreaFocusLost(evt);
            }
        });
        jPanel10.add(kigouArea, java.awt.BorderLayout.CENTER);
        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());
        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel11.add(jLabel3, java.awt.BorderLayout.NORTH);
        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N
        // jPanel12 and jPanel19 hold no components; their GroupLayouts only reserve space, 28 px
        // wide by 62 and 100 px high respectively, with minimum 0.
        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(0, 28, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(0, 62, Short.MAX_VALUE)
        );
        jPanel11.add(jPanel12, java.awt.BorderLayout.CENTER);
        jPanel10.add(jPanel11, java.awt.BorderLayout.WEST);
        jPanel13.add(jPanel10, java.awt.BorderLayout.CENTER);
        jPanel14.add(jPanel13, java.awt.BorderLayout.CENTER);
        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMinimumSize(new java.awt.Dimension(270, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(270, 60));
        jPanel6.setLayout(new java.awt.BorderLayout(2, 0));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        // GridLayout with one row and any number of columns gives the five dose fields equal
        // widths in the order kisyou, asa, hiru, yuu, neru, matching the fs[0] to fs[4] order used
        // in setUsage.
        jPanel4.setLayout(new java.awt.GridLayout(1, 0));
        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text")); // NOI18N
        // The dose fields are not focusable; their values come from the loaded sub or from
        // setUsage, not from keyboard entry.
        kisyouField.setFocusable(false);
        kisyouField.setName("kisyouField"); // NOI18N
        kisyouField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusLost(evt);
            }
        });
        jPanel4.add(kisyouField);
        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
        asaField.setName("asaField"); // NOI18N
        asaField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                asaFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                asaFieldFocusLost(evt);
            }
        });
        jPanel4.add(asaField);
        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setName("hiruField"); // NOI18N
        hiruField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                hiruFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                hiruFieldFocusLost(evt);
            }
        });
        jPanel4.add(hiruField);
        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setName("yuuField"); // NOI18N
        yuuField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                yuuFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                yuuFieldFocusLost(evt);
            }
        });
        jPanel4.add(yuuField);
        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
        neruField.setFocusable(false);
        neruField.setName("neruField"); // NOI18N
        neruField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                neruFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                neruFieldFocusLost(evt);
            }
        });
        jPanel4.add(neruField);
        jPanel5.add(jPanel4, java.awt.BorderLayout.NORTH);
        // youhouField is a CancelTabTextArea despite its Field name, and clearUndoHistory casts it
        // to that type.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel5.add(youhouField, java.awt.BorderLayout.CENTER);
        jPanel6.add(jPanel5, java.awt.BorderLayout.CENTER);
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setName("picLabel"); // NOI18N
        // picLabel is 80x60 and showPicture scales the icon to 78x50 so it fits inside the label's
        // one-pixel border.
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel6.add(picLabel, java.awt.BorderLayout.WEST);
        jPanel14.add(jPanel6, java.awt.BorderLayout.NORTH);
        jPanel17.add(jPanel14, java.awt.BorderLayout.WEST);
        jPanel20.add(jPanel17, java.awt.BorderLayout.CENTER);
        jPanel18.setBackground(resourceMap.getColor("jPanel18.background")); // NOI18N
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.BorderLayout());
        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // keiCheckBox is the one component with an action listener; toggling it updates the border
        // state at once rather than waiting for getHukuyakuSub.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel18.add(keiCheckBox, java.awt.BorderLayout.SOUTH);
        jPanel19.setBackground(resourceMap.getColor("jPanel19.background")); // NOI18N
        jPanel19.setName("jPanel19"); // NOI18N
        // Spacer above keiCheckBox, pushing the checkbox down to the SOUTH edge of jPanel18.
        org.jdesktop.layout.GroupLayout jPanel19Layout = new org.jdesktop.layout.GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        jPanel19Layout.setHorizontalGroup(
                jPanel19Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(0, 28, Short.MAX_VALUE)
        );
        jPanel19Layout.setVerticalGroup(
                jPanel19Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(0, 100, Short.MAX_VALUE)
        );
        jPanel18.add(jPanel19, java.awt.BorderLayout.PAGE_START);
        jPanel20.add(jPanel18, java.awt.BorderLayout.EAST);
        add(jPanel20, java.awt.BorderLayout.CENTER);
    }

    /**
     * Resolves the typed yakuzai name to a product when focus leaves the field, refreshing the
     * whole panel through the parent; if no product is found the field is reset to the name held
     * before the edit.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Captured before any change so the else branch can restore it when complementYakuzaiName
        // returns null.
        String org_yakuzai_name = sub_.getYakuzaiName();
        // The inherited lookup receives the raw field text and the current sub; a non-null
        // SeihinBean means a product was chosen.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            // setSeihinToSub returns the sub to keep, so its result replaces sub_ rather than
            // relying on in-place changes.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            SeihinUserJpaController suCon = new SeihinUserJpaController();
            // Bikou comes from the user product table keyed by yakkaCd; without a matching row it
            // is set to an empty string rather than keeping the previous product's value.
            SeihinUser su = suCon.findSeihinUser(sub_.getYakkaCd());
            if (su != null) {
                sub_.setBikou(HukuyakuUtil.objToString(su.getBikou()));
            } else {
                sub_.setBikou("");
            }
            // The parent's setYakuzai2 returns the sub to show and setHukuyakuSub reloads every
            // component from it, replacing sub_ and clearing isChange_; the lines below therefore
            // act on that returned sub.
            setHukuyakuSub(parentPanel.setYakuzai2(sub_));
            yakuzaiField.setText(seihin.getName());
            // The name and zaikeimei are applied after the reload so they hold even if the
            // returned sub carried other values; zaikeimei here comes from getInjiZaikei, whereas
            // setSeihin uses getZaikei.
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            // Must come after setHukuyakuSub, which resets isChange_ to false; swapping the order
            // would make isChange miss the product change.
            isChange_ = true;
        } else {
            // Undoes any typing: both the field and the sub get the name held before the edit, so
            // an unmatched name is never kept.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }

    /**
     * This and the following focus handlers have empty bodies; they are wired in initComponents,
     * so adding behavior here takes effect without touching the listeners.
     */
    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void genericAreaFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void genericAreaFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void kigouAreaFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void kigouAreaFocusLost(java.awt.event.FocusEvent evt) {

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

    private void yuuFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void yuuFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void hiruFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void hiruFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void neruFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void neruFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void yakkaFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void yakkaFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {

    }

    /**
     * Each wheel handler passes the event with this panel to HukuyakuUtil.transToParentWheel,
     * covering both the scroll panes and the text areas inside them.
     */
    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void jScrollPane3MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    private void genericAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt, this);
    }

    /**
     * Keeps the border's kei state in step with the checkbox; repaint is needed because changing
     * the border object's flag alone doesn't schedule a redraw.
     */
    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        border.setIsKei(keiCheckBox.isSelected());
        this.repaint();
    }

    /**
     * Turns input on or off for the whole card; called by setHukuyakuSub with false when no sub is
     * given. hennkouCheckBox is not touched here.
     */
    public void setEditable(boolean b) {
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        companyField.setEnabled(b);
        yakkaField.setEnabled(b);
        kisyouField.setEnabled(b);
        asaField.setEnabled(b);
        hiruField.setEnabled(b);
        yuuField.setEnabled(b);
        neruField.setEnabled(b);
        youhouField.setEnabled(b);
        kigouArea.setEnabled(b);
        nissuuFiled.setEnabled(b);
        // genericArea is switched with setEditable instead of setEnabled, so when b is false it
        // stays enabled but its text can't be changed.
        genericArea.setEditable(b);
        sayouArea.setEnabled(b);
        tyuuiArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
    }

    /**
     * Row being shown and edited; null until the first setHukuyakuSub call, after which it is
     * never null again because the null branch there puts an empty HukuyakuSub in its place.
     */
    private HukuyakuSub sub_ = null;

    /**
     * Forwards the flag unchanged to the parent's mainPanelButEnabled; requires parentPanel to be
     * set.
     */
    @Override
    public void focusAction(boolean ischeck) {
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * @param sub the sub_ to set
     */
    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
        // Assigned before setEditable and the field loads because the loads and showPicture read
        // sub_ and the field; passing null disables the card and leaves the previous texts in the
        // components.
        sub_ = sub;
        setEditable(sub != null);
        if (sub != null) {
            // グリッドに情報をセットする。
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            companyField.setText(sub.getCompany());
            // Each dose value is passed through HukuyakuUtil.deleteDecimalPint before display, the
            // same helper setUsage applies to computed amounts.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKisyou()));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            youhouField.setText(sub.getSonota());
            kigouArea.setText(sub.getShikibetsukigou());
            // A null bikou is replaced with an empty string on the sub itself, so the loaded
            // object is changed by this call.
            if (sub_.getBikou() == null) {
                sub_.setBikou("");
            }
            genericArea.setText(sub_.getGenericInfo());
            sayouArea.setText(sub.getSayou());
            tyuuiArea.setText(sub.getTyuui());
            // When the parent's current hukuyaku gives getFixedFukintou equal to 1, the separate
            // nissuu label is hidden and the field is widened to show the value with a suffix;
            // otherwise the field shows the cleaned number next to the label.
            if (FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2()) == 1) {
                nissuuLabel.setVisible(false);
                nissuuFiled.setPreferredSize(dimNissuQt);
                String tyouzaiNissuu = sub.getTyouzainissuu();
                // The suffix is added only when the text parses as an int: "7" becomes "7" plus
                // the suffix, while non-integer text is shown unchanged.
                if (HukuyakuUtil.canToInt(tyouzaiNissuu)) {
                    tyouzaiNissuu = tyouzaiNissuu + "日分";
                }
                nissuuFiled.setText(tyouzaiNissuu);
                nissuuFiled.setHorizontalAlignment(JTextField.RIGHT);
            } else {
                nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            }
            // Resets the caret after the text change; setCaretPosition at the end of this method
            // does the same for every field again.
            nissuuFiled.setCaretPosition(0);
            // When getYakka is null, yakkaField keeps whatever text it already had from a previous
            // load.
            if (sub.getYakka() != null) {
                yakkaField.setText(HukuyakuUtil.formatSeihinYakka(sub.getYakka()));
            }
            // The label text depends on a product lookup by yakkaCd in kouhatsuhinCheck, which
            // runs a database query on each load.
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }
            // Only the value 1 means checked; null, 2 or any other value unchecks the box and
            // clears the border's kei state. getHukuyakuSub writes 1 or 2 back.
            if (sub.getIsKeisen() != null && sub.getIsKeisen() == 1) {
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            } else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }
            // Same rule as isKeisen: checked only for 1, so a stored null reads back as 2 through
            // getHukuyakuSub.
            hennkouCheckBox.setSelected(sub.getIsMark() != null && sub.getIsMark() == 1);
            // Started last so the background thread sees sub_ already pointing at the row being
            // shown.
            showPicture();
        } else {
            // Keeps sub_ non-null so later calls such as getHukuyakuSub or setUsage can still
            // write into it; the new key is empty, not null.
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        // Every load, including the reload inside yakuzaiFieldFocusLost, starts with no pending
        // change recorded.
        isChange_ = false;
        setCaretPosition();
    }

    /**
     * Copies component text back into sub_ and returns that same object, not a copy; fields such
     * as yakkaCd, yakka and bikou are left as set by setSeihin, focus-loss handling or the loaded
     * row.
     */
    @Override
    public HukuyakuSub getHukuyakuSub() {
        // The id text is converted with HukuyakuUtil.strToInt, so the row number stored is
        // whatever that helper returns for the shown text.
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub_.setYakuzaiName(sub_.getYakuzaiName());
        sub_.setCompany(companyField.getText());
        sub_.setKisyou(kisyouField.getText());
        sub_.setAsa(asaField.getText());
        sub_.setHiru(hiruField.getText());
        sub_.setYuu(yuuField.getText());
        sub_.setNeru(neruField.getText());
        sub_.setSonota(youhouField.getText());
        sub_.setShikibetsukigou(kigouArea.getText());
        // Stores the text as displayed, so in fixed-fukintou mode the suffix added by
        // setHukuyakuSub is included.
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setTyuui(tyuuiArea.getText());
        sub_.setGenericInfo(genericArea.getText());
        // Flags are written as 1 when checked and 2 when not, never null, so a sub loaded with
        // null flags comes back with 2.
        sub_.setIsMark((hennkouCheckBox.isSelected() ? 1 : 2));
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 2);
        return sub_;
    }

    /**
     * True when the panel itself or any listed child owns focus; companyField and yakkaField are
     * not listed, and both are set non-focusable in initComponents.
     */
    @Override
    public boolean isContainFocus() {
        return isFocusOwner()
                || keiCheckBox.isFocusOwner()
                || hennkouCheckBox.isFocusOwner()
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
                || kigouArea.isFocusOwner()
                || genericArea.isFocusOwner()
                || nissuuFiled.isFocusOwner();
    }

    /**
     * Applies a usage to the row: stores its code and text, then recalculates the five dose fields
     * when the sub's youryou is numeric.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        // If youryou doesn't parse as a float, the dose fields keep their current values and only
        // the usage code and text change.
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // calcurateAmount receives the youryou, the per-day amount for this usage and the
            // usage id, and returns an array read at indices 0 to 4.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            // A float concatenated with an empty string gives text such as "1.0" for 1.0f, which
            // is then passed through deleteDecimalPint before display.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        // Moves every caret back to the start so the new youhou and dose texts are shown from
        // their first character.
        setCaretPosition();
    }

    /**
     * Copies product data into sub_ and updates only yakuzaiField and yakkaField; it leaves
     * isChange_, the kouhatsuhin label and the picture as they were.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetsukigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        sub_.setIro(seihin.getColor());
        sub_.setIppanName(seihin.getIppanName());
        sub_.setNameEng(seihin.getIppanEng());
        sub_.setNameChn(seihin.getIppanChn());
        sub_.setNameKor(seihin.getIppanKor());
        sub_.setCompany(seihin.getKaisyaName());
        // The yakka is stored and shown with plain string concatenation, unlike setHukuyakuSub,
        // which formats it through formatSeihinYakka.
        sub_.setYakka(seihin.getYakka() + "");
        sub_.setHyoubouyakkou(seihin.getYakkou());
        sub_.setZaikeimei(seihin.getZaikei());
        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
        yakkaField.setText(seihin.getYakka() + "");
    }

    /**
     * Returns the live field text, which can differ from sub_ until focus leaves yakuzaiField and
     * the name is resolved or restored.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * Loads the picture off the calling thread and hands the result back through
     * runForLatestPicture, tagged with a sequence number so the inherited helper can decide
     * whether this result is applied.
     */
    private void showPicture() {
        // Copied into a final local so the thread works on the row that was current when the load
        // started, even if sub_ is replaced before it finishes.
        final HukuyakuSub sub = sub_;
        // Taken on the calling thread before the worker starts, so each call gets its number in
        // call order.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup uses the parent's patient and current hukuyaku together with the
                // captured sub; a null result leaves icon null.
                InputStream[] iss = DlgUtil.getPictureInputStream(parentPanel.getPatient(), parentPanel.getCurrentHukuyaku(), sub);
                Icon icon = null;
                if (iss != null) {
                    // Only the first stream of the array is turned into an icon, scaled to 78x50.
                    icon = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                }
                final Icon fIcon = icon;
                // The label update is wrapped in a Runnable and passed with seq, so the swap
                // itself runs wherever and whenever runForLatestPicture chooses.
                runForLatestPicture(seq, new Runnable() {
                    @Override
                    public void run() {
                        // The label is hidden while its icon and alignment change and shown again
                        // afterwards.
                        picLabel.setVisible(false);
                        if (fIcon != null) {
                            picLabel.setIcon(fIcon);
                        } else {
                            // A null icon clears the picture of the previously shown row rather
                            // than leaving it in place.
                            picLabel.setIcon(null);
                        }
                        picLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Reports whether the card differs from the stored row; a missing key or a missing database
     * row counts as changed.
     */
    @Override
    public boolean isChange() {
        HukuyakuSub hukuSub = new HukuyakuSub();
        // The key is read from sub_, so after setHukuyakuSub(null) the empty HukuyakuSubPK is
        // still non-null and a database lookup is made with it.
        if (sub_.getHukuyakuSubPK() != null) {
            hukuSub = getDBHukuyakuSub();
            // No stored row with this key means the row is new, so it is reported as changed.
            if (hukuSub == null) {
                return true;
            }
            // The stored flags are reduced to booleans with the same only-1-is-true rule used when
            // loading, so null and 2 both compare equal to an unchecked box.
            boolean mark = (hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1);
            boolean keisen = (hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1);
            // yakuzaiField is compared with the in-memory sub_ name, while youhou, generic, sayou
            // and tyuui are compared with the database row; a null stored text never equals the
            // field text, so it counts as changed. Dose, nissuu and company fields are not
            // compared.
            if (!isChange_
                    && mark == hennkouCheckBox.isSelected()
                    && keisen == keiCheckBox.isSelected()
                    && yakuzaiField.getText().equals(sub_.getYakuzaiName())
                    && youhouField.getText().equals(hukuSub.getSonota())
                    && genericArea.getText().equals(hukuSub.getGenericInfo())
                    && sayouArea.getText().equals(hukuSub.getSayou())
                    && tyuuiArea.getText().equals(hukuSub.getTyuui())) {
                return false;
            } else {
                return true;
            }
        }
        // Reached when sub_ has no key.
        return true;
    }

    /**
     * Set by the yakuzaiField focus-loss handler and by setDaitai, cleared by setHukuyakuSub; read
     * by isChange to report changes that are not visible as field text.
     */
    private boolean isChange_ = false;

    /**
     * Records the substitute's name and yakkaCd on sub_ and raises isChange_, because neither
     * value is shown in a field that isChange compares.
     */
    @Override
    public void setDaitai(SeihinBean daitai) {
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    /**
     * Decides the kouhatsuhin label by reading the product's kisei string for the given yakkaCd.
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        SeihinBean bean = new SeihinBean();
        try {
            // On success bean is replaced by the query result; the empty SeihinBean made above is
            // what remains if the query throws.
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            // The SQLException is logged at SEVERE and not rethrown, so a load continues past a
            // failed query.
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Returns true only when kisei contains the single character given in the literal anywhere
        // in the string; no match gives false.
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        }
        return true;
    }

    private void MedicineInputVerifier() {
        yakuzaiField.setInputVerifier(new MedicineValidateInputVerifier(this));
    }

    /**
     * Reads the stored row for sub_'s key with a new HukuyakuSubJpaController on each call;
     * isChange treats a null result as a new row.
     */
    private HukuyakuSub getDBHukuyakuSub() {
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /**
     * UndoManagerに溜まっている編集情報を消す。
     */
    @Override
    public void clearUndoHistory() {
        ((NextFocusDealTextField) yakuzaiField).clearUndoEdit();
        ((NextFocusDealTextField) companyField).clearUndoEdit();
        ((NextFocusDealTextField) nissuuFiled).clearUndoEdit();
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
        ((CancelTabTextArea) genericArea).clearUndoEdit();
    }

    /**
     * Puts the caret at position 0 in every text component so each shows its text from the first
     * character after a load or usage change.
     */
    private void setCaretPosition() {
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        kisyouField.setCaretPosition(0);
        asaField.setCaretPosition(0);
        hiruField.setCaretPosition(0);
        yuuField.setCaretPosition(0);
        neruField.setCaretPosition(0);
        youhouField.setCaretPosition(0);
        kigouArea.setCaretPosition(0);
        nissuuFiled.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
        genericArea.setCaretPosition(0);
    }
}
