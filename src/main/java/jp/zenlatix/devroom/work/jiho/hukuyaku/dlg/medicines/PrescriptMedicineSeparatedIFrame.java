/*
 * Runs the shared internal frame in which the user enters and revises a patient's prescriptions.
 * Each page is one Hukuyaku record, and its HukuyakuSub medicine rows appear in a panel that can
 * be swapped. setPatient loads the patient's records, sorts them by dispensing date and shows the
 * newest. The back and forward buttons move tempPage through hukuList_, and before leaving a
 * changed page they offer to save it or reload it from the database. changeLayout switches the
 * centre between the table input panel and a layout panel, carrying doctor, staff and brought-in
 * values across in fields that save, isChange and printing also read. save writes the header
 * fields into the current record, inserts or updates it through the JPA controllers and then lets
 * the panel store the rows; printing, text export and the calendar first save a changed page.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ModalMessageDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.GuidanceIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.PatientListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.GairaiPrescriptDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.MedicalRecord1IFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.SelectPanelDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar.CalendarStartDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintShidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintHrmCheckSheet;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintRenalFunctionNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintIngaiPrescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintIngaiPrescriptionBesshi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintListPrescriptMedicine;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbook;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookTypeA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSuiteibyoumeiKinki;
import jp.zenlatix.devroom.work.jiho.qrcode.util.QRCodeImageCreator;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 処方薬入力フレーム
 */
public class PrescriptMedicineSeparatedIFrame extends MaximizableUseMenuIFrameAdapter {
    /** 出力完了時メッセージ */
    public static  String OUTPUT_MESSAGE = ConfigManager.getMessage("INFO_M00001");
    /** 削除時のメッセージ */
    public static String DEL_MESSAGE = ConfigManager.getMessage("ALERT_M00009");
    /** 登録時のメッセージ */
    public static String DATASAVE_MESSAGE = ConfigManager.getMessage("ALERT_M00010");
    /** データ移動時の保存確認メッセージ */
    public static String CHANGECONFIRM_MESSAGE = ConfigManager.getMessage("ALERT_M00011");
    /**
     * Like the other message fields, this is loaded from ConfigManager by key when the class is
     * initialised. None of them is final, so assigning one changes the text seen by every
     * instance.
     */
    public static String MEDICINE_MESSAGE = ConfigManager.getMessage("ALERT_M00016");
    /** 新データ登録時のメッセージ */
    public static String NEWDATA_SAVE_MESSAGE = ConfigManager.getMessage("ALERT_M00021");
    /**
     * Shown by the medicine-management button when the selected row has no yakka code to search
     * with.
     */
    public static String MEDICINESEARCH_MESSAGE = ConfigManager.getMessage("ALERT_M00025");
    public static String INPUTERROR_MESSAGE = ConfigManager.getMessage("ERROR_M00002");
    /** 診療科エラーメッセージ */
    public static String SHINRYO_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00038");
    /** 処方エラーメッセージ */
    public static String SYOHOU_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00039");
    /** 薬剤エラーメッセージ */
    public static String YAKUZAI_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00040");
    /** 用量エラーメッセージ */
    public static String YOURYOU_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00041");
    /** 用法エラーメッセージ */
    public static String YOUHOU_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00044");
    /**
     * Shown when the medication-record frame opened by the record button is still visible; that
     * frame is brought to the front instead of a second one being opened.
     */
    public static String CHOUHUKU_WINDOW_MED = ConfigManager.getMessage("ALERT_M00020");
    /**
     * Shown by the medicine-management button when no row is selected in the panel.
     */
    public static String LINE_CHECK = ConfigManager.getMessage("ALERT_M00014");
    /**
     * Asked on close when the rows fail syouhouSubNullCheck; Yes closes the frame without saving.
     */
    public static String CANCEL_MESSAGE = ConfigManager.getMessage("ALERT_M00015");
    /** 日数エラーメッセージ */
    public static String NISSUU_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00046");
    /** ユーザー設定ロード時のエラーメッセージ */
    public static String ERROR_LOAD_INIT_SETTING = ConfigManager.getMessage("ALERT_M00049");
    /** エラーなしメッセージ */
    public static String NO_ERROR_MESSAGE = ConfigManager.getMessage("ALERT_M00054");
    /** 日数の桁数エラーメッセージ */
    public static String ALERT_MESSAGE_OVER_3DAY = ConfigManager.getMessage("ALERT_M00058");
    /** 保存確認のメッセージ */
    public static String CHECK_SAVE_MESSAGE = ConfigManager.getMessage("INFO_M00005");


    /** 薬剤入力パネル */
    private AbstractPrescriptMedicinePanel infoPanel = null;
    /** 処方箋コメント */
    private String shohoComment_ = "";
    /** 使用期間 */
    private Date useSpan_ = null;
    /** 薬価コード */
    private String SavedYakkaCd = "";
    /** Row */
    private int SavedRow = -1;
    /** 持参薬フラグ */
    private boolean isJisanyaku_ = false;
    /** 相互作用チェックフラグ */
    private boolean isSougoCheck_ = false;
    /** 医師名 */
    private String doctorName_ = "";
    /** 担当者名 */
    private String tantouName_ = "";
    /** 戻る判断子 */
    private boolean backButCheck = false;
    /**
     * Brought-in medicine date of the shown record. setHukuyakuInfoToField loads it,
     * setJisanyakuDate sets it (ignoring null), and save and getCurrentHukuyakuData write it back.
     * The copy button clears it so a copied page starts without one.
     */
    private Date jisanyakuDate_ = null;
    /**
     * Note text stored as the record's bikou. setjisanykauBikou ignores null, so the setter can
     * replace this value but cannot clear it.
     */
    private String jisanyakuBikou_ = "";

    private boolean isChange_=false;
    /**
     * True right after the copy button appends a duplicate page. While it is set, save skips the
     * header-change check that would otherwise spawn another copy, and the copy button stays
     * disabled until the page is saved or left.
     */
    private boolean isCopy_ = false;
    /**
     * 新しく薬剤入力ダイアログインスタンスを作成します。
     */
    public PrescriptMedicineSeparatedIFrame() {
        // initComponents must run first: the panel constructor receives this frame, and the
        // verifier and IME setup below use fields that initComponents creates.
        initComponents();
        // The frame starts in the table input layout; changeLayout later replaces infoPanel with a
        // layout panel and back again.
        infoPanel = new PrescriptMedicineInputPanel(this);
        infoPanel.setVisible(true);
        inputPanel.add(infoPanel);
        initInputVerifier();
        initIME();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }

    }

    /**
     * 入力欄にバリデーター設定
     */
    private void initInputVerifier() {
        // Each array lists the ValidateInputVerifier modes a field must pass, and the integer
        // argument is the limit for the length modes. So the memo allows 240 bytes, the department
        // code 7 characters (integer digits in either width) and the receipt ID 8 bytes.
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        int[] CHK_LEN_ZENKAKU_HANKAKU_INT = {ValidateInputVerifier.MODE_VAR_LENGTH, ValidateInputVerifier.MODE_INTEGER_HANKAKU_ZENKAKU_NUM};
        // The date check has no length limit, so the verifier for the dispensing date takes only
        // the mode array.
        int[] CHK_DATE = {ValidateInputVerifier.MODE_DATE_X};
        forPatientArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 240));
        tyouzaiField.setInputVerifier(new ValidateInputVerifier(CHK_DATE));
        sinryoCodeField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_ZENKAKU_HANKAKU_INT, 7));
        receptIDField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 8));
    }

    /**
     * IMEの設定
     */
    private void initIME() {
        // Input methods are turned off for the dispensing date so typed digits reach the field
        // directly. The focus handlers then reformat the value between yyyyMMdd and yyyy/MM/dd.
        tyouzaiField.enableInputMethods(false);
    }

    /**
     * The one shared frame handed out by getInstance. removeInstance, the close paths of the
     * cancel and register buttons and setVisible(false) all clear it, so the next getInstance
     * builds a fresh frame.
     */
    private static PrescriptMedicineSeparatedIFrame own_ = null;

    /**
     * Discards the shared frame, so that the next getInstance builds a new one.
     */
    public static void removeInstance() {
        // The null check makes repeated calls harmless; the frame is disposed before the reference
        // is dropped.
        if (own_ != null) {
            own_.dispose();
            own_ = null;
        }
    }

    /**
     * Builds the frame on first use, then reloads the department list on every call so the
     * reference dialog and checkShinryou see current data. It also resets the three print-time
     * settings, so callers must call setIsShowKinkiBeforePrint, setKinkiStrings and
     * setIsPrintSameTime after getInstance, not before.
     */
    public static PrescriptMedicineSeparatedIFrame getInstance() {
        if (own_ == null)  {
            own_ = new PrescriptMedicineSeparatedIFrame();
        }
        try {
            // On SQLException the error is logged and the previous list is kept, which is null for
            // a frame that was just built.
            own_.shinryouList = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(InjectionSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        own_.isShowKinkiBeforePrint_ = false;
        own_.kinkis_ = null;
        own_.isPrintSameTime_ = false;
        return own_;
    }

    /**
     * Read by printButActionPerformed: when true, the contraindication check or messages are shown
     * before the print dialog opens.
     */
    private boolean isShowKinkiBeforePrint_ = false;
    /**
     * Contraindication texts used for layout panels; in the input layout the printing path asks
     * the panel instead. Empty strings are skipped both when showing and when printing.
     */
    private String[] kinkis_ = null;
    /**
     * When true, printButActionPerformed also prints each non-empty contraindication text after
     * its print dialog closes.
     */
    private boolean isPrintSameTime_ = false;

    public void setIsShowKinkiBeforePrint(boolean isShowKinki) {
        isShowKinkiBeforePrint_ = isShowKinki;
    }
    /**
     * Keeps the caller's array itself, so changes the caller makes later are seen at print time.
     */
    public void  setKinkiStrings(String[] kinkis) {
        kinkis_ = kinkis;
    }
    public void setIsPrintSameTime(boolean isPrintSameTime) {
        isPrintSameTime_ = isPrintSameTime;
    }
    /**
     * Switches the centre between the table input panel and a layout panel and records the chosen
     * layout on the current record. Header values are read from the outgoing panel first so they
     * can be pushed into the incoming one. The frame title and the cancel button text then reflect
     * the mode, and cancelButActionPerformed reads that text to choose between leaving a layout
     * and closing.
     */
    public void changeLayout(int layout) {
        boolean isTable = infoPanel instanceof PrescriptMedicineInputPanel;
        // A null entry is the unsaved placeholder page, so a new Hukuyaku is created only to hold
        // the layout. backButCheck is set only by the cancel button's return path, which passes 0.
        // Skipping the assignment in that case keeps the record's stored layout instead of
        // overwriting it with 0.
        if (hukuList_.get(tempPage) != null) {
            if (!backButCheck) {
                hukuList_.get(tempPage).setLayout(layout);
            }
        } else {
            Hukuyaku huku = new Hukuyaku();
            huku.setLayout(layout);
            hukuList_.set(tempPage, huku);
        }

        // Flags and names are captured from the panel that is about to be replaced. The staff name
        // is tracked only in FukSys mode.
        if (isTable) {
            isJisanyaku_ = ((PrescriptMedicineInputPanel)infoPanel).isJisanyaku();
            isSougoCheck_ = ((PrescriptMedicineInputPanel)infoPanel).isSougosayou();
            doctorName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputDoctor();
            if (isFukSys_) {
                tantouName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputTantou();
            }
        } else {
            doctorName_ = ((PrescriptMedicineLayoutPanel)infoPanel).getDoctorNameToTextField();
            if (isFukSys_) {
                tantouName_ = ((PrescriptMedicineLayoutPanel)infoPanel).getTantouNameToTextField();
            }

        }

        // Returning to the input layout: a table panel that is already present is kept as it is;
        // otherwise the layout panel is removed and a new input panel is built and filled.
        if (layout == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {
            if (!isTable) {
                inputPanel.setVisible(false);
                // Only JPanel children are removed. After each removal, i-- and the loop's i++
                // revisit the same index, so the child that shifted into it is not skipped.
                // Example: with children [panel, label], removing index 0 moves the label to index
                // 0, and that index is checked again.
                for (int i = 0; i < inputPanel.getComponentCount(); i++) {
                    if(inputPanel.getComponent(i) instanceof JPanel) {
                        inputPanel.remove(i--);
                    }
                }
                // The returned list is discarded. The new input panel is filled from the database
                // rows of the current record just below, so row edits made only in the layout
                // panel are not carried over.
                infoPanel.getHukuyakuSubList();
                infoPanel = new PrescriptMedicineInputPanel(this);
                infoPanel.setHukuyakuSubList(new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(hukuList_.get(tempPage).getHukuyakuId()));
                inputPanel.add(infoPanel);
                inputPanel.setVisible(true);
                // Pushes the cached doctor, staff, interaction-check and brought-in values
                // captured above into the new table panel.
                setDataToPrescriptMedicineInputPanel();
            }

            // Restores the editable memo and the Japanese name, which an English layout may have
            // replaced.
            changePatientCmt(layout);
            setTitle("処方薬入力");
            cancelBut.setText("キャンセル");
        } else {
            // Leaving the table: the rows in memory, including unsaved edits, are handed to the
            // new layout panel rather than reloaded.
            if (isTable) {
                inputPanel.setVisible(false);
                for (int i = 0; i < inputPanel.getComponentCount(); i++) {
                    if(inputPanel.getComponent(i) instanceof JPanel) {
                        inputPanel.remove(i--);
                    }
                }
                List<HukuyakuSub> subList = infoPanel.getHukuyakuSubList();
                infoPanel = new PrescriptMedicineLayoutPanel(this);
                infoPanel.setHukuyakuSubList(subList);
                ((PrescriptMedicineLayoutPanel)infoPanel).setLayout(layout);
                inputPanel.add(infoPanel);
                inputPanel.setVisible(true);
                setDataToprescriptMedicineLayoutPanel();
            } else {
                ((PrescriptMedicineLayoutPanel)infoPanel).setLayout(layout);
            }
            // A record with no id, or a negative one, has not been stored yet, so the title
            // announces a new guidance sheet rather than a revision.
            Hukuyaku tempHuku = hukuList_.get(tempPage);
            if (tempHuku.getHukuyakuId() == null || tempHuku.getHukuyakuId() < 0) {
                setTitle("新指導せん作成");
            } else {
                setTitle("指導せん改訂");
            }
            // This label text is how cancelButActionPerformed recognises that a layout panel is
            // showing.
            cancelBut.setText("戻る");
        }
        // The new panel learns the mode, the buttons are set for the layout, and the return flag
        // is cleared for the next call.
        infoPanel.setFukSys(isFukSys_);
        defaultButtonEnabled();
        backButCheck = false;
    }

    /**
     * Null becomes an empty string so text fields are never given null. Dates use HukuyakuDBUtil's
     * string form, and everything else its toString.
     */
    private String objToString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Date) {
            return HukuyakuDBUtil.dateToString((Date)obj);
        }
        return obj.toString();
    }

    /**
     * Departments offered by the reference dialog and searched by checkShinryou; reloaded on each
     * getInstance.
     */
    private List<ShinryouBean> shinryouList = null;

    /**
     * Patient whose records are shown. Set by setPatientAndHukuList and read by save, printing,
     * export, the calendar and the injection button.
     */
    private Patient nowPatient_ = null;

    /**
     * Records of the patient, sorted by sortHukuList with undated records first and null entries
     * last. A null entry stands for a page that has not been stored yet; setPatientAndHukuList
     * adds one for a patient with no records.
     */
    private List<Hukuyaku> hukuList_ = new ArrayList<Hukuyaku>();

    /**
     * Rows per record as loaded or copied. The map is keyed by the Hukuyaku objects themselves, so
     * lookups follow that class's equals and hashCode.
     */
    private Map<Hukuyaku, List<HukuyakuSub>> hukusubMap_ = new HashMap<Hukuyaku, List<HukuyakuSub>>();

    /**
     * Zero-based index of the shown page in hukuList_; the page label shows tempPage + 1.
     */
    private int tempPage = 0;

    /**
     * Loads every record for the patient's code and shows them through setPatientAndHukuList.
     */
    public void setPatient(Patient patient) {
        setPatientAndHukuList(patient, new HukuyakuJpaController().findByPatientCd(patient.getPatientCd()));
    }

    /**
     * Shows the given records of the patient, as setPatient does with all of them.
     */
    public void setPatientAndHukuList(Patient patient, List<Hukuyaku> hukuList) {
        // A newly shown patient never starts in copy state.
        isCopy_ = false;

        nowPatient_ = patient;
        // The given list object itself is kept and later sorted in place, so the caller's list is
        // reordered too.
        hukuList_ = hukuList;
        nameField.setText(nowPatient_.getName());
        nameField.setCaretPosition(0);
        yomiField.setText(nowPatient_.getKana());
        yomiField.setCaretPosition(0);
        birthdayField.setText(HukuyakuDBUtil.dateToStringWafuu(nowPatient_.getBirthday()));
        ageField.setText(objToString(nowPatient_.getAge()));
        idField.setText(nowPatient_.getId());
        // Sex and the second flag are display-only radio pairs. The value 1 selects the first
        // button of a pair, and null counts as 0 and selects the second.
        sexMRadBut.setSelected(this.integerToInt(nowPatient_.getSex()) == 1);
        sexFRadBut.setSelected(this.integerToInt(nowPatient_.getSex()) != 1);
        ganYRadBut.setSelected(this.integerToInt(nowPatient_.getGan()) == 1);
        ganNRadBut.setSelected(this.integerToInt(nowPatient_.getGan()) != 1);
        try {
            // The stored interaction-check setting seeds isSougoCheck_; if it cannot be read, the
            // previous value stays.
            isSougoCheck_ = UserEstablishDAO.select().isIsSogosayou();
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Sorting before the loop makes the last element the record with the latest dispensing
        // date, or a null entry, and the loop below shows that element.
        sortHukuList();

        // With no records yet, the department marked as initial is filled in. latestInputShinryou*
        // are set as well, so the focus-lost handlers do not treat this default as a user change.
        if (hukuList_.size() <= 0) {
            try {
                ShinryouBean bean = ShinryouDAO.selectShinryouBeanInitTrue();
                if (bean != null) {
                    sinryoCodeField.setText(HukuyakuUtil.objToString(bean.getIdShinryou()));
                    sinryoField.setText(HukuyakuUtil.objToString(bean.getName()));
                    sinryoField.setCaretPosition(0);
                    latestInputShinryouCd =HukuyakuUtil.objToString(bean.getIdShinryou());
                    latestInputShinryou = HukuyakuUtil.objToString(bean.getName());
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Loads the rows of every record with one query each, but fills the fields only for the
        // last record. Earlier pages are queried again when the user navigates to them.
        for (int i = 0; i < hukuList_.size(); i++) {
            Hukuyaku hukuyaku = hukuList_.get(i);

            List<HukuyakuSub> subList = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());

            hukusubMap_.put(hukuyaku, subList);
            if (i + 1 == hukuList_.size()) {
                tempPage = i;
                receptIDField.setText(objToString(hukuyaku.getUketsuke()));
                tyouzaiField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", hukuyaku.getTyouzaibi()));
                sinryoCodeField.setText(hukuyaku.getSinryoukaCd());
                sinryoField.setText(hukuyaku.getSinryouka());
                sinryoField.setCaretPosition(0);
                // Remembering the shown department stops sinryoCodeFieldFocusLost and
                // sinryoFieldFocusLost from repeating the lookup when the user only tabs through.
                latestInputShinryouCd =hukuyaku.getSinryoukaCd();
                latestInputShinryou = hukuyaku.getSinryouka();
                infoPanel.setHukuyakuSubList(subList);

                forPatientArea.setText(hukuyaku.getMemo());
                forPatientArea.setCaretPosition(0);

                // Doctor and staff names go to whichever panel is present. For the table panel the
                // values are then read back, so the cached fields match what the panel shows.
                if (infoPanel instanceof PrescriptMedicineInputPanel) {
                    ((PrescriptMedicineInputPanel)infoPanel).setDoctorNameToTextField(objToString(hukuyaku.getDocName()));
                    if (isFukSys_) {
                        ((PrescriptMedicineInputPanel) infoPanel).setTantouNameToTextField(hukuyaku.getTantouName());
                    }
                    isJisanyaku_ = ((PrescriptMedicineInputPanel)infoPanel).isJisanyaku();
                    doctorName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputDoctor();
                    if (isFukSys_) {
                        tantouName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputTantou();
                    }
                } else {
                    ((PrescriptMedicineLayoutPanel)infoPanel).setDoctorNameToTextField(objToString(hukuyaku.getDocName()));
                    if (isFukSys_) {
                        ((PrescriptMedicineLayoutPanel)infoPanel).setTantouNameToTextField(objToString(hukuyaku.getTantouName()));
                    }
                }

                // Copies the same record into the header fields and cached state once more,
                // including the prescription comment, use span and brought-in data that the lines
                // above do not set.
                setHukuyakuInfoToField();
            }
        }

        setPageNumberLabel();
        forwardBut.setEnabled(false);
        // The frame starts on the last page, so only the back button can be active, and only when
        // there are at least two pages.
        backwordBut.setEnabled(hukuList_.size() >= 2);
        // With no records, today's date and the default patient memo from the user settings are
        // filled in. A null placeholder is then appended so tempPage 0 refers to an entry;
        // setPageNumberLabel already ran on the empty list and shows 1 of 1.
        if (hukuList_.size() == 0) {
            setTyouzaibiToday();
            try {
                forPatientArea.setText(UserEstablishDAO.select().getForPatient());
                forPatientArea.setCaretPosition(0);
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, ERROR_LOAD_INIT_SETTING, "アラート", JOptionPane.WARNING_MESSAGE);
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            hukuList_.add(null);
        }
        // Clears undo history so the loaded values cannot be undone back to text from a previous
        // patient.
        clearUndoHistory();
    }

    /**
     * Null counts as 0.
     */
    private int integerToInt(Integer integer) {
        return integer == null ? 0 : integer.intValue();
    }

    private float strToFloat(String text) {
        return HukuyakuUtil.canToFloat(text) ? Float.parseFloat(text) : 0f;
    }

    /**
     * Copies the record at tempPage into the header fields and into the cached fields that save
     * and printing later read, then refreshes the panel's header. A null placeholder leaves
     * everything as it is apart from the undo reset.
     */
    private void setHukuyakuInfoToField() {
        Hukuyaku hukuyaku =  hukuList_.get(tempPage);
        if (hukuyaku != null) {
            receptIDField.setText(objToString(hukuyaku.getUketsuke()));
            tyouzaiField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", hukuyaku.getTyouzaibi()));
            sinryoCodeField.setText(hukuyaku.getSinryoukaCd());
            sinryoField.setText(hukuyaku.getSinryouka());
            sinryoField.setCaretPosition(0);
            latestInputShinryouCd =hukuyaku.getSinryoukaCd();
            latestInputShinryou = hukuyaku.getSinryouka();
            doctorName_ = hukuyaku.getDocName();
            if (isFukSys_) {
                tantouName_= hukuyaku.getTantouName();
            }
            // 1 marks brought-in medicine; any other stored value, such as the 2 that save writes,
            // means not brought in.
            isJisanyaku_ = (hukuyaku.getIsJisanyaku().intValue() == 1);
            shohoComment_ = hukuyaku.getSyohouComment();
            useSpan_ = hukuyaku.getUseSpan();
            jisanyakuDate_ = hukuyaku.getJisanyakuDate();
            jisanyakuBikou_ = hukuyaku.getBikou();

            // Only the input panel receives the interaction-check and brought-in flags; a layout
            // panel gets the names only.
            if (infoPanel instanceof PrescriptMedicineInputPanel) {
                setDataToPrescriptMedicineInputPanel();
            } else if (infoPanel instanceof PrescriptMedicineLayoutPanel){
                ((PrescriptMedicineLayoutPanel)infoPanel).setDoctorNameToTextField(objToString(hukuyaku.getDocName()));
                if (isFukSys_) {
                    ((PrescriptMedicineLayoutPanel)infoPanel).setTantouNameToTextField(objToString(hukuyaku.getTantouName()));
                }
            }
        }
        clearUndoHistory();
    }

    /**
     * Fills in today's date as yyyy/MM/dd and clears the field's undo, so the filled value cannot
     * be undone to empty.
     */
    private void setTyouzaibiToday() {
        Calendar cal = Calendar.getInstance();
        tyouzaiField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", cal));
        ((NextFocusDealTextField)tyouzaiField).clearUndoEdit();
    }

    /**
     * Selects the page whose record id equals id and shows it; a null id matches nothing. Example:
     * with three records and the id at index 1, both navigation buttons are enabled and the label
     * shows 2. If no record matches, only the undo history is reset.
     */
    public void setHukuyaku(Integer id) {
        for (int i = 0; i < hukuList_.size(); i++) {
            Hukuyaku huku = hukuList_.get(i);
            Integer hukuId = huku.getHukuyakuId();
            if (id != null && hukuId != null && id.equals(hukuId)) {
                tempPage = i;
                forPatientArea.setText(huku.getMemo());
                forPatientArea.setCaretPosition(0);
                infoPanel.setHukuyakuSubList(new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(huku.getHukuyakuId()));
                if (tempPage == 0) {
                    backwordBut.setEnabled(false);
                } else {
                    backwordBut.setEnabled(true);
                }
                if (tempPage + 1 == hukuList_.size()) {
                    forwardBut.setEnabled(false);
                } else {
                    forwardBut.setEnabled(true);
                }
                setHukuyakuInfoToField();
                nowPageLabel.setText((tempPage + 1 )+ "");
            }
        }
        clearUndoHistory();
    }


    /**
     * Returns null rather than 0 for text that is not an integer.
     */
    private Integer strToInt(String str) {
        return HukuyakuUtil.canToInt(str) ? Integer.parseInt(str) : null;
    }

    /**
     * Null gives 0, an Integer is returned as it is, and any other object is parsed from its
     * string form, giving null when that is not an integer. So "12" gives 12 and "a" gives null.
     */
    private static Integer objToInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Integer) {
            return (Integer)obj;
        }
        return HukuyakuUtil.canToInt(obj.toString()) ? Integer.parseInt(obj.toString()) : null;
    }

    /**
     * Saves the current page after showing the saving message.
     */
    protected void save() throws Exception {
        save(true);
    }
    /**
     * 現在の指導せんを保存する
     */
    protected void save(boolean isShowSaveDlg) throws Exception {
        // The modal message is shown only when requested; navigation and close paths pass false
        // because they have already asked the user.
        if(isShowSaveDlg){
            ModalMessageDlg dlg = ModalMessageDlg.getInstance("現在のデータを保存します。");
            dlg.startToShow(HukuyakuUtil.getParentFrame(this));
        }
        // oldLayout stays -1 when the shown record has no layout to carry into a replacement page.
        int oldLayout = -1;
        boolean isNewSave = false;

        //今表示している指導箋を取得
        Hukuyaku tempHuku = hukuList_.get(tempPage);

        // Phase one: on a stored page that is not a fresh copy, a change to the dispensing date,
        // department code or department name means the edit is kept on a separate page. An empty
        // date field does not count as a change.
        if (tempHuku != null && !isCopy_) {
            //調剤日の変更
            if (tyouzaiField.getText() != null && tyouzaiField.getText().length() != 0 && !tyouzaiField.getText().equals(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", tempHuku.getTyouzaibi())) ) {
                isNewSave = true;
            }
            //診療科コードの変更
            if (!sinryoCodeField.getText().equals(tempHuku.getSinryoukaCd())) {
                isNewSave = true;
            }
            //診療科名の変更
            if (!sinryoField.getText().equals(tempHuku.getSinryouka())) {
                isNewSave = true;
            }

            // createNewHukuPanel appends a copy of the shown record, carrying the new header
            // values, as the current page and switches to the input panel. The steps below then
            // store that page, inserting or updating it according to the id the copy carries.
            if (isNewSave) {
                List<HukuyakuSub> oldSubs = null;
                // A layout panel's layout and in-memory rows are kept here, because
                // createNewHukuPanel replaces that panel with an input panel filled from copied
                // rows.
                if (infoPanel instanceof PrescriptMedicineLayoutPanel) {
                    //現在表示している薬剤レイアウトを取得
                    oldLayout = ((PrescriptMedicineLayoutPanel)infoPanel).getNowLayout();
                    //現在表示している薬剤ListからsubListを取得
                    oldSubs = ((PrescriptMedicineLayoutPanel)infoPanel).getHukuyakuSubList();
                } else if (infoPanel instanceof PrescriptMedicineInputPanel) {
                    if ( tempHuku.getLayout() != null) {
                        oldLayout = tempHuku.getLayout();
                    }
                }
                //新指導箋を作成・更新
                createNewHukuPanel(oldLayout);

                // When the edit came from a layout panel, its in-memory rows replace the copied
                // ones in the new input panel.
                if (oldLayout != -1) {
                    if (oldSubs != null && infoPanel instanceof PrescriptMedicineInputPanel) {
                        ((PrescriptMedicineInputPanel)infoPanel).setHukuyakuSubList(oldSubs);
                    }
                }

            }
        }

        // Phase two: copy state ends, and the header values are read from the panel now shown.
        isCopy_ = false;
        boolean isTable = infoPanel instanceof PrescriptMedicineInputPanel;
        if (isTable) {
            isJisanyaku_ = ((PrescriptMedicineInputPanel)infoPanel).isJisanyaku();
            isSougoCheck_ = ((PrescriptMedicineInputPanel)infoPanel).isSougosayou();
            doctorName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputDoctor();

            // An unsaved placeholder page gets an empty staff name.
            if (isFukSys_) {
                if (hukuList_.get(tempPage) != null) {
                    tantouName_ = ((PrescriptMedicineInputPanel) infoPanel).getCurrentInputTantou();
                } else {
                    tantouName_ = "";
                }
            }
            // Copying becomes available again once a table page has been saved.
            copyBut.setEnabled(true);
        } else {
            doctorName_ = ((PrescriptMedicineLayoutPanel)infoPanel).getCurrentLayoutDoctor();
            if (isFukSys_) {
                if (hukuList_.get(tempPage) != null) {
                    tantouName_ = ((PrescriptMedicineLayoutPanel)infoPanel).getCurrentLayoutTantou();
                } else {
                    tantouName_ = "";
                }
            }
        }

        // True only when tempPage lies past the end of the list; createHukuyaku covers that case
        // with a minimal new record.
        if (tempPage >= hukuList_.size()) {
            createHukuyaku(oldLayout);
        } else {
            Hukuyaku tempHuku1 = hukuList_.get(tempPage);
            // The null placeholder becomes a new record here.
            if (tempHuku1 == null) {
                tempHuku1 = new Hukuyaku();
            }
            // A record that has never been stored gets the patient code. It also gets the default
            // layout from the initial settings unless it already has a positive layout, for
            // example one set through setHukuLayout.
            if (tempHuku1.getHukuyakuId() == null) {
                tempHuku1.setPatientCd(nowPatient_.getPatientCd());
                if (tempHuku1.getLayout() == null|| tempHuku1.getLayout().intValue() <= 0) {
                    tempHuku1.setLayout(InitSettingDAO.select().getLayout());
                }
            }
            // The memo is taken from the text area in the input layout and in every layout other
            // than English. The English layout fills the area with fixed English text from
            // changePatientCmt, and that text must not replace the stored memo.
            if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_INPUT ||  getNowLayout() != ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                tempHuku1.setMemo(forPatientArea.getText());
            }

            // An empty date field is refilled with the stored date, or with today when there is
            // none; a stored time of 0 counts as no date. Example: a new page whose date field was
            // cleared is saved with today's date.
            if (tyouzaiField.getText() == null || tyouzaiField.getText().length() == 0) {
                if (tempHuku1.getTyouzaibi() == null || tempHuku1.getTyouzaibi().getTime() == 0L) {
                    setTyouzaibiToday();
                } else {
                    tyouzaiField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", tempHuku1.getTyouzaibi()));
                }
            }

            // Form fields override the record. The brought-in flag is stored as 1 for yes and 2
            // for no.
            tempHuku1.setUketsuke(receptIDField.getText());
            tempHuku1.setTyouzaibi(HukuyakuDBUtil.parseDateToDateX(this.tyouzaiField.getText()));
            tempHuku1.setSinryoukaCd(sinryoCodeField.getText());
            tempHuku1.setSinryouka(sinryoField.getText());
            tempHuku1.setIsJisanyaku(isJisanyaku_ ? 1 : 2);
            tempHuku1.setDocName(doctorName_);
            if (isFukSys_) {
                tempHuku1.setTantouName(tantouName_);
            }
            tempHuku1.setSyohouComment(shohoComment_);
            tempHuku1.setUseSpan(useSpan_);
            tempHuku1.setJisanyakuDate(jisanyakuDate_);
            tempHuku1.setBikou(jisanyakuBikou_);

            // A record with a non-negative id is updated; otherwise a new id is assigned and the
            // record is inserted.
            if (tempHuku1.getHukuyakuId() != null && tempHuku1.getHukuyakuId().intValue() >= 0) {

                // A brought-in record without its own brought-in date takes the dispensing date.
                if (tempHuku1.getIsJisanyaku() != null && tempHuku1.getIsJisanyaku().intValue() == 1) {
                    if (tempHuku1.getJisanyakuDate() == null) {
                        tempHuku1.setJisanyakuDate(tempHuku1.getTyouzaibi());
                    }
                }

                new HukuyakuJpaController().edit(tempHuku1);
                // Rows the panel has queued for deletion are removed from the database. Rows whose
                // record id or sub number is 0 were never stored and are skipped; copied rows get
                // sub number 0.
                List<HukuyakuSub> delList = infoPanel.getDelList();
                HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
                for (int i = 0; i < delList.size(); i++) {
                    HukuyakuSub delSub = delList.get(i);
                    if (delSub.getHukuyakuSubPK().getHukuyakuId() != 0 && delSub.getHukuyakuSubPK().getSubNo() != 0) {
                        subCon.destroy(delSub.getHukuyakuSubPK());
                    }
                }
            } else {

                if (tempHuku1.getIsJisanyaku() != null && tempHuku1.getIsJisanyaku().intValue() == 1) {
                    if (tempHuku1.getJisanyakuDate() == null) {
                        tempHuku1.setJisanyakuDate(tempHuku1.getTyouzaibi());
                    }
                }

                // The new id is one more than the current maximum hukuyaku_ID, so a maximum of 41
                // gives 42.
                int maxId = HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID");
                tempHuku1.setHukuyakuId(maxId + 1);
                new HukuyakuJpaController().create(tempHuku1);
            }
            // The panel stores its rows against the record only after the record has been updated
            // or created above.
            infoPanel.save(tempHuku1);
            // Puts the saved object back on the page, replacing a null placeholder.
            hukuList_.set(tempPage, tempHuku1);
        }
        // Clears undo so the saved values become the new baseline.
        clearUndoHistory();
    }

    /**
     * Decides whether the shown page differs from its record. An unsaved placeholder counts as
     * changed. Otherwise the panel's own row check comes first, then the table panel's brought-in
     * flag and doctor, then the header fields and memo, with checkEqual treating null as equal to
     * empty text.
     */
    private boolean isChange() {
        Hukuyaku huku = hukuList_.get(tempPage);

        if (huku == null) {
            return true;
        }
        if (infoPanel.isChange()) {

            return true;
        }

        if (infoPanel instanceof PrescriptMedicineInputPanel) {

            if (!checkEqual(HukuyakuUtil.integerToInt(huku.getIsJisanyaku()) == 1, ((PrescriptMedicineInputPanel)infoPanel).isJisanyaku())) {

                return true;
            }
           if (!checkEqual(huku.getDocName(), ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputDoctor())) {
               return true;
           }
        }

        // If the first parser yields null, the second is tried; the field may hold either the
        // display form or the compact form set while it has focus.
        Date tyouzaibi = HukuyakuDBUtil.strToUtilDate(tyouzaiField.getText());

        if (tyouzaibi == null) {
            tyouzaibi = HukuyakuDBUtil.strToUtilDate2(tyouzaiField.getText());
        }

        // Compares each header field with the record, and a single difference returns true. The
        // memo is compared except in the English layout, where the area shows fixed English text.
        if (checkEqual(huku.getUketsuke(), receptIDField.getText()) &&
            checkEqual(huku.getTyouzaibi(), tyouzaibi) &&
            checkEqual(huku.getSinryoukaCd(), sinryoCodeField.getText()) &&
            checkEqual(huku.getSinryouka(), sinryoField.getText()) &&
            checkEqual(huku.getDocName(), doctorName_) &&
            checkEqual(huku.getIsJisanyaku() == 1, isJisanyaku_)) {

                if (getNowLayout() != ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                    if (checkEqual(huku.getMemo(), forPatientArea.getText()) != true){
                        return true;
                    }
                }

            return false;
        }
        return true;
    }

    /**
     * Equality in which null matches any object whose string form is empty. Examples: (null, "")
     * and ("", null) give true, (null, "0") gives false, and two equal Dates give true through
     * equals.
     */
    private boolean checkEqual(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null && o2.toString().length() == 0) {
            return true;
        }
        if (o2 == null && o1.toString().length() == 0) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        return o1.equals(o2);
    }

    /**
     * Creates and stores a minimal record for the current page: receipt "0", no dispensing date,
     * an empty department and the layout oldLayout when it is not negative. The new id is the
     * current maximum plus one. The panel then stores the rows, and the record replaces the page's
     * entry.
     */
    private Hukuyaku createHukuyaku(int oldLayout) throws Exception {
        Hukuyaku huku = new Hukuyaku();
        huku.setUketsuke("0");
        huku.setTyouzaibi(null);
        huku.setSinryouka("");
        huku.setSinryoukaCd("");
        huku.setPatientCd(nowPatient_.getPatientCd());
        huku.setMemo(forPatientArea.getText());
        huku.setIsJisanyaku(isJisanyaku_ ? 1 : 2);
        HukuyakuJpaController hukuCon = new HukuyakuJpaController();
        int maxId = HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID");
        if (oldLayout >= 0) {
            huku.setLayout(oldLayout);
        }
        huku.setHukuyakuId(maxId + 1);
        hukuCon.create(huku);
        infoPanel.save(huku);
        hukuList_.set(tempPage, huku);

        return huku;
    }



    /**
     * Builds the widgets. The top holds two rows for patient details and the prescription header,
     * the centre holds the panel host, and the bottom holds the memo, page navigation and action
     * buttons. Texts, colours and fonts come from the application's resource map for this class.
     */
    private void initComponents() {

        sexRButGroup = new ButtonGroup();
        ganRButGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        nameField = new JTextField();
        jLabel2 = new JLabel();
        yomiField = new JTextField();
        jLabel3 = new JLabel();
        birthdayField = new JTextField();
        jLabel4 = new JLabel();
        ageField = new JTextField();
        jLabel5 = new JLabel();
        sexMRadBut = new JRadioButton();
        sexFRadBut = new JRadioButton();
        jLabel6 = new JLabel();
        ganYRadBut = new JRadioButton();
        ganNRadBut = new JRadioButton();
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        idField = new JTextField();
        jLabel8 = new JLabel();
        // The four editable header fields are HighLightNextFocusDealTextField and the memo is a
        // CancelTabTextArea; clearUndoHistory and the focus handlers cast to these types.
        receptIDField = new HighLightNextFocusDealTextField();
        jLabel9 = new JLabel();
        tyouzaiField = new HighLightNextFocusDealTextField();
        jLabel10 = new JLabel();
        sinryoCodeField = new HighLightNextFocusDealTextField();
        jLabel11 = new JLabel();
        sinryoField = new HighLightNextFocusDealTextField();
        sansyoBut = new JButton();
        inputPanel = new JPanel();
        jPanel5 = new JPanel();
        jPanel12 = new JPanel();
        jPanel6 = new JPanel();
        jPanel9 = new JPanel();
        jLabel13 = new JLabel();
        initBut = new JButton();
        jScrollPane1 = new JScrollPane();
        forPatientArea = new CancelTabTextArea(false);
        jPanel7 = new JPanel();
        jPanel11 = new JPanel();
        injectionInputBut = new JButton();
        jPanel2 = new JPanel();
        jLabel12 = new JLabel();
        nowPageLabel = new JLabel();
        jLabel14 = new JLabel();
        allPageLabel = new JLabel();
        jLabel16 = new JLabel();
        jPanel10 = new JPanel();
        backwordBut = new JButton();
        jLabel18 = new JLabel();
        forwardBut = new JButton();
        jPanel14 = new JPanel();
        yakuzaiKanriBut = new JButton();
        jPanel13 = new JPanel();
        jPanel15 = new JPanel();
        jPanel8 = new JPanel();
        jLabel15 = new JLabel();
        shidourekiBut = new JButton();
        delLineBut = new JButton();
        deleteAllBut = new JButton();
        yakurekiBut = new JButton();
        copyBut = new JButton();
        writeBut = new JButton();
        printBut = new JButton();
        toyakuCalBut = new JButton();
        sortBut = new JButton();
        cancelBut = new JButton();
        registBut = new JButton();
        jLabel17 = new JLabel();

        setClosable(true);
        setResizable(true);

        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineSeparatedIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(761, 46));
        jPanel1.setLayout(new GridLayout(2, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(761, 23));
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel3.add(jLabel1);

        nameField.setBackground(resourceMap.getColor("nameField.background")); // NOI18N
        nameField.setText(resourceMap.getString("nameField.text")); // NOI18N
        // Patient details are read-only and unfocusable, so keyboard focus moves only through the
        // editable header fields.
        nameField.setFocusable(false);
        nameField.setName("nameField"); // NOI18N
        nameField.setPreferredSize(new Dimension(85, 18));
        jPanel3.add(nameField);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel3.add(jLabel2);

        yomiField.setBackground(resourceMap.getColor("yomiField.background")); // NOI18N
        yomiField.setText(resourceMap.getString("yomiField.text")); // NOI18N
        yomiField.setFocusable(false);
        yomiField.setName("yomiField"); // NOI18N
        yomiField.setPreferredSize(new Dimension(100, 18));
        jPanel3.add(yomiField);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel3.add(jLabel3);

        birthdayField.setBackground(resourceMap.getColor("birthdayField.background")); // NOI18N
        birthdayField.setText(resourceMap.getString("birthdayField.text")); // NOI18N
        birthdayField.setFocusable(false);
        birthdayField.setName("birthdayField"); // NOI18N
        birthdayField.setPreferredSize(new Dimension(85, 18));
        jPanel3.add(birthdayField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel3.add(jLabel4);

        ageField.setBackground(resourceMap.getColor("ageField.background")); // NOI18N
        ageField.setHorizontalAlignment(JTextField.RIGHT);
        ageField.setText(resourceMap.getString("ageField.text")); // NOI18N
        ageField.setFocusable(false);
        ageField.setName("ageField"); // NOI18N
        ageField.setPreferredSize(new Dimension(40, 18));
        jPanel3.add(ageField);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel3.add(jLabel5);

        // The radio pairs are disabled and only display the patient values set in
        // setPatientAndHukuList.
        sexRButGroup.add(sexMRadBut);
        sexMRadBut.setSelected(true);
        sexMRadBut.setText(resourceMap.getString("sexMRadBut.text")); // NOI18N
        sexMRadBut.setEnabled(false);
        sexMRadBut.setFocusable(false);
        sexMRadBut.setName("sexMRadBut"); // NOI18N
        jPanel3.add(sexMRadBut);

        sexRButGroup.add(sexFRadBut);
        sexFRadBut.setText(resourceMap.getString("sexFRadBut.text")); // NOI18N
        sexFRadBut.setEnabled(false);
        sexFRadBut.setFocusable(false);
        sexFRadBut.setName("sexFRadBut"); // NOI18N
        jPanel3.add(sexFRadBut);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel3.add(jLabel6);

        ganRButGroup.add(ganYRadBut);
        ganYRadBut.setText(resourceMap.getString("ganYRadBut.text")); // NOI18N
        ganYRadBut.setEnabled(false);
        ganYRadBut.setFocusable(false);
        ganYRadBut.setName("ganYRadBut"); // NOI18N
        jPanel3.add(ganYRadBut);

        ganRButGroup.add(ganNRadBut);
        ganNRadBut.setSelected(true);
        ganNRadBut.setText(resourceMap.getString("ganNRadBut.text")); // NOI18N
        ganNRadBut.setEnabled(false);
        ganNRadBut.setFocusable(false);
        ganNRadBut.setName("ganNRadBut"); // NOI18N
        jPanel3.add(ganNRadBut);

        jPanel1.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new Dimension(761, 23));
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setPreferredSize(new Dimension(36, 13));
        jPanel4.add(jLabel7);

        idField.setBackground(resourceMap.getColor("idField.background")); // NOI18N
        idField.setText(resourceMap.getString("idField.text")); // NOI18N
        idField.setFocusable(false);
        idField.setName("idField"); // NOI18N
        idField.setPreferredSize(new Dimension(105, 18));
        jPanel4.add(idField);

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel4.add(jLabel8);

        receptIDField.setText(resourceMap.getString("receptIDField.text")); // NOI18N
        receptIDField.setName("receptIDField"); // NOI18N
        receptIDField.setPreferredSize(new Dimension(60, 18));
        // Each editable header field runs a handler when it loses focus. Those handlers normalise
        // the receipt ID, reformat the date and look up the department.
        receptIDField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                receptIDFieldFocusLost(evt);
            }
        });
        jPanel4.add(receptIDField);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel4.add(jLabel9);

        tyouzaiField.setText(resourceMap.getString("tyouzaiField.text")); // NOI18N
        tyouzaiField.setName("tyouzaiField"); // NOI18N
        tyouzaiField.setPreferredSize(new Dimension(75, 18));
        // Gaining focus switches the date to yyyyMMdd and selects it; losing focus switches it
        // back to yyyy/MM/dd.
        tyouzaiField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tyouzaiFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tyouzaiFieldFocusLost(evt);
            }
        });
        jPanel4.add(tyouzaiField);

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        jPanel4.add(jLabel10);

        sinryoCodeField.setText(resourceMap.getString("sinryoCodeField.text")); // NOI18N
        sinryoCodeField.setName("sinryoCodeField"); // NOI18N
        sinryoCodeField.setPreferredSize(new Dimension(60, 18));
        sinryoCodeField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sinryoCodeFieldFocusLost(evt);
            }
        });
        jPanel4.add(sinryoCodeField);

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jPanel4.add(jLabel11);

        sinryoField.setText(resourceMap.getString("sinryoField.text")); // NOI18N
        sinryoField.setName("sinryoField"); // NOI18N
        sinryoField.setPreferredSize(new Dimension(115, 18));
        sinryoField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sinryoFieldFocusLost(evt);
            }
        });
        jPanel4.add(sinryoField);

        sansyoBut.setText(resourceMap.getString("sansyoBut.text")); // NOI18N
        sansyoBut.setFocusable(false);
        sansyoBut.setName("sansyoBut"); // NOI18N
        sansyoBut.setPreferredSize(new Dimension(71, 20));
        sansyoBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sansyoButActionPerformed(evt);
            }
        });
        jPanel4.add(sansyoBut);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        inputPanel.setMinimumSize(new Dimension(807, 391));
        inputPanel.setName("inputPanel"); // NOI18N
        inputPanel.setPreferredSize(new Dimension(750, 350));
        // GridLayout(1, 0) lets the single child of inputPanel fill the whole centre; changeLayout
        // swaps that child.
        inputPanel.setLayout(new GridLayout(1, 0));
        getContentPane().add(inputPanel, BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new BorderLayout());

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new BorderLayout(20, 0));

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setOpaque(false);
        jPanel9.setPreferredSize(new Dimension(233, 20));
        jPanel9.setLayout(new GridLayout(1, 1));

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        jPanel9.add(jLabel13);

        initBut.setText(resourceMap.getString("initBut.text")); // NOI18N
        initBut.setFocusable(false);
        initBut.setName("initBut"); // NOI18N
        initBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                initButActionPerformed(evt);
            }
        });
        jPanel9.add(initBut);

        jPanel6.add(jPanel9, BorderLayout.NORTH);

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        // Both scrollbars are turned off and lines wrap at the box width.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(260, 60));

        forPatientArea.setFont(forPatientArea.getFont().deriveFont(12.0f));
        forPatientArea.setLineWrap(true);
        forPatientArea.setBorder(null);
        forPatientArea.setName("forPatientArea"); // NOI18N
        forPatientArea.setOpaque(false);
        jScrollPane1.setViewportView(forPatientArea);

        jPanel6.add(jScrollPane1, BorderLayout.CENTER);

        jPanel12.add(jPanel6, BorderLayout.WEST);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new GridLayout(3, 1));

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        injectionInputBut.setFont(injectionInputBut.getFont().deriveFont(12.0f));
        injectionInputBut.setText(resourceMap.getString("injectionInputBut.text")); // NOI18N
        injectionInputBut.setName("injectionInputBut"); // NOI18N
        injectionInputBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                injectionInputButActionPerformed(evt);
            }
        });
        jPanel11.add(injectionInputBut);

        jPanel7.add(jPanel11);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jPanel2.add(jLabel12);

        nowPageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nowPageLabel.setText(resourceMap.getString("nowPageLabel.text")); // NOI18N
        nowPageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        nowPageLabel.setName("nowPageLabel"); // NOI18N
        jPanel2.add(nowPageLabel);

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jPanel2.add(jLabel14);

        allPageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        allPageLabel.setText(resourceMap.getString("allPageLabel.text")); // NOI18N
        allPageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        allPageLabel.setName("allPageLabel"); // NOI18N
        jPanel2.add(allPageLabel);

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N
        jLabel16.setName("jLabel16"); // NOI18N
        jPanel2.add(jLabel16);

        jPanel7.add(jPanel2);

        jPanel10.setName("jPanel10"); // NOI18N

        backwordBut.setText(resourceMap.getString("backwordBut.text")); // NOI18N
        backwordBut.setName("backwordBut"); // NOI18N
        backwordBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backwordButActionPerformed(evt);
            }
        });
        jPanel10.add(backwordBut);

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N
        jPanel10.add(jLabel18);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel10.add(forwardBut);

        jPanel7.add(jPanel10);

        jPanel12.add(jPanel7, BorderLayout.CENTER);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        yakuzaiKanriBut.setFont(yakuzaiKanriBut.getFont().deriveFont(12.0f));
        yakuzaiKanriBut.setText(resourceMap.getString("yakuzaiKanriBut.text")); // NOI18N
        yakuzaiKanriBut.setFocusable(false);
        yakuzaiKanriBut.setName("yakuzaiKanriBut"); // NOI18N
        yakuzaiKanriBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yakuzaiKanriButActionPerformed(evt);
            }
        });
        jPanel14.add(yakuzaiKanriBut);

        jPanel12.add(jPanel14, BorderLayout.EAST);

        jPanel5.add(jPanel12, BorderLayout.WEST);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new BorderLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        // GridLayout(3, 3) with a nonzero row count derives the column count from the number of
        // components, so the label and eleven buttons added below form 3 rows of 4.
        jPanel8.setLayout(new GridLayout(3, 3));

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jPanel8.add(jLabel15);

        shidourekiBut.setFont(resourceMap.getFont("shidourekiBut.font")); // NOI18N
        shidourekiBut.setText(resourceMap.getString("shidourekiBut.text")); // NOI18N
        shidourekiBut.setName("shidourekiBut"); // NOI18N
        shidourekiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shidourekiButActionPerformed(evt);
            }
        });
        jPanel8.add(shidourekiBut);

        delLineBut.setFont(resourceMap.getFont("delLineBut.font")); // NOI18N
        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        jPanel8.add(delLineBut);

        deleteAllBut.setFont(resourceMap.getFont("deleteAllBut.font")); // NOI18N
        deleteAllBut.setText(resourceMap.getString("deleteAllBut.text")); // NOI18N
        deleteAllBut.setName("deleteAllBut"); // NOI18N
        deleteAllBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteAllButActionPerformed(evt);
            }
        });
        jPanel8.add(deleteAllBut);

        yakurekiBut.setFont(resourceMap.getFont("yakurekiBut.font")); // NOI18N
        yakurekiBut.setText(resourceMap.getString("yakurekiBut.text")); // NOI18N
        yakurekiBut.setName("yakurekiBut"); // NOI18N
        yakurekiBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yakurekiButActionPerformed(evt);
            }
        });
        jPanel8.add(yakurekiBut);

        copyBut.setFont(resourceMap.getFont("copyBut.font")); // NOI18N
        copyBut.setText(resourceMap.getString("copyBut.text")); // NOI18N
        copyBut.setName("copyBut"); // NOI18N
        copyBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyButActionPerformed(evt);
            }
        });
        jPanel8.add(copyBut);

        writeBut.setFont(resourceMap.getFont("writeBut.font")); // NOI18N
        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        jPanel8.add(writeBut);

        printBut.setFont(resourceMap.getFont("printBut.font")); // NOI18N
        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel8.add(printBut);

        toyakuCalBut.setFont(resourceMap.getFont("toyakuCalBut.font")); // NOI18N
        toyakuCalBut.setText(resourceMap.getString("toyakuCalBut.text")); // NOI18N
        toyakuCalBut.setName("toyakuCalBut"); // NOI18N
        toyakuCalBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toyakuCalButActionPerformed(evt);
            }
        });
        jPanel8.add(toyakuCalBut);

        sortBut.setFont(resourceMap.getFont("sortBut.font")); // NOI18N
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel8.add(sortBut);

        cancelBut.setFont(resourceMap.getFont("cancelBut.font")); // NOI18N
        // changeLayout switches this text between キャンセル and 戻る, and cancelButActionPerformed reads
        // it.
        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel8.add(cancelBut);

        registBut.setFont(resourceMap.getFont("registBut.font")); // NOI18N
        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel8.add(registBut);

        jPanel15.add(jPanel8, BorderLayout.CENTER);

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N
        jLabel17.setPreferredSize(new Dimension(20, 0));
        jPanel15.add(jLabel17, BorderLayout.EAST);

        jPanel13.add(jPanel15, BorderLayout.EAST);

        jPanel5.add(jPanel13, BorderLayout.CENTER);

        getContentPane().add(jPanel5, BorderLayout.SOUTH);

        pack();
    } // </editor-fold>//GEN-END:initComponents

    /**
     * 診療科参照ボタンアクション
     * @param evt ActionEvent
     */
    private void sansyoButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sansyoButActionPerformed
        // Opens the department reference dialog over the cached list. The dialog is modal, so
        // getSelected is read after it closes, and null means nothing was chosen.
        Frame parent = HukuyakuUtil.getParentFrame(this);
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);
        dlg.setSihinRyouList(shinryouList);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, sansyoBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        ShinryouBean bean = dlg.getSelected();
        if (bean != null) {
            sinryoCodeField.setText(bean.getIdShinryou());
            sinryoField.setText(bean.getName());
            sinryoField.setCaretPosition(0);
            // checkShinryou refreshes the rows for the new department before the values are
            // remembered as the latest accepted ones; that keeps the focus-lost handlers from
            // looking them up again.
            checkShinryou();
            latestInputShinryouCd = sinryoCodeField.getText();
            latestInputShinryou = sinryoField.getText();
        }
    }//GEN-LAST:event_sansyoButActionPerformed

    /**
     * コピーボタンアクション
     * @param evt ActionEvent
     */
    private void copyButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButActionPerformed

        // On macOS an action event is ignored unless this button owns focus. Menu calls pass null
        // and are not filtered. Most other action buttons use the same guard.
        if (evt != null && HukuyakuUtil.isMac() && !copyBut.isFocusOwner()) {
            return;
        }
        // Commits a cell that is still being edited, so the check and the copy see its value.
        editStopJTableInput();
        if (!syouhouSubNullCheck(false)) {
            return;
        }
        // An unsaved page is saved first so it exists in the database before it is copied. A
        // stored page is saved only if it changed and the user agrees.
        if (hukuList_.get(tempPage) == null || hukuList_.get(tempPage).getHukuyakuId() == null) {
            //新規の場合は現在のデータを保存してからコピーする
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (isChange()) {
                int select = JOptionPane.showConfirmDialog(this,
                        CHANGECONFIRM_MESSAGE,
                        "保存確認",
                        JOptionPane.YES_NO_OPTION);
                if (select == JOptionPane.YES_OPTION) {
                    try {
                        save(false);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
        // getCurrentHukuyakuData writes the form values into the current record, which becomes the
        // source of the copy; the copy's brought-in date is then dropped.
        Hukuyaku huku = getCurrentHukuyakuData();
        Hukuyaku newHuku = HukuyakuDBUtil.copyHukuyaku(huku);
        jisanyakuDate_ = null;
        newHuku.setJisanyakuDate(null);
        // The list is reloaded from the database so it holds the page saved above in place of any
        // placeholder. The copy is appended after sorting, which makes it the last page.
        hukuList_ = new HukuyakuJpaController().findByPatientCd(huku.getPatientCd());
        sortHukuList();
        hukuList_.add(newHuku);

        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        // The cast relies on the input panel; defaultButtonEnabled disables the copy button in
        // every other layout.
        List<HukuyakuSub> tempSubList = ((PrescriptMedicineInputPanel)infoPanel).getHukuyakuSubList();

        if (tempSubList != null) {
            // copyHukuyakuSub receives numbers counting up from the current maximum sub_no, such
            // as 100, 101 and 102 for three rows when the maximum is 100. Each copy's sub number
            // is then set to 0, so the deletion step in save skips it until it is stored. If the
            // maximum cannot be read, counting starts at 0.
            int maxId = 0;
            try {
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            } catch (SQLException ex) {
                Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            for (int i = 0; i < tempSubList.size(); i++) {
                HukuyakuSub hukuyakuSub = tempSubList.get(i);
                HukuyakuSub sub2 = HukuyakuDBUtil.copyHukuyakuSub(hukuyakuSub, maxId++);
                sub2.getHukuyakuSubPK().setSubNo(0);
                newSubList.add(sub2);
            }
        }
        // The copied rows are recorded for the new page and shown in the panel, with the cached
        // header values pushed in.
        hukusubMap_.put(newHuku, newSubList);
        infoPanel.setHukuyakuSubList(newSubList);
        setDataToPrescriptMedicineInputPanel();
        // The copy becomes the current page with today's date and an empty receipt ID, ready for
        // the new dispensing details.
        tempPage = hukuList_.size() - 1;
        setPageNumberLabel();
        forwardBut.setEnabled(false);
        backwordBut.setEnabled(true);
        setTyouzaibiToday();
        newHuku.setUketsuke(""); //コピー時は受付番号を初期値に戻す
        receptIDField.setText("");
        receptIDField.requestFocusInWindow();

        //  コピーボタンの制御
        isCopy_ = true;
        // isCopy_ makes save skip its header-change check for this page and keeps the copy button
        // disabled until the page is saved or left.
        copyBut.setEnabled(!isCopy_);
    }//GEN-LAST:event_copyButActionPerformed

    /**
     * 現在表示している指導箋を新しく作成する
     * @param oldLayout 変更前のレイアウト
     */
    private void createNewHukuPanel(int oldLayout) {
        // Used by save when the date or department of a stored page changed. The page's memo is
        // kept on the record, except in the English layout whose area shows fixed text. The panel
        // then switches to the input layout, and a copy of the record holding the form values is
        // appended as the new current page, with its rows copied the same way
        // copyButActionPerformed copies them.
        if (hukuList_.get(tempPage) != null) {
            if ((infoPanel instanceof PrescriptMedicineLayoutPanel) && oldLayout == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                // 英語レイアウトではメモを反映しない
            } else {
                hukuList_.get(tempPage).setMemo(forPatientArea.getText());
            }
        }
        // Layout 0 is the value getNowLayout reports for the input panel, and the cast further
        // down needs that panel.
        changeLayout(0);
        // The form values are written into the current record object before copying, so the copy
        // carries the new date and department. The list is then reloaded from the database, which
        // discards that modified object.
        Hukuyaku oldHuku = getCurrentHukuyakuData();
        // changeLayout(0) has just stored layout 0 on this record, so the earlier layout is put
        // back before copying.
        if (oldLayout != -1) {
            oldHuku.setLayout(oldLayout);
        }
        Hukuyaku newHuku = HukuyakuDBUtil.copyHukuyaku(oldHuku);
        hukuList_ = new HukuyakuJpaController().findByPatientCd(oldHuku.getPatientCd());
        sortHukuList();
        hukuList_.add(newHuku);

        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        List<HukuyakuSub> tempSubList = ((PrescriptMedicineInputPanel)infoPanel).getHukuyakuSubList();


        if (tempSubList != null) {
            int maxId = 0;
            try {
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            } catch (SQLException ex) {
                Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            for (int i = 0; i < tempSubList.size(); i++) {
                HukuyakuSub hukuyakuSub = tempSubList.get(i);
                HukuyakuSub sub2 = HukuyakuDBUtil.copyHukuyakuSub(hukuyakuSub, maxId++);
                sub2.getHukuyakuSubPK().setSubNo(0);
                newSubList.add(sub2);
            }
        }
        hukusubMap_.put(newHuku, newSubList);
        infoPanel.setHukuyakuSubList(newSubList);
        setDataToPrescriptMedicineInputPanel();
        tempPage = hukuList_.size() - 1;
        setPageNumberLabel();
        forwardBut.setEnabled(false);
        backwordBut.setEnabled(true);
        receptIDField.requestFocusInWindow();
    }

    //前の指導せんアクション
    private void backwordButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backwordButActionPerformed
        // Moves to the previous page. Before leaving, the date field is normalised and the page is
        // saved or discarded: an unsaved page is saved on Yes or removed from the list on No, and
        // a changed stored page is saved on Yes or replaced by its database version on No.
        if (evt != null && HukuyakuUtil.isMac() && !backwordBut.isFocusOwner()) {
            return;
        }
        editStopJTableInput();
        //調剤日の表示形式を整える
        this.tyouzaiFieldFocusLost(null);


        // Unsaved page example: No drops the entry, so [A, B, null] at page 2 becomes [A, B], and
        // the decrement below shows B, now the last page, with forward disabled.
        if (hukuList_.get(tempPage) == null || hukuList_.get(tempPage).getHukuyakuId() == null) {
            int result = JOptionPane.showConfirmDialog(this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                // Rows are validated only when the user chose to save; invalid rows keep the user
                // on this page.
                if (!syouhouSubNullCheck(false)) {
                    return;
                }
                try {
                    save(false);
                } catch (Exception ex) {
                    Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                 hukuList_.remove(tempPage);
            }
        } else {

            // On a stored page the rows are validated before the question is asked, so invalid
            // rows block navigation without any prompt.
            if (isChange()) {
                if (!syouhouSubNullCheck(false)) {
                    return;
                }
                int result = JOptionPane.showConfirmDialog(this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    try {
                        save(false);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    // On No, the database version replaces the in-memory record so that edits are
                    // not carried along.
                    Hukuyaku huku = new HukuyakuJpaController().findHukuyaku(hukuList_.get(tempPage).getHukuyakuId());
                    if (huku != null) {
                        hukuList_.set(tempPage, huku);
                    }
                }
            }
        }
        // 相互作用チェックの状態を保持する
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            // Keeps the table's interaction-check setting so that setHukuyakuInfoToField can push
            // it to the next page.
            isSougoCheck_ = ((PrescriptMedicineInputPanel)infoPanel).isSougosayou();
        }

        // A layout panel's change flag is reset so the page being left no longer counts as edited.
        if (infoPanel instanceof PrescriptMedicineLayoutPanel) {
            ((PrescriptMedicineLayoutPanel)infoPanel).setIsChange(false);
        }

        // At page 0 nothing moves. Otherwise the previous record is shown, its memo is loaded
        // unless the English layout is showing, and its rows are fetched from the database.
        if (tempPage > 0) {
            tempPage--;
            Hukuyaku huku =  hukuList_.get(tempPage);
            setHukuyakuInfoToField();
            int nowLayout = getNowLayout();
            if (nowLayout != ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                forPatientArea.setText(huku.getMemo());
                forPatientArea.setCaretPosition(0);
                ((CancelTabTextArea)forPatientArea).clearUndoEdit();
            }
            infoPanel.setHukuyakuSubList(new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(huku.getHukuyakuId()));

            // Button states follow the position: with 3 pages, page 0 enables only forward, page 2
            // only back, and page 1 both.
            if (hukuList_.size() <= 1) { //0か1
                backwordBut.setEnabled(false);
                forwardBut.setEnabled(false);
            } else if (tempPage == 0) { //これ以上前の指導せんがない
                backwordBut.setEnabled(false);
                forwardBut.setEnabled(true);
            } else if (tempPage >= hukuList_.size() - 1) {//次の指導せんがない
                backwordBut.setEnabled(true);
                forwardBut.setEnabled(false);
            } else {
                backwordBut.setEnabled(true);
                forwardBut.setEnabled(true);
            }

        }

        nowPageLabel.setText((tempPage + 1 )+ "");
        setPageNumberLabel();
        // Pending row deletions belong to the page just left, so they are dropped before the next
        // save could apply them to another record.
        infoPanel.getDelList().clear();

        // コピーボタンの制御
        isCopy_ = false;
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            copyBut.setEnabled(true);
        }

        receptIDFieldRequestFocus();

    }//GEN-LAST:event_backwordButActionPerformed

    //次の指導せんアクション
    private void forwardButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
        // Moves to the next page with the same save-or-reload choice as the back button, except
        // that an unsaved page is not removed here.
        if (evt != null && HukuyakuUtil.isMac() && !forwardBut.isFocusOwner()) {
            return;
        }
        editStopJTableInput();
        //調剤日の表示形式を整える
        this.tyouzaiFieldFocusLost(null);

        // syouhouSubNullCheck(true) suppresses its warnings apart from the isFukintou days
        // message, so invalid rows stop navigation without the usual prompt.
        if (isChange()) {
            if (!syouhouSubNullCheck(true)) {
                return;
            }
            //今表示しているデータに変更がある場合
            int result = JOptionPane.showConfirmDialog(this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                try {
                    save(false);
                } catch (Exception ex) {
                    Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                // On No, the database version replaces the in-memory record so that edits are not
                // carried along.
                Hukuyaku huku = new HukuyakuJpaController().findHukuyaku(hukuList_.get(tempPage).getHukuyakuId());
                if (huku != null) {
                    hukuList_.set(tempPage, huku);
                }
            }
        }

        // 相互作用チェックの状態を保持する
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            isSougoCheck_ = ((PrescriptMedicineInputPanel)infoPanel).isSougosayou();
        }


        if (infoPanel instanceof PrescriptMedicineLayoutPanel) {
            ((PrescriptMedicineLayoutPanel)infoPanel).setIsChange(false);
        }

        // tempPage is advanced and clamped to the last index. With 3 pages, page 2 becomes 3 and
        // is set back to 2, so the last page is shown again.
        if (tempPage < hukuList_.size()) {
            tempPage++;

            if (tempPage == hukuList_.size()) {
                tempPage = hukuList_.size() - 1;
            }
            Hukuyaku huku =  hukuList_.get(tempPage);
            setHukuyakuInfoToField();
            int nowLayout = getNowLayout();
            if (nowLayout != ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                forPatientArea.setText(huku.getMemo());
                forPatientArea.setCaretPosition(0);
                ((CancelTabTextArea)forPatientArea).clearUndoEdit();
            }
            infoPanel.setHukuyakuSubList(new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(huku.getHukuyakuId()));

                if (hukuList_.size() <= 1) { //0か1
                    backwordBut.setEnabled(false);
                    forwardBut.setEnabled(false);
                } else if (tempPage == 0) { //これ以上前の指導せんがない
                    backwordBut.setEnabled(false);
                    forwardBut.setEnabled(true);
                } else if (tempPage >= hukuList_.size() - 1) {//次の指導せんがない
                    backwordBut.setEnabled(true);
                    forwardBut.setEnabled(false);
                } else {
                    backwordBut.setEnabled(true);
                    forwardBut.setEnabled(true);
                }

        }
        nowPageLabel.setText((tempPage + 1 )+ "");
        // Drops pending row deletions of the page just left.
        infoPanel.getDelList().clear();
        // コピーボタンの制御
        isCopy_ = false;
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            copyBut.setEnabled(true);
        }

        receptIDFieldRequestFocus();

    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * The frame requests focus first and then the receipt ID field, so typing resumes at the
     * receipt ID after a page change.
     */
    public void receptIDFieldRequestFocus() {
        requestFocusInWindow();
        receptIDField.requestFocusInWindow();
    }

     // 薬剤管理
    private void yakuzaiKanriButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_yakuzaiKanriButActionPerformed
        // Opens the product information frame for the selected row's yakka code. The code and row
        // index are remembered so updateTargetYakuzai can later apply product edits to the same
        // row.
        HukuyakuSub sub = infoPanel.getSelectedHukuyakuSub();
        int srow = -1;
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            // The table panel reports the selected row of its JTable; a layout panel reports its
            // own selection.
            srow = ((PrescriptMedicineInputPanel)infoPanel).jTable1GetSelectedRow();
        } else {
            srow = infoPanel.getSelectedRow();
        }

        if (sub != null) {
            if (sub.getYakkaCd() != null) {
                List<SeihinBean> seihinList = SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd());
                if (seihinList != null && seihinList.size() > 0) {
                    // Only the first product found for the code is shown.
                    MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance(seihinList.get(0), true);
                    //処方薬入力からの呼び出しとして設定する
                    if (mif != null) {
                        mif.setFukSys(isFukSys_);
                        mif.setFromPrescriptInput(1);
                    }
                    // The product frame is added to this frame's desktop only when it is not
                    // already on one.
                    if (!(mif.getParent() instanceof JDesktopPane)) {
                        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                        desktop.add(mif);
                    }
                    mif.setVisible(true);

                    SeihinUserJpaController suChon = new SeihinUserJpaController();
                    SeihinUser sUser_ = suChon.findSeihinUser(seihinList.get(0).getYakkaCd());
                    if (sUser_ != null) {
                        // Deletion is enabled only for products the user registered, marked by
                        // isuserregist 1; without a SeihinUser entry the delete state is left
                        // unchanged.
                        if (sUser_.getIsuserregist() != null && sUser_.getIsuserregist().intValue() == 1) {
                            mif.setDelEnabele(true);
                        } else {
                            mif.setDelEnabele(false);
                        }
                    }
                    try {
                        mif.setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(MedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    //薬剤情報が更新されたら再設定するためのフラグ
                    sepYakuzaiRenewal = mif.getYakuzaiRenewal();
                    setRenewYakuzai2Data();
                    SavedYakkaCd = sub.getYakkaCd();
                    SavedRow = srow;
                } else {
                    JOptionPane.showMessageDialog(this, "選択された薬剤は現在登録情報として存在しません : " + sub.getYakuzaiName());
                }
            } else {
                JOptionPane.showMessageDialog(this, MEDICINESEARCH_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, LINE_CHECK);
        }
    }//GEN-LAST:event_yakuzaiKanriButActionPerformed

    // 印刷
    private void printButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed

        // Prints the current page after validating its rows and saving it if changed. Optional
        // contraindication messages come first. A print dialog then offers a type that selects the
        // guidance sheet, pocket book, list, out-of-hospital prescription or outpatient dialog,
        // and it opens again when the QR code creator reports it cannot print.
        if (evt != null && HukuyakuUtil.isMac() && !printBut.isFocusOwner()) {
            return;
        }

        editStopJTableInput();

        if (!syouhouSubNullCheck(false)) {
            return;
        }

        //印刷前に保存する
        this.tyouzaiFieldFocusLost(null);
        // save() shows its own message dialog; an unchanged page is printed as stored.
        if (isChange()) {
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //印刷時に禁忌チェック
        if (isShowKinkiBeforePrint_) {
            // The input panel runs its own check. For layout panels, each non-empty text in
            // kinkis_ is shown in a modal dialog over the main frame, which is restored first if
            // it is iconified.
            if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {//インプットレイアウト
                ((PrescriptMedicineInputPanel)infoPanel).checkKinki();
            } else {
                if (kinkis_ != null) {
                    for (int i = 0; i < kinkis_.length; i++) {
                        String kinki = kinkis_[i];
                        if (kinki.length() > 0) {
                            if(HukuyakuApp.getApplication().getMainFrame().getExtendedState()==javax.swing.JFrame.ICONIFIED)
                                HukuyakuApp.getApplication().getMainFrame().setExtendedState(javax.swing.JFrame.NORMAL);
                            SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                            dlg.setMessage(kinki,nowPatient_,getCurrentHukuyaku());
                            dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuApp.getApplication().getMainFrame(), dlg));
                            dlg.setVisible(true);
                        }
                    }
                }
            }
        }


        try {
            UserEstablishBean ue = UserEstablishDAO.select();

            InitSettingBean initSetting = InitSettingDAO.select();

            // The printed record is the current entry with form values written into it. Those
            // changes stay in memory only, since nothing here stores them; a placeholder page
            // prints a fresh Hukuyaku.
            Hukuyaku huku = hukuList_.get(tempPage);

            if (huku == null) {
                huku = new Hukuyaku();
            }
            huku.setPatientCd(nowPatient_.getPatientCd());
            if (getNowLayout() != ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                huku.setMemo(forPatientArea.getText());
            }
            huku.setUketsuke(receptIDField.getText());
            huku.setTyouzaibi(HukuyakuDBUtil.parseDateToDateX(this.tyouzaiField.getText()));
            huku.setSinryoukaCd(sinryoCodeField.getText());
            huku.setSinryouka(sinryoField.getText());
            huku.setIsJisanyaku(isJisanyaku_ ? 1 : 2);
            huku.setDocName(doctorName_);
            if (isFukSys_) {
                huku.setTantouName(tantouName_);
            }
            // The input panel reports layout 0, so the record's own layout is given to the print
            // dialog instead.
            int nowLayout = getNowLayout();
            if (nowLayout == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {
                nowLayout = huku.getLayout();
            }
            PrescriptMedicinePrintDlg printDlg = new PrescriptMedicinePrintDlg(HukuyakuUtil.getParentFrame(this), true, nowLayout);
            printDlg.setFukSys(isFukSys_);
            printDlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), printDlg));
            printDlg.setGeneralMode(false);
            boolean isShowDialog = true;
            // The dialog is shown again only when a QR code step below sets isShowDialog, letting
            // the user change options and retry.
            while (isShowDialog) {
                printDlg.setVisible(true);

                // A record without a layout uses the default from the initial settings.
                if (huku.getLayout() == null || huku.getLayout().intValue() == 0) {
                    huku.setLayout(initSetting.getLayout());
                }

                isShowDialog = false;
                if (printDlg.isOk()) {
                    boolean isPreview = printDlg.isPreview();
                    int race = printDlg.getPrintRace();
                    // Type 1 prints the guidance sheet and, if chosen, the pocket book with the
                    // isPrintOkusuriDouji* options.
                    if (race == 1) {
                        PrintShidou ps = new PrintShidou();
                        try {
                            int layRace = getNowLayout();
                            if (layRace == 0) {
                               layRace = huku.getLayout();
                            }

                            // Each printer receives a new ArrayList of the panel's rows, so
                            // changes to that list leave the panel's list alone; the row objects
                            // themselves are shared.
                            ps.print(layRace, ue, nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()), initSetting, printDlg.isPrintAge(), printDlg.isPrintCompany(), printDlg.isPrintYakka(), printDlg.isPrintGeneric(),printDlg.isPrintSougoInShidou(),true, isPreview, printDlg.isPrintJuudaiFukusayou());
                        } catch (PrintException ex) {
                            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        //同時印刷
                        if (printDlg.isPrintOkusuriDouji()) {
                            boolean isPrintQRCode = printDlg.isPrintOkusuriDoujiQRCode();
                            // HukuyakuUtil selects one of two pocket book forms; type A also
                            // receives the explanation text from the initial settings.
                            if(!HukuyakuUtil.isPocketBookPrintTypeA()) {
                                PrintMedicinePocketbook pp = new PrintMedicinePocketbook();
                                BufferedImage[] imagesQRCode = null;
                                boolean isPrint = true;
                                if(isPrintQRCode) {
                                    QRCodeImageCreator creator = new QRCodeImageCreator();
                                    List<HukuyakuSub> subList =  new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList());
                                    creator.create(nowPatient_, huku, subList, initSetting, ue);
                                    imagesQRCode = creator.getQRCode();
                                    isPrint = creator.isPrint();
                                    // When the QR code creator reports it cannot print, the pocket
                                    // book is skipped and the dialog is shown again. For type 1
                                    // the guidance sheet has already been printed by then.
                                    if(!isPrint){
                                        isShowDialog = true;
                                    }
                                }
                                if(isPrint) {
                                    pp.print(ue, nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()), initSetting, printDlg.isPrintOkusuriDoujiSougosayou(), printDlg.getPrintOkusuriDoujiOption(), printDlg.isPrintOkusuriDoujiHenkoumae(), printDlg.isPrintOkusuriDoujiIppanName(), imagesQRCode);
                                    // In preview mode the layout is shown in a modal preview
                                    // dialog; otherwise it goes straight to the printer, and print
                                    // errors are logged.
                                    if (isPreview) {
                                        // プレビュー
                                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                                        oPrevDlg.setPrintLayout(pp);
                                        oPrevDlg.setVisible(true);
                                    } else {
                                        try {
                                            pp.DoPrint();
                                        } catch (PrintException ex) {
                                            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }
                            } else {
                                PrintMedicinePocketbookTypeA pp = new PrintMedicinePocketbookTypeA();
                                BufferedImage[] imagesQRCode = null;
                                boolean isPrint = true;
                                if(isPrintQRCode) {
                                    QRCodeImageCreator creator = new QRCodeImageCreator();
                                    List<HukuyakuSub> subList =  new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList());
                                    creator.create(nowPatient_, huku, subList, initSetting, ue);
                                    imagesQRCode = creator.getQRCode();
                                    isPrint = creator.isPrint();
                                    if(!isPrint){
                                        isShowDialog = true;
                                    }
                                }
                                if(isPrint) {
                                    pp.print(ue, nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()), initSetting, initSetting.getOkusuriSetsumei(), printDlg.isPrintOkusuriDoujiSougosayou(), printDlg.getPrintOkusuriDoujiOption(), printDlg.isPrintOkusuriDoujiHenkoumae(), printDlg.isPrintOkusuriDoujiIppanName(), imagesQRCode);
                                    if (isPreview) {
                                        // プレビュー
                                        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                                        oPrevDlg.setPrintLayout(pp);
                                        oPrevDlg.setVisible(true);
                                    } else {
                                        try {
                                            pp.DoPrint();
                                        } catch (PrintException ex) {
                                            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }
                            }
                        }

                    } else if (race == 2) {
                        // Type 2 prints only the pocket book, using the isPrintOkusuri* options
                        // instead of the isPrintOkusuriDouji* options used by type 1.
                        boolean isPrintQRCode = printDlg.isPrintOkusuriQRCode();
                        if(!HukuyakuUtil.isPocketBookPrintTypeA()) {
                            PrintMedicinePocketbook pp = new PrintMedicinePocketbook();
                            BufferedImage[] imagesQRCode = null;
                            boolean isPrint = true;
                            if(isPrintQRCode) {
                                QRCodeImageCreator creator = new QRCodeImageCreator();
                                List<HukuyakuSub> subList =  new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList());
                                creator.create(nowPatient_, huku, subList, initSetting, ue);
                                imagesQRCode = creator.getQRCode();
                                isPrint = creator.isPrint();
                                if(!isPrint){
                                    isShowDialog = true;
                                }
                            }
                            if(isPrint) {
                                pp.print(ue, nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()), initSetting, printDlg.isPrintOkusuriSougosayou(), printDlg.getPrintOkusuriOption(), printDlg.isPrintOkusuriHenkoumae(), printDlg.isPrintOkusuriIppanName(), imagesQRCode);
                                if (isPreview) {
                                    // プレビュー
                                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                                    oPrevDlg.setPrintLayout(pp);
                                    oPrevDlg.setVisible(true);
                                } else {
                                    try {
                                        pp.DoPrint();
                                    } catch (PrintException ex) {
                                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        } else {
                            PrintMedicinePocketbookTypeA pp = new PrintMedicinePocketbookTypeA();
                            BufferedImage[] imagesQRCode = null;
                            boolean isPrint = true;
                            if(isPrintQRCode) {
                                QRCodeImageCreator creator = new QRCodeImageCreator();
                                List<HukuyakuSub> subList =  new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList());
                                creator.create(nowPatient_, huku, subList, initSetting, ue);
                                imagesQRCode = creator.getQRCode();
                                isPrint = creator.isPrint();
                                if(!isPrint){
                                    isShowDialog = true;
                                }
                            }
                            if(isPrint) {
                                pp.print(ue, nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()), initSetting, initSetting.getOkusuriSetsumei(), printDlg.isPrintOkusuriSougosayou(), printDlg.getPrintOkusuriOption(), printDlg.isPrintOkusuriHenkoumae(), printDlg.isPrintOkusuriIppanName(), imagesQRCode);
                                if (isPreview) {
                                    // プレビュー
                                    PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                                    oPrevDlg.setPrintLayout(pp);
                                    oPrevDlg.setVisible(true);
                                } else {
                                    try {
                                        pp.DoPrint();
                                    } catch (PrintException ex) {
                                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        }
                    } else if (race == 3) {         //リスト印刷
                        // Type 3 prints a list of the page's medicines.
                        PrintListPrescriptMedicine plm = new PrintListPrescriptMedicine();
                        plm.print(nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()));
                        if (isPreview) {
                            // プレビュー
                            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                            oPrevDlg.setPrintLayout(plm);
                            oPrevDlg.setVisible(true);
                        } else {
                            try {
                                plm.DoPrint();
                            } catch (PrintException ex) {
                                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    } else if (race == 4) {     //院外処方印刷
                        // Type 4 prints the out-of-hospital prescription for the page range chosen
                        // in the dialog, then a separate sheet if requested. In preview mode each
                        // is shown in its own dialog.
                        PrintIngaiPrescription pp = new PrintIngaiPrescription(printDlg.isNotPrintCyozaibi());
                        pp.print(ue, nowPatient_, huku, new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()), printDlg.getNowPage(), printDlg.getMaxPage());

                        if (isPreview) {
                            // プレビュー
                            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                            oPrevDlg.setPrintLayout(pp);
                            oPrevDlg.setVisible(true);
                            if (printDlg.doPrintBesshi()) {
                                try {
                                    PrintIngaiPrescriptionBesshi pdf = new PrintIngaiPrescriptionBesshi();

                                    /* 別紙のプレビュー */
                                    PrintPreviewDlg oPrevDlg2 = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(),true);
                                    oPrevDlg2.setPrintLayout(pdf);
                                    oPrevDlg2.setVisible(true);
                                    // The separate sheet is closed after use; an IOException while
                                    // creating or closing it is logged.
                                    pdf.close();
                                } catch (IOException ex) {
                                    Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        } else {
                            try {
                                pp.DoPrint();

                                if (printDlg.doPrintBesshi()) {
                                    try {
                                        PrintIngaiPrescriptionBesshi pdf = new PrintIngaiPrescriptionBesshi();
                                        pdf.DoPrint();
                                        pdf.close();
                                    } catch (IOException ex) {
                                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }

                            } catch (PrintException ex) {
                                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    } else if (race == 6) {

                        // Types 6 and 5 open the outpatient prescription dialog and differ only in
                        // the mode passed to selectMode: true for 6, false for 5.
                        Frame perent = HukuyakuUtil.getParentFrame(this);
                        GairaiPrescriptDlg dlg= new GairaiPrescriptDlg(perent, true, nowPatient_, huku,new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()));
                        dlg.selectMode(true);
                        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(perent, dlg));
                        dlg.setVisible(true);

                    } else if (race == 5) {
                        Frame perent = HukuyakuUtil.getParentFrame(this);
                        GairaiPrescriptDlg dlg= new GairaiPrescriptDlg(perent, true, nowPatient_, huku,new ArrayList<HukuyakuSub>(infoPanel.getHukuyakuSubList()));
                        dlg.selectMode(false);
                        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(perent, dlg));
                        dlg.setVisible(true);

                    }
                }

                // Runs each time the print dialog closes. In the input layout the texts are first
                // taken from the panel, each non-empty text is printed, and the text at index 1 is
                // printed with the check flag set.
                if (isPrintSameTime_) {
                    if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_INPUT) { //インプットレイアウト
                       this.kinkis_ = ((PrescriptMedicineInputPanel)infoPanel).getKinki();
                    }

                    for (int i = 0; i < kinkis_.length; i++) {
                        String message = kinkis_[i];
                        if (message.length() > 0) {
                            PrintSuiteibyoumeiKinki psk = new PrintSuiteibyoumeiKinki();
                            psk.setIsKinkichk(i == 1);
                            psk.print(message,getPatient(), getCurrentHukuyaku());
                        }
                    }

                }
            }
        } catch (SQLException ex) {
            // An SQLException, such as a failure to read the user or initial settings, ends
            // printing and is only logged.
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButActionPerformed

    /**
     * 処方薬の全削除ボタンアクション。
     * @param evt ActionEvent
     */
    private void deleteAllButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteAllButActionPerformed

        // Deletes all rows of the panel after confirmation; with no rows a warning is shown
        // instead.
        if (evt != null && HukuyakuUtil.isMac() && !deleteAllBut.isFocusOwner()) {
            return;
        }

        //一行も存在しない場合はメッセージダイアログを表示する
        int subCnt = infoPanel.getHukuyakuSubList().size();
        if (subCnt == 0){
            JOptionPane.showMessageDialog(this,
                            "処方情報が存在しません。",
                            "アラート",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        int result = JOptionPane.showConfirmDialog(this, DEL_MESSAGE, "確認", JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) {
            infoPanel.delAllMedicine();
        }
    }//GEN-LAST:event_deleteAllButActionPerformed
    /**
     * Medication-record frame last opened by the record button; while it is visible a second one
     * is not opened.
     */
    private MedicalRecord1IFrame iFrame = null;
    //投薬歴参照
    private void yakurekiButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_yakurekiButActionPerformed
        // A visible record frame is brought to the front with a warning instead of opening
        // another.
        if (iFrame != null && iFrame.isVisible()) {
            JOptionPane.showMessageDialog(this, CHOUHUKU_WINDOW_MED, "アラート", JOptionPane.WARNING_MESSAGE);
            try {
                iFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

            return;
        }
        Frame parent = HukuyakuUtil.getParentFrame(this);
        SelectPanelDlg dlg = new SelectPanelDlg(parent, true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        // The selection dialog is modal, and cancelling it opens nothing. The first choice opens
        // the record frame with true as the first argument, any other choice with false.
        if (!dlg.getIsSelected()) {
            return;
        }
        Patient pat = nowPatient_;

        if (dlg.getIsSelectedPanel1()) {
            iFrame = MedicalRecord1IFrame.getInstance(true, pat, true);
            if (!(iFrame.getParent() instanceof JDesktopPane)) {
                HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
            }
            try {
                iFrame.setVisible(true);
                iFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            iFrame = MedicalRecord1IFrame.getInstance(false, pat, true);
            if (!(iFrame.getParent() instanceof JDesktopPane)) {
                HukuyakuUtil.getParentDesktopPane(this).add(iFrame);
            }
            try {
                iFrame.setVisible(true);
                iFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }//GEN-LAST:event_yakurekiButActionPerformed

    /**
     * Asks the panel to reorder its rows.
     */
    private void sortButActionPerformed(ActionEvent evt) {
        infoPanel.indexSort();
    }

    // textファイル出力
    private void writeButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
        // Writes the current page to a tab-separated text file in MS932, the Windows Japanese
        // encoding: one header line for the patient and prescription, then one line per medicine
        // row. A changed page is validated and saved first, and the rows are read back from the
        // database, so the file reflects the stored state.
        if (evt != null && HukuyakuUtil.isMac() && !writeBut.isFocusOwner()) {
            return;
        }

        editStopJTableInput();

        showEnableButton();
        if (!syouhouSubNullCheck(false)) {
            return;
        }

        this.tyouzaiFieldFocusLost(null);
        if (isChange()) {
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        FileOutputStream oFStream = null;
        OutputStreamWriter oFSWriter = null;
        BufferedWriter oBFWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;

        // The chooser opens again at the previously chosen file until the user confirms
        // overwriting or picks another name; cancelling returns without writing.
        do {

            ExportSaveChooser esc = new ExportSaveChooser(file, 120);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                file = esc.getSelectedFile();
                // ExportSaveChooser adds a .txt extension to the chosen name.
                file = ExportSaveChooser.addExtension(file, ".txt");
                overWrite = ExportSaveChooser.confirmOverwrite(file);
                esc.setCurrentPath(esc.getCurrentDirectory(), 120);
            } else {
                return;
            }
        } while (!overWrite);
        try {
            oBFWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),"MS932"));

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            buf.append(idField.getText() + "\t");
            buf.append(nameField.getText() + "\t");
            // In FukSys mode the reading of the name is left out, so the header has one column
            // fewer. The row lines in that mode add the dosage display column and drop bikou.
            if (!isFukSys_) {
                buf.append(yomiField.getText() + "\t");
            }
            // The birthday uses yyyy.MM.dd. The dispensing date is converted to the same dotted
            // form, or written as 0000.00.00 when the field cannot be parsed.
            buf.append((nowPatient_.getBirthday() != null ? sdf.format(nowPatient_.getBirthday()) : "") + "\t");
            buf.append(ageField.getText() + "\t");
            buf.append(receptIDField.getText() + "\t");

            String strDate = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", tyouzaiField.getText());
                    if(strDate!=null){
                        buf.append(strDate.replaceAll("/",".") + "\t");
                    }else{
                        buf.append("0000.00.00\t");
                    }
            buf.append(sinryoCodeField.getText() + "\t");
            buf.append(sinryoField.getText());
            // Line breaks inside values become single CR characters, so each header or row stays
            // on one output line ended by newLine.
            oBFWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
            oBFWriter.newLine();

            StringBuffer sbTmp = new StringBuffer();
            // Rows come from the database for the shown record, not from the panel, so they match
            // what save has just stored.
            Hukuyaku huku = hukuList_.get(tempPage);
            List<HukuyakuSub> SubList = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
            for (int i = 0; i < SubList.size(); i++) {
                HukuyakuSub sub = SubList.get(i);
                // A star marks rows whose mark is 1, and 後発品 marks rows HukuyakuUtil.chkGeneric
                // accepts. Numeric fields such as dose, days and the four timing amounts pass
                // through HukuyakuUtil.deleteDecimalPint, and null texts become empty columns.
                sbTmp.append((sub.getIsMark() != null && sub.getIsMark().intValue() == 1 ? "☆" : "") + "\t");
                if (sub.getNoNum() != null) {
                    sbTmp.append(sub.getNoNum() + "\t");
                } else {
                    sbTmp.append("\t");
                }

                if (HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
                    sbTmp.append("後発品\t");
                } else {
                    sbTmp.append("\t");
                }

                sbTmp.append(chkNullRetSp(sub.getYakuzaiName()) + "\t");
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getYouryou())) + "\t");
                sbTmp.append(chkNullRetSp(sub.getYouhouCd()) + "\t"); // 用法コード
                if (isFukSys_) {
                    sbTmp.append(chkNullRetSp(sub.getYouryouranhyouki()) + "\t");
                }
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getTyouzainissuu())) + "\t");
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getKisyou())) + "\t");
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getAsa())) + "\t");
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getHiru())) + "\t");
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getYuu())) + "\t");
                sbTmp.append(HukuyakuUtil.deleteDecimalPint(chkNullRetSp(sub.getNeru())) + "\t");
                sbTmp.append(chkNullRetSp(sub.getSonota()) + "\t");
                sbTmp.append((sub.getShikibetsukigou() != null ? sub.getShikibetsukigou() : "") + "\t");
                sbTmp.append((sub.getIro() != null ? sub.getIro() : "") + "\t");
                sbTmp.append((sub.getSayou() != null ? sub.getSayou() : "")+ "\t");
                sbTmp.append((sub.getTyuui() != null ? sub.getTyuui() : ""));
                if (!isFukSys_) {
                    sbTmp.append("\t");
                    sbTmp.append((sub.getBikou() != null ? sub.getBikou() : ""));
                }
                sbTmp.append("\t");
                sbTmp.append(sub.getSayouLong() != null ? HukuyakuUtil.escapeAndDoubleQuoteForCSV(sub.getSayouLong()) : "");
                sbTmp.append("\t");
                sbTmp.append(sub.getTyuuiLong() != null ? HukuyakuUtil.escapeAndDoubleQuoteForCSV(sub.getTyuuiLong()) : "");
                oBFWriter.write(sbTmp.toString().replace("\r\n", "\r").replace("\n", "\r"));
                oBFWriter.newLine();

                sbTmp = new StringBuffer();
            }
            oBFWriter.flush();
        } catch (Exception ex) {
            String message ="このボリュームには書き込めません。\n" +
                    "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n" +
                    "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message , "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
           return;
        } finally {
            try {
                if (oBFWriter != null) {
                    oBFWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (oFSWriter != null) {
                    oFSWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (oFStream != null) {
                    oFStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }

        JOptionPane.showMessageDialog(this, OUTPUT_MESSAGE,  "完了", JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_writeButActionPerformed

    /**
     *
     * @param inString　入力String
     * @return 入力文字列がnullの場合空文字を返す
     */
     private static String chkNullRetSp(String inString){
        if(inString==null){
            return "";
        }else{
            return inString;
        }
    }

    //キャンセルボタンアクション
    private void cancelButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
            // Cancel or return. While a layout panel is showing (button text 戻る), it offers to
            // save and goes back to the input layout. Otherwise it closes the frame, asking first
            // when the page changed, and then focuses another frame.
            if (evt != null && HukuyakuUtil.isMac() && !cancelBut.isFocusOwner()) {
                return;
            }
            // 調剤日の表示形式を整える
            this.tyouzaiFieldFocusLost(null);

            JDesktopPane dp = HukuyakuUtil.getParentDesktopPane(this);
            if (cancelBut.getText().equals("戻る")) {
                // Yes saves, No discards, and closing the dialog aborts the return; a save error
                // is logged and the return goes on. The key is the same one CHANGECONFIRM_MESSAGE
                // uses, read again from ConfigManager.
                if (isChange()) {
                    int result;
                    try {
                        result = JOptionPane.showConfirmDialog(this, ConfigManager.getMessage("ALERT_M00011"), "保存確認", JOptionPane.YES_NO_OPTION);
                        switch (result) {
                            case JOptionPane.YES_OPTION :
                                save(false);
                                break;
                            case JOptionPane.NO_OPTION :
                                break;
                            default :
                                return;
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Tells changeLayout not to overwrite the record's stored layout with the 0 passed
                // here.
                backButCheck = true;

                changeLayout(0);
            } else {
                if (isChange()) {

                    // With valid rows the page may be saved: a new page is offered for saving only
                    // when it has rows, and a stored page is offered with the change message. The
                    // frame closes either way. With invalid rows the user is asked whether to
                    // close without saving.
                    if (syouhouSubNullCheck(true)) {
                        Hukuyaku huku = getCurrentHukuyaku();
                        int result;
                        if (huku == null) {
                            if (infoPanel.getHukuyakuSubList().size() > 0) {
                                result = JOptionPane.showConfirmDialog(this, NEWDATA_SAVE_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
                                if (result == JOptionPane.YES_OPTION) {
                                    try {
                                        save(false);
                                    } catch (Exception ex) {
                                        Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        } else {
                            result = JOptionPane.showConfirmDialog(this, CHANGECONFIRM_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
                            if (result == JOptionPane.YES_OPTION) {
                                try {
                                    save(false);
                                } catch (Exception ex) {
                                    Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        setVisible(false);
                        dispose();
                        // Dropping the reference makes the next getInstance build a new frame;
                        // setVisible(false) has already done the same.
                        own_ = null;
                    } else {
                        int result = JOptionPane.showConfirmDialog(this, CANCEL_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);
                        if (result == JOptionPane.YES_OPTION) {
                            setVisible(false);
                            dispose();
                            own_ = null;
                        }
                    }

                } else {
                    setVisible(false);
                    dispose();
                    own_ = null;
                }
            }

        // Once the frame is closed, focus goes to a visible injection, guidance or patient list
        // frame.
        if (!this.isVisible()) {
            showGuidanceIFrame(dp);
        }
    }//GEN-LAST:event_cancelButActionPerformed

    //投薬計算ボタンアクション
    private void toyakuCalButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toyakuCalButActionPerformed
        // Validates the rows, saves a changed page and opens the dosing calendar start dialog for
        // the patient.
        if (evt != null && HukuyakuUtil.isMac() && !toyakuCalBut.isFocusOwner()) {
            return;
        }

        if (!syouhouSubNullCheck(false)) {
            return;
        }

        if (isChange()) {
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        CalendarStartDialog dlg = new CalendarStartDialog(HukuyakuUtil.getParentFrame(this),
                true,
                HukuyakuUtil.getParentDesktopPane(this));
        dlg.setPatient(nowPatient_, true);
        dlg.setLocationRelativeTo(this);
        dlg.setLocationByPlatform(true);
        // The last setLocation decides the position: the dialog appears 300 px right of and 200 px
        // below this frame's top-left corner on screen.
        dlg.setLocation(this.getLocationOnScreen().x+300, this.getLocationOnScreen().y+200);

        dlg.setVisible(true);

    }//GEN-LAST:event_toyakuCalButActionPerformed

    //行削除ボタンアクション
    private void delLineButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_delLineButActionPerformed
        // Removes the selected row through the panel.
        if (evt != null && HukuyakuUtil.isMac() && !delLineBut.isFocusOwner()) {
            return;
        }
        infoPanel.delLine();
        showEnableButton();
    }//GEN-LAST:event_delLineButActionPerformed

    private void showEnableButton() {
    }

    //指導歴ボタンアクション
    private void shidourekiButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shidourekiButActionPerformed
        // Opens or reuses the guidance history frame for the patient and adds it to this desktop
        // when it is not on one.
        GuidanceIFrame gilf = GuidanceIFrame.getInstance(true);
        gilf.setPatient(nowPatient_, true);

        gilf.setFromCyuushayakuFlag(false);
        gilf.setSortList(true, isFukSys_);
        if (!(gilf.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(gilf);
        }
        try {
            gilf.setSelected(true);
            gilf.setVisible(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_shidourekiButActionPerformed

    //登録ボタンアクション
    private void registButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
        // Saves with a three-way choice. Index 0 (保存継続) sorts the rows and saves, index 1 (保存終了)
        // saves and closes, and the third option or closing the dialog (-1) does nothing. Save
        // errors are logged, and if the frame was closed another frame gets focus.
        if (evt != null && HukuyakuUtil.isMac() && !registBut.isFocusOwner()) {
            return;
        }
        editStopJTableInput();
        if (!syouhouSubNullCheck(false)) {
            return;
        }
        JDesktopPane dp = HukuyakuUtil.getParentDesktopPane(this);
        try {
            Object[] strs = {"保存継続", "保存終了", " いいえ "};
            int result = JOptionPane.showOptionDialog(this, CHECK_SAVE_MESSAGE, "保存確認",
                                                       JOptionPane.DEFAULT_OPTION,
                                                       JOptionPane.INFORMATION_MESSAGE, null, strs, strs[0]);
           switch (result) {
               case 0 :
                   infoPanel.indexSort();
                   save(false);
                   break;
               case 1 :
                   save(false);
                   setVisible(false);
                   dispose();
                   own_ = null;
                   break;
               default :
                   break;
           }

        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (!this.isVisible()) {
            showGuidanceIFrame(dp);
        }
    }//GEN-LAST:event_registButActionPerformed

    /**
     * Chooses which desktop frame gets focus after this one closes. A visible injection input
     * frame is selected at once and ends the search; otherwise a visible guidance frame is
     * preferred over a patient list frame. When several guidance or patient list frames are
     * visible, the last one found wins.
     */
    private void showGuidanceIFrame(JDesktopPane dp) {

        JInternalFrame guidIF = null;  //指導歴
        JInternalFrame patIF = null;   //患者選択
        if (dp != null) {
            JInternalFrame[] jif = dp.getAllFrames();
            for (int i = 0; i < jif.length; i++) {
                JInternalFrame child = jif[i];
                if (child == null || child.isVisible()) {
                    if (child instanceof GuidanceIFrame) {
                        guidIF = child;
                    } else if (child instanceof PatientListIFrame) {
                        patIF = child;
                    } else if (child instanceof InjectionSeparatedIFrame) {
                        //注射薬入力フレームがあればそれを選択して終了する
                        if (child.isVisible()) {
                            try {
                                child.setSelected(true);
                            } catch (PropertyVetoException ex) {
                                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        return;
                    }
                }
            }
        }

        // With no guidance frame, a visible patient list frame is selected instead.
        if (guidIF == null && patIF != null) {
            guidIF = patIF;
        }

        if (guidIF != null && guidIF.isVisible()) {
            try {
                guidIF.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }


    /**
     * Checks the rows before saving, copying, printing or navigating. It returns false when there
     * are no rows, when a row is null or has no medicine name, and in the input panel when a days
     * value is too long. cancel = true suppresses the warnings, except the isFukintou days
     * message, which is shown in any case.
     */
    private boolean syouhouSubNullCheck(boolean cancel) {
        List<HukuyakuSub> subList = infoPanel.getHukuyakuSubList();
        if (subList.size() == 0) {
            if (!cancel) {
                JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuSub = subList.get(i);
            if (hukuSub == null || hukuSub.getYakuzaiName() == null) {
                if (!cancel) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }

            if (infoPanel instanceof PrescriptMedicineInputPanel) {
                // In isFukintou mode, days are free text limited to 20 bytes, which is the 10
                // full-width characters the message names. Otherwise a numeric days value fails
                // when HukuyakuUtil.checkLengthWithoutDecimal(days, 6) returns true.
                if (isFukintou()) {
                    if (hukuSub != null && hukuSub.getTyouzainissuu() != null
                            && !Validate.checkLengthByByte(hukuSub.getTyouzainissuu(), 20)) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "日数は全角10桁以内で入力してください。");
                        return false;
                    }
                } else {
                    if (hukuSub != null && hukuSub.getTyouzainissuu() != null
                            && HukuyakuUtil.canToFloat(hukuSub.getTyouzainissuu()) && HukuyakuUtil.checkLengthWithoutDecimal(hukuSub.getTyouzainissuu(), 6)) {
                        if (!cancel) {
                            JOptionPane.showMessageDialog(this, ALERT_MESSAGE_OVER_3DAY, "エラー", JOptionPane.WARNING_MESSAGE);
                        }
                        return false;
                    }
                }
            }

        }

        return true;
    }

    /**
     * Last department code and name accepted by a lookup or a load. The focus-lost handlers
     * compare against them and skip the lookup when nothing changed.
     */
    private String latestInputShinryouCd = "";
    private String latestInputShinryou = "";

    private JTextField ageField;
    private JLabel allPageLabel;
    private JButton backwordBut;
    private JTextField birthdayField;
    private JButton cancelBut;
    private JButton copyBut;
    private JButton delLineBut;
    private JButton deleteAllBut;
    /**
     * Declared as JTextArea but built as CancelTabTextArea, which the undo-clearing casts rely on.
     */
    private JTextArea forPatientArea;
    private JButton forwardBut;
    private JRadioButton ganNRadBut;
    private ButtonGroup ganRButGroup;
    private JRadioButton ganYRadBut;
    private JTextField idField;
    private JButton initBut;
    private JButton injectionInputBut;
    private JPanel inputPanel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JTextField nameField;
    private JLabel nowPageLabel;
    private JButton printBut;
    /**
     * The four header fields are built as HighLightNextFocusDealTextField, and clearUndoHistory
     * casts to that type.
     */
    private JTextField receptIDField;
    private JButton registBut;
    private JButton sansyoBut;
    private JRadioButton sexFRadBut;
    private JRadioButton sexMRadBut;
    private ButtonGroup sexRButGroup;
    private JButton shidourekiBut;
    private JTextField sinryoCodeField;
    private JTextField sinryoField;
    private JButton sortBut;
    private JButton toyakuCalBut;
    private JTextField tyouzaiField;
    private JButton writeBut;
    private JButton yakurekiBut;
    private JButton yakuzaiKanriBut;
    private JTextField yomiField;
    // End of variables declaration//GEN-END:variables
    public static final String MATCH_NUMBER = "^[0-9]+$";

    /**
     * A temporary focus loss, for example to a popup, is ignored, and so is an unchanged code. A
     * numeric code is zero-padded to 7 digits ("12" becomes "0000012"), the name is cleared and
     * checkShinryou fills it from the list; anything else only clears the name.
     */
    private void sinryoCodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_sinryoCodeFieldFocusLost
        if ((evt != null) && (evt.isTemporary())) {
            return;
        }

        if (sinryoCodeField.getText().equals(latestInputShinryouCd)) {
            return;
        }
        if (isContainText(sinryoCodeField) && HukuyakuUtil.canToInt(sinryoCodeField.getText())) {
            int iCode = HukuyakuUtil.strToInt(sinryoCodeField.getText());
            sinryoCodeField.setText(HukuyakuUtil.getPadding0String(Integer.toString(iCode), 7));
            sinryoField.setText("");
            checkShinryou();
            latestInputShinryouCd =sinryoCodeField.getText();
            latestInputShinryou = sinryoField.getText();
        } else {
            sinryoField.setText("");
        }
    }//GEN-LAST:event_sinryoCodeFieldFocusLost

    /**
     * A changed name clears the code so that checkShinryou finds the department by name. The caret
     * returns to the start so a long name shows its beginning.
     */
    private void sinryoFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_sinryoFieldFocusLost
        if ((evt != null) && (evt.isTemporary())) {
            return;
        }
        if (!sinryoField.getText().equals(latestInputShinryou)) {
            sinryoCodeField.setText("");
            checkShinryou();
            latestInputShinryouCd = sinryoCodeField.getText();
            latestInputShinryou = sinryoField.getText();
        }
        sinryoField.setCaretPosition(0);

    }//GEN-LAST:event_sinryoFieldFocusLost

    /**
     * Resets the memo to the default text from the user settings, using the English text when the
     * English layout is showing.
     */
    private void initButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_initButActionPerformed
         try {
             if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                 forPatientArea.setText(UserEstablishDAO.select().getForPatientEng());
                 forPatientArea.setCaretPosition(0);
             } else {
                 forPatientArea.setText(UserEstablishDAO.select().getForPatient());
                 forPatientArea.setCaretPosition(0);
             }
         } catch (SQLException ex) {
             JOptionPane.showMessageDialog(this, ERROR_LOAD_INIT_SETTING, "アラート", JOptionPane.WARNING_MESSAGE);
             Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
         }
    }//GEN-LAST:event_initButActionPerformed

    /**
     * Opens injection input for the same patient. In FukSys mode, a patient without injection
     * prescriptions gets a warning instead. A visible injection frame for this patient is only
     * selected; any other injection frame is removed from the desktop before a new instance is
     * added and given the patient.
     */
    private void injectionInputButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_injectionInputButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !injectionInputBut.isFocusOwner()) {
            return;
        }
        if (isFukSys_) {
            CyuushayakuShohouJpaController cyuuCon = new CyuushayakuShohouJpaController();
            int count = cyuuCon.countByPatientID(nowPatient_.getPatientCd());
            if (count == 0) {
                JOptionPane.showMessageDialog(this, "指定の患者さんには注射薬情報がありません", "エラー", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        InjectionSeparatedIFrame isif = getInjectionSeparatedIFrame();
        if (isif != null) {
            isif.setFukSys(isFukSys_);
            Patient injPat = isif.getPatient();
            // The existing frame is reused only when it shows the same patient and is visible.
            if (HukuyakuUtil.checkEqual(nowPatient_.getPatientCd(), injPat.getPatientCd()) && isif.isVisible()) {
                try {
                    isif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }

            isif.setVisible(false);
            HukuyakuUtil.getParentDesktopPane(this).remove(isif);
        }

        isif = InjectionSeparatedIFrame.getInstance();
        isif.setFukSys(isFukSys_);
        HukuyakuUtil.getParentDesktopPane(this).add(isif);
        isif.setPatient(nowPatient_);

        try {
            isif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        isif.setVisible(true);

    }//GEN-LAST:event_injectionInputButActionPerformed

    /**
     * Shows the date as yyyyMMdd and selects it so that typing replaces it; temporary focus
     * changes leave it alone.
     */
    private void tyouzaiFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_tyouzaiFieldFocusGained
        if (evt != null) {
            if (evt.isTemporary()) {
                return;
            }
        }
        tyouzaiField.setText(HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", tyouzaiField.getText()));
        tyouzaiField.selectAll();
    }//GEN-LAST:event_tyouzaiFieldFocusGained

    /**
     * Restores the yyyy/MM/dd form and clears undo so the reformatting is not an undo step.
     * Buttons call this with null to normalise the field before comparing or saving.
     */
    private void tyouzaiFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_tyouzaiFieldFocusLost
        tyouzaiField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", tyouzaiField.getText()));
        ((HighLightNextFocusDealTextField)tyouzaiField).clearUndoEdit();
    }//GEN-LAST:event_tyouzaiFieldFocusLost

    private void receptIDFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_receptIDFieldFocusLost
        // The receipt ID text passes through HukuyakuUtil.convert each time the field loses focus.
        receptIDField.setText(HukuyakuUtil.convert(receptIDField.getText()));

    }//GEN-LAST:event_receptIDFieldFocusLost

    public void requestForcusToForPatientArea() {
        forPatientArea.requestFocus();
    }

    /**
     * Validates the department in the header fields. When it is accepted, every row's side
     * effects, cautions, picture and generic info are refreshed, since DlgUtil computes them from
     * the patient and the department. The pair is accepted without a search when it equals the
     * current record's pair or both fields are empty.
     */
    private void checkShinryou(){
        String code = sinryoCodeField.getText();
        String name = sinryoField.getText();
        boolean isOk = false;
        Hukuyaku curHuku = getCurrentHukuyaku();
        if(curHuku != null && curHuku.getSinryoukaCd().equals(code) && curHuku.getSinryouka().equals(name)){
            isOk = true;
        }else{
            isOk = false;
        }
        if (code.length() == 0 && name.length() == 0) {
            isOk = true;
        }


        if(!isOk){

            // コードが一致するか、名称が一致する診療科を探す
            Iterator iteratorShinryouList = shinryouList.iterator();
            // Searches in list order. The first department whose code equals the field sets the
            // name; failing that, the first one whose non-empty name
            // HukuyakuStoredProcedure.isEquals reports as matching (result above 0) sets both code
            // and name.
            while(iteratorShinryouList.hasNext()){
                ShinryouBean shinryouBean = (ShinryouBean)iteratorShinryouList.next();
                if(shinryouBean.getIdShinryou().equals(code)){
                    sinryoField.setText(shinryouBean.getName());
                    sinryoField.setCaretPosition(0);
                    isOk = true;
                    break;
                }else{
                    if(shinryouBean.getName().length() >0){
                        if(HukuyakuStoredProcedure.isEquals(shinryouBean.getName(), name) >0){
                           sinryoField.setText(shinryouBean.getName());
                           sinryoCodeField.setText(shinryouBean.getIdShinryou());
                           isOk = true;
                           break;
                        }
                    }
                }
            }
        }

        if(isOk){
            List<HukuyakuSub> subList = infoPanel.getHukuyakuSubList();
            // A temporary record carrying only the department is what the DlgUtil lookups receive
            // alongside the patient.
            Hukuyaku huku = new Hukuyaku();
            String sinryouka = sinryoField.getText();
            String sinryoukaCd = sinryoCodeField.getText();
            huku.setSinryouka(sinryouka);
            huku.setSinryoukaCd(sinryoukaCd);
            for (int i = 0; i < subList.size(); i++) {
                HukuyakuSub sub = subList.get(i);
                sub.setPictno(DlgUtil.getPic3(sub.getYakkaCd(), nowPatient_, huku));
                String tmpYakkaCD = sub.getYakkaCd();
                // An empty yakka code is passed as null to the side-effect and generic lookups,
                // while the caution lookup receives the code unchanged.
                if (sub.getYakkaCd() != null && sub.getYakkaCd().equals("")) {
                    tmpYakkaCD = null;
                }
                String[] sayous = DlgUtil.getSayou(tmpYakkaCD, nowPatient_, huku);
                String[] tyuuis = DlgUtil.getChuui(sub.getYakkaCd(), nowPatient_, huku);
                // Index 0 of each lookup result holds the short text and index 1 the long text.
                sub.setSayou(sayous[0]);
                sub.setTyuui(tyuuis[0]);
                sub.setSayouLong(sayous[1]);
                sub.setTyuuiLong(tyuuis[1]);
                sub.setGenericInfo(DlgUtil.getGenericInfo(tmpYakkaCD));
            }
            infoPanel.setHukuyakuSubList(subList, false);
            //レイアウトパネルを再読み込みする
            if (infoPanel instanceof PrescriptMedicineLayoutPanel) {
                ((PrescriptMedicineLayoutPanel)infoPanel).panelRelode();
            }

        } else {
            // Unmatched input is rejected only when the code is shorter than 7 characters: a
            // warning is shown and both fields are cleared. An unknown code of 7 characters stays
            // in the field.
            if(sinryoCodeField.getText().length() <7){
                JOptionPane.showMessageDialog(this, SHINRYO_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                sinryoCodeField.setText("");
                sinryoField.setText("");
            }
        }
    }
    /**
     * 「薬剤情報管理」ボタン・「行削除」ボタンの有効状態を設定する。
     * @param ischeck
     */
    public void inputbuttonEnabled(boolean ischeck) {
        // Enables or disables the two buttons that act on a selected row.
        yakuzaiKanriBut.setEnabled(ischeck);
        delLineBut.setEnabled(ischeck);
    }

    /** 処方中のハイリスク薬（true）または腎機能注意の対象薬（false）をまとめてプレビューする。 */
    public void previewHrm(boolean isHrm) {
        previewHrm(isHrm, infoPanel.getHukuyakuSubList());
    }

    /** 表のハイリスク列（2）または腎注意列（3）で押された薬剤をプレビューする。 */
    public void preview(HukuyakuSub sub, int column) {
        // Only columns 2 and 3 open a preview; clicks in other columns do nothing.
        if (column == 2 || column == 3) {
            previewHrm(column == 2, Collections.singletonList(sub));
        }
    }

    /**
     * Keeps only rows whose yakka code has an entry in the HRM classification data (when isHrm) or
     * in the renal function notes. If none remain, nothing is shown. Otherwise the matching rows
     * are previewed, and the HRM sheet takes its options from the initial settings.
     */
    private void previewHrm(boolean isHrm, List<HukuyakuSub> subs) {
        List<HukuyakuSub> list = new ArrayList<HukuyakuSub>();
        for (HukuyakuSub sub : subs) {
            if (sub != null && sub.getYakkaCd() != null && (isHrm
                    ? new HRMClassificationDataJpaController().findEntityByYakkaCd(sub.getYakkaCd()) != null
                    : new RenalFunctionNotesDataJpaController().findEntity(sub.getYakkaCd()) != null)) {
                list.add(sub);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        // An unsaved page is printed with the header values as typed.
        Hukuyaku huku = getCurrentHukuyakuForPrint();
        try {
            Print print;
            if (isHrm) {
                InitSettingBean init = InitSettingDAO.select();
                PrintHrmCheckSheet p = new PrintHrmCheckSheet();
                p.setData(init.getTypeOfHRMGuidance(), init.getDoPrintHRMSayo(), init.getDoPrintHRMFukusayo(), init.getDoPrintHRMHeiyoKinki(), nowPatient_, huku, list);
                print = p;
            } else {
                PrintRenalFunctionNotes p = new PrintRenalFunctionNotes();
                p.setData(nowPatient_, huku, list);
                print = p;
            }
            PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
            oPrevDlg.setPrintLayout(print);
            oPrevDlg.setVisible(true);
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Returns the first injection input frame on this frame's desktop, or null when there is none.
     */
    private InjectionSeparatedIFrame getInjectionSeparatedIFrame() {

        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen =  desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof InjectionSeparatedIFrame) {
                return (InjectionSeparatedIFrame)childlen[i];
            }
        }
        return null;
    }


    /**
     * Example: 3 records at tempPage 1 show 2 of 3. An empty list shows 1 of 1, counting the page
     * about to be created, and a null placeholder counts as a page.
     */
    private void setPageNumberLabel() {
        nowPageLabel.setText((tempPage + 1) + "");
        if (hukuList_.size() == 0) {
            allPageLabel.setText((hukuList_.size() + 1) + "");
        } else {
            allPageLabel.setText(hukuList_.size() + "");
        }
    }


    /********************************************
     * 使用期間をカレンダーで取得する.
     * @return 使用期間
     */
    public Calendar getIngaiCalendar() {
        // Returns a new Calendar on each call, cleared and then set to the use span, or null when
        // no span is set.
        if (useSpan_ != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(useSpan_);
            return cal;
        } else {
            return null;
        }
    }


    /****************************************
     * 持参薬の日付を設定する.
     * @param cal 持参薬日付
     */
    public void setJisanyakuDate(Date cal) {
        // Null is ignored, so the date cannot be cleared through this setter.
        if (cal != null) {
            jisanyakuDate_ = cal;
        }
    }
    public void setjisanykauBikou(String bikou) {
        if (bikou != null) {
            jisanyakuBikou_ = bikou;
        }
    }

    /**************************************************
     * 持参薬の備考を取得する.
     * @return 持参薬備考
     */
    public String getJisanyakuBikou() {
        return jisanyakuBikou_;
    }


    /**
     * Returns a new Calendar for the brought-in date, or null when none is set.
     */
    public Calendar getJisanyakuDate() {
        if(jisanyakuDate_ != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(jisanyakuDate_);
            return cal;
        }
        return null;
    }


    /**************************************************
     * 現在表示中の処方箋に使用期間を設定する.
     * @param cal 使用期間
     */
    public void setIngaiCalendar(Calendar cal) {
            // Null clears the span. The value is also put straight onto the current record when
            // one exists, so getCurrentHukuyaku returns it before the page is saved.
            if (cal != null) {
                useSpan_ = cal.getTime();
            } else {
                useSpan_ = null;
            }
            Hukuyaku huku = hukuList_.get(tempPage);
            if (huku != null) {
                huku.setUseSpan(useSpan_);
            }
    }


    /*************************************************
     * 処方箋コメントを取得する.
     * @return 処方箋コメント
     */
    public String getIngaiShohouComment() {
        return shohoComment_;
    }

    /*****************************************************
     * 処方箋コメントを設定する.
     * @param comment 処方箋コメント
     */
    public void setIngaiShohouComment(String comment) {
        // Null is ignored; save writes the comment to the record.
        if (comment != null) {
            shohoComment_ = comment;
        }
    }

    /*****************************
     * 「並べ替え」ボタンの設定に使用。
     * @param blbl bolean
     *  *****************************/
    protected void setSortEnable(boolean blbl) {
        sortBut.setEnabled(blbl);
    }

    /************************************
     * 「薬剤管理」ボタンの設定に使用。
     * @param blbl
     * ***********************************/
    protected void setYakuzaikanriEnable(boolean blbl) {
        yakuzaiKanriBut.setEnabled(blbl);
    }

    /********************************************
     * 「行削除」ボタンの設定に使用。
     * @param blbl
     ********************************************/
    protected void setDelLineEnable(boolean blbl) {
        delLineBut.setEnabled(blbl);
    }

    /*****************************************************
     * 「すべて削除」ボタンの設定に使用。
     * @param blbl
     ******************************************************/
    protected void setDeleteAllEnable(boolean blbl) {
        deleteAllBut.setEnabled(blbl);
    }

    /*********************************************************
     * 現在表示中の Patientオブジェクトを取得.
     * @return Patient
     ********************************************************/
    public Patient getPatient() {
        return nowPatient_;
    }

    /************************************************************
     * 現在表示中の薬歴を取得する.
     * @return Hukuyaku
     ***********************************************************/
    public Hukuyaku getCurrentHukuyaku() {
        // May return null while an unsaved placeholder page is shown.
        return hukuList_.get(tempPage);
    }

    /** 印刷用の処方。未保存の処方は入力中の受付番号・調剤日・診療科で作る */
    Hukuyaku getCurrentHukuyakuForPrint() {
        Hukuyaku huku = getCurrentHukuyaku();
        if (huku == null) {
            // 未保存の処方は入力中の受付番号・調剤日・診療科で印刷する
            huku = new Hukuyaku();
            huku.setUketsuke(receptIDField.getText());
            huku.setTyouzaibi(HukuyakuDBUtil.parseDateToDateX(tyouzaiField.getText()));
            huku.setSinryoukaCd(sinryoCodeField.getText());
            huku.setSinryouka(sinryoField.getText());
        }
        return huku;
    }

    /*************************************************************
     * 更新後の薬歴を指定して差し替え.
     * @param huku Hukuyakuオブジェクト
     *************************************************************/
    public void setCurentHukuyaku(Hukuyaku huku) {
        // Replaces the entry at the current page in memory only; the database is not touched.
        hukuList_.set(tempPage, huku);
    }

    /*************************************************************
     * 代替薬を薬剤入力パネルに表示.
     * @param daitai SeihinBean
     **************************************************************/
    public void setDaitaiYaku(SeihinBean daitai) {
        infoPanel.setDaitaiyaku(daitai);
    }

    /**********************************************************
     * 処方薬を薬剤入力パネルに表示.
     * @param syohou SeihinBean
     **********************************************************/
    public void setSyohouYaku(SeihinBean syohou) {
        infoPanel.setYakuzai(syohou);
    }


    /*********************************************************
     * 薬剤レイアウト情報を格納する.
     * @param lay レイアウトint値
     *********************************************************/
    public void setHukuLayout(int lay) {
        // A placeholder page gets a new Hukuyaku so the layout is held until the page is saved,
        // and save keeps a positive layout instead of the default.
        if (hukuList_.get(tempPage) == null) {
            Hukuyaku huku = new Hukuyaku();
            hukuList_.set(tempPage, huku);
        }
        hukuList_.get(tempPage).setLayout(lay);
    }


    /*********************************************************
     * 現在の入力内容を反映した Hukuyakuオブジェクトを返す.
     * @return Hukuyaku
     *********************************************************/
    public Hukuyaku getCurrentHukuyakuData() {
        // Writes the form and cached header values into the current record object in place and
        // returns it. The table or layout panel is read first so doctor and staff names are
        // current. The page must not be a null placeholder, since huku is used directly.
        Hukuyaku huku = hukuList_.get(tempPage);

        boolean isTable = infoPanel instanceof PrescriptMedicineInputPanel;
        if (isTable) {
            isJisanyaku_ = ((PrescriptMedicineInputPanel)infoPanel).isJisanyaku();
            isSougoCheck_ = ((PrescriptMedicineInputPanel)infoPanel).isSougosayou();
            doctorName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputDoctor();

            if (isFukSys_) {
                if (hukuList_.get(tempPage) != null) {
                    tantouName_ = ((PrescriptMedicineInputPanel)infoPanel).getCurrentInputTantou();
                } else {
                    tantouName_ = "";
                }
            }
        } else {
            doctorName_ = ((PrescriptMedicineLayoutPanel)infoPanel).getCurrentLayoutDoctor();

            if (isFukSys_) {
                if (hukuList_.get(tempPage) != null) {
                    tantouName_ = ((PrescriptMedicineLayoutPanel)infoPanel).getCurrentLayoutTantou();
                } else {
                    tantouName_ = "";
                }
            }
        }
        // The memo is copied in every layout except English, whose area shows fixed text.
        if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_INPUT ||  getNowLayout() != ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
            huku.setMemo(forPatientArea.getText());
        }

        huku.setUketsuke(receptIDField.getText());
        huku.setTyouzaibi(HukuyakuDBUtil.parseDateToDateX(tyouzaiField.getText()));
        huku.setSinryoukaCd(sinryoCodeField.getText());
        huku.setSinryouka(sinryoField.getText());
        huku.setIsJisanyaku(isJisanyaku_ ? 1 : 2);
        huku.setDocName(doctorName_);

        if (isFukSys_) {
            huku.setTantouName(tantouName_);
        }

        huku.setSyohouComment(shohoComment_);
        huku.setUseSpan(useSpan_);
        huku.setBikou(jisanyakuBikou_);
        huku.setJisanyakuDate(jisanyakuDate_);
        return huku;
    }
    /*********************************************************
     * 薬剤入力パネルを取得する.
     * @return PrescriptMedicineInputPanel
     *********************************************************/
    public PrescriptMedicineInputPanel getinfoPanel() {
        // The cast throws ClassCastException while a layout panel is shown; getInfoPanel behaves
        // the same way.
        return (PrescriptMedicineInputPanel) infoPanel;
    }

    /**********************************************************
     * ボタンのアクティヴ状態を調べるヘルパー群
     **********************************************************/
    @Override
    public boolean canReturn() {
        // Menu capability checks: each returns true, except canYakuzaiInsert, which depends on the
        // panel type.
        return true;
    }
    /*********************************************************
     * 印刷ボタンがアクティヴ.
     * @return true
     *********************************************************/
    @Override
    public boolean canPrint() {
        return true;
    }
    /*********************************************************
     * 用法参照ボタンがアクティヴ.
     * @return true
     *********************************************************/
    @Override
    public boolean canYouhouSansyou() {
        return true;
    }
    /*********************************************************
     * 薬剤入力ボタンがアクティヴ.
     * @return true
     *********************************************************/
    @Override
    public boolean canYakuzaiNyuuryoku() {
        return true;
    }
    /*********************************************************
     * レイアウト変更ボタンがアクティヴ.
     * @return true
     *********************************************************/
    @Override
    public boolean canChangeLayout() {
        return true;
    }
    /*********************************************************
     * 保存（登録）ボタンがアクティヴ.
     * @return true
     *********************************************************/
    @Override
    public boolean canRegist() {
        return true;
    }
    /*********************************************************
     * 戻るボタンアクション.
     ********************************************************/
    @Override
    public void doReturn() {
        // Menu calls pass null as the event, which skips the macOS focus guard in the button
        // handlers.
        cancelButActionPerformed(null);
    }
    /*********************************************************
     * 印刷ボタンアクション.
     ********************************************************/
    @Override
    public void doPrint() {
        printButActionPerformed(null);
    }
    /*********************************************************
     * 用法参照ボタンアクション.
     ********************************************************/
    @Override
    public void doYouhouSansyou() {
        infoPanel.youhouSansyou();
    }
    /*********************************************************
     * 薬剤入力ボタンアクション.
     ********************************************************/
    @Override
    public void doYakuzaiNyuuryoku() {
        // Medicine input works only in the table panel.
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            infoPanel.inputMedicine();
        }
    }
    /*********************************************************
     * レイアウト変更ボタンアクション.
     ********************************************************/
    @Override
    public void doChangeLayout() {
        infoPanel.changeLayout();
    }
    /*********************************************************
     * 登録（保存）ボタンアクション.
     ********************************************************/
    @Override
    public void doRegist() {
        registButActionPerformed(null);
    }
    /*********************************************************
     * 薬剤挿入ボタンアクティヴ.
     * @return 薬剤入力パネル表示中ならtrue
     ********************************************************/
    @Override
    public boolean canYakuzaiInsert() {
        // Row insertion is offered only while the table panel is shown.
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            return true;
        } else {
            return false;
        }
    }
    /*********************************************************
     * 薬剤挿入ボタンアクション.
     ********************************************************/
    @Override
    public void doYakuzaiInsert() {
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            ((PrescriptMedicineInputPanel)infoPanel).insertLine();
        }
    }


    /***********************************************************
     * 処方箋情報を薬剤入力パネルにSet
     **********************************************************/
    private void setDataToPrescriptMedicineInputPanel() {
        ((PrescriptMedicineInputPanel)infoPanel).setDoctorNameToTextField(doctorName_);
        ((PrescriptMedicineInputPanel)infoPanel).setSougosayou(isSougoCheck_);
        ((PrescriptMedicineInputPanel)infoPanel).setJisanyaku(isJisanyaku_);

        // Requires the table panel, since the casts above fail otherwise. It pushes the cached
        // header values after a layout switch, a copy or a page change.
        if (isFukSys_) {
            ((PrescriptMedicineInputPanel)infoPanel).setTantouNameToTextField(tantouName_);
        }
    }


    /********************************************************
     * 処方箋情報をレイアウトパネルにSet
     *********************************************************/
    private void setDataToprescriptMedicineLayoutPanel() {
        ((PrescriptMedicineLayoutPanel)infoPanel).setDoctorNameToTextField(doctorName_);
        // Requires a layout panel; only the doctor and, in FukSys mode, the staff name are pushed.
        if (isFukSys_) {
            ((PrescriptMedicineLayoutPanel)infoPanel).setTantouNameToTextField(tantouName_);
        }
    }

    /*******************************************************
     * 相互作用チェックの状態を取得する.
     *******************************************************/
    public boolean isIsSougoCheck_() {
        return isSougoCheck_;
    }

    /**************************************************************
     * 文字列が数字のみで構成されているかチェックする.
     * @param text
     * @return boolean
     *************************************************************/
    private boolean inputCheck(String text) {
        // True only when the text is entirely ASCII digits: "012" passes, while "12a" and "" fail.
        boolean check = false;
        if (text.matches(MATCH_NUMBER)) {
            check = true;
        }
        return check;
    }

    /*************************************
     * 薬剤情報更新フラグ
     *************************************/
    private boolean sepYakuzaiRenewal = false;


    /*************************************
     * 薬剤情報が更新されていれば処方薬リストを再設定する
     *************************************/
    public void setRenewYakuzai2Data() {
        // Reloads the panel's rows when the product frame reported a renewal at the time it
        // opened.
        if (sepYakuzaiRenewal) {
            infoPanel.reSetHukuyakuList();

        }
    }


    // 患者向けコメント欄の表示切り替え
    public void changePatientCmt(int nowLayout) {
        // In the English layout, the memo area shows the fixed English text from the user settings
        // and becomes read-only and unfocusable, and the name field shows the English name unless
        // FukSys mode is on. In every other case, the memo of the current record, or the default
        // memo for a placeholder page, becomes editable again.
        try {
            UserEstablishBean userBean = UserEstablishDAO.select();
            if ((infoPanel instanceof PrescriptMedicineLayoutPanel) && nowLayout == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) { //英語レイアウト
                forPatientArea.setText(userBean.getForPatientEng());
               forPatientArea.setEditable(false);
               ((CancelTabTextArea)forPatientArea).clearUndoEdit();
               setFocusableForPatientTextArea(false);
               if (!isFukSys_) {
                   nameField.setText(HukuyakuUtil.objToString(nowPatient_.getNameEng()));
               } else {
                   nameField.setText(HukuyakuUtil.objToString(nowPatient_.getName()));
               }
               nameField.setCaretPosition(0);
            } else {
                Hukuyaku hukuyaku = hukuList_.get(tempPage);
                if (hukuyaku != null) {
                    forPatientArea.setText(hukuList_.get(tempPage).getMemo());
                    forPatientArea.setEditable(true);
                    setFocusableForPatientTextArea(true);
                } else {
                    forPatientArea.setText(userBean.getForPatient());
                    forPatientArea.setEditable(true);
                    setFocusableForPatientTextArea(true);
                }
                ((CancelTabTextArea)forPatientArea).clearUndoEdit();
                nameField.setText(HukuyakuUtil.objToString(nowPatient_.getName()));
                nameField.setCaretPosition(0);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        forPatientArea.setCaretPosition(0);
    }

    /**
     * True only for a non-null component holding non-empty text.
     */
    private boolean isContainText(JTextComponent comp) {
        if (comp != null) {
            if (comp.getText() != null) {
                if (comp.getText().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Sets the buttons for the current layout. The input layout enables every button, with copy
     * enabled only outside copy state. Layouts that are not panel layouts disable copy,
     * delete-all, sort and line delete, and also medicine management in the HUKUYOUJI layout and
     * the memo reset in the English one. Panel layouts disable copy, delete-all, sort and line
     * delete.
     */
    public void defaultButtonEnabled() {
        int nowLayout = getNowLayout();
        // インプット
        if (nowLayout == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {
            copyBut.setEnabled(!isCopy_);
            yakuzaiKanriBut.setEnabled(true);
            printBut.setEnabled(true);
            deleteAllBut.setEnabled(true);
            yakurekiBut.setEnabled(true);
            sortBut.setEnabled(true);
            writeBut.setEnabled(true);
            cancelBut.setEnabled(true);
            toyakuCalBut.setEnabled(true);
            delLineBut.setEnabled(true);
            shidourekiBut.setEnabled(true);
            registBut.setEnabled(true);
            initBut.setEnabled(true);

        } else if (!ChangeLayoutMedicineDlg.isPanelsLayout(nowLayout)) {
            copyBut.setEnabled(false);
            if (nowLayout == ChangeLayoutMedicineDlg.IT_LAY_HUKUYOUJI) {
                yakuzaiKanriBut.setEnabled(false);
            } else {
                yakuzaiKanriBut.setEnabled(true);
            }
            if (nowLayout == ChangeLayoutMedicineDlg.IT_LAY_ENGLISH) {
                initBut.setEnabled(false);
            } else {
                initBut.setEnabled(true);
            }
            printBut.setEnabled(true);
            deleteAllBut.setEnabled(false);
            yakurekiBut.setEnabled(true);
            sortBut.setEnabled(false);
            writeBut.setEnabled(true);
            cancelBut.setEnabled(true);
            toyakuCalBut.setEnabled(true);
            delLineBut.setEnabled(false);
            shidourekiBut.setEnabled(true);
            registBut.setEnabled(true);

            sortBut.setEnabled(false);
        } else {
            copyBut.setEnabled(false);
            yakuzaiKanriBut.setEnabled(true);
            printBut.setEnabled(true);
            deleteAllBut.setEnabled(false);
            yakurekiBut.setEnabled(true);
            sortBut.setEnabled(false);
            writeBut.setEnabled(true);
            cancelBut.setEnabled(true);
            toyakuCalBut.setEnabled(true);
            delLineBut.setEnabled(false);
            shidourekiBut.setEnabled(true);
            registBut.setEnabled(true);
            initBut.setEnabled(true);

        }
    }

    /**
     * Row buttons are switched only in panel layouts and the input layout; other layouts keep the
     * state defaultButtonEnabled gave them.
     */
    public void layoutbuttonEnabled(boolean isset) {
        int nowLayout = getNowLayout();
        if (ChangeLayoutMedicineDlg.isPanelsLayout(nowLayout) || nowLayout == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {
            yakuzaiKanriBut.setEnabled(isset);
            delLineBut.setEnabled(isset);
        }
    }

    public void setFocusableForPatientTextArea(boolean focusFlag) {
        forPatientArea.setFocusable(focusFlag);
    }

    /**
     * Saving from the menu goes through the register button's three-way choice.
     */
    @Override
    public void doSave() {
       try {
            registButActionPerformed(null);
        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean isChanged() {
        return isChange();
    }

    public String getShinryouCode() {
        return sinryoCodeField.getText();
    }

    /**
     * The input panel counts as layout 0; layout panels report their own layout.
     */
    private int getNowLayout() {
        if (infoPanel instanceof PrescriptMedicineLayoutPanel) {
            return ((PrescriptMedicineLayoutPanel)infoPanel).getNowLayout();
        } else if (infoPanel instanceof PrescriptMedicineInputPanel) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Reads the stored layout from the database and returns true when it is nonzero and differs
     * from selectLayout. Stored 3 with selection 5 gives true, and stored 0 gives false for any
     * selection. The page must be a stored record.
     */
    public boolean checkLayout(int selectLayout) {
        int nowlayout = new HukuyakuJpaController().findHukuyaku(hukuList_.get(tempPage).getHukuyakuId()).getLayout();
        if ((nowlayout != 0) && (nowlayout != selectLayout)) {
            return true;
        }
        return false;
    }

    /**
     * Stores the layout in the database and then in the in-memory record. If edit throws, the
     * error is logged and the in-memory layout is left as it was.
     */
    public void saveLayout(int lay) {
        HukuyakuJpaController con = new HukuyakuJpaController();
        Hukuyaku huku = con.findHukuyaku(hukuList_.get(tempPage).getHukuyakuId());
        huku.setLayout(lay);
        try {
            con.edit(huku);
            hukuList_.get(tempPage).setLayout(lay);

        } catch (NonexistentEntityException ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }



    private int isNewLayout = 9999;
   /*******************************************
    * 新レイアウトが選択されたかの値
    * @return レイアウト値 (9999 = 未選択)
    *******************************************/
    public Integer getisNewLayout() {
        return  isNewLayout;
    }

    public void setisNewLayout(int lay) {
        isNewLayout = lay;
    }

    /**
     * Returns a detached Hukuyaku carrying only the department code and name as typed.
     */
    public Hukuyaku getNowShinryouka() {
        Hukuyaku huku = new Hukuyaku();
        huku.setSinryoukaCd(sinryoCodeField.getText());
        huku.setSinryouka(sinryoField.getText());
        return huku;
    }

    /**
     * FukSys mode tracks a staff name alongside the doctor, hides some controls and changes which
     * columns the text export writes.
     */
    private boolean isFukSys_ = false;

    /**
     * In FukSys mode the reading field and the calendar, copy, record and sort buttons are hidden.
     * The calendar and record buttons are hidden in either mode.
     */
    public void setFukSys(boolean isFukSys) {
        this.isFukSys_ = isFukSys;
        if (infoPanel instanceof PrescriptMedicineInputPanel) {
            ((PrescriptMedicineInputPanel)infoPanel).setFukSys(isFukSys_);
        }
        if (isFukSys) {
            jLabel2.setVisible(false);
            yomiField.setVisible(false);
            toyakuCalBut.setVisible(false);
            copyBut.setVisible(false);
            yakurekiBut.setVisible(false);
            sortBut.setVisible(false);
        }

        toyakuCalBut.setVisible(false);
        yakurekiBut.setVisible(false);
    }


    /**
     * macOS sizes: a larger frame and wider fields, and an opaque grey memo area instead of the
     * transparent one.
     */
    private void macLayout() {
        setMinimumSize(new Dimension(990, 625));
        setPreferredSize(new Dimension(990, 625));
        jPanel1.setPreferredSize(new Dimension(761, 55));
        inputPanel.setPreferredSize(new Dimension(775, 375));
        jLabel7.setPreferredSize(new Dimension(40, 13));
        nameField.setCaretPosition(0);
        tyouzaiField.setPreferredSize(new Dimension(95, 18));
        sinryoCodeField.setPreferredSize(new Dimension(65, 18));
        sinryoField.setPreferredSize(new Dimension(150, 18));
        sansyoBut.setPreferredSize(new Dimension(89, 29));

        Color color1 = new Color(238, 238, 238);
        forPatientArea.setBackground(color1);
        jScrollPane1.setOpaque(true);
        forPatientArea.setOpaque(true);
        jScrollPane1.setBackground(color1);

        sinryoCodeField.setPreferredSize(new Dimension(70, 18));

        jLabel17.setPreferredSize(new Dimension(10, 0));

        pack();
    }

    /**
     * Commits any cell edit in the input table, so its value is in the row list before validation,
     * saving, printing or export.
     */
    private void editStopJTableInput() {
        if (getNowLayout() == ChangeLayoutMedicineDlg.IT_LAY_INPUT) {
            ((PrescriptMedicineInputPanel)infoPanel).editingStopJTableInput();
        }
    }

    // 画面を閉じずに保存する
    public void saveWithoutClose() {
        // Asks the change-confirm question and saves on Yes without closing the frame; errors are
        // logged.
        try {
            int result = JOptionPane.showConfirmDialog(this, ConfigManager.getMessage("ALERT_M00011"), "保存確認", JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION){
                save(false);
            }
        } catch (Exception ex) {
            Logger.getLogger(PrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }



    /**
     * Focus listener for the action buttons. The row buttons become focusable only while a row is
     * selected, the list-wide buttons only while rows exist, and a button that may not keep focus
     * passes it on.
     */
    private class MyButtonFocusListenr implements FocusListener {

        public void focusGained(FocusEvent e) {

            boolean isRowSelect = (infoPanel.getSelectedHukuyakuSub() == null ? false : true);
            boolean isSubExsist = (infoPanel.getHukuyakuSubList().size() == 0 ? false : true);

            if (!isRowSelect) {
                yakuzaiKanriBut.setFocusable(false);
                delLineBut.setFocusable(false);
            } else {
                yakuzaiKanriBut.setFocusable(true);
                delLineBut.setFocusable(true);
            }
            if(!isSubExsist){
                copyBut.setFocusable(false);
                printBut.setFocusable(false);
                sortBut.setFocusable(false);
                writeBut.setFocusable(false);
                toyakuCalBut.setFocusable(false);
                deleteAllBut.setFocusable(false);
            } else {
                copyBut.setFocusable(true);
                printBut.setFocusable(true);
                sortBut.setFocusable(true);
                writeBut.setFocusable(true);
                toyakuCalBut.setFocusable(true);
                deleteAllBut.setFocusable(true);
            }

            // transferFocus moves focus to the next component when the button that just gained it
            // is not focusable.
            if (e.getSource() != null) {
                if (e.getSource() instanceof JComponent) {
                    if (!((JComponent)e.getSource()).isFocusable()) {
                        ((JComponent)e.getSource()).transferFocus();
                    }
                }
            }
        }

        public void focusLost(FocusEvent e) {
        }
    }


    /***********************************************************************
     * 薬剤情報の更新を対象行の処方薬に反映する
     ***********************************************************************/
    public void updateTargetYakuzai(String YakkaCD) {
        // Applies refreshed product data to the row remembered by yakuzaiKanriButActionPerformed.
        // Nothing happens unless YakkaCD equals the remembered code, a row was remembered, both
        // the row list and the product search are non-empty, and the row index is still in range.
        List<HukuyakuSub> fukulist = infoPanel.getHukuyakuSubList();
        if (SavedYakkaCd.equals(YakkaCD)) {
            if (SavedRow != -1) {
                List<SeihinBean> Updated_seihinList = SearchSeihin.searchSeihinByYakkaCD(YakkaCD);
                if (fukulist.size() > 0 && Updated_seihinList.size() > 0) {
                    // Rows may have been deleted since the product frame opened; with 2 rows and a
                    // remembered row 2, nothing is updated.
                    if (fukulist.size() <= SavedRow) return;
                    SeihinBean tmpsb = Updated_seihinList.get(0);
                    HukuyakuSub tmpHukusub = fukulist.get(SavedRow);
                    tmpHukusub.setShikibetsukigou(tmpsb.getShikibetu());
                    tmpHukusub.setYakuzaiName(tmpsb.getName());
                    tmpHukusub.setIro(tmpsb.getColor());
                    tmpHukusub.setIppanName(tmpsb.getIppanName());
                    tmpHukusub.setNameEng(tmpsb.getIppanEng());
                    tmpHukusub.setCompany(tmpsb.getKaisyaName());
                    tmpHukusub.setYakka(Double.toString(tmpsb.getYakka()));
                    tmpHukusub.setHyoubouyakkou(tmpsb.getYakkou());

                    // Side effects and cautions depend on the patient. The patient is looked up
                    // from the record's patient code when possible, otherwise the shown patient is
                    // used, and failing both an empty Patient.
                    Hukuyaku tempHuku = hukuList_.get(tempPage);
                    PatientJpaController PJ = new PatientJpaController();
                    Patient nowPatient = null;
                    if (tempHuku != null && tempHuku.getPatientCd() != null) {
                        nowPatient = PJ.findPatient(tempHuku.getPatientCd());
                    } else {
                        nowPatient = this.getPatient();
                    }
                    if (nowPatient == null) nowPatient = new Patient();

                    HukuyakuSub bean = DlgUtil.getSayouCyuuiPic3AsHukuyakuSubBean(YakkaCD, nowPatient, tempHuku);
                    tmpHukusub.setSayou(bean.getSayou());
                    tmpHukusub.setTyuui(bean.getTyuui());
                    tmpHukusub.setPictno(bean.getPictno());

                    SeihinUserJpaController suCon = new SeihinUserJpaController();
                    SeihinUser su  = suCon.findSeihinUser(tmpsb.getYakkaCd());
                    // Bikou comes from the user product entry for the code.
                    tmpHukusub.setBikou(HukuyakuUtil.objToString(su.getBikou()));
                    tmpHukusub.setSayouLong(bean.getSayouLong());
                    tmpHukusub.setTyuuiLong(bean.getTyuuiLong());
                    tmpHukusub.setGenericInfo(bean.getGenericInfo());
                    fukulist.set(SavedRow, tmpHukusub);
                    // In the table panel, the new name is also written into column 3 of the
                    // remembered row. A layout panel is marked changed, so the page is offered for
                    // saving.
                    int ilayout = getNowLayout();
                    if(ilayout == ChangeLayoutMedicineDlg.IT_LAY_INPUT ){
                        ((PrescriptMedicineInputPanel)infoPanel).setHukuyakuSubList(fukulist, true);
                        ((PrescriptMedicineInputPanel)infoPanel).jTable1SetValueAt(Updated_seihinList.get(0).getName(), SavedRow, 3);
                    } else {
                        ((PrescriptMedicineLayoutPanel)infoPanel).setHukuyakuSubList(fukulist, true);
                        ((PrescriptMedicineLayoutPanel)infoPanel).setIsChange(true);
                    }
                }
            }
        }
    }


    /***********************************************************************
     * 入力欄のundo履歴削除.
     ***********************************************************************/
    public void clearUndoHistory() {
        ((HighLightNextFocusDealTextField)receptIDField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)tyouzaiField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)sinryoCodeField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)sinryoField).clearUndoEdit();
        ((CancelTabTextArea)forPatientArea).clearUndoEdit();
    }

    /**
     * True only when the current record exists and its fukintou value is 1.
     */
    protected boolean isFukintou() {
        boolean isFukintou = false;
        if (getCurrentHukuyaku() != null
                && getCurrentHukuyaku().getFukintou() != null
                && getCurrentHukuyaku().getFukintou() == 1) {
            isFukintou = true;
        }
        return isFukintou;
    }

    public PrescriptMedicineInputPanel getInfoPanel() {
        return (PrescriptMedicineInputPanel)infoPanel;
    }

    /**************************************************************
     * 画面サイズ、位置を保存
     **************************************************************/
    private static int exWidth = 0;
    /**
     * Size and position last seen when a frame was hidden. They are static, so a frame built after
     * own_ was cleared reopens where the previous one was.
     */
    private static int exHeight = 0;

    private static int exX = 0;
    private static int exY = 0;

    /**
     * On show, a remembered size is applied, and a remembered position is used unless
     * isSetMaximize() reports true, in which case the position is forgotten. On hide, the current
     * size and position are remembered only when positive, so a frame at x 0 keeps the older
     * position. own_ is then cleared, so a hidden frame is replaced on the next getInstance.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            if (exWidth > 0 && exHeight > 0) {
                this.setPreferredSize(new Dimension(exWidth, exHeight));
                pack();
            }
            if (exX > 0 && exY > 0) {
                if (isSetMaximize()) {
                    exY = 0;
                    exX = 0;
                } else {
                    setLocation(exX, exY);
                }
            }
        } else {
            if (getWidth() > 0 && getHeight() > 0) {
                exWidth = getWidth();
                exHeight = getHeight();
            }
            if (getX() > 0 && getY() > 0){
                exX = getX();
                exY = getY();
            }
            own_ = null;
        }
        super.setVisible(b);
    }

    /**
     * Reads the dispensing date from the field rather than from the record, so unsaved edits are
     * included.
     */
    public java.sql.Date  getTyouzaibi() {
        return HukuyakuDBUtil.parseDateToDateX(tyouzaiField.getText());
    }

    public boolean isJisanyaku() {
        return isJisanyaku_;
    }
    /**
     * Sorts hukuList_ in place: null entries last, records without a dispensing date first, the
     * rest ascending by date. Example: [null, later, earlier, undated] becomes [undated, earlier,
     * later, null].
     */
    private void sortHukuList() {
        Collections.sort(hukuList_, new Comparator<Hukuyaku>() {
            public int compare(Hukuyaku o1, Hukuyaku o2) {
                if (o1 == null && o2 != null) {
                    return 1;
                } else if (o1 != null && o2 == null) {
                    return -1;
                } else if (o1 == null && o2 == null) {
                    return 0;
                }
                if (o1.getTyouzaibi() == null && o2.getTyouzaibi() != null) {
                    return -1;
                } else if (o1.getTyouzaibi() != null && o2.getTyouzaibi() == null) {
                        return 1;
                }  else if (o1.getTyouzaibi() == null && o2.getTyouzaibi() == null) {
                    return 0;
                }
                 return o1.getTyouzaibi().compareTo (o2.getTyouzaibi());
            }
        });
    }
}
