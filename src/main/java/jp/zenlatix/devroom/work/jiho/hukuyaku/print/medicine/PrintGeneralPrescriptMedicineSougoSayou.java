/*
 * Prints an A4 portrait sheet that lists each prescribed medicine with drug-interaction text,
 * showing its number, its name with the generic name in full-width parentheses, and the text
 * itself inside a ruled box, under a patient header and above a shared footer. The settings method
 * stores the patient, prescription rows and options, and DoPrint then starts the job.
 * print(Graphics, PageFormat, int) reruns the whole layout in createPrintImages for every page
 * index it is asked for. That pass measures entries on a scratch image to choose page breaks and
 * draws only the requested page. The page count it returns tells the caller whether that page
 * exists.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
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
 * Page breaks are recomputed from the stored fields on every page request and are never cached, so
 * those fields must stay unchanged during a job for the page indices to agree.
 */
public class PrintGeneralPrescriptMedicineSougoSayou extends Print {

    private UserEstablishBean userEstablish = new UserEstablishBean();
    private HanyouShohou hanyoShoho = new HanyouShohou();
    /**
     * Has no default, so the settings method must run before printing; createPrintImages reads its
     * size straight away.
     */
    private List<HanyouShohouHanyouSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * When true, the header prints the patient's age as years and months; the sex is printed
     * either way.
     */
    private boolean nenrei = false;

    // defaultフォント
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * The 0.3 stroke draws every box rule, and the 1.0 default stroke is restored after each rule.
     */
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs06 = new BasicStroke(0.6f);
    private final BasicStroke bs1 = new BasicStroke(1.0f);
    private final Stroke DEF_STROKE = bs1;

    // フッターの開始位置
    private final int FSTART = 479 + 145 + 71;
    /**
     * Chooses DlgUtil.getSougoSayouWithoutInitSetting over DlgUtil.getSougoSayou for interaction
     * text, in both the filtering pass and the per-entry pass.
     */
    private boolean isEgnoreInitSetting = false;

    /**
     * ダイアログで設定した設定をセットする
     *
     * @param userEstablish
     * @param hanyoShoho
     * @param subList
     * @param initsetting
     * @param nenreii
     * @param isEgnoreInitSetting true:initsetting_zaiからの取得を無視する
     */
    public void print(UserEstablishBean userEstablish,
            HanyouShohou hanyoShoho,
            List<HanyouShohouHanyouSub> subList,
            InitSettingBean initsetting,
            boolean nenreii,
            boolean isEgnoreInitSetting) {
        // Plain reference assignment stores the caller's objects, and every later page request
        // reads them again.
        this.userEstablish = userEstablish;
        this.hanyoShoho = hanyoShoho;
        this.subList = subList;
        this.iniseting = initsetting;

        this.nenrei = nenreii;
        this.isEgnoreInitSetting = isEgnoreInitSetting;
    }

    /**
     * Starts the job as an A4 portrait document labelled HanyouSougosayou; the other arguments go
     * to Print.DoPrint unchanged.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint(
                "HanyouSougosayou",
                MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT,
                false,
                true,
                2);
    }

    /**
     * Reports PAGE_EXISTS while pageIndex is below the page count from createPrintImages, and
     * NO_SUCH_PAGE after that, which ends the job. With no interaction entries the count is one,
     * so one page prints with the header, an empty body and the footer.
     */
    public int print(Graphics pg, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) pg;
        g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Coordinates below become relative to the imageable corner, which getPageFormat puts at
        // 0,0.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // ページ単位の余白指定
        int x = 0;
        int y = 0;

        // デフォルトのフォント、ストローク指定
        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

        // 画像作成
        List<Integer> vData = createPrintImages(g, pageFormat, pageIndex, x, y);

        // 描画判定
        if (pageIndex < vData.size()) {
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    /**
     * Returns one element per page, 0 to n-1, so its size is the page count. Body content reaches
     * g only for the page equal to pageIndex. The header and footer go onto g on every pass, at
     * the same coordinates each time.
     */
    private Vector<Integer> createPrintImages(Graphics2D g, PageFormat pageFormat, int pageIndex, int x, int yb) {
        Vector<Integer> retVec = new Vector<Integer>(10);

        //頁選択
        int Acount = 0;
        // Acount is the vSougoList index of the current page's first entry. A_Endflg set means the
        // loop stops after this page. chkPageUP at -1 means the box heading is not yet counted or
        // drawn on this page.
        boolean A_Endflg = false;
        int chkPageUP = -1;

        //---------------------------------------------
        // 相互作用のある薬品のみリストを作成
        List<Integer> vSougoList = new Vector<>();
        // The first pass keeps only rows whose yakkaCd yields non-empty interaction text, and rows
        // with a null or empty yakkaCd are skipped. It stores subList indices, so entries keep
        // their order and their row data.
        for (int i = 0; i < subList.size(); i++) {
            HanyouShohouHanyouSub hanyoSub_now = subList.get(i);

            String yakkaCd = hanyoSub_now.getYakkaCd();
            String sougosayo = "";
            if (yakkaCd != null && !yakkaCd.equals("")) {
                if (isEgnoreInitSetting) {
                    sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
                } else {
                    sougosayo = DlgUtil.getSougoSayou(yakkaCd);
                }

            }
            if (sougosayo.length() > 0) {
                vSougoList.add(i);
            }
        }
        //---------------------------------------------

        int BASEx = 26;

        // ページ数分ループ
        int z = 0;
        // Runs one pass per page, with z counting from 0. Pages before pageIndex are only
        // measured, which moves Acount forward to the first entry of each following page.
        while (true) {
            int nowHeight = 0;
            int tmpy = 0;

            // 高さ計算用のダミー画像
            BufferedImage obi = new BufferedImage(
                    (int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(),
                    BufferedImage.TYPE_INT_RGB);

            // Text drawn on this scratch image only yields line counts for height measurement and
            // never prints; a fresh image is made for each page.
            Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();
            // ヘッダ描画
            int HeadH = createHeader(g, pageFormat, pageIndex, x, yb);
            // ヘッダ高さを加える
            nowHeight += HeadH;

            //頁選択
            if (vSougoList.size() <= 0) {
                A_Endflg = true;
            } else {
                // Reset on each page so that the box heading is counted again.
                chkPageUP = -1;
            }

            // Resumes at the first entry that was not placed on an earlier page.
            for (int i = Acount; i < vSougoList.size() && !A_Endflg; i++) {
                HanyouShohouHanyouSub hanyoSub_now
                        = subList.get(vSougoList.get(i));
                // tmpy keeps the entry's top, so drawing can start from the same y that measuring
                // used.
                tmpy = nowHeight;

                //罫線の余白のおよび罫線の開始Y
                if (chkPageUP == -1) {
                    // Box heading height is a 6 gap, 3 to the top rule, 3 to the title, one line
                    // of the 10-point font and 10 below, which mirrors the steps that draw the
                    // heading.
                    nowHeight += 6;
                    nowHeight += 3;
                    nowHeight += 3;
                    g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                    nowHeight += 10;
                    // On a page that is only measured, the heading is marked counted here; on the
                    // target page, the drawing branch marks it after drawing it.
                    if (z != pageIndex) {
                        chkPageUP = 0;
                    }
                }
                //一般名
                String IPPANMEI = "";
                SeihinBean seihin = null;
                try {
                    // A database failure is logged, and the entry then prints without the generic
                    // name.
                    seihin = SearchSeihin.getSeihinByYakkaCd(hanyoSub_now.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (seihin != null) {
                    IPPANMEI = PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName());
                }
                if (IPPANMEI.length() > 0) {
                    IPPANMEI = "（" + IPPANMEI + "）";
                }
                int heightR = 0;
                // drawStringWR is used only for its returned line count, wrapping within 500 at x
                // 43.
                heightR = PrintUtil2.drawStringWR(
                        g_DUMMY,
                        PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()) + IPPANMEI,
                        43,
                        tmpy + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(),
                        500);

                // For example, two wrapped lines in a font of height 14 add 28, plus 10 of
                // spacing.
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR;
                nowHeight += 10;
                // Interaction text is measured in the same 10-point font it is drawn in.
                g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

                // --------------------------------------------------------
                // 相互作用情報取得
                String yakkaCd = hanyoSub_now.getYakkaCd();
                // Looked up again for each entry, with the same flag as the filtering pass.
                String sougosayo = "";
                if (yakkaCd != null && !yakkaCd.equals("")) {
                    if (isEgnoreInitSetting) {
                        sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
                    } else {
                        sougosayo = DlgUtil.getSougoSayou(yakkaCd);
                    }
                }
                // --------------------------------------------------------

                if (sougosayo.length() > 0) {
                    heightR = PrintUtil2.drawStringWR(
                            g_DUMMY,
                            sougosayo,
                            42,
                            10,
                            500);

                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR;
                    nowHeight += 10;
                }

                // The last listed entry sets the end flag whether it fits or not; the overflow
                // branch below clears the flag again when that entry moves to a later page.
                if (i + 1 == vSougoList.size()) {
                    A_Endflg = true;
                }

                //罫線の余白を加味した高さ < フッター開始 ?
                if (nowHeight < FSTART) {

                    // This branch runs when the entry's measured bottom is below FSTART, 479 + 145
                    // + 71 = 695, where the footer begins; only the target page draws the entry.
                    if (z == pageIndex) {

                        //罫線表示ヘッダー
                        if (chkPageUP == -1) {
                            // Uses the same offsets as measuring, so the drawn positions match the
                            // measured heights.
                            tmpy += 6;
                            // 上罫線
                            tmpy += 3;
                            int save_y = tmpy;
                            g.setStroke(bs03);
                            g.drawLine(BASEx, tmpy, BASEx + 525, tmpy);
                            g.setStroke(DEF_STROKE);

                            // 見出し 開始Y
                            tmpy += 3;
                            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
                            // The title is drawn in an area 450 wide and one line height plus 1
                            // tall.
                            PrintUtil2.drawStringWRC(
                                    g,
                                    "併用等に関する注意事項",
                                    29,
                                    tmpy,
                                    450,
                                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
                            // 見出し 終了Y
                            tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                            tmpy += 10;
                            // 左右罫線
                            g.setStroke(bs03);
                            g.drawLine(BASEx, save_y, BASEx, tmpy);
                            g.drawLine(551, save_y, 551, tmpy);
                            g.setStroke(DEF_STROKE);

                            chkPageUP = 0;
                        }

                        //罫線表示明細
                        int save_my = tmpy;
                        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
                        // When the row number is present, it gets a trailing period and is drawn
                        // by drawMigiDumeC with BASEx and 43.
                        String Snum = PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNoNum());
                        if (Snum.length() > 0) {
                            Snum = Snum + ".";
                            PrintUtil2.drawMigiDumeC(g,
                                    Snum,
                                    BASEx,
                                    tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                                    43);
                        }

                        //一般名
                        String IPPANMEI1 = "";
                        SeihinBean seihin1 = null;
                        try {
                            // The generic name is fetched again here, in the same way as during
                            // measuring.
                            seihin1 = SearchSeihin.getSeihinByYakkaCd(hanyoSub_now.getYakkaCd());
                        } catch (SQLException ex) {
                            Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (seihin1 != null) {
                            IPPANMEI1 = PrintUtil2.chkNullSpReturnEmpty(seihin1.getIppanName());
                        }
                        if (IPPANMEI1.length() > 0) {
                            IPPANMEI1 = "（" + IPPANMEI1 + "）";
                        }

                        int heightR1 = PrintUtil2.drawStringWR(g,
                                PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()) + IPPANMEI1,
                                43,
                                tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                                500);
                        PrintUtil2.setColor(Color.BLACK, g, iniseting);

                        tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR1;
                        tmpy += 10;
                        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

                        // Drawn at x 29 with width 514, starting at the entry's current y.
                        if (sougosayo.length() > 0) {
                            heightR = PrintUtil2.drawStringWR(
                                    g,
                                    sougosayo,
                                    29,
                                    tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                                    514);

                            tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR;
                            tmpy += 10;
                        }

                        // 左右罫線
                        g.setStroke(bs03);
                        // This entry's side rules run from its top to its bottom, continuing the
                        // box.
                        g.drawLine(BASEx, save_my, BASEx, tmpy);
                        g.drawLine(551, save_my, 551, tmpy);
                        g.setStroke(DEF_STROKE);

                        // The bottom rule closes the box after the final entry; 26 + 525 = 551,
                        // the x of the right-hand rule.
                        if (A_Endflg) {
                            g.setStroke(bs03);
                            g.drawLine(BASEx, tmpy, BASEx + 525, tmpy);
                            g.setStroke(DEF_STROKE);
                        }
                    }
                } else {
                    // The first entry of a page cannot fit even on a fresh page. Printing stops
                    // there instead of starting new pages that could never hold it.
                    if (i <= Acount) {
                        //サイズオーバーな薬品
                        A_Endflg = true;
                    } else {
                        // The entry becomes the next page's first entry. The target page closes
                        // its box at tmpy, this entry's top, which is where the previous entry
                        // ended.
                        Acount = i; // ループIdxセット
                        A_Endflg = false;
                        if (z == pageIndex) {
                            g.setStroke(bs03);
                            g.drawLine(BASEx, tmpy, BASEx + 525, tmpy);
                            g.setStroke(DEF_STROKE);
                        }
                    }
                    // In both cases the remaining entries wait for a later pass.
                    break;
                }

            }

            //フッタ
            PrintPrescriptMedicineLayout6.drawFooter(
                    g,
                    FSTART,
                    Print.FONT_NAME_DEFAULT,
                    this.userEstablish.getPerson(),
                    this.hanyoShoho.getMemo(),
                    this.iniseting,
                    this.userEstablish);

            // ベクタに描画したページを加える
            retVec.add(z);

            //終了条件
            if (A_Endflg) {
                break;
            }
            // The next pass lays out page z+1 starting from Acount.
            z++;
        }
        return retVec;
    }

    /**
     * Draws three rows on fixed baselines: the patient row at 8 + 19 = 27, the header text at 41,
     * and the ID and date row at 54. It then draws a rule at 57 and returns 57 as the header
     * height.
     */
    private int createHeader(Graphics2D g, PageFormat pageFormat, int pageIndex,
            int x, int yz) {
        //ヘッダ
        int y = 0;

        y = 8;
        g.setFont(DEFfont); // フォントの確認

        Integer sin = pageIndex + 1;
        int StartX = 0;
        int EndX = 0;

        //＝＝＝＝＝＝＝＝＝＝
        //患者情報
        //＝＝＝＝＝＝＝＝＝＝
        PrintUtil2.setColor(
                iniseting.getColPatientColor(),
                g,
                iniseting);
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));

        x = 66 + 0;
        y += 19;
        String STAR = "☆";
        String SAMA = "様";

        // 氏名記入
        g.drawString(STAR, x, y);
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));

        // The name starts at 66 + 24 = 90 and is given a width of 180. 様 is drawn at 272, and the
        // underline runs from 90 to 294, 6 below the baseline.
        x += 24 + 0;
        StartX = x;
        PrintUtil2.drawStringWOC(g,
                PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getPatientName()),
                x,
                y,
                180);

        x += 182;
        g.drawString(SAMA, x, y);
        x += 22;
        EndX = x;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;
        PrintUtil2.setColor(Color.BLACK, g, iniseting);

        // 年齢
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

        x = 475 + 0;
        if (hanyoShoho.getBirthday() != null) {

            // Element 0 is used as years and element 1 as months in the text built next.
            int[] birth = PrintUtil2.getAgeAndMonth(hanyoShoho.getBirthday().getTime());
            String SAI = birth[0] + "歳 " + birth[1] + "か月";
            if (nenrei == true) {
                PrintUtil2.drawStringWOC(g,
                        SAI,
                        x,
                        y,
                        71);
            }
        }

        // The sex goes at 475 + 7 + 14 + 21 + 20 = 537, to the right of the age slot.
        x += 7 + 0;
        x += 14 + 0;
        x += 21 + 0;
        x += 20 + 0;

        // 性別
        Integer sex = hanyoShoho.getIsSex();
        // Only the value 1 prints male; null or any other value prints female.
        if (sex != null && sex == 1) {
            g.drawString("男性", x, y);
        } else {
            g.drawString("女性", x, y);
        }

        // 氏名下線用
        g.drawLine(StartX,
                y + 6,
                EndX,
                y + 6);

        PrintUtil2.setColor(
                Color.black,
                g,
                iniseting);

        //病院名・住所・電話番号
        x = 26; // イレギュラー調整
        // The header text row sits at baseline 41, in the 8-point font, with width 400.
        y += 14;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 4));
        PrintUtil2.setColor(
                iniseting.getColHeaderColor(),
                g,
                iniseting);
        PrintUtil2.drawStringWOC(g,
                PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),
                x,
                y,
                400);
        PrintUtil2.setColor(
                Color.BLACK,
                g,
                iniseting);
        // The ID row sits at baseline 54; the receipt number and dispensing date share it.
        y += 13;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        //IDNoブロック
        g.drawString("ID No ", x, y);
        x += 30;
        PrintUtil2.drawStringWOC(g,
                PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getId()),
                x,
                y,
                42);
        x += 42;

        //受付番号ブロック
        g.setFont(DEFfont);
        x = 129 + 0;

        PrintUtil2.setColor(
                InitSettingBean.COLOR_GREAN,
                g,
                iniseting);
        g.drawString("受付番号", x, y);
        PrintUtil2.setColor(
                Color.BLACK,
                g,
                iniseting);

        x = 179 + 0;
        // The receipt number is printed only when it is set and non-zero.
        if (hanyoShoho.getUketsukeBangou() != null
                && hanyoShoho.getUketsukeBangou().intValue() != 0) {
            g.drawString(
                    PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()),
                    x,
                    y);
        }

        //調剤日
        x = 259 + 0;
        PrintUtil2.setColor(
                InitSettingBean.COLOR_GREAN,
                g,
                iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        PrintUtil2.setColor(
                Color.BLACK,
                g,
                iniseting);
        x = 297;

        String Cyouzaibi = "";
        // Calendar months count from 0, hence the +1; when there is no date, the string stays
        // empty.
        if (!PrintUtil2.chkNullSp(hanyoShoho.getChouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hanyoShoho.getChouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年"
                    + (oCDate.get(Calendar.MONTH) + 1) + "月"
                    + oCDate.get(Calendar.DAY_OF_MONTH) + "日";
        }
        g.drawString(Cyouzaibi, x, y);

        x += 84;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 4));

        // 診療科
        x = 410;
        drawShinryouka(g, hanyoShoho.getShinryouka(), x, y);

        // The separator lies 3 below the ID row baseline and spans 26 to 551, matching the box
        // width; its y, 57, is the header height.
        y += 3;
        g.drawLine(26, y, 551, y);

        return y; //ヘッダの高さ
    }

    /**
     * 診療科を描画する
     *
     * @param g
     * @param strSinryouka 診療科文字列
     * @param x 描画X
     * @param y 描画Y
     */
    public static void drawShinryouka(final Graphics g, final String strSinryouka, final int x, final int y) {
        // 行の高さ、ベースライン
        final int line_height = PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
        final int line_ascent = PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();

        // Validate.cutString splits the text with 32, and the loop keeps at most the first two
        // pieces, joined by a newline; any further pieces are dropped.
        final String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(strSinryouka), 32);
        String strText = "";
        for (int i = 0; i < sAry.length && i < 2; i++) { // 最大2行
            if (i == 0) {
                strText += sAry[i];
            } else {
                // The box below starts height + ascent above y and is two lines tall. Its bottom
                // therefore sits at y - ascent + height, the bottom of a line whose baseline is y.
                strText += "\n" + sAry[i];
            }
        }

        // 2行分の枠に描画
        PrintUtil2.drawStringWRCPlusAlign(
                g,
                strText,
                x,
                y - (line_height + line_ascent),
                200,
                line_height * 2,
                PrintUtil2.ALIGN_LEFT,
                PrintUtil2.VALIGN_BOTTOM
        );
    }

    @Override
    public void print() throws PrintException {
        // DoPrint's boolean result is not passed on.
        DoPrint();
    }

    /**
     * 常にA4縦のページ形式を返す
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        // The imageable area covers the whole paper with no margin, so print's translate moves by
        // 0,0. Sizes come from PORTRAIT_SIZE, and pageIndex does not change the result.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // The int casts cut the width and height to whole points.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
