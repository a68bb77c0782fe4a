/*
 * Prints an A4 portrait medicine explanation sheet for one patient, with at most six prescription
 * rows per page. The data setter stores the patient, the prescription, the row list and the
 * display settings in fields, and the Printable callback reads those fields. The callback draws a
 * header (patient name, age, sex, ID, receipt number, dispensing date), then for each row on the
 * page a number and drug name, a photo, a five-slot dosage grid, action and caution boxes, a day
 * count and a marking code, and finally a shared footer. The page count is recomputed from the row
 * count on every call. A row with no rule below it passes its number on to the next row by
 * changing the stored list, so the first row of a page can depend on the previous page having been
 * rendered first.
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
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Holds its print data in fields that the setter fills and the page callback reads, so one
 * instance carries one sheet's data at a time.
 */
public class PrintGeneralPrescriptMedicineLayout6
        extends Print
{

    private UserEstablishBean userEstablish = new UserEstablishBean();
    private HanyouShohou hanyoShoho = new HanyouShohou();
    private Patient patient = new Patient();
    /**
     * Has no initializer, unlike the other data fields, so the setter must run before any page is
     * rendered; the callback calls size() on it first thing.
     */
    private List<HanyouShohouHanyouSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Age is printed only when this is true.
     */
    boolean NENREI = false;
    /**
     * When true, each row prints the maker name of the matched product at x=401. The setter shown
     * does not change it, so it keeps its current value.
     */
    boolean KAISYA = false;
    /**
     * When true, each row with a price code prints a yen price at x=466. The setter does not touch
     * it either.
     */
    boolean YAKKA = false;
    /**
     * When true, rows whose price code counts as generic get the 後発品 label.
     */
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * Left x of the header rule, the row start, the photo box and the row separator lines. All
     * rules run from here to x=551.
     */
    private int KIJYUN_X1 = 26;
    /**
     * Its first character's width in the default metrics serves as a one-digit spacing unit, for
     * example the gap after the row number's dot.
     */
    private static String KIJYUN_STRING = "9";
    public int SYASHIN1OR2 = 1; //1は１枚、２は２枚
    /**
     * Used for the dosage grid labels and values.
     */
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

    /**
     * Only stores references and draws nothing. The list is kept by reference, and rendering later
     * writes into its elements.
     */
    public void print(UserEstablishBean userEstablish,
            Patient patient,
            HanyouShohou hanyoShoho,
            List<HanyouShohouHanyouSub> subList,
            InitSettingBean initsetting,
            boolean nenrei,
            boolean kouhatsu)
    {
        this.userEstablish = userEstablish;
        this.hanyoShoho = hanyoShoho;
        this.subList = subList;
        this.iniseting = initsetting;
        this.NENREI = nenrei;
        this.KOUHATSU = kouhatsu;
        this.patient = patient;

    }

    /**
     * Delegates to the inherited print routine with this layout's job name, A4 paper and portrait
     * orientation. The remaining flag and number arguments are passed through unchanged.
     */
    public boolean DoPrint() throws PrintException
    {
        return DoPrint("Hanyou6hinmoku", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * Draws page pageIndex (zero based) entirely from the fields the setter filled. All positions
     * are absolute points from the imageable origin.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (HukuyakuUtil.isMac())
        {
            // On Mac the whole page is scaled to 99%. This is applied before the translation, so
            // the imageable offset is scaled as well.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
        }
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        int x = 0;
        int y = 0;

        // 基本となるフォント情報
        final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

        g.setFont(DEFfont);
        FontMetrics DEFmetrics = PrintXMLUtil.getDefoaultMetrics(DEFfont);
        Font NameFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 18);
        FontMetrics NAMEmetrics = PrintXMLUtil.getDefoaultMetrics(NameFont);
        Font NameFont2 = new Font(DEFfont.getName(), DEFfont.getStyle(), 14);
        FontMetrics NAME2metrics = PrintXMLUtil.getDefoaultMetrics(NameFont);
        Font Name10Font = new Font(DEFfont.getName(), Font.PLAIN, 10);
        FontMetrics NAME10metrics = PrintXMLUtil.getDefoaultMetrics(Name10Font);
        FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
        FontMetrics NAME9metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
        Font Name9Font = new Font(DEFfont.getName(), Font.PLAIN, 9);
        FontMetrics NAME9metrics = PrintXMLUtil.getDefoaultMetrics(Name9Font);
        Font Name8Font = new Font(DEFfont.getName(), Font.PLAIN, 8);
        FontMetrics NAME8metrics = PrintXMLUtil.getDefoaultMetrics(Name8Font);
        BasicStroke RectStroke = new BasicStroke(0.3f);
        BasicStroke ULineStroke = new BasicStroke(0.6f);
        BasicStroke bs03 = new BasicStroke(0.3f);
        BasicStroke bs06 = new BasicStroke(0.6f);
        BasicStroke bs1 = new BasicStroke(1f);
        Stroke DEF_STROKE = bs1;
        g.setStroke(DEF_STROKE);

        // Six rows fit in the vertical space from the header rule down to the footer at y=692.
        int MEISAI_MAX = 6; // 1ページあたりの明細出力最大数
        int iPage_base = 0; // 全体ページ数
        // 明細数から総ページ数を算出
        if (subList.size() % MEISAI_MAX == 0)
        {
            iPage_base = subList.size() / MEISAI_MAX;
            if (subList.size() == 0)
            {
                iPage_base = 1;
            }
        } else
        {
            // Integer division has already dropped the fraction, so the rounding step keeps the
            // quotient unchanged and the +1 adds the partial page.
            iPage_base = (int) (new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1);
        }
        y = 13;
        // Shown as "current/total" near the right edge, for example "2/3" on the second of three
        // pages.
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        g.setFont(DEFfont);
        g.drawString(PageString, 525, y);

        // 患者名
        int nameStartx = 0;
        int nameEndx = 0;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        // Name line layout: the star at x=66, the name from x=90 clipped to 180 points, 様 at
        // x=272, then the trailing phrase at x=294. The underline drawn later spans x=90 to 272.
        x = 66;
        y += 19;
        final String STAR = "☆";
        final String SAMA = "様";
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(STAR, x, y);
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;
        nameStartx = x;
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
        x += 182;
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(SAMA, x, y);
        nameEndx = x;
        x += 22;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;
        g.setColor(Color.BLACK);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 475;
        // Defaults to a full-width space so the string is never empty. Its first character is also
        // measured further down.
        String SAI = "　";
        // The age string is built whenever a birthday exists, but it is drawn (right-aligned at
        // x=512) only when NENREI is set.
        if (patient != null && patient.getBirthday() != null)
        {
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = birth[0] + "歳 " + birth[1] + "か月";
            if (NENREI)
            {
                PrintUtil2.drawMigiDume(g, SAI, 512, y);
            }
        }

        x += 7;
        x += 14;
        x += 21;
        x += 5;
        // Sex is drawn at x=475+7+14+21+5=522, just right of the age.
        Integer sex = patient.getSex();
        // Only 1 prints 男性; every other value, or none, prints 女性.
        if (sex != null && sex == 1)
        {
            g.drawString("男性", x, y);
        } else
        {
            g.drawString("女性", x, y);
        }
        // The underline runs under the name and its honorific only, six points below the baseline,
        // in black. Black was set before the age and sex were drawn.
        g.drawLine(nameStartx, y + 6, nameEndx, y + 6);
        g.setColor(Color.black);

        x = 26;
        y += 14;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 4));
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y, 400);

        g.setColor(Color.BLACK);
        // ＩＤ
        y += 13;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        g.drawString("ID No ", x, y);
        x += 30;
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);
        x += 42;

        // 受付番号
        g.setFont(DEFfont);
        x = 129;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString("受付番号", x, y);
        g.setColor(Color.BLACK);
        x = 179;
        // The receipt number is printed only when it is present and not zero, so a zero value
        // leaves the space blank.
        if (hanyoShoho.getUketsukeBangou() != null
                && hanyoShoho.getUketsukeBangou().compareTo(BigInteger.valueOf(0)) != 0)
        {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()), x, y, 60);
        }

        x = 259;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g.setColor(Color.BLACK);
        x = 297;
        String Cyouzaibi = "";
        // The date is formatted as year年month月day日. GregorianCalendar.MONTH is zero based, hence
        // the +1: a stored January gives 0 and prints as 1月.
        if (!PrintUtil2.chkNullSp(hanyoShoho.getChouzaibi()))
        {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hanyoShoho.getChouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(GregorianCalendar.YEAR) + "年"
                    + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月"
                    + oCDate.get(GregorianCalendar.DATE) + "日";
        }
        g.drawString(Cyouzaibi, x, y);
        x += 84;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 4));
        x = 410;
        PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hanyoShoho.getShinryouka(), x, y);

        // The header ends at y=13+19+14+13+3=62. Each row block then adds 13+3+5+84=105 points, so
        // six rows end exactly at the footer's y=692.
        y += 3;
        // 横線
        g.drawLine(KIJYUN_X1, y, 551, y);
        // Index of this page's first row. Page index 1 covers rows 6 through 11.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX && i < subList.size(); i++)
        {
            x = KIJYUN_X1;
            y += 13;
            g.setFont(DEFfont);
            HanyouShohouHanyouSub HanyouSub_now = subList.get(i);
            SeihinBean _seihinBean = new SeihinBean();
            // Product details (colour, maker, form, price code) are used only when the price code
            // matches exactly one product. Otherwise an empty bean is kept, and those fields print
            // blank.
            List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD(HanyouSub_now.getYakkaCd());
            if (listSeihinBean.size() == 1)
            {
                _seihinBean = listSeihinBean.get(0);
            }
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            // A row flagged with mark value 1 gets a star at x=41, just left of its number.
            if (!PrintUtil2.isNull(HanyouSub_now.getIsMark())
                    && HanyouSub_now.getIsMark() == 1)
            {
                PrintUtil2.drawStringWOC(g, "☆", x + 15, y, 10);
            }
            x += 25;
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            if (!PrintUtil2.chkNullSp(HanyouSub_now.getNoNum()))
            {
                // "%3.3s" keeps at most three characters and pads shorter numbers on the left to
                // three. The result is right-aligned in the 17-point cell that ends at x=68.
                PrintUtil2.drawMigiDumeC(g, String.format("%3.3s", HanyouSub_now.getNoNum().toString()), x, y, x + 17);
            }
            x += 17;
            g.drawString(".", x, y);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));
            String yakuzaiIRO = "";
            // When the product has a colour, it is appended in full-width parentheses after the
            // drug name. The whole text is clipped to 290 points.
            if (PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor()).length() > 0)
            {
                yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor()) + "）";
            }
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYakuzaiName()) + yakuzaiIRO, x, y, 290);
            g.setColor(Color.black);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 45;
            // The generic label column starts at a fixed x, so it does not depend on the width of
            // the drug name.
            x = 363;

            PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);

            if (KOUHATSU && PrintUtil2.chkGeneric(HanyouSub_now.getYakkaCd()))
            {
                g.drawString("後発品", x, y);
            }
            g.setColor(Color.BLACK);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 6;
            x = 401;
            if (KAISYA)
            {
                // The maker name gets 40 points on Mac and 60 elsewhere. The price that follows
                // starts at a fixed x+65, whatever that width is.
                int w = HukuyakuDBUtil.isMac() ? 40 : 60;
                PrintUtil2.drawStringWOC(g, DEFmetrics, PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getKaisyaName()), x, y, w);
            }
            if (YAKKA && !PrintUtil2.chkNullSp(HanyouSub_now.getYakkaCd()))
            {
                // The price is taken from the matched product bean, not from the row. The
                // formatted text is cut to ten characters after the yen sign.
                PrintUtil2.drawStringWOC(g, DEFmetrics, "\u00a5" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(_seihinBean.getYakkaCd())), x + 65, y, 84);
            }
            x = KIJYUN_X1;
            y += 3;

            // 写真
            g.drawRect(x, y, 80, 62);
            int tmpSYASHINxSAVE = x + 80;
            int tmpSYASHINySAVE = y + 62;

            long ss = System.currentTimeMillis();
            BufferedImage ImageFile = null;
            InputStream[] iss = DlgUtil.getPictureInputStream(hanyoShoho, HanyouSub_now);
            ss = System.currentTimeMillis();
            // Only the first stream is read. A read failure is ignored and leaves the frame empty,
            // and the streams are closed whether or not the read succeeded.
            if (iss[0] != null)
            {
                try
                {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (IOException ie)
                {
                }
            }
            DlgUtil.closePictureInputStreams(iss);
            if (ImageFile != null)
            {
                // The image is inset one point on each side so the frame stays visible.
                PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
            }
            x += 82;
            // 用法 
            int tmpAHUNx = x;
            // The dosage box starts at x=26+82=108 and is 141 wide, so it ends at 249, matching
            // the last column edge in Vx.
            int tmpAHUNxSAVE = tmpAHUNx + 141;
            int tmpAHUNySAVE = y + 35;
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            g.drawRect(x, y + 18, 141, 35);
            // 朝昼夕寝前
            Vector<Float> Vx = new Vector<Float>(5);
            Vx.add(0, 108f);
            Vx.add(1, 136f);
            Vx.add(2, 164f);
            Vx.add(3, 192f);
            Vx.add(4, 221f);
            Vx.add(5, 249f);

            // 区切り線
            g.draw(new Line2D.Float((Vx.get(1)), y + 18, (Vx.get(1)), y + 35 + 18));
            g.draw(new Line2D.Float((Vx.get(2)), y + 18, (Vx.get(2)), y + 35 + 18));
            g.draw(new Line2D.Float((Vx.get(3)), y + 18, (Vx.get(3)), y + 35 + 18));
            g.draw(new Line2D.Float((Vx.get(4)), y + 18, (Vx.get(4)), y + 35 + 18));
            g.setColor(Color.BLACK);
            int tmpy = y + 17;

            g.setFont(DEF_FONT_10P);
            // The label baseline is y+8+3+18=y+29 and the value baseline is y+17+5+2+18=y+42,
            // because (y+17)-y=17 halves to 8 and (y+27)-(y+17)=10 halves to 5.
            int Youhou_TITLEy = y + ((tmpy - y) / 2) + 3 + 18;
            int Youhou_DATAy = tmpy + ((y + 27 - tmpy) / 2) + 2 + 18;
            String TmpYouhou = "";
            TmpYouhou = "";
            // Each slot repeats the same rule. A value that zeroToBlank turns empty counts as no
            // dose. With a dose, print mode 1 draws ○ and mode 2 draws the amount, and either way
            // the slot label that follows turns red.
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getKishou()).length() > 0)
            {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getKishou());
            }
            if (TmpYouhou.length() > 0)
            {
                if (userEstablish.getPrintAsahiru() == 1)
                {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }
            } else
            {
                // An empty slot in mode 2 shows the configured fallback text, but only when the
                // isIkkairyou setting is off. In any other case the cell stays blank and the label
                // stays black.
                if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
                }
            }
            PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getAsa()).length() > 0)
            {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getAsa());
            }
            if (TmpYouhou.length() > 0)
            {
                if (userEstablish.getPrintAsahiru() == 1)
                {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }
            } else
            {
                if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
                }
            }
            PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getHiru()).length() > 0)
            {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getHiru());
            }
            if (TmpYouhou.length() > 0)
            {
                if (userEstablish.getPrintAsahiru() == 1)
                {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }
            } else
            {
                if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
                }
            }
            PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYuu()).length() > 0)
            {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getYuu());
            }
            if (TmpYouhou.length() > 0)
            {
                if (userEstablish.getPrintAsahiru() == 1)
                {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }
            } else
            {
                if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
                }
            }
            PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getNeru()).length() > 0)
            {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getNeru());
            }
            if (TmpYouhou.length() > 0)
            {
                if (userEstablish.getPrintAsahiru() == 1)
                {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }
            } else
            {
                if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2)
                {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
                }
            }
            PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            g.setColor(Color.BLACK);

            // 薬の作用
            y += 5;
            x += 144;
            int Sayou_Savex = x;
            String KUSURISAYOU = "薬の作用";
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
            // The configured heading colour is captured by setting it and then reading it back
            // from the graphics. The pen is then reset to black so only the box heading uses that
            // colour.
            Color tmpcl = g.getColor();
            PrintUtil2.setColor(Color.BLACK, g, iniseting);
            PrintUtil2.drawRoundRectString(g, bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
            // Mac uses a 9-point font with its own metrics and an 80-point text height. Elsewhere
            // the 10-point default metrics and 78 points are used, and the first line is offset by
            // a third of the font height plus 2.
            if (HukuyakuUtil.isMac())
            {
                g.setFont(Name9Font);
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getSayou()), x + 3, y + (NAME10metricsMac.getHeight() / 3 + 2), 107, 80);
                g.setFont(Name10Font);
            } else
            {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getSayou()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g.getFont())).getHeight() / 3 + 2, 107, 78);
            }

            // 注意事項
            x += 113;
            String CYUUIJIKOU = "注意事項";
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
            tmpcl = g.getColor();
            PrintUtil2.setColor(Color.BLACK, g, iniseting);
            PrintUtil2.drawRoundRectString(g, bs03, CYUUIJIKOU, x, y, 187, 83, tmpcl);
            if (HukuyakuUtil.isMac())
            {
                g.setFont(Name9Font);
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getChuui()), x + 3, y + (NAME10metricsMac.getHeight() / 2), 181, 80);
            } else
            {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getChuui()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g.getFont())).getHeight() / 2, 181, 78);
            }

            x = tmpAHUNxSAVE - 63;
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);

            g.setColor(Color.BLACK);
            g.setFont(DEFfont);
            // This x is measured from SAI, whose first character is an age digit or the full-width
            // space, depending on whether a birthday exists.
            x = tmpAHUNxSAVE - (DEFmetrics.charWidth(SAI.charAt(0)) / 2);

            tmpAHUNySAVE += DEFmetrics.getAscent();
            StringBuffer zaikeiSb = new StringBuffer("");
            // A failed product lookup is logged and the row goes on drawing. Only the text built
            // in this block is left empty.
            try
            {
                SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(HanyouSub_now.getYakkaCd());
                if (HanyouSub_now.getYouhouCd().startsWith("0", 0) || 20 == PrintUtil2.getKeiro(seihin.getTouyoKeiro()))
                {
                    zaikeiSb.append(PrintUtil2.zeroToBlank(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYouryou()))));
                } else
                {
                    zaikeiSb.append(PrintUtil2.zeroToBlank(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYouryou()))));
                }
            } catch (SQLException ex)
            {
                Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (zaikeiSb.length() > 0)
            {
                zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getZaikei()));
            }
            // 薬の効き目
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
            // The free text goes under the dosage grid. It starts half a digit width right of the
            // photo's right edge (8 points further left off Mac), rises one ascent above the
            // photo's bottom, and is clipped to 140x26.
            if (HukuyakuUtil.isMac())
            {
                PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),
                        PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getOther()),
                        tmpSYASHINxSAVE + (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2), tmpSYASHINySAVE - NAME10metrics.getAscent(),
                        140, 26);
            } else
            {
                PrintUtil2.drawStringWRC(g, NAME10metrics,
                        PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getOther()),
                        tmpSYASHINxSAVE + (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2) - 8, tmpSYASHINySAVE - NAME10metrics.getAscent(),
                        140, 26);
            }
            g.setColor(Color.BLACK);
            // 日数
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            // The day count prints only when the field is set. A value that reduces to blank or
            // "0" prints nothing. Otherwise the suffix is 回分 for count-based usages and 日分 for all
            // others.
            if (!PrintUtil2.chkNullSp(HanyouSub_now.getChouzaiNissuu()))
            {
                String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getChouzaiNissuu()));
                if (Nissu.trim().length() == 0 || Nissu.trim().equals("0"))
                {
                    Nissu = "";
                } else
                {
                    if (PrintUtil2.isKaisuuUsage(HanyouSub_now.getYouhouCd()))
                    {
                        Nissu = Nissu + "回分";
                    } else
                    {
                        Nissu = Nissu + "日分";
                    }
                }
                // The baseline sits one line height plus one ascent below the photo's bottom, five
                // points lower off Mac. The text is right-aligned between x=94 and x=250 in green.
                int ny = tmpSYASHINySAVE + NAME10metrics.getHeight() + NAME10metrics.getAscent();
                if (!HukuyakuUtil.isMac())
                {
                    ny += 5;
                }
                PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
                PrintUtil2.drawMigiDumeC(g, Nissu, KIJYUN_X1 + 65 + 3, ny, Sayou_Savex - 2);
                g.setColor(Color.BLACK);
            }

            // 記号
            x = KIJYUN_X1;
            // The rounded code box ends at x=180. It starts one point after the 記号 label, and its
            // text gets the box width less 3.
            int nx = 180;
            int ny = tmpSYASHINySAVE + NAME10metrics.getHeight();
            if (!HukuyakuUtil.isMac())
            {
                ny += 5;
            }
            final String KIGOU = "記号";
            g.setFont(Name8Font);
            g.drawString(KIGOU, x, ny + 7);
            x = (int) (x + (NAME8metrics.getStringBounds(KIGOU, g)).getWidth());
            // The thin stroke is used only for this box and is restored at once, so later lines
            // keep the 1-point default.
            g.setStroke(RectStroke);
            g.draw(new RoundRectangle2D.Float((x + 1), ny - 1, nx - x, 11, 10f, 10f));
            g.setStroke(DEF_STROKE);
            g.setFont(Name9Font);
            if (HukuyakuUtil.isMac())
            {
                PrintUtil2.drawStringWRC(g, NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getShikibetuKigou()), x + 3, ny - 2, nx - x - 3, g.getFont().getSize() + 5);
            } else
            {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getShikibetuKigou()), x + 3, ny - 1, nx - x - 3, g.getFont().getSize() + 5);
            }
            // This advance completes the row's 105-point block (see the header end).
            y += 84;

            // Mark value 1 draws a 0.6-point rule under the row. A null or any other value instead
            // joins the next row to this one.
            if (HanyouSub_now.getIsKeisen() != null)
            {
                if (HanyouSub_now.getIsKeisen() == 1)
                {
                    g.setStroke(ULineStroke);
                    g.drawLine(KIJYUN_X1, y, 551, y);
                    g.setStroke(DEF_STROKE);
                } else
                {
                    // The next row gets this row's number and has its free text and day count
                    // cleared, so a joined group shows one number and prints those fields only on
                    // its first row. The elements are changed in the caller's list. If this row is
                    // the last on the page, the change reaches the first row of the next page.
                    if (i + 1 < subList.size())
                    {
                        HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
                        nextHanyou.setNoNum(HanyouSub_now.getNoNum());
                        nextHanyou.setOther("");
                        nextHanyou.setChouzaiNissuu("");
                        subList.set(i + 1, nextHanyou);
                    }
                }
            } else
            {
                if (i + 1 < subList.size())
                {
                    HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
                    nextHanyou.setNoNum(HanyouSub_now.getNoNum());
                    nextHanyou.setOther("");
                    nextHanyou.setChouzaiNissuu("");
                    subList.set(i + 1, nextHanyou);
                }
            }
        }

        // The footer is drawn at y=692 on every page by another layout's shared routine, using the
        // person and memo fields.
        PrintPrescriptMedicineLayout6.drawFooter(g, 692, FONT_NAME_DEFAULT,
                userEstablish.getPerson(), hanyoShoho.getMemo(),
                iniseting, userEstablish);
        // 返すページを提示する
        if (pageIndex < iPage_base)
        {
            // 印刷継続を返す
            return Printable.PAGE_EXISTS;
        } else
        {
            // 印刷終了を返す
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Same as calling DoPrint() and ignoring its result.
     */
    @Override
    public void print() throws PrintException
    {
        this.DoPrint();
    }

    /**
     * Passback a <code>PageFormat</code> which specifies the size of
     * the page numbered <code>pageIndex</code>.
     * @return the size of the page
     * @param pageIndex the zero based page index
     * @exception java.lang.IndexOutOfBoundsException
     * the pageIndex specifies a page number greater than the last page
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
    {
        // Every index gets the same portrait paper, with the imageable area set to the whole sheet
        // from (0,0). The callback's absolute coordinates therefore start at the paper's corner.
        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
