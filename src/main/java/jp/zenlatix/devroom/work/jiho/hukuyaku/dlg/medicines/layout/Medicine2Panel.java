/*
 * Shows one HukuyakuSub record, a single prescribed medicine, as a fixed 682x140 Swing row and
 * lets the user edit parts of it. setHukuyakuSub loads the record into the widgets and keeps it in
 * sub_. getHukuyakuSub copies the widget text back into that same object. setUsage, setSeihin and
 * setDaitai write straight into sub_. isChange compares the widgets with the database row and with
 * the isChange_ flag. Leaving the drug-name field runs name completion, which sends the result
 * through parentPanel and reloads the row. Drug pictures load on a worker thread and come back
 * through runForLatestPicture.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class Medicine2Panel extends AbstractMedicineLayoutPanel{
    /**
     * Size given to the day-count field when the fixed mode in setHukuyakuSub hides the unit
     * label, widening it from its normal 46x13 to 150x13 so a value with its suffix still fits.
     */
    private Dimension dimNissuQt = new Dimension(150,13);

    /**
     * Leaves parentPanel null and skips the Mac adjustments and input verifiers. Methods that use
     * parentPanel (name completion, focusAction, setUsage, the fixed-mode check in setHukuyakuSub
     * and the picture loader) need the other constructor. setBorder runs after initComponents,
     * because initComponents installs a plain line border that would otherwise stay in place of
     * the inherited border object.
     */
    public Medicine2Panel() { super(null);
        initComponents();
        setBorder(border);
    }
    /**
     * The order matters: components must exist before the border, the Mac sizes and the verifiers
     * are applied. macLayout runs after initComponents so its sizes and fonts replace the ones set
     * there.
     */
    public Medicine2Panel(PrescriptMedicineLayoutPanel parent) { super(parent);
        initComponents();
        setBorder(border);
        parentPanel = parent;
        if(HukuyakuUtil.isMac()){
            macLayout();
        }
        initInputVerifier();
    }


    /**
     * Both text areas get byte-length verifiers: the usage area accepts up to 88 bytes and the
     * notes area up to 120. The checks run when the component is about to lose focus.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = new int[]{ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};

        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE,88));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE,120));
    }
    /**
     * Owning prescription panel. It supplies the current hukuyaku, patient and shinryou code,
     * receives setYakuzai2 and setIsChange, and enables main-panel buttons through focusAction.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;

    private JTextField asaField;
    private JCheckBox hennkouCheckBox;
    private JTextField hiruField;
    private JTextField idField;
    private JLabel jLabel1;
    private JLabel jLabel3;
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
    private JCheckBox keiCheckBox;
    private JTextField kigouField;
    /**
     * The five amount fields, kisyouField through neruField, are not focusable. Their text comes
     * only from setHukuyakuSub and setUsage, which fills them from fs[0] to fs[4] in that order.
     */
    private JTextField kisyouField;
    private JLabel kouhatsuhinLabel;
    private JTextField neruField;
    /**
     * Day-count field. It shows a plain number, or the number plus a suffix in the fixed mode
     * chosen in setHukuyakuSub. Whatever text it holds is what getHukuyakuSub stores.
     */
    private JTextField nissuuFiled;
    private JLabel nissuuLabel;
    private JLabel picLabel1;
    private JLabel picLabel2;
    private JTextArea sayouArea;
    private JTextField yakuzaiField;
    /**
     * Despite its name this is a JTextArea, limited to 88 bytes. setUsage fills it with the usage
     * text, and getHukuyakuSub stores it as sonota.
     */
    private JTextArea youhouField;
    private JTextField yuuField;

    /**
     * Adjusts sizes and fonts for Mac: the generic-drug label grows from 36 to 50 pixels wide, and
     * jPanel4 grows from 30 to 33 pixels high. Clearing jPanel12's preferred size lets its layout
     * compute one from the check box and filler.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50,18));
        nissuuLabel.setFont(new Font("Lucida",Font.PLAIN,11));
        jLabel3.setFont(new Font("Lucida",Font.PLAIN,11));
        jPanel4.setPreferredSize(new Dimension(135,33));
        jPanel12.setPreferredSize(null);
    }

    /**
     * Builds the component tree. NORTH holds jPanel15: the mark check box, id, label and drug name
     * on the left, and the generic-drug label on the right. CENTER holds jPanel14: a two-row block
     * of pictures, amounts, day count, code and usage, then the notes area, then the kei check box
     * at the east edge. Each setName value must match the resource keys read from the ResourceMap.
     */
    private void initComponents() {

        jPanel14 = new JPanel();
        jPanel11 = new JPanel();
        jPanel10 = new JPanel();
        jPanel3 = new JPanel();
        picLabel1 = new JLabel();
        jPanel2 = new JPanel();
        kisyouField = new NextFocusDealTextField();
        asaField = new NextFocusDealTextField();
        hiruField = new NextFocusDealTextField();
        yuuField = new NextFocusDealTextField();
        neruField = new NextFocusDealTextField();
        jPanel9 = new JPanel();
        jPanel8 = new JPanel();
        jPanel7 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        nissuuFiled = new NextFocusDealTextField();
        nissuuLabel = new JLabel();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        kigouField = new NextFocusDealTextField();
        youhouField = new CancelTabTextArea();
        picLabel2 = new JLabel();
        jPanel17 = new JPanel();
        jScrollPane1 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel12 = new JPanel();
        keiCheckBox = new JCheckBox();
        jPanel13 = new JPanel();
        jPanel15 = new JPanel();
        jPanel1 = new JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel16 = new JPanel();
        kouhatsuhinLabel = new JLabel();

        // Colors, fonts and texts come from this class's resource map in the HukuyakuApp context,
        // looked up as "componentName.property".
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(Medicine2Panel.class);
        setBackground(resourceMap.getColor("Form.background"));
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor")));
        setMinimumSize(new Dimension(682, 140));
        setName("Form");
        setPreferredSize(new Dimension(682, 140));
        setLayout(new BorderLayout());

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background"));
        jPanel14.setName("jPanel14");
        jPanel14.setLayout(new BorderLayout());

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background"));
        jPanel11.setName("jPanel11");
        jPanel11.setLayout(new BorderLayout(2, 0));

        // Two equal grid rows: jPanel3 (first picture and the five amounts) above jPanel9 (second
        // picture, day count, code and usage).
        jPanel10.setMaximumSize(new Dimension(405, 120));
        jPanel10.setName("jPanel10");
        jPanel10.setPreferredSize(new Dimension(405, 120));
        jPanel10.setLayout(new GridLayout(2, 1, 0, 1));

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background"));
        jPanel3.setMaximumSize(new Dimension(350, 60));
        jPanel3.setMinimumSize(new Dimension(350, 60));
        jPanel3.setName("jPanel3");
        jPanel3.setPreferredSize(new Dimension(355, 60));
        jPanel3.setLayout(new BorderLayout(2, 0));

        picLabel1.setText(resourceMap.getString("picLabel1.text"));
        picLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel1.setMaximumSize(new Dimension(80, 60));
        picLabel1.setMinimumSize(new Dimension(80, 60));
        picLabel1.setName("picLabel1");
        picLabel1.setPreferredSize(new Dimension(80, 60));
        picLabel1.setRequestFocusEnabled(false);
        jPanel3.add(picLabel1, BorderLayout.WEST);

        jPanel2.setMinimumSize(new Dimension(275, 60));
        jPanel2.setName("jPanel2");
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(275, 60));
        // A single row with as many columns as fields, so the five amount fields share 275 pixels
        // equally, 55 each.
        jPanel2.setLayout(new GridLayout(1, 0));

        kisyouField.setFont(resourceMap.getFont("kisyouField.font"));
        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground"));
        kisyouField.setHorizontalAlignment(SwingConstants.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text"));
        kisyouField.setFocusable(false);
        kisyouField.setMargin(new Insets(1, 1, 2, 1));
        kisyouField.setName("kisyouField");
        // Focus events on this and the other fields are forwarded to the matching private handlers
        // below.
        kisyouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kisyouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kisyouFieldFocusLost(evt);
            }
        });
        jPanel2.add(kisyouField);

        asaField.setFont(resourceMap.getFont("asaField.font"));
        asaField.setForeground(resourceMap.getColor("asaField.foreground"));
        asaField.setHorizontalAlignment(SwingConstants.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text"));
        asaField.setFocusable(false);
        asaField.setMargin(new Insets(1, 1, 2, 1));
        asaField.setName("asaField");
        asaField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                asaFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                asaFieldFocusLost(evt);
            }
        });
        jPanel2.add(asaField);

        hiruField.setFont(resourceMap.getFont("hiruField.font"));
        hiruField.setForeground(resourceMap.getColor("hiruField.foreground"));
        hiruField.setHorizontalAlignment(SwingConstants.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text"));
        hiruField.setFocusable(false);
        hiruField.setMargin(new Insets(1, 1, 2, 1));
        hiruField.setName("hiruField");
        hiruField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                hiruFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                hiruFieldFocusLost(evt);
            }
        });
        jPanel2.add(hiruField);

        yuuField.setFont(resourceMap.getFont("yuuField.font"));
        yuuField.setForeground(resourceMap.getColor("yuuField.foreground"));
        yuuField.setHorizontalAlignment(SwingConstants.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text"));
        yuuField.setFocusable(false);
        yuuField.setMargin(new Insets(1, 1, 2, 1));
        yuuField.setName("yuuField");
        yuuField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yuuFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yuuFieldFocusLost(evt);
            }
        });
        jPanel2.add(yuuField);

        neruField.setFont(resourceMap.getFont("neruField.font"));
        neruField.setForeground(resourceMap.getColor("neruField.foreground"));
        neruField.setHorizontalAlignment(SwingConstants.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text"));
        neruField.setFocusable(false);
        neruField.setMargin(new Insets(1, 1, 2, 1));
        neruField.setName("neruField");
        neruField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                neruFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                neruFieldFocusLost(evt);
            }
        });
        jPanel2.add(neruField);

        // CENTER takes the width left after the 80-pixel picture on the WEST side.
        jPanel3.add(jPanel2, BorderLayout.CENTER);

        jPanel10.add(jPanel3);

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background"));
        jPanel9.setMaximumSize(new Dimension(350, 60));
        jPanel9.setMinimumSize(new Dimension(350, 60));
        jPanel9.setName("jPanel9");
        jPanel9.setPreferredSize(new Dimension(355, 60));
        jPanel9.setLayout(new BorderLayout(1, 1));

        jPanel8.setMaximumSize(new Dimension(270, 60));
        jPanel8.setMinimumSize(new Dimension(270, 60));
        jPanel8.setName("jPanel8");
        jPanel8.setPreferredSize(new Dimension(270, 60));
        jPanel8.setRequestFocusEnabled(false);
        // Splits 270 pixels into two 135-pixel columns: jPanel7 (day count with unit label over
        // the code field) and the usage area.
        jPanel8.setLayout(new GridLayout(1, 0));

        jPanel7.setMaximumSize(new Dimension(135, 60));
        jPanel7.setName("jPanel7");
        jPanel7.setPreferredSize(new Dimension(135, 60));
        jPanel7.setLayout(new GridLayout(2, 1, 1, 1));

        jPanel4.setMinimumSize(new Dimension(135, 30));
        jPanel4.setName("jPanel4");
        jPanel4.setPreferredSize(new Dimension(135, 30));
        // Top row: day count and unit label, right-aligned. Bottom row: jLabel3, left-aligned.
        jPanel4.setLayout(new GridLayout(2, 1));

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background"));
        jPanel5.setName("jPanel5");
        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        nissuuFiled.setHorizontalAlignment(SwingConstants.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text"));
        // A borderless, non-focusable field, so the day count reads like a label next to
        // nissuuLabel.
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new Dimension(46, 13));
        nissuuFiled.setMinimumSize(new Dimension(46, 13));
        nissuuFiled.setName("nissuuFiled");
        nissuuFiled.setPreferredSize(new Dimension(46, 13));
        nissuuFiled.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel5.add(nissuuFiled);

        nissuuLabel.setText(resourceMap.getString("nissuuLabel.text"));
        nissuuLabel.setName("nissuuLabel");
        jPanel5.add(nissuuLabel);

        jPanel4.add(jPanel5);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background"));
        jPanel6.setName("jPanel6");
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jLabel3.setText(resourceMap.getString("jLabel3.text"));
        jLabel3.setName("jLabel3");
        jPanel6.add(jLabel3);

        jPanel4.add(jPanel6);

        jPanel7.add(jPanel4);

        // Code field, filled from the record's shikibetsukigou or from setSeihin's product data.
        // It is not focusable, so the user does not type into it.
        kigouField.setText(resourceMap.getString("kigouField.text"));
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new Dimension(135, 30));
        kigouField.setMinimumSize(new Dimension(135, 30));
        kigouField.setName("kigouField");
        kigouField.setPreferredSize(new Dimension(135, 30));
        kigouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel7.add(kigouField);

        jPanel8.add(jPanel7);

        youhouField.setColumns(20);
        youhouField.setLineWrap(true);
        youhouField.setRows(5);
        youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        youhouField.setMaximumSize(new Dimension(135, 60));
        youhouField.setMinimumSize(new Dimension(135, 60));
        youhouField.setName("youhouField");
        youhouField.setPreferredSize(new Dimension(135, 60));
        youhouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jPanel8.add(youhouField);

        jPanel9.add(jPanel8, BorderLayout.CENTER);

        // Both picture labels are 80x60 with a 1-pixel border, which leaves 78 pixels of width;
        // showPicture scales icons to 78x50 so they fit inside.
        picLabel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel2.setName("picLabel2");
        picLabel2.setPreferredSize(new Dimension(80, 60));
        jPanel9.add(picLabel2, BorderLayout.WEST);

        jPanel10.add(jPanel9);

        jPanel11.add(jPanel10, BorderLayout.WEST);

        jPanel17.setMinimumSize(new Dimension(32, 115));
        jPanel17.setName("jPanel17");
        jPanel17.setPreferredSize(new Dimension(222, 115));
        jPanel17.setLayout(new GridLayout(1, 0));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background"));
        // The titled border takes its font from the resources. Both scroll bars are turned off, so
        // wheel movement is passed on through the listener below rather than shown as scrolling
        // here.
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jScrollPane1.border.titleFont")));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setFont(resourceMap.getFont("jScrollPane1.font"));
        jScrollPane1.setName("jScrollPane1");
        // The scroll pane and the notes area both send wheel events to
        // HukuyakuUtil.transToParentWheel together with this panel.
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        // deriveFont keeps the family and style of the area's default font and only changes the
        // size to 18 points.
        sayouArea.setFont(sayouArea.getFont().deriveFont(18f));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setText(resourceMap.getString("sayouArea.text"));
        sayouArea.setName("sayouArea");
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
        jScrollPane1.setViewportView(sayouArea);

        jPanel17.add(jScrollPane1);

        jPanel11.add(jPanel17, BorderLayout.CENTER);

        jPanel14.add(jPanel11, BorderLayout.CENTER);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background"));
        jPanel12.setMinimumSize(new Dimension(20, 100));
        jPanel12.setName("jPanel12");
        jPanel12.setPreferredSize(new Dimension(20, 100));
        jPanel12.setLayout(new BorderLayout());

        keiCheckBox.setBackground(resourceMap.getColor("keiCheckBox.background"));
        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text"));
        keiCheckBox.setName("keiCheckBox");
        // Toggling the check box changes the line style of the inherited border; see
        // keiCheckBoxActionPerformed.
        keiCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel12.add(keiCheckBox, BorderLayout.SOUTH);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background"));
        jPanel13.setName("jPanel13");

        // jPanel13 is an empty filler, 20 wide and 94 high and able to grow, that takes the center
        // of jPanel12 so keiCheckBox sits at the bottom.
        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 20, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 94, Short.MAX_VALUE)
        );

        jPanel12.add(jPanel13, BorderLayout.CENTER);

        jPanel14.add(jPanel12, BorderLayout.EAST);

        add(jPanel14, BorderLayout.CENTER);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background"));
        jPanel15.setName("jPanel15");
        jPanel15.setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background"));
        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setBackground(resourceMap.getColor("hennkouCheckBox.background"));
        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text"));
        hennkouCheckBox.setName("hennkouCheckBox");
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(SwingConstants.RIGHT);
        idField.setText(resourceMap.getString("idField.text"));
        idField.setBorder(null);
        // Shows the record's number from getNoNum. It is borderless, 22x13 and not focusable;
        // getHukuyakuSub parses it back with strToInt.
        idField.setFocusable(false);
        idField.setMaximumSize(new Dimension(22, 13));
        idField.setMinimumSize(new Dimension(22, 13));
        idField.setName("idField");
        idField.setPreferredSize(new Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text"));
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text"));
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new Dimension(300, 13));
        yakuzaiField.setMinimumSize(new Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField");
        yakuzaiField.setPreferredSize(new Dimension(300, 13));
        // The drug-name field is the one header field wired to a handler that does work: leaving
        // it runs name completion.
        yakuzaiField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel15.add(jPanel1, BorderLayout.WEST);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background"));
        jPanel16.setName("jPanel16");
        jPanel16.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text"));
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel");
        kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
        jPanel16.add(kouhatsuhinLabel);

        jPanel15.add(jPanel16, BorderLayout.EAST);

        add(jPanel15, BorderLayout.NORTH);
    }

    /**
     * Runs name completion when focus leaves the field. complementYakuzaiName turns the typed text
     * into a product. On success, the product data is copied into sub_, parentPanel.setYakuzai2
     * processes it, and the returned record is reloaded through setHukuyakuSub. The name and
     * getInjiZaikei are then written onto the reloaded record. If no product is found, the typed
     * text is discarded and the previous name is restored in both the field and sub_.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {
        String org_yakuzai_name = sub_.getYakuzaiName();
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(),sub_);
        if(seihin != null){
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_,seihin);
            // setHukuyakuSub replaces sub_ with the parent's result and clears isChange_. The
            // following lines therefore change that new object, and the flag is set again
            // afterward.
            setHukuyakuSub(parentPanel.setYakuzai2(sub_));

            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            // This must come after setHukuyakuSub, which resets isChange_ to false; otherwise
            // isChange would not report the replaced drug.
            isChange_ = true;
        }else {
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }

    /**
     * These handlers are empty, so focus changes on these fields have no effect beyond what the
     * field classes themselves do. Code added here runs on every focus gain or loss of the field.
     */
    private void yakuzaiFieldFocusGained(FocusEvent evt) {
    }

    private void sayouAreaFocusGained(FocusEvent evt) {
    }

    private void sayouAreaFocusLost(FocusEvent evt) {
    }

    private void youhouFieldFocusGained(FocusEvent evt) {
    }

    private void youhouFieldFocusLost(FocusEvent evt) {
    }

    private void kigouFieldFocusGained(FocusEvent evt) {
    }

    private void kigouFieldFocusLost(FocusEvent evt) {
    }

    private void asaFieldFocusGained(FocusEvent evt) {
    }

    private void asaFieldFocusLost(FocusEvent evt) {
    }

    private void hiruFieldFocusGained(FocusEvent evt) {
    }

    private void hiruFieldFocusLost(FocusEvent evt) {
    }

    private void yuuFieldFocusGained(FocusEvent evt) {
    }

    private void yuuFieldFocusLost(FocusEvent evt) {
    }

    private void neruFieldFocusGained(FocusEvent evt) {
    }
    private void neruFieldFocusLost(FocusEvent evt) {
    }

    private void nissuuFiledFocusGained(FocusEvent evt) {
    }

    private void nissuuFiledFocusLost(FocusEvent evt) {
    }

    private void kisyouFieldFocusGained(FocusEvent evt) {
    }

    private void kisyouFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Routes wheel movement over the notes pane to HukuyakuUtil.transToParentWheel with this
     * panel.
     */
    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt,this);
    }

    private void sayouAreaMouseWheelMoved(MouseWheelEvent evt) {
        HukuyakuUtil.transToParentWheel(evt,this);
    }

    /**
     * Passes the check box state to the border object and repaints, because a border is drawn only
     * during painting. getHukuyakuSub later stores the state as isKeisen 1 or 2.
     */
    private void keiCheckBoxActionPerformed(ActionEvent evt) {
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }

    /**
     * Enables or disables the editable widgets and the kei check box together; hennkouCheckBox
     * keeps its current enabled state. setHukuyakuSub calls this with false when it gets a null
     * record.
     */
    public void setEditable(boolean enabled){
        idField.setEnabled(enabled);
        yakuzaiField.setEnabled(enabled);
        asaField.setEnabled(enabled);
        hiruField.setEnabled(enabled);
        yuuField.setEnabled(enabled);
        neruField.setEnabled(enabled);
        youhouField.setEnabled(enabled);
        kigouField.setEnabled(enabled);
        nissuuFiled.setEnabled(enabled);
        sayouArea.setEnabled(enabled);
        keiCheckBox.setEnabled(enabled);
    }

    /**
     * The record being edited. It is null until the first setHukuyakuSub call and non-null after
     * it, because a null argument is replaced with an empty record. getHukuyakuSub, setUsage,
     * setSeihin and setDaitai all write into this same object.
     */
    private HukuyakuSub sub_ = null;

    /**
     * Passes the check flag to the owning panel so it can enable or disable its main buttons.
     */
    @Override
    public void focusAction(boolean ischeck){
        parentPanel.mainPanelButEnabled(ischeck);
    }

    //<editor-fold defaultstate="collapsed" desc="AbstractMedicinePanelMethod">
    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
        // With a non-null record, every widget is filled from it, with carets at 0 so long text
        // shows its beginning. The amount fields and the day count go through deleteDecimalPint
        // before display. With null, all inputs are disabled and sub_ becomes an empty record,
        // while the widgets keep their previous text.
        sub_ = sub;
        setEditable(sub != null);
        if(sub != null){
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            yakuzaiField.setCaretPosition(0);
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKisyou()));
            kisyouField.setCaretPosition(0);
            asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            asaField.setCaretPosition(0);
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            hiruField.setCaretPosition(0);
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            yuuField.setCaretPosition(0);
            neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            neruField.setCaretPosition(0);
            youhouField.setText(sub.getSonota());
            youhouField.setCaretPosition(0);
            kigouField.setText(sub.getShikibetsukigou());
            kigouField.setCaretPosition(0);

            // In the fixed mode reported by FukSysUtil for the current hukuyaku (value 1), the
            // unit label is hidden and the field is widened. The suffix is added only when the
            // value parses as an integer: "14" becomes "14" followed by the suffix, while other
            // text is shown unchanged. The suffix then becomes part of the text getHukuyakuSub
            // stores.
            if(FukSysUtil.getFixedFukintou(parentPanel.getCurrentHukuyaku2()) == 1){
                nissuuLabel.setVisible(false);
                nissuuFiled.setPreferredSize(dimNissuQt);
                String tyouzaiNissuu = sub.getTyouzainissuu();
                if(HukuyakuUtil.canToInt(tyouzaiNissuu)) tyouzaiNissuu += "日分";
                nissuuFiled.setText(tyouzaiNissuu);
                nissuuFiled.setHorizontalAlignment(JTextField.RIGHT);
            }else {
                nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            }
            nissuuFiled.setCaretPosition(0);

            // Looks up the product by its yakka code in the database each time a record is loaded,
            // and sets or clears the fixed label text.
            if(kouhatsuhinCheck(sub.getYakkaCd())){
                kouhatsuhinLabel.setText("後発品");
            }else {
                kouhatsuhinLabel.setText("");
            }

            sayouArea.setText(sub.getSayou());
            sayouArea.setCaretPosition(0);
            // Only the value 1 counts as set. Null or any other value clears the check box; for
            // isKeisen the border flag is cleared too.
            if(sub.getIsKeisen() != null && sub.getIsKeisen() == 1){
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            }else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }
            if(sub.getIsMark() != null && sub.getIsMark() == 1){
                hennkouCheckBox.setSelected(true);
            }else {
                hennkouCheckBox.setSelected(false);
            }
            // Pictures are requested only for a non-null record, after the record has been stored
            // in sub_.
            showPicture();
        }else {
            // An empty record with an empty key keeps sub_ non-null, so the write-back methods can
            // run on a cleared panel.
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        // Clearing the flag after loading means isChange reports only edits, completions or
        // substitutions made after this load.
        isChange_ = false;

        // Resets every caret, including in the null case where the fields still hold the previous
        // record's text.
        setCaretPosition();
    }

    /**
     * Writes the widget text back into sub_ and returns that same object. The amounts and day
     * count are stored as displayed text. The two check boxes become 1 when selected and 2
     * otherwise. Values with no widget, such as yakkaCd, youhouCd, color, names and daisenyaku,
     * keep whatever loading, setSeihin, setUsage or setDaitai put there. The yakuzai name is taken
     * from sub_, not from the field.
     */
    @Override
    public HukuyakuSub getHukuyakuSub() {
        sub_.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub_.setYakuzaiName(sub_.getYakuzaiName());
        sub_.setKisyou(kisyouField.getText());
        sub_.setAsa(asaField.getText());
        sub_.setHiru(hiruField.getText());
        sub_.setYuu(yuuField.getText());
        sub_.setNeru(neruField.getText());
        sub_.setSonota(youhouField.getText());
        sub_.setShikibetsukigou(kigouField.getText());
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 :2);
        return sub_;
    }

    /**
     * True when the panel itself or one of the listed check boxes and text components owns the
     * keyboard focus.
     */
    @Override
    public boolean isContainFocus(){
        return isFocusOwner() || keiCheckBox.isFocusOwner() || hennkouCheckBox.isFocusOwner() ||
                asaField.isFocusOwner() || hiruField.isFocusOwner() || yuuField.isFocusOwner() || neruField.isFocusOwner()
                || youhouField.isFocusOwner() || sayouArea.isFocusOwner() || idField.isFocusOwner() || yakuzaiField.isFocusOwner()
                || kigouField.isFocusOwner() || nissuuFiled.isFocusOwner();
    }
    /**
     * Applies a chosen usage: it stores the code, shows the usage text, and recalculates the five
     * amounts when the record's youryou parses as a float. Example: if calcurateAmount returns
     * 1.0f for fs[1], the text "1.0" goes through deleteDecimalPint into asaField. When youryou
     * does not parse, the amount fields keep their text. The change is reported through the
     * parent's flag, not isChange_.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        if(HukuyakuUtil.canToFloat(sub_.getYouryou())){
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage(),sub_);
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0]+""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1]+""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2]+""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3]+""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4]+""));
        }
        setCaretPosition();
        parentPanel.setIsChange(true);
    }

    /**
     * Copies a product's attributes into sub_, including the price converted to text and getZaikei
     * as zaikeimei. Only the drug-name field is updated on screen, and isChange_ is left
     * unchanged.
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
        sub_.setYakka(seihin.getYakka() + "");
        sub_.setHyoubouyakkou(seihin.getYakkou());
        sub_.setZaikeimei(seihin.getZaikei());
        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
    }

    /**
     * Returns the field text, which can differ from sub_'s name until focus leaves the field and
     * completion runs.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }
    //</editor-fold>

    private void showPicture(){
        // Captures the record and a sequence number before starting the thread, so later
        // reassignments of sub_ do not change which record's pictures this thread loads.
        final HukuyakuSub target = sub_;
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. It fetches up to two picture streams for the record's
                // yakka code and picture number, in the context of the parent's patient and
                // shinryou code. A null result leaves both icons null, which clears both labels.
                InputStream[] iss = DlgUtil.getPictureInputStream(target.getYakkaCd(), target.getPictno(), parentPanel.getPatient(), parentPanel.getCurrentShinryouCD());
                Icon icon1 = null;
                Icon icon2 = null;
                if(iss != null){
                    icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                    icon2 = MedicinePictureDlg.createIcon(iss[1], 78, 50);
                }
                final Icon pic1 = icon1;
                final Icon pic2 = icon2;
                // The sequence number from nextPictureSeq goes to runForLatestPicture together
                // with the label update.
                runForLatestPicture(seq, new Runnable() {
                    @Override
                    public void run() {
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        // The icons are placed crosswise: the second stream's icon goes to
                        // picLabel1 in the upper row and the first stream's icon to picLabel2 in
                        // the lower row. Hiding and showing the labels around the change
                        // invalidates and repaints both of them.
                        picLabel1.setIcon(pic2);
                        picLabel2.setIcon(pic1);
                        picLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                        picLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                        picLabel1.setVisible(true);
                        picLabel2.setVisible(true);
                    }
                });
            }
        });
        th.start();
    }

    // Compares the displayed values with the stored record.
    @Override
    public boolean isChange(){
        // Reports true for a record without a key, for a key with no database row, when isChange_
        // is set, or when either check box, the drug name, the usage text or the notes differ from
        // the row. For example, a row with isMark null matches an unchecked mark box. The amounts,
        // code and day count are not compared.
        HukuyakuSub hukuSub = new HukuyakuSub();
        if(sub_.getHukuyakuSubPK() != null){
            hukuSub = getDBHukuyakuSub();
            if(hukuSub == null) return true;
            boolean mark = hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1;
            boolean keisen = hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1;
            if(!isChange_ && mark == hennkouCheckBox.isSelected()
                    && keisen == keiCheckBox.isSelected() &&
                    yakuzaiField.getText().equals(hukuSub.getYakuzaiName()) &&
                    youhouField.getText().equals(hukuSub.getSonota()) && sayouArea.getText().equals(hukuSub.getSayou())){
                return false;
            }else {
                return true;
            }
        }
        return true;
    }
    /**
     * Set by name completion and setDaitai, and cleared by setHukuyakuSub; while set, isChange
     * returns true for a keyed record regardless of the widgets.
     */
    private boolean isChange_ = false;

    /**
     * Stores the substitute drug's name and yakka code in fields with no widget. It sets isChange_
     * so isChange reports the substitution even though it compares neither value.
     */
    @Override
    public void setDaitai(SeihinBean daitai){
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    /**
     * Looks up the product by yakka code and returns true when its kisei text contains the marker
     * character. An SQLException is logged and the lookup is treated as an empty SeihinBean.
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode){
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if(bean.getKisei().indexOf("後") == -1){
            return false;
        }
        return true;
    }

    /**
     * Opens a new JPA controller on each call and looks the row up by sub_'s key; a missing row
     * comes back as null, which isChange treats as changed.
     */
    private HukuyakuSub getDBHukuyakuSub() {
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /**
     * Clears the undo history of the five text components that support it. The casts hold only
     * while initComponents creates these fields as NextFocusDealTextField and CancelTabTextArea; a
     * different class there would make them throw ClassCastException.
     */
    @Override
    public void clearUndoHistory(){
        ((NextFocusDealTextField)yakuzaiField).clearUndoEdit();
        ((NextFocusDealTextField)kigouField).clearUndoEdit();
        ((NextFocusDealTextField)nissuuFiled).clearUndoEdit();
        ((CancelTabTextArea)youhouField).clearUndoEdit();
        ((CancelTabTextArea)sayouArea).clearUndoEdit();
    }

    /**
     * Moves every text component's caret to the start so long values show their beginning.
     * setUsage and setHukuyakuSub call it after changing text.
     */
    private void setCaretPosition(){
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        kisyouField.setCaretPosition(0);
        asaField.setCaretPosition(0);
        hiruField.setCaretPosition(0);
        yuuField.setCaretPosition(0);
        neruField.setCaretPosition(0);
        youhouField.setCaretPosition(0);
        kigouField.setCaretPosition(0);
        nissuuFiled.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
    }

}
