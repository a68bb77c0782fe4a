/*
 * Shows and edits one prescribed-drug row: the row number, the drug name, the price, five per-time
 * dose fields, usage text, two wrapped text areas, an identifier field, a day count, two check
 * boxes and two drug pictures, all held for one HukuyakuSub record. setHukuyakuSub copies a record
 * into the widgets and starts a background picture load, getHukuyakuSub writes the widget values
 * back into that same held sub_ object, and isChange compares the widgets with the stored row
 * fetched through HukuyakuSubJpaController. When the drug name loses focus, the typed text goes to
 * the superclass lookup; a match rewrites sub_, passes it through parentPanel.setYakuzai2 and
 * reloads the result into the panel. setUsage, setSeihin and setDaitai update sub_ from chosen
 * beans, and wheel events over the text areas are forwarded through
 * HukuyakuUtil.transToParentWheel. Only the one-argument constructor sets parentPanel, and most
 * handlers need it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.InputStream;
import java.sql.SQLException;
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
 * 投与薬剤行２枚写真パネル
 *
 */
public class Medicine4Pic2Panel extends AbstractMedicineLayoutPanel {

    /**
     * Size given to nissuuFiled when setHukuyakuSub takes the branch where
     * FukSysUtil.getFixedFukintou returns 1. That widens the field from its normal 23x13 to 160x13
     * and hides nissuuLabel, so the day count can carry its appended suffix.
     */
    private Dimension dimNissuQt = new Dimension(160, 13);

    /** Creates new form Medicine4Pic2Panel */
    public Medicine4Pic2Panel() { super(null);
        // initComponents must run before setBorder: it installs a plain line border, and this call
        // replaces it with the inherited border object that keiCheckBox later toggles.
        initComponents();
        // border is inherited from AbstractMedicineLayoutPanel, and its setIsKei flag follows
        // keiCheckBox. Without this call the line border set during initComponents would stay, and
        // the ruling flag would have no visible effect.
        this.setBorder(border);
    }

    /**
     * The parent panel supplies the patient, the current record, the current shinryou code, button
     * enabling and change marking to the handlers below.
     */
    public Medicine4Pic2Panel(PrescriptMedicineLayoutPanel parent){ super(parent);
        // Layout is built first so the Mac adjustments and the verifiers below have components to
        // act on.
        initComponents();
        this.setBorder(border);
        // Assigned after initComponents, which only registers listeners. parentPanel is first read
        // when an event or a public method fires later, not during construction.
        parentPanel = parent;
        // Runs after the generic layout, so the Mac preferred size replaces the 36x13 given to
        // kouhatsuhinLabel in initComponents.
        if(HukuyakuUtil.isMac()) macLayout();
        // Verifiers are attached last, once the three text areas exist. The no-argument
        // constructor skips this, so its areas are not checked.
        initInputVerifier();
    }

    /** 入力チェックイベント */
    private void initInputVerifier() {
        final int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        // Each verifier receives a one-element mode array selecting MODE_VAR_LEN_BYTE, plus a
        // limit. The limits are 88 for youhouField, 120 for sayouArea and 240 for tyuuiArea; how
        // text is measured against them is decided inside ValidateInputVerifier.
        final int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};

        // 用法
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 88));
        // 作用
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        // 注意
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    /**
     * Owning list panel. It stays null under the no-argument constructor, so focusAction,
     * setUsage, the focus-lost lookup, the fixed-day branch of setHukuyakuSub and showPicture all
     * require the one-argument constructor.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;

    /** Mac用レイアウト */
    private void macLayout() {
        // Mac only: widens kouhatsuhinLabel to 50x18 so its text is not clipped at the default
        // 36x13.
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
        // Makes kigouField paint its own background on Mac.
        kigouField.setOpaque(true);
    }

    /** フォームの部品を生成・配置する */
    private void initComponents() {

        // All components are created first and then configured and nested. The form itself uses a
        // BorderLayout, with the header row jPanel1 at NORTH and the body jPanel18 at CENTER.
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel3 = new JPanel();
        kouhatsuhinLabel = new JLabel();
        jLabel5 = new JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        jPanel18 = new JPanel();
        jPanel17 = new JPanel();
        jPanel4 = new JPanel();
        jPanel19 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel20 = new JPanel();
        jScrollPane2 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel16 = new JPanel();
        jPanel7 = new JPanel();
        picLabel1 = new JLabel();
        jPanel6 = new JPanel();
        youhouField = new CancelTabTextArea();
        jPanel5 = new JPanel();
        kisyouFField = new NextFocusDealFormattedField();
        asaFField = new NextFocusDealFormattedField();
        hiruFField = new NextFocusDealFormattedField();
        yuuFField = new NextFocusDealFormattedField();
        neruFField = new NextFocusDealFormattedField();
        jPanel13 = new JPanel();
        picLabel2 = new JLabel();
        jPanel10 = new JPanel();
        jPanel8 = new JPanel();
        kigouField = new NextFocusDealTextField();
        jPanel9 = new JPanel();
        jLabel3 = new JLabel();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        nissuuFiled = new NextFocusDealTextField();
        nissuuLabel = new JLabel();
        jPanel14 = new JPanel();
        keiCheckBox = new JCheckBox();
        jPanel15 = new JPanel();

        // Colors, texts and fonts come from the Swing Application Framework ResourceMap for this
        // class. They are looked up by keys built from each component name, such as
        // "jPanel1.background", so renaming a component's key string changes which resource it
        // gets.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(Medicine4Pic2Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // This line border is temporary: both constructors call setBorder(border) right after
        // initComponents returns.
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        setName("Form"); // NOI18N
        // Preferred row size is 725x147. The parent list stacks rows of this size.
        setPreferredSize(new Dimension(725, 147));
        setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // Left half of the header: a left-aligned flow with 5 px horizontal and 1 px vertical
        // gaps. It holds the mark check box, the row number, a label and the drug name.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setBackground(resourceMap.getColor("hennkouCheckBox.background")); // NOI18N
        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        jPanel2.add(hennkouCheckBox);

        // idField shows sub_.getNoNum as text. It is borderless and not focusable, so Tab skips
        // it, yet getHukuyakuSub parses its text back into the record.
        idField.setHorizontalAlignment(NextFocusDealTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMinimumSize(new Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new Dimension(22, 13));
        jPanel2.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);

        // yakuzaiField is the only focusable text field in the header. Its focus-lost handler
        // resolves what was typed against the product data.
        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMinimumSize(new Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new Dimension(300, 13));
        // Focus-gained is empty. Focus-lost does the lookup, so every edit to the name is checked
        // as soon as the field is left.
        yakuzaiField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakuzaiField);

        jPanel1.add(jPanel2, BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        // Right half of the header: a right-aligned flow holding kouhatsuhinLabel, jLabel5, the
        // company name and the price.
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
        jPanel3.add(kouhatsuhinLabel);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(15, 15));
        jLabel5.setMinimumSize(new Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new Dimension(15, 15));
        // Both jLabel5 handlers have empty bodies.
        jLabel5.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jLabel5FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jLabel5FocusLost(evt);
            }
        });
        jPanel3.add(jLabel5);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        // companyField cannot take focus, so its text comes only from setHukuyakuSub.
        // getHukuyakuSub still copies it back into sub_.
        companyField.setFocusable(false);
        companyField.setMinimumSize(new Dimension(104, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new Dimension(104, 13));
        companyField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                companyFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                companyFieldFocusLost(evt);
            }
        });
        jPanel3.add(companyField);

        // yakkaFField shows the price, formatted by HukuyakuUtil.formatSeihinYakka when
        // setHukuyakuSub loads a non-empty price. It is not focusable and is not written back by
        // getHukuyakuSub.
        yakkaFField.setBorder(null);
        yakkaFField.setHorizontalAlignment(NextFocusDealFormattedField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMinimumSize(new Dimension(133, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new Dimension(133, 17));
        yakkaFField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel3.add(yakkaFField);

        jPanel1.add(jPanel3, BorderLayout.EAST);

        add(jPanel1, BorderLayout.NORTH);

        // Body nesting: jPanel18 holds jPanel17 at CENTER and the check-box column jPanel14 at
        // EAST. jPanel17 holds the picture and dose block jPanel16 at WEST and the two text areas
        // in jPanel4 at CENTER.
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new BorderLayout());

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new BorderLayout());

        // jPanel19 is fixed at 232x106. Its one-row GridLayout makes the single scroll pane fill
        // it.
        jPanel19.setMinimumSize(new Dimension(232, 106));
        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new Dimension(232, 106));
        jPanel19.setLayout(new GridLayout(1, 0));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        // Both scroll bars are off, so text beyond the visible area is not reachable by scrolling
        // this pane. Wheel motion is instead handed to the outer list by the listeners below.
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // The wheel is caught on both the scroll pane and the inner area, so forwarding happens
        // wherever the pointer sits.
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        // deriveFont(12f) keeps the area's current family and style and only changes the size to
        // 12 pt.
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12f));
        // Line wrap is on and wrapStyleWord keeps its JTextArea default of false, so long text
        // breaks at character boundaries instead of widening past the fixed panel width.
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tyuuiAreaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tyuuiAreaFocusLost(evt);
            }
        });
        // Same forwarding as the scroll pane's listener. Without it, wheel turns over the text
        // would be consumed by the area.
        tyuuiArea.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                tyuuiAreaMouseWheelMoved(evt);
            }
        });
        // The area becomes the viewport view. The titled border on the scroll pane frames it with
        // a title taken from resources.
        jScrollPane1.setViewportView(tyuuiArea);

        jPanel19.add(jScrollPane1);

        jPanel4.add(jPanel19, BorderLayout.CENTER);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new GridLayout(1, 0));

        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        // Same 20-column, 5-row, 12 pt wrapped setup as tyuuiArea. Its minimum size of 108x106
        // keeps the WEST slot of jPanel4 from collapsing.
        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(12f));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setMinimumSize(new Dimension(108, 106));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        sayouArea.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane2.setViewportView(sayouArea);

        jPanel20.add(jScrollPane2);

        // jPanel20 sits at WEST of jPanel4 and jPanel19 at CENTER. As a result, the tyuuiArea pane
        // takes whatever width sayouArea's pane leaves over.
        jPanel4.add(jPanel20, BorderLayout.WEST);

        jPanel17.add(jPanel4, BorderLayout.CENTER);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setName("jPanel16"); // NOI18N
        // jPanel16 stacks the first picture row (jPanel7) above the second (jPanel13) with a 2 px
        // vertical gap.
        jPanel16.setLayout(new BorderLayout(0, 2));

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMinimumSize(new Dimension(260, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new Dimension(284, 60));
        // jPanel7 places picLabel1 at WEST and the dose and usage block jPanel6 in the remaining
        // width, with a 2 px horizontal gap.
        jPanel7.setLayout(new BorderLayout(2, 0));

        picLabel1.setBackground(resourceMap.getColor("picLabel1.background")); // NOI18N
        picLabel1.setText(resourceMap.getString("picLabel1.text")); // NOI18N
        picLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel1.setMaximumSize(new Dimension(85, 60));
        picLabel1.setMinimumSize(new Dimension(80, 60));
        picLabel1.setName("picLabel1"); // NOI18N
        // The 80x60 preferred size leaves room inside the black line border for the 78x50 icons
        // built in showPicture.
        picLabel1.setPreferredSize(new Dimension(80, 60));
        jPanel7.add(picLabel1, BorderLayout.WEST);

        // jPanel6 is pinned at 260x60 by equal minimum, maximum and preferred sizes. The dose
        // strip sits at its top, and youhouField fills the rest.
        jPanel6.setMaximumSize(new Dimension(260, 60));
        jPanel6.setMinimumSize(new Dimension(260, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new Dimension(260, 60));
        jPanel6.setLayout(new BorderLayout());

        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The tiny 1x6 minimum lets BorderLayout shrink youhouField below its 60x70 preference.
        // This is needed because it shares a 60 px high panel with the dose strip.
        youhouField.setMinimumSize(new Dimension(1, 6));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.setPreferredSize(new Dimension(60, 70));
        youhouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel6.add(youhouField, BorderLayout.CENTER);

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // GridLayout(1, 0) makes one row with one equal column per component. The five dose fields
        // split the 260 px width of jPanel6 into about 52 px each, before insets.
        jPanel5.setLayout(new GridLayout(1, 0));

        kisyouFField.setForeground(resourceMap.getColor("kisyouFField.foreground")); // NOI18N
        kisyouFField.setHorizontalAlignment(NextFocusDealFormattedField.RIGHT);
        // The dose fields cannot take focus. They are filled by setHukuyakuSub, or computed by
        // setUsage, and read back as text in getHukuyakuSub.
        kisyouFField.setFocusable(false);
        kisyouFField.setName("kisyouFField"); // NOI18N
        kisyouFField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kisyouFFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kisyouFFieldFocusLost(evt);
            }
        });
        jPanel5.add(kisyouFField);

        asaFField.setForeground(resourceMap.getColor("asaFField.foreground")); // NOI18N
        asaFField.setHorizontalAlignment(NextFocusDealFormattedField.RIGHT);
        asaFField.setText(resourceMap.getString("asaFField.text")); // NOI18N
        asaFField.setFocusable(false);
        asaFField.setName("asaFField"); // NOI18N
        asaFField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                asaFFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                asaFFieldFocusLost(evt);
            }
        });
        jPanel5.add(asaFField);

        hiruFField.setForeground(resourceMap.getColor("hiruFField.foreground")); // NOI18N
        hiruFField.setHorizontalAlignment(NextFocusDealFormattedField.RIGHT);
        hiruFField.setFocusable(false);
        hiruFField.setName("hiruFField"); // NOI18N
        hiruFField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                hiruFFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                hiruFFieldFocusLost(evt);
            }
        });
        jPanel5.add(hiruFField);

        yuuFField.setForeground(resourceMap.getColor("yuuFField.foreground")); // NOI18N
        yuuFField.setHorizontalAlignment(NextFocusDealFormattedField.RIGHT);
        yuuFField.setFocusable(false);
        yuuFField.setName("yuuFField"); // NOI18N
        yuuFField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yuuFFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yuuFFieldFocusLost(evt);
            }
        });
        jPanel5.add(yuuFField);

        neruFField.setForeground(resourceMap.getColor("neruFField.foreground")); // NOI18N
        // neruFField alone gets an explicit NumberFormatter factory. Its text is still written
        // with setText and read with getText like the other four.
        neruFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        neruFField.setHorizontalAlignment(JTextField.RIGHT);
        neruFField.setFocusable(false);
        neruFField.setName("neruFField"); // NOI18N
        neruFField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                neruFFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                neruFFieldFocusLost(evt);
            }
        });
        jPanel5.add(neruFField);

        jPanel6.add(jPanel5, BorderLayout.PAGE_START);

        jPanel7.add(jPanel6, BorderLayout.CENTER);

        jPanel16.add(jPanel7, BorderLayout.NORTH);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new BorderLayout());

        // picLabel2 is the second picture box at WEST of jPanel13. It has the same black border as
        // picLabel1 and a minimum width of 85.
        picLabel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel2.setMaximumSize(new Dimension(85, 60));
        picLabel2.setMinimumSize(new Dimension(85, 60));
        picLabel2.setName("picLabel2"); // NOI18N
        picLabel2.setPreferredSize(new Dimension(80, 60));
        jPanel13.add(picLabel2, BorderLayout.WEST);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new BorderLayout());

        // kigouField is unfocusable and 180x45. It is filled from getShikibetsukigou and is not
        // compared in isChange.
        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new Dimension(180, 45));
        kigouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel8.add(kigouField, BorderLayout.CENTER);

        // jPanel9 keeps its default FlowLayout and sits at LINE_START of jPanel8 as a label column
        // beside kigouField.
        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3);

        jPanel8.add(jPanel9, BorderLayout.LINE_START);

        jPanel10.add(jPanel8, BorderLayout.CENTER);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N
        // Right-aligned flow holding an empty spacer, the day-count field and its label.
        jPanel11.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        // jPanel12 has no children. Its GroupLayout only reserves a 151x12 gap before nissuuFiled
        // within the flow.
        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 151, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 12, Short.MAX_VALUE)
        );

        jPanel11.add(jPanel12);

        nissuuFiled.setHorizontalAlignment(JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        // nissuuFiled is borderless and unfocusable. setHukuyakuSub either shows it at 23x13 next
        // to nissuuLabel, or widens it to dimNissuQt and hides the label.
        nissuuFiled.setFocusable(false);
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new Dimension(23, 13));
        nissuuFiled.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel11.add(nissuuFiled);

        nissuuLabel.setHorizontalAlignment(JLabel.RIGHT);
        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text")); // NOI18N
        nissuuLabel.setName("nissuuLabel"); // NOI18N
        jPanel11.add(nissuuLabel);

        jPanel10.add(jPanel11, BorderLayout.SOUTH);

        jPanel13.add(jPanel10, BorderLayout.CENTER);

        jPanel16.add(jPanel13, BorderLayout.CENTER);

        jPanel17.add(jPanel16, BorderLayout.WEST);

        jPanel18.add(jPanel17, BorderLayout.CENTER);

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new BorderLayout());

        keiCheckBox.setBackground(resourceMap.getColor("keiCheckBox.background")); // NOI18N
        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        // The action fires on each click, so the border's ruling flag follows the box immediately,
        // before the row is saved.
        keiCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel14.add(keiCheckBox, BorderLayout.CENTER);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N

        // jPanel15 is an empty 28x100 spacer at PAGE_START of jPanel14. It pushes keiCheckBox,
        // which sits in the CENTER slot, below it.
        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 28, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        jPanel14.add(jPanel15, BorderLayout.PAGE_START);

        jPanel18.add(jPanel14, BorderLayout.EAST);

        add(jPanel18, BorderLayout.CENTER);
    }//GEN-END:initComponents

    /** 薬剤名フォーカスロスト処理 */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost

        // The current name is kept first, so a failed lookup can put it back.
        String org_yakuzai_name = sub_.getYakuzaiName();
        // complementYakuzaiName belongs to the superclass. A non-null SeihinBean means the typed
        // text resolved to a product; null means it did not.
        SeihinBean seihin = super.complementYakuzaiName(
                                   yakuzaiField.getText(),
                                   sub_);

        if (seihin != null){
            // setSeihinToSub returns the updated record. It passes through
            // parentPanel.setYakuzai2, and the record returned from there is reloaded with
            // setHukuyakuSub. That reload refills every field, starts a picture load and clears
            // isChange_.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            setHukuyakuSub(parentPanel.setYakuzai2(sub_));
            // These steps run after the reload and act on the reloaded sub_. They set the name and
            // the print-form zaikei from the bean, then set isChange_ true, overriding the false
            // that setHukuyakuSub just stored, so isChange reports the row as changed.
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            isChange_ = true;
        }else{
            // No match: the typed text is thrown away and both the field and sub_ go back to the
            // saved name. For example, typing an unknown name over an existing one leaves the old
            // name shown and stored.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
            }
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /** 薬剤名フォーカス取得処理 */
    private void yakuzaiFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
        
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void jLabel5FocusGained(FocusEvent evt) {//GEN-FIRST:event_jLabel5FocusGained
    }//GEN-LAST:event_jLabel5FocusGained

    private void jLabel5FocusLost(FocusEvent evt) {//GEN-FIRST:event_jLabel5FocusLost
    }//GEN-LAST:event_jLabel5FocusLost

    /** 会社名フォーカス取得 */
    private void companyFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
    }//GEN-LAST:event_companyFieldFocusGained

    /** 会社名フォーカスロスト */
    private void companyFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
    }//GEN-LAST:event_companyFieldFocusLost

    /** 薬価フォーカス取得 */
    private void yakkaFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
    }//GEN-LAST:event_yakkaFFieldFocusGained

    /** 薬価フォーカスロスト */
    private void yakkaFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
    }//GEN-LAST:event_yakkaFFieldFocusLost

    /** 作用フォーカス取得 */
    private void sayouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    /** 作用フォーカスロスト */
    private void sayouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
    }//GEN-LAST:event_sayouAreaFocusLost

    /** 注意フォーカス取得 */
    private void tyuuiAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
    }//GEN-LAST:event_tyuuiAreaFocusGained

    /** 注意フォーカスロスト */
    private void tyuuiAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
    }//GEN-LAST:event_tyuuiAreaFocusLost

    /** 識別記号フォーカス取得 */
    private void kigouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
    }//GEN-LAST:event_kigouFieldFocusGained

    /** 識別記号フォーカスロスト */
    private void kigouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
    }//GEN-LAST:event_kigouFieldFocusLost

    /** 用法フォーカス取得 */
    private void youhouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    /** 用法フォーカスロスト */
    private void youhouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
    }//GEN-LAST:event_youhouFieldFocusLost

    /** 起床時フォーカス取得 */
    private void kisyouFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusGained
    }//GEN-LAST:event_kisyouFFieldFocusGained

    /** 起床時フォーカスロスト */
    private void kisyouFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kisyouFFieldFocusLost
    }//GEN-LAST:event_kisyouFFieldFocusLost

    /** 朝フォーカス取得 */
    private void asaFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusGained
    }//GEN-LAST:event_asaFFieldFocusGained

    /** 朝フォーカスロスト */
    private void asaFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_asaFFieldFocusLost
    }//GEN-LAST:event_asaFFieldFocusLost

    /** 昼フォーカス取得 */
    private void hiruFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusGained
    }//GEN-LAST:event_hiruFFieldFocusGained

    /** 昼フォーカスロスト */
    private void hiruFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_hiruFFieldFocusLost
    }//GEN-LAST:event_hiruFFieldFocusLost

    /** 夕方フォーカス取得 */
    private void yuuFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusGained
    }//GEN-LAST:event_yuuFFieldFocusGained

    /** 夕方フォーカスロスト */
    private void yuuFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yuuFFieldFocusLost
    }//GEN-LAST:event_yuuFFieldFocusLost

    /** 寝る前フォーカス取得 */
    private void neruFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusGained
    }//GEN-LAST:event_neruFFieldFocusGained

    /** 寝る前フォーカスロスト */
    private void neruFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_neruFFieldFocusLost
    }//GEN-LAST:event_neruFFieldFocusLost

    /** 日数フォーカス取得 */
    private void nissuuFiledFocusGained(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    /** 日数フォーカスロスト */
    private void nissuuFiledFocusLost(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
    }//GEN-LAST:event_nissuuFiledFocusLost

    /** 作用スクロール対応 */
    private void jScrollPane2MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
       // Passes the event and this panel to transToParentWheel. With both scroll bars off, this is
       // how wheel motion over sayouArea's pane reaches the surrounding list.
       HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void sayouAreaMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_sayouAreaMouseWheelMoved
       // Same forwarding for events that land on sayouArea itself.
       HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_sayouAreaMouseWheelMoved

    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
       // Same forwarding for tyuuiArea's scroll pane.
       HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void tyuuiAreaMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
       // Same forwarding for events that land on tyuuiArea itself.
       HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_tyuuiAreaMouseWheelMoved

    /** 罫線チェックが押されたとき */
    private void keiCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        // Updates the inherited border's flag, then repaints so the border is redrawn at once,
        // with or without the ruling line.
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /* フィールドの編集可否を設定 */
    public void setEditable (boolean editable) {
        // Enables or disables the listed fields together. hennkouCheckBox is not in the list and
        // keeps its state. setHukuyakuSub calls this with false when given null.
        idField.setEnabled(editable);
        yakuzaiField.setEnabled(editable);
        companyField.setEnabled(editable);
        yakkaFField.setEnabled(editable);
        kisyouFField.setEnabled(editable);
        asaFField.setEnabled(editable);
        hiruFField.setEnabled(editable);
        yuuFField.setEnabled(editable);
        neruFField.setEnabled(editable);
        youhouField.setEnabled(editable);
        kigouField.setEnabled(editable);
        nissuuFiled.setEnabled(editable);
        sayouArea.setEnabled(editable);
        tyuuiArea.setEnabled(editable);
        keiCheckBox.setEnabled(editable);
    }

    /** 薬剤に対するフォーカス取得処理 */
    public void focusAction(boolean ischeck) {
        // Only forwards the flag to parentPanel.mainPanelButEnabled, so it needs the one-argument
        // constructor.
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * The record being shown and edited. getHukuyakuSub fills and returns this same object, and
     * setHukuyakuSub(null) replaces it with a blank HukuyakuSub, so the setters below never see
     * null here.
     */
    private HukuyakuSub sub_ = null;

    /** セットする */
    public void setHukuyakuSub (HukuyakuSub sub) {
        // Stored before the widgets are touched, so handlers triggered during the update see the
        // new record.
        sub_ = sub;
        //パネルにセット
        setEditable(sub != null);
        // A non-null record fills every field. The null branch further down leaves the old text in
        // place but disabled.
        if (sub != null) {
            // Concatenating with an empty string turns the row number into text. getHukuyakuSub
            // turns it back with HukuyakuUtil.strToInt.
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            yakuzaiField.setCaretPosition(0);
            companyField.setText(sub.getCompany());
             companyField.setCaretPosition(0);
            yakkaFField.setText(sub.getYakka());
             yakkaFField.setCaretPosition(0);
            // Each dose value passes through HukuyakuUtil.deleteDecimalPint before display, the
            // same transform setUsage applies to computed doses. The caret is reset so the start
            // of the text shows.
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint
                                                    (sub.getKisyou()));
            kisyouFField.setCaretPosition(0);
            asaFField.setText(HukuyakuUtil.deleteDecimalPint
                                            (sub.getAsa()));
            asaFField.setCaretPosition(0);
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint
                                        (sub.getHiru()));
            hiruFField.setCaretPosition(0);
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint
                                            (sub.getYuu()));
            yuuFField.setCaretPosition(0);
            neruFField.setText(HukuyakuUtil.deleteDecimalPint
                                            (sub.getNeru()));
            neruFField.setCaretPosition(0);
            youhouField.setText(sub.getSonota());
            youhouField.setCaretPosition(0);
            kigouField.setText(sub.getShikibetsukigou());
            kigouField.setCaretPosition(0);

            // 不均等固定の場合、日数ラベルを隠して日数欄を広げる
            if(FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2()) == 1){
              // Taken when getFixedFukintou on the parent's current record returns 1. nissuuLabel
              // is hidden and the field widened to 160x13 to hold the number together with its
              // unit suffix.
              nissuuLabel.setVisible(false);
              nissuuFiled.setPreferredSize(dimNissuQt);

              String tyouzaiNissuu = sub.getTyouzainissuu();
              // 数値の場合は単位付き数量に変換
              if(HukuyakuUtil.canToInt(tyouzaiNissuu)) {
                  // Text accepted by canToInt gets the suffix appended; for example "14" becomes
                  // "14日分". Text canToInt rejects is shown unchanged.
                  tyouzaiNissuu = tyouzaiNissuu + "日分";
              }
              nissuuFiled.setText(tyouzaiNissuu);
              nissuuFiled.setHorizontalAlignment(JTextField.RIGHT);
            }else{
                // Otherwise the day count is shown through deleteDecimalPint, like the dose
                // fields.
                nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint
                                                (sub.getTyouzainissuu()));
            }

            nissuuFiled.setCaretPosition(0);
            
            // 薬価フォーマット
            if(sub.getYakka() !=null && sub.getYakka() != null
                && sub.getYakka().length() != 0)
                yakkaFField.setText(HukuyakuUtil.formatSeihinYakka(sub.getYakka()));

            // 後発品の場合、後発品の文字を入れる
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                // kouhatsuhinCheck runs a database lookup by the price code on every load of a
                // non-null record.
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }
            
            sayouArea.setText(sub.getSayou());
            sayouArea.setCaretPosition(0);
            tyuuiArea.setText(sub.getTyuui());
            tyuuiArea.setCaretPosition(0);
            // isKeisen and isMark are Integer. Only 1 counts as selected; null or any other value
            // counts as not selected. This matches getHukuyakuSub, which writes 1 or 2.
            if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
                keiCheckBox.setSelected(true);
                // The border flag is set directly here, because setSelected does not fire
                // keiCheckBox's action listener.
                border.setIsKei(true);
            } else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }
            if (sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
                hennkouCheckBox.setSelected(true);
            } else {
                hennkouCheckBox.setSelected(false);
            }

            // Pictures are requested after all the text is in place, so the row fills without
            // waiting for image loading.
            showPicture();
        } else {
            // A null record leaves sub_ as a blank HukuyakuSub with an empty HukuyakuSubPK. Its
            // key is not null, so isChange takes its database branch for it.
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        // Loading counts as unchanged. isChange then depends on comparing the widgets with the
        // stored row, unless a later lookup or setDaitai sets the flag.
        isChange_ = false;
       
        // Resets every caret to 0, so the start of long values is what shows after the load.
        setCaretPosition();
    }

    /** 投与薬剤データ取得 */
    public HukuyakuSub getHukuyakuSub () {
        // Copies the widget text back into sub_ and returns that same object, not a new one.
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        // The drug name is taken from sub_, not from yakuzaiField. It therefore holds the last
        // value stored by the focus-lost handler, setSeihin or setHukuyakuSub.
        sub_.setYakuzaiName(sub_.getYakuzaiName());
        sub_.setCompany(companyField.getText());
        sub_.setKisyou(kisyouFField.getText());
        sub_.setAsa(asaFField.getText());
        sub_.setHiru(hiruFField.getText());
        sub_.setYuu(yuuFField.getText());
        sub_.setNeru(neruFField.getText());
        sub_.setSonota(youhouField.getText());
        sub_.setShikibetsukigou(kigouField.getText());
        // The day count is stored exactly as displayed. After the fixed-day branch this includes
        // the unit suffix added at load time, for example "14日分".
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setTyuui(tyuuiArea.getText());
        // Unchecked is stored as 2 rather than null. Readers of these flags test only for 1.
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 2);

        return sub_;
    }

    /** フォーカスがこのパネルの中に含まれているかどうかの確認 */
    public boolean isContainFocus() {
        // True when the panel or any of the 14 listed children owns focus. companyField,
        // yakkaFField and the labels are not listed; the two fields are unfocusable anyway.
        return isFocusOwner()
                || keiCheckBox.isFocusOwner()
                || hennkouCheckBox.isFocusOwner()
                || kisyouFField.isFocusOwner()
                || asaFField.isFocusOwner()
                || hiruFField.isFocusOwner()
                || yuuFField.isFocusOwner()
                || neruFField.isFocusOwner()
                || youhouField.isFocusOwner()
                || sayouArea.isFocusOwner()
                || tyuuiArea.isFocusOwner()
                || idField.isFocusOwner()
                || yakuzaiField.isFocusOwner()
                || kigouField.isFocusOwner()
                || nissuuFiled.isFocusOwner();
    }

    public void setUsage(UsageBean usage) {
        // The usage code goes into sub_, and the usage text replaces whatever youhouField held.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());

        //用量から自動計算
        if(HukuyakuUtil.canToFloat(sub_.getYouryou())){
            // calcurateAmount takes the amount as a float, the per-day amount derived from the
            // usage, the usage id and the record. The result is read as five values in order:
            // kisyou, asa, hiru, yuu, neru.
            float[] fs = HukuyakuDBUtil.calcurateAmount(
                            HukuyakuUtil.strToFloat
                                        (sub_.getYouryou()).floatValue(),
                            HukuyakuDBUtil.getAmountByDay(usage),
                            usage.getIdUsage(),
                            sub_);
            // Concatenating a float with an empty string gives text such as "1.0". That text
            // passes through deleteDecimalPint, the same transform used when loading.
            kisyouFField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaFField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuFField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruFField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        setCaretPosition();
        // Marks the parent as changed, not isChange_. isChange will still see the new youhouField
        // text when it compares with the stored row.
        parentPanel.setIsChange(true);
    }

    public void setSeihin(SeihinBean seihin) {
        // Copies the product's identifying data into sub_. Unlike the focus-lost path, it does not
        // reload the panel, refresh pictures or set isChange_.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetsukigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        sub_.setIro(seihin.getColor());
        sub_.setIppanName(seihin.getIppanName());
        sub_.setNameEng(seihin.getIppanEng());
        sub_.setNameChn(seihin.getIppanChn());
        sub_.setNameKor(seihin.getIppanKor());
        sub_.setCompany(seihin.getKaisyaName());
        // The price is stored as text built by concatenating it with an empty string.
        sub_.setYakka(seihin.getYakka() + "");
        sub_.setHyoubouyakkou(seihin.getYakkou());
        sub_.setZaikeimei(seihin.getZaikei());
        
        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
        // The raw price text is shown as is. formatSeihinYakka is applied only when setHukuyakuSub
        // loads a record.
        yakkaFField.setText(seihin.getYakka() + "");
    }

    /** 商品名のゲット */
    public String getYakuzaiName() {
        // Returns the live field text. While the user is typing, before focus leaves, it can
        // differ from sub_'s stored name.
        return yakuzaiField.getText();
    }

    /** 写真の表示 */
    private void showPicture() {
        // Captures the current record and takes a sequence number on the calling thread, before
        // the worker starts. A later setHukuyakuSub replaces sub_ and takes its own number.
        final HukuyakuSub sub = sub_;
        // nextPictureSeq and runForLatestPicture are inherited. The label update below is handed
        // to runForLatestPicture together with this seq, rather than applied directly.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {
            public void run() {
                // Picture lookup runs on the new thread. It uses the price code, the picture
                // number, the parent's patient and the parent's current shinryou code.
                InputStream[] iss = DlgUtil.getPictureInputStream
                        (sub.getYakkaCd(),
                         sub.getPictno(),
                         parentPanel.getPatient(),
                         parentPanel.getCurrentShinryouCD());

                Icon icon1 = null,
                     icon2 = null;

                // When no streams come back, both icons stay null. The labels are then cleared
                // rather than keeping old pictures.
                if (iss != null) {
                    // Both icons are built at 78x50, which fits the 80x60 labels with their
                    // borders.
                    icon1 = MedicinePictureDlg.createIcon(
                                    iss[0], 78, 50);
                    icon2 = MedicinePictureDlg.createIcon(
                                    iss[1], 78, 50);
                }

                // picLabel1 receives the icon built from iss[1], and picLabel2 the one built from
                // iss[0].
                final Icon pic1 = icon2;
                final Icon pic2 = icon1;
                runForLatestPicture(seq, new Runnable() {
                    public void run() {
                        // The labels are hidden while icon and alignment change, then shown again,
                        // so both pictures appear together.
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        picLabel1.setIcon(pic1);
                        picLabel2.setIcon(pic2);
                        picLabel1.setHorizontalAlignment
                                        (JLabel.CENTER);
                        picLabel2.setHorizontalAlignment
                                        (JLabel.CENTER);
                        picLabel1.setVisible(true);
                        picLabel2.setVisible(true);
                    }
                });
            }
        });
        th.start();
    }

    /** 変更されたか確認する */
    public boolean isChange() {
        HukuyakuSub hukuSub = new HukuyakuSub();
        // A record with no primary key counts as changed. So does one whose key finds no stored
        // row.
        if (sub_.getHukuyakuSubPK() != null) {
            hukuSub = getDBHukuyakuSub();
            if (hukuSub == null) {
                return true;
            }

            // Stored flags are read the same way as on load: only 1 means set.
            boolean mark = hukuSub.getIsMark()!= null
                                && hukuSub.getIsMark().intValue() == 1;
            boolean keisen = hukuSub.getIsKeisen() != null
                                && hukuSub.getIsKeisen().intValue() == 1;

            // Changed when isChange_ is set, when either check box differs from its stored flag,
            // or when any of four texts differs from the stored value. Dose, day count, company
            // and identifier fields are not compared. For example, a stored null sayou against an
            // empty area counts as changed, since "".equals(null) is false.
            if (isChange_
                    || mark != hennkouCheckBox.isSelected()
                    || keisen != keiCheckBox.isSelected()
                    || !yakuzaiField.getText().equals(hukuSub.getYakuzaiName())
                    || !youhouField.getText().equals(hukuSub.getSonota())
                    || !sayouArea.getText().equals(hukuSub.getSayou())
                    || !tyuuiArea.getText().equals(hukuSub.getTyuui()))
            {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
    /**
     * Set by a successful name lookup and by setDaitai. Cleared on every setHukuyakuSub.
     */
    private boolean isChange_ = false;

    public void setDaitai(SeihinBean daitai) {
        // Stores the substitute's name and price code in sub_ and flags the row. No visible field
        // changes.
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    private boolean kouhatsuhinCheck(String yakuzaiCode) {

        // If the lookup throws SQLException, the error is logged and bean stays the freshly built
        // SeihinBean.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(
                    Level.SEVERE, null, ex);
        }

        // The result is true when the product's getKisei text contains "後" anywhere. For example,
        // a value starting with it gives index 0, so true.
        int a = (bean.getKisei()).indexOf("後");
        if (a == -1) {
            return false;
        } else {
            return true;
        }
    }

    private HukuyakuSub getDBHukuyakuSub() {
        // A new controller is made on each call. findHukuyakuSub looks up the row by sub_'s
        // composite key, and a missing row comes back as null, which isChange treats as changed.
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub =
                subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /** 編集履歴クリア */
    public void clearUndoHistory() {
        ((NextFocusDealTextField)yakuzaiField).clearUndoEdit();
        ((NextFocusDealTextField)companyField).clearUndoEdit();
        ((NextFocusDealFormattedField)yakkaFField).clearUndoEdit();
        ((NextFocusDealTextField)kigouField).clearUndoEdit();
        ((NextFocusDealTextField)nissuuFiled).clearUndoEdit();
        ((CancelTabTextArea)youhouField).clearUndoEdit();
        ((NextFocusDealFormattedField)kisyouFField).clearUndoEdit();
        ((NextFocusDealFormattedField)asaFField).clearUndoEdit();
        ((NextFocusDealFormattedField)hiruFField).clearUndoEdit();
        ((NextFocusDealFormattedField)yuuFField).clearUndoEdit();
        ((NextFocusDealFormattedField)neruFField).clearUndoEdit();
        ((CancelTabTextArea)sayouArea).clearUndoEdit();
        ((CancelTabTextArea)tyuuiArea).clearUndoEdit();
    }

    /** 表示先頭カーソル */
    private void setCaretPosition() {
        // Resets the carets of the text fields and areas so long values show from their start.
        // yakkaFField is not included here; setHukuyakuSub resets its caret itself.
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        kisyouFField.setCaretPosition(0);
        asaFField.setCaretPosition(0);
        hiruFField.setCaretPosition(0);
        yuuFField.setCaretPosition(0);
        neruFField.setCaretPosition(0);
        youhouField.setCaretPosition(0);
        kigouField.setCaretPosition(0);
        nissuuFiled.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFormattedTextField asaFField;
    /**
     * The fields are declared as Swing base types, but initComponents creates the NextFocus and
     * CancelTab subclasses. clearUndoHistory casts to those subclasses, so creating a different
     * class in initComponents would make those casts fail.
     */
    private JTextField companyField;
    private JCheckBox hennkouCheckBox;
    private JFormattedTextField hiruFField;
    private JTextField idField;
    private JLabel jLabel1;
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
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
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
    private JFormattedTextField kisyouFField;
    private JLabel kouhatsuhinLabel;
    private JFormattedTextField neruFField;
    private JTextField nissuuFiled;
    private JLabel nissuuLabel;
    private JLabel picLabel1;
    private JLabel picLabel2;
    private JTextArea sayouArea;
    private JTextArea tyuuiArea;
    private JFormattedTextField yakkaFField;
    private JTextField yakuzaiField;
    private JTextArea youhouField;
    private JFormattedTextField yuuFField;
    // End of variables declaration//GEN-END:variables
}
