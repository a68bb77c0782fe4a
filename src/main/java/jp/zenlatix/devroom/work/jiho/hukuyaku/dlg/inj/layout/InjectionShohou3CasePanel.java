/*
 * Displays one injection sub record as a bordered card. The Rp number and product name sit on top,
 * the standard unit and count sit to the right, and two text areas for usage and cautions sit
 * below. setShohouSub copies a record into the fields and keeps a reference to that object.
 * getShohouSub writes the two text areas back into the same object, but only when isChange finds
 * they differ from it; the other fields are never written back. The product, unit and count fields
 * are non-focusable, so only the two areas can be edited. Wheel events on the inner panes and
 * areas are handed to HukuyakuUtil.transToParentWheel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;

public class InjectionShohou3CasePanel extends javax.swing.JPanel implements RpCasePanel {
    /**
     * The record currently shown. setShohouSub sets it and getShohouSub writes into it. It must be
     * set before isChange or getShohouSub is called, because both dereference it directly.
     */
    private CyuushayakuShohouCyuushashohouSub sub_ = null;
    
    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private javax.swing.JTextField companyField;
    private javax.swing.JTextField countField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel rpNumLabel;
    private javax.swing.JTextArea sayouArea;
    private javax.swing.JTextArea tyuuiArea;
    private javax.swing.JTextField yakuzaiField;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
    public InjectionShohou3CasePanel() {
        initComponents();
        // The verifiers are attached after initComponents because the text areas are created
        // there.
        initInputVerifier();
    }
    
    /**　入力規制をセット.*/
    private void initInputVerifier() {
        // Swing consults an InputVerifier when focus tries to leave its component, so these limits
        // are enforced at that point, not on each keystroke.
        int[] CHK_LEN = new int[]{ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        sayouArea.setInputVerifier(
                new ValidateInputVerifier(
                CHK_LEN,//半角および全角含む文字数制限[全角1,半角2](0は無制限)
                120));//文字数の制限(0は無制限)
        tyuuiArea.setInputVerifier(
                new ValidateInputVerifier(
                CHK_LEN,//半角および全角含む文字数制限[全角1,半角2](0は無制限)
                240));//文字数の制限(0は無制限)
    }

    /** JFormDesignerで生成されたコード編集禁止。 */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        rpNumLabel = new javax.swing.JLabel();
        yakuzaiField = new NextFocusDealTextField();
        jPanel2 = new javax.swing.JPanel();
        companyField = new NextFocusDealTextField();
        countField = new NextFocusDealTextField();
        jPanel10 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Both areas are built as CancelTabTextArea. setShohouSub casts them to that type to clear
        // their undo history, so these constructors must stay in step with that cast.
        tyuuiArea = new CancelTabTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        sayouArea = new CancelTabTextArea();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionShohou3CasePanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("Form.border.lineColor"))); // NOI18N
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        //======== jPanel3 ========
        {
            jPanel3.setName("jPanel3"); // NOI18N
            jPanel3.setLayout(new java.awt.BorderLayout());

            //======== jPanel1 ========
            {
                jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
                jPanel1.setMaximumSize(new java.awt.Dimension(573, 23));
                jPanel1.setMinimumSize(new java.awt.Dimension(257, 23));
                jPanel1.setName("jPanel1"); // NOI18N
                jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

                rpNumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                rpNumLabel.setText(resourceMap.getString("rpNumLabel.text")); // NOI18N
                rpNumLabel.setName("rpNumLabel"); // NOI18N
                rpNumLabel.setPreferredSize(new java.awt.Dimension(20, 13));
                jPanel1.add(rpNumLabel);

                yakuzaiField.setBackground(resourceMap.getColor("yakuzaiField.background")); // NOI18N
                yakuzaiField.setBorder(null);
                // The product name is display-only. With focus disabled, it also never matches in
                // isContainFocus.
                yakuzaiField.setFocusable(false);
                yakuzaiField.setName("yakuzaiField"); // NOI18N
                yakuzaiField.setPreferredSize(new java.awt.Dimension(180, 13));
                jPanel1.add(yakuzaiField);
            }
            jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

            //======== jPanel2 ========
            {
                jPanel2.setBackground(resourceMap.getColor("jPanel2.background")); // NOI18N
                jPanel2.setMaximumSize(new java.awt.Dimension(165, 23));
                jPanel2.setName("jPanel2"); // NOI18N
                jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

                companyField.setBackground(resourceMap.getColor("companyField.background")); // NOI18N
                companyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
                // The unit and count fields are display-only as well, so no edit to them can reach
                // the record.
                companyField.setFocusable(false);
                companyField.setMargin(new java.awt.Insets(0, 0, 0, 0));
                companyField.setMinimumSize(new java.awt.Dimension(0, 15));
                companyField.setName("companyField"); // NOI18N
                companyField.setOpaque(false);
                companyField.setPreferredSize(new java.awt.Dimension(100, 15));
                jPanel2.add(companyField);

                countField.setBackground(resourceMap.getColor("countField.background")); // NOI18N
                countField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                countField.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
                countField.setFocusable(false);
                countField.setMargin(new java.awt.Insets(0, 0, 0, 0));
                countField.setMinimumSize(new java.awt.Dimension(0, 15));
                countField.setName("countField"); // NOI18N
                countField.setPreferredSize(new java.awt.Dimension(30, 15));
                jPanel2.add(countField);
            }
            jPanel3.add(jPanel2, java.awt.BorderLayout.EAST);
        }
        add(jPanel3, java.awt.BorderLayout.NORTH);

        //======== jPanel10 ========
        {
            jPanel10.setName("jPanel10"); // NOI18N
            jPanel10.setLayout(new java.awt.BorderLayout());

            //======== jPanel4 ========
            {
                jPanel4.setMaximumSize(new java.awt.Dimension(650, 86));
                jPanel4.setMinimumSize(new java.awt.Dimension(450, 86));
                jPanel4.setName("jPanel4"); // NOI18N
                jPanel4.setPreferredSize(new java.awt.Dimension(450, 86));
                jPanel4.setLayout(new java.awt.BorderLayout(1, 1));

                //======== jScrollPane1 ========
                {
                    jScrollPane1.setBackground(resourceMap.getColor("jScrollPane1.background")); // NOI18N
                    jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
                    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                    jScrollPane1.setName("jScrollPane1"); // NOI18N
                    jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
                        public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                            jScrollPane1MouseWheelMoved(e);
                        }
                    });

                    tyuuiArea.setColumns(20);
                    tyuuiArea.setLineWrap(true);
                    tyuuiArea.setRows(5);
                    tyuuiArea.setMaximumSize(new java.awt.Dimension(520, 89));
                    tyuuiArea.setMinimumSize(new java.awt.Dimension(300, 86));
                    tyuuiArea.setName("tyuuiArea"); // NOI18N
                    // A component with its own wheel listener receives wheel events itself,
                    // instead of the events going on to an enclosing scroll pane. Each of the four
                    // listeners here therefore has to pass the event on through
                    // transToParentWheel.
                    tyuuiArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
                        public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                            tyuuiAreaMouseWheelMoved(e);
                        }
                    });
                    jScrollPane1.setViewportView(tyuuiArea);
                }
                jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

                //======== jScrollPane2 ========
                {
                    jScrollPane2.setBackground(resourceMap.getColor("jScrollPane2.background")); // NOI18N
                    jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
                    jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    // The usage pane has both bars off, like the caution pane. Its text is not
                    // scrolled by the bar or the wheel, only shown within the fixed 86-pixel
                    // height.
                    jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                    jScrollPane2.setName("jScrollPane2"); // NOI18N
                    jScrollPane2.setPreferredSize(new java.awt.Dimension(230, 86));
                    jScrollPane2.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
                        public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                            jScrollPane2MouseWheelMoved(e);
                        }
                    });

                    sayouArea.setColumns(20);
                    sayouArea.setLineWrap(true);
                    sayouArea.setRows(5);
                    sayouArea.setMaximumSize(new java.awt.Dimension(330, 86));
                    sayouArea.setMinimumSize(new java.awt.Dimension(230, 86));
                    sayouArea.setName("sayouArea"); // NOI18N
                    sayouArea.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
                        public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                            sayouAreaMouseWheelMoved(e);
                        }
                    });
                    jScrollPane2.setViewportView(sayouArea);
                }
                // BorderLayout gives the west usage pane its preferred 230-pixel width, and the
                // center caution pane takes whatever width remains.
                jPanel4.add(jScrollPane2, java.awt.BorderLayout.WEST);
            }
            jPanel10.add(jPanel4, java.awt.BorderLayout.CENTER);
        }
        add(jPanel10, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /** マウスホイールの転送. */
    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        // All four listeners forward the event the same way, always passing this card as the
        // reference component.
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved
    /** マウスホイールの転送. */
    private void tyuuiAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_tyuuiAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_tyuuiAreaMouseWheelMoved
    /** マウスホイールの転送. */
    private void jScrollPane2MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane2MouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_jScrollPane2MouseWheelMoved
    /** マウスホイールの転送. */
    private void sayouAreaMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_sayouAreaMouseWheelMoved
        HukuyakuUtil.transToParentWheel(evt, this);
    }//GEN-LAST:event_sayouAreaMouseWheelMoved

    /** フォーカスを持っているか.*/
    @Override
    public boolean isContainFocus() {
        // Returns true if this card or any of four of its fields owns focus. countField is not
        // checked. Because initComponents makes the product and unit fields non-focusable, in
        // practice only the two text areas or the card itself can match.
        return isFocusOwner()
                || yakuzaiField.isFocusOwner()
                || companyField.isFocusOwner()
                || sayouArea.isFocusOwner()
                || tyuuiArea.isFocusOwner();
        
    }

    @Override
    public void setShohouSub(CyuushayakuShohouCyuushashohouSub sub) {
        // Keeps the caller's object itself, and later getShohouSub calls write into it. sub must
        // not be null, because each getter below is called on it directly.
        sub_ = sub;
        
        //======Sub→表示=====
        rpNumLabel.setText(sub.getRp() + "");
        yakuzaiField.setText(sub.getProductName());
        companyField.setText(sub.getKikakuTanni());
        sayouArea.setText(sub.getSayou());
        // The count goes through getCountString so that a null count shows as an empty field.
        countField.setText(getCountString(sub));
        tyuuiArea.setText(sub.getChuuizikou());
        
        //以下キャレットの位置初期化
        yakuzaiField.setCaretPosition(0);
        companyField.setCaretPosition(0);
        sayouArea.setCaretPosition(0);
        tyuuiArea.setCaretPosition(0);
        
        //アンドゥ履歴の初期化
        ((CancelTabTextArea)sayouArea).clearUndoEdit();
        ((CancelTabTextArea)tyuuiArea).clearUndoEdit();
        
    }
    
    @Override
    public CyuushayakuShohouCyuushashohouSub getShohouSub() {
        //======表示→Sub=====
        //用法と注意事項のみsubに反映する.
        if(isChange()) {
            sub_.setSayou(sayouArea.getText());
            sub_.setChuuizikou(tyuuiArea.getText());
        }
        return sub_;
    }
    
    @Override
    public boolean isChange() {
        //表示データとsubデータが異なるかどうかを調べる.
        String sayou = HukuyakuUtil.objToString(sub_.getSayou());
        String cyuui = HukuyakuUtil.objToString(sub_.getChuuizikou());
        
        if(!sayouArea.getText().equals(sayou)
                || !tyuuiArea.getText().equals(cyuui)) {
            return true;
        }
        return false;
    }
    
    /** 回数を文字列にして表示.*/
    public String getCountString(CyuushayakuShohouCyuushashohouSub sub) {
        // A null count gives an empty string; otherwise the count's text form is returned, so a
        // count of 3 becomes "3".
        if(sub.getKaisuu() == null) {
            return "";
        }
        return sub.getKaisuu() + "";
    }
}
