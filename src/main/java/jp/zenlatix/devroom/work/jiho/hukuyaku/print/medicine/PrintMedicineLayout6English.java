/*
 * Draws a patient's medicine information sheet on A4 portrait paper: a header with the patient's
 * name, age, sex, ID, reception number, dispensing date and department, then up to six medicine
 * rows per page, then a shared footer. The data method print(UserEstablishBean, ...) stores the
 * records and option flags in fields, and print(Graphics, PageFormat, int) reads them back when
 * each page index is rendered as a Printable. Each row shows the English drug name, a photo frame,
 * a five-slot dosage grid, action and caution boxes, the day count and the identification symbol.
 * While a row is drawn, the next list item may be rewritten in place so that grouped items share
 * one number.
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
import java.util.Calendar;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintMedicineLayout6English extends Print {

    /**
     * Defaults are non-null, but subList has none, so print(Graphics, ...) fails at subList.size()
     * unless the data method has run first.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();

    /**
     * Option flags copied from the data method; NENREI gates only the drawing of the age, not its
     * computation.
     */
    boolean NENREI = false;		//年齢

    boolean KAISYA = false;		//会社名・担当者
    boolean YAKKA = false;		//薬価
    boolean KOUHATSU = false;	//後発品
    boolean SOUGOSAYOU = false;	//相互作用

    /**
     * Left edge of every item row; it equals the start of the horizontal rules drawn from 26 to
     * 551.
     */
    private int KIJYUN_X1 = 26;
    private int KIJYUN_X_NAME = 70;

    /**
     * Its first character's width in the current metrics serves as a spacing unit for the gap
     * after the item number and for several offsets.
     */
    private static String KIJYUN_STRING = "9";

    /**
     * Font for the labels and values inside the dosage grid.
     */
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);


    //印刷データと印字オプションを設定

    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting,
            boolean nenrei, boolean kaisya, boolean yakka, boolean kouhatsu, boolean sougosayou) {

	// Only stores references; nothing is drawn until the printing system asks for a page, so later
	// edits to these objects still show up in the output.
	this.userEstablish = userEstablish;
	this.patient = patient;
	this.hukuyaku = hukuyaku;
	this.subList = subList;
	this.iniseting = initsetting;
	this.NENREI = nenrei;
	this.KAISYA = kaisya;
	this.YAKKA = yakka;
	this.KOUHATSU = kouhatsu;
	this.SOUGOSAYOU = sougosayou;

    }

    public boolean DoPrint() throws PrintException {


	// Hands the inherited DoPrint the string "6hinmokuEng", A4 media and portrait orientation; the
	// remaining flag and number are passed through unchanged.
	return DoPrint("6hinmokuEng", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);

    }

    /**
     * Printableのprintの実装です。 実際の印刷処理を行います。
     *
     * @param g Graphicsが渡されます
     *
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {

	Graphics2D g2d = (Graphics2D) g;
	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	// 印刷可能範囲の原点へ移動
	g2d.translate(pf.getImageableX(), pf.getImageableY());
	// Macのみscaleを設定
	if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole current transform, discarding the translate just
            // applied, so the origin shift is applied again on top of the 0.99 scale.
            g2d.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g2d.translate(pf.getImageableX(), pf.getImageableY());
	}

	// ヘッダ部分の印刷
	int x = 0;
	int y = 0;

	// 12pt base font; the other sizes below are offsets from it, e.g. the name uses 12 + 6 = 18pt.
	Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	g2d.setFont(DEFfont);
	FontMetrics DEFmetrics = PrintXMLUtil.getDefoaultMetrics(DEFfont);
	Font NameFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 18);
	PrintXMLUtil.getDefoaultMetrics(NameFont);

	Font NameSubFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 14);
	PrintXMLUtil.getDefoaultMetrics(NameFont);

	Font Name10Font = new Font(DEFfont.getName(), Font.PLAIN, 10);
	FontMetrics NAME10metrics = PrintXMLUtil.getDefoaultMetrics(Name10Font);
	FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
	FontMetrics NAME9metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
	Font Name9Font = new Font(DEFfont.getName(), Font.PLAIN, 9);
	PrintXMLUtil.getDefoaultMetrics(Name9Font);
	Font Name8Font = new Font(DEFfont.getName(), Font.PLAIN, 8);
	FontMetrics NAME8metrics = PrintXMLUtil.getDefoaultMetrics(Name8Font);

	// RectStroke (0.3) outlines the symbol box, ULineStroke (0.6) draws row separators, and
	// DEF_STROKE (1.0) is restored after each of them.
	BasicStroke RectStroke = new BasicStroke(0.3f);
	BasicStroke ULineStroke = new BasicStroke(0.6f);
	BasicStroke bs03 = new BasicStroke(0.3f);
	BasicStroke bs06 = new BasicStroke(0.6f);
	BasicStroke bs1 = new BasicStroke(1.0f);
	Stroke DEF_STROKE = bs1;

	g2d.setStroke(DEF_STROKE);

	int MEISAI_MAX = 6;
	int iPage_base = 0;

	// Page count is the ceiling of items / 6 with at least one page: 12 items give 2 pages, 13
	// give 13 / 6 = 2 plus 1 = 3, and 0 items still give 1.
	if (subList.size() % MEISAI_MAX == 0) {
            iPage_base = subList.size() / MEISAI_MAX;

            if (subList.size() == 0) {
                iPage_base = 1;
            }
	} else {
            iPage_base = ((int) (new BigDecimal(subList.size() / MEISAI_MAX).setScale(0,
                    BigDecimal.ROUND_DOWN).doubleValue())) + 1;
	}

	y = 13;

	// Shown at the top right, e.g. "2/3" for pageIndex 1 of three pages.
	String PageString = (pageIndex + 1) + "/" + iPage_base;

	g2d.setFont(DEFfont);
	g2d.drawString(PageString, 525, y);

	//１行目
	int nameStartx = 0;
	int nameEndx = 0;
	g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
	// Star at x 66, the name from 90 with a width argument of 180, 様 at 272 and the trailing text
	// at 294.
	x = 66;
	y += 19;

	String STAR = "☆";
	String SAMA = "様";


	PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2d, iniseting);
	g2d.drawString(STAR, x, y);
	g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));

	x += 24;
	nameStartx = x;
	PrintUtil2.setColor(iniseting.getColPatientColor(), g2d, iniseting);

	// A null or blank name still goes through as an empty string, so the header layout is
	// unchanged.
	PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);

	x += 182;

	PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2d, iniseting);
	g2d.drawString(SAMA, x, y);
	// Remembered so the underline at y + 6 spans from the start of the name (90) to the 様 mark
	// (272).
	nameEndx = x;

	x += 22;
	g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
	g2d.drawString("のお薬の説明書です☆", x, y);

	x += 63;

	g2d.setColor(Color.BLACK);
	g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

	String SAI = "　";

	// The age is right-aligned against 512, just left of the sex label.
	x = 475;
	// The age is computed whenever a birthday exists but is printed only when NENREI is set.
	if (patient != null && patient.getBirthday() != null) {
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = birth[0] + "歳 " + birth[1] + "か月";

            if (NENREI) {
		PrintUtil2.drawMigiDume(g2d, SAI, 512, y);
            }

	}
	// The four steps move x from 475 to 522, where the sex label starts.
	x += 7;
	x += 14;
	x += 21;
	x += 5;

	Integer sex = patient.getSex();
	// Only 1 prints 男性; null and every other value print 女性.
	if (sex != null && sex.intValue() == 1) {
            g2d.drawString("男性", x, y);
	} else {
            g2d.drawString("女性", x, y);
	}

	g2d.drawLine(nameStartx, y + 6, nameEndx, y + 6);


	//2行目
	x = 26;
	y += 14;

	if (HukuyakuUtil.isMac()) {
            // On Mac the default font is drawn at 7pt; elsewhere FONT_NAME_WINDOWS_P is drawn at
            // 8pt.
            g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 5));
	} else {
            g2d.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), DEFfont.getSize() - 4));
	}

	PrintUtil2.setColor(iniseting.getColHeaderColor(), g2d, iniseting);
	g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
	g2d.setColor(Color.BLACK);

	//3行目
	y += 13;
	g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
	g2d.drawString("ID No ", x, y);
	x += 30;

	// The ID starts at 63 (26 + 30 + 7) with a width argument of 52, before the reception label at
	// 129.
	PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);

	x += 42;
	g2d.setFont(DEFfont);

	x = 129;
	PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
	g2d.drawString("受付番号", x, y);
	g2d.setColor(Color.BLACK);

	x = 179;
	// A null or "0" reception number leaves the field blank.
	if (hukuyaku.getUketsuke() != null && !hukuyaku.getUketsuke().equals("0")) {
            PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);
	}

	x = 259;
	PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
	g2d.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
	g2d.setColor(Color.BLACK);

	x = 297;
	String Cyouzaibi = "";
	if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            // Calendar.MONTH is zero-based, hence + 1; a MONTH value of 0 prints as 1月.
            Cyouzaibi = (oCDate.get(Calendar.YEAR) + "年"
                    + (oCDate.get(Calendar.MONTH) + 1) + "月"
                    + oCDate.get(Calendar.DATE) + "日");
	}
	g2d.drawString(Cyouzaibi, x, y);
	x += 84;

	g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));

	x = 401;
	if (userEstablish.isIsPrintShinryou()) {
            int line_height = g2d.getFontMetrics().getHeight(); // 1行分の高さを取得する
            int line_acent = g2d.getFontMetrics().getAscent();	//１行分のアセントを取得する
            int width = 200; // 表示幅
            // The department text is cut into chunks of 32 and at most the first two are joined
            // with a newline.
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i = 0; i < sAry.length && i < 2; i++) { // 2行まで
                if (i == 0) {
                    strText += sAry[i]; //1行目はそのまま編集
                } else {
                    strText += ("\n" + sAry[i]); //2行目以降は行変えてから編集
                }
            }

            // The box top is moved up by one line height plus one ascent so that the two lines sit
            // beside this header row instead of below it.
            PrintUtil2.drawStringWRCPlusAlign(g2d, strText, x, y - (line_height + line_acent), width, line_height * 2, 1, 2);
	}

	//線だし
	y += 3;
	// Ends the header at y 62 (13 + 19 + 14 + 13 + 3), where the first row begins.
	g2d.drawLine(26, y, 551, y);


	// Items 6 × pageIndex up to five more are drawn, stopping at the list end; with 8 items, page
	// 1 draws items 6 and 7.
	int MEISAI_COUNT = 6 * pageIndex;

	for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 6 && i < subList.size(); i++) {
            x = KIJYUN_X1;

            y += 13;

            g2d.setFont(DEFfont);

            HukuyakuSub HukuyakuSub_now = subList.get(i);

            // With kidney-excretion marks on, a positive flag draws the image in place of the
            // star, so an item with both shows only the image; the star appears only when no image
            // applies.
            if (iniseting.isPrintJinhaisetsu()) {
            	// 腎排泄マークを印字
        	int jinFlag = PrintUtil2.getJinFlag(HukuyakuSub_now.getYakkaCd());

        	if (jinFlag > 0) {
        		try {
					BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);

					if (jinImage != null) {
						PrintUtil2.drawImage(jinImage, x, y - 10, 12, 12, null, g2d);
					}
				} catch (IOException ex) {
					// A failed image load is logged and the row continues without a mark.
					Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
				}


        	} else if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && (HukuyakuSub_now.getIsMark().intValue() == 1)) {
			//マーク対象に星印を付ける
			PrintUtil2.drawStringWOC(g2d, "☆", x , y, 10);
		}
		} else {
			//腎排泄マークを印字しない場合

			if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && (HukuyakuSub_now.getIsMark().intValue() == 1)) {
				//マーク対象に星印を付ける
				PrintUtil2.drawStringWOC(g2d, "☆", x , y, 10);
			}

		}
            x += 12;

            PrintUtil.setColor(iniseting.getColYakuzaiColor(), g2d, iniseting);

            if (!PrintUtil.chkNullSp(HukuyakuSub_now.getNoNum())) {
                // The number is right-aligned in the 17-unit span from 38 to 55, followed by "."
                // at 55.
                PrintUtil2.drawMigiDumeC(g2d, HukuyakuSub_now.getNoNum().toString(), x, y, x + 17);
            }

            x += 17;

            g2d.drawString(".", x, y);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));
            // The width argument 513 - x stops the English name at 513, the x where 後発品 is drawn
            // with width 38, ending at the 551 rule.
            PrintUtil2.drawStringWOC(g2d, PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getNameEng()), x, y,
            		513 - x);
            g2d.setColor(Color.black);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0))*45;

            x = 341;
            PrintUtil2.setColor(iniseting.getColGenericColor(), g2d, iniseting);

            // The generic label needs both the KOUHATSU option and a generic match on the price
            // code.
            if (KOUHATSU && PrintUtil2.chkGeneric(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakkaCd()))) {
                PrintUtil2.drawStringWOC(g2d, "後発品", 513, y, 38);
            }
            g2d.setColor(Color.BLACK);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0))*6;

            g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

            x = 401;

            x = KIJYUN_X1;

            y += 3;

            // Photo frame of 80 × 62 whose bottom-right corner is saved for the text placed beside
            // and below it.
            g2d.drawRect(x, y, 80, 62);

            int tmpSYASHINxSAVE = x + 80;
            int tmpSYASHINySAVE = y + 62;

            long ss = System.currentTimeMillis();

            BufferedImage ImageFile = null;
            InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, HukuyakuSub_now);

            ss = System.currentTimeMillis();

            // Only the first stream is read; a read failure is swallowed, leaving the frame empty,
            // and every stream is closed either way.
            if (iss[0] != null) {
                try {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (IOException ie) {
                }
            }
            DlgUtil.closePictureInputStreams(iss);

            if (ImageFile != null) {
                // Inset by 1 and shrunk to 78 × 60 so the picture stays inside the frame lines.
                PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g2d);
            }
            // x becomes 108, the same as Vx[0], the left edge of the dosage grid.
            x += 82;
            // The dosage-notation text is drawn only under Fuksys; the form label further down is
            // drawn only when that check is false, so each row gets one of the two.
            if (HukuyakuUtil.isFuksys()) {
                PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouryouranhyouki()), x, y + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent(), 137);
            }

            int tmpAHUNx = x;

            int tmpAHUNxSAVE = tmpAHUNx + 141;
            int tmpAHUNySAVE = y + 35;

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g2d, iniseting);
            // Grid box from x 108 to 249 (108 + 141), matching Vx[0] and Vx[5].
            g2d.drawRect(x, y + 18, 141, 35);

            // Absolute x positions, not offsets from KIJYUN_X1; they split the box into five
            // cells, e.g. 108 to 136 for 起床, and would not follow a change to the row's left edge.
            Vector<Float> Vx = new Vector<Float>(6);
            Vx.add(0, 108f);
            Vx.add(1, 136f);
            Vx.add(2, 164f);
            Vx.add(3, 192f);
            Vx.add(4, 221f);
            Vx.add(5, 249f);

            //縦線を書く
            g2d.draw(new Line2D.Float(Vx.get(1), (float) (y + 18), Vx.get(1), (float) (y + 35 + 18)));
            g2d.draw(new Line2D.Float(Vx.get(2), (float) (y + 18), Vx.get(2), (float) (y + 35 + 18)));
            g2d.draw(new Line2D.Float(Vx.get(3), (float) (y + 18), Vx.get(3), (float) (y + 35 + 18)));
            g2d.draw(new Line2D.Float(Vx.get(4), (float) (y + 18), Vx.get(4), (float) (y + 35 + 18)));

            // 起 朝 昼 夕 寝
            g2d.setColor(Color.BLACK);

            int tmpy = y + 17;
            // 起朝昼夕寝 のタイトルとデータのY座標
            g2d.setFont(DEF_FONT_10P);

            // With tmpy = y + 17 the title baseline is y + 8 + 3 + 18 = y + 29 and the value
            // baseline is y + 17 + 5 + 2 + 18 = y + 42, both inside the box from y + 18 to y + 53.
            int Youhou_TITLEy = y + ((tmpy - y) / 2) + 3 + 18;
            int Youhou_DATAy = tmpy + (((y + 27) - tmpy) / 2) + 2 + 18;

            String TmpYouhou = "";

            // 起
            TmpYouhou = "";
            // The slot value is passed only when the field gives non-empty text; otherwise an
            // empty string is drawn in that column.
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getKisyou());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            g2d.setColor(Color.BLACK);

            // 朝
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            g2d.setColor(Color.BLACK);

            // 昼
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getHiru());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            g2d.setColor(Color.BLACK);

            // 夕
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getYuu());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            g2d.setColor(Color.BLACK);

            // 寝
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            g2d.setColor(Color.BLACK);


            // Mac gets an extra 5, removed again after the caution box, so the row height is the
            // same on both platforms.
            y += 5;
            if (HukuyakuUtil.isMac()) {
                y += 5;
            }

            // The action box starts at 252 (108 + 144); its width of 111 puts the caution box at
            // 365.
            x += 144;

            int Sayou_Savex = x;
            String KUSURISAYOU = "薬の作用";

            // 薬の作用
            g2d.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g2d, iniseting);
            // The configured action color is captured before the current color is reset to black,
            // and is passed separately to drawRoundRectString.
            Color tmpcl = g2d.getColor();

            PrintUtil2.setColor(Color.BLACK, g2d, iniseting);
            if (HukuyakuUtil.isMac()) {
                 PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 78, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
            }

            if (HukuyakuUtil.isMac()) {
                g2d.setFont(Name9Font);

                // Mac uses fixed 9pt metrics from HukuyakuFontMetrics rather than those of the
                // active font; other platforms use the 10pt default metrics.
                PrintUtil2.drawStringWRC(g2d, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), x + 3, y + (NAME10metricsMac.getHeight() / 3) + 2, 107, 75);

                g2d.setFont(Name10Font);

            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2), 105, 78);
            }

            x += 113;

            // 注意事項
            String CYUUIJIKOU = "注意事項";
            g2d.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g2d, iniseting);
            tmpcl = g2d.getColor();

            PrintUtil2.setColor(Color.BLACK, g2d, iniseting);
            if (HukuyakuUtil.isMac()) {
                 PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 78, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 83, tmpcl);
            }

            if (HukuyakuUtil.isMac()) {
                g2d.setFont(Name9Font);

                PrintUtil2.drawStringWRC(g2d, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), x + 3, y + (NAME10metricsMac.getHeight() / 3) + 2, 183, 75);
                g2d.setFont(Name10Font);

            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2), 181, 78);
            }

            if (HukuyakuUtil.isMac()) {
                // Undoes the Mac-only extra offset so the rest of the row uses the same y on both
                // platforms.
                y -= 5;
            }

            x = tmpAHUNxSAVE - 63;

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g2d, iniseting);

            g2d.setColor(Color.BLACK);
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            // Pulled left by half the width of KIJYUN_STRING's first character, the unit width for
            // spacing, whether or not the patient has a birthday.
            x = tmpAHUNxSAVE - DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) / 2;
            tmpAHUNySAVE += DEFmetrics.getAscent();


            // 剤形を表示（Fuksys以外）
            if (!HukuyakuUtil.isFuksys()) {
                if (HukuyakuUtil.isMac()) {
                    PrintUtil2.drawMigiDume(g2d, PrintUtil2.getZaikeiString(HukuyakuSub_now), x, y + NAME10metricsMac.getAscent() - 2);
                } else {
                    PrintUtil2.drawMigiDume(g2d, PrintUtil2.getZaikeiString(HukuyakuSub_now), x, y + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent());
                }
            }


            g2d.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g2d, iniseting);

            int nx = 180;

            // ny is assigned again below before its only use.
            int ny = tmpSYASHINySAVE + NAME10metrics.getHeight();

            if (HukuyakuUtil.isMac()) {
                // Other notes sit just right of the photo frame (106 plus half a '9' width, 8 less
                // off Mac), in a 140 × 26 area measured from the frame bottom minus one ascent.
                PrintUtil2.drawStringWRC(g2d, HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), tmpSYASHINxSAVE + NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2, tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), tmpSYASHINxSAVE + NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2 - 8, tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            }

            g2d.setColor(Color.BLACK);

            // The day count is drawn when the usage code is not marked to hide it, or when
            // getFixedFukintou returns 1.
            if (!PrintUtil2.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) || PrintUtil2.getFixedFukintou(hukuyaku) == 1) {
                g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

                //使用日数を表示
                if (!PrintUtil.chkNullSp(HukuyakuSub_now.getTyouzainissuu())) {
                    String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()));

                    // The unit suffix is added only when getFixedFukintou is not 1: blank or "0"
                    // becomes empty, counted usages get 回分 and others 日分, e.g. "14" becomes
                    // "14日分".
                    if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                        if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                            Nissu = "";
                        } else if (PrintUtil.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())) {
                            Nissu += "回分";
                        } else {
                            Nissu += "日分";
                        }
                    }

                    PrintUtil.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);

                    int nx2 = 180;

                    int ny2 = tmpSYASHINySAVE + NAME10metrics.getHeight() + NAME10metrics.getAscent();
                    // Width runs from 180 to 2 before the action box: 252 - 2 - 180 = 70.
                    int nw = Sayou_Savex - 2 - nx2;

                    if (!HukuyakuUtil.isMac()) {
                        ny2 += 5;
                    }

                    // Only the first wrapped line is kept, so a count too long for 70 is cut
                    // rather than spilling onto a second line.
                    Vector<String> vec = PrintUtil2.getStringWR(g2d, Nissu, nx2, ny2, nw);

                    String strNissuu = "";

                    if (vec.size() > 0) {
                        strNissuu = vec.get(0);
                    }
                    PrintUtil2.drawMigiDumeC(g2d, strNissuu, nx2, ny2, nx2 + nw);
                    g2d.setColor(Color.BLACK);
                }
            }

            //識別記号の印刷位置
            x = KIJYUN_X1;

            nx = 180;
            // Symbol row baseline: frame bottom plus one 10pt line height, plus 5 off Mac.
            ny = tmpSYASHINySAVE + NAME10metrics.getHeight();

            if (!HukuyakuUtil.isMac()) {
                ny += 5;
            }

            String KIGOU = "記号";

            g2d.setFont(Name8Font);
            g2d.drawString(KIGOU, x, ny + 7);
            // The rounded box starts right after the measured label and ends at x 180 (width nx -
            // x), 11 high with corner arcs of 10.
            x = (int) (x + NAME8metrics.getStringBounds(KIGOU, g2d).getWidth());

            g2d.setStroke(RectStroke);
            g2d.draw(new RoundRectangle2D.Float(x + 1, ny - 1, nx - x, 11, 10, 10));
            g2d.setStroke(DEF_STROKE);

            g2d.setFont(Name9Font);

            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g2d, NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), x + 3, ny - 2, nx - x - 3, g2d.getFont().getSize() + 5);
            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), x + 3, ny - 1, nx - x - 3, g2d.getFont().getSize() + 5);
            }

            // Row height totals 13 + 3 + 5 + 84 = 105, so six rows end at 62 + 630 = 692, the y
            // passed to drawFooter; changing any of these steps moves the rows against the footer.
            y += 84;

            //線だし
            if (HukuyakuSub_now.getIsKeisen() != null) {
                // Flag 1 draws a separator; null or any other value instead carries this item's
                // number to the next one and blanks the next item's usage text, notes, dosage
                // notation and day count.
                if (HukuyakuSub_now.getIsKeisen() == 1) {
                    g2d.setStroke(ULineStroke);

                    g2d.drawLine(26, y, 551, y);
                    g2d.setStroke(DEF_STROKE);
                } else if (i + 1 < subList.size()) {
                    //次データに番号を引き継ぎ、表示項目を空にする
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);

                    // The change is written into the caller's list, so the next item prints
                    // without its own number or these fields even when it falls on the next page;
                    // that holds only if the pages are drawn in order.
                    nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());

                    nextHukuyaku.setYouhoutext("");

                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");

                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);

                    subList.set(i + 1, nextHukuyaku);
                }
            } else if (i + 1 < subList.size()) {
                //次データに番号を引き継ぎ、表示項目を空にする
                HukuyakuSub nextHukuyaku = subList.get(i + 1);

                nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());

                nextHukuyaku.setYouhoutext("");

                nextHukuyaku.setSonota("");
                nextHukuyaku.setYouryouranhyouki("");

                nextHukuyaku.setTyouzainissuu("");
                nextHukuyaku.setTyouzainissuuNum(0);

                subList.set(i + 1, nextHukuyaku);
            }
	}

        String strTanto = "";

        // Fuksys takes the staff name from the prescription; otherwise the user's person setting
        // is used only when isIsPerson is true, else the name stays empty.
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else if (userEstablish.isIsPerson()) {
            strTanto = userEstablish.getPerson();
        }

        // フッター
        PrintPrescriptMedicineLayout6.drawFooter(
                g2d,
                692,
                Print.FONT_NAME_DEFAULT,
                strTanto,
                hukuyaku.getMemo(),
                iniseting,
                userEstablish);


	// 総ページ数未満なら印刷ページあり
	if (pageIndex < iPage_base) {
            // Drawing has already run for any index; this result alone tells the printing system
            // whether the page exists.
            return Printable.PAGE_EXISTS;
	} else {
            return Printable.NO_SUCH_PAGE;
	}

    }

    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

	// pageIndex is not used; every page gets the same format.
	PageFormat pageFormat = new PageFormat();

	//Paperのオブジェクトを生成
	Paper pager = new Paper();

	//Paperのサイズに縦向きの用紙サイズを指示
	pager.setSize((float) Print.PORTRAIT_SIZE[0], (float) Print.PORTRAIT_SIZE[1]);

	//Paperに印刷可能領域を指示
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

	//指示したPaperをPageFormatへセット
	pageFormat.setPaper(pager);

	return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // The boolean result of DoPrint is not used here; only a PrintException reaches the
        // caller.
        DoPrint();
    }
}
