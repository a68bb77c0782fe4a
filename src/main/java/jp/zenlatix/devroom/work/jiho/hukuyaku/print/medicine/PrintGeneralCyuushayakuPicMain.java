/*
 * Prints landscape guide sheets for injection prescriptions, laid out as a grid with a label
 * column and up to five prescription columns per page. The data setter print(UserEstablishBean,
 * ...) must run first: it stores the header values, the per-entry list, the per-Rp notes and the
 * product list, and the page callback reads all of them. The callback print(Graphics, PageFormat,
 * int) has the Printable signature. Each time it runs, it rebuilds the Rp groups from the stored
 * list, works out the page count and draws the header and grid. It then draws columns for groups
 * 5*pageIndex through 5*pageIndex+4. DoPrint and the no-argument print() pass a fixed job name, A4
 * and landscape to the inherited DoPrint.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintGeneralCyuushayakuPicMain extends Print {

    //USERマスタ
    private UserEstablishBean userEstablish = new UserEstablishBean();
    //設定ファイル
    private InitSettingBean iniseting;
    //製品リスト
    private List<SeihinBean> seihinList_;
    //処方番号
    private String syohouNo;
    //入力日
    private String nyuryokuDate;
    //診療科コード
    private String shinryoCD;
    //診療科
    private String shinryoka;
    //汎用処方
    private List<CyuushaHanyouShohouCyuushaHanyouSub> hanyoShohouSubList;
    //フォントの種類
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * Thin 0.2 stroke for the inner grid lines; bs1 draws the outer frame and the header row
     * rules.
     */
    private final BasicStroke bs02 = new BasicStroke((float) 0.2);
    private final BasicStroke bs1 = new BasicStroke((float) 1.0);
    private final Stroke DEF_STROKE = bs1;
    /**
     * Default text for any cell whose value is missing or cannot be parsed.
     */
    private final String EDIT_KARAMOJI = "";
    //Rp毎の備考
    private List<CyuushaHanyouShohouRp> bikouList;

    /**
     * 印刷に使うデータを設定する。
     */
    public void print(UserEstablishBean userEstablish
            , InitSettingBean initsetting
            , String syohouNo
            , String nyuryokuDate
            , String shinryoCD
            , String shinryoka
            , List<CyuushaHanyouShohouCyuushaHanyouSub> chschs
            , List<CyuushaHanyouShohouRp> rpList) {

        // Only stores references, so the caller's lists are read at print time; a change to them
        // before printing shows up on the page.
        this.userEstablish = userEstablish;
        this.iniseting = initsetting;
        this.syohouNo = syohouNo;
        this.nyuryokuDate = nyuryokuDate;
        this.shinryoCD = shinryoCD;
        this.shinryoka = shinryoka;
        this.hanyoShohouSubList = chschs;
        // Loads the product list now so each drug-name lookup in the page callback is a scan of
        // this list, not a search call.
        this.seihinList_ = SearchSeihin.getSeihinList();
        this.bikouList = rpList;
    }

    public boolean DoPrint() throws PrintException {
        // The two booleans and the trailing 4 go unchanged to the inherited DoPrint.
        return DoPrint("HanyouCyuushPicMainyaku", MediaSizeName.ISO_A4,
                OrientationRequested.LANDSCAPE, false, true, 4);
    }

    public int print(Graphics graphics
            , PageFormat pageFormat
            , int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Shifts the origin to the imageable area so every coordinate below is relative to it;
        // getPageFormat sets that area to start at 0,0.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        int x = 0;
        int y = 0;
        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

        //RPのまとめ処理
        int oldRP = -99999;
        int NRPcount = 0;
        int Dcount = 0;
        Vector<ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>> mVec = new Vector<ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>>();
        for (int z = 0; z < hanyoShohouSubList.size(); z++) {
            CyuushaHanyouShohouCyuushaHanyouSub chschsb = hanyoShohouSubList.get(z);
            if (oldRP == chschsb.getRp().intValue()) {
                NRPcount++;
                // Dcount always equals mVec.size(), so Dcount - 1 is the group being filled.
                ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpab = mVec.get(Dcount - 1);
                tmpab.add(chschsb);
                mVec.set(Dcount - 1, tmpab);
            } else {
                NRPcount = 1;
                oldRP = chschsb.getRp();
                ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
                tmpa.add(chschsb);
                mVec.add(Dcount, tmpa);
                Dcount++;
            }

        }

        final int MEISAI_MAX = 5;//明細の数
        int iPage_base = 0;

        // Pages are ceil(groups / 5) with a floor of one. For example, 10 groups give 2 pages, 7
        // groups give 7/5 = 1 plus 1 = 2 pages, and 0 groups still give 1 page, so an empty sheet
        // is printed.
        if (mVec.size() % MEISAI_MAX == 0) {//MEISAI_MAXで割り切れた場合商でOK
            iPage_base = mVec.size() / MEISAI_MAX;
            if (iPage_base == 0) {
                iPage_base = 1;
            }
        } else {//MEISAI_MAXで割り切れなかった場合+1必要
            // mVec.size() / MEISAI_MAX is already integer division, so the BigDecimal rounding
            // keeps that quotient and the result is quotient + 1.
            iPage_base = ((int) (new BigDecimal(mVec.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue())) + 1;
        }


        //ページ数描画
        y = 23;
        x = 694;

        // Shows the 1-based page number over the total, e.g. "2／3" on the callback's pageIndex 1.
        String PageString = (pageIndex + 1) + "／" + iPage_base;
        g.setFont(DEFfont);
        PrintUtil2.drawMigiDumeC(g, PageString, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), 740);
        //上のタイトル描画

        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));
        int nameStartx = 0;
        x = 32;
        y = 17;

        nameStartx = x;
        x = 211;
        y = 21;
        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
        PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y
                , 121
                , PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        y = 36;
        // Underline runs from the left edge of the name area (32) to the end of the "様のお薬のご案内" box
        // (211 + 121 = 332).
        g.drawLine(nameStartx, y, x + 121, y);

        //-----------------------------------------------------------------------------
        //ここから患者基本情報表示
        //-----------------------------------------------------------------------------

        //患者のいる病室
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 532;
        y = 21;
        PrintUtil2.drawStringWOC(g, "病室:", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病室:") + 1);


        //患者ID
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 30;
        y = 47;
        PrintUtil2.drawStringWRC(g, "ID ：", x, y,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("ID ：") + 1
                , PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        x = 53;
        PrintUtil2.drawStringWRC(g, "", x, y
                , 118
                , PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        //入力日
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 323;
        String NYURYOKUBI = "入力日";
        PrintUtil2.drawStringWRC(g, NYURYOKUBI, x, y,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(NYURYOKUBI) + 1
                , PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        String NYURYOKUBID = EDIT_KARAMOJI;
        // The input date is expected as yyyy/MM/dd. If parsing fails the error is logged and the
        // cell keeps the default text, so a bad date never stops the page.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        if (!PrintUtil2.chkNullSp(nyuryokuDate)) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = null;
            try {
                oDate = sdf.parse(nyuryokuDate);
            } catch (ParseException ex) {
                Logger.getLogger(PrintGeneralCyuushayakuPicMain.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (oDate != null) {
                oCDate.setTime(oDate);
                // Calendar months are zero-based, so MONTH + 1 turns index 2 into "3月"; the day
                // and month are not zero-padded.
                NYURYOKUBID = oCDate.get(GregorianCalendar.YEAR) + "年"
                        + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月" + oCDate.get(GregorianCalendar.DAY_OF_MONTH) + "日";
            }
        }
        x = 360;
        PrintUtil2.drawStringWRC(g, NYURYOKUBID, x, y
                , 116
                , PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        //診療科
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        String SINRYOUKA = "診療科:";
        x = 532;
        y = 34;
        PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);

        x = 574;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.shinryoka), x, y
                , 115
                , PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        //処方医
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 532;
        y = 47;
        String SYOHOUI = "処方医:";
        PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);
        x = 574;

        //明細カウント変数
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

        //-----------------------------------------------------------------------------
        //ここまで患者基本情報
        //-----------------------------------------------------------------------------
        x = 32;
        y = 62;
        //罫線類を描写
        g.setStroke(bs1);
        // Frame spans x 32–740 and y 62–520. The rules at 81, 100 and 119 close the column-number,
        // administration-time and start-date rows. The vertical line at 94 closes the label
        // column.
        g.drawRect(x, y, 708, 458);
        g.drawLine(x, 81, x + 708, 81);
        g.drawLine(x, 100, x + 708, 100);
        g.drawLine(x, 119, x + 708, 119);
        g.drawLine(94, y, 94, y + 457);

        g.setStroke(bs02);
        // Thin rules at 216 and 417 close the photo row (119–216) and the drug-name row (216–417);
        // the patient-note row fills 417–520.
        g.drawLine(x, 216, x + 708, 216);
        g.drawLine(x, 417, x + 708, 417);

        g.drawLine(223, y, 223, y + 457);
        g.drawLine(352, y, 352, y + 457);
        g.drawLine(481, y, 481, y + 457);
        g.drawLine(610, y, 610, y + 457);

        g.setStroke(DEF_STROKE);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 35;
        y = 85;
        String TOUYOKI = "投与時間";
        PrintUtil2.drawCyuuouC(g, TOUYOKI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 92);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        y = 104;
        String KAISHIBI = "開始日";
        PrintUtil2.drawCyuuouC(g, KAISHIBI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 92);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        y = 159;
        String TOUYAKUS = "投薬写真";
        PrintUtil2.drawCyuuouC(g, TOUYAKUS, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 92);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        y = 313;
        String YAKUZAIM = "薬剤名";
        PrintUtil2.drawCyuuouC(g, YAKUZAIM, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 92);

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        y = 464;
        String KANJS = "患者さんへ";
        PrintUtil2.drawCyuuouC(g, KANJS, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 92);

        //明細描画
        int xx = 0;
        // Stops early on the last page when fewer than five groups remain; for 7 groups the second
        // page draws only groups 5 and 6, labelled "6本目" and "7本目".
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX; i++) {

            if (i >= mVec.size()) {
                break;//繰り返し終了
            }
            ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> alcscs = mVec.get(i);
            // The group's first entry alone supplies the time, start date, photo and Rp note; the
            // drug-name row lists every entry in the group.
            CyuushaHanyouShohouCyuushaHanyouSub chschs = alcscs.get(0);

            // Restores the base font each column, since the drug-name fitting below may have
            // shrunk it for the previous column.
            g.setFont(DEFfont);
            y = 65;
            x = 97 + xx;
            int wCyuuouC = x + 120;

            PrintUtil2.drawCyuuouC(g, (i + 1) + "本目", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    wCyuuouC);

            g.setFont(DEFfont);
            y = 84;
            String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(chschs.getTouyoZikan());
            PrintUtil2.drawCyuuouC(g, TOUYOKID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    wCyuuouC);

            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            String KAISIBI = EDIT_KARAMOJI;

            if (!PrintUtil2.chkNullSp(chschs.getStartDate())) {
                GregorianCalendar oCDate = new GregorianCalendar();
                Date oDate = chschs.getStartDate();
                oCDate.setTime(oDate);
                KAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
            }

            y = 104;
            PrintUtil2.drawCyuuouC(g, KAISIBI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    wCyuuouC);

            //投薬写真の描写
            //-----------------------------------------------------------
            y = 120;
            x = 95 + xx;
            //投薬写真ファイル作成
            InputStream[] iss = DlgUtil.getPictureInputStream(chschs.getYakkaCd());
            java.awt.image.BufferedImage ImageFile = null;
            if (iss[1] != null) {
                try {
                    // A read failure is ignored and leaves the photo cell blank, just as a missing
                    // stream does.
                    ImageFile = ImageIO.read(iss[1]);
                } catch (IOException ie) {
                }
            }
            // Streams are closed whether or not decoding worked, before the image is drawn.
            DlgUtil.closePictureInputStreams(iss);

            if (ImageFile != null) {
                // 127 x 94 fits inside the photo row between the rules at 119 and 216 and between
                // the column lines.
                PrintUtil2.drawImage(ImageFile, x, y, 127, 94, null, g);
            }
            //-----------------------------------------------------------
            String YAKUZAI = EDIT_KARAMOJI;

            g.setFont(DEFfont);
            y = 219;
            x = 97 + xx;
            int tmpy = y;
            int fs = 0;
            int Fsize = 2;

            /// Make auto font size config ----------------------------------
            size_loop:
            for (fs = 0; fs < 4; fs++) {
                tmpy = y;
                for (int im = 0; im < alcscs.size(); im++) {
                    CyuushaHanyouShohouCyuushaHanyouSub mcscs = alcscs.get(im);
                    String yakuzaiName = EDIT_KARAMOJI;
                    SeihinBean seihin = new SeihinBean();
                    // Linear scan of the product list by drug code; the first match gives the
                    // name, and no match leaves the default text.
                    for (int j = 0; j < seihinList_.size(); j++) {
                        seihin = seihinList_.get(j);
                        if (seihin.getYakkaCd().equals(mcscs.getYakkaCd())) {
                            yakuzaiName = seihin.getName();
                            break;
                        }
                    }

                    YAKUZAI =PrintUtil2.chkNullSpReturnEmpty(yakuzaiName);

                    // Measuring pass only: it counts wrapped lines at width 124 and adds line
                    // height times line count, without drawing.
                    int iLine = PrintUtil2.getStringWR(g, YAKUZAI, x + 1, tmpy, 124).size();
                    tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * iLine;
                }
                // Overflow check against the bottom of the drug-name row. The font is shrunk only
                // while passes remain, and continue re-measures from the top of the row.
                if (tmpy > (y + 196)) {
                    if (fs != 3) {//4回以上分類したなら表示
                        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
                                DEFfont.getSize() - Fsize));
                        Fsize += 2;
                        continue size_loop;
                    }
                }
                //ここから実際の処理
                tmpy = y;
                for (int im = 0; im < alcscs.size(); im++) {
                    CyuushaHanyouShohouCyuushaHanyouSub mcscs = alcscs.get(im);
                    String yakuzaiName = EDIT_KARAMOJI;
                    SeihinBean seihin = new SeihinBean();
                    for (int j = 0; j < seihinList_.size(); j++) {
                        seihin = seihinList_.get(j);
                        if (seihin.getYakkaCd().equals(mcscs.getYakkaCd())) {
                            yakuzaiName = seihin.getName();
                            break;
                        }
                    }

                    YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(yakuzaiName);

                    // Drawing pass: the height given is whatever room remains below tmpy, and the
                    // returned line count moves the next name down.
                    int iLine = PrintUtil2.drawStringWRC(g, YAKUZAI, x + 1, tmpy, 124
                            , (y + 196) - tmpy);
                    tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * iLine;
                }   //ここまで処理

                //make auto font size ---------------------------------------------------------
                break size_loop;//ループ脱出
            }



            //Rp（0）の患者への案内
            CyuushaHanyouShohouRp chsr = this.getBikou(chschs.getRp());
            if (chsr == null) {
                chsr = new CyuushaHanyouShohouRp();
            }
            g.setFont(DEFfont);
            y = 419;
            x = 97 + xx;
            String KANJYAS = "";

            KANJYAS = PrintUtil2.chkNullSpReturnEmpty(chsr.getForPatient());
            // Note box is 124 wide and 98 high, inside the bottom row that ends at 520.
            PrintUtil2.drawStringWRC(g, KANJYAS, x + 1, y, 124, 98);
            // Moves to the next 129-point column for the next group.
            xx += 129;
        }
        //医師名描写

        x = 502;
        y = 521;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        // The name from the user settings is right-aligned toward x 740 on the line below the
        // frame.
        PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), x,
                y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 740);

        // pageIndex is zero-based, so with 2 pages, indexes 0 and 1 exist and index 2 ends the
        // job; the grid is still drawn before NO_SUCH_PAGE is returned.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    @Override
    public void print() throws PrintException {
        // Same job as DoPrint(): A4 landscape with the fixed job name.
        DoPrint();
    }

    /**
     * pageIndex is ignored, so every page gets the same format.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        // The imageable area is the whole sheet with no margins; the casts drop any fractional
        // points of the width and height.
        pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);
        return pageFormat;
    }

    /**
     * Rpを引数としてえて、取り込んだRP別処方情報と合致するものを返す。
     * 合致するものがなければnullを返す。
     */
    private CyuushaHanyouShohouRp getBikou(int rp) {

        // Returns the first record whose key Rp matches and skips records with no key. bikouList
        // must be set by the data setter before this runs.
        for (int i = 0; i < this.bikouList.size(); i++) {
            CyuushaHanyouShohouRp rpBean = this.bikouList.get(i);

            CyuushaHanyouShohouRpPK pkBean = rpBean.getCyuushaHanyouShohouRpPK();
            if (pkBean != null && (pkBean.getRp() == rp)) {
                return rpBean;
            }
        }

        return null;
    }
}
