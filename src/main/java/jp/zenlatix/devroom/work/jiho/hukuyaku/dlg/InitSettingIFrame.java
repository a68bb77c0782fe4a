/*
 * Edits the facility record, the print-option flags and one printer per printer kind, reading them
 * from the database into form fields and writing them back on save. The constructor must build the
 * components before loadData fills them, because loadData uses printerCombo entries that
 * initComponents creates. save validates the codes, re-reads the facility row, lays the form
 * values over it, then writes the facility row, the init settings and the printers in that order.
 * Buttons in the sub-settings panel reach openSubScreen by name and open internal frames or modal
 * dialogs. The two confirm buttons write their flag straight to the init-setting row without going
 * through save.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.BuisinessHourIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.ConsultationCodeListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.DoctorListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.GengoAddDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.SougosayouUserResistIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.SetPictureFolderDlg;

/**
 * 初期設定画面. 施設情報とプリンタを設定し、医師・診療科・用法などの各設定画面を開く.
 */
public class InitSettingIFrame extends UseMenuIFrameAdapter {

    /** プリンタ設定の種別(Printer.geneNo): 服薬指導書(A4)、お薬手帳(ロール) */
    static final int[] PRINTER_GENE_NO = {1, 2};

    /**
     * Shared instance, created by the first getInstance call. closeButActionPerformed resets it to
     * null, so the next call builds and loads a new frame instead of returning a disposed one.
     */
    private static InitSettingIFrame own_ = null;

    public static InitSettingIFrame getInstance() {
        if (own_ == null) {
            own_ = new InitSettingIFrame();
        }
        return own_;
    }

    /**
     * Facility record being edited. It starts as a new bean so that loadData still has something
     * to read when no row is found. English fields entered through the English dialog are held
     * only here until save writes them.
     */
    private UserEstablishBean userEstablish_ = new UserEstablishBean();

    public InitSettingIFrame() {
        // Field initializers have already created the text fields and check boxes, but the
        // printerCombo entries stay null until initComponents runs, so this order is required.
        initComponents();
        loadData();
    }

    /** 施設情報とプリンタ設定を画面に表示する. */
    private void loadData() {
        try {
            UserEstablishBean bean = UserEstablishDAO.select();
            if (bean != null) {
                userEstablish_ = bean;
            }
            // If either select throws, the remaining check-box lines are skipped. The facility
            // fields below are still filled, from whatever userEstablish_ holds.
            InitSettingBean init = InitSettingDAO.select();
            qrCBox.setSelected(init.isPrintQRCode());
            hrmCBox.setSelected(init.getDoPrintHRM());
            hrmSayoCBox.setSelected(init.getDoPrintHRMSayo());
            hrmFukusayoCBox.setSelected(init.getDoPrintHRMFukusayo());
            hrmHeiyoKinkiCBox.setSelected(init.getDoPrintHRMHeiyoKinki());
            renalCBox.setSelected(init.getDoPrintRenalFunctionNotes());
            // The combo holds two items from initComponents, so only stored values 0 and 1 are
            // applied. A value such as -1 or 2 leaves the current selection unchanged.
            if (init.getTypeOfHRMGuidance() >= 0 && init.getTypeOfHRMGuidance() < hrmGuidelineCombo.getItemCount()) {
                hrmGuidelineCombo.setSelectedIndex(init.getTypeOfHRMGuidance());
            }
        } catch (SQLException ex) {
            Logger.getLogger(InitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        nameField.setText(userEstablish_.getName());
        zipcodeField.setText(userEstablish_.getZipcode());
        address1Field.setText(userEstablish_.getAddress1());
        address2Field.setText(userEstablish_.getAddress2());
        telField.setText(userEstablish_.getTel());
        faxField.setText(userEstablish_.getFax());
        personField.setText(userEstablish_.getPerson());
        folderField.setText(userEstablish_.getFolderPath());
        todouhukenField.setText(userEstablish_.getTodouhukenNo());
        tensuuField.setText(userEstablish_.getTensuuNo());
        medicalCodeField.setText(userEstablish_.getMedicalCode());
        sogosayouCBox.setSelected(userEstablish_.isIsSogosayou());
        PrinterJpaController jpa = new PrinterJpaController();
        // Each printer kind's combo is rebuilt from scratch: a blank first entry, then the name of
        // every installed print service. The stored name is then selected if it is among those
        // names; otherwise the combo is non-editable and keeps its current choice.
        for (int i = 0; i < PRINTER_GENE_NO.length; i++) {
            printerCombo[i].removeAllItems();
            printerCombo[i].addItem("");
            for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
                printerCombo[i].addItem(ps.getName());
            }
            // Only the first row found for a kind is used, here and in savePrinters.
            List<Printer> list = jpa.findPrinterByGeneNo(PRINTER_GENE_NO[i]);
            if (!list.isEmpty() && list.get(0).getName() != null) {
                printerCombo[i].setSelectedItem(list.get(0).getName());
            }
        }
    }

    /** 施設情報とプリンタ設定を保存する. 施設名が空の場合は保存しない. */
    boolean save() {
        // The trim means a name made only of spaces is rejected as empty.
        if (nameField.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "施設名を入力してください。", "入力エラー", JOptionPane.WARNING_MESSAGE);
            nameField.requestFocus();
            return false;
        }
        // お薬手帳のQRコード(CSV)の調剤機関レコードが受け付ける値: 都道府県 01～47、点数表 1・3・4、医療機関コード 7桁まで
        if (!todouhukenField.getText().trim().matches("|0?[1-9]|[1-3][0-9]|4[0-7]") || !tensuuField.getText().trim().matches("[134]?")
                || !medicalCodeField.getText().trim().matches("[0-9]{0,7}")) {
            // The prefecture pattern accepts empty, 1–9 with or without a leading zero, 10–39 and
            // 40–47. So "7", "07" and "47" pass, while "00" and "48" fail. The table number may be
            // empty or 1, 3 or 4, and the medical code may be empty.
            JOptionPane.showMessageDialog(this, "都道府県番号は01～47、点数表番号は1・3・4のいずれか、\n医療機関コードは7桁までの数字で入力してください。", "入力エラー", JOptionPane.WARNING_MESSAGE);
            todouhukenField.requestFocus();
            return false;
        }
        try {
            // 開いている間にほかの設定画面で保存された項目を上書きしないよう、保存直前の内容に重ねる
            // (英語表記はこの画面の「英語表記...」で入力したものを残す)
            UserEstablishBean bean = UserEstablishDAO.select();
            // When the re-read fails or finds no row, the bean loaded at startup (with any English
            // edits) is used as the base instead.
            if (bean != null) {
                bean.setNameEng(userEstablish_.getNameEng());
                bean.setAddressEng(userEstablish_.getAddressEng());
                bean.setTelEng(userEstablish_.getTelEng());
                userEstablish_ = bean;
            }
        } catch (SQLException ex) {
            Logger.getLogger(InitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only the three code fields are trimmed, which are exactly the values the patterns above
        // were checked against. The other fields are saved as typed.
        userEstablish_.setName(nameField.getText());
        userEstablish_.setZipcode(zipcodeField.getText());
        userEstablish_.setAddress1(address1Field.getText());
        userEstablish_.setAddress2(address2Field.getText());
        userEstablish_.setTel(telField.getText());
        userEstablish_.setFax(faxField.getText());
        userEstablish_.setPerson(personField.getText());
        userEstablish_.setFolderPath(folderField.getText());
        userEstablish_.setTodouhukenNo(todouhukenField.getText().trim());
        userEstablish_.setTensuuNo(tensuuField.getText().trim());
        userEstablish_.setMedicalCode(medicalCodeField.getText().trim());
        userEstablish_.setIsSogosayou(sogosayouCBox.isSelected());
        try {
            // Each of these writes commits on its own. An exception ends the sequence where it
            // occurs, and earlier writes stay in place while the method reports failure and
            // returns false.
            UserEstablishDAO.update(userEstablish_);
            InitSettingBean init = InitSettingDAO.select();
            init.setIsPrintQRCode(qrCBox.isSelected());
            init.setDoPrintHRM(hrmCBox.isSelected());
            init.setDoPrintHRMSayo(hrmSayoCBox.isSelected());
            init.setDoPrintHRMFukusayo(hrmFukusayoCBox.isSelected());
            init.setDoPrintHRMHeiyoKinki(hrmHeiyoKinkiCBox.isSelected());
            init.setDoPrintRenalFunctionNotes(renalCBox.isSelected());
            // Stores the selected index, 0 or 1 while the combo has its two items, which is
            // exactly the range loadData accepts when reading it back.
            init.setTypeOfHRMGuidance(hrmGuidelineCombo.getSelectedIndex());
            InitSettingDAO.update(init);
            savePrinters();
        } catch (Exception ex) {
            Logger.getLogger(InitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "設定の保存に失敗しました\n" + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * For each printer kind, a row is created when none exists. Otherwise the first row's name is
     * merged in its own transaction, and the EntityManager is closed even if commit throws. The
     * saved name is "" when the blank entry is chosen.
     */
    private void savePrinters() throws SQLException {
        PrinterJpaController jpa = new PrinterJpaController();
        for (int i = 0; i < PRINTER_GENE_NO.length; i++) {
            String name = (String) printerCombo[i].getSelectedItem();
            List<Printer> list = jpa.findPrinterByGeneNo(PRINTER_GENE_NO[i]);
            if (list.isEmpty()) {
                Printer p = new Printer();
                p.setGeneNo(PRINTER_GENE_NO[i]);
                p.setName(name);
                jpa.create(p);
            } else {
                Printer p = list.get(0);
                p.setName(name);
                EntityManager em = jpa.getEntityManager();
                try {
                    em.getTransaction().begin();
                    em.merge(p);
                    em.getTransaction().commit();
                } finally {
                    em.close();
                }
            }
        }
        // After every kind is written, the printer list held by InitSettingData is reloaded from
        // the table, so it reflects the names just saved.
        InitSettingData.getInstance().setPrinterList_(jpa.findPrinterEntities());
    }

    private void showFrame(JInternalFrame frame) {
        // A frame with no parent has not yet been added to the desktop pane, so it is added once.
        // Frames reused through their own getInstance are only shown and selected again.
        if (frame.getParent() == null) {
            HukuyakuUtil.getParentDesktopPane(this).add(frame);
        }
        frame.setVisible(true);
        try {
            // Selection can be vetoed; the veto is logged and the frame stays visible anyway.
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(InitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void showDialog(JDialog dlg) {
        // Centres the dialog over the parent frame. Every dialog built in this class is created
        // modal, so setVisible blocks until it closes, and callers can read its result on the next
        // line.
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);
    }

    private void englishButActionPerformed(java.awt.event.ActionEvent evt) {
        EstablishmentEnglishDlg dlg = new EstablishmentEnglishDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setData(userEstablish_);
        showDialog(dlg);
        // Cancelling leaves userEstablish_ untouched. An accepted edit is kept only in memory
        // until save runs.
        if (dlg.isOk()) {
            userEstablish_ = dlg.getData(userEstablish_);
        }
    }

    private void folderButActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser opens at the folder currently typed and allows only directories. Cancelling
        // leaves the field as it was.
        JFileChooser chooser = new JFileChooser(folderField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            folderField.setText(chooser.getSelectedFile().getPath());
        }
    }

    private void saveButActionPerformed(java.awt.event.ActionEvent evt) {
        if (save()) {
            JOptionPane.showMessageDialog(this, "保存しました。");
        }
    }

    private void closeButActionPerformed(java.awt.event.ActionEvent evt) {
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        dispose();
        // Clearing the shared reference after dispose makes the next getInstance construct a fresh
        // frame.
        own_ = null;
    }

    /**
     * Dispatches on the button names set in initComponents, so a name must match that array
     * exactly; an unknown name does nothing. The consultation-code list is built anew on each
     * click, while the other frames come from their own instance getters.
     */
    private void openSubScreen(String name) {
        Frame parent = HukuyakuUtil.getParentFrame(this);
        if (name.equals("doctorBut")) {
            showFrame(DoctorListIFrame.getInstans(false));
        } else if (name.equals("shinryouBut")) {
            showFrame(new ConsultationCodeListIFrame(false));
        } else if (name.equals("usageBut")) {
            showFrame(UsageCodeListIFrame.getInstans(false));
        } else if (name.equals("bizHourBut")) {
            showFrame(BuisinessHourIFrame.getInstance());
        } else if (name.equals("sougoBut")) {
            showFrame(SougosayouUserResistIFrame.getInstance());
        } else if (name.equals("gengoBut")) {
            showDialog(new GengoAddDlg(parent, true));
        } else if (name.equals("pictureBut")) {
            showDialog(new SetPictureFolderDlg(parent, true));
        } else if (name.equals("hrmBut")) {
            HrmInstructionEditDialog dlg = new HrmInstructionEditDialog(parent, true);
            try {
                // The dialog starts from the guideline type stored in the database, not from the
                // unsaved combo choice. If the read throws, the dialog is shown without initData.
                dlg.initData(InitSettingDAO.select().getTypeOfHRMGuidance());
            } catch (SQLException ex) {
                Logger.getLogger(InitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            showDialog(dlg);
        } else if (name.equals("hrmConfirmBut") || name.equals("geneConfirmBut")) {
            try {
                // The current flag is read, shown in the modal dialog, and whatever the dialog
                // holds after closing is written back at once, independent of the Save button.
                InitSettingBean init = InitSettingDAO.select();
                if (name.equals("hrmConfirmBut")) {
                    HrmCheckConfirmDlg dlg = new HrmCheckConfirmDlg(parent, true);
                    dlg.setConfirm(init.getAgreeHRMMenseki());
                    showDialog(dlg);
                    init.setAgreeHRMMenseki(dlg.isCheckConfirm());
                } else {
                    GeneCheckConfirmDlg dlg = new GeneCheckConfirmDlg(parent, true);
                    dlg.setConfirm(init.isIsPrintGeneric());
                    showDialog(dlg);
                    init.setIsPrintGeneric(dlg.isCheckConfirm());
                }
                InitSettingDAO.update(init);
            } catch (SQLException ex) {
                Logger.getLogger(InitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public boolean canReturn() {
        // Always true, so a return request is never blocked here.
        return true;
    }

    @Override
    public void doReturn() {
        // Behaves exactly like the close button; the event argument is not read, so null is
        // passed.
        closeButActionPerformed(null);
    }

    @Override
    public void doSave() {
        // The result is discarded, but save still shows its own warning and error dialogs.
        save();
    }

    private void initComponents() {
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InitSettingIFrame.class);
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form"); // NOI18N

        JPanel establishPanel = new JPanel(new GridLayout(0, 2, 4, 4));
        establishPanel.setBorder(new TitledBorder(resourceMap.getString("establishPanel.border.title")));
        // fields and names must stay the same length and order. Each label key comes from its
        // name, for example "nameField" gives "nameLabel.text". folderField is laid out last,
        // whatever its declaration order.
        JTextField[] fields = {nameField, zipcodeField, address1Field, address2Field, telField, faxField, personField, todouhukenField, tensuuField, medicalCodeField, folderField};
        String[] names = {"nameField", "zipcodeField", "address1Field", "address2Field", "telField", "faxField", "personField", "todouhukenField", "tensuuField", "medicalCodeField", "folderField"};
        for (int i = 0; i < fields.length; i++) {
            JLabel label = new JLabel(resourceMap.getString(names[i].replace("Field", "Label") + ".text"));
            fields[i].setName(names[i]); // NOI18N
            fields[i].setColumns(24);
            establishPanel.add(label);
            establishPanel.add(fields[i]);
        }
        JButton folderBut = new JButton(resourceMap.getString("folderBut.text"));
        folderBut.setName("folderBut"); // NOI18N
        folderBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderButActionPerformed(evt);
            }
        });
        JButton englishBut = new JButton(resourceMap.getString("englishBut.text"));
        englishBut.setName("englishBut"); // NOI18N
        englishBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                englishButActionPerformed(evt);
            }
        });
        establishPanel.add(folderBut);
        establishPanel.add(englishBut);

        // Four columns put both label and combo pairs on one row. Combo names and label keys come
        // from the kind number, for example "printerCombo1" and "printerLabel2.text".
        JPanel printerPanel = new JPanel(new GridLayout(0, 4, 4, 4));
        printerPanel.setBorder(new TitledBorder(resourceMap.getString("printerPanel.border.title")));
        for (int i = 0; i < PRINTER_GENE_NO.length; i++) {
            // These are the only places the printerCombo entries are created; loadData and
            // savePrinters index them by the same position.
            printerCombo[i] = new JComboBox();
            printerCombo[i].setName("printerCombo" + PRINTER_GENE_NO[i]); // NOI18N
            printerPanel.add(new JLabel(resourceMap.getString("printerLabel" + PRINTER_GENE_NO[i] + ".text")));
            printerPanel.add(printerCombo[i]);
        }
        JPanel optionPanel = new JPanel(new GridLayout(0, 2, 4, 4));
        optionPanel.setBorder(new TitledBorder(resourceMap.getString("optionPanel.border.title")));
        JCheckBox[] checks = {sogosayouCBox, qrCBox, hrmCBox, hrmSayoCBox, hrmFukusayoCBox, hrmHeiyoKinkiCBox, renalCBox};
        String[] checkNames = {"sogosayouCBox", "qrCBox", "hrmCBox", "hrmSayoCBox", "hrmFukusayoCBox", "hrmHeiyoKinkiCBox", "renalCBox"};
        // Each check-box name also serves as its resource-key prefix, for example "qrCBox.text".
        for (int i = 0; i < checks.length; i++) {
            checks[i].setName(checkNames[i]); // NOI18N
            checks[i].setText(resourceMap.getString(checkNames[i] + ".text"));
            optionPanel.add(checks[i]);
        }
        hrmGuidelineCombo.setName("hrmGuidelineCombo"); // NOI18N
        // The order of these two items defines the index saved as the guideline type.
        hrmGuidelineCombo.addItem(resourceMap.getString("hrmGuidelineCombo.item0"));
        hrmGuidelineCombo.addItem(resourceMap.getString("hrmGuidelineCombo.item1"));
        JPanel guidelinePanel = new JPanel(new BorderLayout(4, 0));
        guidelinePanel.add(new JLabel(resourceMap.getString("hrmGuidelineLabel.text")), BorderLayout.WEST);
        guidelinePanel.add(hrmGuidelineCombo, BorderLayout.CENTER);
        optionPanel.add(guidelinePanel);
        JPanel middle = new JPanel(new BorderLayout());
        middle.add(printerPanel, BorderLayout.CENTER);
        middle.add(optionPanel, BorderLayout.SOUTH);

        JPanel subPanel = new JPanel(new GridLayout(0, 4, 4, 4));
        subPanel.setBorder(new TitledBorder(resourceMap.getString("subPanel.border.title")));
        // Each name is final so the listener can capture it. The same string is both the component
        // name and the resource-key prefix that openSubScreen matches.
        for (final String name : new String[]{"doctorBut", "shinryouBut", "usageBut", "bizHourBut", "gengoBut", "sougoBut", "pictureBut", "hrmBut", "hrmConfirmBut", "geneConfirmBut"}) {
            JButton but = new JButton(resourceMap.getString(name + ".text"));
            but.setName(name); // NOI18N
            but.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    openSubScreen(name);
                }
            });
            subPanel.add(but);
        }

        JPanel buttonPanel = new JPanel();
        JButton saveBut = new JButton(resourceMap.getString("saveBut.text"));
        saveBut.setName("saveBut"); // NOI18N
        saveBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        JButton closeBut = new JButton(resourceMap.getString("closeBut.text"));
        closeBut.setName("closeBut"); // NOI18N
        closeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButActionPerformed(evt);
            }
        });
        buttonPanel.add(saveBut);
        buttonPanel.add(closeBut);

        JPanel center = new JPanel(new BorderLayout());
        center.add(establishPanel, BorderLayout.NORTH);
        center.add(middle, BorderLayout.CENTER);
        center.add(subPanel, BorderLayout.SOUTH);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // The frame's size comes from the preferred sizes, mainly the 24-column text fields in the
        // two-column facility grid.
        pack();
    }

    /**
     * Created during construction before initComponents runs, so the layout code can place them
     * directly.
     */
    final JTextField nameField = new JTextField();
    final JTextField zipcodeField = new JTextField();
    final JTextField address1Field = new JTextField();
    final JTextField address2Field = new JTextField();
    final JTextField telField = new JTextField();
    final JTextField faxField = new JTextField();
    final JTextField personField = new JTextField();
    final JTextField folderField = new JTextField();
    final JTextField todouhukenField = new JTextField();
    final JTextField tensuuField = new JTextField();
    final JTextField medicalCodeField = new JTextField();
    final JCheckBox sogosayouCBox = new JCheckBox();
    final JCheckBox qrCBox = new JCheckBox();
    final JCheckBox hrmCBox = new JCheckBox();
    final JCheckBox hrmSayoCBox = new JCheckBox();
    final JCheckBox hrmFukusayoCBox = new JCheckBox();
    final JCheckBox hrmHeiyoKinkiCBox = new JCheckBox();
    final JCheckBox renalCBox = new JCheckBox();
    final JComboBox hrmGuidelineCombo = new JComboBox();
    /**
     * One combo per entry of PRINTER_GENE_NO, matched by index in every loop that uses them.
     */
    private final JComboBox[] printerCombo = new JComboBox[PRINTER_GENE_NO.length];
}
