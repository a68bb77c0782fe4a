/*
 * Swing panel that shows and edits one HanyouShohouHanyouSub row of a general prescription: order
 * number, drug name with a generic label, five dose slots, day count, identification code, usage
 * and instruction text, a change-mark box, a ruled-line box and a drug picture. setHanyouShohouSub
 * keeps the row in sub_, fills every widget from it, then starts the picture load and resets
 * carets. getHanyouShohouSub copies the editable widgets back into a row. The drug name is changed
 * through yakuzaiFieldFocusLost and setSeihin, and setUsage recomputes the dose slots. isChange
 * compares the widgets with the row re-read from the database.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * 汎用注意事項パネルのレイアウトクラス
 */
public class GeneralMedicineNoTyuui extends AbstractGeneralMedicineLayoutPanel {

    /**
     * Row currently shown, replaced by setHanyouShohouSub and by the drug-completion path in
     * yakuzaiFieldFocusLost. getHanyouShohouSub() writes the widget values back into this same
     * object, so whoever handed it in sees the edits. It stays null until setHanyouShohouSub runs,
     * and the picture thread, setUsage, setSeihin and isChange all dereference it.
     */
    private HanyouShohouHanyouSub sub_ = null;
    /**
     * Owner panel, assigned only by the one-argument constructor; showPicture reads the current
     * HanyouShohou through it and yakuzaiFieldFocusLost passes a completed drug to its
     * setYakuzai2, so both need it set.
     */
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;
    private JTextField asaField;
    private JCheckBox hennkouCheckBox;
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
     * Day count; filled by setHanyouShohouSub but not copied back by getHanyouShohouSub.
     */
    private JTextField nissuuFiled;
    private JLabel picLabel;
    /**
     * Declared as JTextArea but created as a CancelTabTextArea in initComponents, which the cast
     * in clearUndoHistory relies on.
     */
    private JTextArea sayouArea;
    private JTextField yakuzaiField;
    /**
     * Also a CancelTabTextArea; its text is stored in the row's other column, not in a usage-code
     * column.
     */
    private JTextArea youhouField;
    private JTextField yuuField;

    /**
     * Builds the widgets and border but leaves parentPanel_ null and installs no byte-length
     * verifiers, so showPicture and drug completion cannot run on an instance made this way.
     */
    public GeneralMedicineNoTyuui() {
        initComponents();
        // Replaces the plain line border set inside initComponents with the inherited border whose
        // ruled-line flag setHanyouShohouSub and the ruled-line box toggle; placed after
        // initComponents or the generated border would stay.
        this.setBorder(border);
        if (HukuyakuUtil.isMac()) {
            // Must follow initComponents, since it overwrites sizes the generated code sets.
            macLayout();
        }
    }

    /**
     * Builds the widgets, installs the inherited border, records the parent and only then adds the
     * verifiers, which need youhouField and sayouArea to exist.
     */
    public GeneralMedicineNoTyuui(GeneralPrescriptMedicineLayoutPanel parent) {
        initComponents();
        this.setBorder(border);
        parentPanel_ = parent;
        this.initInputVerifier();

        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * テキストフィールドの入力値チェックを行うのInputVerifierを構築する。<br>
     * ・用法フィールドには40byteまで、作用フィールドには120byteまで入力出来る。
     */
    private void initInputVerifier() {
        // One-element mode array handed to both verifiers; they differ only in the byte limit
        // passed beside it.
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
    }

    /**
     * Mac size overrides: the panel's preferred size goes from 727x105 to 725x125, the code and
     * day row from 25 to 45 high, the generic label from 40x15 to 50x18, and clearing jPanel10's
     * preferred size lets its BorderLayout derive it from the checkbox and spacer.
     */
    private void macLayout() {
        setPreferredSize(new Dimension(725, 125));
        jPanel7.setPreferredSize(new Dimension(380, 45));
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
        jPanel10.setPreferredSize(null);
    }

    /**
     * 画面パラメータをセットする。
     *
     * @param sub セットする値
     */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        // The row is kept by reference, so later writes through getHanyouShohouSub() land in the
        // caller's object; a null argument fails on the next line.
        this.sub_ = sub;
        // Rendered with objToString here and parsed back with strToInt in getHanyouShohouSub.
        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        // 薬剤
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));
        // 後発品フラグ
        String kouhatsu = "";
        // The generic label appears only when the row has a price code and chkGeneric accepts it.
        if (sub.getYakkaCd() != null && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
            kouhatsu = "後発品";
        }
        // Set on every load, so a non-generic row clears a label left by the previous one.
        kouhatsuhinLabel.setText(kouhatsu);
        //量早朝朝昼夕眠
        String temp = "";
        // Each dose slot passes through deleteDecimalPint, and a null result becomes an empty
        // field, so a missing slot shows blank instead of the text null.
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
        // 日数
        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        // Same null-to-empty rule as the dose slots; the day count is display only.
        temp = (temp != null) ? temp : "";
        nissuuFiled.setText(temp);
        // 識別記号
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        // 用法
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        // 用法指示
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));

        // 変更マーク
        boolean hoshi = false;
        // Only a stored value of exactly 1 checks the box: 1 gives true, while 0, 2 or null all
        // give false.
        if (sub.getIsMark() != null && sub.getIsMark() == 1) {
            hoshi = true;
        }
        hennkouCheckBox.setSelected(hoshi);

        // 罫線の表示
        boolean keisen = false;
        if (sub.getIsKeisen() != null && sub.getIsKeisen() == 1) {
            keisen = true;
        }
        // The border flag is set together with the checkbox so the drawn ruled line matches the
        // box before any click.
        keiCheckBox.setSelected(keisen);
        border.setIsKei(keisen);

        // Runs after sub_ and all fields hold the new row, because the picture thread reads sub_
        // when it runs.
        showPicture();
        // setText calls above leave carets at the end of their text, so they are reset once at the
        // end.
        setCaretPosition();
    }

    /**
     * 画面パラメータを取得する。
     *
     * @param sub セットする入れ物
     * @return 画面に表示した値
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {
        // 順番
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        // 量早朝朝昼夕眠
        sub.setKishou(kisyoField.getText());
        // Dose slots are stored as the raw field text with no numeric parsing; a blank field
        // stores an empty string.
        sub.setAsa(asaField.getText());
        sub.setHiru(hiruField.getText());
        sub.setYuu(yuuField.getText());
        sub.setNeru(neruField.getText());
        // 用法
        sub.setOther(youhouField.getText());
        // 用法指示
        sub.setSayou(sayouArea.getText());
        // 変更マーク
        sub.setIsMark(hennkouCheckBox.isSelected() ? 1 : 0);
        // 罫線マーク
        sub.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);
        // Returns the object it was given with number, doses, usage, instruction and both flags
        // overwritten; drug name, identification code and day count are left untouched.
        return sub;
    }

    /**
     * このクラスで保持している値
     *
     * @return 画面パラメータ
     */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        // Writes the widgets into sub_ itself and returns it; before setHanyouShohouSub has run
        // this passes null.
        return getHanyouShohouSub(this.sub_);
    }

    /**
     * フォーカスを持っているかの取得。
     *
     * @return フォーカスを持っていればtrue
     */
    @Override
    public boolean isContainFocus() {
        // True when the panel or any input widget owns focus; labels and the picture label are not
        // checked. Widgets set non-focusable in initComponents cannot be the owner while they stay
        // so, leaving the panel, the two checkboxes, the drug field and the two text areas as the
        // real candidates.
        return (this.isFocusOwner()
                || this.keiCheckBox.isFocusOwner() || this.hennkouCheckBox.isFocusOwner()
                || this.kisyoField.isFocusOwner() || this.asaField.isFocusOwner() || this.hiruField.isFocusOwner() || this.yuuField.isFocusOwner() || this.neruField.isFocusOwner()
                || this.youhouField.isFocusOwner() || this.sayouArea.isFocusOwner()
                || this.idField.isFocusOwner()
                || this.yakuzaiField.isFocusOwner() || this.kigouField.isFocusOwner() || this.hennkouCheckBox.isFocusOwner() || this.keiCheckBox.isFocusOwner()
                || this.nissuuFiled.isFocusOwner() );
    }

    /**
     * 薬の写真欄に薬の写真を表示する。
     */
    @Override
    public void showPicture() {
        // Each call starts a new thread, so the picture lookup and decoding do not hold up the
        // caller. The label is changed on the event thread, and only by the latest call.
        final int seq = nextPictureSeq();
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                Icon icon = null;
                // Runs on the new thread, and sub_ is read here rather than when showPicture was
                // called, so if the row was replaced meanwhile the newer row's picture is looked
                // up.
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());
                InputStream is = getPicture1(han, sub_);
                if (is != null) {
                    // createIcon is asked for 78x50, which fits within the 80x60 picture label
                    // less its one-pixel line border.
                    icon = MedicinePictureDlg.createIcon(is, 78, 50);
                }
                // Copied into a final local because icon is reassigned above and the inner
                // Runnable may only capture a final variable.
                final Icon shown = icon;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        // The label is hidden while icon and alignment change and shown again
                        // afterwards; a null icon clears any earlier image so a row without a
                        // picture does not keep the previous drug's one.
                        picLabel.setVisible(false);
                        if (shown != null) {
                            picLabel.setIcon(shown);
                            picLabel.setHorizontalAlignment(SwingConstants.CENTER);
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
     * 用法を決定したらテキストフィールドに用法をセットする。
     *
     * @param usage 服用手続きで選択された用法
     */
    @Override
    public void setUsage(UsageBean usage) {
        // The usage code goes straight into sub_, while the usage name only goes into the field;
        // getHanyouShohouSub later copies that field into the row's other column.
        sub_.setYouhouCd(usage.getCode());
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));
        // Dose slots are recomputed only when the row's stored amount parses as a float; otherwise
        // they keep their text. calcurateAmount gets that amount, the per-day amount for the usage
        // and the usage id, and its first five results fill kisyoField, asaField, hiruField,
        // yuuField and neruField in that order.
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());
            // Each float is turned into a string by concatenation first, so 1.0f reaches
            // deleteDecimalPint as "1.0" and 0.5f as "0.5".
            kisyoField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        // Brings every caret back to the first character after the texts set above.
        setCaretPosition();
    }

    /**
     * 画面のUndoの履歴をクリアする。
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated widget tree: jPanel13 along the top holds the change-mark box, order number
        // and drug name with the generic label at its east edge; jPanel12 below holds jPanel9 in
        // the centre and jPanel10 at the east with the ruled-line box at its foot.
        jPanel13 = new JPanel();
        jPanel1 = new JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel14 = new JPanel();
        kouhatsuhinLabel = new JLabel();
        jPanel12 = new JPanel();
        jPanel9 = new JPanel();
        jPanel8 = new JPanel();
        jPanel4 = new JPanel();
        picLabel = new JLabel();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        kisyoField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        jScrollPane2 = new JScrollPane();
        youhouField = new CancelTabTextArea();
        jPanel7 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        kigouField = new NextFocusDealTextField();
        jPanel6 = new JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel10 = new JPanel();
        keiCheckBox = new JCheckBox();
        jPanel11 = new JPanel();

        // Texts, colours and fonts are read from this class's resource map under each widget's
        // name, so captions change in the resources rather than here.
        ResourceMap resourceMap = Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralMedicineNoTyuui.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor")));
        // Height is fixed at 105 with widths between 727 and 830; macLayout later raises the
        // preferred height on Mac.
        setMaximumSize(new Dimension(830, 105));
        setMinimumSize(new Dimension(727, 105));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(727, 105));
        // Focus moving onto the panel itself does not first run the verifier of the widget that is
        // losing focus.
        setVerifyInputWhenFocusTarget(false);
        setLayout(new BorderLayout());

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new Dimension(795, 25));
        jPanel13.setLayout(new BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setMaximumSize(new Dimension(745, 20));
        jPanel1.setMinimumSize(new Dimension(745, 20));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(745, 20));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel1.add(hennkouCheckBox);

        idField.setHorizontalAlignment(SwingConstants.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        // Display only: borderless and not focusable, so the number cannot be typed over.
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
        // The drug field is the only widget here whose focus handler does work; losing focus
        // triggers name completion.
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
        jPanel1.add(yakuzaiField);

        // Header row: jPanel1 flows left in the centre and jPanel14 right-aligns the generic label
        // at the east.
        jPanel13.add(jPanel1, BorderLayout.CENTER);

        jPanel14.setBackground(resourceMap.getColor("jPanel14.background")); // NOI18N
        jPanel14.setMaximumSize(new Dimension(51, 22));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));

        kouhatsuhinLabel.setBackground(resourceMap.getColor("kouhatsuhinLabel.background")); // NOI18N
        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setFocusable(false);
        kouhatsuhinLabel.setMaximumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        // The preferred 40x15 exceeds the 36x13 maximum above; FlowLayout in jPanel14 sizes by
        // preferred size.
        kouhatsuhinLabel.setPreferredSize(new Dimension(40, 15));
        jPanel14.add(kouhatsuhinLabel);

        jPanel13.add(jPanel14, BorderLayout.EAST);

        add(jPanel13, BorderLayout.NORTH);

        jPanel12.setMaximumSize(new Dimension(845, 85));
        jPanel12.setMinimumSize(new Dimension(845, 85));
        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setOpaque(false);
        jPanel12.setPreferredSize(new Dimension(845, 85));
        jPanel12.setLayout(new BorderLayout());

        // jPanel9 places jPanel8 on the west (picture, dose row and usage area, then the code and
        // day row) and the instruction area in the centre.
        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new Dimension(825, 85));
        jPanel9.setMinimumSize(new Dimension(825, 85));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new Dimension(825, 85));
        jPanel9.setLayout(new BorderLayout(2, 0));

        jPanel8.setMaximumSize(new Dimension(380, 85));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new Dimension(380, 85));
        jPanel8.setLayout(new BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setMaximumSize(new Dimension(380, 60));
        jPanel4.setMinimumSize(new Dimension(380, 60));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new Dimension(380, 60));
        jPanel4.setLayout(new BorderLayout(1, 0));

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel.setMaximumSize(new Dimension(80, 60));
        picLabel.setMinimumSize(new Dimension(80, 60));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new Dimension(80, 60));
        jPanel4.add(picLabel, BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setMaximumSize(new Dimension(300, 60));
        jPanel3.setMinimumSize(new Dimension(300, 60));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(300, 60));
        // Two equal rows: the dose slots above, the usage area below.
        jPanel3.setLayout(new GridLayout(2, 1, 0, 1));

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setMinimumSize(new Dimension(300, 30));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(300, 30));
        // Five equal columns in the order kisyoField, asaField, hiruField, yuuField, neruField,
        // matching fs[0] to fs[4] in setUsage.
        jPanel2.setLayout(new GridLayout(1, 5));

        kisyoField.setFont(resourceMap.getFont("kisyoField.font")); // NOI18N
        kisyoField.setForeground(resourceMap.getColor("kisyoField.foreground")); // NOI18N
        kisyoField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The dose slots are not focusable, so keyboard and mouse cannot enter them and their
        // focus listeners are not reached that way; their text changes through setHanyouShohouSub
        // and setUsage.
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
        jPanel2.add(kisyoField);

        asaField.setFont(resourceMap.getFont("asaField.font")); // NOI18N
        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel2.add(asaField);

        hiruField.setFont(resourceMap.getFont("hiruField.font")); // NOI18N
        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel2.add(hiruField);

        yuuField.setFont(resourceMap.getFont("yuuField.font")); // NOI18N
        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel2.add(yuuField);

        neruField.setFont(resourceMap.getFont("neruField.font")); // NOI18N
        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jPanel2.add(neruField);

        jPanel3.add(jPanel2);

        // Both scroll bars off; with line wrap on, long usage text wraps inside the fixed area
        // rather than scrolling.
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        youhouField.setLineWrap(true);
        youhouField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        youhouField.setMaximumSize(new Dimension(300, 30));
        youhouField.setMinimumSize(new Dimension(300, 30));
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
        jScrollPane2.setViewportView(youhouField);

        jPanel3.add(jScrollPane2);

        jPanel4.add(jPanel3, BorderLayout.CENTER);

        jPanel8.add(jPanel4, BorderLayout.CENTER);

        jPanel7.setMaximumSize(new Dimension(380, 25));
        jPanel7.setMinimumSize(new Dimension(380, 25));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new Dimension(380, 25));
        jPanel7.setLayout(new BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 1));

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel5.add(jLabel3);

        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        // Not focusable; the identification code on screen changes only through
        // setHanyouShohouSub, since setSeihin updates the row but not this field.
        kigouField.setFocusable(false);
        kigouField.setMaximumSize(new Dimension(280, 23));
        kigouField.setMinimumSize(new Dimension(280, 23));
        kigouField.setName("kigouField"); // NOI18N
        kigouField.setPreferredSize(new Dimension(280, 23));
        kigouField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel5.add(kigouField);

        jPanel7.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setBackground(resourceMap.getColor("jPanel6.background")); // NOI18N
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.RIGHT));

        nissuuFiled.setHorizontalAlignment(SwingConstants.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setMaximumSize(new Dimension(28, 13));
        nissuuFiled.setMinimumSize(new Dimension(28, 13));
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new Dimension(28, 13));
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
        jPanel6.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        jPanel7.add(jPanel6, BorderLayout.EAST);

        jPanel8.add(jPanel7, BorderLayout.SOUTH);

        jPanel9.add(jPanel8, BorderLayout.WEST);

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        // Wheel movement over the instruction area is handed to HukuyakuUtil.transToParentWheel
        // with this panel, as the area's own scroll bars are off.
        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        sayouArea.setLineWrap(true);
        // Titled border with an empty title, giving the instruction area a frame in the resource
        // colour.
        sayouArea.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), resourceMap.getColor("sayouArea.border.titleColor"))); // NOI18N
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

        jPanel9.add(jScrollPane1, BorderLayout.CENTER);

        jPanel12.add(jPanel9, BorderLayout.CENTER);

        jPanel10.setMaximumSize(new Dimension(20, 85));
        jPanel10.setMinimumSize(new Dimension(20, 85));
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new Dimension(20, 85));
        jPanel10.setLayout(new BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // Clicking the ruled-line box redraws the border at once instead of waiting for the row to
        // be saved.
        keiCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel10.add(keiCheckBox, BorderLayout.SOUTH);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N

        // Empty spacer, 20 wide and 57 high by preference and free to stretch, which pushes the
        // ruled-line box to the bottom of jPanel10.
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 20, Short.MAX_VALUE)
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 57, Short.MAX_VALUE)
        );

        jPanel10.add(jPanel11, BorderLayout.CENTER);

        jPanel12.add(jPanel10, BorderLayout.EAST);

        add(jPanel12, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * complementYakuzaiName resolves the typed text against the current row. On a match the
     * product is merged into sub_, the parent's setYakuzai2 returns the row to show, and
     * setHanyouShohouSub reloads every field, the picture and the carets from it. With no match,
     * field and row return to the name held before, so text that resolves to no product is not
     * kept.
     */
    private void yakuzaiFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        // Captured first so the no-match branch can restore it.
        String org_yakuzai_name = this.sub_.getYakuzaiName();
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(), this.sub_);

        if (seihin != null) {
            this.sub_ = HukuyakuDBUtil.setSeihinToSub(this.sub_, seihin);
            // setHanyouShohouSub replaces sub_ with the object setYakuzai2 returns, so the two
            // lines below act on that new row.
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            this.yakuzaiField.setText(seihin.getName());
            this.sub_.setYakuzaiName(seihin.getName());
            // Records that the drug was replaced through completion.
            isChange_ = true;
        } else {
            this.yakuzaiField.setText(org_yakuzai_name);
            this.sub_.setYakuzaiName(org_yakuzai_name);
        }
    }//GEN-LAST:event_yakuzaiFieldFocusLost

    private void yakuzaiFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    private void kigouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
    }//GEN-LAST:event_kigouFieldFocusGained

    private void kigouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
    }//GEN-LAST:event_kigouFieldFocusLost

    private void youhouFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
    }//GEN-LAST:event_youhouFieldFocusLost

    private void nissuuFiledFocusGained(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
    }//GEN-LAST:event_nissuuFiledFocusLost

    private void sayouAreaFocusGained(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
    }//GEN-LAST:event_sayouAreaFocusLost

    private void asaFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusGained
    }//GEN-LAST:event_asaFieldFocusGained

    private void asaFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusLost
    }//GEN-LAST:event_asaFieldFocusLost

    private void hiruFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusGained
    }//GEN-LAST:event_hiruFieldFocusGained

    private void hiruFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusLost
    }//GEN-LAST:event_hiruFieldFocusLost

    private void yuuFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusGained
    }//GEN-LAST:event_yuuFieldFocusGained

    private void yuuFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusLost
    }//GEN-LAST:event_yuuFieldFocusLost

    private void neruFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusGained
    }//GEN-LAST:event_neruFieldFocusGained

    private void neruFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusLost
    }//GEN-LAST:event_neruFieldFocusLost

    private void kisyoFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_kisyoFieldFocusGained
    }//GEN-LAST:event_kisyoFieldFocusGained

    private void kisyoFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_kisyoFieldFocusLost
    }//GEN-LAST:event_kisyoFieldFocusLost

    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void keiCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        // The inherited border draws the ruled line from this flag; repaint shows the change
        // immediately.
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * Uses setEnabled rather than setEditable, so disabled widgets also stop taking focus and
     * clicks; labels and the picture are left as they are.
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

    /**
     * フォーカスイベント時に行う処理。
     */
    public void focusAction(boolean ischeck) {
    }

    /**
     * 薬剤フィールドに薬剤をセット
     */
    @Override
    public void setSeihin(SeihinBean seihin) {
        // Updates name, identification code and price code in the row but only the drug name on
        // screen; the code field, generic label and picture keep their old values until
        // setHanyouShohouSub runs again.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());

        yakuzaiField.setText(seihin.getName());
        // Caret at 0 so a long product name is shown from its start.
        yakuzaiField.setCaretPosition(0);
    }

    /**
     * 薬剤フィールドの薬剤名を返す。
     */
    @Override
    public String getYakuzaiName() {
        // Returns the field text, which can differ from sub_'s name while the user is typing and
        // before focus loss resolves it.
        return yakuzaiField.getText();
    }

    /**
     * このクラスの用法がDB上の用法と違うかを調べる。
     *
     * @return 違っていればtrue
     */
    @Override
    public boolean isChange() {
        // A row with no primary key has no database copy and always counts as changed. Otherwise
        // it is re-read through a new JPA controller on each call and compared on both flags, drug
        // name, usage text and instruction text; doses, order number and day count are not
        // compared.
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();
        if (sub_.getHanyouShohouHanyouSubPK() != null) {
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());
            // Flags are normalized as in setHanyouShohouSub, with only 1 meaning true; a database
            // isMark of null with the box unchecked therefore counts as equal.
            boolean mark = dbSub.getIsMark() != null && dbSub.getIsMark() == 1;
            boolean keisen = dbSub.getIsKeisen() != null && dbSub.getIsKeisen() == 1;
            // equals is called on the widget text, which is never null, so a null database column
            // never matches and reports a change even when the field is empty.
            if (mark == this.hennkouCheckBox.isSelected()
                    && keisen == this.keiCheckBox.isSelected()
                    && yakuzaiField.getText().equals(dbSub.getYakuzaiName())
                    && youhouField.getText().equals(dbSub.getOther())
                    && sayouArea.getText().equals(dbSub.getSayou())) {
                return false;
            }
            return true;
        }
        return true;
    }
    /**
     * Set true only when focus loss replaces the drug through completion.
     */
    private boolean isChange_ = false;

    /**
     * Looks up the product by price code and answers true when its kisei text contains 後. If the
     * lookup throws, the error is logged and the empty bean made above is checked instead.
     */
    private boolean kouhatsuhinCheck(String yakuzaiCode) {
        SeihinBean bean = new SeihinBean();
        try {
            bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
        } catch (SQLException ex) {
            Logger.getLogger(GeneralMedicineNoTyuui.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (bean.getKisei().indexOf("後") != -1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the product for a price code, or a new empty SeihinBean when the lookup throws an
     * SQLException, which is logged.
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
     * setText leaves the caret after the inserted text, so a long value would show its tail;
     * moving every caret to 0 shows each value from its start, and 0 is valid even for empty text.
     */
    private void setCaretPosition() {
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
