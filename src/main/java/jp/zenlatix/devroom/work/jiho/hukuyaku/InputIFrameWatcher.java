/*
 * Queues prescription and injection entry requests and shows them one at a time in an internal
 * input frame on a desktop pane. Callers use the static init once to build the single watcher,
 * then call one of the setData overloads through getInstance. Each setData call appends an
 * InputData to a first-in, first-out list and asks showFrame to display the head entry, but only
 * when no input frame is visible. When a component is removed from the desktop, a listener tries
 * again, so queued entries appear in order as earlier frames are closed. The actual display runs
 * later on the Swing event thread.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj.InjectionGeneralPrescriptInputIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.GeneralPrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SougoKinkiMessageDlg;

/**
 * Only the static init builds an instance, because the constructor is private.
 */
public class InputIFrameWatcher {

    /**
     * Copied into each frame it shows through setFukSys, and set by init right after construction.
     */
    private boolean isFukSys_ = false;

    /**
     * Pending entries in arrival order: showFrame always takes index 0 and appends happen at the
     * end.
     */
    private List<InputData> idList_ = new ArrayList<InputData>();
    private JDesktopPane desktop_ = null;

    /**
     * The listener is what moves the queue forward: removing a frame from the desktop lets the
     * next queued entry be shown.
     */
    private InputIFrameWatcher(JDesktopPane desktop) {
        desktop_ = desktop;
        System.out.println("call : InputIFrameWatcher");
        desktop.addContainerListener(new ContainerListener() {
            @Override
            public void componentAdded(ContainerEvent e) {

            }

            @Override
            public void componentRemoved(ContainerEvent e) {
                // Uses the same visibility test as setData, so removing an unrelated component
                // while an input frame is still open does not show the next entry.
                if (!isInputIFrameAlreadyVisble()) {
                    showFrame();
                }
            }
        });
    }
    /**
     * Stays null until init is called, and a later init replaces it.
     */
    private static InputIFrameWatcher own_ = null;

    /**
     * 内部フレームがすでに表示されているかどうか。
     */
    private boolean isInputIFrameAlreadyVisble() {
        // True as soon as one visible frame is any of the four input frame types. Hidden frames
        // and other frame types are ignored.
        JInternalFrame[] children = desktop_.getAllFrames();
        boolean isInputPanelExist = false;
        for (int i = 0; i < children.length; i++) {
            JInternalFrame child = children[i];
            if (child.isVisible() && (
                    child instanceof PrescriptMedicineSeparatedIFrame
                    || child instanceof GeneralPrescriptMedicineSeparatedIFrame
                    || child instanceof InjectionSeparatedIFrame
                    || child instanceof InjectionGeneralPrescriptInputIFrame
                    )) {
                isInputPanelExist = true;
                break;
            }
        }
        return isInputPanelExist;
    }

    /**
     * Sets the flag after the constructor has registered the listener. This is safe only because
     * the listener reads isFukSys_ later, on the event thread.
     */
    public static void init(JDesktopPane desktop, boolean isFukSys) {
        own_ = new InputIFrameWatcher(desktop);
        own_.isFukSys_ = isFukSys;
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static InputIFrameWatcher getInstance() {
        return own_;
    }

    /**
     * Uses the three-argument InputData constructor, so the layout stays -1, the error text stays
     * empty and both kinkis entries stay empty, and no alert or kinki dialog is shown.
     */
    public void setData(Patient pat, Hukuyaku huku, List<HukuyakuSub> sub) {
        idList_.add(new InputData(pat, huku, sub));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }

    public void setData(Patient pat, Hukuyaku huku, List<HukuyakuSub> sub, int layout) {
        // An empty message and two empty strings mean showFrame opens no dialogs for this entry.
        setData(pat, huku, sub, layout, "", new String[]{"", ""});
    }

    /**
     * エラーなどがある場合用。
     */
    public void setData(Patient pat, Hukuyaku huku, List<HukuyakuSub> sub, int layout, String errorMessage, String[] kinkis) {
        // The entry joins the queue even if it cannot be shown now. It waits until the visible
        // input frame goes away.
        idList_.add(new InputData(pat, huku, sub, layout, errorMessage, kinkis));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }

    public void setData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> cSubList) {
        // The InputData constructor used here leaves the layout at -1.
        setData(pat, cyuu, cSubList, "", new String[]{"", ""});
    }

    /**
     * エラーなどがある場合用。
     */
    public void setData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> cSubList, String errorMessage, String[] kinkis) {
        // Because no Hukuyaku is stored, isHuku is false and showFrame takes the injection branch.
        idList_.add(new InputData(pat, cyuu, cSubList, errorMessage, kinkis));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }

    public void setData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> cSubList, int layout) {
        setData(pat, cyuu, cSubList, layout, "", new String[]{"", ""});
    }

    /**
     * エラーなどがある場合用。
     */
    public void setData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> cSubList, int layout, String errorMessage, String[] kinkis) {
        // The layout is stored, but the injection branch in showFrame never reads it.
        idList_.add(new InputData(pat, cyuu, cSubList, layout, errorMessage, kinkis));
        if (!isInputIFrameAlreadyVisble()) {
            showFrame();
        }
    }
    /**
     * lock_ wraps each display run. waitFlag_ stays true from scheduling until that run ends, so
     * only one display is pending at a time.
     */
    private final Object lock_ = new Object();
    private boolean waitFlag_ = false;

    /**
     * キューの先頭データで入力フレームを表示する。
     */
    private void showFrame() {
        // Returning early keeps a second runnable from being queued while one is still waiting or
        // still showing its dialogs.
        if (waitFlag_) {
            return;
        }
        if (idList_.size() > 0) {
            // Set before invokeLater so that several setData calls in a row schedule one run, not
            // one per call.
            waitFlag_ = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock_) {
                        try {
                            // Taken and removed together, so each queued entry is shown exactly
                            // once.
                            InputData id = idList_.get(0); // listの最初のデータを取得
                            idList_.remove(0); // 取得後削除
                            // The choice depends only on whether a Hukuyaku was stored:
                            // prescription entries go to the medicine frame and the rest go to the
                            // injection frame.
                            if (id.isHuku()) {
                                long sTime = System.currentTimeMillis();
                                PrescriptMedicineSeparatedIFrame pmsi = PrescriptMedicineSeparatedIFrame.getInstance();
                                // A frame that is already visible is disposed and fetched again,
                                // and the entry is loaded into whatever getInstance returns after
                                // that.
                                if (pmsi.isVisible()) {
                                    pmsi.dispose();
                                    pmsi = PrescriptMedicineSeparatedIFrame.getInstance();
                                }
                                pmsi.setPatient(id._pat);
                                // The layout is both stored and applied, so the frame's components
                                // match it before the Hukuyaku id is loaded.
                                pmsi.setHukuLayout(id._layout);
                                pmsi.changeLayout(id._layout);
                                pmsi.setHukuyaku(id._huku.getHukuyakuId());
                                pmsi.setFukSys(isFukSys_);
                                // Restores a minimized main window so the internal frame can be
                                // seen. The same check is repeated before each dialog below.
                                if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == JFrame.ICONIFIED) {
                                    HukuyakuApp.getApplication().getMainFrame().setExtendedState(JFrame.NORMAL);
                                }
                                // Adds the frame only when it is not already inside a desktop
                                // pane, which avoids adding it twice.
                                if (!(pmsi.getParent() instanceof JDesktopPane)) {
                                    desktop_.add(pmsi);
                                }
                                pmsi.setVisible(true);
                                // If the selection is vetoed, the exception is logged and the
                                // frame stays visible without focus.
                                try {
                                    pmsi.setSelected(true);
                                } catch (PropertyVetoException ex) {
                                    Logger.getLogger(InputIFrameWatcher.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else {
                                // This branch is used for any entry whose _huku is null.
                                InjectionSeparatedIFrame isif = InjectionSeparatedIFrame.getInstance();
                                isif.setPatient(id._pat);
                                isif.setInjection(id._cyuusha.getCyuushayakuShohouId());
                                isif.setInjection(id._cyuusha.getCyuushayakuShohouId());
                                if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == JFrame.ICONIFIED) {
                                    HukuyakuApp.getApplication().getMainFrame().setExtendedState(JFrame.NORMAL);
                                }
                                if (!(isif.getParent() instanceof JDesktopPane)) {
                                    desktop_.add(isif);
                                }
                                isif.setFukSys(isFukSys_);
                                isif.setVisible(true);
                                try {
                                    isif.setSelected(true);
                                } catch (PropertyVetoException ex) {
                                    Logger.getLogger(InputIFrameWatcher.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            // The warning dialog is modal, so the kinki dialogs below appear only
                            // after it is closed.
                            if (id._errorStr.length() > 0) {
                                if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == JFrame.ICONIFIED) {
                                    HukuyakuApp.getApplication().getMainFrame().setExtendedState(JFrame.NORMAL);
                                }
                                javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                        id._errorStr, "アラート", javax.swing.JOptionPane.WARNING_MESSAGE);
                            }
                            // Only indices 0 and 1 are read, and each non-empty string gets its
                            // own modal dialog. For example, {"", "x"} shows one dialog, and {"a",
                            // "b"} shows two in turn.
                            if (id._kinkis != null && id._kinkis.length > 1) {
                                for (int i = 0; i < 2; i++) {
                                    String str = id._kinkis[i];
                                    if (str.length() > 0) {
                                        if (HukuyakuApp.getApplication().getMainFrame().getExtendedState() == JFrame.ICONIFIED) {
                                            HukuyakuApp.getApplication().getMainFrame().setExtendedState(JFrame.NORMAL);
                                        }
                                        SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(HukuyakuApp.getApplication().getMainFrame(), true);
                                        dlg.setMessage(str, id._pat, id._huku);
                                        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuApp.getApplication().getMainFrame(), dlg));
                                        dlg.setVisible(true);
                                    }
                                }
                            }
                        } finally {
                            // Reset even if something above throws. This run does not call
                            // showFrame again, so the next queued entry waits for the next setData
                            // call or desktop removal.
                            waitFlag_ = false;
                        }
                        System.out.println("--- @@@ show frame ---");
                    }
                }
            });
        } else {
            System.out.println("--- not show frame ---");
        }

    }

    /**
     * One queued request. It holds either prescription data or injection data, plus the layout and
     * the optional messages.
     */
    private class InputData {

        private Patient _pat = null;
        private Hukuyaku _huku = null;
        private CyuushayakuShohou _cyuusha = null;
        private List<HukuyakuSub> _hukuSubList = null;
        private List<CyuushayakuShohouCyuushashohouSub> _cyuuSubList = null;
        /**
         * -1 is the layout used when the caller gives none.
         */
        private int _layout = -1;
        private String _errorStr = "";
        /**
         * The default of two empty strings matches the two slots that showFrame reads.
         */
        private String[] _kinkis = {"", ""};

        private InputData(Patient pat, Hukuyaku huku, List<HukuyakuSub> hSubList) {
            _pat = pat;
            _huku = huku;
            _hukuSubList = hSubList;
        }

        private InputData(Patient pat, Hukuyaku huku, List<HukuyakuSub> hSubList, int layout, String errorMessage, String[] kinkis) {
            _pat = pat;
            _huku = huku;
            _hukuSubList = hSubList;
            _layout = layout;
            _errorStr = errorMessage;
            _kinkis = kinkis;
        }

        private InputData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> subList, String errorMessage, String[] kinkis) {
            _pat = pat;
            _cyuusha = cyuu;
            _cyuuSubList = subList;
            _errorStr = errorMessage;
            _kinkis = kinkis;
        }

        private InputData(Patient pat, CyuushayakuShohou cyuu, List<CyuushayakuShohouCyuushashohouSub> subList, int layout, String errorMessage, String[] kinkis) {
            _pat = pat;
            _cyuusha = cyuu;
            _cyuuSubList = subList;
            _layout = layout;
            _errorStr = errorMessage;
            _kinkis = kinkis;
        }

        /**
         * Decides which branch showFrame takes.
         */
        private boolean isHuku() {
            return _huku != null;
        }
    }
}
