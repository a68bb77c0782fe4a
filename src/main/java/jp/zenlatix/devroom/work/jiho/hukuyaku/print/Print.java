/*
 * Shared base for printable documents: subclasses draw pages through Printable.print and give page
 * formats through Pageable, and this class turns that drawing into preview images and printer
 * jobs. A preview renders one page onto a white in-memory image, and the page count comes from
 * rendering each index until the drawing returns NO_SUCH_PAGE. DoPrint picks an output service
 * from the printer ledger in InitSettingData by printer kind, falling back to the system default.
 * It then works out paper size and printable area from the requested media and orientation, with
 * fixed Mac limits, optionally shows the print dialog and a print-or-preview choice, and runs the
 * job. Fonts are chosen per operating system at construction; callers set public fields such as
 * DIALOG_SHOW, renzokuPrintflag and savedPrintService before DoPrint and read the preview choice
 * back through isbPrevSelected.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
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

/**
 * プリントクラス
 */
public abstract class Print implements Printable, Pageable {

    protected static String FONT_NAME_WINDOWS
            = "\uFF2D\uFF33 \u30B4\u30B7\u30C3\u30AF"; //MS ゴシック
    protected static String FONT_NAME_WINDOWS_P = "\uFF2D\uFF33 \uFF30\u30B4\u30B7\u30C3\u30AF"; //MS Pゴシック
    protected static String FONT_NAME_WINDOWS_SUB = "\uFF2D\uFF33 \u660E\u671D"; //MS 明朝
    protected static String FONT_NAME_MAC = "Hiragino Kaku Gothic Pro";
    protected static String FONT_NAME_MAC_SUB = "Hiragino Mincho Pro";

    /**
     * Static and public, so every construction of any subclass overwrites it through setFont, and
     * the last constructed instance decides the value seen everywhere.
     */
    public static String FONT_NAME_DEFAULT = FONT_NAME_WINDOWS;
    /**
     * Per instance, unlike FONT_NAME_DEFAULT; setFont keeps the Windows value unless the OS name
     * contains "Mac".
     */
    protected String FONT_NAME_DEFAULT_SUB = FONT_NAME_WINDOWS_SUB;
    /** 中国語・韓国語の文字を印字するフォント */
    protected static final String FONT_NAME_DEFAULT_CHINESE = "SimSun";
    protected static final String FONT_NAME_DEFAULT_KOREAN = "Gulim";

    /**
     * Subclasses may override this to print Chinese text in another face; the base always returns
     * FONT_NAME_DEFAULT_CHINESE.
     */
    protected String getFontNameChinese() {
        return FONT_NAME_DEFAULT_CHINESE;
    }
    public int DIALOG_SHOW = 0;//ダイアログの表示の仕方　0:そのまま　1:表示有　2:表示無
    public boolean PREV_DIALOG_SHOW = false;//プレビューのダイアログ表示 true:表示する false:しない
    public boolean renzokuPrintflag = false;//連続印刷の場合はtrue
    public PrintService savedPrintService = null;//プリントサービスを保存
    /**
     * Set to true only in DoPrint, when the print-or-preview dialog returns its second option;
     * DoPrint then returns true without printing.
     */
    private boolean bPrevSelected = false;//印刷・プレビュー選択時　false:印刷 true:プレビュー

    public boolean isbPrevSelected() {
        return bPrevSelected;
    }
    // プレビュー表示用
    protected BufferedImage PrevImage;

    /**
     * Renders the page again on every call and also recounts all pages through createPreviewImage,
     * so each call draws every page once more.
     */
    public BufferedImage getPrevImage(int pageIndex) {
        this.createPreviewImage(pageIndex);
        return PrevImage;
    }

    private void setPrevImage(BufferedImage PrevImage) {
        this.PrevImage = PrevImage;
    }
    // EXTERN変数
    public static int[] PORTRAIT_SIZE = {Print.PORTRAIT_DEF_W, Print.PORTRAIT_DEF_H};
    /**
     * These read PORTRAIT_DEF_W and the like before their declarations; this works because the
     * private static final int literals are compile-time constants inlined by the compiler, giving
     * {563, 780} and {780, 563}.
     */
    public static int[] LANDSCAPE_SIZE = {Print.LANDSCAPE_DEF_W, Print.LANDSCAPE_DEF_H};
    // 定数定義
    private static final int PORTRAIT_DEF_W = 563;
    private static final int PORTRAIT_DEF_H = 780;
    private static final int LANDSCAPE_DEF_W = 780;
    private static final int LANDSCAPE_DEF_H = 563;
    /**
     * 1-based page number for PageRanges; 0 means print every page.
     */
    private int TargetPage = 0; // 印刷対象の頁　setTargetPageにより指定される
    // MEDIASIZENAMEサポート用
    private static final double A0_W = 2383.2000000000003d;
    private static final double A0_H = 3369.6d;
    private static final double A1_W = 1684.8d;
    private static final double A1_H = 2383.2000000000003d;
    private static final double A2_W = 1188d;
    private static final double A2_H = 1684.8d;
    private static final double A3_W = 842.4d;
    private static final double A3_H = 1188d;
    private static final double A4_W = 597.6d;
    private static final double A4_H = 842.4d;
    private static final double A5_W = 417.59999999999997d;
    private static final double A5_H = 597.6d;
    private static final double A6_W = 295.2d;
    private static final double A6_H = 417.59999999999997d;
    private static final double A7_W = 208.79999999999998d;
    private static final double A7_H = 295.2d;
    private static final double A8_W = 144.0d;
    private static final double A8_H = 208.79999999999998d;
    private static final double A9_W = 108.0d;
    private static final double A9_H = 144.0d;
    private static final double A10_W = 72.0d;
    private static final double A10_H = 108.0d;
    private static final double B0_W = 2836.7999999999997d;
    private static final double B0_H = 4010.4d;
    private static final double B1_W = 2001.6000000000001d;
    private static final double B1_H = 2836.7999999999997d;
    private static final double B2_W = 1418.3999999999999d;
    private static final double B2_H = 2001.6000000000001d;
    private static final double B3_W = 1000.8000000000001d;
    private static final double B3_H = 1418.3999999999999d;
    private static final double B4_W = 705.6d;
    private static final double B4_H = 1000.8000000000001d;
    private static final double B5_W = 496.8d;
    private static final double B5_H = 705.6d;
    private static final double B6_W = 352.8d;
    private static final double B6_H = 496.8d;
    private static final double B7_W = 252d;
    private static final double B7_H = 352.8d;
    private static final double B8_W = 172.79999999999998d;
    private static final double B8_H = 252d;
    private static final double B9_W = 122.39999999999999d;
    private static final double B9_H = 172.79999999999998d;
    private static final double B10_W = 86.39999999999999d;
    private static final double B10_H = 122.39999999999999d;
    /**
     * Paper size in points used by DoPrint for the non-default-settings path; starts as A4 and
     * keeps the last value set, since roll printing or an unlisted MediaSizeName leaves it
     * unchanged.
     */
    private double[] MediaOrgSize = {A4_W, A4_H};
    // MAC OSのPageFormatのサポートするサイズ
    private static final float FL_MAC_IMAGEABLE_LAND_W = 567.f;
    private static final float FL_MAC_IMAGEABLE_PORT_W = 563.f;
    private static final float FL_MAC_IMAGEABLE_LAND_H = 840.f;
    private static final float FL_MAC_IMAGEABLE_PORT_H = 780.f;

    /**
     * Entry point that subclasses implement to start their own printing, usually by calling
     * DoPrint.
     */
    public abstract void print() throws PrintException;

    public static final int IT_JINMARK_14 = 14;
    public static final int IT_JINMARK_12 = 12;
    public static final int IT_JINMARK_10 = 10;

    public Print() {
        // OSによるフォント指定をサポート
        this.setFont();
    }

    /*
     * プレビュー画像の作成
     */
    public int createPreviewImage(int pageIndex) {
        // Uses the subclass's page format only for its width and height; margins are replaced in
        // the overload below.
        PageFormat pageFormat = getPageFormat(pageIndex);
        return createPreviewImage(pageIndex, (float) pageFormat.getWidth(), (float) pageFormat.getHeight());
    }

    /**
     * Builds a Paper whose imageable area covers the whole sheet, so the preview has no margins
     * and the drawing origin is the sheet's corner.
     */
    public final int createPreviewImage(int pageIndex, float width, float height) {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize(width, height);
        System.out.println(width+","+height);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        // Dimensions are truncated to int, so an A4 page of 597.6 x 842.4 points gives a 597 x 842
        // pixel image, one pixel per point.
        BufferedImage oPBI = new BufferedImage(
                (int) pager.getWidth(), (int) pager.getHeight(), BufferedImage.TYPE_INT_BGR);
        java.awt.Graphics2D g_PrevDUMMY = (java.awt.Graphics2D) oPBI.getGraphics();
        // Fills the whole image white first, since a new TYPE_INT_BGR image starts black, then
        // switches to black so the subclass's drawing shows on it.
        g_PrevDUMMY.setBackground(java.awt.Color.WHITE);
        g_PrevDUMMY.setColor(java.awt.Color.WHITE);
        g_PrevDUMMY.fillRect(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        g_PrevDUMMY.setColor(java.awt.Color.BLACK);
        try {
            this.print(g_PrevDUMMY, pageFormat, pageIndex);
        } catch (java.awt.print.PrinterException ex) {
            Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.setPrevImage(oPBI);
        g_PrevDUMMY.dispose();
        // The returned page count comes from re-rendering every page, not from the page just
        // drawn.
        return getNumberOfPages();
    }

    /**
     * ページ数を返す。存在しないページに達するまで各ページを描画して数える。
     */
    @Override
    public int getNumberOfPages() {
        // Renders each index onto a 1 x 1 image, so nothing visible is produced; only the return
        // code matters.
        int pageMax = 0;
        for (int i = 0;; i++) {
            try {
                PageFormat pageFormat = this.getPageFormat(i);
                java.awt.image.BufferedImage oPBI = new BufferedImage(1, 1, BufferedImage.TYPE_INT_BGR);
                java.awt.Graphics2D graphics = (Graphics2D) oPBI.getGraphics();
                if (this.print(graphics, pageFormat, i) == Printable.NO_SUCH_PAGE) {
                    // The first index that returns NO_SUCH_PAGE is the count: if indexes 0, 1 and
                    // 2 draw and 3 returns NO_SUCH_PAGE, the result is 3.
                    pageMax = i;
                    break;
                }
            } catch (java.awt.print.PrinterException err) {
                // An exception is logged and the loop moves on to the next index, so a failing
                // page is counted as present.
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, err);
            }
        }
        return pageMax;
    }

    /**
     * Printableインターフェースを実装しているこのクラス自身への参照を返す。
     * プレビュー時の頁は 0 からの値として、 print(Graphics graphics, PageFormat pageFormat , int
     * pageIndex) で受け取る。
     *
     */
    @Override
    public Printable getPrintable(int pageIndex)
            throws IndexOutOfBoundsException {
        // The same object is returned for every index; the page number reaches print(Graphics,
        // PageFormat, int) unchanged.
        return this;
    }

    /*
     * マルチページの印刷において、対象印刷頁を指定する
     * @param  Page 印刷頁 　全頁の場合は 0
     */
    @Deprecated
    public void setTargetPage(int Page) {
        // Page is 1-based as used by PageRanges in DoPrint; for example 3 prints only the third
        // page, which print receives as index 2.
        this.TargetPage = Page;
    }

    /**
     * 印刷実行
     *
     * @param  papersize
     * @param  or
     * @param  rollprint ロール用紙の場合true
     * @param  dialog ダイアログ表示
     * @param  printer 出力先プリンタの種別
     * @return boolean true:ダイアログから印刷を選択した false:取り消し
     * @throws javax.print.PrintException
     */
    public boolean DoPrint(String jobname, MediaSizeName papersize,
            OrientationRequested or, boolean rollprint, boolean dialog, int printer) throws PrintException {
        // Logs the concrete subclass name and the job name at INFO level.
        Logger.getLogger(Print.class.getName()).log(Level.INFO, "DoPrint:{0},JobName:{1}", new String[]{this.getClass().getName(), jobname});
        boolean retb = false;
        // ダイアログの設定分岐
        if (DIALOG_SHOW != 0) {
            if (DIALOG_SHOW == 1) {
                dialog = true;
            } else if (DIALOG_SHOW == 2) {
                dialog = false;
            }
        }

        // OrientationRequestedと縦横の情報を一致させる
        int Orientation = PageFormat.PORTRAIT;
        // DocFlavorの取得
        DocFlavor oDf = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // PrinterJobの取得
        PrinterJob oPJ = PrinterJob.getPrinterJob();
        // PrintRequestAttributeSetの取得と用紙サイズ・向きの付加
        PrintRequestAttributeSet oPras = new HashPrintRequestAttributeSet();
        HashPrintServiceAttributeSet oPSAS = new HashPrintServiceAttributeSet();
        oPSAS.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        // For printer kind 1 the paper size is left out of this attribute set; every other kind
        // carries it.
        if (printer != 1) {
            oPras.add(papersize);
        }
        oPras.add(or);
        PrintService oPSdef = null;
        PrintService[] oPs = PrintServiceLookup.lookupPrintServices(oDf, oPSAS);

        List<Printer> Plist = new ArrayList<Printer>();
        InitSettingData iniset = null;
        try {
            iniset = InitSettingData.getInstance();
            if (iniset != null) {
                // The ledger list stays empty if InitSettingData is null, and stays empty when the
                // SQLException is thrown before the assignment, in which case only the default
                // service can be chosen.
                Plist = iniset.getPrinterList_();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
        }
        oPSdef = PrintServiceLookup.lookupDefaultPrintService();
        Logger.getLogger(Print.class.getName()).log(Level.SEVERE, "find printer------start");
        // The kind is used only when the ledger has more entries than the kind number; for example
        // kind 4 needs at least 5 entries and then looks up GeneNo 11. Kinds map to GeneNo 0→1,
        // 1→2, 2→4, 3→3, 4→11, 5→12, 6→13.
        if (Plist != null && Plist.size() > printer) {
            // プリンタ種別からプリンタ台帳のGeneNoを選んで出力先を決める
            if (printer == 0) {
                // The result is null when no ledger row has that GeneNo or no accepting service
                // has that exact name, which sends control to the default-service fallback below.
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 1), oPs);
            } else if (printer == 1) {
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 2), oPs);
            } else if (printer == 2) {
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 4), oPs);
            } else if (printer == 3) {
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 3), oPs);
            } else if (printer == 4) {
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 11), oPs);
            } else if (printer == 5) {
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 12), oPs);
            } else if (printer == 6) {
                oPSdef = this.getTargetPrinter(getPrinterName(Plist, 13), oPs);
            }
        }
        Logger.getLogger(Print.class.getName()).log(Level.SEVERE, "find printer------end");
        //プリンター台帳に無ければデフォルトプリンタ
        if (oPSdef == null) {
            oPSdef = PrintServiceLookup.lookupDefaultPrintService();
        }
        if (oPSdef != null) {
            try {
                // setPrintService throws when the service cannot take this kind of job; in that
                // case the system default is tried once, and if that fails too, the user is told
                // and DoPrint returns false.
                oPJ.setPrintService(oPSdef);
            } catch (java.awt.print.PrinterException ex) {
                Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
                oPSdef = PrintServiceLookup.lookupDefaultPrintService();
                if (oPSdef != null) {
                    try {
                        oPJ.setPrintService(oPSdef);
                    } catch (java.awt.print.PrinterException ex2) {
                        this.showNoOutputPrinterDialog();
                        return retb;
                    }
                } else {
                    this.showNoOutputPrinterDialog();
                    return retb;
                }
            }

        } else {
            this.showNoOutputPrinterDialog();
            return retb;
        }

        //連続印刷の場合は保存したプリントサービスを使う
        if (this.renzokuPrintflag && savedPrintService != null) {
            oPSdef = savedPrintService;
            try {
                oPJ.setPrintService(oPSdef);
            } catch (java.awt.print.PrinterException ex) {
                Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // 印刷可能領域の指定
        MediaPrintableArea[] MP = new MediaPrintableArea[1];
        // Any orientation other than the three listed keeps PORTRAIT for the page format.
        if (or.equals(OrientationRequested.PORTRAIT)) {
            Orientation = PageFormat.PORTRAIT;
        } else if (or.equals(OrientationRequested.LANDSCAPE)) {
            Orientation = PageFormat.LANDSCAPE;
        } else if (or.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
            Orientation = PageFormat.REVERSE_LANDSCAPE;
        }
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(papersize);
        // A service that reports no area for this paper size falls back to the default page's
        // imageable area. tmpF holds {x, y, w, h} in inches.
        MediaPrintableArea[] printableArea
                = (MediaPrintableArea[]) oPSdef.getSupportedAttributeValues(
                        MediaPrintableArea.class, DocFlavor.SERVICE_FORMATTED.PRINTABLE, aset);
        // MACOS対応
        float[] tmpF;
        // Only the first printable area reported for this paper size is used.
        if (printableArea != null && printableArea.length > 0) {
            tmpF = printableArea[0].getPrintableArea(MediaPrintableArea.INCH);
        } else {
            PageFormat defPF = oPJ.defaultPage();
            tmpF = new float[] {(float)defPF.getImageableX() / 72f, (float)defPF.getImageableY() / 72f,
                    (float)defPF.getImageableWidth() / 72f, (float)defPF.getImageableHeight() / 72f};
        }
        // Roll paper keeps both MediaOrgSize and tmpF as reported; only cut sheets get the size
        // table below.
        if (!rollprint) {
            if (papersize == MediaSizeName.ISO_A0) {
                MediaOrgSize[0] = A0_W;
                MediaOrgSize[1] = A0_H;
            } else if (papersize == MediaSizeName.ISO_A1) {
                MediaOrgSize[0] = A1_W;
                MediaOrgSize[1] = A1_H;
            } else if (papersize == MediaSizeName.ISO_A2) {
                MediaOrgSize[0] = A2_W;
                MediaOrgSize[1] = A2_H;
            } else if (papersize == MediaSizeName.ISO_A3) {
                MediaOrgSize[0] = A3_W;
                MediaOrgSize[1] = A3_H;
            } else if (papersize == MediaSizeName.ISO_A4) {
                MediaOrgSize[0] = A4_W;
                MediaOrgSize[1] = A4_H;
                if (or.equals(OrientationRequested.PORTRAIT)) {
                    // When the reported area is at least 563 points wide, it is cut to 563 and
                    // centered: a width of 8.0 in is 576 pt, so (576 − 563) / 2 / 72 ≈ 0.090 in is
                    // added to x and the width becomes 563 / 72 ≈ 7.82 in.
                    if (tmpF[2] * 72 >= FL_MAC_IMAGEABLE_PORT_W) {
                        float fLeft = (tmpF[2] * 72 - FL_MAC_IMAGEABLE_PORT_W);
                        fLeft = fLeft / 2.00f / 72.00f;
                        tmpF[0] = tmpF[0] + fLeft;
                        tmpF[2] = (float) ((FL_MAC_IMAGEABLE_PORT_W / 72.00));
                    } else {
                        // A narrower area instead gets its width replaced by its right edge x + w;
                        // for example x 0.25 in and w 7.5 in give 7.75 in.
                        tmpF[2] = tmpF[0] + tmpF[2];
                    }
                    // Same treatment for height against 780 points: a height of 11.0 in is 792 pt,
                    // so y grows by 12 / 2 / 72 ≈ 0.083 in and the height becomes 780 / 72 ≈ 10.83
                    // in.
                    if (tmpF[3] * 72 >= FL_MAC_IMAGEABLE_PORT_H) {
                        float fTop = (tmpF[3] * 72 - FL_MAC_IMAGEABLE_PORT_H);
                        fTop = fTop / 2.00f / 72.00f;
                        tmpF[1] = tmpF[1] + fTop;
                        tmpF[3] = (float) (FL_MAC_IMAGEABLE_PORT_H / 72.00);
                    } else {
                        tmpF[3] = tmpF[1] + tmpF[3];
                    }
                } else if (or.equals(OrientationRequested.LANDSCAPE)) {
                    //印字可能面積が推奨値に満たない場合のみ、幅・高さに始端座標を加える
                    if (tmpF[2] * 72 >= FL_MAC_IMAGEABLE_PORT_W) {
                    } else {
                        // Landscape compares against the portrait limits too, and only the short
                        // case is changed, to x + w and y + h; a large enough area passes
                        // unchanged.
                        tmpF[2] = tmpF[0] + tmpF[2];
                    }
                    if (tmpF[3] * 72 >= FL_MAC_IMAGEABLE_PORT_H) {
                    } else {
                        tmpF[3] = tmpF[1] + tmpF[3];
                    }
                } else if (or.equals(OrientationRequested.REVERSE_LANDSCAPE)) {

                }
            } else if (papersize == MediaSizeName.ISO_A5) {
                MediaOrgSize[0] = A5_W;
                MediaOrgSize[1] = A5_H;
            } else if (papersize == MediaSizeName.ISO_A6) {
                MediaOrgSize[0] = A6_W;
                MediaOrgSize[1] = A6_H;
            } else if (papersize == MediaSizeName.ISO_A7) {
                MediaOrgSize[0] = A7_W;
                MediaOrgSize[1] = A7_H;
            } else if (papersize == MediaSizeName.ISO_A8) {
                MediaOrgSize[0] = A8_W;
                MediaOrgSize[1] = A8_H;
            } else if (papersize == MediaSizeName.ISO_A9) {
                MediaOrgSize[0] = A9_W;
                MediaOrgSize[1] = A9_H;
            } else if (papersize == MediaSizeName.ISO_A10) {
                MediaOrgSize[0] = A10_W;
                MediaOrgSize[1] = A10_H;
            } else if (papersize == MediaSizeName.ISO_B0) {
                MediaOrgSize[0] = B0_W;
                MediaOrgSize[1] = B0_H;
            } else if (papersize == MediaSizeName.ISO_B1) {
                MediaOrgSize[0] = B1_W;
                MediaOrgSize[1] = B1_H;
            } else if (papersize == MediaSizeName.ISO_B2) {
                MediaOrgSize[0] = B2_W;
                MediaOrgSize[1] = B2_H;
            } else if (papersize == MediaSizeName.ISO_B3) {
                MediaOrgSize[0] = B3_W;
                MediaOrgSize[1] = B3_H;
            } else if (papersize == MediaSizeName.ISO_B4) {
                MediaOrgSize[0] = B4_W;
                MediaOrgSize[1] = B4_H;
            } else if (papersize == MediaSizeName.ISO_B5) {
                MediaOrgSize[0] = B5_W;
                MediaOrgSize[1] = B5_H;
            } else if (papersize == MediaSizeName.ISO_B6) {
                MediaOrgSize[0] = B6_W;
                MediaOrgSize[1] = B6_H;
            } else if (papersize == MediaSizeName.ISO_B7) {
                MediaOrgSize[0] = B7_W;
                MediaOrgSize[1] = B7_H;
            } else if (papersize == MediaSizeName.ISO_B8) {
                MediaOrgSize[0] = B8_W;
                MediaOrgSize[1] = B8_H;
            } else if (papersize == MediaSizeName.ISO_B9) {
                MediaOrgSize[0] = B9_W;
                MediaOrgSize[1] = B9_H;
            } else if (papersize == MediaSizeName.ISO_B10) {
                MediaOrgSize[0] = B10_W;
                MediaOrgSize[1] = B10_H;
            }
        }
        // MediaPrintableArea rejects negative x or y and zero or negative width or height with
        // IllegalArgumentException, so tmpF must hold valid values by this point.
        MP[0] = new MediaPrintableArea(
                tmpF[0],//x,
                tmpF[1],//y,
                tmpF[2],//w,
                tmpF[3],//h,
                MediaPrintableArea.INCH);
        oPras.add(MP[0]);

        // 以下印刷設定個別ダイアログ
        if (iniset != null && iniset.getInitSettting_().isIsPrintDef()) {
            oPJ.setJobName(jobname);
            oPJ.setPrintable(this);

        } else {
            PageFormat PF = oPJ.defaultPage();
            // This first setPrintable is replaced by the one at the end of this branch, once the
            // paper and orientation are set on PF.
            oPJ.setPrintable(this, oPJ.defaultPage());
            oPJ.setJobName(jobname);

            // 72 points per inch turns the area into page units; for example x 0.25 in becomes 18
            // points.
            int iToP = 72;
            float fix = MP[0].getX(MediaPrintableArea.INCH) * iToP;
            float fiy = MP[0].getY(MediaPrintableArea.INCH) * iToP;
            float fiw = MP[0].getWidth(MediaPrintableArea.INCH) * iToP;
            float fih = MP[0].getHeight(MediaPrintableArea.INCH) * iToP;
            // MACOS対応
            if (HukuyakuUtil.isMacJavaPrintTarget()) {
                Logger.getLogger(Print.class.getName()).log(Level.CONFIG, "org printable area w - h : " + fiw + "-" + fih);
                if (or.equals(OrientationRequested.PORTRAIT)) {
                    fiw = FL_MAC_IMAGEABLE_PORT_W;
                    fih = FL_MAC_IMAGEABLE_PORT_H;
                } else if (or.equals(OrientationRequested.LANDSCAPE) || or.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                    fiw = FL_MAC_IMAGEABLE_LAND_W;
                    fih = FL_MAC_IMAGEABLE_LAND_H;
                }
                Logger.getLogger(Print.class.getName()).log(Level.CONFIG, "new printable area w - h : " + fiw + "-" + fih);
            }
            // ロール用紙は既定の用紙をそのまま用いる
            Paper pager = new Paper();
            if (rollprint) {
                // For roll paper the default page's Paper is reused, so the sheet size comes from
                // the service rather than MediaOrgSize.
                pager = PF.getPaper();
            }else{
                pager.setSize(MediaOrgSize[0], MediaOrgSize[1]);
            }
            // 用紙のサイズ情報はMediaSizeNameから決定し、印刷範囲は印刷可能領域の値をそのまま使う
            pager.setImageableArea(fix, fiy, fiw, fih);
            PF.setPaper(pager);
            // 用紙の向きを設定
            PF.setOrientation(Orientation);
            oPJ.setPrintable(this, PF);
        }
        //ダイアログの表示
        {
            if (dialog) {
                //MAC対応 ダイアログの初期プリンタを出力先プリンタに合わせる
                 PrintService def = null;
                 // The default service is read only on Mac; elsewhere def stays null and the
                 // default printer is never touched.
                 if(HukuyakuUtil.isMac()){
                    def = PrintServiceLookup.lookupDefaultPrintService();                    
                 }
                 boolean isChangeDef = false;
                 try{//finally
                     // On Mac the system default printer is switched to the job's service so the
                     // dialog opens on it; the finally block switches it back, whether the dialog
                     // is cancelled, preview is chosen or printing continues.
                     if (HukuyakuUtil.isMac() && def != null && !def.getName().equals(oPJ.getPrintService().getName()) ) {
                         this.changeDefPrintServiceMac(oPJ.getPrintService());
                         isChangeDef = true;
                     }
                    // Cancelling the dialog returns false before anything is printed.
                    if (!oPJ.printDialog()) {
                        return false;
                    }
                    // Only the first confirmed service is saved; later dialogs do not replace it.
                    if(savedPrintService==null){
                        savedPrintService = oPJ.getPrintService();                        
                    }
                    //プレビューか印刷かのダイアログ表示
                    if (PREV_DIALOG_SHOW) {
                        String[] option = {"印刷", "プレビュー"};
                        int result = javax.swing.JOptionPane.showOptionDialog(
                                null,
                                "印刷・プレビューを選択してください",
                                "確認",
                                javax.swing.JOptionPane.YES_NO_OPTION,
                                javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                null,
                                option,
                                option[0]
                        );
                        // showOptionDialog returns the index of the chosen button, so the second
                        // button (preview) is index 1, equal to NO_OPTION; closing the dialog
                        // returns CLOSED_OPTION and printing goes on.
                        if (result == javax.swing.JOptionPane.NO_OPTION) {
                            bPrevSelected = true;
                            return true;
                        }
                    }
                 }finally{
                        if (isChangeDef) {
                            this.changeDefPrintServiceMac(def);
                        }
                 }
            }
        }
        try {
            if (iniset != null) {
                if (iniset.getInitSettting_().isIsPrintDef()) {
                    // In the default-settings path the page is read after the dialog has run, and
                    // only its imageable area is replaced with the computed values; its paper size
                    // and orientation stay as the job reports them.
                    PageFormat PF = oPJ.defaultPage();
                    int iToP = 72;
                    float fix = MP[0].getX(MediaPrintableArea.INCH) * iToP;
                    float fiy = MP[0].getY(MediaPrintableArea.INCH) * iToP;
                    float fiw = MP[0].getWidth(MediaPrintableArea.INCH) * iToP;
                    float fih = MP[0].getHeight(MediaPrintableArea.INCH) * iToP;
                    // MACOS対応
                    if (HukuyakuUtil.isMacJavaPrintTarget()) {
                        Logger.getLogger(Print.class.getName()).log(Level.CONFIG, "org printable area w - h : " + fiw + "-" + fih);
                        if (or.equals(OrientationRequested.PORTRAIT)) {
                            fiw = FL_MAC_IMAGEABLE_PORT_W;
                            fih = FL_MAC_IMAGEABLE_PORT_H;
                        } else if (or.equals(OrientationRequested.LANDSCAPE) || or.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                            fiw = FL_MAC_IMAGEABLE_LAND_W;
                            fih = FL_MAC_IMAGEABLE_LAND_H;
                        }
                        Logger.getLogger(Print.class.getName()).log(Level.CONFIG, "new printable area w - h : " + fiw + "-" + fih);
                    }
                    PF = oPJ.defaultPage();
                    Paper pager = PF.getPaper();
                    pager.setImageableArea(fix, fiy, fiw, fih);
                    PF.setPaper(pager);
                    oPJ.setPrintable(this, PF);
                }
            }

            // ページ指定があった場合は印刷範囲を付加して実行
            if (TargetPage != 0) {
                oPras.add(new PageRanges(TargetPage));
                // PageRanges with one int selects that single 1-based page.
                oPJ.print(new HashPrintRequestAttributeSet(new PageRanges(TargetPage)));
            } else {
                oPJ.print();
            }
            // Returns true once the job has been handed to the printer; a PrinterException is
            // logged and gives false.
            return true;
        } catch (java.awt.print.PrinterException ex) {
            Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /*
     * OSごとにフォントを設定
     */
    private void setFont() {
        // The match is by substring; an OS name containing neither "Windows" nor "Mac" leaves both
        // names as they were, which are the Windows ones unless changed earlier.
        String sOsName = System.getProperty("os.name");
        if (sOsName.indexOf("Windows") >= 0) {
            FONT_NAME_DEFAULT = FONT_NAME_WINDOWS;
            FONT_NAME_DEFAULT_SUB = FONT_NAME_WINDOWS_SUB;
        } else if (sOsName.indexOf("Mac") >= 0) {
            FONT_NAME_DEFAULT = FONT_NAME_MAC;
            FONT_NAME_DEFAULT_SUB = FONT_NAME_MAC_SUB;
        }
    }

    /**
     * Decides independently of the fields set by setFont: on Mac it returns the Mac name,
     * otherwise HukuyakuUtil.isOracle() selects between the two Windows constants.
     */
    public static String getFontName() {
        if (HukuyakuUtil.isMac()) {
            return FONT_NAME_MAC;
        }
        return (HukuyakuUtil.isOracle()) ? FONT_NAME_WINDOWS_P : FONT_NAME_WINDOWS;
    }

    /**
     * Exact, case-sensitive name match; the first matching service wins, and null is returned when
     * none matches.
     */
    private static javax.print.PrintService getTargetPrinter(String PNAM, PrintService[] ps) {
        PrintService retPS = null;
        for (int i = 0; i < ps.length; i++) {
            if (PNAM.equals(ps[i].getName())) {
                retPS = ps[i];
                break;
            }
        }
        return retPS;
    }

    /**
     * Rows with a null GeneNo are skipped; the first row whose GeneNo equals id is returned, or
     * null.
     */
    private Printer getPrinter(List<Printer> pList, int id) {
        for (int i = 0; i < pList.size(); i++) {
            Printer printer = pList.get(i);
            if (printer.getGeneNo() != null) {
                if (printer.getGeneNo().intValue() == id) {
                    return printer;
                }
            }
        }
        return null;
    }

    private String getPrinterName(List<Printer> pList, int id) {
        Printer printer = getPrinter(pList, id);
        // Logs the found name, or "nothing", at SEVERE level even on success.
        Logger.getLogger(Print.class.getName()).log(Level.SEVERE, printer == null ? "nothing" : printer.getName());
        return printer == null ? "" : printer.getName();
    }

    private void showNoOutputPrinterDialog() {
        // The message is shown parented to the application's main frame, so HukuyakuApp must
        // already be running.
        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "印刷可能なプリンタが見つかりません。");
    }
    /**
     * IPアドレスのパターンとマッチするPattern
     */
    private static Pattern PAT_IP
            = Pattern.compile("^(((\\d)|([1-9]\\d)|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d)|([1-9]\\d)|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))$");
    /**
     * Matches a name that starts with a digit; lookingAt tests only the start of the string.
     */
    private static Pattern PAT_IP_MAC_CUPS = Pattern.compile("^[0-9]([0-9_]*)");

    //lpoptionsでMacのデフォルトプリンタを変更する
    public void changeDefPrintServiceMac(javax.print.PrintService ps) {
        try {
            String printName = ps.getName();
            printName = this.changePrintCharMac(printName);
            if (this.PAT_IP_MAC_CUPS.matcher(printName).lookingAt()) {
                printName = "_" + printName;
            }
            // The command and name are passed as separate array elements, so no shell parses the
            // printer name.
            Process proc = Runtime.getRuntime().exec(new String[]{"lpoptions", "-d", printName});
            try {
                proc.waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // Closing the three streams in finally releases the process's pipes whether or not
                // waitFor was interrupted.
                proc.getOutputStream().close();
                proc.getInputStream().close();
                proc.getErrorStream().close();
            }
        } catch (IOException ex) {
            Logger.getLogger(Print.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Replaces each listed punctuation mark and space with an underscore and keeps other
     * characters, including letters, digits and non-ASCII text; for example "Printer (2F)" becomes
     * "Printer__2F_".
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
     * @param isFromPreview the isFromPreview_ to set
     */
    public void setFromPreview(boolean isFromPreview) {
        // Stores the flag in the protected field isFromPreview_, where subclasses can read it.
        this.isFromPreview_ = isFromPreview;
    }
    protected boolean isFromPreview_ = false;
}
