/*
 * Fills the panel with one centered label of the given number followed by 本目, e.g. 3 gives 3本目.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 処方1レイアウトの表の1列目。何本目(Rp番号)かを表示する。
 */
public class HonmePanel extends JPanel {

    public HonmePanel(int rp) {
        super(new BorderLayout());
        add(new JLabel(rp + "本目", SwingConstants.CENTER), BorderLayout.CENTER);
    }
}
