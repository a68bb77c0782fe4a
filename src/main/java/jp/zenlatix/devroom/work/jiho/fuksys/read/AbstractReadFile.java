/*
 * Base for the file readers used by the folder watchers; subclasses implement read and call the
 * shared helpers here while parsing an input file. It moves handled files into a Bstp folder under
 * the working directory. It looks up SeihinBean records by yakka code and ShinryouBean names and
 * codes, matches or registers patients, parses eight-digit dates and cleans numeric text.
 * User-facing errors go through dialogs that first restore the main window if it is iconified. The
 * separator flag set through setFileSep is kept for subclasses to consult.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public abstract class AbstractReadFile {

    protected HukuyakuApp app_;
    /**
     * A relative path, so the folder sits under the working directory; the constructor creates it
     * if it is missing.
     */
    private File movoToDir = new File("Bstp");
    protected PatientJpaController patCon = new PatientJpaController();

    public AbstractReadFile(HukuyakuApp app) {
        app_ = app;
        movoToDir.mkdirs();

        FukSysUtil.debugPrintln(movoToDir.getAbsoluteFile());
    }

    public abstract void read(File file) throws IOException;
    /**
     * Defaults to true until setFileSep is called; it is package-private, so readers in this
     * package use it directly.
     */
    boolean isTab_ = true;

    public void setFileSep(boolean isTab) {
        isTab_ = isTab;
    }

    /**
     * Takes the first match from searchSeihinByYakkaCD. Returns null when nothing matches or when
     * that match has a null or empty yakka code, so callers need only one null check.
     */
    SeihinBean getSeihin(String yakkaCD) {

        System.currentTimeMillis();

        SeihinBean sb = null;
        List<SeihinBean> sbList = SearchSeihin.searchSeihinByYakkaCD(yakkaCD);
        if (sbList.size() > 0) {
            sb = sbList.get(0);
        }
        if (sb == null) {
            return null;
        }
        if (sb.getYakkaCd() == null || sb.getYakkaCd().length() == 0) {
            return null;
        }
        return sb;
    }

    /**
     * Both names pass through changeChar and then multiAlphabetToAscii, and all half-width spaces
     * are removed before the exact comparison; names that differ only in those spaces therefore
     * match.
     */
    private boolean nameCheck(String strA, String strB) {
        String newA = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strA)).replaceAll(" ", "");
        String newB = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strB)).replaceAll(" ", "");
        return newA.equals(newB);
    }

    /**
     * A handled file keeps its name in the Bstp folder, overwriting any earlier copy of the same
     * name, and is deleted when the JVM exits normally, so these copies do not pile up across
     * runs.
     */
    void moveFile(File f) throws IOException {
        File newFile = new File(movoToDir.getAbsoluteFile(), f.getName());
        moveFile(f, newFile);
        newFile.deleteOnExit();
    }

    /**
     * An error file gets an error_ prefix plus a timestamp and is not scheduled for deletion, so
     * it stays for inspection.
     */
    void moveErrorFile(File f) throws IOException {
        File newFile = new File(movoToDir.getAbsoluteFile(), "error_" + getDateTimeString() + "_" + f.getName());
        moveFile(f, newFile);
    }

    /**
     * Copies the file through channels, then deletes the source. Both channels are closed even if
     * the copy throws, and in that case the source is left in place.
     */
    private void moveFile(File orgF, File newF) throws IOException {
        FileChannel srcChannel = new FileInputStream(orgF).getChannel();
        FileChannel destChannel = null;
        try {
            destChannel = new FileOutputStream(newF).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
        } finally {
            try {
                srcChannel.close();
            } finally {
                if (destChannel != null) {
                    destChannel.close();
                }
            }
        }
        // A failed delete is reported by dialog and log but not thrown, so the caller carries on
        // and the original can be picked up again on the next scan.
        boolean isDel = orgF.delete();
        if (!isDel) {
            StringBuffer buf = new StringBuffer();
            buf.append("ファイルの削除に失敗しました\n");
            buf.append(orgF.getAbsolutePath());
            buf.append("\nファイルは手動で削除してください");
            showMessageDialog(buf.toString(), "エラー", JOptionPane.ERROR_MESSAGE);
            FukuSysLog.getInstance().log(buf.toString(), FukuSysLog.IT_RACE_FUKUSYS_ERROR);
        }
    }

    /**
     * Builds a year-month-day-hour-minute-second stamp from the current local time; Calendar.MONTH
     * is zero-based, hence the +1.
     */
    public static String getDateTimeString() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR)
                + HukuyakuDBUtil.intTo2DigitStr(cal.get(Calendar.MONTH) + 1)
                + HukuyakuDBUtil.intTo2DigitStr(cal.get(Calendar.DATE))
                + HukuyakuDBUtil.intTo2DigitStr(cal.get(Calendar.HOUR_OF_DAY))
                + HukuyakuDBUtil.intTo2DigitStr(cal.get(Calendar.MINUTE))
                + HukuyakuDBUtil.intTo2DigitStr(cal.get(Calendar.SECOND));
    }

    /**
     * Looks up stored patients with the same ID and adopts the first whose normalized name matches
     * and whose birthday and sex agree; a null on either side counts as agreement. The incoming
     * gan value is copied onto that record. A name match with a different birthday or sex only
     * sets a flag, and the warning is logged even if a later entry matched.
     */
    Patient searchAndSetPatient(Patient patient) {
        boolean isNearExsist = false;// 同一IDかつ同名で、生年月日か性別が異なるケース

        String id = patient.getId();
        String name = patient.getName();
        Date birth = patient.getBirthday();
        Integer sex = patient.getSex();
        Patient pat2 = null;
        List<Patient> patList = patCon.findPatientByID(id);
        for (int i = 0; i < patList.size(); i++) {
            pat2 = patList.get(i);
            if (this.nameCheck(name, pat2.getName())) {
                Date birth2 = pat2.getBirthday();
                Integer sex2 = pat2.getSex();
                boolean isBirthEqual = true;
                boolean isSexEqual = true;
                if (birth != null && birth2 != null) {
                    isBirthEqual = birth.equals(birth2);
                }
                if (sex != null && sex2 != null) {
                    isSexEqual = sex.equals(sex2);
                }
                if (isBirthEqual && isSexEqual) {
                    pat2.setGan(patient.getGan());
                    // From here on, the stored entity is the one that gets edited and returned.
                    patient = pat2;
                    break;
                } else {
                    isNearExsist = true;
                }
            }
        }

        if (isNearExsist) {
            FukuSysLog.getInstance().log(
                    "患者情報重複："
                    + id
                    + ", "
                    + name
                    + " の患者で"
                    + "誕生日・性別違いのデータが登録されています "
                    , FukuSysLog.IT_RACE_FUKUSYS_ERROR);
        }


        PatientJpaController controller = new PatientJpaController();
        try {
            // 患者コードがセットされていたら更新
            if (patient.getPatientCd() != null
                    && patient.getPatientCd().intValue() >= 0) {
                controller.edit(patient);
            } else {
                // 他は新規で登録
                int maxId = HukuyakuDBUtil.getMaxId("patient", "patient_cd");
                patient.setPatientCd(maxId + 1);
                controller.create(patient);
            }
        } catch (NonexistentEntityException ex) {
            // Failures are logged and shown, not thrown. The patient is still returned, including
            // any new code assigned before create failed.
            Logger.getLogger(ReadFile.class.getName()).log(
                    Level.SEVERE, null, ex);
            showMessageDialog("患者情報のDB登録に失敗しました\n" + ex.getMessage(), "エラー", JOptionPane.ERROR_MESSAGE);

        } catch (Exception ex) {
            Logger.getLogger(ReadFile.class.getName()).log(
                    Level.SEVERE, null, ex);
            showMessageDialog("患者情報のDB登録に失敗しました\n" + ex.getMessage(), "エラー", JOptionPane.ERROR_MESSAGE);
        }
        return patient;
    }

    /**
     * The code is passed through getSpecifyLengthString with length 7 before the lookup; both a
     * missing row and an SQL error give an empty string.
     */
    String getShinryouName(String sihnryouCD) {
        try {
            ShinryouBean shinryo = ShinryouDAO.select(FukSysUtil.getSpecifyLengthString(sihnryouCD, 7));
            if (shinryo == null) {
                return "";
            }
            return shinryo.getName();
        } catch (SQLException ex) {
            Logger.getLogger(ReadInjFile.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * Reverse lookup by name; an empty string means the name was not found or the query failed.
     */
    String getShinryouCode(String shinryouName) {
        try {
            ShinryouBean shinryo = ShinryouDAO.selectByName(shinryouName);
            if (shinryo == null) {
                return "";
            }
            return shinryo.getIdShinryou();
        } catch (SQLException ex) {
            Logger.getLogger(ReadInjFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        return "";
    }
    /**
     * A static formatter shared by all readers; non-lenient mode is set on each call before
     * parsing.
     */
    private final static SimpleDateFormat sdf8 = new SimpleDateFormat("yyyyMMdd");

    Date parseDate(String dateStr) {
        Calendar cal = Calendar.getInstance();
        cal.clear();

        // The text must first match PAT_DATE_8; it is then converted by multiAlphabetToAscii, and
        // non-lenient parsing rejects impossible values such as a month field of 13 instead of
        // rolling them over. Either failure returns null.
        if (FukSysUtil.PAT_DATE_8.matcher(dateStr).matches()) {
            dateStr = ReadSeihin.multiAlphabetToAscii(dateStr);
            sdf8.setLenient(false);
            Date date = null;
            try {
                date = sdf8.parse(dateStr);
            } catch (ParseException ex) {
            }
            return date;
        } else {
            return null;
        }
    }

    boolean isShinryouCD(String str) {
        return FukSysUtil.PAT_SHINRYOU_CD.matcher(str).matches();
    }

    /**
     * Both the frame restore and the dialog are queued on the event thread, so this returns at
     * once and can be called from a watcher thread; the restore is queued first and therefore runs
     * first.
     */
    public void showMessageDialog(final String message, final String title, final int messageType) {
        showIconifiedMainFrame();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                javax.swing.JOptionPane.showMessageDialog(
                        app_.getMainFrame(),
                        message,
                        title,
                        messageType);
            }
        });
    }

    /**
     * Unlike showMessageDialog, this dialog opens on the calling thread and blocks until the user
     * answers, returning the JOptionPane option value.
     */
    public int showComfirmDialog(final String message, final String title, final int messageType) {
        showIconifiedMainFrame();
        return javax.swing.JOptionPane.showConfirmDialog(
                app_.getMainFrame(),
                message,
                title,
                messageType);
    }

    public void showIconifiedMainFrame() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (app_.getMainFrame().getExtendedState()
                        == javax.swing.JFrame.ICONIFIED) {
                    app_.getMainFrame().setExtendedState(
                            javax.swing.JFrame.NORMAL);
                }
            }
        });
    }

    /**
     * Leaves the text unchanged unless HukuyakuUtil reports it as an int or float. Otherwise it
     * strips leading zeros while more than one character remains, and stops when a zero sits
     * directly before the decimal point: "007" becomes "7" and "00.5" becomes "0.5".
     */
    protected static String deleteBefore0IfInt(String str) {

        if (!HukuyakuUtil.canToInt(str)
                && !HukuyakuUtil.canToFloat(str)) {
            return str;
        }

        while (str.startsWith("0")
                && str.length() > 1
                && !(str.length() > 2
                && str.charAt(1) == '.')) {
            str = str.substring(1);
        }
        return str;
    }

    /**
     * After multiAlphabetToAscii, keeps only digits and dots in their original order, so "1.5mg"
     * becomes "1.5"; nothing else is checked, so several dots can remain.
     */
    protected static String getNumberStringWithoutOther(String str) {
        StringBuffer buf = new StringBuffer();
        str = ReadSeihin.multiAlphabetToAscii(str);
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if ((ch >= '0' && ch <= '9')
                    || ch == '.') {
                buf.append(ch);
            }
        }
        return buf.toString();
    }
}
