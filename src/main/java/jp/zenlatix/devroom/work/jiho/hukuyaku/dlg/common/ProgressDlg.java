/*
 * initComponents builds the whole dialog once: a three-row grid holding a summary label, a detail
 * label and a progress bar that paints its percentage string. Callers change the texts through
 * setSummaryMessage and setDetailMessage and drive the bar through getProgressBar. The close
 * button is ignored, so code must hide or dispose the dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.JProgressBar;

/**
 * 処理の進み具合を表示するダイアログ。要約と詳細の二行のメッセージと進捗バーを持つ。
 * 処理中は閉じるボタンでは閉じない。
 */
public class ProgressDlg extends javax.swing.JDialog {

    private javax.swing.JLabel detailLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JLabel summaryLabel;

    public ProgressDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        summaryLabel = new javax.swing.JLabel();
        detailLabel = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();

        // DO_NOTHING_ON_CLOSE makes the window's close button do nothing; only setVisible(false)
        // or dispose from code closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("処理中");
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel1.setLayout(new java.awt.GridLayout(3, 1, 0, 5));
        summaryLabel.setText("処理中です。しばらくお待ちください。");
        summaryLabel.setName("summaryLabel"); // NOI18N
        jPanel1.add(summaryLabel);
        detailLabel.setText(" ");
        detailLabel.setName("detailLabel"); // NOI18N
        jPanel1.add(detailLabel);
        jProgressBar1.setName("jProgressBar1"); // NOI18N
        jProgressBar1.setStringPainted(true);
        // GridLayout gives every cell the largest preferred width, so after pack the dialog is at
        // least 360 px wide plus the 10 px borders, or wider if the summary text is longer.
        jProgressBar1.setPreferredSize(new java.awt.Dimension(360, 20));
        jPanel1.add(jProgressBar1);
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    public JProgressBar getProgressBar() {
        return jProgressBar1;
    }

    public void setSummaryMessage(String summaryMessage) {
        // The dialog is not resizable and is not packed again here, so text longer than the packed
        // width is cut off.
        summaryLabel.setText(summaryMessage);
    }

    public void setDetailMessage(String detailMessage) {
        detailLabel.setText(detailMessage);
    }
}
