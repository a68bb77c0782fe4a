/*
 * Swing panel for editing an injection prescription one RP (a numbered group of rows) at a time.
 * setCyuushashohouSubList stores the rows and builds rpSubList_ through the inherited
 * getRpMainSubList, so each entry carries an RP number. It also loads the saved per-RP notes into
 * cyuuiList_ and shows the entry at index tempRp_. showRp rebuilds listPanel with one case panel
 * per row of that RP and fills the header labels, the note area and a drug picture. The back and
 * forward buttons and showRp_p move tempRp_ and recompute which buttons are enabled; the buttons
 * first offer to save when isChange reports edits. save and saveNoIsChange write the shown RP's
 * note record and then each shown row through JPA controllers, reloading cyuuiList_ in between.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.AbstractInjectionPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 注射のRP単位の入力画面
 *
 */
public class InjectionRpPanel extends AbstractInjectionPanel {

    /**
     * The message texts below are read once, when the class is initialised, from this properties
     * resource.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /** 保存するか確認するメッセージ */
    public static String CONFIRM_SAVE_ = conf.CONFIG.getProperty("ALERT_M00010");
    
    // エラーメッセージ
    public static String SYOHOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00039");
    /**
     * Shown by injectionSubNullCheck when any row is null or has a null or empty product name.
     */
    public static String YAKUZAI_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00041");
    
    /**
     * Chooses the case panel class built for each row and the value getNowLayout reports: true
     * gives InjectionRp1CasePanel and 1, false gives InjectionRp2CasePanel and 2.
     */
    private boolean isRp1_ = true;
    /**
     * The owner passed to this panel's constructor.
     */
    private InjectionInputRootPanel own_ = null;
    
    /** Creates new form InjectionRpPanel */
    public InjectionRpPanel(InjectionInputRootPanel owner, boolean isRp1) {
        super(owner);
        initComponents();
        // jPanel5 holds jLabel1, jLabel3 and the scroll pane of tentekiKounouTextArea; taking it
        // out leaves the note area alone in jPanel4.
        jPanel4.remove(jPanel5);
        // Replaces the 200x60 preferred size set in initComponents.
        jScrollPane1.setPreferredSize(new Dimension(600, 65));
        isRp1_ = isRp1;
        // Each unit step of the row list's vertical scroll bar moves 15 pixels.
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(15);
        initInputVerifier();
        // own_ is set only after initComponents, and nothing called before this line reads it.
        own_ = owner;
        
        // On macOS the shortcut hint in the layout button text shows ⌘ in place of ctrl.
        if (HukuyakuUtil.isMac()){
            changeLayoutBut.setText(changeLayoutBut.getText().replace("ctrl", "⌘"));
        }
    }
    
    private void initInputVerifier(){
        // The single mode asks the verifier for a variable byte-length check, and 338 is the bound
        // handed to it for the note text.
        final int[] CHK_LEN = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        chuuiTextArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 338));
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the component tree: a north block with the RP header, the navigation and layout
        // buttons, the picture and the note area, plus a centre scroll pane around listPanel,
        // where showRp places one case panel per row.
        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        jPanel8 = new JPanel();
        jPanel10 = new JPanel();
        mainSubLabel = new JLabel();
        dateLabel = new JLabel();
        jPanel11 = new JPanel();
        honmeLabel = new JLabel();
        touyoTimeLabel = new JLabel();
        jPanel9 = new JPanel();
        rpBackBut = new JButton();
        rpForwardBut = new JButton();
        jLabel2 = new JLabel();
        changeLayoutBut = new JButton();
        jPanel3 = new JPanel();
        jPanel12 = new JPanel();
        picLabel = new JLabel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPane3 = new JScrollPane();
        tentekiKounouTextArea = new CancelTabTextArea();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        chuuiTextArea = new CancelTabTextArea();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        listPanel = new JPanel();

        // Colours and texts come from the application framework's resource map for this class, so
        // the keys below must exist there.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(InjectionRpPanel.class);
        // Two 1-pixel top matte lines in resource colours, wrapped by 5 pixels of empty padding on
        // every side.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, resourceMap.getColor("Form.border.outsideBorder.outsideBorder.matteColor")), BorderFactory.createMatteBorder(1, 0, 0, 0, resourceMap.getColor("Form.border.outsideBorder.insideBorder.matteColor"))), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(760, 375));
        setLayout(new BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new BorderLayout());

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new BorderLayout());

        mainSubLabel.setForeground(resourceMap.getColor("mainSubLabel.foreground")); // NOI18N
        mainSubLabel.setText(resourceMap.getString("mainSubLabel.text")); // NOI18N
        mainSubLabel.setName("mainSubLabel"); // NOI18N
        mainSubLabel.setPreferredSize(new Dimension(70, 15));
        jPanel10.add(mainSubLabel, BorderLayout.WEST);

        dateLabel.setForeground(resourceMap.getColor("dateLabel.foreground")); // NOI18N
        dateLabel.setText(resourceMap.getString("dateLabel.text")); // NOI18N
        dateLabel.setName("dateLabel"); // NOI18N
        dateLabel.setPreferredSize(new Dimension(130, 15));
        jPanel10.add(dateLabel, BorderLayout.CENTER);

        jPanel8.add(jPanel10, BorderLayout.WEST);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new BorderLayout());

        honmeLabel.setForeground(resourceMap.getColor("honmeLabel.foreground")); // NOI18N
        honmeLabel.setText(resourceMap.getString("honmeLabel.text")); // NOI18N
        honmeLabel.setName("honmeLabel"); // NOI18N
        honmeLabel.setPreferredSize(new Dimension(45, 15));
        jPanel11.add(honmeLabel, BorderLayout.WEST);

        touyoTimeLabel.setForeground(resourceMap.getColor("touyoTimeLabel.foreground")); // NOI18N
        touyoTimeLabel.setText(resourceMap.getString("touyoTimeLabel.text")); // NOI18N
        touyoTimeLabel.setName("touyoTimeLabel"); // NOI18N
        jPanel11.add(touyoTimeLabel, BorderLayout.CENTER);

        jPanel8.add(jPanel11, BorderLayout.CENTER);

        jPanel6.add(jPanel8, BorderLayout.CENTER);

        jPanel9.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        rpBackBut.setText(resourceMap.getString("rpBackBut.text")); // NOI18N
        rpBackBut.setName("rpBackBut"); // NOI18N
        rpBackBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rpBackButActionPerformed(evt);
            }
        });
        jPanel9.add(rpBackBut);

        rpForwardBut.setText(resourceMap.getString("rpForwardBut.text")); // NOI18N
        rpForwardBut.setName("rpForwardBut"); // NOI18N
        rpForwardBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rpForwardButActionPerformed(evt);
            }
        });
        jPanel9.add(rpForwardBut);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        // A text label used as a 20-pixel-wide gap between the RP buttons and the layout button.
        jLabel2.setPreferredSize(new Dimension(20, 0));
        jPanel9.add(jLabel2);

        changeLayoutBut.setText(resourceMap.getString("changeLayoutBut.text")); // NOI18N
        changeLayoutBut.setName("changeLayoutBut"); // NOI18N
        changeLayoutBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeLayoutButActionPerformed(evt);
            }
        });
        jPanel9.add(changeLayoutBut);

        jPanel6.add(jPanel9, BorderLayout.EAST);

        jPanel1.add(jPanel6, BorderLayout.NORTH);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new BorderLayout());

        jPanel12.setName("jPanel12"); // NOI18N

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setText(resourceMap.getString("picLabel.text")); // NOI18N
        picLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        picLabel.setFocusable(false);
        // picLabel keeps a fixed height of 60; showPicture scales icons to 78 by 50 so they fit
        // inside it.
        picLabel.setMaximumSize(new Dimension(75, 60));
        picLabel.setMinimumSize(new Dimension(75, 60));
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setOpaque(true);
        picLabel.setPreferredSize(new Dimension(80, 60));
        jPanel12.add(picLabel);

        jPanel3.add(jPanel12, BorderLayout.WEST);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new BorderLayout());

        jPanel5.setName("jPanel5"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel5.add(jLabel1);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel5.add(jLabel3);

        jScrollPane3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resourceMap.getString("jScrollPane3.border.title"))); // NOI18N
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new Dimension(210, 65));

        tentekiKounouTextArea.setLineWrap(true);
        tentekiKounouTextArea.setBorder(null);
        tentekiKounouTextArea.setName("tentekiKounouTextArea"); // NOI18N
        tentekiKounouTextArea.setOpaque(false);
        jScrollPane3.setViewportView(tentekiKounouTextArea);

        jPanel5.add(jScrollPane3);

        jPanel4.add(jPanel5, BorderLayout.WEST);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        jPanel7.setLayout(new BorderLayout());

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), resourceMap.getString("jScrollPane1.border.title"))); // NOI18N
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(200, 60));

        chuuiTextArea.setLineWrap(true);
        chuuiTextArea.setBorder(null);
        chuuiTextArea.setName("chuuiTextArea"); // NOI18N
        chuuiTextArea.setOpaque(false);
        jScrollPane1.setViewportView(chuuiTextArea);

        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        jPanel4.add(jPanel7, BorderLayout.CENTER);

        jPanel3.add(jPanel4, BorderLayout.CENTER);

        jPanel1.add(jPanel3, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        // With horizontal scrolling off, case panels are laid out to the viewport's width.
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        listPanel.setName("listPanel"); // NOI18N
        // With 8 rows and 1 column, each case panel gets one eighth of the list height even when
        // fewer are shown. setSubToPanel only ever raises this row count.
        listPanel.setLayout(new GridLayout(8, 1));
        jScrollPane2.setViewportView(listPanel);

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Moves to the previous RP entry, offering to save the shown one first when it has edits.
     */
    private void rpBackButActionPerformed(ActionEvent evt) {
        //確認ダイアログを表示するか
        if (isChange()) {
            int result = JOptionPane.showConfirmDialog(
                    this,
                    CONFIRM_SAVE_,
                    "保存確認",
                    JOptionPane.YES_NO_OPTION);
            //処方ＧＲＯＵＰ情報の保存
            if (result == JOptionPane.OK_OPTION) {
                // A Yes answer equals OK_OPTION, because both constants are 0; No, or closing the
                // dialog, moves on without saving.
                CyuushayakuShohou shohou = own_.getCyuushayakuShohou();
                try {
                    // A failed save is logged and the current RP stays shown.
                    save(shohou, false);
                } catch (Exception ex) {
                    Logger.getLogger(InjectionRpPanel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }
        }
        // rpBackBut is disabled at index 0, which keeps tempRp_ from going negative here.
        tempRp_--;
        showRp(tempRp_);
        //0の場合無効
        if (rpSubList_.size() == 1) {
            // Button rules: a single entry disables both, index 0 allows only forward, an index at
            // or past the last allows only back, and anything else allows both. For example, with
            // 3 entries, moving back from 1 to 0 turns back off and forward on.
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(false);
        } else if (tempRp_ == 0) {
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(true);
        } else if (tempRp_ >= rpSubList_.size() - 1) {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(false);
        } else {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(true);
        }
        // Returns focus to the prescription-number field of the enclosing
        // InjectionSeparatedIFrame, if there is one.
        requestFocusToShohouNoFeildAtInjectionSeparatedIFrame();
    }

    /**
     * Moves to the next RP entry, with the same save prompt as rpBackButActionPerformed.
     */
    private void rpForwardButActionPerformed(ActionEvent evt) {

        //確認ダイアログを表示するか
        if (isChange()) {
            int result = JOptionPane.showConfirmDialog(
                    this,
                    CONFIRM_SAVE_,
                    "保存確認",
                    JOptionPane.YES_NO_OPTION);
            //処方ＧＲＯＵＰ情報の保存
            if (result == JOptionPane.OK_OPTION) {
                CyuushayakuShohou shohou = own_.getCyuushayakuShohou();
                try {
                    save(shohou, false);
                } catch (Exception ex) {
                    Logger.getLogger(InjectionRpPanel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }
        }
        // rpForwardBut is disabled at the last index, which keeps tempRp_ within rpSubList_ here.
        tempRp_++;
        showRp(tempRp_);
        //0の場合無効
        if (rpSubList_.size() == 1) {
            // Same enable rules as the back handler; with 3 entries, moving from 1 to 2 disables
            // forward because 2 >= 3 - 1.
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(false);
        } else if (tempRp_ == 0) {
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(true);
        } else if (tempRp_ >= rpSubList_.size() - 1) {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(false);
        } else {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(true);
        }

        requestFocusToShohouNoFeildAtInjectionSeparatedIFrame();
    }

    private void requestFocusToShohouNoFeildAtInjectionSeparatedIFrame() {

        // The search starts at the grandparent, so the direct parent is never matched. The panel
        // must already sit inside a container, or the first getParent call fails.
        Container container = this.getParent();
        while ((container = container.getParent()) != null) {
            if (container instanceof InjectionSeparatedIFrame) {
                ((InjectionSeparatedIFrame) container).requestFocusToShohouNoFeild();
                // Stops at the nearest matching ancestor; when none matches, focus is left alone.
                break;
            }
        }
    }

    private void changeLayoutButActionPerformed(ActionEvent evt) {
        // injectionSubNullCheck shows its own warning, so a failed check just returns.
        if (!injectionSubNullCheck(true)) {
            return;
        }
        changeLayout();
    }

    /**
     * One entry per RP in display order. tempRp_ indexes this list, and each entry's getRp()
     * supplies the RP number used to find that RP's rows and its note record.
     */
    private List<CyuushayakuShohouCyuushashohouSub> rpSubList_ = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    /**
     * Saved note records for the current prescription, matched to an RP by the RP number in each
     * record's primary key.
     */
    private List<CyuushayakuShohouRp> cyuuiList_ = new ArrayList<CyuushayakuShohouRp>();
    /**
     * Case panels currently in listPanel, in the same order. Rebuilt by setSubToPanel and read by
     * the save, change-check and selection methods.
     */
    private List<RpCasePanel> panelList = new ArrayList<RpCasePanel>();
    /**
     * Index into rpSubList_ of the entry on screen; it is not the RP number. getRpDate,
     * getTouyoTime and the save methods read it.
     */
    private int tempRp_ = 0;


    @Override
    public void setCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) {
        //入力中のRP主剤処方明細のリスト
        subList_ = subList;
        // sortRp receives the same list object that subList_ now holds.
        sortRp(subList);
        CyuushayakuShohou shohou = this.getOwner().getCyuushayakuShohou();
        // cyuuiList_ is reloaded when the prescription already has an ID. Otherwise it is
        // emptied.
        if (shohou != null && shohou.getCyuushayakuShohouId() != null) {
            cyuuiList_ = new CyuushayakuShohouRpJpaController().findCyuushayakuShohouRpByCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
        } else {
            cyuuiList_ = new ArrayList<CyuushayakuShohouRp>();
        }

        // The entry list is rebuilt after sorting, so its order follows the sorted rows.
        rpSubList_ = getRpMainSubList();

        // Each new row list starts back at the first entry.
        tempRp_ = 0;
        //rpSubList_.size()>1のとき
        if (rpSubList_.size() > 1) {
            // With more than one entry, an entry at index 0 that is null or has RP number null or
            // 0 is skipped, and display starts at index 1. For example, RP numbers [0, 1, 2] start
            // at index 1, while [1, 2] start at 0.
            CyuushayakuShohouCyuushashohouSub sub = rpSubList_.get(0);
            if (sub == null || sub.getRp() == null || sub.getRp() == 0) {
                tempRp_ = 1;
            }
        }

        showRp(tempRp_);

        //0の場合無効
        if (rpSubList_.size() <= 1) {
            // Unlike the button handlers, this test uses <= 1, so an empty list also disables both
            // buttons.
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(false);
        } else if (tempRp_ == 0) {
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(true);
        } else if (tempRp_ >= rpSubList_.size() - 1) {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(false);
        } else {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(true);
        }

        //各RP毎にスクロールを初期値に戻す
        SwingUtilities.invokeLater(new Runnable() {
            // Queued on the event thread so it runs after the new note text is in place, returning
            // the note scroll pane to its top.
            public void run() {
                jScrollPane1.getVerticalScrollBar().updateUI();
                jScrollPane1.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane1.getViewport().setViewPosition(new Point(0, 0));
            }
        });
    }

    //RPを表示
    private void showRp(int rp) {
        //rpSubList_サイズが要素数より大きい場合
        if (rpSubList_.size() > rp) {
            // For a valid index, the inherited getSubRp returns the rows for that entry's RP
            // number, and each becomes a case panel. The picture is loaded only when the entry is
            // a main row (getIsMain() == 1).
            List<CyuushayakuShohouCyuushashohouSub> subRpList = getSubRp(rpSubList_.get(rp).getRp());
            setSubToPanel(subRpList);
            if (rpSubList_.get(rp).getIsMain() == 1) {
                showPicture(rpSubList_.get(rp));
            }
        //rpSubList_サイズが要素数より大きくない場合
        } else if (subList_.size() != 0) {
            // When rp is past the end but rows exist, the first row is appended to rpSubList_ and
            // every row of subList_ is shown together. For example, with an empty rpSubList_ and
            // rp 0, the list gains one entry, and the checks below then read it at index 0.
            rpSubList_.add(subList_.get(0));
            setSubToPanel(subList_);
        } else {
            // With no rows at all, this only empties listPanel.
            setSubToPanel(subList_);
        }

        //RPが無い場合
        if (rpSubList_ == null || rpSubList_.size() == 0) {
            // No entries: the header shows placeholder texts, the note area is emptied and the
            // picture is removed.
            mainSubLabel.setText("");
            dateLabel.setText("投薬日 00/00/00");
            honmeLabel.setText("本目");
            chuuiTextArea.setText("");
            chuuiTextArea.setCaretPosition(0);
            ((CancelTabTextArea) chuuiTextArea).clearUndoEdit();
            touyoTimeLabel.setText("投与時間 ");
            picLabel.setIcon(null);
            // Hiding and reshowing the label makes it repaint without its previous icon.
            picLabel.setVisible(false);
            picLabel.setVisible(true);
        } //主の場合
        else if (rpSubList_.get(rp).getIsMain() == 1) {
            // Main row: the header is filled from this entry and the stored note.
            CyuushayakuShohouCyuushashohouSub rpSub = rpSubList_.get(rp);
            String str = rpSub.getRoute();
            if (str == null) {
                str = "";
            }
            // The route text decides the label: full-width or half-width メイン gives メイン, 側管 gives
            // サイド, and anything else, including a null route, gives an empty label.
            if (str.contains("メイン") || str.contains("ﾒｲﾝ")) {
                mainSubLabel.setText("メイン");
            } else if (str.contains("側管")) {
                mainSubLabel.setText("サイド");
            } else {
                mainSubLabel.setText("");
            }

            // getRpDate and getTouyoTime read tempRp_, not rp, so callers set tempRp_ to rp before
            // calling showRp, as both handlers and showRp_p do.
            dateLabel.setText(getRpDate());
            honmeLabel.setText(rpSubList_.get(rp).getRp() + "本目");
            String renraku = "";
            // The note is looked up by the RP number of the entry at index rp; with no matching
            // record, or a record with a null note, the area is emptied.
            CyuushayakuShohouRp rpBean = getCyuuiSub(rp);
            if (rpBean != null && rpBean.getCyuui() != null) {
                renraku = rpBean.getCyuui();
            }
            chuuiTextArea.setText(renraku);
            chuuiTextArea.setCaretPosition(0);
            ((CancelTabTextArea) chuuiTextArea).clearUndoEdit();
            touyoTimeLabel.setText(getTouyoTime());
        //副の場合
        } else {
            // Non-main entry: the same placeholders and cleared picture as the empty case, except
            // that the RP number is still shown.
            mainSubLabel.setText("");
            dateLabel.setText("投薬日 00/00/00");
            honmeLabel.setText(rpSubList_.get(rp).getRp() + "本目");
            chuuiTextArea.setText("");
            chuuiTextArea.setCaretPosition(0);
            ((CancelTabTextArea) chuuiTextArea).clearUndoEdit();
            touyoTimeLabel.setText("投与時間 ");
            picLabel.setIcon(null);
            picLabel.setVisible(false);
            picLabel.setVisible(true);
        }

        //各RP毎にスクロールを初期値に戻す
        SwingUtilities.invokeLater(new Runnable() {
            // Returns the row list to its top once the rebuilt panels have been laid out.
            public void run() {
                jScrollPane2.getVerticalScrollBar().updateUI();
                jScrollPane2.getViewport().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                jScrollPane2.getViewport().setViewPosition(new Point(0, 0));
            }
        });
    }

    /**
     * Like the button handlers, this sets tempRp_ before showing the RP. The button
     * rules are the same, except that an empty rpSubList_ falls through to the index checks.
     */
    public void showRp_p(int rp) {
        tempRp_ = rp;
        showRp(rp);

        //0の場合無効
        if (rpSubList_.size() == 1) {
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(false);
        } else if (tempRp_ == 0) {
            rpBackBut.setEnabled(false);
            rpForwardBut.setEnabled(true);
        } else if (tempRp_ >= rpSubList_.size() - 1) {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(false);
        } else {
            rpBackBut.setEnabled(true);
            rpForwardBut.setEnabled(true);
        }
    }

    /**
     * Returns the stored note, or "" when no record matches; the result may still be null if a
     * record holds no text.
     */
    private String getCyuuiText(int rp) {
        CyuushayakuShohouRp chuuSub = getCyuuiSub(rp);
        if (chuuSub != null) {
            return chuuSub.getCyuui();
        } else {
            return "";
        }
    }

    /**
     * Linear search of cyuuiList_; the first record whose key RP number matches entry rp wins.
     * Returns null when rp is outside rpSubList_, a key is null, or nothing matches.
     */
    private CyuushayakuShohouRp getCyuuiSub(int rp) {
        for (int i = 0; i < cyuuiList_.size(); i++) {
            CyuushayakuShohouRp cyuui = cyuuiList_.get(i);
            CyuushayakuShohouRpPK pkBean = cyuui.getCyuushayakuShohouRpPK();
            if (pkBean != null && rpSubList_.size() > rp && pkBean.getRp() == rpSubList_.get(rp).getRp()) {
                return cyuui;
            }
        }
        return null;
    }

    // 投薬日の表示文字列
    private String getRpDate() {
        // The start date is formatted with "/" as separator; an out-of-range index leaves only the
        // prefix.
        StringBuffer buf = new StringBuffer("投薬日 ");

        if (rpSubList_.size() > tempRp_) {
            CyuushayakuShohouCyuushashohouSub sub = rpSubList_.get(tempRp_);
            buf.append(HukuyakuDBUtil.dateToString(sub.getStartDate(), "/"));
        }
        return buf.toString();
    }

    private String getTouyoTime() {
        // StringBuffer appends a null administration time as the text null.
        StringBuffer buf = new StringBuffer("投与時間 ");
        if (rpSubList_.size() > tempRp_) {
            CyuushayakuShohouCyuushashohouSub sub = rpSubList_.get(tempRp_);
            buf.append(sub.getTouyozikan());
        }
        return buf.toString();
    }

    /**
     * listPanel is hidden while its children are replaced, so the half-built grid is not painted.
     * The row count only grows: 10 rows raise it from 8 to 10, and a later list of 3 keeps 10.
     */
    private void setSubToPanel(java.util.List<CyuushayakuShohouCyuushashohouSub> list) {
        listPanel.setVisible(false);
        if ((((GridLayout) listPanel.getLayout()).getRows()) < list.size()) {
            ((GridLayout) listPanel.getLayout()).setRows(list.size());
        }
        listPanel.removeAll();

        // panelList is refilled in the same order as listPanel's children, so indexes from
        // getSelectedRow match both.
        panelList.clear();
        for (int i = 0; i < list.size(); i++) {
            CyuushayakuShohouCyuushashohouSub sub = list.get(i);
            JPanel panel = createRpCasePanel(sub);
            // The cast holds because createRpCasePanel only builds RpCasePanel instances.
            panelList.add((RpCasePanel) panel);
            listPanel.add(panel);
        }
        listPanel.setVisible(true);
    }

    private JPanel createRpCasePanel(CyuushayakuShohouCyuushashohouSub sub) {
        RpCasePanel panel = null;
        // Only the second variant receives the owner panel.
        if (isRp1_) {
            panel = new InjectionRp1CasePanel();
        } else {
            panel = new InjectionRp2CasePanel(own_);
        }
        panel.setShohouSub(sub);
        // Returned as a JPanel, so each RpCasePanel implementation used here must also be a
        // JPanel.
        return (JPanel) panel;
    }

    /**
     * Picture streams are fetched on the calling thread, the icon is decoded on a new thread, and
     * the label is updated back on the event thread.
     */
    private void showPicture(final CyuushayakuShohouCyuushashohouSub sub) {

        // The lookup uses the drug code, picture number, patient and department code; only element
        // 1 of the returned array is decoded below.
        final InputStream[] iss = DlgUtil.getPictureInputStream(
                sub.getYakkaCd(),
                sub.getPictNo(),
                own_.getPatient(),
                own_.getShinryokaSyohou2().getShinryoukaCd());
        java.lang.Thread th = new java.lang.Thread(new Runnable() {

            public void run() {

                Icon icon = null;
                if (iss != null) {
                    // Scaled to 78 by 50 to fit the 60-pixel-high label.
                    icon = MedicinePictureDlg.createIcon(iss[1], 78, 50);
                }
                final Icon shownIcon = icon;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Drops a late result after the user has moved on: the icon is applied
                        // only while the entry at tempRp_ is still this same sub object.
                        if (rpSubList_.size() <= tempRp_ || rpSubList_.get(tempRp_) != sub) {
                            return;
                        }
                        picLabel.setVisible(false);
                        if (shownIcon != null) {
                            picLabel.setIcon(shownIcon);
                            picLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        } else {
                            picLabel.setIcon(null);
                        }
                        picLabel.setVisible(true);
                    }
                });
            }
        });
        // A new thread is started on every call, and nothing joins or cancels it.
        th.start();

    }

    @Override
    public java.util.List<CyuushayakuShohouCyuushashohouSub> getCyuushashohouSubList() {
        // Returns the list given to setCyuushashohouSubList or setOnlyCyuushashohouSubList, not
        // only the rows of the shown RP.
        return subList_;
    }

    @Override
    public CyuushayakuShohouCyuushashohouSub getSelectedCyuushashohouSub() {
        // The row of the case panel that contains focus, or null when no panel does.
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if (rpCasePanel.isContainFocus()) {
                return rpCasePanel.getShohouSub();
            }
        }
        return null;
    }

    @Override
    public int getSelectedRow() {
        // Index into panelList, and so into listPanel, of the focused case panel, or -1 when there
        // is none.
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if (rpCasePanel.isContainFocus()) {
                return i;
            }
        }
        return -1;
    }

    //現在のrpを返す
    public int getNowRp() {
        // RP number of the shown entry, or 0 when tempRp_ is outside the list.
        if (rpSubList_.size() > tempRp_) {
            return rpSubList_.get(tempRp_).getRp();
        } else {
            return 0;
        }
    }

    //現在表示中のRPの位置を返す
    public int getNowShowRp() {
        // For example, with RP numbers [2, 5] and the second entry shown, this returns 1 while
        // getNowRp returns 5.
        return tempRp_;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {
    }

    @Override
    public void save(CyuushayakuShohou shohou, boolean isDel) throws Exception {
        // Nothing is written when subList_ is empty.
        if (subList_.size() <= 0) {
            return;
        }
        // Rp地で変換する
        CyuushayakuShohouRp rpBean = getCyuuiSub(tempRp_);
        // 注意を保持してるか?
        if (rpBean == null || !(HukuyakuUtil.objToString(rpBean.getCyuui())).equals(chuuiTextArea.getText())) {
            // The note is written only when cyuuiList_ has no record for this RP or the stored
            // text, passed through objToString, differs from the text area.
            if (rpBean == null) {
                rpBean = new CyuushayakuShohouRp(new CyuushayakuShohouRpPK());
            }

            rpBean.setCyuui(chuuiTextArea.getText());
            // 注意を保存
            int rp = rpSubList_.get(tempRp_).getRp();
            // The prescription ID is assigned to an int, so shohou must already have an ID.
            int cyuushayakuShohouId = shohou.getCyuushayakuShohouId();
            boolean isExist = false;
            // Whether to edit or create is decided from the database row keyed by prescription ID
            // and RP number, not from cyuuiList_.
            CyuushayakuShohouRp resultBean =
                    CyuushayakuShohouRpJpaController.findCyuushayakuShohouRpByCyuushayakuShohouIdAndRp(cyuushayakuShohouId, rp);
            if (resultBean == null) {
                isExist = false;
            } else {
                isExist = true;
            }
            // The key is set to (prescription ID, RP number) on both the edit and the create path.
            rpBean.getCyuushayakuShohouRpPK().setCyuushayakuShohouId(cyuushayakuShohouId);
            rpBean.getCyuushayakuShohouRpPK().setRp(rp);

            if (isExist) {
                (new CyuushayakuShohouRpJpaController()).edit(rpBean);
            } else {
                (new CyuushayakuShohouRpJpaController()).create(rpBean);
            }
        }
        // Reloading the notes makes isChange and later saves compare against what was just
        // written.
        cyuuiList_ = new CyuushayakuShohouRpJpaController().findCyuushayakuShohouRpByCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
        // 保存処理
        CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        // MAXIDを取得 + 1
        int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1;
        // Only the shown RP's panels are saved. New rows get consecutive auto_ID values starting
        // one past the table maximum: a maximum of 41 numbers new rows 42, 43 and so on, in panel
        // order.
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel panel = panelList.get(i);
            CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();
            // A row counts as existing when it has a key with a non-zero prescription ID and is
            // then updated. Otherwise its existing key object gets an auto_ID and this
            // prescription's ID, and the row is inserted, so new rows must already carry a key
            // object.
            if (sub.getCyuushayakuShohouCyuushashohouSubPK() != null && sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() != 0) {
                subCon.edit(sub);

            } else {
                //新規の場合はmaxIdを採番する
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max++);

                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                subCon.create(sub);

            }
        }
    }


    @Override
    public void saveNoIsChange(CyuushayakuShohou shohou) throws Exception {
        // Rp地で変換する
        CyuushayakuShohouRp rpBean = getCyuuiSub(tempRp_);
        // Same steps as save, except that an empty subList_ does not stop it. The note is written
        // only when tempRp_ is a valid index into rpSubList_, and rows are saved either way.
        if (rpSubList_.size() > tempRp_ && (rpBean == null || !(HukuyakuUtil.objToString(rpBean.getCyuui())).equals(chuuiTextArea.getText()))) {
            if (rpBean == null) {
                rpBean = new CyuushayakuShohouRp(new CyuushayakuShohouRpPK());
            }

            rpBean.setCyuui(chuuiTextArea.getText());
            // 注意を保存
            int rp = rpSubList_.get(tempRp_).getRp();
            int cyuushayakuShohouId = shohou.getCyuushayakuShohouId();
            boolean isExist = false;
            CyuushayakuShohouRp resultBean =
                    CyuushayakuShohouRpJpaController.findCyuushayakuShohouRpByCyuushayakuShohouIdAndRp(cyuushayakuShohouId, rp);
            if (resultBean == null) {
                isExist = false;
            } else {
                isExist = true;
            }
            rpBean.getCyuushayakuShohouRpPK().setCyuushayakuShohouId(cyuushayakuShohouId);
            rpBean.getCyuushayakuShohouRpPK().setRp(rp);

            if (isExist) {
                (new CyuushayakuShohouRpJpaController()).edit(rpBean);
            } else {
                (new CyuushayakuShohouRpJpaController()).create(rpBean);
            }
        }
        // Reloaded for the same reason as in save.
        cyuuiList_ = new CyuushayakuShohouRpJpaController().findCyuushayakuShohouRpByCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
        // 保存処理
        CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        // MAXIDを取得 + 1
        int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1;
        // Same row numbering as save: consecutive auto_ID values from one past the table maximum.
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel panel = panelList.get(i);
            CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();
            if (sub.getCyuushayakuShohouCyuushashohouSubPK() != null && sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() != 0) {
                subCon.edit(sub);

            } else {
                //新規の場合はmaxIdを採番する
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max++);

                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                subCon.create(sub);

            }
        }
    }

    public boolean isChangeCyuui() {
        // Compares only the note, so row edits in the case panels do not count here. A missing
        // record compares as "".
        String strChuui = HukuyakuUtil.objToString(getCyuuiText(tempRp_));
        if (!(strChuui).equals(chuuiTextArea.getText())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void insertLine() {
    }

    @Override
    public void delLine() {
    }

    @Override
    public void delAllMedicine() {
    }

    @Override
    public void print() {
    }

    @Override
    //変更があるか確認
    public boolean isChange() {
        // Returns true as soon as any case panel reports a change. Otherwise it compares the note
        // area with the stored note, with a missing record treated as empty text.
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel rpCasePanel = panelList.get(i);
            if (rpCasePanel.isChange()) {
                return true;
            }
        }
        String renraku = "";
        CyuushayakuShohouRp rpBean = getCyuuiSub(tempRp_);
        if (rpBean != null) {
            renraku = HukuyakuUtil.objToString(rpBean.getCyuui());
        }
        if (!renraku.equals(chuuiTextArea.getText())) {
            return true;
        }
        return false;
    }

    @Override
    public void RpSort() {
    }

    @Override
    public void inputMedicine() {
    }

    @Override
    public java.util.List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub> getDelList() {
        // A new empty list on each call; this panel collects no deleted rows.
        return new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    }

    @Override
    public void setOnlyCyuushashohouSubList(java.util.List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub> subList) {
        // Replaces subList_ without sorting, rebuilding rpSubList_ or redrawing, unlike
        // setCyuushashohouSubList.
        subList_ = subList;
    }

    @Override
    public java.util.List<jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub> getNowCSCSubList() {
        // Returns the row object of each case panel in panel order. A changed panel first has its
        // own row handed back through setShohouSub before the row is read again.
        List<CyuushayakuShohouCyuushashohouSub> retList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (int i = 0; i < panelList.size(); i++) {
            RpCasePanel panel = panelList.get(i);
            if (panel.isChange()) {
                CyuushayakuShohouCyuushashohouSub sub = panel.getShohouSub();

                panel.setShohouSub(sub);
                retList.add(panel.getShohouSub());
            } else {
                retList.add(panel.getShohouSub());
            }
        }
        return retList;

    }

    public String getNowZentaicyuuui() {
        return chuuiTextArea.getText();
    }

    public String[] getNowZentaicyuuuiRP() {
        // Returns the note text and a 1-based position: tempRp_ 0 gives "1". This is the index
        // plus one, not the RP number.
        return new String[]{chuuiTextArea.getText(), String.valueOf(tempRp_ + 1).toString()};
    }

    public int getNowLayout() {
        if (isRp1_) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Checks the owner's current rows. With layoutFlag set, an empty list is rejected. A null row,
     * or one with a null or empty product name, is rejected with or without the flag. Each failure
     * shows a warning and returns false.
     */
    private boolean injectionSubNullCheck(boolean layoutFlag) {
        List<CyuushayakuShohouCyuushashohouSub> subList = own_.getCurrentShohouSubList();

        if (layoutFlag && subList.size() == 0) {
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        for (int i = 0; i < subList.size(); i++) {
            CyuushayakuShohouCyuushashohouSub Sub = subList.get(i);
            if (Sub == null || Sub.getProductName() == null || Sub.getProductName().equals("")) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    private JButton changeLayoutBut;
    /**
     * Created as a CancelTabTextArea, which the casts in showRp depend on; it holds the note of
     * the shown RP.
     */
    private JTextArea chuuiTextArea;
    private JLabel dateLabel;
    private JLabel honmeLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    /**
     * Grid of case panels for the shown RP, rebuilt by setSubToPanel.
     */
    private JPanel listPanel;
    private JLabel mainSubLabel;
    /**
     * Shows the drug picture for main rows; showPicture sets its icon asynchronously.
     */
    private JLabel picLabel;
    private JButton rpBackBut;
    private JButton rpForwardBut;
    /**
     * Configured in initComponents, but its container jPanel5 is removed by the constructor.
     */
    private JTextArea tentekiKounouTextArea;
    private JLabel touyoTimeLabel;
}
