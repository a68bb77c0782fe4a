/*
 * Prints a patient medicine-information sheet that holds up to four drugs per page. The public
 * print(...) method with data arguments only stores the patient, prescription and drug rows in
 * fields. The page-rendering print(Graphics, PageFormat, int) reads those fields and draws each
 * page. Each page has a header, four drug sections shifted vertically by a fixed step, and a
 * footer. Subclasses supply DoPrint, the remarks (備考) title and text, and may switch on
 * two-picture mode or the alternate remarks wrapping through the protected setters. Those setters
 * must be called before pages are rendered.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/*
 *   1頁に4薬剤を印刷する薬情レイアウトの抽象クラスです。
 *   備考欄の見出しと内容はサブクラスで決めます。
 */
public abstract class AbstractPrintPrescriptMedicineLayout4bikouGeneric extends Print{
    /**
     * Starts as an empty bean and is replaced by print(...). The page renderer reads it for the
     * header text, the clinic flag and the responsible-person footer.
     */
    protected UserEstablishBean userEstablish=new UserEstablishBean();
    protected Patient patient=new Patient();
    protected Hukuyaku hukuyaku =new Hukuyaku();
    /**
     * Stays null until print(...) runs. The page renderer calls subList.size() at once, so
     * print(...) must come first. Rendering also writes into the following entries of this list.
     */
    protected List<HukuyakuSub> subList ;
    protected InitSettingBean iniseting;  
    /**
     * Flags for the optional columns. nenrei shows age, sex shows gender, kaisya shows maker,
     * yakka shows price and kouhatsu shows the generic label. They are copied from print(...).
     */
    protected boolean nenrei;
    protected boolean sex;
    protected boolean kaisya;
    protected boolean yakka;
    protected boolean kouhatsu;
    
    /**
     * Left margin x used for the star, drug marks, picture boxes, the 記号 label and the full-width
     * rules.
     */
    private final int KIJYUN_X1=20;
    
    //フォントの定義
    private final Font DEF_FONT = new Font(Print.getFontName(), Font.PLAIN, 12);
    private final Font DEF_FONT_18P = new Font(Print.getFontName(), Font.PLAIN, 18);
    private final Font DEF_FONT_14P = new Font(Print.getFontName(), Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(Print.getFontName(), Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(Print.getFontName(), Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(Print.getFontName(), Font.PLAIN, 8);
    
    /**
     * Fixed metrics for 12, 10, 9 and 8 point text. The Mac branches pass them to the wrapping
     * helpers instead of metrics from the Graphics.
     */
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    FontMetrics NAME08metricsMac = HukuyakuFontMetrics.getMetrics(8, true);
    
    /**
     * Thin stroke for the rounded title boxes. The slightly heavier ULineStroke is used only for
     * the separator drawn under a drug section.
     */
    private final BasicStroke RectStroke=new BasicStroke(0.3f);
    private final BasicStroke ULineStroke = new BasicStroke(0.6f);
    private final int PAGE_RIGHT=543;
    /**
     * Vertical step between the four drug slots. Slot n adds n*158 to every Y_LINE_ value. For
     * slot 3 the section end is 224+3*158=698, which equals Y_FOOT_START_LINE, so the fourth
     * section ends exactly where the footer begins.
     */
    private final int ONE_LINE_SECTION_HEIGHT= 158;
    
    /**
     * Header baselines: the page number, then the patient line, then the print header text, then
     * the ID and date row, then the rule that closes the header at y 64.
     */
    private final int Y_HEAD_PEAGE=13;
    private final int Y_HEAD_KANJYA_DATA=32;
    private final int Y_HEAD_KASHIRAGAKI=47;
    private final int Y_HEAD_OTHER_DATA=61;
    private final int Y_HEAD_END_LINE=64;
    
    //処方列
    private final int Y_LINE_YAKUZAI_NAME=78;
    /**
     * Top of the picture frame and of the dosage-time grid. The second constant is the lower frame
     * used only in two-picture mode.
     */
    private final int Y_LINE_SYASHIN_RECT=82;
    private final int Y_LINE_SYASHIN_RECT2=144;
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS=113;
    private final int Y_LINE_ZAIKEIMEI_RECT=119;
    private final int Y_LINE_ZAIKEIMEI_CONTENTS=132;
    private final int Y_LINE_OTHER=140;
    /**
     * The remarks box starts here. The 薬の作用 and 注意事項 boxes above it end one point above this line.
     */
    private final int Y_LINE_BIKOU_TOP=169;
    private final int Y_LINE_KIGO_CENTER=213;
    private final int KIGO_RECT_HEIGHT=15;
    private final int Y_LINE_SECTION_END=224;
    
    /**
     * Only the footer start y is passed on to the shared footer drawing. The other Y_FOOT_ values
     * name positions inside that footer.
     */
    private final int Y_FOOT_START_LINE=698;
    private final int Y_FOOT_KANJYA_ROUNDRECT=704;
    private final int Y_FOOT_KANJYA_CONTENTS=710;
    private final int Y_FOOT_CHUI=713;
    private final int Y_FOOT_ISHI_SYUBETSU=725;
    private final int Y_FOOT_JUSHO_1=735;
    private final int Y_FOOT_JUSHO_2=746;
    private final int Y_FOOT_TANTOU_ISHI_U_LINE=753;
    private final int Y_FOOT_TEL=757;
    private final int Y_FOOT_SETSUMEI=762;
    
    /**
     * Column edges of the dosage-time grid. The edges are 29 points apart, which gives five cells
     * from 102 to 247, one each for 起床, 朝, 昼, 夕 and 寝前.
     */
    final int X_FUKUYAKU_LEFT1 = 102;
    final int X_FUKUYAKU_LEFT2 = 131;
    final int X_FUKUYAKU_LEFT3 = 160;
    final int X_FUKUYAKU_LEFT4 = 189;
    final int X_FUKUYAKU_LEFT5 = 218;
    final int X_FUKUYAKU_RIGHT = 247;
    final int X_ZAIKEIMEI_RECT = 155;
    final int X_KUSURISAYOU_LEFT=249; //くすり説明の左座標
    final int X_CYUUIJIKOU_LEFT=344;//注意事項の左座標

    private final int X_KIGOU_BOX_LEFT=40;

    private final int X_TYOUZAINISSUU=197;
    
    /**
     * Navy used for the star, the 様 text and the name underline. KIMIDORI is used for the 受付番号
     * label, the date label and the days text. Both go through PrintUtil2.setColor, which also
     * receives the settings.
     */
    private final Color KON=new Color(0, 14, 96);
    private final Color KIMIDORI=new Color(9,116,0);
    
    
    /**
     * Set by subclasses through setIsBikouNewLineDeal. When true, the remarks text is drawn with
     * drawStringWRCPlus instead of drawStringWRC.
     */
    private boolean isBikouNewLineDeal = false;
    /**
     * Set through setIs2Pic. When true, each drug gets two 80x60 picture boxes, upper and lower,
     * instead of one.
     */
    private boolean is2Pic_=false;
    
    /**
     * Only stores references, nothing is drawn here. The page renderer reads these fields later,
     * so this must be called before printing starts. Later changes to the passed objects are seen
     * at render time.
     */
    public void print(UserEstablishBean userEstablish,
            Patient patient, Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean iniseting, boolean nenrei, boolean sex, boolean kaisya, boolean yakka, boolean kouhatsu){
        
        this.userEstablish=userEstablish;
        this.patient=patient;
        this.hukuyaku=hukuyaku;
        this.subList=subList;
        this.iniseting=iniseting;
        this.nenrei=nenrei;
        this.sex=sex;
        this.kaisya=kaisya;
        this.yakka=yakka;
        this.kouhatsu=kouhatsu;
    }
        
    /**
     * Implemented by subclasses to start the actual print job. The no-argument print() simply
     * delegates here.
     */
    public abstract boolean DoPrint() throws PrintException;

    
    
    /**
     * Draws one page. It computes the page count, draws the header, then the drug sections with
     * indices pageIndex*4 up to pageIndex*4+3 that exist, then the footer. It returns PAGE_EXISTS
     * only when pageIndex is below the computed page count.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat,
            int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area, so all layout constants below are relative to
        // it.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if(HukuyakuUtil.isMac()){
            // setTransform replaces the whole transform, which drops the translate done just
            // above. The translate is therefore repeated after the 0.99 scale.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        g.setFont(this.DEF_FONT);
        // Remembered so it can be restored after each helper or box drawing that switches to
        // RectStroke or ULineStroke.
        Stroke DEF_STROKE=g.getStroke();
        
        //作用・注意事項の項目色を設定（モノクロ印刷の場合強制的に黒）
        Color cSayoChuiKomoku=iniseting.getColSayouColor();
        // Monochrome printing forces the 作用, 注意事項 and 備考 box colour to black, whatever colour the
        // settings hold.
        if(iniseting.isIsPrintMono()){
            cSayoChuiKomoku=Color.BLACK;
        }

        //頁の設定
        int iPage_base=0;
        // Ceiling of size/4. For example, 5 rows give 5/4=1 plus 1, so 2 pages, and 8 rows give
        // exactly 2. The BigDecimal step rounds down a value that integer division has already
        // truncated.
        if (!(subList.size() % 4 == 0)) {
            int ages = subList.size() / 4;
            java.math.BigDecimal bd = new java.math.BigDecimal(ages);
            bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
            ages = bd.intValue();

            iPage_base = ages + 1;
        } else {
            iPage_base = subList.size() / 4;

            // An empty list still yields one page, so the header and footer print once.
            if(subList.size() == 0) {
                iPage_base = 1;
            }
        }
        // Shown as "current/total", for example "2/3" on the second of three pages. It is drawn in
        // a 27-point field at x 520.
        String PageString = ((pageIndex + 1) + "/" + iPage_base);

        PrintUtil2.drawStringWOC(g, PageString, 520, Y_HEAD_PEAGE, 27);

        g.setFont(this.DEF_FONT_14P);
        String STAR = "☆";
        String SAMA = "様";
        PrintUtil2.setColor(this.KON, g, iniseting);
        // The star, patient name, 様 and the closing phrase form one line at the same baseline. The
        // name gets a 180-point field between x 91 and the 様 at 271.
        g.drawString(STAR, KIJYUN_X1 + 47, Y_HEAD_KANJYA_DATA);

//患者名
        g.setFont(this.DEF_FONT_18P);

        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, (PrintUtil2.chkNullSpReturnEmpty(patient.getName())), 91, Y_HEAD_KANJYA_DATA, 180);

        PrintUtil2.setColor(this.KON, g, iniseting);
        g.drawString(SAMA, 271, Y_HEAD_KANJYA_DATA);

        g.setFont(this.DEF_FONT_14P);
        g.drawString("のお薬の説明書です☆", 295, Y_HEAD_KANJYA_DATA);

        g.setColor(Color.black);
        g.setFont(this.DEF_FONT_10P);

        //年齢、性別

        g.setColor(Color.black);
//年齢
        if (!(patient == null) && !(patient.getBirthday() == null)) {
            if (nenrei) {
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                String SAI = birth[0] + "歳 " + birth[1] + "か月";

                PrintUtil2.drawMigiDume(g, SAI, 517, Y_HEAD_KANJYA_DATA);
            }

        }
//性別
        Integer sex = patient.getSex();
        if (this.sex && sex != null) {
            if (sex == 1) {
                g.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
            } else {
                g.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
            }
        }

//アンダーライン
        PrintUtil2.setColor(this.KON, g, iniseting);
        // Underline beneath the patient name, from x 91 to 295, at y 38, just below the name
        // baseline 32.
        g.drawLine(91, 38, 295, 38);
        // The header text uses a 7-point font on Mac and the Windows proportional font at 8 points
        // elsewhere.
        if (HukuyakuUtil.isMac()) {
            g.setFont(new Font(this.DEF_FONT_8P.getName(), this.DEF_FONT_8P.getStyle(), 7));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, this.DEF_FONT_8P.getStyle(), this.DEF_FONT_8P.getSize()));
        }

//文頭  
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        // Print header text from the user settings, clipped to 400 points at the left margin.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), KIJYUN_X1, Y_HEAD_KASHIRAGAKI, 400);
        g.setColor(Color.black);
        g.setFont(this.DEF_FONT_10P);

        g.setColor(Color.black);

        g.drawString("ID No ", KIJYUN_X1, Y_HEAD_OTHER_DATA);

//患者ＩＤ
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), 56, Y_HEAD_OTHER_DATA, 72);

//受付番号
        g.setFont(this.DEF_FONT);
        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        g.drawString("受付番号", 128, Y_HEAD_OTHER_DATA);

        g.setColor(Color.black);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),176, Y_HEAD_OTHER_DATA, 63);

//調剤日(年月日を分離)
        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        // The date label text comes from the settings. The date itself follows at x 273.
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), 236, Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);

        String Cyouzaibi = "";
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {

            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);

            // Calendar.MONTH is zero-based, hence the +1. A January date reads 1月. A missing date
            // leaves the string empty, so nothing shows in the 144-point field.
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DATE) + "日";

        }

        
        g.setColor(Color.black);
        PrintUtil2.drawStringWOC(g, Cyouzaibi, 273, Y_HEAD_OTHER_DATA, 144);

//主診療科
        g.setFont(DEF_FONT_9P);
        
        // The clinic department is drawn by another layout class's static helper, only when the
        // user setting enables it.
        if (userEstablish.isIsPrintShinryou()) {
            PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hukuyaku.getSinryouka(), 400, Y_HEAD_OTHER_DATA);
        }

        g.drawLine(KIJYUN_X1, Y_HEAD_END_LINE, PAGE_RIGHT, Y_HEAD_END_LINE);
        
        
        
        //処方データフォントは12です
        int MEISAI_COUNT = pageIndex * 4;

        // Stops at four rows or at the list end. A last page with 5 rows total draws only row 4.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && i < subList.size(); i++) {
            g.setFont(this.DEF_FONT);
            
//薬剤
//順番号
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            HukuyakuSub hukuyakuSub_now = subList.get(i);

            // 人判別ロゴ
            // 人判別ロゴが印刷される場合は☆を印刷しない
            if(iniseting.isPrintJinhaisetsu()) {
                // When the logo setting is on, a positive flag from the price code draws a 12x12
                // image 10 points above the name baseline instead of the star. The star then
                // appears only for marked rows without a logo.
                int jinFlag = PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());
                // 印設定
                if(jinFlag > 0) {
                    try {
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                        if(jinImage != null) {
                            PrintUtil2.drawImage(jinImage,
                                    KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT -10,
                                    12, 12, null, g);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark())){
                    if(hukuyakuSub_now.getIsMark() == 1){
                        PrintUtil2.drawStringWOC(g, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 10);
                    }
                }
            } else {
                if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark() == 1){
                    PrintUtil2.drawStringWOC(g, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 10);
                }
            }

            if (!PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum())) {
                // "%3.3s" pads the number on the left to three characters and truncates longer
                // text. For example, "7" becomes "  7" and "1234" becomes "123". It is
                // right-aligned at x 48, followed by the dot at 49.
                PrintUtil2.drawMigiDume(g, String.format("%3.3s", hukuyakuSub_now.getNoNum().toString()), 48, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            }           

            g.drawString(".", 49, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT);

//薬剤名
            g.setColor(Color.black);
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIro());

            // A non-empty colour value is wrapped in full-width parentheses and appended to the
            // drug name. The name helper then fits the combination into 305 points from x 56.
            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            
            PrintUtil2.drawStringWOCYakuzaiName(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO, 56, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 305, DEF_FONT_10P);
            g.setColor(Color.black);

            if (kouhatsu) {
                PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);

                // The 後発品 label appears only when kouhatsu is on and chkGeneric accepts the price
                // code. The colour is reset to black afterwards for the next items.
                if (PrintUtil2.chkGeneric(hukuyakuSub_now.getYakkaCd())) {
                    g.drawString("後発品", 363, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT);
                }

                g.setColor(Color.black);
            }

            if (kaisya) {
                g.setColor(Color.black);
                // The maker name field is 65 points wide on Mac and 85 elsewhere, starting at x
                // 401.
                int w = HukuyakuDBUtil.isMac() ? 65 : 85;
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getCompany()), 401, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, w);
            }

            if (yakka) {
                if (!PrintUtil2.chkNullSp(hukuyakuSub_now.getYakka())) {
                    String strYakka = "¥";

                    // The formatted price is cut to at most 10 characters after the yen sign. It
                    // is right-aligned using 466 and 550 as the helper's bounds.
                    strYakka += String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hukuyakuSub_now.getYakka()));
                    PrintUtil2.drawMigiDumeC(g, strYakka, 430 + 36, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 550);

                }
            }

            //写真２枚をセットで処理する場合
            if (is2Pic_) {

                // In two-picture mode, stream [1] fills the upper box at y 82 and stream [0] the
                // lower box at y 144, each 80x60. Both frames are drawn even when a stream is
                // null.
                InputStream[] iss = DlgUtil.getPictureInputStream(
                        hukuyakuSub_now.getYakkaCd(), hukuyakuSub_now.getPictno(), patient, hukuyaku.getSinryoukaCd());
                if (iss[1] != null) {
                    BufferedImage image2 = null;

                    try {
                        image2 = ImageIO.read(iss[1]);
                    } catch (IOException e) {
                    }

                    //写真上
                    PrintUtil2.drawImage(image2, KIJYUN_X1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60, null, g);

                }
                if (iss[0] != null) {
                    BufferedImage image = null;

                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException e) {
                    }

                    //写真下
                    PrintUtil2.drawImage(image, KIJYUN_X1, Y_LINE_SYASHIN_RECT2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60, null, g);

                }

                g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);
                g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);

            } else {
                //写真ひとつ
                InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);

                if (iss[0] != null) {
                    BufferedImage image = null;

                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException e) {
                    }

                    // The single picture is offset by one point right and down so it sits inside
                    // the 80x60 frame drawn next.
                    PrintUtil2.drawImage(image, KIJYUN_X1+1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT+1, 80, 60, null, g);

                }

                g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);

            }

            g.setColor(Color.black);

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            // Outer frame of the dosage-time grid. It is 247-102=145 wide and 119-82=37 high, and
            // the four vertical lines split it into five 29-point cells.
            g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT ,
                    X_FUKUYAKU_RIGHT-X_FUKUYAKU_LEFT1,
                    Y_LINE_ZAIKEIMEI_RECT-Y_LINE_SYASHIN_RECT);
            g.drawLine(X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
             

            g.setFont(DEF_FONT);

            // Baseline of the time-slot headings, 13 points below the grid top, for example 95 in
            // slot 0 and 253 in slot 1.
            int yKisyou=Y_LINE_SYASHIN_RECT + 13 + (i % 4) * ONE_LINE_SECTION_HEIGHT;

            // Each heading turns red when its slot has a value that zeroToBlank keeps, otherwise
            // it is black. Each slot re-decides the colour because drawCyuuou uses the current
            // one.
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);

            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1, yKisyou, X_FUKUYAKU_LEFT2);
            
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2,yKisyou, X_FUKUYAKU_LEFT3);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3, yKisyou, X_FUKUYAKU_LEFT4);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4, yKisyou , X_FUKUYAKU_LEFT5);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5, yKisyou, X_FUKUYAKU_RIGHT);
                   

            g.setFont(DEF_FONT);
      
            g.setColor(Color.black);
            // A slot's amount is drawn only when the raw value is non-empty. The zero-blanked text
            // is centred between that cell's two column edges at baseline 113 plus the slot
            // offset.
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length() > 0) {
                String TmpYouhou = "";
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());
                
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT1, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }

            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length() > 0) {
                String TmpYouhou = "";
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());

                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT2, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length() > 0) {
                String TmpYouhou = "";
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());

                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT3, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());

                
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku,X_FUKUYAKU_LEFT4, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT, iniseting, null);

            }
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length() > 0) {
                String TmpYouhou = "";
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());

                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT5, X_FUKUYAKU_RIGHT, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT, iniseting, null);

            }
            
            //くすりの作用
            g.setFont(DEF_FONT_10P);

            String KUSURISAYOU = "薬の作用";
            Font kusurisayouTitleFont = g.getFont();
            // The 薬の作用 box runs from x 249 to 343 (width 94). Its top sits half a line height
            // below the grid top, less 4 points. For example, with a line height of 14 the top is
            // 82+7-4=85 and the height is 169-1-89+4=83.
            PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT,
                    Y_LINE_SYASHIN_RECT+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2+(i % 4) * ONE_LINE_SECTION_HEIGHT-4,
                    X_CYUUIJIKOU_LEFT-X_KUSURISAYOU_LEFT-1,
                    Y_LINE_BIKOU_TOP-1-(Y_LINE_SYASHIN_RECT+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2)+4,
                    cSayoChuiKomoku);
            g.setStroke(DEF_STROKE);
            g.setColor(Color.black);
            // On Mac the text is set in 9 points with fixed metrics, and the font is then put back
            // to 10 points. The next title box measures its height from g.getFont().
            if (HukuyakuUtil.isMac()) {

                g.setFont(this.DEF_FONT_9P);
                PrintUtil2.drawStringWRC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT+1,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 3,
                        Y_LINE_BIKOU_TOP- (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(this.DEF_FONT_10P);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),X_KUSURISAYOU_LEFT+1,
                        Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT - 1,
                        X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 3,
                        Y_LINE_BIKOU_TOP+10- (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }

            //注意事項
            String CYUUIJIKOU = "注意事項";
            Font cyuuijikouTitleFont = g.getFont();
            // The 注意事項 box spans from x 344 to just past the page right edge. The width is
            // 543+3-344=202, and the wrapped text gets 2 points less.
            int CuyuurijikouWidth = PAGE_RIGHT + 3 - X_CYUUIJIKOU_LEFT;

            PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT -4,
                    CuyuurijikouWidth-1,
                    Y_LINE_BIKOU_TOP-1-(Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)+4,
                    cSayoChuiKomoku);

            g.setStroke(DEF_STROKE);
            g.setColor(Color.black);

            if (HukuyakuUtil.isMac()) {
                g.setFont(this.DEF_FONT_9P);
                PrintUtil2.drawStringWRC(g, NAME09metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 1,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        CuyuurijikouWidth-2,
                        Y_LINE_BIKOU_TOP- (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(this.DEF_FONT_10P);
            }else{
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 1,
                        Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT - 1,
                        CuyuurijikouWidth-2,
                        Y_LINE_BIKOU_TOP+10- (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }


            // The remarks title and text come from the subclass. The box runs the full width from
            // x 249, 543+2-249=296 wide, and from the remarks top down to one point above the
            // section end.
            String BIKOU = getBikouTitle();
            Font bikouTitleFont = g.getFont();
            /**
             * 備考１列目
             */
            PrintUtil2.drawRoundRectString(g, RectStroke, BIKOU, X_KUSURISAYOU_LEFT, (Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 +(i % 4) * ONE_LINE_SECTION_HEIGHT),
                    PAGE_RIGHT + 2 - X_KUSURISAYOU_LEFT,
                    Y_LINE_SECTION_END - 1 - (Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2),
                    cSayoChuiKomoku);

            // The 9-point font is set before th is computed, so the descent subtracted there is
            // the 9-point one.
            g.setFont(this.DEF_FONT_10P.deriveFont(9.0f));
            g.setStroke(DEF_STROKE);
            g.setColor(Color.black);

            int tx = X_KUSURISAYOU_LEFT + 2;
            int ty = (Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            if (HukuyakuUtil.isMac()) {
                ty -= 2;
            }
            // The text area is 290 wide. Its height is the section end minus the title line and
            // descent, plus 3. The Mac branch adds another 5 because it then switches to 8 points.
            int tw = PAGE_RIGHT - X_KUSURISAYOU_LEFT - 4;
            int th = Y_LINE_SECTION_END - 1 - (Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) + 3;

            if (HukuyakuUtil.isMac()) {
                g.setFont(this.DEF_FONT_8P);//mac
                th += 5;
                if (isBikouNewLineDeal) {//次の行を処理できるオーバーライドをした場合
                    PrintUtil2.drawStringWRCPlus(g, NAME08metricsMac, PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx, ty, tw, th);
                } else {
                    PrintUtil2.drawStringWRC(g, NAME08metricsMac, PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx, ty, tw, th);
                }
                g.setFont(this.DEF_FONT_9P);
            } else {//win

                if (isBikouNewLineDeal) {//次の行を処理できるオーバーライドをした場合
                    PrintUtil2.drawStringWRCPlus(g, PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)), tx, ty, tw, th);
                } else {
                    PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx, ty, tw, th);
                }
            }
           
                // Outside the FukSys mode, a 92x18 box at x 155 shows the dosage-form string. Only
                // the first line from getStringWR is drawn, right-aligned in the 86-point inner
                // width. In FukSys mode the dose text is drawn instead, at x 106 in a 141-point
                // field.
                if (!HukuyakuUtil.isFuksys()) {
                    PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
                    g.drawRect(X_ZAIKEIMEI_RECT, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                            X_ZAIKEIMEI_RECT+92-X_ZAIKEIMEI_RECT, Y_LINE_OTHER-Y_LINE_ZAIKEIMEI_RECT-3 );

                    g.setFont(this.DEF_FONT);
                    g.setColor(Color.black);

                    //剤形
                    StringBuffer zaikeiSb = new StringBuffer("");

                    zaikeiSb.append(PrintUtil2.getZaikeiString(hukuyakuSub_now));

                    //右寄せ
                    int nx = X_ZAIKEIMEI_RECT + 3;
                    int ny = Y_LINE_ZAIKEIMEI_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT;
                    int nw = 89 - 3;

                    Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(zaikeiSb.toString())), nx, ny, nw);
                    String zai = vec.size() > 0 ? vec.get(0) : "";
                    PrintUtil2.drawMigiDumeC(g, zai, nx, ny, nx + nw);

                } else {

                    g.setFont(this.DEF_FONT);
                    g.setColor(Color.black);

                    if (HukuyakuUtil.isFuksys()) {
                        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryouranhyouki()), X_FUKUYAKU_LEFT1 + 4, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT + g.getFont().getSize() + 4, 141);
                    }
                }

            //用法等sonota
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
            // The other-usage text is wrapped into a 141x66 area starting at x 106 under the
            // dosage grid. The width is 247+3-102-8+1.
            g.setFont(DEF_FONT);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g, NAME12metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                        X_FUKUYAKU_LEFT1 + 4,
                        Y_LINE_OTHER+(i % 4) * ONE_LINE_SECTION_HEIGHT,
                        X_FUKUYAKU_RIGHT + 3 -X_FUKUYAKU_LEFT1 -8 +1,
                        69 - 3);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), 
                        X_FUKUYAKU_LEFT1 + 4,
                        Y_LINE_OTHER+(i % 4) * ONE_LINE_SECTION_HEIGHT,
                        X_FUKUYAKU_RIGHT + 3 -X_FUKUYAKU_LEFT1-8+1,
                        69 - 3);
            }

            g.setColor(Color.black);
            
            //調剤日数（日数を印刷しない用法でも不均等調剤の場合は印刷する）
          if ((!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd())) || PrintUtil2.getFixedFukintou(hukuyaku) == 1) {

                PrintUtil2.setColor(KIMIDORI, g, iniseting);
                if (!PrintUtil2.chkNullSp(hukuyakuSub_now.getTyouzainissuu())) {
                    String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()));

                    // For normal dispensing, an empty or "0" value prints nothing. A count-based
                    // usage gets 回分 appended, and any other usage gets 日分, for example "14日分".
                    // Uneven dispensing instead uses the two parts from getFukintouTyouzaiNissuu,
                    // with the first part zero-trimmed.
                    if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {

                        if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                            Nissu = "";
                        } else if (PrintUtil2.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())) {
                            Nissu += "回分";
                        } else {
                            Nissu += "日分";
                        }
                    } else {
                        String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Nissu);

                        Nissu = PrintUtil2.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
                    }

                    int nx = 191;
                    // Vertically centres the text on the 記号 line at 213. Adding half of ascent
                    // minus descent places the baseline so that the glyphs straddle the centre
                    // line.
                    int ny = Y_LINE_KIGO_CENTER
                            + (g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2
                             + (i % 4) * ONE_LINE_SECTION_HEIGHT +1;
                    // The days text is right-aligned between x 191 and the grid's right edge 247,
                    // a 56-point width. Only the first wrapped line is kept.
                    int nw = X_FUKUYAKU_RIGHT - nx;

                    Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, nx, ny, nw);
                    String strNissuu = vec.size() > 0 ? vec.get(0) : "";

                   PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, nx+nw);
                    
                    g.setColor(Color.BLACK);
                }
            
        }

            //記号
            String KIGOU="記号";
            g.setFont(DEF_FONT_9P);
            g.setColor(Color.black);
            g.drawString(KIGOU, KIJYUN_X1,
                    Y_LINE_KIGO_CENTER+(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() -PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2+ (i % 4) * ONE_LINE_SECTION_HEIGHT);
            
            g.setStroke(RectStroke);
            // The rounded 記号 box is 15 high, centred on y 213 (top 213-15/2=206), 152 wide from x
            // 40, with corner radius 10. The identification mark inside is limited to 134 points.
            g.drawRoundRect(X_KIGOU_BOX_LEFT, Y_LINE_KIGO_CENTER- KIGO_RECT_HEIGHT/2+(i % 4) * ONE_LINE_SECTION_HEIGHT,
                    192-X_KIGOU_BOX_LEFT, KIGO_RECT_HEIGHT, 10, 10);
            g.setStroke(DEF_STROKE);
            
            g.setFont(this.DEF_FONT_9P);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWOC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                        X_KIGOU_BOX_LEFT + 9,
                        Y_LINE_KIGO_CENTER+(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() -PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2+ (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        134);
            } else {
                PrintUtil2.drawStringWOC(g,
                PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                        X_KIGOU_BOX_LEFT + 9,
                        Y_LINE_KIGO_CENTER+(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() -PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2+ (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        134);
            }
            
            //罫線
            if (hukuyakuSub_now.getIsKeisen() != null) {
                if (hukuyakuSub_now.getIsKeisen() == 1) {
                    g.setStroke(ULineStroke);
                    g.setColor(Color.black);
                    g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT, PAGE_RIGHT, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT);
                    g.setStroke(DEF_STROKE);
                } // ↑ここで罫線を引く

                //分割されている場合の　次の行の対処
                else if (i + 1 < subList.size()) {
                    // The change is written into the shared list, so it also applies when that row
                    // is drawn on the following page.
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);

                    nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");                      //用法
                    nextHukuyaku.setSonota("");                   //その他
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);

                }

            } else if (i + 1 < subList.size()) {

                HukuyakuSub nextHukuyaku = subList.get(i + 1);

                nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                nextHukuyaku.setYouhoutext("");                      //用法
                nextHukuyaku.setSonota("");                   //その他
                nextHukuyaku.setYouryouranhyouki("");
                nextHukuyaku.setTyouzainissuu("");
                nextHukuyaku.setTyouzainissuuNum(0);
                subList.set(i + 1, nextHukuyaku);

            }

        }
        
        String strTanto="";
        
        // In FukSys mode the responsible name comes from the prescription. Otherwise it comes from
        // the user settings only when the person flag is set, and in the remaining case it stays
        // empty.
        if (HukuyakuUtil.isFuksys()) {
            //----- 主治医設定 -----
            strTanto =hukuyaku.getTantouName();
        } else {
            //----- システム共通設定  -----
            if (userEstablish.isIsPerson()) {
                strTanto =userEstablish.getPerson();
            }
        }
        // The footer is drawn by another layout class's static method, starting at y 698, with the
        // memo, settings and user settings.
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(),
            iniseting, userEstablish);
        
        // The page is drawn before this check. For example, with 2 pages, index 1 returns
        // PAGE_EXISTS and index 2 returns NO_SUCH_PAGE.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        }
        
        return Printable.NO_SUCH_PAGE;
        
        
    }
    
    /**
     * Returns the same portrait paper for every index. The imageable area covers the whole sheet,
     * so the translate in the renderer starts at the paper corner.
     */
    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
    
    /**
     * Entry point that simply runs the subclass's DoPrint.
     */
    @Override
    public void print() throws PrintException {
        this.DoPrint(); 
    }
    
    /**
     * Subclass hook for the title drawn in the remarks box of every drug section.
     */
    protected abstract String getBikouTitle();
    
    /**
     * Subclass hook for each row's remarks text. A null result is turned into an empty string
     * before drawing.
     */
    protected abstract String getBikouString(HukuyakuSub hukuyakuSub);
    
    /**
     * Chooses drawStringWRCPlus over drawStringWRC for the remarks text. It is read during each
     * section, so it must be set before pages are rendered.
     */
    protected void setIsBikouNewLineDeal(boolean isDeal){
        this.isBikouNewLineDeal = isDeal;
    }
    
    /**
     * Enables two pictures per drug. It is read when each section is drawn, so it must be set
     * before printing starts.
     */
    protected void setIs2Pic(boolean is2Pic){
        this.is2Pic_ = is2Pic;
    }

}
