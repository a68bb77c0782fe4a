/*
 * Shows every illustration file returned by PictureManager.getIllustFiles() as a thumbnail button
 * in a scrollable five-column grid, and records the one the user picks. Clicking a thumbnail
 * stores that File and disposes the dialog. Cancel stores null and disposes. The caller reads
 * getIllustFile() once the dialog has closed; for a modal dialog, that is after setVisible(true)
 * returns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * イラスト参照ダイアログ。イラストフォルダの画像を一覧表示し、選ばれたファイルを返す。
 */
public class IllustlationRefDlg extends javax.swing.JDialog {

    /**
     * Starts as null, so closing the window with the title-bar button also leaves the result null.
     */
    private File illustFile_ = null;

    public IllustlationRefDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /** 選択されたイラストのファイル。キャンセル時はnull */
    public File getIllustFile() {
        return illustFile_;
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(IllustlationRefDlg.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Zero rows with five columns lets the grid grow as needed; for example, 12 files fill 3
        // rows, and the last row has 2 buttons.
        JPanel grid = new JPanel(new GridLayout(0, 5, 4, 4));
        File[] files = PictureManager.getIllustFiles();
        for (final File f : files) {
            // The image is loaded at full size and then scaled to an 80x60 thumbnail, which
            // ignores the original aspect ratio.
            ImageIcon icon = new ImageIcon(f.getAbsolutePath());
            JButton but = new JButton(f.getName(), new ImageIcon(icon.getImage().getScaledInstance(80, 60, Image.SCALE_SMOOTH)));
            but.setVerticalTextPosition(JButton.BOTTOM);
            but.setHorizontalTextPosition(JButton.CENTER);
            but.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Each listener captures its own final loop variable, so every button returns
                    // the file it was built for.
                    illustFile_ = f;
                    dispose();
                }
            });
            grid.add(but);
        }
        // An empty folder puts a single message label in the first grid cell instead of buttons.
        if (files.length == 0) {
            grid.add(new JLabel(resourceMap.getString("noIllustLabel.text")));
        }
        JScrollPane sp = new JScrollPane(grid);
        // The fixed preferred size keeps a large folder from stretching the dialog; the scroll
        // pane scrolls instead.
        sp.setPreferredSize(new java.awt.Dimension(560, 400));
        getContentPane().add(sp, BorderLayout.CENTER);
        JButton cancelBut = new JButton(resourceMap.getString("cancelBut.text"));
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                illustFile_ = null;
                dispose();
            }
        });
        JPanel butPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        butPane.add(cancelBut);
        getContentPane().add(butPane, BorderLayout.SOUTH);
        pack();
    }
}
