/*
 * Edits one HanyouShohouHanyouSub row in a Swing panel. The row's fields are the English generic
 * name, five dose fields, the youhou, sayou and tyuui text, a picture, an id, a code, a day count
 * and two check boxes. setHanyouShohouSub stores the row in sub_ and copies its values into the
 * widgets, then starts the picture load. getHanyouShohouSub copies the editable values back into a
 * row. setUsage, setSeihin, isChange and the yakuzaiField focus-lost handler all dereference sub_,
 * so a row must be set first. showPicture and the focus-lost handler also use parentPanel_, so
 * they need the constructor that takes a parent. The picture is loaded on a worker thread and
 * applied on the event thread through the inherited nextPictureSeq and runForLatestPicture, so
 * only the newest request changes picLabel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Panel for one row, built around the inherited border, which draws the kei state, and the
 * inherited helpers complementYakuzaiName and getPicture1.
 */
public class GeneralMedicine6EngPanel extends AbstractGeneralMedicineLayoutPanel {

    /**
     * Stays null when the no-argument constructor is used; showPicture's worker thread and
     * yakuzaiFieldFocusLost dereference it, so both throw NullPointerException in that case.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_=null;

    /**
     * Builds the widgets without a parent and without the input verifiers that the other
     * constructor installs.
     */
    public GeneralMedicine6EngPanel() {
        initComponents();
        // Replaces the plain line border that initComponents set with the inherited border object,
        // whose kei flag keiCheckBox and setHanyouShohouSub later switch.
        this.setBorder(border);
        if (HukuyakuUtil.isMac()) {
            this.macLayout();
        }
    }

    /**
     * The argument is stored in a field of type AbstractGeneralPrescriptMedicinePanel, so the
     * given GeneralPrescriptMedicineLayoutPanel must be a subtype of it. Verifiers are installed
     * after initComponents because the text components must already exist.
     */
    public GeneralMedicine6EngPanel(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();
        this.setBorder(border);
        parentPanel_=parent;
        this.initInputVerifier();
        if (HukuyakuUtil.isMac()) {
            this.macLayout();
        }
    }

    private void initInputVerifier() {
        // One check mode, MODE_VAR_LEN_BYTE, shared by three verifiers that differ only in limit:
        // 40 for youhouField, 120 for sayouArea, 240 for tyuuiArea.
        int[] CHK_LEN_BYTE={ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    private void macLayout() {
        // Widens kouhatsuhinLabel from the 36-pixel width set in initComponents to 45 pixels on
        // Mac.
        kouhatsuhinLabel.setPreferredSize(new Dimension(45, 18));
    }

    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        // The row is kept by reference, so getHanyouShohouSub(), setUsage, setSeihin and the
        // focus-lost handler all change this same object.
        sub_=sub;
        this.idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getGeneNameEng()));
        {
            String kouhatsu="";
            // The label gets its fixed text only when a yakka code exists and chkGeneric accepts
            // it; otherwise it is set to an empty string, so a label left from an earlier row is
            // cleared.
            if (sub.getYakkaCd()!=null && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
                kouhatsu="後発品";
            }

            this.kouhatsuhinLabel.setText(kouhatsu);
        }
        
        String temp="";
        // deleteDecimalPint may return null; each of the six numeric values maps null to an empty
        // string before it reaches its field.
        temp=HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        temp=temp!=null ? temp : "";
        kisyoField.setText(temp);

        temp=HukuyakuUtil.deleteDecimalPint(sub.getAsa());
        temp=temp!=null ? temp : "";
        asaField.setText(temp);

        temp=HukuyakuUtil.deleteDecimalPint(sub.getHiru());
        temp=temp!=null ? temp : "";
        hiruField.setText(temp);

        temp=HukuyakuUtil.deleteDecimalPint(sub.getYuu());
        temp=temp!=null ? temp : "";
        yuuField.setText(temp);

        temp=HukuyakuUtil.deleteDecimalPint(sub.getNeru());
        temp=temp!=null ? temp : "";
        neruField.setText(temp);

        // nissuuFiled, kigouField and yakuzaiField are filled here but are not copied back by
        // getHanyouShohouSub.
        temp=HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp=temp!=null ? temp : "";
        nissuuFiled.setText(temp);
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));
        tyuuiArea.setText(HukuyakuUtil.objToString(sub.getChuui()));
        // Only a stored value of exactly 1 ticks the box; null or any other number leaves it
        // unticked. The same rule applies to isKeisen below.
        boolean hoshi=false;
        if (sub.getIsMark()!=null && sub.getIsMark()==1) {
            hoshi=true;
        }
        this.hennkouCheckBox.setSelected(hoshi);
        boolean keisen=false;
        if (sub.getIsKeisen()!=null && sub.getIsKeisen()==1) {
            keisen=true;
        }
        this.keiCheckBox.setSelected(keisen);
        // Keeps the border's kei flag in step with the check box, the same way
        // keiCheckBoxActionPerformed does when the user clicks it.
        border.setIsKei(keisen);

        // Runs after sub_ is assigned, because the worker thread reads sub_ when it runs.
        showPicture();
        // Moves every caret to position 0 so long text set above shows from its start.
        setCaretPosition();
    }

    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {
        // The dose fields are written back as raw text, unchanged; idField is not focusable, so
        // its value is normally the one loaded earlier.
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub.setKishou(kisyoField.getText());
        sub.setAsa(asaField.getText());
        sub.setHiru(hiruField.getText());
        sub.setYuu(yuuField.getText());
        sub.setNeru(neruField.getText());
        sub.setOther(youhouField.getText());
        sub.setSayou(sayouArea.getText());
        sub.setChuui(tyuuiArea.getText());
        // Check boxes are stored as 1 when ticked and 0 when not, matching the read rule in
        // setHanyouShohouSub.
        sub.setIsMark(hennkouCheckBox.isSelected() ? 1 : 0);
        sub.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);
        return sub;
    }

    /**
     * Writes into sub_ itself and returns it; it needs setHanyouShohouSub to have run, or the
     * one-argument version gets null.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        return getHanyouShohouSub(sub_);
    }

    @Override
    public boolean isContainFocus() {
        // True when the panel or any listed component owns focus; companyField, yakkaFField and
        // picLabel are not checked, and the first two are made unfocusable in initComponents.
        return this.isFocusOwner() || keiCheckBox.isFocusOwner() || hennkouCheckBox.isFocusOwner() ||
                kisyoField.isFocusOwner() || asaField.isFocusOwner() || hiruField.isFocusOwner() || yuuField.isFocusOwner() ||
                neruField.isFocusOwner() || youhouField.isFocusOwner() || sayouArea.isFocusOwner() ||
                tyuuiArea.isFocusOwner() || idField.isFocusOwner() || yakuzaiField.isFocusOwner() ||
                kigouField.isFocusOwner()||hennkouCheckBox.isFocusOwner() || keiCheckBox.isFocusOwner()||
                nissuuFiled.isFocusOwner();
    }

    /**
     * Starts a new thread on every call. The thread reads sub_ and the owner's current
     * HanyouShohou when it runs, not when it is started. The label is changed on the event
     * thread, and only by the latest call.
     */
    @Override
    public void showPicture() {
        // Loads the medicine picture in a background thread
        final int seq = nextPictureSeq();
        // The thread is not joined, so showPicture returns before the picture is loaded.
        Thread th;
        th = new Thread(new Runnable() {

            public void run() {
                Icon icon = null;
                // Runs off the event thread; parentPanel_ must be set, and the owner's current row
                // is read at this moment, not when showPicture was called.
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());
                // A null stream means no picture, and the label is then cleared rather than left
                // with the previous row's icon.
                InputStream is = getPicture1(han, sub_);
                if (is != null) {
                    // The size passed is 78 by 50, inside the 80 by 60 picLabel with its one-pixel
                    // line border.
                    icon = MedicinePictureDlg.createIcon(is, 78, 50);
                }
                // Copied into a final local so the inner Runnable can capture it.
                final Icon shown = icon;
                // seq was taken before the thread started, so a later showPicture call makes this
                // result stale and runForLatestPicture drops it.
                runForLatestPicture(seq, new Runnable() {

                    public void run() {
                        // The label is hidden while its icon and alignment change and is shown
                        // again at the end.
                        picLabel.setVisible(false);
                        if (shown != null) {
                            picLabel.setIcon(shown);
                            picLabel.setHorizontalAlignment(JLabel.CENTER);
                        } else {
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
     * Applies a chosen usage: its code goes straight into sub_, its text into youhouField, and the
     * five doses are recomputed when sub_'s youryou is numeric.
     */
    @Override
    public void setUsage(UsageBean usage) {
        sub_.setYouhouCd(usage.getCode());
        this.youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));

        // When youryou does not parse as a float, the dose fields keep their current text and only
        // the code and youhouField change.
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // The returned array is read at indices 0 to 4, in the same order as the five
            // GridLayout cells: kisyo, asa, hiru, yuu, neru.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()).floatValue(), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            // The float is turned into text by concatenation before trimming; for example, fs[0]
            // of 1.0f gives the string "1.0" to deleteDecimalPint.
            this.kisyoField.setText(HukuyakuUtil.deleteDecimalPint(fs[0]+""));
            this.asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1]+""));
            this.hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2]+""));
            this.yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3]+""));
            this.neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4]+""));
        }
        setCaretPosition();
    }

    /**
     * The casts hold because initComponents builds all three areas as CancelTabTextArea, even
     * though the fields are declared as JTextArea.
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
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new JLabel();
        jPanel17 = new JPanel();
        jPanel14 = new JPanel();
        jPanel12 = new JPanel();
        jPanel8 = new JPanel();
        jPanel7 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        jScrollPane3 = new JScrollPane();
        youhouField = new CancelTabTextArea();
        jPanel4 = new JPanel();
        kisyoField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        picLabel = new JLabel();
        jPanel11 = new JPanel();
        jPanel9 = new JPanel();
        jLabel3 = new JLabel();
        kigouField = new NextFocusDealTextField();
        jPanel10 = new JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new JLabel();
        jPanel13 = new JPanel();
        jScrollPane1 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel15 = new JPanel();
        keiCheckBox = new JCheckBox();
        jPanel16 = new JPanel();

        // Colors, strings and fonts are looked up by component name, so each setName value below
        // must match its resource keys.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine6EngPanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // This line border is replaced by the inherited border in both constructors.
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum and maximum are both 730 by 100, so containers that honor them keep the row at a
        // fixed height of 100.
        setMaximumSize(new Dimension(730, 100));
        setMinimumSize(new Dimension(730, 100));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(727, 100));
        setLayout(new BorderLayout());

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        // Display only: idField cannot take focus, and its value comes from setHanyouShohouSub.
        idField.setFocusable(false);
        idField.setMaximumSize(new Dimension(22, 13));
        idField.setMinimumSize(new Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        yakuzaiField.setHorizontalAlignment(SwingConstants.LEFT);
        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new Dimension(300, 13));
        yakuzaiField.setMinimumSize(new Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new Dimension(300, 13));
        // yakuzaiField is the only focusable text field in the top row, and its focus-lost hook
        // runs the name lookup in yakuzaiFieldFocusLost.
        yakuzaiField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel3.add(jPanel1, BorderLayout.WEST);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(15, 15));
        jLabel5.setMinimumSize(new Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new Dimension(15, 15));
        jPanel2.add(jLabel5);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        // Not focusable, and nothing in this class sets its text after this resource value.
        companyField.setFocusable(false);
        companyField.setMaximumSize(new Dimension(104, 13));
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
        jPanel2.add(companyField);

        yakkaFField.setBorder(null);
        // With the pattern "#0.00", a value of 12.5 is formatted as "12.50" and 0.5 as "0.50".
        yakkaFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMaximumSize(new Dimension(133, 17));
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
        jPanel2.add(yakkaFField);

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
        jPanel2.add(kouhatsuhinLabel);

        jPanel3.add(jPanel2, BorderLayout.EAST);

        add(jPanel3, BorderLayout.NORTH);

        // jPanel17 fills the centre below the top row: jPanel14 holds the picture, doses and text
        // areas, and jPanel15 on the east holds keiCheckBox.
        jPanel17.setMaximumSize(new Dimension(830, 80));
        jPanel17.setMinimumSize(new Dimension(830, 80));
        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new Dimension(830, 80));
        jPanel17.setLayout(new BorderLayout());

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
        jPanel14.setMaximumSize(new Dimension(8106, 81));
        jPanel14.setMinimumSize(new Dimension(810, 81));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new Dimension(810, 81));
        jPanel14.setLayout(new BorderLayout());

        jPanel12.setMaximumSize(new Dimension(235, 81));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new Dimension(235, 81));
        jPanel12.setLayout(new BorderLayout(0, 1));

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setMaximumSize(new Dimension(235, 60));
        jPanel8.setMinimumSize(new Dimension(235, 60));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new Dimension(235, 60));
        jPanel8.setLayout(new BorderLayout());

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMaximumSize(new Dimension(155, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new Dimension(155, 60));
        jPanel7.setLayout(new BorderLayout());

        jPanel5.setMaximumSize(new Dimension(155, 40));
        jPanel5.setMinimumSize(new Dimension(155, 40));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new Dimension(155, 40));
        jPanel5.setLayout(new BorderLayout());

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMaximumSize(new Dimension(155, 10));
        jPanel6.setMinimumSize(new Dimension(155, 10));
        jPanel6.setName("jPanel6"); // NOI18N

        // An empty spacer, 155 wide and 10 high, kept below the youhou area.
        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 155, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jPanel5.add(jPanel6, BorderLayout.SOUTH);

        // Both scroll bars are off, so youhouField's 155 by 30 size bounds what is visible.
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        youhouField.setLineWrap(true);
        youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        youhouField.setMaximumSize(new Dimension(155, 30));
        youhouField.setMinimumSize(new Dimension(155, 30));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jScrollPane3.setViewportView(youhouField);

        jPanel5.add(jScrollPane3, BorderLayout.CENTER);

        jPanel7.add(jPanel5, BorderLayout.CENTER);

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setMaximumSize(new Dimension(155, 20));
        jPanel4.setMinimumSize(new Dimension(155, 20));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new Dimension(155, 20));
        // Five equal cells in one row; 155 pixels across 5 cells gives about 31 pixels each.
        jPanel4.setLayout(new GridLayout(1, 5));

        kisyoField.setForeground(resourceMap.getColor("kisyoField.foreground")); // NOI18N
        kisyoField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The five dose fields cannot take focus, so their text changes only through
        // setHanyouShohouSub and setUsage, yet getHanyouShohouSub still writes them back.
        kisyoField.setFocusable(false);
        kisyoField.setMargin(new Insets(0, 0, 0, 0));
        kisyoField.setName("kisyoField"); // NOI18N
        kisyoField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kisyoFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kisyoFieldFocusLost(evt);
            }
        });
        jPanel4.add(kisyoField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(SwingConstants.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
        asaField.setMargin(new Insets(0, 0, 0, 0));
        asaField.setName("asaField"); // NOI18N
        asaField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                asaFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                asaFieldFocusLost(evt);
            }
        });
        jPanel4.add(asaField);

        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(SwingConstants.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setMargin(new Insets(0, 0, 0, 0));
        hiruField.setName("hiruField"); // NOI18N
        hiruField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                hiruFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                hiruFieldFocusLost(evt);
            }
        });
        jPanel4.add(hiruField);

        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(SwingConstants.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setMargin(new Insets(0, 0, 0, 0));
        yuuField.setName("yuuField"); // NOI18N
        yuuField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                yuuFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                yuuFieldFocusLost(evt);
            }
        });
        jPanel4.add(yuuField);

        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(SwingConstants.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
        neruField.setFocusable(false);
        neruField.setMargin(new Insets(0, 0, 0, 0));
        neruField.setName("neruField"); // NOI18N
        neruField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                neruFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                neruFieldFocusLost(evt);
            }
        });
        jPanel4.add(neruField);

        jPanel7.add(jPanel4, BorderLayout.NORTH);

        jPanel8.add(jPanel7, BorderLayout.CENTER);

        // The picture cell is fixed at 80 by 60 on the west of jPanel8, left of the dose and
        // youhou block.
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel.setMaximumSize(new Dimension(80, 60));
        picLabel.setMinimumSize(new Dimension(80, 60));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new Dimension(80, 60));
        jPanel8.add(picLabel, BorderLayout.WEST);

        jPanel12.add(jPanel8, BorderLayout.CENTER);

        jPanel11.setMaximumSize(new Dimension(235, 20));
        jPanel11.setMinimumSize(new Dimension(235, 20));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new Dimension(235, 20));
        jPanel11.setLayout(new BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new Dimension(160, 20));
        jPanel9.setMinimumSize(new Dimension(160, 20));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new Dimension(160, 20));
        jPanel9.setLayout(new BorderLayout());

        jLabel3.setBackground(resourceMap.getColor("jLabel3.background")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3, BorderLayout.WEST);

        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setName("kigouField"); // NOI18N
        kigouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel9.add(kigouField, BorderLayout.CENTER);

        jPanel11.add(jPanel9, BorderLayout.CENTER);

        jPanel10.setBackground(resourceMap.getColor("jPanel10.background")); // NOI18N
        jPanel10.setMaximumSize(new Dimension(75, 20));
        jPanel10.setMinimumSize(new Dimension(75, 20));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new Dimension(75, 20));
        jPanel10.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        nissuuFiled.setHorizontalAlignment(SwingConstants.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new Dimension(28, 15));
        nissuuFiled.setMinimumSize(new Dimension(28, 15));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new Dimension(28, 15));
        nissuuFiled.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel10.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel10.add(jLabel2);

        jPanel11.add(jPanel10, BorderLayout.EAST);

        jPanel12.add(jPanel11, BorderLayout.SOUTH);

        jPanel14.add(jPanel12, BorderLayout.WEST);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        // The sayou and tyuui areas sit side by side here: sayouArea on the west at a fixed width,
        // and tyuuiArea in the centre taking the remaining width.
        jPanel13.setMaximumSize(new Dimension(Integer.MAX_VALUE, 80));
        jPanel13.setMinimumSize(new Dimension(585, 81));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new Dimension(585, 81));
        jPanel13.setLayout(new BorderLayout());

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        // Both scroll bars are off, so wheel events are handed to an ancestor by
        // jScrollPane1MouseWheelMoved, letting the outer list scroll over this area.
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        // 20 columns and 5 rows with line wrap, inside a fixed 210 by 80 size; the scroll bars are
        // off, so text past that size is not visible.
        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setMaximumSize(new Dimension(210, 80));
        sayouArea.setMinimumSize(new Dimension(210, 80));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(sayouArea);

        jPanel13.add(jScrollPane1, BorderLayout.WEST);

        jScrollPane2.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);
        // Same wheel hand-off as jScrollPane1, for the tyuui area.
        jScrollPane2.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(resourceMap.getFont("tyuuiArea.font")); // NOI18N
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setBorder(null);
        tyuuiArea.setMaximumSize(new Dimension(3851, 80));
        tyuuiArea.setMinimumSize(new Dimension(365, 80));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tyuuiAreaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tyuuiAreaFocusLost(evt);
            }
        });
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel13.add(jScrollPane2, BorderLayout.CENTER);

        jPanel14.add(jPanel13, BorderLayout.CENTER);

        jPanel17.add(jPanel14, BorderLayout.CENTER);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // Clicking the box switches the border's kei flag through keiCheckBoxActionPerformed.
        keiCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel15.add(keiCheckBox, BorderLayout.SOUTH);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setMaximumSize(new Dimension(20, 80));
        jPanel16.setMinimumSize(new Dimension(20, 80));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new Dimension(20, 80));

        // An empty spacer, 21 by 54, that pushes keiCheckBox to the bottom of jPanel15.
        org.jdesktop.layout.GroupLayout jPanel16Layout = new org.jdesktop.layout.GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 21, Short.MAX_VALUE)
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 54, Short.MAX_VALUE)
        );

        jPanel15.add(jPanel16, BorderLayout.CENTER);

        jPanel17.add(jPanel15, BorderLayout.EAST);

        add(jPanel17, BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Looks up a product by code; on SQLException the error is logged and the empty SeihinBean
     * made above is returned instead.
     */
    private SeihinBean getYakuzaiBean(String code12){

        SeihinBean nowSeihin =new SeihinBean();

        try {
            nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return nowSeihin;
    }

    /**
     * Runs the name lookup on the text typed in yakuzaiField when it loses focus; the two names
     * are saved first so a failed lookup can restore them.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {
        String org_yakuzai_en=sub_.getGeneNameEng();
        String org_yakuzai_jp=sub_.getYakuzaiName();
        // complementYakuzaiName resolves the typed text against sub_; a null result means no
        // product matched.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {

            // Copies the product into sub_, lets the parent adjust the row through setYakuzai2,
            // and reloads the panel from the returned row, which also reassigns sub_.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_,seihin);
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            // Set after the reload, because setHanyouShohouSub writes getGeneNameEng into this
            // field; here it shows seihin's ippan English name cut by getTrancateText with 80 as
            // its limit.
            yakuzaiField.setText(HukuyakuUtil.getTrancateText(seihin.getIppanEng(), 80));
            sub_.setYakuzaiName(seihin.getName());
            // Once set, isChange reports true; nothing in this class resets it.
            isChange_ = true;
        } else {
            // No match: the field and both names in sub_ go back to the values saved before the
            // lookup.
            yakuzaiField.setText(org_yakuzai_en);
            sub_.setGeneNameEng(org_yakuzai_en);
            sub_.setYakuzaiName(org_yakuzai_jp);
        }
    }

    /**
     * The focus handlers from here to kisyoFieldFocusLost have empty bodies, so those focus events
     * have no effect beyond the listener call.
     */
    private void yakuzaiFieldFocusGained(FocusEvent evt) {
    }

    private void companyFieldFocusGained(FocusEvent evt) {
    }

    private void companyFieldFocusLost(FocusEvent evt) {
    }

    private void yakkaFFieldFocusGained(FocusEvent evt) {
    }

    private void yakkaFFieldFocusLost(FocusEvent evt) {
    }

    private void sayouAreaFocusGained(FocusEvent evt) {
    }

    private void sayouAreaFocusLost(FocusEvent evt) {
    }

    private void tyuuiAreaFocusGained(FocusEvent evt) {
    }

    private void tyuuiAreaFocusLost(FocusEvent evt) {
    }

    private void kigouFieldFocusGained(FocusEvent evt) {
    }

    private void kigouFieldFocusLost(FocusEvent evt) {
    }

    private void youhouFieldFocusGained(FocusEvent evt) {
    }

    private void youhouFieldFocusLost(FocusEvent evt) {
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

    private void kisyoFieldFocusGained(FocusEvent evt) {
    }

    private void kisyoFieldFocusLost(FocusEvent evt) {
    }

    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        // Passes the wheel event, with this panel, to transToParentWheel, because the scroll pane
        // itself has no scroll bars to move.
        HukuyakuUtil.transToParentWheel(evt,this);
}//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane2MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt,this);
}//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void keiCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        // Repaints so the border is redrawn at once with the new kei state.
        border.setIsKei(keiCheckBox.isSelected());
        this.repaint();
}//GEN-LAST:event_keiCheckBoxActionPerformed

/**
 * Switches every input widget with setEnabled, including the unfocusable display fields; picLabel
 * and the plain labels are left as they are.
 */
public void setEditable(boolean editable){
        this.idField.setEnabled(editable);
        this.yakuzaiField.setEnabled(editable);
        this.companyField.setEnabled(editable);
        this.yakkaFField.setEnabled(editable);
        this.kisyoField.setEnabled(editable);
        this.asaField.setEnabled(editable);
        this.hiruField.setEnabled(editable);
        this.yuuField.setEnabled(editable);
        this.neruField.setEnabled(editable);
        this.youhouField.setEnabled(editable);
        this.kigouField.setEnabled(editable);
        this.nissuuFiled.setEnabled(editable);
        this.sayouArea.setEnabled(editable);
        this.tyuuiArea.setEnabled(editable);
        this.keiCheckBox.setEnabled(editable);
        this.hennkouCheckBox.setEnabled(editable);
    }

    /**
     * Null until setHanyouShohouSub runs; most public methods here dereference it without a check.
     */
    private HanyouShohouHanyouSub sub_=null;
    
    private SeihinBean seihin_=null;
    
public void focusAction(boolean ischeck){

}

    /**
     * Copies the product's name, identification code and yakka code into sub_ and shows the name
     * in yakuzaiField; kouhatsuhinLabel and the picture are not refreshed here.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {

        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
        // The price goes in as concatenated text, so a yakka of 12.5 is shown as "12.5"; setText
        // puts the text in directly and does not go through the "#0.00" formatter.
        yakkaFField.setText(seihin.getYakka()+"");
    }

    @Override
    public String getYakuzaiName(){
        // Returns the displayed text, which after a lookup is the English name cut by
        // getTrancateText.
        return yakuzaiField.getText();
    }
    
    /**
     * A row without a primary key always counts as changed. Otherwise the stored row is loaded and
     * four texts are compared with it, together with the isChange_ flag.
     */
    @Override
    public boolean isChange(){

        HanyouShohouHanyouSub dbSub=new HanyouShohouHanyouSub();
        if(sub_.getHanyouShohouHanyouSubPK()!=null){
            HanyouShohouHanyouSubJpaController subCon=new HanyouShohouHanyouSubJpaController();
            dbSub=subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());

            // Only yakuzaiField, youhouField, sayouArea and tyuuiArea are compared; doses and
            // check boxes are not. A stored null never equals field text, so an empty area over a
            // null column gives true.
            if(isChange_ || !yakuzaiField.getText().equals(dbSub.getGeneNameEng()) ||
                    !youhouField.getText().equals(dbSub.getOther()) ||
                    !sayouArea.getText().equals(dbSub.getSayou()) ||
                    !tyuuiArea.getText().equals(dbSub.getChuui())){
                return true;
            }else{
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * Set to true only by a successful lookup in yakuzaiFieldFocusLost.
     */
    private boolean isChange_=false;


    /**
     * Looks up the code and returns true when the product's kisei text contains the fixed marker
     * character; on SQLException the empty bean made above is checked instead.
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode){

        SeihinBean bean=new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if(bean.getKisei().indexOf("後")==-1){
            return false;
        }else{
            return true;
        }
        
    }

    /**
     * Resets the caret of every text component except yakkaFField to 0, so text set in code shows
     * from its first character.
     */
    private void setCaretPosition(){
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField asaField;
    private JTextField companyField;
    private JCheckBox hennkouCheckBox;
    private JTextField hiruField;
    private JTextField idField;
    private JLabel jLabel1;
    private JLabel jLabel2;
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
    private JPanel jPanel2;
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
    private JTextField kigouField;
    private JTextField kisyoField;
    private JLabel kouhatsuhinLabel;
    private JTextField neruField;
    private JTextField nissuuFiled;
    private JLabel picLabel;
    /**
     * sayouArea, tyuuiArea and youhouField are declared as JTextArea but hold CancelTabTextArea
     * objects, which clearUndoHistory relies on.
     */
    private JTextArea sayouArea;
    private JTextArea tyuuiArea;
    private JFormattedTextField yakkaFField;
    private JTextField yakuzaiField;
    private JTextArea youhouField;
    private JTextField yuuField;
    // End of variables declaration//GEN-END:variables

}
