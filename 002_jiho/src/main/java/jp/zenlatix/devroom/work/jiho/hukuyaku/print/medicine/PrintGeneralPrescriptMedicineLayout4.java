/*
 * Renders a patient medication-information sheet on A4 portrait paper, four medicines per page,
 * through the Printable page callback. The five-argument print method only stores the settings,
 * prescription header and medicine list in fields, and it must run before DoPrint or print(),
 * because the page callback reads subList with no null check. For each page index the callback
 * draws the header (page count, patient, IDs, dispensing date, department). It then draws up to
 * four stacked medicine sections, each with a photo, a dose grid, effect and caution boxes, a
 * dosage-form box and an identifier box, followed by the shared footer. A section without a
 * separator line rewrites the next list entry, so the list is shared mutable state that later
 * sections and pages depend on.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Extends Print, which supplies the DoPrint overload, PORTRAIT_SIZE and FONT_NAME_DEFAULT used
 * below.
 */
public class PrintGeneralPrescriptMedicineLayout4 extends Print {

  private UserEstablishBean userEstablish = new UserEstablishBean();
  private List<HanyouShohouHanyouSub> subList;
  private InitSettingBean iniseting = new InitSettingBean();
  /**
   * Left margin of the sheet. Header text, the photo frame, the 記号 label and the separator lines
   * start here, and PAGE_RIGHT (543) is where the full-width lines end.
   */
  private final int KIJYUN_X1 = 20;
  private HanyouShohou hanyouShohou = new HanyouShohou();
  private boolean nenrei;
  /**
   * Set from the kouhatsu argument; when true, medicines that PrintUtil2.chkGeneric accepts get a
   * right-aligned 後発品 label.
   */
  boolean KOUHATSU = false;
  //Font
  private final Font DEF_FONT = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 12);

  private final Font DEF_FONT_18P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 18);
  private final Font DEF_FONT_10P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 10);
  private final Font DEF_FONT_14P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 14);
  private final Font DEF_FONT_9P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 9);
  private final Font DEF_FONT_8P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 8);
  /**
   * Thin stroke for the rounded boxes; ULineStroke, twice as wide, draws the separators between
   * sections.
   */
  private final BasicStroke RectStroke = new BasicStroke(0.3f);
  private final BasicStroke ULineStroke = new BasicStroke(0.6f);

  //Point
  //共通
  private final int PAGE_RIGHT = 543;

  /**
   * Vertical pitch between the four medicine sections. Every section Y constant below is for the
   * first slot and gets (i % 4) * 157 added, so the last slot's end line lands at 225 + 3 * 157 =
   * 696, the footer start.
   */
  private final int ONE_LINE_SECTION_HEIGHT = 157;

  //上部
  private final int Y_HEAD_PEAGE = 13;  //頁

  private final int Y_HEAD_KANJYA_DATA = 32;  //患者情報
  private final int Y_HEAD_KASHIRAGAKI = 47;  //かしら書き
  private final int Y_HEAD_OTHER_DATA = 61;  //その他情報
  private final int Y_HEAD_END_LINE = 64;  //ヘッダ線
  private final int Y_LINE_YAKUZAI_NAME = 81;//内服or外用薬名

  //薬品下部
  private final int Y_LINE_SYASHIN_RECT = 84;//写真枠
  private final int Y_LINE_FUKUYAKU_TIME_TITLE = 97;//起　朝　昼　夜　寝前　タイトル
  private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 113;//起　朝　昼　夜　寝前　用法
  private final int Y_LINE_ZAIKEIMEI_RECT = 119;//内服薬剤名の線
  private final int Y_LINE_ZAIKEIMEI_CONTENTS = 132;//内服薬剤名
  private final int Y_LINE_OTHER = 140;//外用時の場所・用法
  private final int Y_LINE_KIGO_CENTER = 216;//記号とテキスト
  private final int KIGO_RECT_HEIGHT = 16;

  private final int Y_LINE_SECTION_END = 225;

  ////フッタ部
  private final int Y_FOOT_START_LINE = 696;
  private final int Y_FOOT_KANJYA_ROUNDRECT = 702;
  private final int Y_FOOT_KANJYA_CONTENTS = 708;
  private final int Y_FOOT_CHUI = 711;  //注意書き
  private final int Y_FOOT_ISHI_SYUBETSU = 722;  //医師種別
  private final int Y_FOOT_JUSHO_1 = 733;  //住所
  private final int Y_FOOT_JUSHO_2 = 744;  //住所
  private final int Y_FOOT_TANTOU_ISHI_U_LINE = 751;  //担当医師の下線
  private final int Y_FOOT_TEL = 755;  //TEL
  private final int Y_FOOT_SETSUMEI = 760;  //説明文

  //Point　共通
  final int X_FUKUYAKU_LEFT1 = 103;  //  左　起き線
  final int X_FUKUYAKU_LEFT2 = 132;  //  左　朝線
  final int X_FUKUYAKU_LEFT3 = 161;  // 左　昼線
  final int X_FUKUYAKU_LEFT4 = 190;  // 左  夕線
  final int X_FUKUYAKU_LEFT5 = 219;  // 左　寝前線
  final int X_FUKUYAKU_RIGHT = 248;  // 右
  /**
   * Left edge of the dosage-form box; 185 + 63 = 248 lines its right side up with
   * X_FUKUYAKU_RIGHT.
   */
  final int X_ZAIKEIMEI_RECT = 185;

  /**
   * The effect box starts at 250 and is 108 wide; the caution box starts at 359 and is 183 wide,
   * reaching 542, just inside PAGE_RIGHT.
   */
  private final int X_KUSURISAYOU_LEFT = 250;
  private final int X_CYUUIJIKOU_LEFT = 359;
  private final int X_KIGOU_BOX_LEFT = 40;
  private final Color KON = new Color(0, 14, 96);
  private final Color KIMIDORI = new Color(9, 116, 00);

  /**
   * Stores the data the page callback reads and draws nothing. The references are assigned as
   * given, so the caller's list is the one rewritten during rendering.
   */
  public void print(UserEstablishBean userEstablish,
          HanyouShohou hanyouShohou,
          List<HanyouShohouHanyouSub> subList,
          InitSettingBean initsetting, boolean nenrei, boolean kouhatsu) {
    this.userEstablish = userEstablish;
    this.hanyouShohou = hanyouShohou;
    this.subList = subList;
    iniseting = initsetting;
    this.nenrei = nenrei;
    this.KOUHATSU = kouhatsu;
  }

  @Override
  public boolean DoPrint() throws PrintException {
    // Delegates to the base DoPrint overload with this layout's name, A4 paper and portrait
    // orientation.
    return DoPrint("hanyou_4hinmoku", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
  }

  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
    // Antialiasing is switched on before any drawing so text and lines are smoothed.
    Graphics2D g = (Graphics2D) graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
    // Translating by the imageable origin lets every constant be measured from the printable
    // corner; with getPageFormat below, that origin is 0,0.
    g.translate(pageFormat.getImageableX(),
            pageFormat.getImageableY());

    g.setFont(DEF_FONT);
    FontMetrics DEFmetrics = g.getFontMetrics(DEF_FONT);//横幅
    // Stroke in effect on entry; it is restored after each custom-stroke drawing so later lines
    // keep the default width.
    Stroke DEF_STROKE = g.getStroke();
    //作用・注意事項枠の色
    Color cSayoChuiKomoku = iniseting.getColSayouColor();
    // Monochrome printing overrides the configured frame colour of the 作用 and 注意事項 boxes with
    // black.
    if (iniseting.isIsPrintMono()) {
      cSayoChuiKomoku = Color.BLACK;
    }

    //頁/頁数
    int iPage_base = 0;
    // Total pages: a multiple of four divides exactly and an empty list still yields one page;
    // otherwise it is the integer quotient plus one. For 6 items, 6 / 4 is 1, giving 2 pages; 8
    // items also give 2 pages.
    if (subList.size() % 4 == 0) {
      iPage_base = subList.size() / 4;
      if (subList.size() == 0) {
        iPage_base = 1;
      }
    } else {
      // subList.size() / 4 is already truncated integer division, so the BigDecimal rounding
      // leaves the value unchanged before the +1.
      iPage_base = (int) new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
    }
    // Printed as current/total, for example 2/3 for pageIndex 1 of three pages.
    String PageString = (pageIndex + 1) + "/" + iPage_base;
    PrintUtil2.drawStringWOC(g,
            PageString, 520, Y_HEAD_PEAGE, 27);

    //「患者名」
    g.setFont(DEF_FONT_14P);
    String STAR = "\u2606";
    String SAMA = "\u69D8";
    PrintUtil2.setColor(KON, g, iniseting);
    // The star, name, 様 and trailing sentence run left to right: the name at x 91 in a 180-point
    // span, 様 at 271 and the sentence at 295.
    g.drawString(STAR, KIJYUN_X1 + 47, Y_HEAD_KANJYA_DATA);
    g.setFont(DEF_FONT_18P);
    PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
    PrintUtil2.drawStringWOC(g,
            PrintUtil2.chkNullSpReturnEmpty(this.hanyouShohou.getPatientName()), KIJYUN_X1 + 71, Y_HEAD_KANJYA_DATA, 180);
    PrintUtil2.setColor(KON, g, iniseting);
    g.drawString(SAMA, KIJYUN_X1 + 71 + 180, Y_HEAD_KANJYA_DATA);
    g.setFont(DEF_FONT_14P);
    g.drawString("のお薬の説明書です☆", KIJYUN_X1 + 71 + 180 + 24, Y_HEAD_KANJYA_DATA);

    PrintUtil2.setColor(Color.black, g, iniseting);

    if (nenrei) {
      g.setFont(DEF_FONT_10P);
      PrintUtil2.setColor(Color.black, g, iniseting);
      PrintUtil2.drawMigiDume(g, PrintUtil2.chkNullSpReturnEmpty(this.hanyouShohou.getAge()) + "歳", 512, Y_HEAD_KANJYA_DATA);
    }
    // Only 1 prints 男性; any other non-null value prints 女性, and null draws an empty string.
    Integer sex = this.hanyouShohou.getIsSex();
    if (sex == null) {
      g.setFont(DEF_FONT_10P);
      g.drawString("", 527, Y_HEAD_KANJYA_DATA);
    } else if (sex == 1) {
      g.setFont(DEF_FONT_10P);
      g.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
    } else {
      g.setFont(DEF_FONT_10P);
      g.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
    }
    PrintUtil2.setColor(KON, g, iniseting);
    // Underline beneath the name and 様, from x 91 to 295, six points below the baseline.
    g.drawLine(KIJYUN_X1 + 71, Y_HEAD_KANJYA_DATA + 6, KIJYUN_X1 + 71 + 180 + 24, Y_HEAD_KANJYA_DATA + 6);

    ////かしら書き
    g.setFont(DEF_FONT_8P);
    PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
    PrintUtil2.drawStringWOC(g,
            PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), KIJYUN_X1, Y_HEAD_KASHIRAGAKI, 400);

    ////その他
    PrintUtil2.setColor(Color.black, g, iniseting);
    g.setFont(DEF_FONT_10P);
    PrintUtil2.setColor(Color.black, g, iniseting);

    String string = "ID No ";
    g.drawString(string, KIJYUN_X1, Y_HEAD_OTHER_DATA);
    PrintUtil2.drawStringWOC(g,
            PrintUtil2.chkNullSpReturnEmpty(hanyouShohou.getId()), KIJYUN_X1 + 36, Y_HEAD_OTHER_DATA, 72);

    g.setFont(DEF_FONT);
    PrintUtil2.setColor(KIMIDORI, g, iniseting);
    string = "受付番号";
    g.drawString(string, KIJYUN_X1 + 108, Y_HEAD_OTHER_DATA);
    PrintUtil2.setColor(Color.black, g, iniseting);
    PrintUtil2.drawStringWOC(g,
            PrintUtil2.chkNullSpReturnEmpty(hanyouShohou.getUketsukeBangou()), KIJYUN_X1 + 156, Y_HEAD_OTHER_DATA, 63);
    PrintUtil2.setColor(KIMIDORI, g, iniseting);

    // The dispensing-date label text comes from the settings through getTyouzaibi.
    g.drawString(PrintUtil2.getTyouzaibi(iniseting), KIJYUN_X1 + 216, Y_HEAD_OTHER_DATA);
    PrintUtil2.setColor(Color.black, g, iniseting);

    String Cyouzaibi = "";
    // Builds the date as year年month月day日. Calendar months are zero-based, so March (2) prints as
    // 3月, and a date that chkNullSp rejects leaves the field empty.
    if (!PrintUtil2.chkNullSp(this.hanyouShohou.getChouzaibi())) {
      GregorianCalendar oCDate = new GregorianCalendar();
      Date oDate = this.hanyouShohou.getChouzaibi();
      oCDate.setTime(oDate);
      Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DATE) + "日";
    }
    PrintUtil2.setColor(Color.black, g, iniseting);
    PrintUtil2.drawStringWOC(g, Cyouzaibi, KIJYUN_X1 + 253, Y_HEAD_OTHER_DATA, 144);

    //診療科
    g.setFont(DEF_FONT_8P);
    // The department is drawn by a static helper of a sibling layout at x 405 in the 8-point font.
    PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, this.hanyouShohou.getShinryouka(), 405, Y_HEAD_OTHER_DATA);

    //線
    g.drawLine(KIJYUN_X1, Y_HEAD_END_LINE, PAGE_RIGHT, Y_HEAD_END_LINE);

    // 一括処理
    int MEISAI_COUNT = 4 * pageIndex;
    // Items on this page start at 4 * pageIndex. For pageIndex 1 with six items, the loop covers
    // indexes 4 and 5 and leaves slots 2 and 3 blank.
    int i = MEISAI_COUNT;
    for (; i < (MEISAI_COUNT + 4) && i < this.subList.size(); i++) {
      SeihinBean seihin = null;
      HanyouShohouHanyouSub hanyoSub_now = this.subList.get(i);
      try {
        // Product master row for this medicine's yakka code; the colour, administration route,
        // dosage form and identifier drawn below all come from it.
        seihin = SearchSeihin.getSeihinByYakkaCd(hanyoSub_now.getYakkaCd());
      } catch (SQLException ex) {
        Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
      }
      //-------------------------------------------------------
      //　（行目の薬品名を記述）
      g.setFont(DEF_FONT);
      PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
      //マーク=>スター表示
      if (PrintUtil2.isNull(hanyoSub_now.getIsMark())) {
      } else if (hanyoSub_now.getIsMark() == 1) {
        // The star appears only for mark 1; null or any other value leaves the column empty.
        PrintUtil2.drawStringWOC(g, "\u2606", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 10);
      }

      //No.
      if (PrintUtil2.chkNullSp(hanyoSub_now.getNoNum())) {

      } else {
        // %3.3s pads the number to three characters and cuts anything longer, so 7 becomes "  7"
        // and 1234 becomes "123", right-aligned against the dot at x 49.
        PrintUtil2.drawMigiDume(g, String.format("%3.3s", hanyoSub_now.getNoNum().toString()),
                26 + 22, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));
      }
      // The dot is drawn even when the number is blank.
      g.drawString(".", 26 + 23, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));

      PrintUtil2.setColor(Color.black, g, iniseting);
      String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(seihin.getColor());
      // A non-empty product colour is appended after the medicine name in full-width brackets.
      if (yakuzaiIRO.length() > 0) {
        yakuzaiIRO = "（" + yakuzaiIRO + "）";
      }
      PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
      PrintUtil2.drawStringWOC(g,
              PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()) + yakuzaiIRO, 48 + 8, Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 450);

      PrintUtil2.setColor(Color.black, g, iniseting);  //黒に戻す
      PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
      // The generic label is right-aligned to the imageable width minus the left margin, mirroring
      // the left edge.
      if (KOUHATSU && PrintUtil2.chkGeneric(hanyoSub_now.getYakkaCd())) {

        PrintUtil2.drawMigiDume(g, DEFmetrics,
                "後発品", (int) pageFormat.getImageableWidth() - KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));
      }
      PrintUtil2.setColor(Color.BLACK, g, iniseting);  //黒に戻す

      //写真の描画
      BufferedImage ImageFile = null;
      // Only the first stream of the returned array is used, and it is closed in finally whether
      // or not decoding succeeds.
      InputStream[] iss = DlgUtil.getPictureInputStream(hanyouShohou, hanyoSub_now);

      if (iss[0] != null) {
        try {
          ImageFile = ImageIO.read(iss[0]);
        } catch (IOException ie) {
          //読めない場合は写真なしで印刷する
        } finally {
          try {
            iss[0].close();
          } catch (IOException ie) {
          }
        }
      }

      if (ImageFile != null) {
        // The 80 x 60 image sits one point inside the 81 x 62 frame drawn next.
        PrintUtil2.drawImage(ImageFile, KIJYUN_X1 + 1, Y_LINE_SYASHIN_RECT + 1 + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 80, 60, null, g);
      }

      g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 81, 62);

      PrintUtil2.setColor(Color.black, g, iniseting);

      g.setFont(DEF_FONT);
      PrintUtil2.setColor(Color.black, g, iniseting);

      //処方用法のBOX描画
      PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
      g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 145, 35);
      g.drawLine(X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
      g.drawLine(X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
      g.drawLine(X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
      g.drawLine(X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));

      //起床
      g.setFont(DEF_FONT);
      // A dose title turns red when zeroToBlank gives a non-empty value for that time slot and
      // stays black otherwise; the same test repeats for each of the five slots.
      if (PrintUtil2.zeroToBlank(hanyoSub_now.getKishou()).length() > 0) {
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
      } else {
        PrintUtil2.setColor(Color.black, g, iniseting);
      }
      PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);

      //朝
      if (PrintUtil2.zeroToBlank(hanyoSub_now.getAsa()).length() > 0) {
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
      } else {
        PrintUtil2.setColor(Color.black, g, iniseting);
      }
      PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);

      //昼
      if (PrintUtil2.zeroToBlank(hanyoSub_now.getHiru()).length() > 0) {
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
      } else {
        PrintUtil2.setColor(Color.black, g, iniseting);
      }
      PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);

      //夕
      if (PrintUtil2.zeroToBlank(hanyoSub_now.getYuu()).length() > 0) {
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
      } else {
        PrintUtil2.setColor(Color.black, g, iniseting);
      }
      PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);

      //寝前
      if (PrintUtil2.zeroToBlank(hanyoSub_now.getNeru()).length() > 0) {
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
      } else {
        PrintUtil2.setColor(Color.black, g, iniseting);
      }
      PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);

      // Dose text is drawn only for a non-blank value, and non-blank results of zeroToBlank pass
      // through cutUnderZero first. A value that zeroToBlank blanks out shows the configured
      // one-time amount unless the isIkkairyou setting is on, in which case an empty string is
      // drawn. All five slots follow this rule within their own cell bounds.
      g.setFont(DEF_FONT);
      PrintUtil2.setColor(Color.black, g, iniseting);

      //起床
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getKishou()).length() > 0) {
        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getKishou());
        if (TmpYouhou.length() > 0) {
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
        } else {
          //0の場合、１回量チェックが無ければ設定の１回量を表示する
          if (!iniseting.isIsIkkairyou()) {
            PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
          } else {
            PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
          }
        }

      }

      //朝
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getAsa()).length() > 0) {
        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getAsa());
        if (TmpYouhou.length() > 0) {
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
        } else {
          if (!iniseting.isIsIkkairyou()) {
            PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
          } else {
            PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
          }
        }
      }

      //昼
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getHiru()).length() > 0) {
        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getHiru());
        if (TmpYouhou.length() > 0) {
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
        } else {
          if (!iniseting.isIsIkkairyou()) {
            PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
          } else {
            PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
          }
        }
      }

      //夕
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYuu()).length() > 0) {
        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getYuu());
        if (TmpYouhou.length() > 0) {
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
        } else {
          if (!iniseting.isIsIkkairyou()) {
            PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
          } else {
            PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
          }
        }
      }

      //寝前
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNeru()).length() > 0) {
        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getNeru());
        if (TmpYouhou.length() > 0) {
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
        } else {
          if (!iniseting.isIsIkkairyou()) {
            PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
          } else {
            PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
          }
        }
      }
      //////////////////////
      //////薬の作用////////
      /////////////////////
      g.setFont(DEF_FONT);
      String KUSURISAYOU = "薬の作用";
      Font kusurisayouTitleFont = g.getFont();
      // The title box's top sits half a font height below the photo line, and its height runs to
      // one point above the section end. For a font height of 16, the top is 92 and the height is
      // 224 - 92 = 132.
      PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT,
              Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 108, (Y_LINE_SECTION_END - 1) - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);
      g.setStroke(DEF_STROKE);
      PrintUtil2.setColor(Color.black, g, iniseting);
      // Body text starts one full title-font height below the photo line, clear of the title,
      // within a 100-point width. Its height budget is the section end minus that start and the
      // font descent.
      PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()), X_KUSURISAYOU_LEFT + 4,
              Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, 100, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));

      //注意事項
      String CYUUIJIKOU = "注意事項";
      Font cyuuijikouTitleFont = g.getFont();
      // Uses the same geometry as the effect box, shifted to x 359 with a 183-point box and a
      // 176-point text width.
      PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT,
              Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 183, (Y_LINE_SECTION_END - 1) - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);
      g.setStroke(DEF_STROKE);
      PrintUtil2.setColor(Color.black, g, iniseting);
      PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChuui()), X_CYUUIJIKOU_LEFT + 4,
              Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, 176, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));

      //剤形名
      PrintUtil2.setColor(Color.blue, g, iniseting);
      g.drawRect(X_ZAIKEIMEI_RECT, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 63, 18);
      g.setFont(DEF_FONT);
      PrintUtil2.setColor(Color.black, g, iniseting);
      StringBuffer zaikeiSb = new StringBuffer("");
      // The amount is prefixed to the dosage form when the usage code starts with "0" or getKeiro
      // maps the product's route to 20. The result is right-aligned three points inside the grid's
      // right edge.
      if (hanyoSub_now.getYouhouCd().startsWith("0", 0) || 20 == PrintUtil2.getKeiro(seihin.getTouyoKeiro())) {
        zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYouryou()));
      }
      zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(seihin.getZaikei()));
      PrintUtil2.drawMigiDume(g, zaikeiSb.toString(), X_FUKUYAKU_RIGHT - 3, Y_LINE_ZAIKEIMEI_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT));

      //外用時の場所・用法
      PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
      g.setFont(DEF_FONT);
      // Free-text place and usage wrap inside a 137 x 68 area below the dosage-form box, starting
      // three points right of the grid.
      PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()), X_FUKUYAKU_LEFT1 + 3,
              Y_LINE_OTHER + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 137, 68);

      PrintUtil2.setColor(Color.black, g, iniseting);
      //調剤日数
      PrintUtil2.setColor(KIMIDORI, g, iniseting);
      if (PrintUtil2.chkNullSp(hanyoSub_now.getChouzaiNissuu())) {

      } else {
        String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChouzaiNissuu()));
        // A blank or "0" day count prints nothing. Otherwise the suffix is 回分 when the usage code
        // starts with "0" and 日分 in all other cases, so 14 becomes 14日分.
        if ((Nissu.trim().length() == 0) || (Nissu.trim().equals("0"))) {
          Nissu = "";
        } else {
          if (hanyoSub_now.getYouhouCd().startsWith("0", 0)) {
            Nissu = Nissu + "回分";
          } else {
            Nissu = Nissu + "日分";
          }
        }
        // Adding (ascent - descent) / 2 to the centre line places the baseline so the glyphs sit
        // vertically centred on 216; the 記号 label and the identifier use the same offset.
        PrintUtil2.drawMigiDumeC(g, Nissu, 248 - 43, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
      }
      //記号
      String KIGOU = "記号";
      g.setFont(DEF_FONT_10P);
      PrintUtil2.setColor(Color.black, g, iniseting);
      g.drawString(KIGOU, KIJYUN_X1, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
      g.setStroke(RectStroke);
      // Rounded identifier box, 16 high and centred on 216, so it spans 208 to 224, one point
      // above the section end.
      g.drawRoundRect(X_KIGOU_BOX_LEFT, Y_LINE_KIGO_CENTER - KIGO_RECT_HEIGHT / 2 + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 163, KIGO_RECT_HEIGHT, 10, 10);
      g.setStroke(DEF_STROKE);

      g.setFont(DEF_FONT_9P);
      PrintUtil2.drawStringWOC(g,
              PrintUtil2.chkNullSpReturnEmpty(seihin.getShikibetu()), X_KIGOU_BOX_LEFT + 9,
              Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 105 + 40);

      //区切り線
      if (hanyoSub_now.getIsKeisen() != null) {
        // An isKeisen of 1 draws a separator at the section end. Null or any other value instead
        // copies this item's number to the next list entry and blanks its usage text and day
        // count, so the next section repeats the number without those fields.
        if (hanyoSub_now.getIsKeisen() == 1) {
          g.setStroke(ULineStroke);
          PrintUtil2.setColor(Color.black, g, iniseting);
          g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + ((i % 4) * ONE_LINE_SECTION_HEIGHT), PAGE_RIGHT, Y_LINE_SECTION_END + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
          g.setStroke(DEF_STROKE);
        } //区切り線なしの場合、次の薬品は同じ番号とし、用法・日数を表示しない
        else {
          // The rewrite goes into the shared list and persists across calls. When this is the
          // fourth slot, the next entry belongs to the following page, which shows the copied
          // values only if this page was rendered first.
          if (i + 1 < this.subList.size()) {
            HanyouShohouHanyouSub nextHukuyaku = this.subList.get(i + 1);
            nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
            nextHukuyaku.setOther("");
            nextHukuyaku.setChouzaiNissuu("");
            this.subList.set(i + 1, nextHukuyaku);
          }
        }
      } //区切り線なしの場合、次の薬品は同じ番号とし、用法・日数を表示しない
      else if (i + 1 < this.subList.size()) {
        HanyouShohouHanyouSub nextHukuyaku = this.subList.get(i + 1);
        nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
        nextHukuyaku.setOther("");
        nextHukuyaku.setChouzaiNissuu("");
        this.subList.set(i + 1, nextHukuyaku);
      }
    }

    // The footer is drawn on every page from the establishment's person, the prescription memo and
    // the settings, starting at 696, just below the fourth section.
    PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, Print.FONT_NAME_DEFAULT, this.userEstablish.getPerson(), this.hanyouShohou.getMemo(), iniseting, this.userEstablish);

    // The page/no-page decision is made after all drawing; any pageIndex below the computed total
    // is reported as an existing page.
    if (pageIndex < iPage_base) {
      return Printable.PAGE_EXISTS;
    } else {
      return Printable.NO_SUCH_PAGE;
    }
  }

  @Override
  public void print() throws PrintException {
    // Same as DoPrint, with its boolean result discarded.
    DoPrint();
  }

  /**
   * Builds a format whose paper is PORTRAIT_SIZE with an imageable area covering the whole sheet
   * from 0,0, so the translate in the page callback is zero; pageIndex is not consulted.
   */
  public PageFormat getPageFormat(int pageIndex)
          throws java.lang.IndexOutOfBoundsException {
    PageFormat pageFormat = new PageFormat();
    // ページ(用紙)のサイズやイメージング可能領域を変更したPaperオブジェクトを生成
    Paper pager = new Paper();
    pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
    pager.setImageableArea(0, 0,
            (int) pager.getWidth(), (int) pager.getHeight());
    // 生成したPaperオブジェクトをPageFormatに設定

    pageFormat.setPaper(pager);

    return pageFormat;
  }
}
