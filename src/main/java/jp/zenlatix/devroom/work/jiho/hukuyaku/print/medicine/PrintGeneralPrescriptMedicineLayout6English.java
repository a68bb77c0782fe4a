/*
 * Prints a patient's medicine-information sheet on A4 portrait paper, six prescription items per
 * page, each with its English generic name, photo, dosing-time grid, action and caution notes,
 * remarks, days and identification code. Callers first pass the data to print(UserEstablishBean,
 * ...), then call DoPrint or print(). The print system then calls print(Graphics, PageFormat, int)
 * for each page. Each page call draws the page counter and the patient and prescription header,
 * then up to six item blocks starting at index 6 * pageIndex, then the footer from
 * PrintPrescriptMedicineLayout6. The copied item list is state shared across page calls: drawing
 * an item without a separator rewrites the next item's number, remarks and days, so pages depend
 * on earlier pages having been rendered.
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
import java.util.ArrayList;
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

public class PrintGeneralPrescriptMedicineLayout6English extends Print {

    //--- 定数群
    //== print()で設定される値 ==
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * Set by the data-setter print method; the page renderer reads the patient's name, birthday,
     * sex and ID from it.
     */
    private Patient patient = new Patient();
    private HanyouShohou hanyoShoho = new HanyouShohou();
    /**
     * Stays null until the data-setter print method runs, so that setter must be called before any
     * page is rendered.
     */
    private List<HanyouShohouHanyouSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    //--印刷オプション(初期設定の値も含める..)
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    /**
     * When true, items whose price code passes PrintUtil2.chkGeneric get the generic-drug label at
     * the right edge of their first line.
     */
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * Left margin in points for item blocks, the photo frame and the identification-code label.
     */
    private int KIJYUN_X1 = 26;
    private int KIJYUN_X_NAME = 70;
    /**
     * Reference character whose width in the 12pt metrics sets small horizontal gaps, for example
     * the space after the item number's dot.
     */
    private static String KIJYUN_STRING = "9";

    /**
     * 10pt font used for the headings and values inside the dosing-time grid.
     */
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

    /**
     * Stores everything the page renderer needs. It performs no drawing.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, HanyouShohou hanyoShoho,
        List<HanyouShohouHanyouSub> subList, InitSettingBean initsetting, boolean nenrei, boolean kouhatsu) {
        this.userEstablish = userEstablish;
        this.hanyoShoho = hanyoShoho;
        // The list is copied so the set() calls in the renderer never touch the caller's list.
        // ArrayList's copy constructor is shallow, though, so the item objects themselves are
        // shared, and the setNoNum/setOther/setChouzaiNissuu calls made while rendering also
        // change the caller's items.
        this.subList = new ArrayList<HanyouShohouHanyouSub>(subList);
        this.iniseting = initsetting;

        this.NENREI = nenrei;
        this.KOUHATSU = kouhatsu;

        this.patient = patient;
    }

    //印刷処理
    public boolean DoPrint() throws PrintException {
        // Hands the job to the inherited DoPrint with this layout's job name, A4 paper and
        // portrait orientation. This object is the Printable being printed.
        return DoPrint("Hanyou6hinmokuEng", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * Renders one page. The Graphics state is changed freely (font, colour, stroke, transform) and
     * is not restored. Everything is placed with fixed point coordinates relative to the imageable
     * origin.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
        throws PrinterException {
        //  グラフィックの取得
        Graphics2D g = (Graphics2D) graphics;
        // Anti-aliasing smooths the thin 0.3pt and 0.6pt frames and the rounded rectangles.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 基点座標の変更（移動）
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // setTransform replaces the whole transform, including the translation made just above, so
        // the imageable-origin translation has to be applied again after the 0.99 scale.
        if (HukuyakuUtil.isMac()) {
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        int x = 0;
        int y = 0;

        // フォント
        Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
        g.setFont(DEFfont); // フォントオブジェクトのセット

        // フォント・メトリクス
        FontMetrics DEFmetrics = PrintXMLUtil.getDefoaultMetrics(DEFfont);

        // 名前フォント
        Font NameFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 18);
        FontMetrics NAMEmetrics = PrintXMLUtil.getDefoaultMetrics(NameFont);

        Font bankakuFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 14);
        FontMetrics bankakuNAMEmetrics = PrintXMLUtil.getDefoaultMetrics(NameFont);

        // フォント
        Font Name10Font = new Font(DEFfont.getName(), Font.PLAIN, 10);
        FontMetrics NAME10metrics = PrintXMLUtil.getDefoaultMetrics(Name10Font);
        FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
        FontMetrics NAME9metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
        // フォント９
        Font Name9Font = new Font(DEFfont.getName(), Font.PLAIN, 9);
        FontMetrics NAME9metrics = PrintXMLUtil.getDefoaultMetrics(Name9Font);

        // フォント８
        Font Name8Font = new Font(DEFfont.getName(), Font.PLAIN, 8);
        FontMetrics NAME8metrics = PrintXMLUtil.getDefoaultMetrics(Name8Font);

        // ストローク・パターン
        BasicStroke RectStroke = new BasicStroke((float) 0.3);
        BasicStroke ULineStroke = new BasicStroke((float) 0.6);
        BasicStroke bs03 = new BasicStroke((float) 0.3);
        BasicStroke bs06 = new BasicStroke((float) 0.6);
        BasicStroke bs1 = new BasicStroke((float) 1);

        // 標準のストローク
        Stroke DEF_STROKE = bs1;

        // 線種をセット
        g.setStroke(DEF_STROKE);

        //== 表 印刷 ====================================
        final int MEISAI_MAX = 6; // 1ページの最大明細数
        int iPage_base = 0; // 全ページ数

        // Page count. A multiple of six gives size/6 pages, with an empty list still giving one
        // page so the header and footer print. Otherwise the integer quotient plus one is used: 13
        // items give 13/6 = 2, plus 1 = 3 pages, and 6 items give exactly 1 page.
        if (subList.size() % MEISAI_MAX == 0) {
            // 明細が0件の場合は1ページとする
            int before_iPage_base = subList.size() / MEISAI_MAX;
            iPage_base = (subList.size() == 0 ? 1 : before_iPage_base);
        } else {
            // subList.size() / MEISAI_MAX is integer division, so the quotient is already
            // truncated before the BigDecimal step. For 7 items this is 1 + 1 = 2 pages.
            iPage_base = (int) (new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1);
        }

        // ------------
        // ヘッダー領域
        // ------------

        // ページ区切り
        y = 13;
        // Page counter shown as "current/total", for example "2/3" for pageIndex 1 of three pages,
        // drawn at the top right.
        String PageString = "" + (pageIndex + 1) + "/" + (iPage_base);
        g.setFont(DEFfont);
        g.drawString(PageString, 525, y);

        y += 19;

        // --------------------------
        // 患者情報領域
        // --------------------------
        int Sayou_Savex;

        int nameStartx = 0;
        int nameEndx = 0;

        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));

        // Patient line. The opening star is at x=66, the name starts at x=90 and is limited to 180
        // points, and the honorific sits at x=272. The name gets the configured patient colour,
        // and the surrounding text gets deep blue.
        x = 66;
        String STAR = "☆";
        String SAMA = "様";
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(STAR, x, y);
        // 値
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;

        nameStartx = x;

        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);

        x += 182;

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(SAMA, x, y);

        // nameStartx (90) and nameEndx (272) are kept so the underline drawn below the line spans
        // exactly the name area, whatever the name's real width.
        nameEndx = x;

        x += 22;

        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;
        g.setColor(Color.BLACK);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

        // 年齢
        x = 475;

        String SAI = "　";
        // SAI starts as a full-width space and only becomes the "N years M months" string when a
        // birthday exists. It is drawn only if NENREI is set, with drawMigiDume anchored at x=512.
        if (patient != null && patient.getBirthday() != null) {
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = (birth[0]) + "歳 " + (birth[1]) + "か月";

            if (NENREI) {

                PrintUtil2.drawMigiDume(g, SAI, 512, y);
            }
        }
        // 以下ハードコーディング
        x += 7;
        // Fixed offsets move x from 475 to 522, where the sex label is drawn.
        x += 14;
        x += 21;

        x += 5;

        // 性別
        Integer sex = patient.getSex();
        // Only a sex value of exactly 1 prints the male label. Null or any other value prints the
        // female label.
        if (sex != null && sex.intValue() == 1) {
            g.drawString("男性", x, y);
        } else {
            g.drawString("女性", x, y);
        }

        // Underline 6 points below the patient line's baseline, spanning from the name start to
        // the honorific.
        g.drawLine(nameStartx, y + 6, nameEndx, y + 6);

        x = 26;
        y += 14;

        // ヘッダー文字列
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 4));
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        // Print header text from the user settings, in 8pt and the configured header colour, on
        // the line below the patient name.
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
        g.setColor(Color.BLACK);
        y += 13;

        // 該当処方のボディ
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        g.drawString("ID No ", x, y);
        x += 30;
        // Patient ID is drawn at x=63 and clipped to 52 points, after the "ID No" label at x=26.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);
        x += 42;
        g.setFont(DEFfont);

        //受付番号・調剤日・診療科
        x = 129;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString("受付番号", x, y);
        g.setColor(Color.BLACK);
        x = 179;

        // A reception number that is null or equal to zero leaves the field blank, and only the
        // label is printed.
        if (hanyoShoho.getUketsukeBangou() == null || hanyoShoho.getUketsukeBangou().compareTo(BigInteger.valueOf(0)) == 0) {
            // 受付番号が無い場合は印字しない
        } else {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()), x, y, 60);
        }

        x = 259;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g.setColor(Color.BLACK);
        x = 297;
        String Cyouzaibi = "";
        if (!PrintUtil2.chkNullSp(hanyoShoho.getChouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hanyoShoho.getChouzaibi();
            oCDate.setTime(oDate);
            // Calendar.MONTH is zero-based, hence the +1. A dispensing date in March therefore
            // prints as month 3. With no date, the field stays an empty string.
            Cyouzaibi = (oCDate.get(GregorianCalendar.YEAR) + "年"
                + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月"
                + oCDate.get(GregorianCalendar.DATE) + "日");
        }
        g.drawString(Cyouzaibi, x, y);
        x += 84;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 4));

        //診療科
        x = 410;
        // Department text is drawn at x=410 by the static helper in
        // PrintGeneralPrescriptMedicineSougoSayou, using the current 8pt font.
        PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g,
            hanyoShoho.getShinryouka(), x, y);

        y += 3;
        // Rule closing the header at y=62. Item blocks are laid out below it, and their fixed
        // heights are tied to this starting point.
        g.drawLine(26, y, 551, y);

        // このページの先頭明細
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

        // Draws the slice [6*pageIndex, 6*pageIndex+6) of the items, stopping early at the end of
        // the list. For 8 items, page 0 draws indexes 0 to 5 and page 1 draws indexes 6 and 7.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX; i++) {
            if (i >= subList.size()) {
                break;
            }
            x = KIJYUN_X1;
            // Each block advances y by 13 + 3 + 5 + 84 = 105 points. Six blocks starting from y=62
            // end at y=692, where the footer is drawn.
            y += 13;

            g.setFont(DEFfont);

            // 明細の取得
            HanyouShohouHanyouSub HanyouSub_now = subList.get(i);

            SeihinBean _seihinBean = new SeihinBean();
            // Product data is looked up by price code for each item. Only an exact single match is
            // used. Zero or several matches leave a fresh SeihinBean, so the English name falls
            // back to whatever chkNullSpReturnEmpty makes of its unset value.
            List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD(HanyouSub_now.getYakkaCd());

            if (listSeihinBean.size() == 1) {
                _seihinBean = listSeihinBean.get(0);
            }

            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            // マーク付きの明細に☆を付ける
            if (!PrintUtil2.isNull(HanyouSub_now.getIsMark()) && HanyouSub_now.getIsMark().intValue() == 1) {
                PrintUtil2.drawStringWOC(g, "☆", x + 5, y, 10);
            }
            x += 15;
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            // 番号
            if (!PrintUtil2.chkNullSp(HanyouSub_now.getNoNum())) {
                // "%3.3s" pads the number on the left to three characters and truncates longer
                // values, for example "1" becomes "  1". drawMigiDumeC then places it within x to
                // x+17, and the dot follows at x+17.
                PrintUtil2.drawMigiDumeC(g, String.format("%3.3s", HanyouSub_now.getNoNum().toString()), x, y, x + 17);
            }
            x += 17;
            g.drawString(".", x, y);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));
            // 一般名（英語）
            g.drawString(PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getIppanEng()), x, y);
            g.setColor(Color.black);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 45;
            x = 341;

            // 後発品
            PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
            // The generic label goes at a fixed x=513 with a 38-point limit, independent of how
            // long the English name is.
            if (KOUHATSU && PrintUtil2.chkGeneric(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYakkaCd()))) {
                PrintUtil2.drawStringWOC(g, "後発品", 513, y, 38);
            }

            g.setColor(Color.BLACK);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 6;
            x = 401;

            x = KIJYUN_X1;
            y += 3;

            // Photo frame, 80 x 62 points, at the left margin. Its lower-right corner is saved for
            // positioning the remarks and days below it.
            g.drawRect(x, y, 80, 62);
            // 写真枠の右下座標
            int tmpSYASHINxSAVE = x + 80;
            int tmpSYASHINySAVE = y + 62;

            // 薬品の画像情報
            long ss = System.currentTimeMillis();
            BufferedImage ImageFile = null;
            // Only the first stream returned is read. An image that fails to decode is left out,
            // and the frame stays empty.
            InputStream[] iss = DlgUtil.getPictureInputStream(hanyoShoho, HanyouSub_now);
            ss = System.currentTimeMillis();
            if (iss[0] != null) {
                try {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (IOException ie) {
                    // 読み込めない画像は表示しない
                }
            }
            // The streams are closed after the read attempt whether or not decoding succeeded.
            DlgUtil.closePictureInputStreams(iss);
            if (ImageFile != null) {

                // The image is fitted inside the frame with a 1-point inset on each side, giving
                // 78 x 60.
                PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
            }
            x += 82;
            // 用法

            int tmpAHUNx = x;
            int tmpAHUNxSAVE = tmpAHUNx + 141;
            int tmpAHUNySAVE = y + 35;

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            // Dosing-time grid box, 141 x 35, starting 18 points below the block top at x=108.
            // With x at 108, its right edge falls at 249.
            g.drawRect(x, y + 18, 141, 35);

            // 区切り縦線描画
            Vector<Float> Vx = new Vector<Float>(6);
            Vx.add(0, 108F);
            Vx.add(1, 136F);
            Vx.add(2, 164F);
            Vx.add(3, 192F);
            Vx.add(4, 221F);
            Vx.add(5, 249F);

            g.draw(new Line2D.Float(Vx.get(1), y + 18, Vx.get(1), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(2), y + 18, Vx.get(2), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(3), y + 18, Vx.get(3), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(4), y + 18, Vx.get(4), y + 35 + 18));

            g.setColor(Color.BLACK);

            int tmpy = y + 17;

            g.setFont(DEF_FONT_10P);

            // 見出しのy座標
            int Youhou_TITLEy = y + ((tmpy - y) / 2) + 3 + 18;

            // 値のy座標
            FontMetrics tmpfm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
            // Value baseline: y + 17 + (10 / 2) + 18 = y + 40, plus ascent minus half the font
            // height, which vertically centres the 10pt glyphs around that line.
            int Youhou_DATAy = tmpy + ((y + 27 - tmpy) / 2) + (tmpfm.getAscent() - tmpfm.getHeight() / 2) + 18;

            String TmpYouhou = "";

            // 起床
            TmpYouhou = "";
            // Pattern repeated for each of the five slots. A non-empty dose after zeroToBlank
            // prints a circle in print mode 1 or the dose through cutUnderZero in mode 2. An empty
            // dose prints the configured filler text only when mode is 2 and the isIsIkkairyou
            // flag is off. Any other mode prints nothing in the value row.
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getKishou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getKishou());
            }
            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
                    // The colour is switched to red after the value is drawn, so the red applies
                    // to the slot heading drawn next, marking slots that have a dose.
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }

            } else if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2) {

                // The filler comes from the initial settings and is shown in the value position of
                // slots without a dose.
                PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
            }

            // The heading is always drawn, in red when a dose was shown and otherwise in the
            // current colour.
            PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());

            // Black is restored before each slot so the red from a slot with a dose does not carry
            // into the next slot.
            g.setColor(Color.BLACK);
            // 朝
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getAsa());
            }
            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);

                }
            } else if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2) {

                PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
            }
            PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());

            // 昼
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getHiru());
            }
            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }

            } else if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2) {

                PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
            }
            PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());

            //夕
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getYuu());
            }
            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }

            } else if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2) {
                PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
            }
            PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());

            //寝前
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HanyouSub_now.getNeru());
            }
            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g, "○", Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }

            } else if (!iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2) {
                PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
            }
            PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            g.setColor(Color.BLACK);

            y += 5;
            x += 144;

            // x is now 252, the left edge of the action box. It is saved as the right limit for
            // the dispensing-days text.
            Sayou_Savex = x;

            // 作用
            String KUSURISAYOU = "薬の作用";
            // Action box, 111 x 83, with its title. The configured action colour is read into
            // tmpcl and passed to drawRoundRectString, while the graphics colour itself is reset
            // to black.
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
            Color tmpcl = g.getColor();
            PrintUtil2.setColor(Color.BLACK, g, iniseting);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
            }
            // On Mac the text is wrapped in 9pt with the HukuyakuFontMetrics 9pt metrics, starting
            // one third of a line down and 107 points wide. Elsewhere it uses 10pt default
            // metrics, starts half a line down and is 105 points wide. Both are limited to 78
            // points of height.
            if (HukuyakuUtil.isMac()) {
                g.setFont(Name9Font);
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getSayou()), x + 3, y + NAME10metricsMac.getHeight() / 3 + 2, 107, 78);
                g.setFont(Name10Font);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getSayou()), x + 3, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2, 105, 78);
            }

            // 111-point box plus a 2-point gap, which puts the caution box at x=365. Its 187-point
            // width ends at 552, next to the 551 rule.
            x += 113;

            // 注意事項
            String CYUUIJIKOU = "注意事項";
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
            tmpcl = g.getColor();
            PrintUtil2.setColor(Color.BLACK, g, iniseting);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 83, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 83, tmpcl);
            }
            // Caution text is wrapped the same way as the action text, with widths of 183 on Mac
            // and 181 elsewhere.
            if (HukuyakuUtil.isMac()) {
                g.setFont(Name9Font);
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getChuui()), x + 3, y + NAME10metricsMac.getHeight() / 3 + 2, 183, 78);
                g.setFont(Name10Font);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getChuui()), x + 3, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2, 181, 78);
            }

            x = tmpAHUNxSAVE - 63;

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            g.setColor(Color.BLACK);
            g.setFont(DEFfont);
            x = (tmpAHUNxSAVE - (DEFmetrics.charWidth(SAI.charAt(0)) / 2));
            tmpAHUNySAVE += DEFmetrics.getAscent();

            // 用量と剤形
            StringBuffer zaikeiSb = new StringBuffer("");

            // ［医薬品マスタ］を呼び出し、「投与経路」をチェック
            SeihinBean seihin;
            try {
                seihin = SearchSeihin.getSeihinByYakkaCd(HanyouSub_now.getYakkaCd());
                if (seihin != null) {
                    if (!HanyouSub_now.getYouhouCd().startsWith("0", 0)
                        && 20 != PrintUtil2.getKeiro(seihin.getTouyoKeiro())) {
                        zaikeiSb.append(PrintUtil2.zeroToBlank(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYouryou()))));
                    } else {

                        zaikeiSb.append(PrintUtil2.zeroToBlank(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getYouryou()))));
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrintMedicineLayout6English.class.getName()).log(Level.SEVERE, null, ex);
            }

            if (zaikeiSb.length() > 0) {
                zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getZaikei()));
            }

            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);

            //説明
            //(x, y, MAX文字幅, 最大行数)

            if (HukuyakuUtil.isMac()) {
                // Remarks are wrapped in the 140 x 26 area starting just right of the photo
                // frame's bottom corner, one ascent above it. Non-Mac output is shifted 8 points
                // further left.
                PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getOther()), tmpSYASHINxSAVE + NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2, tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getOther()), tmpSYASHINxSAVE + NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2 - 8, tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            }

            // 調剤日数
            g.setColor(Color.BLACK);
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            // Days text. A blank value or "0" after cutUnderZero prints nothing. Otherwise a
            // count-based usage code, as judged by isKaisuuUsage, gets the count suffix and any
            // other code gets the days suffix, for example "14" becomes "14日分".
            if (!PrintUtil2.chkNullSp(HanyouSub_now.getChouzaiNissuu())) {
                String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getChouzaiNissuu()));
                if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                    Nissu = "";
                } else {
                    if (PrintUtil2.isKaisuuUsage(HanyouSub_now.getYouhouCd())) {
                        // 回数の場合は「回分」
                        Nissu = Nissu + "回分";
                    } else {
                        Nissu = Nissu + "日分";
                    }
                }
                // Placed one line plus one ascent below the photo frame and right-aligned between
                // x=94 and 250. Non-Mac output drops a further 5 points.
                int ny = tmpSYASHINySAVE + NAME10metrics.getHeight() + NAME10metrics.getAscent();

                // Mac以外はずらす
                if (!HukuyakuUtil.isMac()) {
                    ny += 5;
                }

                PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
                PrintUtil2.drawMigiDumeC(g, Nissu, KIJYUN_X1 + 65 + 3, ny, Sayou_Savex - 2);
                g.setColor(Color.BLACK);
            }

            x = KIJYUN_X1;

            int nx = 180;

            // Identification-code row, one line below the photo frame, extending to x=180.
            int ny = tmpSYASHINySAVE + NAME10metrics.getHeight();

            // Mac以外はずらす
            if (!HukuyakuUtil.isMac()) {
                ny += 5;
            }

            // 識別記号
            String KIGOU = "記号";
            g.setFont(Name8Font);
            g.drawString(KIGOU, x, ny + 7);
            // x moves past the 8pt label's measured width. The compound assignment truncates the
            // double width to an int.
            x += NAME8metrics.getStringBounds(KIGOU, g).getWidth();

            g.setStroke(RectStroke);
            // Rounded frame from just after the label to x=180, 11 points high with 10-point
            // corner arcs, drawn with the thin stroke before the default stroke is restored.
            g.draw(new RoundRectangle2D.Float(x + 1, ny - 1, nx - x, 11F, 10F, 10F));
            g.setStroke(DEF_STROKE);

            g.setFont(Name9Font);

            if (HukuyakuUtil.isMac()) {
                // The code text is wrapped inside the frame, 3 points in from its left, with a
                // height limit of font size + 5 (14 for 9pt).
                PrintUtil2.drawStringWRC(g, NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getShikibetuKigou()), x + 3, ny - 2, nx - x - 3, g.getFont().getSize() + 5);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HanyouSub_now.getShikibetuKigou()), x + 3, ny - 1, nx - x - 3, g.getFont().getSize() + 5);

            }

            // y was the block top + 5. Adding 84 puts the bottom rule 89 points below the block
            // top, just under the 83-point note boxes.
            y += 84;

            // A separator flag of 1 draws a 0.6pt rule across the block. Any other value, or null,
            // joins the next item to this one: it inherits the number, and its remarks and days
            // are blanked so only the first item of a group shows them.
            if (HanyouSub_now.getIsKeisen() != null) {
                if (HanyouSub_now.getIsKeisen().intValue() == 1) {
                    g.setStroke(ULineStroke);
                    g.drawLine(KIJYUN_X1, y, 551, y);
                    g.setStroke(DEF_STROKE);
                } else if (i + 1 < subList.size()) {
                    // 罫線なしの場合は次の明細に同じ番号を引き継ぐ
                    HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
                    // Because the number carries forward through every unseparated item, a group
                    // of three items all print the first item's number. When the next item is on
                    // the following page, it receives the value only if this page has already been
                    // rendered.
                    nextHanyou.setNoNum(HanyouSub_now.getNoNum());
                    nextHanyou.setOther("");
                    nextHanyou.setChouzaiNissuu("");
                    subList.set(i + 1, nextHanyou);
                }
            } else {
                if (i + 1 < subList.size()) {
                    HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
                    nextHanyou.setNoNum(HanyouSub_now.getNoNum());
                    nextHanyou.setOther("");
                    nextHanyou.setChouzaiNissuu("");
                    subList.set(i + 1, nextHanyou);
                }
            }
        }

        // Footer is drawn at y=692, directly under the sixth possible block, with the pharmacist,
        // prescription memo and settings.
        PrintPrescriptMedicineLayout6.drawFooter(g, 692, FONT_NAME_DEFAULT, userEstablish.getPerson(), hanyoShoho.getMemo(), iniseting, userEstablish);
        // The page is drawn before this check. The print system is told the page exists only for
        // indexes 0 to iPage_base - 1.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }

    }

    /*****************************************************************************
     *
     * 印刷処理(2)
     */
    @Override
    public void print() throws PrintException {
        // Same as calling DoPrint(). The data setter must have been called first.
        DoPrint();
    }

    /*********************************************************************************
     *
     * メソッド：PageFormatオブジェクトを返す。
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        // pageIndex is ignored, so every page gets the same format.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        //ページサイズの設定
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // The imageable area covers the whole sheet from origin 0,0, with width and height
        // truncated to whole points.
        pager.setImageableArea(0, 0, (int) (pager.getWidth()), (int) (pager.getHeight()));
        pageFormat.setPaper(pager);

        return pageFormat;
    }
}
