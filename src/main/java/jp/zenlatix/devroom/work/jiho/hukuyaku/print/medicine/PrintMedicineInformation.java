/*
 * Prints one or more drug-information sheets on portrait A4, with each bean in the list becoming
 * one or more pages of a single job. The caller hands over the list with print(List) and then
 * starts the job. The page callback maps the job-wide page index to a bean and a page within it,
 * using getMaxPage for each bean. For each page, createPrintData flattens the bean into
 * pre-wrapped text lines (addStringR splits them by pixel width), and beanDraw draws the header,
 * the two photo frames on a bean's first page, that page's slice of lines and a centred page
 * number. Page counts and drawn lines both come from rebuilding the same list, so they agree only
 * while createPrintData returns the same lines for a bean.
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
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintMedicineInformation extends Print {

  /**
   * 印刷データ行
   */
  private List<BeanMedicineInformationForPrint> beanList;

  /**
   * フォント描画コンテキスト
   */
  private FontRenderContext frc;

  /**
   * The 18pt font is used for the title, 11pt for the print date and 10pt for body text; the
   * Chinese and Korean fonts are only used to measure widths when wrapping those fields.
   */
  private final Font DEF_FONT_18P = new Font (FONT_NAME_DEFAULT, Font.PLAIN, 18);
  private final Font DEF_FONT_11P = new Font (FONT_NAME_DEFAULT, Font.PLAIN, 11);
  private final Font DEF_FONT_10P = new Font (FONT_NAME_DEFAULT, Font.PLAIN, 10);
  private final Font DEF_FONT_10P_CHINESE = new Font (FONT_NAME_DEFAULT_CHINESE, Font.PLAIN, 10);
  private final Font DEF_FONT_10P_KOREAN = new Font (FONT_NAME_DEFAULT_KOREAN, Font.PLAIN, 10);

  /**
   * 線の太さ
   */
  private final Stroke RectStroke = new BasicStroke (0.3f);

  /**
   * Left edge of every printed element; with BOX_WIDTH the text box spans x 26 to 536.
   */
  private final int LEFT_MARGIN = 26;

  /**
   * 上余白
   */
  private final int TOP_MARGIN = 15;

  /**
   * 印字枠の幅
   */
  private final int BOX_WIDTH = 510;

  /**
   * 写真枠表示位置
   */
  private final int BOX_TOP = 65;

  private final int PAGE_LINES =
      HukuyakuUtil.isMac() ? 62 :
      63;

  /**
   * タイトルy座標
   */
  private final int Y_TITLE_BASELINE = TOP_MARGIN + 20;

  /**
   * Date baseline is 5 below the title, at 40.
   */
  private final int Y_DATE_BASELINE = Y_TITLE_BASELINE + 5;

  /**
   * 条件y座標
   */
  private final int Y_JOUKEN_BASELINE = Y_TITLE_BASELINE + 20;

  /**
   * ページ番号y座標
   */
  private final int Y_PAGENUMBER_BASELINE =
      TOP_MARGIN +
      (HukuyakuUtil.isMac() ? 750 :
      760);

  /**
   * 日付枠の幅
   */
  private final int T_WIDTH_DATE = 140;

  /**
   * Cumulative right edges of the columns: 166, then 211, 246 and 301.
   */
  private final int DATE_RIGHT = LEFT_MARGIN + T_WIDTH_DATE;

  /**
   * 曜日枠の幅
   */
  private final int T_WIDTH_YOUBI = 45;

  private final int YOUBI_RIGHT = DATE_RIGHT + T_WIDTH_YOUBI;

  /**
   * 休日枠の幅
   */
  private final int T_WIDTH_HOLIDAY = 35;

  private final int HOLIDAY_RIGHT = YOUBI_RIGHT + T_WIDTH_HOLIDAY;

  /**
   * 開始枠の幅
   */
  private final int T_WIDTH_START = 55;

  private final int START_RIGHT = HOLIDAY_RIGHT + T_WIDTH_START;

  /**
   * 終了枠の幅
   */
  private final int T_WIDTH_END = 235;

  /**
   * Content of every blank line and the starting value of each line buffer in addStringR.
   */
  String EDIT_KARA_MOJI = "";


  /**
   * 印刷セット
   * @param beanList 印刷データ一覧
   */
  public void print(List<BeanMedicineInformationForPrint> beanList) {
    // Must run before the job starts, because the page callback and getNumberOfPages iterate this
    // list; a null list makes both throw.
    this.beanList = beanList;
    renzokuPrintflag = true;
  }

  /**
   * 印刷ダイアログ表示
   * @return true 印刷プリントアウトされた false 取り消し
   * @throws javax.print.PrintException 印刷エラー
   */
  public boolean DoPrint()
      throws PrintException {
    // Job name, A4 paper and portrait orientation; the remaining flags go to the base class
    // unchanged.
    return DoPrint("MedicineInformation", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
  }

  /**
   * 印刷イベントコール
   * @param graphics Graphicsオブジェクト
   * @param pageFormat ページフォーマット
   * @param pageIndex ページインデックス
   * @return
  *   NO_SUCH_PAGE 印刷ぺージが終わったときに発生
  *   PAGE_EXISTS 描画指定あった場合に発生
  * @throws java.awt.print.PrinterException
   */
  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {

    // ip counts the pages of the beans already passed. Example: beans with 2 and 1 pages and
    // pageIndex 2: bean 0 fails (2 > 2 is false) and ip becomes 2, then bean 1 matches (1 > 0) and
    // its local page 0 is drawn.
    int ip = 0;
    for (int i = 0; i < beanList.size(); i++) {
      int i_max = getMaxPage(beanList.get(i));
      if (i_max > pageIndex - ip) {
        beanDraw(graphics, pageFormat, pageIndex - ip, beanList.get(i));
        break;
      }
      ip += i_max;
    }

    // The result depends only on the total page count. An index past the end draws nothing and
    // returns NO_SUCH_PAGE.
    return pageIndex < getNumberOfPages() ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
  }

  /**
   * 印刷
   * @param graphics Graphics
   * @param pageFormat PageFormat
   * @param pageIndex int
   * @return int
   */
  private int beanDraw(Graphics graphics, PageFormat pageFormat, int pageIndex, BeanMedicineInformationForPrint bean)
      throws PrinterException {

    // Drawing happens on a copy, so the font, stroke and translation do not leak into the caller's
    // Graphics; the copy is disposed at the end.
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    frc = g.getFontRenderContext();

    // With the format from getPageFormat below, the imageable origin is 0,0, so this translation
    // is a no-op there.
    g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    g.setFont(DEF_FONT_10P);
    g.setStroke(RectStroke);
    g.setColor(Color.BLACK);

    // The line list is rebuilt here, and only the slice belonging to pageIndex is drawn.
    List<String> list = createPrintData(bean);

    // ページ数取得
    int iPage_base = getMaxPage(bean);

    // 薬剤情報文字
    g.setFont(DEF_FONT_18P);
    // Centred across the box from x 26 to 536, on baseline 35.
    PrintUtil2.drawCyuuou(g, "薬剤情報", LEFT_MARGIN, Y_TITLE_BASELINE, LEFT_MARGIN + BOX_WIDTH);

    // 現在日時
    g.setFont(DEF_FONT_11P);
    java.util.Date NOWDATE = new java.util.Date();
    // The date shown is the time of printing, taken on each page call.
    String PRINTDATE = PrintUtil2.toSeirekiYYYYMMDDzs(NOWDATE);
    PrintUtil2.drawMigiDume(g, PRINTDATE, LEFT_MARGIN + BOX_WIDTH, Y_DATE_BASELINE);

    //条件
    g.setFont(DEF_FONT_10P);
    // The condition summary is repeated on every page of the bean.
    StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty(bean.getShinryoumei()));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty('、'));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty("年齢："));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty(bean.getAge()));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty('、'));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty("性別："));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty(bean.getSex()));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty('、'));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty("癌告知："));
    joukenSb.append(PrintUtil2.chkNullSpReturnEmpty(bean.getGan()));

    PrintUtil2.drawStringWOC(g, joukenSb.toString(), LEFT_MARGIN, Y_JOUKEN_BASELINE, BOX_WIDTH);

    // 写真枠表示
    if (pageIndex == 0) {
      // The photo area appears only on a bean's first page. The ten blank lines at the start of
      // createPrintData keep text below it: list index 10 lands at 65 + 11*11 = 186, under frames
      // that end at 85 + 75 = 160.
      g.setFont(DEF_FONT_10P);

      PrintUtil2.drawCyuuou(g, "＜写真１＞", LEFT_MARGIN, BOX_TOP + g.getFont().getSize(), LEFT_MARGIN + 105);
      PrintUtil2.drawCyuuou(g, "＜写真２＞", LEFT_MARGIN + 105 + 20, BOX_TOP + g.getFont().getSize(), LEFT_MARGIN + 105 + 20 + 105);

      // Frames are 105x75 at y 85 (BOX_TOP + two 10pt sizes); the second is shifted by 105 + 20 to
      // x 151.
      g.drawRect(LEFT_MARGIN, BOX_TOP + g.getFont().getSize() * 2, 105, 75);
      g.drawRect(LEFT_MARGIN + 105 + 20, BOX_TOP + g.getFont().getSize() * 2, 105, 75);

      // These are filled only with the bean's age, cancer-notice, sex and department codes, for
      // the picture lookup through getPic3.
      Patient pa = new Patient();
      Hukuyaku hu = new Hukuyaku();

        // 画像取得用の使用条件
    pa.setAge(bean.getAge_cd());
    pa.setGan(bean.getGan_cd());
    pa.setSex(bean.getSex_cd());
    hu.setSinryoukaCd(bean.getSinryoukaCd());

    new SeihinUserJpaController().findSeihinUser(bean.getYakkaCD());



      DlgUtil.getPic3(bean.getYakkaCD(), pa, hu);

      // One stream per frame; a null entry leaves that frame empty.
      InputStream[] iss = DlgUtil.getPictureInputStream(bean.getYakkaCD(), bean.getPic3(), bean.getIllust());
      if (iss[0] != null) {
        BufferedImage image = null;
        try {
          // An IOException is swallowed and the image stays null; the finally block closes the
          // stream either way.
          image = ImageIO.read(iss[0]);
        } catch (IOException e) {
        } finally {
          try {
            iss[0].close();
          } catch (IOException e) {
          }
        }
        // Drawn 1 px inside the frame at 104x73, so the image stays within the border lines.
        PrintUtil2.drawImage(image, LEFT_MARGIN + 1, BOX_TOP + g.getFont().getSize() * 2 + 1, 104, 73, null, g);
      }
      if (iss[1] != null) {
        BufferedImage image = null;
        try {
          image = ImageIO.read(iss[1]);
        } catch (IOException e) {
        } finally {
          try {
            iss[1].close();
          } catch (IOException e) {
          }
        }
        PrintUtil2.drawImage(image, LEFT_MARGIN + 1 + 105 + 20, BOX_TOP + g.getFont().getSize() * 2 + 1, 104, 73, null, g);
      }
    }
    // 写真枠表示終了

    int MEISAI_COUNT;

    // Index of the first list line on this page. For example, page 1 starts at 63, or at 62 on
    // Mac.
    MEISAI_COUNT = pageIndex * PAGE_LINES;

    // 明細出力
    g.setFont(DEF_FONT_10P);
    // 一画面表示分に区切りながらループ
    for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_LINES && i < list.size(); i++) {
      // The k-th line on the page (k from 1) has its baseline at BOX_TOP + 11*k.
      g.drawString (list.get(i), LEFT_MARGIN, BOX_TOP + (g.getFont().getSize() + 1) * (i + 1 - MEISAI_COUNT));
    }

    // ページ番号
    g.setFont(DEF_FONT_10P);
    // Centred on x 281, the middle of the box.
    PrintUtil2.drawCyuuou(g, String.valueOf(pageIndex + 1), LEFT_MARGIN, Y_PAGENUMBER_BASELINE, LEFT_MARGIN + BOX_WIDTH);
    // ページ番号両脇の線
    g.drawLine(241, Y_PAGENUMBER_BASELINE - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), 261, Y_PAGENUMBER_BASELINE - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));
    // Together with the preceding line, draws 20 px dashes at x 241–261 and 301–321, symmetric
    // about 281, at the baseline minus half of (ascent − descent), roughly mid-height of the
    // digits.
    g.drawLine(321, Y_PAGENUMBER_BASELINE - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), 301, Y_PAGENUMBER_BASELINE - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

    g.dispose();

    // The page callback ignores this result and uses its own check against the total.
    if (pageIndex < iPage_base) {
      return Printable.PAGE_EXISTS;
    } else {
      return Printable.NO_SUCH_PAGE;
    }
  }

  /**
   * オブジェクトのページ数取得
   * @param bean 印刷対象の薬剤情報
   * @return int ページ数
   */
  private int getMaxPage(BeanMedicineInformationForPrint bean) {

    // Ceiling division of the line count by PAGE_LINES. Example: 70 lines with 63 per page gives
    // 70 % 63 = 7, so 70 / 63 + 1 = 2 pages. The list always has at least ten entries, so each
    // bean gives at least one page.
    List<String> list = createPrintData(bean);

    // ページ数計算
    int iPage_base = 0;

    if (list.size() % PAGE_LINES == 0) {
      iPage_base = list.size() / PAGE_LINES;
    } else {
      // list.size() / PAGE_LINES is already integer division, so the BigDecimal rounding leaves it
      // unchanged and the result is floor + 1.
      iPage_base = (int) new BigDecimal(list.size() / PAGE_LINES).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
    }
    return iPage_base;
  }

  /**
   * ページ数取得
   * 
   * @return int ページ数
   */
  @Override
  public int getNumberOfPages() {
    // Sum of the pages of every bean; each call rebuilds every bean's line list.
    int pageMax = 0;

    for (int i = 0; i < beanList.size(); i++) {
      pageMax += getMaxPage(beanList.get(i));
    }

    return pageMax;

  }

  /**
   * Builds one bean's lines in fixed order: ten blank lines, labelled product fields, then the
   * action, caution and remarks sections. A blank line separates the entries, and each field is
   * wrapped to BOX_WIDTH.
   */
  private List<String> createPrintData(BeanMedicineInformationForPrint bean) {

    List<String> list = new Vector<String>();

    // 見出し部分の空行処理
    for (int i = 0; i < 10; i++) {
      // These blank lines reserve the header and photo space on the bean's first page only.
      list.add(EDIT_KARA_MOJI);
    }


    // Label and value are joined before wrapping, and indent is 0, so continuation lines start at
    // the left margin.
    addStringR(list, "薬剤名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakuzaimei()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "薬価コード：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakkaCD()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "略称：" + PrintUtil2.chkNullSpReturnEmpty(bean.getRyakusyou()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "一般名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getIppanmei()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "会社名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getKaisyamei()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "剤形：" + PrintUtil2.chkNullSpReturnEmpty(bean.getZaikei()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "薬価：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakkaSTR()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "規格単位：" + PrintUtil2.chkNullSpReturnEmpty(bean.getKikaku()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "色：" + PrintUtil2.chkNullSpReturnEmpty(bean.getColor()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "識別記号：" + PrintUtil2.chkNullSpReturnEmpty(bean.getShikibetsu()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "規制：" + PrintUtil2.chkNullSpReturnEmpty(bean.getKisei()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "メモ：" + PrintUtil2.chkNullSpReturnEmpty(bean.getMemo()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "採用：" + PrintUtil2.chkNullSpReturnEmpty(bean.getSaiyou()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);

    // Section heading, added unwrapped.
    list.add("　　　＜薬の作用＞");
    list.add(EDIT_KARA_MOJI);
    // The label always gets its own line; text follows only when chkNullSp rejects the value.
    list.add("別文例：");
    String sayouUser = bean.getSayouUser();
    if (!PrintUtil2.chkNullSp(sayouUser)) {
      addStringR(list, sayouUser, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("作用A：");
    String sayouA = bean.getSayouA();
    if (!PrintUtil2.chkNullSp(sayouA)) {
      addStringR(list, sayouA, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("作用B：");
    String sayouB = bean.getSayouB();
    if (!PrintUtil2.chkNullSp(sayouB)) {
      addStringR(list, sayouB, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("作用C-1：");
    String sayouC1 = bean.getSayouC1();
    if (!PrintUtil2.chkNullSp(sayouC1)) {
      addStringR(list, sayouC1, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("作用C-2：");
    String sayouC2 = bean.getSayouC2();
    if (!PrintUtil2.chkNullSp(sayouC2)) {
      addStringR(list, sayouC2, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("作用長文：");
    String sayouLong = bean.getSayouLong();
    if (!PrintUtil2.chkNullSp(sayouLong)) {
      // Long text passes true, so newlines inside it start new lines.
      addStringR(list, sayouLong, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH, true);
    }
    list.add(EDIT_KARA_MOJI);

    list.add("　　　＜注意事項＞");
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "★以下表示：" + PrintUtil2.chkNullSpReturnEmpty(bean.getChuui()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    list.add("別文例：");
    String chuuiUser = bean.getChuuiUser();
    if (!PrintUtil2.chkNullSp(chuuiUser)) {
      addStringR(list, chuuiUser, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("注意文例：");
    String chuuiExa = bean.getChuuiExample();
    if (!PrintUtil2.chkNullSp(chuuiExa)) {
      addStringR(list, chuuiExa, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    }
    list.add(EDIT_KARA_MOJI);
    list.add("注意長文：");
    String chuuiLong = bean.getChuuiLong();
    if (!PrintUtil2.chkNullSp(chuuiLong)) {
      addStringR(list, chuuiLong, 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH, true);
    }
    list.add(EDIT_KARA_MOJI);

    list.add("　　　＜備考＞");
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "薬剤名英名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakuzaimeiEng()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "規格単位英名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getKikakutanniEng()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "薬効英名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakkouEng()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "剤形英名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getZaikeiEng()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "印字剤形英名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getPrintZaikeiEng()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);

    // Wrapped using the Chinese font's metrics for character widths.
    addStringR(list, "薬効中名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakkouChn()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P_CHINESE), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "印字剤形中名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getPrintZaikeiChn()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P_CHINESE), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);

    addStringR(list, "薬効韓名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getYakkouKor()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P_KOREAN), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);
    addStringR(list, "印字剤形韓名：" + PrintUtil2.chkNullSpReturnEmpty(bean.getPrintZaikeiKor()), 0, PrintXMLUtil.getDefoaultMetrics(DEF_FONT_10P_KOREAN), BOX_WIDTH);
    list.add(EDIT_KARA_MOJI);

    return list;
  }

  /**
   * 文字列から配列に文字を格納
   * @param vec List 格納先
   * @param str String 格納元
   * @param indent int 折り返し時のインデント数
   * @param fm FontMetrics フォントのサイズ情報
   * @param width int 行を折り返すまでの幅
   */
  private void addStringR(List<String> vec, String str, int indent, FontMetrics fm, int width) {
    // Newline breaking is off here. A '\n' is then dropped unless its width alone would overflow
    // the line.
    addStringR(vec, str, indent, fm, width, false);
  }

  /**
   * 文字列から配列に文字を格納
   * @param vec List 格納先
   * @param str String 格納元
   * @param indent int 折り返し時のインデント数
   * @param fm FontMetrics フォントのサイズ情報
   * @param width int 行を折り返すまでの幅
   * @param isNewLineAvail boolean 改行文字で行を区切るか
   */
  private void addStringR(List<String> vec, String str, int indent, FontMetrics fm, int width, boolean isNewLineAvail) {
    // Null is treated as empty text, which still yields one line holding a single space.
    if (str == null) {
      str = EDIT_KARA_MOJI;
    }
    StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);

    int tmpw = 0;
    // 英文ワードラップ
    str = PrintUtil2.doEibunWordrap(str, null, fm, 0, 0, width);
    
    char[] caVal = str.toCharArray();
    for (int i = 0; i < caVal.length; i++) {
      // Only '\n' and characters at or above space are considered; other control characters are
      // dropped.
      if (caVal[i] == '\n' || caVal[i] >= ' ') {
        // Breaks when the next character would pass width, or on a newline when enabled. Example:
        // with 10 px glyphs and width 510, 51 characters fit (510) and the 52nd starts a new line.
        if (tmpw + fm.charWidth(caVal[i]) > width || (isNewLineAvail && caVal[i] == '\n')) {
          vec.add(sb.toString());
          sb = new StringBuffer();
          tmpw = 0;
          // Indent spaces count toward the new line's width.
          for (int j = 0; j < indent; j++) {
            sb.append(" ");
            tmpw += fm.charWidth(' ');
          }
          // A newline that caused the break is not carried onto the new line.
          if (caVal[i] >= ' ') {
            sb.append(new Character(caVal[i]));
            tmpw += fm.charWidth(caVal[i]);
          }
        } else if (caVal[i] >= ' ') {
          sb.append(caVal[i]);
          tmpw += fm.charWidth(caVal[i]);
        }
      }
    }
    // The last line is always added with a trailing space, so each call adds at least one line.
    sb.append(" ");
    vec.add(sb.toString());
  }

  /**
   * 印刷ダイアログ表示後印刷を開始します
   * 
   * @throws javax.print.PrintException 印刷エラー
   */
  @Override
  public void print()
      throws PrintException {

    // Shows the dialog and prints through DoPrint; its boolean result is discarded.
    this.DoPrint();

  }

  /**
   * PageFormatのインスタンスを取得
   * @param pageIndex 対象ページ
   * @return PageFormat用紙サイズを格納したPageFormat
   */
  @Override
  public PageFormat getPageFormat(final int pageIndex)
      throws IndexOutOfBoundsException {
    Paper pager;
    // A fresh format is built on each call, and it is the same for every pageIndex.
    PageFormat pageFormat = new PageFormat();

    pager = new Paper();

    // 縦向き用紙サイズ
    pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
    // The imageable area covers the whole sheet; the visible margins come from LEFT_MARGIN and
    // TOP_MARGIN instead.
    pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
    pageFormat.setPaper(pager);

    return pageFormat;

  }


}
