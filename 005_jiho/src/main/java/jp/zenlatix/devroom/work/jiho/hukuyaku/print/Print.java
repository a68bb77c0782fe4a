/*
 * Base class for the application's printed forms: a subclass draws pages in its print(Graphics,
 * PageFormat, int) method, and this class uses that same drawing for on-screen previews, page
 * counting and real print jobs. createPreviewImage renders one page into a white BufferedImage
 * kept in PrevImage, and getNumberOfPages finds the page count by rendering successive indexes
 * until the subclass reports NO_SUCH_PAGE. DoPrint picks a print service from the configured
 * printer list, works out the media, orientation and printable area, optionally shows the print
 * dialog and a print-or-preview choice, then sends the job. The PrinterJob and the isInit_ flag
 * persist between DoPrint calls, so DIALOG_SHOW, renzokuPrintflag and savedPrintService let a
 * sequence of calls reuse one job and one chosen printer.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;

public abstract class Print implements Printable, Pageable {
    /**
     * Font family names for subclasses; setFont copies either the Windows pair or the Mac pair
     * into the instance defaults according to the running OS.
     */
    protected static String FONT_NAME_WINDOWS = "ＭＳ ゴシック";
    protected static String FONT_NAME_WINDOWS_P = "ＭＳ Ｐゴシック";
    protected static String FONT_NAME_WINDOWS_SUB="ＭＳ 明朝";
    protected static String FONT_NAME_MAC     = "Hiragino Kaku Gothic Pro";
    protected static String FONT_NAME_MAC_SUB = "Hiragino Mincho Pro";
    /**
     * Instance defaults start as the Windows fonts and stay so on any OS whose name contains
     * neither "Windows" nor "Mac"; field initializers run before the constructor body, so
     * setFont's assignment is the one that sticks.
     */
    protected String FONT_NAME_DEFAULT     = FONT_NAME_WINDOWS;
    protected String FONT_NAME_DEFAULT_SUB = FONT_NAME_WINDOWS_SUB;

    /**
     * Starts with no cached job, no saved service, every page printed, and A4 portrait media size
     * in points until DoPrint selects another size.
     */
    public Print() {
        setFont();
        this.isInit_ = false;
        this.DIALOG_SHOW = 0;
        this.PREV_DIALOG_SHOW = false;
        this.renzokuPrintflag = false;
        this.savedPrintService = null;
        this.bPrevSelected = false;
        this.TargetPage = 0;
        this.MediaOrgSize = new double[] {A4_W, A4_H};
        this.oPJ = null;
        this.isFromPreview_ = false;
    }

    /**
     * Becomes true after a successful DoPrint; while true, later calls reuse oPJ and skip setting
     * its service, printable and page format.
     */
    private boolean isInit_;
    /**
     * 0 resets the job on every call and honors the dialog argument; 1 forces the dialog and a
     * fresh job; 2 suppresses the dialog and keeps any job already set up.
     */
    public int DIALOG_SHOW;
    /**
     * When true, after the print dialog is accepted the user also chooses between printing and
     * previewing.
     */
    public boolean PREV_DIALOG_SHOW;
    /**
     * Set for a run of consecutive DoPrint calls; with savedPrintService present, each call prints
     * to that service instead of the one chosen from the configured list.
     */
    public boolean renzokuPrintflag;
    /**
     * Filled only by the first accepted print dialog and never replaced afterwards, so later calls
     * in a run keep the first choice.
     */
    public PrintService savedPrintService;

    /**
     * True once the user picked preview instead of print in DoPrint's choice dialog; it is never
     * reset here.
     */
    public boolean isbPrevSelected() {
        return bPrevSelected;
    }
    /**
     * Default imageable sizes in points (1/72 inch); 563 x 780 points is about 7.82 x 10.83
     * inches, and the landscape pair is the same with sides swapped.
     */
    private static final int PORTRAIT_DEF_W = 563;
    private static final int PORTRAIT_DEF_H = 780;
    private static final int LANDSCAPE_DEF_W = 780;
    private static final int LANDSCAPE_DEF_H = 563;
    public static int[] PORTRAIT_SIZE = {PORTRAIT_DEF_W,PORTRAIT_DEF_H};
    public static int[] LANDSCAPE_SIZE = {LANDSCAPE_DEF_W,LANDSCAPE_DEF_H};


    /**
     * Holds the image from the most recent createPreviewImage call.
     */
    protected BufferedImage PrevImage;
    private boolean bPrevSelected;
    /**
     * Renders the requested page into PrevImage first, so the returned image always matches
     * pageIndex at the subclass's page format size.
     */
    public BufferedImage getPrevImage(int pageIndex) {
         createPreviewImage(pageIndex);
         return PrevImage;
    }
    /**
     * 0 means print every page; any other value adds a PageRanges of that page to the request set
     * in DoPrint.
     */
    private int TargetPage;

    private void setPrevImage(BufferedImage PrevImage) {
        this.PrevImage = PrevImage;
    }
    /**
     * Uses the subclass page format only for its width and height; the imageable area is then
     * reset to the whole page.
     */
    public int createPreviewImage(int pageIndex) {
        PageFormat format = getPageFormat(pageIndex);
        return createPreviewImage(pageIndex, (float)format.getWidth(), (float)format.getHeight());
    }

    /**
     * Builds a paper whose imageable area covers the full width and height so the subclass can
     * draw anywhere, and returns the page count rather than a status, which renders every page
     * once more via getNumberOfPages.
     */
    public final int createPreviewImage(int pageIndex, float width, float height) {
        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();
        pager.setSize(width, height);
        pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);

        // Width and height are truncated to int, so a 597.6 x 842.4 point page gives a 597 x 842
        // pixel image at one pixel per point.
        BufferedImage oPBI =
                new BufferedImage((int)pager.getWidth(), (int)pager.getHeight(),
                                    BufferedImage.TYPE_INT_BGR);

        Graphics2D g_PrevDUMMY = (Graphics2D)oPBI.getGraphics();
        // The image starts black, so the whole area is filled white before the pen is set back to
        // black for the subclass's drawing.
        g_PrevDUMMY.setBackground(Color.WHITE);
        g_PrevDUMMY.setColor(Color.WHITE);
        g_PrevDUMMY.fillRect(0,0,(int)pager.getWidth(),(int)pager.getHeight());

        g_PrevDUMMY.setColor(Color.BLACK);
        
        // Speed-oriented hints and no antialiasing give a crisp, printer-like preview; text
        // antialiasing is only switched off when not on Mac.
        g_PrevDUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g_PrevDUMMY.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_SPEED);
        g_PrevDUMMY.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_SPEED);
        g_PrevDUMMY.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        if (!HukuyakuUtil.isMac()) {
            g_PrevDUMMY.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }

        // A PrinterException is logged and the partly drawn image is still stored as the preview.
        try {
            this.print(g_PrevDUMMY, pageFormat, pageIndex);
        } catch (PrinterException ex) {
            Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
        }

        setPrevImage(oPBI);
        g_PrevDUMMY.dispose();

        return getNumberOfPages();
    }

    @Override
    public int getNumberOfPages() {
        // Pages must be numbered from 0 with no gaps: if print returns PAGE_EXISTS for 0, 1 and 2
        // and NO_SUCH_PAGE for 3, the loop stops at i = 3 and the count is 3.
        int pageMax = 0;
        int i;
        // Render each page into a dummy image until print() reports no such page
        for (i = 0; ; i++) {
            try {
                PageFormat pageFormat = getPageFormat(i);

                // A 1 x 1 image serves as a throwaway target, since only print's return value is
                // needed.
                BufferedImage oPBI = new BufferedImage(1, 1, BufferedImage.TYPE_INT_BGR);
                Graphics2D graphics = (Graphics2D)oPBI.getGraphics();

                if (print(graphics, pageFormat, i) == Printable.NO_SUCH_PAGE) {
                    pageMax = i;
                    break;
                }
            } catch (PrinterException ex) {
                Logger.getLogger(this.getClass().getName())
                        .log(Level.SEVERE, null, ex);
            }
        }
        return pageMax;
    }

    /**
     * The same object prints every page; the page index is passed to print separately by the job.
     */
    @Override
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        return this;
    }

    /**
     * Entry point for subclasses, which are expected to prepare their data and call DoPrint with
     * their own media, orientation and printer slot.
     */
    abstract public void print() throws PrintException;

    @Deprecated
    public void setTargetPage(int Page) {
        TargetPage = Page;
    }
    protected boolean isFromPreview_;

    /**
     * ISO sizes in points at 72 per inch, rounded to tenths of an inch; for example A4 is 8.3 x
     * 11.7 inches, giving 8.3 * 72 = 597.6 and 11.7 * 72 = 842.4.
     */
    private static final double A0_W = 2383.2000000000003;
    private static final double A0_H = 3369.6;
    private static final double A1_W = 1684.8;
    private static final double A1_H = 2383.2000000000003;
    private static final double A2_W = 1188.0;
    private static final double A2_H = 1684.8;
    private static final double A3_W = 842.4;
    private static final double A3_H = 1188.0;
    private static final double A4_W = 597.6;
    private static final double A4_H = 842.4;
    private static final double A5_W = 417.59999999999997;
    private static final double A5_H = 597.6;
    private static final double A6_W = 295.2;
    private static final double A6_H = 417.59999999999997;
    private static final double A7_W = 208.79999999999998;
    private static final double A7_H = 295.2;
    private static final double A8_W = 144.0;
    private static final double A8_H = 208.79999999999998;
    private static final double A9_W = 108.0;
    private static final double A9_H = 144.0;
    private static final double A10_W = 72.0;
    private static final double A10_H = 108.0;

    private static final double B0_W = 2836.7999999999997;
    private static final double B0_H = 4010.4;
    private static final double B1_W = 2001.6000000000001;
    private static final double B1_H = 2836.7999999999997;
    private static final double B2_W = 1418.3999999999999;
    private static final double B2_H = 2001.6000000000001;
    private static final double B3_W = 1000.8000000000001;
    private static final double B3_H = 1418.3999999999999;
    private static final double B4_W = 705.6;
    private static final double B4_H = 1000.8000000000001;
    private static final double B5_W = 496.8;
    private static final double B5_H = 705.6;
    private static final double B6_W = 352.8;
    private static final double B6_H = 496.8;
    private static final double B7_W = 252.0;
    private static final double B7_H = 352.8;
    private static final double B8_W = 172.79999999999998;
    private static final double B8_H = 252.0;
    private static final double B9_W = 122.39999999999999;
    private static final double B9_H = 172.79999999999998;
    private static final double B10_W = 86.39999999999999;
    private static final double B10_H = 122.39999999999999;
    /**
     * Paper size in points for the current media, filled by DoPrint from the A and B constants;
     * unchanged for roll printing or any other media.
     */
    private double[] MediaOrgSize;
    

    
    /**
     * Fixed imageable sizes in points used on the Mac Java print path and when centering A4
     * portrait output.
     */
    private static final float FL_MAC_IMAGEABLE_LAND_W = 567f;
    private static final float FL_MAC_IMAGEABLE_PORT_W = 563f;
    private static final float FL_MAC_IMAGEABLE_LAND_H = 840f;
    private static final float FL_MAC_IMAGEABLE_PORT_H = 780f;

    public static final int IT_JINMARK_14 = 14;
    public static final int IT_JINMARK_12 = 12;
    public static final int IT_JINMARK_10 = 10;
    
    /**
     * The printer job kept between DoPrint calls; it is recreated only while isInit_ is false.
     */
    PrinterJob oPJ;
    
    /**
     * Returns true when the job was sent or the user chose preview, false when the dialog was
     * cancelled or printing failed, and false after showing a message when no printer could be
     * set.
     */
    public boolean DoPrint(String jobname, MediaSizeName msn, OrientationRequested or, boolean rollprint, boolean dialog, int printer) throws PrintException{
        boolean retb = false;
        if (DIALOG_SHOW != 0){
            if (DIALOG_SHOW == 1){
                dialog = true;
                isInit_ = false;
            }else if (DIALOG_SHOW == 2){
                dialog = false;
            }
        }else{
            isInit_ = false;
        }

        // Defaults to portrait; replaced below only for the three orientations PageFormat knows.
        int Orientation = PageFormat.PORTRAIT;
        DocFlavor oDf = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        if (!isInit_){
            oPJ = PrinterJob.getPrinterJob();
        }
        // oPras collects the request attributes (media, orientation, printable area, page range);
        // oPSAS limits the service lookup to printers that are accepting jobs.
        PrintRequestAttributeSet oPras = new HashPrintRequestAttributeSet();
        HashPrintServiceAttributeSet oPSAS= new HashPrintServiceAttributeSet();
        oPSAS.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);

        // Printer slot 1 is the one slot whose request set gets no media size.
        if (printer != 1){
            oPras.add(msn);
        }
        oPras.add(or);

        PrintService oPSdef = null;
        PrintService[] oPs = PrintServiceLookup
                .lookupPrintServices(oDf, oPSAS);

        // Starts as an empty list so that a failed settings load leaves no configured printers and
        // the slot mapping below is skipped.
        List<Printer> Plist = new ArrayList<>();
        InitSettingData iniset = null;
        try {
            iniset = (InitSettingData.getInstance());
            if(iniset != null){
                Plist = iniset.getPrinterList_();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Print.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
        oPSdef = PrintServiceLookup.lookupDefaultPrintService();
        // Map the requested printer slot to the configured printer's number
        if(Plist != null && Plist.size() > printer){

            // Slots do not map one to one: 0, 1, 2 and 3 look up printer numbers 1, 2, 4 and 3,
            // and slots 4 to 6 look up 11 to 13; the list must hold more entries than the slot
            // index for any lookup to happen.
            if(printer == 0){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 1), oPs);
            }else if(printer == 1){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 2), oPs);
            }else if(printer == 2){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 4), oPs);
            }else if(printer == 3){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 3), oPs);
            }else if(printer == 4){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 11), oPs);
            }else if(printer == 5){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 12), oPs);
            }else if(printer == 6){
                oPSdef = getTargetPrinter(getPrinterName(Plist, 13), oPs);
            }
        }
        // A configured printer that no accepting service matches by name leaves null here, so the
        // system default is used.
        if (oPSdef == null){
            oPSdef = PrintServiceLookup
                .lookupDefaultPrintService();
        }
        if (oPSdef != null){
            // Setting the service can fail for a service the job does not support; the job then
            // retries with the system default and gives up with a message only if that also fails
            // or is missing.
            try{
                if (!isInit_){
                    oPJ.setPrintService(oPSdef);
                }
            }catch(PrinterException ex){
                Logger.getLogger(Print.class.getName()).
                        log(Level.SEVERE, null, ex);

                oPSdef = PrintServiceLookup.lookupDefaultPrintService();
                if (oPSdef == null) {
                    showNoOutputPrinterDialog();

                    return retb;
                }
                if (!isInit_){
                    try {
                        oPJ.setPrintService(oPSdef);
                    } catch (PrinterException retryEx) {
                        showNoOutputPrinterDialog();

                        return retb;
                    }
                }
            }


            // In a consecutive run the saved service overrides both the configured and default
            // printers, even on calls where oPJ is reused.
            if (renzokuPrintflag && (savedPrintService != null)) {
                oPSdef = savedPrintService;
                try {
                    oPJ.setPrintService(oPSdef);
                } catch (PrinterException ex) {
                    Logger.getLogger(Print.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
            }

            MediaPrintableArea[] MP = new MediaPrintableArea[1];
            if (or.equals(OrientationRequested.PORTRAIT)){
                Orientation = PageFormat.PORTRAIT;
            }else if(or.equals(OrientationRequested.LANDSCAPE)) {
                Orientation = PageFormat.LANDSCAPE;
            }else if(or.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                Orientation = PageFormat.REVERSE_LANDSCAPE;
            }
            PrintRequestAttributeSet aset           = new HashPrintRequestAttributeSet();
            aset.add(msn);
            // Asks the chosen service which printable areas it supports for this media size; tmpF
            // holds x, y, width and height in inches.
            MediaPrintableArea[] printableArea = (MediaPrintableArea[])oPSdef.getSupportedAttributeValues(MediaPrintableArea.class,DocFlavor.SERVICE_FORMATTED.PRINTABLE,aset);
            float[] tmpF;
            if (printableArea != null && printableArea.length > 0) {
                tmpF = printableArea[0].getPrintableArea(MediaPrintableArea.INCH);
            } else {
                // Without that information the job's default page is used, converting its
                // imageable area from points to inches by dividing by 72.
                PageFormat defPF = oPJ.defaultPage();
                tmpF = new float[] {(float)defPF.getImageableX() / 72f, (float)defPF.getImageableY() / 72f,
                        (float)defPF.getImageableWidth() / 72f, (float)defPF.getImageableHeight() / 72f};
            }
            // For roll printing MediaOrgSize keeps its previous value and the paper comes from the
            // job's default page.
            if(!rollprint){
                if (msn == MediaSizeName.ISO_A0){
                    MediaOrgSize[0] = A0_W;
                    MediaOrgSize[1] = A0_H;
                }else if (msn == MediaSizeName.ISO_A1){
                    MediaOrgSize[0] = A1_W;
                    MediaOrgSize[1] = A1_H;
                }else if (msn == MediaSizeName.ISO_A2){
                    MediaOrgSize[0] = A2_W;
                    MediaOrgSize[1] = A2_H;
                }else if (msn == MediaSizeName.ISO_A3){
                    MediaOrgSize[0] = A3_W;
                    MediaOrgSize[1] = A3_H;
                }else if (msn == MediaSizeName.ISO_A4){
                    MediaOrgSize[0] = A4_W;
                    MediaOrgSize[1] = A4_H;

                    // Center a fixed-size imageable area when the printer allows a larger one
                    if(or.equals(OrientationRequested.PORTRAIT)){
                        if(FL_MAC_IMAGEABLE_PORT_W <= (tmpF[2] * 72f)){
                            tmpF[0] += (tmpF[2] * 72f - FL_MAC_IMAGEABLE_PORT_W) / 2f / 72f;
                            tmpF[2] = 563f / 72f;
                        }else{
                            tmpF[2] = (tmpF[0] + tmpF[2]);
                        }
                        if(FL_MAC_IMAGEABLE_PORT_H <= (tmpF[3] * 72f)){
                            tmpF[1] += (tmpF[3] * 72f - FL_MAC_IMAGEABLE_PORT_H) / 2f / 72f;
                            tmpF[3] = 780f / 72f;
                        }else{
                            tmpF[3] = (tmpF[1] + tmpF[3]);
                        }
                        
                    }else if(or.equals(OrientationRequested.LANDSCAPE)) {
                        // For landscape the width and height are changed only when they are below
                        // the portrait limits; otherwise the service's area is kept.
                        if(!(FL_MAC_IMAGEABLE_PORT_W <= (tmpF[2] * 72f))){
                            tmpF[2] = (tmpF[0] + tmpF[2]);
                        }
                        if(!(FL_MAC_IMAGEABLE_PORT_H <= (tmpF[3] * 72f))){
                            tmpF[3] = (tmpF[1] + tmpF[3]);
                        }
                    }else if(or.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                        
                    }
                }else if (msn == MediaSizeName.ISO_A5){
                    MediaOrgSize[0] = A5_W;
                    MediaOrgSize[1] = A5_H;
                }else if (msn == MediaSizeName.ISO_A6){
                    MediaOrgSize[0] = A6_W;
                    MediaOrgSize[1] = A6_H;
                }else if (msn == MediaSizeName.ISO_A7){
                    MediaOrgSize[0] = A7_W;
                    MediaOrgSize[1] = A7_H;
                }else if (msn == MediaSizeName.ISO_A8){
                    MediaOrgSize[0] = A8_W;
                    MediaOrgSize[1] = A8_H;
                }else if (msn == MediaSizeName.ISO_A9){
                    MediaOrgSize[0] = A9_W;
                    MediaOrgSize[1] = A9_H;
                }else if (msn == MediaSizeName.ISO_A10){
                    MediaOrgSize[0] = A10_W;
                    MediaOrgSize[1] = A10_H;
                }else if (msn == MediaSizeName.ISO_B0){
                    MediaOrgSize[0] = B0_W;
                    MediaOrgSize[1] = B0_H;
                }else if (msn == MediaSizeName.ISO_B1){
                    MediaOrgSize[0] = B1_W;
                    MediaOrgSize[1] = B1_H;
                }else if (msn == MediaSizeName.ISO_B2){
                    MediaOrgSize[0] = B2_W;
                    MediaOrgSize[1] = B2_H;
                }else if (msn == MediaSizeName.ISO_B3){
                    MediaOrgSize[0] = B3_W;
                    MediaOrgSize[1] = B3_H;
                }else if (msn == MediaSizeName.ISO_B4){
                    MediaOrgSize[0] = B4_W;
                    MediaOrgSize[1] = B4_H;
                }else if (msn == MediaSizeName.ISO_B5){
                    MediaOrgSize[0] = B5_W;
                    MediaOrgSize[1] = B5_H;
                }else if (msn == MediaSizeName.ISO_B6){
                    MediaOrgSize[0] = B6_W;
                    MediaOrgSize[1] = B6_H;
                }else if (msn == MediaSizeName.ISO_B7){
                    MediaOrgSize[0] = B7_W;
                    MediaOrgSize[1] = B7_H;
                }else if (msn == MediaSizeName.ISO_B8){
                    MediaOrgSize[0] = B8_W;
                    MediaOrgSize[1] = B8_H;
                }else if (msn == MediaSizeName.ISO_B9){
                    MediaOrgSize[0] = B9_W;
                    MediaOrgSize[1] = B9_H;
                }else if (msn == MediaSizeName.ISO_B10){
                    MediaOrgSize[0] = B10_W;
                    MediaOrgSize[1] = B10_H;
                }
            }
            // All later page-format steps read the printable area back from this attribute,
            // converting inches to points by multiplying by 72.
            MP[0] = new MediaPrintableArea(tmpF[0], tmpF[1], tmpF[2], tmpF[3], MediaPrintableArea.INCH);
            oPras.add(MP[0]);

            if(!isInit_){
                // With the print-default setting the printable is registered without a page format
                // here, and a format built from the job's default page is applied only after any
                // dialog.
                if(iniset != null && iniset.getInitSettting_().isIsPrintDef()){
                    oPJ.setJobName(jobname);
                    oPJ.setPrintable(this);
                }else{
                    PageFormat PF = oPJ.defaultPage();
                    oPJ.setJobName(jobname);

                    
                    int iToP = 72;
                    float fix = MP[0].getX(MediaPrintableArea.INCH) * iToP;
                    float fiy = MP[0].getY(MediaPrintableArea.INCH) * iToP;
                    float fiw = MP[0].getWidth(MediaPrintableArea.INCH) * iToP;
                    float fih = MP[0].getHeight(MediaPrintableArea.INCH) * iToP;
                    
                    // On the Mac Java print path the width and height are replaced by the fixed
                    // imageable sizes for the orientation, while x and y from the printable area
                    // are kept.
                    if (HukuyakuUtil.isMacJavaPrintTarget()) {
                        Logger.getLogger(Print.class.getName())
                            .log(Level.CONFIG,"org printable area w - h : " + fiw + "-" + fih);

                        
                        if(or.equals(OrientationRequested.PORTRAIT)){
                            fiw = FL_MAC_IMAGEABLE_PORT_W;
                            fih = FL_MAC_IMAGEABLE_PORT_H;
                        }else if(or.equals(OrientationRequested.LANDSCAPE) || or.equals(OrientationRequested.REVERSE_LANDSCAPE)){
                            fiw = FL_MAC_IMAGEABLE_LAND_W;
                            fih = FL_MAC_IMAGEABLE_LAND_H;
                        }
                        Logger.getLogger(Print.class.getName())
                            .log(Level.CONFIG,"new printable area w - h : " + fiw + "-" + fih);
                    }
                    Paper pager = new Paper();
                    // Roll printing takes the default page's paper size; otherwise the paper is
                    // sized from MediaOrgSize.
                    if(rollprint){
                        pager = PF.getPaper();
                    }else{
                        pager.setSize(MediaOrgSize[0], MediaOrgSize[1]);
                        pager.setImageableArea(fix, fiy, fiw, fih);
                    }
                    pager.setImageableArea(fix, fiy, fiw, fih);
                    
                    PF.setPaper(pager);
                    // Orientation is applied after the paper, so the job receives the page format
                    // with the paper rotated as requested.
                    PF.setOrientation(Orientation);
                    oPJ.setPrintable(this, PF);
                }
            }
            if (dialog){
                PrintService def = null;
                boolean isChangeDef = false;
                // The system default is read only on Mac, so the switch below happens only there
                // and only when the default differs from the job's printer.
                if(HukuyakuUtil.isMac()){
                    def = PrintServiceLookup.lookupDefaultPrintService();
                }
                try{
                    // On Mac the dialog shows the system default printer, so switch it temporarily
                    if(HukuyakuUtil.isMac() && def != null
                            && !def.getName().equals(oPJ.getPrintService().getName())){
                        changeDefPrintServiceMac(oPJ.getPrintService());
                        isChangeDef = true;
                    }
                    // A cancelled dialog returns false at once; the finally block still restores
                    // the Mac default printer.
                    if (oPJ.printDialog()) {
                        if (savedPrintService == null) {
                            savedPrintService = oPJ.getPrintService();
                        }

                        if(PREV_DIALOG_SHOW){
                            String[] option = new String[2];
                            option[0] = "印刷";
                            option[1] = "プレビュー";

                            int result;
                            result = JOptionPane.showOptionDialog(null,"印刷・プレビューを選択してください",
                                    "確認",JOptionPane.YES_NO_OPTION,
                                    JOptionPane.INFORMATION_MESSAGE,
                                    null,option,option[0]);
                            // Index 1 is the second button; choosing it sets bPrevSelected and
                            // returns true without sending the job, leaving isInit_ false.
                            if (result == 1) {
                                bPrevSelected = true;
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                }finally{
                    if(isChangeDef){
                        changeDefPrintServiceMac(def);
                    }
                }
            }
            try {
                if(!isInit_){
                    if(iniset != null && iniset.getInitSettting_().isIsPrintDef()){
                        // Same point conversion and Mac override as before the dialog, but applied
                        // to the job's default page after any dialog ran.
                        PageFormat PF = oPJ.defaultPage();
                        int iToP = 72;
                        float fix = MP[0].getX(MediaPrintableArea.INCH) * iToP;
                        float fiy = MP[0].getY(MediaPrintableArea.INCH) * iToP;
                        float fiw = MP[0].getWidth(MediaPrintableArea.INCH) * iToP;
                        float fih = MP[0].getHeight(MediaPrintableArea.INCH) * iToP;

                        
                        if (HukuyakuUtil.isMacJavaPrintTarget()) {
                            Logger.getLogger(Print.class.getName())
                                .log(Level.CONFIG,"org printable area w - h : " + fiw + "-" + fih);


                            if(or.equals(OrientationRequested.PORTRAIT)){
                                fiw = FL_MAC_IMAGEABLE_PORT_W;
                                fih = FL_MAC_IMAGEABLE_PORT_H;
                            }else if(or.equals(OrientationRequested.LANDSCAPE) || or.equals(OrientationRequested.REVERSE_LANDSCAPE)){
                                fiw = FL_MAC_IMAGEABLE_LAND_W;
                                fih = FL_MAC_IMAGEABLE_LAND_H;
                            }

                            Logger.getLogger(Print.class.getName())
                                .log(Level.CONFIG,"new printable area w - h : " + fiw + "-" + fih);
                        }

                        PF = oPJ.defaultPage();
                        Paper pager = PF.getPaper();
                        pager.setImageableArea(fix, fiy, fiw, fih);
                        PF.setPaper(pager);
                        oPJ.setPrintable(this, PF);
                    }
                }
                // Both branches start the job the same way; the page range is only added to the
                // request attribute set.
                if (TargetPage != 0){
                    oPras.add((new PageRanges(TargetPage)));
                    oPJ.print();
                }else{
                    oPJ.print();
                }

                // Marks the job as set up so a following call with DIALOG_SHOW set to 2 reuses it
                // without rebuilding its page format.
                isInit_ = true;
                return true;
            } catch (PrinterException ex) {
                Logger.getLogger(Print.class.getName())
                        .log(Level.SEVERE, null, ex);
                return false;
            }
        }else{
            showNoOutputPrinterDialog();

            return retb;
        }
    }

    /**
     * Reads os.name by substring, so any Windows or Mac version matches.
     */
    private void setFont() {
        String sOsName = System.getProperty( "os.name" );

        if (sOsName.indexOf("Windows") >= 0) {
            FONT_NAME_DEFAULT = FONT_NAME_WINDOWS;
            FONT_NAME_DEFAULT_SUB = FONT_NAME_WINDOWS_SUB;
        }else if (sOsName.indexOf("Mac") >= 0)  {
            FONT_NAME_DEFAULT = FONT_NAME_MAC;
            FONT_NAME_DEFAULT_SUB = FONT_NAME_MAC_SUB;
        }
    }

    /**
     * Returns the first service whose name equals PNAM exactly, or null when none does.
     */
    private static PrintService getTargetPrinter(String PNAM,
            PrintService[] ps) {
        PrintService retPS = null;
        for (int i = 0; i < ps.length; i++){
            if (PNAM.equals(ps[i].getName())){
                retPS = ps[i];
                break;
            }
        }
        return retPS;
    }
    
    /**
     * Matches on the printer's number and skips entries whose number is null; the first match
     * wins.
     */
    private Printer getPrinter(List<Printer> pList, int id){
        for (int i = 0; i < pList.size(); i++){
            Printer printer = pList.get(i);
            if ((printer.getGeneNo() != null) && (printer.getGeneNo().intValue() == id)) {
                return printer;
            }
        }
        
        return null;
    }
    
    
    /**
     * Gives an empty name when no configured printer has the number.
     */
    private String getPrinterName(List<Printer> pList, int id){
        Printer printer = getPrinter(pList, id);
        return printer == null ? "" : printer.getName();
    }

    /**
     * Shown over the application's main frame whenever no usable printer service could be set.
     */
    private void showNoOutputPrinterDialog(){
        JOptionPane.showMessageDialog(
                HukuyakuApp.getApplication().getMainFrame(),
                "印刷可能なプリンタが見つかりません。"
        );
    }
    
    /**
     * Patterns compiled once per class; PAT_IP_MAC_CUPS matches a name that begins with a digit.
     */
    private static Pattern PAT_IP = Pattern.compile("^(((\\d)|([1-9]\\d)|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d)|([1-9]\\d)|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))$");
    private static Pattern PAT_IP_MAC_CUPS = Pattern.compile("^[0-9]([0-9_]*)");
    
    // Sets the CUPS default printer via lpoptions
    public void changeDefPrintServiceMac(PrintService ps) {
        try{
            String printName = ps.getName();
            printName = changePrintCharMac(printName);
            // For example "3F Printer (A)" becomes "3F_Printer__A_", and since it starts with a
            // digit it is sent as "_3F_Printer__A_".
            if(PAT_IP_MAC_CUPS.matcher(printName).lookingAt()){
             printName = "_" + printName;
            }
            Process proc = Runtime.getRuntime().exec("lpoptions -d "
                    + printName);

            try {
                proc.waitFor();
            } catch(InterruptedException ex) {
                Logger.getLogger(Print.class.getName()).
                    log(Level.SEVERE, null, ex);
            }
        }catch(IOException ex){
            Logger.getLogger(Print.class.getName()).
                log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Replaces each listed punctuation character and the space with an underscore, leaving
     * letters, digits and other characters as they are.
     */
    private static String changePrintCharMac(String name) {
            name = name.replace('.', '_');
            name = name.replace('/', '_');
            name = name.replace('-', '_');
            name = name.replace('(', '_');
            name = name.replace(')', '_');
            name = name.replace('[', '_');
            name = name.replace(']', '_');
            name = name.replace('!', '_');
            name = name.replace('"', '_');
            name = name.replace('#', '_');
            name = name.replace('$', '_');
            name = name.replace('%', '_');
            name = name.replace('&', '_');
            name = name.replace(' ', '_');
            name = name.replace('\'', '_');
            name = name.replace('?', '_');
            name = name.replace('/', '_');
            name = name.replace('@', '_');
            name = name.replace('{', '_');
            name = name.replace('}', '_');
            name = name.replace('|', '_');
            name = name.replace('<', '_');
            name = name.replace('>', '_');
            return name;
    }

    /**
     * Stores whether printing was started from the preview; this class only sets the flag, and
     * subclasses can read the protected field.
     */
    public void setFromPreview(boolean isFromPreview) {
        this.isFromPreview_ = isFromPreview;
    }
  
}
