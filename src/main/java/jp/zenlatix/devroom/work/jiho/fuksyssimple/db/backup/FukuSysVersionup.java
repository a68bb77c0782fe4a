/*
 * Rebuilds the database from a folder of MS932 text files. execute() first clears a fixed list of
 * tables. importData() then reads the System file and hands each further file it finds to its own
 * importer class, and all of them share one JDBC connection. The System importer supplies the old
 * data version and a rescom flag that every later importer receives. The patient importer's ID map
 * feeds the prescription, injection, doctor, interaction and reason importers, and the 指導歴
 * importer's map feeds the renal inspection importer. Callers set the Version directory first, and
 * can use existSystemFile, checkVersion and isRescom to vet a folder before running.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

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

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ProgressDlgThread;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupHRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupHRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupHRMInstructionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupHRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupRenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupRenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * バージョンアップを行うクラスです
 */
public class FukuSysVersionup extends ProgressDlgThread {
    /**
     * バージョンアップ実行中メッセージです
     */
    private final static String EXECUTING_VERSIONUP_MESSAGE = ConfigManager.getMessage("INFO_M00025");
    /**
     * 登録データ読み込み実行中メッセージです
     */
    private final static String EXECUTING_VERSIONUP_MESSAGE2 = "登録データ読み込み処理を実行中";

    /**
     * テーブルのTRUNCATE実行中実行中メッセージです
     */
    private final static String EXECUTING_TRANCATE_TABLES_MESSAGE = ConfigManager.getMessage("INFO_M00026");

    /**
     * 医療機関情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_SYSTEM_MESSAGE = ConfigManager.getMessage("INFO_M00027");

    /**
     * プリンタ情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_PRINTER_MESSAGE = ConfigManager.getMessage("INFO_M00028");

    /**
     * 剤形情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_ZAIKEI_MESSAGE = ConfigManager.getMessage("INFO_M00042");

    /**
     * 診療科情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_SHINRYOUKA_MESSAGE = ConfigManager.getMessage("INFO_M00029");

    /**
     * 用法用量のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_USAGE_MESSAGE = ConfigManager.getMessage("INFO_M00030");

    /**
     * 用時情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_YOUZI_MESSAGE = ConfigManager.getMessage("INFO_M00031");

    /**
     * 患者情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_PATIENT_MESSAGE = ConfigManager.getMessage("INFO_M00032");

    /**
     * 服薬指導情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_RECEPT_MESSAGE = ConfigManager.getMessage("INFO_M00033");

    /**
     * 注射薬情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_INJECTION_MESSAGE = ConfigManager.getMessage("INFO_M00034");

    /**
     * 薬剤薬品情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_YAKUZAI_MESSAGE = ConfigManager.getMessage("INFO_M00035");

    /**
     * 薬剤2薬品情報のデータ登録実行中のメッセージです
     */
    private final static String EXECUTING_VERSIONUP_YAKUZAI2_MESSAGE = ConfigManager.getMessage("INFO_M00036");

    /**
     * 対象となるシステムファイルが存在しません
     */
    private final static String EXECUTING_NO_SYSTEM_TXT = ConfigManager.getMessage("ALERT_M00053");

    /**
     * テーブルのTRUNCATE実行終了時の進捗値です
     */
    private final static int PROG_VALUE_TRANCATE_TABLES_END = 5;

    /**
     * 医療機関情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_SYSTEM_END = 5;

    /**
     * プリンタ情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_PRINTER_END = 5;

    /**
     * 患者情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_PATIENT_END = 15;

    /**
     * レセプト情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_RECEPT_END = 25;

    /**
     * 診療科情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_SHINRYOUKA_END = 5;

    /**
     * 剤形情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_ZAIKEI_END = 3;

    /**
     * 注射薬情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_INJECTION_END = 15;

    /**
     * 薬剤薬品情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_YAKUZAI_END = 10;

    /**
     * 薬剤2薬品情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_YAKUZAI2_END = 5;

    /**
     * 用時情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_YOUZI_END = 3;

    /**
     * 用法用量情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_USAGE_END = 3;

    /**
     * 医師情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_DOCTOR_END = 2;

    /**
     * 相互作用ユーザー情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_SOUGOSAYOUUSER_END = 2;

    /**
     * 禁忌理由情報のバージョンアップ終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_KINKIRIYUU_END = 2;

    /**
     * ハイリスク薬分類マスタ情報の登録終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_HRM_CLASSIFICATION_MASTER_END = 1;

    /**
     * ハイリスク薬指導文マスタ情報の登録終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_HRM_INSTRUCTION_MASTER_END = 1;

    /**
     * ハイリスク薬分類情報の登録終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_HRM_CLASSIFICATION_DATA_END = 1;

    /**
     * ハイリスク薬指導文情報の登録終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_HRM_INSTRUCTION_DATA_END = 1;

    /**
     * 腎機能低下時の注意事項情報の登録終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_RENAL_FUNCTION_NOTES_DATA_END = 1;

    /**
     * 腎機能検査値情報の登録終了時の進捗値です
     */
    private final static int PROG_VALUE_VERSIONUP_RENAL_FUNCTION_INSPECTION_DATA_END = 1;

    /**
     * バージョンアップ処理ダイアログのタイトルです
     */
    private final static String PROG_DIALOG_TITLE = "バージョンアップ";

    /**
     * バージョンアップを行う市システムのバージョンNo.です。
     */
    public static final int SUPPORT_VERSION_NO = 55;

    /**
     * インストールディレクトリ名のパターン（4次データ）です
     */
    public static final java.util.regex.Pattern PAT_4D_INSTALL_DIRECTORY_NAME
            = Pattern.compile("Fus_[0-9]{4}");

    /**
     * インストールディレクトリ名のパターン（mac4次データ）です
     */
    public static final java.util.regex.Pattern PAT_4D_INSTALL_DIRECTORY_NAME_MAC
            = Pattern.compile("連シス[0-9]{2}-[0-9]{2}");

    /**
     * インストールディレクトリ名のパターン（3次データ）です
     *
     */
    public static final java.util.regex.Pattern PAT_4D_INSTALL_DIRECTORY_NAME_JSET
            = Pattern.compile("Fus[0-9]{6}");

    /**
     * インストールディレクトリ名のパターン（自動更新時のバックアップ先。名前に"Fus_n"を含む）です
     */
    public static final java.util.regex.Pattern PAT_4D_INSTALL_DIRECTORY_NAME_UPDATE
            = Pattern.compile("Fus_n.*");

    /**
     * Versionディレクトリ名です
     */
    public static final String VERSION_DIRECTORY_NAME = "Version";

    /**
     * バージョンアップする対象のVersionディレクトリです
     */
    private File versionDir = null;

    /**
     * 全テーブルのデータを削除するTRUNCATE文のテーブル名一覧です
     */
    private static String[] TRUNCATE_TABLE_NAMES = new String[]{
        "BIZHOUR_WEEK", "PRINTER", "FUKUSYSZAIKEI",
        "USAGE_LIST", "YOUZI", "PATIENT",
        "YAKUREKIBO1", "YAKUREKIBO2", "YAKUREKIBO1_SHOHOU_SUB",
        "YAKUREKIBO2_SHOHOU_SUB",
        "HUKUYAKU", "HUKUYAKU_SUB", "TAIINZI_SIDOU",
        "PRESCRIPTION", "CYUUSHAYAKU_SHOHOU",
        "CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB",
        "CYUUSHAYAKU_SHOHOU_TOUYOZIKAN_SUB",
        "CYUUSHAYAKU_SHOHOU_RP",
        "DOCTOR",
        "RIYUU",
        "SOUGOSAYOU_USER"
    };

    /**
     * バージョンアップ処理が完了しているかどうかです
     */
    private boolean isEndExecute = false;

    /**
     * Only the finally block of execute sets this to true, and execute resets it to false on
     * entry. A caller polling it therefore learns that the run has ended, whether it succeeded,
     * threw or stopped because the System file was missing.
     */
    public boolean getIsEndExecute() {
        return isEndExecute;
    }

    /**
     * 現在の進捗値を持ちます
     */
    private int progValue = 0;

    /**
     * Returns the folder last passed to setVersionDir, or null if it was never set.
     */
    public File getVersionDir() {
        return versionDir;
    }

    /**
     * Set this before execute or checkVersion, because every file lookup is resolved against this
     * folder. With null, those lookups resolve against the working directory, since new File(null,
     * name) acts like new File(name). existSystemFile instead returns false on null.
     */
    public void setVersionDir(File versionDir) {
        this.versionDir = versionDir;
    }

    /**
     * 登録データの読み込み処理を行うかどうかです
     */
    private boolean _isLoadData = false;
    /**
     * Only changes wording: the dialog title, the summary message and the error texts say
     * registered-data loading instead of version-up. The import steps run the same way in both
     * modes.
     */
    public void setIsLoadData(boolean b) {
        this._isLoadData = b;
    }

    /**
     * Runs the whole job: clear the tables, import the files, then pin the bar at getMaximum(). An
     * exception from the connection, the truncation or any importer is logged, rolled back, shown
     * in an error dialog and stored with setException instead of being thrown.
     */
    @Override
    public void execute() {
        // Both are reset so that reusing the same object starts the bar from 0 and reports
        // unfinished until this run ends.
        isEndExecute = false;
        progValue = 0;
        setTitle(_isLoadData ? "登録データ読み込み"
                                      : "バージョンアップ");

        // Declared outside the try so the catch can roll back and the finally can close the same
        // connection. It stays null if getConnection fails, and both null checks allow for that.
        Connection conn = null;
        
        // 自動後発取得のチェックを外す
        try {
            // Switches off the automatic generic-drug setting before any import. A null bean means
            // there is nothing to update and is skipped. An SQLException here is only logged, so
            // the import still goes ahead.
            UserEstablishBean ue = UserEstablishDAO.select();
            if (ue != null) {
                ue.setIsGenericAuto(false);
                UserEstablishDAO.update(ue);
            }
        } catch (SQLException ex) {
            Logger.getLogger(FukuSysVersionup.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

        try {

            setSummaryMessage(_isLoadData ? EXECUTING_VERSIONUP_MESSAGE2
                                                   : EXECUTING_VERSIONUP_MESSAGE);

            setDetailMessage(EXECUTING_TRANCATE_TABLES_MESSAGE);
            // One connection is opened here and passed to truncateTables and to every importer, so
            // they all work through the same session and its commit and rollback state.
            conn = HukuyakuDBUtil.getConnection();
            // Runs before importData checks for the System file, so the listed tables are emptied
            // even when that file turns out to be missing.
            truncateTables(conn);

            // Truncation counts for 5 of the 100 steps. importData keeps adding each step's weight
            // to progValue from here.
            setValue(progValue += PROG_VALUE_TRANCATE_TABLES_END);

            importData(conn);

            // Pins the bar at the maximum of 100, whatever total the steps added up to. This also
            // covers runs where only some files were present, or where importData returned early.
            setValue(getMaximum());

        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(FukuSysVersionup.class.getName()).
                    log(Level.SEVERE, null, ex);
            // Rollback undoes only uncommitted work. truncateTables commits after every table, so
            // rows it deleted are not restored here. The check skips rollback when the connection
            // never opened or is already closed.
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.rollback();
                }
            } catch (SQLException ex2) {
                java.util.logging.Logger.getLogger(FukuSysVersionup.class.getName()).
                        log(Level.SEVERE, null, ex2);
            }

            // The text names the mode chosen by _isLoadData, followed by a fixed error phrase.
            JOptionPane.showMessageDialog(FukuSysApp.getApplication().getMainFrame(),
                    (_isLoadData ? "登録データ読み込み" : "バージョンアップ")
                    + "中にエラーが発生しました",
                    "アラート", JOptionPane.ERROR_MESSAGE);
            // Stores the exception through the inherited setException rather than rethrowing it,
            // so execute itself returns normally after a failure.
            setException(ex);
        } finally {
            try {
                // The connection is closed on success and failure alike. A failure to close is
                // only logged and does not stop isEndExecute from being set.
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(FukuSysVersionup.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            isEndExecute = true;
        }
    }

    /**
     * 全テーブルのデータをTRUNCATEします。
     *
     * @param conn
     * @throws SQLException
     */
    private void truncateTables(Connection conn) throws SQLException {
        // Tables are cleared in the array's order, each with its own statement and its own commit.
        // A failing table is logged and the loop moves on to the next. No SQLException from a
        // DELETE, commit or close leaves this method.
        for (int i = 0; i < TRUNCATE_TABLE_NAMES.length ; i ++) {
            String table = TRUNCATE_TABLE_NAMES[i];
            StringBuilder sql = new StringBuilder();
            // A DELETE statement is built, so every row of the table goes unless a WHERE clause is
            // appended below.
            sql.append("DELETE FROM ");
            sql.append(table);

            // RIYUU keeps the rows whose KUMI_CD, cast to integer, is below 9001. For example, a
            // row with KUMI_CD "9001" or "9500" is deleted and one with "1200" stays.
            if (table.equals("RIYUU")) {
                // KUMI_CDが9001以上の行のみ削除する
                sql.append(" WHERE CAST(KUMI_CD AS INTEGER) >= 9001 ");
            }

            Statement st = null;
            try {
                st = conn.createStatement();
                boolean result = st.execute(sql.toString());
                if (!result) {
                    SQLException ex = new SQLException("SQLの実行結果がエラーです。[" + sql.toString() + "]");
                }
                // Committing per table means tables cleared earlier stay cleared even if a later
                // table fails.
                conn.commit();
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(FukuSysVersionup.class.getName()).
                        log(Level.SEVERE, "Truncateに失敗しました。[" + sql.toString() + "]", ex);

            } finally {
                // Closing in finally releases the statement after both success and a logged
                // failure, so no statement is left open per table.
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(FukuSysVersionup.class.getName())
                                .log(Level.SEVERE, "ステートメントのクローズに失敗しました。", ex);
                    }
                }
            }
        }
    }

    /**
     * DBにデータを読み込みます。
     *
     * @param conn
     * @throws Exception
     */
    private void importData(Connection conn) throws Exception {

        // Records whether a 薬剤 file was found, because the 薬剤2 file is read only after it.
        boolean isEixitsYakuzai = false;
        String fileName = null;
        // Starts as an empty map, so with no patient file the later setPatientMap calls receive
        // this empty map.
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        boolean fileExists = false;

        // Every file is looked up first with a .TXT suffix and then without it, so the .TXT file
        // wins when both exist. The same lookup, followed by resetting fileExists and fileName,
        // repeats for every file below.
        if (new File(versionDir, "System.TXT").exists()) {
            // System.TXT
            fileName = "System.TXT";
            fileExists = true;
        } else if (new File(versionDir, "System").exists()) {
            // System
            fileName = "System";
            fileExists = true;
        }
        // The System file gates everything. Without it no other file is read and the else branch
        // shows a warning instead.
        if (fileExists) {
            setDetailMessage(EXECUTING_VERSIONUP_SYSTEM_MESSAGE);
            FukuSysVersionupSystem system
                    = new FukuSysVersionupSystem(conn, versionDir, fileName);
            system.versionup();
            // oldVersion and rescom are read from the System importer and passed to every later
            // importer, so the System step must come first.
            int oldVersion = system.getOldVersion();
            boolean rescom = system.isRescom();
            setValue(progValue += PROG_VALUE_VERSIONUP_SYSTEM_END);

            // Without this reset, a step whose file is absent would still see fileExists true from
            // the previous step and would build its importer with a stale name.
            fileExists = false;
            fileName = null;

            if (new File(versionDir, "プリンタ.TXT").exists()) {
                // プリンタ.TXT
                fileName = "プリンタ.TXT";
                fileExists = true;
            } else if (new File(versionDir, "プリンタ").exists()) {
                // プリンタ
                fileName = "プリンタ";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_PRINTER_MESSAGE);
                FukuSysVersionupPrinter printer
                        = new FukuSysVersionupPrinter(conn, versionDir, fileName,
                                oldVersion,rescom);
                printer.versionup();
                // Each step advances the bar only when its file was found and imported without an
                // exception, by that step's own weight.
                setValue(progValue += PROG_VALUE_VERSIONUP_PRINTER_END);
            }
            fileExists = false;
            fileName = null;

            if (new File(versionDir, "剤形.TXT").exists()) {
                // 剤形.TXT
                fileName = "剤形.TXT";
                fileExists = true;
            } else if (new File(versionDir, "剤形").exists()) {
                // 剤形
                fileName = "剤形";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_ZAIKEI_MESSAGE);
                FukuSysVersionupZaikei zaikei
                        = new FukuSysVersionupZaikei(conn, versionDir, fileName,
                                oldVersion,rescom);
                zaikei.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_ZAIKEI_END);
            }
            fileExists = false;
            fileName = null;

            if (new File(versionDir, "診療科.TXT").exists()) {
                // 診療科.TXT
                fileName = "診療科.TXT";
                fileExists = true;
            } else if (new File(versionDir, "診療科").exists()) {
                // 診療科
                fileName = "診療科";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_SHINRYOUKA_MESSAGE);
                FukuSysVersionupShinryo shinryoka
                        = new FukuSysVersionupShinryo(conn, versionDir, fileName,
                                oldVersion,rescom);
                shinryoka.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_SHINRYOUKA_END);
            }
            fileExists = false;
            fileName = null;

            if (new File(versionDir, "用法用量.TXT").exists()) {
                // 用法用量.TXT
                fileName = "用法用量.TXT";
                fileExists = true;
            } else if (new File(versionDir, "用法用量").exists()) {
                // 用法用量
                fileName = "用法用量";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_USAGE_MESSAGE);
                FukuSysVersionupUse use
                        = new FukuSysVersionupUse(conn, versionDir, fileName,
                                oldVersion,rescom);
                use.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_USAGE_END);
            }
            fileExists = false;
            fileName = null;

            if (new File(versionDir, "用時.TXT").exists()) {
                // 用時.TXT
                fileName = "用時.TXT";
                fileExists = true;
            } else if (new File(versionDir, "用時").exists()) {
                // 用時
                fileName = "用時";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_YOUZI_MESSAGE);
                FukuSysVersionupYouzi youzi
                        = new FukuSysVersionupYouzi(conn, versionDir, fileName,
                                oldVersion,rescom);
                youzi.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_YOUZI_END);
            }
            fileExists = false;
            fileName = null;

            if (new File(versionDir, "患者情報.TXT").exists()) {
                // 患者情報.TXT
                fileName = "患者情報.TXT";
                fileExists = true;
            } else if (new File(versionDir, "患者情報").exists()) {
                // 患者情報
                fileName = "患者情報";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_PATIENT_MESSAGE);
                FukuSysVersionupPatient patient
                        = new FukuSysVersionupPatient(conn, versionDir, fileName,
                                oldVersion,rescom);
                patient.versionup();
                // The patient map is kept for the 指導歴, 注射薬, doctor, interaction-user and reason
                // steps, all of which run after this one.
                map = patient.getPatientMap();
                setValue(progValue += PROG_VALUE_VERSIONUP_PATIENT_END);
            }
            fileExists = false;
            fileName = null;
            // Starts empty and is replaced only when the 指導歴 file is imported. It ends up in the
            // renal inspection step at the end.
            HashMap<Integer,Integer> mapHukuyakuID = new HashMap<Integer,Integer>();
            if (new File(versionDir, "指導歴.TXT").exists()) {
                // 指導歴.TXT
                fileName = "指導歴.TXT";
                fileExists = true;
            } else if (new File(versionDir, "指導歴").exists()) {
                // 指導歴
                fileName = "指導歴";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_RECEPT_MESSAGE);
                FukuSysVersionupRecept recept = 
                        new FukuSysVersionupRecept(conn, versionDir, fileName,
                                oldVersion, rescom);
                // Receives the map from the patient step. With no patient file, that is the empty
                // map created at the top of this method.
                recept.setPatientMap(map);
                recept.versionup();
                // The 指導歴 step carries the largest weight, 25 of the 100.
                setValue(progValue += PROG_VALUE_VERSIONUP_RECEPT_END);
                // Taken after versionup and held until the renal inspection step near the end of
                // this method.
                mapHukuyakuID = recept.getHukuyakuIDMap();
            }

            fileExists = false;
            fileName = null;
            if (new File(versionDir, "注射薬.TXT").exists()) {
                // 注射薬.TXT
                fileName = "注射薬.TXT";
                fileExists = true;
            } else if (new File(versionDir, "注射薬").exists()) {
                // 注射薬
                fileName = "注射薬";
                fileExists = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_INJECTION_MESSAGE);
                FukuSysVersionupInject inject = 
                        new FukuSysVersionupInject(conn, versionDir, fileName,
                                oldVersion, rescom);
                // Receives the same patient map as the 指導歴 step.
                inject.setPatientMap(map);
                inject.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_INJECTION_END);
            }

            fileExists = false;
            fileName = null;
            // Cleared before the lookup, so it reflects only whether a 薬剤 file exists in this
            // folder.
            isEixitsYakuzai = false;
            if (new File(versionDir, "薬剤.TXT").exists()) {
                // 薬剤.TXT
                fileName = "薬剤.TXT";
                fileExists = true;
                isEixitsYakuzai = true;
            } else if (new File(versionDir, "薬剤").exists()) {
                // 薬剤
                fileName = "薬剤";
                fileExists = true;
                isEixitsYakuzai = true;
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_YAKUZAI_MESSAGE);
                FukuSysVersionupDrug drug
                        = new FukuSysVersionupDrug(conn, versionDir, fileName,
                                oldVersion,rescom);
                drug.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI_END);
            }

            fileExists = false;
            fileName = null;
            // 薬剤2 is considered only when a 薬剤 file was found, so a lone 薬剤2 file in the folder is
            // ignored.
            if (isEixitsYakuzai) {
                if (new File(versionDir, "薬剤2.TXT").exists()) {
                    // 薬剤2.TXT
                    fileName = "薬剤2.TXT";
                    fileExists = true;
                } else if (new File(versionDir, "薬剤2").exists()) {
                    // 薬剤2
                    fileName = "薬剤2";
                    fileExists = true;
                }
                if (fileExists) {
                    setDetailMessage(EXECUTING_VERSIONUP_YAKUZAI2_MESSAGE);
                    FukuSysVersionupDrug2 drug2
                            = new FukuSysVersionupDrug2(conn, versionDir, fileName,
                                    oldVersion,rescom);
                    drug2.versionup();
                    // If every file up to here was present, the bar now stands at 99. That is 5
                    // for truncation, then 5, 5, 3, 5, 3, 3, 15, 25, 15, 10 and 5 for System
                    // through 薬剤2.
                    setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI2_END);
                }
            }
            fileExists = false;
            fileName = null;

            // The doctor, interaction-user and reason files are read only when the System file
            // reports version 100 or higher. For example, version 99 skips all three even if the
            // files exist.
            if (oldVersion >= 100) {
                if (new File(versionDir, "医師.TXT").exists()) {
                    // 医師.TXT
                    fileName = "医師.TXT";
                    fileExists = true;
                } else if (new File(versionDir, "医師").exists()) {
                    // 医師
                    fileName = "医師";
                    fileExists = true;
                }

                if (fileExists) {
                    setDetailMessage("医師を読み込み中");
                    FukuSysVersionupDoctor doctor
                            = new FukuSysVersionupDoctor(conn, versionDir,
                                    fileName, oldVersion,rescom);
                    // Each of these three importers gets the same patient map used by the earlier
                    // steps.
                    doctor.setPatientMap(map);
                    doctor.versionup();
                    setValue(progValue += PROG_VALUE_VERSIONUP_DOCTOR_END);
                }

                fileExists = false;
                fileName = null;
                if (new File(versionDir, "相互作用User.TXT").exists()) {
                    // 相互作用User.TXT
                    fileName = "相互作用User.TXT";
                    fileExists = true;
                } else if (new File(versionDir, "相互作用User").exists()) {
                    // 相互作用User
                    fileName = "相互作用User";
                    fileExists = true;
                }

                if (fileExists) {
                    setDetailMessage("相互作用Userを読み込み中");
                    FukusysVersionupSougosayouUser sugosayouuser
                            = new FukusysVersionupSougosayouUser(
                                    conn, versionDir, fileName, oldVersion,rescom);
                    sugosayouuser.setPatientMap(map);
                    sugosayouuser.versionup();
                    setValue(progValue += PROG_VALUE_VERSIONUP_SOUGOSAYOUUSER_END);
                }

                fileExists = false;
                fileName = null;
                if (new File(versionDir, "禁忌理由.TXT").exists()) {
                    // 禁忌理由.TXT
                    fileName = "禁忌理由.TXT";
                    fileExists = true;
                } else if (new File(versionDir, "禁忌理由").exists()) {
                    // 禁忌理由
                    fileName = "禁忌理由";
                    fileExists = true;
                }

                if (fileExists) {
                    setDetailMessage("禁忌理由を読み込み中");
                    FukusysVersionupRiyuu riyuu
                            = new FukusysVersionupRiyuu(
                                    conn, versionDir, fileName, oldVersion,rescom);
                    riyuu.setPatientMap(map);
                    riyuu.versionup();
                    setValue(progValue += PROG_VALUE_VERSIONUP_KINKIRIYUU_END);
                }

                fileExists = false;
                fileName = null;
            }

                // ハイリスク薬分類マスタ.TXT
                if (new File(versionDir, "ハイリスク薬分類マスタ.TXT").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬分類マスタ.TXT";
                } else if (new File(versionDir, "ハイリスク薬分類マスタ").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬分類マスタ";
                }

                if (fileExists) {
                    setDetailMessage("ハイリスク薬分類マスタを読み込み中");
                    HukuyakuVersionupHRMClassificationMaster classMaster
                            = new HukuyakuVersionupHRMClassificationMaster(
                                    conn, versionDir, fileName, oldVersion, rescom);
                    classMaster.versionup();
                    // With all six of these files present, these steps add 6 in total.
                    setValue(++progValue);
                }

                fileExists = false;
                fileName = null;

                // ハイリスク薬指導文マスタ.TXT
                if (new File(versionDir, "ハイリスク薬指導文マスタ.TXT").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬指導文マスタ.TXT";
                } else if (new File(versionDir, "ハイリスク薬指導文マスタ").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬指導文マスタ";
                }

                if (fileExists) {
                    setDetailMessage("ハイリスク薬指導文マスタを読み込み中");
                    HukuyakuVersionupHRMInstructionMaster classMaster
                            = new HukuyakuVersionupHRMInstructionMaster(
                                    conn, versionDir, fileName, oldVersion, rescom);
                    classMaster.versionup();
                    setValue(++progValue);
                }

                fileExists = false;
                fileName = null;

                // ハイリスク薬分類情報.TXT
                if (new File(versionDir, "ハイリスク薬分類情報.TXT").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬分類情報.TXT";
                } else if (new File(versionDir, "ハイリスク薬分類情報").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬分類情報";
                }

                if (fileExists) {
                    setDetailMessage("ハイリスク薬分類情報を読み込み中");
                    HukuyakuVersionupHRMClassificationData classMaster
                            = new HukuyakuVersionupHRMClassificationData(
                                    conn, versionDir, fileName, oldVersion, rescom);
                    classMaster.versionup();
                    setValue(++progValue);
                }

                fileExists = false;
                fileName = null;

                // ハイリスク薬指導文情報.TXT
                if (new File(versionDir, "ハイリスク薬指導文情報.TXT").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬指導文情報.TXT";
                } else if (new File(versionDir, "ハイリスク薬指導文情報").exists()) {
                    fileExists = true;
                    fileName = "ハイリスク薬指導文情報";
                }

                if (fileExists) {
                    setDetailMessage("ハイリスク薬指導文情報を読み込み中");
                    HukuyakuVersionupHRMInstructionData classMaster
                            = new HukuyakuVersionupHRMInstructionData(
                                    conn, versionDir, fileName, oldVersion, rescom);
                    classMaster.versionup();
                    setValue(++progValue);
                }

                fileExists = false;
                fileName = null;

                // 腎機能低下時の注意事項情報.TXT
                if (new File(versionDir, "腎機能低下時の注意事項情報.TXT").exists()) {
                    fileExists = true;
                    fileName = "腎機能低下時の注意事項情報.TXT";
                } else if (new File(versionDir, "腎機能低下時の注意事項情報").exists()) {
                    fileExists = true;
                    fileName = "腎機能低下時の注意事項情報";
                }

                if (fileExists) {
                    setDetailMessage("腎機能低下時の注意事項情報を読み込み中");
                    HukuyakuVersionupRenalFunctionNotesData classMaster
                            = new HukuyakuVersionupRenalFunctionNotesData(
                                    conn, versionDir, fileName, oldVersion, rescom);
                    classMaster.versionup();
                    setValue(++progValue);
                }

                fileExists = false;
                fileName = null;

                // 腎機能検査値情報.TXT
                if (new File(versionDir, "腎機能検査値情報.TXT").exists()) {
                    fileExists = true;
                    fileName = "腎機能検査値情報.TXT";
                } else if (new File(versionDir, "腎機能検査値情報").exists()) {
                    fileExists = true;
                    fileName = "腎機能検査値情報";
                }

                if (fileExists) {
                    setDetailMessage("腎機能検査値情報を読み込み中");
                    HukuyakuVersionupRenalFunctionInspectionData inspecData
                            = new HukuyakuVersionupRenalFunctionInspectionData(
                                    conn, versionDir, fileName, oldVersion, rescom);
                    // Uses the map from the 指導歴 step. If that file was absent, this is the empty
                    // map created just before that step.
                    inspecData.setHukuyakuIDMap(mapHukuyakuID);
                    inspecData.versionup();
                    setValue(++progValue);
                }

                fileExists = false;
                fileName = null;

        } else {
            // At this point truncateTables has already run but nothing was imported. Returning
            // normally means execute still fills the bar and records no exception.
            JOptionPane.showMessageDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    (_isLoadData ? "「Version」フォルダに「System」ファイルがありません。\n登録データ読み込み処理を中断します。"
                                          : "「Version」フォルダに「System」ファイルがありません。\nバージョンアップ処理を中断します。"),
                    "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
    }

    /**
     * Systemファイルが存在するかどうかを確かめます。
     *
     * @return
     */
    public boolean existSystemFile() {
        // Uses the same .TXT-first lookup as importData, so true here means importData will take
        // its System branch for this folder. A null versionDir gives false without touching the
        // file system.
        boolean result = false;

        if (versionDir != null) {
            if (new File(versionDir, "System.TXT").exists()) {
                // System.TXT
                result = true;
            } else if (new File(versionDir, "System").exists()) {
                // System
                result = true;
            }
        }

        return result;
    }

    /**
     * SystemファイルからVersionを取得してチェックします。
     *
     * @return true:対応バージョン取込、false:旧バージョン取込
     */
    public boolean checkVersion() {
        // Answers whether the folder's data is new enough by comparing field 12 of the System
        // file's first line with SUPPORT_VERSION_NO, 55. For example, 60 or 55 gives true and 50
        // gives false.
        boolean result = false;
        boolean fileExists = false;
        String fileName = null;

        // The same .TXT-first order as importData, so both read the same file when two variants
        // exist.
        if (new File(versionDir, "System.TXT").exists()) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").exists()) {
            // System
            fileExists = true;
            fileName = "System";
        }

        // With no System file at all, result stays false, just as for an old version.
        if (fileExists) {
            BufferedReader in = null;
            String line = null;

            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(versionDir, fileName)), "MS932"));

                // Only the first line is read; the rest of the file is ignored here.
                line = in.readLine();

                // The line is split on tabs; the version is taken from the thirteenth field.
                String[] values = Common.parseTabStr(line);

                // Index 12 exists only when there are at least 13 fields, so a shorter line counts
                // as an unsupported version.
                if (values.length >= 13) {
                    // The parsed number is compared as is. For example, "100" passes the check
                    // against 55.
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
                // A read failure is only logged and result stays false, so an unreadable file is
                // treated like an old version.
                Logger.getLogger(AbstractFukuSysVersionup.class.getName()).
                        log(Level.SEVERE, "ファイルの読み込みに失敗しました。[System.TXT]", ex);

            } finally {
                try {
                    if (in != null) {
                        // The reader is closed in finally after both a successful read and a
                        // failed one. A failure to close is logged and does not change the result.
                        in.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(AbstractFukuSysVersionup.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
            }
        }

        return result;
    }

    /**
     * 旧・服薬支援システムのアプリケーションディレクトリかチェックします。
     */
    public boolean checkOldFukuSysApplicaionDirectory(File dir) {
        // Treats a directory as an old installation when it contains an entry named HukuyakuDB,
        // whether a file or a folder. A null argument returns false before anything is logged.
        boolean result = false;
        if (dir == null) {
            return false;
        }

        // HukuyakuDBの存在チェック
        Logger.getLogger(getClass().getName()).log(Level.INFO, dir.getPath());
        File temp = new File(dir, "HukuyakuDB");
        if (temp.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * getMinimum and getMaximum set the 0 to 100 scale against which the step weights and setValue
     * calls are counted.
     */
    @Override
    protected int getMinimum() {
        return 0;
    }

    @Override
    protected int getMaximum() {
        // execute jumps to this value at the end of a run, whatever the steps added.
        return 100;
    }
    
/**
 * 固定のVersionディレクトリでバージョンアップを実行します。
 */
 public final static void main(String[] args) {
     // Runs the job directly on the calling thread against a fixed folder whose name matches
     // PAT_4D_INSTALL_DIRECTORY_NAME. _isLoadData stays false, so the version-up wording is used.
     FukuSysVersionup obj = new FukuSysVersionup();
     obj.setVersionDir(new File("C:\\FukuSys\\Fus_1003"));
     obj.execute();
 }

 /**
  * Reports whether field 31 of the file's first tab-separated line starts with レセコン. An
  * IOException from opening or reading f is thrown to the caller rather than logged, unlike
  * checkVersion.
  */
 public static boolean isRescom (File f) throws java.io.IOException{
     BufferedReader bufRead = null;
     // The file is opened before the try, so a failure to open leaves nothing to close. Once
     // opened, the finally block closes it.
     bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f), "MS932"));
     String line;
     try {
         // Only the first line is needed, and the reader is closed before the line is parsed.
         line = bufRead.readLine();
     } finally {
         bufRead.close();
     }
     String[] values = Common.parseTabStr(line);
     String chekck = "";
     // length > 31 means at least 32 fields. With fewer, chekck stays empty and the method returns
     // false.
     if (values.length > 31) {
         chekck =values[31];
     }
    if (Common.isNullOrEmpty(chekck)){
     return false;
    }
     // A prefix test, so a value such as "レセコン連携" gives true, while "なし" or a value with a leading
     // space gives false.
     return chekck.startsWith("レセコン"); 
     }
}
