/*
 * A Swing internal frame that edits the inj settings: the watched folder, the field separator, ten
 * printout switches packed into one bit mask, a label flag, how the shinryou value is read, a
 * retention span, and facility contact fields. One lazily built instance shares the
 * InitSettingData holder with the rest of the program. Each time the frame is shown, setData
 * copies the UserEstablishBean and InitSettingBean values into the controls. When saving, saveData
 * copies them back, writes both beans through their DAOs, and then stops and restarts the
 * FolderWatchingManager inj watch so the chosen separator takes effect. OK and end validate the
 * folder with isCorrectPath before saving; cancel only hides the frame, and the next show reloads
 * from the beans.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FolderWatchingManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.ConsultationCodeListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintContentDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusCheckBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusRadioButton;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;

/**
 * 注射連動設定画面
 */
@SuppressWarnings("serial")
public class FukSysInjSettingIFrame extends UseMenuIFrameAdapter {

    private static final int PRINTER_CHANGE = 3;

    private static final String STR_STATE_ON = "連動型は起動中です";

    private static final String STR_STATE_OFF = "連動型・注射連動型は起動していません";

    /**
     * Creates new form FukSysInjSettingIFrame.
     */
    private FukSysInjSettingIFrame() {
        // initComponents has to run first because every field that gets a verifier below is
        // created inside it; calling setInputVerifier on a field before that would hit a null
        // reference.
        initComponents();

        // Both retention fields get their own ValidateInputVerifier instance built from the same
        // one-element mode array, set to the integer half-width digit mode.
        int CHK_HANKAKU_INT[] = {ValidateInputVerifier.MODE_INTEGER_HANKAKU_NUM};
        injSaveSpanYearField.setInputVerifier(new ValidateInputVerifier(CHK_HANKAKU_INT));
        injSaveSpanMonthField.setInputVerifier(new ValidateInputVerifier(CHK_HANKAKU_INT));

        // 入力チェック設置
        int CHK_LEN[] = {ValidateInputVerifier.MODE_VAR_LENGTH};
        // Length-mode verifiers, each built with a per-field number: 255 for the folder path, 64
        // for the facility name, 8 for the zip code, 128 for each address line and 16 for the
        // telephone field.
        injPathField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 255));
        establishField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 64));
        zipField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 8));
        address1Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 128));
        address2Field.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 128));
        telField.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 16));

    }

    /**
     * Shared settings holder that setData, saveData, isCorrectPath and the print-content handler
     * all read and write through; it stays null until getInstance assigns it.
     */
    private InitSettingData isDat = null;

    /**
     * The single instance handed out by getInstance; nothing here resets it, so dispose() in the
     * button handlers does not stop the next getInstance call from returning this same frame.
     */
    private static FukSysInjSettingIFrame own_ = null;

    /**
     * 自機のインスタンスを返す。
     *
     * @return 自機のインスタンス
     */
    public static FukSysInjSettingIFrame getInstance() {
        // Lazy creation: only the first call builds the frame and loads the holder, and every
        // later call returns the cached object unchanged.
        if (own_ == null) {
            own_ = new FukSysInjSettingIFrame();
            try {
                // The holder must be assigned before setData on the next lines runs, because
                // setData reads every value from isDat.
                own_.isDat = InitSettingData.getInstance();
            } catch (SQLException ex) {
                // A SQLException here is only logged, and execution goes on to setData.
                Logger.getLogger(FukSysInjSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            own_.setData();
        }
        return own_;
    }

    /**
     * 画面へデータ設定
     */
    private void setData() {
        // Copies the stored beans into the controls. setVisible(true) calls it on every show, so
        // any unsaved edits from an earlier cancel are replaced by the stored values.
        UserEstablishBean ue = isDat.getUserEstablish_();
        String temp = ue.getInjFolderPath();
        if (temp != null) {
            injPathField.setText(temp);
        }

        // Bit 1 of the separate value (the 2's place) picks the separator: for stored values 0 to
        // 3, a value of 0 or 1 selects tab, and 2 or 3 selects comma. Bit 0 is kept by saveData
        // and not shown on this screen.
        if (ue.getSeparate() / 2 == 0) {
            injFileSepTabRBut.setSelected(true);
        } else {
            injFileSepCommaRBut.setSelected(true);
        }

        // List index i holds bit 2^i of the stored layout, so the checkbox order here must match
        // the order of the additions in getInjLayout. For example, layout 37 (1+4+32) checks
        // rpMain, shohouMain and labelNoSayou.
        List<Boolean> layList = parseInjLayout();
        rpMainCheckBox.setSelected(layList.get(0));
        rpAllPicCheckBox.setSelected(layList.get(1));
        shohouMainCheckBox.setSelected(layList.get(2));
        shohouNoPicCheckBox.setSelected(layList.get(3));
        shohouNoPicChuuiCheckBox.setSelected(layList.get(4));
        labelNoSayouCheckBox.setSelected(layList.get(5));
        labelSayouCheckBox.setSelected(layList.get(6));
        labelInjCheckBox.setSelected(layList.get(7));
        touyakuCheckBox.setSelected(layList.get(8));
        injHistoryCheckBox.setSelected(layList.get(9));

        // This flag is stored in InitSettingBean, not UserEstablishBean, which is why saveData has
        // to write both beans.
        labelKikakuCheckBox.setSelected(isDat.getInitSettting_().isIsTyuusyaLabel());

        // Both radio buttons are set explicitly from one boolean, so exactly one of the pair ends
        // up selected whatever was selected before.
        readShinryouCodeRBut.setSelected(ue.isIsShinryouRead());
        readShinryouTextRBut.setSelected(!ue.isIsShinryouRead());

        // The value from getInjSaveDays is shown in the year field, and saveData writes the year
        // field back through setInjSaveDays, so the two line up on a round trip.
        int saveMonth = ue.getInjSaveMonth();
        int saveYear = ue.getInjSaveDays();
        // Both parts being zero means no retention span and selects the N radio button. Any other
        // combination selects the Y button.
        if (saveYear == 0 && saveMonth == 0) {
            injSaveSpanNRBut.setSelected(true);
        } else {
            injSaveSpanYRBut.setSelected(true);
            // A field is filled only when its part is positive. If the span is stored as 2 years
            // and 0 months, only the year field is set to "2", and the month field keeps whatever
            // text it already had.
            if (saveMonth > 0) {
                injSaveSpanMonthField.setText("" + saveMonth);
            }
            if (saveYear > 0) {
                injSaveSpanYearField.setText("" + saveYear);
            }
        }

        establishField.setText(ue.getInjShisetsuName());
        telField.setText(ue.getInjTel());
        zipField.setText(ue.getInjZipCode());
        address1Field.setText(ue.getAddress1());
        address2Field.setText(ue.getAddress2());

        // Walks the printer list and matches each entry by its gene number: 11 goes to the shidou
        // combo, 12 to the label combo, 13 to the check combo, and any other number is ignored.
        // The loop counter runs from 1, so the list is read at i - 1.
        List<Printer> pList = isDat.getPrinterList_();
        for (int i = 1; i <= pList.size(); i++) {
            Printer pBean = pList.get(i - 1);
            int index = pBean.getGeneNo();
            // JComboBox.setSelectedItem on a non-editable combo only changes the selection when
            // the name is present in its model, which here is the list from
            // HukuyakuUtil.getPrinterNames.
            switch (index) {
                case 11:
                    printShidouCombo.setSelectedItem(pBean.getName());
                    break;
                case 12:
                    printLabelCombo.setSelectedItem(pBean.getName());
                    break;
                case 13:
                    printCheckCombo.setSelectedItem(pBean.getName());
                    break;
            }
        }

    }

    /**
     * データを保存
     */
    private void saveData() {
        // Copies the controls back into the beans taken from isDat, writes each bean, and then
        // restarts the folder watch. It does not run isCorrectPath itself: the OK and end handlers
        // do, but doSave does not. The printer combos are not read here.
        InitSettingBean isBean = isDat.getInitSettting_();
        UserEstablishBean ueBean = isDat.getUserEstablish_();
        List<String> invalList = new ArrayList<String>();

        ueBean.setInjFolderPath(injPathField.getText());

        // Only bit 1 of the stored separate value is replaced and bit 0 is kept. For example, a
        // stored 3 with tab chosen gives 3 % 2 = 1, and a stored 0 with comma chosen gives 0 % 2 +
        // 2 = 2.
        int sep = ueBean.getSeparate();
        if (injFileSepTabRBut.isSelected()) {
            sep = sep % 2;
        } else {
            sep = sep % 2 + 2;
        }
        ueBean.setSeparate(sep);

        // Rebuilds the mask from the ten checkboxes. The disabled touyaku box still contributes
        // its loaded state, so its bit 256 is written back unchanged.
        ueBean.setInjLayout(getInjLayout());

        //注射ラベル
        isBean.setIsTyuusyaLabel(labelKikakuCheckBox.isSelected());

        //診療行為の読込方法
        ueBean.setIsShinryouRead(readShinryouCodeRBut.isSelected());

        // Choosing N stores zero for both parts, which is the same pair setData reads as no
        // retention span.
        if (injSaveSpanNRBut.isSelected()) {
            ueBean.setInjSaveMonth(0);
            ueBean.setInjSaveDays(0);
        } else {
            // Converts the text of each field with HukuyakuUtil.strToInt.
            ueBean.setInjSaveDays(HukuyakuUtil.strToInt(injSaveSpanYearField.getText()));
            ueBean.setInjSaveMonth(HukuyakuUtil.strToInt(injSaveSpanMonthField.getText()));
        }

        // Facility name, telephone, zip and both address lines are copied back as raw text. Their
        // lengths are governed only by the verifiers installed in the constructor.
        ueBean.setInjShisetsuName(establishField.getText());
        ueBean.setInjTel(telField.getText());
        ueBean.setInjZipCode(zipField.getText());
        ueBean.setAddress1(address1Field.getText());
        ueBean.setAddress2(address2Field.getText());

        // Each DAO write has its own try block, so a failure on UserEstablishDAO still lets the
        // InitSettingDAO write run. A failed write shows an error dialog, and on failure the
        // matching setter on isDat is skipped.
        try {
            //DB更新
            UserEstablishDAO.update(ueBean);
            isDat.setUserEstablish_(ueBean);

        } catch (SQLException ex) {
            Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "初期設定の保存に失敗しました\n" + ex.getMessage(), "db error", JOptionPane.ERROR_MESSAGE);
        }
        // Second write, for the label flag held in InitSettingBean.
        try {
            //DB更新
            InitSettingDAO.update(isBean);
            isDat.setInitSettting_(isBean);

        } catch (SQLException ex) {
            Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "初期設定の保存に失敗しました\n" + ex.getMessage(), "db error", JOptionPane.ERROR_MESSAGE);
        }

        //監視更新
        FolderWatchingManager.getInstance().stopTyuusyaWatch();
        // The watch is stopped before the separator flag changes and restarted afterwards. It gets
        // true for tab by the same "separate / 2 == 0" rule setData uses. This runs even when a DB
        // write above failed.
        FolderWatchingManager.getInstance().setCyuushaFileSep(ueBean.getSeparate() / 2 == 0);
        FolderWatchingManager.getInstance().startCyuushaWatch(false);

    }

    /**
     * 出力するレイアウトのパースにより必要な項目のチェックかどうか解析
     *
     * @return
     */
    private List<Boolean> parseInjLayout() {
        // Reads the mask from the holder's UserEstablishBean and passes it to the static decoder.
        int lay = isDat.getUserEstablish_().getInjLayout();
        return parseInjLayout(lay);
    }

    /**
     * 出力するレイアウトのパースにより必要な項目のチェックかどうか解析
     *
     * @param lay
     * @return
     */
    public static List<Boolean> parseInjLayout(int lay) {
        // Decodes the low ten bits into a list of ten booleans, where index i is true when bit 2^i
        // is set. Bits above 512 are ignored. For example, 770 (512+256+2) gives true at indexes
        // 1, 8 and 9.
        List<Boolean> blList = new ArrayList<Boolean>();
        blList.add((lay & 1) > 0);
        blList.add((lay & 2) > 0);
        blList.add((lay & 4) > 0);
        blList.add((lay & 8) > 0);
        blList.add((lay & 16) > 0);
        blList.add((lay & 32) > 0);
        blList.add((lay & 64) > 0);
        blList.add((lay & 128) > 0);
        blList.add((lay & 256) > 0);
        blList.add((lay & 512) > 0);

        return blList;
    }

    /**
     * 選択されたレイアウトからレイアウトの値を返す。
     *
     * @return
     */
    private int getInjLayout() {
        // Inverse of parseInjLayout: each checked box adds its own power of two, so with no boxes
        // checked the result is 0, and with all ten checked it is 1023. Feeding the result to
        // parseInjLayout returns the same ten states.
        int lay = 0;

        if (rpMainCheckBox.isSelected()) {
            lay = lay + 1;
        }
        if (rpAllPicCheckBox.isSelected()) {
            lay = lay + 2;
        }
        if (shohouMainCheckBox.isSelected()) {
            lay = lay + 4;
        }
        if (shohouNoPicCheckBox.isSelected()) {
            lay = lay + 8;
        }
        if (shohouNoPicChuuiCheckBox.isSelected()) {
            lay = lay + 16;
        }
        if (labelNoSayouCheckBox.isSelected()) {
            lay = lay + 32;
        }
        if (labelSayouCheckBox.isSelected()) {
            lay = lay + 64;
        }
        if (labelInjCheckBox.isSelected()) {
            lay = lay + 128;
        }
        if (touyakuCheckBox.isSelected()) {
            lay = lay + 256;
        }
        if (injHistoryCheckBox.isSelected()) {
            lay = lay + 512;
        }

        return lay;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form setup: it first creates every component, then configures each one and
        // nests them into panels. Labels, texts, colours and fonts come from the resource map;
        // bounds and layouts are set inline. It ends with pack() so the frame takes its preferred
        // size.
        fileSepGroup = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        buttonGroup6 = new javax.swing.ButtonGroup();
        buttonGroup7 = new javax.swing.ButtonGroup();
        buttonGroup8 = new javax.swing.ButtonGroup();
        buttonGroup9 = new javax.swing.ButtonGroup();
        buttonGroup10 = new javax.swing.ButtonGroup();
        buttonGroup11 = new javax.swing.ButtonGroup();
        buttonGroup12 = new javax.swing.ButtonGroup();
        buttonGroup13 = new javax.swing.ButtonGroup();
        butPane = new javax.swing.JPanel();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();
        page2Panel = new javax.swing.JPanel();
        initTittlePanel1 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        jPanel54 = new javax.swing.JPanel();
        jPanel55 = new javax.swing.JPanel();
        jPanel56 = new javax.swing.JPanel();
        jPanel60 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jPanel61 = new javax.swing.JPanel();
        injPathField = new HighLightNextFocusDealTextField();
        jLabel17 = new javax.swing.JLabel();
        injFileSelBut = new javax.swing.JButton();
        jPanel65 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jPanel62 = new javax.swing.JPanel();
        jPanel63 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jPanel64 = new javax.swing.JPanel();
        injFileSepTabRBut = new NextFocusRadioButton();
        injFileSepCommaRBut = new NextFocusRadioButton();
        jPanel68 = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel71 = new javax.swing.JPanel();
        jPanel72 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        labelKikakuCheckBox = new javax.swing.JCheckBox();
        jPanel73 = new javax.swing.JPanel();
        jPanel74 = new javax.swing.JPanel();
        jPanel75 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jPanel76 = new javax.swing.JPanel();
        jPanel77 = new javax.swing.JPanel();
        jPanel78 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jPanel79 = new javax.swing.JPanel();
        rpMainCheckBox = new NextFocusCheckBox();
        jPanel80 = new javax.swing.JPanel();
        rpAllPicCheckBox = new NextFocusCheckBox();
        jPanel81 = new javax.swing.JPanel();
        jPanel82 = new javax.swing.JPanel();
        jPanel83 = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        jPanel84 = new javax.swing.JPanel();
        shohouMainCheckBox = new NextFocusCheckBox();
        jPanel85 = new javax.swing.JPanel();
        shohouNoPicCheckBox = new NextFocusCheckBox();
        jPanel86 = new javax.swing.JPanel();
        shohouNoPicChuuiCheckBox = new NextFocusCheckBox();
        jPanel87 = new javax.swing.JPanel();
        jPanel88 = new javax.swing.JPanel();
        jLabel36 = new javax.swing.JLabel();
        jPanel89 = new javax.swing.JPanel();
        labelNoSayouCheckBox = new NextFocusCheckBox();
        jPanel90 = new javax.swing.JPanel();
        labelSayouCheckBox = new NextFocusCheckBox();
        jPanel91 = new javax.swing.JPanel();
        labelInjCheckBox = new NextFocusCheckBox();
        jPanel92 = new javax.swing.JPanel();
        jPanel94 = new javax.swing.JPanel();
        touyakuCheckBox = new NextFocusCheckBox();
        jPanel95 = new javax.swing.JPanel();
        injHistoryCheckBox = new NextFocusCheckBox();
        jPanel105 = new javax.swing.JPanel();
        jPanel69 = new javax.swing.JPanel();
        jSeparator2 = new javax.swing.JSeparator();
        jPanel106 = new javax.swing.JPanel();
        jPanel107 = new javax.swing.JPanel();
        jPanel108 = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        jPanel109 = new javax.swing.JPanel();
        changeInhPrintInfoBut = new javax.swing.JButton();
        jPanel111 = new javax.swing.JPanel();
        jPanel112 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jPanel117 = new javax.swing.JPanel();
        readShinryouCodeRBut = new NextFocusRadioButton();
        readShinryouTextRBut = new NextFocusRadioButton();
        jPanel118 = new javax.swing.JPanel();
        jPanel119 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        jPanel127 = new javax.swing.JPanel();
        changeShinryouBut = new javax.swing.JButton();
        jPanel70 = new javax.swing.JPanel();
        jSeparator3 = new javax.swing.JSeparator();
        jPanel113 = new javax.swing.JPanel();
        jPanel114 = new javax.swing.JPanel();
        jPanel115 = new javax.swing.JPanel();
        jLabel29 = new javax.swing.JLabel();
        jPanel116 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        injSaveSpanNRBut = new NextFocusRadioButton();
        injSaveSpanYRBut = new NextFocusRadioButton();
        injSaveSpanYearField = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        injSaveSpanMonthField = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jPanel134 = new javax.swing.JPanel();
        jSeparator4 = new javax.swing.JSeparator();
        jPanel120 = new javax.swing.JPanel();
        jPanel121 = new javax.swing.JPanel();
        jPanel122 = new javax.swing.JPanel();
        jLabel31 = new javax.swing.JLabel();
        jPanel123 = new javax.swing.JPanel();
        jLabel37 = new javax.swing.JLabel();
        jLabel38 = new javax.swing.JLabel();
        jLabel39 = new javax.swing.JLabel();
        establishField = new HighLightNextFocusDealTextField();
        jLabel40 = new javax.swing.JLabel();
        zipField = new HighLightNextFocusDealTextField();
        address1Field = new HighLightNextFocusDealTextField();
        telField = new HighLightNextFocusDealTextField();
        address2Field = new HighLightNextFocusDealTextField();
        jPanel135 = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        jPanel110 = new javax.swing.JPanel();
        jPanel124 = new javax.swing.JPanel();
        jPanel125 = new javax.swing.JPanel();
        jLabel32 = new javax.swing.JLabel();
        jPanel126 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        printShidouCombo = new NextFocusComboBox();
        jLabel33 = new javax.swing.JLabel();
        printLabelCombo = new NextFocusComboBox();
        jLabel34 = new javax.swing.JLabel();
        printCheckCombo = new NextFocusComboBox();

        // Texts, colours and fonts keyed by component name are looked up in the Swing Application
        // Framework resource map for this class, through the HukuyakuApp application context.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(FukSysInjSettingIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        // Button bar holding OK, cancel and end. It is added to the SOUTH of the content pane
        // further down.
        butPane.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        // Each button listener only forwards to its handler method below, where the validate, save
        // and close logic lives.
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });

        // The sequential group starts with a stretchable gap of at least 455, which pushes the
        // three buttons to the right edge. Each button is fixed at a height of 30 on a shared
        // baseline.
        org.jdesktop.layout.GroupLayout butPaneLayout = new org.jdesktop.layout.GroupLayout(butPane);
        butPane.setLayout(butPaneLayout);
        butPaneLayout.setHorizontalGroup(
            butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, butPaneLayout.createSequentialGroup()
                .addContainerGap(455, Short.MAX_VALUE)
                .add(okBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cancelBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(endBut)
                .addContainerGap())
        );
        butPaneLayout.setVerticalGroup(
            butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(okBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(cancelBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(endBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // The button bar sits at the bottom of the content pane, and page2Panel (added last) sits
        // at the top.
        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        // page2Panel holds the title strip in NORTH and the GridBag form panel jPanel54 in CENTER.
        page2Panel.setName("page2Panel"); // NOI18N
        page2Panel.setLayout(new java.awt.BorderLayout());

        initTittlePanel1.setBackground(resourceMap.getColor("initTittlePanel1.background")); // NOI18N
        initTittlePanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        initTittlePanel1.setName("initTittlePanel1"); // NOI18N

        jLabel14.setFont(resourceMap.getFont("jLabel14.font")); // NOI18N
        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        org.jdesktop.layout.GroupLayout initTittlePanel1Layout = new org.jdesktop.layout.GroupLayout(initTittlePanel1);
        initTittlePanel1.setLayout(initTittlePanel1Layout);
        initTittlePanel1Layout.setHorizontalGroup(
            initTittlePanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(initTittlePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel14)
                .addContainerGap(414, Short.MAX_VALUE))
        );
        initTittlePanel1Layout.setVerticalGroup(
            initTittlePanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel14)
        );

        page2Panel.add(initTittlePanel1, java.awt.BorderLayout.NORTH);

        jPanel54.setName("jPanel54"); // NOI18N
        // jPanel54 stacks the form sections as rows: even gridy values hold settings sections and
        // odd values hold horizontal separators, from row 0 for the folder section to row 9 for
        // the last separator.
        jPanel54.setLayout(new java.awt.GridBagLayout());

        jPanel55.setName("jPanel55"); // NOI18N
        jPanel55.setLayout(new java.awt.BorderLayout());

        jPanel56.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        jPanel56.setName("jPanel56"); // NOI18N
        jPanel56.setLayout(new java.awt.BorderLayout());

        jPanel60.setName("jPanel60"); // NOI18N
        jPanel60.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel60.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel16.setFont(jLabel16.getFont().deriveFont(12f));
        jLabel16.setForeground(resourceMap.getColor("jLabel16.foreground")); // NOI18N
        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        jPanel60.add(jLabel16);

        jPanel56.add(jPanel60, java.awt.BorderLayout.WEST);

        jPanel61.setName("jPanel61"); // NOI18N
        jPanel61.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // The path field cannot be typed into, so the folder chooser handler is the only way its
        // text changes after setData.
        injPathField.setEditable(false);
        injPathField.setDisabledTextColor(resourceMap.getColor("injPathField.disabledTextColor")); // NOI18N
        injPathField.setName("injPathField"); // NOI18N
        injPathField.setPreferredSize(new java.awt.Dimension(250, 18));
        jPanel61.add(injPathField);

        jLabel17.setName("jLabel17"); // NOI18N
        jPanel61.add(jLabel17);

        injFileSelBut.setText(resourceMap.getString("injFileSelBut.text")); // NOI18N
        injFileSelBut.setName("injFileSelBut"); // NOI18N
        // The folder chooser button opens a directory chooser, through the handler
        // injFileSelButActionPerformed.
        injFileSelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                injFileSelButActionPerformed(evt);
            }
        });
        jPanel61.add(injFileSelBut);

        jPanel56.add(jPanel61, java.awt.BorderLayout.CENTER);

        jPanel65.setName("jPanel65"); // NOI18N
        jPanel65.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 0));

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N
        jPanel65.add(jLabel19);

        jPanel56.add(jPanel65, java.awt.BorderLayout.SOUTH);

        jPanel55.add(jPanel56, java.awt.BorderLayout.CENTER);

        jPanel62.setName("jPanel62"); // NOI18N
        jPanel62.setLayout(new java.awt.BorderLayout());

        jPanel63.setName("jPanel63"); // NOI18N
        jPanel63.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel63.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel18.setForeground(resourceMap.getColor("jLabel18.foreground")); // NOI18N
        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jPanel63.add(jLabel18);

        jPanel62.add(jPanel63, java.awt.BorderLayout.WEST);

        jPanel64.setName("jPanel64"); // NOI18N
        jPanel64.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Putting the tab and comma buttons in buttonGroup10 makes them mutually exclusive, which
        // saveData relies on when it tests only the tab button.
        buttonGroup10.add(injFileSepTabRBut);
        injFileSepTabRBut.setText(resourceMap.getString("injFileSepTabRBut.text")); // NOI18N
        injFileSepTabRBut.setName("injFileSepTabRBut"); // NOI18N
        jPanel64.add(injFileSepTabRBut);

        buttonGroup10.add(injFileSepCommaRBut);
        injFileSepCommaRBut.setText(resourceMap.getString("injFileSepCommaRBut.text")); // NOI18N
        injFileSepCommaRBut.setName("injFileSepCommaRBut"); // NOI18N
        jPanel64.add(injFileSepCommaRBut);

        jPanel62.add(jPanel64, java.awt.BorderLayout.CENTER);

        jPanel55.add(jPanel62, java.awt.BorderLayout.SOUTH);

        // Row 0: the folder and separator section. With gridwidth REMAINDER it takes the whole
        // row, and it is anchored to the west.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel55, gridBagConstraints);

        jPanel68.setName("jPanel68"); // NOI18N
        jPanel68.setLayout(new java.awt.BorderLayout());

        jSeparator1.setName("jSeparator1"); // NOI18N
        jPanel68.add(jSeparator1, java.awt.BorderLayout.CENTER);

        // Separator rows use a horizontal fill so the line spans the full width of the form.
        // Content rows are only anchored west.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel68, gridBagConstraints);

        jPanel71.setName("jPanel71"); // NOI18N
        jPanel71.setLayout(new java.awt.BorderLayout());

        jPanel72.setName("jPanel72"); // NOI18N
        jPanel72.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel21.setForeground(resourceMap.getColor("jLabel21.foreground")); // NOI18N
        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N
        jPanel1.add(jLabel21);

        jPanel72.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setName("jPanel2"); // NOI18N

        labelKikakuCheckBox.setText(resourceMap.getString("labelKikakuCheckBox.text")); // NOI18N
        labelKikakuCheckBox.setName("labelKikakuCheckBox"); // NOI18N
        jPanel2.add(labelKikakuCheckBox);

        jPanel72.add(jPanel2, java.awt.BorderLayout.EAST);

        jPanel71.add(jPanel72, java.awt.BorderLayout.NORTH);

        jPanel73.setName("jPanel73"); // NOI18N
        jPanel73.setLayout(new java.awt.BorderLayout());

        jPanel74.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 5, 0));
        jPanel74.setName("jPanel74"); // NOI18N
        jPanel74.setLayout(new java.awt.BorderLayout());

        jPanel75.setName("jPanel75"); // NOI18N
        jPanel75.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N
        jPanel75.add(jLabel22);

        jPanel74.add(jPanel75, java.awt.BorderLayout.NORTH);

        jPanel76.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
        jPanel76.setName("jPanel76"); // NOI18N
        // Four rows of layout checkboxes: the rp pair, the three shohou boxes, the three label
        // boxes, and the touyaku and history pair.
        jPanel76.setLayout(new java.awt.GridLayout(4, 1));

        jPanel77.setName("jPanel77"); // NOI18N
        jPanel77.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jPanel78.setName("jPanel78"); // NOI18N
        jPanel78.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jLabel20.setFont(jLabel20.getFont().deriveFont(12f));
        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N
        jPanel78.add(jLabel20);

        jPanel77.add(jPanel78);

        jPanel79.setName("jPanel79"); // NOI18N
        jPanel79.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        rpMainCheckBox.setFont(rpMainCheckBox.getFont().deriveFont(12f));
        rpMainCheckBox.setText(resourceMap.getString("rpMainCheckBox.text")); // NOI18N
        rpMainCheckBox.setName("rpMainCheckBox"); // NOI18N
        jPanel79.add(rpMainCheckBox);

        jPanel77.add(jPanel79);

        jPanel80.setName("jPanel80"); // NOI18N
        jPanel80.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        rpAllPicCheckBox.setFont(rpAllPicCheckBox.getFont().deriveFont(12f));
        rpAllPicCheckBox.setText(resourceMap.getString("rpAllPicCheckBox.text")); // NOI18N
        rpAllPicCheckBox.setName("rpAllPicCheckBox"); // NOI18N
        jPanel80.add(rpAllPicCheckBox);

        jPanel77.add(jPanel80);

        jPanel81.setName("jPanel81"); // NOI18N
        jPanel77.add(jPanel81);

        jPanel76.add(jPanel77);

        jPanel82.setName("jPanel82"); // NOI18N
        jPanel82.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jPanel83.setName("jPanel83"); // NOI18N
        jPanel83.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jLabel35.setFont(jLabel35.getFont().deriveFont(12f));
        jLabel35.setText(resourceMap.getString("jLabel35.text")); // NOI18N
        jLabel35.setName("jLabel35"); // NOI18N
        // The row heading labels copy jLabel20's preferred size so the checkbox columns line up.
        // jLabel20 has to get its text and font before this line, or the copied size would not
        // match.
        jLabel35.setPreferredSize(jLabel20.getPreferredSize());
        jPanel83.add(jLabel35);

        jPanel82.add(jPanel83);

        jPanel84.setName("jPanel84"); // NOI18N
        jPanel84.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        shohouMainCheckBox.setFont(shohouMainCheckBox.getFont().deriveFont(12f));
        shohouMainCheckBox.setText(resourceMap.getString("shohouMainCheckBox.text")); // NOI18N
        shohouMainCheckBox.setName("shohouMainCheckBox"); // NOI18N
        // The checkboxes in the later rows take their preferred sizes from the rp row boxes, so
        // each column has the same width in every row.
        shohouMainCheckBox.setPreferredSize(rpMainCheckBox.getPreferredSize());
        jPanel84.add(shohouMainCheckBox);

        jPanel82.add(jPanel84);

        jPanel85.setName("jPanel85"); // NOI18N
        jPanel85.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        shohouNoPicCheckBox.setFont(shohouNoPicCheckBox.getFont().deriveFont(12f));
        shohouNoPicCheckBox.setText(resourceMap.getString("shohouNoPicCheckBox.text")); // NOI18N
        shohouNoPicCheckBox.setName("shohouNoPicCheckBox"); // NOI18N
        shohouNoPicCheckBox.setPreferredSize(rpAllPicCheckBox.getPreferredSize());
        jPanel85.add(shohouNoPicCheckBox);

        jPanel82.add(jPanel85);

        jPanel86.setName("jPanel86"); // NOI18N
        jPanel86.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        shohouNoPicChuuiCheckBox.setFont(shohouNoPicChuuiCheckBox.getFont().deriveFont(12f));
        shohouNoPicChuuiCheckBox.setText(resourceMap.getString("shohouNoPicChuuiCheckBox.text")); // NOI18N
        shohouNoPicChuuiCheckBox.setName("shohouNoPicChuuiCheckBox"); // NOI18N
        jPanel86.add(shohouNoPicChuuiCheckBox);

        jPanel82.add(jPanel86);

        jPanel76.add(jPanel82);

        jPanel87.setName("jPanel87"); // NOI18N
        jPanel87.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jPanel88.setName("jPanel88"); // NOI18N
        jPanel88.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jLabel36.setFont(jLabel36.getFont().deriveFont(12f));
        jLabel36.setText(resourceMap.getString("jLabel36.text")); // NOI18N
        jLabel36.setName("jLabel36"); // NOI18N
        jLabel36.setPreferredSize(jLabel20.getPreferredSize());
        jPanel88.add(jLabel36);

        jPanel87.add(jPanel88);

        jPanel89.setName("jPanel89"); // NOI18N
        jPanel89.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        labelNoSayouCheckBox.setFont(labelNoSayouCheckBox.getFont().deriveFont(12f));
        labelNoSayouCheckBox.setText(resourceMap.getString("labelNoSayouCheckBox.text")); // NOI18N
        labelNoSayouCheckBox.setName("labelNoSayouCheckBox"); // NOI18N
        labelNoSayouCheckBox.setPreferredSize(rpMainCheckBox.getPreferredSize());
        jPanel89.add(labelNoSayouCheckBox);

        jPanel87.add(jPanel89);

        jPanel90.setName("jPanel90"); // NOI18N
        jPanel90.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        labelSayouCheckBox.setFont(labelSayouCheckBox.getFont().deriveFont(12f));
        labelSayouCheckBox.setText(resourceMap.getString("labelSayouCheckBox.text")); // NOI18N
        labelSayouCheckBox.setName("labelSayouCheckBox"); // NOI18N
        labelSayouCheckBox.setPreferredSize(rpAllPicCheckBox.getPreferredSize());
        jPanel90.add(labelSayouCheckBox);

        jPanel87.add(jPanel90);

        jPanel91.setName("jPanel91"); // NOI18N
        jPanel91.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        labelInjCheckBox.setFont(labelInjCheckBox.getFont().deriveFont(12f));
        labelInjCheckBox.setText(resourceMap.getString("labelInjCheckBox.text")); // NOI18N
        labelInjCheckBox.setName("labelInjCheckBox"); // NOI18N
        jPanel91.add(labelInjCheckBox);

        jPanel87.add(jPanel91);

        jPanel76.add(jPanel87);

        jPanel92.setName("jPanel92"); // NOI18N
        jPanel92.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jPanel94.setName("jPanel94"); // NOI18N
        jPanel94.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        touyakuCheckBox.setFont(touyakuCheckBox.getFont().deriveFont(12f));
        touyakuCheckBox.setText(resourceMap.getString("touyakuCheckBox.text")); // NOI18N
        // Disabled, so the user cannot change bit 256. setData and saveData still load and write
        // its state, which keeps the stored bit as it was.
        touyakuCheckBox.setEnabled(false);
        touyakuCheckBox.setName("touyakuCheckBox"); // NOI18N
        jPanel94.add(touyakuCheckBox);

        jPanel92.add(jPanel94);

        jPanel95.setName("jPanel95"); // NOI18N
        jPanel95.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        injHistoryCheckBox.setFont(injHistoryCheckBox.getFont().deriveFont(12f));
        injHistoryCheckBox.setText(resourceMap.getString("injHistoryCheckBox.text")); // NOI18N
        injHistoryCheckBox.setName("injHistoryCheckBox"); // NOI18N
        jPanel95.add(injHistoryCheckBox);

        jPanel92.add(jPanel95);

        jPanel76.add(jPanel92);

        jPanel74.add(jPanel76, java.awt.BorderLayout.CENTER);

        jPanel73.add(jPanel74, java.awt.BorderLayout.CENTER);

        jPanel71.add(jPanel73, java.awt.BorderLayout.CENTER);

        jPanel105.setMinimumSize(new java.awt.Dimension(20, 20));
        jPanel105.setName("jPanel105"); // NOI18N
        jPanel105.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel105.setLayout(new java.awt.BorderLayout());
        jPanel71.add(jPanel105, java.awt.BorderLayout.WEST);

        // Row 2: the label flag and the ten layout checkboxes, with a fixed 20-pixel spacer panel
        // on the west side as an indent.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel71, gridBagConstraints);

        jPanel69.setName("jPanel69"); // NOI18N
        jPanel69.setLayout(new java.awt.BorderLayout());

        jSeparator2.setName("jSeparator2"); // NOI18N
        jPanel69.add(jSeparator2, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel69, gridBagConstraints);

        jPanel106.setName("jPanel106"); // NOI18N
        jPanel106.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        jPanel107.setName("jPanel107"); // NOI18N
        jPanel107.setLayout(new java.awt.BorderLayout());

        jPanel108.setName("jPanel108"); // NOI18N
        jPanel108.setPreferredSize(new java.awt.Dimension(120, 23));
        jPanel108.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel27.setFont(jLabel27.getFont().deriveFont(12f));
        jLabel27.setForeground(resourceMap.getColor("jLabel27.foreground")); // NOI18N
        jLabel27.setText(resourceMap.getString("jLabel27.text")); // NOI18N
        jLabel27.setName("jLabel27"); // NOI18N
        jPanel108.add(jLabel27);

        jPanel107.add(jPanel108, java.awt.BorderLayout.WEST);

        jPanel109.setName("jPanel109"); // NOI18N
        jPanel109.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        changeInhPrintInfoBut.setText(resourceMap.getString("changeInhPrintInfoBut.text")); // NOI18N
        changeInhPrintInfoBut.setName("changeInhPrintInfoBut"); // NOI18N
        changeInhPrintInfoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeInhPrintInfoButActionPerformed(evt);
            }
        });
        jPanel109.add(changeInhPrintInfoBut);

        jPanel107.add(jPanel109, java.awt.BorderLayout.CENTER);

        jPanel106.add(jPanel107);

        jPanel111.setName("jPanel111"); // NOI18N
        jPanel111.setLayout(new java.awt.BorderLayout());

        jPanel112.setName("jPanel112"); // NOI18N
        jPanel112.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel28.setFont(jLabel28.getFont().deriveFont(12f));
        jLabel28.setForeground(resourceMap.getColor("jLabel28.foreground")); // NOI18N
        jLabel28.setText(resourceMap.getString("jLabel28.text")); // NOI18N
        jLabel28.setName("jLabel28"); // NOI18N
        jPanel112.add(jLabel28);

        jPanel111.add(jPanel112, java.awt.BorderLayout.WEST);

        jPanel117.setName("jPanel117"); // NOI18N
        jPanel117.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // buttonGroup11 pairs the code and text read options, matching the complementary
        // setSelected calls in setData.
        buttonGroup11.add(readShinryouCodeRBut);
        readShinryouCodeRBut.setText(resourceMap.getString("readShinryouCodeRBut.text")); // NOI18N
        readShinryouCodeRBut.setName("readShinryouCodeRBut"); // NOI18N
        jPanel117.add(readShinryouCodeRBut);

        buttonGroup11.add(readShinryouTextRBut);
        readShinryouTextRBut.setText(resourceMap.getString("readShinryouTextRBut.text")); // NOI18N
        readShinryouTextRBut.setName("readShinryouTextRBut"); // NOI18N
        jPanel117.add(readShinryouTextRBut);

        jPanel111.add(jPanel117, java.awt.BorderLayout.CENTER);

        jPanel106.add(jPanel111);

        jPanel118.setName("jPanel118"); // NOI18N
        jPanel118.setLayout(new java.awt.BorderLayout());

        jPanel119.setName("jPanel119"); // NOI18N
        jPanel119.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel30.setFont(jLabel30.getFont().deriveFont(12f));
        jLabel30.setForeground(resourceMap.getColor("jLabel30.foreground")); // NOI18N
        jLabel30.setText(resourceMap.getString("jLabel30.text")); // NOI18N
        jLabel30.setName("jLabel30"); // NOI18N
        jPanel119.add(jLabel30);

        jPanel118.add(jPanel119, java.awt.BorderLayout.WEST);

        jPanel127.setName("jPanel127"); // NOI18N
        jPanel127.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        changeShinryouBut.setText(resourceMap.getString("changeShinryouBut.text")); // NOI18N
        changeShinryouBut.setName("changeShinryouBut"); // NOI18N
        changeShinryouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeShinryouButActionPerformed(evt);
            }
        });
        jPanel127.add(changeShinryouBut);

        jPanel118.add(jPanel127, java.awt.BorderLayout.CENTER);

        jPanel106.add(jPanel118);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel106, gridBagConstraints);

        jPanel70.setName("jPanel70"); // NOI18N
        jPanel70.setLayout(new java.awt.BorderLayout());

        jSeparator3.setName("jSeparator3"); // NOI18N
        jPanel70.add(jSeparator3, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel70, gridBagConstraints);

        jPanel113.setName("jPanel113"); // NOI18N
        jPanel113.setLayout(new java.awt.GridLayout(1, 1));

        jPanel114.setName("jPanel114"); // NOI18N
        jPanel114.setLayout(new java.awt.BorderLayout());

        jPanel115.setName("jPanel115"); // NOI18N
        jPanel115.setPreferredSize(new java.awt.Dimension(120, 23));
        jPanel115.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel29.setFont(jLabel29.getFont().deriveFont(12f));
        jLabel29.setForeground(resourceMap.getColor("jLabel29.foreground")); // NOI18N
        jLabel29.setText(resourceMap.getString("jLabel29.text")); // NOI18N
        jLabel29.setName("jLabel29"); // NOI18N
        jPanel115.add(jLabel29);

        jPanel114.add(jPanel115, java.awt.BorderLayout.WEST);

        jPanel116.setName("jPanel116"); // NOI18N
        jPanel116.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel23.setText(resourceMap.getString("jLabel23.text")); // NOI18N
        jLabel23.setName("jLabel23"); // NOI18N
        jPanel116.add(jLabel23);

        // buttonGroup12 makes the N (no span) and Y (span) choices exclusive. saveData only looks
        // at the N button to decide.
        buttonGroup12.add(injSaveSpanNRBut);
        injSaveSpanNRBut.setText(resourceMap.getString("injSaveSpanNRBut.text")); // NOI18N
        injSaveSpanNRBut.setName("injSaveSpanNRBut"); // NOI18N
        jPanel116.add(injSaveSpanNRBut);

        buttonGroup12.add(injSaveSpanYRBut);
        injSaveSpanYRBut.setText(resourceMap.getString("injSaveSpanYRBut.text")); // NOI18N
        injSaveSpanYRBut.setName("injSaveSpanYRBut"); // NOI18N
        jPanel116.add(injSaveSpanYRBut);

        // The year and month fields start with text from the resource map; setData replaces it
        // only for parts greater than zero.
        injSaveSpanYearField.setFont(injSaveSpanYearField.getFont().deriveFont(11f));
        injSaveSpanYearField.setText(resourceMap.getString("injSaveSpanYearField.text")); // NOI18N
        injSaveSpanYearField.setName("injSaveSpanYearField"); // NOI18N
        injSaveSpanYearField.setPreferredSize(new java.awt.Dimension(60, 18));
        jPanel116.add(injSaveSpanYearField);

        jLabel24.setText(resourceMap.getString("jLabel24.text")); // NOI18N
        jLabel24.setName("jLabel24"); // NOI18N
        jPanel116.add(jLabel24);

        injSaveSpanMonthField.setFont(injSaveSpanMonthField.getFont().deriveFont(11f));
        injSaveSpanMonthField.setText(resourceMap.getString("injSaveSpanMonthField.text")); // NOI18N
        injSaveSpanMonthField.setName("injSaveSpanMonthField"); // NOI18N
        injSaveSpanMonthField.setPreferredSize(new java.awt.Dimension(60, 18));
        jPanel116.add(injSaveSpanMonthField);

        jLabel25.setText(resourceMap.getString("jLabel25.text")); // NOI18N
        jLabel25.setName("jLabel25"); // NOI18N
        jPanel116.add(jLabel25);

        jPanel114.add(jPanel116, java.awt.BorderLayout.CENTER);

        jPanel113.add(jPanel114);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel113, gridBagConstraints);

        jPanel134.setName("jPanel134"); // NOI18N
        jPanel134.setLayout(new java.awt.BorderLayout());

        jSeparator4.setName("jSeparator4"); // NOI18N
        jPanel134.add(jSeparator4, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel134, gridBagConstraints);

        jPanel120.setName("jPanel120"); // NOI18N
        jPanel120.setLayout(new java.awt.GridLayout(1, 1));

        jPanel121.setName("jPanel121"); // NOI18N
        jPanel121.setLayout(new java.awt.BorderLayout());

        jPanel122.setName("jPanel122"); // NOI18N
        jPanel122.setPreferredSize(new java.awt.Dimension(120, 23));
        jPanel122.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel31.setFont(jLabel31.getFont().deriveFont(12f));
        jLabel31.setForeground(resourceMap.getColor("jLabel31.foreground")); // NOI18N
        jLabel31.setText(resourceMap.getString("jLabel31.text")); // NOI18N
        jLabel31.setName("jLabel31"); // NOI18N
        jPanel122.add(jLabel31);

        jPanel121.add(jPanel122, java.awt.BorderLayout.WEST);

        jPanel123.setName("jPanel123"); // NOI18N

        jLabel37.setText(resourceMap.getString("jLabel37.text")); // NOI18N
        jLabel37.setName("jLabel37"); // NOI18N

        jLabel38.setText(resourceMap.getString("jLabel38.text")); // NOI18N
        jLabel38.setName("jLabel38"); // NOI18N

        jLabel39.setText(resourceMap.getString("jLabel39.text")); // NOI18N
        jLabel39.setName("jLabel39"); // NOI18N

        establishField.setFont(establishField.getFont().deriveFont(11f));
        establishField.setText(resourceMap.getString("establishField.text")); // NOI18N
        establishField.setName("establishField"); // NOI18N

        jLabel40.setText(resourceMap.getString("jLabel40.text")); // NOI18N
        jLabel40.setName("jLabel40"); // NOI18N

        zipField.setFont(zipField.getFont().deriveFont(11f));
        zipField.setText(resourceMap.getString("zipField.text")); // NOI18N
        zipField.setName("zipField"); // NOI18N

        address1Field.setFont(address1Field.getFont().deriveFont(11f));
        address1Field.setText(resourceMap.getString("address1Field.text")); // NOI18N
        address1Field.setName("address1Field"); // NOI18N

        telField.setFont(telField.getFont().deriveFont(11f));
        telField.setText(resourceMap.getString("telField.text")); // NOI18N
        telField.setName("telField"); // NOI18N

        address2Field.setFont(address2Field.getFont().deriveFont(11f));
        address2Field.setText(resourceMap.getString("address2Field.text")); // NOI18N
        address2Field.setName("address2Field"); // NOI18N

        // GroupLayout for the facility block. Its first row holds the name at width 230, then the
        // tel label and the tel field at width 140. Below that, the zip field at width 80 sits
        // beside the two address fields at width 220, stacked with the same left edge.
        org.jdesktop.layout.GroupLayout jPanel123Layout = new org.jdesktop.layout.GroupLayout(jPanel123);
        jPanel123.setLayout(jPanel123Layout);
        jPanel123Layout.setHorizontalGroup(
            jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel123Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel37)
                    .add(jLabel38))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel39)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel123Layout.createSequentialGroup()
                        .add(establishField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 230, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel40)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(telField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel123Layout.createSequentialGroup()
                        .add(zipField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(address2Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 220, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(address1Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 220, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel123Layout.setVerticalGroup(
            jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel123Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel37)
                    .add(establishField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(telField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel40))
                .add(11, 11, 11)
                .add(jPanel123Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel38)
                    .add(jLabel39)
                    .add(zipField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(address1Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(address2Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel121.add(jPanel123, java.awt.BorderLayout.CENTER);

        jPanel120.add(jPanel121);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel120, gridBagConstraints);

        jPanel135.setName("jPanel135"); // NOI18N
        jPanel135.setLayout(new java.awt.BorderLayout());

        jSeparator5.setName("jSeparator5"); // NOI18N
        jPanel135.add(jSeparator5, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel135, gridBagConstraints);

        jPanel110.setName("jPanel110"); // NOI18N
        // A 2 by 2 grid that receives only one child, jPanel124.
        jPanel110.setLayout(new java.awt.GridLayout(2, 2));

        jPanel124.setName("jPanel124"); // NOI18N
        jPanel124.setLayout(new java.awt.BorderLayout());

        jPanel125.setName("jPanel125"); // NOI18N
        jPanel125.setPreferredSize(new java.awt.Dimension(120, 23));
        jPanel125.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel32.setFont(jLabel32.getFont().deriveFont(12f));
        jLabel32.setForeground(resourceMap.getColor("jLabel32.foreground")); // NOI18N
        jLabel32.setText(resourceMap.getString("jLabel32.text")); // NOI18N
        jLabel32.setName("jLabel32"); // NOI18N
        jPanel125.add(jLabel32);

        jPanel124.add(jPanel125, java.awt.BorderLayout.WEST);

        jPanel126.setName("jPanel126"); // NOI18N
        jPanel126.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 5));

        jLabel26.setText(resourceMap.getString("jLabel26.text")); // NOI18N
        jLabel26.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 0));
        jLabel26.setName("jLabel26"); // NOI18N
        jPanel126.add(jLabel26);

        printShidouCombo.setFont(printShidouCombo.getFont().deriveFont(11f));
        // Each of the three printer combos gets its own model built from
        // HukuyakuUtil.getPrinterNames, and each is disabled. Only setData sets their selection.
        printShidouCombo.setModel(new javax.swing.DefaultComboBoxModel(HukuyakuUtil.getPrinterNames()));
        printShidouCombo.setAutoscrolls(true);
        printShidouCombo.setEnabled(false);
        printShidouCombo.setName("printShidouCombo"); // NOI18N
        printShidouCombo.setPreferredSize(new java.awt.Dimension(140, 20));
        printShidouCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printShidouComboActionPerformed(evt);
            }
        });
        jPanel126.add(printShidouCombo);

        jLabel33.setText(resourceMap.getString("jLabel33.text")); // NOI18N
        jLabel33.setName("jLabel33"); // NOI18N
        jPanel126.add(jLabel33);

        printLabelCombo.setFont(printLabelCombo.getFont().deriveFont(11f));
        printLabelCombo.setModel(new javax.swing.DefaultComboBoxModel(HukuyakuUtil.getPrinterNames()));
        printLabelCombo.setAutoscrolls(true);
        printLabelCombo.setEnabled(false);
        printLabelCombo.setName("printLabelCombo"); // NOI18N
        printLabelCombo.setPreferredSize(new java.awt.Dimension(140, 20));
        printLabelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printLabelComboActionPerformed(evt);
            }
        });
        jPanel126.add(printLabelCombo);

        jLabel34.setText(resourceMap.getString("jLabel34.text")); // NOI18N
        jLabel34.setName("jLabel34"); // NOI18N
        jPanel126.add(jLabel34);

        printCheckCombo.setFont(printCheckCombo.getFont().deriveFont(11f));
        printCheckCombo.setModel(new javax.swing.DefaultComboBoxModel(HukuyakuUtil.getPrinterNames()));
        printCheckCombo.setAutoscrolls(true);
        printCheckCombo.setEnabled(false);
        printCheckCombo.setName("printCheckCombo"); // NOI18N
        printCheckCombo.setPreferredSize(new java.awt.Dimension(140, 20));
        printCheckCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCheckComboActionPerformed(evt);
            }
        });
        jPanel126.add(printCheckCombo);

        jPanel124.add(jPanel126, java.awt.BorderLayout.CENTER);

        jPanel110.add(jPanel124);

        // This last section gets no explicit grid position, only a west anchor.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel54.add(jPanel110, gridBagConstraints);

        page2Panel.add(jPanel54, java.awt.BorderLayout.CENTER);

        // The whole form is placed at PAGE_START, above the button bar in SOUTH.
        getContentPane().add(page2Panel, java.awt.BorderLayout.PAGE_START);

        // Sizes the frame to the preferred sizes of the nested panels.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves only when the folder check passes. If isCorrectPath shows a warning, the frame stays
     * open so the user can pick another folder.
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButActionPerformed
        if (!isCorrectPath()) {
            return;
        }

        saveData();

        setVisible(false);
        dispose();

    }//GEN-LAST:event_okButActionPerformed

    /**
     * Closes without saving. No bean has been changed, because only saveData writes the controls
     * back, and the next show reloads the controls through setData.
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cancelButActionPerformed

    /**
     * Does the same as the OK handler: validate the folder, save, then hide and dispose.
     */
    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        if (!isCorrectPath()) {
            return;
        }

        saveData();

        setVisible(false);
        dispose();

    }//GEN-LAST:event_endButActionPerformed

    private void injFileSelButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_injFileSelButActionPerformed
        // Starts the chooser at the current path and limits it to directories. Only an approved
        // choice replaces the field, as an absolute path. The isCorrectPath call afterwards runs
        // even when the dialog was cancelled; it only shows a warning, because its result is not
        // used.
        JFileChooser chooser = new Win7FileChooser(injPathField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setLocation(200, 200);
        int result = chooser.showOpenDialog(this.getParent());
        if (result == JFileChooser.APPROVE_OPTION) {
            File dir = chooser.getSelectedFile();
            injPathField.setText(dir.getAbsolutePath());
        }
        // 2つの監視対象のpathがかぶっていないかチェック。
        isCorrectPath();
    }//GEN-LAST:event_injFileSelButActionPerformed

    /**
     * Empty handler. The combo is disabled, and saveData does not read printer choices.
     */
    private void printShidouComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printShidouComboActionPerformed
    }//GEN-LAST:event_printShidouComboActionPerformed

    private void printLabelComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printLabelComboActionPerformed
    }//GEN-LAST:event_printLabelComboActionPerformed

    private void printCheckComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printCheckComboActionPerformed
    }//GEN-LAST:event_printCheckComboActionPerformed

    private void changeInhPrintInfoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeInhPrintInfoButActionPerformed
        // PrintContentDlg is put into the inj mode and filled from the current UserEstablishBean.
        // Its result is written to the DB at once, separately from this frame's own OK, cancel and
        // end buttons.
        PrintContentDlg dlg = new PrintContentDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setCyuusya(true);
        dlg.setComponentOrientation(this.getComponentOrientation());
        dlg.setLocationRelativeTo(this);
        dlg.setLocationByPlatform(true);
        // This last placement call sets the final position, at the screen position of the button
        // that opened the dialog.
        dlg.setLocation(changeInhPrintInfoBut.getLocationOnScreen());
        UserEstablishBean temp = isDat.getUserEstablish_();
        dlg.setData(temp);
        dlg.setVisible(true);

        // isOk is read right after setVisible(true) returns, so this relies on the dialog blocking
        // until it is closed.
        if (dlg.isOk()) {
            try {
                // 基本情報取得
                UserEstablishBean bean = dlg.getData(isDat.getUserEstablish_());
                // DB更新
                UserEstablishDAO.update(bean);
                // Stores the merged bean in the holder. saveData later fetches the bean from
                // isDat, so a later save builds on this one.
                isDat.setUserEstablish_(bean);
            } catch (SQLException ex) {
                Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "DBへのアクセスでエラーが発生しました\n"
                        + ex.getMessage());
            }
        }
    }//GEN-LAST:event_changeInhPrintInfoButActionPerformed

    private void changeShinryouButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeShinryouButActionPerformed
        // Opens the consultation code list as a separate internal frame on the same desktop pane
        // as this frame.
        ConsultationCodeListIFrame ccIF = new ConsultationCodeListIFrame(true);
        HukuyakuUtil.getParentDesktopPane(this).add(ccIF);
        ccIF.setVisible(true);
    }//GEN-LAST:event_changeShinryouButActionPerformed

    @Override
    public void setVisible(boolean aFlag) {
        // Reloads the controls before every show, so the frame always opens with the stored
        // values. Hiding does not touch the data.
        if (aFlag) {
            setData();
        }
        super.setVisible(aFlag);
    }

    /**
     * 監視対象となるフォルダ同士が被っていないか、チェックする。
     *
     * @return 問題の無い場合はtrue
     */
    private boolean isCorrectPath() {
        // An empty path passes without checks. A non-empty path must exist and be a directory, and
        // it must differ from the other watched folder returned by getFolderPath. Each failure
        // shows a warning and returns false.
        if (injPathField.getText().length() > 0) {
            File dir = new File(injPathField.getText());
            if (!dir.exists()) {
                JOptionPane.showMessageDialog(this, "指定のファイルのパスは存在しません\n" + injPathField.getText(),
                        "フォルダ指定エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            } else if (!dir.isDirectory()) {
                JOptionPane.showMessageDialog(this, "指定のファイルのパスはフォルダではありません\n" + injPathField.getText(),
                        "フォルダ指定エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }

            // File.equals compares the two abstract pathnames without touching the file system.
            // The check is skipped when no other folder is stored.
            String path2 = isDat.getUserEstablish_().getFolderPath();
            if (path2 != null) {
                File cDir = new File(path2);
                if (cDir.equals(dir)) {
                    JOptionPane.showMessageDialog(this, "注射薬とは別のフォルダを指定してください\n" + injPathField.getText(),
                            "フォルダ指定エラー", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }

        // Reached when the path is empty or passes all three checks.
        return true;
    }

    @Override
    public void doSave() {
        // Saves straight away without the isCorrectPath check that the OK and end buttons run
        // first.
        saveData();
    }

    @Override
    public boolean isChanged() {
        // Always returns true, whatever the user has edited.
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField address1Field;
    private javax.swing.JTextField address2Field;
    private javax.swing.JPanel butPane;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup10;
    private javax.swing.ButtonGroup buttonGroup11;
    private javax.swing.ButtonGroup buttonGroup12;
    private javax.swing.ButtonGroup buttonGroup13;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.ButtonGroup buttonGroup5;
    private javax.swing.ButtonGroup buttonGroup6;
    private javax.swing.ButtonGroup buttonGroup7;
    private javax.swing.ButtonGroup buttonGroup8;
    private javax.swing.ButtonGroup buttonGroup9;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton changeInhPrintInfoBut;
    private javax.swing.JButton changeShinryouBut;
    private javax.swing.JButton endBut;
    private javax.swing.JTextField establishField;
    private javax.swing.ButtonGroup fileSepGroup;
    private javax.swing.JPanel initTittlePanel1;
    private javax.swing.JButton injFileSelBut;
    private javax.swing.JRadioButton injFileSepCommaRBut;
    /**
     * Together with injFileSepCommaRBut, it sets bit 1 of the stored separate value and the tab
     * flag passed to the folder watch.
     */
    private javax.swing.JRadioButton injFileSepTabRBut;
    private javax.swing.JCheckBox injHistoryCheckBox;
    /**
     * Holds the watched folder path. It is read-only for typing and filled by setData or by the
     * folder chooser.
     */
    private javax.swing.JTextField injPathField;
    private javax.swing.JTextField injSaveSpanMonthField;
    private javax.swing.JRadioButton injSaveSpanNRBut;
    private javax.swing.JRadioButton injSaveSpanYRBut;
    /**
     * Shows the value read from getInjSaveDays and is written back through setInjSaveDays.
     */
    private javax.swing.JTextField injSaveSpanYearField;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel105;
    private javax.swing.JPanel jPanel106;
    private javax.swing.JPanel jPanel107;
    private javax.swing.JPanel jPanel108;
    private javax.swing.JPanel jPanel109;
    private javax.swing.JPanel jPanel110;
    private javax.swing.JPanel jPanel111;
    private javax.swing.JPanel jPanel112;
    private javax.swing.JPanel jPanel113;
    private javax.swing.JPanel jPanel114;
    private javax.swing.JPanel jPanel115;
    private javax.swing.JPanel jPanel116;
    private javax.swing.JPanel jPanel117;
    private javax.swing.JPanel jPanel118;
    private javax.swing.JPanel jPanel119;
    private javax.swing.JPanel jPanel120;
    private javax.swing.JPanel jPanel121;
    private javax.swing.JPanel jPanel122;
    private javax.swing.JPanel jPanel123;
    private javax.swing.JPanel jPanel124;
    private javax.swing.JPanel jPanel125;
    private javax.swing.JPanel jPanel126;
    private javax.swing.JPanel jPanel127;
    private javax.swing.JPanel jPanel134;
    private javax.swing.JPanel jPanel135;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel54;
    private javax.swing.JPanel jPanel55;
    private javax.swing.JPanel jPanel56;
    private javax.swing.JPanel jPanel60;
    private javax.swing.JPanel jPanel61;
    private javax.swing.JPanel jPanel62;
    private javax.swing.JPanel jPanel63;
    private javax.swing.JPanel jPanel64;
    private javax.swing.JPanel jPanel65;
    private javax.swing.JPanel jPanel68;
    private javax.swing.JPanel jPanel69;
    private javax.swing.JPanel jPanel70;
    private javax.swing.JPanel jPanel71;
    private javax.swing.JPanel jPanel72;
    private javax.swing.JPanel jPanel73;
    private javax.swing.JPanel jPanel74;
    private javax.swing.JPanel jPanel75;
    private javax.swing.JPanel jPanel76;
    private javax.swing.JPanel jPanel77;
    private javax.swing.JPanel jPanel78;
    private javax.swing.JPanel jPanel79;
    private javax.swing.JPanel jPanel80;
    private javax.swing.JPanel jPanel81;
    private javax.swing.JPanel jPanel82;
    private javax.swing.JPanel jPanel83;
    private javax.swing.JPanel jPanel84;
    private javax.swing.JPanel jPanel85;
    private javax.swing.JPanel jPanel86;
    private javax.swing.JPanel jPanel87;
    private javax.swing.JPanel jPanel88;
    private javax.swing.JPanel jPanel89;
    private javax.swing.JPanel jPanel90;
    private javax.swing.JPanel jPanel91;
    private javax.swing.JPanel jPanel92;
    private javax.swing.JPanel jPanel94;
    private javax.swing.JPanel jPanel95;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JCheckBox labelInjCheckBox;
    private javax.swing.JCheckBox labelKikakuCheckBox;
    private javax.swing.JCheckBox labelNoSayouCheckBox;
    private javax.swing.JCheckBox labelSayouCheckBox;
    private javax.swing.JButton okBut;
    private javax.swing.JPanel page2Panel;
    private javax.swing.JComboBox printCheckCombo;
    private javax.swing.JComboBox printLabelCombo;
    /**
     * Holds the printer with gene number 11. Like printLabelCombo (12) and printCheckCombo (13),
     * it is disabled and only set by setData.
     */
    private javax.swing.JComboBox printShidouCombo;
    private javax.swing.JRadioButton readShinryouCodeRBut;
    private javax.swing.JRadioButton readShinryouTextRBut;
    private javax.swing.JCheckBox rpAllPicCheckBox;
    private javax.swing.JCheckBox rpMainCheckBox;
    private javax.swing.JCheckBox shohouMainCheckBox;
    private javax.swing.JCheckBox shohouNoPicCheckBox;
    private javax.swing.JCheckBox shohouNoPicChuuiCheckBox;
    private javax.swing.JTextField telField;
    /**
     * Holds bit 256 of the layout mask; it is disabled in initComponents, so its state only passes
     * through from load to save.
     */
    private javax.swing.JCheckBox touyakuCheckBox;
    private javax.swing.JTextField zipField;
    // End of variables declaration//GEN-END:variables

}
