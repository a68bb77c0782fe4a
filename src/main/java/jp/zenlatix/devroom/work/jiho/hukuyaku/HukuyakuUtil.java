package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import org.apache.commons.codec.binary.Base64;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.autoupdate.PropertyUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.JihouSocketNumberHukuClient;

/**
 * ユーティリティクラス
 *
 */
public class HukuyakuUtil {

    /**
     * 福系かどうかをフラグで指定する
     */
    public static boolean isFukSys = true;
    /**
     * 福系のバージョンを指定する yymm
     */
    public static final String STR_VERSION = "2009";
    /**
     * タイトル用
     */
    public static final String STR_TITLE_VERSION = changeVersionToTitle(STR_VERSION);
    /**
     * データフォルダの基本パス
     */
    public static final String DATA_FOLDER_ROOT = getDateFolderRoot();
    /**
     * データフォルダのフルパス
     */
    public static final String DATA_FOLDER_PATH = getDateFolderPath();

    /**
     * 引数なしの場合はデータフォルダを初期化し、引数enableCloseの場合は連動終了機能を有効にする
     * @param args
     */
    public static void main(String[] args) {

        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "HukuyakuUtil main");
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, args.toString());

        // ポート占有
        int dupcheckPort = JihouSocketNumberHukuClient.getPortNumber();
        System.out.println(System.getProperty("user.home"));
        try {
            // Binding the fixed local port is the single-instance check. If another process
            // already holds the port from JihouSocketNumberHukuClient, bind throws IOException and
            // the catch below shows the error dialog and exits. A backlog of 0 lets ServerSocket
            // use its default, and the socket is not closed here, so the port stays bound while
            // this run continues.
            ServerSocket so = new ServerSocket();
            so.bind(new InetSocketAddress(InetAddress.getByName("localhost"), dupcheckPort), 0);
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null,
                    "起動に失敗しました。\nアプリケーションが起動しています\nアプリケーションを終了してから再度起動してください。", "連動型写真付薬剤情報印刷システム 起動エラー", JOptionPane.ERROR_MESSAGE);
            // The process ends with status 0 even though startup was refused, so a launching
            // script sees no error code.
            System.exit(0);
        }

        // 無引数の場合、フォルダの状況確認。問題なければ、バックアップ+データを移動
        //    (フォルダがない場合には仕方なし。)
        String message = "";
        // With no arguments this run is the reset tool. It first checks that both HukuyakuDB and
        // Version exist under DATA_FOLDER_PATH, collecting one line per missing folder, and asks
        // for confirmation only when none is missing.
        if (args.length == 0) {
            List<String> transferFolder = new ArrayList<String>();
            transferFolder.add("HukuyakuDB");
            transferFolder.add("Version");
            for (String folder : transferFolder) {
                // Paths are joined with the platform separator; with the default flags on Windows
                // this gives C:\FukuSys\Fus_2009\HukuyakuDB.
                File m = new File(DATA_FOLDER_PATH + System.getProperty("file.separator") + folder);
                if (!m.exists()) {
                    message += "[" + folder + "]フォルダが存在しません。\n";
                }
            }

            if (message.isEmpty()) {
                int answer = JOptionPane.showConfirmDialog(null, "この操作を行うと、バックアップされていないユーザー登録データはすべて削除されます。よろしいですか？", "初期化確認", JOptionPane.YES_NO_OPTION);
                // Only an explicit Yes goes ahead. Closing the dialog returns CLOSED_OPTION, which
                // cancels.
                if (answer != JOptionPane.YES_OPTION) {
                    message = "初期化処理を中止しました。";
                } else {
                    Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "----init start");
                    // バックアップフォルダ作成
                    String backupStr = getBackupFolderName(new Date());
                    // The backup folder name is BAK_ followed by a yyyyMMddHHmmss timestamp, which
                    // has one-second resolution. A second run within the same second finds the
                    // folder already there and reuses it instead of creating a new one.
                    File b = new File(DATA_FOLDER_PATH + System.getProperty("file.separator") + backupStr);
                    if (!b.exists()) {
                        b.mkdirs();
                        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "create backup folder:{0}", backupStr);
                    }
                    int count = 0;
                    for (String folder : transferFolder) {
                        File t = new File(DATA_FOLDER_PATH + System.getProperty("file.separator") + folder);
                        File dest = new File(DATA_FOLDER_PATH + System.getProperty("file.separator") + backupStr + System.getProperty("file.separator") + folder);
                        // The two folders are handled differently. HukuyakuDB is moved into the
                        // backup with renameTo, which leaves no HukuyakuDB folder at the live
                        // path, while Version is copied and stays in place. HukuyakuDB comes first
                        // in the list, so it is moved before Version is copied.
                        if (!folder.equals("Version")) {
                            if (t.exists()) {
                                // renameTo reports failure by returning false rather than
                                // throwing, so the result is checked. On failure the loop stops,
                                // so Version is then neither copied nor counted.
                                if (!t.renameTo(dest)) {
                                    message = "[" + folder + "]フォルダの移動に失敗しました。";
                                    break;
                                }
                                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "move folder:{0}", folder);
                                // count records how many of the two folders reached the backup.
                                // Below, it decides between the success text and removing the
                                // backup folder again.
                                count++;
                            }
                        } else {
                            if (t.exists()) {
                                try {
                                    // copyFolder walks the whole Version tree and overwrites files
                                    // of the same name under dest. An IOException leaves whatever
                                    // was copied so far in the backup.
                                    copyFolder(t, dest);
                                    count++;
                                } catch (IOException ex) {
                                    message = "Versionフォルダコピーに失敗しました。";
                                }
                            }
                        }
                    }
                    // When at least one folder was moved or copied, the success text replaces any
                    // earlier message.
                    if (count > 0) {
                        message = "初期化しました。";
                    } else {
                        if (message.isEmpty()) {
                            message = "初期化するためのフォルダが存在しません。";
                        }
                        // With nothing backed up the fresh folder is removed again. File.delete
                        // only removes an empty directory, and its result is not checked.
                        b.delete();
                    }
                    Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "----init end");
                }
            } else {
                // Appended after the per-folder lines, so the dialog lists the missing folders and
                // then names the folder to check.
                message += "上記フォルダが[" + DATA_FOLDER_PATH + "]に存在していることを確認して下さい。";
            }
        } else if (args[0].equals("enableClose")) {
            // 引数enableCloseの場合、起動実行時、連動終了機能のフラグを立てる
            System.setProperty("derby.stream.error.file", DATA_FOLDER_PATH + System.getProperty("file.separator") + "log" + System.getProperty("file.separator") + "derby.log");
            // Derby reads derby.stream.error.file when it boots, so the property is set just above
            // before checkDBConnect opens the first connection. This places the Derby log in the
            // log folder under the data folder. Only a successful connection leads to the settings
            // update; otherwise the dialog names the data folder to inspect.
            if (checkDBConnect()) {
                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "inside checkDBConnect");

                InitSettingBean bean;
                // A SQLException is logged and reported in the dialog.
                try {
                    // The settings row is read, its quit-with-linked-run flag is set to true, and
                    // the row is written back. isQuitSet later reads this same flag.
                    bean = InitSettingDAO.select();
                    bean.setIsQuitSetRun(true);
                    InitSettingDAO.update(bean);
                    Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "update initsettingbean");

                    message = "連動終了機能を有効にしました。";
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
                    message = "連動終了機能を有効にできませんでした。";
                }
            } else {
                message = "DBを開く事ができませんでした。\n" + DATA_FOLDER_PATH + " を確認して下さい。";
                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, message);
            }
        } else {
            // Any other first argument only echoes itself in the dialog and changes nothing.
            // Arguments after the first are never looked at.
            message = "何もおきませんでした。" + args[0];
        }
        // An empty message shows no dialog.
        if (!message.isEmpty()) {
            JOptionPane.showMessageDialog(null, message);
        }
    }

    // JPA取得時のヒントMap。同じならここで生成したMapを使い回す
    private static Map jpaHintMap = null;

    /**
     * キャッシュを取得しないヒントMapを返す
     * @return jpaHintMap
     */
    public static Map getJpaNoChacheHintMap() {
        // The map is built on the first call and then shared, so every caller gets the same
        // mutable instance. A caller that adds or removes entries changes the hints for all later
        // queries. The two EclipseLink hints make a query refresh its entities from the database
        // and skip the shared-cache lookup.
        if (jpaHintMap == null) {
            jpaHintMap = new HashMap();
            jpaHintMap.put("eclipselink.refresh", "True");
            jpaHintMap.put("eclipselink.cache-usage", "DoNotCheckCache");
        }
        return jpaHintMap;
    }

    /**
     * バージョンを変換する
     * @param version 2009のような値の場合
     * @return 2009の場合、2020年9月版を返却
     */
    private static String changeVersionToTitle(String version) {
        // The four-character yymm value is split into a two-digit year and a two-digit month. For
        // example, 2009 gives year 20 and month 09; the zeros are stripped from the month to print
        // 9, and the result is 2020年9月版. The title is computed once at class load from
        // STR_VERSION.
        String year = version.substring(0, 2);
        String month = version.substring(2, 4);
        return "20" + year + "年" + month.replace("0", "") + "月版";

    }

    /**
     * 共通フォルダのルートを取得する フルパスを与える。
     */
    private static String getDateFolderRoot() {
        // When JSetSetting.isJSet() is true, the data root is the working directory (user.dir).
        // None of the OS or isFukSys rules below then apply.
        if (JSetSetting.isJSet()) {
            return System.getProperty("user.dir");
        }

        //Cドライブにあるのは Windowsのみ
        String path = "C:" + System.getProperty("file.separator");
        if (isMac()) {
            path = System.getProperty("user.home") + System.getProperty("file.separator");
        }

        if (isFukSys) {
            path += "FukuSys";
        } else {
            path += "Fuku";
        }
        return path;
    }

    /**
     * 共通フォルダのフルパスを取得する デフォルト：C:\FukuSys\Fus_2009
     */
    public static String getDateFolderPath() {
        // The method reads DATA_FOLDER_ROOT, which has already been set because static fields
        // initialise in textual order. Unlike the DATA_FOLDER_PATH constant, this public method
        // reads isFukSys on every call. After isFukSys changes, it therefore returns a path that
        // differs from the constant.
        if (JSetSetting.isJSet()) {
            return DATA_FOLDER_ROOT;
        }

        String path = DATA_FOLDER_ROOT;
        path += System.getProperty("file.separator");
        // The two layouts differ in more than the prefix: the FukSys layout is root\Fus_2009, the
        // other is root\Fuk2009 with no underscore.
        if (isFukSys) {
            path += "Fus_";
        } else {
            path += "Fuk";
        }
        path += STR_VERSION;
        return path;

    }

    /**
     * DB接続時にするべきことをまとめる
     */
    public static boolean checkDBConnect() {

        //derbyを使うためドライバ登録を行う。
        try {
            // Loading the embedded Derby driver class registers it with DriverManager before
            // HukuyakuDBUtil asks for a connection. Any failure in either step is logged and
            // turned into false rather than thrown.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            HukuyakuDBUtil.getConnection();
            return true;
        } catch (SQLException | InstantiationException | IllegalAccessException | ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.INFO, ex.getMessage());
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * バックアップフォルダ名を生成する BAK_yyyyMMddHHmmss
     */
    public static String getBackupFolderName(Date date) {
        // SimpleDateFormat instances are not thread-safe, and a new one is created on each call.
        // The result is always BAK_ plus 14 digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return "BAK_" + format.format(date);
    }

    /**
     * fukuフォルダがあるのを確認する
     *
     * @return fukuフォルダ～の中にあった場合、true
     */
    public static boolean checkFukuFolder() {
        // The path is joined with '/' instead of the platform separator; java.io.File accepts '/'
        // on Windows as well.
        File folder = new File(DATA_FOLDER_PATH + "/fuku");
        return folder.exists();
    }

    /**
     * logフォルダを作成する
     */
    public static void createLogFolderIfNotExist() {
        // mkdirs also creates missing parent folders, so this works even before DATA_FOLDER_PATH
        // exists. Its boolean result is ignored.
        File folder = new File(DATA_FOLDER_PATH + System.getProperty("file.separator") + "log");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Bステパスフォルダを作成する
     */
    public static void createBstpFolderIfNotExist() {
        // Unlike mkdirs above, mkdir creates only the last level, so Bstp appears only when
        // DATA_FOLDER_PATH already exists.
        File folder = new File(DATA_FOLDER_PATH + System.getProperty("file.separator") + "Bstp");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /*
     * folderをコピーするメソッド
     */
    public static void copyFolder(File src, File dest) throws IOException {
        // Each directory is created before its children are visited, so every recursive call finds
        // its dest parent in place. Only the parent of the top-level dest must exist beforehand.
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdir();
            }

            // list() returns bare names. Each name is resolved against both src and dest, which
            // keeps the same relative layout.
            String files[] = src.list();
            for (String file : files) {
                File srcFile = new File(src, file);
                File destFile = new File(dest, file);

                copyFolder(srcFile, destFile);
            }
        } else {
            // A regular file is streamed through a 1 KB buffer. FileOutputStream truncates an
            // existing dest file, so a copy overwrites it.
            InputStream in = new FileInputStream(src);
            OutputStream out = null;
            try {
                out = new FileOutputStream(dest);

                byte[] buffer = new byte[1024];

                int length;

                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                // The nested finally closes out even when closing in throws, so neither handle is
                // left open.
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }

            System.out.println("File copied from " + src + " to " + dest);
        }
    }

    /**
     * zipから指定フォルダに解凍する
     *
     * @param zipFileFullPath 解凍したいzipファイル
     * @return 解凍できたか否か
     */
    public static boolean unZipfile(String zipFileFullPath, String unzipPath) {

        File baseFile = new File(zipFileFullPath);
        File unzipFileName = new File(baseFile.getParent(), baseFile.getName().substring(0, baseFile.getName().lastIndexOf(".")));

        java.util.zip.ZipFile zipFile = null;

        try {
            // Every entry is extracted relative to unzipPath, whatever the zip file's own name or
            // location.
            zipFile = new java.util.zip.ZipFile(zipFileFullPath);

            Enumeration enumZip = zipFile.entries();

            while (enumZip.hasMoreElements()) {
                java.util.zip.ZipEntry zipEntry = (java.util.zip.ZipEntry) enumZip.nextElement();
                BufferedInputStream in = null;
                BufferedOutputStream out = null;

                File f = new File(unzipPath);
                // Each entry name is resolved against the absolute unzip folder and checked with
                // isInsideFolder. An entry whose canonical path lands outside that folder, for
                // example a name with .. segments, is skipped and not written.
                File outFile = new File(f.getAbsolutePath(), zipEntry.getName());
                if (!isInsideFolder(f, outFile)) {
                    continue;
                }
                // An entry whose name contains MACOS anywhere is skipped entirely, whether it is a
                // file or a folder.
                if (zipEntry.getName().contains("MACOS")) {
                } else if (zipEntry.isDirectory()) {
                    // mkdir creates just this level. File entries below create their own missing
                    // parents, so an archive that lists files without directory entries still
                    // extracts.
                    outFile.mkdir();
                } else {

                    try {
                        in = new BufferedInputStream(zipFile.getInputStream(zipEntry));

                        if (!outFile.getParentFile().exists()) {
                            outFile.getParentFile().mkdirs();
                        }

                        // An existing file at outFile is truncated and overwritten.
                        out = new BufferedOutputStream(new FileOutputStream(outFile));

                        byte[] buffer = new byte[1024];
                        int readSize = 0;

                        // Data is copied in 1 KB chunks until read returns -1 at the end of the
                        // entry.
                        while ((readSize = in.read(buffer)) != -1) {

                            out.write(buffer, 0, readSize);

                        }
                    } finally {
                        // Errors while closing are swallowed, so a failed close of out neither
                        // skips the close of in nor stops the remaining entries.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            }
            // A failure is reported to the caller by returning false; partly written files remain.
            System.out.println("解凍終了");
            return true;
        } catch (Exception e) {
            System.out.println(e.toString());
            return false;
        } finally {
            // The archive is closed on success and on failure alike. An error while closing is
            // ignored and does not change the returned value.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * targetがbaseフォルダ配下にあるかを判定する
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so real locations are compared.
        // A separator is appended to the base before startsWith, so a sibling such as /data/out2
        // is not taken as inside /data/out. The base folder itself counts as inside.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * 自分が属する親のFrameインスタンスを取得します。
     *
     * @param comp 自分を与える
     * @return 親のFrame
     */
    public static Frame getParentFrame(Component comp) {
        // The search starts at the parent, so comp itself is never returned even when it is a
        // Frame. The nearest Frame ancestor wins, and null means there is none.
        Component pComp = comp.getParent();
        while (pComp != null) {
            if (pComp instanceof Frame) {
                return (Frame) pComp;
            }
            pComp = pComp.getParent();
        }
        return null;
    }

    /**
     * 自分が属する親のDesktopPaneインスタンスを取得します。
     *
     * @param comp 自分を与える
     * @return 親のDesktopPane
     */
    public static JDesktopPane getParentDesktopPane(Component comp) {
        // This is the same walk as getParentFrame, stopping at the nearest JDesktopPane. It
        // returns null when comp is not inside a desktop pane, for example before it has been
        // added to one.
        Component pComp = comp.getParent();
        while (pComp != null) {
            if (pComp instanceof JDesktopPane) {
                return (JDesktopPane) pComp;
            }
            pComp = pComp.getParent();
        }
        return null;
    }

    /**
     * sqlをサニタイズします。 jpaやFetchのsqlとsJdbcSelect等は若干処理内容が異なるので注意してください。
     * %_が対応しているか否かです。。 ワイルドカード文字をサニタイズします。
     *
     * @param target サニタイズする文字列
     * @return サニタイズ後の文字列
     */
    public static String sqlSanitize(String target) {
        // Delegates with wildcard escaping switched on, so % and _ are escaped as well as quotes
        // and backslashes.
        return sqlSanitize(target, true);
    }

    /*
     * sqlサニタイズ
     * @param target    サニタイズする文字列
     * @param sanitizeWildCard  ワイルドカードもサニタイズするかどうか
     */
    public static String sqlSanitize(String target, boolean sanitizeWildCard) {
        // null and the empty string come back unchanged.
        if (target == null || target.equals("")) {
            return target;
        }
        String result = target;

        // Quotes are doubled first, then backslashes are doubled. Backslashes must be doubled
        // before the wildcard step; otherwise the backslashes that step adds would themselves be
        // doubled. For example, a'b%c_ becomes a''b\\%c\\_ in the returned string.
        result = result.replaceAll("'", "''");       //     ' -> ''
        // Read as a regex, the pattern matches one backslash, and the replacement, after Java and
        // replacement-string unescaping, writes two.
        result = result.replaceAll("\\\\", "\\\\\\\\");  //     \ -> \\

        if (sanitizeWildCard) {
            result = result.replaceAll("%", "\\\\\\\\%");    //     % -> \\%
            result = result.replaceAll("_", "\\\\\\\\_");    //     _ -> \\_
        }
        return result;
    }

    /**
     * アンダーバーがワイルドカードとして機能しない時、SQLのサニタイズを行います。
     *
     * @param target
     * @param sanitizeWildcard
     * @return
     */
    public static String sqlSanitizeWithoutUnderbar(String target, boolean sanitizeWildcard) {
        // The steps are the same as in sqlSanitize, except that _ is never escaped. With
        // sanitizeWildcard true, 50%_x becomes 50\\%_x.
        if (target == null || target.equals("")) {
            return target;
        }
        String result = target;
        result = result.replaceAll("'", "''"); //     ' -> ''
        result = result.replaceAll("\\\\", "\\\\\\\\"); //     \ -> \\

        if (sanitizeWildcard) {
            result = result.replaceAll("%", "\\\\\\\\%"); //     % -> \\%
        }
        return result;
    }

    /**
     *
     * and検索の結果リストを返します。 結果の保証はありませんが、1つでもListの中身がオーバーしたらその文のリストは無いものとします。
     *
     * @param listsList and検索の結果のList(1つのListには1つの要素が入っている)
     * @return andの複数検索の結果を格納したList
     *
     */
    public static List<Integer> getAndI(List<List<Integer>> listsList) {
        // All inner lists are concatenated and sorted, so equal values end up side by side. A
        // value is kept only when its run is as long as the number of lists. That equals
        // membership in every list only if each inner list holds a given value at most once.
        List<Integer> temp = new ArrayList<Integer>();

        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp, new Comparator<Integer>() {
            @Override
            public int compare(Integer i1, Integer i2) {
                return ((Comparable) i1).compareTo(i2);
            }
        });

        // With zero or one list there is nothing to intersect, so the sorted concatenation is
        // returned as is: an empty list for no lists.
        if (listsList.size() < 2) {
            return temp;
        }

        List<Integer> result = new ArrayList<Integer>();

        // Example with lists [1,2,3], [2,3] and [3,5]: temp is [1,2,2,3,3,3,5]. At index 3 the
        // next two entries equal 3, so 3 is added and i jumps past its run. The result is [3].
        for (int i = 0; i < temp.size(); i++) {
            Integer rec = temp.get(i);
            boolean isNot = false;
            // j scans the listsList.size()-1 entries after i. Running off the end or meeting a
            // different value means the run is too short.
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (isNot == false) {
                result.add(rec);
                i += (listsList.size() - 1); // 重複分だけ進める(listListsのサイズ-1)
            }
        }

        return result;
    }

    /**
     *
     * and検索の結果リストを返します。 結果の保証はありませんが、1つでもListの中身がオーバーしたらその文のリストは無いものとします。
     *
     * @param listsList and検索の結果のList(1つのListには1つの要素が入っている)
     * @return andの複数検索の結果を格納したList
     *
     */
    public static List<String> getAndS(List<List<String>> listsList) {
        // This is the same run-length intersection as getAndI, applied to strings in natural
        // String order, with the same at-most-once rule per inner list.
        List<String> temp = new ArrayList<String>();

        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp, new Comparator<String>() {
            @Override
            public int compare(String i1, String i2) {
                return ((Comparable) i1).compareTo(i2);
            }
        });

        if (listsList.size() < 2) {
            return temp;
        }

        List<String> result = new ArrayList<String>();

        for (int i = 0; i < temp.size(); i++) {
            String rec = temp.get(i);
            boolean isNot = false;
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (isNot == false) {
                result.add(rec);
                i += (listsList.size() - 1);
            }
        }

        return result;
    }

    /**
     *
     * and検索の結果リストを返します。 結果の保証はありませんが、1つでもListの中身がオーバーしたらその文のリストは無いものとします。
     *
     * @param listsList and検索の結果のList(1つのListには1つの要素が入っている)
     * @return andの複数検索の結果を格納したList
     *
     */
    public static List<Patient> getAndP(List<List<Patient>> listsList) {
        // Patients are sorted by patient code, with a null code treated as 0, but runs are
        // detected with equals. The result matches the intended intersection only when equal
        // Patients share a code, so that they sort next to each other.
        List<Patient> temp = new ArrayList<Patient>();

        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp, new Comparator<Patient>() {
            @Override
            public int compare(Patient p1, Patient p2) {
                Integer i1 = p1.getPatientCd();
                Integer i2 = p2.getPatientCd();
                if (i1 == null) {
                    i1 = 0;
                }
                if (i2 == null) {
                    i2 = 0;
                }
                return i1.compareTo(i2);
            }
        });

        if (listsList.size() < 2) {
            return temp;
        }

        List<Patient> result = new ArrayList<Patient>();

        for (int i = 0; i < temp.size(); i++) {
            Patient rec = temp.get(i);
            boolean isNot = false;
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (isNot == false) {
                result.add(rec);
                i += (listsList.size() - 1);
            }
        }

        return result;
    }

    /**
     * プリンタ一覧を返します。
     *
     * @return プリンター一覧
     */
    public static String[] getPrinterNames() {

        // Only services that accept a Printable are listed, with no further attribute filter. When
        // there are none, the result is an empty array.
        PrintService[] ps = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        String[] strs = new String[ps.length];
        for (int i = 0; i < ps.length; i++) {
            PrintService printService = ps[i]; // プリンタ
            strs[i] = printService.getName();
        }

        return strs;
    }

    /**
     * csv1レコードをパース！
     *
     */
    public static String[] parseCsvStr(String str) {

        // A double quote only toggles quoted mode and is dropped from the output, so commas inside
        // quotes stay in the field. For example, 1,"a,b",c gives [1, a,b, c]. A doubled quote
        // toggles twice and vanishes, so "x""y" yields xy.
        List<String> list = new ArrayList<String>();
        boolean dqFlag = false;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // "が偶数の場合、閉じる。
            if (ch == '"') {
                dqFlag = !dqFlag;
                // ダブルクォーテーションの外に出た場合には区切り文字をチェック
            } else if (dqFlag == false && ch == ',') {
                list.add(buf.toString());
                buf = new StringBuffer();
            } else {
                // "の内部にある場合と、通常の文字の場合、そのまま追加
                buf.append(ch);
            }
        }
        // The last field is added after the loop. An empty string therefore yields one empty
        // field, and a trailing comma yields a trailing empty field.
        list.add(buf.toString()); // 最後の要素を追加

        return list.toArray(new String[0]);
    }

    /**
     * ParseしてリストからArrayに変換する
     *
     * @param str TSVを表す文字列
     * @return リストからArrayに変換した文字列配列
     */
    public static String[] parseTsvStr(String str) {
        // Quote handling is the same as in parseCsvStr, with tab as the separator instead of
        // comma.
        List<String> list = new ArrayList<String>();
        boolean dqFlag = false;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // "が偶数の場合、閉じる。
            if (ch == '"') {
                dqFlag = !dqFlag;
                // ダブルクォーテーションの外に出た場合には区切り文字をチェック
            } else if (dqFlag == false && ch == '\t') {
                list.add(buf.toString());
                buf = new StringBuffer();
            } else {
                // "の内部にある場合と、通常の文字の場合、そのまま追加
                buf.append(ch);
            }
        }
        list.add(buf.toString()); // 最後の要素を追加

        return list.toArray(new String[0]);
    }

    /**
     * 文字列が数字か判定する。 マイナスに対応していないので注意。
     *
     * @param str 判別したい文字
     * @return 数値ならtrue
     */
    public static Pattern PAT_INT = Pattern.compile("[0-9０-９]{1,9}");
    /**
     * PAT_INT allows at most 9 digits, so every match fits an int, whose maximum is 2,147,483,647.
     * PAT_LONG allows 18 digits, so every match fits a long. Both accept half-width and full-width
     * digits and allow no sign.
     */
    public static Pattern PAT_LONG = Pattern.compile("[0-9０-９]{1,18}");
    /**
     * Exactly twelve ASCII letters or digits; full-width characters do not match.
     */
    public static Pattern PAT_YAKKACD = Pattern.compile("[0-9A-Za-z]{12}");
    
    /**
     * null is rejected up front because Pattern.matcher throws on null.
     */
    public static boolean canToInt(String str) {
        if (str == null) {
            return false;
        }
        return PAT_INT.matcher(str).matches();
    }

    public static boolean canToLong(String str) {
        if (str == null) {
            return false;
        }
        return PAT_LONG.matcher(str).matches();
    }

    /**
     * 文字列がfloatに変換可能かチェック
     *
     * @param str 検査する文字列
     * @return float扱い可能か否か
     */
    public static Pattern PAT_FLOAT = Pattern.compile("[0-9０-９]+([.][0-9０-９]+)?");

    public static boolean canToFloat(String str) {
        if (str == null) {
            return false;
        }
        // Commas are stripped first, so thousands separators pass and 1,234.5 matches. No sign,
        // exponent or leading dot is allowed, so -1, 1e3 and .5 are all rejected.
        str = str.replace(",", "");
        return PAT_FLOAT.matcher(str).matches();
    }

    /**
     * 文字列がdoubleに変換可能かチェック
     *
     * @param str 検査する文字列
     * @return double扱い可能か否か
     */
    public static Pattern PAT_DOUBLE = Pattern.compile("[0-9０-９]+([.][0-9０-９]+)?");
    /**
     * DIFFERENCE is the distance between the full-width forms U+FF01 to U+FF5E and the ASCII
     * characters 0x21 to 0x7E. For example, 'Ａ' (U+FF21) minus 0xFEE0 is 'A' (U+0041). convert
     * subtracts it and withoutHyphen adds it.
     */
    public static final int DIFFERENCE = 0xFEE0;

    public static boolean canToDouble(String str) {
        if (str == null) {
            return false;
        }
        // Same check as canToFloat, since the two patterns are identical.
        str = str.replace(",", "");
        return PAT_DOUBLE.matcher(str).matches();
    }

    /**
     * int型に変換
     *
     * @param integer Integer型文字
     * @return Integerがnullならば0。nullでないならintとみなしてintに変換
     */
    public static int integerToInt(Integer integer) {
        // null maps to 0, so a caller cannot tell a missing value from a real zero.
        return integer == null ? 0 : integer.intValue();
    }

    /**
     * Float型に変換
     *
     * @param str 用量、分量用の変換
     * @return nullなら0.0/0.0のような場合には0.0/ カンマのついたものを排除し、アルファベットを数字に置き換え、floatに変換
     */
    public static Float strToFloat(String str) {
        // null and non-numeric text give 0.0f, not null. Commas are removed before both the check
        // and the parse, and the text passes through ReadSeihin.multiAlphabetToAscii before
        // Float.parseFloat.
        if (str == null) {
            str = "";
        }
        str = str.replace(",", "");
        return HukuyakuUtil.canToFloat(str) ? Float.parseFloat(ReadSeihin.multiAlphabetToAscii(str)) : 0.0f;
    }

    /**
     * Double型に変換
     *
     * @param str
     * @return 数値が変換可能ならば変換をしてから。変換不能ならば0.0
     */
    public static Double strToDouble(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace(",", "");
        return HukuyakuUtil.canToDouble(str) ? Double.parseDouble(ReadSeihin.multiAlphabetToAscii(str)) : 0.0;
    }

    /**
     * int型に変換
     *
     * @param str
     * @return 数値が変換可能ならば変換をしてから。変換不能ならばnull
     */
    public static Integer strToInt(String str) {
        // Unlike strToFloat, anything that fails canToInt, including null, gives null. The 9-digit
        // limit keeps parseInt from overflowing.
        return HukuyakuUtil.canToInt(str) ? Integer.parseInt(ReadSeihin.multiAlphabetToAscii(str)) : null;
    }

    /**
     * long型に変換
     *
     * @param str
     * @return 数値が変換可能ならば変換をしてから。変換不能ならばnull
     */
    public static Long strToLong(String str) {
        // At most 18 digits pass, so parseLong cannot overflow; anything else, including null,
        // gives null.
        return HukuyakuUtil.canToLong(str) ? Long.parseLong(ReadSeihin.multiAlphabetToAscii(str)) : null;
    }

    /**
     * int型に変換
     *
     * @param obj obj
     * @return 整数でないならnull Nullなら0&数字ならintに変換
     */
    public static Integer objToInt(Object obj) {
        // There are three outcomes. null gives 0, an Integer is returned unchanged, and any other
        // object is converted through its toString, giving null when that text is not a
        // 1-to-9-digit number.
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return canToInt(obj.toString()) ? Integer.parseInt(ReadSeihin.multiAlphabetToAscii(obj.toString())) : null;

    }

    /**
     * BigIntegerに変換する
     *
     * @param str 数字の文字列
     */
    public static BigInteger strToBigInteger(String str) {
        BigInteger big = null;

        // Only strings that pass canToInt, so up to 9 digits, are converted. null, longer numbers
        // and non-numbers all give BigInteger.ZERO.
        if (!canToInt(str)) {
            big = BigInteger.ZERO;
        } else {
            big = new BigInteger(str);
        }

        return big;
    }

    /**
     * 2つのBasePojoが等価かどうかのチェックを行う。 nullの場合も該当するかどうか（equalsでも見て行くのでここでは見ない
     * @param o1
     * @param o2
     * @return 2つの対象がイコールか否か
     */
    public static boolean checkEqual(Object o1, Object o2) {
        // null and an object whose toString is empty count as equal in either order, so
        // checkEqual(null, "") is true. Identical references, including two nulls, match first,
        // which keeps the toString calls below from running on null.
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
     * Objectを文字列に変換する　Dateだった場合は日付の文字列にする。
     *
     * @param obj Objct
     * @return 文字列に変換
     */
    public static String objToString(Object obj) {
        // null becomes an empty string and a Date is formatted by HukuyakuDBUtil.dateToString. Any
        // other object uses its own toString.
        if (obj == null) {
            return "";
        }
        if (obj instanceof Date) {
            return HukuyakuDBUtil.dateToString((Date) obj);
        }
        return obj.toString();
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing HukuyakuUtil instance,
     * as in outer.new DeleteTabDocument(). Installed as a text component's document, it strips
     * every tab from inserted text, typed or pasted, before the text is stored.
     */
    public class DeleteTabDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            str = str.replaceAll("\t", ""); // タブは置換によってヌッ殺す
            super.insertString(offs, str, a);
        }
    }

    /**
     * intの最も上位の桁の値を取得する。
     *
     * @param i i
     * @return 最上位の桁の値
     */
    public static int getTopInt(int i) {
        // Repeated division by 10 leaves the leading digit, so 1234 gives 1. Values below 10,
        // including every negative number, are returned unchanged.
        int temp = i;
        while (temp >= 10) {
            temp /= 10;
        }
        return temp;
    }
    
    /**
     * intの最も上位の桁から経路の文字列を取得
     * @param i i
     * @return 17なら内のような文字列
     */
    public static String getKeiroString(int i){
        String str = "";
        // Only the leading digits 1, 4, 6 and 8 have a label; 17 starts with 1 and gives 内. Any
        // other leading digit gives an empty string.
        int touyo = getTopInt(i);
        if(touyo == 1){
            str = "内";
        } else if(touyo == 4){
            str = "注";
        } else if(touyo == 6){
            str = "外";
        } else if(touyo == 8){
            str = "歯";
        }
        return str;
    }

    /**
     * システムバージョンを取得する 最上位1桁:大 2-3桁:中 4桁:小
     *
     * @return システムバージョン
     */
    public static int getSystemVersion() {
        // 初版のバージョンとして100とする
        return 100;
    }

    /**
     * double,floatのフォーマットをする {@code}nullが渡されたら、null
     *
     * @param str 数字でも文字文字列でもどっちでもいける
     * @return .以降が0以外ならそのまま、.以降が0の場合には整数なので削除して返す
     */
    public static String deleteDecimalPint(String str) {

        // null passes through. A number in canToFloat's sense loses its trailing fractional zeros,
        // so 1.50 gives 1.5 and 2.00 gives 2; anything else is returned unchanged. The check
        // ignores commas, but the output keeps them, so 1,000.0 gives 1,000.
        if (str == null) {
            return str;
        }

        if (canToFloat(str)) {
            return HukuyakuUtil.cutUnderZero(str);

        } else {
            return str;
        }
    }

    /**
     * 現在表示しているコンポーネントの中央にダイアログを出すために必要な座標を返す
     *
     * @param parent 親フレーム
     * @param own ダイアログ自身
     * @return 表示するための座標
     */
    public static Point getPointByViewingCenter(Component parent, Component own) {

        // The parent must be showing on screen; otherwise getLocationOnScreen throws
        // IllegalComponentStateException. For example, a parent at (100, 100) sized 800x600 and a
        // 200x100 dialog give (400, 350). A dialog larger than the parent gets a position left of
        // or above it.
        Point parentLocation = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();
        Dimension ownSize = own.getSize();
        return new Point((int) (parentLocation.getX() + (parentSize.getWidth() - ownSize.getWidth()) / 2), (int) (parentLocation.getY() + (parentSize.getHeight() - ownSize.getHeight()) / 2));

    }

    /**
     * フレームの内側に配置する様座標を訂正する
     *
     * @param comp
     * @param point
     * @param size
     * @return
     */
    public static Point getPointInTheFrame(Component comp, Point point, Dimension size) {
        Component parent = null, tmp;

        // The loop walks the whole ancestor chain and keeps the last Frame it finds. That is the
        // outermost Frame, not the nearest one that getParentFrame returns. With no Frame at all,
        // the whole screen is the bounding area.
        for (tmp = comp; (tmp = tmp.getParent()) != null;) {
            if (tmp instanceof Frame) {
                parent = tmp;
            }
        }

        Point frame_point = null;
        Dimension frame_size = null;

        if (parent == null) {
            frame_point = new Point(0, 0);
            frame_size = Toolkit.getDefaultToolkit().getScreenSize();
        } else {
            frame_point = parent.getLocationOnScreen();
            frame_size = parent.getSize();
        }

        int x = point.x, y = point.y;

        // The left and top clamps run before the right and bottom ones. When size is larger than
        // the frame, the right/bottom clamp wins and the result can lie left of or above the
        // frame. Example: a frame at x 0 and 800 wide, with point x 700 and width 200, gives x
        // 600.
        if (x < frame_point.x) {
            x = frame_point.x;
        }

        if ((frame_point.x + frame_size.width) < (x + size.width)) {
            x = frame_point.x + frame_size.width - size.width;
        }

        if (y < frame_point.y) {
            y = frame_point.y;
        }

        if ((frame_point.y + frame_size.height) < (y + size.height)) {
            y = frame_point.y + frame_size.height - size.height;
        }

        return new Point(x, y);
    }

    /**
     * 文字列の引数にある箇所が足らないと0を補完して対応するメソッド 引数のstrをlenになるまで0で補完する
     */
    public static String getPadding0String(String s, int len) {
        // Zeros are prepended until len is reached, then anything past len is cut from the right.
        // So ("42", 5) gives 00042 and ("123456", 4) gives 1234.
        for (; len > s.length(); s = "0" + s);
        if (len < s.length()) {
            s = s.substring(0, len);
        }
        return s;
    }

    /**
     * 昇順ソートの比較子を取得する。 数値が含まれているものは数値から順にソートするようにする。
     *
     * @return 昇順ソートの比較子
     */
    public static Comparator<List<Object>> getAscendComparator(final int idx) {
        // This is the numeric-aware variant, with isSimple false.
        return getAscendComparator(idx, false);
    }

    public static Comparator<List<Object>> getAscendComparator(final int idx, final boolean isSimple) {
        return new Comparator<List<Object>>() {
            @Override
            public int compare(List<Object> o1, List<Object> o2) {
                // The rules apply in this order: identical references, including two nulls, are
                // equal; null sorts after any value; a non-String Comparable uses its own
                // compareTo, so both values must be mutually comparable. After that, numeric
                // strings compare by value, so 9 sorts before 10, and everything else compares by
                // MS932 bytes.
                Object obj1 = o1.get(idx);
                Object obj2 = o2.get(idx);
                if (obj1 == obj2) {
                    return 0;
                }
                if (obj1 == null && obj2 != null) {
                    return 1;
                }
                if (obj1 != null && obj2 == null) {
                    return -1;
                }
                if (obj1 instanceof Comparable && !(obj1 instanceof String)) {
                    return ((Comparable) obj1).compareTo(obj2);
                }
                String str1 = obj1.toString();
                String str2 = obj2.toString();
                // 数字文字列のときは特殊。（同じ位数のときはそのまま。別の位数の時は数字の大きさで。）
                if (!isSimple) {
                    // Whole numbers of up to 18 digits compare as Long first, then decimals as
                    // Double. canToLong rejects commas but canToFloat and strToDouble strip them,
                    // so 1,000 and 999.5 still compare as 1000 versus 999.5.
                    if (canToLong(str1) && canToLong(str2)) {
                        Long l1 = strToLong(str1);
                        Long l2 = strToLong(str2);
                        if (l1 != null && l2 != null) {
                            return l1.compareTo(l2);
                        }
                    }
                    if (canToFloat(str1) && canToFloat(str2)) {
                        return strToDouble(str1).compareTo(strToDouble(str2));
                    }
                }

                return compareByMS932(str1, str2);
            }
        };
    }

    /**
     * 降順ソートの比較子を取得する。 数値が含まれているものは数値が高い順にソートするようにする。
     *
     * @return 降順ソートの比較子
     */
    public static Comparator<List<Object>> getDescendComparator(final int idx) {
        return getDescendComparator(idx, false);
    }

    public static Comparator<List<Object>> getDescendComparator(final int idx, final boolean isSimple) {
        return new Comparator<List<Object>>() {
            @Override
            public int compare(List<Object> o1, List<Object> o2) {
                // This mirrors the ascending comparator with the operands swapped, so larger
                // values come first. Unlike the ascending order, null values sort first.
                Object obj1 = o1.get(idx);
                Object obj2 = o2.get(idx);
                if (obj1 == obj2) {
                    return 0;
                }
                if (obj1 == null && obj2 != null) {
                    return -1;
                }
                if (obj1 != null && obj2 == null) {
                    return 1;
                }
                // Here the Comparable test applies to obj2, whose compareTo receives obj1, which
                // reverses the natural order.
                if (obj2 instanceof Comparable && !(obj2 instanceof String)) {
                    return ((Comparable) obj2).compareTo(obj1);
                }
                String str1 = obj1.toString();
                String str2 = obj2.toString();
                // 数字文字列のときは特殊。（同じ位数のときはそのまま。別の位数の時は数字の大きさで。）
                if (!isSimple) {
                    if (canToLong(str1) && canToLong(str2)) {
                        Long l1 = strToLong(str1);
                        Long l2 = strToLong(str2);
                        if (l1 != null && l2 != null) {
                            return l2.compareTo(l1);
                        }
                    }
                    if (canToFloat(str1) && canToFloat(str2)) {
                        return strToDouble(str2).compareTo(strToDouble(str1));
                    }
                }

                return compareByMS932(str2, str1);
            }
        };
    }

    // Mac→Winの移行で文字列比較が特殊になる対応のため、SJISに変換して比較するようにする。
    public static int compareByMS932(String s1, String s2) {
        // Both strings are encoded to MS932 and compared byte by byte as unsigned values, via &
        // 0xFF. A byte of 0x80 or above therefore sorts after ASCII, where a signed comparison
        // would put it before. When one string is a prefix of the other, the shorter comes first,
        // so A sorts before AB.
        try {
            byte[] bs1 = s1.getBytes("MS932");
            byte[] bs2 = s2.getBytes("MS932");
            for (int i = 0; i < bs1.length && i < bs2.length; i++) {
                if ((bs1[i] & 0xFF) < (bs2[i] & 0xFF)) {
                    return -1;
                }
                if ((bs1[i] & 0xFF) > (bs2[i] & 0xFF)) {
                    return 1;
                }
            }
            if (bs1.length < bs2.length) {
                return -1;
            }
            if (bs1.length > bs2.length) {
                return 1;
            }
        } catch (UnsupportedEncodingException ex) {
            // If the MS932 charset is unavailable, the error is logged and the strings count as
            // equal.
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * ソートを行う。 不正な引数が与えられたら、数字以外はすべて文字列と見なしてソートする
     *
     * @param listslist ソートする対象
     * @param index ソートする対象を含有するindex
     * @param isAscent 降順か否か
     * @return ソートした結果を返却
     */
    public static List<List<Object>> sort(List<List<Object>> listslist, int index, boolean isAscent) {
        // The list is sorted in place and the same object is returned; isAscent true sorts
        // ascending. The numeric-aware comparator is used only when every non-empty cell of the
        // column is a number. Otherwise the simple comparator, which never parses numbers, keeps
        // strings in MS932 order. Collections.sort is stable, so rows with equal keys keep their
        // previous order.
        if (isAscent) {  // 昇順
            if (!isNumberOnly(listslist, index)) {
                Collections.sort(listslist, getAscendComparator(index, true));
            } else {
                Collections.sort(listslist, getAscendComparator(index));
            }
        } else {
            if (!isNumberOnly(listslist, index)) {
                Collections.sort(listslist, getDescendComparator(index, true));
            } else {
                Collections.sort(listslist, getDescendComparator(index));
            }
        }
        return listslist;
    }

    /**
     * ソート上、数字のみかどうかを検査
     *
     * @param listsList ソートする対象
     * @param index ソートする対象を含有するindex
     * @return trueなら
     */
    public static boolean isNumberOnly(List<List<Object>> listsList, int index) {
        // null and empty cells are skipped, so a numeric column with gaps still counts as numeric,
        // and an empty list gives true. Every row must have an element at index, or list.get
        // throws.
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            Object obj = list.get(index);
            if (obj != null) {
                String str = obj.toString();
                if (str.length() == 0) {
                    continue;
                }
                if (!canToLong(str) && !canToFloat(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 空文字に変換
     *
     * @param obj 空文字にするObject型
     * @return null→カラ文字
     */
    public static Object nullToKaramoji(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj;
    }

    /**
     * nullチェック nullは後方、全てnullの場合は0,非null
     */
    public static int nullCheck(Object obj1, Object obj2) {
        // This matches the null placement of the ascending comparator: a null first argument gives
        // 1 and sorts last, and a null second argument gives -1. It returns 0 both when both are
        // null and when neither is, leaving the comparison of non-null values to the caller.
        if (obj1 == null && obj2 != null) {
            return 1;
        }
        if (obj1 != null && obj2 == null) {
            return -1;
        }
        return 0;
    }

    /**
     * 2signs ！＃＄％＆（）＊＋，\u2212．／：；＜＝＞？＠［］＾＿｛｜｝
     * 
     */
    private static final char[] SIGNS2 = {
        '！',
        '＃',
        '＄',
        '％',
        '＆',
        '（',
        '）',
        '＊',
        '＋',
        '，',
        '\u2212',
        '．',
        '／',
        '：',
        '；',
        '＜',
        '＝',
        '＞',
        '？',
        '＠',
        '［',
        '］',
        '＾',
        '＿',
        '｛',
        '｜',
        '｝'};

    
    /**
     * 2byteの記号
     * 
     * @param pc チェックをする１文字
     * @return trueなら存在
     */
    public static boolean is2Sign(char pc) {
        // This is a linear scan over the 27 characters of SIGNS2, which include U+2212 MINUS SIGN.
        // Anything not listed, such as the full-width space, gives false.
        for (char c : SIGNS2) {
            if (c == pc) {
                return true;
            }
        }

        return false;
    }

    //全角の英数字・記号を半角に変換
    public static String convert(String str) {

        // Only full-width A to Z, a to z, 0 to 9 and the symbols in SIGNS2 change; kana, kanji and
        // everything else pass unchanged. Each matching character shifts down by DIFFERENCE to its
        // ASCII form. The exception is U+2212, which lies outside the full-width block, so it is
        // mapped to '-' explicitly. Example: Ａｂ１（ becomes Ab1(.
        char[] cc = str.toCharArray();

        StringBuilder sb = new StringBuilder();
        for (char c : cc) {
            char newChar = c;
            if (('Ａ' <= c && c <= 'Ｚ')
                    || ('ａ' <= c && c <= 'ｚ')
                    || ('０' <= c && c <= '９')
                    || (HukuyakuUtil.is2Sign(c))) {
                newChar = c == '\u2212' ? '-' : (char) (c - DIFFERENCE);
            }
            sb.append(newChar);
        }
        return sb.toString();
    }

    /**
     * デスクトップペインに、メインメニューフレームのみを表示する まず、関係ないフレームを閉じる→外に出す
     *
     * @param comp コンポーネント
     */
    public static void showMainMenu(Component comp) {

        // Every internal frame other than a MainMenuIFrame is hidden and then removed from the
        // desktop, so those frames are discarded, not just hidden. The main menu frames are shown
        // and selected. getAllFrames returns a fresh array, so removing frames during the loop
        // does not skip entries.
        JDesktopPane desktop = getParentDesktopPane(comp);
        if (desktop == null) {
            return;
        }

        JInternalFrame[] childlen = desktop.getAllFrames();

        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MainMenuIFrame) {
                try {
                    childlen[i].setVisible(true);
                    // A listener may veto setSelected. The veto is logged, and the frame stays
                    // visible but unselected.
                    childlen[i].setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                if (childlen[i].isVisible()) {
                    childlen[i].setVisible(false);
                }
                desktop.remove(childlen[i]);
            }
        }
    }

    

    /**
     * パソコンがMacかチェック
     *
     * @return Macならtrue
     */
    private static Boolean isMac_ = null;

    public static boolean isMac() {
        if (isMac_ == null) {
            // The OS name is read once and cached in isMac_. Any name starting with mac, in any
            // letter case, counts.
            isMac_ = System.getProperty("os.name").toLowerCase().startsWith("mac");
        }
        return isMac_;
    }

    /**
     * OracleのJDKかチェック
     * 
     * @return Oracleならtrue
     */
    private static Boolean isOracle_ = null;

    public static boolean isOracle() {
        if (isOracle_ == null) {
            isOracle_ = System.getProperty("java.vendor").toLowerCase().startsWith("oracle");
        }
        return isOracle_;
    }

    /**
     * コントロールなのかメタキーなのか
     *
     * @param ke キーボードイベント
     */
    public static boolean isShortCutKeyDown(KeyEvent ke) {
        // The shortcut modifier is Command (meta) on Mac and Control elsewhere. For an argument
        // whose static type is KeyEvent, the compiler picks this overload rather than the
        // InputEvent one.
        if (isMac()) {
            return ke.isMetaDown();
        }

        return ke.isControlDown();
    }

    /**
     * マックかそうでないか、コントロールなのかメタキーなのか
     *
     * @param ie 修飾付きイベント
     */
    public static boolean isShortCutKeyDown(InputEvent ie) {
        // getModifiersEx reports the *_DOWN_MASK bits, which is why those masks are tested here,
        // with the same Mac/other split as the KeyEvent overload.
        int modifier = ie.getModifiersEx();
        if (isMac()) {
            return (modifier & KeyEvent.META_DOWN_MASK) > 0;
        }

        return (modifier & KeyEvent.CTRL_DOWN_MASK) > 0;
    }

    /**
     * メニュー使うフレームで開いていたり変更のあったフレームがあれば保存の確認をするメソッド 選択されたのがyesなら保存する。
     *
     * @param jdp チェック対象のdesktoppane
     */
    public static void checkSave(JDesktopPane jdp) {
        // Only visible UseMenuIFrame frames whose isChanged is true are collected. One dialog
        // covers all of them: Yes calls doSave on each in desktop order, while No or closing the
        // dialog saves none. Nothing is returned, so the caller cannot tell which choice was made.
        JInternalFrame[] jis = jdp.getAllFrames();
        boolean isChanged = false;
        List<UseMenuIFrame> umifList = new ArrayList<UseMenuIFrame>();
        for (int i = 0; i < jis.length; i++) {
            JInternalFrame ji = jis[i];
            if (ji instanceof UseMenuIFrame && ji.isVisible() && ((UseMenuIFrame) ji).isChanged()) {
                umifList.add((UseMenuIFrame) ji);
                isChanged = true;
            }
        }
        if (isChanged) {
            // すべて保存すれば、それで終わり
            int result = JOptionPane.showConfirmDialog(jdp, "保存しますか？", "保存確認", JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                for (int i = 0; i < umifList.size(); i++) {
                    UseMenuIFrame umif = umifList.get(i);
                    umif.doSave();
                }
            }
        }
    }
    /**
     * 日付の文字列をスラッシュ区切りにする yyyymmdd → yyyy/mm/dd
     * @param date 日付の文字列
     * @return スラッシュ区切りの日付の文字列
     */
    public static String slashDelimitDate(String date) {
        // Full-width digits and slashes are converted first. A slashed form must split into
        // exactly three parts, each a number of up to 9 digits; the parts are zero-padded to 4, 2
        // and 2 digits, so 1/2/3 gives 0001/02/03. A three-part form with a non-numeric part gives
        // an empty string. A string starting with a slash skips this branch.
        date = date == null ? null : HukuyakuUtil.convert(date);
        String[] tempStr = new String[3];
        String slashDate = "";
        if (date != null && date.indexOf("/") > 0) {
            String[] splitDate = date.split("/");
            if (splitDate.length == 3) {
                Integer y = strToInt(splitDate[0]);
                Integer m = strToInt(splitDate[1]);
                Integer d = strToInt(splitDate[2]);
                if (y != null && m != null && d != null) {
                    slashDate = String.format("%1$04d",y) + "/" + String.format("%1$02d",m) + "/" + String.format("%1$02d",d);
                    return slashDate;
                } else {
                    return "";
                }
            }
        }
        // Otherwise only an eight-character string is split 4/2/2 into yyyy/mm/dd, so 12345678
        // gives 1234/56/78. The parts are not checked as a real calendar date. Anything else,
        // including null, gives an empty string.
        if (date != null && date.length() == 8) {
            tempStr[0] = date.substring(0, 4);
            tempStr[1] = date.substring(4, 6);
            tempStr[2] = date.substring(6, 8);
            if (HukuyakuUtil.canToInt(tempStr[0]) && HukuyakuUtil.canToInt(tempStr[1]) && HukuyakuUtil.canToInt(tempStr[2])) {
                slashDate = tempStr[0] + "/" + tempStr[1] + "/" + tempStr[2];
            } else {
                slashDate = "";
            }
        } else {
            slashDate = "";
        }
        return slashDate;
    }
    /**
     * 日付の文字列をyyyymmdd形式にする yyyy/mm/dd → yyyymmdd
     * @param date 日付の文字列
     * @return 数字のみの日付の文字列
     */
    public static String eightSequenceDate(String date) {
        // yyyymmdd形式に変換
        String[] tempStr = new String[3];
        String seqDate = "";
        // Only a ten-character string is converted, and characters 4 and 7 are skipped whatever
        // they are, so 1234-56-78 also gives 12345678. Nothing is validated, and any other length
        // gives an empty string.
        if (date != null && date.length() == 10) {
            tempStr[0] = date.substring(0, 4);
            tempStr[1] = date.substring(5, 7);
            tempStr[2] = date.substring(8, 10);
            seqDate = tempStr[0] + tempStr[1] + tempStr[2];
        } else {
            seqDate = "";
        }
        return seqDate;
    }

    /**
     * 用法、副作用◆までの表を取得
     * @param moto 文字列
     * @return ◆以降分取り除いた文字列
     */
    public static String getSayouIkaShow(String moto) {
        
        int lastidx = -1;
        String result = "";
        // The cut is at the last ◆, so text between earlier ◆ marks stays, and a string with no ◆
        // is returned whole. getChuuiIkaShow below applies the same rule to ★.
        lastidx = moto.lastIndexOf("◆");
        if (lastidx != -1) {
            result = moto.substring(0, lastidx);
            return result;
        }
        return moto;
    }
    
    /**
     * 注意事項〜までの文字表示を取得
     * @param moto
     * @return ★以降分取り除いた文字列
     */
    public static String getChuuiIkaShow(String moto) {
        
        int lastidx = -1;
        String result = "";
        lastidx = moto.lastIndexOf("★");
        if (lastidx != -1) {
            result = moto.substring(0, lastidx);
            return result;
        }
        return moto;
    }
    
    //icon
    private static ImageIcon ICON_16 = null;
    private static ImageIcon ICON_32 = null;
    private static ImageIcon ICON_128 = null;

    public static ImageIcon getIcon16() {
        // Each icon is loaded on its first request and then cached. The resource is resolved
        // through the class of HukuyakuApp.getInstance(), so the application instance must exist
        // before the first call.
        if (ICON_16 == null) {
            ICON_16 = new ImageIcon(HukuyakuApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/capsule_red16.png"));
        }
        return ICON_16;
    }

    public static ImageIcon getIcon32() {
        if (ICON_32 == null) {
            ICON_32 = new ImageIcon(HukuyakuApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/capsule_red32.png"));
        }
        return ICON_32;
    }

    public static ImageIcon getIcon128() {
        if (ICON_128 == null) {
            ICON_128 = new ImageIcon(HukuyakuApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/capsule_red128.png"));
        }
        return ICON_128;
    }

    
    /**
     * 製品の薬価を表示する際のformat %.2f 小数点以下2桁の固定だと誤差が発生する。
     *
     * @param yakka 表示する薬価;
     * @return フォーマットをかけたString
     */
    public static String formatSeihinYakka(String yakka) {
        // null or an empty string prints 0.00. Otherwise the string goes into BigDecimal
        // unchanged, so its decimal digits are kept exactly before DecimalFormat applies #,##0.00
        // with its default HALF_EVEN rounding. For example, 1234.5 gives 1,234.50. A non-numeric
        // string makes the BigDecimal constructor throw NumberFormatException.
        if (yakka == null || yakka.equals("")){
            return "0.00";
        }
        
        String result = "";
        String format = "#,##0.00";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        BigDecimal bigDecimal = new BigDecimal(yakka);
        result = decimalFormat.format(bigDecimal);
        return result;
    }
    
    // 小数点以下を切り捨て用でformat
    public static String formatRoundDownNumber(Float num) {
        String result = "";
        String format = "#,##0.00";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // Float.toString gives a short decimal text such as 1.1 for 1.1f, instead of the float's
        // exact binary value. setScale(2, DOWN) then truncates, so 1.239f gives 1.23 and 1234.5f
        // gives 1,234.50.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(num));
        // BigDecimalに丸め桁数と丸め方を指定します。
        result = decimalFormat.format(bigDecimal.setScale(2, RoundingMode.DOWN));
        return result;
    }
    
    // 小数点以下を切り捨て
    public static Float roundDownFloat(Float fvalue, int length) {
        try {
            // First 0.0005 is added to the float. new BigDecimal(float) then takes its exact
            // binary value, and HALF_UP rounds that to length places. Example: 1.2344f with length
            // 3 becomes about 1.2349 and then 1.235.
            Float.valueOf(fvalue);
            if (fvalue != null) {
                fvalue = fvalue + 0.0005f;
            }
            BigDecimal num = new BigDecimal(fvalue.floatValue());
            num = num.setScale(length, BigDecimal.ROUND_HALF_UP);
            return Float.valueOf(num.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    public static Double roundDownDouble(Double fvalue, int length) {
        try {
            Double.valueOf(fvalue);
            // The steps are the same as in roundDownFloat, for Double. The 0.0005 added is a float
            // literal widened to double.
            if (fvalue != null) {
                fvalue = fvalue + 0.0005f;
            }
            BigDecimal num = new BigDecimal(fvalue.doubleValue());
            num = num.setScale(length, BigDecimal.ROUND_HALF_UP);
            return Double.valueOf(num.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    // 小数点以下を切り捨て→余分な0を削除
    public static String formatDeleteUnnecessaryZero(Float num) {
        String result = "";
        String format = "#,###.##";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // This truncates to two places like formatRoundDownNumber, but the #,###.## pattern drops
        // trailing zeros, so 1.50f gives 1.5 and 2.0f gives 2.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(num));
        // BigDecimalに丸め桁数と丸め方を指定します。
        result = decimalFormat.format(bigDecimal.setScale(2, RoundingMode.DOWN));
        return result;
    }
     

    /**
     * ショートカットキーで使用する、デスクトップペインに、メインメニューフレームのみを表示する 
     * 
     * @param desktop デスクトッププレーン
     */
    public static void showMainMenuForShortCut(JDesktopPane desktop) {

        // This does the same as showMainMenu but takes the desktop directly, and it hides every
        // other frame without checking whether it is visible. A null desktop is ignored.
        if (desktop == null) {
            return;
        }
        
        JInternalFrame[] childlen = desktop.getAllFrames();
        
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MainMenuIFrame) {
                try {
                    childlen[i].setVisible(true);
                    childlen[i].setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                childlen[i].setVisible(false);
                desktop.remove(childlen[i]);
            }   
        }
    }

    /**
     * float型に変換
     *
     */
    public static Float objToFloat(Object obj) {
        // null gives 0f and a Float is returned unchanged. Any other value goes through its
        // toString, and text that canToFloat rejects gives null.
        if (obj == null) {
            return 0f;
        }
        if (obj instanceof Float) {
            return (Float) obj;
        }
        return canToFloat(obj.toString()) ? strToFloat(obj.toString()) : null;
    }

    /**
     * フォーマットされたフィールドを削除する
     * 
     * @param evt 作動したKeyEvent
     */
    public static void deleteFField(KeyEvent evt) {
        // Only Backspace and Delete act. The event source is cast to JFormattedTextField, so this
        // listener belongs only on such fields. setValue(null) clears the committed value, and the
        // displayed text empties with it.
        if ((evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (evt.getKeyCode() == KeyEvent.VK_DELETE)) {
            // バックスペースかデリートの時画面もクリアする。
            ((JFormattedTextField) evt.getComponent()).setValue(null);
        }
    }

    /**
     * カレントディレクトリを取得する フルパスで返す。
     * @return カレントディレクトリ
     */
    public static File getCurrentDir() {
        // The empty relative path resolves against the user.dir system property. That is the same
        // directory the relative marker-file paths further down resolve against.
        return new File("").getAbsoluteFile();
    }

    /**
     * 薬価コードからジェネリックかを判断する　後："後"の文字が起原にあればtrue
     *
     * @param YakkaCd YakkaCd
     * @return ジェネリックか否か
     */
    public static boolean chkGeneric(String YakkaCd) {
        // The product counts as generic when 後 appears anywhere in its kisei text. If the search
        // throws, the exception is logged and the check runs on the freshly constructed bean
        // instead.
        SeihinBean seihin = new SeihinBean();
        try {
            seihin = SearchSeihin.getSeihinByYakkaCd(YakkaCd);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (seihin.getKisei().indexOf("後") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * OSに依存しないブラウザ起動 URLをブラウザで開く
     *
     * @param url URL
     *
     */
    public static void browseURL(URL url) throws IOException {

        // The Mac branch calls com.apple.eio.FileManager.openURL through reflection, so this class
        // has no compile-time dependency on it. Every reflective failure is logged and swallowed,
        // so on Mac the caller never sees an exception.
        if (System.getProperty("os.name").startsWith("Mac OS")) {
            try {
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[]{String.class});
                openURL.invoke(null, new Object[]{url.toURI().toASCIIString()});
            } catch (URISyntaxException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // Every non-Mac system goes through cmd's start, so this branch needs Windows. waitFor
            // waits for cmd to return, not for the browser. An IOException from start reaches the
            // caller.
            // cmd metacharacters are escaped with ^ so that start receives the whole URL.
            ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "start", url.toString().replaceAll("([&|<>^])", "^$1")); //コマンドを用いてURLを開く

            try {
                // An interrupt during waitFor is only logged.
                pb.start().waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * 削除保留で扱われているshinryoucordeをnull(xxxxx)から実際値("")へ変換します。
     * 
     * @param yakList 呼び出し元からのList
     * @return shinryoucordが実際値に変換されたList
     */
    public static List<Yakuzai2> changeShinryoCode(List<Yakuzai2> yakList) {
        // The Yakuzai2 keys in the list are rewritten in place: every shinryoucode equal to xxxxx
        // becomes an empty string. The returned list is the argument itself.
        for (int i = 0; i < yakList.size(); i++) {
            if (yakList.get(i).getYakuzai2PK().getShinryoucode().equals("xxxxx")) {
                yakList.get(i).getYakuzai2PK().setShinryoucode("");
            }
        }
        return yakList;
    }

    /**
     * タイトルヘッダ表示
     * 
     * @return 
     */
    public static String getTitleHeader() {
        // Wraps the title built at class load, giving ＜2020年9月版＞ for STR_VERSION 2009.
        return "＜" + STR_TITLE_VERSION + "＞";
    }

    /**
     * Andの結果リストを返す。
     *
     * @param <T>
     * @param listsList
     * @return ANDの結果のリスト。（1つでもnullのリストがあればnull）
     */
    public static <T extends Comparable<? super T>> List<T> getAndT(List<List<T>> listsList) {

        // This is the same run-length intersection as getAndI, with natural ordering. A null inner
        // list makes the result null, which sets it apart from an empty intersection. No lists at
        // all give an empty list.
        List<T> temp = new ArrayList<T>();

        for (int i = 0; i < listsList.size(); i++) {
            if (listsList.get(i) == null) {
                return null;
            }
            temp.addAll(listsList.get(i));
        }
        Collections.sort(temp);

        // 0、もしくは1個の場合
        if (listsList.size() < 2) {
            return temp;
        }

        List<T> result = new ArrayList<T>();

        for (int i = 0; i < temp.size(); i++) {
            T rec = temp.get(i);
            boolean isNot = false;
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (isNot == false) {
                result.add(rec);
                i += (listsList.size() - 1);
            }
        }
        return result;
    }
    
    /**
     * OrのためT型リストを返す
     * 
     * @param <T>
     * @param listsList
     * @return 
     */
    public static <T extends Comparable<? super T>> List<T> getOrTold(List<List<T>> listsList) {

        // Builds the union of all lists without duplicates, sorted in natural order; a null inner
        // list makes the whole result null. Duplicates are found with List.contains, so each
        // insertion scans everything collected so far.
        List<T> temp = new ArrayList<T>();

        for (int i = 0; i < listsList.size(); i++) {
            List<T> nowList = listsList.get(i);
            if (nowList == null) {
                return null;
            }
            for (int j = 0; j < nowList.size(); j++) {
                T comparable = nowList.get(j);
                if(!temp.contains(comparable)){  
                    temp.add(comparable);
                }
            }
        }
        Collections.sort(temp);
        return temp;
    }
    
    /**
     * OrのためT型リストを返す
     * 
     * @param <T>
     * @param listsList
     * @return 
     */
    public static <T extends Comparable<? super T>> List<T> getOrT(List<List<T>> listsList) {

        // Gives the same result as getOrTold, but duplicates are detected by a HashSet before the
        // sort. T must therefore implement hashCode consistently with equals.
        HashSet<T> temp = new HashSet<T>();

        for (int i = 0; i < listsList.size(); i++) {
            List<T> nowList = listsList.get(i);
            if (nowList == null) {
                return null;
            }
            for (int j = 0; j < nowList.size(); j++) {
                T comparable = nowList.get(j);
                if(!temp.contains(comparable)){  
                    temp.add(comparable);
                }
            }
        }
        List<T> result = new ArrayList<T>(temp);
        Collections.sort(result);
        return result;
    }
    
    /**
     * StringTypeが決められたSizeになるよう調整します。
     * 
     * @param str
     * @param length
     * @return
     */
    public static String getTrancateText(String str,int length) {
        
        // null gives an empty string. Longer text is cut to its first length characters, counted
        // in UTF-16 units, and shorter text is returned unchanged.
        if(str == null) {
            return "";
        }
        if(str.length() > length) {
            return str.substring(0, length);
        }
        
        return str;
    }

    public static double convertdouble(String str) {
        // The text goes through ReadSeihin.multiAlphabetToAscii and must then pass canToDouble,
        // which allows commas but no sign. Values below 10,000,000 are returned, so 12,345.6 gives
        // 12345.6. Larger values and unparsable text give -1.0, which cannot be confused with a
        // real result because negatives never pass the pattern.
        double st = 0.0;
        str = ReadSeihin.multiAlphabetToAscii(str);
        if (canToDouble(str)) {
            st=strToDouble(str);
            if (st < 10000000){
                return st;
            }else {
                return -1.0;
            }
            
        } else {
            return -1.0;
        }

    }

    /**
     * マウスホイールを親に譲渡する
     * @param evt　マウスホイール
     * @param comp 親の子のコンポーネント
     */
    public static void transToParentWheel(MouseWheelEvent evt, Container comp) {
        // Walks up the parent chain from comp until it reaches a JScrollPane, then scrolls that
        // pane's vertical bar. Reaching a null parent ends the walk without doing anything.
        if (comp == null || evt == null) {
            return;
        }
        if (comp instanceof JScrollPane) {
            // JScrollPaneに到着したらスクロールする
            JScrollPane jsp = (JScrollPane) comp;
            // The distance is the unit increment times the units to scroll, signed by the wheel
            // direction, so an increment of 16 and 3 units move 48 pixels down.
            // JScrollBar.setValue clamps the new value into the bar's range.
            int amount = jsp.getVerticalScrollBar().getUnitIncrement() * evt.getUnitsToScroll();
            jsp.getVerticalScrollBar().setValue(jsp.getVerticalScrollBar().getValue() + amount);
            return;
        }
        transToParentWheel(evt, comp.getParent());
    }
    
    /**
     * 1階層下のウィンドウを前面へもってくる
     * @param comp コンポーネント
     */
    public static void getBackWardFrame(Component comp) {

        if (comp == null) {
            return;
        }
        JDesktopPane desktop = getParentDesktopPane(comp);
        if (desktop == null) {
            return;
        }

        // At least two frames are needed. The loop starts at index 1, treating getAllFrames()[0]
        // as the front frame, and selects the first later frame that is visible.
        JInternalFrame[] childlen = desktop.getAllFrames();
        if (childlen == null || childlen.length <= 1) {
            return;
        }

        // 最前面1つ移動する→ List.get(0)が前面だとして、1つ後ろを探し、見つけたものを前面に
        for (int i = 1; i < childlen.length; i++) {
            JInternalFrame frame = childlen[i];
            if (frame != null && frame.isVisible()) {
                try {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "■backwardWindow is " + frame.getTitle());
                    frame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
    }
    
    /**
     * ハイフン(と+)以外の記号・空白がないかチェック
     * @param str 検査する文字列
     * @param checkPlus +も許可するか
     * @return true:ハイフン(と+)以外の記号・空白があった
     *         false:なかった or ""
     */
    public static boolean withoutHyphen(String str,boolean checkPlus) {
        
        // Each character is shifted up by DIFFERENCE to its full-width form and looked up in
        // SIGNS2, so half-width symbols are found through their full-width twins; a plain space is
        // also flagged. A half-width - becomes U+FF0D, which SIGNS2 does not contain, so hyphens
        // never enter the inner checks. A + becomes ＋, which is flagged unless checkPlus is true.
        // Examples: 03-1234 gives false, a b gives true, and 1+2 gives true with checkPlus false
        // and false with it true.
        boolean result = false;
        
        if(str == null || str.length() == 0) {
            return false;
        }
        
        for (int i = 0; i < str.length(); i++) {
            char c = (char) (str.charAt(i) + DIFFERENCE);
            if (HukuyakuUtil.is2Sign(c) || ' ' == str.charAt(i)) {
                if(checkPlus) {//-と+を許可
                    if ('-' != str.charAt(i) && '+' != str.charAt(i)) {
                        result = true;
                        break;
                    }

                } else {//-のみ許可
                    if ('-' != str.charAt(i)) {
                        result = true;
                        break;
                    }
                }
                
            }
        }
        return result;
    }
    
    /**
     * 文字列の引数にある箇所が足らないと指定した引数文字列を補完して対応するメソッド
     * 
     * @param str 文字列
     * @param ch　引数文字列
     * @param len　指定文字数
     * @return 
     */
    public static String paddingString(String str, char ch, int len) {
        // Pads on the left with ch until len is reached and, unlike getPadding0String, never
        // shortens a longer string. null counts as empty, so (null, '0', 3) gives 000.
        if(str == null) {
            str = "";
        }
        for (int i = 0; len > str.length();i++) {
            str = ch + str;
        }
        return str;
    }
    
    /**
     * 文字列の指定個目から後ろを削除します。
     * 
     * @return str
     */
    public static String cutString(String str, int len) {
        // Keeps the first len characters; a string shorter than len is returned whole.
        if(str.length() < len) {
            return str;
        }
        return str.substring(0, len);
    }
    
    /**
     * 文字列から数字のみを抜き出して形成する。マイナスは削除。小数点対応、、複数の小数点もOK
     * 数字が取れなかった場合は、'0',"" になる。
     * @param str
     * @param isChange0 数字がなかった場合に、空白とするか("")、0とするか
     * @return 数字のみを連結して返却
     */
    public static String getJustNumberFromString(String str) {
        return getJustNumberFromString(str, true);
    }
    
    public static String getJustNumberFromString(String str, boolean isChange0) {
        // Digits of either width are kept, each appended as the int that strToInt returns, so a
        // full-width digit ends up in ASCII form. Both . and ． become '.', and every other
        // character, including minus signs, is dropped. Several dots are kept as they appear.
        StringBuffer buf = new StringBuffer();
        if(str == null || str.length() == 0) {
            return isChange0 ? "0" : "";
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (canToInt(String.valueOf(ch))) {
                buf.append(strToInt(String.valueOf(ch)));
            }

            if(ch == '.') {
                buf.append(ch);
            }
            if(ch == '．') {
                ch = '.';
                buf.append(ch);
            }
        }
        
        // 0を取り除く
        while(buf.length() > 0 && buf.charAt(0) == '0') {
            buf.delete(0, 1);
        }
        // 小数点で始まってる場合に対応
        if(buf.toString().startsWith(".") && canToFloat("0"+buf.toString())) {
            buf = new StringBuffer("0"+buf.toString());
        }
        // 数字の0を戻す
        if(buf.length() <= 0) {
            return isChange0 ? "0" : "";
        }
        
        // 末尾の.0を削除
        if(buf.toString().endsWith(".0")) {
            String temp = buf.toString();
            buf.delete(0, temp.length());
            buf.append(temp.substring(0, temp.length() - 2));
        }
        
        return buf.toString();
    }

    /**
     * 処方で使用されておらず、コード管理マスタにデータが存在しないことを確認する。
     * 
     * @param code
     * @return
     */
    public static boolean isDeletableShinryouCode(String code) {
        // A null or empty code counts as deletable. Otherwise the code must be absent from
        // YAKUZAI2, HUKUYAKU, CYUUSHAYAKU_SHOHOU and DOCTOR, checked in that order. The checks
        // stop at the first table that still uses the code.
        if(code == null || code.length() == 0) {
            return true;
        }

        // YAKUZAI2テーブル用JPAController
        Yakuzai2JpaController yakuzai2Jpa = new Yakuzai2JpaController();
        List<Yakuzai2> yaku2List = yakuzai2Jpa.findYakuzai2ByShinryoucode(code);
        if(yaku2List.size() > 0) {
            return false;
        }
        
        // HUKUYAKUテーブル用JPAController
        HukuyakuJpaController hukuyakuJpa = new HukuyakuJpaController();
        List<Hukuyaku> hukuList = hukuyakuJpa.findByShinryouCode(code);
        if(hukuList.size() > 0) {
            return false;
        }
        
        // CYUUSHAYAKU_SHOHOUテーブル用JPAController
        CyuushayakuShohouJpaController cyuushayakuJpa = new CyuushayakuShohouJpaController();
        List<CyuushayakuShohou> cyuushayakuList = cyuushayakuJpa.findByShinryouCd(code);
        if(cyuushayakuList.size() > 0) {
            return false;
        }
        
        // DOCTORテーブル用JPAController
        DoctorJpaController doctorJpa = new DoctorJpaController();
        List<Doctor> doctorList = new ArrayList<Doctor>();
        try {
            doctorList = doctorJpa.selectByShinryouCode(code);
        } catch (SQLException ex) {
            // A failed doctor query is logged and the code counts as not deletable.
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        if(doctorList.size() > 0) {
            return false;
        }
        
        return true;
    }

    /**
     * InitSettingの連動終了フラグがTrueかを返します。
     * 
     * @return
     */
    public static boolean isQuitSet() {
        // A SQLException is logged and reported as false, the same as an unset flag.
        boolean result = false;

        try {
            result = InitSettingDAO.select().isIsQuitSetRun();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }
    
    /**
     * FukuSysSimpleプロジェクトが存在するか確認する。
     * 存在している場合は連動アプリケーションを行う
     */
    private static Boolean isFuksys_ = null;
    public static boolean isFuksys() {
        // Checks once whether the FukuSysApp class can be loaded from the classpath, and caches
        // the answer; any exception counts as not present. Class.forName also runs that class's
        // static initialisation when it loads.
        if(isFuksys_ == null) {
            try {
                Class.forName("jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp");
                isFuksys_ = true;
            } catch (Exception e){
                isFuksys_ = false;
            }
        }
        return isFuksys_;
    }
    
    /**
     * intとして保持する文字列を対象とし、小数点以下を無視して文字列のバイト数を計算・検査する
     * @param str 検査する対象の文字列
     * @param len 最大文字数
     * @return True:NG、False:OK
     */
    public static boolean checkLengthByByteWithoutDecimal(String str, int len){
        // Only the part before the first dot is checked, so 123.45 is checked as 123. The result
        // inverts Validate.checkLengthByByte, so true means the length check failed.
        String check = str;
        if (str.contains(".")){
            check = str.substring(0, str.indexOf("."));
        }
        return !Validate.checkLengthByByte(check, len);
    }
    
    /**
     * intとして保持する文字列を対象とし、小数点以下を無視して文字列の文字数を計算・検査する
     * @param str 検査する対象の文字列
     * @param len 最大文字数
     * @return True:NG、False:OK
     */
    public static boolean checkLengthWithoutDecimal(String str, int len){
        // Same integer-part rule as above, inverting Validate.checkLength, which counts characters
        // rather than bytes.
        String check = str;
        if (str.contains(".")){
            check = str.substring(0, str.indexOf("."));
        }
        return !Validate.checkLength(check, len);
    }
    
    /**
     * 小数点以下の末尾の0を削除する
     *
     * @param in 検査したい文字列
     * @return .がないならそのまま、末尾の0を削除し、最後が.になった場合は.も削除
     */
    public static String cutUnderZero(String in) {
        // null gives an empty string, and a string without '.' is returned unchanged. Trailing
        // zeros are then removed from the end. The loop stops at the dot, so zeros before it
        // survive: 10.00 gives 10, 1.50 gives 1.5 and 3. gives 3.
        if(in == null){
            return "";
        }

        int idx = in.indexOf('.');
        if (idx == -1) {
            return in;
        }

        //後ろから見ていき、0じゃない文字が来るまで0を削除
        for (int i = in.length() - 1; 0 <= i && in.charAt(i) == '0'; i--) {
            in = in.substring(0, i);
        }

        //最後の文字が区切り文字の場合、区切り文字も削除
        if (in.charAt(in.length() - 1) == '.') {
            in = in.substring(0, in.length() - 1);
        }

        return in;
    }

    
    /**
     * null は カラ文字 として文字比較を行う
     * @param s1 文字列1
     * @param s2 文字列2
     * @return 一元化
     */
    public static boolean isEqualWithoutNull(String s1, String s2) {
        // null is treated as empty, so null and "" compare equal. isSame below gives the same
        // answers with a different structure.
        if(s1 == null){
            s1 = "";
        }
        if(s2 == null){
            s2 = "";
        }
        return s1.equals(s2);
    }
    
    /**
     * 八王子の処理を行うかどうか
     * 
     * @return 
     */
    private static Boolean isOkusuriHachioji_ = null;
    public static final String STR_PATH_HACHIOJI_FILE = "八王子.txt";
    public static final String STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE = "PocketBookPrintOldType.txt";
    public static final String STR_PATH_CYUUSHAYAKULBL_PRINT_OLD_TYPE_FILE = "CyuushayakuLblPrintOldType.txt";
    public static boolean isOkusuriHachioji(){
        // The marker file is looked up relative to the working directory once, and the answer is
        // cached. Creating or deleting the file later has no effect until the process starts
        // again.
        if(isOkusuriHachioji_ == null){
            isOkusuriHachioji_ = new File(STR_PATH_HACHIOJI_FILE).exists();
        }
        return isOkusuriHachioji_;
    }

    /**
     * ポケットブックの印刷タイプを取得する 実行フォルダ直下のPocketBookPrintOldType.txtがない場合はTypeA
     * @return true:タイプA, false:旧タイプ
     */
    public static boolean isPocketBookPrintTypeA(){
        // This is not cached: the marker file is checked on every call, so setPocketBookPrintTypeA
        // takes effect at once. No file means type A.
        return !new File(STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE).exists();
    }

    /**
     * ポケットブックの印刷タイプを設定する。 falseが指定された場合は実行フォルダ直下のPocketBookPrintOldType.txtを作成し
     * trueの場合はPocketBookPrintOldType.txtを削除する。
     * @param type_a ポケットブックA式フラグ
     */
    public static void setPocketBookPrintTypeA(boolean type_a){
        // true deletes the marker and false creates it; either is a no-op when the file is already
        // in the wanted state. An IOException from createNewFile and the result of delete are both
        // ignored.
        try {
            if(type_a){
                new File(STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE).delete();
            }else{
                new File(STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE).createNewFile();
            }
        } catch (IOException ex) {
        }
    }
 
    /**
     * 注射薬ラベルの印刷タイプを取得する 実行フォルダ直下のCyuushayakuLblPrintOldType.txtがない場合はTypeA
     * @return true:タイプA, false:旧タイプ
     */
    public static boolean isCyuushayakuLblPrintTypeA(){
        // This is the same marker-file switch as the pocket book setting, using
        // CyuushayakuLblPrintOldType.txt in the working directory.
        return !new File(STR_PATH_CYUUSHAYAKULBL_PRINT_OLD_TYPE_FILE).exists();
    }

    /**
     * 注射薬ラベルの印刷タイプTypeAを設定する。 falseが指定された場合は実行フォルダ直下のCyuushayakuLblPrintOldType.txtを作成し、
     * trueの場合はCyuushayakuLblPrintOldType.txtを削除する。
     * @param type_a 注射薬ラベルタイプAフラグ
     */
    public static void setCyuushayakuLblPrintTypeOld(boolean type_a){
        // true deletes the marker, which selects type A; false creates it, which selects the old
        // type.
        try {
            if(type_a){
                new File(STR_PATH_CYUUSHAYAKULBL_PRINT_OLD_TYPE_FILE).delete();
            }else{
                new File(STR_PATH_CYUUSHAYAKULBL_PRINT_OLD_TYPE_FILE).createNewFile();
            }
        } catch (IOException ex) {
        }
    }

    /**
     * 日分 or 回分
     * @param sub
     * @return 
     */
    public static String getNitibunOrKaibun(HukuyakuSub sub){
        // Returns 回分 when isKaisuuUsage accepts the usage code, otherwise 日分.
        if(HukuyakuUtil.isKaisuuUsage(sub.getYouhouCd())){
            return "回分";
        }
        return "日分";
    }
    
    public static boolean isKaisuuUsage(String usageCode){
        if (usageCode == null){
            usageCode = "";
        }
        // The usage code is first looked up through UsageDAO and replaced by the record's idUsage.
        // When no record exists or the query fails, the raw code is tested instead, and a null
        // code is treated as empty and matches no prefix.
        UsageBean usage;
        try {
            usage = UsageDAO.selectUsageByCode(usageCode);
            if (usage != null){
                usageCode = usage.getIdUsage();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The test is on the first character, lowercased: 0, d or w means a count-based usage. w
        // also appears in isNotPrintYouryou, and x appears in both isNotPrintNissuuUsage and
        // isNotPrintYouryou, so one code can satisfy several of these checks.
        String check = usageCode.toLowerCase();
        if (check.startsWith("0") || check.startsWith("d") || check.startsWith("w")){
            return true;
        }
        return false;
    }

    public static boolean isNotPrintNissuuUsage(String usageCode){
        if (usageCode == null){
            usageCode = "";
        }
        UsageBean usage;
        try {
            usage = UsageDAO.selectUsageByCode(usageCode);
            if (usage != null){
                usageCode = usage.getIdUsage();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Tests for prefix e or x in any case, after the same UsageDAO lookup and fallback as
        // isKaisuuUsage.
        String check = usageCode.toLowerCase();
        if (check.startsWith("e") || check.startsWith("x")){
            return true;
        }    
        return false;
    }
    /**
     * 用量を印字しない用法
     * @param usageCode
     * @return
     */
    public static boolean isNotPrintYouryou(String usageCode){
        if (usageCode == null){
            usageCode = "";
        }
        UsageBean usage;
        try {
            usage = UsageDAO.selectUsageByCode(usageCode);
            if (usage != null){
                usageCode = usage.getIdUsage();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Tests for prefix v, w or x in any case, after the same lookup and fallback.
        String check = usageCode.toLowerCase();
        if (check.startsWith("v") || check.startsWith("w") || check.startsWith("x")){
            return true;
        }    
        return false;
    }
    
    /**
     * 文字列の比較
     * null && "" も対応
     * @param str1 比較文字
     * @param str2 比較文字
     * @return 同じか否か
     */
    public static boolean isSame(String str1, String str2) {
        // null and "" both count as empty and equal each other. An empty value and a non-empty one
        // are never equal.
        boolean isEmp1 = str1 == null || str1.length() == 0;
        boolean isEmp2 = str2 == null || str2.length() == 0;
        if(isEmp1 && isEmp2) {
            return true;
        }
        if(!isEmp1 && !isEmp2) {
            return str1.equals(str2);
        }
        return false;
    }

    /**
     * 数字として扱う文字列であることが保証されている必要あり。 -を無くしつつ、.があれば整数部だけ摘出して小数点以下を扱わない
     *
     * @param str 数字のみの文字列
     * @return 最上位が0にならないことを保証
     */
    public static Integer strToIntCutMinusFloat(String str) {
        // The steps are: multiAlphabetToAscii, drop one leading '-', cut at the first '.', and
        // then getJustNumberFromString with isChange0 false, which strips the remaining non-digits
        // and the leading zeros. Example: -0012.9 gives 12. Text with no digits, or with more than
        // 9 digits left, gives null from strToInt.
        str = ReadSeihin.multiAlphabetToAscii(str);
        
        if(str.startsWith("-")) {
            str = str.substring(1);
        }
        if(str.contains(".")) {
            str = str.substring(0, str.indexOf("."));
        }
        str = getJustNumberFromString(str, false);
        return strToInt(str);
    }

    /**
     * 小数点に対応しつつ、-を無くしつつ、double型を返すバージョン
     *
     * @param str 数字のみの文字列
     * @return 最上位が0にならないことを保証
     */
    public static Double strToDoubleCutMinus(String str) {
        // Keeps the fraction. getJustNumberFromString's default turns text without digits into 0,
        // so such text gives 0.0, and -1.50 gives 1.5. Input with two or more dots fails
        // canToDouble and also gives 0.0.
        str = ReadSeihin.multiAlphabetToAscii(str);

        if(str.startsWith("-")) {
            str = str.substring(1);
        }
        str = getJustNumberFromString(str);
        return strToDouble(str);
    }
    /**
     * 小数点に対応しつつ、-を無くしつつ、float型を返すバージョン
     *
     * @param str 数字のみの文字列
     * @return 最上位が0にならないことを保証
     */
    public static Float strToFloatCutMinus(String str) {
        // This is the float counterpart of strToDoubleCutMinus, with the same steps and the same
        // results.
        str = ReadSeihin.multiAlphabetToAscii(str);
        
        if(str.startsWith("-")) {
            str = str.substring(1);
        }
        str = getJustNumberFromString(str);
        return strToFloat(str);
    }
    
    /**
     * メモリ使用量を表示するテスト用メソッド
     */
    public static void printMemoryUsage() {
        // Logged at CONFIG, which the default java.util.logging setup does not print. Usage is
        // total minus free of the heap currently reserved.
        Runtime rt = Runtime.getRuntime();
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "\tmem total : " + rt.totalMemory());
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "\tmem usage : " + (rt.totalMemory() - rt.freeMemory()));
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "\tmem free  : " + rt.freeMemory());
    }

    /**
     * CSV出力でのエスケープ（制御文字と「,(コンマ)」と「"」が無い場合は無処理）。
     * ある場合は"を二重にし、前後にダブルクォーテーションを付与する。
     *
     * @param str 出力対象の文字列
     * @return エスケープ処理後の文字列
     */
    public static String escapeAndDoubleQuoteForCSV(String str) {
        // null and an empty string both give an empty string, so a null value is written as an
        // empty CSV field.
        if(str == null || str.length() == 0) {
            return "";
        }
        boolean isContainEscape = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Quoting is triggered by a control character (below space, such as CR, LF or
            // tab), a comma or a double quote. Inside the
            // quotes each " is doubled: a,"b becomes "a,""b".
            if (c < ' ' || c == ',' || c == '"') {
                isContainEscape = true;
            }
        }
        if (!isContainEscape) {
            return str;
        }
        StringBuffer buf = new StringBuffer();
        buf.append("\"");  // 先頭QT付与
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '"') {
                buf.append("\"");  // "がある場合、先頭に"を付与
            }
            buf.append(c);
        }
        buf.append("\"");  // 最後尾QT付与
        return buf.toString();
    }

    /**
     * ファイル選択の対象となるPCかチェックするメソッド。
     *
     * @return OSがWindows 7でCPUが対象のもの→trueを返却
     */
    private static Boolean isJfcTargetPC_ = null;
    public static final String STR_WIN_7 = "Windows 7";
    /**
     * Built-in CPU identifiers; parseTargetCPU replaces this array when lib/cpu.txt exists.
     */
    public static String[] STR_TARGET_CPUS = {
        "Intel64 Family 6 Model 37 Stepping 5, GenuineIntel",
        "Intel64 Family 6 Model 42 Stepping 7, GenuineIntel"
    };
    public static final String STR_PATH_CPU_FILE = "lib/cpu.txt";

    public static boolean isFileChooserTarget() {
        // Decided once and cached in isJfcTargetPC_. The os.name property must equal Windows 7,
        // ignoring case, and the PROCESSOR_IDENTIFIER environment variable must match one of the
        // target CPU strings. A missing property or variable gives false.
        if (isJfcTargetPC_ == null) {
            String os = System.getProperty("os.name");
            String cpu = System.getenv("PROCESSOR_IDENTIFIER");
            if (os == null || cpu == null) {
                isJfcTargetPC_ = false;
            } else if (!os.equalsIgnoreCase(STR_WIN_7)) {
                isJfcTargetPC_ = false;
            } else if (isTargetCPU(cpu)) {
                isJfcTargetPC_ = true;
            } else {
                isJfcTargetPC_ = false;
            }
        }

        return isJfcTargetPC_;
    }

    private static boolean isTargetCPU(String cpu) {
        // parseTargetCPU runs before the comparison, so lib/cpu.txt overrides the built-in list.
        // It is called only from isFileChooserTarget, and only before that method's answer is
        // cached. Matching is on the whole string, ignoring case.
        parseTargetCPU();
        for (int i = 0; i < STR_TARGET_CPUS.length; i++) {
            String target = STR_TARGET_CPUS[i];
            if (target.equalsIgnoreCase(cpu)) {
                return true;
            }
        }
        return false;
    }

    /**
     * lib/cpu.txtがあれば対象CPUの一覧を読み込む
     */
    private static void parseTargetCPU() {
        // Each non-empty line of lib/cpu.txt, read in the platform default charset, becomes one
        // target; an empty file leaves no targets, so no CPU matches. A read error is logged and
        // leaves the current list unchanged.
        File f = new File(STR_PATH_CPU_FILE);
        if (f.exists()) {
            BufferedReader bufRead = null;
            try {
                bufRead = new BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(f)));
                List<String> list = new ArrayList<String>();
                String temp = null;
                while ((temp = bufRead.readLine()) != null) {
                    if (temp.length() > 0) {
                        list.add(temp);
                    }
                }
                STR_TARGET_CPUS = list.toArray(new String[0]);
            } catch (IOException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    bufRead.close();
                } catch (IOException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * プリンタが特殊プリンタかをチェック
     */
    private static Boolean isPrintSpecial_ = null;
    public static final String STR_PATH_PRINTER_FILE = "lib/printer.txt";
    public static final String STR_PATH_PRINTER_ROLL_FILE = "lib/printerRoll.txt";
    public static boolean isPrinterSpecial() {
        if (isPrintSpecial_ == null) {
            // Only the presence of lib/printer.txt matters; its content is not read, and the
            // answer is cached after the first call.
            File f = new File(STR_PATH_PRINTER_FILE);
            // fileが存在する場合にTrue
            if (f.exists()) {
                isPrintSpecial_ = true;
            } else {
                isPrintSpecial_ = false;
            }
        }

        return isPrintSpecial_;
    }
    
    /**
     * ロール紙を使用のプリンタか判定
     * 
     * @return 
     */
    public static boolean isPrinterRollSpecial(){
        // Unlike isPrinterSpecial, this is checked on every call, so adding or removing
        // lib/printerRoll.txt takes effect without a restart.
        File f = new File(STR_PATH_PRINTER_ROLL_FILE);

        return f.exists();
    }

    /**
     * 指定したフレームがどれか1つでもVisibleの状態かチェックする
     * 
     * @param comp
     * @param target
     * @return 
     */
    public static JInternalFrame isVisibleTargetClass(Component comp, Class[] target){
        // Returns the first visible frame, in getAllFrames order, whose class equals one of target
        // exactly; subclasses do not match. Returns null when comp has no desktop pane or nothing
        // matches.
        JDesktopPane desktop = getParentDesktopPane(comp);
        if (desktop != null) {
            JInternalFrame[] childlen = desktop.getAllFrames();

            for (int i = 0; i < childlen.length; i++) {
                for (int j = 0; j < target.length; j++) {
                    Class temp = target[j];
                    if ((childlen[i].getClass().equals(temp)) && childlen[i].isVisible()) {
                        return childlen[i];
                    }
                }
            }
        }
        
        return null;

    }

    /**
     * 文字列を比較してイコールかどうかを返します。
     * 
     * @param strA メソッド使用対象の文字列
     * @param strB 引数
     * @return equal して返却
     */
    public static boolean isNameEqual(String strA, String strB) {
        return strA.equals(strB);
    }

    /**
     * MacのJava印刷対象かどうか
     * 
     */
    public static final String STR_PATH_PRINT_JAVA_VERSION_FILE = "lib/javaPrintVer.txt";
    
    private static Boolean isMacJavaPrintTarget_ = null;
    public static boolean isMacJavaPrintTarget(){
        // java.version is read on every call but used only the first time, and the answer is
        // cached. It requires both a Mac and a version listed in lib/javaPrintVer.txt.
        String strVer = System.getProperty("java.version");
        
        if (isMacJavaPrintTarget_ == null) {
            if(isMac() && isMacJavaTargetVersion(strVer)){
                isMacJavaPrintTarget_ = true;
            }else{
                isMacJavaPrintTarget_ = false;
            }
        }
        return isMacJavaPrintTarget_;
    }
    private static boolean isMacJavaTargetVersion(String ver){
        // Versions compare as whole strings ignoring case, so a line must hold the exact
        // java.version value; a prefix does not match.
        String[] targetVersions = parseTargetMacJavaVersion();
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "isMacJavaTargetVersion : " + ver);
        for (int i = 0; i < targetVersions.length; i++) {
            String target = targetVersions[i];
            if (target.equalsIgnoreCase(ver)) {
                return true;
            }
        }
        return false; 
    }

    /**
     * lib/javaPrintVer.txtがあれば対象のJavaバージョン一覧を読み込む
     * @return 
     */
    private static String[] parseTargetMacJavaVersion(){
        // Without the file the list is empty and no version is a target. Empty lines are skipped,
        // and the file is read in the platform default charset.
        File f = new File(STR_PATH_PRINT_JAVA_VERSION_FILE);
        List<String> list = new ArrayList<String>();
        
        if (f.exists()) {
            BufferedReader bufRead = null;
            try {
                bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                String temp = null;
                while ((temp = bufRead.readLine()) != null) {
                    if (temp.length() > 0) {
                        list.add(temp);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    bufRead.close();
                } catch (IOException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * BSA(体表面積)を取得する
     * 
     * @param height　身長(cm)
     * @param weight 体重（Kg)
     * @return 
     */
    public static Float getBsa(Float height, Float weight){
        
        if(height == null || weight == null) {
            return null;
        }
        
        // Du Bois formula: 0.007184 × height^0.725 × weight^0.425, with height in cm and weight in
        // kg, rounded half-up to two places. Example: 160 cm and 50 kg give 1.50. The powers come
        // from Math.pow as doubles before BigDecimal does the multiplication.
        BigDecimal heightB = new BigDecimal(Math.pow(height, 0.725));
        BigDecimal weightB = new BigDecimal(Math.pow(weight, 0.425));
        BigDecimal duBoisCoefficient = new BigDecimal("0.007184");

        BigDecimal result = heightB.multiply(weightB).multiply(duBoisCoefficient);
        
        // ROUND_HALF_UP(四捨五入)
        return result.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 未補正eGFR
     * 
     * @param bsa
     * @param egfr
     * @return 
     */
    public static Float getNotCorrectedEgfr(Float bsa, Float egfr){

        if(bsa == null || egfr == null) {
            return null;
        }
        
        // bsa is multiplied by egfr first, and only the division by 1.73 is rounded, half-up to
        // one place. Example: bsa 1.50 and egfr 60 give 52.0.
        BigDecimal bsaB = new BigDecimal(bsa);
        
        BigDecimal egfrB = new BigDecimal(egfr);

        return bsaB.multiply(egfrB).divide(new BigDecimal("1.73"), 1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    
    /**
     * eGFR
     * 
     * @param age
     * @param sex 1:男性 2:女性
     * @param scr
     * @return 
     */
    public static Float getEgfr(int sex, int age,Float scr){
        
        if(scr == null) {
            return null;
        }
        
        // 194 × scr^-1.094 × age^-0.287, rounded half-up to one place; for sex 2 the 0.739 factor
        // is applied before rounding, and any other sex code gives null. Example: scr 1.0 and age
        // 1 give 194.0, or 143.4 for sex 2. A zero scr or age makes Math.pow return infinity,
        // which the BigDecimal constructor rejects with NumberFormatException.
        BigDecimal scrB = new BigDecimal(Math.pow(scr, -1.094));
        BigDecimal ageB = new BigDecimal(Math.pow(age, -0.287));
        
        BigDecimal tmp = scrB.multiply(ageB).multiply(new BigDecimal("194"));
        
        if (sex == 1){
            return tmp.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }else if (sex == 2){
            return tmp.multiply(new BigDecimal("0.739")).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        
        return null;
    }

    /**
     * MainMenu以外のﾌﾚｰﾑが表示されていないか
     */
    public static boolean isUnvisibleExceptMainMenu(JDesktopPane desktop) {
        // Gives false when there is no desktop pane or it holds no frames. Otherwise the result is
        // true only while every visible frame is a MainMenuIFrame.
        boolean result = true;

        if (desktop == null) {
            return false;
        }
        JInternalFrame[] childlen = desktop.getAllFrames();
        if (childlen == null || childlen.length == 0) {
            return false;
        }
        for (int i = 0; i < childlen.length; i++) {
            if (!(childlen[i] instanceof MainMenuIFrame)) {
                if (childlen[i] != null && childlen[i].isVisible()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /* null チェック 処理*/
    public static boolean chkNullSp(Object obj) {
        // Only null and the empty String count as empty. Any other object, even one whose toString
        // is empty, does not.
        boolean bNG = false;
        if (obj == null) {
            bNG = true;
        } else if (obj instanceof String) {
            if (((String) obj).equals("")) {
                bNG = true;
            }
        }
        return bNG;
    }

    public static String chkNullSpReturnEmpty(Object obj) {

        // Returns an empty string for null or "", and the value's toString otherwise.
        if (chkNullSp(obj)) {
            return "";
        } else {
            return obj.toString();
        }

    }

    /* 用量と剤形名の表示文字列を作成する */
    public static String getZaikeiString(HukuyakuSub sub) {
        // For a usage whose idUsage starts with 0 or 9, the dose comes first, with trailing
        // fractional zeros cut and a zero value blanked. The form name follows whenever youryou is
        // non-empty. Example: youryou 2.0 and form name T give 2T under such a usage and T under
        // any other. Only the first row from getUsageByCode is used, and a query failure is logged
        // and leaves the dose out.
        StringBuffer zaikeiSb = new StringBuffer("");

        String youryou = sub.getYouryou();

        try {
            String yCode = sub.getYouhouCd();

            boolean isTon = false;

            List<UsageBean> ubList = UsageDAO.getUsageByCode(yCode);

            if (ubList.size() > 0) {
                isTon = ubList.get(0).getIdUsage().startsWith("0")
                        || ubList.get(0).getIdUsage().startsWith("9");
            }

            if (isTon) {
                zaikeiSb.append(zeroToBlank(cutUnderZero(chkNullSpReturnEmpty(
                        youryou))));

            }

        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (youryou != null && youryou.length() > 0) {
            zaikeiSb.append(chkNullSpReturnEmpty(sub.getZaikeimei()));
        }

        return zaikeiSb.toString();
    }

    public static String zeroToBlank(Object val) {
        if (isNull(val)) {
            return "";
        }
        try {
            // A String that parses as zero gives an empty string, so 0.00 prints as nothing. A
            // non-String fails the cast with ClassCastException and, like an unparsable string, is
            // returned as its text; the empty string also fails to parse and comes back empty.
            if (Double.valueOf((String) val) == 0) {
                return "";
            }
        } catch (NumberFormatException nx) {
            return String.valueOf(val).toString();
        } catch (ClassCastException cx) {
            return String.valueOf(val).toString();
        }

        return String.valueOf(val).toString();
    }

    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        } else {
            return false;
        }
    }

    public static final String STR_PATH_NOTAUTOSAIYOU_FILE = "NotAutoSaiyou.txt";

    /**
     * 処方入力時に自動で採用にするか 実行フォルダ直下のNotAutoSaiyou.txtがない場合は自動採用
     * @return true:自動採用
     */
    public static boolean isAutoSaiyou(){
        // Marker file in the working directory, checked on every call; absent means automatic
        // adoption.
        return !new File(STR_PATH_NOTAUTOSAIYOU_FILE).exists();
    }

    /**
     * InputStreamの内容をBase64でStringに変換します。
     *
     * @param is InputStream
     * @return 変換した文字列
     * @throws IOException 入出力エラーが発生した場合
     *
     */
    public static String inputStreamToString(InputStream is)
            throws IOException {
        String result = null;

        // The whole stream is read into memory one byte at a time through a buffer and then
        // Base64-encoded with commons-codec; null input gives an empty string. The stream passed
        // in is closed here too, even on failure, so the caller must not reuse it.
        if (is != null) {

            ByteArrayOutputStream b = null;
            OutputStream os = null;

            try {

                b = new ByteArrayOutputStream();
                os = new BufferedOutputStream(b);

                int c;
                while ((c = is.read()) != -1) {
                    os.write(c);

                }
                os.flush();

                byte[] byteArray = b.toByteArray();

                result = Base64.encodeBase64String(byteArray);

            } catch (IOException ioe) {
                throw ioe;
            } finally {
                if (os != null) {
                    os.close();
                }
                if (b != null) {
                    b.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        } else {

            result = "";
        }

        return result;
    }


    /**
     * 引数のﾘｽﾄがﾎﾞﾄﾙに入る数か入らない数か
     */
    public static boolean rpBottoleCheck(int[] array) {
        // Counts how often each value occurs. The result is true only when there are at most 4
        // distinct values and no value occurs more than 6 times, and an empty array gives true.
        // Example: [1,1,2,3,4,5] has five distinct values and gives false; seven 1s also give
        // false.
        boolean result = true;

        if (array.length <= 0) {
            return result;
        }

        Map<Integer, List<Integer>> map =
                new HashMap<Integer, List<Integer>>();

        // Each list only ever holds copies of its own key, so only the list sizes matter.
        for (int i = 0; i < array.length; i++) {
            int rp = array[i];
            List<Integer> list = map.get(rp);
            if (list == null) {
                list = new ArrayList<Integer>();
            }
            list.add(rp);
            map.put(rp, list);
        }

        Collection<List<Integer>> collection = map.values();
        if (collection.size() > 4) {
            result = false;
        }
        for (List<Integer> list : collection) {
            if (list.size() > 6) {
                result = false;
            }

        }

        return result;
    }

    /** 自動更新を行うか（download.properties の autoupdate） */
    public static boolean isAutoUpdate() {
        // A missing key gives false here and for client, while showdialog defaults to true.
        // Boolean.parseBoolean accepts true in any letter case and treats anything else as false.
        return Boolean.parseBoolean(PropertyUtil.getProperty("autoupdate", "false"));
    }

    /** この端末が更新を適用するか（download.properties の client） */
    public static boolean isUpdateClient() {
        return Boolean.parseBoolean(PropertyUtil.getProperty("client", "false"));
    }

    /** 更新前に確認画面を出すか（download.properties の showdialog、既定 true） */
    public static boolean isShowUpdateDialog() {
        return Boolean.parseBoolean(PropertyUtil.getProperty("showdialog", "true"));
    }
}
