/*
 * A modal dialog that shows a multi-line message beside an icon above a row of buttons, with
 * static show methods and int return codes laid out like JOptionPane's. Each static method climbs
 * the owner's parent chain to find a Frame and builds the dialog. The constructor runs
 * initComponents, which lays out the panels and the four stock buttons, then init, which checks
 * the option type, turns the message into one label per line and picks the icon. The caller then
 * swaps in the buttons it needs, centres the dialog, shows it modally, disposes it and reads
 * m_iRetCode, which a button handler set just before hiding the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * メッセージ表示のダイアログ.
 * JOptionPane と同じ呼び出し方で使える自作ダイアログ。
 */
public class MessageDialog extends JDialog {

    /**
     * The four icons are read once, when the class loads, from the look-and-feel defaults current
     * at that moment.
     */
    private final static Icon icnQUESTION = UIManager.getIcon("OptionPane.questionIcon");
    private final static Icon icnERROR = UIManager.getIcon("OptionPane.errorIcon");
    private final static Icon icnWARNING = UIManager.getIcon("OptionPane.warningIcon");
    private final static Icon icnINFOMATION = UIManager.getIcon("OptionPane.informationIcon");


    /* JOoptionPane と互換性 */

    /** メッセージ種別 : 情報 */
    public static final int INFORMATION_MESSAGE = 1;
    /** メッセージ種別 : エラー */
    public static final int ERROR_MESSAGE = 0;
    /** メッセージ種別 : 警告 */
    public static final int WARNING_MESSAGE = 2;
    /** メッセージ種別 : 質問 */
    public static final int QUESTION_MESSAGE = 3;
    //
    //  JOptionPaneとユーザIFを同じしたいもの
    //
    /** 返り値 : Yes */
    public static final int YES_OPTION = 0;
    /** 返り値 : No */
    public static final int NO_OPTION = 1;
    /** オプションダイアログ : YesNoオプション */
    public static final int YES_NO_OPTION = 0;
    /** オプションダイアログ : YesNoCancelオプション */
    public static final int YES_NO_CANCEL_OPTION = 1;
    /** 返り値 : OK */
    public static final int OK_OPTION = 0;
    /** 返り値 : Cancel */
    public static final int CANCEL_OPTION = 2;
    /** オプションダイアログ : OkCancelオプション */
    public static final int OK_CANCEL_OPTION = 2;
    /** 返り値 : ボタンを押さずに閉じられた */
    public static final int CLOSED_OPTION = -1;
    /** このダイアログ側のデフォルトの実態 */
    public static final int DEFAULT_OPTION = CLOSED_OPTION;

    /** 返り値 */
    private int m_iRetCode = DEFAULT_OPTION;
    /**
     * One column whose row count init sets to the number of message lines, so each line gets a row
     * of equal height.
     */
    private GridLayout m_layMsg = new GridLayout(1, 1, 0, 0);
    /**
     * The four stock buttons keep their action listeners for the dialog's life; the show-specific
     * methods only remove them from the button panel and add back the ones they need.
     */
    private JButton m_btnCancel;
    private JButton m_btnNo;
    private JButton m_btnOK;
    private JButton m_btnYes;
    private JLabel m_lblIcon;
    private JPanel m_pnlBtn;
    private JPanel m_pnlIcon;
    private JPanel m_pnlMain;
    private JPanel m_pnlMsg;
    private JPanel m_pnlNorth;

    /**
     * @param owner
     * @param msg_obj
     * @param title
     * @param opt_type
     * @param msg_type
     */
    private MessageDialog(Frame owner, Object msg_obj, String title, int opt_type, int msg_type) {
        // A null icon makes init choose the icon from msg_type.
        this(owner, msg_obj, title, opt_type, msg_type, null);
    }

    /**
     * @param owner
     * @param msg_obj
     * @param title
     * @param opt_type
     * @param msg_type
     * @param icon
     */
    private MessageDialog(Frame owner, Object msg_obj, String title, int opt_type, int msg_type, Icon icon) {
        // Modal, so a later setVisible(true) blocks the caller until a handler hides the dialog.
        super(owner, title, true);
        // Must run before init, because init adds labels to m_pnlMsg and sets the icon on
        // m_lblIcon, which initComponents creates.
        initComponents();

        init(owner, msg_obj, opt_type, msg_type, icon);
    }

    /**
     * @param owner
     * @param msg_obj
     * @param title
     * @param opt_type
     * @param msg_type
     */
    private MessageDialog(Component owner, Object msg_obj, String title, int opt_type, int msg_type) {
        this(owner, msg_obj, title, opt_type, msg_type, null);
    }

    /**
     * @param owner
     * @param msg_obj
     * @param title
     * @param opt_type
     * @param msg_type
     * @param icon
     */
    private MessageDialog(Component owner, Object msg_obj, String title, int opt_type, int msg_type, Icon icon) {
        // The dialog gets no owner here; callers still pass the component to centering, which uses
        // it for position.
        super((Frame) null, title, true);
        initComponents();

        init(owner, msg_obj, opt_type, msg_type, icon);
    }

    /**
     * Message panel in the centre, buttons south, icon west and a 10-pixel spacer north; all four
     * stock buttons start in the button panel.
     */
    private void initComponents() {

        m_pnlMain = new JPanel();
        m_pnlMsg = new JPanel();
        m_pnlBtn = new JPanel();
        m_btnOK = new JButton();
        m_btnCancel = new JButton();
        m_btnYes = new JButton();
        m_btnNo = new JButton();
        m_pnlIcon = new JPanel();
        m_lblIcon = new JLabel();
        m_pnlNorth = new JPanel();

        // init later replaces this with DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setName("Form");

        m_pnlMain.setName("m_pnlMain");
        m_pnlMain.setLayout(new BorderLayout());

        m_pnlMsg.setName("m_pnlMsg");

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

        m_pnlMain.add(m_pnlMsg, BorderLayout.CENTER);

        m_pnlBtn.setName("m_pnlBtn");

        // Button captions and the icon label's colour and text come from the resource map kept for
        // this class by the HukuyakuApp application instance.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MessageDialog.class);
        m_btnOK.setText(resourceMap.getString("m_btnOK.text"));
        m_btnOK.setName("m_btnOK");
        m_btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_btnOKActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnOK);

        m_btnCancel.setText(resourceMap.getString("m_btnCancel.text"));
        m_btnCancel.setName("m_btnCancel");
        m_btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_btnCancelActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnCancel);

        m_btnYes.setText(resourceMap.getString("m_btnYes.text"));
        m_btnYes.setName("m_btnYes");
        m_btnYes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_btnYesActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnYes);

        m_btnNo.setText(resourceMap.getString("m_btnNo.text"));
        m_btnNo.setName("m_btnNo");
        m_btnNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_btnNoActionPerformed(evt);
            }
        });
        m_pnlBtn.add(m_btnNo);

        m_pnlMain.add(m_pnlBtn, BorderLayout.SOUTH);

        m_pnlIcon.setName("m_pnlIcon");
        m_pnlIcon.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        m_lblIcon.setBackground(resourceMap.getColor("m_lblIcon.background"));
        // init clears this text, so only the icon is shown.
        m_lblIcon.setText(resourceMap.getString("m_lblIcon.text"));
        m_lblIcon.setName("m_lblIcon");
        m_pnlIcon.add(m_lblIcon);

        m_pnlMain.add(m_pnlIcon, BorderLayout.WEST);

        getContentPane().add(m_pnlMain, BorderLayout.CENTER);

        m_pnlNorth.setName("m_pnlNorth");
        // Only a 10-pixel top margin over the message.
        m_pnlNorth.setPreferredSize(new Dimension(250, 10));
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

        getContentPane().add(m_pnlNorth, BorderLayout.NORTH);

        // Sizes the default layout; each show-specific method packs again after swapping buttons.
        pack();
    }

    /**
     * Hiding the dialog makes the blocked setVisible(true) in the static caller return, so it can
     * dispose the dialog and read the code just stored.
     */
    private void m_btnOKActionPerformed(ActionEvent evt) {
        m_iRetCode = OK_OPTION;
        setVisible(false);
    }

    private void m_btnCancelActionPerformed(ActionEvent evt) {
        m_iRetCode = CANCEL_OPTION;
        setVisible(false);
    }

    private void m_btnYesActionPerformed(ActionEvent evt) {
        m_iRetCode = YES_OPTION;
        setVisible(false);
    }

    private void m_btnNoActionPerformed(ActionEvent evt) {
        m_iRetCode = NO_OPTION;
        setVisible(false);
    }

    /**
     * The owner parameter is not read here; positioning is done by centering.
     */
    private void init(Component owner, Object msg_obj, int opt_type, int msg_type, Icon icon) {

        //  <JOptionPane/>互換性維持の為に対応
        if (opt_type != DEFAULT_OPTION &&
                opt_type != YES_NO_OPTION &&
                opt_type != YES_NO_CANCEL_OPTION &&
                opt_type != OK_CANCEL_OPTION) {
            // Accepted values are -1, 0, 1 and 2; since OK_OPTION, YES_OPTION and CANCEL_OPTION
            // share these numbers, they pass too.
            throw new RuntimeException("MessageDialog: option type must be one of DEFAULT_OPTION, " +
                    "YES_NO_OPTION, YES_NO_CANCEL_OPTION or OK_CANCEL_OPTION");
        }

        //  メッセージの生成 (改行ごとに1行のラベル)
        String msg = msg_obj.toString();
        int pre = 0;
        int now = 0;
        int cnt = 0;
        // Each newline closes one label. For "A\nB": a newline is found at 1, so label "A" is
        // added, pre becomes 2 and cnt 1; the search then fails, and the code after the loop adds
        // "B" and makes cnt 2. A trailing newline adds an empty last label, and an empty message
        // gives a single empty label.
        while ((now = msg.indexOf('\n', pre)) != -1) {
            JLabel lbl = new JLabel(msg.substring(pre, now));
            if (DlgUtil.enableMagnification()) {
                DlgUtil.changeMagnification(lbl);
            }
            m_pnlMsg.add(lbl);
            pre = now + 1;
            ++cnt;
        }
        JLabel lbl = new JLabel(msg.substring(pre, msg.length()));

        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(lbl);
        }
        m_pnlMsg.add(lbl);
        pre = now + 1;
        ++cnt;

        // The GridLayout replaces the GroupLayout set in initComponents; labels added earlier are
        // laid out by it in the order they were added.
        m_layMsg.setRows(cnt);
        m_pnlMsg.setLayout(m_layMsg);


        // An explicit icon wins; otherwise msg_type picks one, and any unknown type falls through
        // to the information icon.
        Icon newIcon = null;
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
                case INFORMATION_MESSAGE:
                default:
                    newIcon = icnINFOMATION;
            }
        }

        m_lblIcon.setText("");
        m_lblIcon.setIcon(newIcon);


        // With the close box disabled, only the button handlers hide the dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
    }

    /**
     * Return codes are Yes 0, No 1 and Cancel 2. DEFAULT_OPTION (-1) falls to the default branch
     * and gets Yes/No/Cancel.
     */
    private void initShowConfirmDialogg(int opt_type) {
        m_pnlBtn.removeAll();
        switch (opt_type) {
            case YES_NO_OPTION:
                m_btnYes.setMnemonic(KeyEvent.VK_Y);
                m_pnlBtn.add(m_btnYes);
                m_btnNo.setMnemonic(KeyEvent.VK_N);
                m_pnlBtn.add(m_btnNo);
                break;
            case OK_CANCEL_OPTION:
                m_pnlBtn.add(m_btnOK);
                m_pnlBtn.add(m_btnCancel);
                break;

            case YES_NO_CANCEL_OPTION:
            default:
                m_btnYes.setMnemonic(KeyEvent.VK_Y);
                m_pnlBtn.add(m_btnYes);
                m_btnNo.setMnemonic(KeyEvent.VK_N);
                m_pnlBtn.add(m_btnNo);
                m_pnlBtn.add(m_btnCancel);
                break;
        }

        // When DlgUtil reports magnification enabled, the button panel is passed to
        // DlgUtil.changeMagnification before packing.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(m_pnlBtn);
        }
        // Resizes the dialog to the new set of buttons.
        pack();
    }

    /**
     * Only OK is shown; showMessageDialog ignores the return code.
     */
    private void initShowMessageDialog() {
        m_pnlBtn.removeAll();
        m_pnlBtn.add(m_btnOK);

        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(m_pnlBtn);
        }
        pack();
    }

    /**
     * Creates new buttons instead of using the stock ones, and each returns its index. With
     * options {"A","B","C"}, pressing "C" returns 2. A null options array or a null initial throws
     * NullPointerException.
     */
    private void initOptionMessageDialog(Object[] options, Object initial) {
        m_pnlBtn.removeAll();

        for (int i = 0; i < options.length; ++i) {
            // A final copy of the loop index is needed so the anonymous listener can capture it.
            final int retCode = i;

            JButton btn = new JButton(options[i].toString());

            btn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    m_iRetCode = retCode;
                    setVisible(false);
                }
            });

            m_pnlBtn.add(btn);

            // Matching is by toString text, so every option whose text equals initial's text
            // requests focus.
            if (options[i].toString().equals(initial.toString())) {
                btn.requestFocus();
            }
        }

        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(m_pnlBtn);
        }
        pack();
    }

    /**
     * 親画面の中央位置にセンタリング
     * @param dlg
     * @param owner
     */
    public static void centering(Dialog dlg, Component owner) {
        // With no owner, or an owner not on screen, the dialog is centred on the whole screen. For
        // example, a 1920x1080 screen and a 400x200 dialog give the location (760, 440). A dialog
        // larger than its owner gets negative offsets, so it extends past the owner's edges on
        // both sides.
        Point pp = null; // プレントコンポーネントの位置
        Dimension pd = null; // パレントコンポーネントのサイズ
        if (owner == null || owner.isShowing() == false) {
            pp = new Point(0, 0);
            pd = Toolkit.getDefaultToolkit().getScreenSize();
        } else {
            // 画面上の位置を取得
            pp = owner.getLocationOnScreen();
            pd = owner.getSize();
        }

        Dimension td = dlg.getSize();
        dlg.setLocation(pp.x + ((pd.width - td.width) / 2),
                pp.y + ((pd.height - td.height) / 2));
    }

    /*========================================================*/
    /*                    I/F 部分                            */
    /*========================================================*/
    /**
     * シンプルなOKだけの
     * @param owner
     * @param msg
     */
    public static void showMessageDialog(Component owner, Object msg) {
        // Uses the title "メッセージ" and the information icon.
        showMessageDialog(owner, msg, "メッセージ", INFORMATION_MESSAGE);
    }

    /**
     * ボタン等の動作もJOptionPane互換
     * @param owner
     * @param msg
     * @param title
     * @param msg_type
     */
    public static void showMessageDialog(Component owner, Object msg, String title, int msg_type) {

        Component comp = owner;
        // Takes the first Frame among owner and its ancestors, or null if there is none.
        while (comp != null && !(comp instanceof Frame)) {
            comp = comp.getParent();
        }

        MessageDialog dlg;
        if (comp != null && comp instanceof Frame) {
            // OK_OPTION (0) equals YES_NO_OPTION, so init's check accepts it;
            // initShowMessageDialog then shows OK alone.
            dlg = new MessageDialog((Frame) comp, msg, title, OK_OPTION, msg_type);
        } else {
            dlg = new MessageDialog(owner, msg, title, OK_OPTION, msg_type);
        }

        dlg.initShowMessageDialog();
        MessageDialog.centering(dlg, owner);
        // Blocks until the OK handler hides the dialog.
        dlg.setVisible(true); // モーダルダイアログ
        dlg.dispose();
    }

    /**
     * @param owner
     * @param msg
     * @return
     */
    public static int showConfirmDialog(Component owner, Object msg) {
        // DEFAULT_OPTION yields Yes/No/Cancel buttons, with the title "確認" and the question icon.
        return MessageDialog.showConfirmDialog(owner, msg, "確認", DEFAULT_OPTION, QUESTION_MESSAGE);
    }

    /**
     * @param owner
     * @param msg
     * @param title
     * @return
     */
    public static int showConfirmDialog(Component owner, Object msg, String title) {
        return MessageDialog.showConfirmDialog(owner, msg, title, DEFAULT_OPTION, QUESTION_MESSAGE);
    }

    /**
     * @param owner
     * @param msg
     * @param title
     * @param opt_type
     * @return
     */
    public static int showConfirmDialog(Component owner, Object msg, String title, int opt_type) {
        return MessageDialog.showConfirmDialog(owner, msg, title, opt_type, QUESTION_MESSAGE);
    }

    /**
     * @param owner
     * @param msg
     * @param title
     * @param opt_type
     * @param msg_type
     * @return
     */
    public static int showConfirmDialog(Component owner, Object msg, String title, int opt_type, int msg_type) {
        Component comp = owner;
        while (comp != null && !(comp instanceof Frame)) {
            comp = comp.getParent();
        }

        MessageDialog dlg = null;
        if (comp != null && comp instanceof Frame) {
            dlg = new MessageDialog((Frame) comp, msg, title, opt_type, msg_type);
        } else {
            dlg = new MessageDialog(owner, msg, title, opt_type, msg_type);
        }

        // Swaps in the buttons for opt_type before centering, because centering uses the size that
        // pack gives.
        dlg.initShowConfirmDialogg(opt_type);
        MessageDialog.centering(dlg, owner);
        dlg.setVisible(true);
        dlg.dispose();
        // Read after dispose, which does not reset the field. The value is 0, 1 or 2 from the
        // pressed button.
        return dlg.m_iRetCode;
    }

    /**
     * JOptionPane.showOptionDialogと動きを同じに
     * @param owner
     * @param msg
     * @param title
     * @param opt_type
     * @param msg_type
     * @param icon
     * @param options
     * @param initial
     * @return 押されたボタンのインデックス
     */
    public static int showOptionDialog(Component owner, Object msg, String title, int opt_type, int msg_type, Icon icon, Object[] options, Object initial) {
        // opt_type is only checked by init here; the buttons come from options and the result is
        // the pressed button's index.
        Component comp = owner;
        while (comp != null && !(comp instanceof Frame)) {
            comp = comp.getParent();
        }

        MessageDialog dlg = null;
        if (comp != null && comp instanceof Frame) {
            dlg = new MessageDialog((Frame) comp, msg, title, opt_type, msg_type, icon);
        } else {
            dlg = new MessageDialog(owner, msg, title, opt_type, msg_type, icon);
        }

        dlg.initOptionMessageDialog(options, initial);
        MessageDialog.centering(dlg, owner);
        dlg.setVisible(true);
        dlg.dispose();

        return dlg.m_iRetCode;
    }
}
