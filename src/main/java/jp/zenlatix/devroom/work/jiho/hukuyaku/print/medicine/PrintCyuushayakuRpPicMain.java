/*
 * Prints a per-patient medicine guide sheet with drug pictures, one page for each group of
 * prescription detail lines. The nine-argument print(...) must run first, because it stores the
 * patient, settings, prescription and a copy of the detail list in fields that every later page
 * call reads. DoPrint() or print() then starts the inherited print job, which calls
 * print(Graphics, PageFormat, int) once per page index. Each of those calls regroups the detail
 * list from scratch and builds per-RP page labels. It then draws the header, the picture and notes
 * block and up to seven drug rows for the group at that index, and finally the shared footer.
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * All print data lives in instance fields between the setup call and the page callbacks, so a
 * second setup call replaces what a running job reads.
 */
public class PrintCyuushayakuRpPicMain extends Print {

    /**
     * These defaults are replaced by the nine-argument print(...) before any page is drawn.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting = new InitSettingBean();
    private Yakurekibo2 yakurekibo2;
    private CyuushayakuShohou shohouBean;
    /**
     * These flags are copied from the settings in print(...); the age line below reads the setting
     * directly instead.
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * This is a private copy of the caller's detail list in caller order. Grouping depends on that
     * order, because a new group opens whenever the RP changes from one numbered line to the next.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    boolean KIKAN = false;
    /**
     * Holds a pair: index 1 names an RP as text and index 0 is the note to print for it. An empty
     * index 1 means notes are looked up per RP.
     */
    String ZENcyuuRP[] = new String[2];
    boolean IsDialog;
    /**
     * Page labels such as "2/3", one per group, rebuilt on every page callback.
     */
    private String[] pageStr;

    /**
     * Base 12-point font; the header derives other sizes from it (+6, +2, -2).
     */
    private final Font DEFfont = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * Thin strokes are set only around box drawing and reset to DEF_STROKE afterwards, so
     * following lines stay at width 1.
     */
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs06 = new BasicStroke(0.6f);
    private final BasicStroke bs1 = new BasicStroke(1f);
    private final Stroke DEF_STROKE = bs1;

    /**
     * Same as the nine-argument form with isDialog true.
     */
    public void print(
            UserEstablishBean userEstablish,
            Patient patient,
            InitSettingBean initsetting,
            Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs,
            List<CyuushayakuShohouCyuushashohouSub> ssl,
            boolean kikan,
            String ZencyuuRP[]) {

        this.print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, kikan, ZencyuuRP, true);
    }

    /**
     * Only stores state and draws nothing. initsetting and ssl must be non-null, since the first
     * is dereferenced and the second iterated here.
     */
    public void print(
            UserEstablishBean userEstablish,
            Patient patient,
            InitSettingBean initsetting,
            Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs,
            List<CyuushayakuShohouCyuushashohouSub> ssl,
            boolean kikan,
            String ZencyuuRP[],
            boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        NENREI = iniseting.isIsPrintAge();
        KAISYA = iniseting.isIsPrintComp();
        YAKKA = iniseting.isIsPrintYakka();
        KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        KIKAN = kikan;
        this.ZENcyuuRP = ZencyuuRP;
        IsDialog = isDialog;

        // Copying into a new list keeps later adds or removes on the caller's list from changing
        // the pages; the entries themselves stay shared.
        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }
        this.shohouSubList = sslList;
    }

    /**
     * Starts the job with a fixed job name, A4 portrait media and the dialog flag stored by
     * print(...).
     */
    public boolean DoPrint() throws PrintException {
        return this.DoPrint("CyuushRpPicMain", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, IsDialog, 4);
    }

    /**
     * The print system calls this once per page index, and may repeat an index, so everything is
     * recomputed from fields on each call.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {

        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area, so all coordinates below are offsets from that
        // corner.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());



        int x = 0;
        int y = 0;

        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

        // oldRP is a sentinel so that the first numbered line opens a new group.
        int oldRP = -99999;
        int NRPcount = 0;
        int Dcount = 0;

        // Each element is one page: a list of detail lines for one group.
        Vector<ArrayList> mVec = new Vector<ArrayList>();

        // RPごとに最大7件ずつまとめる（RP0のものは別に集める）
        ArrayList<CyuushayakuShohouCyuushashohouSub> RP0 = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (int z = 0; z < shohouSubList.size(); z++) {
            CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);
            // Lines with RP null or 0 are set aside and printed only when no numbered line exists.
            if (csb.getRp() == null || csb.getRp() == 0) {
                RP0.add(csb);
            } else {
                // A group holds at most 7 lines: NRPcount is 1 when a group opens and each
                // addition raises it, so adding stops at 7. Example: 9 consecutive lines of RP 2
                // give groups of 7 and 2, and lines RP 1,2,1 give three groups.
                if (oldRP == csb.getRp() && NRPcount < 7) {
                    NRPcount++;
                    // Dcount always equals mVec.size(), so Dcount - 1 is the last group.
                    ArrayList<CyuushayakuShohouCyuushashohouSub> tmpab = mVec.get(Dcount - 1);
                    tmpab.add(csb);
                    mVec.set(Dcount - 1, tmpab);
                } else {
                    NRPcount = 1;
                    oldRP = csb.getRp();
                    ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
                    tmpa.add(csb);
                    mVec.add(Dcount, tmpa);
                    Dcount++;

                }
            }
        }
        // Reached only when every line has RP null or 0. Those lines are then chunked in order
        // into groups of at most 6; for example, 13 lines give groups of 6, 6 and 1.
        if (mVec.size() == 0) {
            ArrayList<CyuushayakuShohouCyuushashohouSub> tempList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
            while (RP0.size() > 0) {
                for (int i = 0; i < 6 && 0 < RP0.size(); i++) {
                    CyuushayakuShohouCyuushashohouSub tempCscs = RP0.get(0);
                    tempList.add(tempCscs);

                    RP0.remove(0);
                }
                mVec.add(tempList);
                Dcount++;
                tempList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
            }
        }

        // At least one slot exists, so page 0 can show "1/1" even with no lines.
        this.pageStr = new String[mVec.size()];
        if (mVec.size() == 0) {
            this.pageStr = new String[1];
        }

        if (mVec.size() == 1) {
            this.pageStr[0] = "1/1";
        } else if (mVec.size() == 0) {// 処方内容がＲＰ０のものしかない場合。
            this.pageStr[0] = "1/1";
        } else if (mVec.size() > 0) {
            int pageCountOldRP = -99999;
            int nowRpPageBase = 0;
            for (int z = 0; z < mVec.size(); z++) {
                CyuushayakuShohouCyuushashohouSub firstCscs = (CyuushayakuShohouCyuushashohouSub) mVec.get(z).get(0);
                // A null RP counts as 0, so groups made only of RP 0 lines form one run; three
                // such groups get "1/3", "2/3" and "3/3".
                int nowRp = firstCscs.getRp() == null ? 0 : firstCscs.getRp();
                if (pageCountOldRP == nowRp) {
                    nowRpPageBase++;
                } else {
                    if (z != 0) {
                        int pageBunshi = nowRpPageBase;
                        int pageNum = z - 1;
                        while (pageBunshi > -1) {
                            this.pageStr[pageNum] = String.valueOf(pageBunshi + 1) + "/" + (String.valueOf(nowRpPageBase + 1));
                            pageBunshi--;
                            pageNum--;
                        }
                    }
                    nowRpPageBase = 0;
                }


                pageCountOldRP = nowRp;
            }
            // The last run is never closed inside the loop, so it is filled here from the final
            // index backwards.
            int pageBunshi = nowRpPageBase;
            int pageNum = mVec.size() - 1;
            while (pageBunshi > -1) {
                this.pageStr[pageNum] = String.valueOf(pageBunshi + 1) + "/" + (String.valueOf(nowRpPageBase + 1));
                pageBunshi--;
                pageNum--;
            }
        }

        // One group per page, so the detail loop below handles only the group at pageIndex.
        final int MEISAI_COUNT = 1;
        final int MEISAI_MAX = MEISAI_COUNT;

        int iPage_base = 0;
        if (Dcount % MEISAI_MAX == 0) {
            iPage_base = Dcount / MEISAI_MAX;
        } else {
            iPage_base = (int) new BigDecimal(Dcount / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        y = 13;

        if (Dcount == 0) {
            Dcount = 1;
        }
        // The page count returned below is the number of groups, raised to 1 when there are none,
        // so an empty list still prints one page.
        iPage_base = Dcount;

        // フォントのセット
        g.setFont(DEFfont);

        //--------------------------------
        // ページ数印刷
        //--------------------------------
        if (pageIndex < this.pageStr.length) {
            // When the print system asks for an index past the last group, there is no label slot
            // and the label is omitted.
            PrintUtil2.drawMigiDumeC(g, this.pageStr[pageIndex], 488, 16, 534); //ページ数印刷
        }

        // ----------------------------------------------------------------
        // 患者氏名
        // ----------------------------------------------------------------
        g.setFont(new Font(this.DEFfont.getFontName(), this.DEFfont.getStyle(), this.DEFfont.getSize() + 6));
        int nameStartx = 0;
        x = 12;
        y = 9;
        nameStartx = x;
        // The name is drawn at 18 points (base +6) in a 180-point-wide cell.
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.patient.getName()), x, y, 180, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        // ----------------------------------------
        // "様のお薬のご案内"
        // ----------------------------------------
        x = 193;
        y = 14;
        g.setFont(new Font(this.DEFfont.getFontName(), this.DEFfont.getStyle(), this.DEFfont.getSize() + 2));
        PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 121,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        // The underline runs from the name's left edge to the end of the 121-point title cell, x
        // 12 to 314.
        g.drawLine(nameStartx, 29, x + 121, 29);
        g.setFont(this.DEFfont);

        // ----------------------------------------
        // 病室
        // ----------------------------------------
        x = 362;
        y = 16;
        PrintUtil2.drawStringWOC(g, "病室:", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病室:") + 1);
        x = 394;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.yakurekibo2.getByousitsu()), x, y, 90, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        x = 11;
        y = 33;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        // The header text colour comes from the settings; it is set back to black right after so
        // later text is not tinted.
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getInjHeader()), x,
                y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 535);

        g.setColor(Color.BLACK);
        g.setFont(this.DEFfont);

        // ----------------------------------------
        // ID・年齢・性別
        // ----------------------------------------
        x = 10;
        y = 44;
        PrintUtil2.drawStringWRC(g, "ID ：", x, y, 23, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        x = 33;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.patient.getId()), x, y, 118, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        // 年齢の印刷
        g.setFont(this.DEFfont);
        x = 153;
        String SAI = "歳";
        // Age is drawn only when a birthday exists and the age setting is on. The two values from
        // getAgeAndMonth give text such as "45 歳 3 ヶ月".
        if (this.patient != null && this.patient.getBirthday() != null) {
            int[] age = PrintUtil2.getAgeAndMonth(this.patient);
            SAI = String.valueOf(age[0]) + " " + SAI + " " + String.valueOf(age[1]) + " ヶ月";
            if (iniseting.isIsPrintAge()) {
                PrintUtil2.drawStringWRC(g, SAI, x, y, 81, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            }
        }

        // 性別の取得
        g.setFont(this.DEFfont);
        x = 236;
        Integer sex = patient.getSex();

        // Nothing is drawn for sex when this setting is off.
        if (iniseting.isIsPrintSex()) {
            // Any value other than 1, or none, prints 女性.
            if (sex != null && sex == 1) {
                g.drawString("男性", x,
                        y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            } else {
                g.drawString("女性", x,
                        y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            }
        }
        // ----------------------------------------
        // 診療科・処方医
        // ----------------------------------------
        String SINRYOUKA = "診療科:";
        x = 203;
        y = 60;
        PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);
        x = 246;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShinryouka()), x, y, 150, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        x = 403;
        String SYOHOUI = "処方医:";
        PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);
        x = 445;
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), x, y, 89, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        x = 10;
        y = 76;
        g.drawLine(x, y, 536, y);

        // Runs at most once: with MEISAI_COUNT 1 it visits only index pageIndex, and breaks when
        // that index has no group, leaving just the header and footer.
        for (int i = (MEISAI_COUNT * pageIndex); i < ((MEISAI_COUNT * pageIndex) + MEISAI_COUNT); i++) {
            if (!(i < mVec.size())) {
                break;
            }
            String MAIN = "";
            String SIDE = "";
            String YAKUZAI = "";
            String KIKAKUTANI = "";
            String IPPANM = "";
            // 最初の配列を取得
            ArrayList<CyuushayakuShohouCyuushashohouSub> alcscs = mVec.get(i);
            // The group's first line supplies this page's header data, unless the walk below
            // replaces it.
            CyuushayakuShohouCyuushashohouSub cscs = alcscs.get(0);


            // メインでない場合は同じRPの前の明細まで遡る
            if (i > 0) {
                // A continuation page whose first line is not marked main (isMain not 1) walks
                // back over the directly preceding groups with the same RP and ends on the
                // earliest one's first line. Start date, RP, time, picture and notes then repeat
                // those of the RP's first page. Example: groups RP 3,3,3 on page 2 use group 0's
                // line.
                if (cscs.getIsMain() == null || cscs.getIsMain() != 1) {
                    for (int j = i - 1; j >= 0; j--) {
                        ArrayList<CyuushayakuShohouCyuushashohouSub> tempList = mVec.get(j);
                        CyuushayakuShohouCyuushashohouSub exCscs = tempList.get(0);
                        if (Objects.equals(cscs.getRp(), exCscs.getRp())) {
                            cscs = exCscs;
                        } else {
                            break;
                        }
                    }
                }
            }

            // 処方番号
            x = 10;
            y = 78;
            String SYOHOUNO = "処方No.";
            PrintUtil2.drawStringWOC(g, SYOHOUNO, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUNO));
            x = 57;

            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShohouNo()), x, y, 89, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            // 投薬開始日
            x = 147;
            String TOUYAKUKAIS = "投薬開始日";
            PrintUtil2.drawStringWRC(g, TOUYAKUKAIS, x, y,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            String TKAISIBI = "";
            // The start date stays blank when the line has none.
            if (!PrintUtil2.chkNullSp(cscs.getStartDate())) {
                Date oDate = cscs.getStartDate();
                TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
            }
            x = 209;
            PrintUtil2.drawStringWRC(g, TKAISIBI, x, y, 101, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());


            x = 316;
            // Prints the RP number followed by 本目, in a 38-point cell.
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getRp()) + "本目", x, y, 38, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());


            x = 364;
            String TOUYOJI = "投与時間";
            PrintUtil2.drawStringWRC(g, TOUYOJI, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOJI),
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            x = 417;
            String TOUYOJID = PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan());
            PrintUtil2.drawStringWOC(g, TOUYOJID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 117);

            x = 10;
            y = 93;

            boolean isMain = false;
            String STRS[];
            MAIN = "";
            SIDE = "";
            // Elements 0 and 1 of the returned array are printed as one string joined by two
            // spaces, in a cell exactly as wide as that string.
            STRS = PrintUtil2.getInjectionMainSideString(cscs);
            MAIN = STRS[0];
            SIDE = STRS[1];
            PrintUtil2.drawStringWRC(g, MAIN + "  " + SIDE, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(MAIN + "  " + SIDE) + 1, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            // The duration in days is shown only when the caller passed kikan true.
            if (KIKAN) {
                x = 417;
                String TOUYOKIKAN = "投与期間";
                int TT = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKIKAN);
                PrintUtil2.drawStringWRC(g, TOUYOKIKAN, x, y, TT, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getNissuu()) + "日", x + TT,
                        y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 534);
            }

            x = 11;
            y = 110;

            //---------------------
            // 画像の取得
            //---------------------

            long ss = System.currentTimeMillis();

            HukuyakuSub hukuSub = new HukuyakuSub(new HukuyakuSubPK());

            hukuSub.setYakkaCd(cscs.getYakkaCd());
            hukuSub.setPictno(cscs.getPictNo());


            // Only the second stream of the returned array is read as the picture, and all are
            // closed afterwards whether reading worked or not. A read failure leaves image null,
            // so the frame is drawn empty.
            InputStream iss[] = DlgUtil.getPictureInputStream(cscs.getYakkaCd(), cscs.getPictNo(), patient, shohouBean.getShinryoukaCd());
            ss = System.currentTimeMillis();
            BufferedImage image = null;
            if (iss[1] != null) {
                try {
                    image = ImageIO.read(iss[1]);
                } catch (IOException e) {
                }
            }
            DlgUtil.closePictureInputStreams(iss);
            if (image != null) {
                // The picture sits one point inside the 162 by 121 frame.
                PrintUtil2.drawImage(image, x + 1, y + 1, 161, 120, null, g);
            }
            g.drawRect(x, y, 162, 121);

            x = 181;
            // HukuyakuUtil.isFuksys() picks the box title here, and the same check picks the
            // footer's staff name below.
            if (HukuyakuUtil.isFuksys()) {
                PrintUtil2.drawRoundRectString(g, bs1, "全体の注意事項", x, y, 353, 123);
            } else {
                PrintUtil2.drawRoundRectString(g, bs1, "連絡事項", x, y, 353, 123);
            }
            x = 185;
            y = 117;

            String ZENCYU = "";
            // ZENcyuuRP[1] must be non-null. When it names an RP, its note ZENcyuuRP[0] appears
            // only on pages whose RP text equals it. Otherwise the note is fetched per
            // prescription and RP (null RP as 0) on every page call.
            if (ZENcyuuRP[1].length() > 0) {
                if (cscs.getRp() != null && cscs.getRp().toString().equals(ZENcyuuRP[1])) {
                    ZENCYU = ZENcyuuRP[0];
                }
            } else {
                CyuushayakuShohouRp csrp = CyuushayakuShohouRpJpaController.findCyuushayakuShohouRpByCyuushayakuShohouIdAndRp(cscs.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId(), cscs.getRp() == null ? 0 : cscs.getRp());
                if (csrp != null && csrp.getCyuui() != null) {
                    ZENCYU = csrp.getCyuui();
                }

            }
            // On Mac, the text is drawn with metrics from HukuyakuFontMetrics for the current font
            // size instead of the default. Both paths draw into a 345 by 112 area.
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), ZENCYU, x, y, 345, 112);
            } else {
                PrintUtil2.drawStringWRCPlus(g, ZENCYU, x, y, 345, 112);
            }

            // ----------------
            // 薬用情報の印刷
            // ----------------
            // 各払出数量分を表示する
            x = 10;
            y = 235;
            g.drawLine(x + 1, y, 536, y);
            int im = 0;
            int ym = 0;
            // Each line of the group takes a 64-point band: name row at 239, usage box from 261 to
            // 297 and rule at 300, all offset by ym. With seven lines, the group maximum, the last
            // rule falls at y 684.
            while (im < alcscs.size()) {
                CyuushayakuShohouCyuushashohouSub mcscs = alcscs.get(im);
                // ----------------
                // 薬剤名の印刷
                // ----------------
                y = 239 + ym;

                YAKUZAI = "";
                YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(mcscs.getProductName());

                IPPANM = "";
                SeihinBean seihin;
                try {
                    // A failed lookup is logged and the generic name stays empty; a product that
                    // is not found also leaves it empty.
                    seihin = SearchSeihin.getSeihinByYakkaCd(mcscs.getYakkaCd());
                    if (seihin != null) {
                        IPPANM = seihin.getIppanName();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
                }

                PrintUtil2.drawStringWRC(g, YAKUZAI + " ／ " + IPPANM, x, y, 399, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                // 規格単位の印刷
                x = 410;
                KIKAKUTANI = "";
                KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni());

                // The unit text sits one point inside its 124 by 16 box, and the box is drawn with
                // the 0.3 stroke.
                PrintUtil2.drawStringWRC(g, KIKAKUTANI, x + 1, y + 1, 123, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                g.setStroke(bs03);
                g.drawRect(x, y, 124, 16);
                g.setStroke(DEF_STROKE);


                // 服用シート
                x = 10;
                y = 265 + ym;
                String SAYOU = PrintUtil2.chkNullSpReturnEmpty(mcscs.getSayou());
                // Usage text gets two lines of height inside the rounded box; an empty usage
                // leaves the box blank.
                if (SAYOU.length() > 0) {
                    PrintUtil2.drawStringWRCPlus(g, SAYOU, 14, y, 516, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2);
                }
                y = 261 + ym;
                g.setStroke(bs03);
                g.drawRoundRect(x, y, 524, 36, 10, 10);
                g.setStroke(DEF_STROKE);

                // 横線
                x = 10;
                y = 300 + ym;
                g.drawLine(x, y, 536, y);

                im++;
                ym += 64;
            }
        }

        // In one mode the footer names the prescription's staff member. Otherwise it names the
        // configured person, but only when isIsPerson is on, and is empty if not.
        if (HukuyakuUtil.isFuksys()) {
            PrintCyuushayakuNoPicKsayou.drawFooter(g, Print.FONT_NAME_DEFAULT,
                    shohouBean.getTantouName(), shohouBean.getMemo(),
                    iniseting, userEstablish);
        } else {
            String strTanto = "";
            //担当者
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
            PrintCyuushayakuNoPicKsayou.drawFooter(g, Print.FONT_NAME_DEFAULT,
                    strTanto, shohouBean.getMemo(), iniseting, userEstablish);
        }

        // Drawing has already happened for any index; only this return value tells the print
        // system whether the page exists.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        }
        return Printable.NO_SUCH_PAGE;
    }

    @Override
    public void print() throws PrintException {
        this.DoPrint();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0,
                (int) pager.getWidth(),
                (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
