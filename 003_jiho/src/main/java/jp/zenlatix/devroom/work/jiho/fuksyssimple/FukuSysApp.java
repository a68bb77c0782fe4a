/*
 * Runs the desktop application's startup and shutdown. startup binds a localhost server socket as
 * a single-instance guard and unpacks the database and fuku archives from the working directory
 * when they are missing. It then prepares the database, clears two saved chooser paths, seeds
 * printer rows, shows FukuSysView sized to the screen and may start folder watching after five
 * seconds. A background thread then serves the same guard socket and hands each '\r'-terminated
 * request to HukuyakuSocketServer with the view. exit relies on the view that startup stores in
 * owner: it saves open screens, stops the file watchers, optionally runs a backup and shuts the
 * database down.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FolderWatchingManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.HukuyakuSocketServer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.JihouSocketNumberHukuClient;

import org.jdesktop.application.Application;

/**
 * 服薬指導Appモジュール
 */
public class FukuSysApp extends HukuyakuApp {

	/**
	 * アプリケーション終了確認メッセージ
	 */
	public static String CONFIRM_EXIT_APPLICATION_MESSAGE = ConfigManager.getMessage("INFO_M00018");
	/**
	 * 保存確認バックアップメッセージ
	 */
	public static String CONFIRM_BACKUP_MESSAGE = ConfigManager.getMessage("INFO_M00019");
	/**
	 * フォルダCHOOSEメッセージ
	 */
	public static String INFO_MESSAGE_REGIST_FOLDERPATH = ConfigManager.getMessage("INFO_M00039");
	/**
	 * 施設名登録依頼メッセージ
	 */
	public static String INFO_MESSAGE_REGIST_SHISETSU_NAME = ConfigManager.getMessage("INFO_M00040");
	/**
	 * View created by startup; exit dereferences it, so exit must not run before startup has set
	 * it.
	 */
	FukuSysView owner = null;
	/**
	 * DB初期化中かの判定フラグ
	 */
	public static boolean IS_INIT_DB = false;
	/**
	 * Target frame size in pixels; if the screen is smaller in either direction, startup uses 80%
	 * of the screen instead.
	 */
	private static final int VIEW_WIDTH_SIZE_WINDOWS = 920;
	private static final int VIEW_HEIGHT_SIZE_WINDOWS = 720;
	private static final int VIEW_WIDTH_SIZE_MAC = 920;
	private static final int VIEW_HEIGHT_SIZE_MAC = 720;
	/**
	 * Bound in startup and never closed here, so it keeps the port held for the life of the
	 * process and also serves as the listener for incoming requests.
	 */
	protected ServerSocket duplicateCheck;

	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override
	protected void startup() {

		HukuyakuUtil.createLogFolderIfNotExist();
		HukuyakuUtil.createBstpFolderIfNotExist();
		// Set before the first database access below so that Derby writes its error log into the
		// application's log folder instead of its default location.
		System.setProperty("derby.stream.error.file", HukuyakuUtil.DATA_FOLDER_PATH + System.getProperty("file.separator") + "log" + System.getProperty("file.separator") + "derby.log");
		Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO,
				"startApp");
		Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO,
				"{0},{1}", new Object[]{
					System.getProperty("java.vendor"),
					System.getProperty("java.version")
				});
		Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO,
				"DATA_FOLDER_ROOT:{0},DATA_FOLDER_PATH:'{'0'}'{1}",
				new Object[]{
					HukuyakuUtil.DATA_FOLDER_ROOT,
					HukuyakuUtil.DATA_FOLDER_PATH,});

		Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO,
				"user.home:{0},user.dir:{1}", new Object[]{
					System.getProperty("user.home"),
					System.getProperty("user.dir")
				});

		// The port from JihouSocketNumberHukuClient is used both for the single-instance check and
		// for the request listener started at the end of startup.
		int dupcheckPort = JihouSocketNumberHukuClient
				.getPortNumber();
		System.out.println(System.getProperty("user.home"));

		// 2重起動防止用のソケットをバインドする
		try {
			duplicateCheck = new ServerSocket();
			// Binding only to localhost means a second instance on the same machine fails here
			// with an IOException; a backlog of 0 lets the implementation pick its default.
			duplicateCheck.bind(new InetSocketAddress(InetAddress.getByName("localhost"), dupcheckPort), 0);
		} catch (IOException ex) {
			Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE,
					null, ex);
			JOptionPane.showMessageDialog(null,
					"起動に失敗しました。\nアプリケーションの二重起動は出来ません\nすでに起動している場合は、アプリケーションを終了してから再度起動してください",
					"服薬指導 起動エラー",
					JOptionPane.ERROR_MESSAGE);
			// Startup is abandoned here before any archive is unpacked or window is shown.
			System.exit(0);
		}
//ファイル解凍

		String root = System.getProperty("user.dir");

		// Collects one line per archive problem; any non-empty text aborts startup below.
		String msg = "";
		File folder = new File(root);
		if (!folder.exists()) {
			folder.mkdir();
		}

		// The database archive is unpacked only when the connection check fails, and the fuku
		// archive only when its folder check fails and JSetSetting.isJSet() is false; both are
		// extracted into DATA_FOLDER_PATH.
		if (!HukuyakuUtil.checkDBConnect()) {
			File f = new File(root + "/HukuyakuDB.zip");
			if (f.exists()) {
				if (!HukuyakuUtil.unZipfile(f.getAbsolutePath(), HukuyakuUtil.DATA_FOLDER_PATH)) {
					msg += "\n" + root + "/HukuyakuDB.zipの解凍に失敗しました。";
				}
			} else {
				msg = "\n" + root + "/HukuyakuDB.zipが存在しません。";

			}
		}
		if (!HukuyakuUtil.checkFukuFolder() && !JSetSetting.isJSet()) {
			File f = new File(root + "/fuku.zip");
			if (f.exists()) {
				if (!HukuyakuUtil.unZipfile(f.getAbsolutePath(), HukuyakuUtil.DATA_FOLDER_PATH)) {
					msg += "\n" + root + "/fuku.zipの解凍に失敗しました。";
				}
			} else {
				msg = msg + "\n" + root + "/fuku.zip"
						+ "が存在しません。";

			}
		}
		// For example, if both archives are absent, the dialog lists two lines, one for
		// HukuyakuDB.zip and one for fuku.zip, and the process exits.
		if (msg.length() > 0) {
			Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE,
					null, msg);
			JOptionPane.showMessageDialog(null, "起動に失敗しました。" + msg, "服薬指導 起動エラー",
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// Creates an entity manager from the shared factory before the stored-procedure setup and
		// the JPA controllers below touch the database; the manager itself is not kept.
		HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
		HukuyakuStoredProcedure.main(new String[0]);
		clearChooserPath();

		initPrinterCheck();

		FukuSysView view = new FukuSysView(this);
		this.owner = view;
		this.show(view);
		//画面サイズ取得
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		double width = d.getWidth();
		double height = d.getHeight();

		Logger.getLogger(this.getClass().getName()).log(
				Level.INFO, "width:{0}H:{1}", new Object[]{
					width,
					height,});
		String os = System.getProperty("os.name");
		String cpu = System.getenv("PROCESSOR_IDENTIFIER");
		Logger.getLogger(this.getClass().getName()).log(
				Level.INFO, "os - {0} : cpu - {1}",
				new Object[]{
					os,
					cpu
				});
		// Both branches currently use the same 920x720 limits. Example: a 1366x768 screen gets
		// exactly 920x720, while an 800x600 screen fails the width test and gets 640x480.
		if (!HukuyakuUtil.isMac()) {
			if (width < VIEW_WIDTH_SIZE_WINDOWS || height < VIEW_HEIGHT_SIZE_WINDOWS) {
				width = width * 0.8;
				height = height * 0.8;
			} else {
				width = VIEW_WIDTH_SIZE_WINDOWS;
				height = VIEW_HEIGHT_SIZE_WINDOWS;
			}
		} else {
			if (width < VIEW_WIDTH_SIZE_MAC || height < VIEW_HEIGHT_SIZE_MAC) {
				width = width * 0.8;
				height = height * 0.8;
			} else {
				width = VIEW_WIDTH_SIZE_MAC;
				height = VIEW_HEIGHT_SIZE_MAC;
			}
		}

		view.getFrame().setSize((int) width, (int) height);
		// Passing null centres the frame on the screen.
		view.getFrame().setLocationRelativeTo(null);
		view.selectMainMenu();
		try {
			UserEstablishBean ue = UserEstablishDAO.select();
			// A message is shown only when a settings row exists but its folder path or its
			// facility name is empty.
			String message = getRegistInitSettingInfoMessage(ue);
			if (message != null) {
				JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
						message,
						"確認",
						JOptionPane.INFORMATION_MESSAGE);

			}
			//起動時最小化状態の処理
			if (ue != null && ue.isIsStartMinimum()) {
				view.getFrame().setExtendedState(javax.swing.JFrame.ICONIFIED);
			}

			// 起動時監視の開始前に待機する
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupted sleep is ignored and the watch check still runs.
						Thread.sleep(5000);
					} catch (Exception ex) {
					}

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (ue != null && ue.getIsWatchAtBoot()) {
								view.getWatchSwitchPanel().startFolderWatch();
							}
						}
					});
				}
			}).start();

		} catch (SQLException ex) {
			Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
		}
		// Runs forever on the guard socket, one connection at a time. Up to 256 bytes are read; on
		// '\r' the text so far goes to HukuyakuSocketServer, while end of stream or 256 bytes
		// without '\r' ends the connection with nothing done. Each byte becomes one char, so only
		// single-byte text comes through unchanged.
		Thread socket = new Thread() {

			@Override
			public void run() {
				while (true) {
					Socket socket = null;
					try {
						socket = duplicateCheck.accept();
						// A read that waits longer than 100 seconds throws a timeout IOException,
						// which is logged before the socket is closed in finally.
						socket.setSoTimeout(100000);
						InputStream is = socket.getInputStream();
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < 256; i++) {
							int c = is.read();
							if (c == -1) {
								break;
							} else if (c == '\r') {
								HukuyakuSocketServer server = new HukuyakuSocketServer(sb, view);
								server.open();
								break;

							} else {
								sb.append((char) c);
							}
						}

					} catch (IOException ex) {
						Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
					} finally {
						if (socket != null) {
							try {
								socket.close();
							} catch (IOException ex) {
								Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					}

				}
			}
		};
		socket.start();
	}

	/**
	 * Returns the prompt for the first missing setting: the folder path is checked before the
	 * name, so if both are empty only the folder message is returned. Returns null when there is
	 * no settings row or both are filled.
	 */
	private String getRegistInitSettingInfoMessage(UserEstablishBean ue) {
		if (ue == null) {
			return null;
		}
		String path = ue.getFolderPath();
		if (path == null || path.length() <= 0) {
			return INFO_MESSAGE_REGIST_FOLDERPATH;
		} else {
			String name = ue.getName();
			if (name == null || name.length() <= 0) {
				return INFO_MESSAGE_REGIST_SHISETSU_NAME;
			}
		}
		return null;
	}

	/**
	 * This method is to initialize the specified window by injecting resources.
	 * Windows shown in our application come fully initialized from the GUI
	 * builder, so this additional configuration is not needed.
	 */
	@Override
	protected void configureWindow(Window root) {
	}

	/**
	 * A convenient static getter for the application instance.
	 *
	 * @return the instance of FukuSysApp
	 */
	public static FukuSysApp getApplication() {
		return Application.getInstance(FukuSysApp.class);
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args) {
		launch(FukuSysApp.class, args);
	}

	@Override
	public void exit(EventObject event) {
		// The default exit path asks for confirmation and offers a backup.
		exit(event, true);
	}

	@SuppressWarnings("empty-statement")
	public void exit(final EventObject event, final boolean isCheckEndOrBackup) {
		// Open screens are given their save check before any dialog or watcher shutdown.
		HukuyakuUtil.checkSave(owner.getJDesktopPane());

		if (!isCheckEndOrBackup) {
			FolderWatchingManager.getInstance().waitShohouReading();
			FolderWatchingManager.getInstance().waitCyuushaReading();
		}

		if (isCheckEndOrBackup) {
			int result = JOptionPane.showConfirmDialog(getMainFrame(),
					CONFIRM_EXIT_APPLICATION_MESSAGE,
					"確認",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE);
			if (result != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// 外部ファイル監視停止
		FolderWatchingManager.getInstance().stopSyohouWatch();
		FolderWatchingManager.getInstance().stopTyuusyaWatch();
		// Starts as NO so that the no-dialog path falls through to the immediate shutdown branch.
		int result = JOptionPane.NO_OPTION;
		if (isCheckEndOrBackup) {
			result = JOptionPane.showConfirmDialog(getMainFrame(),
					CONFIRM_BACKUP_MESSAGE,
					"確認",
					JOptionPane.YES_NO_OPTION);
		}

		if (result == JOptionPane.YES_OPTION) {
			FolderWatchSwitchPanel panel = owner.getWatchSwitchPanel();
			if (panel.isStartNaigaiWatch()) {
				panel.stopNaigaiWatch();
			}
			if (panel.isStartCyuusyaWatch()) {
				panel.stopCyuusyaWatch();
			}

			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					final HukuyakuBackup backup = new HukuyakuBackup();
					// The backup goes to DATA_FOLDER_PATH/Version unless the user picks another
					// directory.
					File output_dir = new File(HukuyakuUtil.DATA_FOLDER_PATH, "Version");
					int chg_cfm = JOptionPane.showOptionDialog(HukuyakuApp.getApplication().
							getMainFrame(), Message.INFO_M00055,
							"確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
							null, new Object[]{"いいえ", "はい"}, "いいえ");
					// The buttons are passed as {"いいえ", "はい"}, so index 1 means the user chose
					// "はい"; closing the dialog returns -1 and keeps the default folder.
					if (chg_cfm == 1) {
						ExportSaveChooser filechooser = new ExportSaveChooser();
						filechooser.resetChoosableFileFilters();
						filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						int select_dir = filechooser.showOpenDialog(HukuyakuApp.getApplication().
								getMainFrame());
						if (select_dir == JFileChooser.APPROVE_OPTION) {
							output_dir = filechooser.getSelectedFile();
						} else if (select_dir == JFileChooser.CANCEL_OPTION) {
							JOptionPane.showMessageDialog(HukuyakuApp.getApplication().
									getMainFrame(), Message.INFO_M00020,
									"キャンセル", JOptionPane.INFORMATION_MESSAGE);
							// Cancelling or an error in the chooser returns without backing up,
							// shutting down the database or exiting.
							return;
						} else if (select_dir == JFileChooser.ERROR_OPTION) {
							JOptionPane.showMessageDialog(HukuyakuApp.getApplication().
									getMainFrame(), Message.ERROR_M00006,
									"エラー発生", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					backup.setVersionDir(output_dir);
					if (!output_dir.exists()) {
						// mkdir creates only the last path element, so a missing parent directory
						// also leads to this error.
						if (!output_dir.mkdir()) {
							JOptionPane.showMessageDialog(HukuyakuApp.getApplication().
									getMainFrame(),
									"出力先ディレクトリの作成に失敗いたしました。処理を中断します。",
									"エラー発生", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					backup.setIsRendou(true);
					backup.start();
					// Polls every 500 ms until the backup thread dies or reports it has finished,
					// then logs any backup exception and exits even if the backup failed.
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (backup.isAlive() && !backup.getIsEndExecute()) {
								try {
									Thread.sleep(500);
								} catch (Exception ex) {
									Logger.getLogger(this.getClass().getName()).
											log(Level.SEVERE, null, ex);
								}
							}
							if (backup.getException() != null) {
								Logger.getLogger(this.getClass().getName()).
										log(Level.SEVERE, null, backup.getException());
							}
							HukuyakuDBUtil.shutDownDB();
							// FukuSysApp.super is needed because calling exit(event) here would
							// reach the override in this class and run the confirmation dialogs
							// again.
							FukuSysApp.super.exit(event);
						}
					}).start();
				}
			});

		} else if (result == JOptionPane.NO_OPTION) {
			HukuyakuDBUtil.shutDownDB();
			// Calls the framework's exit directly, skipping this class's override.
			super.exit(event);
		} else {
			//CANCELボタンまたはXボタン
		}
	}

	/**
	 * Each startup overwrites the stored chooser path with an empty string for ids 201 and 301; a
	 * failed edit is logged and the loop continues with the next id.
	 */
	private void clearChooserPath() {
		FilechooserpathJpaController con = new FilechooserpathJpaController();
		int clearPath[] = new int[]{
			201,
			301
		};
		for (int i = 0; i < clearPath.length; i++) {
			Filechooserpath bean = new Filechooserpath();
			bean.setId(clearPath[i]);
			bean.setChooserpath("");
			try {
				con.edit(bean);
			} catch (NonexistentEntityException ex) {
				Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
			} catch (Exception ex) {
				Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
			}

		}
	}

	/**
	 * Logs every stored printer row, then makes sure each of the numbers 1, 2, 3, 4, 11, 12 and 13
	 * has a row. When seven or more rows exist it stops early; otherwise each missing number gets
	 * a new row named after the default print service. Example: with rows only for 1 and 2, five
	 * rows are created.
	 */
	private void initPrinterCheck() {

		PrinterJpaController prcon = new PrinterJpaController();
		List<Printer> list = prcon.findPrinterEntities();
		Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, "printer size:{0}", list.size());
		for (int i = 0; i < list.size(); i++) {
			Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, "autoId:{0}, geneNo:{1}, name:{2}, youshi{3}, bairitsu:{4}",
					new Object[]{list.get(i).getAutoId(), list.get(i).getGeneNo(), list.get(i).getName(), list.get(i).getYoushi(),
						list.get(i).getBairitsu()});
		}

		Printer pri = new Printer();
		if (list.size() >= 7) {
			return;
		}

		PrintService defPs = PrintServiceLookup.lookupDefaultPrintService();
		String defPrinter = "";
		if (defPs != null) {
			defPrinter = PrintServiceLookup.lookupDefaultPrintService().getName();
		}

		// Guards against a default print service that reports a null name; with no default service
		// at all, the name stays empty.
		if (defPrinter == null) {
			defPrinter = "";
		}

		// 未登録の種別にデフォルトプリンタを登録する
		List<Printer> kariList = prcon.findPrinterByGeneNo(1);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(1);
			prcon.create(pri);
		}
		kariList = prcon.findPrinterByGeneNo(2);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(2);
			prcon.create(pri);
		}
		kariList = prcon.findPrinterByGeneNo(3);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(3);
			prcon.create(pri);
		}
		kariList = prcon.findPrinterByGeneNo(4);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(4);
			prcon.create(pri);
		}
		kariList = prcon.findPrinterByGeneNo(11);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(11);
			prcon.create(pri);
		}
		kariList = prcon.findPrinterByGeneNo(12);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(12);
			prcon.create(pri);
		}
		kariList = prcon.findPrinterByGeneNo(13);
		if (kariList.size() == 0) {
			pri.setName(defPrinter);
			pri.setYoushi("");
			pri.setGeneNo(13);
			prcon.create(pri);
		}

	}
}
