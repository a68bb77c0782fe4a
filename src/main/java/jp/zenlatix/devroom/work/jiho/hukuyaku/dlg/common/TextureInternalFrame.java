/*
 * An internal frame that fills its background by tiling a gradient image, chosen at construction
 * from two bundled resources, then lets the normal frame painting run on top. It inherits the menu
 * defaults and title handling of UseMenuIFrameAdapter.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/** テクスチャを貼るInternalFrame
 * 
 * 
 */
@SuppressWarnings("serial")
public class TextureInternalFrame extends UseMenuIFrameAdapter {
	private BufferedImage bi_ = null;
	private TexturePaint texture_ = null;
	//使えるテクスチャ
	public static final int IT_COLOR_GRAY  = 16;
	public static final int IT_COLOR_B  = 17;
	
	public TextureInternalFrame(){
		this(IT_COLOR_GRAY);
	}
	
	public TextureInternalFrame(int color){
		//テクスチャ設定
		BufferedImage bi = null;
		try{
			URL url = null;
			// IT_COLOR_B selects gradient_b.png; every other value, IT_COLOR_GRAY included, uses
			// gradient.png.
			if(color == IT_COLOR_B){
				url = getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/gradient_b.png");
			}else{
				url = getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/gradient.png");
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
		Dimension d = getSize();
		int w = bi_.getWidth();
		int h = bi_.getHeight();
		// Tiles repeat from the origin while they start inside the frame. For example, a 100-wide
		// image on a 250-wide frame is drawn at x 0, 100 and 200, and the last tile is clipped.
		for(int i=0; i*w < d.width; i++){
			for(int j=0; j*h < d.height; j++){
				g.drawImage(bi_, i*w, j*h, w, h, null);
			}
		}

		// Marking the frame non-opaque before super.paintComponent keeps the UI from filling the
		// background over the tiles.
		setOpaque(false);
		super.paintComponent(g);
	}
	
}
