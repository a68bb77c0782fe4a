/*
 * A file chooser that offers only .jpg and .jpeg files and shows a thumbnail of the selected file
 * to the right. It registers itself as listener for selected-file changes, and each change builds
 * a fresh scaled icon for the accessory label.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;

/**
 * JPEG画像を選ぶファイル選択ダイアログ。選んだ画像の縮小表示を右側に出す。
 */
public class JpegPreviewChooser extends Win7FileChooser implements PropertyChangeListener {

    /**
     * propertyChange fits images into this box less 10 px of width and 25 px of height, the room
     * taken by the titled border.
     */
    private static final int PREVIEW_W = 160;
    private static final int PREVIEW_H = 120;
    private final JLabel preview_ = new JLabel("", SwingConstants.CENTER);

    public JpegPreviewChooser() {
        setDialogTitle("画像の選択");
        setAcceptAllFileFilterUsed(false);
        setFileFilter(new FileNameExtensionFilter("JPEG画像 (*.jpg, *.jpeg)", "jpg", "jpeg"));
        preview_.setPreferredSize(new Dimension(PREVIEW_W, PREVIEW_H));
        preview_.setBorder(BorderFactory.createTitledBorder("プレビュー"));
        setAccessory(preview_);
        addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        File f = (File) evt.getNewValue();
        // The old icon is cleared first, so a deselection, a directory, or an unreadable image
        // leaves the preview empty instead of showing the previous picture.
        preview_.setIcon(null);
        if (f == null || !f.isFile()) {
            return;
        }
        ImageIcon icon = new ImageIcon(f.getPath());
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        // An image that cannot be decoded reports a width or height of -1, so it is left without a
        // preview.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The scale is capped at 1, so small images are never enlarged. Example: 1500x1000 gives
        // min(150/1500, 95/1000) = 0.095, or 142x95; Math.max keeps a very thin image at least 1
        // px.
        double scale = Math.min(1.0, Math.min((double) (PREVIEW_W - 10) / w, (double) (PREVIEW_H - 25) / h));
        preview_.setIcon(new ImageIcon(icon.getImage().getScaledInstance(
                Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), Image.SCALE_SMOOTH)));
    }
}
