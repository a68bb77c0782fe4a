/*
 * Provides a modal Swing dialog for editing two long free-text entries for a medicine: a usage
 * text in the upper area and a caution text in the lower one. A caller fills both areas through
 * the two setters, which also record those values as the baseline for change detection, then shows
 * the dialog and, once it is hidden, reads isOk and the two getters. Cancel hides the dialog with
 * isOk false and both areas emptied, and Save hides it with isOk true and the text kept. Exit
 * compares the areas with the baseline and, if anything changed, asks whether to keep it, staying
 * open on Cancel. Every button path ends in setVisible(false) rather than dispose, so the same
 * instance and its text can still be queried afterwards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 *
 * 医薬品の用法・注意の長文を登録するダイアログクラス。
 *
 */
public class MedicineLongSentenceRegistDlg extends JDialog {

    public static ConfigManager conf
            = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * Confirmation text that the Exit button shows when edits are pending; it is read once when
     * the class loads, from ConfigManager.CONFIG under the key ALERT_M00011.
     */
    public static String CHANGEDATA_MESSAGE =  ConfigManager.CONFIG.getProperty("ALERT_M00011");

    // OKボタンを押下したか否か。
    private boolean isOK_ = false;

    //用法長文のデータ
    private String defSayouLong = "";
    //注意長文のデータ
    private String defChuuiLong = "";

    /** Creates new form MedicineLongSentenceRegistDlg */
    public MedicineLongSentenceRegistDlg(Frame parent, boolean modal) {
        super(parent, modal);
        // The component tree is built and packed first, so the magnification step and the
        // verifiers below have components to work on.
        initComponents();

        // 倍率変更が有効な場合、倍率を適用してpackでサイズを再計算させる。
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);
            pack();
        }

        // 文字数制限チェック
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        // Both areas share one mode array and the limit 8192, each with its own verifier instance;
        // Swing consults a component's InputVerifier when focus tries to leave that component.
        sayouArea.setInputVerifier(
                new ValidateInputVerifier(CHK_LEN_BYTE, 8192));
        chuuiArea.setInputVerifier(
                new ValidateInputVerifier(CHK_LEN_BYTE, 8192));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new JPanel();
        cdBut = new JButton();
        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        sayouArea = new CancelTabTextArea();
        jPanel11 = new JPanel();
        jPanel13 = new JPanel();
        jPanel2 = new JPanel();
        jPanel8 = new JPanel();
        jLabel2 = new JLabel();
        jPanel9 = new JPanel();
        jScrollPane2 = new JScrollPane();
        chuuiArea = new CancelTabTextArea();
        jPanel10 = new JPanel();
        jPanel12 = new JPanel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jPanel14 = new JPanel();
        jPanel15 = new JPanel();
        cancelBut = new JButton();
        saveBut = new JButton();
        exitBut = new JButton();

        // Labels, titles and button texts below are looked up by keys such as cdBut.text in the
        // resource map that the application framework keeps for this class within the HukuyakuApp
        // context.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineLongSentenceRegistDlg.class);
        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1), BorderFactory.createTitledBorder(null, resourceMap.getString("jPanel4.border.insideBorder.title"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION)));
        jPanel4.setName("jPanel4"); // NOI18N

        cdBut.setText(resourceMap.getString("cdBut.text")); // NOI18N
        cdBut.setMargin(null);
        cdBut.setName("cdBut"); // NOI18N
        cdBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cdButActionPerformed(evt);
            }
        });
        jPanel4.add(cdBut);

        // Closing from the window frame disposes the dialog without running any button handler, so
        // isOK_ and the areas keep whatever values they held.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel6.add(jLabel1);

        jPanel1.add(jPanel6, BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new BorderLayout(5, 0));

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // The upper usage area is given 430x110 and the lower caution area 430x190, so the caution
        // text gets the taller box.
        jScrollPane1.setPreferredSize(new Dimension(430, 110));

        // Line wrapping makes the area follow the viewport width, so long sentences wrap instead
        // of needing horizontal scrolling.
        sayouArea.setLineWrap(true);
        sayouArea.setName("sayouArea"); // NOI18N
        jScrollPane1.setViewportView(sayouArea);

        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.add(jPanel7, BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        // jPanel11 and jPanel13 are empty spacers west and east of the usage area, 15 and 5 pixels
        // wide, giving the scroll pane left and right margins; jPanel10 and jPanel12 do the same
        // for the caution area.
        jPanel11.setPreferredSize(new Dimension(15, 10));

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 110, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel11, BorderLayout.WEST);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new Dimension(5, 10));

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 110, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel13, BorderLayout.EAST);

        // The usage block sits in the north, the caution block in the center and the buttons in
        // the south of the content pane, so extra height from resizing goes to the caution block.
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel8.add(jLabel2);

        jPanel2.add(jPanel8, BorderLayout.NORTH);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new BorderLayout(5, 0));

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new Dimension(430, 190));

        chuuiArea.setLineWrap(true);
        chuuiArea.setName("chuuiArea"); // NOI18N
        jScrollPane2.setViewportView(chuuiArea);

        jPanel9.add(jScrollPane2, BorderLayout.CENTER);

        jPanel2.add(jPanel9, BorderLayout.CENTER);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new Dimension(15, 10));

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 236, Short.MAX_VALUE)
        );

        jPanel2.add(jPanel10, BorderLayout.WEST);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setPreferredSize(new Dimension(5, 207));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 236, Short.MAX_VALUE)
        );

        jPanel2.add(jPanel12, BorderLayout.EAST);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new BorderLayout());

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new BorderLayout());

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel5.add(jPanel14, BorderLayout.CENTER);

        jPanel15.setName("jPanel15"); // NOI18N
        // Buttons are right-aligned with 5-pixel horizontal gaps and 10-pixel vertical padding, in
        // the order Cancel, Save, Exit.
        jPanel15.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 10));

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setMargin(null);
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel15.add(cancelBut);

        saveBut.setText(resourceMap.getString("saveBut.text")); // NOI18N
        saveBut.setMargin(null);
        saveBut.setName("saveBut"); // NOI18N
        saveBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButActionPerformed(evt);
            }
        });
        jPanel15.add(saveBut);

        exitBut.setText(resourceMap.getString("exitBut.text")); // NOI18N
        exitBut.setName("exitBut"); // NOI18N
        exitBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButActionPerformed(evt);
            }
        });
        jPanel15.add(exitBut);

        jPanel5.add(jPanel15, BorderLayout.SOUTH);

        jPanel3.add(jPanel5, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.SOUTH);

        // This pack sizes the dialog from the preferred sizes set above; the constructor packs
        // again only when magnification is enabled.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cdButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cdButActionPerformed
        // TODO add your handling code here:
}//GEN-LAST:event_cdButActionPerformed

    private void cancelButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed
        // A null event skips the focus test, so a direct call with null always proceeds; only on
        // Mac is a real event ignored when this button is not the focus owner.
        if (evt != null && HukuyakuUtil.isMac() && !cancelBut.isFocusOwner()) {
            // MacのときのみBUTTONにFocusがあっていない場合は処理を行わない。
            return;
        }

        isOK_ = false;

        // Emptying both areas means getSayouLong and getChuuiLong return empty strings after a
        // cancel; the baseline fields are left untouched.
        clearAll();
        // Hiding rather than disposing ends the caller's modal wait while keeping the instance and
        // its fields readable.
        setVisible(false);
}//GEN-LAST:event_cancelButActionPerformed

    private void saveButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !saveBut.isFocusOwner()) {
            // MacのときのみBUTTONにFocusがあっていない場合は処理を行わない。
            return;
        }
        // The edited text stays in the areas for the caller to read through the getters.
        isOK_ = true;

        setVisible(false);
}//GEN-LAST:event_saveButActionPerformed

    private void exitButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButActionPerformed
        if (evt != null && HukuyakuUtil.isMac() && !exitBut.isFocusOwner()) {
            // MacのときのみBUTTONにFocusがあっていない場合は処理を行わない。
            return;
        }

        // Starting from false means an unchanged dialog, or any answer other than Yes, reports
        // isOk false.
        isOK_ = false;

        // The confirmation is asked only when at least one area differs from the text last passed
        // to its setter.
        if (isChange()) {
            int result = MessageDialog.showConfirmDialog(
                    this, CHANGEDATA_MESSAGE,
                    "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);

            // Cancel returns before hiding, leaving the dialog open with its edits; Yes keeps the
            // text and reports isOk true; any other result falls through with isOk false.
            if (result == JOptionPane.CANCEL_OPTION) {
                return;
            } else if (result == JOptionPane.YES_OPTION) {
                isOK_ = true;
            }
        }

        // Unless Yes was chosen, the areas are cleared exactly as Cancel does, so discarded edits
        // never reach the caller through the getters.
        if (isOK_ == false) {
            clearAll();
        }

        setVisible(false);
}//GEN-LAST:event_exitButActionPerformed

    /**
     * Empties both text areas without resetting the baseline texts, so a later isChange still
     * compares against the last values passed to the setters.
     */
    public void clearAll() {
        sayouArea.setText("");
        chuuiArea.setText("");
    }

    /**
     * 用法長文を設定する。
     *
     * @param strSayouLong 用法長文
     */
    public void setSayouLong(String strSayouLong) {
        // Storing the value as the baseline makes isChange treat it as unchanged; call this before
        // showing the dialog so Exit compares against the data actually loaded.
        defSayouLong = strSayouLong;
        sayouArea.setText(strSayouLong);
    }

    /**
     * 注意長文を設定する。
     *
     * @param strChuuiLong 注意長文
     */
    public void setCyuuiLong(String strChuuiLong) {
        // Sets the caution baseline and area together, mirroring setSayouLong, so both must be
        // called for change detection to cover both texts.
        defChuuiLong = strChuuiLong;
        chuuiArea.setText(strChuuiLong);
    }

    /**
     * 用法長文を取得する。
     *
     * @return 用法長文
     */
    public String getSayouLong() {
        // Returns the live area text, not the baseline, so the result reflects edits and any
        // clearing even after the dialog is hidden.
        return sayouArea.getText();
    }

    /**
     * 注意長文を取得する。
     *
     * @return 注意長文
     */
    public String getChuuiLong() {
        return chuuiArea.getText();
    }

    /**
     * OKボタンを押下したか否かを返す
     *
     * @return true:OKボタン押下,false:OKボタン押下以外
     */
    public boolean isOk() {
        // Meaningful only after a button has hidden the dialog: it is true after Save, or after
        // Exit with a Yes answer, and false after Cancel or Exit without Yes.
        return isOK_;
    }

    /**
     * Compares each area's current text with its baseline through HukuyakuUtil.isSame and reports
     * a change when either pair differs.
     */
    private boolean isChange() {
        String sayou1 = defSayouLong;
        String sayou2 = sayouArea.getText();
        String chuui1 = defChuuiLong;
        String cyuui2 = chuuiArea.getText();

        return !HukuyakuUtil.isSame(sayou1, sayou2) ||
               !HukuyakuUtil.isSame(chuui1, cyuui2);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelBut;
    private JButton cdBut;
    /**
     * The caution text area; declared as JTextArea but created as CancelTabTextArea in
     * initComponents.
     */
    private JTextArea chuuiArea;
    private JButton exitBut;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton saveBut;
    /**
     * The usage text area; declared as JTextArea but created as CancelTabTextArea in
     * initComponents.
     */
    private JTextArea sayouArea;
    // End of variables declaration//GEN-END:variables

}
