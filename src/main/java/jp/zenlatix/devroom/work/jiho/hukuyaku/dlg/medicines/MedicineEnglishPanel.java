/*
 * Edits one drug product, keyed by its yakka code, together with its English, Chinese and Korean
 * text and a choice of two pictures, all inside a single shared Swing panel. getInstance resets
 * per-record state and calls setData. setData copies a SeihinBean into the fields and loads the
 * three translation beans through SearchMedEnglish, SearchMedChinese and SearchMedKorean, using
 * empty beans when a lookup finds nothing. Edits stay in the text fields until getCurrentSeihin
 * copies them back into those same beans; save runs isChanged, getCurrentSeihin and checkYakkaCD,
 * in that order, before writing the translation beans. Picture choices are held as numbers in
 * pic3_ and illust_, with slot 1 in the last two decimal digits and slot 2 in the two above them.
 * isNew_ switches the duplicate-code checks and input rules between registering a new product and
 * editing an existing one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Component;
import java.io.File;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedKorean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedChnBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedKorBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.MedicinePicture;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;

/**
 * One instance is reused for every record, so fields, beans and flags keep their values from one
 * use to the next; any per-record value that getInstance, setData or clearAll does not reset
 * carries over.
 */
public class MedicineEnglishPanel extends javax.swing.JPanel {
    /**
     * Illustration file for picture slot 1. getInstance nulls it, pic1ButActionPerformed sets it
     * from the dialog when code 7 is chosen, and setPicture replaces it.
     */
    private File illustFile1 = null;
    /**
     * Illustration file for picture slot 2, handled like illustFile1 but by pic2ButActionPerformed
     * and the second pass of setPicture.
     */
    private File illustFile2 = null;

    /**
     * Returns whatever the last dialog choice or setPicture left, possibly null, including the
     * null that getInstance sets for each new record.
     */
    public File getIllustFile1() {
        return illustFile1;
    }

    public void setIllustFile1(File illustFile1) {
        this.illustFile1 = illustFile1;
    }

    public File getIllustFile2() {
        return illustFile2;
    }

    public void setIllustFile2(File illustFile2) {
        this.illustFile2 = illustFile2;
    }
    /**
     * コンストラクタ
     */
    private MedicineEnglishPanel() {
        initComponents();
        initInputVerifier();
    }

    /**
     * The shared instance; created on the first getInstance call and never cleared afterwards.
     */
    private static MedicineEnglishPanel own_ = null;
    /**
     * Product being edited. setData stores the caller's bean itself, and getCurrentSeihin writes
     * field text into it, so the caller's object is changed in place.
     */
    private SeihinBean seihin_ = null;
    /**
     * Translation beans for the current code. After any setData call they are non-null: either
     * loaded rows or empty beans that carry the code.
     */
    private MedEngBean english_ = null;
    private MedChnBean chinese_ = null;
    private MedKorBean korean_ = null;
    /**
     * Selection state of each radio button captured at mouse press and read at release to decide
     * whether the click should clear the selection.
     */
    private HashMap<Component, Boolean> isSelectMap_ = new HashMap<Component, Boolean>();

    /**
     * True while registering a new product. In that mode the new-code existence checks run,
     * inputCheck requires getTouyoKeiro() to be non-zero, and the default-restore buttons are
     * hidden. save sets it back to false.
     */
    private boolean isNew_ = false;

    /**
     * Called after getInstance. The code, ippanField and zaikeiField are first made editable and
     * focusable. For an existing product they are locked again only when a SeihinUser row exists
     * whose isuserregist is not 1. A missing row leaves them editable here, whereas setData locks
     * them in that case, so setIsNew(false) overrides setData's choice for products without a row.
     */
    public void setIsNew(boolean isNew) {
        this.isNew_ = isNew;
        this.getYakkaField().setEditable(isNew);
        this.ippanField.setEditable(isNew);
        this.getZaikeiField().setEditable(isNew);
        setUserRegistEditable(true);
        if (!isNew) {
            SeihinUser sUser = new SeihinUserJpaController().findSeihinUser(this.seihin_.getYakkaCd());
            // Takes the loaded code from the field, replacing any orgYakkaCD given to getInstance;
            // save and checkYakkaCD later compare typed codes against this value.
            this.exYakkaCD_ = yakkaField.getText();
            if (sUser != null && (sUser.getIsuserregist() == null || sUser.getIsuserregist() != 1)) {
                this.setUserRegistEditable(false);
            } else {
                this.setUserRegistEditable(true);
            }
        }
        // The default-restore buttons act on the stored defaults of a loaded record, so they are
        // hidden for new ones.
        this.defChnBut.setVisible(!this.isNew_);
        this.defKorBut.setVisible(!this.isNew_);
    }

    /**
     * Code the record was loaded or last saved under. save deletes the English row under this code
     * when the field differs from it, and checkYakkaCD ignores product IDs equal to it.
     */
    private String exYakkaCD_ = "";

    /**
     * インスタンスを取得
     * @return 
     */
    public static MedicineEnglishPanel getInstance(SeihinBean seihin, String orgYakkaCD) {
        // Creates the shared panel on first use, then resets the illustration files and the
        // picture-change flag before setData, so no earlier picture choice survives. exYakkaCD_ is
        // set from orgYakkaCD only for a non-null product; with null the previous record's value
        // remains. The update flags are cleared last.
        if (own_ == null) {
            own_ = new MedicineEnglishPanel();
        }

        own_.illustFile1 = null;
        own_.illustFile2 = null;

        own_.isChenagePic_ = false;
        own_.setData(seihin);
        if (seihin != null) {
            own_.exYakkaCD_ = orgYakkaCD;
        }

        own_.clearUserUpdateFlag();
        return own_;
    }

    /**
     * Shown by the default-restore buttons when no stored default exists. The message says
     * defaults are available only for supplied entries, not for drugs the user created.
     */
    private void showDefErrorMessage() {
        JOptionPane.showMessageDialog(this, "初期状態に戻せるのはCD収録分だけです。\nユーザー自らが作成した薬剤には適応されません。");
    }

    /**
     * Toggles both editability and focusability of the code, ippanField and zaikeiField, so locked
     * fields are also skipped during keyboard focus traversal.
     */
    private void setUserRegistEditable(boolean isUserRegist) {
        this.getYakkaField().setEditable(isUserRegist);
        this.ippanField.setEditable(isUserRegist);
        this.getZaikeiField().setEditable(isUserRegist);
        this.getYakkaField().setFocusable(isUserRegist);
        this.ippanField.setFocusable(isUserRegist);
        this.getZaikeiField().setFocusable(isUserRegist);       
    }

    /**
     * clearAll runs first so no text from the previous record remains. A null product gets fresh
     * empty beans and returns early: the fields stay blank and their editability is left as it
     * was.
     */
    private void setData(SeihinBean seihin) {
        clearAll();
        if (seihin == null) {
            seihin_ = new SeihinBean();
            english_ = new MedEngBean();
            chinese_ = new MedChnBean();
            korean_ = new MedKorBean();
            return;
        }
        seihin_ = seihin;

        // Product fields come straight from the bean. The three ippan translations also live on
        // SeihinBean, while eimeiField, kikakuEiField and the yakkou and zaikei translation fields
        // are filled from the per-language beans below.
        this.getYakkaField().setText(seihin.getYakkaCd());
        getYakuzaiField().setText(seihin.getName());
        getKikakuTanniField().setText(seihin.getKikaku());
        ippanEiField.setText(seihin.getIppanEng());
        ippanCiField.setText(seihin.getIppanChn());
        ippanKiField.setText(seihin.getIppanKor());
        ippanField.setText(seihin.getIppanName());
        getZaikeiField().setText(seihin.getZaikei());
        getInjiZaikeiField().setText(seihin.getInjiZaikei());
        getShikibetsuField().setText(seihin.getShikibetu());


        // A null lookup means this code has no row. An empty bean carrying the code is used
        // instead, so the rest of the panel never sees a null bean; the Chinese and Korean lookups
        // below do the same.
        english_ = SearchMedEnglish.searchMedEnglish(seihin.getYakkaCd());
        if (english_ == null) {
            english_ = new MedEngBean();
            english_.setYakkaCd(seihin.getYakkaCd());
        }
        chinese_ = SearchMedChinese.searchMedChinese(seihin.getYakkaCd());
        if (chinese_ == null) {
            chinese_ = new MedChnBean();
            chinese_.setYakkaCd(seihin.getYakkaCd());
        }
        korean_ = SearchMedKorean.searchMedKorean(seihin.getYakkaCd());
        if (korean_ == null) {
            korean_ = new MedKorBean();
            korean_.setYakkaCd(seihin.getYakkaCd());
        }

        eimeiField.setText(english_.getSeihinEng());
        kikakuEiField.setText(english_.getKikakuEng());
        yakkouEiField.setText(english_.getYakkouEng());
        yakkouCiField.setText(chinese_.getYakkouChn());
        yakkouKiField.setText(korean_.getYakkouKor());
        zaikeiEiField.setText(english_.getZaikeiEng());
        injiZaikeiEiField.setText(english_.getInjizaiEng());
        injiZaikeiCiField.setText(chinese_.getInjizaiChn());
        injiZaikeiKiField.setText(korean_.getInjizaiKor());

        // The code, ippan and zaikei fields are editable only when a SeihinUser row exists with
        // isuserregist equal to 1; a missing row or any other value locks them.
        SeihinUser sUser = new SeihinUserJpaController().findSeihinUser(this.seihin_.getYakkaCd());
        if (sUser != null && sUser.getIsuserregist() != null && sUser.getIsuserregist() == 1) {
            this.setUserRegistEditable(true);
        } else {
            this.setUserRegistEditable(false);
        }
        // Undo history is cleared after the fields are filled, so undo in any field cannot step
        // back to the blank state that clearAll left.
        clearUndoHistory();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup picButGroup;
    /**
     * These buttons copy the stored Chinese and Korean defaults back into the text fields; they
     * are visible only for existing records.
     */
    protected javax.swing.JButton defChnBut;
    protected javax.swing.JButton defKorBut;
    private javax.swing.JTextField eimeiField;
    private javax.swing.JTextField injiZaikeiCiField;
    private javax.swing.JTextField injiZaikeiEiField;
    private javax.swing.JTextField injiZaikeiField;
    private javax.swing.JTextField injiZaikeiKiField;
    private javax.swing.JTextField ippanCiField;
    private javax.swing.JTextField ippanEiField;
    private javax.swing.JTextField ippanField;
    private javax.swing.JTextField ippanKiField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField kikakuEiField;
    private javax.swing.JTextField kikakuTanniField;
    protected javax.swing.JButton pic1But;
    /**
     * Shows the slot-1 picture as an icon; setPicture and the slot-1 picture button replace it.
     */
    private javax.swing.JLabel pic1Label;
    protected javax.swing.JButton pic2But;
    private javax.swing.JLabel pic2Label;
    /**
     * Radio buttons that choose which slot is the standard picture; getPicHyoujun reads them as 1,
     * 2 or null.
     */
    protected javax.swing.JRadioButton picRadBut1;
    protected javax.swing.JRadioButton picRadBut2;
    private javax.swing.JTextField shikibetsuField;
    private javax.swing.JTextField yakkaField;
    private javax.swing.JTextField yakkouCiField;
    private javax.swing.JTextField yakkouEiField;
    private javax.swing.JTextField yakkouKiField;
    private javax.swing.JTextField yakuzaiField;
    private javax.swing.JTextField zaikeiEiField;
    private javax.swing.JTextField zaikeiField;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        // Every widget is constructed before any is configured, because the listener and layout
        // code below refers to them. yakkaField uses the no-argument
        // HighLightNextFocusDealTextField constructor and every other text field passes false;
        // clearUndoHistory relies on all of them being that type.
        picButGroup = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        yakkaField = new HighLightNextFocusDealTextField();
        jLabel2 = new javax.swing.JLabel();
        eimeiField = new HighLightNextFocusDealTextField(false);
        jLabel3 = new javax.swing.JLabel();
        yakuzaiField = new HighLightNextFocusDealTextField(false);
        jLabel4 = new javax.swing.JLabel();
        kikakuEiField = new HighLightNextFocusDealTextField(false);
        jLabel5 = new javax.swing.JLabel();
        kikakuTanniField = new HighLightNextFocusDealTextField(false);
        jLabel6 = new javax.swing.JLabel();
        ippanEiField = new HighLightNextFocusDealTextField(false);
        jLabel7 = new javax.swing.JLabel();
        ippanField = new HighLightNextFocusDealTextField(false);
        jLabel8 = new javax.swing.JLabel();
        yakkouEiField = new HighLightNextFocusDealTextField(false);
        jLabel9 = new javax.swing.JLabel();
        zaikeiEiField = new HighLightNextFocusDealTextField(false);
        jLabel10 = new javax.swing.JLabel();
        zaikeiField = new HighLightNextFocusDealTextField(false);
        jLabel11 = new javax.swing.JLabel();
        injiZaikeiEiField = new HighLightNextFocusDealTextField(false);
        jLabel12 = new javax.swing.JLabel();
        injiZaikeiField = new HighLightNextFocusDealTextField(false);
        jLabel13 = new javax.swing.JLabel();
        shikibetsuField = new HighLightNextFocusDealTextField(false);
        jPanel1 = new javax.swing.JPanel();
        picRadBut1 = new javax.swing.JRadioButton();
        pic1Label = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        pic1But = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        pic2Label = new javax.swing.JLabel();
        picRadBut2 = new javax.swing.JRadioButton();
        jLabel18 = new javax.swing.JLabel();
        pic2But = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel14 = new javax.swing.JLabel();
        ippanCiField = new HighLightNextFocusDealTextField(false);
        jLabel17 = new javax.swing.JLabel();
        injiZaikeiCiField = new HighLightNextFocusDealTextField(false);
        jLabel19 = new javax.swing.JLabel();
        ippanKiField = new HighLightNextFocusDealTextField(false);
        jLabel20 = new javax.swing.JLabel();
        injiZaikeiKiField = new HighLightNextFocusDealTextField(false);
        jLabel21 = new javax.swing.JLabel();
        yakkouCiField = new HighLightNextFocusDealTextField(false);
        jLabel22 = new javax.swing.JLabel();
        yakkouKiField = new HighLightNextFocusDealTextField(false);
        defChnBut = new javax.swing.JButton();
        defKorBut = new javax.swing.JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(760, 510));

        // Texts and colours come from this class's ResourceMap under keys of the form
        // componentName.text, and setName gives each component the same name as its field.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(MedicineEnglishPanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts read-only; setData, setIsNew and setUserRegistEditable decide later whether the
        // code can be typed.
        yakkaField.setEditable(false);
        yakkaField.setText(resourceMap.getString("yakkaField.text")); // NOI18N
        yakkaField.setName("yakkaField"); // NOI18N
        // Leaving the code field runs checkYakkaCD at once, so a duplicate code is reported before
        // save is reached.
        yakkaField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakkaFieldFocusLost(evt);
            }
        });

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        eimeiField.setText(resourceMap.getString("eimeiField.text")); // NOI18N
        eimeiField.setName("eimeiField"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        yakuzaiField.setText(resourceMap.getString("yakuzaiField.text")); // NOI18N
        yakuzaiField.setName("yakuzaiField"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        kikakuEiField.setText(resourceMap.getString("kikakuEiField.text")); // NOI18N
        kikakuEiField.setName("kikakuEiField"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        kikakuTanniField.setText(resourceMap.getString("kikakuTanniField.text")); // NOI18N
        kikakuTanniField.setName("kikakuTanniField"); // NOI18N

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        ippanEiField.setName("ippanEiField"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        ippanField.setText(resourceMap.getString("ippanField.text")); // NOI18N
        ippanField.setName("ippanField"); // NOI18N

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        yakkouEiField.setText(resourceMap.getString("yakkouEiField.text")); // NOI18N
        yakkouEiField.setName("yakkouEiField"); // NOI18N

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        zaikeiEiField.setText(resourceMap.getString("zaikeiEiField.text")); // NOI18N
        zaikeiEiField.setName("zaikeiEiField"); // NOI18N

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        // Also starts read-only; setUserRegistEditable toggles it together with the code and
        // ippanField.
        zaikeiField.setEditable(false);
        zaikeiField.setText(resourceMap.getString("zaikeiField.text")); // NOI18N
        zaikeiField.setName("zaikeiField"); // NOI18N

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        injiZaikeiEiField.setText(resourceMap.getString("injiZaikeiEiField.text")); // NOI18N
        injiZaikeiEiField.setName("injiZaikeiEiField"); // NOI18N

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        injiZaikeiField.setText(resourceMap.getString("injiZaikeiField.text")); // NOI18N
        injiZaikeiField.setName("injiZaikeiField"); // NOI18N

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N

        shikibetsuField.setText(resourceMap.getString("shikibetsuField.text")); // NOI18N
        shikibetsuField.setName("shikibetsuField"); // NOI18N

        jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jPanel1.setName("jPanel1"); // NOI18N

        // Both radio buttons share one group, so at most one slot is marked standard at a time.
        picButGroup.add(picRadBut1);
        picRadBut1.setText(resourceMap.getString("picRadBut1.text")); // NOI18N
        picRadBut1.setName("picRadBut1"); // NOI18N
        // Press and release are handled instead of an action event so the release handler can use
        // the state from before the click and clear a button that was already selected.
        picRadBut1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                picRadBut1MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                picRadBut1MouseReleased(evt);
            }
        });

        // A JLabel paints its background colour only when opaque, so setOpaque(true) makes the
        // colour visible behind the picture.
        pic1Label.setBackground(resourceMap.getColor("pic1Label.background")); // NOI18N
        pic1Label.setText(resourceMap.getString("pic1Label.text")); // NOI18N
        pic1Label.setName("pic1Label"); // NOI18N
        pic1Label.setOpaque(true);

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        pic1But.setText(resourceMap.getString("pic1But.text")); // NOI18N
        pic1But.setName("pic1But"); // NOI18N
        pic1But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pic1ButActionPerformed(evt);
            }
        });

        jLabel16.setForeground(resourceMap.getColor("jLabel16.foreground")); // NOI18N
        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N

        pic2Label.setBackground(resourceMap.getColor("pic2Label.background")); // NOI18N
        pic2Label.setName("pic2Label"); // NOI18N
        pic2Label.setOpaque(true);

        picButGroup.add(picRadBut2);
        picRadBut2.setText(resourceMap.getString("picRadBut2.text")); // NOI18N
        picRadBut2.setName("picRadBut2"); // NOI18N
        picRadBut2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                picRadBut2MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                picRadBut2MouseReleased(evt);
            }
        });

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N

        pic2But.setText(resourceMap.getString("pic2But.text")); // NOI18N
        pic2But.setName("pic2But"); // NOI18N
        pic2But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pic2ButActionPerformed(evt);
            }
        });

        // Picture panel: two slots side by side. Each slot is a column of radio button, label and
        // button, followed by a picture label with a preferred size of 100 by 75, with a heading
        // label above offset 150 pixels.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(picRadBut1)
                            .add(jLabel15)
                            .add(pic1But))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pic1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(picRadBut2)
                            .add(jLabel18)
                            .add(pic2But))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pic2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(150, 150, 150)
                        .add(jLabel16)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel16)
                .add(9, 9, 9)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pic1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(picRadBut1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel15)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pic1But))
                    .add(pic2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(picRadBut2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel18)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pic2But)))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        ippanCiField.setName("ippanCiField"); // NOI18N

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N

        injiZaikeiCiField.setName("injiZaikeiCiField"); // NOI18N

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N

        ippanKiField.setName("ippanKiField"); // NOI18N

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N

        injiZaikeiKiField.setName("injiZaikeiKiField"); // NOI18N

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N

        yakkouCiField.setName("yakkouCiField"); // NOI18N

        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N

        yakkouKiField.setName("yakkouKiField"); // NOI18N

        defChnBut.setText(resourceMap.getString("defChnBut.text")); // NOI18N
        defChnBut.setToolTipText(resourceMap.getString("defChnBut.toolTipText")); // NOI18N
        defChnBut.setName("defChnBut"); // NOI18N
        defChnBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defChnButActionPerformed(evt);
            }
        });

        defKorBut.setAutoscrolls(true);
        defKorBut.setLabel(resourceMap.getString("defKorBut.label")); // NOI18N
        defKorBut.setName("defKorBut"); // NOI18N
        defKorBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defKorButActionPerformed(evt);
            }
        });

        // Main form, left to right: a column of labels, then fields with fixed preferred widths.
        // The code field is 120 wide, left-hand fields 310, right-hand fields 270 and the yakkou
        // fields 550. The picture panel sits beside the two default buttons.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap(71, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(jLabel8)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jLabel11)
                                .add(jLabel13)
                                .add(jLabel9)
                                .add(jLabel6)
                                .add(jLabel4)
                                .add(jLabel1)
                                .add(jLabel2))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(yakkaField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(shikibetsuField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(yakkouEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 550, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(layout.createSequentialGroup()
                                                .add(injiZaikeiEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel12))
                                            .add(layout.createSequentialGroup()
                                                .add(zaikeiEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel10)))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                            .add(injiZaikeiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(zaikeiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(layout.createSequentialGroup()
                                                .add(kikakuEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel5))
                                            .add(layout.createSequentialGroup()
                                                .add(ippanEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel7))
                                            .add(layout.createSequentialGroup()
                                                .add(eimeiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(18, 18, 18)
                                                .add(jLabel3)))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(yakuzaiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(ippanField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(kikakuTanniField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))))
                        .add(jSeparator1)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jLabel19)
                                .add(jLabel22))
                            .add(18, 18, 18)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(yakkouKiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 550, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(layout.createSequentialGroup()
                                    .add(ippanKiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(18, 18, 18)
                                    .add(jLabel20)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(injiZaikeiKiField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)))
                            .add(65, 65, 65)))
                    .add(layout.createSequentialGroup()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(defChnBut)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(defKorBut))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel14)
                            .add(jLabel21))
                        .add(18, 18, 18)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(yakkouCiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 550, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(ippanCiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(jLabel17)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(injiZaikeiCiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 249, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Rows from top to bottom: code, name, kikaku, ippan, yakkou, zaikei, inji zaikei and
        // shikibetsu. Then come a 10-pixel separator, the Chinese rows, the Korean rows, and the
        // picture panel beside the default buttons, with 123 pixels left below.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(yakkaField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(eimeiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(yakuzaiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(kikakuEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(kikakuTanniField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(ippanEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(ippanField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(yakkouEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(zaikeiEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(zaikeiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(injiZaikeiEiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12)
                    .add(injiZaikeiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(shikibetsuField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(ippanCiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17)
                    .add(injiZaikeiCiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel21)
                    .add(yakkouCiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel19)
                    .add(ippanKiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel20)
                    .add(injiZaikeiKiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel22)
                    .add(yakkouKiField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(defChnBut)
                        .add(defKorBut))
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(123, 123, 123))
        );
    }//GEN-END:initComponents

    /**
     * The boolean result is ignored here; checkYakkaCD shows its own messages on failure.
     */
    private void yakkaFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yakkaFieldFocusLost
        checkYakkaCD();
    }//GEN-LAST:event_yakkaFieldFocusLost

    private void pic1ButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pic1ButActionPerformed
        // When HukuyakuUtil.isMac() is true, a click is ignored unless the button owns focus. A
        // null event skips this test, so the handler can also be called directly.
        if (evt != null && HukuyakuUtil.isMac() && !pic1But.isFocusOwner()) {
            return;
        }
        // Pictures are looked up by the code stored in seihin_, which keeps the loaded code until
        // getCurrentSeihin copies the field text into it.
        MedicinePicture medPic = PictureManager.search(seihin_.getYakkaCd());
        
        // A code is required, and a duplicate code is refused, before the dialog is opened.
        if (getYakkaField().getText() == null || getYakkaField().getText().equals("")) {
            JOptionPane.showMessageDialog(this, "薬価コードを入力してください。");
            return;
        }
        // 同一のコードを防ぐ
         if (this.yakkaCodeRepetitionCheck(this.getYakkaField().getText())) {
            JOptionPane.showMessageDialog(this, "同じ薬価コードが登録されています。");
            return;
        }
        // Passes the picture set, the current slot-1 illustration file and true for slot 1; the
        // slot-2 handler passes illustFile2 and false.
        MedicinePictureDlg dlg = new MedicinePictureDlg(HukuyakuUtil.getParentFrame(this), true, medPic, illustFile1, true);

        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, this.pic1But.getLocationOnScreen(), dlg.getSize()));

        dlg.setVisible(true);
        // The selection is read after setVisible returns. A value above 0 is a picture code for
        // this slot, and 7 marks an illustration, the same value isIllust tests for.
        int result = dlg.getSel();
        Icon icon = null;
        if (result > 0) {
            String path = dlg.selPicPath();
            if (path != null) {
                // Preview scaled to 98 by 76; a null path leaves the label without an icon.
                icon = MedicinePictureDlg.createIcon(new File(path), 98, 76);
            }
            pic1Label.setVisible(false);
            pic1Label.setIcon(icon);
            pic1Label.setHorizontalAlignment(JLabel.CENTER);
            pic1Label.setVisible(true);
            // Stores the code in the low two digits of pic3_, keeping slot 2's digits.
            setPic3(true, result);

            // For an illustration, the number parsed from the chosen file name goes into the low
            // digits of illust_, and the dialog's file becomes illustFile1.
            if (result == 7) {
                this.setIllust(true, this.getIllustNo(new File(dlg.selPicPath()).getName()));
                illustFile1 = dlg.getIllustFile();
            }

            // Marks a picture change so isChanged returns true even when no text differs.
            isChenagePic_ = true;
        }

        // The dialog is disposed whether or not a choice was made.
        dlg.dispose();
        dlg = null;
    }//GEN-LAST:event_pic1ButActionPerformed

    private void pic2ButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pic2ButActionPerformed
        // Same flow as the slot-1 handler, but it writes slot 2: the hundreds digits of pic3_ and
        // illust_, illustFile2 and pic2Label.
        if (evt != null && HukuyakuUtil.isMac() && !pic2But.isFocusOwner()) {
            return;
        }
        MedicinePicture medPic = PictureManager.search(seihin_.getYakkaCd());
        if (getYakkaField().getText() == null || getYakkaField().getText().equals("")) {
            JOptionPane.showMessageDialog(this, "薬価コードを入力してください。");
            return;
        }
        // 同一のコードを防ぐ
        if (this.yakkaCodeRepetitionCheck(this.getYakkaField().getText())) {
            JOptionPane.showMessageDialog(this, "同じ薬価コードが登録されています。");
            return;
        }
        MedicinePictureDlg dlg = new MedicinePictureDlg(HukuyakuUtil.getParentFrame(this), true, medPic, illustFile2, false);

        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, this.pic2But.getLocationOnScreen(), dlg.getSize()));

        dlg.setVisible(true);
        int result = dlg.getSel();
        Icon icon = null;
        if (result > 0) {
            String path = dlg.selPicPath();
            if (path != null) {
                icon = MedicinePictureDlg.createIcon(new File(path), 98, 76);
            }
            pic2Label.setVisible(false);
            pic2Label.setIcon(icon);
            pic2Label.setHorizontalAlignment(JLabel.CENTER);
            pic2Label.setVisible(true);
            // Puts the code into the hundreds digits of pic3_. For example, pic3_ 3 with result 5
            // becomes 503.
            setPic3(false, result);
            if (result == 7) {
                this.setIllust(false, this.getIllustNo(new File(dlg.selPicPath()).getName()));
                illustFile2 = dlg.getIllustFile();
            }
            isChenagePic_ = true;
        }

        dlg.dispose();
        dlg = null;
    }//GEN-LAST:event_pic2ButActionPerformed
    /**
     * 指定の写真がイラストか判断
     * @param photo1 true:写真1
     * @return true:イラスト
     */
    public boolean isIllust(boolean photo1) {
        // Reads this slot's two digits from pic3_ and returns true only for 7. For pic3_ 702,
        // isIllust(true) gives false (code 2) and isIllust(false) gives true (code 7). A null
        // pic3_ parses as 0 for both slots, so the result is false.
        boolean result = false;
        int[] parsePic3 = parsePic3(pic3_);
        int pic3;
        if (photo1) {
            pic3 = parsePic3[0];
        } else {
            pic3 = parsePic3[1];
        }
        if(pic3==7) {
            result = true;
        }
        return result;
    }
    private void picRadBut1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_picRadBut1MouseReleased
        // Acts only when the button was already selected at press. Removing both buttons from the
        // group lets setSelected(false) leave neither selected, which a ButtonGroup on its own
        // does not allow; a fresh group is then built. This relies on the press handler having
        // stored an entry first.
        if (isSelectMap_.get(this.picRadBut1)) {
            this.picButGroup.remove(picRadBut1);
            this.picButGroup.remove(picRadBut2);
            this.picRadBut1.setSelected(false);
            this.picButGroup = new ButtonGroup();
            this.picButGroup.add(picRadBut1);
            this.picButGroup.add(picRadBut2);
        }
    }//GEN-LAST:event_picRadBut1MouseReleased
    private void picRadBut1MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_picRadBut1MousePressed
        // Saves the state before the click changes it, so the release handler can tell whether the
        // button was already selected.
        isSelectMap_.put(picRadBut1, this.picRadBut1.isSelected());
    }//GEN-LAST:event_picRadBut1MousePressed
    private void picRadBut2MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_picRadBut2MousePressed
        isSelectMap_.put(picRadBut2, picRadBut2.isSelected());
    }//GEN-LAST:event_picRadBut2MousePressed
    private void picRadBut2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_picRadBut2MouseReleased
        if (isSelectMap_.get(picRadBut2)) {
            this.picButGroup.remove(picRadBut1);
            this.picButGroup.remove(picRadBut2);
            picRadBut2.setSelected(false);
            this.picButGroup = new ButtonGroup();
            this.picButGroup.add(picRadBut1);
            this.picButGroup.add(picRadBut2);
        }
    }//GEN-LAST:event_picRadBut2MouseReleased
    private void defChnButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defChnButActionPerformed
        // Copies the stored Chinese defaults into the three Chinese fields; nothing is written
        // until save. A null or empty default ippan text counts as having no defaults and shows
        // the message instead.
        if (evt != null && HukuyakuUtil.isMac() && !defChnBut.isFocusOwner()) {
            return;
        }
        if (chinese_.getDefIppanChn() == null || chinese_.getDefIppanChn().equals("")) {
            this.showDefErrorMessage();
        } else {
            ippanCiField.setText(chinese_.getDefIppanChn());
            yakkouCiField.setText(chinese_.getDefYakkouChn());
            injiZaikeiCiField.setText(chinese_.getDefInjizaiChn());
        }
    }//GEN-LAST:event_defChnButActionPerformed
    private void defKorButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defKorButActionPerformed
        // Korean counterpart of the Chinese restore: a missing default ippan text shows the
        // message, otherwise the three Korean fields are refilled.
        if (evt != null && HukuyakuUtil.isMac() && !defKorBut.isFocusOwner()) {
            return;
        }
        if (korean_.getDefIppanKor() == null || korean_.getDefIppanKor().equals("")) {
            this.showDefErrorMessage();
        } else {
            ippanKiField.setText(korean_.getDefIppanKor());
            yakkouKiField.setText(korean_.getDefYakkouKor());
            injiZaikeiKiField.setText(korean_.getDefInjizaiKor());
        }
    }//GEN-LAST:event_defKorButActionPerformed

    /**
     * 変更をＤＢに反映させる
     * @return 薬価コードが入力されていない場合、または薬価コードが重複している場合はfalse
     */
    public boolean save() throws SQLException {
        // A record with nothing changed returns true without writing anything.
        if (!isChanged()) {
            return true;
        }

        // An empty code fails with a message before any bean is touched.
        if (this.getYakkaField().getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "薬価コードが挿入されていません");
            return false;
        }


        // Copies field text into seihin_ and the three translation beans first. Because seihin_
        // then holds the typed code, checkYakkaCD looks up SeihinUser under that code rather than
        // the loaded one.
        getCurrentSeihin();

        if (!this.checkYakkaCD()) {
            return false;
        }

        // 薬価コードを変更した場合は古い薬価コードのデータを削除する
        if (!this.exYakkaCD_.equals(this.yakkaField.getText())) {
            SearchMedEnglish.delete(exYakkaCD_);
        }
        SearchMedEnglish.update(english_);
        SearchMedChinese.update(chinese_);
        SearchMedKorean.update(korean_);
        // After writing, the saved code becomes the reference for later saves and duplicate
        // checks, and picture-change and new-record mode are reset.
        exYakkaCD_ = yakkaField.getText();
        isChenagePic_ = false;
        isNew_ = false;
        return true;
    }

    /**
     * Bit set accumulated by isChanged; each field that differs ORs in its own constant.
     */
    public int getUserUpdateFlag() {
        return userUpdateFlag;
    }

    /**
     * Called by getInstance; otherwise the bits persist across isChanged calls.
     */
    public void clearUserUpdateFlag() {
        userUpdateFlag = 0;
    }
    // 変更された項目を示すビットフラグ
    private int userUpdateFlag = 0;

    /**
     * 画面入力データから製品マスタクラスを生成して返す
     * @return
     */
    public SeihinBean getCurrentSeihin() {

        // Writes field text into the existing beans and returns seihin_, the same object, with the
        // code copied into all four beans. Ippan translations go to seihin_, while the Chinese and
        // Korean beans receive only yakkou and inji zaikei text.
        seihin_.setYakkaCd(this.getYakkaField().getText());
        seihin_.setName(this.getYakuzaiField().getText());
        seihin_.setKikaku(this.getKikakuTanniField().getText());
        seihin_.setIppanEng(ippanEiField.getText());
        seihin_.setIppanChn(ippanCiField.getText());
        seihin_.setIppanKor(ippanKiField.getText());
        seihin_.setIppanName(ippanField.getText());
        seihin_.setZaikei(this.getZaikeiField().getText());
        seihin_.setInjiZaikei(this.getInjiZaikeiField().getText());
        seihin_.setShikibetu(getShikibetsuField().getText());

        english_.setYakkaCd(this.getYakkaField().getText());
        english_.setSeihinEng(this.eimeiField.getText());
        english_.setKikakuEng(this.kikakuEiField.getText());
        english_.setYakkouEng(this.yakkouEiField.getText());
        english_.setZaikeiEng(this.zaikeiEiField.getText());
        english_.setInjizaiEng(this.injiZaikeiEiField.getText());
        chinese_.setYakkaCd(this.getYakkaField().getText());
        chinese_.setYakkouChn(this.yakkouCiField.getText());
        chinese_.setInjizaiChn(this.injiZaikeiCiField.getText());
        korean_.setYakkaCd(this.getYakkaField().getText());
        korean_.setYakkouKor(this.yakkouKiField.getText());
        korean_.setInjizaiKor(this.injiZaikeiKiField.getText());
        return seihin_;
    }

    /**
     * Replaces the product and refills only the product fields. The translation beans and their
     * fields keep the previous record's data, and editability is not re-evaluated.
     */
    public void setSeihin(SeihinBean seihin) {
        this.seihin_ = seihin;
        this.getYakkaField().setText(seihin.getYakkaCd());
        getYakuzaiField().setText(seihin.getName());
        getKikakuTanniField().setText(seihin.getKikaku());
        ippanEiField.setText(seihin.getIppanEng());
        ippanCiField.setText(seihin.getIppanChn());
        ippanKiField.setText(seihin.getIppanKor());
        ippanField.setText(seihin.getIppanName());
        getZaikeiField().setText(seihin.getZaikei());
        getInjiZaikeiField().setText(seihin.getInjiZaikei());
        getShikibetsuField().setText(seihin.getShikibetu());
        clearUndoHistory();
    }

    public boolean isChanged() {
        // Compares the fields with rows read fresh from the database, not with the cached english_
        // and its siblings, so text restored from defaults but not yet saved counts as a change.
        // With an empty code the comparison beans stay empty.
        MedEngBean oldMedEng = new MedEngBean();
        MedChnBean oldMedChn = new MedChnBean();
        MedKorBean oldMedKor = new MedKorBean();

        if (!yakkaField.getText().equals("")) {
            oldMedEng = SearchMedEnglish.searchMedEnglish(this.getYakkaField().getText());
            oldMedChn = SearchMedChinese.searchMedChinese(this.getYakkaField().getText());
            oldMedKor = SearchMedKorean.searchMedKorean(this.getYakkaField().getText());
            // 未登録の薬価コードは空のデータとして比較する
            if (oldMedEng == null) {
                // Missing rows compare as empty beans, so any translation text typed for an
                // unregistered code counts as changed.
                oldMedEng = new MedEngBean();
            }
            if (oldMedChn == null) {
                oldMedChn = new MedChnBean();
            }
            if (oldMedKor == null) {
                oldMedKor = new MedKorBean();
            }
        }

        // 変更された項目のフラグを生成する
        if (!this.isSame(this.shikibetsuField.getText(), seihin_.getShikibetu())) {
            userUpdateFlag |= 4;
        }
        if (!this.isSame(this.eimeiField.getText(), oldMedEng.getSeihinEng())) {
            userUpdateFlag |= 8;
        }
        if (!this.isSame(this.kikakuEiField.getText(), oldMedEng.getKikakuEng())) {
            userUpdateFlag |= 16;
        }
        if (!this.isSame(this.ippanEiField.getText(), seihin_.getIppanEng())) {
            userUpdateFlag |= 32;
        }
        if (!this.isSame(this.ippanCiField.getText(), seihin_.getIppanChn())) {
            userUpdateFlag |= 352;
        }
        if (!this.isSame(this.ippanKiField.getText(), seihin_.getIppanKor())) {
            userUpdateFlag |= 384;
        }
        if (!this.isSame(this.yakkouEiField.getText(), oldMedEng.getYakkouEng())) {
            userUpdateFlag |= 64;
        }
        if (!this.isSame(this.yakkouCiField.getText(), oldMedChn.getYakkouChn())) {
            userUpdateFlag |= 528;
        }
        if (!this.isSame(this.yakkouKiField.getText(), oldMedKor.getYakkouKor())) {
            userUpdateFlag |= 544;
        }
        if (!this.isSame(this.zaikeiEiField.getText(), oldMedEng.getZaikeiEng())) {
            userUpdateFlag |= 128;
        }
        if (!this.isSame(this.injiZaikeiEiField.getText(), oldMedEng.getInjizaiEng())) {
            userUpdateFlag |= 256;
        }
        if (!this.isSame(this.injiZaikeiCiField.getText(), oldMedChn.getInjizaiChn())) {
            userUpdateFlag |= 288;
        }
        if (!this.isSame(this.injiZaikeiKiField.getText(), oldMedKor.getInjizaiKor())) {
            userUpdateFlag |= 320;
        }

        // An English comparison bean whose code is null makes the record count as changed,
        // whatever the fields hold.
        if (oldMedEng == null || oldMedEng.getYakkaCd() == null) {
            return true;
        }
        // Otherwise the record is unchanged only if no picture was picked, every product field
        // equals seihin_ and every translation field equals its stored row; isSame treats null and
        // empty text alike.
        if (!isChenagePic_
                && this.isSame(this.yakuzaiField.getText(), seihin_.getName()) && this.isSame(this.kikakuTanniField.getText(), seihin_.getKikaku())
                && this.isSame(this.ippanEiField.getText(), seihin_.getIppanEng()) && this.isSame(this.ippanCiField.getText(), seihin_.getIppanChn())
                && this.isSame(this.ippanKiField.getText(), seihin_.getIppanKor()) && this.isSame(this.ippanField.getText(), seihin_.getIppanName())
                && this.isSame(this.zaikeiField.getText(), seihin_.getZaikei()) && this.isSame(this.injiZaikeiField.getText(), seihin_.getInjiZaikei())
                && this.isSame(this.shikibetsuField.getText(), seihin_.getShikibetu())
                && this.isSame(this.eimeiField.getText(), oldMedEng.getSeihinEng()) && this.isSame(this.kikakuEiField.getText(), oldMedEng.getKikakuEng())
                && this.isSame(this.yakkouEiField.getText(), oldMedEng.getYakkouEng()) && this.isSame(this.yakkouCiField.getText(), oldMedChn.getYakkouChn())
                && this.isSame(this.yakkouKiField.getText(), oldMedKor.getYakkouKor()) && this.isSame(this.zaikeiEiField.getText(), oldMedEng.getZaikeiEng())
                && this.isSame(this.injiZaikeiEiField.getText(), oldMedEng.getInjizaiEng()) && this.isSame(this.injiZaikeiCiField.getText(), oldMedChn.getInjizaiChn())
                && this.isSame(this.injiZaikeiKiField.getText(), oldMedKor.getInjizaiKor())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null and empty strings count as equal; otherwise str1.equals(str2) decides. For example,
     * isSame(null, "") is true and isSame("A", "a") is false.
     */
    public boolean isSame(String str1, String str2) {
        boolean isEmp1 = str1 == null || str1.length() == 0;
        boolean isEmp2 = str2 == null || str2.length() == 0;
        if (isEmp1 && isEmp2) {
            return true;
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * 薬価コードの重複をチェック
     * @return
     */
    public boolean checkYakkaCD() {
        // For a new record, any existing product with the typed code fails at once. Then, when the
        // SeihinUser row is missing or user-registered, the code padded with '0' to 12 characters
        // is compared with exYakkaCD_. If it differs, any product ID found for it other than
        // exYakkaCD_ is a duplicate. Database errors are logged, shown, and reported as failure.
        try {
            if (this.isNew_ && this.getYakkaField().getText().length() != 0
                    && SearchSeihin.isExist(this.getYakkaField().getText())) {
                JOptionPane.showMessageDialog(this, "入力の薬価コードは登録済みです");
                return false;
            }
            if (yakkaField.getText().length() > 0) {
                // The lookup uses seihin_'s code: the loaded code on focus loss, but the typed
                // code during save, after getCurrentSeihin has run.
                SeihinUser sUser = new SeihinUserJpaController().findSeihinUser(this.seihin_.getYakkaCd());
                if (sUser == null || (sUser.getIsuserregist() != null && sUser.getIsuserregist() == 1)) {
                    // If the padded code equals exYakkaCD_, the database search is skipped and the
                    // code is accepted.
                    String str = HukuyakuUtil.paddingString(yakkaField.getText(), '0', 12);
                    if (!this.exYakkaCD_.equals(str)) {
                        List<String> sbList = SearchSeihin.searchSeihinIDByYakkaCD(str);
                        boolean isExist = false;
                        // Stops at the first ID that differs from exYakkaCD_; an empty list means
                        // the code is free.
                        for (int i = 0; i < sbList.size(); i++) {
                            String string = sbList.get(i);
                            if (!string.equals(this.exYakkaCD_)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            JOptionPane.showMessageDialog(this, MedicineMainPanel.SAME_YAKKACODE_MESSAGE);
                            return false;
                        }
                    }
                }
            }

            return true;
        } catch (SQLException ex) {
            Logger.getLogger(MedicineEnglishPanel.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "製品の検索中にエラーが発生しました");
            return false;
        }
    }

    /**
     * Hiding the panel wipes every field through clearAll. Beans, flags and picture numbers are
     * left for the next getInstance to reset.
     */
    @Override
    public void setVisible(boolean aFlag) {
        if (!aFlag) {
            this.clearAll();
        }
        super.setVisible(aFlag);
    }

    /**
     * 画面をクリア
     */
    private void clearAll() {
        // Blanks every text field, then clears the radio buttons, then the undo history, so the
        // undo stacks do not keep the old text.
        eimeiField.setText("");
        injiZaikeiEiField.setText("");
        injiZaikeiCiField.setText("");
        injiZaikeiKiField.setText("");

        getInjiZaikeiField().setText("");
        ippanEiField.setText("");
        ippanCiField.setText("");
        ippanKiField.setText("");
        ippanField.setText("");
        kikakuEiField.setText("");
        getKikakuTanniField().setText("");
        getShikibetsuField().setText("");
        getYakkaField().setText("");
        yakkouEiField.setText("");
        yakkouCiField.setText("");
        yakkouKiField.setText("");
        getYakuzaiField().setText("");
        zaikeiEiField.setText("");
        getZaikeiField().setText("");

        // Both buttons leave the group so setSelected(false) takes effect, then rejoin the same
        // group object.
        this.picButGroup.remove(picRadBut1);
        this.picButGroup.remove(picRadBut2);
        picRadBut1.setSelected(false);
        picRadBut2.setSelected(false);
        this.picButGroup.add(picRadBut1);
        this.picButGroup.add(picRadBut2);
        this.clearUndoHistory();
    }
    /**
     * Set when a picture is picked, so isChanged reports a change; cleared by getInstance and
     * save.
     */
    private boolean isChenagePic_ = false;
    /**
     * Picture codes for both slots: slot 1 is value % 100 and slot 2 is value / 100 % 100, so 305
     * means slot 1 uses code 5 and slot 2 code 3. Null means nothing is set.
     */
    private BigInteger pic3_ = null;
    /**
     * Illustration numbers laid out like pic3_, one two-digit field per slot.
     */
    private BigInteger illust_ = null;
    private MedicinePicture medPic_ = null;

    /**
     * Loads stored picture choices and draws both previews. For each slot, codes 1 to 6 take the
     * matching path of medPic, and 7 takes the illustration file from
     * MedicinePictureDlg.getIllust. Any other positive code shows nothing, and 0 falls back to
     * path1 for slot 1 and path2 for slot 2. medPic is read for codes 0 to 6, so it must be
     * non-null whenever a slot holds one of those.
     */
    public void setPicture(BigInteger pic3, BigInteger illust, MedicinePicture medPic, File tempIllustFile1, File tempIllustFile2) {
        pic3_ = pic3;
        illust_ = illust;
        medPic_ = medPic;
        illustFile1 = tempIllustFile1;
        illustFile2 = tempIllustFile2;
        for (int i = 0; i < 2; i++) {
            int[] parsePic3 = parsePic3(pic3);
            String path = "";
            // The slot index i picks element 0 or 1 of the parsed codes; parsing repeats on each
            // pass with the same result.
            if (parsePic3[i] > 0) {
                if (parsePic3[i] == 1) {
                    path = medPic.getPath1();
                } else if (parsePic3[i] == 2) {
                    path = medPic.getPath2();
                } else if (parsePic3[i] == 3) {
                    path = medPic.getPath3();
                } else if (parsePic3[i] == 4) {
                    path = medPic.getPath4();
                } else if (parsePic3[i] == 5) {
                    path = medPic.getPath5();
                } else if (parsePic3[i] == 6) {
                    path = medPic.getPath6();
                } else if (parsePic3[i] == 7) {
                    File file = null;
                    if (i == 0) {
                        file = illustFile1;
                    } else {
                        file = illustFile2;
                    }
                    // The illustration file comes from illust and the slot flag and replaces the
                    // temp file passed in. A null result stores null and leaves the slot without a
                    // path.
                    file = MedicinePictureDlg.getIllust(illust, i == 0);
                    if (file != null) {
                        path = file.getAbsolutePath();
                    } else {
                        path = "";
                    }
                    if (i == 0) {
                        illustFile1 = file;
                    } else {
                        illustFile2 = file;
                    }
                } else {
                    path = "";
                }

            } else {
                // With no code, the slot shows the product's default picture: path1 for slot 1 and
                // path2 for slot 2.
                path = i == 0 ? medPic.getPath1() : medPic.getPath2();
            }
            Icon icon = null;
            if (path != null) {
                // Previews here are 92 by 72, slightly smaller than the 98 by 76 used after a
                // dialog choice.
                icon = MedicinePictureDlg.createIcon(new File(path), 92, 72);
            }
            JLabel label = i == 0 ? pic1Label : pic2Label;
            // The label is hidden while its icon changes and shown again at the end of each pass.
            label.setVisible(false);
            if (icon != null) {
                label.setIcon(icon);
                label.setHorizontalAlignment(JLabel.CENTER);
            } else {
                label.setIcon(null);
            }
            label.setVisible(true);
        }
    }
    /**
     * pic3を解析
     * @param pic3 pic3
     * @return [0] 写真1 [1] 写真2
     */
    private int[] parsePic3(BigInteger pic3) {
        // intValue takes the low 32 bits, then each slot takes two decimal digits. For example,
        // 1507 gives [7, 15] and null gives [0, 0]; digits above the fourth are ignored.
        int[] result = {0, 0};
        if (pic3 != null) {
            result[0] = pic3.intValue() % 100;
            result[1] = pic3.intValue() / 100 % 100;
        }
        return result;
    }

    private int getIllustNo(String name) {
        // Returns the digits before the first dot when the lower-cased name matches
        // PictureManager.PAT_ILLUST, and 0 otherwise. The substring is taken from the original
        // name, and parseInt would throw if the pattern accepted a non-numeric prefix.
        int result = 0;
        if (PictureManager.PAT_ILLUST.matcher(name.toLowerCase()).matches()) {
            result = Integer.parseInt(name.substring(0, name.indexOf(".")));
        }
        return result;
    }

    /**
     * Current picture codes, reflecting setPicture and any dialog choices made since.
     */
    public BigInteger getPic3() {
        return pic3_;
    }

    /**
     * Current illustration numbers; these change only through setPicture and choosing code 7 in a
     * picture dialog.
     */
    public BigInteger getIllust() {
        return illust_;
    }

    /**
     * Returns 1 or 2 for the selected radio button, or null when neither is selected.
     */
    public Integer getPicHyoujun() {
        if (this.picRadBut1.isSelected()) {
            return 1;
        } else if (this.picRadBut2.isSelected()) {
            return 2;
        }
        return null;
    }

    public void setPicHyoujun(Integer hyoujun) {
        // Values other than 1 and 2 leave the selection as it is. Null clears both buttons by
        // rebuilding the group, because a ButtonGroup will not deselect its selected button.
        if (hyoujun != null) {
            if (hyoujun == 1) {
                this.picRadBut1.setSelected(true);
            }
            if (hyoujun == 2) {
                this.picRadBut2.setSelected(true);
            }
        } else {
            this.picButGroup.remove(picRadBut1);
            this.picButGroup.remove(picRadBut2);
            picRadBut1.setSelected(false);
            picRadBut2.setSelected(false);
            this.picButGroup = new ButtonGroup();
            this.picButGroup.add(picRadBut1);
            this.picButGroup.add(picRadBut2);
        }
    }

    /**
     * Writes code no into one slot of pic3_ and keeps the other slot. When pic3_ is 0, the other
     * slot gets a default: setting slot 1 puts 2 in slot 2 if the product has a second picture
     * path, else 9. Setting slot 2 puts 1 in slot 1 if there is a first path, else 9. Example:
     * pic3_ 0 with a second path present, and setPic3(true, 7) gives 207.
     */
    private void setPic3(boolean is1, int no) {
        if (pic3_ == null) {
            pic3_ = new BigInteger("0");
        }
        // Example with an existing value: 305 and setPic3(false, 4) keeps 5 and yields 405.
        int org = pic3_.intValue();
        if (org != 0) {
            if (is1) {
                org = org / 100 * 100;
            } else {
                org = org % 100;
            }
        } else {
            // The default lookup uses the typed code, not seihin_'s code; the length of the path
            // after PrintUtil.chkNullSpReturnEmpty decides which default applies.
            MedicinePicture medPic = PictureManager.search(this.yakkaField.getText());
            if (is1) {
                String path = PrintUtil.chkNullSpReturnEmpty(medPic.getPath2());
                if (path.length() != 0) {
                    org = 200;
                } else {
                    org = 900;
                }
            } else {
                String path = PrintUtil.chkNullSpReturnEmpty(medPic.getPath1());
                if (path.length() != 0) {
                    org = 1;
                } else {
                    org = 9;
                }
            }
        }
        int add = is1 ? no : no * 100;
        pic3_ = BigInteger.valueOf(org + add);
    }

    /**
     * Same slot arithmetic as setPic3 but without defaults. illust_ 1203 with setIllust(false, 5)
     * keeps 3 and gives 503; with setIllust(true, 5) it keeps 1200 and gives 1205.
     */
    private void setIllust(boolean is1, int no) {
        if (illust_ == null) {
            illust_ = new BigInteger("0");
        }
        int org = illust_.intValue();
        if (is1) {
            org = org / 100 * 100;
        } else {
            org = org % 100;
        }
        int add = is1 ? no : no * 100;
        illust_ = BigInteger.valueOf(org + add);
    }

    /**
     * 出力用のタブ区切り文字列を返す
     * @return 
     */
    public String getOutputString() {
        // Seven columns joined by six tabs, with none trailing: eimeiField, kikakuEiField,
        // yakkouEiField, zaikeiEiField and injiZaikeiEiField, then the Chinese and Korean inji
        // zaikei fields. Text is not escaped, so a tab inside a field adds a column.
        StringBuffer buf = new StringBuffer();
        buf.append(getEimeiField().getText() + "\t");
        buf.append(getKikakuEiField().getText() + "\t");
        buf.append(getYakkouEiField().getText() + "\t");
        buf.append(getZaikeiEiField().getText() + "\t");
        buf.append(getInjiZaikeiEiField().getText() + "\t");
        buf.append(getInjiZaikeiCiField().getText() + "\t");
        buf.append(getInjiZaikeiKiField().getText());
        return buf.toString();
    }

    /**
     * These getters give callers direct access to the fields; text set through them reaches the
     * beans only when getCurrentSeihin runs.
     */
    public JTextField getEimeiField() {
        return eimeiField;
    }

    public JTextField getInjiZaikeiEiField() {
        return injiZaikeiEiField;
    }

    public JTextField getInjiZaikeiCiField() {
        return injiZaikeiCiField;
    }

    public JTextField getInjiZaikeiKiField() {
        return injiZaikeiKiField;
    }

    public JTextField getKikakuEiField() {
        return kikakuEiField;
    }

    public JTextField getYakkouEiField() {
        return yakkouEiField;
    }

    public JTextField getYakkouCiField() {
        return yakkouCiField;
    }

    public JTextField getYakkouKiField() {
        return yakkouKiField;
    }

    public JTextField getZaikeiEiField() {
        return zaikeiEiField;
    }

    /**
     *  同じ薬価コードが使用されていないか。
     *  @param yakkacode
     *  @return boolean 使用済みの場合はtrue
     */
    private boolean yakkaCodeRepetitionCheck(String yakkacode) {
        // 登録済の薬価コードとの重複を調べる
        if (isNew_) {
            // New record: the code counts as used when SearchSeihin.getSeihinByYakkaCd returns a
            // product with the same code. A database error is shown and also reported as used, so
            // the picture dialog stays closed.
            SeihinBean resultBean = null;
            try {
                resultBean = SearchSeihin.getSeihinByYakkaCd(yakkacode);
            } catch (SQLException ex) {
                Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "製品の検索中にエラーが発生しました");
                return true;
            }
            if (resultBean.getYakkaCd().equals(yakkacode)) {
                return true;
            }
        } else {
            // Existing record: only when the SeihinUser row is missing or user-registered, the
            // padded code is compared with seihin_'s code. If they differ, any product ID found
            // for it means the code is used; unlike checkYakkaCD, no ID is excluded.
            SeihinUser sUser = new SeihinUserJpaController().findSeihinUser(this.seihin_.getYakkaCd());
            if (sUser == null || (sUser.getIsuserregist() != null && sUser.getIsuserregist() == 1)) {

                String str = HukuyakuUtil.paddingString(yakkaField.getText(), '0', 12);
                if (!this.seihin_.getYakkaCd().equals(str)) {
                    List<String> sbList = SearchSeihin.searchSeihinIDByYakkaCD(str);
                    if (sbList.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 入力チェック
     */
    public String inputCheck() {
        // Collects messages separated by newlines; an empty result means the input passed. The
        // name must be non-empty and the code exactly 12 characters, with no padding applied here.
        // For a new record, seihin_'s getTouyoKeiro(), which this panel never sets, must not be 0.
        // Example: an empty name and a 5-character code give two lines, the name message first and
        // then the digit message.
        StringBuffer buf = new StringBuffer();
        String yakkaCd = yakkaField.getText();
        String yakuzaiName = yakuzaiField.getText();
        if (yakuzaiName == null || yakuzaiName.length() < 1) {
            if (buf.length() > 0) {
                buf.append("\n");
            }
            buf.append(MedicineMainPanel.MEDICINE_NAME_MESSAGE);
        }

        if (yakkaCd.length() == 0) {
            if (buf.length() > 0) {
                buf.append("\n");
            }
            buf.append(MedicineMainPanel.YAKKACODE_MESSAGE);
        } else if (yakkaCd.length() != 12) {
            if (buf.length() > 0) {
                buf.append("\n");
            }
            buf.append(MedicineMainPanel.YAKKACODE_DIGIT_MESSAGE);
        }

        if (this.isNew_) {
            int selectedKeiro = seihin_.getTouyoKeiro();
            if (selectedKeiro == 0) {
                if (buf.length() > 0) {
                    buf.append("\n");
                }
                buf.append(MedicineMainPanel.TOUYOKEIRO_MESSAGE);
            }
        }
        return buf.toString();
    }

    /**
     * Sets only the field text; seihin_ and the beans take it when getCurrentSeihin runs.
     */
    public void setYakkacode(String str) {
        this.getYakkaField().setText(str);
    }

    /**
     * Reads the field, not seihin_, so it returns unsaved edits.
     */
    public String getYakkacode() {
        return this.getYakkaField().getText();
    }

    /**
     *  入力Verifierの生成
     */
    private void initInputVerifier() {
        // The code field is checked with MODE_VAR_LENGTH and MODE_VAR_HANKAKU_EISUU against 12.
        // The other fields get byte-length limits only, for example 80 for the product name, 16
        // for zaikeiField and 8 for injiZaikeiField.
        int[] CHK_LEN_HANKAKU_EISUU = {ValidateInputVerifier.MODE_VAR_LENGTH, ValidateInputVerifier.MODE_VAR_HANKAKU_EISUU};
        getYakkaField().setInputVerifier(new ValidateInputVerifier(CHK_LEN_HANKAKU_EISUU, 12));

        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        getYakuzaiField().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        getKikakuTanniField().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 60));
        ippanField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        getZaikeiField().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 16));
        getInjiZaikeiField().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 8));
        getShikibetsuField().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        eimeiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        kikakuEiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 40));

        // All six ippan and yakkou translation fields share a 128-byte limit, and the three inji
        // zaikei translations share 16.
        ippanEiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 128));
        ippanCiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 128));
        ippanKiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 128));
        yakkouEiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 128));
        yakkouCiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 128));
        yakkouKiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 128));

        zaikeiEiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        injiZaikeiEiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 16));
        injiZaikeiCiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 16));
        injiZaikeiKiField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 16));


        int[] CHK_LEN_HANKAKU_EISUU_SPACE_KIGOU = {ValidateInputVerifier.MODE_VAR_LENGTH, ValidateInputVerifier.MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU};
        int[] CHK_LEN_BYTE_HANKAKU_EISUU_SPACE_KIGOU = {ValidateInputVerifier.MODE_VAR_LEN_BYTE, ValidateInputVerifier.MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU};
    }

    /**
     * @return the kikakuTanniField
     */
    public JTextField getKikakuTanniField() {
        return kikakuTanniField;
    }
    /**
     * @return the shikibetsuField
     */
    public JTextField getShikibetsuField() {
        return shikibetsuField;
    }

    /**
     * @return the yakkaField
     */
    public JTextField getYakkaField() {
        return yakkaField;
    }

    /**
     * @return the yakuzaiField
     */
    public JTextField getYakuzaiField() {
        return yakuzaiField;
    }

    public JTextField getZaikeiField() {
        return zaikeiField;
    }

    public JTextField getInjiZaikeiField() {
        return injiZaikeiField;
    }

    public JTextField getIppanField() {
        return ippanField;
    }

    /**
     * Drops the undo history of all 19 text fields. Each cast holds because initComponents creates
     * every one as a HighLightNextFocusDealTextField; a field of any other type would throw
     * ClassCastException here.
     */
    public void clearUndoHistory() {
        ((HighLightNextFocusDealTextField)this.yakkaField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.eimeiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.yakuzaiField).clearUndoEdit();
       ((HighLightNextFocusDealTextField)this.kikakuEiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.kikakuTanniField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.ippanEiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.ippanCiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.ippanKiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.ippanField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.yakkouEiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.yakkouCiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.yakkouKiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.zaikeiEiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.zaikeiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.injiZaikeiEiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.injiZaikeiCiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.injiZaikeiKiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.injiZaikeiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)this.shikibetsuField).clearUndoEdit();
    }
}
