/*
 * Builds a thin strip of five centred text cells in one row, with its colours, fonts and starting
 * texts read from the application's resource map for this class. The constructor lays the labels
 * out once. After that, callers only replace texts through the five setters, which map one to one
 * onto the labels from left to right.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

public class CalendarYouhouAriLargeTablePanel extends javax.swing.JPanel {

    /** Creates new form CalendarYouhouAriLargeTablePanel */
    public CalendarYouhouAriLargeTablePanel() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // Every colour, font and text key below is looked up in the map fetched for this panel
        // class, so the resource entries must sit under these exact keys for the strip to get its
        // look.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(CalendarYouhouAriLargeTablePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        // Only the bottom edge gets a one-pixel line, so strips placed one above another show a
        // rule between rows, while the cells' own left lines divide the columns.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("Form.border.matteColor"))); // NOI18N
        setMinimumSize(new java.awt.Dimension(116, 15));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(116, 21));
        // FlowLayout with zero gaps packs the labels edge to edge. Four 23-pixel labels and one
        // 22-pixel label make 114 pixels, which centred in the 116-pixel preferred width leaves
        // one pixel on each side.
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[0])); // NOI18N
        // Minimum and maximum height is 15 while preferred height is 21, which matches the panel's
        // own minimum and preferred heights.
        jLabel1.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel1.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel1);

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[0])); // NOI18N
        // Labels two to five carry a one-pixel black line on their left edge only; these lines
        // draw the dividers between cells, and the first label needs none because it starts the
        // row.
        jLabel2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel2.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel2.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel2);

        // Labels three to five read the font key of label two, so that one resource entry sets the
        // font of all four divided cells.
        jLabel3.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[0])); // NOI18N
        jLabel3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel3.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel3.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel3);

        jLabel4.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(resourceMap.getString("jLabel4.text", new Object[0])); // NOI18N
        jLabel4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        jLabel4.setMaximumSize(new java.awt.Dimension(23, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(23, 15));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(23, 21));
        add(jLabel4);

        jLabel5.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText(resourceMap.getString("jLabel5.text", new Object[0])); // NOI18N
        jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        // The last cell is one pixel narrower than the others, which keeps the row total at 114
        // pixels.
        jLabel5.setMaximumSize(new java.awt.Dimension(22, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(22, 15));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(22, 21));
        add(jLabel5);
    }
    /**
     * Kept as fields so the setters below can reach each cell after construction.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;

    
        /**
         * Each setter replaces one label's text directly; passing null or an empty string leaves
         * that cell blank.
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

}
