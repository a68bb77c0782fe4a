/*
 * Shows one image at the panel's origin and overlays a red line or rectangle while the user drags
 * across it. A press records the start point and turns the overlay on. Each drag updates the end
 * point and repaints, and release turns the overlay off and repaints so the shape disappears. Both
 * points stay stored after release for getMouseData, and setRectMouse picks line or rectangle.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/*****************************************
 * 画像表示パネル.
 ****************************************/
public class DrawPanel extends JPanel {

    /* イメージ */
    private Image mImage = null;
    
    /* マウス制御 */
    private boolean bMousePaint = false;
    
    /* マウスの描画形状  */
    private boolean bMouseRect = false;
    
    /* クリック位置 */
    private Point mPs = null;
    private Point mPe = null;
    
    /*****************************************
     * コンストラクタ.
     ****************************************/
    public DrawPanel() {
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                /* マウスのイベント */
                mPe = evt.getPoint();
                // Each drag replaces the end point, so the overlay follows the cursor.
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                /* マウスの座標 */
                bMousePaint = true;
                mPs = evt.getPoint();
            }
            
            @Override
            public void mouseReleased(MouseEvent evt) {
                /* シグナル変更 */
                bMousePaint = false;
                // Clearing the flag before repainting erases the overlay, while the recorded
                // points are kept.
                repaint();
            }
        });
    }
    
    
    /*****************************************
     * イメージの設定.
     ****************************************/
    public void setImage(BufferedImage image) {
        /* 領域作成 */
        mImage = image;
        
        /* サイズ作成 */
        Dimension dSize = new Dimension();
        // The image's pixel size becomes both the size and the preferred size, so an enclosing
        // layout can show the whole image.
        dSize.setSize(mImage.getWidth(this),mImage.getHeight(this));
        setSize( dSize );
        setPreferredSize(dSize);
        
        /* 再表示 */
        repaint();
    }
    
    /*****************************************
     * 描画
     ****************************************/
    @Override
    public void paint(Graphics g) {
        /* イメージの描画 */
        Graphics2D g2 = (Graphics2D)g.create();
        g2.drawImage(mImage,0,0,this);
        g2.dispose();
        
        /* マウス描画 */
        Graphics2D gg = (Graphics2D)g.create();
        // The overlay uses its own Graphics copy, so this red colour does not reach the caller's
        // context.
        gg.setColor(Color.RED);
        // The shape is drawn only between press and release, and only once a drag has set an end
        // point.
        if ( bMousePaint && ( mPs != null && mPe != null ) ) {
            if ( bMouseRect ) {
                gg.draw(changePoint2Rect(mPs,mPe));
            } else {
                /* 線 */
                gg.drawLine((int)mPs.getX(),(int)mPs.getY(),
                            (int)mPe.getX(),(int)mPe.getY());
            }
        }
        gg.dispose();
    }
    
    /*****************************************
     * 座標を矩形で取得.
     ****************************************/
    public static Rectangle2D changePoint2Rect2D(Point s,Point e) {
        
        /* ポイント取り出し */
        double x = s.getX();
        double y = s.getY();
        // Same normalisation as changePoint2Rect, but fractional coordinates are kept.
        double w = e.getX()-s.getX();
        double h = e.getY()-s.getY();
        
        /* マイナス調整 */
        if ( w < 0.0 ) { w *= -1.0; x = e.getX(); }
        if ( h < 0.0 ) { h *= -1.0; y = e.getY(); }
        
        return new Rectangle2D.Double(x,y,w,h);
    }
    
    /*****************************************
     * 座標を矩形で取得.
     ****************************************/
    public static Rectangle changePoint2Rect(Point s,Point e) {
        /* ポイント取り出し */
        double x = s.getX();
        double y = s.getY();
        double w = e.getX()-s.getX();
        // Example: start (50,40) and end (20,60) give w=-30 and h=20. The adjustment sets w=30 and
        // x=20, giving the rectangle (20,40,30,20) whichever way the drag went.
        double h = e.getY()-s.getY();
        
        /* マイナス調整 */
        if ( w < 0.0 ) { w *= -1.0; x = e.getX(); }
        if ( h < 0.0 ) { h *= -1.0; y = e.getY(); }
        return new Rectangle((int)x,(int)y,(int)w,(int)h);
    }
    
    /*****************************************
     * マウスクリックの座標データ
     ****************************************/
    public Point[] getMouseData() {
        // Returns the start and then the end point. The end is null until the first drag and is
        // updated only by dragging, so after a plain click it still holds the previous drag's end.
        Point[] p = {mPs,mPe};
        return p;
    }
    
    /*****************************************
     * マウスの表示形状の設定.
     ****************************************/
    public void setRectMouse(boolean b) { bMouseRect = b; }
}
