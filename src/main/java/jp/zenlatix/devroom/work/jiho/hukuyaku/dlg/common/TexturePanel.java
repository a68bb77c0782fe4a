/*
 * A panel whose background is a tiled gradient image with thin horizontal lines drawn over it. The
 * constructor loads one of two bundled images. paintComponent tiles that image when
 * isPaintTexture_ is true, runs the normal panel painting, draws the lines, then marks the panel
 * non-opaque. setIsPaintTexture can switch the tiling off while keeping the lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/** テクスチャを貼るPanel
 * 
 * 
 */
@SuppressWarnings("serial")
public class TexturePanel extends JPanel {
	private BufferedImage bi_ = null;
	private TexturePaint texture_ = null;
	//使えるテクスチャ
	public static final int IT_COLOR_GRAY  = 16;
	public static final int IT_COLOR_B  = 17;
	
	public TexturePanel(){
		this(IT_COLOR_GRAY);
	}
	
	public TexturePanel(int color){
		//テクスチャ設定
		BufferedImage bi = null;
		try{
			URL url = null;
			// IT_COLOR_B selects gradient_b.png; any other value uses gradient_32.png, not the
			// gradient.png of TextureInternalFrame.
			if(color == IT_COLOR_B){
				url = getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/gradient_b.png");
			}else{
				url = getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/gradient_32.png");
			}
			bi_ = ImageIO.read(url);
		} catch (IOException ioe){
			ioe.printStackTrace();
		}
		texture_ = new TexturePaint(bi_, new Rectangle(bi_.getWidth(), bi_.getHeight()));
	}
	
	/** 背景にテクスチャを貼る
	 * 
	 */
	public void paintComponent(Graphics g){
		//貼る
		if(isPaintTexture_){
			Dimension d = getSize();
			int w = bi_.getWidth();
			int h = bi_.getHeight();
			for(int i=0; i*w < d.width; i++){
				for(int j=0; j*h < d.height; j++){
					g.drawImage(bi_, i*w, j*h, w, h, null);
				}
			}
		}

		super.paintComponent(g);
		//横線を描く
		paintLines(g);
		// This runs after super.paintComponent, so the panel is still opaque during the first
		// paint and that paint fills the background. Later paints leave the tiles visible.
		setOpaque(false);
	}
	
	private void paintLines(Graphics g){

		int stroke = 2;
		
		// Drawing on a copy of the Graphics means the stroke, colour and hint changes are
		// discarded by dispose and never reach the caller.
		Graphics2D gg = (Graphics2D)g.create();

		//BackGroundColor(初期はwhite)
		gg.setBackground(Color.white);

		Point px = new Point(0, 0);
		Point py = new Point(getWidth()-1, 0);

		gg.setColor(new Color(0.8196f, 0.8196f, 0.8196f));

		gg.setStroke(new BasicStroke(stroke));

		//線のアンチエイリアスはオフ
		gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		//横線を描く
		while(px != py){
			// px and py are distinct Point objects, so the != test stays true and the loop ends
			// only at the break. Lines repeat every stroke*2 = 4 pixels: at height 10 they land at
			// y 0, 4 and 8, then y becomes 12 and the loop stops.
			gg.drawLine(px.x, px.y, py.x, py.y);
			
			px.y += stroke*2;
			py.y += stroke*2;
			if(px.y > getHeight())
				break;
		}
	
		gg.dispose();
	}
	
	private boolean isPaintTexture_ = true;
	
	public void setIsPaintTexture(boolean isPaint){
		isPaintTexture_ = isPaint;
	}
}
