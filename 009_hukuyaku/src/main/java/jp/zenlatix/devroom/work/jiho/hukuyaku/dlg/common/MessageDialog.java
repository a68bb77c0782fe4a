package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * ダイアログ共通クラス
 */
public class MessageDialog extends javax.swing.JDialog {

	// アイコン用デフォルト画像
	private final static Icon icnQUESTION = UIManager.getIcon("OptionPane.questionIcon");		// 質問アイコン
	/**
	 * These are read once, when the class loads. A later look-and-feel change does not reach them.
	 */
	private final static Icon icnERROR = UIManager.getIcon("OptionPane.errorIcon");				// エラーアイコン
	private final static Icon icnWARNING = UIManager.getIcon("OptionPane.warningIcon");			// 警告アイコン
	private final static Icon icnINFOMATION = UIManager.getIcon("OptionPane.informationIcon");	// 情報アイコン

	// メッセージ種別
	public final static int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;	// 情報
	public final static int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;				// エラー
	public final static int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;			// 警告
	public final static int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;		// 質問
	// リターンコード
	public final static int YES_OPTION = JOptionPane.YES_OPTION;					// 『はい』ボタン押下
	public final static int NO_OPTION = JOptionPane.NO_OPTION;						// 『いいえ』ボタン押下
	public final static int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;				// 『はい』『いいえ』ボタン
	public final static int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;// 『はい』『いいえ』『キャンセル』ボタン
	public final static int OK_OPTION = JOptionPane.OK_OPTION;						// 『OK』ボタン押下
	public final static int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;				// 『キャンセル』ボタン押下
	public final static int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;		// 『OK』『キャンセル』ボタン
	public final static int CLOSED_OPTION = JOptionPane.CLOSED_OPTION;				// 閉じるボタン押下
	// オプション種別
	public final static int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;			// 標準

	/**
	 * JOptionPane gives DEFAULT_OPTION and CLOSED_OPTION the same value, -1. If no handler ever
	 * runs, callers therefore see CLOSED_OPTION.
	 */
	private int m_iRetCode = DEFAULT_OPTION;
	private GridLayout m_layMsg = new GridLayout(1, 1, 0, 0);

    // 変数宣言
    private javax.swing.JButton m_btnCancel;
    private javax.swing.JButton m_btnNo;
    private javax.swing.JButton m_btnOK;
    private javax.swing.JButton m_btnYes;
    private javax.swing.JLabel m_lblIcon;
    private javax.swing.JPanel m_pnlBtn;
    private javax.swing.JPanel m_pnlIcon;
    private javax.swing.JPanel m_pnlMain;
    private javax.swing.JPanel m_pnlMsg;
    private javax.swing.JPanel m_pnlNorth;

    /**
     * フレーム指定の内部チェックコンストラクタ
     * <pre>
     * 処理概要:
     *  本ダイアログクラスをインスタンス化します。
     * 備考:
     *  本コンストラクタはprivate指定。
     * 引数：
     *  owner       - (in)      親フレーム
     *  msg_obj     - (in)      表示するメッセージ
     *  title       - (in)      表示するタイトル
     *  opt_type    - (in)      オプションタイプ(YES_NO_OPTION/YES_NO_CANCEL_OPTION/OK_CANCEL_OPTION)
     *  msg_type    - (in)      表示するアイコンタイプ(ERROR_MESSAGE/INFORMATION_MESSAGE/WARNING_MESSAGE/QUESTION_MESSAGE)
     * 戻り値：
     *  なし
     * </pre>
     */
	private MessageDialog(Frame owner,
			Object msg_obj,
			String title,
			int opt_type,
			int msg_type){
		this(owner, msg_obj, title, opt_type, msg_type, null);
	}
    private MessageDialog(Frame owner,
			Object msg_obj,
			String title,
			int opt_type,
			int msg_type,
			Icon icon){

        // The dialog is owned by the nearest Frame, which the callers find by walking up owner's
        // parents.
        super(owner, title, true);
        // 画面項目作成・初期化
        initComponents();
        // 内容初期化
        init(owner, msg_obj,opt_type,msg_type, icon);
    }

    /**
     * コンポーネント指定の内部チェックコンストラクタ
     * <pre>
     * 処理概要:
     *  本ダイアログクラスをインスタンス化します。
     * 備考:
     *  本コンストラクタはprivate指定。
     * 引数：
     *  owner       - (in)      親コンポーネント
     *  msg_obj     - (in)      表示するメッセージ
     *  title       - (in)      表示するタイトル
     *  opt_type    - (in)      オプションタイプ(YES_NO_OPTION/YES_NO_CANCEL_OPTION/OK_CANCEL_OPTION)
     *  msg_type    - (in)      表示するアイコンタイプ(ERROR_MESSAGE/INFORMATION_MESSAGE/WARNING_MESSAGE/QUESTION_MESSAGE)
     * 戻り値：
     *  なし
     * </pre>
     */
	private MessageDialog(Component owner,
			Object msg_obj,
			String title,
			int opt_type,
			int msg_type){
		this(owner, msg_obj, title, opt_type, msg_type, null);
	}
    private MessageDialog(Component owner,
			Object msg_obj,
			String title,
			int opt_type,
			int msg_type,
			Icon icon){

        // When no Frame ancestor exists, the dialog has no owner. owner is then used only for
        // centering.
        super((Frame)null, title, true);
        // 画面項目作成・初期化
        initComponents();
        // 内容初期化
        init(owner, msg_obj,opt_type,msg_type, icon);
    }

    /**
     * 画面要素を初期生成します。
     */
    private void initComponents() {
        m_pnlMain = new javax.swing.JPanel();
        m_pnlMsg = new javax.swing.JPanel();
        m_pnlBtn = new javax.swing.JPanel();
        m_btnOK = new javax.swing.JButton();
        m_btnCancel = new javax.swing.JButton();
        m_btnYes = new javax.swing.JButton();
        m_btnNo = new javax.swing.JButton();
        m_pnlIcon = new javax.swing.JPanel();
        m_lblIcon = new javax.swing.JLabel();
        m_pnlNorth = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        m_pnlMain.setName("m_pnlMain"); // NOI18N
        m_pnlMain.setLayout(new java.awt.BorderLayout());

        m_pnlMsg.setName("m_pnlMsg"); // NOI18N

        GroupLayout m_pnlMsgLayout = new GroupLayout(m_pnlMsg);
        m_pnlMsg.setLayout(m_pnlMsgLayout);
        m_pnlMsgLayout.setHorizontalGroup(
            m_pnlMsgLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 334, Short.MAX_VALUE)
        );
        m_pnlMsgLayout.setVerticalGroup(
            m_pnlMsgLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 259, Short.MAX_VALUE)
        );

        m_pnlMain.add(m_pnlMsg, java.awt.BorderLayout.CENTER);

        m_pnlBtn.setName("m_pnlBtn"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MessageDialog.class);
        m_btnOK.setText(resourceMap.getString("m_btnOK.text")); // NOI18N
        m_btnOK.setName("m_btnOK"); // NOI18N
        m_btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_btnOKActionPerformed(evt);
            }
        });
        // These additions are temporary, because every init* method removes all buttons and adds
        // back only the ones it needs.
        m_pnlBtn.add(m_btnOK);

        m_btnCancel.setText(resourceMap.getString("m_btnCancel.text")); // NOI18N
        m_btnCancel.setName("m_btnCancel"); // NOI18N
        m_btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_btnCancelActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnCancel);

        m_btnYes.setText(resourceMap.getString("m_btnYes.text")); // NOI18N
        m_btnYes.setName("m_btnYes"); // NOI18N
        m_btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_btnYesActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnYes);

        m_btnNo.setText(resourceMap.getString("m_btnNo.text")); // NOI18N
        m_btnNo.setName("m_btnNo"); // NOI18N
        m_btnNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_btnNoActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnNo);

        m_pnlMain.add(m_pnlBtn, java.awt.BorderLayout.SOUTH);

        m_pnlIcon.setName("m_pnlIcon"); // NOI18N
        m_pnlIcon.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 15, 5));

        m_lblIcon.setBackground(resourceMap.getColor("m_lblIcon.background")); // NOI18N
        m_lblIcon.setText(resourceMap.getString("m_lblIcon.text")); // NOI18N
        m_lblIcon.setName("m_lblIcon"); // NOI18N
        m_pnlIcon.add(m_lblIcon);

        m_pnlMain.add(m_pnlIcon, java.awt.BorderLayout.WEST);

        getContentPane().add(m_pnlMain, java.awt.BorderLayout.CENTER);

        m_pnlNorth.setName("m_pnlNorth"); // NOI18N
        // This is an empty panel that only reserves a 10-pixel strip above the message and icon.
        m_pnlNorth.setPreferredSize(new java.awt.Dimension(250, 10));
        m_pnlNorth.setRequestFocusEnabled(false);

        GroupLayout m_pnlNorthLayout = new GroupLayout(m_pnlNorth);
        m_pnlNorth.setLayout(m_pnlNorthLayout);
        m_pnlNorthLayout.setHorizontalGroup(
            m_pnlNorthLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        m_pnlNorthLayout.setVerticalGroup(
            m_pnlNorthLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        getContentPane().add(m_pnlNorth, java.awt.BorderLayout.NORTH);

        pack();
    }

    /**
     * 『OK』ボタンクリック時イベントハンドラ
     * <pre>
     * 処理概要：
     *  「OK」ボタンクリック時、ダイアログを閉じます。
     * </pre>
     */
    private void m_btnOKActionPerformed(ActionEvent evt) {
        m_iRetCode = OK_OPTION;
        setVisible(false);
    }

    /**
     * 『キャンセル』ボタンクリック時イベントハンドラ
     * <pre>
     * 処理概要：
     *  「キャンセル」ボタンクリック時、ダイアログを閉じます。
     * </pre>
     */
    private void m_btnCancelActionPerformed(ActionEvent evt) {
        m_iRetCode = CANCEL_OPTION;
        setVisible(false);
    }

    /**
     * 『はい』ボタンクリック時イベントハンドラ
     * <pre>
     * 処理概要：
     *  「はい」ボタンクリック時、ダイアログを閉じます。
     * </pre>
     */
    private void m_btnYesActionPerformed(ActionEvent evt) {
        m_iRetCode = YES_OPTION;
        setVisible(false);
    }

    /**
     * 『いいえ』ボタンクリック時イベントハンドラ
     * <pre>
     * 処理概要：
     *  「いいえ」ボタンクリック時、ダイアログを閉じます。
     * </pre>
     */
    private void m_btnNoActionPerformed(ActionEvent evt) {
        m_iRetCode = NO_OPTION;
        setVisible(false);
    }

    /**
     * 表示内容の初期化処理
     * <pre>
     * 処理概要:
     *  メッセージを行ごとのラベルに分割して配置し、表示アイコンを決定します。
     * 引数：
     *  owner    - (in)      親コンポーネント
     *  msg_obj  - (in)      表示するメッセージ
     *  opt_type - (in)      オプション種別
     *  msg_type - (in)      メッセージ種別
     *  icon     - (in)      表示するアイコン（nullの場合はmsg_typeに従う）
     * 戻り値：
     *  なし
     * </pre>
     */
	private void init(Component owner, Object msg_obj, int opt_type, int msg_type, Icon icon) {

		// Only opt_type is checked here, and an unknown value fails before any component is
		// filled. showMessageDialog passes OK_OPTION, which is accepted because it has the value
		// 0, the same as YES_NO_OPTION.
		switch (opt_type) {
		case YES_NO_OPTION:
		case YES_NO_CANCEL_OPTION:
		case OK_CANCEL_OPTION:
		case DEFAULT_OPTION:
			break;
		default:
			throw new RuntimeException("MessageDialog: option type must be one of DEFAULT_OPTION, YES_NO_OPTION, YES_NO_CANCEL_OPTION or OK_CANCEL_OPTION");
		}

		// メッセージ内容の構築
		String msg = msg_obj.toString();
		int pre = 0;
		int now = 0;
		int cnt = 0;
		// Each '\n'-separated segment becomes one label in a one-column grid. "a\nb" gives 2 rows,
		// "a\n" gives "a" plus an empty row, and "" gives one empty row. A null msg_obj fails at
		// toString() above.
		while ((now = msg.indexOf('\n', pre)) != -1) {
			JLabel lbl = new JLabel(msg.substring(pre, now));
			if (DlgUtil.enableMagnification()) {
				DlgUtil.changeMagnification(lbl);
			}
			m_pnlMsg.add(lbl);
			pre = now + 1;
			cnt++;
		}
		// The text after the last '\n' (or all of it when there is none) always becomes the final
		// row, so cnt is at least 1.
		JLabel lbl = new JLabel(msg.substring(pre, msg.length()));
		if (DlgUtil.enableMagnification()) {
			DlgUtil.changeMagnification(lbl);
		}
		m_pnlMsg.add(lbl);
		pre = now + 1;
		cnt++;

		// This replaces the GroupLayout set by initComponents. It must happen before the next
		// pack(), which sizes the dialog from these rows.
		m_layMsg.setRows(cnt);
		m_pnlMsg.setLayout(m_layMsg);

		// アイコンの決定
		Icon newIcon = null;
		// An explicit icon takes priority. Otherwise any msg_type other than error, warning or
		// question, including INFORMATION_MESSAGE and unknown values, shows the information icon.
		if (icon != null) {
			newIcon = icon;
		} else {
			switch (msg_type) {
			case ERROR_MESSAGE:
				newIcon = icnERROR;
				break;
			case WARNING_MESSAGE:
				newIcon = icnWARNING;
				break;
			case QUESTION_MESSAGE:
				newIcon = icnQUESTION;
				break;
			default:
				newIcon = icnINFOMATION;
				break;
			}
		}
		m_lblIcon.setText("");
		m_lblIcon.setIcon(newIcon);

		// クローズ動作設定
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		setResizable(false);
	}


	/**
	 * 確認ダイアログ時ボタン生成
	 * <pre>
	 * 処理概要:
	 *  確認ダイアログのタイプに従い、ボタンを生成します。
	 * 引数：
	 *  type     - (in)      ダイアログタイプ
	 * 戻り値：
	 *  なし
	 * </pre>
	 */
    private void initShowConfirmDialogg(int opt_type) {

    	// 一度ボタンを削除
    	m_pnlBtn.removeAll();

    	// 指定のタイプに従い、ボタンを生成
		switch (opt_type) {
		case YES_NO_OPTION:
			// YES/NO
			m_btnYes.setMnemonic(KeyEvent.VK_Y);
			m_pnlBtn.add(m_btnYes);
			m_btnNo.setMnemonic(KeyEvent.VK_N);
			m_pnlBtn.add(m_btnNo);
			break;

		case YES_NO_CANCEL_OPTION:
			// YES/NO/CANCEL
			m_btnYes.setMnemonic(KeyEvent.VK_Y);
			m_pnlBtn.add(m_btnYes);
			m_btnNo.setMnemonic(KeyEvent.VK_N);
			m_pnlBtn.add(m_btnNo);
			m_pnlBtn.add(m_btnCancel);
			break;

		// Unlike Yes and No, the OK and Cancel buttons get no mnemonics.
		case OK_CANCEL_OPTION:
			// OK/CANCEL
			m_pnlBtn.add(m_btnOK);
			m_pnlBtn.add(m_btnCancel);
			break;

		// DEFAULT_OPTION, the value used by the two-argument and three-argument showConfirmDialog,
		// lands here and shows Yes/No/Cancel, the same as YES_NO_CANCEL_OPTION.
		default:
			m_btnYes.setMnemonic(KeyEvent.VK_Y);
			m_pnlBtn.add(m_btnYes);
			m_btnNo.setMnemonic(KeyEvent.VK_N);
			m_pnlBtn.add(m_btnNo);
			m_pnlBtn.add(m_btnCancel);
			break;
		}
		// 一応倍率設定
		if (DlgUtil.enableMagnification()) {
			DlgUtil.changeMagnification(m_pnlBtn);
		}
		// This re-packs so the dialog size fits the new buttons. The callers' centering reads that
		// size, so it has to run after this.
		pack();
	}

	/**
	 * 通知ダイアログ時ボタン生成
	 * <pre>
	 * 処理概要:
	 *  通知ダイアログ用に『OK』ボタンのみを生成します。
	 * 引数：
	 *  なし
	 * 戻り値：
	 *  なし
	 * </pre>
	 */
    private void initShowMessageDialog() {

    	// 一度ボタンを削除
    	m_pnlBtn.removeAll();

    	// OKボタンを生成
		m_pnlBtn.add(m_btnOK);

		// 一応倍率設定
		if (DlgUtil.enableMagnification()) {
			DlgUtil.changeMagnification(m_pnlBtn);
		}
		pack();
	}


	/**
	 * オプションダイアログ時ボタン生成
	 * <pre>
	 * 処理概要:
	 *  指定の選択肢ごとにボタンを生成します。押下されたボタンのインデックスが戻り値となります。
	 * 引数：
	 *  options  - (in)      ボタンに表示する選択肢
	 *  initial  - (in)      初期フォーカスを与える選択肢
	 * 戻り値：
	 *  なし
	 * </pre>
	 */
    private void initOptionMessageDialog(Object[] options, Object initial) {

    	// 一度ボタンを削除
    	m_pnlBtn.removeAll();

    	// 選択肢に従い、ボタンを生成
    	for (int i = 0; i < options.length; i++) {
    		// The result is the index of the pressed option, not a JOptionPane constant. For
    		// example, with options {"A","B","C"}, pressing "B" returns 1.
    		final int retCode = i;
    		JButton btn = new JButton(options[i].toString());
    		btn.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent evt) {
    				m_iRetCode = retCode;
    				setVisible(false);
    			}
    		});
    		m_pnlBtn.add(btn);
    		// Options and initial are matched by their toString() text, not by identity. A null
    		// initial fails here, and a null options array fails at the loop.
    		if (options[i].toString().equals(initial.toString())) {
    			btn.requestFocus();
    		}
    	}
		// 一応倍率設定
		if (DlgUtil.enableMagnification()) {
			DlgUtil.changeMagnification(m_pnlBtn);
		}
		pack();
	}


	/**
	 * ダイアログ中央表示
	 * <pre>
	 * 処理概要:
	 *  ダイアログを親画面の中央位置に移動します。親画面が指定されていない場合は画面の中央に移動します。
	 * 引数：
	 *  dlg   - (in)       ダイアログインスタンス
	 *  owner - (in)       親画面
	 * 戻り値：
	 *  なし
	 * </pre>
	 */
    public static void centering(Dialog dlg, Component owner) {

    	java.awt.Point pp = null;
    	java.awt.Dimension pd = null;

    	// The dialog centers on owner only while owner is on screen. Otherwise it centers on the
    	// whole screen from (0,0).
    	if (owner != null && owner.isShowing()) {
	    	pp = owner.getLocationOnScreen();	// メイン画面の位置
	    	pd = owner.getSize();				// サイズ
    	} else {
    		pp = new java.awt.Point(0, 0);
	    	pd = Toolkit.getDefaultToolkit().getScreenSize();
    	}
    	Dimension td = dlg.getSize();		// ダイアログのサイズ

    	// メイン画面の中央に表示
    	dlg.setLocation(
    			pp.x+((pd.width-td.width)/2),
    			pp.y+((pd.height-td.height)/2));
    }

    /**
     * 通知ダイアログ表示
     * <pre>
     * 処理概要:
     *　親コンポーネントを指定の表示ダイアログを表示します。
     *  title: 「メッセージ」, message_type: 「INFORMATION_MESSAGE」, option付加アイコン「なし」となります。
     * 引数：
     *  owner   - (in)       親コンポーネント
     *  msg     - (in)       表示するメッセージ
     * 戻り値：
     *  なし
     * </pre>
     */
    public static void showMessageDialog(Component owner,Object msg){
    	showMessageDialog(owner, msg, "メッセージ", INFORMATION_MESSAGE);
    }
    /**
     * 通知ダイアログ表示
     * <pre>
     * 処理概要:
     *　親コンポーネントを指定の表示ダイアログを表示します。
     * 引数：
     *  owner   - (in)       親コンポーネント
     *  msg     - (in)       表示するメッセージ
     *  title   - (in)       表示するタイトル
     *  msg_type - (in)      表示するメッセージアイコンの種別（INFORMATION_MESSAGE,
     *                       ERROR_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE）
     * 戻り値：
     *  なし
     * </pre>
     */
	public static void showMessageDialog(final Component owner,final Object msg,final String title,final int msg_type){
		// The body runs later on the event thread, so this method returns before the dialog exists
		// and gives the caller no way to wait for it or read a result. Keep it this way if callers
		// may run on the event thread themselves.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Component comp = owner;
				// This is the same Frame search as in showConfirmDialog. It is repeated here
				// because it has to run on the event thread together with the construction.
				while (comp != null && !(comp instanceof Frame)) {
					comp = comp.getParent();
				}
				MessageDialog dlg;
				if(comp != null && comp instanceof Frame){
			    	dlg = new MessageDialog((Frame)comp, msg, title, OK_OPTION, msg_type);
				} else {
				    dlg = new MessageDialog(owner, msg, title, OK_OPTION, msg_type);
				}
				dlg.initShowMessageDialog();
				centering(dlg, owner);
				dlg.setVisible(true);
				// dispose() follows setVisible(true), which blocks until OK hides the modal
				// dialog.
				dlg.dispose();
			}
		});
	}

    /**
     * 確認ダイアログ表示
     * <pre>
     * 処理概要:
     *  以下の条件で表示します。
     *   title: 「確認」, option_type: 「DEFAULT_OPTION」, message_type: 「QUESTION_MESSAGE」, option付加アイコン「なし」
     * 引数：
     *  owner   - (in)       親コンポーネント
     *  msg     - (in)       表示するメッセージ
     * 戻り値：
     *  ボタン押下値（YES_OPTION/NO_OPTION/CANCEL_OPTION/CLOSED_OPTION）
     * </pre>
     */
    public static int showConfirmDialog(Component owner, Object msg){
    	return showConfirmDialog(owner, msg,"確認",DEFAULT_OPTION,QUESTION_MESSAGE);
    }
    /**
     * 確認ダイアログ表示
     * <pre>
     * 処理概要:
     *  以下の条件で表示します。
     *   option_type: 「DEFAULT_OPTION」, message_type: 「QUESTION_MESSAGE」, option付加アイコン「なし」
     * 引数：
     *  owner   - (in)       親コンポーネント
     *  msg     - (in)       表示するメッセージ
     *  title   - (in)       表示するタイトル
     * 戻り値：
     *  ボタン押下値（YES_OPTION/NO_OPTION/CANCEL_OPTION/CLOSED_OPTION）
     * </pre>
     */
    public static int showConfirmDialog(Component owner, Object msg,String title){
    	return showConfirmDialog(owner, msg,title,DEFAULT_OPTION,QUESTION_MESSAGE);
    }
    /**
     * 確認ダイアログ表示
     * <pre>
     * 処理概要:
     * 引数：
     *  owner    - (in)       親コンポーネント
     *  msg      - (in)       表示するメッセージ
     *  title    - (in)       表示するタイトル
     *  opt_type - (in)       表示するオプション種別 (YES_NO_CANCEL_OPTION, YES_NO_OPTION, OK_CANCEL_OPTION)
     * 戻り値：
     *  ボタン押下値（OK_OPTION/YES_OPTION/NO_OPTION/CANCEL_OPTION/CLOSED_OPTION）
     * </pre>
     */
    public static int showConfirmDialog(Component owner, Object msg,String title,int opt_type){
    	return showConfirmDialog(owner, msg,title,opt_type,QUESTION_MESSAGE);
    }
    /**
     * 確認ダイアログ表示
     * <pre>
     * 処理概要:
     * 引数：
     *  owner    - (in)       親コンポーネント
     *  msg      - (in)       表示するメッセージ
     *  title    - (in)       表示するタイトル
     *  opt_type - (in)      表示するオプション種別 (YES_NO_CANCEL_OPTION, YES_NO_OPTION, OK_CANCEL_OPTION)
     *  msg_type - (in)      表示するアイコン種別（QUESTION_MESSAGE, ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE）
     * 戻り値：
     *  ボタン押下値（OK_OPTION/YES_OPTION/NO_OPTION/CANCEL_OPTION/CLOSED_OPTION）
     * </pre>
     */
    public static int showConfirmDialog(Component owner, Object msg,String title,int opt_type, int msg_type){
    	Component comp = owner;
    	while(comp != null && !(comp instanceof Frame))comp = comp.getParent();
    	MessageDialog dlg;
    	if(comp != null && comp instanceof Frame){
	    	dlg = new MessageDialog((Frame)comp, msg, title, opt_type, msg_type);
    	} else {
	    	dlg = new MessageDialog(owner, msg, title, opt_type, msg_type);
    	}
    	dlg.initShowConfirmDialogg(opt_type);
    	centering(dlg, owner);
    	// The dialog is modal, so this call blocks until a button handler hides it. The window
    	// close button is ignored (see init), so m_iRetCode is always set by a button press.
    	dlg.setVisible(true); // blocked
    	dlg.dispose();
    	// Reading the field after dispose() still works, because dispose() frees the native window
    	// but not this object. YES_OPTION and OK_OPTION share the value 0, so callers tell them
    	// apart only by the opt_type they passed.
    	return dlg.m_iRetCode;
    }

    /**
     * オプション付確認ダイアログ表示
     * <pre>
     * 処理概要:
     * 引数：
     *  owner    - (in)      親コンポーネント
     *  msg      - (in)      表示するメッセージ
     *  title    - (in)      表示するタイトル
     *  opt_type - (in)      表示するオプション種別 (YES_NO_CANCEL_OPTION, YES_NO_OPTION, OK_CANCEL_OPTION)
     *  msg_type - (in)      表示するアイコン種別（QUESTION_MESSAGE, ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE）
     *  icon     - (in)      付加するアイコン
     *  options  - (in)      ボタンに表示する選択肢
     *  initial  - (in)      選択アイテム
     * 戻り値：
     *  optionインデックス
     * </pre>
     */
	public static int showOptionDialog(final Component owner, final Object msg, final String title,
			final int opt_type, final int msg_type, final Icon icon,
			final Object options[], final Object initial) {

		Component comp = owner;
		while(comp != null && !(comp instanceof Frame))comp = comp.getParent();
		MessageDialog dlg = null;
		if(comp != null && comp instanceof Frame){
			dlg = new MessageDialog((Frame)comp, msg, title, opt_type, msg_type, icon);
		} else {
			dlg = new MessageDialog(owner, msg, title, opt_type, msg_type, icon);
		}
		dlg.initOptionMessageDialog(options, initial);
		centering(dlg, owner);
		dlg.setVisible(true); // blocked
		dlg.dispose();
		return dlg.m_iRetCode;
	}
}
