/*
 * A Swing row panel that is either a header showing four column labels or a data row with a date
 * field and three text areas. A data row loads its texts from a Yakurekibo2ShohouSub bean in
 * setData. It checks isHuku and looks up the linked record to decide whether the first three
 * columns can be edited. getSubBean writes the current texts back into that same bean, and
 * getOutputString renders them as one tab-separated line. While focused, the date field shows
 * compact yyyyMMdd text, and yyyy/MM/dd otherwise.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.Color;
import java.awt.Dimension;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;

public class MedicineLinePanelPharmacy extends javax.swing.JPanel
{
    /**
     * Header rows keep this default instance; data rows replace it with the constructor's bean, so
     * edits later collected by getSubBean land in the caller's own object.
     */
    Yakurekibo2ShohouSub bean_ = new Yakurekibo2ShohouSub();
    /**
     * Overwrites only the date and the three texts on bean_ from what is currently displayed and
     * returns the same instance. isHuku, seq and any other bean properties are left as loaded.
     */
    public Yakurekibo2ShohouSub getSubBean()
    {
        bean_.setDate(HukuyakuDBUtil.parseDateToDateX(dateTextField.getText()));
        bean_.setShinryouka(shinryouTextArea.getText());
        bean_.setShohouNaiyou(shohouTextArea.getText());
        bean_.setSidouNaiyou(sidouTextArea.getText());
        return bean_;
    }
    /**
     * Only swaps the reference; the fields are not refreshed, so the next getSubBean copies the
     * currently displayed texts into the new bean.
     */
    public void setSubBean(Yakurekibo2ShohouSub bean)
    {
        bean_ = bean;
    }
    /** Creates new form MedicineLinePanelPharmacy */
    public MedicineLinePanelPharmacy(boolean isHeader, Yakurekibo2ShohouSub bean) {
        // initComponents must run first because init and setData remove or fill the components it
        // creates. A header row ignores the bean and keeps only the labels; a data row drops the
        // labels and shows the bean's values. Verifiers are attached in both cases.
        initComponents();
        if (isHeader) {
            init();
        }
        else {
            bean_ = bean;
            setData();
        }
        this.initInputVerifier();
        
        // On Mac the row is made 552 wide instead of the 554 set in initComponents, and the date
        // font is set to 11.5 points.
        if (HukuyakuUtil.isMac()) {
            setPreferredSize(new Dimension(552, 52));
            dateTextField.setFont(dateTextField.getFont().deriveFont(11.5F));
            
        }
    }
    /**
     * Removes the header labels and nulls their fields, so on data rows any later code must not
     * touch dateLabel, shinryouLabel, shohouLabel or sidouLabel.
     */
    private void setData() {
        this.remove(dateLabel);
        dateLabel = null;
        
        this.remove(shinryouLabel);
        shinryouLabel = null;
        
        this.remove(shohouLabel);
        shohouLabel = null;
        
        this.remove(sidouLabel);
        sidouLabel = null;
        
        // A date the bean lacks or that cannot be formatted yields null, shown as an empty field.
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", bean_.getDate());
        dateTextField.setText(date == null ? "" : date);
        
        shinryouTextArea.setText(HukuyakuUtil.objToString(bean_.getShinryouka()));
        shohouTextArea.setText(HukuyakuUtil.objToString(bean_.getShohouNaiyou()));
        sidouTextArea.setText(HukuyakuUtil.objToString(bean_.getSidouNaiyou()));
        
        // true means the date, shinryou and shohou columns are editable. isHuku null or any value
        // other than -2, -1, 1 and 2 keeps them editable. For -1 or 1, seq is looked up as a
        // Hukuyaku id, and for -2 or 2 as a CyuushayakuShohou id. The row is locked only when that
        // record exists, e.g. isHuku 1 with an existing Hukuyaku whose id equals seq.
        boolean hasShohou = false;
        if (bean_.getIsHuku() == null) {
            hasShohou = true;
        }
        else if (bean_.getIsHuku() == -1 || bean_.getIsHuku() == 1) {
            HukuyakuJpaController hukuJpa = new HukuyakuJpaController();
            int hukuId = bean_.getSeq().intValue();
            if (hukuJpa.findHukuyaku(hukuId) == null) {
                hasShohou = true;
            }
        }
        else if (bean_.getIsHuku() == -2 || bean_.getIsHuku() == 2) {
            CyuushayakuShohouJpaController cyuuJpa = new CyuushayakuShohouJpaController();
            int cyuuId = bean_.getSeq().intValue();
            if (cyuuJpa.findCyuushayakuShohou(cyuuId) == null) {
                hasShohou = true;
            }
        }
        else {
            hasShohou = true;
        }
        
        
        // 処方に属しているなら編集不可
        dateTextField.setEditable(hasShohou);
        dateTextField.setEnabled(hasShohou);
        dateTextField.setFocusable(hasShohou);
        // On a locked row, the tooltip on both the field and its surrounding panel tells the user
        // to edit on the prescription-drug input screen.
        if (!hasShohou) {
            String cantEditMsg = "編集は処方薬入力画面で行ってください。";
            dateTextField.setToolTipText(cantEditMsg);
            jPanel1.setToolTipText(cantEditMsg);
        }
        // Editable cells get the light orange background and locked ones white; jPanel1 is painted
        // too so the whole date cell matches the field.
        dateTextField.setBackground(hasShohou ? new Color(0xff, 0xea, 0xcc) : Color.WHITE);
        jPanel1.setBackground(hasShohou ? new Color(0xff, 0xea, 0xcc) : Color.WHITE);
        
        shinryouTextArea.setEditable(hasShohou);
        shinryouTextArea.setEnabled(hasShohou);
        shinryouTextArea.setFocusable(hasShohou);
        if (!hasShohou) {
            String cantEditMsg = "編集は処方薬入力画面で行ってください。";
            shinryouTextArea.setToolTipText(cantEditMsg);
        }
        shinryouTextArea.setBackground(hasShohou ? new Color(0xff, 0xea, 0xcc) : Color.WHITE);
        
        shohouTextArea.setEditable(hasShohou);
        shohouTextArea.setEnabled(hasShohou);
        shohouTextArea.setFocusable(hasShohou);
        if (!hasShohou) {
            String cantEditMsg = "編集は処方薬入力画面で行ってください。";
            shohouTextArea.setToolTipText(cantEditMsg);
        }
        shohouTextArea.setBackground(hasShohou ? new Color(0xff, 0xea, 0xcc) : Color.WHITE);
        
        // 服薬指導
        sidouTextArea.setEditable(true);
        // The guidance column stays editable and orange whatever hasShohou is.
        sidouTextArea.setEnabled(true);
        sidouTextArea.setFocusable(true);
        sidouTextArea.setBackground(new Color(0xff, 0xea, 0xcc));
        
    }
    /**
     * Removes the input containers from the layout, leaving only the labels. The text components
     * still exist, so getSubBean and getOutputString still run on a header, reading the initial
     * texts.
     */
    private void init() {
        this.remove(jPanel1);
        this.remove(shinryouScroll);
        this.remove(shohouScroll);
        this.remove(sidouScroll);
    }
    
    /**
     * True when the panel itself or any of the four input components owns focus; jPanel1 and the
     * scroll panes are not checked.
     */
    public boolean isContainFocus() {
        return 
                this.isFocusOwner() ||
                dateTextField.isFocusOwner()||
                shinryouTextArea.isFocusOwner() ||
                shohouTextArea.isFocusOwner() ||
                sidouTextArea.isFocusOwner() ||
                dateTextField.isFocusOwner() ||
                shinryouTextArea.isFocusOwner();
    }
    
    /**
     * Builds date, shinryou, shohou and sidou separated by tabs. The displayed date is reparsed
     * into yyyy.MM.dd, and text that cannot be parsed becomes the placeholder 0000.00.00. CR and
     * LF are stripped so the row stays on one line, e.g. "a\r\nb" becomes "ab".
     */
    public String getOutputString() {
        StringBuffer buf = new StringBuffer();
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy.MM.dd", dateTextField.getText());
        if (date == null) {
            buf.append("0000.00.00\t");
        }
        else {
            buf.append(date + "\t");
        }
        buf.append(shinryouTextArea.getText().replaceAll("[\r\n]", "") + "\t");
        buf.append(shohouTextArea.getText().replaceAll("[\r\n]", "") + "\t");
        buf.append(sidouTextArea.getText().replaceAll("[\r\n]", ""));
        return buf.toString();
    }

    /** Builds the form's components. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        dateTextField = new javax.swing.JTextField();
        shinryouScroll = new javax.swing.JScrollPane();
        shinryouTextArea = new CancelTabTextArea();
        shohouScroll = new javax.swing.JScrollPane();
        shohouTextArea = new CancelTabTextArea();
        sidouScroll = new javax.swing.JScrollPane();
        sidouTextArea = new CancelTabTextArea();
        dateLabel = new javax.swing.JLabel();
        shinryouLabel = new javax.swing.JLabel();
        shohouLabel = new javax.swing.JLabel();
        sidouLabel = new javax.swing.JLabel();

        // Colors and texts below are looked up by key in the application framework's resource map
        // for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineLinePanelPharmacy.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 2, 0, new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(554, 52));
        // FlowLayout places children in add order with 1-pixel gaps, so the inputs (75, 75, 220,
        // 180 wide) and the labels added after them (same widths) form matching columns between
        // header and data rows.
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 0));

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(75, 50));
        jPanel1.setLayout(new java.awt.BorderLayout());

        dateTextField.setText(resourceMap.getString("dateTextField.text")); // NOI18N
        dateTextField.setBorder(null);
        // The same disabled-text color key is reused for shinryou and shohou, the three components
        // setData can disable; sidou gets none since it is never disabled.
        dateTextField.setDisabledTextColor(resourceMap.getColor("dateTextField.disabledTextColor")); // NOI18N
        dateTextField.setName("dateTextField"); // NOI18N
        dateTextField.setPreferredSize(new java.awt.Dimension(75, 20));
        dateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dateTextFieldFocusLost(evt);
            }
        });
        dateTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                dateTextFieldKeyPressed(evt);
            }
        });
        // NORTH keeps the 20-pixel-high field at the top of the 50-pixel cell, with jPanel1's
        // background filling the rest.
        jPanel1.add(dateTextField, java.awt.BorderLayout.NORTH);

        add(jPanel1);

        shinryouScroll.setBorder(null);
        // Scroll bars are never shown, so each area appears as a fixed 50-pixel-high cell.
        shinryouScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        shinryouScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        shinryouScroll.setName("shinryouScroll"); // NOI18N
        shinryouScroll.setPreferredSize(new java.awt.Dimension(75, 50));

        shinryouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        shinryouTextArea.setDisabledTextColor(resourceMap.getColor("dateTextField.disabledTextColor")); // NOI18N
        shinryouTextArea.setMinimumSize(new java.awt.Dimension(75, 50));
        shinryouTextArea.setName("shinryouTextArea"); // NOI18N
        shinryouScroll.setViewportView(shinryouTextArea);

        add(shinryouScroll);

        shohouScroll.setBorder(null);
        shohouScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        shohouScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        shohouScroll.setName("shohouScroll"); // NOI18N
        shohouScroll.setPreferredSize(new java.awt.Dimension(220, 50));

        // Left and right 1-pixel black borders separate the middle column; shohouLabel has the
        // same border so the header lines up.
        shohouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        shohouTextArea.setDisabledTextColor(resourceMap.getColor("dateTextField.disabledTextColor")); // NOI18N
        shohouTextArea.setMinimumSize(new java.awt.Dimension(220, 50));
        shohouTextArea.setName("shohouTextArea"); // NOI18N
        shohouScroll.setViewportView(shohouTextArea);

        add(shohouScroll);

        sidouScroll.setBorder(null);
        sidouScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        sidouScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        sidouScroll.setName("sidouScroll"); // NOI18N
        sidouScroll.setPreferredSize(new java.awt.Dimension(180, 50));

        sidouTextArea.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        sidouTextArea.setMinimumSize(new java.awt.Dimension(180, 50));
        sidouTextArea.setName("sidouTextArea"); // NOI18N
        sidouScroll.setViewportView(sidouTextArea);

        add(sidouScroll);

        dateLabel.setBackground(resourceMap.getColor("dateLabel.background")); // NOI18N
        dateLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dateLabel.setText(resourceMap.getString("dateLabel.text")); // NOI18N
        dateLabel.setName("dateLabel"); // NOI18N
        dateLabel.setOpaque(true);
        dateLabel.setPreferredSize(new java.awt.Dimension(75, 48));
        dateLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        add(dateLabel);

        shinryouLabel.setBackground(resourceMap.getColor("shinryouLabel.background")); // NOI18N
        shinryouLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        shinryouLabel.setText(resourceMap.getString("shinryouLabel.text")); // NOI18N
        shinryouLabel.setName("shinryouLabel"); // NOI18N
        shinryouLabel.setOpaque(true);
        shinryouLabel.setPreferredSize(new java.awt.Dimension(75, 48));
        add(shinryouLabel);

        shohouLabel.setBackground(resourceMap.getColor("shohouLabel.background")); // NOI18N
        shohouLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        shohouLabel.setText(resourceMap.getString("shohouLabel.text")); // NOI18N
        shohouLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 1, new java.awt.Color(0, 0, 0)));
        shohouLabel.setName("shohouLabel"); // NOI18N
        shohouLabel.setOpaque(true);
        shohouLabel.setPreferredSize(new java.awt.Dimension(220, 48));
        add(shohouLabel);

        sidouLabel.setBackground(resourceMap.getColor("sidouLabel.background")); // NOI18N
        sidouLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        sidouLabel.setText(resourceMap.getString("sidouLabel.text")); // NOI18N
        sidouLabel.setName("sidouLabel"); // NOI18N
        sidouLabel.setOpaque(true);
        sidouLabel.setPreferredSize(new java.awt.Dimension(180, 48));
        add(sidouLabel);
    }

    /**
     * Converts the displayed date to yyyyMMdd for typing; text parseDateToStringX cannot convert
     * comes back null and the field is cleared.
     */
    private void dateTextFieldFocusGained(java.awt.event.FocusEvent evt) {
        
        String str = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", dateTextField.getText());
        dateTextField.setText(str == null ? "" : str);
        
        // Temporary focus changes leave the caret alone; on a real focus gain a caret at position
        // 0 is moved to the end of the text.
        if (evt != null && !evt.isTemporary()) {
            if (dateTextField.getCaretPosition() == 0) {
                dateTextField.setCaretPosition(dateTextField.getText().length());
            }
        }
    }

    /**
     * Restores the yyyy/MM/dd display form; unconvertible text clears the field, mirroring
     * focusGained.
     */
    private void dateTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        String str = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", dateTextField.getText());
        dateTextField.setText(str == null ? "" : str);
    }

    /**
     * Focus goes to shinryouTextArea; on a locked row that area is not focusable, so the request
     * cannot give it focus.
     */
    private void dateTextFieldKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter moves focus to the next column.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            shinryouTextArea.requestFocus();
        }
    }

    /**
     * Each verifier gets an array of modes and, for the text areas, a limit. The date uses
     * MODE_DATE_X; sidou and shohou use MODE_VAR_LENGTH with 4096; shinryou uses MODE_VAR_LEN_BYTE
     * with 64.
     */
    private void initInputVerifier() {
        int[] CHK_DATE = new int[] { ValidateInputVerifier.MODE_DATE_X } ;
        dateTextField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
            
        int[] CHK_LEN = new int[] { ValidateInputVerifier.MODE_VAR_LENGTH };
        int[] CHK_LEN_BYTE = new int[] { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
        sidouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        shohouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 4096));
        shinryouTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 64));
    }
    
    /**
     * The four label fields stay null on data rows after setData; the scroll panes and jPanel1 are
     * detached from header rows by init.
     */
    private javax.swing.JLabel dateLabel;
    private javax.swing.JTextField dateTextField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel shinryouLabel;
    private javax.swing.JScrollPane shinryouScroll;
    private javax.swing.JTextArea shinryouTextArea;
    private javax.swing.JLabel shohouLabel;
    private javax.swing.JScrollPane shohouScroll;
    private javax.swing.JTextArea shohouTextArea;
    private javax.swing.JLabel sidouLabel;
    private javax.swing.JScrollPane sidouScroll;
    private javax.swing.JTextArea sidouTextArea;
    
}
