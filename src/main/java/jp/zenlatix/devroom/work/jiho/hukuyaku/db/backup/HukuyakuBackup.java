/*
 * Drives a full backup of the database into a set of data files under versionDir, running as a
 * ProgressDlgThread that reports to a progress dialog. execute opens one connection and hands it
 * to backupData. backupData runs a fixed sequence of HukuyakuBackupXxx step objects. Each step
 * gets the same connection, the directory, a platform-dependent file name, the old system version
 * and the linked-layout flag, and is started with versionup(). The isRendou flag decides which
 * steps run, progValue accumulates the bar value after each step, and isEndExecute lets callers
 * poll for the end of the run. existSystemFile, checkVersion and
 * checkOldFukuSysApplicaionDirectory are standalone directory checks that callers can run before
 * the thread starts; the first two read from versionDir.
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ProgressDlgThread;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * HukuyakuBackup
 * 全データバックアップ
 */
public class HukuyakuBackup extends ProgressDlgThread {

  // 処理終了時サブ処理進捗の加算値
  private static final int PROG_VALUE_TRANCATE_TABLES_END = 7;
  /**
   * Each amount is added to progValue after the matching step in backupData, while steps worth 1
   * are advanced with ++progValue. In the linked layout the run goes 7 from execute, then 4 for
   * system, 1 for printer, 1 for dosage form, 5 for department, and so on, reaching 74 before
   * execute sets the maximum.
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
  private static final int PROG_VALUE_VERSIONUP_HRM_CLASSIFICATION_MASTER_END = 1;
  private static final int PROG_VALUE_VERSIONUP_HRM_INSTRUCTION_MASTER_END = 1;
  private static final int PROG_VALUE_VERSIONUP_HRM_CLASSIFICATION_DATA_END = 1;
  private static final int PROG_VALUE_VERSIONUP_HRM_INSTRUCTION_DATA_END = 1;
  private static final int PROG_VALUE_VERSIONUP_RENAL_FUNCTION_NOTES_DATA_END = 1;
  private static final int PROG_VALUE_VERSIONUP_RENAL_FUNCTION_INSPECTION_DATA_END = 1;

  /**
   * Passed to setTitle at the start of every execute run.
   */
  private static final String PROG_DIALOG_TITLE = "バックアップ";

  /**
   * 移行元がサポートされている最新バージョンかをチェックするためのバージョン数
   */
  public static final int SUPPORT_VERSION_NO = 57;

  /**
   * ４Dバージョンのインストールディレクトリ名
   * Fuk_XXXX(D|P)
   */
  public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME = Pattern.compile("Fuk_[0-9]{4}(D|P)");
  /**
   * 4D 【Mac】バージョンのインストールディレクトリ名
   * 連シスXX-XX
   */
  public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME_MAC = Pattern.compile("連シス[0-9]{2}-[0-9]{2}");

  /**
   * 連動バージョン(連シスVx)のディレクトリ名
   */
  public static final String VERSION_DIRECTORY_NAME = "Version";

  /**
   * 4D 【Mac】バージョンのバージョン数(2008/03)
   */
  public static final int VERSION_2008_3 = 57;
  /**
   * 4D 【Mac】バージョンのバージョン数(2008/09)
   */
  public static final int VERSION_2008_9 = 60;
  /**
   * 4D 【Mac】バージョンのバージョン数(2009/03)
   */
  public static final int VERSION_2009_3 = 63;
  /**
   * 4D 【Mac】バージョンのバージョン数(2009/09)
   */
  public static final int VERSION_2009_9 = 66;
  /**
   * 4D 【Mac】バージョンのバージョン数(2010/03)
   */
  public static final int VERSION_2010_3 = 69;
  /**
   * 4D 【Mac】バージョンのバージョン数(2010/09)
   */
  public static final int VERSION_2010_9 = 72;

  /// バージョンアップ情報ディレクトリ
  private File versionDir = null;
  /// 連動レイアウト
  private boolean isRendou = true;

  /**
   * Getter
   * @return 実行終了の判定
   */
  public boolean getIsEndExecute() {
    // Becomes true at the very end of execute whether the run succeeded or failed. A failed run
    // also records its exception through setException, so this flag alone does not mean success.
    return isEndExecute;
  }

  /**
   * テーブルクリア対象
   */
  private static String[] TRUNCATE_TABLE_NAMES = new String[]{
    "BIZHOUR_WEEK",
    "PRINTER",
    "TOUYAKU_CALENDAR",
    "TOUYAKU_CALENDAR_MEMO_SUB",
    "DOCTOR",
    "RIYUU",
    "USAGE_LIST",
    "YOUZI",
    "SOUGOSAYOU_USER",
    "PATIENT",
    "YAKUREKIBO1",
    "YAKUREKIBO2",
    "YAKUREKIBO1_SHOHOU_SUB",
    "YAKUREKIBO2_SHOHOU_SUB",
    "HUKUYAKU",
    "HUKUYAKU_SUB",
    "PRESCRIPTION",
    "PRESCRIPTION_INPUT_SUB",
    "TAIINZI_SIDOU",
    "TAIINZI_CYUUI",
    "CYUUSHAYAKU_SHOHOU",
    "CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB",
    "CYUUSHAYAKU_SHOHOU_TOUYOZIKAN_SUB",
    "CYUUSHAYAKU_SHOHOU_RP",
    "HANYOU_SHOHOU",
    "HANYOU_SHOHOU_HANYOU_SUB",
    "CYUUSHA_HANYOU_SHOHOU",
    "CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB",
    "CYUUSHA_HANYOU_SHOHOU_RP"
  };

  /**
   * 実行終了フラグ
   */
  private boolean isEndExecute = false;

  /**
   * ProgressBarの最大値を取得する
   * @return 100固定
   */
  @Override
  protected int getMaximum() {
    // Fixed upper bound of the bar. execute sets the bar to this value after backupData returns,
    // so the display reaches 100 even though the linked layout's step amounts total only 74,
    // including the initial 7.
    return 100;
  }

  /**
   * ProgressBarの最小値を取得する
   * @return 0固定
   */
  @Override
  protected int getMinimum() {
    // Fixed lower bound; progValue is reset to this value at the start of each run.
    return 0;
  }

  /// 進捗状況フラグ
  private int progValue = 0;

  /**
   * Getter
   * @return バージョンアップ情報ディレクトリ
   */
  public File getVersionDir() {
    return versionDir;
  }

  /**
   * Setter
   * @param versionDir バージョンアップ情報ディレクトリ
   */
  public void setVersionDir(File versionDir) {
    // Must be set before execute or checkVersion runs. backupData hands this directory to every
    // step, and checkVersion opens the system file inside it.
    this.versionDir = versionDir;
  }

  /**
   * Getter
   * @return true:連動
   */
  public boolean getIsRendou() {
    return isRendou;
  }

  /**
   * Setter
   * @param isRendou true:連動
   */
  public void setIsRendou(boolean isRendou) {
    // Decides which steps backupData runs. true adds the dosage-form step. false adds the
    // medication history, prescription, discharge, calendar and frequent-prescription steps
    // instead.
    this.isRendou = isRendou;
  }

  /**
   * Starts with versionDir null and the linked layout on; callers configure both through the
   * setters before the thread runs execute.
   */
  public HukuyakuBackup() {
  }

  /**
   * 実行
   */
  @Override
  public void execute() {
    // Reset on every run so a caller polling getIsEndExecute on a reused instance does not see the
    // previous run's true. progValue is reset just below for the same reason, since backupData
    // keeps adding onto it.
    this.isEndExecute = false; // 明示的に初期化する
    // 進捗状況情報フラグ初期化
    progValue = 0;
    // タイトル
    setTitle(PROG_DIALOG_TITLE);
    // DB Connection
    Connection conn = null;

    // Any exception from getConnection or from any step inside backupData lands in the catch
    // below, so later steps are skipped. Only a run that finishes without an exception sets the
    // bar to getMaximum().
    try {
      // DB接続取得
      conn = HukuyakuDBUtil.getConnection();

      // 進捗状況セット
      setValue(progValue += PROG_VALUE_TRANCATE_TABLES_END);

      // バージョンアップ開始
      this.backupData(conn);

      // 進捗状況セット
      setValue(this.getMaximum());

    } catch (Exception ex) {
      // conn is still null here if getConnection itself threw, hence the null check before
      // rollback. A failed rollback is only logged, so the error dialog and setException still
      // happen.
      Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, null, ex);
      try {
        if (conn != null && !conn.isClosed()) {
          conn.rollback();
        }
      } catch (SQLException ex2) {
        Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, null, ex2);
      }
      // エラーメッセージ
      javax.swing.JOptionPane.showMessageDialog(
        HukuyakuApp.getApplication().getMainFrame(),
        "バックアップ中にエラーが発生しました",
        "アラート",
        javax.swing.JOptionPane.ERROR_MESSAGE);
      // エラーをセット
      setException(ex);
    } finally {
      // Runs on both success and failure: the connection is closed first, and only then is
      // isEndExecute set, so a poller seeing true knows the connection has been released.
      try {
        // Connectionクローズ
        if (conn != null && !conn.isClosed()) {
          conn.close();
        }
      } catch (SQLException ex) {
        Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, null, ex);
      }

      // 終了フラグをTrue
      this.isEndExecute = true;
    }
  }

  /**
   * テーブルクリア
   * @param conn DB接続
   * @throws SQLException ダメ〜な時
   */
  private void truncateTables(Connection conn) throws SQLException {

    for (int i = 0; i < TRUNCATE_TABLE_NAMES.length; i++) {
      // テーブル名
      String table = TRUNCATE_TABLE_NAMES[i];

      StringBuilder sql = new StringBuilder();
      sql.append("DELETE FROM ");
      sql.append(table);
      if (table.equals("RIYUU")) {
        // 組コード09001以降のみ削除する
        sql.append(" WHERE KUMI_CD >= '09001'");
      }

      Statement st = null;
      try {
        st = conn.createStatement();
        boolean result = st.execute(sql.toString());
        if (result == false) {
          // delete文は必ずfalseになるため、例外は生成のみで投げない
          new SQLException("SQLの実行結果がエラーです。[" + sql.toString() + "]");
        }
        // コミット
        conn.commit();

      } catch (SQLException ex) {
        Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, "Truncateに失敗しました。[" + sql.toString() + "]", ex);

      } finally {
        if (st != null) {
          try {
            st.close();
            st = null;
          } catch (SQLException ex) {
            Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, "ステートメントのクローズに失敗しました。", ex);
          }
        }
      }
    }  //// テーブル削除終了
  }

  /**
   * バージョンアップ処理
   * @param conn データベースコネクション
   * @throws Exception : 処理中のエラー
   */
  private void backupData(Connection conn) throws Exception {

    //////// 初期処理 ////////
    String fileName = null;
    // Every step's file name is its data set name with a .TXT suffix, except on Mac where the bare
    // name is used; the same rule repeats for each step below. Steps run strictly in this order on
    // the one connection, and the old version read once here is passed unchanged to all of them.
    if (!HukuyakuUtil.isMac()) {
      fileName = "System.TXT";
    } else {
      fileName = "System";
    }
    //// 旧VersionNo.
    int oldVersion = HukuyakuUtil.getSystemVersion();

    /*
     * システム
     */
    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00056);
    // backup system
    new HukuyakuBackupSystem(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_SYSTEM_END);

    //////// プリンタ ////////
    fileName = null;

    // The printer step advances the bar by one with ++progValue, leaving progValue at 12 in both
    // layouts (7 + 4 + 1).
    if (!HukuyakuUtil.isMac()) {
      fileName = "プリンタ.TXT";
    } else {
      fileName = "プリンタ";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00057);
    // バージョンアップ
    new HukuyakuBackupPrinter(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    // The dosage-form file is written only in the linked layout. Its detail message is a literal
    // string rather than a Message constant.
    if (this.isRendou) {

      //////// 剤形 ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "剤形.TXT";
      } else {
        fileName = "剤形";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage("「剤形」ファイルを書き出し中");
      // バージョンアップ
      new HukuyakuBackupZaikei(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
      // 進捗状況セット
      setValue(++progValue);
    }

    //////// 診療科 ////////
    fileName = null;

    // The department step adds 5 and runs in both layouts: 13 → 18 when linked, 12 → 17 otherwise.
    if (!HukuyakuUtil.isMac()) {
      fileName = "診療科.TXT";
    } else {
      fileName = "診療科";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00058);
    // バージョンアップ
    new HukuyakuBackupShinryo(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_SHINRYOUKA_END);

    //////// 医師 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "医師.TXT";
    } else {
      fileName = "医師";
    }
    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00067);
    // バージョンアップ
    new HukuyakuBackupDoctor(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// 用時 ////////
    fileName = null;

    // The usage-time step adds 3, for example 19 → 22 when linked.
    if (!HukuyakuUtil.isMac()) {
      fileName = "用時.TXT";
    } else {
      fileName = "用時";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00060);
    // バージョンアップ
    new HukuyakuBackupYouzi(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_YOUZI_END);

    //////// 用法用量 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "用法用量.TXT";
    } else {
      fileName = "用法用量";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00059);
    // バージョンアップ
    new HukuyakuBackupUse(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_USAGE_END);

    //////// 相互作用マスター ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "相互作用.TXT";
    } else {
      fileName = "相互作用";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00068);
    // バージョンアップ
    new HukuyakuBackupSougosayou(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// 相互作用マスター（User） ////////
    fileName = null;

    // The master and user interaction steps both show INFO_M00068, so the dialog text stays the
    // same across the two files while the bar moves by one each time.
    if (!HukuyakuUtil.isMac()) {
      fileName = "相互作用User.TXT";
    } else {
      fileName = "相互作用User";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00068);
    // バージョンアップ
    new HukuyakuBackupSougosayouUser(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// 禁忌理由マスター ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "禁忌理由.TXT";
    } else {
      fileName = "禁忌理由";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00069);
    // バージョンアップ
    new HukuyakuBackupRiyuu(conn, this.versionDir, fileName, oldVersion, this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// 患者情報 ////////
    fileName = null;

    // Patient data adds 10, for example 30 → 40 in the linked layout.
    if (!HukuyakuUtil.isMac()) {
      fileName = "患者情報.TXT";
    } else {
      fileName = "患者情報";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00061);
    // バージョンアップ
    new HukuyakuBackupPatient(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_PATIENT_END);

    //////// 薬歴簿1 ////////
    if (this.isRendou == false) {  // 非連動のみ
      // Medication history books 1 and 2 are written only when isRendou is false, and together
      // they add 10.
      fileName = null;
      if (!HukuyakuUtil.isMac()) {
        fileName = "薬歴簿1.TXT";
      } else {
        fileName = "薬歴簿1";
      }
      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00070);
      // バージョンアップ
      new HukuyakuBackupYakurekibo1(
        conn, this.versionDir,
        fileName,
        oldVersion,
        this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_YAKUREKIBO1_END);

      //////// 薬歴簿2 ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "薬歴簿2.TXT";
      } else {
        fileName = "薬歴簿2";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00071);
      // バージョンアップ
      new HukuyakuBackupYakurekibo2(
        conn, this.versionDir,
        fileName,
        oldVersion,
        this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_YAKUREKIBO2_END);
    }

    //////// 指導歴 ////////
    fileName = null;

    // The guidance history step runs in both layouts and is the largest single step at 15, for
    // example 40 → 55 when linked.
    if (!HukuyakuUtil.isMac()) {
      fileName = "指導歴.TXT";
    } else {
      fileName = "指導歴";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00062);
    // バージョンアップ
    new HukuyakuBackupRecept(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_RECEPT_END);

    // The prescription, discharge guidance and discharge caution steps also run only in the
    // non-linked layout, adding 5, 3 and 1.
    if (this.isRendou == false) {  // 非連動のみ
      //////// 処方せん ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "処方せん.TXT";
      } else {
        fileName = "処方せん";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00080);
      // バージョンアップ
      new HukuyakuBackupPrescription(conn, this.versionDir,
          fileName,
          oldVersion,
          this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_PRESCRIPTION_END);

      //////// 退院時指導 ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "退院時指導.TXT";
      } else {
        fileName = "退院時指導";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00072);
      // バージョンアップ
      new HukuyakuBackupTaiinziSidou(
        conn, this.versionDir,
        fileName,
        oldVersion,
        this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_TAIINZISIDOU_END);

      //////// 退院時注意 ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "退院時注意.TXT";
      } else {
        fileName = "退院時注意";
      }
      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00073);
      // バージョンアップ
      new HukuyakuBackupTaiinziCyuui(conn, this.versionDir,
          fileName,
          oldVersion,
          this.isRendou).versionup();
      // 進捗状況セット
      setValue(++progValue);
    }

    //////// 注射薬 ////////
    fileName = null;

    // The injection step runs in both layouts and adds 5, for example 55 → 60 when linked.
    if (!HukuyakuUtil.isMac()) {
      fileName = "注射薬.TXT";
    } else {
      fileName = "注射薬";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00063);
    // バージョンアップ
    new HukuyakuBackupInject(conn, this.versionDir,
        fileName,
        oldVersion,
        this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_INJECTION_END);

    // The calendar, frequent prescription and injection frequent prescription steps are non-linked
    // only and add 5 each.
    if (this.isRendou == false) {  // 非連動のみ
      //////// カレンダー ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "ｶﾚﾝﾀﾞｰ.TXT";
      } else {
        fileName = "ｶﾚﾝﾀﾞｰ";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00066);
      // バージョンアップ
      new HukuyakuBackupCalendar(conn, this.versionDir,
          fileName,
          oldVersion,
          this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_CALENDAR_END);

      //////// 繁用処方 ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "繁用処方.TXT";
      } else {
        fileName = "繁用処方";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00074);
      // バージョンアップ
      new HukuyakuBackupHanyou(conn, this.versionDir,
          fileName,
          oldVersion,
          this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_HANYOU_END);

      //////// 注射薬繁用処方 ////////
      fileName = null;

      if (!HukuyakuUtil.isMac()) {
        fileName = "注射薬繁用処方.TXT";
      } else {
        fileName = "注射薬繁用処方";
      }

      // 進捗状況サブメッセージ
      this.setDetailMessage(Message.INFO_M00075);
      // バージョンアップ
      new HukuyakuBackupInjectHanyou(conn, this.versionDir,
          fileName,
          oldVersion,
          this.isRendou).versionup();
      // 進捗状況セット
      setValue(progValue += PROG_VALUE_VERSIONUP_INJHANYOU_END);
    }

    //////// 薬剤 ////////
    fileName = null;

    // The two drug steps run in both layouts and add 5 and then 3, for example 60 → 65 → 68 when
    // linked.
    if (!HukuyakuUtil.isMac()) {
      fileName = "薬剤.TXT";
    } else {
      fileName = "薬剤";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00064);
    // バージョンアップ
    new HukuyakuBackupDrug(conn, this.versionDir,
        fileName,
        oldVersion,
        this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI_END);

    //////// 薬剤2 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "薬剤2.TXT";
    } else {
      fileName = "薬剤2";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00065);
    // バージョンアップ
    new HukuyakuBackupDrug2(conn, this.versionDir,
        fileName,
        oldVersion,
        this.isRendou).versionup();
    // 進捗状況セット
    setValue(progValue += PROG_VALUE_VERSIONUP_YAKUZAI2_END);

    //////// ハイリスク薬分類マスタ ////////
    fileName = null;

    // The four high-risk drug steps and the two renal-function steps each add 1. In the linked
    // layout the last of them leaves progValue at 74, after which execute sets the maximum.
    if (!HukuyakuUtil.isMac()) {
      fileName = "ハイリスク薬分類マスタ.TXT";
    } else {
      fileName = "ハイリスク薬分類マスタ";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00084);
    // バージョンアップ
    new HukuyakuBackupHRMClassificationMaster(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// ハイリスク薬指導文マスタ ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "ハイリスク薬指導文マスタ.TXT";
    } else {
      fileName = "ハイリスク薬指導文マスタ";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00085);
    // バージョンアップ
    new HukuyakuBackupHRMInstructionMaster(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// ハイリスク薬分類情報 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "ハイリスク薬分類情報.TXT";
    } else {
      fileName = "ハイリスク薬分類情報";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00086);
    // バージョンアップ
    new HukuyakuBackupHRMClassificationData(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// ハイリスク薬指導文情報 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "ハイリスク薬指導文情報.TXT";
    } else {
      fileName = "ハイリスク薬指導文情報";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00087);
    // バージョンアップ
    new HukuyakuBackupHRMInstructionData(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// 腎機能低下時の注意事項情報 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "腎機能低下時の注意事項情報.TXT";
    } else {
      fileName = "腎機能低下時の注意事項情報";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00088);
    // バージョンアップ
    new HukuyakuBackupRenalFunctionNotesData(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);

    //////// 腎機能検査値情報 ////////
    fileName = null;

    if (!HukuyakuUtil.isMac()) {
      fileName = "腎機能検査値情報.TXT";
    } else {
      fileName = "腎機能検査値情報";
    }

    // 進捗状況サブメッセージ
    this.setDetailMessage(Message.INFO_M00089);
    // バージョンアップ
    new HukuyakuBackupRenalFunctionInspectionData(
      conn, this.versionDir,
      fileName,
      oldVersion,
      this.isRendou).versionup();
    // 進捗状況セット
    setValue(++progValue);
  }

  /**
   * システムファイルが存在するかチェックする
   * @return true:システムファイルが存在した場合
   */
  public boolean existSystemFile() {
    // A null versionDir gives false without touching the file system. The .TXT name is tried
    // first, then the bare name, which are the two names backupData may pass to the system step.
    boolean result = false;

    if (this.versionDir != null) {
      // Systemファイル(.TXT付き)チェック
      if (new File(versionDir, "System.TXT").exists()) {
        result = true;
      // Systemファイル(拡張子なし)チェック
      } else if (new File(versionDir, "System").exists()) {
        result = true;
      }
    }
    // 結果
    return result;
  }

  /**
   * システムファイルの内容を参照し、4Dバージョンがバックアップ可能なバージョンかチェックする
   * @return true:現在のバージョンでバックアップ可能
   */
  public boolean checkVersion() {
    // Stays false when neither system file exists, when the first line has fewer than 13 fields,
    // when the version is below SUPPORT_VERSION_NO, or when reading throws an IOException.
    boolean result = false;

    boolean fileExists = false; // デフォルトはファイルが存在しないと想定する

    String fileName = null;

    // Uses the same lookup order as existSystemFile, so if both files exist the .TXT one is read.
    if (new File(versionDir, "System.TXT").exists()) {
      fileExists = true;
      fileName = "System.TXT";
    } else if (new File(versionDir, "System").exists()) {
      fileExists = true;
      fileName = "System";
    }

    // ファイルが存在するなら
    if (fileExists) {
      // Only the first line is read, decoded as MS932, and split into fields with
      // Common.parseTabStr.
      BufferedReader in = null;
      String line = null; // 行
      String[] values = null; // レコード
      try {
        in = new BufferedReader(
          new InputStreamReader(
            new FileInputStream(new File(this.versionDir, fileName)),
            "MS932"));

        // 処理は１回だけ
        line = in.readLine();

        // システムファイルからバージョン番号を取得
        values = Common.parseTabStr(line);

        // The version number is the 13th field, index 12, parsed with Common.getParseInt. A value
        // of 60 is at least 57, so the result is true; a value of 56 gives false.
        if (values.length >= 13) {
          int oldVersion = Common.getParseInt(values[12]);

          // サポート可能なバージョンファイルかチェックする
          if (oldVersion >= HukuyakuBackup.SUPPORT_VERSION_NO) {
            result = true;
          } else {
            result = false;
          }

        } else {
          result = false;
        }

      } catch (IOException ex) {
        // Read errors are only logged, and the result keeps its false default.
        Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗しました。[System.TXT]", ex);
      } finally {
        // The reader is closed in finally so the file is released on both the normal and the
        // exception path; a close error is only logged.
        try {
          if (in != null) {
            in.close();
            in = null;
          }
        } catch (IOException ex) {
          Logger.getLogger(HukuyakuBackup.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    }
    // 結果
    return result;
  }

  /**
   * 旧システムのインストール先ディレクトリか判定する
   * @param dir 対象ディレクトリ
   * @return true:旧システム
   */
  public boolean checkOldFukuSysApplicaionDirectory(File dir) {
    // A directory counts as an old installation only when it contains an entry named HukuyakuDB;
    // whether that entry is a file or a directory is not checked.
    boolean result = false;

    // 未定義
    if (dir == null) {
      return false;
    }

    // The path is logged at INFO for every non-null call, before the check is made.
    Logger.getLogger(getClass().getName()).log(Level.INFO, dir.getPath());

    // HukuyakuDBが存在すれば旧システム
    File temp = new File(dir, "HukuyakuDB");
    if (temp.exists()) {
      result = true;
    }
    return result;
  }

  /**
   * ダミー
   * @param args コマンドライン引数
   */
  public static final void main(String args[]) {
  }
}
