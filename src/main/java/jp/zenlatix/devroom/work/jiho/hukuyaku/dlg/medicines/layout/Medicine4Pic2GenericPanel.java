/*
 * A Swing panel that shows and edits one HukuyakuSub record inside a PrescriptMedicineLayoutPanel,
 * with a header row, five amount fields, three titled text areas and two picture labels.
 * setHukuyakuSub copies the record's values into the components, and getHukuyakuSub writes the
 * component text back into the same held object (sub_), which is the state that all the handlers
 * share. When the name field loses focus, the typed name is completed through the superclass. The
 * matched product data is merged into sub_, sent to the parent's setYakuzai2, and reloaded from
 * whatever the parent returns. isChange compares the components with the row stored under sub_'s
 * key, and pictures are loaded on a background thread. setHukuyakuSub must run before any method
 * that reads sub_, because sub_ starts out null.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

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

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * Layout with two pictures and a generic-information area. It fills in the
 * AbstractMedicineLayoutPanel callbacks (load, save, usage, product, substitute, focus and change
 * checks) for this arrangement of components.
 */
public class Medicine4Pic2GenericPanel extends AbstractMedicineLayoutPanel {

    /**
     * The order of the steps matters. initComponents must create the components before the border
     * is replaced and before the verifiers are attached. parentPanel is assigned here rather than
     * relied on from super(parent), because its field initializer sets it to null after super
     * returns.
     */
    public Medicine4Pic2GenericPanel(PrescriptMedicineLayoutPanel parent) {
        super(parent);
        initComponents();
        // Replaces the plain line border installed by initComponents with the superclass's border
        // object. keiCheckBoxActionPerformed and setHukuyakuSub flip that same object's kei flag,
        // so it has to be the installed border for repaint to show the change.
        setBorder(border);
        parentPanel = parent;
        initInputVerifier();

        // Only on Mac is the header label widened, from its 36-pixel generated width to 50.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Attaches a byte-length ValidateInputVerifier to each of the four free-text areas, with
     * limits of 40, 120, 240 and 4096. Swing consults a component's InputVerifier when focus tries
     * to leave it, so the limits are checked at that point and not on each keystroke.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = new int[]{ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};


        // The 40-byte limit applies to the usage text that setUsage also fills from
        // UsageBean.getUsage.
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
        genericArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 4096));
    }

    /**
     * The owning panel. It supplies setYakuzai2 during name completion, mainPanelButEnabled for
     * focusAction, and the patient and current shinryou code that showPicture passes to DlgUtil.
     */
    private PrescriptMedicineLayoutPanel parentPanel = null;
    private JTextField asaField;
    private JTextField companyField;
    private JTextArea genericArea;
    private JCheckBox hennkouCheckBox;
    private JTextField hiruField;
    /**
     * Shows sub_.getNoNum. It cannot take focus, but getHukuyakuSub parses its text back through
     * strToInt, so its text is the number that gets saved.
     */
    private JTextField idField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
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
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JCheckBox keiCheckBox;
    /**
     * Shows the shikibetsukigou value. It cannot take focus, and getHukuyakuSub writes its text
     * back unchanged.
     */
    private JTextArea kigouArea;
    private JTextField kisyouField;
    /**
     * Text is set to the literal 後発品 or to empty by setHukuyakuSub, depending on kouhatsuhinCheck
     * for the record's yakka code.
     */
    private JLabel kouhatsuhinLabel;
    private JTextField neruField;
    private JTextField nissuuFiled;
    /**
     * Together with picLabel2, receives the icons built by showPicture. picLabel1 sits west of the
     * usage field, and picLabel2 sits in its own centred column.
     */
    private JLabel picLabel1;
    private JLabel picLabel2;
    private JTextArea sayouArea;
    private JTextArea tyuuiArea;
    private JTextField yakkaField;
    private JTextField yakuzaiField;
    private JTextArea youhouField;
    private JTextField yuuField;

    /**
     * Widens kouhatsuhinLabel to 50x18. Only its preferred size changes, while the 36x13 minimum
     * and maximum set in initComponents stay as they were.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every component is created before any is configured. The five amount fields and the
        // name, company and day-count fields are NextFocusDealTextField instances, and the four
        // areas are CancelTabTextArea instances. clearUndoHistory casts to exactly these types.
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new JTextField();
        jLabel1 = new JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel3 = new JPanel();
        kouhatsuhinLabel = new JLabel();
        jLabel4 = new JLabel();
        companyField = new NextFocusDealTextField();
        yakkaField = new JTextField();
        jPanel20 = new JPanel();
        jPanel17 = new JPanel();
        jPanel16 = new JPanel();
        jPanel15 = new JPanel();
        jPanel21 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel22 = new JPanel();
        jScrollPane2 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel23 = new JPanel();
        jScrollPane3 = new JScrollPane();
        genericArea = new CancelTabTextArea();
        jPanel14 = new JPanel();
        jPanel13 = new JPanel();
        jPanel7 = new JPanel();
        jPanel9 = new JPanel();
        jPanel8 = new JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new JLabel();
        jPanel10 = new JPanel();
        kigouArea = new CancelTabTextArea();
        jPanel11 = new JPanel();
        jLabel3 = new JLabel();
        jPanel12 = new JPanel();
        jPanel6 = new JPanel();
        jPanel5 = new JPanel();
        jPanel4 = new JPanel();
        kisyouField = new NextFocusDealTextField();
        asaField = new NextFocusDealTextField();
        hiruField = new NextFocusDealTextField();
        yuuField = new NextFocusDealTextField();
        neruField = new NextFocusDealTextField();
        youhouField = new CancelTabTextArea();
        picLabel1 = new JLabel();
        jPanel24 = new JPanel();
        picLabel2 = new JLabel();
        jPanel18 = new JPanel();
        keiCheckBox = new JCheckBox();
        jPanel19 = new JPanel();

        // Colours, texts and titles come from the Swing Application Framework resource map for
        // this class, so each key such as jPanel1.background must exist in that class's resource
        // file.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(Medicine4Pic2GenericPanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // The height is pinned to 185 pixels by equal minimum, preferred and maximum values. The
        // width may stretch from 506 to unbounded, so a parent list can widen these panels but
        // never make them taller.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 185));
        setMinimumSize(new Dimension(506, 185));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(785, 185));
        setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // The 1-pixel vertical gap keeps the header row close to the 13-pixel height of its
        // borderless fields.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel2.add(hennkouCheckBox);

        idField.setHorizontalAlignment(SwingConstants.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        // With no border and no focus, idField acts as a label. It still holds the number that
        // getHukuyakuSub saves.
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMaximumSize(new Dimension(22, 13));
        idField.setMinimumSize(new Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new Dimension(22, 13));
        jPanel2.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        // Fixing all three sizes at 300x13 stops the flow layout from growing or shrinking the
        // name field with its text length.
        yakuzaiField.setMaximumSize(new Dimension(300, 13));
        yakuzaiField.setMinimumSize(new Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new Dimension(300, 13));
        // Only focusLost does real work: leaving the name field starts name completion in
        // yakuzaiFieldFocusLost. The focusGained handler is empty.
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
        jPanel2.add(yakuzaiField);

        // The header is split between two panels: jPanel2 on the west holds the mark checkbox,
        // number and name, and jPanel3 on the east holds the label, company and price,
        // right-aligned.
        jPanel1.add(jPanel2, BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
        jPanel3.add(kouhatsuhinLabel);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new Dimension(15, 15));
        jLabel4.setMinimumSize(new Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new Dimension(15, 15));
        jPanel3.add(jLabel4);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        // companyField and yakkaField cannot take focus, so their focus listeners below are not
        // reached through normal focus changes. Their text comes only from setHukuyakuSub,
        // setSeihin or completion.
        companyField.setFocusable(false);
        companyField.setMaximumSize(new Dimension(105, 13));
        companyField.setMinimumSize(new Dimension(105, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new Dimension(105, 13));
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
        jPanel3.add(companyField);

        yakkaField.setText(resourceMap.getString("yakkaField.text")); // NOI18N
        yakkaField.setBorder(null);
        yakkaField.setFocusable(false);
        yakkaField.setName("yakkaField"); // NOI18N
        yakkaField.setPreferredSize(new Dimension(132, 17));
        yakkaField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                yakkaFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                yakkaFieldFocusLost(evt);
            }
        });
        jPanel3.add(yakkaField);

        jPanel1.add(jPanel3, BorderLayout.EAST);

        add(jPanel1, BorderLayout.NORTH);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new BorderLayout());

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new BorderLayout(2, 0));

        jPanel16.setMaximumSize(new Dimension(Integer.MAX_VALUE, 160));
        jPanel16.setMinimumSize(new Dimension(130, 160));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new Dimension(576, 160));
        jPanel16.setLayout(new BorderLayout());

        // jPanel15 places sayouArea west of tyuuiArea in a row 105 pixels high. That row is the
        // north part of jPanel16, and genericArea fills the 55-pixel centre below it, which makes
        // up the 160-pixel height of jPanel16.
        jPanel15.setMinimumSize(new Dimension(130, 105));
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new Dimension(464, 105));
        jPanel15.setLayout(new BorderLayout());

        jPanel21.setMinimumSize(new Dimension(232, 105));
        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new Dimension(232, 105));
        jPanel21.setRequestFocusEnabled(false);
        // GridLayout(1, 0) with a single child simply makes the scroll pane fill the panel.
        jPanel21.setLayout(new GridLayout(1, 0));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        // Both scroll bars are switched off, so these areas cannot be scrolled with a bar. Their
        // wheel listeners send wheel events to the parent through transToParentWheel instead.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12.0F));
        // Line wrap keeps notes inside the fixed width, because horizontal scrolling is disabled.
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        // The maximum equals the panel's 232x105, so the area does not ask for more space than its
        // slot.
        tyuuiArea.setMaximumSize(new Dimension(232, 105));
        tyuuiArea.setMinimumSize(new Dimension(112, 105));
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
        tyuuiArea.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                tyuuiAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(tyuuiArea);

        jPanel21.add(jScrollPane1);

        jPanel15.add(jPanel21, BorderLayout.CENTER);

        jPanel22.setMinimumSize(new Dimension(185, 105));
        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new Dimension(185, 105));
        jPanel22.setLayout(new GridLayout(1, 0));

        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        // Configured the same way as tyuuiArea, but sized to its narrower 185-pixel column.
        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(12.0F));
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setMaximumSize(new Dimension(185, 105));
        sayouArea.setMinimumSize(new Dimension(18, 105));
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
        sayouArea.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane2.setViewportView(sayouArea);

        jPanel22.add(jScrollPane2);

        jPanel15.add(jPanel22, BorderLayout.WEST);

        jPanel16.add(jPanel15, BorderLayout.NORTH);

        jPanel23.setMinimumSize(new Dimension(232, 55));
        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setPreferredSize(new Dimension(232, 55));
        jPanel23.setLayout(new GridLayout(1, 0));

        jScrollPane3.setBackground(resourceMap.getColor("jScrollPane3.background")); // NOI18N
        jScrollPane3.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane3.border.title"))); // NOI18N
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane3MouseWheelMoved(evt);
            }
        });

        // Unlike the other two areas, genericArea does not turn on line wrap. Lines longer than
        // the viewport extend past its visible width.
        genericArea.setColumns(20);
        genericArea.setFont(genericArea.getFont().deriveFont(12.0F));
        genericArea.setRows(5);
        genericArea.setMinimumSize(new Dimension(12, 55));
        genericArea.setName("genericArea"); // NOI18N
        genericArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                genericAreaFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                genericAreaFocusLost(evt);
            }
        });
        genericArea.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                genericAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane3.setViewportView(genericArea);

        jPanel23.add(jScrollPane3);

        jPanel16.add(jPanel23, BorderLayout.CENTER);

        jPanel17.add(jPanel16, BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new BorderLayout());

        // Limits the marking/day-count block to 70 pixels high within the 185-pixel panel.
        jPanel13.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new Dimension(274, 70));
        jPanel13.setLayout(new BorderLayout());

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // jPanel9 holds no components. Its GroupLayout only reserves a 137x18 gap, which pushes
        // jPanel8 to the right inside jPanel7's right-aligned flow.
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(0, 137, Short.MAX_VALUE));
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(0, 18, Short.MAX_VALUE));

        jPanel7.add(jPanel9);

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        nissuuFiled.setHorizontalAlignment(SwingConstants.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        // The day-count field is display-only through focus. setHukuyakuSub fills it from
        // getTyouzainissuu, and getHukuyakuSub writes its text back.
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new Dimension(30, 13));
        nissuuFiled.setMinimumSize(new Dimension(30, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new Dimension(30, 13));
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
        jPanel8.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel8.add(jLabel2);

        jPanel7.add(jPanel8);

        jPanel13.add(jPanel7, BorderLayout.NORTH);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new BorderLayout());

        kigouArea.setColumns(20);
        kigouArea.setRows(5);
        // The black line border marks the box, since kigouArea has no scroll pane or titled border
        // of its own.
        kigouArea.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        kigouArea.setFocusable(false);
        kigouArea.setName("kigouArea"); // NOI18N
        kigouArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                kigouAreaFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                kigouAreaFocusLost(evt);
            }
        });
        jPanel10.add(kigouArea, BorderLayout.CENTER);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new BorderLayout());

        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel11.add(jLabel3, BorderLayout.NORTH);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        // jPanel12 is an empty 30x57 spacer under jLabel3. It keeps the label column a fixed width
        // beside kigouArea.
        jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(0, 30, Short.MAX_VALUE));
        jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(0, 57, Short.MAX_VALUE));

        jPanel11.add(jPanel12, BorderLayout.CENTER);

        jPanel10.add(jPanel11, BorderLayout.WEST);

        jPanel13.add(jPanel10, BorderLayout.CENTER);

        jPanel14.add(jPanel13, BorderLayout.CENTER);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMinimumSize(new Dimension(270, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        // A fixed 270x60 block holding the first picture on the west and the usage text with its
        // amount row in the centre.
        jPanel6.setPreferredSize(new Dimension(270, 60));
        jPanel6.setLayout(new BorderLayout(2, 0));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        // GridLayout(1, 0) gives the five amount fields equal widths in a single row. The order
        // kisyou, asa, hiru, yuu, neru matches fs[0] to fs[4] in setUsage.
        jPanel4.setLayout(new GridLayout(1, 0));

        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(SwingConstants.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text")); // NOI18N
        // None of the five amount fields can take focus. Their values come from setHukuyakuSub or
        // are computed by setUsage, and setEditable only enables or disables them.
        kisyouField.setFocusable(false);
        kisyouField.setName("kisyouField"); // NOI18N
        kisyouField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                kisyouFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                kisyouFieldFocusLost(evt);
            }
        });
        jPanel4.add(kisyouField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(SwingConstants.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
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

        jPanel5.add(jPanel4, BorderLayout.NORTH);

        // The usage text area sits in the centre under the amount row. setUsage overwrites its
        // text with the chosen usage, while the user may also type into it.
        youhouField.setColumns(20);
        youhouField.setRows(5);
        youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        youhouField.setName("youhouField"); // NOI18N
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

        jPanel6.add(jPanel5, BorderLayout.CENTER);

        picLabel1.setText(resourceMap.getString("picLabel1.text")); // NOI18N
        picLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel1.setName("picLabel1"); // NOI18N
        // Each picture label is 80x60. showPicture scales icons to 78x50, which fits inside the
        // 1-pixel line border.
        picLabel1.setPreferredSize(new Dimension(80, 60));
        jPanel6.add(picLabel1, BorderLayout.WEST);

        jPanel14.add(jPanel6, BorderLayout.NORTH);

        jPanel24.setBackground(resourceMap.getColor("jPanel24.background")); // NOI18N
        jPanel24.setName("jPanel24"); // NOI18N
        // The 5-pixel vertical gap centres picLabel2 in its column below the top edge.
        jPanel24.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));

        picLabel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel2.setName("picLabel2"); // NOI18N
        picLabel2.setPreferredSize(new Dimension(80, 60));
        jPanel24.add(picLabel2);

        jPanel14.add(jPanel24, BorderLayout.WEST);

        jPanel17.add(jPanel14, BorderLayout.WEST);

        jPanel20.add(jPanel17, BorderLayout.CENTER);

        jPanel18.setBackground(resourceMap.getColor("jPanel18.background")); // NOI18N
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // The action fires on each user toggle. It updates the border at once, while the saved
        // value is taken from the checkbox only in getHukuyakuSub.
        keiCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel18.add(keiCheckBox, BorderLayout.SOUTH);

        jPanel19.setBackground(resourceMap.getColor("jPanel19.background")); // NOI18N
        jPanel19.setName("jPanel19"); // NOI18N

        GroupLayout jPanel19Layout = new GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        // jPanel19 is an empty 28x100 spacer at the top of jPanel18. It pushes keiCheckBox to the
        // bottom of the right-hand column.
        jPanel19Layout.setHorizontalGroup(jPanel19Layout.createParallelGroup(GroupLayout.LEADING).add(0, 28, Short.MAX_VALUE));
        jPanel19Layout.setVerticalGroup(jPanel19Layout.createParallelGroup(GroupLayout.LEADING).add(0, 100, Short.MAX_VALUE));

        jPanel18.add(jPanel19, BorderLayout.PAGE_START);

        jPanel20.add(jPanel18, BorderLayout.EAST);

        add(jPanel20, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Name completion runs when the name field loses focus. The superclass resolves the typed text
     * to a product, or null. On a match, the product is merged into sub_ and the user's bikou is
     * looked up by yakka code. The record is then routed through the parent's setYakuzai2, and the
     * panel is reloaded from its result. On no match, the previous name is restored. Both branches
     * end with the interaction check.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        // The name is read before completion so the no-match branch can put it back.
        String org_yakuzai_name = sub_.getYakuzaiName();
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            // setSeihinToSub returns the record to keep, so sub_ is reassigned rather than assumed
            // to be changed in place.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            SeihinUserJpaController suCon = new SeihinUserJpaController();
            SeihinUser su = suCon.findSeihinUser(sub_.getYakkaCd());
            // With no per-user row for this yakka code, bikou is set to empty, so the previous
            // product's note never carries over.
            if (su != null) {
                sub_.setBikou(HukuyakuUtil.objToString(su.getBikou()));
            } else {
                sub_.setBikou("");
            }
            // setHukuyakuSub refreshes every component and the pictures, and resets isChange_ to
            // false. That is why the name, zaikeimei and change flag are set again after this
            // call.
            setHukuyakuSub(parentPanel.setYakuzai2(sub_));
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            sub_.setZaikeimei(seihin.getInjiZaikei());
            // Set after the reload, because setHukuyakuSub just cleared it. This makes isChange
            // report true even when no text differs from the stored row.
            isChange_ = true;
        } else {
            // Restoring both the field and sub_ means an unmatched entry never stays in the panel
            // or reaches getHukuyakuSub.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }

        // isCallKinkiCheck is true only while checkSougoKinki runs. It is reset right after the
        // call, whether or not completion matched.
        isCallKinkiCheck = true;
        checkSougoKinki();
        isCallKinkiCheck = false;
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * Empty handler that the focus listener calls on each focus gain. The name field's work is all
     * on focus loss.
     */
    private void yakuzaiFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    /**
     * companyField is built non-focusable, so neither of its focus handlers is reached through
     * normal focus changes.
     */
    private void companyFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
    }//GEN-LAST:event_companyFieldFocusGained

    private void companyFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
    }//GEN-LAST:event_companyFieldFocusLost

    /**
     * The three text areas have empty focus handlers. Their limits are enforced by the verifiers
     * from initInputVerifier, not here.
     */
    private void sayouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
    }//GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
    }//GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
    }//GEN-LAST:event_tyuuiAreaFocusLost

    private void genericAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_genericAreaFocusGained
    }//GEN-LAST:event_genericAreaFocusGained

    private void genericAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_genericAreaFocusLost
    }//GEN-LAST:event_genericAreaFocusLost

    /**
     * kigouArea is non-focusable, as are the five amount fields, yakkaField and nissuuFiled. The
     * empty handlers for all of these are not reached through normal focus changes.
     */
    private void kigouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_kigouAreaFocusGained
    }//GEN-LAST:event_kigouAreaFocusGained

    private void kigouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_kigouAreaFocusLost
    }//GEN-LAST:event_kigouAreaFocusLost

    /**
     * The usage area's focus handlers are empty. Its byte limit is enforced by its verifier.
     */
    private void youhouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
    }//GEN-LAST:event_youhouFieldFocusLost

    private void kisyouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kisyouFieldFocusGained
    }//GEN-LAST:event_kisyouFieldFocusGained

    private void kisyouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kisyouFieldFocusLost
    }//GEN-LAST:event_kisyouFieldFocusLost

    private void asaFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusGained
    }//GEN-LAST:event_asaFieldFocusGained

    private void asaFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusLost
    }//GEN-LAST:event_asaFieldFocusLost

    private void yuuFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusGained
    }//GEN-LAST:event_yuuFieldFocusGained

    private void yuuFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusLost
    }//GEN-LAST:event_yuuFieldFocusLost

    private void hiruFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusGained
    }//GEN-LAST:event_hiruFieldFocusGained

    private void hiruFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusLost
    }//GEN-LAST:event_hiruFieldFocusLost

    private void neruFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusGained
    }//GEN-LAST:event_neruFieldFocusGained

    private void neruFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusLost
    }//GEN-LAST:event_neruFieldFocusLost

    private void yakkaFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakkaFieldFocusGained
    }//GEN-LAST:event_yakkaFieldFocusGained

    private void yakkaFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakkaFieldFocusLost
    }//GEN-LAST:event_yakkaFieldFocusLost

    private void nissuuFiledFocusGained(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
    }//GEN-LAST:event_nissuuFiledFocusLost

    /**
     * Because every scroll bar here is disabled, a wheel over a pane or area is passed to this
     * panel's parent chain by transToParentWheel, so the outer list still scrolls.
     */
    private void jScrollPane2MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void sayouAreaMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_sayouAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_sayouAreaMouseWheelMoved

    private void tyuuiAreaMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_tyuuiAreaMouseWheelMoved

    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane3MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane3MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane3MouseWheelMoved

    private void genericAreaMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_genericAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_genericAreaMouseWheelMoved

    /**
     * Mirrors the checkbox on the border's kei flag. repaint is needed because changing a field of
     * an installed border does not trigger a redraw by itself.
     */
    private void keiCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Locks or unlocks the record's components. genericArea uses setEditable, not setEnabled, so
     * when locked it stays enabled and its text can still be selected. hennkouCheckBox is not
     * changed by this method.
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
        genericArea.setEditable(b);
        sayouArea.setEnabled(b);
        tyuuiArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
    }
    /**
     * The record edited by this panel. It is null until the first setHukuyakuSub. After that it is
     * never null, because a null argument is replaced with an empty record that has an empty
     * primary key.
     */
    private HukuyakuSub sub_ = null;

    /**
     * Focus changes are forwarded to the parent, which enables or disables its main buttons
     * according to ischeck.
     */
    @Override
    public void focusAction(boolean ischeck) {
        parentPanel.mainPanelButEnabled(ischeck);
    }

    /**
     * Loads a record into the components. A null argument disables the components and installs a
     * blank record, but leaves their previous text in place. After either branch the change flag
     * is cleared, and the carets move to position 0 so long values show from their beginning.
     */
    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
        sub_ = sub;
        setEditable(sub != null);
        if (sub != null) {
            idField.setText(sub_.getNoNum() + "");
            yakuzaiField.setText(sub.getYakuzaiName());
            companyField.setText(sub.getCompany());
            // The five amounts and the day count pass through deleteDecimalPint before display.
            // setUsage formats its computed amounts the same way.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(sub.getKisyou()));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(sub.getAsa()));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getHiru()));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(sub.getYuu()));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(sub.getNeru()));
            youhouField.setText(sub.getSonota());
            kigouArea.setText(sub.getShikibetsukigou());
            nissuuFiled.setText(HukuyakuUtil.deleteDecimalPint(sub.getTyouzainissuu()));
            // bikou is normalised on the held record, not displayed. A missing note becomes empty
            // before the record is saved back.
            if (sub_.getBikou() == null) {
                sub_.setBikou("");
            }
            genericArea.setText(sub_.getGenericInfo());
            sayouArea.setText(sub.getSayou());
            tyuuiArea.setText(sub.getTyuui());
            // When the price is null, yakkaField keeps whatever text it showed before.
            if (sub.getYakka() != null) {
                yakkaField.setText(HukuyakuUtil.formatSeihinYakka(sub.getYakka()));
            }
            // Each load queries the product table by yakka code to decide the label.
            if (kouhatsuhinCheck(sub.getYakkaCd())) {
                kouhatsuhinLabel.setText("後発品");
            } else {
                kouhatsuhinLabel.setText("");
            }
            // Only the value 1 means checked, so null, 2 or any other value clears both the
            // checkbox and the border flag. getHukuyakuSub writes back 1 for checked and 2 for
            // unchecked.
            if (sub.getIsKeisen() != null && sub.getIsKeisen() == 1) {
                keiCheckBox.setSelected(true);
                border.setIsKei(true);
            } else {
                keiCheckBox.setSelected(false);
                border.setIsKei(false);
            }
            // The same rule as the keisen check: isMark must be exactly 1 for the mark checkbox to
            // be selected.
            hennkouCheckBox.setSelected(sub.getIsMark() != null && sub.getIsMark() == 1);
            // Called after sub_ is set, because the background thread reads sub_'s yakka code and
            // picture number.
            showPicture();
        } else {
            sub_ = new HukuyakuSub(new HukuyakuSubPK());
        }
        isChange_ = false;
        setCaretPosition();
    }

    /**
     * Writes the component values into sub_ and returns sub_ itself, not a copy, so the caller and
     * this panel share the object. The name is taken from sub_ rather than yakuzaiField, so only
     * names confirmed by completion or setSeihin are saved. For example, a selected mark checkbox
     * gives isMark 1 and an unselected one gives 2, never null.
     */
    @Override
    public HukuyakuSub getHukuyakuSub() {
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
        sub_.setTyouzainissuu(nissuuFiled.getText());
        sub_.setSayou(sayouArea.getText());
        sub_.setTyuui(tyuuiArea.getText());
        sub_.setGenericInfo(genericArea.getText());
        sub_.setIsMark(hennkouCheckBox.isSelected() ? 1 : 2);
        sub_.setIsKeisen(keiCheckBox.isSelected() ? 1 : 2);
        return sub_;
    }

    /**
     * True when the panel or any listed component owns focus. companyField and yakkaField are not
     * listed, and both are built non-focusable.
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
                || nissuuFiled.isFocusOwner()
                ;

    }

    /**
     * Applies a chosen usage. It stores the usage code and text and, when the stored youryou
     * parses as a float, fills the five amount fields from calcurateAmount. That calculation takes
     * the youryou, the usage's per-day amount and the usage id. When youryou is not numeric, the
     * amount fields keep their earlier values. isChange_ is not set here.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(usage.getUsage());
        // 用量が数値に変換できる場合のみ計算する
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            float[] fs = HukuyakuDBUtil.calcurateAmount(
                    HukuyakuUtil.strToFloat(sub_.getYouryou()),
                    HukuyakuDBUtil.getAmountByDay(usage),
                    usage.getIdUsage()
                    );
            // fs[0] + "" produces text such as 1.0 before deleteDecimalPint is applied. Indexes 0
            // to 4 are read, so the returned array needs at least five elements.
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        setCaretPosition();
    }

    /**
     * Copies a chosen product's name, codes, colour, company, price and related values into sub_.
     * Only the name and price fields are redrawn, so companyField, kigouArea and the pictures keep
     * showing the earlier record until the next setHukuyakuSub. The price is shown as getYakka() +
     * "", not through formatSeihinYakka.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetsukigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        sub_.setIro(seihin.getColor());
        sub_.setIppanName(seihin.getIppanName());
        sub_.setNameEng(seihin.getIppanEng());
        sub_.setCompany(seihin.getKaisyaName());
        sub_.setYakka(seihin.getYakka() + "");
        sub_.setHyoubouyakkou(seihin.getYakkou());
        sub_.setZaikeimei(seihin.getZaikei());
        // Setting the field and sub_ to the same name means isChange's name comparison treats this
        // product as unchanged text.
        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
        yakkaField.setText(seihin.getYakka() + "");
    }

    /**
     * Returns the field text, which may be a typed name not yet confirmed by completion.
     * sub_.getYakuzaiName holds the confirmed one.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * 薬剤画像を別スレッドで読み込み、2つのラベルに表示する。
     */
    private void showPicture() {
        // The labels are changed on the event thread, and only by the latest call.
        final int seq = nextPictureSeq();
        // A new thread is started for each call, so the stream reading and icon scaling stay off
        // the event thread. The thread reads sub_ and the parent's patient when it runs, not when
        // it was started. If a newer record has been loaded by then, the sequence number captured
        // above keeps this call from overwriting the labels.
        final Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream[] iss = DlgUtil.getPictureInputStream(sub_.getYakkaCd(), sub_.getPictno(), parentPanel.getPatient(), parentPanel.getCurrentShinryouCD());
                Icon icon1 = null;
                Icon icon2 = null;
                // A null result leaves both icons null, which clears any picture shown before. A
                // non-null array is read at indexes 0 and 1, so it needs at least two entries.
                if (iss != null) {
                    // Both images are scaled to 78x50 so they fit the 80x60 bordered labels.
                    icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                    icon2 = MedicinePictureDlg.createIcon(iss[1], 78, 50);
                }

                final Icon shown1 = icon1;
                final Icon shown2 = icon2;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // picLabel1 receives the icon from the second stream and picLabel2 the one
                        // from the first. Hiding both labels during the change makes them appear
                        // together.
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        picLabel1.setIcon(shown2);
                        picLabel2.setIcon(shown1);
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

    /**
     * Reports whether the panel differs from the stored row. The answer is true when sub_ has no
     * key, when no row exists under that key, or when isChange_ is set. Otherwise the result
     * depends on the mark and keisen checkboxes compared with the row, the name field compared
     * with sub_, and the usage, generic, sayou and tyuui texts compared with the row. Amounts,
     * company and kigou are not compared. For example, a stored isMark of 2 with the mark checkbox
     * unchecked counts as equal, because both sides are false.
     */
    @Override
    public boolean isChange() {
        HukuyakuSub hukuSub = new HukuyakuSub();

        // After setHukuyakuSub(null) the key is an empty HukuyakuSubPK, not null, so that case
        // still reaches the database lookup.
        if (sub_.getHukuyakuSubPK() != null) {
            hukuSub = getDBHukuyakuSub();
            if (hukuSub == null) {
                return true;
            }

            boolean mark = (hukuSub.getIsMark() != null && hukuSub.getIsMark() == 1);
            boolean keisen = (hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen() == 1);
            // getText never returns null, so a null column in the stored row makes equals false,
            // and the panel reports a change.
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

        } else {
            return true;
        }
    }
    /**
     * Set by name completion and setDaitai, and cleared by setHukuyakuSub. While true, isChange
     * returns true without comparing any text.
     */
    private boolean isChange_ = false;

    /**
     * Records a substitute product's name and yakka code in two sub_ fields that no component
     * shows. The flag is set because isChange has no field through which it could notice this
     * edit.
     */
    @Override
    public void setDaitai(SeihinBean daitai) {
        sub_.setDaisenyaku(daitai.getName());
        sub_.setSyouhouCode12(daitai.getYakkaCd());
        isChange_ = true;
    }

    /**
     * 後発品かどうか検査
     *
     * @param yakuzaiCode
     * @return true:後発品、false:先発品
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // The fresh bean is kept if the query throws SQLException, which is logged and not
        // rethrown.
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The product counts as matching when the kisei text contains the character 後 anywhere. An
        // example would be kisei text that includes 後, which yields true and sets the label text.
        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        }
        return true;
    }

    private void MedicineInputVerifier() {
        yakuzaiField.setInputVerifier(new MedicineValidateInputVerifier(this));
    }

    /**
     * Get DB data.
     *
     * @return
     */
    private HukuyakuSub getDBHukuyakuSub() {
        // A new controller is created for each lookup. The result is null when no row has sub_'s
        // key, and isChange treats that as changed.
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        HukuyakuSub dbSub = subCon.findHukuyakuSub(sub_.getHukuyakuSubPK());
        return dbSub;
    }

    /**
     * The casts depend on initComponents creating these components as NextFocusDealTextField and
     * CancelTabTextArea. Changing a constructor there would make this method throw
     * ClassCastException. The non-focusable amount fields and kigouArea are not cleared here.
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
     * Moves every caret to 0 so long text shows its beginning after values are set
     * programmatically. Position 0 is valid for any document, including an empty one. It runs at
     * the end of setHukuyakuSub and setUsage.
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
