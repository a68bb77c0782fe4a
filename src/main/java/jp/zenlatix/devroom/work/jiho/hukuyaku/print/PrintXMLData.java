/*
 * Printable job whose pages come from an XML print description rendered by GraphicRenderer.
 * DoPrint picks the media size and orientation from the first page's dimensions and hands off to
 * the inherited DoPrint with the print name. The print callback then paints each requested page
 * through the renderer. mScale is shared by printing and preview sizing, so DoPrint forces it to 1
 * while printing and restores the previous value afterwards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.InputStream;

import javax.print.PrintException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.GraphicRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.IFPrintObject;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintXMLData extends Print{

    private double mScale = 1;
    private GraphicRenderer mRen = null;
    /**
     * Kept when the single-argument constructor is used. The three constants below are names
     * recognised by the print callback.
     */
    private String strPrintName="PrintStudy";

    public static final String STR_PRINT_NAME_82 = "CyuushRpPicMainTenteki";
    public static final String STR_PRINT_NAME_83 = "CyuushPicMainyakuVertical";
    public static final String STR_PRINT_NAME_84 = "CyuushPicMainyakuHorizontal";

	/**
	 * XML印刷ファイルを用いるコンストラクタ
	 * @param xmlPrintData : XML印刷ファイル
	 * @param printName : プリントネーム
	 *
	 * 82 : "CyuushRpPicMainTenteki" For RpPic.xml
	 * 83 : "CyuushPicMainyakuVertical" For PicMainyakuVertical.xml
	 * 84 : "CyuushPicMainyakuHorizontal" For PicMainyakuHorizontal
	 */
    public PrintXMLData(InputStream xmlPrintData, String printName){
				super();
        mRen = new GraphicRenderer(xmlPrintData);
        this.strPrintName = printName;
    }
    public PrintXMLData(InputStream xmlPrintData){
				super();
        mRen = new GraphicRenderer(xmlPrintData);
    }
    /**
     * 印刷実行
     */
    public boolean DoPrint() throws PrintException{
        // Defaults: no Adobe path, the specified filter enabled, and board id 4.
        return DoPrint(false, true, 4);
    }
    /**
     * 印刷実行
     * @param boid int com port bords id <p>
     */
    public boolean DoPrint(int boid) throws PrintException{
        return DoPrint(false,true,boid);
    }
    /**
     * 印刷実行
     * @param boid int com port bords id <p>
     * @return boolean 印刷実行の可否
     */
    public boolean DoPrint(boolean isUseAdobe,boolean bUseSpccifyFilter,int boid)  throws PrintException{

        // The preview scale is saved so that printing always happens at scale 1. The finally block
        // puts it back even if printing throws.
        double bkScale = this.getScale();

        try{
            this.setScale(1.0f);
            // Only page 0's size decides media and orientation for the whole job.
            Dimension d = mRen.getPageSize(0);
            boolean bRet =
                this.DoPrint(
                        this.strPrintName,
                        PrintXMLUtil.getPrintPageMediaSize(d),
                        PrintXMLUtil.getPintPageOrientation(d),
                        isUseAdobe,
                        bUseSpccifyFilter,
                        boid);
            return bRet;
        }
        finally{
            this.setScale(bkScale);
        }
    }


    public String getXMLData(){
        return mRen.getXMLData();
    }



    /**
     * 実際の印刷処理(スーパークラスのセレクタ)
     *
     */
    @Override
    public void print()  throws PrintException{
        // The no-argument print entry point runs the default DoPrint.
        DoPrint();
    }
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException {

        Graphics2D g2 = (Graphics2D)graphics.create();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                      RenderingHints.VALUE_ANTIALIAS_ON);


        // Moves the origin to the printable corner so renderer coordinates start there.
        g2.translate(pageFormat.getImageableX(),pageFormat.getImageableY());

        if(this.strPrintName.endsWith(PrintXMLData.STR_PRINT_NAME_83)
        && HukuyakuUtil.isMac()){

            // setTransform replaces the whole transform, dropping the previous translation. The
            // page is shrunk to 99%, so the translation is repeated and is now itself scaled by
            // 0.99.
            g2.setTransform(AffineTransform.getScaleInstance(0.99,0.99));
            g2.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
        }

        // Scaling after translation keeps the imageable corner fixed while content grows or
        // shrinks around it.
        g2.scale(mScale,mScale);
        try{
            mRen.paint(g2,pageIndex);
        }finally{
            g2.dispose();
        }
        // With a max page of 2, indexes 0 and 1 report PAGE_EXISTS and index 2 ends the job. The
        // renderer has already painted before this check.
        if (pageIndex < mRen.getMaxPage()){
            return Printable.PAGE_EXISTS;
        }else{
            return Printable.NO_SUCH_PAGE;
        }
    }
    public double getScale() {
        return mScale;
    }
    public void setScale(double scale){
        mScale = scale;
    }
    public void setRootNode(IFPrintObject root){
        mRen.setRootNode(root);
    }
    public IFPrintObject getRootNode(){
        return mRen.getRootNode();
    }
    @Override
    public int getNumberOfPages(){
        return mRen.getMaxPage();
    }

    @Override
    public int createPreviewImage(int pageIndex){
        // Preview size is the page size times the current scale; for example, 600x800 at 0.5 gives
        // 300x400.
        PageFormat format = this.getPageFormat(pageIndex);
        return createPreviewImage(
            pageIndex,
            (float)(format.getWidth() *  mScale),
            (float)(format.getHeight() * mScale)
            );
    }
	/**
	 * Builds a page format whose paper matches the renderer's page size, with the imageable area
	 * starting at the origin. The int casts truncate any fractional width or height.
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		Dimension d= mRen.getPageSize(pageIndex);
		Paper pager = new Paper();
		pager.setSize(d.getWidth(),d.getHeight());
		pager.setImageableArea(0, 0, (int) pager.getWidth(),(int) pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}

}
