/*
 * Header strip of five fixed-width labels whose texts come from the application's resource map.
 * Each label is locked to 23x15 by equal minimum, maximum and preferred sizes. Labels two to five
 * draw a one-pixel left line as a column divider. The panel holds no state and has no behaviour
 * beyond building this layout.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class CalendarSpaceYouhouAriLargePanel extends JPanel {

	/**
	 * Creates new form CalendarSpaceYouhouAriLargePanel
	 */
     public CalendarSpaceYouhouAriLargePanel() {

		initComponents();
		
     }

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // Top, bottom and right edges get a one-pixel black line; the left edge gets none.
        setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        // Not focusable, so keyboard focus traversal passes over this header.
        setFocusable(false);
        setName("Form"); // NOI18N
        // Width 116 fits the labels exactly: five labels of 23 give 115, plus the one-pixel right
        // border.
        setPreferredSize(new java.awt.Dimension(116, 15));
        // Zero horizontal and vertical gaps keep the labels packed edge to edge, which the width
        // sum above depends on.
        setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        // Label texts are looked up by key for this class through the HukuyakuApp context, so
        // changing them means editing the resource entries, not this code.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(CalendarSpaceYouhouAriLargePanel.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel1.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(23, 15));
        add(jLabel1);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        // The divider is drawn inside the label's 23 pixels, so it does not add to the total
        // width.
        jLabel2.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel2.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel2.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(23, 15));
        add(jLabel2);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel3.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel3.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(23, 15));
        add(jLabel3);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel4.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(23, 15));
        add(jLabel4);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel5.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(23, 15));
        add(jLabel5);

    }


    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;

}
