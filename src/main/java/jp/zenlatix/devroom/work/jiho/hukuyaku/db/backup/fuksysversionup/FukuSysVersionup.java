/*
 * Runs a version-up import of FukuSys text data from a chosen directory into the Hukuyaku
 * database, reporting progress through the inherited progress-dialog methods. Callers set the
 * directory with setVersionDir and may test it first with existSystemFile, checkVersion or
 * isRescom. execute then opens one connection, clears rows from two tables and hands that
 * connection to importData. importData runs the System step first and passes the old version
 * number and rescom flag it yields to each later per-file step. Each later step is skipped when
 * its file is absent under both its .TXT and bare name. Progress accumulates in progValue, and
 * isEndExecute turns true once execute finishes, whether it failed or not.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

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

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.FukuSysVersionupDrug;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ProgressDlgThread;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionUpIDManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

/**
 * Extends ProgressDlgThread, overriding execute, getMinimum and getMaximum, so the reported range
 * is fixed at 0 to 100.
 */
public class FukuSysVersionup extends ProgressDlgThread {

    /** 進捗終了値　テーブルTrancate　*/
    private static final int PROG_VALUE_TRANCATE_TABLES_END = 7;
    /** 進捗終了値　システムマスタ　*/
    private static final int PROG_VALUE_VERSIONUP_SYSTEM_END = 78;
    /** 進捗終了値　診療科　*/
    private static final int PROG_VALUE_VERSIONUP_SHINRYOUKA_END = 5;
    /** 進捗終了値　相互作用ユーザー　*/
    private static final int PROG_VALUE_VERSIONUP_SOUGOSAYOUUSER_END = 1;
    /** 進捗終了値　禁忌理由　*/
    private static final int PROG_VALUE_VERSIONUP_KINKIRIYUU_END = 1;
    /** 進捗終了値　薬剤マスタ　*/
    private static final int PROG_VALUE_VERSIONUP_YAKUZAI_END = 5;
    /** 進捗終了値　薬剤２マスタ　*/
    private static final int PROG_VALUE_VERSIONUP_YAKUZAI2_END = 3;
    /** ＦｕｋＳｙｓ　サポートバージョン番号　*/
    public static final int SUPPORT_VERSION_NO = 57;

    /**
     * 対象4Dインストール先ディレクトリ病院名フォルダ正規表現
     */
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME = Pattern.compile("Fus_[0-9]{4}");
    /**
     * 対象4Dインストール先ディレクトリ病院名フォルダ正規表現 (MACのインストール)
     */
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME_MAC = Pattern.compile("連シス[0-9]{2}-[0-9]{2}");
    /**
     * Matches names made of the letters Fus followed by exactly six digits, such as Fus012345,
     * alongside the two folder-name patterns above.
     */
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME_JSET = Pattern.compile("Fus[0-9]{6}");

    /**
     * フォルダ名：バージョン
     */
    public static final String VERSION_DIRECTORY_NAME = "Version";

    /**
     * バージョン2008年 3月
     */
    public static final int VERSION_2008_3 = 57;
    /**
     * バージョン：2008年９月
     */
    public static final int VERSION_2008_9 = 60;
    /**
     * バージョン：2009年 3月
     */
    public static final int VERSION_2009_3 = 63;
    /**
     * バージョン：2009年 9月
     */
    public static final int VERSION_2009_9 = 66;
    /**
     * バージョン：2010年 3月
     */
    public static final int VERSION_2010_3 = 69;
    /**
     * バージョン：2010年 9月
     */
    public static final int VERSION_2010_9 = 72;

    /**
     * Directory holding the version-up text files; importData, existSystemFile and checkVersion
     * resolve every file name against it, so it must be set before they run.
     */
    private File versionDir = null;

    /**
     * Tables cleared by truncateTables before the import, in this order; RIYUU is only partly
     * cleared.
     */
    private static String[] TRUNCATE_TABLE_NAMES = new String[]{
        "RIYUU",
        "SOUGOSAYOU_USER",
    };

    /**
     * Reset to false at the start of execute and set to true in its finally block, so it also
     * turns true after a failed run.
     */
    private boolean isEndExecute = false;

    public boolean getIsEndExecute() {
        return isEndExecute;
    }

    private int progValue = 0;

    public File getVersionDir() {
        return versionDir;
    }

    public void setVersionDir(File versionDir) {
        this.versionDir = versionDir;
    }

    /**
     * Only chooses the wording of the error dialog in execute: data loading when true, version-up
     * when false.
     */
    private boolean _isLoadData = false;

    public void setIsLoadData(boolean b) {
        _isLoadData = b;
    }

    @Override()
    public void execute() {

        // 実行終了状態を初期化
        isEndExecute = false;
        // Reset so a repeated run of execute starts its progress from zero rather than from the
        // previous run's total.
        progValue = 0;

        setTitle("FukuSysバージョンアップ");

        // Declared outside the try so the catch can roll back, and the finally can close, the same
        // connection.
        Connection conn = null;
        try {

            setSummaryMessage(Message.INFO_M00025);
            setDetailMessage(Message.INFO_M00026);

            // トランザクション開始
            conn = new HukuyakuDBUtil().getConnection();

            // テーブル削除
            truncateTables(conn);

            // The step increments add up to getMaximum's 100: 7 here, then 78 for System, then 5,
            // 1, 1, 5 and 3. A run with every file present therefore reports 7, 85, 90, 91, 92, 97
            // and 100.
            setValue(progValue += PROG_VALUE_TRANCATE_TABLES_END);
            // インポート
            importData(conn);

            // Set to the maximum even when some files were absent or importData showed the
            // missing-System alert, so any run without an exception ends with a full bar.
            setValue(getMaximum());

        } catch (Exception ex) {

            Logger.getLogger(FukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);

            //ロールバック
            try {
                if (conn != null && !conn.isClosed()) {
                    // Rollback reaches only uncommitted work; truncateTables has already committed
                    // each of its deletes.
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                Logger.getLogger(FukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex1);
            }

            // Shown for any exception from truncateTables or importData, including those thrown by
            // the per-file import classes.
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    (_isLoadData ? "登録データ読み込み" : "バージョンアップ") + "にエラーが発生しました",
                    "アラート",
                    0);

            setException(ex);

        } finally {

            //コネクションクローズ
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException ex1) {
                Logger.getLogger(FukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex1);
            }

            // Set last, after the connection is closed, so a caller polling getIsEndExecute sees
            // true only once cleanup is done.
            isEndExecute = true;

        }

    }

    /**
     * テーブル初期化
     * @param conn
     * @throws SQLException
     */
    private void truncateTables(Connection conn) throws SQLException {

        // A failed delete is logged and rethrown, so the remaining tables and the import do not run.
        for (int i = 0; i < TRUNCATE_TABLE_NAMES.length; i++) {

            final String table = TRUNCATE_TABLE_NAMES[i];
            final StringBuilder sql = new StringBuilder();
            sql.append("DELETE FROM ");
            sql.append(table);
            // The condition compares strings, so it follows character order: '09001' and '10000'
            // are deleted, while '08999' is kept.
            if (table.equals("RIYUU")) {
                //禁忌理由は組コード 09001 以上のみ削除する
                sql.append(" WHERE KUMI_CD >= '09001'");
            }

            Statement st = null;
            try {

                // A new Statement is created for each table and closed in the finally block below,
                // even when the delete fails.
                st = conn.createStatement();
                // 削除実施
                boolean result = st.execute(sql.toString());
                if (result) {
                } else {
                    new SQLException("SQLの実行結果がエラーです。" + "[" + sql.toString() + "]");
                }

                // コミット
                conn.commit();

            } catch (SQLException ex) {
                Logger.getLogger(FukuSysVersionup.class.getName()).log(Level.SEVERE, "Truncateに失敗しました。" + "[" + sql.toString() + "]", ex);
                // Rethrowing leaves the deletes from earlier iterations in place, because each
                // iteration commits before the next one starts.
                throw ex;
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(FukuSysVersionup.class.getName()).log(Level.SEVERE, "ステートメントのクローズに失敗しました。", ex);
                    }
                }
            }

        }

    }

    /**
     * データインポート
     *
     * @throws Exception
     */
    private void importData(Connection conn)
            throws Exception {

        // IDマネージャクリアー
        VersionUpIDManager.clear();

        // Reused by every step below: each lookup tries NAME.TXT, then the bare NAME, and both
        // variables are reset before the next lookup.
        boolean fileExists = false;
        String fileName = null;

        /*
         * System
         */
        if (new File(versionDir, "System.TXT").exists()) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").exists()) {
            fileExists = true;
            fileName = "System";
        }
        // Without a System file no other file is imported, and the else branch only shows an alert
        // and returns normally.
        if (fileExists) {
            setDetailMessage(Message.INFO_M00027);
            FukuSysVersionupSystem system = new FukuSysVersionupSystem(conn, versionDir, fileName);
            // System must run first, because the old version and rescom flag read afterwards are
            // passed as constructor arguments to every later step.
            system.versionup();
            int oldVersion = system.getOldVersion();
            boolean rescom = system.isRescom();
            setValue(progValue += PROG_VALUE_VERSIONUP_SYSTEM_END);

            /*
             * 診療科
             */
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "診療科.TXT").exists()) {
                fileExists = true;
                fileName = "診療科.TXT";
            } else if (new File(versionDir, "診療科").exists()) {
                fileExists = true;
                fileName = "診療科";
            }
            if (fileExists) {
                setDetailMessage(Message.INFO_M00029);
                new FukuSysVersionupShinryo(conn, versionDir, fileName, oldVersion, rescom).versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_SHINRYOUKA_END);
            }

            /*
             * 相互作用Ｕｓｅｒ
             */
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "相互作用User.TXT").exists()) {
                fileExists = true;
                fileName = "相互作用User.TXT";
            } else if (new File(versionDir, "相互作用User").exists()) {
                fileExists = true;
                fileName = "相互作用User";
            }
            if (fileExists) {
                setDetailMessage(Message.INFO_M00046);
                FukuSysVersionupSougosayouUser verup = new FukuSysVersionupSougosayouUser(conn, versionDir, fileName, oldVersion, rescom);
                verup.versionup();
                setValue(++progValue);
            }

            /*
             * 禁忌理由
             */
            fileExists = false;
            fileName = null;
            if (new File(versionDir, "禁忌理由.TXT").exists()) {
                fileExists = true;
                fileName = "禁忌理由.TXT";
            } else if (new File(versionDir, "禁忌理由").exists()) {
                fileExists = true;
                fileName = "禁忌理由";
            }
            if (fileExists) {
                setDetailMessage(Message.INFO_M00047);
                FukusysVersionupRiyuu verup = new FukusysVersionupRiyuu(conn, versionDir, fileName, oldVersion, rescom);
                verup.versionup();
                setValue(++progValue);
            }

            /*
             * 薬剤
             */
            fileExists = false;
            fileName = null;
            // Records whether a drug file was found, so the drug 2 step runs only when this one
            // did.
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
                setDetailMessage(Message.INFO_M00035);
                new FukuSysVersionupDrug(conn, versionDir, fileName, oldVersion, rescom).versionup();
                setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI_END);
            }
            /*
             * 薬剤２マスタ
             */
            fileExists = false;
            fileName = null;
            // A drug 2 file on its own, with no drug file, is ignored.
            if (isEixitsYakuzai) {
                if (new File(versionDir, "薬剤2.TXT").exists()) {
                    fileExists = true;
                    fileName = "薬剤2.TXT";
                } else if (new File(versionDir, "薬剤2").exists()) {
                    fileExists = true;
                    fileName = "薬剤2";
                }
                if (fileExists) {
                    setDetailMessage(Message.INFO_M00036);
                    new FukuSysVersionupDrug2(conn, versionDir, fileName, oldVersion, rescom).versionup();
                    setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI2_END);
                }
            }



            // After the last step the ID manager is cleared again, as at the start; an exception
            // from any step skips this second clear.
            fileExists = false;
            fileName = null;

            // IDマネージャクリアー
            VersionUpIDManager.clear();
        } else {
            // Reached when neither System.TXT nor System exists; by now truncateTables has already
            // deleted and committed its rows.
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    Message.ALERT_M00053,
                    "アラート",
                    2);
        }
    }

    /**
     * 選択されたディレクトリにSystemファイルがあるかをチェックする。
     */
    public boolean existSystemFile() {

        boolean result = false;

        // Returns false when no directory is set; otherwise returns true if System.TXT or System
        // exists in it.
        if (versionDir != null) {
            if (new File(versionDir, "System.TXT").exists()) {
                result = true;
            } else if (new File(versionDir, "System").exists()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * バージョンアップ可/否を判断
     */
    public boolean checkVersion() {

        boolean result = false;
        boolean fileExists = false;
        String fileName = null;

        if (new File(versionDir, "System.TXT").exists()) {
            fileExists = true;
            fileName = "System.TXT";
        } else if (new File(versionDir, "System").exists()) {
            fileExists = true;
            fileName = "System";
        }
        if (fileExists) {

            // The first line is read from the file decoded as MS932, the Windows Japanese code
            // page.
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(versionDir, fileName)), "MS932"));
                StringBuffer buf = new StringBuffer();
                int itCh = -1;
                // Reads one character at a time: LF is dropped, every other character including CR
                // is appended, and reading stops after the first CR or at end of file. For a first
                // line A, tab, B, CR, LF, the buffer holds A, tab, B, CR.
                while (true) {
                    // 先頭行（CR まで、またはファイル終端まで）を読み込む
                    if ((itCh = in.read()) >= 0) {
                        if (itCh != '\n') {
                            buf.append((char) itCh);
                        }

                        // Any character other than CR keeps the loop reading; a CR, or end of
                        // file, falls through to parsing.
                        if (itCh != '\r') {
                            continue;
                        }
                    }

                    String line = buf.toString();
                    
                    // The text is split by Common.parseTabStr; the version is the 13th field, at
                    // index 12.
                    final String[] values = Common.parseTabStr(line);
                    if (values.length >= 13) {
                        final int oldVersion = Common.getParseInt(values[12]);
                        // Accepts versions at or above SUPPORT_VERSION_NO, 57: a file reporting 60
                        // passes and one reporting 56 does not. Every path ends in break, so only
                        // one line is ever parsed.
                        if (oldVersion >= SUPPORT_VERSION_NO) {
                            result = true;
                            break;
                        } else {
                            result = false;
                            break;
                        }
                    } else {
                        result = false;
                        break;
                    }                    

                }
            } catch (IOException ex) {
                // A read failure is logged and leaves result false, so an unreadable System file
                // counts as unsupported.
                Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE,
                        "ファイルの読み込みに失敗しました。[System.TXT]", ex);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(AbstractFukuSysVersionup.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return result;
    }

    /**
     * 連シス（アプリケーション）フォルダか判定
     *
     * @param dir
     * @return boolean
     */
    public boolean checkOldFukuSysApplicaionDirectory(File dir) {

        boolean result = false;

        if (dir == null) {
            return false;
        }
        Logger.getLogger(getClass().getName()).log(Level.INFO, dir.getPath());
        // Any entry named HukuyakuDB inside dir qualifies, whether a file or a folder, since
        // File.exists does not tell the two apart.
        File temp = new File(dir, "HukuyakuDB");
        if (temp.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * 最小値取得
     */
    @Override()
    protected int getMinimum() {
        return 0;
    }

    /**
     * 最大値取得
     */
    @Override()
    protected int getMaximum() {

        return 100;
    }

    /**
     * Static, so it needs no versionDir; it takes the file directly and lets an IOException reach
     * the caller instead of logging it.
     */
    public static boolean isRescom(File f) throws IOException{


        BufferedReader bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f),"MS932"));
        try {

            String line = bufRead.readLine();
            // Only the first line is inspected; the flag is its 32nd tab field, at index 31.
            String[] values = Common.parseTabStr(line);

            String chekck = "";
            // With 31 or fewer fields the check string stays empty and the method returns false.
            if(values.length > 31){
                chekck = values[31];
            }

            if(Common.isNullOrEmpty(chekck)){
                return false;
            }
            // True only when the field begins with レセコン; the reader is closed in finally on every
            // return path.
            return chekck.startsWith("レセコン");
        } finally {
            bufRead.close();
        }

    }

    public static final void main(String[] args) {
    }
}
