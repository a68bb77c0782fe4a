/*
 * Displays one injection prescription line in a Swing panel: the Rp number, product name,
 * specification and count as read-only text, plus an editable dosage area. setShohouSub copies a
 * CyuushayakuShohouCyuushashohouSub into the widgets and keeps it in sub_. getShohouSub writes the
 * dosage text back into that same object when isChange sees that it differs from the stored value.
 * setShohouSub must therefore be called before getShohouSub or isChange, which dereference sub_.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;

/**
 * 注射処方 レイアウト
 */
public class InjectionShohou2CasePanel extends javax.swing.JPanel implements RpCasePanel {

    /**
     * Record currently shown; it is null until setShohouSub runs.
     */
    private CyuushayakuShohouCyuushashohouSub sub_ = null;

    public InjectionShohou2CasePanel() {
        initComponents();
        initInputVerifier();
    }

    private void initInputVerifier() {
        final int[] CHK_LEN = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // Only the dosage area is editable here, so it gets the single length verifier, with a
        // limit of 120.
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 120));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        rpNumLabel = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        companyField = new NextFocusDealTextField();
        countField = new NextFocusDealTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionShohou2CasePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setMaximumSize(new java.awt.Dimension(573, 23));
        jPanel1.setMinimumSize(new java.awt.Dimension(257, 23));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        rpNumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This resource text appears only until setShohouSub replaces it with the record's Rp
        // number.
        rpNumLabel.setText(resourceMap.getString("rpNumLabel.text")); // NOI18N
        rpNumLabel.setName("rpNumLabel"); // NOI18N
        rpNumLabel.setPreferredSize(new java.awt.Dimension(20, 13));
        jPanel1.add(rpNumLabel);

        yakuzaiField.setBorder(null);
        // Not focusable, so keyboard traversal skips the read-only product name.
        yakuzaiField.setFocusable(false);
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(180, 13));
        yakuzaiField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                yakuzaiFieldFocusLost(evt);
            }
        });
        jPanel1.add(yakuzaiField);

        jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
        jPanel2.setName("jPanel2"); // NOI18N
        // Zero horizontal gap places the specification and count boxes edge to edge.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        companyField.setBackground(resourceMap.getColor("companyField.background")); // NOI18N
        companyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        companyField.setFocusable(false);
        companyField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        companyField.setMinimumSize(new java.awt.Dimension(0, 15));
        companyField.setName("companyField"); // NOI18N
        companyField.setOpaque(false);
        companyField.setPreferredSize(new java.awt.Dimension(100, 15));
        jPanel2.add(companyField);

        countField.setBackground(resourceMap.getColor("countField.background")); // NOI18N
        countField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The matte border leaves out the left edge (1, 0, 1, 1), so the count box uses the
        // specification box's right line as its divider instead of drawing a double line.
        countField.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        countField.setFocusable(false);
        countField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        countField.setMinimumSize(new java.awt.Dimension(0, 15));
        countField.setName("countField"); // NOI18N
        countField.setPreferredSize(new java.awt.Dimension(30, 15));
        jPanel2.add(countField);

        jPanel3.add(jPanel2, java.awt.BorderLayout.EAST);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Both scroll bars are disabled; wheel movement is forwarded to the surrounding component
        // instead.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Swing delivers a wheel event to the deepest component with a wheel listener, so the pane
        // and the area each forward it.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        sayouArea.setLineWrap(true);
        // Two rows keep the dosage area short; with no scroll bars, text beyond these rows stays
        // out of view.
        sayouArea.setRows(2);
        sayouArea.setMaximumSize(new java.awt.Dimension(730, 40));
        sayouArea.setMinimumSize(new java.awt.Dimension(730, 40));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(sayouArea);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt)//GEN-FIRST:event_jScrollPane1MouseWheelMoved
{//GEN-HEADEREND:event_jScrollPane1MouseWheelMoved
    // Both wheel handlers pass the event and this panel to HukuyakuUtil.transToParentWheel.
    HukuyakuUtil.transToParentWheel(evt, this);
}//GEN-LAST:event_jScrollPane1MouseWheelMoved

private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt)//GEN-FIRST:event_sayouAreaMouseWheelMoved
{//GEN-HEADEREND:event_sayouAreaMouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
}//GEN-LAST:event_sayouAreaMouseWheelMoved

private void yakuzaiFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_yakuzaiFieldFocusLost
{//GEN-HEADEREND:event_yakuzaiFieldFocusLost
}//GEN-LAST:event_yakuzaiFieldFocusLost

    @Override
        public boolean isContainFocus() {
        // True when the panel or one of the listed text widgets owns the keyboard focus.
        return isFocusOwner()
                || yakuzaiField.isFocusOwner()
                || companyField.isFocusOwner()
                || sayouArea.isFocusOwner();
    }

    @Override
    public void setShohouSub(CyuushayakuShohouCyuushashohouSub sub) {
        sub_ = sub;
        // String concatenation turns the Rp number into label text.
        rpNumLabel.setText(sub.getRp() + "");
        yakuzaiField.setText(sub.getProductName());
        companyField.setText(sub.getKikakuTanni());
        // An empty string is used when the record has no count.
        countField.setText(getCountString(sub));
        sayouArea.setText(sub.getSayou());
        // Carets are moved to 0 so each field shows the start of its text.
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        ((CancelTabTextArea) sayouArea).clearUndoEdit();
    }

    @Override
    public CyuushayakuShohouCyuushashohouSub getShohouSub() {
        // Updates the object passed to setShohouSub in place and returns it; an unchanged dosage
        // leaves it untouched.
        if (isChange()) {
            sub_.setSayou(sayouArea.getText());
        }
        return sub_;
    }

    @Override
    public boolean isChange() {
        // Only the dosage is compared, because it is the one editable field. A stored null goes
        // through HukuyakuUtil.objToString before comparison.
        String sayou = HukuyakuUtil.objToString(sub_.getSayou());
        if (!sayouArea.getText().equals(sayou)) {
            return true;
        }
        return false;
    }

    public String getCountString(CyuushayakuShohouCyuushashohouSub sub) {
        // A null count yields "" rather than the text "null". A count of 3 yields "3".
        if (sub.getKaisuu() == null) {
            return "";
        }
        return sub.getKaisuu() + "";
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField companyField;
    private javax.swing.JTextField countField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel rpNumLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextField yakuzaiField;
    // End of variables declaration//GEN-END:variables
}
