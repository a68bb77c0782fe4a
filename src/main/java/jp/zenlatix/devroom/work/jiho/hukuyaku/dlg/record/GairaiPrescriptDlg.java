/*
 * Dialog that edits and prints an in-house prescription for one Hukuyaku record, in outpatient or
 * inpatient form. It fills the header fields from the saved Prescription row, or from the Hukuyaku
 * record when no row exists. It adds one input row per HukuyakuSub. Both Preview and Print first
 * call save(), which writes the header and each row's note. The notes it returns, together with
 * the current header text, go to the outpatient or inpatient print layout. selectMode relabels the
 * shared reception/room field and decides which header columns are saved and which layout is used.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInnnaiGairaiPrescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInnnaiNyuuinnPrescription;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 院内処方箋（外来・入院）の入力と印刷。薬剤ごとの備考と処方箋の見出しを保存してから印刷する。
 */
public class GairaiPrescriptDlg extends JDialog {

    /**
     * May be null; it is only passed to the print layouts.
     */
    private final Patient patient_;
    private final Hukuyaku huku_;
    /**
     * Row i (0-based) gets display number i + 1 in loadData, and the rows stay in this list order.
     */
    private final List<HukuyakuSub> subList_;
    /**
     * Filled once in loadData. save() reads every row, in order, to build the notes for saving and
     * printing.
     */
    private final List<GairaiPrescriptInputFrame> rows_ = new ArrayList<GairaiPrescriptInputFrame>();
    /** true=外来、false=入院 */
    private boolean isGairai_ = true;

    /**
     * Null inputs are replaced with an empty Hukuyaku or list so the rest of the class needs no
     * null checks. initComponents must run before loadData, because loadData fills the fields it
     * creates.
     */
    public GairaiPrescriptDlg(java.awt.Frame parent, boolean modal, Patient patient, Hukuyaku huku, List<HukuyakuSub> subList) {
        super(parent, modal);
        patient_ = patient;
        huku_ = huku == null ? new Hukuyaku() : huku;
        subList_ = subList == null ? new ArrayList<HukuyakuSub>() : subList;
        initComponents();
        loadData();
    }

    /**
     * 外来（true）か入院（false）かを切り替える。入院では受付番号の代わりに病室と服用開始日を入力する。
     */
    public void selectMode(boolean isGairai) {
        isGairai_ = isGairai;
        ResourceMap rm = getResourceMap();
        setTitle(rm.getString(isGairai ? "Form.title" : "Form.nyuuin.title"));
        uketsukeLabel.setText(rm.getString(isGairai ? "uketsukeLabel.text" : "byousitsuLabel.text"));
        startLabel.setVisible(!isGairai);
        startField.setVisible(!isGairai);
        // The shared field is reloaded from the stored row on each switch, so unsaved text typed
        // in it is replaced. Outpatient mode falls back to the Hukuyaku reception number.
        // Inpatient mode falls back to an empty string.
        Prescription pre = findPrescription();
        String v = pre == null ? null : (isGairai ? pre.getUketsuke() : pre.getByousitsu());
        uketsukeField.setText(v != null ? v : (isGairai ? HukuyakuUtil.objToString(huku_.getUketsuke()) : ""));
    }

    private ResourceMap getResourceMap() {
        return Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(GairaiPrescriptDlg.class);
    }

    /**
     * Without a Hukuyaku id there can be no saved prescription, so no query is made.
     */
    private Prescription findPrescription() {
        if (huku_.getHukuyakuId() == null) {
            return null;
        }
        return new PrescriptionJpaController().findPrescription(huku_.getHukuyakuId());
    }

    private void loadData() {
        Prescription pre = findPrescription();
        // A saved doctor name wins; otherwise the Hukuyaku doctor name is used.
        docField.setText(pre != null && pre.getDoctor() != null ? pre.getDoctor() : HukuyakuUtil.objToString(huku_.getDocName()));
        bikouField.setText(pre != null ? HukuyakuUtil.objToString(pre.getBikou()) : "");
        String start = pre != null ? pre.getStartDate() : null;
        // With no saved start date, the dispensing date is shown, converted by PrintUtil2.
        if (start == null && huku_.getTyouzaibi() != null) {
            start = PrintUtil2.toSeirekiYYYYMMDDzs(huku_.getTyouzaibi());
        }
        startField.setText(HukuyakuUtil.objToString(start));
        for (int i = 0; i < subList_.size(); i++) {
            GairaiPrescriptInputFrame row = new GairaiPrescriptInputFrame(subList_.get(i), i + 1);
            rows_.add(row);
            listPanel.add(row);
        }
        // Sets the outpatient labels and hides the start date, so outpatient mode is the default.
        selectMode(true);
    }

    /**
     * 見出しと薬剤ごとの備考を保存し、入力内容を返す。保存できなかったときは null を返す。
     */
    private List<PrescriptionInputSub> save() {
        // The notes are collected before the id check so an unsaved record can still be printed
        // from the screen contents.
        List<PrescriptionInputSub> comments = new ArrayList<PrescriptionInputSub>();
        for (GairaiPrescriptInputFrame row : rows_) {
            comments.add(row.getInputPanelData());
        }
        // A record with no id skips storage entirely but still returns the notes, so printing
        // continues.
        if (huku_.getHukuyakuId() == null) {
            return comments;
        }
        try {
            PrescriptionJpaController preCon = new PrescriptionJpaController();
            Prescription pre = preCon.findPrescription(huku_.getHukuyakuId());
            // The header row shares the Hukuyaku id as its key; a missing row is created, and an
            // existing one is edited.
            boolean isNew = pre == null;
            if (isNew) {
                pre = new Prescription(huku_.getHukuyakuId());
            }
            pre.setDoctor(docField.getText());
            pre.setBikou(bikouField.getText());
            // Only the current mode's columns are written. An outpatient save leaves any stored
            // room and start date unchanged, and an inpatient save leaves the reception number
            // unchanged.
            if (isGairai_) {
                pre.setUketsuke(uketsukeField.getText());
            } else {
                pre.setByousitsu(uketsukeField.getText());
                pre.setStartDate(startField.getText());
            }
            if (isNew) {
                preCon.create(pre);
            } else {
                preCon.edit(pre);
            }
            PrescriptionInputSubJpaController subCon = new PrescriptionInputSubJpaController();
            // Each note is inserted or updated depending on whether its key already exists.
            for (PrescriptionInputSub sub : comments) {
                if (subCon.findPrescriptionInputSub(sub.getPrescriptionInputSubPK()) == null) {
                    subCon.create(sub);
                } else {
                    subCon.edit(sub);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(GairaiPrescriptDlg.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "処方箋の入力内容を保存できませんでした。", getTitle(), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return comments;
    }

    private void print(boolean isPreview) {
        // Saving first means the printout matches what is stored.
        List<PrescriptionInputSub> comments = save();
        if (comments == null) {
            return;
        }
        try {
            Print p;
            if (isGairai_) {
                PrintInnnaiGairaiPrescription pg = new PrintInnnaiGairaiPrescription(false);
                // The layout is built in both cases; DoPrint sends it to the printer only for a
                // real print.
                pg.print(UserEstablishDAO.select(), patient_, huku_, subList_, docField.getText(), uketsukeField.getText(), comments, bikouField.getText(), InitSettingDAO.select());
                if (!isPreview) {
                    pg.DoPrint();
                }
                p = pg;
            } else {
                PrintInnnaiNyuuinnPrescription pn = new PrintInnnaiNyuuinnPrescription(false);
                pn.print(UserEstablishDAO.select(), patient_, huku_, subList_, docField.getText(), uketsukeField.getText(), startField.getText(), comments, bikouField.getText(), InitSettingDAO.select());
                if (!isPreview) {
                    pn.DoPrint();
                }
                p = pn;
            }
            // A preview opens a modal preview and keeps this dialog open. A real print closes this
            // dialog.
            if (isPreview) {
                PrintPreviewDlg prev = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                prev.setPrintLayout(p);
                prev.setVisible(true);
            } else {
                dispose();
            }
        } catch (Exception ex) {
            Logger.getLogger(GairaiPrescriptDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void initComponents() {
        ResourceMap rm = getResourceMap();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setName("Form");
        setTitle(rm.getString("Form.title"));

        // Zero rows and two columns lay out label/field pairs in order, so the start label and
        // field must stay adjacent to hide together.
        JPanel headPanel = new JPanel(new GridLayout(0, 2, 5, 2));
        headPanel.setName("headPanel");
        docField = new JTextField(20);
        docField.setName("docField");
        // Holds the reception number in outpatient mode and the room in inpatient mode; selectMode
        // changes only its label.
        uketsukeField = new JTextField(10);
        uketsukeField.setName("uketsukeField");
        startField = new JTextField(10);
        startField.setName("startField");
        bikouField = new JTextField(30);
        bikouField.setName("bikouField");
        uketsukeLabel = new JLabel(rm.getString("uketsukeLabel.text"));
        uketsukeLabel.setName("uketsukeLabel");
        startLabel = new JLabel(rm.getString("startLabel.text"));
        startLabel.setName("startLabel");
        headPanel.add(new JLabel(rm.getString("docLabel.text")));
        headPanel.add(docField);
        headPanel.add(uketsukeLabel);
        headPanel.add(uketsukeField);
        headPanel.add(startLabel);
        headPanel.add(startField);
        headPanel.add(new JLabel(rm.getString("bikouLabel.text")));
        headPanel.add(bikouField);

        listPanel = new JPanel();
        listPanel.setName("listPanel");
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
        JScrollPane scroll = new JScrollPane(listPanel);
        scroll.setName("jScrollPane1");
        scroll.setPreferredSize(new java.awt.Dimension(480, 320));

        JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        butPanel.setName("butPanel");
        JButton previewBut = new JButton(rm.getString("previewBut.text"));
        previewBut.setName("previewBut");
        // Both buttons go through print(), so both save before anything is shown or printed.
        previewBut.addActionListener(e -> print(true));
        JButton printBut = new JButton(rm.getString("printBut.text"));
        printBut.setName("printBut");
        printBut.addActionListener(e -> print(false));
        JButton closeBut = new JButton(rm.getString("closeBut.text"));
        closeBut.setName("closeBut");
        closeBut.addActionListener(e -> dispose());
        butPanel.add(previewBut);
        butPanel.add(printBut);
        butPanel.add(closeBut);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(headPanel, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(butPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Created in initComponents rather than at declaration, so they are null until the constructor
     * has called it.
     */
    private JTextField docField;
    private JTextField uketsukeField;
    private JTextField startField;
    private JTextField bikouField;
    private JLabel uketsukeLabel;
    private JLabel startLabel;
    private JPanel listPanel;
}
