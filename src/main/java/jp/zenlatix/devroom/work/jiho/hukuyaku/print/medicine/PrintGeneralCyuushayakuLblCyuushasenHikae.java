/*
 * Prints injection prescription lines onto a narrow label, one group per Rp, through the Java
 * printing system. The caller first stores the data with the eight-argument print(...), then
 * starts the job with DoPrint() or print(). The printing system then calls print(Graphics,
 * PageFormat, int) with rising page indexes until it returns NO_SUCH_PAGE. That render call builds
 * the Rp groups once. createPrintImages then measures every group on an off-screen image to split
 * the groups into pages, and draws only the requested page's groups onto the real graphics.
 * drawRpItem lays out one group and is used for both measuring and drawing, so measured and
 * printed heights agree.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintGeneralCyuushayakuLblCyuushasenHikae extends Print{
    private UserEstablishBean userEstablish = new UserEstablishBean();                     //設立者情報
    private InitSettingBean iniseting;       //初期設定
    private String syohouNo;                 //処方番号
    private String nyuryokuDate;               //入力日付
    private String shinryoCD;                //診療コード
    private String shinryoka;                //診療科
    private List<CyuushaHanyouShohouCyuushaHanyouSub> hanyoShohouSubList;   //中・注射薬薬品List
    private String toPatient;                //患者コード

    //Rp毎に薬品をまとめたリスト
    private Vector<ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>> mVec = new Vector<ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>>();

    //定数宣言
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);  // 標準のフォント
    /**
     * bs03 draws the rule under the last group; bs1 is the default stroke that is put back
     * afterwards.
     */
    private final BasicStroke bs03 = new BasicStroke(0.3f);    // 0.3ポイント
    private final BasicStroke bs06 = new BasicStroke(0.6f);    // 0.6ポイント
    private final BasicStroke bs1 = new BasicStroke(1);          // 1ポイント
    private final Stroke DEF_STROKE = bs1;                     // 標準のストローク
    /**
     * Bottom limit for page fitting; the 780 start value is replaced by the imageable height on
     * every render call before any measuring.
     */
    private int FSTART = 780;


    /**
     * Fields stay unset until the eight-argument print(...) has been called, and that must happen
     * before rendering.
     */
    public PrintGeneralCyuushayakuLblCyuushasenHikae() {

    }

    /**
     * 印刷内容を設定する
     *
     * @param userEstablish  施設情報Bean
     * @param initsetting    初期設定
     * @param syohouNo       処方番号
     * @param nyuryokuDate   入力日付
     * @param shinryoCD      診療コード
     * @param shinryoka      診療科
     * @param chschs         中・注射薬薬品List
     * @param toPatient      患者コード
     */
    public void print(UserEstablishBean userEstablish, InitSettingBean initsetting, String syohouNo, String nyuryokuDate, String shinryoCD, String shinryoka, List<CyuushaHanyouShohouCyuushaHanyouSub> chschs, String toPatient) {
        // Only stores the references; nothing is drawn or checked here.
        this.userEstablish = userEstablish;//設立者情報
        this.iniseting = initsetting;//初期設定
        this.syohouNo = syohouNo;//処方番号

        this.nyuryokuDate = nyuryokuDate;//入力日付
        this.shinryoCD = shinryoCD;//診療コード
        this.shinryoka = shinryoka;//診療科

        this.hanyoShohouSubList = chschs; //中・注射薬薬品List
        this.toPatient = toPatient;//患者コード
    }

    /**
     * 印刷を行う。
     * @return true:正常に終了 false:異常終了
     * @throws javax.print.PrintException
     */
    public boolean DoPrint() throws PrintException {
        // Passes the fixed job name, A4 media, portrait orientation and the remaining flag and
        // count arguments to the inherited DoPrint.
        return DoPrint("HanyouCyuushLblCmyuuHikae", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, true, 5);
    }

    /**
     * 印刷レンダリング処理。
     * 印刷タスクが印刷可能と判断した時にタスク（Printable）側から返す処理。
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex ページインデックス（０以上）
     * @return PAGE_EXISTS または NO_SUCH_PAGE
     * @throws PrinterException
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        // アンチエリアスを掛ける（フォントがきれいになる）
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the printable corner, so every coordinate below, such as x 30, is
        // relative to the imageable area.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // Must be set before createPrintImages, which compares each group's measured bottom
        // against it.
        FSTART = (int) pageFormat.getImageableHeight();
        int x = 0;           //X座標
        int y = 0;           //Y座標
        g.setFont(DEFfont);           //とりあえず標準フォントをセット
        g.setStroke(DEF_STROKE);       //標準のストロークをセット
        // Groups are built only on the first render call; later calls for other pages reuse mVec,
        // so the page splits stay the same across calls.
        if (mVec.size() <= 0) {
            // Rp毎にグループ化
            int oldRP = -99999;
            int NRPcount = 0;
            int Dcount = 0;
            for (int z = 0; z < hanyoShohouSubList.size(); z++) {
                CyuushaHanyouShohouCyuushaHanyouSub csb = hanyoShohouSubList.get(z);
                // Only neighbouring items with equal Rp merge; an Rp sequence 1,1,2,1 gives three
                // groups: [1,1], [2], [1].
                if (oldRP == csb.getRp()) {
                    NRPcount++;
                    // Dcount counts the groups so far, so Dcount - 1 is the current last group;
                    // set stores the same list back.
                    ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpab = this.mVec.get(Dcount - 1);
                    tmpab.add(csb);
                    this.mVec.set(Dcount - 1, tmpab);
                } else {
                    NRPcount = 1;
                    oldRP = csb.getRp();
                    ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
                    tmpa.add(csb);
                    // Dcount equals mVec.size() here, so this call appends.
                    this.mVec.add(Dcount, tmpa);
                    Dcount++;
                }
            }
        }
        // Every call measures all pages from the start, so the vector's size is the page count
        // whatever pageIndex is.
        Vector<Integer> vData = createPrintImages(g, pageFormat, pageIndex, x, y);
        //ページ数を超えたら印刷終了
        if (pageIndex < vData.size()) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /*
     * ページごとの内容を生成
     * return ベクタにはページ番号
     */
    private Vector<Integer> createPrintImages(Graphics2D g, PageFormat pageFormat, int pageIndex, int x, int yb) {
        // Walks pages z = 0, 1, ... and records each one in retVec; Acount is the first group of
        // the current page, and A_Endflg stops both loops.
        Vector<Integer> retVec;
        retVec = new Vector<Integer>(10);
        int Acount = 0;
        boolean A_Endflg = false;

        //ダミー領域で高さを計測し、対象ページの内容のみ描画する

        BufferedImage obi = null;             //ダミー領域設定
        int z = 0;                           //何ページ目か？
        do {                                   //繰り返し開始
            // Each page pass starts measuring at height 0 from group Acount.
            int nowHeight = 0;                    //縦位置初期化
            int tmpy = 0;
            // A fresh page-sized scratch image for each page takes the measuring draws, so nothing
            // reaches the printer for pages other than pageIndex.
            obi = new BufferedImage((int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();
            FontRenderContext fr = g.getFontRenderContext();
            AffineTransform at = fr.getTransform();
            // Copying the device transform of the real graphics keeps the measured layout in step
            // with the printed one.
            g_DUMMY.setTransform(at);
            g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // An empty list still gives one page, index 0, with nothing drawn on it.
            if (mVec.size() <= 0) {
                A_Endflg = true;
            }
            //項目の処理
            for (int i = Acount; i < mVec.size() && !A_Endflg; i++) {
                ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
                tmpa = mVec.get(i);
                CyuushaHanyouShohouCyuushaHanyouSub cscs = tmpa.get(0);
                // tmpy keeps the group's top, so the real drawing below starts where the measured
                // group began.
                tmpy = nowHeight;
                if (i == 0) {
                    // The first group reserves 28 points for the two header rows plus one line for
                    // its Rp line; the real pass matches this with tmpy += 28 and one line height.
                    nowHeight = nowHeight + 28 + PrintXMLUtil.getDefoaultMetrics(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3)).getHeight();
                    // All text uses a 9-point font, the 12-point default minus 3.
                    g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                    nowHeight = drawRpItem(g_DUMMY, tmpa, cscs, nowHeight);
                } else {
                    g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                    // Later groups reserve only their Rp line before drawRpItem measures the drug
                    // lines.
                    nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                    nowHeight = drawRpItem(g_DUMMY, tmpa, cscs, nowHeight);
                }
                // Marks the last group; the page-break branch below clears the flag again when
                // that group does not fit.
                if (i + 1 == mVec.size()) {
                    A_Endflg = true;
                }
                // A group is accepted only if its measured bottom stays strictly above the page
                // height, or if it is the first group of its page (a group taller than a page
                // would never fit).
                if (nowHeight < FSTART || i == Acount) {
                    //ページ内に収まる場合
                    if (z == pageIndex) {
                        // Only the requested page is drawn to g; on other pages the loop just
                        // measures. The header appears once, above group 0.
                        if (i == 0) {
                            FontMetrics fm = null;
                            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                            // First header row: the ID label at x 30, then the department at x 143
                            // with width 95.
                            x = 30;
                            String ID = "ID";
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            int IDlen = fm.charsWidth(ID.toCharArray(), 0, ID.length());
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            PrintUtil2.drawStringWRC(g, ID, x, tmpy, IDlen, fm.getHeight());

                            x = 143;
                            String SHINRYOKA = "";
                            SHINRYOKA = PrintUtil2.chkNullSpReturnEmpty(shinryoka);
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            PrintUtil2.drawStringWRC(g, SHINRYOKA, x, tmpy, 95, fm.getHeight());

                            String NYURYOKUBID = "";
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            // The date is parsed as yyyy/MM/dd and printed again with month and
                            // day padded to two digits, so a month of 3 prints as 03; it stays
                            // empty when PrintUtil2.chkNullSp reports the input.
                            if (!PrintUtil2.chkNullSp(nyuryokuDate)) {
                                GregorianCalendar oCDate = new GregorianCalendar();
                                Date oDate = null;
                                try {
                                    oDate = sdf.parse(nyuryokuDate);
                                } catch (ParseException ex) {
                                    Logger.getLogger(PrintGeneralCyuushayakuPicMain.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                oCDate.setTime(oDate);
                                DecimalFormat odf = new DecimalFormat("00");
                                // One is added because Calendar months count from 0.
                                NYURYOKUBID = oCDate.get(Calendar.YEAR) + "/" + odf.format(oCDate.get(Calendar.MONTH) + 1) + "/" + odf.format(oCDate.get(Calendar.DAY_OF_MONTH));
                            }

                            // Second header row sits one line height plus 1 below the first.
                            x = 30;
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            PrintUtil2.drawStringWRC(g, "発行日", x, tmpy + fm.getHeight() + 1, 35, fm.getHeight());
                            PrintUtil2.drawStringWRC(g, NYURYOKUBID, x + 35, tmpy + fm.getHeight() + 1, 62, fm.getHeight());

                            // The label is at 30 with width 35 and the date at 65 with width 62,
                            // so x becomes 30 + 35 + 62 + 4 = 131 for the prescription number
                            // label.
                            x = x + 35 + 62 + 4;
                            String SYOHOUNO_MSG = "処方No.";
                            int SYOHOUNOlen = 0;
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            SYOHOUNOlen = fm.stringWidth(SYOHOUNO_MSG);
                            PrintUtil2.drawStringWRC(g, SYOHOUNO_MSG, x, tmpy + fm.getHeight() + 1, SYOHOUNOlen, fm.getHeight());
                            // The number is drawn with the x arguments x+30 and x+80, that is 161
                            // and 211, and its baseline at the row top plus the ascent.
                            PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(syohouNo), x + 30, tmpy + fm.getHeight() + 1 + fm.getAscent(), x + 80);

                            // Moves to 131 + 100 = 231 for the prescriber label.
                            x = x + 50 + 20 + 30;
                            String SYOHOUIMSG = "処方医";
                            int SYOHOUIlen = 0;
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            SYOHOUIlen = fm.stringWidth(SYOHOUIMSG);
                            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
                            PrintUtil2.drawStringWRC(g, SYOHOUIMSG, x, tmpy + fm.getHeight() + 1, SYOHOUIlen, fm.getHeight());
                            x = x + SYOHOUIlen + 2;
                            // Skips the 28-point header block reserved while measuring.
                            tmpy = tmpy + 28;
                        }

                        String Line1 = "";
                        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                        x = 30;
                        String RPT = "Rp";
                        // The Rp line reads "Rp", the number, "…", start "～" end, then route and
                        // method, each joined by two spaces.
                        String RPD = PrintUtil2.chkNullSpReturnEmpty(cscs.getRp());
                        Line1 = RPT + RPD;
                        // The date string is split on "/" and its first piece is parsed as
                        // yyyyMMdd; split always returns at least one element, so the length check
                        // passes even for an empty string, and an unparsable piece goes to the
                        // catch.
                        String KDATE = PrintUtil2.chkNullSpReturnEmpty(HukuyakuDBUtil.dateToString(cscs.getStartDate(), ""));
                        String[] TOUYOBI = KDATE.split("/");
                        String KDATE_ST = "";
                        String KDATE_ED = "";
                        if (TOUYOBI.length > 0) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("M/d");
                            Calendar calendar_st = Calendar.getInstance();
                            Calendar calendar_ed = Calendar.getInstance();
                            try {
                                calendar_st.setTime(sdf1.parse(TOUYOBI[0]));
                                KDATE_ST = sdf2.format(calendar_st.getTime());
                                int addDay = 0;
                                // The end is start plus days minus 1, so 3 days ends two days
                                // after the start; 0 days is treated like 1 and ends on the start
                                // day.
                                if (cscs.getNissuu() == 0) {
                                    addDay = 0;
                                } else {
                                    addDay = cscs.getNissuu() - 1;
                                }
                                calendar_ed.setTime(sdf1.parse(TOUYOBI[0]));
                                calendar_ed.add(Calendar.DATE, addDay);
                                KDATE_ED = sdf2.format(calendar_ed.getTime());
                            } catch (ParseException ex) {
                                // When parsing fails, both ends print as a full-width space.
                                KDATE_ST = "　";
                                KDATE_ED = "　";
                                Logger.getLogger(PrintCyuushayakuLblCyuushasenHikae.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        Line1 = Line1 + "…" + KDATE_ST + "～" + KDATE_ED;
                        String ROUTE = PrintUtil2.chkNullSpReturnEmpty(cscs.getRoute());
                        Line1 = Line1 + "  " + ROUTE;
                        String TOUYOH = PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyohou());
                        Line1 = Line1 + "  " + TOUYOH;

                        // Width 254 is the same right edge that drawRpItem uses for amounts.
                        PrintUtil2.drawStringWRC(g, Line1, x, tmpy, 254, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                        // Advances one line, matching the line reserved for the Rp line while
                        // measuring.
                        tmpy = tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                        tmpy = drawRpItem(g, tmpa, cscs, tmpy);
                        // After the final group, a thin rule from x 18 to 274 closes the list.
                        if (A_Endflg) {
                            g.setStroke(this.bs03);
                            g.drawLine(18, tmpy, 274, tmpy);
                            g.setStroke(this.DEF_STROKE);
                        }
                    }
                } else {
                    //改ページ 始め
                    if (i <= 0) {
                        A_Endflg = true;
                    } else {
                        // Example: with a page height of 300 and groups ending at 120, 250 and
                        // 380, group 2 overflows, so page 1 restarts from group 2 at height 0.
                        Acount = i;
                        A_Endflg = false;
                    }
                    // Leaves the group loop; the page is still recorded below, and z moves on.
                    break;
                }
            }
            // A page is recorded even when no group was placed on it, as happens with an empty
            // list.
            retVec.add(z);
            if (A_Endflg) {
                break;
            } else {
                z++;
            }
        } while (true);
        //  ページ数指定
        return retVec;
    }

    //RP分描画
    private int drawRpItem(Graphics g, List<CyuushaHanyouShohouCyuushaHanyouSub> list, CyuushaHanyouShohouCyuushaHanyouSub cscs, int y) {
        // Draws one group's lines from y downward and returns the next free y, so the same call
        // also serves as a measurement on the scratch graphics. The speed, comment and time/count
        // lines come from cscs, the group's first item, not from each entry.
        int nowHeight = y;
        int x = 0;           //X座標
        FontMetrics fm = null;
        for (int l = 0; l < list.size(); l++) {
            CyuushaHanyouShohouCyuushaHanyouSub mcscs = list.get(l);
            x = 30;
            String YAKUZAI = "";
            try {
                // The product is looked up twice per item, on every measuring and drawing pass. On
                // SQLException the name keeps whatever value it reached, possibly empty, and the
                // line is still drawn.
                YAKUZAI = SearchSeihin.getSeihinByYakkaCd(mcscs.getYakkaCd()).getName();
                String kikaku = SearchSeihin.getSeihinByYakkaCd(mcscs.getYakkaCd()).getKikaku();
                // The specification is appended in parentheses only when the setting flag is on
                // and the specification is not blank.
                if (iniseting.isIsTyuusyaLabel() && !PrintUtil2.chkNullSp(kikaku)) {
                    YAKUZAI = YAKUZAI + "(" + kikaku + ")";
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrintGeneralCyuushayakuLblCyuushasenHikae.class.getName()).log(Level.SEVERE, null, ex);
            }
            String SP = "    ";
            fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
            // Items are indented by the width of four spaces, and text wraps within 230 minus that
            // indent.
            int SPlen = fm.charsWidth(SP.toCharArray(), 0, SP.length());
            // Only the number of wrapped lines in sVec is used, to place the amount.
            Vector<String> sVec = PrintUtil2.getStringWR(g, YAKUZAI, x + SPlen, nowHeight, 230 - SPlen);

            String TANI = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(mcscs.getYouryou())) + PrintUtil2.chkNullSpReturnEmpty(mcscs.getTanni());
            // If name plus amount is wider than 200 minus the indent, the amount is drawn at 254
            // on its own line below the wrapped name; otherwise it shares the name's last line.
            if (200 - SPlen < PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(YAKUZAI + TANI)) {
                PrintUtil2.drawStringWR(g, YAKUZAI, x + SPlen, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - SPlen);

                // Example: a name that wraps to two lines moves nowHeight down two line heights,
                // and the amount line adds a third.
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * sVec.size();
                PrintUtil2.drawMigiDume(g, TANI, 254, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            } else {
                PrintUtil2.drawStringWR(g, YAKUZAI, x + SPlen, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - SPlen);//幅を超えた分は次の行に繰り越す
                int tmpy2 = nowHeight;
                if (sVec.size() > 1) {
                    tmpy2 = tmpy2 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * (sVec.size() - 1);
                }
                PrintUtil2.drawMigiDume(g, TANI, 254, tmpy2 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                // The item advances by a single line height in this branch.
                nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            }
        }

        // Administration lines use a deeper indent of eight spaces; x is 30 here because every
        // group has at least one item.
        int jisage = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("        ");
        if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSpeed()).equals("")) {
            // drawStringWR returns the number of lines it used, and that count sets how far
            // nowHeight moves.
            int line = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSpeed()), x + jisage, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - jisage);
            nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * line;
        }
        if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getComment()).equals("")) {
            int line = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getComment()), x + jisage, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - jisage);
            nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * line;
        }

        String TOUYOJIKAN = "";
        // With a time the line reads "(time)     ×count", otherwise just "×count".
        if (PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoZikan()).length() > 0) {
            TOUYOJIKAN = "(" + PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoZikan()) + ")" + "     " + "×" + PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());

        } else {
            TOUYOJIKAN = "×" + PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
        }

        int JIKANh = PrintUtil2.drawStringWR(g, TOUYOJIKAN, x + jisage, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - jisage);
        nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * JIKANh;
        return nowHeight;
    }

    @Override
    public void print() throws PrintException {
        // Same as DoPrint(), but its true/false result is dropped.
        this.DoPrint();
    }

    /**
     * 印刷に使用される用紙のサイズを指定する。
     * @param pageIndex int
     * @return pageFormat PageFormat
     * @throws IndexOutOfBoundsException
     */
    public java.awt.print.PageFormat getPageFormat(int pageIndex) throws java.lang.IndexOutOfBoundsException {
        // Paper is 288 points wide, 4 inches at 72 points per inch, with the base class portrait
        // height. The imageable area covers the whole sheet, so with this format FSTART is the
        // full paper height.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize(288, (float) Print.PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
