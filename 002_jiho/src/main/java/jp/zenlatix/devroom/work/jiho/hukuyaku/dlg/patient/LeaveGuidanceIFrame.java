/*
 * Shows the TaiinziSidou data of one Hukuyaku entry in a single shared internal frame. Its content
 * pane holds either guidePanel_ or memoryPanel_, and changePanel swaps between them. setGuidance
 * receives the list, the patient and the selected row. getHukuyakuSubList turns that row into a
 * Hukuyaku and loads its HukuyakuSub rows, and both setGuidance and changePanel rely on it. Before
 * a swap, row_ can be rewritten by taiinziSidouBean and flag_ by checkFlag; both panels are built
 * once with this frame and reused, while doSave and isChanged act on whichever panel is showing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

public class LeaveGuidanceIFrame extends UseMenuIFrameAdapter {

    private Container rootjp_ = null;
    /**
     * The frame handed out by getInstance; back clears it, so the next getInstance call builds a
     * new frame with new panels and controllers.
     */
    private static LeaveGuidanceIFrame own_ = null;
    private LeaveGuidePanel guidePanel_ = new LeaveGuidePanel(this);
    private LeaveGuideMemoryPanel memoryPanel_ = new LeaveGuideMemoryPanel(this);
    private List<HukuyakuSub> subList_ = null;
    private List<Hukuyaku> hukuyakuList_ = null;
    private Hukuyaku hukuyaku_ = null;
    private Patient patient_ = null;
    private TaiinziSidou taiinziSidou_ = null;
    private HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
    private TaiinziSidouJpaController taiinziCon = new TaiinziSidouJpaController();
    /**
     * True while guidePanel_ is in the content pane; changePanel, doSave and isChanged all branch
     * on it.
     */
    private boolean isShowGuide;
    /**
     * Value from checkFlag, passed to the incoming panel's checkFlag on every swap.
     */
    private int flag_ = 0;
    private int row_ = 0;

    /**
     * Creates new form LeaveGuidanceIFrame
     */
    public LeaveGuidanceIFrame() {
        initComponents();
        rootjp_ = getContentPane();

        // initComponents has just added jScrollPane1 to the content pane; removing everything
        // first leaves guidePanel_ as the only child.
        rootjp_.removeAll();
        rootjp_.add(guidePanel_, BorderLayout.CENTER);
        isShowGuide = true;

        // On Mac the preferred size becomes 780 by 620 instead of 770 by 600, and the frame is
        // packed again so the new size takes effect.
        if (HukuyakuUtil.isMac()) {
            setPreferredSize(new Dimension(780, 620));
            pack();
        }
    }

    public static LeaveGuidanceIFrame getInstance() {
        if (own_ == null) {
            own_ = new LeaveGuidanceIFrame();
        }
        return own_;
    }

    /**
     * hukuyakuList must have an entry at index row, because getHukuyakuSubList reads it. If
     * TaiinziSidou records exist for that Hukuyaku, the guide panel gets the last one in list
     * order plus the patient; otherwise it gets the Hukuyaku, its sub rows, the patient and the
     * row.
     */
    public void setGuidance(List<Hukuyaku> hukuyakuList, Patient patient, int row) {
        hukuyakuList_ = hukuyakuList;
        patient_ = patient;
        row_ = row;

        getHukuyakuSubList();
        List<TaiinziSidou> taiinzi = taiinziCon.findByHukuyakuId(hukuyaku_.getHukuyakuId());
        if (taiinzi.size() != 0) {
            for (int i = 0; i < taiinzi.size(); i++) {
                taiinziSidou_ = taiinzi.get(i);
            }
            guidePanel_.setParam(taiinziSidou_);
            guidePanel_.setPatient_(patient_);
        } else {
            guidePanel_.setParam(hukuyaku_, subList_, patient_, row);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();

        setResizable(true);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(LeaveGuidanceIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(771, 597));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(770, 600));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setMinimumSize(new java.awt.Dimension(549, 560));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private javax.swing.JScrollPane jScrollPane1;

    public void changePanel() {
        rootjp_.setVisible(false);

        if (isShowGuide) {
            rootjp_.remove(guidePanel_);
            rootjp_.add(memoryPanel_, BorderLayout.CENTER);
            // 複薬ID取得
            getHukuyakuSubList();
            // The sub rows were reloaded just before this because row_ may have changed through
            // taiinziSidouBean since setGuidance.
            memoryPanel_.checkFlag(flag_);
            memoryPanel_.setParam(subList_, patient_, taiinziSidou_);
            isShowGuide = false;
        } else {
            rootjp_.remove(memoryPanel_);
            rootjp_.add(guidePanel_, BorderLayout.CENTER);
            guidePanel_.checkFlag(flag_);
            guidePanel_.setEditDate(taiinziSidou_);

            isShowGuide = true;
        }
        rootjp_.setVisible(true);
    }

    /**
     * List.get throws if row_ is outside hukuyakuList_; hukuyaku_ and subList_ are replaced, not
     * merged.
     */
    public void getHukuyakuSubList() {
        hukuyaku_ = hukuyakuList_.get(row_);
        List<HukuyakuSub> subList = subCon.findHukuyakuSubByHukuyakuID(hukuyaku_.getHukuyakuId());
        subList_ = subList;
    }

    public void back() {
        setVisible(false);
        own_ = null;
    }

    public void taiinziSidouBean(TaiinziSidou taiinziSidou, int row) {
        taiinziSidou_ = taiinziSidou;
        // Turns a one-based row into an index: row 3 selects hukuyakuList_ entry 2 on the next
        // getHukuyakuSubList.
        row_ = row - 1;
    }

    public void checkFlag(int flag) {
        flag_ = flag;
    }

    @Override
    public void doSave() {

        if (isShowGuide) {
            guidePanel_.doSave();
        } else {
            // The memory panel is saved only while it is attached to the content pane.
            if (memoryPanel_.getParent() == rootjp_) {
                memoryPanel_.doSave();
            }
        }

    }

    @Override
    public boolean isChanged() {
        if (isShowGuide) {
            return guidePanel_.isChanged();
        } else {
            // While the memory panel is showing, the frame always reports a change.
            return true;
        }
    }

}
