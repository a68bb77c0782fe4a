/*
 * Lays out and prints a one-page-or-more landscape A4 table of instruction history, one row per
 * String[] in the list handed to print(List). The Printable callback print(Graphics, PageFormat,
 * int) first saves the printer's FontRenderContext and then calls createPrintData. That method
 * measures rows on an off-screen graphics using that context and splits them into pages keyed 0,
 * 1, 2 and so on. For the requested index the callback draws the title, the print date and the
 * column headers. If the index exists in the map, it also draws that page's rows, grid lines and
 * page number. getPageFormat supplies an A4 landscape sheet whose imageable area is the whole
 * sheet.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 印刷クラス.
 * 指導歴一覧表(帳票)
 * 縦：210mm
 * 横：297mm
 * *(等倍)
 */
public class PrintInstructionHistoryList extends Print {

    /**
     * Rows to print, stored by print(List); each array is read at index 0 and indexes 2 through 6.
     * It must be set before printing, because createPrintData calls size() on it.
     */
    private List<String[]> hukuyakuList_;
    //フォントレンダコンテキスト
    private FontRenderContext frc;

    /*
     * 定数フィールド
     */
    //フォント
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    //罫線(通常)
    private final Stroke RectStroke = new BasicStroke(0.3f);//太さ0.3
    //余白系
    private final int LEFT_MARGIN = 26;

    private final int TOP_MARGIN = 0;

    /**
     * Equals the sum of the six column widths (55+48+82+48+405+107 = 745), so the memo column ends
     * exactly at LEFT_MARGIN + BOX_WIDTH = 771.
     */
    private final int BOX_WIDTH = 745;

    /**
     * Top of the frame and of every vertical grid line; the header row lies between here and the
     * header's bottom line.
     */
    private final int BOX_TOP = 30;

    /**
     * Limit for the running row bottom in createPrintData; a row whose bottom would pass it is
     * moved to the next page.
     */
    private final int PAGE_BOTTOM = 500;

    /**
     * Padding above and below the text, so each row is the font height plus 2 * 3 points tall.
     */
    private final int LINE_MARGIN = 3;

    private final int STR_MARGIN = 2;

    private final int Y_TITLE_BASELINE = 20;

    private final int Y_DATE_BASELINE = 20;

    /**
     * The dashes beside the page number use the literal 513, which must stay equal to this value.
     */
    private final int Y_PAGENUMBER_BASELINE = 513;

    /*
     * テーブル(罫線)系
     */
    //1:調剤日の幅
    private final int T_WIDTH_TYOZAI_DATE = 55;
    //1:調剤日の右端
    private final int TYOZAI_DATE_RIGHT = LEFT_MARGIN + T_WIDTH_TYOZAI_DATE;
    //2:受付番号の幅
    private final int T_WIDTH_UKETSUKE = 48;
    //2:受付番号の右端
    private final int UKETSUKE_RIGHT = TYOZAI_DATE_RIGHT + T_WIDTH_UKETSUKE;
    //3:診療科の幅
    private final int T_WIDTH_SHINRYOKA = 82;
    //3:診療科の右端
    private final int SHINRYOUKA_RIGHT = UKETSUKE_RIGHT + T_WIDTH_SHINRYOKA;
    //4:調剤日数の幅
    private final int T_WIDTH_TYOZAIDAYS = 48;
    //4:調剤日数の右端
    private final int TYOZAIDAYS_RIGHT = SHINRYOUKA_RIGHT + T_WIDTH_TYOZAIDAYS;
    //5:薬剤名の幅
    private final int T_WIDTH_YAKUZAIMEI = 405;
    //5:薬剤の右端
    private final int YAKUZAIMEI_RIGHT = TYOZAIDAYS_RIGHT + T_WIDTH_YAKUZAIMEI;
    //6:メモの幅
    private final int T_WIDTH_MEMO = 107;

    String EDIT_KARA_MOJI = "";

    /**
     * Only stores the rows; call it before DoPrint, because every page render reads them.
     */
    public void print(List<String[]> hukuyakuList) {
        hukuyakuList_ = hukuyakuList;
    }

    /**
     * Starts an A4 landscape job named InstructionHistoryList through the inherited DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("InstructionHistoryList", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 2);
    }

    /**
     * Called once per page index. It rebuilds the page map on each call, so frc must be assigned
     * before createPrintData runs, or frc.getTransform() throws a NullPointerException.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //Printer側が印刷は必ず左上 (0, 0)から始める為、reseeveable領域の原点に平行移動する
        frc = g.getFontRenderContext();
        //printableに合わせる
        //ここが原点となる。
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        //罫線太さ0.3
        g.setStroke(RectStroke);
        //黒色で印刷する
        g.setColor(Color.BLACK);

        /*
         * 印刷データ作成
         */

        Map<Integer, List<Object[]>> map = createPrintData();

        // Page keys run 0..n-1 with no gaps, so the map size is the page count; an empty row list
        // gives 0, and index 0 then returns NO_SUCH_PAGE.
        int iPage_base = map.size();

        /*
         * タイトル描画
         * 今回は全ページ共通
         */
        g.setFont(DEF_FONT_18P);
        //タイトル
        PrintUtil2.drawCyuuou(g, "指導歴一覧表", LEFT_MARGIN, Y_TITLE_BASELINE, LEFT_MARGIN + BOX_WIDTH);

        g.setFont(DEF_FONT_12P);
        //出力日
        //現在日付を 取得
        Date NOWDATE = new java.util.Date();
        String PRINTDATE = PrintUtil2.toSeirekiYYYYMMDDzs(NOWDATE);
        // Right-aligned to the table's right edge, level with the title.
        PrintUtil2.drawMigiDume(g, PRINTDATE, LEFT_MARGIN + BOX_WIDTH, Y_DATE_BASELINE);
        g.setFont(DEF_FONT_10P);

        /*
         * リストベースの描画
         */
        //リストタイトル(罫線)
        int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2;

        // Each header label is centred between the two boundaries of its column, e.g. 調剤日 between
        // x 26 and 81.
        int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);

        PrintUtil2.drawCyuuou(g, "調剤日", LEFT_MARGIN, List_Title_BaseLine, TYOZAI_DATE_RIGHT);

        PrintUtil2.drawCyuuou(g, "受付番号", TYOZAI_DATE_RIGHT, List_Title_BaseLine, UKETSUKE_RIGHT);

        PrintUtil2.drawCyuuou(g, "診療科", UKETSUKE_RIGHT, List_Title_BaseLine, SHINRYOUKA_RIGHT);

        PrintUtil2.drawCyuuou(g, "調剤日数", SHINRYOUKA_RIGHT, List_Title_BaseLine, TYOZAIDAYS_RIGHT);

        PrintUtil2.drawCyuuou(g, "薬剤名", TYOZAIDAYS_RIGHT, List_Title_BaseLine, YAKUZAIMEI_RIGHT);

        PrintUtil2.drawCyuuou(g, "メモ", YAKUZAIMEI_RIGHT, List_Title_BaseLine, LEFT_MARGIN + BOX_WIDTH);

        //縦罫線の終点　役割はページ毎に異なる為変数化
        int ycounter = List_Title_BottomLine_YCoordinate;

        // The title and header above are drawn for any index; rows, grid and page number appear
        // only for pages in the map.
        if (map.containsKey(pageIndex)) {
            List<Object[]> objList = map.get(pageIndex);
            for (int listIndex = 0; listIndex < objList.size(); listIndex++) {
                //横罫線
                g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);

                // Each entry is {Integer row height, String[] data} as built by createPrintData.
                Object[] arrayObj = objList.get(listIndex);
                //複薬データの高さ
                int now_Height = (Integer) arrayObj[0];
                //表示用データ
                String[] dispListStrArr = (String[]) arrayObj[1];

                // The baseline is centred in a standard-height row starting at ycounter rather
                // than in now_Height, so a clipped oversized row keeps its text at the top.
                g.setFont(DEF_FONT_10P);
                //中央の為ViewPortはない
                int NOW_BASELINE = PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2);

                // On Mac the date goes through drawStringWRResize, which takes a top y (baseline
                // minus ascent) and a one-line box height; elsewhere it is centred in the column.
                if (!HukuyakuDBUtil.isMac()) {
                    PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[0]), LEFT_MARGIN + STR_MARGIN, NOW_BASELINE, TYOZAI_DATE_RIGHT - STR_MARGIN);
                } else {
                    PrintUtil2.drawStringWRResize(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[0]), LEFT_MARGIN + STR_MARGIN, NOW_BASELINE - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), TYOZAI_DATE_RIGHT - STR_MARGIN, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                }

                // Element 1 is never printed. Elements 2, 3, 5 and 6 start 2 points inside their
                // column, while element 4 (days) is right-aligned against its column's right edge.
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[2]), TYOZAI_DATE_RIGHT + STR_MARGIN, NOW_BASELINE, T_WIDTH_UKETSUKE);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[3]), UKETSUKE_RIGHT + STR_MARGIN, NOW_BASELINE, T_WIDTH_SHINRYOKA);
                PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[4]), SHINRYOUKA_RIGHT + STR_MARGIN, NOW_BASELINE, TYOZAIDAYS_RIGHT - STR_MARGIN);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[5]), TYOZAIDAYS_RIGHT + STR_MARGIN, NOW_BASELINE, 400);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dispListStrArr[6]), YAKUZAIMEI_RIGHT + STR_MARGIN, NOW_BASELINE, T_WIDTH_MEMO);

                //縦罫線の終点処理
                ycounter += now_Height;
            }

            //テーブル
            //1の後
            g.drawLine(TYOZAI_DATE_RIGHT, BOX_TOP, TYOZAI_DATE_RIGHT, ycounter);
            //2の後
            g.drawLine(UKETSUKE_RIGHT, BOX_TOP, UKETSUKE_RIGHT, ycounter);
            //3の後
            g.drawLine(SHINRYOUKA_RIGHT, BOX_TOP, SHINRYOUKA_RIGHT, ycounter);
            //4の後
            g.drawLine(TYOZAIDAYS_RIGHT, BOX_TOP, TYOZAIDAYS_RIGHT, ycounter);
            //5の後
            g.drawLine(YAKUZAIMEI_RIGHT, BOX_TOP, YAKUZAIMEI_RIGHT, ycounter);
            //6はフレームで処理
            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);

            /*
             * ページ番号描画
             */
            g.setFont(DEF_FONT_12P);
            // The page number is centred across the table, around x = (26 + 771) / 2 ≈ 398.
            PrintUtil2.drawCyuuou(g, String.valueOf(pageIndex + 1), LEFT_MARGIN, Y_PAGENUMBER_BASELINE, LEFT_MARGIN + BOX_WIDTH);

            /*
             * ページ番号の両脇の線
             */
            g.drawLine(358, 513 - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), 378, 513 - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

            // Together with the line above, this draws 20-point dashes at 358–378 and 418–438,
            // about 20 points either side of the number's centre. They sit at 513 minus half of
            // (ascent − descent), near the vertical middle of the digits.
            g.drawLine(438, 513 - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), 418, 513 - ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

        }

        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * 印刷用データ作成.
     *
     * @return ページ番号ごとの描画データ(高さ, 表示用データ)
     */
    private Map<Integer, List<Object[]>> createPrintData() {
        // Maps each page index to its rows, in input order.
        Map<Integer, List<Object[]>> map = new HashMap<>();

        // Rows collected for the page being filled; copies of it are stored in the map, so
        // clearing it does not alter stored pages.
        List<Object[]> list = new Vector<>();
        int pageIndex = 0;

        //ダミー作成
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
        // Uses the printer's transform so the measured font heights match those used in
        // print(Graphics).
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(DEF_FONT_10P);

        //リストタイトル(罫線)
        int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;

        //縦罫線の終点　役割はページ毎に異なる為変数化
        int ycounter = LIST_TITLE_BOTTOM;

        // Example: if the font height is 12, each row is 18 tall and the header bottom is 30 + 12
        // + 6 = 48. After 25 rows ycounter is 48 + 450 = 498 ≤ 500, but the 26th makes 516 > 500
        // and starts page 1, so 25 rows fit per page.
        for (int x = 0; x < hukuyakuList_.size(); x++) {
            //複薬リスト配列
            String[] hukuyakuArr = hukuyakuList_.get(x);

            //N:現在の文字列の高さ
            int now_height = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;
            //縦罫線の終点処理
            ycounter += now_height;

            //ページ下部を超える場合
            if (ycounter > PAGE_BOTTOM) {
                //N:次の文字列の高さがリストのposision箇所の高さより大きい場合
                if (now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM) {
                    // A row taller than the whole usable area is kept on this page, clipped to
                    // height PAGE_BOTTOM − LIST_TITLE_BOTTOM, and the page is closed.
                    list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_BOTTOM, hukuyakuArr});
                    //ページ毎へ登録。期待動作(pageIndex:0のとき)
                    List<Object[]> newlist = new Vector<>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    //アイテムリセット
                    list.clear();
                } //N:次の文字列の高さがリストのpositon箇所の高さより大きい場合以外
                else {

                    //ページ毎へ登録。期待動作
                    List<Object[]> newlist = new Vector<>(list);
                    // Closes the current page without this row, then starts the next page with the
                    // row as its first entry.
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    //アイテムリセット
                    list.clear();
                    //次のアイテムに今回登録値をいれる。(1つ前へ)
                    list.add(new Object[]{now_height, hukuyakuArr});
                    //縦罫線の終点処理
                    ycounter += now_height;
                    // When the row that overflowed is also the last one, its new page must be
                    // stored here, since the loop ends next.
                    if (x >= hukuyakuList_.size() - 1) {
                        //ページ毎へ登録
                        List<Object[]> lastlist = new Vector<>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            } //ページ下部を超えない場合
            else {
                //リスト最後の処理か否か
                if (x >= hukuyakuList_.size() - 1) {
                    //1:現在の計算行数分の追加(自身)
                    list.add(new Object[]{now_height, hukuyakuArr});
                    //ページ毎へ登録
                    List<Object[]> newlist = new Vector<>(list);
                    // On the last row the page being filled is stored; earlier rows only
                    // accumulate.
                    map.put(pageIndex, newlist);
                }    //リスト最後の処理以外
                else {
                    //1:現在あまり領域の高さを追加
                    //3:現在描画する描画素材の高さ分
                    list.add(new Object[]{now_height, hukuyakuArr});
                }

            }
        }
        return map;
    }

    @Override
    public void print() throws PrintException {
        //ジョブ作成
        DoPrint();
    }

    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        //hint:用紙サイズ  ISO A4 :LANDSCAPE_SIZE
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        // The imageable area covers the whole sheet, so the translate in print(Graphics) shifts by
        // 0 and the layout constants act as sheet coordinates.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        // フォーマットに対して新しく作成した用紙を設定
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
