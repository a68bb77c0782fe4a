/*
 * Shows and edits one medicine row of a general prescription: name, per-timing amounts, days,
 * identification code, usage text, notes, a change mark, a ruled-line flag and two product
 * pictures. setHanyouShohouSub copies a HanyouShohouHanyouSub into the components and keeps it in
 * sub_. Later calls update that same object in place: setUsage, setSeihin, name completion on
 * focus loss and getHanyouShohouSub(), so setHanyouShohouSub must run first. isChange compares the
 * on-screen values with the stored database row, and pictures load on a worker thread through the
 * parent panel's owner. The layout comes from the form-editor code in initComponents, with colors,
 * fonts and texts from the application resource map and macOS size tweaks applied afterward.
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
import java.util.Date;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * One row panel per medicine; the inherited border object also draws the ruled line, switched on
 * and off through setIsKei.
 */
public class GeneralMedicine2Panel extends AbstractGeneralMedicineLayoutPanel {

    /**
     * 選択中の薬剤のsubオブジェクト
     */
    private HanyouShohouHanyouSub sub_ = null;
    /**
     * The prescription panel that holds this row; showPicture reads the current prescription
     * through its owner and name completion hands the updated sub to it, so both need this set.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;

    /**
     * Builds the panel with no parent: parentPanel_ stays null and no input verifiers are
     * installed, so showPicture and name completion can only work on panels made by the other
     * constructor.
     */
    public GeneralMedicine2Panel() {
        initComponents();
        setBorder(border);
        //mac対応
        if (HukuyakuUtil.isMac()) {
            macLayout();

        }
    }
    
    /**
     * Main constructor: builds the components, installs the inherited border, remembers the parent
     * and adds length checks to the two free-text areas; the macOS tweaks run last so they
     * override the generated sizes.
     */
    public GeneralMedicine2Panel(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();
        setBorder(border);
        parentPanel_ = parent;
        
        initInputVerifier();
        //mac対応
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }
    
    /**
     * Only the byte-length mode array is passed to the verifiers; the usage text is capped at 40
     * and the notes area at 120 under that mode.
     */
    private void initInputVerifier(){
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int CHK_LEN_BYTE[] = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
    }
    
    /**
     * mac対応
     */
    private void macLayout() {
        // These sizes and the Lucida font replace values set in initComponents, so this must run
        // after it.
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
        jLabel2.setFont(new Font("Lucida", Font.PLAIN, 11));
        jLabel3.setFont(new Font("Lucida", Font.PLAIN, 11));
        jPanel4.setPreferredSize(new Dimension(135, 33));
        // A null preferred size makes jPanel12 report the size its layout computes instead of the
        // fixed 20 by 100 from the form.
        jPanel12.setPreferredSize(null);
    }

    /**
     * Loads a sub into the panel and makes it the current one; every later read or write of sub_
     * goes to this same object, not a copy.
     */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {

        // Stored first because showPicture, called near the end, reads sub_ from its worker
        // thread.
        sub_ = sub;

        //薬剤名と飲み方の設定

        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        // objToString turns a null name or number into empty text so setText never receives null.
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));

        // The generic label is filled only when a yakka code exists and chkGeneric accepts it;
        // otherwise it is cleared, so a label left over from a previous sub never stays visible.
        String kouhatsu = "";
        if (sub.getYakkaCd() != null) {
            if (HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
                kouhatsu = "後発品";
            }
        }
        kouhatsuhinLabel.setText(kouhatsu);

        // Each timing amount and the day count go through deleteDecimalPint, and a null result
        // becomes empty text; for example a sub with no value for noon leaves hiruField blank.
        String temp = "";
        temp = HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        temp = ((temp != null) ? temp : "");
        kisyoField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getAsa());
        temp = ((temp != null) ? temp : "");
        asaField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getHiru());
        temp = ((temp != null) ? temp : "");
        hiruField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getYuu());
        temp = ((temp != null) ? temp : "");
        yuuField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getNeru());
        temp = ((temp != null) ? temp : "");
        neruField.setText(temp);
        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp = ((temp != null) ? temp : "");
        nissuuFiled.setText(temp);
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));

        // Stored flags are integers: only 1 checks the box, while null, 0 or any other value leave
        // it unchecked.
        boolean hoshi = false;
        if (sub.getIsMark() != null) {
            if (sub.getIsMark().intValue() == 1) {
                hoshi = true;
            }
        }
        // The change-mark checkbox reflects isMark; getHanyouShohouSub writes it back as 1 or 0.
        hennkouCheckBox.setSelected(hoshi);

        // The ruled-line flag drives both the checkbox and the border so the two agree right after
        // loading.
        boolean keisen = false;
        if (sub.getIsKeisen() != null) {
            if (sub.getIsKeisen().intValue() == 1) {
                keisen = true;
            }
        }
        keiCheckBox.setSelected(keisen);
        // Only the flag is set here; the border shows the new state the next time the panel
        // paints.
        border.setIsKei(keisen);

        //写真の表示
        showPicture();

        // Moves every caret to 0 so long texts set above show their beginning.
        setCaretPosition();
    }

    /**
     * Writes the editable on-screen values into the given sub and returns that same object. The
     * name, identification code and day count are not copied here; the name reaches sub_ through
     * setSeihin or name completion.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {

        // strToInt converts the displayed row number back to an integer for noNum.
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub.setKishou(kisyoField.getText());
        sub.setAsa(asaField.getText());
        sub.setHiru(hiruField.getText());
        sub.setYuu(yuuField.getText());
        sub.setNeru(neruField.getText());

        //用法
        sub.setOther(youhouField.getText());
        // The usage text goes into other and the notes into sayou, mirroring how
        // setHanyouShohouSub read them.
        sub.setSayou(sayouArea.getText());

        // Checkbox states are stored as 1 for checked and 0 for unchecked, the same encoding
        // isChange reads back.
        sub.setIsMark(hennkouCheckBox.isSelected() ? 1 : 0);
        sub.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);

        // The argument itself is returned, so callers may pass a new sub or the current one.
        return sub;
    }

    /**
     * Writes the screen values straight into the current sub_, changing the object the panel is
     * showing rather than a copy.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        return getHanyouShohouSub(sub_);
    }

    /**
     * True when the panel itself or any of its input components owns the focus; the picture labels
     * and the generic label are not checked.
     */
    @Override
    public boolean isContainFocus() {
        return isFocusOwner() || keiCheckBox.isFocusOwner() || hennkouCheckBox.isFocusOwner()
                || kisyoField.isFocusOwner() || asaField.isFocusOwner() || hiruField.isFocusOwner()
                || yuuField.isFocusOwner() || neruField.isFocusOwner() || youhouField.isFocusOwner()
                || sayouArea.isFocusOwner() || idField.isFocusOwner() || yakuzaiField.isFocusOwner()
                || kigouField.isFocusOwner() || hennkouCheckBox.isFocusOwner() || keiCheckBox.isFocusOwner()
                || nissuuFiled.isFocusOwner();
    }

    /**
     * Loads up to two product pictures for the current sub without blocking the caller, and
     * replaces both labels with the result.
     */
    @Override
    public void showPicture() {
        //薬剤写真を別スレッドで読み込んで表示する
        // The labels are changed on the event thread, and only by the latest call.
        final int seq = nextPictureSeq();
        // The sequence number is taken on the caller's thread before this worker starts, so each
        // worker carries the number of the call that created it.
        Thread th = new Thread(new Runnable() {

            public void run() {
                Icon icon1 = null;
                Icon icon2 = null;
                // Asks the parent's owner for the prescription currently being edited, filled into
                // a fresh HanyouShohou, to locate the pictures together with sub_.
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());
                // A null array or one with fewer than two streams leaves the missing icons null,
                // and a null icon clears its label.
                InputStream[] iss = DlgUtil.getPictureInputStreams(han, sub_);
                if (iss != null) {
                    if (iss.length > 0) {
                        // Each stream becomes an icon of 78 by 50, which fits inside the 80 by 60
                        // bordered labels built in initComponents.
                        icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                    }
                    if (iss.length > 1) {
                        icon2 = MedicinePictureDlg.createIcon(iss[1], 78, 50);
                    }
                }
                // Copied into final locals so the anonymous Runnable passed below can capture
                // them.
                final Icon shown1 = icon1;
                final Icon shown2 = icon2;
                // Hands the label update to runForLatestPicture with this call's sequence number,
                // so a slow load from an earlier sub cannot overwrite the pictures of a later one.
                runForLatestPicture(seq, new Runnable() {

                    public void run() {
                        // Both labels are hidden while their icons and alignment change and shown
                        // again afterward.
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        picLabel1.setIcon(shown2);
                        picLabel2.setIcon(shown1);
                        picLabel1.setHorizontalAlignment(JLabel.CENTER);
                        picLabel2.setHorizontalAlignment(JLabel.CENTER);
                        picLabel1.setVisible(true);
                        picLabel2.setVisible(true);
                    }
                });
            }
        });
        // Each call starts its own thread; quick successive calls can run loads side by side.
        th.start();
    }

    /** 
    この用法に対応する分量の計算処理
     */
    @Override
    public void setUsage(UsageBean usage) {
        // Applies a chosen usage to the current sub: the usage code is stored in sub_, its text
        // goes into the usage area, and the five timing amounts are recalculated when possible.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));
        //朝昼夕寝の計算式
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // calcurateAmount gets the amount, the per-day figure derived from the usage and the
            // usage id, and returns five values in the order of the timing fields below.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            // Each float becomes text by concatenation, so 1.0f becomes "1.0" before
            // deleteDecimalPint formats it for display.
            kisyoField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }

        // Resets the carets because the setText calls above may leave them at the end of the new
        // text.
        setCaretPosition();
    }

    /**
     * Both casts hold because initComponents creates youhouField and sayouArea as
     * CancelTabTextArea even though the fields are declared as JTextArea; clearing undo keeps
     * Ctrl+Z from reverting to the previous sub's text.
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Component tree: jPanel15 is the header (change checkbox, row number, name, generic
        // label); jPanel14 holds the pictures, amounts, days, code, usage and notes; jPanel12 on
        // its east side holds the ruled-line checkbox.
        jPanel14 = new JPanel();
        jPanel11 = new JPanel();
        jPanel10 = new JPanel();
        jPanel3 = new JPanel();
        picLabel1 = new JLabel();
        jPanel2 = new JPanel();
        kisyoField = new NextFocusDealTextField();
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
        jLabel2 = new JLabel();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        kigouField = new NextFocusDealTextField();
        jScrollPane2 = new JScrollPane();
        youhouField = new CancelTabTextArea();
        picLabel2 = new JLabel();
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

        // Colors, fonts and texts below come from the resource map registered for this class; a
        // missing key yields null and leaves that property unset or default.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine2Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // Minimum and preferred size are both 682 by 140, so rows keep a fixed height when stacked
        // in a list.
        setMinimumSize(new Dimension(682, 140));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(682, 140));
        setLayout(new BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new BorderLayout());

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new BorderLayout(2, 0));

        jPanel10.setMaximumSize(new Dimension(350, 120));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new Dimension(350, 120));
        // Two equal rows with a 1-pixel gap: the upper one holds picture 1 and the five timing
        // fields, the lower one picture 2, the days and code block, and the usage area.
        jPanel10.setLayout(new GridLayout(2, 1, 0, 1));

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setMaximumSize(new Dimension(350, 60));
        jPanel3.setMinimumSize(new Dimension(350, 60));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(350, 60));
        jPanel3.setLayout(new BorderLayout(2, 0));

        picLabel1.setText(resourceMap.getString("picLabel1.text")); // NOI18N
        picLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel1.setMaximumSize(new Dimension(80, 60));
        picLabel1.setMinimumSize(new Dimension(80, 60));
        picLabel1.setName("picLabel1"); // NOI18N
        picLabel1.setPreferredSize(new Dimension(80, 60));
        picLabel1.setRequestFocusEnabled(false);
        jPanel3.add(picLabel1, BorderLayout.WEST);

        jPanel2.setMinimumSize(new Dimension(270, 60));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(270, 60));
        // One row of five columns gives the five timing fields equal widths in the 270-pixel area.
        jPanel2.setLayout(new GridLayout(1, 5));

        kisyoField.setFont(resourceMap.getFont("kisyoField.font")); // NOI18N
        kisyoField.setForeground(resourceMap.getColor("kisyoField.foreground")); // NOI18N
        kisyoField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The timing fields, like the code, day and row-number fields, are not focusable, so the
        // user cannot type into them; their values are set only by setHanyouShohouSub and
        // setUsage.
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
        jPanel2.add(kisyoField);

        asaField.setFont(resourceMap.getFont("asaField.font")); // NOI18N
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
        jPanel2.add(asaField);

        hiruField.setFont(resourceMap.getFont("hiruField.font")); // NOI18N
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
        jPanel2.add(hiruField);

        yuuField.setFont(resourceMap.getFont("yuuField.font")); // NOI18N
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
        jPanel2.add(yuuField);

        neruField.setFont(resourceMap.getFont("neruField.font")); // NOI18N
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
        jPanel2.add(neruField);

        // The timing grid fills the space to the right of picture 1.
        jPanel3.add(jPanel2, BorderLayout.CENTER);

        jPanel10.add(jPanel3);

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new Dimension(350, 60));
        jPanel9.setMinimumSize(new Dimension(350, 60));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new Dimension(350, 60));
        jPanel9.setLayout(new BorderLayout(1, 1));

        jPanel8.setMaximumSize(new Dimension(270, 60));
        jPanel8.setMinimumSize(new Dimension(270, 60));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new Dimension(270, 60));
        jPanel8.setRequestFocusEnabled(false);
        jPanel8.setLayout(new GridLayout(1, 0));

        jPanel7.setMaximumSize(new Dimension(135, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new Dimension(135, 60));
        jPanel7.setLayout(new GridLayout(2, 1, 1, 1));

        jPanel4.setMinimumSize(new Dimension(135, 30));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new Dimension(135, 30));
        jPanel4.setLayout(new GridLayout(2, 1));

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        nissuuFiled.setHorizontalAlignment(SwingConstants.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new Dimension(46, 13));
        nissuuFiled.setMinimumSize(new Dimension(46, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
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

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel5.add(jLabel2);

        jPanel4.add(jPanel5);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel6.add(jLabel3);

        jPanel4.add(jPanel6);

        jPanel7.add(jPanel4);

        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new Dimension(135, 30));
        kigouField.setMinimumSize(new Dimension(135, 30));
        kigouField.setName("kigouField"); // NOI18N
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

        // Both scroll bars are disabled, so the wrapping usage area must fit its fixed 135 by 60
        // cell.
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        youhouField.setLineWrap(true);
        // A tab size of 0 together with CancelTabTextArea keeps tab characters from widening the
        // usage text.
        youhouField.setTabSize(0);
        youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        youhouField.setMaximumSize(new Dimension(135, 60));
        youhouField.setMinimumSize(new Dimension(135, 60));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jScrollPane2.setViewportView(youhouField);

        jPanel8.add(jScrollPane2);

        jPanel9.add(jPanel8, BorderLayout.CENTER);

        picLabel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel2.setName("picLabel2"); // NOI18N
        picLabel2.setPreferredSize(new Dimension(80, 60));
        jPanel9.add(picLabel2, BorderLayout.WEST);

        jPanel10.add(jPanel9);

        jPanel11.add(jPanel10, BorderLayout.WEST);

        // The notes area gets a titled border with a fixed 12-point font; its scroll pane shows no
        // scroll bars and forwards wheel events to the enclosing list.
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        // Because this pane never scrolls, the wheel handler passes the event up so the list of
        // rows still scrolls while the pointer is over the notes.
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setText(resourceMap.getString("sayouArea.text")); // NOI18N
        sayouArea.setBorder(null);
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

        jPanel11.add(jScrollPane1, BorderLayout.CENTER);

        jPanel14.add(jPanel11, BorderLayout.CENTER);

        // jPanel12 holds the ruled-line checkbox at the bottom and an empty background panel above
        // it.
        jPanel12.setMinimumSize(new Dimension(20, 100));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new Dimension(20, 100));
        jPanel12.setLayout(new BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        keiCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel12.add(keiCheckBox, BorderLayout.SOUTH);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N

        // The group layout only reserves an empty 20 by 94 area that can stretch.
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

        // The body takes the center and the header, added last, sits on top.
        add(jPanel14, BorderLayout.CENTER);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(SwingConstants.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        idField.setFocusable(false);
        idField.setMaximumSize(new Dimension(22, 13));
        idField.setMinimumSize(new Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new Dimension(22, 13));
        jPanel1.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMaximumSize(new Dimension(300, 13));
        yakuzaiField.setMinimumSize(new Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new Dimension(300, 13));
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

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
        kouhatsuhinLabel.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                kouhatsuhinLabelFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                kouhatsuhinLabelFocusLost(evt);
            }
        });
        jPanel16.add(kouhatsuhinLabel);

        jPanel15.add(jPanel16, BorderLayout.EAST);

        // After this point every field used by the rest of the class is created, so the
        // constructors call initComponents before anything else.
        add(jPanel15, BorderLayout.NORTH);

    }// </editor-fold>                        

    /**
     * Turns null into empty text and formats a Date through dateToString; any other object uses
     * its toString.
     */
    private String objToString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Date) {
            return HukuyakuDBUtil.dateToString((Date) obj);
        }
        return obj.toString();
    }

    /**
     * When the name field loses focus, the typed text is completed to a product; a match replaces
     * the product in the sub, and no match puts the previous name back.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {                                       
        String org_yakuzai_name = sub_.getYakuzaiName();
        
        // complementYakuzaiName from the superclass gets the typed text and the current sub and
        // returns the matching product or null.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);       
        if(seihin!=null){
            // setSeihinToSub copies the product's data into the sub and returns the sub that
            // becomes current.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            // The parent processes the updated sub and the returned object is reloaded into the
            // whole panel, which also refreshes the generic label and pictures.
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            // Set after the reload because setHanyouShohouSub refilled the name field from the
            // sub; the product name is written to both field and sub so they match.
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());   
            // Records that name completion replaced the product in this panel.
            isChange_ = true;
            
        }else{
            // The name saved before completion is restored to both the field and the sub, so an
            // unmatched entry leaves no trace.
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);   
        }
    }                                      

    private void yakuzaiFieldFocusGained(FocusEvent evt) {                                         
    }                                        

    private void kouhatsuhinLabelFocusGained(FocusEvent evt) {                                             

    }                                            

    private void kouhatsuhinLabelFocusLost(FocusEvent evt) {                                           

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

    private void nissuuFiledFocusGained(FocusEvent evt) {                                        
        
    }                                       

    private void nissuuFiledFocusLost(FocusEvent evt) {                                      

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

    private void kisyoFieldFocusGained(FocusEvent evt) {                                       
        
    }                                      

    private void kisyoFieldFocusLost(FocusEvent evt) {                                     

    }                                    

    /**
     * Forwards the wheel event from the notes scroll pane to this panel's parent.
     */
    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {                                             
        HukuyakuUtil.transToParentWheel(evt, this);
    }                                            
    /**
     * Keeps the border's ruled-line flag equal to the checkbox, then repaints so the line appears
     * or disappears at once.
     */
    private void keiCheckBoxActionPerformed(ActionEvent evt) {
        //罫線表示
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }

    /**
     * Enables or disables every input component together; the picture labels and generic label are
     * left unchanged.
     */
    public void setEditable(boolean b) {
        idField.setEnabled(b);
        yakuzaiField.setEnabled(b);
        kisyoField.setEnabled(b);
        asaField.setEnabled(b);
        hiruField.setEnabled(b);
        yuuField.setEnabled(b);
        neruField.setEnabled(b);
        youhouField.setEnabled(b);
        kigouField.setEnabled(b);
        nissuuFiled.setEnabled(b);
        sayouArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
        hennkouCheckBox.setEnabled(b);
    }

    public void focusAction(boolean ischeck) {
    }

    /**
     * 選択された薬剤をセットする。
     * @param seihin 
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        // Updates the current sub's name, identification code and yakka code from the chosen
        // product; sub_ must already be set.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());
        // Only the name field is refreshed here; the code field, generic label and pictures keep
        // their old display until the next setHanyouShohouSub.
        yakuzaiField.setText(seihin.getName());
        yakuzaiField.setCaretPosition(0);
    }

    /**
     * 
     * @return 薬剤名
     */
    @Override
    public String getYakuzaiName() {
        // Returns the text as typed, which can differ from sub_'s name until focus leaves the
        // field.
        return yakuzaiField.getText();
    }

    /**
     * Reports whether the row differs from the database; a sub without a primary key has never
     * been stored and always counts as changed.
     */
    @Override
    public boolean isChange() {
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();
        // With a key, the stored row is loaded by its primary key and compared with the screen.
        if(sub_.getHanyouShohouHanyouSubPK() != null){
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
        //DB上の情報を取得。
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());


            // Stored flags count as set only when equal to 1, so null and 0 both match an
            // unchecked box, as in setHanyouShohouSub.
            boolean mark = (dbSub.getIsMark() != null && dbSub.getIsMark() == 1);
            boolean keisen = (dbSub.getIsKeisen() != null && dbSub.getIsKeisen() == 1);
        //今選択しているオブジェクトのほうで編集しているか。
            if (mark != hennkouCheckBox.isSelected()
                    || keisen != keiCheckBox.isSelected()
                    || !yakuzaiField.getText().equals(dbSub.getYakuzaiName())
                    || !youhouField.getText().equals(dbSub.getOther())
                    || !sayouArea.getText().equals(dbSub.getSayou())) {
                // The comparison covers the two checkboxes, the name, the usage text and the
                // notes; the timing amounts, days and code field are not compared.
                return true;
            } else {
                return false;
            }
        }else{
            // Reached only for a sub that has no primary key yet.
            return true;
        }
    }
    
    /**
     * Set to true when name completion replaces the product in this panel.
     */
    private boolean isChange_ = false;

    // Variables declaration - do not modify                     
    private JCheckBox hennkouCheckBox;
    /**
     * The five timing fields (kisyo, asa, hiru, yuu, neru) are filled in this order from
     * calcurateAmount's five results.
     */
    private JTextField asaField;
    private JTextField hiruField;
    private JTextField idField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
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
    private JCheckBox keiCheckBox;
    private JTextField kigouField;
    private JTextField kisyoField;
    private JLabel kouhatsuhinLabel;
    private JTextField neruField;
    /**
     * Day count, filled from chouzaiNissuu and not written back by getHanyouShohouSub.
     */
    private JTextField nissuuFiled;
    private JLabel picLabel1;
    private JLabel picLabel2;
    /**
     * Notes text, stored in sayou and limited by the 120-length verifier.
     */
    private JTextArea sayouArea;
    private JTextField yakuzaiField;
    /**
     * Declared as JTextArea but created as CancelTabTextArea, which clearUndoHistory relies on;
     * holds the usage text stored in other.
     */
    private JTextArea youhouField;
    private JTextField yuuField;
    // End of variables declaration     
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        if(bean.getKisei().indexOf("後")==-1){
            return false;
        }
        return true;
    }
    /**
     * 薬剤のbeanを取得する
     * @param code12 12桁の薬価コード
     * @return 生成された薬剤
     */
    private SeihinBean getYakuzaiBean(String code12){
        SeihinBean nowSeihin = new SeihinBean();
        try {
            nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return nowSeihin;
    }
    /**
     * caretの位置を設定
     */
    private void setCaretPosition(){
        // Every text component's caret goes to 0 so each shows its text from the start, which
        // matters for fields narrower than their content.
        idField.setCaretPosition(0);
        yakuzaiField.setCaretPosition(0);
        kisyoField.setCaretPosition(0);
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
