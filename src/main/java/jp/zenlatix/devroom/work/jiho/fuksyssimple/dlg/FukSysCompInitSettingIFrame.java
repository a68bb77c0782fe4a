/*
 * A small launcher frame whose four buttons are stacked in one column: three open other settings
 * frames on the same desktop pane, and the fourth hides and disposes this frame. Each launch goes
 * through showFrame, which attaches a target frame to the desktop only the first time it is opened
 * and afterwards just shows and selects it again. One instance is created lazily by getInstance
 * and is then reused.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.InitSettingIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

/**
 * 連動型の初期設定画面。基本設定、内外薬連動設定、注射薬連動設定の各画面を開く。
 */
public class FukSysCompInitSettingIFrame extends UseMenuIFrameAdapter {

    /**
     * Set once by getInstance and never reset here, so every later call returns this same frame,
     * including after the end button has disposed it.
     */
    private static FukSysCompInitSettingIFrame own_ = null;

    private FukSysCompInitSettingIFrame() {
        initComponents();
    }

    public static FukSysCompInitSettingIFrame getInstance() {
        if (own_ == null) {
            own_ = new FukSysCompInitSettingIFrame();
        }
        return own_;
    }

    /**
     * A frame that already has a parent is not added again; it is only made visible and selected.
     * A veto of the selection is logged, and the frame is still left visible.
     */
    private void showFrame(JInternalFrame frame) {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        if (frame.getParent() == null) {
            desktop.add(frame);
        }
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(FukSysCompInitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void initComponents() {
        basicSettingBut = new javax.swing.JButton();
        shohouSettingBut = new javax.swing.JButton();
        injSettingBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();

        setClosable(true);
        setName("Form"); // NOI18N
        // Titles and button texts come from resource keys named "<component name>.text", looked up
        // in the resource map of this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(FukSysCompInitSettingIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        basicSettingBut.setText(resourceMap.getString("basicSettingBut.text")); // NOI18N
        basicSettingBut.setName("basicSettingBut"); // NOI18N
        basicSettingBut.addActionListener(evt -> showFrame(InitSettingIFrame.getInstance()));
        shohouSettingBut.setText(resourceMap.getString("shohouSettingBut.text")); // NOI18N
        shohouSettingBut.setName("shohouSettingBut"); // NOI18N
        shohouSettingBut.addActionListener(evt -> showFrame(FukSysInitSettingIFrame.getInstance()));
        injSettingBut.setText(resourceMap.getString("injSettingBut.text")); // NOI18N
        injSettingBut.setName("injSettingBut"); // NOI18N
        injSettingBut.addActionListener(evt -> showFrame(FukSysInjSettingIFrame.getInstance()));
        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.addActionListener(evt -> {
            setVisible(false);
            dispose();
        });

        // Zero rows with one column makes GridLayout add a row for each component, with 8 px gaps,
        // so the buttons appear top to bottom in the order they are added below.
        getContentPane().setLayout(new GridLayout(0, 1, 8, 8));
        getContentPane().add(basicSettingBut);
        getContentPane().add(shohouSettingBut);
        getContentPane().add(injSettingBut);
        getContentPane().add(endBut);
        pack();
    }

    private javax.swing.JButton basicSettingBut;
    private javax.swing.JButton endBut;
    private javax.swing.JButton injSettingBut;
    private javax.swing.JButton shohouSettingBut;
}
