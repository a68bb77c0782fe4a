/*
 * Queues medication and injection input requests and shows them one at a time as internal frames
 * on a single desktop pane. Each setData overload appends an InputData entry to a FIFO list, then
 * calls showFrame unless one of the four input frame types is already visible. showFrame schedules
 * one event-thread task that pops the head entry, fills and selects the matching frame, and then
 * shows any alert and interaction messages. A container listener on the desktop triggers showFrame
 * again whenever a component is removed, so closing one input frame brings up the next queued
 * entry. init must run before getInstance returns a usable instance.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MedicinePictureIconCreaterBackGround;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj.InjectionGeneralPrescriptInputIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SougoKinkiMessageDlg;

public class InputIFrameWatcher {
    /**
     * Passed to the injection frame only; the medication branch always passes true instead.
     */
    private boolean isFukSys_ = false;

    /**
     * Pending requests in arrival order; showFrame always takes index 0, so the earliest request
     * is shown first.
     */
    private List<InputData> idList_ = new ArrayList<InputData>();

    /**
     * The pane watched by the listener and used both to look for visible input frames and to host
     * new ones.
     */
    private JDesktopPane desktop_ = null;

    /**
     * Private so that instances come only from init. Registering the listener here ties the queue
     * to the desktop's removal events for the life of the pane.
     */
    private InputIFrameWatcher(JDesktopPane desktop) {
        desktop_ = desktop;
        Logger.getLogger(getClass().getName()).log(Level.CONFIG, "call : InputIFrameWatcher");
        desktop.addContainerListener(new ContainerListener() {

            public void componentAdded(ContainerEvent e) {
                // 特になし
            }

            // Fires for any component removed from the desktop, not only input frames. The
            // visibility check stops a queued entry from opening while another input frame is
            // still showing.
            public void componentRemoved(ContainerEvent e) {
                // 生成されているフレームが無くなった場合にフレーム生成

                if (!isInputIFrameAlreadyVisble()) {
                    showFrame();
                }
            }
        });
    }

    /**
     * Set by init; each init call replaces it and attaches another listener to the given desktop.
     */
    private static InputIFrameWatcher own_ = null;

    /**
     * Scans every internal frame on the desktop and returns true at the first visible one of the
     * four input types. Hidden frames of those types do not count.
     */
    private boolean isInputIFrameAlreadyVisble() {
        JInternalFrame[] children = desktop_.getAllFrames();
        boolean isInputPanelExist = false;
        for (int i = 0; i < children.length; i++) {
            JInternalFrame child = children[i];
            if (child.isVisible()) {
                if (child instanceof PrescriptMedicineSeparatedIFrame
                        || child instanceof GeneralPrescriptMedicineSeparatedIFrame
                        || child instanceof InjectionSeparatedIFrame
                        || child instanceof InjectionGeneralPrescriptInputIFrame) {
                    isInputPanelExist = true;
                    break;
                }
            }
        }
        return isInputPanelExist;
    }

    /**
     * isFukSys is assigned after the constructor has registered the listener, so a removal event
     * can only read it after init returns when both run on the same thread.
     */
    public static void init(JDesktopPane desktop, boolean isFukSys) {
        own_ = new InputIFrameWatcher(desktop);
        own_.isFukSys_ = isFukSys;
    }

    /**
     * Returns null until init has been called.
     */
    public static InputIFrameWatcher getInstance() {
        return own_;
    }

    /* 薬剤入力画面セット */
    public void setData(Patient pat, Hukuyaku huku, List<HukuyakuSub> sub) {
        // The three-argument form keeps layout at -1, the error text empty and both interaction
        // strings empty, so no alert or interaction dialog follows it.
        idList_.add(new InputData(pat, huku, sub));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }

    public void setData(Patient pat, Hukuyaku huku, List<HukuyakuSub> sub, int layout) {
        // Empty strings stand for "no message"; showFrame only checks length, so these defaults
        // skip both dialogs.
        setData(pat, huku, sub, layout, "", new String[]{"", ""}, false);
    }

    public void setData(Patient pat, Hukuyaku huku, List<HukuyakuSub> sub, int layout,
            String errorMessage, String[] kinkis, boolean isPrintSameTime) {
        // Unlike the other medication overloads, this one also starts the background picture-icon
        // work for the sub rows after enqueueing.
        idList_.add(new InputData(pat, huku, sub, layout, errorMessage, kinkis, isPrintSameTime));
        
        // Falls back to an empty code when the prescription or its code is null, so
        // createBackGround never gets null for it.
        String shinryou = "";
        if( huku != null && huku.getSinryoukaCd() != null ){
            shinryou = huku.getSinryoukaCd();
        }

        MedicinePictureIconCreaterBackGround.createBackGround(sub, pat, shinryou);

        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }

    /* 注射入力画面セット */
    public void setData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> cSubList) {
        // Delegates with no layout, so the entry keeps layout -1.
        setData(pat, cyuu, cSubList, "", new String[]{"", ""});
    }

    public void setData(Patient pat, CyuushayakuShohou cyuu,
            List<CyuushayakuShohouCyuushashohouSub> cSubList, String errorMessage, String[] kinkis) {
        // Builds the entry without a layout argument; the injection branch of showFrame does not
        // read the layout.
        idList_.add(new InputData(pat, cyuu, cSubList, errorMessage, kinkis));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }

    public void setData(Patient pat, CyuushayakuShohou cyuu,
            List<CyuushayakuShohouCyuushashohouSub> cSubList, int layout) {
        setData(pat, cyuu, cSubList, layout, "", new String[]{"", ""});
    }

    public void setData(Patient pat, CyuushayakuShohou cyuu,
            List<CyuushayakuShohouCyuushashohouSub> cSubList, int layout, String errorMessage, String[] kinkis) {
        idList_.add(new InputData(pat, cyuu, cSubList, layout, errorMessage, kinkis));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }
    // 取得データ
    private class InputData {

        // たぶんどれか1つは値が入っているはず
        private Patient _pat = null;
        // 薬剤入力データ
        private Hukuyaku _huku = null;
        // 注射入力データ
        private CyuushayakuShohou _cyuusha = null;
        // サブデータ
        private List<HukuyakuSub> _hukuSubList = null;
        // 注射サブデータ
        private List<CyuushayakuShohouCyuushashohouSub> _cyuuSubList = null;
        // 画面指定
        private int _layout = -1;
        /**
         * Empty means no alert dialog after the frame opens.
         */
        private String _errorStr = "";
        /**
         * Two interaction messages; index 1 is flagged as the interaction check when its dialog is
         * built. An empty entry is skipped.
         */
        private String[] _kinkis = {"", ""};
        /**
         * When true, interaction dialogs are not shown right away and the frame is told to show
         * them before printing is not set.
         */
        private boolean _isPrintSameTime = false;

        private InputData(Patient pat, Hukuyaku huku, List<HukuyakuSub> hSubList) {
            _pat = pat;
            _huku = huku;
            _hukuSubList = hSubList;
        }

        private InputData(Patient pat, Hukuyaku huku, List<HukuyakuSub> hSubList,
                int layout, String errorMessage, String[] kinkis, boolean isPrintSameTime) {
            _pat = pat;
            _huku = huku;
            _hukuSubList = hSubList;
            _layout = layout;
            _errorStr = errorMessage;
            _kinkis = kinkis;
            _isPrintSameTime = isPrintSameTime;
        }

        private InputData(Patient pat, CyuushayakuShohou cyuu,
                List<CyuushayakuShohouCyuushashohouSub> subList, String errorMessage, String[] kinkis) {
            _pat = pat;
            _cyuusha = cyuu;
            _cyuuSubList = subList;
            _errorStr = errorMessage;
            _kinkis = kinkis;

        }

        private InputData(Patient pat, CyuushayakuShohou cyuu,
                List<CyuushayakuShohouCyuushashohouSub> subList, int layout, String errorMessage, String[] kinkis) {
            _pat = pat;
            _cyuusha = cyuu;
            _cyuuSubList = subList;
            _layout = layout;
            _errorStr = errorMessage;
            _kinkis = kinkis;
        }

        /**
         * Any entry with a non-null medication prescription is treated as medication; every other
         * entry goes to the injection branch and needs a non-null injection record.
         */
        private boolean isHuku() {
            return _huku != null;
        }
    }
    /**
     * Held only inside the scheduled task; setData adds to the list without taking it.
     */
    private final Object lock_ = new Object();
    /**
     * True from scheduling until the task's finally block. It stays true while the modal alert and
     * interaction dialogs are open, so setData calls made meanwhile only enqueue and wait for a
     * later trigger.
     */
    private boolean waitFlag_ = false;

    /**
     * Shows at most one entry per call. Example: with two entries queued and no input frame
     * visible, one call schedules one task that pops the first entry; the second waits until a
     * component is removed from the desktop or setData is called again.
     */
    private void showFrame() {
        // A task is already pending, so a second one is not scheduled; the pending one will take
        // the head entry.
        if (waitFlag_) {
            return;
        }

        if (idList_.size() > 0) {
            waitFlag_ = true;
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    synchronized (lock_) {
                        try {

                            // 最初のデータを取得
                            InputData id = idList_.get(0);
                            // 取得データを削除
                            idList_.remove(0);

                            // 薬剤であるか注射であるかの判断
                            if (id.isHuku()) {
                                // パネル生成
                                long caseStart = System.currentTimeMillis();
                                // If the frame from getInstance is already visible, it is disposed
                                // and getInstance is called again before being filled with the new
                                // entry.
                                PrescriptMedicineSeparatedIFrame pmsi = PrescriptMedicineSeparatedIFrame.getInstance();
                                pmsi.setFukSys(true);
                                if (pmsi.isVisible()) {
                                    pmsi.dispose();
                                    pmsi = PrescriptMedicineSeparatedIFrame.getInstance();
                                }
                                pmsi.setPatient(id._pat);
                                pmsi.setHukuLayout(id._layout);
                                pmsi.changeLayout(id._layout);
                                pmsi.setHukuyaku(id._huku.getHukuyakuId());

                                // The window is restored from minimized before each frame or
                                // dialog is shown, so new input is not left hidden.
                                if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == Frame.ICONIFIED) {
                                    // 最小化されている場合、元にもどす
                                    HukuyakuApp.getApplication().getMainFrame().setExtendedState(Frame.NORMAL);
                                }

                                // Adds the frame only if it is not already inside a desktop pane,
                                // so a reused frame is not added twice.
                                if (!(pmsi.getParent() instanceof JDesktopPane)) {
                                    desktop_.add(pmsi);
                                }

                                // Both entries are checked; for a non-empty one the frame receives
                                // the strings and whether to show the interaction messages before
                                // printing, which is the opposite of print-same-time.
                                if (id._kinkis != null && id._kinkis.length > 1) {
                                    for (int i = 0; i < 2; i++) {
                                        String str = id._kinkis[i];
                                        if (str.length() > 0) {
                                            pmsi.setIsShowKinkiBeforePrint(!id._isPrintSameTime);
                                            pmsi.setKinkiStrings(id._kinkis);
                                            pmsi.setIsPrintSameTime(id._isPrintSameTime);
                                        }
                                    }
                                }

                                pmsi.setVisible(true);

                                // Selection can be vetoed; the failure is logged and the frame
                                // stays shown but unselected.
                                try {
                                    pmsi.setSelected(true);
                                } catch (java.beans.PropertyVetoException ex) {
                                    Logger.getLogger(InputIFrameWatcher.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            } else {
                                InjectionSeparatedIFrame isif = InjectionSeparatedIFrame.getInstance();
                                isif.setPatient(id._pat);
                                isif.setInjection(id._cyuusha.getCyuushayakuShohouId());
                                isif.setInjection(id._cyuusha.getCyuushayakuShohouId());

                                if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == Frame.ICONIFIED) {
                                    // 最小化されている場合、元にもどす
                                    HukuyakuApp.getApplication().getMainFrame().setExtendedState(Frame.NORMAL);
                                }
                                if (!(isif.getParent() instanceof JDesktopPane)) {
                                    desktop_.add(isif);
                                }
                                isif.setFukSys(isFukSys_);
                                isif.setVisible(true);
                                try {
                                    isif.setSelected(true);
                                } catch (java.beans.PropertyVetoException ex) {
                                    Logger.getLogger(InputIFrameWatcher.class.getName()).log(Level.SEVERE,
                                            null, ex);
                                }
                            }

                            // Runs after either branch, so the warning appears over the new frame.
                            // The dialog is modal and blocks this task until dismissed.
                            if (id._errorStr.length() > 0) {
                                if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == Frame.ICONIFIED) {
                                    // 最小化されている場合、元にもどす
                                    HukuyakuApp.getApplication().getMainFrame().setExtendedState(Frame.NORMAL);
                                }
                                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                        id._errorStr,
                                        "アラート",
                                        JOptionPane.WARNING_MESSAGE);
                            }

                            // Interaction dialogs appear here only when not printing at the same
                            // time; otherwise the frame was given the strings earlier. Each
                            // non-empty entry gets its own dialog, shown in order.
                            if (id._kinkis != null && id._kinkis.length > 1 && !id._isPrintSameTime) {
                                for (int i = 0; i < 2; i++) {
                                    String str = id._kinkis[i];
                                    if (str.length() > 0) {

                                        if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == Frame.ICONIFIED) {
                                            // 最小化されている場合、元にもどす
                                            HukuyakuApp.getApplication().getMainFrame().setExtendedState(Frame.NORMAL);
                                        }
                                        SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(
                                                FukuSysApp.getApplication().getMainFrame(), true);
                                        dlg.setMessage(str, id._pat, id._huku);
                                        dlg.setIsKinkichk((i == 1));
                                        dlg.setLocation(
                                                HukuyakuUtil.getPointByViewingCenter(
                                                        FukuSysApp.getApplication().getMainFrame(), dlg));
                                        dlg.setVisible(true);

                                    }
                                }
                            }

                        } finally {
                            // Cleared even when filling the frame throws, so a failure does not
                            // stop later showFrame calls from scheduling.
                            waitFlag_ = false;
                        }

                        Logger.getLogger(getClass().getName()).log(Level.CONFIG, "--- @@@ show frame ---");

                    }
                }
            });

        } else {
            // Reached when showFrame is called with an empty queue, for example on a removal event
            // after the last entry has been shown.
            Logger.getLogger(getClass().getName()).log(Level.CONFIG, "--- not show frame ---");
        }
    }
}
