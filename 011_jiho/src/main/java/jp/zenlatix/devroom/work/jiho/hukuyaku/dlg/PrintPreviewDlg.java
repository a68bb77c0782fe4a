/*
 * Shows the pages of a Print layout one at a time as images inside a scrollable dialog, with
 * previous and next buttons, a two-state zoom toggle, printing of the shown page, and panning by
 * dragging with a hand cursor. The constructor builds the widgets, puts the image panel inside
 * previewPanel and wires the cursors and mouse listeners; setPrintLayout must be called afterwards
 * to record the page count and show page 0. The navigation buttons fetch a page image by its
 * zero-based index and pass it to setPrevImage, which hands it to the image panel and copies the
 * panel's preferred size onto previewPanel so the scroll range matches the page.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JScrollBar;
import javax.swing.JViewport;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

public class PrintPreviewDlg extends javax.swing.JDialog {

    /**
     * Number of zoom button clicks; only its parity is read, odd meaning zoomed in and even
     * meaning normal size.
     */
    private int zoomCount = 0;
    /**
     * Zero-based index of the page on screen; it is passed to getPrevImage as is and plus one to
     * setTargetPage.
     */
    private int nowPageCount = 0;
    /**
     * Page count taken from the layout in setPrintLayout; it stays 0 until that call.
     */
    private int MaxPage = 0;

    /**
     * Zoom button captions swapped on each click: the first is shown while at normal size, the
     * second while zoomed in.
     */
    private String labelZoom1 = "拡大";
    private String labelZoom2 = "縮小";

    /**
     * Draws the current page image and reports its size; it sits in the centre of previewPanel.
     */
    private PrintPreviewDlgImagePanel ImagePanel;
    private BufferedImage PrevImage;

    protected Print PrintLayout;

    /**
     * Open-hand cursor shown while idle; curHand_2 is the closed-hand cursor shown while a mouse
     * button is held.
     */
    private Cursor curHand_1 = null;
    private Cursor curHand_2 = null;

    /**
     * Resets the buttons for a new layout and shows its first page. Previous starts disabled, and
     * next is disabled too when there are one or fewer pages; for example, a 3-page layout leaves
     * next enabled.
     */
    public void setPrintLayout(Print p) {
        this.PrintLayout = p;
        this.MaxPage = p.getNumberOfPages();
        this.beforeBut.setEnabled(false);
        p.PREV_DIALOG_SHOW = false;

        if (MaxPage <= 1) {
            this.forwardBut.setEnabled(false);
        }

        // Page 0 is shown only if the layout returns an image for it; with a resize so the dialog
        // can grow to fit the page.
        BufferedImage img = p.getPrevImage(0);

        if (img != null) {
            setPrevImage(img, true);
        }
    }

    public BufferedImage getPrevImage() {
        return PrevImage;
    }

    public void setPrevImage(BufferedImage PrevImage) {
        setPrevImage(PrevImage, false);
    }

    /**
     * Stores the image, gives it to the image panel, then copies the panel's preferred size onto
     * previewPanel so the scroll pane knows how far it can scroll; with isResize the dialog also
     * grows to fit the page, within limits.
     */
    public void setPrevImage(BufferedImage PrevImage, boolean isResize) {

        this.PrevImage = null;
        this.PrevImage = PrevImage;
        this.ImagePanel.setPrevImage(PrevImage);

        this.previewPanel.setPreferredSize(this.ImagePanel.getPreferredSize());

        // The extra 180 by 100 pixels leave room for the button column and the borders around the
        // page. The dialog only grows, and each side is capped at 1000 by 700. Example: a 800x1100
        // page in a 640x480 dialog gives targets 980 and 1200, and the height is cut to 700, so
        // the dialog becomes 980x700.
        if (isResize) {
            int imgW = PrevImage.getWidth() + 180;
            int imgH = PrevImage.getHeight() + 100;

            Dimension size = this.getSize();

            if (size.getWidth() < imgW || size.getHeight() < imgH) {

                double newW = size.getWidth() < imgW ? imgW : size.getWidth();
                double newH = size.getHeight() < imgH ? imgH : size.getHeight();

                if (newW > 1000) {
                    newW = 1000;
                }

                if (newH > 700) {
                    newH = 700;
                }
                size.setSize(newW, newH);
                this.setSize(size);

            }
        }

        this.repaint();

    }

    /**
     * Creates new form
     */
    public PrintPreviewDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The image panel is added after initComponents, since previewPanel exists only once the
        // generated code has run.
        ImagePanel = new PrintPreviewDlgImagePanel();
        previewPanel.add(ImagePanel, BorderLayout.CENTER);

        this.previewPanel.setPreferredSize(this.ImagePanel.getPreferredSize());
        // pack sizes the dialog to its content first, then a fixed 640x480 start size overrides
        // it; when there is a parent, the dialog opens at the parent's top-left corner on screen.
        this.pack();
        this.setSize(640, 480);
        if (parent != null) {
            this.setLocation(parent.getLocationOnScreen());
        }

        // A small unit step of 5 pixels makes arrow and wheel scrolling move the page slowly.
        this.jScrollPane1.getVerticalScrollBar().setUnitIncrement(5);
        this.jScrollPane1.getHorizontalScrollBar().setUnitIncrement(5);

        // Simple scroll mode repaints the whole viewport on each move instead of copying pixels.
        jScrollPane1.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

        //スクロール用イベントリスナーの作成
        try {
            // The two hand cursors are made from GIF resources with their hot spot at (16,16); if
            // anything here throws, the default and move cursors take their place so the listeners
            // below always have a cursor to set.
            Toolkit tk = getToolkit();
            Image im1 = tk.getImage(this.getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/resources/handCursor1.gif"));
            Image im2 = tk.getImage(this.getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/resources/handCursor2.gif"));
            curHand_1 = tk.createCustomCursor(im1, new Point(16, 16), "tm_hand_1");
            curHand_2 = tk.createCustomCursor(im2, new Point(16, 16), "tm_hand_2");
        } catch (Exception e) {
            e.printStackTrace();
            curHand_1 = new Cursor(Cursor.DEFAULT_CURSOR);
            curHand_2 = new Cursor(Cursor.MOVE_CURSOR);
        }

        JViewport jvp = jScrollPane1.getViewport();

        // The viewport is the component whose cursor changes, while the listeners are attached to
        // the scroll pane itself.
        final Component comp = jvp;

        if (comp != null) {

            // Dragging anywhere on the scroll pane pans the page through modelCompMouseDragged.
            jScrollPane1.addMouseMotionListener(new MouseMotionAdapter() {

                @Override
                public void mouseDragged(MouseEvent evt) {
                    modelCompMouseDragged(evt);
                }

            });

            jScrollPane1.addMouseListener(new MouseListener() {

                public void mouseExited(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseClicked(MouseEvent e) {
                }

                // Releasing the button shows the open hand again and clears the drag anchor, so
                // the next drag starts fresh.
                public void mouseReleased(MouseEvent e) {
                    comp.setCursor(curHand_1);
                    lastPos_ = null;
                }

                // Pressing the button shows the closed hand and records where the drag starts.
                public void mousePressed(MouseEvent e) {
                    comp.setCursor(curHand_2);
                    lastPos_ = e.getPoint();
                }

            });

            comp.setCursor(curHand_1);

        }

    }

    /**
     * Last mouse position seen in a drag, in scroll pane coordinates; null means no drag is in
     * progress.
     */
    private Point lastPos_ = null;

    /**
     * Pans by the distance the mouse moved since the last event. If no anchor has been recorded
     * yet, it only records one and does not scroll.
     */
    private void modelCompMouseDragged(java.awt.event.MouseEvent evt) {

        if (lastPos_ == null) {
            lastPos_ = evt.getPoint();
            return;
        }

        Point tempPoint = evt.getPoint();

        // Each scroll bar moves against the mouse, so the page follows the pointer. Example: a
        // drag from (100,100) to (110,95) gives x=10 and y=-5, so the horizontal value drops by 10
        // and the vertical value rises by 5; JScrollBar keeps each value within its range.
        int x = (int) (tempPoint.getX() - lastPos_.getX());
        int y = (int) (tempPoint.getY() - lastPos_.getY());

        JScrollBar verBar = jScrollPane1.getVerticalScrollBar();
        JScrollBar holBar = jScrollPane1.getHorizontalScrollBar();

        verBar.setValue(verBar.getValue() - y);
        holBar.setValue(holBar.getValue() - x);

        jPanel1.repaint();

        // Moving the anchor to the current point makes every step use only the distance since the
        // previous event.
        lastPos_ = tempPoint;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        closeBut = new javax.swing.JButton();
        blancLabel = new javax.swing.JLabel();
        printBut = new javax.swing.JButton();
        blancLabel1 = new javax.swing.JLabel();
        beforeBut = new javax.swing.JButton();
        forwardBut = new javax.swing.JButton();
        blancLabel2 = new javax.swing.JLabel();
        zoomBut = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        previewPanel = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Title and all button captions are read from the resource map of this dialog class,
        // looked up through the HukuyakuApp application instance.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(PrintPreviewDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        jPanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 10, 20, 20));
        jPanel4.setMinimumSize(new java.awt.Dimension(190, 300));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEtchedBorder(), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel3.setName("jPanel3"); // NOI18N
        // The buttons and spacer labels stack top to bottom in the left column, in the order they
        // are added.
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.PAGE_AXIS));

        closeBut.setText(resourceMap.getString("closeBut.text")); // NOI18N
        closeBut.setMaximumSize(new java.awt.Dimension(63, 40));
        closeBut.setMinimumSize(new java.awt.Dimension(63, 40));
        closeBut.setName("closeBut"); // NOI18N
        closeBut.setPreferredSize(new java.awt.Dimension(63, 40));
        closeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButActionPerformed(evt);
            }
        });
        jPanel3.add(closeBut);

        blancLabel.setText(resourceMap.getString("blancLabel.text")); // NOI18N
        blancLabel.setName("blancLabel"); // NOI18N
        jPanel3.add(blancLabel);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setMaximumSize(new java.awt.Dimension(63, 40));
        printBut.setMinimumSize(new java.awt.Dimension(63, 40));
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(63, 40));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel3.add(printBut);

        blancLabel1.setText(resourceMap.getString("blancLabel1.text")); // NOI18N
        blancLabel1.setName("blancLabel1"); // NOI18N
        jPanel3.add(blancLabel1);

        beforeBut.setText(resourceMap.getString("beforeBut.text")); // NOI18N
        beforeBut.setMaximumSize(new java.awt.Dimension(63, 40));
        beforeBut.setMinimumSize(new java.awt.Dimension(63, 40));
        beforeBut.setName("beforeBut"); // NOI18N
        beforeBut.setPreferredSize(new java.awt.Dimension(63, 40));
        beforeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beforeButActionPerformed(evt);
            }
        });
        jPanel3.add(beforeBut);

        forwardBut.setText(resourceMap.getString("forwardBut.text")); // NOI18N
        forwardBut.setMaximumSize(new java.awt.Dimension(63, 40));
        forwardBut.setMinimumSize(new java.awt.Dimension(63, 40));
        forwardBut.setName("forwardBut"); // NOI18N
        forwardBut.setPreferredSize(new java.awt.Dimension(63, 40));
        forwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButActionPerformed(evt);
            }
        });
        jPanel3.add(forwardBut);

        blancLabel2.setText(resourceMap.getString("blancLabel2.text")); // NOI18N
        blancLabel2.setName("blancLabel2"); // NOI18N
        jPanel3.add(blancLabel2);

        zoomBut.setText(resourceMap.getString("zoomBut.text")); // NOI18N
        zoomBut.setMaximumSize(new java.awt.Dimension(63, 40));
        zoomBut.setMinimumSize(new java.awt.Dimension(63, 40));
        zoomBut.setName("zoomBut"); // NOI18N
        zoomBut.setPreferredSize(new java.awt.Dimension(63, 40));
        zoomBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomButActionPerformed(evt);
            }
        });
        jPanel3.add(zoomBut);

        jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel4.add(jPanel2, java.awt.BorderLayout.WEST);

        jScrollPane1.setDoubleBuffered(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jPanel1.setName("jPanel1"); // NOI18N
        // A left-aligned FlowLayout keeps previewPanel at its preferred size, so that size, set
        // again after each page load or zoom, decides the scrollable area.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        previewPanel.setMinimumSize(new java.awt.Dimension(100, 100));
        previewPanel.setName("previewPanel"); // NOI18N
        previewPanel.setPreferredSize(new java.awt.Dimension(100, 100));
        previewPanel.setLayout(new java.awt.BorderLayout());
        jPanel1.add(previewPanel);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);
        jPanel1.add(jPanel5);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(0, 0));
        jPanel1.add(jPanel6);

        // jPanel1 is the scrolled content, with the page panel and two transparent panels inside
        // it.
        jScrollPane1.setViewportView(jPanel1);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Drops the references to the image and preview panels before hiding and disposing of the
     * dialog.
     */
    private void closeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButActionPerformed

        ImagePanel = null;
        this.previewPanel = null;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeButActionPerformed

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed

        try {
            // Printing targets only the page on screen, passing its one-based number; the target
            // is reset to 0 after print returns normally, and a PrintException is logged rather
            // than shown.
            this.PrintLayout.setTargetPage(nowPageCount + 1);
            this.PrintLayout.print();
            this.PrintLayout.setTargetPage(0);
        } catch (PrintException ex) {
            Logger.getLogger(PrintPreviewDlg.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_printButActionPerformed

    /**
     * Steps back one page when the index is above 0, then disables previous on page 0. Next is
     * always enabled afterwards, because a step back leaves at least one page after the current
     * one.
     */
    private void beforeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_beforeButActionPerformed
        if (0 <= nowPageCount - 1) {
            System.gc();
            nowPageCount--;
            setPrevImage(this.PrintLayout.getPrevImage(nowPageCount));
        }

        if (nowPageCount < 1) {
            this.beforeBut.setEnabled(false);
        }

        this.forwardBut.setEnabled(true);


    }//GEN-LAST:event_beforeButActionPerformed

    /**
     * Steps forward when another page exists, then disables next once the last index, MaxPage
     * minus 1, is reached. Example: with 3 pages and index 1, 3 > 2 allows the step to 2, and 2 >=
     * 2 disables next.
     */
    private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed

        if (MaxPage > nowPageCount + 1) {
            System.gc();
            nowPageCount++;
            setPrevImage(this.PrintLayout.getPrevImage(nowPageCount));
        }

        if (nowPageCount >= MaxPage - 1) {
            this.forwardBut.setEnabled(false);
        }

        // Previous is always enabled after this, because a step forward leaves at least one page
        // before the current one.
        this.beforeBut.setEnabled(true);


    }//GEN-LAST:event_forwardButActionPerformed

    /**
     * Each click flips between zoomed in and normal size using the parity of zoomCount: the first
     * click zooms in and shows the zoom-out caption, the second returns to normal.
     */
    private void zoomButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomButActionPerformed

        zoomCount++;

        if (zoomCount % 2 == 1) {
            this.zoomBut.setText(labelZoom2);
            this.ImagePanel.imageEnlargeUp();
            // The preferred size is copied again after the scale change, so the scroll range
            // follows the image at 150%.
            this.previewPanel.setPreferredSize(this.ImagePanel.getPreferredSize());
            this.previewPanel.revalidate();
            this.repaint();
        } else {
            this.zoomBut.setText(labelZoom1);
            this.ImagePanel.imageEnlargeDown();
            // As when zooming in, the preferred size is copied and previewPanel revalidated so the
            // scroll bars shrink back to the page at normal size.
            this.previewPanel.setPreferredSize(this.ImagePanel.getPreferredSize());
            this.previewPanel.revalidate();
            this.repaint();
        }
    }//GEN-LAST:event_zoomButActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton beforeBut;
    /**
     * The blank labels serve only as spacers between the button groups in the left column.
     */
    private javax.swing.JLabel blancLabel;
    private javax.swing.JLabel blancLabel1;
    private javax.swing.JLabel blancLabel2;
    private javax.swing.JButton closeBut;
    private javax.swing.JButton forwardBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel previewPanel;
    private javax.swing.JButton printBut;
    private javax.swing.JButton zoomBut;
    // End of variables declaration//GEN-END:variables
}
