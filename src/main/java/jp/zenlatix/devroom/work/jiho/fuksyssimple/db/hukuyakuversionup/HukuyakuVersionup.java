/*
 * Imports a set of tab-separated master data files from a version folder into the database,
 * reporting progress through the ProgressDlgThread dialog. execute clears two tables, then
 * importData requires a System file. It imports that file first, then passes the old version
 * number and rescom flag it yields to the importers for the 診療科, 薬剤, 薬剤2, 相互作用User and 禁忌理由 files,
 * each of which is optional. All steps share one connection and the progValue counter, and
 * versionDir must be set before execute or checkVersion runs. checkVersion, existSystemFile and
 * isRescom let callers inspect the folder without importing.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupDrug;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionupDrug2;

/**
 * Runs as a progress-dialog task whose execute advances a bar on the 0 to 100 scale that
 * getMinimum and getMaximum define; progValue accumulates each step's fixed share.
 */
public class HukuyakuVersionup extends ProgressDlgThread {

    /**
     * Shown as the summary message for the whole run, while each step replaces only the detail
     * message.
     */
    private final static String EXECUTING_VERSIONUP_MESSAGE = ConfigManager.getMessage("INFO_M00025");
    /** トランケート中のメッセージ */
    private final static String EXECUTING_TRANCATE_TABLES_MESSAGE = ConfigManager.getMessage("INFO_M00026");
    /** バージョンアップSystem中のメッセージ */
    private final static String EXECUTING_VERSIONUP_SYSTEM_MESSAGE = ConfigManager.getMessage("INFO_M00027");
    /** 診療科バージョンアップ中のメッセージ */
    private final static String EXECUTING_VERSIONUP_SHINRYOUKA_MESSAGE = ConfigManager.getMessage("INFO_M00029");
    /** 薬剤バージョンアップ中のメッセージ */
    private final static String EXECUTING_VERSIONUP_YAKUZAI_MESSAGE = ConfigManager.getMessage("INFO_M00035");
    /** 薬剤2バージョンアップ中のメッセージ */
    private final static String EXECUTING_VERSIONUP_YAKUZAI2_MESSAGE = ConfigManager.getMessage("INFO_M00036");
    /** トランケート終了時のプログレス値 */
    private final static int PROG_VALUE_TRANCATE_TABLES_END = 5;
    /** Systemバージョンアップ終了時のプログレス値 */
    private final static int PROG_VALUE_VERSIONUP_SYSTEM_END = 68;
    /** 診療科バージョンアップ終了時のプログレス値 */
    private final static int PROG_VALUE_VERSIONUP_SHINRYOUKA_END = 5;
    /** 薬剤バージョンアップ終了時のプログレス値 */
    private final static int PROG_VALUE_VERSIONUP_YAKUZAI_END = 10;
    /** 薬剤2バージョンアップ終了時のプログレス値 */
    private final static int PROG_VALUE_VERSIONUP_YAKUZAI2_END = 5;
    /** 相互作用Userバージョンアップ終了時のプログレス値 */
    private final static int PROG_VALUE_VERSIONUP_SOUGOSAYOUUSER_END = 2;
    /** 禁忌理由バージョンアップ終了時のプログレス値 */
    private final static int PROG_VALUE_VERSIONUP_KINKIRIYUU_END = 2;
    /** アップデートがサポートするバージョンの下限の番号 */
    public final static int SUPPORT_VERSION_NO = 55;
    /** 4D用ディレクトリのパターン */
    public final static Pattern PAT_4D_INSTALL_DIRECTORY_NAME = Pattern.compile("Fuk[0-9]{4}[DP]");
    /** Java 用ディレクトリのパターン */
    public final static Pattern PAT_JAVA_INSTALL_DIRECTORY_NAME = Pattern.compile("Fuk[0-9]{4}");
    /** 4D用ディレクトリのパターン(Macの場合) */
    public final static Pattern PAT_4D_INSTALL_DIRECTORY_NAME_MAC = Pattern.compile("服薬[0-9]{2}-[0-9]{2}[医薬]");
    /** 4D用ディレクトリのパターン(JSetの場合) */
    public final static Pattern PAT_4D_INSTALL_DIRECTORY_NAME_JSET = Pattern.compile("Fuk[0-9]{6}");
    /** バージョンディレクトリ */
    public final static String VERSION_DIRECTORY_NAME = "Version";
    /** 2008年3月のバージョン番号 */
    public final static int VERSION_2008_3 = 57;
    /** 2008年9月のバージョン番号 */
    public final static int VERSION_2008_9 = 60;
    /** 2009年3月のバージョン番号 */
    public final static int VERSION_2009_3 = 63;
    /** 2009年9月のバージョン番号 */
    public final static int VERSION_2009_9 = 66;
    /** 2010年3月のバージョン番号 */
    public final static int VERSION_2010_3 = 69;
    /** 2010年9月のバージョン番号 */
    public final static int VERSION_2010_9 = 72;
    /** バージョンファイルのフォルダ */
    private File versionDir = null;
    /** バージョンアップ前にクリアするテーブル */
    private static String[] TRUNCATE_TABLE_NAMES = {
        "RIYUU",
        "SOUGOSAYOU_USER"
    };
    /** 実行が終了したか */
    private boolean isEndExecute = false;

    /**
     * 実行が終了したか
     *
     * @return 実行が終了したか
     */
    public boolean getIsEndExecute() {
        return this.isEndExecute;
    }
    /** 内部で使用中のプログレス値 */
    private int progValue = 0;

    /**
     * バージョンを保持しているフォルダを取得します。
     *
     * @return バージョンを保持しているフォルダ
     */
    public File getVersionDir() {
        return versionDir;
    }

    /**
     * バージョンを保持しているフォルダを設定します。
     *
     * @param versionDir バージョンを保持しているフォルダ
     */
    public void setVersionDir(File versionDir) {
        // Must be set before execute or checkVersion, because both build file paths from this
        // folder without checking it.
        this.versionDir = versionDir;
    }

    /**
     * コンストラクタ
     */
    public HukuyakuVersionup() {
    }

    /**
     * バージョンアップ処理を実行します。
     */
    @Override
    public void execute() {
        // Both are reset at the start, so the same instance can be run again with its progress
        // starting from zero.
        isEndExecute = false;
        progValue = 0;

        // タイトル
        setTitle("バージョンアップ");

        Connection conn = null;
        try {
            // メッセージ表示
            setSummaryMessage(EXECUTING_VERSIONUP_MESSAGE);
            setDetailMessage(EXECUTING_TRANCATE_TABLES_MESSAGE);

            // コネクションの取得
            conn = jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil
                    .getConnection();

            // テーブルをクリア
            truncateTables(conn);
            // progValue is added to before setValue reads it, so the bar shows 5 once the tables
            // are cleared.
            setValue(progValue += PROG_VALUE_TRANCATE_TABLES_END);

            // データをインポート
            importData(conn);

            // Forces the bar to 100 whatever was accumulated: at most 97 (5+68+5+10+5+2+2) when
            // every file is present, or only 5 when the System file was missing.
            setValue(getMaximum());
        } catch (Exception ex) {
            Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                    Level.SEVERE, null, ex);
            // The rollback reaches only uncommitted work, since truncateTables commits after each
            // table.
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.rollback();
                }
            } catch (SQLException ex2) {
                Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                        Level.SEVERE, null, ex2);
            }

            // Reports the failure to the user on the main frame, then keeps the exception through
            // setException so the caller can inspect it after the task ends.
            JOptionPane.showMessageDialog(
                    FukuSysApp.getApplication().getMainFrame(),
                    "バージョンアップ中にエラーが発生しました",
                    "アラート",
                    JOptionPane.OK_OPTION);
            // 例外を保持しておく
            setException(ex);
        } finally {
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(HukuyakuVersionup.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
            // Set in finally, so it turns true after both success and failure, and only once the
            // connection close has been attempted.
            isEndExecute = true;
        }

    }

    /**
     * テーブルをトランケートします。
     *
     * @param conn データベースコネクション
     * @throws java.sql.SQLException SQL例外
     */
    private void truncateTables(Connection conn) throws SQLException {
        // リストに列挙されている文字列をテーブル名としてトランケートを行う
        for (int i = 0; i < TRUNCATE_TABLE_NAMES.length; i++) {
            // A new statement and SQL string are built per table, so each table is cleared and
            // committed on its own.
            String table = TRUNCATE_TABLE_NAMES[i];
            StringBuilder sql = new StringBuilder();
            sql.append("DELETE FROM ");
            sql.append(table);
            // Only RIYUU is cleared partially: rows whose KUMI_CD compares as a string at or above
            // '09001' are deleted and the rest stay, while SOUGOSAYOU_USER is emptied entirely.
            if (table.equals("RIYUU")) {
                sql.append(" WHERE KUMI_CD >= '09001'");
            }
            Statement st = null;
            try {
                st = conn.createStatement();
                boolean result = st.execute(sql.toString());
                if (result == false) {
                    // 結果が更新用のもののためエラー
                    new SQLException("SQLの実行結果がエラーです。["
                            + sql.toString() + "]");
                }
                // Committing per table means that if the second delete fails, the first table
                // stays cleared.
                conn.commit();
            } catch (SQLException ex) {
                Logger.getLogger(HukuyakuVersionup.class.getName()).
                        log(Level.SEVERE, "Truncateに失敗しました。["
                        + sql.toString() + "]", ex);
                // Rethrown after logging so that execute's handler runs and importData is never
                // reached.
                throw ex;
            } finally {
                // A failure to close is only logged, so it cannot hide the outcome of the delete.
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(HukuyakuVersionup.class.getName()).
                                log(Level.SEVERE, "ステートメントのクローズに失敗しました。", ex);
                    }
                }
            }
        }
    }

    /**
     * データをインポートします。
     *
     * @param conn データベースコネクション
     * @throws java.lang.Exception 例外
     */
    private void importData(Connection conn) throws Exception {
        // Every file is looked up first with a ".TXT" suffix and then without it, and the suffixed
        // name wins when both exist.
        boolean fileExists = false;
        String fileName = null;
        // System のインポート
        if (new File(versionDir, "System.TXT").exists() == true) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").exists() == true) {
            fileExists = true;
            fileName = "System";
        }

        // Without a System file nothing is imported, but the tables have already been cleared by
        // execute.
        if (fileExists) {
            setDetailMessage(EXECUTING_VERSIONUP_SYSTEM_MESSAGE);

            HukuyakuVersionupSystem system = new HukuyakuVersionupSystem(conn,
                    versionDir, fileName);
            // oldVersion and rescom are read only after this import and are handed unchanged to
            // each later importer.
            system.versionup();

            // 旧バージョンの取得
            int oldVersion = system.getOldVersion();
            // レセコンか否か
            boolean rescom = system.isRescom();

            // With the 5 from truncation, the bar stands at 73 after this step.
            setValue(progValue += PROG_VALUE_VERSIONUP_SYSTEM_END);

            // 診療科のインポート
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "診療科.TXT").exists() == true) {
                fileExists = true;
                fileName = "診療科.TXT";
            } else if (new File(versionDir, "診療科").exists() == true) {
                fileExists = true;
                fileName = "診療科";
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_SHINRYOUKA_MESSAGE);

                new HukuyakuVersionupShinryo(conn, versionDir, fileName,
                        oldVersion, rescom).versionup();
                // Progress for a step is added only when its file exists, so a missing optional
                // file leaves a gap that the final setValue in execute closes.
                setValue(progValue += PROG_VALUE_VERSIONUP_SHINRYOUKA_END);
            }

            fileExists = false;
            fileName = null;
            // Remembers whether a 薬剤 file was found, so that the 薬剤2 step can be gated on it after
            // fileExists is reused.
            boolean isEixitsYakuzai = false;
            if (new File(versionDir, "薬剤.TXT").exists() == true) {
                fileExists = true;
                isEixitsYakuzai = true;
                fileName = "薬剤.TXT";
            } else if (new File(versionDir, "薬剤").exists() == true) {
                fileExists = true;
                isEixitsYakuzai = true;
                fileName = "薬剤";
            }
            if (fileExists) {
                setDetailMessage(EXECUTING_VERSIONUP_YAKUZAI_MESSAGE);

                new HukuyakuVersionupDrug(conn, versionDir, fileName,
                        oldVersion, rescom).versionup();
                // プログレス設定
                setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI_END);
            }

            // 薬剤2 is looked up only when a 薬剤 file was imported, so a 薬剤2 file on its own is
            // ignored.
            fileExists = false;
            fileName = null;
            // 薬剤2が存在しかつ、薬剤が存在した場合
            if (isEixitsYakuzai == true) {
                if (new File(versionDir, "薬剤2.TXT").exists() == true) {
                    fileExists = true;
                    fileName = "薬剤2.TXT";
                } else if (new File(versionDir, "薬剤2").exists() == true) {
                    fileExists = true;
                    fileName = "薬剤2";
                }

                if (fileExists) {
                    setDetailMessage(EXECUTING_VERSIONUP_YAKUZAI2_MESSAGE);

                    new HukuyakuVersionupDrug2(conn, versionDir, fileName,
                            oldVersion, rescom).versionup();
                    // プログレス設定
                    setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI2_END);
                }
            }

            // 相互作用User の読み込み
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "相互作用User.TXT").exists() == true) {
                fileExists = true;
                fileName = "相互作用User.TXT";
            } else if (new File(versionDir, "相互作用User").exists() == true) {
                fileExists = true;
                fileName = "相互作用User";
            }
            if (fileExists) {
                // Unlike the earlier steps, this detail message is a literal rather than a
                // ConfigManager message.
                setDetailMessage("相互作用Userを読み込み中");

                HukuyakuVersionupSougosayouUser verup =
                        new HukuyakuVersionupSougosayouUser(conn, versionDir, fileName,
                        oldVersion, rescom);

                verup.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_SOUGOSAYOUUSER_END);
            }

            // 禁忌理由の読み込み
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "禁忌理由.TXT").exists() == true) {
                fileExists = true;
                fileName = "禁忌理由.TXT";
            } else if (new File(versionDir, "禁忌理由").exists() == true) {
                fileExists = true;
                fileName = "禁忌理由";
            }
            if (fileExists) {
                setDetailMessage("禁忌理由を読み込み中");

                // The 禁忌理由 import fills RIYUU, whose rows at or above '09001' were deleted in
                // truncateTables before this step.
                HukuyakuVersionupRiyuu verup =
                        new HukuyakuVersionupRiyuu(conn, versionDir, fileName,
                        oldVersion, rescom);

                verup.versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_KINKIRIYUU_END);
            }

            fileExists = false;
            fileName = null;
        } else {
            // Only a warning dialog is shown and no exception is thrown, so execute treats the run
            // as finished and still sets the bar to 100.
            JOptionPane.showMessageDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    "「Version」フォルダに「System」ファイルがありません。\n"
                    + "バージョンアップ処理を中断します。",
                    "アラート",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * バージョンファイルが存在するかチェックします。
     *
     * @return バージョンファイルが存在した場合 true 存在しない場合 false
     */
    public boolean existSystemFile() {
        // Uses the same ".TXT"-then-bare-name lookup as importData, so a true result means
        // importData will find a System file.
        boolean result = false;
        // A null folder yields false here instead of building paths from it.
        if (versionDir != null) {
            if (new File(versionDir, "System.TXT").exists() == true) {
                result = true;
            } else if (new File(versionDir, "System").exists() == true) {
                result = true;
            }
        }
        return result;
    }

    /**
     * システムのバージョンをチェックします。
     *
     * @return サポートするバージョン以上の場合 true それ以外の場合 false
     */
    public boolean checkVersion() {
        // result stays false unless the version column can be read and meets the limit, so a
        // missing file or a read error both give false.
        boolean result = false;
        boolean fileExists = false;
        String fileName = null;

        // フォルダの場合はファイルが存在しないはず
        if (new File(versionDir, "System.TXT").exists() == true) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").exists() == true) {
            fileExists = true;
            fileName = "System";
        }

        if (fileExists) {

            // The file is decoded as MS932, and only its first line is read and split on tabs.
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(
                        new FileInputStream(
                        new File(versionDir, fileName)), "MS932"));
                String line;
                // System のファイルのバージョンを抽出
                line = in.readLine();
                String[] values = Common.parseTabStr(line);
                // The version is the 13th column (index 12), compared with SUPPORT_VERSION_NO; for
                // example "57" gives true, "54" gives false, and a line with 12 columns gives
                // false.
                if (values.length >= 13) {
                    int oldVersion = Common.getParseInt(values[12]);
                    if (oldVersion >= SUPPORT_VERSION_NO) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    // システムに想定される列数に満たない場合
                    result = false;
                }
            } catch (IOException ex) {
                Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).
                        log(Level.SEVERE, "ファイルの読み込みに失敗しました。[System.TXT]", ex);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(AbstractHukuyakuVersionup.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
            }

        }

        return result;
    }

    /**
     * 古い復薬ディレクトリか否かチェックします。 指定したパスに「HukuyakuDB」フォルダがある場合は true を返します。
     *
     * @param dir 復薬ディレクトリ
     * @return 「HukuyakuDB」フォルダがある場合 true それ以外の場合 false
     */
    public boolean checkOldFukuSysApplicaionDirectory(File dir) {
        // A null dir returns false before anything is logged or built from it.
        boolean result = false;
        if (dir == null) {
            return false;
        }
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, dir.getPath());

        // exists() does not tell a file from a directory, so a plain file named HukuyakuDB also
        // yields true.
        File temp = new File(dir, "HukuyakuDB");
        if (temp.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * Together with getMaximum, this fixes the progress scale that execute's step shares and final
     * setValue assume.
     */
    @Override
    protected int getMinimum() {
        return 0;
    }

    @Override
    protected int getMaximum() {
        return 100;
    }

    /**
     * Points a new instance at a fixed folder and calls execute directly on the calling thread.
     */
    public static final void main(String[] args) {
        HukuyakuVersionup obj = new HukuyakuVersionup();
        obj.setVersionDir(new File("C:\\FukuSys\\Fus_1003"));
        obj.execute();
    }

    /**
     * Reads only the first line of the given file as MS932 and reports whether its 32nd tab column
     * (index 31) begins with "レセコン"; for example, a line with 31 columns or an empty 32nd column
     * gives false.
     */
    public static boolean isRescom(File f) throws IOException {
        BufferedReader bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f), "MS932"));
        try {
            String line = bufRead.readLine();

            String[] values = Common.parseTabStr(line);
            String chekck = "";
            // The length check guards index 31, leaving chekck empty for shorter lines so that the
            // result is false.
            if (values.length > 31) {
                chekck = values[31];
            }

            if (Common.isNullOrEmpty(chekck)) {
                return false;
            } else {
                return chekck.startsWith("レセコン");
            }
        } finally {
            // The reader is closed in finally, even when a read or parse error is thrown, and any
            // such error still reaches the caller because of the throws clause.
            bufRead.close();
        }

    }
}
