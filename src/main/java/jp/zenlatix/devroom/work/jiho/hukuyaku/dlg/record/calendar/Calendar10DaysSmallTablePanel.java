/*
 * Draws one row of five equal text cells separated by thin black dividers, with a single coloured
 * line along the bottom. Initial texts, fonts and colours come from the resource map. Callers then
 * overwrite each cell through setLabel1 to setLabel5. The labels are the panel's only state.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import javax.swing.JPanel;

public class Calendar10DaysSmallTablePanel extends JPanel {

    /** Creates new form Calendar10DaysSmallTablePanel */
    public Calendar10DaysSmallTablePanel() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // Colours, fonts and starting texts are looked up from this class's resource map through
        // the HukuyakuApp application instance.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(Calendar10DaysSmallTablePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // Matte border arguments run top, left, bottom, right, so 0,0,1,0 draws only a one-pixel
        // bottom line in the resource colour.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("Form.border.matteColor"))); // NOI18N
        setName("Form"); // NOI18N
        // A width of 55 matches five cells of 11 pixels each, since each label asks for 11 by 15.
        setPreferredSize(new java.awt.Dimension(55, 15));
        // GridLayout gives every cell an equal share of the panel's actual width, whatever width
        // each label asks for.
        setLayout(new java.awt.GridLayout(1, 5));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(11, 15));
        // The first cell has no left border because nothing sits to its left.
        add(jLabel1);

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        // The one-pixel black left edge draws the divider between this cell and the one before it.
        // Cells 3 to 5 repeat the same border.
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

        jLabel5.setFont(resourceMap.getFont("jLabel5.font")); // NOI18N
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(11, 15));
        add(jLabel5);
    }

    /**
     * Each setter replaces only its own cell's text; the other cells keep whatever they showed
     * before.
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

    public void setLabel5(String str) {
        jLabel5.setText(str);
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
}
