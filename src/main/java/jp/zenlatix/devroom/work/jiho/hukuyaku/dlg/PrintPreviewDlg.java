/*
 * Shows a modal-capable Swing preview of a multi-page print layout, one page image at a time, with
 * buttons to close, print the shown page, step back and forward, and toggle zoom. setPrintLayout
 * must run first: it reads the page count, sets the page buttons and shows page 0, and the page
 * handlers then fetch each image through setPrevImage, which may magnify it and resizes the panels
 * so the scroll pane matches the image. nowPageCount, MaxPage and the buttons' enabled state are
 * shared by the page handlers and must stay in step. Dragging inside the scroll pane pans the view
 * by moving both scroll bars.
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
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JViewport;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

public class PrintPreviewDlg extends javax.swing.JDialog {

    /**
     * Click counter whose parity is the zoom state: odd means enlarged, even means normal size.
     */
    private int zoomCount = 0;
    //実際は１引いた値であり０始まり。
    private int nowPageCount = 0;
    /**
     * Page total read once in setPrintLayout; later changes to the layout's page count are not
     * seen here.
     */
    private int MaxPage = 0;

    private String labelZoom1 = "拡大";
    private String labelZoom2 = "縮小";

    private PrintPreviewDlgImagePanel ImagePanel;
    /**
     * The image last passed to the image panel, which is a magnified copy when DlgUtil
     * magnification is on.
     */
    private BufferedImage PrevImage;
    
    protected Print PrintLayout;
    /**
     * The dialog is unusable until this runs, since the page and print handlers dereference
     * PrintLayout.
     */
    public void setPrintLayout(Print layout){
        PrintLayout = layout;
        PrintLayout.setFromPreview(true);
        //ページ数の取得
        MaxPage = layout.getNumberOfPages();
        
        //ボタンの状態を設定(0開始)
        beforeBut.setEnabled(false);

        // Cleared on the layout object each time a layout is attached here.
        layout.PREV_DIALOG_SHOW = false;

        // With zero or one page there is nowhere to go forward, so both page buttons end up
        // disabled.
        if(MaxPage<=1){
            forwardBut.setEnabled(false);
        }
        
        //イメージの表示
        BufferedImage img = layout.getPrevImage(0);
        // If page 0 has no image, the panel keeps whatever it showed before and the window is not
        // resized.
        if (img != null)
        {
            // true makes setPrevImage fit the window to the first page, capped at the magnified
            // 1000x700 limit.
            setPrevImage(img, true);
        }
    }
    public BufferedImage getPrevImage() {
        return PrevImage;
    }
    public void setPrevImage(BufferedImage prevImage) {
        setPrevImage(prevImage, false);
    }
    /**
     * Every image change runs through here so the image panel, previewPanel and jPanel1 share one
     * preferred size; re-setting the viewport view makes the scroll pane pick up the new extent.
     */
    public void setPrevImage(BufferedImage prevImage,boolean isResize) {
        if ( DlgUtil.enableMagnification() )
        {
            // The target size comes from DlgUtil, and the drawImage call below stretches the
            // source into a new ARGB image of that size.
            int dw = DlgUtil.getMagnifiedSize( prevImage.getWidth() );
            int dh = DlgUtil.getMagnifiedSize( prevImage.getHeight() );
            
            BufferedImage resizeImage = new BufferedImage(
               dw,dh, BufferedImage.TYPE_INT_ARGB);
            resizeImage.getGraphics().drawImage(prevImage.getScaledInstance(
                prevImage.getWidth(), prevImage.getHeight(), 
                Image.SCALE_AREA_AVERAGING), 0, 0, dw,dh,null);

            this.PrevImage = resizeImage;
        }
        else
        {
            this.PrevImage = prevImage;
        }

        ImagePanel.setPrevImage(this.PrevImage);

        previewPanel.setPreferredSize( ImagePanel.getPreferredSize());

        jPanel1.setPreferredSize(ImagePanel.getPreferredSize());
        jScrollPane1.setViewportView(jPanel1);
        if ( isResize )
        {
            // Width covers the dialog insets, the button column (jPanel2), the page panel and a
            // fixed 80 px margin; e.g. insets 8+8, buttons 100, page 600 gives 796.
            int w = getInsets().left + jPanel2.getPreferredSize().width + jPanel1.getPreferredSize().width + getInsets().right + 80;
            // Height uses only the page panel and insets, so a button column taller than the page
            // does not enlarge the window.
            int h = getInsets().top + jPanel1.getPreferredSize().height + getInsets().bottom;
            
            int maxW = DlgUtil.getMagnifiedSize( 1000 );
            int maxH = DlgUtil.getMagnifiedSize( 700 );
            
            // Each side is clamped separately, so a tall narrow page keeps its width and only its
            // height is capped.
            w = (maxW < w) ?  maxW : w;
            h = (maxH < h) ?  maxH : h;
            
            this.setSize(new Dimension(w, h));
        }
        repaint();
    }

    private Cursor curHand_1 = null;
    private Cursor curHand_2 = null;
    
    /**
     * Builds the form, inserts the image panel, sizes and places the window, sets up the pan
     * cursors and mouse listeners, and finally applies DlgUtil magnification.
     */
    public PrintPreviewDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        ImagePanel = new PrintPreviewDlgImagePanel();
        previewPanel.add(ImagePanel,BorderLayout.CENTER);
        previewPanel.setPreferredSize(ImagePanel.getPreferredSize());
        pack();

        // Overrides the size pack just chose; pack is called again at the end when magnification
        // is on, which replaces this size.
        setSize( 640, 480 );
        
        if (parent != null)
        {
            // getLocationOnScreen requires the parent to be showing, so a hidden parent frame
            // makes this throw.
            setLocation( parent.getLocationOnScreen() );
        }
        
        // インクリメント座配
        jScrollPane1.getVerticalScrollBar().setUnitIncrement( 5 );
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement( 5 );

        // SIMPLE_SCROLL_MODE repaints the whole viewport on each scroll instead of copying pixels,
        // which keeps drag panning free of stale areas.
        jScrollPane1.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE );
        
        try
        {
            Toolkit    tk = getToolkit(); 
            Image      im1 = tk.getImage(getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/resources/handCursor1.gif")); 
            Image      im2 = tk.getImage(getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/resources/handCursor2.gif")); 
            
            // The hotspot (16, 16) puts the pointer's active point at the middle of the image
            // rather than its top-left corner.
            curHand_1 = tk.createCustomCursor(im1, new Point(16, 16), "tm_hand_1"); 
            curHand_2 = tk.createCustomCursor(im2, new Point(16, 16), "tm_hand_2"); 
        }
        catch(Exception ex)
        {
            // If building either custom cursor throws, the stock default and move cursors stand in
            // for open and grabbing hands.
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            
            curHand_1 = new Cursor(Cursor.DEFAULT_CURSOR);
            curHand_2 = new Cursor(Cursor.MOVE_CURSOR);
        }
        
        JViewport jvp = jScrollPane1.getViewport();
        final Component comp = jvp;
        if ( comp != null )
        {
            // Listeners go on the scroll pane while the cursor is set on its viewport; press, drag
            // and release together form one pan gesture.
            jScrollPane1.addMouseMotionListener( new java.awt.event.MouseMotionAdapter(){
                                                    public void mouseDragged (java.awt.event.MouseEvent evt) {
                                                        modelCompMouseDragged(evt);
                                                    }
                                                 });

            jScrollPane1.addMouseListener( new MouseListener(){
                                                    public void mouseExited(MouseEvent e) {
                                                    }

                                                    public void mouseEntered(MouseEvent e) {
                                                    }

                                                    public void mouseClicked(MouseEvent e) {
                                                    }

                                                    public void mouseReleased(MouseEvent e) {
                                                        // Clearing lastPos_ on release makes the next drag
                                                        // start from its own first point instead of jumping
                                                        // from an old one.
                                                        comp.setCursor( curHand_1 ) ;
                                                        lastPos_ = null;
                                                    }
                                                    public void mousePressed(MouseEvent e) {
                                                        comp.setCursor( curHand_2 ) ;
                                                        // Recording the press point means the first drag
                                                        // event already yields a delta.
                                                        lastPos_ = e.getPoint();
                                                    }
                                                 });

            comp.setCursor( curHand_1 ) ;
        }
        
        if ( DlgUtil.enableMagnification() )
        {
            // Rescales the dialog's components through DlgUtil, and pack then resizes the window
            // to fit them.
            DlgUtil.changeMagnification( this );
            
            pack();
        }
    }
    private Point lastPos_ = null;
    

    
    /**
     * Moves the view opposite to the pointer so the page follows the hand: from (100,100) to
     * (110,95), dx=10 and dy=-5, so the horizontal bar drops by 10 and the vertical bar rises by
     * 5.
     */
    private void modelCompMouseDragged(java.awt.event.MouseEvent evt) {
        if (lastPos_ == null)
        {
            // A drag with no recorded start point only records one and scrolls nothing.
            lastPos_ = evt.getPoint();
            return;
        }
        
        Point tempPoint = evt.getPoint();

        double dx = tempPoint.getX()-lastPos_.getX();
        double dy = tempPoint.getY()-lastPos_.getY();

        int x = (int)dx;
        int y = (int)dy;
        
        JScrollBar verBar = jScrollPane1.getVerticalScrollBar();
        JScrollBar holBar = jScrollPane1.getHorizontalScrollBar();
        
        // JScrollBar.setValue clamps to the bar's range, so panning past an edge stops there.
        verBar.setValue(verBar.getValue() - y);
        holBar.setValue(holBar.getValue() - x);
        
        jPanel1.repaint();
        
        // Deltas are measured from the last event, not from the press point, so each event scrolls
        // only its own step.
        lastPos_ = tempPoint;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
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
        // A vertical BoxLayout stacks the buttons in one column, with the blank labels acting as
        // spacers between groups.
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.PAGE_AXIS));

        closeBut.setText(resourceMap.getString("closeBut.text")); // NOI18N
        // The 5000x5000 maximum lets BoxLayout stretch each button to the full column width.
        closeBut.setMaximumSize(new java.awt.Dimension(5000, 5000));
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
        printBut.setMaximumSize(new java.awt.Dimension(5000, 5000));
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
        beforeBut.setMaximumSize(new java.awt.Dimension(5000, 5000));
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
        forwardBut.setMaximumSize(new java.awt.Dimension(5000, 5000));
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
        zoomBut.setMaximumSize(new java.awt.Dimension(5000, 5000));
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
        // Left flow layout with zero gaps pins the preview to the top-left with no padding; its
        // preferred size is set to the image size elsewhere, which drives scrolling.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        previewPanel.setMinimumSize(new java.awt.Dimension(100, 100));
        previewPanel.setName("previewPanel"); // NOI18N
        previewPanel.setPreferredSize(new java.awt.Dimension(100, 100));
        previewPanel.setLayout(new java.awt.BorderLayout());
        jPanel1.add(previewPanel);

        jScrollPane1.setViewportView(jPanel1);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

private void closeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButActionPerformed
    // With these fields nulled, setPrevImage and the zoom handler would fail, so a closed dialog
    // must not be shown or fed images again.
    ImagePanel = null;
    previewPanel = null;

    setVisible( false );
    dispose();
}//GEN-LAST:event_closeButActionPerformed

private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
    //現在のページのみ印刷
    try {
        // setTargetPage takes a 1-based page here, so the 0-based counter is raised by one. The
        // target is set back to 0 once print returns, whether or not it succeeded.
        PrintLayout.setTargetPage(nowPageCount+1);
        PrintLayout.print();
    } catch (PrintException ex) {
        Logger.getLogger(PrintPreviewDlg.class.getName()).log(Level.SEVERE, null, ex);
        // Only PrintException is caught and shown to the user; other exceptions from print pass up
        // to the event thread.
        JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
    } finally {
        PrintLayout.setTargetPage(0);
    }

}//GEN-LAST:event_printButActionPerformed

/**
 * The page only changes when a previous page exists, so a click at page 0 just keeps the button
 * disabled.
 */
private void beforeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_beforeButActionPerformed
    //１ページもどす
    if ( 0 <= (nowPageCount-1) ) {
        // Requests a garbage collection before the next page image is built; the JVM may ignore
        // it.
        System.gc();
        nowPageCount--;
        // The one-argument setPrevImage keeps the current window size, so later pages never resize
        // the dialog.
        setPrevImage( PrintLayout.getPrevImage(nowPageCount) );
    }
    // Disabled once on the first page; e.g. going back from page 1 leaves nowPageCount at 0 and
    // switches this button off.
    if(nowPageCount<1){
        beforeBut.setEnabled(false);
    }
    //進む側をFalseからTrueへ
    forwardBut.setEnabled(true);

}//GEN-LAST:event_beforeButActionPerformed

/**
 * Example with MaxPage 3 at nowPageCount 1: 3 > 2 moves to page 2, then 2 >= 2 disables forward.
 */
private void forwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButActionPerformed
    //１ページすすめる
    if ( MaxPage>(nowPageCount+1) ) {
        System.gc();
        nowPageCount++;
        setPrevImage( PrintLayout.getPrevImage(nowPageCount) );
    }
    if(nowPageCount>=(MaxPage-1)){
        forwardBut.setEnabled(false);
    }
    // Any forward click leaves a page behind the current one, or the button was already disabled,
    // so back is enabled unconditionally.
    beforeBut.setEnabled(true);

}//GEN-LAST:event_forwardButActionPerformed

private void zoomButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomButActionPerformed
    //プレビュー拡大

    zoomCount++;
    // Odd counts enlarge and set the label to labelZoom2; even counts restore the normal size and
    // set labelZoom1.
    if (zoomCount%2==1)
    {
     zoomBut.setText(labelZoom2);
     //拡大
     ImagePanel.imageEnlargeUp();
     // Pinning the panel's current preferred size before copying it keeps the three panels and the
     // viewport consistent with the zoomed image.
     ImagePanel.setPreferredSize(ImagePanel.getPreferredSize());
        
     previewPanel.setPreferredSize(ImagePanel.getPreferredSize());

     jPanel1.setPreferredSize(ImagePanel.getPreferredSize());
     jScrollPane1.setViewportView(jPanel1);
     
     repaint();
    }
    else{
     zoomBut.setText(labelZoom1);
     //縮小にもどす
     ImagePanel.imageEnlargeDown();
     ImagePanel.setPreferredSize(ImagePanel.getPreferredSize());
        
     previewPanel.setPreferredSize(ImagePanel.getPreferredSize());

     jPanel1.setPreferredSize(ImagePanel.getPreferredSize());
     jScrollPane1.setViewportView(jPanel1);

     repaint();
    }

}//GEN-LAST:event_zoomButActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton beforeBut;
    private javax.swing.JLabel blancLabel;
    private javax.swing.JLabel blancLabel1;
    private javax.swing.JLabel blancLabel2;
    private javax.swing.JButton closeBut;
    private javax.swing.JButton forwardBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel previewPanel;
    private javax.swing.JButton printBut;
    private javax.swing.JButton zoomBut;
    // End of variables declaration//GEN-END:variables

}
