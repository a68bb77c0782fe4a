/*
 * Parses one comma-separated command string captured at construction and opens the matching screen
 * or print preview. open() splits the text, takes the first field as the command (shohou, history,
 * yakuzai, risk or renal), checks for an exact field count, and passes the trimmed remaining
 * fields to a private opener. The openers look up patients, prescriptions or products through the
 * JPA controllers or SearchSeihin. They then either add an internal frame to the desktop returned
 * by the view supplier or show a modal PrintPreviewDlg. A wrong field count or an empty lookup
 * ends with a message dialog that echoes the received text, and when built from a HukuyakuView
 * only yakuzai commands are handled.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.socket;

import java.beans.PropertyVetoException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.GuidanceIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.PatientListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintHrmCheckSheet;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintRenalFunctionNotes;

public class HukuyakuSocketServer {

    /**
     * The whole received text, kept so that showMessage can append it to every message it shows.
     */
    private String inputed;
    private String OPEN_SHOHOU;
    private String OPEN_HISTORY;
    private String OPEN_YAKUZAI;
    private String OPEN_RISK;
    private String OPEN_RENAL;
    private String SEPARATOR;
    /** 受信した画面を開くデスクトップ（FukuSysView または HukuyakuView のもの） */
    private Supplier<JDesktopPane> view;
    /** FukuSysView から呼ばれたか。HukuyakuView では薬剤（yakuzai）のみ受け付ける */
    private boolean isFukSys = true;

    /**
     * Delegates to the FukuSysView constructor with null so the command names and received text
     * are set, then replaces the null supplier with this view's desktop and limits handling to
     * yakuzai.
     */
    public HukuyakuSocketServer(StringBuilder sb, HukuyakuView view) {
        this(sb, (FukuSysView) null);
        this.view = view::getJDesktopPane;
        this.isFukSys = false;
    }

    public HukuyakuSocketServer(StringBuilder sb, FukuSysView view) {
        super();
        OPEN_SHOHOU = "shohou";
        OPEN_HISTORY = "history";
        OPEN_YAKUZAI = "yakuzai";
        OPEN_RISK = "risk";
        OPEN_RENAL = "renal";
        SEPARATOR = ",";
        // The builder's content is read once here, so anything appended to sb afterwards is not
        // seen by open().
        this.inputed = sb.toString();
        // The desktop is fetched through the supplier each time a frame is opened, not stored;
        // with no view the supplier stays null so the HukuyakuView constructor can set its own.
        this.view = view == null ? null : view::getJDesktopPane;
    }

    // 所定の方式で指示を受け取ったら呼び出す
    public void open() {
        // Example: "yakuzai, 123" splits into "yakuzai" and " 123", length 2, so the yakuzai
        // branch passes its check and calls openYakuzai("123"); String.split drops trailing empty
        // fields, so "yakuzai," yields length 1 and fails the check.
        final String inputs[] = inputed.split(SEPARATOR);

        for (String i : inputs) {
            System.out.println(i);
        }
        // In HukuyakuView mode any other command returns silently, with no message dialog.
        if (!isFukSys && !inputs[0].trim().equals(OPEN_YAKUZAI)) {
            return;
        }

        // Each count includes the command itself: shohou needs 4, history 3, and yakuzai, risk and
        // renal 2; an unrecognised command matches no branch and nothing happens.
        if (inputs[0].trim().equals(OPEN_SHOHOU)) {
            if (!checkParameterValues(inputs, 4)) {
                return;
            }
            // An empty id field, as in "shohou,,U1,<date>", reaches openShohou as "" and is routed
            // to the lookup by receipt and date alone.
            openShohou(inputs[1].trim(), inputs[2].trim(), inputs[3].trim());
        } else if (inputs[0].trim().equals(OPEN_HISTORY)) {
            if (!checkParameterValues(inputs, 3)) {
                return;
            }
            openHistory(inputs[1].trim(), inputs[2].trim());
        } else if (inputs[0].trim().equals(OPEN_YAKUZAI)) {
            if (!checkParameterValues(inputs, 2)) {
                return;
            }
            openYakuzai(inputs[1].trim());
        } else if (inputs[0].trim().equals(OPEN_RISK)) {
            if (!checkParameterValues(inputs, 2)) {
                return;
            }
            openRiskPreview(inputs[1].trim());
        } else if (inputs[0].trim().equals(OPEN_RENAL)) {
            if (!checkParameterValues(inputs, 2)) {
                return;
            }
            openRenalPreview(inputs[1].trim());
        }
    }

    /**
     * パラメータ数足りないる場合にメッセージ表示
     *
     * @param inputs
     * @param number
     * @return
     */
    private boolean checkParameterValues(final String[] inputs, final int number) {
        // The match is exact, so both fewer and more fields than number are rejected with the same
        // message.
        if (inputs.length != number) {
            showMessage("パラメータ数が足りません\n[" + inputs[0] + "]に必要なパラメータ数は" + number + "です。");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the renal-function notes for the product on a new thread and shows them in a modal
     * preview owned by the main frame; a SQLException from the settings or product lookup is only
     * logged, and no dialog appears.
     */
    private void openRenalPreview(final String yakkaCd) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    InitSettingDAO.select();
                    PrintRenalFunctionNotes print = new PrintRenalFunctionNotes();
                    print.setData(getSeihinBean(yakkaCd));
                    PrintPreviewDlg oPrevDlg =
                            new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(print);
                    oPrevDlg.setVisible(true);
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSocketServer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        t.start();
    }

    private void openRiskPreview(final String yakkaCd) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // The settings supply the first two setData arguments; the two true flags are
                    // fixed for every request.
                    InitSettingBean initSetting = InitSettingDAO.select();
                    PrintHrmCheckSheet print = new PrintHrmCheckSheet();
                    print.setData(
                            initSetting.getTypeOfHRMGuidance(),
                            initSetting.getDoPrintHRMSayo(),
                            true, true, getSeihinBean(yakkaCd));
                    PrintPreviewDlg oPrevDlg =
                            new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                    oPrevDlg.setPrintLayout(print);
                    oPrevDlg.setVisible(true);
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSocketServer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        t.start();
    }

    private void openYakuzai(final String yakkaCd) {
        System.out.println("yakuzai dayo");
        Thread t = new Thread() {
            @Override
            public void run() {
                // The worker thread only queues the task, so the product lookup and every frame
                // change run on the Swing event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        SeihinBean dat = null;
                        try {
                            dat = getSeihinBean(yakkaCd);
                        } catch (SQLException ex) {
                            Logger.getLogger(HukuyakuSocketServer.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }
                        // The frame may already be on a desktop; it is added to the current view's
                        // desktop only when its parent is not a JDesktopPane, which avoids adding
                        // it twice.
                        MedicineInfoIFrame infoFrame = MedicineInfoIFrame.getInstance(dat, false, false);
                        infoFrame.setFukSys(false);
                        if (!(infoFrame.getParent() instanceof JDesktopPane)) {
                            final JDesktopPane desktop = view.get();
                            desktop.add(infoFrame);
                        }
                        infoFrame.setTitle("薬剤情報管理");
                        infoFrame.setVisible(true);
                        // Delete is enabled only when the registration flag is exactly 1 and
                        // disabled for null or any other value; when no SeihinUser row exists the
                        // delete state is left unchanged.
                        SeihinUser sUser_ = new SeihinUserJpaController().findSeihinUser(dat.getYakkaCd());
                        if (sUser_ != null) {
                            if (sUser_.getIsuserregist() != null
                                    && sUser_.getIsuserregist() == 1) {
                                infoFrame.setDelEnabele(true);
                            } else {
                                infoFrame.setDelEnabele(false);
                            }
                        }

                        try {
                            // A vetoed selection is logged and the frame stays visible, just not
                            // focused.
                            infoFrame.setSelected(true);
                        } catch (PropertyVetoException ex) {
                            Logger.getLogger(MedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
            }
        };
        t.start();
    }

    /**
     *
     * @param id 患者ID
     */
    private void openShohou(final String id, final String uketsuke, final String tyouzaiDay) {
        // A null or empty patient id falls back to matching by receipt and dispensing date only.
        if (id == null || id.isEmpty()) {
            openShohou(uketsuke, tyouzaiDay);
            return;
        }
        // This path is reached only in FukuSys mode, because open() passes nothing but yakuzai in
        // the other mode, so the frame is always flagged true.
        boolean isFukSys_ = true;
        PatientJpaController patCon = new PatientJpaController();
        HukuyakuJpaController hukuCon = new HukuyakuJpaController();
        List<Patient> list = patCon.findPatientByID(id);
        if (list.isEmpty()) {
            showMessage("患者情報が見つかりません");
            return;
        }
        Patient pat = list.get(0);
        if (list.size() > 1) {
            // 複数件あるときは最後のものを使う
            pat = list.get(list.size() - 1);
        }
        // Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws IllegalArgumentException
        // otherwise; nothing here catches it, so open() ends with that exception.
        Date tmp = Date.valueOf(tyouzaiDay);

        List<Hukuyaku> hukuList = hukuCon.findHukuyakuByIdAndUketsukeAndTyozai(pat.getPatientCd(), uketsuke, tmp);
        if (hukuList.isEmpty()) {
            showMessage("指定患者の処方薬情報がありません。");
            return;
        }
        System.out.println("処方薬情報カウント：" + hukuList.size());

        PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
        pmif.setFukSys(isFukSys_);
        final JDesktopPane desktop = view.get();
        // As with the medicine frame, the prescription frame is added only if it is not already on
        // a desktop, then its patient and rows are replaced.
        if (!(pmif.getParent() instanceof JDesktopPane)) {
            desktop.add(pmif);
        }
        pmif.setPatientAndHukuList(pat, hukuList);
        pmif.setVisible(true);
        try {
            pmif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PatientListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Runs entirely on the calling thread, unlike the yakuzai and history openers, which queue
     * their frame work.
     */
    private void openShohou(final String uketsuke, final String tyouzaiDay) {
        System.out.println("openShohou");
        boolean isFukSys_ = true;
        PatientJpaController patCon = new PatientJpaController();
        HukuyakuJpaController hukuCon = new HukuyakuJpaController();
        Date tmp = Date.valueOf(tyouzaiDay);

        List<Hukuyaku> hukuList = hukuCon.findHukuyakuByUketsukeAndTyozai(uketsuke, tmp);
        if (hukuList.isEmpty()) {
            showMessage("処方薬情報がありません。");
            return;
        }
        // The patient comes from the last matching row; for example, rows for patient codes 5, 7
        // and 7 give patient_cd 7.
        int patient_cd = hukuList.get(hukuList.size() - 1).getPatientCd();

        List<Patient> list = patCon.findPatientByPatientCd(patient_cd);
        if (list.isEmpty()) {
            showMessage("患者情報が見つかりません");
            return;
        }
        Patient pat = list.get(0);
        // Keeps only that patient's rows, so in the example the row for code 5 is dropped and two
        // remain.
        hukuList.removeIf(h -> h.getPatientCd() != patient_cd);

        PrescriptMedicineSeparatedIFrame pmif = PrescriptMedicineSeparatedIFrame.getInstance();
        pmif.setFukSys(isFukSys_);
        final JDesktopPane desktop = view.get();
        if (!(pmif.getParent() instanceof JDesktopPane)) {
            desktop.add(pmif);
        }
        pmif.setPatientAndHukuList(pat, hukuList);
        pmif.setVisible(true);
        try {
            pmif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PatientListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * yakkaCdを元に、薬剤情報をベースで取得する。
     *
     * @param yakkaCd 薬価コード
     * @return
     */
    protected SeihinBean getSeihinBean(final String yakkaCd) throws SQLException {
        // Returns whatever SearchSeihin yields; a SQLException propagates to the opener, which
        // logs it.
        SeihinBean dat = null;
        dat = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
        return dat;
    }

    /**
     * メッセ－ジ表示
     *
     * @param message
     */
    protected void showMessage(String message) {
        // The raw received text is appended so the user sees which command failed; the dialog has
        // no parent and blocks until dismissed.
        message += "\n受信メッセージ" + inputed;
        JOptionPane.showMessageDialog(null, message);
        System.out.println(message);
    }

    /**
     * The patient lookup runs on the calling thread and only the frame work is queued to the event
     * thread; with duplicate IDs the first match is used, whereas openShohou takes the last.
     */
    private void openHistory(String patientId, final String tyozaiDay) {
        PatientJpaController patCon = new PatientJpaController();
        HukuyakuJpaController hukuCon = new HukuyakuJpaController();
        List<Patient> list = patCon.findPatientByID(patientId);
        if (list.isEmpty()) {
            showMessage("患者情報が見つかりません");
            return;
        }
        final Patient pat = list.get(0);
        Thread t = new Thread() {
            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        GuidanceIFrame gif = GuidanceIFrame.getInstance(true);
                        gif.setFukSys(true);

                        // The date is parsed inside the queued task, so a malformed date fails on
                        // the event thread rather than in open().
                        gif.setPatientAndTyozaibi(pat, Date.valueOf(tyozaiDay), true);
                        if (!(gif.getParent() instanceof JDesktopPane)) {
                            final JDesktopPane desktop = view.get();
                            desktop.add(gif);
                        }
                        try {
                            // The frame is made visible before selection is requested.
                            gif.setVisible(true);
                            gif.setSelected(true);
                        } catch (PropertyVetoException ex) {
                            System.out.println(ex.getMessage());
                        }
                    }
                });
            }
        };
        t.start();
    }
}
