/*
 * Shows up to six medicine photos and one illustration as thumbnail buttons and lets the user pick
 * one of them, or a blank entry, to use for a product. A pick is made either by clicking a
 * thumbnail, which confirms at once, or by choosing a radio button and pressing OK. The user can
 * also swap in a JPEG from disk per photo slot, or save a copy through a right-click popup. Every
 * thumbnail goes through createIcon, which decodes with ImageIO, scales the image to fit 80x60 and
 * keeps the result in a static cache. The choice lives in selIdx_ and isOk_, and ok() copies each
 * swapped photo into the user picture folder before getSel and selPicPath report the outcome.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.JpegPreviewChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.MedicinePicture;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;

/**
 * Modal picker dialog whose result is read through getSel, selPicPath and getIllustFile after it
 * is hidden; the static members (image cache, save chooser, click helpers) are shared by every
 * instance.
 */
public class MedicinePictureDlg extends javax.swing.JDialog {

    /**
     * Warning shown over the main frame when createIcon(InputStream) gets an IOException while
     * decoding a chosen or stored picture.
     */
    private static final String MES_FORMAT_ERROR = "指定の画像フォーマットは読み込めません。RGBのjpeg形式のファイルを指定してください";
    /**
     * Warning shown by the six photo load handlers when the chosen file is over 400 * 1024 =
     * 409600 bytes; the file is then not decoded at all.
     */
    private static final String MES_SIZE_ERROR = "画像サイズが最大値を超えています。\n推奨サイズ280×210ピクセル（約6万画素）";
    /**
     * Product picture model; the load handlers write new user paths into it, and registPicture
     * later repoints those paths at the copied files.
     */
    private MedicinePicture medPic_ = null;
    /**
     * Photo slot numbers 1 to 6 whose user picture was replaced while the dialog was open;
     * picListCheck keeps each number in the list at most once, and ok() copies each listed slot in
     * the order it was added.
     */
    private List<Integer> changeUserPhotoList_ = new ArrayList<Integer>();
    /**
     * True only once the user has confirmed a choice; while false, getSel returns -1 whatever the
     * radio buttons show.
     */
    private boolean isOk_ = false;

    /**
     * Creates the dialog showing the photos and the illustration of the medicine.
     */
    public MedicinePictureDlg(java.awt.Frame parent, boolean modal, MedicinePicture medPic, File tempIllustFile, boolean isPic1) {
        super(parent, modal);
        // Must run first, because setPicture and showIllustPicture set icons on and enable buttons
        // that initComponents creates.
        initComponents();

        // Slots with no readable picture keep the disabled state set in initComponents, so they
        // can be neither clicked nor chosen by radio button.
        setPicture(medPic);

        // A non-null tempIllustFile wins over the stored illustration number, and isPic1 picks
        // which two-digit part of that number is used.
        showIllustPicture(medPic.getYakkaCD(), tempIllustFile, isPic1);


        // The load methods above take medPic as an argument, so assigning the field only after
        // them is harmless; the handlers and registPicture read it later.
        medPic_ = medPic;

        // The Mac layout changes sizes and the placement of illustBut, so it must run after
        // initComponents has built the panels.
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }

        // The key binding is added last, when the root pane and all components already exist.
        addAction();
    }

    /**
     * Binds the menu shortcut modifier plus R (the platform's usual shortcut key, taken from the
     * Toolkit) to an action that closes the dialog exactly like Cancel.
     */
    private void addAction() {

        Action closeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Same reset as cancelButActionPerformed, so getSel returns -1 and selPicPath
                // returns null after the shortcut is used.
                selIdx_ = 0;
                isOk_ = false;
                setVisible(false);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever component inside the dialog
        // holds the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        // The string "return" only links the input map entry to this action map entry; both lines
        // must use the same key.
        getRootPane().getActionMap().put("return", closeAction);
    }

    /**
     * Shows the illustration, either the given temporary file or the one registered for the product.
     */
    private void showIllustPicture(String yakkaCd, File tempIllustFile, boolean isPic1) {

        // Stays null when there is no temporary file and either no product record is found or its
        // illustration number yields no file; the illustration buttons then stay disabled.
        File file = null;

        if (null == tempIllustFile) {
            // The product record is looked up by the yakka code of the picture model, and its
            // illustration number is split into two picture numbers by getIllust.
            SeihinUser sUserBean = new SeihinUserJpaController().findSeihinUser(yakkaCd);

            if (sUserBean != null) {
                BigInteger illustNo = sUserBean.getIllustno();
                file = getIllust(illustNo, isPic1);
            }
        } else {
            file = tempIllustFile;
        }

        // illustFile is only set when an icon could be made, so slot 7 can only be chosen for a
        // file that is actually shown.
        if (file != null) {
            Icon illustIcon = createIcon(file, 80, 60);
            if (illustIcon != null) {
                illustPicBut.setIcon(illustIcon);
                illustRBut.setEnabled(true);
                illustPicBut.setEnabled(true);
                illustFile = file;
            }
        }
    }

    /**
     * for mac layout.
     */
    private void macLayout() {
        // Fixed size of 520x385 instead of the packed size; jPanel24 gets a left-aligned
        // FlowLayout with a 25 pixel vertical gap in place of its GroupLayout, and illustBut is
        // added again under the new layout.
        setPreferredSize(new Dimension(520, 385));
        jPanel24.setPreferredSize(new Dimension(80, 30));
        FlowLayout flow = new FlowLayout(FlowLayout.LEFT, 0, 25);
        jPanel24.setLayout(flow);
        jPanel24.add(illustBut);

        // Top inset of 5 pixels instead of the 10 set in initComponents, paired with 11 point
        // label fonts so the notes fit the fixed height.
        jPanel29.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        jLabel1.setFont(jLabel1.getFont().deriveFont(11.0f));
        jLabel2.setFont(jLabel2.getFont().deriveFont(11.0f));

        // Packing again applies the new preferred sizes and layouts.
        pack();
    }

    /**
     * Fills the six photo slots in the same way: getIcon prefers the user path over the original
     * path, and only a slot whose icon could be made gets its thumbnail and radio button enabled.
     */
    private void setPicture(MedicinePicture medPic) {

        // Slot 1 prefers its user path and falls back to its original path; a null icon leaves
        // both of its buttons disabled.
        Icon photo1Icon = getIcon(medPic.getUserPath1(), medPic.getOrgPath1());
        if (photo1Icon != null) {
            photo1PicBut.setIcon(photo1Icon);
            photo1RBut.setEnabled(true);
            photo1PicBut.setEnabled(true);
            photo1Icon = null;
        }

        Icon photo2Icon = getIcon(medPic.getUserPath2(), medPic.getOrgPath2());
        if (photo2Icon != null) {
            photo2PicBut.setIcon(photo2Icon);
            photo2RBut.setEnabled(true);
            photo2PicBut.setEnabled(true);
            photo2Icon = null;
        }

        Icon photo3Icon = getIcon(medPic.getUserPath3(), medPic.getOrgPath3());
        if (photo3Icon != null) {
            photo3PicBut.setIcon(photo3Icon);
            photo3RBut.setEnabled(true);
            photo3PicBut.setEnabled(true);
            photo3Icon = null;
        }

        Icon photo4Icon = getIcon(medPic.getUserPath4(), medPic.getOrgPath4());
        if (photo4Icon != null) {
            photo4PicBut.setIcon(photo4Icon);
            photo4RBut.setEnabled(true);
            photo4PicBut.setEnabled(true);
            photo4Icon = null;
        }

        Icon photo5Icon = getIcon(medPic.getUserPath5(), medPic.getOrgPath5());
        if (photo5Icon != null) {
            photo5PicBut.setIcon(photo5Icon);
            photo5RBut.setEnabled(true);
            photo5PicBut.setEnabled(true);
            photo5Icon = null;
        }

        Icon photo6Icon = getIcon(medPic.getUserPath6(), medPic.getOrgPath6());
        if (photo6Icon != null) {
            photo6PicBut.setIcon(photo6Icon);
            photo6RBut.setEnabled(true);
            photo6PicBut.setEnabled(true);
            photo6Icon = null;
        }
    }

    /**
     * Null means the product has no illustration; otherwise the number goes to the int overload,
     * where it is split into digits.
     */
    public static File getIllust(BigInteger illustNo, boolean isPic1) {
        if (illustNo != null) {
            return getIllust(illustNo.intValue(), isPic1);
        } else {
            return null;
        }
    }

    /**
     * The lower two digits of the number select the first illustration, the next two digits the second.
     */
    public static File getIllust(int illustNo, boolean isPic1) {
        // Zero or negative numbers mean no illustration, so no file lookup is done.
        if (illustNo <= 0) {
            return null;
        }

        File file = null;
        int[] digits = {0, 0};

        // The lower two decimal digits give the first picture number and the next two the second;
        // for illustNo 1203, digits[0] = 3 and digits[1] = 12, and for 51203 the same two results
        // come out because digits above the fourth are dropped.
        digits[0] = illustNo % 100;
        digits[1] = illustNo / 100 % 100;

        // isPic1 true picks digits[0], false picks digits[1]; with 1203 that is picture 3 or
        // picture 12, and a part can come out as 0, for example 1200 with isPic1 true.
        int photoNo = (isPic1) ? digits[0] : digits[1];
        file = PictureManager.getIllustFile(photoNo);

        return file;
    }

    /**
     * Creates the icon from the user picture if set, otherwise from the original picture.
     */
    private Icon getIcon(String userPath, String orgPath) {
        // An empty string counts as unset, like null; when both paths are unset, f stays null and
        // createIcon returns null without touching the disk.
        File f = null;

        if (userPath != null && userPath.length() > 0) {
            f = new File(userPath);
        } else if (orgPath != null && orgPath.length() > 0) {
            f = new File(orgPath);
        }

        return createIcon(f, 80, 60);
    }

    /**
     * Opens the file, delegates decoding and scaling to the stream overload, and closes the
     * stream; a missing file or an IOException gives null, which callers treat as no picture.
     */
    public static Icon createIcon(File f, int w, int h) {

        // Checking existence first avoids opening and logging a FileNotFoundException for paths
        // that simply have no file yet.
        if (null == f || !f.exists()) {
            return null;
        }

        int width = w;
        int height = h;

        FileInputStream fis = null;
        try {
            // A fresh stream is opened on every call, and it is this stream that goes into the
            // cache key of the stream overload.
            fis = new FileInputStream(f);
            Icon icon = createIcon(fis, w, h);
            fis.close();
            return icon;
        } catch (IOException ex) {
            Logger.getLogger(MedicinePictureDlg.class.getName()).log(Level.SEVERE, null, ex);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex1) {
                    Logger.getLogger(MedicinePictureDlg.class.getName()).log(Level.SEVERE, null, ex1);
                }
            }
        }

        return null;
    }
    /**
     * Static, so it is shared by every dialog instance and by all callers of the static createIcon
     * methods; keys pair a stream with a target size.
     */
    private static Map<IsCupsule, Icon> imageCache = new HashMap<IsCupsule, Icon>();
    /**
     * When a miss finds more than this many entries (101 or more), the whole cache is cleared
     * before the new icon is stored, leaving one entry.
     */
    public static final int IT_CACHE_SIZE = 100;

    /**
     * Cache key combining a stream with the target width and height; two keys match when the
     * streams are equal by their own equals and both sizes match.
     */
    private static class IsCupsule implements Comparable<IsCupsule> {

        InputStream _is = null;
        int _w = 0;
        int _h = 0;

        IsCupsule(InputStream is, int w, int h) {
            _is = is;
            _w = w;
            _h = h;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof IsCupsule) {
                IsCupsule ic = (IsCupsule) obj;
                // _is is never null here for keys built by createIcon, because that method returns
                // before building a key when the stream is null.
                return _is.equals(ic._is) && _w == ic._w && _h == ic._h;
            } else {
                // Any other type falls back to identity comparison, which is always false for an
                // object that is not an IsCupsule.
                return super.equals(obj);
            }

        }

        @Override
        public int hashCode() {
            // Hash built the usual way from a seed of 7 and a multiplier of 61 over the same three
            // fields that equals uses, so equal keys hash equally.
            int hash = 7;
            hash = 61 * hash + (this._is != null ? this._is.hashCode() : 0);
            hash = 61 * hash + this._w;
            hash = 61 * hash + this._h;
            return hash;
        }

        /**
         * Equal keys compare as 0; otherwise keys are ordered by their hash codes.
         */
        public int compareTo(IsCupsule o) {
            if (equals(o)) {
                return 0;
            } else {
                return Integer.valueOf(hashCode()).compareTo(o.hashCode());
            }
        }
    }

    /**
     * Reads the image from the stream and scales it to fit into w x h.
     */
    public static Icon createIcon(InputStream is, int w, int h) {

        // Returns before a key is built, so the key's equals and hashCode never see a null stream.
        if (null == is) {
            return null;
        }

        IsCupsule ic = new IsCupsule(is, w, h);
        // A hit returns the stored Icon instance without reading from the stream at all.
        if (imageCache.containsKey(ic)) {
            return imageCache.get(ic);
        }

        // Serialises calls that share one stream object, so two threads cannot interleave reads
        // while one image is being decoded.
        synchronized (is) {

            int width = w;
            int height = h;

            try {

                // ImageIO.read returns null when no installed reader recognises the data; that
                // case returns null silently, while read errors go to the catch below and show a
                // warning.
                BufferedImage image = ImageIO.read(is);
                if (image == null) {
                    return null;
                }

                int newW = image.getWidth();
                int newH = image.getHeight();

                // Target to source ratios per axis; the axis with the smaller ratio limits the
                // fit, so the other axis is set to -1 and getScaledInstance derives it to keep the
                // aspect ratio.
                double ratioW = width / (double) newW;
                double ratioH = height / (double) newH;

                // Example for an 80x60 target: a 300x100 source gives ratioW 0.267 and ratioH 0.6,
                // so height becomes -1 and the result is 80 by about 27; a 100x300 source gives
                // 0.8 and 0.2, so width becomes -1 and the result is 20x60.
                if (ratioW > ratioH) {
                    width = -1;
                } else {
                    // Equal ratios also land here; a 280x210 source gives 0.2857 for both, keeps
                    // width 80, and scales to exactly 80x60.
                    height = -1;
                }

                // The BufferedImage constructor rejects TYPE_CUSTOM, so images of that type fall
                // back to TYPE_INT_RGB; other types keep the source type.
                BufferedImage shrinkImage = new BufferedImage(w, h, image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_RGB : image.getType());
                shrinkImage.getGraphics().drawRect(0, 0, w, h);

                Image scaled = image.getScaledInstance(width, height, Image.SCALE_FAST);

                // Offsets centre the scaled image in the w x h box; for an 80x27 result in 80x60,
                // offsetX = 0 and offsetY = (60 - 27) / 2 = 16.
                int offsetX = (w - scaled.getWidth(null)) / 2;
                int offsetY = (h - scaled.getHeight(null)) / 2;
                Graphics g = shrinkImage.getGraphics();
                // The white background colour fills any transparent pixels of the scaled image
                // while it is drawn.
                g.drawImage(scaled, offsetX, offsetY, scaled.getWidth(null), scaled.getHeight(null), Color.WHITE, null);

                g.setColor(Color.WHITE);
                // When the image is narrower than the box, white lines are drawn along the left
                // and right padding; otherwise along the top and bottom.
                if (offsetX > 0) {
                    g.drawRect(0, 0, offsetX, h);
                    g.drawRect(w - offsetX, 0, w, h);
                } else {
                    g.drawRect(0, 0, w, offsetY);
                    g.drawRect(0, h - offsetY, w, h);
                }

                image = null;
                shrinkImage = null;
                g.dispose();

                // The check runs before the put, so the cache can hold IT_CACHE_SIZE + 1 entries
                // until the next miss clears it.
                if (imageCache.size() > IT_CACHE_SIZE) {
                    imageCache.clear();
                }

                // The icon wraps the scaled image, so its size is the fitted size, for example
                // 80x27 for a 300x100 source, not always w x h.
                Icon icon = new ImageIcon(scaled);
                imageCache.put(ic, icon);
                return icon;

            } catch (IOException ex) {
                // A read failure is logged, a warning is shown over the main application frame,
                // and the caller's stream is closed here; the method then returns null.
                Logger.getLogger(MedicinePictureDlg.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MES_FORMAT_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                if (null != is) {
                    try {
                        is.close();

                    } catch (IOException ex1) {
                        Logger.getLogger(MedicinePictureDlg.class.getName()).log(Level.SEVERE, null, ex1);
                    }
                }
            }
        }

        return null;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel28 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        photo1RBut = new javax.swing.JRadioButton();
        photo1But = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        photo1PicBut = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        photo2RBut = new javax.swing.JRadioButton();
        photo2But = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        photo2PicBut = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        photo3RBut = new javax.swing.JRadioButton();
        photo3But = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        photo3PicBut = new javax.swing.JButton();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        photo4RBut = new javax.swing.JRadioButton();
        photo4But = new javax.swing.JButton();
        jPanel14 = new javax.swing.JPanel();
        photo4PicBut = new javax.swing.JButton();
        jPanel15 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        photo5RBut = new javax.swing.JRadioButton();
        photo5But = new javax.swing.JButton();
        jPanel17 = new javax.swing.JPanel();
        photo5PicBut = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        photo6RBut = new javax.swing.JRadioButton();
        photo6But = new javax.swing.JButton();
        jPanel20 = new javax.swing.JPanel();
        photo6PicBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        illustRBut = new javax.swing.JRadioButton();
        jPanel23 = new javax.swing.JPanel();
        illustPicBut = new javax.swing.JButton();
        jPanel24 = new javax.swing.JPanel();
        illustBut = new javax.swing.JButton();
        jPanel25 = new javax.swing.JPanel();
        jPanel26 = new javax.swing.JPanel();
        jPanel29 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel30 = new javax.swing.JPanel();
        jPanel31 = new javax.swing.JPanel();
        blankRbut = new javax.swing.JRadioButton();
        jPanel27 = new javax.swing.JPanel();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        // Closing the window frame disposes the dialog without touching isOk_, so getSel still
        // returns -1 in that case.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles and button texts come from the resource map of this class, looked up by the
        // component names set below.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicinePictureDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new java.awt.FlowLayout());

        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        // Two rows of three with 15 pixel gaps: slots 1 to 3 on the top row and 4 to 6 below, in
        // the order the panels are added.
        jPanel1.setLayout(new java.awt.GridLayout(2, 3, 15, 15));

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(150, 105));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel4.setLayout(new java.awt.BorderLayout());

        // All eight radio buttons share buttonGroup1, so at most one of the six photos, the
        // illustration or the blank entry is selected at a time.
        buttonGroup1.add(photo1RBut);
        photo1RBut.setText(resourceMap.getString("photo1RBut.text")); // NOI18N
        // Disabled until setPicture or a load handler has given this slot a thumbnail.
        photo1RBut.setEnabled(false);
        photo1RBut.setName("photo1RBut"); // NOI18N
        jPanel4.add(photo1RBut, java.awt.BorderLayout.WEST);

        photo1But.setText(resourceMap.getString("photo1But.text")); // NOI18N
        photo1But.setName("photo1But"); // NOI18N
        photo1But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo1ButActionPerformed(evt);
            }
        });
        jPanel4.add(photo1But, java.awt.BorderLayout.EAST);

        jPanel3.add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(150, 75));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        photo1PicBut.setText(resourceMap.getString("photo1PicBut.text")); // NOI18N
        photo1PicBut.setEnabled(false);
        photo1PicBut.setName("photo1PicBut"); // NOI18N
        photo1PicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        // The action listener handles plain clicks and Ctrl plus left click, while the mouse
        // listener below handles right clicks for the save popup.
        photo1PicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo1PicButActionPerformed(evt);
            }
        });
        photo1PicBut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                photo1PicButMouseClicked(evt);
            }
        });
        jPanel5.add(photo1PicBut);

        jPanel3.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(150, 105));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel7.setLayout(new java.awt.BorderLayout());

        buttonGroup1.add(photo2RBut);
        photo2RBut.setText(resourceMap.getString("photo2RBut.text")); // NOI18N
        photo2RBut.setEnabled(false);
        photo2RBut.setName("photo2RBut"); // NOI18N
        jPanel7.add(photo2RBut, java.awt.BorderLayout.WEST);

        photo2But.setText(resourceMap.getString("photo2But.text")); // NOI18N
        photo2But.setName("photo2But"); // NOI18N
        photo2But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo2ButActionPerformed(evt);
            }
        });
        jPanel7.add(photo2But, java.awt.BorderLayout.EAST);

        jPanel6.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(150, 76));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        photo2PicBut.setText(resourceMap.getString("photo2PicBut.text")); // NOI18N
        photo2PicBut.setEnabled(false);
        photo2PicBut.setName("photo2PicBut"); // NOI18N
        photo2PicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        photo2PicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo2PicButActionPerformed(evt);
            }
        });
        photo2PicBut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                photo2PicButMouseClicked(evt);
            }
        });
        jPanel8.add(photo2PicBut);

        jPanel6.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(150, 105));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel10.setLayout(new java.awt.BorderLayout());

        buttonGroup1.add(photo3RBut);
        photo3RBut.setText(resourceMap.getString("photo3RBut.text")); // NOI18N
        photo3RBut.setEnabled(false);
        photo3RBut.setName("photo3RBut"); // NOI18N
        jPanel10.add(photo3RBut, java.awt.BorderLayout.WEST);

        photo3But.setText(resourceMap.getString("photo3But.text")); // NOI18N
        photo3But.setName("photo3But"); // NOI18N
        photo3But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo3ButActionPerformed(evt);
            }
        });
        jPanel10.add(photo3But, java.awt.BorderLayout.EAST);

        jPanel9.add(jPanel10, java.awt.BorderLayout.NORTH);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(150, 76));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        photo3PicBut.setText(resourceMap.getString("photo3PicBut.text")); // NOI18N
        photo3PicBut.setEnabled(false);
        photo3PicBut.setName("photo3PicBut"); // NOI18N
        photo3PicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        photo3PicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo3PicButActionPerformed(evt);
            }
        });
        photo3PicBut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                photo3PicButMouseClicked(evt);
            }
        });
        jPanel11.add(photo3PicBut);

        jPanel9.add(jPanel11, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel9);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel13.setLayout(new java.awt.BorderLayout());

        buttonGroup1.add(photo4RBut);
        photo4RBut.setText(resourceMap.getString("photo4RBut.text")); // NOI18N
        photo4RBut.setEnabled(false);
        photo4RBut.setName("photo4RBut"); // NOI18N
        jPanel13.add(photo4RBut, java.awt.BorderLayout.WEST);

        photo4But.setText(resourceMap.getString("photo4But.text")); // NOI18N
        photo4But.setName("photo4But"); // NOI18N
        photo4But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo4ButActionPerformed(evt);
            }
        });
        jPanel13.add(photo4But, java.awt.BorderLayout.EAST);

        jPanel12.add(jPanel13, java.awt.BorderLayout.NORTH);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(150, 75));
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        photo4PicBut.setText(resourceMap.getString("photo4PicBut.text")); // NOI18N
        photo4PicBut.setEnabled(false);
        photo4PicBut.setName("photo4PicBut"); // NOI18N
        photo4PicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        photo4PicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo4PicButActionPerformed(evt);
            }
        });
        photo4PicBut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                photo4PicButMouseClicked(evt);
            }
        });
        jPanel14.add(photo4PicBut);

        jPanel12.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel12);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.BorderLayout());

        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel16.setLayout(new java.awt.BorderLayout());

        buttonGroup1.add(photo5RBut);
        photo5RBut.setText(resourceMap.getString("photo5RBut.text")); // NOI18N
        photo5RBut.setEnabled(false);
        photo5RBut.setName("photo5RBut"); // NOI18N
        jPanel16.add(photo5RBut, java.awt.BorderLayout.WEST);

        photo5But.setText(resourceMap.getString("photo5But.text")); // NOI18N
        photo5But.setName("photo5But"); // NOI18N
        photo5But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo5ButActionPerformed(evt);
            }
        });
        jPanel16.add(photo5But, java.awt.BorderLayout.EAST);

        jPanel15.add(jPanel16, java.awt.BorderLayout.NORTH);

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setPreferredSize(new java.awt.Dimension(150, 75));
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        photo5PicBut.setText(resourceMap.getString("photo5PicBut.text")); // NOI18N
        photo5PicBut.setEnabled(false);
        photo5PicBut.setName("photo5PicBut"); // NOI18N
        photo5PicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        photo5PicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo5PicButActionPerformed(evt);
            }
        });
        photo5PicBut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                photo5PicButMouseClicked(evt);
            }
        });
        jPanel17.add(photo5PicBut);

        jPanel15.add(jPanel17, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel15);

        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setLayout(new java.awt.BorderLayout());

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel19.setLayout(new java.awt.BorderLayout());

        buttonGroup1.add(photo6RBut);
        photo6RBut.setText(resourceMap.getString("photo6RBut.text")); // NOI18N
        photo6RBut.setEnabled(false);
        photo6RBut.setName("photo6RBut"); // NOI18N
        jPanel19.add(photo6RBut, java.awt.BorderLayout.WEST);

        photo6But.setText(resourceMap.getString("photo6But.text")); // NOI18N
        photo6But.setName("photo6But"); // NOI18N
        photo6But.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo6ButActionPerformed(evt);
            }
        });
        jPanel19.add(photo6But, java.awt.BorderLayout.EAST);

        jPanel18.add(jPanel19, java.awt.BorderLayout.NORTH);

        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(150, 75));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        photo6PicBut.setText(resourceMap.getString("photo6PicBut.text")); // NOI18N
        photo6PicBut.setEnabled(false);
        photo6PicBut.setName("photo6PicBut"); // NOI18N
        photo6PicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        photo6PicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                photo6PicButActionPerformed(evt);
            }
        });
        photo6PicBut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                photo6PicButMouseClicked(evt);
            }
        });
        jPanel20.add(photo6PicBut);

        jPanel18.add(jPanel20, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel18);

        jPanel28.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(455, 105));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setPreferredSize(new java.awt.Dimension(225, 105));
        jPanel21.setLayout(new java.awt.BorderLayout());

        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(150, 25));
        jPanel22.setLayout(new java.awt.BorderLayout());

        buttonGroup1.add(illustRBut);
        illustRBut.setText(resourceMap.getString("illustRBut.text")); // NOI18N
        illustRBut.setEnabled(false);
        illustRBut.setName("illustRBut"); // NOI18N
        jPanel22.add(illustRBut, java.awt.BorderLayout.WEST);

        jPanel21.add(jPanel22, java.awt.BorderLayout.NORTH);

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setPreferredSize(new java.awt.Dimension(150, 80));
        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        illustPicBut.setText(resourceMap.getString("illustPicBut.text")); // NOI18N
        illustPicBut.setEnabled(false);
        illustPicBut.setName("illustPicBut"); // NOI18N
        illustPicBut.setPreferredSize(new java.awt.Dimension(100, 75));
        // The illustration thumbnail only has an action listener, so it has neither a save popup
        // nor the Ctrl-click check of the photo thumbnails.
        illustPicBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                illustPicButActionPerformed(evt);
            }
        });
        jPanel23.add(illustPicBut);

        jPanel21.add(jPanel23, java.awt.BorderLayout.CENTER);

        jPanel24.setName("jPanel24"); // NOI18N
        jPanel24.setPreferredSize(new java.awt.Dimension(75, 25));

        illustBut.setText(resourceMap.getString("illustBut.text")); // NOI18N
        illustBut.setName("illustBut"); // NOI18N
        illustBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                illustButActionPerformed(evt);
            }
        });

        // The layout keeps illustBut near the middle of a 75x80 panel, with flexible gaps that
        // prefer 3 pixels on each side and 27 above and 28 below.
        org.jdesktop.layout.GroupLayout jPanel24Layout = new org.jdesktop.layout.GroupLayout(jPanel24);
        jPanel24.setLayout(jPanel24Layout);
        jPanel24Layout.setHorizontalGroup(
            jPanel24Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 75, Short.MAX_VALUE)
            .add(jPanel24Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel24Layout.createSequentialGroup()
                    .add(0, 3, Short.MAX_VALUE)
                    .add(illustBut)
                    .add(0, 3, Short.MAX_VALUE)))
        );
        jPanel24Layout.setVerticalGroup(
            jPanel24Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 80, Short.MAX_VALUE)
            .add(jPanel24Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel24Layout.createSequentialGroup()
                    .add(0, 27, Short.MAX_VALUE)
                    .add(illustBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(0, 28, Short.MAX_VALUE)))
        );

        jPanel21.add(jPanel24, java.awt.BorderLayout.EAST);

        jPanel2.add(jPanel21, java.awt.BorderLayout.WEST);

        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setLayout(new java.awt.BorderLayout());

        jPanel26.setName("jPanel26"); // NOI18N
        jPanel26.setPreferredSize(new java.awt.Dimension(70, 70));
        jPanel26.setLayout(new java.awt.BorderLayout());

        jPanel29.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 0, 0, 0));
        jPanel29.setName("jPanel29"); // NOI18N
        jPanel29.setPreferredSize(new java.awt.Dimension(150, 100));
        jPanel29.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel29.add(jLabel1);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel29.add(jLabel2);

        jPanel26.add(jPanel29, java.awt.BorderLayout.CENTER);

        jPanel30.setName("jPanel30"); // NOI18N
        jPanel30.setLayout(new java.awt.BorderLayout());

        jPanel31.setName("jPanel31"); // NOI18N
        jPanel31.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanel31.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 8));

        // Unlike the other radio buttons, the blank entry is never disabled, so choosing no
        // picture is always possible.
        buttonGroup1.add(blankRbut);
        blankRbut.setText(resourceMap.getString("blankRbut.text")); // NOI18N
        blankRbut.setName("blankRbut"); // NOI18N
        jPanel31.add(blankRbut);

        jPanel30.add(jPanel31, java.awt.BorderLayout.EAST);

        jPanel26.add(jPanel30, java.awt.BorderLayout.NORTH);

        jPanel25.add(jPanel26, java.awt.BorderLayout.CENTER);

        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        jPanel27.add(okBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel27.add(cancelBut);

        jPanel25.add(jPanel27, java.awt.BorderLayout.SOUTH);

        jPanel2.add(jPanel25, java.awt.BorderLayout.CENTER);

        jPanel28.add(jPanel2, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel28);

        // Packing sizes the dialog from the preferred sizes set above; setResizable(false) then
        // keeps that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * File shown for the illustration slot, number 7; set by showIllustPicture,
     * illustButActionPerformed or setIllustFile, and read by selPicPath.
     */
    private File illustFile = null;

    public File getIllustFile() {
        return illustFile;
    }

    public void setIllustFile(File file) {
        illustFile = file;
    }

    private void illustButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_illustButActionPerformed

        // init illustration ref dialog.
        IllustlationRefDlg dlg = new IllustlationRefDlg(HukuyakuUtil.getParentFrame(this), true);
        // The reference dialog is modal, so setVisible blocks until it closes, and only then is
        // its chosen file read.
        dlg.setLocation(getLocationOnScreen());
        dlg.setVisible(true);

        // Null means the user picked nothing, and the current illustration stays as it was.
        File f = dlg.getIllustFile();
        if (f != null) {
            Icon icon = createIcon(f, 80, 60);
            if (icon != null) {
                illustPicBut.setIcon(icon);
                illustRBut.setEnabled(true);
                illustPicBut.setEnabled(true);
            }
            // The file is stored even when no icon could be made; in that case the buttons keep
            // their previous state.
            illustFile = f;
        }
    }//GEN-LAST:event_illustButActionPerformed

    private void okButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButActionPerformed
        // isOk_ must be set before getSel, which returns -1 otherwise. With no radio button chosen
        // getSel gives 0, the warning is shown, and the dialog stays open with isOk_ reset to false.
        isOk_ = true;
        selIdx_ = getSel();
        if (selIdx_ == 0) {
            isOk_ = false;
            JOptionPane.showMessageDialog(this, "画像が選択されていません", "アラート", JOptionPane.WARNING_MESSAGE);
        } else {
            // Only a non-zero choice reaches ok(), which hides the dialog and copies any replaced
            // photos.
            ok();
        }
    }//GEN-LAST:event_okButActionPerformed

    private void cancelButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButActionPerformed

        // Resetting both fields makes getSel return -1 and selPicPath return null; user paths
        // already written to medPic_ by the load handlers are not undone, and no files are copied.
        selIdx_ = 0;
        isOk_ = false;
        setVisible(false);
    }//GEN-LAST:event_cancelButActionPerformed

    private void photo1PicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo1PicButActionPerformed
        // Ctrl plus left click arrives here as an action event; the popup is then opened with a
        // null event, which shows it at the button's top left corner.
        if (isRightClicked(evt)) {
            photo1PicButMouseClicked(null);
            return;
        }
        // A plain click on a thumbnail sets the slot and confirms at once, without checking any
        // radio button.
        selIdx_ = 1;
        ok();
    }//GEN-LAST:event_photo1PicButActionPerformed

    private void photo2PicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo2PicButActionPerformed
        if (isRightClicked(evt)) {
            photo2PicButMouseClicked(null);
            return;
        }
        // Selects photo 2 and confirms at once, as for slot 1.
        selIdx_ = 2;
        ok();
    }//GEN-LAST:event_photo2PicButActionPerformed

    private void photo4PicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo4PicButActionPerformed
        if (isRightClicked(evt)) {
            photo4PicButMouseClicked(null);
            return;
        }
        // Selects photo 4 and confirms at once, as for slot 1.
        selIdx_ = 4;
        ok();
    }//GEN-LAST:event_photo4PicButActionPerformed

    private void photo5PicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo5PicButActionPerformed
        if (isRightClicked(evt)) {
            photo5PicButMouseClicked(null);
            return;
        }
        // Selects photo 5 and confirms at once, as for slot 1.
        selIdx_ = 5;
        ok();
    }//GEN-LAST:event_photo5PicButActionPerformed

    private void photo6PicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo6PicButActionPerformed
        if (isRightClicked(evt)) {
            photo6PicButMouseClicked(null);
            return;
        }
        // Selects photo 6 and confirms at once, as for slot 1.
        selIdx_ = 6;
        ok();
    }//GEN-LAST:event_photo6PicButActionPerformed

    private void illustPicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_illustPicButActionPerformed
        // Index 7 makes selPicPath return the path of illustFile.
        selIdx_ = 7;
        ok();
    }//GEN-LAST:event_illustPicButActionPerformed

    private void photo3PicButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo3PicButActionPerformed
        if (isRightClicked(evt)) {
            photo3PicButMouseClicked(null);
            return;
        }
        // Selects photo 3 and confirms at once, as for slot 1.
        selIdx_ = 3;
        ok();
    }//GEN-LAST:event_photo3PicButActionPerformed

    /**
     * Replaces photo 1 with a JPEG chosen by the user; the same steps are repeated for slots 2 to
     * 6 below, each with its own buttons and user path setter.
     */
    private void photo1ButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo1ButActionPerformed

        JpegPreviewChooser jpc = new JpegPreviewChooser();
        int result = jpc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {

            // The check uses the file length in bytes, so a 500 KB file is rejected before it is
            // decoded, while a file of exactly 409600 bytes passes.
            if (jpc.getSelectedFile().length() > 400 * 1024) {
                JOptionPane.showMessageDialog(this, MES_SIZE_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // A file that cannot be decoded leaves the slot unchanged; createIcon has already
            // warned if reading threw an IOException.
            Icon icon = createIcon(jpc.getSelectedFile(), 80, 60);
            if (icon != null) {
                photo1PicBut.setIcon(icon);
                photo1PicBut.setEnabled(true);
                // The user path first points at the file where the user chose it; ok() later
                // copies it into the user picture folder and repoints the path.
                medPic_.setUserPath1(jpc.getSelectedFile().getAbsolutePath());
                photo1RBut.setEnabled(true);
                // A slot replaced twice is listed only once, so ok() copies only its latest user
                // path.
                if (!picListCheck(1)) {
                    changeUserPhotoList_.add(1);
                }
            }
        }
    }//GEN-LAST:event_photo1ButActionPerformed

    private void photo2ButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo2ButActionPerformed
        JpegPreviewChooser jpc = new JpegPreviewChooser();
        int result = jpc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Same 409600-byte limit as slot 1.
            if (jpc.getSelectedFile().length() > 400 * 1024) {
                JOptionPane.showMessageDialog(this, MES_SIZE_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Icon icon = createIcon(jpc.getSelectedFile(), 80, 60);
            if (icon != null) {
                photo2PicBut.setIcon(icon);
                photo2PicBut.setEnabled(true);
                // Slot 2 path, copied later by ok() like slot 1.
                medPic_.setUserPath2(jpc.getSelectedFile().getAbsolutePath());
                photo2RBut.setEnabled(true);
                if (!picListCheck(2)) {
                    changeUserPhotoList_.add(2);
                }
            }
        }


    }//GEN-LAST:event_photo2ButActionPerformed

    private void photo3ButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo3ButActionPerformed
        JpegPreviewChooser jpc = new JpegPreviewChooser();
        int result = jpc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Same 409600-byte limit as slot 1.
            if (jpc.getSelectedFile().length() > 400 * 1024) {
                JOptionPane.showMessageDialog(this, MES_SIZE_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Icon icon = createIcon(jpc.getSelectedFile(), 80, 60);
            if (icon != null) {
                photo3PicBut.setIcon(icon);
                photo3PicBut.setEnabled(true);
                // Slot 3 path, copied later by ok().
                medPic_.setUserPath3(jpc.getSelectedFile().getAbsolutePath());
                photo3RBut.setEnabled(true);
                if (!picListCheck(3)) {
                    changeUserPhotoList_.add(3);
                }
            }
        }
    }//GEN-LAST:event_photo3ButActionPerformed

    private void photo4ButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo4ButActionPerformed
        JpegPreviewChooser jpc = new JpegPreviewChooser();
        int result = jpc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Same 409600-byte limit as slot 1.
            if (jpc.getSelectedFile().length() > 400 * 1024) {
                JOptionPane.showMessageDialog(this, MES_SIZE_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            Icon icon = createIcon(jpc.getSelectedFile(), 80, 60);
            if (icon != null) {
                photo4PicBut.setIcon(icon);
                photo4PicBut.setEnabled(true);
                // Slot 4 path, copied later by ok().
                medPic_.setUserPath4(jpc.getSelectedFile().getAbsolutePath());
                photo4RBut.setEnabled(true);
                if (!picListCheck(4)) {
                    changeUserPhotoList_.add(4);
                }
            }
        }
    }//GEN-LAST:event_photo4ButActionPerformed

    private void photo5ButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo5ButActionPerformed
        JpegPreviewChooser jpc = new JpegPreviewChooser();
        int result = jpc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Same 409600-byte limit as slot 1.
            if (jpc.getSelectedFile().length() > 400 * 1024) {
                JOptionPane.showMessageDialog(this, MES_SIZE_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Icon icon = createIcon(jpc.getSelectedFile(), 80, 60);
            if (icon != null) {
                photo5PicBut.setIcon(icon);
                photo5PicBut.setEnabled(true);
                // Slot 5 path, copied later by ok().
                medPic_.setUserPath5(jpc.getSelectedFile().getAbsolutePath());
                photo5RBut.setEnabled(true);
                if (!picListCheck(5)) {
                    changeUserPhotoList_.add(5);
                }
            }
        }
    }//GEN-LAST:event_photo5ButActionPerformed

    private void photo6ButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_photo6ButActionPerformed
        JpegPreviewChooser jpc = new JpegPreviewChooser();
        int result = jpc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Same 409600-byte limit as slot 1.
            if (jpc.getSelectedFile().length() > 400 * 1024) {
                JOptionPane.showMessageDialog(this, MES_SIZE_ERROR, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            Icon icon = createIcon(jpc.getSelectedFile(), 80, 60);
            if (icon != null) {
                photo6PicBut.setIcon(icon);
                photo6PicBut.setEnabled(true);
                // Slot 6 path, copied later by ok().
                medPic_.setUserPath6(jpc.getSelectedFile().getAbsolutePath());
                photo6RBut.setEnabled(true);
                if (!picListCheck(6)) {
                    changeUserPhotoList_.add(6);
                }
            }
        }
    }//GEN-LAST:event_photo6ButActionPerformed

    private void photo1PicButMouseClicked(MouseEvent evt) {//GEN-FIRST:event_photo1PicButMouseClicked
        // Only a slot that shows a picture gets the popup; the save item is enabled only when the
        // model says slot 1 does not hold a user picture.
        if (photo1PicBut.isEnabled() && isRightClicked(evt)) {
            JPopupMenu pop = getPopMenu(1, !medPic_.isUserPicAt1());
            // The event is null when the call comes from the Ctrl-click action path, so the popup
            // is placed at the button's origin.
            if (evt != null) {
                pop.show(photo1PicBut, evt.getX(), evt.getY());
            } else {
                pop.show(photo1PicBut, 0, 0);
            }
        }
    }//GEN-LAST:event_photo1PicButMouseClicked

    private void photo2PicButMouseClicked(MouseEvent evt) {//GEN-FIRST:event_photo2PicButMouseClicked
        // Same popup rule as slot 1, using the slot 2 flag of the model.
        if (photo2PicBut.isEnabled() && isRightClicked(evt)) {
            JPopupMenu pop = getPopMenu(2, !medPic_.isUserPicAt2());
            if (evt != null) {
                pop.show(photo2PicBut, evt.getX(), evt.getY());
            } else {
                pop.show(photo2PicBut, 0, 0);
            }
        }

    }//GEN-LAST:event_photo2PicButMouseClicked

    private void photo3PicButMouseClicked(MouseEvent evt) {//GEN-FIRST:event_photo3PicButMouseClicked
        // Same popup rule as slot 1, using the slot 3 flag.
        if (photo3PicBut.isEnabled() && isRightClicked(evt)) {
            JPopupMenu pop = getPopMenu(3, !medPic_.isUserPicAt3());
            if (evt != null) {
                pop.show(photo3PicBut, evt.getX(), evt.getY());
            } else {
                pop.show(photo3PicBut, 0, 0);
            }
        }
    }//GEN-LAST:event_photo3PicButMouseClicked

    private void photo4PicButMouseClicked(MouseEvent evt) {//GEN-FIRST:event_photo4PicButMouseClicked
        // Same popup rule as slot 1, using the slot 4 flag.
        if (photo4PicBut.isEnabled() && isRightClicked(evt)) {
            JPopupMenu pop = getPopMenu(4, !medPic_.isUserPicAt4());
            if (evt != null) {
                pop.show(photo4PicBut, evt.getX(), evt.getY());
            } else {
                pop.show(photo4PicBut, 0, 0);
            }
        }
    }//GEN-LAST:event_photo4PicButMouseClicked

    private void photo5PicButMouseClicked(MouseEvent evt) {//GEN-FIRST:event_photo5PicButMouseClicked
        // Same popup rule as slot 1, using the slot 5 flag.
        if (photo5PicBut.isEnabled() && isRightClicked(evt)) {
            JPopupMenu pop = getPopMenu(5, !medPic_.isUserPicAt5());
            if (evt != null) {
                pop.show(photo5PicBut, evt.getX(), evt.getY());
            } else {
                pop.show(photo5PicBut, 0, 0);
            }
        }
    }//GEN-LAST:event_photo5PicButMouseClicked

    private void photo6PicButMouseClicked(MouseEvent evt) {//GEN-FIRST:event_photo6PicButMouseClicked
        // Same popup rule as slot 1, using the slot 6 flag.
        if (photo6PicBut.isEnabled() && isRightClicked(evt)) {
            JPopupMenu pop = getPopMenu(6, !medPic_.isUserPicAt6());
            if (evt != null) {
                pop.show(photo6PicBut, evt.getX(), evt.getY());
            } else {
                pop.show(photo6PicBut, 0, 0);
            }
        }
    }//GEN-LAST:event_photo6PicButMouseClicked

    /**
     * Called for both thumbnail clicks and OK; the caller sets selIdx_ first, and this method
     * marks the result confirmed.
     */
    private void ok() {

        isOk_ = true;

        // The dialog is hidden before the copies run, so any copy error message appears after the
        // picker has closed.
        setVisible(false);


        // check user changed.
        if (changeUserPhotoList_.size() > 0) {
            // Each replaced slot is copied in the order it was changed; one failed copy shows its
            // own error and does not stop the others.
            for (int i = 0; i < changeUserPhotoList_.size(); i++) {
                registPicture(changeUserPhotoList_.get(i));
            }
        }

    }
    /**
     * 0 means nothing chosen yet, 1 to 6 a photo slot, 7 the illustration and 8 the blank entry.
     */
    private int selIdx_ = 0;
    private javax.swing.JRadioButton blankRbut;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton illustBut;
    private javax.swing.JButton illustPicBut;
    private javax.swing.JRadioButton illustRBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JButton okBut;
    private javax.swing.JButton photo1But;
    private javax.swing.JButton photo1PicBut;
    private javax.swing.JRadioButton photo1RBut;
    private javax.swing.JButton photo2But;
    private javax.swing.JButton photo2PicBut;
    private javax.swing.JRadioButton photo2RBut;
    private javax.swing.JButton photo3But;
    private javax.swing.JButton photo3PicBut;
    private javax.swing.JRadioButton photo3RBut;
    private javax.swing.JButton photo4But;
    private javax.swing.JButton photo4PicBut;
    private javax.swing.JRadioButton photo4RBut;
    private javax.swing.JButton photo5But;
    private javax.swing.JButton photo5PicBut;
    private javax.swing.JRadioButton photo5RBut;
    private javax.swing.JButton photo6But;
    private javax.swing.JButton photo6PicBut;
    private javax.swing.JRadioButton photo6RBut;

    /**
     * Returns the selected picture: 1-6 photos, 7 illustration, 8 blank, -1 when not confirmed.
     */
    public int getSel() {

        if (isOk_ == false) {
            return -1;
        }

        // A thumbnail click has already set selIdx_, so the radio buttons are only read when it is
        // still 0; the first selected button in the order below wins.
        if (selIdx_ == 0) {

            if (photo1RBut.isSelected()) {
                selIdx_ = 1;
            } else if (photo2RBut.isSelected()) {
                selIdx_ = 2;
            } else if (photo3RBut.isSelected()) {
                selIdx_ = 3;
            } else if (photo4RBut.isSelected()) {
                selIdx_ = 4;
            } else if (photo5RBut.isSelected()) {
                selIdx_ = 5;
            } else if (photo6RBut.isSelected()) {
                selIdx_ = 6;
            } else if (illustRBut.isSelected()) {
                selIdx_ = 7;
            } else if (blankRbut.isSelected()) {
                selIdx_ = 8;
            }
        }
        // The derived value is kept, so later calls return it without reading the buttons again;
        // with no radio button selected it stays 0.
        return selIdx_;
    }

    /**
     * Works from selIdx_ alone, without checking isOk_, so after Cancel or the shortcut it returns
     * null because selIdx_ is 0.
     */
    public String selPicPath() {

        if (selIdx_ == 0) {
            return null;
        } else if (selIdx_ == 1) {
            // For photo slots the path comes from the model's own getter, which already reflects
            // any user path repointed by registPicture.
            return medPic_.getPath1();
        } else if (selIdx_ == 2) {
            return medPic_.getPath2();
        } else if (selIdx_ == 3) {
            return medPic_.getPath3();
        } else if (selIdx_ == 4) {
            return medPic_.getPath4();
        } else if (selIdx_ == 5) {
            return medPic_.getPath5();
        } else if (selIdx_ == 6) {
            return medPic_.getPath6();
        } else if (selIdx_ == 7) {
            return illustFile.getAbsolutePath();
        } else if (selIdx_ == 8) {
            // The blank entry also gives null, so callers must use getSel to tell blank apart from
            // no choice.
            return null;
        }

        return null;
    }

    /**
     * Copies the user's picture into the user picture directory and points the path at the copy.
     */
    private void registPicture(int idx) {

        File dir = null;
        File newF = null;

        try {

            // STRS_DIR_NAME is indexed from 0, so slot 1 uses entry 0 and slot 6 uses entry 5.
            dir = new File(PictureManager.getUserPicDir(), PictureManager.STRS_DIR_NAME[idx - 1]);
            newF = new File(dir, medPic_.getYakkaCD() + ".jpg");

            // The path is repointed only after copy returns; if the copy throws, the user path
            // stays at the file the user chose.
            switch (idx) {
                case 1:
                    copy(new File(medPic_.getUserPath1()), newF);
                    medPic_.setUserPath1(newF.getAbsolutePath());
                    break;
                case 2:
                    copy(new File(medPic_.getUserPath2()), newF);
                    medPic_.setUserPath2(newF.getAbsolutePath());
                    break;
                case 3:
                    copy(new File(medPic_.getUserPath3()), newF);
                    medPic_.setUserPath3(newF.getAbsolutePath());
                    break;
                case 4:
                    copy(new File(medPic_.getUserPath4()), newF);
                    medPic_.setUserPath4(newF.getAbsolutePath());
                    break;
                case 5:
                    copy(new File(medPic_.getUserPath5()), newF);
                    medPic_.setUserPath5(newF.getAbsolutePath());
                    break;
                case 6:
                    copy(new File(medPic_.getUserPath6()), newF);
                    medPic_.setUserPath6(newF.getAbsolutePath());
                    break;
            }


        } catch (IOException ex) {
            // A failed copy is logged and reported with an error dialog parented to this dialog;
            // the other slots are still handled by ok().
            Logger.getLogger(MedicinePictureDlg.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "ファイルの保存に失敗しました\n保存先のフォルダを確認してください", "アラート", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies the whole source file into newF with one transferTo call; FileOutputStream creates
     * the file or truncates an existing one, and a missing target folder raises an IOException
     * that callers catch.
     */
    private void copy(File orgF, File newF) throws IOException {
        // The source is opened before the try block, so if opening it fails nothing needs to be
        // closed and the exception goes straight to the caller.
        FileChannel srcChannel = new FileInputStream(orgF).getChannel();
        FileChannel destChannel = null;
        try {
            destChannel = new FileOutputStream(newF).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
        } finally {
            // Both channels are closed even when the transfer throws; destChannel is still null
            // when opening the target failed.
            srcChannel.close();
            if (destChannel != null) {
                destChannel.close();
            }
        }
    }

    /**
     * Returns whether the photo number is already registered as changed.
     */
    private boolean picListCheck(int idx) {
        for (int i = 0; i < changeUserPhotoList_.size(); i++) {
            // The Integer from the list is unboxed for ==, so values are compared, not object
            // identity.
            if (changeUserPhotoList_.get(i) == idx) {
                return true;
            }
        }
        return false;
    }

    /**
     * Right button or Ctrl + left button; a missing event counts as right click.
     */
    public static boolean isRightClicked(MouseEvent evt) {
        // A null event counts as a right click, which the Ctrl-click action path relies on to open
        // the popup.
        if (evt == null) {
            return true;
        }

        if (evt != null) {
            if (evt.getButton() == MouseEvent.BUTTON3) {
                return true;
            }
            // Ctrl plus left click counts only when Ctrl is the only extended modifier held, so
            // Ctrl plus Shift plus left click does not open the popup.
            int modifiers = evt.getModifiersEx();
            if (evt.getButton() == MouseEvent.BUTTON1
                    && modifiers == InputEvent.CTRL_DOWN_MASK) {
                return true;
            }
        }
        return false;
    }

    /**
     * Action events carry the older modifier masks; a Ctrl plus left click is recognised when both
     * the button 1 bit and the Ctrl bit are set, and a null event is not a right click.
     */
    public static boolean isRightClicked(ActionEvent evt) {
        if (evt == null) {
            return false;
        }

        if (evt != null && (evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && (evt.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            return true;
        }

        return false;
    }

    /**
     * num is final so the listener can capture it; the menu holds a single save item, enabled or
     * disabled by isSaveEnable.
     */
    private JPopupMenu getPopMenu(final int num, boolean isSaveEnable) {

        JPopupMenu pop = new JPopupMenu();

        JMenuItem saveItem = new JMenuItem("名前をつけて保存");
        saveItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                saveFile(num);
            }
        });
        saveItem.setEnabled(isSaveEnable);
        pop.add(saveItem);

        return pop;
    }

    /**
     * Saves a copy of the picture under a name chosen by the user.
     */
    private void saveFile(int idx) {
        // The chooser is static, so its current directory is kept between saves and across dialog
        // instances.
        File f = jfc.getCurrentDirectory();
        // The suggested name is the product code, an underscore and the slot number, so slot 2
        // suggests a name ending in _2.jpg.
        File newF = new File(f, medPic_.getYakkaCD() + "_" + idx + ".jpg");
        jfc.setSelectedFile(newF);

        File sel = null;
        boolean overWrite = false;
        // The save dialog is shown again until the user approves and confirmOverwrite agrees;
        // cancelling at any round returns without copying.
        do {
            jfc.setDialogTitle("名前を付けて保存");
            int result = jfc.showSaveDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }

            sel = jfc.getSelectedFile();
            // The extension .jpg is passed to addExtension before the overwrite check, so the
            // check is made on the final file name.
            sel = ExportSaveChooser.addExtension(sel, ".jpg");
            overWrite = ExportSaveChooser.confirmOverwrite(sel);

        } while (!overWrite);



        if (sel != null) {
            // The source path comes from the model by slot number; a copy error is reported with
            // an error dialog and logged.
            File org = new File(medPic_.getPicPath(idx));
            try {
                copy(org, sel);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "ファイルの保存に失敗しました\n保存先のフォルダを確認してください", "アラート", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(MedicinePictureDlg.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Save chooser shared by all instances, created and configured once in the static block below.
     */
    private static JFileChooser jfc = null;


    static {
        jfc = new Win7FileChooser();

        // The start folder is Desktop under the user home for the listed Windows versions and Mac
        // OS X, and a different folder name for other Windows versions; any other OS leaves f
        // null, and JFileChooser treats a null current directory as the user's default directory.
        String os = System.getProperty("os.name");
        File f = null;
        if (os.equals("Windows 7") || os.equals("Windows Vista") || os.startsWith("Mac OS X")) {
            f = new File(System.getProperty("user.home"), "Desktop");
        } else if (os.startsWith("Windows")) {
            f = new File(System.getProperty("user.home"), "デスクトップ");
        }


        // Turning off the accept-all filter leaves the JPEG filter below as the only choice.
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setCurrentDirectory(f);
        jfc.resetChoosableFileFilters();
        jfc.addChoosableFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Folders must pass the filter, otherwise the user could not browse into them.
                if (f.isDirectory()) {
                    return true;
                }
                // The name is lower-cased, so ".JPG" and ".Jpg" also match, while ".jpeg" does
                // not.
                final String name = f.getName().toLowerCase();
                return (name.toLowerCase().endsWith(".jpg")) ? true : false;
            }

            @Override
            public String getDescription() {
                return "画像ﾌｧｲﾙ (*.jpg)";
            }
        });
    }
}
