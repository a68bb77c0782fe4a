/*
 * Shows one drug line of a general-use prescription as a Swing panel and moves data both ways
 * between its fields and a HanyouShohouHanyouSub model held in sub_. setHanyouShohouSub copies the
 * model into the fields, starts a background load of up to two pictures and moves every caret to
 * the start. getHanyouShohouSub copies the edited fields back into a model, and isChange compares
 * the fields with the row stored in the database. setUsage, setSeihin and the drug-name focus
 * handler rewrite parts of the model and the fields when a usage or a product is chosen. The
 * methods that read sub_ (setUsage, setSeihin, isChange, showPicture, the no-argument getter and
 * the drug-name focus handler) need setHanyouShohouSub to have run first.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealFormattedField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.AbstractGeneralPrescriptMedicinePanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine6Panel;

/**
 * 一般用の処方のレイアウトのクラス
 */
public class GeneralMedicine4Pic2Panel extends AbstractGeneralMedicineLayoutPanel {
    //薬剤情報のデータモデルを保持するフィールド
    private HanyouShohouHanyouSub sub_ = null;

    //親のPanelを保持するフィールド
    AbstractGeneralPrescriptMedicinePanel parentPanel_ = null;

    /** Creates new form GeneralMedicine4Pic2Panel */
    public GeneralMedicine4Pic2Panel() {
        // This form leaves parentPanel_ null and installs no input verifiers, so showPicture and
        // the drug-name focus handler, which both go through parentPanel_, need the constructor
        // that takes a parent. initComponents must come first because every later call touches
        // components it creates.
        initComponents();
        // initComponents gives the panel a plain line border, and this call replaces it with the
        // shared border object, whose keisen flag keiCheckBox and setHanyouShohouSub switch.
        setBorder(border);

        // On Mac, macLayout runs only after initComponents, because it resizes and repaints
        // components that exist only once that method has run.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /** Creates new form GeneralMedicine4Pic2Panel */
    public GeneralMedicine4Pic2Panel(GeneralPrescriptMedicineLayoutPanel parent) {
        // The parent is what showPicture and the drug-name focus handler call back into, so this
        // is the constructor to use for a working row.
        initComponents();
        setBorder(border);
        // The argument is declared as GeneralPrescriptMedicineLayoutPanel but is stored in a field
        // of type AbstractGeneralPrescriptMedicinePanel, so the first type must be assignable to
        // the second.
        parentPanel_ = parent;

        // Verifiers are installed after initComponents because they attach to the youhou, sayou
        // and tyuui text areas that it creates.
        initInputVerifier();

        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * 各入力フィールドのInputVerifierを設定する。
     */
    private void initInputVerifier() {
        // Each verifier gets the same one-element mode array, holding MODE_VAR_LEN_BYTE, together
        // with its own limit value.
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};

        //用法と備考のフィールドとエリアにInputVerifierをセット
        youhouField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));
        // Only the three free-text areas get verifiers, with limits 40, 120 and 240. The name,
        // dose and day-count fields have none.
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
    }

    /**
     * MacOSX用のレイアウト調整メソッド
     * Mac以外のOSでは呼ばれない。
     */
    private void macLayout() {
        // This 50 by 18 preferred size replaces the 36 by 13 size set in initComponents, and
        // making kigouField opaque makes it paint its own background.
        kouhatsuhinLabel.setPreferredSize(new Dimension(50, 18));
        kigouField.setOpaque(true);
    }

    /** 薬剤情報のデータモデルをセットする。 */
    @Override
    public void setHanyouShohouSub(HanyouShohouHanyouSub sub) {
        //データモデルを保持
        sub_ = sub;
        //各フィールドに情報をセットする。
        idField.setText(HukuyakuUtil.objToString(sub_.getNoNum()));
        // sub and sub_ are the same object after the assignment above, so it does not matter which
        // one each line reads. A null argument throws at the first getter.
        yakuzaiField.setText(HukuyakuUtil.objToString(sub.getYakuzaiName()));
        // The generic-drug label is shown only when the product has a yakka code and
        // HukuyakuUtil.chkGeneric accepts it. Otherwise it is set to an empty string, which clears
        // any text left from an earlier drug.
        String kouhatsu = "";
        if (sub.getYakkaCd() != null && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
            kouhatsu = "後発品";
        }
        kouhatsuhinLabel.setText(kouhatsu);
        //companyFieldに値はセットしない。

        String temp = "";
        // Each of the five dose values and the day count goes through deleteDecimalPint. A null
        // result becomes "" so that setText never receives null and a missing dose shows as an
        // empty cell.
        temp = HukuyakuUtil.deleteDecimalPint(sub.getKishou());
        temp = (temp != null) ? temp : "";
        kisyouField.setText(temp);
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

        temp = HukuyakuUtil.deleteDecimalPint(sub.getChouzaiNissuu());
        temp = (temp != null) ? temp : "";
        nissuuFiled.setText(temp);

        // Identification code, usage text, sayou and chuui are copied through objToString and are
        // not reformatted.
        kigouField.setText(HukuyakuUtil.objToString(sub.getShikibetuKigou()));
        youhouField.setText(HukuyakuUtil.objToString(sub.getOther()));
        sayouArea.setText(HukuyakuUtil.objToString(sub.getSayou()));
        tyuuiArea.setText(HukuyakuUtil.objToString(sub.getChuui()));
        //カスタムのチェックボックスをセット
        boolean hoshi = false;
        // Only an isMark value of exactly 1 ticks the box. Null, 0 or any other number, for
        // example 2, leaves it unticked.
        if (sub.getIsMark() != null && sub.getIsMark().intValue() == 1) {
            hoshi = true;
        }
        hennkouCheckBox.setSelected(hoshi);
        //ボーダーの選択がいされているかどうか
        boolean keisen = false;
        // isKeisen uses the same exactly-1 rule, so setting it to 1 and clearing it to 0 in
        // getHanyouShohouSub round-trips without change.
        if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
            keisen = true;
        }
        keiCheckBox.setSelected(keisen);
        // The border flag is set here directly because setSelected does not fire the checkbox's
        // ActionListener, so keiCheckBoxActionPerformed would not run to update the frame.
        border.setIsKei(keisen);

        //画像のセットを別スレッドで行う。
        showPicture();
        //キャレットの位置を先頭に移動
        setCaretPosition();
    }

    /** 引数のsubに各フィールドの内容をセットするメソッド。 */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub(HanyouShohouHanyouSub sub) {

        // Writes into the model passed in and returns that same object. The dose strings are
        // stored exactly as typed. The drug name, day count, identification code and usage code
        // are not written, so the model keeps whatever values those fields already had.
        sub.setNoNum(HukuyakuUtil.strToInt(idField.getText()));
        sub.setKishou(kisyouField.getText());
        sub.setAsa(asaField.getText());
        sub.setHiru(hiruField.getText());
        sub.setYuu(yuuField.getText());
        sub.setNeru(neruField.getText());
        sub.setOther(youhouField.getText());
        sub.setSayou(sayouArea.getText());
        sub.setChuui(tyuuiArea.getText());
        // The checkboxes are stored as 1 or 0, which matches the exactly-1 test used when reading
        // them back.
        sub.setIsMark(hennkouCheckBox.isSelected() ? 1 : 0);
        sub.setIsKeisen(keiCheckBox.isSelected() ? 1 : 0);

        return sub;
    }

    /** 各フィールドの情報をデータモデルにセットし、そのモデルを戻す。 */
    @Override
    public HanyouShohouHanyouSub getHanyouShohouSub() {
        // Writes into sub_ itself, so the caller gets the live model. Later edits to the panel
        // become visible in it again on the next call.
        return getHanyouShohouSub(sub_);
    }

    /** フォーカスを持っているかどうか調べる。 */
    @Override
    public boolean isContainFocus() {

        // The result is true when the panel or any listed child owns focus. companyField,
        // yakkaFField and the two picture labels are not in the list.
        return this.isFocusOwner() ||
                keiCheckBox.isFocusOwner() ||
                hennkouCheckBox.isFocusOwner() ||
                kisyouField.isFocusOwner() ||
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

    /** 薬剤に対応した画像をセットするメソッド。 */
    @Override
    public void showPicture() {

        // Loading the picture streams runs on its own thread, so setHanyouShohouSub returns
        // without waiting for it. Each call starts a separate thread; the labels are changed on
        // the event thread, and only by the latest call.
        final int seq = nextPictureSeq();
        // The thread's result is tied to the sequence number taken just before it starts. That
        // number is what runForLatestPicture uses to decide whether this result may still be
        // applied.
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                Icon icon1 = null;
                Icon icon2 = null;
                // The current prescription comes from the parent's owner, which fills in a fresh
                // HanyouShohou. Together with sub_, it is used to pick the picture streams.
                HanyouShohou han = parentPanel_.getOwner().getCurrentHanyouShohou(new HanyouShohou());
                // A null array, or one with fewer than two streams, leaves the matching icon null.
                InputStream[] iss = DlgUtil.getPictureInputStreams(han, sub_);
                if (iss != null) {
                    if (iss.length > 0) {
                        // Icons are built at 78 by 50 so that they fit inside labels whose
                        // preferred size is 80 by 60.
                        icon1 = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                    }
                    if (iss.length > 1) {
                        icon2 = MedicinePictureDlg.createIcon(iss[1], 78, 50);
                    }
                }
                // Final copies are needed because the inner Runnable can capture only final
                // locals.
                final Icon shown1 = icon1;
                final Icon shown2 = icon2;
                runForLatestPicture(seq, new Runnable() {

                    @Override
                    public void run() {
                        picLabel1.setVisible(false);
                        picLabel2.setVisible(false);
                        // picLabel1 receives the icon from the second stream and picLabel2 the
                        // icon from the first. A null icon removes any picture left from a
                        // previous drug.
                        picLabel1.setIcon(shown2);
                        picLabel2.setIcon(shown1);
                        // Centering keeps a 78 pixel wide icon in the middle of the wider label.
                        picLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                        picLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                        picLabel1.setVisible(true);
                        picLabel2.setVisible(true);
                    }
                });
            }
        });
        // The thread is started and not joined, so the caller continues at once while the streams
        // load.
        th.start();

    }

    /** 用法の設定
     * 1.用法、用法コードを変更する。
     * 2.薬剤の用量が正常であれば、用法から、用量の変更を行う。
     */
    @Override
    public void setUsage(UsageBean usage) {
        //用法コードの変更
        sub_.setYouhouCd(usage.getCode());
        //用法の設定
        youhouField.setText(HukuyakuUtil.objToString(usage.getUsage()));
        //薬剤の用量が正常で合った場合のみ、用法に沿って用量の再設定を行う
        if (HukuyakuUtil.canToFloat(sub_.getYouryou())) {

            // This runs only when the stored youryou parses as a float. Otherwise the usage text
            // and code still change but the five dose fields keep their old text. The result is
            // read as five values, indexes 0 to 4, in the same order as the dose fields below.
            float[] fs = HukuyakuDBUtil.calcurateAmount(HukuyakuUtil.strToFloat(sub_.getYouryou()).floatValue(), HukuyakuDBUtil.getAmountByDay(usage), usage.getIdUsage());

            // A float is turned into text by string concatenation before deleteDecimalPint. For
            // example, 1.5f becomes "1.5" and 2f becomes "2.0".
            kisyouField.setText(HukuyakuUtil.deleteDecimalPint(fs[0] + ""));
            asaField.setText(HukuyakuUtil.deleteDecimalPint(fs[1] + ""));
            hiruField.setText(HukuyakuUtil.deleteDecimalPint(fs[2] + ""));
            yuuField.setText(HukuyakuUtil.deleteDecimalPint(fs[3] + ""));
            neruField.setText(HukuyakuUtil.deleteDecimalPint(fs[4] + ""));
        }
        // Carets are reset because the setText calls above have replaced the contents of the dose
        // and usage fields.
        setCaretPosition();
    }

    /**
     * テキストエリアのUndoの履歴を消すメソッド
     */
    @Override
    public void clearUndoHistory() {
        ((CancelTabTextArea) youhouField).clearUndoEdit();
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The dose fields are built as HighLightNextFocusDealTextField, and the three text areas
        // as CancelTabTextArea. The casts in clearUndoHistory depend on the areas being built with
        // that type.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        hennkouCheckBox = new NextFocusCheckBox();
        idField = new NextFocusDealTextField();
        jLabel1 = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        companyField = new NextFocusDealTextField();
        yakkaFField = new NextFocusDealFormattedField();
        kouhatsuhinLabel = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jPanel16 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        picLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        kisyouField = new HighLightNextFocusDealTextField();
        asaField = new HighLightNextFocusDealTextField();
        hiruField = new HighLightNextFocusDealTextField();
        yuuField = new HighLightNextFocusDealTextField();
        neruField = new HighLightNextFocusDealTextField();
        jScrollPane3 = new javax.swing.JScrollPane();
        youhouField = new CancelTabTextArea();
        jPanel13 = new javax.swing.JPanel();
        picLabel2 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        kigouField = new NextFocusDealTextField();
        jPanel9 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        nissuuFiled = new NextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        keiCheckBox = new javax.swing.JCheckBox();
        jPanel15 = new javax.swing.JPanel();

        // Colors, strings and fonts below are looked up in the application resource map for this
        // class, by the component's name plus a key.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralMedicine4Pic2Panel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        // The minimum and preferred sizes are both 725 by 148, so the enclosing layout sees a
        // fixed row height.
        setMinimumSize(new java.awt.Dimension(725, 148));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(725, 148));
        // The header row (check mark, number, drug name, company, price) goes to NORTH. Everything
        // else goes into jPanel18 at CENTER.
        setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        // A left-aligned flow with 1 pixel vertical gaps holds the check-mark box, number, label
        // and drug name, in that order.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        hennkouCheckBox.setText(resourceMap.getString("hennkouCheckBox.text")); // NOI18N
        hennkouCheckBox.setName("hennkouCheckBox"); // NOI18N
        hennkouCheckBox.setOpaque(false);
        jPanel2.add(hennkouCheckBox);

        idField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setBorder(null);
        // The row number cannot take focus, so it is shown but not typed into.
        idField.setFocusable(false);
        idField.setMinimumSize(new java.awt.Dimension(22, 13));
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new java.awt.Dimension(22, 13));
        jPanel2.add(idField);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setBorder(null);
        yakuzaiField.setMinimumSize(new java.awt.Dimension(300, 13));
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(300, 13));
        // Of the focus handlers wired up here, only the drug-name focus-lost handler contains
        // code. The others have empty bodies.
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel2.add(yakuzaiField);

        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        // A right-aligned flow holds the label, company, price and generic-drug label on the right
        // of the header.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(15, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(15, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(15, 15));
        jPanel3.add(jLabel5);

        companyField.setText(resourceMap.getString("companyField.text")); // NOI18N
        companyField.setBorder(null);
        companyField.setFocusable(false);
        companyField.setMinimumSize(new java.awt.Dimension(104, 13));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(104, 13));
        companyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                companyFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                companyFieldFocusLost(evt);
            }
        });
        jPanel3.add(companyField);

        yakkaFField.setBorder(null);
        yakkaFField.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        yakkaFField.setText(resourceMap.getString("yakkaFField.text")); // NOI18N
        yakkaFField.setFocusable(false);
        yakkaFField.setFont(resourceMap.getFont("yakkaFField.font")); // NOI18N
        yakkaFField.setMinimumSize(new java.awt.Dimension(133, 17));
        yakkaFField.setName("yakkaFField"); // NOI18N
        yakkaFField.setPreferredSize(new java.awt.Dimension(133, 17));
        yakkaFField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFFieldFocusLost(evt);
            }
        });
        jPanel3.add(yakkaFField);

        kouhatsuhinLabel.setText(resourceMap.getString("kouhatsuhinLabel.text")); // NOI18N
        kouhatsuhinLabel.setMaximumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setMinimumSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.setName("kouhatsuhinLabel"); // NOI18N
        kouhatsuhinLabel.setPreferredSize(new java.awt.Dimension(36, 13));
        kouhatsuhinLabel.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kouhatsuhinLabelFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kouhatsuhinLabelFocusLost(evt);
            }
        });
        jPanel3.add(kouhatsuhinLabel);

        jPanel1.add(jPanel3, java.awt.BorderLayout.EAST);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.BorderLayout());

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(resourceMap.getColor("jPanel4.background")); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout());

        // Both note panes have a titled border and no scrollbars, so the text areas wrap inside a
        // fixed box instead of scrolling.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic", java.awt.Font.PLAIN, 12), resourceMap.getColor("jScrollPane1.border.titleColor"))); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(150, 109));
        // Wheel events over this pane go to a handler that passes them up the component tree.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setFont(resourceMap.getFont("sayouArea.font")); // NOI18N
        // Line wrap is needed because the horizontal scrollbar is off. Without it, long notes
        // would run out of view.
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setBorder(null);
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sayouAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sayouAreaFocusLost(evt);
            }
        });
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
        tyuuiArea.setFont(resourceMap.getFont("tyuuiArea.font")); // NOI18N
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setBorder(null);
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tyuuiAreaFocusLost(evt);
            }
        });
        jScrollPane2.setViewportView(tyuuiArea);

        jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel17.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel16.setBackground(resourceMap.getColor("jPanel16.background")); // NOI18N
        jPanel16.setName("jPanel16"); // NOI18N
        // jPanel16 stacks the first picture row above the second, with a 2 pixel vertical gap.
        jPanel16.setLayout(new java.awt.BorderLayout(0, 2));

        jPanel7.setBackground(resourceMap.getColor("jPanel7.background")); // NOI18N
        jPanel7.setMinimumSize(new java.awt.Dimension(260, 60));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(284, 60));
        jPanel7.setLayout(new java.awt.BorderLayout(2, 0));

        picLabel1.setBackground(resourceMap.getColor("picLabel1.background")); // NOI18N
        picLabel1.setText(resourceMap.getString("picLabel1.text")); // NOI18N
        picLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel1.setMaximumSize(new java.awt.Dimension(85, 60));
        picLabel1.setMinimumSize(new java.awt.Dimension(80, 60));
        picLabel1.setName("picLabel1"); // NOI18N
        picLabel1.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel7.add(picLabel1, java.awt.BorderLayout.WEST);

        jPanel6.setMaximumSize(new java.awt.Dimension(260, 60));
        jPanel6.setMinimumSize(new java.awt.Dimension(260, 60));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(260, 60));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(resourceMap.getColor("jPanel5.background")); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        // GridLayout(1, 0) gives the five dose fields equal widths in one row, in the order
        // kisyou, asa, hiru, yuu, neru, which matches indexes 0 to 4 of the setUsage result.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        kisyouField.setForeground(resourceMap.getColor("kisyouField.foreground")); // NOI18N
        kisyouField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        kisyouField.setText(resourceMap.getString("kisyouField.text")); // NOI18N
        // The dose fields cannot take keyboard focus, so their text comes from setHanyouShohouSub
        // and setUsage rather than from typing.
        kisyouField.setFocusable(false);
        kisyouField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kisyouField.setName("kisyouField"); // NOI18N
        kisyouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kisyouFieldFocusLost(evt);
            }
        });
        jPanel5.add(kisyouField);

        asaField.setForeground(resourceMap.getColor("asaField.foreground")); // NOI18N
        asaField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        asaField.setText(resourceMap.getString("asaField.text")); // NOI18N
        asaField.setFocusable(false);
        asaField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        asaField.setName("asaField"); // NOI18N
        asaField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                asaFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                asaFieldFocusLost(evt);
            }
        });
        jPanel5.add(asaField);

        hiruField.setForeground(resourceMap.getColor("hiruField.foreground")); // NOI18N
        hiruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        hiruField.setText(resourceMap.getString("hiruField.text")); // NOI18N
        hiruField.setFocusable(false);
        hiruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hiruField.setName("hiruField"); // NOI18N
        hiruField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                hiruFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                hiruFieldFocusLost(evt);
            }
        });
        jPanel5.add(hiruField);

        yuuField.setForeground(resourceMap.getColor("yuuField.foreground")); // NOI18N
        yuuField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        yuuField.setText(resourceMap.getString("yuuField.text")); // NOI18N
        yuuField.setFocusable(false);
        yuuField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        yuuField.setName("yuuField"); // NOI18N
        yuuField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yuuFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                yuuFieldFocusLost(evt);
            }
        });
        jPanel5.add(yuuField);

        neruField.setForeground(resourceMap.getColor("neruField.foreground")); // NOI18N
        neruField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        neruField.setText(resourceMap.getString("neruField.text")); // NOI18N
        neruField.setFocusable(false);
        neruField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        neruField.setName("neruField"); // NOI18N
        neruField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                neruFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                neruFieldFocusLost(evt);
            }
        });
        jPanel5.add(neruField);

        jPanel6.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // The usage text is a wrapping text area with a black line border inside a pane with no
        // scrollbars.
        youhouField.setLineWrap(true);
        youhouField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        youhouField.setMinimumSize(new java.awt.Dimension(1, 6));
        youhouField.setName("youhouField"); // NOI18N
        youhouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                youhouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                youhouFieldFocusLost(evt);
            }
        });
        jScrollPane3.setViewportView(youhouField);

        jPanel6.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel16.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel13.setBackground(resourceMap.getColor("jPanel13.background")); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout());

        picLabel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel2.setMaximumSize(new java.awt.Dimension(85, 60));
        picLabel2.setMinimumSize(new java.awt.Dimension(85, 60));
        picLabel2.setName("picLabel2"); // NOI18N
        picLabel2.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel13.add(picLabel2, java.awt.BorderLayout.WEST);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        kigouField.setText(resourceMap.getString("kigouField.text")); // NOI18N
        kigouField.setFocusable(false);
        kigouField.setName("kigouField"); // NOI18N
        kigouField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                kigouFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                kigouFieldFocusLost(evt);
            }
        });
        jPanel8.add(kigouField, java.awt.BorderLayout.CENTER);

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setName("jPanel9"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel9.add(jLabel3);

        jPanel8.add(jPanel9, java.awt.BorderLayout.LINE_START);

        jPanel10.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel11.setBackground(resourceMap.getColor("jPanel11.background")); // NOI18N
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jPanel12.setBackground(resourceMap.getColor("jPanel12.background")); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        // jPanel12 holds no components. Its preferred 151 by 12 size only reserves space to the
        // left of the day count.
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 151, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 12, Short.MAX_VALUE)
        );

        jPanel11.add(jPanel12);

        nissuuFiled.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nissuuFiled.setText(resourceMap.getString("nissuuFiled.text")); // NOI18N
        nissuuFiled.setBorder(null);
        nissuuFiled.setFocusable(false);
        nissuuFiled.setName("nissuuFiled"); // NOI18N
        nissuuFiled.setPreferredSize(new java.awt.Dimension(23, 13));
        nissuuFiled.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                nissuuFiledFocusLost(evt);
            }
        });
        jPanel11.add(nissuuFiled);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel11.add(jLabel2);

        jPanel10.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanel13.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel16.add(jPanel13, java.awt.BorderLayout.CENTER);

        jPanel17.add(jPanel16, java.awt.BorderLayout.WEST);

        jPanel18.add(jPanel17, java.awt.BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        keiCheckBox.setText(resourceMap.getString("keiCheckBox.text")); // NOI18N
        keiCheckBox.setName("keiCheckBox"); // NOI18N
        keiCheckBox.setOpaque(false);
        // keiCheckBox is the only component here with an ActionListener, so toggling it redraws
        // the border at once.
        keiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keiCheckBoxActionPerformed(evt);
            }
        });
        jPanel14.add(keiCheckBox, java.awt.BorderLayout.CENTER);

        jPanel15.setBackground(resourceMap.getColor("jPanel15.background")); // NOI18N
        jPanel15.setName("jPanel15"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel15Layout = new org.jdesktop.layout.GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        // jPanel15 is another empty spacer, 22 by 100, placed above the frame checkbox.
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 22, Short.MAX_VALUE)
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        jPanel14.add(jPanel15, java.awt.BorderLayout.PAGE_START);

        jPanel18.add(jPanel14, java.awt.BorderLayout.EAST);

        add(jPanel18, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The old name is saved first because complementYakuzaiName receives sub_, and the restore
     * branch below needs the name as it was before the edit.
     */
    private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusLost
        //フォーカスが外れた場合に修正を行った薬剤名から、類似検索をかけ、それに対するユーザーの選択を行う。
        //選択されなかった場合は、元の薬剤名に戻される。
        String org_yakuzai_name=sub_.getYakuzaiName();
        // A null result means no product was chosen for the typed text.
        SeihinBean seihin = super.complementYakuzaiName(yakuzaiField.getText(),sub_);
        if (seihin != null) {

            // sub_ is replaced by the model returned from setSeihinToSub, so later reads use the
            // product's data.
            sub_ = HukuyakuDBUtil.setSeihinToSub(sub_, seihin);
            // The parent's setYakuzai2 result goes through setHanyouShohouSub, which refills every
            // field, restarts the picture load and resets carets.
            setHanyouShohouSub(parentPanel_.setYakuzai2(sub_));
            // The name is set again after the refresh because the refresh filled the field from
            // the model returned by the parent.
            yakuzaiField.setText(seihin.getName());
            sub_.setYakuzaiName(seihin.getName());//薬剤名を再セット
            //編集が起こったとみなして処理。
            isChange_ = true;
        } else {
          // With no choice made, both the field and the model get the saved name back, which
          // throws away the typed text.
          yakuzaiField.setText(org_yakuzai_name);
          sub_.setYakuzaiName(org_yakuzai_name);
        }
}//GEN-LAST:event_yakuzaiFieldFocusLost

    private void yakuzaiFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakuzaiFieldFocusGained
    }//GEN-LAST:event_yakuzaiFieldFocusGained

    /**
     * These generated focus handlers have empty bodies.
     */
    private void kouhatsuhinLabelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusGained
    }//GEN-LAST:event_kouhatsuhinLabelFocusGained

    private void kouhatsuhinLabelFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kouhatsuhinLabelFocusLost
}//GEN-LAST:event_kouhatsuhinLabelFocusLost

    private void companyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusGained
    }//GEN-LAST:event_companyFieldFocusGained

    private void companyFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_companyFieldFocusLost
}//GEN-LAST:event_companyFieldFocusLost

    private void yakkaFFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusGained
    }//GEN-LAST:event_yakkaFFieldFocusGained

    private void yakkaFFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFFieldFocusLost
}//GEN-LAST:event_yakkaFFieldFocusLost

    private void sayouAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusGained
    }//GEN-LAST:event_sayouAreaFocusGained

    private void sayouAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sayouAreaFocusLost
}//GEN-LAST:event_sayouAreaFocusLost

    private void tyuuiAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusGained
    }//GEN-LAST:event_tyuuiAreaFocusGained

    private void tyuuiAreaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tyuuiAreaFocusLost
}//GEN-LAST:event_tyuuiAreaFocusLost

    private void kigouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusGained
    }//GEN-LAST:event_kigouFieldFocusGained

    private void kigouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kigouFieldFocusLost
}//GEN-LAST:event_kigouFieldFocusLost

    private void youhouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusGained
    }//GEN-LAST:event_youhouFieldFocusGained

    private void youhouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_youhouFieldFocusLost
}//GEN-LAST:event_youhouFieldFocusLost

    private void nissuuFiledFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusGained
    }//GEN-LAST:event_nissuuFiledFocusGained

    private void nissuuFiledFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nissuuFiledFocusLost
}//GEN-LAST:event_nissuuFiledFocusLost

    private void kisyouFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFieldFocusGained
    }//GEN-LAST:event_kisyouFieldFocusGained

    private void kisyouFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kisyouFieldFocusLost
    }//GEN-LAST:event_kisyouFieldFocusLost

    private void asaFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusGained
    }//GEN-LAST:event_asaFieldFocusGained

    private void asaFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_asaFieldFocusLost
    }//GEN-LAST:event_asaFieldFocusLost

    private void hiruFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusGained
    }//GEN-LAST:event_hiruFieldFocusGained

    private void hiruFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_hiruFieldFocusLost
    }//GEN-LAST:event_hiruFieldFocusLost

    private void yuuFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusGained
    }//GEN-LAST:event_yuuFieldFocusGained

    private void yuuFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yuuFieldFocusLost
    }//GEN-LAST:event_yuuFieldFocusLost

    private void neruFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusGained
}//GEN-LAST:event_neruFieldFocusGained

    private void neruFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_neruFieldFocusLost
}//GEN-LAST:event_neruFieldFocusLost

    /**
     * The pane has both scrollbars off, so passing the event up lets the outer list keep scrolling
     * while the pointer is over this note area.
     */
    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        //イベントをスクロールパーンに沿わないで、親のスクロールパーンに送信するユーティリティを用いて移送
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        // This does the same for the second note pane.
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved

    private void keiCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keiCheckBoxActionPerformed
        // repaint is needed because changing the border flag alone does not redraw the frame.
        border.setIsKei(keiCheckBox.isSelected());
        repaint();
    }//GEN-LAST:event_keiCheckBoxActionPerformed

    /**
     * The picture labels are not in this list.
     */
    public void setEditable(boolean b) {
        // setEnabled is applied to every text component and both checkboxes. Disabling them also
        // stops editing and grays them out.
        idField.setEnabled(b);
    yakuzaiField.setEnabled(b);
    companyField.setEnabled(b);
    yakkaFField.setEnabled(b);
    kisyouField.setEnabled(b);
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
   * This layout does nothing when focusAction is called.
   */
  public void focusAction(boolean ischeck) {
  }

  @Override
  public void setSeihin(SeihinBean seihin) {

        // Only the name, identification code and yakka code of the model change here. The
        // generic-drug label and the pictures are not refreshed by this method.
        sub_.setYakuzaiName(seihin.getName());
        sub_.setShikibetuKigou(seihin.getShikibetu());
        sub_.setYakkaCd(seihin.getYakkaCd());

        yakuzaiField.setText(seihin.getName());
        // The caret is moved to 0 so that a long product name shows from its first character.
        yakuzaiField.setCaretPosition(0);
        // The price is shown by string concatenation but is not stored in sub_.
        yakkaFField.setText(seihin.getYakka() + "");

  }

  @Override
  public String getYakuzaiName() {
    // Returns the text as currently typed, which can differ from sub_'s name until focus leaves
    // the field.
    return yakuzaiField.getText();
  }

  /**
   * This is set to true only by the drug-name focus handler, and nothing in this class sets it
   * back to false. Once true, isChange reports a change for the life of the panel.
   */
  private boolean isChange_ = false;

    @Override
    public boolean isChange() {
        // A row with no primary key has not been saved yet, so it always counts as changed.
        HanyouShohouHanyouSub dbSub = new HanyouShohouHanyouSub();
        if (sub_.getHanyouShohouHanyouSubPK() != null) {
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            // A new controller fetches the saved row again on every call, so the comparison is
            // always against the database and not against sub_.
            dbSub = subCon.findHanyouShohouHanyouSub(sub_.getHanyouShohouHanyouSubPK());
            // The stored flags use the same exactly-1 rule as setHanyouShohouSub before they are
            // compared with the checkboxes.
            boolean mark = dbSub.getIsMark() != null && dbSub.getIsMark().intValue() == 1;
            boolean keisen = dbSub.getIsKeisen() != null && dbSub.getIsKeisen().intValue() == 1;
            //データモデルとDB上の情報を比較し、本処方の情報に一致すればfalse
            if (!isChange_ &&
                    mark == hennkouCheckBox.isSelected() &&
                    keisen == keiCheckBox.isSelected() &&
                    yakuzaiField.getText().equals(dbSub.getYakuzaiName()) &&
                    youhouField.getText().equals(dbSub.getOther()) &&
                    sayouArea.getText().equals(dbSub.getSayou()) &&
                    tyuuiArea.getText().equals(dbSub.getChuui())) {
                return false;//changeではない。
            } else {
                return true;//changeだ。
            }
        } else {
            return true; //新しく登録を行うためまだDBに登録されていない。
        }
    }

  //後発品かどうかのチェック
  private boolean kouhatsuhinCheck(String yakuzaiCode) {
    SeihinBean bean = new SeihinBean();
    try {
      bean = SearchSeihin.getSeihinByYakkaCd(yakuzaiCode);
    } catch (SQLException ex) {
      Logger.getLogger(Medicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
    }
    // The product counts as generic when its kisei text contains "後" anywhere, and as non-generic
    // otherwise.
    if (bean.getKisei().indexOf("後") == -1) {
      return false;
    }
    return true;
  }

  //薬価コードから商品データを取得する。
  private SeihinBean getYakuzaiBean(String code12) {
    // If the lookup throws SQLException, the error is logged and the empty SeihinBean created here
    // is returned instead.
    SeihinBean nowSeihin = new SeihinBean();
    try {
      nowSeihin = SearchSeihin.getSeihinByYakkaCd(code12);
    } catch (SQLException ex) {
      Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
    }

    return nowSeihin;
  }

  //用法の文字列から用法データを取得する。
  private UsageBean getYouhouCd(String yohouCmt) {
    // On SQLException the error is logged and an empty UsageBean comes back. Otherwise the result
    // of getUsageBeanByUsage is returned as is.
    UsageBean usage = new UsageBean();
    try {
      usage = UsageDAO.getUsageBeanByUsage(yohouCmt);
    } catch (SQLException ex) {
      Logger.getLogger(GeneralMedicine6Panel.class.getName()).log(Level.SEVERE, null, ex);
    }
    return usage;
  }

  //キャレットの位置を文字列の先頭にセットするメソッド。
  private void setCaretPosition() {
    // Every text component except yakkaFField is moved back to position 0, so each one shows the
    // start of its text after setText.
    idField.setCaretPosition(0);
    yakuzaiField.setCaretPosition(0);
    companyField.setCaretPosition(0);

    kisyouField.setCaretPosition(0);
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
  private javax.swing.JTextField asaField;
  private javax.swing.JTextField companyField;
  /**
   * The check-mark box is stored as isMark 1 or 0 and is part of the isChange comparison.
   */
  private javax.swing.JCheckBox hennkouCheckBox;
  private javax.swing.JTextField hiruField;
  private javax.swing.JTextField idField;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel5;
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
  /**
   * The frame box drives the border flag and is stored as isKeisen 1 or 0.
   */
  private javax.swing.JCheckBox keiCheckBox;
  private javax.swing.JTextField kigouField;
  private javax.swing.JTextField kisyouField;
  private javax.swing.JLabel kouhatsuhinLabel;
  private javax.swing.JTextField neruField;
  /**
   * The day count is filled from the model but is not written back by getHanyouShohouSub.
   */
  private javax.swing.JTextField nissuuFiled;
  /**
   * picLabel1 shows the icon built from the second picture stream.
   */
  private javax.swing.JLabel picLabel1;
  /**
   * picLabel2 shows the icon built from the first picture stream.
   */
  private javax.swing.JLabel picLabel2;
  /**
   * Declared as JTextArea but built as CancelTabTextArea, which is the type clearUndoHistory casts
   * to.
   */
  private javax.swing.JTextArea sayouArea;
  /**
   * tyuuiArea is also built as CancelTabTextArea, and its verifier limit is 240.
   */
  private javax.swing.JTextArea tyuuiArea;
  private javax.swing.JFormattedTextField yakkaFField;
  private javax.swing.JTextField yakuzaiField;
  /**
   * The usage field is a text area built as CancelTabTextArea. setUsage overwrites it, and its
   * verifier limit is 40.
   */
  private javax.swing.JTextArea youhouField;
  private javax.swing.JTextField yuuField;
  // End of variables declaration//GEN-END:variables
}
