/*
 * Lays out and prints one patient's medicine-notebook record: a header, one block per dispensed
 * drug with an optional photo, an interaction box, notes, pharmacy details and optional QR images.
 * print(...) with the records must be called first. The page callback then builds the whole layout
 * once as typed rows (type in element 0, text in element 1) and finds the index where each page
 * starts. addStringR wraps text into rows, returnInsForPageChg inserts break rows so a photo block
 * is not split, and getKaiPageList measures the rows into pages. Photos live in a map keyed by row
 * index, so inserting rows must shift those keys.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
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

/**
 * Extends Print, which supplies DoPrint, FONT_NAME_DEFAULT and PORTRAIT_SIZE. The fields hold the
 * inputs from print(...) and the layout that is cached across page callbacks.
 */
public class PrintMedicinePocketbookEachPatient extends Print {

  private UserEstablishBean userEstablish = new UserEstablishBean();
  private Patient patient = new Patient();
  private Hukuyaku hukuyaku = new Hukuyaku();
  private List<HukuyakuSub> subList;
  private InitSettingBean iniseting = new InitSettingBean();
  /**
   * Drug photo keyed by the drawData index of that drug's name row. A null value, meaning no
   * picture or an unreadable one, still gets its empty frame drawn.
   */
  private Map<Integer, Image> shashin = new HashMap<>();
  /**
   * True only when a non-empty QR image array was passed; it decides whether CreateData appends
   * the QR rows.
   */
  private boolean printQRCode;

  /**
   * QR images are laid out in pairs: even indexes at the left margin, odd ones QR_CODE_IMAGE_R_POS
   * points to the right.
   */
  private BufferedImage imagesQRCode[];
  final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
  final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
  final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
  final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
  final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
  final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
  final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
  final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);
  final Font DEF_FONT_6P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 6);
  final Font DEF_FONT_5P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 5);
  final Stroke RectStroke = new BasicStroke(0.3f);
  final Stroke BoldStroke = new BasicStroke(0.9f);
  final Stroke DoubleBoldStroke = new BasicStroke(1.8f);
  final float dashPatternA[] = {0.3f};
  final Stroke DOTTED_STROKE = new BasicStroke(
          0.3f, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER,
          1.0f, dashPatternA, 0.0f);

  /**
   * Number of rows drawn on the current page. The page callback sets it to the gap between this
   * page's start index and the next one, or to 100 on the last page.
   */
  private int PAGE_LINES = 68;
  private final int LEFT_MARGIN = 30;
  /**
   * Added to every drawn y position and subtracted from the usable page height. print(...) sets it
   * from the margin setting.
   */
  private int TOP_MARGIN = 0;
  /**
   * Horizontal rules and the right side of boxes run from LEFT_MARGIN to LEFT_MARGIN + BOX_WIDTH.
   */
  private final int BOX_WIDTH = 228;
  private final int INFORMATION_WIDTH = 200;
  private final int LEFT_SPACE_INBOX = 5;
  String EDIT_KARA_MOJI = "";
  /**
   * A reception number equal to this is not printed. The value also fills the unused slots of QR
   * rows.
   */
  private final String ZERO = "0";
  /**
   * Row types: STRING draws text only, and R_STRING also draws vertical lines at both box edges.
   * H_LINE draws a rule, and RECT_START and RECT_END open and close a box. SHASHIN_NL and
   * SHASHIN_NL2 add blank height beside a photo. KP forces a page break and draws nothing.
   */
  private final String STRING = "STRING";
  /**
   * 枠の左右に縦線を引く文字列
   */
  private final String R_STRING = "R_STRING";
  private final String H_LINE = "H_LINE";
  private final String RECT_START = "RECT_START";
  private final String RECT_END = "RECT_END";
  private final String SHASHIN_NL = "SHASHIN_NL";//写真分の改行
  private final String SHASHIN_NL2 = "SHASHIN_NL2";//写真分の改行2
  private final String KP = "KP";//改ページ

  /**
   * Row type for one QR image. Element 3 holds its index into imagesQRCode.
   */
  static final String QR_CODE_IMAGE = "QR_CODE_IMAGE";
  static final int QR_CODE_IMAGE_WIDTH = 100;
  static final int QR_CODE_IMAGE_HEIGHT = 100;
  static final int QR_CODE_IMAGE_L_POS = 0;
  /**
   * With 100-point images this leaves a 10-point gap between the two images of a pair.
   */
  static final int QR_CODE_IMAGE_R_POS = 110;
  /**
   * Row type for the QR note text. It is drawn at the margin without the 5-point inset used for
   * STRING rows.
   */
  static final String QR_CODE_NOTE = "QR_CODE_NOTE";
  static final String QR_CODE_NOTE_STR = "QRコードはJAHIS対応お薬手帳アプリに読込めます";

  /**
   * Stores the records for the next job and derives printQRCode and TOP_MARGIN. It does not build
   * the layout; that happens on the first page callback.
   */
  public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting, BufferedImage[] imagesQRCode) {
    //グローバル変数にぶち込み
    this.userEstablish = userEstablish;
    this.patient = patient;
    this.hukuyaku = hukuyaku;
    this.subList = subList;
    this.iniseting = initsetting;
    this.imagesQRCode = imagesQRCode;
    // A null array and an empty array both disable QR output, so no QR rows are created in either
    // case.
    if (imagesQRCode == null) {
      printQRCode = false;
    } else if (imagesQRCode.length > 0) {
      printQRCode = true;
    } else {
      printQRCode = false;
    }

    // Settings 1 and 4 give 40 points, 2 gives 30 and 3 gives 0. Any other value keeps the
    // TOP_MARGIN left by the previous job.
    switch (iniseting.getOkusuruYohaku()) {
      case 1:
        this.TOP_MARGIN = 40;
        break;
      case 2:
        this.TOP_MARGIN = 30;
        break;
      case 3:
        this.TOP_MARGIN = 0;
        break;
      case 4:
        this.TOP_MARGIN = 40;
        break;
    }

    //写真リストはこのタイミングできれいにしてあげる
    this.shashin.clear();
  }

  /**
   * Resets the cached layout and the photo map before the job starts, so each run rebuilds its
   * rows from the records currently stored.
   */
  public boolean DoPrint() throws PrintException {
    isCreate = false;
    this.shashin.clear();
    return DoPrint("OkusuriTechoKanjagoto", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, true, 1);
  }
  /**
   * Set once the first page callback has built drawData and kpList. Printable callbacks may be
   * repeated for the same page, and rebuilding would reload the photos and insert the page breaks
   * again.
   */
  private boolean isCreate = false;
  private List<String[]> drawData = null;
  /**
   * Start index into drawData of each page. The first entry is 0, and the list size is the page
   * count.
   */
  private List<Integer> kpList = null;

  /**
   * Draws one page by walking drawData from this page's start index, adding each row's height to
   * yPos and drawing the row at TOP_MARGIN + yPos. It returns whether pageIndex is within the page
   * count.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

    java.awt.Graphics2D g = (Graphics2D) graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // After this shift, every x and y below is relative to the imageable area.
    g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

    g.setFont(DEF_FONT_10P);
    g.setStroke(RectStroke);
    g.setColor(Color.BLACK);

    PAGE_LINES = (int) new BigDecimal((pageFormat.getImageableHeight() - this.TOP_MARGIN) / PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()).setScale(0, BigDecimal.ROUND_DOWN).doubleValue();

    //データ作成
    if (!isCreate) {
      // CreateData must run before getKaiPageList, because getKaiPageList measures the rows
      // CreateData returns.
      this.drawData = CreateData(g, pageFormat);
      this.kpList = getKaiPageList(this.drawData, graphics, pageFormat);
      this.isCreate = true;
    }

    int iPage_base = 0;
    iPage_base = this.kpList.size();

    int MEISAI_COUNT = 0;
    // A pageIndex past the last start index begins at drawData.size(), so nothing is drawn and
    // NO_SUCH_PAGE is returned below.
    if (this.kpList.size() > pageIndex) {
      MEISAI_COUNT = this.kpList.get(pageIndex);
    } else {
      MEISAI_COUNT = this.drawData.size();
    }

    {
      //描画
      this.PAGE_LINES = 100;
      {
        // Every page except the last draws exactly up to the next page's start. Example: with
        // kpList [0, 52, 97], page 1 draws rows 52 to 96, and page 2 draws up to 100 rows from 97.
        if (this.kpList.size() > pageIndex + 1) {
          this.PAGE_LINES = this.kpList.get(pageIndex + 1) - MEISAI_COUNT;
        }
      }
      {
        int yPos = 0;

        for (int i = MEISAI_COUNT;
                i < MEISAI_COUNT + this.PAGE_LINES && i < this.drawData.size();
                i++) {
          // Photo padding rows advance by a fixed 8 or 4 points instead of one text line.
          if (this.drawData.get(i)[0].equals(SHASHIN_NL)) {
            //写真分の行を開ける
            yPos += 8;
          } else if (this.drawData.get(i)[0].equals(SHASHIN_NL2)) {
            yPos += 4;
          } else if (this.drawData.get(i)[0].equals(QR_CODE_IMAGE)) {
            //QRコードは２つ並べる為特別
            int indexQRCode = Integer.parseInt(this.drawData.get(i)[3]);
            if (indexQRCode % 2 == 0) {
              g.drawImage(imagesQRCode[indexQRCode], null, LEFT_MARGIN, this.TOP_MARGIN + 1 + yPos);
              if (indexQRCode + 1 == imagesQRCode.length) {
                yPos += QR_CODE_IMAGE_HEIGHT;
              }
            } else {
              g.drawImage(imagesQRCode[indexQRCode], null, LEFT_MARGIN + QR_CODE_IMAGE_R_POS, this.TOP_MARGIN + 1 + yPos);
              yPos += QR_CODE_IMAGE_HEIGHT;
            }
          } else if (this.drawData.get(i)[0].equals(QR_CODE_NOTE)) {
            // The note advances first and is then drawn on its baseline, the same way text rows
            // are.
            yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            g.drawString(this.drawData.get(i)[1], LEFT_MARGIN, this.TOP_MARGIN + yPos);
          } else {
            // A page-break row adds no height and skips both the photo step and the drawing step
            // below.
            if (this.drawData.get(i)[0].equals(KP)) {
              // 改ページなので処理しない
              continue;
            }
            if (this.drawData.get(i)[0].equals(RECT_START)) {
              yPos += 3;//枠線を引く分3足す
            } else {
              yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            }
          }

          // 写真を張り付けていく(前の他のデータと位置がずれているので写真だけ後出し)
          if (this.shashin.containsKey(i)) {
            // The frame's top is the text top of the row (baseline minus ascent). The photo is
            // drawn 1 point inside it at 43 by 33.
            g.drawRect(LEFT_MARGIN, this.TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 45, 35);
            Image image = this.shashin.get(i);
            if (image != null) {
              if (image != null && image instanceof BufferedImage) {
                PrintUtil2.drawImage((BufferedImage) image, LEFT_MARGIN + 1, this.TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 1, 43, 33, null, g);
              }
            }
          }

          if (this.drawData.get(i)[0].equals(STRING)) {
            g.drawString(this.drawData.get(i)[1], LEFT_MARGIN + 5, this.TOP_MARGIN + yPos);
          } else if (this.drawData.get(i)[0].equals(R_STRING)) {
            g.drawString(this.drawData.get(i)[1], LEFT_MARGIN + 5, this.TOP_MARGIN + yPos);
            // The side lines run from the text top to the bottom of the line (descent plus
            // leading), so consecutive R_STRING rows join into continuous box sides.
            g.drawLine(LEFT_MARGIN, this.TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    LEFT_MARGIN, this.TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
            g.drawLine(LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
          } else if (this.drawData.get(i)[0].equals(H_LINE)) {
            // A closing rule at the very end of the list is raised 5 points, matching the 5 points
            // getKaiPageList takes off its height.
            if (i == this.drawData.size() - 1) {
              yPos -= 5;
            }
            g.drawLine(LEFT_MARGIN, this.TOP_MARGIN + yPos,
                    LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos);
          } else if (this.drawData.get(i)[0].equals(RECT_START)) {
            // Draws the top edge of the box and short side stubs. The stubs reach exactly where
            // the next R_STRING row's side lines begin, because a line's height is ascent plus
            // descent plus leading.
            g.drawLine(LEFT_MARGIN, this.TOP_MARGIN + yPos,
                    LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos);
            g.drawLine(LEFT_MARGIN, this.TOP_MARGIN + yPos,
                    LEFT_MARGIN, this.TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
            g.drawLine(LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos,
                    LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
          } else if (this.drawData.get(i)[0].equals(RECT_END)) {
            // Closes both sides over this empty row, then draws the bottom edge at its baseline.
            g.drawLine(LEFT_MARGIN, this.TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    LEFT_MARGIN, this.TOP_MARGIN + yPos);
            g.drawLine(LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos);
            g.drawLine(LEFT_MARGIN, this.TOP_MARGIN + yPos,
                    LEFT_MARGIN + BOX_WIDTH, this.TOP_MARGIN + yPos);
          }
        }
      }
    }
    // The page count is the number of start indices.
    if (pageIndex < iPage_base) {
      return Printable.PAGE_EXISTS;
    } else {
      return Printable.NO_SUCH_PAGE;
    }
  }

  /**
   * Repeats the page callback's vertical advance to find where each page starts. A row starts a
   * new page when it would push the running height past the imageable height minus TOP_MARGIN
   * minus 5, and a KP row always does. The row's own height is then counted on the new page.
   */
  private List<Integer> getKaiPageList(List<String[]> drawData, Graphics g, PageFormat pageFormat) {
    List<Integer> tempKpList = new ArrayList<Integer>();
    {
      tempKpList.add(0);
      int tempY = 0;
      // Example: an imageable height of 800 with TOP_MARGIN 40 gives 755. With 750 already used, a
      // 14-point row reaches 764 and starts the next page.
      final int pageHeight = (int) (pageFormat.getImageableHeight() - this.TOP_MARGIN) - 5;
      int indexQRCode = 0;
      for (int i = 0; i < drawData.size(); i++) {
        String[] strings = drawData.get(i);
        int nowHeight = 0;

        if (strings[0].equals(SHASHIN_NL)) {
          nowHeight += 8;
        } else if (strings[0].equals(SHASHIN_NL2)) {
          nowHeight += 4;
        } else if (strings[0].equals(QR_CODE_IMAGE)) {
          // Only even-indexed images add 100 points and can start a page; an odd image shares its
          // partner's height. indexQRCode counts QR rows in order, which matches the index stored
          // in each row because CreateData appends them consecutively.
          if (indexQRCode < imagesQRCode.length) {
            if (indexQRCode % 2 == 0) {
              nowHeight += QR_CODE_IMAGE_HEIGHT;
              if (pageHeight < tempY + nowHeight) {
                tempKpList.add(i);
                tempY = 0;
              }
            }
          }
          indexQRCode++;
        } else {
          // A KP row has zero height but starts a page at its own index, and the page callback
          // then skips it.
          if (!strings[0].equals(KP)) {
            nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
          }
          // Mirrors the 5-point raise the page callback gives a final rule.
          if (strings[0].equals(H_LINE) && i == drawData.size() - 1) {
            nowHeight -= 5;
          }
          if (pageHeight < tempY + nowHeight || strings[0].equals(KP)) {
            tempKpList.add(i);
            tempY = 0;
          }
        }
        tempY += nowHeight;
      }
    }

    return tempKpList;
  }

  /**
   * 印刷データを作成
   *
   * @param g Graphics2D
   */
  private List<String[]> CreateData(Graphics2D g, PageFormat pf) {

    // Rows are appended in print order: header, one block per drug, interaction box, caution text,
    // photo note, memo, pharmacy details and the QR section. The photo map is filled as a side
    // effect, so the map and the list are built together.
    List<String[]> dataList = new Vector<>();//データ作成
    //患者名
    dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様"});
    dataList.add(new String[]{H_LINE, EDIT_KARA_MOJI});

    StringBuffer chozaiSb = new StringBuffer();
    chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
    chozaiSb.append(" ");
    // The date is written as year 年 month 月 day 日. Calendar.MONTH is zero-based, hence the +1.
    if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {//調剤日がある場合はそれも付け足す
      java.util.GregorianCalendar oCDate = new java.util.GregorianCalendar();
      java.util.Date oDate = hukuyaku.getTyouzaibi();
      oCDate.setTime(oDate);
      chozaiSb.append(oCDate.get(Calendar.YEAR));//年
      chozaiSb.append("年");
      chozaiSb.append(oCDate.get(Calendar.MONTH) + 1);//月
      chozaiSb.append("月");
      chozaiSb.append(oCDate.get(Calendar.DATE));//日
      chozaiSb.append("日");
    }
    if (iniseting.isIsOkusuriUketsuke()//受付番号の設定が有効で…
            && PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).length() != 0 //値が何かあり
            && !PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).equals(ZERO)) {//値が0でない場合
      chozaiSb.append("　受付番号 ").append(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()));
    }
    dataList.add(new String[]{STRING, chozaiSb.toString()});

    if (hukuyaku.getSinryouka() != null && !hukuyaku.getSinryouka().equals(EDIT_KARA_MOJI)) {
      if (userEstablish.isIsPrintShinryou()) {
        // At most the first two pieces of the department name, cut at 32, are printed; the rest is
        // dropped.
        String sAry[] = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);//診療科が長い場合は切り捨て
        for (int i = 0; i < sAry.length && i < 2; i++) {
          dataList.add(new String[]{STRING, sAry[i]});
        }
      }
    }
    if (!PrintUtil2.chkNullSp(hukuyaku.getDocName())) //医師の名前が設定されている場合
    {
      dataList.add(new String[]{STRING, "医師：" + hukuyaku.getDocName()});
    }

    dataList.add(new String[]{STRING, EDIT_KARA_MOJI});

    //写真のインデックス
    int prevIndex = 0;//切り取り位置

    // prevIndex marks the first row of the most recent drug block. shashinHyoji turns on with
    // photo mode and stays on for the rest of the loop.
    boolean shashinHyoji = false;//写真が何枚かでも入っている場合に使う
    //調剤薬ループ開始
    for (int i = 0; i < subList.size(); i++) {
      HukuyakuSub hukuyakuSub_now = subList.get(i);
      StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
      {
        // Settings 1 and 102 prefix a star, and 2 and 101 prefix the drug number. Settings 3 and
        // 103 switch on photo mode and reserve full-width spaces beside the photo. Other values
        // add no prefix.
        switch (iniseting.getOkusuriYakuzaiNum()) {
          case 1:
            //★
            yakuzaiNameSb.append("☆");
            break;
          case 2:
            yakuzaiNameSb.append(hukuyakuSub_now.getNoNum()).append(". ");
            break;
          case 3:
            shashinHyoji = true;
            yakuzaiNameSb.append("　　　　　");
            break;

          case 100 + 1:
            yakuzaiNameSb.append(hukuyakuSub_now.getNoNum()).append(". ");
            break;
          case 100 + 2:
            //★
            yakuzaiNameSb.append("☆");
            break;
          case 100 + 3:
            shashinHyoji = true;
            yakuzaiNameSb.append("　　　　　");
            break;
        }
      }
      yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));
      //単位、薬価基準
      String kakkonai = PrintUtil.getPocketBookKakkonai(hukuyakuSub_now);

      yakuzaiNameSb.append(kakkonai);

      //調剤薬名 [薬価基準][単位]
      if (shashinHyoji) {
        // Before a new block starts, the previous block gets extra photo height. A block of 3 or 4
        // rows gets one 4-point row, and a shorter one gets 8-point rows. The loop bound re-reads
        // the growing size, so a gap of 1 or 2 rows gets two rows and a gap of 0 gets three. For
        // the first drug prevIndex is 0, so the header counts as that block.
        if (dataList.size() - prevIndex <= 4) {
          if (dataList.size() - prevIndex >= 3) {
            dataList.add(new String[]{SHASHIN_NL2, EDIT_KARA_MOJI});
          } else {
            for (int addCount = 0; addCount <= 4 - (dataList.size() - prevIndex); addCount++) {
              dataList.add(new String[]{SHASHIN_NL, EDIT_KARA_MOJI});
            }
          }
        }
        //写真分が１枚以上ある場合は次の処方が改ページに挟まるようにチェックする
        returnInsForPageChg(prevIndex, g, dataList, pf);
        // This drug's block starts at the current size, which is also the index its name row takes
        // when it is added below.
        prevIndex = dataList.size();

        //調剤薬名
        //写真を保持

        InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);
        BufferedImage image = null;
        // Only the first stream is read. An unreadable image stays null and is still printed as an
        // empty frame.
        if (iss[0] != null) {
          try {
            image = javax.imageio.ImageIO.read(iss[0]);
          } catch (java.io.IOException ie) {
          }
        }
        DlgUtil.closePictureInputStreams(iss);
        // Keyed by the index the name row is about to take, so the photo frame's top lines up with
        // the name line.
        this.shashin.put(dataList.size(), image);
      }
      {
        // Indents are counts of half-width spaces placed at the start of wrapped continuation
        // rows. Photo mode uses larger ones, with different values on Mac.
        int yakuzaiIndent = 0;
        if (shashinHyoji) {
          if (HukuyakuUtil.isMac()) {
            yakuzaiIndent = 20;
          } else {
            yakuzaiIndent = 10;
          }
        }
        // 218 is the wrap width, measured with the font metrics, that this method passes for every
        // wrapped text block.
        addStringR(dataList, STRING, yakuzaiNameSb.toString(), yakuzaiIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
      }
      //用法
      {
        StringBuffer youhouIndentSpace = new StringBuffer();
        int youhouIndent = 4;
        if (shashinHyoji) {
          if (HukuyakuUtil.isMac()) {
            youhouIndent = 20;
          } else {
            youhouIndent = 12;
          }
        } else {
          if (HukuyakuUtil.isMac()) {
            youhouIndent = 6;
          }
        }
        // Usage-related lines start with two full-width spaces, or six in photo mode, as a
        // first-line indent.
        youhouIndentSpace.append("　　");
        if (shashinHyoji) {
          youhouIndentSpace.append("　　　　");
        }
        //一般名
        if (iniseting.isPrintIppanName()
                && !PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName()).equals("")) {
          StringBuffer ippanNameSb = new StringBuffer();
          ippanNameSb.append(youhouIndentSpace.toString());
          ippanNameSb.append("(一般名:" + hukuyakuSub_now.getIppanName() + ")");//一般名
          addStringR(dataList, STRING, ippanNameSb.toString(), youhouIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
        }
        if (iniseting.isPrintHenkoumae()
                && !PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSyohouyaku()).equals("")) {
          StringBuffer henkoumaeSb = new StringBuffer();
          henkoumaeSb.append(youhouIndentSpace.toString());
          henkoumaeSb.append("(処方:" + hukuyakuSub_now.getSyohouyaku() + ")");//処方医薬品名
          addStringR(dataList, STRING, henkoumaeSb.toString(), youhouIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
        }

        //用法
        StringBuffer otherSb = new StringBuffer(EDIT_KARA_MOJI);
        otherSb.append(youhouIndentSpace.toString());
        otherSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()));//用法
        otherSb.append("　");//用法の隣にスペースを開けて…
        //日数
        if (PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd())
                && PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
          //何もしない
        } else {//日数書いてもいい用法の場合
          if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()).length() > 0) {//そして値が設定されている場合
            String Tyouzainissu = PrintUtil2.zeroToBlank(hukuyakuSub_now.getTyouzainissuu());//0は空白にする
            if (Tyouzainissu.trim().length() > 0//そして値が設定されている場合
                    && PrintUtil2.getFixedFukintou(hukuyaku) != 1) {//不均等でない場合
              String youhouCd = hukuyakuSub_now.getYouhouCd();
              String tanni = "日分";//回数・日分切り替え用も含む
              if (youhouCd != null && !youhouCd.equals(EDIT_KARA_MOJI)
                      && PrintUtil2.isKaisuuUsage(youhouCd)) {
                tanni = "回分";
              }
              otherSb.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
            }
          }
        }
        addStringR(dataList, STRING, otherSb.toString(), youhouIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
      }

      //説明
      {
        int setsumeiIndent = 2;
        if (shashinHyoji) {
          if (HukuyakuUtil.isMac()) {
            setsumeiIndent = 20;
          } else {
            setsumeiIndent = 12;
          }
        }

        StringBuffer setsumeiSb = new StringBuffer(EDIT_KARA_MOJI);
        // Setting 1 adds the per-drug usage note, and setting 2 adds the therapeutic effect looked
        // up from the product record. Any other value adds no explanation row.
        switch (iniseting.getOkusuriSetsumei()) {
          case 1:
            setsumeiSb.append("　");
            if (shashinHyoji) {
              setsumeiSb.append("　　　　　");
            }
            //薬剤別服用指針
            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()));
            addStringR(dataList, STRING, setsumeiSb.toString(), setsumeiIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
            break;
          case 2://説明
            setsumeiSb.append("　");
            if (shashinHyoji) {
              setsumeiSb.append("　　　　　");
            }

            String hyobo = "";
            // A failed lookup is logged and leaves the text empty, so the row is still added
            // containing only its indent.
            try {
              SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub_now.getYakkaCd());
              if (sb != null) {
                hyobo = sb.getYakkou();//薬効
              }
            } catch (SQLException ex) {
              Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
            }
            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));
            addStringR(dataList, STRING, setsumeiSb.toString(), setsumeiIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
            break;
        }
      }
    }

    // The last drug block gets the same padding and page-break check, because inside the loop a
    // block is only finished when the next drug starts.
    if (shashinHyoji) {
      if (dataList.size() - prevIndex <= 4) {
        if (dataList.size() - prevIndex >= 3) {
          dataList.add(new String[]{SHASHIN_NL2, EDIT_KARA_MOJI});
        } else {
          for (int addCount = 0; addCount <= 4 - (dataList.size() - prevIndex); addCount++) {
            dataList.add(new String[]{SHASHIN_NL, EDIT_KARA_MOJI});
          }
        }
      }
      //関数に処理あり
      returnInsForPageChg(prevIndex, g, dataList, pf);
    }

    String sougosayo_OLD = EDIT_KARA_MOJI;
    List<String[]> sougoList = new Vector<>();
    {//相互作用を長方形の中に囲うループ(真ん中)
      //相互作用
      if (iniseting.getOkusuriSougo() == 1//固定で出す設定 or
              || iniseting.getOkusuriSougo() == 2//通常は出さないが、相互作用があった時はだす設定
              ) {

        // Settings 1 and 2 both collect interaction text for each drug code. The box is added only
        // if some text was found.
        for (int count = 0; count < subList.size(); count++) {
          HukuyakuSub hukuyakuSub_now = subList.get(count);
          String yakkaCd = hukuyakuSub_now.getYakkaCd();
          if (yakkaCd != null && !yakkaCd.equals("")) {
            String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
            if (sougosayo != null && !sougosayo.equals("")) {
              // Each drug with interaction text gets a blank separator, its numbered name with the
              // generic name, and then the wrapped text.
              sougoList.add(new String[]{R_STRING, EDIT_KARA_MOJI});
              StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
              yakuzaiNameSb.append(count + 1).append(". ");
              yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));
              //一般名
              String ippanName = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName());
              if (ippanName.length() > 0) {
                yakuzaiNameSb.append("(");
                yakuzaiNameSb.append(ippanName);
                yakuzaiNameSb.append(")");
              }
              // When the text equals that of the previous coded drug, that drug's wrapped text
              // rows and the separator just added are removed, so both names share one copy.
              // Example: if the previous text wrapped to 2 rows, 3 rows are removed, leaving name
              // A, name B, then the text.
              if (count > 0 && sougosayo.equals(sougosayo_OLD)) {
                //直前と同じ相互作用の場合は直前の相互作用文を消す
                Vector<String[]> dummy = new Vector<>();
                addStringR(dummy, R_STRING, sougosayo, 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
                for (int y = 0; y < dummy.size() + 1; y++) {
                  sougoList.remove(sougoList.size() - 1);
                }
              }
              addStringR(sougoList, R_STRING, yakuzaiNameSb.toString(), 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
              addStringR(sougoList, R_STRING, sougosayo, 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
            }
            // Updated for every drug that has a code, even when its text is empty.
            sougosayo_OLD = sougosayo;
          }
        }
        if (sougoList.size() > 0) {
          dataList.add(new String[]{RECT_START, EDIT_KARA_MOJI});
          dataList.add(new String[]{R_STRING, "併用等に関する注意事項"});
          dataList.addAll(sougoList);
          dataList.add(new String[]{RECT_END, EDIT_KARA_MOJI});
        } else {
          // Without a box, a blank row is added only when photo mode is off.
          if (!shashinHyoji) {
            dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
          }
        }
      } else {
        if (!shashinHyoji) {
          dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
        }
      }
    }

    //注意
    if (userEstablish.getOkusuriChuui() != null && !userEstablish.getOkusuriChuui().equals(EDIT_KARA_MOJI)) {
      //注意書きの設定があり、何かしら書いてあったら表示
      java.util.Vector<String> tmpvec = PrintUtil2.getStringWR(g, userEstablish.getOkusuriChuui(), 35, 0, 218);
      for (int i = 0; i < tmpvec.size(); i++) {
        dataList.add(new String[]{STRING, tmpvec.get(i)});
      }
    }
    if (shashinHyoji) {
      dataList.add(new String[]{STRING, "注）薬の写真は、実物の薬と外観が異なる場"});
      dataList.add(new String[]{STRING, "合があります。"});
    }
    //メモ
    dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
    // An empty memo still yields one row holding a single space, because addStringR always emits a
    // final row.
    addStringR(dataList, STRING, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()), 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);

    //薬剤師施設名
    dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName())});
    dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1())});
    if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length() > 0) {
      dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2())});
    }
    dataList.add(new String[]{STRING, "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel())});

    // When no QR section follows, this is the last row, the one that is raised 5 points.
    dataList.add(new String[]{H_LINE, EDIT_KARA_MOJI});
    //QRCODE印刷
    if (printQRCode) {
      // Blank spacer row placed before the images.
      dataList.add(new String[]{STRING, EDIT_KARA_MOJI, "10", EDIT_KARA_MOJI});
      for (int index = 0; index < imagesQRCode.length; index++) {
        // Element 3 carries the image index the page callback uses to choose the left or right
        // position.
        dataList.add(new String[]{QR_CODE_IMAGE, ZERO, ZERO, "" + index});
      }
      addStringR(dataList, QR_CODE_NOTE, QR_CODE_NOTE_STR, 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
    }
    return dataList;
  }

  /**
   * Wraps str into rows of type zokusei by measured character width. A character starts a new row
   * if it would pass width. It also does when it and the next character together would pass width
   * and that next character begins an entry of PrintUtil2.KINSOKU_STR. Continuation rows begin
   * with indent half-width spaces, which count toward the width; the first row gets none. A null
   * or empty str still adds one row.
   */
  private void addStringR(List<String[]> vec, String zokusei, String str, int indent, FontMetrics fm, int width) {
    if (str == null) {
      str = EDIT_KARA_MOJI;
    }
    StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
    int tmpw = 0;
    char ca[] = str.toCharArray();
    for (int i = 0; i < ca.length; i++) {
      boolean isOver = tmpw + fm.charWidth(ca[i]) > width;//１文字あふれる場合は書き出す
      if (!isOver && i < ca.length - 1)//この文字単体ではあふれない場合
      {//次の文字と規則に引っ掛かるか
        // Example: width 218 with 206 used and two 10-point characters. The current one fits at
        // 216, but the pair reaches 226, so if the next one is a kinsoku character the current one
        // moves to the new row with it.
        if (tmpw + fm.charWidth(ca[i]) + fm.charWidth(ca[i + 1]) > width)//次の文字も入れたらあふれる場合
        {
          char ch = ca[i + 1];
          for (int j = 0; j < PrintUtil2.KINSOKU_STR.length; j++) {
            String kinsoku = PrintUtil2.KINSOKU_STR[j];
            if (kinsoku.startsWith(ch + "")) {
              isOver = true;
            }

          }
        }
      }
      if (isOver) {//1文字あふれるか禁則の場合は書き出す
        // If the very first character is wider than width, an empty row is emitted before it.
        vec.add(new String[]{zokusei, sb.toString()});
        sb = new StringBuffer();
        tmpw = 0;
        for (int j = 0; j < indent; j++) {
          sb.append(" ");
          tmpw += fm.charWidth(' ');
        }
        sb.append(new Character(ca[i]));
        tmpw += fm.charWidth(ca[i]);
      } else {
        sb.append(ca[i]);
        tmpw += fm.charWidth(ca[i]);
      }
    }
    // Only the last row gets the trailing space.
    sb.append(" ");
    vec.add(new String[]{zokusei, sb.toString()});
  }

  /**
   * Checks whether the drug block starting at prevIndex crosses a page boundary by paginating the
   * whole list. Page height is the imageable height minus TOP_MARGIN, padding rows count 8 or 3
   * points, and KP rows are forced breaks. pageCount1 counts all breaks and pageCount2 only those
   * before prevIndex. The block is the last thing in the list when this runs, so a larger
   * pageCount1 means a break falls at or inside the block.
   */
  private void returnInsForPageChg(int prevIndex, Graphics g, List<String[]> dataList, PageFormat pf) {
    int tempY = 0;
    int pageCount1 = 0;//算出してきた改ページ数
    int pageCount2 = 0;//そのテキストが内包されているはずのページインデックス
    int diff = 0;//行数の差分

    int pageHeight = (int) (pf.getImageableHeight() - this.TOP_MARGIN);

    for (int i = 0; i < dataList.size(); i++) {
      String[] strings = dataList.get(i);
      int nowHeight = 0;
      if (strings[0].equals(SHASHIN_NL)) {
        nowHeight += 8;
      } else if (strings[0].equals(SHASHIN_NL2)) {
        nowHeight += 3;
      } else {
        if (strings[0].equals(KP)) {
          if (i < prevIndex) {
            pageCount2 = pageCount2 + 1;
          }
          pageCount1 = pageCount1 + 1;
          tempY = 0;
          continue;
        } else {
          nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
        }
      }
      if (pageHeight < tempY + nowHeight) {
        if (i < prevIndex) {
          pageCount2++;
        }
        pageCount1++;
        tempY = 0;
      }
      if (i > prevIndex) {
        diff++;
      }
      tempY += nowHeight;
    }
    if (pageCount1 > pageCount2) {
      // A KP row is inserted at the block start so the whole block moves to the next page.
      dataList.add(prevIndex, new String[]{KP, EDIT_KARA_MOJI});
      //改ページを挟んだ分、写真の位置を1行ずらす
      Image shashinData = this.shashin.get(prevIndex);
      this.shashin.remove(prevIndex);
      int addLines = 1;

      this.shashin.put(prevIndex + addLines, shashinData);
    }
  }

  /**
   * Returns the same 288-point-wide format for every pageIndex, with the imageable area covering
   * the whole paper from origin 0,0.
   */
  public PageFormat getPageFormat(int pageIndex) throws java.lang.IndexOutOfBoundsException {
    PageFormat pageFormat = new PageFormat();
    Paper pager = new Paper();
    //用紙サイズは288ポイントx指定サイズ額とする 72ポイントが1インチ
    pager.setSize(288, (float) PORTRAIT_SIZE[1]);
    //印刷可能領域の設定
    pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
    //PageFormatに用紙情報を設定
    pageFormat.setPaper(pager);
    return pageFormat;
  }

  /**
   * Print entry point; it delegates to DoPrint, which resets the cached layout.
   */
  @Override
  public void print() throws PrintException {
    this.DoPrint();
  }

  /**
   * Makes the next page callback rebuild drawData and kpList.
   */
  public void clear() {
    this.isCreate = false;
  }
}
