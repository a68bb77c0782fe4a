/*
 * Provides a Swing internal frame for keeping user-registered interaction pairs, each linking two
 * medicine price codes to a contraindication reason that is stored under a shared five-digit
 * interaction code. The records are loaded into lineList_ and browsed with a 1-based cursor, idx_.
 * The value one past the last record stands for a blank entry that will be inserted. Leaving a
 * medicine field searches products by the typed text and fixes the chosen code in yakkaCd1_ or
 * yakkaCd2_. The register, forward, rewind and end buttons first run validateCheck, compare the
 * inputs with the snapshot in the old* fields and ask before calling save, then move the cursor or
 * close. save inserts or edits through the two JPA controllers depending on isNew_, which
 * validateCheck may switch to true, so callers keep the earlier flag to restore on cancel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;

/**
 * Keeps the screen state in instance fields shared by every handler. init rebuilds the inputs and
 * the enabled state of the rewind and forward buttons from lineList_ and idx_, and the navigation
 * handlers change idx_ directly. doSave, isChanged, canReturn and doReturn expose the same checks
 * and the back action to the menu frame adapter this class extends.
 */
public class SougosayouUserResistIFrame extends UseMenuIFrameAdapter {

    /** 組合せの薬剤数 */
    private static final int ARRAY_SIZE = 2;

    /**
     * One LineData per record, in the order findSougosayouUserEntities returns them; position idx_
     * on screen is lineList_.get(idx_ - 1).
     */
    private List<LineData> lineList_ = new ArrayList<LineData>();
    /** このクラスの唯一のインスタンス */
    private static SougosayouUserResistIFrame own_ = null;
    /** 一覧を再取得するかのフラグ true:再取得する（初期値） false:再取得しない */
    private boolean isNotSort_ = true;
    /** 表示中データのINDEX（1始まり） */
    private int idx_ = 0;

    /**
     * Price code of the product chosen for drug 1. It is set by the focus-lost lookup or by
     * loading a record, written into code1 by save, and used as code1 of the duplicate check in
     * validateCheck.
     */
    private String yakkaCd1_ = "";
    /**
     * Price code of the product chosen for drug 2, kept in the same way as yakkaCd1_ and written
     * into code2 by save.
     */
    private String yakkaCd2_ = "";
    /**
     * Name of drug 1 as last loaded from a record. isChange compares the field against it, and the
     * focus-lost handler skips the product search while the text still equals it.
     */
    private String oldYakuzaiName1_ = "";
    /**
     * Name of drug 2 as last loaded, used in the same two places as oldYakuzaiName1_.
     */
    private String oldYakuzaiName2_ = "";
    /**
     * Reason text as last loaded; isChange compares riyuuTextArea against it.
     */
    private String oldRiyuu_ = "";

    /** データが新規データかそうでないか*/
    private boolean isNew_ = true;

    /**
     * 画面を表示した最初の瞬間の時にtrue
     */
    private boolean isFirst_ = true;

    /** Creates new form SougosayouUserResistIFrame */
    public SougosayouUserResistIFrame() {
        // Components must exist before init, because init writes into the text fields and buttons.
        initComponents();
        // Loads the records and, when there are any, shows the last one (isFirst_ is still true
        // here).
        init(false);
        // Cleared so that later init(false) calls keep the current idx_ instead of jumping to the
        // last record.
        isFirst_ = false;
        initInputVerifier();

        // On a Mac the frame is enlarged and packed again after the generated layout.
        if(HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * シングルトン取得
     * @return SougosayouUserResistIFrameのインスタンス
     */
    public static SougosayouUserResistIFrame getInstance() {
        // Lazily creates the shared instance. The back and end actions set own_ to null, so the
        // next call builds a fresh frame that reloads the table.
        if(own_ == null) {
            own_ = new SougosayouUserResistIFrame();
        }
        return own_;
    }

    /**
     * 画面遷移時の画面の初期化を行う
     * @param isNew 新規データの場合true
     */
    private void init(boolean isNew) {
        // Convenience form that always resets the inputs along with the cursor.
        init(isNew, true);
    }

    /**
     * 画面遷移時の画面の初期化を行う
     * @param isNew 新規データの場合true
     * @param isInitInput 入力要素を初期化する場合true
     */
    private void init(boolean isNew, boolean isInitInput) {
        // Handles three cases: no records (blank entry, idx_ 0), showing a stored record (isNew
        // false), or preparing a blank entry after the last record (isNew true).
        try {
            // The reload is skipped only while listButActionPerformed has just fetched the list
            // itself.
            if(isNotSort_) {
                lineList_ = toLineDataList();
            }
            // With no records both navigation buttons are disabled whatever isNew asks for, and
            // the price codes are left as they were.
            if(lineList_ == null || lineList_.size() == 0) {
                isNew_ = true;
                idx_ = 0;
                if(isInitInput) {
                    yakuzai1TextField.setText("");
                    yakuzai2TextField.setText("");
                    gene1TextField.setText("");
                    gene2TextField.setText("");
                    riyuuTextArea.setText("");
                    oldYakuzaiName1_ = "";
                    oldYakuzaiName2_ = "";
                    oldRiyuu_ = "";
                }
                rewindBut.setEnabled(false);
                forwardBut.setEnabled(false);
            } else {
                if(!isNew) {
                    isNew_ = false;
                    // Only the constructor's first call jumps to the last record; later calls keep
                    // idx_ as the caller set it.
                    if(isFirst_) {
                        idx_ = lineList_.size();
                    }
                    // 値を復元する
                    if(isInitInput || idx_ <= lineList_.size() && idx_ > 0) {
                        // Copies both products, their generic names, codes and reason into the
                        // inputs and into the snapshot that isChange compares against.
                        SeihinBean[] sBean = lineList_.get(idx_ - 1).getSbArray();
                        Riyuu rBean = lineList_.get(idx_ - 1).getRiyuu();

                        yakuzai1TextField.setText(sBean[0].getName());
                        yakuzai2TextField.setText(sBean[1].getName());
                        gene1TextField.setText(sBean[0].getIppanName());
                        gene2TextField.setText(sBean[1].getIppanName());
                        riyuuTextArea.setText(rBean.getKinkiRiyuu());
                        yakkaCd1_ = sBean[0].getYakkaCd();
                        yakkaCd2_ = sBean[1].getYakkaCd();
                        oldYakuzaiName1_ = sBean[0].getName();
                        oldYakuzaiName2_ = sBean[1].getName();
                        oldRiyuu_ = rBean.getKinkiRiyuu();
                        // Moves the caret to the start so the beginning of a long reason is
                        // visible.
                        riyuuTextArea.setCaretPosition(0);
                    }

                    // Forward is enabled only when a later record exists, e.g. with 3 records idx_
                    // 2 enables it and idx_ 3 disables it.
                    if(idx_ >= lineList_.size()) {
                        forwardBut.setEnabled(false);
                    } else {
                        forwardBut.setEnabled(true);
                    }

                    // 巻戻しボタンの処理について
                    if(idx_ - 1 <= 0) {
                        rewindBut.setEnabled(false);
                    } else {
                        rewindBut.setEnabled(true);
                    }
                } else {
                    isNew_ = true;
                    // 巻戻しボタンの処理について
                    if(lineList_.size() >= 1) {
                        rewindBut.setEnabled(true);
                    } else {
                        rewindBut.setEnabled(false);
                    }
                    forwardBut.setEnabled(false);

                    // A new entry sits one past the last record, so rewinding from it shows the
                    // last stored record; e.g. 3 records give idx_ 4.
                    idx_ = lineList_.size() + 1;

                    if(isInitInput) {
                        yakuzai1TextField.setText("");
                        yakuzai2TextField.setText("");
                        gene1TextField.setText("");
                        gene2TextField.setText("");
                        riyuuTextArea.setText("");
                        yakkaCd1_ = "";
                        yakkaCd2_ = "";
                        oldYakuzaiName1_ = "";
                        oldYakuzaiName2_ = "";
                        oldRiyuu_ = "";
                    }
                }
            }
            // Clearing the undo history stops an undo from bringing back text from the record
            // shown before.
            if(isInitInput) {
                ((HighLightNextFocusDealTextField)yakuzai1TextField).clearUndoEdit();
                ((HighLightNextFocusDealTextField)yakuzai2TextField).clearUndoEdit();
                ((CancelTabTextArea)riyuuTextArea).clearUndoEdit();
            }
        } catch(Exception e) {
            // Any failure is printed and swallowed, so the screen may be left partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Mac用Layout
     */
    private void macLayout() {
        // Gives the Mac layout more room (625 by 375) than the generated 600 by 300 size.
        setPreferredSize(new Dimension(625, 375));
        this.pack();
    }

    /**
     * テーブルの全データをリストのリストに変換する
     * @return 全データを格納したリスト
     */
    private List<LineData> toLineDataList() {
        // Reads every interaction record and, for each, looks up its reason by the interaction
        // code and its two products by code1 and code2 of the key.
        List<LineData> list = new ArrayList<LineData>();

        SougosayouUserJpaController sougosayouJpa = new SougosayouUserJpaController();
        RiyuuJpaController riyuuJpa = new RiyuuJpaController();

        List<SougosayouUser> suList = sougosayouJpa.findSougosayouUserEntities();

        for(int i = 0; i < suList.size(); i++) {
            LineData line = new LineData();
            SeihinBean[] seihinArray = new SeihinBean[ARRAY_SIZE];
            try {
                SougosayouUser sougosayouBean = suList.get(i);
                // The reason is matched through findByKumiId with the interaction code, the same
                // value save stores as the reason's kumi code.
                Riyuu riyuuBean = riyuuJpa.findByKumiId(sougosayouBean.getSougoCode());
                seihinArray[0] = SearchSeihin.getSeihinByYakkaCd(sougosayouBean.getSougosayouUserPK().getCode1());
                seihinArray[1] = SearchSeihin.getSeihinByYakkaCd(sougosayouBean.getSougosayouUserPK().getCode2());

                // Only the interaction code is copied into the LineData's user bean; the products
                // in the array carry the price codes.
                line.getSUser().setSougoCode(sougosayouBean.getSougoCode());
                line.setSbArray(seihinArray);
                line.setRiyuu(riyuuBean);

                list.add(line);
            } catch (SQLException se) {
                JOptionPane.showMessageDialog(this, "相互作用ユーザ登録情報の取得に失敗しました。(toLineDataList())");
                se.printStackTrace();
            }
        }
        return list;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the generated layout: a title label at the top, the two drug rows and the reason
        // area in the middle, and the button row at the bottom, and wires each listener to the
        // handler methods below.
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        // Built as HighLightNextFocusDealTextField because init, the navigation handlers and
        // allClear cast this field to that type to clear its undo history.
        yakuzai1TextField = new HighLightNextFocusDealTextField();
        jLabel4 = new JLabel();
        gene1TextField = new JTextField();
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();
        yakuzai2TextField = new HighLightNextFocusDealTextField();
        jLabel6 = new JLabel();
        gene2TextField = new JTextField();
        jPanel6 = new JPanel();
        jPanel9 = new JPanel();
        jPanel11 = new JPanel();
        jPanel13 = new JPanel();
        jLabel7 = new JLabel();
        jPanel14 = new JPanel();
        jPanel12 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // Built as CancelTabTextArea for the same cast in the undo-clearing code.
        riyuuTextArea = new CancelTabTextArea();
        jPanel10 = new JPanel();
        jPanel3 = new JPanel();
        rewindBut = new JButton();
        forwardBut = new JButton();
        resistBut = new JButton();
        delBut = new JButton();
        listBut = new JButton();
        backBut = new JButton();
        endBut = new JButton();

        // Closing the window disposes it but does not reset own_; only the back and end paths
        // clear the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles, label texts, fonts and colours all come from the application resource map for
        // this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(SougosayouUserResistIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        // Minimum, maximum and preferred size are all 600 by 300, so the frame keeps a fixed size
        // unless macLayout changes it.
        setMaximumSize(new java.awt.Dimension(600, 300));
        setMinimumSize(new java.awt.Dimension(600, 300));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(600, 300));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(238, 40));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(228, 27));
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(600, 180));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N

        jLabel2.setForeground(resourceMap.getColor("jLabel2.foreground")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel4.add(jLabel2);

        jPanel2.add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.GridLayout(2, 1));

        jPanel7.setName("jPanel7"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel7.add(jLabel3);

        yakuzai1TextField.setText(resourceMap.getString("yakuzai1TextField.text")); // NOI18N
        yakuzai1TextField.setMaximumSize(new java.awt.Dimension(240, 18));
        yakuzai1TextField.setMinimumSize(new java.awt.Dimension(240, 18));
        yakuzai1TextField.setName("yakuzai1TextField"); // NOI18N
        yakuzai1TextField.setPreferredSize(new java.awt.Dimension(240, 18));
        // Leaving the field runs the product lookup that sets yakkaCd1_ and the generic name.
        yakuzai1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzai1TextFieldFocusLost(evt);
            }
        });
        // Only drug 1 gets a key listener, so Shift+Tab from it goes back to the reason area.
        yakuzai1TextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                yakuzai1TextFieldKeyPressed(evt);
            }
        });
        jPanel7.add(yakuzai1TextField);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanel7.add(jLabel4);

        // The generic name fields are read-only and disabled; only the lookups and record loading
        // fill them, and validateCheck requires them to be non-empty.
        gene1TextField.setEditable(false);
        gene1TextField.setText(resourceMap.getString("gene1TextField.text")); // NOI18N
        gene1TextField.setEnabled(false);
        gene1TextField.setMaximumSize(new java.awt.Dimension(240, 18));
        gene1TextField.setMinimumSize(new java.awt.Dimension(240, 18));
        gene1TextField.setName("gene1TextField"); // NOI18N
        gene1TextField.setPreferredSize(new java.awt.Dimension(240, 18));
        jPanel7.add(gene1TextField);

        jPanel5.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel8.add(jLabel5);

        yakuzai2TextField.setText(resourceMap.getString("yakuzai2TextField.text")); // NOI18N
        yakuzai2TextField.setMaximumSize(new java.awt.Dimension(240, 18));
        yakuzai2TextField.setMinimumSize(new java.awt.Dimension(240, 18));
        yakuzai2TextField.setName("yakuzai2TextField"); // NOI18N
        yakuzai2TextField.setPreferredSize(new java.awt.Dimension(240, 18));
        // Leaving drug 2 runs the same lookup for yakkaCd2_ and gene2TextField.
        yakuzai2TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzai2TextFieldFocusLost(evt);
            }
        });
        jPanel8.add(yakuzai2TextField);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel8.add(jLabel6);

        gene2TextField.setEditable(false);
        gene2TextField.setText(resourceMap.getString("gene2TextField.text")); // NOI18N
        gene2TextField.setEnabled(false);
        gene2TextField.setMaximumSize(new java.awt.Dimension(240, 18));
        gene2TextField.setMinimumSize(new java.awt.Dimension(240, 18));
        gene2TextField.setName("gene2TextField"); // NOI18N
        gene2TextField.setPreferredSize(new java.awt.Dimension(240, 18));
        jPanel8.add(gene2TextField);

        jPanel5.add(jPanel8);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel13.add(jLabel7);

        jPanel11.add(jPanel13, java.awt.BorderLayout.NORTH);

        jPanel14.setName("jPanel14"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel14Layout = new org.jdesktop.layout.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 23, Short.MAX_VALUE)
        );

        jPanel11.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel9.add(jPanel11, java.awt.BorderLayout.WEST);

        jPanel12.setName("jPanel12"); // NOI18N

        // With both scroll bars off and line wrap on, the reason must fit the 357 by 48 viewport.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(357, 48));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(357, 48));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(357, 48));

        riyuuTextArea.setLineWrap(true);
        riyuuTextArea.setBorder(null);
        riyuuTextArea.setName("riyuuTextArea"); // NOI18N
        // Routes key presses to riyuuTextAreaKeyPressed.
        riyuuTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                riyuuTextAreaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(riyuuTextArea);

        jPanel12.add(jScrollPane1);

        jPanel9.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel9, java.awt.BorderLayout.WEST);

        jPanel10.setName("jPanel10"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 135, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 59, Short.MAX_VALUE)
        );

        jPanel6.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel6, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(530, 50));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        rewindBut.setText(resourceMap.getString("rewindBut.text")); // NOI18N
        rewindBut.setMaximumSize(new java.awt.Dimension(50, 30));
        rewindBut.setMinimumSize(new java.awt.Dimension(60, 30));
        rewindBut.setName("rewindBut"); // NOI18N
        rewindBut.setPreferredSize(new java.awt.Dimension(80, 33));
        rewindBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rewindButActionPerformed(evt);
            }
        });
        // The buttons share one GridBag row with default constraints, so they appear in the order
        // they are added.
        jPanel3.add(rewindBut, new java.awt.GridBagConstraints());

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setMaximumSize(new java.awt.Dimension(50, 21));
        forwardBut.setMinimumSize(new java.awt.Dimension(60, 30));
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(80, 33));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel3.add(forwardBut, new java.awt.GridBagConstraints());

        resistBut.setText(resourceMap.getString("resistBut.text")); // NOI18N
        resistBut.setMaximumSize(new java.awt.Dimension(90, 21));
        resistBut.setMinimumSize(new java.awt.Dimension(81, 30));
        resistBut.setName("resistBut"); // NOI18N
        resistBut.setPreferredSize(new java.awt.Dimension(83, 33));
        resistBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resistButActionPerformed(evt);
            }
        });
        jPanel3.add(resistBut, new java.awt.GridBagConstraints());

        delBut.setText(resourceMap.getString("delBut.text")); // NOI18N
        delBut.setMaximumSize(new java.awt.Dimension(50, 21));
        delBut.setMinimumSize(new java.awt.Dimension(60, 30));
        delBut.setName("delBut"); // NOI18N
        delBut.setPreferredSize(new java.awt.Dimension(80, 33));
        delBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delButActionPerformed(evt);
            }
        });
        jPanel3.add(delBut, new java.awt.GridBagConstraints());

        listBut.setText(resourceMap.getString("listBut.text")); // NOI18N
        listBut.setMinimumSize(new java.awt.Dimension(95, 30));
        listBut.setName("listBut"); // NOI18N
        listBut.setPreferredSize(new java.awt.Dimension(95, 33));
        listBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                listButActionPerformed(evt);
            }
        });
        jPanel3.add(listBut, new java.awt.GridBagConstraints());

        backBut.setText(resourceMap.getString("backBut.text")); // NOI18N
        backBut.setMinimumSize(new java.awt.Dimension(60, 30));
        backBut.setName("backBut"); // NOI18N
        backBut.setPreferredSize(new java.awt.Dimension(80, 33));
        backBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButActionPerformed(evt);
            }
        });
        jPanel3.add(backBut, new java.awt.GridBagConstraints());

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setMinimumSize(new java.awt.Dimension(60, 30));
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(80, 33));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel3.add(endBut, new java.awt.GridBagConstraints());

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    /**
     * On a Mac a real event is ignored unless the button owns focus; doReturn passes null to skip
     * this check.
     */
    private void backButActionPerformed(ActionEvent evt) {
        if(evt != null && HukuyakuUtil.isMac() && !backBut.isFocusOwner()) {
            return;
        }
        // Closes without asking to save, then drops the shared instance so the next getInstance
        // starts over.
        this.setVisible(false);
        HukuyakuUtil.getBackWardFrame(this);
        own_ = null;        
    }

    /**
     * 薬剤1テキストフィードフォーカスを失ったときに発生するイベント
     * @param evt
     */
    private void yakuzai1TextFieldFocusLost(FocusEvent evt) {
        // Searches only when the field is non-empty and differs from the loaded name, so leaving
        // an unchanged field costs no query.
        String yakuzaiName1 = yakuzai1TextField.getText();

        if(yakuzaiName1 != null && !"".equals(yakuzaiName1)) {
            // 入力が変更されたときのみ検索する
            if(!yakuzaiName1.equals(oldYakuzaiName1_)) {
                // Zero hits clear the inputs with a warning, one hit is taken directly, and
                // several hits open MedicineRefListDlg to choose.
                List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(yakuzaiName1);

                // 製品名のせっとを表示する
                if(list.size() == 0) {
                    JOptionPane.showMessageDialog(this, "該当薬剤がありません", "アラート", JOptionPane.WARNING_MESSAGE);
                    // yakkaCd1_ keeps its previous value when the inputs are cleared.
                    yakuzai1TextField.setText("");
                    gene1TextField.setText("");
                } else {
                    if(list.size() == 1) {
                        SeihinBean bean = list.get(0);
                        yakkaCd1_ = bean.getYakkaCd();
                        // oldYakuzaiName1_ is not updated here, so leaving the field again
                        // searches again while the text differs from the loaded record.
                        yakuzai1TextField.setText(bean.getName());
                        gene1TextField.setText(bean.getIppanName());
                    } else {
                        // The chosen bean is read with getResult after setVisible(true) returns.
                        MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);

                        dlg.setLocation(this.getLocationOnScreen());
                        dlg.setVisible(true);
                        SeihinBean bean = dlg.getResult();

                        // If the choice dialog returns nothing, the name and generic name are
                        // cleared, as when nothing matches.
                        if(bean != null) {
                            yakkaCd1_ = bean.getYakkaCd();
                            yakuzai1TextField.setText(bean.getName());
                            gene1TextField.setText(bean.getIppanName());
                        } else {
                            yakuzai1TextField.setText("");
                            gene1TextField.setText("");
                        }
                    }
                }
            }
        } else {
            // An empty field is set to empty again, and gene1TextField keeps whatever it showed.
            yakuzai1TextField.setText("");
        }
    }

    /**
     * 薬剤2テキストフィードフォーカスを失ったときに発生するイベント
     * @param evt
     */
    private void yakuzai2TextFieldFocusLost(FocusEvent evt) {
        // Mirrors the drug 1 handler for the second drug, updating yakkaCd2_ and gene2TextField.
        String yakuzaiName2 = yakuzai2TextField.getText();

        if(yakuzaiName2 != null && !"".equals(yakuzaiName2)) {
            // 入力が変更されたときのみ検索する
            if(!yakuzaiName2.equals(oldYakuzaiName2_)) {
                // Same three outcomes as for drug 1: warn and clear, take the single match, or let
                // the list dialog choose.
                List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(yakuzaiName2);

                // 製品名のせっとを表示する
                if(list.size() == 0) {
                    JOptionPane.showMessageDialog(this, "該当薬剤がありません", "アラート", JOptionPane.WARNING_MESSAGE);
                    yakuzai2TextField.setText("");
                    gene2TextField.setText("");
                } else {
                    if(list.size() == 1) {
                        SeihinBean bean = list.get(0);
                        yakkaCd2_ = bean.getYakkaCd();
                        yakuzai2TextField.setText(bean.getName());
                        gene2TextField.setText(bean.getIppanName());
                    } else {
                        MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);

                        dlg.setLocation(this.getLocationOnScreen());
                        dlg.setVisible(true);
                        SeihinBean bean = dlg.getResult();

                        // A null result clears drug 2 and its generic name, as when nothing
                        // matches.
                        if(bean != null) {
                            yakkaCd2_ = bean.getYakkaCd();
                            yakuzai2TextField.setText(bean.getName());
                            gene2TextField.setText(bean.getIppanName());
                        } else {
                            yakuzai2TextField.setText("");
                            gene2TextField.setText("");
                        }
                    }
                }
            }
        } else {
            yakuzai2TextField.setText("");
        }
    }

    /**
     * 禁忌理由のテキストエリアでキーが押されたときに発生するイベント（処理なし）
     * @param evt
     */
    private void riyuuTextAreaKeyPressed(KeyEvent evt) {
    }

    /**
     * 薬剤1テキストボックスでキーが押されたときに発生するイベント
     * @param evt
     */
    private void yakuzai1TextFieldKeyPressed(KeyEvent evt) {
        int keycode = evt.getKeyCode();
        // Only Shift+Tab with no other modifier moves focus back to the reason area.
        if(keycode == KeyEvent.VK_TAB && KeyEvent.SHIFT_MASK == evt.getModifiers()) {
            riyuuTextArea.requestFocusInWindow();
        }
    }

    /**
     * 「登録」ボタンを押したときに発生するイベント
     * @param evt
     */
    private void resistButActionPerformed(ActionEvent evt) {
        // Ignores a real event on a Mac unless this button owns focus.
        if(evt != null && HukuyakuUtil.isMac() && !resistBut.isFocusOwner()) {
            return;
        }
        // validateCheck may switch isNew_ to true when an edited record's pair changed, so the old
        // flag is kept to restore on cancel.
        boolean wasNew = isNew_;
        // Failed validation has already shown its warning and leaves the screen as it is.
        if(validateCheck()) {
            // With no changes the dialog is skipped and the screen goes straight to a blank entry.
            if(isChange()) {
                int comfirm = JOptionPane.showConfirmDialog(this, "変更内容を保存しますか？", "確認", JOptionPane.YES_NO_CANCEL_OPTION);

                if(comfirm != JOptionPane.YES_OPTION) {
                    // No discards the edits and still moves on to a blank entry.
                    if(comfirm == JOptionPane.NO_OPTION) {

                    } else {
                        isNew_ = wasNew;
                        return;
                    }
                } else {
                    save();
                } 
            }
            // Reloads the table (isNotSort_ is true here) and shows a blank entry at idx_ = size +
            // 1.
            init(true);
        }
    }

    /**
     * 「巻戻し」ボタンを押したときに発生するイベント
     * @param evt
     */
    private void rewindButActionPerformed(ActionEvent evt) {
        // Ignores a real event on a Mac unless this button owns focus.
        if(evt != null && HukuyakuUtil.isMac() && !rewindBut.isFocusOwner()) {
            return;
        }
        // Moves only from idx_ 2 or higher, so there is always an earlier record to show.
        if(idx_ - 1 > 0) {
            // Failed validation or a declined save still moves back, dropping the edits on screen.
            if(validateCheck()) {
                if(isChange()) {
                    int comfirm = JOptionPane.showConfirmDialog(this, "変更内容を保存しますか？", "確認", JOptionPane.YES_NO_CANCEL_OPTION);
                    if(comfirm == JOptionPane.YES_OPTION) {
                        save();
                    }
                }
            }
            // Steps back and reads the new position, e.g. idx_ 3 becomes 2 and shows
            // lineList_.get(1).
            idx_ --;
            Riyuu riyuuBean = lineList_.get(idx_ - 1).getRiyuu();
            SeihinBean[] seihinBean = lineList_.get(idx_ - 1).getSbArray();

            // The screen now shows a stored record, even if validateCheck had switched the flag to
            // true.
            isNew_ = false;

            yakuzai1TextField.setText(seihinBean[0].getName());
            yakuzai2TextField.setText(seihinBean[1].getName());
            gene1TextField.setText(seihinBean[0].getIppanName());
            gene2TextField.setText(seihinBean[1].getIppanName());
            riyuuTextArea.setText(riyuuBean.getKinkiRiyuu());
            yakkaCd1_ = seihinBean[0].getYakkaCd();
            yakkaCd2_ = seihinBean[1].getYakkaCd();
            // Resets the snapshot so isChange reports no change for the record just loaded.
            oldYakuzaiName1_ = seihinBean[0].getName();
            oldYakuzaiName2_ = seihinBean[1].getName();
            oldRiyuu_ = riyuuBean.getKinkiRiyuu();
            // Forward stays enabled unless the record shown is the last one.
            if(idx_ >= lineList_.size()) {
                forwardBut.setEnabled(false);
            } else {
                forwardBut.setEnabled(true);
            }

            // 巻戻しボタンの処理について
            if(idx_ - 1 <= 0) {
                rewindBut.setEnabled(false);
            }
            ((HighLightNextFocusDealTextField)yakuzai1TextField).clearUndoEdit();
            ((HighLightNextFocusDealTextField)yakuzai2TextField).clearUndoEdit();
            ((CancelTabTextArea)riyuuTextArea).clearUndoEdit();
        }
    }

    /**
     * 「送り」ボタンを押したときに発生するイベント
     * @param evt
     */
    private void forwardButActionPerformed(ActionEvent evt) {
        // Ignores a real event on a Mac unless this button owns focus.
        if(evt != null && HukuyakuUtil.isMac() && !forwardBut.isFocusOwner()) {
            return;
        }
        // Forward is only enabled by init and the other handlers while a later record exists,
        // which keeps idx_ + 1 within the list.
        if(idx_ <= lineList_.size()) {
            // As with rewind, failed validation or a declined save still moves on and drops the
            // edits.
            if(validateCheck()) {
                if(isChange()) {
                    int comfirm = JOptionPane.showConfirmDialog(this, "変更内容を保存しますか？", "確認", JOptionPane.YES_NO_CANCEL_OPTION);
                    if(comfirm == JOptionPane.YES_OPTION) {
                        save();
                    }
                }
            }
            // Steps forward and reads the new position, e.g. idx_ 2 becomes 3 and shows
            // lineList_.get(2).
            idx_ ++;
            Riyuu riyuuBean = lineList_.get(idx_ - 1).getRiyuu();
            SeihinBean[] seihinBean = lineList_.get(idx_ - 1).getSbArray();
            
            isNew_ = false;

            yakuzai1TextField.setText(seihinBean[0].getName());
            yakuzai2TextField.setText(seihinBean[1].getName());
            gene1TextField.setText(seihinBean[0].getIppanName());
            gene2TextField.setText(seihinBean[1].getIppanName());
            riyuuTextArea.setText(riyuuBean.getKinkiRiyuu());
            yakkaCd1_ = seihinBean[0].getYakkaCd();
            yakkaCd2_ = seihinBean[1].getYakkaCd();
            oldYakuzaiName1_ = seihinBean[0].getName();
            oldYakuzaiName2_ = seihinBean[1].getName();
            oldRiyuu_ = riyuuBean.getKinkiRiyuu();
            // Rewind is enabled because an earlier record now exists.
            rewindBut.setEnabled(true);
            // Forward is disabled once the last record is reached.
            if(idx_ >= lineList_.size()) {
                forwardBut.setEnabled(false);
            } else {
                forwardBut.setEnabled(true);
            }
            ((HighLightNextFocusDealTextField)yakuzai1TextField).clearUndoEdit();
            ((HighLightNextFocusDealTextField)yakuzai2TextField).clearUndoEdit();
            ((CancelTabTextArea)riyuuTextArea).clearUndoEdit();
        }
    }

    /**
     * 薬剤名と禁忌理由を初期化する
     */
    private void allClear() {
        yakuzai1TextField.setText("");
        yakuzai2TextField.setText("");
        gene1TextField.setText("");
        gene2TextField.setText("");
        riyuuTextArea.setText("");

        ((HighLightNextFocusDealTextField)yakuzai1TextField).clearUndoEdit();
        ((HighLightNextFocusDealTextField)yakuzai2TextField).clearUndoEdit();
        ((CancelTabTextArea)riyuuTextArea).clearUndoEdit();
    }

    /**
     * 「削除」ボタンを押したときに発生するイベント
     * @param evt
     */
    private void delButActionPerformed(ActionEvent evt) {
        // Ignores a real event on a Mac unless this button owns focus.
        if(evt != null && HukuyakuUtil.isMac() && !delBut.isFocusOwner()) {
            return;
        }
        // Asks before deleting.
        int comfirm = JOptionPane.showConfirmDialog(this, "削除してよろしいですか？", "確認", JOptionPane.OK_CANCEL_OPTION);
        // Any answer other than OK, including closing the dialog, leaves the data untouched.
        if(comfirm != JOptionPane.OK_OPTION) {
            return;
        }
        // Keeps the position of the deleted record to choose which record to show next.
        int oldIdx = idx_;

        // データを削除する。既存データ表示時のみ
        if(idx_ > 0 && idx_ <= lineList_.size()) {
            try {
                SougosayouUserJpaController sougosayouUserJpa = new SougosayouUserJpaController();
                RiyuuJpaController riyuuJpa = new RiyuuJpaController();

                SougosayouUser sougosayouUserBean = lineList_.get(idx_ - 1).getSUser();
                Riyuu riyuuBean = lineList_.get(idx_ - 1).getRiyuu();
                // Removes the interaction row first and then its reason row.
                sougosayouUserJpa.deleteBySougosayouId(sougosayouUserBean);
                riyuuJpa.deleteByKumiId(riyuuBean);
            } catch(Exception e) {
                Logger.getLogger(SougosayouUserResistIFrame.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this, "相互作用ユーザ情報のDB削除に失敗しました\n" + e.getMessage());
            }

            // 行を削除する
            lineList_.remove(idx_ - 1);
            // Shows the record before the deleted one, or the new first record when the first was
            // deleted; e.g. 5 records at idx_ 3 become 4 records at idx_ 2.
            if(oldIdx <= 1) {
                idx_ = 1;
            } else {
                idx_ = oldIdx - 1;
            }

            // init reloads the table here; with records left it shows idx_, and with none it shows
            // a blank entry with idx_ 0.
            if(lineList_.size() > 0) {
                init(false);
            } else {
                init(true);
            }
            // Recomputes the button states from the final idx_; with an empty list idx_ is 0,
            // which disables both.
            if(idx_ >= lineList_.size()) {
                forwardBut.setEnabled(false);
            } else {
                forwardBut.setEnabled(true);
            }

            if(idx_ - 1 <= 0) {
                rewindBut.setEnabled(false);
            } else {
                rewindBut.setEnabled(true);
            }
        } else {
            // Nothing is stored for a blank entry, so deleting just empties the inputs.
            allClear();
        }
    }

    /**
     * リストボタンを押したときに発生するイベント
     * （リストで選択したデータを画面に表示する）
     * @param evt
     */
    private void listButActionPerformed(ActionEvent evt) {
        // Ignores a real event on a Mac unless this button owns focus.
        if(evt != null && HukuyakuUtil.isMac() && !listBut.isFocusOwner()) {
            return;
        }
        // Fetches a fresh list so the dialog and the later init see the same records.
        lineList_ = toLineDataList();
        if(lineList_.size() <= 0) {
            JOptionPane.showMessageDialog(this, "相互作用ユーザ登録データが存在しません。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        Frame parent = HukuyakuUtil.getParentFrame(this);

        // The dialog receives the list and is centred on the parent frame.
        KumiListDlg dlg = new KumiListDlg(parent, true, lineList_, false);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        // A selection moves the cursor to that record; getLineListIndex is zero-based, so a match
        // at position 2 gives idx_ 3.
        if(dlg.getIsSelected()) {
            SougosayouUser user = dlg.getSougosayouUserBean();
            idx_ = getLineListIndex(user.getSougoCode()) + 1;
        }
        // With the flag cleared, init keeps the list just loaded and shown in the dialog instead
        // of fetching it again. Passing false as isInitInput leaves the typed input alone. A blank
        // new entry stays new when nothing was chosen, so idx_ stays one past the last record. The
        // flag is restored afterwards so later calls to init reload from the table.
        isNotSort_ = false;
        init(isNew_ && !dlg.getIsSelected(), false);
        isNotSort_ = true;
    }

    /**
     * 相互作用コードに一致するlineListのインデックスを取得する
     * @param sougoCd 該当の相互作用コード
     * @return 該当インデックス
     */
    private int getLineListIndex(String sougoCd) {
        // Returns the zero-based position of the first record with this interaction code, or 1
        // when none matches; sougoCd must not be null.
        int idx = 1;
        for(int i = 0; i < lineList_.size(); i++) {
            LineData line = lineList_.get(i);
            SougosayouUser user = line.getSUser();
            if(sougoCd.equals(user.getSougoCode())) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    /**
     * 「終了」ボタンを押したときに発生するイベント
     * @param evt
     */
    private void endButActionPerformed(ActionEvent evt) {
        // Ignores a real event on a Mac unless this button owns focus.
        if(evt != null && HukuyakuUtil.isMac() && !endBut.isFocusOwner()) {
            return;
        }
        // With either drug name empty the frame closes at once, with no validation and no save
        // prompt.
        if(yakuzai1TextField.getText().equals("") || yakuzai2TextField.getText().equals("")){
            this.setVisible(false);
            HukuyakuUtil.getBackWardFrame(this);
            own_ = null;
            return;
        }
        // Kept because validateCheck may switch isNew_ to true; cancel restores it and keeps the
        // frame open.
        boolean wasNew = isNew_;
        // Failed validation keeps the frame open after its warning.
        if(validateCheck()) {
            if(isChange()) {
                int comfirm = JOptionPane.showConfirmDialog(this, "変更内容を保存しますか？", "確認", JOptionPane.YES_NO_CANCEL_OPTION);

                if(comfirm != JOptionPane.YES_OPTION) {
                    // No closes without saving; cancel and closing the dialog restore the flag and
                    // stay.
                    if(comfirm == JOptionPane.NO_OPTION) {

                    } else {
                        isNew_ = wasNew;
                        return;
                    }
                } else {
                    save();
                }
            }

            // Closes and drops the shared instance, as the back action does.
            this.setVisible(false);
            HukuyakuUtil.getBackWardFrame(this);
            own_ = null;
        }
    }

    /**
     * 相互作用ユーザ情報をDBに保存する
     */
    private void save() {
        // Inserts a new pair when isNew_ is set, otherwise edits the record at idx_ and refreshes
        // its cached products.
        String code = "";
        SougosayouUserJpaController sougosayouJpa = new SougosayouUserJpaController();
        RiyuuJpaController riyuuJpa = new RiyuuJpaController();

        try {
            if(isNew_) {
                LineData line = new LineData();
                SeihinBean[] seihinArray = new SeihinBean[ARRAY_SIZE];
                SougosayouUser sougoUser = new SougosayouUser(new SougosayouUserPK());
                Riyuu riyuuBean = new Riyuu();

                // Both branches store 0 in the dummy column.
                sougoUser.setDummy(0);
                sougoUser.getSougosayouUserPK().setCode1(yakkaCd1_);
                sougoUser.getSougosayouUserPK().setCode2(yakkaCd2_);

                riyuuBean.setKinkiRiyuu(riyuuTextArea.getText());

                // 相互作用ユーザコードの最大値を検索し1を加算してINSERTする
                if(lineList_.size() > 0) {
                    String str = sougosayouJpa.findMaxSougoCode();
                    code = String.format("%05d", Integer.parseInt(str) + 1);
                } else {
                    code = "09001";
                }
                sougoUser.setSougoCode(code);
                riyuuBean.setKumiCd(code);

                // The interaction row and its reason row share the same code, which toLineDataList
                // uses to pair them again.
                sougosayouJpa.create(sougoUser);
                riyuuJpa.create(riyuuBean);

                // Appends the new record to lineList_ with its products looked up again by price
                // code.
                seihinArray[0] = SearchSeihin.getSeihinByYakkaCd(sougoUser.getSougosayouUserPK().getCode1());
                seihinArray[1] = SearchSeihin.getSeihinByYakkaCd(sougoUser.getSougosayouUserPK().getCode2());

                line.getSUser().setSougoCode(sougoUser.getSougoCode());
                line.setSbArray(seihinArray);
                line.setRiyuu(riyuuBean);
                lineList_.add(line);
            } else {
                // Edits the LineData's own beans, so lineList_ keeps the new values without a
                // reload.
                LineData line = lineList_.get(idx_ - 1);
                SougosayouUser sougoUser = line.getSUser();
                Riyuu riyuu = line.getRiyuu();

                code = sougoUser.getSougoCode();
                sougoUser.setSougoCode(code);
                // The key codes are overwritten in place with the codes currently chosen on
                // screen.
                sougoUser.getSougosayouUserPK().setCode1(yakkaCd1_);
                sougoUser.getSougosayouUserPK().setCode2(yakkaCd2_);
                sougoUser.setDummy(0);

                riyuu.setKumiCd(code);
                riyuu.setKinkiRiyuu(riyuuTextArea.getText());

                sougosayouJpa.edit(sougoUser);
                riyuuJpa.edit(riyuu);

                // Replaces the cached products inside the LineData's array, so later navigation
                // shows the new names.
                SeihinBean[] seihinArray = line.getSbArray();
                seihinArray[0] = SearchSeihin.getSeihinByYakkaCd(yakkaCd1_);
                seihinArray[1] = SearchSeihin.getSeihinByYakkaCd(yakkaCd2_);
            }
        } catch(Exception e) {
            Logger.getLogger(SougosayouUserResistIFrame.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, "相互作用ユーザ情報のDB登録に失敗しました");
        }
    }

    /**
     * 画面すべてバリデーションチェックする
     * @return 正常時true 異常時false
     */
    private boolean validateCheck() {
        // Checks in order: both generic names set, then drug names and reason filled in, then that
        // the pair is not already stored; the first failing group shows its warning and ends the
        // check.
        boolean result = true;

        String yakuzaiName1 = yakuzai1TextField.getText();
        String geneName1 = gene1TextField.getText();
        String yakuzaiName2 = yakuzai2TextField.getText();
        String geneName2 = gene2TextField.getText();
        String Riyuu = riyuuTextArea.getText();

        //画面入力されている組合せの薬価コードセット
        SougosayouUserPK nowSougoPK = new SougosayouUserPK();
        nowSougoPK.setCode1(yakkaCd1_);
        nowSougoPK.setCode2(yakkaCd2_);

        SougosayouUserJpaController sougoCon = new SougosayouUserJpaController();

        // Collects one line per missing generic name; with both missing the message has the header
        // plus two lines.
        StringBuffer buf = new StringBuffer("一般名が登録されていません。\n");

        // 薬剤１の一般名
        if ("".equals(geneName1)) {
            buf.append(yakuzaiName1 + "の一般名を薬剤管理画面で登録してください。\n");
            result = false;
        }
        // 薬剤２の一般名
        if ("".equals(geneName2)) {
            buf.append(yakuzaiName2 + "の一般名を薬剤管理画面で登録してください。\n");
            result = false;
        }

        if(!result) {
            JOptionPane.showMessageDialog(this, buf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // 薬剤1,薬剤2,禁忌理由のvalidate
        if("".equals(yakuzaiName1) || "".equals(yakuzaiName2) || "".equals(Riyuu)) {
            JOptionPane.showMessageDialog(this, "薬剤名と禁忌理由を入力してください。", "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // 登録する前に、同一組み合わせが登録されていないか確認
        if(isNew_) {
            SougosayouUser nowSougosayou = sougoCon.findSougosayouUser(nowSougoPK);
            if(nowSougosayou != null) {
                result = false;
            }
        } else { // 変更の場合
            // For an edit, the duplicate check runs only when either code differs from the
            // record's stored products.
            SeihinBean[] sBean = lineList_.get(idx_ - 1).getSbArray();
            sBean[1].getYakkaCd();
            // 組み合わせが変更された場合
            if(!yakkaCd1_.equals(sBean[0].getYakkaCd()) || !yakkaCd2_.equals(sBean[1].getYakkaCd())) {
                // When the changed pair is free, isNew_ becomes true so save inserts a new record
                // instead of editing the old one.
                SougosayouUser nowSougosayou = sougoCon.findSougosayouUser(nowSougoPK);
                if(nowSougosayou != null) {
                    result = false;
                } else {
                    // 相互作用ユーザ登録DBに同じ組み合わせが存在しなかった場合、新規でINSERTする
                    isNew_ = true;
                }
            }
        }
        // Only the duplicate case reaches here with result false; the earlier checks have already
        // returned.
        if(!result) {
            JOptionPane.showMessageDialog(this, "同じ組合せが登録されています。", "アラート", JOptionPane.WARNING_MESSAGE);
        }

        return result;
    }

    /**
     * 全入力項目に変更があったかを判定する
     * @return 変更ありの場合true 変更なしの場合false
     */
    private boolean isChange() {
        // Reports a change when the drug names or the reason differ from the values last loaded;
        // generic names and codes are not compared directly.
        boolean result = false;

        if(!yakuzai1TextField.getText().equals(oldYakuzaiName1_)) {
            result = true;
        }
        if(!yakuzai2TextField.getText().equals(oldYakuzaiName2_)) {
            result = true;
        }
        if(!riyuuTextArea.getText().equals(oldRiyuu_)) {
            result = true;
        }
        return result;
    }

    /**
     * inputVerifierの初期化
     */
    private void initInputVerifier() {
        int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LENGTH};
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // Both drug fields use ValidateInputVerifier in MODE_VAR_LEN_BYTE mode with a limit of 80,
        // and the reason area with 120.
        yakuzai1TextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        yakuzai2TextField.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        riyuuTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 120));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds its own frame on the event thread, outside getInstance, so own_ is not set.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new SougosayouUserResistIFrame().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton backBut;
    private JButton delBut;
    private JButton endBut;
    private JButton forwardBut;
    private JTextField gene1TextField;
    private JTextField gene2TextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JButton listBut;
    private JButton resistBut;
    private JButton rewindBut;
    /**
     * Declared as JTextArea but built as CancelTabTextArea, which the undo-clearing casts depend
     * on.
     */
    private JTextArea riyuuTextArea;
    /**
     * Declared as JTextField but built as HighLightNextFocusDealTextField, which the undo-clearing
     * casts depend on; the same holds for yakuzai2TextField.
     */
    private JTextField yakuzai1TextField;
    private JTextField yakuzai2TextField;
    // End of variables declaration//GEN-END:variables

    @Override
    public void doSave() {
        // Saves only when validation passes and something changed, with no confirmation and no
        // init afterwards, so the screen stays as it is.
        if(validateCheck() && isChange()) {
            save();
        }
    }

    /**
     * Exposes the same snapshot comparison the buttons use.
     */
    @Override
    public boolean isChanged() {
        return isChange();
    }

    /**
     * Always allows returning, whether or not there are unsaved edits.
     */
    @Override
    public boolean canReturn() {
        return true;
    }

    /**
     * Passes null so the Mac focus check in backButActionPerformed is skipped.
     */
    @Override
    public void doReturn() {
        backButActionPerformed(null);
    }
}
