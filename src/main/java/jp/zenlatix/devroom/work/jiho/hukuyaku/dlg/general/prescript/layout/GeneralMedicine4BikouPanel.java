/*
 * Binds one HanyouShohouHanyouSub record to a fixed-height Swing form. setHanyouShohouSub keeps
 * the record in sub_ and copies its values into the fields, and getHanyouShohouSub copies the
 * edited text and the two check boxes back into a record. The same record is also changed in place
 * by setUsage, by setSeihin, and by the medicine-name field when it loses focus; that field may
 * swap in a product found by the superclass and then reload the whole form through the parent
 * panel. isChange compares the form with the stored row fetched by primary key. showPicture loads
 * the picture on a worker thread and updates the label on the event thread. setHanyouShohouSub
 * must run before any other method that reads sub_, and only the one-argument constructor supplies
 * the parent panel that showPicture and the name lookup dereference.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * 一般レイアウトパネル（備考）
 *
 */
public class GeneralMedicine4BikouPanel extends AbstractGeneralMedicineLayoutPanel {

    /**
     * Record currently shown. It stays null until setHanyouShohouSub runs, so setUsage, setSeihin,
     * isChange, showPicture and the name field's focus-lost handler all need that call first. The
     * panel holds the caller's object itself, so writes through sub_ are seen by whoever passed it
     * in.
     */
    private HanyouShohouHanyouSub sub_ = null;
    /**
     * Set only by the one-argument constructor. showPicture calls getOwner() on it and the name
     * field calls setYakuzai2 on it, so a panel built with the no-argument constructor must not
     * reach those paths.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;

    /** Creates new form GeneralMedicine4BikouPanel */
    public GeneralMedicine4BikouPanel() {
        // initComponents must come first because every later step touches the components it
        // creates. setBorder then replaces the plain line border that initComponents installed
        // with the inherited border, which draws the keisen state.
        initComponents();
        setBorder(border);

        // The Mac tweak runs after initComponents, because initComponents would otherwise
        // overwrite the label size set by the tweak.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Does everything the no-argument constructor does, but also keeps the parent panel and
     * installs the length verifiers on the four free-text areas.
     */
    public GeneralMedicine4BikouPanel(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();
        setBorder(border);
        parentPanel_ = parent;

        // The verifiers can only be attached once initComponents has created youhouField and the
        // three text areas.
        initInputVerifier();

        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Attaches a ValidateInputVerifier to each free-text area. Each verifier gets the same
     * one-element mode array, built from MODE_VAR_LEN_BYTE, and a limit that grows with the size
     * of the area.
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};

        // The limits are 40 for youhouField, 120 for sayouArea, 240 for tyuuiArea and 4096 for
        // bikouArea.
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
        bikouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 4096));
    }

    /**
     * Raises kouhatsuhinLabel from the 36 by 13 size set in initComponents to 50 by 18.
     */
    private void macLayout() {
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
    }

    /**
     * Stores the record and refills every displayed value from it. The record is rendered, not
     * copied, and the method ends by starting the picture load and moving every caret to the
     * start.
     */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub_ = sub;

        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));

        // The label stays empty unless the record has a yakka code and HukuyakuUtil.chkGeneric
        // accepts that code. The null check keeps chkGeneric from ever being called with null.
        String kouhatsu = "";
        if (sub.getYakkaCd() != null && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
            kouhatsu = "後発品";
        }

        kouhatsuhinLabel.setText(kouhatsu);

        // 容量
        String temp = "";
        // Each numeric column goes through deleteDecimalPint, and a null result is turned into an
        // empty string so the field is blanked rather than left showing the previous record's
        // value. The same pattern repeats for asa, hiru, yuu and neru below.
        temp = HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        temp = (temp != null) ? temp : "";
        kisyoField.setText(temp);

        temp = HukuyakuUtil.deleteDecimalPint(sub.getAsa());
        temp = (temp != null) ? temp : "";
        asaField.setText(temp);

        temp = HukuyakuUtil.deleteDecimalPint(sub.getHiru());
        temp = (temp != null) ? temp : "";
        hiruField.setText(temp);

        temp = HukuyakuUtil.deleteDecimalPint(sub.getYuu());
        temp = (temp != null) ? temp : "";
        yuuField.setText(temp);

        temp = HukuyakuUtil.deleteDecimalPint(sub.getNeru());
        temp = (temp != null) ? temp : "";
        neruField.setText(temp);

        // 処方日数
        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp = (temp != null) ? temp : "";
        nissuuFiled.setText(temp);

        kigouArea.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));
        tyuuiArea.setText(HukuyakuUtil.objToString(sub.getChuui()));
        bikouArea.setText(HukuyakuUtil.objToString(sub.getBikou()));

        // Only the exact value 1 checks the box. A null value or any other number, such as 0 or 2,
        // leaves it unchecked. getHanyouShohouSub writes back 1 or 0.
        boolean hoshi = false;
        if (sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
            hoshi = true;
        }
        hennkouCheckBox.setSelected(hoshi);

        // Same rule as the mark flag. The border is updated here as well because
        // JCheckBox.setSelected does not fire an ActionEvent, so keiCheckBoxActionPerformed would
        // not run to keep the border in step.
        boolean keisen = false;
        if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
            keisen = true;
        }
        keiCheckBox.setSelected(keisen);
        border.setIsKei(keisen);

        // 写真表示
        showPicture();

        // Scrolls every text component back to its first character so long values show from the
        // start.
        setCaretPosition();
    }

    /**
     * Writes the form into the given object and returns that same object. The id, the five counts,
     * the four texts and the two flags are written. Name, days, kigou, yakka code and youhou code
     * are not touched, so they keep whatever the passed object already holds. The counts are
     * stored exactly as typed, with no reformatting.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub.setKishou(kisyoField.getText());
        sub.setAsa(asaField.getText());
        sub.setHiru(hiruField.getText());
        sub.setYuu(yuuField.getText());
        sub.setNeru(neruField.getText());

        sub.setOther(youhouField.getText());
        sub.setSayou(sayouArea.getText());
        sub.setChuui(tyuuiArea.getText());
        sub.setBikou(bikouArea.getText());
        // Check boxes map to 1 when selected and 0 otherwise, matching the "== 1" test in
        // setHanyouShohouSub and isChange.
        sub.setIsMark((hennkouCheckBox.isSelected()) ? 1 : 0);
        sub.setIsKeisen((keiCheckBox.isSelected()) ? 1 : 0);

        return sub;
    }

    /**
     * Writes straight into sub_, so after this call the panel's own record reflects the current
     * edits.
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        return getHanyouShohouSub(sub_);
    }

    /**
     * True when the panel itself or any listed child has keyboard focus. The scroll panes, labels,
     * yakkaFField, companyField and picLabel are not checked.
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
                bikouArea.isFocusOwner() ||
                idField.isFocusOwner() ||
                yakuzaiField.isFocusOwner() ||
                kigouArea.isFocusOwner() ||
                hennkouCheckBox.isFocusOwner() ||
                keiCheckBox.isFocusOwner() ||
                nissuuFiled.isFocusOwner();
    }

    /**
     * The existing comment describes the threading. nextPictureSeq and runForLatestPicture come
     * from the superclass, and the sequence number taken here is what runForLatestPicture compares
     * against.
     */
    @Override
    public void showPicture() {
        // Each call starts its own thread, so the picture lookup does not hold up the caller.
        // Repeated calls each start another thread; the label is changed on the event thread,
        // and only by the latest call.
        final int seq = nextPictureSeq();
        // The worker reads parentPanel_ and sub_ when it runs. If sub_ is replaced before the
        // thread reaches getPicture1, the newer record is used.
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                // Stays null when getPicture1 gives no stream, which leads to the label being
                // cleared below.
                Icon icon = null;

                // 写真を取得する
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());

                // getPicture1 is inherited. Only a non-null stream is turned into an icon.
                InputStream is = getPicture1(han, sub_);

                if (is != null) {
                    // The arguments 78 and 50 both fit within the 80 by 60 preferred size given to
                    // picLabel in initComponents.
                    icon = MedicinePictureDlg.createIcon(is, 78, 50);
                }

                // icon is assigned twice, so it cannot be captured by the inner Runnable. This
                // final copy is what the event-thread code reads.
                final Icon shown = icon;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // Hiding the label before the change and showing it again afterwards makes
                        // Swing revalidate and repaint it after the new icon is in place.
                        picLabel.setVisible(false);

                        if (shown != null) {
                            picLabel.setIcon(shown);
                            picLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        } else {
                            // Clears an icon left over from an earlier record, so a product
                            // without a picture shows an empty box.
                            picLabel.setIcon(null);
                        }

                        picLabel.setVisible(true);
                    }
                });
            }
        });

        // The method returns as soon as the thread starts. The picture arrives later.
        th.start();
    }

    /**
     * Applies a chosen usage: stores its code in sub_, shows its text, and recomputes the five
     * counts. The counts change only when sub_'s youryou text parses as a float; otherwise, for
     * example when it is empty, the five count fields keep their current text.
     */
    @Override
    public void setUsage(UsageBean usage) {
        this.sub_.setYouhouCd(usage.getCode());
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));

        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            // calcurateAmount gets the dose as a float, the per-day amount for the usage and the
            // usage id. Its result array is read at indexes 0 to 4, in the same order the count
            // fields sit in jPanel4.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(
                    sub_.getYouryou()).floatValue(), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());

            // Each float is turned into text by string concatenation before deleteDecimalPint, so
            // a value of 1 arrives as "1.0" and 0.5 arrives as "0.5".
            kisyoField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }

        setCaretPosition();
    }

    /**
     * Clears the undo history of exactly four text areas. The casts hold because initComponents
     * creates each of them as a CancelTabTextArea; changing how any of them is built would make
     * this throw ClassCastException.
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea) this.youhouField).clearUndoEdit();
        ((CancelTabTextArea) this.sayouArea).clearUndoEdit();
        ((CancelTabTextArea) this.tyuuiArea).clearUndoEdit();
        ((CancelTabTextArea) this.bikouArea).clearUndoEdit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new JTextField();
        jLabel1 = new JLabel();
        yakuzaiField = new JTextField();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        companyField = new JTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new JLabel();
        jPanel20 = new JPanel();
        jPanel17 = new JPanel();
        jPanel16 = new JPanel();
        jPanel15 = new JPanel();
        jScrollPane1 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jScrollPane3 = new JScrollPane();
        bikouArea = new CancelTabTextArea();
        jPanel14 = new JPanel();
        jPanel13 = new JPanel();
        jPanel7 = new JPanel();
        jPanel9 = new JPanel();
        jPanel8 = new JPanel();
        nissuuFiled = new JTextField();
        jLabel2 = new JLabel();
        jPanel10 = new JPanel();
        kigouArea = new CancelTabTextArea();
        jPanel11 = new JPanel();
        jLabel3 = new JLabel();
        jPanel12 = new JPanel();
        jPanel6 = new JPanel();
        jPanel5 = new JPanel();
        jPanel4 = new JPanel();
        kisyoField = new NextFocusDealTextField();
        asaField = new NextFocusDealTextField();
        hiruField = new NextFocusDealTextField();
        yuuField = new NextFocusDealTextField();
        neruField = new NextFocusDealTextField();
        jScrollPane4 = new JScrollPane();
        youhouField = new CancelTabTextArea();
        picLabel = new JLabel();
        jPanel18 = new JPanel();
        keiCheckBox = new JCheckBox();
        jPanel19 = new JPanel();

        // Every colour, text and font below is looked up by the component name in this class's
        // resource map, so renaming a component also means renaming its keys.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine4BikouPanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // The height is fixed at 185 by the minimum, preferred and maximum sizes, while the width
        // may grow without limit from 727.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 185));
        setMinimumSize(new Dimension(727, 185));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(727, 185));
        // jPanel1 becomes the header row at NORTH, and jPanel20 holds the rest of the form at
        // CENTER.
        setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel2.add(hennkouCheckBox);

        idField.setHorizontalAlignment(JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        // The number is display-only: it cannot take keyboard focus, and its text is read back by
        // getHanyouShohouSub through strToInt.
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
        yakuzaiField.setMaximumSize(new Dimension(300, 13));
        yakuzaiField.setMinimumSize(new Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new Dimension(300, 13));
        // Only focusLost does real work for this field. It runs the product lookup in
        // yakuzaiFieldFocusLost.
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

        jPanel1.add(jPanel2, BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new Dimension(15, 15));
        jLabel4.setMinimumSize(new Dimension(15, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new Dimension(15, 15));
        jPanel3.add(jLabel4);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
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

        yakkaFField.setBorder(null);
        // The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5
        // formats as "0.50" and 12 as "12.00" whenever the formatter converts a value. setSeihin
        // sets the text directly.
        yakkaFField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        yakkaFField.setHorizontalAlignment(JTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
        // The price is display-only and cannot take keyboard focus.
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMaximumSize(new Dimension(132, 17));
        yakkaFField.setMinimumSize(new Dimension(132, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new Dimension(132, 17));
        yakkaFField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel3.add(yakkaFField);

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new Dimension(36, 13));
        kouhatsuhinLabel.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                kouhatsuhinLabelFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                kouhatsuhinLabelFocusLost(evt);
            }
        });
        jPanel3.add(kouhatsuhinLabel);

        jPanel1.add(jPanel3, BorderLayout.EAST);

        add(jPanel1, BorderLayout.NORTH);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new BorderLayout());

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new BorderLayout(2, 0));

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));
        jPanel16.setMinimumSize(new Dimension(130, 150));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new Dimension(576, 150));
        jPanel16.setLayout(new BorderLayout());

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setMinimumSize(new Dimension(130, 80));
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new BorderLayout());

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        // Neither scroll bar is ever shown. Wheel events on this pane are handed on by
        // jScrollPane1MouseWheelMoved instead of scrolling the area.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(185, 109));
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setFont(sayouArea.getFont().deriveFont(12.0f));
        // sayouArea and tyuuiArea wrap long lines, while bikouArea below keeps the JTextArea
        // default of no wrapping.
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setMaximumSize(new Dimension(185, 85));
        sayouArea.setMinimumSize(new Dimension(18, 85));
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
        jScrollPane1.setViewportView(sayouArea);

        jPanel15.add(jScrollPane1, BorderLayout.WEST);

        jScrollPane2.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("jScrollPane2.border.titleColor"))); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);
        jScrollPane2.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setFont(tyuuiArea.getFont().deriveFont(12.0f));
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setBorder(null);
        tyuuiArea.setMaximumSize(new Dimension(232, 85));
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
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel15.add(jScrollPane2, BorderLayout.CENTER);

        jPanel16.add(jPanel15, BorderLayout.NORTH);

        jScrollPane3.setBackground(resourceMap.getColor("jScrollPane3.background")); // NOI18N
        jScrollPane3.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane3.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("jScrollPane3.border.titleColor"))); // NOI18N
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setOpaque(false);
        jScrollPane3.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane3MouseWheelMoved(evt);
            }
        });

        bikouArea.setColumns(20);
        bikouArea.setFont(bikouArea.getFont().deriveFont(12.0f));
        bikouArea.setRows(5);
        bikouArea.setBorder(null);
        bikouArea.setName("bikouArea"); // NOI18N
        bikouArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                bikouAreaFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                bikouAreaFocusLost(evt);
            }
        });
        jScrollPane3.setViewportView(bikouArea);

        jPanel16.add(jScrollPane3, BorderLayout.CENTER);

        jPanel17.add(jPanel16, BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new BorderLayout());

        jPanel13.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new Dimension(274, 70));
        jPanel13.setLayout(new BorderLayout());

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                jPanel9FocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                jPanel9FocusLost(evt);
            }
        });

        // jPanel9 has no children. Its group layout only reserves an empty 137 by 18 area, the
        // same technique used for jPanel12 and jPanel19 below.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 137, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 18, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel9);

        jPanel8.setBackground(resourceMap.getColor("jPanel8.background")); // NOI18N
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));

        nissuuFiled.setHorizontalAlignment(JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        // The days field is display-only and cannot take keyboard focus.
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
        kigouArea.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // kigouArea cannot take keyboard focus. It is filled from the record or by setSeihin, and
        // getHanyouShohouSub does not read it.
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
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel11.add(jLabel3, BorderLayout.NORTH);

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 28, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 59, Short.MAX_VALUE)
        );

        jPanel11.add(jPanel12, BorderLayout.CENTER);

        jPanel10.add(jPanel11, BorderLayout.WEST);

        jPanel13.add(jPanel10, BorderLayout.CENTER);

        jPanel14.add(jPanel13, BorderLayout.CENTER);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setMinimumSize(new Dimension(270, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new Dimension(270, 60));
        jPanel6.setLayout(new BorderLayout(2, 0));

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        // GridLayout(1, 0) gives one row with as many equal-width columns as children. Adding the
        // five count fields in this order fixes their left-to-right positions.
        jPanel4.setLayout(new GridLayout(1, 0));

        kisyoField.setForeground(resourceMap.getColor("kisyoField.foreground")); // NOI18N
        kisyoField.setHorizontalAlignment(JTextField.RIGHT);
        // None of the five count fields can take keyboard focus, and nothing in this class makes
        // them focusable again. Their text comes from setHanyouShohouSub or setUsage.
        kisyoField.setFocusable(false);
        kisyoField.setMargin(new Insets(0, 0, 0, 0));
        kisyoField.setName("kisyoField"); // NOI18N
        kisyoField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                kisyoFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                kisyoFieldFocusLost(evt);
            }
        });
        jPanel4.add(kisyoField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
        asaField.setMargin(new Insets(0, 0, 0, 0));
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
        hiruField.setHorizontalAlignment(JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setMargin(new Insets(0, 0, 0, 0));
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
        yuuField.setHorizontalAlignment(JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setMargin(new Insets(0, 0, 0, 0));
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
        neruField.setHorizontalAlignment(JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
        neruField.setFocusable(false);
        neruField.setMargin(new Insets(0, 0, 0, 0));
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

        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane4.setName("jScrollPane4"); // NOI18N

        youhouField.setLineWrap(true);
        // A tab size of 0 is set on the usage text area.
        youhouField.setTabSize(0);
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
        jScrollPane4.setViewportView(youhouField);

        jPanel5.add(jScrollPane4, BorderLayout.CENTER);

        jPanel6.add(jPanel5, BorderLayout.CENTER);

        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new Dimension(80, 60));
        // The picture box sits at WEST of jPanel6 at 80 by 60, which is the space showPicture
        // scales its icon for.
        jPanel6.add(picLabel, BorderLayout.WEST);

        jPanel14.add(jPanel6, BorderLayout.NORTH);

        jPanel17.add(jPanel14, BorderLayout.WEST);

        jPanel20.add(jPanel17, BorderLayout.CENTER);

        jPanel18.setBackground(resourceMap.getColor("jPanel18.background")); // NOI18N
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // keiCheckBox reacts to user clicks through this action listener. Programmatic setSelected
        // calls do not reach it, which is why setHanyouShohouSub sets the border itself.
        keiCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel18.add(keiCheckBox, BorderLayout.SOUTH);

        jPanel19.setBackground(resourceMap.getColor("jPanel19.background")); // NOI18N
        jPanel19.setName("jPanel19"); // NOI18N

        GroupLayout jPanel19Layout = new GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        jPanel19Layout.setHorizontalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 21, Short.MAX_VALUE)
        );
        jPanel19Layout.setVerticalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        jPanel18.add(jPanel19, BorderLayout.PAGE_START);

        jPanel20.add(jPanel18, BorderLayout.EAST);

        add(jPanel20, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Tries to resolve what the user typed into a product. The old name is saved first, because on
     * a miss both the field and sub_ are put back to it.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        String org_yakuzai_name = sub_.getYakuzaiName();
        // complementYakuzaiName is inherited and returns either a matching SeihinBean or null.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), sub_);
        if (seihin != null) {
            // The product is merged into sub_. The parent then returns a record that
            // setHanyouShohouSub renders, and that call also replaces sub_ with the returned
            // record.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            // This must come after the reload above, because setHanyouShohouSub refills
            // yakuzaiField from the returned record. Writing the product name afterwards makes it
            // win in both the field and the new sub_.
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());
            // Set to true here. isChange() does not read this flag; it compares against the stored
            // row instead.
            isChange_ = true;
        } else {
            yakuzaiField.setText(org_yakuzai_name);
            sub_.setYakuzaiName(org_yakuzai_name);
        }
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    /**
     * The focus hooks from here on have empty bodies. The listeners built in initComponents still
     * call them, so code placed in any of them runs on every focus change of its component.
     */
    private void yakuzaiFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void companyFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
    }//GEN-LAST:event_companyFieldFocusGained

    private void companyFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
    }//GEN-LAST:event_companyFieldFocusLost

    private void yakkaFFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
    }//GEN-LAST:event_yakkaFFieldFocusGained

    private void yakkaFFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
    }//GEN-LAST:event_yakkaFFieldFocusLost

    private void kouhatsuhinLabelFocusGained(FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusGained
    }//GEN-LAST:event_kouhatsuhinLabelFocusGained

    private void kouhatsuhinLabelFocusLost(FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusLost
    }//GEN-LAST:event_kouhatsuhinLabelFocusLost

    private void sayouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
    }//GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
    }//GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
    }//GEN-LAST:event_tyuuiAreaFocusLost

    private void bikouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_bikouAreaFocusGained
    }//GEN-LAST:event_bikouAreaFocusGained

    private void bikouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_bikouAreaFocusLost
    }//GEN-LAST:event_bikouAreaFocusLost

    private void kigouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_kigouAreaFocusGained
    }//GEN-LAST:event_kigouAreaFocusGained

    private void kigouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_kigouAreaFocusLost
    }//GEN-LAST:event_kigouAreaFocusLost

    private void youhouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
    }//GEN-LAST:event_youhouFieldFocusLost

    private void jPanel9FocusGained(FocusEvent evt) {//GEN-FIRST:event_jPanel9FocusGained
    }//GEN-LAST:event_jPanel9FocusGained

    private void jPanel9FocusLost(FocusEvent evt) {//GEN-FIRST:event_jPanel9FocusLost
    }//GEN-LAST:event_jPanel9FocusLost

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

    private void nissuuFiledFocusLost(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
    }//GEN-LAST:event_nissuuFiledFocusLost

    private void nissuuFiledFocusGained(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void kisyoFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kisyoFieldFocusGained
    }//GEN-LAST:event_kisyoFieldFocusGained

    private void kisyoFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kisyoFieldFocusLost
    }//GEN-LAST:event_kisyoFieldFocusLost

    /**
     * All three scroll panes hand wheel events, together with this panel, to
     * HukuyakuUtil.transToParentWheel. With no scroll bars, the panes have nothing to scroll
     * themselves.
     */
    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane2MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void jScrollPane3MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane3MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane3MouseWheelMoved

    /**
     * The border draws the keisen state, so the panel is repainted right after the flag changes to
     * show it at once.
     */
    private void keiCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        border.setIsKei(keiCheckBox.isSelected());
        this.repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Applies one flag to every input component. picLabel, the plain labels and the container
     * panels are left unchanged, and the state is not stored anywhere, so whichever call came last
     * wins.
     */
    public void setEditable(boolean b) {
        // Most components are enabled or disabled here, but bikouArea only toggles editability, so
        // it stays enabled and its text stays selectable.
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
        kigouArea.setEnabled(b);
        nissuuFiled.setEnabled(b);
        bikouArea.setEditable(b);
        sayouArea.setEnabled(b);
        tyuuiArea.setEnabled(b);
        keiCheckBox.setEnabled(b);
        hennkouCheckBox.setEnabled(b);
    }

    /**
     * Has no effect for either value of ischeck.
     */
    public void focusAction(boolean ischeck) {
    }

    /**
     * Copies the product's name, shikibetu and yakka code into sub_ and shows the name and price.
     * kigouArea and kouhatsuhinLabel keep their old text until setHanyouShohouSub runs again.
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());

        yakuzaiField.setText(seihin.getName());
        // Moves the caret back to the start so a long product name shows from its beginning.
        yakuzaiField.setCaretPosition(0);
        yakkaFField.setText(seihin.getYakka() + "");
    }

    /**
     * Returns the field text as typed, which may differ from sub_ until the field loses focus and
     * the lookup runs.
     */
    @Override
    public String getYakuzaiName() {
        return yakuzaiField.getText();
    }

    /**
     * A record without a primary key counts as changed. Otherwise the stored row is fetched again
     * on every call and compared on the two flags and five texts. The counts, days and kigou are
     * not compared. A stored null text never equals the field's string, so a null column with an
     * empty area still returns true.
     */
    @Override
    public boolean isChange() {
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();
        if (sub_.getHanyouShohouHanyouSubPK() != null) {
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());

            // Same "exactly 1" rule used when the flags are loaded into the check boxes.
            boolean mark = (dbSub.getIsMark() != null && dbSub.getIsMark().intValue() == 1);
            boolean keisen = (dbSub.getIsKeisen() != null && dbSub.getIsKeisen().intValue() == 1);

            if (mark != hennkouCheckBox.isSelected() ||
                    keisen != keiCheckBox.isSelected() ||
                    !yakuzaiField.getText().equals(dbSub.getYakuzaiName()) ||
                    !bikouArea.getText().equals(dbSub.getBikou()) ||
                    !youhouField.getText().equals(dbSub.getOther()) ||
                    !sayouArea.getText().equals(dbSub.getSayou()) ||
                    !tyuuiArea.getText().equals(dbSub.getChuui())) {
                return true;
            } else {
                return false;
            }
        }

        // Reached only when sub_ has no primary key, that is, when there is no stored row to
        // compare against.
        return true;
    }
    // 変更フラグ
    private boolean isChange_ = false;

    /**
     * 後発品かどうかを判定する
     * @param yakuzaiCode
     * @return
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        // Looks up the product by code and reports true when its getKisei() text contains the
        // character 後 anywhere. On SQLException the error is logged and the check runs on the
        // empty bean created above.
        SeihinBean bean = new SeihinBean();

        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (bean.getKisei().indexOf("後") == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * コードをもとに薬剤データベースからデータを取ってくる。
     * @param code12
     * @return 薬剤Bean
     */
    private SeihinBean getYakuzaiBean(String code12) {
        // Returns the product found for the code. On SQLException the error is logged and a new,
        // empty SeihinBean is returned instead.
        SeihinBean nowSeihin = new SeihinBean();

        try {
            nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
        }

        return nowSeihin;
    }

    /**
     * Looks up a UsageBean by its usage text. On SQLException the error is logged and a new, empty
     * UsageBean is returned.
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

    /**
     * Puts the caret at position 0 in every text component except yakkaFField, so after a reload
     * each one shows the start of its text.
     */
    private void setCaretPosition() {
        this.idField.setCaretPosition(0);
        this.yakuzaiField.setCaretPosition(0);
        this.companyField.setCaretPosition(0);
        this.kisyoField.setCaretPosition(0);
        this.asaField.setCaretPosition(0);
        this.hiruField.setCaretPosition(0);
        this.yuuField.setCaretPosition(0);
        this.neruField.setCaretPosition(0);
        this.youhouField.setCaretPosition(0);
        this.kigouArea.setCaretPosition(0);
        this.nissuuFiled.setCaretPosition(0);
        this.sayouArea.setCaretPosition(0);
        this.tyuuiArea.setCaretPosition(0);
        this.bikouArea.setCaretPosition(0);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField asaField;
    /**
     * Declared as a JTextArea but built as a CancelTabTextArea, which clearUndoHistory depends on;
     * the same applies to sayouArea, tyuuiArea, youhouField and kigouArea.
     */
    private JTextArea bikouArea;
    private JTextField companyField;
    private JCheckBox hennkouCheckBox;
    private JTextField hiruField;
    /**
     * Holds the record's noNum, which is written back through HukuyakuUtil.strToInt.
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
    private JScrollPane jScrollPane4;
    private JCheckBox keiCheckBox;
    private JTextArea kigouArea;
    /**
     * First of the five count fields. Its text fills index 0 of the setUsage result and is written
     * back to setKishou.
     */
    private JTextField kisyoField;
    private JLabel kouhatsuhinLabel;
    private JTextField neruField;
    /**
     * Shows the days value from the record only. It is neither compared in isChange nor written
     * back.
     */
    private JTextField nissuuFiled;
    /**
     * Changed only inside the Runnable that showPicture hands to runForLatestPicture.
     */
    private JLabel picLabel;
    private JTextArea sayouArea;
    private JTextArea tyuuiArea;
    /**
     * Shows the product price set by setSeihin. Its value is never written back into the record.
     */
    private JFormattedTextField yakkaFField;
    private JTextField yakuzaiField;
    private JTextArea youhouField;
    private JTextField yuuField;
    // End of variables declaration//GEN-END:variables
}
