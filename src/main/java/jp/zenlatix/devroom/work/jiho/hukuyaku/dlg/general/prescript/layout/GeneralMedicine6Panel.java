/*
 * A Swing panel that shows and edits one medicine row of a general prescription, held as a
 * HanyouShohouHanyouSub in sub_. setHanyouShohouSub copies the row into the widgets.
 * getHanyouShohouSub writes the editable values back into an entity. setUsage, setSeihin and the
 * drug-name focus handler change sub_ and the widgets together. The drug picture loads on a worker
 * thread and is applied through a sequence number from the superclass, so an older load cannot
 * replace a newer one. isChange re-reads the stored row from the database and compares it with the
 * widgets.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

/**
 * Draws with the inherited border field, whose rule flag is kept in step with keiCheckBox by
 * setHanyouShohouSub and by the check box's action handler.
 */
public class GeneralMedicine6Panel extends AbstractGeneralMedicineLayoutPanel {

    /**
     * The row being edited, held by reference. It stays null until setHanyouShohouSub is called.
     * getHanyouShohouSub(), setUsage, setSeihin, isChange and the focus handler dereference it, so
     * they would throw NullPointerException if called before a row is set.
     */
    private HanyouShohouHanyouSub sub_ = null;
    /**
     * Set only by the one-argument constructor. showPicture's worker and the drug-name focus
     * handler call methods on it, so a panel built with the no-argument constructor must not reach
     * those paths.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;

    /**
     * Builds the widgets without a parent panel and without the length verifiers that the other
     * constructor installs.
     */
    public GeneralMedicine6Panel() {
        initComponents();
        // Must run after initComponents, because the generated code installs its own line border
        // and this call replaces it with the inherited border that can draw the rule.
        setBorder(border);
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * The parent is stored in a field typed as AbstractGeneralPrescriptMedicinePanel, so the
     * argument's type must be a subtype of it. Widgets are built first because initInputVerifier
     * uses them.
     */
    public GeneralMedicine6Panel(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();
        setBorder(border);
        parentPanel_ = parent;
        initInputVerifier();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Limits the usage, action and caution text with variable-length byte checks of 40, 120 and
     * 240 respectively. The verifier for each widget is consulted when focus tries to leave it.
     */
    private void initInputVerifier() {
        // One mode array is shared by all three verifiers, so each one checks in the same mode and
        // only the limits differ.
        int[] CHK_LEN_BYTE = { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    /**
     * Replaces the generic label's generated preferred size of 36 by 13 with 45 by 18, and only
     * when HukuyakuUtil.isMac reports a Mac.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(45, 18));
    }

    /**
     * Keeps the given object itself, not a copy, so later widget edits written back through
     * getHanyouShohouSub() change the caller's entity. Ends by reloading the picture and resetting
     * the carets.
     */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub_ = sub;
        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        //------薬剤名-----
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));
        //------後発-----
        String kouhatsu = "";
        // The null check guards chkGeneric. When the code is null or not generic the label is set
        // to empty text, which also clears the label left by a previously shown row.
        if ((sub.getYakkaCd() != null) && (HukuyakuUtil.chkGeneric(sub.getYakkaCd()))) {
            kouhatsu = "後発品";
        }
        kouhatsuhinLabel.setText(kouhatsu);
        //----起床--------
        String temp = "";
        // deleteDecimalPint may return null, and null becomes empty text so setText never receives
        // null. The same fallback is used for the other four timing values and the day count.
        temp = HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        temp = temp != null ? temp : "";
        kisyoField.setText(temp);
        //------朝-----
        temp = HukuyakuUtil.deleteDecimalPint(sub.getAsa());
        temp = temp != null ? temp : "";
        asaField.setText(temp);
        //------昼-----
        temp = HukuyakuUtil.deleteDecimalPint(sub.getHiru());
        temp = temp != null ? temp : "";
        hiruField.setText(temp);
        //------夕-----
        temp = HukuyakuUtil.deleteDecimalPint(sub.getYuu());
        temp = temp != null ? temp : "";
        yuuField.setText(temp);
        //------寝-----
        temp = HukuyakuUtil.deleteDecimalPint(sub.getNeru());
        temp = temp != null ? temp : "";
        neruField.setText(temp);
        //-----日数---
        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp = temp != null ? temp : "";
        nissuuFiled.setText(temp);
        //------識別------
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        //------用法------
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        //------作用------
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));
        //------注意------
        tyuuiArea.setText(HukuyakuUtil.objToString(sub.getChuui()));
        //----マーク-----
        boolean hoshi = false;
        // Only the value 1 ticks the box; a null or any other value leaves it clear.
        if (sub.getIsMark() != null) {
            if (sub.getIsMark() == 1) {
                hoshi = true;
            }
        }
        hennkouCheckBox.setSelected(hoshi);
        //---罫線-----
        boolean keisen = false;
        if (sub.getIsKeisen() != null) {
            if (sub.getIsKeisen() == 1) {
                keisen = true;
            }
        }
        keiCheckBox.setSelected(keisen);
        // Keeps the border's rule drawing in step with the check box just set, so a freshly loaded
        // row is drawn correctly without a click.
        border.setIsKei(keisen);
        // Runs after sub_ is assigned, because the worker thread reads sub_ when it runs.
        showPicture();
        // Runs last so every field, once filled, shows the start of its text.
        setCaretPosition();
    }

    
    /**
     * Writes into and returns the given object. The id text is parsed with strToInt, and the
     * timing values are stored as typed. The drug name, identification symbol and day count are
     * not written here; they reach the entity through setSeihin, the focus handler or the row as
     * loaded.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {

        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        //------起床------
        sub.setKishou(kisyoField.getText());
        //-----朝------
        sub.setAsa(asaField.getText());
        //-----昼------
        sub.setHiru(hiruField.getText());
        //-----夕------
        sub.setYuu(yuuField.getText());
        //-----寝------
        sub.setNeru(neruField.getText());
        //------用法------
        sub.setOther(youhouField.getText());
        //------作用------
        sub.setSayou(sayouArea.getText());
        //------注意------
        sub.setChuui(tyuuiArea.getText());
        //-----マーク------
        sub.setIsMark((hennkouCheckBox.isSelected() ? 1 : 0));
        //-----罫線-----
        sub.setIsKeisen((keiCheckBox.isSelected() ? 1 : 0));
        return sub;
    }
    
    /**
     * Writes into sub_ itself, so the returned object is the same instance this panel keeps
     * editing.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        return getHanyouShohouSub(sub_);
    }

    /**
     * True when the panel or any listed child widget owns keyboard focus. The widgets are checked
     * one by one with no early exit other than the short-circuit of the or.
     */
    @Override
    public boolean isContainFocus() {
        return this.isFocusOwner() ||
                keiCheckBox.isFocusOwner() ||
                hennkouCheckBox.isFocusOwner() ||
                kisyoField.isFocusOwner() ||
                asaField.isFocusOwner() ||
                hiruField.isFocusOwner() ||
                yuuField.isFocusOwner() ||
                neruField.isFocusOwner() ||
                youhouField.isFocusOwner() ||
                sayouArea.isFocusOwner() ||
                tyuuiArea.isFocusOwner() ||
                idField.isFocusOwner() ||
                yakuzaiField.isFocusOwner() ||
                kigouField.isFocusOwner() ||
                hennkouCheckBox.isFocusOwner() ||
                keiCheckBox.isFocusOwner() ||
                nissuuFiled.isFocusOwner();
    }

    /**
     * Each call starts a new thread, so several loads can overlap; the sequence number decides
     * which result reaches the label.
     */
    @Override
    public void showPicture() {
        // 画像の読み込みは別スレッドで行う
        // The label is changed on the event thread, and only by the latest call.
        final int seq = nextPictureSeq();
        // Loading the picture needs the database and image decoding, so it runs off the calling
        // thread.
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                Icon icon = null;
                // Asks the owner of the parent panel for the current prescription header, passing
                // a fresh HanyouShohou. sub_ is read here when the worker runs, not when
                // showPicture was called.
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());
                InputStream is = getPicture1(han, sub_);
                // With no stream the icon stays null, and the label's picture is then cleared.
                if (is != null) {
                    // Passes 78 and 50, just under the 80 by 60 preferred size that initComponents
                    // gives the label.
                    icon = MedicinePictureDlg.createIcon(is, 78, 50);
                }
                // The inner Runnable can capture only a final or effectively final local, and icon
                // is reassigned above, so it is copied into a final variable.
                final Icon shown = icon;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // The label is hidden while its icon and alignment change and shown again
                        // once both are set.
                        picLabel.setVisible(false);
                        if (shown != null) {
                            picLabel.setIcon(shown);
                            picLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        } else {
                            // Clears any picture left from an earlier row when the new one has
                            // none.
                            picLabel.setIcon(null);
                        }
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Stores the usage code in sub_ but puts the usage text only in the widget. The text reaches
     * the entity's other field only when getHanyouShohouSub copies youhouField back.
     */
    @Override
    public void setUsage(UsageBean usage) {
        //DBに登録するための用法
        sub_.setYouhouCd(usage.getCode());
        //　編集用の用法の表示
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));
        //　用法から分量の算出と表示
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // Recomputes the five timing values from the row's dose and the usage's amount per
            // day, but only when canToFloat accepts the dose. Otherwise the timing fields keep
            // their current text. The result is read at indexes 0 to 4.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil
                    .strToFloat(sub_.getYouryou()), HukuyakuDBUtil
                    .getAmountByDay(usage), usage.getIdUsage());
            // A float joined with an empty string gives Java's float text, such as 1.0f becoming
            // "1.0", before deleteDecimalPint is applied. Index 0 fills the first timing field and
            // index 4 the last, in grid order.
            kisyoField
                    .setText(HukuyakuUtil.deleteDecimalPint((fs[0]) + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint((fs[1]) + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint((fs[2]) + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint((fs[3]) + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint((fs[4]) + ""));
        }
        setCaretPosition();
    }
    


    /**
     * Updates the entity's name, identification symbol and price code, but shows only the name and
     * the price. The generic label and the symbol field keep their old text until the row is shown
     * again.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        // These three values live only in sub_, because getHanyouShohouSub never copies them back
        // from the widgets.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());

        yakuzaiField.setText(seihin.getName());
        yakkaFField.setText(seihin.getYakka() + "");
    }

    /* 薬価コードから製品情報を取得する */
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
     * Enables or disables the sixteen listed widgets together. The labels and the picture are not
     * touched.
     */
    public void setEditable(boolean b) {
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        companyField.setEnabled(b);
        yakkaFField.setEnabled(b);
        kisyoField.setEnabled(b);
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
        hennkouCheckBox.setEnabled(b);
    }

    /**
     * The casts hold because initComponents creates all three text areas as CancelTabTextArea,
     * although the fields are declared as JTextArea.
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds three regions: a top strip with the mark box, id, drug name, company, price and
        // generic label; a centre with the picture, timing values, usage text and the action and
        // caution areas; and a right strip holding the rule check box.
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        kigouField = new NextFocusDealTextField();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        picLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        kisyoField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        jScrollPane3 = new javax.swing.JScrollPane();
        youhouField = new CancelTabTextArea();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();

        // Colors and label texts come from the application's resource map for this class, keyed by
        // component name.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine6Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // This line border is replaced by the constructors' setBorder(border) call right after
        // initComponents returns.
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setMaximumSize(new java.awt.Dimension(573, 23));
        jPanel1.setMinimumSize(new java.awt.Dimension(257, 23));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setBorder(null);
        // The id is display only: it has no border and cannot take keyboard focus.
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(25, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        yakuzaiField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setMinimumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // Losing focus starts the drug-name completion in yakuzaiFieldFocusLost.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel2.add(jLabel4);

        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(100, 13));
        jPanel2.add(companyField);

        yakkaFField.setBorder(null);
        // The price uses the pattern "#0.00", which formats a value of 12.5 as 12.50 and 0.5 as
        // 0.50.
        yakkaFField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yakkaFField.setFocusable(false);
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(50, 13));
        jPanel2.add(yakkaFField);

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setFocusable(false);
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        jPanel2.add(kouhatsuhinLabel);

        jPanel3.add(jPanel2, java.awt.BorderLayout.EAST);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel9.setMaximumSize(new java.awt.Dimension(251, 60));
        jPanel9.setMinimumSize(new java.awt.Dimension(239, 50));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(252, 86));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel7.add(jLabel3);

        // The identification symbol cannot take focus. It is filled only from the entity.
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new java.awt.Dimension(133, 18));
        kigouField.setMinimumSize(new java.awt.Dimension(133, 18));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new java.awt.Dimension(133, 18));
        jPanel7.add(kigouField);

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setBorder(null);
        // The day count is display only, and getHanyouShohouSub does not read it back.
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new java.awt.Dimension(33, 13));
        nissuuFiled.setMinimumSize(new java.awt.Dimension(33, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(33, 13));
        jPanel7.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel7.add(jLabel2);

        jPanel9.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setMaximumSize(new java.awt.Dimension(252, 60));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout(1, 1));

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel8.add(picLabel, java.awt.BorderLayout.WEST);

        jPanel6.setMaximumSize(new java.awt.Dimension(170, 60));
        jPanel6.setMinimumSize(new java.awt.Dimension(170, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(170, 60));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // One row of five equal cells. Adding the timing fields in this order ties each cell to
        // the same index of setUsage's amount array.
        jPanel5.setLayout(new java.awt.GridLayout(1, 5));

        kisyoField.setForeground(resourceMap.getColor("kisyoField.foreground")); // NOI18N
        kisyoField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The timing fields cannot take keyboard focus, so focus traversal skips them. Their text
        // is set from the entity or by setUsage.
        kisyoField.setFocusable(false);
        kisyoField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kisyoField.setName("kisyoField"); // NOI18N
        jPanel5.add(kisyoField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
        asaField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        asaField.setName("asaField"); // NOI18N
        jPanel5.add(asaField);

        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hiruField.setName("hiruField"); // NOI18N
        jPanel5.add(hiruField);

        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        yuuField.setName("yuuField"); // NOI18N
        jPanel5.add(yuuField);

        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
        neruField.setFocusable(false);
        neruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        neruField.setName("neruField"); // NOI18N
        jPanel5.add(neruField);

        jPanel6.add(jPanel5, java.awt.BorderLayout.NORTH);

        // Neither scroll bar ever appears. With line wrap on, text longer than the visible area
        // stays in the model but is not visible.
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        youhouField.setLineWrap(true);
        youhouField.setTabSize(0);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setMaximumSize(new java.awt.Dimension(252, 65));
        youhouField.setName("youhouField"); // NOI18N
        jScrollPane3.setViewportView(youhouField);

        jPanel6.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel8.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel9.add(jPanel8, java.awt.BorderLayout.NORTH);

        jPanel10.add(jPanel9, java.awt.BorderLayout.WEST);

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setMaximumSize(new java.awt.Dimension(650, 86));
        jPanel4.setMinimumSize(new java.awt.Dimension(450, 86));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(450, 86));
        jPanel4.setLayout(new java.awt.BorderLayout(1, 1));

        // The title uses an explicitly named font, and its color comes from the resource map.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        // Wheel events over the action pane are handed to transToParentWheel together with this
        // panel.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setMaximumSize(new java.awt.Dimension(330, 86));
        sayouArea.setMinimumSize(new java.awt.Dimension(230, 86));
        sayouArea.setName("sayouArea"); // NOI18N
        jScrollPane1.setViewportView(sayouArea);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.WEST);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setBorder(null);
        tyuuiArea.setMaximumSize(new java.awt.Dimension(520, 89));
        tyuuiArea.setMinimumSize(new java.awt.Dimension(300, 86));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel4, java.awt.BorderLayout.CENTER);

        add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        // An empty 21 by 72 panel that takes up the space above the rule check box in the right
        // strip.
        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 21, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 72, Short.MAX_VALUE)
        );

        jPanel11.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.GridLayout(1, 0));

        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // Clicking the rule box updates the border straight away, before the row is saved.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel13.add(keiCheckBox);

        jPanel11.add(jPanel13, java.awt.BorderLayout.SOUTH);

        add(jPanel11, java.awt.BorderLayout.EAST);

    }// </editor-fold>//GEN-END:initComponents

    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    /**
     * The border's drawing depends on the flag, so the panel is repainted to show or hide the rule
     * at once.
     */
    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Tries to complete the typed drug name into a product. On a match the whole row is rebuilt
     * from that product. With no match the typed text is discarded and the earlier name restored.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost

        // Saved first, because the completion call receives sub_ and the original name is needed
        // if no product matches.
        String org_yakuzai_name = sub_.getYakuzaiName();
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            //sub_に補完した薬剤の情報をすべてセットする
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            //画面その他の項目も更新する
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            // Must follow the redisplay above, which overwrote the name field from the entity.
            yakuzaiField.setText(seihin.getName());
            //薬剤名を補完後の名称にそろえる
            sub_.setYakuzaiName(seihin.getName());
            // This is the only place the flag becomes true, and nothing in this class resets it.
            // After one completion, isChange reports a change for the rest of the panel's life.
            isChange_ = true;
        } else {
            // Restores both the widget and the entity, so a name with no match never stays in
            // either.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * Returns the widget text, which can include typed text that has not yet been completed by the
     * focus-lost handler.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }
    /**
     * Set by the drug-name focus handler when a completion replaced the row, and read by isChange.
     */
    private boolean isChange_ = false;

    /**
     * A row with no primary key always counts as changed. For a stored row, only the mark, the
     * rule flag, the drug name, the usage text, the action text and the caution text are compared
     * with the database. Edits to the five timing fields alone are not detected. A null usage,
     * action or caution text compares as empty, as it is shown.
     */
    @Override
    public boolean isChange() {
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();
        if (sub_.getHanyouShohouHanyouSubPK() != null) {
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            // Reads the stored row from the database on every call, and nothing is cached between
            // calls.
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());
            // Same reading as setHanyouShohouSub: only the value 1 counts as set.
            boolean mark = (dbSub.getIsMark() != null) && (dbSub.getIsMark() == 1);
            boolean keisen = (dbSub.getIsKeisen() != null) && (dbSub.getIsKeisen() == 1);
            // The drug name is compared with the stored value as is, so a null stored name never
            // equals the field text and the row counts as changed.
            if (!this.isChange_ &&
                    mark == hennkouCheckBox.isSelected() &&
                    keisen == keiCheckBox.isSelected() &&
                    yakuzaiField.getText().equals(dbSub.getYakuzaiName()) &&
                    youhouField.getText().equals(HukuyakuUtil.objToString(dbSub.getOther())) &&
                    sayouArea.getText().equals(HukuyakuUtil.objToString(dbSub.getSayou())) &&
                    tyuuiArea.getText().equals(HukuyakuUtil.objToString(dbSub.getChuui()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves each text caret to position 0 so long values show from their start. The price field is
     * not included.
     */
    private void setCaretPosition() {
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        kisyoField.setCaretPosition(0);
        asaField.setCaretPosition(0);
        hiruField.setCaretPosition(0);
        yuuField.setCaretPosition(0);
        neruField.setCaretPosition(0);
        youhouField.setCaretPosition(0);
        kigouField.setCaretPosition(0);
        nissuuFiled.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JTextField asaField;
    private javax.swing.JTextField companyField;
    private javax.swing.JCheckBox hennkouCheckBox;
    private javax.swing.JTextField hiruField;
    /**
     * Shows the row number. getHanyouShohouSub parses it back with strToInt.
     */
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
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JCheckBox keiCheckBox;
    private javax.swing.JTextField kigouField;
    private javax.swing.JTextField kisyoField;
    /**
     * Shows the generic-product text only when the row's price code passes chkGeneric.
     */
    private javax.swing.JLabel kouhatsuhinLabel;
    private javax.swing.JTextField neruField;
    /**
     * Filled from the row's dispensing day count and never written back.
     */
    private javax.swing.JTextField nissuuFiled;
    private javax.swing.JLabel picLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    /**
     * A formatted field whose text is set directly by setSeihin from the product's price.
     */
    private javax.swing.JFormattedTextField yakkaFField;
    private javax.swing.JTextField yakuzaiField;
    /**
     * Declared as a text area and created as a CancelTabTextArea, which clearUndoHistory relies on
     * when it casts.
     */
    private javax.swing.JTextArea youhouField;
    private javax.swing.JTextField yuuField;
    // End of variables declaration//GEN-END:variables
}
