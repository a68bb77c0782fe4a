/*
 * Cell panel of five centred labels that StripeTableCellRendererForLargeCalendar uses to show up
 * to five tab-separated values of one table cell side by side. Colours, fonts and default texts
 * come from this class's resource map. setLabel1 to setLabel5 then overwrite the texts one by one.
 * Labels one to four are 23 pixels wide and label five is 22, and labels two to five carry a
 * one-pixel left divider.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class CalendarYouhouAriLargeTablePanel extends JPanel {

	/**
	 * Creates new form CalendarYouhouAriLargeTablePanel
	 */
     public CalendarYouhouAriLargeTablePanel() {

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

        // Looked up once per construction; background, border colour, fonts and default texts all
        // come from this map.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(CalendarYouhouAriLargeTablePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // Only the bottom edge gets a line, in the colour stored under Form.border.matteColor.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("Form.border.matteColor"))); // NOI18N
        setMinimumSize(new java.awt.Dimension(116, 15));
        setName("Form"); // NOI18N
        // Minimum 116x15 and preferred 116x21 match the labels' own minimum and preferred heights.
        setPreferredSize(new java.awt.Dimension(116, 21));
        setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel1.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel1.setName("jLabel1"); // NOI18N
        // Minimum and maximum are 15 high but preferred is 21, and FlowLayout sizes its children
        // by preferred size, so the labels are laid out 21 high.
        jLabel1.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel1);

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel2.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel2.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel2);

        // Labels three to five read the font stored under the jLabel2 key, so they always get the
        // same font as label two.
        jLabel3.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel3.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel3.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel3);

        jLabel4.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel4.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel4);

        jLabel5.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        // Label five is one pixel narrower: 4 x 23 + 22 = 114, which the centred FlowLayout places
        // in the 116-pixel panel with one pixel to spare on each side.
        jLabel5.setMaximumSize(new java.awt.Dimension(22, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(22, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(22, 21));
        add(jLabel5);

    }

    /**
     * Each setter replaces only the text of its own label; a label that is never set keeps its
     * resource default.
     */
    public void setLabel1(String label){
    	jLabel1.setText(label);
    }

    public void setLabel2(String label){
    	jLabel2.setText(label);
    }
    public void setLabel3(String label){
    	jLabel3.setText(label);
    }
    public void setLabel4(String label){
    	jLabel4.setText(label);
    }
    public void setLabel5(String label){
    	jLabel5.setText(label);
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;

}
