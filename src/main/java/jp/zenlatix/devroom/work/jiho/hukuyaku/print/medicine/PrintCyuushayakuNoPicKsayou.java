/*
 * Prints an A4 portrait medicine guide for an injection prescription: a header with the patient,
 * ward, ID, age, sex, department and prescriber, then drug rows grouped under Rp headers, then a
 * footer with a note to the patient and pharmacy details. A caller first calls one of the
 * print(...) overloads to store the beans and a private copy of the detail rows. It then calls
 * DoPrint() or print(), which start the inherited print job. The printing system then calls
 * print(Graphics, PageFormat, int) once per page index. Each page call recomputes the page count
 * from the shared row list and draws up to seven rows from pageIndex*7. drawFooter is static and
 * draws on its own copy of the graphics context.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintCyuushayakuNoPicKsayou extends Print {

    /**
     * Replaced by the print(...) setter before any page is drawn; the header and footer read the
     * pharmacy name, address and person from it.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Supplies the ward name and prescriber shown in the header; set only by the print(...)
     * setter, so a page drawn before it is set would fail on null.
     */
    private Yakurekibo2 yakurekibo2;
    /**
     * Prescription-level bean: the department in the header, plus the memo and, on the isFuksys
     * path, the person in charge in the footer.
     */
    private CyuushayakuShohou shohouBean;
    boolean NENREI = false; //年齢を表示するフラグ
    boolean KAISYA = false; //会社情報を表示するフラグ
    boolean YAKKA = false; // 薬価を表示するフラグ
    boolean KOUHATSU = false; //後発取扱いを表示します。
    boolean SOUGOSAYOU = false; //総合作用を表示
    /**
     * Detail rows shared by every page call; print(Graphics, PageFormat, int) removes Rp-less rows
     * from it in place, so it must be the private copy made by the setter.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    boolean KIKAN = false;
    boolean IsDialog;
    /**
     * Base 12-point font; the patient name uses size +6, the caption +2 and the footer's smaller
     * lines -2.
     */
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs06 = new BasicStroke(0.6f);
    private final BasicStroke bs1 = new BasicStroke(1.0f);
    private final BasicStroke bs2 = new BasicStroke(2.0f);
    private final Stroke DEF_STROKE = bs1;

    /**
     * Same as the full overload with isDialog set to true.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean kikan) {
        print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, kikan, true);
    }

    /**
     * Only stores state and draws nothing; it must run before DoPrint because every page call
     * reads these fields. ssl must not be null, or the for-each loop throws.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean kikan, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        iniseting = initsetting;
        NENREI = iniseting.isIsPrintAge();
        KAISYA = iniseting.isIsPrintComp();
        YAKKA = iniseting.isIsPrintYakka();
        KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakurekibo2;
        shohouBean = cs;
        KIKAN = kikan;
        IsDialog = isDialog;
        // Copies ssl into a new ArrayList so that the in-place removals during page drawing never
        // alter the caller's list.
        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }

        shohouSubList = sslList;
    }

    /**
     * Passes the job name, ISO A4, portrait, false, the stored dialog flag and 4 to the inherited
     * DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("CyuushNoPicKsayou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, IsDialog, 4);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        // アンチエイリアスを有効にする
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the printable area so the fixed coordinates below are relative to
        // it.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // setTransform replaces the whole current transform, including the translation just
        // applied, so the translation is applied again after the 0.99 scale.
        if (HukuyakuUtil.isMac()) {
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        g.translate(0, 5);

        int x = 0;
        int y = 0;
        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

        // 1 ページあたりの行数
        int MEISAI_MAX = 7;

        // Moves rows whose Rp is null or 0 into rp0List; z-- after remove keeps the index on the
        // element that shifted into slot z. On every page call this removes them again from the
        // shared list, so Rp-less rows are dropped for good whenever at least one row has an Rp.
        ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (int z = 0; z < shohouSubList.size(); z++) {
            CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);

            if (csb.getRp() == null || csb.getRp() == 0) {
                rp0List.add(csb);
                shohouSubList.remove(z--);
            }
        }

        // Rpがない場合 エラーになるため
        if (shohouSubList.size() == 0) {
            // If every row lacked an Rp, those rows are printed instead, so that the list is not
            // empty.
            shohouSubList = rp0List;
        }

        //--- 総ページ数（iPage_base）を決定
        int iPage_base = 0;
        // Ceiling of rows/7 with a minimum of 1. Example: 14 rows gives 2 pages; 15 rows gives
        // 15/7 = 2 by integer division, so the else branch gives 2+1 = 3; 0 rows gives 0, forced
        // to 1.
        if (shohouSubList.size() % MEISAI_MAX == 0) {
            iPage_base = shohouSubList.size() / MEISAI_MAX;
            if (iPage_base == 0) { // 明細数が１ページ目以下の場合だけ
                iPage_base = 1;
            }
        } else {
            iPage_base = (new BigDecimal(shohouSubList.size() / MEISAI_MAX)).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
        }

        //  Page 数の表示
        y = 8;
        x = 488;

        // Example: the second of three pages reads "2／3".
        String PageString = (pageIndex + 1) + "／" + iPage_base;

        g.setFont(DEFfont);

        // Page number drawn in the span from x=488 to 534 at the top right.
        PrintUtil2.drawMigiDumeC(g, PageString, x, y, x + 46);

        // 対象者氏名書き込み
        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(),
                DEFfont.getSize() + 6));

        int nameStartx = 0;
        x = 12;
        y = 3;

        nameStartx = x;
        // The patient name gets a 180-wide box in the enlarged font; a null name prints as empty.
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        x = 193;
        y = 6;
        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(),
                DEFfont.getSize() + 2));

        PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 121,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        y = 21;
        // Underlines from the name's start (12) to the caption's end (193+121 = 314).
        g.drawLine(nameStartx, y, x + 121, y);

        // 病室マーク
        g.setFont(DEFfont);
        x = 364;
        y = 8;

        // The box width is measured on "病室:" plus 1, although only "病室" is drawn.
        PrintUtil2.drawStringWOC(g, "病室", x,
                y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病室:") + 1);

        // 病室名
        x = 394;

        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), x, y, 93,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        g.setFont(DEFfont);
        //ID マーク
        x = 10;
        y = 25;
        PrintUtil2.drawStringWRC(g, "ID ", x, y, 23,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        // ID 番号
        x = 33;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x, y, 118,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        // 年齢
        g.setFont(DEFfont);
        x = 153;

        String SAI = " 歳 ";

        // Age appears only when a birthday exists and the age setting is on. Example: if age[0] is
        // 3 and age[1] is 5, SAI becomes "3  歳  5 ヶ月" because the " 歳 " padding adds to the extra
        // spaces.
        if (patient != null && patient.getBirthday() != null) {
            int[] age = PrintUtil2.getAgeAndMonth(patient);
            // 歳  5ヶ月
            SAI = String.valueOf(age[0]) + " "
                    + SAI + " "
                    + String.valueOf(age[1]) + " ヶ月";
            // 年齢を印字する
            if (iniseting.isIsPrintAge()) {
                PrintUtil2.drawStringWRC(g, SAI, x, y, 96,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            }
        }
        // 性別
        g.setFont(DEFfont);
        x = 256;

        Integer sex = patient.getSex();
        if (iniseting.isIsPrintSex()) {
            // Only 1 prints 男性; any other value, or none, prints 女性.
            if (sex != null && sex.intValue() == 1) {
                g.drawString("男性", x, y
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            } else {
                g.drawString("女性", x, y
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            }
        }

        // 診療科/処方医
        String SINRYOUKA = "診療科:";
        x = 203;
        y = 39;

        // These labels are drawn at y plus the font's max ascent, while the values beside them use
        // a box of font height starting at y.
        PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y +
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);

        // 診療科の値
        x = 246;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShinryouka()), x, y, 150,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        // 処方医
        x = 403;
        String SYOHOUI = "処方医:";
        PrintUtil2.drawStringWOC(g, SYOHOUI, x, y +
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);

        x = 445;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), x, y, 89,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        // 薬区切りライン
        x = 10;
        y = 54;
        g.drawLine(x, y, 536, y);

        //  data  set
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;// 指定ページからの Display 用

        // no_mhead and count lift rows that skip their Rp header: every y below subtracts
        // no_mhead*count. Once any row skips its header, no_mhead stays 18 for the rest of the
        // page, and count holds how many rows skipped it.
        int no_mhead = 0;
        // Sentinels that match no real Rp, so on the first page the first row always gets a
        // header.
        int oldRP = -99999;
        int oldRpn = -99999;
        int i = MEISAI_COUNT;

        int YYY = 75;
        int py = 0;
        int count = 0;
        while (i < MEISAI_COUNT + MEISAI_MAX) {
            if (i >= shohouSubList.size()) {
                break;
            }
            CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(i);

            // On later pages, until some row skips its header, oldRpn takes the Rp of the row
            // before i. A group that continues from the previous page therefore gets no repeated
            // header.
            if (count == 0 && MEISAI_COUNT != 0) {
                CyuushayakuShohouCyuushashohouSub csbt = shohouSubList.get(i - 1);
                oldRpn = rpOf(csbt);
            }

            // Rpが変わったときだけRp欄を表示する
            if (oldRP != rpOf(csb) && oldRpn != rpOf(csb)) {

                // Example: rows with Rp 1, 1, 2 on page 1 put row 0's header at y=75, shift row 1
                // up by 18 from py=89, and put row 2's header at 75+178-18 = 235.
                y = YYY + py -(no_mhead * count);
                // RP 枠
                x = 11;
                // Rp header box, 38 by 13, at the top of the row.
                g.drawRect(x, y, 38, 13);
                // RP 文字
                g.setFont(DEFfont);
                String RPT = "Rp";

                PrintUtil2.drawStringWOC(g, RPT, x + 2, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(RPT));
                // RP No 表示

                int nx = 25;
                int ny = y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
                int nw = 22;

                // Only the first piece of the Rp number that getStringWR returns for the 22-wide
                // slot is drawn; an empty result prints nothing.
                Vector<String> vec = PrintUtil2.getStringWR(g,  PrintUtil2.chkNullSpReturnEmpty( csb.getRp() ) ,nx,ny,nw);

                String strTemp = "";
                if ( vec.size() > 0 ) {
                    strTemp = vec.get(0);
                }

                PrintUtil2.drawMigiDumeC(g, strTemp, nx, ny, nx + nw);

                // 投薬開始日
                x = 60;
                String TOUYAKUKAIS = "投薬開始日";
                PrintUtil2.drawStringWRC(g, TOUYAKUKAIS, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                String TKAISIBI = "";
                // The start date is printed only when present; otherwise the slot stays blank.
                if (!PrintUtil2.chkNullSp(csb.getStartDate())) {
                    Date oDate = csb.getStartDate();
                    TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
                }
                x = 125;
                PrintUtil2.drawStringWRC(g, TKAISIBI, x, y, 96,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                // 投与時間
                x = 223;
                String TOUYOKI = "投与時間";
                PrintUtil2.drawStringWRC(g, TOUYOKI, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKI),
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                // 投与時間

                x = 277;
                String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(csb.getTouyozikan());
                PrintUtil2.drawStringWOC(g, TOUYOKID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 167);

                // 投与期間
                if (KIKAN) {
                    x = 445;
                    String TOUYOKIKAN = "投与期間";
                    int TT = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKIKAN);

                    PrintUtil2.drawStringWRC(g, TOUYOKIKAN, x, y, TT, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(csb.getNissuu()) + "日", x + TT,
                            y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 536);

                }

                //rp line
                x = 10;
                // Thick 2.0 rule 14 below the header top; the stroke is reset afterwards so the
                // later boxes draw with the default width.
                y = YYY + 14 + py -(no_mhead * count);

                g.setStroke(bs2);

                y = YYY + 14 + py -(no_mhead * count);
                g.drawLine(x, y, 536, y);
                g.setStroke( DEF_STROKE );
            } else {
                // 18 is the height given up when the header is skipped, because the drug name sits
                // 20 below the row top and the header fills about the first 14.
                no_mhead = 18;
                count++;
            }

            // Recorded after the header decision so that the next row compares against this row's
            // Rp.
            oldRP = rpOf(csb);
            // 原薬・商品名　表示
            y = YYY + 20 + py -(no_mhead * count);

            String YAKUZAI = "";

            YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(csb.getProductName());

            String IPPANM = "";

            try {
                // Looks up the general name by the yakka code; if it is missing or the query fails
                // (logged at SEVERE), the name after the slash prints blank.
                SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(csb.getYakkaCd());
                if (seihin != null) {
                    IPPANM = seihin.getIppanName();
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
            }

            // x is 10 here on every path: from the header's rule line, from the previous row's
            // closing line, or from the separator above the loop.
            PrintUtil2.drawStringWRC(g, YAKUZAI + " ／ " + IPPANM, x, y, 364,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            y = YYY + 18 + py -(no_mhead * count);

            x = 375;
            g.setStroke( bs03 );
            // A 159 by 18 thin box, split at x=496 into the standard-unit cell and the count cell.
            g.drawRect(x, y, 159, 18);
            x = 496;
            g.drawLine(x, y, x, y + 17);
            g.setStroke( DEF_STROKE );

            y = YYY + 20 + py -(no_mhead * count);

            x = 377;

            // 規格単位
            String KIKAKUTANI = "";
            KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(csb.getKikakuTanni());

            PrintUtil2.drawStringWRC(g, KIKAKUTANI, x + 1, y + 1, 118,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            // 回数

            x = 499;
            String KAISUU = "";

            // メインでない薬剤は、同じRpのメイン薬剤の回数を表示する
            if (csb.getIsMain() != 1) {
                boolean main = false;
                for (CyuushayakuShohouCyuushashohouSub cscs : shohouSubList) {
                    int rp = rpOf(cscs);
                    int isMain = cscs.getIsMain();
                    if (isMain == 1) {
                        if (rp == rpOf(csb)) {
                            KAISUU = PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
                            main = true;
                            break;
                        }
                    }
                }

                if (!main) {
                    KAISUU = PrintUtil2.chkNullSpReturnEmpty(csb.getKaisuu());
                }

            } else {
                KAISUU = PrintUtil2.chkNullSpReturnEmpty(csb.getKaisuu());
            }
            PrintUtil2.drawStringWRC(g, "×" + KAISUU, x, y, 33,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            String SAYOU = "";

            // 作用の表示
            x = 14;
            y = YYY + 43 + py -(no_mhead * count);

            SAYOU = PrintUtil2.chkNullSpReturnEmpty(csb.getSayou());
            // The effect text is drawn only when non-empty, in a box two lines high.
            if( SAYOU.length() > 0 ) {
                PrintUtil2.drawStringWRCPlus(g, SAYOU , x, y, 516,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2);
            }

            // 作用枠
            y = 114 + py -(no_mhead * count) ;
            
            x = 10;

            g.setStroke(bs03);
            g.drawRoundRect(x, y, 524, 36, 10, 10);
            g.setStroke( DEF_STROKE );

            // Rp line
            x = 10;
            y = 153 + py -(no_mhead * count) ; 

            g.drawLine(x, y, 536, y);

            i++;

            // Each row takes 89 points. Example: with seven rows and no skipped headers, the last
            // frame starts at 114+6*89 = 648 and ends at 684, just above the footer at 690.
            py += 89;
        }

        // On isFuksys the person in charge comes from the prescription; otherwise it is the
        // configured person when isIsPerson is on, and blank if not.
        if (HukuyakuUtil.isFuksys()) {
            drawFooter(g,FONT_NAME_DEFAULT,shohouBean.getTantouName(),shohouBean.getMemo(),iniseting,userEstablish);
        } else {
            String strTanto = "";
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
            drawFooter(g,FONT_NAME_DEFAULT,strTanto,shohouBean.getMemo(),iniseting,userEstablish);
        }

        // Pages 0 to iPage_base-1 exist; the page is drawn before this check, but a later index
        // reports NO_SUCH_PAGE, which ends the job.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    /**
     * Treats a null Rp as 0, matching how the Rp-less rows are picked out.
     */
    private static int rpOf(CyuushayakuShohouCyuushashohouSub c) {
        return c.getRp() == null ? 0 : c.getRp().intValue();
    }

    /**
     * Draws the footer at fixed positions from y=690 down. It works on g.create() and disposes it
     * at the end, so its font and colour changes do not reach the caller's context.
     */
    public static void drawFooter(Graphics g,String FONT_NAME_DEFAULT,String strTantou,String str2Patient,
            InitSettingBean iniseting,UserEstablishBean userEstablish) {
        
        Graphics2D g2 = (Graphics2D) g.create();
        Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
        BasicStroke bs1 = new BasicStroke(1.0f);

        int y = 698;

        g2.setFont(DEFfont);

        // On Mac the patient note is sized with HukuyakuFontMetrics for the font size and a box
        // height of 56 instead of 55.
        if ( HukuyakuUtil.isMac() ) {
            PrintUtil2.drawStringWRResize( g2 , HukuyakuFontMetrics.getMetrics( DEFfont.getSize(), true) , PrintUtil2.chkNullSpReturnEmpty( str2Patient ), 15, y + 5, 270, 56);
        } else {
            PrintUtil2.drawStringWRResize( g2 , PrintUtil2.chkNullSpReturnEmpty( str2Patient ), 15, y + 5, 270, 55);
        }

        int x = 11;
        y = 693;
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        // Rounded 279 by 62 frame labelled "患者さんへ" around the patient note drawn just above.
        PrintUtil2.drawRoundRectString(g2, bs1, "患者さんへ", x, y, 279, 62);

        x = 298;
        y = 690;
        g2.setFont(DEFfont);

        // 薬局名・住所等
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), x, y, 238,
                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);

        y = 703;
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

        String ADR1 = "";
        // "〒" and the zip code are added only when present; otherwise the line starts with the
        // joining space.
        if (!PrintUtil2.chkNullSp(userEstablish.getZipcode())) {
            ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getZipcode());
        }
        ADR1 = ADR1 + " " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1());
        PrintUtil2.drawStringWRC(g2, ADR1, x, y, 238, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);

        y = 714;
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), x, y, 238, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);

        y = 729;
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        PrintUtil2.drawStringWRC(g2, PrintUtil2.getTelAndFaxNo(userEstablish), x, y, 250, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);

        g2.setColor(Color.BLACK);
        x = 298;
        y = 743;
        // The person label takes a 50-wide box at x=298, and the person in charge follows at
        // x=349.
        PrintUtil2.drawStringWRC(g2, PrintUtil2.getPerson(iniseting), x, y, 50, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);

        // 担当

        x = 349;

        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(strTantou), x, y, 174, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
        g2.dispose();
    }

    /**
     * Delegates to DoPrint and ignores its boolean result.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Ignores pageIndex; every page uses PORTRAIT_SIZE paper whose printable area covers the whole
     * sheet, with the size truncated to int.
     */
    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);

        return pageFormat;
    }
}
