/*
 * Shows a dialog of twelve print-option check boxes under three headings, and hands the chosen
 * options back to the caller through boolean getters. The constructor builds the form, then stores
 * a flag that decides whether three of the options (tenteki, tate, yoko) may be accepted. The
 * print and preview handlers share the same steps. Each one stops if no box is ticked, copies the
 * ticked boxes into fields, and collects a warning for any of the three options that the flag
 * rejects. It then sets isOk_ and hides the dialog. The caller reads the getters once the dialog
 * is hidden, and the cancel handler leaves isOk_ false.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;

import org.jdesktop.application.ResourceMap;

/**
 * 注射一般入力印刷ダイアログ
 */
public class InjectionGeneralInputPrintDlg extends javax.swing.JDialog {

    // フィールド
    private boolean isOk_ = false;	// 実施ボタンを押したかどうか

    /**
     * Set from the constructor argument and read only by the print and preview handlers. When
     * false, a ticked tenteki, tate or yoko box is not copied into its field; its label is added
     * to the warning text instead.
     */
    private boolean rpCheckFlag_ = false;        // RPがチェックされているかフラグ

    // 注射入力
    private boolean injectionInputChkBox_ = false;

    // RP
    private boolean rpOnlyPicChkBox_ = false;
    /**
     * These boolean fields are copies of the matching JCheckBox states. The handlers set a field
     * to true only when its box is selected, so a box left unticked keeps the initial false.
     */
    private boolean rpAllPicsChkBox_ = false;
    private boolean tentekiKounouChkBox_ = false;

    // 単位
    private boolean tanniOnlyPicChkBox_ = false;
    private boolean tanniNoPicChkBox_ = false;
    private boolean tanniCyuuiChkBox_ = false;

    // 縦・横
    private boolean tateChkBox_ = false;
    private boolean yokoChkBox_ = false;

    // ラベル
    private boolean labelNoSayouChkBox_ = false;
    private boolean labelSayouChkBox_ = false;
    private boolean labelInjectionChkBox_ = false;

    /**
     * Set to the construction time and never changed in this class, so the getter returns when the
     * dialog object was created.
     */
    private Date fromDate_ = new Date();
    /**
     * Set to true only by the preview handler, so the caller can tell preview from print when
     * isOk_ is true.
     */
    private boolean isPreview_ = false;

    /**
     * getter:isOk_
     *
     * @return 実施ボタンを押したかどうか
     */
    public boolean getIsOk_() {
        return isOk_;
    }

    public boolean getInjectionInputChkBox_() {
        return injectionInputChkBox_;
    }

    public boolean getRpOnlyPicChkBox_() {
        return rpOnlyPicChkBox_;
    }

    public boolean getRpAllPicsChkBox_() {
        return rpAllPicsChkBox_;
    }

    public boolean getTentekiKounouChkBox_() {
        return tentekiKounouChkBox_;
    }

    public boolean getTanniOnlyPicChkBox_() {
        return tanniOnlyPicChkBox_;
    }

    public boolean getTanniNoPicChkBox_() {
        return tanniNoPicChkBox_;
    }

    public boolean getTanniCyuuiChkBox_() {
        return tanniCyuuiChkBox_;
    }

    public boolean getTateChkBox_() {
        return tateChkBox_;
    }

    public boolean getYokoChkBox_() {
        return yokoChkBox_;
    }

    public boolean getLabelNoSayouChkBox_() {
        return labelNoSayouChkBox_;
    }

    public boolean getLabelSayouChkBox_() {
        return labelSayouChkBox_;
    }

    public boolean getLabelInjectionChkBox_() {
        return labelInjectionChkBox_;
    }

    public Date getFromDate_() {
        return fromDate_;
    }

    /**
     * Means something only after isOk_ is true; after a print press this stays false on a fresh
     * dialog.
     */
    public boolean isPreview() {
        return isPreview_;
    }

    /**
     * Creates new form InjectionGeneralInputPrintDlg
     */
    public InjectionGeneralInputPrintDlg(java.awt.Frame parent, boolean modal, boolean rpchkflg) {
        // Whether the dialog blocks its caller comes from the modal argument passed to JDialog.
        super(parent, modal);
        // Must run before the Mac resize below, because jPanel2 is created inside initComponents.
        initComponents();
        // Stored after the form is built, but nothing reads it until a button handler runs, so
        // this order is harmless.
        this.rpCheckFlag_ = rpchkflg;
        
        // Macの場合に使用
        if (HukuyakuUtil.isMac()) {
            // Enlarges the option panel from the default 300x320 set in initComponents to 320x350.
            // The pack() that follows recomputes the window size from the new preferred size;
            // without it the window would keep the size from the first pack.
            jPanel2.setPreferredSize(new Dimension(320, 350));
            pack();
        }
    }

	/**
	 * Returns true if at least one of all twelve option boxes is selected, including tenteki, tate
	 * and yoko. So a selection made only of options the RP flag later rejects still passes this
	 * check.
	 */
	private boolean isSelectCheckBox() {
		// Stays false unless the OR chain below finds a selected box, so a dialog with every box
		// clear returns false.
		boolean result = false;
		if (injectionInputChkBox.isSelected() ||
			rpOnlyPicChkBox.isSelected() ||
			rpAllPicsChkBox.isSelected() ||
			tentekiKounouChkBox.isSelected() ||
			tanniOnlyPicChkBox.isSelected() ||
			tanniNoPicChkBox.isSelected() ||
			tanniCyuuiChkBox.isSelected() ||
			tateChkBox.isSelected() ||
			yokoChkBox.isSelected() ||
			labelNoSayouChkBox.isSelected() ||
			labelSayouChkBox.isSelected() ||
			labelInjectionChkBox.isSelected()) {
			result = true;
		}
		return result;
	}
	
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created first and laid out afterwards. Each option gets its own small
        // panel so it can be indented inside a row of the grid.
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        injectionInputChkBox = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        rpLabel = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        rpOnlyPicChkBox = new javax.swing.JCheckBox();
        jPanel6 = new javax.swing.JPanel();
        rpAllPicsChkBox = new javax.swing.JCheckBox();
        jPanel15 = new javax.swing.JPanel();
        tentekiKounouChkBox = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        taniLabel = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        tanniOnlyPicChkBox = new javax.swing.JCheckBox();
        jPanel9 = new javax.swing.JPanel();
        tanniNoPicChkBox = new javax.swing.JCheckBox();
        jPanel10 = new javax.swing.JPanel();
        tanniCyuuiChkBox = new javax.swing.JCheckBox();
        jPanel16 = new javax.swing.JPanel();
        tateChkBox = new javax.swing.JCheckBox();
        jPanel17 = new javax.swing.JPanel();
        yokoChkBox = new javax.swing.JCheckBox();
        jPanel11 = new javax.swing.JPanel();
        labelLabel = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        labelNoSayouChkBox = new javax.swing.JCheckBox();
        jPanel13 = new javax.swing.JPanel();
        labelSayouChkBox = new javax.swing.JCheckBox();
        jPanel14 = new javax.swing.JPanel();
        labelInjectionChkBox = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        cancelBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();

        // Closing the window from its frame disposes it without running any handler, so isOk_
        // keeps its value, which is false on a fresh dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Texts are looked up by keys built from the component names. The print and preview
        // handlers use the same keys, so a warning line matches the label of its box.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionGeneralInputPrintDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        // The 10-pixel gaps separate the option panel in the center from the button bar in the
        // south.
        getContentPane().setLayout(new java.awt.BorderLayout(10, 10));

        jPanel2.setMinimumSize(new java.awt.Dimension(300, 290));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(300, 320));
        // Fifteen rows, one column, which matches the fifteen panels added below: three headings
        // plus twelve options. Adding or removing a row needs this count changed to keep one panel
        // per grid cell.
        jPanel2.setLayout(new java.awt.GridLayout(15, 1));

        jPanel3.setName("jPanel3"); // NOI18N
        // Option rows use a 30-pixel left gap while heading rows use 15, so options appear
        // indented under their heading.
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        injectionInputChkBox.setText(resourceMap.getString("injectionInputChkBox.text")); // NOI18N
        injectionInputChkBox.setName("injectionInputChkBox"); // NOI18N
        jPanel3.add(injectionInputChkBox);

        jPanel2.add(jPanel3);

        jPanel4.setName("jPanel4"); // NOI18N
        // Heading row for the RP group; it holds only a label and has no matching field or getter.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        rpLabel.setText(resourceMap.getString("rpLabel.text")); // NOI18N
        rpLabel.setName("rpLabel"); // NOI18N
        jPanel4.add(rpLabel);

        jPanel2.add(jPanel4);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        rpOnlyPicChkBox.setText(resourceMap.getString("rpOnlyPicChkBox.text")); // NOI18N
        rpOnlyPicChkBox.setName("rpOnlyPicChkBox"); // NOI18N
        jPanel5.add(rpOnlyPicChkBox);

        jPanel2.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        rpAllPicsChkBox.setText(resourceMap.getString("rpAllPicsChkBox.text")); // NOI18N
        rpAllPicsChkBox.setName("rpAllPicsChkBox"); // NOI18N
        jPanel6.add(rpAllPicsChkBox);

        jPanel2.add(jPanel6);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tentekiKounouChkBox.setText(resourceMap.getString("tentekiKounouChkBox.text")); // NOI18N
        tentekiKounouChkBox.setName("tentekiKounouChkBox"); // NOI18N
        jPanel15.add(tentekiKounouChkBox);

        jPanel2.add(jPanel15);

        jPanel7.setName("jPanel7"); // NOI18N
        // Heading row for the unit group, followed by three unit options and then the tate and
        // yoko options.
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        taniLabel.setText(resourceMap.getString("taniLabel.text")); // NOI18N
        taniLabel.setName("taniLabel"); // NOI18N
        jPanel7.add(taniLabel);

        jPanel2.add(jPanel7);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tanniOnlyPicChkBox.setText(resourceMap.getString("tanniOnlyPicChkBox.text")); // NOI18N
        tanniOnlyPicChkBox.setName("tanniOnlyPicChkBox"); // NOI18N
        jPanel8.add(tanniOnlyPicChkBox);

        jPanel2.add(jPanel8);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tanniNoPicChkBox.setText(resourceMap.getString("tanniNoPicChkBox.text")); // NOI18N
        tanniNoPicChkBox.setName("tanniNoPicChkBox"); // NOI18N
        jPanel9.add(tanniNoPicChkBox);

        jPanel2.add(jPanel9);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tanniCyuuiChkBox.setText(resourceMap.getString("tanniCyuuiChkBox.text")); // NOI18N
        tanniCyuuiChkBox.setName("tanniCyuuiChkBox"); // NOI18N
        jPanel10.add(tanniCyuuiChkBox);

        jPanel2.add(jPanel10);

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        tateChkBox.setText(resourceMap.getString("tateChkBox.text")); // NOI18N
        tateChkBox.setName("tateChkBox"); // NOI18N
        jPanel16.add(tateChkBox);

        jPanel2.add(jPanel16);

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(300, 10));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        yokoChkBox.setText(resourceMap.getString("yokoChkBox.text")); // NOI18N
        yokoChkBox.setName("yokoChkBox"); // NOI18N
        jPanel17.add(yokoChkBox);

        jPanel2.add(jPanel17);

        jPanel11.setName("jPanel11"); // NOI18N
        // Heading row for the label group, whose three options are the last three grid rows.
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        labelLabel.setText(resourceMap.getString("labelLabel.text")); // NOI18N
        labelLabel.setName("labelLabel"); // NOI18N
        jPanel11.add(labelLabel);

        jPanel2.add(jPanel11);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        labelNoSayouChkBox.setText(resourceMap.getString("labelNoSayouChkBox.text")); // NOI18N
        labelNoSayouChkBox.setName("labelNoSayouChkBox"); // NOI18N
        jPanel12.add(labelNoSayouChkBox);

        jPanel2.add(jPanel12);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        labelSayouChkBox.setText(resourceMap.getString("labelSayouChkBox.text")); // NOI18N
        labelSayouChkBox.setName("labelSayouChkBox"); // NOI18N
        jPanel13.add(labelSayouChkBox);

        jPanel2.add(jPanel13);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 30, 3));

        labelInjectionChkBox.setText(resourceMap.getString("labelInjectionChkBox.text")); // NOI18N
        labelInjectionChkBox.setName("labelInjectionChkBox"); // NOI18N
        jPanel14.add(labelInjectionChkBox);

        jPanel2.add(jPanel14);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setMinimumSize(new java.awt.Dimension(300, 50));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 50));
        // Right-aligned flow, so the buttons sit at the right edge in the order cancel, preview,
        // print.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 20, 15));

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.setPreferredSize(new java.awt.Dimension(60, 21));
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel1.add(cancelBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new java.awt.Dimension(80, 21));
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel1.add(previewBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(60, 21));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel1.add(printBut);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_cancelButActionPerformed
        // Hides the dialog without disposing it, so the caller can still read the getters; isOk_
        // false tells it to do nothing.
        isOk_ = false;
        setVisible(false);
}//GEN-LAST:event_cancelButActionPerformed

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        
		// With nothing ticked, the warning is shown and the method returns while the dialog stays
		// open and isOk_ is unchanged. The user can then tick a box or cancel.
		if (!isSelectCheckBox()) {
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame()
				, Message.ALERT_M00036
				, "アラート", JOptionPane.WARNING_MESSAGE);
			return;
		}
		    	
        // Options not gated by rpCheckFlag_ are copied directly; a selected box sets its field to
        // true.
        if (injectionInputChkBox.isSelected()) {
            injectionInputChkBox_ = true;
        }
        if (rpOnlyPicChkBox.isSelected()) {
            rpOnlyPicChkBox_ = true;
        }
        if (rpAllPicsChkBox.isSelected()) {
            rpAllPicsChkBox_ = true;
        }
        if (tanniOnlyPicChkBox.isSelected()) {
            tanniOnlyPicChkBox_ = true;
        }
        if (tanniNoPicChkBox.isSelected()) {
            tanniNoPicChkBox_ = true;
        }
        if (tanniCyuuiChkBox.isSelected()) {
            tanniCyuuiChkBox_ = true;
        }
        // Collects one line per option rejected because rpCheckFlag_ is false; an empty buffer
        // afterwards means nothing was rejected.
        StringBuffer errorBuf = new StringBuffer();
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionGeneralInputPrintDlg.class);
        // With rpCheckFlag_ false, this option is not recorded and goes into the warning instead.
        if (tentekiKounouChkBox.isSelected()) {
            if (rpCheckFlag_) {
                tentekiKounouChkBox_ = true;
            } else {
                // The first rejected option writes ALERT_M00076 before its item; later ones write
                // a newline first. For example, with the flag false and both tate and yoko ticked,
                // the text is ALERT_M00076, "・" plus the tate label, a newline, then "・" plus the
                // yoko label.
                if (errorBuf.toString().length() <= 0) {
                    errorBuf.append(Message.ALERT_M00076);
                } else {
                    errorBuf.append("\n");
                }
                errorBuf.append("・" + resourceMap.getString("tentekiKounouChkBox.text"));
            }
        }
        // Same gating as tenteki: accepted into its field only when rpCheckFlag_ is true.
        if (tateChkBox.isSelected()) {
            if (rpCheckFlag_) {
                tateChkBox_ = true;
            } else {
                if (errorBuf.toString().length() <= 0) {
                    errorBuf.append(Message.ALERT_M00076);
                } else {
                    errorBuf.append("\n");
                }
                errorBuf.append("・" + resourceMap.getString("tateChkBox.text"));
            }
        }
        // Same gating as tenteki and tate.
        if (yokoChkBox.isSelected()) {
            if (rpCheckFlag_) {
                yokoChkBox_ = true;
            } else {
                if (errorBuf.toString().length() <= 0) {
                    errorBuf.append(Message.ALERT_M00076);
                } else {
                    errorBuf.append("\n");
                }
                errorBuf.append("・" + resourceMap.getString("yokoChkBox.text"));
            }
        }
        // The label options are not gated by rpCheckFlag_ and are copied after the gated ones.
        if (labelNoSayouChkBox.isSelected()) {
            labelNoSayouChkBox_ = true;
        }
        if (labelSayouChkBox.isSelected()) {
            labelSayouChkBox_ = true;
        }
        if (labelInjectionChkBox.isSelected()) {
            labelInjectionChkBox_ = true;
        }
        // エラーメッセージ表示
        if (errorBuf.toString().length() > 0) {
            // This warning does not stop the print: the method goes on to set isOk_ and close. For
            // example, if only tate is ticked and the flag is false, the dialog closes with isOk_
            // true and every option field false.
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame()
                    ,errorBuf.toString(),"アラート",JOptionPane.WARNING_MESSAGE);
        }
        // Reached whether or not options were rejected; the caller gets isOk_ true with isPreview_
        // unchanged, which is false on a fresh dialog.
        isOk_ = true;
        setVisible(false);
    }//GEN-LAST:event_printButActionPerformed

    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
    	
		// Same no-selection check as print, which keeps the dialog open when nothing is ticked.
		if (!isSelectCheckBox()) {
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame()
				, Message.ALERT_M00036
				, "アラート", JOptionPane.WARNING_MESSAGE);
			return;
		}
    	
        // The following steps repeat the print handler, so any change to the option rules must be
        // made in both handlers.
        if (injectionInputChkBox.isSelected()) {
            injectionInputChkBox_ = true;
        }
        if (rpOnlyPicChkBox.isSelected()) {
            rpOnlyPicChkBox_ = true;
        }
        if (rpAllPicsChkBox.isSelected()) {
            rpAllPicsChkBox_ = true;
        }
        if (tanniOnlyPicChkBox.isSelected()) {
            tanniOnlyPicChkBox_ = true;
        }
        if (tanniNoPicChkBox.isSelected()) {
            tanniNoPicChkBox_ = true;
        }
        if (tanniCyuuiChkBox.isSelected()) {
            tanniCyuuiChkBox_ = true;
        }
        // Builds the warning text in the same way as the print handler.
        StringBuffer errorBuf = new StringBuffer();
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionGeneralInputPrintDlg.class);
        if (tentekiKounouChkBox.isSelected()) {
            if (rpCheckFlag_) {
                tentekiKounouChkBox_ = true;
            } else {
                if (errorBuf.toString().length() <= 0) {
                    errorBuf.append(Message.ALERT_M00076);
                } else {
                    errorBuf.append("\n");
                }
                errorBuf.append("・" + resourceMap.getString("tentekiKounouChkBox.text"));
            }
        }
        if (tateChkBox.isSelected()) {
            if (rpCheckFlag_) {
                tateChkBox_ = true;
            } else {
                if (errorBuf.toString().length() <= 0) {
                    errorBuf.append(Message.ALERT_M00076);
                } else {
                    errorBuf.append("\n");
                }
                errorBuf.append("・" + resourceMap.getString("tateChkBox.text"));
            }
        }
        if (yokoChkBox.isSelected()) {
            if (rpCheckFlag_) {
                yokoChkBox_ = true;
            } else {
                if (errorBuf.toString().length() <= 0) {
                    errorBuf.append(Message.ALERT_M00076);
                } else {
                    errorBuf.append("\n");
                }
                errorBuf.append("・" + resourceMap.getString("yokoChkBox.text"));
            }
        }
        if (labelNoSayouChkBox.isSelected()) {
            labelNoSayouChkBox_ = true;
        }
        if (labelSayouChkBox.isSelected()) {
            labelSayouChkBox_ = true;
        }
        if (labelInjectionChkBox.isSelected()) {
            labelInjectionChkBox_ = true;
        }
        // As in print, the dialog still closes after this warning, and rejected options stay
        // false.
        if (errorBuf.toString().length() > 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame()
                    , errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
        }
        isOk_ = true;
        // Setting this is the only thing that separates a preview press from a print press for the
        // caller.
        isPreview_ = true;
        // Hiding the dialog returns control to a caller that opened it as modal; the caller then
        // reads the getters.
        setVisible(false);
    }//GEN-LAST:event_previewButActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelBut;
    /**
     * These Swing component fields are filled only by initComponents. The handlers read their
     * selected state, and the boolean fields of the same name plus a trailing underscore hold the
     * result.
     */
    private javax.swing.JCheckBox injectionInputChkBox;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JCheckBox labelInjectionChkBox;
    private javax.swing.JLabel labelLabel;
    private javax.swing.JCheckBox labelNoSayouChkBox;
    private javax.swing.JCheckBox labelSayouChkBox;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JCheckBox rpAllPicsChkBox;
    private javax.swing.JLabel rpLabel;
    private javax.swing.JCheckBox rpOnlyPicChkBox;
    private javax.swing.JLabel taniLabel;
    private javax.swing.JCheckBox tanniCyuuiChkBox;
    private javax.swing.JCheckBox tanniNoPicChkBox;
    private javax.swing.JCheckBox tanniOnlyPicChkBox;
    private javax.swing.JCheckBox tateChkBox;
    private javax.swing.JCheckBox tentekiKounouChkBox;
    private javax.swing.JCheckBox yokoChkBox;
    // End of variables declaration//GEN-END:variables

}
