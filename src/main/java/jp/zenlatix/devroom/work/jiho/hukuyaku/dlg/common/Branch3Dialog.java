/*
 * Shows a Swing dialog that asks the user to pick one of three labelled radio options and then
 * confirm or cancel. The constructor builds the widgets and replaces their resource texts with the
 * caller's labels. It then preselects one option, binds Enter to the confirm action and, when
 * HukuyakuUtil.isMac() is true, widens the option panel. Confirm and Enter set the shared isOk_
 * flag to true; cancel and window closing set it to false, and each path ends with the dialog
 * hidden. The caller shows the dialog, then reads isOk and getSelectedIndex, which gives 1 to 3
 * only after a confirm.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * Extends JDialog directly, so the caller drives it: construct, call setVisible(true), then read
 * the result; hiding the dialog does not dispose it.
 */
public class Branch3Dialog extends JDialog
{
  // ===========================================================================
  // 自動生成したフィールド
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton cancelButton;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  /**
   * All three radio buttons join buttonGroup1 in initComponents, so selecting one clears the
   * others, and the constructor selects one on every path.
   */
  private javax.swing.JRadioButton jRadioButton1;
  private javax.swing.JRadioButton jRadioButton2;
  private javax.swing.JRadioButton jRadioButton3;
  private javax.swing.JButton okButton;

  // ===========================================================================
  private boolean isOk_ = false;

  /**
   * Delegates with selRBut 1, so the first option starts selected.
   */
  public Branch3Dialog(java.awt.Frame parent, boolean modal, String title,
    String rButName1, String rButName2, String rButName3)
  {
    this(parent, modal, title, rButName1, rButName2, rButName3, 1);
  }

  public Branch3Dialog(java.awt.Frame parent, boolean modal, String title,
    String rButName1, String rButName2, String rButName3, int selRBut)
  {
    super(parent, modal);
    // Must come first: every widget field is null until initComponents creates it, and the setText
    // calls below overwrite the resource-map texts it loads.
    initComponents();

    setTitle(title);

    okButton.setText("実行");
    cancelButton.setText("取消");

    jRadioButton1.setText(rButName1);

    jRadioButton2.setText(rButName2);

    jRadioButton3.setText(rButName3);


    // 2 and 3 select the matching button; any other value, including 0, negatives or out-of-range
    // numbers, falls to default. Example: selRBut 5 selects jRadioButton1.
    switch (selRBut) {
      case 2 :
        jRadioButton2.setSelected(true);
      break;
      case 3 :
        jRadioButton3.setSelected(true);
      break;
      default :
        jRadioButton1.setSelected(true);
    }

    keyInit();

    if(HukuyakuUtil.isMac()) macLayout();
  }

  /**
   * Enterキーで実行ボタンと同じ動作をさせる
   */
  private void keyInit()
  {
    // WHEN_IN_FOCUSED_WINDOW makes Enter fire while any component in the dialog has focus; the
    // content pane's map replaces jPanel3's when the pane is a JComponent.
    InputMap im1 = jPanel3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    if(getContentPane() instanceof JComponent){
    	im1 = ((JComponent)getContentPane()).getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    // Binds Enter with no modifiers to the action key "enter"; im1.get(enter) below looks that key
    // back up for the action map.
    im1.put(enter, "enter");

    Action enterAction = new AbstractAction()
    {

      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        // Enter takes the same path as clicking the confirm button: isOk_ becomes true and the
        // dialog hides.
        okButtonActionPerformed(e);
      }
    };

    if(getContentPane() instanceof JComponent){
    	((JComponent)getContentPane()).getActionMap().put(im1.get(enter), enterAction);
    }else{
    	jPanel1.getActionMap().put(im1.get(enter), enterAction);
    }
  }


  private void macLayout(){

	  jPanel4.setPreferredSize(new Dimension(210,63));

	  // Repacks because the size from the first pack in initComponents still reflects the
	  // 180-pixel width.
	  pack();
  }


  private void initComponents()
  {

    buttonGroup1 = new javax.swing.ButtonGroup();
    jPanel3 = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jRadioButton1 = new javax.swing.JRadioButton();
    jRadioButton2 = new javax.swing.JRadioButton();
    jRadioButton3 = new javax.swing.JRadioButton();
    jPanel5 = new javax.swing.JPanel();
    jPanel6 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();

    setName("Form"); // NOI18N
    setResizable(false);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        formWindowClosing(evt);
      }
    });

    jPanel3.setName("jPanel3"); // NOI18N
    jPanel3.setLayout(new java.awt.BorderLayout());

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setLayout(new java.awt.BorderLayout());

    jPanel4.setName("jPanel4"); // NOI18N
    jPanel4.setOpaque(false);
    // A 3x1 GridLayout splits the 63-pixel height equally, giving each radio button a 21-pixel
    // row.
    jPanel4.setPreferredSize(new java.awt.Dimension(180, 63));
    jPanel4.setLayout(new java.awt.GridLayout(3, 1));

    buttonGroup1.add(jRadioButton1);
    // The constructor replaces these texts right after initComponents returns, so the visible
    // labels come from its arguments and the fixed 実行/取消 strings.
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(Branch3Dialog.class);
    jRadioButton1.setText(resourceMap.getString("jRadioButton1.text")); // NOI18N
    jRadioButton1.setName("jRadioButton1"); // NOI18N
    jPanel4.add(jRadioButton1);

    buttonGroup1.add(jRadioButton2);
    jRadioButton2.setText(resourceMap.getString("jRadioButton2.text")); // NOI18N
    jRadioButton2.setName("jRadioButton2"); // NOI18N
    jPanel4.add(jRadioButton2);

    buttonGroup1.add(jRadioButton3);
    jRadioButton3.setText(resourceMap.getString("jRadioButton3.text")); // NOI18N
    jRadioButton3.setName("jRadioButton3"); // NOI18N
    jPanel4.add(jRadioButton3);

    jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

    jPanel5.setName("jPanel5"); // NOI18N
    // jPanel5 and jPanel6 are empty 50-pixel-wide spacers on the west and east sides of the radio
    // panel.
    jPanel5.setPreferredSize(new java.awt.Dimension(50, 80));

    org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 50, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 100, Short.MAX_VALUE)
    );

    jPanel1.add(jPanel5, java.awt.BorderLayout.WEST);

    jPanel6.setName("jPanel6"); // NOI18N
    jPanel6.setPreferredSize(new java.awt.Dimension(50, 80));

    org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 50, Short.MAX_VALUE)
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 100, Short.MAX_VALUE)
    );

    jPanel1.add(jPanel6, java.awt.BorderLayout.EAST);

    jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
    okButton.setName("okButton"); // NOI18N
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });
    jPanel2.add(okButton);

    cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
    cancelButton.setName("cancelButton"); // NOI18N
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });
    jPanel2.add(cancelButton);

    jPanel3.add(jPanel2, java.awt.BorderLayout.SOUTH);

    getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents

  private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
  {//GEN-FIRST:event_okButtonActionPerformed
    // Set before hiding, so the value is already in place when a modal setVisible(true) call
    // returns to the caller.
    isOk_ = true;
    setVisible(false);
  }//GEN-LAST:event_okButtonActionPerformed

  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
  {//GEN-FIRST:event_cancelButtonActionPerformed
    isOk_ = false;
    setVisible(false);
  }//GEN-LAST:event_cancelButtonActionPerformed

  /**
   * クローズ
   */
  private void formWindowClosing(java.awt.event.WindowEvent evt)
  {//GEN-FIRST:event_formWindowClosing
    // Only clears the flag; JDialog's default HIDE_ON_CLOSE then hides the window, so closing
    // counts as a cancel.
    isOk_ = false;
  }//GEN-LAST:event_formWindowClosing

  /**
   * 成否取得
   */
  public boolean isOk()
  {
    return isOk_;
  }

  /**
   * 選択位置
   */
  public Integer getSelectedIndex()
  {
    // Returns null after a cancel, a close, or before any confirm, so callers must check for null
    // before unboxing to int.
    if (!isOk_) {
      return null;
    }
    // Starts at 1 and is overwritten by the checks below. Example: with jRadioButton3 selected,
    // sel stays 1 at the first check and becomes 3 at the second.
    int sel = 1;

    if (jRadioButton2.isSelected()) {
      sel = 2;
    }

    if (jRadioButton3.isSelected()) {
      sel = 3;
    }

    return sel;
  }

  public static void main(String args[])
  {
    java.awt.EventQueue.invokeLater(new Runnable()
    {

      public void run()
      {
        // Demo on the event dispatch thread: a throwaway JFrame as owner, modal, empty title,
        // labels "1" to "3", with the second option preselected.
        Branch3Dialog dialog = new Branch3Dialog(new javax.swing.JFrame(), true, "", "1", "2", "3", 2);
        dialog.addWindowListener(new java.awt.event.WindowAdapter()
        {

          public void windowClosing(java.awt.event.WindowEvent e)
          {
            // Ends the JVM when the window closes; the dialog's own closing listener also runs and
            // clears isOk_.
            System.exit(0);
          }
        });
        dialog.setVisible(true);
      }
    });
  }
}
