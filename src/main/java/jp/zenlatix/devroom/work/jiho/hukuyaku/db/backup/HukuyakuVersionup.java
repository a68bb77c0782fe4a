/*
 * Clears a set of tables in the current database and refills them from text files exported by an
 * older system, advancing a progress dialog through the inherited ProgressDlgThread methods.
 * execute opens one connection, runs truncateTables and then importData on it, rolls back and
 * shows an error dialog on any exception, and always closes the connection and sets the end flag.
 * importData reads the System file first; the old version number and RESCOM flag it yields go to
 * every later importer, and the patient ID map returned by the patient importer goes to the
 * importers run after it. Each data file is looked up in versionDir under its name with .TXT first
 * and then without a suffix. existSystemFile, checkVersion and checkOldFukuSysApplicaionDirectory
 * are separate checks that read versionDir or a given directory without touching the database.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.HukuyakuVersionupTaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ProgressDlgThread;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * <p>
 * 旧システムのデータを読み込み、データベースのバージョンアップを行うクラスです。
 */
public class HukuyakuVersionup extends ProgressDlgThread {

    // 各処理終了時の進捗の増分値
    private static final int PROG_VALUE_TRANCATE_TABLES_END = 7;
    /**
     * Together with the truncate step's 7, these increments add up to exactly 100, the value
     * getMaximum returns. With every file present the bar therefore ends at the maximum. Steps
     * whose increment is 1 are advanced in importData with ++progValue instead of their constant,
     * which gives the same step size.
     */
    private static final int PROG_VALUE_VERSIONUP_SYSTEM_END = 4;
    private static final int PROG_VALUE_VERSIONUP_PRINTER_END = 1;
    private static final int PROG_VALUE_VERSIONUP_SHINRYOUKA_END = 5;
    private static final int PROG_VALUE_VERSIONUP_DOCTOR_END = 1;
    private static final int PROG_VALUE_VERSIONUP_YOUZI_END = 3;
    private static final int PROG_VALUE_VERSIONUP_USAGE_END = 5;
    private static final int PROG_VALUE_VERSIONUP_SOUGOSAYOUUSER_END = 1;
    private static final int PROG_VALUE_VERSIONUP_KINKIRIYUU_END = 1;
    private static final int PROG_VALUE_VERSIONUP_PATIENT_END = 10;
    private static final int PROG_VALUE_VERSIONUP_YAKUREKIBO1_END = 5;
    private static final int PROG_VALUE_VERSIONUP_YAKUREKIBO2_END = 5;
    private static final int PROG_VALUE_VERSIONUP_RECEPT_END = 15;
    private static final int PROG_VALUE_VERSIONUP_PRESCRIPTION_END = 5;
    private static final int PROG_VALUE_VERSIONUP_TAIINZISIDOU_END = 3;
    private static final int PROG_VALUE_VERSIONUP_TAIINZICYUUI_END = 1;
    private static final int PROG_VALUE_VERSIONUP_INJECTION_END = 5;
    private static final int PROG_VALUE_VERSIONUP_CALENDAR_END = 5;
    private static final int PROG_VALUE_VERSIONUP_HANYOU_END = 5;
    private static final int PROG_VALUE_VERSIONUP_INJHANYOU_END = 5;
    private static final int PROG_VALUE_VERSIONUP_YAKUZAI_END = 5;
    private static final int PROG_VALUE_VERSIONUP_YAKUZAI2_END = 3;
    // 進捗ダイアログのタイトル
    private static final String PROG_DIALOG_TITLE = "バージョンアップ";
    // サポートするバージョン番号の下限
    public static final int SUPPORT_VERSION_NO = 57;
    // インストールディレクトリ名: Fuk_ + 4桁数字 + D または P
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME =
            Pattern.compile("Fuk_[0-9]{4}(D|P)");
    // インストールディレクトリ名: 連シス00-00 の形式
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME_MAC =
            Pattern.compile("連シス[0-9]{2}-[0-9]{2}");
    // バージョンのディレクトリ名
    public static final String VERSION_DIRECTORY_NAME = "Version";
    /**
     * Each value is 3 greater than the one before it, and the first equals SUPPORT_VERSION_NO.
     */
    public static final int VERSION_2008_3 = 57;
    public static final int VERSION_2008_9 = 60;
    public static final int VERSION_2009_3 = 63;
    public static final int VERSION_2009_9 = 66;
    public static final int VERSION_2010_3 = 69;
    public static final int VERSION_2010_9 = 72;
    /**
     * バージョンアップ前に消去するテーブル(RIYUUは組コード9001以上のみ消去)
     */
    private static String[] TRUNCATE_TABLE_NAMES = {
        "BIZHOUR_WEEK", "PRINTER", "TOUYAKU_CALENDAR",
        "TOUYAKU_CALENDAR_MEMO_SUB", "DOCTOR", "RIYUU", "USAGE_LIST",
        "YOUZI", "SOUGOSAYOU_USER", "PATIENT",
        "YAKUREKIBO1", "YAKUREKIBO2", "YAKUREKIBO1_SHOHOU_SUB"
        , "YAKUREKIBO2_SHOHOU_SUB",
        "HUKUYAKU", "HUKUYAKU_SUB", "PRESCRIPTION", "PRESCRIPTION_INPUT_SUB",
        "TAIINZI_SIDOU", "TAIINZI_CYUUI",
        "CYUUSHAYAKU_SHOHOU", "CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB",
        "CYUUSHAYAKU_SHOHOU_TOUYOZIKAN_SUB",
        "CYUUSHAYAKU_SHOHOU_RP", "HANYOU_SHOHOU", "HANYOU_SHOHOU_HANYOU_SUB"
        , "CYUUSHA_HANYOU_SHOHOU",
        "CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB",
        "CYUUSHA_HANYOU_SHOHOU_RP"
    };
    /**
     * 処理終了フラグ
     */
    private boolean isEndExecute = false;

    /**
     * Becomes true only when execute's finally block runs, so it reports that the run finished,
     * whether it succeeded or failed, not that it succeeded.
     */
    public boolean getIsEndExecute() {
        return isEndExecute;
    }
    /**
     * 進捗表示値
     */
    private int progValue = 0;

    /**
     * The directory that importData, checkVersion and existSystemFile resolve every file name
     * against.
     */
    public File getVersionDir() {
        return versionDir;
    }
    /**
     * バージョンアップ元のディレクトリ
     */
    private File versionDir = null;
    /**
     * When true, the dialog title, summary message, error dialog text and missing-System alert use
     * the load-data wording instead of the versionup wording; nothing else in the import changes.
     */
    private boolean _isLoadData = false;

    /**
     * Must be called before execute or checkVersion, since every file lookup uses this directory.
     */
    public void setVersionDir(File versionDir) {
        this.versionDir = versionDir;
    }

    /**
     * Only selects the wording described at the field; the tables are cleared and reloaded the
     * same way either way.
     */
    public void setIsLoadData(boolean b) {
        _isLoadData = b;
    }

    /**
     * Runs on the dialog thread. The progress value moves from 0 to 7 after clearing, through
     * importData's increments, and then to getMaximum on success.
     */
    @Override
    public void execute() {
        // Resetting both fields lets the same instance run again and report progress from zero.
        this.isEndExecute = false;
        this.progValue = 0;
        setTitle(_isLoadData
                ? "登録データ読み込み" : PROG_DIALOG_TITLE);

        Connection conn = null;
        // Clearing the automatic generic setting has its own try block, so a SQLException here is
        // only logged and the truncate and import still run.
        try {
            //自動ジェネリックのチェックを外す
            UserEstablishBean ue = UserEstablishDAO.select();
            // If no settings row is returned, the update is skipped.
            if (ue != null) {
                ue.setIsGenericAuto(false);
                UserEstablishDAO.update(ue);
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuVersionup.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            this.setSummaryMessage(_isLoadData
                    ? Message.INFO_M00077 : Message.INFO_M00025);
            this.setDetailMessage(Message.INFO_M00026);

            // The connection is opened only after the generic setting is saved, and it is the only
            // connection passed to every import step.
            HukuyakuDBUtil dbutil = new HukuyakuDBUtil();
            conn = dbutil.getConnection();
            // truncateTables commits after each DELETE, so the rollback in the catch below only
            // covers work not yet committed when the failure happens.
            truncateTables(conn);
            // For example, progValue goes from 0 to 7 here, before the System file is read.
            this.setValue(progValue += PROG_VALUE_TRANCATE_TABLES_END);

            // バージョンアップ処理開始
            importData(conn);
            // Jumps straight to the maximum, so the bar ends full even when some optional files
            // were missing and their increments were never added.
            this.setValue(getMaximum());
        } catch (Exception ex) {
            Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                    Level.SEVERE, null, ex);

            // conn is null if getConnection itself threw, so the null and closed checks keep the
            // rollback from failing a second time.
            try {
                if (conn != null && (!conn.isClosed())) {
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                        Level.SEVERE, null, ex1);
            }

            javax.swing.JOptionPane.showMessageDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    (_isLoadData ? "登録データ読み込み" : PROG_DIALOG_TITLE) + "にエラーが発生しました",
                    "アラート",
                    javax.swing.JOptionPane.ERROR_MESSAGE);

            // Hands the failure to the inherited setException after the user has seen the error
            // dialog.
            this.setException(ex);
        } finally {
            try {
                // Runs on both success and failure, so the connection opened above is closed
                // exactly once whenever it is still open.
                if (conn != null && (!conn.isClosed())) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(HukuyakuVersionup.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Set last, after the connection is closed, so getIsEndExecute turns true only after
            // cleanup.
            this.isEndExecute = true;
        }
    }

    /**
     * テーブルデータを消去します。
     * @param conn データベースコネクション
     * @throws SQLException 失敗した場合
     */
    private void truncateTables(Connection conn) throws SQLException {
        // Tables are cleared in array order, each with its own Statement and its own commit.
        for (int i = 0; i < TRUNCATE_TABLE_NAMES.length; i++) {
            String table = TRUNCATE_TABLE_NAMES[i];
            StringBuilder sql = new StringBuilder();
            sql.append("DELETE FROM ");
            sql.append(table);
            // Only RIYUU is filtered: rows whose KUMI_CD, cast to an integer, is 9001 or more are
            // deleted, so a row with 9000 stays and one with 9001 goes. Every other table is
            // emptied completely.
            if (table.equals("RIYUU")) {
                sql.append(" WHERE CAST(KUMI_CD AS INTEGER) >= 9001 ");
            }

            Statement st = null;
            try {
                st = conn.createStatement();
                boolean result = st.execute(sql.toString());
                if (!result) {
                    new SQLException("SQLの実行結果がエラーです。[" + sql.toString() + "]");
                }
                // Committing per table means any tables already cleared stay cleared if a later
                // DELETE throws.
                conn.commit();
            } catch (SQLException ex) {
                // A failed DELETE is logged and rethrown, so execute stops before the import.
                Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                        Level.SEVERE, "Truncateに失敗しました。[" + sql.toString() + "]", ex);
                throw ex;
            } finally {
                // Closing in its own try means a failed close is only logged and does not replace
                // an exception thrown from the DELETE.
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                            Level.SEVERE, "ステートメントのクローズに失敗しました。", ex);
                    }
                }
            }
        }
    }

    /**
     * インポートデータ
     * @param conn データベースコネクション
     * @throws Exception 例外エラー
     */
    private void importData(Connection conn) throws Exception {

        // Cleared here and again at the end of a successful import, so its state only spans a
        // single run.
        VersionUpIDManager.clear();

        boolean fileExists = false;
        String fileName = null;

        // 患者情報の取り込みで得られるIDの対応マップ
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();

        // If both System.TXT and System exist, System.TXT is used. The same .TXT-first rule
        // applies to every file below.
        if (new File(versionDir, "System.TXT").exists()) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").
                exists()) {
            fileExists = true;
            fileName = "System";
        }
        // Without a System file nothing is imported and only a warning is shown; the tables
        // cleared by execute stay empty.
        if (fileExists) {
            this.setDetailMessage(Message.INFO_M00027);
            HukuyakuVersionupSystem system =
                    new HukuyakuVersionupSystem(conn, versionDir, fileName);
            // Must run first, because the other importers are constructed with the oldVersion and
            // rescom values it produces.
            system.versionup();

            // 以降の処理で使う旧バージョン番号とRESCOM判定を取得する。
            int oldVersion = system.getOldVersion();
            // Passed to every importer below together with oldVersion, so each of them can adapt
            // to the older format.
            boolean rescom = system.isRescom();
            // For example, progress goes from 7 to 11 after the System file is imported.
            this.setValue(progValue += PROG_VALUE_VERSIONUP_SYSTEM_END);



            // Both variables are reset before each lookup so that a file found in an earlier step
            // cannot make the next step run.
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "プリンタ.TXT").
                    exists()) {
                fileExists = true;
                fileName = "プリンタ.TXT";
            } else if (new File(versionDir, "プリンタ").
                    exists()) {
                fileExists = true;
                fileName = "プリンタ";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00028);
                HukuyakuVersionupPrinter printer =
                        new HukuyakuVersionupPrinter(conn, versionDir, fileName, oldVersion, rescom);
                printer.versionup();
                // The printer step adds 1, written as ++progValue rather than a named constant.
                this.setValue(++progValue);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "診療科.TXT").
                    exists()) {
                fileExists = true;
                fileName = "診療科.TXT";
            } else if (new File(versionDir, "診療科").
                    exists()) {
                fileExists = true;
                fileName = "診療科";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00029);
                HukuyakuVersionupShinryo shinryo =
                        new HukuyakuVersionupShinryo(conn, versionDir, fileName, oldVersion, rescom);
                shinryo.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_SHINRYOUKA_END);
            }


            fileExists = false;
            fileName = null;
            if (new File(versionDir, "医師.TXT").
                    exists()) {
                fileExists = true;
                fileName = "医師.TXT";
            } else if (new File(versionDir, "医師").
                    exists()) {
                fileExists = true;
                fileName = "医師";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00045);
                HukuyakuVersionupDoctor doctor =
                        new HukuyakuVersionupDoctor(conn, versionDir, fileName, oldVersion, rescom);
                // Importers that run before the patient step get the map object created at the top
                // of importData, not the one the patient step returns.
                doctor.setPatientMap(map);
                doctor.versionup();
                this.setValue(++progValue);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "用時.TXT").
                    exists()) {
                fileExists = true;
                fileName = "用時.TXT";
            } else if (new File(versionDir, "用時").
                    exists()) {
                fileExists = true;
                fileName = "用時";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00031);
                HukuyakuVersionupYouzi youzi =
                        new HukuyakuVersionupYouzi(conn, versionDir, fileName, oldVersion, rescom);
                // Each optional file that is absent is skipped quietly, and its progress increment
                // is not added.
                youzi.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_YOUZI_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "用法用量.TXT").
                    exists()) {
                fileExists = true;
                fileName = "用法用量.TXT";
            } else if (new File(versionDir, "用法用量").
                    exists()) {
                fileExists = true;
                fileName = "用法用量";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00030);
                HukuyakuVersionupUse use =
                        new HukuyakuVersionupUse(conn, versionDir, fileName, oldVersion, rescom);
                use.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_USAGE_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "相互作用User.TXT").
                    exists()) {
                fileExists = true;
                fileName = "相互作用User.TXT";
            } else if (new File(versionDir, "相互作用User").
                    exists()) {
                fileExists = true;
                fileName = "相互作用User";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00046);
                HukuyakuVersionupSougosayouUser sougo =
                        new HukuyakuVersionupSougosayouUser(conn, versionDir, fileName, oldVersion, rescom);
                // Like the doctor step, this step still gets the map created at the start of
                // importData.
                sougo.setPatientMap(map);
                sougo.versionup();
                this.setValue(++progValue);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "禁忌理由.TXT").
                    exists()) {
                fileExists = true;
                fileName = "禁忌理由.TXT";
            } else if (new File(versionDir, "禁忌理由").
                    exists()) {
                fileExists = true;
                fileName = "禁忌理由";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00047);
                HukuyakuVersionupRiyuu riyuu =
                        new HukuyakuVersionupRiyuu(conn, versionDir, fileName, oldVersion, rescom);
                riyuu.setPatientMap(map);
                // Riyuu rows below group code 9001 were kept by truncateTables, so this import
                // adds to those rows rather than to an empty table.
                riyuu.versionup();
                this.setValue(++progValue);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "患者情報.TXT").
                    exists()) {
                fileExists = true;
                fileName = "患者情報.TXT";
            } else if (new File(versionDir, "患者情報").
                    exists()) {
                fileExists = true;
                fileName = "患者情報";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00032);
                HukuyakuVersionupPatient patient =
                        new HukuyakuVersionupPatient(conn, versionDir, fileName, oldVersion, rescom);
                patient.versionup();
                // From here on, the local map refers to the patient importer's ID map. Every later
                // importer given setPatientMap receives this map, so those steps must stay after
                // the patient step.
                map = patient.getPatientMap();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_PATIENT_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "指導歴.TXT").
                    exists()) {
                fileExists = true;
                fileName = "指導歴.TXT";
            } else if (new File(versionDir, "指導歴").
                    exists()) {
                fileExists = true;
                fileName = "指導歴";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00033);
                HukuyakuVersionupRecept recept =
                        new HukuyakuVersionupRecept(conn, versionDir, fileName, oldVersion, rescom);
                // Recept carries the largest single increment, 15, so progress moves from 38 to 53
                // when every earlier file was present.
                recept.setPatientMap(map);
                recept.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_RECEPT_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "注射薬.TXT").
                    exists()) {
                fileExists = true;
                fileName = "注射薬.TXT";
            } else if (new File(versionDir, "注射薬").
                    exists()) {
                fileExists = true;
                fileName = "注射薬";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00034);
                HukuyakuVersionupInject inject =
                        new HukuyakuVersionupInject(conn, versionDir, fileName, oldVersion, rescom);
                // Injection data is also tied to patients through the map returned by the patient
                // step.
                inject.setPatientMap(map);
                inject.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_INJECTION_END);
            }


            fileExists = false;
            fileName = null;
            if (new File(versionDir, "薬歴簿1.TXT").
                    exists()) {
                fileExists = true;
                fileName = "薬歴簿1.TXT";
            } else if (new File(versionDir, "薬歴簿1").
                    exists()) {
                fileExists = true;
                fileName = "薬歴簿1";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00048);
                HukuyakuVersionupYakurekibo1 yakurekibo1 =
                        new HukuyakuVersionupYakurekibo1(conn, versionDir, fileName, oldVersion, rescom);
                // Both Yakurekibo steps need the patient map and run after the patient and
                // injection steps.
                yakurekibo1.setPatientMap(map);
                yakurekibo1.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_YAKUREKIBO1_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "薬歴簿2.TXT").
                    exists()) {
                fileExists = true;
                fileName = "薬歴簿2.TXT";
            } else if (new File(versionDir, "薬歴簿2").
                    exists()) {
                fileExists = true;
                fileName = "薬歴簿2";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00049);
                HukuyakuVersionupYakurekibo2 yakurekibo2 =
                        new HukuyakuVersionupYakurekibo2(conn, versionDir, fileName, oldVersion, rescom);
                yakurekibo2.setPatientMap(map);
                yakurekibo2.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_YAKUREKIBO2_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "処方せん.TXT").
                    exists()) {
                fileExists = true;
                fileName = "処方せん.TXT";
            } else if (new File(versionDir, "処方せん").
                    exists()) {
                fileExists = true;
                fileName = "処方せん";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00079);
                HukuyakuVersionupPrescription prescription =
                        new HukuyakuVersionupPrescription(conn, versionDir, fileName, oldVersion, rescom);
                // Prescriptions are mapped to the new patient IDs in the same way as the steps
                // above.
                prescription.setPatientMap(map);
                prescription.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_PRESCRIPTION_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "退院時指導.TXT").
                    exists()) {
                fileExists = true;
                fileName = "退院時指導.TXT";
            } else if (new File(versionDir, "退院時指導").
                    exists()) {
                fileExists = true;
                fileName = "退院時指導";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00050);
                HukuyakuVersionupTaiinziSidou sidou =
                        new HukuyakuVersionupTaiinziSidou(conn, versionDir, fileName, oldVersion, rescom);
                // The two discharge steps both receive the patient map. Sidou adds 3 to progress
                // and Cyuui adds 1.
                sidou.setPatientMap(map);
                sidou.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_TAIINZISIDOU_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "退院時注意.TXT").
                    exists()) {
                fileExists = true;
                fileName = "退院時注意.TXT";
            } else if (new File(versionDir, "退院時注意").
                    exists()) {
                fileExists = true;
                fileName = "退院時注意";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00051);
                HukuyakuVersionupTaiinziCyuui cyuui =
                        new HukuyakuVersionupTaiinziCyuui(conn, versionDir, fileName, oldVersion, rescom);
                cyuui.setPatientMap(map);
                cyuui.versionup();
                this.setValue(++progValue);
            }

            fileExists = false;
            fileName = null;
            // Looked up with the same .TXT-first rule as the other files.
            if (new File(versionDir, "\uff76\uff9a\uff9d\uff80\uff9e\uff70.TXT").
                    exists()) {
                fileExists = true;
                fileName = "\uff76\uff9a\uff9d\uff80\uff9e\uff70.TXT";
            } else if (new File(versionDir, "\uff76\uff9a\uff9d\uff80\uff9e\uff70").
                    exists()) {
                fileExists = true;
                fileName = "\uff76\uff9a\uff9d\uff80\uff9e\uff70";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00044);
                HukuyakuVersionupCalendar calendar =
                        new HukuyakuVersionupCalendar(conn, versionDir, fileName, oldVersion, rescom);
                // The calendar importer also receives the patient map from the patient step.
                calendar.setPatientMap(map);
                calendar.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_CALENDAR_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "繁用処方.TXT").
                    exists()) {
                fileExists = true;
                fileName = "繁用処方.TXT";
            } else if (new File(versionDir, "繁用処方").
                    exists()) {
                fileExists = true;
                fileName = "繁用処方";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00052);
                // Neither Hanyou step is given the patient map; they receive only the connection,
                // file and version values.
                HukuyakuVersionupHanyou hanyou =
                        new HukuyakuVersionupHanyou(conn, versionDir, fileName, oldVersion, rescom);
                hanyou.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_HANYOU_END);
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "注射薬繁用処方.TXT").
                    exists()) {
                fileExists = true;
                fileName = "注射薬繁用処方.TXT";
            } else if (new File(versionDir, "注射薬繁用処方").
                    exists()) {
                fileExists = true;
                fileName = "注射薬繁用処方";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00053);
                HukuyakuVersionupInjectHanyou inject =
                        new HukuyakuVersionupInjectHanyou(conn, versionDir, fileName, oldVersion, rescom);
                inject.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_INJHANYOU_END);
            }

            fileExists = false;
            fileName = null;
            // Records whether a Drug file was found, because the Drug2 step below depends on it.
            boolean isEixitsYakuzai = false;
            if (new File(versionDir, "薬剤.TXT").exists()) {
                fileExists = true;
                isEixitsYakuzai = true;
                fileName = "薬剤.TXT";
            } else if (new File(versionDir, "薬剤").exists()) {
                fileExists = true;
                isEixitsYakuzai = true;
                fileName = "薬剤";
            }
            if (fileExists) {
                this.setDetailMessage(Message.INFO_M00035);
                HukuyakuVersionupDrug drug =
                        new HukuyakuVersionupDrug(conn, versionDir, fileName, oldVersion, rescom);
                drug.versionup();
                this.setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI_END);
            }

            fileExists = false;
            fileName = null;
            // 薬剤2は薬剤ファイルがある場合のみ取り込む
            if (isEixitsYakuzai) {
                // For example, if only 薬剤2.TXT is present without any 薬剤 file, Drug2 is not
                // imported and its 3 points of progress are never added.
                if (new File(versionDir, "薬剤2.TXT").
                        exists()) {
                    fileExists = true;
                    fileName = "薬剤2.TXT";
                } else if (new File(versionDir, "薬剤2").
                        exists()) {
                    fileExists = true;
                    fileName = "薬剤2";
                }
                if (fileExists) {
                    this.setDetailMessage(Message.INFO_M00036);
                    HukuyakuVersionupDrug2 drug2 =
                            new HukuyakuVersionupDrug2(conn, versionDir, fileName, oldVersion, rescom);
                    drug2.versionup();
                    this.setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI2_END);
                }
            }

            fileExists = false;
            fileName = null;

            // Reached only on the path where the System file exists.
            VersionUpIDManager.clear();

        } else {
            // システムファイルが無い場合のメッセージ出力
            javax.swing.JOptionPane.showMessageDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    _isLoadData ? Message.ALERT_M00079 : Message.ALERT_M00053,
                    "アラート",
                    javax.swing.JOptionPane.WARNING_MESSAGE);
        }
    }
    /**
     * システムファイルが存在するか確認します。
     * @return システムファイルが存在する場合true
     */
    public boolean existSystemFile() {
        // Uses the same System.TXT or System lookup as importData, so a true result means
        // importData will not take its warning branch.
        boolean result = false;

        // A null versionDir returns false without checking any file.
        if (this.versionDir != null) {
            if (new File(this.versionDir, "System.TXT").exists()) {
                result = true;
            } else if (new File(this.versionDir, "System").exists()) {
                result = true;
            }
        }

        return result;
    }
    /**
     * バージョンをチェックします。
     * @return 対応バージョン以上の場合true
     */
    public boolean checkVersion() {
        boolean result = false;

        boolean fileExists = false;
        String fileName = null;

        // Finds the System file with the same .TXT-first rule; if neither name exists, the method
        // returns false.
        if (new File(versionDir, "System.TXT").exists()) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").exists()) {
            fileExists = true;
            fileName = "System";
        }
        if (fileExists) {
            BufferedReader in = null;
            // The file is read as MS932 text.
            try {
                in = new BufferedReader(new InputStreamReader(
                        new FileInputStream(new File(versionDir, fileName)), "MS932"));

                // 一番最初の行だけ取得
                StringBuffer buf = new StringBuffer();
                // Reads characters one at a time, skipping '\n' and stopping after the first '\r'.
                // The '\r' itself is appended before the break, so the collected line ends with
                // it. If the file has no '\r', reading continues to end of file with every '\n'
                // dropped.
                int itCh = -1;
                while ((itCh = in.read()) >= 0) {
                    if (itCh != '\n') {
                        buf.append((char) itCh);
                    }
                    if (itCh == '\r') {
                        break;
                    }
                }

                String line = buf.toString();

                // TABで切り分けし、配列に埋め込む
                String[] values = Common.parseTabStr(line);
                // The version is the 13th tab field, index 12. For example, 60 is at least 57 and
                // gives true, 56 gives false, and a line with fewer than 13 fields gives false.
                if (values.length >= 13) {
                    int oldVersion = Common.getParseInt(values[12]);
                    if (oldVersion >= SUPPORT_VERSION_NO) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } catch (IOException ex) {
                Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(
                        Level.SEVERE,
                        "ファイルの読み込みに失敗しました。[System.TXT]", ex);
            } finally {
                try {
                    // The reader is closed in finally, so it is released whether the first line
                    // was parsed or an IOException was thrown.
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return result;
    }
    /**
     * 旧システムのアプリケーションディレクトリかチェックします
     * @param dir アプリケーションディレクトリ
     * @return 旧システムの場合true
     */
    public boolean checkOldFukuSysApplicaionDirectory(File dir) {
        // Looks only for an entry named HukuyakuDB directly under dir, and either a file or a
        // directory with that name counts.
        boolean result = false;

        // A null dir returns false before anything is logged.
        if (dir == null) {
            return false;
        }

        // The checked path is logged at INFO level before the lookup.
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, dir.getPath());

        File temp = new File(dir, "HukuyakuDB");
        if (temp.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * With getMaximum this sets the progress range to 0..100, which the increment constants add up
     * to.
     */
    @Override
    protected int getMinimum() {
        return 0;
    }

    @Override
    protected int getMaximum() {
        return 100;
    }

    public static final void main(String[] args) {
    }
}
