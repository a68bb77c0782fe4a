/*
 * Builds one radio button per layout code from the resource keys layout0 to layout5 in a single
 * button group, so the index of the chosen button is the layout code. OK stores that index and
 * Cancel stores -1; both only hide the dialog. The caller sets the current layout, shows the
 * dialog modally and reads getSelectedLayout after setVisible returns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 注射薬入力のレイアウト選択ダイアログ。
 * 0:入力表 1:Rp単位(写真1枚) 2:Rp単位(薬剤ごと写真) 3:処方1 4:処方2 5:処方3。
 * 取消または閉じた場合 getSelectedLayout は -1 を返す。
 */
public class ChangeInjectionLayoutDlg extends javax.swing.JDialog {

    private static final int LAYOUT_COUNT = 6;
    private final JRadioButton[] layoutButs = new JRadioButton[LAYOUT_COUNT];
    /**
     * Reset to -1 by setSelectedLayout before each showing, so only a confirmed OK leaves a code
     * here.
     */
    private int selected_ = -1;

    public ChangeInjectionLayoutDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(ChangeInjectionLayoutDlg.class);
        setName("Form");
        setTitle(resourceMap.getString("Form.title"));
        JPanel list = new JPanel(new GridLayout(LAYOUT_COUNT, 1));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < LAYOUT_COUNT; i++) {
            layoutButs[i] = new JRadioButton(resourceMap.getString("layout" + i + "RadioBut.text"));
            layoutButs[i].setName("layout" + i + "RadioBut");
            group.add(layoutButs[i]);
            list.add(layoutButs[i]);
        }
        JButton okBut = new JButton(resourceMap.getString("okBut.text"));
        JButton cancelBut = new JButton(resourceMap.getString("cancelBut.text"));
        okBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reset before the scan, so OK with no button selected still yields -1; the button
                // group allows at most one selected.
                selected_ = -1;
                for (int i = 0; i < LAYOUT_COUNT; i++) {
                    if (layoutButs[i].isSelected()) {
                        selected_ = i;
                    }
                }
                setVisible(false);
            }
        });
        cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selected_ = -1;
                setVisible(false);
            }
        });
        JPanel buts = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buts.add(okBut);
        buts.add(cancelBut);
        getContentPane().add(list, BorderLayout.CENTER);
        getContentPane().add(buts, BorderLayout.SOUTH);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okBut);
        // Hiding keeps the dialog reusable; closing by the window leaves selected_ at the -1 set
        // by setSelectedLayout.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
    }

    /** 現在のレイアウトを選択状態にする。範囲外なら入力表(0)。 */
    public void setSelectedLayout(int layout) {
        // Any code out of range, e.g. -1 or 6, selects button 0.
        layoutButs[layout >= 0 && layout < LAYOUT_COUNT ? layout : 0].setSelected(true);
        // Cleared again so that a window close after this call reads -1.
        selected_ = -1;
    }

    public int getSelectedLayout() {
        return selected_;
    }
}
