package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Empty header cell, 32 pixels wide like CalendarMemoYouhouNashiPanel, drawn with top, bottom and
 * right lines only.
 */
public class CalendarSpaceYouhouNashiLargePanel extends JPanel {

	/**
	 * Creates new form CalendarSpaceYouhouNashiLargePanel
	 */
    public CalendarSpaceYouhouNashiLargePanel() {

		initComponents();
    }

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(32, 15));

    }

}
