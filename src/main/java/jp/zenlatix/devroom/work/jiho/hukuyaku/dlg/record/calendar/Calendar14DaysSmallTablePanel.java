/*
 * Draws one row of four equal text cells separated by thin black dividers, with a coloured line
 * along the bottom. Starting texts, fonts and colours come from the resource map. Callers replace
 * each cell through setLabel1 to setLabel4.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import javax.swing.JPanel;

public class Calendar14DaysSmallTablePanel extends JPanel {

    /** Creates new form Calendar14DaysSmallTablePanel */
    public Calendar14DaysSmallTablePanel() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        // Lookup goes through the HukuyakuApp application instance, which must already exist when
        // the panel is built.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(Calendar14DaysSmallTablePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // Only the bottom edge gets a line, because the matte border widths are given as top,
        // left, bottom, right.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("Form.border.matteColor"))); // NOI18N
        setName("Form"); // NOI18N
        // Four cells of 11 pixels need 44, so a width of 45 leaves one spare pixel.
        setPreferredSize(new java.awt.Dimension(45, 10));
        // GridLayout splits the actual width evenly across the four cells.
        setLayout(new java.awt.GridLayout(1, 4));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(11, 15));
        // The leftmost cell has no divider on its left.
        add(jLabel1);

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        // The one-pixel black left edge separates this cell from the previous one. Cells 3 and 4
        // repeat the same border.
        jLabel2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(11, 15));
        add(jLabel2);

        jLabel3.setFont(resourceMap.getFont("jLabel3.font")); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(11, 15));
        add(jLabel3);

        jLabel4.setFont(resourceMap.getFont("jLabel4.font")); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(11, 15));
        add(jLabel4);
    }

    /**
     * Each setter changes only its own cell, so the four can be filled in any order.
     */
    public void setLabel1(String str) {
        jLabel1.setText(str);
    }

    public void setLabel2(String str) {
        jLabel2.setText(str);
    }

    public void setLabel3(String str) {
        jLabel3.setText(str);
    }

    public void setLabel4(String str) {
        jLabel4.setText(str);
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
}
