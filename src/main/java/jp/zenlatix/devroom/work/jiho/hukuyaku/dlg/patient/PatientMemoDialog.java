/*
 * Shows a patient's memo text in a small read-only dialog that is not modal, with one shared
 * instance. When the dialog closes, the main view's memo-shown state is cleared. main opens a
 * separate modal copy on a new frame for running it on its own.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import javax.swing.JFrame;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;

/**
 * 患者情報.
 */
public class PatientMemoDialog extends javax.swing.JDialog {

    /** この呼び出し画面をシングルトンとする. */
    private static PatientMemoDialog own_ = null;

    /**
     * Creates new form PatientMemoDialog.
     */
    private PatientMemoDialog(final java.awt.Frame parent, final boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        // DISPOSE_ON_CLOSE makes windowClosed fire, which runs formWindowClosed. The shared field
        // is not cleared, so later getInstance calls return the disposed dialog, which shows again
        // when made visible.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        final org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(
                jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(PatientMemoDialog.class);
        setTitle(resourceMap.getString("Form.title", new Object[] {}));
        setName("Form"); // NOI18N
        setResizable(false);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(final java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        // With both scroll bars off and line wrap on, text beyond the 150x40 preferred size of the
        // text area is cut off instead of scrolling.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setMinimumSize(new java.awt.Dimension(152, 42));
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextArea1.setBackground(resourceMap.getColor("jTextArea1.background")); // NOI18N
        jTextArea1.setEditable(false);
        jTextArea1.setFont(jTextArea1.getFont().deriveFont(13f));
        jTextArea1.setLineWrap(true);
        jTextArea1.setMinimumSize(new java.awt.Dimension(150, 40));
        jTextArea1.setName("jTextArea1"); // NOI18N
        jTextArea1.setPreferredSize(new java.awt.Dimension(150, 40));
        jScrollPane1.setViewportView(jTextArea1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The parent is used only when the dialog is first created; later calls ignore it and return
     * the existing dialog.
     */
    public static PatientMemoDialog getInstance(final JFrame parent) {
        if (own_ == null) {
            own_ = new PatientMemoDialog(parent, false);
        }
        return own_;
    }

    /**
     * メモ欄に文字列を設定.
     * 
     * @param memo
     */
    public void setMemo(final String memo) {
        // Replaces the whole text; the area is not editable, so this is the only way its content
        // changes.
        jTextArea1.setText(memo);
    }

    /**
     * ダイアログを閉じた時、メイン画面の患者メモ表示状態を解除する.
     */
    private void formWindowClosed(final java.awt.event.WindowEvent evt) {

        ((HukuyakuView) HukuyakuApp.getApplication().getMainView()).setIsShowPatientMemo(false);
    }

    // Variables declaration
    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(final String[] args) {
        // Builds its own modal dialog, not the shared one, and closing that window ends the JVM
        // with status 0.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                final PatientMemoDialog dialog = new PatientMemoDialog(new JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(final java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
