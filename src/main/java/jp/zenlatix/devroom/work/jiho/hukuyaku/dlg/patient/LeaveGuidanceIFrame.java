/*
 * Shows one patient's discharge-guidance sheet and its memory-notebook page in a single internal
 * frame, and swaps the content pane between the two panels. setGuidance stores the record list,
 * patient and row, and loads the selected record and its sub-records. It then looks up any stored
 * guidance for that record and fills the guide panel, either from the stored guidance or from the
 * record data. Last, it calls changePanel, which shows the guide panel. changePanel flips the
 * isShowGuide flag on each call, and print, save and return act on whichever panel is current.
 * Return from the memory page goes back to the guide, while return from the guide leaves the
 * frame. One shared instance lives in a static field until back clears it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

/**
 * 退院時指導箋入力.
 */
public class LeaveGuidanceIFrame extends UseMenuIFrameAdapter {

    /** rootJpanel. */
    private Container rootjp_ = null;

    /** この呼び出し画面をシングルトンとする. */
    private static LeaveGuidanceIFrame own_ = null;

    /** 退院指導箋. */
    private LeaveGuidePanel guidePanel_ = new LeaveGuidePanel(this);

    /**
     * Second content panel. Both panels are built once with the frame and reused for every record
     * that setGuidance loads.
     */
    private LeaveGuideMemoryPanel memoryPanel_ = new LeaveGuideMemoryPanel(this);

    /** 退院指導箋に該当するLisutを保持. */
    private List<HukuyakuSub> subList_ = null;

    /** 薬情一覧. */
    private List<Hukuyaku> hukuyakuList_ = null;

    /** 薬情1件分のObject. */
    private Hukuyaku hukuyaku_ = null;

    /** 選択中の患者Object. */
    private Patient patient_ = null;

    /** 退院時指導のObject. */
    private TaiinziSidou taiinziSidou_ = null;

    /**
     * Reads the sub-records of the selected record each time getHukuyakuSubList runs.
     */
    private HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();

    /**
     * Looks up stored discharge guidance by record id in setGuidance.
     */
    private TaiinziSidouJpaController taiinziCon = new TaiinziSidouJpaController();

    /** Panel作成用Flag. */
    private boolean isShowGuide;

    /**
     * Passed to checkFlag of whichever panel changePanel shows. It is taken from the stored
     * guidance's flag, overwritten by checkFlag, and reset to 0 when no guidance is stored.
     */
    private int flag_ = 0;

    /** 選択中のRow. */
    private int row_ = 0;

    /**
     * Creates new form LeaveGuidance.
     */
    public LeaveGuidanceIFrame() {
        initComponents();

        rootjp_ = getContentPane();
        // Drops the scroll pane that initComponents just added, so component 0 is always one of
        // the two panels, which the focus listener below relies on.
        rootjp_.removeAll();
        rootjp_.add(guidePanel_, BorderLayout.CENTER);
        isShowGuide = true;

        // On macOS the size grows from 900x600 to 925x625 and the frame is packed again.
        if (HukuyakuUtil.isMac()) {
            setPreferredSize(new java.awt.Dimension(925, 625));
            pack();
        }
        rootjp_.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(final ComponentEvent evt) {
                // ウィンドウを選択したときに、指導箋表示,思い出し帳表示に合わせて、フォーカス当てを変更する
                final Component comp = rootjp_.getComponent(0);
                // Whichever panel sits at index 0 is the one on screen, so focus goes to it.
                if (comp != null) {

                    if (comp instanceof LeaveGuideMemoryPanel) {
                        ((LeaveGuideMemoryPanel) comp).setRequestFocus();
                        return;
                    }

                    if (comp instanceof LeaveGuidePanel) {
                        ((LeaveGuidePanel) comp).setRequestFocus();
                        return;
                    }

                }

            }
        });

    }

    /**
     * Creates the frame on the first call, or again after back has set the field to null; other
     * calls return the existing frame.
     */
    public static LeaveGuidanceIFrame getInstance() {
        if (own_ == null) {
            own_ = new LeaveGuidanceIFrame();
        }
        return own_;
    }

    /**
     * row indexes hukuyakuList, so the list must be non-null and row in range, or get throws.
     * After this call the guide panel is showing and isShowGuide is true.
     */
    public void setGuidance(final List<Hukuyaku> hukuyakuList, final Patient patient, final int row) {
        hukuyakuList_ = hukuyakuList;
        patient_ = patient;
        row_ = row;

        // Must run first, because it sets hukuyaku_, whose id the next lookup uses.
        getHukuyakuSubList();

        final List<TaiinziSidou> taiinzi = taiinziCon.findByHukuyakuId(hukuyaku_.getHukuyakuId());

        if (taiinzi.size() != 0) {

            // Leaves the last element in the field; with three stored records, taiinziSidou_ ends
            // as index 2.
            for (int i = 0; i < taiinzi.size(); i++) {
                taiinziSidou_ = taiinzi.get(i);
            }

            guidePanel_.setParam(taiinziSidou_);
            guidePanel_.setPatient_(patient_);
            if (taiinziSidou_.getFlag() != null) {
                flag_ = taiinziSidou_.getFlag().intValue();
            }

        } else {
            // taiinziSidou_ and flag_ are reset on this path, so no value left from an earlier call
            // or from taiinziSidouBean reaches the guide or memory panel.
            taiinziSidou_ = null;
            flag_ = 0;
            guidePanel_.setParam(hukuyaku_, subList_, patient_, row);

        }
        // isShowGuide is set false before changePanel so that its else branch runs, adding the
        // guide panel and setting the flag back to true.
        guidePanel_.initCaretPosition();
        isShowGuide = false;
        changePanel();
    }

    /**
     * Initializes the form.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();

        final org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(
                jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(LeaveGuidanceIFrame.class);
        setTitle(resourceMap.getString("Form.title", new Object[] {}));

        this.setMinimumSize(new java.awt.Dimension(900, 600));
        this.setName("Form"); // NOI18N
        this.setPreferredSize(new java.awt.Dimension(900, 600));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setMinimumSize(new java.awt.Dimension(549, 560));
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    // Variables declaration
    private javax.swing.JScrollPane jScrollPane1;

    // End of variables declaration

    /**
     * Change Guide/Memory Panel.
     */
    public void changePanel() {

        // The pane is hidden during the swap and shown again at the end, which fires
        // componentShown so focus moves to the new panel.
        rootjp_.setVisible(false);

        if (isShowGuide) {
            rootjp_.remove(guidePanel_);
            rootjp_.add(memoryPanel_, BorderLayout.CENTER);

            // Reloads the sub-records for the current row_, which taiinziSidouBean may have
            // changed since setGuidance.
            getHukuyakuSubList();

            memoryPanel_.checkFlag(flag_);
            memoryPanel_.setParam(subList_, patient_, taiinziSidou_);
            memoryPanel_.initCaretPosition();

            isShowGuide = false;
        } else {

            rootjp_.remove(memoryPanel_);
            rootjp_.add(guidePanel_, BorderLayout.CENTER);

            guidePanel_.checkFlag(flag_);

            // With no stored guidance there is nothing to take an edit date from, so the panel
            // keeps what it has.
            if (taiinziSidou_ != null) {
                guidePanel_.setEditDate(taiinziSidou_);
            }
            guidePanel_.initCaretPosition();
            isShowGuide = true;

        }

        rootjp_.setVisible(true);
    }

    /**
     * 選択中の薬情と、その薬情に該当するサブ情報の一覧を取得する.
     */
    public void getHukuyakuSubList() {
        // row_ is a zero-based index into the list that setGuidance stored; calling this before
        // setGuidance fails on the null list.
        hukuyaku_ = hukuyakuList_.get(row_);
        final List<HukuyakuSub> subList = subCon.findHukuyakuSubByHukuyakuID(hukuyaku_.getHukuyakuId());
        subList_ = subList;
    }

    /**
     * 前の画面へ戻る.
     */
    public void back() {
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        // Clearing the shared field makes the next getInstance build a new frame.
        own_ = null;
    }

    /**
     * 退院時指導の設定.
     * 
     * @param taiinziSidou
     * @param row
     */
    public void taiinziSidouBean(final TaiinziSidou taiinziSidou, final int row) {
        taiinziSidou_ = taiinziSidou;
        // The caller's row is one-based; a row of 3 selects index 2 in getHukuyakuSubList.
        row_ = row - 1;

    }

    /**
     * 印刷ボタンクリック時イベント.
     */
    public void printAction() {
        // isShowGuide false means the memory panel is on screen, so its print runs; otherwise the
        // guide panel prints.
        if (!isShowGuide) {
            memoryPanel_.doPrint();
        } else {

            guidePanel_.doPrint();
        }

    }

    public void checkFlag(final int flag) {
        flag_ = flag;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doReturn() {
        // From the memory page, return swaps back to the guide panel; from the guide, it goes to
        // the previous screen and drops the shared instance.
        if (!isShowGuide) {
            changePanel();
        } else {
            back();

        }
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public void doPrint() {
        printAction();
    }

    @Override
    public void doSave() {

        // Saves through the same panel test as printAction.
        if (!isShowGuide) {

            memoryPanel_.doSave();

        } else {

        guidePanel_.doSave();

        }

    }

    @Override
    public boolean isChanged() {
        // Reports a change on every call, whatever the panels hold.
        return true;
    }

}
