/*
 * Displays one injection prescription record in a Swing panel. It shows the product name and
 * specification as read-only text, two editable areas for dosage and precautions, and a medicine
 * picture. setShohouSub copies a CyuushayakuShohouCyuushashohouSub into the widgets and starts a
 * background thread that loads the picture. getShohouSub writes the edited texts back into that
 * same object, but only when isChange finds they differ from the stored values. All of these read
 * the record held in sub_, so setShohouSub must be called before getShohouSub or isChange.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.io.InputStream;

import javax.swing.Icon;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;

public class InjectionRp2CasePanel extends javax.swing.JPanel implements RpCasePanel {

    /**
     * Record currently shown. It is null until setShohouSub runs. The picture loader compares its
     * identity against this field to detect that a newer record has replaced the one it was
     * loading for.
     */
    private CyuushayakuShohouCyuushashohouSub sub_ = null;

    /**
     * Supplies the patient and prescription used to find the picture. The picture thread
     * dereferences it, so a panel that receives records through setShohouSub has to be built with
     * the one-argument constructor.
     */
    private InjectionInputRootPanel parent_ = null;

    /**
     * Builds the widgets and their length verifiers but leaves parent_ null.
     */
    public InjectionRp2CasePanel() {
        initComponents();
        initInputVerifier();
    }

    public InjectionRp2CasePanel(InjectionInputRootPanel parent) {
        initComponents();
        initInputVerifier();
        // Assigned after initComponents; nothing in the widget setup reads it.
        parent_ = parent;
    }

    private void initInputVerifier() {
        // Both verifiers share this mode array. The second constructor argument is the limit: 120
        // for the dosage area and 240 for the precautions area.
        final int[] CHK_LEN = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        sayouArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 120));
        tyuuiArea.setInputVerifier(new ValidateInputVerifier(CHK_LEN, 240));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        companyField = new NextFocusDealTextField();
        jPanel10 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        picLabel = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tyuuiArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();

        // Colours and border titles come from the resource map of this class, so each key used
        // below has to exist in its resources.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionRp2CasePanel.class);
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

        yakuzaiField.setBorder(null);
        // Not focusable, so keyboard traversal skips this read-only field and moves between the
        // editable areas.
        yakuzaiField.setFocusable(false);
        yakuzaiField.setName("yakuzaiField"); // NOI18N
        yakuzaiField.setPreferredSize(new java.awt.Dimension(320, 13));
        jPanel1.add(yakuzaiField);

        jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
        jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        companyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        companyField.setFocusable(false);
        companyField.setMargin(new java.awt.Insets(0, 0, 0, 0));
        companyField.setMinimumSize(new java.awt.Dimension(0, 15));
        companyField.setName("companyField"); // NOI18N
        companyField.setPreferredSize(new java.awt.Dimension(100, 15));
        jPanel2.add(companyField);

        jPanel3.add(jPanel2, java.awt.BorderLayout.EAST);

        add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(resourceMap.getColor("jPanel9.background")); // NOI18N
        jPanel9.setMaximumSize(new java.awt.Dimension(251, 60));
        jPanel9.setMinimumSize(new java.awt.Dimension(239, 50));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel9.setLayout(new java.awt.GridBagLayout());

        picLabel.setBackground(resourceMap.getColor("picLabel.background")); // NOI18N
        picLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        picLabel.setFocusable(false);
        picLabel.setName("picLabel"); // NOI18N
        picLabel.setPreferredSize(new java.awt.Dimension(80, 60));
        jPanel9.add(picLabel, new java.awt.GridBagConstraints());

        jPanel10.add(jPanel9, java.awt.BorderLayout.WEST);

        jPanel4.setMaximumSize(new java.awt.Dimension(650, 86));
        jPanel4.setMinimumSize(new java.awt.Dimension(450, 86));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(450, 86));
        jPanel4.setLayout(new java.awt.BorderLayout(1, 1));

        jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
        // Both scroll bars are disabled, so the pane never scrolls itself; wheel movement is
        // forwarded to the surrounding component instead.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Wheel listeners are attached to both the pane and its text area. Swing delivers a wheel
        // event to the deepest component that has a wheel listener, so each one must forward the
        // event.
        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        tyuuiArea.setColumns(20);
        tyuuiArea.setLineWrap(true);
        tyuuiArea.setRows(5);
        tyuuiArea.setMaximumSize(new java.awt.Dimension(520, 89));
        tyuuiArea.setMinimumSize(new java.awt.Dimension(300, 86));
        tyuuiArea.setName("tyuuiArea"); // NOI18N
        tyuuiArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                tyuuiAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(tyuuiArea);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(230, 86));
        jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane2MouseWheelMoved(evt);
            }
        });

        sayouArea.setColumns(20);
        sayouArea.setLineWrap(true);
        sayouArea.setRows(5);
        sayouArea.setMaximumSize(new java.awt.Dimension(330, 86));
        sayouArea.setMinimumSize(new java.awt.Dimension(230, 86));
        sayouArea.setName("sayouArea"); // NOI18N
        sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                sayouAreaMouseWheelMoved(evt);
            }
        });
        jScrollPane2.setViewportView(sayouArea);

        jPanel4.add(jScrollPane2, java.awt.BorderLayout.WEST);

        jPanel10.add(jPanel4, java.awt.BorderLayout.CENTER);

        add(jPanel10, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt)//GEN-FIRST:event_jScrollPane1MouseWheelMoved
{//GEN-HEADEREND:event_jScrollPane1MouseWheelMoved
    // Every wheel handler in this class passes the event and this panel to
    // HukuyakuUtil.transToParentWheel.
    HukuyakuUtil.transToParentWheel(evt, this);
}//GEN-LAST:event_jScrollPane1MouseWheelMoved

private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt)//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
{//GEN-HEADEREND:event_tyuuiAreaMouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
}//GEN-LAST:event_tyuuiAreaMouseWheelMoved

private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt)//GEN-FIRST:event_jScrollPane2MouseWheelMoved
{//GEN-HEADEREND:event_jScrollPane2MouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
}//GEN-LAST:event_jScrollPane2MouseWheelMoved

private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt)//GEN-FIRST:event_sayouAreaMouseWheelMoved
{//GEN-HEADEREND:event_sayouAreaMouseWheelMoved
    HukuyakuUtil.transToParentWheel(evt, this);
}//GEN-LAST:event_sayouAreaMouseWheelMoved

    @Override
    public boolean isContainFocus() {
        // True when the panel itself or any of its four text widgets owns the keyboard focus.
        return isFocusOwner()
                || yakuzaiField.isFocusOwner()
                || companyField.isFocusOwner()
                || sayouArea.isFocusOwner()
                || tyuuiArea.isFocusOwner();
    }

    @Override
    public void setShohouSub(CyuushayakuShohouCyuushashohouSub sub) {
        // The argument must be non-null, because its getters are called immediately.
        sub_ = sub;
        yakuzaiField.setText(sub.getProductName());
        companyField.setText(sub.getKikakuTanni());
        sayouArea.setText(sub.getSayou());
        tyuuiArea.setText(sub.getChuuizikou());
        // Moving every caret to 0 makes each field show the start of its text instead of the end.
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);

        ((CancelTabTextArea) sayouArea).clearUndoEdit();
        ((CancelTabTextArea) tyuuiArea).clearUndoEdit();

        // Must run after sub_ is assigned, since showPicture captures sub_ as the record to load
        // for.
        showPicture();
    }

    @Override
    public CyuushayakuShohouCyuushashohouSub getShohouSub() {
        // Mutates and returns the same object passed to setShohouSub rather than a copy. If
        // nothing changed, sub_ is returned untouched.
        if (isChange()) {
            sub_.setSayou(sayouArea.getText());
            sub_.setChuuizikou(tyuuiArea.getText());
        }
        return sub_;
    }

    @Override
    public boolean isChange() {
        // Stored values pass through HukuyakuUtil.objToString before the String comparison. Any
        // difference in either area counts, so a stored dosage "A" against area text "A " returns
        // true.
        if (!sayouArea.getText().equals(HukuyakuUtil.objToString(sub_.getSayou()))
                || !tyuuiArea.getText().equals(HukuyakuUtil.objToString(sub_.getChuuizikou()))) {
            return true;
        }
        return false;
    }

    // Loads the medicine picture on a separate thread
    private void showPicture() {
        // Freezes the current record in a final local so the worker thread and the later staleness
        // check both refer to this call's record.
        final CyuushayakuShohouCyuushashohouSub sub = sub_;
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the event thread. A null result from DlgUtil means no picture, and the
                // label is then cleared.
                InputStream[] iss = DlgUtil.getPictureInputStream(parent_.getPatient(), parent_.getShinryokaSyohou2(), sub);
                Icon icon = null;
                if (iss != null) {
                    // Only the first stream is used, scaled by createIcon with 78 and 50, which
                    // fits inside the 80 by 60 label.
                    icon = MedicinePictureDlg.createIcon(iss[0], 78, 50);
                }
                final Icon shown = icon;
                // Label changes are posted to the Swing event thread, because Swing components
                // must not be touched from the worker thread.
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a stale result. If records A then B are set quickly and A's load
                        // finishes last, sub_ is B, so A's icon is never shown.
                        if (sub != sub_) {
                            return;
                        }

                // The label is hidden while its icon changes and shown again afterwards.
                picLabel.setVisible(false);
                if (shown != null) {
                    picLabel.setIcon(shown);
                    picLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                } else {
                    // Clearing the icon prevents the previous record's picture from staying on
                    // screen when this record has none.
                    picLabel.setIcon(null);
                }
                picLabel.setVisible(true);
                    }
                });
            }
        });

        // Each setShohouSub call starts a new thread; the identity check above keeps only the
        // latest record's picture.
        th.start();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField companyField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel picLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JTextField yakuzaiField;
    // End of variables declaration//GEN-END:variables
}
