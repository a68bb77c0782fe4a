/*
 * Draws a raster image scaled into a rectangle, taken from a file, a byte array or a stream. A
 * file is read only when paint or getXMLData first needs the image, and the result is kept in mImg
 * for later calls. getXMLData re-encodes the image as JPEG and embeds it Base64-encoded in a data
 * attribute, so the XML carries the pixels rather than a path.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;

import org.apache.commons.codec.binary.Base64;

public class DrawImage extends AbstractDrawObject {
	private Rectangle2D mRec=null;
	/**
	 * Set only by the file constructor; it is the source for loading while mImg is still null.
	 */
	private File mFile=null;
	private Image mImg=null;
	private boolean bKeepAspect=false;
	
	public DrawImage(File f,Rectangle2D rec){
		super();
		mFile=f;
		mRec=rec;
	}
	
	public DrawImage(byte[] data,Rectangle2D rec){
		// Wraps the bytes in a stream and decodes them at once through the stream constructor.
		this(new ByteArrayInputStream(data),rec);
	}
	
	public DrawImage(InputStream data,Rectangle2D rec){
		super();
		// A read failure prints the trace and leaves mImg null, and ImageIO.read also returns null
		// for data no reader understands; in either case paint draws nothing.
		try{mImg=ImageIO.read(data);}catch(IOException err){err.printStackTrace();}
		mRec=rec;
	}
	
	public void setKeepAspect(boolean b){
		bKeepAspect=b;
	}

	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		// Loads the file on the first paint; if reading fails mImg stays null, so the next paint
		// tries again.
		if((mImg==null)&&(mFile!=null)){
			try{
				mImg=ImageIO.read(mFile);
			}catch(IOException ex){}
		}
		if(mImg!=null){
			// With the keep-aspect flag set the drawing is handed to PrintUtil2.drawImage;
			// otherwise Graphics.drawImage stretches the image to fill the truncated box exactly.
			if(bKeepAspect){
				PrintUtil2.drawImage((BufferedImage)mImg,(int)mRec.getX(),(int)mRec.getY(),(int)mRec.getWidth(),(int)mRec.getHeight(),null,g2);
			}else{
				g2.drawImage(mImg,(int)mRec.getX(),(int)mRec.getY(),(int)mRec.getWidth(),(int)mRec.getHeight(),null);
			}
		}
	}

	public Point getPoint() {
		return new Point((int)mRec.getX(),(int)mRec.getY());
	}

	public String getXMLData() {
		// Stays zero length when no image can be loaded, so the data attribute then carries no
		// image bytes.
		byte[] jpgData=new byte[0];
		try{
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			if((mImg==null)&&(mFile!=null)){
				mImg=ImageIO.read(mFile);
			}
			if (mImg!=null){
				ImageIO.write((BufferedImage)mImg,"jpeg", out);
				jpgData=out.toByteArray();
			}
		}catch(IOException ex){ex.printStackTrace();}
		StringBuilder sb=new StringBuilder();
		sb.append(new StringBuilder().append("<DrawImage ").append("x=\"").append(mRec.getX()).append("\" ").append("y=\"").append(mRec.getY()).append("\" ").append("width=\"").append(mRec.getWidth()).append("\" ").append("height=\"").append(mRec.getHeight()).append("\" ").append("data=\"").append(Base64.encodeBase64String(jpgData)).append("\" ").append("keepAspect=\"").append(bKeepAspect).append("\" ").append(">\n").toString());
		for(IFPrintObject o:getChildObject())sb.append(o.getXMLData());
		sb.append("</DrawImage>\n");
		return sb.toString();
	}

    public boolean contains(Point p) {
        return mRec.contains(p);
    }

    public boolean contains(Rectangle r) {
        return r.contains(mRec);
    }
}
