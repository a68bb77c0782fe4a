/*
 * Builds a single row of bordered, centred labels 20 pixels high, one per title, placed left to
 * right by BoxLayout.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.Dimension;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 薬剤パネル一覧の列見出し。幅0の列は残りの幅を埋める。
 */
public abstract class AbstractMedicinePanelHeader extends JPanel {

    protected AbstractMedicinePanelHeader(String[] titles, int[] widths) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setName("Form");
        for (int i = 0; i < titles.length; i++) {
            JLabel label = new JLabel(titles[i], SwingConstants.CENTER);
            label.setName("headerLabel" + i);
            label.setBorder(BorderFactory.createEtchedBorder());
            // A positive width fixes the label at that width. Otherwise it gets preferred 100,
            // minimum 20 and an unbounded maximum, so it takes the spare space: widths 80, 0 and
            // 60 in a 400-wide header give the middle label 260.
            int w = widths[i] > 0 ? widths[i] : Short.MAX_VALUE;
            label.setPreferredSize(new Dimension(widths[i] > 0 ? widths[i] : 100, 20));
            label.setMinimumSize(new Dimension(widths[i] > 0 ? widths[i] : 20, 20));
            label.setMaximumSize(new Dimension(w, 20));
            add(label);
        }
    }
}
