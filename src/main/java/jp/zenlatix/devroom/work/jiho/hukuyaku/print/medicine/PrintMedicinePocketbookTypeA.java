/*
 * Lays out and prints a medication handbook slip for one dispensing: patient name, dispensing
 * date, department, doctor, each drug with its usage, optional photos, interaction notes, a
 * facility footer and optional QR images. print(...) stores the inputs and DoPrint() starts a
 * print job. The print callback then builds a list of String[] rows once with CreateData and
 * splits it into pages with getKaiPageList. It caches both and draws the slice of rows for each
 * requested page index. Each row holds a type tag, an indent, a font size key for getFont and the
 * text. The photo map shashin is keyed by row index, so inserting a row has to move its key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Fonts, getFont, getFontSize, addStringR, getIndent, PORTRAIT_SIZE and the DoPrint driver used
 * below are inherited from PrintMedicinePocketbookTypeA_Base.
 */
public class PrintMedicinePocketbookTypeA  extends PrintMedicinePocketbookTypeA_Base{
    
    private UserEstablishBean userEstablish = new UserEstablishBean();//施設情報
    private Patient patient = new Patient();//患者情報
    private Hukuyaku hukuyaku = new Hukuyaku();//服薬情報
    /**
     * Has no default, so print(...) must be called before DoPrint; CreateData reads it directly
     * and iterates it several times.
     */
    private List<HukuyakuSub> subList;//服薬詳細リスト
    private InitSettingBean iniseting = new InitSettingBean();//お薬手帳初期設定
    /**
     * The switch in CreateData also treats 100 as no printing; any other value prints no
     * description.
     */
    private int printSetsumei = 0;// 説明書き印刷 0非印刷 1効果目安印刷 2薬の作用印刷
    private boolean printSougo = false;// 相互作用印刷
    /**
     * CreateData also accepts 100 for none, 101 for numbers, 102 for stars and 103 for photos;
     * other values print a plain name.
     */
    private int okusuriYakuzaiNum = 0;// 薬剤番号印刷 0非印刷 1☆印刷 2番号印刷 3写真印刷
    private boolean printHenkomae = false;// 変更前薬剤印刷
    private boolean printIppanName = false;// 一般名印刷
    
    /**
     * Maps the row index of a drug-name row to its photo. A null value still gets an empty frame
     * drawn, and returnInsForPageChg moves a key when it inserts a break row.
     */
    private Map<Integer, Image> shashin = new HashMap<Integer, Image>();//写真
    /**
     * Passed through to the inherited DoPrint by DoPrint().
     */
    private boolean IsShowDialog = false;
    
    private boolean printQRCode;
    /**
     * Drawn two per 100-unit band: even indexes at the left margin and odd ones 110 units to the
     * right.
     */
    private BufferedImage[] imagesQRCode;

    /**
     * Set as the default stroke at the start of each print callback.
     */
    final Stroke RectStroke = new BasicStroke(0.3F);
    final Stroke BoldStroke = new BasicStroke(0.9F);
    final Stroke DoubleBoldStroke = new BasicStroke(1.8F);
    final float dashPatternA[] = {0.3f}; //点の大きさ
    /**
     * A dash array with a single 0.3 entry gives equal 0.3 on and off segments.
     */
    final Stroke DOTTED_STROKE = new BasicStroke(0.3f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1f,dashPatternA,0f);

    /**
     * Only an initial value; the print callback overwrites it with the row count of the page being
     * drawn.
     */
    private int PAGE_LINES = (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) ? 38 : 68;
    private int LEFT_MARGIN = (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) ? 32 : 30;
    /**
     * Static, so it is shared by every instance and keeps the last value written by print(...) or
     * by the print callback.
     */
    private static int TOP_MARGIN = 0;
    /**
     * Width of the boxes and lines; wrapping widths below subtract LEFT_SPACE_INBOX twice from it.
     */
    private int BOX_WIDTH = (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) ? 200 : 220;
    private final int LEFT_SPACE_INBOX = 5;

    /**
     * Row type tags stored in element 0 of each row; the loops also use the literal tags
     * SHASHIN_NL, QR_CODE_IMAGE and QR_CODE_NOTE.
     */
    private static final String STRING = "STRING";
    private static final String R_STRING = "R_STRING";
    private static final String H_LINE = "H_LINE";
    private static final String H_LINE_TORIMATOME = "H_LINE_TORIMATOME";
    private static final String RECT_START = "RECT_START";
    private static final String RECT_END = "RECT_END";
    /**
     * Forced page break row. Rows of this type have only three elements, so any code reading
     * element 3 must test the tag first.
     */
    private static final String KP = "KP";
    /**
     * Replaces the imageable height as the page height for pagination when both isFuksys and
     * isOkusuriHachioji are true.
     */
    private static final int HACHIOUJI_PAGEHEIGHT = 372;
    
    
    
    /**
     * 印刷データを設定する
     *
     * @param userEstablish  施設情報
     * @param patient        患者情報
     * @param hukuyaku       服薬情報
     * @param subList        服薬詳細リスト
     * @param initsetting    お薬手帳初期設定　ヘッダーに出力する内容を決めるのに必要
     * @param printSetsumei  説明書き印刷 0非印刷 1効果目安印刷 2薬の作用印刷
     * @param printSougo     相互作用印刷
     * @param okusuriYakuzaiNum  薬剤番号印刷 0非印刷 1☆印刷 2番号印刷 3写真印刷
     * @param printHenkomae  変更前薬剤印刷
     * @param printIppanName 一般名印刷
     */
    public void print(UserEstablishBean userEstablish, Patient patient,
            Hukuyaku hukuyaku, List<HukuyakuSub> subList,
            InitSettingBean initsetting, int printSetsumei, boolean printSougo,
            int okusuriYakuzaiNum, boolean printHenkomae, boolean printIppanName, BufferedImage[] imagesQRCode) {
        // Same as the full overload, with the print dialog shown.
        print(userEstablish, patient, hukuyaku, subList, initsetting, printSetsumei, printSougo, okusuriYakuzaiNum, printHenkomae, printIppanName, true, imagesQRCode);
    }
    /**
     * Stores everything on fields for the later print callback; nothing is laid out here.
     */
    public void print(UserEstablishBean userEstablish, Patient patient,
            Hukuyaku hukuyaku, List<HukuyakuSub> subList,
            InitSettingBean initsetting, int printSetsumei, boolean printSougo,
            int okusuriYakuzaiNum, boolean printHenkomae, boolean printIppanName, boolean isShowDialog, BufferedImage[] imagesQRCode) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        this.printSetsumei = printSetsumei;
        this.printSougo = printSougo;
        this.okusuriYakuzaiNum = okusuriYakuzaiNum;
        this.printHenkomae = printHenkomae;
        this.printIppanName = printIppanName;
        this.IsShowDialog = isShowDialog;
        this.imagesQRCode = imagesQRCode;
        // QR output is enabled only for a non-null, non-empty array, so later code may index
        // imagesQRCode only when printQRCode is true.
        if (imagesQRCode == null) {
            this.printQRCode = false;
        } else if (imagesQRCode.length > 0) {
            this.printQRCode = true;
        } else {
            this.printQRCode = false;
        }

            // Chooses the top margin from the handbook margin setting, giving 40 for 1 and 4, 30
            // for 2 and 0 for 3. Any other value leaves the static margin as it was.
            switch(iniseting.getOkusuruYohaku()){
                case 1:  TOP_MARGIN = 40;break;
                case 2:  TOP_MARGIN = 30;break;
                case 3:  TOP_MARGIN = 0;break;
                case 4:  TOP_MARGIN = 40;break;
            }
    }
    /**
     * 処方情報から印刷処理実行
     * @return
     * @throws PrintException
     */
    public boolean DoPrint()throws PrintException{
        // Forces the row list and page breaks to be rebuilt on the next callback, so a reused
        // instance does not print stale rows.
        isCreate = false;
        // Photo keys are row indexes into the list about to be rebuilt, so entries from an earlier
        // job must not survive.
        shashin.clear();
        // Always requests A4 portrait; the page size actually used comes from getPageFormat.
        return DoPrint("OkusuriTechoTypeA",MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT,true,IsShowDialog,1);
    }
    
    /**
     * Set once the rows and page starts for the current job have been built, because the callback
     * is called several times per job.
     */
    private boolean isCreate = false;
    private List<String[]> drawData = null;
    /**
     * Index of the first row of each page; entry 0 is always 0.
     */
    private List<Integer> kpList = null;
    
    
    @Override
    public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
        // In this mode the top margin is fixed at 35 for every page, whatever print(...) chose.
        if (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) {
            TOP_MARGIN = 35;
        }
            // Writes the roll printer flag to standard output on every page callback.
            System.out.println("ロールプリンター特殊印刷:"+HukuyakuUtil.isPrinterRollSpecial());
            // For the special roll printer, content starts at the imageable left edge and the box
            // fills the imageable width less 5.
            if(HukuyakuUtil.isPrinterRollSpecial()){
                LEFT_MARGIN = 0;
                BOX_WIDTH = (int) pf.getImageableWidth() - 5;
            }

            // Every later coordinate is relative to the imageable origin because of the translate
            // below.
            Graphics2D g2d = (Graphics2D) g;
            //アンチエイリアスをＯＮ
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            g2d.translate(pf.getImageableX(), pf.getImageableY());

            // Default font, restored after each per-row font change, so the box edge lengths below
            // are measured with this font.
            g2d.setFont(DEF_FONT_10P);
            g2d.setStroke(RectStroke);
            g2d.setColor(Color.BLACK);
            
            //プリントデータ、ページ分割をさせて行を作成
            if (!isCreate) {
                // Built on the first callback only; the Graphics of that call is used to measure
                // every page.
                drawData = this.CreateData(g2d, pf);
                kpList = getKaiPageList(drawData, g, pf);
                isCreate = true;
            }
            
            
            // The number of pages equals the number of page starts.
            int iPage_base = 0;
        
            iPage_base = kpList.size();

            
            // A page index past the last start begins at drawData.size(), so the loop draws
            // nothing for it.
            int MEISAI_COUNT = 0;
            if (kpList.size() > pi) {
                MEISAI_COUNT = kpList.get(pi);
            } else {
                MEISAI_COUNT = drawData.size();
            }
            
            //ページの行数を計算
            PAGE_LINES = 100;
            // PAGE_LINES is the gap to the next start, or 100 rows on the last page. With starts
            // [0, 40, 75] and 90 rows, page 1 draws rows 40 to 74 and page 2 draws rows 75 to 89.
            if (kpList.size() > pi + 1) {
                PAGE_LINES = kpList.get(pi + 1) - MEISAI_COUNT;
            }
            // Baseline offset within the page; each row first advances it by its own height and
            // then draws at the new value.
            int yPos = 0;
            //ループしてPRINTデータを印刷
            //<editor-fold defaultstate="collapsed" desc="loop">
            for (int i = MEISAI_COUNT; i < (MEISAI_COUNT +  PAGE_LINES) && i < drawData.size(); i++) {
                // Photo spacer row: it only takes 5 units of height, the same on Mac and
                // elsewhere, plus a red debug outline when _DEBUG is set.
                if (drawData.get(i)[0].equals("SHASHIN_NL")) {
                    if (HukuyakuUtil.isMac()) {
                        if (_DEBUG) {
                            Color org_color = g.getColor();
                            g.setColor(Color.RED);
                            g.drawRect(LEFT_MARGIN, TOP_MARGIN + yPos, BOX_WIDTH, 5);
                            g.drawString("NL1", 0, TOP_MARGIN + yPos + 5);
                            g.setColor(org_color);
                        }
                        yPos = yPos + 5;
                    } else {
                        if (_DEBUG) {
                            Color org_color = g.getColor();
                            g.setColor(Color.RED);
                            g.drawRect(LEFT_MARGIN, TOP_MARGIN + yPos, BOX_WIDTH, 5);
                            g.drawString("NL1", 0, TOP_MARGIN + yPos + 5);
                            g.setColor(org_color);
                        }
                        yPos = yPos + 5;
                    }
                } else if (drawData.get(i)[0].equals("QR_CODE_IMAGE")) {
                    // Element 3 holds the image index. Even indexes start a band and odd ones
                    // complete it, so the band advances by 100 after the odd image, or after an
                    // even image that is the last one.
                    int indexQRCode = Integer.parseInt(drawData.get(i)[3]);
                    // For three images, 0 is drawn at the left, 1 on the right with a 100 advance,
                    // and 2 at the left with a 100 advance because it is the last one.
                    if (indexQRCode % 2 == 0) {
                        g2d.drawImage(imagesQRCode[indexQRCode], null, LEFT_MARGIN + 0, TOP_MARGIN + 1 + yPos);
                        if ((indexQRCode + 1) == imagesQRCode.length) {
                            yPos += 100;
                        }
                    } else {
                        g2d.drawImage(imagesQRCode[indexQRCode], null, LEFT_MARGIN + 110, TOP_MARGIN + 1 + yPos);
                        yPos += 100;
                    }
                } else if (drawData.get(i)[0].equals("QR_CODE_NOTE")) {
                    // Note text is drawn here with its own font; no box edges are drawn around it.
                    int indent= Integer.parseInt(drawData.get(i)[1]);
                    Font def_font = g.getFont();
                    g.setFont(getFont(drawData.get(i)[2]));
                    yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                    g.drawString(drawData.get(i)[3], LEFT_MARGIN + indent, TOP_MARGIN + yPos);
                    g.setFont(def_font);
                }
            
                else if (drawData.get(i)[0].equals(KP)) {//改ページ
                    // A forced break takes no height and draws nothing.
                    continue;
                }else if (drawData.get(i)[0].equals(RECT_START)) {//四角開始　枠用
                    // Box tops and grouped-usage separators take 3 units instead of a text line.
                    yPos += 3;
                } else if (drawData.get(i)[0].equals(H_LINE_TORIMATOME)) {//用法とりまとめ用の線
                    // The same reason as for the box top: the separator only takes 3 units.
                    yPos += 3;
                } else {
                    //普通の１行の計算
                    Font def_font = g.getFont();
                    // Any other row advances by the line height of its own font size, taken from
                    // element 2.
                    g.setFont(getFont(drawData.get(i)[2]));
                    yPos = yPos + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                    g.setFont(def_font);
                }
                //写真
                if (shashin.containsKey(i)) {
                    // The photo frame is 45 by 35 with its top at the ascent of the drug-name
                    // line, so it extends down over the spacer rows that follow.
                    g.drawRect(LEFT_MARGIN, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 45, 35);
                    Image image = shashin.get(i);
                    if (image != null) {
                        g.drawImage(image, LEFT_MARGIN + 1, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 1, 43, 33, null);
                    }
                }

                // STRING rows are already split by addStringR, but they are wrapped again to the
                // box width and only the first piece is drawn, so text past the box edge is
                // dropped.
                if (drawData.get(i)[0].equals(STRING)) {
                    Vector<String> vStr = PrintUtil2.getStringWR_old(g2d, PrintXMLUtil.getDefoaultMetrics(getFont(drawData.get(i)[2])), drawData.get(i)[3], LEFT_MARGIN + LEFT_SPACE_INBOX, TOP_MARGIN + yPos, BOX_WIDTH - LEFT_SPACE_INBOX);
                    String tmpStr = "";
                    if (vStr.size() > 0) {
                        tmpStr = vStr.get(0);
                    }
                    int indent = Integer.parseInt( drawData.get(i)[1]);
                    Font def_font = g.getFont();
                    g.setFont(getFont(drawData.get(i)[2]));
                    g.drawString(tmpStr , LEFT_MARGIN + LEFT_SPACE_INBOX + indent, TOP_MARGIN + yPos);
                    g.setFont(def_font);
                    
                } else if (drawData.get(i)[0].equals(R_STRING)) {
                    // Interaction rows draw their text plus both side edges of the box, so
                    // consecutive rows join into continuous box sides.
                    int indent = Integer.parseInt( drawData.get(i)[1]);
                    Font def_font = g.getFont();
                    g.setFont(getFont(drawData.get(i)[2]));
                    g.drawString(drawData.get(i)[3], LEFT_MARGIN + LEFT_SPACE_INBOX + indent, TOP_MARGIN + yPos);
                    g.setFont(def_font);

                    // Each edge runs from the ascent above the baseline to the descent plus
                    // leading below it, which is the full height of a line.
                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                            LEFT_MARGIN, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                    g.drawLine(LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());

                } else if (drawData.get(i)[0].equals(H_LINE_TORIMATOME)) {
                    // The separator between grouped usage blocks spans the full box width.
                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos,
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
                } else if (drawData.get(i)[0].equals(H_LINE)) {
                    // The closing line of the last row is raised 5 units, matching the 5 units
                    // getKaiPageList subtracts for that row.
                    if (i == (drawData.size() - 1)) {
                        yPos -= 5;
                    }
                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos,
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
                } else if (drawData.get(i)[0].equals(RECT_START)) {
                    // The top edge of the box plus short side edges down to the next line's
                    // region.
                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos,
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);

                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos,
                            LEFT_MARGIN, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                    g.drawLine(LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos,
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                } else if (drawData.get(i)[0].equals(RECT_END)) {
                    // The side edges close up to the previous line, and then the bottom edge is
                    // drawn.
                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                            LEFT_MARGIN, TOP_MARGIN + yPos);
                    g.drawLine(LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);

                    g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos,
                            LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
                }
            }
            //</editor-fold>

            //印刷設定が終了しているかチェック
            if (pi < iPage_base) {
                // Pages exist only for indexes below the number of page starts.
                return PAGE_EXISTS;
            } else {
                return NO_SUCH_PAGE;
            }
            
        }
        
        //ページ指定で始点と終点を決める
    public List<Integer> getKaiPageList(List<String[]> drawData, Graphics g, PageFormat pageFormat) {
        // Simulates the vertical layout of the print callback and records the index of the row
        // that starts each new page.
        List<Integer> tempKpList = new ArrayList<Integer>();
        // The first page always starts at row 0.
        tempKpList.add(0);
        int tempY = 0;//現在の印刷Y位置
        //プリントエリアの縦の高さ-上のマージン
        int pageHeight = (int)(pageFormat.getImageableHeight() - TOP_MARGIN)-5;
        // In this mode the fixed page height also drops the 5-unit reserve.
        if (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) {
            pageHeight = HACHIOUJI_PAGEHEIGHT;
        }
        // Counts QR rows in order, so it matches the index stored in element 3 of each row.
        int indexQRCode = 0;
        for (int i = 0; i < drawData.size(); i++) {
            //印刷データ
            String[] strings = drawData.get(i);
            int nowHeight = 0;//現在の位置の縦幅
            // Spacer rows add 5 units but never start a page themselves; a later row that
            // overflows does.
            if(strings[0].equals("SHASHIN_NL")){
                if(HukuyakuUtil.isMac()){
                    nowHeight = nowHeight + 5;
                }else{
                    nowHeight = nowHeight + 5;
                }
            } else if (strings[0].equals("QR_CODE_IMAGE")) {
                // Only even images take height, 100 each, because odd images share the band of the
                // image before them. That way a pair of images is never split across pages.
                if (indexQRCode < imagesQRCode.length && indexQRCode % 2 == 0) {
                    nowHeight += 100;
                    if (pageHeight < tempY + nowHeight) {
                        tempKpList.add(i);
                        tempY = 0;
                    }
                }
                indexQRCode++;
            } else {
                // Break rows have no height and no font element.
                if (!strings[0].equals(KP)) {
                    nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(getFont(strings[2])).getHeight();//フォントの高さを設定
                }
                // Mirrors the 5-unit rise drawn for the final closing line.
                if (strings[0].equals(H_LINE) && i == drawData.size() - 1) {
                    nowHeight = nowHeight - 5;
                }
                // Reduces the separator to 3 units, as in the print loop: height minus (height
                // minus 3).
                if (strings[0].equals(H_LINE_TORIMATOME)) {
                    nowHeight = nowHeight - (PrintXMLUtil.getDefoaultMetrics(getFont(strings[2])).getHeight()-3);
                }

                //現在の位置に印刷されるフォントの大きさを足して、印刷範囲をオーバーするか、またはKPが入っている場合
                if ((pageHeight < tempY + nowHeight) || strings[0].equals(KP)) {
                    // The overflowing row starts the new page. tempY is reset and then receives
                    // this row's height, so it counts toward the new page. For example, with a
                    // page height of 400, tempY at 390 and a 14-unit row, this row starts a page
                    // and tempY becomes 14.
                    tempKpList.add(i);
                    tempY = 0;
                }
            }
            tempY = tempY + nowHeight;//Y位置を設定

        }
        return tempKpList;
    }
    
    private List<String[]> CreateData(Graphics2D g, PageFormat pf) {
        // Rows are appended in printed order. Photo breaks may be inserted into the middle of the
        // list, so shashin keys are fixed up as they are.
        List<String[]> dataList = new Vector<String[]>();

        //患者名
        dataList.add(new String[]{STRING, "0","" +getFontSize("患者名"), 
            PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様"});
        // A row with empty text whose only effect is the line under the patient name.
        dataList.add(new String[]{H_LINE, "0","10", EDIT_KARA_MOJI});//横の線を引くために設定

        //調剤日
        StringBuffer chozaiSb = new StringBuffer();
        StringBuilder uketsukeSb = new StringBuilder();
        chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
        chozaiSb.append(" ");
        // The calendar month is zero-based, hence the +1 below; the date is printed as
        // year年month月day日.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {//入力がある場合
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            chozaiSb.append(oCDate.get(java.util.Calendar.YEAR));
            chozaiSb.append("年");
            chozaiSb.append(oCDate.get(java.util.Calendar.MONTH) + 1);
            chozaiSb.append("月");
            chozaiSb.append(oCDate.get(java.util.Calendar.DATE));
            chozaiSb.append("日");
        }
        // With isFuksys the reception number is printed when the setting is on and the number is
        // non-empty. Otherwise, a value of "0" is also suppressed.
        if (HukuyakuUtil.isFuksys()) {
            if (iniseting.isIsOkusuriUketsuke() && !(hukuyaku.getUketsuke() == null) && 0 < hukuyaku.getUketsuke().length()) {
                if (HukuyakuUtil.isPrinterRollSpecial()) {
                    uketsukeSb.append("受付番号 ");
                    uketsukeSb.append(PrintUtil2.chkNullSpReturnEmpty( hukuyaku.getUketsuke()));
                } else {
                    chozaiSb.append("　受付番号 ");
                    chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()));
                }
            }
        } else if (iniseting.isIsOkusuriUketsuke() && 0 != PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).length() && !PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).equals("0") && !(hukuyaku.getUketsuke() == null) && 0 < hukuyaku.getUketsuke().length()) {
            if (HukuyakuUtil.isPrinterRollSpecial()) {
                uketsukeSb.append("受付番号 ");
                uketsukeSb.append(PrintUtil2.chkNullSpReturnEmpty( hukuyaku.getUketsuke()));
            } else {
                chozaiSb.append("　受付番号 ");
                chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()));
            }
        }
        dataList.add(new String[]{STRING, "0","" +getFontSize("調剤日"), chozaiSb.toString()});
        // On the special roll printer the reception number gets its own line in the date font
        // instead of following the date.
        if (uketsukeSb.length() != 0) {
            dataList.add(new String[]{STRING, "0","" +getFontSize("調剤日"), uketsukeSb.toString()});
        }


        //診療科
        if (!(hukuyaku.getSinryouka() == null) &&
                !hukuyaku.getSinryouka().equals(EDIT_KARA_MOJI)
                && userEstablish.isIsPrintShinryou()) {
            // The department is printed only when the facility allows it, wrapped to the box width
            // less padding on both sides.
            this.addStringR(dataList, STRING, 
                    PrintUtil2.chkNullSpReturnEmpty( hukuyaku.getSinryouka()), 
                    PrintXMLUtil.getDefoaultMetrics(getFont("診療科")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);
        }

        //医師
        if (!PrintUtil2.chkNullSp(hukuyaku.getDocName())) {
            dataList.add(new String[]{STRING, "0","" +getFontSize("医師"),
                        "医師：" + hukuyaku.getDocName()});
        }
        // A blank line in the doctor font that follows the doctor line whether or not a doctor
        // name exists.
        dataList.add(new String[]{STRING, "0","" +getFontSize("医師"),
                        EDIT_KARA_MOJI});//横の線を引くために設定
        
        // 処方のとりまとめのチェック処理を入れる。
        int prevIndex = 0;
        // Once any drug uses photo mode this stays true for the rest of the method, which also
        // changes the trailing rows added after the loop.
        boolean shashinHyoji = false;
        String sSougoSayouTopMark = ""; // 相互作用情報の番号印刷用
            // 薬剤の最大数を調べる。
            int iMaxYakuzaiNum=0;
            // Finds the largest drug number so every number can get the same width. From 10 upward
            // a one-digit number is padded with a space, giving " 9." and "10.".
            for (int i = 0; i < subList.size(); i++) {
                
                int num = subList.get(i).getNoNum();
                iMaxYakuzaiNum=(iMaxYakuzaiNum < num)?num:iMaxYakuzaiNum;
            }
            
        // True means the usage text is printed after this drug. With grouping on, a drug whose
        // usage and days text equals the next drug's is set to false, so a run such as A, B, C
        // with the same text prints it only after C.
        HashMap<HukuyakuSub, Boolean> torimatomeMap = new HashMap<HukuyakuSub, Boolean>();
        if (0 < subList.size()) {
            HukuyakuSub pre = subList.get(0);
            torimatomeMap.put(pre, true);
            for (int i = 1; i < subList.size(); i++) {
                HukuyakuSub now = subList.get(i);
                torimatomeMap.put(now, true);

                // pre only advances while grouping is on, and with grouping off no entry is
                // changed.
                if (iniseting.getOkusuriYouhouTorimatome()) {
                    String text_pre = pre.getSonota() + " " + this.createTyouzainissuuText(pre);
                    String text_now = now.getSonota() + " " + this.createTyouzainissuuText(now);
                    if (text_pre.equals(text_now)) {
                        torimatomeMap.put(pre, false);
                    }
                    pre = now;
                }
            }
        }

        //薬剤/用法表示
        for (int i = 0; i < subList.size(); i++) {
            // For each drug, emits its name line, then optional generic name, prior drug,
            // description and usage lines, photo spacers and a group separator.
            HukuyakuSub hukuyakuSub_now = subList.get(i);

            StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
            
            // indent2で番号部分の幅を調整する。
            int yakuzai_indent2=0;
            // Sum of the heights returned by addStringR for this drug, compared below with the
            // height a photo needs.
            int yakuzai_height = 0;
            switch (okusuriYakuzaiNum) {
                case 0://なし
                case 100://なし
                {
                    //番号なし。インデントなし。
                    break;
                }
                case 1://☆
                case 102://☆
                {//番号の代わり。番号の部分だけを☆。
                    // The star takes the place of the number; the indent keeps wrapped lines
                    // aligned after it.
                    yakuzaiNameSb.append("☆");
                    sSougoSayouTopMark="☆";
                    yakuzai_indent2=PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("☆");
                    break;
                }
                case 2://番号
                case 101://番号
                {//薬剤名の前に番号をつける。先頭行のみ。
                    int num = hukuyakuSub_now.getNoNum();
                        // Numbers are padded with two spaces on Mac and one elsewhere so their
                        // periods line up.
                        if (10 <= iMaxYakuzaiNum) {
                            if (num < 10) {
                                if (HukuyakuUtil.isMac()) {
                                    yakuzaiNameSb.append("  ");
                                } else {
                                    yakuzaiNameSb.append(" ");
                                }
                            }
                            yakuzai_indent2=PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("00.");
                        }else{
                            yakuzai_indent2=PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("0.");
                        }
                        yakuzaiNameSb.append(num + ".");
                        sSougoSayouTopMark="Number";
                    break;
                }
                case 3://写真
                case 103://写真
                {
                    // Photo mode adds no text prefix; the photo indent comes from getIndent below.
                    shashinHyoji = true;
                    sSougoSayouTopMark="☆";
                    break;
                }
            }
            //写真用インデント。
            yakuzai_indent2+=getIndent(g,"薬剤１",shashinHyoji);
            
            //薬剤名を出力
            yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));

            // Before this drug's rows are added, the block of the previous photo drug, which runs
            // from prevIndex to the end of the list, is checked. It is moved to a new page if it
            // crosses a page break.
            if (shashinHyoji) {

                //写真出力の為に保存
                //ページの区切りのためにKPの開始位置を取得する。
                this.returnInsForPageChg(prevIndex, g, dataList, pf);
                // Index where this drug's rows begin, after any break row was inserted.
                prevIndex = dataList.size();

                InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);
                BufferedImage image = null;
                // A missing stream or a read failure leaves image null, so only the empty frame is
                // drawn.
                if (iss[0] != null) {
                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException e) {
                    }
                }
                DlgUtil.closePictureInputStreams(iss);
                // Keyed to the index the drug-name row is about to get, so the print loop draws
                // the photo on that row.
                shashin.put(dataList.size(), image);//STRING種別の場合で、写真ある場合のみ、検索できるように

            }
            String kakkonai = PrintUtil.getPocketBookKakkonai(hukuyakuSub_now);
            // The name and the bracketed text are wrapped together; the first line is indented by
            // the photo indent and continuation lines by yakuzai_indent2.
            yakuzai_height+=this.addStringR(dataList, STRING, yakuzaiNameSb.toString(), kakkonai, "",
                        PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, getIndent(g,"薬剤１",shashinHyoji),yakuzai_indent2);

            //一般名
            if(printIppanName && !(hukuyakuSub_now.getIppanName() == null) && !hukuyakuSub_now.getIppanName().equals("")){
                // Generic name line in brackets, indented to the drug name's text column.
                StringBuffer ippannmeiSb = new StringBuffer();
                ippannmeiSb.append("(一般名:");
                ippannmeiSb.append(PrintUtil2.chkNullSpReturnEmpty( hukuyakuSub_now.getIppanName()));
                ippannmeiSb.append(")");
                yakuzai_height+=this.addStringR(dataList, STRING, ippannmeiSb.toString(),
                        PrintXMLUtil.getDefoaultMetrics(getFont("一般名")), BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                        yakuzai_indent2, yakuzai_indent2);
            }

            //変更前薬剤
            if(printHenkomae && !(hukuyakuSub_now.getSyohouyaku() == null) && !hukuyakuSub_now.getSyohouyaku().equals("")){
                // Line showing the originally prescribed drug, in the same column.
                StringBuffer henkomaeSyohoyakuSb = new StringBuffer();
                henkomaeSyohoyakuSb.append("(処方:");
                henkomaeSyohoyakuSb.append(hukuyakuSub_now.getSyohouyaku());
                henkomaeSyohoyakuSb.append(")");
                yakuzai_height+=this.addStringR(dataList, STRING, henkomaeSyohoyakuSb.toString(),
                        PrintXMLUtil.getDefoaultMetrics(getFont("変更前薬剤")), BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                        yakuzai_indent2, yakuzai_indent2);
            }
                // Description and usage lines are indented one full-width character past the name
                // column.
                int youhou_indent = yakuzai_indent2 + PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("　");//1文字分
                //説明書き印刷 0非印刷 1効果目安印刷 2薬の作用印刷
                StringBuffer setsumeiSb = new StringBuffer(EDIT_KARA_MOJI);
                switch (printSetsumei) {
                    case 0://非印刷
                    case 100://非印刷
                        {

                            break;
                        }
                    case 1://効果目安
                        {
                            // Effect text from the detail record; an empty text adds no row.
                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty( hukuyakuSub_now.getSayou()));

                            if (0 < setsumeiSb.toString().length()) {
                                final Font effect_font = getFont("薬の作用");
                                yakuzai_height+=this.addStringR(dataList, STRING, setsumeiSb.toString(),
                                    PrintXMLUtil.getDefoaultMetrics(effect_font), BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                                        youhou_indent, youhou_indent);
                            }
                            break;
                        }
                    case 2://薬の作用
                        {//薬効レベル

                            String hyobo = "";
                            try {
                                // Looks up the efficacy text by price code. A SQL error is logged
                                // and leaves the text empty, so no row is added.
                                SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub_now.getYakkaCd());
                                if (sb != null) {
                                    hyobo = sb.getYakkou();
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));

                            if (0 < setsumeiSb.toString().length()) {
                                yakuzai_height+=this.addStringR(dataList, STRING, setsumeiSb.toString(),
                                        PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")), BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                                        youhou_indent, youhou_indent);
                            }

                            break;
                        }
                    default:
                        break;
                }

                StringBuffer otherSb1 = new StringBuffer(EDIT_KARA_MOJI);
                StringBuffer otherSb2 = new StringBuffer(EDIT_KARA_MOJI);
                otherSb1.append(PrintUtil2.chkNullSpReturnEmpty( hukuyakuSub_now.getSonota()));
                // The same text that decided the grouping, so grouped drugs compare on what is
                // printed.
                otherSb2.append(this.createTyouzainissuuText(hukuyakuSub_now));

                // The usage line is skipped for drugs that are not the last of a grouped run.
                if (torimatomeMap.get(hukuyakuSub_now) && (0 < otherSb1.length() || 0 < otherSb2.length())) {
                    yakuzai_height+=this.addStringR(dataList, STRING, otherSb1.toString(), otherSb2.toString(), "",
                                PrintXMLUtil.getDefoaultMetrics(getFont("その他")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, youhou_indent, youhou_indent);
                }
                if (shashinHyoji) {//写真用の為の3行分を空ける。
                    // Reserves three lines of the 10-point font, or 7-point on Mac, for the photo.
                    int img_height = g.getFontMetrics(DEF_FONT_10P).getHeight() * 3;
                    if (HukuyakuUtil.isMac()) {
                        img_height = g.getFontMetrics(DEF_FONT_7P).getHeight() * 3;
                    }
                    // Adds 5-unit spacers until the drug's text height covers the photo height
                    // plus 5. For example, a height of 42 and text of 28 add spacers at k = 28,
                    // 33, 38 and 43, giving 48.
                    for (int k = yakuzai_height; k < (img_height + (HukuyakuUtil.isMac() ? 5 : 5)); k += (HukuyakuUtil.isMac() ? 5 : 5)) {
                        dataList.add(new String[]{"SHASHIN_NL","0","10",EDIT_KARA_MOJI});
                    }
                }
                // The separator follows only drugs whose usage was printed, and never follows the
                // last drug.
                if (iniseting.getOkusuriYouhouTorimatome() && torimatomeMap.get(hukuyakuSub_now) && i + 1 < subList.size()) {
                    dataList.add(new String[]{H_LINE_TORIMATOME,"0","10",EDIT_KARA_MOJI});
                }
        }//薬剤・用法ループ

        // The last photo drug is never checked inside the loop, so its block is checked here.
        if (shashinHyoji) {
            //写真と薬剤の間にKPがあっても処理する
            this.returnInsForPageChg(prevIndex, g, dataList, pf);
        }
        //相互作用
        if (printSougo) {
            // Indent of the interaction drug labels, sized like the prefix used on the drug lines.
            int sougosayou_indent2=0;
            if(sSougoSayouTopMark.equals("Number")){
                    if(9<subList.size()){
                        sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("00.");
                    }else{
                        sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("0.");//相互作用情報の詳細の始点
                    }
            }else if(sSougoSayouTopMark.equals("☆")){
                sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("☆");//相互作用情報の詳細の始点
            }

            // Groups drug labels by interaction text converted to full width, so drugs that share
            // a warning are listed together. The labels are numbered by list position, not by the
            // drug number.
            HashMap sougoYakuzai = new HashMap();
            for (int count = 0; count < subList.size(); count++) {
                HukuyakuSub hukuyakuSub_now = subList.get(count);
                String yakkaCd = hukuyakuSub_now.getYakkaCd();
                if (yakkaCd == null || yakkaCd.equals("")) {
                    continue;
                }
                String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                if (sougosayo == null || sougosayo.equals("")) {
                    continue;
                }
                sougosayo = this.convertHanToZen(sougosayo);

                StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
                if(sSougoSayouTopMark.equals("Number")){
                    if (10 <= subList.size() && count < 9) {
                        if (HukuyakuUtil.isMac()) {
                            yakuzaiNameSb.append("  ");
                        } else {
                            yakuzaiNameSb.append(" ");
                        }
                    }
                    yakuzaiNameSb.append((count + 1) + ".");
                }else if(sSougoSayouTopMark.equals("☆")){
                    yakuzaiNameSb.append("☆");
                }
                yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));
                // The first drug with a given text creates its group; later drugs join it.
                if (sougoYakuzai.get(sougosayo) == null) {
                    Vector vec = new Vector();
                    vec.add(yakuzaiNameSb.toString());
                    sougoYakuzai.put(sougosayo, vec);
                } else {
                    ((Vector) sougoYakuzai.get(sougosayo)).add(yakuzaiNameSb.toString());
                }
            }

            List<String[]> sougoList = new Vector<String[]>();
            // Walks the drugs again in order and emits each group at its first drug. Removing the
            // group afterwards prevents repeats for later drugs with the same text.
            for (int count = 0; count < subList.size(); count++) {
                HukuyakuSub hukuyakuSub_now = subList.get(count);
                String yakkaCd = hukuyakuSub_now.getYakkaCd();
                if (yakkaCd == null || yakkaCd.equals("")) {
                    continue;
                }
                String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                if (sougosayo == null || sougosayo.equals("")) {
                    continue;
                }
                // Leaves the width of one '0' in reserve for the box edges.
                int sougo_w = BOX_WIDTH - LEFT_SPACE_INBOX * 2 - PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).charWidth('0');
                // The second lookup is converted the same way as the keys of the first pass;
                // otherwise a half-width or full-width difference misses the group.
                String sougosayoZen = this.convertHanToZen(sougosayo);//半角全角の関係でヒットしないことがあるので、全角で比較するために
                if (sougoYakuzai.get(sougosayoZen) != null) {
                    // A blank row that separates groups inside the box.
                    sougoList.add(new String[]{R_STRING,"0","" +getFontSize("相互作用情報"), EDIT_KARA_MOJI});
                    Vector vec = (Vector) sougoYakuzai.get(sougosayoZen);
                    for (int k = 0; k < vec.size(); k++) {
                        String yakuzaiName = (String) vec.get(k);
                        this.addStringR(sougoList, R_STRING, yakuzaiName, 
                                PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")),sougo_w,0, sougosayou_indent2);
                    }
                    sougoYakuzai.remove(sougosayoZen);

                    // The warning is printed in its original form, not the converted one, after a
                    // full-width space.
                    this.addStringR(sougoList, R_STRING, "　" + sougosayo, "", "", 
                            PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")),sougo_w,0,0);
                }
            }
            // The collected rows are wrapped in a titled box; its size is known only after all
            // groups are built.
            if (sougoList.size() > 0) {
                dataList.add(new String[]{RECT_START,"0","" +getFontSize("相互作用情報"), EDIT_KARA_MOJI});
                dataList.add(new String[]{R_STRING,"0","" +getFontSize("相互作用情報"), "併用等に関する注意事項"});
                
                dataList.addAll(sougoList);//相互作用情報の編集文字内容

                dataList.add(new String[]{RECT_END,"0","" +getFontSize("相互作用情報"), EDIT_KARA_MOJI});
            } else if (!shashinHyoji) {//相互作用情報にデータが何もないときに1行のみの相互作用情報を作っておく。
                dataList.add(new String[]{STRING,"0","" +getFontSize("相互作用情報"), EDIT_KARA_MOJI});
            }
        } else if (!shashinHyoji) {//相互作用情報にデータが何もないときに1行のみの相互作用情報を作っておく。
            dataList.add(new String[]{STRING,"0","" +getFontSize("相互作用情報"), EDIT_KARA_MOJI});
        }

        //注意書き
        if(!(userEstablish.getOkusuriChuui() == null) && !userEstablish.getOkusuriChuui().equals("")){
            // Facility note and the photo disclaimer, wrapped to the box.
            this.addStringR(dataList, STRING, userEstablish.getOkusuriChuui(), 
                    "", "", PrintXMLUtil.getDefoaultMetrics(getFont("注意書き")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);
        }
        if (shashinHyoji) {
            this.addStringR(dataList, STRING, "薬の写真は、実物の薬と外観が異なる場合があります。", 
                    "", "", PrintXMLUtil.getDefoaultMetrics(getFont("注意書き")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);
        }
        dataList.add(new String[]{STRING,"0","" +getFontSize("注意書き"), EDIT_KARA_MOJI});

        //調剤メモ
        //四角枠＝患者さんへのメモ欄
        if(!(hukuyaku.getMemo() == null) && !hukuyaku.getMemo().equals("")){
            this.addStringR(dataList, STRING, PrintUtil2.chkNullSpReturnEmpty( hukuyaku.getMemo()), 
                    PrintXMLUtil.getDefoaultMetrics(getFont("患者さんへ")),BOX_WIDTH - LEFT_SPACE_INBOX * 2 ,0, 0);
        }

        //施設情報
        if(0 < userEstablish.getName().length()){
            // Facility name, address and phone lines are printed only when non-empty.
            dataList.add(new String[]{STRING,"0","" +getFontSize("施設名"), PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName())});
        }
        if(0 < userEstablish.getAddress1().length()){
            dataList.add(new String[]{STRING,"0","" +getFontSize("住所１"), PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1())});
        }
        if(PrintUtil2.chkNullSpReturnEmpty( userEstablish.getAddress2()).length() > 0){
            dataList.add(new String[]{STRING,"0","" +getFontSize("住所２"), PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2())});
        }
        if(0 < userEstablish.getTel().length()){
            dataList.add(new String[]{STRING,"0","" +getFontSize("電話番号"), "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel())});
        }
        // The closing line of the slip, raised 5 units when it is the last row.
        dataList.add(new String[]{H_LINE,"0","10", EDIT_KARA_MOJI});//横の線を引くために設定
        
        if (printQRCode) {
            // A blank spacer line in size 10 between the footer line and the QR images.
            dataList.add(new String[]{STRING, "0", "10", EDIT_KARA_MOJI});//半行分のスペース
            // One row per image; element 3 carries the index that the print and pagination code
            // use to pair images.
            for (int index = 0; index < imagesQRCode.length; index++) {
                dataList.add(new String[]{"QR_CODE_IMAGE", "0", "0", "" + index});
            }
            this.addStringR(dataList, "QR_CODE_NOTE", "QRコードはJAHIS対応お薬手帳アプリに読込めます",
                    PrintXMLUtil.getDefoaultMetrics(getFont("QRコード説明文")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0);
        }

        return dataList;
    }

        /**
         * Simulates pagination over all current rows. pageCount1 counts every break, and
         * pageCount2 only breaks at rows before prevIndex. Any extra break therefore falls inside
         * the block from prevIndex on. For example, breaks at rows 12 and 25 with prevIndex 20
         * give 2 and 1, so a break row goes in at 20.
         */
        private void returnInsForPageChg(int prevIndex, Graphics g, List<String[]> dataList, PageFormat pf) {
        int tempY = 0;//現在の印刷Y位置
            int pageCount1 = 0;
            int pageCount2 = 0;
            //プリントエリアの縦の高さ-上のマージン
            int pageHeight = (int) (pf.getImageableHeight() - TOP_MARGIN);
            // Unlike getKaiPageList, this height has no 5-unit reserve and the last line gets no
            // -5, so the check allows slightly more.
            if (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) {
                pageHeight = HACHIOUJI_PAGEHEIGHT;
            }
            for (int i = 0; i < dataList.size(); i++) {
                //印刷データ
                String[] strings = dataList.get(i);
                int nowHeight = 0;//現在の位置の縦幅
                // Spacers take 5 units, as in the print loop.
                if(strings[0].equals("SHASHIN_NL")){
                    if(HukuyakuUtil.isMac()){
                        nowHeight = nowHeight + 5;
                    }else{
                        nowHeight = nowHeight + 5;
                    }
                }else{
                    // Existing break rows count as breaks and start the height count again.
                    if (strings[0].equals(KP)) {
                        if (i < prevIndex) {
                            pageCount2++;
                        }
                        pageCount1++;
                        tempY = 0;
                        continue;
                    }
                    // Separators take 3 units, as in the print loop.
                    if (strings[0].equals(H_LINE_TORIMATOME)) {
                        nowHeight = nowHeight + 3;
                    } else {
                        nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(getFont(strings[2])).getHeight();//フォントの高さを設定
                    }
                }

                //現在の位置に印刷されるフォントの大きさを足して、印刷範囲をオーバーする場合
                if (((pageHeight < tempY + nowHeight))) {
                    // An overflowing row starts a new page in the count and, as in getKaiPageList,
                    // contributes its height to the new page.
                    if (i < prevIndex) {
                        pageCount2++;
                    }
                    pageCount1++;
                    tempY = 0;
                }

                tempY = tempY + nowHeight;//Y位置を設定

            }
            // Inserting at prevIndex shifts every later row by one. The only photo at or after
            // prevIndex is the block's own drug, so moving that one key keeps the map aligned.
            if (pageCount1 > pageCount2) {
                //写真付き薬剤の前に改ページを挿入する
                dataList.add(prevIndex, new String[]{KP,"0",EDIT_KARA_MOJI});
                // Removing and re-adding keeps the photo, even a null one, attached to the shifted
                // drug-name row.
                Image shashinData = shashin.get(prevIndex);
                shashin.remove(prevIndex);
                int addLines = 1;//KPが1行増えるため
                shashin.put(prevIndex + addLines, shashinData);//STRING種別の場合で、写真ある場合のみ、検索できるように
            }
    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        
            // Every page index gets the same format: paper 288 units wide (4 inches at 72 per
            // inch), the height from PORTRAIT_SIZE, and the whole sheet imageable.
            PageFormat pageFormat = new PageFormat();
            Paper pager = new Paper();

            pager.setSize(288, (float) PORTRAIT_SIZE[1]);
            pager.setImageableArea(0,0, (int) pager.getWidth(), (int) pager.getHeight());
            pageFormat.setPaper(pager);
            return pageFormat;
        
    }
    


    /**
     * 印刷実行
     *
     * @throws PrintException
     */
    @Override
    public void print() throws PrintException {
        // The boolean result of DoPrint is discarded.
        this.DoPrint();
        return;

    }

    /**
     * Builds the dispensing-days text for a detail line, or an empty string, prefixed by a
     * full-width space when present.
     */
    private String createTyouzainissuuText(HukuyakuSub hukuyakuSub) {
        StringBuffer otherSb2 = new StringBuffer(EDIT_KARA_MOJI);

        // Days are shown when the usage code does not suppress them or the prescription is in
        // fixed uneven mode, and only when the days field is non-empty.
        if (((!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub.getYouhouCd())) || 
                (PrintUtil2.getFixedFukintou(hukuyaku) == 1))
                && (0 < (PrintUtil2.chkNullSpReturnEmpty( hukuyakuSub.getTyouzainissuu())).length())) {

            String Tyouzainissu = PrintUtil2.zeroToBlank(hukuyakuSub.getTyouzainissuu());
            if (Tyouzainissu.trim().length() > 0) {
                // In normal mode the unit is 日分, or 回分 when the usage code counts doses rather
                // than days.
                if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                    String youhouCd = hukuyakuSub.getYouhouCd();
                    String tanni = "日分";
                    if (!(youhouCd == null) && !youhouCd.equals(EDIT_KARA_MOJI) && PrintUtil2.isKaisuuUsage(youhouCd)) {
                        tanni = "回分";
                    }

                    otherSb2.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
                } else {
                    // In fixed uneven mode only isFuksys builds a text: the days string is split
                    // by FukSysUtil into a number and a suffix that are joined again. Otherwise no
                    // days text is produced.
                    if (HukuyakuUtil.isFuksys()) {
                        String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Tyouzainissu);
                        Tyouzainissu = PrintUtil.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
                        otherSb2.append(PrintUtil.cutUnderZero(Tyouzainissu));
                    }
                }
            }
        }
        // The leading full-width space separates the days from the usage text when both are
        // printed together.
        return (otherSb2.toString().length() == 0) ? "" : "\u3000" + otherSb2.toString();

    }
}
