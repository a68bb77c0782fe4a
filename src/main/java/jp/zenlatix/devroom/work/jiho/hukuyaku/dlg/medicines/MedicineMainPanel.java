/*
 * Edits one medicine on a single panel that is created once and reused. It covers three records:
 * the product master SeihinBean (through SearchSeihin), the user settings SeihinUser, and
 * per-condition records Yakuzai2 keyed by department code, age code, sex and cancer code. page_
 * selects what the shared text areas show: -1 shows the base settings from SeihinUser, and 0 or
 * higher shows that entry of yak2List_. showYakuzai2 fills the controls and then snapshots them.
 * isChanged compares the current controls with that snapshot. save writes the master row, then
 * either SeihinUser's base texts or a Yakuzai2 record, then takes a new snapshot.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.MedicinePicture;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 薬剤情報画面（日本語）の本体パネル。製品マスタ・ユーザー設定（SeihinUser）と、
 * 診療科・年齢・性別・がんの条件ごとの薬剤情報（Yakuzai2）を表示・保存する。
 */
public class MedicineMainPanel extends JPanel {

    /**
     * Texts shown by checkYakkaCD and checkInputData.
     */
    public static final String SAME_YAKKACODE_MESSAGE = "入力の薬価コードは登録済みです";
    public static final String MEDICINE_NAME_MESSAGE = "薬剤名を入力してください";
    public static final String YAKKACODE_MESSAGE = "薬価コードを入力してください";
    public static final String YAKKACODE_DIGIT_MESSAGE = "薬価コードは12桁で入力してください";
    public static final String TOUYOKEIRO_MESSAGE = "投与経路を選択してください";
    /** 年齢条件のコード（1 = すべて）と名前（DlgUtil.isHitの区分） */
    private static final int[] AGE_CODES = {1, 2, 3, 4, 5, 6, 7, 11};
    /**
     * Parallel to AGE_CODES, so combo index i stands for code AGE_CODES[i]. The null at index 0 is
     * replaced by the resource's "all" label in initComponents.
     */
    private static final String[] AGE_NAMES = {null, "乳児", "幼児", "思春期", "青年", "壮年", "老年", "乳幼児"};
    /**
     * Combo index i shows KEIRO_NAMES[i] and stores KEIRO_CODES[i]; for example, index 2 stores
     * code 6. Index 0 is blank and means no route is chosen.
     */
    private static final String[] KEIRO_NAMES = {"", "内用", "外用", "注射", "歯科用"};
    private static final int[] KEIRO_CODES = {0, 1, 6, 4, 8};

    /**
     * A single shared instance, created on first use by getInstance and reused for every later
     * medicine.
     */
    private static MedicineMainPanel own_ = null;
    /**
     * The master being edited. getCurrentSeihin writes the screen values into this same object.
     */
    private SeihinBean seihin_ = new SeihinBean();
    /**
     * Null when the product has no user-settings row yet; save then creates one.
     */
    private SeihinUser sUser_ = null;
    /**
     * All condition records for the current price code, indexed by page_.
     */
    private List<Yakuzai2> yak2List_ = new ArrayList<Yakuzai2>();
    /** 表示中の条件別情報の番号。-1なら基本情報 */
    private int page_ = -1;
    /**
     * Picture, illustration and standard-picture values shown for the product. They are saved to
     * SeihinUser and also to a Yakuzai2 record when one is saved.
     */
    private BigInteger pic3_ = null;
    private BigInteger illust_ = null;
    private Integer picHyoujun_ = null;
    /**
     * Illustration files are only stored here by setSeihin and the setters. getInstance resets
     * them to null.
     */
    private File illustFile1_ = null;
    private File illustFile2_ = null;
    /**
     * True while entering a new product. It makes the route required, turns on the duplicate-code
     * check, and makes save insert instead of update.
     */
    private boolean isNew_ = false;
    /**
     * Bits are ORed in by setUserUpdateFlag and written to SeihinUser on save; getInstance resets
     * them to 0.
     */
    private int userUpdateFlag_ = 0;
    /**
     * Screen text captured by showYakuzai2 and save, against which isChanged compares.
     */
    private String snapshot_ = "";
    /**
     * Condition string captured at the same moments, used by isChangeJouken.
     */
    private String joukenSnapshot_ = "";
    /**
     * Three name slots. getCurrentSeihin reads only slot 0.
     */
    private String[] newIppan_ = new String[3];
    /**
     * Parallel to sinryouComboBox's items. Index 0 holds "" for the all-departments entry.
     */
    private List<String> shinryouCodes_ = new ArrayList<String>();

    private MedicineMainPanel() {
        initComponents();
    }

    /**
     * Resets the per-open state (illustration files, update flags, owner, pending names) on the
     * shared instance before loading, so nothing carries over from the previous medicine.
     */
    public static MedicineMainPanel getInstance(SeihinBean seihin, MedicineInfoIFrame owner) {
        if (own_ == null) {
            own_ = new MedicineMainPanel();
        }
        own_.illustFile1_ = null;
        own_.illustFile2_ = null;
        own_.userUpdateFlag_ = 0;
        own_.owner_ = owner;
        own_.newIppan_ = new String[3];
        own_.setData(seihin);
        return own_;
    }

    /**
     * Clears everything including the condition controls, then loads the master, user settings and
     * condition records. A null argument leaves a blank screen for a new entry.
     */
    private void setData(SeihinBean seihin) {
        clear(true);
        seihin_ = seihin == null ? new SeihinBean() : seihin;
        sUser_ = seihin == null ? null : new SeihinUserJpaController().findSeihinUser(seihin.getYakkaCd());
        // A missing or empty price code skips the query and gives an empty list.
        yak2List_ = seihin == null || seihin.getYakkaCd() == null || seihin.getYakkaCd().length() == 0 ? new ArrayList<Yakuzai2>() : new Yakuzai2JpaController().findYakuzai2ByYakkaCD(seihin.getYakkaCd());
        if (seihin != null) {
            setSeihinFields(seihin);
            // The A and B texts and the caution example are filled from this lookup only. They are
            // not part of the snapshot, and save does not write them back.
            YjhaBean yjha = SearchYJHA.searchYJHA(seihin.getYakkaCd());
            if (yjha != null) {
                sayouAArea.setText(yjha.getSayouA());
                sayouBArea.setText(yjha.getSayouB());
                chuuiExampleArea.setText(yjha.getChuui());
            }
        }
        // Without a user row the defaults set by clear stay in place: not adopted and no pictures.
        if (sUser_ != null) {
            nicknameFileld.setText(sUser_.getRyakusyou());
            memoField.setText(sUser_.getMemo());
            bikouField.setText(sUser_.getBikou());
            // Adopted only when the stored value is exactly 1; null or 0 shows not adopted.
            saiyoYRadBut.setSelected(sUser_.getIssaiyou() != null && sUser_.getIssaiyou() == 1);
            saiyoNRadBut.setSelected(!saiyoYRadBut.isSelected());
            pic3_ = sUser_.getPic3();
            illust_ = sUser_.getIllustno();
            picHyoujun_ = sUser_.getPichyoujun();
        }
        // This call sets pic3_ and illust_ again from the arguments, so they match what was just
        // loaded.
        setPicture(pic3_, illust_, seihin == null ? null : jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager.search(seihin.getYakkaCd()));
        page_ = -1;
        showYakuzai2();
        // Hidden first, so a failed settings read leaves the button hidden.
        hrmBut.setVisible(false);
        try {
            // Shown only when a product is loaded and the settings row's agreement flag is true.
            hrmBut.setVisible(seihin != null && InitSettingDAO.select().getAgreeHRMMenseki());
        } catch (SQLException ex) {
            Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** 表示中の薬剤と条件（基本情報なら全条件）でハイリスク薬・腎機能注意の編集を開く */
    private void openHrmDialog() {
        // On the base page the key is the all-conditions key: department "", age 1, sex 0, cancer
        // 0. On a condition page that record's own key is used.
        Yakuzai2PK pk = getFyakuzai2() == null ? new Yakuzai2PK(seihin_.getYakkaCd(), "", 1, 0, 0) : getFyakuzai2().getYakuzai2PK();
        HrmInstructionAndRenalCautionEditDialog dlg = new HrmInstructionAndRenalCautionEditDialog((java.awt.Frame) javax.swing.SwingUtilities.getWindowAncestor(this), true);
        // initData returning false means the dialog is not shown.
        if (dlg.initData(seihin_.getYakkaCd(), pk.getAge(), pk.getSex(), pk.getGan(), pk.getShinryoucode())) {
            dlg.setLocationRelativeTo(this);
            dlg.setVisible(true);
        }
    }

    private void setSeihinFields(SeihinBean s) {
        yakkaCodeField.setText(s.getYakkaCd());
        yakuzaiField.setText(s.getName());
        ippanField.setText(s.getIppanName());
        companyField.setText(s.getKaisyaName());
        zaikeiField.setText(s.getZaikei());
        // The stored price text is preferred. Without it the float is formatted, for example 12.5
        // gives "12.5".
        yakkaFField.setText(s.getYakkaString() != null ? s.getYakkaString() : String.valueOf(s.getYakka()));
        kikakuField.setText(s.getKikaku());
        colorField.setText(s.getColor());
        shikibetsuField.setText(s.getShikibetu());
        kiseiField.setText(s.getKisei());
        // Scans for the matching route code; for example, code 6 selects index 2. With no match
        // the combo keeps its previous selection.
        for (int i = 0; i < KEIRO_CODES.length; i++) {
            if (KEIRO_CODES[i] == s.getTouyoKeiro()) {
                keiroComboBox.setSelectedIndex(i);
            }
        }
    }

    /** 表示中の条件別情報（page_が-1なら基本情報）を画面に出す */
    public void showYakuzai2() {
        // Null means the base page, or a page_ that is outside the list after a removal.
        Yakuzai2 y = getFyakuzai2();
        if (y == null) {
            // Forces page_ to -1 so the base page and the navigation buttons agree.
            page_ = -1;
            selectJouken("", 1, 0, 0);
            // Condition texts C1 and C2 exist only on Yakuzai2, so the base page shows them empty.
            sayouC1Area.setText("");
            sayouC2Area.setText("");
            sayouUserArea.setText(sUser_ == null ? "" : sUser_.getSayouhyoujun());
            chuuiUserArea.setText(sUser_ == null ? "" : sUser_.getTyuuihyoujun());
            setChuuiHyouji(sUser_ != null && sUser_.getTyuui() != null && sUser_.getTyuui() == 1);
            sayouLong_ = sUser_ == null ? "" : sUser_.getSayouLong();
            chuuiLong_ = sUser_ == null ? "" : sUser_.getTyuuiLong();
            setSel(sUser_ == null ? null : sUser_.getSayouno(), sUser_ == null ? null : sUser_.getTyuuino());
        } else {
            Yakuzai2PK pk = y.getYakuzai2PK();
            selectJouken(pk.getShinryoucode(), pk.getAge(), pk.getSex(), pk.getGan());
            sayouUserArea.setText(y.getSayoustandard());
            chuuiUserArea.setText(y.getTyuuistandard());
            sayouC1Area.setText(y.getSayouc1());
            sayouC2Area.setText(y.getSayouc2());
            setChuuiHyouji(y.getTyuuijikou() != null && y.getTyuuijikou() == 1);
            sayouLong_ = y.getSayouLong();
            chuuiLong_ = y.getTyuuiLong();
            setSel(y.getSayouno(), y.getTyuuino());
        }
        // The label counts the base page as 0; for example, page_ 1 with 3 records shows "2 / 3",
        // and the base page shows "0 / 3".
        pageLabel.setText(yak2List_.isEmpty() ? "" : (page_ + 1) + " / " + yak2List_.size());
        // With an empty list, size - 1 is -1 and page_ is -1, so both buttons are disabled.
        prevBut.setEnabled(page_ > -1);
        nextBut.setEnabled(page_ < yak2List_.size() - 1);
        // Snapshots are taken after the controls are filled, so a page that was just shown never
        // counts as changed.
        snapshot_ = getOutputString();
        joukenSnapshot_ = joukenString();
    }

    /**
     * The long texts have no control on this panel. They are carried per page and read through
     * getSayouLong and getChuuiLong.
     */
    private String sayouLong_ = "";
    private String chuuiLong_ = "";

    /** 印刷する作用（0既定 1ユーザー 2A 3B 4C1 5C2）と注意（0既定 1ユーザー 2例）の選択を出す */
    private void setSel(Integer sayou, Integer chuui) {
        // Null or out-of-range values fall back to index 0; for example, sayou 7 selects 0.
        sayouSelComboBox.setSelectedIndex(sayou == null || sayou < 0 || sayou > 5 ? 0 : sayou);
        chuuiSelComboBox.setSelectedIndex(chuui == null || chuui < 0 || chuui > 2 ? 0 : chuui);
    }

    private void setChuuiHyouji(boolean on) {
        chuuiHyoujiYRadBut.setSelected(on);
        chuuiHyoujiNRadBut.setSelected(!on);
    }

    private void selectJouken(Object shinryou, Integer age, Integer sex, Integer gan) {
        // An unknown code gives -1, which is clamped to 0, the all-departments entry.
        int idx = shinryouCodes_.indexOf(String.valueOf(shinryou));
        sinryouComboBox.setSelectedIndex(Math.max(0, idx));
        int a = 0;
        while (a < AGE_CODES.length && !Integer.valueOf(AGE_CODES[a]).equals(age)) a++;
        nenreiComboBox.setSelectedIndex(a < AGE_CODES.length ? a : 0);
        (Integer.valueOf(1).equals(sex) ? sexMRadBut : Integer.valueOf(2).equals(sex) ? sexFRadBut : sexAllRadBut).setSelected(true);
        (Integer.valueOf(1).equals(gan) ? cancerYRadBut : Integer.valueOf(2).equals(gan) ? canserNRadBut : cancerAllRadBut).setSelected(true);
    }

    private String joukenString() {
        // Builds a string such as ",1,0,0" for all departments, all ages, any sex and either
        // cancer state.
        return getShinryouCode() + "," + getAge() + "," + getSex() + "," + getCancer();
    }

    public String getShinryouCode() {
        // Clamped because the combo returns -1 when nothing is selected.
        return shinryouCodes_.get(Math.max(0, sinryouComboBox.getSelectedIndex()));
    }

    public int getAge() {
        return AGE_CODES[Math.max(0, nenreiComboBox.getSelectedIndex())];
    }

    public int getSex() {
        return sexMRadBut.isSelected() ? 1 : (sexFRadBut.isSelected() ? 2 : 0);
    }

    public int getCancer() {
        return cancerYRadBut.isSelected() ? 1 : (canserNRadBut.isSelected() ? 2 : 0);
    }

    /** MedicineInfoIFrame.createQueryに渡す検索条件：診療科、(未使用)、年齢、性別、がん、薬価コード */
    public Object[] getSeachconditional() {
        return new Object[] {getShinryouCode(), "", getAge(), getSex(), getCancer(), yakkaCodeField.getText()};
    }

    private boolean isAllJouken() {
        // True only when every condition control is on its all value.
        return joukenString().equals(",1,0,0");
    }

    public boolean isChangeJouken() {
        return !joukenString().equals(joukenSnapshot_);
    }

    public boolean isChanged() {
        return !getOutputString().equals(snapshot_) || isChangeJouken();
    }

    /**
     * Joins the editable fields and areas with tabs, then appends the radio states, combo indexes
     * and picture values without separators; null pictures appear as "null". The A, B and example
     * areas are not included.
     */
    private String getOutputString() {
        StringBuilder buf = new StringBuilder();
        for (JTextField f : new JTextField[] {yakkaCodeField, yakuzaiField, nicknameFileld, ippanField, companyField, zaikeiField,
            yakkaFField, kikakuField, colorField, shikibetsuField, kiseiField, memoField, bikouField}) {
            buf.append(f.getText()).append('\t');
        }
        buf.append(sayouUserArea.getText()).append('\t').append(chuuiUserArea.getText()).append('\t')
                .append(sayouC1Area.getText()).append('\t').append(sayouC2Area.getText()).append('\t')
                .append(saiyoYRadBut.isSelected()).append(chuuiHyoujiYRadBut.isSelected()).append(keiroComboBox.getSelectedIndex())
                .append(sayouSelComboBox.getSelectedIndex()).append(chuuiSelComboBox.getSelectedIndex())
                .append(pic3_).append(illust_).append(picHyoujun_);
        return buf.toString();
    }

    /**
     * withCondition false keeps the current department, age, sex and cancer choices, so a blank
     * page can be filled for the same condition.
     */
    public void clear(boolean withCondition) {
        for (JTextField f : new JTextField[] {yakkaCodeField, yakuzaiField, nicknameFileld, ippanField, companyField, zaikeiField,
            yakkaFField, kikakuField, colorField, shikibetsuField, kiseiField, memoField, bikouField}) {
            f.setText("");
        }
        for (JTextArea a : new JTextArea[] {sayouAArea, sayouBArea, sayouC1Area, sayouC2Area, sayouUserArea, chuuiUserArea, chuuiExampleArea}) {
            a.setText("");
        }
        saiyoNRadBut.setSelected(true);
        setChuuiHyouji(false);
        setSel(null, null);
        keiroComboBox.setSelectedIndex(0);
        pic3_ = null;
        illust_ = null;
        picHyoujun_ = null;
        daitaiBut.setSelected(false);
        syohouBut.setSelected(false);
        if (withCondition) {
            selectJouken("", 1, 0, 0);
        }
    }

    public boolean checkYakkaCD() {
        String code = yakkaCodeField.getText();
        try {
            // Only a new entry with a non-empty code is checked, because an existing product
            // already owns its code.
            if (isNew_ && code.length() != 0 && SearchSeihin.isExist(code)) {
                JOptionPane.showMessageDialog(this, SAME_YAKKACODE_MESSAGE);
                return false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "製品の検索中にエラーが発生しました");
            return false;
        }
        return true;
    }

    /**
     * Gathers every problem into one warning instead of stopping at the first. The price code is
     * checked only for length: 12 characters. The route is required only for new entries. The
     * price is optional, but if given it must parse as a number.
     */
    public boolean checkInputData() {
        StringBuilder buf = new StringBuilder();
        if (yakuzaiField.getText().length() == 0) {
            buf.append(MEDICINE_NAME_MESSAGE).append("\n");
        }
        if (yakkaCodeField.getText().length() == 0) {
            buf.append(YAKKACODE_MESSAGE).append("\n");
        } else if (yakkaCodeField.getText().length() != 12) {
            buf.append(YAKKACODE_DIGIT_MESSAGE).append("\n");
        }
        if (isNew_ && keiroComboBox.getSelectedIndex() <= 0) {
            buf.append(TOUYOKEIRO_MESSAGE).append("\n");
        }
        if (yakkaFField.getText().length() > 0 && !HukuyakuUtil.canToFloat(yakkaFField.getText())) {
            buf.append("薬価は数値で入力してください\n");
        }
        if (buf.length() > 0) {
            JOptionPane.showMessageDialog(this, buf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /** 規制区分の文字が製品マスタと異なれば知らせる */
    public void checkKiseiString() {
        String kisei = seihin_.getKisei();
        if (!isNew_ && kisei != null && !kisei.equals(kiseiField.getText())) {
            kiseiField.setText(kisei);
        }
    }

    /** 画面の入力で製品マスタの内容を更新して返す */
    public SeihinBean getCurrentSeihin() {
        seihin_.setYakkaCd(yakkaCodeField.getText());
        seihin_.setName(yakuzaiField.getText());
        seihin_.setIppanName(ippanField.getText());
        seihin_.setKaisyaName(companyField.getText());
        seihin_.setZaikei(zaikeiField.getText());
        seihin_.setKikaku(kikakuField.getText());
        seihin_.setColor(colorField.getText());
        seihin_.setShikibetu(shikibetsuField.getText());
        seihin_.setKisei(kiseiField.getText());
        // A blank or unparseable price leaves the previous price in the bean.
        if (yakkaFField.getText().length() > 0 && HukuyakuUtil.canToFloat(yakkaFField.getText())) {
            seihin_.setYakka(HukuyakuUtil.strToFloat(yakkaFField.getText()));
        }
        // Index 0 (no route) leaves the previous route code unchanged.
        if (keiroComboBox.getSelectedIndex() > 0) {
            seihin_.setTouyoKeiro(KEIRO_CODES[keiroComboBox.getSelectedIndex()]);
        }
        if (newIppan_[0] != null) {
            seihin_.setIppanEng(newIppan_[0]);
        }
        return seihin_;
    }

    public boolean save() throws Exception {
        // An unchanged existing product returns true without touching the database.
        if (!isChanged() && !isNew_) {
            return true;
        }
        SeihinBean s = getCurrentSeihin();
        if (isNew_) {
            // The master row is written first, and its code is then used for the user-settings and
            // condition keys.
            SearchSeihin.insert(s);
        } else {
            SearchSeihin.update(s);
        }
        SeihinUserJpaController sCon = new SeihinUserJpaController();
        // A new user row is marked as user-registered only when the product itself is new.
        boolean isNewUser = sUser_ == null;
        if (isNewUser) {
            sUser_ = new SeihinUser(s.getYakkaCd());
            sUser_.setIsuserregist(isNew_ ? 1 : 0);
        }
        sUser_.setRyakusyou(nicknameFileld.getText());
        sUser_.setMemo(memoField.getText());
        sUser_.setBikou(bikouField.getText());
        sUser_.setIssaiyou(saiyoYRadBut.isSelected() ? 1 : 0);
        sUser_.setPic3(pic3_);
        sUser_.setIllustno(illust_);
        sUser_.setPichyoujun(picHyoujun_);
        sUser_.setUserchange(userUpdateFlag_);
        // Base texts go to SeihinUser only on the base page with all conditions selected. Any
        // other case saves a condition record instead, while the shared fields above still go to
        // SeihinUser.
        if (isAllJouken() && getFyakuzai2() == null) {
            sUser_.setSayouhyoujun(sayouUserArea.getText());
            sUser_.setTyuuihyoujun(chuuiUserArea.getText());
            sUser_.setTyuui(chuuiHyoujiYRadBut.isSelected() ? 1 : 0);
            sUser_.setSayouno(sayouSelComboBox.getSelectedIndex());
            sUser_.setTyuuino(chuuiSelComboBox.getSelectedIndex());
        } else {
            saveYakuzai2(s.getYakkaCd());
        }
        if (isNewUser) {
            sCon.create(sUser_);
        } else {
            sCon.edit(sUser_);
        }
        // The entry stops being new, and fresh snapshots make isChanged false until the next edit.
        isNew_ = false;
        snapshot_ = getOutputString();
        joukenSnapshot_ = joukenString();
        return true;
    }

    private void saveYakuzai2(String yakkaCd) throws Exception {
        Yakuzai2JpaController con = new Yakuzai2JpaController();
        // With an unchanged condition on a condition page, that record's key is reused and the
        // record is updated. Otherwise the key is built from the current controls. Changing the
        // condition therefore creates or overwrites the record for the new condition and leaves
        // the original one in place.
        Yakuzai2PK pk = !isChangeJouken() && getFyakuzai2() != null ? getFyakuzai2().getYakuzai2PK() : new Yakuzai2PK(yakkaCd, getShinryouCode(), getAge(), getSex(), getCancer());
        Yakuzai2 y = con.findYakuzai2(pk);
        boolean isNewY = y == null;
        if (isNewY) {
            y = new Yakuzai2(pk);
        }
        y.setSayoustandard(sayouUserArea.getText());
        y.setTyuuistandard(chuuiUserArea.getText());
        y.setSayouc1(sayouC1Area.getText());
        y.setSayouc2(sayouC2Area.getText());
        y.setTyuuijikou(chuuiHyoujiYRadBut.isSelected() ? 1 : 0);
        y.setSayouno(sayouSelComboBox.getSelectedIndex());
        y.setTyuuino(chuuiSelComboBox.getSelectedIndex());
        y.setPic3(pic3_);
        y.setIllustno(illust_);
        y.setPicstandard(picHyoujun_);
        if (isNewY) {
            con.create(y);
        } else {
            con.edit(y);
        }
        // Reloads the list and finds the saved record's page with indexOf, which compares with
        // equals. If no match is found the result is -1, the base page.
        yak2List_ = con.findYakuzai2ByYakkaCD(yakkaCd);
        page_ = yak2List_.indexOf(y);
    }

    /** 削除した条件別情報を一覧から外し、基本情報の表示に戻す */
    public void setDeletePage() {
        if (page_ >= 0 && page_ < yak2List_.size()) {
            yak2List_.remove(page_);
        }
        page_ = -1;
    }

    /**
     * Replaces the master and the illustration files without clearing the screen or reloading the
     * user and condition data.
     */
    public void setSeihin(SeihinBean seihin, File illustFile1, File illustFile2) {
        seihin_ = seihin;
        setSeihinFields(seihin);
        illustFile1_ = illustFile1;
        illustFile2_ = illustFile2;
    }

    public void setPicture(BigInteger pic3, BigInteger illust, MedicinePicture medPic) {
        pic3_ = pic3;
        illust_ = illust;
        // Uses the first picture number from pic3, raised to at least 1; for example, a first
        // number of 0 shows picture 1. A null picture source shows no image.
        String path = medPic == null ? null : medPic.getPicPath(Math.max(1, PictureManagerPic.first(pic3)));
        // The 160x120 thumbnail matches picLabel's preferred size.
        picLabel.setIcon(path == null ? null : new javax.swing.ImageIcon(new javax.swing.ImageIcon(path).getImage()
                .getScaledInstance(160, 120, java.awt.Image.SCALE_SMOOTH)));
        picLabel.setText(path == null ? "画像なし" : "");
    }

    /** pic3の1枚目の写真番号 */
    private static class PictureManagerPic {
        static int first(BigInteger pic3) {
            return jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager.parsePic3(pic3)[0];
        }
    }

    public void setIsNew(boolean isNew) {
        isNew_ = isNew;
        // The price code is editable for new entries and for products the user registered (flag
        // 1). The route can be changed only for new entries.
        yakkaCodeField.setEditable(isNew || (sUser_ != null && sUser_.getIsuserregist() != null && sUser_.getIsuserregist() == 1));
        keiroComboBox.setEnabled(isNew);
    }

    public void setFukSys(boolean isFukSys) {
        daitaiBut.setVisible(!isFukSys);
        syohouBut.setVisible(!isFukSys);
    }

    /**
     * Changing the enabled state of a toggle also clears its selection.
     */
    public void setDaitaiButEnable(boolean b) { daitaiBut.setEnabled(b); daitaiBut.setSelected(false); }
    public void setSyohouButEnable(boolean b) { syohouBut.setEnabled(b); syohouBut.setSelected(false); }
    public boolean isDaitaiSelect() { return daitaiBut.isSelected(); }
    public boolean isSyohouSelect() { return syohouBut.isSelected(); }
    public SeihinBean getSelectSeihin() { return seihin_; }
    public SeihinBean getNowSeihin() { return seihin_; }
    public SeihinUser getNowSeihinUser() { return sUser_; }
    public int getNowPage() { return page_; }
    public List<Yakuzai2> getNowYak2List() { return yak2List_; }
    public boolean isShowYakuzai2() { return page_ != -1; }
    /**
     * Returns null for the base page and for any index outside the list.
     */
    public Yakuzai2 getFyakuzai2() { return page_ >= 0 && page_ < yak2List_.size() ? yak2List_.get(page_) : null; }
    /**
     * Flags accumulate; for example, 1 then 4 gives 5.
     */
    public void setUserUpdateFlag(int flag) { userUpdateFlag_ |= flag; }
    public void setYakkacode(String code) { yakkaCodeField.setText(code); }
    public String getYakkacode() { return yakkaCodeField.getText(); }
    public BigInteger getPic3() { return pic3_; }
    public void setPic3(BigInteger pic3) { pic3_ = pic3; }
    public BigInteger getIllust() { return illust_; }
    public void setIllust(BigInteger illust) { illust_ = illust; }
    public Integer getPicHyoujun() { return picHyoujun_; }
    public void setPicHyoujun(Integer hyoujun) { picHyoujun_ = hyoujun; }
    public File getIllustFile1() { return illustFile1_; }
    public void setIllustFile1(File f) { illustFile1_ = f; }
    public File getIllustFile2() { return illustFile2_; }
    public void setIllustFile2(File f) { illustFile2_ = f; }
    public void setnewIppaneName(String name) { newIppan_[0] = name; }
    public void setnewIppancName(String name) { newIppan_[1] = name; }
    public void setnewIppankName(String name) { newIppan_[2] = name; }
    /**
     * Null long texts are returned as "".
     */
    public String getSayouLong() { return sayouLong_ == null ? "" : sayouLong_; }
    public String getChuuiLong() { return chuuiLong_ == null ? "" : chuuiLong_; }
    /** 患者相互作用の一時保持を破棄する（このパネルは保持しない） */
    public void setNullFpSougo() { }
    /** 新規薬効の一時保持を破棄する（このパネルは保持しない） */
    public void setNullisNewYakkou() { newIppan_ = new String[3]; }
    /** 入力の取り消し履歴を破棄する（このパネルは履歴を持たない） */
    public void clearUndoHistory() { }

    public JTextField getYakuzaiField() { return yakuzaiField; }
    public JTextField getYakkaCodeField() { return yakkaCodeField; }
    public JTextField getNicknameFileld() { return nicknameFileld; }
    public JTextField getIppanField() { return ippanField; }
    public JTextField getCompanyField() { return companyField; }
    public JTextField getZaikeiField() { return zaikeiField; }
    public JTextField getYakkaFField() { return yakkaFField; }
    public JTextField getKikakuField() { return kikakuField; }
    public JTextField getColorField() { return colorField; }
    public JTextField getShikibetsuField() { return shikibetsuField; }
    public JTextField getKiseiField() { return kiseiField; }
    public JTextField getMemoField() { return memoField; }
    public JTextField getbikou() { return bikouField; }
    public JTextArea getSayouAArea() { return sayouAArea; }
    public JTextArea getSayouBArea() { return sayouBArea; }
    public JTextArea getSayouC1Area() { return sayouC1Area; }
    public JTextArea getSayouC2Area() { return sayouC2Area; }
    public JTextArea getSayouUserArea() { return sayouUserArea; }
    public JTextArea getChuuiUserArea() { return chuuiUserArea; }
    public JTextArea getChuuiExampleArea() { return chuuiExampleArea; }
    public JRadioButton getSaiyoYRadBut() { return saiyoYRadBut; }
    public JRadioButton getSaiyoNRadBut() { return saiyoNRadBut; }
    public JRadioButton getChuuiHyoujiYRadBut() { return chuuiHyoujiYRadBut; }
    public JRadioButton getChuuiHyoujiNRadBut() { return chuuiHyoujiNRadBut; }
    public JRadioButton getSexAllRadBut() { return sexAllRadBut; }
    public JRadioButton getSexMRadBut() { return sexMRadBut; }
    public JRadioButton getSexFRadBut() { return sexFRadBut; }
    public JRadioButton getCancerAllRadBut() { return cancerAllRadBut; }
    public JRadioButton getCancerYRadBut() { return cancerYRadBut; }
    public JRadioButton getCanserNRadBut() { return canserNRadBut; }
    public JComboBox getSinryouComboBox() { return sinryouComboBox; }
    public JComboBox getNenreiComboBox() { return nenreiComboBox; }

    /**
     * Clamps the new page between -1 and the last index. With 3 records, moving forward from page
     * 2 stays on 2. Edits that were not saved are replaced by the target page's values.
     */
    private void movePage(int d) {
        page_ = Math.max(-1, Math.min(yak2List_.size() - 1, page_ + d));
        showYakuzai2();
    }

    private void initComponents() {
        // Builds every control, then nests them with BorderLayout. The product info, the toggle
        // buttons and the condition bar sit above the text areas.
        ResourceMap r = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineMainPanel.class);
        setName("Form");
        yakuzaiField = new JTextField(24);
        yakkaCodeField = new JTextField(12);
        nicknameFileld = new JTextField(12);
        ippanField = new JTextField(24);
        companyField = new JTextField(16);
        zaikeiField = new JTextField(10);
        yakkaFField = new JTextField(8);
        kikakuField = new JTextField(10);
        colorField = new JTextField(10);
        shikibetsuField = new JTextField(10);
        kiseiField = new JTextField(10);
        memoField = new JTextField(24);
        bikouField = new JTextField(24);
        sayouAArea = area(false);
        sayouBArea = area(false);
        sayouC1Area = area(true);
        sayouC2Area = area(true);
        sayouUserArea = area(true);
        chuuiUserArea = area(true);
        chuuiExampleArea = area(false);
        saiyoYRadBut = new JRadioButton(r.getString("saiyoYRadBut.text"));
        saiyoNRadBut = new JRadioButton(r.getString("saiyoNRadBut.text"));
        chuuiHyoujiYRadBut = new JRadioButton(r.getString("chuuiHyoujiYRadBut.text"));
        chuuiHyoujiNRadBut = new JRadioButton(r.getString("chuuiHyoujiNRadBut.text"));
        sexAllRadBut = new JRadioButton(r.getString("sexAllRadBut.text"));
        sexMRadBut = new JRadioButton(r.getString("sexMRadBut.text"));
        sexFRadBut = new JRadioButton(r.getString("sexFRadBut.text"));
        cancerAllRadBut = new JRadioButton(r.getString("cancerAllRadBut.text"));
        cancerYRadBut = new JRadioButton(r.getString("cancerYRadBut.text"));
        canserNRadBut = new JRadioButton(r.getString("canserNRadBut.text"));
        group(saiyoYRadBut, saiyoNRadBut);
        group(chuuiHyoujiYRadBut, chuuiHyoujiNRadBut);
        group(sexAllRadBut, sexMRadBut, sexFRadBut);
        group(cancerAllRadBut, cancerYRadBut, canserNRadBut);
        List<String> names = new ArrayList<String>();
        names.add(r.getString("allItem.text"));
        // "" is paired with the all label so that combo indexes and shinryouCodes_ stay aligned.
        shinryouCodes_.add("");
        try {
            for (ShinryouBean b : ShinryouDAO.selectAll()) {
                names.add(b.getName());
                shinryouCodes_.add(b.getIdShinryou());
            }
        } catch (SQLException ex) {
            Logger.getLogger(MedicineMainPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        sinryouComboBox = new JComboBox(names.toArray());
        // Copied so the static array keeps its null.
        String[] ages = AGE_NAMES.clone();
        ages[0] = r.getString("allItem.text");
        nenreiComboBox = new JComboBox(new DefaultComboBoxModel(ages));
        keiroComboBox = new JComboBox(KEIRO_NAMES);
        // Items come from comma-separated resources. Their order must match the indexes that
        // setSel accepts: 0-5 for sayou and 0-2 for chuui.
        sayouSelComboBox = new JComboBox(r.getString("sayouSelComboBox.items").split(","));
        chuuiSelComboBox = new JComboBox(r.getString("chuuiSelComboBox.items").split(","));
        daitaiBut = new JToggleButton(r.getString("daitaiBut.text"));
        syohouBut = new JToggleButton(r.getString("syohouBut.text"));
        engBut = new JButton(r.getString("engBut.text"));
        engBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // owner_ is set by getInstance before the panel is shown.
                owner_.changePanelAction();
            }
        });
        hrmBut = new JButton(r.getString("hrmBut.text"));
        hrmBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHrmDialog();
            }
        });
        prevBut = new JButton(r.getString("prevBut.text"));
        nextBut = new JButton(r.getString("nextBut.text"));
        pageLabel = new JLabel();
        picLabel = new JLabel();
        picLabel.setPreferredSize(new java.awt.Dimension(160, 120));
        prevBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                movePage(-1);
            }
        });
        nextBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                movePage(1);
            }
        });

        JPanel info = new JPanel(new GridLayout(0, 2));
        info.add(row(r, "yakuzaiLabel", yakuzaiField));
        info.add(row(r, "yakkaCodeLabel", yakkaCodeField));
        info.add(row(r, "nicknameLabel", nicknameFileld));
        info.add(row(r, "ippanLabel", ippanField));
        info.add(row(r, "companyLabel", companyField));
        info.add(row(r, "zaikeiLabel", zaikeiField, new JLabel(r.getString("keiroLabel.text")), keiroComboBox));
        info.add(row(r, "yakkaLabel", yakkaFField));
        info.add(row(r, "kikakuLabel", kikakuField));
        info.add(row(r, "colorLabel", colorField));
        info.add(row(r, "shikibetsuLabel", shikibetsuField));
        info.add(row(r, "kiseiLabel", kiseiField));
        info.add(row(r, "saiyoLabel", saiyoYRadBut, saiyoNRadBut));
        info.add(row(r, "memoLabel", memoField));
        info.add(row(r, "bikouLabel", bikouField));
        JPanel jouken = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jouken.add(new JLabel(r.getString("sinryouLabel.text")));
        jouken.add(sinryouComboBox);
        jouken.add(new JLabel(r.getString("nenreiLabel.text")));
        jouken.add(nenreiComboBox);
        jouken.add(new JLabel(r.getString("sexLabel.text")));
        jouken.add(sexAllRadBut);
        jouken.add(sexMRadBut);
        jouken.add(sexFRadBut);
        jouken.add(new JLabel(r.getString("cancerLabel.text")));
        jouken.add(cancerAllRadBut);
        jouken.add(cancerYRadBut);
        jouken.add(canserNRadBut);
        jouken.add(prevBut);
        jouken.add(pageLabel);
        jouken.add(nextBut);
        JPanel texts = new JPanel(new GridLayout(0, 4, 4, 4));
        texts.add(titled(r, "sayouALabel", sayouAArea));
        texts.add(titled(r, "sayouBLabel", sayouBArea));
        texts.add(titled(r, "sayouC1Label", sayouC1Area));
        texts.add(titled(r, "sayouC2Label", sayouC2Area));
        texts.add(titled(r, "sayouUserLabel", sayouUserArea));
        texts.add(titled(r, "chuuiUserLabel", chuuiUserArea));
        texts.add(titled(r, "chuuiExampleLabel", chuuiExampleArea));
        JPanel side = new JPanel(new BorderLayout());
        side.add(picLabel, BorderLayout.CENTER);
        JPanel sel = new JPanel(new GridLayout(0, 1));
        sel.add(row(r, "sayouSelLabel", sayouSelComboBox));
        sel.add(row(r, "chuuiSelLabel", chuuiSelComboBox));
        sel.add(row(r, "chuuiHyoujiLabel", chuuiHyoujiYRadBut, chuuiHyoujiNRadBut));
        side.add(sel, BorderLayout.SOUTH);
        texts.add(side);
        JPanel north = new JPanel(new BorderLayout());
        north.add(info, BorderLayout.CENTER);
        north.add(row(r, null, daitaiBut, syohouBut, engBut, hrmBut), BorderLayout.SOUTH);
        JPanel center = new JPanel(new BorderLayout());
        center.add(jouken, BorderLayout.NORTH);
        center.add(texts, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(north, BorderLayout.NORTH);
        add(center, BorderLayout.CENTER);
    }

    private static JTextArea area(boolean editable) {
        // Four rows and sixteen columns with line wrap. Read-only areas hold reference text.
        JTextArea a = new JTextArea(4, 16);
        a.setLineWrap(true);
        a.setEditable(editable);
        return a;
    }

    private static void group(JRadioButton... buts) {
        ButtonGroup g = new ButtonGroup();
        for (JRadioButton b : buts) {
            g.add(b);
        }
    }

    /**
     * A null labelKey adds the components without a leading label.
     */
    private static JPanel row(ResourceMap r, String labelKey, JComponent... comps) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
        if (labelKey != null) {
            p.add(new JLabel(r.getString(labelKey + ".text")));
        }
        for (JComponent c : comps) {
            p.add(c);
        }
        return p;
    }

    private static JComponent titled(ResourceMap r, String labelKey, JTextArea area) {
        JScrollPane sp = new JScrollPane(area);
        sp.setBorder(javax.swing.BorderFactory.createTitledBorder(r.getString(labelKey + ".text")));
        return sp;
    }

    /**
     * Created in initComponents, which the constructor calls first, so other methods can use them.
     */
    private JTextField yakuzaiField, yakkaCodeField, nicknameFileld, ippanField, companyField, zaikeiField, yakkaFField,
            kikakuField, colorField, shikibetsuField, kiseiField, memoField, bikouField;
    private JTextArea sayouAArea, sayouBArea, sayouC1Area, sayouC2Area, sayouUserArea, chuuiUserArea, chuuiExampleArea;
    private JRadioButton saiyoYRadBut, saiyoNRadBut, chuuiHyoujiYRadBut, chuuiHyoujiNRadBut, sexAllRadBut, sexMRadBut,
            sexFRadBut, cancerAllRadBut, cancerYRadBut, canserNRadBut;
    private JComboBox sinryouComboBox, nenreiComboBox, keiroComboBox, sayouSelComboBox, chuuiSelComboBox;
    private JToggleButton daitaiBut, syohouBut;
    private JButton prevBut, nextBut, engBut, hrmBut;
    /**
     * Replaced on each getInstance call; the English button forwards to it.
     */
    private MedicineInfoIFrame owner_;
    private JLabel pageLabel, picLabel;
}
