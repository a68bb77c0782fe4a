/*
 * Renders a printed medicine-information sheet for one patient on A4 portrait pages, with up to
 * six drugs per page. One of the data-setting print overloads must run first. It stores references
 * to the store, patient, dispensing record, drug list, settings and display flags in fields. Each
 * call of print(Graphics, PageFormat, int) then draws one page: a header, the rows for that page's
 * slice of the drug list, and the footer from drawFooter. Drawing a row can rewrite the next drug
 * in the caller's list, so the list is shared, mutable state and rows depend on earlier ones
 * having been drawn.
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

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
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

public class PrintPrescriptMedicineLayout6
    extends Print {
  /**
   * Default empty beans keep these fields non-null before a setter runs. subList has no default,
   * so rendering a page before print(...) has supplied a list fails at subList.size().
   */
  private UserEstablishBean userEstablish = new UserEstablishBean();
  private Patient patient = new Patient();
  private Hukuyaku hukuyaku = new Hukuyaku();
  private List < HukuyakuSub > subList;
  private InitSettingBean iniseting = new InitSettingBean();
  /**
   * Display switches copied from the setter: age, sex, maker name, drug price and the
   * generic-product label are each drawn only when the matching flag is true.
   */
  boolean NENREI = false;
  boolean SEX = false;
  boolean KAISYA = false;
  boolean YAKKA = false;
  boolean KOUHATSU = false;
  boolean SOUGOSAYOU = false;

  /**
   * Null means the picture lookup uses DlgUtil's overload without a flag; a non-null value is
   * passed through to it. Only the twelve-argument setter assigns this field, so calling the
   * shorter setter afterwards leaves an earlier value in place.
   */
  private Boolean isShashin1_ = null;

  /**
   * Left edge of each drug row in points; the header, separators and footer use the same 26 as a
   * literal.
   */
  private int KIJYUN_X1 = 26;
  /**
   * A single digit whose width in the 12-point metrics serves as a spacing unit, after the item
   * number and in the other-notes offset.
   */
  private static String KIJYUN_STRING = "9";
  public int SYASHIN1OR2 = 1;

  // フォント
  private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

  /***
   * 印刷データを設定する
   *
   * @param userEstablish 店舗情報
   * @param patient 患者
   * @param hukuyaku 服薬情報
   * @param subList 薬剤一覧
   * @param initsetting InitSettingBeanのインスタンス
   * @param nenrei 年齢を印字する
   * @param sex 性別を印字する
   * @param kaisya メーカー名を印字する
   * @param yakka 薬価を印字する
   * @param kouhatsu 後発品を印字する
   * @param sougosayou 相互作用
   */
  public void print(UserEstablishBean userEstablish, Patient patient,
                    Hukuyaku hukuyaku, List < HukuyakuSub > subList,
                    InitSettingBean initsetting, boolean nenrei, boolean sex,
                    boolean kaisya, boolean yakka, boolean kouhatsu,
                    boolean sougosayou) {

    // Only references are stored, so later page rendering reads, and changes, the very list the
    // caller passed in.
    this.userEstablish = userEstablish;
    this.patient = patient;
    this.hukuyaku = hukuyaku;
    this.subList = subList;
    this.iniseting = initsetting;
    this.NENREI = nenrei;
    this.SEX = sex;
    this.KAISYA = kaisya;
    this.YAKKA = yakka;
    this.KOUHATSU = kouhatsu;
    this.SOUGOSAYOU = sougosayou;
  }

  /**
   * Delegates to the eleven-argument setter first, then stores the picture flag.
   */
  public void print(UserEstablishBean userEstablish, Patient patient,
                    Hukuyaku hukuyaku, List < HukuyakuSub > subList,
                    InitSettingBean initsetting, boolean nenrei, boolean sex,
                    boolean kaisya, boolean yakka, boolean kouhatsu,
                    boolean sougosayou, Boolean isShashin1) {
    this.print(userEstablish, patient, hukuyaku, subList, initsetting, nenrei,
               sex, kaisya, yakka, kouhatsu, sougosayou);
    isShashin1_ = isShashin1;

  }

  /**
   * PAGESIZE を指定した DoPrint()
   */
  public boolean DoPrint() throws PrintException {
    // Fixes the paper to ISO A4 in portrait orientation for this six-row layout; the remaining
    // arguments go to Print unchanged.
    return DoPrint("6hinmoku", MediaSizeName.ISO_A4,
                   OrientationRequested.PORTRAIT, false, true, 0);
  }

  /**
   * print
   *
   * @param graphics Graphics
   * @param pageFormat PageFormat
   * @param pageIndex int
   * @return int
   * @throws PrinterException
   */
  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws
      PrinterException {

    // Anti-aliasing is turned on for the whole page, and the origin moves to the corner of the
    // printable area, so all coordinates below are relative to that corner.
    final Graphics2D g = (Graphics2D) graphics;
    g.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

    int x = 0;
    int y = 0;

    if (HukuyakuUtil.isMac()) {
      // setTransform replaces the whole transform, including the translate just above. The
      // imageable offset is therefore applied again after everything is scaled to 99 percent.
      g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
      g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    }

    final Font DEFfont = new Font(Print.getFontName(), Font.PLAIN, 12);
    g.setFont(DEFfont);
    final FontMetrics DEFmetrics = PrintXMLUtil.
        getDefoaultMetrics(DEFfont);

    // 18ポイントフォント
    final Font NameFont = new Font(Print.getFontName(),
                                   DEFfont.getStyle(), 18);
    final FontMetrics NAMEmetrics = PrintXMLUtil.
        getDefoaultMetrics(NameFont);

    // 14ポイントフォント
    final Font AteNameFont = new Font(Print.getFontName(),
                                      DEFfont.getStyle(), 14);
    final FontMetrics ATENAMEmetrics = PrintXMLUtil.
        getDefoaultMetrics(NameFont);

    // 10ポイントフォント
    final Font Name10Font = new Font(Print.getFontName(), Font.PLAIN, 10);
    final FontMetrics NAME10metrics = PrintXMLUtil.
        getDefoaultMetrics(Name10Font);

    final Font Name9Font = new Font(Print.getFontName(), Font.PLAIN, 9);
    // Left null except on Mac, where the 9- and 10-point metrics come from HukuyakuFontMetrics;
    // each later use of these two sits inside an isMac branch.
    FontMetrics NAME9metrics = null;
    FontMetrics NAME10metricsMac = null;
    if (HukuyakuUtil.isMac()) {
      NAME9metrics = HukuyakuFontMetrics.getMetrics(9, true);
      NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    }
    // 8ポイントフォント
    final Font Name8Font = new Font(Print.getFontName(), Font.PLAIN, 8);
    final FontMetrics NAME8metrics = PrintXMLUtil.
        getDefoaultMetrics(Name8Font);

    // Image格納用
    BufferedImage ImageFile = null;

    final BasicStroke RectStroke = new BasicStroke(0.3f);
    final BasicStroke ULineStroke = new BasicStroke(0.6f);
    final BasicStroke bs03 = new BasicStroke(0.3f);
    final BasicStroke bs06 = new BasicStroke(0.6f);
    final BasicStroke bs1 = new BasicStroke(1.0f);
    final Stroke DEF_STROKE = bs1;

    g.setStroke(DEF_STROKE);

    // １ページ中の最大商品数
    int MEISAI_MAX = 6;
    // ページ数
    int iPage_base = 0;

    // The page count is the ceiling of size / 6, with a minimum of one. For example, 0 items gives
    // 1 page and 6 gives 1. With 7 items the else branch computes 7 / 6 = 1, plus 1, giving 2; 13
    // items gives 2 + 1 = 3.
    if (subList.size() % MEISAI_MAX == 0) {
      iPage_base = subList.size() / MEISAI_MAX;
      if (subList.size() == 0) {
        iPage_base = 1;
      }
    }
    else {
      iPage_base = (int) new BigDecimal(subList.size() / MEISAI_MAX).setScale(0,
          BigDecimal.ROUND_DOWN).doubleValue() + 1;
    }

    // Baseline of the page counter at the top right, which reads for example 2/3 on the second of
    // three pages.
    y = 13;

    // ページ
    String PageString = (pageIndex + 1) + "/" + iPage_base;
    g.setFont(DEFfont);
    g.drawString(PageString, 525, y);

    // 患者名の下線描画用
    int nameStartx = 0;
    int nameEndx = 0;

    // 患者名
    g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                       (DEFfont.getSize() + 2)));
    // Header row: a star at 66, the patient name from 90 in 18 points, 様 at 272, then the trailing
    // text from 294. nameStartx and nameEndx record 90 and 272 for the underline drawn after the
    // age and sex.
    x = 66;
    y += 19;
    final String STAR = ("\u2606"); // "☆"
    final String SAMA = ("\u69D8"); // "様"
    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,
                        g, this.iniseting);
    g.drawString(STAR, x, y);
    g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                       (int) (DEFfont.getSize() + 6)));
    x += 24;
    nameStartx = x;

    PrintUtil2.setColor(iniseting.getColPatientColor(), g, this.iniseting);

    // 180 is the width handed to the helper for the name; x then jumps 182, so 様 sits just past
    // that slot.
    PrintUtil2.drawStringWOC(
        g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
    x += 182;

    // 様
    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,
                        g, this.iniseting);
    g.drawString(SAMA, x, y);
    nameEndx = x;
    x += 22;

    // のお薬の説明書です☆
    g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                       DEFfont.getSize() + 2));
    g.drawString("のお薬の説明書です☆", x, y);
    x += 63;

    g.setColor(Color.BLACK);
    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
                       DEFfont.getSize() - 2));

    x = 475;
    // 患者の年齢と性別プリント
    final String TAB = "　";
    // SAI stays a full-width space unless a birthday exists. It is also read in the row loop,
    // where half the width of its first character sets the dosage-form position.
    String SAI = TAB;
    if (patient != null && patient.getBirthday() != null) {
      final int[] birth = PrintUtil2.getAgeAndMonth(patient);
      // birth holds years, then months, so {5, 3} becomes "5歳 3か月", right-aligned to end at 512.
      SAI = birth[0] + "歳 " + (birth[1]) + "か月";
      if (NENREI) {
        PrintUtil2.drawMigiDume(g, SAI, 512, y);
      }
    }
    // These steps move x from 475 to 522, the left edge of the sex text, which leaves room for the
    // right-aligned age ending at 512.
    x += 7; // 歳分あける
    x += 14; // ＿歳＿か月分あける
    x += 21;
    x += 5;
    final Integer sex = patient.getSex();
    if (SEX) {
      // Only the value 1 prints 男性; any other value prints 女性.
      if (sex.intValue() == 1) {
        g.drawString("男性", x, y);
      }
      else {
        g.drawString("女性", x, y);
      }
    }

    // 患者名の下線を描く
    g.drawLine(nameStartx, y + 6, nameEndx, y + 6);

    g.setColor(Color.black);

    // 店舗情報
    x = 26;
    // Second row at y 46 holds the store header: 7 points on Mac, and 8 points elsewhere in
    // FONT_NAME_WINDOWS_P.
    y += 14;
    if (HukuyakuUtil.isMac()) {
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
                         DEFfont.getSize() - 5));
    } else {
      g.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(),
                         DEFfont.getSize() - 4));
    }

    PrintUtil2.setColor(iniseting.getColHeaderColor(), g, this.iniseting);
    g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.
        getPrintHeader()), x, y);

    g.setColor(Color.BLACK);

    // ID No
    y += 13;
    // Third row at y 59: the ID, reception number, dispensing date and department all share this
    // baseline.
    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
                       DEFfont.getSize() - 2));
    final String IDNo = "ID No ";
    g.drawString(IDNo, x, y);
    x += 30;
    PrintUtil2.drawStringWOC(
        g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);
    x += 42;

    // 受付番号
    g.setFont(DEFfont);
    x = 129;
    PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, this.iniseting);
    final String UKETSUKE = "受付番号";
    g.drawString(UKETSUKE, x, y);
    g.setColor(Color.BLACK);
    x = 179;
    // A reception number of "0" is treated like null and leaves the field blank.
    if (hukuyaku.getUketsuke() != null && !hukuyaku.getUketsuke().equals("0")) {
      PrintUtil2.drawStringWOC(g,
          PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);
    }
    // 調剤日
    x = 259;
    PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, this.iniseting);
    g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
    g.setColor(Color.BLACK);
    x = 297;
    String Cyouzaibi = "";

    // Calendar months count from 0, hence the +1, so the first month prints as 1月. Year, month and
    // day are joined with 年, 月 and 日 without zero padding.
    if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
      final GregorianCalendar oCDate = new GregorianCalendar();
      final Date oDate = hukuyaku.getTyouzaibi();
      oCDate.setTime(oDate);

      Cyouzaibi = oCDate.get(Calendar.YEAR) + ("年")
          + (oCDate.get(Calendar.MONTH) + 1) + ("月")
          + oCDate.get(Calendar.DAY_OF_MONTH) + ("日");

    }
    g.drawString(Cyouzaibi, x, y);
    x += 84;

    //診療科欄
    g.setFont(new Font(Print.getFontName(), DEFfont.getStyle(),
                       (DEFfont.getSize() - 3)));
    x = 401;
    // Validate.cutString splits the department text into pieces of 32 and only the first two are
    // kept, joined by a newline, so at most two lines print. The 200-wide, two-line box starts one
    // line height plus one ascent above the baseline.
    if (userEstablish.isIsPrintShinryou()) {
      int line_height = g.getFontMetrics().getHeight();
      int line_acent = g.getFontMetrics().getAscent();
      int width = 200;
      String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.
          getSinryouka()), 32);
      String strText = "";
      for (int i = 0; i < sAry.length; i++) {
        if (i < 2) {
          if (i == 0) {
            strText = strText + sAry[i];
          }
          else {
            strText = strText + "\n" + sAry[i];
          }
        }
      }
      PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y - (line_height + line_acent),
                                        width, line_height * 2, 1,
                                        2);
    }

    // 情報欄の下線
    y += 3;
    // Separator under the header at y 62. Six rows of 105 points each bring the last row's end to
    // 62 + 630 = 692, the start_y later passed to drawFooter.
    g.drawLine(26, y, 551, y);

    // First list index for this page: page 0 draws indexes 0 to 5 and page 1 draws 6 to 11. The
    // loop also stops at the end of the list, so a last page may hold fewer rows.
    int MEISAI_COUNT = MEISAI_MAX * pageIndex;

    // 商品毎のループ開始　ここから
    for (int i = (MEISAI_COUNT); i < MEISAI_COUNT + MEISAI_MAX
         && i < subList.size(); i++) {

      // Each row advances y by 13 + 3 + 5 + 84 = 105 points; the extra 5 added on Mac is taken
      // back before the row ends.
      x = KIJYUN_X1;
      y += 13;

      g.setFont(new Font(Print.getFontName(), DEFfont.getStyle(),
                         DEFfont.getSize()));
      final HukuyakuSub HukuyakuSub_now = subList.get(i);

      // When the setting is on, a positive getJinFlag result draws a 12×12 mark at the row start
      // instead of the star. A zero or negative result falls back to the star, shown only when
      // getIsMark is 1.
      if (iniseting.isPrintJinhaisetsu()) {
        int jinFlag = PrintUtil2.getJinFlag(HukuyakuSub_now.getYakkaCd());
        if (jinFlag > 0) {
          try {
            BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
            if (jinImage != null) {
              PrintUtil2.drawImage(jinImage, x, y - 10, 12, 12, null, g);
            }
          }
          catch (IOException ex) {
            // A failed mark load is logged and the row continues without the mark.
            Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).
                log(Level.SEVERE, null, ex);
          }
        }
        else {
          if ( (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark())) && (HukuyakuSub_now.getIsMark().intValue() == 1)) {
            PrintUtil2.drawStringWOC(g, "☆", x, y, 10);
          }
        }
      }
      else {
        if ( (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark())) && (HukuyakuSub_now.getIsMark().intValue() == 1)) {
          PrintUtil2.drawStringWOC(g, "☆", x, y, 10);
        }
      }
      x += 12;

      PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, this.iniseting);

      if (!PrintUtil2.chkNullSp(HukuyakuSub_now.getNoNum())) {
        // %3.3s pads the number to three characters and cuts anything longer to three, so "7"
        // becomes "  7" and "1234" becomes "123". The result is right-aligned to end at x + 17.
        PrintUtil2.drawMigiDumeC(g,
                                 String.format("%3.3s",
                                               HukuyakuSub_now.getNoNum().
                                               toString()), x, y, x + 17);
      }

      x += 17;

      g.drawString(".", x, y);
      // The period is followed by one digit width, so the drug name starts at 55 plus that width.
      x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));

      String yakuzaiIRO = "";
      if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() >
          0) {
        // Colour text, when present, is wrapped in full-width parentheses after the name, so 白
        // becomes （白）. Name and colour share the 305-point slot, drawn at 10 points.
        yakuzaiIRO = "\uff08" +
            PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()) +
            "\uff09";
      }

      PrintUtil2.drawStringWOCYakuzaiName(
          g,
          PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) +
          yakuzaiIRO, x, y, 305,
          new Font(
              Print.getFontName(),
              DEFfont.getStyle(), 10));

      g.setColor(Color.black);

      x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 45;

      // From here the column positions are absolute: the generic label at 363 and the maker at
      // 401.
      x = 363;
      PrintUtil2.setColor(iniseting.getColGenericColor(), g, this.iniseting);
      // 後発品
      if (this.KOUHATSU) {
        if (PrintUtil2.chkGeneric(HukuyakuSub_now.getYakkaCd())) {
          g.drawString("後発品", x, y);
        }
      }
      g.setColor(Color.BLACK);
      x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 6;

      x = 401;

      // メーカー名
      int w = 85;
      // The maker name gets 85 points, or 65 on Mac.
      if (HukuyakuDBUtil.isMac()) {
        w = 65;
      }

      if (this.KAISYA) {
        PrintUtil2.drawStringWOC(g,
                                 PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getCompany()),
                                 x, y,
                                 w);
      }

      // 薬価
      if (this.YAKKA && !PrintUtil.chkNullSp(HukuyakuSub_now.getYakka())) {
        // A yen sign is prefixed to the formatted price cut to 10 characters, and the whole string
        // is then cut to 10. For example, "1234567890.5" becomes "¥1234567890" and then
        // "¥123456789". It is right-aligned between 466 and 550.
        String strYakka = "\u00a5" +
            String.format("%.10s",
                          HukuyakuUtil.formatSeihinYakka(HukuyakuSub_now.
                                                         getYakka()));
        if (strYakka.length() > 10) {
          strYakka = strYakka.substring(0, 10);
        }
        PrintUtil2.drawMigiDumeC(g, strYakka,
                                 x + 65,
                                 y,
                                 (x + 65) + 84);
      }

      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
                         DEFfont.getSize() - 2));
      x = KIJYUN_X1;

      // The second band of the row starts 3 points lower at x 26 and holds the picture, the dosing
      // grid and the two text boxes.
      y += 3;

      // 画像枠描画
      g.drawRect(x, y, 80, 62);
      // Bottom-right corner of the 80×62 picture frame at (106, y + 62); the other-notes text, day
      // count and symbol box are placed relative to it.
      final int tmpSYASHINxSAVE = x + 80;
      final int tmpSYASHINySAVE = y + 62;
      ImageFile = null;

      InputStream[] iss = null;
      // The lookup returns an array of streams; only the first is read below.
      if(isShashin1_ == null) {
        iss = DlgUtil.getPictureInputStream(
            patient,
            hukuyaku,
            HukuyakuSub_now);
      } else {
        iss = DlgUtil.getPictureInputStream(
            patient,
            hukuyaku,
            HukuyakuSub_now,
        this.isShashin1_.booleanValue());
      }

      // A read failure leaves ImageFile null, so the frame stays empty. The streams are closed
      // after the read attempt, whether or not it succeeded.
      if (iss[0] != null) {
        try {
          ImageFile = ImageIO.read(iss[0]);
        }
        catch (IOException e) {
        }
      }

      DlgUtil.closePictureInputStreams(iss);

      if (ImageFile != null) // Image描画
      {

        // The one-point inset and the 78×60 size keep the picture inside the frame border.
        PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);

      }

      // x becomes 108, the left edge the hard-coded grid columns below assume.
      x+= 82;

      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
      // Quantity text sits to the right of the picture, its baseline one ascent below the band
      // top, within 137 points.
      PrintUtil2.drawStringWOC(g,
        PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouryouranhyouki()),
        x,
        y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
        137);

      final int tmpAHUNx = x;
      final int tmpAHUNxSAVE = tmpAHUNx + 141;
      int tmpAHUNySAVE = y + 35;
      PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, this.iniseting);
      g.drawRect(x, y + 18, 141, 35);

      // The six column edges of the dosing grid, about 28 points apart, spanning 108 to 249 to
      // match the 141×35 box drawn from y + 18. Only the four inner edges are drawn as dividers.
      final Vector < Float > Vx = new Vector < Float > (5);
      Vx.add( (float) 108);
      Vx.add( (float) 136);
      Vx.add( (float) 164);
      Vx.add( (float) 192);
      Vx.add( (float) 221);
      Vx.add( (float) 249);

      final Line2D.Float line113 = new Line2D.Float(Vx.get(1).floatValue(),
                                                    (y + 18)
                                                    , Vx.get(1).floatValue(),
                                                    (y + (35)) + 18
                                              );
      g.draw(line113);

      final Line2D.Float line114 = new Line2D.Float(Vx.get(2).floatValue(),
                                                    (y + 18)
                                                    , Vx.get(2).floatValue(),
                                                    (y + (35)) + 18
                                              );
      g.draw(line114);

      final Line2D.Float line115 = new Line2D.Float(Vx.get(3).floatValue(),
                                                    (y + 18)
                                                    , Vx.get(3).floatValue(),
                                                    (y + (35)) + 18
                                              );
      g.draw(line115);

      final Line2D.Float line116 = new Line2D.Float(Vx.get(4).floatValue(),
                                                    (y + 18)
                                                    , Vx.get(4).floatValue(),
                                                    (y + (35)) + 18
                                              );
      g.draw(line116);

      g.setColor(Color.BLACK);

      // 用法タイトル
      final int tmpy = y + 17;
      g.setFont(new Font(Print.getFontName(), DEFfont.getStyle(),
                         DEFfont.getSize() - 2));

      // 用法Y座標
      final int Youhou_TITLEy = y + ( (tmpy - y) / 2) + 3 + 18;
      final FontMetrics tmpfm = PrintXMLUtil.
          getDefoaultMetrics(g.getFont());
      // The data baseline is y + 17 + 5 + 18 = y + 40, adjusted by (ascent − height / 2) so the
      // text is centred on that line.
      final int Youhou_DATAy = (tmpy +
                                ( ( (y + 27) - tmpy) / 2) +
                                (tmpfm.getAscent() - (tmpfm.getHeight() / 2)) + 18);

      // 用法表
      String TmpYouhou = "";

      // 起床
      TmpYouhou = "";
      // Each of the five slots follows the same steps. A null or empty count leaves TmpYouhou
      // empty; otherwise zeroToBlank converts it. asakaraneruranDraw gets the column index 0 to 4,
      // and the title is centred between Vx[i] and Vx[i+1].
      if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() >
          0) {
        TmpYouhou = PrintUtil2.
            zeroToBlank(HukuyakuSub_now.getKisyou());
      }

      PrintUtil2.asakaraneruranDraw(g, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy,
          iniseting, InitSettingBean.COLOR_DEFAULT_RED);
      // 用法タイトル　起　床
      PrintUtil2.drawCyuuouC(
          g, "起床", Vx.get(0).intValue(), Youhou_TITLEy,
          Vx.get(1).intValue());
      g.setColor(Color.BLACK);

      // 朝
      TmpYouhou = "";
      if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() >
          0) {
        TmpYouhou = PrintUtil2.
            zeroToBlank(HukuyakuSub_now.getAsa());
      }

      PrintUtil2.asakaraneruranDraw(g, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy,
          iniseting, InitSettingBean.COLOR_DEFAULT_RED);
      // 用法タイトル      朝
      PrintUtil2.drawCyuuouC(
          g, "朝", Vx.get(1).intValue(), Youhou_TITLEy,
          Vx.get(2).intValue());
      g.setColor(Color.BLACK);

      // 昼
      TmpYouhou = "";
      if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() >
          0) {
        TmpYouhou = PrintUtil2.
            zeroToBlank(HukuyakuSub_now.getHiru());
      }

      PrintUtil2.asakaraneruranDraw(g, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy,
          iniseting, InitSettingBean.COLOR_DEFAULT_RED);
      // 用法タイトル      昼
      PrintUtil2.drawCyuuouC(
          g, "昼", Vx.get(2).intValue(), Youhou_TITLEy,
          Vx.get(3).intValue());
      g.setColor(Color.BLACK);

      // 夕
      TmpYouhou = "";
      if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() >
          0) {
        TmpYouhou = PrintUtil2.
            zeroToBlank(HukuyakuSub_now.getYuu());
      }

      PrintUtil2.asakaraneruranDraw(g, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy,
          iniseting, InitSettingBean.COLOR_DEFAULT_RED);
      // 用法タイトル      夕
      PrintUtil2.drawCyuuouC(
          g, "夕", Vx.get(3).intValue(), Youhou_TITLEy,
          Vx.get(4).intValue());
      g.setColor(Color.BLACK);

      // 寝
      TmpYouhou = "";
      if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() >
          0) {
        TmpYouhou = PrintUtil2.
            zeroToBlank(HukuyakuSub_now.getNeru());
      }

      PrintUtil2.asakaraneruranDraw(g, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy,
          iniseting, InitSettingBean.COLOR_DEFAULT_RED);
      // 用法タイトル　寝　前
      PrintUtil2.drawCyuuouC(
          g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy,
          Vx.get(5).intValue());
      g.setColor(Color.BLACK);

      y += 5;

      if(HukuyakuUtil.isMac()){
          y += 5;
      }

      // 薬の作用
      x += 144;

      // x is 252 here, so 薬の作用 spans 252 to 363 and 注意事項 then spans 365 to 552, ending at the
      // right margin.
      final int Sayou_Savex = x;
      final String KUSURISAYOU = "薬の作用";
      g.setFont(Name10Font);
      PrintUtil2.setColor(iniseting.getColSayouColor(), g, this.iniseting);
      // The configured colour is captured and the pen is reset to black. The captured colour goes
      // to drawRoundRectString as its last argument, while the body text below is drawn in black.
      Color tmpcl = g.getColor();
      PrintUtil2.setColor(Color.BLACK, g, this.iniseting);

      // Boxes are 78 tall on Mac and 83 elsewhere, with text areas 75 and 78 tall inside them.
      if (HukuyakuUtil.isMac()) {
        PrintUtil2.drawRoundRectString(
            g, g.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 78, tmpcl);
      }
      else {
        PrintUtil2.drawRoundRectString(
            g, g.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
      }

      // Mac draws the body in 9 points using the HukuyakuFontMetrics metrics, then restores the
      // 10-point font for what follows.
      if (HukuyakuUtil.isMac()) {
        g.setFont(Name9Font);
        PrintUtil2.drawStringWRC(
            g, NAME9metrics,
            PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getSayou()), x + 3,
            y + (NAME10metricsMac.getHeight() / 3) + 2, 107, 75);
        g.setFont(DEF_FONT_10P);
      }
      else {
        PrintUtil2.drawStringWRC(
            g, NAME10metrics,
            PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getSayou()), x + 3,
            y + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 3) + 2, 107, 78);
      }

      // 注意事項
      x += 113;

      final String CYUUIJIKOU = "注意事項";

      g.setFont(Name10Font);
      PrintUtil2.setColor(iniseting.getColSayouColor(), g, this.iniseting);
      tmpcl = g.getColor();
      PrintUtil2.setColor(Color.BLACK, g, this.iniseting);

      if (HukuyakuUtil.isMac()) {
        PrintUtil2.drawRoundRectString(
            g, g.getFontMetrics(), bs03,
            CYUUIJIKOU, x, y, 187, 78, tmpcl);
      }
      else {
        PrintUtil2.drawRoundRectString(
            g, g.getFontMetrics(), bs03,
            CYUUIJIKOU, x, y, 187, 83, tmpcl);
      }

      if (HukuyakuUtil.isMac()) {
        g.setFont(Name9Font);
        PrintUtil2.drawStringWRC(
            g, NAME9metrics,
            PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getTyuui()), x + 3,
            y + (NAME10metricsMac.getHeight() / 2) , 181, 75);
        g.setFont(DEF_FONT_10P);
      }
      else {
        PrintUtil2.drawStringWRC(
            g, NAME10metrics,
            PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getTyuui()), x + 3,
            y + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) , 181, 78);
      }

      if (HukuyakuUtil.isMac()) {
        y -= 5;
      }

      x = tmpAHUNxSAVE - 63;

      PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, this.iniseting);
      g.setColor(Color.BLACK);
      g.setFont(DEFfont);
      // Right edge for the dosage form: 249, the grid's right edge, minus half the width of SAI's
      // first character (a full-width space or the first digit of the age). The form is drawn only
      // when not in Fuksys mode.
      x = tmpAHUNxSAVE -
          (DEFmetrics.charWidth(SAI.charAt(0)) / 2);

      tmpAHUNySAVE += DEFmetrics.getAscent();

      // 剤形
      if (!HukuyakuUtil.isFuksys()) {
        if (HukuyakuUtil.isMac()) {
          PrintUtil2.drawMigiDume(
              g,
              PrintUtil2.getZaikeiString(HukuyakuSub_now),
              x,
              y + NAME10metricsMac.getAscent() - 2);
        }
        else {
          PrintUtil2.drawMigiDume(
              g,
              PrintUtil2.getZaikeiString(HukuyakuSub_now),
              x,
              y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
        }
      }

      g.setFont(Name10Font);
      PrintUtil2.setColor(iniseting.getColYouhouColor(), g, this.iniseting);

      // Other notes go to the right of the picture at 106 plus half a digit width, 8 points
      // further left off Mac. The text sits one ascent above the frame's bottom, in a 140×26 area.
      if (HukuyakuUtil.isMac()) {
        PrintUtil2.drawStringWRC(
            g,
            HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),
            PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),
            (tmpSYASHINxSAVE
             +
             (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2)),
            (tmpSYASHINySAVE
             -
             NAME10metrics.getAscent()), 140, 26);
      }
      else {
        PrintUtil2.drawStringWRC(
            g,
            NAME10metrics,
            PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),
            (tmpSYASHINxSAVE
             +
             (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2)) - 8,
            (tmpSYASHINySAVE
             -
             NAME10metrics.getAscent()), 140, 26);
      }

      // No day count is drawn when isNotPrintNissuuUsage is true for the usage code and
      // getFixedFukintou is not 1.
      g.setColor(Color.BLACK);

      // 服用日数 or 服用日数／服用回数
      if (PrintUtil2.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) &&
          PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
        ;
      }
      else {
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                           DEFfont.getSize() - 2));

        if (!PrintUtil.chkNullSp(HukuyakuSub_now.getTyouzainissuu())) {
          String Nissu = PrintUtil.
              cutUnderZero(PrintUtil.chkNullSpReturnEmpty(
              HukuyakuSub_now.getTyouzainissuu()));
          // When getFixedFukintou is not 1, a blank or "0" count gives no text. Otherwise 回分 is
          // appended when isKaisuuUsage is true and 日分 in other cases, so 14 becomes 14日分. When it
          // is 1, FukSysUtil splits the value; the first part passes through cutUnderZero and the
          // second is appended.
          if (PrintUtil.getFixedFukintou(hukuyaku) != 1) {
            if ( (Nissu.trim().length() == 0) ||
                Nissu.trim().equals("0")) {
              Nissu = "";
            }
            else {
              if (PrintUtil.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())) {
                Nissu = Nissu + "回分";
              }
              else {
                Nissu = Nissu + "日分";
              }
            }
          }
          else {
            final String[] tyouzaiArray = FukSysUtil.
                getFukintouTyouzaiNissuu(Nissu);
            Nissu = PrintUtil.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
          }
          PrintUtil.setColor(InitSettingBean.COLOR_GREAN, g,
                             this.iniseting);

          final int nx = 180;
          // The day count occupies x 180 to 250, since nw = (252 − 2) − 180 = 70. It sits one line
          // height plus one ascent below the frame's bottom, 5 points lower off Mac. Only the
          // first wrapped line is drawn, right-aligned.
          int ny = tmpSYASHINySAVE +
              NAME10metrics.getHeight() +
              NAME10metrics.getAscent();
          final int nw = (Sayou_Savex - 2) - nx;
          if(!HukuyakuUtil.isMac()) {
            ny+=5;
          }
          final Vector < String > vec = PrintUtil2.
              getStringWR(g, Nissu, nx, ny, nw);
          final String strNissuu = vec.size() > 0 ? vec.get(0) : "";

          PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, (nx + nw));

          g.setColor(Color.BLACK);
        }

      }

      x = KIJYUN_X1;

      // 識別記号
      final int nx = 180;
      // The symbol row sits one line height below the frame's bottom, 5 points lower off Mac. The
      // 8-point label is measured so the box starts right after it.
      int ny = tmpSYASHINySAVE + NAME10metrics.getHeight();
      if(!HukuyakuUtil.isMac()) { ny+=5;}
      int tmpKIGOUy = tmpSYASHINySAVE;

      final String KIGOU = "記号";
      g.setFont(Name8Font);
      g.drawString(KIGOU, x, ny + 7);
      x = (int) (x +
                       NAME8metrics.getStringBounds(KIGOU, g).getWidth());

      g.setStroke(RectStroke);
      // The rounded box runs from just after the label to x 180 and is 11 points tall. It is drawn
      // with the thin stroke, then the default stroke is restored.
      g.draw(new RoundRectangle2D.Float(x + 1, ny - 1, nx - x, 11, 10, 10));
      g.setStroke(DEF_STROKE);

      g.setFont(Name9Font);
      if (HukuyakuUtil.isMac()) {
        PrintUtil2.drawStringWRC(g, NAME10metricsMac,
                                 PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getShikibetsukigou()), x + 3, ny-2,
                                 nx - x - 3, g.getFont().getSize() + 5);
      } else {
        PrintUtil2.drawStringWRC(g, NAME10metrics,
                                 PrintUtil2.chkNullSpReturnEmpty(
            HukuyakuSub_now.getShikibetsukigou()), x + 3, ny-1,
                                 nx - x - 3, g.getFont().getSize() + 5);
      }

      // 線

      y += 84;

      // A value of 1 ends the drug with a full-width rule. Any other value makes the next drug a
      // continuation. It takes this drug's number, and its usage text, other notes, quantity text
      // and day count are blanked, so those print only once for the group.
      if (HukuyakuSub_now.getIsKeisen() != null) {
        if (HukuyakuSub_now.getIsKeisen().intValue() == 1) {

          // 実線
          g.setStroke(ULineStroke);
          g.drawLine(26, y, 551, y);
          g.setStroke(DEF_STROKE);

        }
        else {

          // 次のHukuyakuSubの番号を更新
          if (i + 1 < subList.size()) {
            // This changes the caller's list in place, and the change can reach the first row of
            // the next page. That row shows the carried number only after this page has been
            // drawn.
            final HukuyakuSub nextHukuyaku = subList.get(i + 1);
            nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
            nextHukuyaku.setYouhoutext("");
            nextHukuyaku.setSonota("");
            nextHukuyaku.setYouryouranhyouki("");
            nextHukuyaku.setTyouzainissuu("");
            nextHukuyaku.setTyouzainissuuNum(0);

            subList.set(i + 1, nextHukuyaku);
          }
        }
      }
      else {
        // A missing flag takes the same continuation path as any value other than 1.
        if (i + 1 < subList.size()) {
          final HukuyakuSub nextHukuyaku = subList.get(i + 1);
          nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
          nextHukuyaku.setYouhoutext("");
          nextHukuyaku.setSonota("");
          nextHukuyaku.setYouryouranhyouki("");
          nextHukuyaku.setTyouzainissuu("");
          nextHukuyaku.setTyouzainissuuNum(0);

          subList.set(i + 1, nextHukuyaku);
        }
      }
    }

    // 商品毎のループ終了　ここまで

    String strTanto = "";

    // In Fuksys mode the pharmacist name comes from the dispensing record. Otherwise it comes from
    // the store settings only when isIsPerson is true, and stays empty if not.
    if (HukuyakuUtil.isFuksys()) {
      strTanto = this.hukuyaku.getTantouName();
    }
    else {
      if (userEstablish.isIsPerson()) {
        strTanto = userEstablish.getPerson();
      }
    }

    // The footer starts at 692, directly under the space reserved for six rows.
    drawFooter(g, 692, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), this.iniseting, userEstablish);


    // Page indexes 0 to iPage_base − 1 exist. The page is drawn before this check, and the return
    // value tells the print system whether to keep it.
    if (pageIndex < iPage_base) {
      return Printable.PAGE_EXISTS;
    }
    else {
      return Printable.NO_SUCH_PAGE;
    }

  }

  /**
   * print
   *
   * @throws PrintException
   */
  @Override
  public void print() throws PrintException {
    // Delegates to DoPrint with the fixed A4 portrait settings.
    this.DoPrint();
  }

  /**
   * 用紙フォーマットを返す
   *
   * @param pageIndex int
   * @return PageFormat PageFormat
   * @throws IndexOutOfBoundsException
   */
  @Override
  public PageFormat getPageFormat(int pageIndex) throws
      IndexOutOfBoundsException {
    // The paper size comes from PORTRAIT_SIZE and the imageable area covers the whole sheet with
    // no margin. The page index is not consulted, so every page gets the same format.
    PageFormat pageFormat = new PageFormat();
    Paper pager = new Paper();

    // 用紙サイズ　ポートレート
    pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
    pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(),
                           (int) pager.getHeight());

    // 用紙フォーマットセット
    pageFormat.setPaper(pager);

    return pageFormat;
  }

  /**
   * Draws the footer band: the patient message box on the left, then the storage note, pharmacist,
   * store name, address and phone on the right, and a disclaimer line below. All positions derive
   * from start_y and the fixed 26 to 551 span.
   */
  public static void drawFooter(final Graphics g, final int start_y,
                                final String FONT_NAME_DEFAULT,
                                final String strTantou, final String str2Patient,
                                final InitSettingBean iniseting,
                                final UserEstablishBean userEstablish) {

    // Works on a copy of the context, disposed at the end, so stroke, font and colour changes here
    // do not carry over to the caller's Graphics.
    final Graphics2D g2 = (Graphics2D) g.create();

    final BasicStroke BASIC_STROKE_06 = new BasicStroke(0.6f);
    final BasicStroke BASIC_STROKE_10 = new BasicStroke(1.0f);

    // 自社情報・フッタ設定
    final Font DEFfont = new Font(Print.getFontName(), Font.PLAIN, 12);
    int x = 26;
    int y = start_y;

    // フッターの上に線描画
    g2.setStroke(BASIC_STROKE_06);
    // Rule across the page at start_y from 26 to 551, the same span as the row separators.
    g2.drawLine(26, y, 551, y);
    g2.setStroke(BASIC_STROKE_10);

    // フッターのフォント
    g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, (DEFfont.getSize()-2)));

    // 患者さんへ 四角
    y += PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() - 3;
    // Saved baseline that the storage note, pharmacist label and address lines are measured from.
    final int FlineySAVE = y;

    g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, (DEFfont.getSize()-2)));
    final String KANJYASAN = "患者さんへ";

    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2, iniseting);
    PrintUtil2.setColor(Color.BLACK, g2, iniseting);

    // Patient message box, 234×49 from x 26, so its right edge is 260 and its bottom is y + 49.
    // Both are saved to place the right-hand column.
    PrintUtil2.drawRoundRectString(
        g2, BASIC_STROKE_10, KANJYASAN, x, y, 234, 49, g2.getColor());
    final int KANJYAxSAVE = x + 234;
    final int KANJYAySAVE = y + 49;

    y += (g2.getFont().getSize() + 1) / 2;

    // 患者さんへのメッセージ
    g2.setFont(DEFfont);

    PrintUtil2.setColor(iniseting.getColForPAtientColor(), g2, iniseting);


    if(HukuyakuUtil.isMac()) {
      // The message wraps in a 225-wide area starting 7 points in. The height passed is 49 minus
      // one ascent plus 7; Mac takes the ascent from HukuyakuFontMetrics.
      PrintUtil2.drawStringWRResize_k(g2, HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true), str2Patient, x + 7, y + 1,
                                    225, 49 - HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true).getAscent() + 7);
    } else {
      PrintUtil2.drawStringWRResize_k(g2, str2Patient, x + 7, y + 1,
                                    225, 49 - PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() + 7);

    }

    // 保存方法の案内
    PrintUtil2.setColor(Color.BLACK, g2, iniseting);
    g2.setFont(new Font(Print.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

    // 青文字のカラー設定を取得して設定する
    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,
                        g2, iniseting);

    final String STR1 = "お薬は直射日光、熱、湿気をさけて保存して下さい。";

    // The right column starts at 265. The storage note sits half an ascent below the saved
    // baseline, and the getPerson label one line height lower.
    g2.drawString(STR1, KANJYAxSAVE + 5,
        (FlineySAVE +
         (PrintXMLUtil.
          getDefoaultMetrics(g2.getFont()).getAscent() / 2)));

    //調剤者位置
    g2.setColor(Color.BLACK);
    g2.drawString(PrintUtil2.getPerson(iniseting), KANJYAxSAVE + 5,
        (FlineySAVE + (PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() / 2) +
            PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight()));

    // The pharmacist name sits on the box's bottom edge, raised by one descent, within 100 points,
    // and is underlined for 104 points.
    PrintUtil2.drawStringWOC(
        g2, PrintUtil2.chkNullSpReturnEmpty(strTantou),
        KANJYAxSAVE + 3,
        (KANJYAySAVE -
         PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()), 100);
    g2.drawLine(KANJYAxSAVE + 3, KANJYAySAVE, (KANJYAxSAVE + 3) + 104,
                KANJYAySAVE);

    PrintUtil2.setColor(iniseting.getColEstablishColor(), g2, iniseting);
    // The address block starts one ascent plus one line below the saved baseline. Each following
    // line moves down 11 points, the 10-point size plus 1.
    int tmpADRy = FlineySAVE +
        PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() +
        PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight();

    g2.setFont(DEFfont);

    // 店舗名を右詰め
    final Vector vShisetsu = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), 33, 0, 230);
    // The store name wraps to 230 points but only the first line is kept, right-aligned to 551
    // from 315.
    if(vShisetsu.size()>0) {
      PrintUtil2.drawMigiDumeC(g2, (String)vShisetsu.get(0), KANJYAxSAVE+5+50, tmpADRy, 551);
    }

    g2.setFont(new Font(Print.getFontName(), Font.PLAIN,
                        DEFfont.getSize() - 2));
    tmpADRy += g2.getFont().getSize() + 1;

    // 住所1を右詰め
    String ADR1="";
    // ADR1 starts with 〒 and the zip only when a zip exists. The first 150-point line of address 1
    // follows after a space, so with no zip the text begins with that space.
    if(!PrintUtil2.chkNullSp(userEstablish.getZipcode())) {
      ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getZipcode());
    }
    final Vector vAddress1 = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()), 33, 0, 150);
    if(vAddress1.size()>0) {
      ADR1 += " " + (String)vAddress1.get(0);
    }
    PrintUtil2.drawMigiDumeC(g2, ADR1, KANJYAxSAVE+5+75, tmpADRy, 551);


    g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                        DEFfont.getSize() - 2));
    tmpADRy += g2.getFont().getSize() + 1;

    // 住所2を右詰め
    final Vector vAddress2 = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), 33, 0, 150);
    // Only the first 150-point line of address 2 is drawn, right-aligned to 551 from 395.
    if(vAddress2.size()>0) {
      PrintUtil2.drawMigiDumeC(g2, (String)vAddress2.get(0), KANJYAxSAVE+5+130, tmpADRy, 551);
    }

    g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                        DEFfont.getSize() - 2));
    tmpADRy += g2.getFont().getSize() + 1;

    final String TEL = "TEL";
    // The TEL label sits at 435 and the number 20 points to its right, on the fourth line of the
    // address block.
    int tmpADRx = 435;
    g2.drawString(TEL, tmpADRx, tmpADRy);
    tmpADRx += 20;
    g2.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()),
                  tmpADRx,
                  tmpADRy);
    g2.setColor(Color.BLACK);

    // 説明文
    x = 26;
    g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
                        DEFfont.getSize() - 3));
    final String SETUMEIE = "◆上記の薬の作用は一般的なものであって、症状によっては異なる使われ方もあります。";
    // Disclaimer in 9 points under the patient box, one ascent plus 1 below its bottom edge.
    g2.drawString(SETUMEIE, x,
                  KANJYAySAVE + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() + 1);

    g2.dispose();

  }
}
