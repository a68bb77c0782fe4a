/*
 * Lays out and prints a medicine pocketbook sheet for one general prescription on paper 288 points
 * wide. print(...) with beans stores the patient, prescription, drug rows and settings, and must
 * run before DoPrint, which resets photo state and starts the job. The print callback turns that
 * data into a list of typed rows with CreateData, works out which row each page starts at with
 * getKaiPageList, and then draws only the rows of the requested page. Rows are addressed by list
 * index, and the photo map shashin uses the same indices, so returnInsForPageChg shifts a photo
 * key whenever it inserts a page-break row.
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
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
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
 * Extends Print, which drives the job; this class supplies the page format and the per-page
 * drawing.
 */
public class PrintGeneralPrescriptMedicinePocketbook extends Print {

    private UserEstablishBean userEstablish = new UserEstablishBean();

    private HanyouShohou hanyoShoho = new HanyouShohou();
    /**
     * Drug rows in print order; null until print(...) with beans is called, and CreateData reads
     * it without a null check.
     */
    private List<HanyouShohouHanyouSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    private boolean printSougo;
    /**
     * Selects the drug-name prefix in CreateData: 101 numbers each drug, 102 adds a star, 103
     * switches on photo mode; any other value adds no prefix.
     */
    private int okusuriYakuzaiNum;
    /**
     * Photo for a drug block, keyed by the drawData index of the drug's name row. A null value
     * still gets an empty frame drawn in print, so a failed image read leaves a visible box.
     */
    private Map<Integer,Image> shashin = new HashMap<Integer,Image>();

    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Stroke RectStroke = new BasicStroke(0.3f);

    /**
     * Overwritten in the print callback, where it ends up holding how many rows the current page
     * may draw.
     */
    private int PAGE_LINES = 68;        // 印刷行数
    private final int LEFT_MARGIN = 27;     // 左の余白
    /**
     * Vertical offset added to every drawn y and subtracted from the usable page height; set from
     * the settings in print(...).
     */
    private int TOP_MARGIN = 0;        // 上の余白
    private final int BOX_WIDTH = 228;      // 予防等の囲みの横幅
    private final int INFORMATION_WIDTH = 200; // 患者情報の横幅
    private final int LEFT_SPACE_INBOX = 5; // 予防等の囲み内左余白幅
    private String EDIT_KARA_MOJI = "";

    private final String ZERO = "0";
    // モード
    private final String STRING = "STRING";         // 文字列
    private final String R_STRING = "R_STRING";     // 文字列
    private final String H_LINE = "H_LINE";         // 横線
    private final String RECT_START = "RECT_START";   // 四角
    private final String RECT_END = "RECT_END";   // 四角
    private final String SHASHIN_NL = "SHASHIN_NL"; // 写真画像
    private final String SHASHIN_NL2 = "SHASHIN_NL2"; // 写真画像
    private final String KP = "KP";   // 改ページ

    /**
     * Stores the inputs used later by CreateData and picks the top margin; it does not print
     * anything by itself.
     */
    public void print(UserEstablishBean userEstablish,HanyouShohou hanyoShoho,List<HanyouShohouHanyouSub> subList,InitSettingBean initsetting,boolean printSougo,int okusuriYakuzaiNum) {
        this.userEstablish = userEstablish;
        this.hanyoShoho = hanyoShoho;
        this.subList = subList;
        this.iniseting = initsetting;
        this.printSougo = printSougo;
        this.okusuriYakuzaiNum = okusuriYakuzaiNum;
        // Settings 1 and 4 give 40, 2 gives 30, 3 gives 0; any other value leaves TOP_MARGIN as it
        // was, which is 0 on a fresh instance.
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
    }

    /**
     * Starts a print run as the job named HanyouOkusuriTecho; the row list itself is built during
     * the page callback.
     */
    public boolean DoPrint() throws PrintException {
        isCreate = false;
        // Photo keys are row indices from the previous build, so they are dropped before a new run
        // creates fresh ones.
        shashin.clear();
        return super.DoPrint("HanyouOkusuriTecho", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, true, 1);
    }

    // 印刷データー
    private boolean isCreate = false;
    /**
     * Each row is {mode, text}, where mode is one of the constants above and text is drawn only
     * for STRING and R_STRING rows; a divider row may carry extra elements that print ignores.
     */
    private List<String[]> drawData = null;
    // 改ページリスト
    private List<Integer> kpList = null;

    /**
     * Callback for one page: advances a y position row by row from the page's first row, drawing
     * text, box sides, rules and photo frames, and reports whether pageIndex is within the
     * computed page count.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        // アンチエイリアス設定
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // From here on coordinates are relative to the imageable area, which getPageFormat makes
        // the whole sheet.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        PAGE_LINES = (int) new BigDecimal((pageFormat.getImageableHeight() - TOP_MARGIN) / PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()).setScale(0, BigDecimal.ROUND_DOWN).doubleValue();        // 印刷行数
        // isCreate is never set to true in this class, so the rows and the page starts are built
        // again on every callback.
        if (!isCreate) {
            drawData = CreateData(g, pageFormat);
            // 改ページリスト事前作成
            kpList = getKaiPageList(drawData, graphics, pageFormat);
        }

        int iPage_base = 0;
        // Number of pages: one per entry in the break list, which always holds at least the
        // initial 0.
        iPage_base = kpList.size();
        // 飛ばす行数（これまでに印字した行数）
        int MEISAI_COUNT = 0;
        // もし改ページリストのサイズがページ番号より大きいなら
        if (kpList.size() > pageIndex) {
            // 改ページリストから開始位置を取得
            MEISAI_COUNT = kpList.get(pageIndex);
        } else {
            // 終了行
            MEISAI_COUNT = drawData.size();
        }

        // 初期化
        PAGE_LINES = 100;
        // もし次の改ページがあるなら
        if (kpList.size() > pageIndex + 1) {
            // 次の改ページ位置までの行数
            PAGE_LINES = kpList.get(pageIndex + 1) - MEISAI_COUNT;
        }

        // On the last page PAGE_LINES stays 100, so drawing runs to the end of drawData; a page
        // index past the list starts at drawData.size() and draws nothing.
        int yPos = 0;

        // The spacer steps of 8 and 4 and the zero-height KP match the heights assumed by
        // getKaiPageList and returnInsForPageChg; after each step yPos is the baseline of row i.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_LINES && i < drawData.size(); i++) {
            if (drawData.get(i)[0].equals(SHASHIN_NL)) {
                  yPos += 8;
            } else if (drawData.get(i)[0].equals(SHASHIN_NL2)) {
                yPos += 4;

            } else if (drawData.get(i)[0].equals(KP)) {
                // A break row takes no height, and skipping it before the photo check keeps it
                // from ever carrying a frame.
                continue;
            } else if (drawData.get(i)[0].equals(RECT_START)) {
                // The box top sits only 3 points below the previous row instead of a full line.
                yPos += 3;
            } else {
                yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            }
            // The frame's top edge is at the row's ascent line, so the 45 by 35 frame hangs down
            // beside the drug's name and the rows under it; the image is drawn 1 point inside at
            // 43 by 33.
            if (shashin.containsKey(i)) {
                g.drawRect(27, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 45, 35);
                Image image = shashin.get(i);
                if (image != null) {
                    g.drawImage(image, 28, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 1, 43, 33, null);
                }
            }

            if (drawData.get(i)[0].equals(STRING)) {
                // Only the first element of what getStringWR_old returns is drawn, at x 32; an
                // empty result draws an empty string, so each STRING row prints as at most one
                // line.
                Vector<String> vStr = PrintUtil2.getStringWR_old(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),drawData.get(i)[1], 32, TOP_MARGIN + yPos, 223);
                String tmpStr = "";
                if (vStr.size() > 0) {
                    tmpStr = vStr.get(0);
                }
                g.drawString(tmpStr, 32, TOP_MARGIN + yPos);
            } else if (drawData.get(i)[0].equals(R_STRING)) {
                g.drawString(drawData.get(i)[1], 32, TOP_MARGIN + yPos);
                // R_STRING rows draw the left and right sides of the notes box at x 27 and 255,
                // from the ascent down past descent and leading, so consecutive rows join into
                // continuous sides.
                g.drawLine(27, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 27, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                g.drawLine(255, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 255, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
            } else if (drawData.get(i)[0].equals(H_LINE)) {
                // Only the very last row qualifies, which CreateData makes the closing rule under
                // the telephone row.
                if(i==drawData.size()-1){
                    yPos -= 5;
                }
                g.drawLine(27, TOP_MARGIN + yPos, 255, TOP_MARGIN + yPos);
            } else if (drawData.get(i)[0].equals(RECT_START)) {
                // Top edge of the notes box plus short side stubs; since a font line's height is
                // ascent plus descent plus leading, the stubs end exactly where the next R_STRING
                // row's sides begin.
                g.drawLine(27, TOP_MARGIN + yPos, 255, TOP_MARGIN + yPos);
                g.drawLine(27, TOP_MARGIN + yPos, 27, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                g.drawLine(255, TOP_MARGIN + yPos, 255, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
            } else if (drawData.get(i)[0].equals(RECT_END)) {
                // Closes the box: side lines from the ascent down to this row's baseline, then the
                // bottom edge; the row itself carries no text.
                g.drawLine(27, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 27, TOP_MARGIN + yPos);
                g.drawLine(255, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 255, TOP_MARGIN + yPos);
                g.drawLine(27, TOP_MARGIN + yPos, 255, TOP_MARGIN + yPos);
            }

        }

        // PAGE_EXISTS for indices 0 to kpList.size()-1; the printing system stops at the first
        // NO_SUCH_PAGE.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }

    }

    /**
     * 改ページする場所のリストを取得
     *
     * @param drawData   印刷データ
     * @param g          ページ拡張
     * @param pageFormat ページフォーマット
     * @return 改ページリスト
     */
    private List<Integer> getKaiPageList(List<String[]> drawData, Graphics g, PageFormat pageFormat) {

        // 改ページリスト
        List<Integer> tempKpList = new ArrayList<Integer>();

        // 初期値追加
        tempKpList.add(0);

        // 現在ページで使用済みの高さ
        int tempY = 0;
        // pageHeight, computed next, is the imageable height less TOP_MARGIN and a further 5
        // points of slack, the same figure returnInsForPageChg uses.
        int nowHeight = 0;
        // 印刷可能な高さを取得する
        int pageHeight = (int) (pageFormat.getImageableHeight() - TOP_MARGIN) - 5;

        // The list starts with 0, and each later entry is the drawData index where a new page
        // begins. A KP always starts a page. A line that would pass pageHeight starts the next
        // page, and its height is counted there. Spacer lines never trigger a break. The last
        // H_LINE counts 5 pt less than a text line, matching the 5-pt lift applied to it in print.
        for (int i = 0; i < drawData.size(); i++) {
            String[] strings = drawData.get(i);
            nowHeight = 0;
            if (strings[0].equals(SHASHIN_NL)) {
                nowHeight += 8;
            } else if (strings[0].equals(SHASHIN_NL2)) {
                nowHeight += 4;
            } else {
                if (!strings[0].equals(KP)) {
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                }

                if (strings[0].equals(H_LINE) && i == drawData.size() - 1) {
                    nowHeight -= 5;
                }

                // もし高さが1ページに収まらないなら
                if ((pageHeight < (tempY + nowHeight)) || strings[0].equals(KP)) {
                    // 高さをリセット
                    tempY = 0;
                    // The recorded index is the overflowing row itself, so it is drawn at the top
                    // of the next page. Example: with pageHeight 700 and rows 13 high, 53 rows use
                    // 689; the 54th would reach 702, so its index is recorded and tempY restarts
                    // from 0 before its 13 is added.
                    tempKpList.add(i);
                }
            }
            // For a break row nowHeight is 0, so a KP leaves tempY at 0.
            tempY = tempY + nowHeight;

        }
        return tempKpList;
    }

    /**
     * 印刷されるデータを作成する
     *
     * @param g  ページ拡張
     * @param pf ページフォーマット
     * @return 印刷データ
     */
    private List<String[]> CreateData(Graphics2D g, PageFormat pf) {

        // Rows accumulate top to bottom: header, drug blocks, optional interaction box, fixed
        // notes, pharmacy footer.
        List<String[]> dataList = new Vector<String[]>();

        // 患者名
        dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getPatientName()) + "　様"});
        // A rule takes a whole row: it is drawn at the baseline one line below the name.
        dataList.add(new String[]{H_LINE, EDIT_KARA_MOJI});

        // 調剤日生成
        StringBuffer chozaiSb = new StringBuffer();
        // Label for the date row; with a setting outside 1 to 3 the row starts directly with the
        // date.
        switch (iniseting.getTyouzaibi()) {
            case 1:
                chozaiSb.append("指導日");
                chozaiSb.append(" ");
                break;
            case 2:
                chozaiSb.append("調剤日");
                chozaiSb.append(" ");
                break;
            case 3:
                chozaiSb.append("作成日");
                chozaiSb.append(" ");
                break;
        }
        // Calendar months are zero-based, hence the +1; when chkNullSp reports no date only the
        // label remains.
        if (!PrintUtil2.chkNullSp(hanyoShoho.getChouzaibi())) {
            GregorianCalendar oCDate = new java.util.GregorianCalendar();
            java.util.Date oDate = hanyoShoho.getChouzaibi();
            oCDate.setTime(oDate);
            chozaiSb.append(oCDate.get(java.util.Calendar.YEAR));
            chozaiSb.append("年");
            chozaiSb.append(oCDate.get(java.util.Calendar.MONTH) + 1);
            chozaiSb.append("月");
            chozaiSb.append(oCDate.get(java.util.Calendar.DAY_OF_MONTH));
            chozaiSb.append("日");
        }
        if (iniseting.isIsOkusuriUketsuke()
                && PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()).length() != 0
                && !PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()).equals(ZERO)) {
            chozaiSb.append("　受付番号");
            chozaiSb.append(" ");
            chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()));
        }
        dataList.add(new String[]{STRING, chozaiSb.toString()});



        // 診療科
        if (hanyoShoho.getShinryouka() != null && !hanyoShoho.getShinryouka().equals(EDIT_KARA_MOJI) && userEstablish.isIsPrintShinryou()) {
            // Only the first two pieces of the department cut at 32 are kept; anything further is
            // dropped.
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getShinryouka()), 32);
            for(int i=0;i<sAry.length;i++){
                if(i<2){
                   dataList.add(new String[]{STRING, sAry[i]});
                }
            }
        }

        // 空行
        dataList.add(new String[]{STRING, EDIT_KARA_MOJI});

        // 改ページの数を数えるのに必要
        int prevIndex = 0;
        // 薬剤の写真を表示するか否か
        boolean shashinHyoji = false;
        // 用法を印字するかを判定するマップ(keyがHanyouShohouHanyouSub、valueが印字するかのフラグ true:印字する false:次の薬剤と同じ用法のため印字しない）
        HashMap<HanyouShohouHanyouSub, Boolean> torimatomeMap = new HashMap<>();
        // 一つ前のhanyouSub=１つ目のデータ
        if (0 < subList.size()) {
            // Consolidation pass: each drug starts marked true, and when a drug's usage text plus
            // days equals the next drug's, the earlier one is set false. In a run A, B, C with
            // identical text, A and B become false and only C prints the usage, below all three
            // names.
            HanyouShohouHanyouSub pre = subList.get(0);
            torimatomeMap.put(pre, Boolean.TRUE);
            // 二つ以降のデータ
            for (int i = 1; i < subList.size(); i++) {
                HanyouShohouHanyouSub now = subList.get(i);
                torimatomeMap.put(now, Boolean.TRUE);
                // 用法とりまとめするかを判定
                if (iniseting.getOkusuriYouhouTorimatome()) {
                    // 一つ前の用法と現在の用法を生成(調剤日数も含めて）
                    String text_pre = pre.getOther() + " " + createTyouzainissuuText(pre);
                    // Days are part of the compared text, so the same usage with different day
                    // counts is printed separately.
                    String text_now = now.getOther() + " " + createTyouzainissuuText(now);
                    // データを比較して、同じならマップの前のデータをfalseにする
                    if (text_pre.equals(text_now)) {
                        torimatomeMap.put(pre, Boolean.FALSE);
                    }
                    // pre moves on only when consolidation is enabled; when it is off every entry
                    // stays true.
                    pre = now;
                }
            }
        }
        // 印刷する薬剤のデータを作成する
        for (int i = 0; i < subList.size(); i++) {
            HanyouShohouHanyouSub hanyoSub_now = subList.get(i);

            // 薬剤
            StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
            // Case 103 also pads the name with five full-width spaces so its first line clears the
            // photo frame.
            switch (okusuriYakuzaiNum) {
                case 101:
                    yakuzaiNameSb.append(hanyoSub_now.getNoNum() + ". ");
                    break;
                case 102:
                    yakuzaiNameSb.append("☆");
                    break;
                case 103:
                    // Never reset inside the loop, and okusuriYakuzaiNum is fixed, so either every
                    // drug block is in photo mode or none is.
                    shashinHyoji = true;
                    yakuzaiNameSb.append("　　　　　");
                    break;
            }
            yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()));
            SeihinBean seihin = null;
            try {
                // A failed lookup is logged and treated like a missing product, which drops the
                // bracketed dosage text.
                seihin = SearchSeihin.getSeihinByYakkaCd(hanyoSub_now.getYakkaCd());
            } catch (SQLException ex) {
                Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
            }

            // 括弧内（用量とか）
            String kakkonai = "";
            // When the product is found but dose and zaikei are both empty, kakkonai stays empty
            // and no brackets are added.
            if (seihin != null) {
                kakkonai = PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYouryou()) + seihin.getZaikei();
            }

            if (!kakkonai.equals(EDIT_KARA_MOJI)) {
                yakuzaiNameSb.append("(");
                yakuzaiNameSb.append(kakkonai);
                yakuzaiNameSb.append(")");
            }

            // Photo layout works one drug behind: prevIndex marks where the previous drug's block
            // began (for the first drug, the header), and that block is finished here before the
            // current drug's rows are added.
            if (shashinHyoji) {
                // 前の薬剤の行数が写真の高さに満たない場合は空きを埋める
                if ((dataList.size() - prevIndex) <= 4) {
                    int remainigCount = dataList.size() - prevIndex;
                    // A block needs enough height for the photo frame: with 3 or 4 rows one
                    // 4-point spacer is added; with fewer, 8-point spacers are added by the loop
                    // below.
                    if (remainigCount >= 3) {
                        dataList.add(new String[]{SHASHIN_NL2, EDIT_KARA_MOJI});
                    } else {
                        int addCount = 0;
                        // The bound shrinks as rows are added: from 1 row, spacers are added at
                        // counts 1 and 2 and the loop stops at 3, giving two spacers (16 points);
                        // from 2 rows two spacers are also added, ending at 4.
                        while (addCount <= 4 - (dataList.size() - prevIndex)) {
                            dataList.add(new String[]{SHASHIN_NL, EDIT_KARA_MOJI});
                            addCount++;
                        }
                    }
                }
                // Now that the previous block is complete, a page-break row is inserted before it
                // if it would straddle a page.
                returnInsForPageChg(prevIndex, g, dataList, pf);
                // 写真を追加する
                prevIndex = dataList.size();

                // Only the first stream is decoded; the whole array is passed to
                // closePictureInputStreams whether or not decoding succeeded.
                InputStream[] iss = DlgUtil.getPictureInputStream(hanyoShoho, hanyoSub_now);
                BufferedImage image = null;
                if (iss[0] != null) {
                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException e) {
                        // 読み込めない場合は写真なしで印刷する
                    }
                }
                DlgUtil.closePictureInputStreams(iss);
                // The key equals prevIndex, the index the drug-name row is about to take, which
                // lets returnInsForPageChg find and move this photo.
                shashin.put(dataList.size(), image);
            }
            // Indents are counts of half-width spaces that addStringR puts before continuation
            // lines; the first line gets full-width spaces in the text instead. Mac uses wider
            // values.
            int yakuzaiIndent = 0;
            if (shashinHyoji) {
                if (HukuyakuUtil.isMac()) {
                    yakuzaiIndent = 20;
                } else {
                    yakuzaiIndent = 10;
                }
            }
            addStringR(dataList, STRING, yakuzaiNameSb.toString(), yakuzaiIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);

            // 説明・メーカー
            int setsumeiIndent = 2;
            if (shashinHyoji) {
                if (HukuyakuUtil.isMac()) {
                    setsumeiIndent = 20;
                } else {
                    setsumeiIndent = 12;
                }
            }
            StringBuffer setsumeiSb = new StringBuffer(EDIT_KARA_MOJI);
            // Setting 1 prints the sub-row's sayou text, setting 2 the product's yakkou text from
            // a second lookup; any other setting adds no description row.
            switch (iniseting.getOkusuriSetsumei()) {
                case 1:
                    setsumeiSb.append("　");
                    if (shashinHyoji) {
                        setsumeiSb.append("　　　　　");
                    }
                    setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()));
                    addStringR(dataList, STRING, setsumeiSb.toString(), setsumeiIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
                    break;
                case 2:
                    setsumeiSb.append("　");
                    if (shashinHyoji) {
                        setsumeiSb.append("　　　　　");
                    }
                    String hyobo = "";
                    try {
                        SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(hanyoSub_now.getYakkaCd());
                        if (sb != null) {
                           hyobo = sb.getYakkou();
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(PrintGeneralPrescriptMedicinePocketbook.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));
                    addStringR(dataList, STRING, setsumeiSb.toString(), setsumeiIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
                    break;
            }

            // 用法等（部位分け、その他、調剤日数）
            StringBuffer otherSb = new StringBuffer(EDIT_KARA_MOJI);
            otherSb.append("　");
            otherSb.append("　");
            if (shashinHyoji) {
                otherSb.append("　　　　");
            }

            // Usage row: the other text followed by the days text, which begins with a full-width
            // space when present.
            otherSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()));
            otherSb.append(createTyouzainissuuText(hanyoSub_now));
            int youhouIndent = 4;
            if (shashinHyoji) {
                if (HukuyakuUtil.isMac()) {
                    youhouIndent = 20;
                } else {
                    youhouIndent = 12;
                }

            }
            // 用法とりまとめするかの判定（どこの場所で書かれるか）
            if (torimatomeMap.get(hanyoSub_now)) {
                // Drugs marked false get no usage row; the next drug with the same text prints it
                // for the group.
                addStringR(dataList, STRING, otherSb.toString(), youhouIndent, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
            }

            // 同一用法をとりまとめる場合区切り線を引く
            if (iniseting.getOkusuriYouhouTorimatome() && torimatomeMap.get(hanyoSub_now) && (i + 1 < subList.size())) {
                // The divider follows each drug that printed usage, except the last drug, so each
                // group sharing one usage is closed off; print reads only the first element.
                dataList.add(new String[]{H_LINE, ZERO, "10", EDIT_KARA_MOJI});
            }
        }
        // The last block has no following drug to trigger the check, so it is padded and tested
        // here. Unlike the loop, 3 or 4 rows get one 8-point spacer rather than a 4-point one.
        if (shashinHyoji) {
            if ((dataList.size() - prevIndex) <= 4) {
                // 最後の薬剤の行数が写真の高さに満たない場合は空きを埋める
                int addCount = 0;
                while (addCount <= 4 - (dataList.size() - prevIndex)) {
                    dataList.add(new String[]{SHASHIN_NL, EDIT_KARA_MOJI});
                    addCount++;
                }
            }
            returnInsForPageChg(prevIndex, g, dataList, pf);
        }

        // 総合説明
        String sougosayo_OLD = EDIT_KARA_MOJI;
        // Interaction notes go into a separate list so the box is added only when at least one
        // drug has notes.
        if (printSougo) {
            List<String[]> sougoList = new Vector<String[]>();
            for (int i = 0; i < subList.size(); i++) {
                HanyouShohouHanyouSub hanyoSub_now = subList.get(i);
                String yakkaCd = hanyoSub_now.getYakkaCd();
                if (yakkaCd != null && !yakkaCd.equals(EDIT_KARA_MOJI)) {
                    // Drugs without a code are skipped and leave sougosayo_OLD unchanged, so the
                    // comparison is with the last coded drug.
                    String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                    SeihinBean seihin = null;
                    try {
                        seihin = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
                    } catch (SQLException ex) {
                        Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if (sougosayo != null && !sougosayo.equals(EDIT_KARA_MOJI)) {
                        // Blank boxed row separating entries; it is also the extra row removed
                        // below when the text repeats.
                        sougoList.add(new String[]{R_STRING, EDIT_KARA_MOJI});
                        StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
                        yakuzaiNameSb.append((i + 1) + ". ");
                        yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()));
                        yakuzaiNameSb.append("(");
                        if (seihin != null) {
                            yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName()));
                        }
                        yakuzaiNameSb.append(")");

                        // 今回の総合説明をひとつ前と比較して同じだったなら削除
                        if (i > 0 && sougosayo.equals(sougosayo_OLD)) {
                            // The repeated text is rewrapped with the same width and indent as
                            // when it was added, so dummy.size() equals its row count.
                            Vector<String[]> dummy = new Vector<String[]>();
                            addStringR(dummy, R_STRING, sougosayo, 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
                            // Removing dummy.size()+1 rows from the end takes off the separator
                            // just added and the previous copy of the text, but keeps the previous
                            // drug's name. Example: if drugs 1 and 2 share a two-row note, the
                            // list becomes separator, "1. ...", "2. ...", then the note once.
                            for (int y = 0; y < dummy.size() + 1; y++) { //薬剤名表示のぶん(1)+総合説明行数(dummy.size())
                                sougoList.remove(sougoList.size() - 1);
                            }
                        }

                        addStringR(sougoList, R_STRING, yakuzaiNameSb.toString(), 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
                        addStringR(sougoList, R_STRING, sougosayo, 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);
                    }
                    sougosayo_OLD = sougosayo;
                }
            }
            // Box layout: RECT_START, heading row, collected rows, RECT_END; the R_STRING rows
            // between them draw the box sides.
            if (sougoList.size() > 0) {
                dataList.add(new String[]{RECT_START, EDIT_KARA_MOJI});
                dataList.add(new String[]{R_STRING, "併用等に関する注意事項"});
                dataList.addAll(sougoList);
                dataList.add(new String[]{RECT_END, EDIT_KARA_MOJI});
            } else {
                // 空行
                if (!shashinHyoji) {
                    dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
                }
            }
        } else {
            // 空行
            if (!shashinHyoji) {
                dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
            }
        }


        // おくすり一般御注意
        if (userEstablish.getOkusuriChuui() != null && !userEstablish.getOkusuriChuui().equals(EDIT_KARA_MOJI)) {
            // Each element returned by getStringWR becomes its own STRING row, with no indent
            // added here.
            Vector<String> tmpvec = PrintUtil2.getStringWR(g, userEstablish.getOkusuriChuui(), 32, 0, 218);
            for (int i = 0; i < tmpvec.size(); i++) {
                dataList.add(new String[]{STRING, tmpvec.get(i)});
            }
        }

        if (shashinHyoji) {
            // Fixed two-row note about photos, split by hand to fit the line width.
            dataList.add(new String[]{STRING, "注）薬の写真は、実物の薬と外観が異なる場"});
            dataList.add(new String[]{STRING, "合があります。"});
        }


        // 空行
        dataList.add(new String[]{STRING, EDIT_KARA_MOJI});

        // 備考
        addStringR(dataList, STRING, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getMemo()), 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218);

        // 調剤薬局
        dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName())});

        // 所在地１
        dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1())});
        // The second address row appears only when non-blank; the first always takes a row even if
        // empty.
        if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length() > 0) {
            dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2())});
        }
        // 電話番号
        dataList.add(new String[]{STRING, "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel())});

        // Closing rule; as the last row it is raised 5 points in print.
        dataList.add(new String[]{H_LINE, EDIT_KARA_MOJI});

        return dataList;
    }

    /**
     * 印刷で指定された横幅の中で絵と一緒に表示させる為に、
     * インデントなどの処理をしてリストに追加する。
     *
     * @param vec    印刷データ
     * @param zokusei 属性
     * @param str     文字列
     * @param indent  余白数
     * @param fm      フォントメトリクス
     * @param width   横幅
     */
    private void addStringR(List<String[]> vec, String zokusei, String str, int indent, FontMetrics fm, int width) {
        // Greedy wrap by character width: characters are added while the line stays within width;
        // on overflow the line is emitted and a new one starts with indent spaces. Every call adds
        // at least one row, and the last row ends with a space; a null or empty string yields one
        // row holding just that space.
        String ZERO_SP = " ";
        if (str == null) {
            str = EDIT_KARA_MOJI;
        }
        StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
        int tmpw = 0;
        char[] caVal = str.toCharArray();
        for (int i = 0; i < caVal.length; i++) {
            boolean isOver = (tmpw + fm.charWidth(caVal[i])) > width;

            if (!isOver) {
                // 禁則文字対策
                if (i < caVal.length - 1) {
                    // If the current character fits but it and the next would not, and the next
                    // character begins a KINSOKU_STR entry, the break is taken now so both move
                    // down. Example: with 10-point characters and width 218, the 21st fits at 210
                    // but a 22nd would reach 220, so a listed 22nd character pulls the 21st onto
                    // the next line.
                    if ((tmpw + fm.charWidth(caVal[i]) + fm.charWidth(caVal[i + 1])) > width) {
                        char ch = caVal[i + 1];
                        for (int j = 0; j < PrintUtil2.KINSOKU_STR.length; j++) {
                            String kinsoku = PrintUtil2.KINSOKU_STR[j];
                            if (kinsoku.startsWith(ch + EDIT_KARA_MOJI)) {
                                isOver = true;
                            }
                        }
                    }
                }
            }

            // A first character wider than width would emit an empty row before it.
            if (isOver) {
                vec.add(new String[]{zokusei, sb.toString()});
                sb = new StringBuffer();
                tmpw = 0;
                // Indent spaces count toward the width, so continuation lines hold fewer
                // characters.
                for (int j = 0; j < indent; j++) {
                    sb.append(ZERO_SP);
                    tmpw += fm.charWidth(' ');
                }
                sb.append(new Character(caVal[i]));
                tmpw += fm.charWidth(caVal[i]);
            } else {
                sb.append(caVal[i]);
                tmpw += fm.charWidth(caVal[i]);
            }
        }
        sb.append(" ");
        vec.add(new String[]{zokusei, sb.toString()});
    }

    /**
     * ページ数が増える場合は1項目毎のデータが、絵が一枚で印刷されるようにする
     *
     * @param prevIndex 先頭位置
     * @param g 印刷用グラフィック
     * @param dataList 全体の印刷データ
     * @param pf ページフォーマット
     */
    private void returnInsForPageChg(int prevIndex, Graphics g, List<String[]> dataList, PageFormat pf) {
        // Simulates pagination of the whole list with the same page height as getKaiPageList and
        // counts breaks: pageCount1 over all rows, pageCount2 only for breaks at rows before
        // prevIndex. More total breaks means one falls at or after prevIndex, inside the trailing
        // block, so a KP row is inserted at prevIndex to start that block on a fresh page.
        int tempY = 0;

        int pageCount1 = 0;
        int pageCount2 = 0;
        int diff = 0;
        int pageHeight = (int) (pf.getImageableHeight() - TOP_MARGIN) - 5;
        // アイテム毎に繰り返し
        for (int i = 0; i < dataList.size(); i++) {
            String[] strings = dataList.get(i);

            int nowHeight = 0;
            if (strings[0].equals(SHASHIN_NL)) {
                nowHeight += 8;
            } else if (strings[0].equals(SHASHIN_NL2)) {
                nowHeight += 4;
            } else if (strings[0].equals(KP)) {
                // An existing KP always counts as a break and resets the running height, as in
                // getKaiPageList.
                if (i < prevIndex) {
                    pageCount2++;
                }
                pageCount1++;
                tempY = 0;
                continue;
            } else {
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            }

            if (pageHeight < (tempY + nowHeight)) {
                if (i < prevIndex) {
                    pageCount2++;
                }
                pageCount1++;
                tempY = 0;
            }

            if (i > prevIndex) {
                diff++;
            }

            tempY = tempY + nowHeight;

        }
        if (pageCount1 > pageCount2) {
        // 項目がページをまたぐ場合は、項目の先頭に改ページを挿入する
            dataList.add(prevIndex, new String[]{KP, EDIT_KARA_MOJI}); // 改ページ

            // 挿入した改ページの分だけ写真の位置をずらす
            Image shashinData = shashin.get(prevIndex);
            // Inserting one row shifts every later index by one; only the photo at prevIndex needs
            // moving because no photo has been keyed past it yet.
            shashin.remove(prevIndex);
            int addLines = 1;
            shashin.put(prevIndex + addLines, shashinData);
        }
    }

    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        // 288 points is 4 inches; height comes from the parent's PORTRAIT_SIZE, and the same
        // format is returned for every page.
        pager.setSize(288, (float) PORTRAIT_SIZE[1]);
        // No margins: the imageable area is the whole sheet, so TOP_MARGIN and the fixed x
        // positions 27 to 255 provide all the spacing.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    /**
     * 調剤日数の文字列を生成する
     *
     * @param hanyoSub_now 薬剤登録データ
     * @return 調剤日数の文字列（日数がない場合は空文字）
     */
    private String createTyouzainissuuText(HanyouShohouHanyouSub hanyoSub_now) {
        // Builds the days suffix used both in the usage row and in the consolidation comparison.
        StringBuffer otherSb = new StringBuffer(EDIT_KARA_MOJI);
        if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChouzaiNissuu()).length() > 0) {
            String Tyouzainissu = PrintUtil2.zeroToBlank(hanyoSub_now.getChouzaiNissuu());
            if (Tyouzainissu.trim().length() > 0) {
                String youhouCd = hanyoSub_now.getYouhouCd();
                String tanni = "日分";
                // Unit is 回分 when isKaisuuUsage accepts a non-empty usage code, otherwise 日分.
                if (youhouCd != null && !youhouCd.equals(EDIT_KARA_MOJI) && PrintUtil2.isKaisuuUsage(youhouCd)) {
                    tanni = "回分";
                }
                otherSb.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
            }
        }
        // The leading full-width space separates the days from the usage text; nothing is added
        // when there are no days.
        return (otherSb.toString().length() == 0) ? "" : "　" + otherSb.toString();
    }
}
